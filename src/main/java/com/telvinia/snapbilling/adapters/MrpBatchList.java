/*
 * Shows the stock batches of a product, one row per ProductPacks entry, with batch id, MRP, expiry
 * date, quantity on hand, the three sale prices and the purchase price. Each bind queries the
 * inventory for that batch's quantity and the products table for its unit, so scrolling reaches
 * the database once per row. Prices are passed as int values through the toolkit's paisa-to-rupee
 * converter.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MrpBatchList extends ArrayAdapter<ProductPacks>
{
    private Context context;
    public TelviniaDB telviniaDB;
    public List<ProductPacks> batchList;

    public MrpBatchList(final Context context, final int resource,final List<ProductPacks> batchList,final TelviniaDB telviniaDB) {
        super(context, resource,batchList);
        this.context = context;
        this.batchList = batchList;
        this.telviniaDB = telviniaDB;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The inflater is fetched on each bind; a recycled row is reused and all of its fields are
        // rewritten below.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.batch_details_listitem, parent, false);
        }

        ProductPacks productPacks = getItem(position);
        TextView batchId = (TextView) convertView.findViewById(R.id.batch_id_textview);
        batchId.setText(String.valueOf(productPacks.getBatchId()));

        TextView mrp = (TextView) convertView.findViewById(R.id.mrp_textview);
        mrp.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(productPacks.getMrp().intValue())));

        TextView expDateText = (TextView) convertView.findViewById(R.id.exp_date_textview);
        // A missing expiry date shows the toolkit's minus string; otherwise the date is formatted
        // as day/month/year with the English locale, so the digits do not depend on the device
        // language.
        if (productPacks.getExpDate() != null)
            expDateText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(productPacks.getExpDate().getTime()));
        else
            expDateText.setText(context.getString(com.telvinia.snaptoolkit.R.string.minus));

        TextView qty = (TextView) convertView.findViewById(R.id.qty_textview);

        int totalQty = telviniaDB.inventoryHelper.getQtyByBatchId(productPacks.getBatchId());
        // PC is the fallback when the product code matches no product.
        Models.UOM dispUom = Models.UOM.PC;

        Products products = telviniaDB.productsHelper.getProductByPId(productPacks.getProductCode());
        if (products != null) {
            // The stored unit string is upper-cased and trimmed to match a UOM constant name, and
            // valueOf throws if none matches.
            dispUom = Models.UOM.valueOf(products.getUom().toUpperCase(Locale.ENGLISH).trim());
        }
        // getDisplayUom picks the unit to show for this quantity, getQuantity converts the total
        // into that unit, and the number and unit name are joined with no space.
        dispUom = Models.UOM.getDisplayUom(dispUom, totalQty);
        qty.setText(String.valueOf(Models.UOM.getQuantity(dispUom, totalQty))+String.valueOf(dispUom));

        TextView sp1 = (TextView) convertView.findViewById(R.id.sp1_textview);
        // Each sale price is narrowed to int before conversion.
        sp1.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(productPacks.getSalePrice1().intValue())));

        TextView sp2 = (TextView) convertView.findViewById(R.id.sp2_textview);
        sp2.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(productPacks.getSalePrice2().intValue())));

        TextView sp3 = (TextView) convertView.findViewById(R.id.sp3_textview);
        sp3.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(productPacks.getSalePrice3().intValue())));

        TextView pp = (TextView) convertView.findViewById(R.id.pp_textview);
        pp.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(productPacks.getPurchasePrice().intValue())));

        return convertView;
    }
}
