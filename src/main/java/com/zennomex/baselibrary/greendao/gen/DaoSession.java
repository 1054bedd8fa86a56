/*
 * Builds one unit of work over the database for the ten entity DAOs. The constructor takes the
 * shared config map from DaoMaster and gives each DAO its own copy with an identity cache of the
 * chosen scope. It then creates each DAO against that copy and this session, and registers it by
 * entity class so generic session calls can find it. clear empties all ten caches at once, and the
 * getters return the same DAO instances for as long as the session lives.
 */
package com.zennomex.baselibrary.greendao.gen;

import com.zennomex.baselibrary.greendao.bean.Contact;
import com.zennomex.baselibrary.greendao.bean.Employee;
import com.zennomex.baselibrary.greendao.bean.OftenContact;
import com.zennomex.baselibrary.greendao.bean.TAdsForbidden;
import com.zennomex.baselibrary.greendao.bean.TAdsInfo;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.greendao.bean.TConversationInfo;
import com.zennomex.baselibrary.greendao.bean.TDownloadFile;
import com.zennomex.baselibrary.greendao.bean.TMessage;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity cache, which
     * is why clear works through these fields.
     */
    private final DaoConfig tConversationInfoDaoConfig;
    private final DaoConfig tMessageDaoConfig;
    private final DaoConfig tApplicationDaoConfig;
    private final DaoConfig tMessageGroupDaoConfig;
    private final DaoConfig tAdsForbiddenDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig tDownloadFileDaoConfig;
    private final DaoConfig oftenContactDaoConfig;
    private final DaoConfig tAdsInfoDaoConfig;
    private final DaoConfig employeeDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so every caller of a given
     * session shares the same DAO and cache.
     */
    private final TConversationInfoDao tConversationInfoDao;
    private final TMessageDao tMessageDao;
    private final TApplicationDao tApplicationDao;
    private final TMessageGroupDao tMessageGroupDao;
    private final TAdsForbiddenDao tAdsForbiddenDao;
    private final ContactDao contactDao;
    private final TDownloadFileDao tDownloadFileDao;
    private final OftenContactDao oftenContactDao;
    private final TAdsInfoDao tAdsInfoDao;
    private final EmployeeDao employeeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the cache per session, so two sessions from one DaoMaster don't see each
        // other's cached objects. If a DAO class was not registered in DaoMaster, get returns null
        // and clone throws a NullPointerException here.
        tConversationInfoDaoConfig = daoConfigMap.get(TConversationInfoDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice returns the same Java object;
        // with None, a fresh object is built from each row.
        tConversationInfoDaoConfig.initIdentityScope(type);

        tMessageDaoConfig = daoConfigMap.get(TMessageDao.class).clone();
        tMessageDaoConfig.initIdentityScope(type);

        tApplicationDaoConfig = daoConfigMap.get(TApplicationDao.class).clone();
        tApplicationDaoConfig.initIdentityScope(type);

        tMessageGroupDaoConfig = daoConfigMap.get(TMessageGroupDao.class).clone();
        tMessageGroupDaoConfig.initIdentityScope(type);

        tAdsForbiddenDaoConfig = daoConfigMap.get(TAdsForbiddenDao.class).clone();
        tAdsForbiddenDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        tDownloadFileDaoConfig = daoConfigMap.get(TDownloadFileDao.class).clone();
        tDownloadFileDaoConfig.initIdentityScope(type);

        oftenContactDaoConfig = daoConfigMap.get(OftenContactDao.class).clone();
        oftenContactDaoConfig.initIdentityScope(type);

        tAdsInfoDaoConfig = daoConfigMap.get(TAdsInfoDao.class).clone();
        tAdsInfoDaoConfig.initIdentityScope(type);

        employeeDaoConfig = daoConfigMap.get(EmployeeDao.class).clone();
        employeeDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope initialised, because each
        // DAO takes its cache from the config it is given.
        tConversationInfoDao = new TConversationInfoDao(tConversationInfoDaoConfig, this);
        tMessageDao = new TMessageDao(tMessageDaoConfig, this);
        tApplicationDao = new TApplicationDao(tApplicationDaoConfig, this);
        tMessageGroupDao = new TMessageGroupDao(tMessageGroupDaoConfig, this);
        tAdsForbiddenDao = new TAdsForbiddenDao(tAdsForbiddenDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        tDownloadFileDao = new TDownloadFileDao(tDownloadFileDaoConfig, this);
        oftenContactDao = new OftenContactDao(oftenContactDaoConfig, this);
        tAdsInfoDao = new TAdsInfoDao(tAdsInfoDaoConfig, this);
        employeeDao = new EmployeeDao(employeeDaoConfig, this);

        // Maps each entity class to its DAO so session-wide calls that receive a bare entity, such
        // as insert or delete, can pick the right DAO from the object's class.
        registerDao(TConversationInfo.class, tConversationInfoDao);
        registerDao(TMessage.class, tMessageDao);
        registerDao(TApplication.class, tApplicationDao);
        registerDao(TMessageGroup.class, tMessageGroupDao);
        registerDao(TAdsForbidden.class, tAdsForbiddenDao);
        registerDao(Contact.class, contactDao);
        registerDao(TDownloadFile.class, tDownloadFileDao);
        registerDao(OftenContact.class, oftenContactDao);
        registerDao(TAdsInfo.class, tAdsInfoDao);
        registerDao(Employee.class, employeeDao);
    }
    
    /**
     * Empties every identity cache, so the next query re-reads rows instead of returning objects
     * cached earlier; this is needed after rows were changed without going through these DAOs.
     */
    public void clear() {
        tConversationInfoDaoConfig.clearIdentityScope();
        tMessageDaoConfig.clearIdentityScope();
        tApplicationDaoConfig.clearIdentityScope();
        tMessageGroupDaoConfig.clearIdentityScope();
        tAdsForbiddenDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        tDownloadFileDaoConfig.clearIdentityScope();
        oftenContactDaoConfig.clearIdentityScope();
        tAdsInfoDaoConfig.clearIdentityScope();
        employeeDaoConfig.clearIdentityScope();
    }

    public TConversationInfoDao getTConversationInfoDao() {
        return tConversationInfoDao;
    }

    public TMessageDao getTMessageDao() {
        return tMessageDao;
    }

    public TApplicationDao getTApplicationDao() {
        return tApplicationDao;
    }

    public TMessageGroupDao getTMessageGroupDao() {
        return tMessageGroupDao;
    }

    public TAdsForbiddenDao getTAdsForbiddenDao() {
        return tAdsForbiddenDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public TDownloadFileDao getTDownloadFileDao() {
        return tDownloadFileDao;
    }

    public OftenContactDao getOftenContactDao() {
        return oftenContactDao;
    }

    public TAdsInfoDao getTAdsInfoDao() {
        return tAdsInfoDao;
    }

    public EmployeeDao getEmployeeDao() {
        return employeeDao;
    }

}
