/*
 * Builds distributor purchase orders from low-stock products and shows orders raised earlier.
 * onActivityCreated binds the action bar search box, the two tab buttons and the lists, then
 * loadNewPoList fills purchaseOrderDataList with rows whose stock plus already-ordered quantity is
 * below mbq. Rows are also added by typed search (debounced watcher,
 * SearchFutureGroupProductSkuTask, dropdown, click listener) or by searchBarcode, and a product
 * already listed gains one unit instead of a second row. Submit saves and syncs the orders on a
 * worker thread, which reports one of three message codes to uiHandler on the main thread.
 * purchaseOrderDataList and newPoAdapter are shared by all these paths, and the adapter holds that
 * same list object.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.adapters.FGProductSearchAdapter;
import com.telvinia.snapbilling.adapters.NewPoAdapter;
import com.telvinia.snapbilling.adapters.RaisedPoAdapter;
import com.telvinia.snapbilling.asynctaskV2.SearchFutureGroupProductSkuTask;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.interfaces.FGSearchedProductClickListener;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.FGPurchaseOrder;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.domainsV2.PurchaseOrderData;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v3.LocalSyncV3API;
import com.telvinia.v3.ToolsAPIV3;
import com.telvinia.v3.UploadSyncServiceV3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DistributorPurchaseOrderFragment extends Fragment implements View.OnClickListener, OnQueryCompleteListener, FGSearchedProductClickListener {

    /**
     * Rows of the order being built. The same list object is given to NewPoAdapter, so adding,
     * removing or clearing it changes what the adapter shows once notifyDataSetChanged runs. It
     * stays null until loadNewPoList runs, and searchBarcode and onSearchedProductClick expect it
     * to be set.
     */
    private List<PurchaseOrderData> purchaseOrderDataList;
    private NewPoAdapter newPoAdapter;
    private Button new_po_btn, raised_po_btn, submit_btn, cancelBtn;
    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;
    /**
     * Created on each submit and dismissed by uiHandler when the worker thread reports back.
     */
    private ProgressDialog progressDialog;
    private LinearLayout raisedPoLayout, newPoLayout;
    private RelativeLayout searchLayout;
    private RecyclerView newPORecyclerView, raisedPORecyclerView;
    private AutoCompleteTextView searchEditText;
    private FGProductSearchAdapter productSearchAdapter;
    /**
     * Most recent search; onFinish cancels it before starting another, so only the newest query is
     * pending.
     */
    private SearchFutureGroupProductSkuTask searchProductSkuTask;
    /**
     * Passed to the search task and handed back to onTaskSuccess and onTaskError, which do not
     * check it because this is the only task code used here.
     */
    private final int SEARCH_BARCODE_PRODUCTS_TASKCODE = 1;
    private View mView;
    /**
     * Fragment found by the purchase_orders tag in onActivityCreated; dropdown item clicks are
     * forwarded to it.
     */
    private FGSearchedProductClickListener fgSearchedProductClickListener;
    /**
     * Message codes the submit thread posts as the what field for uiHandler.
     */
    private static final int SUCCESS_MSG = 1;
    private static final int FAILURE_MSG = 0;
    private static final int NETWORK_FAILURE_MSG = 2;
    /**
     * Host activity cast in onAttach; every options menu selection is passed on to it.
     */
    private OnActionbarNavigationListener onActionbarNavigationListener;


    /**
     * Handles the four buttons registered in onActivityCreated. The two tab buttons swap drawables
     * so the selected tab shows the dark blue background.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_po_btn:
                view.setBackgroundResource(R.drawable.printer_dark_blue_button);
                raised_po_btn.setBackgroundResource(R.drawable.printer_light_blue_color);
                newPoLayout.setVisibility(View.VISIBLE);
                raisedPoLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                // The adapter is still null if loadNewPoList found no rows to show.
                if (newPoAdapter != null) {
                    newPoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.raised_po_btn:
                view.setBackgroundResource(R.drawable.printer_dark_blue_button);
                new_po_btn.setBackgroundResource(R.drawable.printer_light_blue_color);
                newPoLayout.setVisibility(View.GONE);
                raisedPoLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                // Raised orders are read again and a new adapter is built on every tap, so orders
                // saved by an earlier submit appear.
                List<FGPurchaseOrder> purchaseOrders = telviniaDB.fgPurchaseOrderHelper.getPurchaseOrders();
                RaisedPoAdapter raisedPoAdapter = new RaisedPoAdapter(getActivity(), purchaseOrders, telviniaDB, globalDB);
                raisedPORecyclerView.setHasFixedSize(true);
                raisedPORecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                raisedPORecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                raisedPORecyclerView.setAdapter(raisedPoAdapter);
                break;
            case R.id.submit_btn:
                // With a null or empty list the tap does nothing and no dialog is shown.
                if (purchaseOrderDataList != null && !purchaseOrderDataList.isEmpty()) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the dialog stays until uiHandler dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(getResources().getString(R.string.dialog_msg));
                    progressDialog.show();
                    // Creates the orders locally, uploads them and reports the result to uiHandler
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The network is checked first. Without it nothing is written and
                                // only NETWORK_FAILURE_MSG is sent.
                                if (SnapCommonUtils.isNetworkAvailable(getActivity())) {
                                    // Orders are saved before the upload so the sync call can send
                                    // them. When the sync fails they are deleted again, which
                                    // keeps unsent orders out of the quantities that
                                    // getOrderedQtyByArticleId adds up in loadNewPoList.
                                    List<FGPurchaseOrder> newPurchaseOrders = telviniaDB.fgPurchaseOrderHelper.createNewPurchaseOrder(purchaseOrderDataList);
                                    // The endpoint is built from PreferenceCache.storeId, so a
                                    // store id must already be cached when submitting.
                                    String endPoint = "https://apiv2.example/v3/api/" + PreferenceCache.storeId + "/";
                                    LocalSyncV3API localSyncV3API = new LocalSyncV3API(endPoint, SnapSharedUtils.isClient(getActivity())
                                            ,  SnapCommonUtils.getCurrentVersion(getActivity()),
                                            ToolsAPIV3.getInterceptor(getActivity()));
                                    UploadSyncServiceV3 uploadSyncServiceV3 = new UploadSyncServiceV3(getActivity());

                                    // Only a true result counts as success, and only then does
                                    // uiHandler clear the list.
                                    if (uploadSyncServiceV3.syncFGPurchaseOrders(localSyncV3API, telviniaDB, newPurchaseOrders)) {
                                        uiHandler.sendEmptyMessage(SUCCESS_MSG);
                                    } else {
                                        telviniaDB.fgPurchaseOrderHelper.deletePurchaseOrders(newPurchaseOrders);
                                        uiHandler.sendEmptyMessage(FAILURE_MSG);
                                    }
                                } else {
                                    uiHandler.sendEmptyMessage(NETWORK_FAILURE_MSG);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();

                }
                break;

            // Clear button from the action bar custom view. Emptying the text calls onTextChanged
            // with length 0, which clears the dropdown adapter.
            case com.telvinia.snaptoolkit.R.id.clear_search_text_button:
                if (searchEditText != null) {
                    searchEditText.setText("");
                }
                break;
        }

    }

    /**
     * The list is read from low-stock inventory only on the first call, and later calls re-filter
     * the same list. Each row gets its name and UOM from the store product by product code, or
     * from the global database by barcode when the product is missing. The row is then sized to
     * the remaining shortfall or dropped. The adapter is created once and bound to this list.
     */
    public void loadNewPoList() {
        if (purchaseOrderDataList==null) {
            purchaseOrderDataList = telviniaDB.inventoryHelper.getLowStockProducts();
        }
        if (purchaseOrderDataList !=null && purchaseOrderDataList.size() >0) {
            // An explicit iterator is used so rows can be removed during the loop; removing
            // through the list inside a for-each loop throws ConcurrentModificationException.
            Iterator iterator = purchaseOrderDataList.iterator();
            while (iterator.hasNext()) {
                PurchaseOrderData purchaseOrderData = (PurchaseOrderData) iterator.next();
                Products product = telviniaDB.productsHelper.getProductByPId(purchaseOrderData.getProductCode());
                if (product != null) {
                    purchaseOrderData.setProductName(product.getName());
                    purchaseOrderData.setUom(product.getUom());
                } else {
                    com.telvinia.snaptoolkit.gdb.dao.Products globalProduct = globalDB.getProductByBarcode(purchaseOrderData.getBarcode());
                    if (globalProduct != null) {
                        purchaseOrderData.setProductName(globalProduct.getName());
                        purchaseOrderData.setUom(globalProduct.getUom());
                    }
                }

                // Quantity already on saved purchase orders for this article. It counts alongside
                // stock so the same shortfall is not ordered twice.
                int orderCountedForArticleId = telviniaDB.fgPurchaseOrderHelper.getOrderedQtyByArticleId(purchaseOrderData.getArticleId());

                // Example: mbq 10, stock 4 and already ordered 3 gives 7 < 10, so the row orders
                // 10 - 4 - 3 = 3 before UOM conversion. With stock 4 and ordered 6 the total is
                // 10, which is not below 10, so the row is removed.
                if ((purchaseOrderData.getStockQty() + orderCountedForArticleId) < purchaseOrderData.getMbq()) {
                    int orderedQty = purchaseOrderData.getMbq() - purchaseOrderData.getStockQty() - orderCountedForArticleId;
                    if (orderedQty!=0) {
                        // The shortfall is converted through getQuantity for the row's UOM. The
                        // UOM text is uppercased with the English locale so it matches Models.UOM
                        // constant names whatever the device language. valueOf throws
                        // IllegalArgumentException for text matching no constant.
                        purchaseOrderData.setOrderedQty
                                (ToolkitV2.ConverterHelper.getQuantity
                                        (Models.UOM.valueOf(purchaseOrderData.getUom().toUpperCase(Locale.ENGLISH))
                                                , Double.valueOf(purchaseOrderData.getMbq() - purchaseOrderData.getStockQty() - orderCountedForArticleId)));
                    }else {

                        // Quantity for a single unit of the row's UOM.
                        int quantity = ToolkitV2.ConverterHelper.getQuantity(Models.UOM.valueOf(purchaseOrderData.getUom().toUpperCase(Locale.ENGLISH)), Double.valueOf(1.0));
                        purchaseOrderData.setOrderedQty(quantity);
                    }
                } else {
                    iterator.remove();
                }
            }

            // Created only once. Later calls keep the same adapter, which already holds this list.
            if (newPoAdapter == null) {
                newPoAdapter = new NewPoAdapter(getActivity(), purchaseOrderDataList);
            }
            // The layout manager and divider are attached each time the list is loaded.
            if (newPoAdapter != null) {
                newPORecyclerView.setHasFixedSize(true);
                newPORecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                newPORecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                newPORecyclerView.setAdapter(newPoAdapter);
            }


        }
    }

    /**
     * Only inflates the layout and keeps the root in mView. Views are looked up later in
     * onActivityCreated, which needs mView set by then.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Distributor Purchase Order Fragment", getActivity());
        mView = inflater.inflate(R.layout.fragment_distributor_purchase_order, container, false);
        return mView;
    }

    /**
     * Runs once the activity exists, so its action bar and views can be reached. Order matters:
     * the database handles and the new-order list view are bound before loadNewPoList, which reads
     * both.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar distributorPurchaseOrdersActionBar = getActivity().getActionBar();
        if (!distributorPurchaseOrdersActionBar.isShowing()) {
            distributorPurchaseOrdersActionBar.show();
        }
        setHasOptionsMenu(true);
        // The search layout, search box and clear button sit in this custom action bar view rather
        // than in the fragment layout, so they are found through getCustomView.
        distributorPurchaseOrdersActionBar.setCustomView(R.layout.actionbar_distributor_purchase_order);
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        globalDB = GlobalDB.getInstance(getActivity(), false);
        searchLayout = (RelativeLayout) distributorPurchaseOrdersActionBar.getCustomView().findViewById(com.telvinia.snaptoolkit.R.id.search_layout);
        searchEditText = (AutoCompleteTextView) distributorPurchaseOrdersActionBar.getCustomView().findViewById(com.telvinia.snaptoolkit.R.id.search_edittext);
        cancelBtn = (Button) distributorPurchaseOrdersActionBar.getCustomView().findViewById(com.telvinia.snaptoolkit.R.id.clear_search_text_button);
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.showStoreID(getActivity());
        new_po_btn = (Button) mView.findViewById(R.id.new_po_btn);
        raised_po_btn = (Button) mView.findViewById(R.id.raised_po_btn);
        submit_btn = (Button) mView.findViewById(R.id.submit_btn);
        newPoLayout = (LinearLayout) mView.findViewById(R.id.new_po_layout);
        raisedPoLayout = (LinearLayout) mView.findViewById(R.id.raised_po_layout);
        new_po_btn.setBackgroundResource(R.drawable.printer_dark_blue_button);
        raised_po_btn.setBackgroundResource(R.drawable.printer_light_blue_color);
        new_po_btn.setOnClickListener(this);
        raised_po_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        newPORecyclerView = (RecyclerView) mView.findViewById(R.id.new_po_list);
        raisedPORecyclerView = (RecyclerView) mView.findViewById(R.id.raised_po_list);
        searchEditText.addTextChangedListener(searchTextWatcher);
        loadNewPoList();
        // Dropdown clicks go to the fragment tagged purchase_orders. The cast requires that
        // fragment to implement FGSearchedProductClickListener.
        fgSearchedProductClickListener = (FGSearchedProductClickListener) getActivity().getFragmentManager().findFragmentByTag(getString(R.string.purchase_orders_tag));
        ((BillingActivity)getActivity()).setPurchaseOrderFragment(this);

    }

    /**
     * The host must implement OnActionbarNavigationListener. A failed cast is rethrown as a
     * ClassCastException whose message joins the activity text with a string resource.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
        }catch(Exception e){
            throw new ClassCastException("activity "+activity.toString()+getString(R.string.exc_implementnavigation));
        }
    }

    /**
     * One timer is shared by all keystrokes. Example: typing "ab" quickly restarts the timer at
     * "b", so a single search for "ab" runs after the pause.
     */
    public TextWatcher searchTextWatcher = new TextWatcher() {
        // Runs the search only after typing has paused for 700 ms
        CountDownTimer searchDelayTimer = new CountDownTimer(700, 700) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                // Reads the field when the timer fires, not at the keystroke, so the latest text
                // is searched.
                String searchKey = searchEditText.getText().toString();
                if (searchProductSkuTask != null) {
                    searchProductSkuTask.cancel(true);
                }
                if (searchKey.length() > 0) {
                    // Apostrophes are removed from the key. The field is also emptied, and through
                    // onTextChanged that clears the dropdown and stops the timer.
                    if (searchKey.contains("'")) {
                        searchKey = searchKey.replace("'", "");
                        searchEditText.setText("");
                    }
                    // The last task argument is the negated match. "milk tea" (letters and spaces
                    // only) passes false, while "8901" or "a1" passes true.
                    Pattern pattern = Pattern.compile("^[ A-Za-z]+$");
                    Matcher matcher = pattern.matcher(searchKey);
                    // Results come back to this fragment through onTaskSuccess or onTaskError.
                    searchProductSkuTask = new SearchFutureGroupProductSkuTask(getActivity().getApplicationContext(), DistributorPurchaseOrderFragment.this, SEARCH_BARCODE_PRODUCTS_TASKCODE, !matcher.matches());
                    searchProductSkuTask.execute(searchKey);
                } else if (productSearchAdapter != null) {
                    productSearchAdapter.clear();
                }
            }
        };
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each change cancels the pending wait. An empty field clears the results at once and
            // starts no new timer.
            searchDelayTimer.cancel();
            if (charSequence.length() == 0) {
                if (productSearchAdapter != null) {
                    productSearchAdapter.clear();
                }
            } else {
                searchDelayTimer.start();
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The result is a Models.Results, and its result list backs a new adapter on each success.
     * Threshold 1 lets the dropdown filter from one typed character, and showDropDown opens it
     * right away. A chosen item goes to fgSearchedProductClickListener and the field is cleared.
     */
    @Override
    public void onTaskSuccess(Object object, int taskCode) {
        productSearchAdapter = new FGProductSearchAdapter(getActivity().getApplicationContext(), android.R.id.text1, (ArrayList)((Models.Results)object).result);
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setThreshold(1);
        searchEditText.setAdapter(productSearchAdapter);
        searchEditText.showDropDown();
        searchEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fgSearchedProductClickListener.onSearchedProductClick(productSearchAdapter.getItem(position));
                searchEditText.setText("");
            }
        });
    }

    /**
     * Shows the task's error text as a long custom toast.
     */
    @Override
    public void onTaskError(String s, int i) {
        CustomToast.showCustomToast(getActivity(), s, Toast.LENGTH_LONG, 2);
    }

    /**
     * Merges a picked product into the list. If a row with the same barcode exists, one unit of
     * its UOM is added to it. Example: a row at 3 becomes 3 + getQuantity(UOM, 1). Otherwise the
     * product is appended, and the adapter and list view are set up when no adapter exists yet.
     */
    @Override
    public void onSearchedProductClick(PurchaseOrderData purchaseOrderData) {
        if(searchEditText != null) {
            SnapCommonUtils.hideSoftKeyboard(getActivity(), searchEditText.getWindowToken());
        }
        if(purchaseOrderData != null){
            boolean isPurchaseOrderExistsForProduct = false;
            // The loop stops at the first matching row, so only one row is ever bumped.
            for(PurchaseOrderData tempPurchaseOrderData : purchaseOrderDataList){
                if(tempPurchaseOrderData.getBarcode() == purchaseOrderData.getBarcode()){
                    int orderedQty = tempPurchaseOrderData.getOrderedQty();
                    orderedQty = orderedQty + ToolkitV2.ConverterHelper.getQuantity(Models.UOM.valueOf(tempPurchaseOrderData.getUom().toUpperCase(Locale.ENGLISH)), 1);
                    tempPurchaseOrderData.setOrderedQty(orderedQty);
                    isPurchaseOrderExistsForProduct = true;
                    if(newPoAdapter != null) {
                        newPoAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
            if(!isPurchaseOrderExistsForProduct){
                purchaseOrderDataList.add(purchaseOrderData);
                if(newPoAdapter == null) {
                    newPoAdapter = new NewPoAdapter(getActivity(), purchaseOrderDataList);
                    newPORecyclerView.setHasFixedSize(true);
                    newPORecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    newPORecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                    newPORecyclerView.setAdapter(newPoAdapter);
                } else {
                    newPoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Adds a scanned barcode to the order. The barcode must map to an article id and have at least
     * one product pack, otherwise a toast is shown. The new row takes mbq from the reorder point
     * and stock from the batch's inventory, and starts at one unit of its UOM. It is then merged
     * the same way as in onSearchedProductClick.
     */
    public void searchBarcode(long barcode) {
        if (telviniaDB.productsHelper.getArticleIdByBarcode(barcode) != null) {
            List<ProductPacks> packList = telviniaDB.packsHelper.getProductPacksByBarcode(barcode);
            if (packList != null && !packList.isEmpty()) {
                Models.ProductInfo productInfo = ProductsHelper.getProductInfo(barcode,false,false);
                if (productInfo != null) {
                    PurchaseOrderData purchaseOrderData = new PurchaseOrderData();
                    Inventory inventory = telviniaDB.inventoryHelper.getInventoryByBatchId(productInfo.batchId);
                    // With no inventory for the batch, mbq and stock keep whatever defaults
                    // PurchaseOrderData has.
                    if(inventory != null) {
                        // A null reorder point becomes an mbq of 0.
                        int mbq = inventory.getReOrderPoint() != null ? inventory.getReOrderPoint() : 0;
                        purchaseOrderData.setMbq(mbq);
                        purchaseOrderData.setStockQty(inventory.getQuantity());
                    }
                    purchaseOrderData.setProductCode(productInfo.productId);
                    int quantity = ToolkitV2.ConverterHelper.getQuantity(Models.UOM.valueOf(productInfo.uom.toString().toUpperCase(Locale.ENGLISH)), 1.0);
                    purchaseOrderData.setOrderedQty(quantity);
                    purchaseOrderData.setBatchId(productInfo.batchId);
                    purchaseOrderData.setBarcode(productInfo.barcode);
                    purchaseOrderData.setProductName(productInfo.name);
                    purchaseOrderData.setUom(productInfo.uom.toString().toUpperCase());
                    // The article id is looked up again using the barcode from the product info.
                    purchaseOrderData.setArticleId(telviniaDB.productsHelper.getArticleIdByBarcode(productInfo.barcode));
                    boolean isPurchaseOrderExistsForProduct = false;
                    for(PurchaseOrderData tempPurchaseOrderData : purchaseOrderDataList){
                        if(tempPurchaseOrderData.getBarcode() == purchaseOrderData.getBarcode()){
                            int orderedQty = tempPurchaseOrderData.getOrderedQty();
                            orderedQty = orderedQty + ToolkitV2.ConverterHelper.getQuantity(Models.UOM.valueOf(tempPurchaseOrderData.getUom().toUpperCase(Locale.ENGLISH)), 1);
                            tempPurchaseOrderData.setOrderedQty(orderedQty);
                            isPurchaseOrderExistsForProduct = true;
                            if(newPoAdapter != null) {
                                newPoAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                    // A new barcode is appended. The adapter is only created here if loadNewPoList
                    // never created one.
                    if(!isPurchaseOrderExistsForProduct){
                        purchaseOrderDataList.add(purchaseOrderData);
                        if(newPoAdapter == null) {
                            newPoAdapter = new NewPoAdapter(getActivity(), purchaseOrderDataList);
                            newPORecyclerView.setHasFixedSize(true);
                            newPORecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            newPORecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                            newPORecyclerView.setAdapter(newPoAdapter);
                        } else {
                            newPoAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                CustomToast.showCustomToast(getActivity(), getString(R.string.msg_could_not_add_non_product), Toast.LENGTH_LONG, 1);
            }
        } else {
            CustomToast.showCustomToast(getActivity(), getString(R.string.msg_could_not_add_product), Toast.LENGTH_LONG, 1);
        }
    }

    /**
     * Bound to the main looper so messages from the submit thread run UI code on the main thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SUCCESS_MSG:
                    progressDialog.dismiss();
                    CustomToast.showCustomToast(getActivity(),getString(R.string.bill_success),Toast.LENGTH_LONG, 3);
                    // Clearing the shared list empties the new order view, because the adapter
                    // holds this same list.
                    purchaseOrderDataList.clear();
                    if(newPoAdapter!=null) {
                        newPoAdapter.notifyDataSetChanged();
                    }
                    break;

                // On failure the list is kept, so the same rows can be submitted again.
                case FAILURE_MSG:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    CustomToast.showCustomToast(getActivity(),getString(R.string.remind_failure_message),Toast.LENGTH_LONG, 2);
                    break;

                case  NETWORK_FAILURE_MSG:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    CustomToast.showCustomToast(getActivity(),getString(R.string.no_network_msg),Toast.LENGTH_LONG, 2);
                    break;
            }
        }
    };
    /**
     * Every menu item is passed to the host with an empty string and the item id. Returning true
     * marks it as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onActionbarNavigationListener.onActionbarNavigation("",item.getItemId());
        return true;
    }

    /**
     * Hides the purchase_orders item while this fragment is shown. This runs because
     * onActivityCreated calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.findItem(R.id.purchase_orders).setVisible(false);
    }
}
