/*
 * Cast mini controller fragment that reapplies the app language when a child fragment attaches and
 * sets the font of the title text once the base view is built. Gotham Book is used by default and
 * Prompt Regular when Constants.isThailand() is true.
 */
package com.lorvorio.hbo.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.lorvorio.hbo.common.Constants;
import com.lorvorio.hbo.utils.LanguageUtils;

import sg.hbo.hbogo.R;

public class MyMiniControllerFragment extends MiniControllerFragment{

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (getContext() != null){
            LanguageUtils.applyLanguage(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The typeface is loaded from assets again on each view creation.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamBook.ttf");
        // Thai uses the Prompt font
        if (Constants.isThailand()){
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Prompt-Regular.ttf");
        }

        // The base class builds the layout first; when it returns no view, the font step is
        // skipped and null is returned.
        View ret = super.onCreateView(inflater, container, savedInstanceState);

        if (ret != null) {
            TextView title = (TextView) ret.findViewById(R.id.title_view);
            title.setTypeface(tf);
        }
        return ret;
    }
}
