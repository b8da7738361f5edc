package com.belremex.mysitewitness

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belremex.mysitewitness.services.LocationHelperService
import com.belremex.mysitewitness.ui.activities.MainActivity
import com.belremex.mysitewitness.ui.fragments.CameraFragment
import com.belremex.mysitewitness.utils.SharedPrefsManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// What Android does for the app and Robolectric leaves to the test: time passing on the main
// looper, the user granting permissions, and binding the app's location service.

fun idle(steps: Int = 10) = repeat(steps) {
    Thread.sleep(20)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
}

// the next activity a screen starts, waiting for its handlers and background threads
fun nextScreen(activity: Activity): Intent = (1..100).firstNotNullOf {
    idle(1)
    shadowOf(activity).nextStartedActivity
}

// a returning user who granted the app's permissions, with the location service bindable
fun returningUser() {
    val app = RuntimeEnvironment.getApplication()
    SharedPrefsManager.newInstance(app).putBoolean("firstTime", false)
    shadowOf(app).grantPermissions(*app.packageManager
        .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
    val service = Robolectric.setupService(LocationHelperService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, LocationHelperService::class.java), service.onBind(Intent()))
}

// MainActivity showing the camera screen, as a returning user sees it
fun openCamera(): CameraFragment {
    returningUser()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    return main.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.fragments.first() as CameraFragment
}

// the texts a user sees in a view
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
