/*
 * Immutable home-tool tile: img holds a drawable resource id, as HomeFragment passes mipmap ids,
 * and title holds the label.
 */
package com.jaldetor.jiaocheng.bof.entity;

/**
 * 首页工具入口：图片和名称
 */
public class ImgTitleModel {
    private final int img;
    private final String title;

    public ImgTitleModel(int img, String title) {
        this.img = img;
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
