/*
 * Interprets jV commands. execute compares the command's name array by reference against the known
 * name constants and calls one static handler. preExecute does preparation work for the pdbj,
 * select, selectvertex, show go_data, show site and show xps3 commands, asking the GUI controller
 * to fetch function data or site lists for files that lack them. Each handler reads the rest of
 * the line from the CommandTokenizer, either as one trimmed substring through currentSubstring or
 * as separate tokens through getArgs, checks syntax and ranges, and then acts through the
 * controllers reached from Context. Handlers report back only through the Command's message field
 * for output text and its errorMessage field for an INVALID_ string or a custom error. Shared
 * helpers turn tokens into booleans, floats under the 1/250 rule, integer lists and unquoted text.
 */
package org.zenvirex.viewer.commands;

import java.awt.Color;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.controller.SelectionStatus;
import org.zenvirex.viewer.controller.ViewStatus;
import org.zenvirex.viewer.controller.ViewerConstants;
import org.zenvirex.viewer.manipulators.ColorExpr;
import org.zenvirex.viewer.manipulators.SelectExpr;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.mouse.MouseBehavior;
import org.zenvirex.viewer.plus.Function;
import org.zenvirex.viewer.plus.JvCommand;
import org.zenvirex.viewer.plus.StructSite;
import org.zenvirex.viewer.site.Region;
import org.zenvirex.viewer.site.Site;
import org.zenvirex.viewer.site.SiteList;
import org.zenvirex.viewer.utils.Matrix4f;
import org.zenvirex.viewer.utils.Sphere;
import org.zenvirex.viewer.utils.SphereUtil;
import org.zenvirex.viewer.utils.Vector3f;

/**
 * Defines Behavior of jV command.
 */
public class CommandBehavior extends CommandList {

    // Invalid Message

    /** Invalid Command */
    public static final String INVALID_COMMAND = "Invalid Command Syntax.";

    /** Invalid File ID */
    public static final String INVALID_FILE_ID = "Invalid File ID.";

    /** Invalid Value */
    public static final String INVALID_VALUE = "Invalid Value.";

    // True or False?
    private static String[] _trueTokens = { "on", "true" };
    /**
     * Matched after lowercasing by isFalseToken, as the list above is by isTrueToken, so "OFF" and
     * "False" also count. A token in neither list falls through to each handler's numeric or error
     * branch.
     */
    private static String[] _falseTokens = { "off", "false" };

    /**
     * Axis codes that execute passes to rotate and translate. Those methods compare only against
     * these three values and have no final else, so any other code would make them do nothing
     * without setting an error.
     */
    private static final int AXIS_X = 1;
    private static final int AXIS_Y = 2;
    private static final int AXIS_Z = 3;

    /**
     * Preprocesses jV command.
     */
    public static void preExecute(Command command, CommandTokenizer ct,
                                  Context c) {

        // The comparison is by identity, so a match needs the very array object held by the
        // constant, and an equal-content array built elsewhere matches nothing. Commands other
        // than these seven need no preparation and pass through unchanged.
        String[] names = command.getNames();
        // Both pdbj commands share one preparation step, which only looks at the file number given
        // as the first token and fetches that file's function data if it is missing.
        if (names == PDBJ_DESCRIBE) {
            prePdbj(command, ct, c);
        } else if (names == PDBJ_EXECUTE) {
            prePdbj(command, ct, c);
        } else if (names == SELECT) {
            preSelect(command, ct, c);
        } else if (names == SELECTVERTEX) {
            preSelect(command, ct, c);
        } else if (names == SHOW_GODATA) {
            preShowGOData(command, ct, c);
        } else if (names == SHOW_SITE) {
            preShowSite(command, ct, c);
        } else if (names == SHOW_XPS3) {
            preShowXps3(command, ct, c);
        }
    }

    /**
     * Executes jV command.
     */
    public static void execute(Command command, CommandTokenizer ct, Context c) {

        // execute command
        String[] names = command.getNames();

        // Same identity rule as in preExecute. A name with no branch leaves the command untouched,
        // so neither message nor errorMessage is set. Several names share a handler: CPK and
        // SPACEFILL, EXIT and QUIT, BACKGROUND and SET_BACKGROUND, and SET_STEREO and STEREO.
        if (names == ADD_BACKBONE) {
            addBackbone(command, ct, c);
        } else if (names == ANIM_FORWARD) {
            animForward(command, ct, c);
        } else if (names == ANIM_BACKWARD) {
            animBackward(command, ct, c);
        } else if (names == ANIM_STOP) {
            animStop(command, ct, c);
        } else if (names == ANIMFRAME) {
            animframe(command, ct, c);
        } else if (names == ANIMSELECT) {
            animselect(command, ct, c);
        } else if (names == ANIMMODE_ONCE) {
            animmodeOnce(command, ct, c);
        } else if (names == ANIMMODE_LOOP) {
            animmodeLoop(command, ct, c);
        } else if (names == ANIMMODE_SWING) {
            animmodeSwing(command, ct, c);
        } else if (names == ANIMRANGE) {
            animrange(command, ct, c);
        } else if (names == ANIMSPEED) {
            animspeed(command, ct, c);
        } else if (names == ANIMSTEP) {
            animstep(command, ct, c);
        } else if (names == BACKBONE) {
            backbone(command, ct, c);
        } else if (names == BACKGROUND) {
            background(command, ct, c);
        } else if (names == BALL_AND_STICK) {
            ballAndStick(command, ct, c);
        } else if (names == CARTOON) {
            cartoon(command, ct, c);
        } else if (names == CENTER) {
            center(command, ct, c);
        } else if (names == COLOR) {
            color(command, ct, c);
        } else if (names == COLORVERTEX) {
            colorvertex(command, ct, c);
        } else if (names == CPK) {
            spacefill(command, ct, c);
        } else if (names == DEFINE) {
            define(command, ct, c);
        } else if (names == DISPLAY) {
            display(command, ct, c);
        } else if (names == DISPLAYATOM) {
            displayatom(command, ct, c);
        } else if (names == DISPLAYVERTEX) {
            displayvertex(command, ct, c);
        } else if (names == ECHO) {
            echo(command, ct, c);
        } else if (names == EXIT) {
            exit(command, ct, c);
        } else if (names == FIT) {
            fit(command, ct, c);
        } else if (names == FSELECT) {
            fselect(command, ct, c);
        } else if (names == HBOND) {
            hbond(command, ct, c);
        } else if (names == LOAD_EFSITE) {
            loadEfsite(command, ct, c);
        } else if (names == LOAD_PDBML) {
            loadPDBml(command, ct, c);
        } else if (names == LOAD_PDB) {
            loadPDB(command, ct, c);
        } else if (names == LOAD_POLYGON) {
            loadPolygon(command, ct, c);
        } else if (names == LOAD_POLYGON_CGO) {
            loadPolygonCgo(command, ct, c);
        } else if (names == LOAD_ANIMATION) {
            loadAnimation(command, ct, c);
        } else if (names == LOAD_FTP) {
            loadFtp(command, ct, c);
        } else if (names == PAUSE) {
            pause(command, ct, c);
        } else if (names == PDBJ_DESCRIBE) {
            pdbjDescribe(command, ct, c);
        } else if (names == PDBJ_EXECUTE) {
            pdbjExecute(command, ct, c);
        } else if (names == QUIT) {
            exit(command, ct, c);
        } else if (names == REFRESH) {
            refresh(command, ct, c);
        } else if (names == RESET_DEFAULT) {
            reset(command, ct, c);
        } else if (names == RESET_CARTOON) {
            resetCartoon(command, ct, c);
        } else if (names == RESET_TRANSPARENCY) {
            // The trailing integer is the primitive kind passed to the viewer controller: 0 for
            // the plain form, then 1 point, 2 line, 3 triangle, 4 quad and 5 polyline, following
            // the constant names. The set forms further down use the same codes.
            resetTransparency(command, ct, c, 0);
        } else if (names == RESET_POINT_TRANSPARENCY) {
            resetTransparency(command, ct, c, 1);
        } else if (names == RESET_LINE_TRANSPARENCY) {
            resetTransparency(command, ct, c, 2);
        } else if (names == RESET_TRIANGLE_TRANSPARENCY) {
            resetTransparency(command, ct, c, 3);
        } else if (names == RESET_QUAD_TRANSPARENCY) {
            resetTransparency(command, ct, c, 4);
        } else if (names == RESET_POLYLINE_TRANSPARENCY) {
            resetTransparency(command, ct, c, 5);
        } else if (names == RESET_POINT_SIZE) {
            // Size resets exist only for kinds 1, 2 and 5 (point, line and polyline), using the
            // same kind codes as transparency.
            resetPolygonSize(command, ct, c, 1);
        } else if (names == RESET_LINE_WIDTH) {
            resetPolygonSize(command, ct, c, 2);
        } else if (names == RESET_POLYLINE_WIDTH) {
            resetPolygonSize(command, ct, c, 5);
        } else if (names == RESET_PICKRADIUS) {
            resetPickradius(command, ct, c);
        } else if (names == RIBBON) {
            ribbon(command, ct, c);
        } else if (names == ROTATE_X) {
            // The same handler serves all three axes, and the axis code picks the viewer call.
            rotate(command, ct, c, AXIS_X);
        } else if (names == ROTATE_Y) {
            rotate(command, ct, c, AXIS_Y);
        } else if (names == ROTATE_Z) {
            rotate(command, ct, c, AXIS_Z);
        } else if (names == SAVE_PDB) {
            savePDB(command, ct, c);
        } else if (names == SAVE_SCRIPT) {
            saveScript(command, ct, c);
        } else if (names == SAVE_PNG) {
            savePng(command, ct, c);
        } else if (names == SAVE_JPEG) {
            saveJpeg(command, ct, c);
        } else if (names == SCRIPT) {
            script(command, ct, c);
        } else if (names == SELECT) {
            select(command, ct, c);
        } else if (names == SELECTVERTEX) {
            selectvertex(command, ct, c);
        } else if (names == SET_ADJUSTVIEW_ON) {
            setAdjustviewOn(command, ct, c);
        } else if (names == SET_ADJUSTVIEW_OFF) {
            setAdjustviewOff(command, ct, c);
        } else if (names == SET_AMBIENT) {
            setAmbient(command, ct, c);
        } else if (names == SET_BACKGROUND) {
            background(command, ct, c);
        } else if (names == SET_BONDMODE_AND) {
            setBondmodeAnd(command, ct, c);
        } else if (names == SET_BONDMODE_OR) {
            setBondmodeOr(command, ct, c);
        } else if (names == SET_CARTOON) {
            setCartoon(command, ct, c);
        } else if (names == SET_CARTOON_LOOP_TUBE_ON) {
            setCartoonLoopTubeOn(command, ct, c);
        } else if (names == SET_CARTOON_LOOP_TUBE_OFF) {
            setCartoonLoopTubeOff(command, ct, c);
        } else if (names == SET_CARTOON_ROUND_ON) {
            setCartoonRoundOn(command, ct, c);
        } else if (names == SET_CARTOON_ROUND_OFF) {
            setCartoonRoundOff(command, ct, c);
        } else if (names == SET_CENTER) {
            setCenter(command, ct, c);
        } else if (names == SET_DIFFUSE1) {
            setDiffuse1(command, ct, c);
        } else if (names == SET_DIFFUSE2) {
            setDiffuse2(command, ct, c);
        } else if (names == SET_DIFFUSE1_DIRECTION) {
            setDiffuse1Direction(command, ct, c);
        } else if (names == SET_DIFFUSE2_DIRECTION) {
            setDiffuse2Direction(command, ct, c);
        } else if (names == SET_DRAWLEVEL) {
            setDrawlevel(command, ct, c);
        } else if (names == SET_EFSITE_URL) {
            setEfsiteUrl(command, ct, c);
        } else if (names == SET_EXT_SITE_URL) {
            setExtSiteUrl(command, ct, c);
        } else if (names == SET_HBOND_BACKBONE) {
            setHBondBackbone(command, ct, c);
        } else if (names == SET_HBOND_SIDECHAIN) {
            setHBondSidechain(command, ct, c);
        } else if (names == SET_HETERO_ON) {
            setHeteroOn(command, ct, c);
        } else if (names == SET_HETERO_OFF) {
            setHeteroOff(command, ct, c);
        } else if (names == SET_HYDROGEN_ON) {
            setHydrogenOn(command, ct, c);
        } else if (names == SET_HYDROGEN_OFF) {
            setHydrogenOff(command, ct, c);
        } else if (names == SET_IMAGESIZE) {
            setImagesize(command, ct, c);
        } else if (names == SET_LOADCENTER_ON) {
            setLoadcenterOn(command, ct, c);
        } else if (names == SET_LOADCENTER_OFF) {
            setLoadcenterOff(command, ct, c);
        } else if (names == SET_PDBML_NOATOM_URL) {
            setPdbmlNoatomUrl(command, ct, c);
        } else if (names == SET_PDBML_EXTATOM_URL) {
            setPdbmlExtatomUrl(command, ct, c);
        } else if (names == SET_PDBML_PLUS_URL) {
            setPdbmlPlusUrl(command, ct, c);
        } else if (names == SET_PICK_OFF) {
            setPickOff(command, ct, c);
        } else if (names == SET_PICK_IDENT) {
            setPickIdent(command, ct, c);
        } else if (names == SET_PICK_COORD) {
            setPickCoord(command, ct, c);
        } else if (names == SET_PICK_DISTANCE) {
            setPickDistance(command, ct, c);
        } else if (names == SET_PICK_CENTER) {
            setPickCenter(command, ct, c);
        } else if (names == SET_PICK_SELECT) {
            setPickSelect(command, ct, c);
        } else if (names == SET_PICKRADIUS) {
            setPickradius(command, ct, c);
        } else if (names == SET_PROJECTION_PERSPECTIVE) {
            setProjectionPerspective(command, ct, c);
        } else if (names == SET_PROJECTION_PARALLEL) {
            setProjectionParallel(command, ct, c);
        } else if (names == SET_RIBBONBACK) {
            setRibbonback(command, ct, c);
        } else if (names == SET_SPECPOWER) {
            setSpecpower(command, ct, c);
        } else if (names == SET_SPECULAR) {
            setSpecular(command, ct, c);
        } else if (names == SET_SSBOND_BACKBONE) {
            setSSBondBackbone(command, ct, c);
        } else if (names == SET_SSBOND_SIDECHAIN) {
            setSSBondSidechain(command, ct, c);
        } else if (names == SET_STEREO) {
            stereo(command, ct, c);
        } else if (names == SET_TRANSPARENCY) {
            // Same kind codes as the reset branches above. Here the value is read from the
            // argument and checked against 0..1.
            setTransparency(command, ct, c, 0);
        } else if (names == SET_POINT_TRANSPARENCY) {
            setTransparency(command, ct, c, 1);
        } else if (names == SET_LINE_TRANSPARENCY) {
            setTransparency(command, ct, c, 2);
        } else if (names == SET_TRIANGLE_TRANSPARENCY) {
            setTransparency(command, ct, c, 3);
        } else if (names == SET_QUAD_TRANSPARENCY) {
            setTransparency(command, ct, c, 4);
        } else if (names == SET_POLYLINE_TRANSPARENCY) {
            setTransparency(command, ct, c, 5);
        } else if (names == SET_POINT_SIZE) {
            setPolygonSize(command, ct, c, 1);
        } else if (names == SET_LINE_WIDTH) {
            setPolygonSize(command, ct, c, 2);
        } else if (names == SET_POLYLINE_WIDTH) {
            setPolygonSize(command, ct, c, 5);
        } else if (names == SET_VIEWPOINT) {
            setViewpoint(command, ct, c);
        } else if (names == SHOW_EFSITE_URL) {
            showEfsiteUrl(command, ct, c);
        } else if (names == SHOW_EXT_SITE_URL) {
            showExtSiteUrl(command, ct, c);
        } else if (names == SHOW_GODATA) {
            showGOData(command, ct, c);
        } else if (names == SHOW_IMAGESIZE) {
            showImagesize(command, ct, c);
        } else if (names == SHOW_INFORMATION) {
            showInformation(command, ct, c);
        } else if (names == SHOW_PDBML_URL) {
            showPdbmlUrl(command, ct, c);
        } else if (names == SHOW_SITE) {
            showSite(command, ct, c);
        } else if (names == SHOW_TRANSFORM) {
            showTransform(command, ct, c);
        } else if (names == SHOW_VIEWPOINT) {
            showViewpoint(command, ct, c);
        } else if (names == SHOW_XPS3) {
            showXps3(command, ct, c);
        } else if (names == SLAB) {
            slab(command, ct, c);
        } else if (names == SPACEFILL) {
            spacefill(command, ct, c);
        } else if (names == SSBOND) {
            ssbond(command, ct, c);
        } else if (names == STEREO) {
            stereo(command, ct, c);
        } else if (names == STRUCTURE) {
            structure(command, ct, c);
        } else if (names == TRACE) {
            trace(command, ct, c);
        } else if (names == TRANSLATE_X) {
            translate(command, ct, c, AXIS_X);
        } else if (names == TRANSLATE_Y) {
            translate(command, ct, c, AXIS_Y);
        } else if (names == TRANSLATE_Z) {
            translate(command, ct, c, AXIS_Z);
        } else if (names == WIREFRAME) {
            wireframe(command, ct, c);
        } else if (names == ZAP) {
            zap(command, ct, c);
        } else if (names == ZOOM) {
            zoom(command, ct, c);
        }
    }

    //--------------------------------------------------------------------------

    private static void addBackbone(Command command, CommandTokenizer ct,
                                    Context c) {

        // With no arguments, lists the fixed amino and nucleic atom sets, followed by one
        // "name:atoms" line for each user-defined residue in sorted order. One argument clears the
        // named residue. Two arguments set its atoms from a comma list; for example "MSE N,CA,C,O"
        // splits into four atom names.
        String[] args = getArgs(ct);
        if (args.length == 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("amino:CA,C,O,N\n");
            sb.append("nucleic:P,OP1,OP2,O5',C5',C4',O4',C3',O3',C2',O2',C1'");

            // The message is set only when a list comes back. With null, the two fixed lines built
            // above are discarded and nothing is shown. Collections.sort reorders the returned
            // list in place.
            List names = c.getBackboneAtomSet().getDefinedResidueNames();
            if (names != null) {
                Collections.sort(names);
                for (Iterator it = names.iterator(); it.hasNext();) {
                    String resName = (String)it.next();
                    sb.append("\n").append(resName).append(":");
                    sb.append(c.getBackboneAtomSet().
                              getBackboneAtomsFormatted(resName));
                }
                command.message = sb.toString();
            }
        } else if (args.length == 1) {
            // reset
            c.getBackboneAtomSet().clearBackboneAtoms(args[0]);
        } else if (args.length == 2) {
            // split(",") keeps the pieces exactly as typed, so spaces around commas would stay
            // inside the atom names. Only a comma-joined single token reaches this branch.
            c.getBackboneAtomSet().setBackboneAtoms(args[0], args[1].split(","));
        } else {
            // invalid command
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * With no argument, starts running the animation forward. A positive integer instead moves
     * once by that interval; for example, an argument of 3 calls move(3, false). Zero or a
     * negative count is a value error, and text that is not an integer is a syntax error.
     */
    private static void animForward(Command command, CommandTokenizer ct,
                                    Context c) {
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("")) {
            c.getAnimationController().start(false);
        } else if (isIntToken(token)) {
            int interval = Integer.parseInt(token);
            if (interval > 0) {
                c.getAnimationController().move(interval, false);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Mirror of animForward with the direction flag set to true, so start(true) runs backward and
     * an argument of 2 calls move(2, true).
     */
    private static void animBackward(Command command, CommandTokenizer ct,
                                     Context c) {
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("")) {
            c.getAnimationController().start(true);
        } else if (isIntToken(token)) {
            int interval = Integer.parseInt(token);
            if (interval > 0) {
                c.getAnimationController().move(interval, true);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Takes no arguments. Any trailing text is a syntax error, and stop is not called.
     */
    private static void animStop(Command command, CommandTokenizer ct, Context c) {
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("")) {
            c.getAnimationController().stop();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Accepts "frame" or "frame fileId". A file ID that is 0 or omitted applies the frame through
     * the controller-wide setFrame, while any other ID must be accepted by setFrame(frameNo,
     * fileId). Example: "5 2" sets frame 5 on file 2, and "0" passes parsing but fails frameNo >
     * 0, giving INVALID_VALUE.
     */
    private static void animframe(Command command, CommandTokenizer ct,
                                  Context c) {

        String[] args = getArgs(ct);
        boolean error = false;
        int frameNo = 0;
        int fileId = 0;
        if ((args.length > 0) && isIntToken(args[0])) {
            frameNo = Integer.parseInt(args[0]);
            if (args.length == 1) {
                fileId = 0;
            } else if ((args.length == 2) && isIntToken(args[1])) {
                fileId = Integer.parseInt(args[1]);
            } else {
                error = true;
            }
        } else {
            error = true;
        }

        if (!error) {
            if (frameNo > 0) {
                if (fileId == 0) {
                    c.getAnimationController().setFrame(frameNo);
                } else {
                    if (!c.getAnimationController().setFrame(frameNo, fileId)) {
                        command.errorMessage = INVALID_FILE_ID;
                    }
                }
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Parses an optional -a (add) or -r (remove) flag before a comma list of file IDs. Without a
     * flag, the list replaces the animation selection. str is captured before nextToken, so if the
     * first token is not a flag, str still holds the whole text including that token.
     */
    private static void animselect(Command command, CommandTokenizer ct,
                                   Context c) {

        String str = currentSubstring(ct);
        boolean add = true;
        boolean isReplace = true;
        if (ct.hasMoreTokens()) {
            String token = ct.nextToken().toLowerCase();
            if (token.equals("-a")) {
                add = true;
                isReplace = false;
                str = currentSubstring(ct);
            } else if (token.equals("-r")) {
                add = false;
                isReplace = false;
                str = currentSubstring(ct);
            }
        }
        // splitInt returns null if any comma piece is empty or not an integer. So "1,x", or a flag
        // with nothing after it, is a syntax error, while "1, 3" gives {1, 3}.
        int[] fileIds = splitInt(str, ',');
        if (fileIds != null) {
            boolean isExists = false;
            if (isReplace) {
                isExists = c.getAnimationController().select(fileIds);
            } else {
                isExists = c.getAnimationController().select(add, fileIds);
            }
            // A false result from the controller is reported as a file ID error.
            if (!isExists) {
                command.errorMessage = INVALID_FILE_ID;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The three mode commands take no arguments. Trailing text is a syntax error and leaves the
     * mode unchanged.
     */
    private static void animmodeOnce(Command command, CommandTokenizer ct,
                                     Context c) {
        if (currentSubstring(ct).equals("")) {
            c.getAnimationController().setOnceMode();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void animmodeLoop(Command command, CommandTokenizer ct,
                                     Context c) {
        if (currentSubstring(ct).equals("")) {
            c.getAnimationController().setLoopMode();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void animmodeSwing(Command command, CommandTokenizer ct,
                                      Context c) {
        if (currentSubstring(ct).equals("")) {
            c.getAnimationController().setSwingMode();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Expects "first-last", optionally followed by a file ID; for example, "3-10 2" sets steps 3
     * to 10 on file 2. A missing dash, a non-integer side, a first step below 1, or a last step
     * below the first all leave firstStep at 0, which ends as INVALID_VALUE rather than a syntax
     * error.
     */
    private static void animrange(Command command, CommandTokenizer ct,
                                  Context c) {

        String[] args = getArgs(ct);
        boolean error = false;
        int fileId = 0;
        int firstStep = 0;
        int lastStep = 0;
        if (args.length > 0) {
            // indexOf finds the first dash, so "-3-5" splits into an empty first part and a second
            // part "3-5". Both fail isIntToken, which leaves firstStep at 0.
            int index = args[0].indexOf("-");
            if (index != -1) {
                String sub1 = args[0].substring(0, index);
                String sub2 = args[0].substring(index + 1);
                if (isIntToken(sub1) && isIntToken(sub2)) {
                    firstStep = Integer.parseInt(sub1);
                    lastStep = Integer.parseInt(sub2);
                    // Both are reset to zero so that the firstStep > 0 test later turns a reversed
                    // range such as 10-3 into INVALID_VALUE.
                    if ((firstStep <= 0) || (lastStep < firstStep)) {
                        firstStep = 0;
                        lastStep = 0;
                    }
                }
            }
            if (args.length == 1) {
                fileId = 0;
            } else if ((args.length == 2) && isIntToken(args[1])) {
                fileId = Integer.parseInt(args[1]);
            } else {
                error = true;
            }
        } else {
            error = true;
        }

        if (!error) {
            if (firstStep > 0) {
                if (fileId == 0) {
                    c.getAnimationController().setRange(firstStep, lastStep);
                } else {
                    if (!c.getAnimationController().setRange(firstStep,
                                                             lastStep, fileId)) {
                        command.errorMessage = INVALID_FILE_ID;
                    }
                }
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Only a whole number from MIN_SPEED to MAX_SPEED, both ends included, is applied. A decimal
     * such as 2.5 fails isIntToken and is a syntax error rather than a value error.
     */
    private static void animspeed(Command command, CommandTokenizer ct,
                                  Context c) {

        String token = currentSubstring(ct).toLowerCase();
        if (isIntToken(token)) {
            int speed = Integer.parseInt(token);
            if ((speed >= AnimationController.MIN_SPEED) &&
                (speed <= AnimationController.MAX_SPEED)) {
                c.getAnimationController().setSpeed(speed);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same argument shape as animframe: a positive step, then an optional file ID, where 0 or no
     * ID means the controller-wide setStep(step).
     */
    private static void animstep(Command command, CommandTokenizer ct,
                                 Context c) {

        String[] args = getArgs(ct);
        boolean error = false;
        int fileId = 0;
        int step = 0;
        if ((args.length > 0) && isIntToken(args[0])) {
            step = Integer.parseInt(args[0]);
            if (args.length == 1) {
                fileId = 0;
            } else if ((args.length == 2) && isIntToken(args[1])) {
                fileId = Integer.parseInt(args[1]);
            } else {
                error = true;
            }
        } else {
            error = true;
        }

        if (!error) {
            if (step > 0) {
                if (fileId == 0) {
                    c.getAnimationController().setStep(step);
                } else {
                    if (!c.getAnimationController().setStep(step, fileId)) {
                        command.errorMessage = INVALID_FILE_ID;
                    }
                }
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Empty text or "on" passes radius 0, and "off" removes the backbone. A number is scaled by
     * parseFloat, so "100" becomes 0.4 and "0.4" stays 0.4, and either is then checked against
     * 0..MAX_BOND_RADIUS.
     */
    private static void backbone(Command command, CommandTokenizer ct,
                                 Context c) {

        // Backbone
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("") || isTrueToken(token)) {
            c.getViewerController().backbone(0);
        } else if (isFalseToken(token)) {
            c.getViewerController().backboneOff();
        } else if (isFloatToken(token)) {
            float radius = parseFloat(token);
            if ((radius >= 0) && (radius <= ViewerConstants.MAX_BOND_RADIUS)) {
                c.getViewerController().backbone(radius);
            } else {
                // "Invalid Value.";
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The whole rest of the line, lowercased, must parse as one color. A null from parseColor
     * gives a syntax error and leaves the background unchanged.
     */
    private static void background(Command command, CommandTokenizer ct,
                                   Context c) {

        // Background
        String str = currentSubstring(ct).toLowerCase();
        ColorExprParser p = new ColorExprParser();
        Color color = p.parseColor(str);
        if (color != null) {
            c.getViewerController().setBackground(color);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Empty text or "on" uses sphere radius 0.5 and bond radius 0.2, and "off" removes both.
     * Otherwise two tokens give the sphere radius and then the bond radius, each under the 1/250
     * rule, so "125 50" means 0.5 and 0.2. Any other token count is a syntax error.
     */
    private static void ballAndStick(Command command, CommandTokenizer ct,
                                     Context c) {

        // Spacefill and Wireframe
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("") || isTrueToken(token)) {
            c.getViewerController().spacefill(0.5f);
            c.getViewerController().wireframe(0.2f);
        } else if (isFalseToken(token)) {
            c.getViewerController().spacefillOff();
            c.getViewerController().wireframeOff();
        } else {
            String[] args = getArgs(ct);
            if (args.length == 2) {
                // There is no isFloatToken check before these calls, so the NumberFormatException
                // that parseFloat throws for non-numeric text is caught here and becomes a syntax
                // error.
                try {
                    float radius1 = parseFloat(args[0]);
                    float radius2 = parseFloat(args[1]);
                    if ((radius1 >= 0) && (radius1 <= ViewerConstants.MAX_BALL_RADIUS) &&
                        (radius2 >= 0) && (radius2 <= ViewerConstants.MAX_BOND_RADIUS)) {
                        c.getViewerController().spacefill(radius1);
                        c.getViewerController().wireframe(radius2);
                    } else {
                        // "Invalid Value.";
                        command.errorMessage = INVALID_VALUE;
                    }
                } catch (NumberFormatException e) {
                    // "Invalid Command Syntax.";
                    command.errorMessage = INVALID_COMMAND;
                }
            } else {
                // "Invalid Command Syntax.";
                command.errorMessage = INVALID_COMMAND;
            }
        }
    }

    /**
     * Empty text or "on" calls cartoon() with no width, and "off" removes the cartoon.
     */
    private static void cartoon(Command command, CommandTokenizer ct,
                                Context c) {

        // Cartoon
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("") || isTrueToken(token)) {
            c.getViewerController().cartoon();
        } else if (isFalseToken(token)) {
            c.getViewerController().cartoonOff();
        } else if (isFloatToken(token)) {
            // Width uses the 1/250 rule, and the accepted range after scaling is 0 to 4, so
            // "1000" is the largest whole-number form.
            float width = parseFloat(token);
            if ((width >= 0) && (width <= ViewerConstants.MAX_RIBBON_WIDTH)) {
                c.getViewerController().cartoon(width);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Sets the rotation center, the screen center, or both by default. "-r" limits the change to
     * rotation and "-s" to the screen. The target comes from the current center when the text is
     * empty, from the center of an atom selection, from a brace tuple as absolute coordinates, or
     * from a square-bracket tuple as an offset from the present center.
     */
    private static void center(Command command, CommandTokenizer ct, Context c) {

        // Center
        String str = currentSubstring(ct);
        boolean isRotation = true;
        boolean isScreen = true;
        if (ct.hasMoreTokens()) {
            String token = ct.nextToken().toLowerCase();
            if (token.equals("-r")) {
                isRotation = true;
                isScreen = false;
                str = currentSubstring(ct);
            } else if (token.equals("-s")) {
                isRotation = false;
                isScreen = true;
                str = currentSubstring(ct);
            }
        }
        Vector3f center = new Vector3f();
        boolean isOffset = false;
        boolean error = false;
        // With no target, the current center is applied again; with no flag, this still sets both
        // centers to the same point.
        if (str.equals("")) {
            c.getViewerController().getViewStatus().getCurrentCenter(center);
        } else {
            SelectExprParser p = new SelectExprParser();
            // The text is tried as a selection first, so tuple syntax is considered only when
            // SelectExprParser returns null.
            SelectExpr expr = p.parse(str, c, true);
            if (expr != null) {
                float[] atom = c.getViewerController().findCenter(expr);
                // When findCenter finds nothing, the command ends with neither a message nor an
                // error.
                if (atom == null) {
                    // "Invalid Selection";
                    return;
                }
                center = new Vector3f(atom[0], atom[1], atom[2]);
            } else {
                TupleFloatExprParser p2 = new TupleFloatExprParser();
                // Rotation takes three coordinates, while screen-only mode takes two and fills z
                // with 0. For example, a two-value bracket tuple (5, 0) with "-s" moves the screen
                // center 5 along x.
                if (isRotation) {
                    float[] tuple = p2.parse(str, "[", "]", 3, true);
                    if (tuple != null) {
                        center = new Vector3f(tuple[0], tuple[1], tuple[2]);
                        isOffset = true;
                    } else {
                        // parenthesis { }
                        tuple = p2.parse(str, "{", "}", 3);
                        if (tuple != null) {
                            center = new Vector3f(tuple[0], tuple[1], tuple[2]);
                        } else {
                            error = true;
                        }
                    }
                } else {
                    float[] tuple = p2.parse(str, "[", "]", 2, true);
                    if (tuple != null) {
                        center = new Vector3f(tuple[0], tuple[1], 0);
                        isOffset = true;
                    } else {
                        // parenthesis { }
                        tuple = p2.parse(str, "{", "}", 2);
                        if (tuple != null) {
                            center = new Vector3f(tuple[0], tuple[1], 0);
                        } else {
                            error = true;
                        }
                    }
                }
            }
        }
        if (!error) {
            // Absolute targets use the set methods and offsets use the move methods. The x and y
            // of the same vector go to the screen center in both cases.
            if (!isOffset) {
                if (isRotation) {
                    c.getViewerController().setRotationCenter(center);
                }
                if (isScreen) {
                    c.getViewerController().setScreenCenter(center.x,
                                                            center.y);
                }
            } else {
                if (isRotation) {
                    c.getViewerController().moveRotationCenter(center);
                }
                if (isScreen) {
                    c.getViewerController().moveScreenCenter(center.x,
                                                             center.y);
                }
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The whole lowercased argument must parse as a ColorExpr, which is handed to setColor. A null
     * parse is a syntax error and leaves colors unchanged.
     */
    private static void color(Command command, CommandTokenizer ct, Context c) {

        // Color
        String str = currentSubstring(ct).toLowerCase();
        ColorExprParser p = new ColorExprParser();
        ColorExpr expr = p.parse(str);
        if (expr != null) {
            c.getViewerController().setColor(expr);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * "none" removes the extra vertex color. Any other text must parse as a single color.
     */
    private static void colorvertex(Command command, CommandTokenizer ct,
                                    Context c) {

        // Additional solid color for vertices
        String str = currentSubstring(ct).toLowerCase();
        if (str.equals("none")) {
            c.getViewerController().resetColorVertex();
        } else {
            ColorExprParser p = new ColorExprParser();
            Color color = p.parseColor(str);
            if (color != null) {
                c.getViewerController().setColorVertex(color);
            } else {
                command.errorMessage = INVALID_COMMAND;
            }
        }
    }

    /**
     * The first token, lowercased, names the set, and the rest of the line is its expression. The
     * expression is only checked by parsing with the third argument false, and then stored as raw
     * text rather than as the parsed object; preSelect later appends that stored text when it
     * scans select expressions.
     */
    private static void define(Command command, CommandTokenizer ct, Context c) {

        // Define
        if (ct.hasMoreTokens()) {
            String setName = ct.nextToken().toLowerCase();
            String str = currentSubstring(ct);
            SelectExprParser p = new SelectExprParser();
            SelectExpr expr = p.parse(str, c, false);
            if (expr != null) {
                // A false result from the user set store is reported as a bad set name, separately
                // from expression syntax errors.
                if (!c.getUserAtomSet().add(setName, str)) {
                    command.errorMessage = "Invalid Set Name.";
                }
            } else {
                command.errorMessage = INVALID_COMMAND;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * "all" and "none", in any case, switch every file at once and return before any flag is read.
     * Otherwise parsing matches animselect: an optional -a or -r, then a comma list. For example,
     * "-r 2,3" passes add=false for files 2 and 3, while "1,4" replaces the displayed set.
     */
    private static void display(Command command, CommandTokenizer ct,
                                Context c) {

        // Display n, n-r, n-a
        String str = currentSubstring(ct);
        if (str.toLowerCase().equals("all")) {
            c.getViewerController().displayAllFile(true);
            return;
        } else if (str.toLowerCase().equals("none")) {
            c.getViewerController().displayAllFile(false);
            return;
        }

        boolean add = true;
        boolean isReplace = true;
        if (ct.hasMoreTokens()) {
            String token = ct.nextToken().toLowerCase();
            if (token.equals("-a")) {
                add = true;
                isReplace = false;
                str = currentSubstring(ct);
            } else if (token.equals("-r")) {
                add = false;
                isReplace = false;
                str = currentSubstring(ct);
            }
        }

        // A bad list such as "1,,2" yields null and a syntax error, before any file is touched.
        int[] fileIds = splitInt(str, ',');
        if (fileIds != null) {
            boolean isExists = false;
            if (isReplace) {
                isExists = c.getViewerController().displayFile(fileIds);
            } else {
                isExists = c.getViewerController().displayFile(add, fileIds);
            }
            if (!isExists) {
                command.errorMessage = INVALID_FILE_ID;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Empty text or "on" shows atoms and "off" hides them; other text is a syntax error.
     */
    private static void displayatom(Command command, CommandTokenizer ct,
                                    Context c) {

        // DisplayAtom
        String str = currentSubstring(ct).toLowerCase();
        if (str.equals("") || isTrueToken(str)) {
            c.getViewerController().displayAtom(true);
        } else if (isFalseToken(str)) {
            c.getViewerController().displayAtom(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same on/off rule as displayatom, applied to vertices.
     */
    private static void displayvertex(Command command, CommandTokenizer ct,
                                      Context c) {

        // jV command to display vertex
        String str = currentSubstring(ct).toLowerCase();
        if (str.equals("") || isTrueToken(str)) {
            c.getViewerController().displayVertex(true);
        } else if (isFalseToken(str)) {
            c.getViewerController().displayVertex(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Matching outer quotes are removed; for example, "hello" in double quotes becomes hello. An
     * empty line sets no message and is not an error.
     */
    private static void echo(Command command, CommandTokenizer ct, Context c) {

        // echo
        String str = currentSubstring(ct);
        if (!str.equals("")) {
            str = dropQuot(str);
            command.message = str;
        }
    }

    /**
     * Serves both exit and quit. Any argument is a syntax error and the GUI is not asked to exit.
     */
    private static void exit(Command command, CommandTokenizer ct, Context c) {

        // Exit jV (jV command exit or quit)
        String token = currentSubstring(ct);
        if (token.equals("")) {
            c.getGuiController().exit();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Parsing is attempted only with exactly two tokens. One or three tokens leave both IDs at -1
     * and fall to the syntax error.
     */
    private static void fit(Command command, CommandTokenizer ct, Context c) {

        // fit (copy transform matrix (rotation and translation))
        String[] args = getArgs(ct);
        int toId = -1;
        int fromId = -1;
        // The first argument is the target and the second the source, so "fit 2 1" copies the
        // transform of file 1 onto file 2. Both IDs must be positive. A parse failure leaves -1
        // and gives a syntax error.
        if (args.length == 2) {
            try {
                toId = Integer.parseInt(args[0]);
                fromId = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {}
        }

        if ((toId > 0) && (fromId > 0)) {
            if (!c.getViewerController().copyTransform(toId, fromId)) {
                // "Invalid File ID.";
                command.errorMessage = INVALID_FILE_ID;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same rules as display, applied to file selection through selectAllFile and selectFile. "-a
     * 3" adds file 3 and a plain "3" replaces the selection.
     */
    private static void fselect(Command command, CommandTokenizer ct,
                                Context c) {

        // fselect n, n-r, n-a
        String str = currentSubstring(ct);
        if (str.toLowerCase().equals("all")) {
            c.getViewerController().selectAllFile(true);
            return;
        } else if (str.toLowerCase().equals("none")) {
            c.getViewerController().selectAllFile(false);
            return;
        }

        boolean add = true;
        boolean isReplace = true;
        if (ct.hasMoreTokens()) {
            String token = ct.nextToken().toLowerCase();
            if (token.equals("-a")) {
                add = true;
                isReplace = false;
                str = currentSubstring(ct);
            } else if (token.equals("-r")) {
                add = false;
                isReplace = false;
                str = currentSubstring(ct);
            }
        }

        int[] fileIds = splitInt(str, ',');
        if (fileIds != null) {
            boolean isExists = false;
            if (isReplace) {
                isExists = c.getViewerController().selectFile(fileIds);
            } else {
                isExists = c.getViewerController().selectFile(add, fileIds);
            }
            if (!isExists) {
                command.errorMessage = INVALID_FILE_ID;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same pattern as backbone: empty text or "on" passes radius 0, and a number uses the 1/250
     * rule and must lie within 0..MAX_BOND_RADIUS.
     */
    private static void hbond(Command command, CommandTokenizer ct, Context c) {

        // Hbond
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("") || isTrueToken(token)) {
            c.getViewerController().hBond(0);
        } else if (isFalseToken(token)) {
            c.getViewerController().hBondOff();
        } else if (isFloatToken(token)) {
            float radius = parseFloat(token);
            if ((radius >= 0) && (radius <= ViewerConstants.MAX_BOND_RADIUS)) {
                c.getViewerController().hBond(radius);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    //--------------------------------------------------------------------------

    private static boolean parseLoad(String[] args) {

        // Valid load arguments are a single name, or "name fit N" where "fit" matches in any case
        // and N is an integer. Two tokens, four tokens, or a non-integer N give false.
        if (args.length == 1) {
            return true;
        } else if ((args.length == 3) && args[1].toLowerCase().equals("fit") &&
                   isIntToken(args[2])) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear search of the viewer's file list for the FileStatus with this ID. It returns the
     * first match, or null when none matches, which the load handlers turn into INVALID_FILE_ID.
     */
    private static FileStatus getCopy(int fileId, Context c) {

        // Copy transform matrix (rotation and translation)
        ArrayList al = c.getViewerController().getFileStatusList();
        FileStatus copy = null;
        for (int i = 0; i < al.size(); i++) {
            copy = (FileStatus)al.get(i);
            if (copy.getId() == fileId) {
                return copy;
            }
        }
        return null;
    }

    /**
     * Any argument of at least four characters is passed to the GUI controller as is. Shorter text
     * is a value error, and unlike loadFtp no character check is made.
     */
    private static void loadEfsite(Command command, CommandTokenizer ct,
                                   Context c) {

        // Load EF-Site
        String token = currentSubstring(ct);
        if (!token.equals("")) {
            if (token.length() >= 4) {
                c.getGuiController().loadEfsite(token);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Shared pattern of the load commands: with "name fit N", file N's FileStatus is found first
     * and handed to the load so its transform can be copied. Without fit, null is passed. When
     * file N is not found, the load does not start and INVALID_FILE_ID is set.
     */
    private static void loadPDBml(Command command, CommandTokenizer ct,
                                  Context c) {

        // Load PDBML
        String[] args = getArgs(ct);
        FileStatus copy = null;
        if (parseLoad(args)) {
            // parseInt cannot throw here because parseLoad already required args[2] to be an
            // integer.
            if (args.length == 3) {
                // Get copy
                copy = getCopy(Integer.parseInt(args[2]), c);
            }
            if (args.length == 3 && copy == null) {
                command.errorMessage = INVALID_FILE_ID;
            } else {
                c.getGuiController().loadPDBmlFile(args[0], copy);
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same flow as loadPDBml, ending in loadPDBFile.
     */
    private static void loadPDB(Command command, CommandTokenizer ct, Context c) {

        // Load PDB
        String[] args = getArgs(ct);
        FileStatus copy = null;
        if (parseLoad(args)) {
            if (args.length == 3) {
                // Get copy
                copy = getCopy(Integer.parseInt(args[2]), c);
            }
            if (args.length == 3 && copy == null) {
                command.errorMessage = INVALID_FILE_ID;
            } else {
                c.getGuiController().loadPDBFile(args[0], copy);
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same flow as loadPDBml, ending in loadPolygonFile.
     */
    private static void loadPolygon(Command command, CommandTokenizer ct,
                                    Context c) {

        // Load polygon file
        String[] args = getArgs(ct);
        FileStatus copy = null;
        if (parseLoad(args)) {
            if (args.length == 3) {
                // Get copy
                copy = getCopy(Integer.parseInt(args[2]), c);
            }
            if (args.length == 3 && copy == null) {
                command.errorMessage = INVALID_FILE_ID;
            } else {
                c.getGuiController().loadPolygonFile(args[0], copy);
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same flow as loadPDBml, ending in loadPolygonCgoFile.
     */
    private static void loadPolygonCgo(Command command, CommandTokenizer ct,
                                       Context c) {

        // Load polygon CGO file
        String[] args = getArgs(ct);
        FileStatus copy = null;
        if (parseLoad(args)) {
            if (args.length == 3) {
                // Get copy
                copy = getCopy(Integer.parseInt(args[2]), c);
            }
            if (args.length == 3 && copy == null) {
                command.errorMessage = INVALID_FILE_ID;
            } else {
                c.getGuiController().loadPolygonCgoFile(args[0], copy);
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same flow as loadPDBml, ending in loadAnimationFile.
     */
    private static void loadAnimation(Command command, CommandTokenizer ct,
                                      Context c) {

        // Load animation file
        String[] args = getArgs(ct);
        FileStatus copy = null;
        if (parseLoad(args)) {
            if (args.length == 3) {
                // Get copy
                copy = getCopy(Integer.parseInt(args[2]), c);
            }
            if (args.length == 3 && copy == null) {
                command.errorMessage = INVALID_FILE_ID;
            } else {
                c.getGuiController().loadAnimationFile(args[0], copy);
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The name must be a four-character alphanumeric code, lowercased before it is checked and
     * passed on. For example, "1ABC" becomes "1abc" and is accepted, while "1ab" or "1a-c" gives
     * INVALID_VALUE. The fit lookup happens only after the code passes.
     */
    private static void loadFtp(Command command, CommandTokenizer ct, Context c) {

        // Load FTP
        String[] args = getArgs(ct);
        FileStatus copy = null;
        if (parseLoad(args)) {
            String pdbId = args[0].toLowerCase();
            if (checkPdb(pdbId)) {
                if (args.length == 3) {
                    // Get copy
                    copy = getCopy(Integer.parseInt(args[2]), c);
                }
                if (args.length == 3 && copy == null) {
                    command.errorMessage = INVALID_FILE_ID;
                } else {
                    c.getGuiController().loadPDBmlFileFtp(pdbId, copy);
                }
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Returns true only for exactly four characters, each a digit or a to z after lowercasing. The
     * length test comes first, so charAt never reads past the end.
     */
    private static boolean checkPdb(String str) {

        if (str.length() != 4) {
            return false;
        }
        str = str.toLowerCase();
        for (int i = 0; i < 4; i++) {
            char ch = str.charAt(i);
            if (!((('0' <= ch) && (ch <= '9')) ||
                  (('a' <= ch) && (ch <= 'z')))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes no arguments; the GUI controller is asked to pause the running script.
     */
    private static void pause(Command command, CommandTokenizer ct, Context c) {

        // Pause
        String token = currentSubstring(ct);
        if (token.equals("")) {
            c.getGuiController().pauseScript();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * With a file ID alone, lists the names of all jV commands in that file's function data,
     * separated by spaces. With an ID and a name, shows that command's description. Unknown IDs,
     * polygon files and animation files give no output and no error. A missing or non-positive ID
     * is a syntax error.
     */
    private static void pdbjDescribe(Command command, CommandTokenizer ct,
                                     Context c) {

        String[] args = getArgs(ct);
        int fileId = 0;
        String jvCommandName = null;
        if (args.length == 1) {
            if (isIntToken(args[0])) {
                fileId = Integer.parseInt(args[0]);
            }
        } else if (args.length == 2) {
            if (isIntToken(args[0])) {
                fileId = Integer.parseInt(args[0]);
                jvCommandName = args[1];
            }
        }

        if (fileId > 0) {
            FileStatus fs = c.getViewerController().findFile(fileId);
            if ((fs != null) && (fs.getType() != FileStatus.TYPE_POLYGON)) {
                MoleculeFile mf = fs.getMoleculeFile();
                // Animation files are skipped without any message.
                if (!mf.isAnimation()) {
                    Function function = mf.getFunction();
                    StringBuffer sb = new StringBuffer();
                    if (jvCommandName == null) {
                        for (Iterator iter = function.iteratorJvCommands();
                             iter.hasNext();) {
                            JvCommand jvCommand = (JvCommand)iter.next();
                            sb.append(jvCommand.getName()).append(" ");
                        }
                    } else {
                        JvCommand jvCommand = function.getJvCommand(
                                              jvCommandName);
                        if (jvCommand != null) {
                            sb.append(jvCommand.getDescription());
                        } else {
                            command.errorMessage = "not found jV_command '" +
                                                   jvCommandName + "'.";
                        }
                    }
                    // Trimming drops the trailing space after the last name. An empty result
                    // leaves message unset, so a file with no jV commands shows nothing.
                    String message = sb.toString().trim();
                    if (!message.equals("")) {
                        command.message = message;
                    }
                }
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Needs exactly "fileId name". The name is first looked up in the file's function data, and
     * only if found is execution passed to the GUI controller by file ID and name. Unknown,
     * polygon and animation files end silently.
     */
    private static void pdbjExecute(Command command, CommandTokenizer ct,
                                    Context c) {

        String[] args = getArgs(ct);
        int fileId = 0;
        String jvCommandName = null;
        if (args.length == 2) {
            if (isIntToken(args[0])) {
                fileId = Integer.parseInt(args[0]);
                jvCommandName = args[1];
            }
        }

        if ((fileId > 0) && (jvCommandName != null)) {
            FileStatus fs = c.getViewerController().findFile(fileId);
            if ((fs != null) && (fs.getType() != FileStatus.TYPE_POLYGON)) {
                MoleculeFile mf = fs.getMoleculeFile();
                if (!mf.isAnimation()) {
                    Function function = mf.getFunction();
                    JvCommand jvCommand = function.getJvCommand(jvCommandName);
                    if (jvCommand != null) {
                        c.getGuiController().pdbjExecute(fileId,
                                                         jvCommandName);
                    } else {
                        command.errorMessage = "not found jV_command '" +
                                               jvCommandName + "'.";
                    }
                }
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Takes no arguments; trailing text is a syntax error.
     */
    private static void refresh(Command command, CommandTokenizer ct, Context c) {

        // Refresh
        String token = currentSubstring(ct);
        if (token.equals("")) {
            c.getViewerController().refresh();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Takes no arguments, and then restores the viewer's default state through reset().
     */
    private static void reset(Command command, CommandTokenizer ct, Context c) {

        // Reset
        String token = currentSubstring(ct);
        if (token.equals("")) {
            c.getViewerController().reset();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Takes no arguments; resets only the cartoon height, which setCartoon also resets when given
     * empty text.
     */
    private static void resetCartoon(Command command, CommandTokenizer ct,
                                     Context c) {

        // Reset cartoon height
        String token = currentSubstring(ct);
        if (token.equals("")) {
            c.getViewerController().resetCartoonHeight();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * kind is the primitive code chosen in execute; 0 is the plain form.
     */
    private static void resetTransparency(Command command, CommandTokenizer ct,
                                          Context c, int kind) {

        // Reset transparency
        String token = currentSubstring(ct);
        if (token.equals("")) {
            c.getViewerController().resetTransparency(kind);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * kind is one of 1, 2 or 5, as chosen in execute.
     */
    private static void resetPolygonSize(Command command, CommandTokenizer ct,
                                         Context c, int kind) {

        // Reset polygon size
        String token = currentSubstring(ct);
        if (token.equals("")) {
            c.getViewerController().resetPolygonSize(kind);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Only turns off use of the pick radius. setPickradius sets the use flag and the value
     * together.
     */
    private static void resetPickradius(Command command, CommandTokenizer ct,
                                        Context c) {

        // Reset pickradius
        String token = currentSubstring(ct);
        if (token.equals("")) {
            c.getMouseBehavior().setUsePickRadius(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Empty text or "on" calls ribbon() with no width, and "off" removes the ribbon.
     */
    private static void ribbon(Command command, CommandTokenizer ct, Context c) {

        // Ribbon
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("") || isTrueToken(token)) {
            c.getViewerController().ribbon();
        } else if (isFalseToken(token)) {
            c.getViewerController().ribbonOff();
        } else if (isFloatToken(token)) {
            // Width uses the 1/250 rule with the same 0 to 4 range as cartoon.
            float width = parseFloat(token);
            if ((width >= 0) && (width <= ViewerConstants.MAX_RIBBON_WIDTH)) {
                c.getViewerController().ribbon(width);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The argument is in degrees and is converted to radians, so 90 becomes about 1.5708. It is
     * read with Float.parseFloat rather than the 1/250 helper, so whole numbers are taken as
     * written, and no range is enforced.
     */
    private static void rotate(Command command, CommandTokenizer ct, Context c,
                               int axis) {

        // Rotate x, y, z
        String token = currentSubstring(ct);
        if (isFloatToken(token)) {
            float angle = (float)((Float.parseFloat(token) * Math.PI) / 180.0);
            if (axis == AXIS_X) {
                c.getViewerController().rotateX(angle);
            } else if (axis == AXIS_Y) {
                c.getViewerController().rotateY(angle);
            } else if (axis == AXIS_Z) {
                c.getViewerController().rotateZ(angle);
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The whole rest of the line is the file name, so a name with spaces is kept intact.
     */
    private static void savePDB(Command command, CommandTokenizer ct, Context c) {

        // Save PDB
        String token = currentSubstring(ct);
        if (!token.equals("")) {
            c.getGuiController().savePDBFile(token);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Like savePDB, the whole rest of the line names the script file.
     */
    private static void saveScript(Command command, CommandTokenizer ct,
                                   Context c) {

        // Save script
        String token = currentSubstring(ct);
        if (!token.equals("")) {
            c.getGuiController().saveScriptFile(token);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Exactly one token, the file name, with the scale fixed at 1. Any other token count leaves
     * scale at 0 and is a syntax error.
     */
    private static void savePng(Command command, CommandTokenizer ct, Context c) {

        // Save png
        String[] args = getArgs(ct);
        float scale = 0;
        if (args.length == 1) {
            scale = 1;
        }
        if (scale > 0) {
            c.getGuiController().savePngFile(args[0], scale);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The quality defaults to 0.75 or comes from a second token and must lie in (0, 1]. So "0",
     * "1.5" or a non-number fails the check and is reported as a syntax error, not a value error.
     */
    private static void saveJpeg(Command command, CommandTokenizer ct, Context c) {

        // Save jpeg
        String[] args = getArgs(ct);
        float scale = 0;
        float quality = 0;
        if (args.length == 1) {
            scale = 1;
            quality = (float)0.75; // default
        } else if (args.length == 2) {
            scale = 1;
            if (isFloatToken(args[1])) {
                quality = Float.parseFloat(args[1]);
            }
        }
        if ((scale > 0) && (quality > 0) && (quality <= 1)) {
            c.getGuiController().saveJpegFile(args[0], scale, quality);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The whole rest of the line is the script file name handed to the GUI controller.
     */
    private static void script(Command command, CommandTokenizer ct, Context c) {

        // Script
        String token = currentSubstring(ct);
        if (!token.equals("")) {
            c.getGuiController().loadScriptFile(token);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Empty text calls select(false), "all" calls select(true), and "none" clears without a count.
     * Other text is parsed as a selection expression. Outside script mode the count is reported: 1
     * gives "1 Atom Selected.", and "none" gives "No Atoms Selected." since its count stays 0.
     */
    private static void select(Command command, CommandTokenizer ct, Context c) {

        // select
        int selectCount = 0;
        String str = currentSubstring(ct);

        if (str.equals("")) {
            selectCount = c.getViewerController().select(false);
        } else if (str.equalsIgnoreCase("all")) {
            selectCount = c.getViewerController().select(true);
        } else if (str.equalsIgnoreCase("none")) {
            c.getViewerController().selectOff();
        } else {
            SelectExprParser p = new SelectExprParser();
            SelectExpr expr = p.parse(str, c, true);
            if (expr != null) {
                selectCount = c.getViewerController().select(expr);
            } else {
                // Invalid Atom Selection Expression.
                command.errorMessage = INVALID_COMMAND;
                return;
            }
        }
        // In script mode no count message is produced; parse errors above still set errorMessage.
        if (!c.getGuiController().isScriptMode()) {
            if (selectCount == 0) {
                command.message = "No Atoms Selected.";
            } else if (selectCount == 1) {
                command.message = selectCount + " Atom Selected.";
            } else {
                command.message = selectCount + " Atoms Selected.";
            }
        }
    }

    /**
     * Unlike select, empty text means all here. The parser is built with the flag true, and the
     * all and none paths also return counts that feed the same singular or plural message for
     * vertices.
     */
    private static void selectvertex(Command command, CommandTokenizer ct,
                                     Context c) {

        // Vertex selection with the same expressions as select
        String str = currentSubstring(ct);
        String token = str.toLowerCase();
        int selectCount = 0;

        if (token.equals("") || token.equals("all")) {
            selectCount = c.getViewerController().selectVertexAll();
        } else if (token.equals("none")) {
            selectCount = c.getViewerController().selectVertexNone();
        } else {
            SelectExprParser p = new SelectExprParser(true);
            SelectExpr expr = p.parse(str, c, true);
            if (expr != null) {
                selectCount = c.getViewerController().selectVertex(expr);
            } else {
                // Invalid Atom Selection Expression.
                command.errorMessage = INVALID_COMMAND;
                return;
            }
        }
        if (!c.getGuiController().isScriptMode()) {
            if (selectCount == 0) {
                command.message = "No Vertices Selected.";
            } else if (selectCount == 1) {
                command.message = selectCount + " Vertex Selected.";
            } else {
                command.message = selectCount + " Vertices Selected.";
            }
        }
    }

    /**
     * The on and off forms take no arguments and set the adjust-view flag to true or false.
     */
    private static void setAdjustviewOn(Command command, CommandTokenizer ct,
                                        Context c) {

        // adjustview on
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setAdjustView(true);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setAdjustviewOff(Command command, CommandTokenizer ct,
                                         Context c) {

        // adjustview off
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setAdjustView(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * A percentage mapped to 0..1, so 40 becomes 0.4. Empty text restores the default, and values
     * outside 0..100 are value errors. The value is read with Float.parseFloat, so the 1/250 rule
     * does not apply.
     */
    private static void setAmbient(Command command, CommandTokenizer ct,
                                   Context c) {

        // Ambient
        String str = currentSubstring(ct);
        if (str.equals("")) {
            c.getViewerController().resetAmbient();
        } else if (isFloatToken(str)) {
            float value = Float.parseFloat(str);
            if ((value >= 0.0f) && (value <= 100.0f)) {
                c.getViewerController().setAmbient(value / 100.0f);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The AND and OR forms store a bond mode on the viewer's SelectionStatus; neither takes
     * arguments.
     */
    private static void setBondmodeAnd(Command command, CommandTokenizer ct,
                                       Context c) {

        // Bondmode and
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setBondmodeOr(Command command, CommandTokenizer ct,
                                      Context c) {

        // Bondmode or
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_OR);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The height uses the 1/250 rule, so "250" means 1.0, and is then checked against
     * MIN_CARTOON_HEIGHT..MAX_CARTOON_HEIGHT. Empty text resets it.
     */
    private static void setCartoon(Command command, CommandTokenizer ct,
                                   Context c) {

        // Set cartoon height
        String str = currentSubstring(ct);
        if (str.equals("")) {
            c.getViewerController().resetCartoonHeight();
        } else if (isFloatToken(str)) {
            float value = parseFloat(str);
            if ((value >= ViewerConstants.MIN_CARTOON_HEIGHT) &&
                (value <= ViewerConstants.MAX_CARTOON_HEIGHT)) {
                c.getViewerController().setCartoonHeight(value);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The on and off forms take no arguments and set the loop tube flag.
     */
    private static void setCartoonLoopTubeOn(Command command,
                                             CommandTokenizer ct, Context c) {

        // set cartoon_loop_tube on
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setCartoonLoopTube(true);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setCartoonLoopTubeOff(Command command,
                                              CommandTokenizer ct, Context c) {

        // set cartoon_loop_tube off
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setCartoonLoopTube(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The on and off forms take no arguments and set the round cartoon flag.
     */
    private static void setCartoonRoundOn(Command command, CommandTokenizer ct,
                                          Context c) {

        // set cartoon_round on
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setCartoonRound(true);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setCartoonRoundOff(Command command, CommandTokenizer ct,
                                           Context c) {

        // set cartoon_round off
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setCartoonRound(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Unlike center, accepts only an atom selection or a square-bracket triple, taken as an
     * absolute point, and passes it to setCenter. There is no flag handling and no offset form.
     */
    private static void setCenter(Command command, CommandTokenizer ct,
                                  Context c) {

        // Set center
        String str = currentSubstring(ct);
        float[] tuple = null;

        SelectExprParser p = new SelectExprParser();
        SelectExpr expr = p.parse(str, c, true);
        if (expr != null) {
            float[] atom = c.getViewerController().findCenter(expr);
            // A selection that findCenter cannot place ends the command with no message or error.
            if (atom == null) {
                // "Invalid Selection";
                return;
            }
            tuple = new float[3];
            tuple[0] = atom[0];
            tuple[1] = atom[1];
            tuple[2] = atom[2];
        } else {
            TupleFloatExprParser p2 = new TupleFloatExprParser();
            tuple = p2.parse(str, "[", "]", 3, false);
        }
        if (tuple != null) {
            Vector3f center = new Vector3f(tuple[0], tuple[1], tuple[2]);
            c.getViewerController().setCenter(center);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Percentage to 0..1 as in setAmbient: 75 gives 0.75, empty text resets, and values outside
     * 0..100 are value errors.
     */
    private static void setDiffuse1(Command command, CommandTokenizer ct,
                                    Context c) {

        // jV command to change diffuse1 strength
        String str = currentSubstring(ct);
        if (str.equals("")) {
            c.getViewerController().resetDiffuse1();
        } else if (isFloatToken(str)) {
            float value = Float.parseFloat(str);
            if ((value >= 0.0f) && (value <= 100.0f)) {
                c.getViewerController().setDiffuse1(value / 100.0f);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same rules as setDiffuse1, applied to the second diffuse light.
     */
    private static void setDiffuse2(Command command, CommandTokenizer ct,
                                    Context c) {

        // jV command to change diffuse2 strength
        String str = currentSubstring(ct);
        if (str.equals("")) {
            c.getViewerController().resetDiffuse2();
        } else if (isFloatToken(str)) {
            float value = Float.parseFloat(str);
            if ((value >= 0.0f) && (value <= 100.0f)) {
                c.getViewerController().setDiffuse2(value / 100.0f);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Empty text resets. Otherwise three values in square brackets are passed as direction
     * components with no scaling or normalizing here.
     */
    private static void setDiffuse1Direction(Command command,
                                             CommandTokenizer ct, Context c) {

        // jV command to change direction of diffuse1
        // format [x y z]
        String str = currentSubstring(ct);
        if (str.equals("")) {
            c.getViewerController().resetDiffuseDir1();
        } else {
            TupleFloatExprParser p = new TupleFloatExprParser();
            float[] tuple = p.parse(str, "[", "]", 3, false);
            if (tuple != null) {
                c.getViewerController().setDiffuseDir1(tuple[0], tuple[1],
                                                              tuple[2]);
            } else {
                command.errorMessage = INVALID_COMMAND;
            }
        }
    }

    /**
     * Same rules as setDiffuse1Direction, applied to the second light.
     */
    private static void setDiffuse2Direction(Command command,
                                             CommandTokenizer ct, Context c) {

        // jV command to change direction of diffuse2
        String str = currentSubstring(ct);
        if (str.equals("")) {
            c.getViewerController().resetDiffuseDir2();
        } else {
            TupleFloatExprParser p = new TupleFloatExprParser();
            float[] tuple = p.parse(str, "[", "]", 3, false);
            if (tuple != null) {
                c.getViewerController().setDiffuseDir2(tuple[0], tuple[1],
                                                              tuple[2]);
            } else {
                command.errorMessage = INVALID_COMMAND;
            }
        }
    }

    /**
     * Must be an integer at or above MIN_DRAWLEVEL; no upper bound is checked here.
     */
    private static void setDrawlevel(Command command, CommandTokenizer ct,
                                     Context c) {

        // jV command to set subdivision level
        String str = currentSubstring(ct);
        if (isIntToken(str)) {
            int value = Integer.parseInt(str);
            if (value >= ViewerConstants.MIN_DRAWLEVEL) {
                c.getViewerController().setDrawlevel(value);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The URL object decides validity; false from setUrl is reported as INVALID_VALUE. Empty text
     * is a syntax error.
     */
    private static void setEfsiteUrl(Command command, CommandTokenizer ct,
                                     Context c) {

        // Set EF-Site URL
        String str = currentSubstring(ct);
        if (!str.equals("")) {
            if (!c.getViewerController().getEfsiteUrl().setUrl(str)) {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Exactly two tokens, a name and a URL. The name is lowercased before addUrl, and false from
     * addUrl gives INVALID_VALUE.
     */
    private static void setExtSiteUrl(Command command, CommandTokenizer ct,
                                      Context c) {

        // set_ext_site_url name url
        String[] args = getArgs(ct);
        if (args.length == 2) {
            if (!c.getViewerController().getSiteUrlMap().addUrl(args[0].toLowerCase(),
                    				 args[1])) {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Takes no arguments; sets the hydrogen-bond backbone flag to true.
     */
    private static void setHBondBackbone(Command command, CommandTokenizer ct,
                                         Context c) {

        // set hbond_backbone
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setHBondBackbone(true);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The sidechain form sets the same backbone flag to false, so the two commands switch one
     * setting.
     */
    private static void setHBondSidechain(Command command, CommandTokenizer ct,
                                          Context c) {

        // set hbond_sidechain
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setHBondBackbone(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The on and off forms store a hetero flag on the viewer's SelectionStatus.
     */
    private static void setHeteroOn(Command command, CommandTokenizer ct,
                                    Context c) {

        // Hetero on
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().getSelectionStatus().setHetero(true);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setHeteroOff(Command command, CommandTokenizer ct,
                                     Context c) {

        // Hetero off
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().getSelectionStatus().setHetero(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The on and off forms store a hydrogen flag on the viewer's SelectionStatus.
     */
    private static void setHydrogenOn(Command command, CommandTokenizer ct,
                                      Context c) {

        // Hydrogen on
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().getSelectionStatus().setHydrogen(true);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setHydrogenOff(Command command, CommandTokenizer ct,
                                       Context c) {

        // Hydrogen off
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().getSelectionStatus().setHydrogen(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Both sizes must be whole numbers of at least 10. The GUI controller returns the size it
     * actually set. For example, a request of 800 x 600 answered with 800 x 500 produces "set to
     * 800 x 500"; an unchanged size gives no message.
     */
    private static void setImagesize(Command command, CommandTokenizer ct,
                                     Context c) {

        // Set imagesize
        String[] args = getArgs(ct);
        if (args.length == 2) {
            try {
                int width = Integer.parseInt(args[0]);
                int height = Integer.parseInt(args[1]);
                if ((width >= 10) && (height >= 10)) {
                    Dimension dim = new Dimension(width, height);
                    dim = c.getGuiController().setImageSize(dim);
                    if ((dim != null) &&
                        ((dim.width != width) || (dim.height != height))) {
                        // report the size actually set
                        command.message = "set to " + dim.width + " x " +
                                          dim.height;
                    }
                } else {
                    // "Invalid Value.";
                    command.errorMessage = INVALID_VALUE;
                }
            } catch (NumberFormatException e) {
                // "Invalid Command Syntax.";
                command.errorMessage = INVALID_COMMAND;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The on and off forms take no arguments and set the load-center flag.
     */
    private static void setLoadcenterOn(Command command, CommandTokenizer ct,
                                        Context c) {

        // Loadcenter on
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setLoadCenter(true);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setLoadcenterOff(Command command, CommandTokenizer ct,
                                         Context c) {

        // Loadcenter off
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setLoadCenter(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Each of the three PDBML URL setters needs a non-empty argument. A false result from the URL
     * object is a value error.
     */
    private static void setPdbmlNoatomUrl(Command command, CommandTokenizer ct,
                                          Context c) {

        // Set PDBML_NOATOM URL
        String str = currentSubstring(ct);
        if (!str.equals("")) {
            if (!c.getViewerController().getPDBmlUrl().setUrlNoatom(str)) {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setPdbmlExtatomUrl(Command command, CommandTokenizer ct,
                                           Context c) {

        // Set PDBML_EXTATOM URL
        String str = currentSubstring(ct);
        if (!str.equals("")) {
            if (!c.getViewerController().getPDBmlUrl().setUrlExtatom(
                    str)) {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setPdbmlPlusUrl(Command command, CommandTokenizer ct,
                                        Context c) {

        // Set PDBML_PLUS URL
        String str = currentSubstring(ct);
        if (!str.equals("")) {
            if (!c.getViewerController().getPDBmlUrl().setUrlFunction(
                    str)) {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Each picking command takes no arguments and sets exactly one MouseBehavior mode constant.
     */
    private static void setPickOff(Command command, CommandTokenizer ct,
                                   Context c) {

        // Pick off
        if (currentSubstring(ct).equals("")) {
            c.getMouseBehavior().setPickingMode(MouseBehavior.PICKING_OFF);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setPickIdent(Command command, CommandTokenizer ct,
                                     Context c) {

        // Pick ident
        if (currentSubstring(ct).equals("")) {
            c.getMouseBehavior().setPickingMode(MouseBehavior.PICKING_ID);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setPickCoord(Command command, CommandTokenizer ct,
                                     Context c) {

        // Pick coord
        if (currentSubstring(ct).equals("")) {
            c.getMouseBehavior().setPickingMode(MouseBehavior.PICKING_COORDINATES);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setPickDistance(Command command, CommandTokenizer ct,
                                        Context c) {

        // Pick distance
        if (currentSubstring(ct).equals("")) {
            c.getMouseBehavior().setPickingMode(MouseBehavior.PICKING_DISTANCE);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setPickCenter(Command command, CommandTokenizer ct,
                                      Context c) {

        // Pick center
        if (currentSubstring(ct).equals("")) {
            c.getMouseBehavior().setPickingMode(MouseBehavior.PICKING_CENTER);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    private static void setPickSelect(Command command, CommandTokenizer ct,
                                      Context c) {

        // Pick select
        if (currentSubstring(ct).equals("")) {
            c.getMouseBehavior().setPickingMode(MouseBehavior.PICKING_SELECT);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * A positive value under the 1/250 rule, so "5" means 0.02 and "0.5" stays 0.5. Setting it
     * also turns the radius on, which resetPickradius turns back off.
     */
    private static void setPickradius(Command command, CommandTokenizer ct,
                                      Context c) {

        // Set pickradius
        String str = currentSubstring(ct);
        if (isFloatToken(str)) {
            float value = parseFloat(str);
            if (value > 0) {
                c.getMouseBehavior().setUsePickRadius(true);
                c.getMouseBehavior().setPickRadius(value);
            } else {
                // "Invalid Value.";
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Takes no arguments and switches to perspective projection.
     */
    private static void setProjectionPerspective(Command command,
                                                 CommandTokenizer ct,
                                                 Context c) {

        // Projection perspective
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setPerspectiveProjection();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Empty text uses the controller's default. A positive value goes through the 1/250 helper and
     * is then halved: "20" becomes 0.08 and then 0.04, while "20.0" becomes 20 and then 10.
     */
    private static void setProjectionParallel(Command command,
                                              CommandTokenizer ct, Context c) {

        // Projection parallel
        String str = currentSubstring(ct).toLowerCase();
        if (str.equals("")) {
            c.getViewerController().setParallelProjection();
        } else if (isFloatToken(str)) {
            float value = parseFloat(str);
            if (value > 0) {
                c.getViewerController().setParallelProjection(value /
                        2.0f);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same shape as colorvertex: "none" removes the ribbon back color, and anything else must
     * parse as one color.
     */
    private static void setRibbonback(Command command, CommandTokenizer ct,
                                      Context c) {

        // Ribbon back
        String str = currentSubstring(ct).toLowerCase();
        if (str.equals("none")) {
            c.getViewerController().resetColorRibbonback();
        } else {
            ColorExprParser p = new ColorExprParser();
            Color color = p.parseColor(str);
            if (color != null) {
                c.getViewerController().setColorRibbonback(color);
            } else {
                command.errorMessage = INVALID_COMMAND;
            }
        }
    }

    /**
     * A percentage mapped to a shininess from 1 to 128: 0 gives 1, 50 gives 64.5 and 100 gives
     * 128. Empty text restores DEFAULT_SHININESS, and values outside 0..100 are value errors.
     */
    private static void setSpecpower(Command command, CommandTokenizer ct,
                                     Context c) {

        // Set specpower
        String str = currentSubstring(ct);
        if (str.equals("")) {
            c.getViewerController().setShininess(ViewerConstants.DEFAULT_SHININESS);
        } else if (isFloatToken(str)) {
            float value = Float.parseFloat(str);
            value = value / 100;
            if ((value >= 0) && (value <= 1)) {
                c.getViewerController().setShininess(1 + value * 127);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * "on" and "off" switch specular lighting. A percentage sets a grey specular color with equal
     * channels and alpha 1 and turns it on; for example, 30 gives (0.3, 0.3, 0.3, 1). Unlike most
     * toggles here, empty text is a syntax error.
     */
    private static void setSpecular(Command command, CommandTokenizer ct,
                                    Context c) {

        // Set specular
        String str = currentSubstring(ct).toLowerCase();
        if (isTrueToken(str)) {
            c.getViewerController().setSpecular(true);
        } else if (isFalseToken(str)) {
            c.getViewerController().setSpecular(false);
        } else if (isFloatToken(str)) {
            // a float value was given
            float value = Float.parseFloat(str);
            value = value / 100;
            if ((value >= 0) && (value <= 1)) {
                c.getViewerController().setSpecularColor(value, value, value,
                        1);
                c.getViewerController().setSpecular(true);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Takes no arguments; sets the disulfide backbone flag to true.
     */
    private static void setSSBondBackbone(Command command, CommandTokenizer ct,
                                          Context c) {

        // set ssbond_backbone
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setSSBondBackbone(true);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The sidechain form sets the same backbone flag to false, mirroring the hbond pair.
     */
    private static void setSSBondSidechain(Command command, CommandTokenizer ct,
                                           Context c) {

        // set ssbond_sidechain
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().setSSBondBackbone(false);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The value is taken as written, not under the 1/250 rule, and must lie in 0..1. kind comes
     * from execute.
     */
    private static void setTransparency(Command command, CommandTokenizer ct,
                                        Context c, int kind) {

        // Set polygon transparency
        String str = currentSubstring(ct);
        if (isFloatToken(str)) {
            float value = Float.parseFloat(str);
            if ((value >= 0) && (value <= 1)) {
                c.getViewerController().setTransparency(kind, value);
            } else {
                // "Invalid Value.";
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Any positive value is accepted, taken as written with no upper bound; kind is 1, 2 or 5.
     */
    private static void setPolygonSize(Command command, CommandTokenizer ct,
                                       Context c, int kind) {

        // Set polygon size
        String str = currentSubstring(ct);
        if (isFloatToken(str)) {
            float value = Float.parseFloat(str);
            if (value > 0) {
                c.getViewerController().setPolygonSize(kind, value);
            } else {
                // "Invalid Value.";
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Three values in braces are passed as the viewpoint. Square brackets are not accepted here.
     */
    private static void setViewpoint(Command command, CommandTokenizer ct,
                                     Context c) {

        // Viewpoint
        String str = currentSubstring(ct);
        TupleFloatExprParser p = new TupleFloatExprParser();
        float[] tuple = p.parse(str, "{", "}", 3, false);
        if (tuple != null) {
            c.getViewerController().setViewpoint(tuple[0], tuple[1], tuple[2]);
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Takes no arguments and prints the current EF-Site URL as "efsite=" followed by the value.
     */
    private static void showEfsiteUrl(Command command, CommandTokenizer ct,
                                      Context c) {

        // Show EF-Site URL
        if (currentSubstring(ct).equals("")) {
            command.message = "efsite=" +
                              c.getViewerController().getEfsiteUrl().getUrl();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Entries are joined with a newline only between them, so the last has none. Order follows the
     * map's key iteration, and an empty map gives no message.
     */
    private static void showExtSiteUrl(Command command, CommandTokenizer ct,
                                       Context c) {

        // show_ext_site_url : one "name=url" line per entry
        if (currentSubstring(ct).equals("")) {
            StringBuffer sb = new StringBuffer();
            Map map = c.getViewerController().getSiteUrlMap().getMap();
            boolean first = true;
            for (Iterator it = map.keySet().iterator(); it.hasNext();) {
                if (!first) {
                    sb.append("\n");
                }
                String name = (String)it.next();
                String url = (String)map.get(name);
                sb.append(name).append("=").append(url);
                first = false;
            }

            String message = sb.toString();
            if (!message.equals("")) {
                command.message = message;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Lists the GO references of each selected file that is neither a polygon nor an animation,
     * under a "File N:" header. A file whose function data is null or UNDEFINED still gets its
     * header with no lines. Arguments are ignored. The matching preparation step, preShowGOData,
     * requests missing function data for selected files.
     */
    private static void showGOData(Command command, CommandTokenizer ct,
                                   Context c) {

        // Show go_data
        StringBuffer sb = new StringBuffer();

        ArrayList al = c.getViewerController().getFileStatusList();

        for (int i = 0; i < al.size(); i++) {
            FileStatus fs = (FileStatus)al.get(i);
            // Polygon files are tested first, so getMoleculeFile is only called on molecule
            // entries.
            if ((fs.getType() != FileStatus.TYPE_POLYGON) && (fs.isSelected())) {

                MoleculeFile mf = fs.getMoleculeFile();

                if (!mf.isAnimation()) {
                    sb.append("File ").append(mf.getFileId()).append(":\n");

                    Function function = mf.getFunction();
                    if ((function != null) && (function != Function.UNDEFINED)) {
                        for (int j = 0; j < function.numGORefs(); j++) {
                            sb.append("  ").append(function.getGORef(j).toString()).append("\n");
                        }
                    }
                }
            }
        }

        String message = sb.toString().trim();
        if (!message.equals("")) {
            command.message = message;
        }
    }

    /**
     * Takes no arguments and reports the GUI's current image size as "W x H".
     */
    private static void showImagesize(Command command, CommandTokenizer ct,
                                      Context c) {

        // show imagesize
        if (currentSubstring(ct).equals("")) {
            Dimension dim = c.getGuiController().getImageSize();
            command.message = dim.width + " x " + dim.height;
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The info strings are joined with no separator, so any line breaks must come from the strings
     * themselves. An all-blank result leaves message unset.
     */
    private static void showInformation(Command command, CommandTokenizer ct,
                                        Context c) {

        // Show information
        if (currentSubstring(ct).equals("")) {
            String[] info = c.getViewerController().getInformation();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < info.length; i++) {
                sb.append(info[i]);
            }
            String message = sb.toString().trim();
            if (!message.equals("")) {
                command.message = message;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }


    /**
     * Always produces three lines, noatom, extatom and plus, each as "key=url".
     */
    private static void showPdbmlUrl(Command command, CommandTokenizer ct,
                                     Context c) {

        // Show PDBML URL
        if (currentSubstring(ct).equals("")) {
            StringBuffer sb = new StringBuffer();
            sb.append("pdbml_noatom=");
            sb.append(c.getViewerController().getPDBmlUrl().getUrlNoatom());
            sb.append("\n");
            sb.append("pdbml_extatom=");
            sb.append(c.getViewerController().getPDBmlUrl().getUrlExtatom());
            sb.append("\n");
            sb.append("pdbml_plus=");
            sb.append(c.getViewerController().getPDBmlUrl().getUrlFunction());
            command.message = sb.toString();
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }


    /**
     * Site names come from the GUI controller's map and are sorted, so the plain listing is
     * alphabetical. A null map ends the command with no output and no error.
     */
    private static void showSite(Command command, CommandTokenizer ct,
                                 Context c) {

        // show_site                  : list site names and URLs
        // show_site name             : list db and category keywords
        // show_site name:db          : list sites of the db
        // show_site name:db:category : list sites of the db and category

        String str = currentSubstring(ct);

        HashMap map = c.getGuiController().getSiteUrlMap();
        if (map == null) {
            return;
        }

        Set s = map.keySet();
        String[] names = new String[s.size()];
        s.toArray(names);
        Arrays.sort(names);

        if (str.equals("")) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < names.length; i++) {
                if (i != 0) {
                    sb.append("\n");
                }
                sb.append(names[i]).append("=").append(map.get(names[i]));
            }
            String message = sb.toString();
            if (!message.equals("")) {
                command.message = message;
            }
        } else {
            // The first name that fills split[0] wins and returns. A bare name leaves db and
            // category null, which getSiteContents takes as a request for the keyword table.
            // "name:" sets both to empty, which lists every site. "abc:x:y" gives {abc, x, y}. The
            // prefix test uses the lowercased input, while the db and category keep the case as
            // typed.
            String[] split = new String[3];
            for (int i = 0; i < names.length; i++) {
                if (str.equalsIgnoreCase(names[i])) {
                    // "name"
                    split[0] = names[i];
                } else if (str.toLowerCase().startsWith(names[i] + ":")) {
                    String sub = str.substring(names[i].length() + 1);

                    if (sub.equals("")) {
                        split[0] = names[i];
                        split[1] = "";
                        split[2] = "";
                    } else {
                        int index = sub.indexOf(":");
                        if (index == -1) {
                            // "name:db"
                            split[0] = names[i];
                            split[1] = sub;
                            split[2] = "";
                        } else {
                            // A third colon leaves split[0] null, so the loop moves on, and the
                            // command ends as a syntax error if no later name matches.
                            int index2 = sub.indexOf(":", index + 1);
                            if (index2 == -1) {
                                // "name:db:category"
                                split[0] = names[i];
                                split[1] = sub.substring(0, index);
                                split[2] = sub.substring(index + 1);
                            }
                        }
                    }
                }
                if (split[0] != null) {
                    String message = getSiteContents(split, c);
                    if (!message.equals("")) {
                        command.message = message;
                    }
                    return;
                }
            }
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Builds output for each selected file that is neither a polygon nor an animation. The "File
     * N:" header is written before the site list is looked up, so a file without that list still
     * shows an empty header.
     */
    private static String getSiteContents(String[] split, Context c) {

        StringBuffer sb = new StringBuffer();

        ArrayList al = c.getViewerController().getFileStatusList();
        for (int i = 0; i < al.size(); i++) {
            FileStatus fs = (FileStatus)al.get(i);
            if ((fs.getType() != FileStatus.TYPE_POLYGON) && (fs.isSelected())) {

                MoleculeFile mf = fs.getMoleculeFile();

                if (mf.isAnimation()) {
                    continue;
                }
                sb.append("File ").append(mf.getFileId()).append(":\n");

                SiteList siteList = mf.getSiteList(split[0]);
                if (siteList == null) {
                    continue;
                }

                // Both are null only for the bare-name form. "name:" and longer forms carry empty
                // strings, which createSiteContents treats as wildcards.
                if ((split[1] == null) && (split[2] == null)) {
                    createSiteKeywords(siteList, sb);
                } else {
                    createSiteContents(siteList, split, sb);
                }
            }
        }

        return sb.toString().trim();
    }

    /**
     * Collects distinct db and category pairs in first-seen order and prints them as a two-column
     * table. Each column is as wide as its longest entry or its header word. Example: pairs
     * (alpha, site) and (betagamma, pocket) give a db width of 9 and a category width of 8, so the
     * rule has 9+8+2=19 dashes.
     */
    private static void createSiteKeywords(SiteList siteList, StringBuffer sb) {

        String db = "db";
        String category = "category";

        int lengthOfDb = db.length();
        int lengthOfCat = category.length();

        HashMap map = new HashMap();
        List db_list = new ArrayList();
        List category_list = new ArrayList();

        for (Iterator it = siteList.iterator(); it.hasNext();) {
            Site site = (Site)it.next();

            String db2 = site.getDb();
            String cat2 = site.getCategory();

            // The key joins db and category with a space. The map serves only as a seen-set, and
            // its values are empty strings.
            String kw = db2 + " " + cat2;

            if (map.get(kw) == null) {
                map.put(kw, "");
                db_list.add(db2);
                category_list.add(cat2);

                if (db2.length() > lengthOfDb) {
                    lengthOfDb = db2.length();
                }
                if (cat2.length() > lengthOfCat) {
                    lengthOfCat = cat2.length();
                }
            }
        }

        int size = map.size();

        if (size != 0) {

            sb.append("  ");
            appendKeyword(sb, db, lengthOfDb);
            sb.append("  ");
            appendKeyword(sb, category, lengthOfCat);
            sb.append("\n");

            // rule
            sb.append("  ");
            // The extra 2 covers the two-space gap between the columns.
            int length = lengthOfDb + lengthOfCat + 2;
            for (int i = 0; i < length; i++) {
                sb.append("-");
            }
            sb.append("\n");

            // contents
            for (int i = 0; i < size; i++) {
                String db2 = (String)db_list.get(i);
                String category2 = (String)category_list.get(i);

                sb.append("  ");
                appendKeyword(sb, db2, lengthOfDb);
                sb.append("  ");
                appendKeyword(sb, category2, lengthOfCat);
                sb.append("\n");
            }
        }
    }

    /**
     * Prints each site whose db and category match, where an empty filter matches anything and
     * other matches are exact and case-sensitive. Each match gives an id, db, category and region
     * line, then an indented description line.
     */
    private static void createSiteContents(SiteList siteList, String[] split,
                                           StringBuffer sb) {

        for (Iterator it = siteList.iterator(); it.hasNext();) {
            Site site = (Site)it.next();

            String db = site.getDb();
            String category = site.getCategory();

            if ((split[1].equals("") || split[1].equals(db)) &&
                (split[2].equals("") || split[2].equals(category))) {
                sb.append("  id=" + site.getId());

                sb.append("  db=" + db);

                sb.append("  category=" + category);

                sb.append("  region=" + getRegion(site, "") + "\n");

                sb.append("     description=" + site.getDescription() + "\n");
            }
        }
    }

    /**
     * Formats a site's regions separated by commas as chain:begin-end, using a single number when
     * begin equals end and no colon when the chain is empty. An empty chain is first replaced by
     * defaultId, which the caller passes as empty. Example: chain A 10 to 20 and chain B 5 to 5
     * give "A:10-20,B:5".
     */
    private static String getRegion(Site site, String defaultId) {

        StringBuffer sb2 = new StringBuffer();
        boolean first = true;

        for (Iterator it = site.iterator(); it.hasNext();) {
            if (!first) {
                sb2.append(",");
            }
            Region region = (Region)it.next();
            String chainId = region.getChainId();
            String begSeqId = region.getBegSeqId();
            String endSeqId = region.getEndSeqId();
            if (chainId.equals("")) {
                chainId = defaultId;
            }

            sb2.append(chainId);
            if (!begSeqId.equals("")) {
                if (!chainId.equals("")) {
                    sb2.append(":");
                }
                if (begSeqId.equals(endSeqId)) {
                    sb2.append(begSeqId);
                } else {
                    sb2.append(begSeqId + "-" + endSeqId);
                }
            }
            first = false;
        }
        return sb2.toString();
    }

    /**
     * For each selected molecule file, prints the transform of the first molecule's image and a
     * translation computed against the center of a sphere that encloses all the file's molecules.
     * Trailing text is a syntax error.
     */
    private static void showTransform(Command command, CommandTokenizer ct,
                                      Context c) {

        // Show transform matrix and center in structure
        if (currentSubstring(ct).equals("")) {
            StringBuffer sb = new StringBuffer();
            ArrayList al = c.getViewerController().getMoleculeFiles();
            for (int i = 0; i < al.size(); i++) {
                MoleculeFile mf = (MoleculeFile)al.get(i);
                if (mf.isSelected()) {
                    // The matrix comes from molecule 0 alone, while the sphere below is built from
                    // every molecule's center and radius.
                    Molecule mol = mf.getMolecule(0);
                    Matrix4f mat = mol.getImage().getTransform();
                    SphereUtil util = new SphereUtil();
                    for (int j = 0; j < mf.numMolecules(); j++) {
                        mol = mf.getMolecule(j);
                        Vector3f center = new Vector3f(mol.getCenterX(),
                                                   mol.getCenterY(),
                                                   mol.getCenterZ());
                        util.addSphere(center, mol.getRadius());
                    }
                    Sphere sphere = util.getSphere();

                    sb.append("File ").append(mf.getFileId()).append("\n");
                    showMatrix(mat, sphere.center(), sb);
                }
            }
            String message = sb.toString().trim();
            if (!message.equals("")) {
                command.message = message;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Prints the 3x3 rotation part right-aligned by column, then a translation offset. Numbers
     * always have exactly four decimals, no digit grouping, and the default locale's decimal sign
     * from getNumberInstance.
     */
    private static void showMatrix(Matrix4f mat, Vector3f center,
                                   StringBuffer sb) {

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(4);
        format.setMinimumFractionDigits(4);
        format.setGroupingUsed(false);

        String[][] str = new String[3][3];
        str[0][0] = format.format(mat.m11);
        str[0][1] = format.format(mat.m12);
        str[0][2] = format.format(mat.m13);
        str[1][0] = format.format(mat.m21);
        str[1][1] = format.format(mat.m22);
        str[1][2] = format.format(mat.m23);
        str[2][0] = format.format(mat.m31);
        str[2][1] = format.format(mat.m32);
        str[2][2] = format.format(mat.m33);

        // Each column's width is its longest formatted value. For example, "0.5000", "-0.8660" and
        // "0.0000" give 7, so the shorter values get one leading space.
        int[] max = new int[3];
        for (int j = 0; j < 3; j++) {
            max[j] = str[0][j].length();
            for (int i = 1; i < 3; i++) {
                if (str[i][j].length() > max[j]) {
                    max[j] = str[i][j].length();
                }
            }
        }

        sb.append(" rotation\n");
        for (int i = 0; i < 3; i++) {
            sb.append("  ");
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < max[j] - str[i][j].length(); k++) {
                    sb.append(" ");
                }
                sb.append(str[i][j] + " ");
            }
            sb.append("\n");
        }

        // The center is built into temp and then subtracted from the combined translation column,
        // so the printed offset is what the transform adds relative to the center. With an
        // identity rotation this equals mat's own translation, since the center added through temp
        // is removed again.
        Matrix4f temp = new Matrix4f();
        temp.translation(center);
        temp.multiply(mat, temp); // world transform
        float[] offset = new float[3];
        offset[0] = temp.m14 - center.x;
        offset[1] = temp.m24 - center.y;
        offset[2] = temp.m34 - center.z;

        sb.append(" translation\n");
        sb.append("  ");
        for (int i = 0; i < 3; i++) {
            sb.append(format.format(offset[i]) + " ");
        }
        sb.append("\n");
    }

    /**
     * The camera position is printed as three four-decimal numbers after two spaces. The buffer is
     * never empty, so a message is always set.
     */
    private static void showViewpoint(Command command, CommandTokenizer ct,
                                      Context c) {

        // show viewpoint
        if (currentSubstring(ct).equals("")) {
            Vector3f viewpoint = new Vector3f();
            c.getViewerController().getViewStatus().getCameraPosition(viewpoint);

            StringBuffer sb = new StringBuffer();

            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(4);
            format.setMinimumFractionDigits(4);
            format.setGroupingUsed(false);
            sb.append("  ").append(format.format(viewpoint.x)).append(" ").append(format.format(viewpoint.y)).
                    append(" ").append(format.format(viewpoint.z));

            String message = sb.toString();
            if (!message.equals("")) {
                command.message = message;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same file filter and "File N:" headers as showGOData, but prints the type and subtype table
     * from addKeywords. Arguments are ignored.
     */
    private static void showXps3(Command command, CommandTokenizer ct,
                                 Context c) {

        // Show keyword (type and sub_type)
        StringBuffer sb = new StringBuffer();

        ArrayList al = c.getViewerController().getFileStatusList();

        for (int i = 0; i < al.size(); i++) {
            FileStatus fs = (FileStatus)al.get(i);
            if ((fs.getType() != FileStatus.TYPE_POLYGON) && (fs.isSelected())) {

                MoleculeFile mf = fs.getMoleculeFile();

                if (!mf.isAnimation()) {
                    sb.append("File ").append(mf.getFileId()).append(":\n");

                    Function function = mf.getFunction();
                    if ((function != null) && (function != Function.UNDEFINED)) {
                        addKeywords(function, sb);
                    }
                }
            }
        }

        String message = sb.toString().trim();
        if (!message.equals("")) {
            command.message = message;
        }
    }

    /**
     * Gathers distinct type and subtype pairs from the function's struct sites, with null values
     * read as empty, and prints them as a padded two-column table laid out like
     * createSiteKeywords.
     */
    private static void addKeywords(Function function, StringBuffer sb) {

        String label1 = "type";
        String label2 = "subtype";
        int lengthOfType = label1.length();
        int lengthOfSubtype = label2.length();

        List type_list = new ArrayList();
        List subtype_list = new ArrayList();
        for (int i = 0; i < function.numStructSites(); i++) {
            StructSite structSite = function.getStructSite(i);
            String type = fixType(structSite.getInfoType());
            String subtype = fixType(structSite.getInfoSubType());

            // Widths grow only for newly added pairs, which is enough because a duplicate has the
            // same lengths as the pair already counted.
            if (addKeyword(type_list, subtype_list, type, subtype)) {
                if (type.length() > lengthOfType) {
                    lengthOfType = type.length();
                }
                if (subtype.length() > lengthOfSubtype) {
                    lengthOfSubtype = subtype.length();
                }
            }
        }

        if (type_list.size() > 0) {

            // label
            sb.append("  ");
            appendKeyword(sb, label1, lengthOfType);
            sb.append("  ");
            appendKeyword(sb, label2, lengthOfSubtype);
            sb.append("\n");

            // rule
            sb.append("  ");
            int length = lengthOfType + lengthOfSubtype + 2;
            for (int i = 0; i < length; i++) {
                sb.append("-");
            }
            sb.append("\n");

            // contents
            for (int i = 0; i < type_list.size(); i++) {
                String type = (String)type_list.get(i);
                String subtype = (String)subtype_list.get(i);

                sb.append("  ");
                appendKeyword(sb, type, lengthOfType);
                sb.append("  ");
                appendKeyword(sb, subtype, lengthOfSubtype);
                sb.append("\n");
            }
        }
    }

    /**
     * Pads with spaces up to length. A longer string is written whole with no padding, since count
     * is then negative and the loop does not run.
     */
    private static void appendKeyword(StringBuffer sb, String str, int length) {

        sb.append(str);
        int count = length - str.length();
        for (int i = 0; i < count; i++) {
            sb.append(" ");
        }
    }


    /**
     * Returns true only when the pair is added. A pair with both parts empty, or an exact
     * duplicate, returns false. The two lists stay parallel, so index i in each describes one
     * pair.
     */
    private static boolean addKeyword(List type_list, List subtype_list,
                                      String type, String subtype) {

        if (type.equals("") && subtype.equals("")) {
            return false;
        }

        for (int i = 0; i < type_list.size(); i++) {
            if (type.equals((String)type_list.get(i)) &&
                subtype.equals((String)subtype_list.get(i))) {

                return false;
            }
        }

        type_list.add(type);
        subtype_list.add(subtype);
        return true;
    }

    /**
     * Maps null to the empty string so that the length and equality checks in addKeywords never
     * see null.
     */
    private static String fixType(String str) {

        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Empty text or "on" enables the slab and "off" disables it. Otherwise a number is a
     * percentage mapped to a 0..1 ratio, so 50 gives 0.5. With "-v", the following number goes to
     * slabValue as written, with no range check.
     */
    private static void slab(Command command, CommandTokenizer ct, Context c) {

        // Slab ratio (%) or value
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("") || isTrueToken(token)) {
            c.getViewerController().slab();
        } else if (isFalseToken(token)) {
            c.getViewerController().slabOff();
        } else {
            // The flag check consumes one token. If it is not "-v", token still holds the full
            // text read above, so a plain number is unaffected.
            boolean isValue = false;
            if (ct.hasMoreTokens()) {
                String option = ct.nextToken().toLowerCase();
                if (option.equals("-v")) {
                    isValue = true;
                    token = currentSubstring(ct);
                }
            }
            if (isFloatToken(token)) {
                if (isValue) {
                    c.getViewerController().slabValue(Float.parseFloat(token));
                } else {
                    float ratio = Float.parseFloat(token) / 100.0f;
                    if ((ratio >= 0) && (ratio <= 1)) {
                        c.getViewerController().slabRatio(ratio);
                    } else {
                        command.errorMessage = INVALID_VALUE;
                    }
                }
            } else {
                command.errorMessage = INVALID_COMMAND;
            }
        }
    }

    /**
     * Empty text or "on" calls spacefillVdW, and "temperature" calls spacefillTemp. A number goes
     * through the 1/250 rule, so "125" becomes 0.5, and must lie within 0..MAX_BALL_RADIUS.
     */
    private static void spacefill(Command command, CommandTokenizer ct,
                                  Context c) {

        // Spacefill
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("") || isTrueToken(token)) {
            c.getViewerController().spacefillVdW();
        } else if (isFalseToken(token)) {
            c.getViewerController().spacefillOff();
        } else if (token.equals("temperature")) {
            c.getViewerController().spacefillTemp();
        } else if (isFloatToken(token)) {
            float radius = parseFloat(token);
            if ((radius >= 0) && (radius <= ViewerConstants.MAX_BALL_RADIUS)) {
                c.getViewerController().spacefill(radius);
            } else {
                // "Invalid Value.";
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Same pattern as hbond: empty text or "on" passes radius 0, and a number uses the 1/250 rule
     * within 0..MAX_BOND_RADIUS.
     */
    private static void ssbond(Command command, CommandTokenizer ct, Context c) {

        // SSBond
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("") || isTrueToken(token)) {
            c.getViewerController().ssBond(0);
        } else if (isFalseToken(token)) {
            c.getViewerController().ssBondOff();
        } else if (isFloatToken(token)) {
            float radius = parseFloat(token);
            if ((radius >= 0) && (radius <= ViewerConstants.MAX_BOND_RADIUS)) {
                c.getViewerController().ssBond(radius);
            } else {
                // "Invalid Value.";
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Without arguments it steps through a cycle: stereo with a non-negative angle becomes stereo
     * with the angle negated, then redblue, redcyan, redgreen and off, after which off returns to
     * stereo on. A single number turns stereo on with half that angle, so 6 gives 3. A single on,
     * off or anaglyph word keeps the current angle. An anaglyph word plus a number sets that mode
     * with half the number.
     */
    private static void stereo(Command command, CommandTokenizer ct, Context c) {

        // Stereo 'angle', 'on', 'off', 'redblue', 'redcyan', 'redgreen'
        String[] args = getArgs(ct);
        String str = null;
        float angle = 0;

        ViewStatus vs = c.getViewerController().getViewStatus();

        if (args.length == 0) {
            // cycle to the next mode
            angle = Math.abs(vs.getStereoAngle());
            if (vs.isStereo()) {
                if (vs.getStereoAngle() >= 0) {
                    str = "on";
                    angle *= -1;
                } else {
                    str = "redblue";
                }
            } else {
                if (vs.isAnaglyphOff()) {
                    str = "on";
                } else if (vs.isAnaglyphRedBlue()) {
                    str = "redcyan";
                } else if (vs.isAnaglyphRedCyan()) {
                    str = "redgreen";
                } else {
                    str = "off";
                }
            }
        } else if (args.length == 1) {
            if (isFloatToken(args[0])) {
                str = "on";
                angle = Float.parseFloat(args[0]) / 2;
            } else if (isTrueToken(args[0]) || isFalseToken(args[0]) ||
                       args[0].equalsIgnoreCase("redblue") ||
                       args[0].equalsIgnoreCase("redcyan") ||
                       args[0].equalsIgnoreCase("redgreen")) {
                str = args[0];
                angle = vs.getStereoAngle();
            }
        } else if (args.length == 2) {
            if ((args[0].equalsIgnoreCase("redblue") ||
                 args[0].equalsIgnoreCase("redcyan") ||
                 args[0].equalsIgnoreCase("redgreen")) &&
                isFloatToken(args[1])) {
                str = args[0];
                angle = Float.parseFloat(args[1]) / 2;
            }
        }

        if (str == null) {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
            return;
        }

        // Where isNewt reports true, only turning stereo on is refused; off and the anaglyph modes
        // still apply.
        if (c.getGuiController().isNewt() && isTrueToken(str)) {
            command.errorMessage = "Stereo view is unavailable in this environment.";
            return;
        }

        // The angle is stored before any mode change, on the off and anaglyph paths as well.
        c.getViewerController().setStereoAngle(angle);

        // For on, initializeStereo runs before the viewer switches to stereo and setupStereo runs
        // after. The other paths call setupStereo after stereoOff and before choosing the anaglyph
        // mode.
        if (isTrueToken(str)) {
            c.getGuiController().initializeStereo();
            c.getViewerController().stereo();
            c.getGuiController().setupStereo();
        } else {
            c.getViewerController().stereoOff();
            c.getGuiController().setupStereo();
            if (isFalseToken(str)) {
                c.getViewerController().anaglyphOff();
            } else if (str.equalsIgnoreCase("redblue")) {
                c.getViewerController().anaglyphRedBlue();
            } else if (str.equalsIgnoreCase("redcyan")) {
                c.getViewerController().anaglyphRedCyan();
            } else {
                c.getViewerController().anaglyphRedGreen();
            }
        }
    }

    /**
     * Always calls structure() first. Outside script mode it then reports the helix, strand and
     * turn counts of each molecule in every selected file, with a model prefix where the molecule
     * has a model number.
     */
    private static void structure(Command command, CommandTokenizer ct,
                                  Context c) {

        // Structure
        if (currentSubstring(ct).equals("")) {
            c.getViewerController().structure();

            if (!c.getGuiController().isScriptMode()) {

                StringBuffer sb = new StringBuffer();
                ArrayList al = c.getViewerController().getMoleculeFiles();
                for (int i = 0; i < al.size(); i++) {
                    MoleculeFile mf = (MoleculeFile)al.get(i);
                    if (mf.isSelected()) {
                        sb.append("File ").append(mf.getFileId()).append("\n");

                        for (int j = 0; j < mf.numMolecules(); j++) {
                            Molecule mol = mf.getMolecule(j);

                            // Integer.MIN_VALUE marks a molecule without a model number, so no
                            // model prefix is written for it.
                            if (mol.getModelId() != Integer.MIN_VALUE) {
                                // for models
                                sb.append("  Model ").append(mol.getModelId()).append(":  ");
                            }

                            sb.append("  Helices ... ").append(mol.getHelixCount());
                            sb.append("  Strands ... ").append(mol.getStrandCount());
                            // Lines here end with a carriage return and newline rather than the
                            // newline used elsewhere, and the final trim removes the last pair.
                            sb.append("  Turns ... ").append(mol.getTurnCount()).append("\r\n");
                        }
                    }
                }
                String message = sb.toString().trim();
                if (!message.equals("")) {
                    command.message = message;
                }
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The default radius is 0.3. A given value uses the 1/250 rule, so "50" means 0.2, and it must
     * lie within 0..2.
     */
    private static void trace(Command command, CommandTokenizer ct, Context c) {

        // Trace
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("") || isTrueToken(token)) {
            c.getViewerController().trace(0.3f);
        } else if (isFalseToken(token)) {
            c.getViewerController().traceOff();
        } else if (isFloatToken(token)) {
            float radius = parseFloat(token);
            if ((radius >= 0) && (radius <= 2)) {
                c.getViewerController().trace(radius);
            } else {
                // "Invalid Value.";
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * The distance is taken as written, not under the 1/250 rule, and is applied along one axis
     * only, with no range check.
     */
    private static void translate(Command command, CommandTokenizer ct,
                                  Context c, int axis) {

        // Translate x, y, z
        String token = currentSubstring(ct);
        if (isFloatToken(token)) {
            float distance = Float.parseFloat(token);
            if (axis == AXIS_X) {
                c.getViewerController().translate(distance, 0, 0);
            } else if (axis == AXIS_Y) {
                c.getViewerController().translate(0, distance, 0);
            } else if (axis == AXIS_Z) {
                c.getViewerController().translate(0, 0, distance);
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }


    /**
     * Empty text or "on" passes radius 0. A number uses the 1/250 rule and must lie within
     * 0..MAX_BOND_RADIUS.
     */
    private static void wireframe(Command command, CommandTokenizer ct,
                                  Context c) {

        // Wireframe
        String token = currentSubstring(ct).toLowerCase();
        if (token.equals("") || isTrueToken(token)) {
            c.getViewerController().wireframe(0);
        } else if (isFalseToken(token)) {
            c.getViewerController().wireframeOff();
        } else if (isFloatToken(token)) {
            float radius = parseFloat(token);
            if ((radius >= 0) && (radius <= ViewerConstants.MAX_BOND_RADIUS)) {
                c.getViewerController().wireframe(radius);
            } else {
                // "Invalid Value.";
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            // "Invalid Command Syntax.";
            command.errorMessage = INVALID_COMMAND;
        }
    }

    /**
     * Empty text closes every file. Otherwise a comma list of IDs such as "2,5" is closed, and a
     * false result from closeFile is reported as a file ID error.
     */
    private static void zap(Command command, CommandTokenizer ct, Context c) {

        // Close all files or the given files
        String str = currentSubstring(ct);
        if (str.equals("")) {
            c.getViewerController().closeAllFile();
        } else {
            int[] fileIds = splitInt(str, ',');
            if (fileIds != null) {
                if (!c.getViewerController().closeFile(fileIds)) {
                    command.errorMessage = INVALID_FILE_ID;
                }
            } else {
                command.errorMessage = INVALID_COMMAND;
            }
        }
    }

    /**
     * A percentage converted to a ratio, so 200 gives 2.0. The ratio must be at least
     * MIN_ZOOM_RATIO, with no upper bound checked here. Empty text resets the zoom.
     */
    private static void zoom(Command command, CommandTokenizer ct, Context c) {

        // Zoom percentage
        String str = currentSubstring(ct);
        if (str.equals("")) {
            c.getViewerController().resetZoom();
        } else if (isFloatToken(str)) {
            float value = Float.parseFloat(str);
            value = value / 100.0f;
            if (value >= ViewerConstants.MIN_ZOOM_RATIO) {
                c.getViewerController().zoom(value);
            } else {
                command.errorMessage = INVALID_VALUE;
            }
        } else {
            command.errorMessage = INVALID_COMMAND;
        }
    }

    //--------------------------------------------------------------------------

    private static void prePdbj(Command command, CommandTokenizer ct,
                                Context c) {

        // Reads only the first token as a file ID. For a molecule file that is not an animation
        // and whose function data is still null, asks the GUI controller to fetch it before
        // pdbjDescribe or pdbjExecute reads it. Errors are left for those handlers to report.
        String[] args = getArgs(ct);
        if (args.length > 0) {
            if (isIntToken(args[0])) {
                int fileId = Integer.parseInt(args[0]);
                FileStatus fs = c.getViewerController().findFile(fileId);
                if ((fs != null) && (fs.getType() != FileStatus.TYPE_POLYGON)) {
                    MoleculeFile mf = fs.getMoleculeFile();
                    if (!mf.isAnimation()) {
                        if (mf.getFunction() == null) {
                            c.getGuiController().loadFunctionFtp(fs);
                        }
                    }
                }
            }
        }
    }


    private static void preSelect(Command command, CommandTokenizer ct,
                                  Context c) {

        // The spaces added on both ends give every word a neighbour on each side, so testUserSet,
        // testPrefix and testPrefixColon can read the character before and after a match without
        // indexing outside the string.
        String str = " " + currentSubstring(ct).toLowerCase() + " ";
        StringBuffer sb = new StringBuffer();
        sb.append(str);

        // expand user defined sets used in the expression
        UserAtomSet user = c.getUserAtomSet();
        // Each user set named as a whole word has its stored definition appended, so prefixes
        // inside definitions also cause fetches. For example, " abc " with abc defined as
        // "pdbj:xyz" becomes " abc pdbj:xyz ". Only names in the typed text are checked, not names
        // inside appended definitions.
        for (Iterator it = user.iteratorName(); it.hasNext();) {
            String name = (String)it.next();
            if (testUserSet(name, str)) {
                sb.append(user.valueOf(name)).append(" ");
            }
        }

        String str2 = sb.toString();

        // Any pdbj: or xps3: reference fetches function data for every file, selected or not,
        // because selectedOnly false does not limit the fetch to selected files.
        if (testPrefixColon("pdbj", str2) ||
            testPrefixColon("xps3", str2)) {

            loadFunction(c, false);
        }

        // Site-list fetches then run for every site name found as a prefix, covering all files
        // rather than only selected ones.
        HashMap map = c.getGuiController().getSiteUrlMap();
        if (map == null) {
            return;
        }

        Set s = map.keySet();
        for (Iterator it = s.iterator(); it.hasNext();) {
            String name = (String)it.next();
            if (testPrefix(name, str2)) {
                loadSiteList(name, c, false);
            }
        }
    }

    /**
     * True if prefix plus a colon appears with any character other than a colon just before it; a
     * preceding colon marks the longer "xxx::" form, which is skipped. For example, in " xps3:a "
     * the match at index 1 has a space before it and counts.
     */
    private static boolean testPrefixColon(String prefix, String src) {

        String str = prefix + ":";

        // The leading space that preSelect adds means no match can start at index 0, so index - 1
        // is always in range.
        for (int index = src.indexOf(str); index != -1; index = src.indexOf(str, index + 1)) {
            char c1 = src.charAt(index - 1);
            if (c1 != ':') { // less xxx::
                return true;
            }
        }

        return false;
    }

    /**
     * A site name counts when it is not preceded by a colon and is followed by a colon or a
     * testDelim character. So a name alone or "name:..." both match, while a longer word that
     * merely starts with the name does not. The trailing space from preSelect keeps index plus the
     * name length within the string.
     */
    private static boolean testPrefix(String prefix, String src) {

        for (int index = src.indexOf(prefix); index != -1; index = src.indexOf(prefix, index + 1)) {
            char c1 = src.charAt(index - 1);
            if (c1 != ':') { // less xxx::
                char c2 = src.charAt(index + prefix.length());
                if ((c2 == ':') || (testDelim(c2))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whole-word test: the name must have a testDelim character on both sides. For example, "abc"
     * matches in " (abc) " but not in " abcd ".
     */
    private static boolean testUserSet(String name, String src) {

        for (int index = src.indexOf(name); index != -1;
             index = src.indexOf(name, index + 1)) {

            char c1 = src.charAt(index - 1);
            char c2 = src.charAt(index + name.length());
            if (testDelim(c1) && testDelim(c2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Characters treated as word boundaries in expressions: space, "=", "<", ">", "!", "/", both
     * parentheses, "&", "|", "," and "~".
     */
    private static boolean testDelim(char c) {

        if (c == ' ') {
            return true;
        }
        if (c == '=') {
            return true;
        }
        if (c == '<') {
            return true;
        }
        if (c == '>') {
            return true;
        }
        if (c == '!') {
            return true;
        }
        if (c == '/') {
            return true;
        }
        if (c == '(') {
            return true;
        }
        if (c == ')') {
            return true;
        }
        if (c == '&') {
            return true;
        }
        if (c == '|') {
            return true;
        }
        if (c == ',') {
            return true;
        }
        if (c == '~') {
            return true;
        }
        return false;
    }

    //--------------------------------------------------------------------------

    private static void preShowGOData(Command command, CommandTokenizer ct,
                                      Context c) {

        // Fetches missing function data only for selected files, the same files that showGOData
        // then lists.
        loadFunction(c, true);
    }

    private static void preShowXps3(Command command, CommandTokenizer ct,
                                    Context c) {

        // Same selected-only fetch as preShowGOData, for the keyword table that showXps3 prints.
        loadFunction(c, true);
    }

    private static void preShowSite(Command command, CommandTokenizer ct,
                                    Context c) {

        // Fetches site lists only for selected files, and only for a site name equal to the
        // lowercased argument or followed by a colon in it. This matches the forms that showSite
        // accepts.
        String str = currentSubstring(ct).toLowerCase();

        HashMap map = c.getGuiController().getSiteUrlMap();
        if (map == null) {
            return;
        }

        Set s = map.keySet();
        for (Iterator it = s.iterator(); it.hasNext();) {
            String name = (String)it.next();
            if (str.equals(name) || str.startsWith(name + ":")) {
                loadSiteList(name, c, true);
            }
        }
    }

    //--------------------------------------------------------------------------

    private static void loadFunction(Context c, boolean selectedOnly) {

        // selectedOnly true limits the fetch to selected files, and false covers every file. Data
        // is fetched only when getFunction returns null.
        ArrayList al = c.getViewerController().getFileStatusList();
        for (int i = 0; i < al.size(); i++) {
            FileStatus fs = (FileStatus)al.get(i);
            if ((fs.getType() != FileStatus.TYPE_POLYGON) &&
                (!selectedOnly || fs.isSelected())) {

                MoleculeFile mf = fs.getMoleculeFile();
                // Animation files are excluded, matching the checks in prePdbj, showGOData and
                // showXps3.
                if (!mf.isAnimation()) {
                    if (mf.getFunction() == null) {
                        c.getGuiController().loadFunctionFtp(fs);
                    }
                }
            }
        }
    }

    /**
     * Fetches the site list named by siteName for each eligible file that lacks it; selectedOnly
     * true limits this to selected files.
     */
    private static void loadSiteList(String siteName, Context c,
                                     boolean selectedOnly) {

        ArrayList al = c.getViewerController().getFileStatusList();
        for (int i = 0; i < al.size(); i++) {
            FileStatus fs = (FileStatus)al.get(i);
            if (fs.getType() != FileStatus.TYPE_POLYGON) {
                MoleculeFile mf = fs.getMoleculeFile();
                if (!mf.isAnimation() && (!selectedOnly || fs.isSelected())) {
                    // Lists already present are left alone; only a null result makes the GUI
                    // controller load the named list for this file.
                    SiteList siteList = mf.getSiteList(siteName);
                    if (siteList == null) {
                        c.getGuiController().loadSiteList(fs, siteName);
                    }
                }
            }
        }
    }

    //--------------------------------------------------------------------------

    private static String currentSubstring(CommandTokenizer ct) {

        // Returns the rest of the command from the tokenizer's position, trimmed, or the empty
        // string when no tokens remain. Handlers compare against the empty string to detect a bare
        // command.
        String substring = "";
        if (ct.hasMoreTokens()) {
            substring = ct.getCommand().substring(ct.getPosition()).trim();
        }
        return substring;
    }

    private static String[] getArgs(CommandTokenizer ct) {

        // It is assumed that all arguments are separated by a space char or
        // not to use a space char
        int length = ct.countTokens();
        // One fewer token is read when the tokenizer reports a trailing space. The zero check
        // keeps the array size from going negative.
        if (ct.endsWithSpace() && (length != 0)) {
            length--;
        }

        String[] args = new String[length];
        for (int i = 0; i < length; i++) {
            args[i] = ct.nextToken();
        }
        return args;
    }

    private static boolean isTrueToken(String str) {

        // Lowercasing here makes the match case-insensitive even for callers that pass the raw
        // argument, such as stereo.
        str = str.toLowerCase();
        for (int i = 0; i < _trueTokens.length; i++) {
            if (_trueTokens[i].equals(str)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFalseToken(String str) {

        str = str.toLowerCase();
        for (int i = 0; i < _falseTokens.length; i++) {
            if (_falseTokens[i].equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts anything Float.parseFloat takes, including signs, exponents such as 1e2, and the
     * words NaN and Infinity. In callers with a range check, NaN then fails it, since every
     * comparison with NaN is false.
     */
    private static boolean isFloatToken(String str) {

        try {
            Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Integer.parseInt rejects decimals, blanks and values beyond the int range, so "2147483648"
     * is not an integer token.
     */
    private static boolean isIntToken(String str) {

        try {
            Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Splits at every separator and trims each piece. Any piece that is empty or not an integer
     * makes the whole result null. Example: "1, 3,5" gives {1, 3, 5}, while "1,,3" and the empty
     * string give null.
     */
    private static int[] splitInt(String str, char separator) {

        ArrayList list = new ArrayList();
        int index = str.indexOf(separator);
        while (index != -1) {
            list.add(str.substring(0, index));
            str = str.substring(index + 1);
            index = str.indexOf(separator);
        }
        list.add(str);

        int[] values = new int[list.size()];
        try {
            for (int i = 0; i < list.size(); i++) {
                values[i] = Integer.parseInt(((String)list.get(i)).trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    /**
     * Strips one pair of matching outer quotes, double or single, then trims the inside;
     * mismatched or lone quotes are kept. For example, a double-quoted "a b " becomes a b.
     */
    private static String dropQuot(String str) {

        int length = str.length();
        if (length < 2) {
            return str;
        }
        char first = str.charAt(0);
        char last = str.charAt(length - 1);
        if ((first == '"') && (last == '"') ||
            (first == '\'') && (last == '\'')) {

            return str.substring(1, length - 1).trim();
        }
        return str;
    }

    /**
     * Example: "500" gives 2.0 and "500.0" gives 500.0, and "1e2" also has no point and so becomes
     * 0.4. Text that Float.parseFloat rejects throws NumberFormatException, which ballAndStick
     * catches and the other callers avoid by calling isFloatToken first.
     */
    private static float parseFloat(String str) {

        // values without a decimal point are given in 1/250 units
        int index = str.indexOf(".");
        float value = Float.parseFloat(str);
        if (index == -1) {
            value = value / 250.0f;
        }
        return value;
    }
}
