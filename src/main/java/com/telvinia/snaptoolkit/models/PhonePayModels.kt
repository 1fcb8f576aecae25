/*
 * Models a PhonePe QR payment: a payment record built on Models.Payments with mode PHONE_PE_QR,
 * API response shapes for creating a transaction and checking its status, and enums for status,
 * payment type and screen stage. Both callback interfaces deliver a nullable PhonePePaymentInfo.
 * Every field is a mutable var with a default, so objects can be built empty and filled later.
 */
package com.telvinia.snaptoolkit.models

import com.telvinia.snaptoolkit.db.InvoiceHelper
import com.telvinia.snaptoolkit.domainsV2.Models

class PhonePayModels {
    interface PhonePeInterface {
        fun onPaymentResult(phonePePaymentInfo: PhonePePaymentInfo?)
    }

    interface PhonePeCompleteClick{
        fun OnCompleteClick(phonePePaymentInfo: PhonePePaymentInfo?)
    }

    /**
     * The constructor amount goes to the parent and is also copied into amnt, so later changes to
     * amnt do not alter the value handed to Models.Payments.
     */
    class PhonePePaymentInfo(amount:Int) : Models.Payments(InvoiceHelper.PaymentMode.PHONE_PE_QR,amount){
        var customerPhone:String?=null
        var refrenceId:String?=null
        var transactionId:String?=null
        /**
         * Starts as PAYMENT_ERROR, so a record whose status is never set reads as failed rather
         * than null.
         */
        var currentStatus: PhonePePaymentStatus? = PhonePePaymentStatus.PAYMENT_ERROR
        var timeOut = 120
        var paymentType = PaymentType.COLLECT
        var amnt = amount
    }
    class CreateTransactionResponse{
        var success: Boolean = false
        var code:String?=null
        var message:String?=null
        var data:TrxData?=null


    }

    class CreateCResponse{
        var success: Boolean = false
        var code:String?=null
        var message:String?=null
        var data:TrxDataC?=null
    }

    class TrxData{
        var merchantId:String?=null
        var amount=0
        var transactionId:String?=null
        var qrString:String?=null
    }
    /**
     * Differs from TrxData only in carrying providerReferenceId where TrxData carries qrString.
     */
    class TrxDataC{
        var merchantId:String?=null
        var amount=0
        var transactionId:String?=null
        var providerReferenceId:String?=null
    }

    /**
     * A single process-wide object, so any write to these vars is seen by every reader.
     */
    object Cred{
        var key = "YOUR_PHONEPE_SALT_KEY"
        var keyIndex = 3
        var merchantId:String?=null
    }

    class CheckStatusResponse{
        var success: Boolean = false
        var data : CheckStatusData?=null
        var code:String?=null
        var message:String?=null
    }

    class CheckStatusData{
        var merchantId:String?=null
        var transactionId:String?=null
        var merchantOrderId:String?=null
        var paymentState:String?=null
        var payResponseCode:String?=null
        var amount=0
        var providerReferenceId:String?=null
    }

    enum class PhonePePaymentStatus{
        PAYMENT_SUCCESS,PAYMENT_ERROR,PAYMENT_TIMEOUT,PAYMENT_CANCELED
    }

    enum class PaymentType{
        COLLECT,DQR
    }

    class Request{
        var request: String?= null
    }

    enum class PaymentState{
        CHOOSE_TYPE,PAYMENT_IN_PROGRESS,PAYMENT_STATUS
    }
}
