/*
 * Lists the stamp items in a reorderable RecyclerView, next to map and logo rows that have no drag
 * handle. Every change is stored in SharedPrefsManager under the keys that StampPreviewFragment
 * reads. setItems builds the rows from prefs and the database, and onViewCreated hands them to
 * StampSettingsAdapter with ItemMoveCallback attached through an ItemTouchHelper. The adapter
 * reports back through the listener interfaces: drags through requestDrag, new orders through
 * onSettingsRefreshed, switches through onSwitchStatusChanged and taps through onItemClicked.
 */
package com.belremex.mysitewitness.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.adapters.StampSettingsAdapter
import com.belremex.mysitewitness.databinding.FragmentStampSettingsBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.helpers.drag_drop.ItemMoveCallback
import com.belremex.mysitewitness.interfaces.SettingsItemSelectListener
import com.belremex.mysitewitness.interfaces.SettingsRefreshListener
import com.belremex.mysitewitness.interfaces.SettingsSwitchListener
import com.belremex.mysitewitness.interfaces.StartDragListener
import com.belremex.mysitewitness.models.FileNameModel
import com.belremex.mysitewitness.models.SettingsModel
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.AdsUtils
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.getAddressText
import com.belremex.mysitewitness.utils.getAltitudeText
import com.belremex.mysitewitness.utils.getBitmap
import com.belremex.mysitewitness.utils.getDateTime
import com.belremex.mysitewitness.utils.getLatLongFormatted
import com.belremex.mysitewitness.utils.getPhotoRefValue
import java.io.File

class StampSettingsFragment : BaseFragment<FragmentStampSettingsBinding>(), StartDragListener,
    SettingsItemSelectListener, SettingsRefreshListener, SettingsSwitchListener {

    override val binding: FragmentStampSettingsBinding by lazy {
        FragmentStampSettingsBinding.inflate(layoutInflater)
    }

    override val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(ctx)
    }

    // No-op: this screen ignores location and time broadcasts.
    override val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {}
    }

    override val timeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {}
    }

    // Titles of the map styles, in the order of the "map_position" values
    private val mapTypes = arrayOf("Terrain", "Hybrid", "Normal", "Satellite")

    /**
     * This list is replaced, not changed in place, when the adapter reports a new order.
     * onSwitchStatusChanged indexes it, so it must follow the adapter's order.
     */
    var settingsList = ArrayList<SettingsModel>()
    lateinit var settingsAdapter: StampSettingsAdapter
    lateinit var touchHelper: ItemTouchHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // setItems runs before the adapter exists, so the adapter receives a list that is already
        // sorted.
        setItems()

        settingsAdapter = StampSettingsAdapter(ctx)
        settingsAdapter.settingsList = settingsList
        settingsAdapter.mStartDragListener = this
        settingsAdapter.settingsItemSelectListener = this
        settingsAdapter.settingsRefreshListener = this
        settingsAdapter.switchListener = this
        // The adapter serves as the ItemTouchHelperContract, so drag moves go straight to it.
        // touchHelper is also kept as a field for requestDrag.
        touchHelper = ItemTouchHelper(ItemMoveCallback(settingsAdapter))
        touchHelper.attachToRecyclerView(binding.rvSettings)
        binding.rvSettings.adapter = settingsAdapter
    }

    private fun initViews() = with(binding) {
        toolbar.txtTitle.text = ctx.getString(R.string.stamp_settings)
        toolbar.imgSave.visibility = View.GONE
        toolbar.imgBack.setOnClickListener { onBackPressed() }

        // The map and logo rows reuse the item layout but cannot be dragged, so their handles are
        // hidden.
        mapLayout.dragHandle.visibility = View.GONE
        mapLayout.titleAttr.text = ctx.getString(R.string.map)
        // The default map_position of 3 selects Satellite, the same index StampPreviewFragment
        // uses for its map image.
        mapLayout.txtMapType.text = mapTypes[prefs.getInt("map_position", 3)]
        mapLayout.switchAttr.isChecked = prefs.getBoolean("map_checked", true)
        // Toggling writes map_checked right away; StampPreviewFragment reads it for map visibility
        // and stamp height.
        mapLayout.switchAttr.setOnCheckedChangeListener { _, isChecked ->
            prefs.putBoolean("map_checked", isChecked)
        }
        // Routed through onItemClicked, so tapping the map row opens the format selection screen
        // with item_name "map".
        mapLayout.root.setOnClickListener { onItemClicked("map") }

        logoLayout.dragHandle.visibility = View.GONE
        logoLayout.titleAttr.text = ctx.getString(R.string.logo)
        // Picks the logo the same way as the preview: the first selected logo with a file path,
        // and otherwise the app icon.
        val logo = prefs.getLogoModels(ctx).find { it.selected && it.logoUri != "-1" }
        val logoBitmap = logo?.let { ctx.getBitmap(Uri.fromFile(File(it.logoUri))) }
        if (logoBitmap != null) logoLayout.imgLogo.setImageBitmap(logoBitmap)
        else logoLayout.imgLogo.setImageResource(R.drawable.app_icon)
        logoLayout.switchAttr.isChecked = prefs.getBoolean("logo_checked", true)
        logoLayout.switchAttr.setOnCheckedChangeListener { _, isChecked ->
            prefs.putBoolean("logo_checked", isChecked)
        }
        logoLayout.root.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_stamp_settings_to_logo_selection)
        }
    }

    // The stamp rows with the same keys and defaults the camera stamp reads
    private fun setItems() {
        settingsList = ArrayList()
        // Rows are marked as pro only without a subscription and when remote config does not
        // report full pro. The address, date and company rows are built without this flag.
        val showPro = !prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()

        // Adds a default entry to each list that is empty, so indexing it at a stored position of
        // 0 below finds an item.
        if (dbHelper.getCompanyList().isEmpty()) dbHelper.addCompany(ctx.getString(R.string.def_company_value))
        if (dbHelper.getProjectList().isEmpty()) dbHelper.addProject(ctx.getString(R.string.def_project_value))
        if (dbHelper.getPlotList().isEmpty()) dbHelper.addPlot(ctx.getString(R.string.def_plot_value))
        if (dbHelper.getNoteList().isEmpty()) dbHelper.addNote(ctx.getString(R.string.def_note_value))

        settingsList.add(
            SettingsModel(
                "address", ctx.getString(R.string.address), getAddressText(),
                prefs.getInt("address_position", -1), prefs.getBoolean("address_checked", true), true
            )
        )
        settingsList.add(
            SettingsModel(
                "latlong", ctx.getString(R.string.lat_long),
                getLatLongFormatted(prefs.getInt("latlong_value_position", 0)),
                prefs.getInt("latlong_position", -1), prefs.getBoolean("latlong_checked", prefs.defaultValue),
                true, showPro
            )
        )
        settingsList.add(
            SettingsModel(
                "altitude", ctx.getString(R.string.altitude), getAltitudeText(ctx),
                prefs.getInt("altitude_position", -1), prefs.getBoolean("altitude_checked", prefs.defaultValue),
                true, showPro
            )
        )
        settingsList.add(
            SettingsModel(
                "date", ctx.getString(R.string.date_and_time), getDateTime(ctx),
                prefs.getInt("date_position", -1), prefs.getBoolean("date_checked", true), false
            )
        )
        // Unlike the preview, this indexes the list directly, so the stored value position must
        // lie within the list.
        settingsList.add(
            SettingsModel(
                "company", prefs.getString("company_name", ctx.getString(R.string.def_company_name))!!,
                dbHelper.getCompanyList()[prefs.getInt("company_value_position", 0)].title,
                prefs.getInt("company_position", -1), prefs.getBoolean("company_checked", true), true
            )
        )
        settingsList.add(
            SettingsModel(
                "project", prefs.getString("project_name", ctx.getString(R.string.def_project_name))!!,
                dbHelper.getProjectList()[prefs.getInt("project_value_position", 0)].title,
                prefs.getInt("project_position", -1), prefs.getBoolean("project_checked", prefs.defaultValue),
                true, showPro
            )
        )
        settingsList.add(
            SettingsModel(
                "plot", prefs.getString("plot_name", ctx.getString(R.string.def_plot_name))!!,
                dbHelper.getPlotList()[prefs.getInt("plot_value_position", 0)].title,
                prefs.getInt("plot_position", -1), prefs.getBoolean("plot_checked", prefs.defaultValue),
                true, showPro
            )
        )
        settingsList.add(
            SettingsModel(
                "note", ctx.getString(R.string.def_note_name),
                dbHelper.getNoteList()[prefs.getInt("note_value_position", 0)].title,
                prefs.getInt("note_position", -1), prefs.getBoolean("note_checked", prefs.defaultValue),
                true, showPro
            )
        )
        settingsList.add(
            SettingsModel(
                "photo_ref", ctx.getString(R.string.photo_reference), getPhotoRefValue(ctx),
                prefs.getInt("photo_ref_position", -1), prefs.getBoolean("photo_ref_checked", prefs.defaultValue),
                true, showPro
            )
        )

        // A position of -1 means none was ever saved; such a row takes its list index, and that
        // index is stored. On a first visit, positions 0 to 8 are saved in declaration order,
        // which matches the preview's defaults.
        for (i in settingsList.indices) {
            if (settingsList[i].position == -1) {
                settingsList[i].position = i
                prefs.putInt("${settingsList[i].identifier}_position", i)
            }
        }

        if (settingsList.size > 1) {
            settingsList.sortWith(SettingsPositionComparator())
        }
    }

    override fun onItemClicked(identifier: String) {
        // The address comes from the location; it has no values to choose from
        if (identifier == "address") return
        // Every other identifier, including map, opens the format selection screen with the
        // identifier as item_name. Nothing happens while there is no view.
        view?.let {
            val bundle = Bundle().apply {
                putString("item_name", identifier)
            }
            Navigation.findNavController(it).navigate(R.id.action_stamp_settings_to_format_selection, bundle)
        }
    }

    override fun onSwitchStatusChanged(position: Int, checked: Boolean) {
        // position indexes settingsList, so it must match the row's place in the current order.
        // For example, after photo_ref is moved to the top, position 0 writes photo_ref_checked.
        prefs.putBoolean("${settingsList[position].identifier}_checked", checked)
    }

    override fun onSettingsRefreshed(newList: ArrayList<SettingsModel>) {
        settingsList = newList
        // The adapter takes the new list as its own, so the fragment and the adapter share the
        // same instance.
        settingsAdapter.settingsList = settingsList

        // Reset the dragging flag after one second
        Handler(Looper.getMainLooper()).postDelayed({
            settingsAdapter.dragging = false
        }, 1000)

        // Every row's position is rewritten from its list index. Moving photo_ref from the end to
        // the top stores photo_ref_position 0, and address, if it was first, moves to 1.
        for (i in 0 until settingsList.size) {
            prefs.putInt("${settingsList[i].identifier}_position", i)
        }
    }

    override fun onFilesRefreshed(newList: ArrayList<FileNameModel>) {}

    override fun requestDrag(viewHolder: RecyclerView.ViewHolder?) {
        // Starts a drag for the row whose handle the adapter reported; a null holder is ignored.
        viewHolder?.let { touchHelper.startDrag(it) }
    }

    override fun onBackPressed() {
        // Finishes the whole activity rather than navigating back within it.
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        // Uses the same banner conditions as the preview screen, and onDestroy releases the
        // banner.
        if (NetworkState.isOnline() && !prefs.getBoolean("hasSubscription", false) && RemoteConfigUtils.canShowAds())
            AdsUtils.loadBanner(
                requireActivity() as AppCompatActivity, binding.bannerContainer,
                resources.getString(R.string.banner_id_details)
            )
    }

    override fun onDestroy() {
        AdsUtils.destroyBanner()
        super.onDestroy()
    }

    /**
     * Taking pictures, the timers and the continuation hook do nothing on this screen.
     */
    override fun onPermissionGranted() {}
    override fun takePicture() {}
    override fun continueExecution() {}
    override fun onTimerStarted() {}
    override fun onTimerStopped() {}
}
