/*
 * Holds one row linking a promotion id to a product code, with a reduction amount and three
 * optional unit counts. The id is a boxed Long that stays null until PricePromotionProductsDao
 * writes back the id SQLite assigns on insert. The three Integer fields may be null and map to
 * nullable columns. promotionId, productCode and reductionAmount are primitives and default to
 * zero.
 */
package com.telvinia.snaptoolkit.gdb.dao;

public class PricePromotionProducts {

    private Long id;
    private long promotionId;
    private long productCode;
    private int reductionAmount;
    private Integer maxUnits;
    private Integer unitsBasedOnSales;
    private Integer soldUnitsCalculation;

    public PricePromotionProducts() {
    }

    /**
     * Setting a non-null id here makes the DAO bind it on insert instead of letting SQLite choose
     * one.
     */
    public PricePromotionProducts(Long id) {
        this.id = id;
    }

    /**
     * Nulls passed for maxUnits, unitsBasedOnSales or soldUnitsCalculation are stored as SQL NULL
     * by the DAO.
     */
    public PricePromotionProducts(Long id, long promotionId, long productCode, int reductionAmount, Integer maxUnits, Integer unitsBasedOnSales, Integer soldUnitsCalculation) {
        this.id = id;
        this.promotionId = promotionId;
        this.productCode = productCode;
        this.reductionAmount = reductionAmount;
        this.maxUnits = maxUnits;
        this.unitsBasedOnSales = unitsBasedOnSales;
        this.soldUnitsCalculation = soldUnitsCalculation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMaxUnits() {
        return maxUnits;
    }

    public void setMaxUnits(Integer maxUnits) {
        this.maxUnits = maxUnits;
    }

    public long getProductCode() {
        return productCode;
    }

    public void setProductCode(long productCode) {
        this.productCode = productCode;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public int getReductionAmount() {
        return reductionAmount;
    }

    public void setReductionAmount(int reductionAmount) {
        this.reductionAmount = reductionAmount;
    }

    public Integer getSoldUnitsCalculation() {
        return soldUnitsCalculation;
    }

    public void setSoldUnitsCalculation(Integer soldUnitsCalculation) {
        this.soldUnitsCalculation = soldUnitsCalculation;
    }

    public Integer getUnitsBasedOnSales() {
        return unitsBasedOnSales;
    }

    public void setUnitsBasedOnSales(Integer unitsBasedOnSales) {
        this.unitsBasedOnSales = unitsBasedOnSales;
    }

}
