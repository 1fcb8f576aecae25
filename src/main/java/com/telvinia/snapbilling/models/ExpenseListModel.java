/*
 * Wraps a list of expense strings that starts empty. The setter replaces the list reference, so
 * later addString calls modify the list that was passed in.
 */
package com.telvinia.snapbilling.models;

import java.util.ArrayList;

public class ExpenseListModel {

    public ArrayList<String> expenseList = new ArrayList<>();


    public void addString(String s){
        expenseList.add(s);
    }

    public ArrayList<String> getStoreExpenseList() {
        return expenseList;
    }

    public void setStoreExpenseList(ArrayList<String> storeExpenseList) {
        expenseList = storeExpenseList;
    }
}
