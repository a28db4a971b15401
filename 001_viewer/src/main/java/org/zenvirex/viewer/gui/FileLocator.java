package org.zenvirex.viewer.gui;

import java.io.File;
import java.net.URL;

/**
 * Where a file comes from: a local file, a URL or a PDB code. Each locator holds exactly one of
 * the three.
 */
public class FileLocator {

    private File _file;
    private URL _url;
    private String _pdbCode;

    public FileLocator(File file) {
        _file = file;
    }

    public FileLocator(URL url) {
        _url = url;
    }

    public FileLocator(String pdbCode) {
        _pdbCode = pdbCode;
    }

    public boolean isLocalFile() {
        return _file != null;
    }

    public boolean isRemoteFile() {
        return _url != null;
    }

    public boolean isPDBCode() {
        return _pdbCode != null;
    }

    public File getFile() {
        return _file;
    }

    public URL getURL() {
        return _url;
    }

    public String getPDBCode() {
        return _pdbCode;
    }
}
