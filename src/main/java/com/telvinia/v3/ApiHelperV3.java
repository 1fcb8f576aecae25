package com.telvinia.v3;

import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetails;
import com.telvinia.snaptoolkit.db.dao.Audit;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscounts;
import com.telvinia.snaptoolkit.db.dao.CustomerDetails;
import com.telvinia.snaptoolkit.db.dao.CustomerLedgerDetails;
import com.telvinia.snaptoolkit.db.dao.CustomerMonthlySummary;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.DailySummary;
import com.telvinia.snaptoolkit.db.dao.DemographicDetails;
import com.telvinia.snaptoolkit.db.dao.DistributorDetails;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummary;
import com.telvinia.snaptoolkit.db.dao.DistributorPayments;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.FGPurchaseOrder;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.PaybackRegistrationDetails;
import com.telvinia.snaptoolkit.db.dao.PaybackTransactionDetails;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetails;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrders;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategories;
import com.telvinia.snaptoolkit.db.dao.SettingsDetails;
import com.telvinia.snaptoolkit.db.dao.Sodexo;
import com.telvinia.snaptoolkit.db.dao.SodexoDetails;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetails;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.db.dao.UserAccessLog;
import com.telvinia.snaptoolkit.db.dao.Users;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV3;
import com.telvinia.v2.sync.LocalSyncData;
import com.telvinia.v4.model.FileDownloadSyncHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class ApiHelperV3 {

    /**
     * These five strings are the description values of ApiGSTDetails entries:
     * getGSTDetailsFromItems and getGSTDetailsFromPurchaseOrderDetails write them on upload, and
     * setGSTDataIntoDBObject switches on the very same strings when reading server data. Changing
     * one value therefore breaks both directions at once: uploads carry a tag the server does not
     * expect, and on download that tax component matches no case and is silently dropped from the
     * item or order detail.
     */
    public static final String IGST_RATE_TAG = "igst_rate";
    public static final String SGST_RATE_TAG = "sgst_rate";
    public static final String CGST_RATE_TAG = "cgst_rate";
    public static final String CESS_RATE_TAG = "cess_rate";
    public static final String ADDITIONAL_CESS_TAG = "additional_cess_rate";

    /**
     * Log tag used by the two temp-table writers at the end of this class when a single row fails
     * to insert; the other debug lines in this class pass their own literal tags instead.
     */
    private static final String TAG = "ApiHelper";

    /**
     * Builds Customers entities from a network customer response without saving them; a null or
     * empty customersList gives an empty list, never null, but the response object itself must be
     * non-null. The gender char becomes a one-character string only when it is neither a space nor
     * the char default '\0', so 'F' is stored as "F" while ' ' or '\0' is stored as null.
     * convertToCustomerAPIObjectList sends ' ' for a null or empty gender, so a customer without
     * gender keeps that state on a round trip.
     */
    public static List<Customers> convertToCustomersDBObjectList(
            LocalSyncDataV3.GetCustomerAPIResponse customerAPIResponse) {
        List<Customers> customersList = new ArrayList<>();
        // Both a null and an empty list fall through to the empty ArrayList, so callers can
        // iterate the result without a null check.
        if (customerAPIResponse.customersList != null && !customerAPIResponse.customersList.isEmpty()) {
            for (LocalSyncDataV3.ApiCustomer apiCustomer : customerAPIResponse.customersList) {
                char gender = apiCustomer.gender;
                String _gender = null;
                if (gender != ' ' && gender != '\0')
                    _gender = String.valueOf(gender);
                // The fixed true and false after is_disabled are set identically for every
                // customer built from server data; convertToCustomersDBObjectListForFile passes
                // the same pair, so a change to one should be mirrored in the other to keep
                // network and file downloads producing the same rows.
                Customers customer = new Customers(apiCustomer.phone, apiCustomer.name,
                        apiCustomer.address, apiCustomer.email,
                        apiCustomer.credit_limit, apiCustomer.is_disabled,
                        true, false, apiCustomer.created_at,
                        apiCustomer.updated_at, apiCustomer.gstin, apiCustomer.alt_phone, apiCustomer.is_alt_phone_selected,
                        apiCustomer.is_snaporder_sync, _gender,
                        apiCustomer.age_range, apiCustomer.birth_date, apiCustomer.anniversary_date);
                customersList.add(customer);
            }
        }
        return customersList;
    }


    /**
     * Converts a network invoice list into Invoices entities and, as a side effect, writes each
     * invoice's line items and one batch of DemographicDetails through mTelviniaDB.invoiceHelper;
     * only the returned invoices are left for the caller to store. Items are inserted per invoice
     * inside the loop and demographics once after it, so item and demographic rows reach the
     * database before their parent invoice rows do. A null or empty invoicesList returns an empty
     * list and writes nothing at all, not even an empty demographics batch.
     */
    public static List<Invoices> convertAndInsertInvoicesAndItemsIntoDBList(
            LocalSyncDataV3.GetInvoiceListAPIResponse invoiceListAPIResponse, TelviniaDB mTelviniaDB) {
        List<Invoices> invoicesList = new ArrayList<>();

        // Collected across every invoice in the response so that demographics are written with one
        // insertOrReplace call after the loop instead of one call per invoice.
        List<DemographicDetails> demographicDetailsArrayList = new ArrayList<>();

        if (invoiceListAPIResponse.invoicesList != null && !invoiceListAPIResponse.invoicesList.isEmpty()) {
            for (LocalSyncDataV3.ApiInvoice invoice : invoiceListAPIResponse.invoicesList) {

                Log.d("Invoices", "Creating paybackAmount convertAndInsertInvoicesAndItemsIntoDBList");

                // The literal flags (true and false after pos_name, and the later true after
                // is_converted_into_invoice) are the same for every invoice coming from the
                // server. additional_total_cess_amount is the only amount given a default here, 0
                // when the server omits it, while every other total is passed as received;
                // pos_name is also passed unchanged, whereas the file variant replaces a null
                // pos_name with "DEFAULT".
                Invoices dbInvoice = new Invoices(invoice.invoice_id, invoice.customer_phone,
                        invoice.is_memo, invoice.total_amount, invoice.pending_amount,
                        invoice.delivery_charges, invoice.total_discount,
                        invoice.total_savings, invoice.net_amount,
                        invoice.parent_memo_id, invoice.is_credit,
                        invoice.total_qty, invoice.total_items,
                        invoice.total_vat_amount, invoice.is_deleted, invoice.is_delivery,
                        invoice.is_delivered, invoice.biller_name,
                        invoice.pos_name, true, false, invoice.bill_started_at,
                        invoice.created_at, invoice.updated_at, invoice.bill_to_phone,
                        invoice.bill_to_address, invoice.bill_to_gstin, invoice.ship_to_phone,
                        invoice.ship_to_address, invoice.ship_to_gstin,
                        invoice.total_sgst_amount, invoice.total_cgst_amount,
                        invoice.total_igst_amount, invoice.total_cess_amount,
                        invoice.additional_total_cess_amount == null ? 0 : invoice.additional_total_cess_amount,
                        invoice.eway_number,
                        invoice.is_gst, invoice.is_split_discount_activated,invoice.is_edited,
                        invoice.reference_invoice_id,invoice.bill_edited_at,
                        invoice.is_converted_into_invoice,true,invoice.coupon_code,
                        invoice.coupon_amount,invoice.payback_amount,invoice.payback_status,
                        invoice.snaporder_cart_id,invoice.ledger_id,invoice.stcart_id,invoice.amazon_card_id);

                // Same gender rule as for customers: a space or '\0' means no gender. A
                // DemographicDetails row is queued only when there is a gender or an age range, so
                // an invoice with neither leaves no row, and convertToInvoiceAPIObjectList later
                // sends ' ' and a null age range for it. An invoice with gender 'M' and no age
                // range still gets a row, with a null age range.
                char gender = invoice.gender;
                String _gender = null;
                if (gender != ' ' && gender != '\0')
                    _gender = String.valueOf(gender);
                if(_gender != null || invoice.age_range != null)
                    demographicDetailsArrayList.add(new DemographicDetails(invoice.invoice_id,_gender,invoice.age_range,invoice.created_at,invoice.updated_at));

                // Lines are converted with their GST fields applied from the tagged list, and each
                // Items row carries invoice_id so it can be tied back to this invoice; an invoice
                // with no items skips the insert call entirely rather than sending an empty list.
                List<Items> itemsList = convertToInvoiceItemsDBObject(invoice);
                if (!itemsList.isEmpty()) {
                    mTelviniaDB.invoiceHelper.insertOrReplaceItems(itemsList);
                }

                invoicesList.add(dbInvoice);
            }
            // Runs once per non-empty response even when no invoice carried demographic data, in
            // which case the list passed to the helper is empty.
            mTelviniaDB.invoiceHelper.insertOrReplaceDemographicDetails(demographicDetailsArrayList);
        }
        return invoicesList;
    }

    /**
     * Same conversion and the same database side effects as
     * convertAndInsertInvoicesAndItemsIntoDBList, but fed a list already parsed from a downloaded
     * file instead of a response object, so here the list itself may be null. The one difference
     * in mapping is pos_name: a null value is stored as "DEFAULT" in this variant, while the
     * network path keeps it null. A null or empty list returns an empty list and writes no items
     * or demographics.
     */
    public static List<Invoices> convertAndInsertInvoicesAndItemsIntoDBListForFile(List<LocalSyncDataV3.ApiInvoice> apiInvoices,
                                                                                   TelviniaDB mTelviniaDB) {
        List<Invoices> invoicesList = new ArrayList<>();

        List<DemographicDetails> demographicDetailsArrayList = new ArrayList<>();
        if (apiInvoices != null && !apiInvoices.isEmpty()) {
            for (LocalSyncDataV3.ApiInvoice invoice : apiInvoices) {

                Log.d("Invoices", "Creating paybackAmount convertAndInsertInvoicesAndItemsIntoDBList");
                // Apart from the pos_name default, every argument matches the network variant,
                // including the fixed flags and the 0 default for a missing
                // additional_total_cess_amount.
                Invoices dbInvoice = new Invoices(invoice.invoice_id, invoice.customer_phone,
                        invoice.is_memo, invoice.total_amount, invoice.pending_amount,
                        invoice.delivery_charges, invoice.total_discount,
                        invoice.total_savings, invoice.net_amount,
                        invoice.parent_memo_id, invoice.is_credit,
                        invoice.total_qty, invoice.total_items,
                        invoice.total_vat_amount, invoice.is_deleted, invoice.is_delivery,
                        invoice.is_delivered, invoice.biller_name,
                        invoice.pos_name != null ? invoice.pos_name : "DEFAULT", true, false, invoice.bill_started_at,
                        invoice.created_at, invoice.updated_at, invoice.bill_to_phone,
                        invoice.bill_to_address, invoice.bill_to_gstin, invoice.ship_to_phone,
                        invoice.ship_to_address, invoice.ship_to_gstin,
                        invoice.total_sgst_amount, invoice.total_cgst_amount,
                        invoice.total_igst_amount, invoice.total_cess_amount,
                        invoice.additional_total_cess_amount == null ? 0 : invoice.additional_total_cess_amount,
                        invoice.eway_number,
                        invoice.is_gst, invoice.is_split_discount_activated, invoice.is_edited,
                        invoice.reference_invoice_id, invoice.bill_edited_at,
                        invoice.is_converted_into_invoice,true, invoice.coupon_code,
                        invoice.coupon_amount,invoice.payback_amount,invoice.payback_status,
                        invoice.snaporder_cart_id,invoice.ledger_id,invoice.stcart_id, invoice.amazon_card_id);



                char gender = invoice.gender;
                String _gender = null;
                if (gender != ' ' && gender != '\0')
                    _gender = String.valueOf(gender);
                if(_gender != null || invoice.age_range != null)
                    demographicDetailsArrayList.add(new DemographicDetails(invoice.invoice_id,_gender,invoice.age_range,invoice.created_at,invoice.updated_at));

                List<Items> itemsList = convertToInvoiceItemsDBObject(invoice);
                if (!itemsList.isEmpty()) {
                    mTelviniaDB.invoiceHelper.insertOrReplaceItems(itemsList);
                }

                invoicesList.add(dbInvoice);
            }
            mTelviniaDB.invoiceHelper.insertOrReplaceDemographicDetails(demographicDetailsArrayList);
        }
        return invoicesList;
    }

    /**
     * Builds the upload payload for one invoice from the stored entity, the line items already
     * converted by convertToInvoiceItemsAPIObjectList, and a DemographicDetails lookup by invoice
     * id. The stored gender string is cut to its first char, so "F" goes out as 'F', while a
     * missing row or a null or empty string goes out as ' ', the value the download side treats as
     * no gender. The age range is null whenever no demographics row exists.
     */
    public static LocalSyncDataV3.ApiInvoice convertToInvoiceAPIObjectList(Invoices invoice,
            ArrayList<LocalSyncDataV3.ApiInvoice.ApiInvoiceItem> items, TelviniaDB mTelviniaDB) {
        // One database read per invoice uploaded; the download converters store these rows under
        // the same invoice id, so a round trip finds them again.
        DemographicDetails demographicDetails = mTelviniaDB.invoiceHelper.demographicDetails(invoice.getId());
        char gender = ' ';
        if (demographicDetails != null && demographicDetails.getGender() != null
                && !demographicDetails.getGender().isEmpty())
            gender = demographicDetails.getGender().charAt(0);
        String ageRange = demographicDetails != null ? demographicDetails.getAgeRange() : null;
        return new LocalSyncDataV3.ApiInvoice(invoice.getId(), invoice.getCustomerPhone(),
                invoice.getParentMemoId(), invoice.getPosName(), invoice.getIsMemo(),
                invoice.getIsDeleted(), invoice.getIsDelivery(), invoice.getIsDelivered(),
                invoice.getDeliveryCharges(), invoice.getIsCredit(), invoice.getBillerName(),
                invoice.getTotalItems(), invoice.getTotalQuantity(), invoice.getTotalSavings(),
                invoice.getNetAmount(), invoice.getTotalDiscount(), invoice.getTotalVatAmount(),
                invoice.getTotalAmount(), invoice.getPendingAmount(), invoice.getBillStartedAt(),
                invoice.getCreatedAt(), invoice.getUpdatedAt(), invoice.getTotalCgstAmount(),
                invoice.getTotalSgstAmount(), invoice.getTotalIgstAmount(), invoice.getTotalCessAmount(),
                invoice.getTotalAdditionalCessAmount(), invoice.getEWayNumber(), invoice.getBillToPhone(),
                invoice.getBillToAddress(), invoice.getBillToGstin(), invoice.getShipToPhone(),
                invoice.getShipToAddress(), invoice.getShipToGstin(), invoice.getIsGst(),
                invoice.getIsSplitDiscountActivated(), invoice.getIsEdited(), invoice.getReferenceInvoiceId(),
                invoice.getBillEditedAt(), invoice.getCouponCode(), invoice.getCouponAmount(),
                invoice.getPaybackAmount(), invoice.getPaybackStatus(), gender, ageRange, items,
                invoice.getSnapOrderCartId(), invoice.getLedgerId(), invoice.getStockTransferCartId(),
                invoice.getAmazonCartId());
    }

    /**
     * Smaller payload for an invoice the server already has: only identity, memo link, deleted and
     * delivery flags, pending amount, edit fields and timestamps are sent, not totals or items.
     * The literal 0 goes in the slot after the pending amount for every invoice, whatever the
     * entity holds.
     */
    public static LocalSyncDataV3.ApiUpdateInvoice convertToInvoiceUpdateAPIObjectList(Invoices invoice) {
        return new LocalSyncDataV3.ApiUpdateInvoice(invoice.getId(), invoice.getParentMemoId(),
                invoice.getIsDeleted(), invoice.getIsDelivered(), invoice.getIsDelivery(),
                invoice.getPendingAmount(), 0, invoice.getCreatedAt(), invoice.getUpdatedAt(),
                invoice.getIsEdited(), invoice.getReferenceInvoiceId(), invoice.getBillEditedAt(),
                invoice.getIsConvertedIntoInvoice());
    }

    /**
     * Turns stored category discount rows into upload objects in the same order; a null or empty
     * input gives an empty list. The category id is cast from long to int for the API object, so
     * ids are expected to fit in 32 bits.
     */
    public static ArrayList<LocalSyncDataV3.ApiCategoryDiscounts> convertToCategoryDiscountsAPIObjectList(
            List<CategoryDiscounts> mCategoryDiscounts) {
        ArrayList<LocalSyncDataV3.ApiCategoryDiscounts> apiCategoryDiscountsArrayList = new ArrayList<>();
        if (mCategoryDiscounts != null && !mCategoryDiscounts.isEmpty()) {
            for (CategoryDiscounts category : mCategoryDiscounts) {
                apiCategoryDiscountsArrayList.add(new LocalSyncDataV3.ApiCategoryDiscounts((int) (category.getCategoryId()), category.getSalePrice1(),
                        category.getSalePrice2(), category.getSalePrice3(), category.getCreatedAt(),
                        category.getUpdatedAt(),category.getPurchasePrice()));
            }
        }
        return apiCategoryDiscountsArrayList;
    }

    /**
     * Builds unsaved CategoryDiscounts entities from the network response's list; a null or empty
     * list gives an empty result. The entity constructor takes purchase_price last, after the two
     * timestamps, and the upload converter mirrors that by passing getPurchasePrice last.
     */
    public static List<CategoryDiscounts> convertToCategoryDiscountsDBObjectList(
            LocalSyncDataV3.GetCategoryDiscountsAPIResponse categoryDiscountsAPIResponse) {
        List<CategoryDiscounts> categoryDiscountsList = new ArrayList<>();
        if (categoryDiscountsAPIResponse.category_discountsList != null && !categoryDiscountsAPIResponse.category_discountsList.isEmpty()) {
            for (LocalSyncDataV3.ApiCategoryDiscounts apiCategoryDiscount : categoryDiscountsAPIResponse.category_discountsList) {
                CategoryDiscounts categoryDiscount = new CategoryDiscounts(apiCategoryDiscount.category_id, apiCategoryDiscount.sale_price1,
                        apiCategoryDiscount.sale_price2, apiCategoryDiscount.sale_price3,
                        apiCategoryDiscount.created_at, apiCategoryDiscount.updated_at,apiCategoryDiscount.purchase_price);
                categoryDiscountsList.add(categoryDiscount);
            }
        }
        return categoryDiscountsList;
    }

    /**
     * File-download twin of convertToCategoryDiscountsDBObjectList with identical field mapping,
     * taking the parsed list directly so a null list is accepted as well as an empty one.
     */
    public static List<CategoryDiscounts> convertToCategoryDiscountsDBObjectListForFile(List<LocalSyncDataV3.ApiCategoryDiscounts> categoryDiscountslist) {
        List<CategoryDiscounts> categoryDiscountsList = new ArrayList<>();
        if (categoryDiscountslist != null && !categoryDiscountslist.isEmpty()) {
            for (LocalSyncDataV3.ApiCategoryDiscounts apiCategoryDiscount : categoryDiscountslist) {
                CategoryDiscounts categoryDiscount = new CategoryDiscounts(apiCategoryDiscount.category_id, apiCategoryDiscount.sale_price1,
                        apiCategoryDiscount.sale_price2, apiCategoryDiscount.sale_price3,
                        apiCategoryDiscount.created_at, apiCategoryDiscount.updated_at,
                        apiCategoryDiscount.purchase_price);
                categoryDiscountsList.add(categoryDiscount);
            }
        }
        return categoryDiscountsList;
    }

    /**
     * Maps stored day summaries to upload objects field for field, including the day-closed flag;
     * the day value is passed as stored, and a null or empty input list gives an empty list.
     */
    public static ArrayList<LocalSyncDataV3.ApiDailySummary> convertToDailySummaryAPIObjectList(
            List<DailySummary> mDailySummaries) {
        ArrayList<LocalSyncDataV3.ApiDailySummary> dailySummaryList = new ArrayList<>();
        if (mDailySummaries != null && !mDailySummaries.isEmpty()) {
            for (DailySummary summary : mDailySummaries) {
                dailySummaryList.add(new LocalSyncDataV3.ApiDailySummary(summary.getDay(), summary.getOpeningBalance(),
                        summary.getTotalSales(), summary.getPayables(), summary.getTotalPurchases(),
                        summary.getClosingBalance(), summary.getIsDayClosed(), summary.getCreatedAt(), summary.getUpdatedAt()));
            }
        }
        return dailySummaryList;
    }

    /**
     * Network variant: reads dashboard_daily_summaryList from the response, which itself must be
     * non-null, and returns DailySummary entities in response order without saving them.
     */
    public static List<DailySummary> convertToDailySummaryDBObjectList(
            LocalSyncDataV3.GetDailySummaryAPIResponse dailySummaryResponse, TelviniaDB mTelviniaDB) {
        List<DailySummary> dailySummaryList = new ArrayList<>();
        if (dailySummaryResponse.dashboard_daily_summaryList != null &&
                !dailySummaryResponse.dashboard_daily_summaryList.isEmpty()) {
            for (LocalSyncDataV3.ApiDailySummary apiDailySummary : dailySummaryResponse.dashboard_daily_summaryList) {
                DailySummary dailySummary = new DailySummary(apiDailySummary.day, apiDailySummary.opening_balance,
                        apiDailySummary.total_sales, apiDailySummary.payables,
                        apiDailySummary.total_purchases, apiDailySummary.closing_balance,
                        apiDailySummary.is_day_closed, apiDailySummary.created_at,
                        apiDailySummary.updated_at);
                dailySummaryList.add(dailySummary);
            }
        }
        return dailySummaryList;
    }

    /**
     * File variant with the same mapping as convertToDailySummaryDBObjectList, taking the parsed
     * list directly; null or empty gives an empty list.
     */
    public static List<DailySummary> convertToDailySummaryDBObjectListForFile(List<LocalSyncDataV3.ApiDailySummary> apiDailySummaries) {
        List<DailySummary> dailySummaryList = new ArrayList<>();
        if (apiDailySummaries != null && !apiDailySummaries.isEmpty()) {
            for (LocalSyncDataV3.ApiDailySummary apiDailySummary : apiDailySummaries) {
                DailySummary dailySummary = new DailySummary(apiDailySummary.day, apiDailySummary.opening_balance,
                        apiDailySummary.total_sales, apiDailySummary.payables,
                        apiDailySummary.total_purchases, apiDailySummary.closing_balance,
                        apiDailySummary.is_day_closed, apiDailySummary.created_at,
                        apiDailySummary.updated_at);
                dailySummaryList.add(dailySummary);
            }
        }
        return dailySummaryList;
    }

    /**
     * Builds unsaved Distributors from the network response. The entity constructor takes tin
     * before address and name, while the upload object in convertToDistributorsAPIObjectList takes
     * name and salesperson name before tin, so each call follows its own signature rather than a
     * shared field order.
     */
    public static List<Distributors> convertToDistributorsDBObjectList(
            LocalSyncDataV3.GetDistributorsAPIResponse distributorsAPIResponse) {
        List<Distributors> distributorsList = new ArrayList<>();
        if (distributorsAPIResponse.distributorsList != null && !distributorsAPIResponse.distributorsList.isEmpty()) {
            for (LocalSyncDataV3.ApiDistributor apiDistributor : distributorsAPIResponse.distributorsList) {
                Distributors distributor = new Distributors(apiDistributor.phone,
                        apiDistributor.tin, apiDistributor.address, apiDistributor.name,
                        apiDistributor.salesperson_name, apiDistributor.is_disabled,
                        apiDistributor.created_at, apiDistributor.updated_at,
                        apiDistributor.gstin,apiDistributor.landlineNumber,apiDistributor.email);
                distributorsList.add(distributor);
            }
        }
        return distributorsList;
    }

    /**
     * File variant of convertToDistributorsDBObjectList with the same argument order and the same
     * empty-list result for null or empty input.
     */
    public static List<Distributors> convertToDistributorsDBObjectListForFile(List<LocalSyncDataV3.ApiDistributor> apiDistributors) {
        List<Distributors> distributorsList = new ArrayList<>();
        if (apiDistributors != null && !apiDistributors.isEmpty()) {
            for (LocalSyncDataV3.ApiDistributor apiDistributor : apiDistributors) {
                Distributors distributor = new Distributors(apiDistributor.phone,
                        apiDistributor.tin, apiDistributor.address, apiDistributor.name,
                        apiDistributor.salesperson_name, apiDistributor.is_disabled,
                        apiDistributor.created_at, apiDistributor.updated_at,
                        apiDistributor.gstin, apiDistributor.landlineNumber, apiDistributor.email);
                distributorsList.add(distributor);
            }
        }
        return distributorsList;
    }

    /**
     * Builds upload objects for stored distributors in input order; a null or empty list gives an
     * empty list.
     */
    public static ArrayList<LocalSyncDataV3.ApiDistributor> convertToDistributorsAPIObjectList(
            List<Distributors> distributorsList) {
        ArrayList<LocalSyncDataV3.ApiDistributor> apiDistributorArrayList = new ArrayList<>();
        if (distributorsList != null && !distributorsList.isEmpty()) {
            for (Distributors distributor : distributorsList) {
                apiDistributorArrayList.add(new LocalSyncDataV3.ApiDistributor(distributor.getPhone(),
                        distributor.getName(), distributor.getSalespersonName(), distributor.getTin(),
                        distributor.getAddress(), distributor.getIsDisabled(),
                        distributor.getCreatedAt(), distributor.getUpdatedAt(),
                        distributor.getGstin(), distributor.getLandlineNumber(), distributor.getEmail()));
            }
        }
        return apiDistributorArrayList;
    }

    /**
     * Converts ledger entries from the server into CustomerLedgerDetails. Unlike most converters
     * here it returns null, not an empty list, when the input is null or empty, so every caller
     * has to null-check the result. Each row gets the fixed ints 1, 1 and 0 in the three slots
     * after payment_mode, and the boolean is_deleted is stored as an int: true becomes 1 and false
     * becomes 0.
     */
    public static List<CustomerLedgerDetails> convertToCustomerLedgerDBObjectList(
            List<LocalSyncDataV3.ApiCustomerLedgerDetails>
                    apiCustomerLedgerDetailsList) {
        List<CustomerLedgerDetails> customerLedgerDetails = new ArrayList<>();
        if (apiCustomerLedgerDetailsList == null || apiCustomerLedgerDetailsList.size() == 0) {
            return null;
        }
        for (LocalSyncDataV3.ApiCustomerLedgerDetails apiCustomerLedgerDetail : apiCustomerLedgerDetailsList) {
            // The stored id comes from ledger_id in the response, so an entry received twice maps
            // to the same key rather than a new row.
            CustomerLedgerDetails ledgerDetails = new CustomerLedgerDetails(apiCustomerLedgerDetail.ledger_id,
                    apiCustomerLedgerDetail.credit, apiCustomerLedgerDetail.debit,
                    apiCustomerLedgerDetail.wallet_payment, apiCustomerLedgerDetail.phone,
                    apiCustomerLedgerDetail.source, apiCustomerLedgerDetail.payment_mode,
                    1, 1, 0,
                    apiCustomerLedgerDetail.is_deleted ? 1 : 0, apiCustomerLedgerDetail.biller_name,
                    apiCustomerLedgerDetail.pos_id, apiCustomerLedgerDetail.desc,
                    apiCustomerLedgerDetail.type, apiCustomerLedgerDetail.balance,
                    apiCustomerLedgerDetail.created_at, apiCustomerLedgerDetail.updated_at);
            customerLedgerDetails.add(ledgerDetails);
        }
        return customerLedgerDetails;
    }

    /**
     * Builds one ledger upload object, tagging it with the current store id from PreferenceCache.
     * The stored int is turned back into a boolean by comparing with 1, so 1 is sent as true and
     * any other value, 0 or not, is sent as false.
     */
    public static LocalSyncDataV3.ApiCustomerLedgerDetails convertToCustLedgAPIObjectList(
            CustomerLedgerDetails customerLedgerDetail) {
        return new LocalSyncDataV3.ApiCustomerLedgerDetails(PreferenceCache.storeId, customerLedgerDetail.get_id(),
                customerLedgerDetail.getCredit(), customerLedgerDetail.getDebit(),
                customerLedgerDetail.getPhone(), customerLedgerDetail.getSource(),
                customerLedgerDetail.getPaymentMode(), customerLedgerDetail.getWalletPayment(),
                customerLedgerDetail.getIsDeleted() == 1, customerLedgerDetail.getBillerName(),
                customerLedgerDetail.getDesc(), customerLedgerDetail.getPosId(),
                customerLedgerDetail.getType(), customerLedgerDetail.getBalance(),
                customerLedgerDetail.getCreatedAt(), customerLedgerDetail.getUpdatedAt());
    }

    /**
     * Builds upload customers in input order; gender goes out as the first char of the stored
     * string, or ' ' when it is null or empty, which is exactly the value the download converters
     * map back to no gender. A null or empty list gives an empty list.
     */
    public static ArrayList<LocalSyncDataV3.ApiCustomer> convertToCustomerAPIObjectList(
            List<Customers> apiCustomers) {
        ArrayList<LocalSyncDataV3.ApiCustomer> apiCustomersArrayList = new ArrayList<>();
        if (apiCustomers != null && !apiCustomers.isEmpty()) {
            for (Customers customers : apiCustomers) {
                apiCustomersArrayList.add(new LocalSyncDataV3.ApiCustomer(customers.getAddress(),
                        customers.getName(), customers.getPhone(), customers.getEmail(),
                        customers.getCreditLimit(), customers.getIsDisabled(),
                        customers.getCreatedAt(), customers.getUpdatedAt(), customers.getGstin(),
                        customers.getAltPhone(), customers.getIsAltPhoneSelected(), customers.getIsSnapOrderSync(),
                        (customers.getGender() != null && !customers.getGender().isEmpty()) ?
                                customers.getGender().charAt(0) : ' ',
                        customers.getAgeRange(), customers.getBirthDate(), customers.getAnniversaryDate()));
            }
        }
        return apiCustomersArrayList;
    }

    /**
     * File variant of convertToCustomersDBObjectList with the same gender rule and the same fixed
     * true and false flags, taking the parsed list directly.
     */
    public static List<Customers> convertToCustomersDBObjectListForFile(List<LocalSyncDataV3.ApiCustomer> apiCustomers) {
        List<Customers> customersList = new ArrayList<>();
        if (apiCustomers != null && !apiCustomers.isEmpty()) {
            for (LocalSyncDataV3.ApiCustomer apiCustomer : apiCustomers) {
                char gender = apiCustomer.gender;
                String _gender = null;
                if (gender != ' ' && gender != '\0')
                    _gender = String.valueOf(gender);
                Customers customer = new Customers(apiCustomer.phone, apiCustomer.name,
                        apiCustomer.address, apiCustomer.email,
                        apiCustomer.credit_limit, apiCustomer.is_disabled,
                        true, false, apiCustomer.created_at,
                        apiCustomer.updated_at, apiCustomer.gstin, apiCustomer.alt_phone,
                        apiCustomer.is_alt_phone_selected,
                        apiCustomer.is_snaporder_sync, _gender,
                        apiCustomer.age_range, apiCustomer.birth_date,
                        apiCustomer.anniversary_date);
                customersList.add(customer);
            }
        }
        return customersList;
    }

    /**
     * Upload objects for per-customer running totals such as amount due, purchase value, amount
     * saved, last purchase and payment, visits and reward points, copied field for field; null or
     * empty input gives an empty list.
     */
    public static ArrayList<LocalSyncDataV3.ApiCustomerDetails> convertToCustomerDetailsAPIObjectList(
            List<CustomerDetails> customerDetailsList) {
        ArrayList<LocalSyncDataV3.ApiCustomerDetails> apiCustomerDetailsList = new ArrayList<>();
        if (customerDetailsList != null && !customerDetailsList.isEmpty()) {
            for (CustomerDetails customerDetail : customerDetailsList) {
                apiCustomerDetailsList.add(new LocalSyncDataV3.ApiCustomerDetails(customerDetail.getPhone(),
                        customerDetail.getAmountDue(), customerDetail.getPurchaseValue(),
                        customerDetail.getAmountSaved(), customerDetail.getLastPurchaseDate(),
                        customerDetail.getLastPaymentDate(), customerDetail.getLastPurchaseAmount(),
                        customerDetail.getLastPaymentAmount(), customerDetail.getTotalVisits(),
                        customerDetail.getCreatedAt(), customerDetail.getUpdatedAt(),
                        customerDetail.getRewardPoints()));
            }
        }
        return apiCustomerDetailsList;
    }

    /**
     * Reads customer_detailsList, which is an array in this response, hence the length check
     * instead of isEmpty, and builds unsaved CustomerDetails. The entity constructor expects the
     * two last-amount fields and total_visits before the two last-date fields, while the upload
     * object takes the dates first, so the argument orders of the two directions differ on
     * purpose.
     */
    public static List<CustomerDetails> convertToCustomersDetailsDBObjectList(
            LocalSyncDataV3.GetCustomerDetailsAPIResponse customerdetailsAPIResponse) {
        List<CustomerDetails> customerDetailsList = new ArrayList<>();
        if (customerdetailsAPIResponse.customer_detailsList != null
                && customerdetailsAPIResponse.customer_detailsList.length > 0) {
            for (LocalSyncDataV3.ApiCustomerDetails apiCustomerDetails : customerdetailsAPIResponse.customer_detailsList) {
                CustomerDetails customerDetail = new CustomerDetails(apiCustomerDetails.phone,
                        apiCustomerDetails.amount_due, apiCustomerDetails.purchase_value,
                        apiCustomerDetails.amount_saved, apiCustomerDetails.last_purchase_amount,
                        apiCustomerDetails.last_payment_amount, apiCustomerDetails.total_visits,
                        apiCustomerDetails.last_purchase_date, apiCustomerDetails.last_payment_date,
                        apiCustomerDetails.created_at, apiCustomerDetails.updated_at,apiCustomerDetails.reward_points);
                customerDetailsList.add(customerDetail);
            }
        }
        return customerDetailsList;
    }

    /**
     * File variant of convertToCustomersDetailsDBObjectList; the input here is a List checked with
     * size(), and the mapping, including reward_points last, is identical.
     */
    public static List<CustomerDetails> convertToCustomersDetailsDBObjectListForFile(List<LocalSyncDataV3.ApiCustomerDetails> apiCustomerDetails) {
        List<CustomerDetails> customerDetailsList = new ArrayList<>();
        if (apiCustomerDetails != null && apiCustomerDetails.size() > 0) {
            for (LocalSyncDataV3.ApiCustomerDetails apiCustomerDetail : apiCustomerDetails) {
                CustomerDetails customerDetail = new CustomerDetails(apiCustomerDetail.phone,
                        apiCustomerDetail.amount_due, apiCustomerDetail.purchase_value,
                        apiCustomerDetail.amount_saved, apiCustomerDetail.last_purchase_amount,
                        apiCustomerDetail.last_payment_amount, apiCustomerDetail.total_visits,
                        apiCustomerDetail.last_purchase_date, apiCustomerDetail.last_payment_date,
                        apiCustomerDetail.created_at, apiCustomerDetail.updated_at,apiCustomerDetail.reward_points);
                customerDetailsList.add(customerDetail);
            }
        }
        return customerDetailsList;
    }

    /**
     * Builds monthly customer summaries from the response array, each with a null id in the first
     * slot; the month value and all amounts are copied as received, and a null or empty array
     * gives an empty list.
     */
    public static List<CustomerMonthlySummary> convertToCustomersMonthlySummaryDBObjectList(
            LocalSyncDataV3.GetCustomerMonthlySummaryResonse resonse) {
        List<CustomerMonthlySummary> customerMonthlySummaryList = new ArrayList<>();
        if (resonse.customer_monthly_summaryList != null &&
                resonse.customer_monthly_summaryList.length > 0) {
            for (LocalSyncDataV3.ApiCustomerMonthlySummary apiCustomerMonthlySummary : resonse.customer_monthly_summaryList) {
                CustomerMonthlySummary customerMonthlySummary =
                        new CustomerMonthlySummary(null, apiCustomerMonthlySummary.phone,
                                apiCustomerMonthlySummary.month, apiCustomerMonthlySummary.amount_due,
                                apiCustomerMonthlySummary.purchase_value, apiCustomerMonthlySummary.amount_paid,
                                apiCustomerMonthlySummary.created_at, apiCustomerMonthlySummary.updated_at);
                customerMonthlySummaryList.add(customerMonthlySummary);
            }
        }
        return customerMonthlySummaryList;
    }

    /**
     * File variant with the same mapping and null ids, taking a List checked with size().
     */
    public static List<CustomerMonthlySummary> convertToCustomersMonthlySummaryDBObjectListForFile(List<LocalSyncDataV3.ApiCustomerMonthlySummary> apiCustomerMonthlySummariesList) {
        List<CustomerMonthlySummary> customerMonthlySummaryList = new ArrayList<>();
        if (apiCustomerMonthlySummariesList != null && apiCustomerMonthlySummariesList.size() > 0) {
            for (LocalSyncDataV3.ApiCustomerMonthlySummary apiCustomerMonthlySummary : apiCustomerMonthlySummariesList) {
                CustomerMonthlySummary customerMonthlySummary =
                        new CustomerMonthlySummary(null, apiCustomerMonthlySummary.phone,
                                apiCustomerMonthlySummary.month, apiCustomerMonthlySummary.amount_due,
                                apiCustomerMonthlySummary.purchase_value, apiCustomerMonthlySummary.amount_paid,
                                apiCustomerMonthlySummary.created_at, apiCustomerMonthlySummary.updated_at);
                customerMonthlySummaryList.add(customerMonthlySummary);
            }
        }
        return customerMonthlySummaryList;
    }

    /**
     * Upload objects for monthly customer summaries; the API constructor takes the month after the
     * three amounts, while the entity constructor takes it right after phone, so only the field
     * names match between the two directions.
     */
    public static ArrayList<LocalSyncDataV3.ApiCustomerMonthlySummary>
    convertToCustomerMonthlySummaryAPIObjectList(List<CustomerMonthlySummary> customerMonthlySummary) {
        ArrayList<LocalSyncDataV3.ApiCustomerMonthlySummary> apiCustomerMonthlySummaries = new ArrayList<>();
        if (customerMonthlySummary != null && !customerMonthlySummary.isEmpty()) {
            for (CustomerMonthlySummary monthlySummary : customerMonthlySummary) {
                apiCustomerMonthlySummaries.add(new LocalSyncDataV3.ApiCustomerMonthlySummary(monthlySummary.getPhone(),
                        monthlySummary.getAmountDue(), monthlySummary.getPurchaseValue(), monthlySummary.getAmountPaid(), monthlySummary.getMonth(),
                        monthlySummary.getCreatedAt(), monthlySummary.getUpdatedAt()));
            }
        }
        return apiCustomerMonthlySummaries;
    }

    /**
     * Builds AmzProductMapDetails from the response array, with a fixed true in the slot after
     * update_sequence for every row; the entities are returned unsaved, and a null or empty array
     * gives an empty list.
     */
    public static List<AmzProductMapDetails> convertToApiAmzProductMapDetailsDBObjectList(
            LocalSyncDataV3.GetAmzProductMapDetailsListAPIResponse getAmzProductMapDetailsListAPIResponse) {
        List<AmzProductMapDetails> amzProductMapDetailsList = new ArrayList<>();
        AmzProductMapDetails mapDetails;
        if (getAmzProductMapDetailsListAPIResponse.amz_product_map_detailsList != null && getAmzProductMapDetailsListAPIResponse.amz_product_map_detailsList.length > 0) {
            for (LocalSyncDataV3.ApiAmzProductMapDetails apiAmzProductMapDetail : getAmzProductMapDetailsListAPIResponse.amz_product_map_detailsList) {
                mapDetails = new AmzProductMapDetails(
                        apiAmzProductMapDetail.batch_id, apiAmzProductMapDetail.sku_id, apiAmzProductMapDetail.is_active,
                        apiAmzProductMapDetail.update_sequence, true, apiAmzProductMapDetail.created_at, apiAmzProductMapDetail.updated_at);

                amzProductMapDetailsList.add(mapDetails);
            }
        }
        return amzProductMapDetailsList;
    }


    /**
     * File variant of the same mapping, with the same fixed true flag, taking a List instead of an
     * array.
     */
    public static List<AmzProductMapDetails> convertToApiAmzProductMapDetailsDBObjectListForFile(
            List<LocalSyncDataV3.ApiAmzProductMapDetails> apiAmzProductMapDetails) {
        List<AmzProductMapDetails> amzProductMapDetailsList = new ArrayList<>();
        AmzProductMapDetails mapDetails;
        if (apiAmzProductMapDetails != null && apiAmzProductMapDetails.size() > 0) {
            for (LocalSyncDataV3.ApiAmzProductMapDetails apiAmzProductMapDetail : apiAmzProductMapDetails) {
                mapDetails = new AmzProductMapDetails(
                        apiAmzProductMapDetail.batch_id, apiAmzProductMapDetail.sku_id, apiAmzProductMapDetail.is_active,
                        apiAmzProductMapDetail.update_sequence, true, apiAmzProductMapDetail.created_at, apiAmzProductMapDetail.updated_at);

                amzProductMapDetailsList.add(mapDetails);
            }
        }
        return amzProductMapDetailsList;
    }

    /**
     * Converts one stored mapping row into one upload object; the flag fixed to true on download
     * is not part of the upload payload, only batch, SKU, active flag, update sequence and
     * timestamps.
     */
    public static LocalSyncDataV3.ApiAmzProductMapDetails convertToAmzProductMapDetailsAPIObjectList(AmzProductMapDetails amzProductMapDetailsList) {
        LocalSyncDataV3.ApiAmzProductMapDetails mapDetails;
        mapDetails = new LocalSyncDataV3.ApiAmzProductMapDetails(
                amzProductMapDetailsList.getBatchId(), amzProductMapDetailsList.getSkuId(), amzProductMapDetailsList.getIsActive(),
                amzProductMapDetailsList.getUpdateSequence(), amzProductMapDetailsList.getCreatedAt(), amzProductMapDetailsList.getUpdatedAt());
        return mapDetails;
    }

    /**
     * Builds unsaved DistributorDetails, the running totals per distributor phone, from the
     * network response; a null or empty list gives an empty result.
     */
    public static List<DistributorDetails> convertToDistributorDetailsDBObjectList(
            LocalSyncDataV3.GetDistributorDetailsListAPIResponse distributorDetailsListAPIResponse) {
        List<DistributorDetails> distributorDetailsList = new ArrayList<>();
        if (distributorDetailsListAPIResponse.distributor_detailsList != null && !distributorDetailsListAPIResponse.distributor_detailsList.isEmpty()) {
            for (LocalSyncDataV3.ApiDistributorDetails apiDistributorDetails : distributorDetailsListAPIResponse.distributor_detailsList) {
                DistributorDetails distributorDetail = new DistributorDetails(apiDistributorDetails.phone,
                        apiDistributorDetails.amount_due, apiDistributorDetails.amount_paid, apiDistributorDetails.last_purchase_date,
                        apiDistributorDetails.last_payment_date, apiDistributorDetails.last_purchase_amount,
                        apiDistributorDetails.last_payment_amount, apiDistributorDetails.created_at, apiDistributorDetails.updated_at);
                distributorDetailsList.add(distributorDetail);
            }
        }
        return distributorDetailsList;
    }

    /**
     * File variant of convertToDistributorDetailsDBObjectList with identical mapping.
     */
    public static List<DistributorDetails> convertToDistributorDetailsDBObjectListForFile(
            List<LocalSyncDataV3.ApiDistributorDetails> apiDistributorDetailses) {
        List<DistributorDetails> distributorDetailsList = new ArrayList<>();
        if (apiDistributorDetailses != null && !apiDistributorDetailses.isEmpty()) {
            for (LocalSyncDataV3.ApiDistributorDetails apiDistributorDetails : apiDistributorDetailses) {
                DistributorDetails distributorDetail = new DistributorDetails(apiDistributorDetails.phone,
                        apiDistributorDetails.amount_due, apiDistributorDetails.amount_paid, apiDistributorDetails.last_purchase_date,
                        apiDistributorDetails.last_payment_date, apiDistributorDetails.last_purchase_amount,
                        apiDistributorDetails.last_payment_amount, apiDistributorDetails.created_at, apiDistributorDetails.updated_at);
                distributorDetailsList.add(distributorDetail);
            }
        }
        return distributorDetailsList;
    }

    /**
     * Upload objects for distributor totals, field for field and in input order; null or empty
     * input gives an empty list.
     */
    public static ArrayList<LocalSyncDataV3.ApiDistributorDetails> convertToDistributorDetailsAPIObjectList(
            List<DistributorDetails> distributorDetailsList) {
        ArrayList<LocalSyncDataV3.ApiDistributorDetails> apiDistributorDetailsList = new ArrayList<>();
        if (distributorDetailsList != null && !distributorDetailsList.isEmpty()) {
            for (DistributorDetails distributorDetail : distributorDetailsList) {
                apiDistributorDetailsList.add(new LocalSyncDataV3.ApiDistributorDetails(distributorDetail.getPhone(),
                        distributorDetail.getAmountDue(), distributorDetail.getAmountPaid(),
                        distributorDetail.getLastPurchaseDate(), distributorDetail.getLastPaymentDate(),
                        distributorDetail.getLastPurchaseAmount(), distributorDetail.getLastPaymentAmount(),
                        distributorDetail.getCreatedAt(), distributorDetail.getUpdatedAt()));
            }
        }
        return apiDistributorDetailsList;
    }


    /**
     * Builds DistributorPayments from the network list without saving them. payment_date falls
     * back to created_at when the server omits it, so a payment without a payment date is dated at
     * its creation time. The fixed true and false after payment_reference and the trailing false
     * are the same for every row.
     */
    public static List<DistributorPayments> convertToDistributorPaymentDBObjectList(
            LocalSyncDataV3.GetDistributorPaymentAPIResponse distributorPaymentAPIResponse) {
        List<DistributorPayments> distributorPaymentList = new ArrayList<>();
        if (distributorPaymentAPIResponse.distributor_paymentsList != null && !distributorPaymentAPIResponse.distributor_paymentsList.isEmpty()) {
            for (LocalSyncDataV3.ApiDistributorsPayment apiDistributorPayment : distributorPaymentAPIResponse.distributor_paymentsList) {
                DistributorPayments distributorPayment = new DistributorPayments(apiDistributorPayment.payment_id, apiDistributorPayment.po_number,
                        apiDistributorPayment.distributor_phone, apiDistributorPayment.amount,
                        apiDistributorPayment.tendered_amount, apiDistributorPayment.payment_type,
                        apiDistributorPayment.payment_mode, apiDistributorPayment.payment_reference,
                        true, false, apiDistributorPayment.created_at, apiDistributorPayment.updated_at,
                        (apiDistributorPayment.payment_date != null) ? apiDistributorPayment.payment_date : apiDistributorPayment.created_at,
                        apiDistributorPayment.payment_no, apiDistributorPayment.payment_desc, false);
                distributorPaymentList.add(distributorPayment);
            }
        }
        return distributorPaymentList;
    }

    /**
     * File variant with the same payment_date fallback and the same fixed flags.
     */
    public static List<DistributorPayments> convertToDistributorPaymentDBObjectListForFile(
            List<LocalSyncDataV3.ApiDistributorsPayment> apiDistributorsPayments) {
        List<DistributorPayments> distributorPaymentList = new ArrayList<>();
        if (apiDistributorsPayments != null && !apiDistributorsPayments.isEmpty()) {
            for (LocalSyncDataV3.ApiDistributorsPayment apiDistributorPayment : apiDistributorsPayments) {
                DistributorPayments distributorPayment = new DistributorPayments(apiDistributorPayment.payment_id, apiDistributorPayment.po_number,
                        apiDistributorPayment.distributor_phone, apiDistributorPayment.amount,
                        apiDistributorPayment.tendered_amount, apiDistributorPayment.payment_type,
                        apiDistributorPayment.payment_mode, apiDistributorPayment.payment_reference,
                        true, false, apiDistributorPayment.created_at, apiDistributorPayment.updated_at,
                        (apiDistributorPayment.payment_date != null) ? apiDistributorPayment.payment_date : apiDistributorPayment.created_at,
                        apiDistributorPayment.payment_no, apiDistributorPayment.payment_desc, false);
                distributorPaymentList.add(distributorPayment);
            }
        }
        return distributorPaymentList;
    }

    /**
     * Upload objects for stored distributor payments. The entity id is narrowed with intValue(),
     * so every payment must already have a non-null id that fits in 32 bits; the deleted flag is
     * sent as stored.
     */
    public static ArrayList<LocalSyncDataV3.ApiDistributorsPayment> convertToDistributorPaymentAPIObjectList(
            List<DistributorPayments> distributorPayments) {
        ArrayList<LocalSyncDataV3.ApiDistributorsPayment> apiDistributorPaymentArrayList =
                new ArrayList<>();
        if (distributorPayments != null && !distributorPayments.isEmpty()) {
            for (DistributorPayments distributorPayment : distributorPayments) {
                LocalSyncDataV3.ApiDistributorsPayment apiDistributorPayment = new LocalSyncDataV3.ApiDistributorsPayment(
                        distributorPayment.getId().intValue(), distributorPayment.getPoNumber(),
                        distributorPayment.getDistributorPhone(), distributorPayment.getAmount(),
                        distributorPayment.getTenderedAmount(), distributorPayment.getPaymentType(),
                        distributorPayment.getPaymentMode(), distributorPayment.getPaymentReference(),
                        distributorPayment.getCreatedAt(), distributorPayment.getUpdatedAt(),
                        distributorPayment.getPaymentDate(), distributorPayment.getPaymentNo(),
                        distributorPayment.getPaymentDescription(), distributorPayment.getIsDeleted());
                apiDistributorPaymentArrayList.add(apiDistributorPayment);
            }
        }
        return apiDistributorPaymentArrayList;
    }

    /**
     * Builds monthly distributor summaries from the response array, each with a null id and a
     * fixed false as the last flag; empty or null arrays give an empty list.
     */
    public static List<DistributorMonthlySummary> convertToDistributorMonthlySummaryDBObjectList(
            LocalSyncDataV3.GetDistributorMonthlySummaryResonse resonse) {
        List<DistributorMonthlySummary> distributorMonthlySummaries = new ArrayList<>();
        if (resonse.distributor_monthly_summaryList != null &&
                resonse.distributor_monthly_summaryList.length > 0) {
            for (LocalSyncDataV3.ApiDistributorMonthlySummary apiDistributorMonthlySummary : resonse.distributor_monthly_summaryList) {
                DistributorMonthlySummary distributorMonthlySummary =
                        new DistributorMonthlySummary(null, apiDistributorMonthlySummary.phone,
                                apiDistributorMonthlySummary.month, apiDistributorMonthlySummary.amount_due,
                                apiDistributorMonthlySummary.purchase_value, apiDistributorMonthlySummary.amount_paid,
                                apiDistributorMonthlySummary.created_at, apiDistributorMonthlySummary.updated_at, false);
                distributorMonthlySummaries.add(distributorMonthlySummary);
            }
        }
        return distributorMonthlySummaries;
    }

    /**
     * File variant of convertToDistributorMonthlySummaryDBObjectList with the same null ids and
     * fixed false flag.
     */
    public static List<DistributorMonthlySummary> convertToDistributorMonthlySummaryDBObjectListForFile(
            List<LocalSyncDataV3.ApiDistributorMonthlySummary> apiDistributorMonthlySummaryList) {
        List<DistributorMonthlySummary> distributorMonthlySummaries = new ArrayList<>();
        if (apiDistributorMonthlySummaryList != null && apiDistributorMonthlySummaryList.size() > 0) {
            for (LocalSyncDataV3.ApiDistributorMonthlySummary apiDistributorMonthlySummary : apiDistributorMonthlySummaryList) {
                DistributorMonthlySummary distributorMonthlySummary =
                        new DistributorMonthlySummary(null, apiDistributorMonthlySummary.phone,
                                apiDistributorMonthlySummary.month, apiDistributorMonthlySummary.amount_due,
                                apiDistributorMonthlySummary.purchase_value, apiDistributorMonthlySummary.amount_paid,
                                apiDistributorMonthlySummary.created_at, apiDistributorMonthlySummary.updated_at, false);
                distributorMonthlySummaries.add(distributorMonthlySummary);
            }
        }
        return distributorMonthlySummaries;
    }

    /**
     * Upload objects for monthly distributor summaries, including the stored deleted flag, which
     * rows built on download always start as false.
     */
    public static ArrayList<LocalSyncDataV3.ApiDistributorMonthlySummary>
    convertToDistributorMonthlySummaryAPIObjectList(List<DistributorMonthlySummary> distributorMonthlySummaryList) {
        ArrayList<LocalSyncDataV3.ApiDistributorMonthlySummary> apiDistributorMonthlySummaries = new ArrayList<>();
        if (distributorMonthlySummaryList != null && !distributorMonthlySummaryList.isEmpty()) {
            for (DistributorMonthlySummary distributorMonthlySummary : distributorMonthlySummaryList) {
                apiDistributorMonthlySummaries.add(new LocalSyncDataV3.ApiDistributorMonthlySummary(distributorMonthlySummary.getPhone(),
                        distributorMonthlySummary.getAmountDue(), distributorMonthlySummary.getPurchaseValue(), distributorMonthlySummary.getAmountPaid(), distributorMonthlySummary.getMonth(),
                        distributorMonthlySummary.getCreatedAt(), distributorMonthlySummary.getUpdatedAt(), distributorMonthlySummary.getIsDeleted()));
            }
        }
        return apiDistributorMonthlySummaries;
    }

    /**
     * Converts network purchase orders to unsaved PurchaseOrders entities and, for each order that
     * has items, writes its PurchaseOrderDetails immediately through distributorHelper, so detail
     * rows are stored before the caller stores the orders. po_raised_date falls back to created_at
     * when missing, the fixed true and false after plugin_po_id are the same for every order, and
     * a fixed null goes in the slot after fssai_number.
     */
    public static List<PurchaseOrders> convertToPurchaseOrderDBObjectList(
            LocalSyncDataV3.GetPurchaseOrderAPIResponse orderAPIResponse, TelviniaDB mTelviniaDB) {
        List<PurchaseOrders> purchaseOrders = new ArrayList<>();
        if (orderAPIResponse.purchase_ordersList != null && !orderAPIResponse.purchase_ordersList.isEmpty()) {
            for (LocalSyncDataV3.ApiPurchaseOrder order : orderAPIResponse.purchase_ordersList) {
                PurchaseOrders purchaseOrder = new PurchaseOrders(order.order_id, order.distributor_phone,
                        order.total_amount, order.distributor_invoice_no,
                        order.total_discount, order.net_amount,
                        order.pending_amount, order.total_quantity, order.total_items,
                        order.total_vat, order.is_deleted, order.is_memo,
                        order.status, order.plugin_po_id, true, false, order.order_date,
                        order.created_at, order.updated_at, order.bill_to_phone,
                        order.bill_to_address, order.bill_to_gstin, order.ship_to_phone,
                        order.ship_to_address, order.ship_to_gstin, order.total_sgst_amount,
                        order.total_cgst_amount, order.total_igst_amount, order.total_cess_amount,
                        order.additional_total_cess_amount, order.eway_number, order.is_gst,
                        (order.po_raised_date != null) ? order.po_raised_date : order.created_at,
                        order.is_exclusive, order.fssai_number, null,
                        order.total_state_cess_amount, order.stcart_id);
                // Details are converted with GST fields applied from each item's tagged list; an
                // order with no items skips the insert call.
                List<PurchaseOrderDetails> orderDetailsList = convertToPurchaseOrderDetailsDBObject(order);
                if (!orderDetailsList.isEmpty()) {
                    mTelviniaDB.distributorHelper.insertOrReplacePurchaseOrderDetails(orderDetailsList);
                }
                purchaseOrders.add(purchaseOrder);
            }
        }
        return purchaseOrders;
    }

    /**
     * File variant with the same mapping, date fallback and detail inserts, taking the parsed list
     * directly.
     */
    public static List<PurchaseOrders> convertToPurchaseOrderDBObjectListForFile(
            List<LocalSyncDataV3.ApiPurchaseOrder> apiPurchaseOrders, TelviniaDB mTelviniaDB) {
        List<PurchaseOrders> purchaseOrders = new ArrayList<>();
        if (apiPurchaseOrders != null && !apiPurchaseOrders.isEmpty()) {
            for (LocalSyncDataV3.ApiPurchaseOrder order : apiPurchaseOrders) {
                PurchaseOrders purchaseOrder = new PurchaseOrders(order.order_id, order.distributor_phone,
                        order.total_amount, order.distributor_invoice_no,
                        order.total_discount, order.net_amount,
                        order.pending_amount, order.total_quantity, order.total_items,
                        order.total_vat, order.is_deleted, order.is_memo,
                        order.status, order.plugin_po_id, true, false, order.order_date,
                        order.created_at, order.updated_at, order.bill_to_phone,
                        order.bill_to_address, order.bill_to_gstin, order.ship_to_phone,
                        order.ship_to_address, order.ship_to_gstin, order.total_sgst_amount,
                        order.total_cgst_amount, order.total_igst_amount, order.total_cess_amount,
                        order.additional_total_cess_amount, order.eway_number, order.is_gst,
                        (order.po_raised_date != null) ? order.po_raised_date : order.created_at,
                        order.is_exclusive, order.fssai_number, null,
                        order.total_state_cess_amount, order.stcart_id);
                List<PurchaseOrderDetails> orderDetailsList = convertToPurchaseOrderDetailsDBObject(order);
                if (!orderDetailsList.isEmpty()) {
                    mTelviniaDB.distributorHelper.insertOrReplacePurchaseOrderDetails(orderDetailsList);
                }
                purchaseOrders.add(purchaseOrder);
            }
        }
        return purchaseOrders;
    }

    /**
     * Builds one upload purchase order from the entity and its already converted items. The id is
     * narrowed with intValue(), so it must be non-null and fit in 32 bits; totals, GST amounts,
     * addresses, FSSAI number, parent PO id and stock transfer cart id are sent as stored.
     */
    public static LocalSyncDataV3.ApiPurchaseOrder convertToPurchaseOrderAPIObjectList(PurchaseOrders purchaseOrder,
            ArrayList<LocalSyncDataV3.ApiPurchaseOrder.ApiPurchaseOrderItem> orderItems) {
        return new LocalSyncDataV3.ApiPurchaseOrder(purchaseOrder.getId().intValue(),
                purchaseOrder.getDistributorPhone(), purchaseOrder.getTotalAmount(),
                purchaseOrder.getDistributorInvoiceNo(), purchaseOrder.getTotalDiscount(),
                purchaseOrder.getNetAmount(), purchaseOrder.getPendingAmount(), purchaseOrder.getTotalQuantity(),
                purchaseOrder.getTotalItems(), purchaseOrder.getTotalVat(), purchaseOrder.getIsDeleted(),
                purchaseOrder.getIsMemo(), purchaseOrder.getStatus(), purchaseOrder.getPluginPoId(),
                purchaseOrder.getOrderDate(), purchaseOrder.getCreatedAt(), purchaseOrder.getUpdatedAt(),
                purchaseOrder.getTotalCgstAmount(), purchaseOrder.getTotalSgstAmount(),
                purchaseOrder.getTotalIgstAmount(), purchaseOrder.getTotalCessAmount(),
                purchaseOrder.getTotalAdditionalCessAmount(), purchaseOrder.getEWayNumber(),
                purchaseOrder.getBillToPhone(), purchaseOrder.getBillToAddress(), purchaseOrder.getBillToGstin(),
                purchaseOrder.getShipToPhone(), purchaseOrder.getShipToAddress(), purchaseOrder.getShipToGstin(),
                purchaseOrder.getIsGst(), purchaseOrder.getIsExclusive(), purchaseOrder.getPoRaisedDate(),
                purchaseOrder.getFSSAINumber(), purchaseOrder.getParentPoId(), orderItems,
                purchaseOrder.getTotalStateCessAmount(), purchaseOrder.getStockTransferCartId());
    }

    /**
     * Minimal update payload for an order the server already has: only the id, pending amount,
     * deleted flag and update time.
     */
    public static LocalSyncDataV3.ApiUpdatePurchaseOrder convertToPurchaseOrderUpdateAPIObjectList(PurchaseOrders purchaseOrder) {
        return new LocalSyncDataV3.ApiUpdatePurchaseOrder(purchaseOrder.getId(), purchaseOrder.getPendingAmount(),
                purchaseOrder.getIsDeleted(), purchaseOrder.getUpdatedAt());
    }


    /**
     * Upload objects for FG purchase order rows in input order. The upload constructor takes
     * article id before batch id, while convertToFGPurchaseOrderDBObjectList passes batch_id
     * before article_id to the entity constructor, so the two directions differ in argument order.
     */
    public static ArrayList<LocalSyncDataV3.ApiFGPurchaseOrder> convertToFGPoAPIObjectList(List<FGPurchaseOrder> fgPurchaseOrders) {

        ArrayList<LocalSyncDataV3.ApiFGPurchaseOrder> apiFgPurchaseOrders = new ArrayList<>();
        if (fgPurchaseOrders != null && !fgPurchaseOrders.isEmpty()) {
            for (FGPurchaseOrder fg : fgPurchaseOrders) {
                apiFgPurchaseOrders.add(new LocalSyncDataV3.ApiFGPurchaseOrder(fg.getOrderId(), fg.getArticleId(),
                        fg.getBatchId(), fg.getQty(), fg.getStatus(), fg.getCreatedAt(), fg.getUpdatedAt()));
            }
        }

        return apiFgPurchaseOrders;
    }

    /**
     * Builds FGPurchaseOrder entities from the server list, each with a null id. An order id equal
     * to "FG-MAPPING", in any letter case, is skipped entirely and produces no row. Every order_id
     * must be non-null, because equalsIgnoreCase and contains are called on it directly; a null or
     * empty list gives an empty result.
     */
    public static List<FGPurchaseOrder> convertToFGPurchaseOrderDBObjectList(
            LocalSyncDataV3.GetFGPurchaseOrderResponse response) {
        List<FGPurchaseOrder> fgPurchaseOrders = new ArrayList<>();
        if (response.distributorpurchaseordersList != null && !response.distributorpurchaseordersList.isEmpty()) {
            for (LocalSyncDataV3.ApiFGPurchaseOrder purchaseOrder : response.distributorpurchaseordersList) {
                if (purchaseOrder.order_id.equalsIgnoreCase("FG-MAPPING")) {
                    continue;
                }
                // The order id is the part before the last "_"
                String orderId="";
                // Examples of the cut: "PO12_3" becomes "PO12", "A_B_C" becomes "A_B" because only
                // the part after the last underscore is removed, "PO12" without an underscore is
                // kept whole, and "_3" becomes an empty string.
                if(purchaseOrder.order_id.contains("_")){
                    int i=purchaseOrder.order_id.lastIndexOf("_");
                     orderId =purchaseOrder.order_id.substring(0, i);
                }
                else{
                    orderId=purchaseOrder.order_id;
                }
                if(orderId!=null)
                    fgPurchaseOrders.add(new FGPurchaseOrder(null, orderId, purchaseOrder.batch_id,
                            purchaseOrder.article_id, purchaseOrder.qty, purchaseOrder.status,
                            purchaseOrder.created_at, purchaseOrder.updated_at));
            }
        }
        return fgPurchaseOrders;
    }

    /**
     * Builds upload items for a purchase order. An empty HSN code is sent as null while null stays
     * null, so "" and a missing code look the same on the server; GST amounts and rates are packed
     * into the tagged list by getGSTDetailsFromPurchaseOrderDetails. A null or empty list gives an
     * empty list.
     */
    public static ArrayList<LocalSyncDataV3.ApiPurchaseOrder.ApiPurchaseOrderItem> convertToPurchaseOrderdetailsAPIObjectList(
            List<PurchaseOrderDetails> purchaseOrderDetails) {

        ArrayList<LocalSyncDataV3.ApiPurchaseOrder.ApiPurchaseOrderItem> apiPurchaseOrderDetails = new ArrayList<>();
        if (purchaseOrderDetails != null && !purchaseOrderDetails.isEmpty()) {
            for (PurchaseOrderDetails orderDetail : purchaseOrderDetails) {
                String hsn_code = orderDetail.getHsnCode();
                if (hsn_code != null && hsn_code.isEmpty())
                    hsn_code = null;
                apiPurchaseOrderDetails.add(new LocalSyncDataV3.ApiPurchaseOrder.ApiPurchaseOrderItem(
                        orderDetail.getProductCode(), orderDetail.getName(),
                        orderDetail.getUom(), orderDetail.getMeasure(),
                        orderDetail.getMrp(), orderDetail.getTotalAmount(),
                        orderDetail.getVatRate(), orderDetail.getVatAmount(),
                        orderDetail.getId(), orderDetail.getOrderedQuantity(),
                        orderDetail.getAcceptedQuantity(), orderDetail.getPickedupQuantity(),
                        orderDetail.getReturnedQuantity(), orderDetail.getReceivedQuantity(),
                        orderDetail.getDiscount(), orderDetail.getPoNumber(),
                        orderDetail.getPurchasePrice(), orderDetail.getCreatedAt(),
                        orderDetail.getUpdatedAt(), hsn_code,
                        getGSTDetailsFromPurchaseOrderDetails(orderDetail),orderDetail.getBillItemSplitDiscount(),
                        orderDetail.getDiscountPP(),orderDetail.getIsForceUpdatedTotalAmount(),orderDetail.getBatchId(),orderDetail.getFreeQuantity()));
            }
        }
        return apiPurchaseOrderDetails;
    }

    /**
     * Converts the items of one network purchase order into PurchaseOrderDetails. The ten nulls
     * after hsn_code leave those constructor slots empty; when an item carries a gst list,
     * setGSTDataIntoDBObject then sets the GST amounts and rates through setters, taking the
     * purchase-order branch because both invoice arguments are null. A null or empty items list
     * gives an empty result.
     */
    public static List<PurchaseOrderDetails> convertToPurchaseOrderDetailsDBObject(
            LocalSyncDataV3.ApiPurchaseOrder apiPurchaseOrder) {
        List<PurchaseOrderDetails> orderDetails = new ArrayList<>();
        if (apiPurchaseOrder.items != null && !apiPurchaseOrder.items.isEmpty()) {
            for (LocalSyncDataV3.ApiPurchaseOrder.ApiPurchaseOrderItem apiPurchaseOrderItem : apiPurchaseOrder.items) {
                PurchaseOrderDetails orderDetail = new PurchaseOrderDetails(
                        apiPurchaseOrderItem.order_detail_id, apiPurchaseOrderItem.po_number,
                        apiPurchaseOrderItem.total_amount, apiPurchaseOrderItem.discount,
                        apiPurchaseOrderItem.vat_amount, apiPurchaseOrderItem.vat_rate,
                        apiPurchaseOrderItem.mrp, apiPurchaseOrderItem.name,
                        apiPurchaseOrderItem.uom, apiPurchaseOrderItem.measure,
                        apiPurchaseOrderItem.ordered_quantity, apiPurchaseOrderItem.accepted_quantity,
                        apiPurchaseOrderItem.received_quantity, apiPurchaseOrderItem.returned_quantity,
                        apiPurchaseOrderItem.pickedup_quantity, apiPurchaseOrderItem.product_code,
                        apiPurchaseOrderItem.purchase_price, apiPurchaseOrderItem.created_at,
                        apiPurchaseOrderItem.updated_at, apiPurchaseOrderItem.hsn_code, null,
                        null, null, null, null,
                        null, null, null,
                        null, null, apiPurchaseOrderItem.bill_item_split_discount, apiPurchaseOrderItem.discount_pp, apiPurchaseOrderItem.is_force_updated_total_amount,
                        apiPurchaseOrderItem.batch_id,apiPurchaseOrderItem.freeQuantity);
                // Without this guard the for-each inside setGSTDataIntoDBObject would throw on a
                // null gst list; an item without GST data simply keeps those fields null.
                if(apiPurchaseOrderItem.gst != null) {
                    setGSTDataIntoDBObject(null, null, apiPurchaseOrderItem, orderDetail);
                }
                orderDetails.add(orderDetail);
            }
        }
        return orderDetails;
    }

    /**
     * Builds Transactions from the network list. transaction_date falls back to created_at when
     * missing. For each transaction tied to an invoice, its payment_details become one Sodexo
     * header plus SodexoDetails rows, and the details are stored immediately through
     * invoiceHelper, before the caller stores the transactions themselves.
     */
    public static List<Transactions> convertToTransactionsDBObjectList(
            LocalSyncDataV3.GetTransactionsListAPIResponse transactionsListAPIResponse,
            TelviniaDB mTelviniaDB) {
        List<Transactions> transactions = new ArrayList<>();
        if (transactionsListAPIResponse.invoice_transactionsList != null &&
                !transactionsListAPIResponse.invoice_transactionsList.isEmpty()) {
            for (LocalSyncDataV3.ApiTransaction apiTransaction : transactionsListAPIResponse.invoice_transactionsList) {
                Transactions transaction = new Transactions(apiTransaction.transaction_id, apiTransaction.invoice_id,
                        apiTransaction.payment_type, apiTransaction.payment_mode, apiTransaction.payment_reference,
                        apiTransaction.paid_amount, apiTransaction.remaining_amount, apiTransaction.tendered_amount,
                        apiTransaction.customer_phone, apiTransaction.parent_transaction_id,
                        true, false, apiTransaction.created_at,
                        apiTransaction.updated_at, apiTransaction.transaction_type, apiTransaction.transaction_bank_name,
                        apiTransaction.transaction_date != null ? apiTransaction.transaction_date : apiTransaction.created_at,
                        apiTransaction.transaction_ref_no, apiTransaction.transaction_desc, true, apiTransaction.is_deleted, apiTransaction.ledger_id,apiTransaction.biller_name,apiTransaction.pos_name);
                // A transaction whose invoice_id is null never has its payment_details stored,
                // even if it carries some.
                if (apiTransaction.invoice_id != null) {
                    List<SodexoDetails> sodexoList = convertToPaymentItemsDBObject(apiTransaction, mTelviniaDB);
                    if (!sodexoList.isEmpty()) {
                        mTelviniaDB.invoiceHelper.insertOrReplaceSodexoDetails(sodexoList);
                    }
                }
                transactions.add(transaction);
            }
        }
        return transactions;
    }

    /**
     * File variant with the same mapping, date fallback and payment detail inserts, taking the
     * parsed list directly.
     */
    public static List<Transactions> convertToTransactionsDBObjectListForFile(
            List<LocalSyncDataV3.ApiTransaction> apiTransactions, TelviniaDB mTelviniaDB) {
        List<Transactions> transactions = new ArrayList<>();
        if (apiTransactions != null && !apiTransactions.isEmpty()) {
            for (LocalSyncDataV3.ApiTransaction apiTransaction : apiTransactions) {
                Transactions transaction = new Transactions(apiTransaction.transaction_id, apiTransaction.invoice_id,
                        apiTransaction.payment_type, apiTransaction.payment_mode, apiTransaction.payment_reference,
                        apiTransaction.paid_amount, apiTransaction.remaining_amount, apiTransaction.tendered_amount,
                        apiTransaction.customer_phone, apiTransaction.parent_transaction_id,
                        true, false, apiTransaction.created_at,
                        apiTransaction.updated_at, apiTransaction.transaction_type, apiTransaction.transaction_bank_name,
                        apiTransaction.transaction_date != null ? apiTransaction.transaction_date : apiTransaction.created_at,
                        apiTransaction.transaction_ref_no, apiTransaction.transaction_desc, true, apiTransaction.is_deleted, apiTransaction.ledger_id,apiTransaction.biller_name,apiTransaction.pos_name);
                if (apiTransaction.invoice_id != null) {
                    List<SodexoDetails> sodexoList = convertToPaymentItemsDBObject(apiTransaction, mTelviniaDB);
                    if (!sodexoList.isEmpty()) {
                        mTelviniaDB.invoiceHelper.insertOrReplaceSodexoDetails(sodexoList);
                    }
                }
                transactions.add(transaction);
            }
        }
        return transactions;
    }

    /**
     * Builds one upload transaction from the entity plus payment details already converted by
     * convertToTransactionPaymentAPIObjectList; the ledger id, biller name and POS name are sent
     * as stored alongside the amounts and dates.
     */
    public static LocalSyncDataV3.ApiTransaction convertToTransactionAPIObjectList(Transactions transaction,
            ArrayList<LocalSyncDataV3.ApiTransaction.PaymentDetails> paymentDetails) {
        return new LocalSyncDataV3.ApiTransaction(transaction.getId(), transaction.getCustomerPhone(),
                transaction.getInvoiceId(), transaction.getPaymentType(), transaction.getPaymentMode(),
                transaction.getAmount(), transaction.getRemainingAmount(), transaction.getTenderedAmount(),
                transaction.getParentTransactionId(), transaction.getPaymentReference(),
                transaction.getCreatedAt(), transaction.getUpdatedAt(), paymentDetails,
                transaction.getTransactionType(), transaction.getTransactionBankName(),
                transaction.getTransactionDate(), transaction.getTransactionReferenceNo(),
                transaction.getTransactionDescription(), transaction.getIsDeleted(),
                transaction.getLedgerId(), transaction.getBillerName(), transaction.getPosName());
    }

    /**
     * Minimal update payload for a transaction the server already has: id, remaining amount, both
     * timestamps and the deleted flag.
     */
    public static LocalSyncDataV3.ApiUpdateTransaction convertToTransactionUpdateAPIObjectList(Transactions transaction) {
        return new LocalSyncDataV3.ApiUpdateTransaction(transaction.getId(), transaction.getRemainingAmount(),
                transaction.getCreatedAt(), transaction.getUpdatedAt(), transaction.getIsDeleted());
    }

    /**
     * Turns stored SodexoDetails rows back into payment detail objects made of denomination,
     * quantity and timestamps; the header row created on download is not part of the payload.
     */
    public static ArrayList<LocalSyncDataV3.ApiTransaction.PaymentDetails> convertToTransactionPaymentAPIObjectList(List<SodexoDetails> sodexoDetailsList) {
        ArrayList<LocalSyncDataV3.ApiTransaction.PaymentDetails> paymentDetails = new ArrayList<>();
        if (sodexoDetailsList != null && !sodexoDetailsList.isEmpty()) {
            for (SodexoDetails sodexoDetails : sodexoDetailsList) {
                paymentDetails.add(new LocalSyncDataV3.ApiTransaction.PaymentDetails(sodexoDetails.getDenomination(),
                        sodexoDetails.getQuantity(), sodexoDetails.getCreatedAt(), sodexoDetails.getUpdatedAt()));
            }
        }
        return paymentDetails;
    }

    /**
     * Creates one Sodexo header for a transaction and returns its detail rows unsaved. The header
     * total is the sum of denomination times quantity, passed through convertRupeeToPaisa, and its
     * quantity is the sum of quantities: details 2 × 50 and 1 × 100 give a total of 200 before
     * conversion and a quantity of 3. Every detail row points at the header id; if createSodexo
     * returns null, no detail rows are returned. A null or empty payment_details list creates no
     * header.
     */
    public static List<SodexoDetails> convertToPaymentItemsDBObject(
            LocalSyncDataV3.ApiTransaction transaction, TelviniaDB mTelviniaDB) {
        List<SodexoDetails> details = new ArrayList<>();
        if (transaction.payment_details != null && !transaction.payment_details.isEmpty()) {
            // Both totals are accumulated as ints over all payment details before the header is
            // created.
            int totalAmount = 0, totalQty = 0;
            for (LocalSyncDataV3.ApiTransaction.PaymentDetails paymentDetails : transaction.payment_details) {
                totalAmount += paymentDetails.denomination * paymentDetails.quantity;
                totalQty += paymentDetails.quantity;
            }
            // The header is created before any detail row is built, so that its generated id can
            // be placed in each SodexoDetails row below.
            Sodexo sodexo = mTelviniaDB.invoiceHelper
                    .createSodexo(null, transaction.transaction_id,
                            ToolkitV3.ConverterHelper.convertRupeeToPaisa(totalAmount),
                            totalQty, transaction.created_at, transaction.updated_at);
            for (LocalSyncDataV3.ApiTransaction.PaymentDetails paymentDetails : transaction.payment_details) {
                if (sodexo != null) {
                    details.add(new SodexoDetails(null,
                            sodexo.getId(), false,
                            paymentDetails.denomination, paymentDetails.quantity,
                            paymentDetails.created_at, paymentDetails.updated_at));
                }
            }
        }
        return details;
    }

    /**
     * Splits a network inventory array by batch id: rows with batch_id 0 are written to
     * TEMP_INVENTORY right here, and all other rows become unsaved Inventory entities.
     * product_code arrives as a string and is parsed with Long.parseLong, so a non-numeric code
     * throws NumberFormatException and stops the whole conversion. For example, rows with batch
     * ids 0, 7 and 9 send the first to the temp table and return two entities.
     */
    public static List<Inventory> convertToInventoryDBObjectList(
            LocalSyncDataV3.GetInventoryAPIResponse getInventoryAPIResponse, TelviniaDB telviniaDB) {
        List<Inventory> inventories = new ArrayList<>();
        List<LocalSyncDataV3.ApiInventory> apiInventories = new ArrayList<>();
        if (getInventoryAPIResponse.inventoriesList != null && getInventoryAPIResponse.inventoriesList.length > 0) {
            for (LocalSyncDataV3.ApiInventory apiInventory : getInventoryAPIResponse.inventoriesList) {
                long batch_id = apiInventory.batch_id;
                // Entries without a batch id go to the temp table instead
                if (batch_id == 0) {
                    apiInventories.add(apiInventory);
                } else {
                    // The last two booleans are fixed to false and true here; the sync variant
                    // passes the server's is_original_batch_id in place of the false.
                    Inventory inventory = new Inventory(Long.parseLong(apiInventory.product_code),
                            apiInventory.quantity, apiInventory.minimum_base_quantity,
                            apiInventory.reorder_point, apiInventory.is_deleted,
                            apiInventory.created_at, apiInventory.updated_at, batch_id,
                            false, true);
                    inventories.add(inventory);
                }
            }
            // Temp rows are written only after the loop, in one transaction, and only when at
            // least one row had no batch id.
            if (!apiInventories.isEmpty())
                addNonBatchIdProductIntoTempInventory(telviniaDB, apiInventories);
        }
        return inventories;
    }

    /**
     * Sync variant: every item becomes an Inventory entity, including those with batch id 0, with
     * no temp-table split; product_code is passed straight to the constructor without parsing, and
     * is_original_batch_id comes from the server.
     */
    public static List<Inventory> convertToInventorySyncDBObjectList(
            LocalSyncDataV3.GetInventoryAPIResponseForSync getInventoryAPIResponseForSync, TelviniaDB telviniaDB) {
        List<Inventory> inventories = new ArrayList<>();
        List<LocalSyncDataV3.ApiInventoryForSync> apiInventories = new ArrayList<>();
        if (getInventoryAPIResponseForSync.items != null && getInventoryAPIResponseForSync.items.length > 0) {
            for (LocalSyncDataV3.ApiInventoryForSync apiInventory : getInventoryAPIResponseForSync.items) {
                Inventory inventory = new Inventory(apiInventory.product_code,
                        apiInventory.quantity, apiInventory.minimum_base_quantity,
                        apiInventory.reorder_point, apiInventory.is_deleted,
                        apiInventory.created_at, apiInventory.updated_at, apiInventory.batch_id,
                        apiInventory.is_original_batch_id, true);
                inventories.add(inventory);
            }
        }
        return inventories;
    }

    /**
     * Builds one upload inventory row; the numeric product code is sent as its decimal string, so
     * 1234 becomes "1234", the same string form the download side parses with Long.parseLong.
     */
    public static LocalSyncDataV3.ApiInventory convertToInventoryAPIObjectList(Inventory inventory) {
        return new LocalSyncDataV3.ApiInventory(inventory.getMinimumBaseQuantity(),
                inventory.getReOrderPoint(), inventory.getQuantity(), String.valueOf(inventory.getProductCode()),
                inventory.getIsDeleted(), inventory.getCreatedAt(), inventory.getUpdatedAt(), inventory.getBatchId());
    }

    /**
     * File variant of convertToInventoryDBObjectList with one extra step: each row's product_code
     * is first rewritten in place to the String form of FileDownloadSyncHelpers.getProduct_code,
     * so both the temp-table insert and the Long.parseLong below use that value, and the caller's
     * objects are changed by this call.
     */
    public static List<Inventory> convertToInventoryDBObjectListForFile(List<LocalSyncDataV3.ApiInventory> inventories, TelviniaDB telviniaDB) {
        List<Inventory> inventoriesList = new ArrayList<>();
        List<LocalSyncDataV3.ApiInventory> apiInventories = new ArrayList<>();
        if (inventories != null && inventories.size() > 0) {
            for (LocalSyncDataV3.ApiInventory apiInventory : inventories) {
                long batch_id = apiInventory.batch_id;
                // Done before the batch check, so the rewritten code reaches both branches,
                // including rows that go to TEMP_INVENTORY.
                apiInventory.product_code = String.valueOf(FileDownloadSyncHelpers.getProduct_code(apiInventory.product_code));

                if(batch_id == 0){
                    apiInventories.add(apiInventory);
                } else{
                    Inventory inventory = new Inventory(Long.parseLong(apiInventory.product_code),
                            apiInventory.quantity, apiInventory.minimum_base_quantity,
                            apiInventory.reorder_point, apiInventory.is_deleted,
                            apiInventory.created_at, apiInventory.updated_at, batch_id, false, true);
                    inventoriesList.add(inventory);
                }

            }
            if (!apiInventories.isEmpty()){
                addNonBatchIdProductIntoTempInventory(telviniaDB, apiInventories);
            }
        }
        return inventoriesList;
    }

    /**
     * Identifies an invoice for a forced upload by id and creation time only.
     */
    public static LocalSyncDataV3.ApiForceInvoiceUpload convertToForceInvoiceUploadObjectList(Invoices invoices) {
        return new LocalSyncDataV3.ApiForceInvoiceUpload(invoices.getId(), invoices.getCreatedAt());
    }

    /**
     * Builds the same id and creation time pair as convertToForceTransactionUploadObjectList
     * below.
     */
    public static LocalSyncDataV3.ApiForceTransactionUpload convertToForceTransactionAPIObjectList(Transactions transactions) {
        return new LocalSyncDataV3.ApiForceTransactionUpload(transactions.getId(), transactions.getCreatedAt());
    }

    /**
     * Identical output to convertToForceTransactionAPIObjectList: the transaction id and its
     * creation time.
     */
    public static LocalSyncDataV3.ApiForceTransactionUpload convertToForceTransactionUploadObjectList(Transactions transactions) {
        return new LocalSyncDataV3.ApiForceTransactionUpload(transactions.getId(), transactions.getCreatedAt());
    }

    /**
     * Builds MellanixCouponDetails rows with a null id and a null in the slot after amount. The
     * redeemed flag is derived from status: true exactly when status equals "Redeemed" ignoring
     * case, so "REDEEMED" counts and "Pending" does not. There is no null or empty check here, so
     * the list and every status must be non-null.
     */
    public static List<MellanixCouponDetails> convertToMellanixCouponDetailsDBObjectList(
            List<LocalSyncDataV3.ApiMellanixCouponCodeResponse> mellanixCouponCodeResponseList) {
        List<MellanixCouponDetails> couponDetailsList = new ArrayList<>();
        for (LocalSyncDataV3.ApiMellanixCouponCodeResponse response : mellanixCouponCodeResponseList) {
            MellanixCouponDetails mellanixCouponDetails =
                    new MellanixCouponDetails(null, response.couponId, response.amount,
                            null, response.status, response.createdAt,
                            response.updatedAt, response.chainId, response.status.equalsIgnoreCase("Redeemed"),
                            response.contextualBarcode);
            couponDetailsList.add(mellanixCouponDetails);
        }
        return couponDetailsList;
    }

    /**
     * Builds StoreExpenseRevenueDetails from the response array, using pkey as the entity key and
     * a fixed true after is_deleted for every row; a null or empty array gives an empty list.
     */
    public static List<StoreExpenseRevenueDetails> convertToApiStoreExpensesDBObject(
            LocalSyncDataV3.GetStoreExpensesListApiResponse getStoreExpensesListApiResponse) {
        List<StoreExpenseRevenueDetails> storeExpenseRevenueDetails = new ArrayList<>();
        if (getStoreExpensesListApiResponse.store_expenseList != null && getStoreExpensesListApiResponse.store_expenseList.length > 0) {
            for (LocalSyncDataV3.ApiStoreExpenses apiStoreExpenses : getStoreExpensesListApiResponse.store_expenseList) {
                StoreExpenseRevenueDetails storeExpenseRevenueDetailsPojo = new StoreExpenseRevenueDetails(apiStoreExpenses.pkey, apiStoreExpenses.type_id,
                        apiStoreExpenses.amount, apiStoreExpenses.is_deleted, true,
                        apiStoreExpenses.created_at, apiStoreExpenses.updated_at);
                storeExpenseRevenueDetails.add(storeExpenseRevenueDetailsPojo);
            }
        }
        return storeExpenseRevenueDetails;
    }

    /**
     * File variant of convertToApiStoreExpensesDBObject with the same key and fixed flag.
     */
    public static List<StoreExpenseRevenueDetails> convertToApiStoreExpensesDBObjectListForFile(
            List<LocalSyncDataV3.ApiStoreExpenses> apiStoreExpenses) {
        List<StoreExpenseRevenueDetails> storeExpenseRevenueDetails = new ArrayList<>();
        if (apiStoreExpenses != null && apiStoreExpenses.size() > 0) {
            for (LocalSyncDataV3.ApiStoreExpenses apiStoreExpense : apiStoreExpenses) {
                StoreExpenseRevenueDetails revenueDetails = new StoreExpenseRevenueDetails(apiStoreExpense.pkey, apiStoreExpense.type_id,
                        apiStoreExpense.amount, apiStoreExpense.is_deleted, true,
                        apiStoreExpense.created_at, apiStoreExpense.updated_at);
                storeExpenseRevenueDetails.add(revenueDetails);
            }
        }
        return storeExpenseRevenueDetails;
    }


    /**
     * Builds one upload object from a stored expense or revenue row: id, type id, amount, deleted
     * flag and timestamps; the flag fixed on download is not sent.
     */
    public static LocalSyncDataV3.ApiStoreExpenses convertToStoreExpensesApiObject(
            StoreExpenseRevenueDetails storeExpenseRevenueDetails) {
        LocalSyncDataV3.ApiStoreExpenses apiStoreExpenses =
                new LocalSyncDataV3.ApiStoreExpenses(storeExpenseRevenueDetails.getId(),
                        storeExpenseRevenueDetails.getTypeId(),
                        storeExpenseRevenueDetails.getAmount(),
                        storeExpenseRevenueDetails.getIsDeleted(),
                        storeExpenseRevenueDetails.getCreatedAt(),
                        storeExpenseRevenueDetails.getUpdatedAt());
        return apiStoreExpenses;
    }


    /**
     * Builds payback transaction upload objects, each identified by the current store id from
     * PreferenceCache plus the invoice number; the debug lines log each customer name and the
     * final list size. A null or empty input gives an empty list.
     */
    public static ArrayList<LocalSyncDataV3.ApiPaybackTransaction> convertToPaybackTransactionAPIObjectList(
            List<PaybackTransactionDetails> paybackTransactionDetails) {
        ArrayList<LocalSyncDataV3.ApiPaybackTransaction> paybackTransactions = new ArrayList<>();
        if (paybackTransactionDetails != null && !paybackTransactionDetails.isEmpty()) {
            for (PaybackTransactionDetails paybackTransaction : paybackTransactionDetails) {
                // The identity pairs store id and invoice number, so the same invoice from two
                // stores gives two distinct identities.
                LocalSyncDataV3.PaybackTransactionIdentity identity = new LocalSyncDataV3.PaybackTransactionIdentity(PreferenceCache.storeId,
                        paybackTransaction.getInvoiceNumber());
                Log.d("TAG", "Payback Transaction Sync started size -2-> "+paybackTransaction.getCustomerName());
                paybackTransactions.add(new LocalSyncDataV3.ApiPaybackTransaction(identity, paybackTransaction.getCustomerName(),
                        paybackTransaction.getCustomerPhone(),
                        paybackTransaction.getEnrolledFrom(),
                        paybackTransaction.getPointsEarned(),
                        paybackTransaction.getAmountEarned(),
                        paybackTransaction.getPointsRedeemed(),
                        paybackTransaction.getAmountRedeemed(),
                        paybackTransaction.getInvoiceAmount(),
                        paybackTransaction.getPaybackStatus(),
                        paybackTransaction.getCreatedAt(),
                        paybackTransaction.getUpdatedAt()));
            }
        }
        Log.d("TAG", "Payback Transaction Sync started size -last-> "+paybackTransactions.size());
        return paybackTransactions;
    }

    /**
     * Builds PaybackTransactionDetails keyed by the invoice id held inside each identity object,
     * so identity must be non-null for every entry; the fixed true after amountRedeemed and false
     * after status are the same for every row.
     */
    public static List<PaybackTransactionDetails> convertToPaybackTransactionDBObjectList(
            LocalSyncDataV3.GetPaybackTransactionAPIResponse transactionResponse) {
        List<PaybackTransactionDetails> paybackTransactionDetails = new ArrayList<>();
        if (transactionResponse.transactionList != null && !transactionResponse.transactionList.isEmpty()) {

            for (LocalSyncDataV3.ApiPaybackTransaction paybackTransaction : transactionResponse.transactionList) {

                Log.d("PaybackTransaction", "Creating PaybackTransaction convertToPaybackTransactionDBObjectList");
                paybackTransactionDetails.add(new PaybackTransactionDetails(paybackTransaction.identity.invoiceId,
                        paybackTransaction.name, paybackTransaction.phone, paybackTransaction.enrolledFrom,
                        paybackTransaction.pointEarned, paybackTransaction.amountEarned,
                        paybackTransaction.pointRedeemed, paybackTransaction.amountRedeemed,
                        true, paybackTransaction.amount, paybackTransaction.status, false,
                        paybackTransaction.createdAt, paybackTransaction.updatedAt));
            }

        }
        return paybackTransactionDetails;
    }

    /**
     * Update payload for a payback transaction: store id from PreferenceCache, invoice number,
     * status and update time. It uses the older LocalSyncData classes rather than LocalSyncDataV3.
     */
    public static LocalSyncData.ApiUpdatePaybackTransaction convertToPaybackTransactionUpdateAPIObjectList(
            PaybackTransactionDetails paybackTransaction) {
        LocalSyncData.ApiUpdatePaybackTransaction apiUpdatePaybackTransaction =
                new LocalSyncData.ApiUpdatePaybackTransaction(PreferenceCache.storeId,
                        paybackTransaction.getInvoiceNumber(),
                        paybackTransaction.getPaybackStatus(),
                        paybackTransaction.getUpdatedAt());
        return apiUpdatePaybackTransaction;
    }

    /**
     * Builds payback registration upload objects with the older LocalSyncData types, each
     * identified by store id plus phone number; a null or empty list gives an empty list.
     */
    public static ArrayList<LocalSyncData.ApiPaybackRegistration> convertToPaybackRegistrationAPIObjectList(
            List<PaybackRegistrationDetails> paybackRegistrationDetails) {
        ArrayList<LocalSyncData.ApiPaybackRegistration> paybackRegistrations = new ArrayList<>();
        if (paybackRegistrationDetails != null && !paybackRegistrationDetails.isEmpty()) {
            for (PaybackRegistrationDetails registration : paybackRegistrationDetails) {
                LocalSyncData.PaybackRegistrationIdentity identity = new LocalSyncData.PaybackRegistrationIdentity(PreferenceCache.storeId,
                        registration.getPhoneNumber());
                paybackRegistrations.add(new LocalSyncData.ApiPaybackRegistration(identity, registration.getFirstName(),
                        registration.getLastName(),
                        registration.getAddress(),
                        registration.getCity(),
                        registration.getRegion(),
                        registration.getPincode(),
                        registration.getEmail(),
                        registration.getDob(),
                        registration.getSex(),
                        registration.getCreatedAt(),
                        registration.getUpdatedAt()));
            }
        }
        return paybackRegistrations;
    }

    /**
     * Builds PaybackRegistrationDetails from the response, taking the phone from each identity
     * object, which therefore must be non-null; the gender field fills the slot the entity later
     * reads back as getSex.
     */
    public static List<PaybackRegistrationDetails> convertToPaybackRegistrationDBObjectList(
            LocalSyncDataV3.GetPaybackRegistrationAPIResponse registrationResponse) {
        List<PaybackRegistrationDetails> paybackRegistrationDetails = new ArrayList<>();
        if (registrationResponse.registrationList != null && !registrationResponse.registrationList.isEmpty()) {
            for (LocalSyncDataV3.ApiPaybackRegistration paybackRegistration : registrationResponse.registrationList) {
                Log.d("PaybackRegistration", "Creating PaybackRegistration convertToPaybackRegistrationDBObjectList");
                paybackRegistrationDetails.add(new PaybackRegistrationDetails(paybackRegistration.firstName, paybackRegistration.lastName,
                        paybackRegistration.identity.phone, paybackRegistration.address,
                        paybackRegistration.city, paybackRegistration.region,
                        paybackRegistration.pincode, paybackRegistration.email,
                        paybackRegistration.dob, paybackRegistration.gender,
                        paybackRegistration.createdAt, paybackRegistration.updatedAt));
            }
        }
        return paybackRegistrationDetails;
    }

    /**
     * Builds Audit rows from the stock audit response array; product_code and batch_id go through
     * Long.valueOf, each row gets a null id and a fixed true after source, and a null or empty
     * array gives an empty list.
     */
    public static List<Audit> convertToStockAuditDBObjectList(
            LocalSyncDataV3.GetStockAuditListAPIResponse getStockAuditListAPIResponse) {
        List<Audit> auditList = new ArrayList<>();
        Audit auditObject;
        if (getStockAuditListAPIResponse.stock_auditList != null && getStockAuditListAPIResponse.stock_auditList.length > 0) {
            for (LocalSyncDataV3.ApiStockAudit apiStockAudit : getStockAuditListAPIResponse.stock_auditList) {
                auditObject = new Audit(null, Long.valueOf(apiStockAudit.product_code), Long.valueOf(apiStockAudit.batch_id),
                        apiStockAudit.bef_qty, apiStockAudit.aft_qty, apiStockAudit.created_at,
                        apiStockAudit.source, true, apiStockAudit.pos_id, apiStockAudit.uom,
                        apiStockAudit.category_id);
                auditList.add(auditObject);
            }
        }
        return auditList;
    }

    /**
     * Overload for a list read from a file, with the same mapping as the array-based version
     * above; Java picks between them by parameter type.
     */
    public static List<Audit> convertToStockAuditDBObjectList(
            List<LocalSyncDataV3.ApiStockAudit> apiStockAudit) {
        List<Audit> auditList = new ArrayList<>();
        Audit auditObject;
        if (apiStockAudit != null && apiStockAudit.size() > 0) {
            for (LocalSyncDataV3.ApiStockAudit apiStock : apiStockAudit) {
                auditObject = new Audit(null, Long.valueOf(apiStock.product_code), Long.valueOf(apiStock.batch_id),
                        apiStock.bef_qty, apiStock.aft_qty, apiStock.created_at,
                        apiStock.source, true, apiStock.pos_id, apiStock.uom,
                        apiStock.category_id);
                auditList.add(auditObject);
            }
        }
        return auditList;
    }

    /**
     * Maps one stored audit row into the upload object: product, batch, quantities before and
     * after the change, POS id, source, unit and category.
     */
    public static LocalSyncDataV3.ApiStockAudit convertToStockAuditAPIObjectList(Audit stockAuditsList) {
        return new LocalSyncDataV3.ApiStockAudit(stockAuditsList.getProductCode(), stockAuditsList.getBatchId(),
                stockAuditsList.getBeforeUpdateStockQuantity(), stockAuditsList.getAfterUpdateStockQuantity(), stockAuditsList.getPosId(),
                stockAuditsList.getSource(), stockAuditsList.getUom(), stockAuditsList.getCategoryId(), stockAuditsList.getCreatedAt(), stockAuditsList.getCreatedAt());
    }

    /**
     * Builds one quick-add category upload object from its id, key, value, timestamps and POS id.
     */
    public static LocalSyncDataV3.ApiQuickAddCategories convertToQuickAddCategoriesAPIObjectList(
            QuickAddCategories quickAddCategories) {
        return new LocalSyncDataV3.ApiQuickAddCategories(quickAddCategories.getId(), quickAddCategories.getKey(),
                quickAddCategories.getValue(), quickAddCategories.getCreatedAt(), quickAddCategories.getUpdatedAt(),
                quickAddCategories.getPosId());
    }

    /**
     * Network variant. Because the counter restarts on every call, a response with three
     * categories always yields ids 1, 2 and 3, regardless of any ids already stored locally; every
     * row also gets a fixed true before pos_id.
     */
    public static List<QuickAddCategories> convertToQuickAddCategoriesDBObjectList(
            LocalSyncDataV3.GetQuickAddCategoriesListAPIResponse quickAddCategoriesListAPIResponse) {
        List<QuickAddCategories> quickAddCategoriesList = new ArrayList<>();
        if (quickAddCategoriesListAPIResponse.quick_add_categoriesList != null
                && quickAddCategoriesListAPIResponse.quick_add_categoriesList.length > 0) {
            // Ids are numbered from 1 in response order
            long id = 0;
            for (LocalSyncDataV3.ApiQuickAddCategories apiQuickAddCategory : quickAddCategoriesListAPIResponse.quick_add_categoriesList) {
                QuickAddCategories quickAddCategory = new QuickAddCategories(++id, apiQuickAddCategory.key,
                        apiQuickAddCategory.value, apiQuickAddCategory.created_at,
                        apiQuickAddCategory.updated_at, true, apiQuickAddCategory.pos_id);
                quickAddCategoriesList.add(quickAddCategory);
            }
        }
        return quickAddCategoriesList;
    }

    /**
     * File variant passes a null id instead of numbering rows, unlike the network variant, and
     * keeps the same fixed true flag.
     */
    public static List<QuickAddCategories> convertToQuickAddCategoriesDBObjectListForFile(
            List<LocalSyncDataV3.ApiQuickAddCategories> apiQuickAddCategories) {
        List<QuickAddCategories> quickAddCategoriesList = new ArrayList<>();
        if (apiQuickAddCategories != null && apiQuickAddCategories.size() > 0) {
            for (LocalSyncDataV3.ApiQuickAddCategories apiQuickAddCategory : apiQuickAddCategories) {
                QuickAddCategories quickAddCategory = new QuickAddCategories(null, apiQuickAddCategory.key,
                        apiQuickAddCategory.value, apiQuickAddCategory.created_at,
                        apiQuickAddCategory.updated_at, true, apiQuickAddCategory.pos_id);
                quickAddCategoriesList.add(quickAddCategory);
            }
        }
        return quickAddCategoriesList;
    }


    /**
     * Builds SettingsDetails key and value rows with a fixed true last flag; a null or empty list
     * gives an empty list.
     */
    public static List<SettingsDetails> convertToSettingsDetailsDBObjectList(
            List<LocalSyncDataV3.ApiSettingsDetailsResponse> settingsDetailsResponseList, TelviniaDB db) {
        List<SettingsDetails> settingsDetailsList = new ArrayList<>();
        if (settingsDetailsResponseList != null && !settingsDetailsResponseList.isEmpty()) {
            for (LocalSyncDataV3.ApiSettingsDetailsResponse settingsResponse : settingsDetailsResponseList) {
                SettingsDetails settingsDetails = new SettingsDetails(settingsResponse.setting_key,
                        settingsResponse.setting_value, settingsResponse.created_at,
                        settingsResponse.updated_at, true);
                settingsDetailsList.add(settingsDetails);
            }
        }
        return settingsDetailsList;
    }

    /**
     * File variant of convertToSettingsDetailsDBObjectList with the same mapping and fixed flag.
     */
    public static List<SettingsDetails> convertToSettingsDetailsDBObjectListForFile(
            List<LocalSyncDataV3.ApiSettingsDetailsResponse> apiSettingsDetailsResponseList) {
        List<SettingsDetails> settingsDetailsList = new ArrayList<>();
        if (apiSettingsDetailsResponseList != null && !apiSettingsDetailsResponseList.isEmpty()) {
            for (LocalSyncDataV3.ApiSettingsDetailsResponse apiSettingsDetailsResponse : apiSettingsDetailsResponseList) {
                SettingsDetails apiSettingsDetails = new SettingsDetails(apiSettingsDetailsResponse.setting_key,
                        apiSettingsDetailsResponse.setting_value,apiSettingsDetailsResponse.created_at,
                        apiSettingsDetailsResponse.updated_at,true);
                settingsDetailsList.add(apiSettingsDetails);
            }
        }
        return settingsDetailsList;
    }

    /**
     * Builds UserAccessLog entities from log entries, copying login and logout times, starting and
     * ending cash and coupon amounts, and the cash, digital, UPI, cheque, coupon, wallet and other
     * sales totals, along with returns, discounts and bill count.
     */
    public static List<UserAccessLog> convertToUserAccessDBObjectList(
            LocalSyncDataV3.GetUserAccessLogAPIResponse accessLogAPIResponse,
            TelviniaDB telviniaDB) {
        List<UserAccessLog> accessLogList = new ArrayList<>();
        if (accessLogAPIResponse.user_access_logsList != null &&
                !accessLogAPIResponse.user_access_logsList.isEmpty()) {
            for (LocalSyncDataV3.ApiUserAccessLog apiUserAccessLog : accessLogAPIResponse.user_access_logsList) {
                UserAccessLog userAccessLog =
                        new UserAccessLog(apiUserAccessLog.log_id, apiUserAccessLog.username,
                                apiUserAccessLog.pos_id, apiUserAccessLog.loggedin_at,
                                apiUserAccessLog.loggedout_at, apiUserAccessLog.starting_cash,
                                apiUserAccessLog.starting_coupon, apiUserAccessLog.ending_cash,
                                apiUserAccessLog.ending_coupon, apiUserAccessLog.digital_sales,
                                apiUserAccessLog.upi_sales, apiUserAccessLog.cheque_sales,
                                apiUserAccessLog.total_sales,
                                apiUserAccessLog.created_at, apiUserAccessLog.updated_at,
                                apiUserAccessLog.credit_amount, apiUserAccessLog.product_return_qty,
                                apiUserAccessLog.return_amount, apiUserAccessLog.total_discount,
                                apiUserAccessLog.cash_sales, apiUserAccessLog.other_sales,
                                apiUserAccessLog.coupon_sales, apiUserAccessLog.calculated_closing_balance,
                                apiUserAccessLog.pos_name, apiUserAccessLog.advance,
                                apiUserAccessLog.credit_payed, apiUserAccessLog.wallet_sales,
                                apiUserAccessLog.no_bills);
                accessLogList.add(userAccessLog);
            }
        }
        return accessLogList;
    }

    /**
     * File variant of convertToUserAccessDBObjectList with the same argument order.
     */
    public static List<UserAccessLog> convertToUserAccessDBObjectListForFile(
            List<LocalSyncDataV3.ApiUserAccessLog> apiUserAccessLogList) {
        List<UserAccessLog> accessLogList = new ArrayList<>();
        if (apiUserAccessLogList != null &&
                !apiUserAccessLogList.isEmpty()) {
            for (LocalSyncDataV3.ApiUserAccessLog apiUserAccessLog : apiUserAccessLogList) {
                UserAccessLog userAccessLog =
                        new UserAccessLog(apiUserAccessLog.log_id, apiUserAccessLog.username,
                                apiUserAccessLog.pos_id, apiUserAccessLog.loggedin_at,
                                apiUserAccessLog.loggedout_at, apiUserAccessLog.starting_cash,
                                apiUserAccessLog.starting_coupon, apiUserAccessLog.ending_cash,
                                apiUserAccessLog.ending_coupon, apiUserAccessLog.digital_sales,
                                apiUserAccessLog.upi_sales, apiUserAccessLog.cheque_sales,
                                apiUserAccessLog.total_sales, apiUserAccessLog.created_at,
                                apiUserAccessLog.updated_at, apiUserAccessLog.credit_amount, apiUserAccessLog.product_return_qty,
                                apiUserAccessLog.return_amount, apiUserAccessLog.total_discount,
                                apiUserAccessLog.cash_sales, apiUserAccessLog.other_sales,
                                apiUserAccessLog.coupon_sales, apiUserAccessLog.calculated_closing_balance,
                                apiUserAccessLog.pos_name,apiUserAccessLog.advance, apiUserAccessLog.credit_payed,
                                apiUserAccessLog.wallet_sales, apiUserAccessLog.no_bills);
                accessLogList.add(userAccessLog);
            }
        }
        return accessLogList;
    }

    /**
     * Upload objects for access logs; the API constructor takes pos_id before username and the
     * login times after the sales totals, while the entity constructor takes username before
     * pos_id, so only field names link the two directions.
     */
    public static ArrayList<LocalSyncDataV3.ApiUserAccessLog> convertToUserAccessLogAPIObjectList(
            List<UserAccessLog> userAccessLogs) {
        ArrayList<LocalSyncDataV3.ApiUserAccessLog> apiUserAccessLogs = new ArrayList<>();
        if (userAccessLogs != null && !userAccessLogs.isEmpty()) {
            for (UserAccessLog userAccessLog : userAccessLogs) {
                apiUserAccessLogs.add(new LocalSyncDataV3.ApiUserAccessLog(
                                userAccessLog.getId(),
                                userAccessLog.getPosId(),
                                userAccessLog.getUsername(),
                                userAccessLog.getStartingCash(),
                                userAccessLog.getStartingCoupon(),
                                userAccessLog.getEndingCash(),
                                userAccessLog.getEndingCoupon(),
                                userAccessLog.getDigitalSales(),
                                userAccessLog.getUpiSales(),
                                userAccessLog.getChequeSales(),
                                userAccessLog.getTotalSales(),
                                userAccessLog.getLoggedInAt(),
                                userAccessLog.getLoggedOutAt(),
                                userAccessLog.getCreatedAt(),
                                userAccessLog.getUpdatedAt(),
                                userAccessLog.getCreditAmount(),
                                userAccessLog.getProductReturnQty(),
                                userAccessLog.getReturnAmount(),
                                userAccessLog.getTotalDiscount(),
                                userAccessLog.getCashSales(),
                                userAccessLog.getOtherSales(),
                                userAccessLog.getCouponSales(),
                                userAccessLog.getCalculatedClosingBal(),
                                userAccessLog.getPosName(),
                                userAccessLog.getAdvance(),
                                userAccessLog.getCreditPayed(),
                                userAccessLog.getWalletSales(),
                                userAccessLog.getNoBills()));
            }
        }
        return apiUserAccessLogs;
    }

    /**
     * Upload objects for product customizations; the API constructor starts with updated_at and
     * takes the product code near the end, so keep this argument order in step with that
     * signature.
     */
    public static ArrayList<LocalSyncDataV3.ApiProductCustomizations> convertToProductCustomizationAPIObjectList(
            List<ProductCustomization> productCustomizations) {
        ArrayList<LocalSyncDataV3.ApiProductCustomizations> apiProductCustomizations = new ArrayList<>();
        if (productCustomizations != null && !productCustomizations.isEmpty()) {
            for (ProductCustomization productCustomization : productCustomizations) {
                apiProductCustomizations.add(new LocalSyncDataV3.ApiProductCustomizations(
                        productCustomization.getUpdatedAt(), productCustomization.getIsQuickAdd(),
                        productCustomization.getIsOffer(), productCustomization.getIsVisibility(),
                        productCustomization.getCreatedAt(), productCustomization.getIsSnapOrder(),
                        productCustomization.getProductCode(), productCustomization.getIsSnapOrderDeal()));
            }
        }
        return apiProductCustomizations;
    }

    /**
     * Builds ProductCustomization entities from the response with a fixed false before
     * is_snaporder_deal for every row; a null or empty list gives an empty list.
     */
    public static List<ProductCustomization> convertToProductCustomizationDBObjectList(
            LocalSyncDataV3.GetProductCustomizationsListAPIResponse productCustomizationsListAPIResponse) {
        List<ProductCustomization> productCustomizations = new ArrayList<>();
        if (productCustomizationsListAPIResponse.product_customizationsList != null &&
                !productCustomizationsListAPIResponse.product_customizationsList.isEmpty()) {
            for (LocalSyncDataV3.ApiProductCustomizations apiProductCustomization :
                    productCustomizationsListAPIResponse.product_customizationsList) {
                ProductCustomization productCustomization =
                        new ProductCustomization(apiProductCustomization.product_code,
                                apiProductCustomization.is_quick_add, apiProductCustomization.is_offer,
                                apiProductCustomization.is_visibility, apiProductCustomization.is_snaporder,
                                apiProductCustomization.created_at, apiProductCustomization.updated_at,
                                false, apiProductCustomization.is_snaporder_deal);
                productCustomizations.add(productCustomization);
            }
        }
        return productCustomizations;
    }

    /**
     * File variant of convertToProductCustomizationDBObjectList with the same fixed false.
     */
    public static List<ProductCustomization> convertToProductCustomizationDBObjectListForFile(
            List<LocalSyncDataV3.ApiProductCustomizations> apiProductCustomizations) {
        List<ProductCustomization> productCustomizations = new ArrayList<>();
        if (apiProductCustomizations != null &&
                !apiProductCustomizations.isEmpty()) {
            for (LocalSyncDataV3.ApiProductCustomizations apiProductCustomization : apiProductCustomizations) {
                ProductCustomization productCustomization =
                        new ProductCustomization(apiProductCustomization.product_code,
                                apiProductCustomization.is_quick_add, apiProductCustomization.is_offer,
                                apiProductCustomization.is_visibility, apiProductCustomization.is_snaporder,
                                apiProductCustomization.created_at, apiProductCustomization.updated_at,
                                false, apiProductCustomization.is_snaporder_deal);
                productCustomizations.add(productCustomization);
            }
        }
        return productCustomizations;
    }

    /**
     * Builds ProductPacks for a network pack array, matching each pack to the first stored pack
     * with the same batch id. A match keeps the stored id so the entity refers to that row; no
     * match gives a null id, except that a pack with batch_id 0 and no match is written to
     * TEMP_PRODUCT_PACKS instead of being returned. Example on a single-POS client: batch 5 stored
     * with id 42 yields id 42, an unstored batch 8 yields id null, and an unmatched batch 0 goes
     * to the temp table.
     */
    public static List<ProductPacks> convertToProductPacksDBObjectList(
            TelviniaDB telviniaDB,
            LocalSyncDataV3.GetProductPackListAPIResponse getProductPackListAPIResponse) {
        List<ProductPacks> packList = new ArrayList<>();
        List<LocalSyncDataV3.ApiProductPacks> nonBatchIdPacks = new ArrayList<>();
        if (getProductPackListAPIResponse.product_packsList != null && getProductPackListAPIResponse.product_packsList.length > 0) {
            for (LocalSyncDataV3.ApiProductPacks apiProductPack : getProductPackListAPIResponse.product_packsList) {
                // Checked before the database lookup, so on a multi-POS client packs with batch id
                // 0 are neither looked up, returned nor written to the temp table.
                if(PreferenceCache.bMultiPosClient && apiProductPack.batch_id == 0)
                    continue;
                // One query per pack; when several stored packs share a batch id only the first
                // match supplies the id.
                List<ProductPacks> productPacks = telviniaDB.packsHelper.getAllProductsPacksByBatchId(apiProductPack.batch_id);
                ProductPacks dbProductPack = null;
                if(productPacks != null && productPacks.size() > 0){
                    dbProductPack = productPacks.get(0);
                }
                // The two branches build the same entity apart from the id; updated_at comes from
                // the response in both, and the last two booleans are fixed to false and true.
                if(dbProductPack == null){
                    Date updateTime = apiProductPack.updated_at;
                    // Packs without a batch id go to the temp table instead
                    if (apiProductPack.batch_id == 0){
                        nonBatchIdPacks.add(apiProductPack);
                    } else{
                        ProductPacks productPack = new ProductPacks(null, apiProductPack.product_code,
                                apiProductPack.pack_size, apiProductPack.sale_price1,
                                apiProductPack.sale_price2, apiProductPack.sale_price3,
                                apiProductPack.purchase_price,apiProductPack.is_default,
                                apiProductPack.is_deleted, apiProductPack.created_at, updateTime,
                                apiProductPack.barcode, apiProductPack.mrp, apiProductPack.is_snaporder_sync,
                                apiProductPack.mfg_date, apiProductPack.exp_date, apiProductPack.is_disabled,
                                apiProductPack.is_snaporder_sync_product,apiProductPack.batch_id, false, true);
                        packList.add(productPack);
                    }
                } else{
                    ProductPacks productPack = new ProductPacks(dbProductPack.getId(), apiProductPack.product_code,
                            apiProductPack.pack_size, apiProductPack.sale_price1,
                            apiProductPack.sale_price2,apiProductPack.sale_price3,
                            apiProductPack.purchase_price,apiProductPack.is_default,
                            apiProductPack.is_deleted, apiProductPack.created_at, apiProductPack.updated_at,
                            apiProductPack.barcode, apiProductPack.mrp, apiProductPack.is_snaporder_sync,
                            apiProductPack.mfg_date, apiProductPack.exp_date, apiProductPack.is_disabled,
                            apiProductPack.is_snaporder_sync_product, apiProductPack.batch_id, false, true);
                    packList.add(productPack);
                }
            }
            // Written after the loop in a single call, only when at least one pack had batch id 0
            // and no stored match.
            if (!nonBatchIdPacks.isEmpty())
                addNonBatchIdProductsIntoTempPP(telviniaDB, nonBatchIdPacks);
        }
        return packList;
    }

    /**
     * File variant with no batch-id lookup, no multi-POS filter and no temp table: every pack,
     * batch 0 included, becomes an entity with a null id and the fixed false and true last flags.
     */
    public static List<ProductPacks> convertToProductPacksDBObjectListForFile(TelviniaDB telviniaDB, List<LocalSyncDataV3.ApiProductPacks> apiProductPacks) {
        List<ProductPacks> productPacks = new ArrayList<>();
        if (apiProductPacks != null && apiProductPacks.size() > 0) {
            for (LocalSyncDataV3.ApiProductPacks pack : apiProductPacks) {
                ProductPacks productPack = new ProductPacks(null, pack.product_code,
                        pack.pack_size, pack.sale_price1, pack.sale_price2,
                        pack.sale_price3, pack.purchase_price,pack.is_default,
                        pack.is_deleted, pack.created_at, pack.updated_at,
                        pack.barcode, pack.mrp, pack.is_snaporder_sync,
                        pack.mfg_date, pack.exp_date, pack.is_disabled ,
                        pack.is_snaporder_sync_product, pack.batch_id, false, true);
                productPacks.add(productPack);
            }
        }
        return productPacks;
    }



    /**
     * Sync variant of convertToProductPacksDBObjectList: the same multi-POS skip and batch-id
     * lookup, but unmatched batch 0 packs are returned rather than sent to the temp table, a null
     * pack_size becomes 1, and is_original_batch_id comes from the server instead of a fixed
     * false. For example, on a single-POS client a batch 0 pack with no stored match is returned
     * with a null id.
     */
    public static List<ProductPacks> convertToProductPacksSyncDBObjectList(TelviniaDB telviniaDB, LocalSyncDataV3.GetProductPacksListAPIResponseForSync getProductPacksListAPIResponse) {
        List<ProductPacks> packList = new ArrayList<>();
        if (getProductPacksListAPIResponse.items != null && getProductPacksListAPIResponse.items.length > 0) {

            for (LocalSyncDataV3.ApiProductPacksForSync apiProductPack : getProductPacksListAPIResponse.items) {
                if(PreferenceCache.bMultiPosClient && apiProductPack.batch_id == 0)
                    continue;
                List<ProductPacks> productPacks = telviniaDB.packsHelper.getAllProductsPacksByBatchId(apiProductPack.batch_id);
                ProductPacks dbProductPack = null;
                if(productPacks != null && productPacks.size() > 0){
                    dbProductPack = productPacks.get(0);
                }
                ProductPacks productPack;
                if(dbProductPack == null){
                    Date updateTime = apiProductPack.updated_at;
                    // pack_size defaults to 1 when the server omits it, so a pack received without
                    // a size is stored with size 1.
                    productPack = new ProductPacks(null, apiProductPack.product_code, apiProductPack.pack_size != null ? apiProductPack.pack_size : 1, apiProductPack.sale_price1, apiProductPack.sale_price2, apiProductPack.sale_price3, apiProductPack.purchase_price,
                            apiProductPack.is_default, apiProductPack.is_deleted, apiProductPack.created_at, updateTime, apiProductPack.barcode, apiProductPack.mrp, apiProductPack.is_snaporder_sync,
                            apiProductPack.mfg_date, apiProductPack.exp_date, apiProductPack.is_disabled,apiProductPack.is_snaporder_sync_product,apiProductPack.batch_id, apiProductPack.is_original_batch_id, true);
                } else{
                    // The matched branch differs only in reusing the stored pack's id, so the
                    // entity refers to the existing row.
                    productPack = new ProductPacks(dbProductPack.getId(), apiProductPack.product_code, apiProductPack.pack_size != null ? apiProductPack.pack_size : 1, apiProductPack.sale_price1, apiProductPack.sale_price2, apiProductPack.sale_price3, apiProductPack.purchase_price,
                            apiProductPack.is_default, apiProductPack.is_deleted, apiProductPack.created_at, apiProductPack.updated_at, apiProductPack.barcode, apiProductPack.mrp, apiProductPack.is_snaporder_sync,
                            apiProductPack.mfg_date, apiProductPack.exp_date, apiProductPack.is_disabled,apiProductPack.is_snaporder_sync_product,apiProductPack.batch_id, apiProductPack.is_original_batch_id, true);
                }
                packList.add(productPack);
            }
        }
        return packList;
    }

    /**
     * Writes packs that have no batch id into TEMP_PRODUCT_PACKS, one INSERT per pack inside a
     * single transaction. A pack whose insert fails is logged and skipped, and the rest are stored.
     */
    public static void addNonBatchIdProductsIntoTempPP(TelviniaDB telviniaDB, List<LocalSyncDataV3.ApiProductPacks> tempProductPacksList) {
        // The raw Database is used because the temp table is written with plain SQL rather than
        // through an entity class.
        Database db = telviniaDB.getDaoSession().getDatabase();
        // The INSERT below names no columns, so this column order must match its VALUES list
        // exactly: _id first, then the seventeen pack fields ending with IS_SNAP_ORDER_PRODUCT.
        // Adding or moving a column here without changing the INSERT shifts every value into the
        // wrong column.
        String CREATE_TEMP_PRODUCT_PACKS_TABLE_TAG = "CREATE TABLE IF NOT EXISTS\"TEMP_PRODUCT_PACKS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PRODUCT_CODE\" INTEGER NOT NULL ,\"PACK_SIZE\" INTEGER NOT NULL ,\"SALE_PRICE1\" INTEGER,\"SALE_PRICE2\" INTEGER,\"SALE_PRICE3\" INTEGER,\"PURCHASE_PRICE\" INTEGER,\"IS_DEFAULT\" INTEGER NOT NULL ,\"IS_DELETED\" INTEGER NOT NULL ,\"CREATED_AT\" INTEGER NOT NULL ,\"UPDATED_AT\" INTEGER NOT NULL ,\"BARCODE\" INTEGER,\"MRP\" INTEGER,\"IS_SNAP_ORDER_SYNC\" INTEGER,\"MFG_DATE\" INTEGER,\"EXP_DATE\" INTEGER,\"IS_DISABLED\" INTEGER,\"IS_SNAP_ORDER_PRODUCT\" INTEGER);";
        // Runs before beginTransaction, so the table exists even when every insert later fails or
        // the transaction is rolled back.
        db.execSQL(CREATE_TEMP_PRODUCT_PACKS_TABLE_TAG);
        // All inserts from this call share one transaction, so they are committed together at
        // endTransaction.
        db.beginTransaction();
        try {
            if (tempProductPacksList != null && !tempProductPacksList.isEmpty()) {
                for (LocalSyncDataV3.ApiProductPacks apiProductPack : tempProductPacksList) {
                    try {
                    // Values are concatenated into the SQL text: a Java null turns into the word
                    // null, which SQLite reads as NULL, so the leading null lets AUTOINCREMENT
                    // assign _id and a missing price, barcode, mrp or date is stored as NULL.
                    // Dates are stored as epoch milliseconds from getTime(); a null created_at or
                    // updated_at throws before execSQL, and the catch below skips just that pack.
                    String UPDATE_INVENTORY_DETAILS_FOR_TEMP_TABLE_TAG =
                            "INSERT INTO " + "TEMP_PRODUCT_PACKS" + " VALUES( " + null + "," + apiProductPack.product_code
                                    + "," + apiProductPack.pack_size +
                                    "," + apiProductPack.sale_price1 +
                                    "," + apiProductPack.sale_price2 +
                                    "," + apiProductPack.sale_price3 +
                                    "," + apiProductPack.purchase_price +
                                    "," + (apiProductPack.is_default ? 1 : 0) +
                                    "," + (apiProductPack.is_deleted ? 1 : 0) +
                                    "," + apiProductPack.created_at.getTime() +
                                    "," + apiProductPack.updated_at.getTime() +
                                    "," + apiProductPack.barcode +
                                    "," + apiProductPack.mrp +
                                    "," + (apiProductPack.is_snaporder_sync ? 1 : 0) +
                                    "," + (apiProductPack.mfg_date != null ? apiProductPack.mfg_date.getTime() : null) +
                                    "," + (apiProductPack.exp_date != null ? apiProductPack.exp_date.getTime() : null) +
                                    "," + (apiProductPack.is_disabled ? 1 : 0) +
                                    "," + (apiProductPack.is_snaporder_sync_product ? 1 : 0) +
                                    ")";
                    db.execSQL(UPDATE_INVENTORY_DETAILS_FOR_TEMP_TABLE_TAG);
                    } catch (Exception e) {
                        Log.e(TAG, "Could not store pack without batch id, product " + apiProductPack.product_code, e);
                    }
                }
            }
            // Reached even when some packs were skipped, so the successful inserts are committed;
            // it is missed only when something outside the per-pack catch throws, in which case
            // endTransaction rolls back every insert made by this call.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always runs, committing only if setTransactionSuccessful was reached before it.
            db.endTransaction();
        }
    }

    /**
     * Builds one upload pack with the batch id first; the last two local flags set on download,
     * including is_original_batch_id, are not part of this payload.
     */
    public static LocalSyncDataV3.ApiProductPacks convertToProductPacksAPIObjectList(ProductPacks productPacks) {
        LocalSyncDataV3.ApiProductPacks productPack =
                new LocalSyncDataV3.ApiProductPacks(productPacks.getBatchId(), productPacks.getProductCode(),
                        productPacks.getPackSize(), productPacks.getSalePrice1(),
                        productPacks.getSalePrice2(), productPacks.getSalePrice3(),
                        productPacks.getPurchasePrice(),productPacks.getIsDefault(),
                        productPacks.getIsDeleted(), productPacks.getCreatedAt(),
                        productPacks.getUpdatedAt(), productPacks.getBarcode(),
                        productPacks.getMrp(), productPacks.getIsSnapOrderSync(),
                        productPacks.getMfgDate(), productPacks.getExpDate(),productPacks.getIsDisabled(),
                        productPacks.getIsSnapOrderProduct());
        return productPack;
    }

    /**
     * List overload of the single-pack converter above with the same field order; a null or empty
     * list gives an empty list.
     */
    public static ArrayList<LocalSyncDataV3.ApiProductPacks> convertToProductPacksAPIObjectList(
            List<ProductPacks> mRProductPacksList) {
        ArrayList<LocalSyncDataV3.ApiProductPacks> apiProductPackList = new ArrayList<>();
        if (mRProductPacksList != null && !mRProductPacksList.isEmpty()) {
            for (ProductPacks productPack : mRProductPacksList) {
                apiProductPackList.add(new LocalSyncDataV3.ApiProductPacks(productPack.getBatchId(),
                        productPack.getProductCode(),
                        productPack.getPackSize(), productPack.getSalePrice1(),
                        productPack.getSalePrice2(), productPack.getSalePrice3(),
                        productPack.getPurchasePrice(),
                        productPack.getIsDefault(), productPack.getIsDeleted(),
                        productPack.getCreatedAt(), productPack.getUpdatedAt(),
                        productPack.getBarcode(), productPack.getMrp(),
                        productPack.getIsSnapOrderSync(), productPack.getMfgDate(),
                        productPack.getExpDate(), productPack.getIsDisabled(),
                        productPack.getIsSnapOrderProduct()));
            }
        }
        return apiProductPackList;
    }

    /**
     * Upload objects for products, carrying the HSN code, the CGST, SGST, IGST, cess and
     * additional cess rates, brand and company names, discount value and line-item reward points.
     */
    public static ArrayList<LocalSyncDataV3.ApiProduct> convertToProductAPIObjectList(List<Products> productsList) {
        ArrayList<LocalSyncDataV3.ApiProduct> apiProductList = new ArrayList<>();
        if (productsList != null && !productsList.isEmpty()) {
            for (Products product : productsList) {
                apiProductList.add(new LocalSyncDataV3.ApiProduct(product.getProductCode(),
                        product.getName(), product.getMrp(), product.getUom(), product.getImage(),
                        product.getVatRate(), product.getIsGdb(), product.getCategoryId(),
                        product.getIsDeleted(), product.getCreatedAt(), product.getUpdatedAt(),
                        product.getHsnCode(), product.getCgstRate(), product.getSgstRate(),
                        product.getIgstRate(), product.getCessRate(), product.getAdditionalCessRate(),
                        product.getBarcode(), product.getIsSnapOrderSync(), product.getBrandName(),
                        product.getCompanyName(), product.getDiscountValue(), product.getLineItemRewardPoint()));
            }
        }
        return apiProductList;
    }

    /**
     * Builds Products from the network array. The entity constructor takes sgst_rate before
     * cgst_rate, while the upload converter reads getCgstRate before getSgstRate for the API
     * constructor, so each call follows its own signature and the two orders must not be copied
     * across.
     */
    public static List<Products> convertToProductsDBObjectList(
            LocalSyncDataV3.GetProductListAPIResponse productListAPIResponse) {
        List<Products> productsList = new ArrayList<>();
        if (productListAPIResponse.productsList != null && productListAPIResponse.productsList.length > 0) {
            for (LocalSyncDataV3.ApiProduct apiProduct : productListAPIResponse.productsList) {
                Products product = new Products(apiProduct.product_code, apiProduct.name,
                        apiProduct.mrp, apiProduct.uom, apiProduct.vat_rate, apiProduct.category_id,
                        apiProduct.image, apiProduct.is_gdb, apiProduct.is_deleted,
                        apiProduct.created_at, apiProduct.updated_at,
                        apiProduct.hsn_code, apiProduct.sgst_rate, apiProduct.cgst_rate,
                        apiProduct.igst_rate, apiProduct.cess_rate, apiProduct.additional_cess_rate,
                        apiProduct.barcode, apiProduct.is_snaporder_sync, apiProduct.brand_name,
                        apiProduct.company_name, apiProduct.discount_value, apiProduct.item_reward_points);
                productsList.add(product);
            }
        }
        return productsList;
    }

    /**
     * File variant of convertToProductsDBObjectList with the same argument order.
     */
    public static List<Products> convertToProductsDBObjectListForFile(
            List<LocalSyncDataV3.ApiProduct> apiProducts) {
        List<Products> productsList = new ArrayList<>();
        if (apiProducts != null && apiProducts.size() > 0) {
            for (LocalSyncDataV3.ApiProduct apiProduct : apiProducts) {
                Products product = new Products(apiProduct.product_code, apiProduct.name,
                        apiProduct.mrp, apiProduct.uom, apiProduct.vat_rate, apiProduct.category_id,
                        apiProduct.image, apiProduct.is_gdb, apiProduct.is_deleted,
                        apiProduct.created_at, apiProduct.updated_at,
                        apiProduct.hsn_code, apiProduct.sgst_rate, apiProduct.cgst_rate,
                        apiProduct.igst_rate, apiProduct.cess_rate, apiProduct.additional_cess_rate,
                        apiProduct.barcode, apiProduct.is_snaporder_sync, apiProduct.brand_name,
                        apiProduct.company_name, apiProduct.discount_value, apiProduct.item_reward_points);
                productsList.add(product);
            }
        }
        return productsList;
    }

    /**
     * Sync variant reading an items array; its source fields are named brand, company and discount
     * rather than brand_name, company_name and discount_value, but they fill the same constructor
     * slots.
     */
    public static List<Products> convertToProductsSyncDBObjectList(
            LocalSyncDataV3.GetProductListAPIResponseForSync getProductListAPIResponseForSync) {
        List<Products> productsList = new ArrayList<>();
        if (getProductListAPIResponseForSync.items != null && getProductListAPIResponseForSync.items.length > 0) {
            for (LocalSyncDataV3.ApiProductForSync itemProduct : getProductListAPIResponseForSync.items) {
                Products product = new Products(itemProduct.product_code, itemProduct.name,
                        itemProduct.mrp, itemProduct.uom, itemProduct.vat_rate,
                        itemProduct.category_id,
                        itemProduct.image, itemProduct.is_gdb, itemProduct.is_deleted,
                        itemProduct.created_at, itemProduct.updated_at,
                        itemProduct.hsn_code, itemProduct.sgst_rate, itemProduct.cgst_rate,
                        itemProduct.igst_rate, itemProduct.cess_rate, itemProduct.additional_cess_rate,
                        itemProduct.barcode, itemProduct.is_snaporder_sync, itemProduct.brand,
                        itemProduct.company, itemProduct.discount, itemProduct.item_reward_points);
                productsList.add(product);
            }
        }
        return productsList;
    }

    /**
     * Builds Users from the multi-POS user list: username, password, name, role id, disabled flag
     * and timestamps, with the password copied as received.
     */
    public static List<Users> convertToUserDBObjectList(
            LocalSyncDataV3.GetMultiPosUserListAPIResponse multiPosUserListAPIResponse) {
        List<Users> users = new ArrayList<>();
        if (multiPosUserListAPIResponse.multipos_user_detailsList != null
                && !multiPosUserListAPIResponse.multipos_user_detailsList.isEmpty()) {
            for (LocalSyncDataV3.ApiMultiPosUser apiMultiPosUser : multiPosUserListAPIResponse.multipos_user_detailsList) {
                Users user = new Users(apiMultiPosUser.username, apiMultiPosUser.password,
                        apiMultiPosUser.name, apiMultiPosUser.role_id, apiMultiPosUser.is_disabled,
                        apiMultiPosUser.created_at, apiMultiPosUser.updated_at);
                users.add(user);
            }
        }
        return users;
    }

    /**
     * File variant of convertToUserDBObjectList with the same mapping.
     */
    public static List<Users> convertToUserDBObjectListForFile(
            List<LocalSyncDataV3.ApiMultiPosUser> apiMultiPosUserList) {
        List<Users> users = new ArrayList<>();
        if (apiMultiPosUserList != null
                && !apiMultiPosUserList.isEmpty()) {
            for (LocalSyncDataV3.ApiMultiPosUser apiMultiPosUser : apiMultiPosUserList) {
                Users user = new Users(apiMultiPosUser.username, apiMultiPosUser.password,
                        apiMultiPosUser.name, apiMultiPosUser.role_id, apiMultiPosUser.is_disabled,
                        apiMultiPosUser.created_at, apiMultiPosUser.updated_at);
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Upload objects for stored users with the same seven fields, the password sent as stored.
     */
    public static ArrayList<LocalSyncDataV3.ApiMultiPosUser> convertToUsersAPIObjectList(List<Users> multiPosUsers) {
        ArrayList<LocalSyncDataV3.ApiMultiPosUser> users = new ArrayList<>();
        if (multiPosUsers != null && !multiPosUsers.isEmpty()) {
            for (Users multiPosUser : multiPosUsers) {
                users.add(new LocalSyncDataV3.ApiMultiPosUser(multiPosUser.getUsername(), multiPosUser.getPassword(), multiPosUser.getName(),
                        multiPosUser.getRoleId(), multiPosUser.getIsDisabled(), multiPosUser.getCreatedAt(), multiPosUser.getUpdatedAt()));

            }
        }
        return users;
    }

    /**
     * Packs an invoice item's GST fields into tagged entries in the fixed order CGST, SGST, IGST,
     * cess, additional cess. An entry is added when either its amount or its rate is set, so a
     * component with both null is left out entirely. The first four rates are widened from float
     * to Double, while the additional cess rate is passed as stored; an item with only CGST set
     * yields a single entry tagged cgst_rate.
     */
    private static List<LocalSyncDataV3.ApiGSTDetails> getGSTDetailsFromItems(Items items) {
        List<LocalSyncDataV3.ApiGSTDetails> gst_details = new ArrayList<>();
        if (items.getCgstAmount() != null || items.getCgstRate() != null) {
            gst_details.add(new LocalSyncDataV3.ApiGSTDetails(CGST_RATE_TAG,
                    Double.valueOf(items.getCgstRate()), items.getCgstAmount()));
        }
        if (items.getSgstAmount() != null || items.getSgstRate() != null) {
            gst_details.add(new LocalSyncDataV3.ApiGSTDetails(SGST_RATE_TAG,
                    Double.valueOf(items.getSgstRate()), items.getSgstAmount()));
        }
        if (items.getIgstAmount() != null || items.getIgstRate() != null) {
            gst_details.add(new LocalSyncDataV3.ApiGSTDetails(IGST_RATE_TAG,
                    Double.valueOf(items.getIgstRate()), items.getIgstAmount()));
        }
        if (items.getCessAmount() != null || items.getCessRate() != null) {
            gst_details.add(new LocalSyncDataV3.ApiGSTDetails(CESS_RATE_TAG,
                    Double.valueOf(items.getCessRate()), items.getCessAmount()));
        }
        if (items.getAdditionalCessAmount() != null || items.getAdditionalCessRate() != null) {
            // The additional cess rate needs no Double.valueOf here because, unlike the other
            // four, it is passed to the API constructor as the getter returns it.
            gst_details.add(new LocalSyncDataV3.ApiGSTDetails(ADDITIONAL_CESS_TAG,
                    items.getAdditionalCessRate(), items.getAdditionalCessAmount()));
        }
        return gst_details;
    }

    /**
     * Same packing and order as getGSTDetailsFromItems, read from a purchase order detail row
     * instead of an invoice item.
     */
    private static List<LocalSyncDataV3.ApiGSTDetails> getGSTDetailsFromPurchaseOrderDetails(PurchaseOrderDetails purchaseOrderDetails) {
        List<LocalSyncDataV3.ApiGSTDetails> gst_details = new ArrayList<>();
        if (purchaseOrderDetails.getCgstAmount() != null || purchaseOrderDetails.getCgstRate() != null) {
            gst_details.add(new LocalSyncDataV3.ApiGSTDetails(CGST_RATE_TAG,
                    Double.valueOf(purchaseOrderDetails.getCgstRate()), purchaseOrderDetails.getCgstAmount()));
        }
        if (purchaseOrderDetails.getSgstAmount() != null || purchaseOrderDetails.getSgstRate() != null) {
            gst_details.add(new LocalSyncDataV3.ApiGSTDetails(SGST_RATE_TAG,
                    Double.valueOf(purchaseOrderDetails.getSgstRate()), purchaseOrderDetails.getSgstAmount()));
        }
        if (purchaseOrderDetails.getIgstAmount() != null || purchaseOrderDetails.getIgstRate() != null) {
            gst_details.add(new LocalSyncDataV3.ApiGSTDetails(IGST_RATE_TAG,
                    Double.valueOf(purchaseOrderDetails.getIgstRate()), purchaseOrderDetails.getIgstAmount()));
        }
        if (purchaseOrderDetails.getCessAmount() != null || purchaseOrderDetails.getCessRate() != null) {
            gst_details.add(new LocalSyncDataV3.ApiGSTDetails(CESS_RATE_TAG,
                    Double.valueOf(purchaseOrderDetails.getCessRate()), purchaseOrderDetails.getCessAmount()));
        }
        if (purchaseOrderDetails.getAdditionalCessAmount() != null || purchaseOrderDetails.getAdditionalCessRate() != null) {
            gst_details.add(new LocalSyncDataV3.ApiGSTDetails(ADDITIONAL_CESS_TAG,
                    purchaseOrderDetails.getAdditionalCessRate(), purchaseOrderDetails.getAdditionalCessAmount()));
        }
        return gst_details;
    }

    // Copies the GST details of an invoice item or, if none is given, of a purchase order item into its DB object
    public static void setGSTDataIntoDBObject(LocalSyncDataV3.ApiInvoice.ApiInvoiceItem apiInvoiceItem, Items item,
                                              LocalSyncDataV3.ApiPurchaseOrder.ApiPurchaseOrderItem apiPurchaseOrderItem, PurchaseOrderDetails orderDetails) {
        // isInvoiceItem picks the source list and the target object together: with an invoice
        // item, values go into item and the purchase-order arguments are ignored; otherwise
        // apiPurchaseOrderItem and orderDetails must both be non-null. Callers check gst for null
        // first, since the for-each needs a list.
        boolean isInvoiceItem = apiInvoiceItem != null;
        for (LocalSyncDataV3.ApiGSTDetails gstDetails : isInvoiceItem ? apiInvoiceItem.gst : apiPurchaseOrderItem.gst) {
            // A description matching none of the five tags is ignored, and a null description
            // throws, as a switch on a String does. Each branch ends with its own break, so no
            // case falls through; the first four rates are narrowed from Double to float, 9.0
            // becoming 9.0f, while additional cess keeps its Double rate. A later entry with the
            // same tag overwrites an earlier one.
            switch (gstDetails.description) {
                case CGST_RATE_TAG:
                    if (isInvoiceItem) {
                        item.setCgstAmount(gstDetails.amount);
                        item.setCgstRate(gstDetails.rate.floatValue());
                        break;
                    } else {
                        orderDetails.setCgstAmount(gstDetails.amount);
                        orderDetails.setCgstRate(gstDetails.rate.floatValue());
                        break;
                    }
                case SGST_RATE_TAG:
                    if (isInvoiceItem) {
                        item.setSgstAmount(gstDetails.amount);
                        item.setSgstRate(gstDetails.rate.floatValue());
                        break;
                    } else {
                        orderDetails.setSgstAmount(gstDetails.amount);
                        orderDetails.setSgstRate(gstDetails.rate.floatValue());
                        break;
                    }
                case IGST_RATE_TAG:
                    if (isInvoiceItem) {
                        item.setIgstAmount(gstDetails.amount);
                        item.setIgstRate(gstDetails.rate.floatValue());
                        break;
                    } else {
                        orderDetails.setIgstAmount(gstDetails.amount);
                        orderDetails.setIgstRate(gstDetails.rate.floatValue());
                        break;
                    }
                case CESS_RATE_TAG:
                    if (isInvoiceItem) {
                        item.setCessAmount(gstDetails.amount);
                        item.setCessRate(gstDetails.rate.floatValue());
                        break;
                    } else {
                        orderDetails.setCessAmount(gstDetails.amount);
                        orderDetails.setCessRate(gstDetails.rate.floatValue());
                        break;
                    }
                case ADDITIONAL_CESS_TAG:
                    if (isInvoiceItem) {
                        item.setAdditionalCessAmount(gstDetails.amount);
                        item.setAdditionalCessRate(gstDetails.rate);
                        break;
                    } else {
                        orderDetails.setAdditionalCessAmount(gstDetails.amount);
                        orderDetails.setAdditionalCessRate(gstDetails.rate);
                        break;
                    }

            }
        }
    }

    /**
     * Builds Items for every line of one network invoice, each with a null id, the invoice's id,
     * and the invoice's created_at and updated_at instead of any per-line times. The ten nulls
     * after hsn_code leave those slots empty; when a line has a gst list, setGSTDataIntoDBObject
     * then sets the GST amounts and rates through setters. A null or empty items list gives an
     * empty result.
     */
    public static List<Items> convertToInvoiceItemsDBObject(LocalSyncDataV3.ApiInvoice apiInvoice) {
        List<Items> items = new ArrayList<>();
        if (apiInvoice.items != null && !apiInvoice.items.isEmpty()) {
            for (LocalSyncDataV3.ApiInvoice.ApiInvoiceItem invoiceItem : apiInvoice.items) {

                Items item = new Items(null,
                        apiInvoice.invoice_id, invoiceItem.name,
                        invoiceItem.product_code, invoiceItem.uom,
                        invoiceItem.measure, invoiceItem.quantity,
                        invoiceItem.mrp, invoiceItem.sale_price,
                        invoiceItem.vat_rate, invoiceItem.vat_amount,
                        invoiceItem.savings, invoiceItem.total_amount,
                        invoiceItem.pack_size, apiInvoice.created_at,
                        apiInvoice.updated_at, invoiceItem.brand_discount,
                        invoiceItem.promotion_id, invoiceItem.hsn_code, null, null, null,
                        null, null, null, null, null,
                        null, null,
                        invoiceItem.bill_item_discount, invoiceItem.purchase_price, invoiceItem.category_id,
                        invoiceItem.actual_profit, invoiceItem.estimated_profit,invoiceItem.batch_id);
                // Lines without a gst list keep those fields null; the guard is needed because
                // setGSTDataIntoDBObject iterates the list directly.
                if(invoiceItem.gst != null) {
                    setGSTDataIntoDBObject(invoiceItem, item, null, null);
                }
                items.add(item);
            }
        }
        return items;
    }


    /**
     * Builds upload lines for an invoice. An empty HSN code is sent as null, the same as a missing
     * one, and GST amounts and rates are packed into the tagged list by getGSTDetailsFromItems; a
     * null or empty list gives an empty list.
     */
    public static ArrayList<LocalSyncDataV3.ApiInvoice.ApiInvoiceItem> convertToInvoiceItemsAPIObjectList(List<Items> items) {
        ArrayList<LocalSyncDataV3.ApiInvoice.ApiInvoiceItem> itemsArrayList = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            for (Items item : items) {
                String hsnCode = item.getHsnCode();
                if(hsnCode != null && hsnCode.isEmpty()){
                    hsnCode = null;
                }
                itemsArrayList.add(new LocalSyncDataV3.ApiInvoice.ApiInvoiceItem(item.getProductCode(),
                        item.getName(), item.getQuantity(), item.getUom(), item.getMeasure(), item.getPackSize(),
                        item.getMrp(), item.getSalePrice(), item.getTotalAmount(),
                        item.getSavings(), item.getVatRate(), item.getVatAmount(),
                        item.getBrandDiscount(), item.getPromotionId(), hsnCode, getGSTDetailsFromItems(item),
                        item.getBillItemDiscount(), item.getPurchasePrice(), item.getCategoryId(),
                        item.getActualProfit(), item.getEstimatedProfit(),item.getBatchId()));
            }
        }
        return itemsArrayList;
    }
    /**
     * Writes inventory rows that have no batch id into TEMP_INVENTORY, one INSERT per row inside a
     * single transaction, creating the table on first use. A row whose insert fails is logged and
     * skipped, and the rest are stored.
     */
    public static void addNonBatchIdProductIntoTempInventory(TelviniaDB telviniaDB, List<LocalSyncDataV3.ApiInventory> tempInventorytList) {
        // Uses the raw Database so the temp table can be created and filled with plain SQL.
        Database db = telviniaDB.getDaoSession().getDatabase();
        // TEMP_INVENTORY has no id column, key or batch column, so inserting the same product
        // twice gives two rows; its seven columns must stay in the order of the bound values
        // below, since the INSERT names no columns.
        String CREATE_TEMP_INVENTORY_TABLE_TAG = "CREATE TABLE IF NOT EXISTS\"TEMP_INVENTORY\" (\"PRODUCT_CODE\" INTEGER NOT NULL ,\"QUANTITY\" INTEGER NOT NULL ,\"MINIMUM_BASE_QUANTITY\" INTEGER,\"RE_ORDER_POINT\" INTEGER,\"IS_DELETED\" INTEGER NOT NULL ,\"CREATED_AT\" INTEGER NOT NULL ,\"UPDATED_AT\" INTEGER NOT NULL);";
        // Runs before beginTransaction, so the table exists even if every insert fails or is
        // rolled back.
        db.execSQL(CREATE_TEMP_INVENTORY_TABLE_TAG);
        db.beginTransaction();
        try {
            if (tempInventorytList != null && !tempInventorytList.isEmpty()) {
                for (LocalSyncDataV3.ApiInventory apiInventory : tempInventorytList) {
                    try {
                    String UPDATE_INVENTORY_DETAILS_FOR_TEMP_TABLE_TAG =
                            "INSERT INTO " + "TEMP_INVENTORY" + " VALUES( ?,?,?,?,?,?,? )";
                    // Values are bound through placeholders in column order. product_code is bound
                    // as the string received, which the column's INTEGER affinity stores as a
                    // number when the text is numeric, the deleted flag becomes 1 or 0, and both
                    // dates become epoch milliseconds; a null created_at or updated_at throws
                    // inside this try and only that row is skipped.
                    db.execSQL(UPDATE_INVENTORY_DETAILS_FOR_TEMP_TABLE_TAG, new Object[]{
                            apiInventory.product_code,
                            apiInventory.quantity,
                            apiInventory.minimum_base_quantity,
                            apiInventory.reorder_point,
                            apiInventory.is_deleted ? 1 : 0,
                            apiInventory.created_at.getTime(),
                            apiInventory.updated_at.getTime()});
                    } catch (Exception e) {
                        Log.e(TAG, "Could not store inventory without batch id, product " + apiInventory.product_code, e);
                    }
                }
            }
            // Reached even when some rows were skipped, so the others are committed; only an
            // exception outside the per-row catch leaves this uncalled, and endTransaction then
            // rolls back every insert from this call.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always runs, committing only if setTransactionSuccessful was reached before it.
            db.endTransaction();
        }
    }

}
