/*
 * Builds one greenDAO session over a database, owning five DAOs: one each for CallA,
 * CIrcleNotifationBeanDb, HomeSearch, OfflineDB and ChatConstaacts. The constructor takes a shared
 * map of per-DAO configs and clones each one, so this session gets its own identity scope of the
 * requested type. It then builds each DAO from its clone and registers it under its entity class.
 * Callers reach the DAOs through the getters or through the inherited entity-based methods, and
 * clear() drops the entities cached in those scopes.
 */
package com.dorratro.duipinmall.greendao;

import com.dorratro.duipinmall.bean.db.CIrcleNotifationBeanDb;
import com.dorratro.duipinmall.bean.db.CallA;
import com.dorratro.duipinmall.bean.db.HomeSearch;
import com.dorratro.duipinmall.bean.db.OfflineDB;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig callADaoConfig;
    private final DaoConfig cIrcleNotifationBeanDbDaoConfig;
    private final DaoConfig homeSearchDaoConfig;
    private final DaoConfig offlineDBDaoConfig;

    private final CallADao callADao;
    private final CIrcleNotifationBeanDbDao cIrcleNotifationBeanDbDao;
    private final HomeSearchDao homeSearchDao;
    private final OfflineDBDao offlineDBDao;

    private final DaoConfig chatConstaactsDaoConfig;
    private final ChatConstaactsDao chatConstaactsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for each of the five DAO classes, because a missing key
        // returns null and the clone call then throws. Cloning keeps the identity scope set up
        // below private to this session rather than shared with other sessions built from the same
        // map.
        callADaoConfig = daoConfigMap.get(CallADao.class).clone();
        callADaoConfig.initIdentityScope(type);

        cIrcleNotifationBeanDbDaoConfig = daoConfigMap.get(CIrcleNotifationBeanDbDao.class).clone();
        cIrcleNotifationBeanDbDaoConfig.initIdentityScope(type);

        homeSearchDaoConfig = daoConfigMap.get(HomeSearchDao.class).clone();
        homeSearchDaoConfig.initIdentityScope(type);

        offlineDBDaoConfig = daoConfigMap.get(OfflineDBDao.class).clone();
        offlineDBDaoConfig.initIdentityScope(type);

        chatConstaactsDaoConfig = daoConfigMap.get(ChatConstaactsDao.class).clone();
        chatConstaactsDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, since each DAO is
        // constructed from its prepared config.
        callADao = new CallADao(callADaoConfig, this);
        cIrcleNotifationBeanDbDao = new CIrcleNotifationBeanDbDao(cIrcleNotifationBeanDbDaoConfig, this);
        homeSearchDao = new HomeSearchDao(homeSearchDaoConfig, this);
        offlineDBDao = new OfflineDBDao(offlineDBDaoConfig, this);

        chatConstaactsDao = new ChatConstaactsDao(chatConstaactsDaoConfig, this);

        // Registering maps each entity class to its DAO, so the inherited session methods that
        // take an entity object can find the matching DAO.
        registerDao(CallA.class, callADao);
        registerDao(CIrcleNotifationBeanDb.class, cIrcleNotifationBeanDbDao);
        registerDao(HomeSearch.class, homeSearchDao);
        registerDao(OfflineDB.class, offlineDBDao);
        registerDao(ChatConstaacts.class, chatConstaactsDao);
    }
    
    /**
     * Empties the identity scope of each of the five configs, so entities loaded earlier are no
     * longer served from cache and later loads read the database again.
     */
    public void clear() {
        callADaoConfig.getIdentityScope().clear();
        cIrcleNotifationBeanDbDaoConfig.getIdentityScope().clear();
        homeSearchDaoConfig.getIdentityScope().clear();
        offlineDBDaoConfig.getIdentityScope().clear();
        chatConstaactsDaoConfig.getIdentityScope().clear();
    }

    public CallADao getCallADao() {
        return callADao;
    }

    public CIrcleNotifationBeanDbDao getCIrcleNotifationBeanDbDao() {
        return cIrcleNotifationBeanDbDao;
    }

    public HomeSearchDao getHomeSearchDao() {
        return homeSearchDao;
    }

    public OfflineDBDao getOfflineDBDao() {
        return offlineDBDao;
    }

    public ChatConstaactsDao getChatConstaactsDao() {
        return chatConstaactsDao;
    }

}
