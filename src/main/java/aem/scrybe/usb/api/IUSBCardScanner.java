/*
 * Callbacks that receive scanned card data as strings; the MSR callback also gets a CardReader
 * track.
 */
package aem.scrybe.usb.api;

public abstract interface IUSBCardScanner{

	public abstract void onScanDLCard(String data);
	public abstract void onScanRCCard(String data);
	public abstract void onScanMSR(String data, CardReader.CARD_TRACK cardTrack);
	public abstract void onScanRFD(String data);
}
