/*
 * Runtime DAO that inherits all behaviour from AutoFormDAOImpl unchanged.
 */
package com.ai.comframe.autoform.runtime.dao.impl;

import com.ai.comframe.autoform.dao.impl.AutoFormDAOImpl;

public class AutoFormRunTimeDAOImpl extends AutoFormDAOImpl
{

}
