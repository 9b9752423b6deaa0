/*
 * Stores per-receiver records for self-destruct reads, each identified by group id, receiver user
 * id and message id, with a status value on each. Records are written with insertOrReplace, and
 * their status is changed later by updateStatus. getFailedList reads back rows whose status is 2,
 * the same value the list form of updateStatus writes. The DAO comes from the shared
 * BaseManager.dbName, and every method does nothing or returns an empty list while that name is
 * empty.
 */
package com.im.imsdk.greendao;

import android.text.TextUtils;

import com.im.imsdk.entitys.SelfDestructReadBean;
import com.im.imsdk.entitys.SelfDestructReadBeanDao;
import com.im.imsdk.manger.BaseManager;

import java.util.ArrayList;
import java.util.List;

public class SelfDestructReadDbController {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SelfDestructReadDbController dbController;

    public static SelfDestructReadDbController getInstance() {

        if (dbController == null) {
            synchronized (SelfDestructReadDbController.class) {
                if (dbController == null) {
                    dbController = new SelfDestructReadDbController();
                }
            }
        }

        return dbController;
    }

    private SelfDestructReadBeanDao getSelfDestructReadBeanDao() {

        if (TextUtils.isEmpty(BaseManager.dbName)) {
            return null;
        }

        return BaseDbController.getInstance(BaseManager.dbName).getDaoSession().getSelfDestructReadBeanDao();
    }

    public List<SelfDestructReadBean> getFailedList() {

        if (getSelfDestructReadBeanDao() == null) return new ArrayList<>();

        // Compares the status with the literal 2, matching the value set by updateStatus(List).
        return getSelfDestructReadBeanDao()
                .queryBuilder()
                .where(SelfDestructReadBeanDao.Properties.Status.eq(2))
                .list();

    }

    public void insertOrReplace(SelfDestructReadBean bean) {

        if (getSelfDestructReadBeanDao() == null) return;
        getSelfDestructReadBeanDao().insertOrReplace(bean);

    }

    public void insertOrReplaceList(List<SelfDestructReadBean> list) {

        if (getSelfDestructReadBeanDao() == null) return;
        getSelfDestructReadBeanDao().insertOrReplaceInTx(list);

    }

    /**
     * Loads the stored row by its three key fields and updates that row. A bean that was never
     * inserted is skipped without notice, and the passed bean itself is not changed.
     */
    public void updateStatus(SelfDestructReadBean bean, int status) {

        if (getSelfDestructReadBeanDao() == null) return;

        SelfDestructReadBean searchBean = getSelfDestructReadBeanDao()
                .queryBuilder()
                .where(SelfDestructReadBeanDao.Properties.GroupId.eq(bean.getGroupId()),
                        SelfDestructReadBeanDao.Properties.ReceiverUserId.eq(bean.getReceiverUserId()),
                        SelfDestructReadBeanDao.Properties.MessageId.eq(bean.getMessageId()))
                .unique();

        if (searchBean != null) {
            searchBean.setStatus(status);
            getSelfDestructReadBeanDao().update(searchBean);
        }

    }

    /**
     * All lookups and updates run in one transaction. Either every matched row gets status 2, or,
     * if an exception is thrown, none does.
     */
    public void updateStatus(List<SelfDestructReadBean> list) {

        if (getSelfDestructReadBeanDao() == null) return;

        getSelfDestructReadBeanDao().getSession().runInTx(() -> {
            for (SelfDestructReadBean selfDestructReadBean : list) {

                SelfDestructReadBean beanDao = getSelfDestructReadBeanDao()
                        .queryBuilder()
                        .where(SelfDestructReadBeanDao.Properties.GroupId.eq(selfDestructReadBean.getGroupId()),
                                SelfDestructReadBeanDao.Properties.ReceiverUserId.eq(selfDestructReadBean.getReceiverUserId()),
                                SelfDestructReadBeanDao.Properties.MessageId.eq(selfDestructReadBean.getMessageId()))
                        .unique();

                if (beanDao != null) {
                    // Writes 2 whatever status the passed beans carry. Beans with no stored row
                    // are skipped.
                    beanDao.setStatus(2);
                    getSelfDestructReadBeanDao().update(beanDao);
                }
            }
        });

    }

}
