package com.jaldetor.jiaocheng.bof.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {
    private static long lastId;

    /**
     * 输出文件名用的唯一编号（时间戳，同一毫秒内递增）
     */
    public static synchronized long newFileId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return lastId;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean copyFile(String from, String to) {
        try {
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private FileUtils() {
    }
}
