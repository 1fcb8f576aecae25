/*
 * Shows a remote reports page inside a WebView with JavaScript enabled, and sets the action bar
 * header to the reports title. Downloads that the page starts are handed to whatever installed app
 * handles the URL. The plain R import refers to the toolkit resources, so this app's own resources
 * are written with their full package name.
 */
package com.telvinia.snapbilling.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;

@SuppressWarnings("deprecation")
@SuppressLint({ "ValidFragment","SetJavaScriptEnabled" })
public class GstURLFragment extends Fragment {
	
	private OnActionbarNavigationListener onActionbarNavigationListener;
	private Context mContext;

	// The framework recreates the fragment through this no-argument constructor.
	public GstURLFragment() {
	}

	// This constructor takes a Context, which is why the ValidFragment lint check is suppressed.
	public GstURLFragment(Context context) {
		this.mContext = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GoogleAnalyticsTracker.fragmentLoaded("Gst URL", getActivity());
		View v = inflater.inflate(com.telvinia.snapbillingv2.R.layout.fragment_gst_url, container, false);
		WebView vv = (WebView)v.findViewById(com.telvinia.snapbillingv2.R.id.gsturlwebview);
		vv.getSettings().setJavaScriptEnabled(true);
		// JavaScript is enabled before the page loads, so scripts run on the first load.
		vv.loadUrl("https://retailers.billing.example/Reports/");
		vv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		vv.setWebChromeClient(new WebChromeClient());
		// The WebView saves no files itself. Each download URL is sent to another app as an
		// ACTION_VIEW intent.
		vv.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No installed app can open this download; ignore it.
				}
			}
		});
		return v;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host is already set when onAttach runs, so getActivity returns the activity
			// passed in. A failed cast is rethrown with that activity's name.
			onActionbarNavigationListener = (OnActionbarNavigationListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ getString(com.telvinia.snapbillingv2.R.string.exc_implementnavigation));
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final ActionBar actionBar = getActivity().getActionBar();
		if (!actionBar.isShowing()) {
			actionBar.show();
		}
		this.setHasOptionsMenu(true);
		// The shared action bar layout is set every time, before its header and version views are
		// looked up, so those lookups find views from this layout.
		actionBar.setCustomView(R.layout.actionbar_layout);
		final TextView header = (TextView) getActivity()
				.findViewById(R.id.actionbar_header);
		header.setText(getString(com.telvinia.snapbillingv2.R.string.menu_reports));
		final TextView version = (TextView) getActivity()
				.findViewById(R.id.app_version_text);
		version.setText(SnapCommonUtils.getCurrentVersion(getActivity()));
		SnapBillingUtilsV2.iconStatus(getActivity());
		SnapBillingUtilsV2.showStoreID(getActivity());
	}
}
