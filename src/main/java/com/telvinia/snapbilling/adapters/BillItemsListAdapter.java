/*
 * Shows the items of a ShoppingCart as rows of a RecyclerView bill list. getItemCount reads the
 * cart's size, and onBindViewHolder copies the cart's LongSparseArray into a list, sorts it by
 * product id and binds the item at the requested position. Each row is filled through
 * BillItemsViewHolder.bindBillItem, which formats price, quantity, discount and total using the
 * adapter's stored context. The cart reference is the only data the adapter keeps. refreshList
 * swaps that reference and redraws, setShoppingCart swaps it silently, and clear empties the
 * current cart without redrawing.
 */
package com.telvinia.snapbilling.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.utils.SnapBillingTextFormatter;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A class which loads the shopping cart items into a recyclerView
 */

public class BillItemsListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Read on every getItemCount and onBindViewHolder call, so after it is replaced the
         * RecyclerView must be notified or the count and the rows can disagree.
         */
        private ShoppingCart shoppingCart;       // shoppingCart object holds the products in the cart
        /**
         * Used by the view holder's formatters, which reach it through the enclosing adapter
         * instance.
         */
        private Context context;
        /**
         * -1 matches no adapter position, so while it holds this value every bound row gets the
         * white background.
         */
        private int lastSelectedPosition = -1;
        /**
         * Constructor
         * @param context
         * @param shoppingCartItem
         */
        public BillItemsListAdapter(Context context, ShoppingCart shoppingCartItem) {
                // Keeps the application context rather than the one passed in, so the adapter
                // holds no reference to the caller's own context.
                this.context = context.getApplicationContext();
                this.shoppingCart = shoppingCartItem;
        }

        /**
         * Every row uses the same layout, so viewType is ignored; inflating with the parent and
         * false gives the row the parent's layout params while leaving attachment to the
         * RecyclerView.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // create a new view
                View v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.itemlist_bill_history, parent, false);
                return new BillItemsViewHolder(v);
        }

        /**
         * inner class to hold a reference each of the child views of cart item list row
         */
        public class BillItemsViewHolder extends RecyclerView.ViewHolder {
                /**
                 * Looked up once per holder so rebinding a recycled row does not repeat
                 * findViewById; discount is null-checked before use, the other views are not.
                 */
                public TextView productName, quantity, mrp, total, rate, discount,brandDiscount,slNo;

                /**
                 * Constructor that references all child views of list row
                 * @param rowView
                 */
                public BillItemsViewHolder(View rowView) {
                        super(rowView);
                        this.productName = (TextView) rowView.findViewById(R.id.bill_productname_textview);
                        this.quantity = (TextView) rowView.findViewById(R.id.bill_productquantity_textview);
                        this.mrp = (TextView) rowView.findViewById(R.id.bill_productmrp_textview);
                        this.rate = (TextView) rowView.findViewById(R.id.bill_productrate_textview);
                        this.total = (TextView) rowView.findViewById(R.id.bill_product_total_textview);
                        this.discount = (TextView) rowView.findViewById(R.id.bill_discount_textview);
                        this.brandDiscount = (TextView)rowView.findViewById(R.id.brand_discount);
                        this.slNo = (TextView) rowView.findViewById(R.id.bill_productslno_textview);
                }


                /**
                 * Entry point used by onBindViewHolder; position is the index in the
                 * product-id-sorted list and is shown as the serial number.
                 */
                public static void bindBillItem(BillItemsViewHolder holder, Models.BillItem billItem, int position) {
                        holder.setBillItemDetails(billItem,position);
                }
                /**
                 * Method to set the cart item entities to UI widgets
                 * @param billItemText
                 */
                private void setBillItemDetails(Models.BillItem billItemText,int position) {
                        // discountPrice is the per-unit gap between MRP and selling price after
                        // both pass through convertPaisaToRupee; if they convert to 50.0 and 45.0
                        // it is 5.0, and zero or below means no markdown.
                        double unitPrice = ToolkitV2.ConverterHelper.convertPaisaToRupee(billItemText.mrp);
                        double discountPrice = unitPrice - ToolkitV2.ConverterHelper.convertPaisaToRupee(billItemText.sellingPrice);
                        Models.UOM displayUOM = billItemText.getDisplayUom();
                        // Quantity is read in the display unit so the number matches the unit
                        // label appended below.
                        double productQuantity = billItemText.getQuantity(displayUOM);
                        double productTotal = billItemText.getTotal(true, false);

                        // Serial numbers start at 1, so position 0 shows "1.".
                        slNo.setText((position + 1) + ".");

                        productName.setText(billItemText.name);
                        mrp.setText(SnapToolkitTextFormatter.formatPriceText(unitPrice, context));
                        quantity.setText(SnapToolkitTextFormatter.formatNumberText(productQuantity, context)
                                + displayUOM);
                        // Appended after the formatted price, so the MRP reads as price, slash,
                        // MRP display unit.
                        mrp.append("/" + billItemText.getMRPDisplayUom(displayUOM));
                        // Rate is printed with String.valueOf rather than formatPriceText, so it
                        // shows the plain double value.
                        rate.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(billItemText.sellingPrice)));
                        final String totalText = SnapToolkitTextFormatter.formatPriceText(productTotal, context);
                        // The discount view is optional in the row layout, hence the null check.
                        if (discount != null) {
                                // The label appears when there is either a per-unit markdown or a
                                // positive total brand discount; otherwise it is hidden.
                                if (discountPrice > 0 || billItemText.getTotalBrandDiscount(true) > 0) {
                                        // Only a positive raw quantity shows the discount; zero or
                                        // negative quantities hide it even when discounts exist.
                                        if (billItemText.quantity > 0) {
                                                discount.setVisibility(View.VISIBLE);
                                                // Raw quantity is used as-is for PC and divided by
                                                // 1000 for every other display unit; e.g.
                                                // discountPrice 5.0 with raw quantity 2500 in a
                                                // non-PC unit gives 5.0 × 2500 / 1000 = 12.5, to
                                                // which the total brand discount is then added.
                                                int conversionDenominator = (displayUOM == Models.UOM.PC) ? 1 : 1000;
                                                double totalunitDiscount = discountPrice * Math.abs(billItemText.quantity) / conversionDenominator;
                                                totalunitDiscount = totalunitDiscount + billItemText.getTotalBrandDiscount(true);
                                                final String discountAmount = SnapBillingTextFormatter.formatDiscountText(totalunitDiscount, context, false);
                                                discount.setText(discountAmount);
                                        } else {
                                                try {
                                                        discount.setVisibility(View.GONE);
                                                } catch (NullPointerException exp) {
                                                        Log.d("Exception", exp.toString());
                                                }
                                        }

                                } else {
                                        try {
                                                discount.setVisibility(View.GONE);
                                        } catch (NullPointerException exp) {
                                                Log.d("Exception", exp.toString());
                                        }
                                }
                        }
                        // Driven by the raw brandDiscount field, separate from the total brand
                        // discount added to the discount label above; any non-zero value, negative
                        // included, shows it.
                        if(billItemText.brandDiscount!= 0) {
                                brandDiscount.setVisibility(View.VISIBLE);
                                double brandDiscountUnit = ToolkitV2.ConverterHelper.convertPaisaToRupee(billItemText.brandDiscount);
                                brandDiscount.setText(SnapBillingTextFormatter.formatBrandDiscountText(brandDiscountUnit,context));
                        }
                        else {
                                brandDiscount.setVisibility(View.GONE);
                        }
                        // A negative quantity prefixes "- " to the formatted total; zero and
                        // positive quantities show the total alone.
                        final String formmattedText = (billItemText.quantity >= 0 ? "" : "- ") + totalText;
                        total.setText(formmattedText);
                }
        }

        /**
         * returns the length of the cart items list
         */
        @Override
        public int getItemCount() {
                // Counts the same getCartItems collection that onBindViewHolder sorts, so every
                // position below this size is valid there.
                return shoppingCart.getCartItems().size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each bind copies and re-sorts the whole cart, so a position always refers to
                // product-id order, not to the sparse array's key order.
                final List<Models.BillItem> list =  asList(shoppingCart.getCartItems());
                // Collections.sort is stable, so items with equal product ids keep their order
                // from the sparse array.
                Collections.sort(list, new BillItemComparator());
                Models.BillItem billItem = list.get(position);
                final BillItemsViewHolder cartHolder = (BillItemsViewHolder) holder;
                // Highlights only the row whose position equals lastSelectedPosition; all others
                // are reset to white because holders are recycled.
                if (position == lastSelectedPosition) {
                        cartHolder.itemView.setBackgroundResource(R.color.billitem_selected_color);
                } else {
                        cartHolder.itemView.setBackgroundResource(android.R.color.white);
                }
                BillItemsViewHolder.bindBillItem(cartHolder, billItem, position);
        }
        public static Context getContext(BillItemsListAdapter billItemsListAdapter) {
                return billItemsListAdapter.context;
        }

        /**
         * Copies values in the sparse array's index order, which is ascending key order; null
         * input returns null and an empty array gives an empty list.
         */
        public static <C> List<C> asList(LongSparseArray<C> sparseArray) {
                if (sparseArray == null) {
                        return null;
                }
                List<C> arrayList = new ArrayList<C>(sparseArray.size());
                for (int i = 0; i < sparseArray.size(); i++) {
                        arrayList.add(sparseArray.valueAt(i));
                }
                return arrayList;
        }


        /**
         * method to clear the shopingCart
         */
        public void clear() {
                // Empties the cart object itself without notifying, so a redraw must be triggered
                // separately.
                this.shoppingCart.deleteCart();
        }

        /**
         * method to replace and refresh the shopping cart
         * @param shoppingCartItems
         */
        @SuppressLint("NotifyDataSetChanged")
        public void refreshList(ShoppingCart shoppingCartItems) {
                // Replaces the cart and redraws every row, since count and order may both have
                // changed.
                this.shoppingCart = shoppingCartItems;
                notifyDataSetChanged();

        }

        /**
         * Swaps the cart without notifying; rows already on screen keep the old data until
         * something triggers a rebind.
         */
        public void setShoppingCart(ShoppingCart shoppingCart) {
                this.shoppingCart = shoppingCart;
        }

        /**
         * Orders items by ascending product.productId; Long.compare avoids the overflow a
         * subtraction of two longs could cause.
         */
        public static class BillItemComparator implements Comparator<Models.BillItem> {
                @Override
                public int compare(Models.BillItem m1, Models.BillItem m2) {
                        return Long.compare(m1.product.productId, m2.product.productId);
                }
        }
}
