/*
 * Loads the customer credit report on a background thread while a non-cancelable progress dialog
 * is shown. It then hands the list, or an error, to the listener with the task code. isDetail is
 * passed straight through to the report query.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.db.CustomerCreditModel;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetCustomerCreditReportList extends
		AsyncTask<Void, Void, List<CustomerCreditModel>> {
	private final TelviniaDB telviniaDB;
	private final ProgressDialog progressDialog;
	private final OnQueryCompleteListener onQueryCompleteListener;
	private final int taskCode;
	private final boolean isDetail;

	public GetCustomerCreditReportList(final Activity activity,
			final TelviniaDB telviniaDB,
			final OnQueryCompleteListener onQueryCompleteListener,
			final int taskCode, final boolean isDetail) {
		// The weak reference is a local variable used only to build the dialog, so no field of the
		// task refers to the activity directly.
		final WeakReference<Activity> activityRef = new WeakReference<>(activity);
		this.telviniaDB = telviniaDB;
		progressDialog = new ProgressDialog(activityRef.get());
		this.onQueryCompleteListener = onQueryCompleteListener;
		this.taskCode = taskCode;
		this.isDetail = isDetail;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		progressDialog.setMessage("Retrieving Customer Credit data");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	public List<CustomerCreditModel> doInBackground(final Void... params) {
		try {
			return telviniaDB.reportsHelper.getCustomerCreditReport(isDetail);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onPostExecute(List<CustomerCreditModel> customerCreditModels) {
		super.onPostExecute(customerCreditModels);
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (IllegalArgumentException ignored) {
			// The dialog's window was already detached.
		}

    // Only null counts as an error; an empty report list is still delivered as success.
    if (customerCreditModels == null)
      onQueryCompleteListener.onTaskError("No Data",taskCode);
    else
      onQueryCompleteListener.onTaskSuccess(customerCreditModels, taskCode);
  }
}
