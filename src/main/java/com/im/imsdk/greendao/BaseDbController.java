package com.im.imsdk.greendao;

import com.im.imsdk.common.IMContext;
import com.im.imsdk.conversation.DaoMaster;
import com.im.imsdk.conversation.DaoSession;

/**
 * Opens the IM greenDAO database of the logged-in user (named by BaseManager.dbName) and keeps
 * one session for it. A different name closes the old database and opens the new one.
 */
public class BaseDbController {
    private static BaseDbController instance;
    private final String dbName;
    private final MyOpenHelper mHelper;
    private final DaoSession daoSession;

    private BaseDbController(String dbName) {
        this.dbName = dbName;
        mHelper = new MyOpenHelper(IMContext.getInstance().getApplicationContext(), dbName, null);
        mHelper.setWriteAheadLoggingEnabled(true);
        daoSession = new DaoMaster(mHelper.getWritableDatabase()).newSession();
    }

    public static synchronized BaseDbController getInstance(String dbName) {
        if (instance == null || !instance.dbName.equals(dbName)) {
            if (instance != null) {
                instance.daoSession.clear();
                instance.mHelper.close();
            }
            instance = new BaseDbController(dbName);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
