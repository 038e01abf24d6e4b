// Stand-in for the outside toolkit's entry point (com.pudding), which no registry serves:
// called members only. initResLoader keeps the paths it is given and loads no resources.
package com.pudding;

import android.content.Context;
import android.os.Build;

import com.pudding.log.Logger;

public class PUDApi {
    public static String resPath, publicKey, md5, configPath, resIdPath;

    /**
     * True when the Build fields are those of an emulator.
     */
    public static boolean isSimulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.PRODUCT.startsWith("sdk");
    }

    public static void initLog(Context context, boolean debug, String tag) {
        Logger.tag = tag;
    }

    public static void initResLoader(Context context, String resPath, String publicKey, String md5, boolean check, String configPath, String resIdPath) {
        PUDApi.resPath = resPath;
        PUDApi.publicKey = publicKey;
        PUDApi.md5 = md5;
        PUDApi.configPath = configPath;
        PUDApi.resIdPath = resIdPath;
    }
}
