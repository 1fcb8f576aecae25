/*
 * Sets which options-menu items are visible, based on cached preferences and shared-setting
 * checks. createMenu applies the GST, client, store-type, snap-order and third-party marketplace
 * rules, then hides stock transfer. prepareMenu hides a longer set of items for non-admin users.
 * Every referenced item id must exist in the menu, because findItem's result is used directly.
 */
package com.telvinia.snapbilling.utils;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.telvinia.plugin.amazon.utils.AmzSharedUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

public class OptionsMenuManager
{
	/**
	 * Order matters: the GST item is hidden first, and client mode then hides the reporting and
	 * admin items. Only non-clients can have purchase orders shown by the store flags. The
	 * snap-order and amz items are set both ways from their checks, so they override any earlier
	 * state.
	 */
	public static void createMenu(final Menu menu, Context context)
	{
		if(!PreferenceCache.isGST)
		{
			MenuItem menuItem = menu.findItem(R.id.gst_summary_menuitem);
			menuItem.setVisible(false);
		}

		if(SnapSharedUtils.isClient(context))
		{
			hideMenuItem(menu);
		}
		else
		{
			// This only ever shows the item; when neither flag is set, the visibility is left as
			// the menu defines it.
			if(PreferenceCache.bBigBasket || PreferenceCache.isFutureGroupStore)
				menu.findItem(R.id.purchase_orders).setVisible(true);
		}

		if(SnapSharedUtils.isSnapOrderCheckValue(context))
			menu.findItem(R.id.snaporder_menuitem).setVisible(true);
		else
			menu.findItem(R.id.snaporder_menuitem).setVisible(false);

		if(AmzSharedUtils.isAmazonCheckValue(context))
			menu.findItem(R.id.amz_menuitem).setVisible(true);
		else
			menu.findItem(R.id.amz_menuitem).setVisible(false);

		// Applied last, so stock transfer is hidden for every user.
		menu.findItem(R.id.stock_transfer).setVisible(false);
	}

	/**
	 * Hides the items for client devices; unlike hideMenuItemForBiller, it leaves bill history,
	 * settings, push offers and my screen untouched.
	 */
	private static void hideMenuItem(Menu menu)
	{
		MenuItem customerPayment = menu.findItem(R.id.customer_payment_menuitem);
		customerPayment.setVisible(false);

		MenuItem vatSummary = menu.findItem(R.id.vat_summary_menuitem);
		vatSummary.setVisible(false);

		MenuItem InventoryUpdate = menu.findItem(R.id.inventory_update);
		InventoryUpdate.setVisible(false);

		MenuItem distributors = menu.findItem(R.id.distributors);
		distributors.setVisible(false);

		MenuItem purchaseOrdersMenuItem = menu.findItem(R.id.purchase_orders);
		purchaseOrdersMenuItem.setVisible(false);

		MenuItem gstSummary = menu.findItem(R.id.gst_summary_menuitem);
		gstSummary.setVisible(false);

		MenuItem gstPortal = menu.findItem(R.id.gst_url);
		gstPortal.setVisible(false);

		MenuItem brandDashboard = menu.findItem(R.id.branddashboard_menuitem);
		brandDashboard.setVisible(false);

		MenuItem reports = menu.findItem(R.id.reports_menuitem);
		reports.setVisible(false);

		MenuItem distributorInvoices = menu.findItem(R.id.distributor_invoices);
		distributorInvoices.setVisible(false);

		MenuItem stockTransfer = menu.findItem(R.id.stock_transfer);
		stockTransfer.setVisible(false);

	}

	/**
	 * Hides everything hideMenuItem hides plus bill history, new settings, push offers and
	 * my-screen items.
	 */
	private static void hideMenuItemForBiller(Menu menu)
	{
		MenuItem customerPayment = menu.findItem(R.id.customer_payment_menuitem);
		customerPayment.setVisible(false);

		MenuItem billHistory = menu.findItem(R.id.billhistory_menuitem);
		billHistory.setVisible(false);

		MenuItem vatSummary = menu.findItem(R.id.vat_summary_menuitem);
		vatSummary.setVisible(false);

		MenuItem InventoryUpdate = menu.findItem(R.id.inventory_update);
		InventoryUpdate.setVisible(false);

		MenuItem distributors = menu.findItem(R.id.distributors);
		distributors.setVisible(false);

		MenuItem purchaseOrdersMenuItem = menu.findItem(R.id.purchase_orders);
		purchaseOrdersMenuItem.setVisible(false);

		MenuItem newSettings = menu.findItem(R.id.new_settings_fragment);
		newSettings.setVisible(false);

		MenuItem pushOffers = menu.findItem(R.id.push_offers);
		pushOffers.setVisible(false);

		MenuItem myScreenMenuItem = menu.findItem(R.id.my_screen_menuitem);
		myScreenMenuItem.setVisible(false);

		MenuItem gstSummary = menu.findItem(R.id.gst_summary_menuitem);
		gstSummary.setVisible(false);

		MenuItem gstPortal = menu.findItem(R.id.gst_url);
		gstPortal.setVisible(false);

		MenuItem brandDashboard = menu.findItem(R.id.branddashboard_menuitem);
		brandDashboard.setVisible(false);

		MenuItem reports = menu.findItem(R.id.reports_menuitem);
		reports.setVisible(false);

		MenuItem distributorInvoices = menu.findItem(R.id.distributor_invoices);
		distributorInvoices.setVisible(false);

		MenuItem stockTransfer = menu.findItem(R.id.stock_transfer);
		stockTransfer.setVisible(false);
	}

	/**
	 * Hides the biller set only when the cached user is not an admin. For admins nothing changes,
	 * so the visibility set by createMenu stays.
	 */
	public static void prepareMenu(Menu menu)
	{
		if(!PreferenceCache.bIsAdmin)
			hideMenuItemForBiller(menu);
	}
}
