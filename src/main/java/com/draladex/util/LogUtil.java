package com.draladex.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands the app's log (this process's logcat) to another app: by mail (support) or to a text
 * viewer.
 */
public final class LogUtil {

    private static final String LOG_FILE_NAME = "draladex-logs.txt";

    private LogUtil() {
    }

    /**
     * Writes the log to a file and opens a mail to the given address with the file attached.
     */
    public static void sendAppLogsByMail(final Activity activity, final String email) {
        writeLogsThen(activity, uri -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.applicationName) + " logs");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return Intent.createChooser(intent, null);
        });
    }

    /**
     * Writes the log to a file and opens it in a text viewer.
     */
    public static void sendAppLogsToEditor(final Activity activity) {
        writeLogsThen(activity, uri -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "text/plain");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        });
    }

    private interface IntentForLogs {
        Intent build(Uri logsUri);
    }

    private static void writeLogsThen(final Activity activity, final IntentForLogs intentForLogs) {
        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> {
            File file = IoUtil.newTemporaryFile(LOG_FILE_NAME);
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "threadtime"});
                try (InputStream in = process.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    IoUtil.copy(in, out);
                }
            } catch (Exception e) {
                Log.w(e, "Could not read the logs");
                HandlerUtil.runOnUiThread(() -> Toast.makeText(activity, R.string.common_failToast, Toast.LENGTH_LONG).show());
                return;
            }
            HandlerUtil.runOnUiThread(() -> {
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".file.provider", file);
                    activity.startActivity(intentForLogs.build(uri));
                } catch (Exception e) {
                    Log.w(e, "Could not hand the logs over");
                    Toast.makeText(activity, R.string.common_failToast, Toast.LENGTH_LONG).show();
                }
            });
        });
    }
}
