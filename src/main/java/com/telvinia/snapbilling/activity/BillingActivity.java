package com.telvinia.snapbilling.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.snapbilling.db.BrandDiscountHelper;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.domainsV2.CustomBarcode;
import com.telvinia.snapbilling.fragments.BillCheckoutFragment;
import com.telvinia.snapbilling.subscription.views.SubscriptionFragment;
import com.telvinia.snapbilling.utils.OptionsMenuManager;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.AutoSavedBills;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.asynctasks.PendingSyncTask;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snapbilling.services.BTServerService;
import com.telvinia.snapbilling.services.MiracastStatus;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbilling.services.WeighingMachine;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.GlobalSync;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The billing screen. It holds the carts (three customer carts and the receive cart), shows the
 * open cart's bill under the cart tabs, queues scanned barcodes for the BarcodeWorker thread,
 * and opens the screens of its options menu in place of the bill.
 */
public class BillingActivity extends Activity implements OnActionbarNavigationListener {

    private static final String TAG = "[BillingActivity]";
    private static final int CART_COUNT = 4;
    private static final int RECEIVE_CART = 3;
    /**
     * The screen that each menu item opens, by class name.
     */
    private static final SparseArray<String> MENU_SCREENS = new SparseArray<>();

    static {
        MENU_SCREENS.put(R.id.billhistory_menuitem, "com.telvinia.snapbilling.fragments.BillingHistoryFragment");
        MENU_SCREENS.put(R.id.reports_menuitem, "com.telvinia.snapbilling.fragments.ReportsFragment");
        MENU_SCREENS.put(R.id.customer_payment_menuitem, "com.telvinia.snapbilling.fragments.CustomerPaymentFragment");
        MENU_SCREENS.put(R.id.gst_summary_menuitem, "com.telvinia.snapbilling.fragments.GstSummaryFragment");
        MENU_SCREENS.put(R.id.vat_summary_menuitem, "com.telvinia.snapbilling.fragments.VatSummaryFragment");
        MENU_SCREENS.put(R.id.gst_url, "com.telvinia.snapbilling.fragments.GstURLFragment");
        MENU_SCREENS.put(R.id.branddashboard_menuitem, "com.telvinia.snapbilling.fragments.BrandDashboardFragment");
        MENU_SCREENS.put(R.id.inventory_update, "com.telvinia.snapbilling.fragments.AddEditInventoryFragment");
        MENU_SCREENS.put(R.id.distributors, "com.telvinia.snapbilling.fragments.DistributorManagementFragment");
        MENU_SCREENS.put(R.id.distributor_invoices, "com.telvinia.snapbilling.fragments.DistributorPOFragment");
        MENU_SCREENS.put(R.id.purchase_orders, "com.telvinia.snapbilling.fragments.PurchaseOrderFragment");
        MENU_SCREENS.put(R.id.stock_transfer, "com.telvinia.snapbilling.fragments.settingFragments.StockTransferFragment");
        MENU_SCREENS.put(R.id.push_offers, "com.telvinia.snapbilling.fragments.PushOffersFragment");
        MENU_SCREENS.put(R.id.campaign_menuitem, "com.telvinia.snapbilling.fragments.OfferAndStoreFragment");
        MENU_SCREENS.put(R.id.snaporder_menuitem, "com.telvinia.plugin.snaporder.SnapOrderFragment");
        MENU_SCREENS.put(R.id.amz_menuitem, "com.telvinia.snapbilling.fragments.AmazonStoreFragment");
        MENU_SCREENS.put(R.id.new_settings_fragment, "com.telvinia.snapbilling.fragments.SettingsFragment");
    }

    /**
     * Set by the database backup settings when the folder picker returns.
     */
    public static boolean IS_DB_BACKUP = false;

    private final SparseArray<ShoppingCart> shoppingCarts = new SparseArray<>();
    private final BlockingQueue<ScannedBarcode> barcodeQueue = new LinkedBlockingQueue<>();
    private final StringBuilder typedBarcode = new StringBuilder();
    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;
    private BillCheckoutFragment billFragment;
    private CartTabs cartTabs;
    private int selectedCart = 0;
    private Fragment purchaseOrderFragment;
    private Thread barcodeWorker;
    /**
     * The background subscription check tells of an expired store; the store then cannot bill.
     */
    private final BroadcastReceiver expiryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SnapSharedUtils.setSubscriptionExpired(true, context);
            navigateBillCheckout(selectedCart, true, billFragment);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        telviniaDB = TelviniaDB.getInstance(getApplicationContext(), false);
        globalDB = GlobalDB.getInstance(getApplicationContext(), false);
        // The barcode worker reads the brand discounts through the no-argument getInstance.
        BrandDiscountHelper.getInstance(getApplicationContext(), globalDB, telviniaDB, new Handler()).observe();
        for (int cartIndex = 0; cartIndex < CART_COUNT; cartIndex++) {
            shoppingCarts.put(cartIndex, new ShoppingCart(cartIndex));
            restoreSavedCart(shoppingCarts.get(cartIndex));
        }

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        ((TextView) findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header)).setText(R.string.app_name);
        ((TextView) findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(this));
        SnapBillingUtilsV2.showStoreID(this);
        SnapBillingUtilsV2.iconStatus(this);

        billFragment = new BillCheckoutFragment();
        billFragment.setProductQuickAddCategories(initializeQuickAddCategories());
        cartTabs = (CartTabs) findViewById(R.id.cart_tabs);
        cartTabs.setCarts(this, shoppingCarts);
        cartTabs.setSelection(0);

        barcodeWorker = new BarcodeWorker(this);
        barcodeWorker.start();
        LocalBroadcastManager.getInstance(this).registerReceiver(expiryReceiver, new IntentFilter("com.telvinia.v2.sync.GlobalSync.expirestore"));

        // The owner who registered the store opens its first shift; after a log out, or at a start
        // with nobody logged in, a user logs in.
        if (!SnapSharedUtils.isLoggedIn(this)) {
            if (SnapSharedUtils.isAdmin(this)) {
                SnapBillingUtilsV2.onLogIn(this, "admin", PreferenceCache.billerName, 2, 0);
            } else {
                UserLogin.showLogin(this);
            }
        }

        // The background sync services run while the app does; a multi-POS store also serves its
        // clients or finds its master.
        startService(new Intent(this, GlobalSync.class));
        // The printer and weighing scale chosen in settings connect; the icons and prints ask them.
        startService(new Intent(this, PrinterService.class));
        startService(new Intent(this, WeighingMachine.class));
        // The cast screen's state goes up with the status sync; Bluetooth clients read the time.
        startService(new Intent(this, MiracastStatus.class));
        startService(new Intent(this, BTServerService.class));
        if (SnapSharedUtils.isEnableMultipos(this)) {
            startService(new Intent(this, MultiPos.class));
        }

        // The floating order bubbles of WindowService open this screen on their orders.
        if (getIntent().getBooleanExtra("ShowOnlineOrders", false)) {
            onActionbarNavigation("", R.id.snaporder_menuitem);
        } else if (getIntent().getBooleanExtra("ShowPurchaseOrders", false)) {
            onActionbarNavigation("", R.id.purchase_orders);
        }
    }

    @Override
    public void onDestroy() {
        barcodeWorker.interrupt();
        BrandDiscountHelper.getInstance().stopObserving();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(expiryReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.billing_menu, menu);
        OptionsMenuManager.createMenu(menu, this);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        OptionsMenuManager.prepareMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.logout) {
            UserLogin.showLogout(this);
        } else if (item.getItemId() == R.id.sync_summary_menuitem) {
            new PendingSyncTask(telviniaDB, this, syncSummaryListener, 77).execute();
        } else {
            onActionbarNavigation("", item.getItemId());
        }
        return true;
    }

    /**
     * Shows the pending upload counts, one area a line.
     */
    private final OnQueryCompleteListener syncSummaryListener = new OnQueryCompleteListener() {
        @Override
        public void onTaskSuccess(Object data, int taskCode) {
            List<String> lines = new ArrayList<>();
            for (Map.Entry<String, Long> count : new TreeMap<>((HashMap<String, Long>) data).entrySet()) {
                lines.add(getString(R.string.sync_summary_line, count.getKey(), count.getValue()));
            }
            new AlertDialog.Builder(BillingActivity.this).setTitle(R.string.menu_sync_summary)
                    .setItems(lines.toArray(new String[0]), null).setPositiveButton(android.R.string.ok, null).show();
        }

        @Override
        public void onTaskError(String errMsg, int taskCode) {
            new AlertDialog.Builder(BillingActivity.this).setTitle(R.string.menu_sync_summary).setMessage(errMsg)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    };

    /**
     * Opens the screen of a menu item in place of the bill; home goes back to the bill. An item
     * whose screen is not in the app does nothing.
     */
    @Override
    public void onActionbarNavigation(String title, int position) {
        if (position == android.R.id.home) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        Fragment screen = newScreen(position);
        if (screen == null) {
            return;
        }
        // The GST summary item opens the regular GST summary, as the reports list's first GST entry does.
        if (position == R.id.gst_summary_menuitem) {
            Bundle data = new Bundle();
            data.putInt("report_type", 1);
            screen.setArguments(data);
        }
        // DistributorPurchaseOrderFragment finds the purchase orders screen by its tag.
        String tag = position == R.id.purchase_orders ? getString(R.string.purchase_orders_tag) : null;
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getFragmentManager().beginTransaction().replace(R.id.content_framelayout, screen, tag).addToBackStack(tag).commit();
    }

    /**
     * The screens are named rather than linked, so that each menu item opens its screen as soon as
     * that screen is part of the build. Some screens take the context in their constructor.
     */
    private Fragment newScreen(int menuItemId) {
        // A store whose distributor takes its orders raises them on the distributor purchase order screen.
        String className = menuItemId == R.id.purchase_orders && PreferenceCache.isFutureGroupStore
                ? "com.telvinia.snapbilling.fragments.DistributorPurchaseOrderFragment" : MENU_SCREENS.get(menuItemId);
        if (className == null) {
            return null;
        }
        try {
            Class<?> screenClass = Class.forName(className);
            try {
                return (Fragment) screenClass.getConstructor(Context.class).newInstance(this);
            } catch (NoSuchMethodException e) {
                return (Fragment) screenClass.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "no screen for menu item " + getResources().getResourceEntryName(menuItemId), e);
            return null;
        }
    }

    /**
     * Shows the bill of a cart. With clearScreens, the screens opened over the bill are closed
     * first.
     */
    public void navigateBillCheckout(long cartId, boolean clearScreens, BillCheckoutFragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        // An expired store cannot bill: its subscription screen stands in place of the bill.
        if (SnapSharedUtils.isSubscriptionExpired(this)) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().replace(R.id.content_framelayout, new SubscriptionFragment()).commit();
            return;
        }
        if (clearScreens && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        selectedCart = (int) cartId;
        billFragment = fragment;
        if (fragment.isAdded()) {
            // Re-attaching rebuilds the bill's views for the cart it now holds.
            fragmentManager.beginTransaction().detach(fragment).attach(fragment).commit();
        } else {
            fragmentManager.beginTransaction().replace(R.id.content_framelayout, fragment).commit();
        }
    }

    /**
     * Opens a cart's bill, closing any screen over it; the cart tabs call this when a tab is
     * picked.
     */
    public void showCart(int cartIndex) {
        billFragment.setShoppingCart(shoppingCarts.get(cartIndex));
        navigateBillCheckout(cartIndex, true, billFragment);
    }

    /**
     * Fills a cart with the lines auto-saved for it before the app was closed.
     */
    private void restoreSavedCart(ShoppingCart cart) {
        List<Models.BillItem> billItems = new ArrayList<>();
        for (AutoSavedBills savedBill : telviniaDB.autoSavedBillsHelper.getAutoSavedBills(cart.getShoppingCartId())) {
            billItems.add(SnapBillingUtilsV2.convertAutoSaveBillDBobjIntoBillItem(savedBill));
        }
        if (!billItems.isEmpty()) {
            cart.setBillItemList(billItems);
        }
    }

    public SparseArray<ShoppingCart> getShoppingCartList() {
        return shoppingCarts;
    }

    public List<ProductCategories> initializeQuickAddCategories() {
        return ProductsHelper.getQuickAddCategories(telviniaDB, globalDB, this);
    }

    /**
     * The distributor purchase order screen registers itself here while it is open.
     */
    public void setPurchaseOrderFragment(Fragment fragment) {
        purchaseOrderFragment = fragment;
    }

    /**
     * A hardware scanner types the digits and then Enter; the barcode is queued for the open cart.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            typedBarcode.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER && typedBarcode.length() > 0) {
            // A weighing scale's barcode names the product by its code and carries the weight.
            CustomBarcode.SkuDetails skuDetails = CustomBarcode.parse(this, typedBarcode.toString());
            barcodeQueue.add(new ScannedBarcode(skuDetails != null ? String.valueOf(skuDetails.productCode) : typedBarcode.toString(), selectedCart, skuDetails));
            typedBarcode.setLength(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onSnapOrderProcessOrder(int cartIndex, ArrayList<Models.ProductInfo> itemsToInsert, List<Float> quantities,
                                        List<String> units, JSONObject customerJsonObject, Long snapOrderShoppingCartId,
                                        double redeemedAmount) {
        loadItemsIntoCart(cartIndex, itemsToInsert, orderBillItems(itemsToInsert, quantities, units));
        shoppingCarts.get(cartIndex).setSnapOrderShoppingCartId(snapOrderShoppingCartId);
    }

    public void onAmazonOrderProcessOrder(int cartIndex, ArrayList<Models.ProductInfo> itemsToInsert, List<Float> quantities,
                                          List<String> units, String amazonShoppingCartId) {
        loadItemsIntoCart(cartIndex, itemsToInsert, orderBillItems(itemsToInsert, quantities, units));
        shoppingCarts.get(cartIndex).setAmazonShoppingCartId(amazonShoppingCartId);
    }

    /**
     * billItemList holds the ready bill items of products new to the store; the other products
     * get theirs from qtyList and uomList. The list's adapter hands on, in the places the screen
     * calls docNo, docDate and stockHolderName, the transfer id, the sending store's name and its
     * phone: a received transfer is that store's purchase order under its transfer id.
     */
    public void onStockTransferProcessOrder(int cartIndex, ArrayList<Models.ProductInfo> productInfoList, List<Models.BillItem> billItemList,
                                            List<Integer> qtyList, List<String> uomList, Long cartId, String status,
                                            String transferId, String initiaterName, String initiaterPhone) {
        List<Models.BillItem> billItems = new ArrayList<>();
        for (int i = 0; i < productInfoList.size(); i++) {
            Models.BillItem billItem = null;
            for (Models.BillItem newProductItem : billItemList) {
                if (newProductItem.product == productInfoList.get(i)) {
                    billItem = newProductItem;
                }
            }
            billItems.add(billItem != null ? billItem : newBillItem(productInfoList.get(i), qtyList.get(i), uomList.get(i)));
        }
        loadItemsIntoCart(cartIndex, productInfoList, billItems);
        shoppingCarts.get(cartIndex).setStockTransferShoppingCartId(cartId);
        if (cartIndex == RECEIVE_CART) {
            // The sending store is the distributor, added as DistributorPOFragment adds one.
            Distributors distributor = telviniaDB.distributorHelper.getDistributor(Long.parseLong(initiaterPhone));
            if (distributor == null) {
                distributor = new Distributors(Long.parseLong(initiaterPhone), null, null, initiaterName, null, false, null, null, null, null, null);
                telviniaDB.distributorHelper.createDistributor(distributor);
            }
            Models.DistributorInfo distributorInfo = new Models.DistributorInfo();
            distributorInfo.name = distributor.getName();
            distributorInfo.phone = distributor.getPhone();
            distributorInfo.gstin = distributor.getGstin();
            distributorInfo.localDistributor = distributor;
            shoppingCarts.get(cartIndex).setDistributor(distributorInfo);
            shoppingCarts.get(cartIndex).setDistributorInvoice(transferId);
        }
    }

    /**
     * Puts the items of a received BigBasket purchase order into the receive cart at their cost
     * price.
     */
    public void showBBItemsInReceiveCart(ArrayList<SnapPlugin.ProductInfo> productInfos, ArrayList<Integer> quantity) {
        ArrayList<Models.ProductInfo> products = new ArrayList<>();
        List<Models.BillItem> billItems = new ArrayList<>();
        for (int i = 0; i < productInfos.size(); i++) {
            SnapPlugin.ProductInfo bbProduct = productInfos.get(i);
            Models.ProductInfo product = ProductsHelper.getProductInfo(bbProduct.barcode, false, false);
            SnapBillingUtilsV2.convertBBtoSBProductInfo(product, bbProduct, globalDB);
            product.suggestedPurchasePrice = ToolkitV2.ConverterHelper.convertRupeeToPaisa(bbProduct.costPrice);
            Models.BillItem billItem = newBillItem(product, quantity.get(i), null);
            billItem.purchasePrice = product.suggestedPurchasePrice;
            products.add(product);
            billItems.add(billItem);
        }
        loadItemsIntoCart(RECEIVE_CART, products, billItems);
        // BigBasket is the distributor, added once by its name.
        Distributors distributor = telviniaDB.distributorHelper.getDistributorByName(getString(R.string.bigbasket_distributor));
        if (distributor == null) {
            distributor = new Distributors(0, null, null, getString(R.string.bigbasket_distributor), null, false, null, null, null, null, null);
            telviniaDB.distributorHelper.createDistributor(distributor);
        }
        Models.DistributorInfo distributorInfo = new Models.DistributorInfo();
        distributorInfo.name = distributor.getName();
        distributorInfo.phone = distributor.getPhone();
        distributorInfo.localDistributor = distributor;
        shoppingCarts.get(RECEIVE_CART).setDistributor(distributorInfo);
    }

    private List<Models.BillItem> orderBillItems(List<Models.ProductInfo> products, List<Float> quantities, List<String> units) {
        List<Models.BillItem> billItems = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            billItems.add(newBillItem(products.get(i), quantities.get(i), units.get(i)));
        }
        return billItems;
    }

    /**
     * A bill item at the product's MRP and prices; the quantity is in the given unit, or the
     * product's own when the unit is null.
     */
    private static Models.BillItem newBillItem(Models.ProductInfo product, double quantity, String unit) {
        Models.BillItem billItem = new Models.BillItem();
        billItem.product = product;
        billItem.name = product.name;
        billItem.mrp = product.mrp;
        billItem.uom = unit != null ? Models.UOM.valueOf(unit.toUpperCase(Locale.ENGLISH).trim()) : product.uom;
        billItem.quantity = ToolkitV2.ConverterHelper.getQuantity(billItem.uom, quantity);
        billItem.sellingPrice = product.getDefaultSellingPrice();
        billItem.purchasePrice = product.getDefaultPurchasePrice();
        return billItem;
    }

    /**
     * Fills a cart with the products at the quantities of their bill items, saves the cart and
     * opens it.
     */
    private void loadItemsIntoCart(int cartIndex, List<Models.ProductInfo> products, List<Models.BillItem> billItems) {
        ShoppingCart cart = shoppingCarts.get(cartIndex);
        cart.setBillItemList(billItems);
        cart.addItemsToCart(products, true);
        for (Models.ProductInfo product : products) {
            // Bill items are keyed by batch id, and by product id when the batch id is 0.
            long billItemKey = product.batchId == 0L ? product.productId : product.batchId;
            SnapBillingUtilsV2.saveBills(cart.getBillItemByBatchId(billItemKey), cartIndex, telviniaDB, this);
        }
        cartTabs.setSelection(cartIndex);
    }

    /**
     * Lets the batch list draw inside its dialog before its adapter is refreshed.
     */
    public void postAndNotifyAdapter(final Handler handler, final RecyclerView recyclerView) {
        handler.post(() -> recyclerView.getAdapter().notifyDataSetChanged());
    }

    // The members below are what the barcode worker (BarcodeWorker) reads.

    public static int getCartCount() {
        return CART_COUNT;
    }

    public static SparseArray<ShoppingCart> getShoppingCarts(BillingActivity activity) {
        return activity.shoppingCarts;
    }

    public static BlockingQueue<ScannedBarcode> getBarcodeQueue(BillingActivity activity) {
        return activity.barcodeQueue;
    }

    public static TelviniaDB getDbHelper(BillingActivity activity) {
        return activity.telviniaDB;
    }

    public static GlobalDB getDatabase(BillingActivity activity) {
        return activity.globalDB;
    }

    public static BillCheckoutFragment getBillFragment(BillingActivity activity) {
        return activity.billFragment;
    }

    public static CartTabs getCartTabs(BillingActivity activity) {
        return activity.cartTabs;
    }

    public static boolean useBigBasketMrp(BillingActivity activity) {
        return PreferenceCache.bBigBasket;
    }

    /**
     * The brand discount counts go to the open cart.
     */
    public static int getDiscountContext(BillingActivity activity) {
        return activity.selectedCart;
    }

    /**
     * A cart holding an online (Snaporder) order takes no scans.
     */
    public static boolean blocksScanInCart(BillingActivity activity, ShoppingCart cart) {
        return cart.getSnapOrderShoppingCartId() != null;
    }

    /**
     * A cart holding an Amazon order takes no scans.
     */
    public static boolean holdsScanInCart(BillingActivity activity, ShoppingCart cart) {
        return cart.getAmazonShoppingCartId() != null;
    }

    /**
     * A cart holding a stock transfer takes no scans.
     */
    public static boolean rejectsScanInCart(BillingActivity activity, ShoppingCart cart) {
        return cart.getStockTransferShoppingCartId() != null;
    }

    /**
     * A barcode waiting for the worker, with the cart it goes to. A weighed (custom) barcode
     * carries the weight and prices read from it.
     */
    public static class ScannedBarcode {
        public final String barcode;
        public final int cartId;
        public final boolean isCustom;
        public final CustomBarcode.SkuDetails skuDetails;

        public ScannedBarcode(String barcode, int cartId, CustomBarcode.SkuDetails skuDetails) {
            this.barcode = barcode;
            this.cartId = cartId;
            this.skuDetails = skuDetails;
            this.isCustom = skuDetails != null;
        }

        public long getBarcode() {
            return Long.parseLong(barcode);
        }
    }
}
