/*
 * Drives one marketplace order through its fulfilment steps on screen: confirm, create or update a
 * package, choose a pickup slot, generate an invoice, generate or retrieve a shipping label, ship
 * the order into a billing cart, or reject it. onCreateView maps the order's status string to
 * which step buttons are enabled and which tick images show, then wires each button to an
 * AsyncTask that calls an AmzApiHelpers method off the main thread and, on success, calls
 * orderStatusBtn and orderStatusCorrectImage to advance the screen. Steps share state through
 * fields and through per-order values saved with AmzSharedUtils: the pickup slot id and carrier
 * info written when a slot is chosen are read back when a shipping label is requested. Shipping
 * first finds a free cart, parks the items in fields, calls the ship endpoint, and only after a
 * successful reply hands those items to BillingActivity. Invoice and label documents come back
 * encoded, are written to external storage and are opened in a viewer app.
 */
package com.telvinia.snapbilling.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvinia.plugin.amazon.adapters.OrderLineItemAdapter;
import com.telvinia.plugin.amazon.api.AmzApiHelpers;
import com.telvinia.plugin.amazon.apimodels.ConfirmOrderApiResponse;
import com.telvinia.plugin.amazon.apimodels.CreatePackageApiRequest;
import com.telvinia.plugin.amazon.apimodels.CreatePackageApiResponse;
import com.telvinia.plugin.amazon.apimodels.GenerateInvoiceApiResponse;
import com.telvinia.plugin.amazon.apimodels.GenerateShipLabelApiRequest;
import com.telvinia.plugin.amazon.apimodels.GenerateShipLabelApiResponse;
import com.telvinia.plugin.amazon.apimodels.LineItem;
import com.telvinia.plugin.amazon.apimodels.PackageDimensions;
import com.telvinia.plugin.amazon.apimodels.PackagedLineItems;
import com.telvinia.plugin.amazon.apimodels.PackagesForCreatePackage;
import com.telvinia.plugin.amazon.apimodels.PickupSlotApiResponse;
import com.telvinia.plugin.amazon.apimodels.RegenerateShipLabelApiResponse;
import com.telvinia.plugin.amazon.apimodels.RejectOrderApiRequest;
import com.telvinia.plugin.amazon.apimodels.RejectOrderApiResponse;
import com.telvinia.plugin.amazon.apimodels.RejectedLineItems;
import com.telvinia.plugin.amazon.utils.AmzSharedUtils;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.adapters.AmazonPickUpSlotAdapter;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.models.AmazonOrderModel;
import com.telvinia.snapbilling.models.AmazonPickupSlotModel;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetails;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.RandomStringUtils;

import retrofit2.Retrofit;

/**
 * Screen for a single order held in amazonOrderModel. The host activity must be a BillingActivity
 * that also implements OnActionbarNavigationListener, because onCreateView casts to the first and
 * onAttach casts to the second.
 */
public class AmazonOrderDetailFragment extends Fragment {
    private TextView orderId;
    private TextView orderDate;
    private Button confirmOrder;
    private Button createPackage;
    private Button retrievePickupSlots;
    private Button generateInvoice;
    private Button updatePackage;
    private Button generateShipLabel;
    private Button regenerateShipLabel;
    private Button shipOrder;
    private OnActionbarNavigationListener onActionbarNavigationListener;
    private RecyclerView recyclerView;
    private OrderLineItemAdapter adapter;
    private AmzProductMapDetails amzProductMapDetails;
    private ProductPacks productPacks;
    private ProgressDialog progressDialog;
    /**
     * Cart slots owned by BillingActivity and read here by index 0 to 2 when shipping; the
     * fragment only reads them and never adds or removes a cart.
     */
    private SparseArray<ShoppingCart> shoppingCartList;
    /**
     * Holds whichever dialog was opened last: the create package, update package or pickup slot
     * dialog. Each opener overwrites it, and the close and select handlers dismiss the one stored
     * here.
     */
    private Dialog dialog;
    private AmazonOrderModel amazonOrderModel;
    /**
     * Filled by GetShippingOptionAsyncTask and handed to the pickup slot adapter as the same list
     * object, so clearing and refilling it changes what the adapter shows and what position
     * lookups return.
     */
    public List<AmazonPickupSlotModel> pickupSlotModels;
    private TelviniaDB telviniaDB;
    /**
     * Point at the text fields of the last create or update package dialog; the package tasks read
     * them after the dialog has been dismissed to build the request.
     */
    private EditText length;
    private EditText width;
    private EditText height;
    private EditText weight;
    private List<PackagesForCreatePackage> packageList;
    private ImageView confirmOrderCorrect;
    private ImageView createPackageCorrect;
    private ImageView retrievePickupSlotsCorrect;
    private ImageView generateInvoiceCorrect;
    private ImageView updatePackageCorrect;
    private ImageView generateShipLabelCorrect;
    private ImageView regenerateShipLabelCorrect;
    private ImageView shipOrderCorrect;

    /**
     * Hand-off between navigateToShoppingCart and GetShipOrderAsyncTask.onPostExecute: the chosen
     * cart index and its items are stored here before the ship call starts and are read only once
     * the server reports success.
     */
    private int cartNumberGlobal;
    private ArrayList<Models.ProductInfo> itemsToInsertGlobal;
    private List<Float> quantitiesGlobal;
    private List<String> unitsGlobal;
    private String amazonShoppingCardIdGlobal;
    public boolean isUpdatePackage = false;
    /**
     * Only ever written, as false, in moveAmazonOrderToCart.
     */
    private boolean isProcessingOrder = false;
    private ImageView orderCancel;


    /**
     * Keeps the order to show and starts with empty lists, so pickupSlotModels exists before any
     * pickup slot task fills it.
     */
    public AmazonOrderDetailFragment(AmazonOrderModel amazonOrderModel){
        this.amazonOrderModel = amazonOrderModel;
        pickupSlotModels = new ArrayList<>();
        packageList = new ArrayList<>();
    }

    /**
     * Sets up the shared action bar once the host activity exists: forces it visible, loads the
     * toolkit custom layout if a different custom view is installed, then fills the header,
     * version text and store status icons.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and can hide the store menu item while this
        // screen is shown.
        setHasOptionsMenu(true);
        ActionBar actionBar = getActivity().getActionBar();
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
        // Comparing the custom view id avoids inflating the action bar layout again when it is
        // already the toolkit one, which would reset the header views set just below.
        int actionbarId = actionBar.getCustomView().getId();
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionbarId) {
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header)).setText((getString(R.string.amzStore)));
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text))
                .setText(SnapCommonUtils.getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.showStoreID(getActivity());
        SnapBillingUtilsV2.iconStatus(getActivity());
    }

    /**
     * Fails fast with a ClassCastException when the host cannot receive action bar navigation,
     * since onOptionsItemSelected forwards every menu click to it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any cast failure is rethrown as a ClassCastException whose message names the
            // activity, so the error points to the host that lacks the interface.
            onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
        } catch (Exception e) {
            throw new ClassCastException("activity "
                    + activity.toString()
                    + getString(R.string.exc_implementnavigation));
        }
    }

    /**
     * Only hides an item; nothing is inflated here, so the item with id amz_menuitem must already
     * be in the menu the activity built.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem amzMenuItem = menu.findItem(R.id.amz_menuitem);
        amzMenuItem.setVisible(false);
    }

    /**
     * Builds the order screen: shows the order id and date, sets the step buttons from the current
     * status, lists the line items and attaches every click handler that starts the step tasks.
     */
    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_amazon_order_details, container, false);
        progressDialog = new ProgressDialog(getActivity());
        // The same database handle is used by the line item adapter and by moveAmazonOrderToCart
        // to look up mapped products and packs.
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        progressDialog.setCancelable(false);
        // The cast ties this fragment to BillingActivity; the cart list taken here is what
        // navigateToShoppingCart searches for a free slot.
        shoppingCartList = ((BillingActivity)getActivity()).getShoppingCartList();

        orderId = view.findViewById(R.id.amzOrderIdTextView);
        orderDate = view.findViewById(R.id.amzOrderDateTextView);
        confirmOrder = view.findViewById(R.id.amzConfirmOrderBtn);
        createPackage = view.findViewById(R.id.mazCreatePackageBtn);
        retrievePickupSlots = view.findViewById(R.id.amzRetrievePickupSlotsBtn);
        generateInvoice = view.findViewById(R.id.amzGenerateInvoiceBtn);
        updatePackage = view.findViewById(R.id.amzUpdatePackagesBtn);
        generateShipLabel = view.findViewById(R.id.amzGenerateShipLabelBtn);
        regenerateShipLabel = view.findViewById(R.id.amzRegenerateShipLabelBtn);
        shipOrderCorrect = view.findViewById(R.id.amzShipOrderCorrect);
        confirmOrderCorrect = view.findViewById(R.id.amzConfirmOrderBtnCorrect);
        createPackageCorrect = view.findViewById(R.id.mazCreatePackageBtnCorrect);
        retrievePickupSlotsCorrect = view.findViewById(R.id.amzRetrievePickupSlotsBtnCorrect);
        generateInvoiceCorrect = view.findViewById(R.id.amzGenerateInvoiceBtnCorrect);
        updatePackageCorrect = view.findViewById(R.id.amzUpdatePackagesBtnCorrect);
        generateShipLabelCorrect = view.findViewById(R.id.amzGenerateShipLabelBtnCorrect);
        regenerateShipLabelCorrect = view.findViewById(R.id.amzRegenerateShipLabelBtnCorrect);
        shipOrder = view.findViewById(R.id.amzShipOrder);
        recyclerView = view.findViewById(R.id.lineItemRecycler);
        orderCancel = view.findViewById(R.id.cancelOrderImageView);

        orderId.setText(amazonOrderModel.getOrderId());
        // The creation timestamp is read as milliseconds, as getDateFromTimeStamp expects.
        orderDate.setText(getDateFromTimeStamp(amazonOrderModel.getCreationTimestamp()));

        progressDialog.setMessage("Loading order details");
        progressDialog.show();


        // Each known status enables only the next steps and ticks the finished ones. For example
        // CONFIRMED enables just createPackage and ticks confirmOrder. A status matching none of
        // these strings leaves every button and tick in its layout default state.
        if (amazonOrderModel.getStatus().equalsIgnoreCase("ACCEPTED")) {
            orderStatusBtn(true, false, false, false, false, false, false, false);
            orderStatusCorrectImage(false,false,false,false,false,false,false,false);
        } else if (amazonOrderModel.getStatus().equalsIgnoreCase("CONFIRMED")) {
            orderStatusBtn(false, true, false, false, false, false, false, false);
            orderStatusCorrectImage(true,false,false,false,false,false,false,false);
        } else if (amazonOrderModel.getStatus().equalsIgnoreCase("PACKAGE_CREATED")) {
            // After a package exists, both retrieving pickup slots and updating the package are
            // allowed, so the seller can change dimensions before choosing a slot.
            orderStatusBtn(false, false, true, false, true, false, false, false);
            orderStatusCorrectImage(true,true,false,false,false,false,false,false);
        } else if (amazonOrderModel.getStatus().equalsIgnoreCase("PICKUP_SLOT_RETRIEVED")){
            orderStatusBtn(false, false, false, true, true, false, false, false);
            orderStatusCorrectImage(true,true,true,false,false,false,false,false);
        } else if (amazonOrderModel.getStatus().equalsIgnoreCase("INVOICE_GENERATED")) {
            orderStatusBtn(false, false, false, false, true, true, false, false);
            orderStatusCorrectImage(true,true,true,true,false,false,false,false);
        } else if (amazonOrderModel.getStatus().equalsIgnoreCase("SHIPLABEL_GENERATED")) {
            // With a label in place, the only actions left are getting the label again or
            // shipping.
            orderStatusBtn(false, false, false, false, false, false, true, true);
            orderStatusCorrectImage(true,true,true,true,true,true,false,false);
        } else if (amazonOrderModel.getStatus().equalsIgnoreCase("SHIPPED")){
            // Shipped, cancelled and delivered orders disable every step and the cancel icon. The
            // icon is also swapped to the cancel_order drawable. For SHIPPED, all ticks show
            // except the update package one.
            orderStatusBtn(false,false,false,false,false,false,false,false);
            orderStatusCorrectImage(true,true,true,true,false,true,true,true);
            orderCancel.setEnabled(false);
            orderCancel.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_order));
        } else if (amazonOrderModel.getStatus().equalsIgnoreCase("CANCELLED")) {
            orderStatusBtn(false,false,false,false,false,false,false,false);
            orderStatusCorrectImage(false,false,false,false,false,false,false,false);
            orderCancel.setEnabled(false);
            orderCancel.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_order));
        } else if (amazonOrderModel.getStatus().equalsIgnoreCase("DELIVERED")){
            orderStatusBtn(false,false,false,false,false,false,false,false);
            orderStatusCorrectImage(false,false,false,false,false,false,false,false);
            orderCancel.setEnabled(false);
            orderCancel.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_order));
        }

        // The line item list shows amazonOrderModel's items. amzProductMapDetails and productPacks
        // are passed as they stand here and are only assigned later, by moveAmazonOrderToCart, so
        // they are still null when this first runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderLineItemAdapter(getActivity(), amazonOrderModel.getAmzLineItemsModels(), amzProductMapDetails,
                productPacks, telviniaDB);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressDialog.dismiss();

        // The progress message is set here instead of in GetOrderConfirmedTask.onPreExecute, which
        // only shows the dialog, so the text must be set before execute.
        confirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.setMessage("Please wait. Confirming the order");
                GetOrderConfirmedTask getOrderConfirmedTask=new GetOrderConfirmedTask();
                getOrderConfirmedTask.execute();
            }
        });

        // Package dimensions come from a dialog first; the create package task runs only after
        // that dialog's fields pass validation.
        createPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreatePackageDialog();
            }
        });

        retrievePickupSlots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetShippingOptionAsyncTask getShippingOptionAsyncTask=new GetShippingOptionAsyncTask();
                getShippingOptionAsyncTask.execute();

            }
        });

        updatePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdatePackageDialog();
            }
        });

        generateInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetGenerateInvoiceASyncTask getGenerateInvoiceASyncTask=new GetGenerateInvoiceASyncTask();
                getGenerateInvoiceASyncTask.execute();
            }
        });

        generateShipLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetGenerateShipLabelAsyncTask getGenerateShipLabelAsyncTask = new GetGenerateShipLabelAsyncTask();
                getGenerateShipLabelAsyncTask.execute();
            }
        });

        regenerateShipLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRetrieveShipLabelAsyncTask getRetrieveShipLabelAsyncTask = new GetRetrieveShipLabelAsyncTask();
                getRetrieveShipLabelAsyncTask.execute();
            }
        });

        // Shipping starts with the local step of turning line items into cart items; the ship API
        // call is made later, from navigateToShoppingCart, once a free cart is found.
        shipOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveAmazonOrderToCart(amazonOrderModel.getAmzLineItemsModels());
            }
        });

        // Rejects the whole order: the reject task puts every line item into the request.
        orderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetRejectOrderAsyncTask getRejectOrderAsyncTask = new GetRejectOrderAsyncTask();
                getRejectOrderAsyncTask.execute();
            }
        });

        // The progress dialog was already dismissed after the adapter was set, so this check makes
        // a second dismiss harmless.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        return view;
    }

    /**
     * Every menu click is passed to the host with an empty tag and the item id, and true is
     * returned so no other handler sees the click.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        onActionbarNavigationListener.onActionbarNavigation("", menuItem.getItemId());
        return true;
    }

    /**
     * Converts each order line into a cart product: merchant SKU to mapped product, mapped batch
     * to pack, pack barcode to product info, then the batch's packs supply the MRP. Lines with no
     * mapping, no pack or no batch packs are skipped without notice. itemsToInsert, quantities and
     * units grow together, so index i in each describes the same product. If nothing converts, a
     * missing-product toast is shown instead of opening a cart.
     */
    private void moveAmazonOrderToCart(List<AmazonStoreFragment.AmzLineItemsModel> amzLineItemsModelList) {
        ArrayList<Models.ProductInfo> itemsToInsert = new ArrayList<>();
        List<Float> quantities = new ArrayList<>();
        List<String> units = new ArrayList<>();
        String amazonOrderId = null;
        // The order id is used as the cart's marketplace id, so navigateToShoppingCart can tell
        // whether this order already fills a cart. It stays null only for an empty line list, and
        // then nothing is added.
        if (amzLineItemsModelList != null && amzLineItemsModelList.size() > 0) {
            amazonOrderId = amazonOrderModel.getOrderId();
            for (AmazonStoreFragment.AmzLineItemsModel amzItem : amzLineItemsModelList) {
                // merchantSku must hold a whole decimal number, since Long.parseLong throws
                // NumberFormatException otherwise and stops the whole conversion.
                amzProductMapDetails = telviniaDB.amzProductHelper.getAmzProductByMerchantSKU(Long.parseLong(amzItem.merchantSku));
                if (amzProductMapDetails != null) {
                    // The mapped batch id selects the pack whose barcode and sale price are used
                    // for this line.
                    productPacks = telviniaDB.packsHelper.getProductPacksByBatchId(amzProductMapDetails.getBatchId());
                    if (productPacks != null) {
                        // The product info comes from the barcode of the mapped pack.
                        Models.ProductInfo item = ProductsHelper.getProductInfo(productPacks.getBarcode(), false, false);
                        // The unit count passes through a cast to long before it is stored as
                        // float, so any fractional part would be dropped; for example 2.7 becomes
                        // 2.0.
                        float quantity = (long) amzItem.numberOfUnits;
                        // Every marketplace line goes into the cart in pieces.
                        final String units_text = "PC";
                        item.batchId = amzProductMapDetails.getBatchId();
                        // The batch's packs replace the product's pack list so the cart item
                        // refers to the mapped batch, not to whatever packs getProductInfo
                        // returned.
                        List<ProductPacks> batchByIdList = telviniaDB.packsHelper.getBatchById(item.batchId, false, false);
                        item.packs = batchByIdList;
                        // Only lines with at least one batch pack are added; the first pack
                        // supplies the MRP and takes the mapped pack's sale price.
                        if (item.packs != null && item.packs.size() > 0) {
                            // The pack is detached through packsHelper before its sale price is
                            // changed below.
                            telviniaDB.packsHelper.detach(item.packs.get(0));
                            item.mrp = item.packs.get(0).getMrp();
                            item.packs.get(0).setSalePrice1(productPacks.getSalePrice1());
                            itemsToInsert.add(item);
                            quantities.add(quantity);
                            units.add(units_text);
                        }
                    }
                }
            }
        }
        // Skipped once the fragment is no longer attached, since the toast and cart steps need the
        // activity.
        if (getActivity() != null) {
            isProcessingOrder = false;
            // With at least one converted item the cart search starts; otherwise the user is told
            // products are missing.
            if (itemsToInsert.size() > 0) {
                navigateToShoppingCart(itemsToInsert, quantities, units, amazonOrderId);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.showCustomToast(getActivity(),
                                getActivity().getString(R.string.so_product_missing),
                                Toast.LENGTH_SHORT,
                                2);
                    }
                });
            }
        }
    }

    /**
     * Picks the cart that will take this order and starts the ship call. It runs on the UI thread
     * and checks cart slots 0 to 2 twice: first for a cart already holding this order id, which
     * stops with a toast, then for the first cart whose item list exists and is empty. For
     * example, if cart 0 has items, slot 1 is null and cart 2 is empty, cart 2 is chosen. With no
     * free cart a not-available toast is shown. A null cart list gives an error toast.
     */
    private void navigateToShoppingCart(final ArrayList<Models.ProductInfo> itemsToInsert, final List<Float> quantities, final List<String> units, final String amazonShoppingCardId) {
        if(getActivity() != null) {
            if(shoppingCartList != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stays true while no reason to stop has been found; either loop sets it
                        // false, and it decides whether the not-available toast is shown at the
                        // end.
                        boolean tryAnotherCart = true;
                        // Stop if this order is already loaded in one of the carts
                        for(int i = 0;i < 3;i++) {
                            ShoppingCart shoppingCart = shoppingCartList.get(i);
                            // A null order id never matches, so an order without an id is never
                            // treated as already loaded.
                            if(shoppingCart != null && amazonShoppingCardId != null && amazonShoppingCardId.equals(shoppingCart.getAmazonShoppingCartId())) {
                                CustomToast.showCustomToast(getActivity(),
                                        getActivity().getString(R.string.so_cart_already_populated),
                                        Toast.LENGTH_SHORT,
                                        1);
                                tryAnotherCart = false;
                                break;
                            }
                        }
                        // Otherwise ship the order into the first empty cart
                        if(tryAnotherCart) {
                            // Only slots 0, 1 and 2 are tried, in that order; a null slot or one
                            // with a null item list is passed over.
                            for (int i = 0; i < 3; i++) {
                                ShoppingCart shoppingCart = shoppingCartList.get(i);
                                if (shoppingCart != null) {
                                    LongSparseArray<Models.BillItem> cartItems = shoppingCart.getCartItems();
                                    // Only a cart that is present and has zero items counts as
                                    // free; a cart with any item is skipped.
                                    if (cartItems != null && cartItems.size() == 0) {
                                        // The cart and its items are parked in fields because
                                        // GetShipOrderAsyncTask takes no parameters and needs them
                                        // after the ship call succeeds.
                                        cartNumberGlobal = i;
                                        tryAnotherCart = false;
                                        itemsToInsertGlobal = itemsToInsert;
                                        quantitiesGlobal = quantities;
                                        unitsGlobal = units;
                                        amazonShoppingCardIdGlobal = amazonShoppingCardId;
                                        // The return leaves run, so the toast below is not reached
                                        // once a cart is chosen.
                                        new GetShipOrderAsyncTask().execute();
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached only when no cart held this order and no slot was free.
                        if (tryAnotherCart) {
                            CustomToast.showCustomToast(getActivity(),
                                    getActivity().getString(R.string.so_cart_not_available_msg),
                                    Toast.LENGTH_SHORT,
                                    4);
                        }
                    }
                });
            } else {
                // Reached when BillingActivity returned no cart list, so no cart can be chosen.
                CustomToast.showCustomToast(getActivity(),
                        getActivity().getString(R.string.so_error_msg),
                        Toast.LENGTH_SHORT,
                        2);
            }
        }
    }

    /**
     * Formats a millisecond time as day-month-year in the device's default time zone; for example
     * 86400000 gives 02-01-1970 when that zone is UTC.
     */
    public String getDateFromTimeStamp(long timeStamp) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        String date = DateFormat.format("dd-MM-yyyy", calendar).toString();
        return date;
    }

    /**
     * Enables or disables the eight step buttons in one call. The arguments are positional in the
     * order confirm, create package, pickup slots, invoice, update package, ship label, regenerate
     * label, ship order, so swapping two of them enables the wrong step.
     */
    public void orderStatusBtn(boolean confirmOrder,
                               boolean createPackage,
                               boolean retrievePickupSlots,
                               boolean generateInvoice,
                               boolean updatePackage,
                               boolean generateShipLabel,
                               boolean regenerateShipLabel,
                               boolean shipOrder) {
        this.confirmOrder.setEnabled(confirmOrder);
        this.createPackage.setEnabled(createPackage);
        this.retrievePickupSlots.setEnabled(retrievePickupSlots);
        this.generateInvoice.setEnabled(generateInvoice);
        this.updatePackage.setEnabled(updatePackage);
        this.generateShipLabel.setEnabled(generateShipLabel);
        this.regenerateShipLabel.setEnabled(regenerateShipLabel);
        this.shipOrder.setEnabled(shipOrder);
    }

    /**
     * Shows or hides the eight tick images that mark finished steps, in the same argument order as
     * orderStatusBtn. A hidden tick uses GONE, so it also gives up its layout space instead of
     * leaving a gap.
     */
    public void orderStatusCorrectImage(boolean confirmOrderCorrectIsVisible,
                                        boolean createPackageCorrectIsVisible,
                                        boolean retrievePickupSlotsCorrectIsVisible,
                                        boolean generateInvoiceCorrectIsVisible,
                                        boolean updatePackageCorrectIsVisible,
                                        boolean generateShipLabelCorrectIsVisible,
                                        boolean regenerateShipLabelCorrectIsVisible,
                                        boolean shipOrderCorrectIsVisible) {
        if(confirmOrderCorrectIsVisible){
            confirmOrderCorrect.setVisibility(View.VISIBLE);
        } else {
            confirmOrderCorrect.setVisibility(View.GONE);
        }

        if(createPackageCorrectIsVisible) {
            createPackageCorrect.setVisibility(View.VISIBLE);
        } else {
            createPackageCorrect.setVisibility(View.GONE);
        }

        if(retrievePickupSlotsCorrectIsVisible) {
            retrievePickupSlotsCorrect.setVisibility(View.VISIBLE);
        } else {
            retrievePickupSlotsCorrect.setVisibility(View.GONE);
        }

        if(generateInvoiceCorrectIsVisible){
            generateInvoiceCorrect.setVisibility(View.VISIBLE);
        } else {
            generateInvoiceCorrect.setVisibility(View.GONE);
        }

        if(updatePackageCorrectIsVisible) {
            updatePackageCorrect.setVisibility(View.VISIBLE);
        } else {
            updatePackageCorrect.setVisibility(View.GONE);
        }

        if(generateShipLabelCorrectIsVisible) {
            generateShipLabelCorrect.setVisibility(View.VISIBLE);
        } else {
            generateShipLabelCorrect.setVisibility(View.GONE);
        }

        if(regenerateShipLabelCorrectIsVisible) {
            regenerateShipLabelCorrect.setVisibility(View.VISIBLE);
        } else {
            regenerateShipLabelCorrect.setVisibility(View.GONE);
        }

        if(shipOrderCorrectIsVisible) {
            shipOrderCorrect.setVisibility(View.VISIBLE);
        } else {
            shipOrderCorrect.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the package dimension dialog for a new package. Submitting checks that every field has
     * text and, if so, dismisses the dialog and starts GetCreatePackageAsyncTask, which reads the
     * same EditText fields.
     */
    public void showCreatePackageDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The create and update dialogs share this layout, so both read their values through the
        // length, width, height and weight fields.
        dialog.setContentView(R.layout.amazon_create_package_dialog);

        length = (EditText) dialog.findViewById(R.id.amzLengthEditText);
        width = (EditText) dialog.findViewById(R.id.amzWidthEditText);
        height = (EditText) dialog.findViewById(R.id.amzHeightEditText);
        weight = (EditText) dialog.findViewById(R.id.amzWeightEditText);
        Button submitBtn = (Button) dialog.findViewById(R.id.amzCreatePackageSubmitBtn);
        Button closeBtn = (Button) dialog.findViewById(R.id.amzCreatePackageCloseBtn);

        // Fields are checked in the order length, width, height, weight and stop at the first
        // empty one, so at most one error shows per tap.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected here; the text is later read with Double.parseDouble
                // by the task.
                if(length.getText() == null || length.getText().toString().equals("")) {
                    length.setError("Please enter the value greater than 0");
                } else if(width.getText() == null || width.getText().toString().equals("")) {
                    width.setError("Please enter the value greater than 0");
                } else if(height.getText() == null || height.getText().toString().equals("")) {
                    height.setError("Please enter the value greater than 0");
                } else if(weight.getText() == null || weight.getText().toString().equals("")){
                    weight.setError("Please enter value greater than 0");
                } else {
                    // Dismissing before starting the task keeps the dialog from covering the
                    // progress dialog the task shows.
                    dialog.dismiss();
                    GetCreatePackageAsyncTask getCreatePackageAsyncTask = new GetCreatePackageAsyncTask();
                    getCreatePackageAsyncTask.execute();
                }

            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the same dimension dialog for changing an existing package; a valid submit starts
     * GetUpdatePackageAsyncTask instead of the create task.
     */
    public void showUpdatePackageDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.amazon_create_package_dialog);

        length = (EditText) dialog.findViewById(R.id.amzLengthEditText);
        width = (EditText) dialog.findViewById(R.id.amzWidthEditText);
        height = (EditText) dialog.findViewById(R.id.amzHeightEditText);
        weight = (EditText) dialog.findViewById(R.id.amzWeightEditText);
        Button submitBtn = (Button) dialog.findViewById(R.id.amzCreatePackageSubmitBtn);
        // The only visible difference from the create dialog is the button label.
        submitBtn.setText("Update Package");
        Button closeBtn = (Button) dialog.findViewById(R.id.amzCreatePackageCloseBtn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(length.getText() == null || length.getText().toString().equals("")) {
                    length.setError("Please enter the value greater than 0");
                } else if(width.getText() == null || width.getText().toString().equals("")) {
                    width.setError("Please enter the value greater than 0");
                } else if(height.getText() == null || height.getText().toString().equals("")) {
                    height.setError("Please enter the value greater than 0");
                } else if(weight.getText() == null || weight.getText().toString().equals("")){
                    weight.setError("Please enter value greater than 0");
                } else {
                    dialog.dismiss();
                    GetUpdatePackageAsyncTask getUpdatePackageAsyncTask = new GetUpdatePackageAsyncTask();
                    getUpdatePackageAsyncTask.execute();
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Creates one package holding every line item of the order at its full unit count, using the
     * typed dimensions. The background result is SUCCESS, ERROR or null. ERROR comes from an ERROR
     * status or a missing response and shows an error toast. Null comes from any other status or
     * an IOException and shows nothing beyond dismissing the progress dialog.
     */
    public class GetCreatePackageAsyncTask extends AsyncTask<Void,Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Creating Package.");
            progressDialog.show();
        }

        /**
         * Builds the request from the dialog fields and the order lines, then posts it through
         * AmzApiHelpers.getCreatePackage.
         */
        @Override
        public String doInBackground(Void... voids) {
            // Each task builds its own Retrofit instance against the same base address before
            // calling the helper.
            Retrofit createPackage = ToolkitV2.buildRetrofit("https://api-test.backend.example:8092/smart_connector/v1/");
            CreatePackageApiRequest createPackageApiRequest = new CreatePackageApiRequest();
            PackagesForCreatePackage packagesForCreatePackage = new PackagesForCreatePackage();
            List<PackagedLineItems> listPackageLineItems = new ArrayList<PackagedLineItems>();
            List<PackagesForCreatePackage> listPackages = new ArrayList<PackagesForCreatePackage>();
            PackageDimensions packageLength = new PackageDimensions();
            PackageDimensions packageWidth = new PackageDimensions();
            PackageDimensions packageHeight = new PackageDimensions();
            PackageDimensions packageWeight = new PackageDimensions();

            // Length, width and height are sent in CM and weight in kg, so the dialog values are
            // taken in those units.
            packageLength.setDimensionUnit("CM");
            packageLength.setValue(Double.parseDouble(length.getText().toString()));
            packageWidth.setDimensionUnit("CM");
            packageWidth.setValue(Double.parseDouble(width.getText().toString()));
            packageWeight.setDimensionUnit("kg");
            packageWeight.setValue(Double.parseDouble(weight.getText().toString()));
            packageHeight.setDimensionUnit("CM");
            packageHeight.setValue(Double.parseDouble(height.getText().toString()));

            packagesForCreatePackage.length = packageLength;
            packagesForCreatePackage.width = packageWidth;
            packagesForCreatePackage.height = packageHeight;
            packagesForCreatePackage.weight = packageWeight;
            // The package is labelled with the order id.
            packagesForCreatePackage.id = amazonOrderModel.getOrderId();

            // Every line of the order goes into this single package; a line cannot be left out or
            // split across packages here.
            for(AmazonStoreFragment.AmzLineItemsModel amzLineItemsModel : amazonOrderModel.getAmzLineItemsModels()) {
                LineItem l = new LineItem();
                PackagedLineItems packagedLineItems = new PackagedLineItems();
                l.id = String.valueOf(amzLineItemsModel.getLineItemId());
                packagedLineItems.lineItem = l;
                packagedLineItems.quantity = amzLineItemsModel.getNumberOfUnits();
                listPackageLineItems.add(packagedLineItems);
            }

            packagesForCreatePackage.packagedLineItems = listPackageLineItems;

            listPackages.add(packagesForCreatePackage);

            createPackageApiRequest.packages = listPackages;

            // A network failure lands in the IOException catch and gives null, the quiet result.
            try {
                CreatePackageApiResponse createPackageApiResponse = AmzApiHelpers.getCreatePackage(createPackage,amazonOrderModel.getOrderId(),createPackageApiRequest,getActivity());

                if (createPackageApiResponse != null) {
                    if (createPackageApiResponse.status.equalsIgnoreCase("SUCCESS")) {
                        return "SUCCESS";
                    } else if (!createPackageApiResponse.status.equalsIgnoreCase("ERROR")){
                        return null;
                    }
                }
                return "ERROR";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * On success the screen moves to the same state as a PACKAGE_CREATED order: pickup slots
         * and update package enabled, confirm and create package ticked.
         */
        @Override
        public void onPostExecute(String s) {
            if("SUCCESS".equalsIgnoreCase(s)) {
               orderStatusBtn(false, false, true, false, true, false, false, false);
               orderStatusCorrectImage(true,true,false,false,false,false,false,false);
               CustomToast.showCustomToast(getActivity(), "Package Created Successfully",
                       Toast.LENGTH_SHORT, 3);
            } else if ("ERROR".equalsIgnoreCase(s)) {
                CustomToast.showCustomToast(getActivity(), "Something went wrong.",
                        Toast.LENGTH_SHORT, 2);
            }
            progressDialog.dismiss();
            super.onPostExecute(s);
        }
    }


    /**
     * Requests a fresh shipping label with fixed carrier attributes. It needs a pickup slot id
     * saved for this order; without one it returns null early, and onPostExecute then tells the
     * user to update the package again.
     */
    public class GetRegeneratedShipLabelAsyncTask extends AsyncTask<Void, Void, RegenerateShipLabelApiResponse> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Generating shipping label");
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public RegenerateShipLabelApiResponse doInBackground(Void... voids) {
            // The request's courier attributes are set from fixed strings here rather than from
            // the carrier info saved when a slot was chosen.
            Retrofit generateShipLabelRetrofit = ToolkitV2.buildRetrofit("https://api-test.backend.example:8092/smart_connector/v1/");
            GenerateShipLabelApiRequest generateShipLabelApiRequest = new GenerateShipLabelApiRequest();
            GenerateShipLabelApiRequest.CarrierInfo carrierInfo = new GenerateShipLabelApiRequest.CarrierInfo();
            carrierInfo.trackingId = "ABC";
            carrierInfo.carrierName = "ABC";
            generateShipLabelApiRequest.courierSupportedAttributes = carrierInfo;
            try {
                // The slot id is only checked for presence; it is not sent with this request.
                String pickUpslotId = AmzSharedUtils.getAmzPickUpSlotId(getActivity(), amazonOrderModel.getOrderId());
                if (pickUpslotId == null) {
                    return null;
                }
                RegenerateShipLabelApiResponse regenerateShipLabelApiResponse = AmzApiHelpers.getRegeneratedShipLabel(generateShipLabelRetrofit, amazonOrderModel.getOrderId(), getActivity(), generateShipLabelApiRequest);
                if (regenerateShipLabelApiResponse != null) {
                    return regenerateShipLabelApiResponse;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(RegenerateShipLabelApiResponse regenerateShipLabelApiResponse) {
            // Success enables only Ship Order and writes and opens the returned label document; an
            // ERROR status shows the server's message.
            if (regenerateShipLabelApiResponse != null) {
                if (regenerateShipLabelApiResponse.status.equalsIgnoreCase("SUCCESS")) {
                    orderStatusBtn(false, false, false, false ,false, false, false, true);
                    orderStatusCorrectImage(true,true,true,true,true,true,false,false);
                    CustomToast.showCustomToast(getActivity(), "Shipping label regenerated successfully", Toast.LENGTH_SHORT, 3);
                    storeAndOpenEncodedFile(getActivity(), regenerateShipLabelApiResponse.data.content, amazonOrderModel.getOrderId(), regenerateShipLabelApiResponse.data.format);
                } else if (regenerateShipLabelApiResponse.status.equalsIgnoreCase("ERROR")) {
                    CustomToast.showCustomToast(getActivity(), regenerateShipLabelApiResponse.message, Toast.LENGTH_SHORT, 2);
                }
            } else {
                // A null result with a slot id present shows no message; only a missing slot id
                // produces the update package hint.
                if (AmzSharedUtils.getAmzPickUpSlotId(getActivity(), amazonOrderModel.getOrderId()) == null) {
                    CustomToast.showCustomToast(getActivity(), "Update package again", Toast.LENGTH_LONG, 3);
                }
            }
            progressDialog.dismiss();
            super.onPostExecute(regenerateShipLabelApiResponse);
        }
    }

    /**
     * Sends the same one-package request as GetCreatePackageAsyncTask through
     * AmzApiHelpers.getUpdatePackage, with the same SUCCESS, ERROR and null result mapping.
     */
    public class GetUpdatePackageAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Updating Package.");
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            // The body is built exactly as in the create task, so a change to the package shape
            // must be made in both tasks.
            Retrofit updatePackage = ToolkitV2.buildRetrofit("https://api-test.backend.example:8092/smart_connector/v1/");
            CreatePackageApiRequest createPackageApiRequest = new CreatePackageApiRequest();
            PackagesForCreatePackage packagesForCreatePackage = new PackagesForCreatePackage();
            List<PackagedLineItems> listPackageLineItems = new ArrayList<PackagedLineItems>();
            List<PackagesForCreatePackage> listPackages = new ArrayList<PackagesForCreatePackage>();
            PackageDimensions packageLength = new PackageDimensions();
            PackageDimensions packageWidth = new PackageDimensions();
            PackageDimensions packageHeight = new PackageDimensions();
            PackageDimensions packageWeight = new PackageDimensions();

            packageLength.setDimensionUnit("CM");
            packageLength.setValue(Double.parseDouble(length.getText().toString()));
            packageWidth.setDimensionUnit("CM");
            packageWidth.setValue(Double.parseDouble(width.getText().toString()));
            packageWeight.setDimensionUnit("kg");
            packageWeight.setValue(Double.parseDouble(weight.getText().toString()));
            packageHeight.setDimensionUnit("CM");
            packageHeight.setValue(Double.parseDouble(height.getText().toString()));

            packagesForCreatePackage.length = packageLength;
            packagesForCreatePackage.width = packageWidth;
            packagesForCreatePackage.height = packageHeight;
            packagesForCreatePackage.weight = packageWeight;
            packagesForCreatePackage.id = amazonOrderModel.getOrderId();

            for(AmazonStoreFragment.AmzLineItemsModel amzLineItemsModel : amazonOrderModel.getAmzLineItemsModels()) {
                LineItem l = new LineItem();
                PackagedLineItems packagedLineItems = new PackagedLineItems();
                l.id = String.valueOf(amzLineItemsModel.getLineItemId());
                packagedLineItems.lineItem = l;
                packagedLineItems.quantity = amzLineItemsModel.getNumberOfUnits();
                listPackageLineItems.add(packagedLineItems);
            }

            packagesForCreatePackage.packagedLineItems = listPackageLineItems;

            listPackages.add(packagesForCreatePackage);

            createPackageApiRequest.packages = listPackages;

            try {
                CreatePackageApiResponse updatePackageApiResponse = AmzApiHelpers.getUpdatePackage(updatePackage, amazonOrderModel.getOrderId(), createPackageApiRequest, getActivity());

                if (updatePackageApiResponse != null) {
                    if (updatePackageApiResponse.status.equalsIgnoreCase("SUCCESS")) {
                        return "SUCCESS";
                    } else if (!updatePackageApiResponse.status.equalsIgnoreCase("ERROR")){
                        return null;
                    }
                }
                return "ERROR";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            if("SUCCESS".equalsIgnoreCase(s)) {
                // Unlike a fresh create, a successful update leaves only Retrieve Pickup Slots
                // enabled; Update Package is turned off.
                orderStatusBtn(false, false, true, false, false, false, false, false);
                orderStatusCorrectImage(true,true,false,false,false,false,false,false);
                CustomToast.showCustomToast(getActivity(), "Package Updated Successfully",
                        Toast.LENGTH_SHORT, 3);
            } else if ("ERROR".equalsIgnoreCase(s)) {
                CustomToast.showCustomToast(getActivity(), "Something went wrong.",
                        Toast.LENGTH_SHORT, 2);
            }
            progressDialog.dismiss();
            super.onPostExecute(s);
        }
    }

    /**
     * Asks the server to generate the invoice for this order, then writes and opens the returned
     * document. The background step passes on the response only when its status is SUCCESS; any
     * other status, a missing response or an IOException gives null and the generic error toast.
     */
    public class GetGenerateInvoiceASyncTask extends AsyncTask<Void,Void, GenerateInvoiceApiResponse>{
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Generating and Opening Invoice");
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public GenerateInvoiceApiResponse doInBackground(Void... voids) {
            Retrofit amazonGenerateInvoice=ToolkitV2.buildRetrofit("https://api-test.backend.example:8092/smart_connector/v1/");
            try {
                // The invoice request carries only the order id; no local invoice data is sent.
                GenerateInvoiceApiResponse generateInvoiceApiResponse = AmzApiHelpers.getInvoice(
                        amazonGenerateInvoice,
                        amazonOrderModel.getOrderId(),
                        getActivity());

                if (generateInvoiceApiResponse != null) {
                    if (generateInvoiceApiResponse.status.equalsIgnoreCase("SUCCESS")) {
                        return generateInvoiceApiResponse;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(GenerateInvoiceApiResponse generateInvoiceApiResponse) {
            // Success enables Update Package and Generate Ship Label, matching the
            // INVOICE_GENERATED status, before the document is opened.
            if(generateInvoiceApiResponse != null) {
                if(generateInvoiceApiResponse.status.equalsIgnoreCase("SUCCESS")) {
                    orderStatusBtn(false, false, false, false, true, true, false, false);
                    orderStatusCorrectImage(true,true,true,true,false,false,false,false);
                    CustomToast.showCustomToast(getActivity(), "Invoice generated successfully", Toast.LENGTH_SHORT, 3);
                    storeAndOpenEncodedFile(getActivity(),
                            generateInvoiceApiResponse.data.content,
                            amazonOrderModel.getOrderId(), generateInvoiceApiResponse.data.format);
                } else if(generateInvoiceApiResponse.status.equalsIgnoreCase("ERROR")){
                    CustomToast.showCustomToast(getActivity(), "Something went wrong.",
                            Toast.LENGTH_SHORT, 2);
                }
            } else {
                CustomToast.showCustomToast(getActivity(), "Something went wrong.",
                        Toast.LENGTH_SHORT, 2);

            }
            progressDialog.dismiss();
            super.onPostExecute(generateInvoiceApiResponse);
        }
    }

    /**
     * Confirms the order with the server. The result is SUCCESS, ERROR or null, mapped as in the
     * package tasks, with one extra rule: a status of 405 is also treated as ERROR.
     */
    public class GetOrderConfirmedTask extends AsyncTask<Void,Void,String>{
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The message text was set by the confirm button's click handler just before execute.
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            Retrofit orderReject = ToolkitV2.buildRetrofit("https://api-test.backend.example:8092/smart_connector/v1/");
            try {
                ConfirmOrderApiResponse confirmOrderApiResponse=AmzApiHelpers.getConfirmOrder(orderReject,amazonOrderModel.getOrderId(),getActivity());
                if(confirmOrderApiResponse!=null){
                    // The status field is compared as a string, so the code 405 must arrive as the
                    // text "405" to take this branch.
                    if (confirmOrderApiResponse.status.equalsIgnoreCase("405")){
                        CustomToast.showCustomToast(getActivity(), "Something went wrong.",
                                Toast.LENGTH_SHORT, 2);
                        return "ERROR";
                    } else if (confirmOrderApiResponse.status.equalsIgnoreCase("SUCCESS")){
                        return "SUCCESS";
                    } else if (!confirmOrderApiResponse.status.equalsIgnoreCase("ERROR")){
                        return null;
                    }
                }
                return "ERROR";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        public void onPostExecute(String s) {
            // Success enables only Create Package and ticks Confirm Order, matching the CONFIRMED
            // status.
            if("SUCCESS".equalsIgnoreCase(s)) {
                orderStatusBtn(false, true, false, false, false, false, false, false);
                orderStatusCorrectImage(true,false,false,false,false,false,false,false);
                CustomToast.showCustomToast(getActivity(), "Order Confirmed!",
                        Toast.LENGTH_SHORT, 3);
            } else if ("ERROR".equalsIgnoreCase(s)){
                CustomToast.showCustomToast(getActivity(), "Something went wrong.",
                        Toast.LENGTH_SHORT, 2);
            }
            progressDialog.dismiss();
            super.onPostExecute(s);
        }
    }

    /**
     * Fetches the pickup time slots for the order's package and shows them in a dialog. Picking a
     * slot and pressing select saves the slot id, plus carrier info for third-party carriers,
     * under the order id for the ship label tasks to read later.
     */
    public class GetShippingOptionAsyncTask extends AsyncTask<Void,Void,String> {
        /**
         * -1 means no slot has been tapped yet; the select button refuses to continue while it is
         * -1.
         */
        public int selectedPosition = -1;
        /**
         * Set after the adapter has been refreshed for a tap; read when select is pressed to
         * decide whether carrier info is saved.
         */
        public AmazonPickupSlotModel selectedSlot = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Retrieving Shipping Time Slots");
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            // Any non-SUCCESS status and a missing response both give ERROR here; only an
            // IOException gives null, which shows no toast.
            Retrofit getShippingDetails = ToolkitV2.buildRetrofit("https://api-test.backend.example:8092/smart_connector/v1/");
            try {
                PickupSlotApiResponse pickupSlotApiResponse = AmzApiHelpers.getShippingOptions(getShippingDetails, amazonOrderModel.getOrderId(), getActivity());
                if(pickupSlotApiResponse != null) {
                    if(pickupSlotApiResponse.status.equalsIgnoreCase("SUCCESS")) {
                        // The list is cleared before refilling, so slots from an earlier fetch do
                        // not remain in the dialog.
                        pickupSlotModels.clear();
                        // Only the first pickup slot list is used, both for the time slots and for
                        // the package id below.
                        pickupSlotModels.addAll(pickupSlotApiResponse.packagePickupSlot.pickupSlotLists.get(0).timeSlots);
                        // The package id is saved per order with AmzSharedUtils, where later API
                        // calls can read it.
                        AmzSharedUtils.setAmzPackageId(getActivity(), amazonOrderModel.getOrderId(), pickupSlotApiResponse.packagePickupSlot.pickupSlotLists.get(0).packageId);
                        return "SUCCESS";
                    } else {
                        return "ERROR";
                    }
                }
                return "ERROR";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // The dialog is built only after a successful fetch, using the refreshed
            // pickupSlotModels.
            if("SUCCESS".equalsIgnoreCase(s)) {
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.amazon_pickup_slots_dialog);
                RecyclerView pickupSlotRecycler = (RecyclerView) dialog.findViewById(R.id.amzPickUpSlotRecycler);
                Button closeBtn = (Button) dialog.findViewById(R.id.amazonPickupCloseBtn);
                Button selectBtn = (Button) dialog.findViewById(R.id.amazonPickupSelectBtn);

                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The adapter also receives the order model, along with the shared slot list.
                AmazonPickUpSlotAdapter pickUpSlotAdapter = new AmazonPickUpSlotAdapter(getActivity(), pickupSlotModels, amazonOrderModel);
                pickupSlotRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                pickupSlotRecycler.setAdapter(pickUpSlotAdapter);
                // A tap records its position at once; the adapter refresh and the slot lookup are
                // posted to the list's message queue, so selectedSlot is set slightly after
                // selectedPosition.
                pickUpSlotAdapter.setOnClickListener(new AmazonPickUpSlotAdapter.onClick() {
                    @Override
                    public void onClick(final int position) {
                        selectedPosition = position;

                        pickupSlotRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                pickUpSlotAdapter.notifyDataSetChanged();
                                selectedSlot = pickupSlotModels.get(position);
                            }
                        });
                    }
                });

                // Saves the choice only when a slot has been tapped; otherwise a toast asks the
                // user to select one and the dialog stays open.
                selectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(selectedPosition > -1) {
                            // The saved slot id is what both ship label tasks check before calling
                            // the server.
                            AmzSharedUtils.setAmzPickUpSlotId(getActivity(), amazonOrderModel.getOrderId(), pickupSlotModels.get(selectedPosition).getId());
                            GenerateShipLabelApiRequest.CarrierInfo carrierInfo = new GenerateShipLabelApiRequest.CarrierInfo();
                            // Carrier info is saved only for a slot with a non-empty carrier name
                            // whose shipBy is THIRD_PARTY_CARRIER.
                            if(selectedSlot.getCarrierName() != null && !selectedSlot.getCarrierName().isEmpty() && selectedSlot.getShipBy().equalsIgnoreCase("THIRD_PARTY_CARRIER")) {
                                // The tracking id is 10 random letters and digits made on the
                                // device, stored with the carrier name as JSON.
                                carrierInfo.trackingId = RandomStringUtils.randomAlphanumeric(10);
                                carrierInfo.carrierName = selectedSlot.getCarrierName();
                                AmzSharedUtils.setAmzCourierSupportedAttribute(getActivity(), amazonOrderModel.getOrderId(), new Gson().toJson(carrierInfo));
                            } else {
                                // Storing null replaces carrier info left from an earlier choice,
                                // so the label request then goes without courier attributes.
                                AmzSharedUtils.setAmzCourierSupportedAttribute(getActivity(), amazonOrderModel.getOrderId(), null);
                            }
                            CustomToast.showCustomToast(getActivity(), "Pickup slot selected", Toast.LENGTH_SHORT, 3);
                            dialog.dismiss();
                            // After a slot is chosen the screen matches the PICKUP_SLOT_RETRIEVED
                            // status: invoice and update package enabled, three steps ticked.
                            orderStatusBtn(false, false, false, true, true, false, false, false);
                            orderStatusCorrectImage(true,true,true,false,false,false,false,false);
                        } else {
                            CustomToast.showCustomToast(getActivity(), "Select a pickup slot", Toast.LENGTH_SHORT, 2);
                        }
                    }
                });

                dialog.show();
            } else if ("ERROR".equalsIgnoreCase(s)) {
                CustomToast.showCustomToast(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT, 2);
            }
            progressDialog.dismiss();
            super.onPostExecute(s);
        }
    }

    /**
     * Requests the shipping label for the chosen pickup slot. A pickup slot id must be saved for
     * the order first, or the task returns null and asks for a package update. Saved carrier info,
     * if any, is sent as courier attributes.
     */
    public class GetGenerateShipLabelAsyncTask extends AsyncTask<Void, Void, GenerateShipLabelApiResponse> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Generating shipping label");
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public GenerateShipLabelApiResponse doInBackground(Void... voids) {
            Retrofit generateShipLabelRetrofit = ToolkitV2.buildRetrofit("https://api-test.backend.example:8092/smart_connector/v1/");
            GenerateShipLabelApiRequest generateShipLabelApiRequest = new GenerateShipLabelApiRequest();
            // The JSON read here is the one written by the pickup slot select handler; a stored
            // null leaves the request's courier attributes unset.
            String courierSupportedAttributeJson = AmzSharedUtils.getAmzCourierSupportedAttribute(getActivity(), amazonOrderModel.getOrderId());
            if(courierSupportedAttributeJson != null) {
                GenerateShipLabelApiRequest.CarrierInfo carrierInfo = new Gson().fromJson(courierSupportedAttributeJson, GenerateShipLabelApiRequest.CarrierInfo.class);
                generateShipLabelApiRequest.courierSupportedAttributes = carrierInfo;
            }
            try {
                // The slot id gates the call but is not placed in the request; the server call
                // takes the order id.
                String pickUpslotId = AmzSharedUtils.getAmzPickUpSlotId(getActivity(), amazonOrderModel.getOrderId());
                if (pickUpslotId == null) {
                    return null;
                }
                GenerateShipLabelApiResponse generateShipLabelApiResponse = AmzApiHelpers.getShipLabel(generateShipLabelRetrofit, amazonOrderModel.getOrderId(), getActivity(), generateShipLabelApiRequest);
                if (generateShipLabelApiResponse != null) {
                    return generateShipLabelApiResponse;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(GenerateShipLabelApiResponse generateShipLabelApiResponse) {
            if(generateShipLabelApiResponse != null) {
                // Success moves to the SHIPLABEL_GENERATED state, with Regenerate Ship Label and
                // Ship Order enabled, and then writes and opens the label.
                if(generateShipLabelApiResponse.status.equalsIgnoreCase("SUCCESS")) {
                    orderStatusBtn(false, false, false, false ,false, false, true, true);
                    orderStatusCorrectImage(true,true,true,true,true,true,false,false);
                    CustomToast.showCustomToast(getActivity(), "Shipping label generated successfully", Toast.LENGTH_SHORT, 3);
                    storeAndOpenEncodedFile(getActivity(), generateShipLabelApiResponse.data.content, amazonOrderModel.getOrderId(), generateShipLabelApiResponse.data.format);
                } else if(generateShipLabelApiResponse.status.equalsIgnoreCase("ERROR")) {
                    // An ERROR status shows the message text sent by the server rather than the
                    // generic error.
                    CustomToast.showCustomToast(getActivity(), generateShipLabelApiResponse.message, Toast.LENGTH_SHORT, 2);
                }
            } else {
                // A null result with a slot id present shows no message; only a missing slot id
                // gives the update package hint.
                if (AmzSharedUtils.getAmzPickUpSlotId(getActivity(), amazonOrderModel.getOrderId()) == null) {
                    CustomToast.showCustomToast(getActivity(), "Update package again", Toast.LENGTH_LONG, 3);
                }
            }
            progressDialog.dismiss();
            super.onPostExecute(generateShipLabelApiResponse);
        }
    }

    /**
     * Writes a returned document to the ShopAmazon folder under external storage as orderId.png or
     * orderId.pdf, replacing any earlier file, then opens it with a viewer for image/png or
     * application/pdf. The format value picks both the decoding and the MIME type.
     */
    public void storeAndOpenEncodedFile(Context context, String encodedFile, String orderId, String format) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File file;
        String fileName;
        // Any format other than PNG, whatever its case, is written and opened as a PDF.
        if(format.equalsIgnoreCase("PNG")) {
            fileName = orderId + ".png";
        } else {
            fileName = orderId + ".pdf";
        }
        // The folder is created, with any missing parents, on first use.
        File folder = new File(extStorageDirectory + "/ShopAmazon");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        file = new File(folder, fileName);
        // An older file for the same order and format is removed before the new one is written.
        if (file.exists())
            file.delete();

        // Write failures are printed and the method carries on to start the viewer with whatever
        // is on disk.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] pdfByteArray = null;

            // PNG content arrives as a JSON byte array, anything else as Base64
            if(format.equalsIgnoreCase("PNG")) {
                Gson g = new Gson();
                // Gson reads a JSON number array into bytes, for example "[1,2,3]" becomes the
                // three bytes 1, 2 and 3.
                pdfByteArray = g.fromJson(encodedFile, byte[].class);
            } else {
                // Base64 input must decode cleanly, or the exception is caught above and nothing
                // is written.
                pdfByteArray = Base64.decode(encodedFile, Base64.NO_WRAP);
            }

            fileOutputStream.write(pdfByteArray);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This builds the same path as file, from the storage root plus folder and file name.
        File pdfFile = new File(Environment.getExternalStorageDirectory(), "ShopAmazon");
        File objFile = new File(pdfFile, fileName);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri pdfContent = null;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
            pdfContent = Uri.fromFile(file);
        else {
            final String ctntUri = "content://";
            pdfContent = Uri.parse(ctntUri + objFile);
        }
        if(format.equalsIgnoreCase("PNG")) {
            intent.setDataAndType(pdfContent, "image/png");
        } else {
            intent.setDataAndType(pdfContent, "application/pdf");
        }
        // NEW_TASK lets the viewer be started from any Context, and the read grant lets the viewer
        // open the URI it is given.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // With no app able to view the type, a toast is shown instead of failing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.showCustomToast(context, "PDF Viewer not installed on the device",
                    Toast.LENGTH_SHORT, 1);
        }
    }

    /**
     * Tells the server the order is shipped and, on success, loads its items into the cart chosen
     * by navigateToShoppingCart. It must only be started from there, because onPostExecute reads
     * the cart index and items parked in the global fields. Result mapping matches the confirm
     * task, including 405 as ERROR.
     */
    public class GetShipOrderAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Shipping Order");
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            Retrofit getShipOrder = ToolkitV2.buildRetrofit("https://api-test.backend.example:8092/smart_connector/v1/");
            try {
                // The ship call returns the same response type as order confirmation.
                ConfirmOrderApiResponse confirmOrderApiResponse = AmzApiHelpers.getShipOrder(getShipOrder, amazonOrderModel.getOrderId(), getActivity());
                if ( confirmOrderApiResponse != null ) {
                    if(confirmOrderApiResponse.status.equalsIgnoreCase("405")){
                        CustomToast.showCustomToast(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT, 2);
                        return "ERROR";
                    } else if (confirmOrderApiResponse.status.equalsIgnoreCase("SUCCESS")){
                        return "SUCCESS";
                    } else if (!confirmOrderApiResponse.status.equalsIgnoreCase("ERROR")) {
                        return null;
                    }
                }
                return "ERROR";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Success disables every step and ticks every step, then hands the parked items to
            // BillingActivity for the chosen cart.
            if("SUCCESS".equalsIgnoreCase(s)) {
                orderStatusBtn(false, false, false, false, false, false, false, false);
                orderStatusCorrectImage(true,true,true,true,true,true,true,true);
                // The cart is filled only after the server accepts the shipment; on ERROR or null
                // the items stay out of the cart.
                CustomToast.showCustomToast(getActivity(), "Order Ship Successful", Toast.LENGTH_SHORT, 3);
                ((BillingActivity)getActivity()).onAmazonOrderProcessOrder(cartNumberGlobal, itemsToInsertGlobal, quantitiesGlobal, unitsGlobal, amazonShoppingCardIdGlobal);
            } else if ("ERROR".equalsIgnoreCase(s)) {
                CustomToast.showCustomToast(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT, 2);
            }
            progressDialog.dismiss();
            super.onPostExecute(s);
        }
    }

    /**
     * Run by the regenerate ship label button: fetches the existing label for the order and opens
     * it. It does not check for a saved pickup slot. Any missing response or IOException ends in
     * the generic error toast.
     */
    public class GetRetrieveShipLabelAsyncTask extends AsyncTask<Void, Void, RegenerateShipLabelApiResponse> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Retrieving shipping label");
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public RegenerateShipLabelApiResponse doInBackground(Void... voids) {
            Retrofit generateShipLabelRetrofit = ToolkitV2.buildRetrofit("https://api-test.backend.example:8092/smart_connector/v1/");
            try {
                // Only the order id is sent; no request body is built for retrieval.
                RegenerateShipLabelApiResponse regenerateShipLabelApiResponse = AmzApiHelpers.getRetrieveShipLabel(generateShipLabelRetrofit, amazonOrderModel.getOrderId(), getActivity());
                if (regenerateShipLabelApiResponse != null) {
                    return regenerateShipLabelApiResponse;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(RegenerateShipLabelApiResponse regenerateShipLabelApiResponse) {
            if (regenerateShipLabelApiResponse != null) {
                // Success leaves only Ship Order enabled and ticks every step but Ship Order, then
                // writes and opens the label.
                if (regenerateShipLabelApiResponse.status.equalsIgnoreCase("SUCCESS")) {
                    orderStatusBtn(false, false, false, false ,false, false, false, true);
                    orderStatusCorrectImage(true,true,true,true,true,true,true,false);
                    CustomToast.showCustomToast(getActivity(), "Shipping label retrieved successfully", Toast.LENGTH_SHORT, 3);
                    storeAndOpenEncodedFile(getActivity(), regenerateShipLabelApiResponse.data.content, amazonOrderModel.getOrderId(), regenerateShipLabelApiResponse.data.format);
                } else if (regenerateShipLabelApiResponse.status.equalsIgnoreCase("ERROR")) {
                    CustomToast.showCustomToast(getActivity(), regenerateShipLabelApiResponse.message, Toast.LENGTH_SHORT, 2);
                }
            } else {
                CustomToast.showCustomToast(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT, 2);
            }
            progressDialog.dismiss();
            super.onPostExecute(regenerateShipLabelApiResponse);
        }
    }

    /**
     * Rejects the whole order with the server; the result follows the confirm task's mapping,
     * including 405 as ERROR.
     */
    public class GetRejectOrderAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Rejecting the order");
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            Retrofit amazonRejectOrder = ToolkitV2.buildRetrofit("https://api-test.backend.example:8092/smart_connector/v1/");
            // The order id is sent both as the request's reference id and as the path argument to
            // getRejectOrder.
            RejectOrderApiRequest rejectOrderApiRequest = new RejectOrderApiRequest();
            rejectOrderApiRequest.setReferenceId(amazonOrderModel.getOrderId());
            List<RejectedLineItems> rejectedLineItemsList = new ArrayList<>();

            // Every line is rejected at its full unit count, so this cannot reject part of an
            // order.
            for(AmazonStoreFragment.AmzLineItemsModel amzLineItemsModel : amazonOrderModel.getAmzLineItemsModels()) {
                RejectedLineItems rejectedLineItems = new RejectedLineItems();
                LineItem l = new LineItem();
                // Every rejected line carries the reason CUSTOMER_REQUESTED.
                rejectedLineItems.setReason("CUSTOMER_REQUESTED");
                rejectedLineItems.setQuantity(amzLineItemsModel.getNumberOfUnits());
                l.id = String.valueOf(amzLineItemsModel.getLineItemId());
                rejectedLineItems.setLineItem(l);
                rejectedLineItemsList.add(rejectedLineItems);
            }

            rejectOrderApiRequest.setRejectedLineItems(rejectedLineItemsList);

             try {
                 // Any status other than 405, SUCCESS or ERROR returns null, which shows no toast.
                 RejectOrderApiResponse rejectOrderApiResponse = AmzApiHelpers.getRejectOrder(amazonRejectOrder, amazonOrderModel.getOrderId(), getActivity(), rejectOrderApiRequest);
                 if(rejectOrderApiResponse != null) {
                     if(rejectOrderApiResponse.status.equalsIgnoreCase("405")) {
                         CustomToast.showCustomToast(getActivity(), "Something went wrong.",
                                 Toast.LENGTH_SHORT, 2);
                         return "ERROR";
                     } else if (rejectOrderApiResponse.status.equalsIgnoreCase("SUCCESS")) {
                         return "SUCCESS";
                     } else if (!rejectOrderApiResponse.status.equalsIgnoreCase("ERROR")) {
                         return null;
                     }
                 }
                 return "ERROR";
             } catch (IOException e){
                 e.printStackTrace();
             }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Success disables every step button and the cancel icon but leaves the tick images
            // and the icon's drawable as they were.
            if ("SUCCESS".equalsIgnoreCase(s)) {
               orderStatusBtn(false, false, false, false, false, false, false, false);
               CustomToast.showCustomToast(getActivity(), "Order rejected.",
                       Toast.LENGTH_SHORT, 3);
               // Disabling the icon stops a second reject request for the same order from this
               // screen.
               orderCancel.setEnabled(false);
            } else if ("ERROR".equalsIgnoreCase(s)) {
                CustomToast.showCustomToast(getActivity(), "Something went wrong.",
                        Toast.LENGTH_SHORT, 2);
            }
            progressDialog.dismiss();
            super.onPostExecute(s);
        }
    }
}
