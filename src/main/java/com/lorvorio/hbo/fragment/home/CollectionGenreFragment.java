/*
 * Shows the child items of a ContentBean passed in through the fragment arguments in the inherited
 * content adapter, with the loading indicator and mTextRv hidden.
 */
package com.lorvorio.hbo.fragment.home;

import android.os.Bundle;
import android.view.View;

import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.fragment.BaseHomeMoreGenreFragment;

import java.util.List;

public class CollectionGenreFragment extends BaseHomeMoreGenreFragment {

    /**
     * The caller must store the ContentBean under this key as a Serializable, because
     * readArguments reads it back with getSerializable.
     */
    private static String contentBeanKey = "contentBean";

    @Override
    protected void readArguments() {
        Bundle bundle = this.getArguments();
        setLoadingVisibility(false);
        if (bundle != null) {
            ContentBean contentBean = (ContentBean) bundle.getSerializable(contentBeanKey);
            mTextRv.setVisibility(View.GONE);
            if (contentBean != null) {
                List<ContentBean> contentBeans = contentBean.getItems();
                if (contentBeans != null) {
                    // A missing bundle, bean or item list leaves the adapter as it was.
                    contentAdapter.setNewData(contentBeans);
                }
            }
        }
    }
}
