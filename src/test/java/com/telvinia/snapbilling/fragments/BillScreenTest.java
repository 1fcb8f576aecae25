/*
 * Drives the bill screen through its views in Robolectric, as a cashier would. Each test first
 * calls start(), which gets the billing activity from Launcher.start(), stocks two products and
 * scans one, so every test begins with a one-item cart. The tests then act through clicks, key
 * events and dialogs. They check results on screen through text() and tab(), and in the cart or
 * the database. Work queued on the main looper is run by Launcher.idle(), and results that show up
 * later are polled by waitFor().
 */
package com.telvinia.snapbilling.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domains.ShoppingCart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * The bill screen's own controls: a product searched by name and one scanned go into the cart,
 * item and bill discounts change the total, and a bill tagged with a customer goes partly on
 * credit, which the customer payment screen shows and takes a payment against.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BillScreenTest {

    /**
     * Barcodes of the two stocked products, typed digit by digit by scan().
     */
    private static final long TEA = 8901000000011L, SUGAR = 8901000000035L;

    private BillingActivity billing;
    private TelviniaDB db;
    private ShoppingCart cart;

    private void start() throws Exception {
        billing = Launcher.start();
        db = TelviniaDB.getInstance(billing, false);
        // The fifth arguments (10000 and 4500) match the totals asserted below in hundredths: tea
        // alone shows 100.00 and tea plus sugar shows 145.00.
        BillCheckoutTest.product(db, 501L, "Tea 250g", 12000, 10000, TEA);
        BillCheckoutTest.product(db, 503L, "Sugar 1kg", 5000, 4500, SUGAR);
        // Tests read this cart directly to count lines, next to what the screen shows.
        cart = BillingActivity.getBillFragment(billing).getShoppingCart();
        scan(TEA);
        // The scanned item may not be in the cart right after the key events, so the cart is
        // polled until it has one line.
        waitFor(() -> cart.getCartItemsSortOrder().size() == 1);
    }

    @After
    public void tearDown() {
        // Closes every database handle so none stays open into the next test.
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void aProductFoundByNameAndOneScannedGoIntoTheCart() throws Exception {
        start();
        AutoCompleteTextView search = billing.findViewById(R.id.bill_product_search_edittext);
        search.setText("Sugar");
        // AutoCompleteTextView filters its suggestions off the main thread, so the popup is polled
        // for before its rows are read.
        waitFor(search::isPopupShowing);
        Launcher.save(billing.getWindow().getDecorView(), "bill-search");
        // The drop-down's first row picked.
        ListView rows = ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).getListView();
        // The row is read through the private mPopup field because AutoCompleteTextView gives no
        // public access to its ListView.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Launcher.idle();
        assertEquals(2, cart.getCartItemsSortOrder().size());
        // 100.00 for the scanned tea plus 45.00 for the picked sugar.
        assertEquals("145.00", text(R.id.bill_net_amount_text));
        assertEquals("Cart 1 (2)", tab(0));
        // Picking a suggestion empties the search box for the next product.
        assertEquals(0, search.length());
    }

    @Test
    public void anItemAndABillDiscountChangeTheTotal() throws Exception {
        start();
        RecyclerView items = billing.findViewById(R.id.bill_checkout_items_list);
        // The row exists only after the RecyclerView lays out, so the test waits for it before
        // clicking.
        waitFor(() -> items.getChildCount() == 1);
        items.getChildAt(0).performClick();
        // 10% off the tea line: 100.00 becomes 90.00.
        discountDialog().findViewById(R.id.ten_percent_off_button).performClick();
        assertEquals("90.00", text(R.id.bill_net_amount_text));

        // The bill discount opens a dialog under the same fragment tag, so discountDialog() finds
        // it too.
        billing.findViewById(R.id.bill_discount_button).performClick();
        View dialog = discountDialog();
        Launcher.save(dialog.getRootView(), "bill-discount");
        EditText rupees = dialog.findViewById(R.id.rupee_off_edit_text);
        rupees.setText("20");
        // The rupee amount is applied by the Done editor action alone, without a separate button.
        rupees.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("20.00", text(R.id.bill_discount_text));
        // 90.00 after the item discount, less 20.00 off the bill.
        assertEquals("70.00", text(R.id.bill_net_amount_text));
    }

    @Test
    public void aCustomersCreditBillIsPaidOnTheCustomerPaymentScreen() throws Exception {
        start();
        ((EditText) billing.findViewById(R.id.bill_customer_phone_edittext)).setText("9876500001");
        ((EditText) billing.findViewById(R.id.bill_customer_name_edittext)).setText("Asha");
        billing.findViewById(R.id.bill_customer_button).performClick();
        // A customer new to the database starts with a due of 0.00.
        assertTrue(text(R.id.bill_customer_text).startsWith("Asha (9876500001): due 0.00"));
        ((EditText) billing.findViewById(R.id.bill_cash_edittext)).setText("40");
        Launcher.save(billing.getWindow().getDecorView(), "bill-customer");
        assertEquals("Cart 1 (1)", tab(0));
        // Cash of 40 against a 100.00 bill leaves 60.00 on credit, which is stored as 6000 in
        // hundredths.
        billing.findViewById(R.id.bill_checkout_button).performClick();
        assertEquals(0, cart.getCartItemsSortOrder().size());
        assertEquals("Cart 1 (0)", tab(0));
        // Checkout clears both customer fields and the customer line, so their joined text is
        // empty.
        assertEquals("", text(R.id.bill_customer_phone_edittext) + text(R.id.bill_customer_name_edittext) + text(R.id.bill_customer_text));
        assertEquals(6000, db.invoiceHelper.totalCustomerPendingAmount(9876500001L));

        shadowOf(billing).clickMenuItem(R.id.customer_payment_menuitem);
        Launcher.idle();
        ListView customers = billing.findViewById(R.id.customer_payment_customers_list);
        waitFor(() -> customers.getAdapter() != null && customers.getCount() == 1);
        // A row built by the adapter is passed, so the click does not depend on the list having
        // laid out its children.
        customers.performItemClick(customers.getAdapter().getView(0, null, customers), 0, 0);
        assertTrue(text(R.id.customer_payment_due_text).endsWith("Due: 60.00"));
        ((EditText) billing.findViewById(R.id.customer_payment_amount_edittext)).setText("25");
        billing.findViewById(R.id.customer_payment_pay_button).performClick();
        // 60.00 due less the 25 paid.
        assertTrue(text(R.id.customer_payment_due_text).endsWith("Due: 35.00"));
        assertEquals(3500, db.invoiceHelper.totalCustomerPendingAmount(9876500001L));
        ListView transactions = billing.findViewById(R.id.customer_payment_transactions_list);
        waitFor(() -> transactions.getAdapter() != null && transactions.getCount() == 2);
        Launcher.save(billing.getWindow().getDecorView(), "customer-payment");

        // A tap on the credit bill's info icon opens its transaction details.
        ListView bills = billing.findViewById(R.id.customer_payment_bills_list);
        View info = bills.getChildAt(0).findViewById(R.id.transaction_info_icon);
        int[] at = new int[2];
        info.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A real down and up pair is sent at the icon's centre through the window's touch
            // dispatch, so the tap reaches the icon only if it is the view under that point.
            billing.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + info.getWidth() / 2f, at[1] + info.getHeight() / 2f, 0));
        }
        Launcher.idle();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(details != null && details.isShowing() && details.findViewById(R.id.transactions_listview) != null);
        Launcher.save(details.getWindow().getDecorView(), "customer-payment-details");
    }

    /**
     * Idles first so the pending DialogFragment transaction commits. A missing fragment under that
     * tag gives a null, and the chained getDialog() call then throws.
     */
    private View discountDialog() {
        Launcher.idle();
        return ((DialogFragment) billing.getFragmentManager().findFragmentByTag("DiscountDialogFragment")).getDialog().getWindow().getDecorView();
    }

    /**
     * Index 0 is the first cart tab; its label carries the line count in brackets, as in "Cart 1
     * (2)".
     */
    private String tab(int cart) {
        return ((TextView) ((ViewGroup) billing.findViewById(R.id.cart_tabs)).getChildAt(cart)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) billing.findViewById(id)).getText().toString();
    }

    /**
     * Types the barcode as a hardware scanner does: its digits, then Enter.
     */
    private void scan(long barcode) {
        for (char digit : (barcode + "\n").toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so the digit's offset from '0' gives its
            // key. For example, '5' maps to KEYCODE_0 + 5, which is KEYCODE_5. The newline becomes
            // Enter and ends the code.
            int keyCode = digit == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (digit - '0');
            // The keys go to the activity's onKeyDown and not to a focused field, as a hardware
            // scanner's would.
            billing.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times 50 ms, about five seconds, running the main looper each round so
        // posted work can finish.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            Launcher.idle();
        }
        // Checks once more, so a condition never met fails the test here.
        assertTrue(condition.call());
    }
}
