package com.ai.comframe.autoform.service.interfaces;

import java.io.Serializable;

/**
 * Extends Serializable, so every implementation's fields make up its serialized state. Ids are
 * primitive long, so an unset id reads 0, never null, while the String properties can be null.
 */
public interface ISetObjectEventParam extends Serializable
{
   /**
    * 事件设置ID
    */
   public long getSetEventId();

   /**
    * 事件设置ID
    */
   public void setSetEventId(long attr);

   /**
    * 对象ID
    */
   public long getObjectItemId();

   /**
    * 对象ID
    */
   public void setObjectItemId(long attr);

   /**
    * 事件配置表设置ID
    */
   public long getEventConfigId();

   /**
    * 事件配置表设置ID
    */
   public void setEventConfigId(long attr);


   /**
    * 事件名称
    */
   public String getEventName();

   /**
    * 事件名称
    */
   public void setEventName(String attr);
   
   /**
    * @return 返回 paramList。
    */
   public String getParamList();
   /**
    * @param attr 要设置的 paramList。
    */
   public void setParamList(String attr);
   
   /**
    * @return 返回 eventFuncName。
    */
   public String getEventFuncName();
   /**
    * @param attr 要设置的 eventFuncName。
    */
   public void setEventFuncName(String attr);
   
   
}
