/*
 * Supplies the usage text for a parsed command as an array of Usage entries, each pairing an
 * argument pattern with a sentence that describes that form. create compares the command's name
 * array with the name constants inherited from CommandList and hands off to a private builder for
 * the match. The three rotate commands share one builder, as do the three translate commands, and
 * each passes an axis code from which the axis letter is computed. No state is kept between calls:
 * every builder call allocates a new array and new Usage objects. A command whose name array
 * matches no constant yields null.
 */
package org.zenvirex.viewer.commands;

/**
 * CommandUsage provides command usages.
 *
 */
public class CommandUsage extends CommandList {

    /**
     * Axis codes passed to rotate and translate. Each code is added to the character 'w' to pick
     * the axis letter, so 1, 2 and 3 give 'x', 'y' and 'z'. Changing a value changes the letter
     * printed in the description.
     */
    private static final int AXIS_X = 1;
    private static final int AXIS_Y = 2;
    /**
     * Highest axis code, since 'w' + 3 is 'z'. A code of 4 would give '{', so the codes must stay
     * within 1 to 3.
     */
    private static final int AXIS_Z = 3;

    /**
     * Returns the usage entries for command, or null when its name array is none of the known
     * constants. The tests use ==, so they compare object identity, not array contents. A match
     * needs getNames to return the very constant array object; an equal copy built elsewhere falls
     * through every test to null. A null command throws NullPointerException at the getNames call.
     */
    public static Usage[] create(Command command) {
	// names is read once and then only compared by reference. It is never searched or indexed, so
	// its length and contents play no part in the choice.
	String[] names = command.getNames();

	// The tests run top to bottom and the first identical constant returns at once. No later
	// constant is examined after a match.
	if (names == HELP) {
	    return help(command);
	} // else
	if (names == ADD_BACKBONE) {
	    return addBackbone(command);
	} // else
	if (names == ANIM_FORWARD) {
	    return animForward(command);
	} // else
	if (names == ANIM_BACKWARD) {
	    return animBackward(command);
	} // else
	if (names == ANIM_STOP) {
	    return animStop(command);
	} // else
	if (names == ANIMFRAME) {
	    return animframe(command);
	} // else
	if (names == ANIMSELECT) {
	    return animselect(command);
	} // else
	if (names == ANIMMODE_ONCE) {
	    return animmodeOnce(command);
	} // else
	if (names == ANIMMODE_LOOP) {
	    return animmodeLoop(command);
	} // else
	if (names == ANIMMODE_SWING) {
	    return animmodeSwing(command);
	} // else
	if (names == ANIMRANGE) {
	    return animrange(command);
	} // else
	if (names == ANIMSPEED) {
	    return animspeed(command);
	} // else
	if (names == ANIMSTEP) {
	    return animstep(command);
	} // else
	if (names == BACKBONE) {
	    return backbone(command);
	} // else
	if (names == BACKGROUND) {
	    return background(command);
	} // else
	if (names == BALL_AND_STICK) {
	    return ballAndStick(command);
	} // else
	if (names == CARTOON) {
	    return cartoon(command);
	} // else
	if (names == CENTER) {
	    return center(command);
	} // else
	if (names == COLOR) {
	    return color(command);
	} // else
	if (names == COLORVERTEX) {
	    return colorvertex(command);
	} // else
	// CPK gets its own one-line pointer entry rather than being routed to spacefill's builder. So
	// CPK and SPACEFILL return different arrays.
	if (names == CPK) {
	    return cpk(command);
	} // else
	if (names == DEFINE) {
	    return define(command);
	} // else
	if (names == DISPLAY) {
	    return display(command);
	} // else
	if (names == DISPLAYATOM) {
	    return displayatom(command);
	} // else
	if (names == DISPLAYVERTEX) {
	    return displayvertex(command);
	} // else
	if (names == ECHO) {
	    return echo(command);
	} // else
	if (names == EXIT) {
	    return exit(command);
	} // else
	if (names == FIT) {
	    return fit(command);
	} // else
	if (names == FSELECT) {
	    return fselect(command);
	} // else
	if (names == HBOND) {
	    return hbond(command);
	} // else
	// Each load variant has its own constant and builder. LOAD_PDB and LOAD_PDBML therefore return
	// separate arrays even though their argument patterns are the same.
	if (names == LOAD_EFSITE) {
	    return loadEfsite(command);
	} // else
	if (names == LOAD_PDBML) {
	    return loadPDBml(command);
	} // else
	if (names == LOAD_PDB) {
	    return loadPDB(command);
	} // else
	if (names == LOAD_POLYGON) {
	    return loadPolygon(command);
	} // else
	if (names == LOAD_POLYGON_CGO) {
	    return loadPolygonCgo(command);
	} // else
	if (names == LOAD_ANIMATION) {
	    return loadAnimation(command);
	} // else
	if (names == LOAD_FTP) {
	    return loadFtp(command);
	} // else
	if (names == PAUSE) {
	    return pause(command);
	} // else
	if (names == PDBJ_DESCRIBE) {
	    return pdbjDescribe(command);
	} // else
	if (names == PDBJ_EXECUTE) {
	    return pdbjExecute(command);
	} // else
	// QUIT is routed to its own builder, not to exit, so its text is kept and edited separately.
	if (names == QUIT) {
	    return quit(command);
	} // else
	if (names == REFRESH) {
	    return refresh(command);
	} // else
	// RESET_DEFAULT is routed to the builder named plain reset. No RESET constant is tested in
	// this chain.
	if (names == RESET_DEFAULT) {
	    return reset(command);
	} // else
	if (names == RESET_CARTOON) {
	    return resetCartoon(command);
	} // else
	if (names == RESET_TRANSPARENCY) {
	    return resetTransparency(command);
	} // else
	if (names == RESET_POINT_TRANSPARENCY) {
	    return resetPointTransparency(command);
	} // else
	if (names == RESET_LINE_TRANSPARENCY) {
	    return resetLineTransparency(command);
	} // else
	if (names == RESET_TRIANGLE_TRANSPARENCY) {
	    return resetTriangleTransparency(command);
	} // else
	if (names == RESET_QUAD_TRANSPARENCY) {
	    return resetQuadTransparency(command);
	} // else
	if (names == RESET_POLYLINE_TRANSPARENCY) {
	    return resetPolylineTransparency(command);
	} // else
	if (names == RESET_POINT_SIZE) {
	    return resetPointSize(command);
	} // else
	if (names == RESET_LINE_WIDTH) {
	    return resetLineWidth(command);
	} // else
	if (names == RESET_POLYLINE_WIDTH) {
	    return resetPolylineWidth(command);
	} // else
	if (names == RESET_PICKRADIUS) {
	    return resetPickradius(command);
	} // else
	if (names == RIBBON) {
	    return ribbon(command);
	} // else
	// The three ROTATE_ constants share one builder and pass different axis codes. For example,
	// ROTATE_Y passes 2, and 'w' + 2 gives 'y'.
	if (names == ROTATE_X) {
	    return rotate(command, AXIS_X);
	} // else
	if (names == ROTATE_Y) {
	    return rotate(command, AXIS_Y);
	} // else
	if (names == ROTATE_Z) {
	    return rotate(command, AXIS_Z);
	} // else
	if (names == SAVE_PDB) {
	    return savePDB(command);
	} // else
	if (names == SAVE_SCRIPT) {
	    return saveScript(command);
	} // else
	if (names == SAVE_PNG) {
	    return savePng(command);
	} // else
	if (names == SAVE_JPEG) {
	    return saveJpeg(command);
	} // else
	if (names == SCRIPT) {
	    return script(command);
	} // else
	if (names == SELECT) {
	    return select(command);
	} // else
	if (names == SELECTVERTEX) {
	    return selectvertex(command);
	} // else
	if (names == SET_ADJUSTVIEW_ON) {
	    return setAdjustviewOn(command);
	} // else
	if (names == SET_ADJUSTVIEW_OFF) {
	    return setAdjustviewOff(command);
	} // else
	if (names == SET_AMBIENT) {
	    return setAmbient(command);
	} // else
	// SET_BACKGROUND gets a pointer entry to the background command rather than background's own
	// entry.
	if (names == SET_BACKGROUND) {
	    return setBackground(command);
	} // else
	if (names == SET_BONDMODE_AND) {
	    return setBondmodeAnd(command);
	} // else
	if (names == SET_BONDMODE_OR) {
	    return setBondmodeOr(command);
	} // else
	if (names == SET_CARTOON) {
	    return setCartoon(command);
	} // else
	if (names == SET_CARTOON_LOOP_TUBE_ON) {
	    return setCartoonLoopTubeOn(command);
	} // else
	if (names == SET_CARTOON_LOOP_TUBE_OFF) {
	    return setCartoonLoopTubeOff(command);
	} // else
	if (names == SET_CARTOON_ROUND_ON) {
	    return setCartoonRoundOn(command);
	} // else
	if (names == SET_CARTOON_ROUND_OFF) {
	    return setCartoonRoundOff(command);
	} // else
	if (names == SET_CENTER) {
	    return setCenter(command);
	} // else
	if (names == SET_DIFFUSE1) {
	    return setDiffuse1(command);
	} // else
	if (names == SET_DIFFUSE2) {
	    return setDiffuse2(command);
	} // else
	if (names == SET_DIFFUSE1_DIRECTION) {
	    return setDiffuse1Direction(command);
	} // else
	if (names == SET_DIFFUSE2_DIRECTION) {
	    return setDiffuse2Direction(command);
	} // else
	if (names == SET_DRAWLEVEL) {
	    return setDrawlevel(command);
	} // else
	if (names == SET_EFSITE_URL) {
	    return setEfsiteUrl(command);
	} // else
	if (names == SET_EXT_SITE_URL) {
	    return setExtSiteUrl(command);
	} // else
	if (names == SET_HBOND_BACKBONE) {
	    return setHBondBackbone(command);
	} // else
	if (names == SET_HBOND_SIDECHAIN) {
	    return setHBondSidechain(command);
	} // else
	if (names == SET_HETERO_ON) {
	    return setHeteroOn(command);
	} // else
	if (names == SET_HETERO_OFF) {
	    return setHeteroOff(command);
	} // else
	if (names == SET_HYDROGEN_ON) {
	    return setHydrogenOn(command);
	} // else
	if (names == SET_HYDROGEN_OFF) {
	    return setHydrogenOff(command);
	} // else
	if (names == SET_IMAGESIZE) {
	    return setImagesize(command);
	} // else
	if (names == SET_LOADCENTER_ON) {
	    return setLoadcenterOn(command);
	} // else
	if (names == SET_LOADCENTER_OFF) {
	    return setLoadcenterOff(command);
	} // else
	if (names == SET_PICK_OFF) {
	    return setPickOff(command);
	} // else
	if (names == SET_PICK_IDENT) {
	    return setPickIdent(command);
	} // else
	if (names == SET_PICK_COORD) {
	    return setPickCoord(command);
	} // else
	if (names == SET_PICK_DISTANCE) {
	    return setPickDistance(command);
	} // else
	if (names == SET_PICK_CENTER) {
	    return setPickCenter(command);
	} // else
	if (names == SET_PICK_SELECT) {
	    return setPickSelect(command);
	} // else
	if (names == SET_PICKRADIUS) {
	    return setPickradius(command);
	} // else
	if (names == SET_PDBML_NOATOM_URL) {
	    return setPdbmlNoatomUrl(command);
	} // else
	if (names == SET_PDBML_EXTATOM_URL) {
	    return setPdbmlExtatomUrl(command);
	} // else
	if (names == SET_PDBML_PLUS_URL) {
	    return setPdbmlPlusUrl(command);
	} // else
	if (names == SET_PROJECTION_PERSPECTIVE) {
	    return setProjectionPerspective(command);
	} // else
	if (names == SET_PROJECTION_PARALLEL) {
	    return setProjectionParallel(command);
	} // else
	if (names == SET_RIBBONBACK) {
	    return setRibbonback(command);
	} // else
	if (names == SET_SPECPOWER) {
	    return setSpecpower(command);
	} // else
	if (names == SET_SPECULAR) {
	    return setSpecular(command);
	} // else
	if (names == SET_SSBOND_BACKBONE) {
	    return setSSBondBackbone(command);
	} // else
	if (names == SET_SSBOND_SIDECHAIN) {
	    return setSSBondSidechain(command);
	} // else
	if (names == SET_STEREO) {
	    return setStereo(command);
	} // else
	if (names == SET_TRANSPARENCY) {
	    return setTransparency(command);
	} // else
	if (names == SET_POINT_TRANSPARENCY) {
	    return setPointTransparency(command);
	} // else
	if (names == SET_LINE_TRANSPARENCY) {
	    return setLineTransparency(command);
	} // else
	if (names == SET_TRIANGLE_TRANSPARENCY) {
	    return setTriangleTransparency(command);
	} // else
	if (names == SET_QUAD_TRANSPARENCY) {
	    return setQuadTransparency(command);
	} // else
	if (names == SET_POLYLINE_TRANSPARENCY) {
	    return setPolylineTransparency(command);
	} // else
	if (names == SET_POINT_SIZE) {
	    return setPointSize(command);
	} // else
	if (names == SET_LINE_WIDTH) {
	    return setLineWidth(command);
	} // else
	if (names == SET_POLYLINE_WIDTH) {
	    return setPolylineWidth(command);
	} // else
	if (names == SET_VIEWPOINT) {
	    return setViewpoint(command);
	} // else
	if (names == SHOW_EFSITE_URL) {
	    return showEfsiteUrl(command);
	} // else
	if (names == SHOW_EXT_SITE_URL) {
	    return showExtSiteUrl(command);
	} // else
	if (names == SHOW_GODATA) {
	    return showGOData(command);
	} // else
	if (names == SHOW_IMAGESIZE) {
	    return showImagesize(command);
	} // else
	if (names == SHOW_INFORMATION) {
	    return showInformation(command);
	} // else
	if (names == SHOW_PDBML_URL) {
	    return showPdbmlUrl(command);
	} // else
	if (names == SHOW_SITE) {
	    return showSite(command);
	} // else
	if (names == SHOW_TRANSFORM) {
	    return showTransform(command);
	} // else
	if (names == SHOW_VIEWPOINT) {
	    return showViewpoint(command);
	} // else
	if (names == SHOW_XPS3) {
	    return showXps3(command);
	} // else
	if (names == SLAB) {
	    return slab(command);
	} // else
	if (names == SPACEFILL) {
	    return spacefill(command);
	} // else
	if (names == SSBOND) {
	    return ssbond(command);
	} // else
	if (names == STEREO) {
	    return stereo(command);
	} // else
	if (names == STRUCTURE) {
	    return structure(command);
	} // else
	if (names == TRACE) {
	    return trace(command);
	} // else
	// The translate constants reuse the same axis codes as rotate. TRANSLATE_Z passes 3, so the
	// text reads "along the z axis".
	if (names == TRANSLATE_X) {
	    return translate(command, AXIS_X);
	} // else
	if (names == TRANSLATE_Y) {
	    return translate(command, AXIS_Y);
	} // else
	if (names == TRANSLATE_Z) {
	    return translate(command, AXIS_Z);
	} // else
	if (names == WIREFRAME) {
	    return wireframe(command);
	} // else
	if (names == WRITE) {
	    return write(command);
	} // else
	if (names == ZAP) {
	    return zap(command);
	} // else
	if (names == ZOOM) {
	    return zoom(command);
	} // else

	// Reached only when no constant is the same object as names. Callers get null rather than an
	// empty array, so they must check for null before iterating.
	return null;
    }

    // Help

    private static Usage[] help(Command command) {
	// The single pattern '<command>' names the one argument help takes, and the returned array has
	// length 1.
	Usage[] usages = {
	    new Usage("<command>",
		"Displays the usage of the command."),
	};

	return usages;
    }

    // addBackbone
    private static Usage[] addBackbone(Command command) {
	// One entry with nested braces. The outer pair makes both arguments optional, and the inner
	// pair makes <atom_names> optional once a residue is given. That yields the three forms the
	// text covers: no arguments, a residue alone, or a residue with names.
	Usage[] usages = {
	    new Usage("{<residue_name> {<atom_names>}}",
		"Adds backbone atom names to predefined ones for the "
		+ "specified residue. The <atom_names> is a comma-delimited "
		+ "list of atom names. Omitting the <atom_names> means to "
		+ "reset the residue to the initial setting. When no "
		+ "arguments are given, the current settings are shown."),
	};

	return usages;
    }

    // animForward
    private static Usage[] animForward(Command command) {
	// The pattern '{<value>}' marks the amount as optional. This matches the text's two cases:
	// continuous play without the value, and a fixed move of frames with it.
	Usage[] usages = {
	    new Usage("{<value>}",
		"Starts animation forward. If the <value> is given, just "
		+ "move frames forward by the specified amount."),
	};

	return usages;
    }

    // animBackward
    private static Usage[] animBackward(Command command) {
	// Same pattern as animForward; only the direction words in the text differ.
	Usage[] usages = {
	    new Usage("{<value>}",
		"Starts animation backward. If the <value> is given, just "
		+ "move frames backward by the specified amount."),
	};

	return usages;
    }

    // animStop
    private static Usage[] animStop(Command command) {
	// An empty pattern string marks a command that takes no arguments.
	Usage[] usages = {
	    new Usage("", "Stops animation."),
	};

	return usages;
    }

    // animframe
    private static Usage[] animframe(Command command) {
	// <frame> is required and <file_ID> is optional. The one entry therefore covers both the
	// all-files case and the single-file case.
	Usage[] usages = {
	    new Usage("<frame> {<file_ID>}",
		"Sets the frame of all animation files for the specified "
		+ "value. When <file_ID> is given, only the specified file "
		+ "is processed."),
	};

	return usages;
    }

    // animselect
    private static Usage[] animselect(Command command) {
	// '{-a/-r}' lists two alternative optional flags. The slash separates alternatives, as in the
	// on/off patterns elsewhere in this class.
	Usage[] usages = {
	    new Usage("{-a/-r} <file_IDs>",
		"Selects the specified files and makes the others not "
		+ "selected. More than one file IDs can be specified by "
		+ "putting commas as the delimiter. When the option -a or "
		+ "-r is specified, only the selection status of the "
		+ "specified files are modified, selected or not selected, "
		+ "respectively, and the others remain unchanged."),
	};

	return usages;
    }

    // animmodeOnce
    private static Usage[] animmodeOnce(Command command) {
	// The three animmode builders share the empty pattern. They differ only in the end-of-range
	// behaviour described; this one stops.
	Usage[] usages = {
	    new Usage("",
		"Sets the behavior of animation for 'once'. When the frame "
		+ "reaches the last one, animation is stopped."),
	};

	return usages;
    }

    // animmodeLoop
    private static Usage[] animmodeLoop(Command command) {
	// Second end-of-range behaviour: playback wraps to the first frame and keeps going.
	Usage[] usages = {
	    new Usage("",
		"Sets the behavior of animation for 'loop'. When the frame "
		+ "reaches the last one, animation is reset to the first "
		+ "frame and continues playing."),
	};

	return usages;
    }

    // animmodeSwing
    private static Usage[] animmodeSwing(Command command) {
	// Third end-of-range behaviour: the direction reverses instead of stopping or wrapping.
	Usage[] usages = {
	    new Usage("",
		"Sets the behavior of animation for 'swing'. When the frame "
		+ "reaches the last one, the direction of animation is "
		+ "reversed."),
	};

	return usages;
    }

    // animrange
    private static Usage[] animrange(Command command) {
	// The hyphen in '<init_frame>-<term_frame>' is literal syntax joining the two frame numbers,
	// for example 10-50. It is not an alternative like the slash.
	Usage[] usages = {
	    new Usage("<init_frame>-<term_frame> {<file_ID>}",
		"Sets the range of all animation files. When <file_ID> is "
		+ "given, only the specified file is processed."),
	};

	return usages;
    }

    // animspeed
    private static Usage[] animspeed(Command command) {
	// The 1 to 20 limit exists only in this text; nothing in this builder checks a value.
	Usage[] usages = {
	    new Usage("<speed>",
		"Sets the animation speed. The argument should be an "
		+ "integer value from 1 to 20."),
	};

	return usages;
    }

    // animstep
    private static Usage[] animstep(Command command) {
	// Same required-plus-optional shape as animframe: <step> is always given, and <file_ID> only
	// to restrict the change to one file.
	Usage[] usages = {
	    new Usage("<step> {<file_ID>}",
		"Sets the step of all animation files for the specified "
		+ "value. When <file_ID> is given, only the specified file "
		+ "is processed."),
	};

	return usages;
    }

    // backbone
    private static Usage[] backbone(Command command) {
	// Three entries, one per accepted form: optional on/true, required off/false, and a radius
	// capped at 2.0 in the text. The braces on the first entry mean a bare command also turns
	// bonds on.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Turns on the selected backbone bonds."),
	    new Usage("off/false",
		"Turns off the selected backbone bonds."),
	    new Usage("<radius>",
		"Turns on the selected backbone bonds with the specified "
		+ "raidus (angstrom or Rasmol unit). The maximum parameter "
		+ "value is 2.0."),
	};

	return usages;
    }

    // background
    private static Usage[] background(Command command) {
	// One entry. The color forms listed, [r,g,b] or a name, do not include the color schemes the
	// color command accepts.
	Usage[] usages = {
	    new Usage("<color>",
		"Changes the background color. The color may be given as "
		+ "RGB values [r,g,b], or predefined color names."),
	};

	return usages;
    }

    // ballAndStick
    private static Usage[] ballAndStick(Command command) {
	// The first entry states the defaults used when no sizes are given: 0.5 for the ball and 0.2
	// for the stick. The third entry takes two numbers, ball then stick, with caps of 3.0 and 2.0
	// in that same order.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Turns on the ball and stick image of the selected atoms "
		+ "with ball radius 0.5 and stick radius 0.2 in angstrom."),
	    new Usage("off/false",
		"Turns off the ball and stick image of the selected atoms."),
	    new Usage("<ball_radius> <stick_radius>",
		"Turns on the ball and stick image of the selected atoms "
		+ "with the specified ball radius and stick radius "
		+ "(angstrom or Rasmol unit). The maximum parameter value "
		+ "is 3.0 and 2.0, respectively."),
	};

	return usages;
    }

    // cartoon
    private static Usage[] cartoon(Command command) {
	// Same three-form layout as ribbon, with the half width capped at 4.0. The first entry also
	// notes the backbone fallback for chains without enough atoms.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Turns on the thick ribbons for the selected residues. When "
		+ "a chain does not have enough atoms to draw the ribbon "
		+ "model, a backbone will be shown instead."),
	    new Usage("off/false",
		"Turns off the thick ribbons for the selected residues."),
	    new Usage("<half_width>",
		"Turns on the thick ribbons for the selected residues with "
		+ "the specified half width (angstrom or Rasmol unit). The "
		+ "maximum parameter value is 4.0."),
	};

	return usages;
    }

    // center
    private static Usage[] center(Command command) {
	// Five entries. Square brackets mean a relative move and braces mean absolute coordinates, so
	// '{-r} [x, y, z]' shifts the center while '{-r} {x, y, z}' places it. The -s forms take only
	// x and y instead of three coordinates.
	Usage[] usages = {
	    new Usage("{-r/-s} {<atom_expression>}",
		"Sets the center of rotation and the center of the screen "
		+ "to the center of a group of atoms specified by the atom "
		+ "expression. When the option -r or -s is specified, only "
		+ "the center of rotation or the center of the screen is "
		+ "modified, respectively."),
	    new Usage("{-r} [x, y, z]",
		"Moves the center of rotation and the center of the screen "
		+ "from the current position by the specified amount. When "
		+ "the option -r is specified, only the center of rotation "
		+ "is modified."),
	    new Usage("{-r} {x, y, z}",
		"Sets the center of rotation and the center of the screen "
		+ "to the specified coordinates. When the option -r is "
		+ "specified, only the center of rotation is modified."),
	    new Usage("-s [x, y]",
		"Moves the center of the screen from the current position "
		+ "by the specified amount."),
	    new Usage("-s {x, y}",
		"Sets the center of the screen to the specified "
		+ "coordinates."),
	};

	return usages;
    }

    // color
    private static Usage[] color(Command command) {
	// Three entries. The leading word 'atoms' is in braces, so it may be left out. The other two
	// entries start with one of six object names joined by slashes: one form sets a color and the
	// other resets it with 'none'.
	Usage[] usages = {
	    new Usage("{atoms} <color>",
		"Sets the color of the selected atoms. The color may be "
		+ "given as RGB values [r,g,b], predefined color names, "
		+ "or predefined color schemes; amino, chain, charge, cpk, "
		+ "group, shapely, structure, temperature and dssp."),
	    new Usage("bonds/backbone/ribbons/hbonds/ssbonds/ribbonback "
		+ "<color>", "Sets the color of the specified object. The "
		+ "color may be given as RGB values [r,g,b] or predefined "
		+ "color names. For hydrogen bonds, color scheme 'type' can "
		+ "be specified. For ribbons and ribbonback, color scheme "
		+ "'dssp' can be specified."),
	    new Usage("bonds/backbone/ribbons/hbonds/ssbonds/ribbonback "
		+ "none",
		"Resets the color of the specified object."),
	};

	return usages;
    }

    // colorvertex
    private static Usage[] colorvertex(Command command) {
	// Two entries: a color sets the vertex color and the literal word none resets it. No color
	// schemes are listed for vertices.
	Usage[] usages = {
	    new Usage("<color>",
		"Sets the color of the selected vertices. The color may "
		+ "be given as RGB values [r,g,b] or predefined color "
		+ "names."),
	    new Usage("none",
		"Resets the color of the selected vertices."),
	};

	return usages;
    }

    // cpk
    private static Usage[] cpk(Command command) {
	// Returns only a pointer to spacefill, not spacefill's four entries, because create routes CPK
	// here rather than to spacefill.
	Usage[] usages = {
	    new Usage("",
		"A synonym of the spacefill command."),
	};

	return usages;
    }

    // define
    private static Usage[] define(Command command) {
	// Both arguments are required, with the name first and then the atom expression.
	Usage[] usages = {
	    new Usage("<name> <atom_expression>",
		"Associates an arbitrary set of atoms with a unique name."),
	};

	return usages;
    }

    // display
    private static Usage[] display(Command command) {
	// 'all' and 'none' are literal keywords, each with its own entry. They come before the general
	// file-ID form with its optional -a/-r flag.
	Usage[] usages = {
	    new Usage("all",
		"Displays the image of all files."),
	    new Usage("none",
		"Turns off the image of all files."),
	    new Usage("{-a/-r} <file_IDs>",
		"Displays the image of the specified files and turns off the "
		+ "others. More than one file IDs can be specified by "
		+ "putting commas as the delimiter. When the option -a or "
		+ "-r is specified, turns the image of the specified files "
		+ "on or off, respectively, and the others remain "
		+ "unchanged."),
	};

	return usages;
    }

    // displayatom
    private static Usage[] displayatom(Command command) {
	// On/off pair. The braces make 'on' the effect when no argument is given.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Displays the selected atoms."),
	    new Usage("off/false",
		"Turns off the selected atoms."),
	};

	return usages;
    }

    // displayvertex
    private static Usage[] displayvertex(Command command) {
	// Same on/off pair as displayatom, applied to vertices instead of atoms.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Displays the selected vertices."),
	    new Usage("off/false",
		"Turns off the selected vertices."),
	};

	return usages;
    }

    // echo
    private static Usage[] echo(Command command) {
	// The whole <string> is the message text that the description says is echoed.
	Usage[] usages = {
	    new Usage("<string>",
		"Echoes the specified message back to the message area."),
	};

	return usages;
    }

    // exit
    private static Usage[] exit(Command command) {
	// No-argument entry. quit's entry refers back to this command by name.
	Usage[] usages = {
	    new Usage("", "Terminates the application."),
	};

	return usages;
    }

    // fit
    private static Usage[] fit(Command command) {
	// Argument order matters: the first file's matrix is set from the second file's, not the other
	// way round.
	Usage[] usages = {
	    new Usage("<file1_ID> <file2_ID>",
		"Sets the transform matrix of file1 identical to that of "
		+ "file2."),
	};

	return usages;
    }

    // fselect
    private static Usage[] fselect(Command command) {
	// Same layout as display: literal all and none, then file IDs with the optional -a/-r flag.
	// The file-ID text matches animselect's word for word.
	Usage[] usages = {
	    new Usage("all",
		"Selects all files."),
	    new Usage("none",
		"Selects no files."),
	    new Usage("{-a/-r} <file_IDs>",
		"Selects the specified files and makes the others not "
		+ "selected. More than one file IDs can be specified by "
		+ "putting commas as the delimiter. When the option -a or "
		+ "-r is specified, only the selection status of the "
		+ "specified files are modified, selected or not selected, "
		+ "respectively, and the others remain unchanged."),
	};

	return usages;
    }

    // hbond
    private static Usage[] hbond(Command command) {
	// Same three forms as backbone and ssbond, with the radius capped at 2.0 in the text.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Turns on the selected hydrogen bonds."),
	    new Usage("off/false",
		"Turns off the selected hydrogen bonds."),
	    new Usage("<radius>",
		"Turns on the selected hydrogen bonds with the specified "
		+ "raidus (angstrom or Rasmol unit). The maximum parameter "
		+ "value is 2.0."),
	};

	return usages;
    }

    // loadEfsite
    private static Usage[] loadEfsite(Command command) {
	// One required ID. The text says two files are fetched for it, a PDB file and a surface file.
	Usage[] usages = {
	    new Usage("<efsite_ID>",
		"Retrieves the PDB file and efvet file from eF-site "
		+ "database."),
	};

	return usages;
    }

    // loadPDBml
    private static Usage[] loadPDBml(Command command) {
	// The '{fit <file_ID>}' suffix is optional and is shared by every load builder except the
	// ID-only ones. The word fit is literal and must come before the ID.
	Usage[] usages = {
	    new Usage("<filename> {fit <file_ID>}",
		"Opens a PDBML file. URL can be used to open a remote file. "
		+ "On loading, the transform matrix can be set identical to "
		+ "that of the specified file."),
	};

	return usages;
    }

    // loadPDB
    private static Usage[] loadPDB(Command command) {
	// Same pattern as loadPDBml; only the format named in the text changes.
	Usage[] usages = {
	    new Usage("<filename> {fit <file_ID>}",
		"Opens a PDB file. URL can be used to open a remote file. "
		+ "On loading, the transform matrix can be set identical to "
		+ "that of the specified file."),
	};

	return usages;
    }

    // loadPolygon
    private static Usage[] loadPolygon(Command command) {
	// Same filename-plus-optional-fit pattern as the other file loaders.
	Usage[] usages = {
	    new Usage("<filename> {fit <file_ID>}",
		"Opens a polygon file. URL can be used to open a remote "
		+ "file. On loading, the transform matrix can be set "
		+ "identical to that of the specified file."),
	};

	return usages;
    }

    // loadPolygonCgo
    private static Usage[] loadPolygonCgo(Command command) {
	// Same pattern again. The text names a CGO variant of the polygon format.
	Usage[] usages = {
	    new Usage("<filename> {fit <file_ID>}",
		"Opens a polygon CGO file distributed at eF-site system. "
		+ "URL can be used to open a remote file. On loading, the "
		+ "transform matrix can be set identical to that of the "
		+ "specified file."),
	};

	return usages;
    }

    // loadAnimation
    private static Usage[] loadAnimation(Command command) {
	// Same pattern again, this time for animation files.
	Usage[] usages = {
	    new Usage("<filename> {fit <file_ID>}",
		"Opens an animation file. URL can be used to open a remote "
		+ "file. On loading, the transform matrix can be set "
		+ "identical to that of the specified file."),
	};

	return usages;
    }

    // loadFtp
    private static Usage[] loadFtp(Command command) {
	// Unlike the file loaders, it takes a PDB code instead of a filename. It keeps the optional
	// fit suffix.
	Usage[] usages = {
	    new Usage("<PDB_code> {fit <file_ID>}",
		"Retrieves a PDBML file from the PDBj FTP site and opens "
		+ "it. On loading, the transform matrix can be set identical "
		+ "to that of the specified file."),
	};

	return usages;
    }

    // pause
    private static Usage[] pause(Command command) {
	// No arguments. The text ties the command to script execution and a key press to resume.
	Usage[] usages = {
	    new Usage("", "Stops the execution of a script file until any "
		+ "key is pressed to restart."),
	};

	return usages;
    }

    // pdbjDescribe
    private static Usage[] pdbjDescribe(Command command) {
	// The file ID is required and the name is optional. Per the text, omitting the name lists all
	// available names.
	Usage[] usages = {
	    new Usage("<file_id> {<name>}",
		"Shows the document for the jV_command in PDBMLplus "
		+ "specified by file ID and name. When the name is not "
		+ "specified, all available names are listed."),
	};

	return usages;
    }

    // pdbjExecute
    private static Usage[] pdbjExecute(Command command) {
	// Unlike pdbjDescribe, both arguments are required, because a single named entry is executed.
	Usage[] usages = {
	    new Usage("<file_id> <name>",
		"Executes the jV_command in PDBMLplus specified by file ID "
		+ "and name."),
	};

	return usages;
    }

    // quit
    private static Usage[] quit(Command command) {
	// One pointer entry to exit, built separately. Editing exit's text leaves this one unchanged.
	Usage[] usages = {
	    new Usage("", "A synonym of the exit command."),
	};

	return usages;
    }

    // refresh
    private static Usage[] refresh(Command command) {
	// No arguments. The text covers all images, not only the selected files.
	Usage[] usages = {
	    new Usage("", "Redraws all images."),
	};

	return usages;
    }

    // reset
    private static Usage[] reset(Command command) {
	// Built for RESET_DEFAULT. It lists three things the text says are restored: the viewing
	// transformation, the center of rotation and the view point.
	Usage[] usages = {
	    new Usage("",
		"Restores the original viewing transformation of all images, "
		+ "the center of rotation, and the view point."),
	};

	return usages;
    }

    // resetCartoon
    private static Usage[] resetCartoon(Command command) {
	// No-argument counterpart of setCartoon, which also restores the default when its value is
	// omitted.
	Usage[] usages = {
	    new Usage("", "Restores the thickness of the cartoon "
		+ "representation."),
	};

	return usages;
    }

    // resetTransparency
    private static Usage[] resetTransparency(Command command) {
	// No-argument counterpart of setTransparency. The five reset builders that follow narrow it to
	// one primitive each.
	Usage[] usages = {
	    new Usage("", "Restores the transparency of polygon images."),
	};

	return usages;
    }

    // resetPointTransparency
    private static Usage[] resetPointTransparency(Command command) {
	// Counterpart of setPointTransparency, limited to points.
	Usage[] usages = {
	    new Usage("", "Restores the transparency of points in polygon "
		+ "images."),
	};

	return usages;
    }

    // resetLineTransparency
    private static Usage[] resetLineTransparency(Command command) {
	// Counterpart of setLineTransparency, limited to lines.
	Usage[] usages = {
	    new Usage("", "Restores the transparency of lines in polygon "
		+ "images."),
	};

	return usages;
    }

    // resetTriangleTransparency
    private static Usage[] resetTriangleTransparency(Command command) {
	// Counterpart of setTriangleTransparency, limited to triangles.
	Usage[] usages = {
	    new Usage("", "Restores the transparency of triangles in "
		+ "polygon images."),
	};

	return usages;
    }

    // resetQuadTransparency
    private static Usage[] resetQuadTransparency(Command command) {
	// Counterpart of setQuadTransparency, limited to quads.
	Usage[] usages = {
	    new Usage("", "Restores the transparency of quads in polygon "
		+ "images."),
	};

	return usages;
    }

    // resetPolylineTransparency
    private static Usage[] resetPolylineTransparency(Command command) {
	// Counterpart of setPolylineTransparency, limited to polylines.
	Usage[] usages = {
	    new Usage("", "Restores the transparency of polylines in "
		+ "polygon images."),
	};

	return usages;
    }

    // resetPointSize
    private static Usage[] resetPointSize(Command command) {
	// Counterpart of setPointSize; no size argument is taken here.
	Usage[] usages = {
	    new Usage("", "Restores the size of points in polygon images."),
	};

	return usages;
    }

    // resetLineWidth
    private static Usage[] resetLineWidth(Command command) {
	// Counterpart of setLineWidth; no width argument is taken here.
	Usage[] usages = {
	    new Usage("", "Restores the width of lines in polygon images."),
	};

	return usages;
    }

    // resetPolylineWidth
    private static Usage[] resetPolylineWidth(Command command) {
	// Counterpart of setPolylineWidth; no width argument is taken here.
	Usage[] usages = {
	    new Usage("", "Restores the width of polylines in polygon "
		+ "images."),
	};

	return usages;
    }

    // resetPickradius
    private static Usage[] resetPickradius(Command command) {
	// Counterpart of setPickradius; no radius argument is taken here.
	Usage[] usages = {
	    new Usage("", "Restores the mouse-pickable region of each atom."),
	};

	return usages;
    }

    // ribbon
    private static Usage[] ribbon(Command command) {
	// Same three forms as cartoon, sharing the 4.0 half-width cap; only the shape named in the
	// text differs.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Turns on the ribbon surfaces for the selected residues. "
		+ "When a chain does not have enough atoms to draw the "
		+ "ribbon model, a backbone will be shown instead."),
	    new Usage("off/false",
		"Turns off the ribbon surfaces for the selected residues."),
	    new Usage("<half_width>",
		"Turns on the ribbon surfaces for the selected residues with "
		+ "the specified half width (angstrom or Rasmol unit). The "
		+ "maximum parameter value is 4.0."),
	};

	return usages;
    }

    // rotate
    private static Usage[] rotate(Command command, int axis) {
	// Converts the axis code to its letter by char arithmetic. 'w' is 119, so code 1 gives 120,
	// which is 'x'; 2 gives 'y' and 3 gives 'z'. The cast is needed because 'w' + axis is an int.
	String axisName
	    = Character.toString((char) (('w' + axis)));
	// One entry. Only the axis letter differs among the three rotate commands, so all three share
	// this builder.
	Usage[] usages = {
	    new Usage("<angle>",
		"Rotates images about the " + axisName
		+ " axis by the specified angle in degrees."),
	};

	return usages;
    }

    // savePDB
    private static Usage[] savePDB(Command command) {
	// Single filename argument. The text limits the output to the currently selected atoms.
	Usage[] usages = {
	    new Usage("<filename>",
		"Saves the currently selected set of atoms in a PDB format "
		+ "file."),
	};

	return usages;
    }

    // saveScript
    private static Usage[] saveScript(Command command) {
	// Single filename argument. The script written is described as reproducing the current image.
	Usage[] usages = {
	    new Usage("<filename>",
		"Creates a script file that reproduces the currently "
		+ "displayed image."),
	};

	return usages;
    }

    // savePng
    private static Usage[] savePng(Command command) {
	// Single filename argument with no quality option, unlike saveJpeg.
	Usage[] usages = {
	    new Usage("<filename>",
		"Creates a PNG image file of the currently displayed image."),
	};

	return usages;
    }

    // saveJpeg
    private static Usage[] saveJpeg(Command command) {
	// The quality is optional, and the text bounds it as 0 < quality <= 1. So 0 itself is
	// excluded, while 1 is allowed and means no compression.
	Usage[] usages = {
	    new Usage("<filename> {<quality>}",
		"Creates a JPEG image file of the currently displayed image. "
		+ "The compression quality can be specified, 0 < quality <= "
		+ "1, where 'quality = 1' means no compression."),
	};

	return usages;
    }

    // script
    private static Usage[] script(Command command) {
	// Single filename argument, which the text says may also be a URL.
	Usage[] usages = {
	    new Usage("<filename>",
		"Opens and executes the specified script file. URL can be "
		+ "used to open a remote file."),
	};

	return usages;
    }

    // select
    private static Usage[] select(Command command) {
	// Four entries. The empty pattern and 'all' differ: the bare command follows the hetero and
	// hydrogen settings, while 'all' includes both regardless.
	Usage[] usages = {
	    new Usage("",
		"Selects all atoms. Whether hetero atoms and hydrogens are "
		+ "selected or not depends on the internal parameters, "
		+ "hetero and hydrogen, respectively."),
	    new Usage("all",
		"Selects all atoms including hetero atoms and hydrogens."),
	    new Usage("none",
		"Selects no atoms."),
	    new Usage("<atom_expression>",
		"Selects a group of atoms specified by the atom expression."),
	};

	return usages;
    }

    // selectvertex
    private static Usage[] selectvertex(Command command) {
	// Unlike select, 'all' is in braces, so the bare command and 'all' share one entry, giving
	// three entries in total.
	Usage[] usages = {
	    new Usage("{all}",
		"Selects all vertices."),
	    new Usage("none",
		"Selects no vertices."),
	    new Usage("<vertex_expression>",
		"Selects a group of vertices specified by the vertex "
		+ "expression."),
	};

	return usages;
    }

    // setAdjustviewOn
    private static Usage[] setAdjustviewOn(Command command) {
	// No argument. It is paired with setAdjustviewOff, which keeps the view point unchanged
	// instead.
	Usage[] usages = {
	    new Usage("", "The view point is automatically adjusted when "
		+ "a new file is loaded."),
	};

	return usages;
    }

    // setAdjustviewOff
    private static Usage[] setAdjustviewOff(Command command) {
	// No-argument opposite of setAdjustviewOn.
	Usage[] usages = {
	    new Usage("", "The view point is kept unchanged when a new "
		+ "file is loaded."),
	};

	return usages;
    }

    // setAmbient
    private static Usage[] setAmbient(Command command) {
	// The value is optional. The text gives a range of 0 to 100 and a default of 33 on omission,
	// but nothing in this class checks or applies either.
	Usage[] usages = {
	    new Usage("{<value>}",
		"Sets the amount of ambient light. The value must be between "
		+ "0 and 100. When the parameter is not specified, it is "
		+ "restored to the default value 33."),
	};

	return usages;
    }

    // setBackground
    private static Usage[] setBackground(Command command) {
	// Points to the background command rather than copying its entry.
	Usage[] usages = {
	    new Usage("", "A synonym of the background command."),
	};

	return usages;
    }

    // setBondmodeAnd
    private static Usage[] setBondmodeAnd(Command command) {
	// AND rule: a bond counts only when both of its atoms are selected.
	Usage[] usages = {
	    new Usage("", "Specifies how to select an individual bonds. "
		+ "A bond is selected when both atoms connected by the bond "
		+ "are selected."),
	};

	return usages;
    }

    // setBondmodeOr
    private static Usage[] setBondmodeOr(Command command) {
	// OR rule: one selected atom is enough. This mode therefore selects every bond the AND mode
	// would, and possibly more.
	Usage[] usages = {
	    new Usage("", "Specifies how to select an individual bonds. "
		+ "A bond is selected when either of the connected atoms is "
		+ "selected."),
	};

	return usages;
    }

    // setCartoon
    private static Usage[] setCartoon(Command command) {
	// This thickness, capped at 2.0, is a separate setting from the cartoon command's half width,
	// which is capped at 4.0.
	Usage[] usages = {
	    new Usage("{<value>}",
		"Specifies the thickness of the cartoon representation "
		+ "(angstrom or Rasmol unit). The maximum parameter value is "
		+ "2.0. When the parameter is not specified, it is restored "
		+ "to the default value."),
	};

	return usages;
    }

    // setCartoonLoopTubeOn
    private static Usage[] setCartoonLoopTubeOn(Command command) {
	// No argument. Loops are drawn as a tube; the Off builder switches to a square pillar.
	Usage[] usages = {
	    new Usage("", "The loop region is drawn as tube in the "
		+ "cartoon representation."),
	};

	return usages;
    }

    // setCartoonLoopTubeOff
    private static Usage[] setCartoonLoopTubeOff(Command command) {
	// No-argument opposite of setCartoonLoopTubeOn.
	Usage[] usages = {
	    new Usage("", "The loop region is drawn as square pillar in "
		+ "the cartoon representation."),
	};

	return usages;
    }

    // setCartoonRoundOn
    private static Usage[] setCartoonRoundOn(Command command) {
	// No argument. Per the text, beta strands are left out of the rounding.
	Usage[] usages = {
	    new Usage("", "Square pillar with round edge is drawn in "
		+ "the cartoon representation (except beta strands)."),
	};

	return usages;
    }

    // setCartoonRoundOff
    private static Usage[] setCartoonRoundOff(Command command) {
	// No-argument opposite of setCartoonRoundOn.
	Usage[] usages = {
	    new Usage("", "Square pillar is drawn in the cartoon "
		+ "representation."),
	};

	return usages;
    }

    // setCenter
    private static Usage[] setCenter(Command command) {
	// Here square brackets give absolute coordinates, whereas in center they mean a relative move.
	// Each entry's text defines what its brackets mean.
	Usage[] usages = {
	    new Usage("<atom_expression>",
		"Sets the default center of the selected files to the center "
		+ "of the specified atoms."),
	    new Usage("[x, y, z]",
		"Sets the default center of the selected files to the "
		+ "specified coordinates."),
	};

	return usages;
    }

    // setDiffuse1
    private static Usage[] setDiffuse1(Command command) {
	// Optional value; the default on omission is 50, the same as setDiffuse2.
	Usage[] usages = {
	    new Usage("{<value>}",
		"Sets the amount of the first diffuse light. The value must "
		+ "be between 0 and 100. When the parameter is not "
		+ "specified, it is restored to the default value 50."),
	};

	return usages;
    }

    // setDiffuse2
    private static Usage[] setDiffuse2(Command command) {
	// Same range and default of 50 as setDiffuse1, for the second light.
	Usage[] usages = {
	    new Usage("{<value>}",
		"Sets the amount of the second diffuse light. The value must "
		+ "be between 0 and 100. When the parameter is not "
		+ "specified, it is restored to the default value 50."),
	};

	return usages;
    }

    // setDiffuse1Direction
    private static Usage[] setDiffuse1Direction(Command command) {
	// The default direction is [-1, -1, -1]. The second light's default differs only in the sign
	// of x, [1, -1, -1].
	Usage[] usages = {
	    new Usage("{[x, y, z]}",
		"Sets the direction of the first diffuse light. When the "
		+ "parameter is not specified, it is restored to the default "
		+ "value [-1, -1, -1]."),
	};

	return usages;
    }

    // setDiffuse2Direction
    private static Usage[] setDiffuse2Direction(Command command) {
	// Default [1, -1, -1], which mirrors the first light across x.
	Usage[] usages = {
	    new Usage("{[x, y, z]}",
		"Sets the direction of the second diffuse light. When the "
		+ "parameter is not specified, it is restored to the default "
		+ "value [1, -1, -1]."),
	};

	return usages;
    }

    // setDrawlevel
    private static Usage[] setDrawlevel(Command command) {
	// Minimum of 2 segments per 180 degrees. For example, 2 draws a half circle as two chords,
	// each spanning 90 degrees; higher values give smoother curves.
	Usage[] usages = {
	    new Usage("<value>",
		"Specifies precision of the rendering of spheres and "
		+ "cylinders. The value may be given as an integer (minimum "
		+ "2) that stands for the number of straight line segments "
		+ "to represent an arc of 180 degrees."),
	};

	return usages;
    }

    // setEfsiteUrl
    private static Usage[] setEfsiteUrl(Command command) {
	// One required URL. It is paired with showEfsiteUrl, which displays it.
	Usage[] usages = {
	    new Usage("<url>",
		"Sets the URL for eF-site."),
	};

	return usages;
    }

    // setExtSiteUrl
    private static Usage[] setExtSiteUrl(Command command) {
	// One required URL. It is paired with showExtSiteUrl, which displays it.
	Usage[] usages = {
	    new Usage("<url>",
		"Sets the URL for an external database site."),
	};

	return usages;
    }

    // setHBondBackbone
    private static Usage[] setHBondBackbone(Command command) {
	// No argument. The Sidechain builder selects the other end point for hydrogen bonds.
	Usage[] usages = {
	    new Usage("", "Hydrogen bonds are displayed between backbones."),
	};

	return usages;
    }

    // setHBondSidechain
    private static Usage[] setHBondSidechain(Command command) {
	// No-argument alternative to setHBondBackbone.
	Usage[] usages = {
	    new Usage("", "Hydrogen bonds are displayed between sidechains."),
	};

	return usages;
    }

    // setHeteroOn
    private static Usage[] setHeteroOn(Command command) {
	// Changes what a bare select picks, as described under select's empty-pattern entry.
	Usage[] usages = {
	    new Usage("", "Sets the default behavior of the select "
		+ "command such that hetero atoms are selected."),
	};

	return usages;
    }

    // setHeteroOff
    private static Usage[] setHeteroOff(Command command) {
	// Opposite of setHeteroOn for the bare select command.
	Usage[] usages = {
	    new Usage("", "Sets the default behavior of the select "
		+ "command such that hetero atoms are not selected."),
	};

	return usages;
    }

    // setHydrogenOn
    private static Usage[] setHydrogenOn(Command command) {
	// Changes what a bare select picks with respect to hydrogens.
	Usage[] usages = {
	    new Usage("", "Sets the default behavior of the select "
		+ "command such that hydrogens are selected."),
	};

	return usages;
    }

    // setHydrogenOff
    private static Usage[] setHydrogenOff(Command command) {
	// Opposite of setHydrogenOn for the bare select command.
	Usage[] usages = {
	    new Usage("", "Sets the default behavior of the select "
		+ "command such that hydrogens are not selected."),
	};

	return usages;
    }

    // setImagesize
    private static Usage[] setImagesize(Command command) {
	// Width comes before height. The text says the size is kept within the screen size.
	Usage[] usages = {
	    new Usage("<width> <height>",
		"Sets the size of the 3D-rendering panel in pixels. The size "
		+ "will be set within the screen size."),
	};

	return usages;
    }

    // setLoadcenterOn
    private static Usage[] setLoadcenterOn(Command command) {
	// No argument. A newly opened file is centered on the files already open.
	Usage[] usages = {
	    new Usage("", "When a file is opened, sets the default "
		+ "center of that file to the center of all files that have "
		+ "already opened."),
	};

	return usages;
    }

    // setLoadcenterOff
    private static Usage[] setLoadcenterOff(Command command) {
	// No-argument opposite of setLoadcenterOn: each file is centered on its own coordinates.
	Usage[] usages = {
	    new Usage("", "When a file is opened, sets the default "
		+ "center of that file according to its own coordiantes."),
	};

	return usages;
    }

    // setPdbmlNoatomUrl
    private static Usage[] setPdbmlNoatomUrl(Command command) {
	// One of three URL setters for related document kinds; showPdbmlUrl has a single entry
	// covering them.
	Usage[] usages = {
	    new Usage("<url>",
		"Sets the URL for PDBML noatom files."),
	};

	return usages;
    }

    // setPdbmlExtatomUrl
    private static Usage[] setPdbmlExtatomUrl(Command command) {
	// Second of the three URL setters, each taking one required URL.
	Usage[] usages = {
	    new Usage("<url>",
		"Sets the URL for PDBML extatom files."),
	};

	return usages;
    }

    // setPdbmlPlusUrl
    private static Usage[] setPdbmlPlusUrl(Command command) {
	// Third of the three URL setters, each taking one required URL.
	Usage[] usages = {
	    new Usage("<url>",
		"Sets the URL for PDBMLplus files."),
	};

	return usages;
    }

    // setPickOff
    private static Usage[] setPickOff(Command command) {
	// First of six no-argument pick modes; this one disables picking entirely.
	Usage[] usages = {
	    new Usage("", "Turns off the mouse picking."),
	};

	return usages;
    }

    // setPickIdent
    private static Usage[] setPickIdent(Command command) {
	// Pick mode showing only the atom identification.
	Usage[] usages = {
	    new Usage("", "Sets the mouse picking behavior to show atom "
		+ "identification."),
	};

	return usages;
    }

    // setPickCoord
    private static Usage[] setPickCoord(Command command) {
	// Pick mode that adds coordinates to what setPickIdent shows.
	Usage[] usages = {
	    new Usage("", "Sets the mouse picking behavior to show atom "
		+ "coordinates with identification."),
	};

	return usages;
    }

    // setPickDistance
    private static Usage[] setPickDistance(Command command) {
	// Pick mode that needs two successive picks to produce a distance.
	Usage[] usages = {
	    new Usage("", "Sets the mouse picking behavior to show "
		+ "the distance between atoms successively picked."),
	};

	return usages;
    }

    // setPickCenter
    private static Usage[] setPickCenter(Command command) {
	// Pick mode that sets both the rotation center and the screen center, like the center command
	// without flags.
	Usage[] usages = {
	    new Usage("", "Sets the mouse picking behavior to specify "
		+ "the center of rotation and center of the screen."),
	};

	return usages;
    }

    // setPickSelect
    private static Usage[] setPickSelect(Command command) {
	// Pick mode that selects the whole file containing the picked atom.
	Usage[] usages = {
	    new Usage("", "Sets the mouse picking behavior to select the "
		+ "file that contains the atom picked."),
	};

	return usages;
    }

    // setPickradius
    private static Usage[] setPickradius(Command command) {
	// One required radius. It is undone by resetPickradius.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the mouse-pickable region of each atom to be the "
		+ "sphere centered to each atom with the specified radius "
		+ "(angstrom or Rasmol unit)."),
	};

	return usages;
    }

    // setProjectionPerspective
    private static Usage[] setProjectionPerspective(Command command) {
	// No argument. The Parallel builder is the alternative projection.
	Usage[] usages = {
	    new Usage("", "Sets the projection mode for a perspective "
		+ "projection."),
	};

	return usages;
    }

    // setProjectionParallel
    private static Usage[] setProjectionParallel(Command command) {
	// The size is optional and, per the text, is measured against the screen height.
	Usage[] usages = {
	    new Usage("{<size>}",
		"Sets the projection mode for a parallel projection. The "
		+ "size of image (fit to the height of the screen) can be "
		+ "specified (angstrom or Rasmol unit)."),
	};

	return usages;
    }

    // setRibbonback
    private static Usage[] setRibbonback(Command command) {
	// Same color-or-none pair as colorvertex.
	Usage[] usages = {
	    new Usage("<color>",
		"Sets the color of the back of ribbon models. The color may "
		+ "be given as RGB values [r,g,b] or predefined color "
		+ "names."),
	    new Usage("none",
		"Resets the color of the back of ribbon models."),
	};

	return usages;
    }

    // setSpecpower
    private static Usage[] setSpecpower(Command command) {
	// One required value from 0 to 100, where 0 means diffuse surfaces and 100 means shiny ones.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the shininess of solid objects. The value between 0 "
		+ "and 100 specifies a material reflection coefficient with "
		+ "0 being diffuse surfaces and 100 being shiny surfaces."),
	};

	return usages;
    }

    // setSpecular
    private static Usage[] setSpecular(Command command) {
	// Three entries. Unlike most on/off builders, 'on/true' has no braces, so no bare form is
	// listed. The numeric form sets a gray level from 0 (black) to 100 (white), with a default of
	// 50.0.
	Usage[] usages = {
	    new Usage("on/true",
		"Enables the display of specular highlights on solid objects."),
	    new Usage("off/false",
		"Disables the display of specular highlights on solid "
		+ "objects."),
	    new Usage("<value>",
		"Enables the display of specular highlights on solid "
		+ "objects. The value between 0 and 100 specifies the "
		+ "specular color in gray scale with 0 and 100 being black "
		+ "and white, respectively. The default value is 50.0."),
	};

	return usages;
    }

    // setSSBondBackbone
    private static Usage[] setSSBondBackbone(Command command) {
	// No argument. The Sidechain builder selects the other end point for disulfide bonds.
	Usage[] usages = {
	    new Usage("", "Disulfide bonds are displayed between "
		+ "backbones."),
	};

	return usages;
    }

    // setSSBondSidechain
    private static Usage[] setSSBondSidechain(Command command) {
	// No-argument alternative to setSSBondBackbone.
	Usage[] usages = {
	    new Usage("", "Disulfide bonds are displayed between "
		+ "sidechains."),
	};

	return usages;
    }

    // setStereo
    private static Usage[] setStereo(Command command) {
	// Points to the stereo command rather than copying its three entries.
	Usage[] usages = {
	    new Usage("", "A synonym of the stereo command."),
	};

	return usages;
    }

    // setTransparency
    private static Usage[] setTransparency(Command command) {
	// <value> is required, unlike resetTransparency, which takes none.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the transparency of polygon images."),
	};

	return usages;
    }

    // setPointTransparency
    private static Usage[] setPointTransparency(Command command) {
	// One required value applying to points only.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the transparency of points in polygon images."),
	};

	return usages;
    }

    // setLineTransparency
    private static Usage[] setLineTransparency(Command command) {
	// One required value applying to lines only.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the transparency of lines in polygon images."),
	};

	return usages;
    }

    // setTriangleTransparency
    private static Usage[] setTriangleTransparency(Command command) {
	// One required value applying to triangles only.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the transparency of triangles in polygon images."),
	};

	return usages;
    }

    // setQuadTransparency
    private static Usage[] setQuadTransparency(Command command) {
	// One required value applying to quads only.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the transparency of quads in polygon images."),
	};

	return usages;
    }

    // setPolylineTransparency
    private static Usage[] setPolylineTransparency(Command command) {
	// One required value applying to polylines only.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the transparency of polylines in polygon images."),
	};

	return usages;
    }

    // setPointSize
    private static Usage[] setPointSize(Command command) {
	// The value must be above 0; the text gives no upper limit.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the size of points in polygon images. The <value> "
		+ "should be larger than 0."),
	};

	return usages;
    }

    // setLineWidth
    private static Usage[] setLineWidth(Command command) {
	// Same above-zero rule as setPointSize, applied to lines.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the width of lines in polygon images. The <value> "
		+ "should be larger than 0."),
	};

	return usages;
    }

    // setPolylineWidth
    private static Usage[] setPolylineWidth(Command command) {
	// Same above-zero rule, applied to polylines.
	Usage[] usages = {
	    new Usage("<value>",
		"Sets the width of polylines in polygon images. The <value> "
		+ "should be larger than 0."),
	};

	return usages;
    }

    // setViewpoint
    private static Usage[] setViewpoint(Command command) {
	// Three absolute coordinates, all required. It is paired with showViewpoint.
	Usage[] usages = {
	    new Usage("{x, y, z}",
		"Sets the viewpoint to the specified coordinates."),
	};

	return usages;
    }

    // showEfsiteUrl
    private static Usage[] showEfsiteUrl(Command command) {
	// No argument. It shows what setEfsiteUrl sets.
	Usage[] usages = {
	    new Usage("", "Displays the URL for eF-site."),
	};

	return usages;
    }

    // showExtSiteUrl
    private static Usage[] showExtSiteUrl(Command command) {
	// No argument. It shows what setExtSiteUrl sets.
	Usage[] usages = {
	    new Usage("", "Displays the URL for external database sites."),
	};

	return usages;
    }

    // showPdbmlUrl
    private static Usage[] showPdbmlUrl(Command command) {
	// No argument. It covers the URLs set by the three related URL setters.
	Usage[] usages = {
	    new Usage("", "Displays the URL for PDBML files."),
	};

	return usages;
    }

    // showGOData
    private static Usage[] showGOData(Command command) {
	// No argument; the text describes gene ontology data.
	Usage[] usages = {
	    new Usage("",
		"Displays gene ontology data of molecules."),
	};

	return usages;
    }

    // showImagesize
    private static Usage[] showImagesize(Command command) {
	// No argument. It shows what setImagesize sets.
	Usage[] usages = {
	    new Usage("",
		"Displays the size of the 3D-rendering panel."),
	};

	return usages;
    }

    // showInformation
    private static Usage[] showInformation(Command command) {
	// No argument; the text describes a detailed description of the molecules.
	Usage[] usages = {
	    new Usage("",
		"Displays a detail discription of molecules."),
	};

	return usages;
    }

    // showSite
    private static Usage[] showSite(Command command) {
	// One optional argument made of three colon-separated parts: prefix, db and category.
	Usage[] usages = {
	    new Usage("{<prefix>:<db>:<category>}",
		"Displays site information in an external database."),
	};

	return usages;
    }

    // showTransform
    private static Usage[] showTransform(Command command) {
	// No argument. It shows the matrix that fit and the fit load option change.
	Usage[] usages = {
	    new Usage("",
		"Displays the transform matrix of molecules."),
	};

	return usages;
    }

    // showViewpoint
    private static Usage[] showViewpoint(Command command) {
	// No argument. It shows what setViewpoint sets.
	Usage[] usages = {
	    new Usage("",
		"Displays the current viewpoint."),
	};

	return usages;
    }

    // showXps3
    private static Usage[] showXps3(Command command) {
	// No argument; the text describes a list of expression keywords.
	Usage[] usages = {
	    new Usage("",
		"Displays keywords available in PDBj expression."),
	};

	return usages;
    }

    // slab
    private static Usage[] slab(Command command) {
	// Four entries. The ratio form takes 0 to 100 as the share of the image left visible, while -v
	// takes a raw z coordinate. The -v flag is what tells the two numeric forms apart.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Enables the z-clipping plane of molecules and polygons."),
	    new Usage("off/false",
		"Disables the z-clipping plane of molecules and polygons."),
	    new Usage("<ratio>",
		"Sets the position of the z-clipping plane of molecules and "
		+ "polygons. The parameter may be given as a number from 0 "
		+ "to 100. The values 0 and 100 represent that image as a "
		+ "whole is completely invisible and visible, respectively."),
	    new Usage("-v <value>",
		"Sets the position of the z-clipping plane of molecules and "
		+ "polygons by specifying the z coordinate value."),
	};

	return usages;
    }

    // spacefill
    private static Usage[] spacefill(Command command) {
	// Four entries. 'temperature' is a literal keyword that takes each atom's radius from its
	// temperature factor instead of from a number.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Turns on the ball image of the selected atoms."),
	    new Usage("off/false",
		"Turns off the ball image of the selected atoms."),
	    new Usage("<radius>",
		"Turns on the ball image of the selected atoms with the "
		+ "specified radius (angstrom or Rasmol unit). The maximum "
		+ "parameter value is 3.0."),
	    new Usage("temperature",
		"Turns on the ball image of the selected atoms using the "
		+ "temperature factor as radius."),
	};

	return usages;
    }

    // ssbond
    private static Usage[] ssbond(Command command) {
	// Same three forms as hbond, with the radius capped at 2.0.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Turns on the selected disulfide bonds."),
	    new Usage("off/false",
		"Turns off the selected disulfide bonds."),
	    new Usage("<radius>",
		"Turns on the selected disulfide bonds with the specified "
		+ "raidus (angstrom or Rasmol unit). The maximum parameter "
		+ "value is 2.0."),
	};

	return usages;
    }

    // stereo
    private static Usage[] stereo(Command command) {
	// Three entries. Positive angles give wall-eyed viewing and negative ones cross-eyed, for
	// example 6 versus -6. The bare command cycles through six states, listed in order in the
	// second entry.
	Usage[] usages = {
	    new Usage("{redblue/redcyan/redgreen} <angle>",
		"Enables stereo display with the specified separation angle. "
		+ "Positive and negative values represent wall-eyed and "
		+ "cross-eyed viewing, respectively. When 'redblue', "
		+ "'redcyan' or 'redgreen' is passed as the first argument, "
		+ "anaglyph 3D is rendered with red-blue, red-cyan or "
		+ "red-green color pair, respectively."),
	    new Usage("{on/true/redblue/redcyan/redgreen}",
		"Enables side-by-side stereo viewing (for argument 'on' or "
		+ "'true') or anaglyph 3D rendering (for argument 'redblue', "
		+ "'redcyan' or 'redgreen') with a previously specified "
		+ "separation angle, where program's initial value is 6 "
		+ "degrees. The command without arguments cycles six states; "
		+ "wall-eyed stereo, cross-eyed stereo, red-blue anaglyph, "
		+ "red-cyan anaglyph, red-green anaglyph and stereo-off."),
	    new Usage("off/false",
		"Disables stereo display."),
	};

	return usages;
    }

    // structure
    private static Usage[] structure(Command command) {
	// No argument. The text names the secondary-structure method used.
	Usage[] usages = {
	    new Usage("",
		"Estimates the secondary structure using Kabsch and "
		+ "Sander's DSSP algorithm."),
	};

	return usages;
    }

    // trace
    private static Usage[] trace(Command command) {
	// Same three forms as backbone, with a tube radius capped at 2.0 and the backbone fallback for
	// chains without enough atoms.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Turns on a tube representation for the selected residues. "
		+ "When a chain does not have enough atoms to draw the tube "
		+ "model, a backbone will be shown instead."),
	    new Usage("off/false",
		"Turns off a tube representation for the selected residues."),
	    new Usage("<radius>",
		"Turns on a tube representation for the selected residues "
		+ "with the specified radius (angstrom or Rasmol unit). The "
		+ "maximum parameter value is 2.0."),
	};

	return usages;
    }

    // translate
    private static Usage[] translate(Command command, int axis) {
	// Same 'w' + axis arithmetic as rotate: TRANSLATE_X passes code 1, giving 'x'.
	String axisName
	    = Character.toString((char) (('w' + axis)));
	// One entry. Only the axis letter varies, and only angstrom is named as the unit here.
	Usage[] usages = {
	    new Usage("<value>",
		"Moves images along the " + axisName
		+ " axis by the specified amount (angstrom)."),
	};

	return usages;
    }

    // wireframe
    private static Usage[] wireframe(Command command) {
	// Same three forms as the other bond builders, with the radius capped at 2.0.
	Usage[] usages = {
	    new Usage("{on/true}",
		"Turns on the selected bonds."),
	    new Usage("off/false",
		"Turns off the selected bonds."),
	    new Usage("<radius>",
		"Turns on the selected bonds with the specified raidus "
		+ "(angstrom or Rasmol unit). The maximum parameter value "
		+ "is 2.0."),
	};

	return usages;
    }

    // write
    private static Usage[] write(Command command) {
	// Points to a save command; no usage is built here for save itself.
	Usage[] usages = {
	    new Usage("", "A synonym of the save command."),
	};

	return usages;
    }

    // zap
    private static Usage[] zap(Command command) {
	// The file ID list is optional and comma-delimited. Leaving it out closes every file.
	Usage[] usages = {
	    new Usage("{<file_IDs>}",
		"Closes the specified files. More than one file IDs can be "
		+ "specified by putting commas as the delimiter. When the "
		+ "paraneter is absent, all files are closed."),
	};

	return usages;
    }

    // zoom
    private static Usage[] zoom(Command command) {
	// The value is a percentage of the current scale, with a minimum of 10.0. For example, 200
	// doubles the current magnification and 50 halves it.
	Usage[] usages = {
	    new Usage("{<value>}",
		"Sets the magnification of the image as a whole. The value "
		+ "stands for the magnification as a percentage of the "
		+ "current scale. The minimum parameter value is 10.0."),
	};

	return usages;
    }

}
