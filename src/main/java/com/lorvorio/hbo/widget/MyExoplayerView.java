/*
 * Extends ExoPlayer's PlayerView. The constructor looks up the app's control groups and the
 * suggestions panel in the inflated layout. setPlayer moves one shared error listener from the old
 * player to the new one. When the attached player reports a source error, the registered
 * RefreshUrlListener is told, so its owner can fetch a new stream address; other error types are
 * not acted on here. pause and stop forward to the player and do nothing when no player is
 * attached.
 */
package com.lorvorio.hbo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import sg.hbo.hbogo.R;

/**
 * The player view with the app's controls in groups (skip, center, right, bottom left and right), a "you may
 * also like" panel, and a listener told when the stream failed and needs a fresh URL.
 */
public class MyExoplayerView extends PlayerView {
    public View skipControl;
    public View centerControl;
    public View rightControl;
    public View bottomLeftControl;
    public View bottomRightControl;
    private final View youMayAlsoLike;
    private RefreshUrlListener refreshUrlListener;
    /**
     * A single listener instance, so setPlayer can remove exactly the object it added before.
     */
    private final Player.Listener sourceErrorListener = new Player.Listener() {
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Only source errors ask for a new URL; renderer and unexpected errors are left to the
            // player's other listeners.
            if (error.type == ExoPlaybackException.TYPE_SOURCE && refreshUrlListener != null) {
                refreshUrlListener.onRefreshUrl();
            }
        }
    };

    public interface RefreshUrlListener {
        void onRefreshUrl();
    }

    public MyExoplayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        skipControl = findViewById(R.id.layout_skip);
        centerControl = findViewById(R.id.layout_center);
        rightControl = findViewById(R.id.layout_right);
        bottomLeftControl = findViewById(R.id.layout_bottom_left);
        bottomRightControl = findViewById(R.id.layout_bottom_right);
        youMayAlsoLike = findViewById(R.id.layout_you_may_also_like);
    }

    @Override
    public void setPlayer(Player player) {
        // Detaches from the old player first, so a replaced player can no longer reach
        // refreshUrlListener.
        if (getPlayer() != null) {
            getPlayer().removeListener(sourceErrorListener);
        }
        super.setPlayer(player);
        // A null player clears the view and gets no listener.
        if (player != null) {
            player.addListener(sourceErrorListener);
        }
    }

    public void setRefreshUrlListener(RefreshUrlListener refreshUrlListener) {
        this.refreshUrlListener = refreshUrlListener;
    }

    public void pause() {
        if (getPlayer() != null) {
            getPlayer().pause();
        }
    }

    public void stop() {
        if (getPlayer() != null) {
            getPlayer().stop();
        }
    }

    public void setYouMayAlsoLikeVisibility(boolean visible) {
        youMayAlsoLike.setVisibility(visible ? VISIBLE : GONE);
    }
}
