/*
 * Shows the cast media's audio tracks (key 0 of the SparseArray given to setTracks) and subtitle
 * tracks (key 1), each in its own adapter. Each adapter remembers one active track id. A tap sets
 * that adapter's activeId, redraws both lists, and sends the pair [audio id, subtitle id] to
 * Callback.setActiveTracks. A list with no matched track reports -1. The settings row calls
 * openSettings.
 */
package com.lorvorio.hbo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.hbo.bean.MediaTrackX;

import java.util.List;

import sg.hbo.hbogo.R;

/**
 * The audio and subtitle tracks of the cast media (group 0 and 1), one of each active; a choice is sent through
 * the callback at once.
 */
public class CastDialog extends Dialog {
    private final Callback callback;
    private final TrackAdapter audioAdapter = new TrackAdapter();
    private final TrackAdapter subtitleAdapter = new TrackAdapter();

    public interface Callback {
        void openSettings();

        void setActiveTracks(long[] activeTrackIds);
    }

    public CastDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        setContentView(R.layout.dialog_cast);
        bind(R.id.rv_audio, audioAdapter);
        bind(R.id.rv_subtitle, subtitleAdapter);
        findViewById(R.id.tv_settings).setOnClickListener(v -> callback.openSettings());
    }

    private void bind(int listId, TrackAdapter adapter) {
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // activeId is updated before the redraw so convert highlights the new row. The array
        // always lists the audio id first and the subtitle id second.
        adapter.setOnItemClickListener((tracks, view, position) -> {
            adapter.activeId = adapter.getData().get(position).getId();
            refreshTracks();
            callback.setActiveTracks(new long[]{audioAdapter.activeId, subtitleAdapter.activeId});
        });
    }

    /**
     * Both keys must be present. A missing key gives a null list, and the loop in
     * TrackAdapter.setTracks would then throw.
     */
    public void setTracks(SparseArray<List<MediaTrackX>> tracks, long[] activeTrackIds) {
        audioAdapter.setTracks(tracks.get(0), activeTrackIds);
        subtitleAdapter.setTracks(tracks.get(1), activeTrackIds);
    }

    public void refreshTracks() {
        audioAdapter.notifyDataSetChanged();
        subtitleAdapter.notifyDataSetChanged();
    }

    private static class TrackAdapter extends BaseQuickAdapter<MediaTrackX, BaseViewHolder> {
        /**
         * Stays -1 until setTracks or a tap finds a match.
         */
        private long activeId = -1;

        TrackAdapter() {
            super(R.layout.item_series_season);
        }

        /**
         * Scans every track against every active id, and the last match wins. For example, tracks
         * 3 and 4 with active ids [4, 9] give activeId 4. With no match, the previous activeId is
         * kept. A null activeTrackIds array is treated as empty.
         */
        void setTracks(List<MediaTrackX> tracks, long[] activeTrackIds) {
            for (MediaTrackX track : tracks) {
                for (long id : activeTrackIds == null ? new long[0] : activeTrackIds) {
                    if (track.getId() == id) {
                        activeId = id;
                    }
                }
            }
            setNewData(tracks);
        }

        @Override
        protected void convert(BaseViewHolder helper, MediaTrackX item) {
            helper.setText(R.id.tv_name, item.getLan());
            // Only the row whose id equals activeId is drawn as selected.
            helper.getView(R.id.tv_name).setSelected(item.getId() == activeId);
        }
    }
}
