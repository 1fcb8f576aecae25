/*
 * Reports a show or hide click for the item at the given list position.
 */
package com.telvinia.snapbilling.interfaces;

public interface OfferProductsCountListener
{
	void onShowHideClick(int position);
}
