/*
 * Groups, by data category, the lists of files offered for download, with one nullable list of
 * file entries per category such as products, invoices, customers or settings.
 */
package com.telvinia.v4.model

/**
 * Every list is nullable, so callers must handle a null category as well as an empty one before
 * reading its file names and sizes.
 */
data class Data(
        val product_packs: List<FileURLModel>?,
        val customer_details: List<FileURLModel>?,
        val user_access_logs: List<FileURLModel>?,
        val invoice_transactions: List<FileURLModel>?,
        val invoices: List<FileURLModel>?,
        val inventories: List<FileURLModel>?,
        val quick_add_categories: List<FileURLModel>?,
        val customers: List<FileURLModel>?,
        val customer_monthly_summary: List<FileURLModel>?,
        val multipos_user_details: List<FileURLModel>?,
        val products: List<FileURLModel>?,
        val distributors: List<FileURLModel>?,
        val distributor_details: List<FileURLModel>?,
        val distributor_payments: List<FileURLModel>?,
        val distributor_monthly_summary: List<FileURLModel>?,
        val dashboard_daily_summary: List<FileURLModel>?,
        val purchase_orders: List<FileURLModel>?,
        val product_customizations: List<FileURLModel>?,
        val category_discounts: List<FileURLModel>?,
        val tablet_settings: List<FileURLModel>?,
        val stock_audit: List<FileURLModel>?,
        val amz_product_map_details: List<FileURLModel>?,
        val customer_ledger: List<FileURLModel>?,
        val store_expense: List<FileURLModel>?)
