/*
 * Lists the stock transfers fetched from the server and turns an accepted one into a billing cart.
 * onCreateView sets up the RecyclerView and starts GetStockTransferTask; onTaskSuccess installs
 * the adapter, whose accept and view callbacks both lead to moveToCart. moveToCart builds three
 * parallel lists from the transfer's JSON items, and navigateToShoppingCart places them into an
 * empty cart from the host activity's shared cart array: keys 0 to 2 for a sell, key 3 for a
 * purchase. The static onCheckout runs after such a cart is checked out and reports that side of
 * the transfer done. The context set in onAttach is used by every later step.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.adapters.StockTransferListAdapter;
import com.telvinia.snapbilling.asynctaskV2.GetStockTransferTask;
import com.telvinia.snapbilling.asynctaskV2.UpdateStockTransferStatusTask;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves two roles: it is the fetch task's listener, with callbacks told apart by task id, and the
 * adapter's listener for accept and view actions on a row.
 */
public class StockTransferFragment extends Fragment implements OnQueryCompleteListener, StockTransferListAdapter.OnStockTransferActionListener {

    public StockTransferListAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;
    public TextView emptyView;
    /**
     * Both labels are filled from resources in onViewOrder and then compared with fixed English
     * text in the dialog button handlers.
     */
    public String moveToCartLabel = null;
    public String processLaterLabel = null;
    /**
     * These three scroll metrics are rewritten by the scroll listener on each downward scroll.
     */
    public int firstVisiblePosition;
    public int visibleItemCount;
    public int totalItemCount;
    private OnActionbarNavigationListener onActionbarNavigationListener;
    private TelviniaDB telviniaDB;
    /**
     * The host activity's carts, keyed by index; navigateToShoppingCart treats keys 0 to 2 as sell
     * carts and key 3 as the purchase cart.
     */
    private SparseArray<ShoppingCart> shoppingCartList;
    /**
     * The id passed to GetStockTransferTask and checked in onTaskSuccess and onTaskError, so
     * callbacks from other tasks are ignored.
     */
    private final int GET_STOCK_TRANSFER_TASK = 100;
    /**
     * Starts true; the scroll listener clears it the first time the last item comes into view
     * while scrolling down.
     */
    private boolean loading = true;
    /**
     * The status a side of a transfer takes once its cart is checked out; the list shows 1 (new)
     * and 2 (pending).
     */
    private static final int TRANSFER_DONE = 3;

    /**
     * Runs after onAttach, so context is already set when the database instance and the action bar
     * header are built here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // moveToCart reads packs through this instance, so an accept before this step would find
        // it null.
        telviniaDB = TelviniaDB.getInstance(context, false);
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        TextView actionBarHeader = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        actionBarHeader.setText(R.string.stock_transfer);
        SnapBillingUtilsV2.iconStatus(getActivity());
        SnapBillingUtilsV2.showStoreID(getActivity());
        // The action bar is shown only if some earlier screen left it hidden.
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
        TextView appVersionText = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text);
        appVersionText.setText(SnapCommonUtils.getCurrentVersion(getActivity()));
    }

    /**
     * The host must implement OnActionbarNavigationListener; context is assigned only after that
     * cast succeeds.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
            context = activity;
        } catch (Exception ex) {
            // Rethrows as ClassCastException, appending a resource message to the activity's
            // description.
            throw new ClassCastException("activity " + activity.toString()
                    + getString(R.string.exc_implementnavigation));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates nothing; it only hides the stock_transfer item that the host's menu already
     * contains.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem settingItem = menu.findItem(R.id.stock_transfer);
        settingItem.setVisible(false);
    }

    /**
     * Logs the screen view, inflates the layout, takes the shared carts from the host, configures
     * the list and starts the fetch; the adapter is attached later in onTaskSuccess.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Stock Transfer", getActivity());
        View view = inflater.inflate(R.layout.stock_transfer, container, false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The cast requires a BillingActivity host; the same cart array is used later by
        // navigateToShoppingCart.
        shoppingCartList = ((BillingActivity) getActivity()).getShoppingCartList();
        emptyView = (TextView) view.findViewById(R.id.no_data_found);
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);
        recyclerView.setHasFixedSize(true);

        // Only downward scrolls are measured. Example: 5 visible rows starting at position 15 of
        // 20 items gives 5 + 15 >= 20, so loading becomes false.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        if (visibleItemCount + firstVisiblePosition >= totalItemCount) {
                            loading = false;
                        }
                    }
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(verticalDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The fetch starts after the list is configured, so the result can be attached to it as
        // soon as it arrives.
        getStocks();
        return view;
    }

    /**
     * Gets stocks.
     */
    private void getStocks() {
        // The task starts only with a network connection; otherwise the no-network message is
        // shown through showErrorDialogAndFinish and the list never gets an adapter.
        if(SnapCommonUtils.isNetworkAvailable(context)) {
            GetStockTransferTask getStockTransferTask = new GetStockTransferTask(context,
                    GET_STOCK_TRANSFER_TASK, StockTransferFragment.this);
            getStockTransferTask.execute();
        } else {
            SnapCommonUtils.showErrorDialogAndFinish(context, getActivity().getApplicationContext()
                    .getResources().getString(R.string.no_network), true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item is forwarded to the host with an empty string and reported as
        // handled.
        onActionbarNavigationListener.onActionbarNavigation("", item.getItemId());
        return true;
    }

    @Override
    public void onTaskError(String error, int taskID) {
        // A failed fetch shows the empty view and a no-data toast; errors with other task ids are
        // ignored.
        if (taskID == GET_STOCK_TRANSFER_TASK) {
            emptyView.setVisibility(View.VISIBLE);
            // The fragment may already be detached when the task reports back, so the toast is
            // skipped without an activity.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.showCustomToast(context,
                                getActivity().getString(R.string.no_data_available),
                                Toast.LENGTH_SHORT, 1);
                    }
                });
            }
        }
    }

    @Override
    public void onTaskSuccess(Object result, int taskID) {
        if (taskID == GET_STOCK_TRANSFER_TASK) {
            // The result is cast to a raw ArrayList and handed to the adapter together with this
            // fragment as its action listener.
            adapter = new StockTransferListAdapter(context, (ArrayList) result, StockTransferFragment.this);
            // The list is not shown once the view is gone.
            if (getView() == null) {
                return;
            }
            // The RecyclerView is looked up from the current view, not taken from the field, so it
            // is the one on screen now.
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.listView);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * After the checkout of a cart that held a transfer (a sell, or the receive cart's purchase):
     * the portal is told that this store's side of the transfer is done, so it is no longer listed.
     */
    public static void onCheckout(final Context context, ShoppingCart shoppingCart) {
        // Only carts that were filled from a stock transfer carry this id; any other cart causes
        // no request.
        if (shoppingCart.getStockTransferShoppingCartId() != null) {
            // Cart key 3 is reported as the "purchase" side and any other key as "sell", matching
            // navigateToShoppingCart, which puts purchases into cart 3 and sells into carts 0 to
            // 2. A success is ignored; a failure shows the api_failed toast.
            new UpdateStockTransferStatusTask(context, 0, new OnQueryCompleteListener() {
                @Override
                public void onTaskSuccess(Object result, int taskID) {
                }

                @Override
                public void onTaskError(String error, int taskID) {
                    CustomToast.showCustomToast(context, context.getString(R.string.api_failed), Toast.LENGTH_SHORT, 2);
                }
            }, TRANSFER_DONE, shoppingCart.getShoppingCartId() == 3 ? "purchase" : "sell",
                    String.valueOf(shoppingCart.getStockTransferShoppingCartId())).execute();
        }
    }

    /**
     * show alert if user accept order.
     *
     * @param array         JSON array.
     * @param status        status or state
     * @param cartId        stockTransferShoppingCartId
     * @param docNo         Doc No
     * @param docDate       Doc date
     * @param stockshopName Stakeholder shop name
     */
    @Override
    public void onAcceptOrder(final JsonArray array, final String status, final String cartId, final String docNo, final String docDate, final String stockshopName) {
        // Asks for confirmation first; the positive handler calls moveToCart before dismissing the
        // alert, and the negative one only dismisses it.
        SnapCommonUtils.showAlert(context, getActivity().getString(R.string.stock_transfer),
                getActivity().getString(R.string.so_dialog_msg_add_to_cart),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveToCart(array, status, cartId, docNo, docDate, stockshopName);
                        SnapCommonUtils.dismissAlert();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SnapCommonUtils.dismissAlert();
                    }
                }, false);
    }


    /**
     * Move to cart
     *
     * @param array JSON array
     * @param status        status or state
     * @param cartId        stockTransferShoppingCartId
     * @param docNo         Doc No
     * @param docDate       Doc date
     * @param stockshopName Stakeholder shop name
     */
    private void moveToCart(JsonArray array, String status, String cartId, String docNo,
                            String docDate, String stockshopName){

        Models.ProductInfo productInfo;
        String barcode;
        String uom;
        int mrp;
        // Gets entries only for purchase items that have no local packs; every other accepted item
        // travels through the three lists below.
        List<Models.BillItem> billItemList = new ArrayList<>();
        // These three lists stay parallel: each accepted item adds one product, one quantity and
        // one uom at the same index.
        ArrayList<Models.ProductInfo> productInfoList = new ArrayList<>();
        List<Integer> qtyList = new ArrayList<>();
        List<String> uomList = new ArrayList<>();
        int sellingPrice;
        int purchasePrice;
        // Stays null when the array is null or empty, and navigateToShoppingCart then never finds
        // a cart already holding this transfer.
        Long cartIdL = null;
        if (array != null && array.size() > 0) {
            // The last two characters of cartId are dropped and the rest is parsed; for a
            // 7-character id the first 5 characters are parsed. A shorter or non-numeric remainder
            // throws.
            cartIdL = Long.valueOf(cartId.substring(0, (cartId.length() - 2)));
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = (JsonObject) array.get(i);
                // Items with no quantity or a quantity of 0 are skipped.
                if (object.has("quantity") && object.get("quantity").getAsInt() != 0) {
                    barcode = object.get("barcode").getAsString();
                    uom = object.get("uom").getAsString();
                    // Both prices are read as ints for every item, although only the purchase
                    // branch uses them.
                    sellingPrice = object.get("sale_price1").getAsInt();
                    purchasePrice = object.get("purchase_price").getAsInt();
                    // A status other than "sell" or "purchase" adds nothing, so it ends in the
                    // product-missing toast.
                    if (status.equals("sell")) {
                        // For a sell, the local product is loaded by barcode and then given the
                        // transfer's name and batch id.
                        productInfo = ProductsHelper.getProductInfo(Long.valueOf(barcode), false, false);
                        productInfo.name = object.get("product_name").getAsString();
                        int qty = object.get("quantity").getAsInt();
                        productInfo.batchId = object.get("batch_id").getAsLong();
                        List<ProductPacks> productPacksList = telviniaDB.packsHelper.getBatchById(productInfo.batchId, Boolean.FALSE, Boolean.FALSE);
                        productInfo.packs = productPacksList;
                        // The item is kept only if that batch exists locally with at least one
                        // pack; otherwise it is dropped without a message.
                        if (productPacksList != null && productPacksList.size()>0) {
                            telviniaDB.packsHelper.detach(productInfo.packs.get(0));
                            mrp = productPacksList.get(0).getMrp();
                            productInfo.mrp = mrp;
                            productInfoList.add(productInfo);
                            qtyList.add(qty);
                            uomList.add(uom);
                        }
                    } else if (status.equals("purchase")) {
                        // For a purchase, the product is looked up by barcode, its HSN code is
                        // cleared and its packs are loaded by barcode rather than by batch.
                        productInfo = ProductsHelper.getProductInfo(Long.valueOf(barcode));
                        productInfo.name = object.get("product_name").getAsString();
                        productInfo.hsnCode = null;
                        int qty = object.get("quantity").getAsInt();
                        List<ProductPacks> productPacksList = telviniaDB.packsHelper.getProductPacksByBarcode(Long.parseLong(barcode));
                        productInfo.packs = productPacksList;
                        // With local packs, the first pack's MRP becomes the product MRP and the
                        // transfer's purchase price is set on that pack in memory.
                        if (productPacksList != null && productPacksList.size()>0){
                            mrp = productPacksList.get(0).getMrp();
                            productInfo.mrp = mrp;
                            productInfo.packs.get(0).setPurchasePrice(purchasePrice);
                            // The batch is matched by product id and MRP; if the match is flagged
                            // deleted, the four-argument getExistingBatch with true supplies the
                            // batch id instead.
                            ProductPacks productPacks = telviniaDB.packsHelper.getExistingBatch(productInfo.productId, productInfo.mrp, null);
                            if (productPacks != null) {
                                productInfo.batchId = productPacks.getBatchId();
                                if (productPacks.getIsDeleted()) {
                                    productInfo.batchId = telviniaDB.packsHelper.getExistingBatch(productInfo.productId, productInfo.mrp, null, true).getBatchId();
                                }
                            }
                            // The chosen batch's first pack is saved with the transfer's prices;
                            // for example, sale_price1 of 120 sets all three sale prices to 120.
                            List<ProductPacks> batch = telviniaDB.packsHelper.getBatchById(productInfo.batchId, false);
                            if (batch!=null && !batch.isEmpty()){
                                ProductPacks productPack = batch.get(0);
                                productPack.setPurchasePrice(purchasePrice);
                                productPack.setSalePrice1(sellingPrice);
                                productPack.setSalePrice2(sellingPrice);
                                productPack.setSalePrice3(sellingPrice);
                                telviniaDB.packsHelper.updateProductPack(productPack);
                            }
                            productInfoList.add(productInfo);
                            qtyList.add(qty);
                            uomList.add(uom);
                        } else {
                            Models.BillItem billItem = new Models.BillItem();
                            long batchId = 0;
                            // productInfo.packs here is the null or empty list assigned above, so
                            // batchId ends as 0.
                            if (productInfo.packs != null && productInfo.packs.size() > 0) {
                                batchId = productInfo.packs.get(productInfo.packs.size() - 1).getBatchId();
                            }
                            productInfo.batchId = batchId;
                            // The MRP comes from the transfer's "mrp" field because there is no
                            // local pack to read it from.
                            mrp = object.get("mrp").getAsInt();
                            productInfo.mrp = mrp;
                            // Only L, KG, PC, G and ML are mapped; any other code leaves the uom
                            // that getProductInfo returned.
                            switch (uom) {
                                case "L":
                                    productInfo.uom = Models.UOM.L;
                                    break;
                                case "KG":
                                    productInfo.uom = Models.UOM.KG;
                                    break;
                                case "PC":
                                    productInfo.uom = Models.UOM.PC;
                                    break;
                                case "G":
                                    productInfo.uom = Models.UOM.G;
                                    break;
                                case "ML":
                                    productInfo.uom = Models.UOM.ML;
                                    break;
                            }
                            // The bill item repeats the product's uom and MRP and carries the
                            // transfer's prices and quantity, with the product attached.
                            billItem.uom = productInfo.uom;
                            billItem.mrp = productInfo.mrp;
                            billItem.purchasePrice = purchasePrice;
                            billItem.sellingPrice = sellingPrice;
                            billItem.quantity = qty;
                            billItem.name = productInfo.name;
                            billItem.product = productInfo;
                            billItemList.add(billItem);
                            productInfoList.add(productInfo);
                            qtyList.add(qty);
                            uomList.add(uom);
                        }
                    }
                }
            }
        }
        // Nothing is dispatched once the fragment has left its activity.
        if (getActivity() != null) {
            if (productInfoList.size()>0) {
                // A sell passes cart type 2 and anything else passes 3; navigateToShoppingCart
                // only checks whether the type is 3.
                if (status.equals("sell")) {
                    navigateToShoppingCart(productInfoList, billItemList, qtyList, uomList, cartIdL, 2, status, docNo, docDate, stockshopName);
                } else {
                    navigateToShoppingCart(productInfoList, billItemList, qtyList, uomList, cartIdL, 3, status, docNo, docDate, stockshopName);
                }
            } else {
                // No usable item was found, so the product-missing toast is shown instead of
                // opening a cart.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.showCustomToast(context, getActivity().getString(R.string.so_product_missing), Toast.LENGTH_SHORT, 2);
                    }
                });
            }
        }
    }

    /**
     * Navigate to shopping cart.
     *
     * @param productInfoList The product info list.
     * @param billItemList    The bill item list.
     * @param qtyList         The qty list.
     * @param uomList         The uom list.
     * @param cartId          stockTransferShoppingCartId
     * @param cartType        The cart type.
     * @param status          status or state
     * @param docNo           Doc No
     * @param docDate         Doc date
     * @param stockHolderName Stakeholder shop name
     */
    private void navigateToShoppingCart(final ArrayList<Models.ProductInfo> productInfoList, final List<Models.BillItem> billItemList,
                                        final List<Integer> qtyList, final List<String> uomList, final Long cartId, final int cartType,
                                        final String status, final String docNo, final String docDate, final String stockHolderName) {
        // The check and the loading both run on the UI thread; a missing cart array only produces
        // the so_error_msg toast.
        if (getActivity() != null) {
            if (shoppingCartList != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isAlreadyPopulated blocks loading a transfer twice, and isNotAvailable
                        // decides whether the "no free cart" message appears at the end.
                        boolean isAlreadyPopulated = false;
                        boolean isNotAvailable = false;
                        // A purchase may use only cart 3: if it already holds this transfer id,
                        // the user is told so; otherwise the order stays provisionally unplaced.
                        if (cartType == 3) {
                            ShoppingCart shoppingCart = shoppingCartList.get(3);
                            if (shoppingCart != null && cartId != null) {
                                if (cartId.equals(shoppingCart.getStockTransferShoppingCartId())) {
                                    CustomToast.showCustomToast(context, getActivity().getString(R.string.so_cart_already_populated), Toast.LENGTH_SHORT, 1);
                                    isAlreadyPopulated = true;
                                } else {
                                    isNotAvailable = true;
                                }
                            } else {
                                isNotAvailable = true;
                            }
                        } else {
                            // A sell checks carts 0, 1 and 2 for this transfer id and stops at the
                            // first match.
                            for (int i = 0; i < 3; i++) {
                                ShoppingCart shoppingCart = shoppingCartList.get(i);
                                if (shoppingCart != null && cartId != null && cartId.equals(shoppingCart.getStockTransferShoppingCartId())) {
                                    CustomToast.showCustomToast(context, getActivity().getString(R.string.so_cart_already_populated), Toast.LENGTH_SHORT, 1);
                                    isAlreadyPopulated = true;
                                    break;
                                }
                            }
                            if (!isAlreadyPopulated) {
                                isNotAvailable = true;
                            }
                        }
                        if (!isAlreadyPopulated) {
                            // A purchase is loaded into cart 3 only when that cart exists and
                            // holds zero items.
                            if (cartType == 3) {
                                ShoppingCart shoppingCart = shoppingCartList.get(3);
                                if (shoppingCart != null && shoppingCart.getCartItems() != null) {
                                    LongSparseArray<Models.BillItem> cartList = shoppingCart.getCartItems();
                                    if (cartList.size() == 0) {
                                        ((BillingActivity) getActivity()).onStockTransferProcessOrder(3, productInfoList, billItemList, qtyList, uomList, cartId, status, docNo, docDate, stockHolderName);
                                        isNotAvailable = false;
                                    }
                                }
                            } else {
                                // A sell goes into the first of carts 0 to 2 that holds zero
                                // items, and that index is passed as the cart type. Example: carts
                                // 0 and 1 hold items and cart 2 is empty, so it loads into 2; if
                                // all three hold items, the not-available message follows.
                                for (int i = 0; i < 3; i++) {
                                    ShoppingCart shoppingCart = shoppingCartList.get(i);
                                    if (shoppingCart != null && shoppingCart.getCartItems() != null) {
                                        LongSparseArray<Models.BillItem> cartList = shoppingCart.getCartItems();
                                        if (cartList.size() == 0) {
                                            ((BillingActivity) getActivity()).onStockTransferProcessOrder(i, productInfoList, billItemList, qtyList, uomList, cartId, status, docNo, docDate, stockHolderName);
                                            isNotAvailable = false;
                                            break;
                                        }
                                    }
                                } //for
                            }
                        } //isAlreadyPopulated
                        // Shown when no matching empty cart was found, including when the needed
                        // cart is missing from the array.
                        if (isNotAvailable) {
                            CustomToast.showCustomToast(context, getActivity().getString(R.string.so_cart_not_available_msg), Toast.LENGTH_SHORT, 4);
                        }
                    }
                });
            } else {
                CustomToast.showCustomToast(context, getActivity().getString(R.string.so_error_msg), Toast.LENGTH_SHORT, 2);
            }
        }
    }

    /**
     * Alert dialog on view details
     *
     * @param array JSON array
     * @param status        status
     * @param cartId        Cart id
     * @param docNo         Doc No
     * @param docDate       Doc date
     * @param stockshopName Stakeholder shop name
     */
    @Override
    public void onViewOrder(final JsonArray array, final String status, final String cartId, final String docNo, final String docDate, final String stockshopName) {
        // A null array shows nothing; an array whose items all have zero quantity shows a dialog
        // with no rows.
        if (array != null) {
            final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.stock_transfer_details, null);
            LinearLayout productListLayout = (LinearLayout) view.findViewById(R.id.productListLayout);
            // One row per item with a nonzero quantity, the same filter moveToCart applies, so the
            // dialog lists exactly what would go into the cart.
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = (JsonObject) array.get(i);
                if (object.has("quantity") && object.get("quantity").getAsInt() != 0) {
                    View productView = inflater.inflate(R.layout.stock_transfer_order_details_list, null);
                    TextView barcodeValue = (TextView) productView.findViewById(R.id.barcodeValueTextView);
                    TextView productNameValue = (TextView) productView.findViewById(R.id.productNameValueTextView);
                    TextView qtyValue = (TextView) productView.findViewById(R.id.qtyValueTextView);
                    TextView batchIDValue = (TextView) productView.findViewById(R.id.batchIdValueTextView);
                    String barcode = object.get("barcode").getAsString();
                    String productName = object.get("product_name").getAsString();
                    String qty = String.valueOf(object.get("quantity").getAsInt());
                    // batch_id is read for every shown row, purchase transfers included.
                    String batchId = String.valueOf(object.get("batch_id").getAsLong());
                    barcodeValue.setText(barcode);
                    productNameValue.setText(productName);
                    batchIDValue.setText(batchId);
                    qtyValue.setText(qty);
                    productListLayout.addView(productView);
                }
            }

            moveToCartLabel = getActivity().getString(R.string.so_dialog_btn_move_to_cart);
            processLaterLabel = getActivity().getString(R.string.so_dialog_btn_process_later);
            alert.setView(view);
            alert.setTitle(getActivity().getString(R.string.stock_transfer))
                    .setPositiveButton(moveToCartLabel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // moveToCart runs only when the resource label reads exactly "Move To
                            // Cart"; for any other text the switch matches nothing.
                            switch (moveToCartLabel) {
                                case "Move To Cart":
                                    moveToCart(array, status, cartId, docNo, docDate, stockshopName);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    })
                    .setNegativeButton(processLaterLabel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            switch (processLaterLabel) {
                                // Likewise, the explicit dismiss runs only for the exact text
                                // "Processed Later".
                                case "Processed Later":
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
            if (getActivity() != null) {
                // The dialog is created and shown on the UI thread; it cannot be closed by a touch
                // outside it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = alert.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
            }
        }
    }
}
