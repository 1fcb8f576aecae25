/*
 * Shows expiring stock batches in a list, one row per ExpiryDataModel, with barcode, name, batch,
 * category, quantity, stock value and expiry date. For gram and millilitre items the quantity is
 * scaled before it is displayed and before the value is computed, so the value column follows the
 * scaled quantity.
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

import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.ExpiryDataModel;
import com.telvinia.snaptoolkit.utils.ToolkitV3;

import java.util.List;

public class ExpiryStockAdapter extends ArrayAdapter <ExpiryDataModel> {

    private LayoutInflater inflater;
    private Context context;
    private List<ExpiryDataModel> adapterList;
    private Activity activity;

    public ExpiryStockAdapter(Context context, int textViewResourceId, List<ExpiryDataModel> expiryStockReportList,Activity activity) {
        super(context,textViewResourceId,expiryStockReportList);
        this.context = context;
        adapterList = expiryStockReportList;
        this.activity = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if(convertView == null)
            convertView = inflater.inflate( R.layout.listitem_expiry_stock_report, parent, false );

        // getExpiry must hold a numeric string, because the date column parses it with
        // Long.parseLong. A non-numeric value throws NumberFormatException out of getView.
        ExpiryDataModel listItem = getItem( position );
        int stockQuantity = listItem.getStockQuantity();
        String displayQuantity = String.valueOf(stockQuantity);
        // valueQuantity multiplies the purchase price for the value column, and the product is
        // truncated to int before conversion. For example, price 99 times 2.5 is 247.5, which
        // becomes 247.
        double valueQuantity = stockQuantity;

        String uom = listItem.getUom();
        // For G or ML, quantities of 1000 or more are divided by 1000 keeping the fraction, so
        // 2500 becomes 2.5. The value and the displayed quantity both use the reduced number. uom
        // must not be null.
        if ((uom.equalsIgnoreCase("G") || uom.equalsIgnoreCase("ML")) && stockQuantity >= 1000){
            valueQuantity = stockQuantity / 1000.0;
            displayQuantity = String.valueOf(valueQuantity);
        }
        ((TextView) convertView.findViewById(R.id.barcode)).setText(String.valueOf(listItem.getBarcode()));
        ((TextView)convertView.findViewById(R.id.product_name)).setText(String.valueOf(listItem.getProductName() ) );
        ((TextView)convertView.findViewById(R.id.batch_id)).setText(String.valueOf(listItem.getBatchId() ));
        ((TextView)convertView.findViewById(R.id.category)).setText(String.valueOf(listItem.getCategory() ));
        ((TextView)convertView.findViewById(R.id.stock_quantity)).setText(displayQuantity);
        ((TextView)convertView.findViewById(R.id.totalSalesAmount)).setText(String.valueOf(ToolkitV3.ConverterHelper.convertPaisaToRupee((int) (listItem.getPurchasePrice() * valueQuantity))));
        ((TextView)convertView.findViewById(R.id.expiry_date)).setText(String.valueOf((SnapBillingUtilsV2.convertDateFormat(Long.parseLong(listItem.getExpiry())))));
        return convertView;
    }
}
