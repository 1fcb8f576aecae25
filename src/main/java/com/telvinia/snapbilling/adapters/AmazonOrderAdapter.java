/*
 * Lists order entries by order id and status text, and tints each row's status card with a colour
 * resource chosen by matching the status string. Rows are inflated from amazon_order_list_item
 * with the stored context and bound from the caller's list by position. A tap anywhere on the row
 * layout is reported through the onClick interface with the row's current adapter position. The
 * listener comes from the constructor and is called without a null check, so it must be non-null.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.models.AmazonOrderModel;
import com.telvinia.snapbillingv2.R;

import java.util.List;

public class AmazonOrderAdapter extends RecyclerView.Adapter<AmazonOrderAdapter.ViewHolder> {
    /**
     * Supplied once in the constructor and invoked on every row tap.
     */
    private onClick onClick;
    private List<AmazonOrderModel> amazonOrderModels;
    private Context context;

    public AmazonOrderAdapter(List<AmazonOrderModel> amazonOrderModels, Context context, onClick listener) {
        this.amazonOrderModels = amazonOrderModels;
        this.context = context;
        this.onClick = listener;
    }


    @Override
    public int getItemCount() {
        return amazonOrderModels.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.amazon_order_list_item, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final AmazonOrderModel model = amazonOrderModels.get(position);
        holder.orderIdText.setText(model.getOrderId());
        holder.statusText.setText(model.getStatus());

        // Matches the exact upper-case status string, so "SHIPPED" selects R.color.SHIPPED; each
        // colour resource shares its status name. A status that matches none of these cases gets
        // no colour in this pass, so the card keeps the background it already had.
        switch (model.getStatus()){
            case "CONFIRMED":{
                holder.statusCard.setCardBackgroundColor(context.getResources().getColor(R.color.CONFIRMED));
                break;
            }
            case "ACCEPTED":{
                holder.statusCard.setCardBackgroundColor(context.getResources().getColor(R.color.ACCEPTED));
                break;
            }
            case "INVOICE_GENERATED":{
                holder.statusCard.setCardBackgroundColor(context.getResources().getColor(R.color.INVOICE_GENERATED));
                break;
            }
            case "SHIPPED":{
                holder.statusCard.setCardBackgroundColor(context.getResources().getColor(R.color.SHIPPED));
                break;
            }
            case "PACKAGE_CREATED":{
                holder.statusCard.setCardBackgroundColor(context.getResources().getColor(R.color.PACKAGE_CREATED));
                break;
            }
            case "DELIVERED":{
                holder.statusCard.setCardBackgroundColor(context.getResources().getColor(R.color.DELIVERED));
                break;
            }
            case "CANCELLED":{
                holder.statusCard.setCardBackgroundColor(context.getResources().getColor(R.color.CANCELLED));
                break;
            }
            case "PICKUP_SLOT_RETRIEVED":{
                holder.statusCard.setCardBackgroundColor(context.getResources().getColor(R.color.PICKUP_SLOT_RETRIEVED));
                break;
            }
            case "SHIPLABEL_GENERATED":{
                holder.statusCard.setCardBackgroundColor(context.getResources().getColor(R.color.SHIPLABEL_GENERATED));
                break;
            }
        }

        holder.orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows rows that moved after binding.
                // It is RecyclerView.NO_POSITION (-1) when the row is no longer attached to
                // adapter data, and it is passed on unchecked.
                onClick.onclick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Holds the four views, looked up once per inflated row, so binding doesn't repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderIdText;
        public TextView statusText;
        public CardView statusCard;
        public RelativeLayout orderLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            orderIdText = itemView.findViewById(R.id.orderIdTextView);
            orderLayout = itemView.findViewById(R.id.amzOrderLayout);
            statusText = itemView.findViewById(R.id.orderStatusTextView);
            statusCard = itemView.findViewById(R.id.orderStatusCard);
        }
    }

    /**
     * Receives the adapter position of the tapped order row.
     */
    public interface onClick {
        void onclick(int position);
    }
}
