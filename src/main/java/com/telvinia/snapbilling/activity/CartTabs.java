/*
 * Shows one equal-width tab for each entry of the cart array in a horizontal row. Each tab is
 * labelled with its cart's item count and painted according to whether it is the selected one.
 * setCarts must run first: it stores the activity and the array that the other methods read,
 * rebuilds the tabs and labels each one. A tap goes to setSelection, which repaints the old and
 * new tab and asks the activity to show that cart.
 */
package com.telvinia.snapbilling.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domains.ShoppingCart;

/**
 * One tab per cart of the billing screen, each showing its cart's item count. Tapping a tab, or
 * setSelection, opens that cart's bill.
 */
public class CartTabs extends LinearLayout {

    private BillingActivity activity;
    private SparseArray<ShoppingCart> shoppingCarts;
    /**
     * Starts at 0, so the first tab is painted as selected when setCarts labels the tabs; setCarts
     * does not reset it.
     */
    private int selection = 0;

    public CartTabs(Context context) {
        super(context);
    }

    public CartTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCarts(BillingActivity billingActivity, SparseArray<ShoppingCart> carts) {
        activity = billingActivity;
        shoppingCarts = carts;
        // Clearing first keeps child view i matched to cart i, which resetAdapter relies on when
        // it calls getChildAt.
        removeAllViews();
        for (int cartIndex = 0; cartIndex < carts.size(); cartIndex++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            // The click listener needs an effectively final copy of the loop index.
            final int tabIndex = cartIndex;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(tabIndex);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            resetAdapter(cartIndex);
        }
    }

    /**
     * Shows the cart's current item count on its tab.
     */
    public void resetAdapter(int cartIndex) {
        // The child index and the SparseArray key are both cartIndex, so the carts are expected
        // under keys 0 to size-1.
        TextView tab = (TextView) getChildAt(cartIndex);
        ShoppingCart cart = shoppingCarts.get(cartIndex);
        // A cart whose item list is null counts as 0 items.
        int itemCount = cart.getCartItems() != null ? cart.getCartItems().size() : 0;
        // The last cart receives stock from distributors; the others are customer bills.
        if (cartIndex == shoppingCarts.size() - 1) {
            tab.setText(getContext().getString(R.string.receive_cart_tab_label, itemCount));
        } else {
            // The label number is one-based: the cart at index 0 is shown as cart 1.
            tab.setText(getContext().getString(R.string.cart_tab_label, cartIndex + 1, itemCount));
        }
        tab.setBackgroundColor(cartIndex == selection ? Color.rgb(0x19, 0x76, 0xD2) : Color.LTGRAY);
        tab.setTextColor(cartIndex == selection ? Color.WHITE : Color.BLACK);
    }

    public void setSelection(int cartIndex) {
        // The old index is kept so its tab can be repainted as unselected; picking the current tab
        // again just repaints it twice.
        int previous = selection;
        selection = cartIndex;
        resetAdapter(previous);
        resetAdapter(cartIndex);
        // Uses the activity stored by setCarts, so setCarts must have run before any tab is
        // tapped.
        activity.showCart(cartIndex);
    }

    public int getSelection() {
        return selection;
    }
}
