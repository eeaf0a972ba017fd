/*
 * Builds file paths under the app's folder on external storage: a temp folder for images,
 * downloads and data files, and a log folder. The static block runs once when the class loads and
 * creates both folders, but only if external storage is mounted; otherwise both fields stay null
 * and every getter that needs a folder returns null. Most names are "lengku_" plus a 14-digit
 * yyyyMMddHHmmss timestamp, so two calls within the same second give the same path. The cache
 * helpers size or empty only the direct children of these two folders.
 */
package com.zaltetia.lengku.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 文件路径的工具类
 */
public class PathUtils {
    private static final String APPNAME = "lengku";
    private static final String DIR_TEMP = APPNAME + "/temp";
    private static final String DIR_LOG = APPNAME + "/log";
    private static final String TAG = "PathUtils";

    /**
     * Null when storage was not mounted at class load; never re-checked later.
     */
    private static File tempDir;
    /**
     * Public, so other code can read it, and null under the same condition as tempDir.
     */
    public static File logDir;

    static {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            tempDir = new File(Environment.getExternalStorageDirectory(), DIR_TEMP);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            logDir = new File(Environment.getExternalStorageDirectory(), DIR_LOG);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
        }
    }

    /**
     * 创建本地的图片路径
     */
    public static String getLocalImgPath() {
        if (tempDir == null) return null;
        // A new SimpleDateFormat on each call, since that class is not thread-safe to share.
        String nameDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File imgFile = new File(tempDir, APPNAME + "_" + nameDate + ".jpg");
        // Only builds the path; no file is created.
        return imgFile.getPath();
    }

    /**
     * 创建记录信息的图片
     */
    public static File getRecordImgFile() {
        if (tempDir == null) return null;
        String nameDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File imgFile = new File(tempDir, APPNAME + "_" + nameDate + ".png");
        return imgFile;
    }

    /**
     * 获取记录图片的路径
     */
    public static String getRecordImgPath() {
        if (tempDir == null) return null;
        // A fixed file name, unlike the other getters, so every call gives the same path.
        String path = tempDir.getPath() + "/lengku_20170302213930.png";
        return path;
    }

    /**
     * 创建裁剪图片的路径
     */
    public static String getTailorImgPath() {
        if (tempDir == null) return null;
        String nameDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File imgFile = new File(tempDir, APPNAME + "_" + nameDate + ".jpg");
        return imgFile.getPath();
    }

    /**
     * 获取心电数据保存到文件的文件名
     */
    public static String getEcgDataFileName() {
        // A bare name with no folder, so it works even when storage is missing.
        String nameDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return nameDate + ".lengku";
    }

    public static File[] getLogFiles() {
        if (logDir == null) return null;
        // Returns null if the folder was removed or cannot be read.
        return logDir.listFiles();
    }

    public static String getLogPath() {
        if (logDir == null) return null;
        String nameDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File file = new File(logDir, APPNAME + "_" + nameDate + ".log");
        return file.getPath();
    }

    public static String getApkPath() {
        if (tempDir == null) return null;
        String nameDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File file = new File(tempDir, APPNAME + "_" + nameDate + ".apk");
        return file.getPath();
    }

    public static String getDataPath() {
        if (tempDir == null) return null;
        String nameDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File file = new File(tempDir, APPNAME + "_" + nameDate + ".txt");
        return file.getPath();
    }

    /**
     * 上传时判断上传的文件名
     */
    public static String getUploadFilePath(String name) {
        String extension = "";
        if (!TextUtils.isEmpty(name)) {
            // The extension keeps its dot: "a.b.jpg" gives ".jpg", which is appended to a random
            // UUID. A name without one gives the UUID alone.
            int index = name.lastIndexOf(".");
            if (index != -1) {
                extension = name.substring(index, name.length());
            }
        }
        return UUID.randomUUID().toString() + extension;
    }

    //---------------------------缓存清理--------------------
    public static long getCacheSize() {
        // A null folder counts as 0, so this gives 0 when storage was never mounted.
        return 0 + getFolderLength(tempDir) + getFolderLength(logDir);
    }

    public static long getFolderLength(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        // Lists only direct children; files inside subfolders are not counted.
        File[] files = dir.listFiles();
        long total = 0;
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                total += files[i].length();
            }
        }
        return total;
    }

    public static void clearCache() {
        clearFolder(tempDir);
        clearFolder(logDir);
    }

    public static void clearFolder(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // The result of delete is ignored, so a file that cannot be deleted stays and no
                // error is reported.
                files[i].delete();
            }
        }
    }
}
