/*
 * Maps each Barcode and PrinterWidth constant to a small case number, indexed by the constant's
 * ordinal, so switches elsewhere can branch on these arrays.
 */
package com.melvaren.btp;

/**
 * Ordinal lookup tables for switch statements over {@link Barcode} and {@link PrinterWidth}.
 */
final class EnumSwitchMap {

	/**
	 * Sized to the enum's constant count; a slot left unset stays 0, which matches no case, and
	 * CODE_39, for example, always maps to 3 whatever its ordinal is.
	 */
	public static final int[] barcodeOrdinals = new int[Barcode.values().length];
	
	static {
		// Each assignment has its own try, so a constant missing at run time throws
		// NoSuchFieldError, which is swallowed and leaves only that slot at 0 while the rest are
		// still filled.
		try {
			barcodeOrdinals[Barcode.AZTEC.ordinal()] = 1;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.CODABAR.ordinal()] = 2;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.CODE_39.ordinal()] = 3;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.CODE_93.ordinal()] = 4;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.CODE_128.ordinal()] = 5;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.DATA_MATRIX.ordinal()] = 6;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.EAN_8.ordinal()] = 7;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.EAN_13.ordinal()] = 8;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.ITF.ordinal()] = 9;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.MAXICODE.ordinal()] = 10;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.PDF_417.ordinal()] = 11;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.RSS_14.ordinal()] = 12;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.RSS_EXPANDED.ordinal()] = 13;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.UPC_A.ordinal()] = 14;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.UPC_E.ordinal()] = 15;
		} catch (NoSuchFieldError nsfe) {
		}
		try {
			barcodeOrdinals[Barcode.UPC_EAN_EXTENSION.ordinal()] = 16;
		} catch (NoSuchFieldError nsfe) {
		}
	}
	
	/**
	 * The same scheme for widths: 48 mm, 72 mm and 104 mm map to 1, 2 and 3.
	 */
	public static final int[] printerWidthOrdinals = new int[PrinterWidth.values().length];

	static {
		try {
			printerWidthOrdinals[PrinterWidth.PRINT_WIDTH_48MM.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			printerWidthOrdinals[PrinterWidth.PRINT_WIDTH_72MM.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			printerWidthOrdinals[PrinterWidth.PRINT_WIDTH_104MM.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
	}
}
