/*
 * Plain holder for one payment transaction's number, description and date, all kept as strings.
 */
package com.telvinia.snapbilling.domainsV2;

public class PaymentTransactionDetails
{
	public String no, desc, date;
}
