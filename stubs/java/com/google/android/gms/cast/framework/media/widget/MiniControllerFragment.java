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

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import sg.hbo.hbogo.R;

/**
 * The small controller shown while a session runs, with the title of the media loaded; hidden without a session.
 */
public class MiniControllerFragment extends Fragment implements SessionManagerListener<CastSession> {
    private TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = new TextView(inflater.getContext());
        title.setId(R.id.title_view);
        sessionManager().addSessionManagerListener(this, CastSession.class);
        show(sessionManager().getCurrentCastSession());
        return title;
    }

    @Override
    public void onResume() {
        super.onResume();
        show(sessionManager().getCurrentCastSession());
    }

    @Override
    public void onDestroyView() {
        sessionManager().removeSessionManagerListener(this, CastSession.class);
        super.onDestroyView();
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        show(session);
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        show(null);
    }

    private SessionManager sessionManager() {
        return CastContext.getSharedInstance(requireContext()).getSessionManager();
    }

    private void show(CastSession session) {
        MediaInfo media = session == null ? null : session.getRemoteMediaClient().getMediaInfo();
        title.setText(media == null || media.getMetadata() == null ? null : media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        title.setVisibility(session == null ? View.GONE : View.VISIBLE);
    }
}
