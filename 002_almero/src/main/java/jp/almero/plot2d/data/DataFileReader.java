/*
 * Shared helpers for the plot-file readers. They open a file as buffered text, decompressing it on
 * the fly when the name ends in .gz. They close a reader without propagating errors, take the
 * first quoted string from a line, and parse integers with a fallback.
 */
package jp.almero.plot2d.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public abstract class DataFileReader {

	protected BufferedReader openReader(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		if (file.getName().endsWith(".gz")) {
			try {
				in = new GZIPInputStream(in);
			} catch (IOException e) {
				// If the gzip header cannot be read, the file stream is closed before rethrowing,
				// so it is not left open.
				in.close();
				throw e;
			}
		}
		return new BufferedReader(new InputStreamReader(in));
	}

	protected void closeReader(BufferedReader reader) {
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A line such as @ title "RMSD" splits on quotes into "@ title " and "RMSD", giving RMSD. A
	 * line with no quote, or one ending in an empty pair, has fewer than two tokens and gets
	 * defaultValue.
	 */
	protected String getQuotedValue(String line, String defaultValue) {
		String ret;
		String tokens[] = line.split("\"");
		if (tokens.length > 1) {
			ret = tokens[1];
		} else {
			ret = defaultValue;
		}
		return ret;
	}

	protected int toInt(String s, int defaultValue) {
		int ret;
		try {
			ret = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			ret = defaultValue;
		}
		return ret;
	}
	
}
