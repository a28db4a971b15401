/*
 * Parses an XPM image file in one pass, driven by how far it has read. Before the dimensions line,
 * comment lines may set the title, subtitle, legend and axis labels. The first quoted line gives
 * the width and height. Quoted lines are then colour-table entries until a y-axis comment appears.
 * From then on, quoted lines are pixel rows. Axis comment lines fill the x and y values. read
 * rejects a result with no columns, then builds the label grid and checks the x label for a time
 * unit.
 */
package jp.almero.plot2d.data;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import jp.almero.common.exception.CustomException;

// ========================================================================
/**
 * xpmが読めるクラス
 */
public class DataFileReaderXpm extends DataFileReader {

    // ========================================================================
    // public methods.
    // ========================================================================

    // ----------------------------------------------------------------
    /**
     * ファイル読み込み.
     * @param file ファイル
     * @return プロットデータ
     */
    public PlotDataXpm read(final File file) throws CustomException {

	try {
	    BufferedReader reader = openReader(file);
	    try {
		PlotDataXpm data = parse(reader);
		if (data.getNumX() == 0) {
		    throw new CustomException("Invalid file format.");
		}

		data.createLabelGrid();
		data.parseLabelX();
		return data;
	    } finally {
		closeReader(reader);
	    }
	} catch (IOException e) {
	    throw new CustomException(e);
	}
    }

    // ========================================================================
    // internal methods.
    // ========================================================================

    // ----------------------------------------------------------------
    /**
     * xpmの解析.
     * @param reader リーダー
     * @return プロットデータ
     */
    private PlotDataXpm parse(final BufferedReader reader) throws IOException {

	PlotDataXpm data = new PlotDataXpm();

	String line = null; // current line
	// Stays 0 until the quoted dimensions line has been read, which switches the meaning of later
	// quoted lines.
	int nstart = 0;
	int yaxisRead = 0; // y-axis読込済みフラグ
	int width = 0; // ->x_axis
	int height = 0; // ->y_axis
	int xcount = 0; // ->x_axis.value
	int ycount = 0; // ->y_axis.value
	// Counts the pixel rows stored so far, to place each one vertically.
	int nrow = 0;

	while ((line = reader.readLine()) != null) {
	    StringTokenizer st = new StringTokenizer(line);

	    if (nstart == 0 && line.startsWith("/*")) { // start of comment

		st.nextToken(); // skip "/*"
		String id = st.nextToken();
		if ("title:".equals(id)) {
		    data.setTitle(getQuotedValue(line, ""));
		} else if ("subtitle:".equals(id)) {
		    data.setSubtitle(getQuotedValue(line, ""));
		} else if ("legend:".equals(id)) {
		    data.setLegend(getQuotedValue(line, ""));
		} else if ("x-label:".equals(id)) {
		    data.setLabelX(getQuotedValue(line, ""));
		} else if ("y-label:".equals(id)) {
		    data.setLabelY(getQuotedValue(line, ""));
		}

	    } else if (nstart == 0 && line.startsWith("\"")) { // start of data

		// Splitting "255 24 6 1", on quotes puts the dimensions in tokens[1]. Only the first two
		// numbers are used: width 255 and height 24.
		String[] tokens = line.split("\""); // "'255 24'"
		if (tokens.length > 1) {
		    StringTokenizer st2 = new StringTokenizer(tokens[1]);
		    try {
			width = Integer.parseInt(st2.nextToken()); // 255
			height = Integer.parseInt(st2.nextToken()); // 24
			if (width <= 0 || height <= 0) {
			    throw new CustomException("Invalid file format.");
			}
			data.setup(width, height);
		    } catch (NumberFormatException e) {
			throw new CustomException("Invalid file format.");
		    }

		    // The state changes only when the line actually held a quoted part.
		    nstart = 1;
		}

	    } else if (nstart != 0 && yaxisRead == 0 && line.startsWith("\"")) { // カラーテーブル

		String[] tokens = line.split("\"");
		if (tokens.length > 1) {
		    try {
			char code = tokens[1].charAt(0);
			String hexvalue = tokens[1].substring(6, 12);
			Color color = new Color(Integer.parseInt(hexvalue, 16));
			String label = tokens[3];

			data.addPointValue(new PointValue(code, color, label));
		    } catch (NumberFormatException e) {
			throw new CustomException("Invalid file format.");
		    } catch (IndexOutOfBoundsException e) {
			throw new CustomException("Invalid file format.");
		    }
		}

	    } else if (nstart != 0 && line.startsWith("/*")) { // start of comment

		st.nextToken(); // skip "/*"
		String id = st.nextToken();

		try {
		    if ("x-axis:".equals(id)) {
			while (xcount < width) {
			    String token = st.nextToken();
			    if (token.equals("*/")) {
				break;
			    }
			    data.setXaxis(xcount, Float.parseFloat(token));
			    xcount++;
			}
		    } else if ("y-axis:".equals(id)) {
			while (ycount < height) {
			    String token = st.nextToken();
			    if (token.equals("*/")) {
				break;
			    }
			    data.setYaxis(ycount, Float.parseFloat(token));
			    ycount++;
			}
			// From the first y-axis line on, quoted lines are pixel rows, even if fewer than
			// height values were read. Later y-axis lines still continue filling.
			yaxisRead = 1;
		    }
		} catch (NumberFormatException e) {

		    throw new CustomException("Invalid file format.");
		}

	    } else if (nstart != 0 && yaxisRead != 0 && line.startsWith("\"")) { // xpm_values

		String[] tokens = line.split("\"");
		if (tokens.length > 1) {
		    // Each pixel row must be exactly width characters wide.
		    if (tokens[1].length() != width) {
			throw new CustomException("Invalid file format.");
		    }
		    for (int i = 0; i < width; i++) {
			// Rows are stored from the top down. With height 24, the first row goes to y 23.
			data.setValue(i, height - nrow - 1, tokens[1].charAt(i));
		    }
		    // Only quoted lines that held a quoted part advance the row counter.
		    nrow++;
		}
	    }
	}

	return data;
    }
}
