/*
 * Turns each NewSubscriptionDetail into a row through view binding and reports taps by adapter
 * position; update replaces the plan list and redraws all rows.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.RecyclerViewCallBack
import com.meltalio.core.databinding.CellNewSubscriptionBinding
import model.NewSubscriptionDetail

/**
 * The plans of the "new_subscription" node, one row each: its length, price, trial text and, for
 * the best plan, its badge. A tap hands the row's position to the screen.
 */
class NewSubscriptionAdapter(
    private val context: Context,
    private var plans: ArrayList<NewSubscriptionDetail>,
    private val recyclerViewCallBack: RecyclerViewCallBack
) : RecyclerView.Adapter<NewSubscriptionAdapter.NewSubscriptionViewHolder>() {

    class NewSubscriptionViewHolder(val binding: CellNewSubscriptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewSubscriptionViewHolder =
        NewSubscriptionViewHolder(CellNewSubscriptionBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: NewSubscriptionViewHolder, position: Int) {
        val plan = plans[position]
        /**
         * A missing or non-numeric duration becomes 0 and reads "0 months"; only exactly 1 uses
         * the singular, while "12" gives "12 months".
         */
        val months = plan.duration_in_months?.toIntOrNull() ?: 0
        holder.binding.typeTextView.text = if (months == 1) "1 month" else "$months months"
        holder.binding.priceTextView.text = plan.price ?: ""
        holder.binding.trialTextView.text = plan.trial_period_text ?: ""
        holder.binding.bestPlanTextView.text = plan.best_plan_text ?: ""
        /**
         * INVISIBLE rather than GONE keeps the badge's space, so rows with and without the badge
         * keep the same layout.
         */
        holder.binding.bestPlanTextView.visibility = if (plan.isIs_best_plan) View.VISIBLE else View.INVISIBLE
        /**
         * bindingAdapterPosition is read at tap time, so the reported position stays current if
         * rows shift after binding.
         */
        holder.binding.root.setOnClickListener { recyclerViewCallBack.positionSelected(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = plans.size

    fun update(plans: ArrayList<NewSubscriptionDetail>) {
        this.plans = plans
        notifyDataSetChanged()
    }
}
