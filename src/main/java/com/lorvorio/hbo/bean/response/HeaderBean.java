/*
 * Holds one header entry: a content id, a header name and a per-locale list of LocalizationsBean.
 * HomeCollectionResp.getShowNames reads these lists by position across headers, so each header's
 * localizations are expected in the same locale order.
 */
package com.lorvorio.hbo.bean.response;

import java.io.Serializable;
import java.util.List;

public class HeaderBean implements Serializable {
    private String content_id;
    private String headerName;
    private List<LocalizationsBean> localizations;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }
}
