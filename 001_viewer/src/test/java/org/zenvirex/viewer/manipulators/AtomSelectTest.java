/*
 * Checks atom selection end to end: each expression is parsed by SelectExprParser with a command
 * context from SelectData, set up against the molecule file and matched atom by atom. The matching
 * atom ids come back space-separated in file order. The molecule is read once for the whole class,
 * so tests that change selection rules do it on their own context. The define test runs commands
 * through its own headless viewer, and the filter test reads its own copy.
 */
package org.zenvirex.viewer.manipulators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zenvirex.viewer.commands.Context;
import org.zenvirex.viewer.commands.SelectExprParser;
import org.zenvirex.viewer.gui.HeadlessGui;
import org.zenvirex.viewer.moleculebuilders.MoleculeFileBuilder;
import org.zenvirex.viewer.moleculebuilders.PDBReader;
import org.zenvirex.viewer.molecules.MoleculeFile;

/**
 * Atom expressions of select and define, parsed by SelectExprParser as the select command does
 * and matched against a molecule read by PDBReader.
 */
public class AtomSelectTest {

    private static MoleculeFile _file;

    @BeforeClass
    public static void read() throws Exception {
        _file = SelectData.molecule();
    }

    private static String select(String text) {
        return select(text, SelectData.context());
    }

    /**
     * A null from the parser means the text did not parse and is passed on as null, which the
     * mistake tests assert; otherwise the result is the matching ids, or an empty string when none
     * match.
     */
    private static String select(String text, Context context) {
        SelectExpr expr = new SelectExprParser().parse(text, context, true);
        return expr == null ? null : SelectData.atoms(expr, _file);
    }

    @Test
    public void predefinedSetsFollowResiduesAndAtoms() {
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12", select("protein"));
        assertEquals("1 2 3 4 6 7 8 9 10 11", select("Backbone"));
        assertEquals("5 12", select("sidechain"));
        assertEquals("13 14 15", select("hetero"));
        assertEquals("13", select("water"));
        assertEquals("14 15", select("ligand"));
        assertEquals("1 2 3 4 5 6 7 8 9", select("helix"));
        assertEquals("2 7 11", select("alpha"));
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12", select("small"));
    }

    @Test
    public void addBackboneWidensTheBackboneSet() {
        Context context = SelectData.context();
        context.getBackboneAtomSet().setBackboneAtoms("LIG", new String[] {"C1"});
        // Naming C1 a backbone atom of LIG adds atom 14 to backbone, while sidechain still gives 5
        // 12.
        assertEquals("1 2 3 4 6 7 8 9 10 11 14", select("backbone", context));
        assertEquals("5 12", select("sidechain", context));
    }

    @Test
    public void elementsRangesAndComparisons() {
        assertEquals("4 9 12 13 15", select("oxygen"));
        assertEquals("1 2 3 4 5 6 7 8 9", select("10-11:A"));
        assertEquals("10 11 12", select("12B"));
        // SER12 lies in chain B, so residue 12 limited to chain A matches nothing: an empty
        // string, not null.
        assertEquals("", select("12:A"));
        assertEquals("6 7 8 9 10 11 12 13 14 15", select("resno>10"));
        assertEquals("3", select("atomno=3"));
        assertEquals("14 15", select("temperature >= 140"));
    }

    @Test
    public void primitivesNameResidueChainAndAtom() {
        assertEquals("2", select("ALA10:A.CA"));
        assertEquals("2 7 11", select("*.CA"));
        assertEquals("6 7 8 9", select("gly"));
        assertEquals("14 15", select("LIG"));
        assertEquals("12", select("SER12B.O*"));
        assertEquals("10 11 12", select("*:B"));
        assertEquals("", select("SER12:A"));
    }

    @Test
    public void notBindsTighterThanAndTighterThanOr() {
        // Read as (not protein) or water; with brackets water drops out. The comma acts as or and
        // & as and, so the third line is water or (GLY and backbone).
        assertEquals("13 14 15", select("not protein or water"));
        assertEquals("14 15", select("not (protein or water)"));
        assertEquals("6 7 8 9 13", select("water , GLY & backbone"));
        assertEquals("9 13", select("(water | GLY) && oxygen"));
    }

    @Test
    public void withinTakesAngstromsOrIntegerUnitsOf250() {
        // 625 / 250 = 2.5 Angstroms, so both forms give the same sphere; it includes the ligand
        // atoms themselves.
        assertEquals("12 14 15", select("within(2.5, LIG)"));
        assertEquals("12 14 15", select("within(625, LIG)"));
        assertEquals("12", select("within(2.5,LIG) & protein & sidechain"));
    }

    /** define through the command pipeline: a set for select, but not inside another define */
    @Test
    public void definedSetIsOneTermOfSelectButNotOfDefine() throws Exception {
        HeadlessGui gui = new HeadlessGui();
        gui.run("load pdb " + SelectData.resource("small.pdb"));
        gui.run("define site1 within(2.5, LIG) and protein");
        // site1 holds only atom 12, so with water 13 it gives 2 atoms, and its complement is 14 of
        // the 15.
        assertEquals("2 Atoms Selected.", gui.run("select site1 or water"));
        assertEquals("14 Atoms Selected.", gui.run("select not site1"));
        assertEquals("Invalid Command Syntax.", gui.run("define site2 site1 or water"));
    }

    @Test
    public void loadFilterKeepsMatchingAtomsAndRefusesStructureSets() throws Exception {
        MoleculeFileBuilder.AtomFilter filter = new MoleculeFileBuilder.AtomFilter();
        filter.setExpr(new SelectExprParser().parseAsFilter("protein and not sidechain"));
        MoleculeFile file =
            new PDBReader(null, false).read(SelectData.resource("small.pdb"), filter);
        assertEquals("1 2 3 4 6 7 8 9 10 11", SelectData.atoms(new PrimitiveExpr(), file));
        // One flag per atom read, in file order; index 4 is atom 5, the side chain atom the filter
        // drops.
        List flags = filter.getAtomFlags();
        assertEquals(15, flags.size());
        assertEquals(Boolean.FALSE, flags.get(4));
        try {
            new SelectExprParser().parseAsFilter("helix or water");
            fail();
        } catch (SelectExprParser.InvalidFilterException e) {
            // The message names the structure set that a load filter refuses.
            assertEquals("Invalid filter: helix", e.getMessage());
        }
    }

    @Test
    public void mistakesGiveNoExpression() {
        // An unknown word, a dangling and, an unclosed bracket, an unknown operator and a within
        // missing its comma each make the parser return null.
        assertNull(select("frobnicate"));
        assertNull(select("protein and"));
        assertNull(select("(protein"));
        assertNull(select("resno ~ 5"));
        assertNull(select("within(2.5 LIG)"));
    }
}
