/*
 * Finds an attached USB device with fixed vendor and product IDs, gets permission for it and opens
 * it so printer and card-reader wrappers share one connection. A device already permitted is
 * opened during construction; otherwise a permission request is sent and the receiver opens the
 * device when the grant arrives. Opening claims interface 1 and records its bulk endpoints.
 */
package aem.scrybe.usb.api;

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

import java.util.HashMap;
import java.util.Iterator;

public class USBController{

	public Context context;
	/**
	 * Both enumeration and the permission receiver open only a device matching these IDs.
	 */
	private final int VID = 49745, PID = 5893;
	
	public static final String ACTION_USB_PERMISSION = "android.USB.permission";
	
	public UsbManager usbManager; 
	public UsbDevice device;
	public UsbDeviceConnection connection;
	public UsbEndpoint inEndpoint = null, outEndpoint = null;

	public USBController(Context context){
		
		this.context = context;
		this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		init();
	}

	private void init(){
		enumerate(new IPermissionListener(){

			@Override
			public void onPermissionDenied(UsbDevice d){
				
				UsbManager usbman = (UsbManager) context.getSystemService(Context.USB_SERVICE);
				PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
				// Registered before the request so the result broadcast is caught; the receiver
				// unregisters itself after one broadcast.
				context.registerReceiver(mPermissionReceiver, new IntentFilter(ACTION_USB_PERMISSION));
				usbman.requestPermission(d, pi);
			}
		});
	}

	/**
	 * If openDevice fails or interface 1 cannot be claimed, connection ends null and both getters
	 * return null.
	 */
	private void startHandler(UsbDevice d){
			
		device = d;
		connection = usbManager.openDevice(device);
		if(connection == null)
			return;
		if(connection.claimInterface(device.getInterface(1), true)){

			connection.controlTransfer(0x21, 34, 0, 0, null, 0, 0);//disabling dtr and rts
			// CDC line coding: 0x2580 little-endian is 9600 baud, then 1 stop bit, no parity and 8
			// data bits.
			connection.controlTransfer(0x21, 32, 0, 0, new byte[]{ (byte) 0x80,0x25, 0x00, 0x00, 0x00, 0x00, 0x08 }, 7, 0);//set baud rate and data bit
			
			UsbInterface usbInterface = device.getInterface(1);
			// With several bulk endpoints in one direction the last one wins; with none, that
			// field keeps its prior value.
			for(int i = 0; i < usbInterface.getEndpointCount(); i++){
				if (usbInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK){
					if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN)
						inEndpoint = usbInterface.getEndpoint(i);
					else
						outEndpoint = usbInterface.getEndpoint(i);
				}
			}
		}
		else{
			connection.close();
			connection = null;
			return;
		}
	}

	/**
	 * A match without permission triggers the listener and the scan continues; the first permitted
	 * match is opened and ends the scan.
	 */
	private void enumerate(IPermissionListener listener){

		UsbDevice device_found;
		HashMap<String, UsbDevice> usblist = usbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = usblist.values().iterator();

		while(deviceIterator.hasNext()){
			
			device_found = deviceIterator.next();
			if (device_found.getVendorId() == VID && device_found.getProductId() == PID){
				
				if(!usbManager.hasPermission(device_found)){
					
					listener.onPermissionDenied(device_found);
				}
				else{
					startHandler(device_found);
					break;
				}
			}
		}
	}

	/**
	 * Null until a device has been opened, possibly only after the asynchronous grant; each call
	 * wraps the same shared connection.
	 */
	public CardReader getCardReader(final IUSBCardScanner cardScanner){

		if(connection == null){ return null; }
		else return new CardReader(inEndpoint, outEndpoint, connection, cardScanner);
	}

	public USBPrinter getUSBPrinter(){
		
		if(connection == null){ return null; }
		else return new USBPrinter(outEndpoint, connection);
	}

	/**
	 * Denials here are ignored, so connection stays null and no new request is made.
	 */
	private BroadcastReceiver mPermissionReceiver = new PermissionReceiver(new IPermissionListener(){

		@Override
		public void onPermissionDenied(UsbDevice d){}
	});

	public class PermissionReceiver extends BroadcastReceiver{

		private final IPermissionListener mPermissionListener;

		public PermissionReceiver(IPermissionListener permissionListener){
			
			mPermissionListener = permissionListener;
		}

		@Override
		public void onReceive(Context context, Intent intent){

			USBController.this.context.unregisterReceiver(this);
			
			if (intent.getAction().equals(ACTION_USB_PERMISSION)) {

				if(!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)){
				
					mPermissionListener.onPermissionDenied((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
				} 
				else{
					
					// A missing device extra is skipped, and the device is re-checked against the
					// IDs before opening.
					UsbDevice dev = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
		            if(dev != null){
		            	
				        if(dev.getVendorId() == VID && dev.getProductId() == PID){ 
				        	
				        	startHandler(dev);
				        }
				    }
				}
			}
		}
	}


	public interface IPermissionListener{

        void onPermissionDenied(UsbDevice d);
    }
}
