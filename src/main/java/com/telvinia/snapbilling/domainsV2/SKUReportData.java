/*
 * Mutable record for one SKU report row: bill date, quantity, amount and closing stock.
 */
package com.telvinia.snapbilling.domainsV2;

import java.util.Date;

public class SKUReportData
{
	public Date bill_date;
	public double qty, amount, closing_stock;

	/**
	 * Starts with a null date and every numeric field at zero.
	 */
	public SKUReportData()
	{
		bill_date = null;
		qty = 0.0d;
		amount = 0.0d;
		closing_stock = 0.0d;
	}
}
