/*
 * Builds Retrofit clients, each over a new OkHttpClient with BASIC request logging. The builders
 * differ in how calls are authenticated: an optional OkHttp Authenticator, headers read from
 * PreferenceCache on every request, a fixed Token header, or Basic credentials plus an app-version
 * header. All but buildMellanixRetrofit decode JSON with the Gson from getGsonParser, whose date
 * pattern matches the one getDateFromString parses as UTC. The builders share no state, so each
 * call yields an independent client with its own connection pool. The nested ConverterHelper
 * converts paisa to rupees and back, reduces barcode text to a long, and scales quantities by
 * unit.
 */
package com.telvinia.snaptoolkit.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telvinia.snaptoolkit.domainsV2.Models;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ToolkitV3 {

    public static final String DASHBOARD_DAILY_SUMMARY = "daily_summary";
    /**
     * This field is not final, so it holds whatever was last assigned at runtime, starting at one.
     */
    public static int DEFAULT_PACK_SIZE = 1;
    public static final String MULTI_POS_URL_V2 = "/v2/api/";
    public static final String SNAPORDER_STORE_NOT_MAPPED = "STORE_NOT_MAPPED";
    public static final String SUCCESS_RESPONSE = "Success";
    public static final String USER_ACCESS_LOG_SYNC = "user_access_log_sync";
    public static final String SUCCESS_SNAPORDER_RESPONSE = "SUCCESS";
    public static final String JWT_EXPIRE_TOKEN = "Invalid jwt token";
    /**
     * These are in seconds and are applied by the Authenticator-taking buildRetrofit overloads and
     * the methods that delegate to them. buildMellanixRetrofit and the credentials overload set
     * none, so OkHttp's own defaults apply there.
     */
    private static final int DEFAULT_READ_TIMEOUT = 120;
    private static final int DEFAULT_CONNECTION_TIMEOUT = 120;
    public static final String CATEGORY_DISCOUNT_SYNC = "category_discounts_sync";
    public static final String DISTRIBUTOR_DETAILS_SYNC = "distributor_details_sync";
    public static final String DISTRIBUTOR_MONTHLY_SUMMARY_SYNC = "distributor_monthly_summary_sync";
    public static final String STOCK_AUDIT_SYNC = "stock_audit_sync";
    public static final String CUSTOMER_DETAILS_SYNC = "customer_details_sync";
    public static final String DISTRIBUTOR_SYNC = "distributor_sync";
    public static final String QUICK_ADD_CATEGORIES_SYNC = "quickAdd_Categories_Sync";
    public static final String AMZ_PRODUCT_MAP_SYNC = "amz_product_map_sync";
    public static final String CUSTOMER_SYNC = "customer_sync";
    public static final String SNAPORDER_SYNC = "snaporder_sync";
    public static final String CUSTOMER_MONTHLY_SUMMARY_SYNC ="customer_monthly_summary_sync";
    public static final String USER_SYNC = "user_sync";
    public static final String STORE_EXPENSES_SYNC = "store_expenses_sync";
    public static final String PAYBACK_REGISTRATION_DETAILS_SYNC = "payback_registration_details";
    public static final String PRODUCT_CUSTOMIZATION_SYNC = "product_customization_sync";
    public static final String PRODUCT_PACKS_SYNC ="product_packs_sync";
    public static final String PRODUCT_SYNC = "product_sync";
    public static final String PRODUCT_IMAGE_SYNC = "product_image_sync";
    public static final String FG_PURCHASE_ORDER_SYNC = "fg_purchase_order_sync" ;

    /**
     * With no Authenticator, a 401 response reaches the caller as is, while the 120-second
     * timeouts and the date-aware Gson still apply.
     */
    public static Retrofit buildRetrofit(String baseUrl) {
        return buildRetrofit(baseUrl, null);
    }


    public static Retrofit buildRetrofitWithAuthIntercepter(String baseUrl, Interceptor interceptor) {
        return buildRetrofit(baseUrl, null, interceptor);
    }

    /**
     * The Token header carries the fixed string below on every request. This builder sets no
     * timeouts and no Authenticator.
     */
    public static Retrofit buildMellanixRetrofit(String baseUrl){
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Content-Type","application/json;charset=UTF-8")
                        .addHeader("Token", "YOUR_MELLANIX_TOKEN");

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // Logging is added after the header interceptor, so it sees the request with the extra
        // headers already attached.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        clientBuilder.addInterceptor(logging);
        OkHttpClient client = clientBuilder.build();

        // The plain GsonConverterFactory.create() uses a default Gson, so Date fields here are not
        // read with the pattern from getGsonParser.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit;
    }

    /**
     * This uses the same pattern as getDateFromString, but Gson reads and writes it in the device's
     * default time zone, as ToolkitV2.getGsonParser does on the multi-POS server that reads these
     * dates.
     */
    public static Gson getGsonParser() {
        // Each call builds a new Gson, so every converter holds its own instance.
        return new com.google.gson.GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();
    }

    public static Date getDateFromString(String utcDate) {
        // The default is the current time at the call, so text that fails to parse yields now
        // rather than null.
        return getDateFromString(utcDate, new Date());
    }

    /**
     * The text must carry the milliseconds and a literal trailing Z, so an offset such as +05:30
     * in place of Z fails and returns defaultNullDate. Text after the Z is ignored, because
     * parse(String) does not require the whole input to be consumed.
     */
    public static Date getDateFromString(String utcDate, Date defaultNullDate) {
        // 'Z' is quoted as a literal, so the formatter's zone is set to UTC for the text to be read
        // as UTC. A new formatter is created on each call because SimpleDateFormat must not be
        // shared across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return simpleDateFormat.parse(utcDate);
        } catch (ParseException e) {
            // The ParseException is printed and swallowed, so callers can tell a fallback from a
            // parsed date only by passing a default they can recognise.
            e.printStackTrace();
            return defaultNullDate;
        }
    }

    /**
     * OkHttp asks a non-null authenticator for a retried request when a response comes back 401;
     * if it returns null, the 401 is handed to the caller.
     */
    public static Retrofit buildRetrofit(String baseUrl, Authenticator authenticator) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (authenticator != null)
            clientBuilder.authenticator(authenticator);
        clientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(logging);
        OkHttpClient client = clientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGsonParser()))
                .client(client)
                .build();

        return retrofit;
    }

    public static Retrofit buildRetrofit(String baseUrl, Authenticator authenticator, Interceptor interceptor) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (authenticator != null)
            clientBuilder.authenticator(authenticator);
        clientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        // Interceptors run in the order they are added. The caller's interceptor sees the request
        // before the headers below are attached. Logging goes last, at BASIC, so it records only the
        // request line and the response status, not these headers.
        clientBuilder.addInterceptor( interceptor);
        // The PreferenceCache fields are read each time a request is sent, so later changes to
        // them apply without rebuilding the client. Each string field must be non-null at that
        // moment, since OkHttp rejects a null header value. addHeader appends, so a header of the
        // same name already on the request is sent alongside these.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("content_type","application/json;charset=UTF-8")
                        .addHeader("authorization", PreferenceCache.jwtToken)
                        .addHeader("store_id",String.valueOf(PreferenceCache.storeId))
                        .addHeader("device_id",PreferenceCache.deviceId)
                        .addHeader("access_token",PreferenceCache.authToken);


                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        HttpLoggingInterceptor interceptor1 = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        clientBuilder.addInterceptor(interceptor1);
        OkHttpClient client = clientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGsonParser()))
                .client(client)
                .build();

        return retrofit;
    }

    /**
     * The credentials and app version are captured once by the interceptor and stamped on every
     * request. No timeouts or Authenticator are set.
     */
    public static Retrofit buildRetrofit(String baseUrl, final String username, final String password, final String appversion) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                String credentials = Credentials.basic(username, password);

                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Authorization", credentials)
                        .addHeader("appversion", appversion);


                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        clientBuilder.addInterceptor(logging);
        OkHttpClient client = clientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGsonParser()))
                .client(client)
                .build();

        return retrofit;
    }

    /**
     * These are static helpers with no state. They treat a rupee as 100 paisa and keep amounts in
     * paisa as integers.
     */
    public static class ConverterHelper {

        /**
         * For example, 250 gives 2.5 and -5 gives -0.05; the zero branch returns the same 0.0 the
         * division would.
         */
        public static double convertPaisaToRupee(int paisa) {
            if (paisa != 0) {
                return (((double) paisa) / 100.0d);
            } else {
                return 0.0;
            }
        }

        /**
         * Math.round rounds half up to a long, so 2.5 gives 250 and 0.125 gives 12.5, which rounds
         * to 13. The cast to int keeps the low 32 bits, so amounts beyond about 21474836.47 rupees
         * wrap.
         */
        public static int convertRupeeToPaisa(double rupee) {
            return (int) (Math.round(rupee * 100));
        }

        /**
         * Null or empty text gives 0.0. Otherwise the text must be a whole number of paisa: "250"
         * gives 2.5, while "2.5" or " 250" throws NumberFormatException.
         */
        public static double convertPaisaToRupee(String paisa) {
            if (paisa != null && !paisa.isEmpty())
                return convertPaisaToRupee(Integer.valueOf(paisa));
            return 0.0;
        }

        /**
         * Null or empty text gives 0. Double.valueOf trims surrounding whitespace, so " 2.5" gives
         * 250, but non-numeric text throws NumberFormatException.
         */
        public static int convertRupeeToPaisa(String rupee) {
            if (rupee != null &&!rupee.isEmpty()) {
                return convertRupeeToPaisa(Double.valueOf(rupee));
            }
            return 0;
        }

        /**
         * The division is done as a double, so 250 gives "2.5", 200 gives "2.0" and 5 gives
         * "0.05"; null gives an empty string, not "0".
         */
        public static String convertToRupee(Integer paisa) {
            if (paisa == null)
                return "";
            return String.valueOf(paisa / 100.00);
        }

        /**
         * A null argument fails at startsWith with a NullPointerException. Empty text, or text
         * that is exactly Snaploose, reaches Long.valueOf("") below and throws
         * NumberFormatException.
         */
        public static long getBarcode(String barcode_string) throws NumberFormatException {
            // The nine-character prefix is removed before parsing, so "Snaploose123" gives 123.
            if (barcode_string.startsWith("Snaploose"))
                barcode_string = barcode_string.substring(9);
            try {
                // Text that is plainly numeric returns with no offset, so "00123" gives 123 and
                // "-5" gives -5.
                return Long.parseLong(barcode_string);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            // Non-numeric barcodes: letters are replaced by their character codes
            barcode_string = barcode_string.toUpperCase(Locale.ENGLISH);
            StringBuffer final_bar_code = new StringBuffer();

            // For example, "ab12" is uppercased to "AB12" and becomes "65" + "66" + "12", that is
            // "656612". Because of the uppercasing, lower- and upper-case letters give the same
            // digits.
            for (int i = 0, len = barcode_string.length(); i < len; i++) {
                char c = barcode_string.charAt(i);
                if (c >= '0' && c <= '9') {
                    final_bar_code.append(c);
                } else {
                    final_bar_code.append(String.valueOf((int) c));
                }
            }

            long barcodeLong;
            int max_byte = 15;
            // Keeping only the last 15 digits caps the value at 999999999999999, so the sum below
            // cannot overflow a long.
            if (final_bar_code.length() > max_byte) {
                barcodeLong = Long.valueOf(final_bar_code.substring(final_bar_code.length() - max_byte));
            } else {
                barcodeLong = Long.valueOf(final_bar_code.toString());
            }

            // Non-numeric barcodes therefore land between 9000000000000000 and 9999999999999999;
            // "ab12" gives 9000000000656612.
            return barcodeLong + 9000000000000000l;

        }

        /**
         * PC, G and ML are rounded to the nearest whole number, so 2.6 gives 3. Any other unit,
         * null included, is multiplied by 1000 and truncated toward zero, so 1.25 gives 1250 and
         * 0.3334 gives 333.
         */
        public static int getQuantity(Models.UOM uom, double actual_quantity) {
            if (uom == Models.UOM.PC || uom == Models.UOM.G || uom == Models.UOM.ML)
                return (int) Math.round(actual_quantity);
            return (int) (actual_quantity * 1000.0d);
        }
    }
}
