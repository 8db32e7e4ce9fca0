/*
 * The downloads tab lists every stored download task. The list is reloaded from DownloadTaskDao
 * whenever the download agency reports a data change or a removal. The callback is registered in
 * initFragment and dropped in onDestroyView. Tapping a completed row opens the player in download
 * mode; other rows ignore taps.
 */
package com.lorvorio.hbo.fragment.downloads;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.exoplayer2.offline.Download;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.download.AbstractDownloadAgency;
import com.lorvorio.hbo.fragment.BaseListFragment;
import com.lorvorio.hbo.fragment.player.MoviePlayerFragment;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.utils.DownloadTaskDao;

import sg.hbo.hbogo.R;

/**
 * The stored downloads with their progress and state, kept current by the download agency; a finished one plays
 * offline in the player (the first time, after its tips on how long it can be watched).
 */
public class DownloadListFragment extends BaseListFragment {
    private final TaskAdapter taskAdapter = new TaskAdapter();
    /**
     * Both callbacks ignore the task they are given and re-read every row, so removed rows
     * disappear and changed rows refresh.
     */
    private final AbstractDownloadAgency.DownloadTrackerCallback refresh = new AbstractDownloadAgency.DownloadTrackerCallback() {
        @Override
        public void onDataChange(DownloadTaskBean downloadTask) {
            taskAdapter.setNewData(DownloadTaskDao.findAll());
        }

        @Override
        public void onRemoveFinish(DownloadTaskBean downloadTask) {
            taskAdapter.setNewData(DownloadTaskDao.findAll());
        }
    };

    @Override
    protected void initFragment() {
        initList(R.string.tab_downloads, taskAdapter);
        taskAdapter.setOnItemClickListener((adapter, view, position) -> {
            DownloadTaskBean task = taskAdapter.getData().get(position);
            // Only rows in STATE_COMPLETED react to a tap.
            if (task.getStatus() == Download.STATE_COMPLETED) {
                start(MoviePlayerFragment.newDownloadInstance(task));
            }
        });
        // The list is filled before the listener is added, so every change after that point
        // triggers a reload.
        taskAdapter.setNewData(DownloadTaskDao.findAll());
        MyApplication.getInstance().getDownloadAgency().addListener(refresh);
    }

    @Override
    public void onDestroyView() {
        // Pairs with addListener in initFragment, so the agency stops calling this screen once its
        // view is gone.
        MyApplication.getInstance().getDownloadAgency().removeListener(refresh);
        super.onDestroyView();
    }

    private class TaskAdapter extends BaseQuickAdapter<DownloadTaskBean, BaseViewHolder> {

        TaskAdapter() {
            // Rows reuse the channel item layout, writing to tv_title and tv_name.
            super(R.layout.item_channel);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownloadTaskBean task) {
            // The status indexes the download_states array, and a status beyond the array shows an
            // empty state. The percentage is truncated, so 42.7 shows as 42.
            String[] states = getResources().getStringArray(R.array.download_states);
            helper.setText(R.id.tv_title, task.getEpisodeTitle())
                    .setText(R.id.tv_name, getString(R.string.download_progress, (int) task.getDownloadPercentage(),
                            task.getStatus() < states.length ? states[task.getStatus()] : ""));
        }
    }
}
