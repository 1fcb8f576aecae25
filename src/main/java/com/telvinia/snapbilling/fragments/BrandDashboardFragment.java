/*
 * Shows a store-status web dashboard for the current store in a WebView and sets the shared action
 * bar header and version text for it. The store id is read through mContext, which comes either
 * from the constructor or from the host activity in onAttach. Menu selections go to the host
 * activity, and this screen's own entry is hidden.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

public class BrandDashboardFragment extends Fragment {
    private Context mContext;

    /**
     * Keeps the given context for the store id lookup; onAttach leaves it in place instead of
     * using the activity.
     */
    public BrandDashboardFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * With this constructor mContext stays null until onAttach fills it with the activity.
     */
    public BrandDashboardFragment() {
    }

    private OnActionbarNavigationListener onActionbarNavigationListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ActionBar actionBar = getActivity().getActionBar();
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
        setHasOptionsMenu(true);
        // Always installs the custom action bar layout before looking up its header and version
        // text views.
        actionBar.setCustomView(R.layout.actionbar_layout);
        ((TextView) getActivity().findViewById(R.id.actionbar_header)).setText(getString(com.telvinia.snapbillingv2.R.string.menu_brand_dashboard));
        ((TextView) getActivity().findViewById(R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.iconStatus(getActivity());
        SnapBillingUtilsV2.showStoreID(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mContext == null) {
            mContext = activity;
        }
        try {
            // Casts getActivity(), which after super.onAttach is the attached activity; a failed
            // cast is rethrown with a resource string appended.
            onActionbarNavigationListener = (OnActionbarNavigationListener) getActivity();
        } catch (ClassCastException exc) {
            throw new ClassCastException(getActivity().toString()
                    + getString(com.telvinia.snapbillingv2.R.string.exc_implementnavigation));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides this screen's own menu entry, which must already be in the menu.
        menu.findItem(com.telvinia.snapbillingv2.R.id.branddashboard_menuitem).setVisible(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Logs a screen load each time the view is created.
        GoogleAnalyticsTracker.fragmentLoaded("Brand Dashboard", getActivity());
        View view = inflater.inflate(com.telvinia.snapbillingv2.R.layout.fragment_gst_url, container, false);
        WebView webView = view.findViewById(com.telvinia.snapbillingv2.R.id.gsturlwebview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The store id is appended as the storeId query value; JavaScript is enabled before the
        // page loads.
        webView.loadUrl("https://dashboard.example/store-status?storeId=" + SnapSharedUtils.getStoreId(mContext));
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Downloads are not handled inside the WebView; the URL is handed to an ACTION_VIEW intent
        // so that another app opens it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is forwarded by its id with an empty string and reported as handled.
        onActionbarNavigationListener.onActionbarNavigation("", item.getItemId());
        return true;
    }
}
