/*
 * Fills a list row for each product with its name, an MRP and a rate. The rate is the purchase
 * price when bShowPP is set and the selling price otherwise. If the product has enabled packs, the
 * last pack supplies both rate and MRP; otherwise the product's own mrp field and default prices
 * are used. Both values pass through convertPaisaToRupee and the shared price formatter, and the
 * MRP is struck through when the rate is lower.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.List;

public class BarcodeProductSearchListAdapter extends ArrayAdapter<Models.ProductInfo> {
    /**
     * The row layout actually inflated in getView. The four-argument constructor keeps this
     * default whatever layoutId it receives; only the five-argument one replaces it with
     * convertViewId.
     */
    private int layoutId = R.layout.barcode_product_row;
    private LayoutInflater layoutInflater;

    private Context context;
    private boolean bShowPP = false;

    public BarcodeProductSearchListAdapter(final Context context, final int layoutId, final List<Models.ProductInfo> items, boolean bShowPP) {
        super(context, layoutId, items);
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.bShowPP = bShowPP;
    }

    public BarcodeProductSearchListAdapter(final Context context, final int layoutId, final List<Models.ProductInfo> items, int convertViewId, boolean bShowPP) {
        this(context, layoutId, items, bShowPP);
        this.layoutId = convertViewId;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row is reused as it is; only a missing view is inflated.
        if (null == convertView) {
            convertView = layoutInflater.inflate(layoutId, null);
        }

        final Models.ProductInfo product = getItem(position);

        int mrp = product.mrp;
        int rate;

        final List<ProductPacks> enabledPacks = product.enabledPacks;
        // A null or empty pack list falls through to the product defaults, and with several packs
        // only the last one counts.
        if ((null != enabledPacks) && (!enabledPacks.isEmpty())) {
            final ProductPacks lastPack = enabledPacks.get(enabledPacks.size() - 1);
            rate = bShowPP ? lastPack.getPurchasePrice() : lastPack.getSalePrice1();
            mrp = lastPack.getMrp();
        } else {
            rate = bShowPP ? product.getDefaultPurchasePrice() : product.getDefaultSellingPrice();
        }



        final TextView prodNameTextView = (TextView) convertView.findViewById(R.id.barcode_productname_textview);
        prodNameTextView.setText(product.name);

        final TextView prodMrpTextView = (TextView) convertView.findViewById(R.id.barcode_productmrp_textview);
        prodMrpTextView.setText(SnapToolkitTextFormatter.formatPriceText((ToolkitV2.ConverterHelper.convertPaisaToRupee(mrp)), context));

        final TextView prodRateTextView = (TextView) convertView.findViewById(R.id.barcode_productrate_textview);
        prodRateTextView.setText(SnapToolkitTextFormatter.formatPriceText((ToolkitV2.ConverterHelper.convertPaisaToRupee(rate)), context));

        // Strike through the MRP when the rate is below it
        final int mrpStrikePaintFlags = prodMrpTextView.getPaintFlags();
        // The flag is set or cleared explicitly each time because convertView may come from a row
        // that was struck. For example, mrp 5000 with rate 4500 sets the strike, while a rate of
        // 5000 or more clears it.
        final int updatedMRPStrikePaintFlags = (rate < mrp) ? (mrpStrikePaintFlags | Paint.STRIKE_THRU_TEXT_FLAG) : (mrpStrikePaintFlags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        prodMrpTextView.setPaintFlags(updatedMRPStrikePaintFlags);

        return convertView;
    }
}
