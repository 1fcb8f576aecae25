/*
 * Searches distributors by name in the background, first in the local store database and then in
 * the global database, and hands the merged list to an OnQueryCompleteListener. doInBackground
 * caps the local search at limit and wraps each hit as a DistributorInfo that keeps its local row.
 * When fewer than limit rows came back, it passes the local phone numbers to the global search,
 * asks for only the remaining slots and appends those branches. onPostExecute reports success for
 * a non-empty list and the preloaded error message otherwise, then drops its listener reference.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.DistributorBranches;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class QueryDistributorInfoTask extends AsyncTask<String, Void, List<Models.DistributorInfo>> {
    private OnQueryCompleteListener onQueryCompleteListener;
    private int taskCode;
    private final String errorMessage;
    /**
     * Cap on the combined result, shared between the local search and the global top-up.
     */
    private final int limit = 100;
    private final TelviniaDB db;
    private final GlobalDB gdb;

    public QueryDistributorInfoTask(Context context, GlobalDB gdb, TelviniaDB db, OnQueryCompleteListener onQueryCompleteListener, int taskCode) {
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        // Resolved here while a Context is at hand, because onPostExecute has none.
        this.errorMessage = context.getString(R.string.error_no_distributors);
        this.db = db;
        this.gdb = gdb;
    }

    /**
     * Returns null for a null input, unlike the two converters below, which return an empty list.
     */
    public List<Long> toPhoneList(List<Distributors> distributors) {
        ArrayList<Long> phones = new ArrayList<>();
        if (distributors == null) {
            return null;
        }
        for (Distributors distributor : distributors) {
            phones.add(Long.valueOf(distributor.getPhone()));
        }
        return phones;
    }
    /**
     * Null input gives an empty list, so the size() check in doInBackground never sees null from
     * here.
     */
    public ArrayList<Models.DistributorInfo> toDistributorInfos(List<Distributors> distributors) {
        ArrayList<Models.DistributorInfo> distributorInfos = new ArrayList<>();
        if (distributors == null) {
            return distributorInfos;
        }
        for (Distributors distributor : distributors) {
            Models.DistributorInfo distributorInfo = new Models.DistributorInfo();
            distributorInfo.name = distributor.getName();
            distributorInfo.phone = distributor.getPhone();
            distributorInfo.tin = distributor.getTin();
            distributorInfo.gstin = distributor.getGstin();
            distributorInfo.landlineNumber = distributor.getLandlineNumber();
            distributorInfo.email = distributor.getEmail();
            distributorInfo.localDistributor = distributor;
            distributorInfos.add(distributorInfo);
        }
        return distributorInfos;
    }
    /**
     * Branch rows fill only name, phone and tin; gstin, landline and email stay at their defaults,
     * and globalDistributor is set instead of localDistributor.
     */
    public ArrayList<Models.DistributorInfo> toBranchInfos(List<DistributorBranches> branches) {
        ArrayList<Models.DistributorInfo> distributors = new ArrayList<>();
        if (branches == null) {
            return distributors;
        }
        for (DistributorBranches branch : branches) {
            Models.DistributorInfo distributorInfo = new Models.DistributorInfo();
            distributorInfo.name = branch.getName();
            distributorInfo.phone = branch.getPhone();
            distributorInfo.tin = branch.getTin();
            distributorInfo.globalDistributor = branch;
            distributors.add(distributorInfo);
        }
        return distributors;
    }
    @Override
    public List<Models.DistributorInfo> doInBackground(String... params) {
        String distName;
        // A missing or null search term becomes the empty string before it reaches either search.
        if ((params.length > 0) && (params[0] != null)) {
            distName = params[0];
        } else {
            distName = "";
        }
        ArrayList<Models.DistributorInfo> distributorInfos = null;
        try {
            List<Distributors> distributors = this.db.distributorHelper.searchDistributors(distName, limit);
            distributorInfos = toDistributorInfos(distributors);
            // Example: 30 local matches leave 100 - 30 = 70 slots, so the global search is asked
            // for at most 70 branches.
            if (distributorInfos.size() < limit) {
                List<Long> phones = toPhoneList(distributors);
                List<DistributorBranches> branches = this.gdb.searchDistributors(distName, limit - distributorInfos.size(), phones);
                ArrayList<Models.DistributorInfo> branchInfos = toBranchInfos(branches);
                distributorInfos.addAll(branchInfos);
            }
            return distributorInfos;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return distributorInfos;
    }

    @Override
    public void onPostExecute(List<Models.DistributorInfo> distributorInfos) {
        // Null and empty results both take the error path.
        if (distributorInfos != null && distributorInfos.size() > 0) {
            onQueryCompleteListener.onTaskSuccess(distributorInfos, taskCode);
        } else {
            onQueryCompleteListener.onTaskError(errorMessage, taskCode);
        }
        // Releases the listener so the task holds no reference to it after reporting.
        onQueryCompleteListener = null;
    }
}
