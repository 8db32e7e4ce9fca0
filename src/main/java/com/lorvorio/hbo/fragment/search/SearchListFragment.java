/*
 * Fills the search screen for the current territory. The territory is resolved first, then
 * listResults is requested for it in the app's language, and the results go to the base class
 * through onContentsLoaded. Failures go to onRequestFailed, and the screen name also serves as the
 * title.
 */
package com.lorvorio.hbo.fragment.search;

import com.lorvorio.hbo.bean.response.SearchResultBean;
import com.lorvorio.hbo.fragment.BaseSearchGenreFragment;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.utils.LanguageUtils;

import api.GeogApi;
import app.geog.GeogModel;
import sg.hbo.hbogo.R;

/**
 * Everything the territory offers, with the search filters.
 */
public class SearchListFragment extends BaseSearchGenreFragment {

    @Override
    protected void readArguments() {
        // Set before the request, so getTitle has a value whatever the request's outcome.
        screenName = getString(R.string.tab_search);
        subscribeNetworkTask(GeogModel.getInstance().getTerritoryObservable()
                        .flatMap(territory -> GeogApi.getService().listResults("", territory, null, LanguageUtils.getLanguage())),
                new DefaultObserver<SearchResultBean>() {
                    @Override
                    public void onSuccess(SearchResultBean result) {
                        onContentsLoaded(result.getResults());
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestFailed(e);
                    }
                });
    }

    @Override
    protected String getTitle() {
        return screenName;
    }
}
