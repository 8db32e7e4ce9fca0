package com.lorvorio.hbo.bean.response;

import com.lorvorio.hbo.bean.LastWatched;
import com.lorvorio.hbo.bean.request.DeviceDetailsBean;

import java.util.List;

/**
 * Page of download task records plus two counts. Both counts are 0 when never set.
 */
public class DownloadTaskResponse {
    /**
     * Status values are raw strings, so compare with equals, not ==.
     */
    public static final String ACTIVE = "active";
    private List<ResultsBean> results;
    private int total;
    private int totalDownload;

    /**
     * One download task, carrying its device details, media, last-watched data and status string.
     */
    public static class ResultsBean {
        private String contentId;
        private String contentType;
        private String createdAt;
        private DeviceDetailsBean deviceDetails;
        /**
         * Kept as the raw string. This class does no date parsing.
         */
        private String downloadDateTime;
        private LastWatched lastWatched;
        private ContentBean media;
        private String multiProfileId;
        private String status;
        private String userAccountId;
        private String _id;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String str) {
            contentId = str;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String str) {
            contentType = str;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String str) {
            createdAt = str;
        }

        public DeviceDetailsBean getDeviceDetails() {
            return deviceDetails;
        }

        public void setDeviceDetails(DeviceDetailsBean deviceDetailsBean) {
            deviceDetails = deviceDetailsBean;
        }

        public String getDownloadDateTime() {
            return downloadDateTime;
        }

        public void setDownloadDateTime(String str) {
            downloadDateTime = str;
        }

        public LastWatched getLastWatched() {
            return lastWatched;
        }

        public void setLastWatched(LastWatched lastWatched) {
            this.lastWatched = lastWatched;
        }

        public ContentBean getMedia() {
            return media;
        }

        public void setMedia(ContentBean contentBean) {
            media = contentBean;
        }

        public String getMultiProfileId() {
            return multiProfileId;
        }

        public void setMultiProfileId(String str) {
            multiProfileId = str;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String str) {
            status = str;
        }

        public String getUserAccountId() {
            return userAccountId;
        }

        public void setUserAccountId(String str) {
            userAccountId = str;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String str) {
            _id = str;
        }
    }

    /**
     * Null when never set, not an empty list.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> list) {
        results = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int i) {
        total = i;
    }

    public int getTotalDownload() {
        return totalDownload;
    }

    public void setTotalDownload(int i) {
        totalDownload = i;
    }
}
