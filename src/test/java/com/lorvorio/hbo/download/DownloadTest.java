package com.lorvorio.hbo.download;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;
import com.lorvorio.hbo.AppRunner;
import com.lorvorio.hbo.activity.MainActivity;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.fragment.home.HomeContentListFragment;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.utils.DownloadTaskDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;
import sg.hbo.hbogo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private FragmentActivity main;
    private ServiceController<?> service;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        AppRunner.resetGeogModel();
        AppRunner.prepareDevice();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void requestDownload(int rail, int item) {
        Fragment home = AppRunner.awaitTop(main, HomeContentListFragment.class);
        RecyclerView rails = home.getView().findViewById(R.id.rv_list);
        AppRunner.idleUntil(() -> rails.getChildCount() > rail);
        AppRunner.clickRow(rails.getChildAt(rail).findViewById(R.id.rv_items), item, 0);
        Fragment detail = AppRunner.awaitTop(main, ContentDetailFragment.class);
        detail.getView().findViewById(R.id.btn_download).performClick();
    }

    private DownloadTaskBean awaitTask(String id, int state) {
        AppRunner.idleUntil(() -> {
            service = AppRunner.runServices(service);
            DownloadTaskBean task = DownloadTaskDao.findById(id);
            return task != null && task.getStatus() == state;
        });
        return DownloadTaskDao.findById(id);
    }

    @Test
    public void aFreeUnratedEpisodeDownloadsAndTheNotificationPausesAndRemovesIt() {
        AppRunner.signIn();
        requestDownload(1, 1);
        DownloadTaskBean task = awaitTask("e1", Download.STATE_COMPLETED);
        assertEquals(100f, task.getDownloadPercentage(), 0f);
        assertEquals("Harbour Lights", task.getSeriesName());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("servicetask").putExtra("download_action", 6).putExtra("download_id", "e1"));
        AppRunner.idleUntil(() -> DownloadTaskDao.findById("e1") == null);
    }
}
