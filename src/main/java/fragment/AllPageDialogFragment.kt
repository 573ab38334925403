package fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AllPageAdapter
import callback.AllPageListener
import callback.RecyclerViewListener
import com.meltalio.reader.R
import model.Page

/**
 * The reader's all-pages grid: a tapped page is shown in the reader; closing the grid resumes
 * reading. The numbered pages start at pager position 2 (positions 0 and 1, the cover and the
 * title page, show no page number), which is where the grid's item "1" leads.
 */
class AllPageDialogFragment : DialogFragment(), RecyclerViewListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_all_page, container, false)
        val pages: ArrayList<Page> = requireArguments().getParcelableArrayList(ARG_PAGES)!!
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_all_pages)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        recyclerView.adapter = AllPageAdapter(pages.drop(2), requireArguments().getString(ARG_PATH)!!, this)
        view.findViewById<View>(R.id.iv_close_all_pages).setOnClickListener { dismiss() }
        return view
    }

    override fun selectedPosition(position: Int) {
        (activity as? AllPageListener)?.selectedPagePositionFromAllPage(position)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? AllPageListener)?.resumePlayFromAllPage()
    }

    companion object {
        private const val ARG_PAGES = "pages"
        private const val ARG_PATH = "path"

        fun newInstance(pages: ArrayList<Page>, path: String) = AllPageDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_PAGES, pages)
                putString(ARG_PATH, path)
            }
        }
    }
}
