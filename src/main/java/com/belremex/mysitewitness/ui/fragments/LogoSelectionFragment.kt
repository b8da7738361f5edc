/*
 * Lets the user pick, add and remove watermark logos, kept in shared preferences as a list of file
 * paths in which the entry "-1" stands for the bundled app icon. setValue reads the saved list,
 * drops duplicates, builds a five-column grid adapter and decodes the thumbnails off the main
 * thread through loadLogoBitmaps. Adding a logo runs GetContent, then startCrop and UCrop, then
 * launcher, finishCrop and addToList, which puts the cropped file first as the selected entry. The
 * adapter calls onLogoChanged and onLogoRemoved, and every path ends in saveData, which rewrites
 * the selected flags from recentUri and persists the list. logoList, recentUri, isFromRecent and
 * checkedPosition are shared by all these paths, so each step reads what the one before it left.
 */
package com.belremex.mysitewitness.ui.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import coil.load
import coil.transform.CircleCropTransformation
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.adapters.LogoAdapter
import com.belremex.mysitewitness.databinding.FragmentLogoSelectionBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.interfaces.LogoPickListener
import com.belremex.mysitewitness.models.LogoModel
import com.belremex.mysitewitness.models.LogoUri
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.AdsUtils
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.dpToPx
import com.belremex.mysitewitness.utils.getBitmap
import com.belremex.mysitewitness.utils.getResizedBitmap
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.utils.saveToAppDir
import com.belremex.mysitewitness.utils.altitude_new.EGM96
import com.belremex.mysitewitness.widgets.AsyncTaskRunner
import com.belremex.mysitewitness.widgets.OnSingleClickListener
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class LogoSelectionFragment : BaseFragment<FragmentLogoSelectionBinding>(), LogoPickListener {
    lateinit var logoAdapter: LogoAdapter
    var logoList: ArrayList<LogoUri> = ArrayList()
    /**
     * True after the user taps an existing logo in onLogoChanged and false once startCrop begins a
     * new crop; addToList uses it to choose between adding a saved crop and re-adding recentUri.
     */
    var isFromRecent: Boolean = false
    /**
     * Path of the logo the user last chose. saveData selects the entry whose logoUri equals its
     * string form, and the string "-1" sends saveData into its default-icon branch.
     */
    var recentUri: Uri? = null
    var logoModel: LogoModel? = null
    /**
     * Decoded crop result, set in finishCrop and written to app storage by addToList.
     */
    var bitmapSave: Bitmap? = null
    var bitmap: Bitmap? = null
    /**
     * Index handed to logoAdapter.updateSelection. It is recomputed in setValue, addToList and
     * saveData.
     */
    var checkedPosition = 0

    override val binding by lazy {
        FragmentLogoSelectionBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setValue()
    }

// Function to load bitmaps asynchronously
var bmpList: MutableList<Bitmap?>? = ArrayList()
/**
 * Copies logoList before the background work starts, so decoding walks a snapshot while logoList
 * may be reversed or edited on the main thread. The action runs in onPostExecute and reads the
 * shared bmpList itself.
 */
fun loadLogoBitmaps(action: () -> Unit) {
    val logos = ArrayList(logoList)
    object : AsyncTaskRunner<Void, List<Bitmap?>?>(ctx) {
        override fun doInBackground(params: Void?): List<Bitmap?>? {
            loadBitmaps(logos)
            return bmpList
        }

        override fun onPostExecute(result: List<Bitmap?>?) {
            super.onPostExecute(result)
            if (result != null) {
                action()
            }
        }

    }.execute(null, false)
}

/**
 * "-1" decodes the app icon resource and any other entry is read as a file path, so [-1, /a.jpg]
 * gives [app icon, bitmap of /a.jpg].
 */
fun loadBitmaps(logoList: ArrayList<LogoUri>) {
    bmpList = ArrayList()

    for (logo in logoList) {
        Log.e("TAG", "loadBitmaps: "+logoList.size )
        if (logo.logoUri != "-1") {
            val bitmap = ctx.getBitmap(
                Uri.fromFile(File(logo.logoUri))
            )
            bmpList?.add(bitmap)
        }
        else{
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.app_icon)
            bmpList?.add(bitmap)
        }
    }
}


    private fun setValue() {
        //Remove if there is any duplicates.
        val listWithoutDuplicates = prefs.getLogoModels(ctx).distinctBy { it.logoUri }
        logoList = ArrayList(listWithoutDuplicates)
        // When nothing is saved, the default icon becomes the only entry and is marked selected.
        if (logoList.size == 0 && !isExist("-1")) {
            logoList.add(LogoUri("-1", true))
        }
        // If more than one entry is selected, the last one wins. If none is, checkedPosition stays
        // 0.
        for (logo in logoList) {
            if (logo.selected) {
                checkedPosition = logoList.indexOf(logo)
            }
        }

        logoModel = LogoModel(logoList)
        logoAdapter = LogoAdapter(ctx)
        binding.rvLogo.layoutManager = GridLayoutManager(context, 5)
        logoAdapter.logoPickListener = this
        binding.rvLogo.adapter = logoAdapter
        if (logoList.size > 0) {
            logoModel?.let { model ->
                Log.e("TAG", "setValue: "+model.logoList )
                logoAdapter.logoUris = model.logoList
                // The adapter gets its paths now and its bitmaps only when decoding ends, so the
                // selection is applied after the data change.
                loadLogoBitmaps {
                    logoAdapter.bmpList = bmpList
                    logoAdapter.notifyDataSetChanged()
                    logoAdapter.updateSelection(checkedPosition)
                }
            }
            try {
                // Decodes the selected logo for the large round preview. If none is selected,
                // bitmap keeps its earlier value and, while that is null, the app icon is shown.
                lifecycleScope.launch(Dispatchers.IO) {
                    logoList.forEach { logo ->
                        if (logo.selected) {
                            bitmap = ctx.getBitmap(
                                Uri.fromFile(File(logo.logoUri))
                            )
                        }
                    }
                    bitmap?.let { bmp ->
                        val resizedBmp = bmp.getResizedBitmap(dpToPx(150))
                        binding.imageViewUploadImage.load(resizedBmp) {
                            placeholder(R.drawable.app_icon)
                            transformations(CircleCropTransformation())
                        }
                    } ?: binding.imageViewUploadImage.load(R.drawable.app_icon) {
                        placeholder(R.drawable.app_icon)
                    }
                }
            } catch (_: Exception) {
            }
        }
    }


    private fun init() {
        binding.apply {
            toolbar.txtTitle.text = ctx.getString(R.string.logo_selection)
            toolbar.imgBack.setOnClickListener { onBackPressed() }

            fabChangeWatermark.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // At most 10 entries may exist, and the "-1" default entry counts toward that
                    // limit.
                    if (logoList.size < 10) {
                        mGetContent.launch("image/*")
                    } else {
                        showLimitDialog()
                    }
                }
            })

            imageViewUploadImage.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // Tapping the preview opens the same picker as the button.
                    if (logoList.size < 10) {
                        mGetContent.launch("image/*")
                    } else {
                        showLimitDialog()
                    }
                }
            })

        }

    }

    override fun onTimerStarted() {

    }

    override fun onTimerStopped() {

    }

    override fun takePicture() {
    }

    override fun onResume() {
        super.onResume()
        if (NetworkState.isOnline()) {
            if (!prefs.getBoolean("hasSubscription", false)) {
                if (RemoteConfigUtils.canShowAds()) {
                    AdsUtils.loadBanner(
                        requireActivity() as AppCompatActivity,
                        binding.bannerContainer,
                        resources.getString(R.string.banner_id_details)
                    )
                }
            }

        }
    }


    override fun onPermissionGranted() {

    }

    private fun showLimitDialog() {
        // Tablets and phones get different dialog styles. Neither dialog can be cancelled, so only
        // OK closes it.
        val builder =
            if (ctx.isTablet()) AlertDialog.Builder(
                ctx,
                R.style.RoundedCornersDialogTab
            )
                .setCancelable(false) else AlertDialog.Builder(ctx, R.style.RoundedCornersDialog)
                .setCancelable(false)

        builder.setTitle(ctx.getString(R.string.limit_reached))
            .setMessage(ctx.getString(R.string.logo_limit_reached))
            .setPositiveButton(ctx.getString(R.string.ok)) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }
        val alertDialog = builder.create()
        alertDialog.show()
        // getButton returns the button only once the dialog has been shown, so the colour is set
        // after show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(R.color.colorPrimary))
    }

    private fun addToList() {
        binding.apply {
            var savedImageUri: String? = null
            // New-crop branch: saves bitmapSave to app storage and clears every selected flag. The
            // reverse, add, reverse steps put the new path at index 0, so [-1, A] plus B becomes
            // [B, -1, A]. A path that is already listed is not added again, but it still becomes
            // recentUri.
            if (!isFromRecent) {
                if (bitmapSave != null) {
                    savedImageUri = ctx.saveToAppDir(bitmapSave!!)
                }
                if (logoList.size > 0) {
                    logoList.forEach { logoUri ->
                        logoUri.selected = false
                    }
                } else {
                    logoList = ArrayList()
                }
                logoList.reverse()
                savedImageUri?.let {
                    if (!isExist(it)) {
                        logoList.add(LogoUri(it, true))
                    }
                    recentUri = it.toUri()
                }
                logoList.reverse()
            } else {
                // A tapped logo is re-added at the front as selected, after all other flags are
                // cleared.
                for (i in 0 until logoList.size) {
                    logoList[i].selected = false
                }
                logoList.reverse()
                logoList.add(LogoUri("$recentUri", true))
                logoList.reverse()

            }
            logoModel = LogoModel(logoList)
            logoAdapter.logoUris = logoModel!!.logoList
            // saveData then moves the default entry to the front. With recentUri B, [B, -1, A]
            // becomes [-1, B, A], B is selected and checkedPosition becomes 1.
            saveData()
            loadLogoBitmaps {
                logoAdapter.bmpList = bmpList
                logoAdapter.notifyDataSetChanged()
            }

            // Same rule as in saveData: index 1 while the default entry exists and the list has at
            // most 10 entries.
            if (isExist("-1") && logoList.size <= 10) {
                checkedPosition = 1
            }

            // The list and selection update at once; the thumbnails follow when loadLogoBitmaps
            // finishes.
            logoAdapter.logoUris = logoList
            logoAdapter.notifyDataSetChanged()
            logoAdapter.updateSelection(checkedPosition)
        }
    }

    override fun onBackPressed() {
        // Shared back-press counter. Online, with no subscription and ads allowed, the third press
        // shows an interstitial and resets the counter. Every other case navigates straight
        // through continueExecution.
        AdsUtils.clickCountSettings++
        if (NetworkState.isOnline()) {
            if (AdsUtils.clickCountSettings == 3 && !prefs.getBoolean(
                    "hasSubscription", false
                ) && RemoteConfigUtils.canShowAds()
            ) {
                AdsUtils.clickCountSettings = 0
                loadInterstitial(resources.getString(R.string.interstitial_3rd_click))
            } else {
                continueExecution()
            }
        } else {
            continueExecution()
        }
    }

    override fun onLogoChanged(position: Int, newLogoUri: Uri) {
        // Called by the adapter with the tapped path. The preview falls back to the app icon when
        // decoding or resizing gives null, and exceptions are swallowed so that saveData always
        // runs.
        recentUri = newLogoUri
        Log.e("TAG", "onLogoChanged: " + recentUri)
        try {
            isFromRecent = true
            val bitmap = ctx.getBitmap(
                Uri.fromFile(
                    File(
                        "$recentUri"
                    )
                )
            )
            if (bitmap != null) {
                val resizedBitmap = bitmap.getResizedBitmap(dpToPx(150))
                if (resizedBitmap != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        binding.imageViewUploadImage.load(resizedBitmap) {
                            placeholder(R.drawable.app_icon)
                            transformations(CircleCropTransformation())
                        }
                    }
                }
                else{
                    binding. imageViewUploadImage.load(R.drawable.app_icon) {
                        placeholder(R.drawable.app_icon)
                    }
                }

            } else {

                binding. imageViewUploadImage.load(R.drawable.app_icon) {
                    placeholder(R.drawable.app_icon)
                }

            }
        } catch (_: Exception) {
        }
        saveData()
    }

    override fun onLogoRemoved(position: Int) {
        // The list is saved before logoList is taken from the adapter. When one entry is left, the
        // selection goes back to index 0 and onLogoChanged with "-1" sends saveData into its
        // default-icon branch.
        saveData()
        logoList = logoAdapter.logoUris
        if (logoList.size == 1) {
            logoAdapter.checkedPosition = 0
            logoAdapter.notifyDataSetChanged()
            onLogoChanged(0, "-1".toUri())
        }
    }

    // ============================ Uri Crop ===========================

    private var mGetContent = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            startCrop(uri)
        }
    }

    /**
     * Takes the image Uri from the returned intent's data and starts a crop.
     */
    private var mGetPicture =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it?.data?.data?.let { uri -> startCrop(uri) }
        }

    /**
     * Clears isFromRecent so that addToList takes its new-logo branch. Each crop writes to the
     * same file in the cache directory at 50 percent quality, and the result comes back through
     * launcher.
     */
    private fun startCrop(uri: Uri) {
        isFromRecent = false
        val options = UCrop.Options()
        options.setCompressionQuality(50)
        val name = "$SAMPLE_CROPPED_IMAGE_NAME.jpg"
        UCrop.of(
            uri, Uri.fromFile(File(ctx.cacheDir, name))
        )
            .withOptions(options)
            .start(ctx as Activity, launcher)
    }

    private fun finishCrop(result: Intent?) {
        // addToList runs even when UCrop gives no output, and then it uses whatever bitmapSave
        // already holds.
        val resultUri = UCrop.getOutput(result!!)

        if (resultUri != null) {
            bitmapSave = ctx.getBitmap(resultUri)
            lifecycleScope.launch(Dispatchers.IO) {
                binding.imageViewUploadImage.load(bitmapSave)
                {
                    placeholder(R.drawable.app_icon)
                    transformations(CircleCropTransformation())
                }
            }
        }


        addToList()

    }

    /**
     * Registered as a property initializer, so the registration happens while the fragment is
     * being constructed, as the Activity Result API requires. Only successful results that carry
     * data reach finishCrop.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                finishCrop(it.data)
            }
        }


    override fun onDestroy() {
        // Releases the banner loaded in onResume before the fragment is torn down.
        AdsUtils.destroyBanner()
        super.onDestroy()
    }


    override fun continueExecution() {
        // Does nothing once the view is gone, because the nav controller is looked up from the
        // view.
        view?.let { Navigation.findNavController(it).navigate(R.id.action_logo_selection_to_stamp_settings) }
    }

    private fun saveData() {
        if (logoList.isNotEmpty()) {
            // When a real logo is chosen, the last "-1" entry is removed and, if fewer than 10
            // entries remain, put back unselected at index 0. Then only entries equal to recentUri
            // are marked selected. A full list of 10 real logos gets no default entry, and
            // checkedPosition becomes 0.
            if ("$recentUri" != "-1") {
                removeItem("-1")
                if (logoList.size < 10) {
                    logoList.reverse()
                    logoList.add(
                        LogoUri("-1", false)
                    )
                    logoList.reverse()
                }
                logoList.forEach { logoUri ->
                    logoUri.selected = ("$recentUri" == logoUri.logoUri)
                    if (isExist("-1") && logoList.size <= 10) {
                        checkedPosition = 1
                    } else {
                        checkedPosition = 0
                    }
                }
                Log.e("TAG", "saveData: " + logoList.size)
                Log.e("TAG", "saveData111: " + logoList)
                prefs.setLogoModels(ctx, logoList)
            } else {
                Log.e("TAG", "foundIt: -1")
                // Default-icon branch: index 0 becomes the only selected entry, so this branch
                // relies on "-1" sitting first in the list.
                checkedPosition = 0
                logoList.forEach { logoUri ->
                    logoUri.selected = false
                }
                logoList[0].selected = true
                prefs.setLogoModels(ctx, logoList)
                Log.e("TAG", "saveData1: " + logoList)
            }

        }
    }


    /**
     * Scans from the end and removes only the last matching entry.
     */
    private fun removeItem(logoUri: String) {
        for (i in logoList.size - 1 downTo 0) {
            if (logoUri == logoList[i].logoUri) {
                logoList.removeAt(i)
                break
            }
        }
    }

    /**
     * Exact string match against each logoUri in turn; an empty list gives false.
     */
    private fun isExist(logoUri: String): Boolean {
        for (logo in logoList) {
            if (logoUri == logo.logoUri) {
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Base name of the crop output file; the ".jpg" extension is added in startCrop.
         */
        val SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage"
    }

    /**
     * Location updates are ignored here. Each time broadcast loads the EGM96 grid for the current
     * location, but only while the location service is bound.
     */
    override val locationReceiver: BroadcastReceiver = NoOpLocationReceiver()
    override val timeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            locationHelperService?.let { service ->
                EGM96.getInstance()
                    .loadGrid(service.mCurrentLocation, ctx)
            }
        }
    }

    /**
     * Created once, on first use, from the fragment's context.
     */
    override val prefs: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(ctx) }
}
