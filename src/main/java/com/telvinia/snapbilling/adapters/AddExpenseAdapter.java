/*
 * Shows a list of expense entries, each row giving the expense name and its amount prefixed with
 * the rupee symbol string resource, plus a delete icon. The adapter keeps the caller's list
 * reference and reads its size and entries on every bind, so the owner edits that list and
 * notifies the adapter. Deletion is left to the owner through AddExpensesDeleteCallback, which
 * receives the row's position.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.models.ExpensesTypeModel;
import com.telvinia.snapbillingv2.R;

import java.util.List;

public class AddExpenseAdapter extends RecyclerView.Adapter<AddExpenseAdapter.ViewHolder> {

    /**
     * Held by reference and never changed here; its size is the item count.
     */
    private final List<ExpensesTypeModel> expensesTypeModels;
    private final AddExpensesDeleteCallback addExpensesDeleteCallback;
    private final Context context;

    public AddExpenseAdapter(Context context, List<ExpensesTypeModel> expensesTypeModels, AddExpensesDeleteCallback addExpensesDeleteCallback){
        this.context = context;
        this.expensesTypeModels = expensesTypeModels;
        this.addExpensesDeleteCallback = addExpensesDeleteCallback;
    }

    @Override
    public int getItemCount() {
        return expensesTypeModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ExpensesTypeModel expensesTypeModel = expensesTypeModels.get(position);
        holder.expenseType.setText(expensesTypeModel.getName());
        holder.expenseAmount.setText(String.format("%s%s", context.getString(R.string.rupee_symbol), expensesTypeModel.getAmount()));
        holder.expenseDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up when the click happens, not captured at bind time, so
                // it follows rows that moved since. It can be RecyclerView.NO_POSITION (-1) if the
                // row is no longer bound, and the callback has to tolerate that.
                addExpensesDeleteCallback.onDeleteClickListener(holder.getBindingAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_expense, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView expenseType;
        private final TextView expenseAmount;
        private final ImageView expenseDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            expenseType = itemView.findViewById(R.id.expenseType);
            expenseAmount = itemView.findViewById(R.id.expenseAmount);
            expenseDelete = itemView.findViewById(R.id.expenseDelete);
        }
    }

    /**
     * Receives the adapter position of the row whose delete icon was tapped; this adapter removes
     * nothing itself.
     */
    public interface AddExpensesDeleteCallback{
        void onDeleteClickListener(int position);
    }

}
