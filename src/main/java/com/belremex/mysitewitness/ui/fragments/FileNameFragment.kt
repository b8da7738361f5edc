/*
 * Lets the user pick and reorder the parts of a generated file name, and previews the resulting
 * name with a 240-character counter. initItems builds the FileNameModel rows from saved
 * preferences. setFileNameValues gives that list to a FileNameAdapter on the RecyclerView, with
 * drag-to-reorder support. The adapter reports toggles, reorders and custom-text edits back
 * through the listener interfaces. Each callback saves the new checked flags, positions or text to
 * SharedPrefsManager and then rebuilds the preview with setFileNameText. A time-update broadcast
 * also rebuilds the preview while the screen is open.
 */
package com.belremex.mysitewitness.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.adapters.FileNameAdapter
import com.belremex.mysitewitness.databinding.FragmentFilenameBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.helpers.DatabaseHelper
import com.belremex.mysitewitness.helpers.FileNamePositionComparator
import com.belremex.mysitewitness.helpers.drag_drop.ItemMoveCallback
import com.belremex.mysitewitness.interfaces.SettingsItemSelectListener
import com.belremex.mysitewitness.interfaces.SettingsRefreshListener
import com.belremex.mysitewitness.interfaces.SettingsSwitchListener
import com.belremex.mysitewitness.interfaces.StartDragListener
import com.belremex.mysitewitness.models.CheckedItem
import com.belremex.mysitewitness.models.FileNameModel
import com.belremex.mysitewitness.models.SettingsModel
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.ui.activities.MainActivity
import com.belremex.mysitewitness.utils.AdsUtils
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.altitude_new.EGM96
import com.belremex.mysitewitness.utils.getAddressText
import com.belremex.mysitewitness.utils.getAltitudeText
import com.belremex.mysitewitness.utils.getDateTime
import com.belremex.mysitewitness.utils.getLatLongFormatted
import com.belremex.mysitewitness.utils.getPhotoRefValue
import com.belremex.mysitewitness.utils.hideKeyboard

/**
 * Also implements TextWatcher itself, because setFileNameValues registers the fragment as the
 * adapter's textChangeListener, so custom-text edits arrive in afterTextChanged.
 */
class FileNameFragment : BaseFragment<FragmentFilenameBinding>(), StartDragListener,
    SettingsItemSelectListener, SettingsRefreshListener, SettingsSwitchListener, TextWatcher {

    /**
     * Inflated from layoutInflater on first access, and the same binding is returned on every
     * later read.
     */
    override val binding: FragmentFilenameBinding by lazy {
        FragmentFilenameBinding.inflate(layoutInflater)
    }
    /**
     * Assigned only in setFileNameValues. Reading it before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileAdapter: FileNameAdapter;
    /**
     * Created in setFileNameValues around an ItemMoveCallback for the adapter. requestDrag needs
     * it to start a drag.
     */
    lateinit var touchHelper: ItemTouchHelper;
    /**
     * Set to true by afterTextChanged when the preview passes 240 characters; this class never
     * sets it back to false.
     */
    var showError = false


    /*
    *Custom Text Views
    */

    private lateinit var helper: DatabaseHelper
    /**
     * Last text typed in the custom field. While it is empty, setFileNameText uses the saved
     * "custom_text" preference instead.
     */
    var customText = ""
    /**
     * Trimmed preview text from the last setFileNameText call. afterTextChanged measures it
     * against the 240 limit.
     */
    var totalText = ""
    /**
     * Preview with one trailing underscore removed, before the on-screen cut to 240 characters.
     */
    var finalText = ""
    override val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(ctx)
    }


    /*
    *Settings items array
    */
    private var itemsList = ArrayList<FileNameModel>()

    companion object {
        // Shared by every instance of this fragment. It is 240 minus the preview length, so it
        // goes negative when the preview is too long.
        var availableSize = 0
    }


    /**
     * The DatabaseHelper is created here because setFileNameText reads company, project, plot and
     * note lists from it. The receiver is registered next, then the toolbar is set up, and finally
     * the rows are built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helper = DatabaseHelper(ctx)
        // When an app targets API 34 or higher, a dynamically registered receiver must declare
        // RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED. Older versions use the two-argument call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ctx.registerReceiver(timeReceiver, IntentFilter(MainActivity.ACTION_TIME_UPDATE), Context.RECEIVER_EXPORTED)
        } else {
            ctx.registerReceiver(timeReceiver, IntentFilter(MainActivity.ACTION_TIME_UPDATE))
        }

        binding.toolbar.txtTitle.text = ctx.getString(R.string.file_name)
        binding.toolbar.imgBack.setOnClickListener {
            onBackPressed()
        }
        // There is no save button because each toggle, drag and edit is written to preferences as
        // soon as it happens.
        binding.toolbar.imgSave.visibility = View.GONE
        setFileNameValues()
    }

    /**
     * On each ACTION_TIME_UPDATE broadcast, this loads the EGM96 grid for the current location
     * (only when the location service is present) and then rebuilds the preview.
     */
    override val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            locationHelperService?.let { EGM96.getInstance().loadGrid(it.mCurrentLocation, ctx) }
            setFileNameText(true)
        }
    }

    override val locationReceiver: BroadcastReceiver = NoOpLocationReceiver()

    private fun initItemsOld() {
        itemsList = ArrayList()
        /*
         Date Time
         */
        val items = arrayOfNulls<CheckedItem?>(4)
        items[0] = CheckedItem(ctx.resources.getString(R.string.date_and_time), true)
        items[1] = CheckedItem(ctx.resources.getString(R.string.day), prefs.getBoolean("day_checked", false))
        items[2] = CheckedItem(ctx.resources.getString(R.string.hour_min_sec), true)
        items[3] = CheckedItem(ctx.resources.getString(R.string._24_hour), prefs.getBoolean("24h_checked", false))

        itemsList.add(FileNameModel("fdate", ctx.resources.getString(R.string.add_date_and_time), items.requireNoNulls(), prefs.getInt("fdate_position",-1), prefs.getBoolean("fdate_checked",true), false, FileNameAdapter.VIEW_TYPE_QUAD,false))
        prefs.putBoolean("fdate_checked", prefs.getBoolean("fdate_checked",true))

        /*
        Lat Long
        */
        val latLongItems = arrayOfNulls<CheckedItem?>(2)
        latLongItems[0] = CheckedItem(ctx.resources.getString(R.string.decimal), prefs.getBoolean("decimal_checked", true))
        latLongItems[1] = CheckedItem(ctx.resources.getString(R.string.dms), prefs.getBoolean("dms_checked", false))

        itemsList.add(FileNameModel("flatlong", ctx.resources.getString(R.string.add_lat_long), latLongItems.requireNoNulls(), prefs.getInt("flatlong_position",-1), prefs.getBoolean("flatlong_checked",prefs.defaultValue),false, FileNameAdapter.VIEW_TYPE_DUAL,isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("flatlong_checked", prefs.getBoolean("flatlong_checked",prefs.defaultValue))

        itemsList.add(FileNameModel("faddress", ctx.resources.getString(R.string.add_address), "-", prefs.getInt("faddress_position",-1), prefs.getBoolean("faddress_checked",false),false, FileNameAdapter.VIEW_TYPE_BASIC, isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("faddress_checked", prefs.getBoolean("faddress_checked",false))

        itemsList.add(FileNameModel("fcompany", ctx.resources.getString(R.string.company_name), "-", prefs.getInt("fcompany_position",-1), prefs.getBoolean("fcompany_checked",true),false, FileNameAdapter.VIEW_TYPE_BASIC, isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("fcompany_checked", prefs.getBoolean("fcompany_checked",true))

        itemsList.add(FileNameModel("fproject", ctx.resources.getString(R.string.project_name), "-", prefs.getInt("fproject_position",-1), prefs.getBoolean("fproject_checked",prefs.defaultValue),false, FileNameAdapter.VIEW_TYPE_BASIC, isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("fproject_checked", prefs.getBoolean("fproject_checked",prefs.defaultValue))

        itemsList.add(FileNameModel("fplot", ctx.resources.getString(R.string.plot), "-", prefs.getInt("fplot_position",-1), prefs.getBoolean("fplot_checked",prefs.defaultValue),false, FileNameAdapter.VIEW_TYPE_BASIC, isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("fplot_checked", prefs.getBoolean("fplot_checked",prefs.defaultValue))

        /*
        Altitude
        */
        val altitudeItems = arrayOfNulls<CheckedItem?>(2)
        altitudeItems[0] = CheckedItem(ctx.resources.getString(R.string.meter), prefs.getBoolean("meter_checked", true))
        altitudeItems[1] = CheckedItem(ctx.resources.getString(R.string.feet), prefs.getBoolean("feet_checked", false))

        itemsList.add(FileNameModel("faltitude", ctx.resources.getString(R.string.altitude), altitudeItems.requireNoNulls(), prefs.getInt("faltitude_position",-1), prefs.getBoolean("faltitude_checked",prefs.defaultValue),false, FileNameAdapter.VIEW_TYPE_DUAL,isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("faltitude_checked", prefs.getBoolean("faltitude_checked",prefs.defaultValue))

        itemsList.add(FileNameModel("fnote", ctx.resources.getString(R.string.note), "-", prefs.getInt("fnote_position",-1), prefs.getBoolean("fnote_checked",prefs.defaultValue),false, FileNameAdapter.VIEW_TYPE_BASIC,isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("fnote_checked", prefs.getBoolean("fnote_checked",prefs.defaultValue))

        /*
        Photo Reference
        */
        itemsList.add(FileNameModel("fphoto_ref", ctx.resources.getString(R.string.add_photo_reference), items.requireNoNulls(), prefs.getInt("fphoto_ref_position",-1), prefs.getBoolean("fphoto_ref_checked",prefs.defaultValue),false, FileNameAdapter.VIEW_TYPE_QUAD,isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("fphoto_ref_checked", prefs.getBoolean("fphoto_ref_checked",prefs.defaultValue))



        itemsList.add(FileNameModel("fcustom", ctx.resources.getString(R.string.add_custom_text), prefs.getString("custom_text", ctx.resources.getString(R.string.app_name))!!,prefs.getInt("fcustom_position",-1), prefs.getBoolean("fcustom_checked",false),false, FileNameAdapter.VIEW_TYPE_CUSTOM, isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("fcustom_checked", prefs.getBoolean("fcustom_checked",false))

        for (i in 0 until itemsList.size) {
            if (itemsList[i].position == -1) {
                itemsList[i].position = i
                prefs.putInt(itemsList[i].identifier + "_position", i)
            }
            Log.e("TAG", "initItems: " + itemsList[i].position)
        }

        if (itemsList.size > 1) {
            itemsList.sortWith(FileNamePositionComparator())
        }
    }

    /**
     * Builds five rows in this default order: company, project, plot, photo reference, date. Each
     * row reads its saved position, where -1 means never saved, and its checked flag. The flag is
     * then written back, so a default value becomes a stored value for later reads.
     */
    private fun initItems() {
        itemsList = ArrayList()

        //Company
        itemsList.add(FileNameModel("fcompany", ctx.resources.getString(R.string.company_name), "-", prefs.getInt("fcompany_position",-1), prefs.getBoolean("fcompany_checked",true),false, FileNameAdapter.VIEW_TYPE_BASIC, isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("fcompany_checked", prefs.getBoolean("fcompany_checked",true))

        //Project
        itemsList.add(FileNameModel("fproject", ctx.resources.getString(R.string.project_name), "-", prefs.getInt("fproject_position",-1), prefs.getBoolean("fproject_checked",true),false, FileNameAdapter.VIEW_TYPE_BASIC, isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("fproject_checked", prefs.getBoolean("fproject_checked",prefs.defaultValue))

        //Plot
        itemsList.add(FileNameModel("fplot", ctx.resources.getString(R.string.plot), "-", prefs.getInt("fplot_position",-1), prefs.getBoolean("fplot_checked",prefs.defaultValue),false, FileNameAdapter.VIEW_TYPE_BASIC, isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("fplot_checked", prefs.getBoolean("fplot_checked",prefs.defaultValue))

        //Photo Reference
        itemsList.add(FileNameModel("fphoto_ref", ctx.resources.getString(R.string.photo_reference), "-", prefs.getInt("fphoto_ref_position",-1), prefs.getBoolean("fphoto_ref_checked",prefs.defaultValue),false, FileNameAdapter.VIEW_TYPE_BASIC,isLocked = false || ( !prefs.getBoolean("hasSubscription",false) && !RemoteConfigUtils.isProFull())))
        prefs.putBoolean("fphoto_ref_checked", prefs.getBoolean("fphoto_ref_checked",prefs.defaultValue))

        //Date Time
        itemsList.add(FileNameModel("fdate", ctx.resources.getString(R.string.date_and_time), "-", prefs.getInt("fdate_position",-1), prefs.getBoolean("fdate_checked",true),false, FileNameAdapter.VIEW_TYPE_BASIC,false))
        prefs.putBoolean("fdate_checked", prefs.getBoolean("fdate_checked",true))

        // Rows without a saved position take their list index, and that index is saved. On a first
        // run this gives company 0, project 1, plot 2, photo reference 3 and date 4.
        for (i in 0 until itemsList.size) {
            if (itemsList[i].position == -1) {
                itemsList[i].position = i
                prefs.putInt(itemsList[i].identifier + "_position", i)
            }
            Log.e("TAG", "initItems: " + itemsList[i].position)
        }

        // The rows are then sorted with FileNamePositionComparator. A list with one row or none is
        // left as it is.
        if (itemsList.size > 1) {
            itemsList.sortWith(FileNamePositionComparator())
        }
    }

    override fun takePicture() {

    }

    override fun onResume() {
        super.onResume()
        // The banner loads only when the device is online, there is no subscription, and remote
        // config allows ads.
        if (NetworkState.isOnline() && !prefs.getBoolean("hasSubscription", false) && RemoteConfigUtils.canShowAds()) {
            AdsUtils.loadBanner(
                requireActivity() as AppCompatActivity, binding.bannerContainer, resources.getString(
                    R.string.banner_id_details
                )
            )
        }

    }

    override fun onTimerStarted() {
    }

    override fun onTimerStopped() {}
    override fun onItemClicked(identifier: String) {

    }

    /**
     * initItems must run before the adapter is given the list. The adapter then holds the same
     * ArrayList, so position indexes from its callbacks match itemsList.
     */
    private fun setFileNameValues() {
        initItems()
        fileAdapter = FileNameAdapter(ctx)
        fileAdapter.itemsList = itemsList
        fileAdapter.settingsRefreshListener = this
        fileAdapter.settingsItemSelectListener = this
        fileAdapter.switchListener = this
        fileAdapter.textChangeListener = this
        binding.rvFileName.adapter = fileAdapter
        // The touch helper wraps the adapter in an ItemMoveCallback and is attached to the list.
        // requestDrag later starts drags through it.
        touchHelper = ItemTouchHelper(ItemMoveCallback(fileAdapter))
        touchHelper.attachToRecyclerView(binding.rvFileName)
    }

    /**
     * Hides the keyboard and counts this back press in the shared AdsUtils.clickCountSettings.
     * When the count equals 3, the device is online, there is no subscription and ads are allowed,
     * the count resets to 0 and an interstitial loads in place of the direct navigation. In every
     * other case it navigates at once.
     */
    override fun onBackPressed() {
        ctx.hideKeyboard(requireActivity().window.decorView)
        AdsUtils.clickCountSettings++
        if (NetworkState.isOnline() && AdsUtils.clickCountSettings == 3 && !prefs.getBoolean("hasSubscription", false) && RemoteConfigUtils.canShowAds()) {
            AdsUtils.clickCountSettings = 0
            loadInterstitial(resources.getString(R.string.interstitial_3rd_click))
        } else {
            continueExecution()
        }
    }

    override fun onPermissionGranted() {
    }

    override fun requestDrag(viewHolder: RecyclerView.ViewHolder?) {
        // A null view holder returns without starting a drag.
        touchHelper.startDrag(viewHolder ?: return)
    }


    /**
     * Walks itemsList in its current order and adds each checked row's value followed by "_". For
     * example, a company titled "North" and a date "D" build "North_D_", which becomes "North_D"
     * with the counter showing "7 / 240".
     */
    private fun setFileNameText(onlyDate:Boolean) {

        val builder = StringBuilder()

        for (item in itemsList) if (item.checked) when (item.identifier) {
            "fdate" -> {
                builder.append(getDateTime(ctx)).append("_")
            }
            "flatlong" -> {
                // Precision stays 0 while "decimal_checked" is true, which is the default, and
                // becomes 4 otherwise. It is passed as-is to getLatLongFormatted.
                var precision = 0
                if (!prefs.getBoolean("decimal_checked", true)) {
                    precision = 4
                }
                builder.append(getLatLongFormatted(precision)).append("_")
            }
            "faddress" -> builder.append(getAddressText()).append("_")
            "faltitude" -> {
                // Calls getAltitudeText with mode 0 when "meter_checked" is true and mode 1
                // otherwise.
                builder.append(if (prefs.getBoolean("meter_checked", true)) getAltitudeText(ctx, 0) else getAltitudeText(ctx, 1)).append("_")
            }
            "fcompany" -> {
                // Picks the company title at the saved index "company_value_position" (default 0).
                // The list from getCompanyList must hold that index, or indexing throws.
                val companyName = helper.getCompanyList()[prefs.getInt("company_value_position",0)].title
                builder.append(companyName).append("_")
            }
            "fproject" -> {
                // Without a subscription a checked project row adds nothing. The same holds for
                // plot below.
                if (prefs.getBoolean("hasSubscription",false)) {
                    val projectName = helper.getProjectList()[prefs.getInt("project_value_position",0)].title
                    builder.append(projectName).append("_")
                }
            }
            "fplot" -> {
                if (prefs.getBoolean("hasSubscription",false)) {
                    // The plot title is prefixed with the _plot string and a space.
                    builder.append(ctx.getString(R.string._plot)+" ").append(helper.getPlotList()[prefs.getInt("plot_value_position",0)].title).append("_")
                }
            }
            "fnote" -> {
                val noteName = helper.getNoteList()[prefs.getInt("note_value_position",0)].title
                builder.append(noteName).append("_")
            }
            "fphoto_ref" ->{
                // Without a subscription this adds free_file_name_text with no trailing
                // underscore, so no separator follows it.
                if (prefs.getBoolean("hasSubscription",false)) {
                    builder.append(getPhotoRefValue(ctx)).append("_")
                }else{
                    builder.append(ctx.getString(R.string.free_file_name_text))
                }
            }
            "fcustom" -> {
                // This local customText hides the field. Typed text wins, then the saved text,
                // then the app name.
                val customText = customText.ifEmpty { prefs.getString("custom_text", ctx.resources.getString(R.string.app_name)) }
                builder.append(customText).append("_")
            }
        }

        finalText = builder.toString()
        // Removes only the single trailing separator; any earlier underscores stay.
        if (builder.toString().endsWith("_")) {
            finalText = builder.toString().substring(0, builder.toString().length - 1)
        }

        // The check uses the builder's length, which still includes the trailing underscore, but
        // the text cut and shown is finalText.
        if (builder.toString().length > 240) {
            binding.txtFileName.text = finalText.substring(0,240)
        } else {
            binding.txtFileName.text = finalText
        }

        // Trimmed so that leading or trailing spaces from the custom text do not count toward the
        // limit that afterTextChanged checks.
        totalText = finalText.trim()

        // The counter never shows more than "240 / 240". Its colour is reset to white here, and
        // afterTextChanged may then switch it to the error colour.
        binding.txtCounter.text = if (finalText.length > 240) "240 / 240" else "${finalText.length} / 240"
        binding.txtCounter.setTextColor(ContextCompat.getColor(ctx, R.color.white))
    }


    /**
     * Called by the adapter after a reorder. The new list replaces the current one, and each row's
     * new index is saved as its position so initItems restores the order. Dragging date to the
     * top, for example, saves fdate_position 0 and fcompany_position 1.
     */
    override fun onFilesRefreshed(newList: java.util.ArrayList<FileNameModel>) {
        itemsList = newList
        fileAdapter.itemsList = itemsList

        // Reset the dragging flag after one second
        Handler(Looper.getMainLooper()).postDelayed({
            fileAdapter.dragging = false
        }, 1000)

        fileAdapter.notifyDataSetChanged()

        for (i in 0 until itemsList.size) {
            prefs.putInt(itemsList[i].identifier + "_position", i)
        }
        setFileNameText(false)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Saves the typed text, rebuilds the preview, then measures how much room remains. Over 240
     * characters, it sets showError, shows a snackbar and turns the counter red.
     */
    override fun afterTextChanged(charSequence: Editable?) {
        customText = charSequence.toString()
        Log.e("TAG", "customText: "+customText.length)

        setFileNameText(false)
        // This uses the preview length after the rebuild. For example, a 250-character preview
        // gives -10.
        availableSize = 240 - totalText.length


        if (totalText.length > 240) {
            showError = true
            Snackbar.make(binding.root,"You have exceeded the maximum number of 240 characters in this field",Snackbar.LENGTH_SHORT).show()
            binding.txtCounter.setTextColor(ContextCompat.getColor(ctx, R.color.error_color))
        } else {
            binding.txtCounter.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        }
        prefs.putString("custom_text", customText)

        try {
            // With availableSize -10, a 30-character custom text is cut to its first 20 characters
            // and saved. If the overflow is larger than the custom text, the end index is
            // negative, substring throws, and the catch leaves the full text saved.
            if (availableSize < 0) {
                customText = customText.substring(0, customText.length + availableSize)
                Log.e("TAG", "customText: $customText")
                prefs.putString("custom_text", customText)
            }
        } catch (_: Exception) {
        }
    }

    override fun onSettingsRefreshed(newList: ArrayList<SettingsModel>) {

    }

    /**
     * Updates the row at the adapter position, then rewrites the checked flag of every row (not
     * just the changed one) before rebuilding the preview.
     */
    override fun onSwitchStatusChanged(position: Int, checked: Boolean) {
        itemsList[position].checked = checked
        for (i in 0 until itemsList.size) {
            prefs.putBoolean(itemsList[i].identifier + "_checked", itemsList[i].checked)
        }
        setFileNameText(false)
        Log.e("TAG", "onFilesRefreshed: "+binding.txtFileName.text.toString().length )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Navigates to the config screen only while the fragment's view exists; otherwise it does
     * nothing.
     */
    override fun continueExecution() {
        view?.let {
            Navigation.findNavController(it).navigate(R.id.action_filename_to_ui_config)
        }
    }

}
