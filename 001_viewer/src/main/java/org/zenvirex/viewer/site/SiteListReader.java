/*
 * Fetches an XML site list from a URL, parses it with SAX and returns the sites that carry at
 * least one usable region. The read method drives parse, whose SAX callbacks walk a three-level
 * node tree of site_list, site and region. Each matched element becomes a Site or Region, is
 * checked, and is passed to a SiteListBuilder that holds the result. The _validSite flag carries
 * the outcome of the last site check down to that site's regions, and failures surface as
 * RecoverableException.
 */
package org.zenvirex.viewer.site;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.UnknownHostException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.utils.ResourceRequest;
import org.zenvirex.viewer.utils.SAXNode;
import org.zenvirex.viewer.utils.SAXNodeHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *    A reader for a site list.
 */
public class SiteListReader extends DefaultHandler {
    
    /**
     *    Constructs a site list reader with
     * a message listener. 
     * @param listener a message listener. can be null.
     */
    public SiteListReader(MessageListener listener) {
        _listener = listener;
        _builder = new SiteListBuilder();
        _buffer = new StringBuffer();
        setupHandler();
    }
    
    /**
     *    Reads a site list from a given resource.
     */
    public SiteList read(URL user_resource) throws RecoverableException {
        // The listener is optional. Because end runs in finally, begin and end bracket the read
        // even when it fails.
        if(_listener != null) {
            _listener.begin(1);
            _listener.appendMessage("Retrieving a site list.");
        }
        try {
            parse(user_resource);
        } catch(SAXException e) {
            throw ExceptionUtil.handleSAXException(e);
        } catch(ParserConfigurationException e) {
            throw ExceptionUtil.handleParserConfigurationException(e);
        } catch(FileNotFoundException e) {
            // Both not-found cases must come before the IOException catch, their supertype, and
            // both report the URL.
            throw new RecoverableException("Can't Find " + user_resource);
        } catch(UnknownHostException e) {
            // handle the case when the host name can't be looked up.
            throw new RecoverableException("Can't Find " + user_resource);
        } catch(IOException e) {
            throw ExceptionUtil.handleIOException(e);
        } finally {
            if(_listener != null) _listener.end();
        }
        // Reached only after a clean parse; getResult drops sites without regions and clears the
        // builder for the next read.
        return _builder.getResult();
    }
    
    /**
     *    Reads a site list.
     */
    private void parse(URL url) throws IOException,
                                       SAXException,
                                       ParserConfigurationException { 
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes SAX fill localName, which startElement matches against the
        // node tree.
        factory.setNamespaceAware(true);
        // do not resolve external entities
        factory.setFeature(
            "http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature(
            "http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser parser = factory.newSAXParser();
        InputStream stream = null;
        ResourceRequest request = new ResourceRequest(url);
        try {
            stream = request.openStream();
            parser.parse(stream, this);
        } finally {
            // The stream is closed before the request is disposed, and both happen even when
            // parsing throws.
            if(stream != null) stream.close();
            request.dispose();
        }
    }
    
    /**
     * @see org.xml.sax.ContentHandler#startDocument()
     */
    public void startDocument() throws SAXException {
        // Resetting the handler for each document lets one reader parse several documents.
        _handler.initialize();
    }

    /**
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String, 
     *                   java.lang.String, java.lang.String, 
     *                   org.xml.sax.Attributes)
     */
    public void startElement(String uri, String localName, String qName, 
                             Attributes attributes) throws SAXException {
        _handler.enter(localName);
        // Text collection is off while the element is handled. It stays off for elements the
        // handler does not match, because of the early return.
        _pickupText = false;
        SAXNode node = _handler.getCurrentNode();
        if(node == null) return;
        
        if(node == _site_list) {
            _builder.initialize();
        } else if(node == _site) {
            Site site = new Site();
            site.setId(getValueTrim(attributes, "id"));
            site.setDb(getValueTrim(attributes, "db"));
            site.setCategory(getValueTrim(attributes, "category"));
            site.setDescription(getValueTrim(attributes, "description"));
            // An invalid site is not added and clears _validSite, so its regions are skipped below
            // instead of attaching to the previous valid site that the builder still holds.
            if(isValid(site)) {
                _builder.addSite(site);
                _validSite = true;
            } else {
                _validSite = false;
            }
        } else if(node == _region) {
            Region region = new Region();
            region.setChainId(getValueTrim(attributes, "chain_id"));
            // The sequence ids are parsed as they are set, before validation, so a malformed id
            // clears both ids here, as fix would.
            try {
                region.setBegSeqId(getValueTrim(attributes, "beg_seq_id"));
                region.setEndSeqId(getValueTrim(attributes, "end_seq_id"));
            } catch(NumberFormatException e) {
                region.setBegSeqId("");
                region.setEndSeqId("");
            }
            // Regions outside a valid site, or without a chain_id, are dropped.
            if(_validSite && isValid(region)) {
                fix(region);
                _builder.addRegion(region);
            } 
        }
        _pickupText = true;
        _buffer.setLength(0);       
    }

    /**
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    public void characters(char[] ch, int start, int length)
        throws SAXException {
        // SAX may deliver one text run in several calls, so the pieces are appended.
        if(_pickupText) {
            _buffer.append(new String(ch, start, length));
        }
    }

    /**
     * @see org.xml.sax.ContentHandler#endElement(java.lang.String, 
     *                     java.lang.String, java.lang.String)
     */
    public void endElement(String uri, String localName, String qName)
        throws SAXException {
        // Must pair with every enter so that the handler's position tracks the element depth.
        _handler.leave();
    }

    /**
     * @see org.xml.sax.ContentHandler#endDocument()
     */
    public void endDocument() throws SAXException {
    }
    
    /**
     *    Gets a trimmed value of an attribute. 
     */
    private String getValueTrim(Attributes attributes, String name) {
        String value = attributes.getValue(name);
        // Leading and trailing whitespace are removed. An absent attribute stays null, which the
        // validity checks treat as missing.
        return value != null ? value.trim() : null;
    }
    
    /**
     *    Checks whether a site is valid or invalid.
     * @param site a site to be tested.
     * @return true the site is valid, false the site is invalid. 
     */
    private boolean isValid(Site site) {
        // The id may be empty but not absent, db and category must be non-empty, and description
        // may be empty.
        if(site.getId() == null) return false;
        if(site.getDb() == null || site.getDb().equals("")) return false;
        if(site.getCategory() == null || 
           site.getCategory().equals("")) return false;
        if(site.getDescription() == null) return false;
        return true;
    }
    
    /**
     *    Checks whether a region is valid or invalid.
     * @param region a region to be tested.
     * @return true the region is valid, false the region is invalid.
     */
    private boolean isValid(Region region) {
        // Only chain_id is required; the sequence ids are optional.
        if(region.getChainId() == null) return false;
        return true;
    }
    
    /**
     *    Fixes a region in need of fix.
     */
    private void fix(Region region) {
        String beg_seq_id;
        String end_seq_id;
        
        String chain_id = region.getChainId();
        // An empty chain id and the quoted form ' ' both become the blank id.
        if(chain_id.equals("") || chain_id.equals("\' \'")) {
            region.setChainId(Region.BLANK_CHAIN_ID);
        }
        
        beg_seq_id = region.getBegSeqId();
        end_seq_id = region.getEndSeqId();
        if(beg_seq_id == null) beg_seq_id = "";
        if(end_seq_id == null) end_seq_id = "";
        if(beg_seq_id.equals("") && end_seq_id.equals("")) return;
                
        // A half-given or unparsable range is cleared entirely. For example, beg 10 with an empty
        // end gives both empty, while 5A and 20 pass and are kept.
        if(beg_seq_id.equals("") || end_seq_id.equals("")) {
            beg_seq_id = end_seq_id = "";
        } else if(!testSeq(beg_seq_id) || !testSeq(end_seq_id)) {
            beg_seq_id = end_seq_id = "";
        }
        
        region.setBegSeqId(beg_seq_id);
        region.setEndSeqId(end_seq_id);
        
    }
    
    private boolean testSeq(String seq) {
        // Callers pass a non-empty string. The trailing-letter rule matches Region's parsing, so a
        // string that passes here will not make Region's setters throw; a lone letter leaves an
        // empty string, which fails.
        char last_char = seq.charAt(seq.length() - 1);
        if(last_char >= '0' && last_char <= '9') {
            // ok
        } else {
            seq = seq.substring(0, seq.length() - 1);
        }
        try {
            Integer.parseInt(seq);
        } catch(NumberFormatException e) {
            return false;
        }
        return true;
    }
    
    private void setupHandler() {
        // The site node nests under site_list and region under site, and the handler starts at the
        // root.
        _site_list = new SAXNode("site_list");
        _site = _site_list.createNode("site");
        _region = _site.createNode("region");
        _handler = new SAXNodeHandler(_site_list);
    }
    
    private SiteListBuilder _builder;
    private MessageListener _listener;
    private boolean _pickupText;
    private StringBuffer    _buffer;
    private SAXNodeHandler _handler;
    private SAXNode _site_list;
    private SAXNode _site;
    private SAXNode _region;
    private boolean _validSite;
}
