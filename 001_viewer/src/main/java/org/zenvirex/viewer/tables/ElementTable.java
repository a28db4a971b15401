/*
 * Holds a fixed periodic table and answers lookups by name, by symbol and by number. Each entry
 * has a name, a symbol, two radii and a colour slot. Name and symbol lookups scan the _elements
 * array linearly and return the array position. That position doubles as the atomic number,
 * because entry 1 is hydrogen and each following entry steps by one up to 103. Position 0 is a
 * blank placeholder, so both lookups use 0 to mean no match. The colour getter works in two steps,
 * going from the element's stored slot into the separate _cpkColors palette.
 */
package org.zenvirex.viewer.tables;

import java.awt.Color;

/**
 * Static-only lookup table; the private constructor keeps it from being instantiated, and all data
 * lives in the two static arrays below.
 */
public class ElementTable{
	private ElementTable(){}
	/**
	 * Counts the placeholder too, so it returns 104 and valid numbers for the getters run from 0
	 * to counts()-1; ColorManager sizes its per-element array from this value.
	 */
	public static int counts(){return _elements.length;}

	/**
	 * Matches without regard to case by upper-casing the input, since every stored name is upper
	 * case, after mapping the spellings handled by fixIrregularName. For example, "Iron" becomes
	 * "IRON" and returns 26; an unknown name returns 0, the same value as the placeholder entry. A
	 * null name throws NullPointerException at toUpperCase.
	 */
	public static int getAtomicNo(String name){
		String fixed=fixIrregularName(name);
		for(int i=0;i<_elements.length;i++){
			if(fixed.equals(_elements[i].name)) return i;
		}
		// Falling through the loop yields 0, the placeholder's position, which isElementName reads
		// as not found.
		return 0;
	}

	public static int getAtomicNoBySymbol(String symbol){
		// Both sides are upper-cased so case is ignored: "fe", "FE" and "Fe" all match the stored
		// "Fe" and return 26.
		String upper=symbol.toUpperCase();
		for(int i=0;i<_elements.length;i++){
			if(upper.equals(_elements[i].symbol.toUpperCase())) return i;
		}
		return 0;
	}

	/**
	 * Relies on getAtomicNo returning 0 for a miss, so the placeholder's position is never
	 * reported as a valid element.
	 */
	public static boolean isElementName(String name){
		return getAtomicNo(name)!=0;
	}

	/**
	 * These getters index _elements directly with no range check, so a number outside 0..103
	 * throws ArrayIndexOutOfBoundsException; passing 0 returns the placeholder's values.
	 */
	public static String getName(int no){return _elements[no].name;}
	public static String getSymbol(int no){return _elements[no].symbol;}
	public static float getCovalentRadius(int no){return _elements[no].covalentRadius;}
	public static float getVdWRadius(int no){return _elements[no].vdwRadius;}
	/**
	 * The lookup goes through two indices: the element's cpkColorIndex selects a slot in
	 * _cpkColors. Several elements can therefore share one Color object, and an index beyond the
	 * 16 palette slots would throw.
	 */
	public static Color getCPKColor(int no){return _cpkColors[_elements[no].cpkColorIndex];}

	/**
	 * Upper-cases the name and maps three alternative spellings onto the ones stored in the table;
	 * for example, "Sulphur" becomes "SULFUR", so getAtomicNo returns 16. Any other name comes
	 * back only upper-cased.
	 */
	private static String fixIrregularName(String name)
	{
		String upper=name.toUpperCase();
		if(upper.equals("ALUMINIUM")) return "ALUMINUM";
		if(upper.equals("CAESIUM")) return "CESIUM";
		if(upper.equals("SULPHUR")) return "SULFUR";
		return upper;
	}

	// Van der Waals radii for elements
	public static final float VDW_CARBON=1.872f;
	public static final float VDW_NITROGEN=1.500f;
	public static final float VDW_OXYGEN=1.400f;
	public static final float VDW_SULFUR=1.848f;

	/**
	 * The array position is the atomic number, so inserting or removing an entry shifts every
	 * number after it; the trailing comments give that position. Entry 0 is the placeholder that
	 * the lookups use as their miss value.
	 */
	private static ElementData[] _elements={
		new ElementData("","",180,360,12),
		new ElementData("HYDROGEN","H",80,275,4),                          // 01
		new ElementData("HELIUM","He",400,550,5),                          // 02
		new ElementData("LITHIUM","Li",170,305,14),                        // 03
		new ElementData("BERYLLIUM","Be",88,157,12),                       // 04
		new ElementData("BORON","B",208,387,13),                           // 05
		new ElementData("CARBON","C",180,387,0),                           // 06
		new ElementData("NITROGEN","N",170,350,1),                         // 07
		new ElementData("OXYGEN","O",170,337,2),                           // 08
		new ElementData("FLUORINE","F",160,325,6),                         // 09
		new ElementData("NEON","Ne",280,505,12),                           // 10
		new ElementData("SODIUM","Na",243,550,7),                          // 11
		new ElementData("MAGNESIUM","Mg",275,375,15),                      // 12
		new ElementData("ALUMINUM","Al",338,375,9),                        // 13
		new ElementData("SILICON","Si",300,550,6),                         // 14
		new ElementData("PHOSPHORUS","P",259,470,8),                       // 15
		new ElementData("SULFUR","S",255,452,3),                           // 16
		new ElementData("CHLORINE","Cl",250,437,13),                       // 17
		new ElementData("ARGON","Ar",392,692,12),                          // 18
		new ElementData("POTASSIUM","K",332,597,12),                       // 19
		new ElementData("CALCIUM","Ca",248,487,9),                         // 20
		new ElementData("SCANDIUM","Sc",360,330,12),                       // 21
		new ElementData("TITANIUM","Ti",368,487,9),                        // 22
		new ElementData("VANADIUM","V",332,265,12),                        // 23
		new ElementData("CHROMIUM","Cr",338,282,9),                        // 24
		new ElementData("MANGANESE","Mn",338,297,9),                       // 25
		new ElementData("IRON","Fe",335,487,8),                            // 26
		new ElementData("COBALT","Co",332,282,12),                         // 27
		new ElementData("NICKEL","Ni",405,310,10),                         // 28
		new ElementData("COPPER","Cu",380,287,10),                         // 29
		new ElementData("ZINC","Zn",362,287,10),                           // 30
		new ElementData("GALLIUM","Ga",305,387,12),                        // 31
		new ElementData("GERMANIUM","Ge",292,999,12),                      // 32
		new ElementData("ARSENIC","As",302,207,12),                        // 33
		new ElementData("SELENIUM","Se",305,225,12),                       // 34
		new ElementData("BROMINE","Br",302,437,10),                        // 35
		new ElementData("KRYPTON","Kr",400,475,12),                        // 36
		new ElementData("RUBIDIUM","Rb",368,662,12),                       // 37
		new ElementData("STRONTIUM","Sr",280,505,12),                      // 38
		new ElementData("YTTRIUM","Y",445,402,12),                         // 39
		new ElementData("ZIRCONIUM","Zr",390,355,12),                      // 40
		new ElementData("NIOBIUM","Nb",370,332,12),                        // 41
		new ElementData("MOLYBDENUM","Mo",368,437,12),                     // 42
		new ElementData("TECHNETIUM","Tc",338,450,12),                     // 43
		new ElementData("RUTHENIUM","Ru",350,300,12),                      // 44
		new ElementData("RHODIUM","Rh",362,305,12),                        // 45
		new ElementData("PALLADIUM","Pd",375,360,12),                      // 46
		new ElementData("SILVER","Ag",398,387,9),                          // 47
		new ElementData("CADMIUM","Cd",422,437,12),                        // 48
		new ElementData("INDIUM","In",408,362,12),                         // 49
		new ElementData("TIN","Sn",365,417,12),                            // 50
		new ElementData("ANTIMONY","Sb",365,280,12),                       // 51
		new ElementData("TELLURIUM","Te",368,315,12),                      // 52
		new ElementData("IODINE","I",350,437,11),                          // 53
		new ElementData("XENON","Xe",425,525,12),                          // 54
		new ElementData("CESIUM","Cs",418,752,12),                         // 55
		new ElementData("BARIUM","Ba",335,602,8),                          // 56
		new ElementData("LANTHANUM","La",468,457,12),                      // 57
		new ElementData("CERIUM","Ce",458,465,12),                         // 58
		new ElementData("PRASEODYMIUM","Pr",455,405,12),                   // 59
		new ElementData("NEODYMIUM","Nd",452,447,12),                      // 60
		new ElementData("PROMETHIUM","Pm",450,440,12),                     // 61
		new ElementData("SAMARIUM","Sm",450,435,12),                       // 62
		new ElementData("EUROPIUM","Eu",498,490,12),                       // 63
		new ElementData("GADOLINIUM","Gd",448,422,12),                     // 64
		new ElementData("TERBIUM","Tb",440,415,12),                        // 65
		new ElementData("DYSPROSIUM","Dy",438,407,12),                     // 66
		new ElementData("HOLMIUM","Ho",435,402,12),                        // 67
		new ElementData("ERBIUM","Er",432,397,12),                         // 68
		new ElementData("THULIUM","Tm",430,392,12),                        // 69
		new ElementData("YTTERBIUM","Yb",485,385,12),                      // 70
		new ElementData("LUTETIUM","Lu",430,382,12),                       // 71
		new ElementData("HAFNIUM","Hf",392,350,12),                        // 72
		new ElementData("TANTALUM","Ta",358,305,12),                       // 73
		new ElementData("TUNGSTEN","W",342,315,12),                        // 74
		new ElementData("RHENIUM","Re",338,325,12),                        // 75
		new ElementData("OSMIUM","Os",342,395,12),                         // 76
		new ElementData("IRIDIUM","Ir",330,305,12),                        // 77
		new ElementData("PLATINUM","Pt",375,387,12),                       // 78
		new ElementData("GOLD","Au",375,362,6),                            // 79
		new ElementData("MERCURY","Hg",425,495,12),                        // 80
		new ElementData("THALLIUM","Tl",388,427,12),                       // 81
		new ElementData("LEAD","Pb",385,540,12),                           // 82
		new ElementData("BISMUTH","Bi",385,432,12),                        // 83
		new ElementData("POLONIUM","Po",420,302,12),                       // 84
		new ElementData("ASTATINE","At",302,280,12),                       // 85
		new ElementData("RADON","Rn",475,575,12),                          // 86
		new ElementData("FRANCIUM","Fr",450,810,12),                       // 87
		new ElementData("RADIUM","Ra",358,642,12),                         // 88
		new ElementData("ACTINIUM","Ac",295,530,12),                       // 89
		new ElementData("THORIUM","Th",255,460,12),                        // 90
		new ElementData("PROTACTINIUM","Pa",222,400,12),                   // 91
		new ElementData("URANIUM","U",242,437,12),                         // 92
		new ElementData("NEPTUNIUM","Np",238,427,12),                      // 93
		new ElementData("PLUTONIUM","Pu",232,417,12),                      // 94
		new ElementData("AMERICIUM","Am",230,415,12),                      // 95
		new ElementData("CURIUM","Cm",228,412,12),                         // 96
		new ElementData("BERKELIUM","Bk",225,410,12),                      // 97
		new ElementData("CALIFORNIUM","Cf",222,407,12),                    // 98
		new ElementData("EINSTEINIUM","Es",220,405,12),                    // 99
		new ElementData("FERMIUM","Fm",218,402,12),                        // 100
		new ElementData("MENDELEVIUM","Md",215,400,12),                    // 101
		new ElementData("NOBELIUM","No",212,397,12),                       // 102
		new ElementData("LAWRENCIUM","Lr",210,395,12),                     // 103
	};

	/**
	 * Palette that element entries share through their colour slot; the trailing comments give
	 * each slot number. Reordering the slots changes the colour of every element that refers to
	 * them, and ColorManager adds these colours, via getCPKColor, into its own list at
	 * construction.
	 */
	private static Color[] _cpkColors={
		new Color(200,200,200), // 00 Gray
		new Color(143,143,255), // 01 Slate Blue
		new Color(240,0,0), // 02 Red
		new Color(255,200,50), // 03 Yellow
		new Color(255,255,255), // 04 White
		new Color(255,192,203), // 05 Pink
		new Color(218,165,32), // 06 Goldenrod
		new Color(0,0,255), // 07 Blue
		new Color(255,165,0), // 08 Orange
		new Color(128,128,144), // 09 Slate Gray
		new Color(165,42,42), // 10 Brown
		new Color(160,32,240), // 11 Purple
		new Color(255,20,147), // 12 Deep Pink
		new Color(0,255,0), // 13 Green
		new Color(178,34,34), // 14 Fire Brick
		new Color(34,139,34), // 15 Forest Green
	};
}
