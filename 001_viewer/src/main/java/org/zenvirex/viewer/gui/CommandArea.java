/*
 * Provides a console-style text area where the user types commands after a prompt and where
 * messages are appended. Text before _currStart is kept read-only: the key and mouse handlers keep
 * the caret and any deletions at or after it. Enter hands the trimmed input to the CommandHandler,
 * and a non-empty command leaves input inactive until setActive(true) is called again. Up/Down and
 * Ctrl-P/N walk a bounded history, and Tab asks the handler for completions. setActive controls
 * whether a prompt is shown, while setEditable only takes effect while active.
 */
package org.zenvirex.viewer.gui;

import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import org.zenvirex.viewer.commands.CommandComplement;
import org.zenvirex.viewer.utils.MessageArea;

/**
 * これは BonvieWiewer のコンポーネントの一部であり、
 * コマンド入力領域です。
 *
 */
public class CommandArea extends JScrollPane implements MessageArea {
    private static final long serialVersionUID = 1L;

    protected static final String PROMPT = "> ";
    protected static final int NUMBER_OF_ROWS = 6;
    protected static final int MAX_HISTORY = 100;

    private CommandHandler _handler;
    private GuiWrapper _guiWrapper;

    private boolean _active;	// コマンド入力が有効な状態かどうか。
    private boolean _editable;	// 現時点でコマンド入力が可能な状態かどうか。
    private boolean _prompting; // プロンプトが出ている時には true。

    private ArrayList _history; // コマンドヒストリ。
    /**
     * Offset just after the current prompt; the input is the text from here to the end.
     */
    private int _currStart;	// 現在入力を受け付けている領域の先頭位置。
    private int _index;			/* コマンドヒストリの現在位置 */

    /**
     * Completion result cached between Tab presses; any other key clears it.
     */
    private CommandComplement _complement;
    /**
     * Caret offset at which _complement was computed. A Tab at any other offset recomputes it.
     */
    private int _complementPosition;

    private JTextArea _textArea;

    public void setCommandHandler(CommandHandler handler) {
	_handler = handler;
    }

    public CommandHandler getCommandHandler() {
	return _handler;
    }

    /**
     * コマンド入力可能かどうかをセットします。
     * <p><code>isActive()</code>が <code>false</code> の場合は何もしません。
     * @param editable コマンド入力が可能な場合は <code>true</code>。
     */
    public void setEditable(boolean editable) {
	if (_active)
	    _editable = editable;
    }

    /**
     * コマンド入力が可能かどうかを返します。
     * @return コマンド入力が可能の場合は <code>true</code>。
     */
    public boolean isEditable() {
	return _editable;
    }

    /**
     * コマンド入力を有効にするかどうかをセットします。
     * これは <code>setEditable</code> の前提条件です。
     * @param active コマンド入力を有効にする場合は <code>true</code>。
     */
    public void setActive(boolean active) {
	_active = active;

	if (_active) { // 普通に入力状態にする。
	    _editable = true;
	    if (!_prompting)
		showPrompt();
	} else {
	    _editable = false;
	    if (_prompting) {
		newLine();
		_prompting = false;
	    }
	}
    }

    public boolean isActive() {
	return _active;
    }

    public void requestFocus() {
	 _textArea.requestFocus();
    }

    /**
     * コンストラクタ。
     * @param guiWrapper BonvieGui のラッパ。
     */
    public CommandArea(GuiWrapper guiWrapper) {
	_guiWrapper = guiWrapper;

	_history = new ArrayList();
	createComponent();
    }

    /**
     * メッセージエリアにメッセージを表示します。
     * @param message 出力するメッセージ。
     * @see org.zenvirex.viewer.utils.MessageArea
     */
    public void appendMessage(String message) {
	// プロンプトが出ている時に出力するのではなく、
	// その後に再度プロンプトを出した方が綺麗。
	boolean prompting = _prompting;

	if (_prompting) {
	    newLine();
	    _prompting = false;
	}

	_textArea.append(message);
	newLine();

	// The prompt returns only if it was showing and input is still editable. Because showPrompt
	// moves _currStart to the new end, the fresh prompt starts with empty input.
	if (prompting && _editable) {
	    showPrompt();
	}
    }

    private void createComponent() {
	_textArea = new JTextArea();

	_textArea.setLineWrap(true);
	_textArea.setRows(NUMBER_OF_ROWS);
	_textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));

	setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

	getViewport().add(_textArea);

	_textArea.addKeyListener(new KeyAdapter() {
		public void keyTyped(KeyEvent e) {
		    handle_keyTyped(e);
		}
		public void keyPressed(KeyEvent e) {
		    handle_keyPressed(e);
		}
	    });

	_textArea.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    handle_mouseClicked(e);
		}
		public void mousePressed(MouseEvent e) {
		    handle_mousePressed(e);
		}
	    });

	_textArea.addMouseMotionListener(new MouseMotionAdapter() {
		public void mouseDragged(MouseEvent e) {
		    handle_mouseDragged(e);
		}
	    });

	_textArea.addComponentListener(new ComponentAdapter() {
		public void componentResized(ComponentEvent e) {
		    handle_componentResized(e);
		}
            });
    }

    private void handle_mouseDragged(MouseEvent e) {
	fixCaretPosition();
    }

    private void handle_mouseClicked(MouseEvent e) {
	fixCaretPosition();
    }

    private void handle_mousePressed(MouseEvent e) {
	fixCaretPosition();
    }

    /**
     * Keys that could move the caret or delete before _currStart are consumed at that boundary.
     * Home is always consumed, since it would send the caret to the start of the line.
     */
    private void handle_keyPressed(KeyEvent e) {
	// Any non-Tab key drops the cached completion, so the next Tab computes fresh candidates.
	if (e.getKeyCode() != KeyEvent.VK_TAB)
	    _complement = null;

	if (!_editable) { // 入力不可能の時は、何もしない。
	    e.consume();
	} else if (e.getKeyCode() == KeyEvent.VK_UP) {
	    showPrevious();
	    e.consume();
	} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
	    showNext();
	    e.consume();
	} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
	    // カーソルをコマンドの先頭(現在入力を受け付けている先頭)より
	    // 前に移動させない。
	    if (_textArea.getCaretPosition() == _currStart)
		e.consume();
	} else if (e.getKeyCode() == KeyEvent.VK_TAB) {
	    e.consume();
	    complement();
	} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
	    // 現在入力を受け付けている先頭位置を消させない。
	    if (_textArea.getCaretPosition() == _currStart)
		e.consume();
	} else if (e.getKeyCode() == KeyEvent.VK_HOME) {
	    e.consume();
	} else if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) ==
		   InputEvent.CTRL_DOWN_MASK) {
	    if (e.getKeyCode() == KeyEvent.VK_P) {
		showPrevious();
	    } else if (e.getKeyCode() == KeyEvent.VK_N) {
		showNext();
	    } else if (e.getKeyCode() == KeyEvent.VK_F) {
		// Ctrl-F moves one character right and stops at the end of the text. Ctrl-B moves left but
		// never past _currStart.
		int pos = _textArea.getCaretPosition();
		if (pos != _textArea.getText().length()) {
		    _textArea.setCaretPosition(pos + 1);
		}
	    } else if (e.getKeyCode() == KeyEvent.VK_B) {
		int pos = _textArea.getCaretPosition();
		if (pos != _currStart) {
		    _textArea.setCaretPosition(pos - 1);
		}
	    }
	}
    }

    private void handle_keyTyped(KeyEvent e) {
	// A selection reaching back over the prompt would be replaced by the typed key, so it is
	// collapsed to its end first.
	int selectionEnd = _textArea.getSelectionEnd();

	// 選択範囲がある場合は、選択を解除する。
	if (_textArea.getSelectionStart() != selectionEnd)
	    _textArea.setSelectionStart(selectionEnd);

	if (!_editable) {
	    e.consume(); // 入力不可能の時は、何もしない。
	    _guiWrapper.commandKeyTyped();
	} else if (e.getKeyChar() == '\n') {
	    e.consume();
	    execute();
	} else if (e.getKeyChar() == '\b' &&
		   _textArea.getCaretPosition() == _currStart) {
	    // 現在入力を受け付けている先頭位置を消させない。
	    e.consume();
	}
    }

    private void handle_componentResized(ComponentEvent e) {
	int pos = _textArea.getCaretPosition();
	_textArea.setText(_textArea.getText()); // コマンド位置再調整。
        _textArea.setCaretPosition(pos);
	_textArea.invalidate();
    }

    /**
     * The echoed command replaces the raw input with its trimmed form, and setActive(false) then
     * ends the line. A non-empty command goes to the handler and into the history, even with no
     * handler set. An empty command reopens the prompt at once.
     */
    private void execute() {
	String command = extractCommand();
	showCommand(command);

	// コマンドは実行完了後に。
	setActive(false);

	if (!command.equals("")) {
	    if (_handler != null)
		_handler.executeSingleCommand(command);

	    addHistory(command);
	} else {
	    setActive(true);
	}
    }

    private String extractCommand() {
	// Line breaks within the input are dropped and the pieces joined without a space, so
	// "load\nfile" becomes "loadfile", which is then trimmed.
	String command = _textArea.getText().substring(_currStart);

	StringTokenizer st = new StringTokenizer(command, "\n\r");
	StringBuffer sb = new StringBuffer();

	while (st.hasMoreTokens())
	    sb.append(st.nextToken());

	return sb.toString().trim();
    }

    private void complement() {
	// Only the text before the caret (head) is completed; the text after it (tail) is kept
	// unchanged.
	String command = _textArea.getText().substring(_currStart);
	int pos = _textArea.getCaretPosition();
	int idx = pos - _currStart;
	String head = command.substring(0, idx);
	String tail = command.substring(idx);
	String text;
	boolean compute = false;

	// Candidates are fetched only on a first Tab or after the caret has moved; compute marks that
	// case.
	if (_complement == null || pos != _complementPosition) {
	    _complement = _handler.complementCommand(head);
	    compute = true;
	    _complementPosition = pos;
	}

	if (_complement.getPossibles().size() == 0)
	    return;

	String[] p = (String[])_complement.getPossibles().toArray(new String[0]);
	// If the candidates' common prefix, placed at the handler's fixed position, reaches past the
	// caret, the input is rewritten with it. Example: input "l" with the caret at 1, fixed
	// position 0 and candidates "load" and "loop" gives the prefix "lo". Since 0 + 2 > 1, the
	// input becomes "lo" with the caret after it.
	if ((text = getCommonString(p)) != null &&
	    _complement.getFixedPosition() + text.length() > idx) {
	    text = new StringBuffer().append(head.substring(0, _complement.getFixedPosition())).append(text).toString();

	    cutoffText(_currStart);
	    _textArea.append(text);
	    _textArea.append(tail);
	    _textArea.setCaretPosition(_currStart + text.length());
	} else if (!compute) {
	    // Complement候補を表示。
	    newLine();
	    // Reached on a repeated Tab at the same caret when no prefix can be added. Each candidate
	    // is printed followed by two spaces, then the input is retyped after a fresh prompt.
	    for (int i = 0; i < p.length; ++i)
		_textArea.append(new StringBuffer().append(p[i]).append("  ").toString());

	    newLine();
	    showPrompt();

	    int start = _currStart;
	    _textArea.append(command);
	    _textArea.setCaretPosition(start + idx);

	    // The caret offset changed with the new prompt, so it is stored again; otherwise the next
	    // Tab would recompute instead of reusing the list.
	    _complementPosition = start + idx;
	}
    }

    /**
     * Returns the longest prefix shared by all the strings, or null if it is empty; "load" and
     * "loop" give "lo". It needs at least one string, which complement ensures, and stops
     * comparing once the length reaches 0.
     */
    private String getCommonString(String[] text) {
	String check = text[0];
	int length = check.length();

	for (int i = 1; 0 < length && i < text.length; ++i) {
	    int j = 0;
	    int k = text[i].length();
	    for (; j < length && j < k;) {
		if (check.charAt(j) == text[i].charAt(j))
		    ++j;
		else
		    break;
	    }

	    length = j;
	}

	return length == 0 ? null : check.substring(0, length);
    }

    private void newLine() {
	_textArea.append("\n");
    }

    /**
     * Moves _currStart to just after the prompt, which makes all earlier text read-only to the
     * handlers.
     */
    private void showPrompt() {
	_textArea.append(PROMPT);
	_currStart = _textArea.getText().length();
	_prompting = true;

	_textArea.setCaretPosition(_currStart);
    }

    private void showCommand(String command) {
	cutoffText(_currStart);
	_textArea.append(command);
    }

    /**
     * Removes the text from the given offset to the end; called with _currStart, it clears the
     * current input.
     */
    private void cutoffText(int from) {
	_textArea.replaceRange("", from, _textArea.getText().length());
    }

    /**
     * Caret の位置を調整します。
     * <p>Caret が現在のコマンド位置より前にある場合は、
     * テキストの末尾に移動します。
     */
    private void fixCaretPosition() {
	if (_textArea.getCaretPosition() < _currStart)
	    _textArea.setCaretPosition(_textArea.getText().length());
    }

    /**
     * The history holds at most MAX_HISTORY entries and drops the oldest when full. _index is
     * reset to the size, one past the last entry, which stands for an empty new line.
     */
    protected void addHistory(String command) {
	if (_history.size() == MAX_HISTORY)
	    _history.remove(0);

	_history.add(command);
	_index = _history.size(); // コマンドヒストリを指すindex。
    }

    /**
     * Example: with three entries and _index 3, Up shows entry 2, then entry 1. Down goes back to
     * 2, and a further Down reaches 3 and clears the input.
     */
    protected void showPrevious() {
	if (_index <= 0)
	    return;

	--_index;
	showCommand((String)_history.get(_index));
    }

    protected void showNext() {
	if (_index == _history.size())
	    return;

	++_index;
	if (_index < _history.size()) {
	    showCommand((String)_history.get(_index));
	} else {
	    showCommand("");
	}
    }
}
