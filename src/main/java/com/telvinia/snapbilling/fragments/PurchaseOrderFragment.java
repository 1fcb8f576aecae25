/*
 * Shows purchase orders fetched from an online purchase-order plugin in a list filtered by day,
 * week, month or a picked date range, and drives each order through ordering, goods receipt,
 * receiving and return. User actions open a blocking progress dialog and call the plugin, which
 * answers through the SnapPOCallback methods; those dismiss the dialog, redraw the list or open
 * the order's details dialog. The tapped order's id is kept in poIdForDetails and used by the
 * action methods, while poOrders holds the last fetched list that refreshView filters locally.
 * Received or returned items end in the host BillingActivity's receive cart, after which the
 * fragment pops itself off the back stack.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.plugin.bigbasket.BigBasketPlugin;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.adapters.ProductSearchListAdapter;
import com.telvinia.snapbilling.adapters.PurchaseOrderAdapter;
import com.telvinia.snapbilling.adapters.PurchaseOrderDetailsAdapter;
import com.telvinia.snapbilling.asynctaskV2.SearchProductSkuTask;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.fragments.DatePickerFragment;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The fragment is its own plugin callback, the date picker's listener and the listener for the
 * product search task, so every asynchronous answer comes back into these methods on this
 * instance.
 */
public class PurchaseOrderFragment extends Fragment implements SnapPlugin.SnapPOCallback, DatePickerFragment.OnDateSelectedListener, OnQueryCompleteListener {

    /**
     * Set in onAttach from the host activity; menu selections are forwarded to it.
     */
    private OnActionbarNavigationListener onActionbarNavigationListener;
    /**
     * The search timer strips the barcode prefix only when the text is longer than this.
     */
    private static final int MIN_PRODUCT_SEARCH_LENGTH = 5;
    /**
     * Every registered purchase-order plugin; filled in onCreateView.
     */
    private SnapPlugin.SnapOnlinePOPlugin[] poPlugins = new SnapPlugin.SnapOnlinePOPlugin[0];
    /**
     * The plugin all order calls go to: BigBasket when that preference is set, else the first
     * registered one, else null.
     */
    private SnapPlugin.SnapOnlinePOPlugin poPlugin = null;
    /**
     * Blocks a second list tap while a fetch started by a tap is running; cleared by
     * refreshListFromPlugin, the GRN and pick callbacks and the details dialog's close button.
     */
    private boolean isPOItemClk = false;
    /**
     * Last list from onPOList; refreshView filters it locally and getPO searches it.
     */
    private List<SnapPlugin.PO> poOrders = null;
    /**
     * The active filter. Day, week and month buttons show they are active by being disabled, the
     * calendar button by being selected.
     */
    private View lastSelectedFilterView = null;
    /**
     * Start of a calendar range, set by the first date pick; lastSelectDate below is set by the
     * second.
     */
    private Date firstDate = null;
    private Date lastSelectDate = null;
    private ListView purchaseOrderListVW = null;
    /**
     * Id of the order last tapped; the action methods and the product add paths act on it.
     */
    private Integer poIdForDetails = null;
    /**
     * Set after a successful return pick so that the next onPODetails sends the items to the cart
     * as a return instead of showing them.
     */
    private boolean returnPickPending = false;
    /**
     * Replaced by each showProgressDialog; callbacks dismiss whichever one is current.
     */
    private ProgressDialog progressDialog = null;
    /**
     * List inside the details dialog; getExistingCount and the one-argument cart method read its
     * adapter.
     */
    private ListView purchaseOrderDetailsListVW = null;
    private AlertDialog OrderDetailsDialog = null;
    private BillingActivity billingActivity = null;
    private AlertDialog searchPODialog = null;
    private AutoCompleteTextView POSearchEditText = null;
    private ProductSearchListAdapter productSearchAdapter = null;
    /**
     * Set by Tab or Enter so that the next text change replaces the field with only the newly
     * typed characters, letting a scanner's next code start a fresh search.
     */
    private boolean bRepeatSearch = false;
    private static final int SEARCH_BARCODE_PRODUCTS_TASKCODE = 1;
    private static final String PRODUCT_BARCODE_PREFIX = "SNAP";

    /**
     * Switches the active filter. A day, week or month button becomes disabled and the previous
     * one is re-enabled, unless the previous one was the calendar, which is only deselected.
     * Tapping the calendar leaves the previous button disabled until onDateSelected gets a full
     * range, and asks for two dates; the other buttons redraw at once from the cached list.
     */
    public View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (lastSelectedFilterView.getId() == R.id.calendar_button) {
                lastSelectedFilterView.setSelected(false);
            }
            else if (view.getId() != R.id.calendar_button) {
                lastSelectedFilterView.setEnabled(true);
            }

            if (view.getId() != R.id.calendar_button) {
                view.setEnabled(false);
                lastSelectedFilterView = view;
            }
            if (view.getId() == R.id.calendar_button) {
                showDatePicker(true);
            } else {
                refreshView(null, null);
            }
        }
    };

    /**
     * Opens a tapped order according to its status: an ordered one first fetches its goods
     * received notes, a return-requested one first runs the return pick, and any other shows its
     * details directly. The row's tag carries the order id, which is stored in poIdForDetails
     * before any fetch.
     */
    public AdapterView.OnItemClickListener poListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
            if (!isPOItemClk) {
                isPOItemClk = true;
                Integer poId = (Integer) view.getTag();
                poIdForDetails = poId;
                if (poId == null) {
                    return;
                }

                SnapPlugin.PO po = getPO(poId);
                if (po.status == SnapPlugin.POStatus.PO_ORDERED) {
                    doFetchPOGRN();
                } else if (po.status == SnapPlugin.POStatus.PO_RETURN_REQUESTED){
                    doFetchPickupInfo();
                } else {
                    getPODetails(poId);
                }
            }
        }
    };

    /**
     * Empties the search field and the suggestion list and cancels a pending repeat-search.
     */
    public View.OnClickListener clearSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == com.telvinia.snaptoolkit.R.id.clear_search_product_dialog_button) {
                POSearchEditText.setText("");
                bRepeatSearch = false;
                if (productSearchAdapter != null) {
                    productSearchAdapter.clear();
                }
            }
        }
    };

    public View.OnClickListener openSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showPurchaseOrderSearchDialog(true);
        }
    };

    /**
     * Consumes Tab and Enter, which scanners often send after a code, and marks the next text
     * change as the start of a new code.
     */
    public View.OnKeyListener searchKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {

            if (i == KeyEvent.KEYCODE_TAB || i == KeyEvent.KEYCODE_ENTER) {
                bRepeatSearch = true;
                return true;
            }

            return  false;
        }
    };

    /**
     * Debounces typing: each change restarts a 700 ms timer, and only when it runs out does the
     * product search start.
     */
    public TextWatcher searchTextWatcher = new TextWatcher() {

        public CountDownTimer countDownTimer = new CountDownTimer(700, 700) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                // Runs 700 ms after the last text change, reading the field as it is then.
                String strSearchString = POSearchEditText.getText().toString();

                // Text starting with the prefix and longer than MIN_PRODUCT_SEARCH_LENGTH loses
                // its first five characters before the search.
                if (strSearchString.startsWith(PRODUCT_BARCODE_PREFIX) && strSearchString.length() >  MIN_PRODUCT_SEARCH_LENGTH) {
                    strSearchString = strSearchString.substring(5);
                }

                if (strSearchString.length() > 0) {
                    // Apostrophes are dropped from the query, and the field is emptied when one
                    // was typed.
                    if (strSearchString.contains("'")) {
                        strSearchString = strSearchString.replace("'", "");
                        POSearchEditText.setText("");
                    }

                    // The task is told to match whole barcodes; its result arrives in
                    // onTaskSuccess under SEARCH_BARCODE_PRODUCTS_TASKCODE.
                    SearchProductSkuTask bbProductSearchTask = new SearchProductSkuTask (getActivity().getApplicationContext(),PurchaseOrderFragment.this, SEARCH_BARCODE_PRODUCTS_TASKCODE);
                    bbProductSearchTask.setSearchFullBarcode(true);
                    bbProductSearchTask.execute(strSearchString);
                } else {
                    // Text that ends up empty clears the suggestions instead of searching.
                    if (productSearchAdapter != null) {
                        productSearchAdapter.clear();
                    }
                }
            }
        };

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {


        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // Keeps only the characters just inserted: with 123 in the field, after Enter, typing
            // 4 leaves 4. The watcher is removed around setText so the replacement does not
            // re-enter this method.
            if (bRepeatSearch) {
                if (count > 0) {
                    CharSequence ch = charSequence.toString().substring(start, start + count);
                    POSearchEditText.removeTextChangedListener(searchTextWatcher);
                    POSearchEditText.setText(ch);
                    POSearchEditText.setSelection(POSearchEditText.getText().toString().length());
                    POSearchEditText.addTextChangedListener(searchTextWatcher);
                }

                bRepeatSearch = false;
            }

            // Any change cancels the pending search; an empty field clears the suggestions at
            // once, otherwise the timer starts over.
            countDownTimer.cancel();
            if (charSequence.length() == 0) {
                if (productSearchAdapter != null) {
                    productSearchAdapter.clear();
                }
            }
            else {
                countDownTimer.start();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Sets up the custom action bar, makes the day filter active, wires the filter and search
     * buttons and requests the order list when a plugin was chosen.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        final ActionBar actionBar = getActivity().getActionBar();

        if (!actionBar.isShowing()) {
            actionBar.show();
        }

        setHasOptionsMenu(true);
        actionBar.setCustomView(R.layout.actionbar_purchase_order);

        // The day filter starts active; onPOList reads lastSelectedFilterView, so it must be set
        // before the first list arrives.
        View todayView = getActivity().findViewById(R.id.day_button);
        todayView.setOnClickListener(filterClickListener);
        lastSelectedFilterView = todayView;
        todayView.setEnabled(false);

        TextView fragmentHeaderText = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        fragmentHeaderText.setTextSize(25);
        fragmentHeaderText.setText(getActivity().getResources().getString(R.string.purchase_orders));
        getActivity().findViewById(R.id.week_button).setOnClickListener(filterClickListener);
        getActivity().findViewById(R.id.month_button).setOnClickListener(filterClickListener);
        getActivity().findViewById(R.id.calendar_button).setOnClickListener(filterClickListener);

        // The list comes back in onPOList, which redraws it with the day filter.
        if(poPlugin != null) {
            refreshListFromPlugin(null);
        }
        purchaseOrderListVW.setOnItemClickListener(poListItemClickListener);

        getActivity().findViewById(R.id.search_product_order_button).setOnClickListener(openSearchClickListener);

    }

    /**
     * The host must be a BillingActivity that also handles action bar navigation; otherwise the
     * cast fails and is rethrown with a message about the interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
            billingActivity = (BillingActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + getString(R.string.exc_implementnavigation));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Hides the purchase-orders item while this screen is shown.
        MenuItem menuItem = menu.findItem(R.id.purchase_orders);
        menuItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // Picks the plugin before the view is built, because onActivityCreated runs later and uses
        // it.
        poPlugins = SnapBillingUtils.getAllPOPlugins();
        if(PreferenceCache.bBigBasket) {
            poPlugin = SnapBillingUtils.getBigBasketPlugin(getActivity());
        }
        else if (poPlugins.length > 0) {
            poPlugin = poPlugins[0];

        }

        View view = inflater.inflate(R.layout.fragment_purchase_order, null);
        purchaseOrderListVW = (ListView) view.findViewById(R.id.purchase_order_listview);
        return view;
    }

    /**
     * Collects a range in two picks. The first date is stored and a second picker opened without
     * clearing it; the second closes the range, re-enables the previously active button, marks the
     * calendar as selected and redraws. refreshView orders the two dates itself, so they may be
     * picked in either order.
     */
    @Override
    public void onDateSelected(Date date) {

        date.setTime(date.getTime());

        if (firstDate == null) {
            firstDate = date;
            showDatePicker(false);
        } else {
            lastSelectDate = date;
            lastSelectedFilterView.setEnabled(true);
            lastSelectedFilterView = getActivity().findViewById(R.id.calendar_button);
            lastSelectedFilterView.setSelected(true);
            refreshView(firstDate, date);
        }
    }

    /**
     * After an item is removed the details dialog is closed and the list refetched, which also
     * clears the tap guard.
     */
    @Override
    public void onDeletePOItem() {

        progressDialog.dismiss();
        dismissDetailsDialog();
        refreshListFromPlugin(null);
    }

    /**
     * Drops references to views, dialogs and the cached list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        lastSelectedFilterView = null;
        purchaseOrderListVW = null;
        purchaseOrderDetailsListVW = null;
        POSearchEditText = null;
        poOrders = null;
        OrderDetailsDialog = null;
        productSearchAdapter = null;
        searchPODialog = null;
    }

    /**
     * Every menu item is handed to the host with an empty title and reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        String menuTitle = "";
        int menuid = menuItem.getItemId();
        onActionbarNavigationListener.onActionbarNavigation(menuTitle, menuid);
        return true;
    }

    @Override
    public void onPODetails(String status, int poId, List<SnapPlugin.POItemInfo> poItemInfoList, String statusMessage) {
        progressDialog.dismiss();

        if (poItemInfoList == null) {
            poItemInfoList = new ArrayList<SnapPlugin.POItemInfo>();
        }

        if (returnPickPending) {
            returnPickPending = false;
            populateBBItemToFourthCart(true, poItemInfoList);
            return;
        }

        showPurchaseOrderItemDetailsDialog(poId, poItemInfoList);
    }

    @Override
    public void onPOGRNDetails(String status, String statusMessage) {
        isPOItemClk = false;
        progressDialog.dismiss();
        if (statusMessage != null) {
            if (!statusMessage.equalsIgnoreCase(getString(R.string.success))) {
                Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_LONG).show();
            }
        }

        refreshListFromPlugin(null);
        getPODetails(poIdForDetails);
    }

    @Override
    public void onPOList(String status, List<SnapPlugin.PO> poList) {
        poOrders = poList;
        if (poOrders == null || poOrders.isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_po_found), Toast.LENGTH_LONG).show();
        }

        if (lastSelectedFilterView.getId() != R.id.calendar_button) {
            refreshView(null, null);
        } else {
            refreshView(firstDate, lastSelectDate);
        }
    }

    @Override
    public void onPOOrder(String status, String statusMessage) {
        progressDialog.dismiss();
        dismissDetailsDialog();
        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_LONG).show();
        refreshListFromPlugin(null);
    }

    /**
     * On success the refetched details are sent to the receive cart once they arrive in
     * onPODetails.
     */
    @Override
    public void onPOPicked(String status, String statusMessage) {
        isPOItemClk = false;
        if (statusMessage != null && statusMessage.equalsIgnoreCase(getString(R.string.success))) {
            refreshListFromPlugin(null);
            progressDialog.dismiss();
            returnPickPending = true;
            getPODetails(poIdForDetails);
        } else {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPOReceive(String status, int grnId, String statusMessage, List<SnapPlugin.POItemInfo> poItemInfoList) {
        if (statusMessage != null && statusMessage.equalsIgnoreCase(getString(R.string.success))) {
            populateBBItemToFourthCart(false, poItemInfoList);
        }
        else {

            progressDialog.dismiss();
            Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Follows the same pattern as onPOOrder for a return request.
     */
    @Override
    public void onPOReturn(String status, String statusMessage) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        dismissDetailsDialog();
        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_LONG).show();
        refreshListFromPlugin(null);
    }

    @Override
    public void onProductSearchItemClick(SnapPlugin.ProductInfo productInfo) {
        if (poIdForDetails != null) {
            try {
                int pId = poPlugin.getPIdFromEAN(productInfo.barcode);
                int existingCount = getExistingCount(pId);
                poPlugin.addOrUpdateItemtoPO(poIdForDetails, pId, existingCount + 1);
            } catch (Exception e) {

            }

            getPODetails(poIdForDetails);
        }
    }

    @Override
    public void onTaskError(String error, int taskcode) {
    }

    @Override
    public void onTaskSuccess(Object object, int taskcode) {
        switch (taskcode)
        {
            case SEARCH_BARCODE_PRODUCTS_TASKCODE:
            {
                Models.Results searchResults = (Models.Results)object;
                productSearchAdapter = new ProductSearchListAdapter
                        (getActivity().getApplicationContext(), android.R.id.text1, (List<Models.ProductInfo>) searchResults.result, true);

                POSearchEditText.setThreshold(0);
                POSearchEditText.setAdapter(productSearchAdapter);

                productSearchAdapter.notifyDataSetInvalidated();
                productSearchAdapter.notifyDataSetChanged();

                if (POSearchEditText.isShown()) {
                    POSearchEditText.showDropDown();
                }
            }

            break;
        }
    }

    /**
     * Reads a product's ordered quantity from the open details list. Returns 0 when no details
     * dialog was built, its list has no adapter or the product is not in it; the first matching
     * row wins.
     */
    private int getExistingCount(int pId) {
        if (purchaseOrderDetailsListVW == null) {
            return 0;
        }

        ListAdapter purchaseOrderDetailsAdapter = purchaseOrderDetailsListVW.getAdapter();
        if (purchaseOrderDetailsAdapter == null) {
            return 0;
        }


        for (int count = 0; count < purchaseOrderDetailsAdapter.getCount(); count++) {
            SnapPlugin.POItemInfo poItemInfo = (SnapPlugin.POItemInfo) purchaseOrderDetailsAdapter.getItem(count);

            if (poItemInfo != null && poItemInfo.pId == pId) {
                return poItemInfo.orderedQuantity;
            }
        }

        return 0;
    }

    /**
     * Linear search in the cached list; null when the id is absent.
     */
    private SnapPlugin.PO getPO(int poId) {
        for (SnapPlugin.PO po : poOrders) {
            if (po.poId == poId) {
                return po;
            }
        }

        return null;
    }

    /**
     * Opens a progress dialog and asks the plugin for the order's items; the answer comes in
     * onPODetails.
     */
    private void getPODetails(int poId) {
        showProgressDialog(getString(R.string.po_order), getString(R.string.fetching_order_details));
        poPlugin.getPODetails(poId, this);
    }

    /**
     * Sends the items currently in the details list to the cart, so the details dialog must have
     * been built.
     */
    public void populateBBItemToFourthCart(boolean isReturn) {
        List<SnapPlugin.POItemInfo> poItemInfoList = new ArrayList<>();
        for (int i = 0; i < purchaseOrderDetailsListVW.getAdapter().getCount(); i++) {
            poItemInfoList.add((SnapPlugin.POItemInfo) purchaseOrderDetailsListVW.getAdapter().getItem(i));
        }
        populateBBItemToFourthCart(isReturn, poItemInfoList);
    }

    /**
     * The same for the given items, such as those a receive hands back with their delivered
     * quantities.
     */
    public void populateBBItemToFourthCart(boolean isReturn, List<SnapPlugin.POItemInfo> poItemInfoList) {
        // Two parallel lists in which quantity at index i belongs to the product at index i. Items
        // with no barcode, or with an acceptedQuantity of zero or less, are skipped, for returns
        // as well.
        ArrayList<SnapPlugin.ProductInfo> productInfos = new ArrayList<>();
        ArrayList<Integer> quantity = new ArrayList<>();

        for (SnapPlugin.POItemInfo poItemInfo : poItemInfoList) {
            if (poItemInfo.barcodes.length > 0) {
                int size = poItemInfo.acceptedQuantity;
                if (size > 0) {
                    if (!isReturn) {
                        quantity.add( size);
                    } else {
                        // Returns enter the cart as negative quantities: a returnedQuantity of 2
                        // becomes -2.
                        quantity.add( - poItemInfo.returnedQuantity);
                    }
                    try {
                        BigBasketPlugin plugin = SnapBillingUtils.getBigBasketPlugin(getActivity());
                        // The product is looked up by the item's last barcode and takes the
                        // order's cost price.
                        SnapPlugin.ProductInfo productInfo = plugin.getProductInfo(poItemInfo.barcodes[poItemInfo.barcodes.length - 1]);
                        productInfo.costPrice = poItemInfo.costPrice.doubleValue();
                        productInfos.add(productInfo);
                    } catch (Exception e) {
                        // Removes the quantity just added so the two lists stay aligned when the
                        // lookup fails.
                        quantity.remove(quantity.size() - 1);
                        e.printStackTrace();
                    }
                }
            }
        }

        // Once the cart is filled, the progress and details dialogs are closed and this fragment
        // is popped from the back stack.
        billingActivity.showBBItemsInReceiveCart(productInfos, quantity);
        progressDialog.dismiss();
        dismissDetailsDialog();
        billingActivity.getFragmentManager().popBackStack();
    }

    /**
     * Moves a date to the start or end of its day in the default time zone, keeping milliseconds:
     * 14:30:12 becomes 00:00:00 or 23:59:59 on the same day.
     */
    private Date resetHours(Date date, boolean toEndOfDay) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, toEndOfDay ? 23 : 0);
        cal.set(Calendar.MINUTE, toEndOfDay ? 59 : 0);
        cal.set(Calendar.SECOND, toEndOfDay ? 59 : 0);
        return cal.getTime();
    }

    /**
     * Adds an Add button as a footer of the details list; the listener passed in is the details
     * adapter. Used only for new orders.
     */
    private void showAddButtonInDetails(View view, View.OnClickListener addItemListener) {

        LinearLayout layout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button addItemButton = new Button(getActivity());
        addItemButton.setId(com.telvinia.snaptoolkit.R.id.add_button);
        addItemButton.setText(getActivity().getResources().getString(R.string.add));
        addItemButton.setGravity(Gravity.START);
        layout.addView(addItemButton, layoutParams);

        ListView listView = (ListView) view.findViewById(R.id.purchase_order_detail_listview);
        listView.addFooterView(layout);
        addItemButton.setOnClickListener(addItemListener);
    }

    /**
     * A fresh dialog clears firstDate, so onDateSelected treats the next pick as the range start;
     * the second picker keeps it.
     */
    private void showDatePicker(boolean bFreshDialog) {
        if (bFreshDialog) {
            firstDate = null;
        }
        DatePickerFragment dialog = new DatePickerFragment();
        dialog.setOnDateSelectedListener(this);
        dialog.show(getFragmentManager(), getString(R.string.date_picker));
    }

    /**
     * Indeterminate and not cancelable, so the user waits for the plugin callback, which has to
     * dismiss it.
     */
    private void showProgressDialog(String title, String detail) {
        progressDialog = ProgressDialog.show(getActivity(), title, detail, true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Closes the details dialog if one is open; with none open it only leaves the field null.
     */
    private void dismissDetailsDialog() {
        if (OrderDetailsDialog != null) {
            OrderDetailsDialog.dismiss();
        }
        OrderDetailsDialog = null;
    }

    /**
     * The action methods below do nothing when no order was tapped or the fragment is detached.
     * This one removes an item of the open order, and the answer arrives in onDeletePOItem.
     */
    public void deletePOItem(int pId, int poItemId) {
        if (poIdForDetails == null) {
            return;
        }

        if (isAdded()) {
            poPlugin.deletePOItem(pId, poItemId, this);
        }
    }

    /**
     * The answer arrives in onPOGRNDetails.
     */
    public void doFetchPOGRN() {

        if (poIdForDetails == null) {
            return;
        }

        if (isAdded()) {
            showProgressDialog(getString(R.string.good_received_notes), getString(R.string.fetching_order_grn));
            poPlugin.getGoodsReceivedNotes(poIdForDetails, this);
        }
    }

    /**
     * Runs the return pick for the open order; the answer arrives in onPOPicked.
     */
    public void doFetchPickupInfo() {

        if (poIdForDetails == null) {
            return;
        }

        if (isAdded()) {
            showProgressDialog(getString(R.string.return_items), getString(R.string.fetching_details));
            poPlugin.doReturnItemPick(poIdForDetails, this);
        }
    }

    /**
     * Passes the given id to the same pick call, without checking the open order id.
     */
    public void doPickReturnItem(int pId) {

        if (!isAdded()) {
            return;
        }

        showProgressDialog(getString(R.string.pick_item_for_return), getString(R.string.picking_item));
        poPlugin.doReturnItemPick(pId,this);
    }

    /**
     * Places the open order; the answer arrives in onPOOrder.
     */
    public void doPOOrder() {

        if (poIdForDetails == null) {
            return;
        }

        if (isAdded()) {
            showProgressDialog(getString(R.string.po_order), getString(R.string.placing_the_order));
            poPlugin.orderPO(poIdForDetails,this);
        }
    }

    /**
     * Receives the open order into inventory; the answer arrives in onPOReceive.
     */
    public void doPOReceive() {

        if (poIdForDetails == null) {
            return;
        }

        if (isAdded()) {
            showProgressDialog(getResources().getString(R.string.order_receive), getResources().getString(R.string.updating_inventory));
            poPlugin.receivePO(poIdForDetails,this);
        }
    }

    /**
     * Requests a return of the open order; the answer arrives in onPOReturn.
     */
    public void doPOReturn() {

        if (poIdForDetails == null) {
            return;
        }

        if (isAdded()) {
            showProgressDialog(getString(R.string.order_return), getString(R.string.returning_item_msg));
            poPlugin.doReturnPO(poIdForDetails,this);
        }
    }

    /**
     * Asks the plugin for the order list, filtered by text when any is given; the answer comes in
     * onPOList. A filter first clicks the month button, which runs filterClickListener, so the
     * month range is active when the filtered list arrives.
     */
    private void refreshListFromPlugin(String filter) {
        if (filter != null && !filter.trim().isEmpty()) {
            getActivity().findViewById(R.id.month_button).performClick();
            poPlugin.getPOList(this, filter);
        } else {
            poPlugin.getPOList(this, null);
        }

        isPOItemClk = false;
    }

    /**
     * Filters the cached orders to a day range and shows them. Without dates the range comes from
     * the active button: day pairs now with tomorrow, week with a week ago, month with a month
     * ago. After the swap firstDate holds the later date, and the range runs from the start of the
     * earlier day to the end of the later. For week on the 10th, the 3rd is not after the 10th, so
     * they swap, giving 00:00:00 on the 3rd to 23:59:59 on the 10th.
     */
    private void refreshView(Date firstDate, Date lastDate) {

        if (lastDate == null) {
            lastDate = new Date();
        }

        if (firstDate == null) {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            if (lastSelectedFilterView == null) {
                cal.add(Calendar.DAY_OF_YEAR, 1);
            } else if (lastSelectedFilterView.getId() == R.id.week_button) {
                cal.add(Calendar.WEEK_OF_YEAR, -1);
            } else if (lastSelectedFilterView.getId() == R.id.month_button) {
                cal.add(Calendar.MONTH, -1);
            } else if (lastSelectedFilterView.getId() == R.id.day_button) {
                cal.add(Calendar.DAY_OF_YEAR, 1);
            }

            firstDate = cal.getTime();
        }

        if (!firstDate.after(lastDate)) {
            Date temp = lastDate;
            lastDate = firstDate;
            firstDate = temp;
        }

        Date rangeStart = resetHours(lastDate, false);
        Date rangeEnd = resetHours(firstDate, true);

        List<SnapPlugin.PO> filteredList = new ArrayList<SnapPlugin.PO>();

        if(poOrders != null) {
            for (SnapPlugin.PO po : poOrders) {
                // Both range ends are exclusive, and new orders are listed whatever their date.
                if ((po.poDate.after(rangeStart) && po.poDate.before(rangeEnd)) || po.status == SnapPlugin.POStatus.PO_NEW) {
                    filteredList.add(po);
                }
            }
        }
        final PurchaseOrderAdapter adapter = new PurchaseOrderAdapter(getActivity(), android.R.id.text1, filteredList);
        purchaseOrderListVW.setAdapter(adapter);
    }

    /**
     * Enables the one action button that fits the order's status. For received and
     * return-requested orders it also relabels the quantity header to returned quantity. Returns
     * null and leaves the view unchanged when the order is not in the cached list.
     */
    private SnapPlugin.PO setButtonStatusesAndHeaderView(View view, int poId) {
        SnapPlugin.PO po;
        po = getPO(poId);
        if (po == null) {
            return null;
        }

        int qtyStrResId = com.telvinia.snaptoolkit.R.string.qty;
        Button actBtn = null;
        switch (po.status) {
            case PO_NEW:
                actBtn = (Button) view.findViewById(R.id.order_btn);
                break;
            case PO_GRN_INFO:
                actBtn = (Button)view.findViewById(R.id.received_btn);
                break;
            case PO_RECEIVED:
                actBtn = (Button)view.findViewById(R.id.create_return_btn);
                qtyStrResId = R.string.header_returned_qty;
                break;
            case PO_RETURN_REQUESTED:
                actBtn = (Button) view.findViewById(R.id.pick_order_btn);
                qtyStrResId = R.string.header_returned_qty;
                break;
            default:
                break;
        }
        if (actBtn != null) {
            actBtn.setEnabled(true);
        }

        // change the QTY text if needed
        TextView qtyTextView = (TextView) view.findViewById(R.id.header_qty_textview);
        qtyTextView.setText(qtyStrResId);

        return po;
    }

    /**
     * Builds the non-cancelable details dialog for one order after closing any previous one. Its
     * list becomes purchaseOrderDetailsListVW, which getExistingCount and the cart methods read.
     * Its adapter gets this fragment and the plugin so it can run item actions, and new orders get
     * an Add footer.
     */
    public void showPurchaseOrderItemDetailsDialog(int poId, List<SnapPlugin.POItemInfo> poItemInfoList) {

        if (OrderDetailsDialog != null) {
            OrderDetailsDialog.dismiss();
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View purchaseOrderView = getActivity().getLayoutInflater().inflate(R.layout.dialog_po_purchase_order_details, null);
        View orderDetailsHeaderView = purchaseOrderView.findViewById(R.id.dialog_purchase_order_details_header);
        purchaseOrderDetailsListVW = (ListView) purchaseOrderView.findViewById(R.id.purchase_order_detail_listview);

        final SnapPlugin.PO po = setButtonStatusesAndHeaderView(purchaseOrderView, poId);

        TextView qtyHeaderView = (TextView) orderDetailsHeaderView.findViewById(R.id.header_qty_textview);
        PurchaseOrderDetailsAdapter detailAdapter = new PurchaseOrderDetailsAdapter(getActivity(), android.R.id.text1, poItemInfoList, purchaseOrderView, qtyHeaderView, poId, this, poPlugin);
        if (po != null && po.status == SnapPlugin.POStatus.PO_NEW) {
            showAddButtonInDetails(purchaseOrderView, detailAdapter);
        }

        purchaseOrderDetailsListVW.setAdapter(detailAdapter);
        final PurchaseOrderDetailsAdapter detailAdapterFinal = detailAdapter;

        alertDialogBuilder.setView(purchaseOrderView);
        OrderDetailsDialog = alertDialogBuilder.create();
        OrderDetailsDialog.setCancelable(false);
        OrderDetailsDialog.show();

        // Clearing these flags lets fields inside the dialog take focus and show the soft
        // keyboard; the window is then sized to 840 by 700 pixels.
        OrderDetailsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        OrderDetailsDialog.getWindow().setLayout(840, 700);

        Button okButton = (Button) purchaseOrderView.findViewById(R.id.cancel_order_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the adapter's edits before closing. The list is refetched only when a day,
                // week or month button is active, which is shown by it being disabled. Otherwise
                // the tap guard is simply cleared so another order can be opened.
                detailAdapterFinal.updateCurrentData();
                dismissDetailsDialog();
                if (!getActivity().findViewById(R.id.week_button).isEnabled() ||
                        !getActivity().findViewById(R.id.month_button).isEnabled() ||
                        !getActivity().findViewById(R.id.day_button).isEnabled()) {
                    refreshListFromPlugin(null);
                } else {
                    isPOItemClk = false;
                }
            }
        });

        // A long press on the close button asks the adapter to allow receiving again.
        okButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                detailAdapterFinal.enableReReceive();
                return true;
            }
        });

    }

    /**
     * Opens the search dialog in one of two modes. With isPOFilterSearch, the typed text filters
     * the order list on confirm. Otherwise the dialog adds products to the open order: typing runs
     * the debounced barcode search, picking a suggestion adds one unit, and confirming adds one
     * unit of the typed barcode.
     */
    public void showPurchaseOrderSearchDialog(final boolean isPOFilterSearch) {

        if (searchPODialog != null) {
            searchPODialog.dismiss();
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View searchOrderView = getActivity().getLayoutInflater().inflate(com.telvinia.snaptoolkit.R.layout.dialog_search_purchase_order, null);
        alertDialogBuilder.setView(searchOrderView);
        searchPODialog = alertDialogBuilder.create();
        searchPODialog.setCancelable(false);
        searchPODialog.show();

        // Back closes the dialog, because the dialog itself is not cancelable.
        searchPODialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    searchPODialog.dismiss();
                    searchPODialog = null;
                    return true;
                }
                return false;
            }
        });

        // The same focus flags as the details dialog, with a 500 by 250 pixel window.
        searchPODialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        searchPODialog.getWindow().setLayout(500, 250);
        POSearchEditText = (AutoCompleteTextView) searchOrderView.findViewById(com.telvinia.snaptoolkit.R.id.product_name_search_edittext);

        POSearchEditText.requestFocus();

        ImageButton closeLogoutDialogButton = (ImageButton) searchOrderView.findViewById(com.telvinia.snaptoolkit.R.id.clear_search_product_dialog_button);
        closeLogoutDialogButton.setOnClickListener(clearSearchClickListener);

        POSearchEditText.setThreshold(1);
        POSearchEditText.setOnKeyListener(searchKeyListener);
        if (!isPOFilterSearch) {
            POSearchEditText.addTextChangedListener(searchTextWatcher);
            POSearchEditText.setAdapter(productSearchAdapter);
            POSearchEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                    Models.ProductInfo productInfo = productSearchAdapter.getItem(i);

                    POSearchEditText.setText("");
                    SnapCommonUtils.hideSoftKeyboard(getActivity(), POSearchEditText.getWindowToken());

                    if (searchPODialog != null) {
                        searchPODialog.dismiss();
                    }

                    if (poIdForDetails != null) {

                        try {

                            // A product without a barcode (0) falls back to its product id for the
                            // lookup.
                            long productBarcode = productInfo.barcode;
                            if (productBarcode == 0) {
                                productBarcode = productInfo.productId;
                            }

                            int pId = poPlugin.getPIdFromEAN(productBarcode);
                            int existingCount = getExistingCount(pId);
                            poPlugin.addOrUpdateItemtoPO(poIdForDetails, pId, existingCount + 1);
                        } catch (Exception e) {

                        }

                        getPODetails(poIdForDetails);
                    }
                }
            });
        }
        Button button = (Button) searchOrderView.findViewById(com.telvinia.snaptoolkit.R.id.cancel_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel in product mode refetches the list, which also clears the tap guard.
                if (!isPOFilterSearch) {
                    refreshListFromPlugin(null);
                }

                SnapCommonUtils.hideSoftKeyboard(getActivity(), POSearchEditText.getWindowToken());
                searchPODialog.dismiss();
                searchPODialog = null;
                bRepeatSearch = false;
            }
        });

        button = (Button) searchOrderView.findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnapCommonUtils.hideSoftKeyboard(getActivity(), POSearchEditText.getWindowToken());
                searchPODialog.dismiss();
                searchPODialog = null;
                bRepeatSearch = false;

                // Any text of at least five characters containing the prefix loses its first five
                // characters, wherever the prefix appears.
                if (POSearchEditText != null) {
                    String strData = POSearchEditText.getText().toString();
                    if (strData.contains(PRODUCT_BARCODE_PREFIX) && strData.length() >= 5) {
                        strData = POSearchEditText.getText().toString().substring(5);
                    }


                    // Re-enables all three period buttons before the filtered fetch;
                    // refreshListFromPlugin then makes month active through its click.
                    if(isPOFilterSearch)
                    {
                        getActivity().findViewById(R.id.week_button).setEnabled(true);
                        getActivity().findViewById(R.id.month_button).setEnabled(true);
                        getActivity().findViewById(R.id.day_button).setEnabled(true);
                        refreshListFromPlugin(strData);

                    } else if (!isPOFilterSearch && !POSearchEditText.getText().toString().isEmpty()) {
                        // Confirm in product mode needs the text to parse as a number. Text that
                        // is not a number adds nothing, but the details are still refetched.
                        try {
                            int pId = poPlugin.getPIdFromEAN(Long.parseLong(strData));

                            int existingCount = getExistingCount(pId);
                            poPlugin.addOrUpdateItemtoPO(poIdForDetails, pId, existingCount + 1);
                        } catch (NumberFormatException e) {

                        }

                        getPODetails(poIdForDetails);
                    }
                }
            }
        });
    }

    /**
     * Part of the plugin callback; this screen does nothing with it.
     */
    @Override
    public void onEOD(String status, String statusMessage) {}
}
