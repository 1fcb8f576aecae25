/*
 * Builds a paged PDF invoice from a shopping cart in the background and reports completion through
 * an InvoiceGenerateListener. createAndSavePDF gathers the bill text into an InvoiceData, clones
 * the cart, picks the file name and the Invoices folder on external storage, then starts
 * AddInvoicePageAsyncTask. That task splits the cart items into pages sized by SDK-dependent row
 * limits. It hands each slice to a BillPdfAbstractViewRenderer, with flags saying whether the GST
 * table and the amount summary fit, then renders the document and calls the listener. These steps
 * share the paging fields, which are never reset, so one instance serves one invoice.
 */
package com.telvinia.snapbilling.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.hendrix.pdfmyxml.PdfDocument;
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;
import com.telvinia.snapbilling.interfaces.InvoiceGenerateListener;
import com.telvinia.snapbilling.models.InvoiceData;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PdfInvoice {

    /**
     * Cart handed to the listener once the PDF is written. Because it is static, a later
     * createAndSavePDF call on any instance replaces it, and if cloning throws it keeps its
     * previous value.
     */
    private static ShoppingCart spCart;

    private PdfDocument pdfDocument;
    private File dir;
    private boolean isReceiveCart;
    /**
     * Index of the first cart item on the page being built; page 1 starts at 0.
     */
    private int offset = 0;
    private int pageNo = 1;
    /**
     * Exclusive end index of the current page's items; it grows by maxLimit on each later page.
     */
    private int limit = 0;
    /**
     * Rows that fit on the first page, set by updatePdfItemLimits.
     */
    private int minLimit = 0;
    /**
     * Rows that fit on each page after the first.
     */
    private int maxLimit = 0;
    private String fileName;
    /**
     * isPrintGst asks the renderer to draw the GST table on the current page. isPrintAmount asks
     * for the amount summary and also ends the page loop. isGstPrinted records that an earlier
     * page already showed the GST table.
     */
    private boolean isPrintGst = false;
    private boolean isPrintAmount = false;
    private boolean isGstPrinted = false;
    private boolean isFromBillHistory;
    private InvoiceGenerateListener invoiceGenerateListener;
    private InvoiceData invoiceData;

    /**
     * Stores the options the page task reads and starts it, then returns at once. The listener is
     * called later, on the main thread, when the PDF is done; isFromBillHistory true selects the
     * no-argument callback.
     */
    public void createAndSavePDF(TelviniaDB telviniaDB, ShoppingCart cart, String customerName, String customerPhone,
            String customerAddress, String customerGstinNull, String customerGstinNoEmpty, int flag,
            boolean isReceiveCart, Context activity, long invoiceDate,
                                 InvoiceGenerateListener invoiceGenerateListener, boolean isFromBillHistory){

        this.isReceiveCart = isReceiveCart;
        this.invoiceGenerateListener = invoiceGenerateListener;
        this.isFromBillHistory = isFromBillHistory;

        invoiceData = new InvoiceData(telviniaDB, cart, customerName, customerPhone, customerAddress,
                customerGstinNull, customerGstinNoEmpty, flag,
                isReceiveCart, activity, invoiceDate);

        try {
            // If clone throws, the error is only printed and the task still runs with the original
            // cart.
            spCart = (ShoppingCart) cart.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A store id of 12 and an invoice id of 345 give the name 12_345. Receive carts use the
        // cart's own invoice id, others the one computed in InvoiceData.
        fileName = PreferenceCache.storeId + "_" + (isReceiveCart ? cart.getInvoiceId() : invoiceData.invoiceId);
        String Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Invoices";

        dir = new File(Path);
        // mkdirs also creates any missing parent folders.
        if (!dir.exists())
            dir.mkdirs();

        // Must exist before the task is built, because the task's constructor configures it.
        pdfDocument = new PdfDocument(activity);

        try {
            new AddInvoicePageAsyncTask(activity, cart).execute();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * minLimit is the page-1 row capacity and maxLimit the capacity of each later page. limit
     * starts equal to minLimit, so the first slice is items 0 up to minLimit. SDK 24 to 28 get 20
     * and 30 rows, every other SDK 30 and 40.
     */
    private void updatePdfItemLimits() {
        if(Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25 || Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                || Build.VERSION.SDK_INT == 28) {
            limit = 20;
            maxLimit = 30;
            minLimit = 20;
        } else{
            limit = 30;
            maxLimit = 40;
            minLimit = 30;
        }
    }

    /**
     * Shows a progress dialog before and after on the main thread and builds all pages in
     * doInBackground, reading and updating the outer instance's paging fields.
     */
    public class AddInvoicePageAsyncTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public Context context;
        public ShoppingCart cart;

        public AddInvoicePageAsyncTask(Context context, ShoppingCart cart) {
            this.context = context;
            this.cart = cart;
            progressDialog = new ProgressDialog(context);

            // 1500 by 2115 keeps roughly the 1 : 1.41 A4 proportion used with the portrait mode
            // set below.
            pdfDocument.setRenderWidth(1500);
            pdfDocument.setRenderHeight(2115);

            pdfDocument.setOrientation(PdfDocument.A4_MODE.PORTRAIT);
            pdfDocument.setSaveDirectory(dir);
            pdfDocument.setFileName(fileName);
            pdfDocument.setProgressMessage(com.telvinia.snapbillingv2.R.string.generating_invoice);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Limits must be set before doInBackground runs. Left at 0, no count could fall below
            // minLimit or maxLimit, and the loop would never end.
            updatePdfItemLimits();
            if (progressDialog != null) {
                progressDialog.setMessage(context.getString(com.telvinia.snapbillingv2.R.string.generating_invoice_data));
                progressDialog.setTitle(context.getString(com.telvinia.snapbillingv2.R.string.please_wait));
                // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // Adds one page per pass until a page has room for the amount summary. With limits
            // 30/40, 50 items, 3 GST rows and 5 amount rows, page 1 takes items 0 to 29; 53 and 58
            // are not below 30, so nothing extra prints. Page 2 sets offset 30 and limit 70 and
            // takes items 30 to 49; 20+5+3=28 and 20+3=23 are below 40, so both print and the loop
            // stops.
            while (!isPrintAmount) {
                List<Models.BillItem> itemsList = getItemsList(cart, offset, limit);
                int itemsCount = cart.getCartItemsSortOrder().size();
                int totalAmountViewCount = getAmountViewCount(invoiceData);
                int taxInvoiceListCount = invoiceData.gstTaxInvoiceList.size();
                // The first page uses the smaller minLimit and tests the whole cart's item count,
                // not just its slice.
                if (pageNo == 1) {
                    isPrintGst = (itemsCount + taxInvoiceListCount) < minLimit;
                    isPrintAmount = (itemsCount + totalAmountViewCount + taxInvoiceListCount) < minLimit;
                } else {
                    // The next slice starts where the previous end index was, and the end moves
                    // forward by one later-page capacity.
                    offset = limit;
                    limit += maxLimit;

                    // Once the GST table is on an earlier page, this page carries no items and
                    // only the amount summary is checked for room.
                    if (!isGstPrinted) {
                        List<Models.BillItem> secondList = getItemsList(cart, offset, limit);
                        itemsList = secondList;
                    } else {
                        itemsList.clear();
                    }

                    int secondItemsCount = itemsList.size();
                    // GST rows count against this page's room only while the table has not yet
                    // been printed.
                    isPrintAmount = (secondItemsCount + totalAmountViewCount
                            + (isGstPrinted ? 0 : taxInvoiceListCount)) < maxLimit;
                    if (!isGstPrinted) {
                        isPrintGst = (secondItemsCount + taxInvoiceListCount) < maxLimit;
                    }
                }

                AbstractViewRenderer page = new BillPdfAbstractViewRenderer(
                        context, invoiceData, cart, isReceiveCart, itemsList, pageNo, offset, isPrintGst, isPrintAmount);
                page.setReuseBitmap(true);
                pdfDocument.addPage(page);
                pageNo++;
                // The GST table goes on one page only: after that page, this flag is cleared and
                // isGstPrinted keeps later passes from setting it again.
                if (isPrintGst) {
                    isGstPrinted = true;
                    isPrintGst = false;
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if(pdfDocument != null) {
                // The callback is attached before createPdf starts rendering the added pages.
                pdfDocument.setListener(new PdfDocument.Callback() {
                    @Override
                    public void onComplete(File file) {
                        Log.e("PDf invoice", "On complete");
                        try {
                            // Callers outside bill history receive the cloned cart; an exception
                            // thrown by the listener is printed and not rethrown.
                            if (!isFromBillHistory) {
                                invoiceGenerateListener.onInvoiceGenerated(spCart);
                            } else {
                                invoiceGenerateListener.onInvoiceGenerated();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure only a log line is written; the listener is not called.
                        Log.i("PDF_MY_XML", "Error");
                    }
                });
            }
            if(pdfDocument != null)
                pdfDocument.createPdf(context);
        }
    }

    /**
     * Counts how many rows the amount summary will take: one per non-null amount or text field, 19
     * at most, and 0 when invoiceData is null. doInBackground adds this count to the item and GST
     * row counts to decide whether the summary fits on a page.
     */
    private static int getAmountViewCount(InvoiceData invoiceData) {
        int totalCount = 0;
        if (invoiceData != null) {
            if (invoiceData.grossAmount != null) {
                totalCount++;
            }
            if (invoiceData.saving != null) {
                totalCount++;
            }
            if (invoiceData.overAllDiscount != null) {
                totalCount++;
            }
            if (invoiceData.netAmount != null) {
                totalCount++;
            }
            if (invoiceData.cashPaidText != null) {
                totalCount++;
            }
            if (invoiceData.otherPaidText != null) {
                totalCount++;
            }
            if (invoiceData.gstAmountText != null) {
                totalCount++;
            }
            if (invoiceData.alreadyPadText != null) {
                totalCount++;
            }
            if (invoiceData.sodexoText != null) {
                totalCount++;
            }
            if (invoiceData.digitalPaymentText != null) {
                totalCount++;
            }
            if (invoiceData.rewardPaymentText != null) {
                totalCount++;
            }
            if (invoiceData.paybackPaymentText != null) {
                totalCount++;
            }
            if (invoiceData.extrapaymentText != null) {
                totalCount++;
            }
            if (invoiceData.cashChangeText != null) {
                totalCount++;
            }
            if (invoiceData.creditDueText != null) {
                totalCount++;
            }
            if (invoiceData.totalCreditDueText != null) {
                totalCount++;
            }
            if (invoiceData.paidByWalletText != null) {
                totalCount++;
            }
            if (invoiceData.walletText != null) {
                totalCount++;
            }
            if (invoiceData.currentOutstandingText != null) {
                totalCount++;
            }
        }
        return totalCount;
    }

    /**
     * A negative givenCash means change is owed: its absolute value is divided by 100, so -250
     * gives 2.5. Zero or positive input gives 0.0.
     */
    public static double getChangeReturned(int givenCash) {
        double change = 0.0d;
        if (givenCash < 0) {
            change = Math.abs(givenCash / 100.0);
        }
        return change;
    }

    /**
     * Sums each cart item's tax amounts into rows keyed by tax type and rate, such as "CGST 9.0".
     * Intra-state sales get CGST and SGST rows, others IGST, and every item also adds to a CESS
     * and an AdditionalCess row, even at rate 0.0. The TreeMap sorts keys as strings, so
     * AdditionalCess rows come first and "CGST 12.0" sorts before "CGST 9.0".
     */
    public static SortedMap<String, Integer> getGSTDetails(ShoppingCart cart, String customerGSTIN, Context context) {
        SortedMap<String, Integer> hashMap = new TreeMap<String, Integer>();
        float cgstRate, sgstRate, igstRate, csgRate, additionalCessRate;
        boolean isIntraState;
        // Intra-state is chosen when the customer GSTIN is null, empty or "-", the retailer GSTIN
        // is null or empty, or both share a state code. IGST applies only when both are present
        // and their states differ.
        if (customerGSTIN == null || customerGSTIN.isEmpty() || customerGSTIN.equals("-") || SnapSharedUtils
                .getRetailerGSTINNumber(context) == null || (SnapSharedUtils
                .getRetailerGSTINNumber(context).isEmpty()) || SnapCommonUtils
                .getStateCode(SnapSharedUtils.getRetailerGSTINNumber(context)).equalsIgnoreCase
                        (SnapCommonUtils.getStateCode(customerGSTIN))) {
            isIntraState = true;
        } else {
            isIntraState = false;
        }
        for (int i = 0; i < cart.getCartItemsSortOrder().size(); i++) {
            Models.BillItem cartItem = cart.getCartItemAt(i);
            Models.TaxRates taxRates = cartItem.newTaxRates;
            // Rates set on the bill item take precedence over the product's own rates.
            if (taxRates != null) {
                cgstRate = taxRates.cgstRate.floatValue();
                sgstRate = cartItem.newTaxRates.sgstRate.floatValue();
                igstRate = cartItem.newTaxRates.igstRate.floatValue();
                csgRate = cartItem.newTaxRates.cessRate.floatValue();
                additionalCessRate = cartItem.newTaxRates.additionalCessRate.floatValue();
            } else {
                cgstRate = cartItem.product.taxRates.cgstRate.floatValue();
                sgstRate = cartItem.product.taxRates.sgstRate.floatValue();
                igstRate = cartItem.product.taxRates.igstRate.floatValue();
                csgRate = cartItem.product.taxRates.cessRate.floatValue();
                additionalCessRate = cartItem.product.taxRates.additionalCessRate.floatValue();
            }

            if (isIntraState) {
                // An existing key means an earlier item had the same rate, so the amounts are
                // added; the first item at a rate just stores its amount.
                if (hashMap.get("CGST " + String.valueOf(cgstRate)) != null) {
                    hashMap.put("CGST " + String.valueOf(cgstRate), hashMap.get("CGST " +
                            String.valueOf(cgstRate)) + cartItem.cgstAmount);
                } else {
                    hashMap.put("CGST " + String.valueOf(cgstRate), cartItem.cgstAmount);
                }

                if (hashMap.get("SGST " + String.valueOf(sgstRate)) != null) {
                    hashMap.put("SGST " + String.valueOf(sgstRate), hashMap.get("SGST " +
                            String.valueOf(sgstRate)) + cartItem.sgstAmount);
                } else {
                    hashMap.put("SGST " + String.valueOf(sgstRate), cartItem.sgstAmount);
                }
            } else {
                if (hashMap.get("IGST " + String.valueOf(igstRate)) != null) {
                    hashMap.put("IGST " + String.valueOf(igstRate), hashMap.get("IGST " +
                            String.valueOf(igstRate)) + cartItem.igstAmount);
                } else {
                    hashMap.put("IGST " + String.valueOf(igstRate), cartItem.igstAmount);
                }
            }

            if (hashMap.get("CESS " + String.valueOf(csgRate)) != null) {
                hashMap.put("CESS " + String.valueOf(csgRate), hashMap.get("CESS " +
                        String.valueOf(csgRate)) + cartItem.cessAmount);
            } else {
                hashMap.put("CESS " + String.valueOf(csgRate), cartItem.cessAmount);
            }

            if (hashMap.get("AdditionalCess " + String.valueOf(additionalCessRate)) != null) {
                hashMap.put("AdditionalCess " + String.valueOf(additionalCessRate),
                        hashMap.get("AdditionalCess " + String.valueOf(additionalCessRate)) +
                                cartItem.additionalCessAmount);
            } else {
                hashMap.put("AdditionalCess " + String.valueOf(additionalCessRate), cartItem.additionalCessAmount);
            }

        }
        return hashMap;
    }

    /**
     * Returns items from index from up to, but not including, the smaller of to and the cart size,
     * or an empty list when from is at or past the end. For 50 items, from 30 and to 70 give items
     * 30 to 49.
     */
    private static List<Models.BillItem> getItemsList(ShoppingCart cart, int from, int to) {
        int toIndex = cart.getCartItemsSortOrder().size();
        List<Models.BillItem> cartItems = new ArrayList<>();
        if (from < toIndex) {
            for (int i = from; i < to && i < toIndex; i++) {
                cartItems.add(cart.getCartItemAt(i));
            }
        }
        return cartItems;
    }
}
