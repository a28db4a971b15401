/*
 * Checks ElementTable lookups by symbol and by element name, stored radii converted to Angstroms,
 * and CPK colors.
 */
package org.zenvirex.viewer.tables;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

/**
 * Element rows read back through ElementTable: radii in Angstroms, symbols and CPK colors.
 */
public class ElementTableTest {

    @Test
    public void rowsGiveRadiiInAngstromsSymbolAndCpkColor() {
        int c = ElementTable.getAtomicNoBySymbol("C");
        assertEquals(6, c);
        // 180 and 387 in 1/250 Angstrom
        assertEquals(0.72f, ElementTable.getCovalentRadius(c), 1e-6f);
        assertEquals(1.548f, ElementTable.getVdWRadius(c), 1e-6f);
        assertEquals(new Color(200, 200, 200), ElementTable.getCPKColor(c));

        // getAtomicNo takes an element name in either case, as chlorine and Oxygen show.
        int cl = ElementTable.getAtomicNo("chlorine");
        assertEquals("Cl", ElementTable.getSymbol(cl));
        assertEquals(1.0f, ElementTable.getCovalentRadius(cl), 1e-6f);
        assertEquals(new Color(240, 0, 0), ElementTable.getCPKColor(ElementTable.getAtomicNo("Oxygen")));
    }
}
