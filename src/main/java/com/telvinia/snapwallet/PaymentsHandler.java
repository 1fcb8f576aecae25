package com.telvinia.snapwallet;

import android.app.Activity;
import android.content.Context;

import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snapwallet.jiomoney.JiomoneyTransactions;

import java.util.ArrayList;
import java.util.List;

public class PaymentsHandler {


    public enum ErrorCode {
        SUCCESS,
        USER_CANCELLED,
        NO_INTERNET,
        OTHER,
    }

    public static class FailureData {

        public ErrorCode error;
        public String errorMessage;

        public void setFailureData(ErrorCode error, String errorMessage) {
            this.error = error;
            this.errorMessage = errorMessage;
        }

    }

    public static class JioData extends FailureData {

        public boolean success = false;
        public Customers customer;
        public String paymentMethod;
        public String refNumber;
        public String transactionNo;
        public double amount;

        public void setSuccessData(Customers customers,
                                      double amount,
                                      String paymentMethod,
                                      String refNumber,
                                      String txnNo) {

            success = true;
            this.customer = customers;
            this.amount = amount;
            this.paymentMethod = paymentMethod;
            this.refNumber = refNumber;
            this.transactionNo = txnNo;

        }


    }



    public static class CardData extends FailureData {

        public boolean success = false;
        public String paymentMethod;
        public String refNumber;
        public String transactionNo;
        public double amount;
        public String cardNumber;
        public String cardType;

        public void setSuccessData(double amount,
                                      String paymentMethod,
                                      String refNumber,
                                      String txnNo,
                                      String cardNumber,
                                      String cardType) {

            success = true;
            this.amount = amount;
            this.paymentMethod = paymentMethod;
            this.refNumber = refNumber;
            this.transactionNo = txnNo;
            this.cardNumber = cardNumber;
            this.cardType = cardType;

        }


    }


    public static class NotificationData extends FailureData {

        public boolean success = false;
        public String successMessage;

        public void setSuccessData(String successMessage) {
            success = true;
            this.successMessage = successMessage;
        }

    }


    public static class TransactionsData extends FailureData {

        public boolean success = false;
        public List<JiomoneyTransactions> transactions;

        public void setSuccessData(List<JiomoneyTransactions> transactions) {
            success = true;
            this.transactions = new ArrayList<>();
            this.transactions.addAll(transactions);
        }


    }


    public static class RefundData extends FailureData {

        public boolean success = false;
        public String responseCode;
        public String transactionID;

        public void setSuccessData(String responseCode,
                                      String transactionId) {
            success = true;
            this.responseCode = responseCode;
            this.transactionID = transactionId;
        }


    }





    public interface SnapPayments {

        /**
         * Initializes the payment provider before any payments are made through it.
         *
         * @param context the context used to initialize the provider.
         * @param deviceId the device Id passed to the provider
         * @return a string result of the initialization
         */
        String init(Context context, int deviceId);

        /**
         * Triggers a payment.
         *
         *
         * @param activity the activity from which the transaction is being triggered.
         * @param customer the customer making the payment
         * @param sum the amount to be transacted
         * @param merchantCode an additional string parameter for the provider
         * @return whether the payment request was triggered
         */
        boolean doPayment(Activity activity,
                          Customers customer,
                          double sum,
                          String merchantCode);

    }

    public interface SnapRefund {


        /**
         * Triggers a refund.
         *
         *
         * @param activity the activity from which the refund is being triggered.
         * @param transID the numeric value passed for the refund
         * @return whether the refund request was triggered
         */
        boolean doRefund(Activity activity,
                         double transID);


    }

}
