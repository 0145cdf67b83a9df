/*
 * Demo tasks whose first three methods log at debug level and append a suffix to the passed
 * TestData's name. Calling them in order on a new TestData gives "demouser--Task1--Task2--Task3".
 * The other methods return fixed or passed-through values.
 */
package com.ai.appframe2.vm.demo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DemoAutoTask {
	
	private static transient Log log = LogFactory.getLog(DemoAutoTask.class);
	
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
		// For example, 5 returns 6, and Long.MAX_VALUE wraps to Long.MIN_VALUE.
		return val+1;
	}
	
	public boolean executeTask5(boolean bb){
		return bb;
	}
	
	public boolean executeThrowsException(){
		return true;
	}
	
	public boolean[][] executeAbc(int[][][] t){
		return new boolean[][]{{false}};
	}

}
