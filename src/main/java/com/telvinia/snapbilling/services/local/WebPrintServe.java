/*
 * Receives print jobs over the local server. When the third argument equals "itc" ignoring case,
 * the second argument is parsed as JSON, formatted for the printer plugin from PrinterService and
 * printed on a new thread. Unlike the other handlers it does not check the HTTP method. It always
 * answers with the received data encoded as a JSON string.
 */
package com.telvinia.snapbilling.services.local;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.PrinterFormatter;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPrintServe extends MultiPos.ServerSyncService {
    private static final String TAG = "[WebPrintServe]";
    private static final String URI = "/v2/api/print";
    private Context mContext;

    public WebPrintServe(final Context context) {
        mContext = context;
    }

    @Override
    public String processData(final NanoHTTPD.Method method, final String data, final String uri) {
        Gson gson = ToolkitV2.getGsonParser();
        // Any other value skips printing but still returns the echoed data.
        if (uri.equalsIgnoreCase("itc")) {
            Log.d(TAG, "data: " + data);
            try {
                JSONObject json = new JSONObject(data);
                // With no printer connected, nothing is printed and the reply is the same as after
                // printing.
                if(PrinterService.isConnected()) {
                    // The printer type is compared with entries 2 and 3 of the weighing_machine
                    // array to set the two flags passed to printAll.
                    String weighingMachine = SnapSharedUtils.getPrinterType(mContext);
                    final boolean isSinghpoorua = weighingMachine.equals(mContext.getResources().getStringArray(
                            R.array.weighing_machine)[2]);
                    final boolean isCitizen = weighingMachine.equals(mContext.getResources().getStringArray(
                            R.array.weighing_machine)[3]);
                    final PrinterPlugin.BTPrinterPlugin printerPlugin = PrinterService.getPrinterPlugin();
                    final PrinterFormatter printerFormatter = new PrinterFormatter(mContext, json,
                            printerPlugin.getMaxLength());
                    // Printing runs on its own thread, so the request returns without waiting for
                    // the printer.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            printerPlugin.printAll(printerFormatter, isSinghpoorua, false, isCitizen, null);
                        }
                    }).start();
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the request still gets the echo reply.
                e.printStackTrace();
            }
        }
        // toJson on a String yields a quoted, escaped JSON string, so abc comes back as "abc" with
        // the quotes.
        return gson.toJson(data);
    }

    @Override
    public String getListenUri() {
        return getUri();
    }

    public static String getUri() {
        return URI;
    }
}
