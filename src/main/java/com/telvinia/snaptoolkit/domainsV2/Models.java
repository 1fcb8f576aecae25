/*
 * Plain data holders for billing and purchasing: payment records, bill line items, product
 * details, distributor contacts, tax rates, shift-report rows and notifications, all nested as
 * static classes. Payments is the base of a small hierarchy whose subclasses fix or accept a
 * payment mode in their constructors and override only the descriptive getters that apply to them;
 * the base getters return null. BillItem resolves its VAT rate, HSN code and tax rates by falling
 * back from edited values to its own values and then to the attached ProductInfo. Quantities in G
 * or ML are kept as plain numbers of grams or millilitres, and UOM supplies the conversions that
 * BillItem and ProductInfo rely on. Money is held as ints, and several calculations divide by
 * 100.0 when a flag asks for it.
 */
package com.telvinia.snaptoolkit.domainsV2;

import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.gdb.dao.DistributorBranches;
import com.telvinia.snaptoolkit.utils.SkuUnitType;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class Models {

    /**
     * ********* Invoice Payment Details ************
     */

    public static class InvoicePaymentAmounts {
        /**
         * Per-mode totals for one invoice, all ints starting at zero, so a mode that was never
         * used reads as 0 without a null check.
         */
        public int totChequePayment = 0;
        public int totCashPayment = 0;
        public int totDigitalPayment = 0;
        public int totSodexoPayment = 0;
        public int totPaybackPayment = 0;
        public int totWalletPayment = 0;
        public int totalRewardPointPayment = 0;
        public int tenderedAmount = 0;
        public int totOthersPayment = 0;
        public int totCardPayment = 0;
    }

    /**
     * One payment against an invoice. amount is what was paid and accountedAmount how much of it
     * has been applied so far; the gap between them is the remaining amount.
     */
    public static class Payments {
        public InvoiceHelper.PaymentMode paymentMode;
        public int amount = 0;
        public int accountedAmount = 0;

        // Customer ledger id and amount paid against that customer's credit
        public long custLedgerId =0;
        public int custLedgerAmt =0;

        /**
         * Only mode and amount are needed; accountedAmount and the ledger fields start at zero, so
         * a new payment is wholly unapplied.
         */
        public Payments(InvoiceHelper.PaymentMode paymentMode, int amount) {
            this.paymentMode = paymentMode;
            this.amount = amount;
        }

        public InvoiceHelper.PaymentMode getPaymentMode() {
            return paymentMode;
        }

        public int getAmount() {
            return amount;
        }

        public String getCardType() { return null; }

        public String getTransactionType() { return null; }

        public String getTransactionDesc() { return null; }

        public String getCardNumber() { return null; }

        public String getBankName() { return null; }

        public String getTransactionID() { return null; }

        /**
         * Unapplied part of the payment: amount 500 with 200 accounted gives 300. Nothing clamps
         * the result, so accounting more than amount gives a negative number.
         */
        public int getRemainingAmount() { return ( amount - accountedAmount ); }

        public int getAccountedAmount() { return accountedAmount; }

        public void setAccountedAmount(int accountedAmount) { this.accountedAmount = accountedAmount; }

        /**
         * True only for a positive amount not yet fully accounted; a zero or negative amount
         * reports nothing remaining even when getRemainingAmount is nonzero.
         */
        public boolean isRemainingAmount() { return ( amount > 0 && accountedAmount < amount ); }

        public long getCustLedgerId() { return custLedgerId; }
        public void setCustLedgerId(long custLedgerId) { this.custLedgerId = custLedgerId; }

        public int getCustLedgerAmt() { return custLedgerAmt; }

        public void setCustLedgerAmt(int custLedgerAmt) { this.custLedgerAmt = custLedgerAmt; }
    }

    /**
     * Fixes the mode to CASH and adds no details, so all descriptive getters return null.
     */
    public static class CashPayments extends Payments {
        public CashPayments(int amount) {
            super(InvoiceHelper.PaymentMode.CASH, amount);
        }
    }

    /**
     * Recorded under the COUPONS mode rather than a mode of its own.
     */
    public static class SodexoPayments extends Payments {
        public SodexoPayments(int amount) {
            super(InvoiceHelper.PaymentMode.COUPONS, amount);
        }
    }

    /**
     * Unlike the other subclasses, the caller picks the mode, so this class can record any mode
     * that carries a transaction ID, card number and card type. Transaction type, description and
     * bank name stay null from the base class.
     */
    public static class DigitalPayments extends Payments {
        public String transactionID = null;
        public String cardNumber = null;
        public String cardType = null;

        public DigitalPayments(InvoiceHelper.PaymentMode paymentMode, String transactionID, int amount, String cardNumber, String cardType) {
            super(paymentMode, amount);
            this.transactionID = transactionID;
            this.cardNumber = cardNumber;
            this.cardType = cardType;
        }

        @Override
        public String getCardType() { return cardType; }

        @Override
        public String getTransactionID() { return transactionID; }

        @Override
        public String getCardNumber() { return cardNumber; }
    }

    /**
     * Recorded under the DIGITAL mode. The constructor stores the app name as the transaction type
     * and the receiver info as the description, so getTransactionType returns the app name.
     */
    public static class UpiPayments extends Payments {
        public String transactionType = null;
        public String transactionDesc = null;
        public String transactionID = null;

        public UpiPayments(int amount, String upiAppName, String paymentID, String receiverInfo) {
            super(InvoiceHelper.PaymentMode.DIGITAL, amount);
            this.transactionType = upiAppName;
            this.transactionDesc = receiverInfo;
            this.transactionID = paymentID;
        }

        @Override
        public String getTransactionType() { return transactionType; }

        @Override
        public String getTransactionDesc() { return transactionDesc; }

        @Override
        public String getTransactionID() { return transactionID; }
    }

    /**
     * Recorded under the CHEQUE mode. transactionRef has no getter here, and getTransactionID
     * reports the cheque number instead.
     */
    public static class ChequePayments extends Payments {
        public String transactionType = null;
        public String bankName = null;
        public String transactionRef = null;
        public String transactionDesc = null;
        public long chequeNumber = 0;
        public int chequeStatus = 0;

        /**
         * chequeStatus is not set by the constructor and stays 0 until assigned directly.
         */
        public ChequePayments(int amount, String bankName, String transRef, long chequeNumber, String transDesc, String transType) {
            super(InvoiceHelper.PaymentMode.CHEQUE, amount);
            this.transactionType = transType;
            this.bankName = bankName;
            this.transactionRef = transRef;
            this.transactionDesc = transDesc;
            this.chequeNumber = chequeNumber;
        }

        @Override
        public String getTransactionType() { return transactionType; }

        @Override
        public String getBankName() { return bankName; }

        @Override
        public String getTransactionDesc() { return transactionDesc; }

        /**
         * Cheque number as decimal text: 123456 becomes "123456", and an unset number gives "0".
         */
        @Override
        public String getTransactionID() { return String.valueOf(chequeNumber); }

        public long getChequeNumber() { return chequeNumber; }
    }

    /**
     * Recorded under the REWARDS mode. transactionAmount starts equal to amount, but
     * setTransactionAmount changes only this field, so the two can drift apart.
     */
    public static class RewardPointsPayments extends Payments {
        public int transactionAmount;

        public RewardPointsPayments(int transactionAmount) {
            super(InvoiceHelper.PaymentMode.REWARDS, transactionAmount);
            this.transactionAmount = transactionAmount;
        }

        public int getTransactionAmount() { return transactionAmount; }

        public void setTransactionAmount(int transactionAmount) { this.transactionAmount = transactionAmount; }
    }


    /**
     * ********* General Models ************
     */

    public static class OthersTransactionDetails {
        /**
         * transactionDate defaults to the moment the object is created.
         */
        public Date transactionDate = new Date();
        public String transactionType = null;
        public String transactionBankName = null;
        public String transactionRefNo = null;
        public String transactionDesc = null;
        public boolean isPaymentModeOthers = false;

        /**
         * Resets the text fields to null and the date to now, but leaves isPaymentModeOthers
         * unchanged, so that flag must be reset separately.
         */
        public void clearOthersTransactionDetails() {
            transactionDate = new Date();
            transactionDesc = null;
            transactionType = null;
            transactionBankName = null;
            transactionRefNo = null;
        }

    }

    /**
     * The result is an untyped Object, so callers must cast it back to the type that was stored;
     * totalCount is held separately from it.
     */
    public static class Results {
        public Object result;
        public long totalCount;
    }

    public static class ProductsFts {
        /**
         * The barcode is a String here, while ProductInfo keeps it as a long.
         */
        public String barcode;
        public String name;
        public String categoryId;
    }

    /**
     * One line of a bill or purchase order. Getters fall back from edited fields (newVatRate,
     * newTaxRates) to the item's own fields and then to product. Price arithmetic divides by 1000
     * for every unit other than PC, so quantity holds pieces for PC and thousandths of a kilogram
     * or litre otherwise.
     */
    public static class BillItem {
        public int packSize = 1;
        /**
         * Signed value; the totals and savings below use its absolute value.
         */
        public int quantity;
        public int freeQty;
        public int mrp;
        public Integer[] sps;
        public int sellingPrice;
        public boolean sellingPriceEdited = false;
        public boolean purchasePriceEdited = false;
        public int spIndex;
        public Integer newCategoryId;
        public Float vatRate;
        public Float newVatRate;
        public ProductInfo product;
        public int itemDiscount = 0;
        public int vatAmount = 0;
        public String name;
        public String newProductExpDate;
        public boolean nameEdited = false;
        public int editedfreeQuantity = 0;
        public int brandDiscount = 0;
        public int brandDiscountQty = 0;
        public int purchasePrice;
        public Long promotionId = null;
        public UOM uom;
        public String hsnCode = null;
        public TaxRates taxRates = null;
        public TaxRates newTaxRates = null;
        public int cgstAmount = 0;
        public int sgstAmount = 0;
        public int igstAmount = 0;
        public int cessAmount = 0;
        public int additionalCessAmount = 0;
        public int stateCessAmount = 0;
        public int poItemDiscount = 0;
        public boolean isFreeQtyEdited;
        public boolean isStockQtyEdited;
        public int quantityBeforeBillEdit = 0;
        public double itemTotal = -1;
        public int billEditTotalStatus = 0;
        public int billEditRateStatus = 0;
        public double billItemOldTotal = 0;
        public int billItemEditedCount = 0;
        public boolean isForceUpdateTotal = false;
        public boolean isForceEditTotalAmountValid = true;
        public int actualProfit = 0;
        public int estimatedProfit = 0;
        public int qtyEditedForForceEditTotalAmount = 0;
        public int discountEditedForForceEditTotalAmount = 0;
        public int editedStockQty = 0;
        public String articleID = null;
        
        /**
         * Order of precedence: the edited rate, then this item's rate, then the product's rate,
         * and 0 when no product is attached.
         */
        public float getVatRate() {
            if( newVatRate != null ) {
                return newVatRate;
            }

            if (vatRate != null) {
                return vatRate;
            }

            if( product != null ) {
                return product.vatRate;
            }

            return 0;
        }

        /**
         * Divides the given amount among the tax components in proportion to each rate's share of
         * the combined rate. With cgst 9, sgst 9 and no cess the total is 18, so 180 gives cgst
         * 90, sgst 90 and igst 180. igstAmount is the sum of the two halves rather than its own
         * share, and each part is truncated by the int cast. stateCessAmount is not set here.
         */
        public void calculateAmountSplits(int itemNetExclusiveOfTaxTotal, TaxRates taxRates) {

            double taxRate = taxRates.getTotalRate();

            // A zero combined rate would divide by zero, so all five components are set to 0
            // instead.
            if (taxRate == 0) {
                cgstAmount = sgstAmount = igstAmount = cessAmount = additionalCessAmount = 0;
            } else {
                cgstAmount = (int) ((taxRates.cgstRate / taxRate) * itemNetExclusiveOfTaxTotal);
                sgstAmount = (int) ((taxRates.sgstRate / taxRate) * itemNetExclusiveOfTaxTotal);
                igstAmount = cgstAmount + sgstAmount;
                cessAmount = (int) ((taxRates.cessRate / taxRate) * itemNetExclusiveOfTaxTotal);
                additionalCessAmount = (int) ((taxRates.additionalCessRate / taxRate) * itemNetExclusiveOfTaxTotal);
            }
        }

        public int getSellingPrice() {

            return sellingPrice;
        }

        /**
         * The item's own code first, then the product's; null when neither exists.
         */
        public String getHsnCode() {
            if (hsnCode != null) {
                return hsnCode;
            }

            if( product != null ) {
                return product.hsnCode;
            }

            return null;
        }

        /**
         * Same fallback chain as getVatRate, ending in a fresh all-zero TaxRates, so the result is
         * never null. That default is a new object on each call, so changes made to it are not
         * kept.
         */
        public final TaxRates getTaxRates() {

            if (newTaxRates != null) {
                return newTaxRates;
            }

            if(taxRates != null) {
                return taxRates;
            }

            if( product != null ) {
                if( product.taxRates != null ) {
                    return product.taxRates;
                }
            }

            //Default when there is nothing
            return new TaxRates();
        }

        public int getFreeQty() {
            return freeQty;
        }

        public void setFreeQty(int freeQty) {
            this.freeQty = freeQty;
        }

        /**
         * For example, uom G with quantity 1500 is displayed as KG.
         */
        public UOM getDisplayUom() {
            return UOM.getDisplayUom(uom, quantity);
        }

        /**
         * Converts G and ML amounts to whole kilograms or litres, so 250 g gives 0.25; PC, KG and
         * L pass through unchanged.
         */
        public double getQuantityForPrice() {

            if (uom == UOM.G || uom == UOM.ML) {
                return quantity / 1000.0;
            }

            return quantity;
        }

        /**
         * Uses the uom argument, not the field of the same name.
         */
        public float getQuantity(UOM uom) {
            return UOM.getQuantity(uom, quantity);
        }

        /**
         * Reads product.stockQty, so product must be set before this is called.
         */
        public float getStockQuantity(UOM uom) {
            return UOM.getQuantity(uom, product.stockQty);
        }

        public float getfreeProductQuantity(UOM uom) {
            return UOM.getQuantity(uom, freeQty);
        }

        /**
         * For purchase orders the per-unit saving is poItemDiscount, divided by 1000 for non-PC
         * units; otherwise it comes from getPriceDifference. That saving is multiplied by the
         * absolute quantity in whole units, the brand discount is added, and the sum is divided by
         * 100 when inPercentage is set. PC, not a PO, mrp 100, price 90, quantity 3, no brand
         * discount: 10 × 3 = 30.
         */
        public double getItemSavings(boolean inPercentage, boolean isPO) {

            double priceDifference;

            if(isPO){
                priceDifference = poItemDiscount/((uom == UOM.PC) ? 1.0 : 1000.0);
            } else {
                priceDifference = getPriceDifference(inPercentage, isPO);
            }

            double totalPriceDifference = priceDifference * (Math.abs(quantity) / ((uom == UOM.PC) ? 1.0 : 1000.0));
            totalPriceDifference += getTotalBrandDiscount(inPercentage);

            return totalPriceDifference / (inPercentage ? 100.0 : 1.0);

        }

        /**
         * MRP minus the purchase price for purchase orders, or minus the selling price otherwise.
         */
        public double getPriceDifference(boolean inPercentage, boolean isPO) {

            if (isPO) {
                return mrp - (purchasePrice) / (inPercentage ? 100.0 : 1.0);
            }
            return mrp - (getSellingPrice()) / (inPercentage ? 100.0 : 1.0);
        }

        /**
         * Line total: the unit price times the absolute quantity, divided by 1000 for non-PC
         * units, minus the brand discount and product.discountValue / 100. PC, selling price 50,
         * quantity 4, no discounts gives 200. product must be set.
         */
        public double getTotal(boolean inPercentage, boolean isPO) {

            int spConsideration = sellingPrice;
            // Integer division, so for non-PC units only whole thousandths of the discount count:
            // 2500 / 1000 gives 2.
            int priceToConsider =  purchasePrice - poItemDiscount/ ((uom == UOM.PC) ? 1 : 1000);

            // Purchase orders use the discounted purchase price; if the discount would push it
            // negative, the plain purchase price is used instead.
            if (isPO) {
                if(priceToConsider >= 0) {   //to put a check if there is some negative value in price
                    spConsideration = priceToConsider;
                } else {
                    spConsideration = purchasePrice;
                }
            } else
            {
                spConsideration = getSellingPrice();
            }

            double itemAmount = (Math.abs(quantity) / (inPercentage ? 100.0 : 1.0)) * spConsideration;

            itemAmount = (itemAmount / ((uom == UOM.PC) ? 1.0 : 1000.0)) - getTotalBrandDiscount(inPercentage) - (product.discountValue / 100.0);

            return itemAmount;
        }

        /**
         * brandDiscount times the qualifying quantity in whole units, truncated to int, then
         * divided by 100 when the flag is set. Unit G, brandDiscount 200, brandDiscountQty 1500:
         * 200 × 1.5 = 300. A zero or negative brandDiscount gives 0.
         */
        public double getTotalBrandDiscount(boolean isPO) {
            int rewardPrice = 0;
            if (brandDiscount > 0) {
                rewardPrice = (int) (brandDiscount * ((double) brandDiscountQty / ((uom == UOM.PC) ? 1 : 1000)));
            }
            return rewardPrice / (isPO ? 100.0 : 1.0);
        }

        // Unit in which the MRP is displayed
        public UOM getMRPDisplayUom(UOM uom) {
            // Uses only the argument, not this item's fields.
            return UOM.getMRPDisplayUom(uom);
        }

        /**
         * Turns a total saving into the per-unit poItemDiscount by dividing by the absolute
         * quantity: for PC, 300 over quantity 3 gives 100. For other units the saving and the
         * quantity are both divided by 1000, which cancels out. A zero quantity gives a
         * floating-point infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
         */
        public void setItemsSavingsForPurchasePrice(double itemSavings){

           int itemSavingsValue = (int) (((itemSavings / ((uom == UOM.PC) ? 1.0 : 1000.0)) / (Math.abs(quantity) / ((uom == UOM.PC) ? 1.0 : 1000.0))));
           poItemDiscount = itemSavingsValue;

        }
    }

    /**
     * PC counts pieces, G and ML are the small units, and KG and L the large ones; the helpers
     * treat each small unit and its large unit as one family.
     */
    public enum UOM {
        PC, G, ML, KG, L;

        /**
         * Switches to the large unit once the absolute quantity reaches 1000, so 999 ML stays ML
         * and 1000 ML shows as L. The threshold is 1000 whether the input is the small or the
         * large unit.
         */
        public static UOM getDisplayUom(UOM inputUom, int quantity) {

            if (inputUom == ML || inputUom == L) {
                return Math.abs(quantity) >= 1000 ? L : ML;
            }

            if (inputUom == G || inputUom == KG) {
                return Math.abs(quantity) >= 1000 ? UOM.KG : UOM.G;
            }

            return UOM.PC;
        }

        /**
         * PC, G and ML return the stored number unchanged; KG and L divide it by 1000, so 2500
         * gives 2.5.
         */
        public static float getQuantity(UOM inputUom, int quantity) {

            if (inputUom == PC || inputUom == G || inputUom == ML) {
                return quantity;
            }
            return quantity / 1000f;
        }

        /**
         * MRP is shown per large unit or per piece, whatever the quantity.
         */
        public static UOM getMRPDisplayUom(UOM inputUom) {
            if (inputUom == ML || inputUom == L) {
                return L;
            }

            if (inputUom == G || inputUom == KG) {
                return UOM.KG;
            }
            return UOM.PC;
        }

        /**
         * Maps to SkuUnitType, with PC and any unlisted value falling to PC; a null argument makes
         * the switch throw NullPointerException.
         */
        public static SkuUnitType convertToOldUnits(UOM newUomType) {

            switch (newUomType) {
                case G:
                    return SkuUnitType.GM;

                case ML:
                    return SkuUnitType.ML;

                case KG:
                    return SkuUnitType.KG;

                case L:
                    return SkuUnitType.LTR;

                default:
                    return SkuUnitType.PC;
            }

        }

        /**
         * Reverse of convertToOldUnits. SkuUnitType values other than GM, ML, KG and LTR map to
         * PC, and a null argument throws.
         */
        public static UOM getFromOldUnits(SkuUnitType oldUomType) {

            switch (oldUomType) {

                case GM: {
                    return G;
                }

                case ML: {
                    return ML;
                }

                case KG: {
                    return KG;
                }

                case LTR: {
                    return L;
                }

                default: {
                    return PC;
                }
            }
        }
    }

    /**
     * Product as seen by billing: prices, tax, stock and its packs, each of which carries a batch
     * ID. Default prices come from the last entry of enabledPacks, while getSellingPrice() scans
     * packs from the end for one that is not disabled, so the order of those lists decides which
     * pack is used.
     */
    public static class ProductInfo implements Cloneable
    {
        public String name;
        public long productId;
        public List<ProductPacks> packs = null;
        public long alternateMrp;
        public Integer[] alternateMrps;
        public int mrp = 0;
        public int measure = 1;
        public UOM uom;
        public boolean bOnlyForBilling = false;
        public boolean bNew = false;
        public boolean isGdb = false;
        public String hsnCode;
        public Integer categoryId;
        public TaxRates taxRates = new TaxRates();
        public long barcode;
        public boolean isPc;
        public float vatRate;
        public Date expDate;
        public Date mfgdate;
        public int stockQty = 0;
        public int freeProductQty = 0;
        public int mbq = 0;
        public Integer suggestedPurchasePrice;
        public String image;
        public long batchId = 0;
        public long clearedBatchId = 0;
        public Integer rating = 0;
        public Integer lineItemRewardPoint;
        public boolean isDisabled;
        public List<ProductPacks> enabledPacks  =null;
        public int brandId;
        public boolean isCustomBarcode = false;
        public boolean isQuickAddProduct;
        public String eng_name;
        public int brandDiscount = 0;
        public Long promotionId = null;
        public boolean isBrandDiscountApplied = false;
        public int preWeight = 0;
        public int preTotalPrice = 0;
        public int preUnitPrice = 0;
        public String brandName = null;
        public String companyName = null;
        public int discountValue = 0;

        /**
         * Builds a placeholder for an unknown barcode: the barcode serves as product ID and name,
         * the unit is PC with zero VAT, zero tax rates and an empty HSN code, the category is set
         * to 93, and bNew is set.
         */
        public static ProductInfo getNewProductInfo(long barCode) {
            ProductInfo product = new ProductInfo();
            product.productId = product.barcode = barCode;
            product.name = String.valueOf( barCode );
            product.vatRate = 0;
            product.bNew = true;
            product.isPc = true;
            product.uom = UOM.PC;
            product.categoryId = 93;
            product.brandId = 0 ;
            product.hsnCode = "";
            product.taxRates = new TaxRates();
            return product;
        }

        /**
         * Sale price of the last enabled pack, or mrp when enabledPacks is null or empty.
         */
        public int getDefaultSellingPrice() {

            if (enabledPacks != null && enabledPacks.size() > 0) {
                return enabledPacks.get(enabledPacks.size()-1).getSalePrice1();
            }

            return mrp;
        }

        /**
         * Purchase price of the last enabled pack; when there is no enabled pack or its price is
         * null, falls back to getDefaultSellingPrice.
         */
        public int getDefaultPurchasePrice()
        {
            Integer defaultPurchasePrice = null;

            if (enabledPacks != null && enabledPacks.size() > 0) {
                defaultPurchasePrice = enabledPacks.get(enabledPacks.size()-1).getPurchasePrice();
            }

            if( defaultPurchasePrice == null ) {
                defaultPurchasePrice = getDefaultSellingPrice();
            }

            return defaultPurchasePrice != null ? defaultPurchasePrice : 0;
        }

        /**
         * Returns {mrp, sale price} of the last pack not disabled, scanning from the end; with no
         * such pack, {mrp, mrp} from this product.
         */
        public int[] getSellingPrice() {

            if (packs != null) {
                for (int i = packs.size() - 1; i >= 0; --i) {
                    if (!packs.get(i).getIsDisabled()) {
                        return new int[]{packs.get(i).getMrp(), packs.get(i).getSalePrice1()};
                    }
                }
            }

            return new int[]{mrp, mrp};
        }

        public int getSellingPrice(long billID) {

            // get selling price of the pack with the given batch id
            if (packs != null) {
                // Scanning from the end means a later pack wins over an earlier one with the same
                // batch ID; 0 is returned when packs is null or nothing matches.
                for (int i = packs.size() - 1; i >= 0; --i) {
                    if (packs.get(i).getBatchId() == billID) {
                        return packs.get(i).getSalePrice1();
                    }
                }
            }
            return 0;
        }

        /**
         * Stores values read from a pre-measured barcode and sets isCustomBarcode. A non-positive
         * weight becomes one unit (1 for PC, 1000 otherwise). When totalPrice is not -1 the unit
         * price is recomputed from it: unit G, weight 500, total 6000 gives 6000 / 0.5 = 12000;
         * otherwise the given unitPrice is kept.
         */
        public void populatePreMeasuredParams(int weight , int unitPrice , int totalPrice) {

            isCustomBarcode = true;
            this.preWeight = (weight <= 0)? ((uom == UOM.PC) ? 1 : 1000) : weight;
            preUnitPrice = unitPrice;
            preTotalPrice = totalPrice;

            if (totalPrice != -1) {
                preUnitPrice = (int) ((float) totalPrice / ((uom == UOM.PC) ? preWeight : (preWeight / 1000f)));
            }
        }

        /**
         * super.clone makes a shallow copy: lists, arrays, dates and taxRates are shared with the
         * original, so changing them through the clone changes both. The class implements
         * Cloneable, so the catch cannot run.
         */
        @Override
        public ProductInfo clone() {
            try {
                return (ProductInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError();
            }
        }

    }

    /**
     * Contact fields plus references to a local Distributors row and a global DistributorBranches
     * row; tin is a boxed Long and can be null, unlike phone.
     */
    public static class DistributorInfo {
        public String name;
        public Long tin;
        public String gstin;
        public String email;
        public long phone;
        public String landlineNumber;
        public Distributors localDistributor;
        public DistributorBranches globalDistributor;
    }

    /**
     * Component rates in percent, as toString shows. The fields are boxed Doubles, but the
     * constructor sets each to 0.0, so arithmetic on them does not hit a null unless one is later
     * set to null.
     */
    public static class TaxRates {

        public TaxRates() {
            cgstRate = sgstRate = igstRate = cessRate = additionalCessRate = 0.0;
        }

        public Double sgstRate;
        public Double cgstRate;
        public Double igstRate;
        public Double cessRate;
        public Double additionalCessRate;

        public Double getTotalRate() {
            return getTotalRate(false);
        }

        /**
         * When IGST is 0 or tobeCalculated is set, the total is CGST + SGST + both cesses;
         * otherwise it is IGST + both cesses and CGST and SGST are ignored. cgst 9, sgst 9, igst
         * 0, cess 1 gives 19, as does igst 18 with cess 1.
         */
        public Double getTotalRate(boolean tobeCalculated) {
            if (tobeCalculated || igstRate == 0.0) {
                return sgstRate + cgstRate + cessRate + additionalCessRate;
            }

            return igstRate + cessRate + additionalCessRate;
        }

        /**
         * Starts from IGST and switches to CGST + SGST only when IGST is 0 and both halves are
         * positive, so 9 and 9 give "18.0%"; a cess of 1 then gives "18.0% + 1.0%".
         */
        @Override
        public String toString() {
            String output = igstRate + "%";
            if (igstRate == 0.0 && cgstRate > 0.0 && sgstRate > 0.0) {
                output = (cgstRate + sgstRate) +"%";
            }
            if (cessRate > 0.0) {
                output += " + " + cessRate + "%";
            }
            if (additionalCessRate > 0.0) {
                if (cessRate > 0.0) {
                    output += " + " + additionalCessRate + "%";
                } else {
                    output += " + " + cessRate + "% + " + additionalCessRate + "%";
                }
            }
            return output;
        }
    }

    /**
     * Sales and balance figures for one shift, with both plural and singular biller and POS name
     * fields.
     */
    public static class ShiftReport {
        public String date;
        public String billerNames;
        public String billerName;
        public String posNames;
        public String posName;
        public String posIds;
        public String firstLogin;
        public String lastLogout;
        public float fOpeningBal;
        public float fClosingBal;
        public float fTotalSales;
        public float fCashSales;
        public float fDigitalSales;
        public float fWalletSales;
        public float fSodexoSales;
        public float fChequeSales;
        public float fCreditSales;
        public float fCreditPayment;
        public float fOtherSales;
        public float fAdvanceReceived;
        public float fReturnedItemsVal;
        public double redeemedPoints;
        public int returnedItemsCount;
        public int billsCount;

        /**
         * Flattens selected fields into a fixed-order row: date, biller names, POS names and IDs,
         * balances, bill count, total, cash, credit and Sodexo sales, returns, login times and
         * redeemed points. Digital, wallet, cheque, other, credit-payment and advance figures are
         * not included, and null strings stay null in the array.
         */
        public String[] values() {

            return new String[] {date, billerName, billerNames, posName, posNames, posIds,
                    String.valueOf(fOpeningBal),
                    String.valueOf(fClosingBal),
                    String.valueOf(billsCount),
                    String.valueOf(fTotalSales),
                    String.valueOf(fCashSales),
                    String.valueOf(fCreditSales),
                    String.valueOf(fSodexoSales),
                    String.valueOf(returnedItemsCount),
                    String.valueOf(fReturnedItemsVal),
                    firstLogin,
                    lastLogout,
                    String.valueOf(redeemedPoints)
            };
        }
    }

    /**
     * Pairs an int action code with an untyped payload; the receiver must know which payload type
     * goes with each action.
     */
    public static class Notification {
        public int action;
        public Object data;

        public Notification(int action, Object data) {
            this.action = action;
            this.data = data;
        }
    }
}
