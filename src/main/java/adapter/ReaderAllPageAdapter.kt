/*
 * Lists a book's pages as numbered thumbnails, one item per entry of pages; each holder loads its
 * image through Utils.getBitMap when bound and forwards a tap to the listener as a shifted index.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.RecyclerViewListener
import com.meltalio.reader.R
import model.Page
import util.Utils

class AllPageAdapter(
    private val pages: List<Page>,
    private val path: String,
    private val listener:RecyclerViewListener,
) : RecyclerView.Adapter<AllPageAdapter.PageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_all_page, parent, false)
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        // The click handler set in bind keeps this bind-time position.
        holder.bind(page, path,position, listener)
    }

    /**
     * One item per page; an empty list shows nothing.
     */
    override fun getItemCount(): Int = pages.size

    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPage: ImageView = itemView.findViewById(R.id.iv_page)
        private val tvCount: TextView = itemView.findViewById(R.id.tv_number)

        fun bind(page: Page, path: String,position: Int, listener:RecyclerViewListener) {
            // Labels are 1-based: the item at position 0 shows "1".
            tvCount.text = (position+1).toString()
            // The image file is read from "<path>/assets/books/<page_picture>" on every bind.
            val bitMap = Utils.getBitMap("$path/assets/books/${page.page_picture}")
            // Clearing the drawable when no bitmap is found keeps a recycled holder from showing
            // the previous page's image.
            if (bitMap != null) {
                ivPage.setImageBitmap(bitMap)
            } else {
                ivPage.setImageDrawable(null)
            }
            ivPage.setOnClickListener {
                // Reports the position plus two, so tapping the item labelled "1" (position 0)
                // reports 2.
                listener.selectedPosition(position+2)
            }
        }
    }
}
