package com.telvinia.snaptoolkit.domains;

import static org.junit.Assert.assertEquals;

import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domainsV2.Models;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    private static Models.ProductInfo product(long productId, Models.UOM uom, int mrp, double cgstRate, double sgstRate) {
        Models.ProductInfo product = new Models.ProductInfo();
        product.productId = productId;
        product.name = "product " + productId;
        product.uom = uom;
        product.isPc = uom == Models.UOM.PC;
        product.mrp = mrp;
        product.taxRates.cgstRate = cgstRate;
        product.taxRates.sgstRate = sgstRate;
        return product;
    }

    private static ProductPacks pack(long batchId, int mrp, int salePrice) {
        ProductPacks pack = new ProductPacks();
        pack.setBatchId(batchId);
        pack.setMrp(mrp);
        pack.setSalePrice1(salePrice);
        return pack;
    }

    /**
     * 750 g of rice at Rs 60/kg from a scale barcode (GST 5%), two soaps from the chosen batch at
     * Rs 45 against MRP Rs 50 (GST 18%), a Rs 10 biscuit with a Rs 1 brand discount (GST 12%), and
     * Rs 10 off the bill.
     */
    @Test
    public void saleCartTotalsAndTaxSplit() {
        ShoppingCart cart = new ShoppingCart(0);

        Models.ProductInfo rice = product(1, Models.UOM.KG, 6000, 2.5, 2.5);
        rice.populatePreMeasuredParams(750, 6000, -1);
        cart.addItemToCart(rice);

        Models.ProductInfo soap = product(2, Models.UOM.PC, 5000, 9, 9);
        soap.packs = Arrays.asList(pack(21, 4800, 4800), pack(22, 5000, 4500));
        soap.batchId = 22;
        cart.addItemToCart(soap);
        cart.addItemToCart(soap);

        Models.ProductInfo biscuit = product(3, Models.UOM.PC, 1000, 6, 6);
        biscuit.isBrandDiscountApplied = true;
        biscuit.brandDiscount = 100;
        biscuit.promotionId = 7L;
        cart.addItemToCart(biscuit);

        cart.setTotalDiscount(10);

        assertEquals(3, cart.getCartItems().size());
        assertEquals(750, cart.getBillItemByBatchId(1).quantity);
        assertEquals(2, cart.getBillItemByBatchId(22).quantity);
        assertEquals(4500, cart.getBillItemByBatchId(22).sellingPrice);

        assertEquals(155.0f, cart.getTotalCartValue(), 0.001f);
        assertEquals(11.0f, cart.getTotalSavings(), 0.001f);
        assertEquals(10.0f, cart.getTotalDiscount(), 0.001f);
        assertEquals(13400, cart.netValue());

        // Tax is inside the prices, on each line's share of the discounted bill.
        Models.BillItem rices = cart.getBillItemByBatchId(1);
        Models.BillItem soaps = cart.getBillItemByBatchId(22);
        Models.BillItem biscuits = cart.getBillItemByBatchId(3);
        assertEquals(199, rices.vatAmount);
        assertEquals(99, rices.cgstAmount);
        assertEquals(99, rices.sgstAmount);
        assertEquals(1278, soaps.vatAmount);
        assertEquals(639, soaps.cgstAmount);
        assertEquals(639, soaps.sgstAmount);
        assertEquals(90, biscuits.vatAmount);
        assertEquals(45, biscuits.cgstAmount);
        assertEquals(15.67f, cart.getTotalTaxAmount(), 0.001f);

        // Cash follows the net until the customer is put on credit.
        assertEquals(134.0f, cart.getCashPaid(), 0.001f);
        cart.setIsAutoCash(false);
        cart.setCashPaid(100);
        assertEquals(3400, cart.creditValue());
    }

    /**
     * The distributor cart prices at purchase price; prices that exclude tax get it added on top.
     */
    @Test
    public void receiveCartAddsTaxWhenPricesExcludeIt() {
        ShoppingCart cart = new ShoppingCart(3);
        Models.ProductInfo oil = product(5, Models.UOM.PC, 20000, 2.5, 2.5);
        oil.suggestedPurchasePrice = 15000;
        cart.addItemToCart(oil);
        cart.addItemToCart(oil);
        cart.setExcludingVat(true);

        assertEquals(300.0f, cart.getTotalCartValue(), 0.001f);
        assertEquals(31500, cart.netValue());
        assertEquals(750, cart.getBillItemByBatchId(5).cgstAmount);
    }
}
