/*
 * Shows one reader page built from its Bundle arguments, and drives read-along audio through the
 * shared BookAudioManager. newInstance stores path, page, page number and read type. onCreateView
 * reads them back and builds the picture and one linked TextView per element. On each resume the
 * page registers itself with ReaderActivity and as the audio manager's callback, then starts
 * element 0. Each completion advances playingElement until the page asks the activity to turn.
 * onPause unregisters and releases the media.
 */
package fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanritia.linktextview.Linker
import com.lanritia.linktextview.internal.OnLinkClickListener
import com.meltalio.reader.R
import com.meltalio.reader.ReaderActivity
import com.meltalio.reader.ReaderActivityListener
import model.Page

/**
 * One page of the reader: its picture and the texts of its elements, the book's smart words
 * coloured and tappable (a tap plays the word's audio). Read along (READ_WITH_ME), the elements'
 * audio plays in turn and the reader turns to the next page when the last one ends.
 */
class PageFragmentNew : Fragment(), ReaderActivityListener, BookAudioManager.PodcastDurationCallbacks {

    /**
     * Set by the host. While it is null, taps on the page do nothing.
     */
    var pageFragmentListener: PageFragmentListener? = null
    private lateinit var page: Page
    private var path: String? = null
    private var pageNumber = 0
    private var readType = ReadTypes.READ_WITH_ME
    /**
     * Index into page.elements.page_elements of the element now narrated in read-along. It is
     * reset to 0 on every resume.
     */
    private var playingElement = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_page_new, container, false)
        val args = requireArguments()
        path = args.getString(ARG_PATH)
        // page is lateinit, so onResume and podcastCompletion rely on this line having run. A
        // missing argument throws here.
        page = args.getParcelable(ARG_PAGE)!!
        pageNumber = args.getInt(ARG_PAGE_NUMBER)
        // The read type travels as its enum name; valueOf throws if the stored name matches no
        // constant.
        readType = ReadTypes.valueOf(args.getString(ARG_READ_TYPE)!!)
        view.findViewById<ImageView>(R.id.iv_page_picture).setImageBitmap(util.Utils.getBitMap("$path/assets/books/${page.page_picture}"))
        val texts = view.findViewById<LinearLayout>(R.id.ll_page_texts)
        val smartWords = (activity as ReaderActivity).smartWords
        for (element in page.elements.page_elements) {
            element.smartWordsSetup(smartWords)
            val textView = TextView(requireContext())
            textView.setTextColor(Color.BLACK)
            // The words the text marks with "@"; in the page text their titles have their spaces
            // joined (StringUtil).
            val marked = element.spans.flatMap { it.smartWords }
            fun shown(title: String) = title.replace(" ", "\u202f")
            // Only smart words that this element's spans mark become links, so a word outside that
            // set stays plain even if it appears in the text.
            Linker.Builder().content(element.text).textView(textView)
                .links(smartWords.filter { it.identifier in marked }.map { shown(it.title) }.toTypedArray())
                .linkColor(Color.BLUE)
                .addOnLinkClickListener(object : OnLinkClickListener {
                    override fun onClick(view: View, content: String) {
                        // The clicked text maps back to the first smart word with the same shown
                        // title. Unmatched text plays nothing.
                        smartWords.firstOrNull { shown(it.title) == content }?.let { playAudio(it.audio) }
                    }
                }).apply()
            texts.addView(textView)
        }
        // Read-myself taps only notify the listener. Read-along taps also hand over the shared
        // audio manager.
        view.setOnClickListener {
            if (readType == ReadTypes.READ_IT_MY_SELF) {
                pageFragmentListener?.onReadItMyselfPageViewClick()
            } else {
                pageFragmentListener?.onPageViewClick(BookAudioManager.getInstance(requireContext()))
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        (activity as ReaderActivity).initReaderActivityListener(this)
        // Completions from the shared player now come to this page; onPause clears this callback
        // when the page leaves the screen.
        BookAudioManager.getInstance(requireContext()).setPodcastDurationCallbacks(this)
        playingElement = 0
        // A page with no elements starts no audio, so it never reaches pageCompleted.
        if (readType == ReadTypes.READ_WITH_ME && page.elements.page_elements.isNotEmpty()) {
            playAudio(page.elements.page_elements[0].audio_file)
        }
    }

    override fun onPause() {
        super.onPause()
        // The callback is cleared before the media is released, so this page gets no more
        // completions once paused.
        BookAudioManager.getInstance(requireContext()).setPodcastDurationCallbacks(null)
        BookAudioManager.getInstance(requireContext()).releaseMedia()
    }

    private fun playAudio(file: String) {
        // Element and smart-word audio files live in the book's assets/books folder under path,
        // beside the page picture.
        BookAudioManager.getInstance(requireContext()).changeMediaFile("$path/assets/books/$file")
    }

    /**
     * With three elements, completions move playingElement to 1 and 2, playing those elements. The
     * third completion makes it 3 and hands the turn to the activity.
     */
    override fun podcastCompletion(duration: String) {
        // In read-myself mode completions are ignored, so a finished smart-word clip never turns
        // the page.
        if (readType != ReadTypes.READ_WITH_ME) return
        playingElement++
        if (playingElement < page.elements.page_elements.size) {
            playAudio(page.elements.page_elements[playingElement].audio_file)
        } else {
            // This page sits at pager position pageNumber - 1; the next one is pageNumber.
            (activity as ReaderActivity).pageCompleted(pageNumber)
        }
    }

    /**
     * A page uses no seek bar or speed display, so these callbacks stay empty.
     */
    override fun podcastSeekbarTotalDuration(duration: String, secondsTotalDuration: Int) {}

    override fun podcastSeekbarTimeElapse(timeElapse: String, secondsElapse: Int) {}

    override fun playBackSpeedChange(isSlow: Boolean) {}

    /**
     * Forwarded to the shared manager; the activity reaches this page through the listener set in
     * onResume.
     */
    override fun onPlayPause() {
        BookAudioManager.getInstance(requireContext()).audioToggle()
    }

    override fun onReadingPause() {
        BookAudioManager.getInstance(requireContext()).pausePlayer()
    }

    override fun onReadingResume() {
        BookAudioManager.getInstance(requireContext()).startPlayer()
    }

    companion object {
        private const val ARG_PATH = "path"
        private const val ARG_PAGE = "page"
        private const val ARG_PAGE_NUMBER = "page_number"
        private const val ARG_READ_TYPE = "read_type"

        /**
         * Arguments go in a Bundle so the fragment can be recreated with them; the read type is
         * stored by name.
         */
        fun newInstance(path: String?, page: Page, pageNumber: Int, readType: ReadTypes, bookType: String) =
            PageFragmentNew().apply {
                arguments = Bundle().apply {
                    putString(ARG_PATH, path)
                    putParcelable(ARG_PAGE, page)
                    putInt(ARG_PAGE_NUMBER, pageNumber)
                    putString(ARG_READ_TYPE, readType.name)
                }
            }
    }
}
