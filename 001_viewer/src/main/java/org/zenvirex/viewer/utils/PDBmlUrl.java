package org.zenvirex.viewer.utils;

import java.net.URL;

/**
 * PDBML FTP Site Url management class.
 *
 */
public class PDBmlUrl {

    /**
     * setupDefault* pairs this host with each default URL, so it must stay the host those URLs
     * name.
     */
    public static final String DEFAULT_HOST 
        = "ftp.zenvirex.org";
    public static final String DEFAULT_URL_NOATOM
        = "ftp://ftp.zenvirex.org/XML/all-noatom/";
    public static final String DEFAULT_URL_EXTATOM
        = "ftp://ftp.zenvirex.org/XML/all-extatom/";
    public static final String DEFAULT_URL_FUNCTION
        = "ftp://ftp.zenvirex.org/XML/pdbmlplus/pdbml_xp_gz/";

    private String _urlNoatom;
    private String _urlExtatom;
    private String _urlFunction;

    private String _hostNoatom;
    private String _hostExtatom;
    private String _hostFunction;

    /**
     * Constructor.
     *
     * @param noatom string value for all-noatom PDBML ftp path. 
     * @param extatom string value for all-extatom PDBML ftp path.
     * @param function string value for all-function PDBMLPlus ftp path.
     */
    public PDBmlUrl(String noatom, String extatom, String function) {
        // Each path falls back to its own default independently. Anything new URL rejects,
        // including null, takes the default.
        if(setupNoatom(noatom) == false)
            setupDefaultNoatom();

        if(setupExtatom(extatom) == false)
            setupDefaultExtatom();

        if(setupFunction(function) == false)
            setupDefaultFunction();
    }

    /**
     * Constructor (Default PDBj ftp servers)
     *
     */
    public PDBmlUrl() {
        setupDefaultNoatom();
        setupDefaultExtatom();
        setupDefaultFunction();
    }

    /**
     * Set all-noatom PDBML ftp path
     * @param url path
     * @return true if path is valid
     */
    public boolean setUrlNoatom(String url) {
        // When the URL is rejected, this returns false and keeps the previous URL and host.
        return setupNoatom(url);
    }

    /**
     * get all-noatom PDBML ftp path
     *
     * @return String value of all-noatom PDBML ftp path
     */
    public String getUrlNoatom() {
        return _urlNoatom;
    }

    /**
     * Set path to all-extatom PDBML files
     * @param url path
     * @return true if the given path is valid
     */
    public boolean setUrlExtatom(String url) {
        return setupExtatom(url);
    }

    /**
     * get all-extatom PDBML ftp path
     *
     * @return String all-extatom PDBML ftp path
     */
    public String getUrlExtatom() {
        return _urlExtatom;
    }

    /**
     * Set path for all-function PDBMLPlus files
     * @param url path for PDBMLPlus files
     * @return true if the given path is valid
     */
    public boolean setUrlFunction(String url) {
        return setupFunction(url);
    }
    
    /**
     * get all-function PDBMLPlus ftp path
     *
     * @return String representation of all-function PDBMLPlus ftp path.
     */
    public String getUrlFunction() {
        return _urlFunction;
    }

    /**
     * get hostname of all-noatom PDBML ftp 
     *
     * @return String hostname of the ftp site
     */
    public String getHostNoatom() {
        return _hostNoatom;
    }

    /**
     * get hostname of all-extatom PDBML ftp 
     *
     * @return String hostname of the ftp site
     */
    public String getHostExtatom() {
        return _hostExtatom;
    }

    /**
     * get hostname of PDBMLPlus ftp site
     *
     * @return String hostname of the PDBMLPlus ftp site
     */
    public String getHostFunction() {
        return _hostFunction;
    }

    /**
     * is path for all-noatom PDBML files the default one ?
     *
     * @return boolean true if the path is the default one.
     */
    public boolean isNoatomDefault() {
        if(_urlNoatom.equals(DEFAULT_URL_NOATOM))
            return true;
        else
            return false;
    }

    /**
     * is path for all-extatom PDBML files the default one ?
     *
     * @return boolean true if the path is the default one.
     */
    public boolean isExtatomDefault() {
        if(_urlExtatom.equals(DEFAULT_URL_EXTATOM))
            return true;
        else
            return false;
    }

    /**
     * is path for PDBMLPlus files the default one ?
     *
     * @return boolean true if the path is the default one.
     */
    public boolean isFunctionDefault() {
        if(_urlFunction.equals(DEFAULT_URL_FUNCTION))
            return true;
        else
            return false;
    }

    private boolean setupNoatom(String url) {
        URL pdbmlFtpUrl = null;
        try {
            // Any scheme that has a URL handler is accepted here, not only ftp.
            pdbmlFtpUrl = new URL(url);
        } catch(Exception e) {
            return false;
        }
        _urlNoatom = pdbmlFtpUrl.toString();
        _hostNoatom = pdbmlFtpUrl.getHost();
        if(_urlNoatom.endsWith("/") == false)
            _urlNoatom = _urlNoatom + "/";

        return true;
    }

    private boolean setupExtatom(String url) {
        URL pdbmlFtpUrl = null;
        try {
            pdbmlFtpUrl = new URL(url);
        }  catch(Exception e) {
            return false;
        }
        _urlExtatom = pdbmlFtpUrl.toString();
        _hostExtatom = pdbmlFtpUrl.getHost();
        if(_urlExtatom.endsWith("/") == false)
            _urlExtatom = _urlExtatom + "/";

        return true;
    }

    private boolean setupFunction(String url) {
        URL pdbmlFtpUrl = null;
        try {
            pdbmlFtpUrl = new URL(url);
        }  catch(Exception e) {
            return false;
        }
        _urlFunction = pdbmlFtpUrl.toString();
        _hostFunction = pdbmlFtpUrl.getHost();
        if(_urlFunction.endsWith("/") == false)
            _urlFunction = _urlFunction + "/";

        return true;
    }

    private void setupDefaultNoatom() {
        // The default URLs already end with "/", matching what setupNoatom produces.
        _urlNoatom = DEFAULT_URL_NOATOM;
        _hostNoatom = DEFAULT_HOST;
    }

    private void setupDefaultExtatom() {
        _urlExtatom = DEFAULT_URL_EXTATOM;
        _hostExtatom = DEFAULT_HOST;        
    }

    private void setupDefaultFunction() {
        _urlFunction = DEFAULT_URL_FUNCTION;
        _hostFunction = DEFAULT_HOST;        
    }
}
