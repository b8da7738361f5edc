/*
 * Follows the first-run route from splash to pro to main. It then starts a second splash in the
 * same test, which must go straight to MainActivity.
 */
package com.belremex.mysitewitness.ui.activities

import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.nextScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// the splash shows the version and routes after the pro check
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun firstRunOnlineGoesToProAndLaterRunsToMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(splash.getString(R.string.txt_version, "1.0"), splash.binding.txtVersion.text.toString())
        assertEquals(ProActivity::class.java.name, nextScreen(splash).component?.className)

        val pro = Robolectric.buildActivity(ProActivity::class.java).setup().get()
        // Closing the pro screen without buying must lead to MainActivity.
        pro.binding.imgClose.performClick()
        assertEquals(MainActivity::class.java.name, nextScreen(pro).component?.className)

        val later = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextScreen(later).component?.className)
    }
}
