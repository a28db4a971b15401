package org.zenvirex.viewer.controller;

import java.io.File;
import java.net.URL;

import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.moleculebuilders.PDBReader;
import org.zenvirex.viewer.moleculebuilders.PDBmlReader;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.plus.Function;
import org.zenvirex.viewer.plus.FunctionReader;
import org.zenvirex.viewer.polygons.CgoReader;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.polygons.PolygonFileReader;
import org.zenvirex.viewer.site.SiteList;
import org.zenvirex.viewer.site.SiteListReader;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.utils.PDBmlUrl;

/**
 * Reads one file of each kind with its reader and hands back what was built. Called by the reader
 * thread of the GUI, off the event thread; every method throws RecoverableException with the
 * reader's message when the file can't be read.
 */
public class FileLoader
{
	private FileLoader()
	{
	}

	public static MoleculeFile loadPDBmlFile(File file, MessageListener listener, PDBmlUrl pdbmlUrl)
		throws RecoverableException
	{
		return new PDBmlReader(listener, pdbmlUrl).read(file);
	}

	public static MoleculeFile loadPDBmlFile(URL url, MessageListener listener, PDBmlUrl pdbmlUrl)
		throws RecoverableException
	{
		return new PDBmlReader(listener, pdbmlUrl).read(url);
	}

	/**
	 * Reads CODE-noatom.xml under the noatom URL of pdbmlUrl, and CODE-extatom.xml under the
	 * extatom URL when the first has no atoms (each tried with ".gz" first).
	 */
	public static MoleculeFile loadPDBmlFileFTP(String code, MessageListener listener, PDBmlUrl pdbmlUrl)
		throws RecoverableException
	{
		return new PDBmlReader(listener, pdbmlUrl).readFTP(code);
	}

	public static MoleculeFile loadPDBFile(File file) throws RecoverableException
	{
		return new PDBReader(null, false).read(file, null);
	}

	public static MoleculeFile loadPDBFile(URL url, MessageListener listener) throws RecoverableException
	{
		return new PDBReader(listener, false).read(url);
	}

	/**
	 * An animation file is a PDB file whose MODEL records are the frames.
	 */
	public static MoleculeFile loadAnimationFile(File file, MessageListener listener)
		throws RecoverableException
	{
		return markAnimation(new PDBReader(listener, true).read(file, null));
	}

	public static MoleculeFile loadAnimationFile(URL url, MessageListener listener)
		throws RecoverableException
	{
		return markAnimation(new PDBReader(listener, true).read(url));
	}

	public static PolygonFile loadPolygonFile(File file) throws RecoverableException
	{
		return new PolygonFileReader(null).read(file);
	}

	public static PolygonFile loadPolygonFile(URL url, MessageListener listener) throws RecoverableException
	{
		return new PolygonFileReader(listener).read(url);
	}

	public static PolygonFile loadPolygonCgoFile(File file) throws RecoverableException
	{
		return new CgoReader(null).read(file);
	}

	public static PolygonFile loadPolygonCgoFile(URL url, MessageListener listener)
		throws RecoverableException
	{
		return new CgoReader(listener).read(url);
	}

	/**
	 * Reads the function data of a PDB code from under the function URL of pdbmlUrl.
	 */
	public static Function loadFunctionFileFTP(String code, MessageListener listener, PDBmlUrl pdbmlUrl)
		throws RecoverableException
	{
		return new FunctionReader(listener, pdbmlUrl).readFTP(code);
	}

	public static SiteList loadSiteList(URL url, MessageListener listener) throws RecoverableException
	{
		return new SiteListReader(listener).read(url);
	}

	/**
	 * The renderer, the animation handler and the script writer tell animation files by this flag.
	 */
	private static MoleculeFile markAnimation(MoleculeFile file)
	{
		if (file != null)
			file.setAnimation(true);
		return file;
	}
}
