/*
 * Lists passbook entries in a data-bound RecyclerView, giving each row's binding the entry and
 * this adapter so the layout can call onShowTransaction. That method passes the entry to the
 * listener given at construction. Binding a row resets its background and then sets the info
 * icon's visibility from the entry's desc.
 */
package com.telvinia.snapbilling.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.PassbookRviewLayoutBinding
import com.telvinia.snaptoolkit.db.CustomerLedgerHelper

class PassbookRviewAdapter(
    private val passbookList: MutableList<CustomerLedgerHelper.Passbook>,
    private val onShowTransaction: OnShowTransactionClickListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val lastSelectedPosition = -1

    override fun getItemCount(): Int {
        return passbookList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val passbook: CustomerLedgerHelper.Passbook = passbookList[position]
        // This is an unchecked cast; it holds because onCreateViewHolder is where holders are made
        // here, and it only makes PassbookViewHolder.
        holder as PassbookViewHolder
        if (position == lastSelectedPosition) {
            holder.itemView
                .setBackgroundResource(R.color.billitem_selected_color)
        } else {
            holder.itemView.setBackgroundResource(android.R.color.white)
        }
        holder.setPassbookDetails(passbook)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.passbook_rview_layout,
            parent,
            false
        )


        return PassbookViewHolder(
            binding as PassbookRviewLayoutBinding?
        )
    }

    interface OnShowTransactionClickListener {
        fun onShowTransactionClick(
            passbook: CustomerLedgerHelper.Passbook,
        )
    }

    fun onShowTransaction(passbook: CustomerLedgerHelper.Passbook) {
        onShowTransaction.onShowTransactionClick(passbook)
    }

    inner class PassbookViewHolder(private val binding: PassbookRviewLayoutBinding?) :
        RecyclerView.ViewHolder(
            binding?.root!!
        ) {
        fun getBinding(): PassbookRviewLayoutBinding? {
            return binding
        }

        fun setPassbookDetails(passbook: CustomerLedgerHelper.Passbook) {
            // layout variable ids: 5 holds the row item, 1 the adapter
            binding?.setVariable(5, passbook)
            binding?.setVariable(1, this@PassbookRviewAdapter)
            binding?.executePendingBindings()
            // Rows whose desc is exactly AUTO_CALCULATED hide the info icon and every other row
            // shows it. Visibility is set both ways because a recycled holder keeps its last
            // state.
            binding?.tranInfoImageView
                ?.setVisibility(if (passbook.desc == "AUTO_CALCULATED") View.GONE else View.VISIBLE)
        }
    }
}
