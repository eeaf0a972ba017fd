/*
 * Stream helpers: close several streams in one call, and copy one file into another path, creating
 * the target's parent folders first. copyFile relies on close to release both streams in its
 * finally block, even when the copy fails.
 */
package com.zaltetia.lengku.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 流的操作工具
 *
 */
public final class StreamUtil {

    /**
     * 安全关闭一个或多个流对象
     */
    public static void close(Closeable... closeables) {
        if (closeables == null || closeables.length == 0) {
            return;
        }

        // Nulls are skipped and a failed close is only logged, so every later stream is still
        // closed.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File src, File dest) {
        File targetDir = dest.getParentFile();
        if (!targetDir.exists()) {  // 目标目录不存在则创建
            // Fails before any stream is opened, so nothing needs closing here.
            if (!targetDir.mkdirs()) { // 创建失败
                return false;
            }
        }

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        boolean isSuccess = false;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            out = new BufferedOutputStream(new FileOutputStream(dest));

            // Copies in 4096-byte chunks until read returns -1 at end of file.
            byte[] buffer = new byte[4096];
            int len = -1;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();

            // Reached only when every write and the flush succeed.
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            close(in, out);
        }

        return isSuccess;
    }
}
