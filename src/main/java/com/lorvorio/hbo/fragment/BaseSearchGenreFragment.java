/*
 * Splits one list of loaded contents into filter tabs and switches the grid between them on click.
 * onContentsLoaded keeps the full list and builds the this-month, movie and series subsets once.
 * It adds a tab label only for a subset with at least one item. onItemClick then maps each label
 * back to its stored subset without reloading. Clicked content items open their detail page under
 * screenName.
 */
package com.lorvorio.hbo.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.hbo.bean.AvailabilityBean;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseSearchGenreFragment extends BaseGenreFragment {
    protected List<String> filterTitles = new ArrayList<>();
    protected List<ContentBean> allContents = new ArrayList<>();
    protected List<ContentBean> addedThisMonthContents = new ArrayList<>();
    protected List<ContentBean> movieContents = new ArrayList<>();
    protected List<ContentBean> seriesContents = new ArrayList<>();

    /**
     * Keeps the non-null contents whose content type equals the given value exactly; a bean with a
     * null type never matches.
     */
    private List<ContentBean> filterByContentType(String contentType) {
        List<ContentBean> contentBeans = new ArrayList<>();
        for (int i = 0; i < allContents.size(); i++) {
            ContentBean contentBean = allContents.get(i);
            if (contentBean == null) {
                continue;
            }
            if (contentType.equals(contentBean.getContentType())) {
                contentBeans.add(contentBean);
            }
        }
        return contentBeans;
    }
    /**
     * Passed as the source name when a content item is opened; this class never sets it.
     */
    protected String screenName;
    protected void onContentsLoaded(List<ContentBean> contentBeans) {
        setLoadingVisibility(false);
        // Everything is added even for an empty result, but the adapters are updated only when
        // contents arrived. Nothing here clears filterTitles or allContents, so each call appends
        // to them.
        filterTitles.add("Everything");
        if (contentBeans != null && contentBeans.size() > 0) {
            allContents.addAll(contentBeans);
            addedThisMonthContents = getAddedThisMonthContents();
            movieContents = getProductionContents();
            seriesContents = getSeriesContents();
            // Example: three items, two of type production (one available from this month) and one
            // of type series, give the tabs Everything, Added This Month, Movies and Series in
            // that order.
            if (addedThisMonthContents.size() > 0) {
                filterTitles.add("Added This Month");
            }
            if (movieContents.size() > 0) {
                filterTitles.add("Movies");
            }
            if (seriesContents.size() > 0) {
                filterTitles.add("Series");
            }
            seasonTextAdapter.setNewData(filterTitles);
            seasonTextAdapter.setSelectedItem("Everything");
            contentAdapter.setNewData(allContents);
        }
    }

    /**
     * Items of content type production are what the Movies tab shows.
     */
    protected List<ContentBean> getProductionContents() {
        return filterByContentType("production");
    }

    protected List<ContentBean> getSeriesContents() {
        return filterByContentType("series");
    }

    protected List<ContentBean> getAddedThisMonthContents() {
        List<ContentBean> list = new ArrayList<>();
        for (int i = 0; i < allContents.size(); i++) {
            ContentBean contentBean = allContents.get(i);
            if (contentBean == null) {
                continue;
            }
            AvailabilityBean availabilityBean = contentBean.getAvailability();
            if (availabilityBean == null) {
                continue;
            }

            // An item counts when its availableFrom value falls in the current month as DateUtils
            // judges it; items without availability data are skipped.
            if (DateUtils.isInCurrentMonth(availabilityBean.getAvailableFrom())) {
                list.add(contentBean);
            }
        }
        return list;
    }

    @Override
    protected void readArguments() {

    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        if (object instanceof String) {
            seasonTextAdapter.setSelectedItem((String) object);
            // Tabs are matched by label text, so these strings must equal the ones added in
            // onContentsLoaded; an unknown label only moves the selection.
            switch ((String) object) {
                case "Everything":
                    contentAdapter.setNewData(allContents);
                    break;
                case "Series":
                    contentAdapter.setNewData(seriesContents);
                    break;
                case "Movies":
                    contentAdapter.setNewData(movieContents);
                    break;
                case "Added This Month":
                    contentAdapter.setNewData(addedThisMonthContents);
                    break;
                default:
                    break;
            }
        } else if(object instanceof ContentBean){
            ContentBean bean = (ContentBean) object;
            bean.jumpToBrotherFragment(this,screenName);
        }
    }
}
