package com.lorvorio.hbo.view;

import com.lorvorio.hbo.bean.response.HomeCollectionResp;

import java.util.List;

public interface HomeCollectionView {
    /**
     * The collection's sub-genres: their names as the contents carry them, and as the filters show them.
     */
    void onSubGenresLoaded(List<String> genreTitles, List<String> filterTitles);

    void onCollectionLoaded(HomeCollectionResp collectionResp);
}
