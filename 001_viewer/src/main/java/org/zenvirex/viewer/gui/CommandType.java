/*
 * Tag telling how a queued command is treated; action holds DEFAULT, START_RENDERER or
 * APPLET_LOAD_FILE.
 */
package org.zenvirex.viewer.gui;

public class CommandType {
    public static final int DEFAULT = 0;
    public static final int START_RENDERER = 1;	/* レンダラ開始直前のコマンド */
    public static final int APPLET_LOAD_FILE = 2;	/* Appletの`LOAD FILE'コマンド */

    public int action;

    public CommandType(int action) {
	this.action = action;
    }
}
