/*
 * Lists ledger transaction details in a RecyclerView through data binding. Each row's binding
 * receives the item and this adapter as layout variables, so the layout can reach
 * getTransactionDetails. That method forwards an invoice number to the listener given at
 * construction and then closes the optional dialog that hosts the list.
 */
package com.telvinia.snapbilling.adapters

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.PassbookTransactDetailsLayoutBinding
import com.telvinia.snaptoolkit.db.CustomerLedgerHelper

class PassbookDetailsRviewAdapter(
    private val transactionDetailsList: MutableList<CustomerLedgerHelper.TransactionDetails>,
    private val onShowTransactionDetailsClickListener: OnShowTransactionDetailsClickListener,
    private val alertDialog: AlertDialog?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val lastSelectedPosition = -1

    override fun getItemCount(): Int {
        return transactionDetailsList.size
    }

    /**
     * Notifies the listener before dismissing and passes invoiceNo through unchanged, even when it
     * is null; when alertDialog is null, only the listener runs.
     */
    fun getTransactionDetails(invoiceNo: String?) {
        onShowTransactionDetailsClickListener.onShowTransactionDetailsClick(invoiceNo)
        alertDialog?.dismiss()
    }

    interface OnShowTransactionDetailsClickListener {
        fun onShowTransactionDetailsClick(invoiceId: String?)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val transactionDetails: CustomerLedgerHelper.TransactionDetails =
            transactionDetailsList[position]
        // Throws ClassCastException for any other holder type; onCreateViewHolder only creates
        // PassbookViewHolder.
        holder as PassbookViewHolder
        // The background is set in both branches because holders are recycled and would otherwise
        // keep an earlier row's highlight.
        if (position == lastSelectedPosition) {
            holder.itemView
                .setBackgroundResource(R.color.billitem_selected_color)
        } else {
            holder.itemView.setBackgroundResource(android.R.color.white)
        }
        holder.setTransactionDetails(transactionDetails)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.passbook_transact_details_layout,
            parent, false
        )


        return PassbookViewHolder(
            binding as PassbookTransactDetailsLayoutBinding?
        )
    }

    /**
     * binding?.root!! throws NullPointerException when the binding is null, so construction needs
     * a real binding.
     */
    inner class PassbookViewHolder(private val binding: PassbookTransactDetailsLayoutBinding?) :
        RecyclerView.ViewHolder(
            binding?.root!!
        ) {
        fun getBinding(): PassbookTransactDetailsLayoutBinding? {
            return binding
        }

        fun setTransactionDetails(transactionDetails: CustomerLedgerHelper.TransactionDetails) {
            // layout variable ids: 5 holds the row item, 1 the adapter
            binding?.setVariable(5, transactionDetails)
            binding?.setVariable(1, this@PassbookDetailsRviewAdapter)
            // Applies the new variables now instead of on the next frame, so a recycled row never
            // shows the previous item's values.
            binding?.executePendingBindings()
        }
    }
}
