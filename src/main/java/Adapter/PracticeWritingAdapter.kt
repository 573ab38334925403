/*
 * Lists practice images, each loaded from a file under a base directory, and hands the tapped
 * image's full path to a lambda listener. onBindViewHolder builds that path from mPath and the
 * list entry. It shows the decoded bitmap, or a bundled placeholder when Utils.getBitMap returns
 * null. It then binds the same path into the click handler.
 */
package Adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.meltalio.handwritingpractice.R

import util.Utils

class PracticeWritingAdapter(
    private val context: Context,
    private var imagePaths: List<String>,
    private var mPath: String
) :
    RecyclerView.Adapter<PracticeWritingAdapter.PuzzleViewHolder>() {
    /**
     * Assigned from outside after construction; while it is null, taps are ignored.
     */
    var onItemClickListener: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PuzzleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.each_card_layout, parent, false)
        return PuzzleViewHolder(view)
    }

    override fun onBindViewHolder(holder: PuzzleViewHolder, position: Int) {
        val imagePath = "${mPath}/handwritingpractice/assets/${imagePaths[position]}"
        val imageBitmap = Utils.getBitMap(imagePath)

        // Check if the image bitmap is not null before setting it
        if (imageBitmap != null) {
            holder.imageView.setImageBitmap(imageBitmap)
        } else {
            Log.e("PracticeWritingAdapter", "Failed to load image from path: $imagePath")
            holder.imageView.setImageResource(R.drawable.image2) // Set a default image

        }

        holder.itemView.setOnClickListener {
            // Passes the full built path rather than the bare list entry, so the receiver gets the
            // same location this row loaded.
            onItemClickListener?.invoke(imagePath) // Call the click listener here
        }

    }

    override fun getItemCount(): Int = imagePaths.size

    inner class PuzzleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageviewScreen)
    }
}
