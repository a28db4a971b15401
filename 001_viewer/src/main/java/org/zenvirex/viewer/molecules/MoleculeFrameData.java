/*
 * Holds the state of one frame of a molecule: secondary-structure flags and counts, per-chain
 * ribbon flags, per-residue display arrays, per-atom coordinates, per-bond and per-backbone
 * direction, normal and distance vectors, and lists of HBond and SSBond objects. The first frame
 * is built from a Molecule. It sizes its residue and atom arrays by walking every chain and
 * residue. Its bond and backbone arrays are allocated later by setupBond and setupBackbone. Each
 * further frame is built from that first frame and copies only its array sizes, not its values.
 * Getters hand out the internal arrays themselves, so callers fill a frame by writing into them.
 */
package org.zenvirex.viewer.molecules;

import java.util.ArrayList;

public class MoleculeFrameData{

  /**
   * Frame.
   */
  private int _frame = 0;

  private boolean _builtHBond = false;
  private boolean _builtSSBond = false;

  /**
   * These flags and counts are copied from the source molecule by the molecule constructor. A
   * frame built from another frame leaves them at false or zero, so each new frame starts with
   * nothing marked built or initialized.
   */
  private boolean _ribbonChecked;
    
  private int _structureSource;

  private int _helixCount;

  private int _strandCount;

  private int _turnCount;

  private boolean _bondInitialized;

  private boolean _backboneInitialized;

  private boolean _hbondInitialized;

  private boolean _ssbondInitialized;

  private boolean _refreshResidue;

  // ===== Per-frame data

  private float _time;

  /**
   * One entry per chain; the length of this array is what the frame-copy constructor uses as the
   * chain count.
   */
  private boolean[] _ribbonDrawable;

  /**
   * Jagged arrays with one inner array per chain, each sized to that chain's backbone count. They
   * stay null after the molecule constructor until setupBackbone runs.
   */
  private float _backboneDirectionX[][];
  private float _backboneDirectionY[][];
  private float _backboneDirectionZ[][];
  private float _backboneNormalX[][];
  private float _backboneNormalY[][];
  private float _backboneNormalZ[][];
  private float _backboneDistance[][];
  /**
   * Secondary structure code of each residue.
   */
  private int _structure[];
  /**
   * Secondary structure code of each residue, Gromacs variant.
   */
  private int _structureGromacs[];
  /**
   * Per-residue arrays, all sized to the residue count summed over every chain. The frame-copy
   * constructor reads that count from the length of _listIndex.
   */
  private int _hbondIndex[];
  private int _model[];
  private int _colorIndex[];
  private float _width[];
  private int _listIndex[];
  private int _backListIndex[];
  private int _colorIndexGromacs[];
  /**
   * Per-atom coordinates, sized to the atom count summed over every residue of every chain.
   */
  private float _x[];
  private float _y[];
  private float _z[];

  /**
   * Per-bond arrays sized to the molecule's bond count. The molecule constructor leaves them null;
   * setupBond or the frame-copy constructor allocates them.
   */
  private float _directionX[];
  private float _directionY[];
  private float _directionZ[];
  private float _normalX[];
  private float _normalY[];
  private float _normalZ[];
  private float _distance[];

  /**
   * Raw lists that addHBond and addSSBond fill. getHBond and getSSBond cast elements back to HBond
   * and SSBond.
   */
  private ArrayList _hbonds;
  private ArrayList _ssbonds;

  /**
   * Builds the first frame: it copies the molecule's flags and counts, then sizes the residue and
   * atom arrays. Bond and backbone arrays are not allocated here.
   */
  public MoleculeFrameData( Molecule molecule ){
    _frame = 0;
    _builtHBond = false;
    _builtSSBond = false;
    _ribbonChecked = molecule.isRibbonChecked();
    _structureSource = molecule.getStructure();
    _helixCount = molecule.getHelixCount();
    _strandCount = molecule.getStrandCount();
    _turnCount = molecule.getTurnCount();
    _bondInitialized = molecule.bondInitialized();
    _backboneInitialized = molecule.backboneInitialized();
    _hbondInitialized = molecule.hbondInitialized();
    _ssbondInitialized = molecule.ssbondInitialized();
    _refreshResidue = molecule.refreshResidue();

    // Example: two chains with 3 and 4 residues of 5 atoms each give residueCount 7 and atomCount
    // 35.
    int residueCount = 0;
    int atomCount = 0;
    for( int i=0; i<molecule.numChains(); i++ ){
      Chain chain = molecule.getChain( i );
      residueCount += chain.numResidues();
      for( int j=0; j<chain.numResidues(); j++ ){
        Residue residue = chain.getResidue( j );
        atomCount += residue.numAtoms();
      }
    }

    _ribbonDrawable = new boolean[ molecule.numChains() ];
    _structure = new int[residueCount];
    _structureGromacs = new int[residueCount];
    _hbondIndex = new int[residueCount];
    _model = new int[residueCount];
    _colorIndex = new int[residueCount];
    _width = new float[residueCount];
    _listIndex = new int[residueCount];
    _backListIndex = new int[residueCount];
    _colorIndexGromacs = new int[residueCount];
    _x = new float[atomCount];
    _y = new float[atomCount];
    _z = new float[atomCount];

    _hbonds = new ArrayList();
    _ssbonds = new ArrayList();
  }

  /**
   * Builds a later frame with the given index, using first only for array lengths. first must
   * already have gone through setupBond and setupBackbone, because its _directionX and each
   * _backboneDirectionX[i] are read for their lengths. New arrays start at Java defaults apart
   * from the presets below.
   */
  public MoleculeFrameData( int frame, MoleculeFrameData first ){
    _frame = frame;

    int numChain = first._ribbonDrawable.length;
    int numResidue = first._listIndex.length;
    int numAtom = first._x.length;
    int numBond = first._directionX.length;

    _ribbonDrawable = new boolean[ numChain ];
    _structure = new int[numResidue];
    _structureGromacs = new int[numResidue];
    _hbondIndex = new int[numResidue];
    _model = new int[numResidue];
    _colorIndex = new int[numResidue];
    _width = new float[numResidue];
    _listIndex = new int[numResidue];
    _backListIndex = new int[numResidue];
    _colorIndexGromacs = new int[numResidue];
    // Each residue starts with hbond and color indices of -1 and model 0. The molecule constructor
    // leaves these arrays at 0.
    for( int i=0; i<numResidue; i++ ){
      _hbondIndex[i] = -1;
      _model[i] = 0;
      _colorIndex[i] = -1;
      _colorIndexGromacs[i] = -1;
    }

    _x = new float[numAtom];
    _y = new float[numAtom];
    _z = new float[numAtom];

    _directionX = new float[numBond];
    _directionY = new float[numBond];
    _directionZ = new float[numBond];
    _normalX = new float[numBond];
    _normalY = new float[numBond];
    _normalZ = new float[numBond];
    _distance = new float[numBond];

    _backboneDirectionX = new float[numChain][];
    _backboneDirectionY = new float[numChain][];
    _backboneDirectionZ = new float[numChain][];
    _backboneNormalX = new float[numChain][];
    _backboneNormalY = new float[numChain][];
    _backboneNormalZ = new float[numChain][];
    _backboneDistance = new float[numChain][];
    // Copies each chain's backbone length from first, so every frame has the same jagged shape.
    for( int i=0; i<numChain; i++ ){
      int numBackbone = first._backboneDirectionX[i].length;
      _backboneDirectionX[i] = new float[numBackbone];
      _backboneDirectionY[i] = new float[numBackbone];
      _backboneDirectionZ[i] = new float[numBackbone];
      _backboneNormalX[i] = new float[numBackbone];
      _backboneNormalY[i] = new float[numBackbone];
      _backboneNormalZ[i] = new float[numBackbone];
      _backboneDistance[i] = new float[numBackbone];
    }

    _hbonds = new ArrayList();
    _ssbonds = new ArrayList();
  }

  /**
   * Replaces all seven per-bond arrays with new zeroed arrays sized to molecule.numBonds(), so any
   * values held before are dropped.
   */
  public void setupBond( Molecule molecule ){
    int numBond = molecule.numBonds();

    _directionX = new float[numBond];
    _directionY = new float[numBond];
    _directionZ = new float[numBond];
    _normalX = new float[numBond];
    _normalY = new float[numBond];
    _normalZ = new float[numBond];
    _distance = new float[numBond];
  }

  /**
   * Rebuilds the per-chain backbone arrays from the molecule's current chains. Each inner array is
   * zeroed and sized to that chain's numBackbones().
   */
  public void setupBackbone( Molecule molecule ){
    int numChain = molecule.numChains();

    _backboneDirectionX = new float[numChain][];
    _backboneDirectionY = new float[numChain][];
    _backboneDirectionZ = new float[numChain][];
    _backboneNormalX = new float[numChain][];
    _backboneNormalY = new float[numChain][];
    _backboneNormalZ = new float[numChain][];
    _backboneDistance = new float[numChain][];

    for( int i=0; i<molecule.numChains(); i++ ){
      Chain chain = molecule.getChain( i );
      int numBackbone = chain.numBackbones();
      _backboneDirectionX[i] = new float[numBackbone];
      _backboneDirectionY[i] = new float[numBackbone];
      _backboneDirectionZ[i] = new float[numBackbone];
      _backboneNormalX[i] = new float[numBackbone];
      _backboneNormalY[i] = new float[numBackbone];
      _backboneNormalZ[i] = new float[numBackbone];
      _backboneDistance[i] = new float[numBackbone];
    }
  }

  public int getFrame(){
    return _frame;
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

  public void setStructureSource( int source ){
    _structureSource = source;
  }

  public int getStructureSource(){
    return _structureSource;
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

  public void setTime( float time ){
    _time = time;
  }

  public float getTime(){
    return _time;
  }

  /**
   * This and the array getters below return the frame's own arrays, not copies, so writes through
   * them change this frame.
   */
  public boolean[] getRibbonDrawable(){
    return _ribbonDrawable;
  }

  public float[][] getBackboneDirectionX(){
    return _backboneDirectionX;
  }

  public float[][] getBackboneDirectionY(){
    return _backboneDirectionY;
  }

  public float[][] getBackboneDirectionZ(){
    return _backboneDirectionZ;
  }

  public float[][] getBackboneNormalX(){
    return _backboneNormalX;
  }

  public float[][] getBackboneNormalY(){
    return _backboneNormalY;
  }

  public float[][] getBackboneNormalZ(){
    return _backboneNormalZ;
  }

  public float[][] getBackboneDistance(){
    return _backboneDistance;
  }

  public int[] getStructure(){
    return _structure;
  }

  public int[] getStructureGromacs(){
    return _structureGromacs;
  }

  public int[] getHBondIndex(){
    return _hbondIndex;
  }

  public int[] getResidueModel(){
    return _model;
  }

  public int[] getResidueColorIndex(){
    return _colorIndex;
  }

  public float[] getResidueWidth(){
    return _width;
  }

  public int[] getListIndex(){
    return _listIndex;
  }

  public int[] getBackListIndex(){
    return _backListIndex;
  }

  public int[] getColorIndexGromacs(){
    return _colorIndexGromacs;
  }

  public float[] getX(){
    return _x;
  }

  public float[] getY(){
    return _y;
  }

  public float[] getZ(){
    return _z;
  }

  public float[] getDirectionX(){
    return _directionX;
  }

  public float[] getDirectionY(){
    return _directionY;
  }

  public float[] getDirectionZ(){
    return _directionZ;
  }

  public float[] getNormalX(){
    return _normalX;
  }

  public float[] getNormalY(){
    return _normalY;
  }

  public float[] getNormalZ(){
    return _normalZ;
  }

  public float[] getDistance(){
    return _distance;
  }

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
   * Throws IndexOutOfBoundsException when index is not below numHBonds().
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

  /**
   * Throws IndexOutOfBoundsException when index is not below numSSBonds().
   */
  public SSBond getSSBond( int index ){
    return (SSBond)_ssbonds.get( index );
  }
}
