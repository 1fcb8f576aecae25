/*
 * Holds six float totals for an HSN report: overall value, taxable value, and integrated, central,
 * state and cess tax. It can be filled in one step through the six-argument constructor, or built
 * empty and filled field by field. The fields are public, so callers can read and write them
 * directly as well as through the getters and setters.
 */
package com.telvinia.snaptoolkit.db;

public class HsnReportAggregation {

    /**
     * The arguments run value, taxable value, integrated, central, state, cess. All six are float,
     * so passing them in the wrong order still compiles.
     */
    public HsnReportAggregation(float total_value,float total_taxable_value,float total_integrated_tax,float total_central_tax,float total_state_tax,float total_cess_tax){
        this.total_value = total_value;
        this.total_taxable_value = total_taxable_value;
        this.total_integrated_tax = total_integrated_tax;
        this.total_central_tax = total_central_tax;
        this.total_state_tax = total_state_tax;
        this.total_cess_tax = total_cess_tax;
    }

    public float getTotal_central_tax() {
        return total_central_tax;
    }

    public float getTotal_cess_tax() {
        return total_cess_tax;
    }

    public float getTotal_integrated_tax() {
        return total_integrated_tax;
    }

    public float getTotal_state_tax() {
        return total_state_tax;
    }

    public float getTotal_taxable_value() {
        return total_taxable_value;
    }

    public float getTotal_value() {
        return total_value;
    }

    public void setTotal_central_tax(float total_central_tax) {
        this.total_central_tax = total_central_tax;
    }

    public void setTotal_cess_tax(float total_cess_tax) {
        this.total_cess_tax = total_cess_tax;
    }

    public void setTotal_integrated_tax(float total_integrated_tax) {
        this.total_integrated_tax = total_integrated_tax;
    }

    public void setTotal_state_tax(float total_state_tax) {
        this.total_state_tax = total_state_tax;
    }

    public void setTotal_taxable_value(float total_taxable_value) {
        this.total_taxable_value = total_taxable_value;
    }

    public void setTotal_value(float total_value) {
        this.total_value = total_value;
    }

    /**
     * A float keeps about seven significant digits, so totals above 16,777,216 can no longer hold
     * every whole unit exactly.
     */
    public  float total_value;
    public  float total_taxable_value;
    public  float total_integrated_tax;
    public  float total_central_tax;
    public  float total_state_tax;
    public  float total_cess_tax;

    /**
     * Leaves all six totals at 0.0f until they are set.
     */
    public HsnReportAggregation() {
    }
}
