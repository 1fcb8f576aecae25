/*
 * Shows a loyalty-points redemption form during payment, looks up the customer's points balance
 * and hands the chosen redemption to a listener. onCreateView binds the views and calls
 * initMethod, which starts a background balance lookup for the customer's selected phone, wires
 * the buttons and attaches text watchers. Typing a long card number or calling
 * updatePayBackPhoneField starts further lookups, each handled by PayBackAccountBalanceTask, which
 * fills the balance fields or reveals a registration link for an enrollment dialog. The OK button
 * validates the form and passes cash amount, points and MPIN to PayBackPaymentListener; cancel
 * notifies the cancel listener and removes the fragment.
 */
package com.telvinia.snapbilling.fragments.paymentFragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.domains.payback.AccountBalance;
import com.telvinia.snapbilling.domains.payback.AccountBalanceResponse;
import com.telvinia.snapbilling.domains.payback.Authentication;
import com.telvinia.snapbilling.domains.payback.Principal;
import com.telvinia.snapbilling.domains.payback.UserDetails;
import com.telvinia.snapbilling.interfaces.V2.OnChoosePaymentCancelListener;
import com.telvinia.snapbilling.interfaces.V2.PayBackPaymentInterface;
import com.telvinia.snapbilling.interfaces.V2.PayBackPaymentListener;
import com.telvinia.snapbilling.services.payback.EnrollMemberService;
import com.telvinia.snapbilling.services.payback.GeneratePassword;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.snaptoolkit.utils.ValidationUtils;
import com.telvinia.v2.sync.PayBackAPI;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click handler for its own buttons and as PayBackPaymentInterface, so a host can push
 * a new customer id in. Every view field stays null until onCreateView runs, so
 * updatePayBackPhoneField and the balance task need the view to exist first.
 */
public class PayBackPaymentFragment extends Fragment implements View.OnClickListener, PayBackPaymentInterface {

    public PayBackPaymentListener listener;
    /**
     * Used in both directions: the balance display is points times the ratio, and the redemption
     * is rupees divided by it. At 0.25, 400 points show as 100 rupees, and redeeming 25 rupees
     * costs 100 points.
     */
    public float pointsToRupeeRatio = 0.25f;
    /**
     * Left null when the constructor gets no customer; then initMethod starts no lookup and the
     * phone field stays empty until updatePayBackPhoneField fills it.
     */
    private Customers customer;
    private OnChoosePaymentCancelListener mCancelListener;
    private EditText phoneNo;
    private EditText cardNumber;
    private EditText balancePoints;
    private EditText balancePointsInRupee;
    private EditText rupeestoBeRedeemed;
    private EditText inPoints;
    private EditText MPIN;
    private TextView noConnection;
    private TextView forgotPassword;
    private Button cancelButton;
    private Button okButton;
    private Context mContext;
    /**
     * Holds the point count computed from the entered rupee amount, not a rupee value; only the
     * rupee watcher writes it.
     */
    private int redeemedInRupee;
    private TextView registration;
    private LinearLayout paybackPaymentLayout;

    public PayBackPaymentFragment(Context context,Customers customer, PayBackPaymentListener listener ,OnChoosePaymentCancelListener mCancelListener) {
        this.mContext = context;
        this.listener = listener;
        this.mCancelListener = mCancelListener;
        if(customer != null){
            this.customer = customer;
        }
    }

    /**
     * Called from onCreateView after every view field is bound, since the listeners, phone field
     * and watchers below all touch those views.
     */
    private void initMethod() {
        if (customer != null) {
            String mobileNumber;
            // The customer's flag picks which number is used, and setPhoneField uses the same
            // choice so the lookup and the shown number agree.
            if(customer.getIsAltPhoneSelected())
              mobileNumber = String.valueOf(customer.getAltPhone());
            else
                mobileNumber = String.valueOf(customer.getPhone());
            // Runs the balance lookup off the main thread; its result arrives later in
            // onPostExecute, after this method has returned.
            new PayBackAccountBalanceTask().execute(mobileNumber);
        }
        cancelButton.findViewById(R.id.payback_cancel_button).setOnClickListener(this);
        okButton.findViewById(R.id.payback_ok_button).setOnClickListener(this);
        forgotPassword.findViewById(R.id.forgotpassword).setOnClickListener(this);
        setPhoneField();
        // Network state is checked only once here, so the banner does not update if connectivity
        // changes while the form is open; the OK and forgot-password actions check again
        // themselves.
        boolean isNetwork = SnapCommonUtils.isNetworkAvailable(getActivity());

        if (isNetwork) {
            noConnection.setVisibility(View.GONE);
        } else {
            noConnection.setVisibility(View.VISIBLE);
        }
        // Watchers are attached after setPhoneField, and the phone field gets none, so filling the
        // phone number never starts a card lookup.
        textChanged(rupeestoBeRedeemed);
        cardNumberEntred(cardNumber);
    }

    /**
     * Accepts exactly ten digits whose first digit is 1 to 9: "9876543210" matches, "0987654321"
     * and "98765" do not.
     */
    private boolean isValidMobile(String phone) {
        Pattern pattern = Pattern.compile("^([1-9]{1})([0-9]{9})");
        Matcher matcher = pattern.matcher(phone);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    private void setPhoneField() {
        if (customer != null ) {
           if(customer.getIsAltPhoneSelected()) phoneNo.setText(String.valueOf(customer.getAltPhone()));
            else
            phoneNo.setText(String.valueOf(customer.getPhone()));
        }

    }

    /**
     * Builds the enrollment form in a dialog and, once the fields pass validation, starts
     * EnrollMemberService with them as extras.
     */
    private void showPayBackRegistration() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.payback_registration, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.registration_payback);
        // The real positive-button handler is attached after show, so a failed validation leaves
        // the dialog open instead of closing it as a builder listener would.
        builder.setPositiveButton(R.string.register, null);
        final EditText dob = (EditText) view.findViewById(R.id.dob);
        final EditText mobileNumber = (EditText) view.findViewById(R.id.mobile_number);
        // Prefills the form with whatever number is currently in the payment form's phone field.
        mobileNumber.setText(phoneNo.getText().toString());
        builder.setCancelable(true).setNegativeButton(com.telvinia.snaptoolkit.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Overrides the builder's cancelable setting, so back or an outside touch does not close
        // the dialog; only Cancel or a successful registration does.
        dialog.setCancelable(false);
        dialog.show();
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int day, year;
                int month;
                Calendar cal = Calendar.getInstance();
                // With no date yet the picker opens on today; otherwise it reopens on the date
                // already typed in.
                if (dob.length() == 0) {
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    month = cal.get(Calendar.MONTH);
                    year = cal.get(Calendar.YEAR);
                } else {
                    // Expects the "year-month-day" text that onDateSet writes, for example
                    // "1990-7-15" opens the picker at year 1990, month index 6, day 15.
                    String[] dobStr = dob.getText().toString().split("-");
                    year = Integer.parseInt(dobStr[0]);
                    // stored month is 1-based, the picker expects 0-based
                    month = Integer.parseInt(dobStr[1]) - 1;
                    day = Integer.parseInt(dobStr[2]);
                }
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                        // Month is shifted back to 1-based and nothing is zero-padded, so 5 March
                        // 1990 is stored as "1990-3-5".
                        dob.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, year, month, day).show();
            }
        });
        // getButton returns the button only after show, which is why this listener is set after
        // the dialog is displayed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.genderGrp);
                // Reads the gender from whichever radio button is checked in the group; its label
                // text becomes the "sex" extra.
                RadioButton radioButton = (RadioButton) dialog.findViewById(radioGroup.getCheckedRadioButtonId());
                final EditText firstName = (EditText) dialog.findViewById(R.id.first_name);
                final EditText lastName = (EditText) dialog.findViewById(R.id.last_name);
                final EditText address = (EditText) dialog.findViewById(R.id.address);
                final EditText address1 = (EditText) dialog.findViewById(R.id.address1);
                final EditText pinCode = (EditText) dialog.findViewById(R.id.pin_code);
                final EditText city = (EditText) dialog.findViewById(R.id.city);
                final EditText region = (EditText) dialog.findViewById(R.id.region);
                final EditText email = (EditText) dialog.findViewById(R.id.email);
                // Checks run in order and stop at the first failure, showing one error toast and
                // leaving the dialog open.
                if (firstName.getText().toString().isEmpty()) {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.err_first_name), Toast.LENGTH_SHORT, 2);
                } else if (lastName.getText().toString().isEmpty()) {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.err_last_name), Toast.LENGTH_SHORT, 2);
                } else if (!isValidMobile(mobileNumber.getText().toString()) || mobileNumber.getText().toString().isEmpty() || mobileNumber.length() != 10) {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.err_phone_number), Toast.LENGTH_SHORT, 2);
                } else if (address.getText().toString().isEmpty()) {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.err_address), Toast.LENGTH_SHORT, 2);
                } else if (city.getText().toString().isEmpty()) {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.err_city), Toast.LENGTH_SHORT, 2);
                } else if (region.getText().toString().isEmpty()) {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.err_region), Toast.LENGTH_SHORT, 2);
                } else if (pinCode.getText().toString().isEmpty() || pinCode.length() != 6) {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.err_pincode), Toast.LENGTH_SHORT, 2);
                } else if (pinCode.getText().toString().isEmpty() || !ValidationUtils.validateEmailID(email.getText().toString())) {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.msg_valid_email), Toast.LENGTH_SHORT, 2);
                } else if (dob.getText().toString().isEmpty()) {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.err_dob), Toast.LENGTH_SHORT, 2);
                } else {
                    // Each field is passed to the enrollment service as a string extra under the
                    // keys below.
                    final Intent paybackService = new Intent(getActivity(), EnrollMemberService.class);
                    paybackService.putExtra("firstname", firstName.getText().toString());
                    paybackService.putExtra("lastname", lastName.getText().toString());
                    paybackService.putExtra("mobilenumber", mobileNumber.getText().toString());
                    paybackService.putExtra("address", address.getText().toString());
                    paybackService.putExtra("address1", address1.getText().toString());
                    paybackService.putExtra("pinCode", pinCode.getText().toString());
                    paybackService.putExtra("city", city.getText().toString());
                    paybackService.putExtra("region", region.getText().toString());
                    paybackService.putExtra("email", email.getText().toString());
                    paybackService.putExtra("dob", dob.getText().toString());
                    paybackService.putExtra("sex", radioButton.getText().toString());
                    // The success toast is shown when the service is started, before any
                    // enrollment result is known.
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.registration_payback_success), Toast.LENGTH_SHORT, 1);
                    getActivity().startService(paybackService);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Keeps the points field in step with the rupee field on every edit, storing the count in
     * redeemedInRupee as well.
     */
    private void textChanged(EditText redeemedText) {
        redeemedText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (rupeestoBeRedeemed != null && !rupeestoBeRedeemed.getText().toString().isEmpty()) {
                        // Converts the rupee amount to points by dividing by the ratio, so 10
                        // rupees at 0.25 gives 40 points. Only whole rupees parse; text like
                        // "10.5" throws, the exception is caught, and the points field is
                        // cleared.
                        redeemedInRupee = (int) (Integer.parseInt(rupeestoBeRedeemed.getText().toString()) / pointsToRupeeRatio);
                        // The point count is cut to a whole number by the int cast: 3 rupees at
                        // 0.25 gives 12 points.
                        inPoints.setText(String.valueOf(redeemedInRupee));
                    } else {
                        inPoints.setText("");
                    }
                } catch(Exception e){
                    e.printStackTrace();
                    inPoints.setText("");
                }
            }
        });
    }

    /**
     * Starts a balance lookup whenever the card field holds more than 14 characters.
     */
    private void cardNumberEntred(EditText cardnumber) {
        cardnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               try {
                   // Runs on every edit past 14 characters, so typing a 16-digit card number
                   // starts two lookups, at 15 and 16 digits; whichever finishes last sets the
                   // fields.
                   if (cardNumber != null && !cardNumber.getText().toString().isEmpty() && cardNumber.getText().toString().length() > 14) {
                       new PayBackAccountBalanceTask().execute(String.valueOf(cardNumber.getText().toString()));
                   }
               } catch (Exception e){
                   e.printStackTrace();
               }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, since the same handler is registered on the cancel, OK and
        // forgot-password views.
        switch (view.getId()) {
            case R.id.payback_cancel_button:
                Toast.makeText(mContext, R.string.payback_details_canceled, Toast.LENGTH_SHORT).show();
                mCancelListener.onCancelChoosePayment();
                // Removes this fragment through the activity's fragment manager after telling the
                // cancel listener, so the host learns of the cancel before the view goes away.
                getActivity().getFragmentManager().beginTransaction().remove(PayBackPaymentFragment.this).commit();
                break;
            case R.id.payback_ok_button:
                if (SnapCommonUtils.isNetworkAvailable(getActivity())) {
                    String balancePointValue = balancePoints.getText().toString();
                    String inPointValue = inPoints.getText().toString();
                    final String mPINValue = MPIN.getText().toString();
                    // Checks run in order and the first failure shows its toast: a phone or card
                    // number, a looked-up balance, an MPIN, a point amount, then a balance large
                    // enough.
                    if (cardNumber.getText().toString().isEmpty() && phoneNo.getText().toString().isEmpty()) {
                        CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.err_tag_customer), Toast.LENGTH_SHORT, 2);
                    }else if (balancePointValue.isEmpty()) {
                        CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.not_registered), Toast.LENGTH_SHORT, 2);
                    } else if (mPINValue.isEmpty()) {
                        CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.enter_correct_MPIN), Toast.LENGTH_SHORT, 2);
                    } else if (inPointValue.isEmpty()) {
                        CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.payback_msg_rupees), Toast.LENGTH_SHORT, 2);
                    } else if (Integer.parseInt(balancePointValue) < Integer.parseInt(inPointValue)) {
                        CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.msg_points), Toast.LENGTH_SHORT, 2);
                    } else {

                        int finalGalaxyCash;
                        // A points text of "0.0" sends zero cash; any other value has the rupee
                        // text converted by ToolkitV2.ConverterHelper.convertRupeeToPaisa.
                        if(inPoints.getText().toString().equalsIgnoreCase("0.0")){
                            finalGalaxyCash = 0;
                        }else{

                            finalGalaxyCash = ToolkitV2.ConverterHelper.convertRupeeToPaisa(rupeestoBeRedeemed.getText().toString());
                        }
                        int redeemInPointInInt = Integer.parseInt(inPoints.getText().toString());
                        // Hands the cash amount, the point count and the MPIN to the listener; the
                        // fragment itself stays on screen afterwards.
                        listener.payBackRedemptionListener(Math.round(finalGalaxyCash), redeemInPointInInt, MPIN.getText().toString());
                        Toast.makeText(mContext, R.string.msg_coupon_saved, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.alert_network_connection), Toast.LENGTH_SHORT, 2);

                }
                break;
            case R.id.forgotpassword:
                if (SnapCommonUtils.isNetworkAvailable(getActivity())) {
                    // Uses the phone field text as the identifier sent to GeneratePassword under
                    // the "phone" extra.
                    String customerId = phoneNo.getText().toString();
                    if (customerId != null && !customerId.isEmpty()) {
                        Intent generatePasswordService = new Intent(getActivity(), GeneratePassword.class);
                        generatePasswordService.putExtra("phone", customerId);
                        getActivity().startService(generatePasswordService);
                        Toast.makeText(mContext, R.string.new_pin_msg, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.err_tag_customer), Toast.LENGTH_SHORT, 2);
                    }
                } else
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.alert_network_connection), Toast.LENGTH_SHORT, 2);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds each view field before initMethod runs, since initMethod and the watchers read
        // these fields.
        View rootView = inflater.inflate(R.layout.payback_payment_layout, container, false);
        phoneNo = (EditText) rootView.findViewById(R.id.phone_number_editText);
        cardNumber = (EditText) rootView.findViewById(R.id.card_number_editText);
        balancePoints = (EditText) rootView.findViewById(R.id.balance_points_editText);
        balancePointsInRupee = (EditText) rootView.findViewById(R.id.balance_points_in_rupee_editText);
        rupeestoBeRedeemed = (EditText) rootView.findViewById(R.id.rupees_to_be_redeemed_editText);
        inPoints = (EditText) rootView.findViewById(R.id.in_points_editText);
        MPIN = (EditText) rootView.findViewById(R.id.MPIN_editText);
        noConnection = (TextView) rootView.findViewById(R.id.no_connection);
        registration = (TextView) rootView.findViewById(R.id.payback_registration);
        registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayBackRegistration();
            }
        });
        forgotPassword = (TextView) rootView.findViewById(R.id.forgotpassword);
        okButton = (Button) rootView.findViewById(R.id.payback_ok_button);
        cancelButton = (Button) rootView.findViewById(R.id.payback_cancel_button);
        initMethod();
        return rootView;
    }

    @Override
    public void updatePayBackPhoneField(long customerId) {
        // A customer id of 0 clears the phone and both balance fields instead of starting a
        // lookup.
        if (customerId != 0) {
            phoneNo.setText(String.valueOf(customerId));
            new PayBackAccountBalanceTask().execute(String.valueOf(customerId));
        } else {
            phoneNo.setText("");
            balancePointsInRupee.setText("");
            balancePoints.setText("");
        }

    }

    /**
     * Inner class so it can reach the fragment's views and ratio; doInBackground runs off the main
     * thread, and onPostExecute writes the result back on the main thread.
     */
    public class PayBackAccountBalanceTask extends AsyncTask<String, Void, AccountBalanceResponse> {

        @Override
        public AccountBalanceResponse doInBackground(String... phone) {
            PayBackAPI payBackAPI = new PayBackAPI();
            // Values over 14 characters go straight to a balance lookup; shorter ones must first
            // be confirmed as linked mobile numbers.
            if (phone[0].length() > 14) {
                return checkAccountBalance(phone[0]);
            } else {
                UserDetails userDetails = new UserDetails();
                userDetails.setMobileNumber(phone[0]);
                // A mobile number that is not linked ends with null, which makes onPostExecute
                // show the registration link.
                boolean isMobileLinked = payBackAPI.isMobileLinked(userDetails);
                if (isMobileLinked || phone[0].length() > 14) {
                    return checkAccountBalance(phone[0]);
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(final AccountBalanceResponse response) {
            // Any response without balance details is handled like a missing account: balances are
            // cleared and the registration link is shown.
            if (response != null && response.getAccountBalanceDetails() != null) {
                balancePoints.setText(String.valueOf(response.getAccountBalanceDetails().getAvailablePointsAmount()));
                // The rupee figure is rounded, not cut: 403 points times 0.25 is 100.75, shown as
                // 101.
                balancePointsInRupee.setText(String.valueOf(Math.round(response.getAccountBalanceDetails().getAvailablePointsAmount() * pointsToRupeeRatio)));
                registration.setVisibility(View.GONE);
            } else {
                registration.setVisibility(View.VISIBLE);
                balancePointsInRupee.setText("");
                balancePoints.setText("");
            }
        }

        /**
         * Wraps the value in a Principal inside an Authentication inside an AccountBalance
         * request, then calls the balance API with it.
         */
        private AccountBalanceResponse checkAccountBalance(String phone) {
            PayBackAPI payBackAPI = new PayBackAPI();
            Principal principal = new Principal();
            // values longer than 14 characters are card numbers, shorter ones mobile numbers
            if (phone.length() > 14) {
                principal.setPrincipalClassifier(1);
            } else {
                principal.setPrincipalClassifier(3);
            }
            principal.setPrincipalValue(phone);
            Authentication authentication = new Authentication();
            authentication.setPrincipal(principal);
            AccountBalance accountBalance = new AccountBalance();
            accountBalance.setAuthentication(authentication);
            return payBackAPI.getPayBackBalance(accountBalance);
        }
    }
}
