package com.telvinia.snapbilling.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.adapters.BarcodeProductSearchListAdapter;
import com.telvinia.snapbilling.adapters.BillItemsListAdapter;
import com.telvinia.snapbilling.adapters.ProductSearchListAdapter;
import com.telvinia.snapbilling.adapters.QuickAddCategoryAdapter;
import com.telvinia.snapbilling.asynctaskV2.GetCustomerSuggestedProductsTask;
import com.telvinia.snapbilling.asynctaskV2.SearchProductSkuTask;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.fragments.paymentFragments.BillCheckoutPaymentFragment;
import com.telvinia.snapbilling.interfaces.DiscountInterface;
import com.telvinia.snapbilling.interfaces.SearchedProductClickListener;
import com.telvinia.snapbilling.interfaces.V2.ChequePaymentsInterface;
import com.telvinia.snapbilling.interfaces.V2.ContextualProductDeletedListener;
import com.telvinia.snapbilling.interfaces.V2.CouponsPaymentInterface;
import com.telvinia.snapbilling.interfaces.V2.DigitalPaymentListener;
import com.telvinia.snapbilling.interfaces.V2.MellanixCouponsPaymentInterface;
import com.telvinia.snapbilling.interfaces.V2.OnChoosePaymentCancelListener;
import com.telvinia.snapbilling.interfaces.V2.PayBackPaymentListener;
import com.telvinia.snapbilling.interfaces.V2.RewardPointPaymentInterface;
import com.telvinia.snapbilling.interfaces.V2.UpiPaymentsInterface;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbilling.services.payback.EarnPointsService;
import com.telvinia.snapbilling.services.payback.RedemptionService;
import com.telvinia.snapbilling.utils.PurchaseReceipt;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbilling.utils.SnapBillingValidationUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.models.PhonePayModels;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.mellanix.MellanixMPOSAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The bill of one cart: its items and totals. It shows the cart picked in the cart tabs, a bill
 * being edited from the history, or a purchase order or a distributor's order moved into a cart;
 * the barcode worker redraws it as items arrive. The latest instance is kept in
 * billCheckoutFragment, so the payment screens (the Mellanix coupon payment) reach the cart being
 * checked out and register for product deletions there. The payment screens report the payments
 * they take back to it, and checkout turns the cart into a saved invoice.
 */
public class BillCheckoutFragment extends Fragment implements UpiPaymentsInterface, ChequePaymentsInterface,
        CouponsPaymentInterface, DigitalPaymentListener, RewardPointPaymentInterface, MellanixCouponsPaymentInterface,
        PayBackPaymentListener, OnChoosePaymentCancelListener, PhonePayModels.PhonePeInterface, OnQueryCompleteListener,
        SearchedProductClickListener, DiscountInterface {

    private static final int SEARCH_PRODUCTS_TASKCODE = 1;
    private static final int SUGGESTED_PRODUCTS_TASKCODE = 2;

    public static BillCheckoutFragment billCheckoutFragment;

    /**
     * Told when a product leaves the cart, so a coupon that depends on the cart's products is
     * worked out again.
     */
    public ContextualProductDeletedListener contextualProductDeletedListener;

    /**
     * Barcodes of the applied Mellanix coupon, as the coupon lists them.
     */
    public List<String> couponBarCodeList;

    /**
     * The Mellanix coupon panel keeps the code and the amount typed in it here, so they show again
     * when it is reopened for the same bill.
     */
    private final List<String> mellanixCouponAmountList = new ArrayList<>(Arrays.asList("", ""));

    /**
     * The bill's item list; null until the bill is on screen.
     */
    public BillItemsListAdapter billListAdapter;

    private ShoppingCart shoppingCart;
    /** The PayBack MPIN given with the points redeemed on the bill. */
    private String payBackCredential;
    private List<ProductCategories> productQuickAddCategories;
    private RecyclerView cartItemsList;
    private GridView quickAddGrid;
    private TextView itemsCountText, totalValueText, savingsText, discountText, netAmountText;
    private AutoCompleteTextView productSearchText;
    private EditText customerPhoneText, customerNameText, cashText;
    private TextView customerText;

    /**
     * The line the open discount dialog is for; null while it is for the whole bill.
     */
    private Models.BillItem discountItem;

    public BillCheckoutFragment() {
        billCheckoutFragment = this;
    }

    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
        // The cart may be set after the fragment is shown.
        if (cartItemsList != null) {
            resetAdapter();
            updateBillTextViews(getActivity());
        }
    }

    public void setProductQuickAddCategories(List<ProductCategories> productQuickAddCategories) {
        this.productQuickAddCategories = productQuickAddCategories;
    }

    /**
     * The barcodes of the cart's products, in the cart's order. Null when there is no cart.
     */
    public List<String> getCartbarCodeList() {
        if (shoppingCart == null) {
            return null;
        }
        List<String> barCodes = new ArrayList<>();
        for (int i = 0; i < shoppingCart.getCartItemsSortOrder().size(); i++) {
            Models.BillItem billItem = shoppingCart.getCartItemAt(i);
            if (billItem != null && billItem.product != null) {
                barCodes.add(String.valueOf(billItem.product.barcode));
            }
        }
        return barCodes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        billCheckoutFragment = this;
        View view = inflater.inflate(R.layout.fragment_bill_checkout, container, false);
        cartItemsList = (RecyclerView) view.findViewById(R.id.bill_checkout_items_list);
        cartItemsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemsCountText = (TextView) view.findViewById(R.id.bill_items_count_text);
        totalValueText = (TextView) view.findViewById(R.id.bill_total_value_text);
        savingsText = (TextView) view.findViewById(R.id.bill_savings_text);
        discountText = (TextView) view.findViewById(R.id.bill_discount_text);
        netAmountText = (TextView) view.findViewById(R.id.bill_net_amount_text);
        quickAddGrid = (GridView) view.findViewById(R.id.quick_add_grid);
        showQuickAddCategories();
        bindSearchCustomerAndDiscounts(view);
        view.findViewById(R.id.bill_payment_modes_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPaymentModes();
            }
        });
        view.findViewById(R.id.bill_checkout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
        if (shoppingCart != null) {
            resetAdapter();
            updateBillTextViews(getActivity());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Off screen the barcode worker refreshes the cart tab instead of the bill.
        billListAdapter = null;
        cartItemsList = null;
    }

    /**
     * The quick-add tiles: a category picked shows its quick-add products, and a product picked
     * goes into the cart, after which the categories show again.
     */
    private void showQuickAddCategories() {
        if (productQuickAddCategories == null) {
            return;
        }
        quickAddGrid.setAdapter(new QuickAddCategoryAdapter(getActivity(), productQuickAddCategories));
        quickAddGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View tile, int position, long id) {
                final List<Models.ProductInfo> products = ProductsHelper.QuickAddProductsHelper.getQuickAddProducts(productQuickAddCategories.get(position));
                if (products == null) {
                    return;
                }
                quickAddGrid.setAdapter(new ProductSearchListAdapter(getActivity(), android.R.id.text1, products, false));
                quickAddGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View tile, int position, long id) {
                        shoppingCart.addItemToCart(products.get(position));
                        resetAdapter();
                        updateBillTextViews(getActivity());
                        showQuickAddCategories();
                    }
                });
            }
        });
    }

    /**
     * The bill's own controls: the product search by name or barcode, the customer tagged by
     * phone (a new phone makes a new customer with the name typed), the cash received, and the
     * bill discount; a line of the bill picked opens its item discount.
     */
    private void bindSearchCustomerAndDiscounts(View view) {
        productSearchText = (AutoCompleteTextView) view.findViewById(R.id.bill_product_search_edittext);
        productSearchText.setThreshold(0);
        productSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text of a picked row is not searched again.
                if (s.length() > 0 && !productSearchText.isPerformingCompletion()) {
                    SearchProductSkuTask searchTask = new SearchProductSkuTask(productSearchText.getContext().getApplicationContext(),
                            BillCheckoutFragment.this, SEARCH_PRODUCTS_TASKCODE);
                    searchTask.setSearchFullBarcode(TextUtils.isDigitsOnly(s));
                    searchTask.execute(s.toString());
                }
            }
        });
        productSearchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                onSearchedProductClick((Models.ProductInfo) parent.getItemAtPosition(position));
            }
        });
        customerPhoneText = (EditText) view.findViewById(R.id.bill_customer_phone_edittext);
        customerNameText = (EditText) view.findViewById(R.id.bill_customer_name_edittext);
        customerText = (TextView) view.findViewById(R.id.bill_customer_text);
        view.findViewById(R.id.bill_customer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerPhoneText.length() > 0) {
                    tagCustomer(Long.parseLong(customerPhoneText.getText().toString()));
                }
            }
        });
        cashText = (EditText) view.findViewById(R.id.bill_cash_edittext);
        // The cash is typed for the cart on screen: a bill view rebuilt for another cart, or brought
        // back over a cart, does not restore the last view's cash, whose watcher would set it on the cart.
        cashText.setSaveEnabled(false);
        cashText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cash typed in replaces the cash that follows the bill; what it leaves unpaid
                // goes on the tagged customer's credit.
                shoppingCart.setIsAutoCash(s.length() == 0);
                if (s.length() > 0) {
                    shoppingCart.setCashPaid(SnapBillingValidationUtils.isEnteredCashAmountValid(s.toString()) ? Double.parseDouble(s.toString()) : 0);
                }
                updateBillTextViews(getActivity());
            }
        });
        view.findViewById(R.id.bill_discount_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiscountDialog(null);
            }
        });
        cartItemsList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        // The rows are in the adapter's order: the cart's items sorted by product.
                        List<Models.BillItem> items = BillItemsListAdapter.asList(shoppingCart.getCartItems());
                        Collections.sort(items, new BillItemsListAdapter.BillItemComparator());
                        showDiscountDialog(items.get(cartItemsList.getChildAdapterPosition(row)));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
    }

    @Override
    public void onSearchedProductClick(Models.ProductInfo productInfo) {
        shoppingCart.addItemToCart(productInfo);
        productSearchText.setText("");
        resetAdapter();
        updateBillTextViews(getActivity());
    }

    /**
     * Tags the customer of the phone on the bill, making a new customer when the phone is new;
     * the customer's usual products then show in place of the quick-add tiles.
     */
    private void tagCustomer(long phone) {
        TelviniaDB telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        Customers customer = telviniaDB.customerHelper.getCustomerByPhoneNo(phone);
        if (customer == null) {
            Date now = new Date();
            // Taken in the order CustomerSync passes them: the created and updated dates come
            // before the GSTIN, the birth and anniversary dates last.
            customer = telviniaDB.customerHelper.createCustomer(phone, customerNameText.getText().toString(), null, null, 0, false,
                    now, now, null, 0L, false, null, null, null, null);
        }
        shoppingCart.setCustomer(customer);
        updateBillTextViews(getActivity());
        new GetCustomerSuggestedProductsTask(getActivity(), GlobalDB.getInstance(getActivity(), false), telviniaDB, this,
                SUGGESTED_PRODUCTS_TASKCODE).execute(phone);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTaskSuccess(Object data, int requestCode) {
        if (requestCode == SEARCH_PRODUCTS_TASKCODE) {
            List<Models.ProductInfo> products = (List<Models.ProductInfo>) ((Models.Results) data).result;
            Context context = productSearchText.getContext();
            // A barcode typed in lists the products by their barcode rows.
            productSearchText.setAdapter(TextUtils.isDigitsOnly(productSearchText.getText())
                    ? new BarcodeProductSearchListAdapter(context, android.R.id.text1, products, false)
                    : new ProductSearchListAdapter(context, android.R.id.text1, products, false));
            if (productSearchText.isShown()) {
                productSearchText.showDropDown();
            }
        } else if (requestCode == SUGGESTED_PRODUCTS_TASKCODE && quickAddGrid != null) {
            final List<Models.ProductInfo> products = (List<Models.ProductInfo>) data;
            quickAddGrid.setAdapter(new ProductSearchListAdapter(getActivity(), android.R.id.text1, products, false));
            quickAddGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View tile, int position, long id) {
                    onSearchedProductClick(products.get(position));
                }
            });
        }
    }

    @Override
    public void onTaskError(String errMsg, int requestCode) {
    }

    /**
     * Opens the discount choices for a line of the bill, or for the whole bill when item is null.
     */
    private void showDiscountDialog(Models.BillItem item) {
        discountItem = item;
        new DiscountDialogFragment(new PushOffersFragment.Discount(item == null ? null : item.name, 0, "", null, null, "", "", 0), this)
                .show(getFragmentManager(), DiscountDialogFragment.class.getSimpleName());
    }

    /**
     * An item discount takes the rupees or the percent off the line's selling price per unit, as
     * an edited rate does; a bill discount replaces the bill's discount, a percent being taken of
     * the bill before it.
     */
    @Override
    public void onDiscountClickListener(PushOffersFragment.Discount discount) {
        boolean isPercent = getString(R.string.percentage_symbol).equals(discount.getUnit());
        if (discountItem != null) {
            discountItem.sellingPrice -= isPercent ? Math.round(discountItem.sellingPrice * discount.getAmount() / 100f) : discount.getAmount() * 100;
            discountItem.sellingPriceEdited = true;
            shoppingCart.autoSetCash();
        } else {
            shoppingCart.setTotalDiscount(0);
            shoppingCart.setTotalDiscount(isPercent ? shoppingCart.netValue() * discount.getAmount() / 10000.0 : discount.getAmount());
        }
        resetAdapter();
        updateBillTextViews(getActivity());
    }

    /**
     * Builds the item list anew for the cart's current items.
     */
    public void resetAdapter() {
        billListAdapter = new BillItemsListAdapter(getActivity(), shoppingCart);
        cartItemsList.setAdapter(billListAdapter);
    }

    /**
     * Shows the cart's totals: items, value at MRP, savings, bill discount and the net amount, in
     * rupees; the cart's tab shows its item count too.
     */
    public void updateBillTextViews(Context context) {
        if (itemsCountText == null || shoppingCart == null) {
            return;
        }
        itemsCountText.setText(String.valueOf(shoppingCart.getCartItemsSortOrder().size()));
        BillingActivity.getCartTabs((BillingActivity) getActivity()).resetAdapter(shoppingCart.getShoppingCartId());
        totalValueText.setText(String.format(Locale.ENGLISH, "%.2f", shoppingCart.getTotalCartValue()));
        savingsText.setText(String.format(Locale.ENGLISH, "%.2f", shoppingCart.getTotalSavings()));
        discountText.setText(String.format(Locale.ENGLISH, "%.2f", shoppingCart.getTotalDiscount()));
        netAmountText.setText(String.format(Locale.ENGLISH, "%.2f", shoppingCart.netValue() / 100f));
        Customers customer = shoppingCart.getCustomer();
        if (customer == null) {
            customerText.setText("");
        } else {
            TelviniaDB telviniaDB = TelviniaDB.getInstance(context, false);
            Integer rewardPoints = telviniaDB.customerHelper.getRewardPoint(customer.getPhone());
            customerText.setText(context.getString(R.string.bill_customer_details, customer.getName(), customer.getPhone(),
                    telviniaDB.invoiceHelper.totalCustomerPendingAmount(customer.getPhone()) / 100f,
                    telviniaDB.invoiceHelper.getWalletBalance(customer.getPhone()) / 100f, rewardPoints == null ? 0 : rewardPoints));
        }
    }

    /**
     * Opens the payment modes for what is left to pay; each mode reports its payment back here.
     */
    public void showPaymentModes() {
        Activity activity = getActivity();
        // While the cash follows the bill, all that other modes have not paid is open to them.
        int due = shoppingCart.creditValue() + (shoppingCart.isAutoCash() ? shoppingCart.cashPaid : 0);
        BillCheckoutPaymentFragment paymentFragment = new BillCheckoutPaymentFragment(activity, TelviniaDB.getInstance(activity, false),
                due / 100f, shoppingCart.getCustomer(), shoppingCart.getCoupons(), this, this, this, this, this,
                this, this, mellanixCouponAmountList, this, this, shoppingCart);
        paymentFragment.show(getFragmentManager(), BillCheckoutPaymentFragment.class.getSimpleName());
    }

    @Override
    public void UpiPaymentsListener(Models.UpiPayments upiPayments) {
        shoppingCart.addPayment(upiPayments);
    }

    @Override
    public void ChequePaymentsListener(Models.ChequePayments chequePayments) {
        shoppingCart.addPayment(chequePayments);
    }

    @Override
    public void couponsPaymentListener(LongSparseArray<Integer> couponsMap, int couponCodesCount) {
        shoppingCart.setCoupons(couponsMap);
    }

    @Override
    public void updateDigitalPaymentField(Models.DigitalPayments digitalPayments) {
        shoppingCart.addDigitalPayment(digitalPayments);
    }

    @Override
    public void RewardPaymentsListener(Models.RewardPointsPayments rewardPaymentInfo) {
        shoppingCart.addPayment(rewardPaymentInfo);
    }

    /**
     * The Mellanix coupon screen passes the coupon's amount in paisa and its code.
     */
    @Override
    public void mellanixCouponsPaymentListener(int couponsCount, String mellanixMobileNumber) {
        shoppingCart.setMellanixCouponsAmount(couponsCount);
        shoppingCart.mellanixCouponCode = mellanixMobileNumber;
    }

    @Override
    public void payBackRedemptionListener(int points, int amount, String phone) {
        // PayBackPaymentFragment hands the cash in paisa first, then the points, then the MPIN.
        shoppingCart.setPayback(amount, points / 100f);
        payBackCredential = phone;
    }

    @Override
    public void onPaymentResult(PhonePayModels.PhonePePaymentInfo phonePePaymentInfo) {
        // Only a paid request pays the bill; a failed, cancelled or timed-out one leaves it unpaid.
        if (phonePePaymentInfo != null && phonePePaymentInfo.getCurrentStatus() == PhonePayModels.PhonePePaymentStatus.PAYMENT_SUCCESS) {
            shoppingCart.addPayment(phonePePaymentInfo);
        }
    }

    @Override
    public void onCancelChoosePayment() {
        updateBillTextViews(getActivity());
    }

    /**
     * Checks the bill as SnapBillingValidationUtils does, then saves it in one database
     * transaction: the invoice, its items and a transaction per payment; the items leave stock.
     * The receipt goes to the connected printer, and the cart and its auto-saved copy are
     * emptied. Returns the invoice id (the purchase order's for the receive cart), or null when the
     * bill is refused.
     */
    public Long checkout() {
        Activity activity = getActivity();
        if (!SnapBillingValidationUtils.isBillValid(shoppingCart, activity)) {
            return null;
        }
        TelviniaDB telviniaDB = TelviniaDB.getInstance(activity, false);
        long invoiceId;
        telviniaDB.getDaoSession().getDatabase().beginTransaction();
        try {
            // The receive cart's goods come from a distributor.
            invoiceId = shoppingCart.getShoppingCartId() == 3 ? PurchaseReceipt.save(telviniaDB, shoppingCart, activity)
                    : saveInvoice(telviniaDB, activity);
            telviniaDB.getDaoSession().getDatabase().setTransactionSuccessful();
        } finally {
            telviniaDB.getDaoSession().getDatabase().endTransaction();
        }
        // The portal is told of the distributor's order or the stock transfer the cart held.
        DistributorPOFragment.onOrderReceived(activity, shoppingCart);
        com.telvinia.snapbilling.fragments.settingFragments.StockTransferFragment.onCheckout(activity, shoppingCart);
        if (PrinterService.isConnected() && shoppingCart.getShoppingCartId() != 3) {
            ToolkitV2.printBill(telviniaDB, GlobalDB.getInstance(activity, false), activity, PrinterService.getPrinterPlugin(), invoiceId, true, false);
        }
        telviniaDB.autoSavedBillsHelper.deleteOldSavedBills(shoppingCart.getShoppingCartId());
        shoppingCart.deleteCart();
        Collections.fill(mellanixCouponAmountList, "");
        if (cartItemsList != null) {
            cashText.setText("");
            customerPhoneText.setText("");
            customerNameText.setText("");
            resetAdapter();
            updateBillTextViews(activity);
        }
        return invoiceId;
    }

    private long saveInvoice(TelviniaDB telviniaDB, Context context) {
        Date now = new Date();
        String billerName = SnapSharedUtils.getBillerName(context);
        String posName = SnapSharedUtils.getPosName(context);
        Long customerPhone = shoppingCart.getCustomer() == null ? null : shoppingCart.getCustomer().getPhone();
        int netAmount = shoppingCart.netValue();
        int pendingAmount = shoppingCart.creditValue();
        int totalDiscount = ToolkitV2.ConverterHelper.convertRupeeToPaisa(shoppingCart.getTotalDiscount());
        int totalSavings = ToolkitV2.ConverterHelper.convertRupeeToPaisa(shoppingCart.getTotalSavings());
        int[] split = shoppingCart.getQuantityAndTaxSplit();
        Invoices invoice = new Invoices(telviniaDB.invoiceHelper.getNextInvoiceId(), customerPhone, !(shoppingCart.isInvoice() || PreferenceCache.bInvoice), shoppingCart.totalCartValue, pendingAmount,
                shoppingCart.getDeliveryCharges() * 100, totalDiscount, totalSavings, netAmount, null, pendingAmount > 0,
                split[0], shoppingCart.getCartItemsSortOrder().size(), ToolkitV2.ConverterHelper.convertRupeeToPaisa(shoppingCart.getTotalTaxAmount()),
                false, shoppingCart.isDelivery(), false, billerName, posName, false, false, now, now, now, customerPhone, null, null,
                null, null, null, split[1], split[2], split[3], split[4], split[5], null, true, false, false, null, null, false, false,
                shoppingCart.mellanixCouponCode, shoppingCart.mellanixCouponsAmount, ToolkitV2.ConverterHelper.convertRupeeToPaisa(shoppingCart.getPaybackAmount()),
                null, shoppingCart.getSnapOrderShoppingCartId(), null, shoppingCart.getStockTransferShoppingCartId(), shoppingCart.getAmazonShoppingCartId());
        List<Invoices> invoices = new ArrayList<>();
        invoices.add(invoice);
        Long editedInvoiceId = shoppingCart.getEditedInvoiceId();
        if (editedInvoiceId != null) {
            // An edited bill replaces the version it was opened from, which stays as edited (left
            // out of the reports) with its payments; its items go back to stock, and the new
            // version points at the bill's first version.
            Invoices previous = telviniaDB.invoiceHelper.getInvoiceById(editedInvoiceId);
            previous.setIsEdited(true);
            previous.setIsUpdated(true);
            previous.setUpdatedAt(now);
            telviniaDB.invoiceHelper.updateInvoiceInTx(Collections.singletonList(previous));
            for (Items item : telviniaDB.invoiceHelper.getInvoiceItemsByInvoiceNo(editedInvoiceId)) {
                Inventory stock = telviniaDB.inventoryHelper.getAllInventoryByBatchId(item.getBatchId());
                if (stock != null) {
                    telviniaDB.inventoryHelper.updateOrCreateInventoryAfterSales(stock, -item.getQuantity(), item.getProductCode(), item.getBatchId());
                }
            }
            invoice.setReferenceInvoiceId(shoppingCart.getRefInvoiceIdForEdit() != null ? shoppingCart.getRefInvoiceIdForEdit() : editedInvoiceId);
            invoice.setBillEditedAt(now);
        }
        telviniaDB.invoiceHelper.insertOrReplaceInvoice(invoices);
        long invoiceId = invoice.getId();

        List<Items> items = new ArrayList<>();
        List<Inventory> inventoryList = new ArrayList<>();
        for (int i = 0; i < shoppingCart.getCartItemsSortOrder().size(); i++) {
            Models.BillItem billItem = shoppingCart.getCartItemAt(i);
            Models.ProductInfo product = billItem.product;
            Models.TaxRates taxRates = billItem.getTaxRates();
            items.add(new Items(null, invoiceId, billItem.name, product.barcode, billItem.uom.name(), product.measure, billItem.quantity,
                    billItem.mrp, billItem.getSellingPrice(), billItem.getVatRate(), billItem.vatAmount,
                    (int) Math.round(billItem.getItemSavings(false, false)), (int) Math.round(billItem.getTotal(true, false) * 100),
                    billItem.packSize, now, now, billItem.brandDiscount, billItem.promotionId, billItem.getHsnCode(),
                    taxRates.sgstRate.floatValue(), taxRates.cgstRate.floatValue(), taxRates.igstRate.floatValue(), taxRates.cessRate.floatValue(),
                    taxRates.additionalCessRate, billItem.sgstAmount, billItem.cgstAmount, billItem.igstAmount, billItem.cessAmount,
                    billItem.additionalCessAmount, billItem.itemDiscount, billItem.purchasePrice, product.categoryId,
                    billItem.actualProfit, billItem.estimatedProfit, product.batchId));
            if (product.batchId != 0) {
                Inventory inventory = telviniaDB.inventoryHelper.updateOrCreateInventoryAfterSales(
                        telviniaDB.inventoryHelper.getAllInventoryByBatchId(product.batchId), billItem.quantity, product.productId, product.batchId);
                if (inventory != null) {
                    inventoryList.add(inventory);
                }
            }
        }
        if (telviniaDB.invoiceHelper.insertItemsList(items)) {
            telviniaDB.inventoryHelper.addOrUpdateInventoryList(inventoryList);
        }

        // One transaction per payment: cash as tendered, then the other modes.
        List<Transactions> transactions = new ArrayList<>();
        if (shoppingCart.cashPaid > 0) {
            int tendered = shoppingCart.totalPaid > 0 ? shoppingCart.totalPaid : shoppingCart.cashPaid;
            transactions.add(newTransaction(invoiceId, InvoiceHelper.PaymentMode.CASH, shoppingCart.cashPaid, tendered, customerPhone,
                    null, null, null, null, now, billerName, posName));
        }
        if (shoppingCart.couponsAmount > 0) {
            transactions.add(newTransaction(invoiceId, InvoiceHelper.PaymentMode.COUPONS, shoppingCart.couponsAmount,
                    shoppingCart.couponsAmount, customerPhone, null, null, null, null, now, billerName, posName));
        }
        int paybackAmount = ToolkitV2.ConverterHelper.convertRupeeToPaisa(shoppingCart.getPaybackAmount());
        if (paybackAmount > 0) {
            transactions.add(newTransaction(invoiceId, InvoiceHelper.PaymentMode.PAYBACK, paybackAmount, paybackAmount, customerPhone,
                    null, null, null, null, now, billerName, posName));
        }
        for (Models.Payments payment : shoppingCart.getPayments()) {
            transactions.add(newTransaction(invoiceId, payment.getPaymentMode(), payment.getAmount(), payment.getAmount(), customerPhone,
                    payment.getTransactionID(), payment.getTransactionType(), payment.getBankName(), payment.getTransactionDesc(), now,
                    billerName, posName));
        }
        telviniaDB.invoiceHelper.insertOrReplaceTransaction(transactions);
        // The Mellanix coupon taken on the bill is redeemed: a client's master, which looked it up,
        // marks it there; here the upload sync reports it to the backend.
        if (shoppingCart.mellanixCouponsAmount > 0) {
            final String couponCode = shoppingCart.mellanixCouponCode;
            if (PreferenceCache.bMultiPosClient) {
                AsyncTask.execute(() -> new MellanixMPOSAPI().updateMellanixCouponStatus(couponCode));
            } else {
                telviniaDB.invoiceHelper.updateMellanixCoupon(couponCode, "Redeemed");
            }
        }
        // With PayBack on for the store, the bill's PayBack transaction: the points redeemed on it,
        // then the points it earns; the partner blocks the redeemed points and credits the earned.
        if (!SnapSharedUtils.isPayPackActive(context)) {
            if (paybackAmount > 0) {
                telviniaDB.paybackHelper.createPaybackTransaction(context, shoppingCart, invoiceId, true);
                context.startService(new Intent(context, RedemptionService.class).putExtra("paybackpoints", shoppingCart.getPaybackPoints())
                        .putExtra("invoiceamount", netAmount / 100f).putExtra("invoiceid", invoiceId)
                        .putExtra("phone", customerPhone == null ? 0 : customerPhone.longValue()).putExtra("credential", payBackCredential));
            }
            telviniaDB.paybackHelper.createPaybackTransaction(context, shoppingCart, invoiceId, false);
            if (customerPhone != null) {
                context.startService(new Intent(context, EarnPointsService.class).putExtra("invoicenetvalue", netAmount)
                        .putExtra("invoiceid", invoiceId).putExtra("phone", customerPhone.longValue()));
            }
        }

        // As a bill from another POS is stored: a credit bill is paid from the customer's
        // advances first, and the customer's totals are brought up to date.
        if (customerPhone != null) {
            if (pendingAmount > 0 && telviniaDB.invoiceHelper.getWalletBalance(customerPhone) > 0) {
                telviniaDB.invoiceHelper.payFromWallet(invoiceId, customerPhone, InvoiceHelper.PaymentType.CURRENT);
            }
            telviniaDB.customerHelper.updateCustomerDetails(customerPhone, netAmount, totalSavings, totalDiscount,
                    netAmount - pendingAmount, pendingAmount, 0, true, false, 0, false, false,
                    getRewardPoints(context, telviniaDB, customerPhone, netAmount));
        }
        return invoiceId;
    }

    /**
     * The customer's reward points after the bill: the points redeemed on it (a point pays one
     * paisa) go, and with reward points on, the bill earns points as a bill from another POS
     * does (InvoicesSync.rewardCalculation).
     */
    private int getRewardPoints(Context context, TelviniaDB telviniaDB, long customerPhone, int netAmount) {
        Integer currentPoints = telviniaDB.customerHelper.getRewardPoint(customerPhone);
        int points = (currentPoints == null ? 0 : currentPoints) - Math.round(shoppingCart.getRewardPointsPaymentsAmount() * 100);
        int rewardPointValue = SnapSharedUtils.getRewardPointValue(context);
        if (SnapBillingUtilsV2.isActive("reward_points_switch", SnapSharedUtils.isRewardCheckValue(context), telviniaDB) && rewardPointValue > 0) {
            points += (int) ((ToolkitV2.ConverterHelper.convertPaisaToRupee(netAmount) / (double) rewardPointValue) * 100);
        }
        return points;
    }

    private static Transactions newTransaction(long invoiceId, InvoiceHelper.PaymentMode mode, int amount, int tenderedAmount,
                                               Long customerPhone, String reference, String transactionType, String bankName,
                                               String description, Date now, String billerName, String posName) {
        return new Transactions(null, invoiceId, InvoiceHelper.PaymentType.CURRENT.name(), mode.name(), reference, amount, 0,
                tenderedAmount, customerPhone, null, false, false, now, now, transactionType, bankName, now, reference,
                description, false, false, 0L, billerName, posName);
    }
}
