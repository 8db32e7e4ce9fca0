package com.lorvorio.hbo.bean.response;

import com.lorvorio.hbo.bean.LastWatched;
import com.lorvorio.hbo.bean.MetadataBean;

import java.util.List;

/**
 * A series with its seasons ("S1", "S2", ...), the chosen season and its episodes, and where the account left off.
 */
public class SeriesDetailResp {
    private MetadataBean metadata;
    private List<String> seasons;
    private String season;
    private List<ContentBean> tvepisodeData;
    private LastWatched lastWatched;

    public MetadataBean getMetadata() {
        return metadata;
    }

    public List<String> getSeasons() {
        return seasons;
    }

    public String getSeason() {
        return season;
    }

    public List<ContentBean> getTvepisodeData() {
        return tvepisodeData;
    }

    public LastWatched getLastWatched() {
        return lastWatched;
    }
}
