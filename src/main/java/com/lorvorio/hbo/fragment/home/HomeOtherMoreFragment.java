/*
 * Factory for a BaseHomeMoreGenreFragment whose arguments carry a title, a GTM title and an id
 * under keys inherited from the base class.
 */
package com.lorvorio.hbo.fragment.home;

import android.os.Bundle;

import com.lorvorio.hbo.fragment.BaseHomeMoreGenreFragment;

import me.yokeyword.fragmentation.ISupportFragment;

public class HomeOtherMoreFragment extends BaseHomeMoreGenreFragment {
    public static ISupportFragment newInstance(String gtmTitle, String title, String id) {
        HomeOtherMoreFragment fragment = new HomeOtherMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        bundle.putString(GTM_TITLE_KEY, gtmTitle);
        bundle.putString(ID_KEY, id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
