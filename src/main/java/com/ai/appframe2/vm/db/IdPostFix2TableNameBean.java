/*
 * Holds one mapping from a numeric id postfix to a table postfix and to the data source of that
 * table. All three values are set by the constructor and can be replaced through the setters.
 */
package com.ai.appframe2.vm.db;

public class IdPostFix2TableNameBean {
	/*
	 * 表的后缀
	 */
	private String tablePostfix;

	/*
	 * 实例ID范围后缀， 当idPostfix=100:则mod(instanceId，100) =0的实例id的数据保存在tablePostfix标识的表中
	 */
	private int idPostfix;

	/*
	 * 该数据的数据源
	 */
	private String dataSource;
	
	/**
	 * Arguments are stored exactly as given; no value is checked, and null is accepted for both
	 * strings.
	 */
	public IdPostFix2TableNameBean(String aTablePostfix,int aIdPostfix,String aDataSource)
	{
		tablePostfix = aTablePostfix;
		idPostfix = aIdPostfix;
		dataSource = aDataSource;
	}
	
	public int getIdPostfix() {
		return idPostfix;
	}

	public String getTablePostfix() {
		return tablePostfix;
	}
	
	public String getDataSource()
	{
		return dataSource;
	}
	public void setTablePostfix(String tablePostfix) {
		this.tablePostfix = tablePostfix;
	}
	public void setIdPostfix(int idPostfix) {
		this.idPostfix = idPostfix;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
}
