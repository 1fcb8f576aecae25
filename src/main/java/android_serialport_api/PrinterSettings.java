/*
 * Holds printer control sequences as constant arrays, plus two helpers that turn ARGB pixels into
 * packed dot bytes. Char arrays suit OutputStreamWriter.write(char[]), which is how
 * PrintDispatcher sends them; byte arrays go straight to an OutputStream. Many arrays are empty,
 * and writing one sends nothing. collectSlice walks 24 entries of one image column and asks
 * shouldPrintColor whether each pixel is dark enough to print.
 */
package android_serialport_api;

public class PrinterSettings {

	public static final byte ESC = 0x1b;
	public static final byte FS_BYTE = 0x1c;
	public static final byte LF_BYTE = 0x0a;
	public static final byte LETTER_R_BYTE = 0x52;
	public static final byte LETTER_A_BYTE = 0x61;
	public static final char ESC_CHAR = 0x1b;
	public static final char GS_CHAR = 0x1d;
	public static final char[] ALIGN = {};
	/**
	 * GS_CHAR is a char constant whose value fits in a byte, so it can sit in a byte array
	 * initializer without a cast.
	 */
	public static final byte[] CUT_PAPER = new byte[] { GS_CHAR, 0x56, 0x00 };
	public static byte[] FEED_LINE = { LF_BYTE };
	public static byte[] FEED_PAPER_AND_CUT = new byte[] { GS_CHAR, 0x56, 0x42, 0x00 };
	
	public static final char[] AREA_WIDTH =  new char[]{ GS_CHAR, 0x57 };
	public static final char[] CENTER_ALIGN =  {};
	public static final char[] CUT = new char[]{ ESC_CHAR, 0x69 };
	public static final char[] FS_FONT_ALIGN = {};
	public static final char[] FS_FONT_BOLD =  {ESC_CHAR, 0x45};
	public static final char[] FS_FONT_SIZE =  {};

	public static final char[] FS_FONT_SIZE_BOLD =   {};
	public static final char[] FS_FONT_SIZE_BOLD_SUBTOTAL = {};
	public static final char[] FS_FONT_SIZE_BOLD_Bill_TOTAL = {};
	public static final char[] FS_FONT_SIZE_BOLD_SAVED_RS = {};
	public static final char[] FS_LANGUAGE = {};
	                                                                                            
    public static final byte[] INIT = new byte[] { ESC, 0x40 };
    public static final byte[] LINE_FEED = new byte[] { LF_BYTE };
    public static final byte[] SET_LINE_SPACE_24 = new byte[] {};
        
    /**
     * Same two bytes as INIT, but a separate array, so changing the elements of one leaves the
     * other as it is.
     */
    public static final byte[] INIT_PRINTER = new byte[] { ESC, 0x40 };
    public static final byte[] SET_PRINT_MODE = new byte[] { ESC, 0x21, 0x00 };
    public static byte[] SELECT_FONT_A = new byte[] { ESC, 0x21, 0x00 };
    public static byte[] SET_LINE_SPACING_24 = new byte[] {};
    public static byte[] SET_LINE_SPACING_30 = new byte[] {};
    public static byte[] SELECT_BIT_IMAGE_MODE = new byte[] {};
    public static byte[] SELECT_CYRILLIC_CHARACTER_CODE_TABLE = new byte[] {};
    public static final char[] SELECT_INTERNATIONAL_CHAR = new char[]{ ESC_CHAR, 0x52 };

    public static byte[] SELECT_PRINT_SHEET = new byte[] {};
    /**
     * final fixes only the reference; the elements of this array and the others can still be
     * overwritten, and every user sees the change.
     */
    public static final byte[] SELECT_BIT_IMAGE = new byte[] { (byte) 0x8A, (byte) 0xC6, (byte) 0x94, (byte) 0xF4,
									    (byte) 0x0B, (byte) 0x5E, (byte) 0x30, (byte) 0x25,
							    		(byte) 0x01, (byte) 0x5E, (byte) 0x04, (byte) 0x24,
							    		(byte) 0x01, (byte) 0x0C, (byte) 0x5E, (byte) 0x03,
							    		(byte) 0x24, (byte) 0x01, (byte) 0x08, (byte) 0x5E,
							    		(byte) 0x27, (byte) 0x25, (byte) 0x01, (byte) 0x5E,
							    		(byte) 0x04, (byte) 0x24, (byte) 0x05, (byte) 0x0C,
							    		(byte) 0x00, (byte) 0x60, (byte) 0x00, (byte) 0x18,
							    		(byte) 0x5E, (byte) 0x27, (byte) 0x25, (byte) 0x01,
							    		(byte) 0x5E, (byte) 0x03, (byte) 0x24, (byte) 0x06,
							    		(byte) 0x30, (byte) 0x1E, (byte) 0x10, (byte) 0x60,
							    		(byte) 0x00, (byte) 0x18, (byte) 0x5E, (byte) 0x27,
							    		(byte) 0x25, (byte) 0x01, (byte) 0x5E, (byte) 0x03,
							    		(byte) 0x24, (byte) 0x06, (byte) 0x70, (byte) 0x3F,
							    		(byte) 0x18, (byte) 0xF0, (byte) 0x00, (byte) 0x3E,
							    		(byte) 0x5E, (byte) 0x27, (byte) 0x25, (byte) 0x01,
							    		(byte) 0x5E, (byte) 0x03, (byte) 0x24, (byte) 0x06,
							    		(byte) 0x70, (byte) 0x3C, (byte) 0x39, (byte) 0xF1,
							    		(byte) 0x80, (byte) 0x3E, (byte) 0x5E, (byte) 0x27,
							    		(byte) 0x25, (byte) 0x01, (byte) 0x5E, (byte) 0x03,
							    		(byte) 0x24, (byte) 0x06, (byte) 0xF8, (byte) 0x7C,
							    		(byte) 0x9F, (byte) 0xF1, (byte) 0x80, (byte) 0x7F,
							    		(byte) 0x5E, (byte) 0x27, (byte) 0x25, (byte) 0x01,
							    		(byte) 0x5E, (byte) 0x03, (byte) 0x24, (byte) 0x06,
							    		(byte) 0xF9, (byte) 0x9E, (byte) 0x1C, (byte) 0xFF,
							    		(byte) 0xC2, (byte) 0x7E, (byte) 0x5E, (byte) 0x27,
							    		(byte) 0x25, (byte) 0x01, (byte) 0x5E, (byte) 0x03,
							    		(byte) 0x24, (byte) 0x06, (byte) 0xF9, (byte) 0x9E,
							    		(byte) 0x1C, (byte) 0xE7, (byte) 0xE2, (byte) 0x7E,
							    		(byte) 0x5E, (byte) 0x27, (byte) 0x25, (byte) 0x01,
							    		(byte) 0x5E, (byte) 0x03, (byte) 0x24, (byte) 0x06,
							    		(byte) 0xFB, (byte) 0x1E, (byte) 0x1C, (byte) 0xFF,
							    		(byte) 0xE7, (byte) 0xBE, (byte) 0x5E, (byte) 0x27,
							    		(byte) 0x25, (byte) 0x01, (byte) 0x5E, (byte) 0x03,
							    		(byte) 0x24, (byte) 0x06, (byte) 0x7B, (byte) 0x16,
							    		(byte) 0x1C, (byte) 0xFF, (byte) 0xDF, (byte) 0x3E,
							    		(byte) 0x5E, (byte) 0x27, (byte) 0x25, (byte) 0x01,
							    		(byte) 0x5E, (byte) 0x03, (byte) 0x24, (byte) 0x06,
							    		(byte) 0x71, (byte) 0x12, (byte) 0x1C, (byte) 0xE7,
							    		(byte) 0xF7, (byte) 0x34, (byte) 0x5E, (byte) 0x27,
							    		(byte) 0x25, (byte) 0x01, (byte) 0x5E, (byte) 0x03,
							    		(byte) 0x24, (byte) 0x06, (byte) 0x51, (byte) 0x12,
							    		(byte) 0x1C, (byte) 0xF7, (byte) 0xF7, (byte) 0x24,
							    		(byte) 0x5E, (byte) 0x27, (byte) 0x25, (byte) 0x01,
							    		(byte) 0x5E, (byte) 0x03, (byte) 0x24, (byte) 0x06,
							    		(byte) 0x49, (byte) 0x12, (byte) 0x1C, (byte) 0xFF,
							    		(byte) 0xF3, (byte) 0x24, (byte) 0x5E, (byte) 0x27,
									    (byte) 0x25, (byte) 0x01, (byte) 0x5E, (byte) 0x03,
									    (byte) 0x24, (byte) 0x06, (byte) 0x49, (byte) 0x12,
									    (byte) 0x3F, (byte) 0xFD, (byte) 0xF3, (byte) 0x24,
									    (byte) 0x5E, (byte) 0x27, (byte) 0x25, (byte) 0x01,
									    (byte) 0x5E, (byte) 0x03, (byte) 0x24, (byte) 0x06,
									    (byte) 0x49, (byte) 0x96, (byte) 0x3F, (byte) 0xFC,
									    (byte) 0xF3, (byte) 0x24, (byte) 0x5E, (byte) 0x27,
									    (byte) 0x25, (byte) 0x01, (byte) 0x5E, (byte) 0x03,
									    (byte) 0x24, (byte) 0x05, (byte) 0x49, (byte) 0x80,
									    (byte) 0x00, (byte) 0x08, (byte) 0x10, (byte) 0x5E,
									    (byte) 0x28, (byte) 0x25, (byte) 0x01, (byte) 0x5E,
									    (byte) 0x30, (byte) 0x25, (byte) 0x01, (byte) 0x5E,
									    (byte) 0x03, (byte) 0x24, (byte) 0x06, (byte) 0xE0,
									    (byte) 0x74, (byte) 0xA9, (byte) 0x33, (byte) 0x23,
									    (byte) 0x26, (byte) 0x5E, (byte) 0x27, (byte) 0x25,
									    (byte) 0x04};

	public static byte[] TRANSMIT_DLE_PRINTER_STATUS = new byte[] {};
	public static byte[] TRANSMIT_DLE_OFFLINE_PRINTER_STATUS = new byte[] {};
    public static byte[] TRANSMIT_DLE_ERROR_STATUS = new byte[] {};
    public static byte[] TRANSMIT_DLE_ROLL_PAPER_SENSOR_STATUS = new byte[] {};

    public static byte[] SET_BAR_CODE_HEIGHT = new byte[] {};
    public static byte[] PRINT_BAR_CODE_1 = new byte[] {};
    
    /**
     * Java zero-fills new arrays, so this is a single zero byte.
     */
    public static byte[] SEND_NULL_BYTE = new byte[1];

    public static final char[] SET_ALIGN_MODE = new char[] { ESC_CHAR, 0x61 }; 
    /**
     * SET_ALIGN_MODE followed by a 0x00 argument.
     */
    public static final char[] LEFT_ALIGN = new char[] { ESC_CHAR, 0x61, 0x00 };
    public static final char[] RIGHT_ALIGN = new char[] {};
 
    public static final char[] INVERT_MODE = new char[] { ESC_CHAR, 0x7B };

	/**
	 * Packs 24 entries of column yStart, starting at first index xStart, into three bytes, eight
	 * entries per byte. For example, with xStart 0 and a bitImg of 10 rows, byte 0 covers rows
	 * 0-7, byte 1 has rows 8 and 9 in its two high bits, and byte 2 is zero.
	 */
	private byte[] collectSlice(int xStart, int yStart, final int[][] bitImg) {
		byte[] rowBytes = new byte[3];
		int rowBytesIndex = 0;

		for (int x = xStart; x < (xStart + 24) && rowBytesIndex < 3; x += 8, rowBytesIndex++) {
			byte slice = 0;
			for (int b = 0; b < 8; b++) {
				int row = x + b;
				int bit = 0x00;

				// Rows past the end of the image leave their bit at 0, so a short image is padded
				// with unprinted dots.
				if (row < bitImg.length) {
					final int color = bitImg[row][yStart];

					bit = (shouldPrintColor(color)) ? 0x01 : 0x00;
				}

				// The first row of each group goes to the high bit: b 0 shifts by 7 to 0x80, and b
				// 7 lands on 0x01.
				slice |= bit << (7 - b);
			}
			rowBytes[rowBytesIndex] = slice;
		}

		return rowBytes;
	}
	
	/**
	 * A pixel prints only if it is fully opaque and darker than the threshold.
	 */
	private boolean shouldPrintColor(final int colorARGB) {
		final int threshold = 127;
		int a, r, g, b, luminance;

		a = (colorARGB >> 24) & 0xff;
		if (a != 0xff) {// Ignore pixels that are not fully opaque
			return false;
		}

		r = (colorARGB >> 16) & 0xff;
		g = (colorARGB >> 8) & 0xff;
		b = colorARGB & 0xff;

		// Weighted luminance truncated to int: grey 0xFF808080 gives 128, which is not below 127,
		// so it doesn't print; 0xFF404040 gives 64 and does print.
		luminance = (int) (0.299 * r + 0.587 * g + 0.114 * b);

		return luminance < threshold;
	}

}
