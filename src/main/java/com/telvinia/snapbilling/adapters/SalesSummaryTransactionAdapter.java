/*
 * Builds each row of a sales summary report from an Items record: product code, batch id, name,
 * category name, unit, quantity, purchase amount, sales amount and profit or loss. getView chooses
 * one of three display paths by unit of measure. G and ML quantities of magnitude 1000 or more are
 * scaled to KG and L, smaller ones keep their unit, and any other unit is shown as stored. After a
 * branch writes the profit text, that text is parsed back to colour it green, red or the layout
 * default. The default colour is read from each newly inflated row and kept in a field shared by
 * all rows.
 */
package com.telvinia.snapbilling.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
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
import com.telvinia.snaptoolkit.utils.ToolkitV3.ConverterHelper;

import java.util.List;
import java.util.Locale;

public class SalesSummaryTransactionAdapter extends ArrayAdapter<Items> {
    private final Context context;
    /**
     * The inflater is fetched once here, so getView can inflate rows without another system
     * service lookup.
     */
    private final LayoutInflater inflater;
    private GlobalDB gdb;
    /**
     * Overwritten whenever a new row view is inflated, and used to restore the colour when profit
     * is zero, because a recycled row may still carry green or red from an earlier bind.
     */
    private ColorStateList defaultProfitColors;

    public SalesSummaryTransactionAdapter(Context context, int resource, List<Items> list,
                                             Activity fragment) {
        // getView always inflates listitem_sales_summary_report; the resource argument is only
        // passed to the superclass.
        super(context, resource, list);
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView,
                        @NonNull ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.listitem_sales_summary_report, parent, false);
            defaultProfitColors = ((TextView) view.findViewById(R.id.profitLoss)).getTextColors();
        }
        else {
            view = convertView;
        }
        // getItem reads from the list handed to the superclass at construction.
        Items items = getItem(position);
        // The GlobalDB instance is fetched on every call and is used only for the category name
        // lookup below.
        gdb = GlobalDB.getInstance(context,false);

        final TextView product_code = view.findViewById(R.id.product_code);
        product_code.setText(String.valueOf(items.getProductCode()));

        final TextView product_batch_Id = view.findViewById(R.id.product_batch_id);
        product_batch_Id.setText(String.valueOf(items.getBatchId()));

        final TextView item_name = view.findViewById(R.id.product_name);
        item_name.setText(items.getName());

        final TextView category_Id = view.findViewById(R.id.category_Id);
        // The category id is narrowed to int for getProductCategoryName, and the category_Id field
        // shows the returned name rather than the id.
        String productCategoryName=gdb.getProductCategoryName(items.getCategoryId().intValue());
        category_Id.setText(productCategoryName);

        // String.valueOf turns a null unit into "null", so a missing unit falls through to the
        // final else branch instead of throwing.
        if (String.valueOf(items.getUom()).equals("G")) {
            // Both bounds are exclusive: 999 G stays in grams, while 1000 and -1000 take the
            // kilogram path, so negative quantities are split by magnitude too.
            if (items.getQuantity() < 1000 && items.getQuantity() > -1000) {
                double converterPurchasePrice=ConverterHelper.convertPaisaToRupee(items.getPurchasePrice().intValue());
                // In both G and ML sub-branches the converted purchase price is divided by 1000,
                // and profit is the converted total minus that figure; e.g. a purchase of 50.00
                // and a total of 10.00 give 0.05 and 9.95.
                double totpurchase = converterPurchasePrice / 1000;
                double totalPrice=ConverterHelper.convertPaisaToRupee(items.getTotalAmount());
                double profitloss = totalPrice - totpurchase;
                final TextView uom = view.findViewById(R.id.uom);
                uom.setText(items.getUom());

                final TextView sales = view.findViewById(R.id.totalQuantity);
                sales.setText(String.valueOf(items.getQuantity()));

                final TextView purchase = view.findViewById(R.id.totalPurchaseAmount);
                purchase.setText(String.format(Locale.US,"%.2f", totpurchase));

                final TextView profitloss1 = view.findViewById(R.id.profitLoss);
                profitloss1.setText(String.format(Locale.US,"%.2f", profitloss));
            } else {
                double quant = items.getQuantity();
                // The division is done on a double, so the fraction is kept: 2500 becomes 2.5 and
                // is shown as 2.5 with the unit KG.
                quant /= 1000;

                double converterPurchasePrice = ConverterHelper.convertPaisaToRupee(items.getPurchasePrice().intValue());
                double totpurchase = converterPurchasePrice / 1000;
                double totalPrice = ConverterHelper.convertPaisaToRupee(items.getTotalAmount());
                double profitloss1 = totalPrice - totpurchase;

                final TextView uom = view.findViewById(R.id.uom);
                uom.setText("KG");

                final TextView sales = view.findViewById(R.id.totalQuantity);
                sales.setText(String.valueOf(quant));

                final TextView purchase = view.findViewById(R.id.totalPurchaseAmount);
                purchase.setText(String.format(Locale.US, "%.2f", totpurchase));

                final TextView profitloss = view.findViewById(R.id.profitLoss);
                profitloss.setText(String.format(Locale.US, "%.2f", profitloss1));
            }
        } else if (String.valueOf(items.getUom()).equals("ML")) {
            if (items.getQuantity() < 1000 && items.getQuantity() > -1000) {
                double converterPurchasePrice=ConverterHelper.convertPaisaToRupee(items.getPurchasePrice().intValue());
                double totpurchase = converterPurchasePrice / 1000;
                double totalPrice=ConverterHelper.convertPaisaToRupee(items.getTotalAmount());
                double profitloss = totalPrice - totpurchase;
                final TextView uom = view.findViewById(R.id.uom);
                uom.setText(items.getUom());

                final TextView sales = view.findViewById(R.id.totalQuantity);
                sales.setText(String.valueOf(items.getQuantity()));

                final TextView purchase = view.findViewById(R.id.totalPurchaseAmount);
                purchase.setText(String.format(Locale.US,"%.2f", totpurchase));

                final TextView profitloss1 = view.findViewById(R.id.profitLoss);
                profitloss1.setText(String.format(Locale.US,"%.2f", profitloss));
            } else {
                double quant = items.getQuantity();
                // The same scaling applies to millilitres: 1500 ML is shown as 1.5 with the unit
                // L.
                quant /= 1000;

                double converterPurchasePrice = ConverterHelper.convertPaisaToRupee(items.getPurchasePrice().intValue());
                double totpurchase = converterPurchasePrice / 1000;
                double totalPrice = ConverterHelper.convertPaisaToRupee(items.getTotalAmount());
                double profitloss1 = totalPrice - totpurchase;

                final TextView uom = view.findViewById(R.id.uom);
                uom.setText("L");

                final TextView sales = view.findViewById(R.id.totalQuantity);
                sales.setText(String.valueOf(quant));

                final TextView purchase = view.findViewById(R.id.totalPurchaseAmount);
                purchase.setText(String.format(Locale.US, "%.2f", totpurchase));

                final TextView profitloss = view.findViewById(R.id.profitLoss);
                profitloss.setText(String.format(Locale.US, "%.2f", profitloss1));
            }

        } else {
            // Other units show the quantity as stored and the full converted purchase price, and
            // profit is the converted total minus the converted purchase, with no division by
            // 1000.
            final TextView uom = view.findViewById(R.id.uom);
            uom.setText(items.getUom());

            final TextView sales = view.findViewById(R.id.totalQuantity);
            sales.setText(String.valueOf(items.getQuantity()));
            final TextView purchase = view.findViewById(R.id.totalPurchaseAmount);
            purchase.setText(String.format(Locale.US,"%.2f", ConverterHelper.convertPaisaToRupee(items.getPurchasePrice().intValue())));
            final TextView profitloss = view.findViewById(R.id.profitLoss);
            profitloss.setText(String.format(Locale.US,"%.2f", ConverterHelper.convertPaisaToRupee(items.getTotalAmount()) - ConverterHelper.convertPaisaToRupee(items.getPurchasePrice().intValue())));

        }

        final TextView sales = view.findViewById(R.id.totalSalesAmount);
        // The sales amount is written with String.valueOf rather than the %.2f format, so 12.5
        // shows as 12.5 and 12.0 as 12.0.
        sales.setText(String.valueOf(ConverterHelper.convertPaisaToRupee(items.getTotalAmount())));

        // Every branch above has written the profitLoss view, so this lookup returns the text just
        // set.
        TextView profit = view.findViewById(R.id.profitLoss);

        // The colour comes from parsing the profit text written above. Every branch formats it
        // with Locale.US, so the decimal separator is '.', which Double.parseDouble accepts. A
        // value of exactly zero gets the layout's default text colour.
        double valuee = Double.parseDouble(profit.getText().toString());

        if (valuee > 0)
            profit.setTextColor(context.getResources().getColor(R.color.dark_green));
        else if (valuee <0)
            profit.setTextColor(context.getResources().getColor(R.color.text_red));
        else
            profit.setTextColor(defaultProfitColors);

        return view;

    }

}
