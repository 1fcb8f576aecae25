package com.telvinia.snapbilling.fragments.settingFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.OptionsMenuManager;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Users;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Users added on the manage users screen are stored with the role picked; an admin's role keeps
 * the billing menu whole while a biller's loses the store-management items, as OptionsMenuManager
 * decides. The screen refuses a second user of the same name and an incomplete entry, and
 * switching a user off is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageUserSettingsTest {

    private Context context;
    private Activity activity;
    private TelviniaDB db;
    private View screen;

    @Before
    public void openManageUsers() {
        context = RuntimeEnvironment.getApplication();
        // Each test has its own files: no database stays open from the test before.
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
        db = TelviniaDB.getInstance(context, false);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Material_Light);
        activity = controller.setup().get();
        // The billing screen's action bar, which the settings screens title.
        ActionBar actionBar = activity.getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        ManageUserSettings manageUsers = new ManageUserSettings(activity);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, manageUsers).commit();
        idle();
        screen = manageUsers.getView();
    }

    @Test
    public void rolesOfAddedUsersDecideTheMenu() {
        addUser("manager", "m123", "Manager", "Admin");
        addUser("biller1", "b123", "Biller One", "Biller");
        Users admin = db.multiPOsHelper.getUser("manager");
        Users biller = db.multiPOsHelper.getUser("biller1");
        assertEquals("Biller One", biller.getName());
        assertEquals(2, admin.getRoleId());
        assertEquals(3, biller.getRoleId());

        Menu adminMenu = billingMenu();
        PreferenceCache.bIsAdmin = admin.getRoleId() == 2;
        OptionsMenuManager.prepareMenu(adminMenu);
        assertTrue(adminMenu.findItem(R.id.new_settings_fragment).isVisible());
        assertTrue(adminMenu.findItem(R.id.billhistory_menuitem).isVisible());

        Menu billerMenu = billingMenu();
        PreferenceCache.bIsAdmin = biller.getRoleId() == 2;
        OptionsMenuManager.prepareMenu(billerMenu);
        assertFalse(billerMenu.findItem(R.id.new_settings_fragment).isVisible());
        assertFalse(billerMenu.findItem(R.id.billhistory_menuitem).isVisible());
        assertFalse(billerMenu.findItem(R.id.reports_menuitem).isVisible());
    }

    @Test
    public void refusedEntriesAndDisabledUsers() {
        addUser("biller1", "b123", "Biller One", "Biller");
        // A user name that exists already is not added again.
        addUser("biller1", "other", "Someone", "Admin");
        assertEquals("b123", db.multiPOsHelper.getUser("biller1").getPassword());
        // Every field is needed.
        addUser("biller2", "", "Biller Two", "Biller");
        assertNull(db.multiPOsHelper.getUser("biller2"));

        Switch enabled = enabledSwitchOf("biller1");
        assertTrue(enabled.isChecked());
        enabled.performClick();
        assertTrue(db.multiPOsHelper.getUser("biller1").getIsDisabled());
    }

    private void addUser(String username, String password, String name, String role) {
        screen.findViewById(R.id.add_users_button).performClick();
        ((EditText) screen.findViewById(R.id.user_name)).setText(username);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        Spinner roles = (Spinner) screen.findViewById(R.id.role_id);
        for (int i = 0; i < roles.getCount(); i++) {
            if (role.equals(roles.getItemAtPosition(i))) {
                roles.setSelection(i);
            }
        }
        screen.findViewById(R.id.users_save_button).performClick();
        idle();
    }

    private Switch enabledSwitchOf(String username) {
        View users = screen.findViewById(R.id.users);
        for (int i = 0; users.findViewWithTag("username_" + i) != null; i++) {
            if (username.equals(((TextView) users.findViewWithTag("username_" + i)).getText().toString())) {
                return (Switch) users.findViewWithTag("enable" + i);
            }
        }
        throw new AssertionError(username + " is not listed");
    }

    /** The billing screen's options menu. */
    private Menu billingMenu() {
        PopupMenu popup = new PopupMenu(activity, screen);
        new MenuInflater(activity).inflate(R.menu.billing_menu, popup.getMenu());
        return popup.getMenu();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
