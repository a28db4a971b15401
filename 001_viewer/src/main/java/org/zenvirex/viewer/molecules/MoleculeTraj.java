/*
 * Presents a molecule as a trajectory of frames. State that is the same for every frame (center,
 * radius, bounds, selected-atom count) goes through one MoleculeCommonData. State that varies per
 * frame goes through the MoleculeFrameData that _currFrame points at. The constructor wraps the
 * given molecule's chains in ChainTraj objects and creates frame 0. addFrame appends a frame and
 * makes it current, and setFrame switches between frames. Because per-frame getters read
 * _currFrame, what they report depends on which frame was selected last.
 */
package org.zenvirex.viewer.molecules;

import java.util.ArrayList;
import java.util.List;

public class MoleculeTraj extends Molecule{

  /**
   * Shared by all frames; setters here change the value for every frame.
   */
  private MoleculeCommonData _commonData;
  /**
   * Frame that every per-frame getter and setter reads or writes; it always refers to an element
   * of _frames.
   */
  private MoleculeFrameData _currFrame;
  /**
   * Frames in index order; the frame at position i was created with frame number i.
   */
  private List _frames;

  /**
   * Copies the source molecule into common data and frame 0, then adds one ChainTraj per source
   * chain in chain order.
   */
  public MoleculeTraj( Molecule molecule ){
    _commonData = new MoleculeCommonData( molecule );
    _currFrame = new MoleculeFrameData( molecule );
    _frames = new ArrayList();
    _frames.add( _currFrame );

    // The same three-int array is passed to every ChainTraj, so whatever they count carries on
    // from one chain to the next.
    int[] counters = new int[3];
    for( int i=0; i<molecule.numChains(); i++ ){
      addChain( new ChainTraj(  molecule.getChain( i ), this, counters ) );
    }
  }

  /**
   * Appends a frame sized from frame 0 and makes it current. Bond and backbone setup must already
   * have run on frame 0, because the copy constructor reads the lengths of those arrays. Example:
   * with frames 0 and 1 present, the new frame gets index 2.
   */
  public void addFrame(){
    _currFrame = new MoleculeFrameData( _frames.size(),
                                        (MoleculeFrameData)_frames.get( 0 ) );
    _frames.add( _currFrame );
  }  

  public MoleculeFrameData getCurrFrame(){
    return _currFrame;
  }

  /**
   * Only moves the current-frame pointer; no data is copied. An index outside 0 to the number of
   * frames minus 1 throws IndexOutOfBoundsException.
   */
  public void setFrame( int frame ){
    _currFrame = (MoleculeFrameData)_frames.get( frame );
  }

  /**
   * This and the center, radius, bound and selected-atom accessors below go to the common data, so
   * they return the same value whichever frame is current.
   */
  public void setCenterX( float centerX ){
    _commonData.setCenterX( centerX );
  }

  public float getCenterX(){
    return _commonData.getCenterX();
  }

  public void setCenterY( float centerY ){
    _commonData.setCenterY( centerY );
  }

  public float getCenterY(){
    return _commonData.getCenterY();
  }

  public void setCenterZ( float centerZ ){
    _commonData.setCenterZ( centerZ );
  }

  public float getCenterZ(){
    return _commonData.getCenterZ();
  }

  public void setRadius( float radius ){
    _commonData.setRadius( radius );
  }

  public float getRadius(){
    return _commonData.getRadius();
  }

  public void setMinX( float minX ){
    _commonData.setMinX( minX );
  }

  public float getMinX(){
    return _commonData.getMinX();
  }

  public void setMinY( float minY ){
    _commonData.setMinY( minY );
  }

  public float getMinY(){
    return _commonData.getMinY();
  }

  public void setMinZ( float minZ ){
    _commonData.setMinZ( minZ );
  }

  public float getMinZ(){
    return _commonData.getMinZ();
  }

  public void setMaxX( float maxX ){
    _commonData.setMaxX( maxX );
  }

  public float getMaxX(){
    return _commonData.getMaxX();
  }

  public void setMaxY( float maxY ){
    _commonData.setMaxY( maxY );
  }

  public float getMaxY(){
    return _commonData.getMaxY();
  }

  public void setMaxZ( float maxZ ){
    _commonData.setMaxZ( maxZ );
  }

  public float getMaxZ(){
    return _commonData.getMaxZ();
  }

  public void setSelectAtomCount( int selectAtomCount ){
    _commonData.setSelectAtomCount( selectAtomCount );
  }

  public int getSelectAtomCount(){
    return _commonData.getSelectAtomCount();
  }

  /**
   * The superclass runs first, then only the current frame's bond arrays are reallocated to
   * numBonds(). Other frames keep their existing arrays.
   */
  public void setBuiltBond( boolean flag ){
    super.setBuiltBond( flag );
    if( flag ){
      _currFrame.setupBond( this );
    }
  }

  /**
   * As with bonds, only the current frame gets new backbone arrays, sized from each chain's
   * numBackbones().
   */
  public void setBuiltBackbone( boolean flag ){
    super.setBuiltBackbone( flag );
    if( flag ){
      _currFrame.setupBackbone( this );
    }
  }

  /**
   * This and the flag, count and bond-list accessors below go to the current frame. After
   * setFrame, they report that frame's values.
   */
  public void setBuiltHBond( boolean flag ){
    _currFrame.setBuiltHBond( flag );
  }

  public boolean builtHBond(){
    return _currFrame.builtHBond();
  }

  public void setBuiltSSBond( boolean flag ){
    _currFrame.setBuiltSSBond( flag );
  }

  public boolean builtSSBond(){
    return _currFrame.builtSSBond();
  }

  public void setRibbonChecked( boolean flag ){
    _currFrame.setRibbonChecked( flag );
  }

  public boolean isRibbonChecked(){
    return _currFrame.isRibbonChecked();
  }

  /**
   * The molecule-level structure value is stored in the frame's structure-source field.
   */
  public void setStructure( int structure ){
    _currFrame.setStructureSource( structure );
  }

  public int getStructure(){
    return _currFrame.getStructureSource();
  }

  public void setHelixCount( int count ){
    _currFrame.setHelixCount( count );
  }

  public int getHelixCount(){
    return _currFrame.getHelixCount();
  }

  public void setStrandCount( int count ){
    _currFrame.setStrandCount( count );
  }

  public int getStrandCount(){
    return _currFrame.getStrandCount();
  }

  public void setTurnCount( int count ){
    _currFrame.setTurnCount( count );
  }

  public int getTurnCount(){
    return _currFrame.getTurnCount();
  }

  public void setBondInitialized( boolean flag ){
    _currFrame.setBondInitialized( flag );
  }

  public boolean bondInitialized(){
    return _currFrame.bondInitialized();
  }

  public void setBackboneInitialized( boolean flag ){
    _currFrame.setBackboneInitialized( flag );
  }

  public boolean backboneInitialized(){
    return _currFrame.backboneInitialized();
  }

  public void setHBondInitialized( boolean flag ){
    _currFrame.setHBondInitialized( flag );
  }

  public boolean hbondInitialized(){
    return _currFrame.hbondInitialized();
  }

  public void setSSBondInitialized( boolean flag ){
    _currFrame.setSSBondInitialized( flag );
  }

  public boolean ssbondInitialized(){
    return _currFrame.ssbondInitialized();
  }

  public void setRefreshResidue( boolean refresh ){
    _currFrame.setRefreshResidue( refresh );
  }

  public boolean refreshResidue(){
    return _currFrame.refreshResidue();
  }

  /**
   * Returns the current frame's live list; switching frames returns a different list.
   */
  public ArrayList getHBonds(){
    return _currFrame.getHBonds();
  }

  public void addHBond( HBond hbond ){
    _currFrame.addHBond( hbond );
  }

  public int numHBonds(){
    return _currFrame.numHBonds();
  }

  public HBond getHBond( int index ){
    return _currFrame.getHBond( index );
  }

  public ArrayList getSSBonds(){
    return _currFrame.getSSBonds();
  }

  public void addSSBond( SSBond ssbond ){
    _currFrame.addSSBond( ssbond );
  }

  public int numSSBonds(){
    return _currFrame.numSSBonds();
  }

  public SSBond getSSBond( int index ){
    return _currFrame.getSSBond( index );
  }

  /**
   * Time is stored per frame and stays 0 in a new frame until set.
   */
  public void setTime( float time ){
    _currFrame.setTime( time );
  }

  public float getTime(){
    return _currFrame.getTime();
  }

  /**
   * Each BondTraj receives this molecule and the value numBonds() returns when it is created.
   */
  public Bond createBond(){
    return new BondTraj( this, numBonds() );
  }

}
