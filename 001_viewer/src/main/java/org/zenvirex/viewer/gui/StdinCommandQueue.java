package org.zenvirex.viewer.gui;

import java.util.LinkedList;

/**
 * The queue that works for reading commands from a console.
 */
public class StdinCommandQueue {

    private boolean _active;
    private LinkedList _queue;

    /**
     * Constructs a command queue.
     */
    public StdinCommandQueue() {
        _queue = new LinkedList();
    }
    
    /**
     * Sets whether this queue is activated or not.
     * @param active when true is set, a command will be read from this queue.
     */
    public synchronized void setActive(boolean active) {
        _active = active;
        if (_active)
            notifyAll();
    }
    
    /**
     * Reads a command string in a queue.<br>
     * This function blocks a calling thread until a command is placed in a
     * queue.
     * @return the read command.
     * @throws InterruptedException
     */
    public synchronized String getCommand() throws InterruptedException {
        // Returns only when the queue is both active and non-empty. The loop re-checks after every
        // wake-up.
        while (! (_active && _queue.size() > 0))
            wait();
        // Each activation releases one command; setActive(true) must be called again before the
        // next one is returned.
        _active = false;
        return (String) _queue.removeFirst();
    }
    
    /**
     * Sends a command to this queue.
     * @param command to be added to the queue.
     */
    public synchronized void putCommand(String command) {
        _queue.addLast(command);
        // Wakes a reader that is waiting, though it still needs the queue to be active.
        notifyAll();
    }
}
