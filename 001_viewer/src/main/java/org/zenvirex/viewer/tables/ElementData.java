package org.zenvirex.viewer.tables;

/**
 * Holds an element's name, symbol, covalent and van der Waals radii and CPK color index. The
 * radii are given in 1/250 Angstrom units and stored in Angstroms.
 */
class ElementData{
	String name;
	String symbol;
	float covalentRadius;
	float vdwRadius;
	int cpkColorIndex;
	ElementData(String name,String symbol,int covalent,int vdw,int cpkColorIndex)
	{
		this.name=name;
		this.symbol=symbol;
		this.covalentRadius=covalent/250.0f;
		this.vdwRadius=vdw/250.0f;
		this.cpkColorIndex=cpkColorIndex;
	}
}
