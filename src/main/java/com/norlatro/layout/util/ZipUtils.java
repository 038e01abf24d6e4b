/*
 * Extracts every entry of a zip file under a destination directory, creating folders as needed.
 */
package com.norlatro.layout.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压
 */
public class ZipUtils {
    public static void unzip(String zipPath, String destDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created for each file because an entry can come before its
                // directory entry, or without one.
                file.getParentFile().mkdirs();
                // close is made a no-op because FileUtils.copy closes its input; closing the real
                // stream would close the ZipInputStream and end the loop after the first file.
                FileUtils.copy(new java.io.FilterInputStream(zip) {
                    @Override
                    public void close() {
                    }
                }, file.getAbsolutePath());
            }
        }
    }
}
