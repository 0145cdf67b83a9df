package com.ai.appframe2.service;

import static org.junit.Assert.*;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.common.Session;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/** Services run in a session transaction: their own when none is open, else the caller's. */
public class ServiceFactoryTest
{
    public interface Marker {}

    public interface Probe
    {
        boolean insert(String tag, boolean fail) throws Exception;
    }

    /** Inserts a row through the session; answers whether a transaction was open; fails on request. */
    public static class ProbeImpl implements Marker, Probe
    {
        public boolean insert(String tag, boolean fail) throws Exception
        {
            Connection conn = ServiceManager.getSession().getConnection();
            Statement st = conn.createStatement();
            st.executeUpdate("insert into B1_PROBE values ('" + tag + "')");
            st.close();
            conn.close();
            if (fail)
                throw new IllegalStateException("failed " + tag);
            return ServiceManager.getSession().isStartTransaction();
        }
    }

    static final String TAG = "T" + System.nanoTime();

    @BeforeClass
    public static void register() throws Exception
    {
        ServiceManager.getConfig().setProperty("service." + Probe.class.getName(), ProbeImpl.class.getName());
        Connection conn = ServiceManager.getSession().getConnection();
        Statement st = conn.createStatement();
        st.execute("create table if not exists B1_PROBE (TAG varchar(64))");
        st.close();
        conn.close();
    }

    static int rows(String tag) throws Exception
    {
        Connection conn = ServiceManager.getSession().getConnection();
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("select count(*) from B1_PROBE where TAG = '" + tag + "'");
        rs.next();
        int n = rs.getInt(1);
        conn.close();
        return n;
    }

    @Test
    public void callCommitsItsOwnTransactionAndRollsBackOnFailure() throws Exception
    {
        Probe probe = (Probe) ServiceFactory.getService(Probe.class);
        assertSame(probe, ServiceFactory.getService(Probe.class.getName()));
        assertEquals(Probe.class, ServiceFactory.getSeviceInterface(Probe.class.getName()));

        assertTrue(probe.insert(TAG + "ok", false));
        assertFalse(ServiceManager.getSession().isStartTransaction());
        assertEquals(1, rows(TAG + "ok"));

        try
        {
            probe.insert(TAG + "bad", true);
            fail();
        }
        catch (IllegalStateException ex)
        {
            assertEquals("failed " + TAG + "bad", ex.getMessage());
        }
        assertFalse(ServiceManager.getSession().isStartTransaction());
        assertEquals(0, rows(TAG + "bad"));
    }

    @Test
    public void callJoinsTheCallersTransaction() throws Exception
    {
        Probe probe = (Probe) ServiceFactory.getService(Probe.class);
        Session session = ServiceManager.getSession();
        session.startTransaction();
        probe.insert(TAG + "joined", false);
        assertTrue(session.isStartTransaction());
        session.rollbackTransaction();
        assertEquals(0, rows(TAG + "joined"));
    }

    @Test
    public void unknownIdNamesTheId()
    {
        try
        {
            ServiceFactory.getService("no.such.Service" + TAG);
            fail();
        }
        catch (RuntimeException ex)
        {
            assertTrue(ex.getMessage().contains("no.such.Service" + TAG));
        }
    }
}
