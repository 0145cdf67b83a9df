/*
 * Declares the getter and setter contract for an exception-relation union record, with five
 * column-name keys and a String getter and setter for each. Extending DataStructInterface means
 * any implementer must also provide that interface's members.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.DataStructInterface;

/**
 *  getter,setter StructInterface of object: ExceptionRelationUnion
 */

public interface IExceptionRelationUnionValue extends DataStructInterface{
    /**
     * Key strings for the five columns; RSTATE and DSTATE are separate columns, each with its own
     * accessor pair.
     */
    public static final String S_ExceptionCode="EXCEPTION_CODE";
    public static final String S_Rstate="RSTATE";
    public static final String S_ExceptionDescCode="EXCEPTION_DESC_CODE";
    public static final String S_ExceptionDescName="EXCEPTION_DESC_NAME";
    public static final String S_Dstate="DSTATE";
    
    /*
     * getExceptionCode
     */
    public String getExceptionCode();

    /*
     * getRstate
     */
    public String getRstate();

    /*
     * getExceptionDescCode
     */
    public String getExceptionDescCode();

    /*
     * getExceptionDescName
     */
    public String getExceptionDescName();

    /*
     * getDstate
     */
    public String getDstate();

    /*
     * setExceptionCode
     */
    public void setExceptionCode(String value);

    /*
     * setRstate
     */
    public void setRstate(String value);

    /*
     * setExceptionDescCode
     */
    public void setExceptionDescCode(String value);

    /*
     * setExceptionDescName
     */
    public void setExceptionDescName(String value);

    /*
     * setDstate
     */
    public void setDstate(String value);

}
