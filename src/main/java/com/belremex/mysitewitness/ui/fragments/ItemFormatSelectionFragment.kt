/*
 * Shows one settings screen for a photo-stamp element, chosen by the "item_name" argument, and
 * lets the user pick a display format or enter a value for it. onViewCreated registers a location
 * receiver and sets up the toolbar and search. setItems then builds itemList for that element,
 * restores the saved index from prefs into valuePosition, and hands both to FormatsAdapter. Taps
 * come back through the FormatItemSelectListener callbacks, which update valuePosition and call
 * saveData to write it, along with any typed entry, to prefs and DatabaseHelper. onBackPressed
 * saves, counts settings exits so an interstitial can load on every third one, and
 * continueExecution navigates to a destination picked by the same item name.
 */
package com.belremex.mysitewitness.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.adapters.FormatsAdapter
import com.belremex.mysitewitness.databinding.FragmentFormatSelectionBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.helpers.DatabaseHelper
import com.belremex.mysitewitness.interfaces.FormatItemSelectListener
import com.belremex.mysitewitness.models.DateFormatModel
import com.belremex.mysitewitness.models.FontsData
import com.belremex.mysitewitness.models.ItemFormatModel
import com.belremex.mysitewitness.models.ItemModel
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.AdsUtils
import com.belremex.mysitewitness.utils.LatLngUtils
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.altitude_new.EGM96
import com.belremex.mysitewitness.utils.getAllDateFormats
import com.belremex.mysitewitness.utils.getAllFontStyles
import com.belremex.mysitewitness.utils.getAltitude
import com.belremex.mysitewitness.utils.getDateTimeFormatStr
import com.belremex.mysitewitness.utils.getLatLong
import com.belremex.mysitewitness.utils.getLatLongFormatted
import com.belremex.mysitewitness.utils.hideKeyboard
import com.belremex.mysitewitness.utils.smoothSnapToPosition
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Suppresses deprecation warnings for the whole class, which covers calls such as the two-argument
 * registerReceiver and toggleSoftInput with SHOW_FORCED.
 */
@Suppress("DEPRECATION")
class ItemFormatSelectionFragment : BaseFragment<FragmentFormatSelectionBinding>(),
    FormatItemSelectListener {

    /**
     * Inflated lazily from the fragment's layoutInflater, so the first access creates the view
     * tree and every later access reuses the same binding.
     */
    override val binding: FragmentFormatSelectionBinding by lazy {
        FragmentFormatSelectionBinding.inflate(layoutInflater)
    }

    /**
     * Created on first use from ctx, so it must not be read before a context is available.
     */
    override val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(ctx)
    }

    /**
     * Null when the fragment has no arguments bundle. It becomes "photo_ref" only when a bundle
     * exists but lacks "item_name". A null value matches no branch in setItems or saveData, and it
     * falls to the else branches of onBackPressed and continueExecution.
     */
    val itemName by lazy {
        arguments?.let {
            it.getString("item_name") ?: "photo_ref"
        }
    }

    /**
     * Replaced by whichever prepare method setItems calls. Because it is lateinit, any read before
     * setItems has run throws.
     */
    lateinit var itemList: MutableList<ItemFormatModel>

    /**
     * Created in setItems and attached to rvFormatsList there; the click callbacks and
     * onFormatClickedPhoto rely on it being set.
     */
    lateinit var formatsAdapter: FormatsAdapter
    lateinit var helper: DatabaseHelper
    /**
     * Index into itemList of the current selection. It is shared by setItems, the click callbacks
     * and saveData. For note and company, -1 means no row is selected.
     */
    var valuePosition = 0
    /**
     * Latitude and longitude text taken from getLatLong(). Both locationReceiver and
     * prepareLatLongList overwrite them.
     */
    var lat: String = ""
    var lng: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * helper must be assigned before setItems, because the company, project, plot and note lists
     * are read from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        helper = DatabaseHelper(ctx)

        // From Android 14, a receiver registered on a context must state whether it is exported,
        // so the flag is passed here. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ctx.registerReceiver(
                locationReceiver,
                IntentFilter("com.belremex.mysitewitness.services.ACTION_LOCATION_UPDATE"),
                Context.RECEIVER_EXPORTED
            )
        } else {
            ctx.registerReceiver(
                locationReceiver,
                IntentFilter("com.belremex.mysitewitness.services.ACTION_LOCATION_UPDATE")
            )
        }

        // initViews runs first, so the specific toolbar title set in setItems replaces the generic
        // stamp title.
        initViews()
        setItems()
    }

    /**
     * Ignores the intent and re-reads getLatLong(), splitting it on single spaces: "12.5 77.3"
     * gives lat "12.5" and lng "77.3". With fewer than two tokens, the index throws, the exception
     * is discarded and the previous lat and lng stay.
     */
    override val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val location = getLatLong()
            try {
                lat = location.split(" ")[0]
                lng = location.split(" ")[1]
            } catch (_: Exception) {
            }
        }
    }

    /**
     * On each broadcast, reloads the EGM96 grid for the service's current location. Nothing
     * happens while locationHelperService is null.
     */
    override val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            locationHelperService?.let {
                EGM96.getInstance().loadGrid(it.mCurrentLocation, ctx)
            }
        }
    }

    /**
     * These BaseFragment hooks have no work to do on this screen, so each is overridden with an
     * empty body.
     */
    override fun onPermissionGranted() {

    }

    override fun takePicture() {

    }

    override fun onTimerStarted() {

    }

    override fun onTimerStopped() {

    }

    /**
     * The banner loads only when all three hold: the device is online, "hasSubscription" is false,
     * and remote config allows ads.
     */
    override fun onResume() {
        super.onResume()
        if ((NetworkState.isOnline() && !prefs.getBoolean("hasSubscription", false)) && RemoteConfigUtils.canShowAds() ) {
            requireActivity().let {
                AdsUtils.loadBanner(
                    it as AppCompatActivity, binding.bannerContainer,
                    resources.getString(R.string.banner_id_details)
                )
            }
        }
    }

    /**
     * Sets up the title, search and switch wiring shared by every item name. setItems later
     * adjusts titles and visibility per item.
     */
    private fun initViews() {

        with(binding) {
            txtTitleToolbar.text = ctx.getString(R.string.stamp)

            searchView.apply {
                queryHint = ctx.getString(R.string.search)

                // Search queries go to FormatSearchQueryListener, which gets both the binding and
                // this fragment.
                setOnQueryTextListener(
                    FormatSearchQueryListener(binding, this@ItemFormatSelectionFragment)
                )
            }

            // Only the photo reference list offers search. For every other item, imgSearch keeps
            // the visibility set in the layout.
            if (itemName == "photo_ref")
                imgSearch.visibility = View.VISIBLE

            // Tapping search swaps the title row for the search view. The else branch of
            // onBackPressed, or a photo tap with a blank query, swaps them back.
            imgSearch.setOnClickListener {
                searchView.visibility = View.VISIBLE
                imgSearch.visibility = View.GONE
                llTitle.visibility = View.GONE

                // The focus listener is attached before requestFocus, so the focus gained on the
                // next step already opens the keyboard.
                searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        showInputMethod()
                    }
                }
                searchView.requestFocus()
            }
            imgBack.setOnClickListener {
                onBackPressed()
            }
            // Every toggle saves immediately. For text items, that also runs the empty-field
            // validation in saveData.
            switchTitle.setOnCheckedChangeListener { _, _ ->
                saveData()
            }
            rlSearchBox.visibility = View.GONE
        }
    }

    /**
     * Looks up the input method service and toggles the soft keyboard with the forced flag. If the
     * lookup yields null, nothing happens.
     */
    @Suppress("DEPRECATION")
    private fun showInputMethod() {
        val inputMethodManager =
            ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Fills the list for itemName, restores the saved index and configures the adapter. Each
     * branch must assign itemList before indexing it, and the listener and payload refresh at the
     * end run for every branch.
     */
    private fun setItems() {
        formatsAdapter = FormatsAdapter(ctx)
        binding.rvFormatsList.adapter = formatsAdapter
        when (itemName) {
            "fontStyle" -> {
                binding.txtTitleToolbar.text = ctx.getString(R.string.font_style)
                binding.rlTop.visibility = View.GONE
                populateFontsList()
                // The default font index is stored as a string resource and parsed with toInt, so
                // the resource must hold integer text.
                val fontPos =
                    ctx.getString(R.string.default_font_pos)
                valuePosition = prefs.getInt(
                    "fontStyle_position", fontPos.toInt()
                )
                formatsAdapter.itemList = itemList
                formatsAdapter.checkedPosition = valuePosition
                // The snap is posted 500 ms later on the main looper, after the adapter has its
                // items, so the scroll targets a list that has had time to lay out.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.rvFormatsList.smoothSnapToPosition(
                        valuePosition
                    )
                }, 500)
            }
            "photo_ref" -> {
                binding.txtTitleToolbar.text = ctx.getString(R.string.photo_reference)
                binding.rlTop.visibility = View.GONE
                preparePhotoRefList()

                // The default index comes from a string resource parsed to Int. A saved value
                // under "photo_ref_value_position" wins over that default.
                valuePosition = prefs.getInt(
                    "photo_ref_value_position",
                    ctx.getString(R.string.default_photo_ref_pos).toInt()
                )
                // Resets an index that no longer fits, for example a saved 7 after the list shrank
                // to 5 entries. The lookups below still need at least one entry.
                if (valuePosition !in itemList.indices) valuePosition = 0

                // Moves the index to the first row with the same title. For titles [A, B, A] and a
                // saved index of 2, valuePosition becomes 0.
                for (i in itemList.indices){
                    if(itemList[i].title==itemList[valuePosition].title){
                        valuePosition = i
                        break
                    }
                }

                formatsAdapter.checkedPosition = valuePosition
                // The adapter gets both the checked index and the selected title, which lets it
                // mark the chosen row by text as well as by position.
                formatsAdapter.selectedText = itemList[valuePosition].title
                Log.e("TAG", "selectedText: "+formatsAdapter.selectedText )
                formatsAdapter.itemList = itemList
                formatsAdapter.itemName = itemName.toString()
                // The adapter's filter list is built from the titles alone, so search matches
                // against title text.
                formatsAdapter.setFilterList(
                    itemList.map { it.title }.toMutableList()
                )
                formatsAdapter.checkedPosition = valuePosition

                // Registers txtEmptyView as the list's empty view, for when a search leaves no
                // matches.
                binding.rvFormatsList.setEmptyView(binding.txtEmptyView)
                val rvFormatsList: View = binding.rvFormatsList
                val viewTreeObserver = rvFormatsList.viewTreeObserver
                // The scroll to the saved row waits for a global layout pass.
                // SnapToSavedValueListener receives the observer it was registered on along with
                // the list and this fragment.
                viewTreeObserver.addOnGlobalLayoutListener(
                    SnapToSavedValueListener(
                        rvFormatsList,
                        viewTreeObserver,
                        this
                    )
                )

            }
            "project" -> {
                binding.txtTitleToolbar.text = ctx.getString(R.string.project_name)
                // The switch state defaults to checked when nothing is saved.
                binding.switchTitle.isChecked =
                    prefs.getBoolean("project_title_switch", true)
                binding.edtTitle.setText(
                    prefs.getString(
                        "project_name",
                        ctx.getString(R.string.def_project_name)
                    )
                )
                // The title field cannot gain focus by touch and shows no cursor, while the text
                // field below stays editable.
                binding.edtTitle.isCursorVisible = false
                binding.edtTitle.isFocusableInTouchMode = false
                // The length filter caps each field at 20 characters. The second filter returns
                // null, which leaves every edit as typed. Both fields share this one array.
                val inputFilter =
                    arrayOf(InputFilter.LengthFilter(20), InputFilter { source, start, end, dest, dstart, dend -> null })
                binding.edtTitle.filters = inputFilter
                // DigitsKeyListener accepts only the characters listed in the string resource.
                // setRawInputType then sets the keyboard variation without replacing that key
                // listener.
                binding.edtTitle.keyListener = DigitsKeyListener.getInstance(getString(R.string.digitsStrNoSpecials))
                binding.edtTitle.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                binding.edtText.filters = inputFilter
                binding.edtText.keyListener = DigitsKeyListener.getInstance(getString(R.string.digitsStrNoSpecials))
                binding.edtText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                // prepareProjectList first writes the first project into edtText. The next lines
                // replace it with the saved entry, so the saved index must fall inside the list.
                prepareProjectList()
                valuePosition = prefs.getInt("project_value_position", 0)
                binding.edtText.setText(itemList[valuePosition].title)
                formatsAdapter.itemList = itemList
                formatsAdapter.checkedPosition = valuePosition
            }
            "latlong" -> {
                binding.txtTitleToolbar.text = ctx.getString(R.string.lat_long)
                binding.rlTop.visibility = View.GONE
                prepareLatLongList()
                valuePosition = prefs.getInt("latlong_value_position", 0)
                formatsAdapter.itemList = itemList
                formatsAdapter.checkedPosition = valuePosition
            }
            "map" -> {
                binding.txtTitleToolbar.text = ctx.getString(R.string.map)
                binding.rlTop.visibility = View.GONE
                prepareMapList()
                // Default 3 selects "Satellite", the fourth row added by prepareMapList.
                valuePosition = prefs.getInt("map_position", 3)
                formatsAdapter.itemList = itemList
                formatsAdapter.checkedPosition = valuePosition
                // Set only for the map list, which is also the only list whose rows carry a
                // drawable.
                formatsAdapter.type = 1
            }
            "date" -> {
                binding.txtTitleToolbar.text = ctx.getString(R.string.date_and_time)
                binding.rlTop.visibility = View.GONE
                prepareDateFormatList()
                // Like the font default, this one is parsed from a string resource.
                val defaultDatePos =
                    ctx.getString(R.string.default_date_pos)
                valuePosition = prefs.getInt(
                    "date_value_position", defaultDatePos.toInt()
                )
                formatsAdapter.itemList = itemList
                formatsAdapter.checkedPosition = valuePosition
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.rvFormatsList.smoothSnapToPosition(
                        valuePosition
                    )
                }, 500)
            }
            "note" -> {
                binding.txtTitleToolbar.text = ctx.getString(R.string.note)
                binding.txtText.text = ctx.getString(R.string.note)
                binding.clTitle.visibility = View.GONE
                prepareNoteList()
                // The "note_empty" flag overrides the saved index with -1, so no row is checked
                // and the text stays blank. onBackPressed sets this flag when the user leaves with
                // a blank note.
                valuePosition = prefs.getInt("note_value_position", 0)
                if (prefs.getBoolean("note_empty", false))
                    valuePosition = -1
                // Clears the first note written by prepareNoteList, so a blank state really shows
                // blank.
                binding.edtText.setText("")
                if (itemList.isNotEmpty() && valuePosition != -1)
                    binding.edtText.setText(itemList[valuePosition].title)


                formatsAdapter.itemList = itemList
                formatsAdapter.checkedPosition = valuePosition
            }
            "plot" -> {
                binding.txtTitleToolbar.text = ctx.getString(R.string.plot)
                binding.switchTitle.isChecked = prefs.getBoolean("plot_title_switch", true)
                binding.edtTitle.setText(
                    prefs.getString(
                        "plot_name",
                        ctx.getString(R.string.def_plot_name)
                    )
                )
                binding.edtTitle.isCursorVisible = false
                binding.edtTitle.isFocusableInTouchMode = false
                // Plot text is capped at 15 characters instead of 20. The null-returning filter
                // again passes edits through unchanged.
                val inputFilterPlot =
                    arrayOf(InputFilter.LengthFilter(15),
                        InputFilter { source, start, end, dest, dstart, dend -> null })
                binding.edtTitle.filters = inputFilterPlot
                binding.edtTitle.keyListener = DigitsKeyListener.getInstance(getString(R.string.digitsStrNoSpecials))
                binding.edtTitle.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                binding.edtText.filters = inputFilterPlot
                binding.edtText.keyListener = DigitsKeyListener.getInstance(getString(R.string.digitsStrNoSpecials))
                binding.edtText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                preparePlotList()

                valuePosition = prefs.getInt("plot_value_position", 0)

                binding.edtText.setText(itemList[valuePosition].title)
                formatsAdapter.itemList = itemList
                formatsAdapter.checkedPosition = valuePosition
            }
            "company" -> {
                binding.txtTitleToolbar.text = ctx.getString(R.string.company_name)
                binding.switchTitle.isChecked =
                    prefs.getBoolean("company_title_switch", true)
                binding.edtTitle.setText(
                    prefs.getString(
                        "company_name",
                        ctx.getString(R.string.def_company_name)
                    )
                )
                val inputFilterCompany =
                    arrayOf(InputFilter.LengthFilter(20), InputFilter { source, start, end, dest, dstart, dend -> null })
                binding.edtTitle.filters = inputFilterCompany
                // Company fields use a different accepted-character set, from
                // R.string.digitsStrAlphabets, than project and plot.
                binding.edtTitle.keyListener = DigitsKeyListener.getInstance(getString(R.string.digitsStrAlphabets))
                binding.edtTitle.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                binding.edtText.filters = inputFilterCompany
                binding.edtText.keyListener = DigitsKeyListener.getInstance(getString(R.string.digitsStrAlphabets))
                binding.edtText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                binding.edtTitle.isCursorVisible = false
                binding.edtTitle.isFocusableInTouchMode = false

                prepareCompanyList()
                valuePosition = prefs.getInt("company_value_position", 0)

                // Works like "note_empty", but in this file the flag is only ever written as
                // false, in saveData and onBackPressed.
                if (prefs.getBoolean("company_empty", false))
                    valuePosition = -1

                binding.edtText.setText("")
                if (itemList.isNotEmpty() && valuePosition != -1)
                    binding.edtText.setText(itemList[valuePosition].title)
                formatsAdapter.itemList = itemList
                formatsAdapter.checkedPosition = valuePosition
            }
            "altitude" -> {
                binding.txtTitleToolbar.text = ctx.getString(R.string.altitude)
                binding.rlTop.visibility = View.GONE
                prepareAltitudeList()
                valuePosition = prefs.getInt("altitude_value_position", 0)
                formatsAdapter.itemList = itemList
                formatsAdapter.checkedPosition = valuePosition
            }
        }

        // The listener is attached after the list and index are final, so the first callback sees
        // the restored state.
        formatsAdapter.formatItemSelectListener = this

        // A non-null payload lets the adapter do a partial bind of only the checked row instead of
        // a full rebind.
        formatsAdapter.notifyItemChanged(formatsAdapter.checkedPosition, Any())
    }

    /**
     * Each font becomes a row titled with its typeface name. The "-" fills the second field, as in
     * every list except the lat/long one.
     */
    private fun populateFontsList() {
        itemList = mutableListOf()
        val fontsArray = getAllFontStyles(ctx)
        for (font: FontsData in fontsArray) {
            val fontItem = ItemFormatModel(font.typeFaceName, "-")
            itemList.add(fontItem)
        }
    }

    /**
     * Rows follow the order of getAllDateFormats, each showing the pattern rendered by
     * getDateTimeFormatStr. The saved "date_value_position" refers to that order.
     */
    private fun prepareDateFormatList() {
        itemList = mutableListOf()
        val dfArray = getAllDateFormats(ctx)
        for (df: DateFormatModel in dfArray) {
            val dfData = ItemFormatModel(getDateTimeFormatStr(df.dateFormat), "-")
            itemList.add(dfData)
        }
    }

    private fun preparePhotoRefList() {
        itemList = mutableListOf()
        // Uses the locally saved list only when remote config returns nothing and a saved list
        // exists. In every other case it uses the remote entries, converting each value with
        // toString, even if that list is empty.
        if(RemoteConfigUtils.getPhotoRefList().isEmpty() && prefs.getPhotoRefList().isNotEmpty()){
            val photoRefList = prefs.getPhotoRefList()
            Log.e("TAG", "showStampSettingsPopup: "+photoRefList.size)
            for (photoRef in photoRefList) {
                val photoRefItem = ItemFormatModel(photoRef, "-")
                itemList.add(photoRefItem)
            }
        }else {
            for (photoRef in RemoteConfigUtils.getPhotoRefList()) {
                val photoRefItem = ItemFormatModel(photoRef.value.toString(), "-")
                itemList.add(photoRefItem)
            }
        }
    }

    /**
     * Copies the first stored company into edtText. An empty table leaves both itemList and the
     * text untouched.
     */
    @Suppress("SameParameterValue")
    fun prepareCompanyList() {
        itemList = mutableListOf()
        val companyList = helper.getCompanyList()
        if (companyList.isNotEmpty()) {
            binding.edtText.setText(companyList[0].title)
            for (company: ItemModel in companyList) {
                itemList.add(ItemFormatModel(company.title, "-"))
            }
        }
    }

    /**
     * Reads projectList[0] with no size check, so at least one project is expected from the
     * helper.
     */
    fun prepareProjectList() {
        itemList = mutableListOf()
        val projectList = helper.getProjectList()

        Log.e("TAG", "prepareProjectList: "+projectList[0].title )
        binding.edtText.setText(projectList[0].title)
        for (project: ItemModel in projectList) {
            itemList.add(ItemFormatModel(project.title, "-"))
        }
    }

    /**
     * Like projects, the first plot is read without a check, so the helper must return at least
     * one.
     */
    fun preparePlotList() {
        itemList = mutableListOf()
        val plotList = helper.getPlotList()
        binding.edtText.setText(plotList[0].title)
        for (plot: ItemModel in plotList) {
            itemList.add(ItemFormatModel(plot.title, "-"))
        }
    }

    /**
     * Mirrors prepareCompanyList: an empty note table gives an empty itemList, which setItems
     * treats as nothing to preselect.
     */
    fun prepareNoteList() {
        itemList = mutableListOf()
        val noteList = helper.getNoteList()
        if (noteList.isNotEmpty()) {
            binding.edtText.setText(noteList[0].title)
            for (note: ItemModel in noteList) {
                itemList.add(ItemFormatModel(note.title, "-"))
            }
        }
    }

    /**
     * Each row pairs a format name with the current position rendered in that format. Row order
     * defines the indices saved as "latlong_value_position", so reordering rows changes what a
     * saved index means. lat and lng must parse as Double, so getLatLong() has to return two
     * numeric space-separated tokens here.
     */
    private fun prepareLatLongList() {
        itemList = mutableListOf()

        val location = getLatLong()
        lat = location.split(" ")[0]
        lng = location.split(" ")[1]

        itemList.add(
            ItemFormatModel(
                "Decimal",
                getLatLongFormatted(0)
            )
        )
        itemList.add(
            ItemFormatModel(
                "Dec Degs",
                LatLngUtils.getConvertedDD(lat.toDouble(), lng.toDouble())
            )
        )
        itemList.add(
            ItemFormatModel(
                "Dec Degs Micro",
                LatLngUtils.getConvertedDDMicro(lat.toDouble(), lng.toDouble())
            )
        )
        itemList.add(
            ItemFormatModel(
                "Dec Mins",
                LatLngUtils.getConvertedDecMins(lat.toDouble(), lng.toDouble())
            )
        )
        itemList.add(
            ItemFormatModel(
                "Deg Mins Secs",
                LatLngUtils.getConvertedDMS(lat.toDouble(), lng.toDouble())
            )
        )
        itemList.add(
            ItemFormatModel(
                "Dec Mins Secs",
                LatLngUtils.getConvertedDecMinSec(lat.toDouble(), lng.toDouble())
            )
        )
        itemList.add(
            ItemFormatModel(
                "UTM",
                LatLngUtils.getConvertedUTM(lat.toDouble(), lng.toDouble())
            )
        )
    }

    /**
     * The order Terrain, Hybrid, Normal, Satellite fixes the saved "map_position" indices 0 to 3.
     */
    private fun prepareMapList() {
        itemList = mutableListOf()
        itemList.add(
            ItemFormatModel("Terrain", "-", R.drawable.map_terrain)
        )
        itemList.add(
            ItemFormatModel("Hybrid", "-", R.drawable.map_hybrid)
        )
        itemList.add(
            ItemFormatModel("Normal", "-", R.drawable.map_normal)
        )
        itemList.add(
            ItemFormatModel("Satellite", "-", R.drawable.map_satellite)
        )
    }

    private fun prepareAltitudeList() {
        itemList = mutableListOf()
        Log.e("TAG", "prepareAltitudeList: "+getAltitude() )
        // The pattern "+#,##0.00;-#" puts "+" before non-negative values and "-" before negative
        // ones, with grouping and two decimals: 1234.5 gives "+1,234.50 m".
        val meters = DecimalFormat("+#,##0.00;-#").format(getAltitude().toDouble()) + " m"
        // Converts meters to feet with a factor of 3.28: 100 m gives "+328.00 ft".
        val feet = DecimalFormat("+#,##0.00;-#").format(getAltitude().toDouble() * 3.28) + " ft"
        itemList.add(
            ItemFormatModel(
                if(meters.startsWith("+"))meters.split("+")[1] else meters,
                "-",
            )
        )
        itemList.add(
            ItemFormatModel(
                if(feet.startsWith("+"))feet.split("+")[1] else feet,
                "-",
            )
        )
    }

    /**
     * Plain list items write valuePosition straight to their pref key. Text items validate and
     * store inside a main-thread coroutine. photo_ref has no branch, because onFormatClickedPhoto
     * stores it.
     */
    private fun saveData() {
        when (itemName) {
            "project" -> {
                // Runs on the main dispatcher, so view reads are allowed, and return@launch stops
                // the remaining writes after a validation error. The switch state is written
                // before validation, so it persists even when a field is blank.
                lifecycleScope.launch(Dispatchers.Main) {
                    prefs.putBoolean("project_title_switch", binding.switchTitle.isChecked)
                    // A blank or whitespace-only title shows an error and stops. Any other title
                    // is stored as typed, untrimmed.
                    if (binding.edtTitle.text != null && binding.edtTitle.text.toString()
                            .trim().isEmpty()
                    ) {
                        binding.edtTitle.error = ctx.getString(R.string.error_empty_et)
                        return@launch
                    } else if (binding.edtTitle.text != null) {
                        prefs.putString(
                            "project_name",
                            binding.edtTitle.text.toString()
                        )
                    }
                    if (binding.edtText.text != null && binding.edtText.text.toString()
                            .trim().isEmpty()
                    ) {
                        binding.edtText.error = ctx.getString(R.string.error_empty_et)
                        return@launch
                    } else if (binding.edtText.text != null) {
                        val projectItem = ItemFormatModel(binding.edtText.text.toString(), "-")

                        // An existing title selects its first matching index. A new title is
                        // appended, every title in the list is passed to helper.addProject, and
                        // the position is set to 0 rather than to the appended row.
                        if (itemList.any { it.title == projectItem.title }) {
                            for (i in itemList.indices) {
                                if (itemList[i].title == binding.edtText.text.toString()) {
                                    valuePosition = i
                                    break
                                }
                            }
                        } else {
                            itemList.add(projectItem)
                            for (item in itemList) {
                                helper.addProject(item.title)
                            }
                            valuePosition = 0
                        }

                        // setItems reads this index back against whatever list the helper returns
                        // next time.
                        prefs.putInt("project_value_position", valuePosition)

                    }
                }
            }
            "latlong" -> prefs.putInt("latlong_value_position", valuePosition)
            "altitude" -> prefs.putInt("altitude_value_position", valuePosition)
            "map" -> prefs.putInt("map_position", valuePosition)
            "date" -> prefs.putInt("date_value_position", valuePosition)
            "fontStyle" -> prefs.putInt("fontStyle_position", valuePosition)
            "note" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Stores the switch under "note_title_switch", the key onBackPressed compares
                    // against.
                    prefs.putBoolean("note_title_switch", binding.switchTitle.isChecked)
                    if (binding.edtText.text != null && binding.edtText.text.toString().trim().isEmpty()
                    ) {
                        binding.edtText.error = ctx.getString(R.string.error_empty_et)
                        return@launch
                    } else if (binding.edtText.text != null) {
                        val noteItem = ItemFormatModel(binding.edtText.text.toString(), "-")


                        if (itemList.any { it.title == noteItem.title }) {
                            for (i in itemList.indices) {
                                if (itemList[i].title == binding.edtText.text.toString()) {
                                    valuePosition = i
                                    break
                                }
                            }
                        } else {
                            itemList.add(noteItem)
                            for (item in itemList) {
                                helper.addNote(item.title)
                            }
                            valuePosition = 0
                        }

                        prefs.putInt("note_value_position", valuePosition)
                        // A non-blank saved note clears the empty flag, so setItems restores the
                        // selection next time.
                        prefs.putBoolean("note_empty", false)
                        Log.e("TAG", "saveDataNote: $valuePosition")
                    }
                }
            }
            "plot" -> {
                // Follows the same steps as the project branch, using the plot keys and
                // helper.addPlot.
                lifecycleScope.launch(Dispatchers.Main) {
                    prefs.putBoolean("plot_title_switch", binding.switchTitle.isChecked)
                    if (binding.edtTitle.text != null && binding.edtTitle.text.toString()
                            .trim().isEmpty()
                    ) {
                        binding.edtTitle.error = ctx.getString(R.string.error_empty_et)
                        return@launch
                    } else if (binding.edtTitle.text != null) {
                        prefs.putString(
                            "plot_name",
                            binding.edtTitle.text.toString()
                        )
                    }
                    if (binding.edtText.text != null && binding.edtText.text.toString()
                            .trim().isEmpty()
                    ) {
                        binding.edtText.error = ctx.getString(R.string.error_empty_et)
                        return@launch
                    } else if (binding.edtText.text != null) {
                        val plotItem = ItemFormatModel(binding.edtText.text.toString(), "-")

                        if (itemList.any { it.title == plotItem.title }) {
                            for (i in itemList.indices) {
                                if (itemList[i].title == binding.edtText.text.toString()) {
                                    valuePosition = i
                                    break
                                }
                            }
                        } else {
                            itemList.add(plotItem)
                            for (item in itemList) {
                                helper.addPlot(item.title)
                            }
                            valuePosition = 0
                        }

                        prefs.putInt("plot_value_position", valuePosition)
                    }
                }
            }
            "company" -> {
                // Same validation as project. Note that the braceless else-if below guards only
                // the name write, and the text check after it always runs.
                lifecycleScope.launch(Dispatchers.Main) {
                    prefs.putBoolean("company_title_switch", binding.switchTitle.isChecked)
                    if (binding.edtTitle.text != null && binding.edtTitle.text.toString()
                            .trim().isEmpty()
                    ) {
                        binding.edtTitle.error = ctx.getString(R.string.error_empty_et)
                        return@launch
                    } else if (binding.edtTitle.text != null)
                        prefs.putString(
                            "company_name",
                            binding.edtTitle.text.toString()
                        )

                    if (binding.edtText.text != null && binding.edtText.text.toString()
                            .trim().isEmpty()
                    ) {
                        binding.edtText.error = ctx.getString(R.string.error_empty_et)
                        return@launch
                    } else if (binding.edtText.text != null) {
                        val data = ItemFormatModel(binding.edtText.text.toString(), "-")

                        // The duplicate check compares exact titles, so "Acme" and "Acme " count
                        // as different entries.
                        val exists = itemList.any { it.title == data.title }
                        Log.e("TAG", "saveData: $exists")

                        if (exists) {
                            for (i in itemList.indices) {
                                if (itemList[i].title == binding.edtText.text.toString()) {
                                    valuePosition = i
                                    break
                                }
                            }
                        } else {
                            itemList.add(data)
                            for (item in itemList) {
                                helper.addCompany(item.title)
                            }
                            valuePosition = 0
                        }
                        Log.e("TAG", "saveData: $valuePosition")
                        prefs.putInt("company_value_position", valuePosition)
                        // Clears the company empty flag whenever a non-blank company is saved.
                        prefs.putBoolean("company_empty", false)
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard, then branches by item name. For text items, navigation happens only when
     * the required fields are non-blank. Otherwise saveData flags the field and the screen stays
     * open.
     */
    override fun onBackPressed() {

        hideKeyboard(ctx, requireActivity().window.decorView)
        when (itemName) {
            "note" -> {
                // A changed switch, compared with the stored value (default true), saves and
                // leaves immediately without touching the ad counter.
                if (binding.switchTitle.isChecked != prefs.getBoolean(
                        "${itemName}_title_switch",
                        true
                    )
                ) {
                    saveData()
                    return continueExecution() // once: navigating twice fails
                }
                if (binding.edtText.text != null && binding.edtText.text.toString().trim().isNotEmpty()) {
                    // The counter lives in AdsUtils, shared across settings exits. When it reaches
                    // 3 and ads are allowed, loadInterstitial is called instead of
                    // continueExecution and the counter resets. Counts 1 and 2 navigate directly;
                    // count 3 loads the ad.
                    AdsUtils.clickCountSettings += 1
                    if (NetworkState.isOnline() && AdsUtils.clickCountSettings == 3 &&
                        !prefs.getBoolean("hasSubscription", false) && RemoteConfigUtils.canShowAds()) {
                        prefs.putBoolean("note_empty", false)
                        saveData()
                        AdsUtils.clickCountSettings = 0
                        loadInterstitial(resources.getString(R.string.interstitial_3rd_click))
                    } else {
                        prefs.putBoolean("note_empty", false)
                        saveData()
                        continueExecution()
                    }
                } else if (binding.edtText.text != null) {
                    AdsUtils.clickCountSettings += 1
                    if (NetworkState.isOnline() && AdsUtils.clickCountSettings == 3 &&
                        !prefs.getBoolean("hasSubscription", false) && RemoteConfigUtils.canShowAds()) {
                        prefs.putBoolean("note_empty", true)
                        AdsUtils.clickCountSettings = 0
                        loadInterstitial(resources.getString(R.string.interstitial_3rd_click))
                    } else {
                        prefs.putBoolean("note_empty", true)
                        continueExecution()
                    }
                }
            }
            "company" -> {
                if (binding.edtTitle.text != null && binding.edtTitle.text.toString().trim().isNotEmpty()) {
                    if (binding.edtText.text != null && binding.edtText.text.toString().trim().isNotEmpty()) {
                        AdsUtils.clickCountSettings += 1
                        if (NetworkState.isOnline() && AdsUtils.clickCountSettings == 3 &&
                            !prefs.getBoolean(
                                "hasSubscription",
                                false
                            ) && RemoteConfigUtils.canShowAds()
                        ) {
                            prefs.putBoolean("company_empty", false)
                            saveData()
                            AdsUtils.clickCountSettings = 0
                            loadInterstitial(resources.getString(R.string.interstitial_3rd_click))
                        } else {
                            saveData()
                            continueExecution()
                        }
                    } else if (binding.edtText.text != null) {
                        saveData()
                    }
                } else if (binding.edtTitle.text != null) {
                    saveData()
                }
            }
            "plot" -> {
                if (binding.edtTitle.text != null && binding.edtTitle.text.toString().trim().isNotEmpty()) {
                    if (binding.edtText.text != null && binding.edtText.text.toString().trim().isNotEmpty()) {
                        AdsUtils.clickCountSettings += 1
                        if (NetworkState.isOnline() && AdsUtils.clickCountSettings == 3 &&
                            !prefs.getBoolean(
                                "hasSubscription",
                                false
                            ) && RemoteConfigUtils.canShowAds()
                        ) {
                            saveData()
                            AdsUtils.clickCountSettings = 0
                            loadInterstitial(resources.getString(R.string.interstitial_3rd_click))
                        } else {
                            saveData()
                            continueExecution()
                        }
                    } else if (binding.edtText.text != null) {
                        saveData()
                    }
                } else if (binding.edtTitle.text != null) {
                    saveData()
                }
            }
            "project" -> {
                if (binding.edtTitle.text != null && binding.edtTitle.text.toString().trim().isNotEmpty()) {
                    if (binding.edtText.text != null && binding.edtText.text.toString().trim().isNotEmpty()) {
                        AdsUtils.clickCountSettings += 1
                        if (NetworkState.isOnline() && AdsUtils.clickCountSettings == 3 &&
                            !prefs.getBoolean(
                                "hasSubscription",
                                false
                            ) && RemoteConfigUtils.canShowAds()
                        ) {
                            saveData()
                            AdsUtils.clickCountSettings = 0
                            loadInterstitial(resources.getString(R.string.interstitial_3rd_click))
                        } else {
                            saveData()
                            continueExecution()
                        }
                    } else if (binding.edtText.text != null) {
                        saveData()
                    }
                } else if (binding.edtTitle.text != null) {
                    saveData()
                }
            }
            else -> {
                // For plain lists, the first back press closes an open search and clears its
                // query. Only the next press counts toward the ad.
                if (binding.searchView.visibility == View.VISIBLE) {
                    binding.searchView.setQuery("", true)
                    binding.searchView.visibility = View.GONE
                    binding.llTitle.visibility = View.VISIBLE
                    binding.imgSearch.visibility = View.VISIBLE
                } else {
                    AdsUtils.clickCountSettings += 1
                    if (NetworkState.isOnline() && AdsUtils.clickCountSettings == 3 &&
                        !prefs.getBoolean(
                            "hasSubscription",
                            false
                        ) && RemoteConfigUtils.canShowAds()
                    ) {
                        // This save writes valuePosition for the plain list items. The direct path
                        // skips saving, relying on earlier taps that already saved through
                        // onFormatClicked or onFormatClickedPhoto.
                        saveData()
                        AdsUtils.clickCountSettings = 0
                        loadInterstitial(resources.getString(R.string.interstitial_3rd_click))
                    } else {
                        continueExecution()
                    }
                }
            }
        }
    }

    /**
     * Copies the tapped row's title into edtText before saving, so the text-item branches find it
     * in itemList and store its index. Plain lists store the position directly.
     */
    override fun onFormatClicked(position: Int) {
        valuePosition = position
        binding.edtText.setText(itemList[valuePosition].title)
        saveData()
    }

    /**
     * Photo reference taps store the position at once, without saveData. The search view collapses
     * only when its query is blank, so an active search stays open.
     */
    override fun onFormatClickedPhoto(position: Int, text: String) {
        valuePosition = position
        Log.e("TAG", "onFormatClickedPhoto: $valuePosition - $text")
        prefs.putInt("photo_ref_value_position", valuePosition)
        formatsAdapter.selectedText = text
        with(binding) {
            if (searchView.query.toString().trim() == "") {
                searchView.visibility = View.GONE
                llTitle.visibility = View.VISIBLE
                imgSearch.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Picks the navigation action by item name. A photo reference opened with item_parent "camera"
     * returns home, and every other case goes to the config or stamp settings screen.
     */
    override fun continueExecution() {
        when (itemName) {
            "fontStyle" -> view?.let {
                Navigation.findNavController(it).navigate(R.id.action_format_selection_to_ui_config)
            }

            "photo_ref" -> {

                if (arguments?.getString("item_parent") == "camera")
                    view?.let {
                        Navigation.findNavController(it).navigate(R.id.action_photo_ref_to_home)
                    }
                else
                    view?.let {
                        Navigation.findNavController(it).navigate(R.id.action_format_selection_to_stamp_settings)
                    }
            }

            else -> view?.let {
                Navigation.findNavController(it).navigate(R.id.action_format_selection_to_stamp_settings)
            }

        }
    }

    companion object {
        /**
         * Sets only "item_name" and no "item_parent", so a photo_ref screen created here navigates
         * to stamp settings when it finishes.
         */
        fun newInstance(itemName: String): ItemFormatSelectionFragment {
            return ItemFormatSelectionFragment().apply {
                this.arguments = Bundle().apply {
                    putString("item_name", itemName)
                }
            }
        }
    }

    override fun onDestroy() {
        // The banner is destroyed before the fragment's own teardown runs.
        AdsUtils.destroyBanner()
        super.onDestroy()
    }


}
