/*
 * Models a list of continue-watching entries together with a total count. Each entry ties a
 * content or series id and a profile to its media, watch status, timestamps, resume point and
 * duration. Resume time and duration arrive as strings and are converted to seconds on every read
 * by a shared parser. The parser accepts either clock text or a millisecond count. The raw
 * duration string also stays available next to the parsed value.
 */
package com.lorvorio.hbo.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.utils.NumericStringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ContinueWatchListRsp {
    private ArrayList<ContinueWatchItem> results;
    /**
     * Kept exactly as delivered; nothing here ties it to the size of the results list.
     */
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
        private long parseTime(String time) {
            if (TextUtils.isEmpty(time)) {
                // An empty or null string reads as 1 second, not 0.
                return 1;
            }
            // Only exactly three colon-separated parts count as clock text; any other shape, such
            // as "02:03", goes on to the numeric check.
            String[] split = time.split(":");
            if (split.length == 3) {
                // Hours and minutes are folded into seconds. "01:02:03" gives (1*60+2)*60+3 =
                // 3723. A non-numeric part makes Integer.parseInt throw NumberFormatException.
                return ((Integer.parseInt(split[0]) * 60) + Integer.parseInt(split[1])) * 60 + Integer.parseInt(split[2]);
            } else if (!NumericStringUtils.isNumeric(time)) {
                // Text that is neither in clock form nor numeric, as judged by
                // NumericStringUtils.isNumeric, also reads as 1 second.
                return 1;
            } else {
                // A numeric string is taken as milliseconds and divided by 1000 with truncation,
                // so "90500" gives 90.
                return Long.parseLong(time) / 1000;
            }
        }

        public String get_id() {
            return _id;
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

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        /**
         * Returns seconds parsed by parseTime. Use getRawDuration for the raw string.
         */
        public long getDuration() {
            return parseTime(duration);
        }

        public String getRawDuration() {
            return this.duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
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

        /**
         * Parsed the same way as duration, on every call; there is no getter that returns the raw
         * string for this field.
         */
        public long getResumeTime() {
            return parseTime(resumeTime);
        }

        public void setResumeTime(String resumeTime) {
            this.resumeTime = resumeTime;
        }

        public String getTvseriesId() {
            return tvseriesId;
        }

        public void setTvseriesId(String tvseriesId) {
            this.tvseriesId = tvseriesId;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getWatchStatus() {
            return watchStatus;
        }

        public void setWatchStatus(String watchStatus) {
            this.watchStatus = watchStatus;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the results field directly, so changes to the returned list change this object's
     * list; the result is null until a list is set.
     */
    public ArrayList<ContinueWatchItem> getContinueWatchItems() {
        return this.results;
    }

    public void setContinueWatchItems(ArrayList<ContinueWatchItem> arrayList) {
        this.results = arrayList;
    }
}
