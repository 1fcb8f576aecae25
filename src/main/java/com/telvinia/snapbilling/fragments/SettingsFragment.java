/*
 * Shows the settings menu and the settings screen for the picked row. onCreateView builds one menu
 * row per name in the settings_menu array, gives the adapter the selectedIds list, and then opens
 * the first screen. Each row click goes through showSettings, which rewrites that list, has the
 * adapter redraw, and swaps the child screen. mContext comes from the one-argument constructor or,
 * failing that, from the activity. It is handed to the settings screens that take one.
 */
package com.telvinia.snapbilling.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvinia.snapbilling.adapters.SettingsDrawerItemAdapter;
import com.telvinia.snapbilling.domains.SettingsDrawerItem;
import com.telvinia.snapbilling.fragments.settingFragments.BarcodePrinterSettings;
import com.telvinia.snapbilling.fragments.settingFragments.BigBasketSettings;
import com.telvinia.snapbilling.fragments.settingFragments.ConnectedDeviceSettings;
import com.telvinia.snapbilling.fragments.settingFragments.DBBackUpSettings;
import com.telvinia.snapbilling.fragments.settingFragments.GeneralSettings;
import com.telvinia.snapbilling.fragments.settingFragments.ManageUserSettings;
import com.telvinia.snapbilling.fragments.settingFragments.MultiPosSettings;
import com.telvinia.snapbilling.fragments.settingFragments.PayBackSettings;
import com.telvinia.snapbilling.fragments.settingFragments.PineLabsSettings;
import com.telvinia.snapbilling.fragments.settingFragments.RewardPointSettings;
import com.telvinia.snapbilling.fragments.settingFragments.SnapOrderSetting;
import com.telvinia.snapbilling.fragments.settingFragments.StockTransferFragment;
import com.telvinia.snapbilling.fragments.settingFragments.VariableBarcodeSettingsFragment;
import com.telvinia.snapbilling.fragments.settingFragments.VisibilitySettings;
import com.telvinia.snapbillingv2.R;

import java.util.ArrayList;

/**
 * The settings screen that the options menu's settings item opens: the settings menu on the left
 * and the chosen settings screen beside it. The rows follow the settings_menu array.
 */
public class SettingsFragment extends Fragment {

    /**
     * Set by the one-argument constructor; when the no-argument constructor was used, it is filled
     * from the activity in onCreateView.
     */
    private Context mContext;
    /**
     * Shared with the adapter: the position of the highlighted row.
     */
    private final ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Created in onCreateView; showSettings calls it, so showSettings cannot run before the view
     * exists.
     */
    private SettingsDrawerItemAdapter adapter;

    /**
     * The framework recreates fragments through this constructor, which leaves mContext null until
     * onCreateView.
     */
    public SettingsFragment() {
    }

    public SettingsFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        String[] names = getResources().getStringArray(R.array.settings_menu);
        SettingsDrawerItem[] drawerItems = new SettingsDrawerItem[names.length];
        for (int i = 0; i < names.length; i++) {
            // Every row gets the same two icons, one for its plain state and one for its active
            // state; only the name differs.
            drawerItems[i] = new SettingsDrawerItem(R.drawable.settings_menu_icon, R.drawable.settings_menu_active_icon, names[i]);
        }
        ListView drawerList = (ListView) view.findViewById(R.id.drawer_list);
        // The adapter keeps the same selectedIds list object, so changes made in showSettings
        // reach it once notifyDataSetChanged is called.
        adapter = new SettingsDrawerItemAdapter(mContext, R.layout.settings_drawer_listitem_row, drawerItems, selectedIds);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                showSettings(position);
            }
        });
        // The first screen opens with the menu.
        showSettings(0);
        return view;
    }

    /**
     * Highlights the row and puts its settings screen beside the menu.
     */
    public void showSettings(int position) {
        // Cleared before the add so that exactly one row is highlighted.
        selectedIds.clear();
        selectedIds.add(position);
        adapter.notifyDataSetChanged();
        Fragment settings;
        // Positions follow the order of settings_menu, so reordering the array changes which
        // screen a row opens unless these cases change with it. Any position without its own case
        // opens DBBackUpSettings.
        switch (position) {
            case 0:
                settings = new GeneralSettings(mContext);
                break;
            case 1:
                settings = new ManageUserSettings(mContext);
                break;
            case 2:
                settings = new VisibilitySettings();
                break;
            case 3:
                settings = new ConnectedDeviceSettings(mContext);
                break;
            case 4:
                settings = new BarcodePrinterSettings(mContext);
                break;
            case 5:
                settings = new MultiPosSettings(mContext);
                break;
            case 6:
                settings = new PineLabsSettings();
                break;
            case 7:
                settings = new PayBackSettings(mContext);
                break;
            case 8:
                settings = new RewardPointSettings(mContext);
                break;
            case 9:
                settings = new BigBasketSettings(mContext);
                break;
            case 10:
                settings = new SnapOrderSetting(mContext);
                break;
            case 11:
                settings = VariableBarcodeSettingsFragment.newInstance(mContext);
                break;
            case 13:
                settings = new AmazonSettings(mContext);
                break;
            case 14:
                settings = new StockTransferFragment();
                break;
            default:
                settings = new DBBackUpSettings();
                break;
        }
        // The child fragment manager keeps the screen inside this fragment's content_frame.
        // Replace leaves one screen at a time, and with no back stack, Back does not step through
        // earlier screens.
        getChildFragmentManager().beginTransaction().replace(R.id.content_frame, settings).commit();
    }
}
