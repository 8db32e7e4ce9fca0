/*
 * Read-only description of a download: a URL for each audio language, the stream size in bytes, a
 * warning, an advisory image URL, two timeouts and the opening and ending credits. The Widevine
 * licence URL sits in the nested LicenseURLs. These values line up with the parameters of
 * ContentBean.buildDownloadBean.
 */
package com.lorvorio.hbo.bean.response;

import java.util.Map;

/**
 * Where a content can be downloaded from: a URL per audio language, its licence, size and limits.
 */
public class DownloadUrlRsp {
    private long streamSizeInByte;
    private String warningMessage;
    /**
     * Returned as held, so every caller shares the same map; it is null when unset.
     */
    private Map<String, String> downloadURLs;
    private LicenseURLs licenseURLs;
    private String advisoryThemeUrl;
    private long timeoutDownloading;
    private long timeoutPause;
    private Credit opencredit;
    private Credit endcredit;

    public long getStreamSizeInByte() {
        return streamSizeInByte;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public Map<String, String> getDownloadURLs() {
        return downloadURLs;
    }

    public LicenseURLs getLicenseURLs() {
        return licenseURLs;
    }

    public String getAdvisoryThemeUrl() {
        return advisoryThemeUrl;
    }

    public long getTimeoutDownloading() {
        return timeoutDownloading;
    }

    public long getTimeoutPause() {
        return timeoutPause;
    }

    public Credit getOpencredit() {
        return opencredit;
    }

    public Credit getEndcredit() {
        return endcredit;
    }

    /**
     * The wrapper itself can be null, so check getLicenseURLs before calling getWidevine.
     */
    public static class LicenseURLs {
        private String widevine;

        public String getWidevine() {
            return widevine;
        }
    }
}
