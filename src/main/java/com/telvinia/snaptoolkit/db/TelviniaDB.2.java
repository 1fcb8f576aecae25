package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.StatusMessages;
import com.telvinia.snaptoolkit.db.dao.StatusMessagesDao;
import java.util.Date;
import java.util.List;

public class TelviniaDB {
	private DaoSession daoSession;
	private StatusMessagesDao statusMessagesDao = null;

	/**
	 * A null list is ignored; all deletes run in one transaction.
	 */
	public void deleteStatusMessages(final List<StatusMessages> sMessages) {
		if(sMessages != null) {
			this.statusMessagesDao.deleteInTx(sMessages);
		}
	}
	
	
	public void createTempInvoiceItemTable(Date startDate, Date endDate) {

		// Line value is SALE_PRICE * QUANTITY for UOM 'PC'; otherwise QUANTITY counts thousandths
		// (500 gives 0.5). Tax is IGST when that is non-null, else SGST + CGST. With no item
		// discount, the prorated bill discount and coupon are deducted; with one, its absolute
		// value and the whole coupon are.
		String itemTaxableValue = "CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN " + toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END)")
				+ " - (" + "IFNULL(" + toRsDefNull("IGST_AMOUNT") + ", " + toRs("SGST_AMOUNT") + "+" + toRs("CGST_AMOUNT") + ") +" + toRs("CESS_AMOUNT") + "+" + toRs("ADDITIONAL_CESS_AMOUNT") + "+"
				+ toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT)") + ") ELSE "
				+ toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END)") + " - (" + "IFNULL(" + toRsDefNull("IGST_AMOUNT") + ", "
				+ toRs("SGST_AMOUNT") + "+" + toRs("CGST_AMOUNT") + ") +" + toRs("CESS_AMOUNT") + "+" + toRs("ADDITIONAL_CESS_AMOUNT") + "+" + toRs("ABS(BILL_ITEM_DISCOUNT)") + " + COUPON_AMOUNT )  END AS TAXABLE_VALUE";

		final String itemProjection = "InVOICES._id as INVOICE_ID, " + "InVOICES.IS_MEMO as INVOICES_IS_MEMO, " + "InVOICES.TOTAL_QUANTITY as INVOICES_TOTAL_QUANTITY, "
				+ "InVOICES.TOTAL_ITEMS as INVOICES_TOTAL_ITEMS, " + "InVOICES.CREATED_AT as INVOICES_CREATED_AT, " + toRs("InVOICES.TOTAL_AMOUNT") + " as TOTAL_AMOUNT, " + toRs("InvoiceS.TOTAL_SAVINGS")
				+ " as TOTAL_SAVINGS, " + toRs("InVOICES.TOTAL_DISCOUNT") + " as TOTAL_DISCOUNT, " + toRs("InVOICES.TOTAL_SGST_AMOUNT") + " as TOTAL_SGST_AMOUNT, " + toRs("InvoiceS.TOTAL_CGST_AMOUNT")
				+ " as TOTAL_CGST_AMOUNT, " + toRs("InVOICES.TOTAL_IGST_AMOUNT") + " as TOTAL_IGST_AMOUNT, " + toRs("InVOICES.TOTAL_CESS_AMOUNT") + " as TOTAL_CESS_AMOUNT, "
				+ toRs("InvoiceS.TOTAL_ADDITIONAL_CESS_AMOUNT") + " as TOTAL_ADDITIONAL_CESS_AMOUNT, " + toRs("InVOICES.TOTAL_VAT_AMOUNT") + " as TOTAL_VAT_AMOUNT, " + toRs("InVOICES.NET_AMOUNT")
				+ " as NET_AMOUNT, " + toRs("InVOICES.DELIVERY_CHARGES") + " as DELIVERY_CHARGES, " + "InVOICES.IS_CREDIT as INVOICES_IS_CREDIT, "
				+ "InVOICES.CUSTOMER_PHONE as INVOICES_CUSTOMER_PHONE, " + "InVOICES.IS_GST as INVOICES_IS_GST, " + "InvoiceS.bILL_TO_GSTIN as INVOICES_bILL_TO_GSTIN, "
				+ "InVOICES.E_WAY_NUMBER as INVOICES_E_WAY_NUMBER, " + "INVOICES.REFERENCE_INVOICE_ID as INVOICES_REFERENCE_INVOICE_ID, "
				+ "InVOICES.pARENT_MEMO_ID as INVOICES_pARENT_MEMO_ID, " + "ItEMS.PRODUCT_CODE as ITEMS_PRODUCT_CODE, " + "ItEMS.NAME as ITEMS_NAME, " + "ItEMS.HSN_CODE as ITEMS_HSN_CODE, "
				+ "ItEMS.QUANTITY as ITEMS_QUANTITY, " + "ItEMS.UOM as ITEMS_UOM, " + "ItEMS.MEASURE as ITEMS_MEASURE, " + toRs("ItEMS.MRP") + " as MRP, " + toRs("ItEMS.SALE_PRICE") + " as SALE_PRICE, "
				+ toRs("ItEMS.TOTAL_AMOUNT") + " as ITEMS_TOTAL_AMOUNT, " + "ItEMS.SGST_RATE as ITEMS_SGST_RATE, " + toRs("ItEMS.SGST_AMOUNT") + " as SGST_AMOUNT, " + "ItEMS.CGST_RATE as ITEMS_CGST_RATE, "
				+ toRs("ItEMS.CGST_AMOUNT") + " as CGST_AMOUNT, " + "ItEMS.IGST_RATE as ITEMS_IGST_RATE, " + toRs("ItEMS.IGST_AMOUNT") + " as IGST_AMOUNT, " + "ItEMS.CESS_RATE as ITEMS_CESS_RATE, "
				+ toRs("ItEMS.CESS_AMOUNT") + " as CESS_AMOUNT, " + "ItEMS.ADDITIONAL_CESS_RATE as ITEMS_ADDITIONAL_CESS_RATE, " + toRs("ItEMS.ADDITIONAL_CESS_AMOUNT") + " as ADDITIONAL_CESS_AMOUNT, "
				+ "ItEMS.VAT_RATE as ITEMS_VAT_RATE, " + toRs("ItEMS.VAT_AMOUNT") + " as VAT_AMOUNT, " + toRs("ItEMS.BILL_ITEM_DISCOUNT") + " as BILL_ITEM_DISCOUNT, " + itemTaxableValue
				+ ", group_concat(" + "TRANSACTIONS.PAYMENT_MODE) as PAYMENT_MODE ";

		// Both bounds are inclusive epoch milliseconds. A null date throws before the try block.
		String itemSelection = "InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0" + " AND InVOICES.CREATED_AT >= " + startDate.getTime() + " AND InVOICES.CREATED_AT <= "
				+ endDate.getTime() + " AND IS_EDITED = 0";

		// Each invoice is paired with the items of its parent memo, so those items appear under
		// the child invoice's columns.
		String memosSelection = "InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID " + " AND InVOICES.CREATED_AT >= " + startDate.getTime()
								+ " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_EDITED = 0";

		// The left join keeps invoices with no transactions, with PAYMENT_MODE NULL. Grouping by
		// item and invoice folds several transactions into one row, with their modes joined by
		// group_concat.
		final String itemQuery = "SELECT " + itemProjection + " FROM INVOICES, ITEMS LEFT JOIN TRANSACTIONS ON InVOICES._id = TRANSACTIONS.INVOICE_ID WHERE " + itemSelection
								 + " GROUP BY ITEMS._id, INVOICES._id";
		final String memoQuery = "SELECT " + itemProjection + " FROM INVOICES, ITEMS LEFT JOIN TRANSACTIONS ON InVOICES.paRENT_MEMO_ID = TRANSACTIONS.INVOICE_ID WHERE " + memosSelection
								 + " GROUP BY ITEMS._id, INVOICES._id";
		// UNION also drops rows that come out identical in both halves.
		final String query = "CREATE TEMPORARY TABLE ITEM_INVOICE_DETAILS AS " + itemQuery + " UNION " + memoQuery;

		try {
			// CREATE TEMPORARY TABLE fails if the table exists, so the copy from an earlier call
			// is dropped first. The table lasts only for this connection.
			daoSession.getDatabase().execSQL("DROP TABLE IF EXISTS ITEM_INVOICE_DETAILS");
			daoSession.getDatabase().execSQL(query);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public void createTempInvoiceItemTableComposite(Date startDate, Date endDate) {

		// Bill discount plus coupon is spread over items by each line's share of the invoice gross
		// (net + savings + discount + coupon). A 30 line on a 300 gross with 15 off gets 1.5. A
		// zero gross makes SQLite return NULL.
		String discountShare = toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT)");
		// The item value is treated as tax-inclusive, so taxes are not subtracted here as they are
		// in ITEM_INVOICE_DETAILS.
		String itemTaxableValue = "CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN " + toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END)")
								  + " - (" + discountShare + ") ELSE "
								  + toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END)") + " - ("
								  + toRs("ABS(BILL_ITEM_DISCOUNT)") + " + COUPON_AMOUNT)  END ";

		// Composite scheme: tax is taken out of the item value at a flat 1% rate, split evenly into SGST and CGST
		String taxAmount1 = itemTaxableValue + " - " + itemTaxableValue + " * 100 / (1.0 + 100)";
		// The 1.0 keeps the division in floating point. A value of 101 gives TAXABLE_VALUE 100 and
		// a tax of 1, split 0.5 SGST and 0.5 CGST.
		String calculatedTaxableValue = round2(itemTaxableValue + " * 100 / (1.0 + 100)") + " AS TAXABLE_VALUE";
		
		// Here the TOTAL_SGST/CGST/IGST columns hold this item's derived 1% tax, not invoice
		// totals, and the TOTAL_CESS, TOTAL_ADDITIONAL_CESS and TOTAL_VAT columns are absent.
		final String itemProjection = "InVOICES._id as INVOICE_ID, " + "InVOICES.IS_MEMO as INVOICES_IS_MEMO, " + "InVOICES.TOTAL_QUANTITY as INVOICES_TOTAL_QUANTITY, "
				+ "InVOICES.TOTAL_ITEMS as INVOICES_TOTAL_ITEMS, " + "InVOICES.CREATED_AT as INVOICES_CREATED_AT, " + toRs("InVOICES.TOTAL_AMOUNT") + " as TOTAL_AMOUNT, " + toRs("InvoiceS.TOTAL_SAVINGS")
				+ " as TOTAL_SAVINGS, " + toRs("InVOICES.TOTAL_DISCOUNT") + " as TOTAL_DISCOUNT, " + round2(toRs(taxAmount1) + " /2 ") + " as TOTAL_SGST_AMOUNT, " + round2(toRs(taxAmount1)
				+ " /2 ") + " as TOTAL_CGST_AMOUNT, " + toRs(taxAmount1) + " as TOTAL_IGST_AMOUNT, " + toRs("InVOICES.NET_AMOUNT")
				+ " as NET_AMOUNT, " + toRs("InVOICES.DELIVERY_CHARGES") + " as DELIVERY_CHARGES, " + "InVOICES.IS_CREDIT as INVOICES_IS_CREDIT, "
				+ "InVOICES.CUSTOMER_PHONE as INVOICES_CUSTOMER_PHONE, " + "InVOICES.IS_GST as INVOICES_IS_GST, " + "InvoiceS.bILL_TO_GSTIN as INVOICES_bILL_TO_GSTIN, "
				+ "InVOICES.E_WAY_NUMBER as INVOICES_E_WAY_NUMBER, " + "INVOICES.REFERENCE_INVOICE_ID as INVOICES_REFERENCE_INVOICE_ID, "
				+ "InVOICES.pARENT_MEMO_ID as INVOICES_pARENT_MEMO_ID, " + "ItEMS.PRODUCT_CODE as ITEMS_PRODUCT_CODE, " + "ItEMS.NAME as ITEMS_NAME, " + "ItEMS.HSN_CODE as ITEMS_HSN_CODE, "
				+ "ItEMS.QUANTITY as ITEMS_QUANTITY, " + "ItEMS.UOM as ITEMS_UOM, " + "ItEMS.MEASURE as ITEMS_MEASURE, " + toRs("ItEMS.MRP") + " as MRP, " + toRs("ItEMS.SALE_PRICE") + " as SALE_PRICE, "
				+ toRs("ItEMS.TOTAL_AMOUNT") + " as ITEMS_TOTAL_AMOUNT, " + "ROUND(1.0 / 2, 2) as ITEMS_SGST_RATE, "  + round2(" ( " + itemTaxableValue + " - " + itemTaxableValue + " * 100 / (1.0 + 100) ) / 2 ") + " as SGST_AMOUNT, " + "ROUND(1.0 / 2, 2) as ITEMS_CGST_RATE, "
				+ round2(" ( " + itemTaxableValue + " - " + itemTaxableValue + " * 100 / (1.0 + 100) ) / 2 ") + " as CGST_AMOUNT, " + "ROUND(1.0, 2) as ITEMS_IGST_RATE, " + round2(itemTaxableValue + " - " + itemTaxableValue + " * 100 / (1.0 + 100)") + " as IGST_AMOUNT, " + "ItEMS.CESS_RATE as ITEMS_CESS_RATE, "
				+ toRs("ItEMS.CESS_AMOUNT") + " as CESS_AMOUNT, " + "ItEMS.ADDITIONAL_CESS_RATE as ITEMS_ADDITIONAL_CESS_RATE, " + toRs("ItEMS.ADDITIONAL_CESS_AMOUNT") + " as ADDITIONAL_CESS_AMOUNT, "
				+ "ItEMS.VAT_RATE as ITEMS_VAT_RATE, " + toRs("ItEMS.VAT_AMOUNT") + " as VAT_AMOUNT, " + toRs("ItEMS.BILL_ITEM_DISCOUNT") + " as BILL_ITEM_DISCOUNT, " + calculatedTaxableValue
				+ ", group_concat(" + "TRANSACTIONS.PAYMENT_MODE) as PAYMENT_MODE ";

		String itemSelection = "InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0" + " AND InVOICES.CREATED_AT >= " + startDate.getTime() + " AND InVOICES.CREATED_AT <= "
				+ endDate.getTime() + " AND IS_EDITED = 0";

		String memosSelection = "InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID " + " AND InVOICES.CREATED_AT >= " + startDate.getTime()
								+ " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_EDITED = 0";

		final String itemQuery = "SELECT " + itemProjection + " FROM INVOICES, ITEMS LEFT JOIN TRANSACTIONS ON InVOICES._id = TRANSACTIONS.INVOICE_ID WHERE " + itemSelection
								 + " GROUP BY ITEMS._id, INVOICES._id";
		final String memoQuery = "SELECT " + itemProjection + " FROM INVOICES, ITEMS LEFT JOIN TRANSACTIONS ON InVOICES.paRENT_MEMO_ID = TRANSACTIONS.INVOICE_ID WHERE " + memosSelection
								 + " GROUP BY ITEMS._id, INVOICES._id";
		// A separate name lets this table coexist with ITEM_INVOICE_DETAILS.
		final String query = "CREATE TEMPORARY TABLE ITEM_INVOICE_DETAILS_COMPOSITE AS " + itemQuery + " UNION " + memoQuery;

		try {
			daoSession.getDatabase().execSQL("DROP TABLE IF EXISTS ITEM_INVOICE_DETAILS_COMPOSITE");
			daoSession.getDatabase().execSQL(query);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}


}
