package com.telvinia.snapbilling.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.adapters.BillItemsListAdapter;
import com.telvinia.snapbilling.interfaces.V2.ContextualProductDeletedListener;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The bill of one cart: its items and totals. It shows the cart picked in the cart tabs, a bill
 * being edited from the history, or a purchase order or a distributor's order moved into a cart;
 * the barcode worker redraws it as items arrive. The latest instance is kept in
 * billCheckoutFragment, so the payment screens (the Mellanix coupon payment) reach the cart being
 * checked out and register for product deletions there.
 */
public class BillCheckoutFragment extends Fragment {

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
     * The bill's item list; null until the bill is on screen.
     */
    public BillItemsListAdapter billListAdapter;

    private ShoppingCart shoppingCart;
    private List<ProductCategories> productQuickAddCategories;
    private RecyclerView cartItemsList;
    private TextView itemsCountText, totalValueText, savingsText, discountText, netAmountText;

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
     * Builds the item list anew for the cart's current items.
     */
    public void resetAdapter() {
        billListAdapter = new BillItemsListAdapter(getActivity(), shoppingCart);
        cartItemsList.setAdapter(billListAdapter);
    }

    /**
     * Shows the cart's totals: items, value at MRP, savings, bill discount and the net amount, in
     * rupees.
     */
    public void updateBillTextViews(Context context) {
        if (itemsCountText == null || shoppingCart == null) {
            return;
        }
        itemsCountText.setText(String.valueOf(shoppingCart.getCartItemsSortOrder().size()));
        totalValueText.setText(String.format(Locale.ENGLISH, "%.2f", shoppingCart.getTotalCartValue()));
        savingsText.setText(String.format(Locale.ENGLISH, "%.2f", shoppingCart.getTotalSavings()));
        discountText.setText(String.format(Locale.ENGLISH, "%.2f", shoppingCart.getTotalDiscount()));
        netAmountText.setText(String.format(Locale.ENGLISH, "%.2f", shoppingCart.netValue() / 100f));
    }
}
