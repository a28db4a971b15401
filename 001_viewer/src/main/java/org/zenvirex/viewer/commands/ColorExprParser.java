/*
 * Turns colour command text into colour values. parseColor accepts a colour table name or a
 * bracketed three-number RGB tuple whose components lie in 0 to 255. parse splits off an optional
 * leading target word and tries the rest as a plain colour. Failing that, it maps the rest to a
 * named scheme allowed for that target, and it returns null when nothing fits.
 */
package org.zenvirex.viewer.commands;

import java.awt.Color;

import org.zenvirex.viewer.manipulators.ColorExpr;
import org.zenvirex.viewer.tables.ColorTable;

public class ColorExprParser{

    public ColorExprParser(){
    }

    /**
     *parseColor
     *parse color expression string
     *@param str color expression (RGB value or color name)
     */
    public Color parseColor(String str){

	str = str.trim();
	// A table name is tried before tuple parsing; -1 means the name is not in the table.
	int colorIndex = ColorTable.getIndex(str);
	if(colorIndex != -1){
	    return ColorTable.getColor(colorIndex);
	}
	TupleFloatExprParser parser = new TupleFloatExprParser();
	// Expects exactly three floats between "[" and "]"; a null result is treated as no colour.
	float[] fc = parser.parse(str, "[", "]", 3);
	// The negated range tests also reject NaN components, since every comparison with NaN is
	// false.
	if(fc == null || !(fc[0] >= 0.f && fc[0] <= 255.f) ||
	   !(fc[1] >= 0.f && fc[1] <= 255.f) ||
	   !(fc[2] >= 0.f && fc[2] <= 255.f)){
	    return null;
	}
	// Fractional components are truncated, so [12.7,0,255] gives a red value of 12.
	return new Color((int)fc[0], (int)fc[1], (int)fc[2]);
    }

    public ColorExpr parse(String str){

	ColorExpr colorExpr = new ColorExpr();
	// Lower-casing happens before parseColor is called, so colour names are matched in lower case.
	str = str.toLowerCase().trim();
	// The full text is kept so that a first word which is not a target keyword can be put back as
	// part of the colour.
	String whole = str;
	int blank = str.indexOf(" ");
	String ts = null;
	// A single word such as "cpk" has no target word and defaults to atoms.
	if(blank != -1){
	    ts = str.substring(0, blank);
	    str = str.substring(blank).trim();
	    if(ts.equals("atoms") || ts.equals("atom")){
		colorExpr.setTarget(ColorExpr.TARGET_ATOM);
	    }
	    else if(ts.equals("bonds") || ts.equals("bond")){
		colorExpr.setTarget(ColorExpr.TARGET_BOND);
	    }
	    else if(ts.equals("backbone")){
		colorExpr.setTarget(ColorExpr.TARGET_BACKBONE);
	    }
	    else if(ts.equals("hbonds") || ts.equals("hbond")){
		colorExpr.setTarget(ColorExpr.TARGET_HBOND);
	    }
	    else if(ts.equals("ssbonds") || ts.equals("ssbond")){
		colorExpr.setTarget(ColorExpr.TARGET_SSBOND);
	    }
	    else if(ts.equals("ribbons") || ts.equals("ribbon") ||
		    ts.equals("cartoons") || ts.equals("cartoon")){
		colorExpr.setTarget(ColorExpr.TARGET_RESIDUE);
	    }
	    else if(ts.equals("ribbonback") || ts.equals("cartoonback")){
		colorExpr.setTarget(ColorExpr.TARGET_RESIDUE_BACK);
	    }
	    else{
		// no target keyword: the whole string is the color part
		colorExpr.setTarget(ColorExpr.TARGET_ATOM);
		str = whole;
	    }
	}
	else{
	    colorExpr.setTarget(ColorExpr.TARGET_ATOM);
	}

	// Example: "bonds [255,0,0]" gives the bond target with an RGB red, and the scheme checks
	// below are skipped.
	Color rgb = parseColor(str);
	if(rgb != null){
	    colorExpr.setScheme(ColorExpr.SCHEME_RGB);
	    colorExpr.setColor(rgb);
	    return colorExpr;
	}

	// Atom targets accept the full scheme list. Other targets can only reach "type" for hbonds,
	// "none", or "dssp" for residue targets.
	if(colorExpr.getTarget() == ColorExpr.TARGET_ATOM){
	    if(str.equals("amino")){
		colorExpr.setScheme(ColorExpr.SCHEME_AMINO);
	    }
	    else if(str.equals("chain")){
		colorExpr.setScheme(ColorExpr.SCHEME_CHAIN);
	    }
	    else if(str.equals("charge")){
		colorExpr.setScheme(ColorExpr.SCHEME_CHARGE);
	    }
	    else if(str.equals("cpk")){
		colorExpr.setScheme(ColorExpr.SCHEME_CPK);
	    }
	    else if(str.equals("group")){
		colorExpr.setScheme(ColorExpr.SCHEME_GROUP);
	    }
	    else if(str.equals("shapely")){
		colorExpr.setScheme(ColorExpr.SCHEME_SHAPELY);
	    }
	    else if(str.equals("structure")){
		colorExpr.setScheme(ColorExpr.SCHEME_STRUCTURE);
	    }
	    else if(str.equals("temperature")){
		colorExpr.setScheme(ColorExpr.SCHEME_TEMPERATURE);
	    }
	    else if(str.equals("dssp")){
		colorExpr.setScheme(ColorExpr.SCHEME_DSSP);
	    }
	    else{
		return null;
	    }
	}
	else if(colorExpr.getTarget() == ColorExpr.TARGET_HBOND && str.equals("type")){
	    colorExpr.setScheme(ColorExpr.SCHEME_TYPE);
	}
	else if(str.equals("none")){
	    colorExpr.setScheme(ColorExpr.SCHEME_DEFAULT);
	}
	else if((colorExpr.getTarget() == ColorExpr.TARGET_RESIDUE ||
		 colorExpr.getTarget() == ColorExpr.TARGET_RESIDUE_BACK) && str.equals("dssp")){
	    colorExpr.setScheme(ColorExpr.SCHEME_DSSP);
	}
	else{
	    // A null result tells the caller the text was not a valid colour expression for its
	    // target.
	    return null;
	}
	return colorExpr;
    }
}
