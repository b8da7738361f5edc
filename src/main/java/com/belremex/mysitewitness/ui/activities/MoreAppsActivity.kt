/*
 * Shows a two-column grid of other apps whose details come from RemoteConfigUtils. onCreate forces
 * English, sets up the toolbar and grid, and then reads the cached list. A non-empty list goes to
 * populateMoreApps, which hides the progress bar and attaches MoreAppsAdapter. An empty list
 * starts a remote config fetch instead.
 */
package com.belremex.mysitewitness.ui.activities

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.adapters.MoreAppsAdapter
import com.belremex.mysitewitness.databinding.ActivityMoreAppsBinding
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils.Companion.MoreAppsData.MoreAppsDetails
import com.belremex.mysitewitness.utils.setLocale
import com.belremex.mysitewitness.widgets.RecyclerViewItemDecoration
import java.util.Locale

class MoreAppsActivity : AppCompatActivity() {
    lateinit var binding: ActivityMoreAppsBinding
    lateinit var moreAppsAdapter: MoreAppsAdapter
    private lateinit var moreAppsDetails: ArrayList<MoreAppsDetails>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is set before inflation so that the layout and the getString calls below
        // resolve English resources.
        setLocale(this, Locale.ENGLISH.toLanguageTag())
        binding = ActivityMoreAppsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.layoutToolbar.imgSave.visibility = View.GONE
        binding.layoutToolbar.txtTitle.text = getString(R.string.more_apps)
        binding.layoutToolbar.imgBack.setOnClickListener { onBackPressed() }
        binding.progressBar.visibility = View.VISIBLE
        // The 2 passed to setRecyclerViewMargin below matches this column count.
        val layoutManager = GridLayoutManager(this, 2)
        val decoration = RecyclerViewItemDecoration(this, 1)
        decoration.setDrawable(ColorDrawable(Color.TRANSPARENT))
        decoration.setRecyclerViewMargin(resources.getDimensionPixelSize(R.dimen.dp_8), 2, false)
        binding.rvMoreApps.addItemDecoration(decoration)
        binding.rvMoreApps.layoutManager = layoutManager
        binding.rvMoreApps.setHasFixedSize(true)
        try {
            moreAppsDetails = RemoteConfigUtils.getMoreApps()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (moreAppsDetails.size > 0) {
            populateMoreApps()
        } else {
            fetchMoreApps()
        }
    }

    /**
     * Only starts the remote config fetch and passes this activity in. Nothing here reads the list
     * again, and the progress bar stays visible because only populateMoreApps hides it.
     */
    private fun fetchMoreApps() {
        RemoteConfigUtils.fetchDataFromRemoteConfig(this@MoreAppsActivity)
    }

    /**
     * Hides the loading indicator and binds the current moreAppsDetails list to a new adapter, so
     * it must run only after that list has been assigned.
     */
    private fun populateMoreApps() {
        binding.progressBar.visibility = View.GONE
        moreAppsAdapter =
            MoreAppsAdapter(this, moreAppsDetails)
        binding.rvMoreApps.adapter = moreAppsAdapter
    }

    /**
     * Back presses from the system or from the toolbar arrow both simply finish this activity.
     */
    override fun onBackPressed() {
        finish()
    }
}
