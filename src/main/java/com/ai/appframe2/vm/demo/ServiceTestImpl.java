/*
 * Implements ServiceTest with the same bodies as DemoAutoTask, including debug messages that name
 * DemoAutoTask. The first three tasks change the caller's TestData in place by appending a suffix
 * to its name.
 */
package com.ai.appframe2.vm.demo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceTestImpl implements ServiceTest {
	
	private static transient Log log = LogFactory.getLog(ServiceTestImpl.class);
	
	public void executeTask1(TestData data){
		log.debug("执行方法：DemoAutoTask.executeTask1");
		data.name = data.name+"--Task1";
	}
	
	public void executeTask2(TestData data){
		log.debug("执行方法：DemoAutoTask.executeTask2");
		data.name = data.name+"--Task2";
	}
	
	public void executeTask3(TestData data){
		log.debug("执行方法：DemoAutoTask.executeTask3");
		data.name = data.name+"--Task3";
	}
	
	public long executeTask4(long val){
		// Plain long addition, so 5 returns 6.
		return val+1;
	}

	public boolean executeTask5(boolean r) {
		return r;
	}

	public boolean executeThrowsException(){
		return true;
	}

	public boolean[][]  executeAbc(int[][][] r){
		return new boolean[][]{{false}};
	}

}
