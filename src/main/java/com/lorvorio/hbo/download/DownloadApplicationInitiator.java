/*
 * Holds the app's download setup and creates each piece lazily: a database provider, a storage
 * directory, a SimpleCache under it, and a DownloadManager together with the download agency. The
 * manager and agency are created together on the first call to getDownloadManager or
 * getDownloadAgency, under a lock. Playback factories built here read through the same cache, so
 * downloaded media can be played from disk.
 */
package com.lorvorio.hbo.download;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.lorvorio.hbo.common.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

public class DownloadApplicationInitiator {

    /// General ///
    protected String userAgent;

    public DownloadApplicationInitiator() {
        // Built from the app context and a fixed application name. buildHttpDataSourceFactory
        // sends it.
        userAgent = Util.getUserAgent(MyApplication.getContext(), "ExoPlayerDemo");
    }

    /**
     * Passed to the manager as its maximum number of downloads that run in parallel.
     */
    public static final int MAX_DOWNLOAD_COUNT = 3;
    public static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";
    private static final String TAG = "DemoApplication";
    /**
     * Names of older action files. On first init they are moved into the download index and
     * deleted.
     */
    private static final String DOWNLOAD_ACTION_FILE = "actions";
    private static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    /**
     * The cache write sink is null, so playback reads cached data but never writes to the cache.
     * FLAG_IGNORE_CACHE_ON_ERROR falls back to the upstream source when a cache read fails.
     */
    protected static CacheDataSourceFactory buildReadOnlyCacheDataSource(DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(cache, upstreamFactory, new FileDataSource.Factory(), null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }

    private DatabaseProvider databaseProvider;
    private File downloadDirectory;
    private Cache downloadCache;
    private DownloadManager downloadManager;

    /**
     * Only reached from the synchronized getDownloadCache and initDownloadManager, so creation
     * happens once.
     */
    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(MyApplication.getContext());
        }
        return databaseProvider;
    }

    /**
     * getExternalFilesDir returns null when external storage is not available. In that case, files
     * go to internal app storage.
     */
    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            downloadDirectory = MyApplication.getContext().getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = MyApplication.getContext().getFilesDir();
            }
        }
        return downloadDirectory;
    }

    protected synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            // SimpleCache allows only one instance per folder, so the instance is created once and
            // reused. NoOpCacheEvictor never evicts, so downloaded content stays until it is
            // removed.
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    /**
     * Each call goes through initDownloadManager, so whichever getter runs first creates both the
     * manager and the agency.
     */
    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    public DownloadNotificationHelper getDownloadNotificationHelper() {
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new DownloadNotificationHelper(MyApplication.getContext(), DOWNLOAD_NOTIFICATION_CHANNEL_ID);
        }
        return downloadNotificationHelper;
    }

    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(getDatabaseProvider());
            // The action files must be moved into the index before the manager is constructed, so
            // the manager loads them. Entries from the tracker file are added as completed.
            upgradeActionFile(DOWNLOAD_ACTION_FILE, downloadIndex, /* addNewDownloadsAsCompleted= */ false);
            upgradeActionFile(DOWNLOAD_TRACKER_ACTION_FILE, downloadIndex, /* addNewDownloadsAsCompleted= */ true);
            downloadManager = new DownloadManager(
                    MyApplication.getContext(), getDatabaseProvider(), getDownloadCache(), new DefaultHttpDataSourceFactory(), Executors.newFixedThreadPool(6));
            downloadManager.setMaxParallelDownloads(MAX_DOWNLOAD_COUNT);
            // The agency's constructor calls getDownloadManager through MyApplication's initiator.
            // If that is this object, the reentrant lock and the already-assigned manager make the
            // call return at once.
            downloadAgency = new DownloadAgencyImp();
        }
    }

    private void upgradeActionFile(String fileName, DefaultDownloadIndex downloadIndex, boolean addNewDownloadsAsCompleted) {
        try {
            // deleteOnFailure is true, so a file that fails to upgrade is deleted. An IOException
            // is logged and setup continues.
            ActionFileUpgradeUtil.upgradeAndDelete(new File(getDownloadDirectory(), fileName),
                    null, downloadIndex, /* deleteOnFailure= */ true, addNewDownloadsAsCompleted);
        } catch (IOException e) {
            Log.e(TAG, "Failed to upgrade action file: " + fileName, e);
        }
    }

    /// ExoPlayer Wrapper  ///
    public DataSource.Factory buildDataSourceFactory() {
        // HTTP upstream with the user agent, wrapped in the read-only cache source, so segments
        // already downloaded are served from disk.
        DefaultDataSourceFactory upstreamFactory =
                new DefaultDataSourceFactory(MyApplication.getContext(), buildHttpDataSourceFactory());
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    public boolean useExtensionRenderers() {
        return false;
    }

    public RenderersFactory buildRenderersFactory(boolean preferExtensionDecoders) {
        // This is always EXTENSION_RENDERER_MODE_OFF here, since useExtensionRenderers returns false.
        int extensionRendererMode = useExtensionRenderers()
                ? (preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(MyApplication.getContext());
        renderersFactory.setExtensionRendererMode(extensionRendererMode);
        return renderersFactory;
    }

    /// Download Service ///
    private AbstractDownloadAgency downloadAgency;
    private DownloadNotificationHelper downloadNotificationHelper;

    public AbstractDownloadAgency getDownloadAgency() {
        initDownloadManager();
        return downloadAgency;
    }

}
