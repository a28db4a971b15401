/*
 * Builds one list of distinct colours and maps named, per-element and per-residue colours onto
 * positions in it. The constructor fills the list in a fixed order: named colours first, then
 * element, amino and shapely residue colours. Earlier sources therefore claim the low indices, and
 * later equal colours reuse them. Callers then trade table numbers for list indices, and list
 * indices back for Color objects.
 */
package org.zenvirex.viewer.utils;

import java.awt.Color;
import java.util.ArrayList;

import org.zenvirex.viewer.tables.ColorTable;
import org.zenvirex.viewer.tables.ElementTable;
import org.zenvirex.viewer.tables.ResidueTable;

public class ColorManager{
	public ColorManager(){SetupColors();}

	public int counts(){return _colors.size();}
	/**
	 * Searches linearly; on a miss the colour is appended and the loop counter, now equal to the
	 * old size, is its new index. For example, with 5 entries a new colour returns 5.
	 */
	public int getIndex(Color color)
	{
		int i;
		for(i=0;i<_colors.size();i++){
			if(((Color)_colors.get(i)).equals(color)) return i;
		}
		_colors.add(color);
		return i;
	}

	public int getIndex(int red,int green,int blue){return getIndex(new Color(red,green,blue));}
	public int getIndex(int colorNo){return _namedIndice[colorNo];}
	public int getIndex(String colorName){return _namedIndice[ColorTable.getIndex(colorName)];}
	public int getCPKIndex(int colorNo){return _cpkIndice[colorNo];}
	public int getAminoIndex(int residueNo){return _aminoIndice[residueNo];}
	public int getShapelyIndex(int residueNo){return _shapelyIndice[residueNo];}
	public Color getColor(int colorIndex){return (Color)_colors.get(colorIndex);}

	private ArrayList _colors=new ArrayList();
	private int[] _namedIndice;
	private int[] _cpkIndice;
	private int[] _aminoIndice;
	private int[] _shapelyIndice;

	private void SetupColors()
	{
		int no;
		_namedIndice=new int[ColorTable.counts()];
		for(no=0;no<ColorTable.counts();no++) _namedIndice[no]=getIndex(ColorTable.getColor(no));
		_cpkIndice=new int[ElementTable.counts()];
		for(no=0;no<ElementTable.counts();no++) _cpkIndice[no]=getIndex(ElementTable.getCPKColor(no));
		_aminoIndice=new int[ResidueTable.counts()];
		for(no=0;no<ResidueTable.counts();no++) _aminoIndice[no]=getIndex(ResidueTable.getAminoColor(no));
		_shapelyIndice=new int[ResidueTable.counts()];
		for(no=0;no<ResidueTable.counts();no++) _shapelyIndice[no]=getIndex(ResidueTable.getShapelyColor(no));
	}
}
