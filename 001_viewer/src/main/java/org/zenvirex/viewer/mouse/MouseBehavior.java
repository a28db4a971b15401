/*
 * Turns mouse input on the viewer's left canvas, and on the right canvas once initializeStereo is
 * called, into view changes and atom picks. Drags are classified by exact button-and-modifier
 * masks and rotate, translate, zoom or move the slab plane through the ViewerController. A release
 * at the press pixel within the click interval casts a ray through that pixel, finds the nearest
 * displayed atom and reports it according to the picking mode. Press and drag events then go to
 * registered callback receivers, and picking-mode changes go to settings listeners.
 * handleMousePressed must run before a drag or release, because it records the reference position
 * and time those use.
 */
package org.zenvirex.viewer.mouse;

import java.awt.Canvas;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.zenvirex.viewer.controller.ViewStatus;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.utils.Matrix4f;
import org.zenvirex.viewer.utils.MessageArea;
import org.zenvirex.viewer.utils.Vector3f;
import org.zenvirex.viewer.utils.Vector4f;

/**
 * Class for mouse controlling.
 */
public class MouseBehavior implements MouseListener, MouseMotionListener
{
    /**
     * handleMousePicking compares the picking mode against these values; setPickingMode accepts
     * any int, and a value matching none of them only reaches the pick listener.
     */
    public static final int PICKING_OFF = 0;
    public static final int PICKING_ID = 1;
    public static final int PICKING_COORDINATES = 2;
    public static final int PICKING_DISTANCE = 3;
    public static final int PICKING_CENTER = 4;
    public static final int PICKING_SELECT = 5;
    /**
     * A release counts as a click only if it comes less than this many milliseconds after the
     * recorded press time and at the press pixel.
     */
    private static final long CLICK_INTERVAL = 500L;
    private static final boolean SCALE_HEIGHT = true;
    private boolean _enabled;
    /**
     * Holds one of the PICKING_ constants; it starts as PICKING_ID.
     */
    private int _pickingMode;
    private boolean _rotation;
    private boolean _translation;
    private boolean _slabPlane;
    private boolean _usePickRadius;
    /**
     * Copied to the atom tester only while _usePickRadius is true.
     */
    private float _pickRadius;
    private ViewerController _viewerController;
    private MousePickListener _pickListener;
    private PickResult _pickResult;
    private Canvas _canvasL;
    private ViewStatus _viewStatus;
    private MessageArea _messageArea;
    private boolean _messageEnabled;
    /**
     * Raw lists; entries are cast to MouseCallbackReceiver or MouseSettingsListener when used.
     */
    private List _callbackReceivers;
    private List _mouseSettingsListeners;
    /**
     * Left-canvas size, refreshed on resize. These values are divisors for rotation angles, pixel
     * scale and pick coordinates, so a zero height or width yields infinite or NaN results.
     */
    private int _width;
    private int _height;
    /**
     * Last seen pointer position, moved on every drag so that each drag step uses only the delta
     * since the previous event; _pressX and _pressY stay fixed for click detection.
     */
    private int _mouseX;
    private int _mouseY;
    private int _pressX;
    private int _pressY;
    /**
     * Tangent of half the field angle, computed once in the constructor.
     */
    private float _tangent;
    /**
     * _scaleXY is world units per pixel for panning and _scaleZ is world units per pixel for depth
     * moves; both are recomputed just before use.
     */
    private float _scaleXY;
    private float _scaleZ;
    /**
     * Time of the last plain or shift button-1 press; _clickModifier records whether that press
     * had shift.
     */
    private long _ticks;
    private boolean _clickModifier;
    /**
     * First point of a distance measurement, or null while waiting for it.
     */
    private Vector4f _coord1;
    private NumberFormat _format;
    private Vector3f _camera;
    /**
     * Scratch objects reused by dragging and picking; each call overwrites them, so their contents
     * do not persist between calls.
     */
    private Vector3f _vector1 = new Vector3f();
    private Vector3f _vector2 = new Vector3f();
    private Vector3f _vector3 = new Vector3f();
    private Matrix4f _matrix1 = new Matrix4f();
    private Matrix4f _matrix2 = new Matrix4f();
    private Matrix4f _matrix3 = new Matrix4f();
    private Vector4f _vector4 = new Vector4f();

    public void setEnabled(boolean enabled)
    {
        _enabled = enabled;
    }

    public boolean isEnabled()
    {
        return _enabled;
    }

    /**
     * Entering PICKING_DISTANCE clears any half-finished measurement, and listeners are notified
     * only on a real change.
     */
    public void setPickingMode(int pm)
    {
        if (_pickingMode != pm)
        {
            _pickingMode = pm;

            if (_pickingMode == PICKING_DISTANCE)
            {
                _coord1 = null;
            }

            notifyPickingModeChanged();
        }
    }

    public int getPickingMode()
    {
        return _pickingMode;
    }

    public void setRotation(boolean rotation)
    {
        _rotation = rotation;
    }

    public boolean getRotation()
    {
        return _rotation;
    }

    public void setTranslation(boolean translation)
    {
        _translation = translation;
    }

    public boolean getTranslation()
    {
        return _translation;
    }

    public void setSlabPlane(boolean slabPlane)
    {
        _slabPlane = slabPlane;
    }

    public boolean getSlabPlane()
    {
        return _slabPlane;
    }

    public void setUsePickRadius(boolean usePickRadius)
    {
        _usePickRadius = usePickRadius;
    }

    public boolean getUsePickRadius()
    {
        return _usePickRadius;
    }

    public void setPickRadius(float pickRadius)
    {
        _pickRadius = pickRadius;
    }

    public float getPickRadius()
    {
        return _pickRadius;
    }

    public void setMessageArea(MessageArea messageArea)
    {
        _messageArea = messageArea;
    }

    public MessageArea getMessageArea()
    {
        return _messageArea;
    }

    public void setMessageEnabled(boolean messageEnabled)
    {
        _messageEnabled = messageEnabled;
    }

    public boolean messageEnabled()
    {
        return _messageEnabled;
    }

    /**
     * Registers on the left canvas for clicks, drags and resizes, then sets defaults: enabled, ID
     * picking, and rotation, translation, slab moves and messages all on.
     */
    public MouseBehavior(ViewerController viewerController,
                         MousePickListener pickListener)
    {
        _viewerController = viewerController;
        _pickListener = pickListener;
        _pickResult = new PickResult();
        _viewStatus = _viewerController.getViewStatus();
        _canvasL = _viewerController.getCanvasL();
        _canvasL.addMouseListener(this);
        _canvasL.addMouseMotionListener(this);

        _canvasL.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent event)
            {
                handle_componentResized(event);
            }
        });

        // Math.tan takes radians; for example, a field angle of π/3 gives tan(π/6) ≈ 0.577.
        _tangent = (float)Math.tan(_viewStatus.getFieldAngle() / 2.0f);
        _enabled = true;
        _pickingMode = PICKING_ID;
        _rotation = true;
        _translation = true;
        _slabPlane = true;
        _messageEnabled = true;
        // Reads the canvas size now, so that width and height are set before any resize event
        // arrives.
        updateSize();

        // Formats numbers with exactly three decimals and no grouping in the default locale, so
        // 1234.5 becomes "1234.500".
        _format = NumberFormat.getNumberInstance();
        _format.setMaximumFractionDigits(3);
        _format.setMinimumFractionDigits(3);
        _format.setGroupingUsed(false);

        _callbackReceivers = new ArrayList();
        _mouseSettingsListeners = new ArrayList();
        _camera = new Vector3f();
    }

    /**
     * Only mouse listeners are added to the right canvas. Picks there use the left canvas's width
     * and height and are told apart by their event source.
     */
    public void initializeStereo()
    {
        Canvas canvasR = _viewerController.getCanvasR();
        canvasR.addMouseListener(this);
        canvasR.addMouseMotionListener(this);
    }

    public void addMouseCallbackReceiver(MouseCallbackReceiver receiver)
    {
        _callbackReceivers.add(receiver);
    }

    public int numMouseCallbackReceivers()
    {
        return _callbackReceivers.size();
    }

    public MouseCallbackReceiver getMouseCallbackReceiver(int i)
    {
        return (MouseCallbackReceiver)_callbackReceivers.get(i);
    }

    public void removeMouseCallbackReceiver(MouseCallbackReceiver receiver)
    {
        _callbackReceivers.remove(receiver);
    }

    public void addMouseSettingsListener(MouseSettingsListener listener)
    {
        _mouseSettingsListeners.add(listener);
    }

    /**
     * Each mask test compares the full getModifiersEx value for equality, so any additional held
     * button or key makes it fail; for example, button 1 with both shift and ctrl matches none of
     * the tests.
     */
    public static boolean maskButton1(MouseEvent event)
    {
        return event.getModifiersEx() == MouseEvent.BUTTON1_DOWN_MASK;
    }

    public static boolean maskButton1Modifier1(MouseEvent event)
    {
        return event.getModifiersEx() == (MouseEvent.BUTTON1_DOWN_MASK
                         | MouseEvent.SHIFT_DOWN_MASK);
    }

    /**
     * Either Alt or Ctrl with button 1 selects the slab-plane drag.
     */
    public static boolean maskButton1Modifier2(MouseEvent event)
    {
        return event.getModifiersEx() == (MouseEvent.BUTTON1_DOWN_MASK
                         | MouseEvent.ALT_DOWN_MASK)
            || event.getModifiersEx() == (MouseEvent.BUTTON1_DOWN_MASK
                         | MouseEvent.CTRL_DOWN_MASK);
    }

    /**
     * Button 1 with meta is accepted as a single-button substitute for button 3.
     */
    public static boolean maskButton3(MouseEvent event)
    {
        return event.getModifiersEx() == MouseEvent.BUTTON3_DOWN_MASK
            || event.getModifiersEx() == (MouseEvent.BUTTON1_DOWN_MASK
                         | MouseEvent.META_DOWN_MASK);
    }

    /**
     * Shift with button 3, or with the button-1-plus-meta substitute.
     */
    public static boolean maskButton3Modifier1(MouseEvent event)
    {
        return event.getModifiersEx() == (MouseEvent.BUTTON3_DOWN_MASK
                         | MouseEvent.SHIFT_DOWN_MASK)
            || event.getModifiersEx() == (MouseEvent.BUTTON1_DOWN_MASK
                         | MouseEvent.META_DOWN_MASK
                         | MouseEvent.SHIFT_DOWN_MASK);
    }

    private void handle_componentResized(ComponentEvent event)
    {
        updateSize();
    }

    private void updateSize()
    {
        _width = _canvasL.getWidth();
        _height = _canvasL.getHeight();
    }

    /**
     * Uses the camera-to-center depth as an absolute value clamped to at least 1, so a pixel of
     * drag moves the scene by one pixel at that depth; for example, tangent 0.5, height 500 and
     * depth 50 give 2*0.5/500*50 = 0.1 units per pixel.
     */
    private void updateScaleXY()
    {
        _viewStatus.getCameraPosition(_vector1);
        _viewStatus.getCurrentCenter(_vector2);
        float cameraZ = _vector1.z - _vector2.z;

        if (cameraZ < 0.0f)
        {
            cameraZ *= -1.0f;
        }
        if (cameraZ < 1.0f)
        {
            cameraZ = 1.0f;
        }

        _scaleXY = 2.0f * _tangent / _height * cameraZ;
    }

    /**
     * Half a percent of the current radius per pixel; for example, a radius of 20 gives 0.1 units
     * per pixel.
     */
    private void updateScaleZ()
    {
        _scaleZ = 0.005f * _viewStatus.getCurrentRadius();
    }

    public void mouseClicked(MouseEvent event)
    {
    }

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mouseExited(MouseEvent event)
    {
    }

    /**
     * Internal handling runs before the callbacks, so receivers see the state after the press is
     * recorded; when disabled, nothing runs.
     */
    public void mousePressed(MouseEvent event)
    {
        if (_enabled)
        {
            handleMousePressed(event);
            callbackMousePressed(event);
        }
    }

    /**
     * Releases are not forwarded to callback receivers.
     */
    public void mouseReleased(MouseEvent event)
    {
        if (_enabled)
        {
            handleMouseReleased(event);
        }
    }

    public void mouseMoved(MouseEvent event)
    {
    }

    public void mouseDragged(MouseEvent event)
    {
        if (_enabled)
        {
            handleMouseDragged(event);
            callbackMouseDragged(event);
        }
    }

    /**
     * Press time is only updated for plain or shift button-1 presses, since only those can become
     * picks.
     */
    public void handleMousePressed(MouseEvent event)
    {
        _mouseX = event.getX();
        _mouseY = event.getY();

        _pressX = event.getX();
        _pressY = event.getY();

        if (maskButton1(event))
        {
            _clickModifier = false;
            _ticks = System.currentTimeMillis();
        }
        else if (maskButton1Modifier1(event))
        {
            _clickModifier = true;
            _ticks = System.currentTimeMillis();
        }
    }

    /**
     * Uses the shift state recorded at the press, not at the release.
     */
    public void handleMouseReleased(MouseEvent event)
    {
        if ((System.currentTimeMillis() - _ticks) < CLICK_INTERVAL
            && event.getX() == _pressX
            && event.getY() == _pressY)
        {
            boolean leftCanvas = (event.getSource() == _canvasL);
            handleMousePicking(event.getX(),
                               event.getY(),
                               _clickModifier,
                               leftCanvas);
        }
    }

    /**
     * Only the first matching mask acts, and each action also needs its flag.
     */
    public void handleMouseDragged(MouseEvent event)
    {
        if (maskButton1(event))
        {
            if (_rotation)
            {
                // A drag across the full width or height is one full turn; for example, 100 px
                // right on an 800 px canvas gives angY = 2π*100/800 = π/4 about Y. The X and Y
                // rotations are combined into one matrix before rotate is called.
                float angY = (float)(2.0 * Math.PI * (event.getX() - _mouseX) / _width);
                float angX = (float)(2.0 * Math.PI * (event.getY() - _mouseY) / _height);

                _matrix1.rotationX(angX);
                _matrix2.rotationY(angY);
                _matrix1.multiply(_matrix2, _matrix1);
                _viewerController.rotate(_matrix1);
            }
        }
        else if (maskButton1Modifier1(event))
        {
            // Shift drag moves the view along z by the vertical delta times _scaleZ.
            if (_translation)
            {
                updateScaleZ();
                _vector1.x = 0.0f;
                _vector1.y = 0.0f;
                _vector1.z = (event.getY() - _mouseY) * _scaleZ;

                // Under parallel projection, a z move alone does not change on-screen size, so the
                // view size is changed by -tangent times the z step as well.
                if (_viewerController.getViewStatus().isParallelProjection())
                {
                    float viewSizeChange = -_tangent * _vector1.z;
                    _viewerController.modifyViewSize(viewSizeChange, false);
                }

                _viewerController.translate(_vector1);
            }
        }
        else if (maskButton1Modifier2(event))
        {
            if (_slabPlane)
            {
                updateScaleZ();
                float slabDistance = (event.getY() - _mouseY) * _scaleZ;
                _viewerController.moveSlabPlane(slabDistance);
            }
        }
        else if (maskButton3(event))
        {
            if (_translation)
            {
                updateScaleXY();
                _vector1.x =  (event.getX() - _mouseX) * _scaleXY;
                // Negated because screen y grows downward while view y grows upward.
                _vector1.y = (event.getY() - _mouseY) * _scaleXY * -1.0f;
                _vector1.z = 0.0f;
                _viewerController.translate(_vector1);
            }
        }
        else if (maskButton3Modifier1(event))
        {
            if (_rotation)
            {
                // Horizontal delta rolls the view about z; a full width is one turn, in the
                // negative direction.
                float angle = (float)(-2.0 * Math.PI * (event.getX() - _mouseX) / _width);

                _matrix1.rotationZ(angle);
                _viewerController.rotate(_matrix1);
            }
        }

        // Updated even when no mask matched, so the next drag delta starts from this event.
        _mouseX = event.getX();
        _mouseY = event.getY();
    }

    private void callbackMousePressed(MouseEvent event)
    {
        // Iterates by index over the live list, so a receiver added during the loop is called in
        // the same pass.
        for (int i = 0; i < _callbackReceivers.size(); ++i)
        {
            ((MouseCallbackReceiver)_callbackReceivers.get(i)).receiveMousePressed(
                event);
        }
    }

    private void callbackMouseDragged(MouseEvent event)
    {
        for (int i = 0; i < _callbackReceivers.size(); ++i)
        {
            ((MouseCallbackReceiver)_callbackReceivers.get(i)).receiveMouseDragged(
                event);
        }
    }

    private void notifyPickingModeChanged()
    {
        for (MouseSettingsListener listener: (List<MouseSettingsListener>)_mouseSettingsListeners)
        {
            listener.pickingModeChanged(this);
        }
    }

    /**
     * Does nothing if no atom is hit or if picking is off.
     */
    private void handleMousePicking(int mouseX,
                                    int mouseY,
                                    boolean clickModifier,
                                    boolean leftCanvas)
    {
        AtomPath atomPath = pickAtom(mouseX, mouseY, leftCanvas);

        if (atomPath == null)
        {
            return;
        }
        if (_pickingMode == PICKING_OFF)
        {
            return;
        }

        Atom atom = atomPath.getAtom();
        // The atom's model coordinates as a homogeneous point; refPosition keeps them, and
        // position becomes the transformed point in the molecule image's frame.
        Vector4f position = new Vector4f(atom.getX(),
                                         atom.getY(),
                                         atom.getZ(),
                                         1.0f);
        Vector4f refPosition = new Vector4f(position);
        position.transform(atomPath.getMolecule().getImage().getTransform());

        // The same PickResult instance is refilled and passed on each pick.
        if (_pickListener != null)
        {
            _pickResult.setResult(atomPath, position, refPosition);
            _pickListener.receiveMousePick(_pickResult);
        }

        if (_pickingMode == PICKING_ID
                || _pickingMode == PICKING_COORDINATES)
        {
            StringBuffer message = new StringBuffer();
            writeId(atomPath, "", message);
            
            if (_pickingMode == PICKING_COORDINATES)
            {
                message.append("\n   Coordinates:  " + toFormatString(position));
            }

            showMessage(message.toString());
        }
        else if (_pickingMode == PICKING_DISTANCE)
        {
            StringBuffer message = new StringBuffer();

            // The first pick stores its position; the second reports the distance between the two
            // positions and resets, ready for a new pair. Both w components are 1, so their
            // difference is 0 and only x, y and z contribute.
            if (_coord1 == null)
            {
                writeId(atomPath, " #1", message);
                _coord1 = position;
            }
            else
            {
                Vector4f distance = new Vector4f();
                distance.sub(position, _coord1);
                writeId(atomPath, " #2", message);
                message.append("\n");
                message.append("Distance #1-#2:  " + distance.length());
                _coord1 = null;
            }

            showMessage(message.toString());
        }
        else if (_pickingMode == PICKING_CENTER)
        {
            // Makes the picked atom the rotation center and moves the screen center to its x and
            // y.
            Vector3f center = new Vector3f(position.x, position.y, position.z);
            _viewerController.setRotationCenter(center);
            _viewerController.setScreenCenter(position.x, position.y);
            StringBuffer message = new StringBuffer();
            message.append("Rotating about ");
            writeId(atomPath, "", message);
            message.append("\n   Coordinates:  " + toFormatString(position));
            showMessage(message.toString());
        }
        else if (_pickingMode == PICKING_SELECT)
        {
            // Shift-click calls the two-argument selectFile overload with true; a plain click
            // calls the one-argument form.
            if (clickModifier)
            {
                _viewerController.selectFile(true,
                                             new int[]{atomPath.getMoleculeFile().getFileId()});
            }
            else
            {
                _viewerController.selectFile(new int[]{atomPath.getMoleculeFile().getFileId()});
            }
        }
    }

    /**
     * Output looks like "Atom #1: CA 12  Residue: ALA 5  Chain(auth/label): A/B  ". The chain part
     * is omitted when the auth id is blank, and the label is shown only when both ids are
     * non-blank.
     */
    private void writeId(AtomPath atomPath, String number, StringBuffer message)
    {
        String authId = atomPath.getChain().getId().trim();
        String labelId = atomPath.getChain().getLabelId().trim();
        Residue residue = atomPath.getResidue();
        Atom atom = atomPath.getAtom();
        String prefix = null;

        if (residue.isProtein())
        {
            prefix = "Residue: ";
        }
        else if (residue.isNucleotide())
        {
            prefix = "Nucleotide: ";
        }
        else
        {
            prefix = "Group: ";
        }

        message.append("Atom" + number + ": " + atom.getName() + " " + atom.getId() + "  ");
        message.append(prefix + residue.getName() + " " + residue.getId() + "  ");

        if (!authId.equals(""))
        {
            if (!labelId.equals(""))
            {
                message.append("Chain(auth/label): " + authId + "/" + labelId + "  ");
            }
            else
            {
                message.append("Chain: " + authId + "  ");
            }
        }
    }

    /**
     * For example, (1.5, -2, 0.25) becomes "( 1.500, -2.000, 0.250 )" in a locale that uses a dot
     * as the decimal separator.
     */
    private String toFormatString(Vector4f vector)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("( ");
        buffer.append(_format.format(vector.x) + ", ");
        buffer.append(_format.format(vector.y) + ", ");
        buffer.append(_format.format(vector.z) + " )");
        return buffer.toString();
    }

    /**
     * Builds a matrix taking scene coordinates into a frame whose z axis is the pick ray through
     * the pixel, then has an AtomTester find the nearest atom among all displayed molecules.
     */
    private AtomPath pickAtom(int mouseX, int mouseY, boolean leftCanvas)
    {
        _matrix3.setIdentity();

        // In stereo, the scene is first rotated about the stereo center by the stereo angle, with
        // the opposite sign for the right canvas.
        if (_viewStatus.isStereo())
        {
            _viewStatus.getStereoCenter(_vector1);
            _matrix3.translation(_vector1);
            _vector1.multiply(-1.0f);
            _matrix1.translation(_vector1);

            float stereoAngleRadians = _viewStatus.getStereoAngleRadians();
            if (!leftCanvas)
            {
                stereoAngleRadians *= -1.0f;
            }

            _matrix2.rotationY(stereoAngleRadians);
            _matrix2.multiply(_matrix2, _matrix1);
            _matrix3.multiply(_matrix3, _matrix2);
        }

        // Camera-relative coordinates: translate by minus the camera position.
        _viewerController.getViewStatus().getCameraPosition(_camera);
        _vector1.set(_camera);
        _vector1.multiply(-1.0f);
        _matrix1.translation(_vector1);

        float viewSize =  _height;
        // Both axes are divided by the height, so they share a scale and the vertical range is ±1.
        // For example, at 800x600 a click at (700,150) gives relX = 2*(700-400)/600 = 1 and relY =
        // -2*(150-300)/600 = 1.
        float relX = 2.0f * (mouseX - _width / 2) / viewSize;
        float relY = -2.0f * (mouseY - _height / 2) / viewSize;

        if (!_viewStatus.isParallelProjection())
        {
            // Perspective case: v3 is the ray direction reversed, pointing back toward the camera,
            // which looks down -z. Because its z term 1/_tangent is non-zero, v3 cannot lie along
            // x, so the cross products do not vanish and v1, v2, v3 form an orthonormal basis
            // whose rows rotate the ray onto the z axis.
            _vector1.set(1.0f, 0.0f, 0.0f);
            _vector3.set(-relX, -relY, 1.0f/_tangent);
            _vector3.normalize();
            _vector2.cross(_vector3, _vector1);
            _vector2.normalize();
            _vector1.cross(_vector2, _vector3);
            _matrix2.setIdentity();
            _matrix2.m11 = _vector1.x;
            _matrix2.m12 = _vector1.y;
            _matrix2.m13 = _vector1.z;
            _matrix2.m21 = _vector2.x;
            _matrix2.m22 = _vector2.y;
            _matrix2.m23 = _vector2.z;
            _matrix2.m31 = _vector3.x;
            _matrix2.m32 = _vector3.y;
            _matrix2.m33 = _vector3.z;
        }
        else
        {
            // Parallel case: the ray is parallel to z, so the pixel offset is scaled into world
            // units by the view size and shifted onto the axis instead.
            viewSize = _viewStatus.getViewSize();

            relX *= viewSize;
            relY *= viewSize;

            _matrix2.translation(-relX, -relY, 0.0f);
        }

        // The combined matrix applies the stereo adjustment first, then the camera translation,
        // then the ray alignment.
        _matrix1.multiply(_matrix2, _matrix1);
        _matrix1.multiply(_matrix1, _matrix3);

        float nearClipping = _viewStatus.getNearClipping();

        if (!_viewStatus.isParallelProjection())
        {
            // The point where the ray meets the near clipping plane, a distance nearClipping in
            // front of the camera.
            _vector4.set(_camera.x + relX * _tangent * nearClipping,
                         _camera.y + relY * _tangent * nearClipping,
                         _camera.z - nearClipping,
                         1.0f);
        }
        else
        {
            _vector4.set(_camera.x + relX,
                         _camera.y + relY,
                         _camera.z - nearClipping,
                         1.0f);
        }

        // After transformation, its z gives the near-plane depth in the ray frame, which the
        // tester receives as clipZ.
        _vector4.transform(_matrix1);

        AtomTester tester = new AtomTester();
        tester.clipZ = _vector4.z;

        if (_usePickRadius)
        {
            tester.pickRadius = _pickRadius;
        }

        // Only displayed files are searched, each at its current frame.
        ArrayList moleculeFiles = _viewerController.getMoleculeFiles();

        for (int i = 0; i < moleculeFiles.size(); ++i)
        {
            MoleculeFile moleculeFile = (MoleculeFile)moleculeFiles.get(i);

            if (moleculeFile.isDisplayed())
            {
                Molecule molecule
                    = moleculeFile.getMolecule(moleculeFile.getCurrentFrame());
                tester.currMolecule = molecule;
                // Each molecule's image transform is appended to the shared matrix; the tester
                // keeps a reference to _matrix2, which is overwritten for the next molecule.
                _matrix2.multiply(_matrix1, molecule.getImage().getTransform());
                tester.transform = _matrix2;

                for (int j = 0; j < molecule.numChains(); ++j)
                {
                    Chain chain = molecule.getChain(j);

                    for (int k = 0; k < chain.numBackbones(); ++k)
                    {
                        tester.test(chain.getBackbone(k));
                    }

                    for (int k = 0; k < chain.numResidues(); ++k)
                    {
                        Residue residue = chain.getResidue(k);
                        tester.test(residue);

                        for (int l = 0; l < residue.numAtoms(); ++l)
                        {
                            tester.test(residue.getAtom(l));
                        }
                    }
                }

                for (int j = 0; j < molecule.numBonds(); ++j)
                {
                    tester.test(molecule.getBond(j));
                }

                for (int j = 0; j < molecule.numHBonds(); ++j)
                {
                    tester.test(molecule.getHBond(j));
                }

                for (int j = 0; j < molecule.numSSBonds(); ++j)
                {
                    tester.test(molecule.getSSBond(j));
                }
            }
        }

        // The winning atom is turned back into a full path through its molecule; null means
        // nothing was hit.
        if (tester.nearestAtom != null)
        {
            return AtomPath.find(tester.nearestMolecule, tester.nearestAtom);
        }
        else
        {
            return null;
        }
    }

    /**
     * Messages are dropped unless messages are enabled and an area is set.
     */
    private void showMessage(String message)
    {
        if (_messageEnabled && _messageArea != null)
        {
            _messageArea.appendMessage(message);
        }
    }
}
