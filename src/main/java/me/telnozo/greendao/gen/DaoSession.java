/*
 * Holds the greenDAO session for one database and its only DAO, the one for DemoResp. The
 * constructor copies the shared DemoRespDao config, gives it an identity scope of the requested
 * type, builds the DAO and registers it for DemoResp. clear() empties that scope only.
 */
package me.telnozo.greendao.gen;

import java.util.Map;

import me.telnozo.model.response.DemoResp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession
{

    private final DaoConfig demoRespDaoConfig;

    private final DemoRespDao demoRespDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
    {
        super(db);
        // The map must contain DemoRespDao.class, or get returns null and clone throws. Cloning
        // keeps the identity scope set up next private to this session.
        demoRespDaoConfig = daoConfigMap.get(DemoRespDao.class).clone();
        demoRespDaoConfig.initIdentityScope(type);
        demoRespDao = new DemoRespDao(demoRespDaoConfig, this);
        registerDao(DemoResp.class, demoRespDao);
    }

    public void clear()
    {
        // Drops cached entities from the identity scope. Database rows are not touched.
        demoRespDaoConfig.clearIdentityScope();
    }

    public DemoRespDao getDemoRespDao()
    {
        return demoRespDao;
    }
}
