/*
 * Static helpers shared across screens. They cover alert dialogs built in code, version, network
 * and foreground checks, rounding and date helpers, GST state codes and names, and product images.
 * showAlert, showPinAlert and showErrorDialogAndFinish all build their view with createAlertView
 * and show it with showDialog. showDialog first closes whatever alert the static field holds, so
 * only the newest alert is tracked. Image lookups resolve a path with getImageFile and decode it
 * with checkProductDrawable, or read it from assets. When asked, they keep the result in the
 * shared cache, keyed by the path.
 */
package com.telvinia.snaptoolkit.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Process;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.snaptoolkit.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Alerts and dialogs, keyboard, network and version checks, product images, and the Indian
 * GST state codes.
 */
public class SnapCommonUtils {

    /**
     * The store id the visibility (store page) uploads are sent under.
     */
    public static String storeId;

    /**
     * Only one alert shows at a time; dismissAlert closes it.
     */
    private static Dialog alertDialog;

    /**
     * Created lazily by getDrawableCache, with DRAWABLE_CACHE_SIZE as its capacity argument.
     */
    private static CustomDrawableLruCache drawableCache;
    private static final int DRAWABLE_CACHE_SIZE = 100;

    /**
     * Relative image paths (e.g. "products_large/x.jpg") live under the app's images folder.
     */
    private static final String IMAGES_FOLDER = "images";

    /**
     * GST state codes 1 to 38 and 97, by index.
     */
    private static final String[] STATE_NAMES = {"", "Jammu and Kashmir", "Himachal Pradesh", "Punjab",
            "Chandigarh", "Uttarakhand", "Haryana", "Delhi", "Rajasthan", "Uttar Pradesh", "Bihar", "Sikkim",
            "Arunachal Pradesh", "Nagaland", "Manipur", "Mizoram", "Tripura", "Meghalaya", "Assam",
            "West Bengal", "Jharkhand", "Odisha", "Chhattisgarh", "Madhya Pradesh", "Gujarat",
            "Daman and Diu", "Dadra and Nagar Haveli", "Maharashtra", "Andhra Pradesh (Old)", "Karnataka",
            "Goa", "Lakshadweep", "Kerala", "Tamil Nadu", "Puducherry", "Andaman and Nicobar Islands",
            "Telangana", "Andhra Pradesh", "Ladakh"};
    /**
     * Code 97 falls outside STATE_NAMES, whose index 0 is an empty placeholder so codes 1 to 38
     * index it directly; getStateNameWithoutStateCode checks 97 first.
     */
    private static final int OTHER_TERRITORY_CODE = 97;
    private static final String OTHER_TERRITORY = "Other Territory";

    /**
     * Union territories without a legislature charge UTGST in place of SGST.
     */
    private static final List<String> UTGST_STATE_CODES = Arrays.asList("04", "25", "26", "31", "35", "38", "97");

    public static Context getSnapContext(Context context) {
        // Returns the application context, which outlives any one screen; null stays null.
        return context == null ? null : context.getApplicationContext();
    }

    public static String getCurrentVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty name when the package cannot be found.
            return "";
        }
    }

    public static int getCurrentVersionCode(Context context, String packageName) {
        try {
            // Reads any installed package by name; gives 0 when it is not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline, and so does a network that
        // exists but is not yet connected.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True while one of the app's processes is in the foreground.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null process list is taken as not running.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // startsWith also matches the app's extra processes, whose names add a suffix such as
            // ":remote" to the package name.
            if (process.processName.startsWith(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void hideSoftKeyboard(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service the call does nothing.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Closes every screen of the task and ends the process.
     */
    public static void forceCloseApp(Activity activity) {
        // The alert is closed first so it is not left attached to a window that is being finished.
        dismissAlert();
        if (activity != null) {
            activity.finishAffinity();
        }
        // Ends this process at once, so nothing after this call runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * An alert with a title (none when empty), a message, and OK and Cancel buttons. The
     * listeners decide what follows; they close the alert with dismissAlert. A mandatory alert
     * cannot be cancelled with the back key or a touch outside it.
     */
    public static void showAlert(Context context, String title, String message, View.OnClickListener okListener,
                                 View.OnClickListener cancelListener, boolean isMandatory) {
        // No input view here, so the alert holds only the title, the message, the hidden error
        // line and the buttons.
        View content = createAlertView(context, title, message, null, okListener, cancelListener);
        showDialog(context, content, isMandatory);
    }

    /**
     * As showAlert, for confirming a delete.
     */
    public static void showDeleteAlert(Context context, String title, String message, View.OnClickListener deleteListener,
                                       View.OnClickListener cancelListener, boolean isMandatory) {
        showAlert(context, title, message, deleteListener, cancelListener, isMandatory);
    }

    /**
     * Asks for the PIN. Returns the alert's view: the caller reads the PIN from its
     * R.id.pin_edittext and shows a wrong PIN in its R.id.alert_error_textview.
     */
    public static View showPinAlert(Context context, View.OnClickListener confirmListener,
                                    View.OnClickListener cancelListener, boolean isMandatory) {
        EditText pinEditText = new EditText(context);
        pinEditText.setId(R.id.pin_edittext);
        // Digits only, masked as they are typed.
        pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinEditText.setGravity(Gravity.CENTER);
        View content = createAlertView(context, "", "", pinEditText, confirmListener, cancelListener);
        showDialog(context, content, isMandatory);
        // The returned view is the alert's content, where the ids set here and in createAlertView
        // can be found.
        return content;
    }

    /**
     * Shows an error with an OK button; when finish is set, OK also closes the screen.
     */
    public static void showErrorDialogAndFinish(final Context context, String error, final boolean finish) {
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert is dismissed before finishing so it does not outlive its screen.
                dismissAlert();
                if (finish && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        };
        // With no cancel listener there is only an OK button. The alert is mandatory, so the back
        // key and outside touches do not close it.
        View content = createAlertView(context, "", error, null, okListener, null);
        showDialog(context, content, true);
    }

    public static void dismissAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                // dismiss throws IllegalArgumentException when the dialog's window is no longer
                // attached, for example after its activity has gone. That case is logged and
                // ignored.
                alertDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when the dialog was not showing, so the next alert starts fresh.
        alertDialog = null;
    }

    private static View createAlertView(Context context, String title, String message, View input,
                                        View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // This is 16 dp in pixels, for example 32 px at density 2.0. It pads the layout and,
        // halved, sits above and below the message.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20);
            layout.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(16);
            messageView.setPadding(0, padding / 2, 0, padding / 2);
            layout.addView(messageView);
        }
        if (input != null) {
            layout.addView(input);
        }
        // Always added but hidden; callers make it visible after a failed check, such as a wrong
        // PIN.
        TextView errorView = new TextView(context);
        errorView.setId(R.id.alert_error_textview);
        errorView.setTextColor(0xFFD32F2F);
        errorView.setVisibility(View.GONE);
        layout.addView(errorView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // Without a cancel listener no Cancel button is created, leaving OK alone.
        if (cancelListener != null) {
            Button cancelButton = new Button(context);
            cancelButton.setId(R.id.cancel_btn);
            cancelButton.setText(R.string.cancel);
            cancelButton.setOnClickListener(cancelListener);
            buttons.addView(cancelButton);
        }
        Button okButton = new Button(context);
        okButton.setId(R.id.confirm_btn);
        okButton.setText(R.string.ok);
        okButton.setOnClickListener(okListener);
        buttons.addView(okButton);
        layout.addView(buttons);
        return layout;
    }

    private static void showDialog(Context context, View content, boolean isMandatory) {
        // Closes any open alert first, so older alerts are not left on screen untracked.
        dismissAlert();
        // A mandatory alert is not cancelable, so it closes only through its buttons.
        alertDialog = new AlertDialog.Builder(context)
                .setView(content)
                .setCancelable(!isMandatory)
                .create();
        alertDialog.show();
    }

    /**
     * The amount with two decimals, half up, as text for display or parsing.
     */
    public static String roundOffDecimalPoints(double value) {
        // String.valueOf gives the shortest decimal text of the double, so 2.675 rounds to "2.68";
        // building from the double itself would see 2.67499… and give "2.67". NaN or infinity make
        // the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double formatDecimalValue(double value) {
        // Uses the same rounding, returned as a double: 10.005 gives 10.01.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean isNum(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        try {
            // parseDouble also accepts forms such as "1e3", " 5 " and "NaN", which count as
            // numbers here.
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static Date setTimeToSOD(Date date) {
        // Uses the device's default time zone; the date's year, month and day are kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date setTimeToEOD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The last millisecond of the same day, so a range from setTimeToSOD to this one covers
        // the whole day inclusively.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * The financial year (April to March) as its first year's last two digits: 24 for 2024-25.
     */
    public static int getCurrentFY() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // January to March belong to the year that began the previous April. For example, February
        // 2025 gives 24 and May 2025 gives 25.
        if (calendar.get(Calendar.MONTH) < Calendar.APRIL) {
            year--;
        }
        return year % 100;
    }

    /**
     * The month's name for its number, 1 for January.
     */
    public static String getMonthName(int month) {
        // 1 gives "January" and 12 gives "December"; 0 or a negative number throws
        // ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
    }

    /**
     * The state code, the first two characters of a GSTIN; empty without one.
     */
    public static String getStateCode(String gstin) {
        if (gstin == null || gstin.length() < 2) {
            return "";
        }
        // The two characters are not checked to be digits; "29ABCDE" gives "29".
        return gstin.substring(0, 2);
    }

    public static boolean isUTGST(Context context, String stateCode) {
        // Codes must be two-digit strings, as getStateCode returns them: "04" matches, "4" does
        // not.
        return stateCode != null && UTGST_STATE_CODES.contains(stateCode);
    }

    /**
     * The place of supply as a return shows it, code and name: "29-Karnataka".
     */
    public static String getStateName(int stateCode) {
        String name = getStateNameWithoutStateCode(stateCode);
        // Codes with no name give "" rather than a bare number. For example, 5 gives
        // "05-Uttarakhand" and 97 gives "97-Other Territory".
        return name.isEmpty() ? "" : String.format(Locale.ENGLISH, "%02d-%s", stateCode, name);
    }

    public static String getStateNameWithoutStateCode(int stateCode) {
        if (stateCode == OTHER_TERRITORY_CODE) {
            return OTHER_TERRITORY;
        }
        // 0, negatives and codes above 38 other than 97 give "".
        return (stateCode > 0 && stateCode < STATE_NAMES.length) ? STATE_NAMES[stateCode] : "";
    }

    /**
     * GST rates may be mapped from the global catalogue only once its products are up to date.
     */
    public static boolean isGSTMappingAfterGDBUpdate(Context context) {
        // True only when neither a products update nor a restore is pending.
        return !SnapSharedUtils.isGDBProductsUpdateRequired(context)
                && !SnapSharedUtils.isGDBProductsRestoreRequired(context);
    }

    public static CustomDrawableLruCache getDrawableCache() {
        if (drawableCache == null) {
            // Built on the first call and reused after that.
            drawableCache = new CustomDrawableLruCache(DRAWABLE_CACHE_SIZE);
        }
        return drawableCache;
    }

    public static String getHash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The MD5 of the text's UTF-8 bytes as 32 upper-case hex digits, two per byte; a null
            // text throws NullPointerException.
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static File getImageFile(String imagePath, Context context) {
        // A leading separator marks an absolute path, which is used as is.
        if (imagePath.startsWith(File.separator)) {
            return new File(imagePath);
        }
        // Otherwise the path is relative to the images folder under the app's data directory.
        return new File(new File(context.getApplicationInfo().dataDir, IMAGES_FOLDER), imagePath);
    }

    /**
     * The image at the path (absolute, or under the images folder), or null if there is none.
     */
    public static Drawable checkProductDrawable(String imagePath, Context context) {
        if (imagePath == null || imagePath.isEmpty()) {
            return null;
        }
        File file = getImageFile(imagePath, context);
        // A missing file and a file that cannot be decoded both give null.
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * As checkProductDrawable, through the drawable cache.
     */
    public static Drawable getProductDrawable(String imagePath, Context context) {
        return getProductImage(imagePath, context, false, true);
    }

    public static Drawable getProductImage(String imagePath, Context context, boolean fromAssets, boolean useCache) {
        if (imagePath == null || imagePath.isEmpty()) {
            return null;
        }
        if (useCache) {
            // Only a hit returns early; a miss falls through to loading.
            Drawable cached = getDrawableCache().get(imagePath);
            if (cached != null) {
                return cached;
            }
        }
        Drawable drawable = null;
        if (fromAssets) {
            // With fromAssets, the path is read from the APK's assets instead. The stream is
            // closed by try-with-resources, and a read failure is logged and leaves the result
            // null.
            try (InputStream inputStream = context.getAssets().open(imagePath)) {
                drawable = Drawable.createFromStream(inputStream, imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            drawable = checkProductDrawable(imagePath, context);
        }
        // Null results are not cached, so a missing image is looked up again on the next call.
        if (useCache && drawable != null) {
            getDrawableCache().put(imagePath, drawable);
        }
        return drawable;
    }

    /**
     * The global catalogue's image path for a product barcode, or null without a barcode.
     */
    public static String getProductImageUrlV2(Long barcode, Context context) {
        if (barcode == null) {
            return null;
        }
        // For example, barcode 890 gives the name "telvinia_product_890_160x150", and its
        // lower-cased hash becomes the file name under products_large.
        String imageName = "telvinia_product_" + barcode + "_160x150";
        return "products_large/" + getHash(imageName).toLowerCase() + ".jpg";
    }

    public static Drawable getProductDrawableV2(Long barcode, Context context) {
        if (barcode == null) {
            return null;
        }
        // The cache key is this derived path, shared with any other lookup of the same path
        // through getProductDrawable.
        return getProductDrawable(getProductImageUrlV2(barcode, context), context);
    }

    public static InputStream getInputStreamFromProductUrl(String imagePath, Context context) {
        if (imagePath == null || imagePath.isEmpty()) {
            return null;
        }
        try {
            // The caller owns the returned stream and must close it; a missing file gives null.
            return new FileInputStream(getImageFile(imagePath, context));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static Bitmap getImageBitmap(String absolutePath) {
        // Null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(absolutePath);
    }

    /**
     * Reads a printer command file whole, keeping its line breaks.
     */
    public static String convertStreamToPrinterString(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        // Closing the reader at the end also closes the caller's stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            // readLine drops each line's terminator, so CRLF and LF endings both come out as "\n",
            // and a last line without one gets one added.
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
        }
        return builder.toString();
    }
}
