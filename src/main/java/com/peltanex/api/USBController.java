/*
 * Finds an attached USB device with fixed vendor and product IDs, gets permission for it, opens
 * and claims its interface 1, and stores its bulk endpoints in shared public fields. If permission
 * is missing, init registers a one-shot receiver and asks the system, and a granted reply then
 * runs the same setup. Card reader and printer objects are built over the resulting connection and
 * endpoints, and are null when no connection exists.
 */
package com.peltanex.api;

import java.util.HashMap;
import java.util.Iterator;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

@SuppressLint("InlinedApi")
public class USBController {

	public interface IPermissionListener
    {
       void onPermissionDenied(UsbDevice d);
    }

	/**
	 * The same action string goes into the permission PendingIntent and the receiver's
	 * IntentFilter, so the reply broadcast reaches PermissionReceiver.
	 */
	public static final String ACTION_USB_PERMISSION = "android.USB.permission";
	public Context context;
	public UsbManager usbManager;
	/**
	 * This receiver is registered while a permission request is pending; its denial listener is
	 * empty, so a refusal leaves the controller unconnected.
	 */
	private BroadcastReceiver mPermissionReceiver = new PermissionReceiver(new IPermissionListener() {
		@Override
		public void onPermissionDenied(UsbDevice d) {

		}
	});
	/**
	 * startHandler fills these; each stays null if interface 1 has no bulk endpoint in that
	 * direction.
	 */
	public UsbEndpoint				outEndpoint	= null;
	public UsbEndpoint				inEndpoint = null;
	public UsbDeviceConnection		connection;
	public UsbDevice				device;
	private final int 				VID = 49745;
	private final int 				PID = 5893;

	public USBController(Context context)
	{
		this.context = context;
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// When permission has to be requested, the connection is only set later by the broadcast,
		// so getters called right after construction can return null.
		init();
	}

	/**
	 * Walks every attached device and hands each matching device without permission to the
	 * listener; the first permitted match is opened and ends the loop.
	 */
	@SuppressLint("NewApi")
	private void enumerate(IPermissionListener listener) {
		HashMap<String, UsbDevice> devlist = usbManager.getDeviceList();
		Iterator<UsbDevice> deviter = devlist.values().iterator();

		while (deviter.hasNext()) {
			UsbDevice d = deviter.next();
			if (d.getVendorId() == VID && d.getProductId() == PID) {
				if (!usbManager.hasPermission(d))
					listener.onPermissionDenied(d);
				else
				{
					startHandler(d);
					break;
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void init() {

		enumerate(new IPermissionListener() {

			@Override
			public void onPermissionDenied(UsbDevice d) {
				UsbManager usbman = (UsbManager) context.getSystemService(Context.USB_SERVICE);
				PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
				// The receiver is registered before the request is made so the reply broadcast is
				// not missed.
				context.registerReceiver(mPermissionReceiver, new IntentFilter(ACTION_USB_PERMISSION));
				usbman.requestPermission(d, pi);
			}
		});
	}

	public class PermissionReceiver extends BroadcastReceiver {
		private final IPermissionListener mPermissionListener;

		public PermissionReceiver(IPermissionListener permissionListener) {
			mPermissionListener = permissionListener;
		}

		@Override
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {
			// Unregistering first means each registration handles only one permission reply.
			USBController.this.context.unregisterReceiver(this);
			String action = intent.getAction();
			if (action.equals(ACTION_USB_PERMISSION)) {
				if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
					mPermissionListener.onPermissionDenied((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
				} else {
					UsbDevice dev = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (dev != null) {
						// The IDs are checked again because the broadcast carries whatever device
						// the system reports.
						if (dev.getVendorId() == VID && dev.getProductId() == PID) {
							startHandlerFor(USBController.this, dev);
						}
					}
				}
			}
		}
	}

	/**
	 * The device is stored even if opening fails, so getUSBConnectionStatus can retry it later;
	 * after an open or claim failure, connection is left null.
	 */
	@SuppressLint("NewApi")
	private void startHandler(UsbDevice d) {
		device = d;
		connection = usbManager.openDevice(d);
		if (connection == null) // Error: USB Device can't be opened
			return;
		UsbInterface usbInterface = d.getInterface(1);
		// Passing force true lets the claim detach any kernel driver that holds the interface.
		if (!connection.claimInterface(usbInterface, true)) {
			connection.close();
			connection = null;
			return;
		}
		// Two control transfers are sent after the interface is claimed and before the endpoints
		// are read.
		connection.controlTransfer(0x21, 34, 0, 0, null, 0, 0);
		connection.controlTransfer(0x21, 32, 0, 0, new byte[] { (byte) 0x80, 0x25, 0x00, 0x00, 0x00, 0x00, 0x08 }, 7, 0);
		// Only bulk endpoints are kept; when several share a direction, the last one found wins.
		for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
			if (!(usbInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)) {
				continue;
			}
			if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
				inEndpoint = usbInterface.getEndpoint(i);
			} else {
				outEndpoint = usbInterface.getEndpoint(i);
			}
		}
	}

	/**
	 * Each call builds a new CardReader over the same shared connection and endpoints.
	 */
	public CardReader getCardReader(IUSBCardScanner listener){
		if (connection == null) // USB Device not found
			return null;
		return new CardReader(inEndpoint, outEndpoint, connection, listener);
	}

	/**
	 * Closes any current connection, then reopens and reclaims the stored device, returning true
	 * only if both succeed; endpoints are not scanned again.
	 */
	@SuppressLint("NewApi")
	public boolean getUSBConnectionStatus() {
		if (device == null) // USB Device not found
			return false;
		if (connection != null)
			connection.close();
		connection = usbManager.openDevice(device);
		if(connection == null) // Error: USB Device can't be opened
			return  false;
		UsbInterface usbInterface = device.getInterface(1);
		if (!connection.claimInterface(usbInterface, true)) {
			connection.close();
			connection = null;
			return false;
		}
		return true;
	}

	/**
	 * Only the out endpoint and the shared connection are passed to the printer.
	 */
	public USBPrinter getUSBPrinter(){
		if (connection == null) // USB Device not found
			return null;
		return new USBPrinter(outEndpoint, connection);
	}

	/**
	 * Lets the inner receiver run startHandler on its outer controller.
	 */
	private static void startHandlerFor(USBController usbController, UsbDevice dev) {
		usbController.startHandler(dev);
	}

}
