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
	// Color names take precedence over the bracketed RGB form.
	int colorIndex = ColorTable.getIndex(str);
	if(colorIndex != -1){
	    return ColorTable.getColor(colorIndex);
	}
	TupleFloatExprParser parser = new TupleFloatExprParser();
	// Otherwise three bracketed numbers, each within 0..255. NaN fails too, because every
	// comparison with it is false.
	float[] fc = parser.parse(str, "[", "]", 3);
	if(fc == null || !(fc[0] >= 0.f && fc[0] <= 255.f) ||
	   !(fc[1] >= 0.f && fc[1] <= 255.f) ||
	   !(fc[2] >= 0.f && fc[2] <= 255.f)){
	    return null;
	}
	// Fractions are truncated, so [12.9, 0, 255] gives (12, 0, 255).
	return new Color((int)fc[0], (int)fc[1], (int)fc[2]);
    }

    /**
     * Input is lowercased first. Returns null when the text names no color or scheme valid for its
     * target.
     */
    public ColorExpr parse(String str){

	ColorExpr colorExpr = new ColorExpr();
	str = str.toLowerCase().trim();
	// Kept so that an unknown first word can fall back to parsing the whole text as a color.
	String whole = str;
	int blank = str.indexOf(" ");
	String ts = null;
	if(blank != -1){
	    ts = str.substring(0, blank);
	    str = str.substring(blank).trim();
	    if(ts.equals("atoms") || ts.equals("atom")){
		colorExpr.setTarget(0);
	    }
	    else if(ts.equals("bonds") || ts.equals("bond")){
		colorExpr.setTarget(1);
	    }
	    else if(ts.equals("backbone")){
		colorExpr.setTarget(2);
	    }
	    else if(ts.equals("hbonds") || ts.equals("hbond")){
		colorExpr.setTarget(3);
	    }
	    else if(ts.equals("ssbonds") || ts.equals("ssbond")){
		colorExpr.setTarget(4);
	    }
	    else if(ts.equals("ribbons") || ts.equals("ribbon") ||
		    ts.equals("cartoons") || ts.equals("cartoon")){
		colorExpr.setTarget(5);
	    }
	    else if(ts.equals("ribbonback") || ts.equals("cartoonback")){
		colorExpr.setTarget(6);
	    }
	    else{
		// no target keyword: the whole string is the color part
		colorExpr.setTarget(0);
		str = whole;
	    }
	}
	else{
	    colorExpr.setTarget(0);
	}

	Color rgb = parseColor(str);
	if(rgb != null){
	    colorExpr.setScheme(0);
	    colorExpr.setColor(rgb);
	    return colorExpr;
	}

	// Named schemes other than none are only accepted for atoms. Other targets accept only: "type"
	// for hbonds, "dssp" for ribbons, cartoons and their back faces, and "none" for any non-atom
	// target.
	if(colorExpr.getTarget() == 0){
	    if(str.equals("amino")){
		colorExpr.setScheme(1);
	    }
	    else if(str.equals("chain")){
		colorExpr.setScheme(2);
	    }
	    else if(str.equals("charge")){
		colorExpr.setScheme(3);
	    }
	    else if(str.equals("cpk")){
		colorExpr.setScheme(4);
	    }
	    else if(str.equals("group")){
		colorExpr.setScheme(5);
	    }
	    else if(str.equals("shapely")){
		colorExpr.setScheme(6);
	    }
	    else if(str.equals("structure")){
		colorExpr.setScheme(7);
	    }
	    else if(str.equals("temperature")){
		colorExpr.setScheme(8);
	    }
	    else if(str.equals("dssp")){
		colorExpr.setScheme(11);
	    }
	    else{
		return null;
	    }
	}
	else if(colorExpr.getTarget() == 3 && str.equals("type")){
	    colorExpr.setScheme(9);
	}
	else if(str.equals("none")){
	    colorExpr.setScheme(10);
	}
	else if((colorExpr.getTarget() == 5 ||
		 colorExpr.getTarget() == 6) && str.equals("dssp")){
	    colorExpr.setScheme(11);
	}
	else{
	    return null;
	}
	return colorExpr;
    }
}
