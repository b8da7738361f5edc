package com.belremex.mysitewitness.ui.fragments

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Grid
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.adapters.SingleItemAdapter
import com.belremex.mysitewitness.databinding.DialogStampEditBinding
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.helpers.DatabaseHelper
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.models.ItemModel
import com.belremex.mysitewitness.utils.AppUtils
import java.io.IOException

class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener,
    CameraView.RestartAppListener {

    private val TAG: String = "CameraFragment"

    private var alertDialogStampSettings: AlertDialog? = null

    private var photoRefPosition: Int = 0

    var animation: Animation? = null
    var flashPosFront = 0
    var flashPosBack = 0
    private lateinit var companyList: MutableList<ItemModel>
    private lateinit var projectList: MutableList<ItemModel>
    private lateinit var noteList: MutableList<ItemModel>

    // Number of times the media permissions have been requested from the gallery button
    var countPermission: Int = 0
        private set

    companion object {
        lateinit var popupWindow: PopupWindow

    }

    private fun showPopupProject(etValue: EditText, flag: Int) {
        helper = DatabaseHelper(getCtx())
        val lists = when (flag) {
            0 -> helper.getProjectList()
            1 -> helper.getCompanyList()
            2 -> helper.getPlotList()
            else -> mutableListOf<ItemModel>()
        }
        val inflate = View.inflate(getCtx(), R.layout.item_dialog, null)
        popupWindow = PopupWindow(
            inflate,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = false
        popupWindow.showAsDropDown(etValue, -25, -10, Gravity.CENTER)
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.recyclerItem)
        recyclerView.layoutManager = LinearLayoutManager(getCtx())
        recyclerView.adapter = SingleItemAdapter(getCtx(), lists, flag)
    }

    private fun saveStampSettingsData(stampSettingsLayout: DialogStampEditBinding) {

        var error = false
        if (stampSettingsLayout.edtNoteVal.text.toString().trim().isNotEmpty()) {
            val value = stampSettingsLayout.edtNoteVal.text.toString().trim()
            val valuesList = getDbHelper().getNoteList()
            val stringList: MutableList<String> = ArrayList()
            for (valueModel in valuesList) {
                stringList.add(valueModel.title)
            }
            if (!stringList.contains(value)) {
                getDbHelper().addNote(value)
                getPrefs().putInt("note_value_position", 0)

            } else {
                for (i in stringList.indices) {
                    if (stringList[i] == value) {
                        getPrefs().putInt("note_value_position", i)
                        break
                    }
                }
            }
        }


        if (!stampSettingsLayout.edtPlotVal.text.toString().trim().isNullOrEmpty()) {
            val value = stampSettingsLayout.edtPlotVal.text.toString().trim()
            val valuesList = getDbHelper().getPlotList()
            val stringList: MutableList<String> = ArrayList()
            for (valueModel in valuesList) {
                stringList.add(valueModel.title)
            }
            if (!stringList.contains(value)) {
                getDbHelper().addPlot(value)
                getPrefs().putInt("plot_value_position",0)

            } else {
                for (i in stringList.indices) {
                    if (stringList[i] == value) {
                        getPrefs().putInt("plot_value_position", i)
                        break
                    }
                }
            }
        } else {
            error = true
            stampSettingsLayout.edtPlotVal.error = "Please enter project number"
            stampSettingsLayout.edtPlotVal.requestFocus()
        }

        if (!stampSettingsLayout.edtProjectVal.text.toString().trim().isNullOrEmpty()) {
            val value = stampSettingsLayout.edtProjectVal.text.toString().trim()
            val valuesList = getDbHelper().getProjectList()
            val stringList: MutableList<String> = ArrayList()
            for (valueModel in valuesList) {
                stringList.add(valueModel.title)
            }
            if (!stringList.contains(value)) {
                getDbHelper().addProject(value)
                getPrefs().putInt("project_value_position", 0)

            } else {
                for (i in stringList.indices) {
                    if (stringList[i] == value) {
                        getPrefs().putInt("project_value_position", i)
                        break
                    }
                }
            }
        } else {
            error = true
            stampSettingsLayout.edtProjectVal.error = "Please enter project value"
            stampSettingsLayout.edtProjectVal.requestFocus()
        }

        if (!stampSettingsLayout.edtCompanyVal.text.toString().trim().isNullOrEmpty()) {
            val value = stampSettingsLayout.edtCompanyVal.text.toString().trim()
            val valuesList = getDbHelper().getCompanyList()
            val stringList: MutableList<String> = ArrayList()
            for (valueModel in valuesList) {
                stringList.add(valueModel.title)
            }
            if (!stringList.contains(value)) {
                getDbHelper().addCompany(value)
                getPrefs().putInt("company_value_position", 0)

            } else {
                for (i in stringList.indices) {
                    if (stringList[i] == value) {
                        getPrefs().putInt("company_value_position", i)
                        break
                    }
                }
            }
        } else {
            error = true
            stampSettingsLayout.edtCompanyVal.error = "Please enter company name"
            stampSettingsLayout.edtCompanyVal.requestFocus()
        }




        if (!error) {
            if (stampSettingsLayout.edtNoteVal.text.toString().trim().isNotEmpty()) {
                getPrefs().putBoolean("note_empty", false)

            } else {
                getPrefs().putBoolean("note_empty", true)
            }
            getPrefs().putInt("photo_ref_value_position", photoRefPosition)
            alertDialogStampSettings?.dismiss()
        }
    }


    private fun showGrid() {
        getBinding().cameraView.grid = Grid.OFF
        getBinding().grid3x3.visibility = View.VISIBLE
    }

    private fun hideGrid() {
        getBinding().cameraView.grid = Grid.OFF
        getBinding().grid3x3.visibility = View.GONE
    }


    lateinit var swipeCallback: CameraView.SwipeCallback
    private fun setExposureControl() {
        animation =
            AnimationUtils.loadAnimation(
                context,
                R.anim.fade_out
            )
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                getBinding().clExposure.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })

        getBinding().cameraView.setSwipeCallback(swipeCallback)
    }

    internal fun setFlashFront() {
        getBinding().cameraView.cameraOptions?.let { cameraOptions ->
            if (cameraOptions.supportedFlash.size > 1) {
                when (flashPosFront) {
                    0 -> {
                        getBinding().cameraView.flash = Flash.OFF
                        getBinding().btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                getCtx().resources,
                                R.drawable.ic_flash,
                                null
                            )
                        )

                    }
                    1 -> {
                        getBinding().cameraView.flash = Flash.OFF
                        getBinding().btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                getCtx().resources,
                                R.drawable.ic_flash_off,
                                null
                            )
                        )
                    }
                    2 -> {
                        getBinding().cameraView.flash = Flash.AUTO
                        getBinding().btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                getCtx().resources,
                                R.drawable.ic_flash_auto,
                                null
                            )
                        )
                    }
                    3 -> {
                        getBinding().cameraView.flash = Flash.OFF
                        getBinding().btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                getCtx().resources,
                                R.drawable.ic_flash_torch,
                                null
                            )
                        )
                    }
                }
            } else {
                getBinding().cameraView.flash = Flash.OFF
                getBinding().btnFlash.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        getCtx().resources,
                        R.drawable.ic_flash_off,
                        null
                    )
                )
            }
        }

    }

    internal fun setFlashBack() {
        getBinding().cameraView.cameraOptions?.let { cameraOptions ->
            if (cameraOptions.supportedFlash.size > 1) {

                when (flashPosBack) {
                    0 -> {
                        getBinding().cameraView.flash = Flash.OFF
                        getBinding().btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                getCtx().resources,
                                R.drawable.ic_flash,
                                null
                            )
                        )
                    }
                    1 -> {
                        getBinding().cameraView.flash = Flash.OFF
                        getBinding().btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                getCtx().resources,
                                R.drawable.ic_flash_off,
                                null
                            )
                        )
                    }
                    2 -> {
                        getBinding().cameraView.flash = Flash.AUTO
                        getBinding().btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                getCtx().resources,
                                R.drawable.ic_flash_auto,
                                null
                            )
                        )
                    }
                    3 -> {
                        getBinding().cameraView.flash = Flash.TORCH
                        getBinding().btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                getCtx().resources,
                                R.drawable.ic_flash_torch,
                                null
                            )
                        )
                    }
                }
            } else {
                getBinding().btnFlash.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        getCtx().resources,
                        R.drawable.ic_flash_off,
                        null
                    )
                )
            }
        }
    }


    private fun openGallery() {

        var isOpened = false
        val media = getMedia().firstOrNull()
        media?.let {
            var uri = it.uri

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Log.e("TAG", "performClick:media     ${uri == null}")



                if (uri == null){


                    if ((ContextCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        )
                                != PackageManager.PERMISSION_GRANTED)
                        &&
                        (ContextCompat.checkSelfPermission(

                            requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                        )
                                != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(

                            requireContext(), Manifest.permission.READ_MEDIA_VIDEO
                        )
                                != PackageManager.PERMISSION_GRANTED)
                    ) {
                        checkStoragePermission1()

                    } else {






                        if ((ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                            )
                                    != PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.READ_MEDIA_VIDEO
                            )
                                    != PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                            )
                                    != PackageManager.PERMISSION_GRANTED)
                        ) {

                            if (countPermission < 2) {
                                countPermission++
                                val permissions: MutableList<String> = ArrayList()
                                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                                ActivityCompat.requestPermissions(
                                    requireActivity(), permissions.toTypedArray(), 101
                                )
                            } else {
                                manageSnackBar()
                            }


                        } else {
                            var Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                try {
                                    AppUtils.OPENED_GALLERY = true
                                    AppUtils.CLICK_COUNT += 1
                                    val intent = Intent("com.android.camera.action.REVIEW", Uri)
                                    startActivity(intent)
                                    isOpened = true

                                } catch (e: ActivityNotFoundException) {
                                    e.printStackTrace()
                                    isOpened = false
                                }

                            }
                            if (!isOpened) {
                                val intent =
                                    Intent(Intent.ACTION_VIEW, Uri)


                                val resInfoList = getCtx().packageManager.queryIntentActivities(
                                    intent,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )
                                for (resolveInfo in resInfoList) {
                                    val packageName = resolveInfo.activityInfo.packageName
                                    getCtx().grantUriPermission(
                                        packageName,
                                        Uri,
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    )
                                }



                                if (intent.resolveActivity(getCtx().packageManager) != null) {
                                    try {
                                        AppUtils.OPENED_GALLERY = true
                                        AppUtils.CLICK_COUNT += 1
                                        startActivity(intent)
                                    } catch (e: SecurityException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }else{

                    try {
                        uri = getCtx().contentResolver.openFileDescriptor(uri, "r")?.run {
                            close()
                            uri
                        }
                    } catch (e: IOException) {

                    }

                    if (uri == null) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }

                     var Uri = uri
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        try {
                            AppUtils.OPENED_GALLERY = true
                            AppUtils.CLICK_COUNT += 1
                            val intent = Intent("com.android.camera.action.REVIEW", Uri)
                            startActivity(intent)
                            isOpened = true

                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            isOpened = false
                        }

                    }
                    if (!isOpened) {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri)


                        val resInfoList = getCtx().packageManager.queryIntentActivities(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                        for (resolveInfo in resInfoList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            getCtx().grantUriPermission(
                                packageName,
                                Uri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }



                        if (intent.resolveActivity(getCtx().packageManager) != null) {
                            try {
                                AppUtils.OPENED_GALLERY = true
                                AppUtils.CLICK_COUNT += 1
                                startActivity(intent)
                            } catch (e: SecurityException) {
                                e.printStackTrace()
                            }
                        }
                    }


                }

            } else {
                // below Android 14

                if (uri != null) {
                    try {
                        uri = getCtx().contentResolver.openFileDescriptor(uri, "r")?.run {
                            close()
                            uri
                        }
                    } catch (e: IOException) {

                    }
                }

                if (uri == null) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }

                var Uri = uri
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    try {
                        AppUtils.OPENED_GALLERY = true
                        AppUtils.CLICK_COUNT += 1
                        val intent = Intent("com.android.camera.action.REVIEW", Uri)
                        startActivity(intent)
                        isOpened = true

                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        isOpened = false
                    }

                }
                if (!isOpened) {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri)


                    val resInfoList = getCtx().packageManager.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        getCtx().grantUriPermission(
                            packageName,
                            Uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }



                    if (intent.resolveActivity(getCtx().packageManager) != null) {
                        try {
                            AppUtils.OPENED_GALLERY = true
                            AppUtils.CLICK_COUNT += 1
                            startActivity(intent)
                        } catch (e: SecurityException) {
                            e.printStackTrace()
                        }
                    }
                }

            }
        } ?: run {
            Log.e(TAG, "openGallery:openGallery       12 ", )
            if (Build.VERSION.SDK_INT >= 34) {
                // Android 14 and above
                if ((ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                    )
                            == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.READ_MEDIA_VIDEO
                    )
                            == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                            == PackageManager.PERMISSION_GRANTED)
                ) {
                    Toast

                        .makeText(
                            getCtx(),
                            getCtx().getString(R.string.no_image_available),
                            Toast.LENGTH_SHORT
                        )
                        .show()
                } else {
                    checkStoragePermission1()
                }
            } else {
                Toast
                    .makeText(
                        getCtx(),
                        getCtx().getString(R.string.no_image_available),
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
        }
    }


}
