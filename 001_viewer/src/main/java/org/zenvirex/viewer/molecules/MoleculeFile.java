/*
 * Represents one loaded molecule file. It holds source flags and descriptive strings, an ordered
 * list of Molecule models, display state, a current frame index, placement vectors and named site
 * lists; subclasses only decide whether the file is a trajectory. getMolecule also tells the
 * returned molecule which frame it is by calling setFrame with its index, so one shared molecule
 * object can serve many frames. getInformation summarizes only the first molecule and builds its
 * bonds if needed.
 */
package org.zenvirex.viewer.molecules;

import java.util.ArrayList;
import java.util.HashMap;

import org.zenvirex.viewer.plus.Function;
import org.zenvirex.viewer.site.SiteList;
import org.zenvirex.viewer.utils.Vector3f;

public abstract class MoleculeFile
{
   /**
    * Defaults to true, while the other boolean flags start false.
    */
   private boolean _pdbml = true;
   private boolean _ftp;
   private boolean _animation;
   private boolean _ver3;
   private String _filePath;
   private String _moleculeId;
   private String _moleculeName;
   private String _classification;
   private String _date;
   private String _experiment;
   private int _fileId;
   private boolean _selected;
   private boolean _displayed;
   private String _text;
   private int _currFrame;
   private ArrayList _molecules = new ArrayList();
   private Vector3f _offset = new Vector3f();
   private Vector3f _center = new Vector3f();
   private float _radius;
   private Function _function;
   private HashMap _siteListMap = new HashMap();
   
   public abstract boolean isTrajectory();
   
   public MoleculeFile()
   {
   }
   
   public void setPDBml(boolean arg)
   {
      _pdbml = arg;
   }
   
   public boolean isPDBml()
   {
      return _pdbml;
   }
   
   public void setFTP(boolean arg)
   {
      _ftp = arg;
   }
   
   public boolean isFTP()
   {
      return _ftp;
   }
   
   public void setAnimation(boolean arg)
   {
      _animation = arg;
   }
   
   public boolean isAnimation()
   {
      return _animation;
   }
   
   public void setVer3(boolean arg)
   {
      _ver3 = arg;
   }
   
   public boolean isVer3()
   {
      return _ver3;
   }
   
   public void setFilePath(String arg)
   {
      _filePath = arg;
   }
   
   public String getFilePath()
   {
      return _filePath;
   }
   
   public void setMoleculeId(String arg)
   {
      _moleculeId = arg;
   }
   
   public String getMoleculeId()
   {
      return _moleculeId;
   }
   
   public void setMoleculeName(String arg)
   {
      _moleculeName = arg;
   }
   
   public String getMoleculeName()
   {
      return _moleculeName;
   }
   
   public void setClassification(String arg)
   {
      _classification = arg;
   }
   
   public String getClassification()
   {
      return _classification;
   }
   
   public void setDate(String arg)
   {
      _date = arg;
   }
   
   public String getDate()
   {
      return _date;
   }
   
   public void setExperiment(String arg)
   {
      _experiment = arg;
   }
   
   public String getExperiment()
   {
      return _experiment;
   }
   
   public ArrayList getMolecules()
   {
      return _molecules;
   }
   
   public void addMolecule(Molecule molecule)
   {
      _molecules.add(molecule);
   }
   
   public int numMolecules()
   {
      return _molecules.size();
   }
   
   /**
    * Calls setFrame(index) before returning, so reading index 2 leaves the molecule on frame 2;
    * MoleculeFileTraj depends on this because its list repeats one object. An index outside the
    * list throws IndexOutOfBoundsException.
    */
   public Molecule getMolecule(int index)
   {
      Molecule molecule = (Molecule)_molecules.get(index);
      molecule.setFrame(index);
      return molecule;
   }
   
   /**
    * Searches the list in order and returns the first molecule with that id, or null when none
    * matches.
    */
   public Molecule findMolecule(int modelId)
   {
      for (int i=0; i<_molecules.size(); i++) {
         Molecule molecule = (Molecule)_molecules.get(i);
         if (molecule.getModelId() == modelId) {
            return molecule;
         }
      }
      
      return null;
   }
   
   public void setFileId(int arg)
   {
      _fileId = arg;
   }
   
   public int getFileId()
   {
      return _fileId;
   }
   
   public void setSelected(boolean arg)
   {
      _selected = arg;
   }
   
   public boolean isSelected()
   {
      return _selected;
   }
   
   public void setDisplayed(boolean arg)
   {
      _displayed = arg;
   }
   
   public boolean isDisplayed()
   {
      return _displayed;
   }
   
   public void setText(String arg)
   {
      _text = arg;
   }
   
   public String getText()
   {
      return _text;
   }
   
   public void setCurrentFrame(int arg)
   {
      _currFrame = arg;
   }
   
   public int getCurrentFrame()
   {
      return _currFrame;
   }
   
   /**
    * Builds a text summary of the first molecule only; with an empty list it returns an empty
    * string.
    */
   public String getInformation()
   {
      StringBuffer buffer = new StringBuffer();
      
      if (_molecules.size() > 0) {
         int numChains = 0;
         int numGroups = 0;
         int numAtoms  = 0;
         int numBonds  = 0;
         
         MoleculeUtil util = new MoleculeUtil();
         Molecule molecule = (Molecule)_molecules.get(0);
         // Bonds are built here when the flag says they are missing, so this getter can change the
         // molecule.
         if (molecule.builtBond() == false) {
            util.buildBonds(molecule);
         }
         
         numChains += molecule.numChains();
         // Groups are counted as residues, and atoms by summing every residue of every chain; for
         // example, two chains of 10 residues with 8 atoms each give 20 groups and 160 atoms.
         for (int i=0; i<molecule.numChains(); i++) {
            Chain chain = molecule.getChain(i);
            numGroups += chain.numResidues();
            for (int j=0; j<chain.numResidues(); j++) {
               Residue residue = chain.getResidue(j);
               numAtoms += residue.numAtoms();
            }
         }
         
         numBonds += molecule.numBonds();
         
         buffer.append("  Number of Chains ...... " + numChains + "\n");
         buffer.append("  Number of Groups ...... " + numGroups + "\n");
         buffer.append("  Number of Atoms ....... " + numAtoms + "\n");
         buffer.append("  Number of Bonds ....... " + numBonds + "\n");
         
         String structure = null;
         if (molecule.getStructure() == Molecule.STRUCT_FILE) {
            structure = "PDB Data Records";
         } else if (molecule.getStructure() == Molecule.STRUCT_CALCULATION) {
            structure = "Calculated";
         } else if (molecule.getStructure() == Molecule.STRUCT_GROMACS) {
            structure = "Gromacs";
         }
         
         if (structure != null) {
            buffer.append("  Secondary Structure ... " + structure + "\n");
         } else {
            buffer.append("  Secondary Structure ... No Assignment\n");
         }
      }
      
      return buffer.toString();
   }
   
   /**
    * Returns the field itself, so callers change the offset and center in place, as the trajectory
    * constructor does.
    */
   public Vector3f offset()
   {
      return _offset;
   }
   
   public Vector3f center()
   {
      return _center;
   }
   
   public void setRadius(float arg)
   {
      _radius = arg;
   }
   
   public float getRadius()
   {
      return _radius;
   }
   
   public void setFunction(Function func)
   {
      _function = func;
   }
   
   public Function getFunction()
   {
      return _function;
   }
   
   /**
    * Backed by a HashMap, so a second list under the same name replaces the first, and getSiteList
    * returns null for a name never added.
    */
   public void addSiteList(String name, SiteList siteList)
   {
       _siteListMap.put(name, siteList);
   }
   
   public SiteList getSiteList(String name)
   {
       return (SiteList)_siteListMap.get(name);
   }
   
   /**
    * Sums over every list entry without calling setFrame; where one object appears several times,
    * as in a trajectory file, its count is added once per entry.
    */
   public int getSelectAtomCount()
   {
      int count = 0;
      for (int i=0; i<_molecules.size(); i++) {
         count += ((Molecule)_molecules.get(i)).getSelectAtomCount();
      }
      return count;
   }
}
