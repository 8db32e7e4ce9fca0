/*
 * Shows one home collection as a tab bar of sub-genres above a grid of contents, and sends screen
 * and action events for it. readArguments takes the collection id, title and tracking title from
 * the fragment arguments and asks the presenter for the collection. onCollectionLoaded fills in
 * any title still missing and shows the collection items. onSubGenresLoaded stores the sub-genre
 * names, requests the first one's contents and fills the tab bar. A click on a tab reloads
 * contents for that sub-genre, and a click on a content item opens its detail page.
 */
package com.lorvorio.hbo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.hbo.analytics.eventAction.ContentClickAction;
import com.lorvorio.hbo.analytics.eventAction.FilterSwitchAction;
import com.lorvorio.hbo.analytics.gtm.GtmScreenEvent;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.presenter.HomeCollectionPresenter;
import com.lorvorio.hbo.view.HomeCollectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页合集的更多列表，gtm事件与搜索不同，需要单独重写方法
 */
public abstract class BaseHomeMoreGenreFragment extends BaseGenreFragment<HomeCollectionPresenter> implements HomeCollectionView {
    /**
     * Argument keys read by readArguments; whoever builds the Bundle must use the same keys.
     */
    protected static String GTM_TITLE_KEY = "gtm_title";
    protected static String TITLE_KEY = "title";
    protected static String ID_KEY = "id";
    /**
     * Sub-genre names from the last onSubGenresLoaded call, looked up by the tab position clicked
     * in onItemClick.
     */
    private List<String> genreTitles = new ArrayList<>();
    protected String id;
    protected String title;

    @Override
    public void onSubGenresLoaded(List<String> genreTitles, List<String> filterTitles) {
        // With no sub-genres there is nothing to request, so only the loading indicator is hidden.
        if (genreTitles == null || genreTitles.size() == 0) {
            setLoadingVisibility(false);
            return;
        }
        this.genreTitles.clear();
        this.genreTitles.addAll(genreTitles);
        mPresenter.loadGenreContents(id, genreTitles.get(0));
        // The tab bar starts on its first entry, which matches the first sub-genre requested
        // above.
        if (filterTitles != null && filterTitles.size() > 0) {
            seasonTextAdapter.setNewData(filterTitles);
            seasonTextAdapter.setSelectedItem(filterTitles.get(0));
        }
    }

    @Override
    protected void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            id = arguments.getString(ID_KEY);
            title = arguments.getString(TITLE_KEY);
            gtmTitle = arguments.getString(GTM_TITLE_KEY);
            // gtm 集合进入事件
            new GtmScreenEvent(gtmTitle).send();
            if (!TextUtils.isEmpty(id)) {
                mPresenter.loadCollection(id);
            }
        }
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        if (object instanceof String) {
            String oldItem = seasonTextAdapter.getSelectedItem();
            // No switch event is sent when no tab was selected before.
            if(!TextUtils.isEmpty(oldItem)) {
                // 动作事件
                new FilterSwitchAction(gtmTitle, oldItem, (String) object).send();
            }

            seasonTextAdapter.setSelectedItem((String) object);
            mImageRv.setVisibility(View.INVISIBLE);
            setLoadingVisibility(true);
            // 根据标签重新获取影片列表
            mPresenter.loadGenreContents(id, genreTitles.get(position));

            // For example, a tab named Movies gives the screen name Downloads Movies here, or Kids
            // Movies when gtmTitle is Kids.
            if ("Available For Download".equals(gtmTitle)) {
                // gtm 动作行为
                new GtmScreenEvent("Downloads " + object).send();
            } else {
                // gtm 动作行为
                new GtmScreenEvent(gtmTitle + " " + object).send();
            }

        } else if (object instanceof ContentBean) {
            ContentBean bean = (ContentBean) object;
            // 动作事件
            new ContentClickAction(bean.getEnglishTitle(), title, bean).send();
            // 跳转详情
            bean.jumpToBrotherFragment(this,title);
        }
    }

    @Override
    protected HomeCollectionPresenter initPresenter() {
        return new HomeCollectionPresenter(mContext, this);
    }

    @Override
    public void onCollectionLoaded(HomeCollectionResp collectionResp) {
        // Values from the arguments win; the response only supplies title and gtmTitle when the
        // arguments did not give them.
        if (title == null && mTypeTv != null && collectionResp != null) {
            title = collectionResp.getTitle();
            mTypeTv.setText(getTitle());
        }

        if(gtmTitle == null && collectionResp != null) {
            gtmTitle = collectionResp.getGtmTitle();
        }

        setLoadingVisibility(false);
        if (collectionResp != null) {
            List<ContentBean> contentBeans = collectionResp.getItems();
            if (contentBeans != null) {
                mImageRv.setVisibility(View.VISIBLE);
                contentAdapter.setNewData(contentBeans);
            }
        }
    }
}
