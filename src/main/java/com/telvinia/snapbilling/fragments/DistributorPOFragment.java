/*
 * Lists a store's distributor purchase orders fetched through DistributorPOSync and turns an
 * accepted order into a receive bill in the host activity's fourth shopping cart. Once the host
 * activity is ready, the screen is set up and LoadDistributorPOs fetches orders off the UI thread.
 * It maps each order and its lines into DistributorPOEntity objects and hands the sorted list to
 * the adapter, while errors are routed through onTaskError. When the adapter reports an accepted
 * order, a confirmation dialog leads to loadFourthCart, which fills cart index 3 with distributor,
 * lines, taxes and payment details, and the host then navigates to checkout. A static helper sends
 * the received status for a cart's order id back through the sync layer.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.adapters.DistributorPOAdapter;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.domainsV2.DistributorPOEntity;
import com.telvinia.snapbilling.utils.CustomSortingList;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.DistributorHelper;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2.ConverterHelper;
import com.telvinia.v2.sync.DistributorPOData;
import com.telvinia.v2.sync.DistributorPOSync;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment to load Distributor's Purchase Orders from telvinia apis
 */

public class DistributorPOFragment extends Fragment implements OnQueryCompleteListener,DistributorPOAdapter.OnOrderActionListener {
    /**
     * Passed to the loader and checked in onTaskError, so only failures from this load change this
     * screen.
     */
    private final int DISTRIBUTOR_PO_TASKCODE = 10;
    public static final String TAG = "[DistributorPO]";
    /**
     * Besides null, doInBackground returns only these two statuses: SUCCESS_MSG fills the list,
     * NO_DATA shows the empty label, and null or anything else ends in a failure toast.
     */
    private final String SUCCESS_MSG = "SUCCESS";
    private final String NO_DATA = "No Data";
    private final String CREDIT_PAYMENT_MODE = "Credit";
    /**
     * A bill type equal to this tag, ignoring case, marks the order as a return, so in the cart
     * each line's quantity and line total become negative.
     */
    private final String FUTURE_GROUP_RETURN_TAG = "ZICM";
    /**
     * The order type picks the pricing, tax, unit and payment rules in both the loader and
     * loadFourthCart: FutureGroup, Telvinia, or any other value as a third case.
     */
    private final String PO_TYPE = "FutureGroup";
    private final String PO_TYPE_TELVINIA = "Telvinia";

    public ProgressBar progressBar;
    private Context mContext;
    private View mView;
    private RecyclerView poListView;
    private TextView noData, noOrdersFound;

    private DistributorPOAdapter purchaseOrderAdapter;
    /**
     * The adapter is built with this list. On success the loader reassigns it to the sort result
     * and passes that list to the adapter. samplePurchaseOrderList gathers every mapped order
     * before sorting.
     */
    private List<DistributorPOEntity> purchaseOrderList = new ArrayList<>();
    private List<DistributorPOEntity> samplePurchaseOrderList = new ArrayList<>();
    private BillCheckoutFragment billCheckoutFragment;
    /**
     * Carts owned by the host activity. Only index 3 is written here, so items already in that
     * cart block loading an order into it.
     */
    private SparseArray<ShoppingCart> shoppingCartList;
    private List<ProductCategories> quickAddCategories;
    private OnActionbarNavigationListener onActionbarNavigationListener;
    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;

    /**
     * The host must implement OnActionbarNavigationListener. Any other activity makes attaching
     * fail with a ClassCastException whose message is the activity's text plus a string resource.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        mContext = activity;

        try {
            onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + getString(R.string.exc_implementnavigation));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    private RelativeLayout ondcLayout;

    /**
     * Runs after onCreateView, so mView is already inflated here. The host is cast to
     * BillingActivity, so this fragment only works inside that activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);


        // The custom view is replaced with the toolkit layout only when a different view is in
        // place. The header and version fields looked up next live in that layout, so they must be
        // present before the lookups.
        ActionBar actionBar = getActivity().getActionBar();
        if (!actionBar.isShowing()) {

            actionBar.show();
        }

        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar.getCustomView().getId()) {
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }

        TextView actionBarHeader = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        actionBarHeader.setText(getString(R.string.menu_distributors_po));

        TextView versionTextView = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text);
        versionTextView.setText(SnapCommonUtils.getCurrentVersion(getActivity()));

        SnapBillingUtilsV2.showStoreID(getActivity());
        SnapBillingUtilsV2.iconStatus(getActivity());

        // Taken before the adapter is built, since the adapter receives telviniaDB, and before any
        // order can be moved to the cart, which reads products, packs and distributors from these
        // handles.
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        globalDB = GlobalDB.getInstance(getActivity(), false);

        quickAddCategories = ((BillingActivity) getActivity()).initializeQuickAddCategories();
        shoppingCartList = ((BillingActivity) getActivity()).getShoppingCartList();


        ondcLayout = (RelativeLayout) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.ondc_action_item);
        ondcLayout.setVisibility(View.GONE);

        // The progress bar and noOrdersFound come from the activity's view tree, while the list
        // and noData are looked up in this fragment's own view.
        progressBar = (ProgressBar) getActivity().findViewById(R.id.dist_po_progress_bar);
        noOrdersFound = (TextView) getActivity().findViewById(R.id.no_data_found);

        poListView = (RecyclerView) mView.findViewById(R.id.po_order_list);
        noData = (TextView) mView.findViewById(R.id.no_data_found);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        poListView.setHasFixedSize(true);
        poListView.setLayoutManager(layoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mContext,
                ((LinearLayoutManager) layoutManager).getOrientation());
        poListView.addItemDecoration(mDividerItemDecoration);


        poListView.setItemAnimator(new DefaultItemAnimator());
        // This fragment is the adapter's action listener, so accepting an order in the list calls
        // onAcceptOrder.
        purchaseOrderAdapter = new DistributorPOAdapter(mContext, purchaseOrderList, this, telviniaDB);
        poListView.setAdapter(purchaseOrderAdapter);

        // A fetch starts every time this step runs, for example each time the fragment is shown
        // again.
        loadDistributorPOs();
    }

    /**
     * A new task is built on every call because an AsyncTask instance can be executed only once.
     */
    private void loadDistributorPOs() {
        LoadDistributorPOs loadDistributorPOs = new LoadDistributorPOs(DistributorPOFragment.this, DISTRIBUTOR_PO_TASKCODE);
        loadDistributorPOs.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        GoogleAnalyticsTracker.fragmentLoaded("Distributor Invoices Fragment", getActivity());
        // The inflated view is kept in mView because onActivityCreated looks up the list and the
        // empty label inside it.
        mView = inflater.inflate(R.layout.fragment_distributor_po, container, false);
        return mView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // This fragment does not inflate a menu. It only hides the distributor_invoices entry in
        // the menu the host has already built.
        menu.findItem(R.id.distributor_invoices).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is forwarded to the host with an empty string, and true is returned so no
        // other handler processes the selection.
        onActionbarNavigationListener.onActionbarNavigation("", item.getItemId());
        return true;
    }

    @Override
    public void onTaskError(final String message, final int taskCode) {
        // Errors with another task code, or arriving after the fragment has left its activity, are
        // ignored. The view and toast work is posted to the UI thread so callers on any thread are
        // handled.
        if (taskCode == DISTRIBUTOR_PO_TASKCODE && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact NO_DATA status shows the empty label. A null message, which
                    // the loader returns on exceptions or a null response, falls through to the
                    // failure toast.
                    if (message != null && message.equals(NO_DATA)) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        CustomToast.showCustomToast(mContext, getActivity().getString(R.string.api_failed), Toast.LENGTH_SHORT,
                                2);
                    }
                }
            });

        }
    }

    @Override
    public void onTaskSuccess(final Object object, final int taskCode) {

    }

    /**
     * An inner non-static task, so it reads and writes this fragment's fields, including
     * samplePurchaseOrderList from the background thread. It reports failures to the listener with
     * the task code given at creation.
     */
    public class LoadDistributorPOs extends AsyncTask<Void, Void, String> {

        private OnQueryCompleteListener onQueryCompleteListener;
        private int taskCode;

        public LoadDistributorPOs(OnQueryCompleteListener onQueryCompleteListener, int taskCode) {
            this.onQueryCompleteListener = onQueryCompleteListener;
            this.taskCode = taskCode;
        }

        @Override
        public void onPreExecute() {
            // Shown on the UI thread before the fetch starts. onPostExecute hides it again in
            // every outcome.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Void... voids) {
            // Returns NO_DATA when the response has no distributor entries, and SUCCESS_MSG
            // otherwise, even if no order could be mapped. A null response or any exception during
            // fetching or mapping returns null.
            DistributorPOSync distributorPOSync = new DistributorPOSync(getActivity());
            try {
                DistributorPOSync.GetDistPOApiResponse result = distributorPOSync.getDistributorPO();
                if (result != null) {
                    if (result.result != null && !result.result.isEmpty()) {
                        List<DistributorPOData.ApiDistributorGetPO.ApiPurchaseOderJson> purchaseOrders;
                        String distributorName, distributorContactNumber, email_id, gst_no, POType;
                        // The distributor name, phone, email, GSTIN and order type belong to each
                        // distributor entry and are copied into every order entity built from it.
                        // Entries with a null or empty order list add nothing.
                        for (DistributorPOData.ApiDistributorGetPO po : result.result) {
                            purchaseOrders = po.purchase_order_json;
                            distributorName = po.distributor_name;
                            distributorContactNumber = po.distributor_phone;
                            email_id = po.Email_id;
                            gst_no = po.GSTIN_number;
                            POType = po.type;
                            if (purchaseOrders != null && !purchaseOrders.isEmpty()) {
                                for (DistributorPOData.ApiDistributorGetPO.ApiPurchaseOderJson p : purchaseOrders) {
                                    //set purchase order items locally
                                    DistributorPOEntity purchaseOrderEntity = new DistributorPOEntity();
                                    purchaseOrderEntity.distInvoiceNumber = p.order_id;
                                    purchaseOrderEntity.is_credit = p.is_credit;
                                    purchaseOrderEntity.distributorName = distributorName;
                                    purchaseOrderEntity.distributorPhone = distributorContactNumber;
                                    purchaseOrderEntity.totalAmount = p.gross_value;
                                    purchaseOrderEntity.poRaisedDate = p.order_date;
                                    purchaseOrderEntity.netAmount = p.net_amount;
                                    purchaseOrderEntity.cashPaid = p.cashPaid;
                                    purchaseOrderEntity.total_discount = p.total_discount;
                                    purchaseOrderEntity.paymentMode = p.payment_mode;
                                    purchaseOrderEntity.poType = POType;
                                    purchaseOrderEntity.poIsExclusive = p.is_exclusive;
                                    purchaseOrderEntity.billType = p.bill_type;
                                    purchaseOrderEntity.poNO = p.po_no;
                                    purchaseOrderEntity.emailID = email_id;
                                    purchaseOrderEntity.address = p.Address;
                                    purchaseOrderEntity.gstIN = gst_no;
                                    purchaseOrderEntity.paymentType = p.paymentType;
                                    purchaseOrderEntity.paymentTransanctionDetails = p.paymentTransanctionDetails;
                                    purchaseOrderEntity.deliveryCharges = p.deliveryCharges;
                                    List<DistributorPOData.ApiDistributorGetPO.ApiPurchaseOderJson.ApiPOItems> items = p.items;
                                    // A fresh list is built for each order. A null items list
                                    // throws at the loop, and the catch below turns that into the
                                    // null failure status.
                                    purchaseOrderEntity.items = new ArrayList<>();
                                    for (DistributorPOData.ApiDistributorGetPO.ApiPurchaseOderJson.ApiPOItems item : items) {
                                        // For FutureGroup orders, a line is dropped when its
                                        // quantity or net amount is empty or the text "null" in
                                        // any case, because the purchase price for that type is
                                        // derived from both. Other types keep every line.
                                        if (purchaseOrderEntity.poType.equalsIgnoreCase(PO_TYPE) && (item.quantity.equalsIgnoreCase("null") ||
                                                    item.quantity.isEmpty() || item.net_amount.equalsIgnoreCase("null") ||
                                                    item.net_amount.isEmpty())) {
                                            continue;
                                        }
                                        DistributorPOEntity.Items items1 = new DistributorPOEntity.Items();
                                        items1.productCode = item.product_code;
                                        items1.item_code = item.item_code;
                                        items1.name = item.name;
                                        items1.mrp = item.mrp;
                                        items1.sellPrice = item.sellPrice;
                                        items1.uom = item.uom;
                                        // The purchase price comes from the sent price for
                                        // Telvinia and for other types. For FutureGroup it is the
                                        // net amount divided by the quantity as a float: "120" and
                                        // "4" give 30.0, stored as "30.0". A quantity of "0"
                                        // yields Infinity, and non-numeric text throws.
                                        if (POType.equalsIgnoreCase(PO_TYPE_TELVINIA)) {
                                            items1.purchasePrice = item.purchase_price;
                                        } else if (POType.equalsIgnoreCase(PO_TYPE)) {
                                            float price = (Float.parseFloat(item.net_amount) / Integer.parseInt(item.quantity));
                                            items1.purchasePrice = price + "";
                                        } else {
                                            items1.purchasePrice = item.purchase_price;
                                        }
                                        items1.hsnCode = item.hsn_code;
                                        items1.orderedQty = item.quantity;
                                        items1.itemTotal = item.total;
                                        items1.cgstAmt = item.cgst_tax_amount;
                                        items1.cgstRate = item.cgst_tax_rate;
                                        items1.igstRate = item.igst;
                                        items1.sgstAmt = item.sgst_tax_amount;
                                        items1.sgstRate = item.sgst_tax_rate;
                                        items1.cessRate = item.cess;
                                        items1.addCessRate = item.addition_cess_tax_rate;
                                        items1.poItemDiscount = item.discount;
                                        items1.freeProduct = item.freeProduct;
                                        purchaseOrderEntity.items.add(items1);
                                    }
                                    // After each order is added, purchaseOrderList is reassigned
                                    // to the sort of everything gathered so far, so after the
                                    // loops it holds all mapped orders in sorted order.
                                    samplePurchaseOrderList.add(purchaseOrderEntity);
                                    purchaseOrderList = CustomSortingList.Companion.sortList(samplePurchaseOrderList);
                                }
                            }
                        }
                        return SUCCESS_MSG;
                    } else {
                        return NO_DATA;
                    }
                }
            } catch (Exception e) {
                // The stack trace is printed and the method falls through to return null, which
                // onPostExecute reports as a failure.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String status) {
            // Runs on the UI thread. On success the adapter gets the new list and redraws all
            // rows, and the not-found label is shown only when the list came back empty.
            if (status != null && status.equals(SUCCESS_MSG)) {
                purchaseOrderAdapter.updateOrderLists(purchaseOrderList);
                purchaseOrderAdapter.notifyDataSetChanged();
                if (purchaseOrderList.size() > 0) {
                    noOrdersFound.setVisibility(View.GONE);
                } else {
                    noOrdersFound.setVisibility(View.VISIBLE);
                }
            } else {
                // NO_DATA or null goes to onTaskError, which picks between the empty label and the
                // failure toast.
                onQueryCompleteListener.onTaskError(status, taskCode);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a receive bill in cart index 3 from one order. It returns null after a toast when
     * that cart already holds items or when any line's product code matches no stored product
     * barcode. Otherwise it fills the cart and returns it, and it may create a distributor record
     * as a side effect.
     */
    private ShoppingCart loadFourthCart(DistributorPOEntity distributorPOEntity) {
        if (shoppingCartList != null && shoppingCartList.size() > 0
                && shoppingCartList.get(3).getCartItems() != null
                && shoppingCartList.get(3).getCartItems().size() > 0) {
            CustomToast.showCustomToast(mContext, getResources().getString(R.string.cart_not_empty), Toast.LENGTH_SHORT, 2);
            return null;
        } else {
            // Every line is checked before the cart is touched, so a missing product leaves the
            // cart unchanged. Product codes must parse as long numbers.
            for (DistributorPOEntity.Items item : distributorPOEntity.items) {
                if (telviniaDB.productsHelper.getProductByBarcode(Long.parseLong(item.productCode)) == null) {
                    CustomToast.showCustomToast(mContext, "Item " + item.name + " not found", Toast.LENGTH_SHORT, 2);
                    return null;
                }
            }

            ShoppingCart shoppingCart = shoppingCartList.get(3);
            List<Models.ProductInfo> productInfoList = new ArrayList<>();
            List<Models.BillItem> billItemList = new ArrayList<>();

            // A distributor is attached only when the order has a non-empty phone. The phone,
            // parsed as a long, is the lookup key.
            if (distributorPOEntity.distributorPhone != null && !distributorPOEntity.distributorPhone.equals("")) {
                Distributors distributor = telviniaDB.distributorHelper.getDistributor(Long.parseLong(distributorPOEntity.distributorPhone));
                if (distributor != null) {
                    Models.DistributorInfo distributorInfo = new Models.DistributorInfo();
                    // For a known distributor, the order's name, GSTIN and email are used when
                    // present, falling back to the stored values. Phone, TIN and landline always
                    // come from the stored record.
                    distributorInfo.name = distributorPOEntity.distributorName != null ? distributorPOEntity.distributorName : distributor.getName();
                    distributorInfo.phone = distributor.getPhone();
                    distributorInfo.tin = distributor.getTin();
                    distributorInfo.gstin = distributorPOEntity.gstIN != null ? distributorPOEntity.gstIN : distributor.getGstin();
                    distributorInfo.localDistributor = distributor;
                    distributorInfo.email = distributorPOEntity.emailID != null ? distributorPOEntity.emailID : distributor.getEmail();
                    distributorInfo.landlineNumber = distributor.getLandlineNumber();
                    shoppingCart.setDistributor(distributorInfo);
                } else {
                    // For an unknown phone, a new enabled distributor is saved with the order's
                    // name, phone, GSTIN, email and address, and that record becomes the cart's
                    // distributor.
                    Distributors distributors = new Distributors();
                    distributors.setCreatedAt(new Date());
                    distributors.setIsDisabled(false);
                    distributors.setName(distributorPOEntity.distributorName);
                    distributors.setPhone(Long.parseLong(distributorPOEntity.distributorPhone));
                    distributors.setGstin(distributorPOEntity.gstIN);
                    distributors.setEmail(distributorPOEntity.emailID);
                    distributors.setAddress(distributorPOEntity.address);
                    telviniaDB.distributorHelper.createDistributor(distributors);

                    Models.DistributorInfo distributorInfo = new Models.DistributorInfo();
                    distributorInfo.name = distributors.getName();
                    distributorInfo.phone = distributors.getPhone();
                    distributorInfo.email = distributors.getEmail();
                    distributorInfo.gstin = distributors.getGstin();
                    distributorInfo.localDistributor = distributors;
                    shoppingCart.setDistributor(distributorInfo);
                }
            }

            for (DistributorPOEntity.Items item : distributorPOEntity.items) {
                Models.BillItem billItem = new Models.BillItem();
                // Lines whose product info comes back null are left out of both the bill item list
                // and the product list.
                Models.ProductInfo productInfo = ProductsHelper.getProductInfo(Long.parseLong(item.productCode), false, false);
                if (productInfo != null) {
                    Models.TaxRates taxRates = new Models.TaxRates();
                    taxRates.cgstRate = distributorPOEntity.getItemCgstRate(item);
                    taxRates.sgstRate = distributorPOEntity.getItemSgstRate(item);
                    // IGST rate is the sum of the CGST and SGST rates, e.g. 9 and 9 give 18.
                    taxRates.igstRate = taxRates.cgstRate + taxRates.sgstRate;
                    // Cess applies only to FutureGroup and Telvinia orders, and additional cess
                    // only to Telvinia. Any other type gets 0 for both.
                    taxRates.cessRate = (distributorPOEntity.poType.equalsIgnoreCase(PO_TYPE) || distributorPOEntity.poType.equalsIgnoreCase(PO_TYPE_TELVINIA)) ? distributorPOEntity.getItemCessRate(item) : 0f;
                    taxRates.additionalCessRate = distributorPOEntity.poType.equalsIgnoreCase(PO_TYPE_TELVINIA) ? distributorPOEntity.getItemAddCessRate(item) : 0f;
                    productInfo.taxRates = taxRates;
                    productInfo.hsnCode = item.hsnCode;
                    productInfo.mrp = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getItemMrp(item));
                    List<ProductPacks> productPacks = telviniaDB.packsHelper.getProductPacksByBarcode(Long.parseLong(item.productCode));
                    productInfo.packs = productPacks;
                    // Packs are looked up by barcode first. When none are found and the product
                    // has a positive id, they are looked up through the product info.
                    if (productPacks == null || productPacks.size() <= 0) {
                        if (productInfo.productId > 0L) {
                            productInfo.packs = telviniaDB.packsHelper.getProductPacks(productInfo, false);
                        }
                    }
                    // With no packs, the batch id is 0. With packs, the batch matching the product
                    // id and the paisa MRP is used, and if that batch is marked deleted, a second
                    // lookup with the extra true flag supplies the id. If no batch matches, the
                    // batch id keeps the value from getProductInfo.
                    if (productInfo.packs == null || productInfo.packs.isEmpty()) {
                        productInfo.batchId = productInfo.packs != null && productInfo.packs.size() > 0 ? productInfo.packs.get(productInfo.packs.size() - 1).getBatchId() : 0;
                    } else {
                        ProductPacks productPacks1 = telviniaDB.packsHelper.getExistingBatch(productInfo.productId, productInfo.mrp, null);

                        if (productPacks1 != null) {
                            productInfo.batchId = productPacks1.getBatchId();
                            if (productPacks1.getIsDeleted()) {
                                productInfo.batchId = telviniaDB.packsHelper.getExistingBatch(productInfo.productId, productInfo.mrp, null, true).getBatchId();
                            }
                        }
                    }

                    // When the stored product name is just its product code, the order line's name
                    // replaces it.
                    if (productInfo.name != null && productInfo.name.equals(item.productCode)) {
                        productInfo.name = item.name;
                    }

                    // Article id, from the item code, is set only for FutureGroup lines.
                    billItem.articleID = distributorPOEntity.poType.equalsIgnoreCase(PO_TYPE) ? item.item_code : null;
                    // FutureGroup lines are always in pieces. Other types use the line's unit, or
                    // the product's unit when the line has none.
                    billItem.uom = distributorPOEntity.poType.equalsIgnoreCase(PO_TYPE) ? Models.UOM.PC : (distributorPOEntity.getItemUom(item) == null ? productInfo.uom : distributorPOEntity.getItemUom(item));
                    // For return orders the quantity is negated, e.g. an ordered quantity of "5"
                    // becomes -5.
                    billItem.quantity = distributorPOEntity.billType != null && distributorPOEntity.billType.equalsIgnoreCase(FUTURE_GROUP_RETURN_TAG)
                            ? -Integer.parseInt(item.orderedQty) : Integer.parseInt(item.orderedQty);
                    billItem.product = productInfo;
                    billItem.poItemDiscount = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getPoItemDiscount(item));
                    if (distributorPOEntity.poType.equalsIgnoreCase(PO_TYPE_TELVINIA)) {
                        billItem.purchasePrice = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getItemPurchasePrice(item));
                        billItem.mrp = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getItemMrp(item));
                        billItem.sellingPrice = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getItemSp(item));

                        // For Telvinia orders whose product is in grams or millilitres, quantity
                        // and line discount are multiplied by 1000, so a quantity of 2 becomes
                        // 2000.
                        if (productInfo.uom == Models.UOM.G) {
                            billItem.quantity = billItem.quantity * 1000;
                            billItem.poItemDiscount = billItem.poItemDiscount * 1000;
                        } else if (productInfo.uom == Models.UOM.ML) {
                            billItem.quantity = billItem.quantity * 1000;
                            billItem.poItemDiscount = billItem.poItemDiscount * 1000;
                        }
                    } else {
                        billItem.purchasePrice = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getItemPurchasePrice(item));
                        billItem.mrp = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getItemMrp(item));
                        // Outside Telvinia orders the selling price is the MRP.
                        billItem.sellingPrice = billItem.mrp;
                    }
                    billItem.name = distributorPOEntity.poType.equalsIgnoreCase(PO_TYPE) ? item.name : productInfo.name;
                    // The line total in rupees is multiplied by 100 and negated for returns, e.g.
                    // 250.75 gives 25075.0, or -25075.0 on a return order.
                    billItem.itemTotal = (distributorPOEntity.billType != null && distributorPOEntity.billType.equalsIgnoreCase(FUTURE_GROUP_RETURN_TAG)
                            ? -distributorPOEntity.getItemTotal(item) : distributorPOEntity.getItemTotal(item)) * 100.0;
                    // The CGST, SGST, IGST, cess and additional cess amounts come from the
                    // order-level totals converted to paisa. The IGST amount is the order's IGST
                    // total, or when that is 0 the sum of the CGST and SGST totals, e.g. 900 and
                    // 900 paisa give 1800.
                    int cgstAmount = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getTotalIgstAmt());
                    billItem.cgstAmount = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getTotalCgstAmt());
                    int sgstAmount = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getTotalSgstAmt());
                    billItem.sgstAmount = sgstAmount;
                    billItem.igstAmount = cgstAmount == 0 ? (sgstAmount + billItem.cgstAmount) : cgstAmount;
                    billItem.cessAmount = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getTotalCessAmt());
                    billItem.additionalCessAmount = ConverterHelper.convertRupeeToPaisa(distributorPOEntity.getTotalAdditionalCessAmt());
                    // The same TaxRates object is held by both the product info and the bill item.
                    billItem.newTaxRates = taxRates;

                    billItem.hsnCode = item.hsnCode;
                    billItem.nameEdited = true;

                    int freeQty = item.freeProduct;
                    billItem.freeQty = freeQty == 0 ? 0 : freeQty;
                    billItemList.add(billItem);
                    productInfoList.add(productInfo);
                }
            }
            // Cart-level fields are set only after all lines are built. Coupons are applied
            // automatically, and the coupon total before editing is kept in paisa.
            shoppingCart.setIsAutoCoupons(true);
            shoppingCart.setTotalCouponAmountBeforeEditBill(ConverterHelper.convertRupeeToPaisa(shoppingCart.getCouponsAmount()));
            // Total quantity is the number of order lines, not the sum of quantities: three lines
            // of 10 each give 3.
            shoppingCart.setTotalQty(distributorPOEntity.items.size());
            shoppingCart.fgPONo = distributorPOEntity.poNO;
            shoppingCart.poType = distributorPOEntity.poType;
            // For every type except FutureGroup, the total paid is the order's net amount parsed
            // as a double and converted to paisa. FutureGroup carts keep their existing value.
            if (!shoppingCart.poType.equalsIgnoreCase(PO_TYPE)) {
                shoppingCart.totalPaid = ConverterHelper.convertRupeeToPaisa(Double.parseDouble(distributorPOEntity.netAmount));
            }
            // Only the exact, case-sensitive "Credit" resets cash paid to 0 and turns off auto
            // cash. For Telvinia credit orders, cash paid is set again further down.
            if (distributorPOEntity.getPaymentMode() != null && distributorPOEntity.getPaymentMode().equals(CREDIT_PAYMENT_MODE)) {
                shoppingCart.setCashPaid(0);
                shoppingCart.setIsAutoCash(false);
            }
            // For "Others" payments, in any case, earlier transaction details are cleared before
            // the order's date, reference number and description are copied in. If the date fails
            // to parse, it stays unset while the reference and description are still copied.
            if (distributorPOEntity.paymentType.equalsIgnoreCase("Others")) {
                shoppingCart.setIsPaymentModeOthers(true);
                shoppingCart.getOthersTransactionDetails().clearOthersTransactionDetails();
                final SimpleDateFormat srcDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date transactionDate = null;
                try {
                    transactionDate = srcDate.parse(distributorPOEntity.paymentTransanctionDetails.date);
                    final SimpleDateFormat destDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    // The date is formatted as day/month/year and parsed back, so the stored Date
                    // is the same calendar day as the yyyy-MM-dd source.
                    final Date refornatedTransactionDate = destDate.parse(destDate.format(transactionDate));
                    shoppingCart.getOthersTransactionDetails().transactionDate = refornatedTransactionDate;

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                shoppingCart.getOthersTransactionDetails().transactionRefNo = distributorPOEntity.paymentTransanctionDetails.no;
                shoppingCart.getOthersTransactionDetails().transactionDesc = distributorPOEntity.paymentTransanctionDetails.desc;
            } else {
                shoppingCart.setIsPaymentModeOthers(false);
            }

            // Tax-exclusive pricing is never used for FutureGroup, taken from the order flag for
            // Telvinia, and always used for other types.
            if (distributorPOEntity.poType.equalsIgnoreCase(PO_TYPE)) {
                shoppingCart.setExcludingVat(false);
            } else if (distributorPOEntity.poType.equalsIgnoreCase(PO_TYPE_TELVINIA)) {
                shoppingCart.setExcludingVat(distributorPOEntity.poIsExclusive);
                // Telvinia credit orders take cash paid from the order, or 0 when absent, and this
                // runs after the Credit handling above.
                if (distributorPOEntity.is_credit) {
                    shoppingCart.setCashPaid(distributorPOEntity.cashPaid != null ? distributorPOEntity.cashPaid : 0.0);
                    shoppingCart.setIsAutoCash(false);
                }
                // A positive total discount is set on the cart, and autoSetCash is then called. A
                // zero or negative discount leaves both untouched.
                if (distributorPOEntity.total_discount > 0.0) {
                    shoppingCart.setTotalDiscount(distributorPOEntity.total_discount);
                    shoppingCart.autoSetCash();
                }
            } else {
                shoppingCart.setExcludingVat(true);
            }

            // Marks FutureGroup carts so later steps can tell these orders apart.
            shoppingCart.isFGPO = distributorPOEntity.poType.equalsIgnoreCase(PO_TYPE);
            // The bill lines, order date and order id are set before the products are added.
            // onOrderReceived later reads this order id to report the order back.
            shoppingCart.setBillItemList(billItemList);
            shoppingCart.setPoRaisedDateITC(distributorPOEntity.poRaisedDate);
            shoppingCart.setPoOrderIdITC(distributorPOEntity.distInvoiceNumber);
            shoppingCart.addItemsToCart(productInfoList, true);

            // Free quantity is applied by position, pairing cart item j with order line j. Items
            // in pieces use the free count as is, while other units multiply it by 1000, e.g. 2
            // free on a gram item becomes 2000.
            for (int j = 0; j < distributorPOEntity.items.size(); j++) {
                shoppingCart.editFreeProductQty(j, shoppingCart.getCartItemAt(j).uom == Models.UOM.PC ? distributorPOEntity.items.get(j).freeProduct :
                        (distributorPOEntity.items.get(j).freeProduct) * 1000);

            }

            return shoppingCart;
        }
    }

    /**
     * Does nothing once detached from the activity. One checkout fragment is created lazily and
     * reused for later moves. Navigation happens only when the cart was filled, and the host is
     * sent to cart 3 before the cart is handed over. The fragment's order list is cleared
     * afterwards.
     */
    private void moveToCart(DistributorPOEntity distributorPOEntity) {
        if (getActivity() != null) {
            if (billCheckoutFragment == null) {
                billCheckoutFragment = new BillCheckoutFragment();
            }

            ShoppingCart shoppingCart = loadFourthCart(distributorPOEntity);
            if (shoppingCart != null) {
                if (quickAddCategories != null) {
                    billCheckoutFragment.setProductQuickAddCategories(quickAddCategories);
                }

                ((BillingActivity) getActivity()).navigateBillCheckout(3, true, billCheckoutFragment);
                billCheckoutFragment.setShoppingCart(shoppingCart);
                purchaseOrderList.clear();
            }
        }
    }

    /**
     * After the receive cart's checkout: the portal is told that the distributor's order the cart
     * held (its order id) is received, so the order is no longer listed.
     */
    public static void onOrderReceived(Activity activity, ShoppingCart shoppingCart) {
        // Nothing is sent when the cart carries no order id. Otherwise a background task sends the
        // store id from PreferenceCache, the order id and the PO_RECEIVED status name.
        if (shoppingCart.getPoOrderIdITC() != null) {
            new DistributorPOSync(activity).new SendDistPOStatus(String.valueOf(PreferenceCache.storeId),
                    shoppingCart.getPoOrderIdITC(), DistributorHelper.POStatus.PO_RECEIVED.name()).execute();
        }
    }

    /**
     * Called by the adapter when an order is accepted. A confirmation dialog appears, and the
     * confirming button moves the order to the cart before closing it, while the other button only
     * closes it.
     */
    @Override
    public void onAcceptOrder(final DistributorPOEntity order) {
        SnapCommonUtils.showAlert(mContext, "", getResources().getString(R.string.move_po_to_cart), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToCart(order);
                SnapCommonUtils.dismissAlert();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SnapCommonUtils.dismissAlert();
            }
        }, false);
    }
}
