/*
 * Reads PDBML (an XML form of PDB entries) into a MoleculeFile by streaming it through a SAX
 * parser with this object as the handler. The public read methods reset the shared parse state,
 * parse the main file and then, when it holds no atom coordinates, parse a matching "-extatom"
 * file to get them. setupHandler builds a tree of SAXNode paths once, and the SAX callbacks
 * compare the handler's current node by identity against the node fields to decide what each
 * element's text means. Entry metadata is collected into fields, while structures, modified
 * residues, component types and atom records go straight into the MoleculeFileBuilder created by
 * each read call.
 */
package org.zenvirex.viewer.moleculebuilders;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.AccessControlException;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.utils.PDBmlUrl;
import org.zenvirex.viewer.utils.ResourceRequest;
import org.zenvirex.viewer.utils.SAXNode;
import org.zenvirex.viewer.utils.SAXNodeHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PDBmlReader extends DefaultHandler {

    /**
     * Chooses which column family is read: true makes setupHandler build paths with "auth" and
     * makes processAtomRecord take the second token of each paired column; false uses "label" and
     * the first token.
     */
    private static boolean AUTH = true;


    private PDBmlUrl _pdbmlUrl;

    private MoleculeFileBuilder _builder;

    private MessageListener _listener;

    /**
     * Set by endDocument only during a main-file pass; used after a parse attempt to tell whether
     * the file was found and fully parsed.
     */
    private boolean _mainDone;
    /**
     * Set as soon as one atom_site or atom_record element starts, in either the main or the ext
     * pass, so it means "coordinates were seen", not "all atoms were read".
     */
    private boolean _coordsDone;
    /**
     * True while an ext-atom file is being parsed, so endDocument does not count that file as the
     * main one.
     */
    private boolean _readExt;
    private String _pdbCode;
    private String _compound;
    private String _classification;
    private String _experiment;
    private String _date;
    private boolean _ver3;

    private StructureInfo _currStructInfo;
    private AtomRecord _atomRecord;
    private boolean _struct;
    private boolean _hetero;
    private String _currId;
    private String _modresCompId;
    private String _modresParentCompId;
    private String _chemCompId;

    /**
     * Text is collected only for elements that match a node in the tree; _buffer is cleared at
     * each such start and read at the element's end.
     */
    private boolean _pickupText;
    private StringBuffer _buffer;

    private SAXNodeHandler _handler;

    private SAXNode _datablock;
    private SAXNode _entry;
    private SAXNode _pdbx_version;
    private SAXNode _pdbx_description;
    private SAXNode _pdbx_keywords;
    private SAXNode _date_original;
    private SAXNode _exptl_method;

    private SAXNode _struct_conf;
    private SAXNode _conf_beg_asym_id;
    private SAXNode _conf_end_asym_id;
    private SAXNode _conf_beg_seq_id;
    private SAXNode _conf_end_seq_id;

    private SAXNode _struct_sheet_range;
    private SAXNode _sheet_beg_asym_id;
    private SAXNode _sheet_end_asym_id;
    private SAXNode _sheet_beg_seq_id;
    private SAXNode _sheet_end_seq_id;

    private SAXNode _struct_mod_residue;
    private SAXNode _modres_comp_id;
    private SAXNode _modres_parent_comp_id;

    private SAXNode _chem_comp;
    private SAXNode _chem_comp_type;

    private SAXNode _atom_site;
    private SAXNode _group_PDB;
    private SAXNode _pdbx_PDB_model_num;
    private SAXNode _label_asym_id;
    private SAXNode _auth_asym_id;
    private SAXNode _seq_id;
    private SAXNode _auth_seq_id;
    private SAXNode _label_alt_id;
    private SAXNode _comp_id;
    private SAXNode _type_symbol;
    private SAXNode _atom_id;
    private SAXNode _Cartn_x;
    private SAXNode _Cartn_y;
    private SAXNode _Cartn_z;
    private SAXNode _occupancy;
    private SAXNode _B_iso_or_equiv;

    private SAXNode _atom_record;


    public PDBmlReader(MessageListener monitor, PDBmlUrl pdbmlUrl) {
	_listener = monitor;
	_pdbmlUrl = pdbmlUrl;
	_buffer = new StringBuffer();
	_atomRecord = new AtomRecord();
	setupHandler();
    }


    /**
     * Parses a local file through its file URL; the listener is ended only if active because,
     * unlike read(URL), this path never calls begin.
     */
    public MoleculeFile read(File file) throws RecoverableException {
    // PDBmlファイルの読み込み
	_builder = new MoleculeFileBuilder();
	_builder.setFilePath(file.getAbsolutePath());
	try {
	    readAll(file.toURI().toURL());
	} catch (MalformedURLException e) {
	    throw new RecoverableException("Can't Find PDBML File.");
	} finally {
	    if (_listener != null && _listener.isActive()) {
		_listener.end();
	    }
	} 
	return _builder.getResult(_ver3);
    }


    /**
     * Shows one progress step, parses the URL and its ext-atom companion if needed, and always
     * ends the listener, even on failure.
     */
    public MoleculeFile read(URL url) throws RecoverableException {
    // WebのPDBmlファイルの読み込み
	_builder = new MoleculeFileBuilder();

	_builder.setFilePath(url.toString());

	if (_listener != null) {
	    _listener.begin(1);
	    _listener.appendMessage("Retrieving a PDBML file");
	}

	try {
	    readAll(url);
	} finally {
	    if (_listener != null) {
		_listener.end();
	    }
	}

	return _builder.getResult(_ver3);
    }


    /**
     * Fetches an entry by code from the configured no-atom location, trying "<code>-noatom.xml.gz"
     * before the plain name; returns null when no PDBmlUrl was given.
     */
    public MoleculeFile readFTP(String code) throws RecoverableException {
    // WebのPDBmlファイルの読み込み
	if (_pdbmlUrl == null) {
	    return null;
	}

	_builder = new MoleculeFileBuilder();

	// For code "1ABC" this gives "1abc-noatom.xml", appended to getUrlNoatom().
	String fileName = code.toLowerCase() + "-noatom.xml";
	String urlName = _pdbmlUrl.getUrlNoatom() + fileName;

	initialize();
	if (_listener != null) {
	    // Two steps are announced because a second, ext-atom download may follow.
	    _listener.begin(2);
	    _listener.appendMessage("Retrieving "
				    + fileName + " from "
				    + _pdbmlUrl.getHostNoatom());
	}

	try {
	    _readExt = false;
	    // A missing file is swallowed inside readFile, so _mainDone still false is what sends
	    // control to the uncompressed name.
	    readFile(new URL(urlName + ".gz"));
	    if (!_mainDone) {
		readFile(new URL(urlName));
	    }
	    if (!_mainDone) {
		throw new RecoverableException("Can't Find PDBML File.");
	    }
	    // Coordinates are fetched separately only when the main file had none and a PDB code was
	    // found to name the ext file.
	    if (!_coordsDone && !_pdbCode.equals("")) {
		_readExt = true;
		readExtAtomFtp(code);
		if (!_coordsDone) {
		    throw new RecoverableException("Can't Find PDBML Ext-File.");
		}
	    }
	} catch (MalformedURLException e) {
	    throw new RecoverableException("Can't Find PDBML File.");
	} catch(UnknownHostException e) {
	    throw ExceptionUtil.handleUnknownHostException(e);
	} catch (IOException e) {
	    throw ExceptionUtil.handleIOException(e);
	} finally {
	    if (_listener != null) {
		_listener.end();
	    }
	}

	// Metadata is pushed only after a successful parse; the file path is replaced by the bare code
	// for FTP-loaded entries.
	_builder.setPDBml(true);
	_builder.setFilePath(code);
	_builder.setMoleculeId(_pdbCode);
	_builder.setMoleculeName(_compound);
	_builder.setClassification(_classification);
	_builder.setDate(_date);
	_builder.setExperiment(_experiment);

	MoleculeFile file = _builder.getResult(_ver3);
	file.setFTP(true);
	return file;
    }


    /**
     * Resets every per-read field so a reader can be reused; readAll and readFTP both call it
     * before their first parse.
     */
    private void initialize() {
	_mainDone = false;
	_coordsDone = false;
	_pdbCode = "";
	_compound = "";
	_classification = "";
	_experiment = "";
	_date = "";
	_ver3 = false;
	_modresCompId = null;
	_modresParentCompId = null;
	_chemCompId = null;
    }


// MoleculeFileBuilderにPDBmlファイルからデータを入れる
    private void readAll(URL url) throws RecoverableException {
	initialize();

	try {
	    _readExt = false;
	    readFile(url);
	    if (!_mainDone) {
		throw new RecoverableException("Can't Find PDBML File.");
	    }
	    if (!_coordsDone && !_pdbCode.equals("")) {
		_readExt = true;
		readExtAtom(url);
		if (!_coordsDone) {
		    readExtAtomFtp(_pdbCode);
		}
		if (!_coordsDone) {
		    throw new RecoverableException("Can't Find PDBML Ext-File.");
		}
	    }
	} catch(UnknownHostException e) {
	    throw ExceptionUtil.handleUnknownHostException(e);
	} catch (IOException e) {
	    throw ExceptionUtil.handleIOException(e);
	} catch (AccessControlException e) {
	    // A property-permission failure gets its own exception; any other access denial is
	    // reported as a missing file.
	    if (ExceptionUtil.isPropertyPermission(e)) {
		throw ExceptionUtil.handlePropertyPermission();
	    }
	    throw new RecoverableException("Can't Find PDBML File.");
	}

	_builder.setPDBml(true);
	_builder.setMoleculeId(_pdbCode);
	_builder.setMoleculeName(_compound);
	_builder.setClassification(_classification);
	_builder.setDate(_date);
	_builder.setExperiment(_experiment);
    }


//-*-*-*-*-*-*-*-*-*-*-*-*-* WebのPDBmlファイルの読み込み -*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*

// MoleculeFileBuilderにextAtom情報のみを入れる
    private void readExtAtom(URL url) throws IOException, RecoverableException { 
	String urlName = url.toString();
	String fileName = _pdbCode.toLowerCase() + "-extatom.xml";
	int lastSlash = urlName.lastIndexOf("/");
	int parentSlash = urlName.substring(0, lastSlash).lastIndexOf("/");
	String dirName = urlName.substring(parentSlash+1, lastSlash);

	String extUrlName = null;
	if (dirName.equals("XML-noatom")) {
	    extUrlName = urlName.substring(0, parentSlash+1)
		+ "XML-extatom/" + fileName;
	} else if (dirName.equals("all-noatom")) {
	    extUrlName = urlName.substring(0, parentSlash+1)
		+ "all-extatom/" + fileName;
	} else {
	    extUrlName = urlName.substring(0, lastSlash+1)
		+ fileName;
	}

	try {
	    // As with the main file, the gzip name is tried first and the plain name only if no
	    // coordinates arrived.
	    readFile(new URL(extUrlName + ".gz"));
	    if (!_coordsDone) {
		readFile(new URL(extUrlName));
	    }
	} catch (MalformedURLException e) {
	} 
    }


// MoleculeFileBuilderにextAtom情報のみを入れる
    private void readExtAtomFtp(String code) throws IOException, RecoverableException { 
	// Without a configured location this does nothing and the caller's _coordsDone check raises
	// the error.
	if (_pdbmlUrl == null) {
	    return;
	}

	String fileName = code.toLowerCase() + "-extatom.xml";
	String urlName = _pdbmlUrl.getUrlExtatom() + fileName;

	if (_listener != null) {
	    // begin is called only when no step is in progress, as when readAll reaches here without
	    // read(URL) having started one.
	    if (!_listener.isActive()) {
		_listener.begin(1);
	    }
	    _listener.appendMessage("Retrieving "
				    + fileName + " from "
				    + _pdbmlUrl.getHostExtatom());
	}

	try {
	    readFile(new URL(urlName + ".gz"));
	    if (!_coordsDone) {
		readFile(new URL(urlName));
	    }
	} catch (MalformedURLException e) {
	}
    }


//-*-*-*-*-*-*-*-*-*-*-*-*-* 共通 -*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*

    private void readFile(URL url) throws IOException, RecoverableException {

	// A FileNotFoundException is treated as "not there" and returns quietly; the callers detect
	// that through _mainDone or _coordsDone. The stream and request are released in every case.
	ResourceRequest request = new ResourceRequest(url);
	InputStream in = null;
	try {
	    in = request.openStream();
	    parse(in);
	} catch (FileNotFoundException e) {
	    // ファイルが無ければ何も読まずに戻る
	} finally {
	    if (in != null) in.close();
	    request.dispose();
	} 
    }


    /**
     * A new factory is built for each parse. Namespace awareness makes SAX fill localName, which
     * startElement passes to the handler.
     */
    private void parse(InputStream in) throws IOException, RecoverableException {
	try{
	    SAXParserFactory factory = SAXParserFactory.newInstance();
	    factory.setNamespaceAware(true);
	    // 外部エンティティを読まない
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    factory.newSAXParser().parse(in, this);
	} catch (SAXException e) {
	    throw ExceptionUtil.handleSAXException(e);
	} catch (ParserConfigurationException e) {
	    throw ExceptionUtil.handleParserConfigurationException(e);
	}
    }


//-*-*-*-*-*-*-*-*-*-*-*-*-* DefaultHandlerメソッド -*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*

    public void startDocument() throws SAXException {
	_handler.initialize();
    }


    /**
     * The handler moves down by element name on every start; only elements that land on a known
     * node pick up text, and some also read attributes here.
     */
    public void startElement(String uri, String localName, String qName,
			     Attributes attributes)
	throws SAXException {
	_handler.enter(localName);
	_pickupText = false;

	SAXNode node = _handler.getCurrentNode();
	if (node != null) {
	    // For a datablockName such as "1ABC-noatom" the code becomes "1ABC"; values shorter than
	    // four characters are ignored, and an entry id can still set it later.
	    if (node == _datablock && _pdbCode.equals("")) {
	    // datablockName属性の先頭4文字をPDBコードとする
		String datablockName = attributes.getValue("datablockName");
		if (datablockName != null && datablockName.length() >= 4) {
		    _pdbCode = datablockName.substring(0, 4).toUpperCase();
		}
	    } else if (node == _entry) {
		if (_pdbCode.equals("")) {
		// entryのid属性をPDBコードとする
		    String id = attributes.getValue("id");
		    if (id != null) {
			_pdbCode =id.toUpperCase();
		    }
		}
	    } else if (node == _pdbx_version) {
		String version = attributes.getValue("major_version");
		if (version != null) {
		    try {
			int ver = Integer.parseInt(version);
			// Major version 3 or later turns on _ver3 for getResult, and the builder's ver. 3
			// tables for the atoms read after it. A non-numeric value is ignored.
			if (ver >= 3) {
			    _ver3 = true;
			    _builder.setVer3(true);
			}
		    } catch (NumberFormatException e) {
		    }
		}
	    } else if (node == _struct_conf) {
		// Only ids starting with "HELX" or "TURN" are kept; any other id, or none, clears _struct
		// so endElement does not add the record.
		_struct = true;
		_currStructInfo = new StructureInfo();
		String structId = attributes.getValue("id");
		if (structId == null) {
		    _struct = false;
		} else if (structId.startsWith("HELX")) {
		    _currStructInfo.setStructure(Residue.STRUCT_HELIX);
		} else if (structId.startsWith("TURN")) {
		    _currStructInfo.setStructure(Residue.STRUCT_TURN);
		} else {
		    _struct = false;
		} 
	    } else if (node == _struct_sheet_range) {
		_struct = true;
		_currStructInfo = new StructureInfo();
		_currStructInfo.setStructure(Residue.STRUCT_SHEET);
	    } else if (node == _struct_mod_residue) {
		_modresCompId = null;
		_modresParentCompId = null;
	    } else if (node == _chem_comp) {
		// Stored until the matching type element ends, pairing each component id with its type.
		_chemCompId = attributes.getValue("id");
	    } else if (node == _atom_site) {
		// The record object is reused for every atom, so it is cleared before the next atom's
		// fields are filled.
		_atomRecord.clear();
		_atomRecord.setId(attributes.getValue("id"));
		_coordsDone = true;
	    } else if (node == _atom_record) {
		// Compact atom_record elements carry all fields in their text; the id is kept for
		// processAtomRecord at the element's end.
		_currId = attributes.getValue("id");
		_coordsDone = true;
	    }
	    _pickupText = true;
	    _buffer.setLength(0);
	}
    }

    public void characters(char ch[], int start, int length)
	throws SAXException {
	if (_pickupText) {
	    _buffer.append(new String(ch, start, length));
	}
    }

    /**
     * The current node is read before leave() so it is the node of the element that is closing.
     */
    public void endElement(String uri, String localName, String qName)
	throws SAXException {

	SAXNode node = _handler.getCurrentNode();
	if (node != null) {
	    if (node == _pdbx_description) {
		if (_compound.equals("")) {
		    _compound = _buffer.toString();
		}
	    } else if (node == _pdbx_keywords) {
		if (_classification.equals("")) {
		    _classification = _buffer.toString();
		}
	    } else if (node == _date_original) {
		if (_date.equals("")) {
		    _date = _buffer.toString();
		}
	    } else if (node == _exptl_method) {
		if (_experiment.equals("")) {
		    _experiment = _buffer.toString();
		}
	    } else if (node == _struct_conf || node == _struct_sheet_range) {
		if (_struct) {
		    _builder.addStructureInfo(_currStructInfo);
		}
	    } else if (node == _conf_beg_asym_id
		    || node == _sheet_beg_asym_id) {
		_currStructInfo.setInitChainId(_buffer.toString());
	    } else if (node == _conf_end_asym_id
		    || node == _sheet_end_asym_id) {
		_currStructInfo.setTermChainId(_buffer.toString());
	    } else if (node == _conf_beg_seq_id
		    || node == _sheet_beg_seq_id) {
		_currStructInfo.setInitSeqId(_buffer.toString());
	    } else if (node == _conf_end_seq_id
		    || node == _sheet_end_seq_id) {
		_currStructInfo.setTermSeqId(_buffer.toString());
	    } else if (node == _struct_mod_residue) {
		// A modified residue is added only if both its id and its parent id were seen inside it.
		if (_modresCompId != null && _modresParentCompId != null) {
		    _builder.addModres(_modresCompId, _modresParentCompId);
		}
	    } else if (node == _modres_comp_id) {
		_modresCompId = _buffer.toString();
		// Ids shorter than three characters are right-aligned, e.g. "A" becomes "  A".
		if (_modresCompId.length() < 3) { // 変な文字列対応
		    _modresCompId = fixResidueName(_modresCompId);
		}
	    } else if (node == _modres_parent_comp_id) {
		_modresParentCompId = _buffer.toString();
		if (_modresParentCompId.length() < 3) { // 変な文字列対応
		    _modresParentCompId = fixResidueName(_modresParentCompId);
		}
	    } else if (node == _chem_comp_type) {
		if (_chemCompId != null) {
		    _builder.addChemCompType(_chemCompId, _buffer.toString());
		}
		// Cleared so a second type element under the same chem_comp is not recorded.
		_chemCompId = null;
	    } else if (node == _group_PDB) {
		// _hetero decides below whether seq_id or auth_seq_id supplies the sequence number, so
		// group_PDB must come before those fields within each atom_site.
		_hetero = _buffer.toString().equals("HETATM");
	    } else if (node == _pdbx_PDB_model_num) {
		_atomRecord.setMdlId(_buffer.toString());
	    } else if (node == _label_asym_id) {
		_atomRecord.setLabelAsymId(_buffer.toString());
	    } else if (node == _auth_asym_id) {
		_atomRecord.setAuthAsymId(_buffer.toString());
	    } else if (node == _seq_id && ! _hetero) {
		_atomRecord.setSeqId(_buffer.toString());
	    } else if (node == _auth_seq_id && _hetero) {
		_atomRecord.setSeqId(_buffer.toString());
	    } else if (node == _label_alt_id) {
		_atomRecord.setAltId(_buffer.toString());
	    } else if (node == _comp_id) {
		_atomRecord.setCompId(_buffer.toString());
	    } else if (node == _type_symbol) {
		_atomRecord.setTypeSymbol(_buffer.toString());
	    } else if (node == _atom_id) {
		_atomRecord.setAtomId(_buffer.toString());
	    } else if (node == _Cartn_x) {
		_atomRecord.setCartnX(_buffer.toString());
	    } else if (node == _Cartn_y) {
		_atomRecord.setCartnY(_buffer.toString());
	    } else if (node == _Cartn_z) {
		_atomRecord.setCartnZ(_buffer.toString());
	    } else if (node == _occupancy) {
		_atomRecord.setOccupancy(_buffer.toString());
	    } else if (node == _B_iso_or_equiv) {
		_atomRecord.setBFactor(_buffer.toString());
	    } else if (node == _atom_site) {
		// At the end of an atom_site all fields are present, so they are normalised and the shared
		// record is handed to the builder.
		fixAtomRecord();
		_builder.addAtomRecord(_atomRecord, _hetero);
	    } else if (node == _atom_record) {
		processAtomRecord(_currId, _buffer.toString());
	    }
	}
	_handler.leave();
    }

    /**
     * Reaching the end of the document is the only place _mainDone becomes true.
     */
    public void endDocument() throws SAXException {
	if (!_readExt) {
	    _mainDone = true;
	}
    }

    /**
     * Splits the whitespace-separated text of an atom_record into at least 18 tokens: group,
     * model, two chain ids, a pair of sequence ids, insertion code, alt id, a pair of component
     * ids, type symbol, a pair of atom names, x, y, z, occupancy and B factor.
     */
    private void processAtomRecord(String id, String record) {

	_atomRecord.clear();

	StringTokenizer st = new StringTokenizer(record);

	// 項目が足りないレコードは読まない
	if (st.countTokens() < 18) {
	    return;
	}

	boolean hetatm = st.nextToken().equals("HETATM");

	_atomRecord.setId(id);

	_atomRecord.setMdlId(st.nextToken());

	_atomRecord.setLabelAsymId(st.nextToken());

	_atomRecord.setAuthAsymId(st.nextToken());

	// HETATM records always take the second sequence id, whatever AUTH is.
	if (AUTH || hetatm) {
	    st.nextToken();
	    _atomRecord.setSeqId(st.nextToken());
	} else {
	    _atomRecord.setSeqId(st.nextToken());
	    st.nextToken();
	}

	// "?" and "." mean no insertion code and are stored as a space.
	char ins = st.nextToken().charAt(0);
	if (ins == '?' || ins == '.') {
	    ins = ' ';
	}
	_atomRecord.setInsCode(ins);

	_atomRecord.setAltId(st.nextToken());

	if (AUTH) {
	    st.nextToken();
	    _atomRecord.setCompId(st.nextToken());
	} else {
	    _atomRecord.setCompId(st.nextToken());
	    st.nextToken();
	}

	_atomRecord.setTypeSymbol(st.nextToken());

	if (AUTH) {
	    st.nextToken();
	    _atomRecord.setAtomId(st.nextToken());
	} else {
	    _atomRecord.setAtomId(st.nextToken());
	    st.nextToken();
	}

	_atomRecord.setCartnX(st.nextToken());
	_atomRecord.setCartnY(st.nextToken());
	_atomRecord.setCartnZ(st.nextToken());

	_atomRecord.setOccupancy(st.nextToken());
	_atomRecord.setBFactor(st.nextToken());

	fixAtomRecord();

	_builder.addAtomRecord(_atomRecord, hetatm);
    }

//-*-*-*-*-*-*-*-*-*-*-*-*-* 共通 -*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*

		      
    private void fixAtomRecord() { // 変な文字列対応
	String altId = _atomRecord.getAltId();
	if (altId.equals(".") || altId.equals("?")) {
	    altId = "";
	}

	_atomRecord.setAltId(altId);

	if (_atomRecord.getAuthAsymId().equals("?")) {
	    _atomRecord.setAuthAsymId("");
	}

	String compId = _atomRecord.getCompId();
	if (compId.length() > 3) {
	    compId = compId.substring(0, 3);
	} else if (compId.length() < 3) {
	    compId = fixResidueName(compId);
	}
	_atomRecord.setCompId(compId);

	String atomId = _atomRecord.getAtomId();
	String typeSymbol = _atomRecord.getTypeSymbol();
	// Names of four or more characters are cut to four; shorter ones are aligned by element symbol
	// in fixAtomName.
	if (atomId.length() >= 4) {
	    atomId = atomId.substring(0, 4);
	} else if (atomId.length() < 4) {
	    atomId = fixAtomName(atomId, typeSymbol);
	}
	_atomRecord.setAtomId(atomId);

	String seqId = _atomRecord.getSeqId();
	int length = seqId.length();
	if (length > 0) {
	    char last = seqId.charAt(length-1);
	    if (last < '0' || last > '9') {
		_atomRecord.setSeqId(seqId.substring(0, length-1));
	    }
	}
    }


    /**
     * Left-pads to three characters by keeping the last three of two spaces plus the id: "GL"
     * gives " GL", "A" gives "  A".
     */
    private String fixResidueName(String compId) {
	String s = "  " + compId;
	return s.substring(s.length()-3);
    }


    /**
     * Aligns a short atom name by its element symbol inside a four-character field. For "CA" with
     * symbol "C", s is " CA  ", the symbol is at index 1 and a one-letter symbol steps back to 0,
     * giving " CA "; for "FE" with "FE" the result is "FE  ". If no symbol matches, the first four
     * characters are used.
     */
    private String fixAtomName(String atomId, String typeSymbol) {
	String s = " " + atomId + "  ";
	int start = -1;
	if (typeSymbol !=null && ! typeSymbol.equals("")){
	    start = s.indexOf(typeSymbol);
	}
	if (start != -1) {
	    if (typeSymbol.length() == 1) {
		start--;
	    }
	    return s.substring(start, start+4);
	}
	return s.substring(0, 4);
    }


    /**
     * Builds the node tree once per reader; paths are relative to the datablock root or to a
     * parent node, and the fields keep each node so callbacks can compare by identity.
     */
    private void setupHandler() {
	String str = "auth";
	if (! AUTH) {
	    str = "label";
	}

	SAXNode node = new SAXNode("datablock");
	_datablock = node;
	_entry = node.createNode("entryCategory/entry");
	_pdbx_version =
	    node.createNode("pdbx_versionCategory/pdbx_version");
	_pdbx_description =
	    node.createNode("entityCategory/entity/pdbx_description");
	_pdbx_keywords =
	    node.createNode("struct_keywordsCategory/struct_keywords/pdbx_keywords");
	_date_original =
	    node.createNode("database_PDB_revCategory/database_PDB_rev/date_original");
	_exptl_method =
	    node.createNode("exptlCategory/exptl/method");

	_struct_conf = node.createNode("struct_confCategory/struct_conf");
	_conf_beg_asym_id = _struct_conf.createNode("beg_" + str + "_asym_id");
	_conf_end_asym_id = _struct_conf.createNode("end_" + str + "_asym_id");
	_conf_beg_seq_id = _struct_conf.createNode("beg_" + str + "_seq_id");
	_conf_end_seq_id = _struct_conf.createNode("end_" + str + "_seq_id");

	_struct_sheet_range =
	    node.createNode("struct_sheet_rangeCategory/struct_sheet_range");
	_sheet_beg_asym_id =
	    _struct_sheet_range.createNode("beg_" + str + "_asym_id");
	_sheet_end_asym_id =
	    _struct_sheet_range.createNode("end_" + str + "_asym_id");
	_sheet_beg_seq_id =
	    _struct_sheet_range.createNode("beg_" + str + "_seq_id");
	_sheet_end_seq_id =
	    _struct_sheet_range.createNode("end_" + str + "_seq_id");

	_struct_mod_residue =
	    node.createNode("pdbx_struct_mod_residueCategory/pdbx_struct_mod_residue");
	_modres_comp_id = _struct_mod_residue.createNode(str + "_comp_id");
	_modres_parent_comp_id = _struct_mod_residue.createNode("parent_comp_id");

	_chem_comp = node.createNode("chem_compCategory/chem_comp");
	_chem_comp_type = _chem_comp.createNode("type");

	_atom_site = node.createNode("atom_siteCategory/atom_site");
	_group_PDB = _atom_site.createNode("group_PDB");
	_pdbx_PDB_model_num = _atom_site.createNode("pdbx_PDB_model_num");
	_label_asym_id = _atom_site.createNode("label_asym_id");
	_auth_asym_id = _atom_site.createNode("auth_asym_id");
	_seq_id = _atom_site.createNode(str + "_seq_id");
	_auth_seq_id = _atom_site.createNode("auth_seq_id");
	_label_alt_id = _atom_site.createNode("label_alt_id");
	_comp_id = _atom_site.createNode(str + "_comp_id");
	_type_symbol = _atom_site.createNode("type_symbol");
	_atom_id = _atom_site.createNode(str + "_atom_id");
	_Cartn_x = _atom_site.createNode("Cartn_x");
	_Cartn_y = _atom_site.createNode("Cartn_y");
	_Cartn_z = _atom_site.createNode("Cartn_z");
	_occupancy = _atom_site.createNode("occupancy");
	_B_iso_or_equiv = _atom_site.createNode("B_iso_or_equiv");

	// The compact atom_record form hangs directly off the root, so one file may hold atoms in
	// either this form or as atom_site elements.
	_atom_record = node.createNode("category_atom_record/atom_record");

	_handler = new SAXNodeHandler(node);
    }


}
