/*
 * Receives Bluetooth broadcasts for the device chooser dialog. Found devices that are not yet
 * bonded and whose names pass isCiePrinterName are shown in the found list. Each also gets its
 * address appended to a parallel list, so a row position selects its address. Discovery end hides
 * the progress bar. A device becoming bonded turns keep-connected off.
 */
package com.melvaren.btp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DiscoveryReceiver extends BroadcastReceiver {

    private final DeviceChooser dialog;

    public DiscoveryReceiver(final DeviceChooser dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // When discovery finds a device
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // Bonded devices are skipped here.
            boolean doReset = device.getBondState() != BluetoothDevice.BOND_BONDED;

            String deviceNameTemp = device.getName();
            if( doReset && CieBluetoothPrinter.isCiePrinterName(deviceNameTemp) ) {

                // Debug mode adds the address on a second line of the row; otherwise only the name
                // shows.
                if( DebugLog.isDebugMode() ) DeviceChooser.getFoundAdapter( dialog ).add( device.getName() + "\n" + device.getAddress());
                else DeviceChooser.getFoundAdapter( dialog ).add( device.getName() );

                // Appended in the same step as the display row so that both lists keep matching
                // positions.
                DeviceChooser.getDeviceList( dialog ).add( device.getAddress() );
            }
            // When discovery is finished, hide the progress bar, and say so if nothing was found
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            // The placeholder row has no address, so the display list is then one longer than the
            // address list.
            if( DeviceChooser.getFoundAdapter( dialog ).getCount() == 0 ) {
                DeviceChooser.getFoundAdapter( dialog ).add( "No devices found" );

            }
            DeviceChooser.getProgressBar( dialog ).setVisibility( View.GONE );
        } else if( BluetoothDevice.ACTION_UUID.equals(action) ){

            DebugLog.logTrace("ACTION_UUID");


        } else if( BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) ){
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // Other bond states, such as bonding or none, leave keep-connected unchanged.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                CieBluetoothPrinter.setKeepConnected(CieBluetoothPrinter.INSTANCE,false);
            }
        }
    }
}
