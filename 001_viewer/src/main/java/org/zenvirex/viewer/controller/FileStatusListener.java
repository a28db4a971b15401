package org.zenvirex.viewer.controller;

import java.util.ArrayList;

/**
 * Told by ViewerController when files are loaded, closed, or have their select/display state
 * changed. Each list holds the FileStatus entries concerned.
 */
public interface FileStatusListener
{
    void fileAdded(ArrayList added);

    void fileRemoved(ArrayList removed);

    void statusChanged(ArrayList changed);
}
