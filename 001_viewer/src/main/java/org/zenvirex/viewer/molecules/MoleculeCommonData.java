/*
 * Takes a snapshot of a molecule's center, radius, bounding box and selected-atom count into plain
 * fields when it is constructed. Since the values are primitives copied once, later changes to the
 * molecule do not show here, and changes here do not reach the molecule.
 */
package org.zenvirex.viewer.molecules;

public class MoleculeCommonData
{
   private float _centerX;
   private float _centerY;
   private float _centerZ;
   private float _radius;
   private float _maxX;
   private float _maxY;
   private float _maxZ;
   private float _minX;
   private float _minY;
   private float _minZ;
   private int _selectAtomCount;
   
   /**
    * Reads each value through the molecule's abstract getters, so the snapshot reflects whatever
    * frame or state the subclass exposes at that moment; a null molecule throws
    * NullPointerException.
    */
   public MoleculeCommonData(Molecule molecule)
   {
      _centerX = molecule.getCenterX();
      _centerY = molecule.getCenterY();
      _centerZ = molecule.getCenterZ();
      _radius  = molecule.getRadius();
      _maxX = molecule.getMaxX();
      _maxY = molecule.getMaxY();
      _maxZ = molecule.getMaxZ();
      _minX = molecule.getMinX();
      _minY = molecule.getMinY();
      _minZ = molecule.getMinZ();
      _selectAtomCount = molecule.getSelectAtomCount();
   }
   
   /**
    * Setters change only this snapshot, never the molecule it was taken from.
    */
   public void setCenterX(float arg)
   {
      _centerX = arg;
   }
   
   public float getCenterX()
   {
      return _centerX;
   }
   
   public void setCenterY(float arg)
   {
      _centerY = arg;
   }
   
   public float getCenterY()
   {
      return _centerY;
   }
   
   public void setCenterZ(float arg)
   {
      _centerZ = arg;
   }

   public float getCenterZ()
   {
      return _centerZ;
   }

   public void setRadius(float arg)
   {
      _radius = arg;
   }

   public float getRadius()
   {
      return _radius;
   }

   public void setMinX(float arg)
   {
      _minX = arg;
   }

   public float getMinX()
   {
      return _minX;
   }

   public void setMinY(float arg)
   {
      _minY = arg;
   }

   public float getMinY()
   {
      return _minY;
   }

   public void setMinZ(float arg)
   {
      _minZ = arg;
   }

   public float getMinZ()
   {
      return _minZ;
   }

   public void setMaxX(float arg)
   {
      _maxX = arg;
   }

   public float getMaxX()
   {
      return _maxX;
   }

   public void setMaxY(float arg)
   {
      _maxY = arg;
   }

   public float getMaxY()
   {
      return _maxY;
   }

   public void setMaxZ(float arg)
   {
      _maxZ = arg;
   }

   public float getMaxZ()
   {
      return _maxZ;
   }
   
   public void setSelectAtomCount(int arg)
   {
      _selectAtomCount = arg;
   }

   public int getSelectAtomCount()
   {
      return _selectAtomCount;
   }
}
