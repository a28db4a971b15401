/*
 * Plain holder of a residue name and two colour index fields.
 */
package org.zenvirex.viewer.tables;

class ResidueData{
	String name;
	int aminoColorIndex;
	int shapelyColorIndex;
	ResidueData(String name,int aminoIndex,int shapelyIndex)
	{
		this.name=name;
		this.aminoColorIndex=aminoIndex;
		this.shapelyColorIndex=shapelyIndex;
	}
}
