/*
 * Models a page of download records together with two counts. Each ResultsBean entry ties a
 * content item and profile to a user account, the device it was downloaded on, its media details,
 * the last-watched position, a status string, and creation and download times. The list and both
 * counts are held exactly as set, with no derived values or checks. As a result, total and
 * totalDownload may differ from each other and from the list size.
 */
package com.lorvorio.hbo.bean.response;

import com.lorvorio.hbo.bean.LastWatched;
import com.lorvorio.hbo.bean.request.DeviceDetailsBean;

import java.util.List;

public class DownloadTaskResponse {
    /**
     * Public constant holding the status text "active"; the status field below holds free text and
     * is not checked against it here.
     */
    public static final String ACTIVE = "active";
    private List<ResultsBean> results;
    private int total;
    /**
     * Separate from total; this class computes neither count from results.
     */
    private int totalDownload;

    /**
     * One download record. Every field is a plain value with a matching getter and setter, and
     * status, createdAt and downloadDateTime stay as unparsed strings.
     */
    public static class ResultsBean {
        private String contentId;
        private String contentType;
        private String createdAt;
        private DeviceDetailsBean deviceDetails;
        private String downloadDateTime;
        private LastWatched lastWatched;
        private ContentBean media;
        private String multiProfileId;
        /**
         * Free text; any value, including null, is stored.
         */
        private String status;
        private String userAccountId;
        private String _id;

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

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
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

        public void setDownloadDateTime(String downloadDateTime) {
            this.downloadDateTime = downloadDateTime;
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

        public void setMultiProfileId(String multiProfileId) {
            this.multiProfileId = multiProfileId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUserAccountId() {
            return userAccountId;
        }

        public void setUserAccountId(String userAccountId) {
            this.userAccountId = userAccountId;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Returns the stored list directly; it is null until setResults is called.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalDownload() {
        return totalDownload;
    }

    public void setTotalDownload(int totalDownload) {
        this.totalDownload = totalDownload;
    }
}
