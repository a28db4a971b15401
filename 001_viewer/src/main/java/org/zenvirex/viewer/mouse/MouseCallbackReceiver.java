/*
 * Receives raw press and drag events forwarded by MouseBehavior after its own handling.
 */
package org.zenvirex.viewer.mouse;

import java.awt.event.MouseEvent;

public interface MouseCallbackReceiver
{
    public void receiveMousePressed(MouseEvent event);

    public void receiveMouseDragged(MouseEvent event);
}
