/*
 * Shows one row per item in a purchase summary report: product code, batch, name, category name,
 * total quantity with its unit, and total amount. The category name is looked up in the global
 * database by the item's category id, and the amount is converted from paisa to rupees. Gram and
 * millilitre quantities of 1000 or more in either direction are shown in kilograms or litres
 * instead.
 */
package com.telvinia.snapbilling.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.utils.ToolkitV3;

import java.util.List;

public class PurchaseSummaryAdapter extends ArrayAdapter<Items> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Set from GlobalDB.getInstance on every getView call rather than in the constructor.
     */
    private GlobalDB gdb;
    private Activity activity;
    public PurchaseSummaryAdapter(@NonNull Context context, int resouce, List<Items> list, Activity activity) {
        super(context,resouce,list);
        this.context = context;
        this.activity = activity;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = inflater.inflate(R.layout.listitem_purchase_summary_report , parent , false);
        } else
            view = convertView;

        Items item = getItem(position);

        // Fetched again for each row, so the lookup below always uses the instance returned for
        // this context.
        gdb = GlobalDB.getInstance(context, false);
        ((TextView)view.findViewById(R.id.product_code)).setText(String.valueOf(item.getProductCode()));
        ((TextView)view.findViewById(R.id.product_batch_id)).setText(String.valueOf(item.getBatchId()));
        ((TextView)view.findViewById(R.id.product_name)).setText(item.getName());
        // The category id is narrowed to an int for the lookup, and the returned name is shown as
        // is.
        String category = gdb.getProductCategoryName(item.getCategoryId().intValue());
        ((TextView)view.findViewById(R.id.category_Id)).setText(category);
        // String.valueOf turns a null unit into the text "null", which matches neither unit and
        // falls through to the plain branch instead of throwing.
        if(String.valueOf(item.getUom()).equals("G")){
            // Values strictly between -1000 and 1000 stay in grams, e.g. 999 G; anything else is
            // divided by 1000.0, e.g. 2500 G shows as 2.5 KG and -1500 G as -1.5 KG.
            if(item.getQuantity() < 1000 && item.getQuantity() > -1000) {
                ((TextView) view.findViewById(R.id.uom)).setText(item.getUom());
                ((TextView)view.findViewById(R.id.totalQuantity)).setText(String.valueOf(item.getQuantity()));
            }
            else{
                double convert = item.getQuantity() / 1000.0;
                ((TextView) view.findViewById(R.id.uom)).setText("KG");
                ((TextView) view.findViewById(R.id.totalQuantity)).setText(String.valueOf(convert));
            }
        }else if(String.valueOf(item.getUom()).equals("ML")) {
            // Same rule for volume: 750 ML stays in millilitres, while 1500 ML shows as 1.5 L.
            if(item.getQuantity() < 1000 && item.getQuantity() > -1000) {
                ((TextView) view.findViewById(R.id.uom)).setText(item.getUom());
                ((TextView)view.findViewById(R.id.totalQuantity)).setText(String.valueOf(item.getQuantity()));
            }
            else{
                double convert = item.getQuantity() / 1000.0;
                ((TextView) view.findViewById(R.id.uom)).setText("L");
                ((TextView) view.findViewById(R.id.totalQuantity)).setText(String.valueOf(convert));
            }
        }else{
            ((TextView) view.findViewById(R.id.uom)).setText(item.getUom());
            ((TextView)view.findViewById(R.id.totalQuantity)).setText(String.valueOf(item.getQuantity()));
        }

        ((TextView)view.findViewById(R.id.totalSalesAmount)).setText(String.valueOf(ToolkitV3.ConverterHelper.convertPaisaToRupee(item.getTotalAmount())));

        return view;
    }
}
