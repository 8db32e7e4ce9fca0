package com.lorvorio.hbo.bean.response;

public class PlaybackUrlBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
