/*
 * Bundles six lists of GST entries: three tax lists, each with a matching cess list, all given at
 * construction.
 */
package com.telvinia.snapbilling.domains;

import com.telvinia.snaptoolkit.gdb.dao.GST;

import java.util.ArrayList;

public class GSTData {

    private ArrayList<GST> cgstList;
    private ArrayList<GST> sgstList;
    private ArrayList<GST> igstList;
    private ArrayList<GST> cgstCessList;
    private ArrayList<GST> sgstCessList;
    private ArrayList<GST> igstCessList;

    /**
     * Stores the caller's list references as given, so later changes to those lists show here.
     * Null lists are accepted.
     */
    public GSTData(ArrayList<GST> cgstList, ArrayList<GST> sgstList, ArrayList<GST> igstList, ArrayList<GST> cgstCessList, ArrayList<GST> sgstCessList, ArrayList<GST> igstCessList) {
        this.cgstList = cgstList;
        this.sgstList = sgstList;
        this.igstList = igstList;
        this.cgstCessList = cgstCessList;
        this.sgstCessList = sgstCessList;
        this.igstCessList = igstCessList;
    }
}
