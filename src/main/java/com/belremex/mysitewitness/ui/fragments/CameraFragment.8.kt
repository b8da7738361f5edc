package com.belremex.mysitewitness.ui.fragments

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import com.otaliastudios.cameraview.CameraView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.DialogStampEditBinding
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.helpers.DatabaseHelper
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.interfaces.PhotoRefListener
import com.belremex.mysitewitness.models.SettingsModel
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.getPhotoRefValue

class CameraFragment : BaseFragment<FragmentCameraBinding>(), CameraView.RestartAppListener, ProCheckListener {

    var photoRefPosition: Int = 0
    var stampSettingsLayout: DialogStampEditBinding? = null
    private val TAG = CameraFragment::class.qualifiedName.toString()
    private var settingsList: ArrayList<SettingsModel> = ArrayList()
    lateinit var helper: DatabaseHelper

    private var alertDialogStampSettings: AlertDialog? = null


    @SuppressLint("UseKtx")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun showStampSettingsPopup() {

        stampSettingsLayout = DialogStampEditBinding.inflate(layoutInflater)
        val alertDialogBuilder = when (isTablet(ctx)) {
            true -> AlertDialog.Builder(ctx, R.style.RoundedCornersDialogTab)
            false -> AlertDialog.Builder(ctx, R.style.RoundedCornersDialog)
        }
        alertDialogBuilder.setCancelable(false)
        alertDialogStampSettings = alertDialogBuilder.create()
        alertDialogStampSettings?.setView(stampSettingsLayout?.root)
        alertDialogStampSettings?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        alertDialogStampSettings?.show()
        alertDialogStampSettings?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        photoRefListener = object : PhotoRefListener {
            override fun onFormatSelected(position: Int, text: String) {
                photoRefPosition = position
                stampSettingsLayout?.edtPhotoRefVal?.setText(text)
            }
        }

        with(stampSettingsLayout!!) {
            etProjectName = edtProjectVal
            etCompanyName = edtCompanyVal
            etPlotName = edtPlotVal


            if (prefs.getBoolean("hasSubscription", false)) {
                txtProProject.visibility = View.GONE
                txtProPlot.visibility = View.GONE
                txtProNote.visibility = View.GONE
                txtProPhotoRef.visibility = View.GONE

                edtProjectVal.isFocusableInTouchMode = true
                edtProjectVal.isCursorVisible = true
                edtPlotVal.isFocusableInTouchMode = true
                edtPlotVal.isCursorVisible = true
                edtNoteVal.isFocusableInTouchMode = true
                edtNoteVal.isCursorVisible = true
            } else {
                if (RemoteConfigUtils.isProFull()) {
                    txtProProject.visibility = View.GONE
                    txtProPlot.visibility = View.GONE
                    txtProNote.visibility = View.GONE
                    txtProPhotoRef.visibility = View.GONE

                    edtProjectVal.isFocusableInTouchMode = true
                    edtProjectVal.isCursorVisible = true
                    edtPlotVal.isFocusableInTouchMode = true
                    edtPlotVal.isCursorVisible = true
                    edtNoteVal.isFocusableInTouchMode = true
                    edtNoteVal.isCursorVisible = true

                } else {
                    txtProProject.visibility = View.VISIBLE
                    txtProPlot.visibility = View.VISIBLE
                    txtProNote.visibility = View.VISIBLE
                    txtProPhotoRef.visibility = View.VISIBLE

                    edtProjectVal.isFocusableInTouchMode = false
                    edtProjectVal.isCursorVisible = false
                    edtPlotVal.isFocusableInTouchMode = false
                    edtPlotVal.isCursorVisible = false
                    edtNoteVal.isFocusableInTouchMode = false
                    edtNoteVal.isCursorVisible = false
                }
            }

            ivProjectName?.setOnClickListener {
                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                } else {
                    showPopupProject(edtProjectVal, 0)
                }
            }

            ivCompanyName?.setOnClickListener {
                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                } else {
                    showPopupProject(edtCompanyVal, 1)
                }
            }


            ivPlot?.setOnClickListener {
                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                } else {
                    showPopupProject(edtPlotVal, 2)
                }
            }

            edtNoteVal.setOnClickListener {
                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                }
            }

            edtProjectVal.setText(settingsList.find { it.identifier == "project" }?.value)
            if (!prefs.getBoolean("company_empty", false)) {
                edtCompanyVal.setText(settingsList.find { it.identifier == "company" }?.value)
            } else {
                edtCompanyVal.setText("")
            }
            edtPlotVal.setText(settingsList.find { it.identifier == "plot" }?.value)
            if (!prefs.getBoolean("note_empty", false)) {
                edtNoteVal.setText(settingsList.find { it.identifier == "note" }?.value)
            } else {
                edtNoteVal.setText("")
            }
            if (getPhotoRefValue(ctx) != "-") {
                prefs.putString("photoRefData1", getPhotoRefValue(ctx))
                edtPhotoRefVal.setText(getPhotoRefValue(ctx))
            } else {
                if (prefs.photoRefList.isNotEmpty()) {
                    edtPhotoRefVal.setText(prefs.photoRefList[prefs.getInt("photo_ref_value_position", 0)])
                } else {
                    edtPhotoRefVal.setText(getPhotoRefValue(ctx))
                }
            }



            edtPhotoRefVal.setOnClickListener {
                edtProjectVal.clearFocus()
                edtCompanyVal.clearFocus()
                edtPlotVal.clearFocus()
                edtNoteVal.clearFocus()

                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                } else {
                    val list = RemoteConfigUtils.getPhotoRefList()
                    var arr = arrayOfNulls<String>(list.size)
                    if (RemoteConfigUtils.getPhotoRefList().isEmpty() && !prefs.photoRefList.isNotEmpty()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (RemoteConfigUtils.getPhotoRefList().isEmpty()) {
                        val thisList = prefs.photoRefList
                        arr = arrayOfNulls(thisList.size)
                        Log.e(TAG, "showStampSettingsPopup: ${thisList.size}")
                        for (item in thisList) {
                            arr[thisList.indexOf(item)] = item
                        }
                    } else {
                        for (item in list) {
                            arr[list.indexOf(item)] = item.value
                        }
                        if (list.isNotEmpty()) {
                            Log.e(TAG, "showStampSettingsPopup:SET ${list.size}")
                            prefs.photoRefList = arr
                        }
                    }
                    if (arr.isNotEmpty()) {
                        val photoRefFragment = PhotoRefFragment.newInstance(photoRefPosition)
                        photoRefFragment.show(
                            requireActivity().supportFragmentManager, "photoRef"
                        )
                    } else {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            ivPhotoRef?.setOnClickListener {
                edtProjectVal.clearFocus()
                edtCompanyVal.clearFocus()
                edtPlotVal.clearFocus()
                edtNoteVal.clearFocus()

                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                } else {
                    val list = RemoteConfigUtils.getPhotoRefList()
                    var arr = arrayOfNulls<String>(list.size)
                    if (RemoteConfigUtils.getPhotoRefList().isEmpty() && !prefs.photoRefList.isNotEmpty()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (RemoteConfigUtils.getPhotoRefList().isEmpty()) {
                        val thisList = prefs.photoRefList
                        arr = arrayOfNulls(thisList.size)
                        Log.e(TAG, "showStampSettingsPopup: ${thisList.size}")
                        for (item in thisList) {
                            arr[thisList.indexOf(item)] = item
                        }
                    } else {
                        for (item in list) {
                            arr[list.indexOf(item)] = item.value
                        }
                        if (list.isNotEmpty()) {
                            Log.e(TAG, "showStampSettingsPopup:SET ${list.size}")
                            prefs.photoRefList = arr
                        }
                    }
                    if (arr.isNotEmpty()) {
                        val photoRefFragment = PhotoRefFragment.newInstance(photoRefPosition)
                        photoRefFragment.show(
                            requireActivity().supportFragmentManager, "photoRef"
                        )
                    } else {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            btnSave.setOnClickListener {
                stampSettingsLayout?.let { saveStampSettingsData(it) }
            }

            btnCancel.setOnClickListener {
                photoRefPosition = prefs.getInt("photo_ref_value_position", 0)
                alertDialogStampSettings?.dismiss()
            }

        }
    }
}
