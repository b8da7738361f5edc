/*
 * Fetches remote configuration from Firebase Remote Config and caches parsed copies in
 * companion-level fields that the query methods read. A fetch call applies config settings and
 * in-app defaults, then runs fetchAndActivate. On success, the listener reads each key, turns
 * certain sentinel values into null, and parses the JSON with Gson into the nested model classes.
 * The query methods for ads, pro, update, transfer, more apps and photo references only see data
 * after that listener has run, and until then they return fallbacks such as true, false, 0, "" or
 * an empty list. The ads check also reads the device network country through the Context stored by
 * the single-argument fetch.
 */
package com.belremex.mysitewitness.remote_config_fetch

import android.content.Context
import android.telephony.TelephonyManager
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.belremex.mysitewitness.R
import java.io.Serializable
import java.util.Locale

/**
 * All state and methods live in the companion object, so callers use the class without creating
 * instances and share one cached copy of the data.
 */
class RemoteConfigUtils {
    companion object {

        //region VARIABLES
        //Firebase remote config object
        private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

        //Remote Config keys. These keys should be exactly same as Firebase Remote Config
        private const val UPDATE_STR = "update_1"
        private const val TRANSFER_STR = "transfer_1"
        private const val MORE_APPS = "our_apps_1"
        private const val ADS = "ads_1"
        private const val PRO_SETTINGS = "pro_setting_1"
        private const val PHOTO_REFERENCE = "photo_reference_data_1"

        //Variables for remote config data
        var adsData: AdsData? = null
        /**
         * Parsed only by the single-argument fetch, and isProFull treats null as not pro.
         */
        private var proSettings: ProSettingsData? = null
        private var moreAppsData: MoreAppsData? = null
        private var updateData: UpdateData? = null
        private var transferData: TransferData? = null
        private var photoRefData: PhotoRefData? = null

        //Context main
        lateinit var contextMain: Context
        //endregion

        //region FIREBASE REMOTE CONFIG
        /**
         * This function is used for initializing firebase remote config and fetching values
         *
         * @param context : Application Context
         */
        fun fetchDataFromRemoteConfig(
            context: Context
        ) {
            //Initialize firebase
            FirebaseApp.initializeApp(context)

            //Set the context app contextMain variable
            contextMain = context

            //Initialize Firebase Remote Config
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // A zero minimum interval lets every call reach the server instead of returning a
            // recently cached result, so each fetch picks up changes right away.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()

            mFirebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
            // Defaults from the XML resource are what getString returns for keys the server has
            // not supplied.
            mFirebaseRemoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)

            //Fetch and activate
            mFirebaseRemoteConfig?.fetchAndActivate()
                ?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        //Fetch data
                        val updateText =
                            if (mFirebaseRemoteConfig?.getString(UPDATE_STR) != "1.0") mFirebaseRemoteConfig?.getString(
                                UPDATE_STR
                            )
                            else null
                        // Ads and pro settings are parsed only in this overload; the overload
                        // taking an action leaves adsData and proSettings as they were. If the
                        // task fails, nothing in this block runs and every cached field keeps its
                        // previous value.
                        val adsText = mFirebaseRemoteConfig?.getString(ADS)
                        adsData = Gson().fromJson(adsText,
                            AdsDataTypeToken().type)
                        val proSettingsText = mFirebaseRemoteConfig?.getString(PRO_SETTINGS)
                        // Each value equal to its sentinel ("1.0", "1.1", "picRef") becomes null,
                        // and Gson returns null for a null string, so the matching field is
                        // cleared and its getters fall back. For example, transfer_1 = "1.1" gives
                        // transferData = null and isTransferAvailable() false.
                        val transferText =
                            if (mFirebaseRemoteConfig?.getString(TRANSFER_STR) != "1.1") mFirebaseRemoteConfig?.getString(
                                TRANSFER_STR
                            )
                            else null
                        val moreAppsText =
                            if (mFirebaseRemoteConfig?.getString(MORE_APPS) != "1.1") mFirebaseRemoteConfig?.getString(
                                MORE_APPS
                            )
                            else null
                        val photoReferenceText =
                            if (mFirebaseRemoteConfig?.getString(PHOTO_REFERENCE) != "picRef") mFirebaseRemoteConfig?.getString(
                                PHOTO_REFERENCE
                            )
                            else null


                        //Assign fetched data to respective data objects by parsing JSON using GSON
                        updateData =
                            Gson().fromJson(updateText,
                                UpdateDataTypeToken().type)
                        transferData =
                            Gson().fromJson(transferText,
                                TransferDataTypeToken().type)
                        moreAppsData =
                            Gson().fromJson(moreAppsText,
                                MoreAppsDataTypeToken().type)
                        photoRefData =
                            Gson().fromJson(photoReferenceText,
                                PhotoRefDataTypeToken().type)
                        // The parse result is cast to ProSettingsData?, so a null parse leaves
                        // proSettings null and isProFull returns false.
                        proSettings = Gson().fromJson(proSettingsText,
                            RemoteConfigUtilsCompanionFetchDataFromRemoteConfigTypeProSettingsClosure1x1().type) as ProSettingsData?

                    }
                }
        }

        /**
         * This function is used for initializing firebase remote config and fetching values
         *
         * @param context : Application Context
         */
        fun fetchDataFromRemoteConfig(
            context: Context,
            action: () -> Unit
        ) {
            //Initialize firebase
            FirebaseApp.initializeApp(context)

            //Initialize Firebase Remote Config
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // This overload does not assign contextMain. If it is the only one called,
            // getCountryCodes catches the uninitialized-property exception and returns a blank
            // code, so canShowAds skips the country exclusion.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()

            mFirebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)

            //Fetch and activate
            mFirebaseRemoteConfig?.fetchAndActivate()
                ?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        //Fetch data
                        val updateText =
                            if (mFirebaseRemoteConfig?.getString(UPDATE_STR) != "1.0") mFirebaseRemoteConfig?.getString(
                                UPDATE_STR
                            )
                            else null
                        val transferText =
                            if (mFirebaseRemoteConfig?.getString(TRANSFER_STR) != "1.1") mFirebaseRemoteConfig?.getString(
                                TRANSFER_STR
                            )
                            else null
                        val moreAppsText =
                            if (mFirebaseRemoteConfig?.getString(MORE_APPS) != "1.1") mFirebaseRemoteConfig?.getString(
                                MORE_APPS
                            )
                            else null
                        val photoReferenceText =
                            if (mFirebaseRemoteConfig?.getString(PHOTO_REFERENCE) != "picRef") mFirebaseRemoteConfig?.getString(
                                PHOTO_REFERENCE
                            )
                            else null


                        //Assign fetched data to respective data objects by parsing JSON using GSON
                        updateData =
                            Gson().fromJson(updateText,
                                UpdateDataTypeToken().type)
                        transferData =
                            Gson().fromJson(transferText,
                                TransferDataTypeToken().type)
                        moreAppsData =
                            Gson().fromJson(moreAppsText,
                                MoreAppsDataTypeToken().type)
                        // After this last assignment the action runs, but only on a successful
                        // fetch; on failure it is never invoked.
                        photoRefData =
                            Gson().fromJson(photoReferenceText,
                                PhotoRefDataTypeToken().type)

                        //Perform action
                        action.invoke()
                    }
                }
        }
        //endregion

        //region ADS
        /**
         * This function is used for deciding whether to show ads
         */
        fun canShowAds(): Boolean {
            // Returns true unless ads_1 says "2" or the device country appears in exclude_country.
            // When adsData is null, both checks pass, so ads show by default.
            var countryFound = false
            val excludeCountriesId = adsData?.exclude_country

                // The comparison is exact with ignoreCase false, and a null ads value compares
                // unequal to "2".
                if (adsData?.ads.equals("2", false))
                    return false

            //Check whether the device country is in the exclude list
            val countryCode = getCountryCodes().uppercase(Locale.ROOT)
            // The blank check covers the " " that getCountryCodes returns on failure and any empty
            // network ISO.
            if(excludeCountriesId != null && countryCode.isNotBlank())
                // Splitting on runs of non-letters accepts any separator, and matching against the
                // uppercased device code is exact, so list entries must be uppercase. For example,
                // "IN, US" with network ISO "us" splits into ["IN", "US"], finds "US", and the
                // method returns false.
                countryFound = excludeCountriesId.split(Regex("[^A-Za-z]+")).contains(countryCode)

            return !countryFound
        }
        //endregion

        //region PRO SETTINGS
        /**
         * This function is used for checking is pro settings is enabled or not
         */
        fun isProFull(): Boolean {
            // A missing proSettings falls back to "1", so only an explicit "2" enables pro.
            return (proSettings?.pro ?: "1") == "2"
        }
        //endregion

        //region HELPER METHODS
        /**
         * To get the the Country Code
         *
         * @return - Country Code of the device base on network info
         */
        private fun getCountryCodes(): String {
            // Starts as a single space, so a failure yields a blank string that canShowAds treats
            // as an unknown country.
            var sCountryCode = " "
            try {
                val telephoneManager =
                    contextMain.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                // TelephonyManager reports the network country as a lowercase ISO code, which is
                // why canShowAds uppercases it.
                sCountryCode = telephoneManager.networkCountryIso

            } catch (e: Exception) {
                // Also catches the exception thrown when contextMain was never assigned.
                e.printStackTrace()
            }
            return sCountryCode
        }
        //endregion

        //region MORE APPS
        //Method to get more app list
        fun getMoreApps(): ArrayList<MoreAppsData.MoreAppsDetails> {
            // moreAppsList is nullable in the model, so a missing otherapps key still yields a
            // fresh empty list.
            return moreAppsData?.moreAppsList ?: ArrayList()
        }
        //endregion

        //region UPDATE
        fun isUpdateAvailable(): Boolean {
            // Only the first update entry is read. Its version_code is compared as an integer
            // against 17, so "18" gives true and "17" gives false.
            return if (updateData != null) {
                updateData?.update?.get(0)?.version_code != "" && updateData?.update?.get(0)?.version_code?.toInt()!! > 17
            } else false
        }

        fun getUpdateType(): Int {
            // update_type is parsed as an Int, and a null updateData or update_type gives 0.
            return updateData?.update?.get(0)?.update_type?.toInt() ?: 0
        }

        fun getUpdateTitle(): String {
            // toString on a null title gives the text "null"; only a null updateData gives "".
            return if (updateData != null) updateData?.update?.get(0)?.update_title.toString() else ""
        }

        fun getUpdateText(): String {
            return if (updateData != null) updateData?.update?.get(0)?.update_text.toString() else ""
        }
        //endregion

        //region TRANSFER
        fun isTransferAvailable(): Boolean {
            return if (transferData != null) {
                // enable must be non-empty and must not parse to 0: "1" gives true, while "0" or
                // "" gives false.
                transferData?.transfer?.get(0)?.enable != "" && transferData?.transfer?.get(0)?.enable?.toInt() != 0
            } else false
        }

        fun getTransferTitle(): String {
            // Like the update getters, a missing field yields the text "null", and only a null
            // transferData yields "".
            return if (transferData != null) transferData?.transfer?.get(0)?.transfer_title.toString() else ""
        }

        fun getTransferText(): String {
            return if (transferData != null) transferData?.transfer?.get(0)?.transfer_text.toString() else ""
        }

        fun getTransferLink(): String {
            return if (transferData != null) transferData?.transfer?.get(0)?.link.toString() else ""
        }
        //endregion

        //region PHOTO Reference
        //Method to get photo reference list
        fun getPhotoRefList(): ArrayList<PhotoRefData.PhotoRefDetails> {
            // Returns the parsed list, or a new empty one when nothing has been parsed or the
            // sentinel cleared it.
            return photoRefData?.photoRefDetails ?: ArrayList()
        }
        //endregion

        //region DATA CLASSES
        class UpdateData {
            /**
             * SerializedName maps a JSON key that contains a space onto this field; no getter here
             * reads it.
             */
            @SerializedName("_update comment")
            var update_comment: String? = null

            @SerializedName("update")
            var update: ArrayList<UpdateDetails> = ArrayList()

            /**
             * Every value, numeric ones included, is held as a string and converted by the getters
             * above.
             */
            class UpdateDetails {
                @SerializedName("update_text")
                var update_text: String? = null

                @SerializedName("update_title")
                var update_title: String? = null

                @SerializedName("update_type")
                var update_type: String? = null

                // Stays "" when the key is absent, because Gson runs the no-arg constructor and
                // keeps initializer values for missing keys.
                @SerializedName("version_code")
                var version_code: String = ""
            }
        }

        class TransferData {
            @SerializedName("_transfer comment")
            var transfer_comment: String? = null

            @SerializedName("transfer")
            var transfer: ArrayList<TransferDetails> = ArrayList()

            class TransferDetails {
                // Stored as a string but read as a number by isTransferAvailable.
                @SerializedName("enable")
                var enable: String? = null

                @SerializedName("link")
                var link: String? = null

                @SerializedName("transfer_text")
                var transfer_text: String? = null

                @SerializedName("transfer_title")
                var transfer_title: String? = null
            }
        }

        class PhotoRefData {
            @SerializedName("photoreferencedata")
            var photoRefDetails: ArrayList<PhotoRefDetails> = ArrayList()

            class PhotoRefDetails {
                @SerializedName("value")
                var value: String? = null

                // The string form is the value itself, or "null" when value is absent.
                override fun toString(): String = value.toString()
            }
        }

        /******************************************************
         *************** ADDITIONAL DATA MODELS ***************
         ******************************************************/

        class ProSettingsData : Serializable {
            /**
             * With no SerializedName, Gson matches the JSON key "pro" by field name.
             */
            var pro: String= ""
        }

        /**
         * Ads configuration data
         *
         * ads - If `1` shows ads, `2` hides ads
         * exclude_country - Exclude Ads for specific country
         */
        class AdsData : Serializable {
            /**
             * Matched by field name as "ads"; canShowAds compares it against "2".
             */
            var ads: String = ""
            /**
             * A country-code list that canShowAds splits on any non-letter characters.
             */
            var exclude_country: String = ""
        }

        /******************************************************
         *************** ADDITIONAL DATA MODELS ***************
         ******************************************************/

        class MoreAppsData {
            /**
             * Nullable, unlike the other lists, so getMoreApps supplies the empty fallback.
             */
            @SerializedName("otherapps")
            var moreAppsList: ArrayList<MoreAppsDetails>? = null

            class MoreAppsDetails {

                //App Name
                @SerializedName("app_name")
                var app_name: String? = null

                //Our description
                @SerializedName("app_desc")
                var app_desc: String? = null

                //App icon url
                @SerializedName("app_icon_url")
                var app_icon_url: String? = null

                //App package name
                @SerializedName("app_package_name")
                var app_package_name: String? = null

                //App short url
                @SerializedName("app_short_url")
                var app_short_url: String? = null

                //App feature graphic
                @SerializedName("app_feature_garphic")
                var app_feature_graphic: String? = null

            }

        }
        //endregion
    }
}
