/*
 * Converts sync data in both directions between local database entities and the API objects nested
 * in LocalSyncData. The convertTo...List methods map entity lists to API-object lists, or API
 * responses back to entities. The convert...ToArray methods then turn API lists into plain arrays.
 * All list and array converters return an empty result for empty input. setGSTDataIntoDBObject
 * copies per-tax GST rows from an invoice or purchase-order item onto the matching entity,
 * matching rows by the tag constants. Settings conversion stamps each entry with the store and
 * device ids held in the shared PreferenceCache.
 */
package com.telvinia.snapbilling.utils;

import com.telvinia.snaptoolkit.db.dao.CustomerDetails;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetails;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategories;
import com.telvinia.snaptoolkit.db.dao.SettingsDetails;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetails;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.v2.sync.LocalSyncData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApiHelper {

    private static final String TAG = "ApiHelper";

    /**
     * These strings must match the description values of the GST rows exactly, because
     * setGSTDataIntoDBObject switches on them as case labels; a row with any other description is
     * ignored.
     */
    public static final String CGST_RATE_TAG = "cgst_rate";
    public static final String SGST_RATE_TAG = "sgst_rate";
    public static final String IGST_RATE_TAG = "igst_rate";
    public static final String CESS_RATE_TAG = "cess_rate";
    public static final String ADDITIONAL_CESS_TAG = "additional_cess_rate";

    /**
     * The array is sized from the list before copying, so an empty list yields a zero-length
     * array. The list must be non-null, since size() is called on it first. The same pattern holds
     * for the four other array converters below.
     */
    public static LocalSyncData.ApiCustomerDetails[] convertClientCustomerDetailListToArray(List<LocalSyncData.ApiCustomerDetails> customerDetailsList) {
        LocalSyncData.ApiCustomerDetails[] customer_detailsList = new LocalSyncData.ApiCustomerDetails[customerDetailsList.size()];
        int i = 0;
        // The loop would not run for an empty list anyway; this check only skips it explicitly.
        if(!customerDetailsList.isEmpty()) {
            for (i = 0; i < customerDetailsList.size(); i++) {
                customer_detailsList[i] = customerDetailsList.get(i);
            }
        }
        return customer_detailsList;
    }

    public static LocalSyncData.ApiCustomer[] convertClientCustomerListToArray(List<LocalSyncData.ApiCustomer> customerList) {
        LocalSyncData.ApiCustomer[] customersList = new LocalSyncData.ApiCustomer[customerList.size()];
        int i = 0;
        if(!customerList.isEmpty()) {
            for (i = 0; i < customerList.size(); i++) {
                customersList[i] = customerList.get(i);
            }
        }
        return customersList;
    }

    public static LocalSyncData.ApiProduct[] convertProductListToArray(List<LocalSyncData.ApiProduct> localProductsList) {
        LocalSyncData.ApiProduct[] productList = new LocalSyncData.ApiProduct[localProductsList.size()];
        int i = 0;
        if(!localProductsList.isEmpty()) {
            for (i = 0; i < localProductsList.size(); i++) {
                productList[i] = localProductsList.get(i);
            }
        }
        return productList;
    }

    public static LocalSyncData.ApiProductPacks[] convertProductPackListToArray(List<LocalSyncData.ApiProductPacks> localProductPackList) {
        LocalSyncData.ApiProductPacks[] productPacksList = new LocalSyncData.ApiProductPacks[localProductPackList.size()];
        int i = 0;
        if(!localProductPackList.isEmpty()) {
            for (i = 0; i < localProductPackList.size(); i++) {
                productPacksList[i] = localProductPackList.get(i);
            }
        }
        return productPacksList;
    }

    /**
     * Each element keeps its list position, so slot order in the array matches the input list's
     * order.
     */
    public static LocalSyncData.ApiQuickAddCategory[] convertQuickAddCategoryListToArray(List<LocalSyncData.ApiQuickAddCategory> localQuickAddCategoryList) {
        LocalSyncData.ApiQuickAddCategory[] quickAddCategoryList = new LocalSyncData.ApiQuickAddCategory[localQuickAddCategoryList.size()];
        int i = 0;
        if(!localQuickAddCategoryList.isEmpty()) {
            for(i=0; i<localQuickAddCategoryList.size(); i++) {
                quickAddCategoryList[i] = localQuickAddCategoryList.get(i);
            }
        }

        return quickAddCategoryList;
    }

    /**
     * Each CustomerDetails entity becomes one ApiCustomerDetails in input order. A null or empty
     * input returns an empty list rather than null.
     */
    public static ArrayList<LocalSyncData.ApiCustomerDetails> convertToApiClientCustomerDetailList(List<CustomerDetails> clientCustomerDetailList) {
        ArrayList<LocalSyncData.ApiCustomerDetails> apiCustomerDetailsArrayList = new ArrayList<>();
        LocalSyncData.ApiCustomerDetails apiCustomerDetail;
        if(clientCustomerDetailList!=null && !clientCustomerDetailList.isEmpty())
            for(CustomerDetails clientCustomerDetail : clientCustomerDetailList) {
                    // The constructor's argument order differs from
                    // convertToCustomersDetailsDBObjectList's: here the two dates come before the
                    // last purchase and payment amounts, so each position must match this
                    // constructor's parameters.
                    apiCustomerDetail = new LocalSyncData.ApiCustomerDetails(clientCustomerDetail.getPhone(),
                                                clientCustomerDetail.getAmountDue(), clientCustomerDetail.getPurchaseValue(), clientCustomerDetail.getAmountSaved(),
                                                clientCustomerDetail.getLastPurchaseDate(),
                                                clientCustomerDetail.getLastPaymentDate(), clientCustomerDetail.getLastPurchaseAmount(), clientCustomerDetail.getLastPaymentAmount(),
                                                clientCustomerDetail.getTotalVisits(), clientCustomerDetail.getCreatedAt(),
                                                clientCustomerDetail.getUpdatedAt(), clientCustomerDetail.getRewardPoints());
                    apiCustomerDetailsArrayList.add(apiCustomerDetail);
                }
        return apiCustomerDetailsArrayList;
    }

    /**
     * Builds one ApiCustomer per entity, reading every field into a local first. Gender is
     * narrowed from a string to one character.
     */
    public static ArrayList<LocalSyncData.ApiCustomer> convertToApiClientCustomerList(List<Customers> clientCustomerList) {
        ArrayList<LocalSyncData.ApiCustomer> apiCustomerArrayList = new ArrayList<>();
        LocalSyncData.ApiCustomer apiCustomer;
        char gender;
        if(clientCustomerList!=null && !clientCustomerList.isEmpty())
            for(Customers clientCustomer : clientCustomerList) {

                String address = clientCustomer.getAddress();
                String name = clientCustomer.getName();
                long phone = clientCustomer.getPhone();
                String email = clientCustomer.getEmail();
                int credit_limit = clientCustomer.getCreditLimit();
                boolean is_disabled = clientCustomer.getIsDisabled();
                Date created_at =  clientCustomer.getCreatedAt();
                Date updated_at = clientCustomer.getUpdatedAt();
                String gstin = clientCustomer.getGstin();
                long alt_phone = clientCustomer.getAltPhone();
                boolean is_alt_phone_selected = clientCustomer.getIsAltPhoneSelected();
                boolean is_snap_order_sync = clientCustomer.getIsSnapOrderSync();
                // Only the first character of gender is kept: "Female" becomes 'F'. A null or
                // empty gender falls to the branch below.
                if(null != clientCustomer.getGender() && !clientCustomer.getGender().isEmpty()) {
                    gender = clientCustomer.getGender().charAt(0);
                } else {
                    // A missing gender is sent as a space character.
                    // convertToCustomersDBObjectList turns a space, or the zero char, back into
                    // null, so a blank gender survives the round trip.
                    gender = (char) 32;
                }
                String age_range = clientCustomer.getAgeRange();
                Date anniversaryDate = clientCustomer.getAnniversaryDate();
                Date birthDate = clientCustomer.getBirthDate();
                // The constructor takes birthDate before anniversaryDate, the reverse of the order
                // in which the locals are read.
                apiCustomer = new LocalSyncData.ApiCustomer(address, name, phone, email, credit_limit, is_disabled, created_at, updated_at, gstin, alt_phone, is_alt_phone_selected, is_snap_order_sync, gender, age_range, birthDate, anniversaryDate);
                apiCustomerArrayList.add(apiCustomer);
            }

        return apiCustomerArrayList;
    }

    /**
     * Maps each quick-add entity's key to slot and its value to categoryId; there is no other
     * field to copy.
     */
    public static ArrayList<LocalSyncData.ApiQuickAddCategory> convertToApiQuickAddCategoryList(List<QuickAddCategories> quickAddCategoriesList) {
        ArrayList<LocalSyncData.ApiQuickAddCategory> apiQuickAddCategoryArrayList = new ArrayList<>();
        LocalSyncData.ApiQuickAddCategory apiQuickAddCategory;
        if(quickAddCategoriesList!=null && !quickAddCategoriesList.isEmpty())
            for(QuickAddCategories quickAdd : quickAddCategoriesList) {
                apiQuickAddCategory = new LocalSyncData.ApiQuickAddCategory();
                apiQuickAddCategory.slot = quickAdd.getKey();
                apiQuickAddCategory.categoryId = quickAdd.getValue();
                apiQuickAddCategoryArrayList.add(apiQuickAddCategory);
            }

        return apiQuickAddCategoryArrayList;
    }

    /**
     * Rebuilds Customers entities from a customer API response, one per ApiCustomer. A null or
     * empty customersList returns an empty list, but the response object itself must be non-null.
     */
    public static List<Customers> convertToCustomersDBObjectList(LocalSyncData.GetCustomerAPIResponse customerAPIResponse) {
        List<Customers> customersList = new ArrayList<>();
        Customers customer;
        String gender_str;
        if(customerAPIResponse.customersList!=null && !customerAPIResponse.customersList.isEmpty()) {
            for (LocalSyncData.ApiCustomer apiCustomer : customerAPIResponse.customersList) {
                // a blank or unset gender is stored as null
                if(apiCustomer.gender != ' ' && apiCustomer.gender != 0) {
                    gender_str = String.valueOf(apiCustomer.gender);
                } else {
                    gender_str = null;
                }
                // The seventh and eighth arguments are the constants true and false, not values
                // from the API object. Every customer built here gets the same pair, whatever the
                // server sent.
                customer = new Customers(apiCustomer.phone, apiCustomer.name, apiCustomer.address, apiCustomer.email,
                        apiCustomer.credit_limit, apiCustomer.is_disabled, true, false, apiCustomer.created_at, apiCustomer.updated_at,
                        apiCustomer.gstin, apiCustomer.alt_phone, apiCustomer.is_alt_phone_selected, apiCustomer.is_snaporder_sync,
                        gender_str, apiCustomer.age_range, apiCustomer.birth_date, apiCustomer.anniversary_date);
                customersList.add(customer);
            }
        }
        return customersList;
    }

    /**
     * Response details arrive as an array, not a list, so emptiness is checked by length.
     * Otherwise the mapping mirrors convertToApiClientCustomerDetailList field for field.
     */
    public static List<CustomerDetails> convertToCustomersDetailsDBObjectList(LocalSyncData.GetCustomerDetailsAPIResponse customerDetailsAPIResponse) {
        List<CustomerDetails> customerDetailsList = new ArrayList<>();
        CustomerDetails customerDetail;
        if(customerDetailsAPIResponse.customer_detailsList!=null && customerDetailsAPIResponse.customer_detailsList.length>0)
            for(LocalSyncData.ApiCustomerDetails apiCustomerDetails : customerDetailsAPIResponse.customer_detailsList) {
                customerDetail = new CustomerDetails(apiCustomerDetails.phone, apiCustomerDetails.amount_due,
                        apiCustomerDetails.purchase_value, apiCustomerDetails.amount_saved, apiCustomerDetails.last_purchase_amount, apiCustomerDetails.last_payment_amount,
                        apiCustomerDetails.total_visits, apiCustomerDetails.last_purchase_date, apiCustomerDetails.last_payment_date, apiCustomerDetails.created_at,
                        apiCustomerDetails.updated_at, apiCustomerDetails.reward_points);
                customerDetailsList.add(customerDetail);
            }
        return customerDetailsList;
    }

    /**
     * Copies every product column shown, including the separate CGST, SGST, IGST, cess and
     * additional cess rates, into one ApiProduct per entity, preserving order.
     */
    public static ArrayList<LocalSyncData.ApiProduct> convertToProductAPIObjectList(List<Products> clientProductsList) {
        ArrayList<LocalSyncData.ApiProduct> apiProductList = new ArrayList<>();
        LocalSyncData.ApiProduct apiProduct;
        if(clientProductsList!=null && !clientProductsList.isEmpty())
            for(Products productsDBObject : clientProductsList) {
                apiProduct = new LocalSyncData.ApiProduct(productsDBObject.getProductCode(),  productsDBObject.getName(), productsDBObject.getMrp(),
                        productsDBObject.getUom(), productsDBObject.getImage(), productsDBObject.getVatRate(), productsDBObject.getIsGdb(),
                        productsDBObject.getCategoryId(), productsDBObject.getIsDeleted(), productsDBObject.getCreatedAt(),
                        productsDBObject.getUpdatedAt(), productsDBObject.getHsnCode(), productsDBObject.getCgstRate(),
                        productsDBObject.getSgstRate(), productsDBObject.getIgstRate(), productsDBObject.getCessRate(),
                        productsDBObject.getAdditionalCessRate(), productsDBObject.getBarcode(), productsDBObject.getIsSnapOrderSync(),
                        productsDBObject.getBrandName(), productsDBObject.getCompanyName(), productsDBObject.getDiscountValue(),
                        productsDBObject.getLineItemRewardPoint());

                apiProductList.add(apiProduct);
            }
        return apiProductList;
    }

    /**
     * One ApiProductCustomizations per entity, carrying its flags, product code and timestamps;
     * null or empty input yields an empty list.
     */
    public static ArrayList<LocalSyncData.ApiProductCustomizations> convertToProductCustomizationAPIObjectList(List<ProductCustomization> clientProductCustomizationList) {
        ArrayList<LocalSyncData.ApiProductCustomizations> apiProductCustomizationsList = new ArrayList<>();
        LocalSyncData.ApiProductCustomizations apiProductCustomizations;
        if(clientProductCustomizationList!=null && !clientProductCustomizationList.isEmpty())
            for(ProductCustomization productCustomizationDB : clientProductCustomizationList) {
                apiProductCustomizations = new LocalSyncData.ApiProductCustomizations(productCustomizationDB.getUpdatedAt(),
                        productCustomizationDB.getIsQuickAdd(), productCustomizationDB.getIsOffer(), productCustomizationDB.getIsVisibility(),
                        productCustomizationDB.getCreatedAt(), productCustomizationDB.getIsSnapOrder(), productCustomizationDB.getProductCode(),
                        productCustomizationDB.getIsSnapOrderDeal());

                apiProductCustomizationsList.add(apiProductCustomizations);
            }
        return apiProductCustomizationsList;
    }

    /**
     * One ApiProductPacks per pack entity, keyed by batch id and product code, with its three sale
     * prices, dates and flags.
     */
    public static ArrayList<LocalSyncData.ApiProductPacks> convertToProductPacksAPIObjectList(List<ProductPacks> clientProductPacksList) {
        ArrayList<LocalSyncData.ApiProductPacks> apiProductPackList = new ArrayList<>();
        LocalSyncData.ApiProductPacks apiProductPack;
        if(clientProductPacksList!=null && !clientProductPacksList.isEmpty())
            for(ProductPacks productPacksDB : clientProductPacksList) {
                apiProductPack = new LocalSyncData.ApiProductPacks(productPacksDB.getBatchId(),  productPacksDB.getProductCode(),
                        productPacksDB.getPackSize(), productPacksDB.getSalePrice1(), productPacksDB.getSalePrice2(),
                        productPacksDB.getSalePrice3(), productPacksDB.getPurchasePrice(), productPacksDB.getIsDefault(),
                        productPacksDB.getIsDeleted(), productPacksDB.getCreatedAt(), productPacksDB.getUpdatedAt(),
                        productPacksDB.getBarcode(), productPacksDB.getMrp(), productPacksDB.getIsSnapOrderSync(),
                        productPacksDB.getMfgDate(), productPacksDB.getExpDate(), productPacksDB.getIsDisabled(),
                        productPacksDB.getIsSnapOrderProduct());

                apiProductPackList.add(apiProductPack);
            }
        return apiProductPackList;
    }

    /**
     * Each setting's key, value and timestamps are copied. The store and device ids come from
     * PreferenceCache at call time, not from the entity.
     */
    public static ArrayList<LocalSyncData.ApiSettingsDetailsResponse> convertToSettingsDetailsAPIObjectList(List<SettingsDetails> clientSettingsDetailsList) {
        ArrayList<LocalSyncData.ApiSettingsDetailsResponse> apiSettingsDetailsResponseArrayList = new ArrayList<>();
        LocalSyncData.ApiSettingsDetailsResponse apiSettingsDetailsResponse;
        if (clientSettingsDetailsList != null && !clientSettingsDetailsList.isEmpty())
            for (SettingsDetails settingsDetailsDB : clientSettingsDetailsList) {
                // PreferenceCache.storeId is set by GetSubscriptionExpiryTask on a successful
                // response, so settings converted before that carry whatever value the cache held
                // then.
                apiSettingsDetailsResponse = new LocalSyncData.ApiSettingsDetailsResponse(PreferenceCache.storeId, PreferenceCache.deviceId, settingsDetailsDB.getKey(),
                        settingsDetailsDB.getValue(), settingsDetailsDB.getCreatedAt(), settingsDetailsDB.getUpdatedAt());

                apiSettingsDetailsResponseArrayList.add(apiSettingsDetailsResponse);
            }
        return apiSettingsDetailsResponseArrayList;
    }

    /**
     * Unlike the other converters, there is no null guard: the list must be non-null. An empty
     * list returns an empty list.
     */
    public static List<MellanixCouponDetails> convertToMellanixCouponDetailsDBObjectList(List<LocalSyncData.ApiMellanixCouponCodeResponse> mellanixCouponCodeResponseList) {
        List<MellanixCouponDetails> mellanixCouponDetailsList = new ArrayList<>();
        for(LocalSyncData.ApiMellanixCouponCodeResponse couponCodeResponse : mellanixCouponCodeResponseList) {
             // Two constructor arguments are always null. The redeemed flag is derived from
             // status: "REDEEMED" or "redeemed" gives true, any other status false. A null status
             // throws here.
             MellanixCouponDetails couponDetails = new MellanixCouponDetails(null, couponCodeResponse.couponId, couponCodeResponse.amount,
                    null, couponCodeResponse.status, couponCodeResponse.createdAt, couponCodeResponse.updatedAt, couponCodeResponse.chainId,couponCodeResponse.status.equalsIgnoreCase("Redeemed"),couponCodeResponse.contextualBarcode);
             mellanixCouponDetailsList.add(couponDetails);
        }
        return mellanixCouponDetailsList;
    }

    /**
     * Exactly one source is used. If apiInvoiceItem is non-null, its gst rows go to items;
     * otherwise purchaseOrderItem's rows go to purchaseOrderDetails. The target paired with the
     * chosen source must be non-null, and the other pair is never read.
     */
    public static void setGSTDataIntoDBObject(LocalSyncData.ApiInvoice.ApiInvoiceItem apiInvoiceItem, Items items, LocalSyncData.ApiPurchaseOrder.ApiPurchaseOrderItem purchaseOrderItem, PurchaseOrderDetails purchaseOrderDetails) {
        boolean isInvoiceItem = apiInvoiceItem != null;

        // Rows are applied in list order, so if two rows share a description the later one's
        // amount and rate win.
        for(LocalSyncData.ApiGSTDetails gstDetails : isInvoiceItem ? apiInvoiceItem.gst : purchaseOrderItem.gst) {
            // A Java switch on a String throws if the description is null. A description matching
            // no case label falls through without effect, since there is no default.
            switch (gstDetails.description) {
                case CGST_RATE_TAG:
                    if(isInvoiceItem) {
                        items.setCgstAmount(gstDetails.amount);
                        // The rate object is narrowed with floatValue() for the entity setter. For
                        // example, a "cgst_rate" row with rate 9 and amount 4.5 sets cgstAmount
                        // 4.5 and cgstRate 9.0f.
                        items.setCgstRate(gstDetails.rate.floatValue());
                    } else {
                        purchaseOrderDetails.setCgstAmount(gstDetails.amount);
                        purchaseOrderDetails.setCgstRate(gstDetails.rate.floatValue());
                    }
                    break;
                case SGST_RATE_TAG:
                    if(isInvoiceItem) {
                        items.setSgstAmount(gstDetails.amount);
                        items.setSgstRate(gstDetails.rate.floatValue());
                    } else {
                        purchaseOrderDetails.setSgstAmount(gstDetails.amount);
                        purchaseOrderDetails.setSgstRate(gstDetails.rate.floatValue());
                    }
                    break;
                case IGST_RATE_TAG:
                    if(isInvoiceItem) {
                        items.setIgstAmount(gstDetails.amount);
                        items.setIgstRate(gstDetails.rate.floatValue());
                    } else {
                        purchaseOrderDetails.setIgstAmount(gstDetails.amount);
                        purchaseOrderDetails.setIgstRate(gstDetails.rate.floatValue());
                    }
                    break;
                case CESS_RATE_TAG:
                    if(isInvoiceItem) {
                        items.setCessAmount(gstDetails.amount);
                        items.setCessRate(gstDetails.rate.floatValue());
                    } else {
                        purchaseOrderDetails.setCessAmount(gstDetails.amount);
                        purchaseOrderDetails.setCessRate(gstDetails.rate.floatValue());
                    }
                    break;
                case ADDITIONAL_CESS_TAG:
                    if(isInvoiceItem) {
                        items.setAdditionalCessAmount(gstDetails.amount);
                        // Unlike the four cases above, the additional cess rate is passed to the
                        // setter as the rate object itself, with no floatValue() narrowing.
                        items.setAdditionalCessRate(gstDetails.rate);
                    } else {
                        purchaseOrderDetails.setAdditionalCessAmount(gstDetails.amount);
                        purchaseOrderDetails.setAdditionalCessRate(gstDetails.rate);
                    }
                    break;
            }
        }

    }
}
