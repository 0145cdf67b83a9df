package com.ai.appframe2.util;

import static org.junit.Assert.*;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.util.criteria.Criteria;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.Test;

/** Criteria as the console builds it: a WHERE fragment whose :names the data store binds from getParameters(). */
public class CriteriaTest
{
    @Test
    public void fragmentSelectsByEqualAndRange() throws Exception
    {
        String tag = "C" + System.nanoTime();
        Connection conn = ServiceManager.getSession().getConnection();
        try
        {
            Statement st = conn.createStatement();
            st.execute("create table if not exists B1_CRITERIA (ID number(12), OBJ varchar(64), STATE number(2), CREATE_DATE timestamp)");
            st.close();
            PreparedStatement ps = conn.prepareStatement("insert into B1_CRITERIA values (?, ?, ?, ?)");
            Object[][] rows = { { 1, tag, 2, "2020-01-01 10:00:00" }, { 2, tag, 2, "2020-01-05 10:00:00" },
                { 3, tag, 3, "2020-01-05 10:00:00" }, { 4, tag, 2, "2020-02-01 10:00:00" }, { 5, tag + "x", 2, "2020-01-05 10:00:00" } };
            for (int i = 0; i < rows.length; i++)
            {
                ps.setInt(1, (Integer) rows[i][0]);
                ps.setString(2, (String) rows[i][1]);
                ps.setInt(3, (Integer) rows[i][2]);
                ps.setTimestamp(4, Timestamp.valueOf((String) rows[i][3]));
                ps.executeUpdate();
            }
            ps.close();

            Criteria criteria = new Criteria();
            assertEquals("", criteria.toString());
            criteria.addEqual("OBJ", tag);
            criteria.addEqual("STATE", 2);
            criteria.addGREATEREqual("CREATE_DATE", Timestamp.valueOf("2020-01-01 10:00:00"));
            criteria.addLESSEqual("CREATE_DATE", Timestamp.valueOf("2020-01-31 00:00:00"));
            assertTrue(criteria.getSelectColumns().isEmpty());

            ResultSet rs = ServiceManager.getDataStore().retrieve(conn,
                "select ID from B1_CRITERIA where " + criteria + " order by ID", criteria.getParameters());
            StringBuffer ids = new StringBuffer();
            while (rs.next())
                ids.append(rs.getLong("ID")).append(' ');
            rs.close();
            assertEquals("1 2 ", ids.toString());
        }
        finally
        {
            conn.close();
        }
    }
}
