/*
 * Builds a screen where a store composes a promotional push message, as a store-wide discount, a
 * product-purchase offer or free text, sends it with SendPushOfferTask and saves it to the local
 * database once the task reports success. Click listeners set a group of boolean mode fields, and
 * the later callbacks onDateSelected, datainput and onPushOfferService read them to pick which
 * fields to fill and which message template to build. The discount dialog from dialogShow passes
 * its choice into datainput, and the date picker returns through onDateSelected. Sending runs
 * onPushOfferService, then sendPushOfferMessage, then the task, whose result comes back through
 * onTaskSuccess or onTaskError. The hosting activity must implement OnActionbarNavigationListener.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.telvinia.snapbilling.adapters.PushOffersAdapter;
import com.telvinia.snapbilling.asynctaskV2.SendPushOfferTask;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.PushOffers;
import com.telvinia.snaptoolkit.fragments.DatePickerFragment;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the whole compose state in instance fields that live across callbacks. The literal labels
 * "Start Date" and "End Date" also serve as markers for a date that has not been picked:
 * onPushOfferService checks for them, and onTaskSuccess restores them.
 */
public class PushOfferFragment extends Fragment implements DatePickerFragment.OnDateSelectedListener, OnQueryCompleteListener {
	private OnActionbarNavigationListener onActionbarNavigationListener;
	private TelviniaDB telviniaDB;
	/**
	 * Upper bound on the store name's length. onCreateView cuts a 42-character name to its first
	 * 30 characters, and leaves a 12-character name whole.
	 */
	private static final int maxTokenSize = 30;

	/**
	 * Passed to SendPushOfferTask and handed back to onTaskSuccess and onTaskError as taskCode.
	 */
	private final int SEND_PUSH_OFFER_TASKCODE = 1;
	private static final int MAX_TEXT_LENGTH = 150;

	/**
	 * When true, the next date from the picker is a start date; when false, it is an end date. A
	 * date field's click listener sets it right after opening the picker.
	 */
	private boolean isStartDate = false;
	/**
	 * Chooses the store-wide fields and template over the product ones. It is read by
	 * onDateSelected, onPushOfferService and message().
	 */
	private boolean isStore = false;
	/**
	 * When true and isStore is false, onPushOfferService sends the message text as the user left
	 * it instead of rebuilding it from a template.
	 */
	private boolean isCustomMessage = false;
	/**
	 * Marks text copied from the previous-offers list, so the custom branch does not append the
	 * store name and number a second time.
	 */
	private boolean isMsgFromList = false;

	/**
	 * Last composed text. onTaskSuccess saves whatever it holds when the task returns, so it must
	 * still be the text that was sent.
	 */
	private String message;

	/**
	 * Product price and discount parts of the templates. They start as placeholders and are
	 * replaced through datainput or onDateSelected.
	 */
	private String priceValue = "\bValue\b";
	private String offerValue = "\bValue\b";
	/**
	 * Formatted dates for the product offer. The unchanged labels mean no date has been picked
	 * yet.
	 */
	private String startDate = "Start Date";
	private String endDate = "End Date";
	/**
	 * Unit shown with the discount, either the rupee symbol or "%". offerSymbol is the unit placed
	 * with the product price in message().
	 */
	private String symbol = "";
	private String offerSymbol = "";

	/**
	 * Raw picked dates used for the end-before-start check and saved in the PushOffers record. The
	 * store and product branches share them, so a store date overwrites a product date.
	 */
	private Date startDates;
	private Date endDates;

	/**
	 * Read once in onCreateView and added to the end of every message.
	 */
	private String storeName;
	private String storeNumber;

	private TextView storeNameText;

	private TextView storeAddressText;
	private TextView offerAddress;
	private TextView storePercentage;
	private TextView offerPercentage;
	private TextView storeFromDate;
	private TextView specialFromDate;
	private TextView storeToDate;
	private TextView specialToDate;

	private static final String TAG = "[PushOffersFragment]";
	private TextView storeDiscount;

	private EditText specialDiscount;

	/**
	 * Tell datainput where a choice from the discount dialog goes. isStoredata fills the store
	 * discount, isOffer fills the product discount and isOfferData fills the product price.
	 */
	private boolean isStoredata = false;
	private boolean isOfferData = false;
	private boolean isOffer = false;

	/**
	 * Replaced on every dialogShow call, so they always point at the latest discount dialog.
	 */
	private EditText percentageDialogEdit;
	private EditText amountDialogEdit;
	private Dialog dialog;

	private EditText specialOfferProduct;

	/**
	 * Formatted store-offer dates. Both store branches of onDateSelected put them into the
	 * store-wide message, even while one still holds its label.
	 */
	private String storeStartDate = "Start Date";
	private String storeEndDate = "End Date";

	private TextView pushOfferMessage;

	/**
	 * Starts at 160 and is reduced by the lengths of the store name and number. A 20-character
	 * name with a 6-character ID leaves 134.
	 */
	public int remainingChars = 160;

	/**
	 * Formats dates as day, abbreviated month and four-digit year, separated by slashes. Locale.US
	 * keeps the month names in English whatever the device locale.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd/MMM/yyyy", Locale.US);

	// Static helpers used by the listeners to reach the fragment's state.

	public static void openDiscountDialog(final PushOfferFragment fragment, final int width, final int height,
			final int layout) {
		fragment.dialogShow(width, height, layout);
	}

	public static void displayPreviousOffers(final PushOfferFragment fragment, final List offersList) {
		fragment.showPreviousOffers(offersList);
	}

	/**
	 * Each flag setter stores its value on the fragment and returns that same value. The anonymous
	 * listeners make every mode change through these helpers.
	 */
	public static boolean setStoredata(final PushOfferFragment fragment, final boolean isStoredata) {
		fragment.isStoredata = isStoredata;
		return isStoredata;
	}

	public static TextView getPushOfferMessage(final PushOfferFragment fragment) {
		return fragment.pushOfferMessage;
	}

	public static boolean setMsgFromList(final PushOfferFragment fragment, final boolean isMsgFromList) {
		fragment.isMsgFromList = isMsgFromList;
		return isMsgFromList;
	}

	/**
	 * Returns null until dialogShow has run at least once.
	 */
	public static Dialog getDiscountDialog(final PushOfferFragment fragment) {
		return fragment.dialog;
	}

	public static String setSymbol(final PushOfferFragment fragment, final String symbol) {
		fragment.symbol = symbol;
		return symbol;
	}

	public static EditText getAmountDialogEdit(final PushOfferFragment fragment) {
		return fragment.amountDialogEdit;
	}

	public static EditText getPercentageDialogEdit(final PushOfferFragment fragment) {
		return fragment.percentageDialogEdit;
	}

	public static boolean setOfferData(final PushOfferFragment fragment, final boolean isOfferData) {
		fragment.isOfferData = isOfferData;
		return isOfferData;
	}

	public static boolean setOffer(final PushOfferFragment fragment, final boolean isOffer) {
		fragment.isOffer = isOffer;
		return isOffer;
	}

	public static boolean setCustomMessage(final PushOfferFragment fragment, final boolean isCustomMessage) {
		fragment.isCustomMessage = isCustomMessage;
		return isCustomMessage;
	}

	public static void openDatePickerFor(final PushOfferFragment fragment) {
		fragment.showDatePicker();
	}

	public static boolean setStartDate(final PushOfferFragment fragment, final boolean isStartDate) {
		fragment.isStartDate = isStartDate;
		return isStartDate;
	}

	public static boolean setStore(final PushOfferFragment fragment, final boolean isStore) {
		fragment.isStore = isStore;
		return isStore;
	}

	public static void triggerPushOffer(final PushOfferFragment fragment) {
		fragment.onPushOfferService();
	}

	public static TelviniaDB getTelviniaDB(final PushOfferFragment fragment) {
		return fragment.telviniaDB;
	}


	/**
	 * The cast requires the host activity to implement OnActionbarNavigationListener; if it does
	 * not, the ClassCastException is thrown again with the activity's description added. The
	 * database instance is fetched here, so it is ready before onCreateView and every listener.
	 */
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
		} catch (ClassCastException exc) {
			throw new ClassCastException(activity.toString()
					+ getString(R.string.exc_implementnavigation));
		}
		telviniaDB = TelviniaDB.getInstance(getActivity(), false);

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Menu items come from the activity's menu. This only hides the push_offers entry, and it runs
	 * only because onActivityCreated calls setHasOptionsMenu(true).
	 */
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		menu.findItem(R.id.push_offers).setVisible(false);
	}

	/**
	 * Passes every selected item, home included, to the activity with an empty first argument. It
	 * always returns true, so the selection counts as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		onActionbarNavigationListener.onActionbarNavigation("",
				item.getItemId());
		return true;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		GoogleAnalyticsTracker.fragmentLoaded("Push Offer", getActivity());
		final View rootView = inflater.inflate(R.layout.push_offer, container,
				false);

		storePercentage = (TextView) rootView
				.findViewById(R.id.store_percentage_text);
		offerPercentage = (TextView) rootView
				.findViewById(R.id.offer_percentage_text);

		storeAddressText = (TextView) rootView.findViewById(R.id.store_address_text);
		offerAddress = (TextView) rootView.findViewById(R.id.address_text);

		storeDiscount = (TextView) rootView
				.findViewById(R.id.discount_value_text);

		storeNameText  = (TextView) rootView.findViewById(R.id.store_nm_text);

		String storeNameAndID;
		// The name is trimmed before it is cut. Math.min keeps substring inside the string when
		// the name is shorter than maxTokenSize, so a 10-character name stays whole.
		storeName = SnapSharedUtils.getStoreDetailsV2(getActivity()).getStoreName().trim();
        storeName = storeName.substring(0, Math.min(maxTokenSize, storeName.length()));
		storeNumber = SnapSharedUtils.getRetailerV2(getActivity()).getRetailerId();
		// The header joins the name and number with no separator, while the two address lines put
		// a space between them.
		storeNameAndID =  storeName + storeNumber;
		storeNameText.setText(storeNameAndID);
		storeAddressText.setText(storeName + " " + storeNumber);
		offerAddress.setText(storeName + " " + storeNumber);
		remainingChars = remainingChars - (storeName.length() + storeNumber.length());

		pushOfferMessage = (TextView) rootView
				.findViewById(R.id.message_edit_text);

		storeFromDate = (TextView) rootView
				.findViewById(R.id.store_offer_start_date_text);
		storeToDate = (TextView) rootView
				.findViewById(R.id.store_offer_to_date_text);

		specialFromDate = (TextView) rootView
				.findViewById(R.id.offer_from_date_text);
		specialToDate = (TextView) rootView
				.findViewById(R.id.offer_to_date_text);

		specialDiscount = (EditText) rootView
				.findViewById(R.id.offer_discount_value_text);

		specialOfferProduct = (EditText) rootView
				.findViewById(R.id.offer_product_select_text);

		// Returning false leaves the keyboard's editor action to its default handling.
		specialDiscount.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(final TextView view, final int actionId,
					final KeyEvent event) {
				return false;
			}
		});

		final ActionBar actionbar = getActivity().getActionBar();
		actionbar.setHomeButtonEnabled(true);
		actionbar.setIcon(com.telvinia.snaptoolkit.R.drawable.icon_back_normal);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);

		actionbar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);

		// Any focus change on the message field switches the screen into custom-message mode.
		pushOfferMessage.setOnFocusChangeListener(focusListener);

		// The dialog is not modal-blocking, so the flags set after show() are in place before the
		// user picks a value. That lets datainput take its isStoredata branch.
		storeDiscount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				dialogShow(800, 420, R.layout.discount_dialog);

			    PushOfferFragment.setStoredata(PushOfferFragment.this, true);
			    PushOfferFragment.setOfferData(PushOfferFragment.this, false);
				PushOfferFragment.setOffer(PushOfferFragment.this, false);
				PushOfferFragment.setCustomMessage(PushOfferFragment.this, false);

			}
		});

		// Only marks the product discount as the target for datainput. It opens no dialog itself.
		rootView.findViewById(R.id.offer_discount_value_text).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {

						PushOfferFragment.setStoredata(PushOfferFragment.this, false);
						PushOfferFragment.setOfferData(PushOfferFragment.this, false);
						PushOfferFragment.setOffer(PushOfferFragment.this, true);
						PushOfferFragment.setCustomMessage(PushOfferFragment.this, false);
					}
				});

		// Makes the product price the target for datainput and leaves isCustomMessage as it was.
		specialOfferProduct.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				PushOfferFragment.setOfferData(PushOfferFragment.this, true);
			    PushOfferFragment.setStoredata(PushOfferFragment.this, false);
				PushOfferFragment.setOffer(PushOfferFragment.this, false);

			}
		});

		// Each of the four date fields opens the picker and then sets isStartDate and isStore. The
		// four combinations select the four branches of onDateSelected: store start, store end,
		// product start and product end.
		rootView.findViewById(R.id.store_offer_start_date_text).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {
						openDatePickerFor(PushOfferFragment.this);

						PushOfferFragment.setStartDate(PushOfferFragment.this, true);
						PushOfferFragment.setStore(PushOfferFragment.this, true);
					}
				});

		rootView.findViewById(R.id.store_offer_to_date_text).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {

						openDatePickerFor(PushOfferFragment.this);

						PushOfferFragment.setStartDate(PushOfferFragment.this, false);
						PushOfferFragment.setStore(PushOfferFragment.this, true);
						PushOfferFragment.setCustomMessage(PushOfferFragment.this, false);
					}
				});

		rootView.findViewById(R.id.offer_from_date_text).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {

						openDatePickerFor(PushOfferFragment.this);

						PushOfferFragment.setStartDate(PushOfferFragment.this, true);
						PushOfferFragment.setStore(PushOfferFragment.this, false);
					}
				});

		rootView.findViewById(R.id.offer_to_date_text).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {

						openDatePickerFor(PushOfferFragment.this);

						PushOfferFragment.setStartDate(PushOfferFragment.this, false);
						PushOfferFragment.setStore(PushOfferFragment.this, false);
						PushOfferFragment.setCustomMessage(PushOfferFragment.this, false);
					}
				});
		rootView.findViewById(R.id.push_offer_button).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {

						GoogleAnalyticsTracker.logUserActionEvent(
								"push_offer_send", "", "[PushOffersFragment]");
						triggerPushOffer(PushOfferFragment.this);
					}
				});

		// Loads every saved offer. A non-null, non-empty list switches to custom mode and opens
		// the list dialog; null or empty shows a no_previous_offers toast.
		rootView.findViewById(R.id.previous_offers).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {
						final List<PushOffers> pushOffers = PushOfferFragment.getTelviniaDB(PushOfferFragment.this).pushOffersHepler
								.getAllPushOffers();
						if (pushOffers != null && !pushOffers.isEmpty()) {
							setCustomMessage(PushOfferFragment.this, true);
							PushOfferFragment.displayPreviousOffers(PushOfferFragment.this, pushOffers);
						} else {
							CustomToast.showCustomToast(
									PushOfferFragment.this.getActivity(),
								   PushOfferFragment.this.getResources().getString(
											R.string.no_previous_offers),
									Toast.LENGTH_SHORT, 1);
						}
					}
				});

		// Tapping the message switches to custom mode and shows a hint about the preformatted
		// text.
		pushOfferMessage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				setCustomMessage(PushOfferFragment.this, true);
				CustomToast.showCustomToast(PushOfferFragment.this.getActivity(), PushOfferFragment.this.getResources()
						.getString(R.string.preformatted_message),
						Toast.LENGTH_SHORT, 1);
			}
		});

		// Puts a fixed order message into the message field and clears isStore, so a later send
		// goes through the custom-message branch.
		rootView.findViewById(R.id.snap_oder_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {
						GoogleAnalyticsTracker.logUserActionEvent(
								"push_offer_so_send", "",
								"[PushOffersFragment]");
						PushOfferFragment.setStore(PushOfferFragment.this, false);
					    setCustomMessage(PushOfferFragment.this, true);
						final String snapOrderMessage = getString(R.string.snap_order_msg);
                        PushOfferFragment.getPushOfferMessage(PushOfferFragment.this).setText(snapOrderMessage);

					}
				});

		return rootView;
	}

	/**
	 * setHasOptionsMenu is called here, after the activity exists, so the menu callbacks above
	 * start to run. The header and version text are set on views owned by the activity's custom
	 * action bar.
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);
		final ActionBar actionbar = getActivity().getActionBar();
		actionbar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
		((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header))
				.setText(R.string.push_offer_text);
		SnapBillingUtilsV2.iconStatus(getActivity());
		SnapBillingUtilsV2.showStoreID(getActivity());
		if (!actionbar.isShowing()) {
			actionbar.show();
		}

		((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text))
				.setText(SnapCommonUtils.getCurrentVersion(getActivity()));

	}

	/**
	 * In the store branches, both dates are rebuilt into the store-wide message. A product start
	 * date is only recorded. A product end date is accepted only when the product and discount
	 * fields are filled: with "2 kg" typed and the discount empty, the code shows
	 * empty_discount_text, focuses the discount field and leaves endDates unchanged.
	 */
	@Override
	public void onDateSelected(final Date dateSelected) {

		if (isStartDate) {
			if (isStore) {
				// setTime returns a new Date at the same instant, so the formatted text matches
				// the date that was picked.
				storeStartDate = (dateFormat.format(setTime(dateSelected)));
				startDates = dateSelected;
				storeFromDate.setText(storeStartDate);
				message = "Discount Offer of " + offerValue + symbol
						+ " off on Store Wide Products valid from "
						+ storeStartDate + " to " + storeEndDate + " "
						+ storeName + " " + storeNumber;
				pushOfferMessage.setText(message);
			} else {
				startDate = (dateFormat.format(setTime(dateSelected)));
				startDates = dateSelected;
				specialFromDate.setText(startDate);
			}
		} else {

			if (isStore) {

				endDates = dateSelected;
				storeEndDate = (dateFormat.format(setTime(dateSelected)));
				storeToDate.setText(storeEndDate);
				message = "Discount Offer of " + offerValue + symbol
						+ " off on Store Wide Products valid from "
						+ storeStartDate + " to " + storeEndDate + " "
						+ storeName + " " + storeNumber;

				pushOfferMessage.setText(message);

			} else {
				// Checks the product first and the discount second, so an empty product is
				// reported even when the discount is also empty.
				if (specialOfferProduct.getText().toString().trim().length() > 0) {
					priceValue = specialOfferProduct.getText().toString().trim();
					if (specialDiscount.getText().toString().trim().length() > 0) {
						offerValue = specialDiscount.getText().toString().trim();
						endDates = dateSelected;
						endDate = (dateFormat.format(setTime(dateSelected)));
						specialToDate.setText(endDate);
						message();
					} else {
						CustomToast.showCustomToast(getActivity(), getResources()
								.getString(R.string.empty_discount_text), Toast.LENGTH_SHORT, 1);
						specialDiscount.requestFocus();
					}
				} else {
					CustomToast.showCustomToast(getActivity(), getResources()
							.getString(R.string.empty_Product_text), Toast.LENGTH_SHORT, 1);
					specialOfferProduct.requestFocus();
				}
			}
		}

	}

	/**
	 * Checks the three modes in priority order: store, then custom, then product. The store branch
	 * needs both Date objects and both labels changed, and it rejects an end date before the start
	 * date. Date.before is strict, so a one-day offer with equal dates passes.
	 */
	private void onPushOfferService() {
		if (isStore) {
			if (!(endDates == null) && !(startDates == null) && !storeStartDate.equals("Start Date") && !storeEndDate.equals("End Date")) {
				if (endDates.before(startDates)) {
					CustomToast.showCustomToast(getActivity(), getResources()
							.getString(R.string.end_date_is_less),
							Toast.LENGTH_SHORT, 2);
					return;
				}
                // Reads the text back from the view, so any edits the user made to the generated
                // store message are kept.
                message = pushOfferMessage.getText().toString().trim();
				sendPushOfferMessage();
			} else {
				CustomToast.showCustomToast(getActivity(), getResources()
						.getString(R.string.select_all_fields),
						Toast.LENGTH_SHORT, 1);
			}
        } else if (isCustomMessage) {

            message = pushOfferMessage.getText().toString().trim();
            // A message made only of whitespace trims to empty and is rejected with enter_text.
            if ((message == null) || (message.trim().length() <= 0)) {
                CustomToast.showCustomToast(getActivity(), getResources()
                        .getString(R.string.enter_text), Toast.LENGTH_SHORT, 1);
                return;
            } else {
                if (!isMsgFromList) {
                    // Typed text gets the store name and number added to its end. Text picked from
                    // the list already carries them and is left as it is.
                    message = message + " " + storeName + " " + storeNumber;
                }
                pushOfferMessage.setText(message);
                sendPushOfferMessage();
            }
		} else {
			if (priceValue.isEmpty()) {
				CustomToast.showCustomToast(getActivity(), getResources()
						.getString(R.string.select_all_fields_Offer),
						Toast.LENGTH_SHORT, 1);
			} else {
				// The product offer needs both Date objects and both formatted labels replaced
				// before the date-order check can run.
				if (endDates == null || startDates == null || startDate.equals("Start Date") || endDate.equals("End Date")) {
					CustomToast.showCustomToast(getActivity(), getResources()
							.getString(R.string.select_all_fields),
							Toast.LENGTH_SHORT, 1);
					return;
				}
				if (endDates.before(startDates)) {
					CustomToast.showCustomToast(getActivity(), getResources()
							.getString(R.string.end_date_is_less),
							Toast.LENGTH_SHORT, 2);
					return;
				}

                // The product message is rebuilt here from the current fields, replacing anything
                // typed into the message view.
                message = "Purchase " + priceValue + offerSymbol
                        + " products and get " + offerValue + " off valid from "
                        + startDate + " to " + endDate + " " + storeName + " "
                        + storeNumber;;
                pushOfferMessage.setText(message);
				sendPushOfferMessage();
			}
		}

	}

	/**
	 * Adds the store name and then the number when the message does not already contain them,
	 * keeping the view in sync after each change.
	 */
	private void sendPushOfferMessage() {
		if (!message.contains(storeName)) {
			message = message + " " + storeName;
			pushOfferMessage.setText(message);
		}
		if (!message.contains(storeNumber)) {
			message = message + " " + storeNumber;
			pushOfferMessage.setText(message);
		}
		// A new task runs for every send. This fragment is its OnQueryCompleteListener, so the
		// result comes back to onTaskSuccess or onTaskError.
		new SendPushOfferTask(getActivity(), this, SEND_PUSH_OFFER_TASKCODE)
				.execute(message);
	}

	/**
	 * A null error text becomes "Unknown Error". No toast is shown once the fragment is detached.
	 */
	@Override
	public void onTaskError(final String errorMessage, final int taskCode) {
		String mErrorMessage = errorMessage;
		if (null == mErrorMessage) {
			mErrorMessage = "Unknown Error";
		}
		if (!isDetached()) {
			CustomToast.showCustomToast(getActivity(), mErrorMessage, Toast.LENGTH_SHORT, 2);
		}
	}

	/**
	 * Saves the sent message, clears the text view, and resets the date labels, discount displays,
	 * product fields, template values and units so the next offer starts from scratch.
	 */
	@Override
	public void onTaskSuccess(final Object result, final int taskCode) {
		storePushOffer(message);
		pushOfferMessage.setText("");
		CustomToast.showCustomToast(getActivity(), getResources().getString(
				R.string.success_send_push_offer), Toast.LENGTH_SHORT, 3);

		specialFromDate.setText("Select Date");
		specialToDate.setText("Select Date");
		storeFromDate.setText("Select Date");
		storeToDate.setText("Select Date");
		storeDiscount.setText("X");
		specialDiscount.setText("");
		specialOfferProduct.setText("");

		startDate = "Start Date";
		endDate = "End Date";
		storeStartDate = "Start Date";
		storeEndDate = "End Date";
		priceValue = "\b\b";
		offerValue = "\b\b";
		symbol = "";
		offerSymbol = "";
	}

	/**
	 * Takes its id from the helper's next id and copies in the raw start and end dates. isStore is
	 * cleared only when the insert completes; any exception is caught and ignored, leaving no
	 * record and isStore unchanged.
	 */
	private void storePushOffer(final String pMessage) {
		try {
			final PushOffers pushOffers = new PushOffers();
			pushOffers.setId(PushOfferFragment.getTelviniaDB(this).pushOffersHepler
					.getNextPushOfferId());
			pushOffers.setValidFrom(startDates);
			pushOffers.setValidTo(endDates);
			pushOffers.setMessage(pMessage);
			PushOfferFragment.getTelviniaDB(this).pushOffersHepler.insertPushOffers(pushOffers);
			isStore = false;
		} catch (final Exception exception) {

		}
	}


	/**
	 * Registers this fragment as the listener, so the picked date reaches onDateSelected. The
	 * boolean argument tells the picker it is opened from this screen.
	 */
	private void showDatePicker() {
		final DatePickerFragment dateFrag = new DatePickerFragment();
		final Bundle args = new Bundle();
		args.putBoolean("isPushOfffer", true);
		dateFrag.setArguments(args);
		dateFrag.setOnDateSelectedListener(this);
		dateFrag.show(getFragmentManager(), "date picker");
	}

	/**
	 * Adding zero days leaves the instant unchanged, so the result is a new Date equal to the
	 * input.
	 */
	private Date setTime(final Date date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 0);

		return calendar.getTime();

	}

	/**
	 * Shows every saved offer in a list. Tapping one copies its message into the message view,
	 * marks it as coming from the list and dismisses the dialog.
	 */
	private void showPreviousOffers(final List<PushOffers> offersList) {
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.create();
		dialog.setTitle(R.string.previous_offers);
		final LayoutInflater inflater = getActivity().getLayoutInflater();
		final View view = inflater.inflate(R.layout.old_offers, null);
		final ListView previousOffersListView = (ListView) view
				.findViewById(R.id.lv_previous_offers);

		previousOffersListView.setAdapter(new PushOffersAdapter(getActivity(),
				android.R.layout.simple_list_item_1, offersList));

		previousOffersListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> l, final View v,
					final int position, final long id) {
				final PushOffers object = (PushOffers) l.getItemAtPosition(position);
				if (object != null) {
					PushOfferFragment.getPushOfferMessage(PushOfferFragment.this).setText(object.getMessage());
				}
				// Runs even when the tapped item is null, so custom sends skip the name-and-number
				// suffix after any tap.
				PushOfferFragment.setMsgFromList(PushOfferFragment.this, true);
				dialog.dismiss();
			}
		});

		dialog.setView(view);
		dialog.show();
	}

	/**
	 * discount is the shown amount, percent is its unit and avalue is the value placed in the
	 * template. isStoredata and isOffer exclude each other, but isOfferData is checked on its own,
	 * so two branches can run. For example, tapping the 10% button with isStoredata set gives
	 * offerValue "10" and the message "Discount Offer of 10% off on Store Wide Products valid from
	 * Start Date to End Date" plus the name and number.
	 */
	public void datainput(final String discount, final String percent,
			final String price, final String value, final String avalue, final String percentage) {

		if (isStoredata) {
			storeDiscount.setText(discount);
			storePercentage.setText(percent);
			offerValue = avalue;
			// Clears the product price, and resets the product date labels so the store and
			// product offers do not mix.
			priceValue = "";
			message = "Discount Offer of " + offerValue + percent
					+ " off on Store Wide Products valid from "
					+ storeStartDate + " to " + storeEndDate + " " + storeName
					+ " " + storeNumber;
			pushOfferMessage.setText(message);
			specialFromDate.setText("Select Date");
			specialToDate.setText("Select Date");
		} else if (isOffer) {

			specialDiscount.setText(discount);
			offerPercentage.setText(percent);
			offerValue = avalue;
			symbol = percent;
			message();
			// Choosing a product discount resets the store dates and labels, so the store-offer
			// state starts over.
			storeStartDate = "Start Date";
			storeEndDate = "End Date";
			storeFromDate.setText("Select Date");
			storeToDate.setText("Select Date");
		}

		if (isOfferData) {

			// The product field shows the amount with its unit. priceValue takes the last
			// argument, which every dialog button passes as an empty string.
			specialOfferProduct.setText(discount + percent);
			priceValue = percentage;
			offerSymbol = percent;
			message();
			storeStartDate = "Start Date";
			storeEndDate = "End Date";
			storeFromDate.setText("Select Date");
			storeToDate.setText("Select Date");
		}
	}

	/**
	 * Fires both when the message view gains focus and when it loses it. Both cases set custom
	 * mode and clear store mode.
	 */
	public OnFocusChangeListener focusListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(final View v, final boolean hasFocus) {
			final int id = v.getId();
			if (R.id.message_edit_text == id) {

				setCustomMessage(PushOfferFragment.this, true);
				setStore(PushOfferFragment.this, false);
			}
		}
	};

	/**
	 * The store variant puts symbol before offerValue and adds "off". The other variant omits
	 * both. With offerSymbol "", priceValue "2" and offerValue "10", the result is "Purchase 2
	 * products and get 10 valid from Start Date to End Date" plus the name and number.
	 */
	public void message() {
		if (isStore) {
			message = "Purchase " + offerSymbol + priceValue
					+ " products and get " + symbol + offerValue
					+ " off valid from " + startDate + " to " + endDate + " "
					+ storeName + " " + storeNumber;
		} else {
			message = "Purchase " + offerSymbol + priceValue
					+ " products and get " + offerValue
					+ " valid from " + startDate + " to " + endDate + " "
					+ storeName + " " + storeNumber;
		}
		pushOfferMessage.setText(message);
	}

	/**
	 * Builds a new dialog on each call and stores it in the dialog field. requestFeature must come
	 * before setContentView, as Android requires. ColorDrawable(0) gives a transparent background,
	 * and width and height are pixel sizes such as 800 by 420.
	 */
	private void dialogShow(final int width, final int height, final int layout) {
		dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setLayout(width, height);
		dialog.show();
		// Each preset button calls datainput, cancels the dialog and only then sets symbol. The
		// store message built inside datainput therefore uses the percent argument directly, not
		// symbol.
		dialog.findViewById(R.id.fity_rupee_off_button).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {
						datainput("50", PushOfferFragment.this.getString(R.string.rupee_symbol),
								"Price", "Amount", "50", "");
						dialog.cancel();
						symbol = PushOfferFragment.this.getString(R.string.rupee_symbol);
					}
				});

		dialog.findViewById(R.id.hundread_rupee_off_button).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {
						datainput("100", PushOfferFragment.this.getString(R.string.rupee_symbol), "Price",
								"Amount", "100", "");
						dialog.cancel();
						symbol = PushOfferFragment.this.getString(R.string.rupee_symbol);
					}
				});

		dialog.findViewById(R.id.hunfifty_rupee_off_button).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {
						datainput("150", PushOfferFragment.this.getString(R.string.rupee_symbol), "Price",
								"Amount", "150", "");
						dialog.cancel();
						symbol = PushOfferFragment.this.getString(R.string.rupee_symbol);
					}
				});

		dialog.findViewById(R.id.twohundread_off_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(final View v) {
						datainput("200",  PushOfferFragment.this.getString(R.string.rupee_symbol), "Price",
								"Amount", "200", "");
						dialog.cancel();
						symbol = PushOfferFragment.this.getString(R.string.rupee_symbol);
					}
				});

		dialog.findViewById(R.id.five_percentage_off_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(final View v) {
						datainput("5", "%", "Price", "Percentage", "5", "");
						dialog.cancel();
						symbol = "%";
					}
				});

		dialog.findViewById(R.id.ten_percent_off_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(final View v) {
						datainput("10", "%", "Price", "Percentage", "10", "");
						dialog.cancel();
						symbol = "%";
					}
				});

		dialog.findViewById(R.id.fifteen_percent_off_button).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {
						datainput("15", "%", "Price", "Percentage", "15", "");
						dialog.cancel();
						symbol = "%";
					}
				});

		dialog.findViewById(R.id.twenty_percent_off_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(final View v) {
						datainput("20", "%", "Price", "Percentage", "20", "");
						dialog.cancel();
						symbol = "%";

					}
				});

		// These two edit texts are looked up on each new dialog, and the static accessors return
		// the current ones.
		amountDialogEdit = (EditText) dialog.findViewById(R.id.rupee_off_edit_text);
		percentageDialogEdit = (EditText) dialog.findViewById(R.id.per_off_edit_text);

		amountDialogEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView view,
					final int actionId, final KeyEvent event) {

				// Reacts only to the keyboard's done action and passes the raw typed text, which
				// may be empty, as both the shown amount and the template value.
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					final String value = amountDialogEdit
							.getText().toString();
					datainput(value, PushOfferFragment.this.getString(R.string.rupee_symbol), "Price",
							"Amount", value, "");
					dialog.dismiss();
					symbol = PushOfferFragment.this.getString(R.string.rupee_symbol);
					return true;
				}
				return false;
			}
		});

		dialog.findViewById(R.id.per_off_edit_text).setOnKeyListener(
				new OnKeyListener() {

					@Override
					public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
                        // Only the key code is compared, and returning false lets the Enter key
                        // continue to the default handling.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							final String value = percentageDialogEdit
									.getText().toString();

							datainput(value, "%", "Price", "Percentage", value, "");
							dialog.dismiss();
							symbol = "%";

						}
                        return false;
					}
				});

	}
}
