/*
 * Lists store expense records with type name, amount and creation date, and forwards edit and
 * delete taps to an ExpenseCallback as adapter positions. Type names are looked up once per bound
 * row in the database instance obtained in the constructor. updateList swaps the backing list and
 * redraws every row. Because the callback receives only positions, the caller must resolve them
 * against the same list it last gave to updateList.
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

import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.List;

public class ExpensesAdapter extends RecyclerView.Adapter<ExpensesAdapter.ViewHolder> {

    private final Context context;
    private final TelviniaDB telviniaDB;
    private List<StoreExpenseRevenueDetails> storeExpenseRevenueDetailsList;
    private final ExpenseCallback expenseCallback;

    public interface ExpenseCallback{
        void onEditClickListener(int position);
        void onExpenseDeleteClickListener(int position);
    }

    public ExpensesAdapter(Context context, List<StoreExpenseRevenueDetails> storeExpenseRevenueDetailsList,ExpenseCallback expenseCallback) {
        this.context=context;
        this.storeExpenseRevenueDetailsList=storeExpenseRevenueDetailsList;
        telviniaDB = TelviniaDB.getInstance(context,true);
        this.expenseCallback=expenseCallback;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size is called on it directly.
        return storeExpenseRevenueDetailsList.size();
    }

    public void updateList(List<StoreExpenseRevenueDetails> list){
        storeExpenseRevenueDetailsList=list;
        // notifyDataSetChanged rebinds every visible row, since no diff against the old list is
        // computed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        StoreExpenseRevenueDetails storeExpenseRevenueDetails = storeExpenseRevenueDetailsList.get(position);
        holder.expenseType.setText(telviniaDB.expenseRevenueTypeHelper.getExpenseTypeNameFromTypeId(Long.valueOf(storeExpenseRevenueDetails.getTypeId())));
        // The stored amount is passed as a string to convertPaisaToRupee, and the result is
        // prefixed with the rupee_symbol string resource.
        holder.expenseAmount.setText(String.format("%s%s",context.getString(R.string.rupee_symbol),ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(storeExpenseRevenueDetails.getAmount()))));
        // getCreatedAt must not be null; its millisecond time is what convertDateFormat formats.
        holder.expenseDate.setText(SnapBillingUtilsV2.convertDateFormat(storeExpenseRevenueDetails.getCreatedAt().getTime()));
        // The position is read at tap time rather than bind time, so it stays correct after rows
        // move. It is RecyclerView.NO_POSITION if the holder is no longer bound.
        holder.expenseEdit.setOnClickListener(view ->
                expenseCallback.onEditClickListener(holder.getBindingAdapterPosition()));

        holder.expenseDelete.setOnClickListener(view ->
                expenseCallback.onExpenseDeleteClickListener(holder.getBindingAdapterPosition()));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_expense,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView expenseAmount,expenseDate,expenseType;

        private final ImageView expenseEdit,expenseDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            expenseAmount = (TextView) itemView.findViewById(R.id.expenseAmount);
            expenseDate = (TextView) itemView.findViewById(R.id.expenseDate);
            expenseType = (TextView) itemView.findViewById(R.id.expenseType);
            expenseEdit = (ImageView) itemView.findViewById(R.id.expenseEdit);
            expenseDelete = (ImageView) itemView.findViewById(R.id.expenseDelete);
        }
    }
}
