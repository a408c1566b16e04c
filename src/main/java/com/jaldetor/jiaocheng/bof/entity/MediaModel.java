/*
 * Immutable record of one local media file. duration and size are kept as ready-made strings, so
 * any formatting is done by whoever builds the model, and flag tells images, audio and video
 * apart.
 */
package com.jaldetor.jiaocheng.bof.entity;

/**
 * 本地媒体文件
 */
public class MediaModel {
    private final String name;
    private final String path;
    private final String duration;
    private final String size;
    /**
     * 0 图片，1 音频，2 视频
     */
    private final int flag;

    public MediaModel(String name, String path, String duration, String size, int flag) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public int getFlag() {
        return flag;
    }
}
