/*
 * Fetches a home collection by id and feeds it to the view, either whole together with the names
 * of its sub-genres, or cut down to the items of one genre. Both paths ask the same model for a
 * "collection" and do their work in DefaultObserver's onSuccess, so errors only reach its logging.
 * No scheduler is set here, so results arrive on whatever thread the model's Observable uses.
 */
package com.lorvorio.hbo.presenter;

import android.content.Context;

import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.HeaderBean;
import com.lorvorio.hbo.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.view.HomeCollectionView;

import java.util.ArrayList;
import java.util.List;

import app.geog.HomeCollectionModel;

public class HomeCollectionPresenter extends BasePresenter<HomeCollectionView> {
    private final HomeCollectionModel model = new HomeCollectionModel();

    public HomeCollectionPresenter(Context context, HomeCollectionView view) {
        super(context, view);
    }

    /**
     * The collection, then its sub-genres (from its headers).
     */
    public void loadCollection(String id) {
        model.getHomeCollection("collection", id).subscribe(new DefaultObserver<HomeCollectionResp>() {
            @Override
            public void onSuccess(HomeCollectionResp resp) {
                mView.onCollectionLoaded(resp);
                // Header names become the genre titles in header order; a null header list yields
                // an empty list, which is still sent along with the show names.
                List<String> genreTitles = new ArrayList<>();
                if (resp.getHeader() != null) {
                    for (HeaderBean header : resp.getHeader()) {
                        genreTitles.add(header.getHeaderName());
                    }
                }
                mView.onSubGenresLoaded(genreTitles, resp.getShowNames());
            }
        });
    }

    /**
     * The collection with only the contents of the genre.
     */
    public void loadGenreContents(String id, String genre) {
        model.getHomeCollection("collection", id).subscribe(new DefaultObserver<HomeCollectionResp>() {
            @Override
            public void onSuccess(HomeCollectionResp resp) {
                List<ContentBean> genreContents = new ArrayList<>();
                // Matching uses equals, so it is exact and case-sensitive, and items without
                // metadata are dropped. Kept items keep their order, and the response is changed
                // in place before it reaches the view.
                for (ContentBean content : resp.getItems()) {
                    if (content.getMetadata() != null && genre.equals(content.getMetadata().getGenre())) {
                        genreContents.add(content);
                    }
                }
                resp.setItems(genreContents);
                mView.onCollectionLoaded(resp);
            }
        });
    }
}
