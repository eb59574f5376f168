/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * the external one too. Both walks recurse through subfolders, and the total size is turned into a
 * short label.
 */
package com.beltavo.zhyl.user.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal, and external when mounted).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null; getFolderSize then adds 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the folder can't be read, which counts as empty.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what is inside dir, keeping dir itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Children are emptied first because a directory is deleted only when it is empty;
                // a failed delete is ignored.
                child.delete();
            }
        }
    }

    /**
     * "0K" below one kilobyte, else the size in K, M, G or T with two decimals.
     */
    private static String getFormatSize(long size) {
        String[] units = {"K", "M", "G", "T"};
        // Bytes are turned into kilobytes first. For example, 3145728 bytes is 3072K, the loop
        // divides once more to 3, and the result is "3.00M".
        double value = size / 1024d;
        if (value < 1) {
            return "0K";
        }
        int unit = 0;
        // Stops at T, so larger sizes are still shown in terabytes.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
