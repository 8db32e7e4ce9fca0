/*
 * Carries the fields of a request that marks the download state of one piece of content. It holds
 * who is asking (session token, profile, channel partner), the content and series ids, the device,
 * the locale and territory, the download status, and whether to play now. Every field is read and
 * written through plain getters and setters, except the play time, which is accepted as a number
 * and kept as formatted text.
 */
package com.lorvorio.hbo.bean.request;

import com.lorvorio.hbo.utils.DateUtils;

public class DownloadMarkBean {
    private String channelPartnerId;
    private String contentId;
    private String contentType;
    private DeviceDetailsBean deviceDetails;
    private String downloadStatus;
    private String lang;
    private String multiProfileId;
    private String playDataTime;
    private Boolean playNow;
    private String sessionToken;
    private String territory;
    private String tvseriesId;

    public String getChannelPartnerId() {
        return channelPartnerId;
    }

    public void setChannelPartnerId(String channelPartnerId) {
        this.channelPartnerId = channelPartnerId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public DeviceDetailsBean getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(DeviceDetailsBean deviceDetailsBean) {
        deviceDetails = deviceDetailsBean;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public String getPlayDataTime() {
        return playDataTime;
    }

    /**
     * Takes a numeric timestamp and stores the text that DateUtils.formatTimestamp makes from it,
     * so getPlayDataTime returns that text and never the number. A value of zero or below is
     * ignored: the field keeps whatever it held before, which is null if no positive time was ever
     * set.
     */
    public void setPlayDataTime(long time) {
        if (time > 0) {
            playDataTime = DateUtils.formatTimestamp(time);
        }
    }

    public boolean isPlayNow() {
        return playNow;
    }

    public void setPlayNow(boolean playNow) {
        this.playNow = playNow;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getTvseriesId() {
        return tvseriesId;
    }

    public void setTvseriesId(String tvseriesId) {
        this.tvseriesId = tvseriesId;
    }
}
