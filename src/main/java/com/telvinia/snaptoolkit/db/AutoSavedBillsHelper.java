/*
 * Stores a shopping cart's line items in a local table so that a cart can be read back later. Rows
 * are grouped by shopping cart id. Within a cart a line is found by batch id, falling back to the
 * product id when the batch id is 0. saveBill inserts a row and updateSavedBill overwrites one
 * from a Models.BillItem. The delete methods remove one line, one cart or the whole table, and
 * getAutoSavedBills reads a cart back.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.dao.AutoSavedBills;
import com.telvinia.snaptoolkit.db.dao.AutoSavedBillsDao;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.domainsV2.Models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AutoSavedBillsHelper {

    /**
     * Set once from the session in the constructor and used by every method.
     */
    private AutoSavedBillsDao autoSavedBillsDao = null;

    public AutoSavedBillsHelper(DaoSession daoSession){
        autoSavedBillsDao = daoSession.getAutoSavedBillsDao();
    }

    /**
     * Nothing here checks for an existing row with the same cart and batch; isBillAlreadySaved
     * does that lookup. Insert failures are printed and swallowed, so the caller gets no signal.
     */
    public void saveBill(Long productId, int shoppingCartId, String name, int quantity, int mrp, int salePrice, int purchasePrice, Integer stockQty, boolean isNameEdited, int billItemEditedCount, boolean isPurchasePriceEdited, Integer masterProductId, Integer cgstAmount, Integer sgstAmount, Integer igstAmount, String hsnCode, boolean isSellingPriceEdited, Integer brandDiscount, int itemTotal, Long promotionId, String packSize, Float cgstRate, Float sgstRate, Float igstRate, Float cessRate, Double additionalCessRate, Integer cessAmount, Integer additionalCessAmount, Integer billEditRateStatus, Integer billEditTotalStatus, Integer billItemOldTotal, Double discount, int editedStockQty, int spIndex, Double brandDiscQuantity, int billEditQtyStatus, boolean isForceUpdateTotal, int billEditDiscountStatus, int editedSP1, int editedSP2, int editedSP3, int stockQtyEditFlag, long productExpDate , long editedProductExpDate , boolean isStockQtyEdited , Date updateAt, String source , int isSync , boolean isBillSynced) {
        // The leading null leaves the row id for the DAO to assign. Arguments are reordered for
        // the entity constructor: masterProductId is passed after isForceUpdateTotal, so a change
        // to either signature must keep this mapping in step.
        AutoSavedBills autoSavedBills = new AutoSavedBills(null, productId, shoppingCartId, name, quantity, mrp, salePrice, purchasePrice, stockQty, isNameEdited, billItemEditedCount, isPurchasePriceEdited, cgstAmount, sgstAmount, igstAmount, hsnCode, isSellingPriceEdited, brandDiscount, itemTotal, promotionId, packSize, cgstRate, sgstRate, igstRate, cessRate, additionalCessRate, cessAmount, additionalCessAmount, billEditRateStatus, billEditTotalStatus, billItemOldTotal, discount, editedStockQty, spIndex, brandDiscQuantity, billEditQtyStatus, isForceUpdateTotal,masterProductId,billEditDiscountStatus,editedSP1,editedSP2,editedSP3, stockQtyEditFlag, productExpDate , editedProductExpDate , isStockQtyEdited , updateAt, source , isSync,isBillSynced);
        try {
            autoSavedBillsDao.insert(autoSavedBills);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isBillAlreadySaved(Models.BillItem billItem , int shoppingCartId){
        Models.ProductInfo product = billItem.product;
        long id = product.batchId;
        // Fallback key: a product with batch id 0 and product id 57 is looked up under BatchId 57.
        if (id == 0) {
            id = product.productId;
        }
        List<AutoSavedBills> savedBillsList = autoSavedBillsDao.queryBuilder()
                .where(AutoSavedBillsDao.Properties.ShoppingCartId.eq(shoppingCartId)
                        ,AutoSavedBillsDao.Properties.BatchId.eq(id))
                .limit(1)
                .build()
                .list();
        if(savedBillsList != null && !savedBillsList.isEmpty()){
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a null item or when no row matches the cart and key. Otherwise it copies
     * the item's current values onto the first matching row.
     */
    public void updateSavedBill(Models.BillItem billItem , int shoppingCartId){
        if(billItem == null){
            return;
        }
        Models.ProductInfo product = billItem.product;
        long id = product.batchId;
        if (id == 0) {
            id = product.productId;
        }
        List<AutoSavedBills> savedBillsList = autoSavedBillsDao.queryBuilder()
                .where(AutoSavedBillsDao.Properties.ShoppingCartId.eq(shoppingCartId)
                        ,AutoSavedBillsDao.Properties.BatchId.eq(id))
                .limit(1)
                .build()
                .list();
        if(savedBillsList != null && ! savedBillsList.isEmpty()){
            AutoSavedBills savedBill = savedBillsList.get(0);

            savedBill.setName(billItem.name);
            savedBill.setHsnCode(billItem.hsnCode);

            // Writes the raw product batch id, not the fallback id used in the lookup, so a row
            // found by product id when the batch id is 0 gets BatchId 0 stored.
            savedBill.setBatchId(billItem.product.batchId);

            savedBill.setBOnlyForBilling(billItem.product.bOnlyForBilling);

            savedBill.setProductExpDate(billItem.product.expDate);

            savedBill.setEditedProductExpDate(billItem.newProductExpDate);

            // Edited tax rates take priority over the product's own rates. Each rate inside
            // newTaxRates must be non-null, since floatValue or doubleValue is called on it.
            if(billItem.newTaxRates != null){
                savedBill.setCgstRate(billItem.newTaxRates.cgstRate.floatValue());
                savedBill.setSgstRate(billItem.newTaxRates.sgstRate.floatValue());
                savedBill.setIgstRate(billItem.newTaxRates.igstRate.floatValue());
                savedBill.setCessRate(billItem.newTaxRates.cessRate.floatValue());
                savedBill.setAdditionalCessRate(billItem.newTaxRates.additionalCessRate.doubleValue());
            }else{
                // When the product has no tax rates, all five stored rates become null rather than
                // zero.
                savedBill.setCgstRate(billItem.product.taxRates == null ? null:Float.valueOf(billItem.product.taxRates.cgstRate.floatValue()));
                savedBill.setSgstRate(billItem.product.taxRates == null ? null:Float.valueOf(billItem.product.taxRates.sgstRate.floatValue()));
                savedBill.setIgstRate(billItem.product.taxRates == null ? null:Float.valueOf(billItem.product.taxRates.igstRate.floatValue()));
                savedBill.setCessRate(billItem.product.taxRates == null ? null:Float.valueOf(billItem.product.taxRates.cessRate.floatValue()));
                savedBill.setAdditionalCessRate(billItem.product.taxRates == null ? null:Double.valueOf(billItem.product.taxRates.additionalCessRate.doubleValue()));
            }

            savedBill.setCgstAmount(billItem.cgstAmount);
            savedBill.setSgstAmount(billItem.sgstAmount);
            savedBill.setIgstAmount(billItem.igstAmount);

            savedBill.setCategoryId(billItem.newCategoryId);

            savedBill.setBillEditRateStatus(billItem.billEditRateStatus);
            savedBill.setBillEditTotalStatus(billItem.billEditTotalStatus);

            savedBill.setBrandDiscount(billItem.brandDiscount);

            savedBill.setCessAmount(billItem.cessAmount);
            savedBill.setAdditionalCessAmount(billItem.additionalCessAmount);

            //flags
            savedBill.setBillItemEditedCount(billItem.billItemEditedCount);
            savedBill.setIsNameEdited(billItem.nameEdited);
            savedBill.setIsPurchasePriceEdited(billItem.purchasePriceEdited);
            savedBill.setIsSellingPriceEdited(billItem.sellingPriceEdited);
            savedBill.setBillItemOldTotal(billItem.billItemOldTotal);
            savedBill.setItemTotal(billItem.itemTotal);
            savedBill.setPromotionId(billItem.promotionId);

            savedBill.setQuantity(billItem.quantity);
            savedBill.setMrp(billItem.mrp);
            savedBill.setSalePrice(billItem.sellingPrice);
            savedBill.setPurchasePrice(billItem.purchasePrice);
            savedBill.setStockQty(billItem.product.stockQty);
            savedBill.setEditedStockQty(billItem.editedStockQty);
            savedBill.setIsStockQtyEdited(billItem.isStockQtyEdited);

            // sps maps by position: index 0 is the default MRP, and indexes 1 to 3 are the three
            // sale prices, with missing entries stored as 0. For example, an array of length 2
            // fills defaultMrp and salePrice1 and zeroes salePrice2 and salePrice3.
            savedBill.setDefaultMrp((billItem.sps != null && billItem.sps.length != 0) ? billItem.sps[0] : 0);
            savedBill.setSalePrice1((billItem.sps != null && billItem.sps.length > 1) ? billItem.sps[1] : 0);
            savedBill.setSalePrice2((billItem.sps != null && billItem.sps.length > 2) ? billItem.sps[2] : 0);
            savedBill.setSalePrice3((billItem.sps != null && billItem.sps.length > 3) ? billItem.sps[3] : 0);

            // The stored field names differ from the item fields here: the force-edit flags for
            // quantity and discount become the quantity and discount edit statuses.
            savedBill.setBillEditQtyStatus(billItem.qtyEditedForForceEditTotalAmount);
            savedBill.setBillEditDiscountStatus(billItem.discountEditedForForceEditTotalAmount);
            savedBill.setSpIndex(billItem.spIndex);
            savedBill.setPackSize(billItem.packSize);
            savedBill.setIsForceUpdateTotal(billItem.isForceUpdateTotal);
            savedBill.setBrandDiscountQty(billItem.brandDiscountQty);
            savedBill.setDiscountPP(billItem.poItemDiscount);

            // Fields not set above, such as the source and sync values given to saveBill, keep
            // their stored values.
            autoSavedBillsDao.update(savedBill);

        }

    }

    /**
     * Removes at most one row matching the cart and product id, and does nothing if none matches.
     */
    public void deleteIndividualSavedBill(int shoppingCartId , long productId){
        List<AutoSavedBills> product = autoSavedBillsDao.queryBuilder()
                .where(AutoSavedBillsDao.Properties.ShoppingCartId.eq(shoppingCartId)
                ,AutoSavedBillsDao.Properties.ProductId.eq(productId))
                .limit(1)
                .build()
                .list();
        if(product != null && !product.isEmpty()){
            autoSavedBillsDao.delete(product.get(0));}
    }

    /**
     * Matches on the given batch id directly, without the product id fallback used by the lookup
     * methods.
     */
    public void deleteIndividualSavedBillBasedOnBatchId(int shoppingCartId , long batchId){
        List<AutoSavedBills> product = autoSavedBillsDao.queryBuilder()
                .where(AutoSavedBillsDao.Properties.ShoppingCartId.eq(shoppingCartId)
                ,AutoSavedBillsDao.Properties.BatchId.eq(batchId))
                .limit(1)
                .build()
                .list();
        if(product != null && !product.isEmpty()){
            autoSavedBillsDao.delete(product.get(0));
        }
    }

    /**
     * Removes every row of the cart in one transaction.
     */
    public void deleteOldSavedBills(int shoppingCartId) {
        List<AutoSavedBills> productList = autoSavedBillsDao.queryBuilder()
                .where(AutoSavedBillsDao.Properties.ShoppingCartId.eq(shoppingCartId)
                ).list();
        if(productList != null && !productList.isEmpty()){
            autoSavedBillsDao.deleteInTx(productList);
        }
    }

    /**
     * Returns an empty list both when the cart has no rows and when the query throws, so the two
     * cases look the same to the caller.
     */
    public List<AutoSavedBills> getAutoSavedBills(int shoppingCartId)
    {
        List<AutoSavedBills> list = new ArrayList<>();
        try
        {
            list = autoSavedBillsDao.queryBuilder()
                    .where(AutoSavedBillsDao.Properties.ShoppingCartId.eq(shoppingCartId)
                    ).list();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Clears the rows of every cart, not just one.
     */
    public void deleteAutoSavedBillsTable(){
        autoSavedBillsDao.deleteAll();
    }

}
