/*
 * Builds and shows a dialog listing bonded Bluetooth devices that advertise the printer's SPP UUID
 * and pass the printer-name check, and lets the user start discovery for more. All state lives in
 * the single enum constant, and every static method takes it as an explicit argument. show2 must
 * run first: it creates the views, adapters and address list, registers the discovery receiver and
 * fetches the adapter that startScan and release use. The click, scan and cancel listeners hold
 * the same instance, and cancelling the dialog calls release to stop discovery and unregister the
 * receiver.
 */
package com.melvaren.btp;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Dialog for choosing a CIE Bluetooth printer.
 */
enum DeviceChooser {
	/**
	 * The only instance; each call to show2 overwrites its views, lists and dialog, so only the
	 * latest dialog is reachable through the getters.
	 */
	INSTANCE;

	/**
	 * Returns true as soon as any advertised UUID equals the SPP UUID; a null array or an empty
	 * one gives false.
	 */
	private static boolean hasUuid(ParcelUuid[] UUIDs) {
		boolean test=false;
		if (UUIDs==null)
			return test;
		for (int i = 0;i< UUIDs.length;i++){
			if(UUIDs[i].getUuid().equals(CieBluetoothPrinter.getSppUuid()))
				return true;
		}
		return test;

	}


	private TextView pairedLabel, otherLabel;

	private Activity activity;

	private ProgressBar progressBar;

	private Button scanButton;

	private BluetoothAdapter bluetoothAdapter;

	/**
	 * Created afresh by show2 and handed out by getDeviceList.
	 */
	private List deviceList;

	/**
	 * Holds one address per matching paired device, added in the same order as that device's row
	 * in pairedAdapter, so row i and address i refer to the same device.
	 */
	private List deviceAddresses;

	private ArrayAdapter pairedAdapter, foundAdapter;

	private ListView pairedList, otherList;

	private AlertDialog dialog;

	/**
	 * Set to the activity by show2 and changeable through setContext; release unregisters the
	 * receiver from this context.
	 */
	private Context mContext;

	/**
	 * Created once with the enum constant and reused by every dialog built by show2.
	 */
	private AdapterView.OnItemClickListener pairedItemClickListener = new PairedDeviceClickListener(this);

	private AdapterView.OnItemClickListener foundItemClickListener = new DiscoveredDeviceClickListener(this);

	/**
	 * The BroadcastReceiver that listens for discovered devices, bond state changes
     * and the end of discovery
     */
    private final BroadcastReceiver receiver = new DiscoveryReceiver(this);


	/**
	 * Discover nearby BT devices.
	 */
	public static void startScan(DeviceChooser instance) {
		// Needs show2 to have run, since activity, otherLabel and bluetoothAdapter are null until
		// then and would throw here.
		instance.activity.setProgressBarIndeterminateVisibility(true);
		instance.otherLabel.setVisibility(View.VISIBLE);

		// If we're already discovering, stop it
		if (instance.bluetoothAdapter.isDiscovering()) {
			// Stops a discovery already in progress so that startDiscovery begins a new one.
			instance.bluetoothAdapter.cancelDiscovery();
		}

		// Request discover from BluetoothAdapter
		instance.bluetoothAdapter.startDiscovery();
	}

	/**
	 * Get a list of services that a device advertises. Below API level 15 this is done
	 * through reflection.
	 *
	 * @param device The BluetoothDevice to interrogate
	 * @return an array of ParcelUuid, or null if the query is unsuccessful.
	 */
	private static ParcelUuid[] getDeviceUuids(BluetoothDevice device) {
		// Works in two ways by API level; below 15 any failure or a null result gives null, from
		// 15 on the device's own result is returned as is, which may also be null.
		String s = "address : " + device.getAddress();
		DebugLog.logTrace(s);
		ParcelUuid[] uuids = {};
		if (android.os.Build.VERSION.SDK_INT < 15) {
			try {
				// Below API 15 getUuids is looked up and called through reflection; any exception
				// is printed and falls through to return null.
				Method m = BluetoothDevice.class.getDeclaredMethod("getUuids");
				m.setAccessible(true);
				uuids = (ParcelUuid[]) m.invoke(device);
				if (uuids != null) {
					return uuids;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		} else {
			// The UUID query is made once more per index for logging only; the array returned is
			// this first result.
			uuids = device.getUuids();
			if (uuids == null)
				DebugLog.logTrace("UUIDs are null : " + device.getName());
			else
				for (int i = 0; i < uuids.length; i++) {
					DebugLog.logTrace(i + " : " + device.getUuids()[i].getUuid().toString() + "\n");
				}
			return uuids;
		}

	}

	/**
	 * Launch the dialog, populating it with any paired devices, ready to initiate a scan when the
	 * 'scan' button is pressed.
	 *
	 * @param ac       Activity by which scan is invoked.
	 *
	 */
	public static void show2(DeviceChooser instance, Activity ac) {
		DebugLog.logTrace();
		// Both lists are replaced on every call, so addresses from an earlier dialog are dropped.
		instance.deviceList = new ArrayList();
		instance.deviceAddresses = new ArrayList();
		instance.mContext = ac;
		instance.activity = ac;

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT < 11) {
            builder = new AlertDialog.Builder(ac);
        } else {

            builder = new AlertDialog.Builder(ac);
        }
        builder.setTitle("List of devices");

        /* Create vertically oriented list of paired devices, plus scan button */
        LinearLayout linLayout = new LinearLayout(instance.mContext);
        linLayout.setOrientation(LinearLayout.VERTICAL);
        // One set of layout params, full width and content height, is shared by the container and
        // each child.
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linLayout.setLayoutParams(lllp);

        instance.scanButton = new Button(instance.mContext);
        instance.scanButton.setLayoutParams(lllp);
        instance.scanButton.setText("scan devices");
        instance.scanButton.setOnClickListener(new ScanButtonListener(instance));

        // Paired and discovered devices get separate adapters, each showing plain one-line text
        // items.
        instance.pairedAdapter = new ArrayAdapter(instance.mContext,android.R.layout.simple_list_item_1);
        instance.foundAdapter = new ArrayAdapter(instance.mContext,android.R.layout.simple_list_item_1);

        instance.pairedList = new ListView(instance.mContext);
        instance.pairedList.setLayoutParams(lllp);
        instance.pairedList.setAdapter(instance.pairedAdapter);
        instance.pairedList.setOnItemClickListener(instance.pairedItemClickListener);
        instance.pairedList.setPadding(10, 3, 10, 0);

        instance.otherList = new ListView(instance.mContext);
        instance.otherList.setLayoutParams(lllp);
        instance.otherList.setAdapter(instance.foundAdapter);
        instance.otherList.setOnItemClickListener(instance.foundItemClickListener);
        instance.otherList.setPadding(10, 3, 10, 0);

        int color =instance.mContext.getResources().getColor(android.R.color.background_dark);
        instance.pairedLabel = new TextView(instance.mContext);
        instance.pairedLabel.setTextColor(color);
        instance.pairedLabel.setText("Paired Devices");
        instance.pairedLabel.setPadding(10, 10, 10, 0);

        instance.otherLabel = new TextView(instance.mContext);
        instance.otherLabel.setTextColor(color);
        instance.otherLabel.setText("Other Available Devices");
        // Hidden until startScan makes it visible.
        instance.otherLabel.setVisibility(View.GONE);
        instance.otherLabel.setPadding(10, 10, 10, 0);


        instance.progressBar = new ProgressBar(instance.mContext);

        instance.progressBar.setIndeterminate(true);
        // Kept invisible until the scan button is pressed; the scan listener then hides the button
        // and shows this bar.
        instance.progressBar.setVisibility(View.INVISIBLE);
        instance.progressBar.setLayoutParams(lllp);

        // Children are stacked top to bottom by these indexes: paired label, paired list, other
        // label, other list, progress bar, scan button.
        linLayout.addView(instance.pairedLabel, 0);
        linLayout.addView(instance.pairedList, 1);
        linLayout.addView(instance.otherLabel, 2);
        linLayout.addView(instance.otherList, 3);
        linLayout.addView(instance.progressBar, 4);
        linLayout.addView(instance.scanButton, 5);
        builder.setView(linLayout);

        /*
         * Register BroadcastReceiver for when devices are discovered, and for when discovery has finished.
         */
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        instance.activity.registerReceiver(instance.receiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        instance.activity.registerReceiver(instance.receiver, filter);

        // The adapter is fetched only after the receiver is registered; startScan and release
        // depend on this field.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        instance.bluetoothAdapter = bluetoothAdapter;
        Set<BluetoothDevice> pairedDevices = instance.bluetoothAdapter.getBondedDevices();
        BluetoothDevice[] pairs = pairedDevices.toArray(new BluetoothDevice[pairedDevices.size()]);
        // With no bonded devices a placeholder row is shown and no address is added; with bonded
        // devices but none matching, both lists stay empty.
        if (pairs.length > 0) {
            for (BluetoothDevice pair : pairs) {

                ParcelUuid[] testUuid = getDeviceUuids(pair);
                // A paired device is listed only if it advertises the SPP UUID and its name passes
                // isCiePrinterName.
                if (hasUuid(testUuid)) {
                    if (CieBluetoothPrinter.isCiePrinterName(pair.getName())) {
                        // In debug mode the row shows the name and, on a second line, the address.
                        if (DebugLog.isDebugMode()) {
                            instance.pairedAdapter.add(pair.getName() + "\n" + pair.getAddress());
                        } else {
                            instance.pairedAdapter.add(pair.getName());
                        }
                        instance.deviceAddresses.add(pair.getAddress());
                    }
                }
            }
        } else {
            instance.pairedAdapter.add("No paired devices found");
        }

        // Cancelling the dialog calls release on this same instance.
        builder.setOnCancelListener(new CancelListener(instance));

        instance.dialog = builder.create();
        instance.dialog.show();
    }


	public static ProgressBar getProgressBar(DeviceChooser instance) {
		return instance.progressBar;
	}

	/**
	 * Release the BroadcastReceiver at shutdown
	 */
	public static void release(DeviceChooser instance) {
		// Both steps are skipped by their null checks if show2 has not run yet.
		DebugLog.logTrace();
		if (instance.bluetoothAdapter != null) {
			instance.bluetoothAdapter.cancelDiscovery();
		}

		if (instance.receiver != null && instance.mContext != null) {
			try {
				// Android throws IllegalArgumentException for a receiver that is not registered;
				// it is swallowed, so a second release does nothing more.
				instance.mContext.unregisterReceiver(instance.receiver);
			} catch (IllegalArgumentException ex) {
			}


		}
	}

	/**
	 * These getters return the live fields themselves, not copies, and each is null before the
	 * first show2.
	 */
	public static BluetoothAdapter getAdapter(DeviceChooser instance) {
		return instance.bluetoothAdapter;
	}

	public static List<String> getDeviceAddresses(DeviceChooser instance) {
		return instance.deviceAddresses;
	}

	public static AlertDialog getDialog(DeviceChooser instance) {
		return instance.dialog;
	}

	public static List<String> getDeviceList(DeviceChooser instance) {
		return instance.deviceList;
	}

	public static ArrayAdapter getFoundAdapter(DeviceChooser instance) {
		return instance.foundAdapter;
	}

	/**
	 * Changes only the context release unregisters from; registration in show2 went through
	 * activity.
	 */
	public final void setContext(Context context) {
		mContext = context;
	}
}
