/*
 * Keeps a static reference to the running Application, set in onCreate, so code without a Context
 * can still reach it. It also hands out named folders under app-specific external storage and
 * creates each one on demand. getContext returns null until onCreate has run.
 */
package com.jaldetor.jiaocheng.bof;

import android.app.Application;

import com.jaldetor.jiaocheng.bof.util.NetworkInit;

import java.io.File;

public class App extends Application {
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Network setup runs after instance is assigned, so anything it reaches through getContext
        // already sees this app.
        NetworkInit.init(this);
    }

    /**
     * 应用专属外部存储下的目录，不存在时创建
     */
    private String dir(String name) {
        // Every getter below goes through here, so each call checks for the folder and creates it,
        // with any missing parents, when it is absent.
        File dir = new File(getExternalFilesDir(null), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 剪辑后的视频
     */
    public String getSaveDir() {
        return dir("video");
    }

    /**
     * 转出的GIF
     */
    public String getImageDir() {
        return dir("image");
    }

    /**
     * 播放器页的视频
     */
    public String getMediaDir() {
        return dir("media");
    }

    /**
     * 下载的图片
     */
    public String getDownloadDir() {
        return dir("download");
    }
}
