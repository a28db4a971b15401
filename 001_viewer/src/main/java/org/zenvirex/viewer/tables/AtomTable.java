package org.zenvirex.viewer.tables;

/**
 * Static lookup table of the standard atom names that the builders and renderers refer to by
 * index. Names are the 4-character atom field of a PDB record, e.g. " CA ". Index 0 stands for
 * any other name. The class cannot be instantiated.
 */
public class AtomTable{
	private AtomTable(){}

	/**
	 * The only atom group: the protein backbone N, CA, C, O and the nucleic acid backbone from P
	 * to C1' (indices 1-4, 8-19 and OP3 at 21).
	 */
	public static final int GROUP_BACKBONE=0;

	/**
	 * The position is the index that Residue.findAtom and the structure code use: 1 N, 2 CA, 3 C,
	 * 4 O, 8 P, 9 OP1, 11 O5', 18 O2', and 22-29 the base atoms of Watson-Crick hydrogen bonds in
	 * the order N1 N2 N3 N4 N6 O2 O4 O6, so purine 22 pairs with pyrimidine 24 (N1-N3), G 23 with
	 * C 27 (N2-O2), G 29 with C 25 (O6-N4), and A 26 with T 28 (N6-O4). Entry 0 is empty, so it
	 * equals no real 4-character name. Names use the spelling of format version 3.
	 */
	private static final String[] _names={
		"",                                     // 00
		" N  "," CA "," C  "," O  "," OXT",     // 01-05
		" H  "," CB "," P  "," OP1"," OP2",     // 06-10
		" O5'"," C5'"," C4'"," O4'"," C3'",     // 11-15
		" O3'"," C2'"," O2'"," C1'"," SG ",     // 16-20
		" OP3"," N1 "," N2 "," N3 "," N4 ",     // 21-25
		" N6 "," O2 "," O4 "," O6 ",            // 26-29
	};

	/**
	 * Finds the index of a name in an older format, where the phosphate oxygens are O1P, O2P
	 * and O3P and the sugar atoms carry '*' instead of '''. The residue type is not needed to
	 * tell these names apart. Returns 0 when the name is not in the table.
	 */
	public static int getIndex(String name,int resType){
		String fixed=name.replace('*','\'');
		if(fixed.equals(" O1P")) fixed=" OP1";
		else if(fixed.equals(" O2P")) fixed=" OP2";
		else if(fixed.equals(" O3P")) fixed=" OP3";
		return getIndexVer3(fixed);
	}

	/**
	 * Finds the index of a name spelled as in format version 3. Returns 0 when the name is not
	 * in the table.
	 */
	public static int getIndexVer3(String name){
		for(int i=1;i<_names.length;i++){
			if(name.equals(_names[i])) return i;
		}
		return 0;
	}

	/**
	 * Returns the stored 4-character name. An index outside the table throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getName(int index){return _names[index];}

	/**
	 * Derives the element from the first two columns of the name, as in PDB records: a blank or
	 * digit in the first column means a one-letter symbol in the second ("1HB " is H), a letter
	 * there means a two-letter symbol ("CA  " is calcium, " CA " carbon). In amino acids and
	 * nucleotides a name beginning with H or D is a hydrogen ("HG21"). D gives 1. Returns 0 when
	 * no element matches.
	 */
	public static int getAtomicNo(String name,int resType){
		if(name.length()<2) return 0;
		char first=name.charAt(0);
		String symbol;
		if(Character.isLetter(first)){
			boolean standard=ResidueTable.isInGroup(resType,ResidueTable.GROUP_PROTEIN)||
				ResidueTable.isInGroup(resType,ResidueTable.GROUP_NUCLEOTIDE);
			if(!(standard&&(first=='H'||first=='D'))){
				int no=ElementTable.getAtomicNoBySymbol(name.substring(0,2));
				if(no!=0) return no;
			}
			symbol=name.substring(0,1);
		}else{
			symbol=name.substring(1,2);
		}
		if(symbol.toUpperCase().equals("D")) return 1;
		return ElementTable.getAtomicNoBySymbol(symbol);
	}

	/**
	 * Tests an index against GROUP_BACKBONE; any other group gives false.
	 */
	public static boolean isInGroup(int index,int group){
		if(group==GROUP_BACKBONE){
			return (index>=1&&index<=4)||(index>=8&&index<=19)||index==21;
		}
		return false;
	}
}
