/*
 * Gives one session access to the eleven IM DAOs. The constructor clones each DaoConfig from the
 * map built by DaoMaster and gives the clone an identity scope of the requested type. It then
 * builds a DAO on that clone and registers the DAO under its entity class, and the getters return
 * those same DAO instances. clear empties every entity cache so that later loads read from the
 * database again.
 */
package com.im.imsdk.conversation;

import java.util.Map;

import com.im.imsdk.entitys.ContactsBean;
import com.im.imsdk.entitys.ContactsBeanDao;
import com.im.imsdk.entitys.DeleteMessageBean;
import com.im.imsdk.entitys.DeleteMessageBeanDao;
import com.im.imsdk.entitys.DeleteNotificationApplicationBean;
import com.im.imsdk.entitys.DeleteNotificationApplicationBeanDao;
import com.im.imsdk.entitys.EditMessageBean;
import com.im.imsdk.entitys.EditMessageBeanDao;
import com.im.imsdk.entitys.GroupsBean;
import com.im.imsdk.entitys.GroupsBeanDao;
import com.im.imsdk.entitys.RevokeMessageBean;
import com.im.imsdk.entitys.RevokeMessageBeanDao;
import com.im.imsdk.entitys.SelfDestructReadBean;
import com.im.imsdk.entitys.SelfDestructReadBeanDao;
import com.im.imsdk.entitys.SendingIndex;
import com.im.imsdk.entitys.SendingIndexDao;
import com.im.imsdk.message.CollectMessageBean;
import com.im.imsdk.message.CollectMessageBeanDao;
import com.im.imsdk.message.PinnedMessageBean;
import com.im.imsdk.message.PinnedMessageBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the IM database, holding one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO; each holds this session's own identity scope, separate from
     * DaoMaster's shared template.
     */
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig collectMessageBeanDaoConfig;
    private final DaoConfig pinnedMessageBeanDaoConfig;
    private final DaoConfig contactsBeanDaoConfig;
    private final DaoConfig groupsBeanDaoConfig;
    private final DaoConfig revokeMessageBeanDaoConfig;
    private final DaoConfig deleteMessageBeanDaoConfig;
    private final DaoConfig editMessageBeanDaoConfig;
    private final DaoConfig deleteNotificationApplicationBeanDaoConfig;
    private final DaoConfig selfDestructReadBeanDaoConfig;
    private final DaoConfig sendingIndexDaoConfig;

    /**
     * Final and created once in the constructor, so every getter call returns the same DAO for the
     * life of the session.
     */
    private final ConversationDao conversationDao;
    private final CollectMessageBeanDao collectMessageBeanDao;
    private final PinnedMessageBeanDao pinnedMessageBeanDao;
    private final ContactsBeanDao contactsBeanDao;
    private final GroupsBeanDao groupsBeanDao;
    private final RevokeMessageBeanDao revokeMessageBeanDao;
    private final DeleteMessageBeanDao deleteMessageBeanDao;
    private final EditMessageBeanDao editMessageBeanDao;
    private final DeleteNotificationApplicationBeanDao deleteNotificationApplicationBeanDao;
    private final SelfDestructReadBeanDao selfDestructReadBeanDao;
    private final SendingIndexDao sendingIndexDao;

    /**
     * The type decides caching for every DAO in this session, and daoConfigMap must hold an entry
     * for each of the eleven DAO classes.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands db to AbstractDaoSession, which keeps it for this session.
        super(db);

        // Cloning leaves the master's config untouched, so two sessions never share one identity
        // scope; if DaoMaster did not register the DAO class, get returns null and clone throws
        // NullPointerException.
        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        // Sets up the cache for the chosen scope type; with Session, entities loaded by the same
        // key come back as the same object.
        conversationDaoConfig.initIdentityScope(type);

        // The same clone-then-scope step repeats for each of the eleven DAOs, and a new DAO needs
        // both lines here.
        collectMessageBeanDaoConfig = daoConfigMap.get(CollectMessageBeanDao.class).clone();
        collectMessageBeanDaoConfig.initIdentityScope(type);

        pinnedMessageBeanDaoConfig = daoConfigMap.get(PinnedMessageBeanDao.class).clone();
        pinnedMessageBeanDaoConfig.initIdentityScope(type);

        contactsBeanDaoConfig = daoConfigMap.get(ContactsBeanDao.class).clone();
        contactsBeanDaoConfig.initIdentityScope(type);

        groupsBeanDaoConfig = daoConfigMap.get(GroupsBeanDao.class).clone();
        groupsBeanDaoConfig.initIdentityScope(type);

        revokeMessageBeanDaoConfig = daoConfigMap.get(RevokeMessageBeanDao.class).clone();
        revokeMessageBeanDaoConfig.initIdentityScope(type);

        deleteMessageBeanDaoConfig = daoConfigMap.get(DeleteMessageBeanDao.class).clone();
        deleteMessageBeanDaoConfig.initIdentityScope(type);

        editMessageBeanDaoConfig = daoConfigMap.get(EditMessageBeanDao.class).clone();
        editMessageBeanDaoConfig.initIdentityScope(type);

        deleteNotificationApplicationBeanDaoConfig = daoConfigMap.get(DeleteNotificationApplicationBeanDao.class).clone();
        deleteNotificationApplicationBeanDaoConfig.initIdentityScope(type);

        selfDestructReadBeanDaoConfig = daoConfigMap.get(SelfDestructReadBeanDao.class).clone();
        selfDestructReadBeanDaoConfig.initIdentityScope(type);

        sendingIndexDaoConfig = daoConfigMap.get(SendingIndexDao.class).clone();
        sendingIndexDaoConfig.initIdentityScope(type);

        // Each DAO is built from the config prepared above, so all configs are set up before any
        // DAO.
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        collectMessageBeanDao = new CollectMessageBeanDao(collectMessageBeanDaoConfig, this);
        pinnedMessageBeanDao = new PinnedMessageBeanDao(pinnedMessageBeanDaoConfig, this);
        contactsBeanDao = new ContactsBeanDao(contactsBeanDaoConfig, this);
        groupsBeanDao = new GroupsBeanDao(groupsBeanDaoConfig, this);
        revokeMessageBeanDao = new RevokeMessageBeanDao(revokeMessageBeanDaoConfig, this);
        deleteMessageBeanDao = new DeleteMessageBeanDao(deleteMessageBeanDaoConfig, this);
        editMessageBeanDao = new EditMessageBeanDao(editMessageBeanDaoConfig, this);
        deleteNotificationApplicationBeanDao = new DeleteNotificationApplicationBeanDao(deleteNotificationApplicationBeanDaoConfig, this);
        selfDestructReadBeanDao = new SelfDestructReadBeanDao(selfDestructReadBeanDaoConfig, this);
        sendingIndexDao = new SendingIndexDao(sendingIndexDaoConfig, this);

        // registerDao maps the entity class to its DAO, so generic session calls such as
        // insert(entity) find the right DAO; an entity class left out here cannot be handled that
        // way.
        registerDao(Conversation.class, conversationDao);
        registerDao(CollectMessageBean.class, collectMessageBeanDao);
        registerDao(PinnedMessageBean.class, pinnedMessageBeanDao);
        registerDao(ContactsBean.class, contactsBeanDao);
        registerDao(GroupsBean.class, groupsBeanDao);
        registerDao(RevokeMessageBean.class, revokeMessageBeanDao);
        registerDao(DeleteMessageBean.class, deleteMessageBeanDao);
        registerDao(EditMessageBean.class, editMessageBeanDao);
        registerDao(DeleteNotificationApplicationBean.class, deleteNotificationApplicationBeanDao);
        registerDao(SelfDestructReadBean.class, selfDestructReadBeanDao);
        // Eleven entity classes are registered, one per DAO, matching the eleven configs above.
        registerDao(SendingIndex.class, sendingIndexDao);
    }

    /**
     * Drops cached entities from all eleven identity scopes without touching the database, so
     * later loads build fresh objects from stored rows; objects already handed out are not
     * changed.
     */
    public void clear() {
        conversationDaoConfig.clearIdentityScope();
        collectMessageBeanDaoConfig.clearIdentityScope();
        pinnedMessageBeanDaoConfig.clearIdentityScope();
        contactsBeanDaoConfig.clearIdentityScope();
        groupsBeanDaoConfig.clearIdentityScope();
        revokeMessageBeanDaoConfig.clearIdentityScope();
        deleteMessageBeanDaoConfig.clearIdentityScope();
        editMessageBeanDaoConfig.clearIdentityScope();
        deleteNotificationApplicationBeanDaoConfig.clearIdentityScope();
        selfDestructReadBeanDaoConfig.clearIdentityScope();
        // Each scope is cleared separately, so a DAO missing from this list would keep serving
        // cached objects after clear.
        sendingIndexDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; no new instance is created per call.
     */
    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public CollectMessageBeanDao getCollectMessageBeanDao() {
        return collectMessageBeanDao;
    }

    public PinnedMessageBeanDao getPinnedMessageBeanDao() {
        return pinnedMessageBeanDao;
    }

    public ContactsBeanDao getContactsBeanDao() {
        return contactsBeanDao;
    }

    public GroupsBeanDao getGroupsBeanDao() {
        return groupsBeanDao;
    }

    public RevokeMessageBeanDao getRevokeMessageBeanDao() {
        return revokeMessageBeanDao;
    }

    public DeleteMessageBeanDao getDeleteMessageBeanDao() {
        return deleteMessageBeanDao;
    }

    public EditMessageBeanDao getEditMessageBeanDao() {
        return editMessageBeanDao;
    }

    public DeleteNotificationApplicationBeanDao getDeleteNotificationApplicationBeanDao() {
        return deleteNotificationApplicationBeanDao;
    }

    public SelfDestructReadBeanDao getSelfDestructReadBeanDao() {
        return selfDestructReadBeanDao;
    }

    /**
     * Uses the scope set on sendingIndexDaoConfig, so clear also empties its cache.
     */
    public SendingIndexDao getSendingIndexDao() {
        return sendingIndexDao;
    }
}
