/*
 * Lists stored bills for a date range, bill type and biller, shows the selected bill's items,
 * totals and payment split, and lets the user print, delete, edit, convert, discount, mark for
 * delivery or send a bill by SMS or email. The filter buttons, search box, biller spinner and
 * title long-press lead into fetchCustomerBills, whose result reaches onBillsFilteredSuccessfully
 * through onTaskSuccess. That picks the selected bill and starts TransactionIdsTask, which ends by
 * calling fetchBillItems, whose result fills the detail pane through updateCompleteBillTextViews.
 * startDate, endDate, currentTransactionType, selectedIndex and selectedTransaction are shared by
 * these steps.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvinia.plugin.snaporder.SnapOrderTasks;
import com.telvinia.plugin.snaporder.dto.ProcessOrderDTO;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.adapters.BillHistoryListAdapter;
import com.telvinia.snapbilling.adapters.BillItemsListAdapter;
import com.telvinia.snapbilling.asynctaskV2.GetCustomerBillsTask;
import com.telvinia.snapbilling.asynctasks.DeleteAllBillTask;
import com.telvinia.snapbilling.asynctasks.GetBillingItemsTask;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.interfaces.InvoiceGenerateListener;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.PdfInvoice;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snapbillingv2.databinding.FragmentBillingHistoryBinding;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.ProductPacksHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerLedgerDetails;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.DemographicDetails;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Sodexo;
import com.telvinia.snaptoolkit.db.dao.SodexoDetails;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.fragments.DatePickerFragment;
import com.telvinia.snaptoolkit.fragments.NumKeypadFragment;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.snaptoolkit.utils.TransactionType;
import com.telvinia.snaptoolkit.utils.ValidationUtils;
import com.telvinia.v2.sync.ToolsAPI;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Receives callbacks from each task built with this fragment as listener, told apart by the task
 * code each was given, plus keypad entry, date picks, and list clicks and long-clicks. The binding
 * is given this fragment through setBillingHistory, and code that changes its public text fields
 * follows with executePendingBindings or invalidateAll so the bound views show the new values.
 */
public class BillingHistoryFragment
extends Fragment
implements OnQueryCompleteListener,
NumKeypadFragment.NumberKeypadEnterListener,
DatePickerFragment.OnDateSelectedListener,
BillHistoryListAdapter.OnItemClickListener,
BillHistoryListAdapter.OnLongClickListener {
    /**
     * Static, so every instance of this fragment shares it: the position in transactionTypeList
     * that the next title long-press switches to. initialize sets it to 1 because the screen
     * starts on BILL, so the first long-press moves to MEMO.
     */
    public static int transactionTypeIndex;
    /**
     * Task code given to DeleteAllBillTask; onTaskSuccess routes it to onAllBillsDeleted.
     */
    private final int DELETE_ALL_TASK_CODE = 13;
    /**
     * Inclusive count of days in a calendar-picked range, computed in onDateSelected and copied
     * into duration.
     */
    public int days;
    private Spinner billTypeSpinner;
    private Button btnDay;
    public Button calendarButton;
    public FragmentBillingHistoryBinding binding;
    /**
     * Created on the first bill edit and reused for later edits; it is handed the cart that
     * setShoppingCartForEdit filled.
     */
    private BillCheckoutFragment billCheckoutFragment;
    public Button monthButton;
    public Button weekButton;
    private BillHistoryListAdapter billingHistoryListAdapter ;
    private BillItemsListAdapter billingItemListAdapter;
    /**
     * Position of selectedTransaction in billInvoices. It survives a refetch, so
     * onBillsFilteredSuccessfully keeps the same row selected when the new list is long enough and
     * falls back to row 0 otherwise.
     */
    private int selectedIndex;
    /**
     * True when the screen was opened for a single customer bill, that is when
     * selectedCustomerNumber carries the customer-payment bills tag. It is passed to the bill
     * query and cleared after the first successful filter, once initializeBillFilterDates has
     * picked a range around that bill.
     */
    private boolean isOnlyCredit;
    /**
     * Trimmed search text the debounce timer last acted on; addSearchTextChangeListener puts it
     * back into the search box when the view is rebuilt, and refreshBillsAfterDelivered reuses it.
     */
    private String lastSearchConstraint = null;
    /**
     * Order of the title long-press cycle, filled in initialize as BILL, MEMO, ALL.
     */
    private ArrayList<TransactionType> transactionTypeList = new ArrayList<>();
    /**
     * Raised when a row click starts loading that bill's items and lowered when they arrive in
     * onBillItemsFetchedSuccessfully; while raised, further row clicks are ignored so two item
     * loads do not race to fill the detail pane.
     */
    private boolean isItemDetailsRunning;
    /**
     * The invoice button last clicked; onBillUpdatedAsInvoice marks it selected once a memo has
     * been converted.
     */
    private View invoiceButtonView;
    /**
     * Root of the PIN dialog returned by showPinAlert; the verify listeners read the entered PIN
     * and the error line from it, and hideKeyboardDismissListener clears it.
     */
    private View dialogueView;
    /**
     * Range the current list was fetched for; setBillFilterDates and onDateSelected set both ends
     * and push endDate to the end of its day.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Holds the previous startDate while a calendar pick is in progress, because the calendar
     * button nulls startDate so onDateSelected treats the next pick as the start. The search
     * watcher, the title long-press and invoice conversion restore startDate from it when the pick
     * was abandoned.
     */
    private Date startDateTemp;
    /**
     * The bill whose details are shown. It starts as an empty Invoices, and is reset to one after
     * all bills are deleted, so code reading it before the first load gets an object rather than
     * null.
     */
    public Invoices selectedTransaction = new Invoices();
    /**
     * Set by the host before the view is created. When it starts with the customer-payment bills
     * tag, the text after ':' is the invoice id to open, and the screen starts in credit mode for
     * that bill.
     */
    private String selectedCustomerNumber;
    /**
     * Bill total shown in the action bar badge, taken from the query's billCount rather than from
     * the size of billInvoices.
     */
    private long billCount = 0L;
    /**
     * Sum of the listed bills in rupees. It is reset from each query result and adjusted locally
     * when a discount is entered or a single bill is deleted, then formatted into totalSales.
     */
    private double totalSalesAmount = 0.0;
    public TransactionType currentTransactionType = TransactionType.BILL;
    public boolean isBillingLayoutVisible;
    /**
     * Comma-separated ids of the listed bills that isBillDeletable accepts, built by
     * TransactionIdsTask. Null or empty makes delete-all do nothing; each new filter result resets
     * it to null until the task finishes.
     */
    private String allTransactionId = null;
    private String datePickerTag = "date picker";
    /**
     * The active date-filter button. Preset buttons are disabled while active so they cannot be
     * tapped again, the calendar button is marked selected instead, and the search watcher reads
     * its id to know how to reload when the box is emptied.
     */
    private View lastSelectedFilterView = null;
    /**
     * Which choices are ticked in the SMS/Email dialog; the send step reads them after the PDF is
     * built, and onResume clears both.
     */
    private boolean isSMSSelected = false;
    private boolean isEmailSelected = false;
    /**
     * Payment totals of the selected bill, loaded in updateCompleteBillTextViews.
     * setShoppingCartForCreatePDF reads cash, tendered and other amounts from it, so the selected
     * bill's details must have loaded first.
     */
    private Models.InvoicePaymentAmounts amounts = null;
    /**
     * Backing list of the bill adapter. onBillsFilteredSuccessfully clears and refills it in
     * place, so the adapter given this list in initBillListAdapter keeps seeing its contents.
     */
    public ArrayList<Invoices> billInvoices = new ArrayList<>();
    /**
     * Number of days in the active filter, as text.
     */
    public String duration = "";
    /**
     * Initial cart handed to the items adapter; fetched bills later arrive as fresh carts through
     * the adapter's refreshList.
     */
    public ShoppingCart shoppingCart = new ShoppingCart(50);
    /**
     * Display strings for the selected bill and the list totals. The price strings among them are
     * built from paisa amounts through formatPriceText and picked up by the binding after
     * executePendingBindings or invalidateAll.
     */
    public String totalBill = "";
    public String totalQty = "";
    public String totalSales = "";
    public String billId = "";
    public String billDate = "";
    public String vatValue = "";
    public String gstValue = "";
    public String savingValue = "";
    public String deliveryCharge = "";
    public String amountValue = "";
    public String totalValue = "";
    public String totalDiscount = "";
    public String billCash = "";
    public String digitalpayment = "";
    public String phonepepayment = "";
    public String chequePayment = "";
    public String sodexoPayment = "";
    public  String cashpayment = "";
    public  String walletPayment = "";
    public String otherPayment = "";
    public String billCredit = "";
    public String originalPaymentvalue = "";
    public String progressMessage = "";
    public String billSearchHint = "";
    /**
     * The order-status task started by markStatusChangedToDeliveredSnapOrder; cancelled before a
     * new one starts, on pause and on menu navigation.
     */
    private SnapOrderTasks snapOrderTasks = null;
    private final int SNAPORDER_TASKCODE = 17;
    /**
     * Per-mode digital payment totals of the selected bill in rupees, filled by
     * updateCompleteBillTextViews and shown as plain numbers by showDigitalPaymentDetailsPopup.
     */
    private double totalCardPayment = 0.0;
    private double totalUpiPayment = 0.0;
    private double totalPhonePeQrPayment = 0.0;
    private double totalChequePayment = 0.0;
    private double totalRewardPayment = 0.0;
    private final String TAG = "[BillingHistoryFragment]";
    /**
     * Task codes that onTaskSuccess and onTaskError switch on: FILTER_DATE_TASK_CODE for the bill
     * list, SUBLIST_TASK_CODE for the selected bill's items.
     */
    private final int FILTER_DATE_TASK_CODE = 3;
    private final int SUBLIST_TASK_CODE = 1;
    /**
     * Id given to the cart that onBillItemsFetchedSuccessfully builds around fetched items.
     */
    private final int SHOPPING_CART_ID = 50;
    /**
     * The host activity, cast in onAttach; menu choices and keypad entry are forwarded to it.
     */
    private OnActionbarNavigationListener onActionbarNavigationListener;
    /**
     * Taken from BillingActivity in initialize and passed to the checkout fragment when a bill is
     * edited.
     */
    private List<ProductCategories> quickAddCategories;
    private TextView tvBillCount;
    private LinearLayout titleLayout;
    /**
     * The latest item fetch and list fetch; each new fetch cancels its predecessor, and onStop
     * cancels both.
     */
    private GetBillingItemsTask currentBillingItemsTask;
    private GetCustomerBillsTask currentFilterAsyncTask;
    /**
     * The activity's cart slots; a bill edit is loaded into the first empty one found.
     */
    private SparseArray<ShoppingCart> shoppingCartList;
    private TextView tvActionBarHeader;

    /**
     * Store database opened in initialize and used by the lookups and updates below.
     */
    private TelviniaDB telviniaDB;
    /**
     * Product catalogue database, read by getProductId.
     */
    private GlobalDB globalDB;

    public void cancelBill(View view) {
        // A PIN counts as set only when it is non-null, not blank and not "0". With a PIN, the PIN
        // dialog comes first and its view is kept for verifyPinForDeleteListener; without one, the
        // delete confirmation opens straight away and its OK goes to deleteBillListener.
        if(SnapSharedUtils.getLastStoredPin(SnapCommonUtils.getSnapContext(getActivity())) != null && !SnapSharedUtils.getLastStoredPin(SnapCommonUtils.getSnapContext(getActivity())).trim().equals("") && !SnapSharedUtils.getLastStoredPin(SnapCommonUtils.getSnapContext(getActivity())).equalsIgnoreCase(String.valueOf(0))) {
            dialogueView = SnapCommonUtils.showPinAlert(getActivity(), verifyPinForDeleteListener, hideKeyboardDismissListener, true);
        } else {
            SnapCommonUtils.showDeleteAlert(getActivity(), "", getString(R.string.msg_confirm_delete), deleteBillListener, dismissAlertListener, false);
        }

    }

    /**
     * Emptying the box fires searchTextWatcher, which reloads the list with the active date
     * filter.
     */
    public void clearSarchEdit() {
        binding.billSearchEdittext.setText("");
    }

    public void deleteAll(View view) {
        // Does nothing until TransactionIdsTask has found at least one deletable bill. Otherwise
        // the chain is the optional PIN dialog, a first warning handled by
        // deleteCreditBillsListener, a final confirmation, and deleteAllBillsListener, which
        // starts the delete task.
        if (null != allTransactionId && !allTransactionId.isEmpty()) {
            if (SnapSharedUtils.getLastStoredPin(SnapCommonUtils.getSnapContext(getActivity())) != null && !SnapSharedUtils.getLastStoredPin(SnapCommonUtils.getSnapContext(getActivity())).trim().equals("") && !SnapSharedUtils.getLastStoredPin(SnapCommonUtils.getSnapContext(getActivity())).equalsIgnoreCase(String.valueOf(0))) {
                dialogueView = SnapCommonUtils.showPinAlert(getActivity(), verifyPinForDeleteAllListener, hideKeyboardDismissListener, true);
            } else {
                SnapCommonUtils.showDeleteAlert(getActivity(), "", getString(R.string.msg_deletecreditbills),deleteCreditBillsListener, dismissAlertListener, false);
            }
        }
    }

    /**
     * Day of month in the default time zone; initializeBillFilterDates uses it to tell a gap of
     * under 24 hours that crosses midnight from one inside a single day.
     */
    private int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Cancels a task that exists and is not yet cancelled, interrupting its background thread;
     * null is accepted so callers need no check.
     */
    private static void clearAsyncTask(AsyncTask<?, ?, ?> task) {
        if (null != task && !task.isCancelled())
            task.cancel(true);
    }

    /**
     * Starts a task that moves the order with this cart id to the "Delivered" status; its result
     * reaches onTaskSuccess or onTaskError under SNAPORDER_TASKCODE, where only a toast follows.
     * Any earlier such task is cancelled first, and exceptions while building or starting it are
     * printed and swallowed.
     */
    public void markStatusChangedToDeliveredSnapOrder(Long orderId) {
        try {
            ProcessOrderDTO orderDTO = new ProcessOrderDTO();
            orderDTO.setOrderShoppingCartId(orderId);
            clearAsyncTask(snapOrderTasks);
            snapOrderTasks = new SnapOrderTasks(getActivity(), orderDTO, "Delivered", SNAPORDER_TASKCODE, this);
            snapOrderTasks.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the delivered flag on the adapter's bill at billIndex, then re-evaluates the delivery
     * button for selectedTransaction, which is disabled once a delivery bill is delivered; no
     * database write happens here.
     */
    public void onBillStatusChangedToDelivered(int billIndex) {
        billingHistoryListAdapter.getItem(billIndex).setIsDelivered(true);
        changeDeliveryButtonStatus();

        if (billingHistoryListAdapter != null)
            billingHistoryListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must implement OnActionbarNavigationListener; otherwise a ClassCastException is
        // rethrown with the activity text and an explanatory message.
        super.onAttach(activity);
        try {
            onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
        }
        catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + getString(R.string.exc_implementnavigation));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater){
        // Only hides an item already present in the menu; nothing is inflated here.
        menu.findItem(R.id.billhistory_menuitem).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records the screen load with the analytics tracker and sets the action bar's custom view
        // before initializeActivityLayoutViews and registerListeners look views up through the
        // activity.
        GoogleAnalyticsTracker.fragmentLoaded("Billing History", getActivity());
        ActionBar actionbar = getActivity().getActionBar();
        if (actionbar != null) {
            if (!actionbar.isShowing())
                actionbar.show();
            actionbar.setCustomView(R.layout.actionbar_billing_history);
        }
        setHasOptionsMenu(true);
        // initializeActivityLayoutViews must run first because registerListeners uses titleLayout
        // and btnDay; registerListeners in turn sets tvBillCount, which the badge code below
        // reads.
        initializeActivityLayoutViews();
        registerListeners();
        // billCount is a field that outlives the view, so after a rebuild the badge is refilled
        // from it before any new fetch returns.
        if (0 < billCount) {
            tvBillCount.setVisibility(View.VISIBLE);
            tvBillCount.setText(String.valueOf(billCount));
        }
        if (null == currentTransactionType) {
            currentTransactionType = TransactionType.BILL;
        }
        // The binding is created once and kept; on later view creations the same root is returned
        // and initialize, with its first fetch and adapter setup, is not run again.
        if (null == binding) {
            binding = FragmentBillingHistoryBinding.inflate(inflater);
            binding.setBillingHistory(this);
            initialize();
        }
        // Needed on every view creation because onDestroyView removes the watcher and empties the
        // box; this puts the last search text back without triggering a search.
        addSearchTextChangeListener();
        updateUIBasedOnBillsType();
        return binding.getRoot();
    }

    @Override
    public void onDateSelected(Date date) {
        // First pick of a calendar range: the calendar button left startDate null, so this date
        // becomes the start, is saved in startDateTemp, and a second picker opens for the end
        // date.
        if (null == startDate && null != date) {
            startDate = date;
            startDateTemp = startDate;
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            datePickerFragment.setOnDateSelectedListener(this);
            datePickerFragment.show(getFragmentManager(), datePickerTag);
            // show only schedules the fragment transaction; executing it now creates the dialog so
            // getDialog is non-null when the title is set.
            getActivity().getFragmentManager().executePendingTransactions();
            datePickerFragment.getDialog().setTitle(getResources().getString(R.string.datepicker_title_end_date));
        }
        else if (null!= date)
        {
            // Second pick: the end is pushed to the end of its day, the previous filter button is
            // re-enabled, and the calendar button becomes the active filter while staying enabled
            // so a new range can be picked.
            endDate=SnapCommonUtils.setTimeToEOD(date);
            lastSelectedFilterView.setEnabled(true);
            lastSelectedFilterView = getActivity().findViewById(R.id.calendar_button);
            lastSelectedFilterView.setSelected(true);
            // Picks made in reverse order are swapped so the query gets the earlier date as its
            // start.
            if (startDate.getTime() > endDate.getTime()) {
                Date temp = startDate;
                startDate = endDate;
                endDate = temp;
            }
            // Integer division drops the partial day and the +1 counts both ends: a start at
            // midnight on day 1 and an end at 23:59:59 on day 3 differ by just under 3 days,
            // giving 2, then 3.
            days = (int)Math.abs((startDate.getTime() - endDate.getTime()) / (1000l*60*60*24));
            days = days + 1;
            duration = String.valueOf(days);
            binding.executePendingBindings();
            // Fetches with the text currently in the search box, so a search stays applied across
            // a range change.
            fetchCustomerBills(startDate, endDate, isOnlyCredit, currentTransactionType, binding.billSearchEdittext.getText().toString());
        }
    }

    public void onDeliveryClick(View v){
        // Handles the delivery, invoice and print buttons of the detail pane by view id, and does
        // nothing once the fragment is detached.
        if (null!= getActivity()) {
            int id = v.getId();
            if (id != R.id.delivery_bill_button) {
                if (id != R.id.invoice_bill_button) {
                    // Printing goes to the connected printer plugin with the selected bill's id;
                    // with no printer connected a toast is shown instead.
                    if (id == R.id.print_bill_button) {
                        if (PrinterService.isConnected())
                        {
                            ToolkitV2.printBill(telviniaDB, GlobalDB.getInstance(getActivity(), false), getActivity(), PrinterService.getPrinterPlugin(), selectedTransaction.getId(), true, false);
                        } else CustomToast.showCustomToast(getActivity(), "Printer Not Connected", Toast.LENGTH_LONG, 4);
                    }
                    return;
                }
                // Conversion is refused when PreferenceCache.bMultiPosClient is set. Otherwise it
                // is offered only while the button is unselected, which onItemClick ties to the
                // bill being a memo, and only when the bill's GST flag matches the store's current
                // GST setting in both directions.
                if (PreferenceCache.bMultiPosClient) {
                    CustomToast.showCustomToast(getActivity(), getString(R.string.cannot_change_bill_client), Toast.LENGTH_SHORT, 2);
                } else {
                    invoiceButtonView = v;
                    if (!invoiceButtonView.isSelected()) {
                        if (selectedTransaction.getIsGst() && !PreferenceCache.isGST) {
                            CustomToast.showCustomToast(getActivity().getApplicationContext(), getString(R.string.bill_convert_gst_memo_to_vat_invoice_err_mssg), Toast.LENGTH_SHORT, 1);
                        } else if (PreferenceCache.isGST && !selectedTransaction.getIsGst()) {
                            CustomToast.showCustomToast(getActivity().getApplicationContext(), getString(R.string.bill_convert_vat_memo_to_gst_invoice_err_mssg), Toast.LENGTH_SHORT, 1);
                        } else {
                            SnapCommonUtils.showAlert(getActivity(), getString(R.string.invoice), getString(R
                                    .string.msg_invoice), convertMemoToInvoiceListener, dismissInvoiceAlertListener, false);
                        }
                    }
                }
            } else {
                // Delivery status is also locked when PreferenceCache.bMultiPosClient is set, and
                // needs a customer phone on the bill. A selected button on a delivery bill offers
                // undoing the delivery; an unselected button on a non-delivery bill offers marking
                // it, with the answer handled by undoDeliveryClickListener or
                // markDeliveredClickListener.
                if (PreferenceCache.bMultiPosClient) {
                    CustomToast.showCustomToast(getActivity().getApplicationContext(), getString(R.string.cannot_change_bill_client), Toast.LENGTH_SHORT, 2);
                } else if (selectedTransaction.getCustomerPhone() == null) {
                    CustomToast.showCustomToast(getActivity(), getString(R.string.delivery_stats_cannot_be_conv), Toast.LENGTH_LONG, 4);
                } else if (binding.deliveryBillButton.isSelected()) {
                    if (selectedTransaction.getIsDelivery())
                        SnapCommonUtils.showAlert(getActivity(), "", getString(R
                                .string.msg_nondeliveryconfirm), undoDeliveryClickListener, cancelUndoDeliveryListener, false);
                } else if (!selectedTransaction.getIsDelivery()) {
                    SnapCommonUtils.showAlert(getActivity(), getString(R.string.confirm), getString(R
                            .string.msg_deliveryconfirm), markDeliveredClickListener, dismissAlertListener, false);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the watcher before the box is cleared keeps the clear from starting a reload;
        // lastSearchConstraint keeps the text for the next view.
        removeSearchTextChangeListener();
    }

    @Override
    public void onItemClick(Invoices mList,int position) {
        // Ignored while an earlier row's items are still loading.
        if (!isItemDetailsRunning) {
            selectedTransaction = mList;
            selectedIndex = position;
            billingHistoryListAdapter.setSelectedIndex(position);
            changeDeliveryButtonStatus();
            // The invoice button is selected for invoices and unselected for memos; billId is
            // rebuilt here only for invoices and is emptied for memos in
            // updateCompleteBillTextViews.
            binding.invoiceBillButton.setSelected(!selectedTransaction.getIsMemo());
            if (!selectedTransaction.getIsMemo())
                billId = getString(R.string.billno) + SnapBillingUtilsV2.getBillNoOfSelectedInvoice(selectedTransaction);
            billDate = getFormattedDateAsString(selectedTransaction.getCreatedAt());
            billingHistoryListAdapter.setLastSelectedPosition(0);
            SnapToolkitConstants.BILL_HISTORY_SEL_POS = 0;
            binding.deliveryBillButton.setSelected(selectedTransaction.getIsDelivery());
            binding.executePendingBindings();
            // The guard is raised just before the fetch, so the next click waits for
            // onBillItemsFetchedSuccessfully.
            isItemDetailsRunning = true;
            fetchBillItems();
        }
    }

    /**
     * Editing needs PreferenceCache.bIsAdmin and is refused for stock-transfer bills. The
     * confirmation's OK runs checkBillEditValidations, then looks for a cart slot to load the bill
     * into. Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(Invoices mList,int position) {

        selectedIndex = position;

        billingHistoryListAdapter.setSelectedIndex(position);
        selectedTransaction = billingHistoryListAdapter.getItem(selectedIndex);

        if (PreferenceCache.bIsAdmin) {
            if (null == selectedTransaction.getStockTransferCartId()) {
                SnapCommonUtils.showAlert(getActivity(), "", getString(R.string.msg_editBills),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkBillEditValidations(selectedTransaction)) {
                                    getActivity().getFragmentManager().beginTransaction();
                                    GoogleAnalyticsTracker.logUserActionEvent("bill_edit", "", TAG);
                                    if (null == billCheckoutFragment) {
                                        billCheckoutFragment = new BillCheckoutFragment();
                                    }
                                    if (null != shoppingCartList) {
                                        // Scans the activity's cart slots in order, stopping
                                        // before the last one: the first empty slot gets the bill
                                        // and the checkout opens on it; a slot already editing
                                        // this same bill stops the scan with a toast; reaching
                                        // index 2 with neither shows the no-empty-cart toast.
                                        for(int i=0; i<shoppingCartList.size()-1;i++){
                                            if (null == shoppingCartList.get(i).getCartItems() || shoppingCartList.get(i).getCartItems().size() <= 0){
                                                try {
                                                    // Any failure while rebuilding the cart is printed
                                                    // and ends the scan without navigating.
                                                    setShoppingCartForEdit(shoppingCartList.get(i),
                                                            selectedTransaction
                                                                    .getId());
                                                    billCheckoutFragment.setShoppingCart(shoppingCartList.get(i));
                                                    if (null != quickAddCategories)
                                                        billCheckoutFragment.setProductQuickAddCategories(quickAddCategories);
                                                    ((BillingActivity) getActivity()).navigateBillCheckout(shoppingCartList.get(i).getShoppingCartId(),true, billCheckoutFragment);
                                                    break;
                                                }catch (Exception e) {
                                                    e.printStackTrace();
                                                    break;
                                                }
                                            } else if (null != shoppingCartList.get(i).getEditedInvoiceId() && shoppingCartList.get(i).getEditedInvoiceId().equals(selectedTransaction.getId())) {
                                                CustomToast.showCustomToast(getActivity(), getString(R.string.msg_bill_in_cart), Toast.LENGTH_LONG, 1);
                                                break;
                                            } else if (i==2) CustomToast.showCustomToast(getActivity(), getString(R.string.msg_no_empty_cart), Toast.LENGTH_LONG, 4);
                                        }
                                    }
                                }
                                // The alert closes whether or not the edit passed validation.
                                SnapCommonUtils.dismissAlert();
                            }
                        }, cancelUndoDeliveryListener, false);
            } else {
                CustomToast.showCustomToast(getActivity(), getString(R.string.stock_transfer_return_bills_msg), Toast.LENGTH_LONG, 2);
            }
        } else {
            CustomToast.showCustomToast(getActivity(), getString(R.string.msg_not_admin), Toast.LENGTH_LONG, 2);
        }
        return false;
    }

    @Override
    public void onNumKeyPadEnter(String numberEntered,int fragId) {

        // Only keypad id 3, the bill discount entry, is handled; every entry ends by navigating
        // home through the host.
        if (fragId == 3) {
            int oldDiscount = selectedTransaction.getTotalDiscount();
            // The entry is in rupees; the discount is stored in paisa and may not exceed total
            // amount minus savings.
            int newDiscount = ToolkitV2.ConverterHelper.convertRupeeToPaisa(Float.parseFloat(numberEntered));
            if (newDiscount <= (selectedTransaction.getTotalAmount() - selectedTransaction.getTotalSavings())) {
                // Must run before setTotalDiscount below, because it adds back the old discount.
                // Example: old discount 1000 paisa, entry "20" (2000 paisa), total 50000 with
                // savings 5000: 2000 is within 45000, the sales total rises by 10 and falls by 20,
                // net amount drops by 1000 and pending amount goes from P to P - 1000.
                totalSalesAmount = (totalSalesAmount + ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalDiscount()))
                        - (double) Float.parseFloat(numberEntered);
                totalSales = SnapToolkitTextFormatter.formatPriceText(totalSalesAmount, getActivity());
                selectedTransaction.setNetAmount(selectedTransaction.getNetAmount() - (newDiscount - oldDiscount));
                selectedTransaction.setTotalDiscount(newDiscount);
                totalDiscount = SnapToolkitTextFormatter.formatPriceText(Float.parseFloat(numberEntered), getActivity());
                // Payable text is total minus savings minus the entry: 45000 paisa is 450 rupees,
                // minus 20 gives 430.
                totalValue = SnapToolkitTextFormatter
                        .formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalAmount() - selectedTransaction.getTotalSavings()) - (double) Float.parseFloat(numberEntered), getActivity());
                // The new pending amount is computed here from the old one, written to the
                // database on a background thread, and then set on the in-memory bill.
                updateInvoiceDiscountAndPendingAmount(newDiscount, selectedTransaction.getPendingAmount()+(oldDiscount-newDiscount));
                selectedTransaction.setPendingAmount(selectedTransaction.getPendingAmount()+(oldDiscount-newDiscount));
                billingHistoryListAdapter.notifyDataSetChanged();
                billCredit = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getPendingAmount()), getActivity());
            } else {
                CustomToast.showCustomToast(getActivity(), getString(R.string.discount_cannot_be_gt_net_amount), Toast.LENGTH_SHORT, 2);
            }
        }
        onActionbarNavigationListener.onActionbarNavigation("", android.R.id.home);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        boolean canTraverse = true;

        // Items other than logout, sync summary and home first pop the top back-stack entry once,
        // if an entry named with the customer-payment bills tag is on the stack; every item is
        // then forwarded to the host and the order-status task is cancelled.
        if ((menuItem.getItemId() != R.id.logout) && (menuItem.getItemId() != R.id.sync_summary_menuitem)
                && (menuItem.getItemId() != android.R.id.home))
            canTraverse = false;

        if (!canTraverse) {
            FragmentManager fragmentManager = getFragmentManager();
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                if (null != fragmentManager.getBackStackEntryAt(i)) {
                    if (fragmentManager.getBackStackEntryAt(i).getName().equals(getString(R.string.customerpaymentfragment_bills_tag))) {
                        fragmentManager.popBackStack();
                        break;
                    }
                }
            }
        }

        onActionbarNavigationListener.onActionbarNavigation("", menuItem.getItemId());
        clearAsyncTask(snapOrderTasks);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        clearAsyncTask(snapOrderTasks);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Send choices are cleared so a new SMS/Email dialog starts with neither channel flagged.
        isSMSSelected = false;
        isEmailSelected = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the list and item fetches once the fragment is stopped; the order-status task is
        // cancelled separately in onPause.
        if (null != currentBillingItemsTask)
            currentBillingItemsTask.cancel(true);

        if (null != currentFilterAsyncTask)
            currentFilterAsyncTask.cancel(true);
    }

    @Override
    public void onTaskError(String errorString,int taskCode) {
        Log.d("","taskCode--Error---taskCode="+taskCode);
        // Resets the area whose task failed: for items, the item list, option bar and totals; for
        // the list, the badge, both lists, the totals and the delete-all ids, which turns
        // delete-all off; for the order-status task, only a toast. invalidateAll then redraws the
        // bound texts.
        switch (taskCode){
            case SUBLIST_TASK_CODE :
                if (null != billingItemListAdapter) {
                    billingItemListAdapter.clear();
                    billingItemListAdapter.notifyDataSetChanged();
                    binding.billinOptionlayout.setVisibility(View.GONE);
                    totalBill = SnapToolkitTextFormatter.formatPriceText(0.00f, getActivity());
                    totalQty = String.valueOf(0);
                }
                break;
            case FILTER_DATE_TASK_CODE:
                tvBillCount.setText("0");
                if (null != billingHistoryListAdapter) {
                    billingHistoryListAdapter.clearRecycleView();
                    billingHistoryListAdapter.notifyDataSetChanged();
                }
                if (null != billingItemListAdapter) {
                    billingItemListAdapter.clear();
                    billingItemListAdapter.notifyDataSetChanged();
                }
                isBillingLayoutVisible = false;
                totalBill = SnapToolkitTextFormatter.formatPriceText(0.00f, getActivity());
                totalQty = String.valueOf(0);
                totalSales = SnapToolkitTextFormatter.formatPriceText(0.00f, getActivity());
                allTransactionId = null;
                break;
            case SNAPORDER_TASKCODE:
                CustomToast.showCustomToast(getActivity().getApplicationContext(),
                        getString(R.string.so_api_failed), Toast.LENGTH_LONG, 2);
                break;
        }
        binding.invalidateAll();
    }

    @Override
    public void onTaskSuccess(Object object,int taskCode) {
        // Results arriving after the view is destroyed are dropped.
        if (null == getView())
            return;
        Log.d("","taskCode--onTaskSuccess---taskCode="+taskCode);
        switch (taskCode){
            case SUBLIST_TASK_CODE :
                onBillItemsFetchedSuccessfully(object);
                break;
            case FILTER_DATE_TASK_CODE:
                onBillsFilteredSuccessfully(object );
                break;
            case DELETE_ALL_TASK_CODE:
                onAllBillsDeleted();
                break;
            case SNAPORDER_TASKCODE:
                CustomToast.showCustomToast(getActivity().getApplicationContext(),
                        getString(R.string.so_moved_to_delivered_txt), Toast.LENGTH_LONG, 3);
                break;
        }
    }


    /**
     * Only memos can qualify. A credit memo with no customer phone is deletable; a credit memo
     * with a customer, and any invoice, is not. A non-credit memo is checked against its payment
     * records below. Called from TransactionIdsTask on a background thread.
     */
    public boolean isBillDeletable(Invoices invoice) {
        if(invoice.getIsMemo()) {
            if(invoice.getIsCredit() && invoice.getCustomerPhone() == null) {
                return true;
            } else if(! invoice.getIsCredit()) {
                TelviniaDB snapDb = TelviniaDB.getInstance(getActivity(), false);
                List<Transactions> transactions = snapDb.invoiceHelper.getAllTransactionsByInvoiceNo(invoice.getId());
                // A memo with a negative net amount and no payment records is kept.
                if(invoice.getNetAmount() < 0 && transactions.size() == 0){
                    return false;
                }

                // Not deletable if any payment is wallet or advance, or its ledger debit exceeds the net amount
                for(Transactions transaction :  transactions) {
                    if(transaction.getPaymentMode().equals(InvoiceHelper.PaymentMode.WALLET.name()) || transaction.getPaymentType().equalsIgnoreCase("ADVANCE")) {
                        return false;
                    }else{
                        CustomerLedgerDetails detail = TelviniaDB.getInstance(getActivity(), false).customerLedgerHelper.getCustLedgerDetailsById(transaction.getLedgerId());
                        if(detail != null) {
                            if (detail.getDebit() > invoice.getNetAmount()) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Reloads with the last debounced search rather than the box's current text.
     */
    public void refreshBillsAfterDelivered() {
        fetchCustomerBills(startDate, endDate, isOnlyCredit, currentTransactionType, lastSearchConstraint);
    }

    public void sendEmail() {
        // Index 0 is SMS and 1 is Email; the dialog's which values map onto these positions.
        final String[] items = {"Send SMS", "Send Email"};
        // Raw list of ticked indexes, used only to know whether anything is ticked when OK is
        // pressed.
        final ArrayList selectedItems = new ArrayList();

        final AlertDialog.Builder dialogBuilder
                = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("SMS/Email:");
        dialogBuilder.setMultiChoiceItems(items, null,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which, boolean isChecked) {

                        if (isChecked) {
                            String msg;
                            if (which == 0) {
                                isSMSSelected = true;
                                msg = getString(R.string.msg_activate_send_sms);
                            } else {
                                isEmailSelected = true;
                                msg = getString(R.string.msg_activate_send_email);
                            }
                            selectedItems.add(which);
                            CustomToast.showCustomToast(getActivity(), msg,
                                    Toast.LENGTH_SHORT, 3);
                        } else if (selectedItems.contains(which)) {
                            if (which == 0) {
                                isSMSSelected = false;
                            } else {
                                isEmailSelected = false;
                            }
                            // Boxing the index makes remove drop that value rather than the
                            // element at position which.
                            selectedItems.remove(Integer.valueOf(which));

                        }
                    }
                });

        dialogBuilder.setPositiveButton(getActivity().getString(com.telvinia.snaptoolkit.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // Work after OK is posted to the main thread; nothing happens unless at
                        // least one option is ticked and validateSendEmailOrSMS passes.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (selectedItems.size() > 0)
                                {
                                    if (validateSendEmailOrSMS()) {
                                        Customers customerInfo = telviniaDB.customerHelper.getCustomerByPhoneNo(selectedTransaction.getCustomerPhone());
                                        final String totalValueStr = "Rs " + totalValue;
                                        String discountStr = "Rs " + ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalDiscount());
                                        String savingStr = "Rs " + ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalSavings());
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("EEE,MMM dd yyyy,h:mm a", Locale.US);
                                        String dateStr;
                                        int prevDueVal = 0;
                                        Long custInvoiceIdForPdf;
                                        if (selectedTransaction.getCustomerPhone() != null)
                                            prevDueVal = telviniaDB.customerHelper.getCustomerDueByPhoneNo(selectedTransaction.getCustomerPhone());
                                        // The PDF is built for the reference invoice of an edited
                                        // bill, and otherwise for the bill itself; but if that
                                        // reference invoice is an edited memo while the selected
                                        // bill is not a memo, the bill's own id is used instead.
                                        // The printed date comes from whichever invoice is chosen.
                                        if (selectedTransaction.getIsEdited() || (selectedTransaction.getReferenceInvoiceId() != null && selectedTransaction.getReferenceInvoiceId() > 0))
                                            custInvoiceIdForPdf = selectedTransaction.getReferenceInvoiceId();
                                        else custInvoiceIdForPdf = selectedTransaction.getId();

                                        Invoices original = telviniaDB.invoiceHelper.getInvoiceById(custInvoiceIdForPdf);
                                        if (original.getIsEdited() && original.getIsMemo() && !selectedTransaction.getIsMemo())
                                            custInvoiceIdForPdf = selectedTransaction.getId();

                                        Date d1 = telviniaDB.invoiceHelper.getInvoiceById(custInvoiceIdForPdf).getCreatedAt();
                                        dateStr = "Date: " + sdf1.format(new Date(d1.getTime()));
                                        PdfInvoice pdfInvoice = new PdfInvoice();
                                        final Long invoiceId = custInvoiceIdForPdf;
                                        final int prevDueValue = prevDueVal;
                                        final Customers customer = customerInfo;
                                        // createAndSavePDF gets a cart rebuilt from stored items
                                        // through setShoppingCartForCreatePDF and, once the file
                                        // is ready, calls onInvoiceGenerated, where the ticked
                                        // channels are sent.
                                        pdfInvoice.createAndSavePDF(telviniaDB, setShoppingCartForCreatePDF(new ShoppingCart(0), custInvoiceIdForPdf),
                                                String.valueOf(selectedTransaction.getNetAmount()), discountStr, savingStr, dateStr, SnapSharedUtils.getPrinterStoreName(getActivity())
                                                , prevDueValue, false, getActivity(), selectedTransaction.getId(), new InvoiceGenerateListener() {
                                                    @Override
                                                    public void onInvoiceGenerated() {
                                                        // Email goes to the customer's stored address with
                                                        // the chosen invoice id and the formatted total.
                                                        if(isEmailSelected){
                                                            SnapBillingUtilsV2.sendEmail(invoiceId, SnapSharedUtils.getPrinterStoreName(getActivity()), customer.getEmail(), getActivity(), totalValueStr,null, false);
                                                        }
                                                        if(isSMSSelected){
                                                            try {
                                                                // Two API clients are made: smsApi uploads the PDF
                                                                // and tools carries the customer details. The number
                                                                // used is the alternate phone when the customer
                                                                // chose it, else the main phone; reward points are
                                                                // looked up only when the reward switch is active,
                                                                // else 0 is sent.
                                                                ToolsAPI smsApi = new ToolsAPI(getActivity(), true);
                                                                ToolsAPI tools = new ToolsAPI(getActivity(), false);
                                                                boolean rewardPointsConfigured = SnapBillingUtilsV2.isActive("reward_points_switch", SnapSharedUtils.isRewardCheckValue(getActivity().getApplicationContext()), telviniaDB);
                                                                if(rewardPointsConfigured) {
                                                                    ToolsAPI.CustomerDetails customerDetails = new ToolsAPI.CustomerDetails(String.valueOf(customer.getIsAltPhoneSelected() ? customer.getAltPhone().longValue() : customer.getPhone()), null, ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getNetAmount()),
                                                                            SnapSharedUtils.getStoreDetailsV2(getActivity()).getStoreName(),
                                                                            customer.getName(),SnapSharedUtils.getSelectedLanguage(getActivity()),
                                                                            telviniaDB.customerHelper.getRewardPoint(customer.getPhone()));
                                                                    tools.setCustomerDetails(customerDetails);
                                                                } else{
                                                                    ToolsAPI.CustomerDetails customerDetails = new ToolsAPI.CustomerDetails(String.valueOf(customer.getIsAltPhoneSelected() ? customer.getAltPhone().longValue() : customer.getPhone()), null, ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getNetAmount()),
                                                                            SnapSharedUtils.getStoreDetailsV2(getActivity()).getStoreName(),
                                                                            customer.getName(),SnapSharedUtils.getSelectedLanguage(getActivity()),0);
                                                                    tools.setCustomerDetails(customerDetails);
                                                                }
                                                                smsApi.uploadPDF(String.valueOf(invoiceId), tools);
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                                Log.e("SMS", " catch");
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onInvoiceGenerated(ShoppingCart shoppingCart) {

                                                    }
                                                }, true);

                                    } else
                                        return;
                                }
                            }
                        };
                        mainHandler.post(myRunnable);

                    }
                });

        dialogBuilder.setNegativeButton(getActivity().getString(com.telvinia.snaptoolkit.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        // Cancel closes the dialog with a toast and leaves any ticked flags as
                        // they are.
                        String msg = getActivity().getString(com.telvinia.snaptoolkit.R.string.cancel);
                        CustomToast.showCustomToast(getActivity(), msg,
                                Toast.LENGTH_SHORT, 1);
                    }
                });

        final Dialog dialog = dialogBuilder.create();
        // The dialog is only shown while the activity is alive and not finishing.
        if (null != getActivity() && !getActivity().isFinishing())
            dialog.show();
    }

    /**
     * Must be set before the first onCreateView for credit mode to apply at start; the title
     * long-press reads it again later, and InvoiceAsynchTask clears it.
     */
    public void setSelectedCustomerNumber(String selectedCustomerNumber) {
        this.selectedCustomerNumber = selectedCustomerNumber;
    }

    /**
     * Rebuilds a cart from the stored items of the selected bill for PDF output, taking items from
     * the parent memo when the bill has one. transactionId becomes the cart's edited invoice id,
     * and payment fields are copied from amounts. Unlike setShoppingCartForEdit it copies card
     * payment and coupon details and does not call addItemsToCart.
     */
    public ShoppingCart setShoppingCartForCreatePDF(ShoppingCart shoppingCart, long transactionId){
        Invoices memo = telviniaDB.invoiceHelper.getInvoiceById(selectedTransaction.getId());
        List<Items> billItems = telviniaDB.invoiceHelper.getInvoiceItemsByInvoiceNo(memo.getParentMemoId()!=null?memo.getParentMemoId():selectedTransaction.getId());
        List<Models.ProductInfo> productList = new ArrayList<>();
        List<Models.BillItem> items = new ArrayList<>();
        Customers customer = null;
        if (memo.getCustomerPhone() != null)
            customer = telviniaDB.customerHelper.getCustomerByPhoneNo(memo.getCustomerPhone());
        for(Items item : billItems){
            Models.BillItem billItem = new Models.BillItem();
            Models.ProductInfo product = new Models.ProductInfo();
            // The stored unit text is upper-cased and must name a Models.UOM constant, or valueOf
            // throws IllegalArgumentException.
            product.uom = Models.UOM.valueOf(item.getUom().toUpperCase(Locale.US));
            product.name = item.getName();
            product.measure= item.getMeasure();
            product.vatRate = item.getVatRate();
            // Tax rates are filled only for GST bills, with missing rates read as 0.
            if(memo.getIsGst()) {
                Models.TaxRates rates = new Models.TaxRates();
                rates.cgstRate = item.getCgstRate()==null?0:(double)item.getCgstRate();
                rates.sgstRate = item.getSgstRate()==null?0:(double)item.getSgstRate();
                rates.igstRate = item.getIgstRate()==null?0:(double)item.getIgstRate();
                rates.cessRate = item.getCessRate()==null?0:(double)item.getCessRate();
                rates.additionalCessRate = item.getAdditionalCessRate()==null?0:item.getAdditionalCessRate();
                product.taxRates = rates;
            }
            product.barcode = item.getProductCode();
            product.productId = getProductId(item.getProductCode());
            Inventory inventory = telviniaDB.inventoryHelper.getInventoryByBatchId(item.getBatchId());
            if (null != inventory) {
                product.stockQty = inventory.getQuantity();
                product.mbq = inventory.getMinimumBaseQuantity() == null ? 0 : inventory.getMinimumBaseQuantity();
            }
            product.hsnCode = item.getHsnCode();
            product.mrp = item.getMrp();
            product.categoryId = item.getCategoryId();

            // Packs are looked up by product code first; only positive codes fall back to the
            // product-based lookup, and negative codes mark a billing-only item.
            product.packs = telviniaDB.packsHelper.getProductPacks(item.getProductCode());
            if(product.packs == null || product.packs.size() <= 0) {
                if (item.getProductCode() > 0) {
                    product.packs = telviniaDB.packsHelper.getProductPacks(product,!PreferenceCache.bMultiPosClient);
                }
            }
            if(item.getProductCode() < 0) {
                product.bOnlyForBilling = true;
            }
            // Batch id comes from the item, else from the first pack, else 0. A non-zero batch
            // then replaces the packs with that batch, so spIndex below is measured against it.
            product.batchId = item.getBatchId() != 0 ? item.getBatchId() : (product.packs!=null && product.packs.size()>0 ? product.packs.get(0).getBatchId() : 0);

            if(product.batchId != 0) {
                product.packs = telviniaDB.packsHelper.getBatchById(product.batchId ,false);
            }

            billItem.product = product;
            billItem.mrp = item.getMrp();
            billItem.quantity = item.getQuantity();
            billItem.name = product.name;
            billItem.uom = product.uom;
            billItem.sellingPrice = item.getSalePrice();
            billItem.brandDiscount = item.getBrandDiscount();
            ProductPacks matchingPack = (null != product.packs && 0 < product.packs.size()) ? product.packs.get(0) : null;
            // Billing-only items get spIndex 0. For others, -1, from a missing pack or an
            // unmatched price, marks the selling price as edited below.
            billItem.spIndex = !product.bOnlyForBilling? getSpIndex(matchingPack, item.getSalePrice(),item.getMrp()):0;
            billItem.quantityBeforeBillEdit = item.getQuantity();
            billItem.purchasePrice = item.getPurchasePrice();
            items.add(billItem);
            productList.add(product);


            if (billItem.spIndex == -1)
                billItem.sellingPriceEdited = true;

        }
        shoppingCart.setCustomer(customer);
        shoppingCart.setIsEditBill(selectedTransaction.getIsEdited());
        shoppingCart.setRefInvoiceIdForEdit(selectedTransaction.getReferenceInvoiceId());
        shoppingCart.setEditedInvoiceId(transactionId);
        shoppingCart.setDelivery(memo.getIsDelivery());
        shoppingCart.setInvoice(!memo.getIsMemo());
        shoppingCart.addDigitalPayment(getDigitalPayments(memo));
        shoppingCart.setCoupons(getCoupons(memo));
        shoppingCart.setIsAutoCoupons(true);
        shoppingCart.setTotalCouponAmountBeforeEditBill(ToolkitV2.ConverterHelper.convertRupeeToPaisa(shoppingCart.getCouponsAmount()));
        shoppingCart.setBillItemList(items);
        shoppingCart.setTotalDiscount(ToolkitV2.ConverterHelper.convertPaisaToRupee(memo.getTotalDiscount()));
        shoppingCart.cashPaid = amounts.totCashPayment ;
        shoppingCart.totalPaid = amounts.tenderedAmount;
        // Coupon and wallet amounts are summed from the payment records of the parent memo when it
        // is non-zero, else of the bill itself; the coupon sum is assigned as returned, while the
        // wallet sum goes through convertPaisaToRupee.
        shoppingCart.couponsAmount  = telviniaDB.getTotalPaymentsByPaymentMode(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():selectedTransaction.getId(), null, null, InvoiceHelper.PaymentMode.COUPONS);
        if(amounts.totOthersPayment > 0){
            shoppingCart.setIsPaymentModeOthers(true);
        }
        shoppingCart.walletAmount = ToolkitV2.ConverterHelper.convertPaisaToRupee(telviniaDB.getTotalPaymentsByPaymentMode(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():selectedTransaction.getId(), null, null, InvoiceHelper.PaymentMode.WALLET));
        shoppingCart.mellanixCouponCode = memo.getCouponCode();
        shoppingCart.setMellanixCouponsAmount(memo.getCouponAmount());

        return shoppingCart;
    }


    /**
     * Rebuilds bill transactionId as an editable cart, taking items from its parent memo when it
     * has one. The item loop mirrors setShoppingCartForCreatePDF but also sets each product's
     * discount value. The cart is then marked as an edit, with totals before the edit and the
     * order and stock-transfer cart ids copied from the invoice.
     */
    public ShoppingCart setShoppingCartForEdit(ShoppingCart shoppingCart, long transactionId){

        Invoices memo = telviniaDB.invoiceHelper.getInvoiceById(transactionId);
        List<Items> billItems = telviniaDB.invoiceHelper.getInvoiceItemsByInvoiceNo(memo.getParentMemoId()!=null?memo.getParentMemoId():transactionId);
        List<Models.ProductInfo> productList = new ArrayList<>();
        List<Models.BillItem> items = new ArrayList<>();
        Customers customer = null;
        if (null != memo.getCustomerPhone())
            customer = telviniaDB.customerHelper.getCustomerByPhoneNo(memo.getCustomerPhone());

        // Gender and age range are copied only when no customer record is found for the bill.
        if (null == customer) {
            DemographicDetails demographicDetails = telviniaDB.invoiceHelper.demographicDetails(memo.getId());
            if (null != demographicDetails) {
                shoppingCart.setGender(demographicDetails.getGender());
                shoppingCart.setAgeRange(demographicDetails.getAgeRange());
            }
        }
        for(Items item : billItems){
            Models.BillItem billItem = new Models.BillItem();
            Models.ProductInfo product = new Models.ProductInfo();
            product.uom = Models.UOM.valueOf(item.getUom().toUpperCase(Locale.US));
            product.name = item.getName();
            product.measure = item.getMeasure();
            product.vatRate = item.getVatRate();
            if(memo.getIsGst()) {
                Models.TaxRates rates = new Models.TaxRates();
                rates.cgstRate = item.getCgstRate()==null?0:(double)item.getCgstRate();
                rates.sgstRate = item.getSgstRate()==null?0:(double)item.getSgstRate();
                rates.igstRate = item.getIgstRate()==null?0:(double)item.getIgstRate();
                rates.cessRate = item.getCessRate()==null?0:(double)item.getCessRate();
                rates.additionalCessRate = item.getAdditionalCessRate()==null?0:item.getAdditionalCessRate();
                product.taxRates = rates;
            }
            product.barcode = item.getProductCode();
            product.productId = getProductId(item.getProductCode());
            Inventory inventory = telviniaDB.inventoryHelper.getInventoryByBatchId(item.getBatchId());
            if (null != inventory) {
                product.stockQty = inventory.getQuantity();
                product.mbq = inventory.getMinimumBaseQuantity() == null ? 0 : inventory.getMinimumBaseQuantity();
            }
            product.hsnCode = item.getHsnCode();
            product.mrp = item.getMrp();
            product.categoryId = item.getCategoryId();

            product.packs = telviniaDB.packsHelper.getProductPacks(item.getProductCode());
            if(product.packs == null || product.packs.size() <= 0) {
                if (item.getProductCode() > 0) {
                    product.packs = telviniaDB.packsHelper.getProductPacks(product,!PreferenceCache.bMultiPosClient);
                }
            }

            product.batchId = item.getBatchId() != 0 ? item.getBatchId() : (product.packs!=null && product.packs.size()>0 ? product.packs.get(0).getBatchId() : 0);

            if(product.batchId != 0) {
                product.packs = telviniaDB.packsHelper.getBatchById(product.batchId ,false);
            }

            if(item.getProductCode() < 0) {
                product.bOnlyForBilling = true;
            }
            // Reads the product code of the first pack, so each item here needs at least one pack;
            // a missing discount value counts as 0.
            Integer discountValue = telviniaDB.productsHelper.getProductByPId(product.packs.get(0).getProductCode()).getDiscountValue();
            product.discountValue = (discountValue != null?discountValue:0);
            billItem.product = product;
            billItem.mrp = item.getMrp();
            billItem.quantity = item.getQuantity();
            billItem.name = product.name;
            billItem.uom = product.uom;
            billItem.sellingPrice = item.getSalePrice();
            billItem.brandDiscount = item.getBrandDiscount();
            billItem.spIndex = !product.bOnlyForBilling? getSpIndex(product.packs.get(0), item.getSalePrice(),item.getMrp()):0;
            billItem.quantityBeforeBillEdit = item.getQuantity();
            billItem.purchasePrice = item.getPurchasePrice();
            items.add(billItem);
            productList.add(product);

            if (billItem.spIndex == -1)
                billItem.sellingPriceEdited = true;

        }
        shoppingCart.setCustomer(customer);
        shoppingCart.setIsEditBill(true);
        shoppingCart.setRefInvoiceIdForEdit(selectedTransaction.getReferenceInvoiceId());
        shoppingCart.setEditedInvoiceId(transactionId);
        shoppingCart.setDelivery(memo.getIsDelivery());
        shoppingCart.setInvoice(!memo.getIsMemo());
        shoppingCart.setIsAutoCoupons(true);
        shoppingCart.setTotalCouponAmountBeforeEditBill(ToolkitV2.ConverterHelper.convertRupeeToPaisa(shoppingCart.getCouponsAmount()));
        shoppingCart.setBillItemList(items);
        shoppingCart.setTotalDiscount(ToolkitV2.ConverterHelper.convertPaisaToRupee(memo.getTotalDiscount()));
        shoppingCart.mellanixCouponCode = memo.getCouponCode();
        shoppingCart.setMellanixCouponsAmount(memo.getCouponAmount());
        // Total before the edit is the cart's net value plus the stored delivery charges.
        shoppingCart.setTotalAmountBeforeEditBill(shoppingCart.netValue()+memo.getDeliveryCharges());
        shoppingCart.setTotalSavingsBeforeBillEdit(memo.getTotalSavings());
        shoppingCart.addItemsToCart(productList,true);
        shoppingCart.setSnapOrderShoppingCartId(memo.getSnapOrderCartId());
        shoppingCart.setStockTransferShoppingCartId(memo.getStockTransferCartId());
        // Delivery charges are converted from paisa to rupees and cast to int, dropping any
        // fraction: 2550 paisa gives 25.
        shoppingCart.setDeliveryCharges((int)ToolkitV2.ConverterHelper.convertPaisaToRupee(memo.getDeliveryCharges()));

        return shoppingCart;
    }

    /**
     * Shows the five per-mode totals from the last updateCompleteBillTextViews as plain numbers
     * such as 150.0; the dialog is cancelable and only shown while the activity is alive.
     */
    public void showDigitalPaymentDetailsPopup() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.digital_payment_detail_popup, null);
        android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(getActivity());

        TextView upiPayment = (TextView) popupView.findViewById(R.id.upi_payment_value);
        upiPayment.setText(String.valueOf(totalUpiPayment));
        TextView cardPayment = (TextView) popupView.findViewById(R.id.card_payment_value);
        cardPayment.setText(String.valueOf(totalCardPayment));
        TextView chequePayment = (TextView) popupView.findViewById(R.id.cheque_payment_value);
        chequePayment.setText(String.valueOf(totalChequePayment));
        TextView rewardPayment = (TextView) popupView.findViewById(R.id.reward_payment_value);
        rewardPayment.setText(String.valueOf(totalRewardPayment));
        TextView phonePeQrPayment = (TextView) popupView.findViewById(R.id.phone_pe_qr_payment_value);
        phonePeQrPayment.setText(String.valueOf(totalPhonePeQrPayment));

        adb.setCancelable(true).setNegativeButton(R.string.close_dialog, null);
        adb.setView(popupView);
        if (null != getActivity() && !getActivity().isFinishing())
            adb.show();
    }

    /**
     * Public entry for the GST breakdown of the selected bill.
     */
    public void showGSTDetails() {
        showGSTDetailsPopup();
    }

    /**
     * Shared by the day, week, month and calendar buttons. Preset ranges end at the end of today
     * and start from the coming midnight moved back: day gives today from 00:00, week starts at
     * 00:00 six days ago, month moves back by the current month's day count. The calendar button
     * opens the start-date picker.
     */
    public View.OnClickListener dateFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Leaving a calendar range clears the calendar button's selected mark.
            if(lastSelectedFilterView.getId() == R.id.calendar_button) {
                lastSelectedFilterView.setSelected(false);
            }
            // Preset buttons swap enabled states so the active one cannot be tapped again; the
            // calendar button is recorded in onDateSelected instead.
            if (view.getId() != R.id.calendar_button) {
                lastSelectedFilterView.setEnabled(true);
                view.setEnabled(false);
                lastSelectedFilterView = view;
            }
            switch (view.getId()) {
                case R.id.day_button:
                    filterBillsAccordingToDate(getString(R.string.day), "1", Calendar.DAY_OF_YEAR, -1);
                    break;
                case R.id.week_button:
                    filterBillsAccordingToDate(getString(R.string.days), "7", Calendar.WEEK_OF_YEAR, -1);
                    break;
                case R.id.month_button:
                    // In a 30-day month this starts the range at 00:00 twenty-nine days ago.
                    filterBillsAccordingToDate(getString(R.string.days), String.valueOf(getCalendarInstance().getActualMaximum(Calendar.DATE)), Calendar.DAY_OF_YEAR, -Calendar.getInstance().getActualMaximum(Calendar.DATE));
                    break;
                default:
                    // startDate is nulled so the first onDateSelected call is taken as the start;
                    // its old value waits in startDateTemp in case the pick is abandoned.
                    startDateTemp = startDate;
                    startDate = null;
                    DatePickerFragment datePickerFragment = new DatePickerFragment();
                    datePickerFragment.setOnDateSelectedListener(BillingHistoryFragment.this);
                    datePickerFragment.show(getFragmentManager(), datePickerTag);
                    getActivity().getFragmentManager().executePendingTransactions();
                    datePickerFragment.getDialog().setTitle(getResources().getString(R.string.datepicker_title_start_date));
                    break;
            }
        }
    };
    public View.OnClickListener undoDeliveryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Writes the delivery flag, then re-reads the invoice to confirm the write before
            // changing the UI; a mismatch only shows an error toast.
            telviniaDB.invoiceHelper.updateInvoiceDeliveryStatus(selectedTransaction.getId(),false);
            SnapCommonUtils.dismissAlert();
            Invoices temp = telviniaDB.invoiceHelper.getInvoiceById(selectedTransaction.getId());
            if (!temp.getIsDelivery())
                onBillUpdatedAsComplete(true);
            else
                CustomToast.showCustomToast(getActivity(), getString(R.string.update_err_mssg), Toast.LENGTH_SHORT, 2);
        }
    };
    public View.OnClickListener cancelUndoDeliveryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SnapCommonUtils.dismissAlert();
        }
    };
    public View.OnClickListener markDeliveredClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same write-and-check pattern as the undo listener, in the other direction.
            telviniaDB.invoiceHelper.updateInvoiceDeliveryStatus(selectedTransaction.getId(),true);
            SnapCommonUtils.dismissAlert();
            Invoices temp = telviniaDB.invoiceHelper.getInvoiceById(selectedTransaction.getId());
            if (temp.getIsDelivery())
                onBillUpdatedAsDelivery(true);
            else
                CustomToast.showCustomToast(getActivity(), getString(R.string.update_err_mssg), Toast.LENGTH_SHORT, 2);
        }
    };
    public View.OnClickListener dismissAlertListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SnapCommonUtils.dismissAlert();
        }
    };
    public View.OnClickListener verifyPinForDeleteListener = new View.OnClickListener() {
        public void onClick(View v) {
            TextView alertMessageTextView =
                    (TextView) dialogueView.findViewById(com.telvinia.snaptoolkit.R.id.alert_error_textview);
            EditText pinEditText = (EditText) dialogueView.findViewById(com.telvinia.snaptoolkit.R.id.pin_edittext);
            String enteredPin = pinEditText.getText().toString().trim();
            // The raw box text must equal the stored PIN exactly; on a match the PIN dialog is
            // replaced by the delete confirmation, otherwise the error line shows and the dialog
            // stays open.
            if (pinEditText.getText().toString().equals(SnapSharedUtils.getLastStoredPin(SnapCommonUtils.getSnapContext(getActivity())))) {
                SnapCommonUtils.dismissAlert();
                SnapCommonUtils.showDeleteAlert(getActivity(), "", getString(R.string.msg_confirm), deleteBillListener, dismissAlertListener, false);
            } else {
                alertMessageTextView.setVisibility(View.VISIBLE);
            }
        }
    };
    public View.OnClickListener hideKeyboardDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the keyboard opened for the PIN, closes the alert and drops the dialog view.
            SnapCommonUtils.hideSoftKeyboard(getActivity(),v.getWindowToken());
            SnapCommonUtils.dismissAlert();
            dialogueView=null;
        }
    };
    public View.OnClickListener deleteBillListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GoogleAnalyticsTracker.logInvoiceEvent("bill_delete",selectedTransaction,TAG);
            SnapCommonUtils.dismissAlert();
            // On success the list is updated in place by onSingleBillDeleted rather than
            // refetched.
            if(deleteInvoiceAndRelatedLedgers(selectedTransaction)){
                onSingleBillDeleted();
            }
            else{
                CustomToast.showCustomToast(getActivity(), getString(R.string.bill_del_err_mssg), Toast.LENGTH_SHORT, 2);
            }
        }
    };
    public View.OnClickListener verifyPinForDeleteAllListener = new View.OnClickListener() {
        public void onClick(View v) {
            TextView alertMessageTextView =
                    (TextView) dialogueView.findViewById(com.telvinia.snaptoolkit.R.id.alert_error_textview);
            EditText pinEditText = (EditText) dialogueView.findViewById(com.telvinia.snaptoolkit.R.id.pin_edittext);
            // Same PIN check as single delete, leading to the first delete-all warning.
            if (pinEditText.getText().toString().equals(SnapSharedUtils.getLastStoredPin(SnapCommonUtils.getSnapContext(getActivity())))) {
                SnapCommonUtils.dismissAlert();
                SnapCommonUtils.showDeleteAlert(getActivity(), "", getString(R.string.msg_deletecreditbills), deleteCreditBillsListener, dismissAlertListener, false);
            } else {
                alertMessageTextView.setVisibility(View.VISIBLE);
            }

        }
    };
    public View.OnClickListener deleteCreditBillsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SnapCommonUtils.dismissAlert();
          // Second step of delete-all: a final confirmation whose OK goes to
          // deleteAllBillsListener.
          SnapCommonUtils.showDeleteAlert(getActivity(), "", getResources().getString(R.string.confirm_delete_all), deleteAllBillsListener, dismissAlertListener, false);
        }
    };
    public View.OnClickListener deleteAllBillsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GoogleAnalyticsTracker.logInvoiceEvent("bill_delete", null, TAG);
            // Passes the comma-separated ids to DeleteAllBillTask; its success arrives as
            // DELETE_ALL_TASK_CODE and refetches through onAllBillsDeleted. The alert closes
            // either way.
            if (null != allTransactionId && !allTransactionId.isEmpty())
                new DeleteAllBillTask(getActivity(), BillingHistoryFragment.this, DELETE_ALL_TASK_CODE).execute(allTransactionId);
            SnapCommonUtils.dismissAlert();
        }
    };

    public View.OnClickListener convertMemoToInvoiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GoogleAnalyticsTracker.logInvoiceEvent("bill_covert_to_invoice", selectedTransaction, TAG);
            // The conversion returns the id of the resulting invoice, which is re-read to confirm
            // it is no longer a memo.
            long id = telviniaDB.invoiceHelper.convertMemoToInvoiceBills(selectedTransaction.getId());
            SnapCommonUtils.dismissAlert();
            Invoices temp = telviniaDB.invoiceHelper.getInvoiceById(id);
            if (!temp.getIsMemo())
                onBillUpdatedAsInvoice(true);
            else
                CustomToast.showCustomToast(getActivity(), getString(R.string.memo_conv_err_mssg), Toast.LENGTH_SHORT, 2);
        }
    };
    public View.OnClickListener dismissInvoiceAlertListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SnapCommonUtils.dismissAlert();
        }
    };


    /**
     * Long-pressing the title cycles the bill type and refetches; returning false leaves the long
     * press unconsumed.
     */
    public View.OnLongClickListener titleLongClickListener=new View.OnLongClickListener(){
        @Override
        public boolean onLongClick(View v) {


            SnapToolkitConstants.BILL_HISTORY_SEL_POS=0;
            // Post-increment reads the current index and then advances it, wrapping at the list
            // end. From the start state, BILL shown with index 1, presses give MEMO (index 2), ALL
            // (index 3 wraps to 0), then BILL (index 1).
            currentTransactionType = transactionTypeList.get(transactionTypeIndex++);
            if(transactionTypeIndex >= transactionTypeList.size()) {
                transactionTypeIndex = 0;
            }
            updateUIBasedOnBillsType();

            // Restores a start date lost to an abandoned calendar pick, or uses now when none was
            // ever set.
            if (null== startDate && null!= startDateTemp) {
                startDate = startDateTemp;
            }
            else if(null == startDate && null== startDateTemp){
                startDate = Calendar.getInstance().getTime();
            }
            String billNumberToSearch = binding.billSearchEdittext.getText().toString();
            // While selectedCustomerNumber still has the customer-payment tag, the fetch is
            // limited to credit and searches the id after ':'; putting it into the box also fires
            // the search watcher, which schedules its own search after the debounce delay.
            if(selectedCustomerNumber!=null && selectedCustomerNumber.startsWith(getString(R.string.customerpaymentfragment_bills_tag))){
                isOnlyCredit =true;
                billNumberToSearch = selectedCustomerNumber.split(":")[1];
                binding.billSearchEdittext.setText(billNumberToSearch);
            }
            else{
                isOnlyCredit = false;
            }
            fetchCustomerBills(startDate, endDate, isOnlyCredit, currentTransactionType, billNumberToSearch);

            return false;
        }
    };

    private void registerListeners(){
        // Title, filter buttons and badge are looked up through the activity rather than through
        // this fragment's binding.
        titleLayout.setOnLongClickListener(titleLongClickListener);
        btnDay.setOnClickListener(dateFilterClickListener);
        getActivity().findViewById(R.id.week_button).setOnClickListener(dateFilterClickListener);
        getActivity().findViewById(R.id.month_button).setOnClickListener(dateFilterClickListener);
        getActivity().findViewById(R.id.calendar_button).setOnClickListener(dateFilterClickListener);
        tvBillCount=(TextView)getActivity().findViewById(R.id.billHistory_tvBillCount);
    }

    private void initializeActivityLayoutViews(){
        btnDay=(Button)getActivity().findViewById(R.id.day_button);
        tvActionBarHeader = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        titleLayout=(LinearLayout)getActivity().findViewById(R.id.title_layout);
        ((TextView)getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils
                .getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.iconStatus(getActivity());
        SnapBillingUtilsV2.showStoreID(getActivity());
        billTypeSpinner = (Spinner) getActivity().findViewById(R.id.billTypeSpinner);
        // With PreferenceCache.bMultiPosClient set the biller spinner is hidden, and
        // fetchCustomerBills filters by PreferenceCache.billerName instead.
        if(PreferenceCache.bMultiPosClient)
            billTypeSpinner.setVisibility(View.GONE);
    }


    /**
     * Runs once, when onCreateView first builds the binding. It opens the databases, fills the
     * type cycle, takes quick-add categories and cart slots from BillingActivity, starts the first
     * load and builds both adapters; the load's result comes back later through onTaskSuccess.
     */
    private void initialize() {
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        weekButton = (Button)getActivity().findViewById(R.id.week_button);
        monthButton = (Button)getActivity().findViewById(R.id.month_button);
        calendarButton = (Button)getActivity().findViewById(R.id.calendar_button);
        transactionTypeList.add(TransactionType.BILL);
        transactionTypeList.add(TransactionType.MEMO);
        transactionTypeList.add(TransactionType.ALL);
        globalDB = GlobalDB.getInstance(getActivity(), false);
        quickAddCategories = ((BillingActivity)getActivity()).initializeQuickAddCategories();
        shoppingCartList = ((BillingActivity)getActivity()).getShoppingCartList();
        // Credit mode loads the single invoice named in selectedCustomerNumber; otherwise the
        // default range is set only if none is held yet, its button is disabled, and the list is
        // fetched.
        if(selectedCustomerNumber!=null && selectedCustomerNumber.startsWith(getString(R.string.customerpaymentfragment_bills_tag))){
            isOnlyCredit =true;
            InvoiceAsynchTask invoiceAsynchTask = new InvoiceAsynchTask();
            invoiceAsynchTask.execute();
        }
        else{
            isOnlyCredit = false;
            if(startDate == null || endDate == null)
                initializeBillFilterDates();
            lastSelectedFilterView.setEnabled(false);
            fetchCustomerBills(startDate, endDate, isOnlyCredit, currentTransactionType, binding.billSearchEdittext.getText().toString());
        }
        transactionTypeIndex = 1;
        SnapSharedUtils.getSavedPrinterType(getActivity());
        initBillListAdapter();
        initBillDetailsAdapter();
        // Biller names are loaded after the spinner is laid out; with no names the spinner gets no
        // adapter and fetches fall back to "All".
        billTypeSpinner.post(() -> {
            List<String> list = telviniaDB.multiPOsHelper.getUserNamesList();
            if (null != list && list.size() > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                billTypeSpinner.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
        // Each selection, including the one the Spinner reports after its adapter is set, reruns
        // the fetch for that biller; fetchCustomerBills cancels the earlier query.
        billTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fetchCustomerBills(startDate, endDate, isOnlyCredit, currentTransactionType, binding.billSearchEdittext.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * In credit mode the filter is picked by the age of selectedTransaction; otherwise the day
     * filter is used. The chosen button is then disabled as the active filter.
     */
    private void initializeBillFilterDates() {
        long differenceInDays;
        if(isOnlyCredit) {
            // Whole days between now and the bill. A bill from 23:00 yesterday checked at 01:00
            // gives 0 days but a different day of month, so it counts as 1.
            differenceInDays = TimeUnit.MILLISECONDS.toDays(new Date().getTime() - selectedTransaction.getCreatedAt().getTime());
            if(differenceInDays == 0 && getDayOfMonth(new Date()) != getDayOfMonth(selectedTransaction.getCreatedAt())){
                differenceInDays = 1;
            }
                // 1 to 7 days chooses the week filter (7 lands here), 8 to 31 the month filter,
                // over 31 a custom range from the bill's time to the end of today, and 0 the day
                // filter.
                if(differenceInDays <= 7 && differenceInDays >= 1) {
                    lastSelectedFilterView = weekButton;
                    duration = String.valueOf(7);
                    setBillFilterDates(new Date(),Calendar.WEEK_OF_YEAR, -1);
                }
                else if (differenceInDays <=31 && differenceInDays >= 7) {
                    lastSelectedFilterView = monthButton;
                    duration = String.valueOf(getCalendarInstance().getActualMaximum(Calendar.DATE));
                    // The month case moves back one calendar month from the coming midnight, and
                    // duration shows the day count of that midnight's month.
                    setBillFilterDates(new Date(), Calendar.MONTH, -1);
                } else if (differenceInDays > 31) {
                    lastSelectedFilterView = calendarButton;
                    duration = String.valueOf(differenceInDays);
                    endDate= SnapCommonUtils.setTimeToEOD(new Date());
                    startDate = selectedTransaction.getCreatedAt();
                } else {
                    lastSelectedFilterView = btnDay;
                    duration = String.valueOf(1);
                    setBillFilterDates(new Date(), Calendar.DAY_OF_YEAR, -1);
                }
        }
        else {
            lastSelectedFilterView = btnDay;
            duration = String.valueOf(1);
            setBillFilterDates(new Date(), Calendar.DAY_OF_YEAR, -1);
        }
        lastSelectedFilterView.setEnabled(false);
        binding.executePendingBindings();
    }

    /**
     * Sets duration and a range ending today, then fetches with the search text in the box.
     */
    private void filterBillsAccordingToDate(String label, String duration, int field, int amount) {
        this.duration = duration;
        binding.executePendingBindings();
        setBillFilterDates(new Date(), field, amount);
        fetchCustomerBills(startDate, endDate, isOnlyCredit, currentTransactionType, binding.billSearchEdittext.getText().toString());
    }

    private void initBillListAdapter() {
        // The adapter wraps billInvoices itself and receives this fragment for each of its three
        // listener parameters, including click and long-click.
        billingHistoryListAdapter =new BillHistoryListAdapter(getActivity(), android.R.id.text1, billInvoices , BillingHistoryFragment.this, BillingHistoryFragment.this, BillingHistoryFragment.this);

        //RecyclerView decoration
        binding.billlistRview.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));

        //RecyclerView Layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.billlistRview.setLayoutManager(layoutManager);
        binding.billlistRview.setAdapter(billingHistoryListAdapter);
    }
    private void initBillDetailsAdapter() {

        //RecyclerView decoration
        binding.billRview.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));

        //RecyclerView Layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.billRview.setLayoutManager(layoutManager);
        // Starts on the initial shoppingCart; onBillItemsFetchedSuccessfully later refreshes it
        // with each fetched bill.
        billingItemListAdapter = new BillItemsListAdapter(getActivity(), shoppingCart);
        binding.billRview.setAdapter(billingItemListAdapter);

    }

    private void addSearchTextChangeListener() {
        if(null != binding) {
            // Removing first keeps a single registration and lets the saved text be restored
            // without firing a search.
            binding.billSearchEdittext.removeTextChangedListener(searchTextWatcher);
            binding.billSearchEdittext.setText(lastSearchConstraint);
            binding.billSearchEdittext.addTextChangedListener(searchTextWatcher);
        }
    }

    private void removeSearchTextChangeListener() {
        binding.billSearchEdittext.removeTextChangedListener(searchTextWatcher);
        binding.billSearchEdittext.setText("");
    }


    public TextWatcher searchTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence str, int start, int before, int count) {
            // Each keystroke cancels the pending search. An emptied box reloads at once with the
            // active preset filter, or, for a calendar range, restores the start date and
            // re-enters onDateSelected with the current end; other text restarts the 700 ms timer.
            searchDebounceTimer.cancel();
            if(str.length()==0){
                if(lastSelectedFilterView.getId() == R.id.day_button)
                    dateFilterClickListener.onClick(lastSelectedFilterView);
                else if(lastSelectedFilterView.getId() == R.id.week_button)
                    dateFilterClickListener.onClick(lastSelectedFilterView);
                else if(lastSelectedFilterView.getId() == R.id.month_button)
                    dateFilterClickListener.onClick(lastSelectedFilterView);
                else{
                    // With startDateTemp set this takes onDateSelected's end-date branch; if it is
                    // null, the start-date branch runs and a picker opens.
                    startDate = startDateTemp;
                    onDateSelected(endDate);
                }
            }
            else searchDebounceTimer.start();
        }

    };
    /**
     * A single 700 ms tick that fires only once typing pauses: typing 1, 12, 123 within 700 ms
     * runs one search, for 123. Text that is blank after trimming is stored but starts no search.
     */
    public CountDownTimer searchDebounceTimer = new CountDownTimer(700, 700) {
        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            String searchText = binding.billSearchEdittext.getText().toString().trim();
            lastSearchConstraint = searchText;
            if (searchText.length() > 0) {
                // Any list fetch still running is cancelled before the new search.
                if (null != currentFilterAsyncTask && !currentFilterAsyncTask.isCancelled())
                    currentFilterAsyncTask.cancel(true);
                // Single quotes are stripped from the query and from the box, with the cursor
                // moved to the end.
                if(searchText.contains("'")){
                    searchText=searchText.replace("'","");
                    binding.billSearchEdittext.setText(searchText);
                    binding.billSearchEdittext.setSelection(searchText.length());
                }
                // A start date lost to an abandoned calendar pick is restored.
                if(startDate == null){
                    startDate = startDateTemp;
                }
                fetchCustomerBills(startDate, endDate, isOnlyCredit, currentTransactionType, searchText);
            }
        }
    };

    /**
     * Sets header and search hint for MEMO or BILL only; used after InvoiceAsynchTask decides the
     * type of the opened bill.
     */
    private void changeActionBarHeader() {
        if (currentTransactionType.equals(TransactionType.MEMO)) {
            tvActionBarHeader.setText(getString(R.string.memo_bills));
            billSearchHint = getResources().getString(R.string.bill_search_hint_memo);
        }else if (currentTransactionType.equals(TransactionType.BILL)) {
            tvActionBarHeader.setText(getString(R.string.bills));
            billSearchHint=getResources().getString(R.string.bill_search_hint);
        }
    }

    private void changeDeliveryButtonStatus() {
        // The delivery button is enabled unless the bill is a delivery bill that has already been
        // delivered.
        binding.deliveryBillButton.setEnabled(true);
        if (selectedTransaction.getIsDelivery() && selectedTransaction.getIsDelivered())
            binding.deliveryBillButton.setEnabled(false);
    }

    /**
     * Cancels any running item fetch, hides the item list and options until new items arrive, and
     * starts a fetch whose result comes back as SUBLIST_TASK_CODE.
     */
    private void fetchBillItems() {

        if (null != currentBillingItemsTask && !currentBillingItemsTask.isCancelled())
            currentBillingItemsTask.cancel(true);

        binding.billRview.setVisibility(View.INVISIBLE);
        binding.billinOptionlayout.setVisibility(View.INVISIBLE);
        // Items are keyed by the parent memo id when it is non-null and non-zero, else by the
        // bill's own id, as in the cash and wallet lookups of updateCompleteBillTextViews.
        currentBillingItemsTask = new GetBillingItemsTask(getActivity(),telviniaDB,this,SUBLIST_TASK_CODE,(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():selectedTransaction.getId()));
        progressMessage = getString(R.string.loading_please_wait);
        currentBillingItemsTask.execute();
    }

    /**
     * Hides the list and detail pane until a result is shown, cancels any running list fetch and
     * starts one for the range, credit flag, type and biller, passing the search text to execute;
     * it starts only while attached.
     */
    private void fetchCustomerBills(Date fromDate, Date toDate, boolean isOnlyCredit,TransactionType currentTransactionType,String searchString) {
        binding.billlistRview.setVisibility(View.INVISIBLE);
        binding.billRview.setVisibility(View.INVISIBLE);
        binding.billinOptionlayout.setVisibility(View.INVISIBLE);
        if (null != currentFilterAsyncTask && !currentFilterAsyncTask.isCancelled())
            currentFilterAsyncTask.cancel(true);

        // The biller filter is PreferenceCache.billerName when bMultiPosClient is set, else the
        // spinner's selection, or "All" when nothing is selected.
        currentFilterAsyncTask = new GetCustomerBillsTask(getActivity(), this, fromDate, toDate, isOnlyCredit, FILTER_DATE_TASK_CODE,currentTransactionType,PreferenceCache.bMultiPosClient ? PreferenceCache.billerName:billTypeSpinner.getSelectedItem()==null?"All":billTypeSpinner.getSelectedItem().toString());
        if (null != getActivity())
            currentFilterAsyncTask.execute(searchString);
    }

    /**
     * True while now is not later than creation plus 14 days: a bill created at 10:00 on day 1
     * stays editable until 10:00 on day 15.
     */
    private boolean checkIfBillEditDateExceed(Date date){
        Calendar temp = Calendar.getInstance();
        temp.setTime(date);
        temp.add(Calendar.DATE, 14);
        Date currentDate = new Date();
        return currentDate.compareTo(temp.getTime()) > 0 ? false : true;
    }

    /**
     * True when getAllItemsWithoutBrandDiscount returns any items for the invoice;
     * checkBillEditValidations then refuses the edit.
     */
    private boolean checkIfBrandDiscountApplied(Invoices invoice){
        List<Items> items=telviniaDB.invoiceHelper.getAllItemsWithoutBrandDiscount(invoice.getId());
        return (items!=null && !items.isEmpty());
    }

    /**
     * Checks in order and stops at the first failure with its own toast: edit window, credit,
     * converted from a memo, brand discount, payback, non-positive net, then wallet or advance
     * payments.
     */
    private boolean checkBillEditValidations(Invoices invoice){
        if(!checkIfBillEditDateExceed(invoice.getCreatedAt())){
            CustomToast.showCustomToast(getActivity(), getString(R.string.msg_bill_date_exceeded), Toast.LENGTH_LONG, 2);
            return false;
        }
        if(invoice.getIsCredit()){
            CustomToast.showCustomToast(getActivity(), getString(R.string.msg_cannot_edit_bill), Toast.LENGTH_LONG, 2);
            return false;
        }
        if(invoice.getParentMemoId() != null){
            CustomToast.showCustomToast(getActivity(), getString(R.string.msg_cannot_edit_converted_invoice_bill), Toast.LENGTH_LONG, 1);
            return false;
        }
        if(checkIfBrandDiscountApplied(invoice)){
            CustomToast.showCustomToast(getActivity(), getString(R.string.msg_brand_discount_applied), Toast.LENGTH_LONG, 1);
            return false;
        }
        if(invoice.getPaybackAmount() != null &&  invoice.getPaybackAmount() != 0){
            CustomToast.showCustomToast(getActivity(), getString(R.string.msg_payback_applied), Toast.LENGTH_LONG, 1);
            return false;
        }
        if (invoice.getNetAmount() <= 0) {
            CustomToast.showCustomToast(getActivity(), getString(R.string.return_bills_msg),Toast.LENGTH_LONG, 2);
            return false;
        }
        if (!invoice.getIsCredit()) {
            List<Transactions> transList = TelviniaDB.getInstance(getActivity(), false).invoiceHelper.getAllTransactionsByInvoiceNo(invoice.getId());
            for (Transactions transaction : transList) {
                if (transaction.getPaymentMode().equals(InvoiceHelper.PaymentMode.WALLET.name())) {
                    CustomToast.showCustomToast(getActivity(), getString(R.string.wallet_bills_msg), Toast.LENGTH_LONG, 2);
                    return false;
                } else if (transaction.getPaymentType().equalsIgnoreCase("ADVANCE")) {
                    CustomToast.showCustomToast(getActivity(), getString(R.string.advance_bills_msg), Toast.LENGTH_LONG, 2);
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * The lenient Calendar accepts hour 24 and rolls it to 00:00 of the next day: at 15:42 on day
     * 10 this gives day 11 at 00:00:00. Range starts are computed back from this point.
     */
    private Calendar getCalendarInstance() {
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.set(Calendar.HOUR_OF_DAY, 24);
        calendarInstance.set(Calendar.MINUTE, 0);
        calendarInstance.set(Calendar.SECOND, 0);
        return calendarInstance;
    }

    private void updateUIBasedOnBillsType() {
        if(null != binding) {
            // Delete-all is offered only under MEMO, in line with isBillDeletable, which accepts
            // only memos; the hint is reset to the default and replaced for MEMO.
            binding.deleteallBillButton.setVisibility(View.GONE);
        }
        billSearchHint=getResources().getString(R.string.bill_search_hint);
        if (currentTransactionType.equals(TransactionType.ALL)) {
            tvActionBarHeader.setText(getString(R.string.total_bills));
        } else if (currentTransactionType.equals(TransactionType.MEMO)) {
            tvActionBarHeader.setText(getString(R.string.memo_bills));
            if(null != binding) {
                binding.deleteallBillButton.setVisibility(View.VISIBLE);
            }
            billSearchHint=getResources().getString(R.string.bill_search_hint_memo);
        } else if (currentTransactionType.equals(TransactionType.BILL)) {
            tvActionBarHeader.setText(getString(R.string.bills));
        }
    }

    private void refreshList(){
        fetchCustomerBills(startDate, endDate, isOnlyCredit, currentTransactionType, binding.billSearchEdittext.getText().toString());
    }

    /**
     * Updates the list locally after one bill is deleted. The bill's value, total minus discount,
     * savings and coupon in paisa, is converted and subtracted from the sales total, whose
     * absolute value is kept: 10000 - 500 - 300 - 200 = 9000 paisa removes 90 rupees.
     */
    private void onSingleBillDeleted(){
        billInvoices.remove(selectedIndex);
        billingHistoryListAdapter.notifyDataSetChanged();
        billCount--;
        tvBillCount.setText(String.valueOf(billCount));
        totalSalesAmount = totalSalesAmount - ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalAmount() - selectedTransaction.getTotalDiscount() - selectedTransaction.getTotalSavings() - selectedTransaction.getCouponAmount());
        totalSalesAmount=Math.abs(totalSalesAmount);
        totalSales = SnapToolkitTextFormatter.formatPriceText(totalSalesAmount, getActivity());
        int billsCount = billInvoices.size();
        if(billsCount > 0){
            isBillingLayoutVisible = true;
            // The selection stays on the same index, or moves up one when the last row was
            // removed: deleting index 4 of 5 rows leaves 4 rows and selects index 3.
            if(selectedIndex == billsCount) {
                selectedIndex = selectedIndex - 1;
            }
            selectedTransaction = billInvoices.get(selectedIndex);
            binding.deliveryBillButton.setSelected(selectedTransaction.getIsDelivery());
            billDate = getFormattedDateAsString(selectedTransaction.getCreatedAt());
            binding.executePendingBindings();
            billingHistoryListAdapter.setSelectedItem(selectedTransaction);
            billingHistoryListAdapter.setSelectedIndex(selectedIndex);
            billingHistoryListAdapter.setLastSelectedPosition(0);
            fetchBillItems();
        }else {
            // With no rows left the state is reset and the list refetched.
            onAllBillsDeleted();
        }
    }
    /**
     * Resets the detail pane to an empty bill and refetches the list, whose result refills the
     * badge and totals.
     */
    private void onAllBillsDeleted(){
        isBillingLayoutVisible = false;
        selectedTransaction = new Invoices();
        totalQty="0";
        totalBill = SnapToolkitTextFormatter.formatPriceText(0.00f, getActivity());
        if (null != billingItemListAdapter) {
            billingItemListAdapter.clear();
            billingHistoryListAdapter.clearRecycleView();
            billingHistoryListAdapter.notifyDataSetChanged();
            totalSales = "0";
        }
        refreshList();
    }

    private void onBillItemsFetchedSuccessfully(Object object) {
        // The fetched items are wrapped in a new cart with SHOPPING_CART_ID and handed to the item
        // adapter; the totals panel is then filled and row clicks are allowed again.
        ArrayList<Models.BillItem> billItemList =(ArrayList<Models.BillItem>) object;
        ShoppingCart shoppingCart= new ShoppingCart(SHOPPING_CART_ID);
        shoppingCart.setBillItemList(billItemList);
        if (null != billingItemListAdapter) {
            billingItemListAdapter.refreshList(shoppingCart);
        }
        else {
            billingItemListAdapter = new BillItemsListAdapter(getActivity(), shoppingCart);
            binding.billRview.setAdapter(billingItemListAdapter);
        }

        updateCompleteBillTextViews();
        isItemDetailsRunning = false;

    }

    private void onBillsFilteredSuccessfully(Object object){
        totalSalesAmount = 0;
        billInvoices.clear();
        GetCustomerBillsTask.BillList billList = (GetCustomerBillsTask.BillList) object;
        billInvoices.addAll(billList.billList);

        // billCount comes from the query's own count and drives the badge, while billCount2 is the
        // number of rows returned and bounds the selection.
        int billCount2 = billInvoices.size();
        billCount = billList.billCount;
        totalSalesAmount = ToolkitV2.ConverterHelper.convertPaisaToRupee(billList.totalSalesAmount);
        // On an empty result the totals read zero and delete-all is cleared; the list stays hidden
        // as fetchCustomerBills left it, and no item fetch starts.
        if(billCount2 == 0) {
            tvBillCount.setText("0");
            isBillingLayoutVisible = false;
            if (null != getActivity() && null != getView()) {
                totalBill = SnapToolkitTextFormatter.formatPriceText(0.00f, getActivity());
                totalQty = "0";
                totalSales = SnapToolkitTextFormatter.formatPriceText(0.00f, getActivity());
            }
            allTransactionId = null;
            return;
        }

        isBillingLayoutVisible = true;
        tvBillCount.setVisibility(View.VISIBLE);
        tvBillCount.setText(String.valueOf(billCount));
        // The previous selectedIndex is kept if the new list still has that row, else row 0 is
        // selected.
        if(selectedIndex < billCount2) {
         selectedTransaction = billInvoices.get(selectedIndex);
        }
        else {
            selectedTransaction = billInvoices.get(0);
        }
        // In credit mode the filter range is set around the selected bill and credit mode is
        // dropped, so later fetches list normally.
        if(isOnlyCredit){
            initializeBillFilterDates();
            isOnlyCredit = false;
        }
        changeDeliveryButtonStatus();
        if(!selectedTransaction.getIsMemo()) {
            billId = getString(R.string.billno) + SnapBillingUtilsV2.getBillNoOfSelectedInvoice(selectedTransaction);
            binding.invoiceBillButton.setSelected(true);
        }
        else {
            binding.invoiceBillButton.setSelected(false);
        }
        binding.deliveryBillButton.setSelected(selectedTransaction.getIsDelivery());
        billDate = getFormattedDateAsString(selectedTransaction.getCreatedAt());
        totalSales = SnapToolkitTextFormatter.formatPriceText(totalSalesAmount, getActivity());
        binding.executePendingBindings();
        billingHistoryListAdapter.notifyDataSetChanged();
        if(selectedIndex < billCount2) {
            setSelectedIndexToAdapter(selectedIndex);
        }
        else {
            setSelectedIndexToAdapter(0);
        }
        // Delete-all stays off until TransactionIdsTask has rebuilt the ids; its completion shows
        // the list and loads the selected bill's items.
        allTransactionId = null;
        new TransactionIdsTask().execute();
    }

    private void onBillUpdatedAsComplete(Object object) {
        // Discount editing is enabled only for delivery bills, as in updateCompleteBillTextViews,
        // so turning delivery off disables it; the delivery button shows unselected.
        binding.discountValueButton.setEnabled(false);
        selectedTransaction.setIsDelivery(false);
        billingHistoryListAdapter.notifyDataSetChanged();
        boolean isDelivered = (Boolean)(object);
        binding.deliveryBillButton.setSelected(!isDelivered);
        totalSales = SnapToolkitTextFormatter.formatPriceText(totalSalesAmount, getActivity());
    }

    private void onBillUpdatedAsDelivery(Object object){
        binding.discountValueButton.setEnabled(true);
        // A bill newly marked for delivery starts as not yet delivered.
        selectedTransaction.setIsDelivery(true);
        selectedTransaction.setIsDelivered(false);
        billingHistoryListAdapter.notifyDataSetChanged();
        boolean isDelivered = (Boolean)(object);
        binding.deliveryBillButton.setSelected(isDelivered);
    }

    private void onBillUpdatedAsInvoice(Object object) {
        boolean isInvoiceUpdated = (Boolean) object;
        if (isInvoiceUpdated) {
            invoiceButtonView.setSelected(true);

            // A start date lost to an abandoned calendar pick is restored before the refetch.
            if(startDate == null){
                startDate = startDateTemp;
            }
            refreshList();
        }
    }

    /**
     * Sums CGST, SGST, IGST, cess and additional cess, each in paisa with null as 0, divided by
     * 100: 450 and 450 with the rest null give 9.0.
     */
    private float getTotalGSTAmount(Invoices invoice){
        float totalAmount = 0;
        totalAmount += (invoice.getTotalCgstAmount()==null?0:((float)invoice.getTotalCgstAmount()/100)) + (invoice.getTotalSgstAmount()==null?0:((float)invoice.getTotalSgstAmount()/100))
                +(invoice.getTotalIgstAmount()==null?0:((float)invoice.getTotalIgstAmount()/100))+(invoice.getTotalCessAmount()==null?0:((float)invoice.getTotalCessAmount()/100))
                +(invoice.getTotalAdditionalCessAmount()==null?0:((float)invoice.getTotalAdditionalCessAmount()/100));
        return totalAmount;
    }
    /**
     * Fills the detail pane's texts from selectedTransaction and its payment records, then shows
     * the item list.
     */
    private void updateCompleteBillTextViews() {
        isBillingLayoutVisible = true;
        // Bill total is amount minus savings; the payable total below also takes off discount and
        // coupon, so 50000 - 5000 - 1000 - 0 paisa shows 440.
        totalBill = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalAmount() - selectedTransaction.getTotalSavings()), getActivity());
        vatValue = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalVatAmount()), getActivity());
        gstValue = SnapToolkitTextFormatter.formatPriceText(getTotalGSTAmount(selectedTransaction), getActivity());
        savingValue = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalSavings()), getActivity());
        deliveryCharge = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getDeliveryCharges()), getActivity());
        amountValue = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalAmount()), getActivity());
        totalQty = String.valueOf(selectedTransaction.getTotalQuantity());
        totalValue = SnapToolkitTextFormatter
                .formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalAmount() - selectedTransaction.getTotalDiscount() - selectedTransaction.getTotalSavings() - selectedTransaction.getCouponAmount()), getActivity());
        totalDiscount = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getTotalDiscount()), getActivity());
        // Cash, wallet and payback lookups use the parent memo id when non-zero, else the bill's
        // id; the five digital lookups below add a middle step, the reference invoice id when
        // non-zero.
        amounts = telviniaDB.invoiceHelper.getTotalPaymentsForInvoice(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():selectedTransaction.getId());
        billCash = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(telviniaDB.invoiceHelper.getTotalPaidAmountForInvoice(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():selectedTransaction.getId())), getActivity());
        totalCardPayment = ToolkitV2.ConverterHelper.convertPaisaToRupee(telviniaDB.getTotalDigitalPayment(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():(selectedTransaction.getReferenceInvoiceId()!=null && selectedTransaction.getReferenceInvoiceId() != 0?selectedTransaction.getReferenceInvoiceId():selectedTransaction.getId()), null, null,InvoiceHelper.PaymentMode.CARD));
        totalUpiPayment = ToolkitV2.ConverterHelper.convertPaisaToRupee(telviniaDB.getTotalUpiPayment(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():(selectedTransaction.getReferenceInvoiceId()!=null && selectedTransaction.getReferenceInvoiceId() != 0?selectedTransaction.getReferenceInvoiceId():selectedTransaction.getId()), null, null,InvoiceHelper.PaymentMode.DIGITAL));
        totalPhonePeQrPayment = ToolkitV2.ConverterHelper.convertPaisaToRupee(telviniaDB.getTotalPhonePeQrPayment(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():(selectedTransaction.getReferenceInvoiceId()!=null && selectedTransaction.getReferenceInvoiceId() != 0?selectedTransaction.getReferenceInvoiceId():selectedTransaction.getId()), null, null,InvoiceHelper.PaymentMode.PHONE_PE_QR));
        totalChequePayment = ToolkitV2.ConverterHelper.convertPaisaToRupee(telviniaDB.getTotalChequePayment(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():(selectedTransaction.getReferenceInvoiceId()!=null && selectedTransaction.getReferenceInvoiceId() != 0?selectedTransaction.getReferenceInvoiceId():selectedTransaction.getId()), null, null,InvoiceHelper.PaymentMode.CHEQUE));
        totalRewardPayment = ToolkitV2.ConverterHelper.convertPaisaToRupee(telviniaDB.getTotalRewardPayment(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():(selectedTransaction.getReferenceInvoiceId()!=null && selectedTransaction.getReferenceInvoiceId() != 0?selectedTransaction.getReferenceInvoiceId():selectedTransaction.getId()), null, null,InvoiceHelper.PaymentMode.REWARDS));
        // Digital payment is the sum of the five modes, so 100 and 50 in two modes give 150; the
        // label switches to payback when payback payments exist, and a positive coupon amount
        // replaces both label and value.
        double digitalTotal = totalCardPayment + totalUpiPayment + totalChequePayment + totalRewardPayment + totalPhonePeQrPayment;
        digitalpayment = SnapToolkitTextFormatter.formatPriceText(digitalTotal, getActivity());
        double paybackPayment = ToolkitV2.ConverterHelper.convertPaisaToRupee(telviniaDB.getTotalPaymentsByPaymentMode(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId()!=0?selectedTransaction.getParentMemoId():selectedTransaction.getId(), null, null, InvoiceHelper.PaymentMode.PAYBACK));
        if(paybackPayment != 0){

            binding.digitalPaymentTextview.setText(R.string.payback_payment);
        }
        else {
            binding.digitalPaymentTextview.setText(R.string.digital_payment);
        }
        double couponAmount = selectedTransaction.getCouponAmount();
        if(couponAmount > 0){
            binding.digitalPaymentTextview.setText(R.string.mellanix_coupon);
            digitalpayment =  SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getCouponAmount().intValue()), getActivity());
        }
        sodexoPayment = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(amounts.totSodexoPayment), getActivity());
        cashpayment = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(amounts.totCashPayment), getActivity());
        walletPayment = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(telviniaDB.getTotalPaymentsByPaymentMode(selectedTransaction.getParentMemoId()!=null && selectedTransaction.getParentMemoId() != 0?selectedTransaction.getParentMemoId():selectedTransaction.getId(), null, null, InvoiceHelper.PaymentMode.WALLET)), getActivity());
        otherPayment = SnapToolkitTextFormatter.formatPriceText( ToolkitV2.ConverterHelper.convertPaisaToRupee(amounts.totOthersPayment), getActivity());
        billCredit = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(selectedTransaction.getPendingAmount()), getActivity());
        // For an edited bill the original's net amount is shown, and when it is at least the new
        // net amount the four payment breakdown texts below are shown as zero.
        if(selectedTransaction.getReferenceInvoiceId() != null ) {
            Invoices temp = telviniaDB.invoiceHelper.getInvoicesByReferenceId(selectedTransaction.getReferenceInvoiceId());
            originalPaymentvalue = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(temp.getNetAmount()), getActivity());
            binding.originalPaymentValueTextview.setVisibility(View.VISIBLE);
            binding.originalPaymentTextview.setVisibility(View.VISIBLE);
            if(temp.getNetAmount() >= selectedTransaction.getNetAmount()) {
                cashpayment = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(0), getActivity());
                sodexoPayment = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(0), getActivity());
                digitalpayment = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(0), getActivity());
                otherPayment = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(0), getActivity());
            }
        } else {
            binding.originalPaymentValueTextview.setVisibility(View.GONE);
            binding.originalPaymentTextview.setVisibility(View.GONE);
        }
        if(!selectedTransaction.getIsDelivery()){
            binding.discountValueButton.setEnabled(false);
        }
        else {
            binding.discountValueButton.setEnabled(true);
        }
        if (selectedTransaction.getIsMemo())
            billId = "";
        // invalidateAll makes the binding re-read every field set above.
        binding.invalidateAll();
        binding.billRview.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the new discount and pending amount on a new thread, keeping database work off the UI
     * thread; the caller updates the in-memory bill.
     */
    private void updateInvoiceDiscountAndPendingAmount(final int newVal, final int amountVal){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                TelviniaDB telviniaDB = TelviniaDB.getInstance(getActivity(), false);
                telviniaDB.invoiceHelper.updateInvoiceDiscountAndPendingAmount(selectedTransaction.getId(), newVal, amountVal);
            }
        });
        thread.start();
    }

    /**
     * The end is the given date at end of day; the start is the coming midnight moved by amount
     * units of field, so DAY_OF_YEAR with -1 gives today at 00:00.
     */
    private void setBillFilterDates(Date endDate, int field, int amount){
        Calendar start = getCalendarInstance();
        this.endDate = SnapCommonUtils.setTimeToEOD(endDate);
        start.add(field, amount);
        startDate = start.getTime();
    }

    /**
     * index must be a valid position in billInvoices.
     */
    private void setSelectedIndexToAdapter(int index){
        billingHistoryListAdapter.setLastSelectedPosition(index);
        billingHistoryListAdapter.setSelectedItem(billInvoices.get(index));
        billingHistoryListAdapter.setSelectedIndex(index);
    }

    /**
     * Known barcodes are combined with the catalogue product's gid through
     * ProductsHelper.getProductCode; unknown ones are used as the id unchanged.
     */
    private Long getProductId(long productCode){
        long productId  ;
        Products product = globalDB.getProductByBarcode(productCode);
        if (null != product) {
            productId = ProductsHelper.getProductCode(productCode, product.getProductGid());
        } else {
            productId = productCode;
        }
        return productId;
    }

    /**
     * Position of sellingPrice among the prices ProductPacksHelper builds from the pack and
     * mrpPrice, or -1 when there is no pack or no match. With prices 100, 95, 90, a sale price of
     * 95 gives 1 and 92 gives -1.
     */
    private int getSpIndex(ProductPacks productPack, int sellingPrice,int mrpPrice){
        if (null == productPack)
            return -1;
        Integer[]  prices =  ProductPacksHelper.getSellingPricesAsArray(productPack,mrpPrice);
        for (int i = 0; i < prices.length; ++i) {
            if (prices[i] == sellingPrice) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only bills with a customer phone have ledger entries removed: the invoice's own entry, then
     * the entry of each payment record with a non-zero ledger id.
     */
    private void deleteAllRelatedLedgers(Invoices invoice) {
        if (invoice.getCustomerPhone() != null) {
            telviniaDB.customerLedgerHelper.deleteCustomerLedgerDetail(invoice.getLedgerId());
            for (Transactions transaction : telviniaDB.invoiceHelper.getTransactionsByInvoiceNo(invoice.getId())) {
                if (transaction != null && transaction.getLedgerId() != 0) {
                    telviniaDB.customerLedgerHelper.deleteCustomerLedgerDetail(transaction.getLedgerId());
                }
            }
        }
    }

    private boolean deleteInvoiceAndRelatedLedgers(Invoices invoice) {
        // The invoice is re-read after deletion and counts as deleted only when its deleted flag
        // is set; ledgers are removed only then, including those of each invoice in the edit trail
        // of its reference invoice.
        telviniaDB.invoiceHelper.deleteInvoice(invoice.getId());
        Invoices invoices = telviniaDB.invoiceHelper.getInvoiceById(invoice.getId());
        if(invoices.getIsDeleted()) {
            deleteAllRelatedLedgers(invoice);
            if(invoice.getReferenceInvoiceId() != null) {
                List<Invoices> trail = telviniaDB.invoiceHelper.getEditInvoiceTrail(invoice.getReferenceInvoiceId());
                for(Invoices inv: trail) {
                    deleteAllRelatedLedgers(inv);
                }
            }
            return true;
        } else {
           return false;
        }
    }

    /**
     * Builds allTransactionId from billInvoices off the UI thread behind a non-cancelable progress
     * dialog, then shows the list and loads the selected bill's items. Ids are joined with commas,
     * as in 12,15,20.
     */
    public class TransactionIdsTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        public TransactionIdsTask() {
            // The dialog exists only when the task is created while attached; the later steps
            // check for it.
            if (null != getActivity()) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (null != getActivity() && !getActivity().isFinishing()) {
                if (null != progressDialog) {
                    progressDialog.setMessage(getString(R.string.loading_please_wait));
                    progressDialog.show();
                }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            StringBuilder ids = new StringBuilder();
            // Each isBillDeletable call may query the database, so the loop runs here in
            // doInBackground.
            for (Invoices bill : billInvoices ) {
                if(BillingHistoryFragment.this.isBillDeletable(bill)) {
                    if (ids.toString().isEmpty())
                        ids.append(bill.getId());
                    else
                        ids.append("," + bill.getId());
                }
            }
            allTransactionId = ids.toString();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // The list that fetchCustomerBills hid is made visible again here.
            binding.billlistRview.setVisibility(View.VISIBLE);
            fetchBillItems();
        }
    }


    /**
     * Opens one bill by id in credit mode. The id is the text after ':' in selectedCustomerNumber,
     * such as 123 from the tag followed by :123. The bill's memo flag decides the type and header,
     * and writing the id into the search box fires the search watcher, which runs the search after
     * its delay.
     */
    public class InvoiceAsynchTask extends AsyncTask<Void, Invoices, Invoices> {
        public String billNumber ;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            billNumber = selectedCustomerNumber.split(":")[1];
        }

        @Override
        protected Invoices doInBackground(Void... params) {

            Invoices invoice =null;
            if(null != billNumber) {
                invoice = telviniaDB.invoiceHelper.getInvoiceById(Long.parseLong(billNumber));
            }
            return invoice;

        }

        @Override
        protected void onPostExecute(Invoices invoice) {
            super.onPostExecute(invoice);
            if(invoice.getIsMemo()) {
                currentTransactionType = TransactionType.MEMO;
            }else {
                currentTransactionType = TransactionType.BILL;
            }
            changeActionBarHeader();
            ArrayList<Invoices> list = new ArrayList<>();
            list.add(invoice);
            GetCustomerBillsTask.BillList billList = new GetCustomerBillsTask().new BillList();
            billList.billList = list;
            billList.billCount = list.size();
            billList.totalSalesAmount = invoice.getNetAmount();

            if(null != billNumber) {
                binding.billSearchEdittext.setText(   billNumber);
            }
            // Clearing the number stops later title long-presses from re-entering credit mode.
            selectedCustomerNumber="";

        }
    }



    /**
     * Shows the selected bill's tax components as paisa divided by 100, leaving the layout's text
     * for absent amounts. The SGST label becomes UTGST when SnapCommonUtils.isUTGST accepts the
     * store's state code, and an IGST amount swaps the CGST and SGST rows for the IGST row.
     */
    private void showGSTDetailsPopup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.bill_history_gst_popup, null);
        android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(getActivity());

        if(SnapCommonUtils.isUTGST(getActivity(), PreferenceCache.retailerStateCode))
            ((TextView) popupView.findViewById(R.id.sgst_label)).setText(getResources().getString(R.string.utgst));
        if(selectedTransaction.getTotalCgstAmount() != null )
            ((TextView) popupView.findViewById(R.id.cgst_value)).setText(String.valueOf((float) selectedTransaction.getTotalCgstAmount()/100));

        if(selectedTransaction.getTotalSgstAmount() != null ) ((TextView) popupView.findViewById(R.id.sgst_value)).setText(String.valueOf((float) selectedTransaction.getTotalSgstAmount()/100));
        if(selectedTransaction.getTotalCessAmount() != null ) ((TextView) popupView.findViewById(R.id.cess_value)).setText(String.valueOf((float) selectedTransaction.getTotalCessAmount()/100));
        if(selectedTransaction.getTotalAdditionalCessAmount() != null ) ((TextView) popupView.findViewById(R.id.additional_cess_value)).setText(String.valueOf((float) selectedTransaction.getTotalAdditionalCessAmount()/100));

        if(selectedTransaction.getTotalIgstAmount() != null ) {
            popupView.findViewById(R.id.igst_layout).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.cgst_layout).setVisibility(View.GONE);
            popupView.findViewById(R.id.sgst_layout).setVisibility(View.GONE);
            ((TextView) popupView.findViewById(R.id.igst_value)).setText(String.valueOf((float) selectedTransaction.getTotalIgstAmount()/100));
        }

        adb.setCancelable(true).setNegativeButton(R.string.close_dialog, null);
        adb.setView(popupView);
        if (null != getActivity() && !getActivity().isFinishing())
            adb.show();
    }

    /**
     * Needs a network. Email is checked first and needs a customer phone, a stored email and one
     * that ValidationUtils accepts; SMS alone needs only a customer phone. With both ticked only
     * the email checks run, and they also require the phone.
     */
    private boolean validateSendEmailOrSMS() {
        if (SnapCommonUtils.isNetworkAvailable(getActivity())){
            if(isEmailSelected) {
                if (selectedTransaction.getCustomerPhone() == null) {
                    String msg = getString(R.string.customer_tag_error);
                    CustomToast.showCustomToast(getActivity(), msg,
                            Toast.LENGTH_SHORT, 4);
                    return false;
                }
                Customers customer = telviniaDB.customerHelper.getCustomerByPhoneNo(selectedTransaction.getCustomerPhone());
                if (customer != null) {
                    String emailId = customer.getEmail();
                    if (emailId == null || emailId.length() == 0) {
                        CustomToast.showCustomToast(getActivity(), getString(R.string.enter_email),
                                Toast.LENGTH_SHORT, 4);
                        return false;
                    }
                }
                if(customer == null || !ValidationUtils.validateEmailID(customer.getEmail())){
                    CustomToast.showCustomToast(getActivity(), getString(R.string.msg_valid_email),
                            Toast.LENGTH_SHORT, 4);
                    return false;
                }
            }else if(isSMSSelected){
                if (selectedTransaction.getCustomerPhone() == null) {
                    CustomToast.showCustomToast(getActivity(), getString(R.string.customer_tag_error),
                            Toast.LENGTH_SHORT, 4);
                    return false;
                }
            }
        }
        else{
            String msg = getString(R.string.no_network);
            Toast.makeText(getActivity(), msg,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Card payment of the invoice as a DigitalPayments entry, with the payment reference passed in
     * two positions, or null when there is none.
     */
    private Models.DigitalPayments getDigitalPayments(Invoices invoice) {
        Transactions txn = telviniaDB.invoiceHelper.getTransactionsByPaymentMode(invoice.getId(), InvoiceHelper.PaymentMode.CARD);
        if (null != txn)
            return new Models.DigitalPayments(InvoiceHelper.PaymentMode.CARD, txn.getPaymentReference(),
                    txn.getAmount(), txn.getPaymentReference(), txn.getTransactionDescription());
        else return null;
    }

    /**
     * Maps each coupon denomination to its quantity from the detail rows linked to the invoice's
     * coupon payment; empty when the invoice has no coupon payment.
     */
    private LongSparseArray<Integer> getCoupons(Invoices invoice) {
        LongSparseArray<Integer> couponsMap = new LongSparseArray<>();
        Transactions txn = telviniaDB.invoiceHelper.getTransactionsByPaymentMode(invoice.getId(),InvoiceHelper.PaymentMode.COUPONS);
        if (txn != null) {
            Sodexo sodexo = telviniaDB.invoiceHelper.getSodexoById(txn.getId());
            List<SodexoDetails> sodexoDetailsList = telviniaDB.invoiceHelper.getSodexoDeatailsById(sodexo.getId());
            for (SodexoDetails sodexoDetails : sodexoDetailsList) {
                couponsMap.put(sodexoDetails.getDenomination(), sodexoDetails.getQuantity());
            }
        }
        return couponsMap;
    }

    /**
     * Copies date, reference and description of the invoice's OTHERS payment and sets the mode
     * flag; without such a payment the object comes back as constructed.
     */
    private Models.OthersTransactionDetails getOthersTransactionDetails(Invoices invoice){

        Transactions txn = telviniaDB.invoiceHelper.getTransactionsByPaymentMode(invoice.getId(),InvoiceHelper.PaymentMode.OTHERS);
        Models.OthersTransactionDetails othersTransactionDetails = new Models.OthersTransactionDetails();

        if (null != txn) {
            othersTransactionDetails.transactionDate = txn.getTransactionDate();
            othersTransactionDetails.transactionRefNo = txn.getTransactionReferenceNo();
            othersTransactionDetails.transactionDesc = txn.getTransactionDescription();
            othersTransactionDetails.isPaymentModeOthers = true;
        }
        return othersTransactionDetails;
    }

    /**
     * Formats as dd/MM/yyyy in the default locale and time zone.
     */
    private String getFormattedDateAsString(Date date) {
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
        String format = s.format(date);
        return format;
    }
}
