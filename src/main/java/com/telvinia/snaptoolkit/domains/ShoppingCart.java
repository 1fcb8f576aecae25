package com.telvinia.snaptoolkit.domains;

import androidx.collection.LongSparseArray;

import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domainsV2.Models;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One open bill. Carts 0 to 2 sell to customers at selling price; cart 3 receives stock from a
 * distributor at purchase price. Items are keyed by batch id, or by product id when the product
 * has no batch, and keep the order they were added in.
 *
 * Amounts: item prices and the int fields are in paisa, the float getters in rupees (the total
 * discount, delivery charges and wallet amount are kept in rupees). Totals, item savings and each
 * item's tax split are worked out from the items after every change and whenever a total is read,
 * so edits made to the items in place are picked up too.
 */
public class ShoppingCart implements Cloneable {

    private static final int RECEIVE_CART_ID = 3;

    private final int shoppingCartId;
    private LongSparseArray<Models.BillItem> cartItems = new LongSparseArray<>();
    private ArrayList<Long> cartItemsSortOrder = new ArrayList<>();
    // product id to the batch the user disabled for it
    private HashMap<Long, Long> disabledBatchIds = new HashMap<>();

    private Customers customer;
    private Models.DistributorInfo distributor;
    private String gender;
    private String ageRange;
    private boolean isDelivery;
    private boolean isInvoice;
    private boolean isEditBill;
    private boolean isExcludingVat;
    private boolean isAutoCash = true;
    private boolean isAutoCoupons;
    private boolean isPaymentModeOthers;
    private Long invoiceId;
    private Long editedInvoiceId;
    private Long refInvoiceIdForEdit;
    private long editedPOId;
    private Long snapOrderShoppingCartId;
    private Long stockTransferShoppingCartId;
    private String amazonShoppingCartId;
    private String distributorInvoice;
    private String fssaiNumber;
    private Date poEnteredDate;
    private String poRaisedDateITC;
    private String poOrderIdITC;

    // worked out by calculateTotals; totalCartValue is the items at MRP (at purchase price in the
    // receive cart), before item savings and the bill discount
    public int totalCartValue;
    private int totalSavings;
    private int totalTax;
    private int netValue;
    private int totalQty;

    private double totalDiscount;
    private int deliveryCharges;
    private int totalAmountBeforeEditBill;
    private int totalSavingsBeforeBillEdit;
    private int totalCouponAmountBeforeEditBill;

    public int cashPaid;
    public int totalPaid;
    public int couponsAmount;
    public double walletAmount;
    public int mellanixCouponsAmount;
    public String mellanixCouponCode;
    private LongSparseArray<Integer> coupons = new LongSparseArray<>();
    private ArrayList<Models.Payments> payments = new ArrayList<>();
    private Models.OthersTransactionDetails othersTransactionDetails = new Models.OthersTransactionDetails();
    private int paybackPoints;
    private float paybackAmount;

    public String poType;
    public String fgPONo;
    public boolean isFGPO;

    public ShoppingCart(int shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public int getShoppingCartId() {
        return shoppingCartId;
    }

    /**
     * ********* Items ************
     */

    public LongSparseArray<Models.BillItem> getCartItems() {
        return cartItems;
    }

    public List<Long> getCartItemsSortOrder() {
        return cartItemsSortOrder;
    }

    /**
     * Position in the order the items were added.
     */
    public Models.BillItem getCartItemAt(int index) {
        return cartItems.get(cartItemsSortOrder.get(index));
    }

    /**
     * Takes the batch id, or the product id for a product without batches.
     */
    public Models.BillItem getBillItemByBatchId(long batchId) {
        return cartItems.get(batchId);
    }

    public HashMap<Long, Long> getDisabledBatchIds() {
        return disabledBatchIds;
    }

    /**
     * One more unit of the product: one piece, 1000 g or ml of a loose product, or the weight a
     * weighing-scale barcode carries. A product already in the cart under the same batch gets the
     * quantity added to its line.
     */
    public void addItemToCart(Models.ProductInfo product) {
        addItem(product);
        calculateTotals();
    }

    /**
     * With fromBillItems the products' lines were already put in by setBillItemList: each is only
     * linked to its product, and a product without a line is added. Otherwise each product is
     * added as by addItemToCart.
     */
    public void addItemsToCart(List<Models.ProductInfo> products, boolean fromBillItems) {
        for (Models.ProductInfo product : products) {
            Models.BillItem billItem = cartItems.get(getKey(product));
            if (fromBillItems && billItem != null) {
                billItem.product = product;
            } else {
                addItem(product);
            }
        }
        calculateTotals();
    }

    /**
     * Replaces the cart's items with these lines, as they are: a bill being edited, a purchase
     * order being received. Lines of the same batch are joined. Every line must carry its product.
     */
    public void setBillItemList(List<Models.BillItem> billItems) {
        cartItems.clear();
        cartItemsSortOrder.clear();
        for (Models.BillItem billItem : billItems) {
            if (billItem.uom == null) {
                billItem.uom = getUom(billItem.product);
            }
            long key = getKey(billItem.product);
            Models.BillItem existing = cartItems.get(key);
            if (existing != null) {
                existing.quantity += billItem.quantity;
                existing.freeQty += billItem.freeQty;
            } else {
                putItem(key, billItem);
            }
        }
        calculateTotals();
    }

    public void editFreeProductQty(int index, int freeQty) {
        Models.BillItem billItem = getCartItemAt(index);
        billItem.freeQty = freeQty;
        billItem.isFreeQtyEdited = true;
    }

    /**
     * Empties the cart for the next bill: items, customer or distributor, discounts, payments and
     * flags. The cart keeps its id.
     */
    public void deleteCart() {
        cartItems.clear();
        cartItemsSortOrder.clear();
        disabledBatchIds.clear();
        customer = null;
        distributor = null;
        gender = ageRange = null;
        isDelivery = isInvoice = isEditBill = isExcludingVat = isAutoCoupons = isPaymentModeOthers = false;
        isAutoCash = true;
        invoiceId = editedInvoiceId = refInvoiceIdForEdit = snapOrderShoppingCartId = stockTransferShoppingCartId = null;
        editedPOId = 0;
        amazonShoppingCartId = distributorInvoice = fssaiNumber = poRaisedDateITC = poOrderIdITC = null;
        poEnteredDate = null;
        totalDiscount = 0;
        deliveryCharges = totalAmountBeforeEditBill = totalSavingsBeforeBillEdit = totalCouponAmountBeforeEditBill = 0;
        cashPaid = totalPaid = couponsAmount = mellanixCouponsAmount = paybackPoints = 0;
        walletAmount = 0;
        paybackAmount = 0;
        mellanixCouponCode = null;
        coupons = new LongSparseArray<>();
        payments.clear();
        othersTransactionDetails = new Models.OthersTransactionDetails();
        poType = fgPONo = null;
        isFGPO = false;
        calculateTotals();
    }

    private void addItem(Models.ProductInfo product) {
        long key = getKey(product);
        int unit = product.isCustomBarcode ? product.preWeight : (getUom(product) == Models.UOM.PC ? 1 : 1000);
        Models.BillItem billItem = cartItems.get(key);
        if (billItem == null) {
            billItem = newBillItem(product);
            billItem.quantity = unit;
            putItem(key, billItem);
        } else {
            billItem.quantity += unit;
        }
        if (product.isBrandDiscountApplied) {
            billItem.brandDiscount = product.brandDiscount;
            billItem.promotionId = product.promotionId;
            billItem.brandDiscountQty += unit;
        }
    }

    // A new line of one unit priced from the product: the weighing-scale unit price, else the
    // chosen batch's first sale price, else the MRP.
    private Models.BillItem newBillItem(Models.ProductInfo product) {
        Models.BillItem billItem = new Models.BillItem();
        billItem.product = product;
        billItem.name = product.name;
        billItem.uom = getUom(product);
        billItem.mrp = product.mrp;
        ProductPacks pack = getPack(product);
        int sellingPrice = product.mrp;
        if (pack != null) {
            billItem.sps = new Integer[]{product.mrp, pack.getSalePrice1(), pack.getSalePrice2(), pack.getSalePrice3()};
            if (pack.getSalePrice1() != null && pack.getSalePrice1() > 0) {
                sellingPrice = pack.getSalePrice1();
                billItem.spIndex = 1;
            }
        }
        if (product.isCustomBarcode && product.preUnitPrice > 0) {
            sellingPrice = product.preUnitPrice;
            billItem.sellingPriceEdited = sellingPrice != product.mrp;
        }
        billItem.sellingPrice = sellingPrice;
        if (product.suggestedPurchasePrice != null) {
            billItem.purchasePrice = product.suggestedPurchasePrice;
        } else if (pack != null && pack.getPurchasePrice() != null) {
            billItem.purchasePrice = pack.getPurchasePrice();
        } else {
            billItem.purchasePrice = sellingPrice;
        }
        return billItem;
    }

    // The pack of the product's batch, else its last enabled pack, else none.
    private static ProductPacks getPack(Models.ProductInfo product) {
        if (product.packs == null || product.packs.isEmpty()) {
            return null;
        }
        for (ProductPacks pack : product.packs) {
            if (pack.getBatchId() == product.batchId) {
                return pack;
            }
        }
        for (int i = product.packs.size() - 1; i >= 0; --i) {
            if (!Boolean.TRUE.equals(product.packs.get(i).getIsDisabled())) {
                return product.packs.get(i);
            }
        }
        return null;
    }

    private static Models.UOM getUom(Models.ProductInfo product) {
        return (product.uom == null || product.isPc) ? Models.UOM.PC : product.uom;
    }

    private static long getKey(Models.ProductInfo product) {
        return product.batchId == 0L ? product.productId : product.batchId;
    }

    private void putItem(long key, Models.BillItem billItem) {
        cartItems.put(key, billItem);
        cartItemsSortOrder.add(key);
    }

    /**
     * ********* Totals ************
     */

    /**
     * Items at MRP plus item savings less the bill discount, plus the tax when prices exclude it;
     * delivery charges and payments are not in it. In paisa.
     */
    public int netValue() {
        calculateTotals();
        return netValue;
    }

    public float getTotalCartValue() {
        calculateTotals();
        return totalCartValue / 100f;
    }

    /**
     * What the items save against MRP: selling below MRP, brand and product discounts (purchase
     * order discounts in the receive cart).
     */
    public float getTotalSavings() {
        calculateTotals();
        return totalSavings / 100f;
    }

    /**
     * GST (or VAT) in the net value, the sum of the items' vatAmount.
     */
    public float getTotalTaxAmount() {
        calculateTotals();
        return totalTax / 100f;
    }

    /**
     * The items' quantity, then their SGST, CGST, IGST, cess and additional cess in paisa.
     */
    public int[] getQuantityAndTaxSplit() {
        int[] sums = new int[6];
        for (int i = 0; i < cartItemsSortOrder.size(); i++) {
            Models.BillItem billItem = getCartItemAt(i);
            sums[0] += billItem.quantity;
            sums[1] += billItem.sgstAmount;
            sums[2] += billItem.cgstAmount;
            sums[3] += billItem.igstAmount;
            sums[4] += billItem.cessAmount;
            sums[5] += billItem.additionalCessAmount;
        }
        return sums;
    }

    /**
     * The bill discount, in rupees.
     */
    public float getTotalDiscount() {
        return (float) totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
        calculateTotals();
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    /**
     * Every line's total, savings and tax, then the cart's. The bill discount is shared out over
     * the lines by value before their tax is taken: out of the price when prices include tax, on
     * top of it when the cart excludes tax. A line's GST is split into CGST, SGST, IGST and cesses
     * by rate; a line without GST rates is taxed at its VAT rate.
     */
    private void calculateTotals() {
        boolean isReceiveCart = (shoppingCartId == RECEIVE_CART_ID);
        double linesTotal = 0;
        for (int i = 0; i < cartItemsSortOrder.size(); i++) {
            linesTotal += getLineTotal(getCartItemAt(i), isReceiveCart);
        }
        double discount = totalDiscount * 100;
        double gross = 0;
        double tax = 0;
        for (int i = 0; i < cartItemsSortOrder.size(); i++) {
            Models.BillItem billItem = getCartItemAt(i);
            double lineTotal = getLineTotal(billItem, isReceiveCart);
            int unitPrice = isReceiveCart ? billItem.purchasePrice : billItem.mrp;
            double lineGross = unitPrice * (billItem.quantity / ((billItem.uom == Models.UOM.PC) ? 1.0 : 1000.0));
            gross += billItem.isForceUpdateTotal ? lineTotal : lineGross;

            double taxable = (linesTotal == 0) ? lineTotal : lineTotal - discount * lineTotal / linesTotal;
            Models.TaxRates taxRates = billItem.getTaxRates();
            double rate = taxRates.getTotalRate();
            if (rate == 0) {
                rate = billItem.getVatRate();
            }
            int itemTax = (int) Math.round(isExcludingVat ? taxable * rate / 100 : taxable * rate / (100 + rate));
            billItem.vatAmount = itemTax;
            billItem.calculateAmountSplits(itemTax, taxRates);
            tax += itemTax;
        }
        totalCartValue = (int) Math.round(gross);
        totalSavings = (int) Math.round(gross - linesTotal);
        totalTax = (int) Math.round(tax);
        netValue = (int) Math.round(linesTotal - discount + (isExcludingVat ? tax : 0));
        totalQty = cartItemsSortOrder.size();
        if (isAutoCash) {
            cashPaid = Math.max(0, getDueBeforeCash());
        }
    }

    // In paisa, signed by the quantity: a forced total as entered, else the item's own total at
    // selling price (purchase price in the receive cart) less its discounts.
    private static double getLineTotal(Models.BillItem billItem, boolean isReceiveCart) {
        if (billItem.isForceUpdateTotal) {
            return billItem.itemTotal;
        }
        double lineTotal = billItem.getTotal(true, isReceiveCart) * 100;
        return billItem.quantity < 0 ? -lineTotal : lineTotal;
    }

    /**
     * ********* Payments ************
     */

    // Net value and delivery charges less what is already covered other than by cash: coupons,
    // digital, cheque, UPI, reward and other payments, wallet, payback and, for an edited bill,
    // what the bill came to before the edit.
    private int getDueBeforeCash() {
        int paid = couponsAmount + mellanixCouponsAmount + (int) Math.round(walletAmount * 100) + Math.round(paybackAmount * 100)
                + totalAmountBeforeEditBill;
        for (Models.Payments payment : payments) {
            paid += payment.getAmount();
        }
        return netValue + deliveryCharges * 100 - paid;
    }

    /**
     * Sets the cash to what is left to pay, while the cash is automatic.
     */
    public void autoSetCash() {
        calculateTotals();
    }

    public void setIsAutoCash(boolean isAutoCash) {
        this.isAutoCash = isAutoCash;
        calculateTotals();
    }

    public boolean isAutoCash() {
        return isAutoCash;
    }

    public float getCashPaid() {
        return cashPaid / 100f;
    }

    /**
     * In rupees.
     */
    public void setCashPaid(double cashPaid) {
        this.cashPaid = (int) Math.round(cashPaid * 100);
    }

    /**
     * Left to pay after the tendered amount (the cash when nothing was tendered), in paisa; below
     * zero it is the change to give back.
     */
    public int getExtraPaid() {
        calculateTotals();
        return getDueBeforeCash() - (totalPaid > 0 ? totalPaid : cashPaid);
    }

    /**
     * What stays unpaid after cash and every other payment, in paisa.
     */
    public int creditValue() {
        calculateTotals();
        return Math.max(0, getDueBeforeCash() - cashPaid);
    }

    public boolean isCredit() {
        return creditValue() > 0;
    }

    public void addDigitalPayment(Models.DigitalPayments digitalPayment) {
        if (digitalPayment != null) {
            addPayment(digitalPayment);
        }
    }

    /**
     * Card, UPI, cheque, reward point and other non-cash payments.
     */
    public void addPayment(Models.Payments payment) {
        payments.add(payment);
        calculateTotals();
    }

    public List<Models.Payments> getPayments() {
        return payments;
    }

    public float getDigitalAmount() {
        float amount = 0;
        for (Models.Payments payment : payments) {
            if (payment instanceof Models.DigitalPayments && payment.getPaymentMode() != InvoiceHelper.PaymentMode.PHONE_PE_QR) {
                amount += payment.getAmount();
            }
        }
        return amount / 100f;
    }

    public float getPhonePeQrPaymentsAmount() {
        float amount = 0;
        for (Models.Payments payment : payments) {
            if (payment.getPaymentMode() == InvoiceHelper.PaymentMode.PHONE_PE_QR) {
                amount += payment.getAmount();
            }
        }
        return amount / 100f;
    }

    public float getUpiPaymentsAmount() {
        return getPaymentsAmount(Models.UpiPayments.class);
    }

    public float getChequePaymentsAmount() {
        return getPaymentsAmount(Models.ChequePayments.class);
    }

    public float getRewardPointsPaymentsAmount() {
        return getPaymentsAmount(Models.RewardPointsPayments.class);
    }

    private float getPaymentsAmount(Class<? extends Models.Payments> paymentClass) {
        float amount = 0;
        for (Models.Payments payment : payments) {
            if (paymentClass.isInstance(payment)) {
                amount += payment.getAmount();
            }
        }
        return amount / 100f;
    }

    /**
     * Coupons by face value in rupees to their count; the coupons amount follows from them.
     */
    public void setCoupons(LongSparseArray<Integer> coupons) {
        this.coupons = coupons == null ? new LongSparseArray<Integer>() : coupons;
        long amount = 0;
        for (int i = 0; i < this.coupons.size(); i++) {
            amount += this.coupons.keyAt(i) * this.coupons.valueAt(i);
        }
        couponsAmount = (int) (amount * 100);
        calculateTotals();
    }

    public LongSparseArray<Integer> getCoupons() {
        return coupons;
    }

    public float getCouponsAmount() {
        return couponsAmount / 100f;
    }

    public void setIsAutoCoupons(boolean isAutoCoupons) {
        this.isAutoCoupons = isAutoCoupons;
    }

    public boolean isAutoCoupons() {
        return isAutoCoupons;
    }

    public void setMellanixCouponsAmount(Integer mellanixCouponsAmount) {
        this.mellanixCouponsAmount = mellanixCouponsAmount == null ? 0 : mellanixCouponsAmount;
        calculateTotals();
    }

    public float getMellanixCouponsAmount() {
        return mellanixCouponsAmount / 100f;
    }

    public int getPaybackPoints() {
        return paybackPoints;
    }

    public float getPaybackAmount() {
        return paybackAmount;
    }

    /**
     * Points redeemed and what they are worth in rupees.
     */
    public void setPayback(int paybackPoints, float paybackAmount) {
        this.paybackPoints = paybackPoints;
        this.paybackAmount = paybackAmount;
        calculateTotals();
    }

    public Models.OthersTransactionDetails getOthersTransactionDetails() {
        return othersTransactionDetails;
    }

    public boolean isPaymentModeOthers() {
        return isPaymentModeOthers;
    }

    public void setIsPaymentModeOthers(boolean isPaymentModeOthers) {
        this.isPaymentModeOthers = isPaymentModeOthers;
        othersTransactionDetails.isPaymentModeOthers = isPaymentModeOthers;
    }

    /**
     * In rupees.
     */
    public int getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(int deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
        calculateTotals();
    }

    /**
     * ********* Bill editing ************
     */

    /**
     * What the bill came to before this edit, in paisa.
     */
    public int getTotalAmountBeforeEditBill() {
        return totalAmountBeforeEditBill;
    }

    public void setTotalAmountBeforeEditBill(int totalAmountBeforeEditBill) {
        this.totalAmountBeforeEditBill = totalAmountBeforeEditBill;
        calculateTotals();
    }

    public int getTotalSavingsBeforeBillEdit() {
        return totalSavingsBeforeBillEdit;
    }

    public void setTotalSavingsBeforeBillEdit(int totalSavingsBeforeBillEdit) {
        this.totalSavingsBeforeBillEdit = totalSavingsBeforeBillEdit;
    }

    public int getTotalCouponAmountBeforeEditBill() {
        return totalCouponAmountBeforeEditBill;
    }

    public void setTotalCouponAmountBeforeEditBill(int totalCouponAmountBeforeEditBill) {
        this.totalCouponAmountBeforeEditBill = totalCouponAmountBeforeEditBill;
    }

    public boolean isEditBill() {
        return isEditBill;
    }

    public void setIsEditBill(boolean isEditBill) {
        this.isEditBill = isEditBill;
    }

    public Long getEditedInvoiceId() {
        return editedInvoiceId;
    }

    public void setEditedInvoiceId(long editedInvoiceId) {
        this.editedInvoiceId = editedInvoiceId;
    }

    public Long getRefInvoiceIdForEdit() {
        return refInvoiceIdForEdit;
    }

    public void setRefInvoiceIdForEdit(Long refInvoiceIdForEdit) {
        this.refInvoiceIdForEdit = refInvoiceIdForEdit;
    }

    public long getEditedPOId() {
        return editedPOId;
    }

    public void setEditedPOId(long editedPOId) {
        this.editedPOId = editedPOId;
    }

    /**
     * ********* Bill details ************
     */

    public Customers getCustomer() {
        return customer;
    }

    public void setCustomer(Customers customer) {
        this.customer = customer;
    }

    public Models.DistributorInfo getDistributor() {
        return distributor;
    }

    public void setDistributor(Models.DistributorInfo distributor) {
        this.distributor = distributor;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public boolean isDelivery() {
        return isDelivery;
    }

    public void setDelivery(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    public boolean isInvoice() {
        return isInvoice;
    }

    public void setInvoice(boolean isInvoice) {
        this.isInvoice = isInvoice;
    }

    public boolean isExcludingVat() {
        return isExcludingVat;
    }

    public void setExcludingVat(boolean isExcludingVat) {
        this.isExcludingVat = isExcludingVat;
        calculateTotals();
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public Long getSnapOrderShoppingCartId() {
        return snapOrderShoppingCartId;
    }

    public void setSnapOrderShoppingCartId(Long snapOrderShoppingCartId) {
        this.snapOrderShoppingCartId = snapOrderShoppingCartId;
    }

    public Long getStockTransferShoppingCartId() {
        return stockTransferShoppingCartId;
    }

    public void setStockTransferShoppingCartId(Long stockTransferShoppingCartId) {
        this.stockTransferShoppingCartId = stockTransferShoppingCartId;
    }

    public String getAmazonShoppingCartId() {
        return amazonShoppingCartId;
    }

    public void setAmazonShoppingCartId(String amazonShoppingCartId) {
        this.amazonShoppingCartId = amazonShoppingCartId;
    }

    /**
     * The distributor's invoice number for the stock received.
     */
    public String getReceiveInvoiceNumber() {
        return distributorInvoice;
    }

    public void setDistributorInvoice(String distributorInvoice) {
        this.distributorInvoice = distributorInvoice;
    }

    public String getFssaiNumber() {
        return fssaiNumber;
    }

    public void setFssaiNumber(String fssaiNumber) {
        this.fssaiNumber = fssaiNumber;
    }

    public Date getPoEnteredDate() {
        return poEnteredDate;
    }

    public void setPoEnteredDate(Date poEnteredDate) {
        this.poEnteredDate = poEnteredDate;
    }

    public String getPoRaisedDateITC() {
        return poRaisedDateITC;
    }

    public void setPoRaisedDateITC(String poRaisedDateITC) {
        this.poRaisedDateITC = poRaisedDateITC;
    }

    public String getPoOrderIdITC() {
        return poOrderIdITC;
    }

    public void setPoOrderIdITC(String poOrderIdITC) {
        this.poOrderIdITC = poOrderIdITC;
    }

    /**
     * A copy that keeps its own item list, order and payments, so emptying this cart for the
     * next bill leaves it whole. The items themselves are shared.
     */
    @Override
    public ShoppingCart clone() {
        try {
            ShoppingCart copy = (ShoppingCart) super.clone();
            copy.cartItems = cartItems.clone();
            copy.cartItemsSortOrder = new ArrayList<>(cartItemsSortOrder);
            copy.disabledBatchIds = new HashMap<>(disabledBatchIds);
            copy.payments = new ArrayList<>(payments);
            copy.coupons = coupons.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            throw new AssertionError();
        }
    }
}
