/*
 * Plain MoleculeFile whose isTrajectory always returns false.
 */
package org.zenvirex.viewer.molecules;

public class MoleculeFileImpl extends MoleculeFile
{
   public MoleculeFileImpl()
   {
   }
   
   public boolean isTrajectory()
   {
      return false;
   }
}
