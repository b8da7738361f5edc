/*
 * Top-level helpers that turn shared app state into display text: location values held as fields
 * on LocationHelperService, the calendar on BaseFragment, and choices stored as list positions in
 * SharedPrefsManager. Altitude and coordinate helpers read the service fields on every call, so
 * they reflect whatever was last written there. Date helpers first copy BaseFragment.DATE_TIME
 * into BaseFragment.cal when NetworkState reports online, and otherwise format cal as it stands.
 * Stored positions are resolved against a string array resource or a remote config list. The file
 * also covers version info, hex color strings, locale switching and loading fonts from assets.
 */
package com.belremex.mysitewitness.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.models.DateFormatModel
import com.belremex.mysitewitness.models.FontsData
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.services.LocationHelperService
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Being lateinit, any read before the first assignment throws
 * UninitializedPropertyAccessException.
 */
lateinit var mGlobalLocation: Location

@Throws(PackageManager.NameNotFoundException::class)
fun getVersionCode(context: Context): Int {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    return packageInfo.versionCode
}

fun getVersionName(context: Context): String {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    return packageInfo.versionName
}

fun getHexColorCode(color: Int): String {
    // Masking with 0xFFFFFF drops the alpha byte, so only six RGB digits remain, e.g. 0xFF336699
    // gives "#336699".
    return String.format("#%06X", 0xFFFFFF and color)
}

fun getHexCode(color: Int): String {
    // Widening to Long and masking gives the unsigned 32-bit value, so alpha becomes the first two
    // digits, e.g. 0xFF336699 gives "#FF336699".
    return String.format("#%08X", 0xFFFFFFFFL and color.toLong());
}

fun getAddressText(): String {
    return LocationHelperService.LOCATION ?: "-"
}

/**
 * Changes both the process default locale, which the date formatting below reads through
 * Locale.getDefault(), and the activity's resource configuration.
 */
fun setLocale(activity: AppCompatActivity, languageCode: String) {
    val locale = Locale(languageCode)
    Locale.setDefault(locale)
    val resources = activity.resources
    val config = resources.configuration
    config.setLocale(locale)
    resources.updateConfiguration(config, resources.displayMetrics)

}

fun getAltitude(): String {
    return LocationHelperService.ALTITUDE.replace(",", ".")
}

/**
 * The unit comes from the "altitude_value_position" preference, 0 meaning meters and anything else
 * feet at a factor of 3.28. Example: "12,5 m" gives 12.5, formatted "+12.50 m", returned as "12.50
 * m"; in feet 41.0 gives "41.00 ft". Negative values keep their minus sign and the same two
 * decimals. Any parse or format error returns "-".
 */
fun getAltitudeText(ctx: Context): String {
    return try {
        if (getAltitude().isNotEmpty() && getAltitude() != "-") {
            val altitudeNumber = getAltitude()
                .replace(" m", "")
                .replace(" ft", "")
            var altitudeText = "-"

            val defaultAltitudeUnit =
                SharedPrefsManager.newInstance(ctx).getInt("altitude_value_position",0) //0 means in meter
            if (defaultAltitudeUnit == 0)
            {
                val formatter = DecimalFormat("+#,##0.00;-#") //+#,##0.00;-#
                altitudeText = "${formatter.format(altitudeNumber.toDouble())} m"
            }
            else
            {
                val formatter = DecimalFormat("+#,##0.00;-#") //+#,##0.00;-#
                altitudeText = "${formatter.format(altitudeNumber.toDouble()*3.28)} ft"
            }

            if (altitudeText.startsWith("+")) {
                // Kotlin's split with a String argument is literal, so this returns the text after
                // the leading plus.
                altitudeText.split("+")[1]
            } else {
                altitudeText
            }
        } else {
            "-"
        }
    } catch (e: Exception) {
        "-"
    }
}

/**
 * Same steps as the one-argument version, but type picks the unit (0 meters, other feet) in place
 * of the stored preference.
 */
fun getAltitudeText(ctx: Context, type:Int): String {
    return try {
        if (getAltitude().isNotEmpty() && getAltitude() != "-") {
            val altitudeNumber = getAltitude()
                .replace(" m", "")
                .replace(" ft", "")
            var altitudeText = "-"

            if (type == 0)
            {
                val formatter = DecimalFormat("+#,##0.00;-#") //+#,##0.00;-#
                altitudeText = "${formatter.format(altitudeNumber.toDouble())} m"
            }
            else
            {
                val formatter = DecimalFormat("+#,##0.00;-#") //+#,##0.00;-#
                altitudeText = "${formatter.format(altitudeNumber.toDouble()*3.28)} ft"
            }

            if (altitudeText.startsWith("+")) {
                altitudeText.split("+")[1]
            } else {
                altitudeText
            }
        } else {
            "-"
        }
    } catch (e: Exception) {
        "-"
    }
}

fun getLatLong(): String {
    return LocationHelperService.LATLONG ?: ""
}

fun getLatitude(): Double {
    return LocationHelperService.latitude ?: 0.0
}

fun getLongitude(): Double {
    return LocationHelperService.longitude ?: 0.0
}

/**
 * LATLONG holds latitude and longitude separated by a space. Positions 1 to 6 choose a LatLngUtils
 * conversion, any other value gives "Lat x, Long y", and an empty value gives "-".
 */
fun getLatLongFormatted(position: Int): String {
    if (getLatLong().isNotEmpty())
    {
        val lat = getLatLong().split(" ")[0].toDouble()
        val lon = getLatLong().split(" ")[1].toDouble()
        when (position) {
            1 ->{
                return LatLngUtils.getConvertedDD(lat, lon)
            }
            2 ->{
                return LatLngUtils.getConvertedDDMicro(lat, lon)
            }
            3 ->{
                return LatLngUtils.getConvertedDecMins(lat, lon)
            }
            4 ->{
                return LatLngUtils.getConvertedDMS(lat, lon)
            }
            5 ->{
                return LatLngUtils.getConvertedDecMinSec(lat, lon)
            }
            6 ->{
                return LatLngUtils.getConvertedUTM(lat, lon)
            }
            else -> {
                return "Lat $lat, Long $lon"
            }
        }
    }
    else{
        return "-"
    }
}

fun getDateTimeList(ctx: Context): ArrayList<String> {
    val models = ArrayList<String>()
    models.addAll(ctx.resources.getStringArray(R.array.datetime_format_array))
    return models
}

fun getDateTime(ctx: Context): String {
    // The stored position, defaulting to the default_date_pos resource parsed as an Int, indexes
    // datetime_format_array with get, so unlike getPhotoRefValue an out-of-range position throws.
    return getDateTimeFormatStr(getDateTimeList(ctx).get(SharedPrefsManager.newInstance(ctx).getInt("date_value_position", ctx.getString(R.string.default_date_pos).toInt())))
}

/**
 * An empty remote list, or a stored position with no entry, yields "-" through getOrNull.
 */
fun getPhotoRefValue(ctx: Context): String {
    return if(RemoteConfigUtils.getPhotoRefList().isEmpty()){
        "-"
    } else
        RemoteConfigUtils.getPhotoRefList().getOrNull(SharedPrefsManager.newInstance(ctx).getInt("photo_ref_value_position", ctx.getString(R.string.default_photo_ref_pos).toInt()))?.let { it.value.toString() } ?: "-"
}

/**
 * Formats containing "ddth" go through addOrdinalSuffix. Afterwards lowercase markers are
 * upper-cased, so "3:05 pm" becomes "3:05 PM".
 */
fun getDateTimeFormatStr(format: String): String {
    if (NetworkState.isOnline()) {
        BaseFragment.cal.timeInMillis = BaseFragment.DATE_TIME.time
    }

    val dateTime = if (format.contains("ddth")) {
        addOrdinalSuffix(format)
    } else {
        SimpleDateFormat(format, Locale.getDefault()).format(BaseFragment.cal.time)
    }

    return dateTime.replace("am", "AM").replace("pm", "PM")
}

fun addOrdinalSuffix(format: String): String {

    if (NetworkState.isOnline()) {
        BaseFragment.cal.timeInMillis = BaseFragment.DATE_TIME.time
    }

    var ext = "th"
    // Only the parts before and after the first "th" are used, and the first part must produce at
    // least two characters, which are read as the day digits.
    val chunk = format.split(Regex("th")).toTypedArray()
    var tempDate = SimpleDateFormat(chunk[0], Locale.getDefault()).format(BaseFragment.cal.time)

    val lastDigit = tempDate[tempDate.length - 1]
    val tensDigit = tempDate[tempDate.length - 2]

    // Example: "ddth MMM" on day 22 formats "dd" as "22"; last digit 2 with tens 2 gives "nd",
    // then " MMM" is appended. Day 11 or 12 keeps "th" because its tens digit is 1.
    if (lastDigit == '1' && (tensDigit == '0' || tensDigit == '2' || tensDigit == '3')) {
        ext = "st"
    } else if (lastDigit == '2' && (tensDigit == '0' || tensDigit == '2')) {
        ext = "nd"
    } else if (lastDigit == '3' && (tensDigit == '0' || tensDigit == '2')) {
        ext = "rd"
    }

    tempDate += ext
    return "$tempDate${SimpleDateFormat(chunk[1], Locale.getDefault()).format(BaseFragment.cal.time)}"
}

/**
 * Builds one model per format string in array order, so list positions match the
 * "date_value_position" index used by getDateTime.
 */
fun getAllDateFormats(ctx: Context): List<DateFormatModel> {

    val stringArray = ctx.resources.getStringArray(R.array.datetime_format_array)
    val formatList = mutableListOf<DateFormatModel>()

    stringArray.forEach { formatList.add(DateFormatModel(it)) }

    return formatList
}

fun getAllFontStyles(ctx: Context): List<FontsData> {

    val fontsList = mutableListOf<FontsData>()
    // The try wraps the whole loop, so an error on one font ends loading and returns the fonts
    // collected so far.
    try {
        ctx.assets.list("fonts")?.let {
            it.forEach { name ->
                val face = Typeface.createFromAsset(ctx.assets, "fonts/$name")
                fontsList.add(FontsData(name, face))
            }
        }
    } catch (e: Exception) {

    }
    return fontsList
}
