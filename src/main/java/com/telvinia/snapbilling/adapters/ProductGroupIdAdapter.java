/*
 * Shows the products of a group in rows with name, barcode, MRP, unit, stock measure, category and
 * subcategory, and a tax figure. The category, parent category and tax rates are looked up in
 * GlobalDB on every bind. The PreferenceCache.isGST flag decides whether the HSN code is shown and
 * whether the tax column shows GST rates or a VAT percentage.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.List;

public class ProductGroupIdAdapter extends ArrayAdapter<Products> {

    private LayoutInflater inflater;
    private List<Products> groupDetails;
    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;
    private Context context;

    public ProductGroupIdAdapter(Context context, GlobalDB globalDB, TelviniaDB telviniaDB, List<Products> groupDetails) {
        super(context, android.R.id.text1, groupDetails);
        this.groupDetails = groupDetails;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.globalDB = globalDB;
        this.telviniaDB = telviniaDB;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the same list the base adapter was given.
        return groupDetails.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell products apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Products groupDetail = getItem(position);
        // The category may be null, and every later use checks for that.
        ProductCategories category = globalDB.getCategory(groupDetail.getCategoryId());
        if (view == null) {
            view = inflater.inflate(R.layout.groupid_list_item, null);
        }

        String itemName = "";

        // A non-null, non-empty local name takes priority over the product name.
        if (groupDetail.getLocalName() != null && !groupDetail.getLocalName().isEmpty()) {
            itemName = groupDetail.getLocalName();
        } else {
            itemName = groupDetail.getName();
        }

        ((TextView) view.findViewById(R.id.group_item_name_text)).setText(itemName);
        ((TextView) view.findViewById(R.id.group_item_barcode_text)).setText(String.valueOf(groupDetail.getBarcode()));
        ((TextView) view.findViewById(R.id.group_item_mrp_text)).setText(ToolkitV2.ConverterHelper.convertToRupee(groupDetail.getMrp()));
        ((TextView) view.findViewById(R.id.group_item_unit_text)).setText(groupDetail.getUom());

        TextView hsnCodeTV = (TextView) view.findViewById(R.id.group_item_hsn_text);
        // The HSN view is shown or hidden on every bind so recycled rows match the current mode. A
        // null HSN code is shown as 0.
        if(PreferenceCache.isGST) {
            hsnCodeTV.setVisibility(View.VISIBLE);
            hsnCodeTV.setText(String.valueOf(groupDetail.getHsnCode() == null ? 0L : groupDetail.getHsnCode()));
        } else {
            hsnCodeTV.setVisibility(View.GONE);
        }

        // With a parent, this category is the subcategory and the parent fills the category field.
        // Without one, only the category field is filled. If there is no category, both fields
        // stay empty.
        ((TextView) view.findViewById(R.id.group_item_category_text)).setText("");
        ((TextView) view.findViewById(R.id.group_item_subcategory_text)).setText("");
        if (category != null) {
            if (category.getParentId() != null) {
                // The parent id is narrowed to an int for the lookup.
                ProductCategories parentCategory = globalDB.getCategory(category.getParentId().intValue());
                if (parentCategory != null) {
                    ((TextView) view.findViewById(R.id.group_item_category_text)).setText(parentCategory.getName());
                }
                ((TextView) view.findViewById(R.id.group_item_subcategory_text)).setText(category.getName());
            } else {
                ((TextView) view.findViewById(R.id.group_item_category_text)).setText(category.getName());
            }
        }

        ((TextView) view.findViewById(R.id.group_item_stock_text)).setText(String.valueOf(groupDetail.getMeasure()));

        // The VAT rate comes from the product's own VAT id, falls back to the category's, and is 0
        // when neither exists. As a float, 0 prints as "0.0%" in the VAT branch below.
        float vatRate = 0;
        if(groupDetail.getVatId() != null) {
            vatRate = globalDB.getVatRate(groupDetail.getVatId().intValue());
        } else if(category != null) {
            vatRate = globalDB.getVatRate(category.getVatId());
        }

        // Without a GST id, the default TaxRates instance is what GST mode displays. Both tax
        // figures are worked out on each bind, but only one is shown.
        Models.TaxRates taxRates = new Models.TaxRates();
        if(groupDetail.getGstId() != null) {
            taxRates = globalDB.getAllGSTRatesByGSTID(groupDetail.getGstId().intValue());
        }

        ((TextView) view.findViewById(R.id.group_item_vat_text)).setText(PreferenceCache.isGST ? taxRates.toString() : String.valueOf(vatRate) + "%");

        return view;
    }
}
