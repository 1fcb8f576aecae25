package com.telvinia.snaptoolkit.utils;

/**
 * Groupings available for revenue analysis.
 */
public enum  RevenueAnalysisType {
    BRAND,CATEGORY,SUBCATEGORY,SKU,DISTRIBUTOR
}
