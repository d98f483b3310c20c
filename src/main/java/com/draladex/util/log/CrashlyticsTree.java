package com.draladex.util.log;

import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.util.exception.ExceptionUtil;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.simple.parser.ParseException;

/**
 * Every message goes into the Crashlytics log trail. Throwables are reported as non-fatals only
 * when they are not caused by network or parse errors.
 */
public class CrashlyticsTree extends TagAndMethodNameTree {

    @Override
    protected void doLog(int priority, String tag, String methodName, String message,
            Throwable t) {
        String msg = methodName + " " + message;
        // Log the message in Crashlytics logs
        CrashlyticsHelper.get().log(msg);

        // if caused by a network or parse error, don't report to Crashlytics
        boolean reportToCrashlytics = !ExceptionUtil.hasCause(t, UnknownHostException.class, SocketException.class, ConnectException.class, SSLHandshakeException.class, ParseException.class);
        if (reportToCrashlytics && t != null) {
            // Translate the throwable into an exception in order to display a useful stacktrace in the report
            CrashlyticsHelper.get().logException(new Exception(t));
        }
    }

}
