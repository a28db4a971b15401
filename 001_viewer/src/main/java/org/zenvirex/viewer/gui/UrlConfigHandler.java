/*
 * Reads and writes a UrlConfig as XML with a remote_file root carrying the URL, a params child
 * carrying the attach flag and coordinate delimiter, and param children carrying name, value and
 * type. Reading builds the element tree once, opens the file through ResourceRequest and runs a
 * SAX parse with this object as the callback handler, so startDocument creates a fresh UrlConfig
 * that startElement fills in and read returns. Writing emits the same layout line by line with
 * escaped attribute values. Parse state lives in instance fields and is reset by startDocument.
 */
package org.zenvirex.viewer.gui;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.utils.ResourceRequest;
import org.zenvirex.viewer.utils.SAXNode;
import org.zenvirex.viewer.utils.SAXNodeHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UrlConfigHandler extends DefaultHandler {
    /**
     * Tracks the position in the remote_file, params, param tree during a parse; built on the
     * first read and reused afterwards.
     */
    private SAXNodeHandler _handler;
    private SAXNode _remote_file;
    private SAXNode _params;
    private SAXNode _param;
    private boolean _pickupText;
    private StringBuffer _buffer;
    private UrlConfig _config;

    public UrlConfigHandler() {
    }

    /**
     * IO failures are converted to RecoverableException through ExceptionUtil.
     */
    public UrlConfig read(File file) throws RecoverableException {
        if (_handler == null) {
            setupHandler();
        }
        _config = null;
        try {
            readConfig(file);
        } catch (IOException e) {
            throw ExceptionUtil.handleIOException(e);
        }
        return _config;
    }
    public void write(UrlConfig obj, File file) throws RecoverableException {
        try {
            writeConfig(obj, file);
        } catch (IOException e) {
            throw ExceptionUtil.handleIOException(e);
        }
    }

    private void writeConfig(UrlConfig config, File file) throws IOException {
        String url = config.getUrl();
        boolean attach = config.isAttachParameter();
        String delimiter = config.getDelimiter();
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        try {
            writeLine(writer, "<?xml version=\"1.0\"?>");
            writeLine(writer, "");
            writeLine(writer, "<remote_file url=\"" + escapeXml(url) + "\">");
            // attach is written as true or false, matching startElement, where only the string
            // false turns attaching off.
            writeLine(writer, "  <params attach=\"" + attach + "\" coordinates_delimiter=\"" + escapeXml(delimiter) + "\">");
            for (int i = 0; i < config.numParameters(); i++) {
                String name = config.getName(i);
                String value = config.getValue(i);
                String type = config.getType(i);
                writeLine(writer, "    <param name=\"" + escapeXml(name) + "\" value=\"" + escapeXml(value) + "\" type=\"" + escapeXml(type) + "\"/>");
            }
            writeLine(writer, "  </params>");
            writeLine(writer, "</remote_file>");
        } finally {
            writer.close();
        }
    }
    private void writeLine(BufferedWriter writer, String line) throws IOException {
        writer.write(line);
        writer.newLine();
    }

    // Escapes a value for use inside a double-quoted XML attribute.
    private static String escapeXml(String s) {
        // & is replaced first so entities added by later steps are not escaped again: a<b becomes
        // a&lt;b, whereas doing & last would give a&amp;lt;b. A null argument is written as the
        // text null.
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The stream is closed and the request disposed whether or not parsing succeeds.
     */
    private void readConfig(File file) throws IOException, RecoverableException {
        ResourceRequest req = new ResourceRequest(file);
        InputStream in = null;
        try {
            in = req.openStream();
            parse(in);
        } finally {
            if (in != null) {
                in.close();
            }
            req.dispose();
        }
    }

    private void parse(InputStream in) throws IOException, RecoverableException {
        try {
            SAXParserFactory parser_factory = SAXParserFactory.newInstance();
            parser_factory.setNamespaceAware(false);
            // External general and parameter entities are turned off so a DOCTYPE cannot make the
            // parser load content from other files or URLs.
            parser_factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser_factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser parser = parser_factory.newSAXParser();
            parser.parse(in, this);
        } catch (SAXException e) {
            throw ExceptionUtil.handleSAXException(e);
        } catch (ParserConfigurationException e) {
            throw ExceptionUtil.handleParserConfigurationException(e);
        }
    }

    public void startDocument() throws SAXException {
        _handler.initialize();
        _buffer = new StringBuffer();
        _config = new UrlConfig();
    }
    /**
     * Identity comparison with the nodes built in setupHandler picks which element's attributes
     * are read; elements matching none of them are ignored.
     */
    public void startElement(String namespace, String local_name, String qualified_name, Attributes attrs) throws SAXException {
        _handler.enter(qualified_name);
        _pickupText = false;
        SAXNode current_node = _handler.getCurrentNode();
        if (current_node != null) {
            if (current_node == _remote_file) {
                String url = attrs.getValue("url");
                if (url != null) {
                    _config.setUrl(url);
                }
            } else if (current_node == _params) {
                String attach = attrs.getValue("attach");
                String delimiter = attrs.getValue("coordinates_delimiter");
                // Only the exact string false turns attaching off; any other value, such as False,
                // keeps the default true.
                if (attach != null && attach.equals("false")) {
                    _config.setAttachParameter(false);
                }
                if (delimiter != null) {
                    _config.setDelimiter(delimiter);
                }
            } else if (current_node == _param) {
                String name = attrs.getValue("name");
                String value = attrs.getValue("value");
                String type = attrs.getValue("type");
                // A param without a name is skipped; a missing value becomes an empty string,
                // which encodeParameters leaves out of the query.
                if (name != null && !name.equals("")) {
                    if (value == null) {
                        value = "";
                    }
                    type = fixType(type);
                    _config.addParameter(name,value,type);
                }
            }
            _pickupText = true;
            _buffer.setLength(0);
        }
    }
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (_pickupText) {
            _buffer.append(new String(ch, start, length));
        }
    }
    public void endElement(String namespace, String local_name, String qualified_name) throws SAXException {
        _handler.leave();
    }
    public void endDocument() throws SAXException {
    }

    /**
     * The nodes built here are compared by identity in startElement, so only this nesting is
     * recognised.
     */
    private void setupHandler() {
        _remote_file = new SAXNode("remote_file");
        _params = _remote_file.createNode("params");
        _param = _params.createNode("param");

        _handler = new SAXNodeHandler(_remote_file);
    }

    // Unknown or missing types fall back to plain text.
    private String fixType(String type) {
        // Matching is exact and case-sensitive, so Atom is stored as text.
        if (type != null && (
            type.equals(UrlConfig.TYPE_TEXT) ||
            type.equals(UrlConfig.TYPE_ATOM_ID) ||
            type.equals(UrlConfig.TYPE_ATOM) ||
            type.equals(UrlConfig.TYPE_RESIDUE) ||
            type.equals(UrlConfig.TYPE_ORIG_COORD) ||
            type.equals(UrlConfig.TYPE_CURR_COORD))) {
            return type;
        }
        return UrlConfig.TYPE_TEXT;
    }
}
