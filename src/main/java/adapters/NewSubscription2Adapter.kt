/*
 * Binds a list of subscription plans into RecyclerView rows built from cell_new_subscription2,
 * each showing a badge, a price with its period, a per-week price and a selection highlight.
 * onBindViewHolder draws one row from the plan at its position. For multi-month best plans it
 * builds the badge from getTotalSavingInPercentage, and for every plan it builds the weekly line
 * from getPerWeekPrice. A row tap is reported to the RecyclerViewCallBack by position, and the
 * highlight only changes when rows are bound again, for example after update.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import callbacks.RecyclerViewCallBack
import com.meltalio.core.R
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import model.subscription.SubscriptionPlan
import utils.CheckAll

/**
 * subscriptionDetails is the backing list for every position, and the adapter also searches it for
 * the one-month plan when working out savings; update replaces both lists.
 */
class NewSubscription2Adapter(private val context: Context, private var subscriptionDetails: List<SubscriptionPlan>, private var ignoreCountries: List<String>,private val recyclerViewCallBack: RecyclerViewCallBack) : RecyclerView.Adapter<NewSubscription2Adapter.NewSubscription2ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewSubscription2ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params of the root are resolved.
        val contactView = inflater.inflate(R.layout.cell_new_subscription2, parent, false)
        return NewSubscription2ViewHolder(contactView!!)
    }

    override fun onBindViewHolder(holder: NewSubscription2ViewHolder, position: Int) {
        val item = subscriptionDetails[position]
        // Best plans get a trial label and possibly a savings badge; other plans always show
        // best_plan_text in the badge.
        if (item.is_best_plan) {
            holder.bestPlanView.visibility = View.VISIBLE
            if (item.trial_period_text.isNullOrEmpty())
                holder.trailView.visibility = View.GONE
            else {
                holder.trailView.visibility = View.VISIBLE
                holder.trailView.text = item.trial_period_text
            }

            // One-month plans are the savings baseline, so they keep the plain best_plan_text.
            if (item.duration_in_months != 1) {
                var saving_in_percentage = getTotalSavingInPercentage(item)
                var save_text = "SAVE \n$saving_in_percentage%"
                var splittedWithSpace = saving_in_percentage.split(" ").toTypedArray()

                // Numeric savings, e.g. "20": save_text is "SAVE \n20%", it splits on the space
                // into "SAVE" and "\n20%", and the value becomes "20%". A negative result such as
                // "-5" is not digits-only and lands in the else branch.
                if (TextUtils.isDigitsOnly(saving_in_percentage)) {
                    splittedWithSpace = save_text.split(" ").toTypedArray()
                    saving_in_percentage = "$saving_in_percentage%"
                } else {
                    // Non-numeric text: break after the first word and show it as is
                    if (splittedWithSpace.size == 2)
                        // A two-word fallback text such as "Best Value" becomes "Best\nValue"
                        // (first match, case-ignored) and is used as the whole badge text.
                        saving_in_percentage = saving_in_percentage.replace(splittedWithSpace[0], "${splittedWithSpace[0]}\n", true)
                    save_text = saving_in_percentage
                }

                // Texts of five characters or fewer, such as "-5", and the word "basic" skip the
                // styling and show best_plan_text instead.
                if (!(saving_in_percentage.equals("basic", true)) && save_text.length > 5) {
                    val ss1 = SpannableStringBuilder(save_text)
                    // The span starts after the first word and ends where the value ends. For
                    // "SAVE \n20%": start 4, indexOf("20%") is 6, end 6 + 3 = 9, so " \n20%" is
                    // drawn 1.8 times larger and bold.
                    ss1.setSpan(RelativeSizeSpan(1.8f), splittedWithSpace[0].length, save_text.indexOf("" + saving_in_percentage) + ("" + saving_in_percentage).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ss1.setSpan(StyleSpan(Typeface.BOLD), splittedWithSpace[0].length, save_text.indexOf("" + saving_in_percentage) + ("" + saving_in_percentage).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.bestPlanView.text = ss1
                    holder.bestPlanView.gravity = Gravity.CENTER
                } else {
                    holder.bestPlanView.text = item.best_plan_text
                }
            } else {
                holder.bestPlanView.text = item.best_plan_text
            }
        } else {
            holder.bestPlanView.text = item.best_plan_text
            holder.bestPlanView.visibility = View.VISIBLE
        }
        // e.g. price "$9.99" and type "PerMonth" give "$9.99 / Month". Both spans below cover only
        // the leading price, here 0 to 5.
        val price = item.price + " / " + item.type.replace("Per", "")
        val ss1 = SpannableStringBuilder(price)
        ss1.setSpan(RelativeSizeSpan(1.6f), price.indexOf("" + item.price), price.indexOf("" + item.price) + ("" + item.price).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss1.setSpan(StyleSpan(Typeface.BOLD), 0, item.price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.priceView.text = ss1

        // In-app plans hide the weekly line; its text is still computed and set below.
        if (item.isInApp) {
            holder.planInWeekView.visibility = View.GONE
        }
        holder.planInWeekView.text = getPerWeekPrice(item)
        holder.planInWeekView.setTypeface(null, Typeface.NORMAL);

        // The selected plan gets the check mark and the yellow-bordered background; others clear
        // both so a recycled row loses an earlier highlight.
        if (item.isSelected) {
            holder.checkImageView.visibility = View.VISIBLE
            holder.parentView.background = context.resources.getDrawable(R.drawable.linear_background_with_yellow_boarder, context.theme)
        } else {
            holder.checkImageView.visibility = View.GONE
            holder.parentView.background = null
        }
        // position is captured when the row is bound. Without a network connection the tap only
        // shows a toast and the callback is not called.
        holder.priceCardView.setOnClickListener {
            if (!CheckAll.isNetWorkStatusAvailable(context)) {
                Toast.makeText(
                    context,
                    context.getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                recyclerViewCallBack.positionSelected(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return subscriptionDetails.size
    }

    /**
     * Looks up each child view once per holder so binding does not repeat findViewById.
     */
    class NewSubscription2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val priceCardView: CardView = itemView.findViewById(R.id.cv_price)
        val parentView: RelativeLayout = itemView.findViewById(R.id.parent_layout)
        val checkImageView: ImageView = itemView.findViewById(R.id.checkIv)
        val planInWeekView: TextView = itemView.findViewById(R.id.tv_plan_in_week)
        val priceView: TextView = itemView.findViewById(R.id.tv_price)
        val bestPlanView: TextView = itemView.findViewById(R.id.tv_best_plan)
        val trailView: TextView = itemView.findViewById(R.id.tv_trail)
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which is how changed isSelected flags reach
     * the screen.
     */
    fun update(newSubscriptionDetails: List<SubscriptionPlan>, ignoreCountries: List<String>) {
        subscriptionDetails = newSubscriptionDetails
        this.ignoreCountries = ignoreCountries
        notifyDataSetChanged()
    }

    /**
     * Divides the numeric part of the price by no_of_weeks, rounds to a tenth and formats it as
     * currency with the price's first character as the symbol. e.g. "$52.00" over 52 weeks gives
     * 1.0, shown as "$1.00 per week" in a US locale.
     */
    private fun getPerWeekPrice(item: SubscriptionPlan): String {
        try {
            // Only the first character is taken, so a multi-character currency prefix keeps just
            // its first letter.
            val currency = item.price?.firstOrNull()?.toString() ?: ""
            // Everything except digits and dots is stripped, so "$1,299.00" becomes "1299.00"
            // before parsing.
            val splitedPrice = item.price?.replace("[^0-9.]".toRegex(), "")?.trim() ?: "0"
            val roundedOff = roundOffDecimal(
                    NumberFormat.getInstance().parse(splitedPrice).toDouble() / item.no_of_weeks.toDouble()
            )

            // The currency formatter supplies grouping and fraction layout for the default locale;
            // only its symbol is replaced.
            val nf = NumberFormat.getCurrencyInstance()
            nf.maximumFractionDigits = 2
            if (nf is DecimalFormat) {
                val dfs = nf.decimalFormatSymbols
                dfs.currencySymbol = currency
                nf.decimalFormatSymbols = dfs
            }

            return nf.format(roundedOff) + " per week"
        } catch (e: Exception) {
            return item.title?:""
        }
    }

    /**
     * Rounds in three steps, to thousandths, hundredths, then tenths, so the result always has at
     * most one decimal. e.g. 1.96 stays 1.96, 1.96, then 19.6 rounds to 20, giving 2.0.
     */
    private fun roundOffDecimal(number: Double): Double {
        var numberInDouble = number
        numberInDouble = numberInDouble.times(1000).roundToLong().div(1000.0)
        numberInDouble = numberInDouble.times(100).roundToLong().div(100.0)
        numberInDouble = numberInDouble.times(10).roundToLong().div(10.0)
        return numberInDouble
    }

    /**
     * Compares the plan's price with the one-month plan's price multiplied by this plan's months
     * and returns the rounded percentage saved as digits, or best_plan_text on one-month plans or
     * any failure.
     */
    private fun getTotalSavingInPercentage(item: SubscriptionPlan): String {
        try {
            if (item.duration_in_months != 1) {
                // first() throws when no one-month plan is in the list; the catch below turns that
                // into best_plan_text.
                val oneMonthPlan = subscriptionDetails.filter { it.duration_in_months == 1 }.first()
                val oneMonthAmountInPlan = oneMonthPlan.price.replace("[^0-9.]".toRegex(), "").trim()
                val othersAmountInPlan = item.price.replace("[^0-9.]".toRegex(), "").trim()
                val numberFormat = NumberFormat.getInstance()
                val totalOneMonthPlanAmount = numberFormat.parse(oneMonthAmountInPlan).toDouble()
                val othersPlanAmount = numberFormat.parse(othersAmountInPlan).toDouble()
                // e.g. monthly "$10" and a 12-month plan at "$96": 10 × 12 = 120, savings 24, 24 /
                // 120 × 100 = 20, returned as "20". A dearer plan gives a negative number.
                val oneMonthPlanAmountInOtherPlan = totalOneMonthPlanAmount * item.duration_in_months
                val savings = oneMonthPlanAmountInOtherPlan - othersPlanAmount
                val sum = (savings / oneMonthPlanAmountInOtherPlan) * 100
                return sum.roundToInt().toString()
            } else {
                return item.best_plan_text
            }
        } catch (e: Exception) {
            return item.best_plan_text
        }
    }

    /**
     * True only when every character is an ASCII letter; an empty string returns true.
     */
    private fun isLetters(string: String): Boolean {
        for (element in string) {
            if (!(element in 'A'..'Z') && !(element in 'a'..'z')) {
                return false // terminates the function and returns false
            }
        }
        return true
    }

}
