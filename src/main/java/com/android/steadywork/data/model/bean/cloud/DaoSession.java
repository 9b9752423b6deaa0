/*
 * Builds one database session's set of table accessors. The constructor takes the per-DAO configs
 * the caller prepared and gives each entity type its own copy with an identity scope of the chosen
 * kind. It then creates a DAO on that copy, bound to this session, and registers it under its
 * entity class. Through that registration in AbstractDaoSession, the session's generic entity
 * operations find the right DAO from an object's class. clear empties every cache at once, and the
 * getters return the same DAO instances for the session's whole life.
 */
package com.android.steadywork.data.model.bean.cloud;
import java.util.Map;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.android.steadywork.data.model.bean.contact.ContactUserBeanDao;
import com.android.steadywork.data.model.bean.contact.ExternalFriendBean;
import com.android.steadywork.data.model.bean.contact.ExternalFriendBeanDao;
import com.android.steadywork.data.model.bean.contact.ExternalFriendDeleteBean;
import com.android.steadywork.data.model.bean.contact.ExternalFriendDeleteBeanDao;
import com.android.steadywork.data.model.bean.email.EmailAccountBean;
import com.android.steadywork.data.model.bean.email.EmailAccountBeanDao;
import com.android.steadywork.data.model.bean.email.EmailBean;
import com.android.steadywork.data.model.bean.email.EmailBeanDao;
import com.android.steadywork.data.model.bean.email.EmailFolderBean;
import com.android.steadywork.data.model.bean.email.EmailFolderBeanDao;
import com.android.steadywork.data.model.bean.friend.FriendRequestBean;
import com.android.steadywork.data.model.bean.friend.FriendRequestBeanDao;
import com.android.steadywork.data.model.bean.friend.GroupItemNode;
import com.android.steadywork.data.model.bean.friend.GroupItemNodeDao;
import com.android.steadywork.data.model.bean.friend.SubItemNode;
import com.android.steadywork.data.model.bean.friend.SubItemNodeDao;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.android.steadywork.data.model.bean.group.SGroupInfoBeanDao;
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean;
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBeanDao;
import com.android.steadywork.data.model.bean.message.MessageImageSaveBean;
import com.android.steadywork.data.model.bean.message.MessageImageSaveBeanDao;
import com.android.steadywork.data.model.bean.message.SystemMessageBean;
import com.android.steadywork.data.model.bean.message.SystemMessageBeanDao;
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean;
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBeanDao;
import com.android.steadywork.data.model.bean.workspace.TodoRemindBean;
import com.android.steadywork.data.model.bean.workspace.TodoRemindBeanDao;
/**
 * The app database's DAOs of one session, as greenDAO generates it.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * There is one config per entity type, each a private copy owned by this session. Its identity
     * scope is the cache that makes repeated loads of the same key return the same object within
     * this session.
     */
    private final DaoConfig systemMessageBeanDaoConfig;
    private final DaoConfig sGroupInfoBeanDaoConfig;
    private final DaoConfig sGroupUserInfoBeanDaoConfig;
    private final DaoConfig contactUserBeanDaoConfig;
    private final DaoConfig scheduleRemindBeanDaoConfig;
    private final DaoConfig todoRemindBeanDaoConfig;
    private final DaoConfig friendRequestBeanDaoConfig;
    private final DaoConfig cloudDownloadBeanDaoConfig;
    private final DaoConfig messageImageSaveBeanDaoConfig;
    private final DaoConfig subItemNodeDaoConfig;
    private final DaoConfig groupItemNodeDaoConfig;
    private final DaoConfig externalFriendBeanDaoConfig;
    private final DaoConfig externalFriendDeleteBeanDaoConfig;
    private final DaoConfig emailAccountBeanDaoConfig;
    private final DaoConfig emailFolderBeanDaoConfig;
    private final DaoConfig emailBeanDaoConfig;

    /**
     * Each DAO is created once in the constructor and shared by every caller of its getter. It
     * lives as long as the session and works on the config field of the same entity.
     */
    private final SystemMessageBeanDao systemMessageBeanDao;
    private final SGroupInfoBeanDao sGroupInfoBeanDao;
    private final SGroupUserInfoBeanDao sGroupUserInfoBeanDao;
    private final ContactUserBeanDao contactUserBeanDao;
    private final ScheduleRemindBeanDao scheduleRemindBeanDao;
    private final TodoRemindBeanDao todoRemindBeanDao;
    private final FriendRequestBeanDao friendRequestBeanDao;
    private final CloudDownloadBeanDao cloudDownloadBeanDao;
    private final MessageImageSaveBeanDao messageImageSaveBeanDao;
    private final SubItemNodeDao subItemNodeDao;
    private final GroupItemNodeDao groupItemNodeDao;
    private final ExternalFriendBeanDao externalFriendBeanDao;
    private final ExternalFriendDeleteBeanDao externalFriendDeleteBeanDao;
    private final EmailAccountBeanDao emailAccountBeanDao;
    private final EmailFolderBeanDao emailFolderBeanDao;
    private final EmailBeanDao emailBeanDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below. A missing entry makes get
     * return null and the clone call throw NullPointerException, so the session cannot be built.
     * The map's own configs are only cloned here, never changed, so several sessions can be made
     * from one map.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps db, the database that every DAO of this session works on.
        super(db);

        // Cloning before initIdentityScope keeps the cache off the shared map entry, so two
        // sessions never see each other's cached entities. With IdentityScopeType.Session each
        // clone gets its own scope, while IdentityScopeType.None leaves it without one, and every
        // load then builds a fresh object.
        systemMessageBeanDaoConfig = daoConfigMap.get(SystemMessageBeanDao.class).clone();
        systemMessageBeanDaoConfig.initIdentityScope(type);

        sGroupInfoBeanDaoConfig = daoConfigMap.get(SGroupInfoBeanDao.class).clone();
        sGroupInfoBeanDaoConfig.initIdentityScope(type);

        sGroupUserInfoBeanDaoConfig = daoConfigMap.get(SGroupUserInfoBeanDao.class).clone();
        sGroupUserInfoBeanDaoConfig.initIdentityScope(type);

        contactUserBeanDaoConfig = daoConfigMap.get(ContactUserBeanDao.class).clone();
        contactUserBeanDaoConfig.initIdentityScope(type);

        scheduleRemindBeanDaoConfig = daoConfigMap.get(ScheduleRemindBeanDao.class).clone();
        scheduleRemindBeanDaoConfig.initIdentityScope(type);

        todoRemindBeanDaoConfig = daoConfigMap.get(TodoRemindBeanDao.class).clone();
        todoRemindBeanDaoConfig.initIdentityScope(type);

        friendRequestBeanDaoConfig = daoConfigMap.get(FriendRequestBeanDao.class).clone();
        friendRequestBeanDaoConfig.initIdentityScope(type);

        cloudDownloadBeanDaoConfig = daoConfigMap.get(CloudDownloadBeanDao.class).clone();
        cloudDownloadBeanDaoConfig.initIdentityScope(type);

        messageImageSaveBeanDaoConfig = daoConfigMap.get(MessageImageSaveBeanDao.class).clone();
        messageImageSaveBeanDaoConfig.initIdentityScope(type);

        subItemNodeDaoConfig = daoConfigMap.get(SubItemNodeDao.class).clone();
        subItemNodeDaoConfig.initIdentityScope(type);

        groupItemNodeDaoConfig = daoConfigMap.get(GroupItemNodeDao.class).clone();
        groupItemNodeDaoConfig.initIdentityScope(type);

        externalFriendBeanDaoConfig = daoConfigMap.get(ExternalFriendBeanDao.class).clone();
        externalFriendBeanDaoConfig.initIdentityScope(type);

        externalFriendDeleteBeanDaoConfig = daoConfigMap.get(ExternalFriendDeleteBeanDao.class).clone();
        externalFriendDeleteBeanDaoConfig.initIdentityScope(type);

        emailAccountBeanDaoConfig = daoConfigMap.get(EmailAccountBeanDao.class).clone();
        emailAccountBeanDaoConfig.initIdentityScope(type);

        emailFolderBeanDaoConfig = daoConfigMap.get(EmailFolderBeanDao.class).clone();
        emailFolderBeanDaoConfig.initIdentityScope(type);

        emailBeanDaoConfig = daoConfigMap.get(EmailBeanDao.class).clone();
        emailBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready, because each constructor takes its
        // config. Passing this gives each DAO a reference to the session it belongs to.
        systemMessageBeanDao = new SystemMessageBeanDao(systemMessageBeanDaoConfig, this);
        sGroupInfoBeanDao = new SGroupInfoBeanDao(sGroupInfoBeanDaoConfig, this);
        sGroupUserInfoBeanDao = new SGroupUserInfoBeanDao(sGroupUserInfoBeanDaoConfig, this);
        contactUserBeanDao = new ContactUserBeanDao(contactUserBeanDaoConfig, this);
        scheduleRemindBeanDao = new ScheduleRemindBeanDao(scheduleRemindBeanDaoConfig, this);
        todoRemindBeanDao = new TodoRemindBeanDao(todoRemindBeanDaoConfig, this);
        friendRequestBeanDao = new FriendRequestBeanDao(friendRequestBeanDaoConfig, this);
        cloudDownloadBeanDao = new CloudDownloadBeanDao(cloudDownloadBeanDaoConfig, this);
        messageImageSaveBeanDao = new MessageImageSaveBeanDao(messageImageSaveBeanDaoConfig, this);
        subItemNodeDao = new SubItemNodeDao(subItemNodeDaoConfig, this);
        groupItemNodeDao = new GroupItemNodeDao(groupItemNodeDaoConfig, this);
        externalFriendBeanDao = new ExternalFriendBeanDao(externalFriendBeanDaoConfig, this);
        externalFriendDeleteBeanDao = new ExternalFriendDeleteBeanDao(externalFriendDeleteBeanDaoConfig, this);
        emailAccountBeanDao = new EmailAccountBeanDao(emailAccountBeanDaoConfig, this);
        emailFolderBeanDao = new EmailFolderBeanDao(emailFolderBeanDaoConfig, this);
        emailBeanDao = new EmailBeanDao(emailBeanDaoConfig, this);

        // registerDao maps each entity class to its DAO, so generic session calls such as
        // insert(entity) or load(Class, key) pick the DAO from the class. An entity class left out
        // here would have no DAO for those calls, even though its getter would still return one.
        registerDao(SystemMessageBean.class, systemMessageBeanDao);
        registerDao(SGroupInfoBean.class, sGroupInfoBeanDao);
        registerDao(SGroupUserInfoBean.class, sGroupUserInfoBeanDao);
        registerDao(ContactUserBean.class, contactUserBeanDao);
        registerDao(ScheduleRemindBean.class, scheduleRemindBeanDao);
        registerDao(TodoRemindBean.class, todoRemindBeanDao);
        registerDao(FriendRequestBean.class, friendRequestBeanDao);
        registerDao(CloudDownloadBean.class, cloudDownloadBeanDao);
        registerDao(MessageImageSaveBean.class, messageImageSaveBeanDao);
        registerDao(SubItemNode.class, subItemNodeDao);
        registerDao(GroupItemNode.class, groupItemNodeDao);
        registerDao(ExternalFriendBean.class, externalFriendBeanDao);
        registerDao(ExternalFriendDeleteBean.class, externalFriendDeleteBeanDao);
        registerDao(EmailAccountBean.class, emailAccountBeanDao);
        registerDao(EmailFolderBean.class, emailFolderBeanDao);
        registerDao(EmailBean.class, emailBeanDao);
    }

    /**
     * Empties the identity scope of every config, so later loads read rows from the database again
     * instead of returning objects cached earlier in this session. This matters after the tables
     * change outside these DAOs, for example through raw SQL or another session. Rows in the
     * database are not changed, and objects already handed out stay as they are but stop being the
     * cached instances.
     */
    public void clear() {
        systemMessageBeanDaoConfig.clearIdentityScope();
        sGroupInfoBeanDaoConfig.clearIdentityScope();
        sGroupUserInfoBeanDaoConfig.clearIdentityScope();
        contactUserBeanDaoConfig.clearIdentityScope();
        scheduleRemindBeanDaoConfig.clearIdentityScope();
        todoRemindBeanDaoConfig.clearIdentityScope();
        friendRequestBeanDaoConfig.clearIdentityScope();
        cloudDownloadBeanDaoConfig.clearIdentityScope();
        messageImageSaveBeanDaoConfig.clearIdentityScope();
        subItemNodeDaoConfig.clearIdentityScope();
        groupItemNodeDaoConfig.clearIdentityScope();
        externalFriendBeanDaoConfig.clearIdentityScope();
        externalFriendDeleteBeanDaoConfig.clearIdentityScope();
        emailAccountBeanDaoConfig.clearIdentityScope();
        emailFolderBeanDaoConfig.clearIdentityScope();
        emailBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO made in the constructor, never a new one, so callers may keep it
     * for as long as they use this session.
     */
    public SystemMessageBeanDao getSystemMessageBeanDao() {
        return systemMessageBeanDao;
    }

    public SGroupInfoBeanDao getSGroupInfoBeanDao() {
        return sGroupInfoBeanDao;
    }

    public SGroupUserInfoBeanDao getSGroupUserInfoBeanDao() {
        return sGroupUserInfoBeanDao;
    }

    public ContactUserBeanDao getContactUserBeanDao() {
        return contactUserBeanDao;
    }

    public ScheduleRemindBeanDao getScheduleRemindBeanDao() {
        return scheduleRemindBeanDao;
    }

    public TodoRemindBeanDao getTodoRemindBeanDao() {
        return todoRemindBeanDao;
    }

    public FriendRequestBeanDao getFriendRequestBeanDao() {
        return friendRequestBeanDao;
    }

    public CloudDownloadBeanDao getCloudDownloadBeanDao() {
        return cloudDownloadBeanDao;
    }

    public MessageImageSaveBeanDao getMessageImageSaveBeanDao() {
        return messageImageSaveBeanDao;
    }

    public SubItemNodeDao getSubItemNodeDao() {
        return subItemNodeDao;
    }

    public GroupItemNodeDao getGroupItemNodeDao() {
        return groupItemNodeDao;
    }

    public ExternalFriendBeanDao getExternalFriendBeanDao() {
        return externalFriendBeanDao;
    }

    public ExternalFriendDeleteBeanDao getExternalFriendDeleteBeanDao() {
        return externalFriendDeleteBeanDao;
    }

    public EmailAccountBeanDao getEmailAccountBeanDao() {
        return emailAccountBeanDao;
    }

    public EmailFolderBeanDao getEmailFolderBeanDao() {
        return emailFolderBeanDao;
    }

    /**
     * Like the other getters, this one never returns null, since every DAO field is final and set
     * in the constructor.
     */
    public EmailBeanDao getEmailBeanDao() {
        return emailBeanDao;
    }
}
