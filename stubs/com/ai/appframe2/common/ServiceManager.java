// Stand-in for the outside framework's service manager: data layer, per-thread session and user, caches, settings.
package com.ai.appframe2.common;

import com.ai.appframe2.privilege.UserInfoInterface;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

public class ServiceManager {
    private static final Properties CONFIG = new Properties();
    private static final DataStore DATA_STORE = new DataStore();
    private static final ObjectTypeFactory OBJECT_TYPE_FACTORY = new ObjectTypeFactory();
    private static final IdGenerator ID_GENERATOR = new IdGenerator();
    private static final CacheManager CACHE_MANAGER = new CacheManager();
    private static final ThreadLocal SESSION = new ThreadLocal();
    private static final ThreadLocal USER = new ThreadLocal();

    static {
        try {
            InputStream in = ServiceManager.class.getResourceAsStream("/appframe.properties");
            if (in != null) {
                CONFIG.load(in);
                in.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The stand-in's settings (appframe.properties on the classpath). */
    public static Properties getConfig() {
        return CONFIG;
    }

    public static DataStore getDataStore() {
        return DATA_STORE;
    }

    public static Session getSession() {
        Session session = (Session) SESSION.get();
        if (session == null) {
            session = new Session();
            SESSION.set(session);
        }
        return session;
    }

    public static ObjectTypeFactory getObjectTypeFactory() {
        return OBJECT_TYPE_FACTORY;
    }

    public static IdGenerator getIdGenerator() {
        return ID_GENERATOR;
    }

    public static CacheManager getCacheManager() {
        return CACHE_MANAGER;
    }

    /** The upper-case product name; for H2, the name of the database it emulates (MODE=Oracle gives ORACLE). */
    public static String getDatabaseType(Connection conn) throws Exception {
        String type = conn.getMetaData().getDatabaseProductName().toUpperCase();
        if (type.equals("H2")) {
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery("select value from information_schema.settings where name = 'MODE'");
            if (rs.next())
                type = rs.getString(1).toUpperCase();
            st.close();
        }
        return type;
    }

    /** The thread's user, or the one configured by user.id/user.name. */
    public static UserInfoInterface getUser() {
        UserInfoInterface user = (UserInfoInterface) USER.get();
        return user != null ? user : new User(Long.parseLong(CONFIG.getProperty("user.id", "0").trim()), CONFIG.getProperty("user.name"));
    }

    public static void setServiceUserInfo(UserInfoInterface user) {
        USER.set(user);
    }

    static class User implements UserInfoInterface {
        private final long id;
        private final String name;

        User(long id, String name) {
            this.id = id;
            this.name = name;
        }

        public long getID() {
            return id;
        }

        public String toString() {
            return name;
        }
    }
}
