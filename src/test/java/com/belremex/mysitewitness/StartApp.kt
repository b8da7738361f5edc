package com.belremex.mysitewitness

import android.app.Activity
import android.graphics.Bitmap
import androidx.core.view.drawToBitmap
import com.belremex.mysitewitness.ui.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

// The README's start command: runs the app from its launcher as a user would, follows the screens it
// routes to, prints each one with its visible texts and writes a PNG of it under target/screens/.
// Not part of the default test run (its name doesn't end in Test). -Dreturning=true starts as a
// returning user with the camera, location and storage permissions granted.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        if (System.getProperty("returning") == "true") returningUser()
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        for (screen in 1..3) {
            idle(5)
            show(screen, activity)
            val next = (1..100).firstNotNullOfOrNull {
                idle(1)
                shadowOf(activity).nextStartedActivity
            } ?: break
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
        }
    }

    private fun show(screen: Int, activity: Activity) {
        val root = activity.window.decorView
        println("Screen $screen: ${activity.javaClass.simpleName}")
        visibleTexts(root).forEach { println("  \"$it\"") }
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { root.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: $file")
    }
}
