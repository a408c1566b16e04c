// Plain stand-in for NiceVideoPlayer's NiceVideoPlayerManager (not served by any registry), under the shortened
// names the callers use: a() = instance(), b() = releaseNiceVideoPlayer(), c() = setCurrentNiceVideoPlayer().
package com.xiao.nicevideoplayer;

public final class f_2 {
    private static f_2 instance;
    private NiceVideoPlayer current;

    private f_2() {
    }

    public static synchronized f_2 a() {
        if (instance == null) instance = new f_2();
        return instance;
    }

    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    // One player at a time: a newly started player releases the previous one.
    public void c(NiceVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }
}
