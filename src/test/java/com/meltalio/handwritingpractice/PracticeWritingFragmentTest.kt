package com.meltalio.handwritingpractice

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import start.StartDriver
import util.DrawingView
import util.DrawingViewModel
import java.io.File
import java.time.Duration

/** Handwriting practice on a phone, with real drawing (native graphics), so what the writing pad keeps is real ink. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PracticeWritingFragmentTest {
    @get:Rule val tmp = TemporaryFolder()

    @Before fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }

    /** Stands where AutoPlayBookActivity stands: holds the fragment and hears its result. */
    class Host : FragmentActivity(), PracticeWritingFragment.OnActivityCompleteListener {
        val calls = mutableListOf<String>()
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
        override fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String) {
            calls += "complete:$points:$type"
        }
        override fun onQuizAgain() { calls += "quiz_again" }
        override fun onReadAgain() { calls += "read_again" }
        override fun onAllDone() { calls += "all_done" }
    }

    /** <files>/<book_id> holding handwritingpractice/handwritingpractice.json and its two page images. */
    private fun book(): String {
        val dir = File(tmp.root, "book7/handwritingpractice/assets").apply { mkdirs() }
        for (name in listOf("a.png", "b.png")) File(dir, name).outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        File(dir.parentFile, "handwritingpractice.json").writeText(
            """{"id":"1","path":"","activitysubtitle":"","activitytitle":"Letters","globalinstructions":"Trace the letters",
               "globalinstructions_audio":"","images":"a.png,b.png","tip":"Hold the pencil gently","tip_audio":""}"""
        )
        return File(tmp.root, "book7").absolutePath
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun Host.current(): Fragment =
        supportFragmentManager.findFragmentById(CONTAINER)!!.childFragmentManager.findFragmentById(R.id.fragment_container)!!

    private fun Host.click(id: Int) { current().requireView().findViewById<View>(id).performClick(); idle() }

    private fun stroke(view: View): Boolean {
        val t = SystemClock.uptimeMillis()
        return listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f)
            .all { (action, x) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 40f, 0)) }
    }

    private fun inked(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }.count { it != 0 }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    /** The practice opened on a host, as AutoPlayBookActivity opens it. */
    private fun openThePractice(withColour: Boolean = true): Host {
        val host = StartDriver.setUp(Host::class.java)
        // The arguments AutoPlayBookActivity.openPracticeFragment() puts for a HANDWRITINGPRACTICE book.
        val args = Bundle().apply {
            putString("file_path", book()); putString("title", "Letters"); putString("book_id", "book7")
            putString("activity_type", "handwritingpractice"); if (withColour) putInt("default_color", Color.BLUE)
            putBoolean("has_quiz", false); putBoolean("is_activity_question_size", false)
        }
        host.supportFragmentManager.beginTransaction().replace(CONTAINER, PracticeWritingFragment.newInstance(args)).commitNow()
        idle()
        return host
    }

    @Test
    fun tracesTwoPagesAndReportsPoints() {
        val host = openThePractice()
        // the start screen shows the book's title
        assertEquals("Letters", host.current().requireView().findViewById<TextView>(R.id.start_tv).text.toString())
        host.click(R.id.start_btn)

        // The first page opens with the parent tip dialog; closing it leaves the writing pad.
        ShadowDialog.getLatestDialog().dismiss(); idle()
        val page = host.current().requireView()
        assertEquals("Handwriting Practice (1 of 2)", page.findViewById<TextView>(R.id.tittleTv).text.toString())
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.Button).visibility)
        val pad = page.findViewById<DrawingView>(R.id.drawing)
        assertTrue(stroke(pad))
        val ink = pad.bitmap!!.copy(Bitmap.Config.ARGB_8888, false)
        assertTrue(inked(ink) > 0)

        // Turning the page keeps the traced page's drawing for the activity, keyed by its image, and gives the next page a clean pad.
        host.click(R.id.ForwardArrow)
        assertTrue(ViewModelProvider(host)[DrawingViewModel::class.java].getDrawingState("a.png")!!.sameAs(ink))
        assertEquals(0, inked(pad.bitmap!!))
        // Back on the first page its drawing is on the pad again; the eraser wiped along the stroke takes it off.
        host.click(R.id.BackwardArrow)
        assertTrue(pad.bitmap!!.sameAs(ink))
        host.click(R.id.eraser)
        assertTrue(stroke(pad))
        assertEquals(0, inked(pad.bitmap!!))
        host.click(R.id.ForwardArrow)
        assertEquals("Handwriting Practice (2 of 2)", page.findViewById<TextView>(R.id.tittleTv).text.toString())
        // The last page swaps the forward arrow for the done button.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.Button).visibility)
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.ForwardArrow).visibility)
        host.click(R.id.Button)

        // The complete screen reports its points and shows them in the dialog.
        assertEquals(listOf("complete:500:play_activity"), host.calls)
        val dialog = host.current().childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals("You have earned 500 Smart Coins",
            dialog.requireView().findViewById<TextView>(R.id.points_title_tv).text.toString())
        host.click(R.id.all_done_btn1)
        assertEquals("all_done", host.calls.last())
    }

    /** A page inked, then All Pages, another page, and back: the first page still shows its ink. */
    @Test
    fun aPageKeepsItsInkAfterAllPages() {
        val host = openThePractice()
        host.click(R.id.start_btn)
        ShadowDialog.getLatestDialog().dismiss(); idle()
        val pad = host.current().requireView().findViewById<DrawingView>(R.id.drawing)
        assertTrue(stroke(pad))
        val ink = pad.bitmap!!.copy(Bitmap.Config.ARGB_8888, false)
        host.click(R.id.leftIcon)
        val pages = host.current().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        pages.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        assertEquals("Handwriting Practice (2 of 2)", host.current().requireView().findViewById<TextView>(R.id.tittleTv).text.toString())
        host.click(R.id.BackwardArrow)
        assertTrue(host.current().requireView().findViewById<DrawingView>(R.id.drawing).bitmap!!.sameAs(ink))
    }

    /** A host that gives no colour: All Pages paints its bar in the practice's base colour. */
    @Test
    fun withoutAColourAllPagesTakesTheBaseColour() {
        val host = openThePractice(withColour = false)
        host.click(R.id.start_btn)
        ShadowDialog.getLatestDialog().dismiss(); idle()
        host.click(R.id.leftIcon)
        val bar = host.current().requireView().findViewById<View>(R.id.toolBar)
        assertEquals(host.getColor(R.color.PracticeWriting_base_color), (bar.background as ColorDrawable).color)
    }

    companion object { const val CONTAINER = 0x7f0f0001 }
}
