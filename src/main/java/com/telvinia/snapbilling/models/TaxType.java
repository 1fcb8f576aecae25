/*
 * Pairs a Tax kind with its slabs and sums slab amounts.
 */
package com.telvinia.snapbilling.models;

import java.util.List;

public class TaxType {
    public Tax tax;
    public List<TaxSlabValues> slabs;


    public TaxType(Tax tax, List<TaxSlabValues> slabs){
        this.tax = tax;
        this.slabs = slabs;
    }

    /**
     * An empty list gives 0 and a null list throws NullPointerException. Slabs of 100 and 250 give
     * 350.
     */
    public long getTotalExchangeAmount(){
        long sum = 0;
        for(TaxSlabValues t:slabs)
            sum+= t.exchangeAmount;
        return sum;
    }

    public long getTotalTaxOnExchangeAmount(){
        long sum = 0;
        for(TaxSlabValues t:slabs)
            sum+= t.taxOnExchangeAmount;
        return sum;
    }
}
