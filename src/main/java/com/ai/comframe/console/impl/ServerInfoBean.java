/*
 * Holds one server attribute row as a console tree node: the six string setters store values in a
 * per-instance map under the NAME, TYPE, ACCESS, VALUE, QUEUE_ID and SET_METHOD keys, and get
 * reads them back by key. Tree position is kept apart in plain id, parent, sort, level and child
 * fields with their own getters and setters.
 */
package com.ai.comframe.console.impl;

import com.ai.appframe2.common.AIDataBase;
import com.ai.appframe2.util.ITreeNodeInfo;

import java.util.HashMap;
import java.util.Map;

public class ServerInfoBean implements AIDataBase,ITreeNodeInfo{
    private static final long serialVersionUID = 1L;

    public static final String NAME = "NAME";

    public static final String TYPE = "TYPE";

    public static final String ACCESS = "ACCESS";

    public static final String VALUE = "VALUE";

    public static final String QUEUE_ID = "QUEUE_ID";
    
    public static final String SET_METHOD = "SET_METHOD";

    /**
     * Each setter overwrites the previous value for its key, and a key never set reads back as
     * null.
     */
    Map  VALUE_MAP =new HashMap();

    public void setName(String value) {
        VALUE_MAP.put(NAME, value);
    }

    public void setType(String value) {
        VALUE_MAP.put(TYPE, value);
    }

    public void setAccess(String value) {
        VALUE_MAP.put(ACCESS, value);
    }

    public void setValue(String value) {
        VALUE_MAP.put(VALUE, value);
    }

    public void setQueueId(String value) {
        VALUE_MAP.put(QUEUE_ID, value);
    }
    
    public void setSetMethod(String value) {
        VALUE_MAP.put(SET_METHOD, value);
    }


    public Object get(String attrName) {
        return VALUE_MAP.get(attrName);

    }

    /**
     * The locale is not used, so the display text is the same stored value that get returns.
     */
    public Object getDispalyAttr(String attrName, String strLocale) {
        return VALUE_MAP.get(attrName);
    }
    
	/**
	 * Until set, a node has id 0 and parent 0, sorts at 1, and its level and child count stay at
	 * -1.
	 */
	protected long m_id =0;		
	protected long m_parentId =0;		
	protected long m_sortId = 1;		
	protected int m_level = -1;	
	protected int m_childCount = -1;		
	protected String m_childRowIndexs = ""; 		

	public long getId() {
		return m_id;
	}
	public void setId(long id) {
		m_id = id;
	}
	public long getSortId() {
		return m_sortId;
	}
	public void setSortId(long sortId) {
		m_sortId = sortId;
	}
	public long getParentId() {
		return m_parentId;
	}
	public void setParentId(long partneId) {
		m_parentId = partneId;
	}
	public int getChildCount() {
		return m_childCount;
	}
	public void setChildCount(int count) {
		m_childCount = count;
	}
	public int getLevel() {
		return m_level;
	}
	public void setLevel(int level) {
		m_level = level;
	}
	public String getChildRowIndexs() {
		return m_childRowIndexs;
	}
	public void setChildRowIndexs(String rows) {
		m_childRowIndexs = rows;
	}
}
