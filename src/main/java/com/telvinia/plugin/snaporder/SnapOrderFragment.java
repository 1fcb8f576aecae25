/*
 * Lists a store's orders in four tabs (new, processing, delivered, cancelled) and acts on single
 * orders from row callbacks. Pages of ten orders are fetched on background tasks and appended to
 * ordersList, the same list the adapter displays. Viewing an order fetches its details and shows a
 * dialog. Accepting an order fetches its details, builds product, quantity and unit lists, and
 * hands them to an empty billing cart slot of the host activity. Rejecting asks for a reason and
 * sends a cancel request, and delivering starts a status task and updates the local invoice once
 * it succeeds. Setup order matters: onAttach sets the context, onCreateView creates the API
 * objects and reads the host's carts, and onActivityCreated builds the list before loading the
 * first tab.
 */
package com.telvinia.plugin.snaporder;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.plugin.snaporder.dto.ProcessOrderDTO;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.asynctaskV2.GetSnaporderStoreId;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row actions from the adapter, clicks on the four tab headers, and success or error
 * results from tasks started with a task code.
 */
public class SnapOrderFragment extends Fragment implements SnapOrderAdapter.OnOrderActionListener, View.OnClickListener,
		OnQueryCompleteListener {

	private static final String TAG = "[SnapOrderFragment]";
	private Context mContext;
	private View mView;
	public RecyclerView myOrderLists;
	public SnapOrderAdapter snapOrderAdapter;
	private RelativeLayout newOrderTab, processOrderTab, deliveredOrderTab, cancelledOrderTab;
	/**
	 * Each tab switch replaces this with a new list and gives it to the adapter; each loaded page
	 * is appended to it, and rows are removed from it by index on cancel and deliver.
	 */
	private List<SnapOrderEntity> ordersList;
	private SnapOrderTasks snapOrderTasks = null;
	private MoveToCartOrder moveToCartOrder = null;
	private ViewOrderDetails viewOrderDetails = null;
	private CancelOrder cancelOrder = null;
	private LoadOrderLists loadOrderLists = null;
	/**
	 * Task code for order status tasks; onTaskSuccess and onTaskError use it to tell their results
	 * apart from the store id lookup.
	 */
	private final int SNAPORDER_TASKCODE = 17;
	/**
	 * firstNode and lastNode are the paging offsets sent with each list request; both move forward
	 * by 10 per page and go back to 0 and 10 on a tab switch. orderStatusId (1 to 4) is the status
	 * filter sent with each list request.
	 */
	private int firstNode = 0, lastNode = 10, orderStatusId = 1;
	/**
	 * True while no page request is pending; the scroll listener sets it false before asking for
	 * more, and LoadOrderLists.onPostExecute sets it back to true.
	 */
	private boolean loading = true;
	/**
	 * Holds 0 until a tab is loaded, then 1 to 4 in step with orderStatusId; it is passed to the
	 * adapter with each list.
	 */
	private int isSelectedTab = 0;
	public int visibleItemCount, totalItemCount, pastVisiblesItems;
	/**
	 * Labels chosen when the details dialog is built; the button handlers read them back to decide
	 * what to do.
	 */
	public String dialogTitlePositiveButton = null, dialogTitleNegativeButton = null;
	private ProgressDialog progressDialog = null;
	public ProgressBar progressBar;
	public TextView noOrdersFound;
	private OnActionbarNavigationListener onActionbarNavigationListener;
	/**
	 * The host activity's billing carts; the code here looks at keys 0, 1 and 2 only.
	 */
	private SparseArray<ShoppingCart> shoppingCartList;
	/**
	 * True from the moment an accepted order starts loading until moving it to a cart ends. While
	 * it is set, view and cancel requests are ignored.
	 */
	private boolean isProcessingOrder = false;
	private OnQueryCompleteListener onQueryCompleteListener;
	private GetSnaporderStoreId getSnaporderStoreId;
	private SnapOrderAPI snapOrderAPI;
	private com.telvinia.v2.sync.SnapOrderAPI snapOrderSyncAPI;
	private TelviniaDB telviniaDB;
	/**
	 * Task code passed to GetSnaporderStoreId, so that its result loads the new-orders tab.
	 */
	private final Integer GET_SNAP_ORDER_STORE_ID = 1001;
	/**
	 * A value of 0 means no store id is stored yet, and it must be fetched before orders can be
	 * listed.
	 */
	private long soStoreId;

	/**
	 * Gives the fragment an empty argument bundle, so getArguments() does not return null.
	 */
	public SnapOrderFragment() {
		setArguments(new Bundle());
	}

	@Override
	public void onAcceptOrder(final Long storeId, final Long shoppingCartId, String orderNumber, String status) {
		// Asks for confirmation first. Only the positive button starts MoveToCartOrder, with the
		// store id and cart id as strings, after cancelling any earlier run.
		SnapCommonUtils.showAlert(mContext, getActivity().getString(R.string.so_dialog_title),
				getActivity().getString(R.string.so_dialog_msg_add_to_cart), new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						// Set before the task starts so that views and cancels stay blocked until
						// the task finishes.
						isProcessingOrder = true;
						clearAsyncTask(moveToCartOrder);
						moveToCartOrder = new MoveToCartOrder();
						moveToCartOrder.execute(String.valueOf(storeId), String.valueOf(shoppingCartId));
						SnapCommonUtils.dismissAlert();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						SnapCommonUtils.dismissAlert();
					}
				}, false);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shows the action bar and sets the snap order header layout on it. On Bewo devices the
		// header set just before is replaced by the Bewo layout.
		ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null && !actionBar.isShowing()) {
			actionBar.show();
		}
		setHasOptionsMenu(true);
		if (actionBar != null) {
			actionBar.setCustomView(R.layout.snaporder_header);
		}
		if (SnapBillingUtilsV2.isBewoDevice(mContext)) {
			actionBar.setCustomView(R.layout.snaporder_header_bewo);
		}
		SnapBillingUtilsV2.iconStatus(getActivity());
		onQueryCompleteListener = this;
		telviniaDB = TelviniaDB.getInstance(mContext, false);
		// The four tabs, the progress bar and the empty-list text are looked up through the
		// activity, not through mView.
		newOrderTab = (RelativeLayout) getActivity().findViewById(R.id.new_order_layout);
		newOrderTab.setOnClickListener(this);
		processOrderTab = (RelativeLayout) getActivity().findViewById(R.id.process_order_layout);
		processOrderTab.setOnClickListener(this);
		deliveredOrderTab = (RelativeLayout) getActivity().findViewById(R.id.delivered_order_layout);
		deliveredOrderTab.setOnClickListener(this);
		cancelledOrderTab = (RelativeLayout) getActivity().findViewById(R.id.cancelled_order_layout);
		cancelledOrderTab.setOnClickListener(this);
		progressBar = (ProgressBar) getActivity().findViewById(R.id.so_progress_bar);
		noOrdersFound = (TextView) getActivity().findViewById(R.id.no_data_found);
		// Must run before any tab load, because each loadXTab method calls the adapter that this
		// creates.
		loadInitialSetupView();
		soStoreId = SnapSharedUtils.getSnapOrderStoreID(mContext);
		// With a stored store id the new orders load at once. Otherwise GetSnaporderStoreId runs
		// first, with the sync API created in onCreateView, and onTaskSuccess loads the tab when
		// it returns.
		if (soStoreId != 0)
			loadNewOrderTab();
		else {
			clearAsyncTask(getSnaporderStoreId);
			getSnaporderStoreId = new GetSnaporderStoreId(getActivity(), snapOrderSyncAPI, onQueryCompleteListener,
					GET_SNAP_ORDER_STORE_ID);
			getSnaporderStoreId.execute();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must implement OnActionbarNavigationListener. If the cast fails, a
		// ClassCastException is thrown with the activity's text in the message.
		super.onAttach(activity);
		try {
			onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
			mContext = activity;
		} catch (Exception e) {
			throw new ClassCastException("activity " + activity.toString() + getString(R.string.exc_implementnavigation));
		}
	}

	@Override
	public void onClick(final View view) {

		// Each tab click resets paging and reloads that tab from its first page.
		switch (view.getId()) {
			case R.id.new_order_layout:
				loadNewOrderTab();
				break;
			case R.id.process_order_layout:
				loadProcessOrderTab();
				break;
			case R.id.delivered_order_layout:
				loadDeliveredOrderTab();
				break;
			case R.id.cancelled_order_layout:
				loadCancelledOrderTab();
				break;
			default:
				//do nothing.
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Hides the item with this id in the menu this fragment receives.
		MenuItem itemMessage = menu.findItem(R.id.snaporder_menuitem);
		itemMessage.setVisible(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		GoogleAnalyticsTracker.fragmentLoaded("Snaporder Fragment", getActivity());
		mView = inflater.inflate(R.layout.fragment_snaporder, container, false);
		// Both API objects are created here, before onActivityCreated uses them.
		snapOrderAPI = new SnapOrderAPI();
		snapOrderSyncAPI = new com.telvinia.v2.sync.SnapOrderAPI();
		// The host is cast to BillingActivity, so this fragment only works inside that activity;
		// the cart list read here is also used later when an order is moved to a cart.
		shoppingCartList = ((BillingActivity) getActivity()).getShoppingCartList();
		return mView;
	}

	@Override
	public void onDeliveredOrder(Long storeId, final Long shoppingCartId,
	                             final int position) {

		SnapCommonUtils.showAlert(mContext, getActivity().getString(R.string.so_dialog_title),
				getActivity().getString(R.string.so_dialog_msg_mark_as_delivered), new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						// The delivered request needs only the cart id, under "id", which is the
						// key markAsDelivered reads. The row position is passed along as a string
						// so that row can be removed.
						final JSONObject orderDetailsJsonObject = new JSONObject();
						try {
							orderDetailsJsonObject.put("id", shoppingCartId);
							markAsDelivered(orderDetailsJsonObject, String.valueOf(position));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						SnapCommonUtils.dismissAlert();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						SnapCommonUtils.dismissAlert();
					}
				}, false);

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Every menu item id is forwarded to the host with an empty title, and the event is always
		// reported as handled.
		onActionbarNavigationListener.onActionbarNavigation("", item.getItemId());
		return true;
	}

	@Override
	public void onRejectOrder(Long storeId, Long shoppingCartId, String orderNumber, String status, final int position) {
		// Cancelling is refused while an accepted order is still being moved to a cart.
		if (isProcessingOrder) {
			return;
		}
		boolean isShoppingCartPresent = false;
		// With no cart list nothing happens at all. Otherwise cart slots 0 to 2 are checked; if
		// one already holds this order, a toast is shown instead of the cancel dialog.
		if (shoppingCartList != null) {
			for (int i = 0; i < 3; i++) {
				final ShoppingCart shoppingCartLocal = shoppingCartList.get(i);
				if (shoppingCartLocal != null) {
					if (shoppingCartId != null && shoppingCartId.equals(shoppingCartLocal.getSnapOrderShoppingCartId())) {
						isShoppingCartPresent = true;
						CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_cart_already_populated), Toast.LENGTH_SHORT, 1);
						break;
					}
				}
			}
			if (!isShoppingCartPresent) {
				showCancelAlert(storeId, shoppingCartId, orderNumber, status, position);
			}
		}
	}

	@Override
	public void onTaskError(String errorMessage, final int taskCode) {
		// The order status branch posts its toast to the UI thread and dismisses the progress
		// dialog opened by markAsDelivered. A failed store id lookup only shows the error message
		// it returned.
		if (taskCode == SNAPORDER_TASKCODE) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_api_failed), Toast.LENGTH_SHORT, 2);
					}
				});
			}
			stopProgressDialog();
		} else if (taskCode == GET_SNAP_ORDER_STORE_ID) {
			CustomToast.showCustomToast(mContext, errorMessage, Toast.LENGTH_SHORT, 2);
		}
	}

	@Override
	public void onTaskSuccess(Object result, final int taskCode) {
		// The result is a map with "taskName" and "shoppingCartID". A "Delivered" result marks the
		// local invoice for that cart as delivered, shows a toast and closes the progress dialog;
		// a store id result loads the new-orders tab.
		if (taskCode == SNAPORDER_TASKCODE) {
			// An accepted order's "Processing" has nothing to mark here.
			if ("Processing".equals(((Map) result).get("taskName"))) {
				return;
			}
			final String shoppingCartID = (String) ((Map) result).get("shoppingCartID");
			// The cart id comes back as a string; Long.valueOf throws NumberFormatException if it
			// is not numeric.
			telviniaDB.invoiceHelper.updateInvoiceAsDeliveredForSnapOrder(Long.valueOf(shoppingCartID));
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_moved_to_delivered_txt), Toast.LENGTH_SHORT, 3);
					}
				});
			}
			stopProgressDialog();
		} else if (taskCode == GET_SNAP_ORDER_STORE_ID) {
			loadNewOrderTab();
		}
	}

	@Override
	public void onViewOrder(Long storeId, Long shoppingCartId, String orderNumber, String status, final int position) {
		// Ignored while an accepted order is being moved to a cart. The position travels with the
		// task so the details dialog can later remove the right row.
		if (isProcessingOrder) {
			return;
		}
		clearAsyncTask(viewOrderDetails);
		viewOrderDetails = new ViewOrderDetails();
		viewOrderDetails.execute(String.valueOf(storeId), String.valueOf(shoppingCartId), String.valueOf(position));
	}

	/**
	 * Builds the JSON body for the cancel request, e.g. status "4" and reason "out of stock" give
	 * {"status":"4","cancelReason":"out of stock"}.
	 */
	private RequestBody cancelOrderParams(String status, String rejectReason) {
		Map<String, String> jsonParams = new HashMap<>();
		jsonParams.put("status", status);
		jsonParams.put("cancelReason", rejectReason);
		return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject
				(jsonParams)).toString());
	}

	@SuppressLint("StaticFieldLeak")
	public class CancelOrder extends AsyncTask<String, Void, String> {
		private CancelOrder() {
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// The progress dialog opened here is closed in onPostExecute, whatever the request's
			// outcome.
			showProgressDialog();
		}

		@Override
		public String doInBackground(String... args) {
			try {
				long storeId = Long.parseLong(args[0]);
				long shoppingCartId = Long.parseLong(args[1]);
				String cancelReason = args[2];
				final int position = Integer.parseInt(args[3]);
				if (SnapOrderUtils.isNetworkAvailable(mContext)) {
					// Status "4" is the same value the cancelled tab uses as its filter.
					ResponseBody responseBody = snapOrderAPI.cancelOrder(storeId, shoppingCartId, cancelOrderParams("4", cancelReason));
					if (responseBody != null) {
						String responseString = responseBody.string();
						JSONObject jObj = new JSONObject(responseString);
						String status = jObj.getString("status");
						// Only a "Success" status, in any case, removes the row. Any other status
						// leaves the list as it is, and only the progress dialog is closed.
						if (status.equalsIgnoreCase("Success")) {
							if (getActivity() != null) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The list and adapter are changed on the UI thread.
										// position is the row index from when the dialog was
										// opened, and the range notify renumbers the rows after
										// it.
										ordersList.remove(position);
										snapOrderAdapter.notifyItemRemoved(position);
										snapOrderAdapter.notifyItemRangeChanged(position, ordersList.size());
										CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_cancel_order_txt), Toast.LENGTH_SHORT, 3);
									}
								});
							}
						}
					}
				} else {
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
							}
						});
					}
				}
			} catch (UnknownHostException e) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
						}
					});
				}
				e.printStackTrace();
			} catch (final IOException | JSONException e) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_error_msg), Toast.LENGTH_SHORT, 2);
						}
					});
				}
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			// AsyncTask calls onPostExecute only if the task was not cancelled; a task cancelled
			// by clearAsyncTask leaves the dialog to the next call of stopProgressDialog.
			stopProgressDialog();
		}
	}

	/**
	 * Runs on the UI thread and places the order in the first empty cart among slots 0 to 2,
	 * unless one of them already holds this order.
	 */
	private void navigateToShoppingCart(ArrayList<Models.ProductInfo> itemsToInsert, List<Float> quantity, List<String> units, JSONObject customerJsonObject, Long snapOrderShoppingCartId, double redeemedAmount) {
		if (getActivity() != null) {
			if (shoppingCartList != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						boolean isShoppingCartPresent = false;
						boolean shortBillList = false;
						// First pass: if any slot already holds this order, a toast is shown and
						// nothing is added.
						for (int i = 0; i < 3; i++) {
							ShoppingCart shoppingCartLocal = shoppingCartList.get(i);
							if (shoppingCartLocal != null) {
								if (snapOrderShoppingCartId != null && snapOrderShoppingCartId.equals(shoppingCartLocal.getSnapOrderShoppingCartId())) {
									isShoppingCartPresent = true;
									CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_cart_already_populated), Toast.LENGTH_SHORT, 1);
									break;
								}
							}
						}
						if (!isShoppingCartPresent) {
							// Second pass: the first slot whose item list exists and is empty gets
							// the order. For example, if slot 0 holds three items and slot 1 is
							// empty, slot 1 is used, and shortBillList stays false because the
							// break skips the assignment below.
							for (int i = 0; i < 3; i++) {
								ShoppingCart billItems = shoppingCartList.get(i);
								if (billItems != null) {
									LongSparseArray<Models.BillItem> longSparseBillItemInfoList = billItems.getCartItems();
									if (longSparseBillItemInfoList != null && longSparseBillItemInfoList.size() == 0) {
										shortBillList = false;
										// The partner is told the accepted order is being processed.
										ProcessOrderDTO processOrder = new ProcessOrderDTO();
										processOrder.setOrderShoppingCartId(snapOrderShoppingCartId);
										clearAsyncTask(snapOrderTasks);
										// The partner is told the order is being processed;
										// onTaskSuccess ignores this task's "Processing" result.
										snapOrderTasks = new SnapOrderTasks(getActivity().getApplicationContext(), processOrder, "Processing", SNAPORDER_TASKCODE, SnapOrderFragment.this);
										snapOrderTasks.execute();
										((BillingActivity) getActivity()).onSnapOrderProcessOrder(i, itemsToInsert, quantity, units, customerJsonObject, snapOrderShoppingCartId, redeemedAmount);
										break;
									}
								}
								shortBillList = true;
							}
						}
						// True only when none of the three slots had an existing, empty item list.
						if (shortBillList) {
							CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_cart_not_available_msg), Toast.LENGTH_SHORT, 4);
						}
					}
				});
			} else {
				CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_error_msg), Toast.LENGTH_SHORT, 2);
			}
		}
	}

	private void markAsDelivered(JSONObject orderDataObject, String cardPosition) {
		// The dialog opened here is closed by onTaskSuccess or onTaskError once the Delivered task
		// reports back.
		showProgressDialog();
		if (orderDataObject != null) {
			try {
				if (orderDataObject.length() > 0) {
					ProcessOrderDTO processOrder;
					processOrder = new ProcessOrderDTO();
					long orderShoppingCartId = orderDataObject.getLong("id");
					processOrder.setOrderShoppingCartId(orderShoppingCartId);
					clearAsyncTask(snapOrderTasks);
					snapOrderTasks = new SnapOrderTasks(getActivity().getApplicationContext(), processOrder, "Delivered", SNAPORDER_TASKCODE, this);
					snapOrderTasks.execute();
					// The row is removed as soon as the task starts, without waiting for its
					// result; cardPosition must be a numeric string.
					int i = Integer.parseInt(cardPosition);
					ordersList.remove(i);
					snapOrderAdapter.notifyItemRemoved(i);
					snapOrderAdapter.notifyItemRangeChanged(i, ordersList.size());
				}
			} catch (final JSONException e) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_error_msg), Toast.LENGTH_SHORT, 2);
						}
					});
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns order details JSON into a customer object and index-aligned product, quantity and unit
	 * lists, then moves them to a cart. It is called from MoveToCartOrder's background thread and
	 * from the details dialog's button.
	 */
	private void moveToCart(JSONObject orderDataObject) {
		showProgressDialog();
		ArrayList<Models.ProductInfo> itemsToInsert = new ArrayList<>();
		JSONArray productsList = null;
		List<Float> quantity = new ArrayList<>();
		List<String> units = new ArrayList<>();
		JSONObject customerJsonObject = new JSONObject();
		// JSON errors are kept here rather than thrown, so that every failure goes through the
		// single cleanup branch below.
		JSONException parseError = null;
		Long snapOrderShoppingCartId = null;
		double redeemedAmount = 0.00D;
		if (orderDataObject != null) {
			try {
				if (orderDataObject.length() > 0) {
					snapOrderShoppingCartId = orderDataObject.getLong("id");
					String firstName = orderDataObject.getString("firstname");
					String lastName = orderDataObject.getString("lastname");

					// The full name is "first last", unless the two match ignoring case, in which
					// case the first name alone is used.
					if (!firstName.equalsIgnoreCase(lastName))
						firstName = firstName + " " + lastName;

					String deliveryMode = orderDataObject.getString("delivery_mode");
					String address = "";
					// An address is built only for delivery orders, as "street, city, pin"; other
					// delivery modes keep an empty address.
					if (deliveryMode.equalsIgnoreCase("delivery")) {
						JSONObject addressObj = orderDataObject.getJSONObject("address");
						String street = addressObj.getString("street");
						String city = addressObj.getString("city");
						String pin = addressObj.getString("pin");
						address = street + ", " + city + ", " + pin;
					}
					customerJsonObject.put("name", firstName);
					customerJsonObject.put("number", orderDataObject.getString("phone"));
					customerJsonObject.put("email", orderDataObject.getString("email"));
					customerJsonObject.put("address", address);
					productsList = orderDataObject.getJSONArray("products");
					for (int i = 0; i < productsList.length(); i++) {
						JSONObject product = productsList.getJSONObject(i);
						String barcode = product.getString("barcode");

						// A barcode such as "snaplocal0042" keeps only its digits, "0042", which
						// Long.valueOf reads as 42. The barcode has to be numeric at this point.
						if (barcode != null && !barcode.equals("") && barcode.startsWith("snaplocal"))
							barcode = barcode.replaceAll("[^0-9]", "");

						Models.ProductInfo productInfo = ProductsHelper.getProductInfo(Long.valueOf(barcode), false, false);
						float qty = Float.parseFloat(product.getString("qty"));
						String unit = product.getString("units");
						String batchIdStr = product.getString("batch_id");
						try {
							// The text "null" stands for batch 0; any other value must parse as a
							// long.
							long batchId = Long.parseLong(batchIdStr.equals("null") ? "0" : product.getString("batch_id"));
							productInfo.batchId = batchId;
							productInfo.packs = telviniaDB.packsHelper.getBatchById(batchId, false, false);
							// A product whose batch has no packs is skipped, so none of the three
							// lists gets an entry for it and they stay aligned by index.
							if (productInfo.packs != null && productInfo.packs.size() > 0) {
								telviniaDB.packsHelper.detach(productInfo.packs.get(0));
								productInfo.mrp = productInfo.packs.get(0).getMrp();
								Products product_table = telviniaDB.productsHelper.getProductByBarcode(Long.parseLong(barcode));
								Integer discountVal = 0;
								if (product_table != null)
									discountVal = product_table.getDiscountValue();
								// The price from the order plus the product's stored discount
								// becomes the sale price of the first pack.
								double price = product.getDouble("price");
								double discount = discountVal != null ? ToolkitV2.ConverterHelper.convertPaisaToRupee(discountVal) : 0.0D;
								price = (price + discount);
								// Only the letters of the unit are kept, in upper case: "500 gm"
								// gives "GM". For GM or ML units the price is multiplied by 1000;
								// for example 0.05 with no discount becomes 50.0 before it is
								// converted.
								String unitCode = unit.replaceAll("[^A-Za-z]", "").toUpperCase();
								if (unitCode.equalsIgnoreCase("GM") || unitCode.equalsIgnoreCase("ML"))
									price = (price * 1000.0D);
								productInfo.packs.get(0).setSalePrice1(ToolkitV2.ConverterHelper.convertRupeeToPaisa(price));
								itemsToInsert.add(productInfo);
								quantity.add(qty);
								units.add(unit);
							}
						} catch (JSONException e) {
							parseError = e;
							break;
						}
					}
					if (parseError == null) {
						try {
							double finalPayable = Double.parseDouble(orderDataObject.getString("ordered_total_price"));
							double paybleAmount = Double.parseDouble(orderDataObject.getString("total_price"));
							// Redeemed amount = ordered total minus payable total, rounded up:
							// 250.00 and 237.40 give 12.6, then 13.0.
							redeemedAmount = new BigDecimal(finalPayable).subtract(new BigDecimal(paybleAmount)).doubleValue();
							redeemedAmount = Math.ceil(redeemedAmount);
						} catch (JSONException e) {
							parseError = e;
						}
					}
				}
			} catch (JSONException e) {
				parseError = e;
			}
		}
		// On any JSON error the progress dialog and the processing flag are cleared, and an error
		// toast is shown.
		if (parseError != null) {
			stopProgressDialog();
			isProcessingOrder = false;
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_error_msg), Toast.LENGTH_SHORT, 2);
					}
				});
			}
			parseError.printStackTrace();
		}
		else {
			if (getActivity() != null) {
				stopProgressDialog();
				// The flag is cleared before the cart hand-off. If no product had a pack, the
				// product missing toast is shown instead.
				isProcessingOrder = false;
					if (itemsToInsert.size() > 0)
						navigateToShoppingCart(itemsToInsert, quantity, units, customerJsonObject, snapOrderShoppingCartId, redeemedAmount);
					else {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_product_missing), Toast.LENGTH_SHORT, 2);
							}
						});
					}
			}
		}
	}


	@SuppressLint("StaticFieldLeak")
	public class MoveToCartOrder extends AsyncTask<String, Void, String> {
		private MoveToCartOrder() {
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			// Clears the flag on the paths where moveToCart never runs, such as no network or a
			// failed request.
			isProcessingOrder = false;
		}

		@Override
		public String doInBackground(String... args) {
			try {
				long storeId = Long.parseLong(args[0]);
				long shoppingCartId = Long.parseLong(args[1]);
				if (SnapOrderUtils.isNetworkAvailable(mContext)) {
					ResponseBody responseBody = snapOrderAPI.getOrderDetails(storeId, shoppingCartId);
					if (responseBody != null) {
						String responseString = responseBody.string();
						JSONObject jObj = new JSONObject(responseString);
						moveToCart(jObj);
						Log.d(TAG, "Order details " + jObj.toString());
					}
				} else {
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
							}
						});
					}
				}
			} catch (final UnknownHostException e) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
						}
					});
				}
				e.printStackTrace();
			} catch (final IOException | JSONException e) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_error_msg), Toast.LENGTH_SHORT, 2);
						}
					});
				}
				e.printStackTrace();
			}
			return null;
		}
	}

	@SuppressLint("StaticFieldLeak")
	public class ViewOrderDetails extends AsyncTask<String, Void, String> {
		private ViewOrderDetails() {
		}

		@Override
		public String doInBackground(String... args) {
			try {
				long storeId = Long.parseLong(args[0]);
				long shoppingCartId = Long.parseLong(args[1]);
				String cardPosition = args[2];
				if (SnapOrderUtils.isNetworkAvailable(mContext)) {
					ResponseBody responseBody = snapOrderAPI.getOrderDetails(storeId, shoppingCartId);
					if (responseBody != null) {
						String responseString = responseBody.string();
						JSONObject jObj = new JSONObject(responseString);
						showsOrderDetailsDialog(jObj, cardPosition);
						Log.d(TAG, "Order details " + jObj.toString());
					}
				} else {
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
							}
						});
					}
				}
			} catch (final UnknownHostException e) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
						}
					});
				}
				e.printStackTrace();
			} catch (final IOException | JSONException e) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_error_msg), Toast.LENGTH_SHORT, 2);
						}
					});
				}
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Cancels a previous run, interrupting it if it is still running. A null or already cancelled
	 * task is left alone, so each task field has at most one live run that was started here.
	 */
	private static void clearAsyncTask(final AsyncTask<?, ?, ?> asyncTask) {
		if (null != asyncTask && !asyncTask.isCancelled()) {
			asyncTask.cancel(true);
		}
	}

	/**
	 * Creates the list, its scroll paging and the adapter. The adapter holds the same ordersList
	 * object until a tab switch hands it a new one.
	 */
	private void loadInitialSetupView() {
		ordersList = new ArrayList<>();
		final LinearLayoutManager linearLayoutManager;
		linearLayoutManager = new LinearLayoutManager(getActivity());
		myOrderLists = (RecyclerView) mView.findViewById(R.id.order_lists);
		myOrderLists.setHasFixedSize(true);
		myOrderLists.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only downward scrolls are checked. With 10 rows, 6 visible and the first visible
				// at index 4, 6 + 4 >= 10, so the next page is requested once and loading blocks
				// repeats until it arrives.
				if (dy > 0) {
					visibleItemCount = linearLayoutManager.getChildCount();
					totalItemCount = linearLayoutManager.getItemCount();
					pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
					if (loading) {
						if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
							loading = false;
							loadMoreOrders();
						}
					}
				}
			}
		});
		myOrderLists.setLayoutManager(linearLayoutManager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(myOrderLists.getContext(),
				linearLayoutManager.getOrientation());
		myOrderLists.addItemDecoration(dividerItemDecoration);
		myOrderLists.setItemAnimator(new DefaultItemAnimator());
		snapOrderAdapter = new SnapOrderAdapter(mContext, ordersList, this, isSelectedTab);
		myOrderLists.setAdapter(snapOrderAdapter);
	}

	/**
	 * Switches to new orders, status 1: paging starts again from 0 to 10, the adapter gets an
	 * empty list on the UI thread, and any running list load is replaced.
	 */
	private void loadNewOrderTab() {
		isSelectedTab = 1;
		firstNode = 0;
		lastNode = 10;
		enableNewOrderTab();
		orderStatusId = 1;
		ordersList = new ArrayList<>();
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				snapOrderAdapter.updateOrderLists(ordersList, isSelectedTab);
			}
		});
		clearAsyncTask(loadOrderLists);
		loadOrderLists = new LoadOrderLists();
		loadOrderLists.execute();
	}

	/**
	 * Same steps as the new-orders tab, with status and tab value 2.
	 */
	private void loadProcessOrderTab() {
		isSelectedTab = 2;
		firstNode = 0;
		lastNode = 10;
		enableProcessedOrderTab();
		orderStatusId = 2;
		ordersList = new ArrayList<>();
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				snapOrderAdapter.updateOrderLists(ordersList, isSelectedTab);
			}
		});
		clearAsyncTask(loadOrderLists);
		loadOrderLists = new LoadOrderLists();
		loadOrderLists.execute();
	}

	/**
	 * Same steps as the new-orders tab, with status and tab value 3.
	 */
	private void loadDeliveredOrderTab() {
		isSelectedTab = 3;
		firstNode = 0;
		lastNode = 10;
		enableDeliveredOrderTab();
		orderStatusId = 3;
		ordersList = new ArrayList<>();
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				snapOrderAdapter.updateOrderLists(ordersList, isSelectedTab);
			}
		});
		clearAsyncTask(loadOrderLists);
		loadOrderLists = new LoadOrderLists();
		loadOrderLists.execute();
	}

	/**
	 * Same steps as the new-orders tab, with status and tab value 4.
	 */
	private void loadCancelledOrderTab() {
		isSelectedTab = 4;
		firstNode = 0;
		lastNode = 10;
		enableCancelledOrderTab();
		orderStatusId = 4;
		ordersList = new ArrayList<>();
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				snapOrderAdapter.updateOrderLists(ordersList, isSelectedTab);
			}
		});
		clearAsyncTask(loadOrderLists);
		loadOrderLists = new LoadOrderLists();
		loadOrderLists.execute();
	}

	@SuppressLint("StaticFieldLeak")
	public class LoadOrderLists extends AsyncTask<Void, Void, String> {
		/**
		 * Orders are collected here off the UI thread and merged into ordersList only in
		 * onPostExecute, so the list the adapter holds is changed on the UI thread only.
		 */
		private final List<SnapOrderEntity> pageOrders = new ArrayList<>();

		private LoadOrderLists() {
		}

		@Override
		public void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public String doInBackground(Void... params) {
			try {
				Log.i(TAG, "FirstNode : " + firstNode);
				Log.i(TAG, "LastNode : " + lastNode);
				if (SnapOrderUtils.isNetworkAvailable(mContext)) {
					ResponseBody responseBody = snapOrderAPI.getOrderLists(PreferenceCache.storeId, String.valueOf(orderStatusId), firstNode, lastNode);
					if (responseBody != null) {
						String responseString = responseBody.string();
						JSONArray jsonArray = new JSONArray(responseString);
						// Each element must have every key read below; a missing key throws
						// JSONException, which ends parsing with the error toast.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							SnapOrderEntity order = new SnapOrderEntity();
							order.setUserNum(jsonObject.getString("user_id"));
							order.setFirstName(jsonObject.getString("firstname"));
							order.setLastName(jsonObject.getString("lastname"));
							order.setOrderDate(jsonObject.getString("created_at"));
							order.setTotalNumProducts(jsonObject.getLong("n_products"));
							order.setShoppingCartId(jsonObject.getLong("id"));
							order.setStatus(jsonObject.getString("status"));
							order.setOrderNumber(jsonObject.getString("invoice_id"));
							order.setDeliveryOption(jsonObject.getString("delivery_mode"));
							order.setStoreId(jsonObject.getLong("store_id"));
							pageOrders.add(order);
						}
						// "SUCCESS" is returned only when a body arrived and every element was
						// parsed; every other path returns null.
						return "SUCCESS";
					}
				} else {
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
							}
						});
					}
				}
			} catch (UnknownHostException e) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
						}
					});
				}
				e.printStackTrace();
			} catch (final JSONException | IOException e) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_error_msg), Toast.LENGTH_SHORT, 2);
						}
					});
				}
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String status) {
			// Whatever was parsed is appended before the status check, but the adapter is
			// refreshed only on "SUCCESS".
			ordersList.addAll(pageOrders);
			if (status != null && status.equals("SUCCESS")) {
				snapOrderAdapter.updateOrderLists(ordersList, isSelectedTab);
				snapOrderAdapter.notifyDataSetChanged();
				if (ordersList.size() > 0) {
					noOrdersFound.setVisibility(View.GONE);
					// New orders raise the order bubble.
					if (orderStatusId == 1) {
						// The bubble count is the size of the whole list so far, across all loaded
						// pages, not just this page.
						SnapPlugin.showBubbleForPO(mContext, ordersList.size(), false);
					}
				} else {
					noOrdersFound.setVisibility(View.VISIBLE);
				}
			}
			progressBar.setVisibility(View.GONE);
			// Runs whatever the outcome, so scrolling can ask for the next page again.
			loading = true;
		}
	}

	/**
	 * Asks for a cancel reason and sends it with CancelOrder; blank input keeps the dialog open.
	 */
	public void showCancelAlert(final Long storeId, final Long shoppingCartId, final String
			orderNumber, final String status, final int position) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			final EditText edittext = new EditText(mContext);
			builder.setPositiveButton(getActivity().getString(R.string.so_cancel_order_pos_btn),
					null);
			builder.setNegativeButton(getActivity().getString(R.string.so_cancel_order_neg_btn),
					null);
			builder.setView(edittext);
			builder.setTitle(getActivity().getString(R.string.so_dialog_title));
			builder.setMessage(getActivity().getString(R.string.so_cancel_order_alert_msg));
			builder.setView(edittext);
			final AlertDialog mAlertDialog = builder.create();
			// The button listeners are replaced after the dialog is shown, because AlertDialog
			// closes the dialog on any click of a builder-set button; this lets an empty reason
			// keep it open.
			mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(final DialogInterface dialog) {
					Button positiveButton = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
					Button negativeButton = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							SnapCommonUtils.hideSoftKeyboard(getActivity(), edittext.getWindowToken());
							String rejectReason = edittext.getText().toString();
							// A reason made only of spaces counts as empty; the field gets an
							// error and focus.
							if (rejectReason.trim().length() == 0) {
								edittext.requestFocus();
								edittext.setError(getActivity().getString(R.string.so_cancel_order_etx_warning));
								return;
							}
							clearAsyncTask(cancelOrder);
							cancelOrder = new CancelOrder();
							// The position is sent as a string so CancelOrder can remove that row
							// on success.
							cancelOrder.execute(String.valueOf(storeId), String.valueOf(shoppingCartId), rejectReason, String.valueOf(position));
							dialog.dismiss();
						}
					});
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							SnapCommonUtils.hideSoftKeyboard(getActivity(), edittext.getWindowToken());
							dialog.dismiss();
						}
					});
				}
			});
			mAlertDialog.show();
		} catch (final Exception e) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CustomToast.showCustomToast(mContext, getActivity().getString(R.string.so_error_msg), Toast.LENGTH_SHORT, 2);
					}
				});
			}
			e.printStackTrace();
		}
	}

	/**
	 * Requests the next ten orders: 0 to 10 becomes 10 to 20. The status is taken from whichever
	 * tab view is selected.
	 */
	private void loadMoreOrders() {
		firstNode = firstNode + 10;
		lastNode = lastNode + 10;
		if (newOrderTab.isSelected()) {
			orderStatusId = 1;
		}
		if (processOrderTab.isSelected()) {
			orderStatusId = 2;
		}
		if (deliveredOrderTab.isSelected()) {
			orderStatusId = 3;
		}
		if (cancelledOrderTab.isSelected()) {
			orderStatusId = 4;
		}
		clearAsyncTask(loadOrderLists);
		loadOrderLists = new LoadOrderLists();
		loadOrderLists.execute();
	}

	private void enableNewOrderTab() {
		resetAllTabs();
		newOrderTab.setSelected(true);
	}

	private void enableProcessedOrderTab() {
		resetAllTabs();
		processOrderTab.setSelected(true);
	}

	private void enableDeliveredOrderTab() {
		resetAllTabs();
		deliveredOrderTab.setSelected(true);
	}

	private void enableCancelledOrderTab() {
		resetAllTabs();
		cancelledOrderTab.setSelected(true);
	}

	/**
	 * Each enable method clears all four tabs before selecting one, so loadMoreOrders finds only
	 * one selected tab.
	 */
	private void resetAllTabs() {
		newOrderTab.setSelected(false);
		processOrderTab.setSelected(false);
		deliveredOrderTab.setSelected(false);
		cancelledOrderTab.setSelected(false);
	}

	/**
	 * Posts to the UI thread because callers include background tasks. The field keeps only the
	 * latest dialog, and that is the one stopProgressDialog closes.
	 */
	private void showProgressDialog() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog = ProgressDialog.show(getActivity(), getActivity().getString(R.string.so_dialog_title), getActivity().getString(R.string.loading_please_wait), true);
					progressDialog.setCancelable(false);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
				}
			});
		}
	}

	/**
	 * Does nothing if no dialog was ever shown or it is already closed.
	 */
	private void stopProgressDialog() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}
			});
		}
	}

	/**
	 * Builds a dialog from order details JSON: a row per product, the delivery mode, the cancel
	 * reason and the totals. The buttons depend on the status: "1" gives move to cart and process
	 * later, "2" gives marked delivered, anything else gives close.
	 */
	private void showsOrderDetailsDialog(final JSONObject jObj, final String cardPosition) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View alertView = inflater.inflate(R.layout.so_order_details, null);
		LinearLayout productListLayout, cancelReasonLayout, billingAmountLayout, rewardAmountLayout;
		TextView totalAmountValueTextView, billingAmountValueTextView, rewardAmountValueTextView, saveAmountValueTextView,
				cancelReasonValueTextView, deliveryOptionValueTextView;
		productListLayout = (LinearLayout) alertView.findViewById(R.id.productListLayout);
		totalAmountValueTextView = (TextView) alertView.findViewById(R.id.totalAmoutValueTextView);
		rewardAmountValueTextView = (TextView) alertView.findViewById(R.id.rewardAmountValueTextView);
		billingAmountValueTextView = (TextView) alertView.findViewById(R.id.billingAmoutValueTextView);
		saveAmountValueTextView = (TextView) alertView.findViewById(R.id.saveAmountValueTextView);
		cancelReasonValueTextView = (TextView) alertView.findViewById(R.id.cancelReasonValueTextView);
		deliveryOptionValueTextView = (TextView) alertView.findViewById(R.id.deliveryOptionValueTextView);
		cancelReasonLayout = (LinearLayout) alertView.findViewById(R.id.cancelReasonLayout);
		rewardAmountLayout = (LinearLayout) alertView.findViewById(R.id.rewardAmountLayout);
		billingAmountLayout = (LinearLayout) alertView.findViewById(R.id.billingAmountLayout);
		// Money is shown with two decimals, e.g. 12.6 shows as "12.60".
		final DecimalFormat df = new DecimalFormat("0.00");
		JSONArray jsonArray;
		String status = "";
		try {
			jsonArray = jObj.getJSONArray("products");
			status = jObj.getString("status");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject product = jsonArray.getJSONObject(i);
				LayoutInflater inflate_list = getActivity().getLayoutInflater();
				View inflatableView = inflate_list.inflate(R.layout.so_order_details_list, null);
				TextView productNameValueTextView = (TextView) inflatableView.findViewById(R.id.productNameValueTextView);
				TextView quantityValueTextView = (TextView) inflatableView.findViewById(R.id.quantityValueTextView);
				TextView priceValueTextView = (TextView) inflatableView.findViewById(R.id.priceValueTextView);
				String productName = product.getString("name");
				String quantity = String.valueOf(product.getDouble("qty"));
				String units = product.getString("units");
				double price = product.getDouble("price");
				// A row shows quantity times unit price: qty 2 at 45.5 shows "91.00" beside
				// "2.0*units".
				double amount = product.getDouble("qty") * price;
				productNameValueTextView.setText(productName);
				quantityValueTextView.setText(quantity + "*" + units);
				priceValueTextView.setText(String.valueOf(df.format(amount)));
				// These order-level fields are set again for every product, with the same values;
				// an order with no products leaves them as the layout defines them.
				String deliveryMode = jObj.getString("delivery_mode");
				if (deliveryMode.equalsIgnoreCase("delivery")) {
					deliveryOptionValueTextView.setText(getActivity().getString(R.string.so_delivery_option_delivery));
				} else {
					deliveryOptionValueTextView.setText(getActivity().getString(R.string.so_delivery_option_pickup));
				}
				String cancelReason = jObj.getString("cancel_reason");
				// The text "null" or an empty reason hides the cancel reason row.
				if (!(cancelReason == null || cancelReason.equalsIgnoreCase("null") || cancelReason.equalsIgnoreCase(""))) {
					cancelReasonLayout.setVisibility(View.VISIBLE);
					cancelReasonValueTextView.setText(cancelReason);
				} else {
					cancelReasonLayout.setVisibility(View.GONE);
				}
				double orderTotalPrice = jObj.getDouble("ordered_total_price");
				double paybleTotalPrice = jObj.getDouble("total_price");
				// Equal totals hide the reward and billing rows. A payable total above the ordered
				// total shows billing only. Otherwise both are shown: for 250.00 against 237.40,
				// billing shows "237.40" and reward shows "12.60".
				if (orderTotalPrice == paybleTotalPrice) {
					rewardAmountLayout.setVisibility(View.GONE);
					billingAmountLayout.setVisibility(View.GONE);
				} else {
					if (orderTotalPrice < paybleTotalPrice) {
						rewardAmountLayout.setVisibility(View.GONE);
						billingAmountLayout.setVisibility(View.VISIBLE);
						billingAmountValueTextView.setText(String.valueOf(df.format(paybleTotalPrice)));
					} else {
						rewardAmountLayout.setVisibility(View.VISIBLE);
						billingAmountLayout.setVisibility(View.VISIBLE);
						BigDecimal orderTotalPriceBigDecimal = new BigDecimal(orderTotalPrice);
						BigDecimal paybleTotalPriceBigDecimal = new BigDecimal(paybleTotalPrice);
						BigDecimal savedAmountBigDecimal = orderTotalPriceBigDecimal.subtract(paybleTotalPriceBigDecimal);
						billingAmountValueTextView.setText(String.valueOf(df.format(paybleTotalPriceBigDecimal)));
						rewardAmountValueTextView.setText(String.valueOf(df.format(savedAmountBigDecimal)));
					}
				}
				totalAmountValueTextView.setText(String.valueOf(df.format(orderTotalPrice)));
				productListLayout.addView(inflatableView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		switch (status) {
			case "1":
				dialogTitlePositiveButton = getActivity().getString(R.string.so_dialog_btn_move_to_cart);
				dialogTitleNegativeButton = getActivity().getString(R.string.so_dialog_btn_process_later);
				break;
			case "2":
				dialogTitlePositiveButton = getActivity().getString(R.string.so_dialog_btn_marked_delivered);
				dialogTitleNegativeButton = null;
				break;
			default:
				dialogTitlePositiveButton = getActivity().getString(R.string.so_dialog_btn_close);
				dialogTitleNegativeButton = null;
		}
		builder.setView(alertView);
		builder.setTitle(getActivity().getString(R.string.so_dialog_title))
				.setPositiveButton(dialogTitlePositiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int id) {
						// The action is chosen by comparing the positive label with these
						// literals.
						switch (dialogTitlePositiveButton) {
							case "Move To Cart":
								moveToCart(jObj);
								dialog.dismiss();
								break;
							case "Marked As Delivered":
								markAsDelivered(jObj, cardPosition);
								dialog.dismiss();
								break;
							case "Close":
								dialog.dismiss();
								break;

						}
					}
				})
				.setNegativeButton(dialogTitleNegativeButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int id) {
						// Only new orders get a negative label, and choosing it just closes the
						// dialog.
						if (dialogTitleNegativeButton.equals("Processed Later")) {
							dialog.dismiss();
						}
					}
				});
		// This method is reached from ViewOrderDetails' background thread, so the dialog is
		// created and shown on the UI thread.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog mAlertDialog = builder.create();
					mAlertDialog.setCanceledOnTouchOutside(false);
					mAlertDialog.show();
				}
			});
		}
	}
}
