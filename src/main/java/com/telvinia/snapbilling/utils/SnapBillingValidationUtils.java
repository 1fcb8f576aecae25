/*
 * Checks a shopping cart before billing and filters numeric text input, reporting each failed
 * check as a custom toast. isBillValid runs its checks in a fixed order and stops at the first
 * failure, so one call shows at most one message. InputFilterMinMax is set on an edit field and
 * rejects keystrokes that would put the parsed number outside a range, while
 * isEnteredCashAmountValid checks a finished cash string.
 */
package com.telvinia.snapbilling.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.CustomToast;

public class SnapBillingValidationUtils {
    /**
     * Returns false with a toast at the first rule that fails. The rules run in this order: empty
     * or null item list, balance owed with no customer, missing distributor, delivery with no
     * customer, then price, name, MRP and force-edit checks for each item. True means every rule
     * passed.
     */
    public static boolean isBillValid(ShoppingCart shoppingCart, Context context) {
        if (shoppingCart.getCartItems() == null || shoppingCart.getCartItems().size() == 0) {
            CustomToast.showCustomToast(context, context.getString(R.string.err_bill_empty), Toast.LENGTH_SHORT,
                    2);
            return false;
        } else {
            // Amount still owed is the cart total minus discounts, savings, every coupon and
            // payment type, and the pre-edit bill total, which is divided by 100 before it is
            // subtracted.
            float due = shoppingCart.getTotalCartValue() - shoppingCart.getTotalDiscount()
                    - shoppingCart.getMellanixCouponsAmount() - shoppingCart.getTotalSavings()
                    - shoppingCart.getCashPaid()
                    - shoppingCart.getCouponsAmount()
                    - shoppingCart.getDigitalAmount()
                    - shoppingCart.getChequePaymentsAmount() - shoppingCart.getUpiPaymentsAmount()
                    - shoppingCart.getPhonePeQrPaymentsAmount()
                    - shoppingCart.getRewardPointsPaymentsAmount()
                    - (shoppingCart.getTotalAmountBeforeEditBill() / 100.0f);

            // Balances under half a unit count as settled. For example, a total of 100 with 99.6
            // cash paid leaves 0.4, which becomes 0, so no customer has to be tagged.
            if (due < 0.5) {
                due = 0;
            }

            // Cart id 3 is the distributor cart
            if (due > 0 && shoppingCart.getCustomer() == null && shoppingCart.getShoppingCartId() != 3) {
                CustomToast.showCustomToast(context, context.getString(R.string.err_tag_customer), Toast.LENGTH_SHORT,
                        2);
                return false;
            }

            if (shoppingCart.getDistributor() == null && shoppingCart.getShoppingCartId() == 3) {
                CustomToast.showCustomToast(context, context.getString(R.string.err_tag_distributor), Toast.LENGTH_SHORT,
                        2);
                return false;
            }

            if (shoppingCart.isDelivery() && shoppingCart.getCustomer() == null) {
                CustomToast.showCustomToast(context, context.getString(R.string.err_tag_customer), Toast.LENGTH_SHORT,
                        2);
                return false;
            }

            // Loops up to the size of the sort-order list and fetches each item by that position.
            // The 1-based position goes into each message so the user can find the row.
            for (int index = 0; index < shoppingCart.getCartItemsSortOrder().size(); index++) {
                final Models.BillItem shoppingCartItem = shoppingCart.getCartItemAt(index);
                // A new product must have a selling price or a purchase price that is not zero.
                if (shoppingCartItem.product.bNew && shoppingCartItem.sellingPrice == 0 && shoppingCartItem.purchasePrice == 0) {
                    CustomToast.showCustomToast(context,
                            context.getString(R.string.info_valid_price, index + 1),
                            Toast.LENGTH_SHORT,
                            4);
                    return false;
                }
                // A null name passes this check; only an empty string is rejected.
                if (shoppingCartItem.name != null && shoppingCartItem.name.isEmpty()) {
                    CustomToast.showCustomToast(context,
                            context.getString(R.string.info_valid_name, index + 1),
                            Toast.LENGTH_SHORT,
                            4);
                    return false;
                }
                if (shoppingCartItem.mrp == 0) {
                    CustomToast.showCustomToast(context,
                            context.getString(R.string.info_valid_mrp, index + 1),
                            Toast.LENGTH_SHORT,
                            4);
                    return false;
                }
                if (!shoppingCartItem.isForceEditTotalAmountValid) {
                    CustomToast.showCustomToast(context,
                            context.getString(R.string.info_valid_force_edit_total, index + 1),
                            Toast.LENGTH_SHORT,
                            4);
                    return false;                }
                }
            return true;
        }
    }

    public static class InputFilterMinMax implements InputFilter {

        private double min;
        private double max;
        public String symbol;

        public InputFilterMinMax(double min, double max, String symbol) {
            this.min = min;
            this.max = max;
            this.symbol = symbol;
        }

        public InputFilterMinMax(String min, String max, String symbol) {
            this.min = Float.parseFloat(min);
            this.max = Float.parseFloat(max);
            this.symbol = symbol;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Parses the field's current text followed by the incoming characters, with the
                // symbol and commas removed (the symbol is used as a regex alternative). Returning
                // null keeps the edit, while the empty string discards it; text that cannot be
                // parsed is discarded as well.
                float input = Float.parseFloat(dest.toString().replaceAll(symbol + "|,","") + source.toString().replaceAll(symbol + "|,",""));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(double a, double b, double c) {
            // Bounds may be given in either order, and both ends are inclusive.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    public static boolean isEnteredCashAmountValid(String cashValue) {

        // A valid string needs at least one nonzero digit, so "0" and "0.0" fail while "10", ".5"
        // and "00.50" pass. A null argument throws NullPointerException.
        if (cashValue.equals(".")
                || cashValue.isEmpty()
                || !(cashValue.matches("^[0-9]*[1-9][0-9]*(\\.[0-9]*)?$|^[0-9]*\\.[0-9]*[1-9][0-9]*$")
                || cashValue.matches("^[1-9]$")
                || cashValue.matches("^[0-9]*[1-9]$"))) {
            return false;
        }

        return true;
    }
}
