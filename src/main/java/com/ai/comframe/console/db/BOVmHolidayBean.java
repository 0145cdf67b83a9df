/*
 * Binds a data container to the BOVmHoliday object type, resolved once in the static initializer.
 * The constructor passes that type to DataContainer, and setObjectType refuses to change it, so
 * every instance keeps the type the engine uses for retrieval. The holiday value is stored under
 * S_Holiday and read back as a Timestamp.
 */
package com.ai.comframe.console.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

/**
 * BOVmHoliday: one holiday date. WorkflowAction loads it by class from the request, so it keeps
 * a public no-arg constructor.
 */
public class BOVmHolidayBean extends DataContainer implements DataContainerInterface, IBOVmHolidayValue
{
	/**
	 * The object-type name looked up in the factory when the class loads.
	 */
	private static String m_boName = "com.ai.comframe.console.BOVmHoliday";

	public static ObjectType S_TYPE = null;
	static
	{
		// A failed lookup is rethrown unchecked, so the class cannot be loaded without its type.
		try
		{
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public BOVmHolidayBean() throws AIException
	{
		super(S_TYPE);
	}

	/**
	 * Returns the same S_TYPE the static initializer set; BOVmHolidayEngine passes it to retrieve.
	 */
	public static ObjectType getObjectTypeStatic() throws AIException
	{
		return S_TYPE;
	}

	/**
	 * Always throws, so the type set by the constructor cannot be replaced.
	 */
	public void setObjectType(ObjectType value) throws AIException
	{
		throw new AIException("此种数据容器不能重置业务对象类型");
	}

	public void setHoliday(Timestamp value) {
		set(S_Holiday, value);
	}
	public Timestamp getHoliday() {
		return DataType.getAsDateTime(get(S_Holiday));
	}
}
