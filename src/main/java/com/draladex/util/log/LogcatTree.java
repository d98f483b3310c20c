package com.draladex.util.log;

import android.util.Log;

public class LogcatTree extends TagAndMethodNameTree {

    /**
     * Logcat truncates longer entries, so longer messages are split.
     */
    private static final int MAX_LOG_LENGTH = 4000;

    @Override
    protected void doLog(int priority, String tag, String methodName, String message, Throwable t) {
        String logMsg = methodName + " " + message;

        if (logMsg.length() < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, logMsg);
            } else {
                Log.println(priority, tag, logMsg);
            }
            return;
        }

        // Split log in multiple chunks to avoid log truncation
        // and log line by line to avoid mixing lines from various logs.
        int logLength = logMsg.length();
        // After the inner loop, i sits on the '\n' and i++ skips it. For "ab\ncd" this logs "ab"
        // then "cd".
        for (int i = 0; i < logLength; i++) {
            int newline = logMsg.indexOf('\n', i);
            newline = newline != -1 ? newline : logLength;
            // A single line longer than MAX_LOG_LENGTH is emitted in pieces of at most that
            // length.
            do {
                int end = Math.min(newline, i + MAX_LOG_LENGTH);
                String subMsg = logMsg.substring(i, end);
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, subMsg);
                } else {
                    Log.println(priority, tag, subMsg);
                }
                i = end;
            } while (i < newline); // While it is possible that logs are still to display.
        }
    }
}
