/*
 * Builds the reader's cover from its Bundle arguments and turns each button into a call on
 * StartPageFragmentListener, which the host sets. newInstance stores path and page. onCreateView
 * reads them back, shows picture and title, and wires the buttons. Cover audio starts on each
 * resume through the shared BookAudioManager and is released on pause.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.meltalio.reader.R
import model.Page
import util.Utils

/**
 * The reader's cover: the book's picture and title with its cover audio, and the choice of how
 * to read (the book reads along, or the child reads it), slow narration and close.
 */
class StartPageFragment : Fragment() {

    /**
     * Set by the host. While it is null, every button and the page tap do nothing.
     */
    var startPageFragmentListener: StartPageFragmentListener? = null
    private lateinit var page: Page
    private var path: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_start_page, container, false)
        path = requireArguments().getString(ARG_PATH)
        // page is lateinit; onResume reads page.type, so it relies on this line having run.
        page = requireArguments().getParcelable(ARG_PAGE)!!
        view.findViewById<ImageView>(R.id.iv_cover).setImageBitmap(Utils.getBitMap("$path/assets/books/${page.page_picture}"))
        view.findViewById<TextView>(R.id.tv_book_title).text = page.page_title
        // Read-along sets the type and asks for the auto-play timer. Read-myself, below, only sets
        // the type.
        view.findViewById<View>(R.id.btn_read_to_me).setOnClickListener {
            startPageFragmentListener?.setSelectedReadType(ReadTypes.READ_WITH_ME)
            startPageFragmentListener?.setTimerForAutoBookPlay()
        }
        view.findViewById<View>(R.id.btn_read_myself).setOnClickListener {
            startPageFragmentListener?.setSelectedReadType(ReadTypes.READ_IT_MY_SELF)
        }
        // This button only ever turns slow narration on.
        view.findViewById<View>(R.id.btn_slow).setOnClickListener {
            startPageFragmentListener?.setIsNarrationSlow(true)
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            startPageFragmentListener?.closeReaderActivity()
        }
        // Taps on the page outside the buttons go to startPageClick.
        view.setOnClickListener { startPageFragmentListener?.startPageClick() }
        return view
    }

    /**
     * Each resume restarts the cover audio and replaces whatever the shared manager was playing.
     */
    override fun onResume() {
        super.onResume()
        // The cover page's type holds the book's cover audio (see ReaderActivity).
        BookAudioManager.getInstance(requireContext()).changeMediaFile("$path/assets/books/${page.type}")
    }

    override fun onPause() {
        super.onPause()
        // Releasing on pause stops the cover audio once the page leaves the screen.
        BookAudioManager.getInstance(requireContext()).releaseMedia()
    }

    companion object {
        private const val ARG_PATH = "path"
        private const val ARG_PAGE = "page"

        fun newInstance(path: String?, page: Page) = StartPageFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PATH, path)
                putParcelable(ARG_PAGE, page)
            }
        }
    }
}
