/*
 * Collects fixed values shared across the package: English status and error messages about a
 * Bluetooth printer, labels for device lists, one identifier string and one integer value, with no
 * state or methods.
 */
package com.melvaren.btp;

public class BtpConsts
{
	public static final String BPM_NO_TEXT_TO_PRINT = "No text to print";
	/**
	 * Unlike the messages around it, this value is an identifier-style string rather than readable
	 * text.
	 */
	public static final String BTP_DEVICE_NAME = "mBtpDeviceName";
	public static final int PRINT_IN_BATCH = 1;

	public static final String PRINTED = "Print Completed";
	public static final String PRINTING = "Printing...";
	public static final String BPM_PRINTER_NOT_CONNECTED = "Not connected to any bluetooth printer";
	public static final String BPM_CTX_IS_NULL = "Context cannot be Null";
	public static final String BPM_HDL_IS_NULL = "Handler cannot be Null";
	public static final String BT_NOT_ENABLED = "Bluetooth not enabled, permission denied";
	public static final String BPM_ALREADY_INITIALIZED = "Bluetooth Printer is already initialized";
	public static final String BPM_INITIALIZED_OK = "Bluetooth Printer is initialized OK";
	public static final String BPM_PRINTER_CONNECTION_LOST = "Printer connection lost";
	/**
	 * The strings from here to the end are headings and empty-result messages for listing paired
	 * and newly found devices.
	 */
	public static final String DEVICE_LIST = "List of devices";
	public static final String paired_devices = "Paired Devices";
	public static final String NEW_DEVICES = "Other Available Devices";
	public static final String no_devices_found = "No devices found";
	public static final String no_paired_devices_found = "No paired devices found";
	public static final String scan_for_devices = "scan devices";
}
