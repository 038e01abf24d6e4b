// Stand-in for the outside toolkit's logger (com.pudding.log): writes to android.util.Log.
package com.pudding.log;

import android.util.Log;

public class Logger {
    public static String tag = "Logger";

    public static void e(String message) {
        Log.e(tag, String.valueOf(message));
    }
}
