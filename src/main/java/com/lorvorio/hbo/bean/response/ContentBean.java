/*
 * Serializable catalogue entry read through getters, with two actions. jumpToBrotherFragment opens
 * its detail screen from a given fragment. buildDownloadBean copies its own fields, its metadata
 * and the given download values into a new DownloadTaskBean. When a series with metadata is also
 * given, the task gets the series name, thumbnail and episode count. The file's expiry comes from
 * the availability end date.
 */
package com.lorvorio.hbo.bean.response;

import com.lorvorio.hbo.bean.AvailabilityBean;
import com.lorvorio.hbo.bean.MetadataBean;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.utils.DateUtils;

import me.yokeyword.fragmentation.SupportFragment;

import java.io.Serializable;
import java.util.List;

/**
 * A catalogue entry: a movie ("production"), a series, a season, an episode, or a collection of other entries
 * (items).
 */
public class ContentBean implements Serializable {
    /** How long a downloaded copy can be watched once started. */
    private static final long WATCH_WINDOW_MILLIS = 48 * 3600 * 1000L;
    private String contentId;
    private String contentType;
    private String englishTitle;
    private String episodeTitle;
    private String lang;
    private String parentId;
    private String tvseriesId;
    private int seasonNumber;
    /**
     * No getter exposes this field; it is read only by buildDownloadBean.
     */
    private int episodeNumber;
    private boolean isFree;
    private MetadataBean metadata;
    private AvailabilityBean availability;
    /**
     * Child entries of a collection. The list is returned as held and is null when unset.
     */
    private List<ContentBean> items;

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getLang() {
        return lang;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTvseriesId() {
        return tvseriesId;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public boolean isFree() {
        return isFree;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public AvailabilityBean getAvailability() {
        return availability;
    }

    public List<ContentBean> getItems() {
        return items;
    }

    /**
     * Opens this content's detail screen in place of the given screen.
     */
    public void jumpToBrotherFragment(SupportFragment from, String screenName) {
        // Passes this entry itself and the screen name to the detail fragment's factory, then
        // hands that fragment to from.start.
        from.start(ContentDetailFragment.newInstance(this, screenName));
    }

    /**
     * The download task of this content (a movie or an episode of the series), or null without its details.
     */
    public DownloadTaskBean buildDownloadBean(String url, String widevine, String advisoryThemeUrl, SeriesDetailResp series,
                                              long timeoutDownloading, long timeoutPause, Credit opencredit, Credit endcredit) {
        // Without metadata there is no thumbnail, rating, genre, year or duration to copy, so no
        // task is built and the caller gets null.
        if (metadata == null) {
            return null;
        }
        DownloadTaskBean task = new DownloadTaskBean();
        task.setMetadataBean(metadata);
        task.setThumbnail(metadata.getJpgName());
        task.setUrl(url);
        task.setLicenseLink(widevine);
        task.setAdvisoryImage(advisoryThemeUrl);
        task.setContentId(contentId);
        task.setContentType(contentType);
        task.setSeriesContentId(tvseriesId);
        task.setSeasonNumber(seasonNumber);
        task.setEpisodeNumber(episodeNumber);
        task.setRating(metadata.getRating());
        task.setGenre(metadata.getGenre());
        task.setYear(metadata.getProductionDateYear());
        task.setLang(lang);
        // DateUtils.parseSeconds converts the metadata's duration value before it is stored.
        task.setDuration(DateUtils.parseSeconds(metadata.getDuration()));
        // Stamped with the wall clock in milliseconds when the task is built, not when the
        // download finishes.
        task.setDownloadTime(System.currentTimeMillis());
        // With no availability the expiration is 0; otherwise the ISO availableTo date is
        // converted to milliseconds by DateUtils.toMillis.
        task.setFileExpirationTime(availability == null ? 0 : DateUtils.toMillis(availability.getAvailableTo()));
        // Every task gets the same fixed window: 48 × 3600 × 1000 = 172,800,000 ms, which is 48
        // hours.
        task.setWatchExpiryMillisecond(WATCH_WINDOW_MILLIS);
        task.setTimeoutDownloading(timeoutDownloading);
        task.setTimeoutPaused(timeoutPause);
        task.setOpencredit(opencredit);
        task.setEndcredit(endcredit);
        task.setCanStartAuto(true);
        // Series fields are filled only for a series that has metadata, so a null series leaves
        // them unset. getTitleInformation must then be non-null, because its name is read without
        // a check.
        if (series != null && series.getMetadata() != null) {
            task.setSeriesName(series.getMetadata().getTitleInformation().getName());
            task.setSeriesThumbnail(series.getMetadata().getJpgName());
            // Counts the series' loaded episode list, so ten episodes give 10; with no list the
            // count is 0.
            task.setEpisodeCount(series.getTvepisodeData() == null ? 0 : series.getTvepisodeData().size());
        }
        return task;
    }
}
