/*
 * Shows age groups as a single-choice list: a tap rewrites the selection flag of every AgeBook,
 * rebinds all rows so the tapped one is highlighted, then tells the callback.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.RecyclerViewCallBack
import com.meltalio.core.R
import com.meltalio.core.databinding.CellChildAgeBinding
import model.AgeBook

/** The age groups of the profile screen; a tap selects one (highlighted) and reports it. */
class ChildAgeAdapter(private val context: Context, private var list: List<AgeBook>, private val callBack: RecyclerViewCallBack?) :
    RecyclerView.Adapter<ChildAgeAdapter.ChildAgeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildAgeViewHolder {
        return ChildAgeViewHolder(CellChildAgeBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ChildAgeViewHolder, position: Int) {
        val item = list[position]
        holder.binding.tvChildAge.text = item.title
        // A background resource of 0 clears the highlight on unselected rows, which matters when
        // holders are recycled.
        holder.binding.parentLayout.setBackgroundResource(if (item.isSetected) R.color.yellow else 0)
        holder.binding.root.setOnClickListener {
            // Setting every entry leaves only the tapped one selected; the whole list redraws
            // because the previously highlighted row is not tracked.
            list.forEachIndexed { index, ageBook -> ageBook.setSelected(index == position) }
            notifyDataSetChanged()
            callBack?.positionSelected(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateDate(list: List<AgeBook>) {
        this.list = list
        notifyDataSetChanged()
    }

    class ChildAgeViewHolder(val binding: CellChildAgeBinding) : RecyclerView.ViewHolder(binding.root)
}
