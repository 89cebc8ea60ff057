package com.talmetor.app123486

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.LinearLayout
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The start command (see README): runs the app under Robolectric against the stub store server,
 * opens the launcher, waits for the store to load, prints the texts on screen and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        val server = startStore()
        val activity = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        waitUntil { activity.findViewById<LinearLayout>(R.id.bottomBar)!!.childCount > 0 }
        println("Store link: ${server.storeLink}")
        println("On screen: " + texts(activity.window.decorView))
        shot(activity, "target/start.png")
        settle()
        server.stop()
    }
}

/** Draws the activity's window into a PNG file. */
fun shot(activity: Activity, file: String) {
    val view = activity.window.decorView
    waitUntil { view.width > 0 }
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screenshot: $file")
}
