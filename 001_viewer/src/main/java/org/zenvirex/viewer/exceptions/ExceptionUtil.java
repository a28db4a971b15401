/*
 * Turns caught exceptions and errors into RecoverableException or FatalException objects that
 * carry user-facing messages. The handlers only build the exception and return it, so the caller
 * must throw it. The two fatal handlers also print the original stack trace to standard error. The
 * XML-parser and property-permission cases receive their own explanatory texts.
 */
package org.zenvirex.viewer.exceptions;

import java.io.IOException;
import java.net.UnknownHostException;
import java.security.AccessControlException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * collection of functions dealing with exceptions.
 *
 */
public class ExceptionUtil
{
    /**
     * Builds the same layout as printStackTrace without the cause chain: the toString line, then a
     * line of the form "    at ..." for each frame, each ending in a newline.
     */
    public static String getStackTrace(Throwable throwable)
    {
        StringBuffer stackTrace = new StringBuffer();
        stackTrace.append(throwable.toString() + "\n");
        StackTraceElement[] elements = throwable.getStackTrace();
        for (int i = 0; i < elements.length; i++)
        {
            stackTrace.append("    at " + elements[i].toString() + "\n");
        }

        return stackTrace.toString();
    }

    public static RecoverableException handleSAXException(SAXException se)
    {
        StringBuffer message = new StringBuffer();
        message.append("Invalid XML Document.\n");
        // If the SAX exception has no message, the text "null" is appended.
        message.append(se.getMessage() + "\n");

        return new RecoverableException(message.toString());
    }

    public static RecoverableException handleParserConfigurationException(ParserConfigurationException pce)
    {
        StringBuffer message = new StringBuffer();
        message.append("XML Parser Configuration Error.\n");
        message.append("\n");
        // Unlike the other recoverable handlers, this one includes the full stack trace in the
        // user message.
        message.append(getStackTrace(pce));

        return new RecoverableException(message.toString());
    }

    public static RecoverableException handleUnknownHostException(UnknownHostException e)
    {
        // The exception's message, usually the unresolved host name, follows the "Unknown Host : "
        // prefix.
        return new RecoverableException("Unknown Host : " + e.getMessage());
    }

    public static RecoverableException handleIOException(IOException e)
    {
        StringBuffer message = new StringBuffer();
        message.append("IO Error has Occurred.\n");
        message.append("\n");
        // Ends with the raw IO message and no trailing newline.
        message.append(e.getMessage());

        return new RecoverableException(message.toString());
    }

    public static boolean isPropertyPermission(AccessControlException e)
    {
        // A substring test on the message, so the exception must carry a non-null message.
        return e.getMessage().indexOf("java.util.PropertyPermission") != -1;
    }

    public static RecoverableException handlePropertyPermission()
    {
		// Takes no argument; the text is fixed and includes nothing from the triggering exception.
		StringBuffer message = new StringBuffer();
        message.append("Java XML Parser error.\n");
        message.append("\n");
        message.append("This problem is related to the XML-parser in Java of the version from\n");
        message.append("1.4.1_03 to 1.4.1_06. The problem is fixed in Java 1.4.2 or later, and\n" );
        message.append("it does not exist in Java 1.4.1_02. In other words, jV does not work\n" );
        message.append("with JRE from 1.4.1_03 to 1.4.1_06. Please use JRE 1.4.1_02 or JRE\n" );
        message.append("1.4.2.\n" );

        return new RecoverableException(message.toString());
    }

    public static FatalException handleOutOfMemoryError(OutOfMemoryError e)
    {
        // The trace goes to standard error before the short message is built, because the user
        // sees only the constant text.
        e.printStackTrace();

        StringBuffer message = new StringBuffer();
	    message.append(ErrorMessages.OUT_OF_MEMORY);
        return new FatalException(message.toString());
    }

    public static FatalException handleThrowable(Throwable e)
    {
        // The details go to the console, and the returned message only asks the user to report
        // them.
        e.printStackTrace();

        StringBuffer message = new StringBuffer();
        message.append("Fatal error has occurred.\n");
        message.append("\n");
        message.append("Please let us know how this error message appeared. Details of\n" );
        message.append("the error will be appeared on the console window. Along with the\n" );
        message.append("error messages, information of your computational environment\n" );
        message.append("will be needed for us to fix our problems. Error reports to\n");
        message.append("reports@mail.example will be appreciated.\n");
        message.append("\n");
        message.append("Thanks");

        return new FatalException(message.toString());
    }
}
