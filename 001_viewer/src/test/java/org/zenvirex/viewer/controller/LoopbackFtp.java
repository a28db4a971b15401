/*
 * Runs an FTP server thread on loopback port 21 that reads one control connection at a time and
 * replies with fixed codes. Each PASV opens a fresh one-use data socket on a free port. A
 * following RETR writes the mapped bytes for the last CWD directory plus "/" plus the name, or
 * nothing. The constructor binds and starts the thread. close() ends the accept loop.
 */
package org.zenvirex.viewer.controller;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

/**
 * A test FTP server on 127.0.0.1:21 answering the commands utils/FTPRequest sends (USER PASS
 * TYPE CWD PASV RETR QUIT), one session at a time, from a map of path to content.
 */
class LoopbackFtp extends Thread implements AutoCloseable {

    private final ServerSocket _server;
    private final Map<String, byte[]> _files;

    LoopbackFtp(Map<String, byte[]> files) throws Exception {
        _files = files;
        // Binding happens before start(), so clients can connect as soon as the constructor
        // returns.
        _server = new ServerSocket(21, 5, InetAddress.getByName("127.0.0.1"));
        setDaemon(true);
        start();
    }

    public void run() {
        // The loop stops only by exception: close() makes accept throw. An exception from a
        // session also ends it, since it reaches the same catch.
        try {
            while (true) {
                try (Socket control = _server.accept()) {
                    session(control);
                }
            }
        } catch (Exception e) {
            // closed
        }
    }

    /**
     * dir and passive live only for this connection; each new session starts with no directory and
     * no data socket.
     */
    private void session(Socket control) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream()));
        PrintWriter out = new PrintWriter(control.getOutputStream(), true);
        // The 220 greeting is sent before any command is read.
        out.print("220 ready\r\n");
        out.flush();
        String dir = "";
        ServerSocket passive = null;
        String line;
        while ((line = in.readLine()) != null) {
            // The argument is everything after the first space, or "" when the line has none.
            String arg = line.indexOf(' ') == -1 ? "" : line.substring(line.indexOf(' ') + 1);
            String reply;
            if (line.startsWith("USER")) reply = "331 password";
            else if (line.startsWith("PASS")) reply = "230 logged in";
            else if (line.startsWith("TYPE")) reply = "200 type set";
            else if (line.startsWith("CWD")) { dir = arg; reply = "250 ok"; }
            else if (line.startsWith("PASV")) {
                // Port 0 picks a free port; the backlog of 1 fits the single data connection.
                passive = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
                int port = passive.getLocalPort();
                // The port is split into high and low bytes as PASV requires. For example, 50000
                // gives 195 and 80, since 195*256+80 = 50000.
                reply = "227 Entering Passive Mode (127,0,0,1," + port / 256 + "," + port % 256 + ")";
            } else if (line.startsWith("RETR")) {
                // After CWD /pdbml/noatom, RETR 1abc-noatom.xml looks up
                // "/pdbml/noatom/1abc-noatom.xml".
                byte[] data = _files.get(dir + "/" + arg);
                if (data != null) {
                    // the extatom files come with the other preliminary reply a server may give
                    out.print(dir.contains("extatom") ? "125 transfer starting\r\n" : "150 opening\r\n");
                    out.flush();
                }
                // The data connection is accepted even for a missing file and closed empty before
                // the 550. This needs a PASV earlier in the same session.
                try (Socket socket = passive.accept(); OutputStream os = socket.getOutputStream()) {
                    if (data != null) os.write(data);
                }
                // Each data socket serves one transfer; the next RETR needs a new PASV.
                passive.close();
                reply = data != null ? "226 done" : "550 no such file";
            } else if (line.startsWith("QUIT")) {
                // Returning closes the control socket through the try-with-resources in run, and
                // the next client is accepted.
                out.print("221 bye\r\n");
                out.flush();
                return;
            } else reply = "502 not implemented";
            out.print(reply + "\r\n");
            out.flush();
        }
    }

    /**
     * Closing the listening socket breaks the blocked accept, so the thread ends.
     */
    public void close() throws Exception {
        _server.close();
    }
}
