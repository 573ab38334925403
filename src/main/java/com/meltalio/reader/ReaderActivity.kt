/*
 * Hosts a full-screen landscape book reader. It parses the book's XML, found under the folder
 * passed in the intent, into a ReaderModel, drops the last page and puts a cover page built from
 * the book details in front. The pages go to a ViewPager2 whose swiping stays off until a read
 * type is chosen. Page fragments and the all-pages dialog call back through the listener
 * interfaces to move pages, change narration speed and show the arrow and play/pause buttons,
 * which a three-second timer hides again. Settling on the last page finishes with a completed
 * result, back actions finish with an incomplete one, and start, completion and abandonment go to
 * BookLifecycleAnalytics.
 */
package com.meltalio.reader

import adapter.PageAdapter

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.viewpager2.widget.ViewPager2

import callback.AllPageListener

import com.meltalio.reader.analytics.BookLifecycleAnalytics

import fr.arnaudguyon.xmltojsonlib.XmlToJson

import fragment.AllPageDialogFragment
import fragment.BookAudioManager
import fragment.PageFragmentListener
import fragment.ReadTypes
import fragment.StartPageFragmentListener

import android.content.Intent

import model.Elements
import model.Page
import model.PageElement
import model.ReaderModel
import model.RealSmartWord

import util.Utils

class ReaderActivity : AppCompatActivity(), AllPageListener,
    StartPageFragmentListener, PageFragmentListener {

    private lateinit var bookAudioManager: BookAudioManager
    private lateinit var viewPager: ViewPager2
    private lateinit var ivBack: ImageView
    private lateinit var ivAllPages: ImageView
    private lateinit var swSlow: Switch
    private lateinit var tvPageCount: TextView
    private lateinit var rlBookMark: RelativeLayout
    /**
     * Set once the last-page finish has run, so later scroll callbacks on that page cannot finish
     * the activity again.
     */
    private var isLastPageSwiped: Boolean = false
    private lateinit var ivPlayPause: ImageView
    private var selectedReadType = ReadTypes.READ_WITH_ME
    private lateinit var ivLeft: ImageView
    private lateinit var ivRight: ImageView
    private var isSlowNarrationOn = false
    /**
     * Filled from the parsed book in onCreate, and only when a page list was found.
     */
    val smartWords = mutableListOf<RealSmartWord>()
    /**
     * Held as ViewPager position minus one: the cover at position 0 gives -1 and the first content
     * page gives 0.
     */
    private var currentPageNumber: Int = 0
    private var totalPages: Int = 0
    private var readerModel: ReaderModel? = null
    private var path: String? = null
    private var bookId: String? = null
    /**
     * These flags keep each analytics event to at most one per activity instance; abandonment is
     * reported only when started is true and completed is false.
     */
    private var bookSessionStarted = false
    private var bookSessionCompleted = false
    private var bookType = ""
    /**
     * Last position accepted by onPageSelected; it is not updated when the pager is snapped back
     * from the cover.
     */
    private var previousPosition: Int = 0
    private lateinit var pageAdapter: PageAdapter
    /**
     * Set from outside through initReaderActivityListener; every use is null-safe, so play/pause
     * and pause/resume requests are dropped until it is set.
     */
    private var readerActivityListener: ReaderActivityListener? = null

    fun initReaderActivityListener(readerActivityListener: ReaderActivityListener) {
        this.readerActivityListener = readerActivityListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reader)
        hideSystemUI()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        WindowCompat.setDecorFitsSystemWindows(window, false)
        BookAudioManager.getInstance(this)
        initialize()
        // Expects "file_path" (the book folder) and "book_id"; without extras the pager gets no
        // adapter.
        val extras: Bundle? = intent.extras
        if (extras != null) {
            path = extras.getString("file_path")
            bookId = extras.getString("book_id")
            readerModel = getReaderModelFromXml()
            // A parse failure has already shown a toast; the activity stays open with an empty
            // pager.
            if (readerModel == null) {
                return
            }
            if (path != null) {
                val pages = readerModel?.books?.book_pages?.page
                if (pages != null) {
                    smartWords.addAll(readerModel!!.books.smart_words.smart_word)

                    // Remove the last object from the list
                    if (pages.isNotEmpty()) {
                        pages.removeAt(pages.size - 1)
                    }

                    // Create a cover page from the book's details
                    val newPage = Page(
                        "200",
                        Elements(emptyList<PageElement>()),
                        "true",
                        readerModel!!.books.book_picture,
                        readerModel!!.books.book_title,
                        readerModel!!.books.cover_page_audio
                    )

                    // Insert the cover page at the start of the list
                    pages.add(0, newPage)
                    // Worked example: a book.xml with 10 pages has 9 after the removal and 10
                    // again with the cover, so totalPages is 10 and pager positions run 0 to 9.
                    totalPages = pages.size
                    // Falls back to an empty string so the adapter always receives a non-null
                    // type.
                    bookType = if (!readerModel?.books?.book_type.isNullOrEmpty()) {
                        readerModel?.books?.book_type.toString()
                    } else {
                        ""
                    }

                    createPageAdapter(pages)
                    // Wired only after the pages are prepared, so the all-pages button does
                    // nothing when parsing fails.
                    onAllPageClickListener(pages)
                }
            }
        }
    }

    private fun hideSystemUI() {
        // Set the flags to hide the system bars (status and navigation)
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // Prevent the system bars from appearing again immediately
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Layout does not resize when the system UI is shown
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // Layout does not resize when navigation bar appears
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // Layout does not resize when status bar appears
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide the navigation bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // Hide the status bar
                )
    }

    /**
     * Focus comes back after dialogs such as the all-pages dialog close, so the bars are hidden
     * again each time.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun initialize() {
        viewPager = findViewById(R.id.view_pager)
        ivBack = findViewById(R.id.iv_back)
        ivAllPages = findViewById(R.id.iv_all_pages)
        swSlow = findViewById(R.id.sw_slow)
        tvPageCount = findViewById(R.id.tv_page_count)
        rlBookMark = findViewById(R.id.rl_book_mark)
        ivLeft = findViewById(R.id.iv_left)
        ivRight = findViewById(R.id.iv_right)
        ivPlayPause = findViewById(R.id.iv_play_pause)

        ivBack.setOnClickListener {
            onBackInvoke()
        }

        ivRight.setOnClickListener {
            // Away from the cover the right arrow advances one page; on the cover it acts only in
            // READ_IT_MY_SELF mode, where it opens page 1 and unlocks swiping.
            if (viewPager.currentItem != 0) {
                viewPager.setCurrentItem(viewPager.currentItem + 1)
            } else if (viewPager.currentItem == 0 && ReadTypes.READ_IT_MY_SELF == selectedReadType){
                setTimerForAutoBookPlay()
            }
        }

        ivLeft.setOnClickListener {
            // Going back from position 1 to the cover is undone by onPageSelected, and showButtons
            // hides this arrow at that position.
            viewPager.setCurrentItem(viewPager.currentItem - 1)
        }
        ivPlayPause.setOnClickListener {
            // The icon is set for the state after the toggle: while audio plays the play icon
            // appears because the listener is about to pause it. bookAudioManager is assigned only
            // in onPageViewClick, which is also the only path that makes this button visible.
            if (bookAudioManager.isPlaying) {
                ivPlayPause.setImageResource(R.drawable.ic_play_book)
            } else {
                ivPlayPause.setImageResource(R.drawable.ic_pause_book)
            }
            readerActivityListener?.onPlayPause()
        }
        hideButtons()
        // Slow speed is reset to off on every creation; the switch then mirrors the manager, and
        // its listener is attached afterwards so this first assignment does not trigger it.
        BookAudioManager.getInstance(this).isPlayBackSpeedSlow(false)
        swSlow.isChecked = BookAudioManager.getInstance(this).isPlayBackSpeedSlow()
        swSlow.setOnCheckedChangeListener { _, isChecked ->
            BookAudioManager.getInstance(this).isPlayBackSpeedSlow(isChecked)
        }
    }

    /**
     * Runs on every scroll callback as well as when the three-second timer ends.
     */
    private fun hideButtons() {
        ivPlayPause.visibility = View.GONE
        ivLeft.visibility = View.GONE
        ivRight.visibility = View.GONE
    }

    private fun showButtons() {
        ivPlayPause.visibility = View.VISIBLE
        ivLeft.visibility = View.VISIBLE
        ivRight.visibility = View.VISIBLE
        // With currentPageNumber equal to position minus one, totalPages - 2 is the last position
        // and 0 is position 1; with 10 pages the right arrow hides on position 9 and the left
        // arrow on position 1.
        if (currentPageNumber == totalPages - 2) {
            ivRight.visibility = View.GONE
        }
        if (currentPageNumber == 0) {
            ivLeft.visibility = View.GONE
        }
    }

    private fun onAllPageClickListener(pages: MutableList<Page>) {
        ivAllPages.setOnClickListener {
            readerActivityListener?.onReadingPause()
            // The dialog gets its own list copy while the Page objects stay shared; path cannot be
            // null here because this is wired only inside onCreate's path check.
            val pagesArrayList = ArrayList(pages)
            val allPageDialog = AllPageDialogFragment.newInstance(pagesArrayList, path!!)
            val supportFragmentManager = supportFragmentManager
            allPageDialog.show(supportFragmentManager, allPageDialog.tag)
        }
    }

    private fun getReaderModelFromXml(): ReaderModel? {
        return try {
            // The XML is converted to a JSON string and then mapped to ReaderModel by
            // Utils.jsonToModel.
            val readXmlFile = Utils.readXmlFile("$path/assets/book.xml")
            if (null != readXmlFile) {
                val parsedXml = XmlToJson.Builder(readXmlFile).build()
                var jsonData = parsedXml.toString()
                Utils.jsonToModel(jsonData)
            } else null
        } catch (e: Exception) {
            // Any read or mapping exception is shown as a long toast and turned into a null model.
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
            null
        }
    }

    private fun getDrawerImage(pages: MutableList<Page>): ArrayList<Bitmap?> {
        val pagesViewListAsImage = ArrayList<Bitmap?>()
        for(page in pages) {
            pagesViewListAsImage.add(Utils.getBitMap("$path/assets/books/${page.page_picture}"))
        }
        return pagesViewListAsImage
    }

    private fun createPageAdapter(pages: MutableList<Page>) {
        // Swiping stays off until setSelectedReadType or setTimerForAutoBookPlay enables it, so
        // the reader cannot leave the cover before choosing how to read.
        viewPager.isUserInputEnabled = false

        pageAdapter = PageAdapter(
            this,
            pages,
            path,
            this,
            this,
            selectedReadType,
            bookType
        )
        viewPager.adapter = pageAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // A move from the first page back to the cover is reversed without animation and
                // previousPosition stays 1, so the cover cannot be reached again by swiping.
                if (previousPosition == 1 && position == 0) {
                    viewPager.setCurrentItem(previousPosition, false)
                } else {
                    // The cover and the first page show no counter or bookmark; from position 2
                    // the counter shows position minus one, so position 3 shows 2.
                    if (position == 0 || position == 1) {
                        tvPageCount.visibility = View.GONE
                        rlBookMark.visibility = View.GONE
                        currentPageNumber = position - 1
                    } else {
                        currentPageNumber = position - 1
                        tvPageCount.visibility = View.VISIBLE
                        rlBookMark.visibility = View.VISIBLE
                        tvPageCount.text = "${currentPageNumber}"
                    }
                    previousPosition = position
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Only a settled callback (offset 0) on the last position counts. The check runs
                // before the increment, so the first settled callback just raises the counter to 1
                // and the next one finishes the activity; any other callback resets it to 0.
                if (position == pages.size - 1 && positionOffset == 0f && !isLastPageSwiped) {
                    hideButtons()
                    checkAndUpdateIsLastPageReadComplete()
                    counterPageScroll++
                } else {
                    hideButtons()
                    counterPageScroll = 0
                }

            }
        })
    }

    /**
     * Finishes with reader_complete true only when an earlier settled callback on the last page
     * was counted; markBookCompleted runs first, so markBookAbandoned can no longer report this
     * session.
     */
    private fun checkAndUpdateIsLastPageReadComplete() {
        if (counterPageScroll != 0) {
            isLastPageSwiped = true
            markBookCompleted()
            val resultIntent = Intent()
            resultIntent.putExtra("reader_complete", true)
            resultIntent.putExtra("current_page", currentPageNumber)
            resultIntent.putExtra("total_pages", totalPages)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun selectedPagePositionFromAllPage(pos: Int) {
        // Jumps without animation to a position picked in the all-pages dialog; the bound uses the
        // edited page list, which includes the cover.
        if (readerModel?.books?.book_pages?.page != null && pos <= readerModel?.books?.book_pages?.page?.size!!) {
            viewPager.setCurrentItem(pos, false)
        }
    }

    override fun resumePlayFromAllPage() {
        readerActivityListener?.onReadingResume()
    }

    /**
     * Unlocks swiping, animates from the cover to position 1 when the book has at least one page,
     * and reports the start.
     */
    override fun setTimerForAutoBookPlay() {
        viewPager.isUserInputEnabled = true
        if (readerModel?.books?.book_pages?.page != null && 1 <= readerModel?.books?.book_pages?.page?.size!!) {
            viewPager.setCurrentItem(1, true)
        }
        markBookStarted()
    }

    override fun closeReaderActivity() {
        onBackInvoke()
    }

    override fun setIsNarrationSlow(isSlowNarration: Boolean) {
        isSlowNarrationOn = isSlowNarration
        // Assigning isChecked fires the switch listener when the state changes, which also sets
        // the speed, so the speed may be set twice with the same value.
        swSlow.isChecked = isSlowNarrationOn
        BookAudioManager.getInstance(this).isPlayBackSpeedSlow(isSlowNarrationOn)
    }

    override fun startPageClick() {
        ivRight.visibility = View.VISIBLE
        timerForHideButtons()
    }

    override fun setSelectedReadType(type: ReadTypes) {
        // Any read type unlocks swiping, is passed to the adapter and reports the start; only
        // READ_IT_MY_SELF briefly shows the right arrow.
        viewPager.isUserInputEnabled = true
        selectedReadType = type
        pageAdapter.updateReadTypeSelected(selectedReadType)
        markBookStarted()
        if (type == ReadTypes.READ_IT_MY_SELF) {
            ivRight.visibility = View.VISIBLE
            timerForHideButtons()
        }
    }

    // Counts scroll callbacks while resting on the last page
    private var counterPageScroll = 0
    /**
     * Moves to pageIndex, then runs the last-page check, which finishes only if counterPageScroll
     * is already non-zero.
     */
    fun pageCompleted(pageIndex: Int) {
        viewPager.setCurrentItem(pageIndex)
        checkAndUpdateIsLastPageReadComplete()
    }

    /**
     * Each call starts its own timer and none is cancelled, so an earlier pending timer can hide
     * the buttons before a newer one ends.
     */
    private fun timerForHideButtons() {
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                hideButtons()
            }
        }.start()
    }

    /**
     * Keeps the audio manager handed over by the page fragment; the icon shows pause while audio
     * plays and play otherwise, matching the current state before any toggle.
     */
    override fun onPageViewClick(audioManager: BookAudioManager) {
        bookAudioManager = audioManager
        if (bookAudioManager.isPlaying) {
            ivPlayPause.setImageResource(R.drawable.ic_pause_book)
        } else {
            ivPlayPause.setImageResource(R.drawable.ic_play_book)
        }
        showButtons()
        timerForHideButtons()
    }

    /**
     * Same arrow rules as showButtons, but the play/pause button stays hidden in this mode.
     */
    override fun onReadItMyselfPageViewClick() {
        ivPlayPause.visibility = View.GONE
        ivLeft.visibility = View.VISIBLE
        ivRight.visibility = View.VISIBLE
        if (currentPageNumber == totalPages - 2) {
            ivRight.visibility = View.GONE
        }
        if (currentPageNumber == 0) {
            ivLeft.visibility = View.GONE
        }
        timerForHideButtons()
    }

    /**
     * Shared by the back arrow, closeReaderActivity and the system back button; the result is
     * still RESULT_OK, so callers tell completion apart by reader_complete being false.
     */
    private fun onBackInvoke() {
        markBookAbandoned()
        val resultIntent = Intent()
        resultIntent.putExtra("reader_complete", false)
        resultIntent.putExtra("current_page", currentPageNumber)
        resultIntent.putExtra("total_pages", totalPages)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onBackInvoke()
    }

    private fun markBookStarted() {
        // A missing book id skips the event and leaves the flag unset; with a null analytics
        // listener the flag is still set but nothing is reported.
        if (bookSessionStarted || bookId.isNullOrEmpty()) return
        bookSessionStarted = true
        BookLifecycleAnalytics.getListener()
            ?.onBookStarted(bookId!!)
    }

    private fun markBookCompleted() {
        if (bookSessionCompleted || bookId.isNullOrEmpty()) return
        bookSessionCompleted = true
        BookLifecycleAnalytics.getListener()?.onBookCompleted(bookId!!)
    }

    private fun markBookAbandoned() {
        // Needs a started, uncompleted session and sets no flag of its own.
        if (!bookSessionStarted || bookSessionCompleted || bookId.isNullOrEmpty()) return
        BookLifecycleAnalytics.getListener()?.onBookAbandoned(bookId!!)
    }
}
