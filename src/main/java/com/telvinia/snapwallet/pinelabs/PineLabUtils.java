/*
 * Loads and stores the four payment-terminal settings as key-value rows through the settings
 * helper of a TelviniaDB, so getPineLabsSettings reads back what savePineLabSettings wrote under
 * the same four keys.
 */
package com.telvinia.snapwallet.pinelabs;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import java.util.Date;

public class PineLabUtils {

    public static PineLabsData getPineLabsSettings(TelviniaDB sdb) {

        // Default instance with empty-string fields, returned as is when no database is given.
        PineLabsData data = new PineLabsData();

        if(sdb != null) {
            data = new PineLabsData(sdb.settingsDetailsHelper.getSettingsDetails("merchant_id"),
                    sdb.settingsDetailsHelper.getSettingsDetails("security_tokem"),
                    sdb.settingsDetailsHelper.getSettingsDetails("merchant_store_posid"),
                    sdb.settingsDetailsHelper.getSettingsDetails("imei"));
        }

        return data;
    }

    public static void savePineLabSettings(TelviniaDB sdb, PineLabsData data) {
        if(sdb != null) {
            // Each key is written with the current time passed twice and the cached POS id; with a
            // null database nothing is saved and no error is raised.
            sdb.settingsDetailsHelper.saveSettingsDetails("merchant_id", data.getMerchantId(), new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
            sdb.settingsDetailsHelper.saveSettingsDetails("security_tokem", data.getSecurityToken(), new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
            sdb.settingsDetailsHelper.saveSettingsDetails("merchant_store_posid", data.getMerchantStorePosID(), new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
            sdb.settingsDetailsHelper.saveSettingsDetails("imei", data.getImei(), new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
        }
    }
}
