/*
 * Runs the distributor management screen: a searchable, sortable list of distributors, a summary
 * and purchase-history panel for the selected one, forms to add or edit a distributor, a payment
 * entry, and a path that reopens a past purchase order for editing. Most handlers start from the
 * selected row in distributorAdapter and the TelviniaDB helpers, then redraw the shared TextViews.
 * State shared between handlers lives in fields: the running total due, the month picked for
 * history (-1 means the current month), the last tab shown and the sort direction flags.
 * onActivityCreated must run initialize before loading distributors or clicking a tab, because
 * those steps read the views and adapter it binds.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.adapters.DistributorListAdapter;
import com.telvinia.snapbilling.adapters.PurchaseOrderHistoryAdapter;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingTextFormatter;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbilling.utils.SnapBillingValidationUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.customviews.SoftInputEditText;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DistributorDetails;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetails;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrders;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.domainsV2.Models.BillItem;
import com.telvinia.snaptoolkit.domainsV2.Models.DistributorInfo;
import com.telvinia.snaptoolkit.domainsV2.Models.ProductInfo;
import com.telvinia.snaptoolkit.domainsV2.Models.TaxRates;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2.ConverterHelper;
import com.telvinia.snaptoolkit.utils.ValidationUtils;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Hosts every handler of the screen and also acts as the distributor adapter's search listener, so
 * filtering results come back through onDistributorSearchSuccessful and onDistributorSearchError.
 */
public class DistributorManagementFragment extends Fragment implements
		DistributorListAdapter.OnDistributorSearchListener {

	/**
	 * Passed as the screen label with each analytics event logged here.
	 */
	private final String TAG = "[DistributorManagementFragment]";
	/**
	 * Message code sent to popupDismissHandler to close the GST tooltip after a delay; the handler
	 * ignores every other code.
	 */
	private final int MSG_DISMISS_POPUP = 7;
	private OnActionbarNavigationListener onActionbarNavigationListener;
	private ListView distributorListView;
	private DistributorListAdapter distributorAdapter;
	private TextView distributorNameTextView;
	private TextView distributorNumberTextView;
	private TextView distributorTinTextView;
	private TextView distributorCreditTextView;
	private TextView lastPurchaseTextView;
	private TextView lastPaymentDateTextView;
	private TextView lastPaymentAmountTextView;
	private TextView avgNoPurchasesPerMonthTextView;
	private TextView avgPurchaseTextView;
	private TextView tvCurrentMonthText;
	private View historyLayout;
	private View historyTab;
	private View summaryLayout;
	private View summaryTab;
	private View distributorDetailsLayout;
	private EditText etPayment;
	private EditText etSearchDistributor;
	private Spinner spPaymentOptionSpinner;
	/**
	 * Total outstanding due across the distributors counted for the footer. It is set from the
	 * database or summed from the shown rows depending on the path, and is passed on to
	 * refreshTotalDueValueAndDistributors.
	 */
	private long totalDueValue = 0;
	private TelviniaDB telviniaDB;
	/**
	 * -1 here and in selectedMonth means no month has been picked, so history and the month label
	 * fall back to the current month; resetDateAndPayment puts the sentinel back.
	 */
	private int selectedYear = -1;
	private int selectedMonth = -1;
	private BillCheckoutFragment billCheckoutFragment;
	/**
	 * Carts held by BillingActivity; the bill-edit path fills the cart stored under key 3.
	 */
	private SparseArray<ShoppingCart> shoppingCartList;
	private PurchaseOrderHistoryAdapter orderHistoryAdapter;
	private ListView orderHistoryListview;
	private DatePicker datePicker;
	/**
	 * Tab that was last opened. Other handlers call it again after a data change so the open panel
	 * redraws for the current distributor.
	 */
	private View lastSelectedTab;
	/**
	 * Set only while GST mode is on, when a distributor row is clicked; it keeps its last value
	 * until the next click.
	 */
	private boolean isPurchaseInterState = false;
	/**
	 * Sort direction flags. They start so that the first tap on the due header sorts with true and
	 * the first tap on the name header sorts with false.
	 */
	private boolean isSortByDueDescending = false;
	private boolean isSortByNameDescending = true;
	/**
	 * GST breakdown popup. It is rebuilt on each tap and closed by popupDismissHandler.
	 */
	private PopupWindow tooltip;

	/**
	 * Spinner positions. The switch in paymentClickListener maps them to payment modes, so they
	 * must match the order of the payment_options array the spinner is built from.
	 */
	private final int PAYMENT_OPTIONS_CASH = 0;
	private final int PAYMENT_OPTIONS_DIGITAL = 1;
	private final int PAYMENT_OPTIONS_CHEQUE = 2;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnActionbarNavigationListener. A failed cast is
		// rethrown with a message that names the activity.
		try {
			onActionbarNavigationListener = (OnActionbarNavigationListener) getActivity();
		} catch (final ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ " must implement OnActionbarNavigation Listener");
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The database must exist before initialize, because the distributor adapter is built with
		// it.
		telviniaDB = TelviniaDB.getInstance(getActivity(), false);
		// Binds views, adapters and listeners. Every step below reads fields set here.
		initialize();

		final ActionBar actionBar = getActivity().getActionBar();

		if (!actionBar.isShowing()) {
			actionBar.show();
		}
		setHasOptionsMenu(true);
		actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
		((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header))
				.setText(getString(R.string.header_distributor_management));
		((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text))
				.setText(SnapCommonUtils.getCurrentVersion(getActivity()));
		SnapBillingUtilsV2.iconStatus(getActivity());
		SnapBillingUtilsV2.showStoreID(getActivity());

		// The month label is drawn before the list loads. With both month sentinels at -1 it shows
		// the current month.
		setDates();
		loadAllDistributors();
		// On first start no tab has been chosen, so the summary tab is opened. Clicking the tab
		// also hides the other panel and, for history, loads the orders of the selected
		// distributor.
		if (lastSelectedTab == null){
			lastSelectedTab = summaryTab;
		}
		lastSelectedTab.performClick();

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		GoogleAnalyticsTracker.fragmentLoaded(
				"Distributor Management",
				getActivity());
		// Inflated with no parent. Analytics is told the screen loaded before the layout exists.
		return inflater.inflate(R.layout.fragment_distributor_management, null);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Hides the menu item that leads to this same screen.
		menu.findItem(R.id.distributors).setVisible(false);
	}

	/**
	 * Finds every view, sets up the list and history adapters and wires the click, search and
	 * long-click listeners. It needs getView, so it can only run once the layout is attached.
	 */
	private void initialize() {
		lastPurchaseTextView = (TextView) getView().findViewById(
				R.id.lastpurchasedate_textview);
		lastPaymentDateTextView = (TextView) getView().findViewById(
				R.id.lastpaymentdate_textview);
		lastPaymentAmountTextView = (TextView) getView().findViewById(
				R.id.lastpaymentdate_amount_textview);
		avgNoPurchasesPerMonthTextView = (TextView) getView().findViewById(
				R.id.avg_no_of_purchases_per_month);
		avgPurchaseTextView = (TextView) getView().findViewById(
				R.id.avg_purchase_textview);
		distributorListView = (ListView) getView().findViewById(
				R.id.distributors_listview);
		// The adapter starts empty; loadAllDistributors or a search fills it later.
		distributorAdapter = new DistributorListAdapter(getActivity(),
				telviniaDB, R.layout.listitem_distributor,
						new ArrayList<Distributors>());
		distributorListView.setAdapter(distributorAdapter);
		// Registers this fragment so filter results arrive in onDistributorSearchSuccessful and
		// onDistributorSearchError.
		distributorAdapter.setSearchListener(this);
		distributorListView.setOnItemClickListener(distributorItemClickListener);
		distributorDetailsLayout = getView().findViewById(
				R.id.distributor_detail_layout);
		etPayment = (EditText) getView().findViewById(R.id.payment_edittext);
		etSearchDistributor = (EditText) getView().findViewById(
				R.id.distributor_search_edittext);
		etSearchDistributor.addTextChangedListener(searchTextWatcher);

		historyTab = getView().findViewById(R.id.history_tab);
		historyLayout = getView().findViewById(R.id.history_layout);
		historyTab.setOnClickListener(tabClickListener);
		summaryTab = getView().findViewById(R.id.summary_tab);
		summaryLayout = getView().findViewById(R.id.summary_layout);
		summaryTab.setOnClickListener(tabClickListener);

		distributorNameTextView = (TextView) getView().findViewById(
				R.id.distributor_name_textview);
		distributorNumberTextView = (TextView) getView().findViewById(
				R.id.distributor_number_textview);
		distributorTinTextView = (TextView) getView().findViewById(
				R.id.distributor_tin_textview);
		distributorCreditTextView = (TextView) getView().findViewById(
				R.id.distributor_credit_textview);
		tvCurrentMonthText = (TextView) getView().findViewById(
				R.id.current_month);
		// In GST mode both TIN inputs take the GSTIN hint. The edit input has its length limit set
		// later, when the edit button is pressed.
		if (PreferenceCache.isGST) {
			((SoftInputEditText) getActivity().findViewById(
					R.id.distributor_tin_edittext)).setHint(getResources()
					.getString(R.string.distributor_gstin_hint));
			((SoftInputEditText) getActivity().findViewById(
					R.id.new_distributor_tin_edittext)).setHint(getResources()
					.getString(R.string.distributor_gstin_hint));
		}
		// The new-distributor TIN field allows 15 characters of text in GST mode and 11 digits
		// otherwise.
		final InputFilter[] FilterArray = new InputFilter[1];
		if (PreferenceCache.isGST) {
			FilterArray[0] = new InputFilter.LengthFilter(15);
		} else {
			FilterArray[0] = new InputFilter.LengthFilter(11);
		}
		((SoftInputEditText) getActivity().findViewById(
				R.id.new_distributor_tin_edittext)).setFilters(FilterArray);
		((SoftInputEditText) getActivity().findViewById(
				R.id.new_distributor_tin_edittext))
				.setInputType(PreferenceCache.isGST ? InputType.TYPE_CLASS_TEXT
						: InputType.TYPE_CLASS_NUMBER);
		orderHistoryListview = (ListView) getView().findViewById(
				R.id.distributor_payments_listview);
		orderHistoryListview
				.setOnItemClickListener(purchaseOrderItemClickListener);
		// Takes the cart list from the host, which is cast to BillingActivity. Any other host
		// throws here.
		shoppingCartList = ((BillingActivity) getActivity()).getShoppingCartList();
		datePicker = (DatePicker) getView().findViewById(R.id.datepicker);

		getView().findViewById(R.id.edit_distributor_button)
				.setOnClickListener(editDistributorClickListener);
		getView().findViewById(R.id.save_distributor_button)
				.setOnClickListener(editDistributorClickListener);
		getView().findViewById(R.id.cancel_edit_button)
				.setOnClickListener(editDistributorClickListener);
		final View newSaveButtonView = getView().findViewById(
				R.id.new_save_distributor_button);
		newSaveButtonView.setOnClickListener(editDistributorClickListener);
		final View cancelButtonView = getView().findViewById(
				R.id.new_cancel_edit_button);
		cancelButtonView.setOnClickListener(editDistributorClickListener);
		getView().findViewById(R.id.lldistributordue).setOnClickListener(
				sortClickListener);

		getView().findViewById(R.id.lldistributorname).setOnClickListener(
				sortClickListener);
		getView().findViewById(R.id.make_payment_textview)
				.setOnClickListener(paymentClickListener);

		final RelativeLayout relativeLayoutDate = (RelativeLayout) getActivity()
				.findViewById(R.id.monthOptionTextLayout);

		relativeLayoutDate.setOnClickListener(monthOptionClickListener);
		spPaymentOptionSpinner = (Spinner) getView().findViewById(
				R.id.spinner_PaymentOptions);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_dropdown_item_1line,
				getResources().getStringArray(R.array.payment_options));
		spPaymentOptionSpinner.setAdapter(spinnerArrayAdapter);
		// Cash is preselected. Passing false as the animate argument of setSelection sets the
		// position without animating the spinner.
		spPaymentOptionSpinner.setSelection(PAYMENT_OPTIONS_CASH, false);
		// A long press on a purchase order starts the bill-edit flow. It is open to admin users
		// only; other users get a toast.
		orderHistoryListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
										   int position, long arg3) {
				if (PreferenceCache.bIsAdmin) {
					final PurchaseOrders purchaseOrder = ((PurchaseOrderHistoryAdapter) arg0
							.getAdapter()).getItem(position);
					SnapCommonUtils.showAlert(getActivity(), "",
							getString(R.string.msg_editBills),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The confirm button runs checkBillEditValidations first. When
									// a check fails, only the alert is dismissed.
									if (checkBillEditValidations(purchaseOrder)) {
										GoogleAnalyticsTracker.logUserActionEvent(
												"bill_edit", "", TAG);
										// The checkout fragment is created once and reused on
										// later edits, each time with a freshly built cart.
										if (billCheckoutFragment == null) {
											billCheckoutFragment = new BillCheckoutFragment();
										}
										// setShoppingCartForEdit fills cart key 3 from the order.
										// Any exception while building the cart or navigating is
										// printed, and the alert still closes.
										if (shoppingCartList != null) {
											try {
												billCheckoutFragment
														.setShoppingCart(setShoppingCartForEdit(purchaseOrder
																.getId()));
												((BillingActivity) getActivity())
														.navigateBillCheckout(
																3,
																true,
																billCheckoutFragment);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
									SnapCommonUtils.dismissAlert();
								}
							}, dismissAlertClickListener, false);

				} else {
					CustomToast.showCustomToast(getActivity(), getString(R.string.msg_not_admin), 1, 2);
				}

				// Returning true consumes the long press, so the row's normal click dialog does
				// not open as well.
				return true;
			}
		});
	}

	/**
	 * The checks run in order and the first failure shows its own toast. The order must be within
	 * its edit window, have no pending amount, have a non-negative net amount (so not a return)
	 * and have no stock transfer cart id.
	 */
	private boolean checkBillEditValidations(PurchaseOrders purchaseOrder) {

		if (!checkIfBillEditDateExceed(purchaseOrder.getCreatedAt())) {
			CustomToast.showCustomToast(getActivity(), getString(R.string.msg_bill_date_exceeded), 1, 2);
			return false;
		} else if (purchaseOrder.getPendingAmount() > 0) {
			CustomToast.showCustomToast(getActivity(), getString(R.string.msg_cannot_edit_bill), 1, 2);
			return false;
		}else if(purchaseOrder.getNetAmount() < 0) {
			CustomToast.showCustomToast(getActivity(), getString(R.string.return_bills_msg), 1, 2);
			return false;
		}else if(purchaseOrder.getStockTransferCartId() != null) {
			CustomToast.showCustomToast(getActivity(), getString(R.string.stock_transfer_return_bills_msg), 1, 2);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns true while the present moment is at or before creation time plus 14 days. An order
	 * created at 10:00 on day 1 can be edited until 10:00 on day 15, and one second later this
	 * returns false.
	 */
	private boolean checkIfBillEditDateExceed(Date billEditDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(billEditDate);
		// Calendar.add moves across month and year ends, so adding to the DATE field is safe near
		// the end of a month.
		cal.add(Calendar.DATE, 14);
		billEditDate = cal.getTime();
		final Date currentDate = new Date();
		return currentDate.compareTo(billEditDate) <= 0;
	}

	/**
	 * Handles a tap on a distributor row. It marks the row, reopens the current tab, shows the
	 * info panel instead of the edit panel, works out the GST inter-state flag, redraws details
	 * and summary, and clears the payment field and chosen month. doDistributorSort also reaches
	 * this code through performItemClick.
	 */
	public AdapterView.OnItemClickListener distributorItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
								final int position, final long id) {

			// The position is stored before the tab click, because loadPurchaseOrderHistory reads
			// the selected distributor from the adapter.
			distributorAdapter.setLastSelectedItemPosition(position);
			distributorAdapter.notifyDataSetChanged();
			lastSelectedTab.callOnClick();
			getView().findViewById(R.id.distributor_info_relativelayout)
					.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.distributor_infoedit_relativelayout)
					.setVisibility(View.INVISIBLE);
			// The inter-state flag is only recomputed in GST mode, so outside it the field keeps
			// whatever value it had.
			if (PreferenceCache.isGST) {
				isPurchaseInterState = isPurchaseOrderInterState(distributorAdapter
						.getItem(position));
			}
			refreshDistributorDetails(distributorAdapter.getItem(position));
			refreshDistributorSummary(telviniaDB.distributorHelper
					.getDistributorDetails(distributorAdapter
							.getItem(position).getPhone()));
			resetDateAndPayment();
			// The position is saved in a shared static string, so later reloads and searches can
			// restore the same row.
			SnapToolkitConstants.DIST_LIST_SELECTED_POS = String
					.valueOf(position);
		}

	};

	/**
	 * A tap on a purchase order opens a 640 dp wide dialog with its number, date, totals, tax,
	 * credit, cash paid, discount and line items loaded from the database by order id.
	 */
	public AdapterView.OnItemClickListener purchaseOrderItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			final LayoutInflater inflater = LayoutInflater.from(getActivity());
			final View dialogLayout = inflater.inflate(
					R.layout.dialog_purchase_order_details, null);
			final PurchaseOrders purchaseOrder = ((PurchaseOrderHistoryAdapter) parent
					.getAdapter()).getItem(position);
			// Cash paid is worked out rather than stored: net minus pending. A net of 10000 with
			// 2500 pending shows 7500, before convertPaisaToRupee and formatting.
			final int amountPaid = purchaseOrder.getNetAmount()
					- purchaseOrder.getPendingAmount();
			final TextView FSSAI_number = ((TextView)dialogLayout.findViewById(R.id.fssai_value));
            if(purchaseOrder.getFSSAINumber() != null){FSSAI_number.setText(purchaseOrder.getFSSAINumber());}
            else {
                FSSAI_number.setText("");
            }
            final TextView poNoTextView = (TextView) dialogLayout
					.findViewById(R.id.tvPONo);
            poNoTextView.setText(String.valueOf(purchaseOrder.getId()));

			final TextView poCreatedTextView = (TextView) dialogLayout
					.findViewById(R.id.tvPOCreatedAt);
			// Dates are formatted with Locale.US, so digits and order stay the same whatever the
			// device locale.
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"dd/MM/yyyy", Locale.US);

			poCreatedTextView.setText(sdf.format(purchaseOrder.getCreatedAt()));

			final TextView totalAmountTextView = (TextView) dialogLayout
					.findViewById(R.id.tvTotalAmount);
			totalAmountTextView
					.setText(SnapToolkitTextFormatter
							.formatPriceText(ConverterHelper
									.convertPaisaToRupee(purchaseOrder
											.getTotalAmount()), getActivity()));

			final TextView netAmountTextView = (TextView) dialogLayout
					.findViewById(R.id.tvNetAmount);
			netAmountTextView.setText(SnapToolkitTextFormatter
					.formatPriceText(ConverterHelper
							.convertPaisaToRupee(purchaseOrder.getNetAmount()),
							getActivity()));

			final TextView vatTextView = (TextView) dialogLayout
					.findViewById(R.id.tvVat);
			final TextView vatLabelTextView = (TextView) dialogLayout
					.findViewById(R.id.tvLabelVat);
			// The label and the amount follow the order's own GST flag. A GST order shows the
			// summed GST components, other orders show the stored VAT total.
			vatLabelTextView
					.setText(getResources().getString(
							purchaseOrder.getIsGst() ? R.string.po_gst_amount
									: R.string.po_vat_amount));
			// For a GST order the amount comes from getTotalGstAmountForSelectedPO, which returns
			// 0 when the tax fields do not form a complete set.
			vatTextView
					.setText(SnapToolkitTextFormatter
							.formatPriceText(
									ConverterHelper
											.convertPaisaToRupee(purchaseOrder
													.getIsGst() ? getTotalGstAmountForSelectedPO(purchaseOrder)
											: purchaseOrder.getTotalVat()),
									getActivity()));
			if (purchaseOrder.getIsGst()) {
				vatTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.gst_icon, 0);
			}

			final TextView creditAmountTextView = (TextView) dialogLayout
					.findViewById(R.id.tvCreditAmount);
			creditAmountTextView.setText(SnapToolkitTextFormatter
					.formatPriceText(ConverterHelper
							.convertPaisaToRupee(purchaseOrder
									.getPendingAmount()), getActivity()));

			final TextView cashPaidTextView = (TextView) dialogLayout
					.findViewById(R.id.tvCashPaid);
			cashPaidTextView.setText(SnapToolkitTextFormatter
					.formatPriceText(ConverterHelper
							.convertPaisaToRupee(amountPaid), getActivity()));

			vatTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The breakdown popup depends on the store's current GST setting, not on the
					// order's flag, so a GST order opened with GST mode off shows no popup.
					if (PreferenceCache.isGST) {
						showGSTDetailsPopup(purchaseOrder, view,
								isPurchaseInterState);
					}
				}
			});
			final TextView discountTextView = (TextView) dialogLayout
					.findViewById(R.id.tvTotalDiscount);
			discountTextView.setText(SnapToolkitTextFormatter
					.formatPriceText(ConverterHelper
							.convertPaisaToRupee(purchaseOrder
									.getTotalDiscount()), getActivity()));
			// Line items are read by order id and shown through the inner PODetailsAdapter.
			final List<PurchaseOrderDetails> purchaseOrderDetails = telviniaDB.distributorHelper.getPurchaseOrderDetailsByPoNumber(purchaseOrder
					.getId());
			final PODetailsAdapter poDetailsAdapter = new PODetailsAdapter(
					getActivity(), R.layout.listitem_po_item,
					purchaseOrderDetails);
			final ListView poItemsListView = (ListView) dialogLayout
					.findViewById(R.id.lvPOItems);
			poItemsListView.setAdapter(poDetailsAdapter);
			builder.setCancelable(true).setNegativeButton(R.string.close_dialog,
					null);
			builder.setView(dialogLayout);
			final AlertDialog alertDialog = builder.show();
			final Window alertWindow = alertDialog.getWindow();
			// The width is given in dp and changed to pixels with the display metrics. At a
			// density of 2.0 the 640 dp become 1280 px. The height wraps the content.
			alertWindow.setLayout(
					(int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 640, getResources()
									.getDisplayMetrics()),
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	};

	/**
	 * Adds up the GST parts of an order. With no IGST it sums CGST, SGST, cess, additional cess
	 * and state cess. With IGST present it sums IGST, cess, additional cess and state cess. CGST
	 * 900, SGST 900, cess 100 and the rest null give 1900.
	 */
	private int getTotalGstAmountForSelectedPO(
			final PurchaseOrders purchaseOrder) {
		// When neither full set of fields is filled in, 0 is shown instead of a partial sum.
		if (!isGstFieldValuesValid(purchaseOrder)) {
			return 0;
		} else {
			int totalTaxAmount = 0;
			// A null IGST marks an intra-state order, so the CGST and SGST path is used.
			if (purchaseOrder.getTotalIgstAmount() == null) {
				totalTaxAmount = getTotalCgstAmount(purchaseOrder)
						+ getTotalSgstAmount(purchaseOrder)
						+ getTotalCessAmount(purchaseOrder)
						+ getTotalAdditionalCessAmount(purchaseOrder);
				totalTaxAmount += getTotalStateCessAmount(purchaseOrder);

			} else {

				totalTaxAmount = getTotalIgstAmount(purchaseOrder)
						+ getTotalCessAmount(purchaseOrder)
						+ getTotalAdditionalCessAmount(purchaseOrder);
				totalTaxAmount += getTotalStateCessAmount(purchaseOrder);
			}
			return totalTaxAmount;
		}
	}

	/**
	 * The fields count as complete when IGST and cess are both present, or when CGST and SGST are
	 * both present. IGST present with cess null and no CGST or SGST fails, and the total becomes
	 * 0.
	 */
	private boolean isGstFieldValuesValid(final PurchaseOrders purchaseOrder) {
		return (purchaseOrder.getTotalIgstAmount() != null && purchaseOrder
				.getTotalCessAmount() != null)
				|| (purchaseOrder.getTotalCgstAmount() != null && purchaseOrder
						.getTotalSgstAmount() != null);
	}

	private int getTotalIgstAmount(final PurchaseOrders purchaseOrder) {
		return getDefaultValForNullFields(purchaseOrder.getTotalIgstAmount());
	}

	private int getTotalCessAmount(final PurchaseOrders purchaseOrder) {
		return getDefaultValForNullFields(purchaseOrder.getTotalCessAmount());

	}

	private int getTotalSgstAmount(final PurchaseOrders purchaseOrder) {
		return getDefaultValForNullFields(purchaseOrder.getTotalSgstAmount());
	}

	private int getTotalCgstAmount(final PurchaseOrders purchaseOrder) {
		return getDefaultValForNullFields(purchaseOrder.getTotalCgstAmount());
	}

	private int getTotalAdditionalCessAmount(final PurchaseOrders purchaseOrder) {
		return getDefaultValForNullFields(purchaseOrder
				.getTotalAdditionalCessAmount());
	}

	/**
	 * Turns a null Integer into 0 so the tax getters can be added without unboxing a null.
	 */
	private int getDefaultValForNullFields(final Integer value) {
		return (value == null) ? 0 : value;
	}

	private int getTotalStateCessAmount(final PurchaseOrders purchaseOrder) {
		return getDefaultValForNullFields(purchaseOrder.getTotalStateCessAmount());
	}

	private Double getDefaultValForNullFieldsDouble(final Double value) {
		return (value == null) ? .0 : value;
	}
	/**
	 * Returns the distributor's GSTIN in GST mode, or the TIN otherwise, as text. It returns an
	 * empty string when the value is missing, or when it is "0" or 0. With the flag set, the GSTIN
	 * is prefixed with the gst_in label; the TIN branch never gets a label.
	 */
	private String getTinOrGstinForDistributor(Distributors distributor,
			boolean isTinNoLabelRequired) {
		String tinOrGstinno = "";

		if (PreferenceCache.isGST) {
			// A stored GSTIN of "0" is treated as absent, the same as null.
			if (distributor.getGstin() != null
					&& !distributor.getGstin().equals("0")) {
				tinOrGstinno = String.valueOf((isTinNoLabelRequired ? getResources()
						.getString(R.string.gst_in) + distributor.getGstin()
						: distributor.getGstin()));
			}
		} else {
			// A TIN of 0 is treated as absent, so the display and the edit field stay blank.
			if (distributor.getTin() != null
					&& !(distributor.getTin() == 0)) {
				tinOrGstinno = String
						.valueOf(distributor.getTin());
			}
		}
		return tinOrGstinno;
	}

	/**
	 * The purchase is inter-state when the distributor has a GSTIN longer than one character and
	 * the state code taken from it by SnapCommonUtils.getStateCode differs from the retailer's
	 * stored state code. A missing or too-short GSTIN counts as not inter-state.
	 */
	private boolean isPurchaseOrderInterState(final Distributors distributor) {
		if (distributor.getGstin() != null && !distributor.getGstin().isEmpty()
				&& distributor.getGstin().length() > 1) {
			final String distributorGSTStateCode = SnapCommonUtils
					.getStateCode(distributor.getGstin());
			return !PreferenceCache.retailerStateCode
					.equals(distributorGSTStateCode);
		} else {
			return false;
		}
	}

	/**
	 * Builds a new popup for each tap, fills it with the GST breakdown and shows it below the
	 * tapped view. It is then closed after three seconds by a delayed handler message.
	 */
	private void showGSTDetailsPopup(final PurchaseOrders purchaseOrder,
			final View view, final boolean isPurchaseInterState) {
		final View popUpGstView = LayoutInflater.from(getActivity()).inflate(
				R.layout.po_gst_details, null);
		tooltip = new PopupWindow(getActivity());
		tooltip.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		tooltip.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		tooltip.setOutsideTouchable(true);
		tooltip.setTouchable(true);
		tooltip.setFocusable(true);

		tooltip.setContentView(popUpGstView);
		tooltip.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(android.R.color.transparent)));
		final String gstBreakUpDetail = getGstAmountDetails(purchaseOrder);
		final TextView gstDetailTextView = (TextView) popUpGstView
				.findViewById(R.id.tvGstDetails);
		gstDetailTextView
				.setText(gstBreakUpDetail != null ? gstBreakUpDetail : "");
		if (gstBreakUpDetail != null) {
			// The popup is placed 300 px to the left of the tapped view's left edge and 5 px below
			// it.
			tooltip.showAsDropDown(view, -300, 5);
			// Sends the delayed close message. If the popup is already closed by then, the handler
			// does nothing.
			popupDismissHandler.sendEmptyMessageDelayed(MSG_DISMISS_POPUP, 3000);
		}
	}

	/**
	 * Builds a one-line breakdown with items separated by two spaces. Intra-state orders list
	 * CGST, SGST or UTGST, cess, additional cess and state cess; orders with IGST list IGST, cess,
	 * additional cess and state cess. Null parts show as zero amounts.
	 */
	@NotNull
	private String getGstAmountDetails(final PurchaseOrders purchaseOrder) {
		// The second label reads UTGST or SGST depending on what SnapCommonUtils.isUTGST says
		// about the retailer's state code.
		final String stateCodeDescription = (SnapCommonUtils.isUTGST(
				getActivity(), PreferenceCache.retailerStateCode)) ? getResources()
				.getString(R.string.utgst) : getResources().getString(
				R.string.sgst_text);
		String gstBreakUpDetail;
		// The same null-IGST test as getTotalGstAmountForSelectedPO picks the layout, so the popup
		// and the dialog total follow the same split.
		if (purchaseOrder.getTotalIgstAmount() == null) {
			gstBreakUpDetail = getResources().getString(R.string.cgst)
					+ SnapToolkitTextFormatter.formatPriceText(
							ConverterHelper
									.convertPaisaToRupee(getTotalCgstAmount(purchaseOrder)),
							getActivity())
					+ "  "
					+ stateCodeDescription
					+ SnapToolkitTextFormatter.formatPriceText(
							ConverterHelper
									.convertPaisaToRupee(getTotalSgstAmount(purchaseOrder)),
							getActivity())
					+ "  "
					+ getResources().getString(R.string.cess)
					+ SnapToolkitTextFormatter.formatPriceText(
							ConverterHelper
									.convertPaisaToRupee(getTotalCessAmount(purchaseOrder)),
							getActivity())
					+ "  "
					+ getResources().getString(R.string.additional_cess_text)
					+ SnapToolkitTextFormatter
							.formatPriceText(ConverterHelper
									.convertPaisaToRupee(getTotalAdditionalCessAmount(purchaseOrder)),
									getActivity())
                    + "  "
                    + getResources().getString(R.string.state_cess)
                    + SnapToolkitTextFormatter
                    .formatPriceText(ConverterHelper
                                    .convertPaisaToRupee(String.valueOf(getTotalStateCessAmount(purchaseOrder))),
                            getActivity());

		} else {
			// In the IGST branch no CGST or SGST entries appear, even when those fields hold
			// values.
			gstBreakUpDetail = getResources().getString(R.string.igst)
					+ SnapToolkitTextFormatter
							.formatPriceText(ConverterHelper
									.convertPaisaToRupee(getTotalIgstAmount(purchaseOrder)),
									getActivity())
					+ "  "
					+ getResources().getString(R.string.cess)
					+ SnapToolkitTextFormatter.formatPriceText(
							ConverterHelper
									.convertPaisaToRupee(getTotalCessAmount(purchaseOrder)),
							getActivity())
					+ "  "
					+ getResources().getString(R.string.additional_cess_text)
					+ SnapToolkitTextFormatter
							.formatPriceText(ConverterHelper
									.convertPaisaToRupee(getTotalAdditionalCessAmount(purchaseOrder)),
									getActivity())
                    + "  "
                    + getResources().getString(R.string.state_cess)
                    + SnapToolkitTextFormatter
                    .formatPriceText(ConverterHelper
                                    .convertPaisaToRupee(String.valueOf(getTotalStateCessAmount(purchaseOrder))),
                            getActivity());
		}
		return gstBreakUpDetail;
	}

	public View.OnClickListener dismissAlertClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View arg0) {
			SnapCommonUtils.dismissAlert();
		}

	};

	/**
	 * Bound to the main looper so the popup is dismissed on the UI thread, whichever thread sent
	 * the message.
	 */
	public Handler popupDismissHandler = new Handler(
			Looper.getMainLooper()) {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case MSG_DISMISS_POPUP:
				// The popup may already be closed by an outside touch, so isShowing is checked
				// before dismissing.
				if (tooltip != null && tooltip.isShowing()) {
					tooltip.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Every menu item is passed to the activity by id, and true is returned so no other handler
	 * sees the selection.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		onActionbarNavigationListener.onActionbarNavigation("", item.getItemId());
		return true;
	}

	/**
	 * The due and name header areas both sort the list. The boolean passed picks which column is
	 * sorted.
	 */
	public View.OnClickListener sortClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.lldistributordue:
				doDistributorSort(true);
				break;
			case R.id.lldistributorname:
				doDistributorSort(false);
				break;
			}
		}
	};

	/**
	 * Re-sorts the list from the database, refills the adapter, selects the first row and
	 * refreshes the totals. A tap on one column flips its own direction and resets the other, so
	 * the first tap on due sorts with true and a tap on name right after sorts with false.
	 */
	public void doDistributorSort(final boolean isSortByDue) {
		List<Distributors> customers;
		// Any search text is cleared while the watcher is detached, so clearing it does not start
		// a filter that would overwrite the sorted list.
		if (!etSearchDistributor.getText().toString().trim().isEmpty()) {
			etSearchDistributor.removeTextChangedListener(searchTextWatcher);
			etSearchDistributor.setText("");
			etSearchDistributor.addTextChangedListener(searchTextWatcher);
		}
		// Sorting by due resets the name flag to true, so the next name tap flips it to false.
		// Sorting by name resets the due flag to false.
		if (isSortByDue) {
			isSortByDueDescending = !isSortByDueDescending;
			isSortByNameDescending = true;
			customers = telviniaDB.sortDistributorsByDue(isSortByDueDescending);
		} else {
			isSortByDueDescending = false;
			isSortByNameDescending = !isSortByNameDescending;
			customers = telviniaDB.distributorHelper.sortDistributorByName(isSortByNameDescending);
		}
		// The adapter is cleared and refilled with the whole sorted list, then the total due comes
		// from all distributors in the database.
		totalDueValue = 0;
		distributorAdapter.clear();
		distributorAdapter.addAll(customers);
		distributorAdapter.notifyDataSetChanged();
		totalDueValue = telviniaDB.getDueOfAllDistributors();
		// Selects row 0 through performItemClick, which runs distributorItemClickListener and so
		// refreshes the details, summary and open tab for the first sorted distributor.
		if (distributorAdapter!= null && distributorAdapter.getCount() > 0) {
			distributorAdapter.setLastSelectedItemPosition(0);
			distributorListView.performItemClick(distributorListView
							.getAdapter().getView(
									distributorAdapter
											.getLastSelectedItemPosition(), null, null),
					distributorAdapter.getLastSelectedItemPosition(),
					distributorListView.getAdapter().getItemId(
							distributorAdapter.getLastSelectedItemPosition()));

		}
		refreshTotalDueValueAndDistributors(totalDueValue,
				telviniaDB.distributorHelper.getTotalDistributorsCount());
	}

	/**
	 * Switches between the summary and history panels. It resets the old tab's background, hides
	 * both panels, then shows and highlights the chosen one and remembers it in lastSelectedTab.
	 */
	public View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

            /* Change the appearance of last selected tab */
			lastSelectedTab
					.setBackgroundResource(R.drawable.tab_customer_normal);

            /* Hide all tab layouts before opening the selected tab */
			hideLayouts();

            /* Change the appearance of selected tab */
			switch (v.getId()) {
			case R.id.history_tab:
				historyTab.setBackgroundResource(R.drawable.tab_customer_selected);
				historyLayout.setVisibility(View.VISIBLE);
				lastSelectedTab = historyTab;
				loadPurchaseOrderHistory();
				break;
			case R.id.summary_tab:
				summaryLayout.setVisibility(View.VISIBLE);
				summaryTab.setBackgroundResource(R.drawable.tab_customer_selected);
				summaryLayout.setVisibility(View.VISIBLE);
				lastSelectedTab = summaryTab;
				break;
			}
        }
	};

	/**
	 * Both panels are hidden first so that exactly one is visible after a tab click.
	 */
	private void hideLayouts() {
		historyLayout.setVisibility(View.GONE);
		summaryLayout.setVisibility(View.GONE);

	}

	/**
	 * Shows the details panel and fills in name, phone, labelled TIN or GSTIN, and the current
	 * due, which is read from the database by phone instead of from the passed object.
	 */
	public void refreshDistributorDetails(final Distributors distributor) {
		distributorDetailsLayout.setVisibility(View.VISIBLE);
		distributorNameTextView.setText(distributor.getName());
		distributorNumberTextView.setText(String
				.valueOf(distributor.getPhone()));
		distributorTinTextView.setText(getTinOrGstinForDistributor(distributor,
				true));

		// The due is read from the database each time, so it reflects payments made since the
		// adapter row was loaded.
		distributorCreditTextView
				.setText(SnapToolkitTextFormatter.formatPriceText(ConverterHelper
						.convertPaisaToRupee(telviniaDB.distributorHelper
								.getDistributorDueByPhone(distributor.getPhone())),
						getActivity()));
	}

	/**
	 * Fills the summary panel. It first writes placeholders (NA and zeros), then overwrites them
	 * from the details when present. The two averages are always read for the adapter's selected
	 * distributor, not from the passed details.
	 */
	private void refreshDistributorSummary(final DistributorDetails distributorDetails) {
		// The defaults are written first, so a null details object or a missing date still clears
		// values left over from the previous distributor.
		lastPurchaseTextView.setText(getString(R.string.msg_na));
		lastPaymentAmountTextView.setText(getString(R.string.msg_na));
		lastPaymentDateTextView.setText(getString(R.string.msg_last_paid_na));
		avgNoPurchasesPerMonthTextView
				.setText(SnapToolkitTextFormatter.formatNumberText(0));
		avgPurchaseTextView.setText(SnapToolkitTextFormatter.formatPriceText(0.0F, getActivity()));

		if (distributorDetails != null) {

			if (distributorDetails.getLastPurchaseDate() != null) {
				try {
					final Date currentDate = Calendar.getInstance().getTime();
					final Date purchaseDate = distributorDetails.getLastPurchaseDate();
					// Both dates are rebuilt at midnight from the deprecated Date fields and the
					// whole days between them are shown. A purchase yesterday at any hour shows 1.
					// Any exception leaves the NA placeholder in place.
					final DateTime dtand = new DateTime(currentDate.getYear(),
							currentDate.getMonth() + 1, currentDate.getDate(),
                            0, 0, 0);
					final DateTime dtstart = new DateTime(
							purchaseDate.getYear(), purchaseDate.getMonth() + 1,
							purchaseDate.getDate(), 0,
							0, 0);
					lastPurchaseTextView.setText(SnapToolkitTextFormatter
							.formatNumberText(Days
									.daysBetween(dtstart.withTimeAtStartOfDay(),
											dtand.withTimeAtStartOfDay())
									.getDays()));
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			}
			// The last-paid date is shown only when the last payment amount is non-null and
			// non-zero. The amount is shown whenever a payment date exists, with null shown as 0.
			if (distributorDetails.getLastPaymentDate() != null) {
				if ((distributorDetails.getLastPaymentAmount() != null)
						&& (distributorDetails.getLastPaymentAmount() != 0)) {
					lastPaymentDateTextView
							.setText(getString(R.string.msg_last_paid)
									+ new SimpleDateFormat(
											"dd/MM/yyyy", Locale.US)
											.format(distributorDetails
													.getLastPaymentDate()));
				}
				lastPaymentAmountTextView
						.setText(SnapToolkitTextFormatter.formatPriceText(
								ConverterHelper
										.convertPaisaToRupee((distributorDetails
                                                .getLastPaymentAmount() != null) ? distributorDetails
                                                .getLastPaymentAmount() : 0),
								getActivity()));
			}
		}
		// Average purchases per month come from the database for the selected distributor's phone.
		avgNoPurchasesPerMonthTextView
				.setText(SnapToolkitTextFormatter
						.formatNumberText(telviniaDB.distributorHelper.getAvgNoOfPurchasesPerMonth(distributorAdapter
										.getLastSelectedDistributor()
										.getPhone())));
		// The average purchase is rounded half up to a whole rupee: floor(x + 0.5) turns 123.4
		// into 123 and 123.5 into 124.
		avgPurchaseTextView
				.setText(SnapToolkitTextFormatter.formatPriceText(Math
						.floor(ConverterHelper
								.convertPaisaToRupee((int) telviniaDB.distributorHelper.getAveragePurchasePerMonth(distributorAdapter
												.getLastSelectedDistributor()
												.getPhone()))
								+ 0.5), getActivity()));

	}

	/**
	 * Handles five buttons: start editing, save a new distributor, save an edit, cancel an edit
	 * and cancel a new entry. Each save checks its inputs in a fixed order and stops at the first
	 * failure with a toast.
	 */
	public View.OnClickListener editDistributorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.edit_distributor_button:
				/* Edit distributor */
				getView().findViewById(R.id.distributor_info_relativelayout)
						.setVisibility(View.INVISIBLE);
				getView().findViewById(R.id.distributor_infoedit_relativelayout)
						.setVisibility(View.VISIBLE);
				getView()
						.findViewById(R.id.distributor_infoedit_relativelayout)
						.setBackground(
								getResources()
										.getDrawable(
												R.drawable.customer_edit_layout_border));
				final Distributors distributor = distributorAdapter
						.getLastSelectedDistributor();
				// The edit TIN field gets the same length limit and input type as the
				// new-distributor field: 15 characters of text in GST mode, 11 digits otherwise.
				final InputFilter[] FilterArray = new InputFilter[1];
				if (PreferenceCache.isGST) {
					FilterArray[0] = new InputFilter.LengthFilter(15);
				} else {
					FilterArray[0] = new InputFilter.LengthFilter(11);
				}
				((SoftInputEditText) getActivity().findViewById(
						R.id.distributor_name_edittext)).setText(distributor
						.getName());
				((SoftInputEditText) getActivity().findViewById(
						R.id.distributor_number_edittext))
						.setText(String.valueOf(distributor.getPhone()));
				((SoftInputEditText) getActivity().findViewById(R.id.distributor_landline_number_edittext)).setText(distributor
						.getLandlineNumber() != null ? String.valueOf(distributor
						.getLandlineNumber()) : "");
				((SoftInputEditText) getActivity().findViewById(
						R.id.distributor_tin_edittext))
						.setFilters(FilterArray);
				((SoftInputEditText) getActivity().findViewById(
						R.id.distributor_tin_edittext))
						.setText(getTinOrGstinForDistributor(distributor,
								false));
				((SoftInputEditText) getActivity().findViewById(
						R.id.distributor_tin_edittext))
						.setInputType(PreferenceCache.isGST ? InputType.TYPE_CLASS_TEXT
								: InputType.TYPE_CLASS_NUMBER);

				((SoftInputEditText) getActivity().findViewById(R.id.distributor_email_address_edittext))
						.setText(distributor.getEmail() != null ? distributor.getEmail() : "");
				break;
			// Checks for a new distributor run in this order: mobile, name, TIN or GSTIN, phone
			// not already used, landline if given, email if given. Landline and email may be
			// empty; the name must pass validateName.
			case R.id.new_save_distributor_button:
				final String distributorName = ((SoftInputEditText) getActivity()
						.findViewById(R.id.new_distributor_name_edittext))
						.getText().toString();
				final String mobileNo = ((SoftInputEditText) getActivity()
						.findViewById(R.id.new_distributor_number_edittext))
						.getText().toString();
				final String landLineNo = ((SoftInputEditText) getActivity()
						.findViewById(R.id.new_distributor_landline_number_edittext))
						.getText().toString();
				final String TIN = ((SoftInputEditText) getActivity()
						.findViewById(R.id.new_distributor_tin_edittext))
						.getText().toString();
				final String emailId = ((SoftInputEditText) getActivity()
						.findViewById(R.id.new_distributor_email_address_edittext)).getText().toString();

				// The mobile check comes first because the duplicate test later calls
				// Long.parseLong on the same text.
				if (!ValidationUtils.validateMobileNo(mobileNo)) {
					CustomToast.showCustomToast(getActivity(),
							getString(R.string.dist_msg_validnumber), 0, 4);
				} else if (!ValidationUtils.validateName(distributorName)) {
					CustomToast.showCustomToast(getActivity(),
							getString(R.string.dist_msg_valid_name), 0, 4);
				} else if (!ValidationUtils.validateGSTINOrTIN(TIN)) {
					CustomToast.showCustomToast(getActivity(),
							PreferenceCache.isGST ? getString(R.string.invalid_distributor_gstin_number) : getString(com.telvinia.snaptoolkit.R.string.msg_invalid_tin_no),
									0, 2);
				} else if (telviniaDB.distributorHelper.getDistributor(Long
						.parseLong(mobileNo)) != null) {
					CustomToast.showCustomToast(getActivity(),
							getString(R.string.dist_exists), 0, 4);
				} else if (!landLineNo.isEmpty() && !ValidationUtils.validateLandlineNo(landLineNo)) {
					CustomToast.showCustomToast(getActivity(),
							getString(R.string.msg_valid_landline_number), 0, 4);
                } else if (emailId.length() != 0 && !ValidationUtils.validateEmailID(emailId)) {
					CustomToast.showCustomToast(getActivity(),
							getString(R.string.msg_valid_email), 0, 4);
				} else {
					// On success the new-distributor form is hidden and the info panel shown
					// before saving.
					showAddDistributorLayout();
					SnapCommonUtils.hideSoftKeyboard(getActivity(),
							v.getWindowToken());
					final Distributors distributor1 = new Distributors();

					distributor1.setCreatedAt(new Date());
					distributor1.setIsDisabled(false);
					distributor1.setName(distributorName);
					distributor1.setPhone(Long.parseLong(mobileNo));
					distributor1.setLandlineNumber(landLineNo);
					distributor1.setEmail(emailId);
					// Only one tax id is stored: the GSTIN in GST mode, the TIN otherwise, and the
					// other set to null. An empty field is stored as null, and a TIN is parsed as
					// a long.
					if (PreferenceCache.isGST) {
						distributor1.setGstin(TIN.isEmpty() ? null : TIN);
						distributor1.setTin(null);
					} else {
						distributor1.setGstin(null);
						distributor1.setTin((!TIN.isEmpty()) ? Long
								.parseLong(TIN) : null);
					}

					telviniaDB.distributorHelper.createDistributor(distributor1);
					GoogleAnalyticsTracker.logDistributorEvent(
							"distributor_create",
							distributor1.getPhone(), TAG);
					// The whole list is reloaded so the new distributor shows up. The selected
					// position comes back from the shared saved position.
					loadAllDistributors();
					SnapCommonUtils.hideSoftKeyboard(getActivity(),
							v.getWindowToken());
					CustomToast.showCustomToast(getActivity(), getString(R.string.distributor_created),
							0, 3);

				}
				break;
			// Edit checks run in this order: mobile, phone clash, name if given, TIN or GSTIN,
			// landline if given, email if given. Unlike the create path, a blank name is allowed
			// here.
			case R.id.save_distributor_button:
				/* Save distributor */
				final String distributorNameEdit = ((SoftInputEditText) getActivity()
						.findViewById(R.id.distributor_name_edittext)).getText()
						.toString();
				final String mobileNoEdit = ((SoftInputEditText) getActivity()
						.findViewById(R.id.distributor_number_edittext))
						.getText().toString();
                final String landLineNoEdit = ((SoftInputEditText) getActivity()
						.findViewById(R.id.distributor_landline_number_edittext))
						.getText().toString();
				final String TINEdit = ((SoftInputEditText) getActivity()
						.findViewById(R.id.distributor_tin_edittext)).getText()
						.toString();
				final String emailIdEdit = ((SoftInputEditText) getActivity()
						.findViewById(R.id.distributor_email_address_edittext)).getText().toString();
				// The existing distributor is looked up only for a valid mobile, so parseLong
				// never sees invalid text.
				final Distributors previousDistData = ValidationUtils.validateMobileNo(mobileNoEdit)
						? telviniaDB.distributorHelper.getDistributor(Long
						.parseLong(mobileNoEdit)) : null;
				if (!ValidationUtils.validateMobileNo(mobileNoEdit)) {
					CustomToast.showCustomToast(getActivity(),
							getString(R.string.msg_validnumber),
							0, 4);
				} else if (!String.valueOf(

						(distributorAdapter.getLastSelectedDistributor())
								.getPhone()).equals(mobileNoEdit)
						&& previousDistData != null) {
					// A clash is reported only when the phone was changed and the new number
					// already belongs to someone. Keeping the same number finds this distributor
					// itself and is allowed.
					CustomToast.showCustomToast(getActivity(),
							getString(R.string.number_already_exist),
							0, 4);
				} else if (distributorNameEdit.length() != 0
						&& !ValidationUtils.validateName(distributorNameEdit)) {
					CustomToast.showCustomToast(getActivity(),
							getString(R.string.msg_validname),
							0, 4);
				} else if (!ValidationUtils.validateGSTINOrTIN(TINEdit)) {
					CustomToast.showCustomToast(getActivity(), PreferenceCache.isGST ? getString(R.string.invalid_distributor_gstin_number) : getString(com.telvinia.snaptoolkit.R.string.msg_invalid_tin_no),
							0, 2);
				} else if (!landLineNoEdit.isEmpty() && !ValidationUtils.validateLandlineNo(landLineNoEdit)){
					CustomToast.showCustomToast(getActivity(), getString(R.string.msg_valid_landline_number),
							0, 4);
				} else if (emailIdEdit.length() != 0 && !ValidationUtils.validateEmailID(emailIdEdit)) {
                    CustomToast.showCustomToast(getActivity(), getString(R.string.msg_valid_email),
                            0, 4);
                } else {
					// The adapter's selected object is changed in place and then saved, so the
					// list row shows the new values after notifyDataSetChanged without a reload.
					final Distributors editDistributor = distributorAdapter
							.getLastSelectedDistributor();
					editDistributor.setName(distributorNameEdit);
					editDistributor.setPhone(Long.parseLong(mobileNoEdit));
					editDistributor.setLandlineNumber(landLineNoEdit);
					editDistributor.setEmail(emailIdEdit);
					// Same rule as the create path: exactly one of GSTIN or TIN is kept, and an
					// empty input is stored as null.
					if (PreferenceCache.isGST) {
						editDistributor.setGstin((TINEdit.isEmpty()) ? null
								: TINEdit);
						editDistributor.setTin(null);
					} else {
						editDistributor.setGstin(null);
						editDistributor.setTin((!TINEdit.isEmpty()) ? Long
								.parseLong(TINEdit) : null);
					}
					telviniaDB.distributorHelper.updateDistributor(editDistributor);
					SnapCommonUtils.hideSoftKeyboard(getActivity(),
							v.getWindowToken());
					getView().findViewById(R.id.distributor_info_relativelayout)
							.setVisibility(View.VISIBLE);
					getView()
							.findViewById(R.id.distributor_infoedit_relativelayout)
							.setVisibility(View.INVISIBLE);
					// The details are redrawn from the edited object, and the due is read again
					// from the database by the possibly new phone number.
					refreshDistributorDetails(editDistributor);
					distributorAdapter.notifyDataSetChanged();
				}

				break;
			// Cancel throws away the form input by showing the info panel again. The edit fields
			// are refilled the next time edit is pressed.
			case R.id.cancel_edit_button:

				getView().findViewById(R.id.distributor_info_relativelayout)
						.setVisibility(View.VISIBLE);
				getView().findViewById(R.id.distributor_infoedit_relativelayout)
						.setVisibility(View.INVISIBLE);
				SnapCommonUtils.hideSoftKeyboard(getActivity(),
						v.getWindowToken());
				break;
			// Cancelling a new entry shows the info panel and hides the new-distributor form.
			case R.id.new_cancel_edit_button:
				showAddDistributorLayout();
				SnapCommonUtils.hideSoftKeyboard(getActivity(),
						v.getWindowToken());
				break;
			}

		}

	};

	/**
	 * Shows the info panel and hides both the new-distributor form and the edit panel. The create
	 * and cancel paths use it to leave the new-distributor form.
	 */
	public void showAddDistributorLayout() {
		getView().findViewById(R.id.distributor_info_relativelayout)
				.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.new_distributor_relativelayout)
				.setVisibility(View.GONE);
		getView().findViewById(R.id.distributor_infoedit_relativelayout)
				.setVisibility(View.INVISIBLE);

	}

	/**
	 * Shows filtered results. The saved position is restored when it is still inside the list,
	 * otherwise row 0 is selected; then details, summary, footer totals and the open tab are
	 * refreshed.
	 */
	@Override
	public void onDistributorSearchSuccessful(
			final List<Distributors> distributorList, final int totalDistributorsCount) {
		if (distributorDetailsLayout.getVisibility() != View.VISIBLE) {
			distributorDetailsLayout.setVisibility(View.VISIBLE);
		}
		getView().findViewById(R.id.new_distributor_relativelayout)
				.setVisibility(View.GONE);
		distributorAdapter.clear();
		distributorAdapter.addAll(distributorList);
		// The saved position is a string, so it is parsed here. A stored 5 with 3 results selects
		// row 0.
		if (distributorAdapter.getCount() > Integer
				.parseInt(SnapToolkitConstants.DIST_LIST_SELECTED_POS)) {
			distributorAdapter.setLastSelectedItemPosition(Integer
					.parseInt(SnapToolkitConstants.DIST_LIST_SELECTED_POS));
		} else {
			distributorAdapter.setLastSelectedItemPosition(0);
		}
		distributorAdapter.notifyDataSetChanged();
		refreshDistributorDetails(distributorAdapter.getItem(distributorAdapter
				.getLastSelectedItemPosition()));
		refreshDistributorSummary(telviniaDB.distributorHelper
				.getDistributorDetails(distributorAdapter.getItem(distributorAdapter
								.getLastSelectedItemPosition()).getPhone()));
		// When the total count is larger than the result size, the total due for all distributors
		// is taken from the database. Otherwise each shown row's due is summed by
		// calculateTotalDueValue.
		if (totalDistributorsCount > distributorList.size()) {
			totalDueValue = telviniaDB.getDueOfAllDistributors();
		} else {
			calculateTotalDueValue();
		}
		refreshTotalDueValueAndDistributors(totalDueValue,
				totalDistributorsCount);
		lastSelectedTab.callOnClick();

	}

	/**
	 * Handles an empty search. The list and total due are cleared, the details are hidden, and a
	 * blank new-distributor form opens so the searched distributor can be added.
	 */
	@Override
	public void onDistributorSearchError() {
		totalDueValue = 0;
		distributorAdapter.clear();
		distributorAdapter.notifyDataSetChanged();
		// INVISIBLE keeps the details panel's space in the layout while hiding it.
		if (distributorDetailsLayout.getVisibility() != View.INVISIBLE) {
			distributorDetailsLayout.setVisibility(View.INVISIBLE);
		}
		getView().findViewById(R.id.new_distributor_relativelayout)
				.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.new_distributor_relativelayout)
				.setBackground(
						getResources().getDrawable(
								R.drawable.customer_edit_layout_border));
		((SoftInputEditText) getActivity().findViewById(
		R.id.new_distributor_name_edittext)).setText("");
		((SoftInputEditText) getActivity().findViewById(
		R.id.new_distributor_number_edittext)).setText("");
		((SoftInputEditText) getActivity().findViewById(
		R.id.new_distributor_tin_edittext)).setText("");
		((SoftInputEditText) getActivity().findViewById(R.id.new_distributor_landline_number_edittext)).setText("");
		((SoftInputEditText) getActivity().findViewById(R.id.new_distributor_email_address_edittext)).setText("");
		// The footer count is the adapter count, which is 0 after the clear above.
		CustomToast.showCustomToast(getActivity(), getActivity()
				.getString(R.string.msg_no_distributors), 0, 1);
		refreshTotalDueValueAndDistributors(totalDueValue,
				distributorAdapter.getCount());
	}

	/**
	 * Reloads every distributor from the database, updates the footer totals, and redraws details
	 * and summary for the saved position. With no distributors it only shows a toast and leaves
	 * the adapter as it was.
	 */
	private void loadAllDistributors() {
		final List<Distributors> distributors = telviniaDB.distributorHelper.getAllDistributors();
		totalDueValue = telviniaDB.getDueOfAllDistributors();
		refreshTotalDueValueAndDistributors(totalDueValue,
				telviniaDB.distributorHelper.getTotalDistributorsCount());
		// Totals are drawn before the empty check, so the footer is up to date in both branches.
		if (distributors.isEmpty()) {
			CustomToast.showCustomToast(getActivity(),
					getActivity().getString(R.string.msg_no_distributors), 0, 1);
		} else {
			if (distributorAdapter != null){
				distributorAdapter.clear();
			}
			distributorAdapter.addAll(distributors);
			distributorAdapter.notifyDataSetChanged();
			// The shared saved position is used without a range check.
			distributorAdapter.setLastSelectedItemPosition(Integer
					.parseInt(SnapToolkitConstants.DIST_LIST_SELECTED_POS));
			refreshDistributorDetails(distributorAdapter.getItem(distributorAdapter
					.getLastSelectedItemPosition()));
			refreshDistributorSummary(telviniaDB.distributorHelper
					.getDistributorDetails(distributorAdapter.getItem(
							distributorAdapter.getLastSelectedItemPosition())
							.getPhone()));
		}
	}

	/**
	 * The parameter named totalDueValue shadows the field, so this method only displays the value
	 * passed in. The count is shown as a number and the due goes through convertPaisaToRupee.
	 */
	private void refreshTotalDueValueAndDistributors(final long totalDueValue,
			final long totalNoOfDistributors) {
		((TextView) getView().findViewById(R.id.total_distributors_value_textview))
				.setText(SnapToolkitTextFormatter.formatNumberText(totalNoOfDistributors));
		((TextView) getView().findViewById(R.id.total_credit_value_textview))
				.setText(SnapToolkitTextFormatter.formatPriceText(ConverterHelper
						.convertPaisaToRupee(totalDueValue), getActivity()));
	}

	/**
	 * Clears the payment input and brings the month sentinels back to -1, so the history panel and
	 * month label return to the current month for the newly selected distributor.
	 */
	private void resetDateAndPayment() {
		etPayment.setText("");
		selectedMonth = -1;
		selectedYear = -1;
		setDates();
	}

	/**
	 * Each change of the search text runs the adapter's filter. Results arrive through the search
	 * listener callbacks, not here.
	 */
	public TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(final CharSequence s, final int start,
				final int before, final int count) {
			// Filtering starts while the text is changing, so every keystroke starts a new filter.
			distributorAdapter.getFilter().filter(s);
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start,
				final int count, final int after) {

		}

		@Override
		public void afterTextChanged(final Editable s) {

		}
	};

	/**
	 * Lists the line items of one purchase order in the details dialog: name, quantity in display
	 * units, MRP, discounted purchase price, line total and, when present, the per-unit discount.
	 */
	public class PODetailsAdapter extends ArrayAdapter<PurchaseOrderDetails> {

		private List<PurchaseOrderDetails> mItems;
		private Context mContext;
		private int resourceId;

		public PODetailsAdapter(final Context context, final int textViewResourceId,
				final List<PurchaseOrderDetails> objects) {
			super(context, textViewResourceId, objects);
			mContext = context;
			resourceId = textViewResourceId;
			mItems = objects;
		}

		/**
		 * Spreads the line's split discount over the quantity and takes it off the purchase price.
		 * For PC the quantity counts units; for any other unit it is divided by 1000. Price 10000,
		 * split discount 500, quantity 2500 in a non-PC unit: 500 / 2.5 = 200, giving 9800. The
		 * cast to int truncates.
		 */
		private int getDiscountedPP(final PurchaseOrderDetails purchaseOrderDetail) {
			double quantity = purchaseOrderDetail.getOrderedQuantity();
			if (!purchaseOrderDetail.getUom().equals("PC")) {
				quantity = purchaseOrderDetail.getOrderedQuantity() * 1.0d
						/ 1000.0;
			}
			// A quantity of zero divides by zero in double arithmetic, which gives infinity or NaN
			// before the cast instead of throwing.
			return (int) (purchaseOrderDetail.getPurchasePrice() - (purchaseOrderDetail
					.getBillItemSplitDiscount() * 1.0d / quantity));
		}

		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {

			View rowView = convertView;

            // A recycled row is reused. Every field below is set for each position, so no value
            // from an earlier row stays on screen.
            if (rowView == null) {
                rowView = LayoutInflater.from(mContext).inflate(resourceId,
                        null);
            }

			final PurchaseOrderDetails purchaseOrderDetail = getItem(position);

			final TextView nameTextView = (TextView) rowView
					.findViewById(R.id.po_productname_textview);
			final TextView quantityTextView = (TextView) rowView
					.findViewById(R.id.po_productquantity_textview);
			final TextView mrpTextView = (TextView) rowView
					.findViewById(R.id.po_productmrp_textview);
			final TextView priceTextView = (TextView) rowView
					.findViewById(R.id.po_productpp_textview);
			final TextView totalTextView = (TextView) rowView
					.findViewById(R.id.po_producttotal_textview);
			final TextView discountTextView = (TextView) rowView
					.findViewById(R.id.po_discount_textview);

			// The stored unit string must match a Models.UOM constant exactly, or valueOf throws.
			// The display unit and quantity are then chosen by Models.UOM from the ordered
			// quantity.
			final Models.UOM originalUom = Models.UOM.valueOf(purchaseOrderDetail.getUom());
			final Models.UOM displayUom = Models.UOM.getDisplayUom(originalUom,
					purchaseOrderDetail.getOrderedQuantity());
			final float displayQuantity = Models.UOM.getQuantity(displayUom,
					purchaseOrderDetail.getOrderedQuantity());
			nameTextView.setText(purchaseOrderDetail.getName());
			quantityTextView.setText(String.valueOf(displayQuantity)
					+ displayUom);
			mrpTextView.setText(SnapToolkitTextFormatter.formatPriceText(
					ConverterHelper.convertPaisaToRupee(purchaseOrderDetail
							.getMrp()), getActivity()));
			priceTextView.setText(SnapToolkitTextFormatter.formatPriceText(
					ConverterHelper.convertPaisaToRupee(getDiscountedPP(purchaseOrderDetail)),
					getActivity()));
			// The line total is the stored total minus the split discount, passed through
			// convertPaisaToRupee.
			totalTextView
			.setText(SnapToolkitTextFormatter.formatPriceText(
					ConverterHelper
							.convertPaisaToRupee((purchaseOrderDetail
									.getTotalAmount() - purchaseOrderDetail.getBillItemSplitDiscount())),
							getActivity()));
			// Visibility is set in both branches, so a recycled row that showed a discount hides
			// it for a line without one.
			if (purchaseOrderDetail.getDiscountPP() > 0) {
				discountTextView.setVisibility(View.VISIBLE);
				discountTextView
						.setText(SnapBillingTextFormatter.formatDiscountText(
								ConverterHelper
										.convertPaisaToRupee(purchaseOrderDetail
												.getDiscountPP()),
								getActivity(), true));
			} else {
				discountTextView.setVisibility(View.GONE);
			}

			return rowView;

		}
	}

	/**
	 * Resolves any -1 sentinel to the current month and year, stores the result in the fields, and
	 * shows that month's orders for the selected distributor.
	 */
	private void loadPurchaseOrderHistory() {
		final Calendar cal = Calendar.getInstance();
		orderHistoryListview.setVisibility(View.VISIBLE);
		// The resolved values are written back to the fields, so later reloads and the month
		// picker start from the same month.
		selectedMonth = (selectedMonth == -1) ? cal.get(Calendar.MONTH)
				: selectedMonth;
		selectedYear = (selectedYear == -1) ? cal.get(Calendar.YEAR)
				: selectedYear;
		displayPurchaseOrderList(loadPurchaseOrdersListByDate(selectedMonth,
				selectedYear));
	}

	/**
	 * The history adapter is created once and refilled afterwards. It is set on the list again if
	 * the list has lost it.
	 */
	private void displayPurchaseOrderList(
			final List<PurchaseOrders> purchaseOrders) {
		if (orderHistoryAdapter == null) {
			orderHistoryAdapter = new PurchaseOrderHistoryAdapter(getActivity(),
					telviniaDB, purchaseOrders);
			orderHistoryListview.setAdapter(orderHistoryAdapter);
		} else {
			if (orderHistoryListview.getAdapter() == null) {
				orderHistoryListview.setAdapter(orderHistoryAdapter);
			}
			orderHistoryAdapter.clear();
			orderHistoryAdapter.addAll(purchaseOrders);
			orderHistoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Loads the selected distributor's orders from the first day of the month at 00:00:00 up to
	 * the same point one month later.
	 */
	private List<PurchaseOrders> loadPurchaseOrdersListByDate(
			final int selectedMonth, final int selectedYear) {
		Calendar cal = setMonthData(selectedMonth, selectedYear);
		final Date startDate = new Date(cal.getTimeInMillis());
		// Month 11 plus 1 gives 12, which the lenient Calendar rolls over into January of the next
		// year, so December gets a correct end date.
		cal.set(Calendar.MONTH, selectedMonth + 1);
		final Date endDate = new Date(cal.getTimeInMillis());
		return telviniaDB.distributorHelper.getPurchaseOrderList(
				distributorAdapter.getLastSelectedDistributor().getPhone(),
				startDate, endDate);
	}

	/**
	 * Moves a Calendar to day 1 of the given month and year at 00:00:00. Milliseconds keep the
	 * value Calendar.getInstance gave, so both range ends carry the same milliseconds.
	 */
	private Calendar setMonthData(final int selectedMonth,
			final int selectedYear) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.MONTH, selectedMonth);
		cal.set(Calendar.YEAR, selectedYear);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		return cal;
	}

	/**
	 * Shows the month the history lists: the picked one, or the current month while none is picked.
	 */
	private void setDates() {
		final Calendar cal = Calendar.getInstance();
		final int month = (selectedMonth == -1) ? cal.get(Calendar.MONTH) : selectedMonth;
		final int year = (selectedYear == -1) ? cal.get(Calendar.YEAR) : selectedYear;
		// DateFormatSymbols month names are indexed from 0, like Calendar.MONTH, and follow the
		// default locale.
		tvCurrentMonthText.setText(new DateFormatSymbols().getMonths()[month] + " " + String.valueOf(year));
	}

	/**
	 * Opens the month picker from the month label and hides the soft keyboard.
	 */
	public View.OnClickListener monthOptionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {
			createDialogWithoutDateField().show();
			SnapCommonUtils.hideSoftKeyboard(getActivity(),
					view.getWindowToken());
		}
	};

	/**
	 * Builds a date picker dialog that starts on the chosen month and year. Its range runs from
	 * one year before the distributor was created up to now, and the calendar view is off. Any
	 * exception during setup is swallowed and the dialog is returned as it stands.
	 */
	private Dialog createDialogWithoutDateField() {
		// Day 1 is passed because only month and year matter. The listener reads just year and
		// month.
		final DatePickerDialog dpd = new DatePickerDialog(getActivity(), datePickerListener,
				selectedYear, selectedMonth, 1);
		try {
			// Hide the day spinner through reflection so that only month and year can be picked
			final Field[] declaredFields = dpd.getClass()
					.getDeclaredFields();
			for (final Field field : declaredFields) {
				if (field.getName().equals(
						getString(R.string.datepicker_dialog_spinner))) {
					field.setAccessible(true);
					final Object dateSpinner = field.get(dpd);
					datePicker = (DatePicker) dateSpinner;
					final Field datePickerFields[] = field.getType()
							.getDeclaredFields();
					for (final Field datePickerField : datePickerFields) {
						if (getString(R.string.datepicker_spinner).equals(
								datePickerField.getName())) {
							datePickerField.setAccessible(true);
							final Object dayPickerInstance = datePickerField
									.get(datePicker);
							((View) dayPickerInstance)
									.setVisibility(View.GONE);

						}
					}
				}
			}
			// The creation date is read again from the database by phone, so the range follows the
			// stored record.
			final Calendar cal = Calendar.getInstance();
			cal.setTime(telviniaDB.distributorHelper.getDistributor(distributorAdapter
							.getLastSelectedDistributor().getPhone()).getCreatedAt());
			// Going back one year from creation lets the picker reach the year before the
			// distributor was added.
			cal.add(Calendar.YEAR, -1);
			dpd.getDatePicker().setMinDate(cal.getTimeInMillis());
			dpd.getDatePicker().setMaxDate((new Date()).getTime());
			dpd.getDatePicker().setCalendarViewShown(false);
			dpd.setTitle(getString(R.string.msg_select_month));

		} catch (final Exception ex) {

		}

		// Returned even when reflection or the range setup failed, so the picker still opens
		// without those changes.
		return dpd;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(final DatePicker view, final int year,
				final int monthOfYear, final int dayOfMonth) {
			SnapCommonUtils.hideSoftKeyboard(getActivity(),
					view.getWindowToken());

			// The picked month replaces the sentinels, so reopening the history tab keeps this
			// month until a new distributor is selected.
			selectedYear = year;
			selectedMonth = monthOfYear;
			final List<PurchaseOrders> purchaseOrders = loadPurchaseOrdersListByDate(
					selectedMonth, selectedYear);
			displayPurchaseOrderList(purchaseOrders);
			tvCurrentMonthText.setText(new DateFormatSymbols().getMonths()[selectedMonth]
					+ " "
					+ String.valueOf(selectedYear));
			// Moves the stored DatePicker to day 1 of the picked month without attaching a
			// listener.
			datePicker.init(selectedYear, selectedMonth,
					1, null);
		}
	};

	/**
	 * Handles the make-payment button. It validates the typed amount, converts it with
	 * convertRupeeToPaisa and checks it against the distributor's due. Cash is paid at once;
	 * digital or cheque first opens a dialog for transaction details.
	 */
	public View.OnClickListener paymentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {

			// The text is validated first, because convertRupeeToPaisa runs on the same text right
			// after.
			if (!SnapBillingValidationUtils.isEnteredCashAmountValid(etPayment
					.getText().toString())) {
				CustomToast.showCustomToast(getActivity(), getString(R.string.msg_invalid_amount),
						0, 2);
			} else {
				final DistributorDetails distributorDetails = telviniaDB.distributorHelper
						.getDistributorDetails(distributorAdapter
								.getLastSelectedDistributor().getPhone());
				// The same text is converted again in the transaction dialog on submit, so the
				// amount paid is whatever the field holds then.
				final int paymentAmount = ConverterHelper
						.convertRupeeToPaisa(etPayment.getText().toString());
				// When the amount is refused, the warning dialog has already been shown and only
				// the field is cleared.
				if (isPaymentAmountAllowed(paymentAmount, distributorDetails)) {
					GoogleAnalyticsTracker.logDistributorEvent(
							"distributor_payment",
							distributorDetails.getPhone(), TAG);
					final int selectedPosition = spPaymentOptionSpinner
							.getSelectedItemPosition();
					// Position 1 is digital, 2 is cheque, and any other position falls back to
					// cash.
					InvoiceHelper.PaymentMode paymentMode;
						switch (selectedPosition) {
							case PAYMENT_OPTIONS_DIGITAL:
								paymentMode = InvoiceHelper.PaymentMode.DIGITAL;
								break;
							case PAYMENT_OPTIONS_CHEQUE:
								paymentMode = InvoiceHelper.PaymentMode.CHEQUE;
								break;
							default:
								paymentMode = InvoiceHelper.PaymentMode.CASH;
						}
					// Position 0 pays at once with today's date and no reference or description.
					// Other positions collect those details first.
					if (spPaymentOptionSpinner.getSelectedItemPosition() != 0) {
						showOthersTransactionPopUp(paymentMode);
					} else {
						payDistributor(paymentAmount, null, null, new Date(), paymentMode);
					}
				} else {
					etPayment.setText("");
				}
			}
		}
	};

	/**
	 * Shows a dialog that asks for a transaction number, a description and a date (today by
	 * default) for a non-cash payment. Submit pays and both buttons put the spinner back to cash.
	 * The dialog cannot be cancelled by back or an outside tap.
	 */
	private void showOthersTransactionPopUp(final InvoiceHelper.PaymentMode paymentMode) {
		final View othersTransactionView = LayoutInflater.from(getActivity())
				.inflate(R.layout.dialog_others_payment, null);
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(getActivity());
		final EditText transactionNoEditText = (EditText) othersTransactionView
				.findViewById(R.id.etTransactionNo);
		final EditText transactionDescEditText = (EditText) othersTransactionView
				.findViewById(R.id.etTransactionDesc);
		final EditText transactionDateEditText = (EditText) othersTransactionView
				.findViewById(R.id.etTransactionDate);
		final Calendar c = Calendar.getInstance();
        // With no key listener the date cannot be typed; it changes only through the date picker.
        transactionDateEditText.setKeyListener(null);
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        final long dateInMilli = new Date().getTime();
        transactionDateEditText.setText(sdf.format(dateInMilli));

		// The picker starts on today and writes the chosen day back in dd/MM/yyyy, the same format
		// submit parses.
		final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						final Calendar newDate = Calendar.getInstance();
						newDate.set(year, month, day);
						transactionDateEditText.setText(sdf.format(newDate
								.getTime()));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));

		transactionDateEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				datePickerDialog.getDatePicker().setMinDate(1498847400000L);
				datePickerDialog.show();
				// Returning false lets the touch go on to the EditText as usual after the picker
				// opens.
				return false;
			}
		});


		builder.setPositiveButton(com.telvinia.snaptoolkit.R.string.submit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// When the date text does not parse, the exception is printed and no payment
					// is made, yet the spinner is still reset below.
					payDistributor(ConverterHelper
							.convertRupeeToPaisa(etPayment.getText().toString()),
							transactionNoEditText.getText().toString().trim(),
							transactionDescEditText.getText().toString().trim(),
							sdf.parse(transactionDateEditText.getText().toString().trim()),
							paymentMode);
				} catch (final ParseException e) {
					e.printStackTrace();
				}
				// Putting the spinner back on cash means the next payment is cash unless another
				// mode is picked again.
				resetPaymentModeSettings();
				SnapCommonUtils.hideSoftKeyboard(getActivity(),
						transactionNoEditText.getWindowToken());
				SnapCommonUtils.hideSoftKeyboard(getActivity(),
						transactionDescEditText.getWindowToken());
			}
		});
		// Close records nothing, puts the spinner back on cash and hides the keyboard for both
		// inputs.
		builder.setCancelable(false).setNegativeButton(R.string.close_dialog,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						resetPaymentModeSettings();
						SnapCommonUtils.hideSoftKeyboard(getActivity(),
								transactionNoEditText.getWindowToken());
						SnapCommonUtils.hideSoftKeyboard(getActivity(),
								transactionDescEditText.getWindowToken());
					}
				});
		builder.setView(othersTransactionView);
		builder.show();

	}

    private void resetPaymentModeSettings() {
        spPaymentOptionSpinner.setSelection(PAYMENT_OPTIONS_CASH);
    }

    /**
     * Records a payment for the selected distributor and applies it to the stored details and
     * summary. It then redraws details, summary, footer totals and the open history list, and
     * clears the input.
     */
    private void payDistributor(int paymentAmount, String refNo, String desc, Date paymentDate, final InvoiceHelper.PaymentMode paymentMode) {
        final DistributorDetails distributorDetails = telviniaDB.distributorHelper.getDistributorDetails(distributorAdapter
                .getLastSelectedDistributor().getPhone());
        // The payment record is created before the details object is changed, using the
        // transaction date passed in.
        createDistributorPayment(paymentAmount, refNo, desc, paymentDate, paymentMode);

        // Due goes down and paid goes up by the same amount. Due 5000 and paid 2000 with a payment
        // of 1500 become due 3500 and paid 3500.
        distributorDetails.setAmountDue(distributorDetails.getAmountDue()
                - paymentAmount);
        distributorDetails.setAmountPaid(distributorDetails.getAmountPaid()
                + paymentAmount);
        // The last payment date is set to now, not to the transaction date entered in the dialog.
        distributorDetails.setLastPaymentDate(new Date());
        distributorDetails.setLastPaymentAmount(paymentAmount);
        telviniaDB.distributorHelper.updateDistributorDetails(distributorDetails);
        telviniaDB.distributorHelper.updateDistributorSummary(distributorDetails
                .getPhone(), distributorDetails, 0, paymentAmount, false);
        // The footer total is read again from the database after the updates. The footer count
        // uses the adapter's current row count.
        totalDueValue = telviniaDB.getDueOfAllDistributors();
        refreshDistributorDetails(telviniaDB.distributorHelper.getDistributor(distributorAdapter
                .getLastSelectedDistributor().getPhone()));
        refreshDistributorSummary(distributorDetails);
        refreshTotalDueValueAndDistributors(totalDueValue,
                distributorAdapter.getCount());
        etPayment.setText("");
        distributorAdapter.notifyDataSetChanged();
        SnapCommonUtils.hideSoftKeyboard(getActivity(),
                etPayment.getWindowToken());
        // When the history panel is visible, a click on its tab reloads the list so the new
        // payment shows up.
        if (historyLayout.isShown()) {
            historyTab.callOnClick();
        }
    }

	/**
	 * A payment is allowed only when details exist, the due is above zero, and the amount is not
	 * larger than the due. Each refusal shows a warning. Due 5000 allows 5000 and refuses 5001;
	 * due 0 refuses any amount.
	 */
	private boolean isPaymentAmountAllowed(final int paymentAmount, final DistributorDetails distributorDetails) {
		if (distributorDetails == null) {
			warnRetailerOfExcessPayment(getString(R.string.dist_payment_msg));
			return false;
		}
		// The due-zero warning shows the formatted due. A negative due falls into this branch as
		// well.
		if (distributorDetails.getAmountDue() <= 0) {
			warnRetailerOfExcessPayment(getString(R.string.dist_due_zero,
					SnapToolkitTextFormatter.formatPriceText(ConverterHelper
									.convertPaisaToRupee((distributorDetails
											.getAmountDue())),
							getActivity())));
			return false;
		}

		// Paying exactly the due passes; only amounts above it are refused.
		if (paymentAmount > distributorDetails.getAmountDue()) {
			warnRetailerOfExcessPayment(getString(R.string.dist_excess_payment,
					SnapToolkitTextFormatter.formatPriceText(ConverterHelper
									.convertPaisaToRupee((distributorDetails
											.getAmountDue())),
							getActivity())));
			return false;
		}
		return true;
	}

	/**
	 * Shows a title-less dialog with a transparent background and the given message in black.
	 */
	private void warnRetailerOfExcessPayment(final String message) {
		final Dialog overlay = new Dialog(getActivity());
		final View excesspamentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_dist_excess_payment, null);
		overlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
		overlay.setContentView(excesspamentView);
		overlay.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The dialog cannot be cancelled, so it closes only through its done button.
		overlay.setCancelable(false);

		((TextView) excesspamentView.findViewById(R.id.alert_message_textview))
				.setText(message);
		((TextView) excesspamentView.findViewById(R.id.alert_message_textview))
				.setTextColor(Color.parseColor("#000000"));
		excesspamentView.findViewById(R.id.imgBtnDone).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						overlay.dismiss();
					}
				});
		overlay.show();
	}

	/**
	 * Records the payment for the selected distributor's phone and returns the helper's int
	 * result. The two nulls fill the helper's arguments that follow the payment mode.
	 */
	public int createDistributorPayment(final int paymentAmount, final String transactionNumber,
                                        final String transactionDescription, final Date transactionDate, final InvoiceHelper.PaymentMode paymentMode) {
		final long phoneNumber = distributorAdapter.getLastSelectedDistributor().getPhone();
		return telviniaDB.distributorHelper.processDistributorPayment(phoneNumber, paymentAmount, paymentMode, null, null, transactionNumber, transactionDescription, transactionDate);
	}

	/**
	 * Builds cart key 3 from a saved purchase order so the checkout screen can edit it. It refuses
	 * with a toast and returns null when that cart already holds items. Otherwise it sets the
	 * distributor, one bill item per line whose product is found, and the order's totals and edit
	 * flags.
	 */
	public ShoppingCart setShoppingCartForEdit(final long purchaseOrderId) {
		if (shoppingCartList != null) {
			// Only cart key 3 is checked, and only when the list has entries.
			if(shoppingCartList.size() > 0 && shoppingCartList.get(3).getCartItems() != null && shoppingCartList.get(3).getCartItems().size()>0) {
				CustomToast.showCustomToast(getActivity(),getResources().getString(R.string.cart_not_empty),0,
						2);
				return null;
			}
		}

		// The existing cart object is filled in place, not replaced.
		final ShoppingCart shoppingCart = shoppingCartList.get(3);
		final List<ProductInfo> productInfoList = new ArrayList<ProductInfo>();
		final List<BillItem> billItemList = new ArrayList<BillItem>();
		final PurchaseOrders purchaseOrder = telviniaDB.distributorHelper.getPurchaseOrderByPoID(purchaseOrderId);
		final List<PurchaseOrderDetails> purchaseOrderDetailsList = telviniaDB.distributorHelper.getPurchaseOrderDetailsByPoNumber(purchaseOrderId);
		// An order with distributor phone 0 gets no distributor, items or totals, and the cart is
		// returned unchanged.
		if (purchaseOrder.getDistributorPhone()!=0){
			final Distributors orderDetailDistributor = telviniaDB.distributorHelper.getDistributor(purchaseOrder.getDistributorPhone());
			final DistributorInfo distributorInfo;
			// The distributor is copied into the cart only when it still exists in the database;
			// the items are built either way.
			if (orderDetailDistributor != null) {
				distributorInfo = new DistributorInfo();
				distributorInfo.name = orderDetailDistributor.getName();
				distributorInfo.phone = orderDetailDistributor.getPhone();
				distributorInfo.tin = orderDetailDistributor.getTin();
				distributorInfo.gstin = orderDetailDistributor.getGstin();
				distributorInfo.localDistributor = orderDetailDistributor;
				distributorInfo.email = orderDetailDistributor.getEmail();
				distributorInfo.landlineNumber = orderDetailDistributor.getLandlineNumber();
				shoppingCart.setDistributor(distributorInfo);
			}
			BillItem billItem;
			ProductInfo productInfo;
			// Lines whose product code gives no ProductInfo are skipped, so the rebuilt cart can
			// hold fewer items than the order.
			for (final PurchaseOrderDetails purchaseOrderDetails : purchaseOrderDetailsList) {
				billItem = new BillItem();
				/* Get ProductInfo for the product code */

				productInfo = ProductsHelper.getProductInfo(purchaseOrderDetails.getProductCode());
				if (productInfo != null) {
					/* Get Taxes of Product */
					final TaxRates taxRates = new TaxRates();
					taxRates.cgstRate = (purchaseOrderDetails.getCgstRate()==null)?0d:purchaseOrderDetails.getCgstRate();
					taxRates.sgstRate = (purchaseOrderDetails.getSgstRate()==null)?0d:purchaseOrderDetails.getSgstRate();
					// IGST is taken as CGST plus SGST, so 9 and 9 give 18, and the cart can treat
					// the item as intra- or inter-state.
					taxRates.igstRate = taxRates.cgstRate+taxRates.sgstRate;
					taxRates.cessRate = (purchaseOrderDetails.getCessRate()==null)?0d:purchaseOrderDetails.getCessRate();
					taxRates.additionalCessRate = (purchaseOrderDetails.getAdditionalCessRate()==null)?0d:purchaseOrderDetails.getAdditionalCessRate();
					productInfo.taxRates = taxRates;
					productInfo.hsnCode = purchaseOrderDetails.getHsnCode();
					productInfo.mrp = ConverterHelper.convertRupeeToPaisa(purchaseOrderDetails.getMrp());
					productInfo.packs = telviniaDB.packsHelper.getProductPacksByBarcode(purchaseOrderDetails.getProductCode());
					if ((productInfo.packs == null || productInfo.packs.size() <= 0) && productInfo.productId > 0) {
						List<ProductPacks> productPacksList = telviniaDB.packsHelper.getProductPacks(productInfo, false);
						productInfo.packs = productPacksList;
					}
					if (productInfo.packs != null && !productInfo.packs.isEmpty()){
						ProductPacks productPacks = telviniaDB.packsHelper.getExistingBatch(productInfo.productId,productInfo.mrp , null);
						if (productPacks != null) {
							productInfo.batchId = productPacks.getBatchId();
							if (productPacks.getIsDeleted()) {
								productInfo.batchId = telviniaDB.packsHelper.getExistingBatch(productInfo.productId,productInfo.mrp,null,true).getBatchId();
							}
						}
                    }
					else {
						productInfo.batchId = (productInfo.packs != null && productInfo.packs.size()>0) ? productInfo.packs.get(productInfo.packs.size()-1).getBatchId(): 0;
					}
					// Name, unit and batch are taken from the saved line last, over the values
					// looked up above.
					productInfo.name = purchaseOrderDetails.getName();
					productInfo.uom = Models.UOM.valueOf(purchaseOrderDetails.getUom().toUpperCase(Locale.US));
					productInfo.batchId = purchaseOrderDetails.getBatchId();
					productInfoList.add(productInfo);
					billItem.quantity = purchaseOrderDetails.getOrderedQuantity();
					billItem.product = productInfo;
					billItem.uom = productInfo.uom;
					billItem.purchasePrice = purchaseOrderDetails.getPurchasePrice();
					billItem.mrp = purchaseOrderDetails.getMrp();
					billItem.sellingPrice = productInfo.getSellingPrice(purchaseOrderDetails.getBatchId());
					billItem.name = productInfo.name;
					// Each tax amount is truncated to an int before convertRupeeToPaisa, and a
					// null IGST, CGST or SGST becomes 0.
					billItem.igstAmount = ConverterHelper.convertRupeeToPaisa(((purchaseOrderDetails.getIgstAmount() != null) ? purchaseOrderDetails.getIgstAmount().intValue() : .0));
					billItem.poItemDiscount = purchaseOrderDetails.getBillItemSplitDiscount();
					billItem.cgstAmount = ConverterHelper.convertRupeeToPaisa(((purchaseOrderDetails.getCgstAmount() != null) ? purchaseOrderDetails.getCgstAmount().intValue() : .0));
					billItem.sgstAmount = ConverterHelper.convertRupeeToPaisa(((purchaseOrderDetails.getSgstAmount() != null) ? purchaseOrderDetails.getSgstAmount().intValue() : .0));
					// When the line stored no IGST, it is set to CGST plus SGST. CGST 450 and SGST
					// 450 give IGST 900.
					if (billItem.igstAmount == 0) {
						billItem.igstAmount = billItem.cgstAmount + billItem.sgstAmount;
					}
					billItem.cessAmount = ConverterHelper.convertRupeeToPaisa(purchaseOrderDetails.getCessAmount().intValue());
					billItem.additionalCessAmount = ConverterHelper.convertRupeeToPaisa(purchaseOrderDetails.getAdditionalCessAmount().intValue());
					billItem.newTaxRates = taxRates;
					billItem.hsnCode = purchaseOrderDetails.getHsnCode();
					billItem.setItemsSavingsForPurchasePrice(purchaseOrderDetails.getDiscountPP());
					billItem.nameEdited = true;
					billItemList.add(billItem);
				}
			}

			// Order-level values are copied into the cart and edit mode is switched on with the
			// order id, so checkout saves over this order instead of making a new one.
			shoppingCart.setIsAutoCoupons(true);
			shoppingCart.setTotalCouponAmountBeforeEditBill(ConverterHelper.convertRupeeToPaisa(shoppingCart.getCouponsAmount()));
			shoppingCart.setTotalQty(purchaseOrder.getTotalItems());
			shoppingCart.setIsEditBill(true);
			shoppingCart.setEditedPOId(purchaseOrderId);
			shoppingCart.setDistributorInvoice(purchaseOrder.getDistributorInvoiceNo());
			shoppingCart.setTotalDiscount(ConverterHelper.convertPaisaToRupee(purchaseOrder.getTotalDiscount()));
			shoppingCart.poType = "Telvinia";
			shoppingCart.totalPaid = ConverterHelper.convertRupeeToPaisa(purchaseOrder.getNetAmount());
			shoppingCart.setExcludingVat(purchaseOrder.getIsExclusive());
			shoppingCart.isFGPO = false;
			shoppingCart.setBillItemList(billItemList);
			shoppingCart.setPoEnteredDate(purchaseOrder.getPoRaisedDate());
			shoppingCart.addItemsToCart(productInfoList,true);
		}
		// Returns the filled cart, or the untouched cart when the order had no distributor phone.
		return shoppingCart;
	}

	/**
	 * Sums each shown distributor's due, read from the database by phone. Rows with dues 100, 0
	 * and 250 give 350; an empty adapter gives 0.
	 */
	private void calculateTotalDueValue(){
		totalDueValue = 0;
		for (int i = 0; i < distributorAdapter.getCount(); i++) {
			totalDueValue += telviniaDB.distributorHelper.getDistributorDueByPhone(distributorAdapter.getItem(i).getPhone());
		}
	}

}
