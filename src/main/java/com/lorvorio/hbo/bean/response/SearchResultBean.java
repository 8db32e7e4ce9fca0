package com.lorvorio.hbo.bean.response;

import java.util.List;

/**
 * The contents a search found.
 */
public class SearchResultBean {
    private List<ContentBean> results;

    public List<ContentBean> getResults() {
        return results;
    }
}
