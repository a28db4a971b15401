package org.zenvirex.viewer.commands;

/**
 * Animation controls driven by commands. MIN_SPEED and MAX_SPEED give the speed range, 1 to 20.
 */
public interface AnimationController {

    public final static int MIN_SPEED = 1;
    public final static int MAX_SPEED = 20;

    public void start(boolean cycle);
    public void stop();
    public void move(int n, boolean cycle);
    public boolean select(int[] indices);
    public boolean select(boolean combine, int[] indices);
    public void setOnceMode();
    public void setLoopMode();
    public void setSwingMode();
    public void setSpeed(int speed);
    public void setStep(int step);
    public boolean setStep(int model, int step);
    public void setFrame(int fno);
    public boolean setFrame(int model, int fno);
    public void setRange(int from, int to);
    public boolean setRange(int model, int from, int to);
}
