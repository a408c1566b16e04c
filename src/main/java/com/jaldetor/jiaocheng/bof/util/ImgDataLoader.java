/*
 * Reads the bundled 热门2.json asset once, parses it into TiktokBean objects held in a static cache,
 * and maps each one to an ImgBean of id, gif url and cover url. getImgBeans goes through
 * getTiktokBeans, so both share the cache. On an IOException an empty list is returned and the
 * cache stays null, so the next call tries the asset again.
 */
package com.jaldetor.jiaocheng.bof.util;

import android.content.Context;

import com.jaldetor.jiaocheng.bof.entity.ImgBean;
import com.jaldetor.jiaocheng.bof.entity.TiktokBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ImgDataLoader {
    public static List<TiktokBean> tiktokBeans;

    public static ArrayList<ImgBean> getImgBeans(Context context) {
        ArrayList<ImgBean> imgBeans = new ArrayList<>();
        List<TiktokBean> tiktokBeans = getTiktokBeans(context);
        for (TiktokBean tiktokBean : tiktokBeans) {
            ImgBean imgBean = new ImgBean(tiktokBean.imgId, tiktokBean.gifUrl, tiktokBean.coverImgUrl);
            imgBeans.add(imgBean);
        }
        return imgBeans;
    }

    public static List<TiktokBean> getTiktokBeans(Context context) {
        try {
            if (tiktokBeans == null) {
                // 读取assets下的热门2.json文件
                InputStream inputStream = context.getAssets().open("热门2.json");
                // The buffer is sized by available() and filled by a single read, so the whole
                // asset is expected to arrive in one call.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                String jsonData = new String(buffer, Charset.forName("UTF-8"));
                // 解析Json数据并返回一个TiktokBean List
                tiktokBeans = TiktokBean.arrayTiktokBeanFromData(jsonData);
                // Every later call returns this same list object, so a change made by one caller
                // is seen by all.
                return tiktokBeans;
            }
            return tiktokBeans;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 如果发生异常，返回一个空的List
        return new ArrayList<TiktokBean>();
    }
}
