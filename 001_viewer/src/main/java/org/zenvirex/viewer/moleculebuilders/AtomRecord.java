package org.zenvirex.viewer.moleculebuilders;

/**
 * This class is used to pass all the attributes of an atom record to a molecule file builder.
 * 
 * 
 * @see org.zenvirex.viewer.moleculebuilders.MoleculeFileBuilder
 */
public class AtomRecord {
	/**
	 * NO_MODEL_ID
	 */
	public static final String NO_MODEL_ID = "NO_MODEL_ID";

	/**
	 * Every field holds raw text. MoleculeFileBuilder parses the numbers and drops the whole
	 * record if any required field fails to parse.
	 */
	private String _id;
	/**
	 * Holds either NO_MODEL_ID or text that parses as an int. The builder turns NO_MODEL_ID into
	 * Integer.MIN_VALUE, so all such records share one model.
	 */
	private String _mdlId;
	private String _labelAsymId;
	private String _authAsymId;
	/**
	 * Parsed with Integer.parseInt. Together with the insertion code, a change in this value
	 * starts a new residue in the builder.
	 */
	private String _seqId;
	private String _altId;
	private String _compId;
	private String _typeSymbol;
	private String _atomId;
	/**
	 * Parsed with Float.parseFloat. Empty or non-numeric text makes the builder skip the atom.
	 */
	private String _cartnX;
	private String _cartnY;
	private String _cartnZ;
	private String _occupancy;
	/**
	 * The builder reads an empty value as a temperature factor of zero rather than rejecting the
	 * record.
	 */
	private String _bFactor;
	/**
	 * Kept as a char, not a String. A blank space means no insertion code.
	 */
	private char _insCode;

	/**
	 * Set the value of the _id attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setId(String value) {
		_id = value;
	}

	/**
	 * Get the value of the _id attribute.
	 * 
	 * @return the attribute value
	 */
	public String getId() {
		return _id;
	}

	/**
	 * Set the value of the _mdlId attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setMdlId(String value) {
		_mdlId = value;
	}

	/**
	 * Get the value of the _mdlId attribute.
	 * 
	 * @return the attribute value
	 */
	public String getMdlId() {
		return _mdlId;
	}

	/**
	 * Set the value of the _labelAsymId attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setLabelAsymId(String value) {
		_labelAsymId = value;
	}

	/**
	 * Get the value of the _labelAsymId attribute.
	 * 
	 * @return the attribute value
	 */
	public String getLabelAsymId() {
		return _labelAsymId;
	}

	/**
	 * Set the value of the _authAsymId attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setAuthAsymId(String value) {
		_authAsymId = value;
	}

	/**
	 * Get the value of the _authAsymId attribute.
	 * 
	 * @return the attribute value
	 */
	public String getAuthAsymId() {
		return _authAsymId;
	}

	/**
	 * Set the value of the _seqId attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setSeqId(String value) {
		_seqId = value;
	}

	/**
	 * Get the value of the _seqId attribute.
	 * 
	 * @return the attribute value
	 */
	public String getSeqId() {
		return _seqId;
	}

	/**
	 * Set the value of the _altId attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setAltId(String value) {
		_altId = value;
	}

	/**
	 * Get the value of the _altId attribute.
	 * 
	 * @return the attribute value
	 */
	public String getAltId() {
		return _altId;
	}

	/**
	 * Set the value of the _compId attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setCompId(String value) {
		_compId = value;
	}

	/**
	 * Get the value of the _compId attribute.
	 * 
	 * @return the attribute value
	 */
	public String getCompId() {
		return _compId;
	}

	/**
	 * Set the value of the _typeSymbol attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setTypeSymbol(String value) {
		_typeSymbol = value;
	}

	/**
	 * Get the value of the _typeSymbol attribute.
	 * 
	 * @return the attribute value
	 */
	public String getTypeSymbol() {
		return _typeSymbol;
	}

	/**
	 * Set the value of the _atomId attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setAtomId(String value) {
		_atomId = value;
	}

	/**
	 * Get the value of the _atomId attribute.
	 * 
	 * @return the attribute value
	 */
	public String getAtomId() {
		return _atomId;
	}

	/**
	 * Set the value of the _cartnX attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setCartnX(String value) {
		_cartnX = value;
	}

	/**
	 * Get the value of the _cartnX attribute.
	 * 
	 * @return the attribute value
	 */
	public String getCartnX() {
		return _cartnX;
	}

	/**
	 * Set the value of the _cartnY attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setCartnY(String value) {
		_cartnY = value;
	}

	/**
	 * Get the value of the _cartnY attribute.
	 * 
	 * @return the attribute value
	 */
	public String getCartnY() {
		return _cartnY;
	}

	/**
	 * Set the value of the _cartnZ attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setCartnZ(String value) {
		_cartnZ = value;
	}

	/**
	 * Get the value of the _cartnZ attribute.
	 * 
	 * @return the attribute value
	 */
	public String getCartnZ() {
		return _cartnZ;
	}

	/**
	 * Set the value of the _occupancy attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setOccupancy(String value) {
		_occupancy = value;
	}

	/**
	 * Get the value of the _occupancy attribute.
	 * 
	 * @return the attribute value
	 */
	public String getOccupancy() {
		return _occupancy;
	}

	/**
	 * Set the value of the _bFactor attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setBFactor(String value) {
		_bFactor = value;
	}

	/**
	 * Get the value of the _bFactor attribute.
	 * 
	 * @return the attribute value
	 */
	public String getBFactor() {
		return _bFactor;
	}

	/**
	 * Set the value of the _insCode attribute.
	 * 
	 * @param value
	 *            value to set
	 */
	public void setInsCode(char value) {
		_insCode = value;
	}

	/**
	 * Get the value of the _insCode attribute.
	 * 
	 * @return the attribute value
	 */
	public char getInsCode() {
		return _insCode;
	}

	/**
	 * Clear the all values in this record.
	 */
	public void clear() {
		// Clears to empty strings rather than null, so the builder's equals calls do not throw. A
		// record left fully cleared is still rejected, because an empty model id fails
		// Integer.parseInt.
		_id = "";
		_mdlId = "";
		_labelAsymId = "";
		_authAsymId = "";
		_seqId = "";
		_altId = "";
		_compId = "";
		_typeSymbol = "";
		_atomId = "";
		_cartnX = "";
		_cartnY = "";
		_cartnZ = "";
		_occupancy = "";
		_bFactor = "";
		// The blank is compared against the current residue's code, so records that differ only
		// here fall into different residues.
		_insCode = ' ';
	}

	/**
	 * Creates new AtomRecord.
	 */
	public AtomRecord() {
		// Starts from the cleared state, so getters return empty strings until a setter stores
		// something else.
		clear();
	}
}
