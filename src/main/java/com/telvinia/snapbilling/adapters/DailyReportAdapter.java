/*
 * Shows daily stock audit rows with barcode, product name, category name, opening and closing
 * stock with a unit, and batch id. The category id is turned into a name through GlobalDB. Stock
 * in grams or millilitres is rescaled to kilograms or litres when either value leaves the open
 * range -1000 to 1000. The rescaled text and unit are then set on the row together, so the numbers
 * always match the unit shown.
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
import com.telvinia.snaptoolkit.db.AuditDataModel;
import com.telvinia.snaptoolkit.db.GlobalDB;

import java.util.List;

public class DailyReportAdapter extends ArrayAdapter<AuditDataModel> {
    private Context context;
    private LayoutInflater inflater;
    private List<AuditDataModel> adapterList;
    private Activity activity;

    public DailyReportAdapter(Context context, int resourceId, List<AuditDataModel> objects, Activity activity) {
        super(context, resourceId, objects);
        this.context = context;
        this.adapterList = objects;
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;
        // The GlobalDB instance is fetched on every bind and is used only to turn the category id
        // into a name; a null category gives an empty string.
        GlobalDB globalDB = GlobalDB.getInstance(context, false);
        if (convertView == null) {
            view = inflater.inflate(R.layout.listitem_daily_stock_report, parent, false);
        } else {
            view = convertView;
        }
        AuditDataModel auditData = getItem(position);

        //BARCODE
        TextView barcodeTv = (TextView) view.findViewById(R.id.product_barcode);
        barcodeTv.setText(String.valueOf(auditData.getBarcode()));

        //NAME
        TextView name = (TextView) view.findViewById(R.id.product_name);
        name.setText(auditData.getProductName());

        //CATEGORY
        String category = auditData.getCategory() != null ? globalDB.getProductCategoryName(auditData.getCategory()) : "";

        //STOCK AND UOM: grams and millilitres switch to KG / L once a value reaches 1000
        String openingStock;
        String UOM;
        String upTo2Decimal;
        String closingStock;


        // String.valueOf turns a null unit into the text "null", so a missing unit falls through
        // to the last branch and is shown as it stands.
        if(String.valueOf(auditData.getUOM()).equals("G" ))
        {
            // Stays in the base unit only when both opening and closing stock lie strictly between
            // -1000 and 1000. One value at or beyond that range rescales both, e.g. opening 950
            // and closing 1200 grams become "0.95" and "1.2" KG.
            if(auditData.getClosingStock() < 1000 && auditData.getClosingStock() > -1000 &&
                    auditData.getOpeningStock() < 1000 && auditData.getOpeningStock() > -1000 )
            {
                UOM = auditData.getUOM();
                upTo2Decimal = String.valueOf(auditData.getOpeningStock());
                closingStock = String.valueOf(auditData.getClosingStock());

            }
            else
            {
                // The stored unit is replaced by "KG", and both values are divided as doubles so
                // fractions are kept, with no rounding applied to the text.
                UOM = "KG";
                double value = auditData.getOpeningStock();
                double closingSt = auditData.getClosingStock();
                value /= 1000;
                closingSt /= 1000;

                upTo2Decimal = String.valueOf(value);
                closingStock = String.valueOf(closingSt);
            }
        }
        else if(String.valueOf(auditData.getUOM()).equals("ML" ))
        {
            if(auditData.getClosingStock() < 1000 && auditData.getClosingStock() > -1000 &&
                    auditData.getOpeningStock() < 1000 && auditData.getOpeningStock() > -1000 )
            {
                UOM = auditData.getUOM();
                upTo2Decimal = String.valueOf(auditData.getOpeningStock());
                closingStock = String.valueOf(auditData.getClosingStock());

            }
            else
            {
                // Same rule as grams: either value at or beyond ±1000 rescales both, e.g. -1500 ML
                // becomes "-1.5" L.
                UOM = "L";
                double value = auditData.getOpeningStock();
                double closingSt = auditData.getClosingStock();
                value /= 1000;
                closingSt /= 1000;

                upTo2Decimal = String.valueOf(value);
                closingStock = String.valueOf(closingSt);

            }
        }
        else
        {
            // Every other unit is shown unscaled with its stored values.
            UOM = auditData.getUOM();

            upTo2Decimal = String.valueOf(auditData.getOpeningStock());
            closingStock = String.valueOf(auditData.getClosingStock());
        }




        TextView categoryId = (TextView) view.findViewById(R.id.category_Id);
        categoryId.setText(category);

        TextView openingstock = (TextView) view.findViewById(R.id.openingStock);
        // upTo2Decimal holds the opening-stock text built above, in whichever unit was chosen.
        openingstock.setText(upTo2Decimal);

        TextView uom = (TextView) view.findViewById(R.id.uom);
        uom.setText(UOM);

        TextView closingstock = (TextView) view.findViewById(R.id.closingStock);
        closingstock.setText(closingStock);

        TextView batchid = (TextView) view.findViewById(R.id.batchId);
        batchid.setText(String.valueOf(auditData.getBatchId()));

        return view;
    }
}
