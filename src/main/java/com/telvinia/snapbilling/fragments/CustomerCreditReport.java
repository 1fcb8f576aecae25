/*
 * Shows a customer credit report and lets the user export it to Excel or print it on a Bluetooth
 * printer. onActivityCreated sets up the shared action bar and then calls initMethod, which wires
 * the buttons and starts a background query for credit records. Every background task reports back
 * through onTaskSuccess or onTaskError, with a task code that tells the callbacks which request
 * finished. The list held in customerCreditModels is shared state: the list query replaces it, and
 * both the export and the print paths read it.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.snapbilling.adapters.CustomerCreditAdapter;
import com.telvinia.snapbilling.asynctaskV2.CustomerCreditReportExcel;
import com.telvinia.snapbilling.asynctaskV2.GetCustomerCreditReportList;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.CustomerCreditModel;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PrinterFormatter;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerCreditReport extends Fragment implements View.OnClickListener, OnQueryCompleteListener {
    /**
     * Task codes handed to each async task and returned in the callbacks, so this one listener can
     * tell the list query, the print query and the Excel export apart.
     */
    private static final int GET_CUSTOMER_CREDIT_LIST = 101;
    private static final int GET_CUSTOMER_CREDIT_DETAILS_LIST = 102;
    private static final int GET_CUSTOMER_CREDIT_EXCEL = 103;

    private PrinterFormatter formatter;
    private View view;
    private TelviniaDB telviniaDB;
    private OnQueryCompleteListener onQueryCompleteListener;
    private CustomerCreditAdapter customerCreditAdapter;
    private ListView customerCreditListView;
    /**
     * Starts empty so the export task has a list before the first query returns; a successful list
     * query replaces this reference rather than filling it.
     */
    private List<CustomerCreditModel> customerCreditModels = new ArrayList<>();

    /**
     * Depends on onCreateView having set view, since every lookup goes through it. If the
     * fragment's view is recreated, an existing adapter is reattached so the old rows show until
     * the new query returns.
     */
    private void initMethod() {
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        customerCreditListView = (ListView) view.findViewById(R.id.customer_credit_report_listView);

        view.findViewById(R.id.export_to_excel).setOnClickListener(this);
        view.findViewById(R.id.print_credit_report).setOnClickListener(this);
        view.findViewById(R.id.print_bill_button).setOnClickListener(this);

        onQueryCompleteListener = this;
        if (customerCreditAdapter != null) {
            customerCreditListView.setAdapter(customerCreditAdapter);
        }

        GetCustomerCreditReportList creditReportList = new GetCustomerCreditReportList(getActivity(), telviniaDB, onQueryCompleteListener, GET_CUSTOMER_CREDIT_LIST, true);
        creditReportList.execute();
    }

    /**
     * The query result can arrive after the fragment is detached; getActivity() is then null and
     * no adapter could be built, so the method returns early.
     */
    public void loadTransactions() {
        if (getActivity() == null) return;

        // A new adapter each time, because onTaskSuccess swaps in a new list object and an old
        // adapter would still point at the previous one.
        customerCreditAdapter = new CustomerCreditAdapter(getActivity(), R.layout.listitem_customer_credit_report, customerCreditModels, getActivity());
        customerCreditListView.setAdapter(customerCreditAdapter);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        ActionBar actionBar = getActivity().getActionBar();
        if (!actionBar.isShowing())
            actionBar.show();
        // The shared action bar layout is restored only when another screen has put in a different
        // custom view; otherwise the current one is kept.
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar.getCustomView().getId())
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);

        TextView headerText = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        headerText.setText(getString(R.string.customer_credit_report));
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.iconStatus(getActivity());
        SnapBillingUtilsV2.showStoreID(getActivity());
        initMethod();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        OnActionbarNavigationListener dummyClass;
        // The cast makes attaching fail at once, with a ClassCastException naming the activity,
        // when the host does not implement the navigation listener.
        try {
            dummyClass = (OnActionbarNavigationListener) activity;
        } catch (Exception ex) {
            throw new ClassCastException("activity "
                    + activity.toString()
                    + getString(R.string.exc_implementnavigation));
        }

    }


    @Override
    public void onClick(View v) {
        // Export sends the list currently held, which stays empty until a list query has
        // succeeded. The print button only reruns the query under the details code; the actual
        // printing happens in onTaskSuccess.
        if (v.getId() == R.id.export_to_excel) {
            CustomerCreditReportExcel customerCreditReportExcel = new CustomerCreditReportExcel(getActivity(), onQueryCompleteListener, GET_CUSTOMER_CREDIT_EXCEL, customerCreditModels);
            customerCreditReportExcel.execute();
        } else if (v.getId() == R.id.print_bill_button) {
            GetCustomerCreditReportList creditReportList = new GetCustomerCreditReportList(getActivity(), telviniaDB, onQueryCompleteListener, GET_CUSTOMER_CREDIT_DETAILS_LIST, true);
            creditReportList.execute();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Customer Credit Reports", getActivity());
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.customer_credit_report_fragment, container, false);
        return view;
    }


    @Override
    public void onTaskError(String message, int taskCode) {
        // Both query codes give the same generic message, the export has its own, and any other
        // code is ignored.
        if (GET_CUSTOMER_CREDIT_LIST == taskCode) {
            CustomToast.showCustomToast(getActivity(), "Something went wrong", Toast.LENGTH_LONG, 2);
        } else if (GET_CUSTOMER_CREDIT_DETAILS_LIST == taskCode) {
            CustomToast.showCustomToast(getActivity(), "Something went wrong", Toast.LENGTH_LONG, 2);
        } else if (GET_CUSTOMER_CREDIT_EXCEL == taskCode) {
            CustomToast.showCustomToast(getActivity(), "Failed to generate excel", Toast.LENGTH_LONG, 2);
        }
    }

    @Override
    public void onTaskSuccess(Object data, int taskCode) {
        if (GET_CUSTOMER_CREDIT_LIST == taskCode) {
            // Unchecked cast: the task is expected to deliver a List of CustomerCreditModel. A
            // null value would fail at size() on the next line.
            customerCreditModels = (List<CustomerCreditModel>) data;
            if (customerCreditModels.size() > 0) {
                loadTransactions();
            } else {
                // An empty result shows a toast and clears any rows from an earlier load, so an
                // old report does not stay on screen.
                if (getActivity() == null) return;
                CustomToast.showCustomToast(getActivity(), getString(R.string.no_records_found), Toast.LENGTH_LONG, 2);
                if (customerCreditAdapter != null && !customerCreditAdapter.isEmpty())
                    customerCreditAdapter.clear();
            }
        } else if (GET_CUSTOMER_CREDIT_DETAILS_LIST == taskCode) {
            // Prints the list held from the last list load; the data delivered for this code is
            // not read.
            final List<CustomerCreditModel> creditModels = customerCreditModels;
            if (PrinterService.isConnected()) {
                final PrinterPlugin.BTPrinterPlugin printerPlugin = PrinterService.getPrinterPlugin();
                if (creditModels.size() > 0) {

                    // The formatter gets the printer's maximum line length, so the lines it lays
                    // out fit the paper width.
                    formatter = new PrinterFormatter(telviniaDB, getActivity(), printerPlugin.getMaxLength(), creditModels);

                    String selectedType = SnapSharedUtils.getPrinterType(getActivity().getApplicationContext());
                    // The stored printer type is compared with entries 2 and 3 of the
                    // weighing_machine array; these select generic mode and character-set support
                    // for printAll.
                    final boolean isGeneric = selectedType.equals(getResources().getStringArray(R.array.weighing_machine)[2]);
                    final boolean charSetAviable = selectedType.equals(getResources().getStringArray(R.array.weighing_machine)[3]);
                    try {
                        // Printing runs on its own thread so the Bluetooth write does not block
                        // the UI thread. The catch covers only creating and starting the thread,
                        // not errors thrown inside printAll.
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                printerPlugin.printAll(formatter, isGeneric, false, charSetAviable, null);
                            }
                        });
                        t.start();
                    } catch (Exception r) {
                        r.printStackTrace();
                    }
                } else
                    CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.no_records_to_print), Toast.LENGTH_LONG, 4);
            } else {
                CustomToast.showCustomToast(getActivity(), "Printer Not Connected", Toast.LENGTH_LONG, 4);

            }
        } else if (GET_CUSTOMER_CREDIT_EXCEL == taskCode) {
            CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.report_generated_successful), Toast.LENGTH_LONG, 3);
        }

    }
}
