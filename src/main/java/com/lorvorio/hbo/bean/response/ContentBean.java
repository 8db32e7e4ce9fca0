package com.lorvorio.hbo.bean.response;

import com.lorvorio.hbo.bean.AvailabilityBean;
import com.lorvorio.hbo.bean.MetadataBean;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;

import me.yokeyword.fragmentation.SupportFragment;

import java.io.Serializable;
import java.util.List;

/**
 * A catalogue entry: a movie ("production"), a series, a season, an episode, or a collection of other entries
 * (items).
 */
public class ContentBean implements Serializable {
    private String contentId;
    private String contentType;
    private String englishTitle;
    private String episodeTitle;
    private String lang;
    private String parentId;
    private String tvseriesId;
    private int seasonNumber;
    private boolean isFree;
    private MetadataBean metadata;
    private AvailabilityBean availability;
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
        from.start(ContentDetailFragment.newInstance(this, screenName));
    }
}
