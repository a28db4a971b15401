/*
 * Feeds strings to ColorExprParser and checks the target, scheme and color of the ColorExpr
 * returned. A null result marks rejected input. The cases cover accepted names, tuples, schemes
 * and target words, then words reserved for schemes and targets, then malformed or disallowed
 * expressions.
 */
package org.zenvirex.viewer.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;
import org.zenvirex.viewer.manipulators.ColorExpr;

/**
 * Color expressions as the color command passes them to ColorExprParser.
 */
public class ColorExprParserTest {

    /**
     * JUnit builds a new instance for each test method, so no parser state carries between tests.
     */
    private ColorExprParser _parser = new ColorExprParser();

    @Test
    public void namesTuplesSchemesAndTargets() {
        // "Red" matches the lower-case name, so case is ignored. With no target word given, the
        // target defaults to atom and the scheme to RGB.
        ColorExpr red = _parser.parse("Red");
        assertEquals(ColorExpr.TARGET_ATOM, red.getTarget());
        assertEquals(ColorExpr.SCHEME_RGB, red.getScheme());
        assertEquals(new Color(255, 0, 0), red.getColor());

        assertEquals(new Color(255, 128, 0), _parser.parse("[255,128,0]").getColor());
        // 12.9 becomes 12, so components are truncated. Spaces separate them as well as commas,
        // and a leading target word may precede the tuple.
        assertEquals(new Color(12, 0, 255), _parser.parse("backbone [12.9 0 255]").getColor());
        assertEquals(ColorExpr.SCHEME_CPK, _parser.parse("cpk").getScheme());

        // The plural "atoms" is accepted as the atom target.
        ColorExpr chain = _parser.parse("atoms chain");
        assertEquals(ColorExpr.TARGET_ATOM, chain.getTarget());
        assertEquals(ColorExpr.SCHEME_CHAIN, chain.getScheme());
        assertEquals(ColorExpr.SCHEME_TYPE, _parser.parse("hbonds type").getScheme());
    }

    @Test
    public void schemeAndTargetWordsAreNoColorNames() {
        String[] words = {"none", "type", "dssp", "amino", "chain", "charge", "cpk", "group",
            "shapely", "structure", "temperature", "atom", "atoms", "bond", "bonds", "backbone",
            "hbond", "hbonds", "ssbond", "ssbonds", "ribbon", "ribbons", "cartoon", "cartoons",
            "ribbonback", "cartoonback"};
        for (int i = 0; i < words.length; i++) {
            // The word is the failure message, so a failing case names itself.
            assertNull(words[i], _parser.parseColor(words[i]));
        }
        assertTrue(_parser.parseColor("white") != null);
    }

    @Test
    public void rejectsOutOfRangeWrongCountAndSchemeOnWrongTarget() {
        // Rejected in turn: a component above 255, two components, an empty component, the cpk
        // scheme on the ribbon target, and an unknown name.
        assertNull(_parser.parse("[256,0,0]"));
        assertNull(_parser.parse("[1,2]"));
        assertNull(_parser.parse("[1,,2,3]"));
        assertNull(_parser.parse("ribbon cpk"));
        assertNull(_parser.parse("ultraviolet"));
    }
}
