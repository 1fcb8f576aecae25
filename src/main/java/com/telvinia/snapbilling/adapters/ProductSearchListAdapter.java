/*
 * Renders product search results with the name, the MRP, and either the purchase price or the sale
 * price taken from the product's last enabled pack. When that price is below MRP, the MRP is
 * struck through. The boolean given at construction selects purchase price. The second constructor
 * also replaces the default product_row layout with a caller-chosen one.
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

public class ProductSearchListAdapter extends ArrayAdapter<Models.ProductInfo> {
    private LayoutInflater layoutInflater;
    private int layoutId = R.layout.product_row;
    /**
     * Chosen once per adapter and applied to every row.
     */
    private boolean bShowPP = false;
    private Context context;

    public ProductSearchListAdapter(Context context, int resourceId, List<Models.ProductInfo> list, boolean _bShowPP) {

        super(context, resourceId, list);
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bShowPP = _bShowPP;
    }

    public ProductSearchListAdapter(Context context, int resourceId, List<Models.ProductInfo> list, int _layoutId, boolean _bShowPP) {

        // The chained constructor runs first with the default layout, and then layoutId is
        // replaced. Inflation happens only later in getView, so the new layout is the one used.
        this(context, resourceId, list, _bShowPP);
        layoutId = _layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductPacks productPacks = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(layoutId, null);
        }
        Models.ProductInfo tmpProduct = (Models.ProductInfo) getItem(position);

        List<ProductPacks> productsList = tmpProduct.enabledPacks;
        if (null != productsList && !productsList.isEmpty()) {
            // The last pack in enabledPacks supplies the prices.
            productPacks = productsList.get(productsList.size() - 1);
        }

        ((TextView) convertView.findViewById(R.id.productname_textview)).setText(tmpProduct.name);
        // With no pack, both prices are blanked and the strike-through is cleared, since a
        // recycled row may still carry it, and the method returns early.
        if (productPacks == null) {
            TextView mrpView = (TextView) convertView.findViewById(R.id.productmrp_textview);
            mrpView.setText("");
            mrpView.setPaintFlags(mrpView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) convertView.findViewById(R.id.productrate_textview)).setText("");
            return convertView;
        }
        ((TextView) convertView.findViewById(R.id.productmrp_textview)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(productPacks.getMrp().intValue()), context));

        // Prices are int values passed to convertPaisaToRupee. The MRP is read with intValue, so
        // binding needs a non-null MRP on the pack.
        int productRate = bShowPP ? productPacks.getPurchasePrice() : productPacks.getSalePrice1();
        ((TextView) convertView.findViewById(R.id.productrate_textview)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(productRate), context));

        int flags = ((TextView) convertView.findViewById(R.id.productmrp_textview)).getPaintFlags();
        // For example, a rate of 9000 against an MRP of 10000 strikes the MRP, while an equal or
        // higher rate clears it. Only the strike bit changes, so other paint flags are kept.
        if (productRate < productPacks.getMrp().intValue()) {

            //MRP is higher
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        } else {

            flags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
        }

        ((TextView) convertView.findViewById(R.id.productmrp_textview)).setPaintFlags(flags);

        return convertView;
    }
}
