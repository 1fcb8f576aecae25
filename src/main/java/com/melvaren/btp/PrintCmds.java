/*
 * Builds a printer command stream byte by byte: each method appends a fixed command sequence, text
 * bytes or caller data to one shared buffer, and PrintCmd turns the buffer into a byte array to
 * send. Bytes come out in the order the methods were called, so callers set alignment, size or
 * style before the text it should affect. Most methods always return true; printBarcode,
 * printLineFeed(String) and printTextLine return false and append nothing when their input is
 * rejected.
 */
package com.melvaren.btp;

import java.util.ArrayList;
import java.util.List;

public class PrintCmds {

	/**
	 * Set Alignment of the Text
	 */
	private static byte[] ALIGNMENT_LEFT         = {0x1B,0x61,0x00};  // Left Alignment
	private static byte[] ALIGNMENT_CENTER       = {0x1B,0x61,0x01};  // Center Alignment
	private static byte[] ALIGNMENT_RIGHT        = {0x1B,0x61,0x02};  // Right Alignment

	/**
	 * Set print intensity
	 */
	private static byte[] FOND_SIZE_LOW          = {0x1D,0x44,0x00};  // Low intensity
	private static byte[] FOND_SIZE_NORMAL       = {0x1D,0x44,0x01};  // Normal intensity
	private static byte[] FOND_SIZE_HIGH         = {0x1D,0x44,0x02};  // High intensity

	/**
	 * Line feed commands
	 */
	private static byte[] BTPC_PRINT_LINE_FEED   = {0x0A};			  // new line 0x0A
	private static byte[] LINE_FEED              = {0x1B,0x64,0x01};  // ESC d n
	private static byte[] LINE_FEED_2            = {0x1B,0x64,0x02};  // ESC d n
	private static byte[] REVERSE_LINE_FEED      = {0x1B,0x65,0x01};  // ESC e n
	private static byte[] RESET_PRINTER          = {0x1B,0x40};       // ESC @

	/**
	 * Set font style 
	 */
	private static byte[] STYLE_FIXEDSYS         = {0x1B,0x30};       // ESC 0
	private static byte[] STYLE_COURIER          = {0x1B,0x31};       // ESC 1
	private static byte[] STYLE_HINDI            = {0x1B,0x32};       // ESC 2

	/**
	 * Printer test command
	 */
	private static byte[] PRINTER_TEST           = {0x1D,0x41};       // Print testing/demo data

	/**
	 * Set font size
	 */
	private static byte[] FOND_SMALL             = {0x1D,0x21,0x11};  // GS ! 0x11 Small Fond
	private static byte[] FOND_MEDIUM            = {0x1D,0x21,0x22};  // GS ! 0x22 Medium Fond
	private static byte[] FOND_LARGE             = {0x1D,0x21,0x23};  // GS ! 0x23 Large Fond
	private static byte[] FOND_XLARGE            = {0x1D,0x21,0x36};  // GS ! 0x36 Extra Large Fond

	/**
	 * Printer Image command
	 */
	private static byte[] PRINTER_IMAGE         = {0x1B,0x5E};  // ESC ^

	/**
	 * Set Tab space
	 */
	private static byte[] TAB                    = {0x09};       // Horizontal tab

	/**
	 * =============================IMAGE COMMANDS==========================
	 */
	private static byte[] PIMAGE                 = {0x1B,0x23};  // ESC #

	private static byte[] BARCODE                = {0x1D,0x6B};  // GS k, followed by data length and data
	private static byte[] SAVED_IMAGE            = {0x1B,0x2C};  // ESC , followed by image number

	private static byte[] BATTERY_STATUS         = {0x1B, (byte) 'y'};  // ESC y
	private static byte[] PLATTEN_STATUS         = {0x1b, 0x70,};

	/**
	 * ESC P
	 * check paper status
	 */
	private static byte[] PAPER_STATUS         = {0x1b, 0x50};  // ESC P  

	/**
	 * Holds boxed Byte values only; PrintCmd casts each element to Byte, so adding any other type
	 * makes it throw ClassCastException.
	 */
	public List commandBuffer = new ArrayList();

	/**
	 * Copies the buffer into a new array of the same length without clearing it, so a second call
	 * returns the earlier bytes again plus anything appended since.
	 */
	public byte[] PrintCmd() {
		byte[] byteArray = new byte[commandBuffer.size()];
		for (int j = 0; j < commandBuffer.size(); j++) {
			byteArray[j] = ((Byte) commandBuffer.get(j)).byteValue();
		}
		return byteArray;
	}

	/**
	 * The status methods only append the request bytes and always return true; no reply is read
	 * here.
	 */
	public boolean getBatteryStatus(){
		for (byte b : BATTERY_STATUS) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean getPaperStatus(){
		for (byte b : PAPER_STATUS) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean getPlattenStatus(){
		for (byte b : PLATTEN_STATUS) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}


	/**
	 * Accepts 1 to 11 characters; for example "12345" appends the two BARCODE bytes, a length byte
	 * of 5 and the five text bytes, eight bytes in all.
	 */
	public boolean printBarcode(String text){
		int length = text.length();
		DebugLog.logTrace("length  " + length);
		if ((length <= 0) || (length > 11)) {
			return false;
		}

		for (byte b : BARCODE) {
			commandBuffer.add(Byte.valueOf(b));
		}
		// The length byte is the character count, while the data that follows comes from getBytes
		// in the platform default charset.
		byte[] lengthBytes = new byte[] { (byte) length };
		for (byte b : lengthBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : text.getBytes()) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	/**
	 * Appends the PIMAGE prefix followed by the caller's image bytes unchanged, with no length or
	 * size check.
	 */
	public boolean printDefaultImage(byte[] image) {
		for (byte b : PIMAGE) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b2 : image) {
			commandBuffer.add(Byte.valueOf(b2));
		}
		return true;
	}

	/**
	 * Appends raw image data to the command buffer.
	 */ 
	public boolean printImage(byte[] imageData) {
		// Unlike printDefaultImage, no command prefix is added; the caller's bytes are appended as
		// they are.
		for (byte b : imageData) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	/**
	 * Appends the three-byte LINE_FEED sequence and needs no text.
	 */
	public boolean printLineFeed() {
		for (byte b : LINE_FEED) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	/**
	 * Empty text appends nothing and returns false; otherwise the text is appended through
	 * printTextLine and followed by the single BTPC_PRINT_LINE_FEED byte.
	 */
	public boolean printLineFeed(String text){
		if (text.length() <= 0){
			DebugLog.logTrace("return false");
			return false;
		}
		printTextLine(text);
		for (byte b : BTPC_PRINT_LINE_FEED) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean printReverseLineFeed() {
		for (byte b : REVERSE_LINE_FEED) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	/**
	 * Only the low eight bits of imageType are sent, so 257 becomes 1 and 255 becomes -1 as a
	 * signed byte.
	 */
	public boolean printSavedImage(int imageType) {
		for (byte b : SAVED_IMAGE) {
			commandBuffer.add(Byte.valueOf(b));
		}

		byte imgType = (byte) imageType;
		commandBuffer.add(Byte.valueOf(imgType));
		return true;
	}

	/**
	 * Empty text returns false and appends nothing; a null text throws NullPointerException from
	 * the length call.
	 */
	public boolean printTextLine(String text) {
		if (text.length() <= 0){
			return false;
		}

		// Text is encoded with the platform default charset and appended without any terminator or
		// line feed.
		for (byte b : text.getBytes()) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean printerImage() {
		for (byte b : PRINTER_IMAGE) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean printerTest() {
		for (byte b : PRINTER_TEST) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}


	/**
	 * These setters each append one fixed sequence and always return true; the setting applies to
	 * whatever the caller appends after it.
	 */
	public boolean resetPrinter() {
		for (byte b : RESET_PRINTER) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setAlignmentCenter() {
		for (byte b : ALIGNMENT_CENTER) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setAlignmentLeft() {
		for (byte b : ALIGNMENT_LEFT) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setAlignmentRight() {
		for (byte b : ALIGNMENT_RIGHT) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setFondSizeLarge() {
		for (byte b : FOND_LARGE) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setFondSizeMedium() {
		for (byte b : FOND_MEDIUM) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setFondSizeSmall() {
		for (byte b : FOND_SMALL) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setFondSizeXLarge() {
		for (byte b : FOND_XLARGE) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setHighIntensity() {
		for (byte b : FOND_SIZE_HIGH) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setLowIntensity() {
		for (byte b : FOND_SIZE_LOW) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setNormalIntensity() {
		for (byte b : FOND_SIZE_NORMAL) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setStyleCourier() {
		for (byte b : STYLE_COURIER) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setStyleFixedsys() {
		for (byte b : STYLE_FIXEDSYS) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setStyleHindi(){
		for (byte b : STYLE_HINDI) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean setTab() {
		for (byte b : TAB) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}

	public boolean testAllCmds(String text) {

		// Appends the text 14 times, interleaved with alignment, intensity, size, reset, tab and
		// style commands that add 49 bytes in all, so "AB" yields 77 bytes.
		byte[] textBytes;
		// Unlike printTextLine there is no empty check, so empty text still appends the 49 command
		// bytes.
		textBytes = text.getBytes();


		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : ALIGNMENT_CENTER) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : ALIGNMENT_RIGHT) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : FOND_SIZE_LOW) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : ALIGNMENT_CENTER) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : FOND_SIZE_NORMAL) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : FOND_SIZE_HIGH) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : FOND_SMALL) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : FOND_MEDIUM) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : FOND_LARGE) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : FOND_XLARGE) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		// The reset comes partway through, so the settings before it no longer hold for the text
		// appended after it.
		for (byte b : RESET_PRINTER) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : REVERSE_LINE_FEED) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : ALIGNMENT_RIGHT) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : RESET_PRINTER) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : TAB) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : STYLE_COURIER) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : ALIGNMENT_CENTER) {
			commandBuffer.add(Byte.valueOf(b));
		}
		for (byte b : textBytes) {
			commandBuffer.add(Byte.valueOf(b));
		}
		// Ends with the two-line feed sequence.
		for (byte b : LINE_FEED_2) {
			commandBuffer.add(Byte.valueOf(b));
		}
		return true;
	}
}
