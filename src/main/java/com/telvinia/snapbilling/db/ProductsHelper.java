/*
 * Resolves product codes into Models.ProductInfo records by reading the store database
 * (TelviniaDB) first and the global catalogue (GlobalDB) second, and keeps a static,
 * category-keyed cache of quick-add products. One long product code carries its kind by range:
 * 10^18 and up hold a group id offset by 10^18, 100000 up to just below 10^18 are barcodes, and
 * 99999 or less are local ids, so getProductGid, getBarcode and getLdbId route most lookups.
 * Nested helpers apply brand price promotions and maintain the quick-add cache, which must be
 * initialised and not loading before most of its updaters act. Other static methods batch-load
 * inventory and packs for an invoice, suggest purchase prices, and add or remove products from the
 * store list.
 */
package com.telvinia.snapbilling.db;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscounts;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetails;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategories;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.GST;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotion;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotionProducts;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ProductsHelper {
    private static final String TAG = "[Bill/ProductsHelper]";

    /**
     * Finds a positive brand-promotion reduction for a product, searching across every code that
     * refers to the same item (its barcode and its group code) so a promotion recorded under
     * either form is found.
     */
    public static class BrandDiscountHelper {
        /**
         * Returns the reduction amount of the first promotion product whose units already sold
         * under this promotion are still below its sold-units limit and whose reduction is
         * positive; 0 when none qualifies or the query gives null or an empty list. Example: with
         * a limit of 50, sold 50 is skipped, while sold 49 with reduction 10 returns 10.
         */
        private static int getBrandDiscount(GlobalDB globalDB, TelviniaDB telviniaDB, long promotionId, List<Long> productCodes) {
            List<PricePromotionProducts> pricePromotionProductsList = globalDB.getPricePromotionProducts(productCodes, promotionId);
            if (pricePromotionProductsList != null && !pricePromotionProductsList.isEmpty()) {
                Iterator<PricePromotionProducts> iterator = pricePromotionProductsList.iterator();
                while (iterator.hasNext()) {
                    PricePromotionProducts pricePromotionProducts = iterator.next();
                    int quantitySold = telviniaDB.invoiceHelper.getDiscountedProductSales(pricePromotionProducts.getProductCode(), promotionId);
                    if (quantitySold < pricePromotionProducts.getSoldUnitsCalculation()) {
                        if (pricePromotionProducts.getReductionAmount() > 0) {
                            return pricePromotionProducts.getReductionAmount();
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Builds the code list used to match promotions, with the given code always first. A group
         * code adds the barcode of each product in that group; a barcode adds getProductCode of
         * its catalogue product, which is the group code when a positive group id exists and
         * otherwise the same barcode again. Example: barcode 123456 in group 42 gives [123456,
         * 1000000000000000042]. A local id adds nothing.
         */
        public static List<Long> getListOfProductCodes(long productCode, GlobalDB globalDB) {
            List<Long> productCodes = new ArrayList<Long>();
            productCodes.add(productCode);
            Long gid = ProductsHelper.getProductGid(productCode);
            Long barcode = ProductsHelper.getBarcode(productCode);
            if (gid != null) {
                List<Products> products = globalDB.getProductsByGroupId(gid);
                if (products != null) {
                    for (Products product : products) {
                        productCodes.add(product.getBarcode());
                    }
                }
            } else if (barcode != null) {
                Products product = globalDB.getProductByBarcode(barcode);
                if (product != null) {
                    productCodes.add(ProductsHelper.getProductCode(barcode, product.getProductGid()));
                }
            }
            return productCodes;
        }

        /**
         * Sets brandDiscount and promotionId from the first promotion active on the given date for
         * any of the product's codes that yields a positive reduction; when none does, both fields
         * keep their earlier values.
         */
        public static void setBrandDiscount(GlobalDB globalDB, TelviniaDB telviniaDB, Models.ProductInfo productInfo, Date date) {
            // A positive barcode is preferred over productId as the lookup key; if neither is
            // positive the method returns without touching the product.
            Long productCode = productInfo.barcode > 0 ? productInfo.barcode : productInfo.productId;
            if (productCode <= 0) return;
            List<Long> productCodes = getListOfProductCodes(productCode, globalDB);
            List<PricePromotion> pricePromotions = globalDB.getActivePricePromotions(productCodes, date);
            if (pricePromotions != null && !pricePromotions.isEmpty()) {
                Iterator<PricePromotion> iterator = pricePromotions.iterator();
                while (iterator.hasNext()) {
                    PricePromotion pricePromotion = iterator.next();
                    int brandDiscount = getBrandDiscount(globalDB, telviniaDB, pricePromotion.getPromotionId(), productCodes);
                    if (brandDiscount > 0) {
                        productInfo.brandDiscount = brandDiscount;
                        productInfo.promotionId = pricePromotion.getPromotionId();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Static cache mapping category id to the quick-add products shown under it, null until init
     * runs. Its static synchronized methods share the class lock, so a rebuild inside init blocks
     * them; getQuickAddProducts is not synchronized and relies on the loading flag instead.
     * Products are added only when they have a non-null categoryId and at least one pack.
     */
    public static class QuickAddProductsHelper {
        /**
         * Keyed by category id as a long; each value keeps insertion order, or name order after
         * sorting when the quick-add sort preference is on.
         */
        public static LongSparseArray<ArrayList<Models.ProductInfo>> productsByCategory;
        /**
         * Set at the start of init and cleared by getAllQuickAddProducts once the map is filled,
         * just before init sorts the lists.
         */
        public static boolean loading = false;

        /**
         * Replaces a cached entry with the same productId in place, and only when none is found
         * appends the product to its category list through the one-argument
         * quickAddProductToCache.
         */
        private static synchronized void addOrUpdateProductInCache(Models.ProductInfo productInfo) {
            boolean isExist = updateProductInCache(productInfo);
            if (!isExist) {
                QuickAddProductsHelper.quickAddProductToCache(productInfo);
            }
        }

        /**
         * Re-files a changed product: any cached entry with its productId is removed from
         * whichever list holds it, then the product is appended under its current category and
         * that list is re-sorted if sorting is on. Does nothing before init or during a rebuild.
         * Calling getQuickAddCategories here can also seed saved quick-add slots when that has not
         * happened yet.
         */
        public static synchronized void addProductToCache(Models.ProductInfo productInfo, GlobalDB globalDB, TelviniaDB telviniaDB, Context context) {
            if (loading || productsByCategory == null) {
                return;
            }
            List<ProductCategories> productCategories = ProductsHelper.getQuickAddCategories(telviniaDB, globalDB, context);

            // Removal comes first so a product whose category changed is not left in its old list;
            // only the first matching entry is removed.
            ProductsHelper.QuickAddProductsHelper.removeProductFromCache(productInfo.productId);
            ArrayList<Models.ProductInfo> productInfoList = ProductsHelper.QuickAddProductsHelper.quickAddProductToCache(productInfo, productCategories);
            if (productInfoList != null && !productInfoList.isEmpty()) {
                sortIfRequired(productInfoList);
            }
        }

        /**
         * Fills the map from every product the store database marks as quick-add, building each
         * ProductInfo through getProductInfo; products lacking a category or packs are skipped by
         * quickAddProductToCache. Runs inside init after the empty map exists.
         */
        private static synchronized void getAllQuickAddProducts(GlobalDB globalDB, TelviniaDB telviniaDB, Context context) {
            Log.d(TAG, "Cache Init:" + new Date());
            List<ProductCustomization> productCustomizations = telviniaDB.productsHelper.getAllQuickAddProducts();
            List<ProductCategories> productCategories = ProductsHelper.getQuickAddCategories(telviniaDB, globalDB, context);
            for (ProductCustomization productCustomization : productCustomizations) {
                Models.ProductInfo productInfo = ProductsHelper.getProductInfo(productCustomization.getProductCode());
                quickAddProductToCache(productInfo, productCategories);
            }
            Log.d(TAG, "Cache Initialized:" + new Date());
            loading = false;
        }

        /**
         * Returns null before init, while a rebuild is loading, and for a category with no cached
         * products.
         */
        public static ArrayList<Models.ProductInfo> getQuickAddProducts(ProductCategories productCategories) {
            return !loading && productsByCategory != null ? productsByCategory.get(productCategories.getId()) : null;
        }

        /**
         * Rebuilds only when no rebuild is running and either the cache does not exist yet or
         * force is true. A fresh map replaces the old one before filling, so a forced rebuild
         * drops all earlier entries.
         */
        public static synchronized void init(GlobalDB globalDB, TelviniaDB telviniaDB, boolean force, Context context) {
            if (!loading && (productsByCategory == null || force)) {
                loading = true;
                productsByCategory = new LongSparseArray<>();
                ProductsHelper.QuickAddProductsHelper.getAllQuickAddProducts(globalDB, telviniaDB, context);
                sortAllProducts();
            }
        }

        private static boolean isXtraCategory(Integer cateId, List<ProductCategories> productCategories) {
            boolean isExist = false;
            if (productCategories == null || cateId == null) {

                return true;
            }
            Iterator iterator = productCategories.iterator();

            while (iterator.hasNext()) {
                ProductCategories tempCategory = (ProductCategories) iterator.next();
                if (tempCategory.getId() == cateId) {
                    isExist = true;
                    break;
                }
            }

            return !isExist;
        }

        /**
         * Appends the product to its category's list, creating and storing that list on first use,
         * and returns it so the caller can sort it; returns null with no category or no packs.
         * Assumes the map exists, which both callers ensure.
         */
        private static synchronized ArrayList<Models.ProductInfo> quickAddProductToCache(Models.ProductInfo productInfo, List<ProductCategories> productCategories) {
            if (productInfo.categoryId == null) {
                return null;
            }
            // The Integer category id is widened to long to match the map's keys.
            long cateId = (long) productInfo.categoryId;
            if (productInfo.packs != null && productInfo.packs.size() > 0) {
                ArrayList<Models.ProductInfo> productInfoList = productsByCategory.get(cateId);
                boolean isNew = false;
                if (productInfoList == null) {
                    productInfoList = new ArrayList<>();
                    isNew = true;
                }
                productInfoList.add(productInfo);
                if (isNew) {
                    productsByCategory.put(cateId, productInfoList);
                }

                return productInfoList;
            } else {
                return null;
            }
        }

        /**
         * Removes the first cached entry whose productId equals the code, searching lists in map
         * order; a null code, no cache or a running rebuild make it do nothing.
         */
        public static synchronized void removeProductFromCache(Long productCode) {
            if (!loading && productsByCategory != null) {
                if (productCode == null) {
                    return;
                }
                for (int j = 0; j < productsByCategory.size(); ++j) {
                    ArrayList<Models.ProductInfo> list = productsByCategory.valueAt(j);
                    if (list != null) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Models.ProductInfo productInfo = (Models.ProductInfo) iterator.next();
                            if (productInfo.productId == productCode.longValue()) {
                                list.remove(productInfo);
                                // Returning straight after list.remove means the iterator is never
                                // advanced over the modified list.
                                return;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Removes the enabled pack with this batch id from the first cached product that holds it,
         * then stops; the product itself stays cached. A null id, no cache or a running rebuild
         * make it do nothing.
         */
        public static synchronized void removeProductFromCacheByBatchId(Long batchId) {
            if (!loading && productsByCategory != null) {
                if (batchId == null) {
                    return;
                }
                for (int j = 0; j < productsByCategory.size(); ++j) {
                    ArrayList<Models.ProductInfo> list = productsByCategory.valueAt(j);
                    if (list != null) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Models.ProductInfo productInfo = (Models.ProductInfo) iterator.next();
                            Iterator packIterator = productInfo.enabledPacks.iterator();

                            while (packIterator.hasNext()) {
                                ProductPacks productPacks = (ProductPacks) packIterator.next();
                                if (productPacks.getBatchId() == batchId.longValue()) {
                                    productInfo.enabledPacks.remove(productPacks);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Sorts every non-empty category list; called by init right after loading.
         */
        private static synchronized void sortAllProducts() {
            for (int j = 0; j < productsByCategory.size(); ++j) {
                ArrayList<Models.ProductInfo> list = productsByCategory.valueAt(j);
                if (list != null && !list.isEmpty()) {
                    sortIfRequired(list);
                }
            }
        }

        /**
         * Sorts the list in place by name, ignoring case, only when PreferenceCache.bSortQuickAdd
         * is set; otherwise insertion order stays.
         */
        private static synchronized void sortIfRequired(ArrayList<Models.ProductInfo> list) {
            if (PreferenceCache.bSortQuickAdd) {
                Collections.sort(list, new Comparator<Models.ProductInfo>() {
                    @Override
                    public int compare(Models.ProductInfo o1, Models.ProductInfo o2) {
                        // A null name on either side compares as equal, so such a pair is not
                        // reordered by this comparison.
                        return o1.name != null && o2.name != null ? o1.name.compareToIgnoreCase(o2.name) : 0;
                    }
                });
            }
        }

        /**
         * Applies a batch of quick-add flag changes in one pass: each customization whose product
         * resolves is added or updated when flagged quick-add and removed otherwise, and codes
         * that resolve to null are skipped. The outer loop ends as soon as the inner loop exhausts
         * the list.
         */
        public static synchronized void syncQuickAddProductsClient(List<ProductCustomization> productCustomizations) {
            Iterator iterator = productCustomizations.iterator();
            while (true) {
                while (iterator.hasNext()) {
                    ProductCustomization productCustomization = (ProductCustomization) iterator.next();
                    Models.ProductInfo productInfo = ProductsHelper.getProductInfo(productCustomization.getProductCode());
                    if (productInfo != null) {
                        if (productCustomization.getIsQuickAdd()) {
                            addOrUpdateProductInCache(productInfo);
                        } else {
                            removeProductFromCache(productCustomization.getProductCode());
                        }
                    }
                }

                return;
            }
        }

        /**
         * Refreshes cached copies of changed store products. Only products that resolve and are
         * flagged isQuickAddProduct are considered, and they are replaced only where already
         * cached; a product missing from the cache is not added here.
         */
        public static synchronized void syncUpdateQuickAddProductsClient(List<com.telvinia.snaptoolkit.db.dao.Products> quickAddProductsToSync) {
            Iterator iterator = quickAddProductsToSync.iterator();

            while (true) {
                Models.ProductInfo productInfo;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    com.telvinia.snaptoolkit.db.dao.Products product = (com.telvinia.snaptoolkit.db.dao.Products) iterator.next();
                    productInfo = ProductsHelper.getProductInfo(product.getProductCode().longValue());
                } while (productInfo == null || !productInfo.isQuickAddProduct);

                // The boolean result, false when the product is not cached, is ignored.
                updateProductInCache(productInfo);
            }
        }

        /**
         * Swaps the new object in at the index of the first entry with the same productId, so the
         * list keeps its order and needs no re-sort. Returns false for a null or empty list or
         * when nothing matches.
         */
        private static synchronized boolean updateProductInCache(ArrayList<Models.ProductInfo> list, Models.ProductInfo product) {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); ++i) {
                    Models.ProductInfo temp = list.get(i);
                    if (temp.productId == product.productId) {
                        list.remove(temp);
                        list.add(i, product);
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        }

        /**
         * Returns false before init or during a rebuild. Looks first in the list for the product's
         * own category, then in the list stored under key 101; categoryId must be non-null because
         * it is unboxed here.
         */
        public static synchronized boolean updateProductInCache(Models.ProductInfo product) {
            if (!loading && productsByCategory != null) {
                // fall back to the Xtra category list
                return updateProductInCache(productsByCategory.get(product.categoryId.intValue())
                        , product) ? true : updateProductInCache(productsByCategory.get(101L), product);
            } else {
                return false;
            }
        }

        /**
         * Same append-to-category step as the two-argument form, but it also returns null when the
         * cache has not been created, so it can be called before init.
         */
        private static synchronized ArrayList<Models.ProductInfo> quickAddProductToCache(Models.ProductInfo productInfo) {
            if (productInfo.categoryId == null) {
                return null;
            }
            if (productsByCategory != null) {
                long cateId = (long) productInfo.categoryId;
                if (productInfo.packs != null && productInfo.packs.size() > 0) {
                    ArrayList<Models.ProductInfo> productInfoList = productsByCategory.get(cateId);
                    boolean isNew = false;
                    if (productInfoList == null) {
                        productInfoList = new ArrayList<>();
                        isNew = true;
                    }

                    productInfoList.add(productInfo);
                    if (isNew) {
                        productsByCategory.put(cateId, productInfoList);
                    }

                    return productInfoList;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public ProductsHelper() {
    }

    /**
     * Returns the quick-add categories ordered by their saved slot numbers, possibly after the
     * one-time seeding done by initializeQuickAddCategories.
     */
    public static List<ProductCategories> getQuickAddCategories(TelviniaDB telviniaDB, GlobalDB globalDB, Context context) {
        return initializeQuickAddCategories(telviniaDB, globalDB, context);
    }

    /**
     * Adds a product to the store list, always passing true as the third argument. A group code is
     * passed as its group id with false, any other code as is with true.
     */
    public static void addProductToMystore(GlobalDB globalDB, long productCode) {
        Long gid = getProductGid(productCode);
        if (gid != null) {
            globalDB.addToMyStore(gid, false, true);
        } else {
            globalDB.addToMyStore(productCode, true, true);
        }
    }

    /**
     * Applies a category discount in two passes. The store database applies it first and returns
     * the product codes it covered; then each global product of the category in the store list is
     * turned into its product code and, if not covered and without a store product row, gets the
     * discount individually using its global MRP.
     */
    public static void applyCategoryDiscounts(TelviniaDB telviniaDB, GlobalDB globalDB, CategoryDiscounts categoryDiscounts, int margin) {
        ArrayList<Long> productList = telviniaDB.applyCategoryDiscounts(categoryDiscounts, margin);
        List<Products> productsList = globalDB.getProductsByCategoryIdInMyStore(categoryDiscounts.getCategoryId());
        if (productsList == null) {
            return;
        }
        Iterator iterator = productsList.iterator();
        while (iterator.hasNext()) {
            Products product = (Products) iterator.next();
            long pid = getProductCode(product.getBarcode(), product.getProductGid());
            // pid is autoboxed to Long, so contains compares the codes by value.
            if (!productList.contains(pid)) {
                com.telvinia.snaptoolkit.db.dao.Products storeProduct = telviniaDB.productsHelper.getProductByPId(pid);
                if (storeProduct == null) {
                    telviniaDB.applyCategoryDiscounts(categoryDiscounts, pid, product.getMrp(), margin);
                }
            }
        }
    }

    /**
     * Parses a comma-separated price list into distinct Integers in first-seen order; null or
     * empty input gives null. Entries that fail to parse become 0, so "12, 15,x,12" gives [12, 15,
     * 0].
     */
    public static Integer[] convertStringPrices(String alternateMrp) {
        if (alternateMrp != null && !alternateMrp.isEmpty()) {
            String[] mrpStrList = alternateMrp.split(",");
            List<Integer> mrpList = new ArrayList<>();
            for (int j = 0; j < mrpStrList.length; ++j) {
                String mrpString = mrpStrList[j].trim();
                int mrp = 0;
                try {
                    mrp = Integer.parseInt(mrpString);
                } catch (Exception e) {
                }
                if (!mrpList.contains(mrp)) {
                    mrpList.add(mrp);
                }
            }
            return (Integer[]) mrpList.toArray(new Integer[mrpList.size()]);
        } else {
            return null;
        }
    }

    /**
     * Loads inventory rows for all items of an invoice in two batched queries and returns them
     * keyed by each item's own product_code. productMap maps barcodes to ProductPacks and first
     * translates an item's code into its product code. Items with a positive batch_id are queried
     * by batch id, the rest by product code.
     */
    public static SimpleArrayMap getAllInventory(LocalSyncData.ApiInvoice invoice, SimpleArrayMap productMap, TelviniaDB telviniaDB) {
        List<Long> empbIds = new ArrayList<>();
        List<Long> productCodes = new ArrayList<>();
        SimpleArrayMap inventoryMap = new SimpleArrayMap();
        SimpleArrayMap productIdMap = new SimpleArrayMap();
        Iterator iterator = invoice.items.iterator();
        while (iterator.hasNext()) {
            LocalSyncData.ApiInvoice.ApiInvoiceItem item = (LocalSyncData.ApiInvoice.ApiInvoiceItem) iterator.next();
            long productCode = ProductsHelper.getProductCodeFromBarcodeMap(productMap, item.product_code);
            // Maps the resolved product code back to the invoice's code; if two items resolve to
            // one product code, the later item's code wins.
            productIdMap.put(productCode, item.product_code);
            if (item.batch_id > 0) {
                empbIds.add(item.batch_id);
            } else {
                productCodes.add(productCode);
            }
        }

        List<Inventory> inventoryListById = telviniaDB.inventoryHelper.getInventoryListById(empbIds);
        List<Inventory> inventoryList = telviniaDB.inventoryHelper.getInventoryListByProductCode(productCodes);
        Iterator inventoryIterator = inventoryListById.iterator();
        Inventory inventory;
        Long barcode;

        while (inventoryIterator.hasNext()) {
            inventory = (Inventory) inventoryIterator.next();
            barcode = (Long) productIdMap.get(inventory.getProductCode());
            if (barcode != null) {
                inventoryMap.put(barcode, inventory);
            }
        }

        // Rows found by product code are stored after those found by batch id, so for the same
        // invoice code they overwrite the batch-id result.
        inventoryIterator = inventoryList.iterator();
        while (inventoryIterator.hasNext()) {
            inventory = (Inventory) inventoryIterator.next();
            barcode = (Long) productIdMap.get(inventory.getProductCode());
            if (barcode != null) {
                inventoryMap.put(barcode, inventory);
            }
        }

        return inventoryMap;
    }

    /**
     * Loads ProductPacks for an invoice's items in two batched queries, by batch id for items with
     * a positive batch_id and by product_code otherwise, and keys them by each pack's barcode.
     * Unlike getAllInventory, item codes are not translated through a barcode map first.
     */
    public static SimpleArrayMap getAllProductPacks(LocalSyncData.ApiInvoice invoice, TelviniaDB telviniaDB) {
        List<Long> genBatchIds = new ArrayList<>();
        List<Long> productCodes = new ArrayList<>();
        SimpleArrayMap<Long, ProductPacks> productPacksMap = new SimpleArrayMap<>();
        Iterator iterator = invoice.items.iterator();

        LocalSyncData.ApiInvoice.ApiInvoiceItem item;
        while (iterator.hasNext()) {
            item = (LocalSyncData.ApiInvoice.ApiInvoiceItem) iterator.next();
            if (item.batch_id > 0) {
                genBatchIds.add(item.batch_id);
                continue;
            }
            productCodes.add(item.product_code);
        }

        List<ProductPacks> packsById = telviniaDB.packsHelper.getProductPacksListById(genBatchIds);
        List<ProductPacks> packsByBarcode = telviniaDB.packsHelper.getProductPacksListByBarcode(productCodes);

        iterator = packsById.iterator();
        ProductPacks pack;

        while (iterator.hasNext()) {
            pack = (ProductPacks) iterator.next();
            productPacksMap.put(pack.getBarcode(), pack);
        }

        // Packs found by barcode are put second, so they replace a batch-id match with the same
        // barcode; among several packs sharing a barcode, the last one returned wins.
        iterator = packsByBarcode.iterator();

        while (iterator.hasNext()) {
            pack = (ProductPacks) iterator.next();
            productPacksMap.put(pack.getBarcode(), pack);
        }

        return productPacksMap;
    }

    /**
     * Returns the code itself only in the barcode range, 100000 up to just below 10^18; local ids
     * (99999 or less, including negatives) and group codes give null.
     */
    public static Long getBarcode(long productCode) {
        if (productCode > 99999L && productCode < 1000000000000000000L) {
            return productCode;
        }
        return null;
    }

    /**
     * For a group code, returns the barcode of the first product in the group whose 160x150 image
     * can be loaded from products_large, the file being named by the lowercase hash of
     * "telvinia_product_<barcode>_160x150"; a failed load counts as no image. When no group
     * product has an image, or the code is not a group code, the input code comes back unchanged.
     */
    public static Long getBarcodeContainsProductImage(long productCode, Context context, GlobalDB globalDB) {
        if (getProductGid(productCode) != null) {
            List<Products> products = globalDB.getProductsByGroupId(getProductGid(productCode));
            String imagePath = null;
            Drawable bmp = null;
            if (products != null) {
                for (Products product : products) {
                    String pname = "telvinia_product_" + product.getBarcode() + "_160x150";
                    imagePath = "products_large/" + (SnapCommonUtils.getHash(pname).toLowerCase()) + ".jpg";
                    try {
                        bmp = SnapCommonUtils.checkProductDrawable(imagePath, context);
                    } catch (Exception e) {

                    }
                    if (bmp != null) {
                        return product.getBarcode();
                    }
                }
            }
        }
        return productCode;
    }

    /**
     * String form of getBarcode: the digits for a barcode-range code, an empty string otherwise.
     */
    public static String getBarcodeString(long productCode) {
        if (productCode > 99999L && productCode < 1000000000000000000L) {
            return String.valueOf(productCode);
        }
        return "";
    }

    /**
     * Fetches the global catalogue row for a code: the first product of the group for a group
     * code, the product with that barcode for a barcode, and null for a local id.
     */
    public static Products getGDBProduct(GlobalDB globalDB, long productCode) {
        Long gid = getProductGid(productCode);
        if (gid != null) {
            return globalDB.getFirstProductByGroupId(gid);
        }
        Long barcode = getBarcode(productCode);
        if (barcode != null) {
            return globalDB.getProductByBarcode(barcode);
        }
        return null;
    }

    /**
     * Fills productInfo from a global catalogue product, then adds store-side packs, stock and tax
     * data from TelviniaDB. Returns the given object untouched when GlobalDB is not available,
     * allocates a new one only when none was passed, and skips all copying for a null product.
     */
    public static Models.ProductInfo getGDBProductInfo(Products product, Models.ProductInfo productInfo) {
        GlobalDB globalDB = GlobalDB.getInstance(null, false);
        TelviniaDB telviniaDB = TelviniaDB.getInstance(null, false);
        if (globalDB == null) {
            return productInfo;
        }
        if (productInfo == null) {
            productInfo = new Models.ProductInfo();
        }
        if (product != null) {

            // This is computed before copyProperties runs. With no group id, it takes the global
            // product's own barcode.
            Long barcode = getProductCode(product.getBarcode(), product.getProductGid());
            // copyProperties runs before the assignments below, so uom, productId, name,
            // categoryId, mrp and taxRates set afterwards win over copied values.
            ToolkitV2.copyProperties(product, productInfo);
            try {
                // Global products always get the PC unit here; the catch only repeats that
                // assignment.
                productInfo.uom = Models.UOM.PC;
            } catch (Exception ex) {
                ex.printStackTrace();
                productInfo.uom = Models.UOM.PC;
            }
            productInfo.alternateMrps = convertStringPrices(product.getAlternateMrp());

            // The product's own VAT id is preferred and the category's VAT id is the fallback;
            // vatRate is only set when the category exists.
            Integer vatId = product.getVatId();
            if (globalDB.getCategory(product.getCategoryId()) != null) {
                if (vatId == null) {
                    vatId = globalDB.getCategory(product.getCategoryId()).getVatId();
                }
                productInfo.vatRate = globalDB.getVatRate(vatId);
            }

            // productId becomes the group code (10^18 plus the group id) for grouped products, or
            // the barcode otherwise, which is the code used for packs and inventory in the store
            // database.
            productInfo.productId = barcode;
            productInfo.packs = telviniaDB.packsHelper.getProductPacks(productInfo.productId);
            productInfo.enabledPacks = telviniaDB.packsHelper.getEnabledProductPacks(productInfo.productId);
            if (productInfo.enabledPacks != null && !productInfo.enabledPacks.isEmpty()) {
                // The last enabled pack supplies batchId, which must be set before setStockQty
                // because stock is looked up by batch id.
                productInfo.batchId = productInfo.enabledPacks.get(productInfo.enabledPacks.size() - 1).getBatchId();
            }
            // eng_name keeps the copied name before a non-empty local name replaces name.
            productInfo.eng_name = productInfo.name;

            if (product.getLocalName() != null && !product.getLocalName().isEmpty()) {
                productInfo.name = product.getLocalName();
            }

            productInfo.categoryId = product.getCategoryId();
            setStockQty(productInfo, telviniaDB);
            // mrp comes from the last pack in the list, overriding the copied catalogue MRP.
            if (productInfo.packs != null && !productInfo.packs.isEmpty()) {
                productInfo.mrp = productInfo.packs.get(productInfo.packs.size() - 1).getMrp();
            }


            productInfo.hsnCode = product.getHsnCode();
            // A missing or zero GST id falls back to the id mapped from the HSN code; when a GST
            // row is found, a new TaxRates object replaces the old one, otherwise taxRates keeps
            // whatever it held.
            Integer gstCode = product.getGstId();
            if (gstCode == null || gstCode == 0) {
                if (productInfo.hsnCode != null) {
                    gstCode = globalDB.getGSTIDByHSNCode(productInfo.hsnCode);
                }
            }
            if (gstCode != null && gstCode != 0) {
                GST gst = globalDB.getGstObjectById(gstCode);
                if (gst != null) {
                    productInfo.taxRates = new Models.TaxRates();
                    productInfo.taxRates.cgstRate = (double) gst.getCgst();
                    productInfo.taxRates.sgstRate = (double) gst.getSgst();
                    productInfo.taxRates.igstRate = (double) gst.getIgst();
                    productInfo.taxRates.cessRate = (double) gst.getCess();
                    productInfo.taxRates.additionalCessRate = (double) gst.getAdditionalCess();
                }
            }

        }

        return productInfo;
    }

    /**
     * Returns the code for the local-id range, 99999 or less (zero and negatives included), and
     * null above it.
     */
    public static Long getLdbId(long productCode) {
        if (productCode <= 99999L) {
            return productCode;
        }
        return null;
    }

    /**
     * Turns the category's stored purchase-price figure into a multiplier by dividing by 10000, so
     * a stored 2500 gives 0.25. Returns null for a null category id, a missing discount row or a
     * missing purchase price.
     */
    private static Double getMarginFromCategory(TelviniaDB telviniaDB, Integer categoryId) {
        if (categoryId == null) {
            return null;
        }
        CategoryDiscounts categoryDiscounts = telviniaDB.categoryDiscountsHelper.getDiscountsById(categoryId);
        if (categoryDiscounts != null && categoryDiscounts.getPurchasePrice() != null) {
            return (double) categoryDiscounts.getPurchasePrice() / 100.0D / 100.0D;
        } else {
            return null;
        }
    }

    /**
     * Builds the code used across the store: a positive group id becomes group id + 10^18 (group
     * 42 gives 1000000000000000042); otherwise the barcode is returned as is, null included.
     * getProductGid reverses this.
     */
    public static Long getProductCode(Long barcode, Long gid) {
        if (gid != null && gid > 0L) {
            return gid + 1000000000000000000L;
        } else {
            return barcode;
        }
    }

    /**
     * Translates a barcode to its product code through a map of ProductPacks keyed by barcode; an
     * unmapped code comes back unchanged.
     */
    public static long getProductCodeFromBarcodeMap(SimpleArrayMap productMap, long productCode) {
        ProductPacks productPacks = (ProductPacks) productMap.get(productCode);
        return productPacks != null ? productPacks.getProductCode() : productCode;
    }

    /**
     * Inverse of getProductCode for grouped products: 1000000000000000042 gives 42, and codes
     * below 10^18 give null.
     */
    public static Long getProductGid(long productCode) {
        if (productCode >= 1000000000000000000L) {
            return productCode - 1000000000000000000L;
        }
        return null;
    }

    /**
     * Resolves a code to product info, letting a group code match the first product of its group
     * in the global catalogue; barcodes and local ids are looked up without that group step.
     */
    public static Models.ProductInfo getProductInfo(long productCode) {
        if (getProductGid(productCode) != null) {
            return getProductInfo(productCode, false, true);
        } else if (getBarcode(productCode) == null && getLdbId(productCode) == null) {
            return null;
        } else {
            return getProductInfo(productCode, false, false);
        }
    }

    /**
     * Returns the given productInfo unchanged when TelviniaDB is not available. A missing or
     * unparseable uom falls back to PC.
     */
    public static Models.ProductInfo getProductInfo(com.telvinia.snaptoolkit.db.dao.Products product, Models.ProductInfo productInfo) {
        TelviniaDB telviniaDB = TelviniaDB.getInstance(null, false);
        if (telviniaDB == null) {
            return productInfo;
        }
        if (productInfo == null) {
            productInfo = new Models.ProductInfo();
        }
        ToolkitV2.copyProperties(product, productInfo);
        try {
            productInfo.uom = Models.UOM.valueOf(product.getUom().toUpperCase(Locale.ENGLISH).trim());
        } catch (Exception ex) {
            ex.printStackTrace();
            productInfo.uom = Models.UOM.PC;
        }

        productInfo.productId = product.getProductCode();
        // A code in the group range marks the record as global-catalogue data even though it was
        // read from the store database.
        productInfo.isGdb = getProductGid(product.getProductCode()) != null;
        productInfo.packs = telviniaDB.packsHelper.getProductPacks(productInfo.productId);
        productInfo.enabledPacks = telviniaDB.packsHelper.getEnabledProductPacks(productInfo.productId);
        // Missing tax rates, discount and reward points default to 0; the rates are written into
        // the taxRates object already on productInfo.
        productInfo.taxRates.sgstRate = product.getSgstRate() != null ? product.getSgstRate().doubleValue() : 0.0;
        productInfo.taxRates.cgstRate = product.getCgstRate() != null ? product.getCgstRate().doubleValue() : 0.0;
        productInfo.taxRates.igstRate = product.getIgstRate() != null ? product.getIgstRate().doubleValue() : 0.0;
        productInfo.taxRates.cessRate = product.getCessRate() != null ? product.getCessRate().doubleValue() : 0.0;
        productInfo.taxRates.additionalCessRate = product.getAdditionalCessRate() != null ? product.getAdditionalCessRate().doubleValue() : 0.0;
        productInfo.discountValue = product.getDiscountValue() != null ? product.getDiscountValue().intValue() : 0;
        productInfo.lineItemRewardPoint = product.getLineItemRewardPoint() != null ? product.getLineItemRewardPoint().intValue() : 0;
        // mrp and batchId come from the last pack and last enabled pack, and setStockQty runs
        // after batchId is set because it looks inventory up by batch id.
        if (productInfo.packs != null && !productInfo.packs.isEmpty()) {
            productInfo.mrp = productInfo.packs.get(productInfo.packs.size() - 1).getMrp();
        }
        if (productInfo.enabledPacks != null && !productInfo.enabledPacks.isEmpty()) {
            productInfo.batchId = productInfo.enabledPacks.get(productInfo.enabledPacks.size() - 1).getBatchId();

        }
        setStockQty(productInfo, telviniaDB);
        return productInfo;
    }

    /**
     * Looks the code up in the store database first; only when that finds nothing does it try the
     * global catalogue, first as a group when fetchFromGdb is true and the code is a group code,
     * then by barcode. When both miss, a fresh record comes from
     * Models.ProductInfo.getNewProductInfo. A database that is not available is skipped as a
     * source.
     */
    public static Models.ProductInfo getProductInfo(long productCode, boolean autoSave, boolean fetchFromGdb) {
        Products product;
        GlobalDB globalDB = GlobalDB.getInstance(null, false);
        TelviniaDB telviniaDB = TelviniaDB.getInstance(null, false);
        Models.ProductInfo productInfo = new Models.ProductInfo();
        product = null;
        com.telvinia.snaptoolkit.db.dao.Products storeProduct = null;
        if ((telviniaDB != null)) {
            storeProduct = telviniaDB.productsHelper.getProductByBarcodeOrProductCode(productCode);
            if (storeProduct != null) {
                productInfo = getProductInfo(storeProduct, productInfo);
            }
        }
        if (globalDB != null && storeProduct == null) {
            if (fetchFromGdb && getProductGid(productCode) != null) {
                product = globalDB.getFirstProductByGroupId(getProductGid(productCode));
            }
            if (product == null) {
                // The barcode lookup uses the raw code, including a group code whose group lookup
                // found nothing or was not attempted.
                product = globalDB.getProductByBarcode(productCode);
            }

            if (product != null) {
                productInfo = getGDBProductInfo(product,productInfo);
                productInfo.isGdb = true;
            }
        }

        if (product == null && storeProduct == null) {
            productInfo = Models.ProductInfo.getNewProductInfo(productCode);
        }

        // With autoSave, packs are reloaded through the ProductInfo overload of getProductPacks,
        // passing the inverse of the multi-POS client flag.
        if (autoSave) {
            productInfo.packs = telviniaDB.packsHelper.getProductPacks(productInfo, !PreferenceCache.bMultiPosClient);
        }

        return productInfo;
    }

    /**
     * Resolves a barcode from the store database, then the global catalogue, and returns null when
     * neither has it. With autoSave it reloads packs and enabled packs and returns null when
     * either list ends up empty.
     */
    public static Models.ProductInfo getProductInfoByBarcode(long barcode, boolean autoSave) {
        GlobalDB globalDB = GlobalDB.getInstance(null, false);
        TelviniaDB telviniaDB = TelviniaDB.getInstance(null, false);
        Models.ProductInfo productInfo = null;
        if (telviniaDB != null) {
            com.telvinia.snaptoolkit.db.dao.Products product = telviniaDB.productsHelper.getProductByBarcode(barcode);
            if (product != null) {
                productInfo = getProductInfo(product, null);
            }
        }

        if ( globalDB != null && productInfo == null) {
            Products product = globalDB.getProductByBarcode(barcode);
            if (product != null) {
                productInfo = getGDBProductInfo(product, productInfo);
                productInfo.isGdb = true;
            }
        }
        if (productInfo != null && autoSave) {
            productInfo.packs = telviniaDB.packsHelper.getProductPacks(productInfo, !PreferenceCache.bMultiPosClient);
            productInfo.enabledPacks = telviniaDB.packsHelper.getEnabledProductPacks(productInfo.productId);

            if ((productInfo.packs == null || productInfo.packs.size() == 0) || (productInfo.enabledPacks == null || productInfo.enabledPacks.size() == 0)) {
                productInfo = null;
            }
        }

        return productInfo;
    }

    /**
     * Same routing as getProductInfo(long): group codes may match a global group, other codes are
     * looked up directly, and autoSave is passed as false.
     */
    public static Models.ProductInfo getProductInfoForAutoSave(long productCode) {
        if (getProductGid(productCode) != null) {
            return getProductInfo(productCode, false, true);
        } else if (getBarcode(productCode) == null && getLdbId(productCode) == null) {
            return null;
        } else {
            return getProductInfo(productCode, false, false);
        }
    }

    /**
     * Estimates a cost price by walking the product's purchase order details in the order the
     * helper returns them, subtracting each received quantity from current stock until the running
     * total reaches zero or below, and returning that order's purchase price. Example: stock 10
     * with receipts of 4 then 7 gives 6, then -1, so the second order's price is used. Returns
     * null when stock is zero or less, no orders exist, or receipts never cover the stock.
     */
    private static Integer getPurchasePriceFromInventory(TelviniaDB telviniaDB, long pid) {
        Inventory inventory = telviniaDB.inventoryHelper.getInventoryByPId(pid);
        if (inventory != null && inventory.getQuantity() > 0) {
            int userQuantity = inventory.getQuantity();
            List<PurchaseOrderDetails> orderDetailsList = telviniaDB.distributorHelper.getPurchaseOrderDetailsByProductCode(pid, null);
            if (orderDetailsList != null) {
                Iterator iterator = orderDetailsList.iterator();
                while (iterator.hasNext()) {
                    PurchaseOrderDetails orderDetails = (PurchaseOrderDetails) iterator.next();
                    userQuantity -= orderDetails.getReceivedQuantity();
                    if (userQuantity <= 0) {
                        return orderDetails.getPurchasePrice();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a billing-only item for a negative code with the given name and price; zero or
     * positive codes return null.
     */
    public static Models.ProductInfo getQuickAddProductInfo(long productCode, String productName, int price, Models.UOM uom) {
        if (productCode >= 0) {
            return null;
        }
        Models.ProductInfo productInfo = Models.ProductInfo.getNewProductInfo(productCode);
        productInfo.name = productName;
        productInfo.mrp = price;
        productInfo.bOnlyForBilling = true;
        productInfo.batchId = productInfo.productId;
        return productInfo;
    }

    /**
     * Returns a light search record with barcode, name and category id as strings, preferring the
     * store database row over the global one; null when neither has the barcode.
     */
    public static Models.ProductsFts getShortProductInfoByBarcode(long barcode) {
        Models.ProductsFts productInfo = null;
        GlobalDB globalDB = GlobalDB.getInstance(null, false);
        TelviniaDB telviniaDB = TelviniaDB.getInstance(null, false);
        if (telviniaDB != null) {
            com.telvinia.snaptoolkit.db.dao.Products product = telviniaDB.productsHelper.getProductByBarcode(barcode);
            if (product != null) {
                productInfo = new Models.ProductsFts();
                productInfo.barcode = String.valueOf(product.getBarcode());
                productInfo.name = product.getName();
                productInfo.categoryId = String.valueOf(product.getCategoryId());
            }
        }
        if (globalDB != null && productInfo == null) {
            Products gdbProduct = globalDB.getProductByBarcode(barcode);
            if (gdbProduct != null) {
                productInfo = new Models.ProductsFts();
                productInfo.barcode = String.valueOf(gdbProduct.getBarcode());
                productInfo.name = gdbProduct.getName();
                productInfo.categoryId = String.valueOf(gdbProduct.getCategoryId());
            }
        }
        return productInfo;
    }

    /**
     * Suggests a purchase price in priority order: a barcode belonging to a global group is first
     * turned into its group code; then inventory history via getPurchasePriceFromInventory; then
     * the purchase price on the default-size pack; then selling price times the category
     * multiplier, truncated toward zero, so 199 × 0.25 = 49.75 gives 49. Returns null when no
     * source yields a value.
     */
    public static Integer getSuggestedPurchasePrice(TelviniaDB telviniaDB, GlobalDB globalDB, long variantId, int sellingPrice, Integer categoryId) {
        Integer purchasePrice = null;
        if (getBarcode(variantId) != null) {
            Products product = globalDB.getProductByBarcode(variantId);
            if (product != null && product.getProductGid() != null) {
                // Same offset as getProductCode, so inventory and packs are queried under the
                // group code the store uses.
                variantId = product.getProductGid() + 1000000000000000000L;
            }
        }
        purchasePrice = getPurchasePriceFromInventory(telviniaDB, variantId);
        if (purchasePrice != null) {
            return purchasePrice;
        }

        ProductPacks productPacks = telviniaDB.packsHelper.getProductPack(variantId, ToolkitV2.DEFAULT_PACK_SIZE);
        if (productPacks != null && productPacks.getPurchasePrice() != null) {
            return productPacks.getPurchasePrice();
        } else {
            Double margin = getMarginFromCategory(telviniaDB, categoryId);
            if (margin != null) {
                purchasePrice = (int) (sellingPrice * margin);
            }
        }
        return purchasePrice;
    }

    /**
     * Takes the pack from a preloaded map keyed by variant id instead of querying, and skips
     * inventory history. The category fallback here subtracts the multiplied share from the
     * selling price: 200 with 0.25 gives 200 − 50 = 150. Non-positive ids return null.
     */
    public static  Integer getSuggestedPurchasePrice(TelviniaDB telviniaDB, SimpleArrayMap productMap, long variantId, int sellingPrice, Integer categoryId) {
        if (variantId <= 0) return null;

        ProductPacks productPacks = (ProductPacks) productMap.get(variantId);
        if (productPacks != null && productPacks.getPurchasePrice() != null) {
            return productPacks.getPurchasePrice();
        } else {
            Double margin = getMarginFromCategory(telviniaDB, categoryId);
            if (margin != null) {
                return (int) (sellingPrice - margin*sellingPrice);
            }
        }
        return null;
    }

    /**
     * Returns the quick-add categories in slot order from the saved "qa_slot_<n>" settings. While
     * a shared preference flag is unset, it first saves a slot for each category of the chosen
     * vertical, or of the default quick-add set when no vertical is chosen and no slots are saved,
     * then sets the flag so the seeding is not repeated. Saved settings are read before seeding,
     * so slots written by the seeding step appear from the next call.
     */
    private static List<ProductCategories> initializeQuickAddCategories(TelviniaDB telviniaDB, GlobalDB globalDB, Context context) {
        List<ProductCategories> productCategories = new ArrayList<>();
        List<QuickAddCategories> quickAddCategories = telviniaDB.quickAddCategoriesHelper.getQuickAddSettingsDetailLists();
        List<ProductCategories> verticalProductCategoryList;
        int j;
        if (!SnapSharedUtils.getVerticalQuickAddStatus(context)) {
            verticalProductCategoryList = new ArrayList<>();
            String vertical = SnapSharedUtils.getVerticalQuickAdds(context);
            // A chosen vertical writes its categories even when slots already exist, with slot
            // keys numbered from 0 in the vertical's list order.
            if (vertical != null) {
                verticalProductCategoryList = globalDB.getVerticalsQuickAddCategories(false, vertical);
            } else if (quickAddCategories == null || quickAddCategories.isEmpty()) {
                verticalProductCategoryList = globalDB.getQuickAddCategories(false);
            }
            if (verticalProductCategoryList != null && !verticalProductCategoryList.isEmpty()) {
                for (j = 0; j < verticalProductCategoryList.size(); ++j) {
                    String key = "qa_slot_" + j;
                    telviniaDB.quickAddCategoriesHelper.saveQuickAddSettingsDetails(key, String.valueOf(verticalProductCategoryList.get(j).getId()), new Date(),
                            new Date(),false, String.valueOf(PreferenceCache.posId));
                }
            }
            SnapSharedUtils.setVerticalQuickAddStatus(context, true);
        }
        List<ProductCategories> finalList = new ArrayList<>();
        if (quickAddCategories != null && !quickAddCategories.isEmpty()) {
            Iterator iterator = quickAddCategories.iterator();
            while (iterator.hasNext()) {
                QuickAddCategories quickAddCategory = (QuickAddCategories) iterator.next();
                // "qa_slot_3" splits into qa, slot and 3, so the third part is the slot index.
                String number[] = quickAddCategory.getKey().split("_");
                if(number.length > 0 ) {
                    int key = Integer.parseInt(number[2]);
                    // The value is a category id, parsed as a long and looked up in the global
                    // catalogue.
                    long valueHere = Long.parseLong(quickAddCategory.getValue());
                    ProductCategories categories = globalDB.getCategory(valueHere);
                    if (categories != null) {
                        // add(index, …) shifts later entries, and an index beyond the current size
                        // is placed at the end, so slots should arrive in ascending order from 0.
                        // A slot whose category is missing and whose value is not "0" adds
                        // nothing, which moves every later slot down one place.
                        finalList.add(Math.min(key, finalList.size()), categories);
                    }
                    else{
                        // A stored value of "0" keeps its slot as an empty ProductCategories
                        // placeholder, so later slots stay in position.
                        if( quickAddCategory.getValue().equalsIgnoreCase("0"))
                            finalList.add(Math.min(key, finalList.size()),new ProductCategories());
                    }

                }

            }
        }
        productCategories.addAll(finalList);
        return productCategories;
    }

    /**
     * True only when the store database has a row for this code and it is flagged deleted; a code
     * with no row gives false.
     */
    public static boolean isProductDeletedFromMyStore(TelviniaDB telviniaDB, long productCode) {
        com.telvinia.snaptoolkit.db.dao.Products product = telviniaDB.productsHelper.getProductByPId(productCode);
        return product != null && product.getIsDeleted();
    }

    /**
     * Mirror of addProductToMystore: a group code is passed as its group id with false, any other
     * code as is with true.
     */
    public static void removeProductFromMyStore(GlobalDB globalDB, long productCode) {
        Long gid = getProductGid(productCode);
        if (gid != null) {
            globalDB.removeFromMyStore(gid, false);
        } else {
            globalDB.removeFromMyStore(productCode, true);
        }
    }

    /**
     * Fills a missing barcode (0 or less) from a positive productId: a group code takes the first
     * group product's barcode, a barcode-range code is copied, and a local id leaves it unset.
     */
    public static void setBarcode(GlobalDB globalDB, Models.ProductInfo prod) {
        if (prod.barcode <= 0 && prod.productId > 0) {
            Long gid = getProductGid(prod.productId);
            Long barcode = getBarcode(prod.productId);
            if (gid != null) {
                Products products = globalDB.getFirstProductByGroupId(gid);
                if (products != null) {
                    prod.barcode = products.getBarcode();
                }
            } else if (barcode != null) {
                prod.barcode = barcode;
            }
        }
    }

    /**
     * Applies brand promotions active at the current time, using the shared database instances.
     */
    public static void setBrandDiscount(Models.ProductInfo productInfo) {
        BrandDiscountHelper.setBrandDiscount(GlobalDB.getInstance(null, false), TelviniaDB.getInstance(null, false),
                productInfo, new Date());
    }

    /**
     * Copies stock quantity and minimum base quantity from the inventory row of the product's
     * current batchId, so batchId must already be set; with no row both fields keep their values,
     * and a missing minimum becomes 0.
     */
    private static void setStockQty(Models.ProductInfo product, TelviniaDB telviniaDB) {
        Inventory inventory = telviniaDB.inventoryHelper.getInventoryByBatchId(product.batchId);
        if (inventory != null) {
            product.stockQty = inventory.getQuantity();
            product.mbq = inventory.getMinimumBaseQuantity() != null ? inventory.getMinimumBaseQuantity().intValue() : 0;
        }
    }

    /**
     * Fills suggestedPurchasePrice from, in order, inventory history, the first pack's purchase
     * price, then mrp times the category multiplier, truncated. A non-positive productId, or no
     * source applying, leaves the field unchanged. This takes the first pack, whereas mrp and
     * batchId elsewhere come from the last.
     */
    public static void setSuggestedPurchasePrice(TelviniaDB telviniaDB, Models.ProductInfo productInfo) {
        if (productInfo.productId <= 0) {
            return;
        }
        Integer costPrice = null;
        costPrice = getPurchasePriceFromInventory(telviniaDB, productInfo.productId);
        if (costPrice != null) {
            productInfo.suggestedPurchasePrice = costPrice;
            return;
        }
        if (productInfo.packs != null && !productInfo.packs.isEmpty() && productInfo.packs.get(0).getPurchasePrice() != null) {
            productInfo.suggestedPurchasePrice = productInfo.packs.get(0).getPurchasePrice();
        } else {
            Double margin = getMarginFromCategory(telviniaDB, productInfo.categoryId);
            if (margin != null) {
                productInfo.suggestedPurchasePrice = (int) (productInfo.mrp * margin);
            }
        }
    }

    /**
     * Toggles a product's visibility from a selectable view: the new visibility is the opposite of
     * the view's current selection, it is saved under the group id or, without one, the SKU code,
     * and then the view's selection is flipped to match.
     */
    public static void updateProductCustomization(TelviniaDB telviniaDB, InventoryDetails inventoryDetails, View view) {
        inventoryDetails.setVisibility(!view.isSelected());
        Long productCode = inventoryDetails.getProductGid() != null ?
                inventoryDetails.getProductGid() : inventoryDetails.getProductSkuCode();

        telviniaDB.productsHelper.updateProductCustomization(productCode, !view.isSelected());
        view.setSelected(!view.isSelected());
    }

    /**
     * Same as the two-argument addProductToMystore but passes isSync through instead of true.
     */
    public static void addProductToMystore(GlobalDB globalDB, long productCode, boolean isSync) {
        Long gid = getProductGid(productCode);
        if (gid != null) {
            globalDB.addToMyStore(gid, false, isSync);
        } else {
            globalDB.addToMyStore(productCode, true, isSync);
        }
    }
}
