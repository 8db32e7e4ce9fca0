/*
 * Holds one download task as a plain serializable bean: a getter and setter for every field, a
 * no-argument constructor and an all-fields constructor. getTitleInformation and getEpisodeTitle
 * read through metadataBean. checkDownloadPlayTips drives the first-play prompt: it shows
 * DownloadPlayTipsDialog, and a Play answer starts the watch window from the current time and
 * saves the task through DownloadTaskDao before passing the answer on. A Back answer is passed on
 * unchanged. Being Serializable lets the task travel in fragment arguments, where PlayerFragment
 * reads it and treats it as an offline copy.
 */
package com.lorvorio.hbo.greendao;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.lorvorio.hbo.bean.MetadataBean;
import com.lorvorio.hbo.bean.TitleInformationsBean;
import com.lorvorio.hbo.bean.response.Credit;
import com.lorvorio.hbo.fragment.downloads.DownloadPlayTipsDialog;
import com.lorvorio.hbo.utils.DownloadTaskDao;

import java.io.Serializable;

import sg.hbo.hbogo.R;

/**
 * A download task, one row of DOWNLOAD_TASK_BEAN (see DownloadTaskBeanDao). Its status is one of ExoPlayer's
 * download states. watchExpiryMillisecond is how long the copy may be watched once started, watchExpirationTime
 * when that ends (0: not started yet).
 */
public class DownloadTaskBean implements Serializable {
    /**
     * Boxed, so unlike the primitive fields it can be null.
     */
    private Long id;
    /**
     * Serialized with the task along with opencredit and endcredit, so their types must be
     * Serializable too for Java serialization of the task to succeed. getTitleInformation reads
     * this field without a null check.
     */
    private MetadataBean metadataBean;
    private String thumbnail;
    private String seriesThumbnail;
    private int seriesNumber;
    private int episodeNumber;
    private int episodeCount;
    private String url;
    private String licenseLink;
    private String contentId;
    private String contentType;
    private String seriesContentId;
    private String fileName;
    private String filePath;
    private int status;
    private long downloadExpiryMillisecond;
    /**
     * Both this duration and watchExpirationTime are in milliseconds. checkDownloadPlayTips shows
     * this value in whole hours and also adds it to the current time when Play is chosen.
     */
    private long watchExpiryMillisecond;
    private long fileExpirationTime;
    /**
     * Written by checkDownloadPlayTips when Play is chosen, as the current time plus
     * watchExpiryMillisecond.
     */
    private long watchExpirationTime;
    private long downloadTime;
    private long downloadCompleteTime;
    private long copyrightTime;
    private String spAccountID;
    private String rating;
    private String advisoryImage;
    private long lastContinueWatchTime;
    private long duration;
    private boolean canDelete;
    private String genre;
    private float downloadPercentage;
    private boolean complete50percent;
    private boolean canStartAuto;
    private boolean hadDownLicense;
    private boolean hadDownAdvisoryImage;
    private boolean hadDownThumbnailImage;
    private boolean hadDownSeriesImage;
    private boolean needSendContinueWatch;
    private boolean errorNotAllowRestart;
    private String sendContinueWatchTimeUtc;
    private String year;
    private String lang;
    private float score;
    private long timeoutDownloading;
    private long timeoutPaused;
    private long downloadingExpirationTime;
    private long pausedExpirationTime;
    private String seriesName;
    private int seasonNumber;
    private Credit opencredit;
    private Credit endcredit;

    /**
     * Every field starts at its Java default: null references, 0 for numbers and false for flags.
     */
    public DownloadTaskBean() {
    }

    /**
     * Takes every field in declaration order and assigns each as given. Many neighbouring
     * parameters share a type, such as the run of long times, so a swapped argument still
     * compiles; callers must follow the order exactly.
     */
    public DownloadTaskBean(Long id, MetadataBean metadataBean, String thumbnail, String seriesThumbnail, int seriesNumber, int episodeNumber, int episodeCount, String url, String licenseLink, String contentId, String contentType, String seriesContentId, String fileName, String filePath, int status, long downloadExpiryMillisecond, long watchExpiryMillisecond, long fileExpirationTime, long watchExpirationTime, long downloadTime, long downloadCompleteTime, long copyrightTime, String spAccountID, String rating, String advisoryImage, long lastContinueWatchTime, long duration, boolean canDelete, String genre, float downloadPercentage, boolean complete50percent, boolean canStartAuto, boolean hadDownLicense, boolean hadDownAdvisoryImage, boolean hadDownThumbnailImage, boolean hadDownSeriesImage, boolean needSendContinueWatch, boolean errorNotAllowRestart, String sendContinueWatchTimeUtc, String year, String lang, float score, long timeoutDownloading, long timeoutPaused, long downloadingExpirationTime, long pausedExpirationTime, String seriesName, int seasonNumber, Credit opencredit, Credit endcredit) {
        this.id = id;
        this.metadataBean = metadataBean;
        this.thumbnail = thumbnail;
        this.seriesThumbnail = seriesThumbnail;
        this.seriesNumber = seriesNumber;
        this.episodeNumber = episodeNumber;
        this.episodeCount = episodeCount;
        this.url = url;
        this.licenseLink = licenseLink;
        this.contentId = contentId;
        this.contentType = contentType;
        this.seriesContentId = seriesContentId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.status = status;
        this.downloadExpiryMillisecond = downloadExpiryMillisecond;
        this.watchExpiryMillisecond = watchExpiryMillisecond;
        this.fileExpirationTime = fileExpirationTime;
        this.watchExpirationTime = watchExpirationTime;
        this.downloadTime = downloadTime;
        this.downloadCompleteTime = downloadCompleteTime;
        this.copyrightTime = copyrightTime;
        this.spAccountID = spAccountID;
        this.rating = rating;
        this.advisoryImage = advisoryImage;
        this.lastContinueWatchTime = lastContinueWatchTime;
        this.duration = duration;
        this.canDelete = canDelete;
        this.genre = genre;
        this.downloadPercentage = downloadPercentage;
        this.complete50percent = complete50percent;
        this.canStartAuto = canStartAuto;
        this.hadDownLicense = hadDownLicense;
        this.hadDownAdvisoryImage = hadDownAdvisoryImage;
        this.hadDownThumbnailImage = hadDownThumbnailImage;
        this.hadDownSeriesImage = hadDownSeriesImage;
        this.needSendContinueWatch = needSendContinueWatch;
        this.errorNotAllowRestart = errorNotAllowRestart;
        this.sendContinueWatchTimeUtc = sendContinueWatchTimeUtc;
        this.year = year;
        this.lang = lang;
        this.score = score;
        this.timeoutDownloading = timeoutDownloading;
        this.timeoutPaused = timeoutPaused;
        this.downloadingExpirationTime = downloadingExpirationTime;
        this.pausedExpirationTime = pausedExpirationTime;
        this.seriesName = seriesName;
        this.seasonNumber = seasonNumber;
        this.opencredit = opencredit;
        this.endcredit = endcredit;
    }

    public Long getId() {
        return id;
    }

    /**
     * None of the setters validate or convert; each stores its argument as given, null included.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the held MetadataBean itself, so changes to it change this task.
     */
    public MetadataBean getMetadataBean() {
        return metadataBean;
    }

    public void setMetadataBean(MetadataBean metadataBean) {
        this.metadataBean = metadataBean;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSeriesThumbnail() {
        return seriesThumbnail;
    }

    public void setSeriesThumbnail(String seriesThumbnail) {
        this.seriesThumbnail = seriesThumbnail;
    }

    public int getSeriesNumber() {
        return seriesNumber;
    }

    public void setSeriesNumber(int seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLicenseLink() {
        return licenseLink;
    }

    public void setLicenseLink(String licenseLink) {
        this.licenseLink = licenseLink;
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

    public String getSeriesContentId() {
        return seriesContentId;
    }

    public void setSeriesContentId(String seriesContentId) {
        this.seriesContentId = seriesContentId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDownloadExpiryMillisecond() {
        return downloadExpiryMillisecond;
    }

    public void setDownloadExpiryMillisecond(long downloadExpiryMillisecond) {
        this.downloadExpiryMillisecond = downloadExpiryMillisecond;
    }

    public long getWatchExpiryMillisecond() {
        return watchExpiryMillisecond;
    }

    /**
     * A change made before the prompt affects both the hours shown and the window that Play
     * starts.
     */
    public void setWatchExpiryMillisecond(long watchExpiryMillisecond) {
        this.watchExpiryMillisecond = watchExpiryMillisecond;
    }

    public long getFileExpirationTime() {
        return fileExpirationTime;
    }

    public void setFileExpirationTime(long fileExpirationTime) {
        this.fileExpirationTime = fileExpirationTime;
    }

    public long getWatchExpirationTime() {
        return watchExpirationTime;
    }

    /**
     * Writes only the field. checkDownloadPlayTips both sets it and saves the task.
     */
    public void setWatchExpirationTime(long watchExpirationTime) {
        this.watchExpirationTime = watchExpirationTime;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public long getDownloadCompleteTime() {
        return downloadCompleteTime;
    }

    public void setDownloadCompleteTime(long downloadCompleteTime) {
        this.downloadCompleteTime = downloadCompleteTime;
    }

    public long getCopyrightTime() {
        return copyrightTime;
    }

    public void setCopyrightTime(long copyrightTime) {
        this.copyrightTime = copyrightTime;
    }

    public String getSpAccountID() {
        return spAccountID;
    }

    public void setSpAccountID(String spAccountID) {
        this.spAccountID = spAccountID;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getAdvisoryImage() {
        return advisoryImage;
    }

    public void setAdvisoryImage(String advisoryImage) {
        this.advisoryImage = advisoryImage;
    }

    public long getLastContinueWatchTime() {
        return lastContinueWatchTime;
    }

    public void setLastContinueWatchTime(long lastContinueWatchTime) {
        this.lastContinueWatchTime = lastContinueWatchTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The boolean accessors use the get prefix, not is.
     */
    public boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public float getDownloadPercentage() {
        return downloadPercentage;
    }

    public void setDownloadPercentage(float downloadPercentage) {
        this.downloadPercentage = downloadPercentage;
    }

    public boolean getComplete50percent() {
        return complete50percent;
    }

    public void setComplete50percent(boolean complete50percent) {
        this.complete50percent = complete50percent;
    }

    public boolean getCanStartAuto() {
        return canStartAuto;
    }

    public void setCanStartAuto(boolean canStartAuto) {
        this.canStartAuto = canStartAuto;
    }

    public boolean getHadDownLicense() {
        return hadDownLicense;
    }

    public void setHadDownLicense(boolean hadDownLicense) {
        this.hadDownLicense = hadDownLicense;
    }

    public boolean getHadDownAdvisoryImage() {
        return hadDownAdvisoryImage;
    }

    public void setHadDownAdvisoryImage(boolean hadDownAdvisoryImage) {
        this.hadDownAdvisoryImage = hadDownAdvisoryImage;
    }

    public boolean getHadDownThumbnailImage() {
        return hadDownThumbnailImage;
    }

    public void setHadDownThumbnailImage(boolean hadDownThumbnailImage) {
        this.hadDownThumbnailImage = hadDownThumbnailImage;
    }

    public boolean getHadDownSeriesImage() {
        return hadDownSeriesImage;
    }

    public void setHadDownSeriesImage(boolean hadDownSeriesImage) {
        this.hadDownSeriesImage = hadDownSeriesImage;
    }

    public boolean getNeedSendContinueWatch() {
        return needSendContinueWatch;
    }

    public void setNeedSendContinueWatch(boolean needSendContinueWatch) {
        this.needSendContinueWatch = needSendContinueWatch;
    }

    public boolean getErrorNotAllowRestart() {
        return errorNotAllowRestart;
    }

    public void setErrorNotAllowRestart(boolean errorNotAllowRestart) {
        this.errorNotAllowRestart = errorNotAllowRestart;
    }

    public String getSendContinueWatchTimeUtc() {
        return sendContinueWatchTimeUtc;
    }

    public void setSendContinueWatchTimeUtc(String sendContinueWatchTimeUtc) {
        this.sendContinueWatchTimeUtc = sendContinueWatchTimeUtc;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getTimeoutDownloading() {
        return timeoutDownloading;
    }

    public void setTimeoutDownloading(long timeoutDownloading) {
        this.timeoutDownloading = timeoutDownloading;
    }

    public long getTimeoutPaused() {
        return timeoutPaused;
    }

    public void setTimeoutPaused(long timeoutPaused) {
        this.timeoutPaused = timeoutPaused;
    }

    public long getDownloadingExpirationTime() {
        return downloadingExpirationTime;
    }

    public void setDownloadingExpirationTime(long downloadingExpirationTime) {
        this.downloadingExpirationTime = downloadingExpirationTime;
    }

    public long getPausedExpirationTime() {
        return pausedExpirationTime;
    }

    public void setPausedExpirationTime(long pausedExpirationTime) {
        this.pausedExpirationTime = pausedExpirationTime;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * Like getMetadataBean, this returns the held Credit itself, not a copy.
     */
    public Credit getOpencredit() {
        return opencredit;
    }

    public void setOpencredit(Credit opencredit) {
        this.opencredit = opencredit;
    }

    public Credit getEndcredit() {
        return endcredit;
    }

    public void setEndcredit(Credit endcredit) {
        this.endcredit = endcredit;
    }

    /**
     * Throws NullPointerException when metadataBean is null.
     */
    public TitleInformationsBean getTitleInformation() {
        return metadataBean.getTitleInformation();
    }

    /**
     * Needs both metadataBean and its title information to be non-null.
     */
    public String getEpisodeTitle() {
        return getTitleInformation().getName();
    }

    /**
     * Before the first play of the copy, tells how long it can be watched once started; Play starts that time.
     */
    public void checkDownloadPlayTips(Context context, FragmentManager fragmentManager, DownloadPlayTipsDialog.PlayTipsListener listener) {
        // Integer division by 3600000 ms per hour rounds down to whole hours: 172800000 ms gives
        // 48, 5400000 ms (90 minutes) gives 1, and anything under an hour gives 0.
        String message = context.getString(R.string.download_play_tips, watchExpiryMillisecond / 3600000);
        // The dialog is shown on every call; this method does not itself check
        // watchExpirationTime. The caller's listener is wrapped so that Play can record the window
        // first, while Back passes straight through without touching the task.
        DownloadPlayTipsDialog.newInstance(message, new DownloadPlayTipsDialog.PlayTipsListener() {
            @Override
            public void onBackClicked() {
                listener.onBackClicked();
            }

            @Override
            public void onPlayClicked() {
                // The window starts when Play is pressed: pressed at time T with a 48-hour
                // allowance, the end is T + 172800000 ms. The task is saved before the caller's
                // onPlayClicked runs.
                watchExpirationTime = System.currentTimeMillis() + watchExpiryMillisecond;
                // DownloadTaskBean.this names the outer task; a plain this here would be the
                // anonymous listener.
                DownloadTaskDao.save(DownloadTaskBean.this);
                listener.onPlayClicked();
            }
        }).show(fragmentManager, "DownloadPlayTipsDialog");
    }
}
