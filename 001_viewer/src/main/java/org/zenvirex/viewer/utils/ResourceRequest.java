package org.zenvirex.viewer.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * wrapper of ftp/http stream acess
 * This class also deals transparently with gzip compressed data.
 *
 */
public class ResourceRequest {

    private File _file = null;
    private URL  _url = null;
    private boolean _gzip = false;
    private boolean _ftp = false;
    private FTPRequest _ftpRequest = null;

    /**
     * constructor for regular file
     * @param file file handle
     */
    public ResourceRequest(File file) {
	_file = file;
	// Gzip handling is decided only by the ".gz" suffix of the name.
	_gzip = _file.getAbsolutePath().endsWith(".gz");
    }

    /**
     * constructor for URL
     * @param url resource location
     */
    public ResourceRequest(URL url) {	
	_url = url;
	_gzip = _url.toString().endsWith(".gz");
	_ftp  = _url.getProtocol().equals("ftp");
    }

    /**
     * returns a stream decompresses on-the-fly
     * @return a stream
     * @throws IOException when IO error occurs
     */
    public InputStream openStream() throws IOException {
	InputStream result = null;

	if(_file != null) {
	    result = new FileInputStream(_file);
	} else if(_url != null) {
		if(_ftp) {
		    // The FTP request is kept in a field so that dispose can close its connection.
		    _ftpRequest = new FTPRequest(_url);
		    result = _ftpRequest.openStream();
		} else
		    result = _url.openStream();
	}

	if(result != null) {	    
	    if(_gzip) {
		try {
		    // The GZIPInputStream constructor reads the header. If the data is not gzip, the
		    // content is re-read as plain text instead.
		    result = new GZIPInputStream(result);
		} catch(IOException e) {
		    result = toByteArrayStream(result);
		}
	    } 
	}
	return result;
    }

    // Reads the rest of a stream that turned out not to be gzip; restores the
    // two leading bytes consumed by the failed gzip header check.
    private InputStream toByteArrayStream(InputStream is)
	                throws IOException {
	// The lost bytes are guessed from known line starts; for example, "ADER ..." becomes "HEADER
	// ...". Any other first line keeps its first two bytes missing. The whole content is held in
	// memory, every line ends with "\n", and bytes are decoded and encoded with the platform
	// default charset.
	StringBuffer sb = new StringBuffer();

	BufferedReader r = new BufferedReader(new InputStreamReader(is));
	try {
	    String str = r.readLine();
	    if(str != null) {
		if(str.startsWith("xml "))
		    sb.append("<?");
		else if(str.startsWith("ADER "))
		    sb.append("HE");
		else if(str.startsWith("MARK "))
		    sb.append("RE");
		else if(str.startsWith("DEL "))
		    sb.append("MO");
		else if(str.startsWith("OM "))
		    sb.append("AT");

		sb.append(str + "\n");
	    }

	    while((str = r.readLine()) != null)
		sb.append(str + "\n");
	} finally {
	    try {
		r.close();
	    } finally {
		// The content is fully buffered, or the read failed, so the FTP connection can be
		// closed before returning.
		dispose();
	    }
	}

	return new ByteArrayInputStream(sb.toString().getBytes());
    }

    /**
     * disposer
     * @throws IOException when IO error occurs
     */
    public void dispose() throws IOException {
	// Only FTP requests hold a connection here. File and HTTP streams are closed by whoever reads
	// them.
	if(_url != null && _ftp) {
	    if(_ftpRequest != null) {
		_ftpRequest.close();
		_ftpRequest = null;
	    }
	}
    }
}
