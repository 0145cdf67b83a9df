/*
 * Mutable holder whose public name starts as "demouser". Each construction prints a fixed line to
 * standard output.
 */
package com.ai.appframe2.vm.demo;

public class TestData {
	
	public String name = "demouser";
    public TestData() {
        System.out.println("233333333ss333s3地333444等待方22对333方答复433");
    }
}
