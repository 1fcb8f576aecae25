/*
 * Tax kinds, each with a display label.
 */
package com.telvinia.snapbilling.models;

public enum Tax {
    IGST, SGST, CGST, CESS,ADDL_CESS;

    /**
     * SGST gets " / UTGST" appended and ADDL_CESS a fixed label. The rest return their constant
     * name, so IGST gives "IGST".
     */
    public String getName(){
        String s;
        switch (this){
            case SGST:
                s = name() +" / UTGST";
                break;
            case ADDL_CESS:
                s = "Add'l CESS";
                break;
            default:s = name().toUpperCase();
        }
        return s;
    }

}
