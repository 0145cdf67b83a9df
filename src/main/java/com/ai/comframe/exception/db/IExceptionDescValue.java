/*
 * Names the columns of one exception description row and gives typed access to them; the S_
 * constants are the column names used in query conditions.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 *  getter,setter StructInterface of object: ExceptionDesc
 * EXCEPTION_DESC_CODE is the key.
 */

public interface IExceptionDescValue extends DataStructInterface{
    public static final String S_State="STATE";
    public static final String S_CreateDate="CREATE_DATE";
    public static final String S_ExceptionDescCode="EXCEPTION_DESC_CODE";
    public static final String S_ExceptionDescName="EXCEPTION_DESC_NAME";

    public String getState();

    public Timestamp getCreateDate();

    /**
     * This code is what relations and rules refer to through their EXCEPTION_DESC_CODE column.
     */
    public String getExceptionDescCode();

    public String getExceptionDescName();

    public void setState(String value);

    public void setCreateDate(Timestamp value);

    public void setExceptionDescCode(String value);

    public void setExceptionDescName(String value);

}
