/*
 * Declares the animation operations the command layer can call: start, stop and step playback,
 * choose once, loop or swing mode, and set speed, step, frame and range, either globally or for
 * given file ids, with speed bounds 1 and 20.
 */
package org.zenvirex.viewer.commands;

public interface AnimationController {

    public final static int MIN_SPEED = 1;
    public final static int MAX_SPEED = 20;

    public void start(boolean reverse);
    public void stop();
    public void move(int n, boolean reverse);
    public boolean select(int[] fileIds);
    public boolean select(boolean selected, int[] fileIds);
    public void setOnceMode();
    public void setLoopMode();
    public void setSwingMode();
    public void setSpeed(int speed);
    public void setStep(int step);
    public boolean setStep(int step, int fileId);
    public void setFrame(int fno);
    public boolean setFrame(int fno, int fileId);
    public void setRange(int from, int to);
    public boolean setRange(int from, int to, int fileId);
}
