/*
 * Window holding the playback buttons, a speed slider, the Loop and Swing mode checkboxes, and one
 * row of per-file controls for each file the handler reports. The constructor registers the window
 * with the handler. Button clicks and speed or mode changes are forwarded to the handler, while
 * updateStatus and updateComponent pull handler state back into the window. The content pane uses
 * absolute positioning, so updateComponent recomputes the window size and every position whenever
 * it runs. A disabled placeholder row stands in when there are no files.
 */
package org.zenvirex.viewer.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AnimationFrame extends JFrame implements ActionListener,
    ItemListener, ChangeListener {
  private static final long serialVersionUID = 1L;
  private AnimationHandler _handler;
  /**
   * Placeholder built from a file-less AnimationFile; its disabled controls fill the row area when
   * the handler has no files.
   */
  private AnimationFile _empty;
  private JButton _buttonInit, _buttonReverse, _buttonPrev, _buttonStop,
      _buttonNext, _buttonStart, _buttonTerm;
  private JLabel _labelSpeed;
  private JSlider _sliderSpeed;
  private JLabel _labelSelect, _labelFrame, _labelStep;
  private JCheckBox _checkBoxLoop, _checkBoxSwing;

  /**
   * True only during updateStatus, so its programmatic slider and checkbox changes are not sent
   * back to the handler.
   */
  private boolean _ignore;

  public AnimationFrame(AnimationHandler handler) {
    _handler = handler;
    // Registration comes before createComponent, updateComponent and updateStatus, which read
    // handler state.
    _handler.setAnimationFrame(this);
    _empty = new AnimationFile(null, _handler);
    _empty.initializeComponent();
    this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    setIconImage(new ImageIcon(getClass().getClassLoader().getResource("org/zenvirex/viewer/gui/images/jv.png")).getImage()); // icon set
    createComponent();
    updateComponent();
    updateStatus();
  }

  /**
   * パラメータで指定したコンポーネントの中央にフレームが表示されるようにします。
   * 
   * @param component
   *          指定するコンポーネント
   */
  public void setCenterTo(Component component) {
    // Centers on the component's bounds. Example: a component at (100, 50) sized 800x600 and this
    // window sized 496x232 give (100+152, 50+184) = (252, 234). With integer division, the result
    // is negative when this window is larger and the component sits near the origin.
    Point p = component.getLocation();
    Dimension size = component.getSize();
    Dimension s = getSize();
    setLocation(p.x + (size.width - s.width) / 2, p.y
        + (size.height - s.height) / 2);
  }

  /**
   * 各種イベントを実行するメソッドです。
   * 
   * @param e
   *          取得するイベント
   */
  public void actionPerformed(ActionEvent e) {
    // Matches the source button by identity. Reverse and play both call start, with true meaning
    // reverse.
    if (e.getSource() == _buttonInit) {
      _handler.firstFrame();
    } else if (e.getSource() == _buttonReverse) {
      _handler.start(true);
    } else if (e.getSource() == _buttonPrev) {
      _handler.stepBackward();
    } else if (e.getSource() == _buttonStop) {
      _handler.stop();
    } else if (e.getSource() == _buttonNext) {
      _handler.stepForward();
    } else if (e.getSource() == _buttonStart) {
      _handler.start(false);
    } else if (e.getSource() == _buttonTerm) {
      _handler.lastFrame();
    }
  }

  /**
   * スピードスライダーの変更をハンドラに反映します。
   */
  public void stateChanged(ChangeEvent e) {
    if (_ignore) {
      return;
    }
    if (e.getSource() == _sliderSpeed) {
      // Passes the slider value (1..20) straight through as the speed.
      _handler.setSpeed(_sliderSpeed.getValue());
    }
  }

  /**
   * アイテムイベント時に呼び出されるメソッドです。チェックされた方以外のチェックは外されます。
   * 
   * @param e
   *          アイテムイベント
   */
  public void itemStateChanged(ItemEvent e) {
    if (_ignore) {
      return;
    }
    // Selecting one box unchecks the other, and that uncheck fires its own DESELECTED event, which
    // sets ONCE. The setMode call that follows runs last, so the selected mode wins. Unchecking
    // either box alone gives ONCE.
    if (e.getSource() == _checkBoxLoop) {
      if (e.getStateChange() == ItemEvent.SELECTED) {
        _checkBoxSwing.setSelected(false);
        _handler.setMode(AnimationFile.LOOP);
      } else {
        _handler.setMode(AnimationFile.ONCE);
      }
    } else if (e.getSource() == _checkBoxSwing) {
      if (e.getStateChange() == ItemEvent.SELECTED) {
        _checkBoxLoop.setSelected(false);
        _handler.setMode(AnimationFile.SWING);
      } else {
        _handler.setMode(AnimationFile.ONCE);
      }
    }
  }

  /**
   * ハンドラの速度とモードをコンポーネントに反映します。
   */
  void updateStatus() {
    // Any mode other than ONCE or LOOP is shown as Swing.
    _ignore = true;
    _sliderSpeed.setValue(_handler.getSpeed());
    int mode = _handler.getMode();
    if (mode == AnimationFile.ONCE) {
      _checkBoxLoop.setSelected(false);
      _checkBoxSwing.setSelected(false);
    } else if (mode == AnimationFile.LOOP) {
      _checkBoxLoop.setSelected(true);
      _checkBoxSwing.setSelected(false);
    } else {
      _checkBoxLoop.setSelected(false);
      _checkBoxSwing.setSelected(true);
    }
    _ignore = false;
  }

  /**
   * コンポーネントの追加と、コンポーネントの移動ロケーションを更新します。
   */
  void updateComponent() {
    Container contentPane = getContentPane();
    // Everything is removed and added again, so rows for removed files disappear and new files get
    // rows.
    contentPane.removeAll();

    // Height grows 40 px per file beyond the first, and width stays 496. Example: 3 files give a
    // height of 232+80 = 312. With n clamped at 0, no files get the single-row height used by the
    // placeholder.
    int n = _handler.numFiles() - 1;
    if (n < 0) {
      n = 0;
    }
    setSize(40 * 12 + 16, 232 + 40 * n);
    
    contentPane.add(_labelSelect);
    contentPane.add(_labelFrame);
    contentPane.add(_labelStep);
    int y = 40;
    AnimationFile afs;
    // Rows sit 40 px apart from y = 40. initializeComponent ensures each file's controls exist
    // before they are positioned.
    for (int i = 0; i < _handler.numFiles(); i++) {
      afs = _handler.getFile(i);
      afs.initializeComponent();
      afs.getCheckBoxSelect().setLocation(18, y);
      afs.getSpinnerFrame().setLocation(62, y);
      afs.getSliderFrame().setLocation(118, y);
      afs.getSpinnerStep().setLocation(420, y);
      contentPane.add(afs.getCheckBoxSelect());
      contentPane.add(afs.getSpinnerFrame());
      contentPane.add(afs.getSliderFrame());
      contentPane.add(afs.getSpinnerStep());
      y += 40;
    }
    // y is still 40 only when the loop added no rows.
    if (y == 40) {
      _empty.getCheckBoxSelect().setLocation(18, y);
      _empty.getSpinnerFrame().setLocation(62, y);
      _empty.getSliderFrame().setLocation(118, y);
      _empty.getSpinnerStep().setLocation(420, y);
      contentPane.add(_empty.getCheckBoxSelect());
      contentPane.add(_empty.getSpinnerFrame());
      contentPane.add(_empty.getSliderFrame());
      contentPane.add(_empty.getSpinnerStep());
      y += 40;
    }

    // Buttons sit 10 px below the last row at a 42 px pitch from x = 100, so the 38 px buttons
    // have 4 px gaps and the last one lands at x = 352.
    y += 10;
    int x = 100;
    int buttonWidth = 42;
    _buttonInit.setLocation(x, y);
    x += buttonWidth;
    _buttonReverse.setLocation(x, y);
    x += buttonWidth;
    _buttonPrev.setLocation(x, y);
    x += buttonWidth;
    _buttonStop.setLocation(x, y);
    x += buttonWidth;
    _buttonNext.setLocation(x, y);
    x += buttonWidth;
    _buttonStart.setLocation(x, y);
    _buttonTerm.setLocation(x + buttonWidth, y);
    // The speed and mode row sits 48 px below the buttons.
    y += 48;

    _labelSpeed.setLocation(115, y);
    _sliderSpeed.setLocation(155, y);
    _checkBoxLoop.setLocation(260, y);
    _checkBoxSwing.setLocation(330, y);

    contentPane.add(_buttonInit);
    contentPane.add(_buttonReverse);
    contentPane.add(_buttonPrev);
    contentPane.add(_buttonStop);
    contentPane.add(_buttonNext);
    contentPane.add(_buttonStart);
    contentPane.add(_buttonTerm);
    contentPane.add(_labelSpeed);
    contentPane.add(_sliderSpeed);
    contentPane.add(_checkBoxLoop);
    contentPane.add(_checkBoxSwing);

    // Repaints only when already shown, so a hidden frame is not made visible by a layout pass.
    if (isVisible()) {
      repaint();
      setVisible(true);
    }
    _buttonStop.requestFocus();
  }

  /**
   * AnimationFrameを初期化するメソッドです。
   */
  private void createComponent() {
    setTitle("jV animation");
    setResizable(false);
    // With no layout manager, each component's size and location are set by hand.
    getContentPane().setLayout(null);

    String path = "org/zenvirex/viewer/gui/images/";
    Dimension size = new Dimension(38, 30);
    _buttonInit = new JButton();
    _buttonInit.setSize(size);
    _buttonInit.addActionListener(this);
    setButtonIcon(_buttonInit, path + "button1.bmp", "|<");
    _buttonReverse = new JButton();
    _buttonReverse.setSize(size);
    _buttonReverse.addActionListener(this);
    setButtonIcon(_buttonReverse, path + "button2.bmp", "<");
    _buttonPrev = new JButton();
    _buttonPrev.setSize(size);
    _buttonPrev.addActionListener(this);
    setButtonIcon(_buttonPrev, path + "button3.bmp", "<|");
    _buttonStop = new JButton();
    _buttonStop.setSize(size);
    _buttonStop.addActionListener(this);
    setButtonIcon(_buttonStop, path + "button4.bmp", "||");
    _buttonNext = new JButton();
    _buttonNext.setSize(size);
    _buttonNext.addActionListener(this);
    setButtonIcon(_buttonNext, path + "button5.bmp", "|>");
    _buttonStart = new JButton();
    _buttonStart.setSize(size);
    _buttonStart.addActionListener(this);
    setButtonIcon(_buttonStart, path + "button6.bmp", ">");
    _buttonTerm = new JButton();
    _buttonTerm.setSize(size);
    _buttonTerm.addActionListener(this);
    setButtonIcon(_buttonTerm, path + "button7.bmp", ">|");

    _labelSpeed = new JLabel("Speed");
    _labelSpeed.setSize(40, 20);
    _sliderSpeed = new JSlider();
    _sliderSpeed.setSize(80, 20);
    _sliderSpeed.setMinimum(1);
    // These bounds define the speed values the handler can receive from the slider.
    _sliderSpeed.setMaximum(20);
    _sliderSpeed.addChangeListener(this);

    _labelSelect = new JLabel("Select");
    _labelSelect.setSize(40, 20);
    _labelSelect.setLocation(16, 16);
    _labelFrame = new JLabel("Frame");
    _labelFrame.setSize(40, 20);
    _labelFrame.setLocation(66, 16);
    _labelStep = new JLabel("Step");
    _labelStep.setSize(40, 20);
    _labelStep.setLocation(424, 16);
    _checkBoxLoop = new JCheckBox("Loop");
    _checkBoxLoop.setSize(70, 20);
    _checkBoxLoop.addItemListener(this);
    _checkBoxSwing = new JCheckBox("Swing");
    _checkBoxSwing.setSize(70, 20);
    _checkBoxSwing.addItemListener(this);
  }

  /**
   * コンポーネントボタンのアイコンの画像とテキストを指定するメソッドです。
   * 
   * @param button
   *          設定するコンポーネント
   * @param path
   *          画像ファイルのパス
   * @param text
   *          ボタンに表示するテキスト
   */
  private void setButtonIcon(JButton button, String path, String text) {
    // When the image is not found on the classpath, the button shows its text symbol instead, in a
    // fixed-width font with a small bottom margin.
    URL url = getClass().getClassLoader().getResource(path);
    if (url != null) {
      button.setHorizontalAlignment(SwingConstants.CENTER);
      button.setIcon(new ImageIcon(url));
    } else {
      button.setFont(new Font("DialogInput", Font.PLAIN, 12));
      button.setMargin(new Insets(0, 0, 4, 0));
      button.setHorizontalAlignment(SwingConstants.CENTER);
      button.setText(text);
    }
  }

}
