package com.meltalio.drawpadcore

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import start.StartDriver

/** The older drawing pad under its host: a stroke drawn, undone and redone, then "all done". */
@RunWith(RobolectricTestRunner::class)
class DrawingPadFragmentTest {
    class Host : FragmentActivity(), DrawingPadFragment.OnSubmitButton {
        var submitted = 0
        override fun onClickHome() {}
        override fun onSubmitActivity() { submitted++ }
    }

    @Before
    fun soundsAndStorage() {
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun aStrokeIsDrawnAndTheDrawingSubmitted() {
        val host = StartDriver.setUp(Host::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DrawingInitialFragment.newInstance(null)).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val pad = host.findViewById<DrawView>(R.id.draw_view)
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40f, 30f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60f, 50f, 0))
        assertEquals(1, pad.strokeCount())
        host.findViewById<View>(R.id.image_draw_undo).performClick()
        assertEquals(0, pad.strokeCount())
        host.findViewById<View>(R.id.image_draw_redo).performClick()
        assertEquals(1, pad.strokeCount())
        host.findViewById<View>(R.id.all_done_btn).performClick()
        assertEquals(1, host.submitted)
    }
}
