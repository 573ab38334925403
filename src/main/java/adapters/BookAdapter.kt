package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.RecyclerViewCallBack
import com.meltalio.core.R
import gardevan.skc.com.backend.model.Book
import utils.CheckAll

/**
 * A list of books as cards (the layout given): each shows its title and whether it is on the
 * device; a tap on the card opens it (CallBackRecyclerView(book, position)), a tap on its download
 * icon downloads it again (reDownloadBook(position)). search keeps the books whose title holds the
 * words.
 */
class BookAdapter(
    private val context: Context,
    books: ArrayList<Book>,
    private var layoutRes: Int,
    private var type: String,
    private var recyclerView: RecyclerView?,
    private var callBack: RecyclerViewCallBack?
) : RecyclerView.Adapter<BookAdapter.BookViewHolder>() {

    private var allBooks: ArrayList<Book> = ArrayList(books)
    private var shown: ArrayList<Book> = ArrayList(books)

    fun update(books: ArrayList<Book>, type: String, layoutRes: Int, recyclerView: RecyclerView?, callBack: RecyclerViewCallBack?) {
        this.type = type
        this.layoutRes = layoutRes
        this.recyclerView = recyclerView
        this.callBack = callBack
        allBooks = ArrayList(books)
        shown = ArrayList(books)
        notifyDataSetChanged()
    }

    fun search(text: String) {
        val words = text.trim()
        shown = if (words.isEmpty()) ArrayList(allBooks)
        else ArrayList(allBooks.filter { it.book_title?.contains(words, ignoreCase = true) == true })
        notifyDataSetChanged()
        if (shown.isEmpty()) callBack?.emptyBooksAfterFilter()
    }

    /** Shows the book's new state (its download finished) in place of the entry with its id. */
    fun reloadItemForBookId(book: Book) {
        val allIndex = allBooks.indexOfFirst { it.book_id == book.book_id }
        if (allIndex >= 0) allBooks[allIndex] = book
        val index = shown.indexOfFirst { it.book_id == book.book_id }
        if (index < 0) return
        shown[index] = book
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder =
        BookViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false))

    override fun getItemCount(): Int = shown.size

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = shown[position]
        holder.title.text = book.book_title
        val downloaded = !book.isDownloading() && CheckAll.checkDownLoadBookS(context, book.book_id)
        holder.download.setImageResource(if (downloaded) R.drawable.ic_done else R.drawable.ic_download)
        holder.itemView.setOnClickListener { callBack?.CallBackRecyclerView(book, holder.bindingAdapterPosition) }
        holder.download.setOnClickListener { callBack?.reDownloadBook(holder.bindingAdapterPosition) }
    }

    class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.book_title)
        val download: ImageView = itemView.findViewById(R.id.book_download)
    }
}
