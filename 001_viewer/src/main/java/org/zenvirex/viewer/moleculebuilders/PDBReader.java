/*
 * Reads a PDB text resource line by line and feeds its fields to a fresh MoleculeFileBuilder,
 * whose result becomes the returned MoleculeFile. Both read methods create the builder, wrap the
 * source in a ResourceRequest and call readFile. readFile maps I/O failures to
 * RecoverableException and calls parse. parse resets the per-read fields, pads each line to 80
 * columns and dispatches on its first six characters to a process method that slices fixed
 * columns. The MODEL model id and the REMARK 4 version flag are kept in fields that shape later
 * atom lines and the final getResult call, so one instance should serve one read at a time.
 */
package org.zenvirex.viewer.moleculebuilders;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.AccessControlException;

import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.utils.ResourceRequest;

/**
 * PDB オブジェクトを作成する.
 */
public class PDBReader {

    /**
     * ファイル形式を組み立てるクラス.
     */
    private MoleculeFileBuilder _builder;

    /**
     * 現在のモデル番号.
     */
    private String _currentModel;

    /**
     * PDB ファイルに "COMPND"行が複数存在するかもしれないので, モレキュールの名前が読み取られたのを示すフラグ.
     */
    private boolean _moleculeNameDone;

    /**
     * ATOM, HETATM 記録の読み込みに使い回すレコード.
     */
    private AtomRecord _atomRecord;

    /**
     * メッセージリスナ.
     */
    private MessageListener _listener;

    /**
     * アニメーションのファイルの場合は true.
     */
    private boolean _anim;

    /**
     * PDB のモデル数をカウントするためのカウンタ.
     */
    private int _frame;

    /**
     * PDB の version が 3.0 以上の場合は true.
     */
    private boolean _ver3;

    /**
     * PDBReader の構築を行う.
     *
     * @param listener メッセージリスナ
     * @param anim アニメーションのファイルの場合は true
     */
    public PDBReader(MessageListener listener, boolean anim) {
        _listener = listener;
        _anim = anim;
    }

    /**
     * Builds a MoleculeFile from a local file and applies the given atom filter in the builder.
     * Unlike the URL variant, it opens a progress session only in animation mode.
     */
    public MoleculeFile read(File file, MoleculeFileBuilder.AtomFilter filter) throws RecoverableException {
        _builder = new MoleculeFileBuilder();
        _builder.setPDBml(false);
        _builder.setFilePath(file.getAbsolutePath());
        _builder.setFilter(filter);
        // Opening the session here lets processMODEL post its per-frame messages. The matching
        // end() sits in finally, so the session closes even when parsing throws.
        if (_anim && _listener != null) {
            _listener.begin(1);
            _listener.appendMessage("");
        }
        try {
            readFile(new ResourceRequest(file));
        } finally {
            if (_anim && _listener != null) {
                _listener.end();
            }
        }
        // _ver3 is the flag parse set for this read; parse clears it first, so a value from an
        // earlier read on the same instance is not reused.
        return _builder.getResult(_ver3);
    }

    /**
     * PDB オブジェクトを作成する.
     *
     * @param url PDB の URL
     *
     * @return PDB オブジェクト
     *
     * @throws RecoverableException ファイルの処理に問題があった場合
     */
    public MoleculeFile read(URL url) throws RecoverableException {
        // No atom filter is set on this path; the builder is new for every call.
        _builder = new MoleculeFileBuilder();
        _builder.setPDBml(false);
        _builder.setFilePath(url.toString());

        // Here a progress session is opened whenever a listener exists, not only when animating,
        // and the message depends on _anim.
        if (_listener != null) {
            _listener.begin(1);
            if (_anim) {
                _listener.appendMessage("Retrieving an animation file");
            } else {
                _listener.appendMessage("Retrieving a PDB file");
            }
        }
        try {
            readFile(new ResourceRequest(url));
        } finally {
            if (_listener != null) {
                _listener.end();
            }
        }
        return _builder.getResult(_ver3);
    }

    // **********************************************************************************
    // 以下は, ファイルの解析処理
    // **********************************************************************************
    /**
     * ファイルの処理を行う.
     *
     * @param request リソースリクエスト
     *
     * @throws RecoverableException ファイルの処理に問題があった場合
     */
    private void readFile(ResourceRequest request) throws RecoverableException {
        // FileNotFoundException and UnknownHostException extend IOException, so they must be
        // caught before the general IOException clause. AccessControlException is unchecked and
        // gets the same message as a missing file.
        try {
            parse(request);
        } catch (FileNotFoundException e) {
            throw new RecoverableException("Can't Find PDB File.");
        } catch (UnknownHostException e) {
            throw ExceptionUtil.handleUnknownHostException(e);
        } catch (IOException e) {
            throw ExceptionUtil.handleIOException(e);
        } catch (AccessControlException e) {
            throw new RecoverableException("Can't Find PDB File.");
        }
    }

    /**
     * PDB ファイルを解析する.
     *
     * @param request リソースリクエスト
     *
     * @throws IOException ファイルの I/O に問題があった場合
     */
    private void parse(ResourceRequest request) throws IOException {
        // The reader starts as null so that finally skips close() when openStream throws, while
        // request.dispose() still runs in every case.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(request.openStream()));
            // Resetting these fields per parse is what lets one reader be reused. Atom lines that
            // come before any MODEL record get NO_MODEL_ID.
            _atomRecord = new AtomRecord();
            _currentModel = AtomRecord.NO_MODEL_ID;
            _moleculeNameDone = false;
            _frame = 0;
            _ver3 = false;

            String line;
            while ((line = reader.readLine()) != null) {
                // Padding keeps every fixed-column substring below in range. For example, a
                // 3-character "TER" line grows to 80 characters. Longer lines are left untouched,
                // and an empty line becomes 80 spaces that match no tag.
                if (line.length() < 80) {
                    line = addSpace(line, 80);
                }

                // Tags are compared with their trailing spaces, so "ATOM" must be followed by two
                // blanks and "MODEL" by one. Any other record type is silently skipped.
                if (line.substring(0, 6).equals("HEADER")) {
                    processHEADER(line);
                } else if (line.substring(0, 6).equals("COMPND")) {
                    processCOMPND(line);
                } else if (line.substring(0, 6).equals("EXPDTA")) {
                    processEXPDTA(line);
                } else if (line.substring(0, 6).equals("REMARK")) {
                    processREMARK(line);
                } else if (line.substring(0, 6).equals("MODEL ")) {
                    processMODEL(line);
                } else if (line.substring(0, 6).equals("ATOM  ")) {
                    processATOM(line, false);
                } else if (line.substring(0, 6).equals("HETATM")) {
                    processATOM(line, true);
                } else if (line.substring(0, 6).equals("HELIX ")) {
                    processHELIX(line);
                } else if (line.substring(0, 6).equals("SHEET ")) {
                    processSHEET(line);
                } else if (line.substring(0, 6).equals("TURN  ")) {
                    processTURN(line);
                } else if (line.substring(0, 6).equals("TER   ")) {
                    processTER(line);
                } else if (line.substring(0, 6).equals("MODRES")) {
                    processMODRES(line);
                }
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
            request.dispose();
        }
    }

    /**
     * HEADER記録の解析を行う.
     *
     * @param line 現在読み込んでいる行
     */
    private void processHEADER(String line) {
        // These are 1-based columns 11–50 (classification), 51–59 (date) and 63–66 (id, lowercased
        // and not trimmed).
        _builder.setClassification(line.substring(10, 50).trim());
        _builder.setDate(line.substring(50, 59).trim());
        _builder.setMoleculeId(line.substring(62, 66).toLowerCase());
    }

    /**
     * COMPND記録の解析を行う.
     *
     * @param line 現在読み込んでいる行
     */
    private void processCOMPND(String line) {
        // When column 10 is blank and the text is not a MOL_ID: entry, columns 11–70 become the
        // name, replacing any earlier name. A "MOLECULE: " entry is used only while no name has
        // been taken yet.
        if (line.substring(9, 10).equals(" ") && !line.substring(10, 17).equals("MOL_ID:")) {
            _builder.setMoleculeName(line.substring(10, 70).trim());
            _moleculeNameDone = true;
        } else if (!_moleculeNameDone && line.substring(11, 21).equals("MOLECULE: ")) {
            _builder.setMoleculeName(line.substring(21, 70).trim());
            _moleculeNameDone = true;
        }
    }

    /**
     * EXPDTA記録の解析を行う.
     *
     * @param line 現在読み込んでいる行
     */
    private void processEXPDTA(String line) {
        _builder.setExperiment(line.substring(10, 70).trim());
    }

    /**
     * REMARK 4 記録の解析を行う.
     *
     * @param line 現在読み込んでいる行
     */
    private void processREMARK(String line) {
        // Column 10 must hold '4'. The version text runs from index 40 up to the next dot. For
        // example, " 3.30" placed at index 39 gives "3", and 3 >= 3 sets the flag. Text with no
        // dot, or text that is not a number, leaves the flag false.
        if (line.charAt(9) == '4') {
            if (line.substring(16, 39).equals("COMPLIES WITH FORMAT V.")) {
                String versionText = null;
                int dotIndex = line.indexOf(".", 40);
                if (dotIndex != -1) {
                    versionText = line.substring(40, dotIndex);
                }
                try {
                    if (versionText != null && Integer.parseInt(versionText) >= 3) {
                        _ver3 = true;
                        _builder.setVer3(true);
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    /**
     * MODEL記録の解析を行う.
     *
     * @param line 現在読み込んでいる行
     */
    private void processMODEL(String line) {
        // The model id comes from columns 11–14. Every following ATOM/HETATM line is tagged with
        // it until the next MODEL record, and _frame counts one per MODEL line.
        _currentModel = line.substring(10, 14).trim();
        _frame++;
        if (_anim && _listener != null) {
            _listener.setMessage("Reading frame " + _frame, 0);
        }
    }

    /**
     * ATOM, HETATM 記録の解析を行う.
     *
     * <p>
     * version によって, 読み込めるデータが異なる.
     * </p>
     *
     * @param line 現在読み込んでいる行
     * @param hetero Atom(false) か HetAtom(true)
     */
    private void processATOM(String line, boolean hetero) {
        // The same AtomRecord object is overwritten and passed for every atom line, so the builder
        // must take its values before the next line is read.
        _atomRecord.setId(line.substring(6, 11).trim());
        _atomRecord.setMdlId(_currentModel);
        _atomRecord.setAuthAsymId(line.substring(21, 22));
        _atomRecord.setSeqId(line.substring(22, 26).trim());
        _atomRecord.setAltId(line.substring(16, 17).trim());
        _atomRecord.setCompId(line.substring(17, 20).toUpperCase());
        _atomRecord.setAtomId(line.substring(12, 16).toUpperCase());
        _atomRecord.setCartnX(line.substring(30, 38).trim());
        _atomRecord.setCartnY(line.substring(38, 46).trim());
        _atomRecord.setCartnZ(line.substring(46, 54).trim());
        _atomRecord.setBFactor(line.substring(60, 66).trim());
        // The insertion code in column 27 is kept as a raw char, so a blank stays ' '.
        _atomRecord.setInsCode(line.charAt(26));
        // The element symbol in columns 77–78 is read only after a REMARK 4 line has marked
        // version 3 or later; atom lines that come before that carry no symbol.
        if (_ver3) {
            _atomRecord.setTypeSymbol(line.substring(76, 78).trim());
        }
        _builder.addAtomRecord(_atomRecord, hetero);
    }

    /**
     * HELIX 記録の解析を行う.
     *
     * @param line 現在読み込んでいる行
     */
    private void processHELIX(String line) {
        // A new StructureInfo is built per record because the builder keeps it. In a HELIX record
        // the start chain is at column 20 and its number at 22–25; the end chain is at column 32
        // and its number at 34–37. Chain ids are not trimmed, so a blank chain stays " ".
        StructureInfo info = new StructureInfo();
        info.setInitChainId(line.substring(19, 20));
        info.setTermChainId(line.substring(31, 32));
        info.setInitSeqId(line.substring(21, 25).trim());
        info.setTermSeqId(line.substring(33, 37).trim());
        info.setStructure(Residue.STRUCT_HELIX);
        _builder.addStructureInfo(info);
    }

    /**
     * SHEET 記録の解析を行う.
     *
     * @param line 現在読み込んでいる行
     */
    private void processSHEET(String line) {
        StructureInfo info = new StructureInfo();
        // In a SHEET record the start chain is at column 22 with its number at 23–26, and the end
        // chain is at column 33 with its number at 34–37.
        info.setInitChainId(line.substring(21, 22));
        info.setTermChainId(line.substring(32, 33));
        info.setInitSeqId(line.substring(22, 26).trim());
        info.setTermSeqId(line.substring(33, 37).trim());
        info.setStructure(Residue.STRUCT_SHEET);
        _builder.addStructureInfo(info);
    }

    /**
     * TURN 記録の解析を行う.
     *
     * @param line 現在読み込んでいる行
     */
    private void processTURN(String line) {
        StructureInfo info = new StructureInfo();
        // In a TURN record the start chain is at column 20 with its number at 21–24, and the end
        // chain is at column 31 with its number at 32–35.
        info.setInitChainId(line.substring(19, 20));
        info.setTermChainId(line.substring(30, 31));
        info.setInitSeqId(line.substring(20, 24).trim());
        info.setTermSeqId(line.substring(31, 35).trim());
        info.setStructure(Residue.STRUCT_TURN);
        _builder.addStructureInfo(info);
    }

    /**
     * TER (Chain Termination Record) 記録の解析を行う.
     *
     * @param line 現在読み込んでいる行
     */
    private void processTER(String line) {
        // The TER line's contents are ignored; only its position matters, because it closes the
        // current chain in the builder.
        _builder.breakChain();
    }

    /**
     * MODRES (Modified Residue Record) 記録の解析を行う.
     *
     * @param line 現在読み込んでいる行
     */
    private void processMODRES(String line) {
        // The residue name is taken from columns 13–15 and the standard name from columns 25–27,
        // both untrimmed.
        String resName = line.substring(12, 15);
        String stdResName = line.substring(24, 27);
        _builder.addModres(resName, stdResName);
    }

    /**
     * 指定されたセルの長さになるように, 文字列の後にスペースを埋めていく.
     *
     * @param line 元文字列
     * @param cellSize 桁数
     */
    private static String addSpace(String line, int cellSize) {
        // Appends cellSize minus length spaces. For example, "END" with 80 gets 77 spaces. A line
        // that is already long enough is returned as is.
        int length = line.length();
        if (length < cellSize) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < cellSize - length; i++) {
                buffer.append(' ');
            }
            line = line + buffer.toString();
        }
        return line;
    }
}
