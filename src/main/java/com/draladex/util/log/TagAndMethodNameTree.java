package com.draladex.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * A destination of {@link Log}: formats the message and names it after the class (tag) and the method that logged it,
 * read from the caller's stack frame.
 */
public abstract class TagAndMethodNameTree {

    void log(int priority, Throwable t, String message, Object... args) {
        String tag = "DralaDex";
        String methodName = "";
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (!className.equals(Log.class.getName()) && !className.equals(TagAndMethodNameTree.class.getName())) {
                tag = className.substring(className.lastIndexOf('.') + 1);
                int inner = tag.indexOf('$');
                if (inner > 0) {
                    tag = tag.substring(0, inner);
                }
                methodName = element.getMethodName();
                break;
            }
        }
        String text = message == null ? "" : message;
        if (args != null && args.length > 0) {
            text = String.format(Locale.US, text, args);
        }
        if (t != null) {
            StringWriter stackTrace = new StringWriter();
            t.printStackTrace(new PrintWriter(stackTrace));
            text = text + "\n" + stackTrace;
        }
        doLog(priority, tag, methodName, text, t);
    }

    protected abstract void doLog(int priority, String tag, String methodName, String message, Throwable t);
}
