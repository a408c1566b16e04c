/*
 * Holds the response of the ad config request. It has only getters, so the fields are filled by
 * whatever deserializes the response; obj carries string key-value pairs.
 */
package com.jaldetor.jiaocheng.bof.entity;

import java.util.Map;

/**
 * 广告配置接口 api/queryConfigByKey 的返回
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    /**
     * 1 关闭广告，0 打开，-1 后台未配置
     */
    private int closeAd = -1;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
