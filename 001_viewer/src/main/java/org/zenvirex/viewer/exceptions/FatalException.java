package org.zenvirex.viewer.exceptions;

/**
 * serious exception that application can not restart.
 *
 */
public class FatalException extends Exception
{
    private static final long serialVersionUID = 1;

    public FatalException()
    {
        super();
    }

    /**
     * The message may span several lines, as ExceptionUtil builds it.
     */
    public FatalException(String msg)
    {
        super(msg);
    }
}
