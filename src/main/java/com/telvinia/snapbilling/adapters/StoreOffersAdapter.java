/*
 * Lists offer products in a ListView, binding each InventoryDetails row's image, prices, tax,
 * category, brand and company fields, plus a select button whose selected state mirrors the
 * product's visibility flag. The count is reported to OfferProductsCountListener from the
 * constructor, after each selection and after each confirmed removal. Tapping an unselected button
 * updates the product through ProductsHelper and raises the count. Tapping a selected one goes to
 * SnapBillingUtilsV2.confirmRemoveVisibility, with this adapter passed as the callback. Taps only
 * act for an admin on a device that is not a multi-POS client.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snapbilling.interfaces.OfferProductsCountListener;
import com.telvinia.snapbilling.interfaces.UpdateOfferProductCountListener;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbilling.utils.SnapGlideApp;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.List;

/**
 * List of offer products. The row count is the list size, and activeProduct is the count of
 * selected products. The adapter also acts as the listener that lowers that count after a
 * confirmed removal.
 */
public class StoreOffersAdapter extends ArrayAdapter<InventoryDetails> implements UpdateOfferProductCountListener
{
    /**
     * Set to the list size at construction, then raised by one per select and lowered by one per
     * onRemoveProduct; each change is passed to onShowHideClick.
     */
    private int activeProduct = 0;
    private List<InventoryDetails> inventoryDetailsList;
    private Context context;
    private LayoutInflater inflater;
    private GlobalDB gdb;
    private TelviniaDB db;
    private SnapGlideApp snapGlideApp;
    private OfferProductsCountListener offerProductsCountListener;

    /**
     * One listener is shared by every row's select button; it finds its row from the position
     * getView stores in the button's tag, so that tag must be set before the listener is attached.
     */
    public View.OnClickListener selectClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // For non-admins and multi-POS clients the tap does nothing; neither the product nor
            // the count changes.
            if (!PreferenceCache.bMultiPosClient && PreferenceCache.bIsAdmin)
            {
                int position = (Integer) v.getTag();
                // The selected state, set in getView from isVisibility, picks the branch:
                // unselected means show the product, selected means ask before hiding it.
                if (!v.isSelected())
                {
                    ProductsHelper.updateProductCustomization(db, getItem(position), v);
                    activeProduct++;
                    offerProductsCountListener.onShowHideClick(activeProduct);
                }
                else
                {
                    // The count is not lowered here; it only drops through onRemoveProduct, which
                    // is why this adapter is passed along.
                    SnapBillingUtilsV2.confirmRemoveVisibility(context, db, getItem(position), v, StoreOffersAdapter.this);
                }
            }
        }
    };

    public StoreOffersAdapter(Context context, GlobalDB gdb, TelviniaDB db, List<InventoryDetails> inventoryDetailsList, OfferProductsCountListener offerProductsCountListener)
    {
        // android.R.id.text1 fills ArrayAdapter's resource slot, but it is never inflated, since
        // getView builds rows from its own layout.
        super(context, android.R.id.text1, inventoryDetailsList);
        this.context = context;
        this.inventoryDetailsList = inventoryDetailsList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gdb = gdb;
        this.db = db;
        this.snapGlideApp = new SnapGlideApp();
        this.offerProductsCountListener = offerProductsCountListener;
        activeProduct = inventoryDetailsList.size();
        // The starting count is reported while the adapter is still being built, so the listener
        // must already accept calls.
        offerProductsCountListener.onShowHideClick(activeProduct);

    }

    @Override
    public int getCount() {
        // The ListView shows every product; selection is shown by the button state.
        return  inventoryDetailsList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        final InventoryDetails inventoryDetails = getItem(position);
        if (view == null)
        {
            // Only a missing view is inflated; recycled rows keep their old views, which is why
            // selection, button visibility and the other fields below are set again on every call.
            view = inflater.inflate(R.layout.listitem_store_offers, null);
        }

        if (inventoryDetails.getImageUrl() != null) {
            snapGlideApp.setImage(context, inventoryDetails.getImageUrl(), (ImageView)view.findViewById(R.id.inventory_prod_imageview));
        } else {
            ((ImageView)view.findViewById(R.id.inventory_prod_imageview)).setImageResource(R.drawable.icon_no_product);
        }

        ((TextView)view.findViewById(R.id.inventory_prodname_textview)).setText(inventoryDetails.getProductSkuName());
        ((TextView)view.findViewById(R.id.inventory_mrp_textview)).setText(ToolkitV2.ConverterHelper.convertToRupee(inventoryDetails.getProductSkuMrp()));
        ((TextView)view.findViewById(R.id.inventory_prodquantity_textview)).setText(String.valueOf(inventoryDetails.getQty()));
        ((TextView)view.findViewById(R.id.inventory_prod_cat_textview)).setText(inventoryDetails.getProductCategoryName());
        ((TextView)view.findViewById(R.id.inventory_brandName_textview)).setText(inventoryDetails.getBrandName());
        ((TextView)view.findViewById(R.id.inventory_companyName_textview)).setText(inventoryDetails.getCompanyName());
        ((TextView)view.findViewById(R.id.inventory_discount_textview)).setText(String.valueOf(inventoryDetails.getDiscountValue()));
        ((TextView)view.findViewById(R.id.inventory_prod_subcat_textview)).setText(inventoryDetails.getProductSubCategoryName());
        ((TextView)view.findViewById(R.id.inventory_prodtax_textview)).setText((PreferenceCache.isGST ? String.valueOf(inventoryDetails.getIgstRate()) : String.valueOf(inventoryDetails.getVat())) + "%");
        ((TextView)view.findViewById(R.id.inventory_produnit_textview)).setText(inventoryDetails.getUom().name());
        ((TextView)view.findViewById(R.id.inventory_sp_textview)).setText(ToolkitV2.ConverterHelper.convertToRupee(inventoryDetails.getSellingPrice()));
        ((Button)view.findViewById(R.id.inventory_store_select_image)).setTag(position);
        ((Button)view.findViewById(R.id.inventory_store_select_image)).setSelected(false);
        ((Button)view.findViewById(R.id.inventory_delete_button)).setVisibility(View.INVISIBLE);
        ((Button)view.findViewById(R.id.inventory_edit_prod_button)).setVisibility(View.INVISIBLE);
        ((TextView)view.findViewById(R.id.inventory_rop_textview)).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.text_ispc)).setVisibility(View.INVISIBLE);

        // Under GST the HSN field is shown, with "0" when the product has none, and the tax label
        // gets an icon; the tax text above shows the IGST rate under GST and VAT otherwise,
        // followed by "%".
        if (PreferenceCache.isGST)
        {
            ((TextView)view.findViewById(R.id.inventory_prodhsn_textview)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.inventory_prodhsn_textview)).setText(String.valueOf(inventoryDetails.getProductHSN() != null ? inventoryDetails.getProductHSN() : "0"));
            ((TextView)view.findViewById(R.id.inventory_prodtax_textview)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gst_up_icon, 0);
        }

        ((TextView)view.findViewById(R.id.inventory_prodtax_textview)).setOnClickListener(new View.OnClickListener() {
            // Shows a tooltip for the product captured when this row was bound.
            public void onClick(View v) {
                SnapBillingUtilsV2.showGSTTooltip(context, v, inventoryDetails);
            }
        });

        // The button was deselected above, so only visible products end up selected and a recycled
        // button never keeps another row's state.
        if (inventoryDetails.isVisibility())
        {
            ((Button) view.findViewById(R.id.inventory_store_select_image)).setSelected(true);
        }
        ((Button)view.findViewById(R.id.inventory_store_select_image)).setOnClickListener(selectClickListener);
        return view;
    }

    /**
     * Called back after a confirmed removal; lowers the count by one and reports it, e.g. 4
     * becomes 3.
     */
    @Override
    public void onRemoveProduct()
    {
        activeProduct--;
        offerProductsCountListener.onShowHideClick(activeProduct);

    }
}
