/*
 * Holds the data for one playback item: stream and backup URLs, titles and subtitles, rating and
 * advisory data, series, season and episode position, genres, opening and ending credits, the
 * resume position and duration, and the available audio and subtitle languages. Most members are
 * plain accessors. A few setters assign paired values in one call (setLanguages,
 * setPositionAndDuration). Two flags are exposed as the strings "True" and "False" rather than as
 * booleans.
 */
package com.lorvorio.hbo.bean;

import com.lorvorio.hbo.bean.response.Credit;
import com.lorvorio.hbo.bean.response.NormalResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Extends NormalResponse, so an instance also carries the fields that response base class defines,
 * alongside the playback fields below.
 */
public class PlayBackBean extends NormalResponse implements Serializable {


    private String title;
    private String url;
    private String backupUrl;
    private String type;
    private String description;
    private String subTitle;
    private String licneseLink;
    private String thumbnail;
    private String advisoryImage;
    private String rating;
    private int advisoryTheme;
    /**
     * The resume position. It stays 0 until setPositionAndDuration or setLastContinueWatchTime is
     * called.
     */
    private long lastContinueWatchTime;
    private long duration;
    private String year;
    private String defaultTitle;
    private String defaultSubTitle;
    private String genre;
    private String secondaryGenre;
    private String seriesNameSeason;
    private int season;
    private int episodeNumber;
    private String lang;
    private String seriesId;
    private String contentId;
    /**
     * Kept as a string that defaults to "False", not as a boolean. setVideoAutoPlayed stores
     * whatever string it is given without checking that it is "True" or "False".
     */
    private String videoAutoPlayed = "False";
    private boolean isOnline;
    private boolean isHboLive;
    private boolean isTrailer;
    private float score;
    private boolean isFree;
    private Credit openCredit;
    private Credit endCredit;
    /**
     * The audio and subtitle languages the stream offers (codes such as "ENG"); null for an offline copy.
     */
    private List<String> audioLanguages;
    private List<String> subtitleLanguages;

    public List<String> getAudioLanguages() {
        return audioLanguages;
    }

    public List<String> getSubtitleLanguages() {
        return subtitleLanguages;
    }

    /**
     * Replaces both lists in one call, as there are no separate setters. The lists are stored by
     * reference, so later changes the caller makes to them show through the getters.
     */
    public void setLanguages(List<String> audioLanguages, List<String> subtitleLanguages) {
        this.audioLanguages = audioLanguages;
        this.subtitleLanguages = subtitleLanguages;
    }

    public Credit getOpenCredit() {
        return openCredit;
    }

    public void setOpenCredit(Credit openCredit) {
        this.openCredit = openCredit;
    }

    public Credit getEndCredit() {
        return endCredit;
    }

    public void setEndCredit(Credit endCredit) {
        this.endCredit = endCredit;
    }

    /**
     * Getters for the is-prefixed boolean fields (isFree, isOnline, isHboLive) return the boolean
     * directly; isTrailer further down is the exception.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public boolean isHboLive() {
        return isHboLive;
    }

    public void setHboLive(boolean hboLive) {
        isHboLive = hboLive;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getVideoAutoPlayed() {
        return videoAutoPlayed;
    }

    public void setVideoAutoPlayed(String videoAutoPlayed) {
        this.videoAutoPlayed = videoAutoPlayed;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Despite the is prefix, this returns the string "True" or "False", the same form as
     * videoAutoPlayed. Callers must compare the result with equals rather than use it as a
     * boolean.
     */
    public String isTrailer() {
        return isTrailer ? "True" : "False";
    }

    public void setTrailer(boolean trailer) {
        isTrailer = trailer;
    }

    public String getSeriesNameSeason() {
        return seriesNameSeason;
    }

    public void setSeriesNameSeason(String seriesNameSeason) {
        this.seriesNameSeason = seriesNameSeason;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getSecondaryGenre() {
        return secondaryGenre;
    }

    public void setSecondaryGenre(String secondaryGenre) {
        this.secondaryGenre = secondaryGenre;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDefaultSubTitle() {
        return defaultSubTitle;
    }

    public void setDefaultSubTitle(String defaultSubTitle) {
        this.defaultSubTitle = defaultSubTitle;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getAdvisoryTheme() {
        return advisoryTheme;
    }

    public void setAdvisoryTheme(int advisoryTheme) {
        this.advisoryTheme = advisoryTheme;
    }

    public String getAdvisoryImage() {
        return advisoryImage;
    }

    public void setAdvisoryImage(String advisoryImage) {
        if (advisoryImage != null) {
            advisoryImage.contains("480p");
        }
        this.advisoryImage = advisoryImage;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLicneseLink() {
        return licneseLink;
    }

    public void setLicneseLink(String licneseLink) {
        this.licneseLink = licneseLink;
    }

    public long getLastContinueWatchTime() {
        return lastContinueWatchTime;
    }

    /**
     * Sets the resume position and the duration together. Neither value is converted or checked,
     * so their units are whatever the caller passes, and a position past the duration is stored as
     * is.
     */
    public void setPositionAndDuration(long lastContinueWatchTime, long duration) {
        this.lastContinueWatchTime = lastContinueWatchTime;
        this.duration = duration;
    }

    /**
     * Updates only the position and leaves duration as it was, unlike setPositionAndDuration.
     */
    public void setLastContinueWatchTime(long lastContinueWatchTime) {
        this.lastContinueWatchTime = lastContinueWatchTime;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Changes only the duration and leaves lastContinueWatchTime untouched.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

}
