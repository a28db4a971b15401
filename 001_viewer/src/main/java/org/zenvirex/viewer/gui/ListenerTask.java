package org.zenvirex.viewer.gui;

/**
 * The tast that updates contents of a progress message dialog on the event
 * dispatching thread.
 */
class ListenerTask implements Runnable {

	/**
	 * The status for starting update contents of a progress message dialog.
	 */
	static final int BEGIN = 0;
	
	/**
	 * The status for adding a nwe message to a progress message dialog.
	 */
	static final int ADD_MESSAGE = 1;
	
	/**
	 * The status for setting a message of a progress message dialog.
	 */
	static final int SET_MESSAGE = 2;

	/**
	 * The status for clearing contents of a progress message dialog.
	 */
	static final int CLEAR = 3;

	/**
	 * The status for the end of updating message of a progress message dialog.
	 */
	static final int END = 4;

	private ReaderContext _context;

	/**
	 * Picks which dialog call run() makes. The task instance is reused, so the status and context
	 * fields must be set before each posting.
	 */
	private int _status;

	/**
	 * Constructs a new listener task.
	 * @param context the data for updating a progress message dialog.
	 */
	ListenerTask(ReaderContext context) {
		_context = context;
	}
	
	/**
	 * Sets the status.
	 * @param status the status value.
	 */
	void setStatus(int status) {
		_status = status;
	}

	/**
	 * Enquires the status.
	 * @return the status value.
	 */
	int getStatus() {
		return _status;
	}

	/**
	 * Processes the updating contents of a progress message dialog.
	 */
	public void run() {
		// Runs on the event thread and reads message, index and initSize from the shared context.
		// Any other status value does nothing.
		if (_status == BEGIN)
			_context.messageDialog.begin(_context.initSize);
		else if (_status == ADD_MESSAGE)
			_context.messageDialog.appendMessage(_context.message);
		else if (_status == SET_MESSAGE)
			_context.messageDialog.setMessage(_context.message, _context.index);
		else if (_status == CLEAR)
			_context.messageDialog.clear();
		else if (_status == END)
			_context.messageDialog.end();
	}
}
