/*
 * Demo service contract with the same method signatures as DemoAutoTask, implemented by
 * ServiceTestImpl.
 */
package com.ai.appframe2.vm.demo;

public interface ServiceTest {


    public void executeTask1(TestData testData);
    public void executeTask2(TestData testData);
    public void executeTask3(TestData testData);
    public long executeTask4(long val);
    public boolean executeTask5(boolean r);

    public boolean executeThrowsException();

    public boolean[][] executeAbc(int[][][] r);



}
