/*
 * Plain two-field record linking a distributor phone to a product gid, read and written
 * positionally by DistributorProductsDao; it has no primary key of its own.
 */
package com.telvinia.snaptoolkit.gdb.dao;

public class DistributorProducts {

    private long phone;
    private long productGid;

    public DistributorProducts() {
    }

    public long getPhone() {
        return phone;
    }

    public long getProductGid() {
        return productGid;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setProductGid(long productGid) {
        this.productGid = productGid;
    }

    public DistributorProducts(long phone, long productGid) {
        this.phone = phone;
        this.productGid = productGid;
    }
}
