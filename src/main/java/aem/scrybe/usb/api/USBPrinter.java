/*
 * Turns text, barcodes, images and formatting requests into printer byte commands and writes each
 * one at once to the bulk out endpoint of a connection supplied by USBController. Formatting
 * methods send a single command byte, while barcodes are framed as 0x1D 'k', a type letter, a
 * length and a height letter followed by the data. Images are packed by ImageHandler, and
 * createQRCodeBitmap produces a bitmap that printImage can send.
 */
package aem.scrybe.usb.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;

public class USBPrinter{
	
	public Context context;

	private static final byte UNDERLINE = 0x15;
	private final byte BARCODE_TYPE_UPCA = 'A';
	private final byte BARCODE_TYPE_EAN13 = 'C';
	private final byte BARCODE_TYPE_EAN8 = 'D';
	private final byte BARCODE_TYPE_CODE39 = 'E';
	private static final byte CARRIAGE_RETURN = 0x0D;
	private static final byte NEGATIVE_CHAR = 0x0E;
	private static final byte LINE_FEED = 0x0A;
	
	public static final byte TEXT_ALIGNMENT_LEFT = 0x01;
	public static final byte TEXT_ALIGNMENT_RIGHT = 0x02;
	public static final byte TEXT_ALIGNMENT_CENTER = 0x03;
	
	/**
	 * Passed through printImage to ImageHandler to choose image placement.
	 */
	public static final byte IMAGE_CENTER_ALIGNMENT = 'c';
	public static final byte IMAGE_LEFT_ALIGNMENT = 'l';
	public static final byte IMAGE_RIGHT_ALIGNMENT = 'r';

	/**
	 * Sent as a one-byte command by setFontType or setFontSize, which forward any byte unchanged.
	 */
	public static final byte FONT_NORMAL = 0x06;
	public static final byte FONT_001 = 0x03;
	public static final byte FONT_002 = 0x14;
	public static final byte FONT_003 = 0x16;

	public static final byte DOUBLE_WIDTH = 0x04;
	public static final byte DOUBLE_HEIGHT = 0x08;
	
	public UsbEndpoint outEndpoint;
	public UsbDeviceConnection connection;
	
	/**
	 * Mapped by getBarcodeHeight to the height letters 'a' to 'd' in declaration order.
	 */
	public enum BARCODE_HEIGHT {

		DOUBLEDENSITY_FULLHEIGHT, TRIPLEDENSITY_FULLHEIGHT, 
		DOUBLEDENSITY_HALFHEIGHT, TRIPLEDENSITY_HALFHEIGHT
	}

	public enum BARCODE_TYPE {

		UPCA, EAN13, EAN8, CODE39
	}
	
	public USBPrinter(UsbEndpoint outEndpoint, UsbDeviceConnection connection){
		
		this.outEndpoint = outEndpoint;
		this.connection = connection;
	}
	
	public void enableUnderline() throws IOException{

		sendToPrinter(new byte[]{ UNDERLINE });
	}

	/**
	 * A null height matches no branch and falls back to 'a', the same as DOUBLEDENSITY_FULLHEIGHT.
	 */
	private byte getBarcodeHeight(BARCODE_HEIGHT barcodeHeight){

		byte heightByte;

		if(barcodeHeight == BARCODE_HEIGHT.DOUBLEDENSITY_FULLHEIGHT)
			heightByte = 'a';
		else if(barcodeHeight == BARCODE_HEIGHT.TRIPLEDENSITY_FULLHEIGHT)
			heightByte = 'b';
		else if(barcodeHeight == BARCODE_HEIGHT.DOUBLEDENSITY_HALFHEIGHT)
			heightByte = 'c';
		else if(barcodeHeight == BARCODE_HEIGHT.TRIPLEDENSITY_HALFHEIGHT)
			heightByte = 'd';
		else
			heightByte = 'a';

		return heightByte;
	}

	/**
	 * A timeout of 0 means the call waits without a time limit; every sending method writes
	 * through here.
	 */
	private void sendToPrinter(byte[] bytesToSend){

		connection.bulkTransfer(outEndpoint, bytesToSend, bytesToSend.length, 0);
	}

	/**
	 * Returns without a connection; text uses the platform default charset and is followed by a
	 * carriage return, even when empty.
	 */
	public void print(String printText) throws IOException{

		if(connection == null) return;

		byte[] textBytes = printText.getBytes();
		
		sendToPrinter(textBytes);
		
		setCarriageReturn();
	}
	
	/**
	 * CODE39 wraps the value in '*' start and stop characters counted in the length byte, so "123"
	 * becomes 10 bytes: 1D 'k' 'E' 5, height, '*' '1' '2' '3' '*'. Other types carry the raw
	 * length, so a 12-digit UPC-A value gives 17 bytes.
	 */
	private byte[] createBarcodePacket(byte[] barcodeValue, BARCODE_TYPE barcodeType, BARCODE_HEIGHT barcodeHeight){
		
		byte[] barcodeBytes = null;

		if(barcodeType == BARCODE_TYPE.CODE39){
			
			barcodeBytes = new byte[barcodeValue.length + 7];
			barcodeBytes[0] = 0x1D;
			barcodeBytes[1] = 'k';
			barcodeBytes[2] = BARCODE_TYPE_CODE39;
			// The length is cast to a byte, so values longer than 125 characters wrap to a
			// negative length.
			barcodeBytes[3] = (byte) (barcodeValue.length + 2);
			barcodeBytes[4] = getBarcodeHeight(barcodeHeight);
			barcodeBytes[5] = '*';
			for(int i = 0; i < barcodeValue.length; i++){ barcodeBytes[i + 6] = barcodeValue[i]; }
			barcodeBytes[6 + barcodeValue.length] = '*';
		}
		else if(barcodeType == BARCODE_TYPE.UPCA){

			barcodeBytes = new byte[barcodeValue.length + 5];
			barcodeBytes[0] = 0x1D;
			barcodeBytes[1] = 'k';
			barcodeBytes[2] = BARCODE_TYPE_UPCA;
			barcodeBytes[3] = (byte) barcodeValue.length;
			barcodeBytes[4] = getBarcodeHeight(barcodeHeight);
			for(int i = 0; i < barcodeValue.length; i++) barcodeBytes[i+5] = barcodeValue[i];
		}
		else if(barcodeType == BARCODE_TYPE.EAN13){

			barcodeBytes = new byte[barcodeValue.length + 5];
			barcodeBytes[0] = 0x1D;
			barcodeBytes[1] = 'k';
			barcodeBytes[2] = BARCODE_TYPE_EAN13;
			barcodeBytes[3] = (byte) barcodeValue.length;
			barcodeBytes[4] = getBarcodeHeight(barcodeHeight);
			for(int i = 0; i < barcodeValue.length; i++) barcodeBytes[i+5] = barcodeValue[i];
		}
		else if(barcodeType == BARCODE_TYPE.EAN8){

			barcodeBytes = new byte[barcodeValue.length + 5];
			barcodeBytes[0] = 0x1D;
			barcodeBytes[1] = 'k';
			barcodeBytes[2] = BARCODE_TYPE_EAN8;
			barcodeBytes[3] = (byte) barcodeValue.length;
			barcodeBytes[4] = getBarcodeHeight(barcodeHeight);
			for(int i = 0; i < barcodeValue.length; i++) barcodeBytes[i+5] = barcodeValue[i];
		}
		
		return barcodeBytes;
	}

	public void printBarcode(String barcodeValue, BARCODE_TYPE barcodeType, BARCODE_HEIGHT barcodeHeight){

		byte[] barcodeBytes = null;
		byte[] barcodeDataBytes = barcodeValue.getBytes();

		barcodeBytes = createBarcodePacket(barcodeDataBytes, barcodeType, barcodeHeight);
		// Only a null barcode type yields no packet, in which case nothing is sent.
		if(barcodeBytes == null) return;

		sendToPrinter(barcodeBytes);
	}

	/**
	 * Stores the context for deleteFile; when ImageHandler returns null nothing is sent and the
	 * file is left in place.
	 */
	public void printImage(Bitmap image, Context context, byte alignment){

		this.context = context;
		
		byte[] imageByteCode = new ImageHandler(context).createImagePacket(image, alignment);

		if(imageByteCode == null) return;
		sendToPrinter(imageByteCode);
		
		// A carriage return follows the image, then the fixed-name file is removed from the app's
		// private file storage.
		setCarriageReturn();
		deleteFile();
	}
	
	private void deleteFile(){
		
		context.deleteFile("my_monochrome_image.bmp");
	}

	public void printInNegative() throws IOException{

		sendToPrinter(new byte[]{ NEGATIVE_CHAR });
	}

	public void setCarriageReturn(){

		sendToPrinter(new byte[]{ CARRIAGE_RETURN });
	}

	public void setFontSize(byte fontSizeValue) throws IOException{

		sendToPrinter(new byte[]{ fontSizeValue });
	}

	public void setFontType(byte fontType){

		sendToPrinter(new byte[]{ fontType });
	}

	/**
	 * Each feed is a separate one-byte transfer; zero or a negative count sends nothing.
	 */
	public void setLineFeed(int number) throws IOException{

		for (int index = 0; index < number; index++){
			
			sendToPrinter(new byte[]{ LINE_FEED });
		}
	}
	
	/**
	 * Builds a fixed 350 by 255 bitmap from a QR code of the percent-encoded data, set modules
	 * black and the rest white.
	 */
	public Bitmap createQRCodeBitmap(String qrCodeData) throws WriterException{
		
		int width = 350;
		int height = 255;
		
		QRCodeWriter writer = new QRCodeWriter();
		BitMatrix bm = writer.encode(Uri.encode(qrCodeData, "UTF-8") , BarcodeFormat.QR_CODE , width, height);
		
		Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++)
				mBitmap.setPixel(i, j, bm.get(i,j) ? Color.BLACK : Color.WHITE);
		
		return mBitmap;
	}
}
