/*
 * Plain response holders with public fields and no methods, one nested static class per response
 * shape. Nothing is validated: boxed fields stay null when the JSON leaves them out, while
 * primitive ones keep 0 or false.
 */
package com.telvinia.snapbilling.domainsV2;

import java.util.Date;
import java.util.List;

/**
 * Response bodies of the global data (GDB) endpoints: campaigns, bill messages, price promotions,
 * brand priorities and the store's feature flags. Gson maps each field by its name.
 */
public class SyncGDBData {

    /**
     * slot and n_slots are boxed, so a campaign may carry neither, and contents lists the
     * campaign's individual pieces.
     */
    public static class APICampaign {
        public long visibility_id;
        public Long brand_id;
        public String name;
        public String content_position;
        public Integer slot;
        public Integer n_slots;
        public boolean hide_banner;
        public boolean disabled;
        public Date start_date;
        public Date end_date;
        public Date created_at;
        public Date updated_at;
        public List<CampaignContent> contents;

        public static class CampaignContent {
            public String content_type;
            public String content;
            public Long content_size;
        }
    }

    public static class BillMessage {
        public long message_id;
        public String message;
        public Long category_id;
        /**
         * BillMessage takes brand_id and product_code as arrays, so one message can target several
         * brands or products, unlike the single brand_id of the other classes.
         */
        public long[] brand_id;
        public long[] product_code;
        public Long sourceBrandId;
        public boolean is_disabled;
        public boolean is_InAllBills;
        public Date start_at;
        public Date end_at;
        public Date created_at;
        public Date updated_at;
    }

    public static class PricePromotionData {
        public long promotion_id;
        /**
         * brand_id is an int here but a long in PriorityList and a Long in APICampaign.
         */
        public int brand_id;
        public String title;
        public String description;
        public boolean enabled;
        public Date start_date;
        public Date end_date;
        public Date created_at;
        public Date updated_at;
        public List<Products> products;

        public static class Products {
            public long product_code;
            public int reduction_amount;
            public Integer max_units;
            public Integer units_based_on_sales;
        }
    }

    public static class PriorityList {
        public long brand_id;
        public int priority;
        public Date createdDate;
        public Date updatedDate;
    }

    public static class MaxAds {
        public int max_ads;
    }

    /**
     * PayBackStatus and MellanixStatus share one shape, a single isDisabled flag that is false
     * when the body leaves it out.
     */
    public static class PayBackStatus {
        public boolean isDisabled;
    }

    public static class MellanixStatus {
        public boolean isDisabled;
    }
}
