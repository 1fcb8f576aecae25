/*
 * Names the two ways products can be filtered: by brand or by category.
 */
package com.telvinia.snapbilling.utils;

public enum ProductFilterType {
    BRAND_FILTER,CATEGORY_FILTER;
}
