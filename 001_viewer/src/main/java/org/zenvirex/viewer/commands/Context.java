/*
 * Bundles what a command needs into one object that is passed around: a viewer controller, mouse
 * behavior, a GUI controller and an animation controller, together with two atom sets. The
 * controllers are supplied by the caller and stored as given, while the atom sets are created new
 * by each Context.
 */
package org.zenvirex.viewer.commands;

import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.manipulators.BackboneAtomSet;
import org.zenvirex.viewer.mouse.MouseBehavior;

public class Context
{
    // Public constructors -----------------------------------------------------------------------
    
    public Context(ViewerController viewerController, MouseBehavior mouseBehavior,
            GuiController guiController, AnimationController animationController)
    {
        _viewerController = viewerController;
        _mouseBehavior    = mouseBehavior;
        _guiController    = guiController;
        _animController   = animationController;
        // Each Context owns its own UserAtomSet and BackboneAtomSet. Nothing here reassigns these
        // fields, so each getter keeps returning the same stored instance, and changes made
        // through one command are seen by later commands given this context.
        _userAtomSet      = new UserAtomSet();
        _backboneAtomSet  = new BackboneAtomSet();
    }

    // Public methods ----------------------------------------------------------------------------

    public ViewerController getViewerController() { return _viewerController; }

    public MouseBehavior getMouseBehavior() { return _mouseBehavior; }
    
    public GuiController getGuiController() { return _guiController; }

    public AnimationController getAnimationController() { return _animController; }

    public UserAtomSet getUserAtomSet() { return _userAtomSet; }

    public BackboneAtomSet getBackboneAtomSet() { return _backboneAtomSet; }

    // Fields ------------------------------------------------------------------------------------

    private ViewerController       _viewerController;
    private MouseBehavior          _mouseBehavior;
    private GuiController          _guiController;
    private AnimationController    _animController;
    private UserAtomSet            _userAtomSet;
    private BackboneAtomSet        _backboneAtomSet;
}
