/*
 * Reads an xvg text file in two passes. The first pass finds the first line that is not a # or @
 * line and takes its token count as the column count, which must be at least two. The second pass
 * treats column 0 as X and the rest as series. It takes the title, subtitle, axis labels and
 * series legends from @ lines and stores each data row. A result with no points is rejected.
 * Otherwise the label grid is built and the x label is checked for a time unit.
 */
package jp.almero.plot2d.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import jp.almero.common.exception.CustomException;

// ========================================================================
/**
 * xvgデータファイルを読むクラス
 */
public class DataFileReaderXvg extends DataFileReader {

    // ========================================================================
    // public methods.
    // ========================================================================

    // ----------------------------------------------------------------
    /**
     * ファイル読み込み.
     * @param file ファイル
     * @return プロットデータ
     */
    public PlotDataXvg read(final File file) throws CustomException {

	int ncolumn = 0;

	try {
	    BufferedReader reader = openReader(file);
	    try {
		ncolumn = countColumns(reader);
	    } finally {
		closeReader(reader);
	    }

	    // At least an X column plus one series is required.
	    if (ncolumn < 2) { // 列数のチェック
		throw new CustomException("Invalid file format.");
	    }

	    reader = openReader(file);
	    try {
		PlotDataXvg data = parse(reader, ncolumn);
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
     * 列数のカウンタ.
     * @return 列数
     */
    private int countColumns(final BufferedReader reader) throws IOException {

	int ncolumn = 0; // columns in a row

	String line = null; // current line
	while ((line = reader.readLine()) != null) {

	    if (line.startsWith("#") || line.startsWith("@")) { // コメント行の時
		continue;
	    }
	    // A line beginning with a slash or a quote, as an XPM file would have, stops the read with
	    // a format error.
	    if (line.startsWith("/") || line.startsWith("\"")) { // 特殊行の時
		throw new CustomException("Invalid file format.");
	    }
	    // The first data line alone fixes the column count. A blank line at this point gives 0,
	    // which read rejects.
	    ncolumn = new StringTokenizer(line).countTokens();
	    break;
	}
	return ncolumn;
    }

    // ----------------------------------------------------------------
    /**
     * xvgの解析.
     * @param reader リーダー
     * @param ncolumn 列数
     * @return プロットデータ
     */
    private PlotDataXvg parse(final BufferedReader reader, final int ncolumn) throws IOException {

	PlotDataXvg data = new PlotDataXvg();

	// With 3 columns there are 2 series, numbered 0 and 1 in legend lines.
	final int nseries = ncolumn - 1; // 系列数(X軸を除く列数)
	data.setup(nseries);

	String line = null; // current line
	while ((line = reader.readLine()) != null) {
	    StringTokenizer st = null;

	    if (line.startsWith("#")) { // comment

	    } else if (line.startsWith("/") || line.startsWith("\"")) {
		throw new CustomException("Invalid file format.");

	    } else {
		st = new StringTokenizer(line);

		if (line.startsWith("@")) { // special tokens
		    // For a line like @ title "RMSD", the first token is @ and the second picks the field,
		    // so @ must be separated from the keyword by whitespace.
		    st.nextToken(); // @の次のトークン
		    String token1 = st.nextToken(); // 次のトークン
		    if ("title".equals(token1)) {
			data.setTitle(getQuotedValue(line, ""));
		    } else if ("subtitle".equals(token1)) {
			data.setSubtitle(getQuotedValue(line, ""));
		    } else if ("xaxis".equals(token1)) {
			if ("label".equals(st.nextToken())) {
			    data.setLabelX(getQuotedValue(line, ""));
			}
		    } else if ("yaxis".equals(token1)) {
			if ("label".equals(st.nextToken())) {
			    data.setLabelY(getQuotedValue(line, ""));
			}
		    } else if (token1.startsWith("s")) {
			int series = toInt(token1.substring(1), -1);
			if (series >= 0 && series < nseries) {
			    data.setLegend(series, getQuotedValue(line, ""));
			}
		    }

		} else { // data line

		    // 要素数の不一致で例外
		    if (st.countTokens() != ncolumn) {
			throw new CustomException("Invalid file format.");
		    }

		    // The whole row goes to addPoints, with X at index 0 and the series values after it.
		    float[] y = new float[ncolumn];
		    try {
			for (int n = 0; n < ncolumn; n++) {
			    y[n] = Float.parseFloat(st.nextToken());
			}
		    } catch (NumberFormatException e1) {
			throw new CustomException("Invalid file format.");
		    }
		    data.addPoints(y);
		}
	    }
	}

	return data;
    }
}
