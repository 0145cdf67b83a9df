// Stand-in for the outside framework's per-thread session: data-source connections and the thread's transaction.
package com.ai.appframe2.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Outside a transaction each getConnection opens a new autocommit connection that the caller closes.
 * Inside one, each data source gives one shared connection whose close() does nothing; commit and
 * rollback end it and close them. Data sources are datasource.&lt;name&gt;.url/.user/.password; a null
 * name means "default", whose URL the system property appframe.datasource.url overrides.
 */
public class Session {
    private static final Set INITIALIZED = new HashSet();
    private Map transaction;
    private final LinkedList suspended = new LinkedList();

    public Connection getConnection() throws SQLException {
        return getConnection(null);
    }

    public Connection getConnection(String dataSource) throws SQLException {
        String name = dataSource == null ? "default" : dataSource;
        if (transaction == null)
            return open(name, true);
        Connection conn = (Connection) transaction.get(name);
        if (conn == null) {
            conn = open(name, false);
            transaction.put(name, conn);
        }
        final Connection shared = conn;
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { Connection.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        if (m.getName().equals("close"))
                            return null;
                        try {
                            return m.invoke(shared, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    public void startTransaction() throws Exception {
        if (transaction != null)
            throw new AIException("a transaction is already started on this thread");
        transaction = new HashMap();
    }

    public boolean isStartTransaction() {
        return transaction != null;
    }

    public void commitTransaction() throws Exception {
        end(true);
    }

    public void rollbackTransaction() throws Exception {
        end(false);
    }

    /** Parks the current transaction so that another can run on this thread until resume(). */
    public void suspend() throws Exception {
        suspended.addFirst(transaction);
        transaction = null;
    }

    public void resume() throws Exception {
        transaction = (Map) suspended.removeFirst();
    }

    private void end(boolean commit) throws Exception {
        if (transaction == null)
            throw new AIException("no transaction is started on this thread");
        Map conns = transaction;
        transaction = null;
        SQLException error = null;
        for (Iterator it = conns.values().iterator(); it.hasNext();) {
            Connection conn = (Connection) it.next();
            try {
                if (commit && error == null)
                    conn.commit();
                else
                    conn.rollback();
            } catch (SQLException e) {
                error = e;
            } finally {
                conn.close();
            }
        }
        if (error != null)
            throw error;
    }

    private static Connection open(String name, boolean autoCommit) throws SQLException {
        Properties config = ServiceManager.getConfig();
        String url = config.getProperty("datasource." + name + ".url");
        if (name.equals("default") && System.getProperty("appframe.datasource.url") != null)
            url = System.getProperty("appframe.datasource.url");
        if (url == null)
            throw new SQLException("unknown data source: " + name);
        Connection conn = DriverManager.getConnection(url.trim(), config.getProperty("datasource." + name + ".user", "").trim(),
                config.getProperty("datasource." + name + ".password", "").trim());
        initSchema(url, conn);
        conn.setAutoCommit(autoCommit);
        return conn;
    }

    /** Runs /schema.sql the first time a database without the VM_TASK table is opened. */
    private static synchronized void initSchema(String url, Connection conn) throws SQLException {
        if (INITIALIZED.contains(url))
            return;
        ResultSet rs = conn.getMetaData().getTables(null, null, "VM_TASK", null);
        boolean exists = rs.next();
        rs.close();
        if (!exists) {
            Statement st = conn.createStatement();
            st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
            st.close();
        }
        INITIALIZED.add(url);
    }
}
