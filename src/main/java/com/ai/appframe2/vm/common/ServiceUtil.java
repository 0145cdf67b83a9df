/*
 * Passes a service name straight to ServiceFactory and returns its result.
 */
package com.ai.appframe2.vm.common;

import com.ai.appframe2.service.ServiceFactory;

/**
 * 按服务名取服务实现
 */
public class ServiceUtil
{
    public static Object getService(String serviceName) throws Exception
    {
        return ServiceFactory.getService(serviceName);
    }
}
