/*
 * Shows GST sales and purchase summaries for a chosen month or quarter and year, shows a composite
 * GST figure, and starts background exports of sales, purchase, stock, HSN, GSTR-3B, tally, R1/R2
 * and combined reports. Picking a month or year runs setSelectedDates, which turns the choice into
 * date strings and epoch millis, starts PrepareReportTask and then refreshSummary. For reportType
 * 1 that leads to RegularGstSummaryTask, which fills the shared tax-type lists and chains
 * ShowGSTSummary, whose views reach llTaxTypeLayout through the main-thread handler. Each generate
 * method first calls parseReportDates, then builds a ReportTask whose constructor fixes which
 * export branch runs.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.plugin.bigbasket.BigBasketPlugin;
import com.telvinia.snapbilling.asynctasks.GetCompositeVatTask;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.Gst4ReportWriter;
import com.telvinia.snapbilling.utils.Month;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.databinding.FragmentGstSummaryBinding;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.HsnReportAggregation;
import com.telvinia.snaptoolkit.db.HsnReportData;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domainsV2.CombinedReportData;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.interfaces.UpdatableTask;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GstSummaryFragment extends Fragment implements OnQueryCompleteListener {

    private final String TAG = "[GstSummaryFragment]";

    /**
     * Zero-based month from Calendar.MONTH, set in onActivityCreated.
     */
    public int currentMonth;
    /**
     * Index of the current calendar year inside the years string array, not the year itself;
     * Arrays.binarySearch gives a negative value when the year is missing from that array, and its
     * result is only defined when the array is sorted.
     */
    public int currentYear;

    /**
     * Assigned in RegularGstSummaryTask.onPostExecute before any ShowGSTSummary runs, so the
     * handler always has a target by the time summary views are posted.
     */
    public LinearLayout taxTypeLayout;
    public Context mContext;
    private GetCompositeVatTask mGetCompositeVatTask;
    /**
     * Formatted currency strings filled by onTaskSuccess with the composite result, or reset to a
     * formatted zero by onTaskError.
     */
    public String mCompositeSalesValue = "";
    public String mCompositeGSTValue = "";
    /**
     * Passed to GetCompositeVatTask and matched in onTaskSuccess and onTaskError to tell the
     * composite result apart.
     */
    private final int GET_COMPOSITE_GST_TASKCODE = 1;
    private final int HSN_REPORT_INWARD_GST_REPORT_TASKCODE = 2;
    private final int HSN_REPORT_OUTWARD_GST_REPORT_TASKCODE = 3;
    /**
     * Created on the main looper in onActivityCreated; displayGstSummaryValues runs on a
     * background thread and hands every finished view to it as Message.obj.
     */
    private Handler handler;
    public ArrayAdapter monthAdapter;
    public ArrayAdapter yearAdapter;

    /**
     * One TaxType per Tax constant, in Tax.values() order, rebuilt by each RegularGstSummaryTask
     * run and read afterwards by ShowGSTSummary.
     */
    private List<TaxType> salesTaxTypeList;
    private List<TaxType> purchaseTaxTypeList;

    /**
     * Date strings returned by SnapBillingUtils.getVatReportDates for the current selection; they
     * must follow dateFormat's pattern, because both setSelectedDates and parseReportDates parse
     * them with it. Both stay empty until a selection yields dates.
     */
    private String mStartDate = "", mEndDate = "";
    /**
     * Handed to the sales/purchase writers. generateSalesReport sets it to true and
     * generatePurchageReport to false after building the ReportTask; the writer still sees the new
     * value, because that export only starts from GetCursorTask.onPostExecute on the main thread,
     * after the calling method has returned.
     */
    private boolean bGenerateSalesReport = false;
    /**
     * Read from the "report_type" argument; Bundle.getInt gives 0 when the key is absent. Value 2
     * selects the composite paths, value 1 the regular summary, and any other value falls into the
     * default branches.
     */
    public int reportType = 0;
    private FragmentGstSummaryBinding binding;
    /**
     * Built in onActivityCreated, so every date parse here depends on that callback having run;
     * the pattern includes a week-of-year field.
     */
    private SimpleDateFormat dateFormat;
    private String selectedYear;
    private String selectedMonth;
    private TelviniaDB telviniaDB;
    /**
     * Shared by the two chained ShowGSTSummary tasks: mode 1 creates and shows it, and whichever
     * task runs last dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Stay null until parseReportDates succeeds; the report queries in ReportTask read these
     * fragment fields directly.
     */
    private Date startDateObj = null;
    private Date endDateObj = null;
    /**
     * Ordinal of the selected Month. getRange treats 12 to 15 as quarters and any other value as a
     * zero-based month.
     */
    private int range = 0;
    /**
     * "0" means nothing chosen yet; refreshSummary does nothing while either year or month still
     * holds it.
     */
    private String year = "0";
    private String month = "0";
    /**
     * Epoch millis of the selected range, used by RegularGstSummaryTask for its rate and summary
     * queries.
     */
    private long startDate;
    private long endDate;
    /**
     * Set to "0" when the entered composite rate is above 100, and to "" when a valid rate starts
     * the composite task.
     */
    private String compositeValue = "";
    /**
     * Raw composite rate text that getGstReport validates and parses; setSelectedDates clears it
     * together with compositeGSTEditText when the period changes.
     */
    public String compositeGST = "";

    /**
     * Selects which branch ReportTask.doInBackground and GetCursorTask take; the constructor used
     * must fill the fields that branch reads.
     */
    public enum REPORTTYPE {
        REGULAR_SALES_REPORT, REGULAR_PURCHAGE_REPORT, REGULAR_HSN_REPORT, GSTR_3B_REPORT, COMPOSITE_SALES_REPORT, GSTR_4_REPORT, COMBINED_GST_REPORT, STOCK_REPORT, BBSTOCK_REPORT, LOW_STOCK_REPORT, GST_TALLY_REPORT, GST_R1_SALES_REPORT, GST_R1_SALES_RETURN_REPORT, GST_R2_PURCHASE_REPORT, GST_R2_PURCHASE_RETURN_REPORT
    }



    /**
     * Public no-argument constructor, which the Android framework needs to recreate the fragment.
     */
    public GstSummaryFragment() {
    }

    /**
     * mContext set here is replaced by the activity in onAttach once the fragment attaches.
     */
    public GstSummaryFragment(Context context) {
        this.mContext = context;
    }

    /**
     * Takes the activity as context and reads the report type before any view exists, so
     * onCreateView and later callbacks already know which mode applies.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        if (getArguments() != null) {
            try {
                reportType = getArguments().getInt("report_type");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Logs the screen, opens the database instance and inflates the binding only once; later calls
     * return the same root view, so rows already added to it remain.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() != null) {
            GoogleAnalyticsTracker.fragmentLoaded("Gst Summary", getActivity());
            telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        }
        if (binding == null) {
            binding = FragmentGstSummaryBinding.inflate(inflater);
            // Gives the layout binding a reference to this fragment, so the layout can reach its
            // public fields and handlers.
            binding.setGstsFrag(this);
        }
        return binding.getRoot();
    }

    /**
     * Runs after the activity exists: it builds dateFormat, configures the custom action bar,
     * creates the month and year adapters, records the current month and year, and creates the
     * handler used to post summary views.
     */
    @Override
    public void onActivityCreated(Bundle _savedInstanceState) {
        super.onActivityCreated(_savedInstanceState);
        dateFormat = new SimpleDateFormat("yyyy/MM/dd ww HH:mm:ss", Locale.getDefault());
        if (getActivity() != null) {
            ActionBar mActionBar = getActivity().getActionBar();
            if (!mActionBar.isShowing())
                mActionBar.show();
            setHasOptionsMenu(true);
            mActionBar.setCustomView(R.layout.actionbar_layout);

            TextView actionBarTitle = (TextView) getActivity().findViewById(R.id.actionbar_header);
            actionBarTitle.setText(getString(com.telvinia.snapbillingv2.R.string.menu_reports));

            TextView currentVersion = (TextView) getActivity().findViewById(R.id.app_version_text);
            currentVersion.setText(SnapCommonUtils.getCurrentVersion(getActivity()));
            SnapBillingUtilsV2.iconStatus(getActivity());
            SnapBillingUtilsV2.showStoreID(getActivity());

            // The month adapter lists every Month constant; its ordinal is what
            // onMonthITemSelected stores in range.
            monthAdapter = new ArrayAdapter<Month>(mContext, android.R.layout.simple_list_item_1, Month.values());
            String[] array = getResources().getStringArray(com.telvinia.snapbillingv2.R.array.years_string_array);
            yearAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, array);

            currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            currentYear = Arrays.binarySearch(array, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
            SnapBillingUtilsV2.iconStatus(getActivity());
            // On this device type the end margin of the R2 purchase return button is removed; the
            // layout params are read, changed and set back, because the margin change only takes
            // effect through setLayoutParams.
            if (SnapBillingUtilsV2.isBewoDevice(mContext)) {
                Button button = (Button) getActivity().findViewById(com.telvinia.snapbillingv2.R.id.gstR2PurchaseReturnReportButton);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) button.getLayoutParams();
                params.setMarginEnd(0);
                button.setLayoutParams(params);
            }
        }
        // Views built on the background thread are added to the layout on the main thread
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    // Exceptions are printed rather than thrown, so a failed addView drops that
                    // one block and leaves the rest of the summary in place.
                    taxTypeLayout.addView((View) inputMessage.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The declaration order here (IGST, SGST, CGST, CESS, ADDL_CESS) fixes the order of the tax
     * blocks in both summaries, because RegularGstSummaryTask loops over values().
     */
    public enum Tax {
        IGST, SGST, CGST, CESS, ADDL_CESS;

        /**
         * SGST shows as "SGST / " followed by the upper-cased UTGST label, ADDL_CESS comes from a
         * string resource, and the rest use the constant name; every constant has a case, so the
         * trailing return only satisfies the compiler.
         */
        public String getName(Context context) {
            switch (this) {
                case CESS:
                    return name();
                case ADDL_CESS:
                    return context.getString(com.telvinia.snapbillingv2.R.string.addl_cess);
                case IGST:
                    return name();
                case SGST:
                    return name() + " / " + context.getString(com.telvinia.snapbillingv2.R.string.utgst_label).toUpperCase();
                case CGST:
                    return name();
            }
            return name().toUpperCase();
        }
    }

    /**
     * Groups one tax's per-rate slabs; both totals are sums of paisa amounts, which the display
     * code converts to rupees.
     */
    public class TaxType {
        public Tax tax;
        public List<TaxSlabValues> slabValues;

        public TaxType(Tax tax, List<TaxSlabValues> slabValues) {
            this.tax = tax;
            this.slabValues = slabValues;
        }

        /**
         * Adds every slab's taxable amount; for slabs of 10000 and 5000 paisa it returns 15000,
         * displayed as 150 rupees. A long holds sums far larger than any single slab value.
         */
        public long getTotalExchangeAmount() {
            long sum = 0;
            for (TaxSlabValues slabValue : slabValues)
                sum += slabValue.exchangeAmount;
            return sum;
        }

        /**
         * Same summation over the tax column, giving the figure shown as payable for sales and as
         * input credit for purchases.
         */
        public long getTotalTaxOnExchangeAmount() {
            long sum = 0;
            for (TaxSlabValues slabValue : slabValues)
                sum += slabValue.taxOnExchangeAmount;
            return sum;
        }
    }

    /**
     * One rate column of a TaxType: rate is the percentage as shown (half the full GST rate for
     * SGST and CGST); both amounts are paisa and stay 0 when the period has no rows at that rate.
     */
    public class TaxSlabValues {
        public double rate = 0;
        public long exchangeAmount = 0;
        public long taxOnExchangeAmount = 0;
    }

    /**
     * Reads rows of (taxable amount, tax amount, rate) into a map keyed by the full GST rate, then
     * emits one slab per entry of taxRatesList, so every rate of the period appears even where
     * this tax had no rows. Map lookups use exact double equality, and a repeated rate in the
     * cursor keeps only the last row. Example for CGST: row rate 9.0 becomes key 18.0; with a list
     * of 5.0 and 18.0 the result is a 2.5 slab of zeros and a 9.0 slab carrying the row's amounts.
     * The cursor is closed in finally.
     */
    private TaxType convertCursorToTaxTypeObject(Cursor cursor, Tax tax, List<Double> taxRatesList) {

        List<TaxSlabValues> list = new ArrayList<>();
        HashMap<Double, Long[]> map = new HashMap<>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Index 0 holds column 0, the taxable amount; index 1 holds column 1, the tax
                    // on it.
                    Long[] values = new Long[2];
                    values[0] = cursor.getLong(0);
                    values[1] = cursor.getLong(1);
                    double rate = cursor.getDouble(2);
                    // SGST and CGST rates are stored as half of the full GST rate
                    if (tax != Tax.IGST && tax != Tax.CESS && tax != Tax.ADDL_CESS) {
                        rate = 2 * rate;
                    }
                    map.put(rate, values);
                } while (cursor.moveToNext());
            }
            // The rates list, not the cursor, fixes the number and order of slabs, so sales blocks
            // of different taxes line up rate by rate.
            for (double racks : taxRatesList) {
                TaxSlabValues taxSlabValues = new TaxSlabValues();
                if (map.get(racks) != null) {
                    Long[] values = map.get(racks);
                    taxSlabValues.exchangeAmount = values[0];
                    taxSlabValues.taxOnExchangeAmount = values[1];
                }
                // The halving reverses the doubling above, so an SGST slab at full rate 18.0 is
                // shown as 9.0; IGST and both cess rates pass through unchanged.
                if (tax == Tax.IGST || tax == Tax.CESS || tax == Tax.ADDL_CESS) {
                    taxSlabValues.rate = racks;
                } else {
                    taxSlabValues.rate = racks / 2;
                }
                list.add(taxSlabValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return new TaxType(tax, list);
    }

    /**
     * Loads the sales and purchase rate lists and the per-tax summary cursors for the selected
     * millis range, fills salesTaxTypeList and purchaseTaxTypeList, then either reports that no
     * data exists or hands off to ShowGSTSummary.
     */
    public class RegularGstSummaryTask extends AsyncTask<Void, Void, Void> {

        private List<Double> gstTaxRatesList;
        private List<Double> gstPurchaseTaxRatesList;
        /**
         * Created when the task object is built in getGstReport on the main thread; this dialog
         * belongs to the task and is separate from the fragment's progressDialog.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        private RegularGstSummaryTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is only shown while the activity is alive and not finishing, so no dialog
            // is attached to a closing window.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.setMessage(getString(com.telvinia.snapbillingv2.R.string.gst_regular_summary_dialog_msg));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        }

        /**
         * Both lists are replaced each run, so results from an earlier period never mix in. IGST,
         * SGST and CGST share the GST rate lists, while the two cess kinds use their own rate
         * lists; the boolean passed to the SGST/CGST queries is true for SGST and false for CGST.
         */
        @Override
        public Void doInBackground(Void... voids) {
            salesTaxTypeList = new ArrayList<>();
            purchaseTaxTypeList = new ArrayList<>();
            gstTaxRatesList = telviniaDB.getAllSalesGstRates(startDate, endDate);
            gstPurchaseTaxRatesList = telviniaDB.getAllPurchaseGstRates(startDate, endDate);
            List<Double> purchaseCessRates = telviniaDB.getPurchaseCessRates(startDate, endDate);
            List<Double> salesCessRates = telviniaDB.getSalesCessRates(startDate, endDate);
            List<Double> addlSalesCessRates = telviniaDB.getAddlSalesCessRates(startDate, endDate);
            List<Double> addlPurchaseCessRates = telviniaDB.getAddlPurchaseCessRates(startDate, endDate);
            // Each iteration adds exactly one sales and one purchase entry, so both lists end with
            // five TaxTypes in enum order.
            for (Tax tax : Tax.values()) {
                switch (tax) {
                    case IGST:
                        salesTaxTypeList.add(
                                convertCursorToTaxTypeObject(
                                        telviniaDB.getRegularIgstSummary(
                                                new Date(startDate), new Date(endDate)
                                        ),
                                        tax, gstTaxRatesList
                                )
                        );
                        purchaseTaxTypeList.add(
                                convertCursorToTaxTypeObject(
                                        telviniaDB.getRegularPurchaseIgstSummary(
                                                new Date(startDate), new Date(endDate)
                                        ),
                                        tax, gstPurchaseTaxRatesList
                                )
                        );
                        break;
                    case CESS:
                        salesTaxTypeList.add(
                                convertCursorToTaxTypeObject(
                                        telviniaDB.getRegularCessSummary(new Date(startDate), new Date(endDate)),
                                        tax, salesCessRates
                                )
                        );
                        purchaseTaxTypeList.add(
                                convertCursorToTaxTypeObject(
                                        telviniaDB.getRegularPurchaseCessSummary(new Date(startDate), new Date(endDate)),
                                        tax, purchaseCessRates
                                )
                        );
                        break;
                    case ADDL_CESS:
                        salesTaxTypeList.add(
                                convertCursorToTaxTypeObject(
                                        telviniaDB.getRegularAddlCessSummary(new Date(startDate), new Date(endDate)),
                                        tax, addlSalesCessRates
                                )
                        );
                        purchaseTaxTypeList.add(
                                convertCursorToTaxTypeObject(
                                        telviniaDB.getRegularAddlPurchaseCessSummary(new Date(startDate), new Date(endDate)),
                                        tax, addlPurchaseCessRates
                                )
                        );
                        break;
                    case CGST:
                        salesTaxTypeList.add(
                                convertCursorToTaxTypeObject(
                                        telviniaDB.getRegularSgstOrCgstSummary(
                                                new Date(startDate), new Date(endDate), false),
                                        tax, gstTaxRatesList
                                )
                        );
                        purchaseTaxTypeList.add(
                                convertCursorToTaxTypeObject(
                                        telviniaDB.getRegularPurchaseSgstOrCgstSummary(
                                                new Date(startDate), new Date(endDate), false),
                                        tax, gstPurchaseTaxRatesList
                                )
                        );
                        break;
                    case SGST:
                        salesTaxTypeList.add(
                                convertCursorToTaxTypeObject(
                                        telviniaDB.getRegularSgstOrCgstSummary(
                                                new Date(startDate), new Date(endDate), true),
                                        tax, gstTaxRatesList
                                )
                        );
                        purchaseTaxTypeList.add(
                                convertCursorToTaxTypeObject(
                                        telviniaDB.getRegularPurchaseSgstOrCgstSummary(
                                                new Date(startDate), new Date(endDate), true),
                                        tax, gstPurchaseTaxRatesList
                                )
                        );
                        break;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no view there is no layout to fill, so the result is dropped.
            if (getView() == null) {
                return;
            }
            // taxTypeLayout is captured and cleared here on the main thread, before ShowGSTSummary
            // starts posting new blocks into it.
            taxTypeLayout = (LinearLayout) getView().findViewById(com.telvinia.snapbillingv2.R.id.llTaxTypeLayout);
            taxTypeLayout.removeAllViews();
            // Only when both rate lists are empty is the period treated as having no data: the
            // button is re-enabled here because no ShowGSTSummary will run to re-enable it. If
            // only sales is empty, mode 1 skips the sales block and still chains the purchase
            // block.
            if ((gstTaxRatesList == null || gstTaxRatesList.isEmpty()) &&
                    (gstPurchaseTaxRatesList == null || gstPurchaseTaxRatesList.isEmpty())) {
                binding.getGstSummaryBtn.setEnabled(true);
                if (getActivity() != null) {
                    CustomToast.showCustomToast(getActivity(), getString(com.telvinia.snapbillingv2.R.string.sales_summary_record_not_found), Toast.LENGTH_SHORT, 1);
                }
            } else {
                new ShowGSTSummary(gstPurchaseTaxRatesList, gstTaxRatesList, 1).execute();
            }

            // Only this task's own dialog is closed here; ShowGSTSummary manages the
            // fragment-level dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Mode 1 builds the sales block, and its onPostExecute starts a mode 2 task for the purchase
     * block when purchase rates exist; mode 2 is built with the mode-only constructor, so its rate
     * lists are null and it never chains further.
     */
    public class ShowGSTSummary extends AsyncTask<Void, Void, Void> {

        private List<Double> salesGstRatesList;
        private List<Double> purchaseGstRatesList;
        public int summaryMode;

        public ShowGSTSummary(int summaryMode) {
            this.summaryMode = summaryMode;
        }

        public ShowGSTSummary(List<Double> purchaseGstRatesList, List<Double> salesGstRatesList, int summaryMode) {
            this.purchaseGstRatesList = purchaseGstRatesList;
            this.salesGstRatesList = salesGstRatesList;
            this.summaryMode = summaryMode;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Mode 2 shows no dialog of its own and relies on the one left open by mode 1.
                if (summaryMode == 1) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage(getString(com.telvinia.snapbillingv2.R.string.gst_regular_summary_dialog_msg));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        }

        /**
         * Views are built on this worker thread and only attached on the main thread through the
         * handler. Mode 1 posts every sales message before its onPostExecute can start mode 2, so
         * the sales block always lands above the purchase block.
         */
        @Override
        public Void doInBackground(Void... params) {
            switch (summaryMode) {
                case 1:
                    if (salesGstRatesList != null && !salesGstRatesList.isEmpty())
                        displayGstSummaryValues(getString(com.telvinia.snapbillingv2.R.string.gst_sales_summary), salesTaxTypeList, false);
                    break;
                case 2:
                    displayGstSummaryValues(getString(com.telvinia.snapbillingv2.R.string.gst_purchase_summary), purchaseTaxTypeList, true);
                    break;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Stays true except when a mode 2 task is about to start. Trace: mode 1 with purchase
            // rates keeps the dialog open; the mode 2 task then skips the summaryMode check and
            // dismisses it. Mode 1 without purchase rates shows the no-purchase toast and
            // dismisses at once.
            boolean isDialogDismiss = true;
            // Re-enables the button that getGstReport disabled, so another summary request is
            // allowed.
            binding.getGstSummaryBtn.setEnabled(true);
            if (summaryMode == 1) {
                if (purchaseGstRatesList != null && !purchaseGstRatesList.isEmpty()) {
                    isDialogDismiss = false;
                    new ShowGSTSummary(2).execute();
                } else if (getActivity() != null) {
                    CustomToast.showCustomToast(getActivity(), getString(com.telvinia.snapbillingv2.R.string.purchase_summary_record_not_found), Toast.LENGTH_SHORT, 1);
                }
            }
            if (isDialogDismiss && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Posts a styled title TextView, then one inflated block per TaxType with its heading ("Input
     * X Credit" for purchases, "X Payable" for sales), rupee totals and a row of per-rate columns.
     * It runs on a background thread and sends each view to the handler; any exception is
     * swallowed, which ends the output at the failing block.
     */
    private void displayGstSummaryValues(String summaryTitle, List<TaxType> taxTypeList, boolean bIsPurchaseGst) {
        try {
            if (getActivity() == null)
                return;
            TextView summaryTitleTextView = new TextView(getActivity());
            LinearLayout.LayoutParams summaryTitleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final int pad = (int) getResources().getDimension(R.dimen.width5dp);
            summaryTitleParams.bottomMargin = pad;
            summaryTitleTextView.setLayoutParams(summaryTitleParams);
            summaryTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            summaryTitleTextView.setTypeface(null, Typeface.BOLD);
            summaryTitleTextView.setPadding(pad, pad, pad, pad);
            if (mContext != null) {
                summaryTitleTextView.setBackgroundColor(mContext.getResources().getColor(com.telvinia.snapbillingv2.R.color.table_header_color));
            }
            summaryTitleTextView.setText(summaryTitle);
            // A fresh Message carrying the view; the handler adds it to taxTypeLayout in the order
            // the messages were sent.
            Message msg = new Message();
            msg.obj = summaryTitleTextView;
            handler.sendMessage(msg);

            LayoutInflater inflator = LayoutInflater.from(getActivity());
            for (TaxType taxType : taxTypeList) {
                View taxTypeLayout = inflator.inflate(com.telvinia.snapbillingv2.R.layout.layout_gst_summary_taxtype, null);
                if (bIsPurchaseGst) {
                    ((TextView) taxTypeLayout.findViewById(com.telvinia.snapbillingv2.R.id.tvTaxOnExchangeAmtTitle))
                            .setText("Input " + taxType.tax.getName(getActivity()) + " Credit");
                } else {
                    ((TextView) taxTypeLayout.findViewById(com.telvinia.snapbillingv2.R.id.tvTaxOnExchangeAmtTitle))
                            .setText(taxType.tax.getName(getActivity()) + " Payable");
                }
                ((TextView) taxTypeLayout.findViewById(com.telvinia.snapbillingv2.R.id.tvTaxType_gstSummaryLayout))
                        .setText(taxType.tax.getName(getActivity()));
                ((TextView) taxTypeLayout.findViewById(com.telvinia.snapbillingv2.R.id.tvTotalExchangeAmount))
                        .setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(taxType.getTotalExchangeAmount())), getActivity()));
                ((TextView) taxTypeLayout.findViewById(com.telvinia.snapbillingv2.R.id.tvTotalTaxOnExchangeAmt))
                        .setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(taxType.getTotalTaxOnExchangeAmount())), getActivity()));

                LinearLayout llTaxSlabsValueContainer = (LinearLayout) taxTypeLayout.findViewById(com.telvinia.snapbillingv2.R.id.llTaxSlabsValueContainer);
                // Above six rate columns the row switches to fixed-width columns inside a
                // HorizontalScrollView; with six or fewer each column gets width 0 and weight 1.
                // Example: four slabs each take a quarter of the width, seven slabs scroll.
                boolean horizontallyScrollable = taxType.slabValues.size() > 6;


                LinearLayout slabValuesContainer = new LinearLayout(getActivity());
                slabValuesContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                slabValuesContainer.setOrientation(LinearLayout.HORIZONTAL);
                for (TaxSlabValues slabValue : taxType.slabValues) {
                    // A 2 px divider follows every column, including the last one.
                    View dividerView = new View(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
                    dividerView.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    dividerView.setLayoutParams(params);


                    View taxSlabView = inflator.inflate(com.telvinia.snapbillingv2.R.layout.layout_gst_tax_column, null);
                    // Scrollable columns get a fixed pixel width derived from the width120dp
                    // dimension; non-scrollable columns use 0 so that only the weight decides
                    // their share.
                    int width = horizontallyScrollable ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.width120dp), getResources().getDisplayMetrics()) : 0;
                    LinearLayout.LayoutParams slabValuesParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (!horizontallyScrollable) {
                        slabValuesParams.weight = 1;
                    }
                    // Besides the layout params, each column gets its rate with a "%" suffix and
                    // its two paisa amounts converted to formatted rupees.
                    taxSlabView.setLayoutParams(slabValuesParams);
                    ((TextView) taxSlabView.findViewById(com.telvinia.snapbillingv2.R.id.tvTaxSlab)).setText(String.valueOf(slabValue.rate) + "%");
                    ((TextView) taxSlabView.findViewById(com.telvinia.snapbillingv2.R.id.tvExchangeAmount)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(slabValue.exchangeAmount)), getActivity()));
                    ((TextView) taxSlabView.findViewById(com.telvinia.snapbillingv2.R.id.tvTaxOnExchangeAmount)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(slabValue.taxOnExchangeAmount)), getActivity()));
                    slabValuesContainer.addView(taxSlabView);
                    slabValuesContainer.addView(dividerView);
                }
                if (horizontallyScrollable) {
                    HorizontalScrollView taxSlabsValuesContainer = new HorizontalScrollView(getActivity());
                    taxSlabsValuesContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    // Lets a horizontal swipe inside the vertically scrolling page reach this
                    // scroll view.
                    taxSlabsValuesContainer.setOnTouchListener(new View.OnTouchListener() {

                        // On ACTION_DOWN the parent is told not to intercept, and on ACTION_UP
                        // that is lifted again; the event is always forwarded to the scroll view
                        // itself and reported as handled.
                        public boolean onTouch(View view, MotionEvent event) {

                            switch (event.getAction()) {

                                case MotionEvent.ACTION_DOWN:
                                    // Disallow ScrollView to intercept touch
                                    // events.
                                    view.getParent().requestDisallowInterceptTouchEvent(true);
                                    break;

                                case MotionEvent.ACTION_UP:
                                    // Allow ScrollView to intercept touch events.
                                    view.getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                            }
                            view.onTouchEvent(event);
                            return true;
                        }
                    });
                    llTaxSlabsValueContainer.addView(taxSlabsValuesContainer);
                    taxSlabsValuesContainer.addView(slabValuesContainer);
                }
                else {
                    llTaxSlabsValueContainer.addView(slabValuesContainer);
                }
                // Each tax block is posted as its own message after the title, so the main thread
                // adds them in title, IGST, SGST, CGST, CESS, ADDL_CESS order.
                Message taxTypeMsg = new Message();
                taxTypeMsg.obj = taxTypeLayout;
                handler.sendMessage(taxTypeMsg);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Formats a rupee value for display; returns an empty string once the fragment is detached,
     * because formatting needs the activity.
     */
    private String generateValueWithR(double value) {
        if (getActivity() != null)
            return SnapToolkitTextFormatter.formatPriceText(value, getActivity());
        else
            return "";
    }

    /**
     * Parses the period strings in its constructor and, in the background, rebuilds the temporary
     * invoice item table for that range, with the composite variant when reportType is 2. A parse
     * failure is printed and leaves the dates null.
     */
    public class PrepareReportTable extends AsyncTask<Void, Void, Void> {

        private Date dateStart, dateEnd;
        /**
         * Created together with the task on the main thread, so getActivity must be non-null when
         * the task is constructed.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getActivity());

        public PrepareReportTable(String startDate, String endDate) {
            try {
                this.dateStart = dateFormat.parse(startDate);
                this.dateEnd = dateFormat.parse(endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.setMessage(getString(com.telvinia.snapbillingv2.R.string.gst_regular_summary_dialog_msg));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs through execute(), like RegularGstSummaryTask; on the default serial executor
            // the table build therefore finishes before a summary task started afterwards begins.
            if (reportType == 2) {
                telviniaDB.createTempInvoiceItemTableComposite(dateStart, dateEnd);
            } else {
                telviniaDB.createTempInvoiceItemTable(dateStart, dateEnd);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Does nothing until both a year and a month have been chosen. Regular mode reloads the tax
     * summary; composite mode resets both shown values to a formatted zero until the user runs the
     * calculation again.
     */
    public void refreshSummary() {
        if (!year.equals("0") && !month.equals("0")) {
            // Flushes pending binding updates so the views reflect the current field values before
            // they are read or overwritten.
            binding.executePendingBindings();
            if (reportType == 1) {
                getGstReport(binding.getGstSummaryBtn);
            } else if (reportType == 2) {
                binding.salesValueTextView.setText(generateValueWithR(0));
                binding.compositeValueTextView.setText(generateValueWithR(0));
            }
            if (getActivity() != null)
                SnapCommonUtils.hideSoftKeyboard(getActivity(), binding.getRoot().getWindowToken());
        }
    }


    /**
     * Stores the Month's ordinal as range and its text as month, then recomputes the dates with
     * whatever year is currently selected.
     */
    public void onMonthITemSelected(AdapterView<?> parent, View view, int position, long id) {
        range = ((Month) parent.getSelectedItem()).ordinal();
        month = parent.getSelectedItem().toString();
        setSelectedDates(this.range, this.year);
    }

    /**
     * Changes only the year; the range chosen earlier is kept for the new date computation.
     */
    public void onYearITemSelected(AdapterView<?> parent, View view, int position, long id) {
        year = parent.getSelectedItem().toString();
        setSelectedDates(this.range, this.year);
    }

    /**
     * Builds the period label used as a file-name prefix: 12 to 15 map to the quarter labels, and
     * anything else becomes a month name through getMonthName(range + 1), so range 0 asks for
     * month 1. Example: range 13 gives "Second_Quarter", which callers follow with the year
     * string.
     */
    private String getRange() {
        String range = "";
        switch (this.range) {
            case 12:
                range = "First_Quarter";
                break;
            case 13:
                range = "Second_Quarter";
                break;
            case 14:
                range = "Third_Quarter";
                break;
            case 15:
                range = "Forth_Quarter";
                break;
            default:
                range = SnapCommonUtils.getMonthName(this.range + 1);
                break;
        }
        return range;
    }

    /**
     * Resets the composite input and clears the shown summary before loading the new period.
     */
    private void setSelectedDates(int index, String year) {
        compositeGST = "";
        binding.compositeGSTEditText.setText("");
        LinearLayout taxLayout = (LinearLayout) binding.getRoot().findViewById(com.telvinia.snapbillingv2.R.id.llTaxTypeLayout);
        taxLayout.removeAllViews();
        // If no dates come back, mStartDate, mEndDate and the millis fields keep the previous
        // period's values.
        String[] dates = SnapBillingUtils.getVatReportDates(index, year);
        binding.executePendingBindings();
        if (dates != null) {
            mStartDate = dates[0];
            mEndDate = dates[1];
            try {
                // Both strings go through dateFormat; a mismatch raises ParseException, which
                // skips PrepareReportTask for this selection.
                startDate = dateFormat.parse(mStartDate).getTime();
                endDate = dateFormat.parse(mEndDate).getTime();
                new PrepareReportTable(mStartDate, mEndDate).execute();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        // Called right after PrepareReportTask is started, without waiting for it to finish.
        refreshSummary();
    }

    /**
     * Hides the keyboard, then either validates the composite rate and starts GetCompositeVatTask,
     * or disables the summary button and starts RegularGstSummaryTask. The button comes back on in
     * RegularGstSummaryTask's no-data path or in ShowGSTSummary.onPostExecute.
     */
    public void getGstReport(View view) {
        if (getActivity() != null) {
            SnapCommonUtils.hideSoftKeyboard(getActivity(), binding.getRoot().findViewById(com.telvinia.snapbillingv2.R.id.composite_gst_layout).getWindowToken());
            switch (reportType) {
                case 2:
                    // An empty rate only produces a toast; a value above 100 produces a toast and
                    // sets compositeValue to "0". Example: "5" passes both checks and is parsed to
                    // 5.0.
                    if (compositeGST.isEmpty()) {
                        CustomToast.showCustomToast(getActivity(), getString(com.telvinia.snapbillingv2.R.string.msg_enter_gst), Toast.LENGTH_SHORT, 2);
                    } else if (Double.valueOf(compositeGST) > 100) {
                        CustomToast.showCustomToast(getActivity(), getString(com.telvinia.snapbillingv2.R.string.msg_compositevat), Toast.LENGTH_SHORT, 2);
                        compositeValue = "0";
                    } else {
                        compositeValue = "";
                        if (compositeGST != null && !compositeGST.isEmpty()) {
                            double value = Double.parseDouble(compositeGST);
                            // This fragment is passed as the listener, so the result arrives in
                            // onTaskSuccess or onTaskError under GET_COMPOSITE_GST_TASKCODE.
                            mGetCompositeVatTask =
                                    new GetCompositeVatTask(this,telviniaDB,GET_COMPOSITE_GST_TASKCODE,mStartDate,mEndDate,value,GET_COMPOSITE_GST_TASKCODE);
                            // The thread pool executor lets this run alongside any
                            // PrepareReportTask still queued on the serial executor.
                            mGetCompositeVatTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    }
                    break;
                default:
                    binding.getGstSummaryBtn.setEnabled(false);
                    // Button stays disabled until the summary chain ends, which blocks overlapping
                    // summary runs.
                    new RegularGstSummaryTask().execute();
                    break;
            }
        }

    }

    /**
     * Runs every export kind; the constructor chosen fills the fields that the REPORTTYPE branch
     * reads. The two constructors taking headers, title and file name start GetCursorTask
     * themselves, and that task calls execute() later; an AsyncTask may only execute once, so
     * callers of those two constructors must not call execute() as well. The other constructors
     * need an explicit execute().
     */
    public class ReportTask extends AsyncTask<Void, Integer, Boolean> implements UpdatableTask {

        private REPORTTYPE reports;
        /**
         * Created at construction time, so the fragment must be attached when a ReportTask is
         * built.
         */
        public ProgressDialog progressDialog = new ProgressDialog(getActivity());
        public BigBasketPlugin bigBasketPlugin;
        /**
         * Filled either by GetCursorTask before execution or inside doInBackground, depending on
         * the report kind.
         */
        public Cursor salesCursor = null, auxCursor1 = null, summaryCursor1 = null, summaryCursor2 = null, bbStockCursor = null, stockCursor = null, lowStockCursor = null;
        public String[] headers = null;
        public String[] subHeaders = null;
        public String[] subHeaders2 = null;
        public String title = null, fileName = null;
        public boolean includeTotals = false;
        public Cursor auxCursor2 = null, auxCursor3 = null, auxCursor4 = null, auxCursor5 = null, auxCursor6 = null, auxCursor7 = null, gst3bSalesCursorA = null, gst3bSalesCursorB = null, gst3bSalesCursorC = null, gst3bSalesCursorD = null, gst3bPurchaseCursorA = null, gst3bPurchaseCursorB = null;
        public String auxText1 = null, auxText2 = null, auxText3 = null;
        public List<HsnReportData> hsnReportList;
        public HsnReportAggregation hsnAggregation;
        public String hsnTitle = null;
        public String reportTitle = null;
        public String reportName = null;
        public String invoiceSheetLabel = null, memoSheetLabel = null, invoiceReportLabel = null, memoReportLabel = null;
        public Date reportStartDate = null, reportEndDate = null;
        public CombinedReportData combinedData = null;
        public boolean showProgress = false;
        /**
         * Computed by GetCursorTask before it calls execute(), so onPreExecute already sees the
         * row count when it sets the bar's maximum.
         */
        public int maxProgress = 0;
        public int stateCode;
        public boolean includeCombined;

        /**
         * Used for stock and low-stock exports; the file name is the period prefix followed by the
         * given name, and data loading starts right away through GetCursorTask.
         */
        public ReportTask(REPORTTYPE reportType, String startDate, String[] headers, String title, String fileName) {
            this.reports = reportType;
            this.headers = headers;
            this.title = title;
            this.fileName = startDate + fileName;
            new GetCursorTask().execute();
        }

        /**
         * Used for the combined report; the two strings land in reportTitle and reportName, and
         * the title shown in the dialog comes from a string resource. The caller must execute it.
         */
        public ReportTask(REPORTTYPE reportType, Date startDate, Date endDate, String reportTitle, String reportName, TelviniaDB telviniaDB, boolean includeCombined) {
            this.reports = reportType;
            this.reportTitle = reportTitle;
            this.reportName = reportName;
            this.includeCombined = includeCombined;
            this.reportStartDate = startDate;
            this.reportEndDate = endDate;
            if (getActivity() != null)
                title = getActivity().getResources().getString(com.telvinia.snapbillingv2.R.string.combined_report);
        }

        /**
         * Used for the BigBasket stock export; the stock cursor is fetched only later inside
         * doInBackground, and the caller must execute it.
         */
        public ReportTask(REPORTTYPE reportType, BigBasketPlugin bigBasketPlugin, String startDate, String[] headers, String title, String fileName) {
            this.reports = reportType;
            this.bigBasketPlugin = bigBasketPlugin;
            this.headers = headers;
            this.title = title;
            this.fileName = startDate + fileName;
        }

        /**
         * Used for the sales, composite sales and purchase exports, with two summary label rows;
         * like the first constructor it loads data through GetCursorTask before running.
         */
        public ReportTask(REPORTTYPE reportType, String startDate, String[] headers, String[] subHeaders, String[] subHeaders2, String title, String fileName, boolean showProgress) {
            this.reports = reportType;
            this.headers = headers;
            this.subHeaders = subHeaders;
            this.subHeaders2 = subHeaders2;
            this.title = title;
            this.fileName = startDate + fileName;
            // With showProgress set, onPreExecute switches the dialog to a horizontal bar bounded
            // by maxProgress.
            if(showProgress)
                this.showProgress = true;
            new GetCursorTask().execute();
        }

        /**
         * Used for GSTR-3B: the first string becomes reportName and the second reportTitle, and
         * the invoice and memo sheet labels are fixed here. The caller must execute it.
         */
        public ReportTask(REPORTTYPE reportType, String startDate, String endDate) {
            this.reports = reportType;
            this.reportTitle = endDate;
            this.reportName = startDate;
            if (getActivity() != null)
                title = getActivity().getResources().getString(com.telvinia.snapbillingv2.R.string.three_b_report);
            this.invoiceSheetLabel = "GSTR3B - Invoices";
            this.memoSheetLabel = "GSTR3B - Memos";
            this.invoiceReportLabel = "GSTR-3B Report for Invoice";
            this.memoReportLabel = "GSTR-3B Report for Memo";
            fileName = startDate + fileName;
        }

        /**
         * Used for the HSN export; the file name is the period prefix plus the HSN report string,
         * which also serves as the title.
         */
        public ReportTask(REPORTTYPE reportType, String startDate, String[] headers, String[] subHeaders, boolean includeTotals, String hsnTitle) {
            this.reports = reportType;
            this.hsnTitle = hsnTitle;
            this.headers = headers;
            this.subHeaders = subHeaders;
            this.includeTotals = includeTotals;
            this.fileName = startDate + getString(com.telvinia.snapbillingv2.R.string.hsn_report);
            this.title = getString(com.telvinia.snapbillingv2.R.string.hsn_report);
        }


        /**
         * Used for the tally and R1/R2 exports, which need the store's numeric state code; the
         * caller must execute it.
         */
        public ReportTask(REPORTTYPE reportType, Date startDate, Date endDate, String[] headers, String[] subHeaders, String fileName, String title, int stateCode) {
            this.reports = reportType;
            this.reportStartDate = startDate;
            this.reportEndDate = endDate;
            this.headers = headers;
            this.subHeaders = subHeaders;
            this.fileName = fileName;
            this.title = title;
            this.stateCode = stateCode;
        }

        /**
         * Tally and R1/R2 exports get a 0 to 100 bar, stock exports and showProgress tasks a bar
         * bounded by the row count, and all other kinds a plain dialog. Exceptions are only
         * printed, so a dialog problem does not stop the export.
         */
        @Override
        public void onPreExecute() {
            try {
                if (progressDialog != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (showProgress || reports == REPORTTYPE.STOCK_REPORT) {
                            progressDialog.setProgressStyle(
                                    ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setMax(maxProgress);
                            progressDialog.setProgress(1);
                        }
                        if (reports == REPORTTYPE.GST_TALLY_REPORT ||
                                reports == REPORTTYPE.GST_R1_SALES_REPORT
                                || reports == REPORTTYPE.GST_R1_SALES_RETURN_REPORT
                                || reports == REPORTTYPE.GST_R2_PURCHASE_REPORT
                                || reports == REPORTTYPE.GST_R2_PURCHASE_RETURN_REPORT) {
                            progressDialog.setProgressStyle(
                                    ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setMax(100);
                            progressDialog.setProgress(1);
                        }
                        progressDialog.setMessage(getString(com.telvinia.snapbillingv2.R.string.gst_report_dialog_msg) + " " + title);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each branch queries, writes the file and returns whether it succeeded; a detached
         * fragment or an empty data set yields false, which onPostExecute turns into the error
         * toast. Passing this to the writers lets them report progress through doProgress.
         */
        @Override
        public Boolean doInBackground(Void... params) {
            boolean isSuccess = false;
            switch (reports) {
                case REGULAR_SALES_REPORT:
                    // The sales and purchase branches differ only in the cursors GetCursorTask
                    // loaded; the writer uses bGenerateSalesReport to tell them apart.
                    isSuccess = getActivity() != null && WriteToXls.writeGSTSalesOrPurchaseReportToXls(title, fileName, salesCursor, summaryCursor1, summaryCursor2, headers, subHeaders, subHeaders2, false, getActivity(), bGenerateSalesReport, this);
                    break;
                case COMPOSITE_SALES_REPORT:
                    isSuccess = getActivity() != null && WriteToXls.writeGSTSalesOrPurchaseReportToXlsComposite(title, fileName, salesCursor, summaryCursor1, summaryCursor2, headers, subHeaders, subHeaders2, false, getActivity(), bGenerateSalesReport, this);
                    break;
                case REGULAR_PURCHAGE_REPORT:
                    isSuccess = getActivity() != null && WriteToXls.writeGSTSalesOrPurchaseReportToXls(title, fileName, salesCursor, summaryCursor1, summaryCursor2, headers, subHeaders, subHeaders2, false, getActivity(), bGenerateSalesReport, this);
                    break;
                case STOCK_REPORT:
                    // createStockReportListFromCursor closes the cursor after reading it, so
                    // getCount must be checked before that call, as the short-circuit order here
                    // does.
                    isSuccess = stockCursor != null && stockCursor.getCount() > 0 && WriteToXls.writeGSTStockReportToXls(title, fileName, createStockReportListFromCursor(stockCursor), headers, this);
                    break;
                case LOW_STOCK_REPORT:
                    isSuccess = lowStockCursor != null && lowStockCursor.getCount() > 0 && WriteToXls.writeGSTStockReportToXls(title, fileName, createStockReportListFromCursor(lowStockCursor), headers, this);
                    break;
                case REGULAR_HSN_REPORT:
                    // HSN data is loaded here on the worker thread, not by GetCursorTask; success
                    // needs at least one row.
                    getHSNReportData();
                    isSuccess = hsnReportList != null && hsnReportList.size() > 0 && getActivity() != null && WriteToXls.writeHSNReportToXls(hsnTitle, hsnReportList, hsnAggregation, headers, subHeaders, fileName, getActivity());
                    break;
                case GSTR_3B_REPORT:
                    getGST3BReportData();
                    isSuccess = gst3bSalesCursorA != null && gst3bSalesCursorA.getCount() > 0 && getActivity() != null && WriteToXls.write3BReportToXls(reportName, reportTitle, gst3bSalesCursorA, gst3bSalesCursorB, gst3bSalesCursorC, gst3bSalesCursorD, getActivity(), gst3bPurchaseCursorA, gst3bPurchaseCursorB);
                    break;
                case COMBINED_GST_REPORT:
                    // The query uses the fragment's startDateObj and endDateObj, while the writer
                    // gets reportStartDate and reportEndDate; showCombinedGstReport passes the
                    // same pair into both.
                    combinedData = telviniaDB.getFullCombinedReportData(startDateObj, endDateObj);
                    isSuccess = includeCombined && !combinedData.isCombinedReportDataEmpty() && WriteToXls.writeCombinedSalesAndPurchaseReportToXls(combinedData, reportStartDate, reportEndDate, reportName, reportTitle, telviniaDB);
                    break;
                case BBSTOCK_REPORT:
                    // bigBasketPlugin is only set by the BigBasket constructor, which is the only
                    // one that builds this report type.
                    bbStockCursor = bigBasketPlugin.getBBStockDetails();
                    isSuccess = WriteToXls.writeGSTSBBtockReportToXls(title, fileName, bbStockCursor, headers);
                    break;
                case GST_TALLY_REPORT:
                    // Sales and purchase tally rows for the period go to a CSV writer together
                    // with the store state code.
                    isSuccess = WriteToXls.writeGSTTallyReportToCsv(fileName, telviniaDB.getTallySalesReport(startDateObj, endDateObj), telviniaDB.getTallyPurchageReport(startDateObj, endDateObj), headers, subHeaders, stateCode, this);
                    break;
                case GST_R1_SALES_REPORT:
                    // The period label uses day, full month name and year, joined by " to "; each
                    // R1/R2 branch adds the store name, phone number and GSTIN read from shared
                    // settings.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                    isSuccess = WriteToXls.writeR1SalesReportToCsv(
                            fileName, telviniaDB.getR1SalesReport(startDateObj, endDateObj),
                            headers, subHeaders, getString(com.telvinia.snapbillingv2.R.string.gst_r1_sales_report),
                            SnapSharedUtils.getStoreDetailsV2(mContext).getStoreName(), SnapSharedUtils.getRetailerPhoneNumber(getActivity().getApplicationContext()),
                            SnapSharedUtils.getRetailerGSTINNumber(getActivity().getApplicationContext()),
                            simpleDateFormat.format(startDateObj) + " to " + simpleDateFormat.format(endDateObj), "Sales", this
                    );
                    break;
                case GST_R1_SALES_RETURN_REPORT:
                    simpleDateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                    isSuccess = WriteToXls.writeR1SalesReportToCsv(
                            fileName, telviniaDB.getR1SalesReturnReport(startDateObj, endDateObj),
                            headers, subHeaders, getString(com.telvinia.snapbillingv2.R.string.gst_r1_sales_return_report),
                            SnapSharedUtils.getStoreDetailsV2(mContext).getStoreName(), SnapSharedUtils.getRetailerPhoneNumber(getActivity().getApplicationContext()),
                            SnapSharedUtils.getRetailerGSTINNumber(getActivity().getApplicationContext()),
                            simpleDateFormat.format(startDateObj) + " to " + simpleDateFormat.format(endDateObj), "Sales Return", this
                    );
                    break;
                case GST_R2_PURCHASE_REPORT:
                    simpleDateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                    isSuccess = WriteToXls.writeR2PurchaseReportToCsv(
                            fileName, telviniaDB.getGSTR2PurchaseReport(startDateObj, endDateObj),
                            headers, subHeaders, getString(com.telvinia.snapbillingv2.R.string.gst_r2_purchase_report), SnapSharedUtils.getStoreDetailsV2(mContext).getStoreName(),
                            SnapSharedUtils.getRetailerPhoneNumber(getActivity().getApplicationContext()),
                            SnapSharedUtils.getRetailerGSTINNumber(getActivity().getApplicationContext()),
                            simpleDateFormat.format(startDateObj) + " to " + simpleDateFormat.format(endDateObj), "Purchase", this
                    );
                    break;
                case GST_R2_PURCHASE_RETURN_REPORT:
                    simpleDateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                    isSuccess = WriteToXls.writeR2PurchaseReportToCsv(
                            fileName, telviniaDB.getGSTR2PurchaseReturnReport(startDateObj, endDateObj),
                            headers, subHeaders, getString(com.telvinia.snapbillingv2.R.string.gst_r2_purchase_return_report), SnapSharedUtils.getStoreDetailsV2(mContext).getStoreName(),
                            SnapSharedUtils.getRetailerPhoneNumber(getActivity().getApplicationContext()),
                            SnapSharedUtils.getRetailerGSTINNumber(getActivity().getApplicationContext()),
                            simpleDateFormat.format(startDateObj) + " to " + simpleDateFormat.format(endDateObj), "Purchase Return", this
                    );
                    break;
            }
            return isSuccess;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Closes the dialog first, then reports the outcome with a success or error toast when
            // the fragment is still attached.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (getActivity() != null) {
                if (result) {
                    CustomToast.showCustomToast(getActivity(),
                            getString(com.telvinia.snapbillingv2.R.string.msg_sales_report), Toast.LENGTH_SHORT, 1);

                } else
                    CustomToast.showCustomToast(getActivity(),
                            getString(com.telvinia.snapbillingv2.R.string.sales_report_error_msg), Toast.LENGTH_SHORT, 2);
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            if (getActivity() != null && !getActivity().isFinishing() && progressDialog != null)
                progressDialog.setProgress(progress[0]);
        }

        @Override
        public void doProgress(Integer... progress) {
            // AsyncTask.publishProgress is protected and final, so this UpdatableTask method is
            // how the writers report progress.
            publishProgress(progress);
        }


        /**
         * Loads the four sales cursors for every pairing of posFlag 0 or 1 with the boolean false
         * or true, and two purchase cursors for flags 0 and 1; the writer needs all six, and
         * success is judged by the first sales cursor having rows.
         */
        private void getGST3BReportData() {
            int posFlag = 0;
            gst3bSalesCursorA = telviniaDB.get3BReportData(startDateObj, endDateObj, posFlag, false);
            gst3bSalesCursorB = telviniaDB.get3BReportData(startDateObj, endDateObj, posFlag, true);
            posFlag = 1;
            gst3bSalesCursorC = telviniaDB.get3BReportData(startDateObj, endDateObj, posFlag, false);
            gst3bSalesCursorD = telviniaDB.get3BReportData(startDateObj, endDateObj, posFlag, true);
            gst3bPurchaseCursorA = telviniaDB.get3BReportDataForPurchaseOrder(startDateObj, endDateObj, 0);
            gst3bPurchaseCursorB = telviniaDB.get3BReportDataForPurchaseOrder(startDateObj, endDateObj, 1);
        }

        /**
         * Sums each row's value, taxable value and tax columns into a new aggregation used as the
         * totals row; an empty list leaves every total at zero and the export then fails its size
         * check.
         */
        private void getHSNReportData() {
            hsnReportList = telviniaDB.getHSNInwardReport(startDateObj, endDateObj);
            hsnAggregation = new HsnReportAggregation();
            for (HsnReportData data : hsnReportList) {
                hsnAggregation.total_value += data.getTotalValue();
                hsnAggregation.total_taxable_value += data.getTotalTaxableValue();
                hsnAggregation.total_integrated_tax += data.getTotalIntegratedTax();
                hsnAggregation.total_central_tax += data.getCentralTax();
                hsnAggregation.total_state_tax += data.getStateTax();
                hsnAggregation.total_cess_tax += data.getCess();
            }
        }


        private void getStockReportData() {
            // Local stock rows for the stock export; read on GetCursorTask's worker thread.
            stockCursor = telviniaDB.dashboardQueryHelper.getGSTStockReportFromLdb();
        }

        private void getLowStockReportData() {
            lowStockCursor = telviniaDB.dashboardQueryHelper.getLowStockReportFromLdb();

        }


        /**
         * Detail rows plus two summary cursors, fetched with 0 and 1 as the last argument, all for
         * the parsed period.
         */
        private void getSalesReportData() {
            salesCursor = telviniaDB.getSalesReport(startDateObj, endDateObj);
            summaryCursor1 = telviniaDB.getSalesReportSummary(startDateObj, endDateObj, 0);
            summaryCursor2 = telviniaDB.getSalesReportSummary(startDateObj, endDateObj, 1);
        }

        private void getSalesReportCompositeData() {
            // The composite detail query takes no dates; only its two summary cursors are limited
            // to the period.
            salesCursor = telviniaDB.getSalesReportComposite();
            summaryCursor1 = telviniaDB.getSalesReportSummaryComposite(startDateObj, endDateObj, 0);
            summaryCursor2 = telviniaDB.getSalesReportSummaryComposite(startDateObj, endDateObj, 1);
        }

        private void getPurchageReportData() {
            salesCursor = telviniaDB.getPurchaseReport(startDateObj, endDateObj);
            summaryCursor1 = telviniaDB.getPurchaseReportSummary(startDateObj, endDateObj, 0);
            summaryCursor2 = telviniaDB.getPurchaseReportSummary(startDateObj, endDateObj, 1);
        }

        /**
         * Largest row count among the non-null cursors, used as the progress maximum. Example: 120
         * detail rows with summaries of 2 and 3 rows gives 120. With all three null the list is
         * empty and Collections.max throws NoSuchElementException.
         */
        private int getMaxCursorcount() {
            List<Integer> list = new ArrayList<>();
            if (salesCursor != null) {
                list.add(salesCursor.getCount());
            }
            if (summaryCursor1 != null) {
                list.add(summaryCursor1.getCount());
            }
            if (summaryCursor2 != null) {
                list.add(summaryCursor2.getCount());
            }
            return Collections.max(list);
        }

        // Loads the report data first and starts the report task only when there are rows to write
        public class GetCursorTask extends AsyncTask<Void, Void, Void> {
            /**
             * Stays 0 unless a supported report kind finds rows, and 0 means the export is
             * skipped.
             */
            public int rowCount = 0;
            public ProgressDialog progressDialog;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Uses mContext, set to the activity in onAttach, as the dialog's context.
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage(getString(com.telvinia.snapbillingv2.R.string.gst_report_dialog_msg) + " " + title);
                    progressDialog.setCancelable(false);
                    if (getActivity() != null && !((Activity) getActivity()).isFinishing())
                        progressDialog.show();
                }
            }

            @Override
            public Void doInBackground(Void... params) {
                // Only the five kinds built through GetCursorTask-starting constructors are
                // handled; for any other kind rowCount stays 0.
                switch (reports) {
                    case STOCK_REPORT:
                        getStockReportData();
                        if (stockCursor != null)
                            maxProgress = stockCursor.getCount();
                        // For stock reports every row is both a progress step and the count that
                        // decides whether to export; when the cursor is null both stay 0.
                        rowCount = maxProgress;
                        break;
                    case REGULAR_SALES_REPORT:
                        getSalesReportData();
                        rowCount = salesCursor != null ? salesCursor.getCount() : 0;
                        maxProgress = getMaxCursorcount();
                        break;
                    case COMPOSITE_SALES_REPORT:
                        getSalesReportCompositeData();
                        rowCount = salesCursor != null ? salesCursor.getCount() : 0;
                        maxProgress = getMaxCursorcount();
                        break;
                    case REGULAR_PURCHAGE_REPORT:
                        getPurchageReportData();
                        rowCount = salesCursor != null ? salesCursor.getCount() : 0;
                        maxProgress = getMaxCursorcount();
                        break;
                    case LOW_STOCK_REPORT:
                        getLowStockReportData();
                        if (lowStockCursor != null)
                            maxProgress = lowStockCursor.getCount();
                        rowCount = maxProgress;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the main thread once loading ends; execute() then calls
                // ReportTask.onPreExecute with maxProgress already set. With no rows the export
                // never starts and only the error toast appears.
                if (rowCount > 0) ReportTask.this.execute();
                else {
                    // Stock cursors are closed here because the writer that would normally close
                    // them through createStockReportListFromCursor never runs.
                    if (reports.equals(REPORTTYPE.STOCK_REPORT) && stockCursor != null)
                        stockCursor.close();
                    if (reports.equals(REPORTTYPE.LOW_STOCK_REPORT) && lowStockCursor != null)
                        lowStockCursor.close();
                    if(getActivity()!=null)
                        CustomToast.showCustomToast(getActivity(), getString(com.telvinia.snapbillingv2.R.string.sales_report_error_msg), Toast.LENGTH_SHORT, 2);
                }
            }


        }

    }

    /**
     * Maps each stock cursor row, by column position 0 to 26, to a StockReport for the writer.
     * Price columns are paisa converted to rupees, zero dates become empty strings, and a failing
     * row is skipped on its own while the rest continue. The cursor is closed in every case.
     */
    private static List<WriteToXls.StockReport> createStockReportListFromCursor(Cursor cursor) {
        List<WriteToXls.StockReport> list = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        WriteToXls.StockReport submission = new WriteToXls.StockReport();
                        submission.batch_no = cursor.getLong(0);
                        // The barcode built from column 1 is the default product code; a positive
                        // column 2 replaces it, so a value of 123 there yields product code "123".
                        submission.product_code = ProductsHelper.getBarcodeString(cursor.getLong(1));
                        if (cursor.getLong(2) > 0) {
                            submission.product_code = String.valueOf(cursor.getLong(2));
                        }
                        String productName = cursor.getString(3);
                        submission.name = productName == null ? "" : productName;
                        submission.subCat = cursor.getString(4);
                        submission.brandName = cursor.getString(5);
                        submission.companyName = cursor.getString(6);
                        submission.discountValue = ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(7));
                        submission.mrp = ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(8));
                        submission.sp1 = ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(9));
                        submission.sp2 = ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(10));
                        submission.sp3 = ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(11));
                        submission.pp = ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(12));
                        submission.in_stock_qty = cursor.getInt(13);
                        submission.uom = cursor.getString(14);
                        submission.measure = cursor.getString(15) == null ? "" : cursor.getString(15);
                        submission.hsn = cursor.getString(16) == null ? "" : cursor.getString(16);
                        submission.igst_rate = cursor.getFloat(17);
                        submission.cgst_rate = cursor.getFloat(18);
                        submission.sgst_rate = cursor.getFloat(19);
                        submission.cess_rate = cursor.getFloat(20);
                        submission.additional_cess_rate = cursor.getFloat(21);
                        submission.vat_rate = cursor.getFloat(22);
                        submission.mbq = cursor.getInt(23);
                        submission.rop = cursor.getInt(24);
                        // 0 in either date column means no date was stored, and the cell is left
                        // empty.
                        submission.expDate = cursor.getLong(25) == 0 ? "" : SnapBillingUtilsV2.convertDateFormat(cursor.getLong(25));
                        submission.mfd = cursor.getLong(26) == 0 ? "" : SnapBillingUtilsV2.convertDateFormat(cursor.getLong(26));
                        // Skip only rows that have neither a name nor any price
                        if (!(submission.name.equals("") && submission.mrp == 0 && submission.sp1 == 0 && submission.pp == 0))
                            list.add(submission);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor even when moveToFirst or a row read throws, so callers must not
            // use it afterwards.
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Sets range and year to the current month and year, which also changes the prefix of any
     * later report built from this fragment, then exports local stock unless the BigBasket export
     * was started instead.
     */
    public void downloadStockReport() {
        Calendar calendar = Calendar.getInstance();
        range = calendar.get(Calendar.MONTH);
        year = String.valueOf(calendar.get(Calendar.YEAR));

        if (!isBigBasketStockReportGenerated()) {
            // 27 column titles; the writer receives them together with the list built by
            // createStockReportListFromCursor.
            String[] header = new String[]{"BATCH NO", "BARCODE", "PRODUCT NAME", "SUB CATEGORY", "COMPANY NAME", "BRAND NAME", "DISCOUNT VALUE", "MRP", "SP1", "SP2", "SP3", "PP", "QTY", "UOM", "MEASURE", "HSN CODE", "IGST", "CGST", "SGST", "CESS", "ADDITIONAL CESS" ,"VAT" , "MBQ" , "ROP" , "EXP. DATE" , "MFD" ,"STOCK VALUE"};
            // This constructor starts GetCursorTask, which executes the task itself once rows are
            // found.
            new ReportTask(REPORTTYPE.STOCK_REPORT, getRange() + year, header, getString(com.telvinia.snapbillingv2.R.string.gst_stock_report), getString(com.telvinia.snapbillingv2.R.string.gst_stock_report_title));
        }
    }



    public void downloadLowStockReport() {
        Calendar calendar = Calendar.getInstance();
        range = calendar.get(Calendar.MONTH);
        year = String.valueOf(calendar.get(Calendar.YEAR));

        if (!isBigBasketStockReportGenerated()) {
            String[] header = new String[]{"BATCH NO", "BARCODE", "PRODUCT NAME", "SUB CATEGORY", "COMPANY NAME", "BRAND NAME", "DISCOUNT VALUE", "MRP", "SP1", "SP2", "SP3", "PP", "QTY", "UOM", "MEASURE", "HSN CODE", "IGST", "CGST", "SGST", "CESS", "ADDITIONAL CESS" ,"VAT" , "MBQ" , "ROP" , "EXP. DATE" , "MFD" ,"STOCK VALUE"};
            new ReportTask(REPORTTYPE.LOW_STOCK_REPORT, getRange() + year, header, getString(com.telvinia.snapbillingv2.R.string.Low_stock_report), getString(com.telvinia.snapbillingv2.R.string.low_stock_report_title));
        }
    }


    /**
     * Returns true when it has started the BigBasket stock export, and also when the fragment is
     * detached, so callers skip their own stock export in both cases; returns false only when
     * auto-order is off.
     */
    private boolean isBigBasketStockReportGenerated() {
        String[] bigbasketheader = new String[]{"PRODUCT_CODE", "NAME", "IN_STOCK_QTY", "MBQ",
                "VAT_RATE", "SGST_RATE", "CGST_RATE", "IGST_RATE", "MRP", "PURCHASE_PRICE"};
        if (getActivity() != null) {
            BigBasketPlugin bigBasketPlugin = SnapBillingUtils.getBigBasketPlugin(getActivity());
            // The BigBasket export uses its own ten-column header and is executed here directly.
            if (bigBasketPlugin.isAutoOrder()) {
                new ReportTask(REPORTTYPE.BBSTOCK_REPORT, bigBasketPlugin, getRange() + year, bigbasketheader, getString(com.telvinia.snapbillingv2.R.string.gst_bb_stock_report_title),
                        getString(com.telvinia.snapbillingv2.R.string.gst_bb_stock_report)).execute();
                return true;
            }
            return false;
        } else
            return true;
    }

    /**
     * Must run after a selection has produced dates; with the initial empty strings the
     * ParseException is printed and startDateObj and endDateObj keep their previous values, which
     * are null at first.
     */
    public void parseReportDates() {
        try {
            startDateObj = dateFormat.parse(mStartDate);
            endDateObj = dateFormat.parse(mEndDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    public void generatePurchageReport() {
        // Brings startDateObj and endDateObj in line with the current selection before
        // GetCursorTask queries with them.
        parseReportDates();

        String[] header = new String[]{
                "S.no"
                , "GSTIN/UIN of Supplier"
                , "Name of the Supplier"
                , "Inv No."
                , "Is Memo"
                , "Inv Date"
                , "Inv Value"
                , "HSN"
                , "Product Name"
                , "Taxable Value"
                , "SGST/UTGST RATE"
                , "SGST/UTGST(Rs)"
                , "CGST RATE"
                , "CGST(Rs)"
                , "IGST RATE"
                , "IGST(Rs)"
                , "CESS RATE"
                , "CESS(Rs)"
                , "ADDITIONAL CESS RATE"
                , "ADDITIONAL CESS(Rs)"
                , "Pos(State Code)"
                , "UOM"
                , "QTY"
                , "RATE"
                , "Payment Mode"
                , "DISTRIBUTOR_PHONE"
                , "IS GST"
                , "IS_SYNC"
                , "PRODUCT CODE"
                , "UOM"
                , "MEASURE"
                , "RECEIVED_QUANTITY"
                , "MRP"
                , "PURCHASE_PRICE"
                , "ITEM TOTAL AMOUNT"
                , "ITEM VAT RATE"
                , "ITEM VAT AMOUNT"
                , "TOTAL QUANTITY"
                , "TOTAL ITEMS"
                , "PENDING_AMOUNT"
                , "INVOICE TOTAL AMOUNT"
                , "TOTAL DISCOUNT"
                , "TOTAL VAT AMOUNT"
                , "TOTAL SGST/UTGST AMOUNT"
                , "TOTAL CGST AMOUNT"
                , "TOTAL IGST AMOUNT"
                , "TOTAL CESS AMOUNT"
                , "TOTAL ADDITIONAL CESS AMOUNT"
        };
        // Summary label row for invoices, placed under the detail columns.
        String[] aux = new String[]{
                ""
                , "No. of Supplier"
                , ""
                , "No. of Invoices"
                , ""
                , ""
                , ""
                , ""
                , "Total Invoice Value"
                , "Total Taxable Value"
                , ""
                , "Total SGST/UTGST"
                , ""
                , "Total CGST"
                , ""
                , "Total IGST"
                , ""
                , "Total Cess"
                , ""
                , "Total Additional CESS for Invoices"
                , ""
                , ""
        };
        // Summary label row for memos, laid out column for column like the invoice row above.
        String[] aux1 = new String[]{
                ""
                , "No. of Supplier for Memo"
                , ""
                , "No of Memo"
                , ""
                , ""
                , ""
                , ""
                , "Total Invoice Value for Memo"
                , "Total Taxable Value for Memo"
                , ""
                , "Total SGST/UTGST for Memo"
                , ""
                , "Total CGST for Memo"
                , ""
                , "Total IGST for Memo"
                , ""
                , "Total Cess for Memo"
                , ""
                , "Total Additional CESS for Memo"
                , ""
                , ""
        };
        // showProgress is true, so the export shows a bar sized by getMaxCursorcount.
        new ReportTask(REPORTTYPE.REGULAR_PURCHAGE_REPORT, getRange() + year, header, aux, aux1, getString(com.telvinia.snapbillingv2.R.string.xl_gst_purchase_report), getString(com.telvinia.snapbillingv2.R.string.xl_gst_purchase_report_title), true);
        bGenerateSalesReport = false;
    }

    public void generateSalesReport() {
        parseReportDates();
        String[] header = {};
        String[] aux = {};
        String[] aux1 = {};
        // reportType 1 builds the regular sales export and 2 the composite one; for any other
        // value no task is created, yet the flag below is still set.
        switch (reportType) {
            case 1:
                header = new String[]{
                        "Sl no."
                        , "GSTIN/UIN of Customer"
                        , "Name of the Customer"
                        , "Invoice No."
                        , "Is Memo"
                        , "Invoice Date"
                        , "Invoice Val"
                        , "HSN"
                        , "Product Name"
                        , "Taxable Val"
                        , "SGST/UTGST Rate"
                        , "SGST/UTGST(Rs)"
                        , " CGST Rate"
                        , "CGST(Rs)"
                        , "IGST Rate"
                        , "IGST(Rs)"
                        , "CESS Rate"
                        , "CESS(Rs)"
                        , "ADDITIONAL CESS Rate"
                        , "ADDITIONAL CESS(Rs)"
                        , "Pos(State Code)"
                        , "UOM"
                        , "QTY"
                        , "RATE"
                        , "Payment Mode"
                        , "Is Gst"
                        , "Is Credit"
                        , "Customer Phone"
                        , "Product Code"
                        , "Name"
                        , "Uom"
                        , "Measure"
                        , "Quantity"
                        , "Mrp"
                        , "Sale Price"
                        , "Bill Item Discount"
                        , "Item Total Amount"
                        , "Item Vat Rate"
                        , "Item Vat Amount"
                        , "HSN Code"
                        , "Total Quantity"
                        , "Total Items"
                        , "Delivery Charges"
                        , "Invoice Total Amount"
                        , "Total Discount"
                        , "Net Amount"
                        , "Total Vat Amount"
                        , "Total SGST/UTGST Amount"
                        , "Created At"
                        , "Eway Number"
                };
                // Invoice summary labels, column for column under the detail header.
                aux = new String[]{
                        ""
                        , ""
                        , ""
                        , "No of Invoices"
                        , ""
                        , "No of Recipients for Invoices"
                        , "Total Invoice Value"
                        , ""
                        , ""
                        , "Total Taxable Value for Invoices"
                        , ""
                        , "Total SGST/UTGST for Invoices"
                        , ""
                        , "Total CGST for Invoices"
                        , ""
                        , "Total IGST for Invoices"
                        , ""
                        , "Total CESS for Invoices"
                        , ""
                        , "Total Additional CESS for Invoices"
                        , ""
                        , ""
                        , ""
                };
                aux1 = new String[]{
                        ""
                        , ""
                        , ""
                        , "No of Memo"
                        , ""
                        , "No of Recipient for Memo"
                        , "Total Memo Value"
                        , ""
                        , ""
                        , "Total Taxable Val for Memo"
                        , ""
                        , "Total SGST/UTGST for Memo"
                        , ""
                        , "Total CGST for Memo"
                        , ""
                        , "Total IGST for Memo"
                        , ""
                        , "Total CESS for Memo"
                        , ""
                        , "Total Additional CESS for Memo"
                        , ""
                        , ""
                        , ""
                };
                new ReportTask(REPORTTYPE.REGULAR_SALES_REPORT, getRange() + year, header, aux, aux1, getString(com.telvinia.snapbillingv2.R.string.xl_gst_sales_report), getString(com.telvinia.snapbillingv2.R.string.xl_gst_sales_report), true);
                break;
            case 2:
                header = new String[]{
                        "Sl no."
                        , "GSTIN number"
                        , "Name of the Customer"
                        , "Invoice No."
                        , "Is Memo"
                        , "Invoice Date"
                        , "Invoice Val"
                        , "HSN"
                        , "Product Name"
                        , "Taxable Val"
                        , "GST Rate"
                        , "GST AMOUNT"
                        , "Pos(State Code)"
                        , "UOM"
                        , "QTY"
                        , "RATE"
                        , "DISCOUNT"
                };
                // Composite summary labels, matching the shorter composite detail header above.
                aux = new String[]{
                        ""
                        , ""
                        , ""
                        , "No of Invoices"
                        , ""
                        , "No of Recipients for Invoices"
                        , "Total Invoice Value"
                        , ""
                        , ""
                        , "Total Taxable Value for Invoices"
                        , "GST Amount"
                        , "TOTAL DISCOUNT"
                        , ""
                        , ""
                };
                aux1 = new String[]{
                        ""
                        , ""
                        , ""
                        , "No of Memo"
                        , ""
                        , "No of Recipient for Memo"
                        , "Total Memo Value"
                        , ""
                        , ""
                        , "Total Taxable Val for Memo"
                        , "GST Amount"
                        , "TOTAL DISCOUNT"
                        , ""
                        , ""
                };
                new ReportTask(REPORTTYPE.COMPOSITE_SALES_REPORT, getRange() + year, header, aux, aux1, getString(com.telvinia.snapbillingv2.R.string.xl_gst_sales_report_composite), getString(com.telvinia.snapbillingv2.R.string.xl_gst_sales_report_composite), true);
                break;
        }

        bGenerateSalesReport = true;
    }

    public void generateHsnReport() {
        parseReportDates();

        // Each entry is two comma-separated numbers followed by a label, for example "7,2, Total
        // Taxable value"; the first number runs from 1 to 11, and the second is 2 in this header
        // array and 4 in the sub-header array below.
        String[] header = new String[]{
                "1,2, "
                , "2,2, "
                , "3,2, "
                , "4,2, "
                , "5,2,Total Value "
                , "6,2, "
                , "7,2, Total Taxable value"
                , "8,2,Total Integrated Tax"
                , "9,2,Total Central Tax"
                , "10,2,Total State/UT Tax "
                , "11,2,Total Cess"
        };

        // Column titles of the HSN rows, using the same numbered format with second value 4.
        String[] aux = new String[]{
                "1,4,HSN"
                , "2,4,Description"
                , "3,4,UQC"
                , "4,4,Total Quantity"
                , "5,4,Total Value"
                , "6,4,Rate"
                , "7,4,Taxable Value"
                , "8,4,Integrated Tax Amount"
                , "9,4,Central Tax Amount"
                , "10,4,State/UT Tax Amount"
                , "11,4,Cess Amount"
        };

        // This constructor does not start GetCursorTask, so execute() is called here and the HSN
        // rows are loaded in doInBackground.
        new ReportTask(REPORTTYPE.REGULAR_HSN_REPORT, getRange() + year, header, aux, true, getString(com.telvinia.snapbillingv2.R.string.hsn_report_outward_title)).execute();
    }

    public void generateGstTallyReport() {
        parseReportDates();

        // Group headings of the tally sheet; the empty strings leave the columns between one
        // heading and the next without a group title.
        String[] header = new String[]{
                "UNIQUE ID",
                "BASE-VCH-TYPE",
                "",
                "",
                "VOUCHER DETAILS",
                "",
                "",
                "",
                "",
                "PARTY DETAILS",
                "",
                "",
                "",
                "",
                "",
                "BUYER DETAILS",
                "",
                "",
                "",
                "",
                "",
                "CONSIGNEE DETAILS",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "ORDER DETAILS",
                "",
                "",
                "",
                "",
                "DESPATCH DETAILS",
                "",
                "",
                "",
                "",
                "",
                "",
                "ITEM DETAILS",
                "",
                "",
                "",
                "",
                "",
                "",
                "ITEM DESCRIPTION",
                "",
                "",
                "ITEM BATCH DETAILS",
                "",
                "",
                "COST CENTRE DETAILS",
                "",
                "",
                "",
                "",
                "",
                "OTHER LEDGERS BEFORE TAXES",
                "",
                "",
                "",
                "",
                "",
                " IGST Tax",
                "",
                "CGST Tax",
                "",
                "SGST Tax",
                "",
                "UT Tax",
                "",
                "Cess",
                "",
                "",
                "GST TAX Ledgers",
                "",
                "",
                "",
                "",
                "",
                "",
                "OTHER LEDGERS AFTER TAXES",
                "",
                "",
                "",
                "",
                "",
                "",
                "BILL-WISE DETAILS",
                "",
                "",
                "",
                "Auto Round Off"
        };

        // Column titles under the group headings above, one per tally column.
        String[] aux = new String[]{
                ""
                , ""
                , "VCH-TYPE"
                , "VCH-NO"
                , "VCH-DATE"
                , "REF NO"
                , "REF-DATE"
                , "PARTY"
                , "ALIAS"
                , "GSTIN"
                , "State"
                , "Place of Supply"
                , "NAME"
                , "Addr Ln1"
                , "Addr Ln2"
                , "Addr Ln3"
                , "Addr Ln4"
                , "Addr Ln5"
                , "NAME"
                , "Addr Ln1"
                , "Addr Ln2"
                , "Addr Ln3"
                , "Addr Ln4"
                , "Addr Ln5"
                , "State"
                , "GSTIN"
                , "Order No"
                , "Date"
                , "Tracking No"
                , "Tracking Date"
                , "Mode/Terms of Payment"
                , "Other Ref"
                , "Terms of Delivery"
                , " Despatch doc No"
                , "Dispatched through"
                , "Destination"
                , "GODOWN"
                , "ITEM NAME"
                , "PART NO"
                , "HSN DESC"
                , "HSN Code"
                , "UNITS"
                , "Actual Qty"
                , "QTY"
                , "RATE"
                , "Disc(%)"
                , "AMOUNT"
                , "Desc 1"
                , "Desc 2"
                , "Desc 3"
                , "Batch No"
                , "Mfg Date"
                , "Expiry Date"
                , "SALES/PURCHAGE LEDGERS"
                , "Cost Category"
                , "Cost Centre"
                , "Ledger1-Name"
                , "Ledger1-Amt"
                , "Ledger2-Name"
                , "Ledger2-Amt"
                , "Ledger3-Name"
                , "Ledger3-Amt"
                , "Ledger4-Name"
                , "Ledger4-Amt"
                , "Ledger5-Name"
                , "Ledger5-Amt"
                , "%"
                , "Amt"
                , "%"
                , "Amt"
                , "%"
                , "Amt"
                , "%"
                , "Amt"
                , "%"
                , "Amt"
                , "IGST Ledger"
                , "CGST Ledger"
                , "SGST Ledger"
                , "UT Ledger"
                , "Cess Ledger"
                , "Ledger1-Name"
                , "Ledger1-Amt"
                , "Ledger2-Name"
                , "Ledger2-Amt"
                , "Ledger3-Name"
                , "Ledger3-Amt"
                , "Ledger4-Name"
                , "Ledger4-Amt"
                , "Ledger5-Name"
                , "Ledger5-Amt"
                , "Ref-Type"
                , "Ref-No"
                , "Ref-Amt"
                , "Bill Credit"
                , "NARRATION"
                , "Yes of No"
                , "Ledger Name"
                , "Is Memo"
        };
        // The state code is taken from the retailer GSTIN stored in shared settings;
        // Integer.parseInt below throws if that code is not numeric.
        String stateCode = SnapCommonUtils.getStateCode(SnapSharedUtils.getRetailerGSTINNumber(mContext));
        // The file name is the period prefix, year and tally report string; the task is executed
        // here because this constructor does not load data itself.
        new ReportTask(REPORTTYPE.GST_TALLY_REPORT, startDateObj, endDateObj, header, aux, getRange() + year + getString(com.telvinia.snapbillingv2.R.string.gst_tally_report), getString(com.telvinia.snapbillingv2.R.string.gst_tally_report), Integer.parseInt(stateCode)).execute();
    }

    public void generateGstR1SalesReport() {
        parseReportDates();

        // Group row for the R1 sales sheet: place of supply, invoice details and tax amount each
        // head a run of columns.
        String[] header = new String[]{
                ""
                , ""
                , "PLACE OF SUPPLY "
                , ""
                , "INVOICE DETAILS"
                , ""
                , ""
                , ""
                , ""
                , "AMOUNT OF TAX"
                , ""
                , ""
                , ""
                , ""
        };

        // 14 column titles, the same count as the group row above.
        String[] aux = new String[]{
                "GSTIN"
                , "CUSTOMER NAME"
                , "STATE CODE"
                , "STATE NAME"
                , "INVOICE NUMBER"
                , "INVOICE DATE"
                , "INVOICE VALUE"
                , "TOTAL TAX %"
                , "TAXABLE VALUE"
                , "CGST"
                , "SGST"
                , "IGST"
                , "CESS"
                , "TOTAL TAX"
        };
        String stateCode = SnapCommonUtils.getStateCode(SnapSharedUtils.getRetailerGSTINNumber(mContext));
        // Same construction as the tally export but for R1 sales; the period label is added in
        // doInBackground from startDateObj and endDateObj.
        new ReportTask(REPORTTYPE.GST_R1_SALES_REPORT, startDateObj, endDateObj, header, aux, getRange() + year + getString(com.telvinia.snapbillingv2.R.string.gst_r1_sales_report), getString(com.telvinia.snapbillingv2.R.string.gst_r1_sales_report), Integer.parseInt(stateCode)).execute();
    }

    public void generateGstR1SalesReturnReport() {
        parseReportDates();

        String[] header = new String[]{
                ""
                , ""
                , "PLACE OF SUPPLY "
                , ""
                , "INVOICE DETAILS"
                , ""
                , ""
                , ""
                , ""
                , "AMOUNT OF TAX"
                , ""
                , ""
                , ""
                , ""
        };

        // Identical column layout to R1 sales, so both exports share one writer.
        String[] aux = new String[]{
                "GSTIN"
                , "CUSTOMER NAME"
                , "STATE CODE"
                , "STATE NAME"
                , "INVOICE NUMBER"
                , "INVOICE DATE"
                , "INVOICE VALUE"
                , "TOTAL TAX %"
                , "TAXABLE VALUE"
                , "CGST"
                , "SGST"
                , "IGST"
                , "CESS"
                , "TOTAL TAX"
        };
        String stateCode = SnapCommonUtils.getStateCode(SnapSharedUtils.getRetailerGSTINNumber(mContext));
        new ReportTask(REPORTTYPE.GST_R1_SALES_RETURN_REPORT, startDateObj, endDateObj, header, aux, getRange() + year + getString(com.telvinia.snapbillingv2.R.string.gst_r1_sales_return_report), getString(com.telvinia.snapbillingv2.R.string.gst_r1_sales_return_report), Integer.parseInt(stateCode)).execute();
    }

    public void generateGstR2PurchaseReport() {
        parseReportDates();

        String[] header = new String[]{
                ""
                , ""
                , "PLACE OF SUPPLY"
                , ""
                , "INVOICE DETAILS"
                , ""
                , ""
                , ""
                , ""
                , "AMOUNT OF TAX"
                , ""
                , ""
                , ""
                , ""
        };

        // Same 14-column layout as R1, with supplier in place of customer.
        String[] aux = new String[]{
                "GSTIN"
                , "SUPPLIER NAME"
                , "STATE CODE"
                , "STATE NAME"
                , "INVOICE NUMBER"
                , "INVOICE DATE"
                , "INVOICE VALUE"
                , "TOTAL TAX %"
                , "TAXABLE VALUE"
                , "CGST"
                , "SGST"
                , "IGST"
                , "CESS"
                , "TOTAL TAX"
        };

        String stateCode = SnapCommonUtils.getStateCode(SnapSharedUtils.getRetailerGSTINNumber(mContext));
        // Uses the R2 purchase query and writer with the purchase label.
        new ReportTask(REPORTTYPE.GST_R2_PURCHASE_REPORT, startDateObj, endDateObj, header, aux, getRange() + year + getString(com.telvinia.snapbillingv2.R.string.gst_r2_purchase_report), getString(com.telvinia.snapbillingv2.R.string.gst_r2_purchase_report), Integer.parseInt(stateCode)).execute();
    }

    public void generateGstR2PurchaseReturnReport() {
        parseReportDates();

        String[] header = new String[]{
                ""
                , ""
                , "PLACE OF SUPPLY"
                , ""
                , "INVOICE DETAILS"
                , ""
                , ""
                , ""
                , ""
                , "AMOUNT OF TAX"
                , ""
                , ""
                , ""
                , ""
        };

        String[] aux = new String[]{
                "GSTIN"
                , "SUPPLIER NAME"
                , "STATE CODE"
                , "STATE NAME"
                , "INVOICE NUMBER"
                , "INVOICE DATE"
                , "INVOICE VALUE"
                , "TOTAL TAX %"
                , "TAXABLE VALUE"
                , "CGST"
                , "SGST"
                , "IGST"
                , "CESS"
                , "TOTAL TAX"
        };
        String stateCode = SnapCommonUtils.getStateCode(SnapSharedUtils.getRetailerGSTINNumber(mContext));
        // Uses the R2 purchase return query, with the same column layout as the purchase export.
        new ReportTask(REPORTTYPE.GST_R2_PURCHASE_RETURN_REPORT, startDateObj, endDateObj, header, aux, getRange() + year + getString(com.telvinia.snapbillingv2.R.string.gst_r2_purchase_return_report), getString(com.telvinia.snapbillingv2.R.string.gst_r2_purchase_return_report), Integer.parseInt(stateCode)).execute();
    }

    /**
     * Parses the dates first; reportType 2 writes the GST-4 report through Gst4ReportWriter with
     * the parsed range, and every other value starts the GSTR-3B export.
     */
    public void generateGstReport() {
        parseReportDates();
        switch (reportType) {
            default:
                // year goes in as the first string (reportName) and month as the second
                // (reportTitle).
                new ReportTask(REPORTTYPE.GSTR_3B_REPORT, year, month).execute();
                break;
            case 2:
                String fileName = getString(com.telvinia.snapbillingv2.R.string.gst4_report_filename);
                // The period prefix from getRange plus year labels the report, and mContext is
                // passed along.
                new Gst4ReportWriter().writeGstReport(telviniaDB, getString(com.telvinia.snapbillingv2.R.string.gst4), fileName, startDateObj, endDateObj, getRange() + year, mContext);
                break;
        }

    }

    /**
     * Ignored when the fragment has lost its view or activity. For the composite task the result
     * is a Double array holding the sales value at index 0 and the composite GST at index 1, both
     * shown as formatted rupees.
     */
    @Override
    public void onTaskSuccess(Object result, int taskCode) {
        if (getView() == null || getActivity() == null)
            return;
        switch (taskCode) {
            case GET_COMPOSITE_GST_TASKCODE:
                Double[] resultArray = (Double[]) result;
                mCompositeSalesValue = generateValueWithR(resultArray[0]);
                mCompositeGSTValue = generateValueWithR(resultArray[1]);
                binding.salesValueTextView.setText(mCompositeSalesValue);
                binding.compositeValueTextView.setText(mCompositeGSTValue);
                break;
        }
    }

    /**
     * Resets both composite strings to a formatted zero and flushes the binding instead of setting
     * the text views directly, then shows the error message for every task code.
     */
    @Override
    public void onTaskError(String message, int tastCode) {
        if (getView() == null || getActivity() == null)
            return;
        switch (tastCode) {
            case GET_COMPOSITE_GST_TASKCODE:
                mCompositeSalesValue = generateValueWithR(0);
                mCompositeGSTValue = generateValueWithR(0);
                binding.executePendingBindings();
                break;
        }
        CustomToast.showCustomToast(getActivity(), message, Toast.LENGTH_SHORT, 2);
    }

    public void showCombinedGstReport() {
        parseReportDates();
        // month becomes reportTitle and year reportName; includeCombined is true, so the export
        // only fails when the combined data is empty or the write fails.
        new ReportTask(REPORTTYPE.COMBINED_GST_REPORT, startDateObj, endDateObj, month, year, telviniaDB, true).execute();
    }
}
