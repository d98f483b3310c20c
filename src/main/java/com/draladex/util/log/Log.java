package com.draladex.util.log;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's log: {@code Log.d("format %s", args)} or {@code Log.w(throwable, "format", args)}. Each message goes to
 * the trees planted by {@link #init}: logcat and the crash reporter's trail.
 */
public final class Log {

    private static final List<TagAndMethodNameTree> TREES = new CopyOnWriteArrayList<>();

    private Log() {
    }

    public static void init(Context context) {
        TREES.clear();
        TREES.add(new LogcatTree());
        TREES.add(new CrashlyticsTree());
    }

    public static void v(String message, Object... args) {
        log(android.util.Log.VERBOSE, null, message, args);
    }

    public static void d(String message, Object... args) {
        log(android.util.Log.DEBUG, null, message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        log(android.util.Log.DEBUG, t, message, args);
    }

    public static void i(String message, Object... args) {
        log(android.util.Log.INFO, null, message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        log(android.util.Log.INFO, t, message, args);
    }

    public static void w(String message, Object... args) {
        log(android.util.Log.WARN, null, message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        log(android.util.Log.WARN, t, message, args);
    }

    public static void e(String message, Object... args) {
        log(android.util.Log.ERROR, null, message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        log(android.util.Log.ERROR, t, message, args);
    }

    public static void wtf(String message, Object... args) {
        log(android.util.Log.ASSERT, null, message, args);
    }

    public static void wtf(Throwable t, String message, Object... args) {
        log(android.util.Log.ASSERT, t, message, args);
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        for (TagAndMethodNameTree tree : TREES) {
            tree.log(priority, t, message, args);
        }
    }
}
