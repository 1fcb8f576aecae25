/*
 * Prepares locally stored customers and product packs for upload to a snap-order service, and
 * records which ones have been uploaded. getUpdatedProduct walks the unsynced packs and resolves
 * each one to a local product or, for codes above the global offset, to a product in GlobalDB. It
 * turns each into a SnapOrderProduct with converted prices, a unit string and a barcode, and keeps
 * only the entries that pass isValidProduct. getUpdatedCustomers maps up to 300 unsynced customers
 * the same way. After an upload, callers pass the sent lists back to the markUploadComplete
 * methods, which set the IsSnapOrderSync flags that every read query filters on, so the next read
 * returns only what is left.
 */
package com.telvinia.snaptoolkit.db;

import android.content.Context;

import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.CustomersDao;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.ProductPacksDao;
import com.telvinia.snaptoolkit.db.dao.ProductsDao;
import com.telvinia.snaptoolkit.domains.SnapOrderCustomers;
import com.telvinia.snaptoolkit.domains.SnapOrderProduct;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.utils.SkuUnitType;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SnapOrderHelper {
    private ProductsDao productsDao = null;
    private ProductPacksDao productPacksDao = null;
    private CustomersDao customersDao = null;
    public static final int LIMIT = 25;
    /**
     * The context is used only to obtain the GlobalDB instance in getUpdatedProduct.
     */
    private Context context = null;

    /**
     * The DAOs are taken once from the session, and every query and update below goes through
     * them.
     */
    public SnapOrderHelper(DaoSession daoSession,Context context) {
        this.context = context;
        productsDao = daoSession.getProductsDao();
        productPacksDao = daoSession.getProductPacksDao();
        customersDao = daoSession.getCustomersDao();
    }

    /**
     * Folds a Models.UOM name into three snap-order units: ML and L both become the LTR unit, G
     * and KG both become the KG unit, and any other constant becomes PC. Enum valueOf throws
     * IllegalArgumentException when uom matches no constant exactly, and NullPointerException for
     * null, so callers must pass a stored UOM name.
     */
    private String convertForSnapOrder(String uom) {
        String unit;
        Models.UOM uomType = Models.UOM.valueOf(uom);
        switch (uomType) {
            case ML:
                unit = SkuUnitType.LTR.getUnitValue();
                break;
            case L:
                unit = SkuUnitType.LTR.getUnitValue();
                break;
            case G:
                unit = SkuUnitType.KG.getUnitValue();
                break;
            case KG:
                unit = SkuUnitType.KG.getUnitValue();
                break;
            default:
                unit = SkuUnitType.PC.getUnitValue();
                break;
        }
        return unit;
    }

    /**
     * Returns null without touching GlobalDB when the code is below the offset, which means a
     * purely local product. Otherwise it returns the first global product in that group.
     */
    public static Products getGDBProduct(GlobalDB gdb, long productCode) {
        Long productGid = getProductGid(productCode);
        if (productGid != null) {
            Products gdbProduct = gdb.getFirstProductByGroupId(productGid);
            return gdbProduct;
        } else {
            return null;
        }
    }

    // Product codes at or above this offset carry a global product group id
    public static Long getProductGid(long productCode) {
        Long productGid = null;
        // For example, 1000000000000000042 gives group id 42, while 99999 gives null.
        if (productCode >= 1000000000000000000L) {
            productGid = productCode - 1000000000000000000L;
        }
        return productGid;
    }

    /**
     * Builds the upload record for one pack. With isGdb true, the name, image, category, unit and
     * barcode come from gdbProduct, and product may be null. With false, they come from the local
     * product, and gdbProduct is used only to decide on a PC unit. The prices and the pack-level
     * fields come from productPack in both cases.
     */
    private SnapOrderProduct getSnapOrderProduct(GlobalDB gdb, Products gdbProduct, com.telvinia.snaptoolkit.db.dao.Products product, ProductPacks productPack, boolean isGdb) {
        SnapOrderProduct productData = new SnapOrderProduct();
        if (isGdb) {
            productData.productName = gdbProduct.getName();
            productData.productImage = isValidProductImage(gdbProduct.getImage());
            ProductCategories category = gdb.getCategory(gdbProduct.getCategoryId());
            // A missing category ends the build early with a null barcode, leaving the prices and
            // productId unset, and isValidProduct then rejects the entry on that barcode.
            if (category == null) {
                productData.barcode = null;
                return productData;
            }
            productData.subCategoryId = gdb.getSubCategoryIdFromCategoryName(category.getName());

            // The values are in the pack's paisa units before conversion. With both set, the
            // discount is taken off the sale price, but if the raw sale price exceeds MRP, the
            // sale price becomes MRP with no discount. For example, MRP 5000 and sale 4500 with
            // discount 500 give 4000, while sale 5500 gives 5000. If both are zero, neither field
            // is set.
            if (productPack.getSalePrice1().intValue() != 0 && productPack.getMrp().intValue() != 0) {
                productData.mrp = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getMrp().intValue());
                productData.salePrice = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getSalePrice1().intValue() - (product != null && product.getDiscountValue() != null ? product.getDiscountValue().intValue() : 0));
                if (productPack.getSalePrice1().intValue() > productPack.getMrp().intValue()) {
                    productData.salePrice = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getMrp().intValue());
                }
            } else if (productPack.getSalePrice1().intValue() == 0 && productPack.getMrp().intValue() != 0) {
                productData.mrp = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getMrp().intValue());
                productData.salePrice = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getMrp().intValue());
            } else if (productPack.getSalePrice1().intValue() != 0 && productPack.getMrp().intValue() == 0) {
                productData.mrp = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getSalePrice1().intValue());
                productData.salePrice = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getSalePrice1().intValue() - (product != null && product.getDiscountValue() != null ? product.getDiscountValue().intValue() : 0));
            }

            if (gdbProduct.getIsPc()) {
                productData.uom = "1PC";
            } else {
                // The unit is a single unit prefixed by 1; for example, UOM G gives 1 followed by
                // the KG unit. Unlike the local branch, it is not upper-cased here.
                productData.uom = "1" + convertForSnapOrder(gdbProduct.getUom());
            }

            productData.barcode = String.valueOf(gdbProduct.getBarcode());
        } else {
            productData.productName = product.getName();
            productData.productImage = isValidProductImage(product.getImage());
            // The local category id is narrowed to int for the global category lookup.
            final ProductCategories category = gdb.getCategory((int) product.getCategoryId().longValue());
            if (category == null) {
                productData.barcode = null;
                return productData;
            }
            productData.subCategoryId = gdb.getSubCategoryIdFromCategoryName(category.getName());

            // Same price rules as the global branch, except that the discount is read from
            // product, which must be non-null here.
            if (productPack.getSalePrice1().intValue() != 0 && productPack.getMrp().intValue() != 0) {
                productData.mrp = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getMrp().intValue());
                productData.salePrice = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getSalePrice1().intValue() - (product.getDiscountValue() != null ? product.getDiscountValue().intValue() : 0));
                if (productPack.getSalePrice1().intValue() > productPack.getMrp().intValue()) {
                    productData.salePrice = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getMrp().intValue());
                }
            } else if (productPack.getSalePrice1().intValue() == 0 && productPack.getMrp().intValue() != 0) {
                productData.mrp = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getMrp().intValue());
                productData.salePrice = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getMrp().intValue());
            } else if (productPack.getSalePrice1().intValue() != 0 && productPack.getMrp().intValue() == 0) {
                productData.mrp = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getSalePrice1().intValue());
                productData.salePrice = ToolkitV2.ConverterHelper.convertPaisaToRupee(productPack.getSalePrice1().intValue() - (product.getDiscountValue() != null ? product.getDiscountValue().intValue() : 0));
            }

            // PC is chosen only when the local product is flagged as global, its global match was
            // found, and that match is sold by piece. Otherwise the local UOM is converted and
            // upper-cased.
            if (product.getIsGdb() && gdbProduct != null && gdbProduct.getIsPc()) {
                productData.uom = "1PC";
            } else {
                productData.uom = "1" + convertForSnapOrder(product.getUom()).toUpperCase();
            }

            // Local codes up to 99999 get a synthetic barcode, so code 42 gives snaplocal42, and
            // such products pass the barcode check without a scanned barcode.
            if (product.getProductCode() <= 99999) {
                productData.barcode = "snaplocal" + product.getProductCode();
            } else {
                productData.barcode = String.valueOf(product.getBarcode());
            }
        }
        // The pack's batch id becomes productId, which markUploadCompleteForSnapOrderProducts
        // later uses to find the pack again.
        productData.productId = productPack.getBatchId();
        productData.is_active = productPack.getIsSnapOrderProduct();
        // isDeleted is only ever raised here, never cleared, so live packs keep SnapOrderProduct's
        // default.
        if(productPack.getIsDeleted()){
            productData.isDeleted = true;
        }
        return productData;
    }

    /**
     * A barcode of "0" or the text "null" in any case counts as missing, as do an empty value and
     * a name that SnapCommonUtils.isNum calls numeric. Callers pass raw pack prices, so a pack
     * with both MRP and sale price zero is rejected.
     */
    private boolean isValidProduct(String barcode, String productName, double mrp, double price) {
        if (barcode != null && !barcode.equalsIgnoreCase("null") && !barcode.isEmpty() && !barcode.equals("0")) {
            if (productName != null && !productName.equalsIgnoreCase("null") && !productName.isEmpty() && !SnapCommonUtils.isNum(productName)) {
                if (mrp != 0 || price != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private String isValidProductImage(String productImageUrl) {
        // Anything not starting with http becomes the placeholder NA; https URLs pass because they
        // share the prefix.
        if (productImageUrl == null || productImageUrl.isEmpty() || !productImageUrl.startsWith("http")) {
            return "NA";
        }
        return productImageUrl;
    }

    /**
     * Counts unsynced packs that are flagged 1 for snap order. getUpdatedProductsPacks does not
     * apply that second filter, so it can return more packs than this count.
     */
    public long getPendingProductCount() {
        return productPacksDao.queryBuilder()
                .where(ProductPacksDao.Properties.IsSnapOrderSync.eq(false),ProductPacksDao.Properties.IsSnapOrderProduct.eq(1))
                .count();
    }

    /**
     * Returns only unsynced products with the code, oldest first, so index 0 is the earliest
     * created.
     */
    public List<com.telvinia.snaptoolkit.db.dao.Products> getProductByProductCodeForSnapOrder(long productCode) {
        return productsDao.queryBuilder()
                .where(ProductsDao.Properties.ProductCode.eq(productCode), ProductsDao.Properties.IsSnapOrderSync.eq(false))
                .orderAsc(ProductsDao.Properties.CreatedAt)
                .list();
    }

    /**
     * Sorted newest update first, because the fallback path in getUpdatedProduct takes index 0,
     * the most recently changed unsynced pack.
     */
    public List<ProductPacks> getProductsPackByProductCode(long productCode) {
        return productPacksDao.queryBuilder()
                .where(ProductPacksDao.Properties.ProductCode.eq(productCode),ProductPacksDao.Properties.IsSnapOrderSync.eq(false))
                .orderDesc(ProductPacksDao.Properties.UpdatedAt)
                .list();
    }

    /**
     * Caps each batch at 300, ordered by name; the rest come back in later calls once this batch
     * is marked synced.
     */
    public List<SnapOrderCustomers> getUpdatedCustomers() {
        List<SnapOrderCustomers> result = new ArrayList<>();
        List<Customers> customers = customersDao.queryBuilder()
                .where(CustomersDao.Properties.IsSnapOrderSync.eq(false))
                .orderAsc(CustomersDao.Properties.Name)
                .limit(300).list();
        if (customers != null && !customers.isEmpty()) {
            for (final Customers customer : customers) {
                final SnapOrderCustomers snapOrderCustomer = new SnapOrderCustomers();
                snapOrderCustomer.firstName = customer.getName();
                snapOrderCustomer.phone = String.valueOf(customer.getPhone());
                // Every customer is sent with the same app tag.
                snapOrderCustomer.app = "t2";
                // Email and address are copied only if the new object already carries a sync_data
                // instance, and empty strings stand in for missing values.
                if (snapOrderCustomer.sync_data != null) {
                    snapOrderCustomer.sync_data.email = null != customer.getEmail() ? customer.getEmail() : "";
                    snapOrderCustomer.sync_data.address = null != customer.getAddress() ? customer.getAddress() : "";
                }
                result.add(snapOrderCustomer);
            }
        }
        return result;
    }

    /**
     * Builds the product upload batch. While any pack is unsynced, packs drive the batch and
     * rejects are marked synced. Only when none remain does it fall back to unsynced products,
     * each paired with its newest unsynced pack; there, rejects are just skipped and stay
     * unsynced.
     */
    public List<SnapOrderProduct> getUpdatedProduct() {
        final GlobalDB gdb = GlobalDB.getInstance(context, false);
        List<SnapOrderProduct> results = new ArrayList<>();
        List<ProductPacks> productPacks = getUpdatedProductsPacks();
        if (productPacks != null && !productPacks.isEmpty()) {
            for (final ProductPacks productPack : productPacks) {
                // Products are found here whether or not they are already synced. A pack with no
                // product falls through to the global lookup, and a local code below the offset
                // then yields no global product, so the pack is marked synced and dropped.
                List<com.telvinia.snaptoolkit.db.dao.Products> products = productsDao.queryBuilder()
                        .where(ProductsDao.Properties.ProductCode.eq(productPack.getProductCode()))
                        .orderAsc(ProductsDao.Properties.CreatedAt)
                        .list();
                if (products != null && products.size() > 0) {
                    final com.telvinia.snaptoolkit.db.dao.Products product = products.get(0);
                    // gdbProduct is null for codes below the offset, so the local branch then
                    // never chooses PC.
                    final Products gdbProduct = getGDBProduct(gdb, product.getProductCode());
                    final SnapOrderProduct productData = getSnapOrderProduct(gdb, gdbProduct, product, productPack, false);
                    // Validation uses the local name and the pack's raw prices, not the converted
                    // prices in productData.
                    if (isValidProduct(productData.barcode, product.getName(), productPack.getMrp().intValue(), productPack.getSalePrice1().intValue())) {
                        results.add(productData);
                    } else {
                        // Marking the reject as synced keeps getUpdatedProductsPacks from
                        // returning it again.
                        markUploadCompleteForInValidProduct(productPack);
                    }
                } else {
                    Products gdbProduct = getGDBProduct(gdb, productPack.getProductCode());
                    // Concatenating with an empty string turns a null barcode into "null", which
                    // isValidProduct rejects.
                    if (gdbProduct != null && isValidProduct(productPack.getBarcode() + "", gdbProduct.getName(), productPack.getMrp().intValue(), productPack.getSalePrice1().intValue())) {
                        // Product is null here, so no discount is applied.
                        results.add(getSnapOrderProduct(gdb, gdbProduct, null, productPack, true));
                    } else {
                        markUploadCompleteForInValidProduct(productPack);
                    }
                }
            }
        } else {
            List<com.telvinia.snaptoolkit.db.dao.Products> products = getUpdatedProducts();
            if (products != null && products.size() > 0) {
                for (final com.telvinia.snaptoolkit.db.dao.Products product : products) {
                    List<ProductPacks> productsPacks = getProductsPackByProductCode(product.getProductCode());
                    if (productsPacks != null && !productsPacks.isEmpty()) {
                        // Passing null for gdbProduct means this path always converts the unit
                        // from the local UOM.
                        final SnapOrderProduct productData = getSnapOrderProduct(gdb, null, product, productsPacks.get(0), false);
                        if (isValidProduct(productData.barcode, product.getName(), productsPacks.get(0).getMrp().intValue(), productsPacks.get(0).getSalePrice1().intValue())) {
                            results.add(productData);
                        }
                    }
                }
            }
        }
        return results;
    }

    public List<com.telvinia.snaptoolkit.db.dao.Products> getUpdatedProducts() {
        return productsDao.queryBuilder()
                .where(ProductsDao.Properties.IsSnapOrderSync.eq(false)).orderAsc(ProductsDao.Properties.ProductCode)
                .list();
    }

    /**
     * Returns every unsynced pack regardless of its snap-order flag, with no limit, and
     * getUpdatedProduct handles them all in one pass.
     */
    public List<ProductPacks> getUpdatedProductsPacks() {
        return productPacksDao.queryBuilder()
                .where(ProductPacksDao.Properties.IsSnapOrderSync.eq(false)).orderAsc(ProductPacksDao.Properties.ProductCode)
                .list();
    }

    /**
     * Flags the pack and the first product with its code as synced. The product update has its own
     * catch, so a failure there still lets the pack be saved. The pack flag is set in memory
     * before the try, so a failed save leaves the object marked but not the stored row. Returns
     * false in every case.
     */
    public boolean markUploadCompleteForInValidProduct(ProductPacks productPack){
        productPack.setIsSnapOrderSync(true);
        try {
            final List<com.telvinia.snaptoolkit.db.dao.Products> list = productsDao.queryBuilder()
                    .where(ProductsDao.Properties.ProductCode.eq(productPack.getProductCode()))
                    .list();
            if (list != null && !list.isEmpty()) {
                final com.telvinia.snaptoolkit.db.dao.Products product = list.get(0);
                product.setIsSnapOrderSync(true);
                try {
                    productsDao.update(product);
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
            productPacksDao.update(productPack);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    public boolean markUploadCompleteForSnapOrderCustomers(final List<SnapOrderCustomers> customers) {
        if (customers != null && !customers.isEmpty()) {
            for (final SnapOrderCustomers customer : customers) {
                // Customers are matched by phone only. When several share a phone, only the first
                // returned is marked, and the others stay unsynced.
                final List<Customers> list = customersDao.queryBuilder().where(CustomersDao.Properties.Phone.eq(customer.phone)).list();
                if (list != null && !list.isEmpty()) {
                    final Customers storeCustomer = list.get(0);
                    storeCustomer.setIsSnapOrderSync(true);
                    storeCustomer.setUpdatedAt(new Date());
                    try {
                        customersDao.update(storeCustomer);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reverses getUpdatedProduct's output: the product is found by the sent barcode, oldest first,
     * and the pack by batch id. The two lookups are independent, so a missing product still lets
     * the pack be marked, and a failed update is only logged. Returns false in every case.
     */
    public boolean markUploadCompleteForSnapOrderProducts(final List<SnapOrderProduct> products) {
        if (products != null && !products.isEmpty()) {
            for (final SnapOrderProduct productData : products) {
                final List<com.telvinia.snaptoolkit.db.dao.Products> list = productsDao.queryBuilder()
                        .where(ProductsDao.Properties.Barcode.eq(productData.barcode))
                        .orderAsc(ProductsDao.Properties.CreatedAt)
                        .list();
                if (list != null && !list.isEmpty()) {
                    final com.telvinia.snaptoolkit.db.dao.Products product = list.get(0);
                    product.setIsSnapOrderSync(true);
                    product.setUpdatedAt(new Date());
                    try {
                        productsDao.update(product);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }

                final List<ProductPacks> productPacks = productPacksDao.queryBuilder()
                        .where(ProductPacksDao.Properties.BatchId.eq(productData.productId))
                        .list();
                if (productPacks != null && !productPacks.isEmpty()) {
                    final ProductPacks productPack = productPacks.get(0);
                    productPack.setIsSnapOrderSync(true);
                    productPack.setUpdatedAt(new Date());
                    try {
                        productPacksDao.update(productPack);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }
}
