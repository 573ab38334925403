/*
 * Binds each Buck of list to a generated view-binding cell and reports taps through the callback;
 * update swaps the whole list and rebinds every row.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.RecyclerViewCallBack
import com.meltalio.core.databinding.BuckCellViewBinding
import model.Buck

/** The ways to earn smart coins (EarnBucksActivity): each cell shows the way's picture, name and points; a tap reports it. */
class BucksAdapter(private val context: Context, private var list: ArrayList<Buck>, private val callBack: RecyclerViewCallBack?) :
    RecyclerView.Adapter<BucksAdapter.BuckViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuckViewHolder {
        return BuckViewHolder(BuckCellViewBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: BuckViewHolder, position: Int) {
        val buck = list[position]
        holder.binding.titleBugsText.text = buck.type
        holder.binding.amountBugsText.text = buck.points
        // 0 stands for no picture; the image view is then left as it is.
        if (buck.imageDrawable != 0) holder.binding.imgBucks.setImageResource(buck.imageDrawable)
        // The position reported is the one captured when the row was bound.
        holder.binding.root.setOnClickListener { callBack?.positionSelected(position) }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Replaces the list reference itself and redraws every row, since no diff is computed.
     */
    fun update(list: ArrayList<Buck>) {
        this.list = list
        notifyDataSetChanged()
    }

    class BuckViewHolder(val binding: BuckCellViewBinding) : RecyclerView.ViewHolder(binding.root)
}
