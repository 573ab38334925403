/*
 * Drives the drawing pad fragment inside a Robolectric activity with native graphics, so the pad's
 * bitmap holds real pixels that can be read back. The nested Host activity counts submit
 * callbacks. Setup fakes media durations and grants storage write permission, and teardown closes
 * every screen opened through StartDriver. The single test adds DrawingInitialFragment and checks
 * where the pad sits. It then picks red, sends a down, move and up touch sequence through the
 * window, and checks two sample pixels after the stroke, after undo, after redo and after submit.
 */
package com.meltalio.drawpadcore

import android.Manifest
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.meltalio.drawpadcore.widget.DrawView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import start.StartDriver

/** The older drawing pad under its host, on a phone: a stroke drawn by touch in the chosen colour, undone and redone, then "all done". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingPadFragmentTest {
    /**
     * submitted counts calls to onSubmitActivity, so the test can check that exactly one submit
     * took place, and onClickHome does nothing.
     */
    class Host : FragmentActivity(), DrawingPadFragment.OnSubmitButton {
        var submitted = 0
        override fun onClickHome() {}
        override fun onSubmitActivity() { submitted++ }
    }

    @Before
    fun soundsAndStorage() {
        // Every MediaPlayer data source reports a 100 ms duration with no preparation delay, so
        // sounds can prepare without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }
        // Grants the permission to the application, so a check for WRITE_EXTERNAL_STORAGE reports
        // it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    /**
     * getLocationInWindow fills [x, y] of the top-left corner, so y plus height is the bottom
     * edge, e.g. a top of 200 with a height of 50 gives 250.
     */
    private fun View.bottomInWindow() = IntArray(2).also(::getLocationInWindow)[1] + height

    @Test
    fun aStrokeIsDrawnAndTheDrawingSubmitted() {
        val host = StartDriver.setUp(Host::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DrawingInitialFragment.newInstance(null)).commitNow()
        // Runs work still posted to the main looper, such as layout, before any positions are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val pad = host.findViewById<DrawView>(R.id.draw_view)
        // The area to draw in fills the screen below the tools.
        val at = IntArray(2).also(pad::getLocationInWindow)
        assertEquals(host.findViewById<View>(R.id.image_draw_undo).bottomInWindow(), at[1])
        assertEquals(host.findViewById<View>(android.R.id.content).bottomInWindow(), pad.bottomInWindow())

        // Red from the palette, then a stroke by touch across the pad, where the child's finger lands on the screen.
        host.findViewById<View>(R.id.image_draw_color).performClick()
        host.findViewById<View>(R.id.image_color_red).performClick()
        val t = SystemClock.uptimeMillis()
        // All three events share down time t and a y of 300 below the pad's top, with x at 20, 120
        // and 220. Adding at converts these to window coordinates, since the decor view routes
        // each event to the pad by hit testing.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 220f))
            host.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + 300f, 0))
        val red = ContextCompat.getColor(host, R.color.color_red)
        // (120, 300) lies on the stroke and (120, 340) lies 40 px below it, so one sample should
        // take the colour and the other stay white.
        fun inked() = listOf(pad.getBitmap().getPixel(120, 300), pad.getBitmap().getPixel(120, 340))
        assertEquals(listOf(red, Color.WHITE), inked())
        host.findViewById<View>(R.id.image_draw_undo).performClick()
        // Undo leaves both samples white again, and redo below must bring the red back.
        assertEquals(listOf(Color.WHITE, Color.WHITE), inked())
        host.findViewById<View>(R.id.image_draw_redo).performClick()
        assertEquals(listOf(red, Color.WHITE), inked())
        host.findViewById<View>(R.id.all_done_btn).performClick()
        // all_done reaches the host's onSubmitActivity exactly once.
        assertEquals(1, host.submitted)
    }
}
