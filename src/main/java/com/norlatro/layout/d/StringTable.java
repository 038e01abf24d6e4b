/*
 * Loads strings.properties from the MixRes folder under files once, then lays saved server values
 * over it: any key in the file that has a stored server_<key> preference takes that value. put
 * changes a value in memory and saves it under the same prefix, so it comes back on the next init.
 * getInstance returns null until init succeeds.
 */
package com.norlatro.layout.d;

import android.content.Context;

import com.norlatro.layout.base.SDKException;
import com.norlatro.layout.constant.ResConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 字符串表：资源包中的strings.properties，服务器下发的值覆盖其上
 */
public class StringTable {
    private static StringTable instance;
    private final Properties table = new Properties();

    public static boolean isInited() {
        return instance != null;
    }

    public static synchronized void init(Context context) throws SDKException {
        // Later calls keep the first table, whatever context they pass; a failed load leaves
        // instance null, so init can be tried again.
        if (instance != null) return;
        StringTable strings = new StringTable();
        File file = new File(context.getApplicationContext().getFilesDir(), ResConstants.RES_DIR + File.separator + "strings.properties");
        try (InputStream inputStream = new FileInputStream(file)) {
            strings.table.load(inputStream);
        } catch (IOException ex) {
            throw new SDKException(0, "(MixSDK)字符串表加载失败");
        }
        SDKSharedPreferences sp = SDKSharedPreferences.getInstance(context);
        // Only keys already in the file are overlaid, so a saved server value for a key the file
        // lacks is ignored.
        for (String key : strings.table.stringPropertyNames()) {
            String value = sp.loadKey("server_" + key);
            if (value != null) strings.table.setProperty(key, value);
        }
        instance = strings;
    }

    public static StringTable getInstance() {
        return instance;
    }

    public String getString(String key) {
        return table.getProperty(key);
    }

    /**
     * 保存服务器下发的值
     */
    public void put(Context context, String key, String value) {
        table.setProperty(key, value);
        SDKSharedPreferences.getInstance(context).saveKey("server_" + key, value);
    }
}
