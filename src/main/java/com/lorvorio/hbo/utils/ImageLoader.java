package com.lorvorio.hbo.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageLoader {

    /**
     * Loads an image (a URL or a resource id) into the view, showing the placeholder until it arrives and when
     * there is none.
     */
    public static void loadImage(ImageView view, int placeholder, Object model, BitmapTransformation... transformations) {
        Glide.with(view).load(model).placeholder(placeholder).error(placeholder).fallback(placeholder)
                .transform(transformations).into(view);
    }
}
