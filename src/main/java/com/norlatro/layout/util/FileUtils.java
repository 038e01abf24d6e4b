/*
 * Copies an asset or a file path to a destination path, streaming both through one shared copy
 * routine.
 */
package com.norlatro.layout.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制
 */
public class FileUtils {
    /**
     * 复制assets中的文件
     */
    public static void copyAssetFile(Context context, String assetName, String dest) throws IOException {
        copy(context.getAssets().open(assetName), dest);
    }

    /**
     * 复制文件
     */
    public static void copyFile(Context context, String src, String dest) throws IOException {
        copy(new FileInputStream(src), dest);
    }

    public static void copy(InputStream inputStream, String dest) throws IOException {
        // Takes ownership of inputStream and closes it along with the output, even on failure;
        // FileOutputStream creates dest or truncates an existing file.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, which ends the loop; each chunk is at most 8192
            // bytes.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
