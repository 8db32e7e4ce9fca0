package com.lorvorio.hbo.bean.response;

import java.util.List;

/**
 * Where a content streams, with the audio and subtitle languages the stream offers (codes such as "ENG").
 */
public class PlaybackUrlBean {
    private String url;
    private List<String> audio;
    private List<String> subtitles;

    public String getUrl() {
        return url;
    }

    public List<String> getAudio() {
        return audio;
    }

    public List<String> getSubtitles() {
        return subtitles;
    }
}
