/*
 * Reports the free bytes, read through StatFs, on the file system that holds the app's downloads
 * base directory.
 */
package com.lorvorio.hbo.utils;

import android.os.StatFs;

import com.lorvorio.hbo.common.Constants;

public class StorageUtils {

    /**
     * Free bytes where downloads are kept.
     */
    public static long getAvailableExternalStorageSize() {
        return new StatFs(Constants.getFilesBaseDir().getPath()).getAvailableBytes();
    }
}
