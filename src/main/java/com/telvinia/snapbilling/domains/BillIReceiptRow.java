/*
 * Carries one bill line as a ReceiptRow that Android can pass between components inside a Parcel.
 * Code builds a row either with the Context constructor and then the setters, or with the Parcel
 * constructor, which reads fields in the same order that writeToParcel writes them. The CREATOR
 * field is how the platform reaches that Parcel constructor. The Context is never written to the
 * Parcel, so a row rebuilt from one has a null context.
 */
package com.telvinia.snapbilling.domains;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mellanix.pos.receipt.ReceiptRow;

public class BillIReceiptRow implements ReceiptRow, Parcelable {

    /**
     * Parcelable types need a public static CREATOR. The platform calls createFromParcel when
     * unmarshalling and newArray when it builds typed arrays.
     */
    public static final Creator<BillIReceiptRow> CREATOR = new Creator<BillIReceiptRow>() {
        @Override
        public BillIReceiptRow createFromParcel(Parcel in) {
            return new BillIReceiptRow(in);
        }

        @Override
        public BillIReceiptRow[] newArray(int size) {
            return new BillIReceiptRow[size];
        }
    };
    private String productName;
    private String scannedProductBarcode;
    private String productId;
    private boolean weighable;
    private int quantity;
    private int price;
    private int netRowPrice;
    private Context context;

    public BillIReceiptRow(Context context) {
        this.context = context;
    }

    /**
     * Reads must follow writeToParcel's order exactly: three strings, one byte, then three ints.
     * Reordering either side shifts every later field.
     */
    public BillIReceiptRow(Parcel in) {
        productName = in.readString();
        scannedProductBarcode = in.readString();
        productId = in.readString();
        // The boolean arrives as a byte, so any non-zero byte reads as true.
        weighable = in.readByte() != 0;
        quantity = in.readInt();
        price = in.readInt();
        netRowPrice = in.readInt();
    }

    @Override
    public int getNetRowPrice() {
        return netRowPrice;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public String getScannedProductBarcode() {
        return scannedProductBarcode;
    }

    @Override
    public boolean isWeighable() {
        return weighable;
    }

    public void setNetRowPrice(final int netrowprice) {
        this.netRowPrice = netrowprice;
    }

    public void setPrice(final int price) {
        this.price = price;
    }

    public void setProductId(final String productid) {
        this.productId = productid;
    }

    public void setProductName(final String productname) {
        this.productName = productname;
    }

    public void setQuantity(final int quantity) {
        this.quantity = quantity;
    }

    public void setScannedProductBarcode(final String scannedproductbarcode) {
        this.scannedProductBarcode = scannedproductbarcode;
    }

    public void setWeighable(final boolean weighable) {
        this.weighable = weighable;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(scannedProductBarcode);
        dest.writeString(productId);
        // Encodes the boolean as byte 1 for true and 0 for false, which matches the read in the
        // Parcel constructor.
        dest.writeByte((byte) (weighable ? 1 : 0));
        dest.writeInt(quantity);
        dest.writeInt(price);
        dest.writeInt(netRowPrice);
    }
}
