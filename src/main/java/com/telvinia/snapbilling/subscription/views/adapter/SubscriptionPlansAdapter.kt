/*
 * Shows a list of subscription plans, one row per PlanDetails, with the plan name and a rupee
 * price. The RecyclerView inflates rows through onCreateViewHolder. onBindViewHolder then passes
 * the plan at that position to the holder's bind, which builds coloured price spans and attaches a
 * touch listener. A tap reports the bound plan to the OnItemClickListener given to the
 * constructor. The list is read only by index and size, so later changes to it show only after the
 * adapter is notified.
 */
package com.telvinia.snapbilling.subscription.views.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvinia.snapbilling.listners.TouchAnimationListener
import com.telvinia.snapbilling.subscription.data.model.PlanDetails
import com.telvinia.snapbillingv2.R

/**
 * context supplies the colours used in bind, while rows are inflated with the parent's context
 * instead.
 */
class SubscriptionPlansAdapter(var context: Context, var items:List<PlanDetails>, private val listener : OnItemClickListener)
    : RecyclerView.Adapter<SubscriptionPlansAdapter.PlansViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(item: PlanDetails?)
    }

    inner class PlansViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        private val planTitle: TextView = itemView.findViewById(R.id.plan_title)
        private val planAmount: TextView = itemView.findViewById(R.id.plan_amount)

        fun bind (item : PlanDetails, listener: OnItemClickListener){
            planTitle.text = item.name
            val mDiscount = item.discount
            val mActualAmount = item.amount
            // A positive discount shows the original price in red with a strikethrough, then two
            // spaces, then the reduced price in blue. For amount 499 and discount 100, the row
            // shows the struck 499 followed by 399. A zero or negative discount takes the else
            // branch and shows only the amount, in blue.
            if(mDiscount > 0) {
                var spannable: Spannable = SpannableString("\u20B9$mActualAmount")
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.red_color)),
                    0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StrikethroughSpan(),
                    0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                planAmount.text = spannable
                spannable = SpannableString("\u20B9"+(mActualAmount - mDiscount));
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.blue_color)),
                    0,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // append adds to the text set just above, so the struck price must be set before
                // the reduced price is added.
                planAmount.append("  ");
                planAmount.append(spannable);
            }
            else{
                var spannable: Spannable = SpannableString("\u20B9$mActualAmount")
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.blue_color)),
                    0,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                planAmount.text = spannable
            }
            // Rows are recycled, so the listener is replaced on every bind; this keeps each tap
            // reporting the plan now shown, not one bound earlier to the same view.
            itemView.setOnTouchListener(object : TouchAnimationListener() {
                override fun onClick() {
                    listener.onItemClick(item)
                }
            })
        }
    }


    override fun onBindViewHolder(holder: PlansViewHolder, position: Int) {
        val currentData = items[position]
        holder.bind(currentData,listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlansViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.subscription_items,parent,false)
        return PlansViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
