/*
 * Reused slot that CommandQueue.getCommand fills with the next command and its type.
 */
package org.zenvirex.viewer.gui;

class CommandHolder {
    String command;
    CommandType type;
}
