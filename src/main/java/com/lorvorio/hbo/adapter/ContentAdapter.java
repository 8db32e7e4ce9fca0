/*
 * Binds each content item to a poster row, taking the title and the image from its metadata when
 * there is any.
 */
package com.lorvorio.hbo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.utils.ImageLoader;

import sg.hbo.hbogo.R;

/**
 * Contents as posters with their titles.
 */
public class ContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    public ContentAdapter() {
        super(R.layout.item_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        // Without metadata the English title shows, and the image loader gets a null file name
        // along with the default landscape background.
        if (item.getMetadata() == null) {
            helper.setText(R.id.tv_name, item.getEnglishTitle());
            ImageLoader.loadImage(helper.getView(R.id.iv_poster), R.mipmap.glide_default_bg_landscape, null);
        } else {
            // With metadata, the name comes from its title information and the image from its jpg
            // name.
            helper.setText(R.id.tv_name, item.getMetadata().getTitleInformation().getName());
            ImageLoader.loadImage(helper.getView(R.id.iv_poster), R.mipmap.glide_default_bg_landscape, item.getMetadata().getJpgName());
        }
    }
}
