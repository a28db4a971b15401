/*
 * Keeps all of a molecule's state in plain fields, for a molecule that has a single set of values
 * rather than a trajectory. Center, radius and min/max bounds are stored exactly as the setters
 * give them and are not computed here. Hydrogen-bond and SS-bond lists are kept in raw ArrayLists.
 * Every accessor reads or writes one field, and createBond supplies BondImpl instances.
 */
package org.zenvirex.viewer.molecules;

import java.util.ArrayList;

public class MoleculeImpl extends Molecule{

  /**
   * Center, radius and bounds stay 0 until a setter is called; nothing in this class derives them
   * from atom positions.
   */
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

  /**
   * Built and initialized flags default to false, and structure and count fields default to 0,
   * until a caller sets them.
   */
  private boolean _builtHBond;

  private boolean _builtSSBond;

  private boolean _ribbonChecked;
    
  private int _structure;

  private int _helixCount;

  private int _strandCount;

  private int _turnCount;

  private int _selectAtomCount;

  private boolean _bondInitialized;

  private boolean _backboneInitialized;

  private boolean _hbondInitialized;

  private boolean _ssbondInitialized;

  private boolean _refreshResidue;

  /**
   * Created once per instance and never replaced, so getHBonds and getSSBonds always return the
   * same list objects.
   */
  private ArrayList _hbonds = new ArrayList();

  private ArrayList _ssbonds = new ArrayList();

  /**
   * There is only one set of state, so a frame index is ignored and nothing changes.
   */
  public void setFrame( int frame ){
  }

  public void setCenterX( float centerX ){
    _centerX = centerX;
  }

  public float getCenterX(){
    return _centerX;
  }

  public void setCenterY( float centerY ){
    _centerY = centerY;
  }

  public float getCenterY(){
    return _centerY;
  }

  public void setCenterZ( float centerZ ){
    _centerZ = centerZ;
  }

  public float getCenterZ(){
    return _centerZ;
  }

  public void setRadius( float radius ){
    _radius = radius;
  }

  public float getRadius(){
    return _radius;
  }

  public void setMinX( float minX ){
    _minX = minX;
  }

  public float getMinX(){
    return _minX;
  }

  public void setMinY( float minY ){
    _minY = minY;
  }

  public float getMinY(){
    return _minY ;
  }

  public void setMinZ( float minZ ){
    _minZ = minZ;
  }

  public float getMinZ(){
    return _minZ;
  }

  public void setMaxX( float maxX ){
    _maxX = maxX;
  }

  public float getMaxX(){
    return _maxX;
  }

  public void setMaxY( float maxY ){
    _maxY = maxY;
  }

  public float getMaxY(){
    return _maxY;
  }

  public void setMaxZ( float maxZ ){
    _maxZ = maxZ;
  }

  public float getMaxZ(){
    return _maxZ;
  }

  public void setBuiltHBond( boolean flag ){
    _builtHBond = flag;
  }

  public boolean builtHBond(){
    return _builtHBond;
  }

  public void setBuiltSSBond( boolean flag ){
    _builtSSBond = flag;
  }

  public boolean builtSSBond(){
    return _builtSSBond;
  }

  public void setRibbonChecked( boolean flag ){
    _ribbonChecked = flag;
  }

  public boolean isRibbonChecked(){
    return _ribbonChecked;
  }

  public void setStructure( int structure ){
    _structure = structure;
  }

  public int getStructure(){
    return _structure;
  }

  public void setHelixCount( int count ){
    _helixCount = count;
  }

  public int getHelixCount(){
    return _helixCount;
  }

  public void setStrandCount( int count ){
    _strandCount = count;
  }

  public int getStrandCount(){
    return _strandCount;
  }

  public void setTurnCount( int count ){
    _turnCount = count;
  }

  public int getTurnCount(){
    return _turnCount;
  }

  public void setSelectAtomCount( int selectAtomCount ){
    _selectAtomCount = selectAtomCount;
  }

  public int getSelectAtomCount(){
    return _selectAtomCount;
  }

  public void setBondInitialized( boolean flag ){
    _bondInitialized = flag;
  }

  public boolean bondInitialized(){
    return _bondInitialized;
  }

  public void setBackboneInitialized( boolean flag ){
    _backboneInitialized = flag;
  }

  public boolean backboneInitialized(){
    return _backboneInitialized;
  }

  public void setHBondInitialized( boolean flag ){
    _hbondInitialized = flag;
  }

  public boolean hbondInitialized(){
    return _hbondInitialized;
  }

  public void setSSBondInitialized( boolean flag ){
    _ssbondInitialized = flag;
  }

  public boolean ssbondInitialized(){
    return _ssbondInitialized;
  }

  public void setRefreshResidue( boolean refresh ){
    _refreshResidue = refresh;
  }

  public boolean refreshResidue(){
    return _refreshResidue;
  }

  /**
   * Returns the live list, not a copy, so additions through it are seen by numHBonds and getHBond.
   */
  public ArrayList getHBonds(){
    return _hbonds;
  }

  public void addHBond( HBond hbond ){
    _hbonds.add( hbond );
  }

  public int numHBonds(){
    return _hbonds.size();
  }

  /**
   * The element is cast to HBond; an index out of range throws IndexOutOfBoundsException.
   */
  public HBond getHBond( int index ){
    return (HBond)_hbonds.get( index );
  }

  public ArrayList getSSBonds(){
    return _ssbonds;
  }

  public void addSSBond( SSBond ssbond ){
    _ssbonds.add( ssbond );
  }

  public int numSSBonds(){
    return _ssbonds.size();
  }

  public SSBond getSSBond( int index ){
    return (SSBond)_ssbonds.get( index );
  }

  /**
   * Bonds made by this molecule are BondImpl instances and carry no frame index or bond count.
   */
  public Bond createBond(){
    return new BondImpl();
  }
}
