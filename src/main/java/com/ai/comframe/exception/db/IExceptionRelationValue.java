/*
 * Names the columns of one code-to-description link and gives typed access to them.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 *  getter,setter StructInterface of object: ExceptionRelation
 * Links an exception code to a description; the pair is the key.
 */

public interface IExceptionRelationValue extends DataStructInterface{
    public static final String S_ExceptionCode="EXCEPTION_CODE";
    /**
     * The handler follows a link only when its STATE is U, so any other value turns the link off
     * for rule lookup.
     */
    public static final String S_State="STATE";
    public static final String S_CreateDate="CREATE_DATE";
    public static final String S_ExceptionDescCode="EXCEPTION_DESC_CODE";

    public String getExceptionCode();

    public String getState();

    public Timestamp getCreateDate();

    public String getExceptionDescCode();

    public void setExceptionCode(String value);

    public void setState(String value);

    public void setCreateDate(Timestamp value);

    public void setExceptionDescCode(String value);

}
