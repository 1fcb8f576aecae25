package com.telvinia.snapbilling.domainsV2;

import com.telvinia.snaptoolkit.domainsV2.Models;

import java.util.List;
import java.util.Locale;

/**
 * A distributor's purchase order as the distributor's server sends it, waiting to be received
 * into the purchase cart. Amounts, rates and quantities stay the text the server sent (rupees);
 * the getters below read them as numbers, taking empty, "null" or unreadable text as 0.
 */
public class DistributorPOEntity {

    public String distInvoiceNumber;
    public String poNO;
    public String poType;
    public String billType;
    public String poRaisedDate;
    public boolean is_credit;
    public boolean poIsExclusive;
    public String distributorName;
    public String distributorPhone;
    public String emailID;
    public String address;
    public String gstIN;
    public String totalAmount;
    public String netAmount;
    public Double cashPaid;
    public Double total_discount;
    public int deliveryCharges;
    public String paymentMode;
    public String paymentType;
    public PaymentTransactionDetails paymentTransanctionDetails;
    public List<Items> items;

    public static class Items {
        public String productCode;
        public String item_code;
        public String name;
        public String uom;
        public String hsnCode;
        public String mrp;
        public String sellPrice;
        public String purchasePrice;
        public String orderedQty;
        public String itemTotal;
        public String poItemDiscount;
        public String cgstAmt;
        public String cgstRate;
        public String sgstAmt;
        public String sgstRate;
        public String igstRate;
        public String cessRate;
        public String addCessRate;
        public int freeProduct;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public double getItemMrp(Items item) {
        return parse(item.mrp);
    }

    public double getItemSp(Items item) {
        return parse(item.sellPrice);
    }

    public double getItemPurchasePrice(Items item) {
        return parse(item.purchasePrice);
    }

    public double getItemTotal(Items item) {
        return parse(item.itemTotal);
    }

    public double getPoItemDiscount(Items item) {
        return parse(item.poItemDiscount);
    }

    public double getItemCgstRate(Items item) {
        return parse(item.cgstRate);
    }

    public double getItemSgstRate(Items item) {
        return parse(item.sgstRate);
    }

    public double getItemCessRate(Items item) {
        return parse(item.cessRate);
    }

    public double getItemAddCessRate(Items item) {
        return parse(item.addCessRate);
    }

    /**
     * Null when the item names no unit or one this app does not know.
     */
    public Models.UOM getItemUom(Items item) {
        if (item.uom == null) {
            return null;
        }
        try {
            return Models.UOM.valueOf(item.uom.trim().toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public double getTotalCgstAmt() {
        double total = 0;
        for (Items item : items) {
            total += parse(item.cgstAmt);
        }
        return total;
    }

    public double getTotalSgstAmt() {
        double total = 0;
        for (Items item : items) {
            total += parse(item.sgstAmt);
        }
        return total;
    }

    /**
     * The order sends IGST, cess and additional cess as rates only, so these totals are worked
     * out from each item's total: on top of it for an order priced without tax, inside it
     * otherwise.
     */
    public double getTotalIgstAmt() {
        double total = 0;
        for (Items item : items) {
            total += getTaxOnItem(item, parse(item.igstRate));
        }
        return total;
    }

    public double getTotalCessAmt() {
        double total = 0;
        for (Items item : items) {
            total += getTaxOnItem(item, parse(item.cessRate));
        }
        return total;
    }

    public double getTotalAdditionalCessAmt() {
        double total = 0;
        for (Items item : items) {
            total += getTaxOnItem(item, parse(item.addCessRate));
        }
        return total;
    }

    private double getTaxOnItem(Items item, double rate) {
        double itemTotal = parse(item.itemTotal);
        return poIsExclusive ? itemTotal * rate / 100 : itemTotal * rate / (100 + rate);
    }

    private static double parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
