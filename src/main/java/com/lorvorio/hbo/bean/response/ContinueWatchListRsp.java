package com.lorvorio.hbo.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.utils.NumericStringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of continue-watching items plus the server's total count. The list is null until set.
 */
public class ContinueWatchListRsp {
    private ArrayList<ContinueWatchItem> results;
    private int total;

    public static class ContinueWatchItem implements Serializable {
        private String _id;
        private String contentId;
        private String contentType;
        private String createdAt;
        private String duration;
        private ContentBean media;
        private String multiProfileId;
        private String resumeTime;
        private String tvseriesId;
        private String updatedAt;
        private String watchStatus;

        // Parses "hh:mm:ss" or a millisecond count into seconds; 1 when neither applies.
        private long parseTime(String str) {
            // Null or empty input yields 1, not 0.
            if (TextUtils.isEmpty(str)) {
                return 1;
            }
            String[] split = str.split(":");
            if (split.length == 3) {
                // Hours and minutes are folded into seconds. "01:02:03" gives (1*60+2)*60+3 =
                // 3723. A non-numeric part makes Integer.valueOf throw NumberFormatException.
                return (long) (((Integer.valueOf(split[0]).intValue() * 60) + Integer.valueOf(split[1]).intValue()) * 60 + Integer.valueOf(split[2]).intValue());
            } else if (!NumericStringUtils.isNumeric(str)) {
                return 1;
            } else {
                // Milliseconds are divided down to whole seconds with truncation, so "90500" gives
                // 90 and "500" gives 0.
                return Long.valueOf(str).longValue() / 1000;
            }
        }

        public String get_id() {
            return _id;
        }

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

        /**
         * Returns seconds parsed by parseTime. Use getDuration1 for the raw string.
         */
        public long getDuration() {
            return parseTime(duration);
        }

        /**
         * Raw duration string exactly as stored, with no parsing.
         */
        public String getDuration1() {
            return this.duration;
        }

        public void setDuration(String str) {
            duration = str;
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

        /**
         * Resume position in seconds. It follows the same parsing rules and fallback of 1 as
         * getDuration.
         */
        public long getResumeTime() {
            return parseTime(resumeTime);
        }

        public void setResumeTime(String str) {
            resumeTime = str;
        }

        public String getTvseriesId() {
            return tvseriesId;
        }

        public void setTvseriesId(String str) {
            tvseriesId = str;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String str) {
            updatedAt = str;
        }

        public String getWatchStatus() {
            return watchStatus;
        }

        public void setWatchStatus(String str) {
            watchStatus = str;
        }

        public void set_id(String str) {
            _id = str;
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int i) {
        total = i;
    }

    /**
     * Returns the list held in results as is, so it is null when never set.
     */
    public ArrayList<ContinueWatchItem> getContinueWatchItems() {
        return this.results;
    }

    public void setContinueWatchItems(ArrayList<ContinueWatchItem> arrayList) {
        this.results = arrayList;
    }
}
