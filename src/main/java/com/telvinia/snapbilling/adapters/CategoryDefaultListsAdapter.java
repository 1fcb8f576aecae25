/*
 * Lists product categories by name in one-line rows and narrows them with a case-insensitive
 * substring filter. beanList holds what is shown, and mStringFilterList holds the full list that
 * every search scans. publishResults swaps beanList for the matches, so getCount, getItem and
 * getView all follow the latest filter.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;

import java.util.ArrayList;
import java.util.List;

public class CategoryDefaultListsAdapter extends ArrayAdapter {
    private Context context;
    private List<ProductCategories> beanList;
    /**
     * Starts as the same list object as beanList and is never reassigned, so each filter pass
     * searches the entries given to the constructor.
     */
    private List<ProductCategories> mStringFilterList;
    private ValueFilter valueFilter;
    private LayoutInflater inflater;

    public CategoryDefaultListsAdapter(Context context, List<ProductCategories> beanList) {
        // android.R.id.text1 fills the layout-resource slot, but the rows themselves are inflated
        // from simple_list_item_1 in getView below.
        super(context, android.R.id.text1, beanList);
        this.context = context;
        this.beanList = beanList;
        mStringFilterList = beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Filter getFilter() {
        // A single ValueFilter is created on first use and reused for later calls.
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever filtering reorders the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(beanList.get(position).getName());
        return convertView;
    }
    public class ValueFilter extends Filter {

        private ValueFilter() {}

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Both sides are upper-cased before contains, so "ri" matches "Rice" and "BRICK". A
            // null or empty constraint returns the full list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<ProductCategories> filterList = new ArrayList<>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if ((mStringFilterList.get(i).getName().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(mStringFilterList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        public void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Replaces the shown list with the matches; the full list stays in mStringFilterList
            // for the next query.
            beanList = (ArrayList<ProductCategories>) results.values;
            notifyDataSetChanged();
        }

    }
}
