/*
 * Notified by MouseBehavior whenever its picking mode is set to a different value.
 */
package org.zenvirex.viewer.mouse;

public interface MouseSettingsListener
{
    public void pickingModeChanged(MouseBehavior mouseBehavior);
}
