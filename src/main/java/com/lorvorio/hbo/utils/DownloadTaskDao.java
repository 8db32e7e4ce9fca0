/*
 * Gives the app one lazily opened greenDAO access to the stored download tasks, one row per
 * content id. Every public method goes through dao(), which on first use opens the SQLite database
 * at version 1 and creates the task table when the file is new, then keeps the DownloadTaskBeanDao
 * for later calls. save reuses the row of an earlier task with the same content id, which lets
 * findById expect at most one match. queryTask picks the next completed episode of a series by
 * season and episode number.
 */
package com.lorvorio.hbo.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.exoplayer2.offline.Download;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.greendao.DaoSession;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.greendao.DownloadTaskBeanDao;

import org.greenrobot.greendao.database.StandardDatabase;

import java.util.List;

/**
 * The stored download tasks (database "downloads.db"), one per content id.
 */
public class DownloadTaskDao {
    /**
     * Cached after the first dao() call and shared by every static method.
     */
    private static DownloadTaskBeanDao dao;

    /**
     * Synchronized so two threads arriving together cannot open the database twice.
     */
    private static synchronized DownloadTaskBeanDao dao() {
        if (dao == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(MyApplication.getContext(), "downloads.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // false means no IF NOT EXISTS guard, which suits onCreate because it only
                    // runs for a new database file.
                    DownloadTaskBeanDao.createTable(new StandardDatabase(db), false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            dao = new DaoSession(new StandardDatabase(helper.getWritableDatabase())).getDownloadTaskBeanDao();
        }
        return dao;
    }

    public static DownloadTaskBean findById(String contentId) {
        // unique() gives null when no row matches and throws when several do, which is why save
        // keeps one row per content id.
        return dao().queryBuilder().where(DownloadTaskBeanDao.Properties.ContentId.eq(contentId)).unique();
    }

    public static List<DownloadTaskBean> findAll() {
        return dao().loadAll();
    }

    /**
     * A new task of a content that is stored already takes that content's row.
     */
    public static void save(DownloadTaskBean task) {
        // Only a task without an id is matched by content id: a fresh task for "m1", stored
        // earlier as id 7, takes id 7, so insertOrReplace overwrites row 7 instead of adding a
        // second row.
        DownloadTaskBean stored = task.getId() == null ? findById(task.getContentId()) : null;
        if (stored != null) {
            task.setId(stored.getId());
        }
        dao().insertOrReplace(task);
    }

    public static void delete(DownloadTaskBean task) {
        dao().delete(task);
    }

    /**
     * The finished download of the same series that comes next after the task (the next episode, or the first of
     * a later season), or null.
     */
    public static DownloadTaskBean queryTask(DownloadTaskBean task) {
        // Matches a later season, or the same season with a later episode, sorted by season then
        // episode, and keeps only the first. After S1E3, with S1E5 and S2E1 both completed, S1E5
        // is returned.
        List<DownloadTaskBean> next = dao().queryBuilder()
                .where(DownloadTaskBeanDao.Properties.SeriesContentId.eq(task.getSeriesContentId()),
                        DownloadTaskBeanDao.Properties.Status.eq(Download.STATE_COMPLETED),
                        dao().queryBuilder().or(DownloadTaskBeanDao.Properties.SeasonNumber.gt(task.getSeasonNumber()),
                                dao().queryBuilder().and(DownloadTaskBeanDao.Properties.SeasonNumber.eq(task.getSeasonNumber()),
                                        DownloadTaskBeanDao.Properties.EpisodeNumber.gt(task.getEpisodeNumber()))))
                .orderAsc(DownloadTaskBeanDao.Properties.SeasonNumber, DownloadTaskBeanDao.Properties.EpisodeNumber)
                .limit(1).list();
        return next.isEmpty() ? null : next.get(0);
    }
}
