/*
 * Builds the viewer's AWT menus (File, Display, Colors, Options, Help) and turns menu clicks into
 * calls on the GuiWrapper, its ViewerController and MouseBehavior, or into command strings run by
 * the CommandHandler. The constructor builds every menu once. It chooses a standalone or applet
 * layout for the File menu, and the owner then fetches the menus through the getters. The update
 * methods rebuild the per-file Close, Select and Display submenus and re-sync check marks from
 * controller state. They must run after the file list or view state changes, because the handlers
 * map a clicked item to a file by its position in the menu. Every handler except Exit returns at
 * once while the GuiWrapper reports the menu inactive.
 */
package org.zenvirex.viewer.gui;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.mouse.MouseBehavior;
import org.zenvirex.viewer.utils.Util;

/**
 *  Menu bar for the viewer.
 */
public class ViewerMenu {

    /**
     * Supplies the ViewerController and MouseBehavior that the handlers act on, and receives load,
     * save, dialog, manual and exit requests.
     */
    private GuiWrapper _guiWrapper;
    /**
     * Runs the textual commands the handlers build, such as color, select and stereo strings.
     */
    private CommandHandler _commandHandler;
    /**
     * Fixed at construction. It selects which File menu layout createMenu builds, and fields that
     * belong only to the other layout stay null.
     */
    private boolean _standalone;

    private Menu _menuFile;
    private MenuItem _miFileInformation;
     // for standalone only
    private Menu _menuFileLoadLocal;
    /**
     * Created only in the standalone layout. In the applet layout these stay null, so they never
     * equal an event source in menuFile_actionPerformed.
     */
    private MenuItem _miFileLoadLocalPDBml;
    private MenuItem _miFileLoadLocalPDB;
    private MenuItem _miFileLoadLocalPolygon;
    private MenuItem _miFileLoadLocalPolygonCgo;
    private MenuItem _miFileLoadLocalScript;
    private MenuItem _miFileLoadLocalAnimation;
    private Menu _menuFileLoadRemote;
    private MenuItem _miFileLoadRemotePDBml;
    private MenuItem _miFileLoadRemotePDB;
    private MenuItem _miFileLoadRemotePolygon;
    private MenuItem _miFileLoadRemotePolygonCgo;
    private MenuItem _miFileLoadRemoteScript;
    private MenuItem _miFileLoadRemoteAnimation;
    private MenuItem _miFileLoadRemoteFTP;
    private MenuItem _miFileLoadRemoteEFsite;
    private Menu _menuFileClose;
    private Menu _menuFileSave;
    private MenuItem _miFileSavePDB;
    private MenuItem _miFileSaveScript;
    private MenuItem _miFileSavePNG;
    private MenuItem _miFileSaveJPEG;
    private MenuItem _miFileExit;
    // for applet only
    private Menu _menuFileSelect;
    /**
     * Applet only. Like the Select submenu, it holds one checkbox per loaded file, rebuilt by
     * updateFileControllMenu.
     */
    private Menu _menuFileDisplay;

    private Menu _menuDisplay;
    private MenuItem _miDisplayWireframe;
    private MenuItem _miDisplayBackbone;
    private MenuItem _miDisplaySticks;
    private MenuItem _miDisplaySpacefill;
    private MenuItem _miDisplayBallStick;
    private MenuItem _miDisplayRibbons;
    private MenuItem _miDisplayCartoon;

    private Menu _menuColors;
    private MenuItem _miColorsMonochrome;
    private MenuItem _miColorsCPK;
    private MenuItem _miColorsShapely;
    private MenuItem _miColorsGroup;
    private MenuItem _miColorsChain;
    private MenuItem _miColorsTemperature;
    private MenuItem _miColorsStructure;
    private MenuItem _miColorsCharge;
    private MenuItem _miColorsAmino;

    private Menu _menuOptions;
    private CheckboxMenuItem _miOptionsHetero;
    private CheckboxMenuItem _miOptionsHydrogen;
    private CheckboxMenuItem _miOptionsSlab;
    private Menu _menuOptionsStereo;
    private CheckboxMenuItem _miOptionsStereoOff;
    private CheckboxMenuItem _miOptionsStereoWallEyed;
    private CheckboxMenuItem _miOptionsStereoCrossEyed;
    private CheckboxMenuItem _miOptionsStereoRedBlue;
    private CheckboxMenuItem _miOptionsStereoRedCyan;
    private CheckboxMenuItem _miOptionsStereoRedGreen;
    private CheckboxMenuItem _miOptionsLoadCenter;
    private Menu _menuOptionsPick;
    private CheckboxMenuItem _miOptionsPickOff;
    private CheckboxMenuItem _miOptionsPickId;
    private CheckboxMenuItem _miOptionsPickCoord;
    private CheckboxMenuItem _miOptionsPickDist;
    private CheckboxMenuItem _miOptionsPickCenter;
    private CheckboxMenuItem _miOptionsPickSelect;
    /**
     * Behaves as a button: its handler opens the animation frame, and updateOptionsMenu always
     * clears its check mark again.
     */
    private CheckboxMenuItem _miOptionsAnimation;

    private Menu _menuHelp;
    private MenuItem _miHelpAbout;
    private MenuItem _miHelpManual;

    // for history
    private static final int MAX_HISTORY = 4;
    /**
     * Kept parallel to _historyFileLocators, so index i of both lists describes the file shown by
     * _miFileHistory[i]. addFileHistory keeps both at no more than MAX_HISTORY entries.
     */
    private ArrayList _historyFileTypes;
    private ArrayList _historyFileLocators;
    /**
     * A fixed pool of MAX_HISTORY items created once. addFileHistory inserts them into the File
     * menu one at a time, and once all are in place it only relabels them.
     */
    private MenuItem[] _miFileHistory;
    // for close
    private ArrayList _miFileCloseItems;
    /**
     * Shown below a separator in the Close submenu only while more than one file is open.
     */
    private MenuItem _miFileCloseAll;
    // for select, display
    private ArrayList _miFileSelectItems;
    /**
     * Pools of reusable checkbox items. They grow when more files appear than ever before and are
     * never shrunk, so each item keeps its listener across rebuilds.
     */
    private ArrayList _miFileDisplayItems;

    /**
     * Create ViewerMenu.
     * @param guiWrapper
     * @param commandHandler
     * @param standalone true if this is standalone application.
     */
    public ViewerMenu(GuiWrapper guiWrapper, CommandHandler commandHandler, 
                      boolean standalone) {
        _guiWrapper = guiWrapper;
        _commandHandler = commandHandler;
        _standalone = standalone;
        // Every menu and item is built here, so the getters return usable menus right after
        // construction.
        createMenu();
    }

    /**
     * Returns the menu for file. 
     */
    public Menu getFileMenu() {
        return _menuFile;
    }

    /**
     * Returns the menu for display. 
     */
    public Menu getDisplayMenu() {
        return _menuDisplay;
    }

    /**
     * Returns the menu for colors. 
     */
    public Menu getColorsMenu() {
        return _menuColors;
    }

    /**
     * Returns the menu for options. 
     */
    public Menu getOptionsMenu() {
        return _menuOptions;
    }

    /**
     * Returns the menu for help. 
     */
    public Menu getHelpMenu() {
        return _menuHelp;
    }

    /**
     * Update the menu for select and display.
     */
    public void updateFileControllMenu() {
        // Rebuilds both applet submenus from the controller's file list, so that item i of each
        // submenu stands for file status i. file_itemStateChanged relies on that mapping.
        ViewerController vc = _guiWrapper.getViewerController();
        ArrayList fileStatusList = vc.getFileStatusList();
        CheckboxMenuItem mi;

        // menu for select and display
        _menuFileSelect.removeAll();
        // Both submenus are emptied first. The pooled items survive removeAll and are re-added in
        // list order.
        _menuFileDisplay.removeAll();
        for(int i = 0; i < fileStatusList.size(); i++) {
            FileStatus fs = (FileStatus)fileStatusList.get(i);
            String label = fs.getPath();
            // get file name
            int n = label.lastIndexOf("/");
            // The label is the file id plus the text after the last slash. For example, id 3 with
            // path /data/1abc.pdb gives "3.  1abc.pdb". A path without a slash gets -1 from
            // lastIndexOf and keeps the whole path.
            label = fs.getId() + ".  " + label.substring(n + 1);
            // selection menu
            if (_miFileSelectItems.size() == i) {
                // The pool grows by exactly one item, and only when the list is longer than on any
                // earlier rebuild, since only then does i reach the pool size.
                _miFileSelectItems.add(createFileCheckboxItem(""));
            }
            mi = (CheckboxMenuItem)_miFileSelectItems.get(i);
            mi.setLabel(label);
            // The check state comes from the file status, not from the item's earlier state,
            // because a pooled item is reused for whichever file now sits at index i.
            mi.setState(fs.isSelected());
            _menuFileSelect.add(mi);
            // display menu
            if (_miFileDisplayItems.size() == i) {
                _miFileDisplayItems.add(createFileCheckboxItem(""));
            }
            mi = (CheckboxMenuItem)_miFileDisplayItems.get(i);
            mi.setLabel(label);
            mi.setState(fs.isDisplayed());
            _menuFileDisplay.add(mi);
        }
    }

    /**
     * Update selection and display status of the menu for sel and disp.
     */
    public void updateFileStatus() {
        // Only refreshes check marks and never adds or removes items. It assumes
        // updateFileControllMenu has already made each submenu hold one item per file status,
        // because getItem(i) is indexed by list position.
        ViewerController vc = _guiWrapper.getViewerController();
        ArrayList fileStatusList = vc.getFileStatusList();
        CheckboxMenuItem mi;
        FileStatus fs;
        // update states
        for(int i = 0; i < fileStatusList.size(); i++) {
            fs = (FileStatus)fileStatusList.get(i);
            // selection menu
            mi = (CheckboxMenuItem)_menuFileSelect.getItem(i);
            mi.setState(fs.isSelected());
            // display menu
            mi = (CheckboxMenuItem)_menuFileDisplay.getItem(i);
            mi.setState(fs.isDisplayed());
        }
    }

    /**
     * Update the file menu for cloase.
     */
    public void updateFileCloseMenu() {
        // Rebuilds the Close submenu with one item per file, in file list order, because
        // menuFile_actionPerformed maps a clicked Close item back to its file by position.
        ViewerController vc = _guiWrapper.getViewerController();
        ArrayList fileStatusList = vc.getFileStatusList();
        MenuItem mi;
        FileStatus fs;

        _menuFileClose.removeAll();
        int n = fileStatusList.size();
        for(int i = 0; i < n; i++) {
            fs = (FileStatus)fileStatusList.get(i);
            // create MenuItem
            if (_miFileCloseItems.size() == i) {
                _miFileCloseItems.add(createFileMenuItem(""));
            }
            mi = (MenuItem)_miFileCloseItems.get(i);
            // set label name
            String path = fs.getPath();
            // select only file name
            int idx = path.lastIndexOf("\\");
            if(idx == -1) idx = path.lastIndexOf("/");
            String label = path.substring(idx + 1);
            mi.setLabel(fs.getId() + ".  " + label);
            _menuFileClose.add(mi);
        }
        // add all option
        if(n > 1) {
            _menuFileClose.addSeparator();
            _menuFileClose.add(_miFileCloseAll);
        }
    }

    /**
     * Update options menu.
     */
    public void updateOptionsMenu() {
        // Re-derives every Options check mark from controller and mouse state instead of keeping
        // the state AWT toggled on click. This is what makes the Stereo and Pick submenus show one
        // checked item at a time.
        ViewerController vc = _guiWrapper.getViewerController();
        MouseBehavior mb = _guiWrapper.getMouseBehavior();

        // default visual settings
        _miOptionsHetero.setState(
            vc.getSelectionStatus().getHetero());
        _miOptionsHydrogen.setState(
            vc.getSelectionStatus().getHydrogen());
        _miOptionsSlab.setState(
            vc.getViewStatus().isSlab());
        // stereo
        _miOptionsStereoOff.setState(
            !vc.getViewStatus().isStereo() &&
            vc.getViewStatus().isAnaglyphOff());
        _miOptionsStereoWallEyed.setState(
            vc.getViewStatus().isStereo() &&
            vc.getViewStatus().getStereoAngle() > 0.0f);
        _miOptionsStereoCrossEyed.setState(
            vc.getViewStatus().isStereo() &&
            vc.getViewStatus().getStereoAngle() < 0.0f);
        // The anaglyph items follow their own status flags without looking at isStereo, so
        // Red-Cyan, for example, can be checked while Off is not.
        _miOptionsStereoRedBlue.setState(
            vc.getViewStatus().isAnaglyphRedBlue());
        _miOptionsStereoRedCyan.setState(
            vc.getViewStatus().isAnaglyphRedCyan());
        _miOptionsStereoRedGreen.setState(
            vc.getViewStatus().isAnaglyphRedGreen());
        // others
        if (_standalone){
            // The Load To Center item exists only in the standalone layout; in the applet layout
            // the field is null and is not touched.
            _miOptionsLoadCenter.setState(
                vc.getViewStatus().isLoadCenter());
        }
        // picking
        int pickingMode = mb.getPickingMode();
        // One pick item is checked when the mode equals one of the six constants. Any other mode
        // value leaves all six unchecked.
        _miOptionsPickOff.setState(
            pickingMode == MouseBehavior.PICKING_OFF);
        _miOptionsPickId.setState(
            pickingMode == MouseBehavior.PICKING_ID);
        _miOptionsPickCoord.setState(
            pickingMode == MouseBehavior.PICKING_COORDINATES);
        _miOptionsPickDist.setState(
            pickingMode == MouseBehavior.PICKING_DISTANCE);
        _miOptionsPickCenter.setState(
            pickingMode == MouseBehavior.PICKING_CENTER);
        _miOptionsPickSelect.setState(
            pickingMode == MouseBehavior.PICKING_SELECT);
        // animation item is always unchecked
        _miOptionsAnimation.setState(false);
    }

    /**
     * Add file name to the history.
     */
    public void addFileHistory(FileType fileType, FileLocator fileLocator) {
        // Uses the history lists and items that only the standalone layout creates. The count is
        // taken before the new entry is appended, and it serves as the slot index of the new menu
        // item while fewer than MAX_HISTORY are shown.
        int historyCount = _historyFileTypes.size();
        // In standalone mode the File menu ends with a separator and Exit, so
        // fileMenuItemCount - 2 is the index just before that closing separator.
        int fileMenuItemCount = _menuFile.getItemCount();

        // Both lists are appended together, so index i refers to the same file in each.
        _historyFileTypes.add(fileType);
        _historyFileLocators.add(fileLocator);

        // update history menu
        if (historyCount < MAX_HISTORY) {
            // add new history
            if (historyCount == 0) {
                // insert seperator
                _menuFile.insertSeparator(fileMenuItemCount - 2);
                // The new separator pushed every later item down by one, so fileMenuItemCount
                // is bumped. The first history item then lands after the new separator rather
                // than before it.
                // Example: 8 items, separator inserted at 6, fileMenuItemCount becomes 9,
                // history item inserted at 7.
                fileMenuItemCount += 1;
            }
            // Item historyCount goes just before the closing separator. Each call inserts one
            // more item, so history items stay in load order, oldest on top.
            _menuFile.insert(_miFileHistory[historyCount], fileMenuItemCount - 2);
        } else {
            // remove first item and add at last
            _historyFileTypes.remove(0);
            // Once the history is full, the menu items stay where they are and only the lists
            // shift. With entries A, B, C, D, adding E leaves B, C, D, E, and the relabel loop
            // below moves every name up one slot, newest last.
            _historyFileLocators.remove(0);
        }

        // update labels
        for (int i = 0; i < _historyFileLocators.size(); i++) {
            // Each shown slot is relabelled from its locator: a local file uses the file name, a
            // remote file uses the URL's file part, and anything else uses the PDB code.
            FileLocator fl = (FileLocator)_historyFileLocators.get(i);
            String label = null;
            if (fl.isLocalFile()) {
                label = fl.getFile().getName();
            } else if (fl.isRemoteFile()) {
                label = fl.getURL().getFile();
            } else {
                label = fl.getPDBCode();
            }
            // get file name
            int n = label.lastIndexOf("/");
            // Keeps only the text after the last slash, so a URL file part such as /pub/x/1abc.pdb
            // becomes 1abc.pdb. A label with no slash is left whole.
            if (n != -1) {
                label = label.substring(n + 1);
            }
            _miFileHistory[i].setLabel(label);
        }
    }

    /** create menu */
    private void createMenu() {
        // file
        _menuFile = new Menu("File");
        // - information
        _miFileInformation = createFileMenuItem("Information");
        // - open
        if (_standalone) {
            // for standalone only
            _menuFileLoadLocal = new Menu("Open - Local");
            // -- load menuitems
            _miFileLoadLocalPDBml = createFileMenuItem("PDBML");
            // Each load item gets the shared file listener. menuFile_actionPerformed tells the
            // items apart by reference and maps each to a FileType.
            _miFileLoadLocalPDB = createFileMenuItem("PDB");
            _miFileLoadLocalPolygon = createFileMenuItem("Polygon");
            _miFileLoadLocalPolygonCgo = createFileMenuItem("Polygon CGO");
            _miFileLoadLocalScript = createFileMenuItem("Script");
            _miFileLoadLocalAnimation = createFileMenuItem("Animation");
            // -- add menuitems to load menu
            _menuFileLoadLocal.add(_miFileLoadLocalPDBml);
            _menuFileLoadLocal.add(_miFileLoadLocalPDB);
            _menuFileLoadLocal.add(_miFileLoadLocalPolygon);
            _menuFileLoadLocal.add(_miFileLoadLocalPolygonCgo);
            _menuFileLoadLocal.add(_miFileLoadLocalScript);
            _menuFileLoadLocal.add(_miFileLoadLocalAnimation);

            _menuFileLoadRemote = new Menu("Open - Remote");
            // -- load by ID
            _miFileLoadRemoteFTP = createFileMenuItem("PDB ID");
            // These two items go above a separator, ahead of the per-type remote loaders.
            _miFileLoadRemoteEFsite = createFileMenuItem("eF-site ID");
            // -- load menuitems
            _miFileLoadRemotePDBml = createFileMenuItem("PDBML");
            _miFileLoadRemotePDB = createFileMenuItem("PDB");
            _miFileLoadRemotePolygon = createFileMenuItem("Polygon");
            _miFileLoadRemotePolygonCgo = createFileMenuItem("Polygon CGO");
            _miFileLoadRemoteScript = createFileMenuItem("Script");
            _miFileLoadRemoteAnimation = createFileMenuItem("Animation");
            // -- add menuitems to load remote menu
            _menuFileLoadRemote.add(_miFileLoadRemoteFTP);
            _menuFileLoadRemote.add(_miFileLoadRemoteEFsite);
            _menuFileLoadRemote.addSeparator();
            _menuFileLoadRemote.add(_miFileLoadRemotePDBml);
            _menuFileLoadRemote.add(_miFileLoadRemotePDB);
            _menuFileLoadRemote.add(_miFileLoadRemotePolygon);
            _menuFileLoadRemote.add(_miFileLoadRemotePolygonCgo);
            _menuFileLoadRemote.add(_miFileLoadRemoteScript);
            _menuFileLoadRemote.add(_miFileLoadRemoteAnimation);
            // - close
            _menuFileClose = new Menu("Close");
            // - save
            _menuFileSave = new Menu("Save");
            // -- save menuitems
            _miFileSavePDB = createFileMenuItem("PDB");
            _miFileSaveScript = createFileMenuItem("Script");
            _miFileSavePNG = createFileMenuItem("PNG");
            _miFileSaveJPEG = createFileMenuItem("JPEG");
            // -- add menuitems to save menu
            _menuFileSave.add(_miFileSavePDB);
            _menuFileSave.add(_miFileSaveScript);
            _menuFileSave.add(_miFileSavePNG);
            _menuFileSave.add(_miFileSaveJPEG);
            // - exit
            _miFileExit = createFileMenuItem("Exit");

            // -- add menu items to file menu
            _menuFile.add(_menuFileLoadLocal);
            _menuFile.add(_menuFileLoadRemote);
            _menuFile.add(_miFileInformation);
            _menuFile.add(_menuFileClose);
            _menuFile.addSeparator();
            _menuFile.add(_menuFileSave);
            _menuFile.addSeparator();
            _menuFile.add(_miFileExit);

            // create menuitems for close
            _miFileCloseItems = new ArrayList();
            _miFileCloseAll = createFileMenuItem("All");

            // initialize file history
            _historyFileTypes = new ArrayList();
            _historyFileLocators = new ArrayList();
            _miFileHistory = new MenuItem[MAX_HISTORY];
            for (int i = 0; i < MAX_HISTORY; i++) {
                _miFileHistory[i] = createFileMenuItem("");
            }
        } else {
            // for applet
            //  - select, display
            _menuFileSelect = new Menu("Select");
            _menuFileDisplay = new Menu("Display");
            _miFileSelectItems = new ArrayList();
            _miFileDisplayItems = new ArrayList();
            //  - save
            _menuFileSave = new Menu("Save");
            _miFileSavePNG = createFileMenuItem("PNG");
            _miFileSaveJPEG = createFileMenuItem("JPEG");
            _menuFileSave.add(_miFileSavePNG);
            _menuFileSave.add(_miFileSaveJPEG);
            if (!ViewerApplet.isSignedApplet()) {
                // non signed applet cannot save image.
                _miFileSavePNG.setEnabled(false);
                _miFileSaveJPEG.setEnabled(false);
            }
            // - add menu items to file menu
            _menuFile.add(_menuFileSelect);
            _menuFile.add(_menuFileDisplay);
            _menuFile.add(_miFileInformation);
            _menuFile.add(_menuFileSave);
        }

        // display
        _menuDisplay = new Menu("Display");
        // All display items share one listener, and menuDisplay_actionPerformed maps each to
        // renderer style calls.
        _miDisplayWireframe = createDisplayMenuItem("Wireframe");
        _miDisplayBackbone = createDisplayMenuItem("Backbone");
        _miDisplaySticks = createDisplayMenuItem("Sticks");
        _miDisplaySpacefill = createDisplayMenuItem("Spacefill");
        _miDisplayBallStick = createDisplayMenuItem("Ball&Stick");
        _miDisplayRibbons = createDisplayMenuItem("Ribbons");
        _miDisplayCartoon = createDisplayMenuItem("Cartoon");

        // - add menuitems to display menu
        _menuDisplay.add(_miDisplayWireframe);
        _menuDisplay.add(_miDisplayBackbone);
        _menuDisplay.add(_miDisplaySticks);
        _menuDisplay.add(_miDisplaySpacefill);
        _menuDisplay.add(_miDisplayBallStick);
        _menuDisplay.add(_miDisplayRibbons);
        _menuDisplay.add(_miDisplayCartoon);

        // colors
        _menuColors = new Menu("Colors");
        // All color items share one listener, and menuColors_actionPerformed maps each to a color
        // command string.
        _miColorsMonochrome = createColorsMenuItem("Monochrome");
        _miColorsCPK = createColorsMenuItem("CPK");
        _miColorsShapely = createColorsMenuItem("Shapely");
        _miColorsGroup = createColorsMenuItem("Group");
        _miColorsChain = createColorsMenuItem("Chain");
        _miColorsTemperature = createColorsMenuItem("Temperature");
        _miColorsStructure = createColorsMenuItem("Structure");
        _miColorsCharge = createColorsMenuItem("Charge");
        _miColorsAmino = createColorsMenuItem("Amino");
        //  - add menuitems to colors menu
        _menuColors.add(_miColorsMonochrome);
        _menuColors.add(_miColorsCPK);
        _menuColors.add(_miColorsShapely);
        _menuColors.add(_miColorsGroup);
        _menuColors.add(_miColorsChain);
        _menuColors.add(_miColorsTemperature);
        _menuColors.add(_miColorsStructure);
        _menuColors.add(_miColorsCharge);
        _menuColors.add(_miColorsAmino);

        // options
        _menuOptions = new Menu("Options");
        // Every Options item, including those in the Stereo and Pick submenus, is a checkbox
        // sharing one ItemListener. The one-checked-at-a-time display comes from
        // updateOptionsMenu, not from AWT.
        _miOptionsHetero = createOptionsMenuItem("Hetero Atoms");
        _miOptionsHydrogen = createOptionsMenuItem("Hydrogens");
        _miOptionsSlab = createOptionsMenuItem("Slab");
        // -- stereo
        _menuOptionsStereo = new Menu("Stereo");
        _miOptionsStereoOff = createOptionsMenuItem("Off");
        _miOptionsStereoWallEyed = createOptionsMenuItem("Wall-Eyed");
        _miOptionsStereoCrossEyed = createOptionsMenuItem("Cross-Eyed");
        _miOptionsStereoRedBlue = createOptionsMenuItem("Red-Blue");
        _miOptionsStereoRedCyan = createOptionsMenuItem("Red-Cyan");
        _miOptionsStereoRedGreen = createOptionsMenuItem("Red-Green");
        // The side-by-side stereo items are disabled when the GuiWrapper reports Newt; the
        // anaglyph items stay enabled in every case.
        _miOptionsStereoWallEyed.setEnabled(_guiWrapper.isNewt() == false);
        _miOptionsStereoCrossEyed.setEnabled(_guiWrapper.isNewt() == false);
        // -- add menuitems to stereo menu
        _menuOptionsStereo.add(_miOptionsStereoOff);
        _menuOptionsStereo.add(_miOptionsStereoWallEyed);
        _menuOptionsStereo.add(_miOptionsStereoCrossEyed);
        _menuOptionsStereo.add(_miOptionsStereoRedBlue);
        _menuOptionsStereo.add(_miOptionsStereoRedCyan);
        _menuOptionsStereo.add(_miOptionsStereoRedGreen);
        // -- picking
        _menuOptionsPick = new Menu("Pick");
        _miOptionsPickOff = createOptionsMenuItem("Off");
        _miOptionsPickId = createOptionsMenuItem("Ident");
        _miOptionsPickCoord = createOptionsMenuItem("Coordinates");
        _miOptionsPickDist = createOptionsMenuItem("Distance");
        _miOptionsPickCenter = createOptionsMenuItem("Center");
        _miOptionsPickSelect = createOptionsMenuItem("Select");
        // -- add menuitems to pick menu
        _menuOptionsPick.add(_miOptionsPickOff);
        _menuOptionsPick.add(_miOptionsPickId);
        _menuOptionsPick.add(_miOptionsPickCoord);
        _menuOptionsPick.add(_miOptionsPickDist);
        _menuOptionsPick.add(_miOptionsPickCenter);
        _menuOptionsPick.add(_miOptionsPickSelect);
        // -- animation
        _miOptionsAnimation = createOptionsMenuItem("Animation");
        // - add menuitems to options menu
        _menuOptions.add(_miOptionsHetero);
        _menuOptions.add(_miOptionsHydrogen);
        _menuOptions.add(_miOptionsSlab);
        _menuOptions.add(_menuOptionsStereo);
        if (_standalone) {
            // Load To Center sits between Stereo and Pick only in the standalone layout. In the
            // applet layout the field stays null, and updateOptionsMenu checks _standalone before
            // touching it.
            _miOptionsLoadCenter = createOptionsMenuItem(
                "Load To Center");
            _menuOptions.add(_miOptionsLoadCenter);
        }
        _menuOptions.add(_menuOptionsPick);
        _menuOptions.add(_miOptionsAnimation);

        // help
        _menuHelp = new Menu("Help");
        _miHelpAbout = createHelpMenuItem("About jV");
        // - add menuitems to help menu
        _menuHelp.add(_miHelpAbout);
        if (_standalone) {
            // Open Manual is standalone only. It starts disabled when desktop support is reported
            // absent or when the check throws.
            _miHelpManual = createHelpMenuItem("Open Manual");
            _miHelpManual.setEnabled(isDesktopSupported());
            _menuHelp.add(_miHelpManual);
        }
    }

    /**
     * Any Exception from the check counts as unsupported, so building the menu does not fail
     * because of it.
     */
    private boolean isDesktopSupported() {
        try {
            return Util.isDesktopSupported();
        } catch(Exception e) {
            return false;
        }
    }

    /** create menuitem for file. */
    private MenuItem createFileMenuItem(String label) {
        // Every File item, including the per-file Close items, All and the history slots, goes
        // through this one listener to menuFile_actionPerformed, which identifies the item by
        // reference.
        MenuItem mi = new MenuItem(label);
        mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    menuFile_actionPerformed(e);
                }
            });
        return mi;
    }

    /** create menuitem for display. */
    private MenuItem createDisplayMenuItem(String label) {
        // Routes to menuDisplay_actionPerformed, which matches the source against the display item
        // fields.
        MenuItem mi = new MenuItem(label);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuDisplay_actionPerformed(e);
            }
        });
        return mi;
    }

    /** create menuitem for colors. */
    private MenuItem createColorsMenuItem(String label) {
        // Routes to menuColors_actionPerformed, which matches the source against the color item
        // fields.
        MenuItem mi = new MenuItem(label);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuColors_actionPerformed(e);
            }
        });
        return mi;
    }

    /** create menuitem for opotions. */
    private CheckboxMenuItem createOptionsMenuItem(String label) {
        // Uses an ItemListener rather than an ActionListener, so the handler sees each check-state
        // change.
        CheckboxMenuItem mi = new CheckboxMenuItem(label);
        mi.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                menuOptions_itemStateChanged(e);
            }
        });
        return mi;
    }

    /** create menuitem for help. */
    private MenuItem createHelpMenuItem(String label) {
        // Routes to menuHelp_actionPerformed, which matches the source against the help item
        // fields.
        MenuItem mi = new MenuItem(label);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuHelp_actionPerformed(e);
            }
        });
        return mi;
    }

    /** create checkbox for file selection. */
    private CheckboxMenuItem createFileCheckboxItem(String label) {
        // Used for both Select and Display items. file_itemStateChanged tells which kind was
        // clicked by searching each submenu in turn.
        CheckboxMenuItem mi = new CheckboxMenuItem(label);
        mi.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                file_itemStateChanged(e);
            }
        });
        return mi;
    }

    /**
     * called when file controll is selected.
     */
    private void file_itemStateChanged(ItemEvent e) {
        // While the menu is inactive the click is ignored, but AWT has already toggled the check
        // mark; the next updateFileStatus or updateFileControllMenu call resets it from the file
        // status.
        if (_guiWrapper.menuActive() == false) {
            return;
        }
        ViewerController vc = _guiWrapper.getViewerController();
        CheckboxMenuItem mi = (CheckboxMenuItem)e.getSource();

        // check selection menu
        for (int i = 0; i < _menuFileSelect.getItemCount(); i++) {
            // The clicked item's position in the Select submenu is taken as the file status index,
            // so the submenu must still match the controller's list order. The new check state is
            // sent for that single file id.
            if (mi == _menuFileSelect.getItem(i)) {
                FileStatus fs = (FileStatus)vc.getFileStatusList().get(i);
                vc.selectFile(mi.getState(), new int[]{fs.getId()});
                return;
            }
        }
        // check display menu
        for (int i = 0; i < _menuFileDisplay.getItemCount(); i++) {
            // The same position mapping is used for Display, sending the new state to displayFile
            // for that single id.
            if (mi == _menuFileDisplay.getItem(i)) {
                FileStatus fs = (FileStatus)vc.getFileStatusList().get(i);
                vc.displayFile(mi.getState(), new int[]{fs.getId()});
                return;
            }
        }
    }

    /**
     * called when file menu is selected.
     */
    private void menuFile_actionPerformed(ActionEvent e) {
        MenuItem mi = (MenuItem)e.getSource();
        // Exit is tested before the menuActive gate, so it works even while every other menu
        // action is blocked.
        if(mi == _miFileExit) {
            // exit is allowed always
            _guiWrapper.exit();
        } else if (_guiWrapper.menuActive() == false) return;

        ViewerController vc = _guiWrapper.getViewerController();

        // check items
        if (mi == _miFileLoadLocalPDBml) {
            // Local and remote loads pass a FileType to the GuiWrapper. In the applet layout the
            // standalone-only fields are null and never match a source.
            _guiWrapper.loadLocalFile(FileType.PDBML);
        } else if (mi == _miFileLoadLocalPDB) {
            _guiWrapper.loadLocalFile(FileType.PDB);
        } else if (mi == _miFileLoadLocalPolygon) {
            _guiWrapper.loadLocalFile(FileType.POLYGON);
        } else if (mi == _miFileLoadLocalPolygonCgo) {
            _guiWrapper.loadLocalFile(FileType.POLYGON_CGO);
        } else if (mi == _miFileLoadLocalScript) {
            _guiWrapper.loadLocalFile(FileType.SCRIPT);
        } else if (mi == _miFileLoadLocalAnimation) {
            _guiWrapper.loadLocalFile(FileType.ANIMATION);
        } else if (mi == _miFileLoadRemotePDBml) {
            _guiWrapper.loadRemoteFile(FileType.PDBML);
        } else if (mi == _miFileLoadRemotePDB) {
            _guiWrapper.loadRemoteFile(FileType.PDB);
        } else if (mi == _miFileLoadRemotePolygon) {
            _guiWrapper.loadRemoteFile(FileType.POLYGON);
        } else if (mi == _miFileLoadRemotePolygonCgo) {
            _guiWrapper.loadRemoteFile(FileType.POLYGON_CGO);
        } else if (mi == _miFileLoadRemoteScript) {
            _guiWrapper.loadRemoteFile(FileType.SCRIPT);
        } else if (mi == _miFileLoadRemoteAnimation) {
            _guiWrapper.loadRemoteFile(FileType.ANIMATION);
        } else if (mi == _miFileLoadRemoteFTP) {
            _guiWrapper.loadByPDBID();
        } else if (mi == _miFileLoadRemoteEFsite) {
            _guiWrapper.loadByEFsiteID();
        } else if (mi == _miFileInformation) {
            _guiWrapper.showInformation();
        } else if (mi == _miFileSavePDB) {
            _guiWrapper.saveFile(FileType.PDB);
        } else if (mi == _miFileSaveScript) {
            _guiWrapper.saveFile(FileType.SCRIPT);
        } else if (mi == _miFileSavePNG) {
            _guiWrapper.saveFile(FileType.PNG);
        } else if (mi == _miFileSaveJPEG) {
            _guiWrapper.saveFile(FileType.JPEG);
        } else if (mi == _miFileCloseAll) {
            // All closes every file at once instead of passing a single id.
            vc.closeAllFile();
        } else {
            // close menu
            for(int i = 0; i < _menuFileClose.getItemCount(); i++) {
                // The position in the Close submenu equals the file status index, as built by
                // updateFileCloseMenu. The separator and All come after the per-file items, so
                // they never shift these positions.
                if(mi == _menuFileClose.getItem(i)) {
                    // get fileStatus and close
                    FileStatus fs = (FileStatus)vc.getFileStatusList().get(i);
                    vc.closeFile(new int[]{fs.getId()});
                    return;
                }
            }

            // invoke file history
            for (int i = 0; i < MAX_HISTORY; i++) {
                // History slot i reads entry i of both history lists, the same index
                // addFileHistory used when labelling that slot.
                if (mi == _miFileHistory[i]) {
                    FileType t = (FileType)_historyFileTypes.get(i);
                    FileLocator l = (FileLocator)_historyFileLocators.get(i);
                    _guiWrapper.loadHistory(t, l);
                    return;
                }
            }
        }
    }

    /**
     * called when display is selected.
     */
    private void menuDisplay_actionPerformed(ActionEvent e) {
        // The renderer is stopped before the style changes and restarted after them, so every
        // style call of a branch falls between the two. A source that matches no item still stops
        // and restarts it.
        if (_guiWrapper.menuActive() == false) return;
        ViewerController vc = _guiWrapper.getViewerController();
        // stop rendering
        vc.stopRenderer();
        MenuItem mi = (MenuItem)e.getSource();
        // Each branch first turns off the styles it does not use and then sets its own. Wireframe
        // and Sticks both call wireframe, with 0.0 and 0.2. Ball&Stick leaves spacefill 0.5 and
        // wireframe 0.2 both on.
        if (mi == _miDisplayWireframe) {
            vc.spacefillOff();
            vc.backboneOff();
            vc.ribbonOff();
            vc.wireframe(0.0f);
        } else if (mi == _miDisplayBackbone) {
            vc.wireframeOff();
            vc.spacefillOff();
            vc.ribbonOff();
            vc.backbone(0.3f);
        } else if (mi == _miDisplaySticks) {
            vc.spacefillOff();
            vc.backboneOff();
            vc.ribbonOff();
            vc.wireframe(0.2f);
        } else if (mi == _miDisplaySpacefill) {
            vc.wireframeOff();
            vc.ribbonOff();
            vc.backboneOff();
            vc.spacefillVdW();
        } else if (mi == _miDisplayBallStick) {
            vc.backboneOff();
            vc.ribbonOff();
            vc.spacefill(0.5f);
            vc.wireframe(0.2f);
        } else if (mi == _miDisplayRibbons) {
            vc.wireframeOff();
            vc.spacefillOff();
            vc.backboneOff();
            vc.ribbon();
        } else if (mi == _miDisplayCartoon) {
            vc.wireframeOff();
            vc.spacefillOff();
            vc.backboneOff();
            vc.cartoon();
        }
        // start rendering
        vc.startRenderer();
    }

    /**
     * called when colors is selected.
     */
    private void menuColors_actionPerformed(ActionEvent e) {
        if (_guiWrapper.menuActive() == false) return;
        // Each item maps to one command string run through the CommandHandler; Monochrome sends
        // color white. A source that matches no item leaves cmd null, and nothing runs.
        String cmd = null;
        MenuItem mi = (MenuItem)e.getSource();
        if (mi == _miColorsMonochrome) {
            cmd = "color white";
        } else if (mi == _miColorsCPK) {
            cmd = "color cpk";
        } else if (mi == _miColorsShapely) {
            cmd = "color shapely";
        } else if (mi == _miColorsGroup) {
            cmd = "color group";
        } else if (mi == _miColorsChain) {
            cmd = "color chain";
        } else if (mi == _miColorsTemperature) {
            cmd = "color temperature";
        } else if (mi == _miColorsStructure) {
            cmd = "color structure";
        } else if (mi == _miColorsCharge) {
            cmd = "color charge";
        } else if (mi == _miColorsAmino) {
            cmd = "color amino";
        }
        // execute command
        if (cmd != null) {
            _commandHandler.executeSingleCommand(cmd);
        }
    }

    /**
     * called when options is selected.
     */
    private void menuOptions_itemStateChanged(ItemEvent e) {
        if (_guiWrapper.menuActive() == false) return;
        ViewerController vc = _guiWrapper.getViewerController();
        MouseBehavior mb = _guiWrapper.getMouseBehavior();
        CheckboxMenuItem mi = (CheckboxMenuItem)e.getSource();
        // Hetero and Hydrogens first record the new state in the selection status and call the
        // matching eliminate method when unchecked. They then rerun the select command.
        if (mi == _miOptionsHetero) {
            // heteo atoms
            vc.getSelectionStatus().setHetero(mi.getState());
            if(mi.getState() == false) {
                vc.eliminateHeteroAtoms();
            }
            // execute select command
            _commandHandler.executeSingleCommand("select");
        } else if (mi == _miOptionsHydrogen) {
            // hydrogen
            vc.getSelectionStatus().setHydrogen(mi.getState());
            if(mi.getState() == false) {
                vc.eliminateHydrogens();
            }
            // execute select command
            _commandHandler.executeSingleCommand("select");
        } else if (mi == _miOptionsSlab) {
            // slab
            if (mi.getState() == true) {
                vc.slab();
            } else {
                vc.slabOff();
            }
        } else if (mi == _miOptionsStereoOff) {
            // stereo off
            _commandHandler.executeSingleCommand("stereo off");
        } else if (mi == _miOptionsStereoWallEyed){
            // wall-eyed stereo
            _commandHandler.executeSingleCommand(
                "stereo " + getSeparationAngleAbs());
        } else if (mi == _miOptionsStereoCrossEyed){
            // cross-eyed stereo
            _commandHandler.executeSingleCommand(
                "stereo " + -getSeparationAngleAbs());
        } else if (mi == _miOptionsStereoRedBlue){
            // anaglyph red-blue stereo
            _commandHandler.executeSingleCommand(
                "stereo redblue " + getSeparationAngleAbs());
        } else if (mi == _miOptionsStereoRedCyan){
            // anaglyph red-cyan stereo
            _commandHandler.executeSingleCommand(
                "stereo redcyan " + getSeparationAngleAbs());
        } else if (mi == _miOptionsStereoRedGreen){
            // anaglyph red-green stereo
            _commandHandler.executeSingleCommand(
                "stereo redgreen " + getSeparationAngleAbs());
        } else if (mi == _miOptionsLoadCenter){
            // load to center
            vc.setLoadCenter(mi.getState());
        } else if (mi == _miOptionsPickOff) {
            // pick off
            mb.setPickingMode(MouseBehavior.PICKING_OFF);
        } else if (mi == _miOptionsPickId) {
            // pick atom id
            mb.setPickingMode(MouseBehavior.PICKING_ID);
        } else if (mi == _miOptionsPickCoord) {
            // pick atom cooordinate
            mb.setPickingMode(MouseBehavior.PICKING_COORDINATES);
        } else if (mi == _miOptionsPickDist) {
            // pick distance
            mb.setPickingMode(MouseBehavior.PICKING_DISTANCE);
        } else if (mi == _miOptionsPickCenter) {
            // pick center
            mb.setPickingMode(MouseBehavior.PICKING_CENTER);
        } else if (mi == _miOptionsPickSelect) {
            // pick select
            mb.setPickingMode(MouseBehavior.PICKING_SELECT);
        } else if (mi == _miOptionsAnimation) {
            _guiWrapper.showAnimationFrame();
        }
        // Runs after every option so that the check marks reflect real state. For example,
        // choosing Wall-Eyed unchecks the previously checked stereo item, and Animation is cleared
        // again after its frame opens.
        updateOptionsMenu();
    }

    /**
     * Returns twice the magnitude of the current stereo angle, used as the separation in every
     * stereo command; the chosen item supplies the sign. An angle of -2.5 gives 5.0, so Wall-Eyed
     * sends stereo 5.0 and Cross-Eyed sends stereo -5.0. A stored angle of 0 makes every such
     * command carry 0.0.
     */
    private float getSeparationAngleAbs() {
        return 2.0f * Math.abs(
            _guiWrapper.getViewerController()
            .getViewStatus().getStereoAngle());
    }

    /**
     * Called when help is selected.
     */
    private void menuHelp_actionPerformed(ActionEvent e) {
        // Open Manual exists only in the standalone layout. In the applet layout the field is null
        // and never equals the source, so only About can match there.
        if (_guiWrapper.menuActive() == false) return;
        MenuItem mi = (MenuItem)e.getSource();
        if (mi == _miHelpAbout) {
            _guiWrapper.showAboutDialog();
        } else if (mi == _miHelpManual) {
            _guiWrapper.openManual();
        }
    }
}
