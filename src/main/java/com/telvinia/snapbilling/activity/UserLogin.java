/*
 * Two dialogs drive a till user's shift. showLogin collects the user name, PIN and starting cash
 * and starts LoginTask. LoginTask checks them off the main thread. A multi-POS client asks the
 * master's login route over HTTP; any other till passes them to LoginApi on the local database. On
 * success the task records the login through SnapBillingUtilsV2.onLogIn and dismisses the dialog.
 * showLogout records the closing amounts through onLogOut, may send the closing balance, clears
 * the admin flag and then calls showLogin, so a logged-out till goes straight back behind the
 * login dialog.
 */
package com.telvinia.snapbilling.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvinia.snapbilling.asynctaskV2.ClosingBalanceSMS;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.services.mpos.LoginApi;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.lang.ref.WeakReference;

import fi.iki.elonen.NanoHTTPD;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The till's user: the login (user name and PIN from the users table, checked by the login route;
 * a multi-POS client asks its master) that opens the shift, and the log out that closes it.
 */
public class UserLogin {

    /**
     * Retrofit description of the master's login route: the PIN is sent as the password query
     * parameter, and the body is read as a raw JSON object.
     */
    interface MasterLogin {
        @GET("login")
        Call<JsonObject> login(@Query("username") String username, @Query("password") String password);
    }

    /**
     * Asks for the user name, PIN and starting cash; the till stays behind it until a user logs in.
     */
    public static void showLogin(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.login_title);
        dialog.setContentView(R.layout.dialog_login);
        // Back and outside taps cannot close the dialog; only a successful login in onPostExecute
        // dismisses it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = ((EditText) dialog.findViewById(R.id.login_user_name)).getText().toString().trim();
                String pin = ((EditText) dialog.findViewById(R.id.login_pin)).getText().toString();
                // Starting cash is typed in rupees and passed on in paisa.
                long startingCash = ToolkitV2.ConverterHelper.convertRupeeToPaisa(((EditText) dialog.findViewById(R.id.login_starting_cash)).getText().toString().trim());
                // Each tap starts a fresh task, and that task holds the dialog so it can show an
                // error or dismiss it.
                new LoginTask(activity, dialog, username, pin, startingCash).execute();
            }
        });
        dialog.show();
    }

    /**
     * Asks for the cash and card amounts in hand, closes the shift, sends the closing balance to
     * the admin when that setting is on, and asks for the next login.
     */
    public static void showLogout(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.menu_logout);
        dialog.setContentView(R.layout.dialog_logout);
        dialog.findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing cash and card are also typed in rupees and converted to paisa before
                // they are recorded.
                long cash = ToolkitV2.ConverterHelper.convertRupeeToPaisa(((EditText) dialog.findViewById(R.id.logout_cash)).getText().toString().trim());
                long card = ToolkitV2.ConverterHelper.convertRupeeToPaisa(((EditText) dialog.findViewById(R.id.logout_card)).getText().toString().trim());
                SnapBillingUtilsV2.onLogOut(activity, cash, card, cash);
                if (SnapSharedUtils.getEnableClosingCashSwitch(activity)) {
                    new ClosingBalanceSMS().getSMSAuthAndSendSMS(cash, activity);
                }
                // invalidateOptionsMenu makes the activity rebuild its menu now that the admin
                // flag is cleared.
                PreferenceCache.bIsAdmin = false;
                activity.invalidateOptionsMenu();
                dialog.dismiss();
                showLogin(activity);
            }
        });
        dialog.show();
    }

    /**
     * The login route answers status, role_id and name; this till's own route serves it unless
     * the till is a multi-POS client.
     */
    static class LoginTask extends AsyncTask<Void, Void, JsonObject> {
        /**
         * A weak reference lets the activity be collected while the task is pending; onPostExecute
         * checks for that.
         */
        private final WeakReference<Activity> activityRef;
        private final Dialog dialog;
        private final String username;
        private final String pin;
        private final long startingCash;

        LoginTask(Activity activity, Dialog dialog, String username, String pin, long startingCash) {
            this.activityRef = new WeakReference<>(activity);
            this.dialog = dialog;
            this.username = username;
            this.pin = pin;
            this.startingCash = startingCash;
        }

        @Override
        public JsonObject doInBackground(Void... voids) {
            try {
                // A client sends the check to the master at its last known address on the fixed
                // multi-POS port. execute() blocks, which is fine on this background thread. The
                // body is null when the response is not successful.
                if (PreferenceCache.bMultiPosClient) {
                    return ToolkitV2.buildRetrofit("http://" + MultiPos.getLastKnownServerAddress().getHostAddress() + ":" + MultiPos.PORT + "/v2/api/")
                            .create(MasterLogin.class).login(username, pin).execute().body();
                }
                TelviniaDB db = TelviniaDB.getInstance(activityRef.get(), false);
                // LoginApi answers with JSON text, which is parsed here into the same object shape
                // the master returns.
                return JsonParser.parseString(new LoginApi(db).processData(NanoHTTPD.Method.GET, username, pin)).getAsJsonObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(JsonObject response) {
            Activity activity = activityRef.get();
            // If the activity is gone or finishing, the result is dropped and the dialog is left
            // alone.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Only status "success" logs in; role_id arrives as text and is parsed to an int
            // before onLogIn.
            if (response != null && "success".equals(response.get("status").getAsString())) {
                SnapBillingUtilsV2.onLogIn(activity, username, response.get("name").getAsString(),
                        Integer.parseInt(response.get("role_id").getAsString()), startingCash);
                activity.invalidateOptionsMenu();
                dialog.dismiss();
            } else {
                TextView error = (TextView) dialog.findViewById(R.id.login_error);
                // A non-success answer shows its status text as the error, while a null answer
                // shows the unreachable message.
                error.setText(response != null ? response.get("status").getAsString() : activity.getString(R.string.login_master_unreachable));
                error.setVisibility(View.VISIBLE);
            }
        }
    }
}
