package com.belremex.mysitewitness.ui.fragments

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.belremex.mysitewitness.BuildConfig
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.enums.LogoPosition
import com.belremex.mysitewitness.enums.StampPosition
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.CheckProTask
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.models.ItemModel
import com.belremex.mysitewitness.models.SettingsModel
import com.belremex.mysitewitness.utils.dpToPx
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.utils.NetworkState
import java.io.File

class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener,
    CameraView.RestartAppListener {

    private lateinit var settingsModel: SettingsModel
    private var settingsList: ArrayList<SettingsModel> = arrayListOf()
    private lateinit var companyList: List<ItemModel>
    private lateinit var projectList: List<ItemModel>
    private lateinit var lineList: List<ItemModel>
    private lateinit var noteList: List<ItemModel>
    lateinit var btnCapture: ImageButton
    lateinit var btnFlashTog: ImageButton
    lateinit var imgGallery: ImageView
    lateinit var btnAspectRatio: ImageButton
    lateinit var btnCam: ImageButton
    lateinit var btnGrid: ImageButton
    lateinit var btnFlash: ImageButton
    private lateinit var baseFolder: File
    lateinit var btnAutoFocus: ImageButton
    lateinit var btnSetting: ImageButton
    lateinit var selector: True_FrameLayout
    lateinit var grid: FrameLayout
    lateinit var camera: CameraView
    lateinit var frameLayout: FrameLayout
    lateinit var parentLayout: FrameLayout
    private lateinit var logoPosition: LogoPosition
    private lateinit var stampPosition: StampPosition
     var fontSize = 0f
    private var stdAspect = 0
    private var hasGrid = false
    private var autoFocus = false
    private var isMirror = false
    private var isSound = false
    private var timerVal = 0
     var flashPosFront = 0
     var flashPosBack = 0
    private var logoSize = 0f
     var savedColor = 0
    private  var savedColorBg = 0
    private val handler = Handler(Looper.getMainLooper())
    private val showFlashMsgRunnable = Runnable {
        Toast.makeText(
            requireContext(),
            getString(R.string.this_device_s_does_not_support_flash),
            Toast.LENGTH_SHORT
        ).show()
    }
    private var lastVal = 0
    private  var orientationListener: OrientationEventListener? = null
    private var errorDialog: Dialog? = null
    private var latestLatitude: Double = 0.0
    private var latestLongitude: Double = 0.0
    private  lateinit var mapReceiver: BroadcastReceiver
    internal fun setStampHeight() {

        val stampHeight = dpToPx(resources.getIntArray(R.array.logo_sizes)[logoSize.toInt()-1])

        val mapHeight = map_height_min + stampHeight

        if (prefs.getBoolean("map_checked", true)) {
            if (prefs.getBoolean("logo_checked", true)) {
                Log.e("TAG", "setStampHeight: ${dpToPx(16) + mapHeight}")
                binding.stampLayout.llStamp.minimumHeight = dpToPx(16) + mapHeight
                binding.stampLayout.rlStamp.minimumHeight = mapHeight + dpToPx(16)
            } else {
                binding.stampLayout.llStamp.minimumHeight = map_height_min
                binding.stampLayout.rlStamp.minimumHeight = map_height_min
            }
        } else {
            if (prefs.getBoolean("logo_checked", true)) {
                binding.stampLayout.llStamp.minimumHeight = stampHeight
                binding.stampLayout.rlStamp.minimumHeight = stampHeight
            } else {
                binding.stampLayout.llStamp.minimumHeight = 0
                binding.stampLayout.rlStamp.minimumHeight = 0
            }
        }
    }

    private fun getUpdatedText(text: String): String {
        
        var value = "-"

        when (text) {
            "photo_ref" -> {
                value = if (prefs.getBoolean("photo_ref_checked", prefs.getDefaultValue())
                ) settingsList.find { it.identifier == text }?.value ?: "-" else "gone"
            }

            "date" -> {
                value = if (prefs.getBoolean("date_checked", true)) "${
                    ctx.getString(R.string.date_and_time_)
                } ${settingsList.find { it.identifier == text }?.value ?: " - "}" else "gone"
            }

            "altitude" -> {
                value = if (prefs.getBoolean("altitude_checked", false))
                    "${ctx.getString(R.string.altitude_)} ${settingsList.find { it.identifier == text }?.value ?: "-"}"
                else "gone"
            }

            "latlong" -> {
                value =
                    if (prefs.getBoolean("latlong_checked", false)) settingsList.find { it.identifier == text }?.value
                        ?: "-" else "gone"
            }

            "address" -> {
                value =
                    if (prefs.getBoolean("address_checked", true)) settingsList.find { it.identifier == text }?.value
                        ?: "-" else "gone"
            }

            "company" -> {

                value = if (prefs.getBoolean("company_checked", true)) {

                    val company = settingsList.find { it.identifier == text }

                    if (prefs.getBoolean("company_title_switch", true)) {
                        if (company?.value != "") {
                            val companyText =
                                "${settingsList.find { it.identifier == text }?.title} : ${settingsList.find { it.identifier == text }?.value}"
                            if (prefs.getBoolean(
                                    "company_empty",
                                    false
                                )
                            ) "company_empty" else companyText
                        } else {
                            "-"
                        }
                    } else {
                        company?.value ?: "-"
                    }

                } else "gone"
            }

            "plot" -> {
                value = if (prefs.getBoolean("plot_checked", prefs.getDefaultValue())) {
                    val plot = settingsList.find { it.identifier == text }
                    if (prefs.getBoolean("plot_title_switch", true)) {
                        "${settingsList.find { it.identifier == text }?.title} : ${
                            settingsList.find { it.identifier == text }?.value
                        }"
                    } else {
                        plot?.value ?: "-"
                    }
                } else "gone"
            }

            "project" -> {
                value = if (prefs.getBoolean("project_checked", prefs.getDefaultValue())) {
                    val project = settingsList.find { it.identifier == text }
                    if (prefs.getBoolean("project_title_switch", true)) "${
                        settingsList.find { it.identifier == text }?.title
                    } : ${settingsList.find { it.identifier == text }?.value}" else project?.value
                        ?: "-"
                } else "gone"
            }

            "note" -> {
                value =
                    if (prefs.getBoolean("note_checked", prefs.getDefaultValue())) {
                        val noteText = "${
                            settingsList.find { it.identifier == text }?.title
                        } : ${settingsList.find { it.identifier == text }?.value}"
                        if (prefs.getBoolean(
                                "note_empty",
                                false
                            )
                        ) "note_empty" else noteText
                    } else "gone"
            }

            else -> return "-"
        }

        // A missing value hides the stamp line
        if (value == "-") value = "gone"
        if (text == "note" && value == "note_empty") value =
            "${settingsList.find { it.identifier == text }?.title} : -"
        if (text == "company" && value == "company_empty") value =
            "${settingsList.find { it.identifier == text }?.title} : -"

        return value
    }

     override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding.stampLayout.mapFragment.onCreate(savedInstanceState)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        orientationListener = OrientationListener(ctx)
        companyList = dbHelper.getCompanyList()
        projectList = dbHelper.getProjectList()
        lineList = dbHelper.getPlotList()
        noteList = dbHelper.getNoteList()

        // Restoring data

        logoPosition =
            LogoPosition.fromValue(prefs.getInt("logoPosition", 0))
        stampPosition =
            StampPosition.fromValue(prefs.getInt("stampPosition", 1))

        if (NetworkState.isOnline())
            try {
                checkForTransfer()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        if (companyList.isEmpty()) {
            dbHelper.addCompany(ctx.getString(R.string.def_company_value))
            companyList = dbHelper.getCompanyList()
        }
        if (projectList.isEmpty()) {
            dbHelper.addProject(ctx.getString(R.string.def_project_value))
            projectList = dbHelper.getProjectList()
        }
        if (lineList.isEmpty()) {
            dbHelper.addPlot(ctx.getString(R.string.def_plot_value))
            lineList = dbHelper.getPlotList()
        }
        if (noteList.isEmpty()) {
            dbHelper.addNote(ctx.getString(R.string.def_note_value))
            noteList = dbHelper.getNoteList()
        }

        ContextCompat.registerReceiver(
            ctx,
            locationReceiver,
            IntentFilter("com.belremex.mysitewitness.services.ACTION_LOCATION_UPDATE"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        ContextCompat.registerReceiver(
            ctx,
            timeReceiver,
            IntentFilter("com.belremex.mysitewitness.ACTION_TIME_UPDATE"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        ContextCompat.registerReceiver(
            ctx,
            mapReceiver,
            IntentFilter("com.belremex.mysitewitness.ACTION_MAP_UPDATE"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        prefs.getInt("stdAspect", 1).also { stdAspect = it }
        prefs.getBoolean("hasGrid", false).also { hasGrid = it }
        prefs.getBoolean("autoFocus", false).also { autoFocus = it }
        prefs.getBoolean("isMirror", false).also { isMirror = it }
        prefs.getBoolean("isSound", false).also { isSound = it }
        prefs.getInt("timerVal", 0).also { timerVal = it }
        prefs.getInt("flashPosFront", 1).also { flashPosFront = it }
        prefs.getInt("flashPosBack", 1).also { flashPosBack = it }
        prefs.getFloat("fontSize", 12f).also { fontSize = it }
        if (isTablet(ctx)) fontSize += 44F
        prefs.getFloat("logoSize", 1f).also { logoSize = it }
        prefs.getInt("saved_color_font", -1).also { savedColor = it }
        prefs.getInt("saved_color_bg", -0x1000000).also { savedColorBg = it }

        initViews()
        initDrawer()

        val rootView: View = binding.root
        val viewTreeObserver = rootView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs once after the first layout pass
                if (viewTreeObserver.isAlive) viewTreeObserver.removeOnGlobalLayoutListener(this)
                else rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                setStampHeight()
            }
        })
    }

    private fun checkPro() {
        if (NetworkState.isOnline()) {
            CheckProTask(ctx).apply {
                setProCheckListener(this@CameraFragment)
                checkPremium()
            }
        }
    }

    inner class OrientationListener(context: Context?) :
        OrientationEventListener(context) {

        init {
            rotateViews(LAYOUT_PORTRAIT)
        }

        override fun onOrientationChanged(orientation: Int) {

            if (orientation >= -315 && orientation < -225 || orientation >= 45 && orientation < 135)
                rotateViews(LANDSCAPE)
            else if (orientation >= -225 && orientation < -135 || orientation >= 135 && orientation < 225)
                rotateViews(
                    3
                )
            else if (orientation >= -135 && orientation < -45 || orientation >= 225 && orientation < 315)
                rotateViews(REVERSE_LAN)
            else rotateViews(LAYOUT_PORTRAIT)

        }
    }

    private var isUserLeaveHint = false
    private var isInstructionShown = false

    override fun onResume() {

        binding.stampLayout.mapFragment.onResume()
        binding.camera.open()

        setStampText()

        binding.btnMap.setImageResource(if (mapView?.isVisible == true) R.drawable.ic_more else R.drawable.ic_turn_map)

        if (prefs.getBoolean(
                "grid_checked",
                true
            )
        ) binding.btnGrid.setImageResource(R.drawable.ic_full_grid_activated) else binding.btnGrid.setImageResource(
            R.drawable.ic_full_grid
        )

        btnFlashTog.visibility =
            if (binding.camera.facing == Facing.BACK && binding.camera.flash != Flash.OFF) View.VISIBLE else View.GONE

        imgGallery.tag = "0"

        if (!isUserLeaveHint) {
            // Show the latest gallery image as the thumbnail
            if (isPermissionGranted()) {
                fetchLatestImage(imgGallery)
            }

            // Open the stamp gallery folder on click
            imgGallery.setOnClickListener {
                
                val stampFile =
                    getFile(requireActivity(), File(baseFolder, BuildConfig.GALLERY))

                if (!stampFile.exists()) {
                    if (stampFile.mkdir())
                        Log.e("TAG", "mkdir(): created")
                }

                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        stampFile.toUri().toString()
                    )
                )

                val path = File(baseFolder, BuildConfig.GALLERY).absolutePath.toUri()
                intent.setDataAndType(path, "resource/folder")
                // check if there compatible app available or not
                if (intent.resolveActivityInfo(requireActivity().packageManager, 0) != null) {
                    startActivity(intent)
                } else {
                    captureOpenGallery(true)
                }

            }
            imgGallery.tag = "1"
            isUserLeaveHint = false
        }

        if (prefs.getBoolean("firstOpen", true)) {
            runHandler(Runnable {
                showFeature(
                    binding.btnTimer, "", getString(R.string.click_and_hold_to_stop_the_timer)
                )
                prefs.putBoolean("firstOpen", false)
                runHandler(Runnable { showFeature(binding.btnCap) }, 3000)
            }, 2000)
        }

        if (!isInstructionShown && !prefs.getBoolean("firstOpen", true)) {

            when (stdAspect) {
                0 -> {
                    binding.btnAspectRatio.setImageResource(R.drawable.ic_one_by_one)
                }

                1 -> {
                    binding.btnAspectRatio.setImageResource(R.drawable.ic_3_by_4)
                }

                else -> {
                    binding.btnAspectRatio.setImageResource(R.drawable.ic_9_by_16)
                }
            }

            if (autoFocus) binding.btnAutoFocus.setImageResource(R.drawable.ic_auto_focus_activated) else binding.btnAutoFocus.setImageResource(
                R.drawable.ic_auto_focus
            )

            btnFlashTog.visibility =
                if (binding.camera.facing == Facing.BACK && binding.camera.flash != Flash.OFF) View.VISIBLE else View.GONE

            if (prefs.getBoolean(
                    "showStamp",
                    true
                )
            ) binding.btnMoveStamp.visibility = View.VISIBLE
            else binding.btnMoveStamp.visibility = View.GONE

            if (binding.camera.flash == Flash.OFF) binding.btnFlash.setImageResource(
                R.drawable.ic_flash_off
            )
            else binding.btnFlash.setImageResource(R.drawable.ic_flash_on)

            isInstructionShown = true
        }

        if (NetworkState.isOnline()) checkPro()

        binding.includedContainer.root.visibility = if (ctx.prefs.isPremiumPref) View.GONE else View.VISIBLE

        orientationListener?.enable()
        
        super.onResume()
    }
}
