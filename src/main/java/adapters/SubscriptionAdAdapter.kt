/*
 * Shows one string of the given list in each row's noteTv. A null list counts as empty.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltalio.core.databinding.CellSubscriptionAdBinding

/** The benefits listed on the subscription offers, one line each. */
class SubscriptionAdAdapter(private val context: Context, private val list: List<String>?) :
    RecyclerView.Adapter<SubscriptionAdAdapter.SubscriptionAdViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionAdViewHolder {
        // The row is inflated against parent but not attached, since RecyclerView attaches it
        // itself.
        return SubscriptionAdViewHolder(CellSubscriptionAdBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: SubscriptionAdViewHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, which is zero for a null list, so
        // the !! is reached only when list is non-null.
        holder.binding.noteTv.text = list!![position]
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    class SubscriptionAdViewHolder(val binding: CellSubscriptionAdBinding) : RecyclerView.ViewHolder(binding.root)
}
