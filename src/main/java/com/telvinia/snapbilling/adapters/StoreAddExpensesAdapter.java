/*
 * Shows an editable RecyclerView list of expense types, one row per ExpensesTypeModel with its
 * name, an amount field and a delete button. The list given to the constructor is the adapter's
 * backing list, and getList returns that same object, so edits and removals made in rows are seen
 * by the caller. Each amount edit writes the parsed value back into that row's model and asks the
 * IProcessFilter callback to recalculate the total. Each delete removes the row and reports the
 * removed type's name through the same callback.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.interfaces.IProcessFilter;
import com.telvinia.snapbilling.models.ExpensesTypeModel;
import com.telvinia.snapbillingv2.R;

import java.util.ArrayList;

public class StoreAddExpensesAdapter extends RecyclerView.Adapter<StoreAddExpensesAdapter.StoreExpenseViewHolder>
{
    private Context context;
    /**
     * Backing list shared with the caller; rows index into it by adapter position, so changes made
     * elsewhere need a matching notify call on this adapter.
     */
    private ArrayList<ExpensesTypeModel> mExpensesTypeModelArrayList;
    // User choice
    private boolean RemoveClick;
    /**
     * Receives calculateTotalAmount(1L) after every accepted amount edit and onRemoveFilter with
     * the type name after every delete.
     */
    public IProcessFilter mCallback;

    public StoreAddExpensesAdapter(@NonNull Context context, @NonNull ArrayList<ExpensesTypeModel> expensesTypeModelArrayList, IProcessFilter callback)
    {
        RemoveClick = false;
        mExpensesTypeModelArrayList = expensesTypeModelArrayList;
        this.context = context;
        this.mCallback = callback;
    }

    @Override
    public int getItemCount()
    {
        return mExpensesTypeModelArrayList.size();
    }

    public ArrayList<ExpensesTypeModel> getList()
    {
        return mExpensesTypeModelArrayList;
    }

    /**
     * Removes the entry at position from the shared list and notifies the RecyclerView; an
     * out-of-range position throws IndexOutOfBoundsException, which is caught and printed, so the
     * list is left unchanged.
     */
    public void removeAt(int position)
    {
        try
        {
            mExpensesTypeModelArrayList.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
            // Rebinds the rows from position on so their holders pick up shifted positions; e.g.
            // removing index 1 of 4 passes start 1 and count 3, the new list size.
            notifyItemRangeChanged(position, mExpensesTypeModelArrayList.size());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StoreExpenseViewHolder holder, int position)
    {
        final ExpensesTypeModel expensesTypeModel = mExpensesTypeModelArrayList.get(position);
        holder.typeTextView.setText(expensesTypeModel.getName());
        // A recycled holder still carries the watcher from its previous row; detaching it first
        // stops the setText below from writing this row's amount into the old row's model and
        // recalculating the total.
        if (holder.valueWatcher != null) {
            holder.valueEditText.removeTextChangedListener(holder.valueWatcher);
        }
        // The amount is shown with Java's double formatting, so zero appears as 0.0 and twelve and
        // a half as 12.5.
        holder.valueEditText.setText(String.valueOf(expensesTypeModel.getAmount()));
        holder.valueWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An emptied field counts as zero; text that does not parse, such as "." or
                    // "-", makes parseDouble throw, which is caught, so the model keeps its
                    // previous amount and no recalculation is requested.
                    if (s.toString().isEmpty()) {
                        expensesTypeModel.setAmount(0.0);
                    } else {
                        expensesTypeModel.setAmount(Double.parseDouble(s.toString()));
                    }
                    mCallback.calculateTotalAmount(1L);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        holder.valueEditText.addTextChangedListener(holder.valueWatcher);
        holder.deleteButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                RemoveClick = true;
                try {

                    if (RemoveClick) {
                        // Reads the holder's position at click time rather than the position it
                        // was bound with, because rows above may have been removed since binding.
                        int positionToRemove = holder.getAbsoluteAdapterPosition();
                        removeAt(positionToRemove);
                        // The name comes from the model captured at bind time, so the callback
                        // learns which type was removed after the list no longer holds it.
                        mCallback.onRemoveFilter(expensesTypeModel.getName());
                    }
                    RemoveClick = false;
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    @NonNull
    public StoreExpenseViewHolder onCreateViewHolder(@NonNull ViewGroup parent,  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_add_expenses_row, parent, false);
        StoreExpenseViewHolder holder = new StoreExpenseViewHolder(view);
        return holder;
    }

    /**
     * Holds the three row views, looked up once per inflation, and the TextWatcher currently
     * attached to the amount field, so the next bind can detach it.
     */
    public static class StoreExpenseViewHolder extends RecyclerView.ViewHolder{
        private Context mContext;
        public TextView typeTextView;
        public EditText valueEditText;
        public TextWatcher valueWatcher;
        public ImageButton deleteButton;

        public StoreExpenseViewHolder(View containerView) {
            super(containerView);
            this.mContext = containerView.getContext();
            typeTextView = (TextView) containerView.findViewById(R.id.storeExpensesTypeTextView);
            valueEditText = (EditText) containerView.findViewById(R.id.storeExpensesValueEditText);
            deleteButton = (ImageButton) containerView.findViewById(R.id.storeExpensesTypeDelete);
        }
    }

}
