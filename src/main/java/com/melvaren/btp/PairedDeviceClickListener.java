/*
 * Handles a tap on a paired-device row. It stops discovery, sets the preferred device to the
 * address at that position and closes the dialog. Unlike the discovered-device listener, it leaves
 * keep-connected unchanged. A position with no matching address is silently ignored.
 */
package com.melvaren.btp;

import android.view.View;
import android.widget.AdapterView;

final class PairedDeviceClickListener implements AdapterView.OnItemClickListener {

    private final DeviceChooser dialog;

    public PairedDeviceClickListener(final DeviceChooser dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        DebugLog.logTrace();

        // Cancel discovery because we're about to connect
        DeviceChooser.getAdapter( dialog ).cancelDiscovery();

        try {

            String address = DeviceChooser.getDeviceAddresses( dialog ).get(position);
            CieBluetoothPrinter.setPreferredDevice(CieBluetoothPrinter.INSTANCE, address);

        }catch (IndexOutOfBoundsException e){

        }

        DeviceChooser.getDialog( dialog ).cancel();
    }
}
