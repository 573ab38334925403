/*
 * Shows image cards whose size the caller controls, each decoded from a file under a shared base
 * directory, and reports taps to one registered listener. onBindViewHolder joins the base path
 * with a list entry and forces each card to itemSize. updateAdapter swaps the names and the size
 * together and redraws every row; setting the public itemSize alone does not trigger a redraw.
 */
package Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.meltalio.handwritingpractice.R

import util.Utils

class AllPageAdapter(
    private val context: Context,
    private var imagePaths: List<String>, private val path: String,
    var itemSize: Int
) :
    RecyclerView.Adapter<AllPageAdapter.PuzzleViewHolder>() {
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing because the click
     * handler uses a safe call.
     */
    private var onItemClickListener: OnItemClickListener? = null

    // Define an interface for handling item click events
    interface OnItemClickListener {
        fun onItemClick(imageId: Int, shouldShowDialog: Boolean)
    }

    // Set the item click listener
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PuzzleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.allpage_each_card, parent, false)
        return PuzzleViewHolder(view)
    }

    override fun onBindViewHolder(holder: PuzzleViewHolder, position: Int) {
        val layoutParams = holder.cardView.layoutParams
        // Width and height both take itemSize, overriding the size inflated from the layout, so
        // every card is a square of that many pixels.
        layoutParams.width = itemSize
        layoutParams.height = itemSize
        holder.cardView.setLayoutParams(layoutParams)
        // Example: base "/base" and entry "a.png" give "/base/handwritingpractice/assets/a.png".
        val imagePath = "${path}/handwritingpractice/assets/${imagePaths[position]}"
        val imageBitmap = Utils.getBitMap(imagePath)
        holder.imageView.setImageBitmap(imageBitmap)
        holder.itemView.setOnClickListener {
            // The listener receives the adapter position as the image id, and the second argument
            // is always false here.
            onItemClickListener?.onItemClick(position, false)
        }
    }

    override fun getItemCount(): Int = imagePaths.size

    fun updateAdapter(puzzle: List<String>, itemSize: Int) {
        this.imagePaths = puzzle
        this.itemSize = itemSize
        notifyDataSetChanged() // Notify the adapter that the data has changed
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    inner class PuzzleViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.cardView)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }

}
