/*
 * Stores payback transactions pushed by another point-of-sale device through the local sync
 * server. POST bodies are parsed as a JSON list, and each future update time is clamped to now.
 * Each record is then created through the payback helper with both of its flag arguments set to
 * false.
 */
package com.telvinia.snapbilling.services.mpos;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaybackTransactionSync extends MultiPos.ServerSyncService {

	private static final String URI="/v2/api/transaction";

	private TelviniaDB db=null;

	public PaybackTransactionSync(TelviniaDB db) {
		this.db = db;
	}

	@Override
	public String processData(NanoHTTPD.Method name, String data, String arg2) {
		Gson parser = ToolkitV2.getGsonParser();
		ArrayList<LocalSyncData.ApiPaybackTransaction> paybackTransactionList = null;
		if(!NanoHTTPD.Method.POST.equals(name))
			return null;
		try {
			paybackTransactionList = parser.fromJson(data, new TypeToken<List<LocalSyncData.ApiPaybackTransaction>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG","PaybackTransactionSync -- >",e);
		}
		// A parse failure is logged and leaves the list null, which gives a null response.
		if (paybackTransactionList == null)
			return null;
		// The invoice id comes from the nested identity object. Records are written in list order
		// without a transaction, and the success status is returned once all of them are written.
		for (LocalSyncData.ApiPaybackTransaction ValuesObject : paybackTransactionList) {
			Date updatedAtTime = new Date().before(ValuesObject.updatedAt) ? new Date() : ValuesObject.updatedAt;
			ValuesObject.updatedAt = updatedAtTime;
			Log.d("TAG","MultiPos PaybackTransactionSync --status >"+ValuesObject.status);
			db.paybackHelper.createPaybackTransactionForMultiPOs(ValuesObject.identity.invoiceId, ValuesObject.name,
					ValuesObject.phone, ValuesObject.enrolledFrom, ValuesObject.pointEarned, ValuesObject.amountEarned,
					ValuesObject.pointRedeemed, ValuesObject.amountRedeemed, false, ValuesObject.amount,
					ValuesObject.status, false, ValuesObject.createdAt, ValuesObject.updatedAt);
		}
		return getJsonStatus("success");
	}

	@Override
	public String getListenUri() {
		return URI;
	}
}
