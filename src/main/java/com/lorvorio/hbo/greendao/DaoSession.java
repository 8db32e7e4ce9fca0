/*
 * Builds the only DAO here, the one for download tasks, over the given database and registers it
 * with the base session under DownloadTaskBean. With the identity scope off, each load yields a
 * new object instead of a cached instance.
 */
package com.lorvorio.hbo.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of one database.
 */
public class DaoSession extends AbstractDaoSession {
    private final DownloadTaskBeanDao downloadTaskBeanDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, DownloadTaskBeanDao.class);
        config.initIdentityScope(IdentityScopeType.None);
        downloadTaskBeanDao = new DownloadTaskBeanDao(config, this);
        registerDao(DownloadTaskBean.class, downloadTaskBeanDao);
    }

    public DownloadTaskBeanDao getDownloadTaskBeanDao() {
        return downloadTaskBeanDao;
    }
}
