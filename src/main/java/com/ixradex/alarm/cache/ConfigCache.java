/*
 * Holds one lazily created object around a disk cache kept in a "configCache" directory. The
 * directory sits under the external cache dir when external storage is mounted or not removable
 * and that dir is given, and under the internal cache dir otherwise. The cache is opened once in
 * the constructor, and clear delegates to it.
 */
package com.ixradex.alarm.cache;

import android.content.Context;
import android.os.Environment;

import com.ixradex.alarm.util.CommonUtils;

import java.io.File;
import java.io.IOException;

public class ConfigCache {

    /**
     * Created on the first getInstance call with that call's context; contexts passed later are
     * ignored.
     */
    public static ConfigCache instance;

    public static ConfigCache getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigCache(context);
        }
        return instance;
    }

    private com.jakewharton.disklrucache.DiskLruCache diskCache;
    private static int bufferSize = 8192;

    private ConfigCache(Context context) {
        // The directory is created if absent, then opened with the app version code, 1 and 10 *
        // 1024 * 1024 (10,485,760); an IOException is printed and leaves diskCache unset.
        try {
            File cacheFile = getCacheFile(context, "configCache");
            if(!cacheFile.exists()){
                cacheFile.mkdirs();
            }
            this.diskCache = com.jakewharton.disklrucache.DiskLruCache.open(cacheFile,
                    CommonUtils.getVersionCode(context, null), 1, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取缓存文件
     */
    public File getCacheFile(Context context, String uniqueName) {
        String cachePath;
        // The external path is used when storage is mounted, or when it is built in and so not
        // removable, as long as the system gives an external cache dir (it gives none while the
        // storage is not mounted).
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // The result is "<cache dir>/configCache".
        return new File(cachePath + File.separator + uniqueName);
    }

    public void clear() {
        try {
            // An IOException from the call is printed and not rethrown; a cache that failed to
            // open has nothing to clear.
            if (diskCache != null) diskCache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
