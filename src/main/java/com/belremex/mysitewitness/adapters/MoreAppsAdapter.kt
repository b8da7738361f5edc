/*
 * Lists the other apps supplied by remote config as cards with an icon, a title and a feature
 * graphic. Each card sizes its graphic once, when its holder is created, using a phone or tablet
 * height. A tap launches the app if the package manager finds it installed. Otherwise it opens a
 * store link built from the app's short URL and package name.
 */
package com.belremex.mysitewitness.adapters

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.ItemMoreAppsBinding
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.widgets.OnSingleClickListener

class MoreAppsAdapter(
    var context: Context,
    private val moreAppsList: ArrayList<RemoteConfigUtils.Companion.MoreAppsData.MoreAppsDetails>,
) :
    RecyclerView.Adapter<MoreAppsAdapter.VH>() {

    /**
     * Reassigned on every onCreateViewHolder call; binding code uses holder.binding, not this
     * field.
     */
    lateinit var binding: ItemMoreAppsBinding

    class VH(var binding: ItemMoreAppsBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs once per holder, so the height and margin are not recomputed each time a recycled
         * card is bound.
         */
        init {

            val phoneHeight = binding.root.context.resources.getDimensionPixelSize(R.dimen.more_phone_height)
            val tabHeight = binding.root.context.resources.getDimensionPixelSize(R.dimen.more_tab_height)

            val height = if (itemView.context.isTablet()){
               tabHeight
            } else phoneHeight

            // Replaces the graphic's layout params with full width, a device-dependent height and
            // an 8dp top margin.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            layoutParams.topMargin = binding.root.resources.getDimensionPixelSize(R.dimen.dp_8)
            binding.appFaturedGraphics.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        binding = ItemMoreAppsBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val appDetails = moreAppsList[position]
        Glide.with(context)
            .load(appDetails.app_icon_url)
            .into(holder.binding.appImg)

        Glide.with(context)
            .load(appDetails.app_feature_graphic)
            .into(holder.binding.appFaturedGraphics)

        holder.binding.appTitle.text = appDetails.app_name

        holder.binding.root.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
               // The package name and short URL are force-unwrapped, so every remote-config entry
               // must provide them or the tap throws.
               if(isAppInstalled(context, appDetails.app_package_name!!)){
                   openApp(context, appDetails.app_package_name!!)
               }else{
                   openPlayStore(context,appDetails.app_short_url!!,appDetails.app_package_name!!)
               }
            }
        })
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        return try {
            // getPackageInfo throws when the package is not found; any exception is treated as not
            // installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun openApp(context: Context, packageName: String) {
        val intent: Intent
        try {
            // Any failure while building or starting the launch intent is only printed, so the tap
            // then does nothing visible.
            intent = Intent(context.packageManager.getLaunchIntentForPackage(packageName))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openPlayStore(context: Context, app_short_url: String, packageName: String) {
        // The package name is appended directly to the short URL with nothing in between, so the
        // short URL must already end where the package name belongs. Unlike openApp, failures here
        // are not caught.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$app_short_url$packageName")))
    }

    override fun getItemCount(): Int {
        return moreAppsList.size
    }
}
