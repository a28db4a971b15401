/*
 * Holds one hydrogen bond as a BondImpl with two extra atoms, an energy, an integer offset and a
 * second BondImage, all set and read through plain accessors with no checks.
 */
package org.zenvirex.viewer.molecules;

import org.zenvirex.viewer.images.BondImage;
import org.zenvirex.viewer.images.BondImageImpl;

public class HBond extends BondImpl
{
   private Atom _srcCA;
   private Atom _dstCA;
   private float _energy;
   private int _offset;
   /**
    * Starts as a new BondImageImpl, so getImageCA returns a non-null image until setImageCA
    * replaces it.
    */
   private BondImage _imageCA = new BondImageImpl();
   
   public HBond()
   {
   }
   
   public void setSrcCA(Atom arg)
   {
      _srcCA = arg;
   }

   public Atom getSrcCA()
   {
      return _srcCA;
   }

   public void setDstCA(Atom arg)
   {
      _dstCA = arg;
   }

   public Atom getDstCA()
   {
      return _dstCA;
   }

   public void setEnergy(float arg)
   {
      _energy = arg;
   }

   public float getEnergy()
   {
      return _energy;
   }

   public void setOffset(int arg)
   {
      _offset = arg;
   }

   public int getOffset()
   {
      return _offset;
   }

   public void setImageCA(BondImage arg)
   {
      _imageCA = arg;
   }

   public BondImage getImageCA()
   {
      return _imageCA;
   }
}
