package org.zenvirex.viewer.utils;

/**
 * Interface for message viewer.
 */
public interface MessageListener {
    /**
     * return visibility status
     * @return visibility status (true === "viewer is visible")
     */
    public boolean isActive();            

    /**
     * initialize process
     * @param n integer value
     */
    public void begin(int n);

    /**
     * append message
     * @param str message string
     */
    public void appendMessage(String str);

    /**
     * set message
     * @param id message String ID
     * @param status some integer flag value
     */
    public void setMessage(String id, int status);

    /**
     * clear message display area
     */
    public void clear();

    /**
     * close message listener
     */
    public void end();
}
