/*
 * Drives ReaderActivity under Robolectric against a book written to app storage. The open helper
 * builds a book.xml with a chosen number of pages, each holding one audio line with an @-marked
 * smart word. It starts the reader on that book through StartDriver and drains the main looper.
 * The tests then read views by id: the pager's item count and position, the page text's clickable
 * spans, and the all-pages grid held by the most recently added fragment. After each test, the
 * @After method calls StartDriver.closeAll.
 */
package com.meltalio.reader

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartDriver

/** The reader opens a book's book.xml on its cover; the child turns pages and jumps through the grid. */
@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {

    /** A book of [pages] pages; the reader drops the last one and puts the cover first. */
    private fun open(pages: Int): ReaderActivity {
        // The book sits under filesDir/BookZips/b1. Its assets folder is created first so that the
        // later writeText call has a parent directory and does not throw.
        val dir = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "BookZips/b1")
        File(dir, "assets").mkdirs()
        // Page n gets picture pn.png, title Pn and one audio line "Sam has a @hat n." with a
        // two-value timeline. The page elements are joined with no separator, so for pages = 2
        // there are two page elements back to back.
        val xml = (1..pages).joinToString("") {
            """<page page_picture="p$it.png" page_title="P$it"><elements><page_elements audio_file="p$it.mp3" audio_text="Sam has a @hat $it." audio_timeline="0.5 1.0"/></elements></page>"""
        }
        // The smart_words list has both hat and Sam, but only hat carries the @ marker in the
        // text. The first test expects that marked word to become the page's single ClickableSpan,
        // with the @ gone from the shown text.
        File(dir, "assets/book.xml").writeText(
            """<books book_type="story" book_title="Sam's Hat" cover_page_audio="cover.mp3" book_picture="cover.png" book_thumbnail="t.png"><smart_words><smart_word title="hat" identifier="hat" audio="hat.mp3"/><smart_word title="Sam" identifier="sam" audio="sam.mp3"/></smart_words><book_pages>$xml</book_pages></books>"""
        )
        // The reader receives the book folder as file_path and the id b1 as book_id.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)
            .putExtra("file_path", dir.absolutePath).putExtra("book_id", "b1")
        val reader = StartDriver.setUp(ReaderActivity::class.java, intent)
        // Draining the main looper runs the work posted during the reader's start before any test
        // reads its views.
        shadowOf(Looper.getMainLooper()).idle()
        return reader
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun aTwoPageBookOpensOnItsCoverAndTurnsToItsPage() {
        val reader = open(2)
        val pager = reader.findViewById<ViewPager2>(R.id.view_pager)
        // By the helper's rule, two pages lose the last page and gain the cover, so the adapter
        // holds 2 items and the pager starts on item 0, the cover.
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)

        // Read to me moves the pager off the cover. Idling runs the queued page change before
        // currentItem is checked for 1.
        reader.findViewById<View>(R.id.btn_read_to_me).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        val texts = reader.findViewById<LinearLayout>(R.id.ll_page_texts)
        // The page's text is the first child of the text container, read as Spanned so its spans
        // can be inspected. It is trimmed before it is compared.
        val text = (texts.getChildAt(0) as TextView).text as Spanned
        assertEquals("Sam has a hat 1.", text.toString().trim())
        // single() fails unless exactly one clickable span exists. Sam is also a smart word but is
        // not marked with @, so it must not get a span.
        val smartWord = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("hat", text.subSequence(text.getSpanStart(smartWord), text.getSpanEnd(smartWord)).toString())
    }

    @Test
    fun theGridsFirstNumberedPageOpensThatPage() {
        // Five pages give the reader a cover plus four pages, and the grid below is expected to
        // list 3 items.
        val reader = open(5)
        reader.findViewById<View>(R.id.iv_all_pages).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The grid is looked up in the last fragment, the one the all-pages tap added. Measuring
        // and laying it out at 800 by 800 gives the RecyclerView a size so it binds view holders;
        // without a layout, findViewHolderForAdapterPosition returns null.
        val grid = reader.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.rv_all_pages)
        grid.measure(0, 0); grid.layout(0, 0, 800, 800)
        assertEquals(3, grid.adapter!!.itemCount)
        // Tapping the first grid cell's image must move the pager to item 2 while the page counter
        // reads 1.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_page).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, reader.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertEquals("1", reader.findViewById<TextView>(R.id.tv_page_count).text.toString())
    }
}
