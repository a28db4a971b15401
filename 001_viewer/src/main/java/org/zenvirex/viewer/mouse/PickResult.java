package org.zenvirex.viewer.mouse;

import java.text.NumberFormat;
import java.util.Locale;

import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.utils.Vector4f;

/**
 * The atom hit by a mouse pick: its ids and chain, its current (transformed) coordinates and its
 * original coordinates from the file. MouseBehavior refills one instance on every pick.
 */
public class PickResult
{
    private int _atomId;
    private int _residueId;
    private String _chainId;
    private Vector4f _coordinates = new Vector4f();
    private Vector4f _origCoordinates = new Vector4f();

    /**
     * The chain is the author chain id. The coordinates are copied.
     */
    public void setResult(AtomPath path, Vector4f current, Vector4f original)
    {
        _atomId = path.getAtom().getId();
        _residueId = path.getResidue().getId();
        _chainId = path.getChain().getId();
        _coordinates.set(current.x, current.y, current.z, current.w);
        _origCoordinates.set(original.x, original.y, original.z, original.w);
    }

    public int getAtomId()
    {
        return _atomId;
    }

    public String getChainId()
    {
        return _chainId;
    }

    public int getResidueId()
    {
        return _residueId;
    }

    /**
     * x, y and z with exactly `digits` fraction digits, a '.' separator in any locale and no
     * grouping, e.g. "-2.500" for 3 digits.
     */
    public String[] toStringCoordinates(int digits)
    {
        return toStrings(_coordinates, digits);
    }

    public String[] toStringOrigCoordinates(int digits)
    {
        return toStrings(_origCoordinates, digits);
    }

    private static String[] toStrings(Vector4f v, int digits)
    {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        format.setGroupingUsed(false);
        return new String[] {format.format(v.x), format.format(v.y), format.format(v.z)};
    }
}
