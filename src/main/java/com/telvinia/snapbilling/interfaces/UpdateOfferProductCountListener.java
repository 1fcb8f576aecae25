/*
 * No-argument callback fired through onRemoveProduct; it carries no data about which product.
 */
package com.telvinia.snapbilling.interfaces;

public interface UpdateOfferProductCountListener
{
	void onRemoveProduct();
}
