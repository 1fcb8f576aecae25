/*
 * Shows one screen with two tabs: a list of store offers filled by a background task, and a list
 * of campaigns read directly from the global database. onCreateView inflates the layout and keeps
 * the panel containers and the update header. onActivityCreated then finds the tab buttons through
 * the activity, wires them, selects the store tab with a simulated click, starts the offers task
 * and writes the campaign count. Task results come back through onTaskSuccess or onTaskError, told
 * apart by a request code. The offers adapter reports count changes through onShowHideClick, and
 * menu selections are forwarded to the hosting activity.
 */
package com.telvinia.snapbilling.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.adapters.CampaignAdapter;
import com.telvinia.snapbilling.adapters.StoreOffersAdapter;
import com.telvinia.snapbilling.asynctaskV2.StoreOffersTask;
import com.telvinia.snapbilling.interfaces.OfferProductsCountListener;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.gdb.dao.Campaigns;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import java.util.List;

/**
 * Serves as the completion callback for the tasks it starts and as the count listener handed to
 * the offers adapter.
 */
public class OfferAndStoreFragment extends Fragment implements OnQueryCompleteListener, OfferProductsCountListener {

    private TextView updateHeaderTextView;
    private RelativeLayout storeLayout, campaignButton;
    private OnActionbarNavigationListener onActionbarNavigationListener;
    private LinearLayout storeOfferView, campaignView;
    private TextView stockupdate_header_textview;
    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;
    private StoreOffersTask storeOffersTask;
    private StoreOffersAdapter storeOffersAdapter;
    private CampaignAdapter campaignAdapter;
    private TextView offer_countTextView;
    private TextView campaign_countTextView;
    /**
     * Read once in onActivityCreated; every click on the campaign tab builds a fresh adapter from
     * this same list rather than querying again.
     */
    private List<Campaigns> campaignsList;
    /**
     * Request codes route results in onTaskSuccess; each must differ from the other so the two
     * branches stay apart.
     */
    private final int GET_CAMPAIGN_TASKCODE = 1;
    private final int STORE_OFFER_TASKCODE = 2;
    private final String TAG = "[OfferAndStoreFragment]";
    public boolean isInitialized = false;
    private final int campCountOffset=1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
        getActivity().getActionBar().setCustomView(R.layout.actionbar_update_layout);

        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        globalDB = GlobalDB.getInstance(getActivity(), false);
        // These lookups go through the activity's window rather than getView(), so they find views
        // anywhere in the activity, including this fragment's inflated layout.
        storeLayout = (RelativeLayout) getActivity().findViewById(R.id.update_category_layout);
        offer_countTextView = (TextView) getActivity().findViewById(R.id.offer_countTextView);
        campaign_countTextView = (TextView) getActivity().findViewById(R.id.campaign_countTextView);

        campaignButton = (RelativeLayout) (getActivity().findViewById(R.id.update_brands_layout));
        campaignButton.setOnClickListener(campaignTabClickListener);

        stockupdate_header_textview = (TextView) getActivity().findViewById(R.id.stockupdate_header_textview);
        stockupdate_header_textview.setText(getResources().getString(R.string.my_store));
        storeLayout.setOnClickListener(storeTabClickListener);
        // Runs storeTabClickListener synchronously, so it must come after the listener is set and
        // after onCreateView has assigned storeOfferView and campaignView; otherwise those fields
        // would still be null.
        storeLayout.performClick();
        storeOffersTask = new StoreOffersTask(getActivity(), telviniaDB, globalDB, this, STORE_OFFER_TASKCODE);
        // Runs asynchronously; its list arrives later in onTaskSuccess under STORE_OFFER_TASKCODE,
        // or its message arrives in onTaskError.
        storeOffersTask.execute();

        // In GST mode the HSN column header is shown, and the rate header on the next line
        // switches from the VAT label to the GST label.
        if (PreferenceCache.isGST) {
            TextView hsnHeaderTextView = (TextView) getView().findViewById(R.id.hsn_header);
            hsnHeaderTextView.setVisibility(View.VISIBLE);
        }

        ((TextView) getView().findViewById(R.id.vat_header)).setText(this.getString(PreferenceCache.isGST ? R.string.gst_rate : com.telvinia.snaptoolkit.R.string.vat_rate));

        // The stock report column is not part of this screen, so its header is removed from the
        // layout entirely.
        TextView stockReportHeader = (TextView) getView().findViewById(R.id.stock_report_header);
        stockReportHeader.setVisibility(View.GONE);

        SnapBillingUtilsV2.iconStatus(getActivity());

        campaignsList = globalDB.getCampaignList();
        int campaignCount = campaignsList.size();

        // Only counts above one use the plural label: 0 gives "0 " plus sku_text, 1 gives "1 "
        // plus sku_text, and 3 gives "3 " plus skus_text.
        if(campaignCount > 1)
        campaign_countTextView.setText(campaignCount+" "+getString(R.string.skus_text));
        else
         campaign_countTextView.setText(campaignCount+" "+getString(R.string.sku_text));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes a host activity that lacks the navigation interface fail at attach
            // time; the rethrown message is the activity's string with the resource text appended.
            onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + getString(R.string.exc_implementnavigation));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the campaign item in the options menu while this fragment is active.
        MenuItem itemRefresh = menu.findItem(R.id.campaign_menuitem);
        itemRefresh.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Offer And Store", getActivity());


        View view = inflater.inflate(R.layout.fragment_inventory_update, null);
        // The inventory update layout is reused here: its column toggle and ROP header are hidden,
        // and the MBQ header is relabelled as selling price.
        view.findViewById(R.id.icon_show_columns).setVisibility(View.GONE);
        View rop_header = view.findViewById(R.id.rop_header);
        rop_header.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.mbq_header)).setText(R.string.selling_price);
        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.header_campaign_list, null);
        ListView listView = ((ListView) view.findViewById(R.id.campaign_list));
        // The header is added before any adapter is set on this list, an order that older Android
        // list views require.
        listView.addHeaderView(headerView);
        updateHeaderTextView = (TextView) view.findViewById(R.id.update_header_name_textview);
        storeOfferView = (LinearLayout) view.findViewById(R.id.storeoffer_view);
        campaignView = (LinearLayout) view.findViewById(R.id.campaign_view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the adapter fields back to null means the next offers result creates and binds a
        // new adapter instead of only notifying the old one.
        if (storeOffersAdapter != null) {
            storeOffersAdapter = null;
            ListView visibilityListView = ((ListView) getView().findViewById(R.id.visibility_products_list));
            visibilityListView.setAdapter(null);
        }
        if (campaignAdapter != null) {
            campaignAdapter = null;
            ListView campaignListView = ((ListView) getView().findViewById(R.id.campaign_list));
            campaignListView.setAdapter(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item is passed on with an empty string and its id, and true is returned, so no
        // later handler in the menu chain sees the selection.
        onActionbarNavigationListener.onActionbarNavigation("", item.getItemId());
        return true;
    }

    @Override
    public void onShowHideClick(int count) {
        String subtext = null;
        if(count > 1)
            subtext = count+" "+getString(R.string.skus_text);
        else
            subtext = count+" "+getString(R.string.sku_text);
        offer_countTextView.setText(subtext);
    }

    public View.OnClickListener hideOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Hides the clicked view itself; GONE also frees the space it took in its parent.
            v.setVisibility(View.GONE);
        }

    };

    public View.OnClickListener storeTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The two tab listeners mirror each other: each one selects its own button, deselects
            // the other, and shows exactly one of the two panels.
            stockupdate_header_textview.setText(getResources().getString(R.string.my_store));
            storeLayout.setSelected(true);
            campaignButton.setSelected(false);
            storeOfferView.setVisibility(View.VISIBLE);
            campaignView.setVisibility(View.GONE);
        }

    };
    public View.OnClickListener campaignTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            stockupdate_header_textview.setText(getResources().getString(R.string.campaign));
            campaignButton.setSelected(true);
            storeLayout.setSelected(false);
            storeOfferView.setVisibility(View.GONE);
            campaignView.setVisibility(View.VISIBLE);
            // A new adapter is built on each click from the cached campaignsList and bound only if
            // the fragment's view still exists.
            campaignAdapter = new CampaignAdapter(getActivity(), campaignsList);
            if (getView() != null) {
                ListView campaignListView = ((ListView) getView().findViewById(R.id.campaign_list));
                campaignListView.setAdapter(campaignAdapter);
            }

            if (campaignAdapter != null) {
                campaignAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onTaskError(String error, int requestTaskCode) {
        // A result can arrive after the fragment has been detached; with no activity there is no
        // context for the toast, so it is dropped.
        if (getActivity() == null)
            return;
        CustomToast.showCustomToast(getActivity(), error, Toast.LENGTH_SHORT, 2);
    }

    @Override
    public void onTaskSuccess(Object result, int requestTaskCode) {
        if (getActivity() == null)
            return;
        // A campaign result replaces the current adapter: the list is first cleared, then bound to
        // a new adapter built from the result list.
        if (requestTaskCode == GET_CAMPAIGN_TASKCODE) {
            ListView campaignListView = ((ListView) getView().findViewById(R.id.campaign_list));
            campaignListView.setAdapter(null);
            campaignAdapter = new CampaignAdapter(getActivity(), (List<Campaigns>) result);
            if (this.getView() != null) {
                campaignListView = ((ListView) getView().findViewById(R.id.campaign_list));
                campaignListView.setAdapter(campaignAdapter);
            }

            if (campaignAdapter != null) {
                campaignAdapter.notifyDataSetChanged();
            }
        } else if (requestTaskCode == STORE_OFFER_TASKCODE) {
            // INVISIBLE hides the update header but keeps its space, so the rows below do not move
            // when the first offers arrive.
            updateHeaderTextView.setVisibility(View.INVISIBLE);
            // Only the first result that arrives with a view builds and binds an adapter; later results only call
            // notifyDataSetChanged, and the new result list is not handed to the existing adapter.
            if (this.storeOffersAdapter == null && this.getView() != null) {
                storeOffersAdapter = new StoreOffersAdapter(getActivity(), globalDB, telviniaDB, (List) result, this);
                if (this.getView() != null) {
                    ListView visibilityListView = ((ListView) getView().findViewById(R.id.visibility_products_list));
                    visibilityListView.setAdapter(storeOffersAdapter);
                }
            } else if (storeOffersAdapter != null) {
                storeOffersAdapter.notifyDataSetChanged();
            }
        }
    }

/**
 * Shows a short toast with the my-store text when its view is clicked; the campaign listener below
 * does the same with its own text.
 */
public View.OnClickListener myStoreToastListener = new View.OnClickListener() {

@Override
public void onClick(View v) {
        Toast.makeText(getActivity(), getString(R.string.mystore), Toast.LENGTH_SHORT).show();
        }
        };

public View.OnClickListener myCampaignToastListener = new View.OnClickListener() {

@Override
public void onClick(View v) {
        Toast.makeText(getActivity(), getString(R.string.mycampaign), Toast.LENGTH_SHORT).show();
        }
        };
}
