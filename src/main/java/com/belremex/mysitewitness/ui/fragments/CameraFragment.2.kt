package com.belremex.mysitewitness.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity.BOTTOM
import android.view.Gravity.CENTER_HORIZONTAL
import android.view.Gravity.CENTER_VERTICAL
import android.view.Gravity.END
import android.view.Gravity.START
import android.view.Gravity.TOP
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.google.android.gms.maps.GoogleMap
import com.otaliastudios.cameraview.CameraView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.enums.StampPosition
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.models.ItemModel
import com.belremex.mysitewitness.models.SettingsModel
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.ui.activities.MainActivity
import com.belremex.mysitewitness.utils.dpToPx
import com.belremex.mysitewitness.utils.getAddressText
import com.belremex.mysitewitness.utils.getAltitudeText
import com.belremex.mysitewitness.utils.getDateTime
import com.belremex.mysitewitness.utils.getLatLongFormatted
import com.belremex.mysitewitness.utils.getPhotoRefValue

class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener,
    CameraView.RestartAppListener {

    var angle: Float = 0F

    private var projectList: List<ItemModel>? = null
    private var companyList: List<ItemModel>? = null
    private var noteList: List<ItemModel>? = null
    private var gMap: GoogleMap? = null
    private var bitmap: Bitmap? = null

    var orientationListener: OrientationEventListener? = null

    var location: String? = null

    private lateinit var stampPosition: StampPosition
    override lateinit var locationReceiver: BroadcastReceiver
    override lateinit var timeReceiver: BroadcastReceiver
    lateinit var mapReceiver: BroadcastReceiver

    private var settingsList: ArrayList<SettingsModel> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
        (requireActivity() as MainActivity).disableScreenShot(true)
    }

    override fun onDetach() {
        super.onDetach()
        (requireActivity() as MainActivity).disableScreenShot(false)
    }

    private fun changeOrientation() {
        binding.rlStampParent.post {
            binding.stampRotateLayout.setAngle(angle.toInt())
            val parentLp =
                binding.stampRotateLayout.layoutParams as FrameLayout.LayoutParams
            when (angle.toInt()) {
                0 -> {
                    parentLp.width = WRAP_CONTENT
                    parentLp.height = WRAP_CONTENT

                    when (stampPosition) {
                        StampPosition.TOP -> {
                            parentLp.gravity = TOP or CENTER_HORIZONTAL
                        }

                        StampPosition.BOTTOM -> {
                            parentLp.gravity = BOTTOM or CENTER_HORIZONTAL
                        }

                        else -> {}
                    }
                }

                90 -> {
                    val height = binding.rlStampParent.height * 70 / 100
                    if (height > 0) {
                        parentLp.height = height
                    }
                    parentLp.width = WRAP_CONTENT
                    when (stampPosition) {
                        StampPosition.TOP -> {
                            parentLp.gravity = CENTER_VERTICAL or END
                        }

                        StampPosition.BOTTOM -> {
                            parentLp.gravity = CENTER_VERTICAL or START
                        }

                        else -> {}
                    }
                }

                180 -> {
                    parentLp.width = WRAP_CONTENT
                    parentLp.height = WRAP_CONTENT

                    when (stampPosition) {
                        StampPosition.TOP -> {
                            parentLp.gravity = BOTTOM or CENTER_HORIZONTAL
                        }

                        StampPosition.BOTTOM -> {
                            parentLp.gravity = TOP or CENTER_HORIZONTAL
                        }

                        else -> {}
                    }
                }

                270 -> {
                    val height = binding.rlStampParent.height * 70 / 100
                    if (height > 0) {
                        parentLp.height = height
                    }
                    parentLp.width = WRAP_CONTENT

                    when (stampPosition) {
                        StampPosition.TOP -> {
                            parentLp.gravity = CENTER_VERTICAL or START
                        }

                        StampPosition.BOTTOM -> {
                            parentLp.gravity = CENTER_VERTICAL or END
                        }

                        else -> {}
                    }
                }
            }

            if (prefs.getBoolean("map_checked", true)) {
                try {
                    if (binding.stampLayout.mapFrameLayout.height >= ctx.resources.getDimensionPixelSize(
                            R.dimen.min_map_height
                        )
                    ) {
                        binding.cameraView.post {
                            gMap?.snapshot { bmp ->
                                if (bmp?.width ?: 0 > 0 && (bmp?.height ?: 0) > 0) {
                                    binding.stampLayout.imgMap.post {
                                        binding.stampLayout.imgMap.setImageBitmap(bmp)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            binding.stampLayout.stampRoot.setPadding(
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx()
            )
        }
    }

    private fun setItems() {

        settingsList.clear()

        var companyTempList = dbHelper.companyList
        var projectTempList = dbHelper.projectList
        var plotTempList = dbHelper.plotList
        var noteTempList = dbHelper.noteList
        if (companyTempList.isEmpty()) {
            dbHelper.addCompany(ctx.getString(R.string.def_company_value))
            companyTempList = dbHelper.companyList
        }
        if (projectTempList.isEmpty()) {
            dbHelper.addProject(ctx.getString(R.string.def_project_value))
            projectTempList = dbHelper.projectList
        }
        if (plotTempList.isEmpty()) {
            dbHelper.addPlot(ctx.getString(R.string.def_plot_value))
            plotTempList = dbHelper.plotList
        }
        if (noteTempList.isEmpty()) {
            dbHelper.addNote(ctx.getString(R.string.def_note_value))
            noteTempList = dbHelper.noteList
        }

        settingsList.add(
            SettingsModel(
                "address",
                ctx.getString(R.string.address),
                location ?: getAddressText(),
                prefs.getInt("address_position", -1),
                prefs.getBoolean("address_checked", true), true
            )
        )
        prefs.putBoolean(
            "${settingsList[0].identifier}_checked",
            prefs.getBoolean("${settingsList[0].identifier}_checked", true)
        )

        settingsList.add(
            SettingsModel(
                "latlong",
                ctx.getString(R.string.lat_long),
                getLatLongFormatted(
                    prefs.getInt(
                        "latlong_value_position", 0
                    )
                ),
                prefs.getInt(
                    "latlong_position", -1
                ),
                prefs.getBoolean(
                    "latlong_checked",
                    prefs.defaultValue
                ),
                true,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        prefs.putBoolean(
            "${settingsList[1].identifier}_checked", prefs.getBoolean(
                "${settingsList[1].identifier}_checked",
                prefs.defaultValue
            )
        )

        settingsList.add(
            SettingsModel(
                "altitude",
                ctx.getString(R.string.altitude),
                getAltitudeText(ctx),
                prefs.getInt("altitude_position", -1),
                prefs.getBoolean(
                    "altitude_checked",
                    prefs.defaultValue
                ),
                true,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        prefs.putBoolean(
            "${settingsList[2].identifier}_checked", prefs.getBoolean(
                "${settingsList[2].identifier}_checked",
                prefs.defaultValue
            )
        )

        settingsList.add(
            SettingsModel(
                "date",
                ctx.getString(R.string.date_and_time),
                getDateTime(ctx),
                prefs.getInt("date_position", -1),
                prefs.getBoolean("date_checked", true),
                false
            )
        )
        prefs.putBoolean(
            "${settingsList[3].identifier}_checked", prefs.getBoolean(
                "${settingsList[3].identifier}_checked", true
            )
        )

        settingsList.add(
            SettingsModel(
                "company",
                prefs.getString("company_name", ctx.getString(R.string.def_company_name))!!,
                if (companyTempList.isEmpty()) "" else companyTempList[prefs.getInt(
                    "company_value_position", 0
                )].title,
                prefs.getInt("company_position", -1),
                prefs.getBoolean("company_checked", true),
                true
            )
        )
        prefs.putBoolean(
            "${settingsList[4].identifier}_checked", prefs.getBoolean(
                "${settingsList[4].identifier}_checked", true
            )
        )

        settingsList.add(
            SettingsModel(
                "project",
                prefs.getString("project_name", ctx.getString(R.string.def_project_name))!!,
                projectTempList[prefs.getInt("project_value_position", 0)].title,
                prefs.getInt("project_position", -1),
                prefs.getBoolean(
                    "project_checked",
                    prefs.defaultValue
                ),
                true,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        prefs.putBoolean(
            "${settingsList[5].identifier}_checked", prefs.getBoolean(
                "${settingsList[5].identifier}_checked",
                prefs.defaultValue
            )
        )

        settingsList.add(
            SettingsModel(
                "plot",
                prefs.getString("plot_name", ctx.getString(R.string.def_plot_name))!!,
                plotTempList[prefs.getInt("plot_value_position", 0)].title,
                prefs.getInt("plot_position", -1),
                prefs.getBoolean(
                    "plot_checked",
                    prefs.defaultValue
                ),
                true,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        prefs.putBoolean(
            "${settingsList[6].identifier}_checked", prefs.getBoolean(
                "${settingsList[6].identifier}_checked",
                prefs.defaultValue
            )
        )

        settingsList.add(
            SettingsModel(
                "note",
                ctx.getString(R.string.def_note_name), if (noteTempList.isEmpty()) "" else noteTempList[prefs.getInt(
                    "note_value_position", 0
                )].title,
                prefs.getInt("note_position", -1),
                prefs.getBoolean(
                    "note_checked",
                    prefs.defaultValue
                ),
                true,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        settingsList.add(
            SettingsModel(
                "photo_ref",
                ctx.getString(R.string.photo_reference),
                getPhotoRefValue(ctx),
                prefs.getInt("photo_ref_position", -1),
                prefs.getBoolean(
                    "photo_ref_checked",
                    prefs.defaultValue
                ),
                false,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        prefs.putBoolean(
            "${settingsList[8].identifier}_checked", prefs.getBoolean(
                "${settingsList[8].identifier}_checked",
                prefs.defaultValue
            )
        )
        for (i in settingsList.indices) {
            if (settingsList[i].position == -1) {
                settingsList[i].position = i
                prefs.putInt("${settingsList[i].identifier}_position", i)
            }
        }

        settingsList.sortBy { it.position }
    }

    internal fun refreshStampValuePosition() {
        setItems()
        val stampBinding = binding.stampLayout

        getUpdatedText(settingsList[0].identifier).let {
            if (it != "gone") {
                stampBinding.txt1.text = it
                stampBinding.txt1.visibility = View.VISIBLE
            } else {
                stampBinding.txt1.visibility = View.GONE
            }
        }


        getUpdatedText(settingsList[1].identifier).let {
            if (it != "gone") {
                stampBinding.txt2.text = it
                stampBinding.txt2.visibility = View.VISIBLE
            } else {
                stampBinding.txt2.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[2].identifier).let {
            if (it != "gone") {
                stampBinding.txt3.text = it
                stampBinding.txt3.visibility = View.VISIBLE
            } else {
                stampBinding.txt3.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[3].identifier).let {
            if (it != "gone") {
                stampBinding.txt4.text = it
                stampBinding.txt4.visibility = View.VISIBLE
            } else {
                stampBinding.txt4.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[4].identifier).let {
            if (it != "gone") {
                stampBinding.txt5.text = it
                stampBinding.txt5.visibility = View.VISIBLE
            } else {
                stampBinding.txt5.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[5].identifier).let {
            if (it != "gone") {
                stampBinding.txt6.text = it
                stampBinding.txt6.visibility = View.VISIBLE
            } else {
                stampBinding.txt6.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[6].identifier).let {
            if (it != "gone") {
                stampBinding.txt7.text = it
                stampBinding.txt7.visibility = View.VISIBLE
            } else {
                stampBinding.txt7.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[7].identifier).let {
            if (it != "gone") {
                stampBinding.txt8.text = it
                stampBinding.txt8.visibility = View.VISIBLE
            } else {
                stampBinding.txt8.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[8].identifier).let {
            if (it != "gone") {
                stampBinding.txt9.text = it
                stampBinding.txt9.visibility = View.VISIBLE
            } else {
                stampBinding.txt9.visibility = View.GONE
            }
        }
    }

}
