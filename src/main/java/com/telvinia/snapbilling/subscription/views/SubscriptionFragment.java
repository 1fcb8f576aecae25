/*
 * Shows the saved expiry date, then loads plans in PlansTask and fills a three-column grid. The
 * fragment is the adapter's click listener, so picking a plan starts PayTask. PayTask creates a
 * payment order for the plan's net price, and only if the order is PAID records the subscription
 * with an expiry the plan's duration ahead. Either way it returns a message that showInfo shows
 * while hiding the progress bar. Results touch views only after an isAdded check, because the
 * fragment may be gone when the background work ends.
 */
package com.telvinia.snapbilling.subscription.views;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telvinia.snapbilling.subscription.data.api.NetworkResult;
import com.telvinia.snapbilling.subscription.data.api.PaymentApi;
import com.telvinia.snapbilling.subscription.data.api.SubscriptionApi;
import com.telvinia.snapbilling.subscription.data.model.PaymentRequestModel;
import com.telvinia.snapbilling.subscription.data.model.PaymentResponseModel;
import com.telvinia.snapbilling.subscription.data.model.PlanDetails;
import com.telvinia.snapbilling.subscription.views.adapter.SubscriptionPlansAdapter;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snapbillingv2.databinding.FragmentSubscriptionBinding;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.Calendar;
import java.util.List;

/**
 * The store's subscription: its expiry, the plans from the licence server, and the payment of a
 * picked plan, recorded on that server as the store's subscription when paid.
 */
public class SubscriptionFragment extends Fragment implements SubscriptionPlansAdapter.OnItemClickListener {

    /**
     * Set in onCreateView and used by both tasks when their results arrive.
     */
    private FragmentSubscriptionBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSubscriptionBinding.inflate(inflater, container, false);
        // The screen's title goes in the toolkit's action bar, put back if another screen replaced it.
        if (getActivity().getActionBar().getCustomView().getId() != com.telvinia.snaptoolkit.R.id.actionbar_layout) {
            getActivity().getActionBar().setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header)).setText(R.string.menu_subscription);
        // Shows the stored expiry text as it is, without asking the server.
        binding.expiresAt.setText(SnapSharedUtils.getSubscriptionExpiryDate(getActivity()));
        binding.subscriptionsGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Plans are fetched again each time the view is created.
        new PlansTask().execute();
        return binding.getRoot();
    }

    @Override
    public void onItemClick(PlanDetails plan) {
        // The spinner stays until showInfo hides it with PayTask's message.
        binding.progressBar.setVisibility(View.VISIBLE);
        new PayTask(plan).execute();
    }

    private void showInfo(String info) {
        // Views are touched only while the fragment is attached; otherwise the message is dropped.
        if (isAdded()) {
            binding.progressBar.setVisibility(View.GONE);
            binding.infoPD.setText(info);
        }
    }

    private class PlansTask extends AsyncTask<Void, Void, NetworkResult<List<PlanDetails>>> {
        @Override
        public NetworkResult<List<PlanDetails>> doInBackground(Void... voids) {
            try {
                // Any exception becomes an Error result carrying its message, so onPostExecute
                // always gets a result.
                return new SubscriptionApi().getStoreSubscriptionByType(1);
            } catch (Exception e) {
                return new NetworkResult.Error<>(e.getMessage(), null);
            }
        }

        @Override
        public void onPostExecute(NetworkResult<List<PlanDetails>> result) {
            if (!isAdded()) {
                return;
            }
            // Null data is the failure case; the result's message then goes into the refusal text.
            if (result.getData() != null) {
                showInfo(getString(R.string.subscription_plans));
                binding.subscriptionsGrid.setAdapter(new SubscriptionPlansAdapter(getActivity(), result.getData(), SubscriptionFragment.this));
            } else {
                showInfo(getString(R.string.subscription_refused, result.getMessage()));
            }
        }
    }

    /**
     * Creates the plan's payment order; a paid order is recorded as the store's subscription, up
     * to the plan's duration in days from now.
     */
    private class PayTask extends AsyncTask<Void, Void, String> {
        private final PlanDetails plan;

        PayTask(PlanDetails plan) {
            this.plan = plan;
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                String phone = SnapSharedUtils.getRetailerPhoneNumber(getActivity());
                // Unique per store and millisecond, for example "SMC_12_" followed by the current
                // millis. The same id is sent with the order and with the record.
                String orderId = "SMC_" + PreferenceCache.storeId + "_" + System.currentTimeMillis();
                NetworkResult<PaymentResponseModel> order = new PaymentApi().createPaymentOrder(new PaymentRequestModel(
                        new PaymentRequestModel.CustomerDetails(String.valueOf(PreferenceCache.storeId), String.valueOf(PreferenceCache.posName), phone, ""),
                        plan.getAmount() - plan.getDiscount(), "INR", orderId, new PaymentRequestModel.OrderMeta(""), plan.getName()));
                // Any status other than PAID, or no order at all, stops here and reports that
                // status or the error message.
                if (order.getData() == null || !"PAID".equalsIgnoreCase(order.getData().getOrder_status())) {
                    return getString(R.string.subscription_payment_declined, order.getData() != null ? order.getData().getOrder_status() : order.getMessage());
                }
                Calendar expiry = Calendar.getInstance();
                // For example, a duration of 30 sets the expiry 30 days from now, formatted by
                // ToolkitV2 before sending.
                expiry.add(Calendar.DATE, plan.getDuration());
                // A phone number that is not all digits throws in parseLong, which ends in the
                // declined message below.
                NetworkResult<SubscriptionApi.SubscriptionResponse> recorded = new SubscriptionApi().updateStoreSubscription(PreferenceCache.authToken,
                        plan.getName(), plan.getAmount() - plan.getDiscount(), ToolkitV2.getStringFromDate(expiry.getTime()), orderId,
                        order.getData().getCf_order_id(), "cashfree", Long.parseLong(phone), plan.getId(), String.valueOf(plan.getType()));
                return recorded.getData() != null ? getString(R.string.subscription_paid) : getString(R.string.subscription_refused, recorded.getMessage());
            } catch (Exception e) {
                // Every exception in this task becomes the declined message with its text.
                return getString(R.string.subscription_payment_declined, e.getMessage());
            }
        }

        @Override
        public void onPostExecute(String info) {
            // Runs on the main thread; showInfo itself skips the update if the fragment is
            // detached.
            showInfo(info);
        }
    }
}
