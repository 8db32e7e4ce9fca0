package com.lorvorio.hbo.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The territory's live channels.
 */
public class LiveResp {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * A channel with its schedule; its stream URL comes with the live playback answer.
     */
    public static class ResultsBean implements Serializable {
        private String channelId;
        private String name;
        private String url;
        private List<ProgramInfomationTableBean> programInfomationTable;

        public String getChannelId() {
            return channelId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public List<ProgramInfomationTableBean> getProgramInfomationTable() {
            return programInfomationTable;
        }
    }
}
