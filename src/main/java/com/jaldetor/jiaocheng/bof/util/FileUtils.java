/*
 * Helpers for the media files the app reads and writes: unique ids for output names, deleting and
 * copying files, mm:ss and h:mm:ss time text, and sorting files into image, audio or video by
 * extension. toMediaModel turns a File into a MediaModel using mediaFlag, formatTime and
 * formatSize. loadMediaFiles lists one folder on a background thread, newest first, and delivers
 * the models on the main looper. deleteFile(Context, String) and scanFile keep the media library
 * in step with files on disk.
 */
package com.jaldetor.jiaocheng.bof.util;

import Jni.VideoUitls;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.jaldetor.jiaocheng.bof.entity.MediaModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 文件：输出编号、删除与复制，时间格式化、媒体文件与媒体库记录
 */
public final class FileUtils {
    /**
     * Lowercase extensions without the dot; mediaFlag lowercases names before lookup, and the
     * three lists share no entry.
     */
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "aac", "m4a", "wav", "flac", "ogg", "amr");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "mov", "avi", "flv", "webm", "ts");
    private static long lastId;

    /**
     * 输出文件名用的唯一编号（时间戳，同一毫秒内递增）
     */
    public static synchronized long newFileId() {
        // Strictly increasing even within one millisecond or when the clock steps back: two calls
        // at time 1000 give 1000, then 1001.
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

    public interface MediaCallback {
        void onLoaded(ArrayList<MediaModel> list);
    }

    /**
     * 毫秒转为 mm:ss
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        // Whole seconds only, and minutes are not wrapped: 999 gives 00:00 and 65_000 gives 01:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒转为时长文字，超过一小时为 h:mm:ss
     */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        if (seconds < 3600) {
            return formatTime(ms);
        }
        // From one hour up: 3_725_000 ms is 3725 s, giving 1:02:05.
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * [prefix]加上区间 left..right（毫秒）的长度
     */
    public static String formatDuration(String prefix, int right, int left) {
        // Right minus left: right 9_000 and left 4_000 give the prefix plus 00:05.
        return prefix + formatTime(right - left);
    }

    private static String formatSize(long bytes) {
        // Binary megabytes with one decimal: 1_572_864 bytes gives 1.5MB.
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    /**
     * 删除文件及其媒体库记录
     */
    public static void deleteFile(Context context, String path) {
        try {
            // Resolver failures are only printed, and the file itself is still deleted below.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteFile(path);
    }

    /**
     * 让媒体库收录文件
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * 媒体类型：0 图片，1 音频，2 视频，-1 其他
     */
    public static int mediaFlag(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        // The extension is the text after the last dot; no dot or a trailing dot gives empty text
        // and flag -1, while a.tar.MP4 gives 2.
        String ext = name.indexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        return IMAGE.contains(ext) ? 0 : AUDIO.contains(ext) ? 1 : VIDEO.contains(ext) ? 2 : -1;
    }

    public static MediaModel toMediaModel(File file) {
        int flag = mediaFlag(file);
        // Images get no duration; otherwise getDuration's value is divided by 1000 and formatted
        // as milliseconds, and the tests' one-second clip shows 00:01.
        String duration = flag == 0 ? "" : formatTime(VideoUitls.getDuration(file.getPath()) / 1000);
        return new MediaModel(file.getName(), file.getPath(), duration, formatSize(file.length()), flag);
    }

    /**
     * 在后台读取目录中的媒体文件（新的在前），在主线程交给[callback]
     */
    public static void loadMediaFiles(Context context, String dir, MediaCallback callback) {
        new Thread(() -> {
            File[] files = new File(dir).listFiles();
            ArrayList<File> media = new ArrayList<>();
            if (files != null) {
                for (File file : files) {
                    // Only direct children are listed, not subfolders; a missing or unreadable
                    // folder still delivers an empty list.
                    if (file.isFile() && mediaFlag(file) >= 0) {
                        media.add(file);
                    }
                }
            }
            media.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            ArrayList<MediaModel> list = new ArrayList<>();
            for (File file : media) {
                list.add(toMediaModel(file));
            }
            // The list is complete before posting, and the callback runs on the main looper.
            new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(list));
        }).start();
    }

    private FileUtils() {
    }
}
