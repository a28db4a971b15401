package jp.almero.plot2d.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import jp.almero.common.exception.CustomException;

// ========================================================================
/**
 * PCAデータファイルを読むクラス
 */
public class DataFileReaderPca extends DataFileReader {

    // ========================================================================
    // instance fields.
    // ========================================================================

    /** データ行の列数. */
    private int NCOLUMN_PCA_LINE = 7;

    /** データ数. */
    private int NDATA_PCA = 3;

    /** データ列の始まりにある"#"の列数. */
    private int NCOLUMN_START_PCA = 4;

    /** データの開始行. */
    private int NROW_START_PCA_LINE = 3;

    // ========================================================================
    // public methods.
    // ========================================================================

    // ----------------------------------------------------------------
    /**
     * ファイル読み込み.
     * @param file ファイル
     * @param firstFrameTime 1フレーム目の時間
     * @param frameInterval フレーム間隔
     * @return プロットデータ
     */
    public PlotDataPca read(final File file, final float firstFrameTime, final float frameInterval)
    throws CustomException {

	int ncolumn = 0;

	try {
	    BufferedReader reader = openReader(file);
	    try {
		ncolumn = countColumns(reader); // columns in a row
	    } finally {
		closeReader(reader);
	    }

	    // データ行列の列数のチェック
	    if (ncolumn != NCOLUMN_PCA_LINE) {
		throw new CustomException("Invalid file format.");
	    }

	    reader = openReader(file);
	    try {
		PlotDataPca data = parse(reader, ncolumn, firstFrameTime, frameInterval);
		if (data.getNumT() == 0) {
		    throw new CustomException("no data in file.");
		}

		// Runs only once every data row has been stored by parse.
		data.makeXpmData();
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
     * データ開始行の列数のカウンタ.
     * @param reader リーダー
     * @return 列数
     */
    private int countColumns(final BufferedReader reader) throws IOException {

	int ncolumn = 0; // columns in a row
	String line = null; // current line
	int nrow = 1; // number of rows

	while ((line = reader.readLine()) != null) {

	    if (nrow == NROW_START_PCA_LINE) {
		ncolumn = new StringTokenizer(line).countTokens();
		break;
	    }
	    nrow++;
	}
	return ncolumn;
    }

    // ----------------------------------------------------------------
    /**
     * データ部の解析.
     * @param reader リーダー
     * @param ncolumn 列数
     * @param firstFrameTime 1フレーム目の時間
     * @param frameInterval フレーム間隔
     * @return プロットデータ
     */
    private PlotDataPca parse(final BufferedReader reader, final int ncolumn, final float firstFrameTime,
	    final float frameInterval) throws IOException {

	PlotDataPca data = new PlotDataPca();

	String line = null; // current line
	int nrow = 1; // number of rows
	int numMode = -999; // データ行数

	while ((line = reader.readLine()) != null) {
	    StringTokenizer st = new StringTokenizer(line);
	    if (nrow == NROW_START_PCA_LINE - 1) { // 2行目
		if (st.countTokens() != 1) {
		    throw new CustomException("Invalid file format.");
		}
		try {
		    numMode = Integer.parseInt(st.nextToken());
		} catch (NumberFormatException e) {
		    throw new CustomException("Invalid file format.");
		}
		data.setup(numMode);
	    }

	    // データ部
	    if (nrow >= NROW_START_PCA_LINE) {
		if (st.countTokens() != NCOLUMN_PCA_LINE) {
		    throw new CustomException("Invalid file format.");
		}
		float[] pca = new float[NDATA_PCA];
		float time = 0;
		try {
		    int count = 0;
		    for (int i = 0; i < ncolumn; i++) {
			String token = st.nextToken();
			// The fourth token is a 1-based frame number. With firstFrameTime 0, frameInterval 10
			// and frame 3, the time is 0 + 10 * 2 = 20.
			if (i == NCOLUMN_START_PCA - 1) { // #の列
			    time = firstFrameTime + frameInterval * (Integer.parseInt(token) - 1);
			} else if (i >= NCOLUMN_START_PCA) {
			    pca[count] = Float.parseFloat(token);
			    count++;
			}
		    }
		} catch (NumberFormatException e) {
		    throw new CustomException("Invalid file format.");
		}

		// Subtracting the start line makes the first data line row 0.
		data.setPcaValue(nrow - NROW_START_PCA_LINE, time, pca);
	    }

	    nrow++;
	    if (nrow == numMode + NROW_START_PCA_LINE) {
		break;
	    }
	}

	return data;
    }

}
