/*
 * Holds the resume point of a watched episode: season and episode numbers, a completion flag and
 * the resume time as a string. getResumeTimeLongSecond converts that string to seconds through
 * DateUtils.parseSeconds.
 */
package com.lorvorio.hbo.bean;

import com.lorvorio.hbo.utils.DateUtils;

import java.io.Serializable;

public class LastWatched implements Serializable {

    private String resumeTime;
    private int episodeNumber;
    private int seasonNumber;
    private boolean completed;

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getResumeTime() {
        return resumeTime;
    }

    /**
     * Parses on every call rather than caching, so a new value set through setResumeTime shows up
     * at once. The formats accepted depend on DateUtils.parseSeconds.
     */
    public long getResumeTimeLongSecond() {
        return DateUtils.parseSeconds(resumeTime);
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setResumeTime(String resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }
}
