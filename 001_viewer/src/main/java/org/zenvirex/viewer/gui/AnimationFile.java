/*
 * Holds the playback state of one molecule file (step size, play range, direction, mode, running
 * and selected flags) and the four Swing controls that show and edit it. Frame changes go through
 * setFrame, which sets the file's current frame and then copies the model back into the controls
 * with updateComponent. The _ignore flag keeps those copies from re-entering the change listeners.
 * The controls exist only after initializeComponent, and before that updateComponent does nothing.
 * move advances one animation tick inside the inclusive range [_init, _term], following the mode
 * and direction.
 */
package org.zenvirex.viewer.gui;

import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.zenvirex.viewer.molecules.MoleculeFile;

/**
 * @see org.zenvirex.viewer.gui.AnimationFrame
 * @see org.zenvirex.viewer.gui.AnimationHandler
 */
public class AnimationFile {
  /**
   * Mode values read by move: ONCE stops at the end of the range, LOOP wraps round to the other
   * end, and SWING reflects off the end and flips _reverse.
   */
  public static final int ONCE = 0;
  public static final int LOOP = 1;
  public static final int SWING = 2;
  private MoleculeFile _file;
  /**
   * _init and _term are inclusive frame indices that bound move only. _numFrames is fixed at
   * construction from the file's molecule count.
   */
  private int _mode, _step, _init, _term, _numFrames;
  /**
   * _ignore is true only while updateComponent writes to the controls, so the listeners skip those
   * echoes. _initialized stops the controls from being built twice.
   */
  private boolean _reverse, _running, _selected, _initialized, _ignore;
  private AnimationHandler _handler;

  private JCheckBox _checkBoxSelect;
  private JSlider _sliderFrame;
  private JSpinner _spinnerFrame, _spinnerStep;
  /**
   * Set when the checkbox is pressed with Ctrl held and cleared on release, so the item event
   * fired between press and release can see it.
   */
  private boolean _ctrl;

  //getter and setter
  public int getFileId() {
    return _file.getFileId();
  }

  public int numFrames() {
    return _numFrames;
  }

  public boolean isReverse() {
    return _reverse;
  }

  public boolean isRunning() {
    return _running;
  }

  public boolean isSelected() {
    return _selected;
  }

  public int getMode() {
    return _mode;
  }

  public int getStep() {
    return _step;
  }

  public int getInitRange() {
    return _init;
  }

  public int getTermRange() {
    return _term;
  }

  public void setReverse(boolean value) {
    _reverse = value;
  }

  public void setRunning(boolean value) {
    _running = value;
  }

  /**
   * Refreshes the controls so the checkbox matches the model.
   */
  public void setSelected(boolean value) {
    _selected = value;
    updateComponent();
  }

  public void setMode(int mode) {
    _mode = mode;
  }

  public void setStep(int step) {
    _step = step;
    updateComponent();
  }

  /**
   * A negative init, or a term below init, is ignored and the old range stays. Otherwise both ends
   * are clamped to the last frame: with 10 frames, setRange(3, 20) gives 3..9 and setRange(12, 15)
   * gives 9..9.
   */
  public void setRange(int init, int term) {
    if (init >= 0 && term >= init) {
      if (init >= _numFrames) {
        _init = _term = _numFrames - 1;
      } else if (term >= _numFrames) {
        _init = init;
        _term = _numFrames - 1;
      } else {
        _init = init;
        _term = term;
      }
    }
  }

  //component getter
  public JCheckBox getCheckBoxSelect() { return _checkBoxSelect;}
  public JSlider getSliderFrame() { return _sliderFrame;}
  public JSpinner getSpinnerFrame() { return _spinnerFrame;}
  public JSpinner getSpinnerStep() { return _spinnerStep;}

  /**
   * AnimationFileのコンストラクタです。
   * 
   * @param file
   */
  public AnimationFile(MoleculeFile file, AnimationHandler handler) {
    // With a null file, _numFrames and the range stay at 0, and the instance serves only as a row
    // of disabled placeholder controls.
    _file = file;
    _handler = handler;
    _step = 1;
    if (_file != null) {
      _numFrames = _file.numMolecules();
      _init = 0;
      _term = _numFrames - 1;
    }
  }

  public void setFrame(int value) {
    _file.setCurrentFrame(value);
    updateComponent();
  }

  public void firstFrame() {
    setFrame(0);
  }

  public void stepForward() {
    stepForward(_step);
  }

  /**
   * Clamps to the last frame and ignores the play range; a step of zero or less does nothing.
   * Example: with 10 frames, frame 8 and step 3 gives 9.
   */
  public void stepForward(int step) {
    if (step > 0) {
      int frame = _file.getCurrentFrame() + step;
      if (frame >= _numFrames) {
        frame = _numFrames - 1;
      }
      setFrame(frame);
    }
  }
  
  /**
   * First pulls the current frame into the range, then applies one step. Example with range 2..7,
   * step 2, going forward from 7 to 9: ONCE stops at 7; LOOP subtracts the range length 6 to give
   * 3; SWING reflects to 7-(9-7)+1 = 6 and turns to reverse.
   */
  public void move() {
    int oldFrame = _file.getCurrentFrame();
    int frame = oldFrame;
    if (frame < _init) {
      frame = _init;
    } else if (frame > _term) {
      frame = _term;
    }
    if (_reverse) {// reverse
      frame -= _step;
      if (frame < _init) {
        if (_mode == ONCE) {
          frame = _init;
          _running = false;
        } else if (_mode == LOOP) {
          frame += _term - _init + 1;
        } else if (_mode == SWING) {
          // Reflection off the low end. Example with range 2..7 and step 2: from 2 the frame goes
          // to 0, then 2-(0-2)-1 = 3.
          frame = _init - (frame - _init) - 1;
          _reverse = false;
        }
      }
    } else {// forward
      frame += _step;
      if (frame > _term) {
        if (_mode == ONCE) {
          frame = _term;
          _running = false;
        } else if (_mode == LOOP) {
          frame -= _term - _init + 1;
        } else if (_mode == SWING) {
          frame = _term - (frame - _term) + 1;
          _reverse = true;
        }
      }
    }
    // A step longer than the range can still overshoot after wrapping or reflecting. Example: LOOP
    // with range 2..7 and step 13 from 7 gives 20-6 = 14. Such a result stops playback instead of
    // setting the frame.
    if (frame >= _init && frame <= _term) {
      setFrame(frame);
    } else {
      _running = false;
    }
  }
  
  public void stepBackward() {
    stepBackward(_step);
  }

  /**
   * Clamps at frame 0 and ignores the play range; a step of zero or less does nothing.
   */
  public void stepBackward(int step) {
    if (step > 0) {
      int frame = _file.getCurrentFrame() - step;
      if (frame < 0) {
        frame = 0;
      }
      setFrame(frame);
    }
  }

  public void lastFrame() {
    setFrame(_numFrames - 1);
  }

  /**
   * Safe to call repeatedly: AnimationFrame calls it on every layout pass and only the first call
   * builds the controls.
   */
  public void initializeComponent() {
    if (!_initialized) {
      createComponent();
      _initialized = true;
      if (_file != null) {
        updateComponent();
      }
    }
  }

  /**
   * The slider and spinner are one-based, so frame index 0 is shown as 1.
   */
  private void updateComponent() {
    if (_initialized) {
      _ignore = true;
      int frame = _file.getCurrentFrame();
      _sliderFrame.setValue(frame + 1);
      _spinnerFrame.setValue(new Integer(frame + 1));
      _spinnerStep.setValue(new Integer(_step));
      _checkBoxSelect.setSelected(_selected);
      _ignore = false;
    }
  }

  /**
   * The spinners and slider start with a 1..1 range. Their maxima are raised to the molecule
   * count, and listeners are added, only when a file exists.
   */
  private void createComponent() {
    _checkBoxSelect = new JCheckBox();
    _checkBoxSelect.setSize(40, 20);
    _checkBoxSelect.setText("");

    _spinnerFrame = new JSpinner(new SpinnerNumberModel(1, 1, 1, 1));
    _spinnerFrame.setSize(54, 20);

    _sliderFrame = new JSlider();
    _sliderFrame.setSize(300, 20);
    _sliderFrame.setMinimum(1);
    _sliderFrame.setMaximum(1);
    _sliderFrame.setValue(1);
    _sliderFrame.setSnapToTicks(true);

    _spinnerStep = new JSpinner(new SpinnerNumberModel(1, 1, 1, 1));
    _spinnerStep.setSize(50, 20);
    
    if (_file != null) {
      _checkBoxSelect.setText(_file.getFileId() + ".");
      _checkBoxSelect.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          checkBoxSelect_itemStateChanged(e);
        }
      });
      _checkBoxSelect.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          checkBoxSelect_mousePressed(e);
        }
        public void mouseReleased(MouseEvent e) {
          checkBoxSelect_mouseReleased(e);
        }
      });

      Integer start = null;
      ((SpinnerNumberModel) _spinnerFrame.getModel())
          .setMaximum(new Integer(_file.numMolecules()));
      _spinnerFrame.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          spinnerFrame_stateChanged(e);
        }
      });

      _sliderFrame.setMaximum(_file.numMolecules());
      _sliderFrame.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          sliderFrame_stateChanged(e);
        }
      });

      ((SpinnerNumberModel) _spinnerStep.getModel())
          .setMaximum(new Integer(_file.numMolecules()));
      _spinnerStep.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          spinnerStep_stateChanged(e);
        }
      });
    } else {
      _checkBoxSelect.setEnabled(false);
      _spinnerFrame.setEnabled(false);
      _sliderFrame.setEnabled(false);
      _spinnerStep.setEnabled(false);
    }
  }
  private void checkBoxSelect_itemStateChanged(ItemEvent e) {
    if (!_ignore) {
      // When the box becomes checked while Ctrl is held, the handler is asked to select just this
      // file's id.
      _selected = (e.getStateChange() == ItemEvent.SELECTED);
      if (_selected && _ctrl) {
        _handler.select(new int[] { _file.getFileId()});
      }
    }
  }

  private void checkBoxSelect_mousePressed(MouseEvent e) {
    // Records Ctrl only; it is cleared again on mouse release.
    if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
      _ctrl = true;
    }
  }

  private void checkBoxSelect_mouseReleased(MouseEvent e) {
    _ctrl = false;
  }
  private void spinnerFrame_stateChanged(ChangeEvent e) {
    if (!_ignore) {
      // Turns the one-based spinner value back into a frame index, then asks the handler to
      // refresh the image.
      setFrame(((Integer) _spinnerFrame.getValue()).intValue() - 1);
      _handler.refreshImage();
    }
  }
  
  private void sliderFrame_stateChanged(ChangeEvent e) {
    if (!_ignore) {
      // Same one-based conversion as the frame spinner.
      setFrame(_sliderFrame.getValue() - 1);
      _handler.refreshImage();
    }
  }

  private void spinnerStep_stateChanged(ChangeEvent e) {
    if (!_ignore) {
      // Values from the spinner are at least 1 because its model minimum is 1.
      _step = ((Integer) _spinnerStep.getValue()).intValue();
    }
  }

}
