package com.telvinia.snapbilling.fragments;

import android.app.Fragment;

/**
 * Add and edit of inventory products. The batches entered in the MRP dialog
 * (SnapBillingUtilsV2.showMRPDialog) travel as BatchDetails, in rupees as typed.
 */
public class AddEditInventoryFragment extends Fragment {

    /**
     * One batch: MRP, expiry date as entered, quantity, the three sale prices and the purchase
     * price.
     */
    public static class BatchDetails {
        private float batchMrp;
        private String expdate;
        private float qty;
        private float salesPrice1;
        private float salesPrice2;
        private float salesPrice3;
        private float purchasePrice;

        public BatchDetails(float batchMrp, String expdate, float qty, float salesPrice1, float salesPrice2,
                            float salesPrice3, float purchasePrice) {
            this.batchMrp = batchMrp;
            this.expdate = expdate;
            this.qty = qty;
            this.salesPrice1 = salesPrice1;
            this.salesPrice2 = salesPrice2;
            this.salesPrice3 = salesPrice3;
            this.purchasePrice = purchasePrice;
        }

        public float getBatchMrp() {
            return batchMrp;
        }

        public String getExpdate() {
            return expdate;
        }

        public float getQty() {
            return qty;
        }

        public float getSalesPrice1() {
            return salesPrice1;
        }

        public float getSalesPrice2() {
            return salesPrice2;
        }

        public float getSalesPrice3() {
            return salesPrice3;
        }

        public float getPurchasePrice() {
            return purchasePrice;
        }
    }
}
