/*
 * Settings screen for choosing a barcode label printer and its label options, and for connecting a
 * USB printer. onCreateView binds the views, opens the database and then calls
 * initBarcodeSettings. That method restores each control from shared preferences, falling back to
 * the settings table, and attaches listeners that save the printer name and label size as soon as
 * they are picked; the save button writes the print switches and the column count to both stores.
 * The connect button registers one broadcast receiver for permission and detach events and asks
 * permission for every USB device with a printer-class interface. The receiver then initialises
 * the printer once permission is granted, and the chosen device lives in a static field that
 * getBarcodeDevice exposes.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.telvinia.plugin.BarcodePrinterPlugin;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BarcodePrinterSettings extends Fragment implements  View.OnClickListener{

	private View view;
	private Spinner barcodePrinterSpinner;
	private static final  String TAG = "[BarcodePrinterSettings]";
	private Context mContext;
	public final String usbPermissionAction = "com.telvinia.barcode.printer.USB_PERMISSION";
	public final String usbDetachedAction = "com.telvinia.barcode.printer.USB_DETACHED";
	/**
	 * Static, so it is shared by all instances and stays readable through getBarcodeDevice after
	 * this screen is gone; it is set when a printer is found during a scan, replaced when
	 * permission is granted, and cleared when that device detaches.
	 */
	private static UsbDevice usbDevice;
	/**
	 * Assigned only inside the permission-granted branch of mUsbReceiver.
	 */
	private String printerDeviceName = null;
	/**
	 * Created on the first connect request; a non-null value also marks that mUsbReceiver is
	 * registered, which is what onDestroy checks before unregistering.
	 */
	private PendingIntent mPermissionIntent = null;
	private TelviniaDB telviniaDB;
	/**
	 * Extra panel shown only for the second entry of the barcode_printer array.
	 */
	private LinearLayout tcsBarcodePrinterLayout;
	private Spinner columnsSpinner;
    private Switch printSpSwitch;
    private Switch printMfgDateSwitch;
    private Switch printExpDateSwitch;
    private Spinner labelSizeSpinner;
    private RelativeLayout calibrationInfo;
    private TextView labelWidth;
    private TextView labelHeight;
    private TextView labelGap;

    private LinearLayout barcodeSettingLayout;
    private  LinearLayout prnCustomViewlayout;
    private EditText customEdit1;
    private EditText customEdit2;
    private EditText customEdit3;
    private EditText customEdit4;
    private Switch prn_switch;
    private Button savePRNCustomeTextBtn;
	
	public BarcodePrinterSettings() {}

	/**
	 * Every method below reads mContext, which this constructor assigns, or onAttach when unset.
	 */
	public BarcodePrinterSettings(Context context)
	{
		mContext = context;
	}
		
	/**
	 * Needs the views bound and telviniaDB set, which is why onCreateView calls it last.
	 */
	private void initBarcodeSettings() 
	{
		String savedBarcodePrinter = SnapSharedUtils.getBarcodePrinter(mContext);
		String defaultPrinterName = "None";
		// A stored "None" (any case) counts as unset, so the settings table is asked instead; for
		// example, preferences holding "none" and the table holding a printer name select that
		// name.
		if (savedBarcodePrinter.equalsIgnoreCase(defaultPrinterName)) 
		{
			savedBarcodePrinter = telviniaDB.settingsDetailsHelper.getSettingsDetails("barcode_printer_name");
		}
		// An empty table value keeps "None" as the name to select.
		if (!savedBarcodePrinter.isEmpty()) {
			defaultPrinterName = savedBarcodePrinter;
		}
		
		List<String> barcodePrinterList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.barcode_printer)));		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, barcodePrinterList);
		
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		barcodePrinterSpinner.setAdapter(dataAdapter);
		
		
		if(!defaultPrinterName.isEmpty())
		{
			// The position is found by comparing the stored text with the array entries, so a
			// saved name must match an entry exactly.
			barcodePrinterSpinner.setSelection(dataAdapter.getPosition(defaultPrinterName));
			String tcstext = mContext.getResources().getStringArray(R.array.barcode_printer)[1];
			// Only the entry at index 1 reveals the panel here; any other name leaves the panel's
			// visibility as the layout defines it.
			if (defaultPrinterName.equals(tcstext)) tcsBarcodePrinterLayout.setVisibility(View.VISIBLE);
		}
		else
        {
            tcsBarcodePrinterLayout.setVisibility(View.GONE);
        }
		barcodePrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Index 0 hides the panel, index 1 shows it, and any other entry leaves it as it
				// was.
				String selectedItemName = barcodePrinterSpinner.getSelectedItem().toString();
				String tcstext = mContext.getResources().getStringArray(R.array.barcode_printer)[0];
				if (selectedItemName.equals(tcstext)) tcsBarcodePrinterLayout.setVisibility(View.GONE);
				else {
					tcstext = mContext.getResources().getStringArray(R.array.barcode_printer)[1];
					if (selectedItemName.equals(tcstext)) tcsBarcodePrinterLayout.setVisibility(View.VISIBLE);
				}
				// Each pick is written to both preferences and the settings table, which is what
				// lets loading fall back from one to the other; a Spinner also reports its first
				// selection once laid out, so the restored value is written back when the screen
				// opens.
				SnapSharedUtils.setBarcodePrinter(mContext, selectedItemName);
				telviniaDB.settingsDetailsHelper.saveSettingsDetails("barcode_printer_name", selectedItemName, 
						new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
 		});

        List<String> barcodeLabelSelectionList = new ArrayList<String>(
                Arrays.asList(getResources().getStringArray(R.array.barcode_label_size)));
        ArrayAdapter<String> labelAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, barcodeLabelSelectionList);

        labelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        labelSizeSpinner.setAdapter(labelAdapter);
        String savedLabel = SnapSharedUtils.getBarcodeLabelSize(mContext);
        if(savedLabel == null || savedLabel.isEmpty())
            savedLabel = telviniaDB.settingsDetailsHelper.getSettingsDetails("barcode_label_size");
        // With no stored size in either place, the spinner stays on its first entry.
        if(savedLabel != null && !savedLabel.isEmpty()) labelSizeSpinner.setSelection(labelAdapter.getPosition(savedLabel));

        labelSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String selectedItemName = labelSizeSpinner.getSelectedItem().toString();
                // The calibration panel appears on the first selection and is never hidden again
                // by this code.
                calibrationInfo.setVisibility(View.VISIBLE);
                SnapSharedUtils.setBarcodeLabelSize(mContext, labelSizeSpinner.getSelectedItem().toString());
                String width = "", height = "", gap = "";
                // Each label-size entry, by its index, maps to fixed calibration text; for
                // example, picking index 4 shows 50.00 mm wide, 50.00 mm high and a 3.00 mm gap. A
                // name matching none of indexes 0 to 7 leaves all three fields blank while the
                // panel still shows.
                if(selectedItemName.equals(mContext.getResources().getStringArray(R.array.barcode_label_size)[0])) {
                    width = "100.00(3 columns)/32 mm(1 column)";
                    height = "25.00 mm";
                    gap = "3.00 mm";
                } else if(selectedItemName.equals(mContext.getResources().getStringArray(R.array.barcode_label_size)[1])) {
                    width = "101.50(3 columns)/33 mm(1 column)";
                    height = "25.00 mm";
                    gap = "3.00 mm";
                } else if(selectedItemName.equals(mContext.getResources().getStringArray(R.array.barcode_label_size)[2])) {
                    width = "101.50(3 columns)/34.00 mm(1 column)";
                    height = "22.00 mm";
                    gap = "3.00 mm";
                } else if(selectedItemName.equals(mContext.getResources().getStringArray(R.array.barcode_label_size)[3])) {
                    width = "101.50(2 columns)/50 mm(1 column)";
                    height = "25.00 mm";
                    gap = "3.00 mm";
                } else if(selectedItemName.equals(mContext.getResources().getStringArray(R.array.barcode_label_size)[4])) {
                    width = "50.00 mm";
                    height = "50.00 mm";
                    gap = "3.00 mm";
                } else if(selectedItemName.equals(mContext.getResources().getStringArray(R.array.barcode_label_size)[5])) {
                    width = "38.00 mm";
                    height = "38.00 mm";
                    gap = "3.00 mm";
                } else if(selectedItemName.equals(mContext.getResources().getStringArray(R.array.barcode_label_size)[6])) {
                    width = "38.00 mm";
                    height = "25.00 mm";
                    gap = "3.00 mm";
                } else if(selectedItemName.equals(mContext.getResources().getStringArray(R.array.barcode_label_size)[7])) {
                    width = "50.00 mm";
                    height = "38.00 mm";
                    gap = "3.00 mm";
                }
                labelWidth.setText(width);
                labelHeight.setText(height);
                labelGap.setText(gap);

                // Unlike the print switches, the label size is saved immediately rather than by
                // the save button.
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("barcode_label_size", selectedItemName,
                        new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each switch state comes from SnapBillingUtilsV2.isActive, given the setting key, the
        // preference value and the database; the save button writes these same keys as "1" or "0".
        printSpSwitch.setChecked(SnapBillingUtilsV2.isActive("show_sp_in_barcode",
                SnapSharedUtils.isPrintSPInBarcode(mContext), telviniaDB));
        printMfgDateSwitch.setChecked(SnapBillingUtilsV2.isActive("print_mfg_date_barcode",
                SnapSharedUtils.isPrintMfgDateBarcode(mContext), telviniaDB));
        printExpDateSwitch.setChecked(SnapBillingUtilsV2.isActive("print_exp_date_barcode",
                SnapSharedUtils.isPrintExpDateBarcode(mContext), telviniaDB));

        // A stored count n maps to position n-1; for example, 3 columns selects position 2. A
        // stored value of 0 or less makes the position negative and falls back to the table, where
        // an empty value counts as 1 and so gives position 0.
        int selectedPos = SnapSharedUtils.getBarcodeLabelColumns(mContext) - 1;
        if (selectedPos < 0) {
            String noOfColumns = telviniaDB.settingsDetailsHelper.getSettingsDetails("barcode_label_columns");
            if (noOfColumns.equals("")) noOfColumns = "1";
            selectedPos = Integer.parseInt(noOfColumns) - 1;
        }
        // Loading uses position = count - 1 and saving parses the item text as an integer, so the
        // columns array must hold the numbers 1, 2, 3 and so on, in order.
        columnsSpinner.setSelection(selectedPos);

        // The PRN switch and custom-text panel are offered only when the plugin reports a PRN
        // file; otherwise the normal settings panel is forced visible.
        if(BarcodePrinterPlugin.isPrnFile()){
            prn_switch.setVisibility(View.VISIBLE);
            prn_switch.setChecked(SnapSharedUtils.getPRNStatus(mContext));
            showCustomPrnLayout(SnapSharedUtils.getPRNStatus(mContext));
        }else {
            showCustomPrnLayout(false);
        }
        // The four custom fields go to preferences only, never to the settings table, and only
        // when this button is pressed.
        savePRNCustomeTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               SnapSharedUtils.setCustomField1(customEdit1.getText().toString(),mContext);
                SnapSharedUtils.setCustomField2(customEdit2.getText().toString(),mContext);
                SnapSharedUtils.setCustomField3(customEdit3.getText().toString(),mContext);
                SnapSharedUtils.setCustomField4(customEdit4.getText().toString(),mContext);
                CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.saved_successfully),
                        0, 3);
            }
        });
        // This listener is attached after setChecked above, so restoring the switch does not save
        // the status again or re-toggle the panels.
        prn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showCustomPrnLayout(isChecked);
                SnapSharedUtils.setPRNStatus(isChecked,mContext);
            }
        });
    }

    /**
     * The two panels are exclusive; showing the custom panel reloads the fields from preferences,
     * so text typed but not saved is lost when the switch is toggled off and on.
     */
    private void showCustomPrnLayout(boolean show) {
        if(show){
            barcodeSettingLayout.setVisibility(View.GONE);
            prnCustomViewlayout.setVisibility(View.VISIBLE);
            customEdit1.setText(SnapSharedUtils.getCustomField1(mContext));
            customEdit2.setText(SnapSharedUtils.getCustomField2(mContext));
            customEdit3.setText(SnapSharedUtils.getCustomField3(mContext));
            customEdit4.setText(SnapSharedUtils.getCustomField4(mContext));
        }else {
            barcodeSettingLayout.setVisibility(View.VISIBLE);
            prnCustomViewlayout.setVisibility(View.GONE);

        }
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		ActionBar mActionBar;
		mActionBar = getActivity().getActionBar();
		if (!mActionBar.isShowing())
			mActionBar.show();
		
		// The custom action bar layout is installed only when a different custom view is present,
		// so returning to this screen does not inflate it again.
		if (R.id.actionbar_layout != mActionBar.getCustomView().getId()) 
		{
			mActionBar.setCustomView(R.layout.actionbar_layout);
	
		}
		// These views belong to the activity's action bar, not to this fragment's layout, hence
		// the lookup through getActivity().
		TextView header = (TextView) getActivity().findViewById(R.id.actionbar_header);
		header.setText(getString(R.string.settings));
		TextView actionbarVersionText = (TextView) getActivity().findViewById(R.id.app_version_text);
		String version = SnapCommonUtils.getCurrentVersion(getActivity());
		actionbarVersionText.setText(version);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The context passed to the constructor wins; the activity is used only when no context
		// was given.
		if (mContext == null) mContext = activity;
	}

	@Override
	public void onDestroy() {
		// The receiver was registered only if mPermissionIntent exists; resetting it lets a later
		// connect register again.
		if (mPermissionIntent != null) {
			mContext.unregisterReceiver(mUsbReceiver);
			mPermissionIntent = null;
		}
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GoogleAnalyticsTracker.fragmentLoaded("Barcode Printer Settings", getActivity());
		view = inflater.inflate(R.layout.barcode_printer_settings, container, false);
		barcodePrinterSpinner = (Spinner) view.findViewById(R.id.barcode_printer_spinner);
		tcsBarcodePrinterLayout = (LinearLayout) view.findViewById(R.id.tcs_barcode_printer_layout);
		Button connectBarcodeButton = (Button) view.findViewById(R.id.connect_barcode_printer);
		connectBarcodeButton.setOnClickListener(this);
        columnsSpinner = (Spinner) view.findViewById(R.id.no_of_labels);
        labelSizeSpinner = (Spinner) view.findViewById(R.id.barcode_size);
        printSpSwitch = (Switch) view.findViewById(R.id.show_sp_switch);
        printMfgDateSwitch = (Switch) view.findViewById(R.id.print_mfg_date);
        printExpDateSwitch = (Switch) view.findViewById(R.id.print_exp_date);

        calibrationInfo = (RelativeLayout) view.findViewById(R.id.calibration_info);
        labelWidth = (TextView) view.findViewById(R.id.width_val);
        labelHeight = (TextView) view.findViewById(R.id.height_val);
        labelGap = (TextView) view.findViewById(R.id.label_gap_val);

        Button saveBarcodeSettings = (Button) view.findViewById(R.id.save_barcode_settings);
        saveBarcodeSettings.setOnClickListener(this);
        prn_switch = (Switch)view.findViewById(R.id.prn_switch);
        barcodeSettingLayout = (LinearLayout)view.findViewById(R.id.barcodeSettingLayout);
        prnCustomViewlayout = (LinearLayout)view.findViewById(R.id.prnCustomViewlayout);
        savePRNCustomeTextBtn = (Button)view.findViewById(R.id.savePRNCustomeTextBtn);
        customEdit1 = (EditText)view.findViewById(R.id.customEdit1);
        customEdit2 = (EditText)view.findViewById(R.id.customEdit2);
        customEdit3 = (EditText)view.findViewById(R.id.customEdit3);
        customEdit4 = (EditText)view.findViewById(R.id.customEdit4);

		// The database must be set before initBarcodeSettings, because both its fallbacks and its
		// listeners use it.
		telviniaDB = TelviniaDB.getInstance(getActivity(), false);
		initBarcodeSettings();
		return view;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.connect_barcode_printer) {
				requestBarcodePrinterPermission();
				// usbDevice is assigned during the scan, before any grant, so this toast shows
				// only when no printer-class device is attached now and none was stored earlier,
				// even by another instance.
				if (usbDevice == null) {
					CustomToast.showCustomToast(getActivity(),
							getResources().getString(R.string.barcode_printer_not_connected),
							1, 2);
				}
		} else if (id == R.id.save_barcode_settings) {
                // Columns are parsed from the selected item's text, so the entries must be plain
                // integers or this throws.
                SnapSharedUtils.setPrintSPBarcodeLabel(mContext, printSpSwitch.isChecked());
                SnapSharedUtils.setPrintMfgDateBarcodeLabel(mContext, printMfgDateSwitch.isChecked());
                SnapSharedUtils.setPrintExpDateBarcodeLabel(mContext, printExpDateSwitch.isChecked());
                SnapSharedUtils.setBarcodeLabelColumns(mContext,
                        Integer.parseInt((String) columnsSpinner.getSelectedItem()));

                telviniaDB.settingsDetailsHelper.saveSettingsDetails("show_sp_in_barcode",
                        printSpSwitch.isChecked() ? "1" : "0", new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("print_mfg_date_barcode",
                        printMfgDateSwitch.isChecked() ? "1" : "0", new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("print_exp_date_barcode",
                        printExpDateSwitch.isChecked() ? "1" : "0", new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("barcode_label_columns",
                        (String) columnsSpinner.getSelectedItem(), new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));

                // Printer name and label size are not part of this save; their spinners already
                // stored them on selection.
                CustomToast.showCustomToast(mContext, mContext.getResources().getString(R.string.barcode_settings_success_msg),
                        0, 3);
		}
	}
	
	public void requestBarcodePrinterPermission() {
		// Registering first creates mPermissionIntent, which requestPermission below needs in
		// order to deliver the user's answer.
		registerUsbReceiver();
		UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
		// Without the USB service or a device list, nothing is requested and usbDevice keeps its
		// previous value.
		if (usbManager == null) return;
		
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		if (deviceList == null) return;
		// The break leaves only the interface loop, so every device with a printer interface gets
		// a request, and usbDevice ends up holding the last one scanned.
		for (UsbDevice device : deviceList.values()) {
			int deviceCount = device.getInterfaceCount();
			for (int iface = 0; iface < deviceCount; iface++) {
				if (device.getInterface(iface).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER){
					usbManager.requestPermission(device, mPermissionIntent);
					usbDevice = device;
					break;
				}
			}
		}
	}

	/**
	 * A single receiver handles both actions registered in registerUsbReceiver; any exception
	 * inside is caught and printed, so a failure here never propagates to the broadcast
	 * dispatcher.
	 */
	private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		 public void onReceive(Context context, Intent intent) {
			try {	 
				String action = intent.getAction();
				if (usbPermissionAction.equals(action)) {
					synchronized (this) {
						UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
	
						// A denial changes nothing, so usbDevice keeps the device stored during
						// the scan.
						if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {					
							printerDeviceName = device.getDeviceName();
							usbDevice = device;
                            // A fresh plugin object is built for each grant and initialises the
                            // printer straight away; this class keeps no reference to it.
                            BarcodePrinterPlugin barcodePrinterObj = new BarcodePrinterPlugin(context, usbDevice);
                            barcodePrinterObj.initPrinter();
							CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.barcode_printer_connected),
									1, 1);
						}
					}
				}
				
				if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
					UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					// Only the detach of the stored printer clears it.
					if (device != null && device.equals(usbDevice)) usbDevice = null;
				}
			 }
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void registerUsbReceiver() {
		if (mPermissionIntent == null) {
			// Request code 0 and flags 0 are used; the intent carries only the custom permission
			// action that the receiver matches.
			mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(usbPermissionAction), 0);
			IntentFilter filter = new IntentFilter(usbPermissionAction);
			mContext.registerReceiver(mUsbReceiver, filter);

			// The same receiver is registered under both filters, and the single
			// unregisterReceiver call in onDestroy removes it for both.
			filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
			mContext.registerReceiver(mUsbReceiver, filter);
		}
	}
	
	/**
	 * Returns whatever any instance stored last: a device found but not yet granted, a granted
	 * device, or null after that device detached or if none was found.
	 */
	public static UsbDevice getBarcodeDevice() {
		return usbDevice;
	}
}
