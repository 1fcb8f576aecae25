package com.telvinia.snaptoolkit.db;
import android.database.Cursor;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.LastUploadSyncTime;
import com.telvinia.snaptoolkit.db.dao.LastUploadSyncTimeDao;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Dates are compared as raw numbers concatenated into SQL, so bounds must use the same unit as the
 * stored columns. The combined report passes Date.getTime() milliseconds. SQLite table and column
 * names are case-insensitive, so the mixed-case PuRCHASE_ORDERS spellings name the same table.
 */
@SuppressWarnings({"WeakerAccess", "unused", "NullableProblems"})
public class TelviniaDB {

	private DaoSession daoSession;
	private LastUploadSyncTimeDao lastUploadSyncTimeDao;

	public List<LastUploadSyncTime> getAllLastUploadSyncTime()
	{
		return lastUploadSyncTimeDao.loadAll();
	}

	//region Tax GST
	public List<Double> getAllPurchaseGstRates(long startTime, long endTime)
	{
		// Each UNION branch turns a half rate into a full one by doubling SGST and CGST, so SGST 9
		// and CGST 9 both give 18, matching an IGST rate of 18. UNION then drops the duplicates
		// across branches. The date falls back to CREATED_AT when PO_RAISED_DATE is null, and both
		// bounds are inclusive.
		String query = "SELECT DISTINCT PURCHASE_ORDER_DETAILS.IGST_RATE FROM PURCHASE_ORDER_DETAILS WHERE PURCHASE_ORDER_DETAILS.IGST_RATE IS NOT NULL AND PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
				"IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0 AND PURCHASE_ORDERS.IS_GST = 1 AND PURCHASE_ORDERS.IS_DELETED = 0 AND  \n" +
				"IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startTime + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endTime +")\n" +
				"UNION \n"+
				"SELECT DISTINCT PURCHASE_ORDER_DETAILS.SGST_RATE * 2 FROM PURCHASE_ORDER_DETAILS WHERE PURCHASE_ORDER_DETAILS.SGST_RATE IS NOT NULL AND PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
				"IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0 AND PURCHASE_ORDERS.IS_GST = 1 AND PURCHASE_ORDERS.IS_DELETED = 0 AND \n" +
				"IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startTime + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endTime +")\n" +
				"UNION\n" +
				"SELECT DISTINCT PURCHASE_ORDER_DETAILS.CGST_RATE * 2 FROM PURCHASE_ORDER_DETAILS WHERE PURCHASE_ORDER_DETAILS.CGST_RATE IS NOT NULL AND PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
				"IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0 AND PURCHASE_ORDERS.IS_GST = 1 AND PURCHASE_ORDERS.IS_DELETED = 0 AND\n" +
				"IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startTime + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endTime +")";

		// rawQuery sits outside the try, so a failing query throws to the caller instead of
		// returning an empty list.
		Cursor taxRatesCursor = daoSession.getDatabase().rawQuery(query,null);
		List<Double> taxRatesList = new ArrayList<>();

		try {

			// moveToFirst is false for an empty result, which returns an empty list. If reading
			// fails, the rows read so far are still returned.
			if (taxRatesCursor.moveToFirst())
			{
				do{
					taxRatesList.add(taxRatesCursor.getDouble(0));
				}
				while (taxRatesCursor.moveToNext());
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			// The cursor is closed whether reading succeeds or throws.
			taxRatesCursor.close();
		}

		return taxRatesList;
	}

	public List<Double> getAllSalesGstRates(long startTime, long endTime) {
		// An item qualifies when its invoice is a non-memo, unedited, undeleted GST invoice
		// created in range. It also qualifies when its invoice is the PARENT_MEMO_ID of a
		// non-memo, unedited, undeleted invoice in range, and that branch does not check IS_GST.
		// The dates here use CREATED_AT only. SGST and CGST are doubled as in the purchase query.
		String query = "SELECT DISTINCT ITEMS.IGST_RATE FROM ITEMS WHERE ITEMS.IGST_RATE IS NOT NULL AND ITEMS.INVOICE_ID \n" +
				"IN (SELECT INVOICES._id FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_GST = 1 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")\n" +
				"OR ITEMS.INVOICE_ID IN (SELECT INVOICES.PARENT_MEMO_ID FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")\n\n" +
				"UNION \n"+
				"SELECT DISTINCT ITEMS.SGST_RATE * 2 FROM ITEMS WHERE ITEMS.SGST_RATE IS NOT NULL AND ITEMS.INVOICE_ID \n" +
				"IN (SELECT INVOICES._id FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_GST = 1 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")\n" +
				"OR ITEMS.INVOICE_ID IN (SELECT INVOICES.PARENT_MEMO_ID FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")\n\n" +
				"UNION\n" +
				"SELECT DISTINCT ITEMS.CGST_RATE * 2 FROM ITEMS WHERE ITEMS.CGST_RATE IS NOT NULL AND ITEMS.INVOICE_ID \n" +
				"IN (SELECT INVOICES._id FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_GST = 1 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")\n" +
				"OR ITEMS.INVOICE_ID IN (SELECT INVOICES.PARENT_MEMO_ID FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")";
		Cursor taxRatesCursor = daoSession.getDatabase().rawQuery(query,null);
		List<Double> taxRatesList = new ArrayList<>();
		try {
			// This reads the same way as the purchase rates: an empty result gives an empty list,
			// and an error keeps the rows already read.
			if (taxRatesCursor.moveToFirst())
			{
				do{
					taxRatesList.add(taxRatesCursor.getDouble(0));
				}
				while (taxRatesCursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			taxRatesCursor.close();
		}
		return taxRatesList;
	}
	//endregion

	// reportType: 1 taxable amount, 2 SGST, 3 CGST, 4 IGST, 5 cess, 6 additional cess; any other value returns null
	public Cursor getCombinedReportDataForPurchase(Date startDate, Date endDate, boolean includeMemos, int reportType, float taxRate)
	{
		String query = null; Cursor rawQuery = null;
		// When includeMemos is true these queries add IS_MEMO = 0. When it is false, no memo
		// filter is applied.
		if(includeMemos)
		{
			switch (reportType) {
				case 1:
					// Amounts are stored in hundredths and each row is rounded before summing, so
					// 11800 becomes 118.00. An inclusive row (IS_EXCLUSIVE = 0) with null IGST,
					// SGST 900, CGST 900 and no cess or discount gives 118.00 - (9.00 + 9.00) =
					// 100.00. An exclusive row subtracts only BILL_ITEM_SPLIT_DISCOUNT.
					query = "SELECT CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN SUM(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0))) ELSE SUM(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0))) END AS TT " +
							"FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endDate.getTime() + " AND PuRCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.iGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC ";
					break;
				case 2:
					// Every case filters on IGST_RATE = taxRate, including the SGST and CGST sums.
					// The float is concatenated as text, so 18f is written as 18.0.
					query = "SELECT SUM(IFNULL(ROUND(SGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_SGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PURCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 3:
					query = "SELECT SUM(IFNULL(ROUND(CGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_CGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PURCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 4:
					query = "SELECT SUM(IFNULL(ROUND(IGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PURCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 5:
					query = "SELECT SUM(IFNULL(ROUND(CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PURCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 6:
					// This sums ADDITIONAL_CESS_AMOUNT but reuses the alias TOTAL_IGST, so read
					// the value by column index 0.
					query = "SELECT SUM(IFNULL(ROUND(ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PURCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
			}
		}
		else
		{
			switch (reportType) {
				case 1:
					query = "SELECT CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN SUM(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0))) ELSE SUM(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0))) END AS TT " +
							"FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.iGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC ";
					break;
				case 2:
					query = "SELECT SUM(IFNULL(ROUND(SGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_SGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 3:
					query = "SELECT SUM(IFNULL(ROUND(CGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_CGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 4:
					query = "SELECT SUM(IFNULL(ROUND(IGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 5:
					query = "SELECT SUM(IFNULL(ROUND(CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 6:
					query = "SELECT SUM(IFNULL(ROUND(ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
			}
		}

		// SUM without GROUP BY yields one row, and that row holds NULL when nothing matches. On
		// failure the trace is printed and null is returned. A returned cursor belongs to the
		// caller, who must close it.
		try {
			rawQuery = daoSession.getDatabase().rawQuery(query,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rawQuery;
	}

}
