/*
 * Handles a tap on a row of newly discovered devices. It stops discovery, then takes the address
 * at the same position in the dialog's device list. It marks that address as the preferred device
 * with keep-connected on. The dialog closes in every case, even when the position has no address,
 * such as the "No devices found" row, whose exception is only logged.
 */
package com.melvaren.btp;

import android.view.View;
import android.widget.AdapterView;

final class DiscoveredDeviceClickListener implements AdapterView.OnItemClickListener {

    private final DeviceChooser dialog;

    public DiscoveredDeviceClickListener(final DeviceChooser dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        DebugLog.logTrace();

        // Cancel discovery because we're about to connect
        DeviceChooser.getAdapter( dialog ).cancelDiscovery();

        try {
            String address = DeviceChooser.getDeviceList( dialog ).get(position);

            CieBluetoothPrinter.setKeepConnected(CieBluetoothPrinter.INSTANCE,true);
            CieBluetoothPrinter.setPreferredDevice(CieBluetoothPrinter.INSTANCE,address);

        }catch (IndexOutOfBoundsException e){
            DebugLog.logException(e);
        }

        DeviceChooser.getDialog( dialog ).cancel();
    }
}
