package com.telvinia.snapbilling.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * Checkout of one cart: a bill being edited from the history, or a purchase order or a
 * distributor's order moved into a cart. The latest instance is kept in billCheckoutFragment, so
 * the payment screens (the Mellanix coupon payment) reach the cart being checked out and register
 * for product deletions there.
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

    private ShoppingCart shoppingCart;
    private List<ProductCategories> productQuickAddCategories;
    private RecyclerView cartItemsList;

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
            showCartItems();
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
        if (shoppingCart != null) {
            showCartItems();
        }
        return view;
    }

    private void showCartItems() {
        cartItemsList.setAdapter(new BillItemsListAdapter(getActivity(), shoppingCart));
    }
}
