/*
 * Logs the stack trace of any uncaught exception, then passes it to the handler installed before,
 * so that handler's handling still runs.
 */
package com.norlatro.layout.c;

import android.app.Activity;
import android.util.Log;

import com.pudding.log.Logger;

/**
 * 崩溃日志：记录后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        // The check stops a second init from saving this handler as its own previous one, which
        // would make it call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.e(Log.getStackTraceString(ex));
        if (previous != null) previous.uncaughtException(thread, ex);
    }
}
