package com.meltalio.reader

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reader opens a book's book.xml on its cover and the child turns to the first page. */
@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {

    @Test
    fun aTwoPageBookOpensOnItsCoverAndTurnsToItsPage() {
        val dir = File(ApplicationProvider.getApplicationContext<android.app.Application>().filesDir, "BookZips/b1")
        File(dir, "assets").mkdirs()
        File(dir, "assets/book.xml").writeText(
            """<books book_type="story" book_title="Sam's Hat" cover_page_audio="cover.mp3" book_picture="cover.png" book_thumbnail="t.png">
              <book_pages>
                <page page_picture="p1.png" page_title="One"><elements><page_elements audio_file="p1.mp3" audio_text="Sam has a hat." audio_timeline="0.5 1.0"/></elements></page>
                <page page_picture="p2.png" page_title="End"/>
              </book_pages>
            </books>"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java)
            .putExtra("file_path", dir.absolutePath).putExtra("book_id", "b1")
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = reader.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)

        reader.findViewById<android.view.View>(R.id.btn_read_to_me).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        val texts = reader.findViewById<android.widget.LinearLayout>(R.id.ll_page_texts)
        assertEquals("Sam has a hat.", (texts.getChildAt(0) as android.widget.TextView).text.toString().trim())
    }
}
