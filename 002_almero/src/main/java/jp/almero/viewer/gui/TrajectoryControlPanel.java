/*
 * Keeps a frame spinner, a frame slider and a time label in step with a trajectory shown
 * elsewhere, and passes the user's frame choices to the application frame as zero-based indices.
 * fileOpened caches each frame's time and enables the controls, setFrame mirrors a frame chosen
 * elsewhere, and fileClosed resets to a disabled one-frame state. The ignoreEvent flag is raised
 * around each of these updates, so the change listeners do not send those changes back to the
 * application frame. findNearestFrame reads the cached times, so it needs fileOpened first,
 * because times is null before that and after fileClosed.
 */
package jp.almero.viewer.gui;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.zenvirex.viewer.molecules.MoleculeFileTraj;

/**
 * パネル外部の Viewer でトラジェクトリーフレームの制御を行う GUI パネル。
 */
public class TrajectoryControlPanel extends JPanel {

    private static final long serialVersionUID = 1l;

    /** アプリケーションフレーム。 */
    private ApplicationFrame applicationFrame;
    /** 各フレームの時刻。 */
    private float[] times;
    /** フレーム選択用スピンコントロール。 */
    private JSpinner spinnerFrame;
    /** フレーム選択用スライダー。 */
    private JSlider sliderFrame;
    /** 時刻表示ラベル。 */
    private JLabel labelTimeValue;

    /** フレーム変更コントロールのイベント処理を抑制するフラグ。 */
    private boolean ignoreEvent;

    /**
     * トラジェクトリーパネルのコンストラクター。
     * 
     * @param applicationFrame アプリケーションフレーム。
     */
    public TrajectoryControlPanel(ApplicationFrame applicationFrame) {
        super();

        this.applicationFrame = applicationFrame;

        createComponent();
    }

    /**
     * ファイルがオープンされたことを通知する。
     * 
     * @param molfileTraj トラジェクトリーファイルのデータ。
     */
    public void fileOpened(MoleculeFileTraj molfileTraj) {
        // The controls count frames from 1 to numFrames, while times and the application count
        // from 0 to numFrames - 1.
        int numFrames = molfileTraj.numMolecules();

        times = new float[numFrames];
        for (int i = 0; i < numFrames; i++) {
            times[i] = molfileTraj.getMoleculeTraj(i).getTime();
        }

        ignoreEvent = true;
        SpinnerNumberModel model = (SpinnerNumberModel) spinnerFrame.getModel();
        // Only the maximum is raised here, so the current value stays as it was, for example 1
        // after fileClosed or the constructor.
        model.setMaximum(numFrames);
        sliderFrame.setMaximum(numFrames);
        spinnerFrame.setEnabled(true);
        sliderFrame.setEnabled(true);
        labelTimeValue.setText("" + times[0]);
        ignoreEvent = false;
    }

    /**
     * トラジェクトリーファイルがクローズされたことを通知する。
     */
    public void fileClosed() {
        ignoreEvent = true;
        SpinnerNumberModel model = (SpinnerNumberModel) spinnerFrame.getModel();
        model.setMaximum(1);
        model.setValue(1); // setMaximum() の後で。
        sliderFrame.setMaximum(1);
        sliderFrame.setValue(1); // setMaximum() の後で。
        spinnerFrame.setEnabled(false);
        sliderFrame.setEnabled(false);
        labelTimeValue.setText("");
        ignoreEvent = false;
        times = null;
    }

    /**
     * フレーム変更により設定されたフレーム番号を UI に伝える。
     * 
     * @param frame フレーム番号。
     */
    public void setFrame(int frame) {
        ignoreEvent = true;

        SpinnerNumberModel model = (SpinnerNumberModel) spinnerFrame.getModel();
        // The controls are 1-based, so frame 0 shows as 1 on both the spinner and the slider, and
        // its time comes from times[0].
        model.setValue(frame + 1);
        sliderFrame.setValue(frame + 1);
        labelTimeValue.setText("" + times[frame]);

        ignoreEvent = false;
    }

    /**
     * 指定時刻に最も近いフレームを探す。
     * 
     * @param time 時刻。
     * @return 時刻に最も近いフレーム。
     */
    public int findNearestFrame(float time) {
        // Clamps to the first or last frame outside the range, then bisects while keeping
        // times[min] <= time < times[max] until the two are adjacent. It picks the closer of the
        // two, and a tie goes to min. Example: times {0,1,2,3} and time 1.6 give mid 1 (min=1),
        // then mid 2 (max=2), and differences 0.6 and 0.4 return 2.
        int min = 0;
        int max = times.length - 1;

        if (time <= times[min]) {
            return min;
        }
        if (time >= times[max]) {
            return max;
        }

        while (max - min > 1) {
            int mid = (max + min) / 2;
            if (time < times[mid]) {
                max = mid;
            } else {
                min = mid;
            }
        }

        float difference0 = time - times[min];
        float difference1 = times[max] - time;
        return (difference0 <= difference1) ? min : max;
    }

    /**
     * GUI を作成する。
     */
    private void createComponent() {
        // The value, minimum, maximum and step are all 1, so the range holds a single frame until
        // a file is opened.
        spinnerFrame =
                new JSpinner(new SpinnerNumberModel(1, 1, 1, 1));
        spinnerFrame.setMinimumSize(new Dimension(60, 20));
        spinnerFrame.setMaximumSize(new Dimension(60, 20));
        spinnerFrame.setPreferredSize(new Dimension(60, 20));
        spinnerFrame.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                spinnerFrameStateChanged(e);
            }
        });
        sliderFrame = new JSlider();
        sliderFrame.setMinimum(1);
        sliderFrame.setMaximum(1);
        sliderFrame.setValue(1);
        sliderFrame.setSnapToTicks(true);
        sliderFrame.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                sliderFrameStateChanged(e);
            }
        });

        JLabel label = new JLabel(" Frame: ");
        JLabel labelTime = new JLabel(" Time (ps): ");
        labelTimeValue = new JLabel("");
        labelTimeValue.setMinimumSize(new Dimension(80, 20));
        labelTimeValue.setMaximumSize(new Dimension(80, 20));
        labelTimeValue.setPreferredSize(new Dimension(80, 20));

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(label);
        add(spinnerFrame);
        add(sliderFrame);
        add(labelTime);
        add(labelTimeValue);

        spinnerFrame.setEnabled(false);
        sliderFrame.setEnabled(false);
    }

    /**
     * フレーム選択スピンコントロールの値が変化した。
     * 
     * @param event イベント。
     */
    private void spinnerFrameStateChanged(ChangeEvent event) {
        // Converts the 1-based spinner value to the zero-based index that updateTrajectoryFrame
        // takes.
        if (!ignoreEvent) {
            applicationFrame.updateTrajectoryFrame(
                    ((Integer) spinnerFrame.getValue()).intValue() - 1);
        }
    }

    /**
     * フレーム選択スライダーの値が変化した。
     * 
     * @param event イベント。
     */
    private void sliderFrameStateChanged(ChangeEvent event) {
        if (!ignoreEvent) {
            // The same 1-to-0 conversion as the spinner, skipped while ignoreEvent is set.
            applicationFrame.updateTrajectoryFrame(sliderFrame.getValue() - 1);
        }
    }
}
