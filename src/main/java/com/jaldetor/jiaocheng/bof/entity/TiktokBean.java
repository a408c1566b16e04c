/*
 * Parses a JSON array into TiktokBean objects with Gson; the field names must match the JSON keys.
 */
package com.jaldetor.jiaocheng.bof.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 热门GIF数据（assets/热门2.json）
 */
public class TiktokBean {
    public String imgId;
    public String gifUrl;
    public String coverImgUrl;

    public static List<TiktokBean> arrayTiktokBeanFromData(String json) {
        // The anonymous TypeToken keeps the List element type that erasure would otherwise drop.
        return new Gson().fromJson(json, new TypeToken<List<TiktokBean>>() {
        }.getType());
    }
}
