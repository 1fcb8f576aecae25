/*
 * Binds expense type names and amounts into RecyclerView rows, one row per ExpensesTypeModel. The
 * list is held by reference from construction and never replaced here, so changes to it appear
 * only after the caller notifies the adapter.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.models.ExpensesTypeModel;
import com.telvinia.snapbillingv2.R;

import java.util.ArrayList;

public class ExpenseListAdapter extends RecyclerView.Adapter<ExpenseListAdapter.ExpenseListViewHolder>
{
    private ArrayList<ExpensesTypeModel> mExpensesTypeModelArrayList;
    private Context mContext;

    public ExpenseListAdapter ( Context context,ArrayList<ExpensesTypeModel> expensesTypeModelArrayList)
    {
        mContext = context;
        mExpensesTypeModelArrayList = expensesTypeModelArrayList;
    }
    @NonNull
    @Override
    public  ExpenseListAdapter.ExpenseListViewHolder onCreateViewHolder ( @NonNull ViewGroup viewGroup,int i )
    {
        View view = LayoutInflater.from ( viewGroup.getContext () ).inflate ( R.layout.list_expense_item_row, viewGroup, false );
        return new  ExpenseListViewHolder ( view );
    }
    @Override
    public void onBindViewHolder ( @NonNull  ExpenseListAdapter.ExpenseListViewHolder expenseListViewHolder,int i )
    {
        ExpensesTypeModel expensesTypeModel=mExpensesTypeModelArrayList.get ( i );
        expenseListViewHolder.expenseName.setText ( expensesTypeModel.getName () );
        // The amount is shown as String.valueOf of the model value, with no currency symbol or
        // unit conversion.
        expenseListViewHolder.expenseValue.setText ( String.valueOf ( expensesTypeModel.getAmount ()));

    }

    @Override
    public int getItemCount ()
    {
        // A null list gives zero rows instead of failing.
        return this.mExpensesTypeModelArrayList != null ? this.mExpensesTypeModelArrayList.size () : 0;
    }
    /**
     * The holder is non-static so its constructor can write the outer adapter's mContext; each new
     * holder overwrites that field with the context of its own inflated view.
     */
    public class ExpenseListViewHolder extends RecyclerView.ViewHolder
    {
        public TextView expenseName, expenseValue;

        public ExpenseListViewHolder(@NonNull View view)
        {
            super(view);
            mContext = view.getContext ();
            expenseName = (TextView) view.findViewById(R.id.textExpenseItemName);
            expenseValue = (TextView) view.findViewById(R.id.textExpenseItemValue);
        }

    }
}
