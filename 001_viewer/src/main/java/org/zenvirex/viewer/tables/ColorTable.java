package org.zenvirex.viewer.tables;

import java.awt.Color;

/**
 * Static table of the predefined color names accepted by color commands. Names are lower case;
 * none of them is a color scheme keyword or a color target word. The class cannot be
 * instantiated.
 */
public class ColorTable{
	private ColorTable(){}

	public static int counts(){return _names.length;}

	/**
	 * Compares exactly, so callers lower-case the name first. Returns -1 for an unknown name.
	 */
	public static int getIndex(String name){
		for(int i=0;i<_names.length;i++){
			if(_names[i].equals(name)) return i;
		}
		return -1;
	}

	/**
	 * An index outside 0 to counts()-1 throws ArrayIndexOutOfBoundsException.
	 */
	public static Color getColor(int index){return _colors[index];}

	private static final String[] _names={
		"black","blue","brown","cyan","gold","gray","green","lightblue","lightgreen",
		"magenta","orange","pink","purple","red","salmon","skyblue","violet","white",
		"yellow",
	};

	private static final Color[] _colors={
		new Color(0,0,0),         // black
		new Color(0,0,255),       // blue
		new Color(175,117,89),    // brown
		new Color(0,255,255),     // cyan
		new Color(255,156,0),     // gold
		new Color(128,128,128),   // gray
		new Color(0,255,0),       // green
		new Color(128,160,255),   // lightblue
		new Color(128,255,128),   // lightgreen
		new Color(255,0,255),     // magenta
		new Color(255,165,0),     // orange
		new Color(255,101,117),   // pink
		new Color(160,32,240),    // purple
		new Color(255,0,0),       // red
		new Color(255,128,114),   // salmon
		new Color(58,144,255),    // skyblue
		new Color(238,130,238),   // violet
		new Color(255,255,255),   // white
		new Color(255,255,0),     // yellow
	};
}
