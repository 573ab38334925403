/*
 * Shows a list of book thumbnails, each loaded from Firebase Storage at BookThumbnails/<id>.jpeg
 * through GlideUtil together with the cell's progress bar and a colour string. A tap on a
 * thumbnail reports its adapter position through the optional callback, and update swaps in a new
 * id list and redraws every cell.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import callbacks.RecyclerViewCallBack
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import utils.GlideUtil

class BuildYourProfileBookAdapter(
    val context: Context,
    var bookIds: ArrayList<String>,
    val callBack:RecyclerViewCallBack?
) :
    RecyclerView.Adapter<BuildYourProfileBookAdapter.BookAdapterViewHolder>() {
    /**
     * Colours are picked by position modulo 4, so position 5 gets index 1, "#81bc06", and the
     * sequence repeats every four cells.
     */
    val colors = arrayOf(
        "#f35325",
        "#81bc06",
        "#05a6f0",
        "#ffba08",
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookAdapterViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_book_build_your_profile, parent, false)
        return BookAdapterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BookAdapterViewHolder, position: Int) {
        // The id is used as the file name, so id "42" gives the path "BookThumbnails/42.jpeg".
        val res = "BookThumbnails/" + bookIds[position].toString() + ".jpeg"
        val storageRef = FirebaseStorage.getInstance().reference.child(res)
        GlideUtil.loadImage(context,holder.image,storageRef,colors[position%colors.size],holder.loader)
        // The listener captures the position from this bind, and when callBack is null a tap does
        // nothing.
        holder.image.setOnClickListener {
            callBack?.positionSelected(position)
        }
    }

    override fun getItemCount(): Int {
        return bookIds.size
    }

    class BookAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_book)
        val loader: ProgressBar = itemView.findViewById(R.id.progressBar)
    }

    /**
     * The list reference itself is stored rather than copied, and notifyDataSetChanged rebinds
     * every visible cell instead of only the changed ones.
     */
    fun update(bookIds: ArrayList<String>) {
        this.bookIds=bookIds
        notifyDataSetChanged()
    }
}
