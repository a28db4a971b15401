/*
 * A checked exception for failures the application can continue after; ExceptionUtil builds these
 * with readable messages.
 */
package org.zenvirex.viewer.exceptions;

/**
 * normal exception that application can restart.
 *
 */
public class RecoverableException extends Exception
{
    private static final long serialVersionUID = 1;

    public RecoverableException()
    {
        super();
    }

    public RecoverableException(String msg)
    {
        super(msg);
    }
}
