/*
 * Checked, message-less signal of malformed selection syntax, caught by SelectExprParser.
 */
package org.zenvirex.viewer.commands;

class InvalidSyntaxException extends java.lang.Exception {
	private static final long serialVersionUID = 1L;
    InvalidSyntaxException() {
    }
}
