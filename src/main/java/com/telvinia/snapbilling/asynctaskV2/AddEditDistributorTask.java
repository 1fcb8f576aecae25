/*
 * Saves the distributor described by a DistributorInfo into the local database on a background
 * thread and reports the outcome to a listener. doInBackground picks the record to work on: first
 * the distributor already attached to the info, then one found by phone. It updates that record,
 * or builds and inserts a new one, and writes it back onto the info object. onPostExecute passes
 * that info to onTaskSuccess, or passes the error text to onTaskError when nothing was saved,
 * tagging both with the caller's task code.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.DistributorBranches;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

/**
 * Async task that creates or updates a local {@link Distributors} record.
 *
 */
public class AddEditDistributorTask extends AsyncTask<Models.DistributorInfo, Void, Models.DistributorInfo> {

    /**
     * The caller's callback; set to null in onPostExecute once the result has been delivered.
     */
    private OnQueryCompleteListener onQueryCompleteListener;
    private int taskCode;
    public TelviniaDB database;
    private final String errorMessage;

    /**
     * Create Add/Edit Distributor Task
     *
     * @param context    Context
     * @param database   TelviniaDB
     * @param listener   onQueryCompleteListener
     * @param task_id    task id / operation type
     */
    public AddEditDistributorTask(Context context, TelviniaDB database,
                                  OnQueryCompleteListener listener, int task_id) {

        this.onQueryCompleteListener = listener;
        this.taskCode = task_id;
        this.database = database;

        // The error text is resolved here so the task never has to keep the Context itself.
        errorMessage = context.getString(R.string.distributor_not_created);
    }


    @Override
    public Models.DistributorInfo doInBackground(Models.DistributorInfo... contacts) {
        // With no argument there is nothing to save, so null is returned and the listener gets the
        // error message.
        if (contacts.length > 0) {
            Models.DistributorInfo distributorInfo = contacts[0];
            Distributors distributor = distributorInfo.localDistributor;

            // An existing row with the same phone is reused, so saving a known phone updates that
            // row instead of inserting another.
            if (distributor == null) {
                distributor = database.distributorHelper.getDistributor(distributorInfo.phone);
            }

            if (distributor == null) {
                distributor = new Distributors();
                distributor.setName(distributorInfo.name);
                distributor.setPhone(distributorInfo.phone);
                distributor.setTin(distributorInfo.tin);
                distributor.setGstin(distributorInfo.gstin);
                distributor.setLandlineNumber(distributorInfo.landlineNumber);
                distributor.setEmail(distributorInfo.email);

                // When a global branch is attached and the phone check passes, its address and TIN
                // are copied, replacing the TIN taken from the info just above.
                if((distributorInfo.globalDistributor != null) && distributorInfo.globalDistributor.getPhone()==distributorInfo.phone){
                    DistributorBranches distInfo = distributorInfo.globalDistributor;
                    distributor.setAddress(distInfo.getAddress());
                    distributor.setTin(distInfo.getTin());
                }

                // An insert failure becomes a null result, which onPostExecute reports through
                // onTaskError.
                try {
                    database.distributorHelper.createDistributor(distributor);
                } catch (Exception e) {
                    return null;
                }

            }else {
                distributor.setName(distributorInfo.name);
                distributor.setPhone(distributorInfo.phone);
                distributor.setTin(distributorInfo.tin);
                distributor.setGstin(distributorInfo.gstin);
                distributor.setLandlineNumber(distributorInfo.landlineNumber);
                distributor.setEmail(distributorInfo.email);

                database.distributorHelper.updateDistributor(distributor);
            }

            // Attaches the saved entity so the listener receives the same info object, now linked
            // to its local row.
            distributorInfo.localDistributor = distributor;

            return distributorInfo;
        }
        return null;
    }

    @Override
    public void onPostExecute(Models.DistributorInfo distributorInfo) {

        if (distributorInfo != null) {
            onQueryCompleteListener.onTaskSuccess(distributorInfo, taskCode);
        } else {
            onQueryCompleteListener.onTaskError(errorMessage, taskCode);
        }

        // Drops the listener reference so the finished task no longer holds the caller.
        onQueryCompleteListener = null;
    }
}
