/*
 * Prints product price labels on a USB label printer, either by drawing a fixed layout chosen from
 * the label size or by filling SB_ tokens in a template file read from external storage. print
 * checks the PRN setting from SnapSharedUtils: with it on, readPrnFile loads the template and
 * printFromFile substitutes values from BarcodeData before sending the bytes; with it off,
 * printBarcode sends setup commands, draws one to three label columns and ends with PRINT. Both
 * paths first call mopen to reopen the USB connection and then pass the UsbManager and device to
 * TSCUSBActivity.openport, so mopen must run before openport. The static isShow methods answer the
 * same question for each field in either mode, reading the template from disk on every call.
 */
package com.telvinia.plugin;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.example.tscdll.TSCUSBActivity;
import com.telvinia.snaptoolkit.domainsV2.BarcodeData;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one USB connection and one label's data per instance; mopen replaces the connection each
 * time a print starts, so the same instance can print repeatedly.
 */
public class BarcodePrinterPlugin {
    private static final String TAG = "[BarcodePrinterPlugin]";
    /**
     * Used by mopen to look up the USB service and by the preference reads in print and
     * printBarcode.
     */
    private Context mContext;
    /**
     * The printer to open; mopen takes interface 0 of it, and openport receives it together with
     * mUsbManager.
     */
    private UsbDevice usbDevice;
    /**
     * Null until mopen runs; printBarcode and printFromFile pass it to openport right after mopen
     * has set it.
     */
    public UsbManager mUsbManager;
    /**
     * Created only by the three-argument constructor; every setup command, drawing call and the
     * final PRINT go through it.
     */
    private TSCUSBActivity tscUsb;
    /**
     * Endpoint 0 of interface 0, recorded by mopen before the endpoints are sorted by direction.
     */
    private UsbEndpoint mUsbendpoint;
    /**
     * Filled by mopen's loop with the device-to-host endpoint; if the interface has several IN
     * endpoints, the last one seen is kept.
     */
    private UsbEndpoint usbEndpointIn;
    /**
     * Any endpoint whose direction is not IN lands here, and again the last one seen wins.
     */
    private UsbEndpoint usbEndpointOut;
    /**
     * Interface claimed on mUsbConnection; kept so the next mopen can release it before closing
     * the connection.
     */
    private UsbInterface mUsbIntf;
    /**
     * Non-null once mopen has opened the device; mopen closes an existing connection first, so
     * only one connection is held at a time.
     */
    private UsbDeviceConnection mUsbConnection;
    /**
     * Label values for the fixed layouts and the token map for templates; null when the
     * two-argument constructor is used.
     */
    private BarcodeData barcodeData;

    /**
     * Constructor for printing: creates the TSCUSBActivity wrapper and keeps the label data. No
     * USB work happens here; the device is opened later by initPrinter or print.
     */
    public BarcodePrinterPlugin(Context context, UsbDevice usbDevice, BarcodeData barcodeData) {
        this.mContext = context;
        this.usbDevice = usbDevice;
        tscUsb = new TSCUSBActivity();
        this.barcodeData = barcodeData;
    }

    /**
     * Leaves tscUsb and barcodeData null, which is enough for initPrinter because mopen needs only
     * the context and the device; print needs both fields, so printing requires the three-argument
     * constructor.
     */
    public BarcodePrinterPlugin(Context context, UsbDevice usbDevice) {
        this.mContext = context;
        this.usbDevice = usbDevice;
    }

    /**
     * Returns true when pat, compiled as a regular expression, matches anywhere in text. Callers
     * pass plain letter-and-underscore tokens, so this works as a substring test: SB_EXPDAT is
     * also found inside SB_EXPDATE.
     */
    private static boolean findTokens(String text, String pat) {
        Pattern pattern = Pattern.compile(pat);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * True when the template directory has a first entry that could be read; the whole file is
     * read to decide, and the directory is created if it is missing.
     */
    public static boolean isPrnFile() {
        return readPrnFile() != null;
    }


    /**
     * In template mode the template decides: the result is true only if the file was read and
     * contains SB_EXPDAT, and a missing or unreadable file gives false. Otherwise the stored
     * preference decides.
     */
    public static boolean isShowExpDateBarcode(Context context) {
        if (SnapSharedUtils.getPRNStatus(context)) {
            String content = readPrnFile();
            return content != null && findTokens(content, "SB_EXPDAT");
        } else {
            return SnapSharedUtils.isPrintExpDateBarcode(context);
        }
    }

    /**
     * Same rule as isShowExpDateBarcode, keyed on the SB_PAKDAT token for the manufacturing date.
     */
    public static boolean isShowMfgDateBarcode(Context context) {
        if (SnapSharedUtils.getPRNStatus(context)) {
            String content = readPrnFile();
            return content != null && findTokens(content, "SB_PAKDAT");
        } else {
            return SnapSharedUtils.isPrintMfgDateBarcode(context);
        }
    }

    /**
     * Same rule again for the selling price, keyed on SB_SALPR1; the template is read from disk on
     * each call.
     */
    public static boolean isShowSpInBarcodePrint(Context context) {
        if (SnapSharedUtils.getPRNStatus(context)) {
            String content = readPrnFile();
            return content != null && findTokens(content, "SB_SALPR1");
        } else {
            return SnapSharedUtils.isPrintSPInBarcode(context);
        }
    }


    /**
     * Opens the USB connection before printing; print calls mopen again, which closes this
     * connection and opens a new one.
     */
    public void initPrinter() {
        mopen();
    }


    /**
     * Order matters: the old interface is released and its connection closed before a new one is
     * opened. Interface 0 is then claimed with force set to true, which lets Android detach any
     * kernel driver holding it. Only interface 0 is used; any other interfaces of the device are
     * ignored.
     */
    private void mopen() {
        if (mUsbConnection != null) {
            mUsbConnection.releaseInterface(mUsbIntf);
            mUsbConnection.close();
            mUsbConnection = null;
        }
        // The manager is fetched on every call and stored in the public field that openport later
        // receives.
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        mUsbIntf = usbDevice.getInterface(0);
        mUsbendpoint = mUsbIntf.getEndpoint(0);

        mUsbConnection = mUsbManager.openDevice(usbDevice);
        mUsbConnection.claimInterface(mUsbIntf, true);

        // Sorts every endpoint of interface 0 by direction; on a printer with one bulk IN and one
        // bulk OUT endpoint, each field gets one of them.
        for (int i = 0; i < mUsbIntf.getEndpointCount(); i++) {
            UsbEndpoint ep = mUsbIntf.getEndpoint(i);
            if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                usbEndpointIn = ep;
            } else {
                usbEndpointOut = ep;
            }
        }
    }

    /**
     * Returns false only when template mode is on and no template could be read, and in that case
     * the USB device is never opened. Otherwise it returns true once the commands are handed to
     * tscUsb, with no status from the printer; exceptions in the template path are caught in
     * printFromFile and also end in true.
     */
    public boolean print() {
        if (SnapSharedUtils.getPRNStatus(mContext)) {
            String content = readPrnFile();
            if (content == null) {
                return false;
            }
            printFromFile(content);
        } else { // Custom Barcode Printing
            printBarcode();
        }
        return true;
    }

    /**
     * Builds a label from scratch in three stages: page setup derived from the size string,
     * drawing of one to three identical columns, then PRINT with the copy count.
     * barcodeData.getBarcodeSize() must match a case label exactly, spaces included, for example
     * "38 * 25".
     */
    private void printBarcode() {
        // Stays null unless the FSSAI preference is on; each layout skips its FSSAI line while it
        // is null.
        String fssaiNumber = null;
        if (SnapSharedUtils.isPrintFSSAINumber(mContext))
            fssaiNumber = SnapSharedUtils.getFSSAINumber(mContext);
        // mopen must run first because openport is given the mUsbManager that mopen sets.
        mopen();
        tscUsb.openport(mUsbManager, usbDevice);

        double printerHeight;
        double printerWidth;
        // Starts at 3 mm; only the 32 * 25 case lowers it to 2.5, and the default case sets 3
        // again.
        double printerGap = 3;

        // Maps the label size to the page size sent to the printer in millimetres. These are not
        // the label's own dimensions: 32 * 25 gives 100 by 27.5, a width that covers a row of
        // three columns, while 50 * 50 gives 50 by 53 for a single label.
        switch (barcodeData.getBarcodeSize()) {
            case "32 * 25":
                printerWidth = 100;
                printerHeight = 27.5;
                printerGap = 2.5;
                break;
            case "33 * 25":
                printerWidth = 101.5;
                printerHeight = 29;
                break;
            case "34 * 22":
                printerWidth = 101.5;
                printerHeight = 25;
                break;
            case "38 * 25":
                printerWidth = 81;
                printerHeight = 28;
                break;
            case "38 * 38":
                printerWidth = 81;
                printerHeight = 41;
                break;
            case "50 * 25":
                printerWidth = 101.5;
                printerHeight = 28;
                break;
            case "50 * 38":
                printerWidth = 103;
                printerHeight = 41;
                break;
            case "50 * 50":
                printerWidth = 50;
                printerHeight = 53;
                break;
            default:
                printerWidth = 100;
                printerHeight = 25;
                printerGap = 3;
                break;
        }
        // Doubles are concatenated in Java's default form, so 34 * 22 sends SIZE "101.5" mm,
        // "25.0" mm, and the next line sends GAP 0 mm,"3.0" mm.
        tscUsb.sendcommand("SIZE " + "\"" + printerWidth + "\"" + " mm, " + "\"" +
                printerHeight + "\"" + " mm" + "\r\n");
        tscUsb.sendcommand("GAP 0 mm,\"" + printerGap + "\" mm" + "\r\n");
        // Orientation, origin, offset and shift are fixed; peel and both cutters are off and tear
        // is on, so each label stops at the tear bar.
        tscUsb.sendcommand("DIRECTION 1,0\r\n");
        tscUsb.sendcommand("REFERENCE 1,0\r\n");
        tscUsb.sendcommand("OFFSET 0\r\n");
        tscUsb.sendcommand("SHIFT 0\r\n");
        tscUsb.sendcommand("SET PEEL OFF\r\n");
        tscUsb.sendcommand("SET CUTTER OFF\r\n");
        tscUsb.sendcommand("SET PARTIAL_CUTTER OFF\r\n");
        tscUsb.sendcommand("SET TEAR ON\r\n");
        // CLS clears the printer's image buffer, so it must follow the setup and come before any
        // drawing, or content left over from an earlier label would print too.
        tscUsb.sendcommand("CLS\r\n");
        // Selects the Windows-1252 character set for the text drawn below.
        tscUsb.sendcommand("CODEPAGE 1252\r\n");

        // Short barcodes (up to 4 characters) are shifted so they stay centred in each column
        boolean shortBarcode = barcodeData.getBarcode().length() <= 4;
        // Each case draws the first column at a left x and nests the second and third columns
        // inside getBarcodeColumns() checks. A value of 1 or less therefore prints one column, and
        // a value above the case's maximum prints the maximum. Coordinates are printer dots, and
        // each column repeats the same rows at a fixed x offset.
        switch (barcodeData.getBarcodeSize()) {
            case "32 * 25": {
                // Example for a 4-character code such as 1234: the text columns are 160, 435 and
                // 675, and the barcodes move 30 dots left to 240, 500 and 760. An 8-character code
                // keeps 145, 405, 660 and 270, 530, 790.
                int barcodeTextColumn1 = shortBarcode ? 160 : 145;
                int barcodeTextColumn2 = shortBarcode ? 435 : 405;
                int barcodeTextColumn3 = shortBarcode ? 675 : 660;
                int barcodeShift = shortBarcode ? 30 : 0;
                // Store name, product name, quantity with unit, and MRP stack at y 30, 52, 77 and
                // 102. When present, the selling price is drawn to their right with a larger size
                // value, 12 against 8.
                tscUsb.printerfont(30, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                tscUsb.printerfont(30, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                tscUsb.printerfont(30, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                tscUsb.printerfont(30, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                // getSp, getMfgDate and getExpDate must be non-null because isEmpty is called on
                // them; an empty string skips that line.
                if (!barcodeData.getSp().isEmpty()) {
                    tscUsb.printerfont(150, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                }
                // Code 128 barcode with the human-readable flag at 0 and rotation 180, so the
                // barcode command prints no digits and the next printerfont call draws them
                // instead.
                tscUsb.barcode(270 - barcodeShift, 145, "128", 30, 0, 180, 1, 10, barcodeData.getBarcode());
                tscUsb.printerfont(barcodeTextColumn1, 150, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                if (!barcodeData.getMfgDate().isEmpty()) {
                    tscUsb.printerfont(30, 130, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                }
                // Expiry moves into the manufacturing date's slot when that date is empty. With
                // both dates: Mfg at 130, Exp at 160, FSSAI at 180. With only Exp: Exp at 130,
                // FSSAI at 150. With no Exp, firstExpY stays 160 and FSSAI sits at 180.
                int firstExpY = 160;
                if (!barcodeData.getExpDate().isEmpty()) {
                    firstExpY = barcodeData.getMfgDate().isEmpty() ? 130 : 160;
                    tscUsb.printerfont(30, firstExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                }
                if (fssaiNumber != null)
                    tscUsb.printerfont(30, firstExpY + 20, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                // The second column repeats the first 260 dots to the right, with Mfg at 135
                // instead of 130 and the expiry fallback at 135.
                if (barcodeData.getBarcodeColumns() >= 2) {
                    tscUsb.printerfont(290, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                    tscUsb.printerfont(290, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                    tscUsb.printerfont(290, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                    tscUsb.printerfont(290, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                    if (!barcodeData.getSp().isEmpty()) {
                        tscUsb.printerfont(410, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                    }
                    tscUsb.barcode(530 - barcodeShift, 145, "128", 30, 0, 180, 1, 10, barcodeData.getBarcode());
                    tscUsb.printerfont(barcodeTextColumn2, 150, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                    if (!barcodeData.getMfgDate().isEmpty()) {
                        tscUsb.printerfont(290, 135, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                    }
                    int secondExpY = 160;
                    if (!barcodeData.getExpDate().isEmpty()) {
                        secondExpY = barcodeData.getMfgDate().isEmpty() ? 135 : 160;
                        tscUsb.printerfont(290, secondExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                    }
                    if (fssaiNumber != null)
                        tscUsb.printerfont(290, secondExpY + 20, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                    // Third column at x 545; only the three narrowest sizes draw a third column.
                    if (barcodeData.getBarcodeColumns() >= 3) {
                        tscUsb.printerfont(545, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                        tscUsb.printerfont(545, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                        tscUsb.printerfont(545, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                        tscUsb.printerfont(545, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                        if (!barcodeData.getSp().isEmpty()) {
                            tscUsb.printerfont(655, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                        }
                        tscUsb.barcode(790 - barcodeShift, 145, "128", 30, 0, 180, 1, 10, barcodeData.getBarcode());
                        tscUsb.printerfont(barcodeTextColumn3, 150, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                        if (!barcodeData.getMfgDate().isEmpty()) {
                            tscUsb.printerfont(545, 135, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                        }
                        int thirdExpY = 160;
                        if (!barcodeData.getExpDate().isEmpty()) {
                            thirdExpY = barcodeData.getMfgDate().isEmpty() ? 135 : 160;
                            tscUsb.printerfont(545, thirdExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                        }
                        if (fssaiNumber != null)
                            tscUsb.printerfont(545, thirdExpY + 20, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                    }
                }
                break;
            }
            // Same structure as 32 * 25 moved 10 dots left, with column starts at 20, 280 and 535
            // and Mfg at 135 in every column; both dates give Mfg 135, Exp 160, FSSAI 180.
            case "33 * 25": {
                int barcodeTextColumn1 = shortBarcode ? 160 : 125;
                int barcodeTextColumn2 = shortBarcode ? 435 : 385;
                int barcodeTextColumn3 = shortBarcode ? 675 : 640;
                int barcodeShift = shortBarcode ? 30 : 0;
                tscUsb.printerfont(20, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                tscUsb.printerfont(20, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                tscUsb.printerfont(20, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                tscUsb.printerfont(20, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                if (!barcodeData.getSp().isEmpty()) {
                    tscUsb.printerfont(160, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                }
                tscUsb.barcode(250 - barcodeShift, 145, "128", 30, 0, 180, 1, 10, barcodeData.getBarcode());
                tscUsb.printerfont(barcodeTextColumn1, 150, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                if (!barcodeData.getMfgDate().isEmpty()) {
                    tscUsb.printerfont(20, 135, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                }
                int firstExpY = 160;
                if (!barcodeData.getExpDate().isEmpty()) {
                    firstExpY = barcodeData.getMfgDate().isEmpty() ? 135 : 160;
                    tscUsb.printerfont(20, firstExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                }
                if (fssaiNumber != null)
                    tscUsb.printerfont(20, firstExpY + 20, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                if (barcodeData.getBarcodeColumns() >= 2) {
                    tscUsb.printerfont(280, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                    tscUsb.printerfont(280, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                    tscUsb.printerfont(280, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                    tscUsb.printerfont(280, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                    if (!barcodeData.getSp().isEmpty()) {
                        tscUsb.printerfont(410, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                    }
                    tscUsb.barcode(510 - barcodeShift, 145, "128", 30, 0, 180, 1, 10, barcodeData.getBarcode());
                    tscUsb.printerfont(barcodeTextColumn2, 150, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                    if (!barcodeData.getMfgDate().isEmpty()) {
                        tscUsb.printerfont(280, 135, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                    }
                    int secondExpY = 160;
                    if (!barcodeData.getExpDate().isEmpty()) {
                        secondExpY = barcodeData.getMfgDate().isEmpty() ? 135 : 160;
                        tscUsb.printerfont(280, secondExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                    }
                    if (fssaiNumber != null)
                        tscUsb.printerfont(280, secondExpY + 20, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                    if (barcodeData.getBarcodeColumns() >= 3) {
                        tscUsb.printerfont(535, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                        tscUsb.printerfont(535, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                        tscUsb.printerfont(535, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                        tscUsb.printerfont(535, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                        if (!barcodeData.getSp().isEmpty()) {
                            tscUsb.printerfont(655, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                        }
                        tscUsb.barcode(770 - barcodeShift, 145, "128", 30, 0, 180, 1, 10, barcodeData.getBarcode());
                        tscUsb.printerfont(barcodeTextColumn3, 150, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                        if (!barcodeData.getMfgDate().isEmpty()) {
                            tscUsb.printerfont(535, 135, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                        }
                        int thirdExpY = 160;
                        if (!barcodeData.getExpDate().isEmpty()) {
                            thirdExpY = barcodeData.getMfgDate().isEmpty() ? 135 : 160;
                            tscUsb.printerfont(535, thirdExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                        }
                        if (fssaiNumber != null)
                            tscUsb.printerfont(535, thirdExpY + 20, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                    }
                }
                break;
            }
            // Smallest layout: size value 7 for text and 11 for the price, rows 20 dots apart
            // starting at x 0, and short codes shifted 40 dots instead of 30.
            case "34 * 22": {
                int barcodeTextColumn1 = shortBarcode ? 150 : 110;
                int barcodeTextColumn2 = shortBarcode ? 430 : 400;
                int barcodeTextColumn3 = shortBarcode ? 725 : 680;
                int barcodeShift = shortBarcode ? 40 : 0;
                tscUsb.printerfont(0, 30, "ROMAN.TTF", 0, 1, 7, barcodeData.getStoreName());
                tscUsb.printerfont(0, 50, "ROMAN.TTF", 0, 1, 7, barcodeData.getProductName());
                tscUsb.printerfont(0, 70, "ROMAN.TTF", 0, 1, 7, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                tscUsb.printerfont(0, 90, "ROMAN.TTF", 0, 1, 7, "MRP:" + barcodeData.getMrp());
                if (!barcodeData.getSp().isEmpty()) {
                    tscUsb.printerfont(135, 65, "ROMAN.TTF", 0, 1, 11, barcodeData.getSp());
                }
                tscUsb.barcode(240 - barcodeShift, 130, "128", 30, 0, 180, 1, 10, barcodeData.getBarcode());
                tscUsb.printerfont(barcodeTextColumn1, 135, "ROMAN.TTF", 0, 1, 7, barcodeData.getBarcode());
                if (!barcodeData.getMfgDate().isEmpty()) {
                    tscUsb.printerfont(0, 110, "ROMAN.TTF", 0, 1, 7, "Mfg:" + barcodeData.getMfgDate());
                }
                // The default of 135 and fallback of 110 follow the tighter rows: both dates give
                // Mfg 110, Exp 135, FSSAI 155; only Exp gives Exp 110, FSSAI 130.
                int firstExpY = 135;
                if (!barcodeData.getExpDate().isEmpty()) {
                    firstExpY = barcodeData.getMfgDate().isEmpty() ? 110 : 135;
                    tscUsb.printerfont(0, firstExpY, "ROMAN.TTF", 0, 1, 7, "Exp:" + barcodeData.getExpDate());
                }
                if (fssaiNumber != null)
                    tscUsb.printerfont(0, firstExpY + 20, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                // Second and third columns start at x 280 and 570 and repeat the first column's
                // rows exactly.
                if (barcodeData.getBarcodeColumns() >= 2) {
                    tscUsb.printerfont(280, 30, "ROMAN.TTF", 0, 1, 7, barcodeData.getStoreName());
                    tscUsb.printerfont(280, 50, "ROMAN.TTF", 0, 1, 7, barcodeData.getProductName());
                    tscUsb.printerfont(280, 70, "ROMAN.TTF", 0, 1, 7, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                    tscUsb.printerfont(280, 90, "ROMAN.TTF", 0, 1, 7, "MRP:" + barcodeData.getMrp());
                    if (!barcodeData.getSp().isEmpty()) {
                        tscUsb.printerfont(410, 65, "ROMAN.TTF", 0, 1, 11, barcodeData.getSp());
                    }
                    tscUsb.barcode(530 - barcodeShift, 130, "128", 30, 0, 180, 1, 10, barcodeData.getBarcode());
                    tscUsb.printerfont(barcodeTextColumn2, 135, "ROMAN.TTF", 0, 1, 7, barcodeData.getBarcode());
                    if (!barcodeData.getMfgDate().isEmpty()) {
                        tscUsb.printerfont(280, 110, "ROMAN.TTF", 0, 1, 7, "Mfg:" + barcodeData.getMfgDate());
                    }
                    int secondExpY = 135;
                    if (!barcodeData.getExpDate().isEmpty()) {
                        secondExpY = barcodeData.getMfgDate().isEmpty() ? 110 : 135;
                        tscUsb.printerfont(280, secondExpY, "ROMAN.TTF", 0, 1, 7, "Exp:" + barcodeData.getExpDate());
                    }
                    if (fssaiNumber != null)
                        tscUsb.printerfont(280, secondExpY + 20, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                    if (barcodeData.getBarcodeColumns() >= 3) {
                        tscUsb.printerfont(570, 30, "ROMAN.TTF", 0, 1, 7, barcodeData.getStoreName());
                        tscUsb.printerfont(570, 50, "ROMAN.TTF", 0, 1, 7, barcodeData.getProductName());
                        tscUsb.printerfont(570, 70, "ROMAN.TTF", 0, 1, 7, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                        tscUsb.printerfont(570, 90, "ROMAN.TTF", 0, 1, 7, "MRP:" + barcodeData.getMrp());
                        if (!barcodeData.getSp().isEmpty()) {
                            tscUsb.printerfont(700, 65, "ROMAN.TTF", 0, 1, 11, barcodeData.getSp());
                        }
                        tscUsb.barcode(810 - barcodeShift, 130, "128", 30, 0, 180, 1, 10, barcodeData.getBarcode());
                        tscUsb.printerfont(barcodeTextColumn3, 135, "ROMAN.TTF", 0, 1, 7, barcodeData.getBarcode());
                        if (!barcodeData.getMfgDate().isEmpty()) {
                            tscUsb.printerfont(570, 110, "ROMAN.TTF", 0, 1, 7, "Mfg:" + barcodeData.getMfgDate());
                        }
                        int thirdExpY = 135;
                        if (!barcodeData.getExpDate().isEmpty()) {
                            thirdExpY = barcodeData.getMfgDate().isEmpty() ? 110 : 135;
                            tscUsb.printerfont(570, thirdExpY, "ROMAN.TTF", 0, 1, 7, "Exp:" + barcodeData.getExpDate());
                        }
                        if (fssaiNumber != null)
                            tscUsb.printerfont(570, thirdExpY + 20, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                    }
                }
                break;
            }
            // Two-column layout with a taller barcode (height value 50 instead of 30) and columns
            // 350 dots apart at x 20 and 370.
            case "38 * 25": {
                int barcodeTextColumn1 = shortBarcode ? 180 : 150;
                int barcodeTextColumn2 = shortBarcode ? 550 : 500;
                int barcodeShift = shortBarcode ? 30 : 0;
                tscUsb.printerfont(20, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                tscUsb.printerfont(20, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                tscUsb.printerfont(20, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                tscUsb.printerfont(20, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                if (!barcodeData.getSp().isEmpty()) {
                    tscUsb.printerfont(220, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                }
                tscUsb.barcode(300 - barcodeShift, 160, "128", 50, 0, 180, 1, 10, barcodeData.getBarcode());
                tscUsb.printerfont(barcodeTextColumn1, 165, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                if (!barcodeData.getMfgDate().isEmpty()) {
                    tscUsb.printerfont(20, 130, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                }
                int firstExpY = 160;
                if (!barcodeData.getExpDate().isEmpty()) {
                    firstExpY = barcodeData.getMfgDate().isEmpty() ? 130 : 160;
                    tscUsb.printerfont(20, firstExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                }
                // The FSSAI text uses size value 6 here, smaller than the 7 used by the
                // three-column sizes.
                if (fssaiNumber != null)
                    tscUsb.printerfont(20, firstExpY + 20, "ROMAN.TTF", 0, 1, 6, "FSSAI No:" + fssaiNumber);
                if (barcodeData.getBarcodeColumns() >= 2) {
                    tscUsb.printerfont(370, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                    tscUsb.printerfont(370, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                    tscUsb.printerfont(370, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                    tscUsb.printerfont(370, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                    if (!barcodeData.getSp().isEmpty()) {
                        tscUsb.printerfont(580, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                    }
                    tscUsb.barcode(650 - barcodeShift, 160, "128", 50, 0, 180, 1, 10, barcodeData.getBarcode());
                    tscUsb.printerfont(barcodeTextColumn2, 165, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                    if (!barcodeData.getMfgDate().isEmpty()) {
                        tscUsb.printerfont(370, 130, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                    }
                    int secondExpY = 160;
                    if (!barcodeData.getExpDate().isEmpty()) {
                        secondExpY = barcodeData.getMfgDate().isEmpty() ? 130 : 160;
                        tscUsb.printerfont(370, secondExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                    }
                    if (fssaiNumber != null)
                        tscUsb.printerfont(370, secondExpY + 20, "ROMAN.TTF", 0, 1, 6, "FSSAI No:" + fssaiNumber);
                }
                break;
            }
            // The first column places the barcode lower, at y 180, and the dates below it at 200
            // and 230, with FSSAI 30 dots under Exp.
            case "38 * 38": {
                int barcodeTextColumn1 = shortBarcode ? 180 : 150;
                int barcodeTextColumn2 = shortBarcode ? 550 : 500;
                int barcodeShift = shortBarcode ? 30 : 0;
                tscUsb.printerfont(20, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                tscUsb.printerfont(20, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                tscUsb.printerfont(20, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                tscUsb.printerfont(20, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                if (!barcodeData.getSp().isEmpty()) {
                    tscUsb.printerfont(220, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                }
                tscUsb.barcode(250 - barcodeShift, 180, "128", 50, 0, 180, 1, 10, barcodeData.getBarcode());
                tscUsb.printerfont(barcodeTextColumn1, 185, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                if (!barcodeData.getMfgDate().isEmpty()) {
                    tscUsb.printerfont(20, 200, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                }
                // Both dates give Mfg 200, Exp 230, FSSAI 260; only Exp gives Exp 200, FSSAI 230;
                // with no Exp the value stays 230 and FSSAI sits at 260.
                int firstExpY = 230;
                if (!barcodeData.getExpDate().isEmpty()) {
                    if (barcodeData.getMfgDate().isEmpty()) {
                        firstExpY = 200;
                    }
                    tscUsb.printerfont(20, firstExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                }
                if (fssaiNumber != null)
                    tscUsb.printerfont(20, firstExpY + 30, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                // This second column matches the 38 * 25 second column position for position,
                // except that FSSAI is 30 dots below Exp instead of 20 and uses size value 7.
                if (barcodeData.getBarcodeColumns() >= 2) {
                    tscUsb.printerfont(370, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                    tscUsb.printerfont(370, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                    tscUsb.printerfont(370, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                    tscUsb.printerfont(370, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                    if (!barcodeData.getSp().isEmpty()) {
                        tscUsb.printerfont(580, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                    }
                    tscUsb.barcode(650 - barcodeShift, 160, "128", 50, 0, 180, 1, 10, barcodeData.getBarcode());
                    tscUsb.printerfont(barcodeTextColumn2, 165, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                    if (!barcodeData.getMfgDate().isEmpty()) {
                        tscUsb.printerfont(370, 130, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                    }
                    int secondExpY = 160;
                    if (!barcodeData.getExpDate().isEmpty()) {
                        secondExpY = barcodeData.getMfgDate().isEmpty() ? 130 : 160;
                        tscUsb.printerfont(370, secondExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                    }
                    if (fssaiNumber != null)
                        tscUsb.printerfont(370, secondExpY + 30, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                }
                break;
            }
            // Wide layout that puts quantity and SP at x 270 beside product name and MRP, and Mfg
            // and Exp side by side at y 165, so no expiry fallback is needed. Short codes are
            // widened rather than shifted: narrow bar width 4 instead of 2.
            case "50 * 25": {
                int narrowBarWidth = shortBarcode ? 4 : 2;
                tscUsb.printerfont(20, 25, "ROMAN.TTF", 0, 1, 7, barcodeData.getStoreName());
                tscUsb.printerfont(20, 45, "ROMAN.TTF", 0, 1, 7, barcodeData.getProductName());
                tscUsb.printerfont(270, 45, "ROMAN.TTF", 0, 1, 7, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                tscUsb.printerfont(20, 65, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                if (!barcodeData.getSp().isEmpty()) {
                    tscUsb.printerfont(270, 65, "ROMAN.TTF", 0, 1, 8, "SP:" + barcodeData.getSp());
                }
                tscUsb.barcode(300, 140, "128", 50, 0, 180, narrowBarWidth, 10, barcodeData.getBarcode());
                tscUsb.printerfont(130, 145, "ROMAN.TTF", 0, 1, 7, barcodeData.getBarcode());
                if (!barcodeData.getMfgDate().isEmpty()) {
                    tscUsb.printerfont(20, 165, "ROMAN.TTF", 0, 1, 7, "Mfg:" + barcodeData.getMfgDate());
                }
                if (!barcodeData.getExpDate().isEmpty()) {
                    tscUsb.printerfont(210, 165, "ROMAN.TTF", 0, 1, 7, "Exp:" + barcodeData.getExpDate());
                }
                if (fssaiNumber != null)
                    tscUsb.printerfont(20, 185, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                // Second column offset by 415 dots; in this layout and in 50 * 50 the selling
                // price is prefixed with "SP:".
                if (barcodeData.getBarcodeColumns() >= 2) {
                    tscUsb.printerfont(435, 25, "ROMAN.TTF", 0, 1, 7, barcodeData.getStoreName());
                    tscUsb.printerfont(435, 45, "ROMAN.TTF", 0, 1, 7, barcodeData.getProductName());
                    tscUsb.printerfont(675, 45, "ROMAN.TTF", 0, 1, 7, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                    tscUsb.printerfont(435, 65, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                    if (!barcodeData.getSp().isEmpty()) {
                        tscUsb.printerfont(675, 65, "ROMAN.TTF", 0, 1, 8, "SP:" + barcodeData.getSp());
                    }
                    tscUsb.barcode(710, 140, "128", 50, 0, 180, narrowBarWidth, 10, barcodeData.getBarcode());
                    tscUsb.printerfont(575, 145, "ROMAN.TTF", 0, 1, 7, barcodeData.getBarcode());
                    if (!barcodeData.getMfgDate().isEmpty()) {
                        tscUsb.printerfont(435, 165, "ROMAN.TTF", 0, 1, 7, "Mfg:" + barcodeData.getMfgDate());
                    }
                    if (!barcodeData.getExpDate().isEmpty()) {
                        tscUsb.printerfont(615, 165, "ROMAN.TTF", 0, 1, 7, "Exp:" + barcodeData.getExpDate());
                    }
                    if (fssaiNumber != null)
                        tscUsb.printerfont(435, 185, "ROMAN.TTF", 0, 1, 7, "FSSAI No:" + fssaiNumber);
                }
                break;
            }
            // Two columns 430 dots apart, with the SP at size value 14 in the first column and 12
            // in the second; only the second column's barcode text position depends on the code
            // length.
            case "50 * 38": {
                int barcodeTextColumn2 = shortBarcode ? 600 : 700;
                int barcodeShift = shortBarcode ? 30 : 0;
                tscUsb.printerfont(20, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                tscUsb.printerfont(20, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                tscUsb.printerfont(20, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                tscUsb.printerfont(20, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                if (!barcodeData.getSp().isEmpty()) {
                    tscUsb.printerfont(250, 80, "ROMAN.TTF", 0, 1, 14, barcodeData.getSp());
                }
                tscUsb.barcode(330 - barcodeShift, 180, "128", 50, 0, 180, 2, 10, barcodeData.getBarcode());
                tscUsb.printerfont(200, 185, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                if (!barcodeData.getMfgDate().isEmpty()) {
                    tscUsb.printerfont(20, 210, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                }
                // Both dates give Mfg 210, Exp 240, FSSAI 270; only Exp gives Exp 210, FSSAI 240;
                // with no Exp the value stays 240 and FSSAI is at 270.
                int firstExpY = 240;
                if (!barcodeData.getExpDate().isEmpty()) {
                    if (barcodeData.getMfgDate().isEmpty()) {
                        firstExpY = 210;
                    }
                    tscUsb.printerfont(20, firstExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                }
                if (fssaiNumber != null)
                    tscUsb.printerfont(20, firstExpY + 30, "ROMAN.TTF", 0, 1, 8, "FSSAI No:" + fssaiNumber);
                // The second column starts at x 450 with its barcode at y 160, higher than the
                // first column's 180, so its date rows sit higher too.
                if (barcodeData.getBarcodeColumns() >= 2) {
                    tscUsb.printerfont(450, 30, "ROMAN.TTF", 0, 1, 8, barcodeData.getStoreName());
                    tscUsb.printerfont(450, 52, "ROMAN.TTF", 0, 1, 8, barcodeData.getProductName());
                    tscUsb.printerfont(450, 77, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                    tscUsb.printerfont(450, 102, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                    if (!barcodeData.getSp().isEmpty()) {
                        tscUsb.printerfont(750, 80, "ROMAN.TTF", 0, 1, 12, barcodeData.getSp());
                    }
                    tscUsb.barcode(800 - barcodeShift, 160, "128", 50, 0, 180, 2, 10, barcodeData.getBarcode());
                    tscUsb.printerfont(barcodeTextColumn2, 165, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                    if (!barcodeData.getMfgDate().isEmpty()) {
                        tscUsb.printerfont(450, 130, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                    }
                    // The second column uses 170 and 140 instead of the first column's 240 and
                    // 210: both dates give Mfg 130, Exp 170, FSSAI 200.
                    int secondExpY = 170;
                    if (!barcodeData.getExpDate().isEmpty()) {
                        if (barcodeData.getMfgDate().isEmpty()) {
                            secondExpY = 140;
                        }
                        tscUsb.printerfont(450, secondExpY, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                    }
                    if (fssaiNumber != null)
                        tscUsb.printerfont(450, secondExpY + 30, "ROMAN.TTF", 0, 1, 8, "FSSAI No:" + fssaiNumber);
                }
                break;
            }
            // Single square label: larger name text (size value 10), rows 35 to 40 dots apart, and
            // Mfg, Exp and FSSAI each on a fixed row at 275, 315 and 355, whether or not the lines
            // above were printed.
            case "50 * 50": {
                int narrowBarWidth = shortBarcode ? 4 : 2;
                tscUsb.printerfont(20, 35, "ROMAN.TTF", 0, 1, 10, barcodeData.getStoreName());
                tscUsb.printerfont(20, 70, "ROMAN.TTF", 0, 1, 10, barcodeData.getProductName());
                tscUsb.printerfont(20, 110, "ROMAN.TTF", 0, 1, 8, "Qty:" + barcodeData.getQty() + " " + barcodeData.getUom());
                tscUsb.printerfont(20, 150, "ROMAN.TTF", 0, 1, 8, "MRP:" + barcodeData.getMrp());
                if (!barcodeData.getSp().isEmpty()) {
                    tscUsb.printerfont(250, 150, "ROMAN.TTF", 0, 1, 12, "SP:" + barcodeData.getSp());
                }
                tscUsb.barcode(300, 240, "128", 50, 0, 180, narrowBarWidth, 10, barcodeData.getBarcode());
                tscUsb.printerfont(130, 245, "ROMAN.TTF", 0, 1, 8, barcodeData.getBarcode());
                if (!barcodeData.getMfgDate().isEmpty()) {
                    tscUsb.printerfont(20, 275, "ROMAN.TTF", 0, 1, 8, "Mfg:" + barcodeData.getMfgDate());
                }
                if (!barcodeData.getExpDate().isEmpty()) {
                    tscUsb.printerfont(20, 315, "ROMAN.TTF", 0, 1, 8, "Exp:" + barcodeData.getExpDate());
                }
                if (fssaiNumber != null)
                    tscUsb.printerfont(20, 355, "ROMAN.TTF", 0, 1, 8, "FSSAI No:" + fssaiNumber);
                break;
            }
            // An unrecognised size draws nothing, yet the setup above used the default 100 by 25
            // page and the PRINT below is still sent.
            default:
                break;
        }

        // PRINT n prints n copies of the buffered label; the copy count is concatenated as
        // returned, so 2 sends PRINT 2.
        tscUsb.sendcommand("PRINT " + barcodeData.getNoOfCopies() + "\r\n");
    }

/**
 * Sends the template as one command block after replacing SB_ tokens with values from
 * barcodeData's replacement map. getBytes uses the platform default charset, which is UTF-8 on
 * Android. Any exception from substitution or sending is printed and swallowed, so print still
 * reports true.
 */
private void printFromFile(String content) {
    // Same order as printBarcode: reopen USB first so that openport gets the fresh mUsbManager.
    mopen();
    tscUsb.openport(mUsbManager, usbDevice);

    try {
        content = replaceTokens(content, barcodeData.getReplacements());
        byte[] command = content.getBytes();
        tscUsb.sendcommand(command);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Loads the template from the first entry that listFiles returns in PRNFILE_EXTPATH. No sorting or
 * name filter is applied, so with several files the choice follows the file system listing.
 * Returns null when the directory is empty or cannot be listed, or when reading fails, for example
 * when that entry is a directory, which FileInputStream cannot open; failures are logged under
 * TAG.
 */
private static String readPrnFile() {
    File file = null;
    File dir = new File(SnapToolkitConstants.PRNFILE_EXTPATH);
    // Creating the directory here means a first call leaves an empty folder ready for a template,
    // and the method then returns null.
    if (!dir.exists()) {
        dir.mkdirs();
    }
    if (dir.listFiles() != null) {
        if (dir.listFiles().length > 0) {
            file = dir.listFiles()[0];
        }
    }
    String result = null;
    try {
        if (file != null)
            if (file.exists()) {
                result = SnapCommonUtils.convertStreamToPrinterString(new FileInputStream(file));
            }
    } catch (Exception e) {
        Log.e(TAG, "readFile", e);
    }
    return result;
}

/**
 * Replaces each SB_ token with its mapped value. The pattern takes SB_ plus every following
 * letter, digit and underscore, so SB_MRP_1 is one token rather than SB_MRP followed by text.
 * Tokens missing from the map stay as written, because no appendReplacement call is made for them
 * and the next appendReplacement or appendTail copies their text. Example: "TEXT SB_MRP SB_X" with
 * {SB_MRP=99} becomes "TEXT 99 SB_X".
 */
private static String replaceTokens(String text, SimpleArrayMap<String, String> replacements) {
    Pattern pattern = Pattern.compile("(SB_)\\w+");
    Matcher matcher = pattern.matcher(text);
    StringBuffer buffer = new StringBuffer();

    while (matcher.find()) {
        String replacement = replacements.get(matcher.group());
        if (replacement != null) {
            // appendReplacement copies the text before the match; the value itself is appended as-is
            matcher.appendReplacement(buffer, "");
            buffer.append(replacement);
        }
    }

    // The buffer may not contain all text at this point
    // Append all text from the end of the last match to the end of the template
    matcher.appendTail(buffer);

    return buffer.toString();
}

}
