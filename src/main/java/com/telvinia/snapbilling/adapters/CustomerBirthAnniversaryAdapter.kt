/*
 * Shows birthday and anniversary customers in one RecyclerView, with all birthday rows first and
 * then all anniversary rows, each showing a name and a phone number. getItemViewType splits
 * positions at the birthday list's size into type 0 or 1. onCreateViewHolder inflates the matching
 * layout and holder class for that type. onBindViewHolder then picks the list by holder class,
 * subtracting the birthday count for anniversary rows.
 */
package com.telvinia.snapbilling.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.telvinia.snapbillingv2.R
import com.telvinia.snaptoolkit.db.dao.Customers

class CustomerBirthAnniversaryAdapter(
    val context: Context, private val birthdayCustomerList: List<Customers>,
    private val anniversaryCustomerList: List<Customers>,
) : RecyclerView.Adapter<ViewHolder>() {

    class BirthdayViewHolder(view: View) : ViewHolder(view) {
        val customerName: TextView
        val customerPhoneNumber: TextView

        init {
            customerName = view.findViewById(R.id.customerName)
            customerPhoneNumber = view.findViewById(R.id.customerPhoneNumber)
        }
    }

    class AnniversaryViewHolder(view: View) : ViewHolder(view) {
        val customerName: TextView
        val customerPhoneNumber: TextView

        init {
            customerName = view.findViewById(R.id.customerName)
            customerPhoneNumber = view.findViewById(R.id.customerPhoneNumber)
        }
    }

    /**
     * With 3 birthday and 2 anniversary customers, positions 0–2 give 0 and positions 3–4 give 1;
     * -1 would only come from a position at or past getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < birthdayCustomerList.size) {
            return 0
        } else if (position - birthdayCustomerList.size < anniversaryCustomerList.size) {
            return 1
        }
        return -1
    }

    override fun getItemCount(): Int {
        return birthdayCustomerList.size + anniversaryCustomerList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is BirthdayViewHolder) {
            val customer = birthdayCustomerList[position]
            holder.customerName.text = customer.name
            // Shows altPhone when the customer has isAltPhoneSelected set and phone otherwise,
            // each converted with toString().
            holder.customerPhoneNumber.text = if (customer.isAltPhoneSelected)
                customer.altPhone.toString() else customer.phone.toString()
        } else if (holder is AnniversaryViewHolder) {
            // Offsets into the second list: with 3 birthday customers, position 4 reads
            // anniversaryCustomerList[1].
            val customer = anniversaryCustomerList[position - birthdayCustomerList.size]
            holder.customerName.text = customer.name
            holder.customerPhoneNumber.text = if (customer.isAltPhoneSelected)
                customer.altPhone.toString() else customer.phone.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == 0) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_customer_birth_anniversary, parent, false)
            holder = BirthdayViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_customer_anniversary, parent, false)
            holder = AnniversaryViewHolder(view)
        }
        return holder
    }


}
