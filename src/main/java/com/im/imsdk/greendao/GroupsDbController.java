/*
 * Stores GroupsBean rows in the current database through a singleton. Inserts are queued on a
 * single worker thread, while remove and the searches run synchronously on the caller's thread.
 * Because of that split, a search right after an insert can miss the row if the worker has not
 * reached it yet. searchByGroupIdAsync runs on CompletableFuture's default async executor rather
 * than the worker, so it is not ordered after queued inserts either.
 */
package com.im.imsdk.greendao;

import android.text.TextUtils;
import android.util.Log;

import com.im.imsdk.entitys.GroupsBean;
import com.im.imsdk.entitys.GroupsBeanDao;
import com.im.imsdk.manger.BaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GroupsDbController {
    private static volatile GroupsDbController dbController;

    /**
     * One worker thread keeps queued inserts in submission order. Errors in those tasks are
     * logged.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());

    /**
     * Synchronized on this instance, so concurrent lookups are serialized; returns null when no
     * database name is set.
     */
    private synchronized GroupsBeanDao getGroupsBeanDao() {
        String dbName = BaseManager.dbName;
        if (TextUtils.isEmpty(dbName))
            return null;
        return BaseDbController.getInstance(dbName).getDaoSession().getGroupsBeanDao();
    }

    public static GroupsDbController getInstance() {
        if (dbController == null) {
            synchronized (GroupsDbController.class) {
                if (dbController == null)
                    dbController = new GroupsDbController();
            }
        }
        return dbController;
    }

    public void insertOrReplace(GroupsBean groupsBean) {
        // Captured at submission, so the insert targets the database current when the call was
        // made even if the name changes before the task runs.
        GroupsBeanDao dao = getGroupsBeanDao();
        if (dao == null)
            return;
        mExecutorService.submit(() -> {
            try {
                dao.insertOrReplace(groupsBean);
            } catch (RuntimeException e) {
                Log.e("GroupsDbController", "insertOrReplace failed", e);
            }
        });
    }

    public void insertOrReplaceInTx(List<GroupsBean> groupsBeans) {
        GroupsBeanDao dao = getGroupsBeanDao();
        if (dao == null)
            return;
        mExecutorService.submit(() -> {
            try {
                dao.insertOrReplaceInTx(groupsBeans);
            } catch (RuntimeException e) {
                Log.e("GroupsDbController", "insertOrReplaceInTx failed", e);
            }
        });
    }

    public void remove(String groupId) {
        if (getGroupsBeanDao() == null)
            return;
        // Runs on the caller's thread, so it can execute before inserts for the same group still
        // waiting in the queue.
        getGroupsBeanDao().queryBuilder().where(GroupsBeanDao.Properties.GroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<GroupsBean> searchAll() {
        if (getGroupsBeanDao() == null)
            return new ArrayList<>();
        return getGroupsBeanDao().queryBuilder().build().list();
    }


    public GroupsBean searchByGroupId(String groupId) {
        if (getGroupsBeanDao() == null)
            return null;
        return getGroupsBeanDao().queryBuilder().where(GroupsBeanDao.Properties.GroupId.eq(groupId)).build().unique();
    }

    public CompletableFuture<GroupsBean> searchByGroupIdAsync(String groupId) {
        // No executor is passed, so this runs on the default async pool, not on the insert queue.
        return CompletableFuture.supplyAsync(() -> searchByGroupId(groupId));
    }

    public GroupsBean searchByUserId(String userId) {
        if (getGroupsBeanDao() == null)
            return null;
        // Restricts to GroupType 0 for the user. unique() throws if more than one such row exists
        // and returns null if none does.
        return getGroupsBeanDao().queryBuilder().where(GroupsBeanDao.Properties.UserId.eq(userId), GroupsBeanDao.Properties.GroupType.eq(0)).build().unique();
    }
}
