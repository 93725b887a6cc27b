package com.rentatro.chongdichuxing.driver

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.rentatro.chongdichuxing.driver.ui.activity.Activity_In
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.FileOutputStream

/**
 * The app's start, run by the README's start command (not part of the test run): the launcher
 * activity under Robolectric against the backend stand-in; prints the texts on screen and saves
 * target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    @Test
    fun start() {
        println("Backend stand-in: " + backend.baseUrl())
        val activity = Robolectric.buildActivity(Activity_In::class.java).setup().get()
        // The condition already holds, so the main looper runs once and posted work finishes
        // before the screen is read.
        waitUntil { true }
        println("On screen: " + shown(activity))
        println("Dialog: " + dialogTexts())
        val bmp = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.window?.decorView).forEach { root ->
            root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 540, root.measuredHeight)
            canvas.save()
            // Centres each root vertically: a dialog 400 px tall is drawn from y 280, that is (960
            // - 400) / 2.
            canvas.translate(0f, (960 - root.measuredHeight) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        FileOutputStream("target/screen.png").use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }
}
