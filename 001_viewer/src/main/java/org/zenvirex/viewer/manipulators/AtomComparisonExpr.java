package org.zenvirex.viewer.manipulators;

import org.zenvirex.viewer.images.AtomImage;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.Residue;

/**
 * A comparison operator that compares values according to
 * the attributes of atom objects.
 *
 */
public class AtomComparisonExpr extends ComparisonExpr {
    /**
     * These indices are positions in _itemNames, so the constants and the names must stay in the
     * same order.
     */
    public static final int INDEX_ELEMNO      = 0;
    public static final int INDEX_ATOMNO      = 1;
    public static final int INDEX_RESNO       = 2;
    public static final int INDEX_RADIUS      = 3;
    public static final int INDEX_TEMPERATURE = 4;
    public static final int INDEX_MODEL       = 5;
    public static final int INDEX_FILE        = 6;
    
    private static String[] _itemNames = {
        "ELEMNO", "ATOMNO", "RESNO", "RADIUS", "TEMPERATURE", "MODEL", "FILE"
    };
    
    /**
     * Returns number of items that can be compared.
     *
     * @return the number of items.
     */
    public static int counts() {
        return _itemNames.length;
    }
    
    /**
     * Returns the index of a open item.
     *
     * @param name a name of item.
     * @return the corresponding index.  Returns -1 if not found.
     */
    public static int getIndex(String name) {
        // The lookup ignores case, so "resno" and "RESNO" both give 2. The name must not be null.
        String key = name.toUpperCase();
        for (int i = 0; i < _itemNames.length; i++) {
            if (key.equals(_itemNames[i])) return i;
        }
        return -1;
    }
    
    /**
     * Returns the name of a open item.
     *
     * @param index the index of an item.
     * @return the name of a open item.
     */
    public static String getName(int index) {
        // The index must lie between 0 and counts() - 1, or the array access throws.
        return _itemNames[index];
    }
    
    private int _index;
    
    public void setIndex(int index) {
        _index = index;
    }
    
    public int getIndex() {
        return _index;
    }
    
    /**
     * The index is one of the INDEX_ constants. Any other value makes match always return false.
     */
    public AtomComparisonExpr(int index, int operator, float value) {
        super(operator, value);
        _index = index;
    }
    
    public boolean match(AtomPath path) {
        Molecule m = path.getMolecule();
        Residue r = path.getResidue();
        Atom a = path.getAtom();
        
        boolean result = false;
        // Each attribute is passed to compare as a float.
        switch (_index) {
          case INDEX_ELEMNO:
            result = compare(a.getAtomicNo());
            break;
          case INDEX_ATOMNO:
            result = compare(a.getId());
            break;
          case INDEX_RESNO:
            result = compare(r.getId());
            break;
          case INDEX_RADIUS:
            // the radius is only compared for atoms drawn with MODEL_SPACEFILL
            if (a.getImage().getModel() == AtomImage.MODEL_SPACEFILL) {
                result = compare(a.getImage().getRadius());
            }
            // For atoms drawn with any other model the result stays false, so even OP_NOT_EQUAL
            // does not match.
            break;
          case INDEX_TEMPERATURE:
            result = compare(a.getTempFactor());
            break;
          case INDEX_MODEL:
            result = compare(m.getModelId());
            break;
          case INDEX_FILE:
            result = compare(m.getFile().getFileId());
            break;
          default:
            break;
        }
        return result;
    }
}
