/*
 * Reads and writes Conversation rows for the current database through a singleton. Inserts,
 * updates, deletes and the soft remove are queued on one worker thread and run in submission
 * order. Most lookups run synchronously on the caller's thread. searchAllAsync runs on that same
 * worker, so it sees every write queued before it. Most methods return early with no work, an
 * empty list or null when no database name is set.
 */
package com.im.imsdk.greendao;

import android.text.TextUtils;

import com.im.imsdk.common.IMLog;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationDao;
import com.im.imsdk.conversation.ConversationKey;
import com.im.imsdk.manger.BaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConversationDbController {
    private static final String TAG = "ConversationDbController";
    private static volatile ConversationDbController dbController;

    /**
     * A single worker thread runs queued writes one at a time, in the order they were submitted.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());

    private ConversationDao getConversationDao() {
        String dbName = BaseManager.dbName;
        if (TextUtils.isEmpty(dbName))
            return null;
        return BaseDbController.getInstance(dbName).getDaoSession().getConversationDao();
    }

    public static ConversationDbController getInstance() {
        if (dbController == null) {
            synchronized (ConversationDbController.class) {
                if (dbController == null)
                    dbController = new ConversationDbController();
            }
        }
        return dbController;
    }

    public void delete(String groupId, int tenantId) {
        if (getConversationDao() == null)
            return;
        IMLog.i(TAG, "delete " + " groupId:" + groupId + "   tenantId:" + tenantId);
        // The DAO is looked up again inside the task when it runs. The delete therefore uses the
        // database name current at that moment, not the one checked at submission.
        mExecutorService.submit(() -> getConversationDao().queryBuilder().where(ConversationDao.Properties.GroupID.eq(groupId), ConversationDao.Properties.TenantId.eq(tenantId)).buildDelete().executeDeleteWithoutDetachingEntities());
    }

    public void insertOrReplace(Conversation conversation) {
        if (getConversationDao() == null)
            return;
        mExecutorService.submit(() -> getConversationDao().insertOrReplace(conversation));
    }

    public void insertOrReplaceInTx(List<Conversation> conversations) {
        if (getConversationDao() == null)
            return;
        mExecutorService.submit(() -> getConversationDao().insertOrReplaceInTx(conversations));
    }

    /**
     * Soft delete: the row is kept and the first matching conversation gets status 1, whereas
     * delete removes the row.
     */
    public void remove(String groupId, int tenantId) {
        if (getConversationDao() == null)
            return;
        IMLog.i(TAG, "remove " + " groupId:" + groupId + "  tenantId:" + tenantId);
        mExecutorService.submit(() -> {
            // limit(1) keeps unique() from throwing when several rows match; when none match,
            // nothing is updated.
            Conversation conversation = getConversationDao().queryBuilder().where(ConversationDao.Properties.GroupID.eq(groupId), ConversationDao.Properties.TenantId.eq(tenantId)).limit(1).build().unique();
            if (conversation!=null){
                conversation.setStatus(1);
                getConversationDao().update(conversation);
            }
        });

    }

    public List<Conversation> searchAll() {
        if (getConversationDao() == null)
            return new ArrayList<>();
        return getConversationDao().queryBuilder().list();
    }


    /**
     * Runs searchAll on the write queue, so the returned list reflects every write submitted
     * before this call.
     */
    public CompletableFuture<List<Conversation>> searchAllAsync() {
        return CompletableFuture.supplyAsync(this::searchAll, mExecutorService);
    }


    public List<Conversation> searchAllByGroupTypes(List<Integer> groupTypes) {
        if (getConversationDao() == null)
            return new ArrayList<>();
        return getConversationDao().queryBuilder().where(ConversationDao.Properties.GroupType.in(groupTypes)).list();
    }

    public Conversation searchByGroupId(String groupId, int tenantId) {
        if (getConversationDao() == null)
            return null;
        if (TextUtils.isEmpty(groupId))
            return null;
        // A tenantId of 0 matches on group id alone and takes the first row. Otherwise group id
        // and tenant must both match, and unique() throws if more than one row does.
        if (tenantId == 0) {
            return getConversationDao().queryBuilder().where(ConversationDao.Properties.GroupID.eq(groupId)).limit(1).build().unique();
        }
        return getConversationDao().queryBuilder().where(ConversationDao.Properties.GroupID.eq(groupId), ConversationDao.Properties.TenantId.eq(tenantId)).build().unique();
    }

    public Conversation searchByImUserId(String imUserId, int tenantId) {

        if (getConversationDao() == null)
            return null;
        IMLog.i(TAG, "searchByImUserId " + " imUserId:" + imUserId + "  myTenantId:" + tenantId);
        if (TextUtils.isEmpty(imUserId))
            return null;
        // Returns the first row whose LeadId equals the given id, with the same tenant and
        // GroupType 0; an empty id returns null before querying.
        return getConversationDao().queryBuilder().where(ConversationDao.Properties.LeadId.eq(imUserId),
                ConversationDao.Properties.TenantId.eq(tenantId),
                ConversationDao.Properties.GroupType.eq(0)).limit(1).build().unique();
    }


    public void update(Conversation conversation) {
        if (getConversationDao() == null)
            return;
        mExecutorService.submit(() -> getConversationDao().update(conversation));
    }


    /**
     * Opens the DAO for an explicit database name instead of BaseManager.dbName and skips the
     * empty-name check.
     */
    private ConversationDao getConversationDao(String dbName) {

        return BaseDbController.getInstance(dbName).getDaoSession().getConversationDao();
    }


    public void delete(List<Conversation> conversations) {
        if (conversations == null || conversations.isEmpty()) return;
    }

    /**
     * Reads from the named database on the caller's thread, bypassing the worker queue.
     */
    public List<Conversation> searchAll(String dbName) {
        return getConversationDao(dbName).queryBuilder().list();
    }

    /**
     * Only each key's group id is used, so rows of any tenant sharing those group ids are
     * returned.
     */
    public List<Conversation> searchAll(List<ConversationKey> conversationKeys) {
        if (getConversationDao() == null)
            return new ArrayList<>();
        List<String> groupIds = new ArrayList<>();
        for (ConversationKey conversationKey : conversationKeys) {
            groupIds.add(conversationKey.getGroupId());
        }
        return getConversationDao().queryBuilder().where(ConversationDao.Properties.GroupID.in(groupIds)).list();
    }
}
