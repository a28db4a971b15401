package org.zenvirex.viewer.utils;

/**
 * text message display area
 */
public interface MessageArea {
    /**
     * append message to the MessageArea 
     * @param str Message to be added.
     */
    public void appendMessage(String str);
}
