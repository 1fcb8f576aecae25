/*
 * Fetches one page of multi-POS users for an offset, upserts it through multiPOsHelper, and
 * returns the server's next offset. A bad response raises an IOException with no message.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Users;
import com.telvinia.snaptoolkit.db.dao.UsersDao;

import java.io.IOException;
import java.util.List;

/**
 * Download step for multi-POS users, bounded only by the page offset.
 */
class MultiPOsUsersApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public MultiPOsUsersApiDownloadSync(DownloadSyncHelperV3 helper) {
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetMultiPosUserListAPIResponse response = localSyncAPI.fetchMultiPosUserList(offset);
      // A null response, a null status or a status other than Success, ignoring case, is treated
      // as a failure before anything is written.
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         List<Users> usersDBObjectList = ApiHelperV3.convertToUserDBObjectList(response);
         if(!usersDBObjectList.isEmpty()) {
            db.multiPOsHelper.insertOrReplaceUsers(usersDBObjectList);
            // Stores the value getLastUpdatedTimeStamp reads from the USERS UpdatedAt column under
            // user_sync, and only after a non-empty insert.
            db.updateUploadSyncTime("user_sync", db.getLastUpdatedTimeStamp("USERS", UsersDao.Properties.UpdatedAt.columnName));
         }

         // Returned as received, null included.
         return response.offset;
      } else {
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "MultiPOs Users";
   }
}
