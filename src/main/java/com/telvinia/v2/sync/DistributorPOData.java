/*
 * Groups the plain data types exchanged with the distributor purchase-order endpoints in
 * DistributorPOSync: a distributor entry carrying a list of orders, each order carrying a list of
 * item lines, plus the small status body sent back for one order. The types hold no logic; fields
 * are public and read or written directly, and their names, including mixed-case ones such as
 * Email_id, are tied to the request and response bodies of those calls, so renaming one can change
 * what is sent or read.
 */
package com.telvinia.v2.sync;

import com.telvinia.snapbilling.domainsV2.PaymentTransactionDetails;

import java.util.List;

public class DistributorPOData {

    /**
     * One distributor's record for a store, as found in the result list of GetDistPOApiResponse;
     * it has only a no-argument constructor, so its fields are filled from the response rather
     * than by code here.
     */
    public static class ApiDistributorGetPO {

        public long store_id;

        public String distributor_phone;

        public String Email_id;

        public String GSTIN_number;

        public String distributor_name;

        /**
         * Each element is a full order with its own contact fields and item list.
         */
        public List<ApiPurchaseOderJson> purchase_order_json;

        public String status;

        public String type;

        public ApiDistributorGetPO() {
        }

        /**
         * One purchase order with totals held mostly as strings, so callers must parse amounts
         * themselves; only deliveryCharges, cashPaid, total_discount and totalIgstAmt are numeric.
         */
        public static class ApiPurchaseOderJson {

            public String Address;

            public String Email_id;

            public String GSTIN_number;

            public List<ApiPOItems> items;

            public String order_id;

            public String gross_value;

            public String net_amount;

            public String order_date;

            public String payment_mode;

            public String bill_type;

            public String po_no;

            public String paymentType;

            public PaymentTransactionDetails paymentTransanctionDetails;

            /**
             * Primitive, so it reads 0 when not set, while the Double fields next to it stay null.
             */
            public int deliveryCharges;

            public Double cashPaid;

            public boolean is_credit;

            public boolean is_exclusive;

            public Double total_discount;

            public String totalSgstAmt;

            public String totalCgstAmt;

            /**
             * Unlike the other tax totals, which are strings, this one is an Integer and stays
             * null when not set.
             */
            public Integer totalIgstAmt;

            public String totalCessAmt;

            /**
             * Sets the order fields from its thirteen arguments, mapping Orde_id to order_id and
             * GSTIN_nmbr to GSTIN_number; deliveryCharges, cashPaid, is_credit, is_exclusive,
             * total_discount and the four tax totals keep their defaults of 0, null or false.
             */
            public ApiPurchaseOderJson(List<ApiPOItems> items, String Orde_id, String gross_amt,
                                       String net_amnt, String order_date, String payment_mode, String bill_type, String PO_NO,
                                       String Address, String Email_id, String GSTIN_nmbr, String paymentType, PaymentTransactionDetails paymentTransanctionDetails) {
                this.order_id = Orde_id;
                this.items = items;
                this.gross_value = gross_amt;
                this.net_amount = net_amnt;
                this.order_date = order_date;
                this.payment_mode = payment_mode;
                this.bill_type = bill_type;
                this.po_no = PO_NO;
                this.paymentType = paymentType;
                this.paymentTransanctionDetails = paymentTransanctionDetails;
                this.Address = Address;
                this.Email_id = Email_id;
                this.GSTIN_number = GSTIN_nmbr;

            }

            /**
             * One line item of an order, with quantities, prices and tax figures held as strings.
             */
            public static class ApiPOItems {

                public String hsn_code;

                public String uom;

                public String sgst_tax_rate;

                public String sgst_tax_amount;

                public String cgst_tax_amount;

                public String cgst_tax_rate;

                public String igst;

                public String cess;

                public String addition_cess_tax_rate;

                public String net_amount;

                public String name;

                public String product_code;

                public String mrp;

                public String actual_purchase_price;

                public String quantity;

                public String discount;

                public String purchase_price;


                public String total;

                public String item_code;

                /**
                 * An int, unlike the other item fields; it stays 0 when not set.
                 */
                public int freeProduct;

                public String sellPrice;


                /**
                 * Maps product_name to name and tot_cost to total; uom, igst, cess,
                 * addition_cess_tax_rate, net_amount, actual_purchase_price, discount and
                 * sellPrice are not among the arguments and stay null.
                 */
                public ApiPOItems(String mrp, String quantity, String purchase_price, String product_code, String item_code, String cgst_tax_amount, String cgst_tax_rate, String hsn_code, String sgst_tax_amount, String sgst_tax_rate, String product_name, String tot_cost, int freeProduct) {
                    this.name = product_name;
                    this.mrp = mrp;
                    this.quantity = quantity;
                    this.purchase_price = purchase_price;
                    this.total = tot_cost;
                    this.product_code = product_code;
                    this.cgst_tax_amount = cgst_tax_amount;
                    this.cgst_tax_rate = cgst_tax_rate;
                    this.hsn_code = hsn_code;
                    this.sgst_tax_amount = sgst_tax_amount;
                    this.sgst_tax_rate = sgst_tax_rate;
                    this.item_code = item_code;
                    this.freeProduct = freeProduct;
                }
            }
        }
    }

    /**
     * Request body for the status update; sendDistPOStatus fills all three fields, with the same
     * store id that goes into the URL path.
     */
    public static class DistPoStatusDetails {
        public String order_id;
        public String store_id;
        public String status;
    }
}
