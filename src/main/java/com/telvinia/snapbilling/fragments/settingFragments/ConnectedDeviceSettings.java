/*
 * Builds a settings screen that lists connected input devices, each as a row with a name label and
 * a checkbox, and keeps the ticked names in both shared preferences and the settings table under
 * "device_details". onCreateView inflates the layout and calls initConnectDevice. That method
 * loads the ticked names from preferences, falling back to the comma-joined table value. It then
 * removes duplicates from the connected device names and hands them to addDeviceName. Each
 * checkbox listener edits the shared keyboardDevices list and writes it back to both stores.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class ConnectedDeviceSettings extends Fragment {

    /**
     * Container found in onCreateView that receives every row and divider view.
     */
    public LinearLayout layoutKeyboardDevice;

    /**
     * Ticked device names. initConnectDevice replaces this list, the rows read it for their
     * initial state, and the checkbox listeners add to or remove from it.
     */
    public ArrayList<String> keyboardDevices = new ArrayList<>();
    private TelviniaDB telviniaDB ;
    private Context mContext;
    /**
     * Used both to join names when saving and, as a split pattern, when loading; ", " contains no
     * regex metacharacters, so the split is literal.
     */
    private String COMMA_SEPERATOR = ", ";
    /**
     * mContext builds every row view and reads shared preferences, so it must be set before
     * onCreateView runs. The no-argument constructor leaves both mContext and telviniaDB unset.
     */
    public ConnectedDeviceSettings(Context context)
    {
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        mContext=context;
    }
    public ConnectedDeviceSettings()
    {

    }

    /**
     * Joins the names with ", " and saves the result with the current posId. The save runs inside
     * the loop, once per element, each time with the prefix built so far. For ["A","B"] it saves
     * "A, " and then "A, B", so the last write holds the full string. An empty list saves nothing
     * and leaves the previous value in place.
     */
    private void applyCommaSeperatorAndStoreIntoDB(ArrayList<String> keyboardDevices)
    {
        StringBuilder stringbuilder= new StringBuilder();

        for(int i = 0; i < keyboardDevices.size(); i++)
        {
            stringbuilder.append(keyboardDevices.get(i));

            // The separator is skipped after the last name, so the string never ends with ", ".
            if(i != keyboardDevices.size()-1)
            {
                stringbuilder.append(COMMA_SEPERATOR);
            }
            telviniaDB.settingsDetailsHelper.saveSettingsDetails("device_details", stringbuilder.toString()
                    , new Date(),new Date(),false, String.valueOf(PreferenceCache.posId));

        }
    }

    /**
     * Builds one horizontal row per name, with the label first and the checkbox second, and adds a
     * 380x1 divider after each row. The index i ties a row's views together through the tags
     * "textview_i" and "checkbox_i".
     */
    public void addDeviceName(final LinearLayout container, final List<String> devices)
    {
        for (int i = 0;i < devices.size();i++)
        {
            LinearLayout baseLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParam= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            baseLayout.setLayoutParams(layoutParam);
            baseLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams chkbxParam = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
            baseLayout.setWeightSum(1);
            textViewParam.weight=0.2f;
            chkbxParam.weight=0.8f;

            TextView textView= new TextView(mContext);
            LinearLayout.LayoutParams txtViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(txtViewParam);
            textView.setPadding(0,10,0,10);
            textView.setTextSize(16f);
            textView.setText(devices.get(i));
            // This replaces the wrap-content params set above, so the label takes weight 0.8 of
            // the row's weight sum of 1.
            textView.setLayoutParams(chkbxParam);
            textView.setTag("textview_"+i);
            baseLayout.addView(textView);

            final CheckBox checkBox = new CheckBox(mContext);
            LinearLayout.LayoutParams cbLayParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            checkBox.setLayoutParams(cbLayParam);
            checkBox.setPadding(0,10,0,10);
            checkBox.setId(i);
            // This likewise replaces cbLayParam, so the checkbox takes the remaining 0.2 weight.
            checkBox.setLayoutParams(textViewParam);
            checkBox.setTag("checkbox_"+i);
            // The initial state is set before the listener is attached, so restoring it does not
            // trigger a save.
            checkBox.setChecked(keyboardDevices.contains(devices.get(i)));

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton chkbx, boolean isChecked) {
                    String tag = chkbx.getTag().toString();
                    // A tag such as "checkbox_3" splits into ["checkbox","3"], which finds the
                    // label "textview_3". The tag is split, not the device name, so underscores in
                    // names have no effect here.
                    String[] tagNo = tag.split("_");
                    TextView tv = (TextView) container.findViewWithTag("textview_"+tagNo[1]);
                    if(checkBox.isChecked())
                    {
                        keyboardDevices.add(tv.getText().toString());
                    }
                    else
                    {
                        // remove(Object) drops only the first matching entry.
                        if(keyboardDevices.contains(tv.getText().toString()))
                            keyboardDevices.remove(tv.getText().toString());
                    }

                    // Preferences are written first, then the table.
                    SnapSharedUtils.storeKeyboardDevices(mContext,keyboardDevices);

                    applyCommaSeperatorAndStoreIntoDB(keyboardDevices);
                }
            });
            baseLayout.addView(checkBox);

            container.addView(baseLayout);

            View view = new View(mContext);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(380, 1);

            view.setLayoutParams(viewParams);
            view.setBackgroundColor(getResources().getColor(R.color.settings_divider));
            container.addView(view);
        }
    }

    public void initConnectDevice(LinearLayout layoutKeyboardDevice)
    {
        //Get the keyboard device from shared preference
        keyboardDevices = SnapSharedUtils.getKeyboardDevices(mContext);

        // The table is consulted only when preferences give null or an empty list.
        if(keyboardDevices == null || keyboardDevices.isEmpty()) {
            //Get the stored device from DB
            String storedKeyBoardDeviceNames = telviniaDB.settingsDetailsHelper.getSettingsDetails("device_details");

            if (storedKeyBoardDeviceNames != null && !storedKeyBoardDeviceNames.isEmpty()) {
                String[] deviceNames = storedKeyBoardDeviceNames.split(COMMA_SEPERATOR);
                // Only more than one piece fills the list. "A, B" yields two names, while a single
                // stored name "A" yields length 1 and is not loaded.
                if (deviceNames != null && deviceNames.length > 1) {
                    keyboardDevices = new ArrayList<>();
                    for (int i = 0; i < deviceNames.length; i++) {
                        keyboardDevices.add(deviceNames[i]);
                    }
                }
            }
        }

        List<String> devices = SnapBillingUtilsV2.getConnectedDeviceNames(mContext);

        // When the call returns null, no rows are built.
        if (devices != null) {
            HashSet<String> hashSet = new HashSet<String>();
            hashSet.addAll(devices);

            // The returned list is cleared and refilled in place from the HashSet. The resulting
            // row order follows the set's iteration, not the original order.
            devices.clear();
            devices.addAll(hashSet);

            addDeviceName(layoutKeyboardDevice,devices);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        ActionBar actionBar =  getActivity().getActionBar();
        String header = getString(R.string.settings);
        if(!actionBar.isShowing())
            actionBar.show();
        // The toolkit custom layout is swapped in only when the current custom view is not already
        // it, so the header and version views looked up below exist.
        if(com.telvinia.snaptoolkit.R.id.actionbar_layout!= actionBar.getCustomView().getId())
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);

        ((TextView)getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header)).setText(header);
        ((TextView)getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The rows are built with mContext before the view is returned, which is why the
        // constructor that takes a Context is needed.
        GoogleAnalyticsTracker.fragmentLoaded("Connected Device Settings",getActivity());
        View layout = inflater.inflate(R.layout.connected_device_layout, container, false);
        layoutKeyboardDevice = (LinearLayout) layout.findViewById(R.id.keyboard_layout);
        initConnectDevice(layoutKeyboardDevice);
        return layout;
    }

}
