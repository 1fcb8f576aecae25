/*
 * Lists pickup or shipping options for one order as selectable rows. The row text depends on the
 * order's ship type, read through AmzSharedUtils and compared case-insensitively: "MARKETPLACE"
 * shows a date and a start-to-end time range, and "SELF" shows the carrier name and ship-by value.
 * One selection is tracked in lastSelected; when rows are bound, that row is painted light blue
 * and the rest white. Taps update lastSelected and go to an optional listener set with
 * setOnClickListener.
 */
package com.telvinia.snapbilling.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.amazon.utils.AmzSharedUtils;
import com.telvinia.snapbilling.models.AmazonOrderModel;
import com.telvinia.snapbilling.models.AmazonPickupSlotModel;
import com.telvinia.snapbillingv2.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AmazonPickUpSlotAdapter extends RecyclerView.Adapter<AmazonPickUpSlotAdapter.MyViewHolder> {
    private Context context;
    private List<AmazonPickupSlotModel> pickupSlotModels;
    /**
     * Adapter position of the chosen row. -1 means nothing is chosen and matches no row, so all
     * rows start white.
     */
    private int lastSelected = -1;
    /**
     * The order whose ship type decides how every row is rendered.
     */
    private AmazonOrderModel amazonOrderModel;
    private onClick onClick;

    public AmazonPickUpSlotAdapter(Context context, List<AmazonPickupSlotModel> pickupSlotModels, AmazonOrderModel amazonOrderModel) {
        this.context = context;
        this.pickupSlotModels = pickupSlotModels;
        this.amazonOrderModel = amazonOrderModel;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.amazon_pickup_slot_listitem, parent, false);
        return new MyViewHolder(mView);
    }

    /**
     * Formats a millisecond timestamp as day-month-year with dashes. Only the locale is passed to
     * Calendar, so the device's default time zone applies.
     */
    public String getDateFromTimeStamp(long timeStamp) {
        String date;
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        date = DateFormat.format("dd-MM-yyyy", calendar).toString();
        return date;
    }

    @Override
    public int getItemCount() {
        return pickupSlotModels.size();
    }

    /**
     * Works like getDateFromTimeStamp but keeps only the 24-hour hours and minutes, so a
     * MARKETPLACE row reads as date -- start to end.
     */
    public String getTimeFromTimeStamp(long timeStamp) {
        String time;
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        time = DateFormat.format("HH:mm", calendar).toString();
        return time;
    }

    public void setOnClickListener(onClick listener) {
        this.onClick = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final AmazonPickupSlotModel model = pickupSlotModels.get(position);
        // The ship type is looked up by order id for each bound row. A type that is neither
        // MARKETPLACE nor SELF gets no text, colour or click listener here.
        if (AmzSharedUtils.getAmzShipType(context, amazonOrderModel.getOrderId()).equalsIgnoreCase("MARKETPLACE")) {
            holder.pickupCheckBox.setText(getDateFromTimeStamp(model.getStartTimestamp()) + " -- " + getTimeFromTimeStamp(model.getStartTimestamp()) + " to " + getTimeFromTimeStamp(model.getEndTimestamp()));

            if (lastSelected == position) {
                holder.pickupCheckBox.setBackgroundColor(context.getResources().getColor(R.color.light_blue_button_color));
            } else {
                holder.pickupCheckBox.setBackgroundColor(context.getResources().getColor(R.color.bgcolor_white));
            }

            holder.pickupCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the current adapter position, not the bind-time one, so the selection
                    // follows the row if items shifted. The background colours change only when
                    // rows are next bound.
                    lastSelected = holder.getAdapterPosition();
                    if (onClick != null) {
                        onClick.onClick(lastSelected);
                    }
                }
            });
        } else if (AmzSharedUtils.getAmzShipType(context, amazonOrderModel.getOrderId()).equalsIgnoreCase("SELF")) {
            holder.pickupCheckBox.setText(model.getCarrierName() + " -- " + model.getShipBy());
            if (lastSelected == position) {
                holder.pickupCheckBox.setBackgroundColor(context.getResources().getColor(R.color.light_blue_button_color));
            } else {
                holder.pickupCheckBox.setBackgroundColor(context.getResources().getColor(R.color.bgcolor_white));
            }
            holder.pickupCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    lastSelected = holder.getAdapterPosition();
                    if (onClick != null) {
                        onClick.onClick(lastSelected);
                    }
                }
            });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pickupCheckBox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            pickupCheckBox = itemView.findViewById(R.id.amzPickupCheckBox);
        }
    }


    /**
     * Called with the newly selected adapter position after lastSelected is updated.
     */
    public interface onClick {
        void onClick(int position);
    }
}
