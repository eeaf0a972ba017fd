package com.zaltetia.lengku.appupdate.utils;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    public static void createDirDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * A new empty file of that name in that folder; an older one is replaced.
     */
    public static File createFile(String dirPath, String fileName) {
        createDirDirectory(dirPath);
        File file = new File(dirPath, fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
