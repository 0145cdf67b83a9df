/*
 * Checked exception that carries either a message or a wrapped cause.
 */
package com.ai.appframe2.vm.common;

public class VMException extends Exception
{

    public VMException(String msg)
    {
        super(msg);
    }

    public VMException(Throwable e)
    {
        super(e);
    }

}
