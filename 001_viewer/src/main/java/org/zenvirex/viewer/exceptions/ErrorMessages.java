/*
 * Collects the user-facing error texts as string constants, one for each missing input kind, for
 * failed image output, and for invalid URL, XML, IO, fatal and out-of-memory cases.
 */
package org.zenvirex.viewer.exceptions;

/**
 * error messages.
 *
 */
public interface ErrorMessages
{
    public static final String CANT_FIND_FILE = "Can't Find File.";
    public static final String CANT_FIND_PDB_FILE = "Can't Find PDB File.";
    public static final String CANT_FIND_PDBML_FILE = "Can't Find PDBML File.";
    public static final String CANT_FIND_PDBML_EXT_FILE = "Can't Find PDBML Ext-File.";
    public static final String CANT_FIND_POLYGON_FILE = "Can't Find Polygon File.";
    public static final String CANT_FIND_SCRIPT_FILE = "Can't Find Script File.";
    public static final String CANT_FIND_FUNCTION_FILE = "Can't Find PDBML-plus File.";
    public static final String CANT_CREATE_PNG_IMAGE = "Can't Create PNG Image.";
    public static final String CANT_CREATE_JPEG_IMAGE = "Can't Create JPEG Image.";
    /**
     * ExceptionUtil refers to these by name only for OUT_OF_MEMORY; its other messages repeat some
     * of this text as literals, so changes here do not reach them.
     */
    public static final String INVALID_URL = "Invalid URL Discription.";
    public static final String INVALID_XML = "Invalid XML Document.";
    public static final String IO_ERROR = "IO Error has Occurred.";
    public static final String FATAL_ERROR = "Fatal Error has Occurred.";
    public static final String OUT_OF_MEMORY = "Out of Memory.";
}
