/*
 * Holds one inventory row and fills its category, sub-category, brand and company names from
 * GlobalDB lookups. Most members are plain accessors over private fields, and the logic sits in
 * the last three methods. updateCategoryInformation and updateBrandInformation each look up an id,
 * then that entry's parent, and overwrite the matching name fields. getGSTRatesCombination reads
 * three of the tax rate fields and joins them into one string.
 */
package com.telvinia.snapbilling.domainsV2;

import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.Brands;
import com.telvinia.snaptoolkit.gdb.dao.Companies;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;

import java.util.List;

/**
 * One row of the inventory and catalogue lists: the product, its prices in paisa, stock as display
 * text, tax rates, category and brand names, packs and the store's flags for it.
 */
public class InventoryDetails {
    /**
     * Code and global id are boxed Longs, so either may be null on a row that lacks it.
     */
    private Long productSkuCode;
    private Long productGid;
    private String productSkuName;
    private String localName;
    /**
     * MRP and selling price are ints, so they hold whole numbers only, and a fractional amount
     * must be converted before it is set.
     */
    private int productSkuMrp;
    private int sellingPrice;
    /**
     * Boxed, so single entries may be null; getAlternateMrp hands out this same array, so writes
     * through it change the row.
     */
    private Integer[] alternateMrp;
    /**
     * Stock is kept as text rather than a number, so callers format it before setting it and must
     * parse it for any arithmetic.
     */
    private String qty;
    /**
     * Boxed, so a row can carry no minimum quantity or reorder point at all (null), which is
     * distinct from zero.
     */
    private Integer minimumBaseQuantity;
    private Integer reOrderPoint;
    private Models.UOM uom;
    private boolean pc;
    private int measure;
    private int categoryId;
    private String productCategoryName;
    private String productSubCategoryName;
    private String brandName;
    private String companyName;
    /**
     * vat is a float while the GST rates are Doubles, and getGSTRatesCombination reads only the
     * Doubles, never vat.
     */
    private float vat;
    private String productHSN;
    /**
     * The three GST parts start at 0.0 while cessRate and additionalCessRate start null, so a
     * fresh row gives null from getGSTRatesCombination until both cess values are set.
     */
    private Double cgstRate = 0.0;
    private Double sgstRate = 0.0;
    private Double igstRate = 0.0;
    private Double cessRate;
    private Double additionalCessRate;
    private String imageUrl;
    private List<ProductPacks> productPacksList;
    private Integer rating;
    private int discountValue;
    private Integer lineItemRewardPoints;
    private boolean visibility;
    private boolean myStore;
    private boolean snapOrderActive;
    private boolean snapOrderDeal;
    private boolean quickAddProduct;
    private boolean isGDB;
    private boolean expaned;

    public Long getProductSkuCode() {
        return productSkuCode;
    }

    public void setProductSkuCode(Long productSkuCode) {
        this.productSkuCode = productSkuCode;
    }

    public Long getProductGid() {
        return productGid;
    }

    public void setProductGid(Long productGid) {
        this.productGid = productGid;
    }

    public String getProductSkuName() {
        return productSkuName;
    }

    public void setProductSkuName(String productSkuName) {
        this.productSkuName = productSkuName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public int getProductSkuMrp() {
        return productSkuMrp;
    }

    public void setProductSkuMrp(int productSkuMrp) {
        this.productSkuMrp = productSkuMrp;
    }

    public int getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(int sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Integer[] getAlternateMrp() {
        return alternateMrp;
    }

    public void setAlternateMrp(Integer[] alternateMrp) {
        this.alternateMrp = alternateMrp;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public Integer getMinimumBaseQuantity() {
        return minimumBaseQuantity;
    }

    public void setMinimumBaseQuantity(Integer minimumBaseQuantity) {
        this.minimumBaseQuantity = minimumBaseQuantity;
    }

    public Integer getReOrderPoint() {
        return reOrderPoint;
    }

    public void setReOrderPoint(Integer reOrderPoint) {
        this.reOrderPoint = reOrderPoint;
    }

    public Models.UOM getUom() {
        return uom;
    }

    public void setUom(Models.UOM uom) {
        this.uom = uom;
    }

    public boolean isPc() {
        return pc;
    }

    public void setPc(boolean pc) {
        this.pc = pc;
    }

    public void setMeasure(int measure) {
        this.measure = measure;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getProductSubCategoryName() {
        return productSubCategoryName;
    }

    public void setProductSubCategoryName(String productSubCategoryName) {
        this.productSubCategoryName = productSubCategoryName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public float getVat() {
        return vat;
    }

    public void setVat(float vat) {
        this.vat = vat;
    }

    public String getProductHSN() {
        return productHSN;
    }

    public void setProductHSN(String productHSN) {
        this.productHSN = productHSN;
    }

    public Double getCgstRate() {
        return cgstRate;
    }

    public void setCgstRate(Double cgstRate) {
        this.cgstRate = cgstRate;
    }

    public Double getSgstRate() {
        return sgstRate;
    }

    public void setSgstRate(Double sgstRate) {
        this.sgstRate = sgstRate;
    }

    public Double getIgstRate() {
        return igstRate;
    }

    public void setIgstRate(Double igstRate) {
        this.igstRate = igstRate;
    }

    public Double getCessRate() {
        return cessRate;
    }

    public void setCessRate(Double cessRate) {
        this.cessRate = cessRate;
    }

    public Double getAdditionalCessRate() {
        return additionalCessRate;
    }

    public void setAdditionalCessRate(Double additionalCessRate) {
        this.additionalCessRate = additionalCessRate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the held list object itself, so a caller that edits it edits this row's packs.
     */
    public List<ProductPacks> getProductPacksList() {
        return productPacksList;
    }

    public void setProductPacksList(List<ProductPacks> productPacksList) {
        this.productPacksList = productPacksList;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public int getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(int discountValue) {
        this.discountValue = discountValue;
    }

    public void setLineItemRewardPoints(Integer lineItemRewardPoints) {
        this.lineItemRewardPoints = lineItemRewardPoints;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public boolean isMyStore() {
        return myStore;
    }

    public void setMyStore(boolean myStore) {
        this.myStore = myStore;
    }

    public boolean isSnapOrderActive() {
        return snapOrderActive;
    }

    public void setSnapOrderActive(boolean snapOrderActive) {
        this.snapOrderActive = snapOrderActive;
    }

    public boolean isSnapOrderDeal() {
        return snapOrderDeal;
    }

    public void setSnapOrderDeal(boolean snapOrderDeal) {
        this.snapOrderDeal = snapOrderDeal;
    }

    public void setQuickAddProduct(boolean quickAddProduct) {
        this.quickAddProduct = quickAddProduct;
    }

    public boolean isGDB() {
        return isGDB;
    }

    public void setIsGDB(boolean isGDB) {
        this.isGDB = isGDB;
    }

    /**
     * Rows start collapsed; the list keeps any expansion in its own views.
     */
    public boolean isExpaned() {
        return expaned;
    }

    /**
     * IGST, cess and additional cess as "18.0% + 1.0% + 0.0%", the layout the GST dialog reads
     * back. Null when the row carries no GST rates.
     */
    public String getGSTRatesCombination() {
        // All three rates must be non-null; IGST starts at 0.0, so it is null only after
        // setIgstRate(null), which also yields null here.
        if (igstRate == null || cessRate == null || additionalCessRate == null) {
            return null;
        }
        // Each Double is joined through its string form, which keeps a trailing .0, so 5.0, 0.0
        // and 0.0 give "5.0% + 0.0% + 0.0%".
        return igstRate + "% + " + cessRate + "% + " + additionalCessRate + "%";
    }

    /**
     * The category is the product's sub-category; its parent gives the category name.
     */
    public void updateCategoryInformation(GlobalDB globalDB, Integer categoryId) {
        // A null id changes nothing, not even categoryId, so the earlier names stay.
        if (categoryId == null) {
            return;
        }
        // The id is stored before the lookup, so it is kept even when GlobalDB has no such
        // category.
        this.categoryId = categoryId;
        ProductCategories subCategory = globalDB.getCategory(categoryId);
        // An unknown id leaves both names as they were, and those may belong to an earlier
        // category.
        if (subCategory != null) {
            productSubCategoryName = subCategory.getName();
            // An entry with no parent id, or whose parent is not found, gets a null category name
            // while its own name fills the sub-category field; for example, id 12 with parent 3
            // gives the sub-category name of 12 and the category name of 3.
            ProductCategories category = subCategory.getParentId() == null ? null : globalDB.getCategory(subCategory.getParentId());
            productCategoryName = category != null ? category.getName() : null;
        }
    }

    /**
     * A brand's parent is its company.
     */
    public void updateBrandInformation(GlobalDB globalDB, int brandId) {
        // Unlike categoryId, the brand id is not stored in this row; only the names are kept.
        Brands brand = globalDB.getBrandById(brandId);
        // A brand that is not found leaves brandName and companyName unchanged.
        if (brand != null) {
            brandName = brand.getName();
            // No parent id, or a parent with no company record, sets companyName to null while
            // brandName still updates.
            Companies company = brand.getParentId() == null ? null : globalDB.getCompanyById(brand.getParentId());
            companyName = company != null ? company.getName() : null;
        }
    }
}
