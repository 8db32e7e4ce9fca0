package com.lorvorio.hbo.view;

import com.lorvorio.hbo.bean.response.ContentBean;

public interface MovieView {
    /**
     * Plays the content: a movie here, a series through one of its episodes.
     */
    void playContent(ContentBean contentBean);
}
