/*
 * Loads a one-day shift report for a chosen POS and biller, shows it on screen, exports rows
 * fetched with no biller or POS filter to a spreadsheet, and prints the last loaded report.
 * onActivityCreated sets up the action bar, then initialize prepares the day, views and posted
 * spinner loaders, and registerListeners wires the buttons; the posted loaders then click the
 * report button so a report loads without user action. Each load runs ShiftReportTask, which
 * queries the database on a worker thread for the day window derived from mCalendarStart and
 * returns rows to onPostExecute. The day, the two selected names and printShiftReportList are
 * state shared by the listeners, the task and the print button.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.telvinia.plugin.PrinterPlugin.BTPrinterPlugin;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domainsV2.Models.ShiftReport;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PrinterFormatter;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShiftWiseReportFragment extends Fragment {

	private Button btnGetReport;
	private TextView tvDate;
	private Spinner spPosname, spBiller;
	/**
	 * The selected day. initialize zeroes its hour and minute, and the date picker only changes
	 * year, month and day, so the time of day stays at midnight; report windows are computed from
	 * clones of it.
	 */
	private Calendar mCalendarStart;
	private TelviniaDB sdb;
	private SimpleDateFormat dateFormat;
	private SimpleDateFormat timeFormat;
	
	/**
	 * Stays null until initBillerName fills its spinner. ShiftReportTask treats a null biller as a
	 * spreadsheet export, so the report button is only auto-clicked once this is set.
	 */
	private String strSelectedBiller = null;
	private String strSelectedPos = null;
	/**
	 * Set in onPostExecute only when the task returns rows; resetBillerDetails does not clear it,
	 * so it keeps the last loaded rows for the print button.
	 */
	private List<ShiftReport> printShiftReportList;
	private int noOfBills;
	/**
	 * Twelve-hour clock with a locale-dependent AM/PM marker, so a login at hour 14, minute 5
	 * reads as 02:05 followed by the PM marker.
	 */
	public static final String TIME_FORMAT = "hh:mm a";
	/**
	 * Given by the second constructor, or filled from the activity in onCreateView; used for the
	 * device layout check and the printer formatter.
	 */
	private Context mContext;

	/**
	 * Public no-argument constructor that the framework uses when it recreates the fragment;
	 * mContext is then null until onCreateView.
	 */
	public ShiftWiseReportFragment(){
	}
	
	public ShiftWiseReportFragment(Context context){
	    this.mContext = context;
	}

	private Date getDateFromMillisecs(long startTimeStamp) {
		return new Date(startTimeStamp);
	}

	private String getReadableDateOrTime(Date date, SimpleDateFormat timeFormat2) {
		return timeFormat2.format(date);
	}

	/**
	 * Posting the work delays the POS query and adapter setup to a later main-thread pass, after
	 * registerListeners has run. The POS list depends on the day window, so this is called again
	 * after a date change.
	 */
	private void initPosName() {
		spPosname = (Spinner) getView().findViewById(R.id.posname_spinner);
		spPosname.post(new Runnable() {
			
			@Override
			public void run() {
				// The window is read from mCalendarStart when the runnable runs, not when it is
				// posted, so it reflects the latest picked date.
				List<String> posNames = sdb.multiPOsHelper.getPosNames(getStartTimeStamp(mCalendarStart), getEndTimeStamp(mCalendarStart));
				// The posted runnable can run after the fragment has left its activity, so the
				// adapter is only built while one is attached and there are POS names.
				if (posNames != null && !posNames.isEmpty() && getActivity() != null) {
					ArrayAdapter<String> posNameAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, posNames);
					posNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spPosname.setAdapter(posNameAdapter);
					spPosname.setSelection(0);
					// The field is set here directly, so when the spinner later reports position 0
					// the item listener compares equal values and does not reset the details.
					strSelectedPos = (String) spPosname.getAdapter().getItem(0);
					// This auto-loads the report. It relies on registerListeners having attached
					// the click listener, which happens in the same main-thread pass before this
					// posted runnable runs. It waits until a biller is selected, because a null
					// biller selects the spreadsheet path. Both init methods can click, so the
					// report can load twice.
					if (strSelectedBiller != null) {
						btnGetReport.performClick();
					}
				}
			}
		});
	}

	/**
	 * Unlike POS names, biller names are fetched without the day window. This runnable is posted
	 * after the POS one, so on first load the POS is normally set by the time it clicks the report
	 * button.
	 */
	private void initBillerName() {
		spBiller = (Spinner) getView().findViewById(R.id.biller_spinner);
		spBiller.post(new Runnable() {
			
			@Override
			public void run() {
				List<String> BillerNames = sdb.multiPOsHelper.getUserNames();
				if (BillerNames != null && !BillerNames.isEmpty() && getActivity() != null) {
					ArrayAdapter<String> billerNameAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, BillerNames);
					billerNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spBiller.setAdapter(billerNameAdapter);
					spBiller.setSelection(0);
					strSelectedBiller = (String) spBiller.getAdapter().getItem(0);
					// The click goes through the listener from registerListeners, so the task uses
					// the current day, biller and POS.
					btnGetReport.performClick();
				}
			}
		});
	}

	/**
	 * sdb and mCalendarStart are set before the spinner loaders are posted, and btnGetReport is
	 * found first, because the posted runnables read all three.
	 */
	private void initialize(){
		sdb = TelviniaDB.getInstance(getActivity(), false);
		mCalendarStart = Calendar.getInstance(Locale.getDefault());
		// Only hour and minute are zeroed; the window helpers overwrite seconds and milliseconds
		// on their own clones.
		mCalendarStart.set(Calendar.HOUR_OF_DAY, 0);
		mCalendarStart.set(Calendar.MINUTE, 0);
		dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
		timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
		tvDate = (TextView) getView().findViewById(R.id.tvDate);
		tvDate.setText(getReadableDateOrTime(getDateFromMillisecs(mCalendarStart.getTimeInMillis()),dateFormat));
		btnGetReport = (Button) getView().findViewById(R.id.btnGetReport);
		initPosName();
		initBillerName();
	}

	/**
	 * Works on a clone so the shared calendar is not changed. Because HOUR_OF_DAY was zeroed,
	 * AM_PM is AM, so setting HOUR to 0 gives 00:00:00.000 of the chosen day.
	 */
	private long getStartTimeStamp(Calendar mDateStart) {
		Calendar mCalendar = (Calendar) mDateStart.clone();
		mCalendar.set(Calendar.HOUR, 0);
		mCalendar.set(Calendar.MINUTE, 0);
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
		return mCalendar.getTimeInMillis();
	}

	/**
	 * With AM_PM at AM, the lenient calendar turns HOUR 23 into hour of day 23, so the result is
	 * 23:59:59.999 of the same day; with the start this covers 86,399,999 ms inclusive.
	 */
	private long getEndTimeStamp(Calendar mDateStart) {
		Calendar mCalendar = (Calendar) mDateStart.clone();
		mCalendar.set(Calendar.HOUR, 23);
		mCalendar.set(Calendar.MINUTE, 59);
		mCalendar.set(Calendar.SECOND, 59);
		mCalendar.set(Calendar.MILLISECOND, 999);
		return mCalendar.getTimeInMillis();
	}
	
	/**
	 * Needs the views found in initialize, and must attach the report button listener before the
	 * posted spinner runnables click it.
	 */
	private void registerListeners(){
		getView().findViewById(R.id.btnDate).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int day = mCalendarStart.get(Calendar.DAY_OF_MONTH);
				int month = mCalendarStart.get(Calendar.MONTH);
				int year = mCalendarStart.get(Calendar.YEAR);
				// The picker opens on the currently selected day.
				DatePickerDialog dialog = new DatePickerDialog(getActivity(),
						new OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker mView, int year,
												  int monthOfYear, int dayOfMonth) {
								// set(year, month, day) keeps the existing midnight time. The old
								// details are hidden, then both spinners are refilled for the new
								// day, and their runnables reload the report.
								mCalendarStart.set(year, monthOfYear, dayOfMonth);
								tvDate.setText(getReadableDateOrTime(getDateFromMillisecs(mCalendarStart.getTimeInMillis()), dateFormat));
								resetBillerDetails();
								initPosName();
								initBillerName();
							}
						}, year, month, day);

				dialog.setTitle(getResources().getString(R.string.select_date_text));
				dialog.show();
			}
		});

		spPosname.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Only a different POS resets the shown details; the report itself is reloaded
				// when the report button is pressed.
				if (!strSelectedPos.equals(spPosname.getAdapter().getItem(position))) {
					resetBillerDetails();
					strSelectedPos = (String) spPosname.getAdapter().getItem(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		spBiller.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Same rule as the POS spinner: picking another biller hides the old figures
				// without loading new ones.
				if (!strSelectedBiller.equals(spBiller.getAdapter().getItem(position))) {
					resetBillerDetails();
					strSelectedBiller = (String) spBiller.getAdapter().getItem(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnGetReport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task clones the calendar, so a later date change does not alter the window
				// of a load already running.
				new ShiftReportTask(getActivity(), mCalendarStart, strSelectedBiller, strSelectedPos, sdb).execute();
			}
		});
		
		getView().findViewById(R.id.btnGetXlsReport).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Null biller and POS make doInBackground write a spreadsheet and return an empty
				// list, so the on-screen details stay as they are.
				new ShiftReportTask(getActivity(), mCalendarStart, null, null, sdb).execute();
			}
		});
		
		getView().findViewById(R.id.print_report_button).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Printing needs a loaded report; printAll runs on a new thread so the main thread
				// is not held while the printer works.
				if (printShiftReportList != null && !printShiftReportList.isEmpty()) {
					if(PrinterService.isConnected()){
						final BTPrinterPlugin printerPlugin = PrinterService.getPrinterPlugin();
						 final PrinterFormatter pf = new PrinterFormatter(mContext, true, printShiftReportList, printerPlugin.getMaxLength());
						 String printerType=SnapSharedUtils.getPrinterType(getActivity().getApplicationContext());
						 // Both flags compare the saved printer type with fixed entries of the
						 // weighing_machine array, which therefore needs at least four entries.
						 final boolean flagThird = printerType.equals(getResources().getStringArray(R.array.weighing_machine)[2]);
				         final boolean flagFourth = printerType.equals(getResources().getStringArray(R.array.weighing_machine)[3]);
						 new Thread(new Runnable() {
							public void run() {
								printerPlugin.printAll(pf, flagThird,false,flagFourth,null);
							}
						}).start();
					}else
					{
						CustomToast.showCustomToast(getActivity(), "Printer Not Connected", Toast.LENGTH_LONG, 4);
					}
					
				}
			}

		});
	}

	/**
	 * Hides the details panel and sets amounts to zero, counts to 0 and times to the N/A text. It
	 * does nothing once the view is gone, because task callbacks can arrive after that.
	 */
	private void resetBillerDetails(){
		if(getView()!=null){
		getView().findViewById(R.id.shit_report_details_page).setVisibility(View.GONE);
		((TextView) getView().findViewById(R.id.opening_balance_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		((TextView) getView().findViewById(R.id.closing_balance_textView)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		((TextView) getView().findViewById(R.id.cash_sale_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		((TextView) getView().findViewById(R.id.credit_sale_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		((TextView) getView().findViewById(R.id.total_value_of_sale_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		((TextView) getView().findViewById(R.id.sodexo_sale_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		((TextView) getView().findViewById(R.id.wallet_sale_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		((TextView) getView().findViewById(R.id.credit_payment_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		((TextView) getView().findViewById(R.id.advanced_received_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		((TextView) getView().findViewById(R.id.value_of_products_returned_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		((TextView) getView().findViewById(R.id.no_of_bills_textView)).setText(String.valueOf(0));
		((TextView) getView().findViewById(R.id.no_of_products_returned_textview)).setText(String.valueOf(0));
    	((TextView) getView().findViewById(R.id.biller_name_textview)).setText("");
    	((TextView) getView().findViewById(R.id.counter_no_textview)).setText("");
    	((TextView) getView().findViewById(R.id.first_login_textview)).setText(getResources().getString(R.string.msg_na));
    	((TextView) getView().findViewById(R.id.last_logout_textview)).setText(getResources().getString(R.string.msg_na));
    	((TextView) getView().findViewById(R.id.digital_sales_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
    	((TextView) getView().findViewById(R.id.reward_points_textview)).setText(SnapToolkitTextFormatter.formatPriceText((float) 0.0, getActivity()));
		}
	}

	/**
	 * The custom action bar view is set before its header is looked up, and initialize must run
	 * before registerListeners, which uses the views it finds.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Nothing is set up when the fragment is no longer attached.
		if(getActivity() == null){
			return;
		}

		ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null){
            if(!actionBar.isShowing()){
                actionBar.show();
            }
			setHasOptionsMenu(true);
			actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
		}

		TextView actionbarHeader = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        actionbarHeader.setText(getString(R.string.shift_wise_report));
        
		TextView appNameText = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text);
		appNameText.setText(SnapCommonUtils.getCurrentVersion(getActivity()));

		SnapBillingUtilsV2.iconStatus(getActivity());

		SnapBillingUtilsV2.showStoreID(getActivity());

		initialize();

		registerListeners();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Covers the no-argument constructor, which leaves mContext null.
		if (mContext == null) {
			mContext = getActivity();
		}
		View shiftWiseReportFragmentv1 = inflater.inflate(R.layout.fragment_shiftwise_report,container, false);
		// Bewo devices get a separate layout, which must hold every view id this class looks up.
		if(SnapBillingUtilsV2.isBewoDevice(mContext)){
			return inflater.inflate(R.layout.fragment_shiftwise_report_bewo,container, false);
		}else{
		  return shiftWiseReportFragmentv1;
		}
	}

	/**
	 * Called from doInBackground, so the file is written on the task's worker thread. The name is
	 * "ShiftReport_" followed by the day in the pattern dd MMMM yyyy, with the full month name.
	 */
	private void createXlsReport(List<ShiftReport> list) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
		String mCurrentDate =getReadableDateOrTime(getDateFromMillisecs(mCalendarStart.getTimeInMillis()),dateFormat);
		String fileName = "ShiftReport_"+mCurrentDate;
		WriteToXls.writeShiftWiseReport(fileName, list, mCurrentDate);
	}

	/**
	 * An inner class, so it reads fragment state such as mCalendarStart, timeFormat and resources
	 * from its worker thread. A null billerName means spreadsheet export; otherwise the rows go
	 * back to the screen.
	 */
	public class ShiftReportTask extends AsyncTask<Void, String, List<ShiftReport>> {

		private final TelviniaDB db;
		private final Calendar calender;
		private ProgressDialog pd;
		private long startTimeStamp;
		private long endTimeStamp;
		private final Context context;
		private String billerName = null;
		private String posName = null;

		public ShiftReportTask(Context context, Calendar calendar,String billerName,String posname,TelviniaDB telviniaDB) {
			super();
			this.context = context;
			// A clone freezes the day for this task, and the window is computed once in the
			// constructor.
			this.calender = (Calendar) calendar.clone();
			this.billerName = billerName;
			this.posName = posname;
			this.db = telviniaDB;
			setStartEndTimeStamp();
		}

		private void setStartEndTimeStamp() {
			startTimeStamp = getStartTimeStamp(calender);
			endTimeStamp = getEndTimeStamp(calender);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// No dialog is shown for a finishing or detached activity, so pd may stay null and
			// onPostExecute checks it.
			if(getActivity() != null && !getActivity().isFinishing()){
				pd = ProgressDialog.show(context, "", getResources().getString(R.string.loading_please_wait));
			}
		}

		@Override
		protected List<ShiftReport> doInBackground(Void... arg0) {
			// Reads the cursor by fixed column positions and, for each row, runs further queries
			// for balances, POS ids and names, and login times.
			List<ShiftReport> mList = new ArrayList<ShiftReport>();
			Cursor cursor = null;
    		try{
				cursor = db.multiPOsHelper.getBillerDetails(startTimeStamp,endTimeStamp, this.billerName, this.posName);
				if (cursor != null && cursor.moveToFirst()) {
					do {
    				final ShiftReport report = new ShiftReport();

    				// For "All", the literal name is kept instead of column 0, so the follow-up
    				// queries are also asked for "All".
    				if (billerName != null && billerName.equals("All")) {
    					report.billerName = billerName;
    				} else {
    					report.billerName = cursor.getString(0);
    				}

    				if(report.billerName == null)
    				{
    					// A row without a biller name ends the whole task with null, skipping the
    					// spreadsheet branch; finally still closes the cursor, and onPostExecute
    					// then resets the screen and shows a no-sessions toast.
    					return null;
    				}
    				report.posName = cursor.getString(16);
    				// Index 0 holds the opening balance and index 1 the closing balance.
    				Float[] opClosing = db.multiPOsHelper.getOpeningAndClosingBal(startTimeStamp, endTimeStamp, report.billerName, report.posName);
    				report.fOpeningBal = opClosing[0];
    				report.fClosingBal = opClosing[1];
    				report.fTotalSales = cursor.getFloat(3);
    				report.fCashSales = cursor.getFloat(4);
    				report.fCreditSales = cursor.getFloat(5);
    				report.fSodexoSales = cursor.getFloat(6);
					report.returnedItemsCount = cursor.getInt(8);
    				report.fReturnedItemsVal = cursor.getFloat(9);
    				report.billsCount = cursor.getInt(10);
    				report.fDigitalSales = cursor.getFloat(11);
					report.fChequeSales=cursor.getFloat(12);
					report.fAdvanceReceived=cursor.getFloat(13);
					report.fCreditPayment=cursor.getFloat(14);
					report.fWalletSales=cursor.getFloat(15);
					report.redeemedPoints = cursor.getFloat(17);
    				report.posIds = db.multiPOsHelper.getBillerPosIds(startTimeStamp, endTimeStamp, report.billerName);
    				if (posName != null && posName.equals("All")) {
    					report.posNames = posName;
    				} else {
    					report.posNames = db.multiPOsHelper.getBillerPosNames(startTimeStamp, endTimeStamp, report.billerName);
    				}
    				Long[] loginLogoutTimes = db.multiPOsHelper.getFirstLoginLastLogoutNew(startTimeStamp, endTimeStamp, report.billerName, report.posName);
    				// A missing login or logout time shows the N/A text instead of a formatted
    				// time.
    				report.firstLogin = loginLogoutTimes[0] == null ? getResources().getString(R.string.msg_na) : getReadableDateOrTime(getDateFromMillisecs(loginLogoutTimes[0]), timeFormat);
    				report.lastLogout = loginLogoutTimes[1] == null ? getResources().getString(R.string.msg_na) : getReadableDateOrTime(getDateFromMillisecs(loginLogoutTimes[1]), timeFormat);
					// Takes the day from the fragment's live calendar, not the task's clone, so it
					// reflects the selection at the time each row is built.
					report.date=getReadableDateOrTime(getDateFromMillisecs(mCalendarStart.getTimeInMillis()), new SimpleDateFormat("dd MMMM yyyy",Locale.getDefault()));
    				mList.add(report);
				} while (cursor.moveToNext());
			}
			} catch(Exception ex)
    		{
    			// An exception is only logged; rows collected before it are kept and returned.
    			ex.printStackTrace();
    		}finally{
    			if (cursor != null) {
			cursor.close();
		}
    		}

			// Without a biller the task only exports the report to a spreadsheet
			if(billerName == null){
				// Non-empty rows are written to a file with a success toast of type 3; otherwise a
				// no-records toast of type 2 is sent through publishProgress.
				if (!mList.isEmpty()){
					createXlsReport(mList);
					String message = getResources().getString(R.string.report_generated_successful);
					publishProgress(String.valueOf(true),message);
				} else {
					String message = getResources().getString(R.string.no_records_found);
					publishProgress(String.valueOf(false),message);
				}
				// Clearing the list makes onPostExecute return early, so an export never changes
				// the on-screen details.
				mList.clear();
			}
			return mList;
		}

		@Override
		protected void onPostExecute(List<ShiftReport> allInfo) {
			super.onPostExecute(allInfo);
			if(this.pd!=null && pd.isShowing()){
				pd.dismiss();
			}
			// Three outcomes: null resets the screen and shows a toast, empty does nothing, and
			// rows are shown and kept for printing.
			if (allInfo != null ){
				if (allInfo.isEmpty()){
					return;
				}
				displayBillerDetails(allInfo);
				printShiftReportList = allInfo;
			} else {
				resetBillerDetails();
				if (getActivity() != null) {
					CustomToast.showCustomToast(context, getResources().getString(R.string.no_sessions_found), Toast.LENGTH_SHORT, 2);
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// values[0] is "true" or "false" from doInBackground and picks toast type 3 or 2;
			// values[1] is the message.
			boolean proceed = Boolean.parseBoolean(values[0]);
			int msgtype =  (proceed)? 3 : 2;
			CustomToast.showCustomToast(context,values[1] , Toast.LENGTH_SHORT, msgtype);
		}
	}

	/**
	 * Only the first row is shown. Opening and closing balances show "-" when biller or POS is
	 * "All"; the POS check is written so a null POS still compares.
	 */
	private void displayBillerDetails(List<ShiftReport> allInfo) {
		if (allInfo != null && !allInfo.isEmpty()) {
			ShiftReport report = allInfo.get(0);
			if(getView()!=null){
				getView().findViewById(R.id.shit_report_details_page).setVisibility(View.VISIBLE);
				if((strSelectedBiller.equals("All") || "All".equals(strSelectedPos))){
					((TextView) getView().findViewById(R.id.opening_balance_textview)).setText("-");
					((TextView) getView().findViewById(R.id.closing_balance_textView)).setText("-");
				}else{
					((TextView) getView().findViewById(R.id.opening_balance_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fOpeningBal, getActivity()));
					((TextView) getView().findViewById(R.id.closing_balance_textView)).setText(SnapToolkitTextFormatter.formatPriceText(report.fClosingBal, getActivity()));
				}
				((TextView) getView().findViewById(R.id.cash_sale_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fCashSales, getActivity()));
				((TextView) getView().findViewById(R.id.credit_sale_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fCreditSales, getActivity()));
				((TextView) getView().findViewById(R.id.total_value_of_sale_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fTotalSales, getActivity()));
				((TextView) getView().findViewById(R.id.sodexo_sale_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fSodexoSales, getActivity()));
				((TextView) getView().findViewById(R.id.value_of_products_returned_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fReturnedItemsVal, getActivity()));
				((TextView) getView().findViewById(R.id.no_of_bills_textView)).setText(String.valueOf(report.billsCount));
				((TextView) getView().findViewById(R.id.no_of_products_returned_textview)).setText(String.valueOf(report.returnedItemsCount));
				((TextView) getView().findViewById(R.id.biller_name_textview)).setText(report.billerName);
				((TextView) getView().findViewById(R.id.counter_no_textview)).setText(report.posNames);
				((TextView) getView().findViewById(R.id.first_login_textview)).setText(report.firstLogin);
				((TextView) getView().findViewById(R.id.last_logout_textview)).setText(report.lastLogout);
				((TextView) getView().findViewById(R.id.digital_sales_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fDigitalSales, getActivity()));
				((TextView) getView().findViewById(R.id.cheque_sales_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fChequeSales, getActivity()));
				((TextView) getView().findViewById(R.id.wallet_sale_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fWalletSales, getActivity()));
				((TextView) getView().findViewById(R.id.advanced_received_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fAdvanceReceived, getActivity()));
				((TextView) getView().findViewById(R.id.credit_payment_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.fCreditPayment, getActivity()));
				((TextView) getView().findViewById(R.id.reward_points_textview)).setText(SnapToolkitTextFormatter.formatPriceText(report.redeemedPoints, getActivity()));
				noOfBills = report.billsCount;
			}
		}
	}
}
