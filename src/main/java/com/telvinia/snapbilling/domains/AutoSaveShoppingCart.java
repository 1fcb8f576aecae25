/*
 * Groups a context, a list of ShoppingCart objects and one single cart as private state, with no
 * accessors.
 */
package com.telvinia.snapbilling.domains;

import android.content.Context;

import com.telvinia.snaptoolkit.domains.ShoppingCart;

import java.util.ArrayList;

public class AutoSaveShoppingCart {

    private Context mCon;
    private ArrayList<ShoppingCart> shoppingCartList;
    private ShoppingCart shoppingcart;

}
