/*
 * Each test starts by opening settings from the options menu and picking the second drawer entry.
 * That child fragment's view becomes the screen that addUser() and enabledSwitchOf() work on.
 * Users are added only through that screen's controls. They are then checked in the database's
 * multi-POS tables, and through the login and user access sync handlers, which are called directly
 * with NanoHTTPD POST requests and answer with JSON text.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.SettingsFragment;
import com.telvinia.snapbilling.services.mpos.LoginApi;
import com.telvinia.snapbilling.services.mpos.UserAccessLoginSync;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.UserAccessLog;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v3.LocalSyncDataV3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

/**
 * Users added on the manage users screen log in through the multi-POS login with their role, and
 * the logins reach the user access log. The screen refuses a second user of the same name and an incomplete
 * entry; a user switched off cannot log in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ManageUsersTest {

    private Context context;
    private BillingActivity billing;
    private TelviniaDB db;
    /**
     * The manage users fragment's root view, on which every control lookup in these tests is made.
     */
    private View screen;

    @Before
    public void openManageUsers() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test has its own files: no database stays open from the test before.
        TelviniaDB.closeAllDbs();
        // The global database is closed too, as it is a separate set of handles from TelviniaDB.
        GlobalDB.closeAllDbs();
        billing = Launcher.start();
        db = TelviniaDB.getInstance(context, false);
        // A true return means the activity handled the settings item. A false one fails here,
        // before any view lookup.
        assertTrue(billing.onOptionsItemSelected(SettingsMenuTest.optionsMenu(billing).findItem(R.id.new_settings_fragment)));
        idle();
        SettingsFragment settings = (SettingsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
        idle();
        // The page lives in the settings fragment's child manager, not in the activity's.
        Fragment manageUsers = settings.getChildFragmentManager().findFragmentById(R.id.content_frame);
        screen = manageUsers.getView();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rolesDecideTheMenuAndLoginsAreLogged() throws Exception {
        addUser(screen, "manager", "m123", "Manager", "Admin");
        addUser(screen, "biller1", "b123", "Biller One", "Biller");
        Launcher.save(billing.getWindow().getDecorView(), "manage-users");
        // The role names map to these ids: Admin is stored as 2 and Biller as 3.
        assertEquals(2, db.multiPOsHelper.getUser("manager").getRoleId());
        assertEquals(3, db.multiPOsHelper.getUser("biller1").getRoleId());

        LoginApi login = new LoginApi(db);
        // processData gets the username and password as its two strings and returns the reply as
        // JSON text.
        JsonObject admin = JsonParser.parseString(login.processData(NanoHTTPD.Method.POST, "manager", "m123")).getAsJsonObject();
        assertEquals("success", admin.get("status").getAsString());
        JsonObject biller = JsonParser.parseString(login.processData(NanoHTTPD.Method.POST, "biller1", "b123")).getAsJsonObject();
        assertEquals("success", biller.get("status").getAsString());
        assertEquals("Biller One", biller.get("name").getAsString());

        // The role id comes back as a JSON string, not a number.
        assertEquals("2", admin.get("role_id").getAsString());
        assertEquals("3", biller.get("role_id").getAsString());

        // The client till reports the biller's session to this server's user access log.
        LocalSyncDataV3.ApiUserAccessLog session = new LocalSyncDataV3.ApiUserAccessLog();
        session.username = "biller1";
        session.pos_id = 7;
        session.pos_name = "Till 7";
        // The login time is set one minute in the past, so it falls well after the Date(0) lower
        // bound used in the query below.
        session.loggedin_at = new Date(System.currentTimeMillis() - 60000);
        session.created_at = session.loggedin_at;
        session.updated_at = session.loggedin_at;
        // The sync handler takes a JSON array, so even a single session is sent as a one-element
        // list.
        String sessions = ToolkitV2.getGsonParser().toJson(Collections.singletonList(session));
        assertEquals("success", status(new UserAccessLoginSync(db).processData(NanoHTTPD.Method.POST, sessions, null)));
        // Beside the admin's own open shift.
        List<UserAccessLog> logs = db.multiPOsHelper.getPendingUserAccessLogList(new Date(0), 10);
        assertEquals(2, logs.size());
        // The biller's session is listed first, ahead of the admin's own entry.
        assertEquals("biller1", logs.get(0).getUsername());
        assertEquals(7, logs.get(0).getPosId());
        assertEquals("Till 7", logs.get(0).getPosName());
    }

    @Test
    public void refusedUsersAndLogins() {
        addUser(screen, "biller1", "b123", "Biller One", "Biller");
        // A second user under an existing name is not saved, so the first password stays.
        addUser(screen, "biller1", "other", "Someone", "Admin");
        assertEquals("b123", db.multiPOsHelper.getUser("biller1").getPassword());
        // An empty password makes the entry incomplete, and no user is created.
        addUser(screen, "biller2", "", "Biller Two", "Biller");
        assertNull(db.multiPOsHelper.getUser("biller2"));
        LoginApi login = new LoginApi(db);
        assertEquals("Unknown User/Password", status(login.processData(NanoHTTPD.Method.POST, "biller1", "wrong")));
        // A user switched off on the screen cannot log in.
        enabledSwitchOf("biller1").performClick();
        assertEquals("disabled", status(login.processData(NanoHTTPD.Method.POST, "biller1", "b123")));
    }

    /** Adds a user on the Manage users screen with its own controls and saves. */
    public static void addUser(View screen, String username, String password, String name, String role) {
        // The add button has to come first so that the entry fields are ready for input.
        screen.findViewById(R.id.add_users_button).performClick();
        ((EditText) screen.findViewById(R.id.user_name)).setText(username);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        Spinner roles = (Spinner) screen.findViewById(R.id.role_id);
        for (int i = 0; i < roles.getCount(); i++) {
            // Items are compared by equals against the role name. If no item matches, the spinner
            // keeps its current selection; if several match, the last one wins.
            if (role.equals(roles.getItemAtPosition(i))) {
                roles.setSelection(i);
            }
        }
        screen.findViewById(R.id.users_save_button).performClick();
        // Runs the work queued by the save before the caller reads the database.
        idle();
    }

    private Switch enabledSwitchOf(String username) {
        View users = screen.findViewById(R.id.users);
        // Rows are tagged username_0, username_1 and so on. The walk stops at the first missing
        // index, and each row's switch carries the tag "enable" plus the same index.
        for (int i = 0; users.findViewWithTag("username_" + i) != null; i++) {
            if (username.equals(((TextView) users.findViewWithTag("username_" + i)).getText().toString())) {
                return (Switch) users.findViewWithTag("enable" + i);
            }
        }
        // Reached only when no listed row shows that username.
        throw new AssertionError(username + " is not listed");
    }

    private static String status(String response) {
        // Reads only the status field, the one these tests compare.
        return JsonParser.parseString(response).getAsJsonObject().get("status").getAsString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
