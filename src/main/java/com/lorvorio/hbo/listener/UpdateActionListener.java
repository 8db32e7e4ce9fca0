/*
 * Callbacks for an update prompt: accept with the bundle id to update to, cancel with the
 * ProfileResp, GeogBean and ContentBean in hand, or go back.
 */
package com.lorvorio.hbo.listener;

import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.GeogBean;
import com.lorvorio.hbo.bean.response.ProfileResp;

public interface UpdateActionListener {
    /**
     * Update to the bundle the backend named.
     */
    void onUpdateClick(String updateBundleId);

    void onCancelClick(ProfileResp profileResp, GeogBean geogBean, ContentBean contentBean);

    void onBackPressed();
}
