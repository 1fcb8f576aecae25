/*
 * Drives a RecyclerView of inventory rows from a caller-supplied list of InventoryDetails, with an
 * optional progress footer that is an extra placeholder entry at the end of that same list.
 * onCreateViewHolder builds either an ItemViewHolder or a LoadingViewHolder. The ItemViewHolder
 * constructor attaches the shared adapter-level click listeners to the row's views once.
 * onBindViewHolder then fills the row through the holder's update and bind methods and stores the
 * adapter position in the tag of each clickable view. Each listener reads that tag back to fetch
 * the row's InventoryDetails and then either acts locally (expanding packs, dialogs, toasts) or
 * forwards the action to the OnInventoryActionListener. Column visibility follows header settings
 * from SnapSharedUtils and PreferenceCache flags, and quantity, MRP and Amazon status are read
 * from TelviniaDB each time a row is bound.
 */
package com.telvinia.snapbilling.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.amazon.utils.AmzSharedUtils;
import com.telvinia.plugin.snaporder.SnapOrderUtils;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snapbilling.fragments.AddEditInventoryFragment;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.InventoryUtils;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbilling.utils.SnapGlideApp;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.List;

/**
 * The adapter keeps no copy of the data: the list passed to the constructor is read directly and,
 * for the loading footer, changed in place, so getItemCount always equals the size of the caller's
 * list.
 */
public class InventoryProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ITEM and LOADING are the only two view types; getItemViewType returns one of them and
     * onCreateViewHolder switches on them.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private static final String TAG = "[InventryProdutAdapter]";

    /**
     * Shared with the caller by reference; positions stored in view tags index straight into this
     * list, so it must not change between a bind and the click that reads the tag without the
     * adapter being notified.
     */
    private List<InventoryDetails> mInventoryDetailsList;

    private Context mContext;
    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;
    /**
     * Passed, together with header ids, to InventoryUtils.changeTextWidth for each newly inflated
     * row in getViewHolder.
     */
    private View view;
    private Menu menu;
    private OnInventoryActionListener mOnInventoryActionListener;
    /**
     * True while the placeholder footer entry sits at the end of the list; it stops
     * addLoadingFooter from adding a second footer and tells getItemViewType whether the last
     * index is the footer.
     */
    private boolean mIsLoadingAdded = false;

    /**
     * One Glide helper reused by every row that shows an image from an http URL.
     */
    private SnapGlideApp snapGlideApp;

    /**
     * Callbacks through which rows hand user actions to the host; the adapter itself never
     * deletes, edits, prints or changes SnapOrder state.
     */
    public interface OnInventoryActionListener {
        void onRemoveItem(Long productSkuCode, int position, long barcode);
        void onEditProduct(InventoryDetails inventoryDetails, int position);
        void onOpenProductReport(InventoryDetails inventoryDetails, int position);
        void onProdPackValueEdit(final ProductPacks prodPack, int newQty, int position);
        void onPrintBarcode(Long productSkuCode,InventoryDetails inventoryDetails);
        /**
         * As called from this adapter, isAct carries the SnapOrder product code string and isCP
         * the first pack's batch id as a string.
         */
        void onActiveInactiveProductSnapOrder(String isAct, boolean isActive, int pos, String isCP,Boolean isRefreshInv);
        void onSelectSnapOrderProduct(List<ProductPacks> packs);
        void onCreateOrUpdateBatch(InventoryDetails inventoryDetails, List<AddEditInventoryFragment.BatchDetails> selectedValues, final long reOrderPoint);
        /**
         * productSkuCode is the global id when present, else the SKU code; isAct is the SnapOrder
         * product code string.
         */
        void onDealProductSnapOrder(Long productSkuCode,String isAct, boolean isActive, View view, int pos);
    }

    public InventoryProductAdapter(final Context context, final TelviniaDB telviniaDB, final GlobalDB globalDB, final List<InventoryDetails> inventoryDetailsList, final OnInventoryActionListener onInventoryActionListener,
                                    final View view, Menu menu) {
        this.mContext = context;
        this.mInventoryDetailsList = inventoryDetailsList;
        this.mOnInventoryActionListener = onInventoryActionListener;
        this.telviniaDB = telviniaDB;
        this.globalDB=globalDB;
        this.view = view;
        this.menu = menu;
        snapGlideApp = new SnapGlideApp();
    }

    /**
     * Used by both the product code text and the group-details icon, whose tags hold the row
     * position; nothing happens when ProductsHelper yields no global id, and a toast is shown when
     * the global DB has no products in that group.
     */
    private View.OnClickListener groupIdDetailsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            InventoryDetails inventoryDetails = mInventoryDetailsList.get(position);
            Long gdbProduct = ProductsHelper.getProductGid(inventoryDetails.getProductGid());
            if(gdbProduct == null) return;
            final List<Products> groupIdProducts = globalDB.getProductsByGroupId(gdbProduct);
            if (groupIdProducts != null && groupIdProducts.size() > 0) {
                SnapBillingUtilsV2.showGroupIdDetails(mContext, globalDB, telviniaDB, groupIdProducts);
            } else {
                CustomToast.showCustomToast(mContext, mContext.getString(R.string.group_details_not_exist), Toast.LENGTH_SHORT, 2);
            }
        }
    };

    /**
     * The clicked view's tag is the whole row view, set by setProductName and
     * setProductPackDetails. Only the views change here; bindProductPacks resets the packs layout
     * and arrow from isExpaned whenever the row is bound again.
     */
    private View.OnClickListener inventoryExpandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View view = (View) v.getTag();
            if (view.findViewById(R.id.product_packs_layout).getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.product_packs_layout).setVisibility(View.GONE);
                ((ImageView) view.findViewById(R.id.inventory_expand)).setImageResource(R.drawable.inventory_down);
            } else {
                view.findViewById(R.id.product_packs_layout).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.inventory_expand)).setImageResource(R.drawable.inventory_up);
            }
        }
    };
    /**
     * Time of the last accepted barcode-print click in elapsedRealtime milliseconds; it is shared
     * by all rows, so the one-second window spans the whole list.
     */
    private long mLastClickTime = 0;

    /**
     * Handles delete, edit and print-barcode buttons, all tagged with the row position in
     * onBindViewHolder. The code handed on prefers the global id and falls back to the SKU code.
     */
    private View.OnClickListener inventoryProdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (Integer) v.getTag();
            final InventoryDetails inventoryDetails = mInventoryDetailsList.get(position);
            Long productSkuCode = inventoryDetails.getProductGid() != null ? inventoryDetails.getProductGid() : inventoryDetails.getProductSkuCode();
            if (v.getId() == R.id.inventory_delete_button) {
                    // The third argument is always the raw SKU code, even when the first one is
                    // the global id.
                    mOnInventoryActionListener.onRemoveItem(productSkuCode, position, inventoryDetails.getProductSkuCode());
            } else if (v.getId() == R.id.inventory_edit_prod_button) {
                mOnInventoryActionListener.onEditProduct(inventoryDetails, position);
            }else if (v.getId() == R.id.print_barcode_button) {
                // Only printing is debounced: with an accepted click at 5000 ms, a click at 5600
                // ms (600 < 1000) is ignored and leaves mLastClickTime unchanged, while one at
                // 6100 ms goes through.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                mOnInventoryActionListener.onPrintBarcode(productSkuCode, inventoryDetails);
            }
        }
    };

    /**
     * The button's selected state mirrors isVisibility (set in updateStoreSelect).
     */
    private View.OnClickListener visibilityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final int position = (int) view.getTag();
            // Unselected means the product is not yet visible, so the customization is updated
            // straight away; a selected button asks for confirmation before visibility is removed.
            // The analytics event is logged on every click, whichever path runs.
            if (!view.isSelected()) {
                ProductsHelper.updateProductCustomization(telviniaDB, mInventoryDetailsList.get(position), view);
            } else {
                SnapBillingUtilsV2.confirmRemoveVisibility(mContext, telviniaDB, mInventoryDetailsList.get(position), view, null);
            }
            GoogleAnalyticsTracker.logProductEvent("product_visibility_change", null, TAG);
        }
    };

    private View.OnClickListener alternateMrpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InventoryUtils.showAlternateMrpPopUp(mContext, v);
        }
    };

    private View.OnClickListener stockReportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            final InventoryDetails inventoryDetails = mInventoryDetailsList.get(position);
            mOnInventoryActionListener.onOpenProductReport(inventoryDetails, position);
        }
    };

    /**
     * Shared by the SnapOrder active and deal buttons. Each path flips the button's selected state
     * first, so the UI reacts at once, and flips it back when the action is refused or the user
     * cancels the dialog.
     */
    private View.OnClickListener snapOrderButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final int position = (int) view.getTag();
            final InventoryDetails inventoryDetails = mInventoryDetailsList.get(position);
            Long productPrefCode = inventoryDetails.getProductSkuCode();
            // Short local codes get a text prefix: SKU 4521 becomes "snaplocal4521", while
            // 8901234567890 (above 99999) is used as "8901234567890".
            String productCode = (productPrefCode <= 99999) ? "snaplocal" + productPrefCode : String.valueOf(productPrefCode);
            Long productSkuCode = inventoryDetails.getProductGid() != null ? inventoryDetails.getProductGid() : inventoryDetails.getProductSkuCode();
            if (view.getId() == R.id.inventory_snaporder_active_button) {
                if (SnapOrderUtils.isNetworkAvailable(mContext)) {
                    view.setSelected(!view.isSelected());
                    if (view.isSelected()) {
                        // Activation sends the batch id of the first pack in the product's pack
                        // list, so this path expects that list to hold at least one pack.
                        mOnInventoryActionListener.onActiveInactiveProductSnapOrder(productCode, true, position,String.valueOf(inventoryDetails.getProductPacksList().get(0).getBatchId()),Boolean.FALSE);
                    } else {
                        // A product can be deactivated only when it is not a deal; deactivation is
                        // confirmed through a dialog whose cancel button restores the button
                        // state.
                        if (!inventoryDetails.isSnapOrderDeal()) {
                            SnapCommonUtils.showAlert(mContext, mContext.getString(R.string.so_dialog_title),
                                    mContext.getString(R.string.snaporder_inactive_product_cnf_msg), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mOnInventoryActionListener.onActiveInactiveProductSnapOrder(productCode, false, position,String.valueOf(inventoryDetails.getProductPacksList().get(0).getBatchId()),Boolean.FALSE);
                                            SnapCommonUtils.dismissAlert();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            view.setSelected(!view.isSelected());
                                            SnapCommonUtils.dismissAlert();
                                        }
                                    }, false);
                        } else {
                            // Deal products cannot be deactivated, so the toggle is undone and the
                            // user is told why.
                            view.setSelected(!view.isSelected());
                            CustomToast.showCustomToast(mContext,mContext.getString(R.string.snaporder_disable_while_deal_msg),Toast.LENGTH_SHORT,4);
                        }
                    }
                } else {
                    CustomToast.showCustomToast(mContext, mContext.getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
                }
            } else if (view.getId() == R.id.inventory_snaporder_deal_button) {
                // Without a network the button's state is left untouched and only a toast is
                // shown.
                if (SnapOrderUtils.isNetworkAvailable(mContext)) {
                    view.setSelected(!view.isSelected());
                    if (view.isSelected()) {
                        // A deal can be switched on only for a product that is already
                        // SnapOrder-active; otherwise the toggle is reverted.
                        if (inventoryDetails.isSnapOrderActive()) {
                            mOnInventoryActionListener.onDealProductSnapOrder(productSkuCode, productCode, true, view, position);
                        }else {
                            view.setSelected(!view.isSelected());
                            CustomToast.showCustomToast(mContext,mContext.getString(R.string.snaporder_enable_deal_while_inactive_prod_msg),Toast.LENGTH_SHORT,4);
                        }
                    } else {
                        // Turning a deal off always goes through a confirmation dialog; cancel
                        // restores the selected state.
                        SnapCommonUtils.showAlert(mContext, mContext.getString(R.string.so_dialog_title),
                                mContext.getString(R.string.snaporder_inactive_deal_cnf_msg), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOnInventoryActionListener.onDealProductSnapOrder(productSkuCode, productCode, false, view, position);
                                        SnapCommonUtils.dismissAlert();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        view.setSelected(!view.isSelected());
                                        SnapCommonUtils.dismissAlert();
                                    }
                                }, false);
                    }
                } else {
                    CustomToast.showCustomToast(mContext, mContext.getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
                }
            }
        }
    };

    /**
     * Appends an empty InventoryDetails as the footer and notifies its insertion at the new last
     * index. getItemViewType treats only the last index as the footer, so new data should be
     * appended only after removeLoadingFooter.
     */
    public void addLoadingFooter() {
        if (!mIsLoadingAdded) {
            mIsLoadingAdded = true;
            mInventoryDetailsList.add(new InventoryDetails());
            notifyItemInserted(mInventoryDetailsList.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (mInventoryDetailsList == null) ? 0 : mInventoryDetailsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position is the footer only when it is the last index and the footer flag is set; with
        // 10 entries and the flag on, index 9 is LOADING and 0 to 8 are ITEM.
        return ((position == mInventoryDetailsList.size() - 1) && mIsLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry is fetched before the type check; for the footer it is the placeholder and is
        // not used.
        final InventoryDetails details = mInventoryDetailsList.get(position);
        int itemViewType = getItemViewType(position);
        // Order matters: updateQtyAndUnit stores the display UOM back into details, and
        // updateIsPc, called later, reads that stored UOM for non-PC products.
        if (itemViewType == ITEM) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ItemViewHolder.bindProductImage(itemViewHolder, details);
            itemViewHolder.updateName(details);
            itemViewHolder.updateProductCode(position, details);
            itemViewHolder.updateGdbRating(details);
            itemViewHolder.updateMrp(details);
            itemViewHolder.updateHsn(details);
            itemViewHolder.updateQtyAndUnit(details);
            itemViewHolder.updateReportLayout(position);
            itemViewHolder.updateMbq(details);
            itemViewHolder.updateRop(details);
            itemViewHolder.updateTax(position, details);
            itemViewHolder.updateCategory(details);
            itemViewHolder.updateSubCategory(details);
            itemViewHolder.updateIsPc(details);
            itemViewHolder.updateBatchCount(details);
            // The delete, edit and print buttons get fresh positions on every bind because holders
            // are recycled across rows.
            ItemViewHolder.getProductDelete(itemViewHolder).setTag(position);
            ItemViewHolder.getProductEdit(itemViewHolder).setTag(position);
            ItemViewHolder.getPrintBarcode(itemViewHolder).setTag(position);
            itemViewHolder.updateStoreSelect(position, details);
            itemViewHolder.bindProductPacks(position, this, details);
            itemViewHolder.updateBrandAndDiscount(details);
            // SnapOrder buttons are bound only while the SnapOrder setting is on; the constructor
            // sets them up under the same check.
            if(SnapSharedUtils.isSnapOrderCheckValue(mContext)){
                ItemViewHolder.bindDealSnapOrder(itemViewHolder, position, details);
                ItemViewHolder.bindActiveInactiveSnapOrder(itemViewHolder, position, details);
            }
            ItemViewHolder.bindProductAmazon(itemViewHolder, details, ItemViewHolder.getAmazonImageLayout(itemViewHolder));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than ITEM or LOADING would leave this null.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                // The progress row is inflated with the parent so it gets layout params, which
                // LoadingViewHolder then widens.
                View progressview = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(progressview);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        // After inflating, two name-related column widths in the row are adjusted through
        // InventoryUtils using the header view given to the constructor and the product_header id.
        View viewItem = inflater.inflate(R.layout.listitem_inventory, parent, false);
        InventoryUtils.changeTextWidth(viewItem, view, R.id.product_header, R.id.prodname_parent_layout);
        InventoryUtils.changeTextWidth(viewItem, view, R.id.product_header, R.id.inventory_prodname_layout);
        viewHolder = new ItemViewHolder(viewItem);
        return viewHolder;
    }

    /**
     * Removes the last list entry only if the footer flag was set, clearing the flag first; an
     * empty list just clears the flag. The removal is notified at that index so the RecyclerView
     * animates only the footer.
     */
    public void removeLoadingFooter() {
        if (mIsLoadingAdded) {
            mIsLoadingAdded = false;
            int position = mInventoryDetailsList.size() - 1;
            if (position < 0) return;
            InventoryDetails details = mInventoryDetailsList.get(position);
            if (details != null) {
                mInventoryDetailsList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Caches every view of one inventory row and fills them from an InventoryDetails. Listeners
     * are attached once in the constructor; bind-time methods only refresh values, visibility and
     * position tags.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView productName;
        private TextView productCode;
        private ImageView productGrpDetails;
        private TextView productBatchCount;
        private TextView productMrp;
        private TextView productCat;
        private TextView productSubcat;
        private TextView productHsn;
        private TextView productQty;
        private TextView productUnit;
        private TextView productTax;
        private TextView productRop;
        private TextView productMbq;
        private TextView productIsPC;
        private ImageView productImage;
        private Button productDelete;
        private Button productEdit;
        private Button printBarcode;
        private Button productActiveInactiveSnapOrder;
        private Button productDealSnapOrder;
        private RelativeLayout productReportLayout;
        private LinearLayout productPacksLayout;
        private RecyclerView productPacksList;
        private ImageView productInvExpand;
        private Button productStoreSelect;
        private LoadImageTask loadImageTask;
        private RatingBar rbGDBProduct;
        private int position;
        private TextView brandName;
        private TextView companyName;
        private TextView discountValue;
        private RelativeLayout productInvAction;
        private RelativeLayout amazonImageLayout;


        /**
         * Setup runs once per inflated row, not per bind, so anything changed here (listeners,
         * widened action column, SnapOrder button visibility) persists as the holder is recycled.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.inventory_prod_imageview);
            rbGDBProduct= itemView.findViewById(R.id.rb_gdbProductRating);
            setProductName(itemView);
            setProductCode(itemView);
            setProductMrp(itemView);
            productHsn = (TextView) itemView.findViewById(R.id.inventory_prodhsn_textview);
            productQty = (TextView) itemView.findViewById(R.id.inventory_prodquantity_textview);
            setProductReportLayout(itemView);
            productMbq=(TextView) itemView.findViewById(R.id.inventory_mbq_textview);
            productRop = (TextView) itemView.findViewById(R.id.inventory_rop_textview);
            productCat = (TextView) itemView.findViewById(R.id.inventory_prod_cat_textview);
            productSubcat = (TextView) itemView.findViewById(R.id.inventory_prod_subcat_textview);
            setProductTax(itemView);
            productUnit = (TextView) itemView.findViewById(R.id.inventory_produnit_textview);
            setProductStoreSelect(itemView);
            productGrpDetails=(ImageView) itemView.findViewById(R.id.group_id_details);
            // The icon and the product code text share this listener; both read the position from
            // their tag at click time.
            productGrpDetails.setOnClickListener(groupIdDetailsClickListener);
            productIsPC=(TextView) itemView.findViewById(R.id.text_ispc);
            productBatchCount = itemView.findViewById(R.id.text_batch_count);
            brandName = itemView.findViewById(R.id.inventory_brandName_textview);
            brandName = itemView.findViewById(R.id.inventory_brandName_textview);
            companyName = itemView.findViewById(R.id.inventory_companyName_textview);
            discountValue = itemView.findViewById(R.id.inventory_discountValue_textview);
            setProductDelete(itemView);
            setProductEdit(itemView);
            setPrintBarcode(itemView);
            setProductPackDetails(itemView);
            // The SnapOrder buttons are made visible and wired only when the setting is on at
            // creation time.
            if (SnapSharedUtils.isSnapOrderCheckValue(mContext)) {
                setProductDealSnapOrder(itemView);
                setProductActiveInactiveSnapOrder(itemView);
            }
            amazonImageLayout = itemView.findViewById(R.id.prod_amazon_view);
        }

        /**
         * The static helpers let the outer adapter reach this holder's private views and setters
         * through an explicit holder argument.
         */
        public static void bindProductImage(ItemViewHolder itemViewHolder, InventoryDetails inventoryDetails) {
            itemViewHolder.setProductImage(inventoryDetails);
        }

        public static Button getProductDelete(ItemViewHolder holder) {
            return holder.productDelete;
        }

        public static Button getProductEdit(ItemViewHolder holder) {
            return holder.productEdit;
        }

        public static ImageView getProductImage(ItemViewHolder holder) {
            return holder.productImage;
        }

        public static int getPosition(ItemViewHolder holder) {
            return holder.position;
        }

        public static Button getPrintBarcode(ItemViewHolder holder) {
            return holder.printBarcode;
        }

        /**
         * Delegates to the private setter, which tags the deal button with the position and
         * selects it when the product is a SnapOrder deal.
         */
        public static void bindDealSnapOrder(ItemViewHolder itemViewHolder, int position, InventoryDetails inventoryDetails) {
            itemViewHolder.setProductDealSnapOrder(position, inventoryDetails);
        }

        public static void bindActiveInactiveSnapOrder(ItemViewHolder itemViewHolder, int position, InventoryDetails inventoryDetails) {
            itemViewHolder.setProductActiveInactiveSnapOrder(position, inventoryDetails);
        }

        public static RelativeLayout getAmazonImageLayout(ItemViewHolder holder) {
            return holder.amazonImageLayout;
        }

        /**
         * The layout is passed in, but the visibility check itself reads the database and the
         * Amazon setting.
         */
        public static void bindProductAmazon(ItemViewHolder itemViewHolder, InventoryDetails inventoryDetails, View amazonImageLayout) {
            itemViewHolder.setProductAmazon(inventoryDetails, amazonImageLayout);
        }

        private  void setPrintBarcode(View itemView)
        {
            printBarcode = (Button) itemView.findViewById(R.id.print_barcode_button);
            printBarcode.setOnClickListener(inventoryProdClickListener);
        }

        /**
         * Called only from the constructor when SnapOrder is enabled; the button shares the click
         * listener used by the deal button.
         */
        private void setProductActiveInactiveSnapOrder(View itemView) {
            productActiveInactiveSnapOrder = (Button) itemView.findViewById(R.id.inventory_snaporder_active_button);
            productActiveInactiveSnapOrder.setVisibility(View.VISIBLE);
            productActiveInactiveSnapOrder.setOnClickListener(snapOrderButtonClickListener);
        }

        /**
         * The Amazon marker is shown only when the batch id found for the SKU code is an Amazon
         * product and the Amazon setting is on; in every other case it is hidden, which also
         * clears the marker left by a recycled row.
         */
        private void setProductAmazon(InventoryDetails inventoryDetails, View amazonImageLayout) {
            if (telviniaDB.amzProductHelper.isAmazonProduct(telviniaDB.packsHelper.getProductPackBatchIdByBarcode(inventoryDetails.getProductSkuCode())) &&
                    AmzSharedUtils.isAmazonCheckValue(mContext)) {
                amazonImageLayout.setVisibility(View.VISIBLE);
            } else {
                amazonImageLayout.setVisibility(View.GONE);
            }
        }

        /**
         * The code text is clickable and opens group details using the position tag set in
         * updateProductCode.
         */
        private void setProductCode(View itemView) {
            productCode = (TextView) itemView.findViewById(R.id.inventory_prodcode_textview);
            productCode.setOnClickListener(groupIdDetailsClickListener);
        }

        private void setProductDealSnapOrder(View itemView) {
            productDealSnapOrder = (Button) itemView.findViewById(R.id.inventory_snaporder_deal_button);
            productDealSnapOrder.setVisibility(View.VISIBLE);
            productDealSnapOrder.setOnClickListener(snapOrderButtonClickListener);
        }

        /**
         * Delete and edit are explicitly enabled on creation and both route through
         * inventoryProdClickListener.
         */
        private void setProductDelete(View itemView) {
            productDelete = (Button) itemView.findViewById(R.id.inventory_delete_button);
            productDelete.setEnabled(true);
            productDelete.setOnClickListener(inventoryProdClickListener);
        }

        private void setProductEdit(View itemView) {
            productEdit = (Button) itemView.findViewById(R.id.inventory_edit_prod_button);
            productEdit.setEnabled(true);
            productEdit.setOnClickListener(inventoryProdClickListener);
        }

        /**
         * A null or empty URL shows the no-product icon; an http or https URL is loaded with
         * Glide; any other value is handed to SnapCommonUtils as a local image reference.
         */
        private void setProductImage(InventoryDetails inventoryDetails) {
            if (inventoryDetails.getImageUrl() != null && !inventoryDetails.getImageUrl().isEmpty()) {
                String url =  inventoryDetails.getImageUrl();
                if(url.startsWith("http")){
                    snapGlideApp.setImage(mContext,url,productImage);
                }else {
                    Drawable drawable = SnapCommonUtils.getProductImage(inventoryDetails.getImageUrl(), mContext, false, false);
                    productImage.setImageDrawable(drawable);
                }
            } else {
                productImage.setImageResource(R.drawable.icon_no_product);
            }
        }

        private void setProductMrp(View itemView) {
            productMrp = (TextView) itemView.findViewById(R.id.inventory_mrp_textview);
        }

        /**
         * The row view itself is the tag, so tapping the name expands or collapses the packs just
         * like the arrow.
         */
        private void setProductName(View itemView) {
            productName = (TextView) itemView.findViewById(R.id.inventory_prodname_textview);
            productName.setTag(itemView);
            productName.setOnClickListener(inventoryExpandClickListener);
        }

        private void setProductPackDetails(View itemView) {
            productInvAction = itemView.findViewById(R.id.inventory_action_layout);
            productPacksLayout = (LinearLayout) itemView.findViewById(R.id.product_packs_layout);
            productPacksList = (RecyclerView) itemView.findViewById(R.id.product_packs_list);
            productInvExpand = (ImageView) itemView.findViewById(R.id.inventory_expand);
            productInvExpand.setTag(itemView);
            productInvExpand.setOnClickListener(inventoryExpandClickListener);
            // widen the actions column to make room for the SnapOrder buttons
            if (SnapSharedUtils.isSnapOrderCheckValue(mContext))
            {
                if(productInvAction!=null){
                    ViewGroup.LayoutParams params=productInvAction.getLayoutParams();
                    params.width+=150;
                    productInvAction.setLayoutParams(params);
                }
            }
        }

        /**
         * The stock report area carries a position tag set in updateReportLayout and opens the
         * product report through the listener.
         */
        private void setProductReportLayout(View itemView) {
            productReportLayout = (RelativeLayout) itemView.findViewById(R.id.inventoryReportLayout);
            productReportLayout.setOnClickListener(stockReportClickListener);
        }

        /**
         * The visibility toggle's position and selected state are set on every bind by
         * updateStoreSelect.
         */
        private void setProductStoreSelect(View itemView) {
            productStoreSelect = (Button) itemView.findViewById(R.id.inventory_store_select_image);
            productStoreSelect.setOnClickListener(visibilityClickListener);
        }

        /**
         * Tapping the tax text shows a GST tooltip for the row found from the position tag set in
         * updateTax.
         */
        private void setProductTax(View itemView) {
            productTax = (TextView) itemView.findViewById(R.id.inventory_prodtax_textview);
            productTax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    InventoryDetails inventoryDetails = mInventoryDetailsList.get(position);
                    SnapBillingUtilsV2.showGSTTooltip(mContext, v, inventoryDetails);
                }
            });
        }

        /**
         * The bar is hidden first so a recycled holder does not keep the rating of a previous
         * global-catalogue product.
         */
        public void updateGdbRating(InventoryDetails inventoryDetails) {
            rbGDBProduct.setVisibility(View.GONE);
            if(inventoryDetails.isGDB()){
                rbGDBProduct.setVisibility(View.VISIBLE);
                rbGDBProduct.setRating(inventoryDetails.getRating());
            }

        }

        /**
         * A count appears only with two or more packs: three packs show "3"; with one or none the
         * text is INVISIBLE, which keeps its space in the layout.
         */
        public void updateBatchCount(InventoryDetails inventoryDetails) {
            List<ProductPacks> list = inventoryDetails.getProductPacksList();
            if (list.size() > 1) {
                productBatchCount.setVisibility(View.VISIBLE);
                productBatchCount.setText(String.valueOf(list.size()));
            } else {
                productBatchCount.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * The discount value is passed through ToolkitV2's paisa-to-rupee converter before it is
         * turned into text.
         */
        public void updateBrandAndDiscount(InventoryDetails inventoryDetails) {
            brandName.setText(inventoryDetails.getBrandName());
            companyName.setText(inventoryDetails.getCompanyName());
            discountValue.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(inventoryDetails.getDiscountValue())));
        }

        /**
         * Each column below pairs its text with a header flag from SnapSharedUtils, turned into a
         * visibility value by SnapBillingUtils.
         */
        public void updateCategory(InventoryDetails inventoryDetails) {
            productCat.setText(inventoryDetails.getProductCategoryName());
            productCat.setVisibility(SnapBillingUtils.getVisibleStatus(SnapSharedUtils.isCategoryHeader(mContext)));
        }

        /**
         * A null or non-positive SKU code falls back to the global id: SKU null with gid 77 shows
         * "77" after trimming; SKU 0 without gid shows "0".
         */
        public void updateProductCode(int position, InventoryDetails inventoryDetails) {
            long productPrefCode = (inventoryDetails.getProductSkuCode() != null) ? inventoryDetails.getProductSkuCode() : 0;
            if (productPrefCode <= 0 && inventoryDetails.getProductGid() != null) {
                productPrefCode = inventoryDetails.getProductGid();
            }
            productCode.setText(SnapBillingUtilsV2.trimBarcodeForDisplay(String.valueOf(productPrefCode)));
            productCode.setTag(position);
        }

        /**
         * HSN is shown only when GST is on and the HSN header is enabled.
         */
        public void updateHsn(InventoryDetails inventoryDetails) {
            productHsn.setVisibility(SnapBillingUtils.getVisibleStatus(PreferenceCache.isGST && SnapSharedUtils.isHsnHeader(mContext)));
            productHsn.setText(inventoryDetails.getProductHSN());
        }

        /**
         * PC products show "PC", and the rest show their UOM name; "%3s" right-aligns to three
         * characters, so "PC" becomes " PC".
         */
        public void updateIsPc(InventoryDetails inventoryDetails) {
            productIsPC.setVisibility(SnapBillingUtils.getVisibleStatus(SnapSharedUtils.isPcHeader(mContext)));
            if(inventoryDetails.isPc())
            {
                productIsPC.setText(String.format("%3s","PC"));
            }
            else{
                Models.UOM uom = inventoryDetails.getUom();
                productIsPC.setText(String.format("%3s",uom.name()!=null?uom.name():""));
            }
        }

        /**
         * A missing minimum base quantity shows as "-"; updateRop treats a missing reorder point
         * the same way.
         */
        public void updateMbq(InventoryDetails inventoryDetails) {
            productMbq.setVisibility(SnapBillingUtils.getVisibleStatus(SnapSharedUtils.isMbqHeader(mContext)));
            Integer mbq = inventoryDetails.getMinimumBaseQuantity();
            productMbq.setText(mbq != null ? String.valueOf(mbq):"-");
        }

        public void updateMrp(InventoryDetails inventoryDetails) {
            // MRP is read from the latest batch, keyed by gid or SKU code. When no batch is found,
            // the text is cleared.
            ProductPacks packs = telviniaDB.packsHelper.getLatestBatch(inventoryDetails.getProductGid() != null ? inventoryDetails.getProductGid(): inventoryDetails.getProductSkuCode());
            if (packs != null) {
                productMrp.setText(ToolkitV2.ConverterHelper.convertToRupee(packs.getMrp()));
            } else {
                productMrp.setText("");
            }
        }

        public void updateName(InventoryDetails inventoryDetails) {
            productName.setText(inventoryDetails.getProductSkuName());
        }

        /**
         * A new packs adapter is created on every bind, carrying the parent row position so
         * pack-level callbacks can refer to this row.
         */
        public void bindProductPacks(int position, InventoryProductAdapter inventoryProductAdapter, InventoryDetails inventoryDetails) {
            ProductPacksAdapter adapter = new ProductPacksAdapter(mContext, telviniaDB, inventoryDetails, mOnInventoryActionListener, productPacksLayout,
                    inventoryProductAdapter, inventoryDetails.getProductSkuMrp(), globalDB);
            adapter.setParentPosition(position);
            productPacksList.setHasFixedSize(true);
            LinearLayoutManager packManager = new LinearLayoutManager(mContext);
            productPacksList.setLayoutManager(packManager);
            adapter.notifyDataSetChanged();
            productPacksList.setAdapter(adapter);
            // Expansion state is restored from the model, undoing any toggle made only on the
            // views by inventoryExpandClickListener.
            if(inventoryDetails.isExpaned()){
                productPacksLayout.setVisibility(View.VISIBLE);
                productInvExpand.setImageResource(R.drawable.inventory_up);
            } else{
                productPacksLayout.setVisibility(View.GONE);
                productInvExpand.setImageResource(R.drawable.inventory_down);
            }
            // The group-details icon appears only when ProductsHelper finds a global id, and it is
            // re-tagged with the current position either way.
            Long gid = ProductsHelper.getProductGid(inventoryDetails.getProductGid());
            if(gid == null){
                productGrpDetails.setVisibility(View.GONE);
            }else{
                productGrpDetails.setVisibility(View.VISIBLE);
            }
            productGrpDetails.setTag(position);
            // The actions column follows the actions header setting.
            productInvAction.setVisibility(SnapBillingUtils.getVisibleStatus(SnapSharedUtils.isActionsHeader(mContext))) ;
        }

        /**
         * The quantity is read from the database on every bind, then converted to a display UOM
         * that is written back into the details.
         */
        public void updateQtyAndUnit(InventoryDetails inventoryDetails) {
            productQty.setVisibility(SnapBillingUtils.getVisibleStatus(SnapSharedUtils.isQtyHeader(mContext)));
            // short local codes are looked up by SKU code, longer ones by the global id
            long productCode = inventoryDetails.getProductSkuCode() > 99999 ? 0 : inventoryDetails.getProductSkuCode();
            // Example: SKU 4521 is looked up as 4521; SKU 8901234567890 with gid 77 is looked up
            // as 77; the same SKU with no positive gid is looked up as 0.
            if (inventoryDetails.getProductSkuCode() > 99999 && inventoryDetails.getProductGid() != null && inventoryDetails.getProductGid() > 0)
                productCode = inventoryDetails.getProductGid();
            int quantity = 0;
            // With batches enabled the stock is summed over all batches, otherwise only the
            // enabled latest batch's quantity is used.
            if (PreferenceCache.enableBatch) {
                quantity = telviniaDB.inventoryHelper.getTotalStockQty(productCode);
            } else {
                quantity = telviniaDB.inventoryHelper.getEnabledLatestBatchQty(productCode);
            }
            productUnit.setVisibility(SnapBillingUtils.getVisibleStatus(SnapSharedUtils.isUnitTypeHeader(mContext)));
            // Models.UOM picks the displayed unit from the stored UOM and the quantity, and the
            // same unit then converts the quantity shown.
            Models.UOM uom = Models.UOM.getDisplayUom(inventoryDetails.getUom(), quantity);
            productUnit.setText(uom.name().toUpperCase());
            productQty.setText(String.valueOf(Models.UOM.getQuantity(uom, quantity)));
            // Writing the display UOM back is what later binds and updateIsPc see as the product's
            // UOM.
            inventoryDetails.setUom(uom);
        }

        public void updateReportLayout(int position) {
            productReportLayout.setVisibility(SnapBillingUtils.getVisibleStatus(SnapSharedUtils.isReportHeader(mContext)));
            productReportLayout.setTag(position);
        }

        public void updateRop(InventoryDetails inventoryDetails) {
            productRop.setVisibility(SnapBillingUtils.getVisibleStatus(SnapSharedUtils.isRopHeader(mContext)));
            Integer ropPoint = inventoryDetails.getReOrderPoint();
            productRop.setText(ropPoint != null ? String.valueOf(ropPoint):"-");
        }

        /**
         * Selected means the product is currently visible; visibilityClickListener chooses its
         * path from this state.
         */
        public void updateStoreSelect(int position, InventoryDetails inventoryDetails) {
            productStoreSelect.setTag(position);
            productStoreSelect.setSelected(inventoryDetails.isVisibility());
        }

        public void updateSubCategory(InventoryDetails inventoryDetails) {
            productSubcat.setText(inventoryDetails.getProductSubCategoryName());
            productSubcat.setVisibility(SnapBillingUtils.getVisibleStatus(SnapSharedUtils.isSubCategoryHeader(mContext)));
        }

        /**
         * Under GST the GST-rate header controls visibility, otherwise the VAT-rate header does.
         */
        public void updateTax(int position, InventoryDetails inventoryDetails) {
            productTax.setVisibility(SnapBillingUtils.getVisibleStatus(PreferenceCache.isGST ? SnapSharedUtils.isGSTRateHeader(mContext) : SnapSharedUtils.isVatRateHeader(mContext)));
            // With GST, a zero IGST rate means the rate shown is SGST plus CGST (9 and 9 give 18),
            // while a non-zero IGST is shown as is; without GST the VAT rate is shown. A percent
            // sign is appended in both cases.
            productTax.setText(((PreferenceCache.isGST) ? String.valueOf(inventoryDetails.getIgstRate()==0?inventoryDetails.getSgstRate()+inventoryDetails.getCgstRate():inventoryDetails.getIgstRate()) : String.valueOf(inventoryDetails.getVat())) + "%");
            if (PreferenceCache.isGST) {
                productTax.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gst_up_icon, 0);
            }
            productTax.setTag(position);
        }

        /**
         * Both SnapOrder setters refresh the tag and selected state on each bind so recycled
         * buttons reflect the current row.
         */
        private void setProductActiveInactiveSnapOrder(int position, InventoryDetails inventoryDetails){
            productActiveInactiveSnapOrder.setTag(position);
            productActiveInactiveSnapOrder.setSelected(inventoryDetails.isSnapOrderActive());
        }

        private void setProductDealSnapOrder(int position, InventoryDetails inventoryDetails){
            productDealSnapOrder.setTag(position);
            productDealSnapOrder.setSelected(inventoryDetails.isSnapOrderDeal());
        }

    }

    /**
     * Footer row stretched to the full display width in pixels.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // The context must be an Activity for the display size to be read; the cast fails for
            // any other context.
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            // These params come from inflating with the parent in onCreateViewHolder; only their
            // width is replaced.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width;
            itemView.setLayoutParams(params);
        }
    }

    public class LoadImageTask extends AsyncTask<Void, Void, Drawable> {
        private ItemViewHolder viewHolder;
        private Context context;
        private InventoryDetails inventoryDetails;
        private int position;
        private GlobalDB globalDB;

        @Override
        public void onPreExecute() {
            ItemViewHolder.getProductImage(viewHolder).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_no_product));
        }

        @Override
        public Drawable doInBackground(Void... voids) {
            Drawable drawable;
            if (inventoryDetails.getImageUrl() != null) {
                drawable = SnapCommonUtils.getProductImage(inventoryDetails.getImageUrl(), context, false, false);
            } else {
                Long globalCatalogProduct = ProductsHelper.getBarcodeContainsProductImage(inventoryDetails.getProductGid(), context,globalDB);
                drawable = SnapCommonUtils.getProductDrawableV2(globalCatalogProduct, context);
            }
            return drawable;
        }

        @Override
        public void onPostExecute(Drawable drawable) {
            if (ItemViewHolder.getPosition(viewHolder) == position) {
                ItemViewHolder.getProductImage(viewHolder).setImageDrawable(drawable);
            }
        }
    }

    /**
     * Only the model is updated; no notify call is made, so the button keeps the selected state
     * the click gave it until the row is bound again.
     */
    public void setSnapOrderActiveInventory(int pos, boolean isChecked) {
        mInventoryDetailsList.get(pos).setSnapOrderActive(isChecked);
    }

    /**
     * Same as setSnapOrderActiveInventory, for the deal flag that the active-button listener
     * checks before allowing deactivation.
     */
    public void setSnapOrderDealInventory(int pos, boolean isChecked) {
        mInventoryDetailsList.get(pos).setSnapOrderDeal(isChecked);
    }
}
