/*
 * Settings screen for variable barcodes. onCreateView inflates the layout, renders an HTML
 * explanation in a WebView and calls initSettings, which fills the switch, length and format
 * fields from CustomBarcode and attaches the listeners. Toggling the switch stores the enabled
 * state through CustomBarcode at once, while length and format are stored only when the save
 * button is pressed. Every CustomBarcode call shares mContext and telviniaDB, and
 * onActivityCreated sets up the action-bar header.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.domainsV2.CustomBarcode;
import com.telvinia.snapbilling.domainsV2.NumberInputFilter;
import com.telvinia.snapbilling.domainsV2.RegexInputFilter;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;

public class VariableBarcodeSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener
{
    private static final String TAG = "[BarcodeSettings]";
    private TextView barcodeFormat;
    private TextView barcodeLength;
    private Button saveVariableBarcodeBtn;
    private Switch enableSwitch;
    private Context mContext;
    private View view;

    private final TelviniaDB telviniaDB = TelviniaDB.getInstance(getActivity(), false);

    public VariableBarcodeSettingsFragment()
    {
        // Required empty public constructor
    }

    /**
     * Must run after onCreateView has looked up the four views, because every line here
     * dereferences them. The listener is attached after setChecked, so restoring the saved state
     * does not fire onCheckedChanged and write it back.
     */
    private void initSettings()
    {
        enableSwitch.setChecked(CustomBarcode.isEnable(mContext));
        enableSwitch.setOnCheckedChangeListener(this);
        barcodeLength.setText(CustomBarcode.getLength(mContext));
        barcodeLength.setFilters(new InputFilter[]{new NumberInputFilter("1","30")});
        barcodeFormat.setText(CustomBarcode.getFormat(mContext));
        barcodeFormat.setFilters(new InputFilter[]{new RegexInputFilter("^\\d$|^\\d%$|^(\\d)%(\\d+)$|^\\d%\\d+-$|^\\d%\\d+-\\d$|^\\d%\\d+(-\\d[CUPIW])+$|^\\d%\\d+(-\\d[CUPIW])+-$|^\\d%\\d+(-\\d[CUPIW])+-\\d$")});
        saveVariableBarcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String length = barcodeLength.getText().toString();
                String format = barcodeFormat.getText().toString();
                // saveFormat receives the raw text of both fields, and its boolean alone picks the
                // toast: a short success message, or the invalid-format message shown for longer.
                boolean result = CustomBarcode.saveFormat(mContext, telviniaDB, length, format);
                if(result){
                    CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.saved_successfully), Toast.LENGTH_SHORT, 3);
                }else{
                    CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.error_invalid_barcode_format), Toast.LENGTH_LONG, 2);
                }
            }
        });
    }

    public static VariableBarcodeSettingsFragment newInstance(Context context)
    {
    	VariableBarcodeSettingsFragment fragment = new VariableBarcodeSettingsFragment();
        // mContext is set here; a fragment recreated through the empty constructor takes it from
        // its activity in onCreate.
        fragment.mContext = context;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        ActionBar actionBar = getActivity().getActionBar();
        if(!actionBar.isShowing())
            actionBar.show();
        // The toolkit action-bar layout is set only when it is not already the custom view, so the
        // header and version TextViews looked up next exist.
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar.getCustomView().getId()) {
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);

        }
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header)).setText(getString(R.string.settings));
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        int viewId = buttonView.getId();
        // Only the enable switch is handled, and a change on any other button does nothing. The
        // new state is saved at once, without the save button.
        switch (viewId) {
            case R.id.v_barcode_switch:
                CustomBarcode.enable(mContext, telviniaDB, isChecked);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.getArguments();
        if (mContext == null)
            mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        GoogleAnalyticsTracker.fragmentLoaded("Variable Barcode Settings", getActivity());
        view = inflater.inflate(R.layout.fragment_variable_barcode_settings, container, false);
        enableSwitch = (Switch)view.findViewById(R.id.v_barcode_switch);
        barcodeLength = (TextView)view.findViewById(R.id.barcode_length);
        barcodeFormat = (TextView)view.findViewById(R.id.barcode_format);
        saveVariableBarcodeBtn = (Button)view.findViewById(R.id.save_variable_barcode_settings);
        WebView text = (WebView)view.findViewById(R.id.explain_barcode_format_text);
        String summary = getResources().getString(R.string.format_of_barcode_explain);
        // A null base URL with the text/html type renders the string resource as HTML markup.
        text.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
        initSettings();
        return view;
    }

}
