/*
 * Turns a broadcast carrying a recipient, body text and a relative file path into a plain-text
 * mail compose intent that attaches the file. The path is resolved under external storage and must
 * stay inside it, and any exception shows an error toast.
 */
package com.telvinia.snapbilling.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.CustomToast;

import java.io.File;
import java.io.IOException;

public class EmailReceiver extends BroadcastReceiver {
    private static final String TAG = "[OnlineOrderReceiver]";

    @Override
    public void onReceive(Context context, Intent intent) {

        String email, body, pathToMyAttachedFile;
        try {
            Intent mail = new Intent(android.content.Intent.ACTION_SEND);
            body = intent.getStringExtra("body");
            email = intent.getStringExtra("email");
            pathToMyAttachedFile = intent.getStringExtra("pathToMyAttachedFile");
            mail.setType("text/plain");
            // Explicit package and class: if that activity is absent, startActivity throws and the
            // catch shows the error toast.
            mail.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            mail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            mail.putExtra(Intent.EXTRA_SUBJECT, "Invoice Details");
            mail.putExtra(Intent.EXTRA_TEXT, body);

            File root = Environment.getExternalStorageDirectory();
            // A null path makes this File constructor throw, which lands in the catch and shows
            // the error toast.
            File file = new File(root, pathToMyAttachedFile);
            if (!isInsideDirectory(root, file)) {
                return;
            }
            // A missing or unreadable file returns silently, with no toast and no compose screen.
            if (!file.exists() || !file.canRead()) {
                return;
            }
            Uri uri = Uri.fromFile(file);
            mail.putExtra(Intent.EXTRA_STREAM, uri);
            mail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(mail);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showCustomToast(context, context.getResources().getString(R.string.msg_send_email_error), Toast.LENGTH_LONG, 1);
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first; the
     * trailing separator stops a sibling such as /data/root2 from matching /data/root.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String directoryPath = directory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = directoryPath.endsWith(File.separator) ? directoryPath : directoryPath + File.separator;
        return filePath.startsWith(prefix);
    }
}
