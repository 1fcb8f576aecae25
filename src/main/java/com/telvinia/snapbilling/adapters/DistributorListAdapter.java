/*
 * Shows distributor rows in a list and runs distributor searches against the local database,
 * handing the results to a listener rather than to the adapter's own item list. getView fills each
 * row with name, phone, a GSTIN or TIN chosen by a global preference, and a due amount read from
 * the database for that row. A caller sets a search listener before filtering. It marks a row with
 * setLastSelectedItemPosition and reads it back with getLastSelectedDistributor, and the marked
 * row is the one drawn with the highlight colour.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.List;

public class DistributorListAdapter extends ArrayAdapter<Distributors>
{
	/**
	 * Receives filter output on the UI thread: either a result list with its count, or an error
	 * call when the count is zero.
	 */
	public static interface OnDistributorSearchListener
    {
        public void onDistributorSearchSuccessful(List<Distributors> distributorList, int totalResult);
        public void onDistributorSearchError();
    }
	
	private LayoutInflater layoutInflater;
	private OnDistributorSearchListener searchListener;
	private int lastSelectedItemPosition = -1;
	private TelviniaDB telviniaDB;

    public DistributorListAdapter(Context context, TelviniaDB telviniaDB,int textViewResourceId, List<Distributors> objects)
    {
        super(context, textViewResourceId, objects);
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This replaces the -1 initializer, so right after construction the first row is
        // highlighted and getLastSelectedDistributor returns item 0 when the list is non-empty.
        this.lastSelectedItemPosition = 0;
		this.telviniaDB = telviniaDB;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.listitem_distributor, parent, false);


        Distributors distributor = getItem(position);

        // Rows are recycled, so the background must be set in both branches; otherwise a reused
        // view would keep the highlight of the row it last showed.
        if(lastSelectedItemPosition == position)
            convertView.setBackgroundResource(R.color.billitem_selected_color);
        else
            convertView.setBackgroundResource(android.R.color.white);

        
        ((TextView)convertView.findViewById(R.id.distributor_name_textview)).setText(distributor.getName());
        ((TextView)convertView.findViewById(R.id.distributor_number_textview)).setText(String.valueOf(distributor.getPhone()));
        ((TextView)convertView.findViewById(R.id.search_distributor_addr_textview)).setText(getTinOrGstinNo(distributor));
        ((TextView)convertView.findViewById(R.id.distributor_due_textview)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(telviniaDB.distributorHelper.getDistributorDueByPhone(distributor.getPhone())),getContext()));
        return convertView;
    }
    
    /**
     * Returns "--" unless the number for the active tax mode is usable. In GST mode that means a
     * GSTIN that is non-null, non-empty and not "0"; otherwise it means a TIN that is non-null and
     * non-zero. For example, GST mode with GSTIN "0" gives "--", and non-GST mode with TIN 0 gives
     * "--" even when a GSTIN is set.
     */
    private String getTinOrGstinNo(Distributors distributor)
    {
    	String result = "--";
    	
    	if(PreferenceCache.isGST)
    	{
    		if(distributor.getGstin() != null && !distributor.getGstin().isEmpty() && !distributor.getGstin().equals("0"))
    			result = distributor.getGstin();
    	}
    	else
    	{
    		if(distributor.getTin() != null && distributor.getTin() != 0L)
    			result = String.valueOf(distributor.getTin());
    	}
    	
    	return result;
    }
    
    public void setSearchListener(OnDistributorSearchListener searchListener)
    {
        this.searchListener = searchListener;
    }
	
	public int getLastSelectedItemPosition()
	{
		return lastSelectedItemPosition;
	}

	public void setLastSelectedItemPosition(int lastSelectedItemPosition)
	{
		this.lastSelectedItemPosition = lastSelectedItemPosition;
	}
	
	public Distributors getLastSelectedDistributor()
	{
		Distributors distributor = null;
		
		// -1, or a position past the end of the current list, returns null.
		if(lastSelectedItemPosition == -1 || lastSelectedItemPosition >= getCount())
			return null;
		
		distributor = getItem(lastSelectedItemPosition);
		
		return distributor;
	}

    @Override
    public Filter getFilter() {
        return distributorFilter;
    }

    /**
     * As with any Filter, performFiltering runs on a worker thread and publishResults on the UI
     * thread. The constraint must not be null, since toString is called on it.
     */
    public Filter distributorFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            List<Distributors> searchResultList = new ArrayList<Distributors>();

            if(constraint.toString().isEmpty())
            	searchResultList = telviniaDB.distributorHelper.getAllDistributors();
            else
            {
            	// A single character goes to searchDistributorsByNameOrAddressOrPhone, while two
            	// or more characters go to getDistributorListByNameOrAddressOrPhone.
            	if(constraint.length() > 1)
            		searchResultList = telviniaDB.distributorHelper.getDistributorListByNameOrAddressOrPhone(constraint.toString());
            	else
            		searchResultList=telviniaDB.distributorHelper.searchDistributorsByNameOrAddressOrPhone(constraint.toString());
            }
            
            FilterResults filterResults = new FilterResults();
            // For an empty query the count is the database total, not the size of the loaded list,
            // so the listener gets that total alongside the list.
            filterResults.count = (int) (constraint.toString().isEmpty() ? telviniaDB.distributorHelper.getTotalDistributorsCount() : searchResultList.size());
            filterResults.values = searchResultList;
            
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // searchListener must be set before any filter runs. A zero count, including an empty
            // database on an empty query, is reported as an error rather than as an empty success.
            if(results.count == 0)
                searchListener.onDistributorSearchError();
            else
                searchListener.onDistributorSearchSuccessful((List<Distributors>)results.values, results.count);
        }
    };
	
}
