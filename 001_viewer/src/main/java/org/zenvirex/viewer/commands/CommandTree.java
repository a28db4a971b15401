/*
 * Builds the tree the viewer's command parser uses: a root node with an empty name whose children
 * are the top-level commands, each possibly with keyword subcommands below it. createRoot makes
 * each top-level node through create, which calls itself for subcommands. Based on which
 * CommandList array it receives, create also sets the useUsage, requiresPreExecute and
 * default-child settings. Because create compares arrays with ==, it recognises only the constant
 * objects from CommandList; an array with the same strings built elsewhere becomes a plain leaf. A
 * help node is added to the root, and it also receives every top-level node as a child.
 */
package org.zenvirex.viewer.commands;

import java.util.ArrayList;

public class CommandTree extends CommandList
{
    // Static ------------------------------------------------------------------------------------

    public static Command createRoot()
    {
        Command               command     = new Command(ROOT);
        // The help node is a HelpCommand built from the HELP spellings.
        HelpCommand           helpCommand = new HelpCommand(HELP);
        // Gathered first so that one loop can add each node to both the root and the help node.
        ArrayList<Command>    commands    = new ArrayList<Command>();
        
        // The order of these calls is the child order of both the root and the help node; help
        // itself is added after them.
        commands.add(create(ADD_BACKBONE));
        commands.add(create(ANIM));
        commands.add(create(ANIMFRAME));
        commands.add(create(ANIMMODE));
        commands.add(create(ANIMRANGE));
        commands.add(create(ANIMSELECT));
        commands.add(create(ANIMSPEED));
        commands.add(create(ANIMSTEP));
        commands.add(create(BACKBONE));
        commands.add(create(BACKGROUND));
        commands.add(create(BALL_AND_STICK));
        commands.add(create(CARTOON));
        commands.add(create(CENTER));
        commands.add(create(COLOR));
        commands.add(create(COLORVERTEX));
        commands.add(create(CPK));
        commands.add(create(DEFINE));
        commands.add(create(DISPLAY));
        commands.add(create(DISPLAYATOM));
        commands.add(create(DISPLAYVERTEX));
        commands.add(create(ECHO));
        commands.add(create(EXIT));
        commands.add(create(FIT));
        commands.add(create(FSELECT));
        commands.add(create(HBOND));
        commands.add(create(LOAD));
        commands.add(create(PAUSE));
        commands.add(create(PDBJ_DESCRIBE));
        commands.add(create(PDBJ_EXECUTE));
        commands.add(create(QUIT));
        commands.add(create(REFRESH));
        commands.add(create(RESET));
        commands.add(create(RIBBON));
        commands.add(create(ROTATE));
        commands.add(create(SAVE));
        commands.add(create(SCRIPT));
        commands.add(create(SELECT));
        commands.add(create(SELECTVERTEX));
        commands.add(create(SET));
        commands.add(create(SHOW));
        commands.add(create(SLAB));
        commands.add(create(SPACEFILL));
        commands.add(create(SSBOND));
        commands.add(create(STEREO));
        commands.add(create(STRUCTURE));
        commands.add(create(TRACE));
        commands.add(create(TRANSLATE));
        commands.add(create(WIREFRAME));
        commands.add(create(WRITE));
        commands.add(create(ZAP));
        commands.add(create(ZOOM));

        // Each node gets two parents, so the root and help share one instance per command, and any
        // later change to a node's flags or children shows under both.
        for (int i = 0; i < commands.size(); ++i) {
            Command    c = commands.get(i);
            
            command.addChild(c);
            helpCommand.addChild(c);
        }
        
        // The help node's last child is a new HelpCommand from the same HELP array, not
        // helpCommand itself.
        helpCommand.addChild(new HelpCommand(HELP));
        // Added after the loop, so help is the root's last child.
        command    .addChild(helpCommand);

        command.requiresPreExecute = true;
        
        return command;
    }

    // Private static methods --------------------------------------------------------------------

    private static Command create(String[] names)
    {
        // Every call builds a fresh Command, so each call site gets its own node even when two
        // calls pass the same array.
        Command    command = new Command(names);

        // One if-else chain tested by identity, so at most one branch runs; a names array that
        // matches no branch leaves the node without children.
        if (names == ANIM) {
            command.addChild(create(ANIM_FORWARD));
            command.addChild(create(ANIM_BACKWARD));
            command.addChild(create(ANIM_STOP));
        } else if (names == ANIMMODE) {
            command.addChild(create(ANIMMODE_ONCE));
            command.addChild(create(ANIMMODE_LOOP));
            command.addChild(create(ANIMMODE_SWING));
        } else if (names == LOAD) {
            command.addChild(create(LOAD_PDBML));
            command.addChild(create(LOAD_PDB));
            command.addChild(create(LOAD_POLYGON));
            command.addChild(create(LOAD_POLYGON_CGO));
            command.addChild(create(LOAD_ANIMATION));
            command.addChild(create(LOAD_FTP));
            command.addChild(create(LOAD_EFSITE));
            // getChild(0) is the pdbml node, the first one added, and it becomes the default of
            // load.
            command.setDefault(command.getChild(0));
        } else if (names == RESET) {
            command.addChild(create(RESET_DEFAULT));
            command.addChild(create(RESET_CARTOON));
            command.addChild(create(RESET_PICKRADIUS));
            command.addChild(create(RESET_TRANSPARENCY));
            command.addChild(create(RESET_POINT_TRANSPARENCY));
            command.addChild(create(RESET_LINE_TRANSPARENCY));
            command.addChild(create(RESET_TRIANGLE_TRANSPARENCY));
            command.addChild(create(RESET_QUAD_TRANSPARENCY));
            command.addChild(create(RESET_POLYLINE_TRANSPARENCY));
            command.addChild(create(RESET_POINT_SIZE));
            command.addChild(create(RESET_LINE_WIDTH));
            command.addChild(create(RESET_POLYLINE_WIDTH));
            // The default of reset is its first child, the node with the empty RESET_DEFAULT name.
            command.setDefault(command.getChild(0));
        } else if (names == ROTATE) {
            command.addChild(create(ROTATE_X));
            command.addChild(create(ROTATE_Y));
            command.addChild(create(ROTATE_Z));
        } else if (names == SAVE || names == WRITE) {
            command.addChild(create(SAVE_PDB));
            command.addChild(create(SAVE_SCRIPT));
            command.addChild(create(SAVE_PNG));
            command.addChild(create(SAVE_JPEG));
        } else if (names == SET) {
            // Each create call here recurses, so words such as adjustview, bondmode, hetero or
            // picking pick up their own children from the branches below.
            command.addChild(create(SET_ADJUSTVIEW));
            command.addChild(create(SET_AMBIENT));
            command.addChild(create(SET_BACKGROUND));
            command.addChild(create(SET_BONDMODE));
            command.addChild(create(SET_CARTOON));
            command.addChild(create(SET_CARTOON_LOOP_TUBE));
            command.addChild(create(SET_CARTOON_ROUND));
            command.addChild(create(SET_CENTER));
            command.addChild(create(SET_DIFFUSE1));
            command.addChild(create(SET_DIFFUSE2));
            command.addChild(create(SET_DIFFUSE1_DIRECTION));
            command.addChild(create(SET_DIFFUSE2_DIRECTION));
            command.addChild(create(SET_DRAWLEVEL));
            command.addChild(create(SET_EFSITE_URL));
            command.addChild(create(SET_EXT_SITE_URL));
            command.addChild(create(SET_HBOND));
            command.addChild(create(SET_HETERO));
            command.addChild(create(SET_HYDROGEN));
            command.addChild(create(SET_IMAGESIZE));
            command.addChild(create(SET_LINE_TRANSPARENCY));
            command.addChild(create(SET_LINE_WIDTH));
            command.addChild(create(SET_LOADCENTER));
            command.addChild(create(SET_PDBML_NOATOM_URL));
            command.addChild(create(SET_PDBML_EXTATOM_URL));
            command.addChild(create(SET_PDBML_PLUS_URL));
            command.addChild(create(SET_PICKING));
            command.addChild(create(SET_PICKRADIUS));
            command.addChild(create(SET_POINT_SIZE));
            command.addChild(create(SET_POINT_TRANSPARENCY));
            command.addChild(create(SET_POLYLINE_TRANSPARENCY));
            command.addChild(create(SET_POLYLINE_WIDTH));
            command.addChild(create(SET_PROJECTION));
            command.addChild(create(SET_QUAD_TRANSPARENCY));
            command.addChild(create(SET_RIBBONBACK));
            command.addChild(create(SET_SPECPOWER));
            command.addChild(create(SET_SPECULAR));
            command.addChild(create(SET_SSBOND));
            command.addChild(create(SET_STEREO));
            command.addChild(create(SET_TRANSPARENCY));
            command.addChild(create(SET_TRIANGLE_TRANSPARENCY));
            command.addChild(create(SET_VIEWPOINT));
        } else if (names == SET_ADJUSTVIEW) {
            command.addChild(create(SET_ADJUSTVIEW_ON));
            command.addChild(create(SET_ADJUSTVIEW_OFF));
        } else if (names == SET_BONDMODE) {
            command.addChild(create(SET_BONDMODE_AND));
            command.addChild(create(SET_BONDMODE_OR));
        } else if (names == SET_CARTOON_LOOP_TUBE) {
            command.addChild(create(SET_CARTOON_LOOP_TUBE_ON));
            command.addChild(create(SET_CARTOON_LOOP_TUBE_OFF));
        } else if (names == SET_CARTOON_ROUND) {
            command.addChild(create(SET_CARTOON_ROUND_ON));
            command.addChild(create(SET_CARTOON_ROUND_OFF));
        } else if (names == SET_HBOND) {
            command.addChild(create(SET_HBOND_BACKBONE));
            command.addChild(create(SET_HBOND_SIDECHAIN));
        } else if (names == SET_HETERO) {
            command.addChild(create(SET_HETERO_ON));
            command.addChild(create(SET_HETERO_OFF));
        } else if (names == SET_HYDROGEN) {
            command.addChild(create(SET_HYDROGEN_ON));
            command.addChild(create(SET_HYDROGEN_OFF));
        } else if (names == SET_LOADCENTER) {
            command.addChild(create(SET_LOADCENTER_ON));
            command.addChild(create(SET_LOADCENTER_OFF));
        } else if (names == SET_PICKING) {
            // The picking node gets six mode words, with off first.
            command.addChild(create(SET_PICK_OFF));
            command.addChild(create(SET_PICK_IDENT));
            command.addChild(create(SET_PICK_COORD));
            command.addChild(create(SET_PICK_DISTANCE));
            command.addChild(create(SET_PICK_CENTER));
            command.addChild(create(SET_PICK_SELECT));
        } else if (names == SET_PROJECTION) {
            command.addChild(create(SET_PROJECTION_PERSPECTIVE));
            command.addChild(create(SET_PROJECTION_PARALLEL));
        } else if (names == SET_SSBOND) {
            command.addChild(create(SET_SSBOND_BACKBONE));
            command.addChild(create(SET_SSBOND_SIDECHAIN));
        } else if (names == SHOW) {
            // Of these children, godata, site and xps3 are also flagged requiresPreExecute by the
            // check after the chain.
            command.addChild(create(SHOW_EFSITE_URL));
            command.addChild(create(SHOW_EXT_SITE_URL));
            command.addChild(create(SHOW_GODATA));
            command.addChild(create(SHOW_IMAGESIZE));
            command.addChild(create(SHOW_INFORMATION));
            command.addChild(create(SHOW_PDBML_URL));
            command.addChild(create(SHOW_SITE));
            command.addChild(create(SHOW_TRANSFORM));
            command.addChild(create(SHOW_VIEWPOINT));
            command.addChild(create(SHOW_XPS3));
        } else if (names == TRANSLATE) {
            command.addChild(create(TRANSLATE_X));
            command.addChild(create(TRANSLATE_Y));
            command.addChild(create(TRANSLATE_Z));
        }

        // These settings are applied after any children are attached and do not depend on the
        // branch taken, so write ends up with save-like children plus useUsage.
        if (names == CPK || names == QUIT || names == SET_STEREO || names == WRITE)
            command.useUsage = true;
        
        // SHOW gets both its children and requiresPreExecute. The other names tested here
        // become flagged leaves.
        if (names == PDBJ_DESCRIBE || names == PDBJ_EXECUTE || names == SELECT || names == SELECTVERTEX ||
            names == SHOW || names == SHOW_GODATA || names == SHOW_XPS3 || names == SHOW_SITE)
            command.requiresPreExecute = true;
        
        return command;
    }
}
