/*
 * Lists global-database products in a RecyclerView, with an optional progress row at the end for
 * paged loading, and lets the user add a product to their own store. The caller owns the list
 * passed in. addLoadingFooter appends an empty InventoryDetails placeholder and
 * removeLoadingFooter takes the last entry off again; while the flag is set, getItemViewType maps
 * that last position to the progress layout. Product rows store their adapter position as view
 * tags so the shared click listeners can find the item, and the listener interface decides whether
 * adding to the store succeeds.
 */
package com.telvinia.snapbilling.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snapbilling.utils.InventoryUtils;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbilling.utils.SnapGlideApp;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.List;

// Inventory-style adapter that lists global DB (GDB) products.
public class InventoryGDBProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View type codes: ITEM for product rows and LOADING for the trailing progress row;
     * onCreateViewHolder and onBindViewHolder switch on these.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private OnGdbProductSelectListener mOnGdbProductSelectListener;
    private Context mContext;
    private SnapGlideApp snapGlideApp;
    /**
     * True while the last list entry is the loading placeholder rather than a product.
     */
    private boolean mIsLoadingAdded = false;
    private List<InventoryDetails> mInventoryDetailsList;

    public InventoryGDBProductAdapter(final Context context, final OnGdbProductSelectListener mOnGdbProductSelectListener, final List<InventoryDetails> mInventoryDetailsList) {
        this.mContext = context;
        this.mOnGdbProductSelectListener = mOnGdbProductSelectListener;
        this.mInventoryDetailsList = mInventoryDetailsList;
        snapGlideApp = new SnapGlideApp();
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.listitem_inventory_gdb, parent, false);
        viewHolder = new ItemViewHolder(v1);
        return viewHolder;
    }

    /**
     * Call only when no footer is present; each call appends another placeholder and notifies the
     * insert at the new last index.
     */
    public void addLoadingFooter() {

        mIsLoadingAdded = true;
        mInventoryDetailsList.add(new InventoryDetails());
        notifyItemInserted(mInventoryDetailsList.size() - 1);
    }

    /**
     * Clears the flag and then removes the last entry whatever its contents; the null check only
     * skips removal when that slot holds null.
     */
    public void removeLoadingFooter() {

        mIsLoadingAdded = false;
        int position = mInventoryDetailsList.size() - 1;
        InventoryDetails result = mInventoryDetailsList.get(position);
        if (result != null) {
            mInventoryDetailsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount()
    {
        return mInventoryDetailsList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only the last position can be LOADING, and only while the flag is set; with five entries
        // and a footer, position 4 is LOADING and positions 0 to 3 are ITEM.
        return (position == mInventoryDetailsList.size() - 1 && mIsLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder is fetched for the LOADING row too, but only ITEM rows have fields to
        // bind.
        final InventoryDetails inventoryDetails = (InventoryDetails) mInventoryDetailsList.get(position);
        switch (getItemViewType(position))
        {
            case ITEM:
                ItemViewHolder productHolder = (ItemViewHolder) holder;

                // A null image URL shows the no-product icon instead of loading through Glide.
                if (inventoryDetails.getImageUrl() != null) {
                    snapGlideApp.setImage(mContext, inventoryDetails.getImageUrl(), productHolder.productImage);
                } else {
                    productHolder.productImage.setImageResource(R.drawable.icon_no_product);
                }
                productHolder.productImage.setOnClickListener(addProductToMyStore);
                // addProductToMyStore reads this position tag back to find the tapped item.
                productHolder.productImage.setTag(position);

                if (inventoryDetails.isPc()) {
                    productHolder.isPcText.setText("PC");
                } else {
                    // Non-PC products show their unit of measure name, so getUom() must be
                    // non-null here.
                    productHolder.isPcText.setText(inventoryDetails.getUom().name());
                }

                // The check icon reflects whether the product is already in the user's store.
                productHolder.myStoreIcon.setImageResource(inventoryDetails.isMyStore() ? R.drawable.icon_check_selected : R.drawable.icon_check_normal);

                // A non-empty local name wins; otherwise the SKU name is shown.
                productHolder.productNameText.setText((inventoryDetails.getLocalName() != null && !inventoryDetails.getLocalName().isEmpty()) ? inventoryDetails.getLocalName() : inventoryDetails.getProductSkuName());
                productHolder.productNameText.setOnClickListener(addProductToMyStore);
                productHolder.productNameText.setTag(position);

                String barCode = String.valueOf(inventoryDetails.getProductSkuCode());
                // Codes of eight or more characters are shortened to the first three and the last
                // five, so 1234567890 becomes "123...67890"; shorter codes appear whole.
                String prodCode = barCode.length() >= 8 ? barCode.substring(0, 3) + "..." + barCode.substring(barCode.length() - 5) : barCode;
                productHolder.productCodeText.setText(prodCode);

                productHolder.groupIdDetailsIcon.setOnClickListener(groupIdDetailsClickListener);
                productHolder.groupIdDetailsIcon.setTag(position);

                productHolder.ratingBar.setRating(inventoryDetails.getRating());

                // The drawable, tag and click listener are reset first because rows are recycled,
                // and a previous product may have left an alternate-MRP arrow or listener behind.
                productHolder.mrpText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                productHolder.mrpText.setTag(null);
                productHolder.mrpText.setOnClickListener(null);
                if (inventoryDetails.getAlternateMrp() != null) {
                    // The utility filters the alternate MRPs against the SKU MRP; only a non-empty
                    // result enables the arrow and the popup.
                    Integer alternateMrpList[] = SnapBillingUtilsV2.removeSpFromAlternateMrps(inventoryDetails.getProductSkuMrp(), inventoryDetails.getAlternateMrp());
                    if (alternateMrpList.length > 0) {
                        int lowestAlternateMrp = alternateMrpList[0];
                        productHolder.mrpText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inventory_mrp_down, 0);
                        // The array rides on the view's tag, and the click listener hands that
                        // same view to the popup helper.
                        productHolder.mrpText.setTag(alternateMrpList);
                        productHolder.mrpText.setText(String.valueOf(lowestAlternateMrp / 100));
                        productHolder.mrpText.setOnClickListener(alternateMrpClickListener);
                    }

                } else productHolder.mrpText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                productHolder.mrpText.setText(ToolkitV2.ConverterHelper.convertToRupee(inventoryDetails.getProductSkuMrp()));

                productHolder.brandText.setText(inventoryDetails.getBrandName());

                productHolder.companyText.setText(inventoryDetails.getCompanyName());

                // In GST mode the IGST rate is shown, otherwise the VAT rate, each followed by a
                // percent sign.
                productHolder.taxText.setText((PreferenceCache.isGST ? String.valueOf(inventoryDetails.getIgstRate()) : String.valueOf(inventoryDetails.getVat())) + "%");

                if (PreferenceCache.isGST) {
                    productHolder.taxText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gst_up_icon, 0);
                }
                // A new listener is created on each bind so that it captures this row's item for
                // the GST tooltip.
                productHolder.taxText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SnapBillingUtilsV2.showGSTTooltip(mContext, v, inventoryDetails);
                    }
                });

                productHolder.unitText.setText(inventoryDetails.getUom().name());

                productHolder.categoryText.setText(inventoryDetails.getProductCategoryName());

                productHolder.subCategoryText.setText(inventoryDetails.getProductSubCategoryName());

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                // Inflating against parent with attachToRoot false gives the row its layout params
                // without adding it to the parent, which RecyclerView does itself.
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    /**
     * Looks up every view of a product row once, so binding only sets values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage;
        public TextView isPcText;
        public ImageView myStoreIcon;
        public TextView productNameText;
        public TextView productCodeText;
        public ImageView groupIdDetailsIcon;
        public RatingBar ratingBar;
        public TextView mrpText;
        public TextView brandText;
        public TextView companyText;
        public TextView taxText;
        public TextView unitText;
        public TextView categoryText;
        public TextView subCategoryText;

        public ItemViewHolder(View v) {
            super(v);
            productImage = (ImageView) v.findViewById(R.id.inventory_prod_imageview);
            isPcText = (TextView) v.findViewById(R.id.text_ispc);
            myStoreIcon = (ImageView) v.findViewById(R.id.update_global_prod_button_selected);
            productNameText = (TextView) v.findViewById(R.id.inventory_prodname_textview);
            productCodeText = (TextView) v.findViewById(R.id.inventory_prodcode_textview);
            groupIdDetailsIcon = (ImageView) v.findViewById(R.id.group_id_details);
            ratingBar = (RatingBar) v.findViewById(R.id.rb_productRating);
            mrpText = (TextView) v.findViewById(R.id.inventory_mrp_textview);
            brandText = (TextView) v.findViewById(R.id.inventory_brand_textview);
            companyText = (TextView) v.findViewById(R.id.inventory_company_textview);
            taxText = (TextView) v.findViewById(R.id.inventory_prodtax_textview);
            unitText = (TextView) v.findViewById(R.id.inventory_produnit_textview);
            categoryText = (TextView) v.findViewById(R.id.inventory_prod_cat_textview);
            subCategoryText = (TextView) v.findViewById(R.id.inventory_prod_subcat_textview);
        }
    }

    /**
     * This is an inner class because it reads the adapter's context, which must be an Activity for
     * the cast to succeed.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingViewHolder(View itemView)
        {
            super(itemView);
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            // Stretches the progress row to the full display width; getLayoutParams is non-null
            // here because the row was inflated against its parent.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = size.x;
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Finds the item by its position tag. An item already in the store only gets a toast;
     * otherwise the listener is asked, and on true the item is marked and its row rebound so the
     * check icon updates.
     */
    private View.OnClickListener addProductToMyStore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            InventoryDetails inventoryDetails = mInventoryDetailsList.get((int) v.getTag());
            if (inventoryDetails.isMyStore()) {
                CustomToast.showCustomToast(mContext, mContext.getString(R.string.product_existing_inventory), Toast.LENGTH_SHORT, 2);
                return;
            }
            if (mOnGdbProductSelectListener.onProductSelectedToInventory(inventoryDetails)) {
                inventoryDetails.setMyStore(true);
                notifyItemChanged((Integer) v.getTag());
            }
        }
    };

    private final View.OnClickListener groupIdDetailsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the tagged item to the listener for group-id details.
            mOnGdbProductSelectListener.onGroupIdDetailsClick(mInventoryDetailsList.get((int) (v.getTag())));
        }
    };

    private final View.OnClickListener alternateMrpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Receives the view whose tag holds the alternate MRP array set during binding.
            InventoryUtils.showAlternateMrpPopUp(mContext, v);
        }
    };

    /**
     * Implemented by the host screen. onProductSelectedToInventory returns whether the product was
     * added, and only true flips the item's store flag.
     */
    public interface OnGdbProductSelectListener
    {
        boolean onProductSelectedToInventory(final InventoryDetails inventoryDetails);

        void onGroupIdDetailsClick(InventoryDetails inventoryDetails);
    }
}
