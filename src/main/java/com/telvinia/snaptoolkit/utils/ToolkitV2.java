/*
 * Provides static helpers for network setup, money and date conversion, barcodes, bill printing
 * and database backups. The Retrofit builders wrap OkHttp clients with logging, timeouts and
 * optional 401 handling, and most of them share getGsonParser, so JSON dates use the same pattern
 * as getDateFromString and getStringFromDate. Backups are copies whose file name carries a CRC32
 * of the file's bytes from ChecksumUtils. restoreBackUp reads that value back out of the name,
 * recomputes it, and only then copies the file over the matching database path from
 * getSourceFilePathsToBackUp. Amounts are held as integer paisa and converted by ConverterHelper.
 */
package com.telvinia.snaptoolkit.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domainsV2.Models;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import javax.net.ssl.SSLContext;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ToolkitV2 {

    public static final String ADMIN = "admin";

    /**
     * Seconds, applied by buildRetrofitForAmz, buildRetrofitForVisibility and the two-argument
     * buildRetrofit; buildMellanixRetrofit keeps OkHttp's defaults.
     */
    private static final int DEFAULT_READ_TIMEOUT = 120;

    private static final int DEFAULT_CONNECTION_TIMEOUT = 120;

    public static final String MULTI_POS_URL_V2 = "/v2/api/";

    public static final String USER_SYNC = "user_sync";

    public static final String STOCK_AUDIT = "StockAudit";

    public static final String PRODUCT_SYNC = "product_sync";

    public static final String SNAPORDER_SYNC = "snaporder_sync";

    public static final String CUSTOMER_SYNC = "customer_sync";

    public static final String CATEGORY_DISCOUNT_SYNC = "category_discounts_sync";

    public static final String INVENTORY_SYNC = "inventory_sync";

    public static final String PURCHASE_ORDER_SYNC = "purchase_order_sync";

    public static final String USER_ACCESS_LOG_SYNC = "user_access_log_sync";

    public static final String STORE_EXPENSES_SYNC = "store_expenses_sync";

    public static final String DISTRIBUTOR_SYNC = "distributor_sync";

    public static final String SNAPORDER_STORE_NOT_MAPPED = "STORE_NOT_MAPPED";

    public static final String DISTRIBUTOR_PAYMENT_SYNC = "distributor_payment_sync";

    public static final String CUSTOMER_DETAILS_SYNC = "customer_details_sync";

    public static final String DISTRIBUTOR_DETAILS_SYNC = "distributor_details_sync";

    public static final String CUSTOMER_MONTHLY_SUMMARY_SYNC = "customer_monthly_summary_sync";

    public static final String DISTRIBUTOR_MONTHLY_SUMMARY_SYNC = "distributor_monthly_summary_sync";

    public static final String SETTINGS_SYNC = "settings_sync";

    public static final String PAYBACK_TRANSACTION_DETAILS_SYNC = "payback_transaction_details";

    public static final String PAYBACK_REGISTRATION_DETAILS_SYNC = "payback_registration_details";

    public static final String SYNC_FG_PO = "FGPurcahseOrder";

    /**
     * Standard HTTP header name for requesting a byte range of a resource.
     */
    public static final String RESUME_HEADER_FIELD = "Range";

    public static final String PRODUCT_PACKS_SYNC = "product_packs_sync";

    public static final String SYNC_PRODUCT_PACKS = "ProductPacks";

    public static final String PRODUCT_IMAGE_SYNC = "product_image_sync";

    public static final String PRODUCT_CUSTOMIZATION_SYNC = "product_customization_sync";

    public static final String SUCCESS_SNAPORDER_RESPONSE = "SUCCESS";

    public static final String SUCCESS_RESPONSE = "Success";

    public static int DEFAULT_PACK_SIZE = 1;

    public static final String DASHBOARD_IMAGE_PREFIX = "report-";

    public static final String DASHBOARD_DAILY_SUMMARY = "daily_summary";

    /**
     * Evaluated once, when the class is first loaded, from the external storage root.
     */
    public static final String CAMPAIGN_FILES_PATH = Environment.getExternalStorageDirectory().getPath() + "/visibilityresources/";

    public static final String CAMPAIGN_PREFIX = "campaign";

    public static final String CAMPAIGN_VIDEO_PREFIX = "video";

    /**
     * Ends with a separator so file names can be appended directly.
     */
    public static final String DASHBOARD_FILES_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" +
            File.separator + "data" + File.separator + "Telvinia" + File.separator + "Dashboard" + File.separator;

    public static final String AMZ_PRODUCT_MAP = "AmzProductMap";

    public static final String STORE_EXPESES = "StoreExpenses";

    public static final int DEFAULT_CLIENT_CART_COUNT = 1;

    public static final int ROLE_CLIENT = 1;
    public static final int ROLE_ADMIN = 2;
    public static final int ROLE_BILLER = 3;
    public static final int ROLE_UNKNOWN = 0;

    /**
     * Passes a null authenticator, so a 401 response is returned to the caller without a retry.
     */
    public static Retrofit buildRetrofit(final String baseUrl) {
        return buildRetrofit(baseUrl, null);
    }

    /**
     * Before building the client, updates the security provider through Google Play services and
     * initialises a TLSv1.2 context. Any of the four exceptions is only printed, and the client is
     * built either way. BODY logging writes full headers and bodies of every request and response.
     */
    public static Retrofit buildRetrofitForAmz(final String baseUrl, final Authenticator authenticator, Context context) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        try {
            ProviderInstaller.installIfNeeded(context);
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }


        // OkHttp calls an authenticator only after a 401 response; whatever request it returns is
        // sent as the retry.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        if (authenticator != null) {
            okHttpClientBuilder.authenticator(authenticator);
        }
        okHttpClientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.addInterceptor(interceptor);

        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGsonParser()))
                .client(okHttpClientBuilder.build()).build();
    }

    /**
     * BASIC logging records only request and response lines, without headers or bodies.
     */
    public static Retrofit buildRetrofitForVisibility(final String baseUrl) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.addInterceptor(interceptor);

        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGsonParser()))
                .client(okHttpClientBuilder.build()).build();
    }

    /**
     * Application interceptors run in the order added, so the logging interceptor sees the headers
     * set by the first one. This builder uses Gson's default converter rather than getGsonParser,
     * so dates are not bound to the shared pattern.
     */
    public static Retrofit buildMellanixRetrofit(final String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // header() replaces any value already set for the same name instead of adding a
                // second one.
                Request request = original.newBuilder()
                        .header("Content-Type", "application/json;charset=UTF-8")
                        .header("Token", "YOUR_MELLANIX_TOKEN")
                        .build();
                return chain.proceed(request);
            }
        });
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
        OkHttpClient client = builder.build();

        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build();
    }

    /**
     * Shared by the one-argument overload and the credential overload; the authenticator, if
     * given, only acts on 401 responses.
     */
    public static Retrofit buildRetrofit(final String baseUrl, final Authenticator authenticator) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        if (authenticator != null) {
            okHttpClientBuilder.authenticator(authenticator);
        }
        okHttpClientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.addInterceptor(interceptor);

        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGsonParser()))
                .client(okHttpClientBuilder.build()).build();
    }

    /**
     * Credentials are not sent up front: the first request goes out bare, and after a 401 it is
     * resent with Basic authorization and the appversion header.
     */
    public static Retrofit buildRetrofit(final String baseUrl, final String username, final String password, final String appVersion) {
        return buildRetrofit(baseUrl, new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) throws IOException {
                // Credentials.basic encodes "username:password" in Base64 and prefixes it with
                // "Basic ".
                String credential = Credentials.basic(username, password);
                return response.request().newBuilder().header("Authorization", credential).header("appversion", appVersion).build();
            }
        });
    }

    /**
     * Gson writes superclass fields too, so the JSON for this type also carries store_phone,
     * device_id and device_type; field names are used as keys unchanged.
     */
    public static class ApiGenerateOTPInputDetails extends OtpGenerationInput {

        public String model_no;

        public String os_type = "Android";

        public String os_version;

        public String build_nos;
    }

    public static class OtpGenerationInput {

        public long store_phone;

        public String device_id;

        public String device_type;
    }

    /**
     * The 'Z' in the pattern is quoted, so it is matched as a literal letter and the time is read
     * in the device's default time zone, not UTC. On a ParseException the stack trace is printed
     * and defaultDate is returned.
     */
    public static Date getDateFromString(String dateString, Date defaultDate) {
        DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        Date date = defaultDate;
        try {
            date = iso8601Format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Returns null instead of a date when the text does not match the pattern.
     */
    public static Date getPoDateFromString(String dateString) {
        return getDateFromString(dateString, null);
    }

    /**
     * Expects day/month/year separated by slashes; returns null when parsing fails.
     */
    public static Date getPoDateFromStringFG(String dateString) {
        DateFormat iso8601Format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            return iso8601Format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back to the current time when parsing fails.
     */
    public static Date getDateFromString(String dateString) {
        return getDateFromString(dateString, new Date());
    }

    /**
     * Uses the same pattern as getDateFromString, so its output parses back there; the time is
     * written in the default time zone with a literal Z. Returns null if formatting throws, for
     * example on a null date.
     */
    public static String getStringFromDate(Date date) {
        try {
            SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            return iso8601Format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The discount is a percentage held in paisa-style hundredths: 1250 means 12.5%. Example:
     * price 999 with discount 1000 gives 999 - 99.9 = 899.1, and the cast truncates it to 899. A
     * null discount returns the price unchanged.
     */
    public static int calculateSalesPrices(int price, Integer discount) {
        if (discount == null) {
            return price;
        }
        return (int) (price - (price * ConverterHelper.convertPaisaToRupee(discount) / 100));
    }

    public static Context getLocalizedContext(Context context, String langCode) {
        Locale myLocale = null;
        // Copies the current configuration so the original context's resources are left untouched.
        android.content.res.Configuration config = new android.content.res.Configuration(context.getResources().getConfiguration());
        myLocale = new Locale(langCode);
        config.setLocale(myLocale);
        // The returned context resolves resources for langCode; the context passed in keeps its
        // locale.
        return context.createConfigurationContext(config);
    }


    /**
     * Converts between rupees and paisa, where 100 paisa make one rupee, and turns product codes
     * into numbers.
     */
    public static class ConverterHelper {

        /**
         * Null, empty or unparsable text gives 0 without logging. For example, "12.5" becomes
         * 1250.
         */
        public static int convertRupeeToPaisa(String rupee) {
            if (rupee == null || rupee.isEmpty()) {
                return 0;
            }

            try {
                Double amount = Double.valueOf(rupee);
                return convertRupeeToPaisa(amount.doubleValue());
            } catch (Exception ex) {
                return 0;
            }
        }

        public static int convertRupeeToPaisa(double rupee) {
            double paisa = rupee * 100;
            // Rounding instead of casting absorbs binary floating-point error: 0.29 * 100 is
            // 28.999999999999996, which a plain cast would turn into 28, while Math.round gives
            // 29.
            return (int) Math.round(paisa);
        }


        /**
         * A null amount gives an empty string; 150 gives "1.5" and 100 gives "1.0", as produced by
         * String.valueOf(double).
         */
        public static String convertToRupee(Integer paisa) {
            if (paisa == null) {
                return "";
            }
            return String.valueOf(convertPaisaToRupee(paisa));
        }

        public static double convertPaisaToRupee(long paisa) {
            // Dividing by 100.0 forces floating-point division, so 150 becomes 1.5 instead of 1.
            return paisa / 100.0;
        }

        public static double convertPaisaToRupee(int paisa) {
            return paisa / 100.0;
        }

        /**
         * Text must be a whole number of paisa; "1.5" fails Integer.valueOf, and that failure,
         * like null or empty input, returns 0.
         */
        public static double convertPaisaToRupee(String paisa) {
            if (paisa == null || paisa.isEmpty()) {
                return 0;
            }

            try {
                int amount = Integer.valueOf(paisa);
                return convertPaisaToRupee(amount);
            } catch (Exception ex) {
                ex.printStackTrace();
                return 0;
            }
        }

        /**
         * The prefix is removed once and is matched case-sensitively. A fully numeric remainder is
         * returned as is, so "Snaploose123" gives 123. An empty remainder leaves the buffer empty,
         * so Long.valueOf throws NumberFormatException to the caller.
         */
        public static long getBarcode(String code) throws NumberFormatException {
            if (code.startsWith("Snaploose"))
                code = code.substring("Snaploose".length());
            try {
                return Long.parseLong(code);
            } catch (NumberFormatException e) {
                // Non-numeric codes: replace each non-digit by its character code, keep the last 15 digits
                code = code.toUpperCase(Locale.ENGLISH);
                StringBuffer numberBuffer = new StringBuffer();
                for (int i = 0; i < code.length(); ++i) {
                    char ch = code.charAt(i);
                    if (ch >= '0' && ch <= '9')
                        numberBuffer.append(ch);
                    else
                        numberBuffer.append((int) ch);
                }
                // At most 15 digits are kept, so the sum stays at or below 9999999999999999, well
                // within a long, and lies in a range that short numeric codes do not reach.
                if (numberBuffer.length() > 15)
                    return 9000000000000000L + Long.valueOf(numberBuffer.substring(numberBuffer.length() - 15)).longValue();
                return 9000000000000000L + Long.valueOf(numberBuffer.toString()).longValue();
            }
        }

        /**
         * Piece, gram and millilitre quantities are rounded to whole units, so 2.5 PC gives 3. Any
         * other unit is scaled to thousandths and truncated, so 2.5 gives 2500.
         */
        public static int getQuantity(Models.UOM uom, double quantity) {
            if (uom == Models.UOM.PC || uom == Models.UOM.G || uom == Models.UOM.ML) {
                int roundedQuantity = (int) Math.round(quantity);
                return roundedQuantity;
            } else {
                return (int) (quantity * 1000);
            }
        }
    }

    /**
     * The formatter is built on the calling thread either way. When removeNegativeAmount is true,
     * printing runs on a new thread and this method returns at once; otherwise the caller blocks
     * until printAll returns.
     */
    public static void printBill(TelviniaDB oRawSnapDB, GlobalDB globalDB, Context context, PrinterPlugin.BTPrinterPlugin plugin, long orderId, boolean removeNegativeAmount, boolean printNutritionFact) {

        final PrinterFormatter formatter = new PrinterFormatter(oRawSnapDB, globalDB, orderId, context, plugin.getMaxLength(), printNutritionFact);
        final String printerType = SnapSharedUtils.getPrinterType(context);
        // Exact, case-sensitive matches: any other stored type passes false for both the USB and
        // serial flags.
        final boolean printerUSB = printerType.equals("USB");
        final boolean serialPort = printerType.equals("Serial Port");


        if (removeNegativeAmount) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    plugin.printAll(formatter, printerUSB, false, serialPort, null);
                }
            }).start();
        } else {
            plugin.printAll(formatter, printerUSB, false, serialPort, null);
        }
    }

    /**
     * Restores only when the checksum embedded in the name matches the file's current CRC32. The
     * backup is then copied over the matching database path and the backup file is deleted. A
     * non-numeric checksum, or no matching database, throws inside the try; since new File(null)
     * throws NullPointerException, that case ends in false.
     */
    public static boolean restoreBackUp(Context context, String backUpFilePath) {
        File backUpFile = new File(backUpFilePath);
        boolean isRestored = false;

        // For example, "5-global-305419896.db" yields "305419896".
        String checkSum = ChecksumUtils.splitChecksumFromFileName(backUpFile.getName());
        if (checkSum != null) {
            try {
                if (ChecksumUtils.validateFileIntegrity(Long.parseLong(checkSum), backUpFile)) {
                    String sourceFileNameToRestore = null;
                    for (String sourcePath : getSourceFilePathsToBackUp(context)) {
                        // Compares the text between the last separator and the last dot of each
                        // database path, e.g. "global" for global.db, with the backup name. The
                        // first match in list order wins, so the order of
                        // getSourceFilePathsToBackUp matters.
                        if (backUpFile.getName().contains(sourcePath.substring(sourcePath.lastIndexOf(File.separator) + 1, sourcePath.lastIndexOf('.')))) {
                            sourceFileNameToRestore = sourcePath;
                            break;
                        }
                    }
                    isRestored = copyFile(backUpFile.getPath(), sourceFileNameToRestore, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isRestored;
    }

    /**
     * An existing directory is used as given, so it must already end with a separator because the
     * name is appended directly; any other path is replaced by its parent folder. The source is
     * kept, and the folder ensured is DB_BACKUP_EXTPATH.
     */
    public static boolean createBackUpToNewPath(Context context, String sourcePath, String destPath, boolean appendIndexToFileName) {
        return copyFilesNewPath(sourcePath, (new File(destPath).isDirectory() ? destPath : new File(destPath).getParent() + File.separator) + generateFileName(context, sourcePath, appendIndexToFileName), false);
    }

    /**
     * Same naming as createBackUpToNewPath, but copies through copyFile, which ensures DB_EXTPATH
     * instead.
     */
    public static boolean createBackUp(Context context, String sourcePath, String destPath, boolean appendIndexToFileName) {
        return copyFile(sourcePath, (new File(destPath).isDirectory() ? destPath : new File(destPath).getParent() + File.separator) + generateFileName(context, sourcePath, appendIndexToFileName), false);
    }

    /**
     * Produces "[index+1-]base-crc.db", e.g. stored index 4, source global.db and CRC 305419896
     * give "5-global-305419896.db". The index is only read here, never stored. A source name with
     * no dot makes substring throw.
     */
    private static String generateFileName(Context context, String sourceFilePath, boolean appendIndexToFileName) {
        StringBuilder builder = new StringBuilder();
        File fileToBackUp = new File(sourceFilePath);
        String tempFileName = fileToBackUp.getName();
        if (appendIndexToFileName) {
            builder.append(SnapSharedUtils.getAutoBackUpLatestFileIndex(context) + 1 + "-");
        }
        builder.append(tempFileName.substring(0, tempFileName.lastIndexOf('.')) + "-"
                + ChecksumUtils.generateFileCheckSum(new File(sourceFilePath)) + ".db");
        return builder.toString();
    }

    /**
     * The three core databases always come first; the fourth is added only when the stored store
     * types include the bb store type string.
     */
    public static List<String> getSourceFilePathsToBackUp(Context context) {
        List<String> fileNames = new ArrayList<>();
        fileNames.add(String.valueOf(context.getDatabasePath("snapbizzv2.db")));
        fileNames.add(String.valueOf(context.getDatabasePath("global.db")));
        fileNames.add(String.valueOf(context.getDatabasePath("search.db")));
        List<String> storeTypeList = SnapSharedUtils.getStoreType(context);
        if (storeTypeList != null && storeTypeList.contains(context.getString(R.string.store_type_bb)))
            fileNames.add(String.valueOf(context.getDatabasePath("bigbasket.db")));
        return fileNames;
    }

    /**
     * Copies an asset to filePath in 1 KB chunks, replacing any existing file. It returns true
     * only after every byte is written and both streams are closed; the finally block closes them
     * again on any failure path.
     */
    public static boolean restoreFileFromAssetsFolder(Context context, String fileName, String filePath) {
        boolean isSuccess = false;
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            myInput = context.getAssets().open(fileName);

            myOutput = new FileOutputStream(filePath);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();

            myInput.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { if (myOutput != null) myOutput.close(); } catch (IOException ignored) { }
            try { if (myInput != null) myInput.close(); } catch (IOException ignored) { }
        }
        return isSuccess;
    }

    /**
     * Before copying, the DB_EXTPATH folder is created if missing, whatever the destination. If it
     * cannot be created, nothing is copied and false is returned. The destination is truncated and
     * then filled with source.size() bytes from position 0. A missing source or any I/O error is
     * printed and gives false.
     */
    public static boolean copyFile(String sourcePath, String destinationPath, boolean removeSourceFile) {
        boolean isSuccessful = false;
        File sourceFile, destFile;
        destFile = new File(destinationPath);
        sourceFile = new File(sourcePath);
        try {
            File dbExtPath = new File(SnapToolkitConstants.DB_EXTPATH);
            boolean bExists = dbExtPath.exists();
            if (!bExists) {
                bExists = dbExtPath.mkdirs();
            }
            if (bExists) {
                FileChannel source = null;
                FileChannel destination = null;
                try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destFile).getChannel();
                if (source != null && destination != null) {
                    destination.transferFrom(source, 0, source.size());
                    // Both channels are closed before the source may be deleted. The delete result
                    // is not checked, so true is returned even if the source remains.
                    source.close();
                    destination.close();
                    if (removeSourceFile)
                        sourceFile.delete();
                    isSuccessful = true;
                }
                } finally {
                    if (source != null) source.close();
                    if (destination != null) destination.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccessful;
    }

    /**
     * Same steps as copyFile, except that the folder ensured first is DB_BACKUP_EXTPATH.
     */
    public static boolean copyFilesNewPath(String sourcePath, String destinationPath, boolean removeSourceFile){
        boolean isSuccessful = false;
        File sourceFile, destFile;
        destFile = new File(destinationPath);
        sourceFile = new File(sourcePath);
        try {
            File dbExtPath = new File(SnapToolkitConstants.DB_BACKUP_EXTPATH);
            boolean bExists = dbExtPath.exists();
            if (!bExists) {
                bExists = dbExtPath.mkdirs();
            }
            if (bExists) {
                FileChannel source = null;
                FileChannel destination = null;
                try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destFile).getChannel();
                if (source != null && destination != null) {
                    destination.transferFrom(source, 0, source.size());
                    source.close();
                    destination.close();
                    if (removeSourceFile)
                        sourceFile.delete();
                    isSuccessful = true;
                }
                } finally {
                    if (source != null) source.close();
                    if (destination != null) destination.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccessful;
    }

    /**
     * Shallow copy: only the classes' own declared fields take part, not inherited ones. Names are
     * matched ignoring case and types must be identical, so int and Integer do not match. Object
     * values are shared, not cloned. A field that cannot be set is printed and skipped, and the
     * rest still copy.
     */
    public static void copyProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }

        Field[] targetFields = target.getClass().getDeclaredFields();
        Field[] sourceFields = source.getClass().getDeclaredFields();
        for (Field field : sourceFields) {
            Field tField = findField(targetFields, field.getName());
            if (tField == null || tField.getType() != field.getType()) {
                continue;
            }
            try {
                field.setAccessible(true);
                tField.setAccessible(true);
                tField.set(target, field.get(source));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first field in the array whose name matches ignoring case, or null when none
     * does.
     */
    public static Field findField(Field[] fields, String name) {
        for (Field f : fields) {
            if (f.getName().equalsIgnoreCase(name)) {
                return f;
            }
        }

        return null;
    }

    /**
     * Keeps the first occurrence of each value in its original order, comparing by equals, so
     * {100, 200, 100} gives {100, 200}. A null array returns null, and null entries are kept once.
     */
    public static Integer[] getUniqueAlternateMrp(Integer[] alternateMrpPaisa) {
        if (alternateMrpPaisa == null)
            return null;

        List<Integer> uniqueAlternateMrpPaisa = new ArrayList<>();
        for (int i = 0; i < alternateMrpPaisa.length; i++) {
            if (!(uniqueAlternateMrpPaisa.contains(alternateMrpPaisa[i]))) {
                uniqueAlternateMrpPaisa.add(alternateMrpPaisa[i]);
            }
        }
        return uniqueAlternateMrpPaisa.toArray(new Integer[uniqueAlternateMrpPaisa.size()]);
    }

    /**
     * CRC32 checksums that tie a backup file's name to its contents.
     */
    public static class ChecksumUtils {

        /**
         * Reads the whole file in 1 KB chunks until read returns -1. A null file gives 0. On an
         * IOException the value covers only the bytes read so far, so a missing file gives 0, the
         * CRC32 of no data.
         */
        public static long generateFileCheckSum(File file) {
            long crcChecksum = 0;
            if (file != null) {
                Checksum checksum = new CRC32();
                BufferedInputStream in = null;
                try {
                    in = new BufferedInputStream(new FileInputStream(file.getPath()));
                    int bytesRead;
                    byte[] bytes = new byte[1024];
                    while ((bytesRead = in.read(bytes)) >= 0) {
                        checksum.update(bytes, 0, bytesRead);
                    }
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                crcChecksum = checksum.getValue();
            }
            return crcChecksum;
        }

        /**
         * True only when the recomputed CRC equals the expected value, so any change to the file's
         * bytes fails the restore.
         */
        public static boolean validateFileIntegrity(long checksum, File file) {
            return checksum == generateFileCheckSum(file);
        }

        /**
         * Takes the text between the last '-' and the first '.'. A name without '-' yields its
         * whole base, which later fails Long.parseLong. A dot before the last '-', or no dot at
         * all, makes substring throw, and null is returned.
         */
        public static String splitChecksumFromFileName(String fileName) {
            String checksum = null;
            try {
                checksum = fileName.substring(fileName.lastIndexOf('-') + 1, fileName.indexOf('.'));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return checksum;
        }
    }

    /**
     * Builds a new Gson on each call. Date fields are written and read with the same pattern as
     * the date string helpers above.
     */
    public static Gson getGsonParser() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
    }

}
