/*
 * Keeps the camera screen's buttons in step with the navigation drawer and runs the drawer entry
 * the user chose only after the drawer has closed. Opening the drawer folds away the settings
 * popup and turns the menu button. Closing turns it back, resets the drawer selection, acts on
 * fragment.drawerItem and then clears it to -1, so the fragment must set drawerItem before the
 * close for an entry to run.
 */
package com.belremex.mysitewitness.ui.fragments

import android.content.Intent
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity

import com.google.android.material.snackbar.Snackbar
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.ui.activities.MoreAppsActivity
import com.belremex.mysitewitness.ui.activities.PrivacyPolicyActivity
import com.belremex.mysitewitness.ui.activities.ProActivity
import com.belremex.mysitewitness.utils.circularClose
import com.belremex.mysitewitness.utils.rotateView
import com.belremex.mysitewitness.utils.NetworkState

/**
 * No toolbar is passed, and the same app_name string serves as both the open and the close
 * accessibility description.
 */
class CameraDrawerToggle(
    private val fragment: CameraFragment, activity: FragmentActivity,
    drawerLayout: DrawerLayout,
) :
    ActionBarDrawerToggle(
        activity,
        drawerLayout, null, R.string.app_name, R.string.app_name
    ) {
    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        // The settings popup is closed only if its button is showing: the circular animation
        // collapses toward btnSettings, and the button turns back from 180 to 0 degrees.
        if (fragment.binding.btnSettings.visibility == View.VISIBLE) {
            fragment.binding.flSettingsPopup.circularClose(
                fragment.binding.btnSettings,
                HideDummyViewAction(
                    fragment
                )
            )
            fragment.binding.btnSettings.rotateView(180F, 0F)
        }
        // The menu button turns from 0 to -180 degrees while the drawer opens, and onDrawerClosed
        // runs the reverse turn.
        fragment.binding.btnMenu.rotateView(
            0F,
            -180F
        )
    }

    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        fragment.binding.btnMenu.rotateView(
            -180F,
            0F
        )
        fragment.selectDrawerItem(0)
        // Run the action of the drawer entry picked before the drawer closed
        if (fragment.drawerItem != -1) {
            when (fragment.drawerItem) {
                // Entries 1, 4 and 5 open an activity only when online and otherwise show a short
                // snackbar asking to enable internet; values outside 1 to 5 do nothing.
                1 -> if (NetworkState.isOnline()) {
                    fragment.startActivity(
                        Intent(
                            fragment.ctx,
                            MoreAppsActivity::class.java
                        )
                    )
                } else Snackbar.make(
                    fragment.binding.root,
                    fragment.getString(R.string.text_enable_internet),
                    Snackbar.LENGTH_SHORT
                ).show()

                2 -> fragment.openRatingDialog()
                3 -> fragment.openShareIntent()
                4 -> if (NetworkState.isOnline()) {
                    fragment.startActivity(
                        Intent(
                            fragment.ctx,
                            PrivacyPolicyActivity::class.java
                        )
                    )
                } else Snackbar.make(
                    fragment.binding.root,
                    fragment.ctx.getString(R.string.text_enable_internet),
                    Snackbar.LENGTH_SHORT
                ).show()

                5 -> if (NetworkState.isOnline()) {
                    fragment.startActivity(Intent(fragment.ctx, ProActivity::class.java))
                } else Snackbar.make(
                    fragment.binding.root,
                    fragment.ctx.getString(R.string.text_enable_internet),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
        // Cleared after every close so that a later close with no new pick does not repeat the
        // last action.
        fragment.drawerItem = -1
    }

}
