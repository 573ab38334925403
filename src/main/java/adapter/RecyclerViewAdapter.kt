/*
 * Backs a drag-to-reorder grid of sequencing cards: onRowMoved, the ItemMoveCallback contract
 * method, reorders the list and recomputes each card's flag, while update and setLandScapeValue
 * rebind every card.
 */
package adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.ItemMoveCallback
import java.io.File
import java.util.Collections
import model.SequencingOptionBean

/**
 * The cards of a sequencing question, each its image (from [path]) and text; a card dragged to
 * another place moves there, and every card's isCorrected tells whether it stands at its
 * sequence. The cards fill the grid's height: one row in landscape, two columns in portrait.
 */
class RecyclerViewAdapter(
    private val context: Context,
    private var options: ArrayList<SequencingOptionBean>,
    private val path: String,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerViewAdapter.OptionHolder>(), ItemMoveCallback.ItemTouchHelperContract {

    /**
     * Read on each bind to pick the row count; false until setLandScapeValue is called.
     */
    private var isLandscape = false

    init {
        markPlaces()
    }

    class OptionHolder(val card: LinearLayout, val image: ImageView, val text: TextView) : RecyclerView.ViewHolder(card)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        card.gravity = Gravity.CENTER
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        card.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val text = TextView(context)
        text.gravity = Gravity.CENTER
        card.addView(text, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return OptionHolder(card, image, text)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        // Portrait rounds up so an odd count still fits: 5 cards give (5 + 1) / 2 = 3 rows.
        val rows = if (isLandscape) 1 else (options.size + 1) / 2
        // Before layout the grid's height is 0, so cards wrap their content; 600 px over 3 rows
        // gives 200 px each.
        val height = if (recyclerView.height > 0 && rows > 0) recyclerView.height / rows else ViewGroup.LayoutParams.WRAP_CONTENT
        holder.card.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        holder.text.text = option.text ?: ""
        // A card with no image name, or whose file is missing, gets a null bitmap, which also
        // clears a recycled view.
        val file = option.image?.let { File(path, it) }
        holder.image.setImageBitmap(if (file != null && file.exists()) BitmapFactory.decodeFile(file.path) else null)
    }

    override fun getItemCount(): Int = options.size

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Neighbour swaps shift every card in between by one place; moving 0 to 2 in [A,B,C] gives
        // [B,C,A], so every flag in that range is recomputed below.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) Collections.swap(options, i, i + 1)
        } else {
            for (i in fromPosition downTo toPosition + 1) Collections.swap(options, i, i - 1)
        }
        markPlaces()
        notifyItemMoved(fromPosition, toPosition)
    }

    fun update(options: ArrayList<SequencingOptionBean>) {
        this.options = options
        markPlaces()
        notifyDataSetChanged()
    }

    fun setLandScapeValue(isLandscape: Boolean) {
        this.isLandscape = isLandscape
        notifyDataSetChanged()
    }

    private fun markPlaces() {
        // sequence is 1-based, so a card is correct when it equals index plus one, e.g. sequence 3
        // at index 2.
        options.forEachIndexed { index, option -> option.isCorrected = option.sequence == index + 1 }
    }
}
