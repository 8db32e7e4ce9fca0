/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.CastContext;

import sg.hbo.hbogo.R;

/**
 * The small controller shown while casting; hidden without a session.
 */
public class MiniControllerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setId(R.id.title_view);
        title.setVisibility(CastContext.getSharedInstance(inflater.getContext()).getSessionManager().getCurrentCastSession() == null
                ? View.GONE : View.VISIBLE);
        return title;
    }
}
