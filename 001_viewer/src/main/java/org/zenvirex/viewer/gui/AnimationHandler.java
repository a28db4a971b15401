/*
 * Drives frame animation for each loaded molecule file that is an animation, wrapping each one in
 * an AnimationFile kept in _files. The file listener callbacks rescan the controller's molecule
 * files to add or drop wrappers. Command methods such as start, step, setFrame or select act on
 * those wrappers and then ask the controller to refresh. One Swing timer, whose delay comes from
 * the speed, advances every running file on each tick and stops itself once none is running; start
 * restarts it. Mode and speed changes are pushed to the AnimationFrame through updateStatus when
 * one is set.
 */
package org.zenvirex.viewer.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Timer;

import org.zenvirex.viewer.commands.AnimationController;
import org.zenvirex.viewer.controller.FileStatusListener;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.molecules.MoleculeFile;

/**
 * これは BonvieGui のコンポーネントの一部であり、
 * アニメーションに関する付加的な処理を行います。
 *
 */
public class AnimationHandler implements FileStatusListener, AnimationController {
    private Timer _timer;
    private ViewerController _viewerController;

    /**
     * Holds the AnimationFile wrappers, with at most one per file id, because fileAdded skips ids
     * that are already present.
     */
    private ArrayList _files;
    private int _mode;
    private int _speed;  // 再生速度 (1 から 20)。タイマーの間隔を決める。
    private AnimationFrame _frame;

    public AnimationHandler(ViewerController controller) {
	_viewerController = controller;
	_viewerController.addFileStatusListener(this);
	_files = new ArrayList();
	_mode = AnimationFile.ONCE;
	_speed = 10;

	// The default speed 10 gives a delay of 190 - 2 * 15 = 160 ms between ticks.
	_timer = new Timer(getDelay(_speed), new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    timer_actionPerformed(e);
		}
	    });
    }

    public int numFiles() {
	return _files.size();
    }

    public AnimationFile getFile(int index) {
	return (AnimationFile)_files.get(index);
    }

    /**
     * The mode goes to every file, selected or not. It is also kept so that files added later get
     * the same mode.
     */
    public void setMode(int mode) {
	_mode = mode;
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    f.setMode(mode);
	}

	if (_frame != null)
	    _frame.updateStatus();
    }

    public int getMode() {
	return _mode;
    }

    public int getSpeed() {
	return _speed;
    }

    /**
     * Each selected file is stopped before it is moved, so the timer does not move it again;
     * unselected files keep running. The step and last-frame methods below follow the same
     * pattern.
     */
    public void firstFrame() {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    if (f.isSelected()) {
		f.setRunning(false);
		f.firstFrame();
	    }
	}
	_viewerController.refresh();
    }

    public void stepForward() {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    if (f.isSelected()) {
		f.setRunning(false);
		f.stepForward();
	    }
	}
	_viewerController.refresh();
    }

    public void stepBackward() {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    if (f.isSelected()) {
		f.setRunning(false);
		f.stepBackward();
	    }
	}
	_viewerController.refresh();
    }

    public void lastFrame() {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    if (f.isSelected()) {
		f.setRunning(false);
		f.lastFrame();
	    }
	}
	_viewerController.refresh();
    }

    public void refreshImage() {
	_viewerController.refresh();
    }

    /**
     * Clears the running flag on all files, selected or not. The timer itself stops on its next
     * tick, when it finds nothing running.
     */
    public void stopAll() {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    f.setRunning(false);
	}
    }

    void setAnimationFrame(AnimationFrame frame) {
	_frame = frame;
    }

    public void start(boolean reverse) {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    if (f.isSelected()) {
		f.setReverse(reverse);
		f.setRunning(true);
	    }
	}

	// The timer may have stopped itself earlier, so it is restarted here. If no file was selected,
	// it stops again on the first tick.
	if (!_timer.isRunning())
	    _timer.start();
    }

    /**
     * Only clears the running flags of selected files. The timer is left to stop on its own.
     */
    public void stop() {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    if (f.isSelected())
		f.setRunning(false);
	}
    }

    public void move(int step, boolean reverse) {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    if (f.isSelected()) {
		f.setRunning(false);
		if (reverse)
		    f.stepBackward(step);
		else
		    f.stepForward(step);
	    }
	}
	_viewerController.refresh();
    }

    /**
     * Selection is all or nothing: if any id is unknown, find returns null and no selection
     * changes. Otherwise every file is deselected and only the listed ones are selected. An empty
     * array deselects all files and returns true.
     */
    public boolean select(int[] fileId) {
	AnimationFile files[] = find(fileId);
	if (files == null)
	    return false;

	for (int i = 0; i < _files.size(); ++i)
	    ((AnimationFile)_files.get(i)).setSelected(false);
	for (int i = 0; i < files.length; ++i)
	    files[i].setSelected(true);

	return true;
    }

    /**
     * Sets or clears the selection of the listed files only and leaves the others as they are. One
     * unknown id fails the whole call, as in select(int[]).
     */
    public boolean select(boolean flag, int[] fileId) {
	AnimationFile files[] = find(fileId);
	if (files == null)
	    return false;

	for (int i = 0; i < files.length; ++i)
	    files[i].setSelected(flag);

	return true;
    }

    public void setOnceMode() {
	setMode(AnimationFile.ONCE);
    }

    public void setLoopMode() {
	setMode(AnimationFile.LOOP);
    }

    public void setSwingMode() {
	setMode(AnimationFile.SWING);
    }

    public void setSpeed(int speed) {
	// Speeds outside 1 to 20 are ignored without notice, and this bound also keeps getDelay
	// positive.
	if (speed < 1 || 20 < speed)
	    return;
	_speed = speed;
	_timer.setDelay(getDelay(_speed));

	if (_frame != null)
	    _frame.updateStatus();
    }

    /**
     * Applies to all files, regardless of selection.
     */
    public void setStep(int step) {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    f.setStep(step);
	}
    }

    public boolean setStep(int step, int fileId) {
	AnimationFile f = find(fileId);
	if (f == null)
	    return false;

	f.setStep(step);
	return true;
    }

    /**
     * frameNumber is one-based, so frame 1 becomes index 0. A number past a file's frame count
     * moves that file to its last frame instead. This applies to all files, selected or not, and
     * does not stop running ones.
     */
    public void setFrame(int frameNumber) {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    if (frameNumber > f.numFrames())
		f.lastFrame();
	    else
		f.setFrame(frameNumber - 1);
	}
	_viewerController.refresh();
    }

    public boolean setFrame(int frameNumber, int fileId) {
	AnimationFile f = find(fileId);
	if (f == null)
	    return false;

	if (frameNumber > f.numFrames())
	    f.lastFrame();
	else
	    f.setFrame(frameNumber - 1);
	_viewerController.refresh();
	return true;
    }

    /**
     * Start and end are one-based and are passed on minus one; for example, 1..10 becomes 0..9.
     */
    public void setRange(int start, int end) {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    f.setRange(start - 1, end - 1);
	}
    }

    public boolean setRange(int start, int end, int fileId) {
	AnimationFile f = find(fileId);
	if (f == null)
	    return false;

	f.setRange(start - 1, end - 1);
	return true;
    }

    /**
     * The added list is not read. Instead, every controller file is checked, and an animation file
     * gets a new wrapper only if its id is not already known. New wrappers start selected and in
     * the current mode.
     */
    public void fileAdded(ArrayList added) {
	ArrayList files = _viewerController.getMoleculeFiles();
	for (int i = 0; i < files.size(); ++i) {
	    MoleculeFile mf = (MoleculeFile)files.get(i);
	    if (mf.isAnimation() && find(mf.getFileId()) == null) {
		AnimationFile f = new AnimationFile(mf, this);
		f.setSelected(true);
		f.setMode(_mode);

		add(f);
	    }
	}

	if (_frame != null)
	    _frame.updateComponent();
    }

    public void fileRemoved(ArrayList removed) {
	// Files to drop are gathered first and removed afterwards, so _files is not changed while it
	// is being walked.
	ArrayList remove = new ArrayList();
	for (int ft = 0; ft < _files.size(); ++ft) {
	    AnimationFile f = (AnimationFile)_files.get(ft);
	    boolean found = false;

	    // A wrapper stays only if its id still matches one of the controller's molecule files; the
	    // removed list is not read.
	    ArrayList mfiles = _viewerController.getMoleculeFiles();
	    for (int mt = 0; mt < mfiles.size(); ++mt) {
		MoleculeFile mf = (MoleculeFile)mfiles.get(mt);
		if (f.getFileId() == mf.getFileId()) {
		    found = true;
		    break;
		}
	    }
	    if (!found)
		remove.add(f);
	}

	for (int i = 0; i < remove.size(); ++i)
	    remove((AnimationFile)remove.get(i));

	if (_frame != null)
	    _frame.updateComponent();
    }

    public void statusChanged(ArrayList changed) {
    }

    /**
     * Runs on the Swing event thread. Each running file advances one move, and a single refresh
     * covers them all.
     */
    private void timer_actionPerformed(ActionEvent e) {
	boolean rendered = false;
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    if (f.isRunning()) {
		rendered = true;
		f.move();
	    }
	}

	// When nothing is running, the timer stops itself instead of refreshing, so idle ticks do no
	// work.
	if (rendered)
	    _viewerController.refresh();
	else
	    _timer.stop();
    }


    /**
     * Below speed 8, each step cuts 100 ms; from 8 on, each step cuts 15 ms, which gives finer
     * control at high speeds.
     */
    private int getDelay(int speed) {
	// 速度からタイマー間隔 (ミリ秒) を求める: 1 -> 890, 7 -> 290, 8 -> 190, 20 -> 10
	if (speed < 8)
	    return 990 - speed * 100;
	else
	    return 190 - (speed - 8) * 15;
	}

    private void add(AnimationFile f) {
	_files.add(f);
    }

    private void remove(AnimationFile f) {
	_files.remove(f);
    }

    private AnimationFile find(int fileId) {
	for (int i = 0; i < _files.size(); ++i) {
	    AnimationFile f = (AnimationFile)_files.get(i);
	    if (f.getFileId() == fileId)
		return f;
	}
	return null;
    }

    /**
     * Returns null as soon as one id is unknown, so callers get either all the files or none. An
     * empty id array yields an empty result.
     */
    private AnimationFile[] find(int[] fileId) {
	AnimationFile files[] = new AnimationFile[fileId.length];
	for (int i = 0; i < fileId.length; ++i) {
	    AnimationFile f = find(fileId[i]);
	    if (f == null)
		return null;
	    files[i] = f;
	}

	return files;
    }
}
