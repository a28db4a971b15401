/*
 * Receives each atom pick made while the picking mode is not off.
 */
package org.zenvirex.viewer.mouse;

public interface MousePickListener
{
    public void receiveMousePick(PickResult pickResult);
}
