/*
 * Defines the abstract model of one molecule that is also its own MoleculeImage, since getImage
 * returns this object. It holds the owning MoleculeFile, a model id, temperature-factor ranges,
 * build flags and lists of chains and bonds. Subclasses supply frame selection, bounding box,
 * center and radius, secondary-structure data, hydrogen and disulfide bond lists, and the bond
 * factory. Bonds arrive either through addBond with a Bond the caller made, or through appendBond,
 * which asks createBond for one. The built flags only store state; callers must set them after
 * building.
 */
package org.zenvirex.viewer.molecules;

import java.util.ArrayList;

import org.zenvirex.viewer.images.MoleculeImage;

public abstract class Molecule extends MoleculeImage
{
   /**
    * Marks a molecule with no model id; MoleculeFile.findMolecule compares ids with ==, so
    * searching for this value matches any molecule whose id was never set.
    */
   public static final int NO_MODEL_ID = Integer.MIN_VALUE;

   /**
    * Codes for getStructure; MoleculeFile.getInformation prints FILE, CALCULATION and GROMACS by
    * name and reports any other value, STRUCT_NONE included, as no assignment.
    */
   public static final int STRUCT_NONE        = 0;
   public static final int STRUCT_FILE        = 1;
   public static final int STRUCT_CALCULATION = 2;
   public static final int STRUCT_GROMACS     = 3;

   private MoleculeFile _file;
   private int _modelId = NO_MODEL_ID;
   /**
    * All four temperature-factor bounds stay 0 until a caller sets them; nothing here derives them
    * from the atoms.
    */
   private float _maxTempFactor;
   private float _minTempFactor;
   private float _maxHeteroTempFactor;
   private float _minHeteroTempFactor;
   private boolean _builtBond;
   private boolean _builtBackbone;
   private boolean _heteroAtoms;
   private boolean _hydrogens;
   /**
    * Raw lists of Chain and Bond objects; getChain and getBond cast on read, so anything else
    * added through the returned lists fails there with a ClassCastException.
    */
   private ArrayList _chains = new ArrayList();
   private ArrayList _bonds = new ArrayList();
   
   public Molecule()
   {
   }
   
   public abstract void setFrame(int arg);
   
   public void setFile(MoleculeFile arg)
   {
      _file = arg;
   }
   
   public MoleculeFile getFile()
   {
      return _file;
   }
   
   public void setModelId(int arg)
   {
      _modelId = arg;
   }
   
   public int getModelId()
   {
      return _modelId;
   }
   
   public abstract void setCenterX(float arg);
   public abstract float getCenterX();
   
   public abstract void setCenterY(float arg);
   public abstract float getCenterY();
   
   public abstract void setCenterZ(float arg);
   public abstract float getCenterZ();
   
   public abstract void setRadius(float arg);
   public abstract float getRadius();
   
   public abstract void setMinX(float arg);
   public abstract float getMinX();
   
   public abstract void setMinY(float arg);
   public abstract float getMinY();
   
   public abstract void setMinZ(float arg);
   public abstract float getMinZ();
   
   public abstract void setMaxX(float arg);
   public abstract float getMaxX();
   
   public abstract void setMaxY(float arg);
   public abstract float getMaxY();
   
   public abstract void setMaxZ(float arg);
   public abstract float getMaxZ();

   public void setMinTempFactor(float arg)
   {
      _minTempFactor = arg;
   }

   public float getMinTempFactor()
   {
      return _minTempFactor;
   }

   public void setMaxTempFactor(float arg)
   {
      _maxTempFactor = arg;
   }

   public float getMaxTempFactor()
   {
      return _maxTempFactor;
   }
   
   public void setMinHeteroTempFactor(float arg)
   {
      _minHeteroTempFactor = arg;
   }

   public float getMinHeteroTempFactor()
   {
      return _minHeteroTempFactor;
   }

   public void setMaxHeteroTempFactor(float arg)
   {
      _maxHeteroTempFactor = arg;
   }

   public float getMaxHeteroTempFactor()
   {
      return _maxHeteroTempFactor;
   }
   
   public void setBuiltBond(boolean arg)
   {
      _builtBond = arg;
   }

   /**
    * MoleculeFile.getInformation calls MoleculeUtil.buildBonds whenever this is false, so the flag
    * must be set once bonds exist or that path builds them again.
    */
   public boolean builtBond()
   {
      return _builtBond;
   }
   
   public void setBuiltBackbone(boolean arg)
   {
      _builtBackbone = arg;
   }

   public boolean builtBackbone()
   {
      return _builtBackbone;
   }
   
   public abstract void setBuiltHBond(boolean arg);
   public abstract boolean builtHBond();
   public abstract void setBuiltSSBond(boolean arg);
   public abstract boolean builtSSBond();

   public abstract void setRibbonChecked(boolean arg);
   public abstract boolean isRibbonChecked();
   public abstract void setStructure(int arg);
   public abstract int getStructure();
   public abstract void setHelixCount(int arg);
   public abstract int getHelixCount();
   public abstract void setStrandCount(int arg);
   public abstract int getStrandCount();
   public abstract void setTurnCount(int arg);
   public abstract int getTurnCount();
   
   public void setHeteroAtoms(boolean arg)
   {
       _heteroAtoms = arg;
   }
   
   public boolean hasHeteroAtoms()
   {
       return _heteroAtoms;
   }
   
   public void setHydrogens(boolean arg)
   {
       _hydrogens = arg;
   }
   
   public boolean hasHydrogens()
   {
       return _hydrogens;
   }
   
   public abstract void setSelectAtomCount(int arg);
   public abstract int getSelectAtomCount();
   
   /**
    * Returns this object itself, so changes made through the image are changes to the molecule.
    */
   public MoleculeImage getImage()
   {
      return this;
   }

   public ArrayList getChains()
   {
      return _chains;
   }
   
   public void addChain(Chain chain)
   {
      _chains.add(chain);
   }

   public int numChains()
   {
      return _chains.size();
   }

   public Chain getChain(int index)
   {
      return (Chain)_chains.get(index);
   }
   
   public ArrayList getBonds()
   {
      return _bonds;
   }

   public void addBond(Bond bond)
   {
      _bonds.add(bond);
   }

   public int numBonds()
   {
      return _bonds.size();
   }

   public Bond getBond(int index)
   {
      return (Bond)_bonds.get(index);
   }

   public abstract ArrayList getHBonds();
   public abstract void addHBond(HBond bond);
   public abstract int numHBonds();
   public abstract HBond getHBond(int index);
   
   public abstract ArrayList getSSBonds();
   public abstract void addSSBond(SSBond bond);
   public abstract int numSSBonds();
   public abstract SSBond getSSBond(int index);
   
   /**
    * The new bond is added at the end of the list, so right after this call its index is
    * numBonds() minus one.
    */
   public Bond appendBond()
   {
      Bond bond = createBond();
      _bonds.add(bond);
      return bond;
   }

   /**
    * Subclasses choose the concrete Bond type that appendBond stores.
    */
   protected abstract Bond createBond();
}
