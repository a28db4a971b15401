/*
 * Holds the keyword spellings of the viewer's command language as constant string arrays, one
 * array per command or subcommand, with extra entries for accepted alternate spellings such as
 * British forms or plurals. CommandTree extends this class and passes these arrays to its create
 * method, which builds a tree of Command nodes. It picks each node's children by comparing the
 * array reference with ==, not its contents. Arrays that hold equal strings, such as CARTOON,
 * RESET_CARTOON and SET_CARTOON, are therefore different keys and must stay separate objects. The
 * class is abstract and declares no abstract members, so subclasses use it only to reach these
 * constants without qualification.
 */
package org.zenvirex.viewer.commands;

/**
 * The fields are public static final, so no array reference can be reassigned, but the elements
 * can; changing an element changes the spelling seen everywhere that array is used.
 */
public abstract class CommandList
{
    /**
     * Name of the top node built by createRoot; its single entry is the empty string, so the root
     * has no keyword of its own.
     */
    public static final String[] ROOT = {
        ""};
    /**
     * createRoot passes this same array twice: once for the help node under the root and once for
     * a second help node nested under that one.
     */
    public static final String[] HELP = {
        "help"};
    public static final String[] ADD_BACKBONE = {
        "add_backbone"};
    public static final String[] ANIM = {
        "anim"};
    /**
     * ANIM_FORWARD, ANIM_BACKWARD and ANIM_STOP are attached only under the anim node, so these
     * words are subcommands, not top-level commands.
     */
    public static final String[] ANIM_FORWARD = {
        "forward"};
    public static final String[] ANIM_BACKWARD = {
        "backward"};
    public static final String[] ANIM_STOP = {
        "stop"};
    public static final String[] ANIMFRAME = {
        "animframe"};
    public static final String[] ANIMSELECT = {
        "animselect"};
    public static final String[] ANIMMODE = {
        "animmode"};
    /**
     * These three mode words are the only children create gives to the animmode node.
     */
    public static final String[] ANIMMODE_ONCE = {
        "once"};
    public static final String[] ANIMMODE_LOOP = {
        "loop"};
    public static final String[] ANIMMODE_SWING = {
        "swing"};
    public static final String[] ANIMRANGE = {
        "animrange"};
    public static final String[] ANIMSPEED = {
        "animspeed"};
    public static final String[] ANIMSTEP = {
        "animstep"};
    public static final String[] BACKBONE = {
        "backbone"};
    public static final String[] BACKGROUND = {
        "background"};
    public static final String[] BALL_AND_STICK = {
        "ball_and_stick"};
    /**
     * Both spellings go into one Command node; the plural is second here, while HBOND, RIBBON and
     * SSBOND list the plural first.
     */
    public static final String[] CARTOON = {
        "cartoon",
        "cartoons"};
    /**
     * British and American spellings share one array; SET_CENTER and SET_PICK_CENTER repeat the
     * same pair as separate arrays for their own places in the tree.
     */
    public static final String[] CENTER = {
        "center",
        "centre"};
    public static final String[] COLOR = {
        "color",
        "colour"};
    public static final String[] COLORVERTEX = {
        "colorvertex",
        "colourvertex"};
    public static final String[] CPK = {
        "cpk"};
    public static final String[] DEFINE = {
        "define"};
    public static final String[] DISPLAY = {
        "display"};
    public static final String[] DISPLAYATOM = {
        "displayatom"};
    public static final String[] DISPLAYVERTEX = {
        "displayvertex"};
    public static final String[] ECHO = {
        "echo"};
    public static final String[] EXIT = {
        "exit"};
    public static final String[] FSELECT = {
        "fselect"};
    public static final String[] FIT = {
        "fit"};
    /**
     * SET_HBOND repeats these two words as its own array, so the top-level hbond node and the
     * hbond node under set are told apart by identity.
     */
    public static final String[] HBOND = {
        "hbonds",
        "hbond"};
    /**
     * The load node gets seven format children from the LOAD_ arrays below, in the order create
     * adds them, not the order they are declared here.
     */
    public static final String[] LOAD = {
        "load"};
    /**
     * Declared first among the load words but attached last under load.
     */
    public static final String[] LOAD_EFSITE = {
        "efsite"};
    /**
     * create adds this as load's first child and then hands getChild(0) to setDefault, so this is
     * the node that becomes the default.
     */
    public static final String[] LOAD_PDBML = {
        "pdbml"};
    /**
     * Same text as SAVE_PDB; the two sit under different parents, and create keeps them apart only
     * by array identity.
     */
    public static final String[] LOAD_PDB = {
        "pdb"};
    public static final String[] LOAD_POLYGON = {
        "polygon"};
    public static final String[] LOAD_POLYGON_CGO = {
        "polygon_cgo"};
    public static final String[] LOAD_ANIMATION = {
        "animation"};
    public static final String[] LOAD_FTP = {
        "ftp"};
    public static final String[] PAUSE = {
        "pause"};
    /**
     * PDBJ_DESCRIBE and PDBJ_EXECUTE are leaves that create marks requiresPreExecute.
     */
    public static final String[] PDBJ_DESCRIBE = {
        "pdbj_describe"};
    public static final String[] PDBJ_EXECUTE = {
        "pdbj_execute"};
    /**
     * EXIT and QUIT are separate top-level nodes; only the quit node gets useUsage.
     */
    public static final String[] QUIT = {
        "quit"};
    public static final String[] REFRESH = {
        "refresh"};
    public static final String[] RESET = {
        "reset"};
    /**
     * Empty name added first under reset and passed to setDefault. CommandTokenizer yields an
     * empty final token when a line ends in a space, and that token equals this name.
     */
    public static final String[] RESET_DEFAULT = {
        ""};
    /**
     * Same contents as CARTOON but a different array, so create treats it as a separate key.
     */
    public static final String[] RESET_CARTOON = {
        "cartoon",
        "cartoons"};
    /**
     * The reset words reuse the spellings of the matching set words through separate arrays;
     * pickradius and the size and width words follow the same pattern.
     */
    public static final String[] RESET_TRANSPARENCY = {
        "transparency"};
    public static final String[] RESET_POINT_TRANSPARENCY = {
        "point_transparency"};
    public static final String[] RESET_LINE_TRANSPARENCY = {
        "line_transparency"};
    public static final String[] RESET_TRIANGLE_TRANSPARENCY = {
        "triangle_transparency"};
    public static final String[] RESET_QUAD_TRANSPARENCY = {
        "quad_transparency"};
    public static final String[] RESET_POLYLINE_TRANSPARENCY = {
        "polyline_transparency"};
    public static final String[] RESET_POINT_SIZE = {
        "point_size"};
    public static final String[] RESET_LINE_WIDTH = {
        "line_width"};
    public static final String[] RESET_POLYLINE_WIDTH = {
        "polyline_width"};
    public static final String[] RESET_PICKRADIUS = {
        "pickradius"};
    public static final String[] RIBBON = {
        "ribbons",
        "ribbon"};
    public static final String[] ROTATE = {
        "rotate"};
    /**
     * Axis words for rotate; TRANSLATE_X, TRANSLATE_Y and TRANSLATE_Z repeat them as separate
     * arrays for translate.
     */
    public static final String[] ROTATE_X = {
        "x"};
    public static final String[] ROTATE_Y = {
        "y"};
    public static final String[] ROTATE_Z = {
        "z"};
    /**
     * create gives save and write the same four children, built from SAVE_PDB, SAVE_SCRIPT,
     * SAVE_PNG and SAVE_JPEG.
     */
    public static final String[] SAVE = {
        "save"};
    public static final String[] SAVE_PDB = {
        "pdb"};
    /**
     * Same text as the top-level SCRIPT command; only array identity and position in the tree
     * separate them.
     */
    public static final String[] SAVE_SCRIPT = {
        "script"};
    public static final String[] SAVE_PNG = {
        "png"};
    public static final String[] SAVE_JPEG = {
        "jpeg"};
    public static final String[] SCRIPT = {
        "script"};
    public static final String[] SELECT = {
        "select"};
    public static final String[] SELECTVERTEX = {
        "selectvertex"};
    public static final String[] SET = {
        "set"};
    public static final String[] SET_ADJUSTVIEW = {
        "adjustview"};
    /**
     * Each on/off pair under set accepts true and false as synonyms. SET_PICK_OFF also takes
     * false, but its siblings are mode words, so it has no on counterpart.
     */
    public static final String[] SET_ADJUSTVIEW_ON = {
        "on", "true"};
    public static final String[] SET_ADJUSTVIEW_OFF = {
        "off", "false"};
    public static final String[] SET_AMBIENT = {
        "ambient"};
    public static final String[] SET_BACKGROUND = {
        "background"};
    public static final String[] SET_BONDMODE = {
        "bondmode"};
    /**
     * The two words create attaches under the bondmode node.
     */
    public static final String[] SET_BONDMODE_AND = {
        "and"};
    public static final String[] SET_BONDMODE_OR = {
        "or"};
    public static final String[] SET_CARTOON = {
        "cartoon",
        "cartoons"};
    public static final String[] SET_CARTOON_LOOP_TUBE = {
        "cartoon_loop_tube"};
    public static final String[] SET_CARTOON_LOOP_TUBE_ON = {
        "on", "true"};
    public static final String[] SET_CARTOON_LOOP_TUBE_OFF = {
        "off", "false"};
    public static final String[] SET_CARTOON_ROUND = {
        "cartoon_round"};
    public static final String[] SET_CARTOON_ROUND_ON = {
        "on", "true"};
    public static final String[] SET_CARTOON_ROUND_OFF = {
        "off", "false"};
    public static final String[] SET_CENTER = {
        "center",
        "centre"};
    public static final String[] SET_DIFFUSE1 = {
        "diffuse1"};
    public static final String[] SET_DIFFUSE2 = {
        "diffuse2"};
    public static final String[] SET_DIFFUSE1_DIRECTION = {
        "diffuse1_direction"};
    public static final String[] SET_DIFFUSE2_DIRECTION = {
        "diffuse2_direction"};
    public static final String[] SET_DRAWLEVEL = {
        "drawlevel"};
    /**
     * SET_EFSITE_URL and SET_EXT_SITE_URL have matching SHOW_ words, while the three
     * SET_PDBML_*_URL words below are paired with a single SHOW_PDBML_URL.
     */
    public static final String[] SET_EFSITE_URL = {
        "efsite_url"};
    public static final String[] SET_EXT_SITE_URL = {
        "ext_site_url"};
    public static final String[] SET_HBOND = {
        "hbonds",
        "hbond"};
    /**
     * Accepts mainchain as an alias for backbone; SET_SSBOND_BACKBONE repeats the same pair for
     * ssbond.
     */
    public static final String[] SET_HBOND_BACKBONE = {
        "backbone",
        "mainchain"};
    public static final String[] SET_HBOND_SIDECHAIN = {
        "sidechain"};
    public static final String[] SET_HETERO = {
        "hetero"};
    public static final String[] SET_HETERO_ON = {
        "on", "true"};
    public static final String[] SET_HETERO_OFF = {
        "off", "false"};
    public static final String[] SET_HYDROGEN = {
        "hydrogen"};
    public static final String[] SET_HYDROGEN_ON = {
        "on", "true"};
    public static final String[] SET_HYDROGEN_OFF = {
        "off", "false"};
    public static final String[] SET_IMAGESIZE = {
        "imagesize"};
    public static final String[] SET_LOADCENTER = {
        "loadcenter"};
    public static final String[] SET_LOADCENTER_ON = {
        "on", "true"};
    public static final String[] SET_LOADCENTER_OFF = {
        "off", "false"};
    public static final String[] SET_PDBML_NOATOM_URL = {
        "pdbml_noatom_url"};
    public static final String[] SET_PDBML_EXTATOM_URL = {
        "pdbml_extatom_url"};
    public static final String[] SET_PDBML_PLUS_URL = {
        "pdbml_plus_url"};
    public static final String[] SET_PICKING = {
        "picking"};
    public static final String[] SET_PICK_OFF = {
        "off", "false"};
    /**
     * Short and long spellings share one node, as do the two spellings in SET_PICK_COORD.
     */
    public static final String[] SET_PICK_IDENT = {
        "ident", "id"};
    public static final String[] SET_PICK_COORD = {
        "coord", "coordinates"};
    public static final String[] SET_PICK_DISTANCE = {
        "distance"};
    public static final String[] SET_PICK_CENTER = {
        "center", "centre"};
    public static final String[] SET_PICK_SELECT = {
        "select"};
    public static final String[] SET_PICKRADIUS = {
        "pickradius"};
    public static final String[] SET_PROJECTION = {
        "projection"};
    public static final String[] SET_PROJECTION_PERSPECTIVE = {
        "perspective"};
    public static final String[] SET_PROJECTION_PARALLEL = {
        "parallel"};
    /**
     * One node answers to both ribbonback and cartoonback.
     */
    public static final String[] SET_RIBBONBACK = {
        "ribbonback",
        "cartoonback"};
    public static final String[] SET_SPECPOWER = {
        "specpower"};
    public static final String[] SET_SPECULAR = {
        "specular"};
    public static final String[] SET_SSBOND = {
        "ssbonds",
        "ssbond"};
    public static final String[] SET_SSBOND_BACKBONE = {
        "backbone",
        "mainchain"};
    public static final String[] SET_SSBOND_SIDECHAIN = {
        "sidechain"};
    /**
     * create gives this node no children but sets useUsage on it.
     */
    public static final String[] SET_STEREO = {
        "stereo"};
    public static final String[] SET_TRANSPARENCY = {
        "transparency"};
    public static final String[] SET_POINT_TRANSPARENCY = {
        "point_transparency"};
    public static final String[] SET_LINE_TRANSPARENCY = {
        "line_transparency"};
    public static final String[] SET_TRIANGLE_TRANSPARENCY = {
        "triangle_transparency"};
    public static final String[] SET_QUAD_TRANSPARENCY = {
        "quad_transparency"};
    public static final String[] SET_POLYLINE_TRANSPARENCY = {
        "polyline_transparency"};
    public static final String[] SET_POINT_SIZE = {
        "point_size"};
    public static final String[] SET_LINE_WIDTH = {
        "line_width"};
    public static final String[] SET_POLYLINE_WIDTH = {
        "polyline_width"};
    /**
     * The last child create adds under set.
     */
    public static final String[] SET_VIEWPOINT = {
        "viewpoint"};
    /**
     * create flags show itself, and its godata, site and xps3 children, requiresPreExecute.
     */
    public static final String[] SHOW = {
        "show"};
    public static final String[] SHOW_EFSITE_URL = {
        "efsite_url"};
    public static final String[] SHOW_EXT_SITE_URL = {
        "ext_site_url"};
    public static final String[] SHOW_GODATA = {
        "godata"};
    public static final String[] SHOW_IMAGESIZE = {
        "imagesize"};
    public static final String[] SHOW_INFORMATION = {
        "information"};
    public static final String[] SHOW_PDBML_URL = {
        "pdbml_url"};
    public static final String[] SHOW_SITE = {
        "site"};
    public static final String[] SHOW_TRANSFORM = {
        "transform"};
    public static final String[] SHOW_VIEWPOINT = {
        "viewpoint"};
    /**
     * Both words select one node, with pdbj listed first.
     */
    public static final String[] SHOW_XPS3 = {
        "pdbj",
        "xps3"};
    public static final String[] SLAB = {
        "slab"};
    public static final String[] SPACEFILL = {
        "spacefill"};
    public static final String[] SSBOND = {
        "ssbonds",
        "ssbond"};
    public static final String[] STEREO = {
        "stereo"};
    public static final String[] STRUCTURE = {
        "structure"};
    public static final String[] TRACE = {
        "trace"};
    public static final String[] TRANSLATE = {
        "translate"};
    public static final String[] TRANSLATE_X = {
        "x"};
    public static final String[] TRANSLATE_Y = {
        "y"};
    public static final String[] TRANSLATE_Z = {
        "z"};
    public static final String[] WIREFRAME = {
        "wireframe"};
    /**
     * Gets the same four children as save, and also useUsage, which save does not get.
     */
    public static final String[] WRITE = {
        "write"};
    public static final String[] ZAP = {
        "zap"};
    public static final String[] ZOOM = {
        "zoom"};
}
