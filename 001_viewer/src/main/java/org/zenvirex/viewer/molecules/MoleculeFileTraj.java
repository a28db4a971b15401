/*
 * Turns a loaded MoleculeFile into a trajectory file. The constructor copies the source file's
 * settings and placement, wraps the first molecule in a MoleculeTraj, builds its bonds and
 * backbones, and stores it as the only list entry. addFrame then appends that same MoleculeTraj
 * object again, so each list index names a frame that getMolecule selects through setFrame.
 */
package org.zenvirex.viewer.molecules;

public class MoleculeFileTraj extends MoleculeFile
{
   public MoleculeFileTraj(MoleculeFile file)
   {
      // MoleculeFile
      setPDBml(file.isPDBml());
      setFTP(file.isFTP());
      setAnimation(file.isAnimation());
      setVer3(file.isVer3());
      setFilePath(file.getFilePath());
      setMoleculeId(file.getMoleculeId());
      setMoleculeName(file.getMoleculeName());
      setClassification(file.getClassification());
      setDate(file.getDate());
      setExperiment(file.getExperiment());
      setFileId(file.getFileId());
      setSelected(file.isSelected());
      setDisplayed(file.isDisplayed());
      setText(file.getText());
      setCurrentFrame(file.getCurrentFrame());
      offset().set(file.offset());
      center().set(file.center());
      setRadius(file.getRadius());
      
      // MoleculeTraj
      MoleculeTraj traj = new MoleculeTraj(file.getMolecule(0));
      // Links the trajectory to this new file, not to the source file.
      traj.setFile(this);
      
      MoleculeUtil util = new MoleculeUtil();
      util.buildBonds(traj);
      util.buildBackbones(traj);

      addMolecule(traj);
   }

   public boolean isTrajectory()
   {
      return true;
   }
   
   public MoleculeTraj addFrame()
   {
      // getMolecule(0) also sets the shared object back to frame 0 before the new frame is added.
      MoleculeTraj molecule = (MoleculeTraj)getMolecule(0);
      molecule.addFrame();
      addMolecule(molecule);
      return molecule;
   }
   
   public MoleculeTraj getMoleculeTraj(int index)
   {
      return (MoleculeTraj)getMolecule(index);
   }
}
