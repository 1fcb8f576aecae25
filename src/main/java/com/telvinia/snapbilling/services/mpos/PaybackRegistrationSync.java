/*
 * Stores payback member registrations pushed by another point-of-sale device through the local
 * sync server. Only POST is handled: the JSON list is parsed, each record's future update time is
 * clamped to now, and each record goes to the payback helper in list order.
 */
package com.telvinia.snapbilling.services.mpos;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaybackRegistrationSync extends MultiPos.ServerSyncService {

	private final static String URI="/v2/api/registration";

	public PaybackRegistrationSync(TelviniaDB db) {
		this.db = db;
	}

	private TelviniaDB db = null;

	@Override
	public String processData(NanoHTTPD.Method methodName, String data, String arg2) {
		Gson parser = ToolkitV2.getGsonParser();
		ArrayList<LocalSyncData.ApiPaybackRegistration> paybackRegistrationList = null;
		if(!NanoHTTPD.Method.POST.equals(methodName))
			return null;

		try {
			paybackRegistrationList = parser.fromJson(data, new TypeToken<List<LocalSyncData.ApiPaybackRegistration>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unparsable body leaves the list null and yields a null response instead of a status.
		if (paybackRegistrationList == null)
			return null;

		// Records are written one by one with no transaction, so a failure partway leaves the
		// earlier ones stored. The phone comes from the nested identity object.
		for (LocalSyncData.ApiPaybackRegistration ValuesObject : paybackRegistrationList) {
			Date updatedAt = new Date().before(ValuesObject.updatedAt) ? new Date() : ValuesObject.updatedAt;
			ValuesObject.updatedAt = updatedAt;
			db.paybackHelper.createPaybackRegistrationForMultiPOs(ValuesObject.firstName, ValuesObject.lastName,
					ValuesObject.identity.phone, ValuesObject.address, ValuesObject.city, ValuesObject.region,
					ValuesObject.pincode, ValuesObject.email, ValuesObject.dob, ValuesObject.gender,
					ValuesObject.createdAt, ValuesObject.updatedAt);
		}
		return getJsonStatus("success");
	}

	@Override
	public String getListenUri() {
		return URI;
	}
}
