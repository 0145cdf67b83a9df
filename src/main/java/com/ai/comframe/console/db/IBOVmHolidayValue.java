package com.ai.comframe.console.db;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * Single-column row: HOLIDAY holds a date as a java.sql.Timestamp under the key "HOLIDAY".
 */
public interface IBOVmHolidayValue extends DataStructInterface
{
    /**
     * HOLIDAY
     */
    public static final String S_Holiday = "HOLIDAY";


    /**
     * HOLIDAY getter method
     *
     * @return Timestamp
     */
    public Timestamp getHoliday();


    /**
     * HOLIDAY setter method
     *
     * @param value Timestamp
     */
    public void setHoliday(Timestamp value);

}
