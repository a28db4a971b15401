/*
 * Reads standard input line by line on its own thread, splits each line at semicolons and puts
 * every trimmed, non-empty command into the shared StdinCommandQueue.
 */
package org.zenvirex.viewer.gui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class StdinReaderThread extends Thread {
    private StdinCommandQueue _queue;
    public StdinReaderThread(StdinCommandQueue queue) {
        _queue = queue;
    }
    public void run() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(System.in));
            boolean exit = false;
            String line = null;
            // Reading stops at end of input or once exit or quit has been queued; the exit command
            // itself is still passed on, and any commands after it on the same line are dropped.
            while (exit == false && (line = reader.readLine()) != null) {
                String[] commands = line.split(";");
                for (int i = 0; i < commands.length; i++) {
                    String str = commands[i].trim();
                    if (str.equals("") == false) {
                        _queue.putCommand(str);
                        if (str.equals("exit") || str.equals("quit")) {
                            exit = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing this reader also closes System.in.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException eee) {
                }
            }
        }
    }
}
