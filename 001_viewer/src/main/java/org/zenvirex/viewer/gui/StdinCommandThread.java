package org.zenvirex.viewer.gui;

/**
 * The thread for reading commands from a console to execute.<br>
 */
public class StdinCommandThread extends Thread {
    
    private volatile boolean _terminated;
    private CommandHandler _handler;
    private StdinCommandQueue _queue;

    /**
     * Constructs the thread.
     * @param handler the handler to execute a received command.
     * @param queue the queue of commands.
     */
    public StdinCommandThread(CommandHandler handler, StdinCommandQueue queue) {
        _handler = handler;
        _queue = queue;
    }
    
    /**
     * Terminates this thread.
     */
    public void terminate() {
        _terminated = true;
        // The interrupt wakes a reader blocked in getCommand.
        interrupt();
    }
    
    public void run() {
        try {
            while (! _terminated) {
                String command = _queue.getCommand();
                // Re-checked so that a command taken during termination is not run.
                if (! _terminated)
                    _handler.executeSingleCommand(command);
            }
        } catch (InterruptedException e) {
            // Interruption simply ends the loop and the thread.
            ;
        }
    }
}
