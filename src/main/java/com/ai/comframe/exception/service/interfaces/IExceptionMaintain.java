/*
 * Declares the contract for reading and saving four kinds of exception records: codes,
 * descriptions, rules and relations. Reads return the value interfaces from the db package, while
 * saves take the concrete bean classes. Every method declares throws Exception, so callers must
 * catch or propagate a checked exception on each call.
 */
package com.ai.comframe.exception.service.interfaces;

import com.ai.comframe.exception.db.ExceptionCodeBean;
import com.ai.comframe.exception.db.ExceptionDescBean;
import com.ai.comframe.exception.db.ExceptionRelationBean;
import com.ai.comframe.exception.db.ExceptionRuleBean;
import com.ai.comframe.exception.db.IExceptionCodeValue;
import com.ai.comframe.exception.db.IExceptionDescValue;
import com.ai.comframe.exception.db.IExceptionRelationUnionValue;
import com.ai.comframe.exception.db.IExceptionRelationValue;
import com.ai.comframe.exception.db.IExceptionRuleValue;

/**
 * The two count methods take the same filter arguments as queryExceptionCode and
 * queryExceptionDesc, minus the pageCount and curPageNo pair. queryExceDesc returns a single
 * description and saveExceDesc takes a single bean, while the other query and save methods work on
 * arrays.
 */
public interface IExceptionMaintain
{
    //查询异常码表信息
    public IExceptionCodeValue[] queryExceptionCode(String system_code,String exception_code_type,int pageCount,int curPageNo)throws Exception;

    //保存异常码表信息
    public void saveExceptionCode(ExceptionCodeBean[] bean)throws Exception;

    //查询异常码表信息
    public IExceptionCodeValue[] queryExcepCodeAndName(String exception_code_type,String language)throws Exception;
    
    //查询异常描述信息
    public IExceptionDescValue[] queryExceptionDesc(String exception_code_key, int pageCount, int curPageNo) throws Exception;

    //保存异常描述信息
    public void saveExceptionDesc(ExceptionDescBean[] bean) throws Exception;

    //查询消息信息
    public IExceptionRuleValue[] queryExceptionRule(String exception_code) throws Exception;

    //保存消息信息
    public void saveExceptionRule(ExceptionRuleBean[] bean) throws Exception;

    //查询映射信息
    public IExceptionRelationUnionValue[] queryExceptionRelation(String exception_code) throws Exception;
    
    //根据编码查询异常下游错误
    public IExceptionRelationValue[] queryExcepRelation(String exception_code) throws Exception;
    
    //根据编码查询异常下游错误
    public IExceptionRelationValue[] queryExcepRelationByDescCode(String exception_code) throws Exception;
    
    //保存映射信息
    public void saveExceptionRela(ExceptionRelationBean[] bean) throws Exception;
    
    //根据编码查询异常描述信息
    public IExceptionDescValue queryExceDesc(String exception_code)throws Exception;
    
    //保存异常描述信息
    public void saveExceDesc(ExceptionDescBean bean)throws Exception;
    
    //返回异常码表信息记录数
    public int queryExceptionCodeCount(String system_code,String exception_code_type)throws Exception;
    
    //返回异常描述信息记录数
    public int queryExceptionDescCount(String exception_code_key)throws Exception;
}
