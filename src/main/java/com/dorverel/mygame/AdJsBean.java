package com.dorverel.mygame;

/**
 * 打开游戏的参数 (the data of the opendygame event): {"data":{"url":…,"media_id":…,"userId":…}}.
 */
public class AdJsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        public String media_id;
        public String userId;

        public String getUrl() {
            return url;
        }
    }
}
