/*
 * Writes the molecules of one loaded file as fixed-column PDB text. write finds the file by id,
 * writeHeader emits HEADER, COMPND, EXPDTA and an optional REMARK line, and writeModels emits
 * records for selected atoms only, a TER after each chain, MODEL/ENDMDL around numbered models and
 * a final END. Every record is built in one 80-character buffer shared by all methods:
 * setBlankLine fills it with spaces, setField places text by 1-based inclusive column ranges, and
 * writeLine sends it to _writer. _renumber and _transform, both on by default, choose serial
 * numbering and whether coordinates pass through the image transform.
 */
package org.zenvirex.viewer.writers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.tables.ElementTable;
import org.zenvirex.viewer.utils.Matrix4f;
import org.zenvirex.viewer.utils.Vector4f;

public class PDBWriter {
    public void setRenumber(boolean value) {
        _renumber = value;
    }

    public boolean getRenumber() {
        return _renumber;
    }

    public void setTransform(boolean value) {
        _transform = value;
    }

    public boolean getTransform() {
        return _transform;
    }

    private static final int NUM_COLUMNS = 80;

    private ViewerController _controller;

    private BufferedWriter _writer;

    /**
     * Reused for every output line; its length stays fixed at NUM_COLUMNS so that setField can
     * write to any column by index.
     */
    private StringBuffer _buffer;

    private boolean _renumber, _transform;

    /**
     * Next serial number when renumbering; ATOM/HETATM and TER records each use one, starting from
     * 1 for every written file.
     */
    private int _atomCnt;

    private NumberFormat _formatCoord, _formatTemp;

    public PDBWriter(ViewerController controller) {
        _controller = controller;

        _renumber = true;

        _transform = true;

        _buffer = new StringBuffer(NUM_COLUMNS);
        // Setting the length pads the buffer with NUL characters up to 80, so setCharAt is valid
        // at every column even before the first setBlankLine.
        _buffer.setLength(NUM_COLUMNS);

        // A period is always the decimal separator. Maximum fraction digits stay at the
        // default of 3, so 12.3456 becomes "12.346".
        _formatCoord = NumberFormat.getNumberInstance(Locale.US);
        _formatCoord.setMinimumFractionDigits(3);
        _formatCoord.setGroupingUsed(false);

        _formatTemp = NumberFormat.getNumberInstance(Locale.US);
        // Temperature factors get at least two decimals, so 15.5 becomes "15.50".
        _formatTemp.setMinimumFractionDigits(2);
        _formatTemp.setGroupingUsed(false);
    }

    public void write(File file, int fileId) throws RecoverableException {
        // get the file object.

        MoleculeFile mf = null;
        // Linear search; if no file carries fileId, the method returns without creating the output
        // file.
        ArrayList files = _controller.getMoleculeFiles();
        for (int i = 0; i < files.size(); i++) {
            MoleculeFile f = (MoleculeFile) files.get(i);
            if (f.getFileId() == fileId) {
                mf = f;
                break;
            }
        }
        if (mf == null) {
            return;
        }

        try {
            _writer = new BufferedWriter(new FileWriter(file));
            writeHeader(mf);
            writeModels(mf);
            // Closing here lets write failures surface as an IOException; the close in the finally
            // block is only cleanup and has no effect on an already closed BufferedWriter.
            _writer.close();
        } catch (IOException x) {
            throw ExceptionUtil.handleIOException(x);
        } finally {
            if (_writer != null) {
                try {
                    _writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void writeHeader(MoleculeFile mf) throws IOException {
        String date = mf.getDate();
        // Only a ten-character date in YYYY-MM-DD form is rewritten into the header's DD-MON-YY
        // form; dates of other lengths are copied unchanged.
        if (date.length() == 10) {
            date = fixDate(date);
        }

        setBlankLine();
        setField("HEADER", 1, 6, false);
        setField(mf.getClassification(), 11, 50, false);
        setField(date, 51, 59, false);
        setField(mf.getMoleculeId() == null ? null : mf.getMoleculeId().toUpperCase(), 63, 66, false);
        // A record holding nothing but its name carries no data, so it is left out.
        if (!_buffer.toString().trim().equals("HEADER")) {
            writeLine();
        }

        setBlankLine();
        setField("COMPND", 1, 6, false);
        setField(mf.getMoleculeName(), 11, 70, false);
        if (!_buffer.toString().trim().equals("COMPND")) {
            writeLine();
        }

        setBlankLine();
        setField("EXPDTA", 1, 6, false);
        setField(mf.getExperiment(), 11, 70, false);
        if (!_buffer.toString().trim().equals("EXPDTA")) {
            writeLine();
        }

        if (mf.isVer3()) {
            setBlankLine();
            String id = mf.getMoleculeId();
            if (id == null) {
                id = "";
            }
            setField("REMARK", 1, 6, false);
            setField("4", 10, 10, false);
            setField(id.toUpperCase(), 12, 15, false);
            setField("COMPLIES WITH FORMAT V. 3.0, 1-DEC-2006", 17, 55, false);
            writeLine();
        }
    }

    private String fixDate(String date) {
        // Splits on hyphens into year, month and day; the year keeps its last two digits and the
        // month number becomes a three-letter name, so YYYY-MM-DD turns into DD-MON-YY.
        StringTokenizer st = new StringTokenizer(date, "-");

        try {
            String year = st.nextToken();
            String month = st.nextToken();
            String day = st.nextToken();

            year = year.substring(2);

            // A month outside 01 to 12 passes through as digits.
            if (month.equals("01")) {
                month = "JAN";
            } else if (month.equals("02")) {
                month = "FEB";
            } else if (month.equals("03")) {
                month = "MAR";
            } else if (month.equals("04")) {
                month = "APR";
            } else if (month.equals("05")) {
                month = "MAY";
            } else if (month.equals("06")) {
                month = "JUN";
            } else if (month.equals("07")) {
                month = "JUL";
            } else if (month.equals("08")) {
                month = "AUG";
            } else if (month.equals("09")) {
                month = "SEP";
            } else if (month.equals("10")) {
                month = "OCT";
            } else if (month.equals("11")) {
                month = "NOV";
            } else if (month.equals("12")) {
                month = "DEC";
            }

            return new StringBuffer().append(day).append("-").append(month)
                    .append("-").append(year).toString();
        } catch (Exception e) {
            // Any parse failure, such as fewer than three parts, gives null, and setField then
            // leaves the date columns blank.
            return null;
        }
    }

    private void writeModels(MoleculeFile mf) throws IOException {
        _atomCnt = 1;

        for (int i = 0; i < mf.numMolecules(); i++) {
            Molecule m = mf.getMolecule(i);
            // Molecules without selected atoms produce no records at all, not even MODEL and
            // ENDMDL.
            if (m.getSelectAtomCount() == 0) {
                continue;
            }

            // Integer.MIN_VALUE marks a molecule without a model number, which is written without
            // MODEL/ENDMDL wrapping.
            if (m.getModelId() != Integer.MIN_VALUE) {
                setBlankLine();
                setField("MODEL", 1, 5, false);
                setField("" + m.getModelId(), 11, 14, true);
                writeLine();
            }

            for (int j = 0; j < m.numChains(); j++) {
                Chain c = m.getChain(j);
                boolean bSelect = false;
                Residue lres = null;
                Atom la = null;

                for (int k = 0; k < c.numResidues(); k++) {
                    Residue r = c.getResidue(k);
                    for (int l = 0; l < r.numAtoms(); l++) {
                        Atom a = r.getAtom(l);
                        if (a.isSelected()) {
                            bSelect = true;
                            lres = r;
                            la = a;
                            // Each atom uses the transform of its own molecule's image, so when
                            // _transform is set the coordinates are written as displayed.
                            writeAtom(c, r, a, m.getImage().getTransform());
                            _atomCnt++;
                        }
                    }
                }

                // A TER follows only chains with at least one selected atom, and it names the last
                // selected residue and atom. It takes the next serial number, so after atoms 1 to
                // 5 the TER serial is 6.
                if (bSelect != false) {
                    writeTerminate(c, lres, la);
                    _atomCnt++;
                }
            }

            if (m.getModelId() != Integer.MIN_VALUE) {
                setBlankLine();
                setField("ENDMDL", 1, 6, false);
                writeLine();
            }
        }

        setBlankLine();
        setField("END", 1, 3, false);
        writeLine();
    }

    private void writeAtom(Chain c, Residue r, Atom a, Matrix4f mat)
            throws IOException {
        setBlankLine();

        if (a.isHetero()) {
            setField("HETATM", 1, 6, false);
        } else {
            setField("ATOM", 1, 4, false);
        }

        // With renumbering, serials are consecutive in output order; otherwise the atom's stored
        // id is written.
        if (_renumber == true) {
            setField("" + _atomCnt, 7, 11, true);
        } else {
            setField("" + a.getId(), 7, 11, true);
        }

        setField(a.getName(), 13, 16, false);
        setField(a.getAltLoc(), 17, 17, false);
        setField(r.getName(), 18, 20, false);
        setField(c.getId(), 22, 22, false);
        setField("" + r.getId(), 23, 26, true);

        // A NUL insertion code means there is none, so column 27 stays blank.
        if (r.getInsCode() != '\0') {
            setField("" + r.getInsCode(), 27, 27, false);
        }

        // w is 1 so that the translation part of the matrix applies.
        Vector4f v = new Vector4f(a.getX(), a.getY(), a.getZ(), 1.0f);
        if (_transform) {
            v.transform(mat);
        }

        setField(_formatCoord.format(v.x), 31, 38, true);
        setField(_formatCoord.format(v.y), 39, 46, true);
        setField(_formatCoord.format(v.z), 47, 54, true);

        // Occupancy is always written as 1.00, whatever the atom.
        setField("1.00", 55, 60, true);
        setField(_formatTemp.format(a.getTempFactor()), 61, 66, true);

        // Right-aligned in columns 77 to 78, so a one-letter symbol lands in column 78.
        setField(ElementTable.getSymbol(a.getAtomicNo()).toUpperCase(), 77, 78,
                true);

        writeLine();
    }

    private void writeTerminate(Chain c, Residue r, Atom a) throws IOException {
        setBlankLine();
        setField("TER", 1, 3, false);
        if (_renumber == true) {
            setField("" + _atomCnt, 7, 11, true);
        } else {
            // Without renumbering, the TER serial is one past the last selected atom's id, so id
            // 120 gives 121.
            setField("" + (a.getId() + 1), 7, 11, true);
        }
        setField(r.getName(), 18, 20, false);
        setField(c.getId(), 22, 22, false);
        setField("" + r.getId(), 23, 26, true);
        if (r.getInsCode() != '\0') {
            setField("" + r.getInsCode(), 27, 27, false);
        }
        writeLine();
    }

    private void setBlankLine() {
        for (int i = 0; i < _buffer.length(); i++) {
            _buffer.setCharAt(i, ' ');
        }
    }

    private void setField(String s, int startColumn, int endColumn,
            boolean alignRight) {
        // Null text leaves the columns as they are, which is blank after setBlankLine.
        if (s == null) {
            return;
        }

        // Columns are 1-based and inclusive, so 31 to 38 gives 8 characters; longer text keeps
        // only its leading characters.
        int cnt = endColumn - startColumn + 1;

        if (s.length() > cnt) {
            s = s.substring(0, cnt);
        }

        int sLen = s.length();
        int bLen = cnt - sLen;
        int pos = startColumn - 1;
        if (alignRight) {
            // Right alignment shifts the start by the unused width: "12.346" in columns 31 to 38
            // has 2 spare columns, so it starts at buffer index 32, which is column 33.
            pos += bLen;
        }

        for (int i = 0; i < sLen; i++) {
            _buffer.setCharAt(pos++, s.charAt(i));
        }
    }

    private void writeLine() throws IOException {
        _writer.write(_buffer.toString());
        _writer.newLine();
    }
}
