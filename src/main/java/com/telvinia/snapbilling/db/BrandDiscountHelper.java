/*
 * Enforces per-promotion unit caps on brand discounts across several open carts. Active
 * promotions, their unit caps and the quantities already recorded in the local database are loaded
 * once into memory. Per-cart counts in a static map are then raised, lowered or capped as items
 * are added, removed or re-quantified. As a ContentObserver, the helper throws away and reloads
 * the promotion data when the price promotion URI changes, but keeps the per-cart counts.
 */
package com.telvinia.snapbilling.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.LongSparseArray;

import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotionProducts;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.v2.sync.CampaignSyncService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BrandDiscountHelper extends ContentObserver {

    public static final String PRICE_PROMOTION_SYNC_URI = "content://com.telvinia.snapbillingv2/price_promotion";
    private List<Long> activePricePromoList;
    /**
     * Keyed by product code, giving the active promotion that covers that product.
     */
    private HashMap<Long, PricePromotionProducts> activePricePromoProducts;
    /**
     * Promotion id to its Float cap on discounted units.
     */
    private LongSparseArray maxUnitsPerPricePromos;
    /**
     * Promotion id to the quantity already recorded in the local database for this POS, loaded
     * when promotions are loaded.
     */
    private LongSparseArray pricePromoAppliedItemsCount;
    /**
     * Static and created once, so per-cart counts outlive clear/reload cycles; maps cart index to
     * promotion id to units discounted in that cart.
     */
    private static HashMap<Integer, LongSparseArray> cartMap;
    private boolean isBrandDiscountInitialized = false;
    private static BrandDiscountHelper instance;
    private GlobalDB gdb;
    private TelviniaDB ldb;
    private Context context;

    private BrandDiscountHelper(Context context, GlobalDB gdb, TelviniaDB ldb, Handler handler) {
        super(handler);
        this.gdb = gdb;
        this.ldb = ldb;
        this.context = context;
    }

    private void clearBrandDiscount() {
        // Does nothing before the first load. Resetting the flag is what lets
        // initializeBrandDiscount reload, since it returns early while the flag is set.
        if (!isBrandDiscountInitialized) {
            return;
        }
        activePricePromoList.clear();
        activePricePromoProducts.clear();
        maxUnitsPerPricePromos.clear();
        pricePromoAppliedItemsCount.clear();

        activePricePromoList = null;
        activePricePromoProducts = null;
        maxUnitsPerPricePromos = null;
        pricePromoAppliedItemsCount = null;
        isBrandDiscountInitialized = false;
    }


    /**
     * Returns 0 for a missing array, a null or zero id, or an absent entry; otherwise the stored
     * entry is unboxed as a Float.
     */
    private float getDefaultValuesForNull(LongSparseArray longSparseArray, Long promoId) {
        return longSparseArray != null && promoId != null
                && promoId != 0 && longSparseArray.get(promoId) != null ?
                (float) longSparseArray.get(promoId) : 0;
    }

    private void decrementCartItemsCount(long promoId, float itemCount, int cartIndex) {
        LongSparseArray cartItems = cartMap.get(cartIndex);
        // Subtracts only when the cart has a positive count, e.g. 3 minus 1 gives 2; a zero or
        // missing entry is left unchanged.
        if (getDefaultValuesForNull(cartItems, promoId) > 0.0F) {
            cartItems.put(promoId, (getDefaultValuesForNull(cartItems, promoId) - itemCount));
        }
        cartMap.put(cartIndex, cartItems);
    }

    private void incrementCartItemsCount(long promoId, int cartIndex) {
        LongSparseArray longSparseArray = cartMap.get(cartIndex);
        longSparseArray.put(promoId, (getDefaultValuesForNull(longSparseArray, promoId) + 1.0F));
        cartMap.put(cartIndex, longSparseArray);
    }

    private float getCurrentBrandDiscountAppliedQty(Long promoId) {
        float perCartAppliedItemsCount = 0.0F;

        // Sums every tracked cart, then adds the stored quantity, e.g. carts 2 and 1 plus 4 stored
        // gives 7.
        for (Integer i : cartMap.keySet()) {
            perCartAppliedItemsCount = perCartAppliedItemsCount + getDefaultValuesForNull(cartMap.get(i), promoId);
        }
        return perCartAppliedItemsCount +
                getDefaultValuesForNull(pricePromoAppliedItemsCount, promoId);
    }

    private boolean isNewAdditionPermissible(Long promoId) {
        // With no cap loaded, the cap reads as 0, so no addition is allowed; for example, a cap of
        // 10 with 7 applied allows one more.
        return getDefaultValuesForNull(maxUnitsPerPricePromos, promoId) >
                getCurrentBrandDiscountAppliedQty(promoId);
    }

    private boolean setBrandDiscount(Models.ProductInfo productInfo) {
        // Falls back to productId when there is no positive barcode.
        long product_code = productInfo.barcode > 0 ? productInfo.barcode : productInfo.productId;
        if (product_code <= 0) {
            return false;
        }
        for (Long productCode : ProductsHelper.BrandDiscountHelper.getListOfProductCodes(product_code, gdb)) {
            if (activePricePromoProducts != null && activePricePromoProducts.containsKey(productCode)) {
                // The promotion and reduction are copied even when the cap is reached, and the
                // loop may overwrite them with a later matching code; only a permitted match sets
                // the applied flag and returns true.
                productInfo.promotionId = activePricePromoProducts.get(productCode).getPromotionId();
                productInfo.brandDiscount = activePricePromoProducts.get(productCode).getReductionAmount();
                if (isNewAdditionPermissible(activePricePromoProducts.get(productCode).getPromotionId())) {
                    productInfo.isBrandDiscountApplied = true;
                    return true;
                }
            }
        }

        return false;
    }

    public static BrandDiscountHelper getInstance(Context context, GlobalDB gdb, TelviniaDB ldb, Handler handler) {
        if (instance == null) {
            instance = new BrandDiscountHelper(context, gdb, ldb, handler);
            // Built only on the first call, alongside the instance.
            cartMap = new HashMap<>();
            // Cart index 3 is the combined cart and keeps no separate count
            for(int i = 0 ; i < 4 ; i++ ) {
                if(i!= 3)
                    cartMap.put(i, new LongSparseArray());
            }
        }
        // Runs on every call but loads only if not already loaded.
        instance.initializeBrandDiscount();
        return instance;
    }

    /**
     * Returns null until the four-argument overload has run.
     */
    public static BrandDiscountHelper getInstance() {
        return instance;
    }

    public void addProductToCart(Models.ProductInfo productInfo, int cartIndex) {
        // Counts one unit in the cart only when the discount was actually applied.
        if (setBrandDiscount(productInfo)) {
            incrementCartItemsCount(productInfo.promotionId, cartIndex);
        }
    }

    public void deleteCart(int cartIndex) {
        cartMap.get(cartIndex).clear();
    }

    public void deleteItemFromCart(Models.BillItem item, int cartIndex) {
        if (item == null || item.promotionId == null) {
            return;
        }
        // The item's discounted quantity is converted through its display unit before being taken
        // off the cart count.
        float quantity = Models.UOM.getQuantity(Models.UOM.getDisplayUom(item.uom, item.brandDiscountQty), item.brandDiscountQty);
        decrementCartItemsCount(item.promotionId, quantity, cartIndex);
    }

    public float getAllowedBrandDiscountQty(Models.BillItem billItem, int cartIndex, float quantity) {
        if (billItem.promotionId == null) {
            return 0.0F;
        }
        long promoId = billItem.promotionId;
        // Removes this item's current discounted quantity first, so it does not count against
        // itself.
        decrementCartItemsCount(promoId, Models.UOM.getQuantity(Models.UOM.getDisplayUom(billItem.uom, billItem.brandDiscountQty), billItem.brandDiscountQty), cartIndex);
        float allowedQty = getDefaultValuesForNull(maxUnitsPerPricePromos, promoId) - getCurrentBrandDiscountAppliedQty(promoId);
        // Grants the smaller of the request and what remains, never below 0, and adds the grant
        // back to the cart. For example, with a cap of 10, 4 already applied elsewhere and a
        // request of 8, the grant is 6.
        cartMap.get(cartIndex).put(promoId, (allowedQty >= 0F ? (allowedQty > quantity ? quantity : allowedQty) : 0F) + getDefaultValuesForNull(cartMap.get(cartIndex), promoId));
        if (allowedQty >= 0F) {
            return allowedQty > quantity ? quantity : allowedQty;
        } else {
            return 0F;
        }
    }

    public void initializeBrandDiscount() {
        if (isBrandDiscountInitialized) {
            return;
        }

        // Each query takes its own current date.
        activePricePromoProducts = gdb.getActivePricePromotionProducts(new Date());
        maxUnitsPerPricePromos = gdb.getPromoToMaxUnitsMap(new Date());
        activePricePromoList = gdb.getActivePricePromotions(new Date());
        pricePromoAppliedItemsCount = new LongSparseArray();

        for (long promoId : activePricePromoList) {
            pricePromoAppliedItemsCount.put(promoId,
                    ldb.getPricePromoAppliedItemsQty(promoId,
                            (Float) maxUnitsPerPricePromos.get(promoId), PreferenceCache.posId));
        }
        isBrandDiscountInitialized = true;
    }


    public void observe() {
        initializeBrandDiscount();
        final ContentResolver resolver = context.getContentResolver();
        // Passing false for notifyForDescendants means only this exact URI triggers onChange.
        resolver.registerContentObserver(
                Uri.parse(PRICE_PROMOTION_SYNC_URI), false, this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
        // Clearing first is required, because initializeBrandDiscount returns early while data is
        // loaded.
        clearBrandDiscount();
        initializeBrandDiscount();
    }

    public void resetBrandDiscountHelper() {
        clearBrandDiscount();
        initializeBrandDiscount();
    }

    public void stopObserving() {
        // Once the data is cleared, setBrandDiscount finds no promotions, so no discounts are
        // applied until the next load.
        clearBrandDiscount();
        context.getContentResolver().unregisterContentObserver(this);
    }


}
