/*
 * Binds a stock-transfer record to JSON keys through Gson, marking each field @Expose so it stays
 * included when only exposed fields are serialized.
 */
package com.telvinia.snapbilling.models;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StockTransfer {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("destination_type")
    private String destination_type;

    @Expose
    @SerializedName("items")
    private JsonArray items;

    /**
     * Raw ArrayList, so Gson fills it with elements of its default types.
     */
    @Expose
    @SerializedName("results")
    private ArrayList results;

    public long getId(){
        return id;
    }

    public JsonArray getItems(){
        return items;
    }

    /**
     * The accessor pair named Name is the only way to read or write destination_type.
     */
    public String getName(){
        return destination_type;
    }

    public ArrayList getResults() {
        return results;
    }

    public void setId(long id){
        this.id = id;
    }

    public void setItems(JsonArray items){
        this.items = items;
    }

    public void setName(String destination_type){
        this.destination_type = destination_type;
    }

    public void setResults(ArrayList results) {
        this.results = results;
    }
}
