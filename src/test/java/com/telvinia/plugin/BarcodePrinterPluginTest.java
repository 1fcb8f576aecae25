/*
 * Robolectric tests attach a simulated USB printer-class device before each test and read back, as
 * UTF-8 text, the bytes that TSCUSBActivity.SENT collected. Two tests call BarcodePrinterPlugin
 * directly with a BarcodeData of a given label size and column count and check the layout
 * commands. The other two start the billing screen, choose the printer and its settings, save a
 * product on the inventory screen and press that row's print button. SENT is a static buffer
 * shared across tests, so it is reset in setup and again before a second print within one test.
 */
package com.telvinia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tscdll.TSCUSBActivity;
import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.services.MultiPosTest;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domainsV2.BarcodeData;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Product labels reach the USB label printer: the built-in layout of the chosen size, or the
 * shop's PRN template filled with the product.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodePrinterPluginTest {

    private Context context;
    private UsbDevice printer;

    @Before
    public void attachLabelPrinter() {
        context = RuntimeEnvironment.getApplication();
        // One interface of the USB printer class, with a bulk IN endpoint (0x81, direction bit
        // set) and a bulk OUT endpoint (0x01), each with 64-byte packets.
        UsbInterface printerInterface = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_PRINTER, 0, 0);
        printerInterface.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        // The device object is created through Robolectric's Shadow, and its private name and
        // interface fields are then set by reflection.
        printer = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(printer, "mName", "/dev/bus/usb/001/003");
        ReflectionHelpers.setField(printer, "mInterfaces", new UsbInterface[]{printerInterface});
        // The device is registered with the shadow UsbManager with permission already granted
        // (true), so the plugin can use it without a permission prompt.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
        // SENT is static and outlives each test, so it is emptied before anything prints.
        TSCUSBActivity.SENT.reset();
    }

    /**
     * Shared product for the direct tests: a 38 * 25 label in 2 columns, with MRP 120.00 and code
     * 1234.
     */
    private BarcodeData rice() {
        return new BarcodeData("Basmati Rice 1kg", "Rice", "1", "KG", "120.00", "110.00", "1234", "2", 6, "Corner Store",
                "9876500001", "MG Road", "01/12/2026", "", null, "38 * 25", 2, context);
    }

    /**
     * Decodes everything sent since the last reset as one string, so a test sees the commands of
     * all of its prints together.
     */
    private static String sent() {
        return new String(TSCUSBActivity.SENT.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void productLabelsPrintInTwoColumns() {
        assertTrue(new BarcodePrinterPlugin(context, printer, rice()).print());

        String sent = sent();
        // The media size comes first, in millimetres, and each command line ends in CR LF.
        assertTrue(sent, sent.startsWith("SIZE \"81.0\" mm, \"28.0\" mm\r\n"));
        // The same name is printed at x = 20 and at x = 370, once for each of the two columns.
        assertTrue(sent, sent.contains("TEXT 20,52,\"ROMAN.TTF\",0,1,8,\"Basmati Rice 1kg\""));
        assertTrue(sent, sent.contains("TEXT 370,52,\"ROMAN.TTF\",0,1,8,\"Basmati Rice 1kg\""));
        assertTrue(sent, sent.contains("TEXT 20,102,\"ROMAN.TTF\",0,1,8,\"MRP:120.00\""));
        // The barcode is padded to the shortest length the scanner reads.
        assertTrue(sent, sent.contains("BARCODE 300,160,\"128\",50,0,180,1,10,\"001234\""));
        // No expiry date: no expiry line.
        assertFalse(sent, sent.contains("Exp:"));
        // The job ends with one PRINT command as its last line.
        assertTrue(sent, sent.endsWith("PRINT 2\r\n"));
    }

    @Test
    public void threeColumn32By25LabelsFitTheMediaRow() {
        // Differs from rice() in size 32 * 25, 3 columns and two of its string fields.
        BarcodeData rice = new BarcodeData("Basmati Rice 1kg", "Rice", "1", "KG", "120.00", "110.00", "1234", "1", 6,
                "Corner Store", "9876500001", "MG Road", "", "", null, "32 * 25", 3, context);
        assertTrue(new BarcodePrinterPlugin(context, printer, rice).print());

        String sent = sent();
        // The media row spans all three labels, so the third column (x = 545 dots) is printed.
        assertTrue(sent, sent.startsWith("SIZE \"100.0\" mm, \"27.5\" mm\r\n"));
        assertTrue(sent, sent.contains("TEXT 545,52,\"ROMAN.TTF\",0,1,8,\"Basmati Rice 1kg\""));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void aProductsLabelPrintsFromItsInventoryRow() throws Exception {
        // Launcher.start() returns the running billing activity, and the helpers below drive it
        // through its real views.
        BillingActivity billing = Launcher.start();
        // Settings > Barcode printer: the 50 * 50 label (the size list's fifth), and the attached printer connected.
        View printerSettings = printerSettings(billing);
        ((Spinner) printerSettings.findViewById(R.id.barcode_size)).setSelection(4);
        // Connect is pressed after the size is chosen, with the device from setup already
        // attached.
        printerSettings.findViewById(R.id.connect_barcode_printer).performClick();
        View print = riceRow(billing).findViewById(R.id.print_barcode_button);
        print.performClick();
        TelviniaDB.closeAllDbs();

        String sent = sent();
        // The 50 * 50 layout differs from the 38 * 25 one: font 10 instead of 8, rows at y = 70
        // and 150, and a 2 in place of 1 in the barcode command.
        assertTrue(sent, sent.contains("TEXT 20,70,\"ROMAN.TTF\",0,1,10,\"Basmati Rice 1kg\""));
        // The price entered as 120 prints as 120.0, while the direct tests' string 120.00 prints
        // as given.
        assertTrue(sent, sent.contains("TEXT 20,150,\"ROMAN.TTF\",0,1,8,\"MRP:120.0\""));
        // The 13-digit inventory code is printed without padding.
        assertTrue(sent, sent.contains("BARCODE 300,240,\"128\",50,0,180,2,10,\"8901000000011\""));
        assertTrue(sent, sent.endsWith("PRINT 1\r\n"));
    }

    /**
     * With the shop's PRN template in its folder, the barcode printer settings offer it; switched
     * on, a label is the template filled with the product, and without the template none prints.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void prnTemplateIsFilledAndAMissingTemplateIsRefused() throws Exception {
        // Earlier files are removed first, so the settings find only this template.
        File folder = new File(SnapToolkitConstants.PRNFILE_EXTPATH);
        folder.mkdirs();
        for (File old : folder.listFiles()) {
            old.delete();
        }
        File template = new File(folder, "label.prn");
        // SB_ITMNAM and SB_SALPR1 are filled with the name and 120.0, SB_NOFCOP with 1, and
        // SB_UNKNWN has no value.
        Files.write(template.toPath(),
                "TEXT 10,10,\"3\",0,1,1,\"SB_ITMNAM SB_SALPR1 SB_UNKNWN\"\r\nPRINT SB_NOFCOP\r\n".getBytes(StandardCharsets.UTF_8));
        BillingActivity billing = Launcher.start();
        View printerSettings = printerSettings(billing);
        printerSettings.findViewById(R.id.connect_barcode_printer).performClick();
        // The switch must be visible before it can be clicked to turn the template on.
        assertTrue(printerSettings.findViewById(R.id.prn_switch).isShown());
        printerSettings.findViewById(R.id.prn_switch).performClick();
        // Runs work that the switch posted to the main looper during one second of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Launcher.save(billing.getWindow().getDecorView(), "barcode-printer-prn");
        View print = riceRow(billing).findViewById(R.id.print_barcode_button);
        // The template's CR LF line endings come out as LF alone in what is sent.
        print.performClick();
        // Tokens without a value stay as they are.
        assertEquals("TEXT 10,10,\"3\",0,1,1,\"Basmati Rice 1kg 120.0 SB_UNKNWN\"\n" + "PRINT 1\n", sent());

        // With the template deleted and SENT cleared, a second press of the same button is the
        // case with no template.
        template.delete();
        TSCUSBActivity.SENT.reset();
        print.performClick();
        TelviniaDB.closeAllDbs();
        // Nothing at all is sent, not even the built-in layout.
        assertEquals(0, TSCUSBActivity.SENT.size());
    }

    /** Settings > Barcode printer, the TSC printer picked. */
    private static View printerSettings(BillingActivity billing) {
        // Row 4 of the settings list opens this screen; the looper is idled so the spinner choice
        // takes effect before the view is returned.
        View screen = MultiPosTest.settingsRow(billing, 4);
        ((Spinner) screen.findViewById(R.id.barcode_printer_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Rice, saved on the inventory screen at an MRP of 120: its row. */
    private static View riceRow(BillingActivity billing) {
        // Opens the inventory screen from its menu item and lets the fragment attach before its
        // view is read.
        shadowOf(billing).clickMenuItem(R.id.inventory_update);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = billing.getFragmentManager().findFragmentById(R.id.content_framelayout).getView();
        ((TextView) screen.findViewById(R.id.add_edit_barcode)).setText("8901000000011");
        ((TextView) screen.findViewById(R.id.add_edit_name)).setText("Basmati Rice 1kg");
        ((TextView) screen.findViewById(R.id.add_edit_mrp)).setText("120");
        // Saves the product with barcode 8901000000011, name and MRP 120, which then appears in
        // the list below.
        screen.findViewById(R.id.add_edit_save).performClick();
        RecyclerView list = screen.findViewById(R.id.add_edit_list);
        // A RecyclerView creates no rows until it is measured and laid out, so it is given a 1280
        // by 600 frame; otherwise position 0 would have no view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1280, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The saved product is the first row, and the tests press its print button.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
