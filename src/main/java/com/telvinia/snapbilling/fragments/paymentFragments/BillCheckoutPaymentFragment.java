/*
 * Presents a payment-method dialog for bill checkout, with a drawer list of methods beside a
 * content frame that shows the panel for the chosen method. onCreateView builds the drawer from
 * the payment_method string array, drops trailing entries according to feature switches, and then
 * simulates a click on the first entry. The inner click listener records the chosen position in a
 * list shared with the adapter. It then swaps in a newly built child fragment for that position,
 * handing it the callbacks and data the constructor received. Child panels report back through
 * updateCardAmountField, updatePayBackPhoneField and onCancelChoosePayment, which this class
 * implements.
 */
package com.telvinia.snapbilling.fragments.paymentFragments;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.collection.LongSparseArray;

import com.telvinia.snapbilling.adapters.PaymentDrawerItemAdapter;
import com.telvinia.snapbilling.domains.PaymentDrawerItem;
import com.telvinia.snapbilling.interfaces.V2.ChequePaymentsInterface;
import com.telvinia.snapbilling.interfaces.V2.CouponsPaymentInterface;
import com.telvinia.snapbilling.interfaces.V2.DigitalPaymentListener;
import com.telvinia.snapbilling.interfaces.V2.OnChoosePaymentCancelListener;
import com.telvinia.snapbilling.interfaces.V2.PayBackPaymentInterface;
import com.telvinia.snapbilling.interfaces.V2.PayBackPaymentListener;
import com.telvinia.snapbilling.interfaces.V2.RewardPointPaymentInterface;
import com.telvinia.snapbilling.interfaces.V2.MellanixCouponsPaymentInterface;
import com.telvinia.snapbilling.interfaces.V2.UpdateCardAmountInterface;
import com.telvinia.snapbilling.interfaces.V2.UpiPaymentsInterface;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.models.PhonePayModels;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.ArrayList;
import java.util.List;

public class BillCheckoutPaymentFragment extends DialogFragment implements UpdateCardAmountInterface, OnChoosePaymentCancelListener, PayBackPaymentInterface {

    /**
     * Public so the host can reach the drawer; it is assigned in onCreateView and stays null until
     * the view exists.
     */
    public ListView drawerList;

    private Context mContext;

    /**
     * Bill amount in currency units; it is passed unchanged to the card and PhonePe panels and
     * multiplied by 100 for the reward panel.
     */
    private float amount;
    private long phone;

    /**
     * The same list instance goes to the adapter in onCreateView and is then cleared and refilled
     * by the click listener.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private ShoppingCart shoppingCart;
    private LongSparseArray<Integer> coupons;
    private CouponsPaymentInterface callback;
    private Customers customer;
    private OnChoosePaymentCancelListener cancelListener;
    private UpiPaymentsInterface upiPaymentsInterface;
    private PayBackPaymentListener payBackPaymentListener;
    private MellanixCouponsPaymentInterface mellanixCouponPaymentCallback;
    private List<String> mellanixCouponAmountList;
    private TelviniaDB telviniaDB;
    private PhonePayModels.PhonePeInterface phonePeInterface;

    private RewardPointPaymentInterface rewardPointPaymentInterface;
    private DigitalPaymentListener digitalPaymentListener;
    /**
     * Hold the most recently created card and PayBack panels, or null if neither has been opened;
     * the getters below expose them to the host.
     */
    private CardPaymentFragment cardPaymentFragment;
    private ChequePaymentsInterface chequePaymentsInterface;
    private boolean isEditedBill = false;
    private PayBackPaymentFragment payBackFragment;

    /**
     * Only stores the collaborators; no panel is built until a drawer item is clicked.
     */
    public BillCheckoutPaymentFragment(Context context, TelviniaDB telviniaDB, float amount, Customers customer,
                                       LongSparseArray<Integer> coupons, CouponsPaymentInterface callback,
                                       UpiPaymentsInterface upiPaymentsInterface, PhonePayModels.PhonePeInterface thPhonePeInterface,
                                       PayBackPaymentListener payBackPaymentListener,
                                       OnChoosePaymentCancelListener cancelListener, DigitalPaymentListener digitalPaymentListener,
                                       MellanixCouponsPaymentInterface mellanixCouponPaymentCallback,
                                       List<String> mellanixCouponAmountList, ChequePaymentsInterface chequePaymentsInterface,
                                       RewardPointPaymentInterface rewardPointPaymentInterface, ShoppingCart shoppingCart) {
        mContext = context;
        this.amount = amount;
        this.customer = customer;
        this.callback = callback;
        this.upiPaymentsInterface = upiPaymentsInterface;
        this.telviniaDB = telviniaDB;
        this.shoppingCart = shoppingCart;
        this.coupons = coupons;
        this.cancelListener = cancelListener;
        this.payBackPaymentListener = payBackPaymentListener;
        this.mellanixCouponPaymentCallback = mellanixCouponPaymentCallback;
        this.digitalPaymentListener = digitalPaymentListener;
        this.mellanixCouponAmountList = mellanixCouponAmountList;
        this.chequePaymentsInterface = chequePaymentsInterface;
        this.phonePeInterface = thPhonePeInterface;
        this.rewardPointPaymentInterface = rewardPointPaymentInterface;
    }

    /**
     * Leaves every field at its default, so amount is 0 and the callbacks, customer and database
     * are null; onCreateView substitutes the activity for the context, but panels built afterwards
     * receive the null values.
     */
    public BillCheckoutPaymentFragment() {
    }

    public CardPaymentFragment getCardPaymentFragment() {
        return cardPaymentFragment;
    }

    public PayBackPaymentFragment getPayBackFragment() {
        return payBackFragment;
    }

    @Override
    public void onCancelChoosePayment() {
        try {
            // The dialog is removed before the outer listener is told, and both calls share one
            // try, so if the removal throws, the listener is never called and the exception is
            // only printed.
            getFragmentManager().beginTransaction().remove(this).commit();
            cancelListener.onCancelChoosePayment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_fragment_layout, container, false);
        // number of trailing payment methods hidden from the drawer
        int size = 1;
        // Each switch that returns true hides one more entry from the end of the drawer, on top of
        // the one always hidden.
        if (SnapSharedUtils.getMellanixStatus(getActivity()))
            size++;
        if (SnapSharedUtils.isPayPackActive(getActivity()))
            size++;
        // Also hides one entry on a multi-POS client or when the reward points switch is not
        // active; the reward check value is read with the context given to the constructor.
        if (PreferenceCache.bMultiPosClient || !SnapBillingUtilsV2.isActive("reward_points_switch",SnapSharedUtils.isRewardCheckValue(mContext), telviniaDB))
            size++;

        // Only the no-argument construction path arrives here with a null context.
        if (mContext == null) {
            mContext = getActivity();
        }
        drawerList = view.findViewById(R.id.drawer_list);

        // The visible count is the array length minus size; for example, a ten-entry array with
        // size 3 gives seven items at positions 0 to 6, so cases 7 and 8 in selectItem cannot be
        // reached.
        PaymentDrawerItem[] drawerItems = new PaymentDrawerItem[getResources().getStringArray(R.array.payment_method).length - size];
        int[] drawerItemsIcons = {R.drawable.paytm,R.drawable.cheque,
                R.drawable.payment_coupons_icon, R.drawable.payment_card_icon, R.drawable.payment_wallet_icon, R.drawable.payment_phonepe_icon,
                R.drawable.payment_reward_points, R.drawable.payment_mellanix_icon,com.telvinia.snaptoolkit.R.drawable.payment_payback_icon};
        int[] drawerActiveItemsIcons = {R.drawable.paytmactive, R.drawable.chequeactive,
                R.drawable.payment_coupons_active_icon, R.drawable.payment_card_active_icon, R.drawable.payment_wallet_active_icon, R.drawable.payment_phonepe_active_icon,
                R.drawable.payment_reward_points, R.drawable.payment_mellanix_active_icon,R.drawable.payment_payback_active_icon};
        // Entry i pairs the i-th string with the i-th normal and active icon, so the string array
        // must follow the icon order and the visible count must not exceed nine, the length of
        // both icon arrays.
        for (int i = 0; i < getResources().getStringArray(R.array.payment_method).length - size; i++) {
            drawerItems[i] = new PaymentDrawerItem(drawerItemsIcons[i], drawerActiveItemsIcons[i], getResources().getStringArray(R.array.payment_method)[i]);
        }
        // Marks position 0 as selected before the adapter is created; the synthetic click below
        // clears the list and adds 0 again.
        selectedIds.add(0);

        PaymentDrawerItemAdapter adapter = new PaymentDrawerItemAdapter(mContext, R.layout.payment_drawer_listitem_row, drawerItems, selectedIds);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        // Opens the first panel by routing a click through the listener, so the initial state
        // takes the same path as a user tap.
        drawerList.performItemClick(drawerList.getChildAt(0), 0, adapter.getItemId(0));

        return view;
    }


    /**
     * The private constructor means only this outer class creates the listener.
     */
    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        private DrawerItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clearing first leaves exactly one selected position in the list the adapter holds.
            selectedIds.clear();
            selectedIds.add(position);
            selectItem(position);
        }

        private void selectItem(int position) {
            Fragment fragment = null;
            // Case numbers are drawer positions: 0 UPI, 1 cheque, 2 coupons, 3 card, 4 mobile wallet,
            // 5 PhonePe, 6 reward points, 7 Mellanix, 8 PayBack. Any other position falls to default
            // and leaves the current panel in place.
            switch (position) {
                case 0:
                    fragment = new UpiPaymentsFragment(upiPaymentsInterface, BillCheckoutPaymentFragment.this);
                    break;
                case 1:
                    fragment = new ChequePaymentFragment(chequePaymentsInterface, BillCheckoutPaymentFragment.this);
                    break;
                case 2:
                    fragment = new CouponsPaymentFragment(mContext, callback, coupons, BillCheckoutPaymentFragment.this);
                    break;
                case 3:
                    // The card panel receives the amount as it stands at this moment, so a later
                    // updateCardAmountField only affects panels created afterwards.
                    fragment = cardPaymentFragment = new CardPaymentFragment(mContext, amount, customer, telviniaDB,
                            BillCheckoutPaymentFragment.this, digitalPaymentListener);
                    break;
                case 4:
                    fragment = new MobileWalletPaymentFragment(mContext);
                    break;
                case 5:
                    fragment = new PhonePeFragment(phonePeInterface, amount, customer, BillCheckoutPaymentFragment.this);
                    break;
                case 6:
                    // Reward points need a tagged customer; without one a toast is shown, fragment
                    // stays null and the previous panel remains, although selectedIds already
                    // holds 6.
                    if (customer != null) {
                        // The amount is passed in hundredths as an int and truncated, so 25.5
                        // becomes 2550.
                        fragment = new RewardPaymentFragment(rewardPointPaymentInterface, BillCheckoutPaymentFragment.this,
                                customer, telviniaDB, (int) (amount * 100));
                    } else {
                        CustomToast.showCustomToast(getActivity(), getString(R.string.err_tag_customer), Toast.LENGTH_SHORT, 2);
                    }
                    break;
                case 7:
                    // Unlike the card and PhonePe panels, this panel gets a fixed 0.0F amount
                    // instead of the bill amount.
                    fragment = new MellanixCouponPaymentFragment(getActivity(), 0.0F, telviniaDB,
                            BillCheckoutPaymentFragment.this, mellanixCouponPaymentCallback, mellanixCouponAmountList);
                    break;
                case 8:
                    // Each visit creates a new PayBack panel and overwrites the stored reference
                    // that getPayBackFragment returns.
                    fragment = payBackFragment = new PayBackPaymentFragment(mContext, customer, payBackPaymentListener, BillCheckoutPaymentFragment.this);
                    break;
                default:
                    break;
            }
            // The checked state and scroll position change only when a panel was actually built.
            if (fragment != null) {
                // The child fragment manager keeps the panels inside this dialog, and replace
                // without a back stack swaps the old panel out instead of stacking it.
                getChildFragmentManager().beginTransaction().replace(R.id.content_frame_layout, fragment).commit();
                drawerList.setItemChecked(position, true);
                drawerList.setSelection(position);
            }
        }
    }

    @Override
    public void updateCardAmountField(float amount) {
        this.amount = amount;
    }

    @Override
    public void updatePayBackPhoneField(long phone) {
        this.phone = phone;
    }
}
