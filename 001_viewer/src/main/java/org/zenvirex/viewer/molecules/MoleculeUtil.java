/*
 * Analyses a Molecule's atoms and records what it finds back on the molecule. It builds covalent
 * bonds with a spatial grid, links consecutive backbone atoms and flags chain breaks, and finds
 * protein hydrogen bonds by an electrostatic energy and DNA base-pair hydrogen bonds by distance.
 * It also finds disulfide bonds, assigns helix, sheet and turn structure from the hydrogen bonds,
 * and decides whether each chain can be drawn as a ribbon. Each public method first stores its
 * molecule in the shared _molecule field, which the private methods read, so one instance must not
 * analyse two molecules at once. Structure assignment depends on hydrogen bonds, and the ribbon
 * check depends on backbone chain-break flags, so both build those first when the molecule says
 * they are missing.
 */
package org.zenvirex.viewer.molecules;

import java.util.ArrayList;

import org.zenvirex.viewer.tables.ElementTable;
import org.zenvirex.viewer.tables.ResidueTable;
import org.zenvirex.viewer.utils.Vector3f;

/**
 * Utility functions for analyzing structures of Molecule instances.
 *
 */
public class MoleculeUtil {
    /** The molecule to be analyzed. */
    private Molecule _molecule;

    /**
     * Builds bond between atoms.
     *
     * @param molecule  Molecule to be analyzed
     */
    public void buildBonds(Molecule molecule) {
        // Must be set before calculateBonds, which reads the molecule only through this field.
        _molecule = molecule;
        calculateBonds();
        _molecule.setBuiltBond(true);
    }

    /**
     * Builds bond between CAs of residues.
     *
     * @param molecule  Molecule to be analyzed
     */
    public void buildBackbones(Molecule molecule) {
        _molecule = molecule;
        for (int i = 0; i < molecule.numChains(); i++) {
            calculateBackbones(molecule.getChain(i));
        }
        _molecule.setBuiltBackbone(true);
    }

    /**
     * Builds hydrogen bond network of molecule.
     *
     * @param molecule  Molecule to be analyzed
     */
    public void buildHBonds(Molecule molecule) {
        _molecule = molecule;
        calculateHBonds();
        _molecule.setBuiltHBond(true);
    }

    /**
     * Builds SS bond network of molecule.
     *
     * @param molecule  Molecule to be analyzed
     */
    public void buildSSBonds(Molecule molecule) {
        _molecule = molecule;
        calculateSSBonds();
        _molecule.setBuiltSSBond(true);
    }

    /**
     * Determines secondary structures in molecule.
     *
     * @param molecule  Molecule to be analyzed
     */
    public void determineStructure(Molecule molecule) {
        _molecule = molecule;

        // Clears every residue's structure first, because the helix, sheet and turn passes below
        // read existing assignments and would otherwise build on the results of an earlier run.
        for (int i = 0; i < _molecule.numChains(); i++) {
            Chain chain = _molecule.getChain(i);
            for (int j = 0; j < chain.numResidues(); j++) {
                Residue residue = chain.getResidue(j);
                residue.setStructure(Residue.STRUCT_NONE);
            }
        }

        // The helix and sheet tests go through isHBonded, which reads the molecule's hydrogen-bond
        // list and each residue's hydrogen-bond index, so these must exist before any pass runs.
        if (_molecule.builtHBond() == false) {
            calculateHBonds();
            _molecule.setBuiltHBond(true);
        }

        // Order matters because each pass reads structure set by earlier ones. The 3- and
        // 5-residue helix passes restart their window at residues already marked helix by the
        // 4-residue pass. The sheet pass treats an existing sheet residue as already adopted.
        int helixCount1 = findAlphaHelix(4);
        int sheetCount  = findBetaSheet();
        int helixCount2 = findAlphaHelix(3);
        int helixCount3 = findAlphaHelix(5);
        int helixTotal = helixCount1 + helixCount2 + helixCount3;

        // Turns are searched last because testTurnStructure refuses any middle residue already
        // marked helix or sheet.
        int turnCount   = findTurnStructure();

        _molecule.setHelixCount(helixTotal);
        _molecule.setStrandCount(sheetCount);
        _molecule.setTurnCount(turnCount);

        _molecule.setStructure(Molecule.STRUCT_CALCULATION);
    }

    /**
     * Checks if atoms referred by ribbon objects exist and determines if molecule can
     * be drawn as ribbon.
     *
     * @param molecule  Molecule to be analyzed
     */
    public void checkRibbon(Molecule molecule) {
        // checkRibbon(Chain) skips any pair whose next residue carries the chain-break flag, and
        // that flag is set only while backbones are built.
        if (molecule.builtBackbone() == false) {
            buildBackbones(molecule);
        }

        _molecule = molecule;

        for (int i = 0; i < molecule.numChains(); i++) {
            checkRibbon(molecule.getChain(i));
        }

        _molecule.setRibbonChecked(true);
    }

    /**
     * Determines bond between atoms.
     */
    private void calculateBonds() {
        // Cleared so repeated calls do not append duplicate bonds.
        _molecule.getBonds().clear();

        // The bounding box is split into 20 cells per axis. For example, a box 40 units wide gives
        // cells 2 wide. An atom at xx = 10 with the 2.4 margin searches cells int(7.6 / 2) = 3 to
        // int(12.4 / 2) = 6 on that axis.
        int nx = 20;
        int ny = 20;
        int nz = 20;
        double bondFSize = 2.4;     // search margin around each atom

        double minX = _molecule.getMinX();
        double minY = _molecule.getMinY();
        double minZ = _molecule.getMinZ();
        double maxX = _molecule.getMaxX();
        double maxY = _molecule.getMaxY();
        double maxZ = _molecule.getMaxZ();

        double dx = maxX - minX;
        double dy = maxY - minY;
        double dz = maxZ - minZ;
        double ex = dx / nx;
        double ey = dy / ny;
        double ez = dz / nz;

        ArrayList<Atom>[][][] lists = new ArrayList[nx][ny][nz]; // Atoms in each small box

        for (int i = 0; i < nx; i++) {
            for (int j = 0; j < ny; j++) {
                for (int k = 0; k < nz; k++) {
                    lists[i][j][k] = new ArrayList<Atom>();
                }
            }
        }

        // Each atom is tested only against atoms already placed in the grid, and is placed only
        // after its own search. So every pair is tested exactly once and no atom is ever tested
        // against itself.
        for (int n1 = 0; n1 < _molecule.numChains(); n1++) {
            Chain chain = _molecule.getChain(n1);

            for (int n2 = 0; n2 < chain.numResidues(); n2++) {
                Residue residue = chain.getResidue(n2);

                for (int n3 = 0; n3 < residue.numAtoms(); n3++) {
                    Atom atom = residue.getAtom(n3);
                    double dd = bondFSize;
                    int lx = 0, hx = 0, ly = 0, hy = 0, lz = 0, hz = 0;

                    double xx = atom.getX() - minX;
                    double yy = atom.getY() - minY;
                    double zz = atom.getZ() - minZ;

                    // The search range is clamped to the grid. A margin reaching below the box
                    // starts at cell 0, and one reaching the far edge or beyond ends at the last
                    // cell.
                    lx = (xx - dd < 0) ? 0 : (int)((xx - dd) / ex);
                    ly = (yy - dd < 0) ? 0 : (int)((yy - dd) / ey);
                    lz = (zz - dd < 0) ? 0 : (int)((zz - dd) / ez);
                    hx = (xx + dd >= dx) ? nx - 1 : (int)((xx + dd) / ex);
                    hy = (yy + dd >= dy) ? ny - 1 : (int)((yy + dd) / ey);
                    hz = (zz + dd >= dz) ? nz - 1 : (int)((zz + dd) / ez);

                    for (int i = lx; i <= hx; i++) {
                        for (int j = ly; j <= hy; j++) {
                            for (int k = lz; k <= hz; k++) {
                                for (int k1 = 0; k1 < lists[i][j][k].size(); k1++) {
                                    Atom a1 = lists[i][j][k].get(k1);
                                    if (testBond(atom, a1)) {
                                        atom.setBonded(true);
                                        a1.setBonded(true);
                                        Bond bond = _molecule.appendBond();
                                        bond.setSrcAtom(atom);
                                        bond.setDstAtom(a1);
                                    }
                                }
                            }
                        }
                    }

                    // An atom lying exactly on the maximum coordinate divides to index 20, one
                    // past the end, so it is pulled back into the last cell.
                    lx = (int)(xx / ex);
                    ly = (int)(yy / ey);
                    lz = (int)(zz / ez);
                    if (lx == nx) lx--;
                    if (ly == ny) ly--;
                    if (lz == nz) lz--;
                    lists[lx][ly][lz].add(atom);
                }
            }
        }
    }

    /**
     * Two atoms count as bonded when their alternate locations are compatible and their squared
     * distance lies between the squared minimum and the squared sum of covalent radii plus a
     * tolerance.
     */
    private boolean testBond(Atom a1, Atom a2) {
        String al1 = a1.getAltLoc();
        String al2 = a2.getAltLoc();

        // An empty alternate-location code matches anything. Two atoms with different non-empty
        // codes are never bonded, because they belong to different alternative conformations.
        if (!al1.equals("") && !al2.equals("")
                && !al1.equals(al2)) {
            return false;
        }

        // Both limits are in squared units for testDistance. minDist 0.16 is a distance of 0.4,
        // and a radius sum of 1.5 gives maxDist (1.5 + 0.56)² ≈ 4.24.
        double distTol = 0.56;
        double minDist = 0.16;
        double maxDist = ElementTable.getCovalentRadius(a1.getAtomicNo())
                         + ElementTable.getCovalentRadius(a2.getAtomicNo())
                         + distTol;
        maxDist *= maxDist;

        return testDistance(a1, a2, minDist, maxDist);
    }

    /**
     * Compares squared distance against squared limits, so callers pass squares (for example 81.0
     * for 9). Both ends are inclusive.
     */
    private boolean testDistance(Atom a1, Atom a2, double min_dist, double max_dist) {
        double dist;
        double dx = a1.getX() - a2.getX();
        // The partial sum only grows, so once the x or x+y part exceeds the maximum the pair can
        // be rejected without computing the rest.
        if ((dist = dx * dx) > max_dist) {
            return false;
        }

        double dy = a1.getY() - a2.getY();
        if ((dist += dy * dy) > max_dist) {
            return false;
        }

        double dz = a1.getZ() - a2.getZ();
        dist += dz * dz;

        return (dist >= min_dist && dist <= max_dist)
               ? true : false;
    }

    /**
     * Determines bond between CA and next residue.
     *
     * @param chain  Chain to be operated
     */
    private void calculateBackbones(Chain chain) {
        // Cleared so rebuilding does not duplicate links.
        chain.getBackbones().clear();

        Atom prev = null;
        Residue residue;

        for (int i = 0; i < chain.numResidues(); i++) {
            residue = chain.getResidue(i);

            // Residues that are neither protein nor nucleotide, and residues lacking the CA or P
            // atom, are skipped without resetting prev. The link therefore bridges over them to
            // the next usable residue.
            if (residue.isProtein()) {
                Atom atom = residue.getProteinCA();
                if (atom != null) {
                    if (prev != null) {
                        // 17.64 is 4.2 squared, so consecutive CA atoms up to 4.2 apart are
                        // linked.
                        final double TOL = 17.64;
                        if (testDistance(atom, prev, 0, TOL)) {
                            Bond bond = chain.appendBackbone();
                            bond.setSrcAtom(atom);
                            bond.setDstAtom(prev);
                        } else {
                            // The break is flagged on the later residue. Turn detection and the
                            // ribbon check read this flag.
                            residue.setChainBreak(true);
                        }
                    }
                    prev = atom;
                }
            } else if (residue.isNucleotide()) {
                Atom atom = residue.getNucleotideP();
                if (atom != null) {
                    if (prev != null) {
                        // P atoms are allowed up to 15 apart. Unlike the protein case, the
                        // nucleotide link runs from the previous atom to the current one.
                        final double TOL = 15.0 * 15.0;
                        if (testDistance(atom, prev, 0.0, TOL)) {
                            Bond bond = chain.appendBackbone();
                            bond.setSrcAtom(prev);
                            bond.setDstAtom(atom);
                        } else {
                            residue.setChainBreak(true);
                        }
                    }
                    prev = atom;
                }
            }
        }
    }

    /**
     * Determines hydrogen bonds.
     */
    private void calculateHBonds() {
        // Cleared so repeated calls do not accumulate bonds or leave stale indices.
        _molecule.getHBonds().clear();

        for (int i = 0; i < _molecule.numChains(); i++) {
            Chain chain = _molecule.getChain(i);
            // The first residue decides how the whole chain is treated. Chains starting with
            // neither a protein nor a DNA residue get no hydrogen bonds.
            Residue residue = chain.getResidue(0);

            if (residue.isProtein() == true) {
                calculateProteinHBonds(chain);
            } else if (residue.isDNA() == true) {
                calculateNucleicHBonds(chain);
            }
        }
    }

    /**
     * For each amino residue as donor, finds the two lowest-energy acceptor residues in the same
     * chain and appends them to the molecule's list contiguously, recording where they start on
     * the residue.
     */
    private void calculateProteinHBonds(Chain chain) {
        Atom prevC  = null;
        Atom prevO  = null;
        Vector3f prevV;

        for (int i = 0; i < chain.numResidues(); i++) {
            Residue           residue = chain.getResidue(i);

            // Until a residue supplies both atoms 3 and 4 (held as prevC and prevO) there is no
            // previous direction, so that residue only records them and cannot be a donor.
            if (prevC == null || prevO == null) {
                prevC = residue.findAtom(3);
                prevO = residue.findAtom(4);
                continue;
            }

            // Unit vector pointing from prevO to prevC. Added to this residue's N, it places the
            // estimated hydrogen one unit from N in that direction.
            prevV = new Vector3f(prevC.getX() - prevO.getX(),
                                 prevC.getY() - prevO.getY(),
                                 prevC.getZ() - prevO.getZ());
            prevV.normalize();

            // Updated before the skips below, so the next residue always uses this residue's atoms
            // even when this one is not a donor. If either is missing, the next residue falls back
            // into the capture branch above.
            prevC = residue.findAtom(3);
            prevO = residue.findAtom(4);

            if (!residue.isAmino()) {
                continue;
            }

            // Proline is never a donor.
            if (residue.getIndex() == ResidueTable.INDEX_PRO) {
                continue;
            }

            Atom thisCA = residue.getProteinCA();
            Atom thisN  = residue.findAtom(1);
            if (thisCA == null || thisN == null) {
                continue;
            }
            // Hydrogen position estimated from N and the previous C=O direction
            Vector3f thisVN   = new Vector3f(thisN.getX(), thisN.getY(), thisN.getZ());
            Vector3f extendVN = new Vector3f();
            extendVN.add(thisVN, prevV);

            HBond bond1 = null;
            HBond bond2 = null;
            float value1 = 0.0F;
            float value2 = 0.0F;

            // Every other amino residue in the chain is a candidate acceptor except this residue
            // and the one before it.
            for (int j = 0; j < chain.numResidues(); j++) {
                if (j == i || j == i - 1) {
                    continue;
                }

                Residue otherResidue = chain.getResidue(j);
                if (otherResidue.isAmino() == false) {
                    continue;
                }

                Atom otherCA = otherResidue.getProteinCA();
                if (otherCA == null) {
                    continue;
                }

                // CA atoms must be within 9 (81 squared). This cheap filter runs before the energy
                // is computed.
                if (testDistance(thisCA, otherCA, 0.0, 81.0) == false) {
                    continue;
                }

                Atom otherC = otherResidue.findAtom(3);
                Atom otherO = otherResidue.findAtom(4);
                if (otherC == null || otherO == null) {
                    continue;
                }

                Vector3f otherVO = new Vector3f(otherO.getX(), otherO.getY(), otherO.getZ());
                float    value = getHBondEnergy(thisVN, extendVN, otherVO, new Vector3f(otherC.getX(),
                                                otherC.getY(), otherC.getZ()));
                // value1 ≤ value2 always holds, and both start at 0, so only negative energies can
                // enter. A candidate must beat the current second best to be kept.
                if (value >= value2) {
                    continue;
                }

                HBond bond = createHBond(thisCA, otherCA, thisN, otherO,
                                         value, i - j);

                // With energies -600, -2000 and -800 in turn: -600 becomes best. -2000 pushes it
                // to second. -800 beats -600 but not -2000, so it replaces the second. The result
                // is best -2000, second -800. The offset stored is i - j.
                if (value < value1) {
                    bond2 = bond1;
                    bond1 = bond;
                    value2 = value1;
                    value1 = value;
                } else {
                    bond2 = bond;
                    value2 = value;
                }
            }

            // bond2 can only be set after bond1, so the second-best bond (if any) is written first
            // and then the best. The residue's index points at the first of them, which is the
            // layout isHBonded walks.
            int hBondIndex = _molecule.numHBonds();

            if (bond1 != null) {
                if (bond2 != null) {
                    _molecule.addHBond(bond2);
                }
                _molecule.addHBond(bond1);
                residue.setHBondIndex(hBondIndex);
            }
        }
    }

    /**
     * N and H are donor positions, O and C acceptor positions. With a = N–O, b = N–C, c = H–O and
     * d = H–C, the energy is 27888·(1/a + 1/d − 1/c − 1/b). For a = 2.9, b = 3.9, c = 1.9 and d =
     * 2.9 it gives about -2596.
     */
    private float getHBondEnergy(Vector3f N, Vector3f H, Vector3f O, Vector3f C) {
        Vector3f buf = new Vector3f();

        final float MIN_DIST = 0.25F;

        buf.sub(N, O);
        float a2 = buf.lengthSquared();

        // Any pair closer than 0.5 (squared 0.25) returns the floor value -9900 at once, which
        // also avoids dividing by near-zero distances.
        if (a2 < MIN_DIST) {
            return -9900.0F;
        }

        buf.sub(N, C);
        float b2 = buf.lengthSquared();

        if (b2 < MIN_DIST) {
            return -9900.0F;
        }

        buf.sub(H, O);
        float c2 = buf.lengthSquared();

        if (c2 < MIN_DIST) {
            return -9900.0F;
        }

        buf.sub(H, C);
        float d2 = buf.lengthSquared();

        if (d2 < MIN_DIST) {
            return -9900.0F;
        }

        float a = (float)Math.sqrt(a2);
        float b = (float)Math.sqrt(b2);
        float c = (float)Math.sqrt(c2);
        float d = (float)Math.sqrt(d2);

        // Electrostatic energy of the N-H...O=C pair
        float result = -27888.0F * (1.0F / c - 1.0F / d - 1.0F / a + 1.0F / b);

        // The result is either 0 or lies in [-9900, -500]. Energies weaker than -500 count as no
        // bond, which is why callers only accept negative values.
        if (result < -9900.0F) {
            result = -9900.0F;
        } else if (result > -500.0F) {
            result = 0.0F;
        }

        return result;
    }

    /**
     * Pairs each A or G residue with the nearest complementary residue on another DNA chain,
     * measured from atom 22 (thisN1) to the partner's atom 24. It then adds one to three hydrogen
     * bonds for the pair.
     */
    private void calculateNucleicHBonds(Chain chain) {
        for (int i = 0; i < chain.numResidues(); i++) {
            Residue residue = chain.getResidue(i);
            if (residue.isDNA_A() || residue.isDNA_G()) {
                Atom         thisN1  = residue.findAtom(22);
                HBond        bond1   = null;
                if (thisN1 == null) {
                    continue;
                }
                Residue      otherRes = null;
                Atom         otherN3 = null;
                final double LOWER  = 25.0;

                // Starts at 25 (5 squared) and shrinks to each accepted distance, so the final
                // partner is the closest one below 5. Ties keep the earlier partner because the
                // tests are strict.
                double min_dist = LOWER;

                for (int n = 0; n < _molecule.numChains(); n++) {
                    Chain chain1 = _molecule.getChain(n);
                    // Partners are searched only in other chains whose first residue is DNA.
                    if (chain1 == chain) {
                        continue;
                    }
                    if (chain1.getResidue(0).isDNA() == false) {
                        continue;
                    }
                    for (int j = 0; j < chain1.numResidues(); j++) {
                        Residue tester = chain1.getResidue(j);
                        if (isComplementary(residue, tester) == false) {
                            continue;
                        }
                        Atom n3 = tester.findAtom(24);

                        if (n3 == null) {
                            continue;
                        }

                        double dist, dx, dy, dz;
                        dx = thisN1.getX() - n3.getX();
                        if ((dist = dx * dx) >= min_dist) {
                            continue;
                        }
                        dy = thisN1.getY() - n3.getY();
                        if ((dist += dy * dy) >= min_dist) {
                            continue;
                        }
                        dz = thisN1.getZ() - n3.getZ();
                        if ((dist += dz * dz) < min_dist) {
                            otherRes = tester;
                            otherN3  = n3;
                            min_dist = dist;
                        }
                    }
                }
                // Taken before appending, so it points at the first bond of this residue's group.
                // Only A and G residues receive an index here.
                int hBondIndex = _molecule.numHBonds();
                if (otherRes != null) {
                    Atom thisP  = residue.getNucleotideP();
                    Atom otherP = otherRes.getNucleotideP();
                    // The P atoms fill the CA slots, while energy and offset are zero. The extra
                    // bonds below get null CA slots.
                    bond1 = createHBond(thisP, otherP, thisN1, otherN3, 0, 0);
                    _molecule.addHBond(bond1);

                    // A G residue adds up to two more bonds (atoms 23→27 and 29→25) and an A
                    // residue up to one (26→28). Each is added only when both atoms exist.
                    if (residue.isDNA_G()) {
                        Atom thisN2 = residue.findAtom(23);
                        Atom otherO2 = otherRes.findAtom(27);

                        if (thisN2 != null && otherO2 != null) {
                            bond1 = createHBond(null, null, thisN2, otherO2, 0, 0);
                            _molecule.addHBond(bond1);
                        }

                        Atom thisO6 = residue.findAtom(29);
                        Atom otherN4 = otherRes.findAtom(25);

                        if (thisO6 != null && otherN4 != null) {
                            bond1 = createHBond(null, null, thisO6, otherN4, 0, 0);
                            _molecule.addHBond(bond1);
                        }
                    } else {
                        Atom thisN6 = residue.findAtom(26);
                        Atom otherO4 = otherRes.findAtom(28);

                        if (thisN6 != null && otherO4 != null) {
                            bond1 = createHBond(null, null, thisN6, otherO4, 0, 0);
                            _molecule.addHBond(bond1);
                        }
                    }

                    residue.setHBondIndex(hBondIndex);
                }
            }
        }
    }

    /**
     * Only called for A or G residues: A pairs with T, and anything else is checked against C.
     */
    private boolean isComplementary(Residue r1, Residue r2) {
        if (r1.isDNA_A()) {
            return r2.isDNA_T();
        } else {
            return r2.isDNA_C();
        }
    }

    private HBond createHBond(Atom srcCA, Atom dstCA, Atom srcAtom, Atom dstAtom,
                              float energy, int offset) {
        HBond bond = new HBond();
        bond.setSrcCA(srcCA);
        bond.setDstCA(dstCA);
        bond.setSrcAtom(srcAtom);
        bond.setDstAtom(dstAtom);
        bond.setEnergy(energy);
        bond.setOffset(offset);
        return bond;
    }

    /**
     * Records a bond for every pair of cysteine residues whose first sulfur atoms lie within 3 of
     * each other (9 squared), across all chains.
     */
    private void calculateSSBonds() {
        _molecule.getSSBonds().clear();

        for (int i = 0; i < _molecule.numChains(); i++) {
            Chain chain = _molecule.getChain(i);
            for (int j = 0; j < chain.numResidues(); j++) {
                Residue residue = chain.getResidue(j);

                if (residue.getIndex() != ResidueTable.INDEX_CYS) {
                    continue;
                }

                Atom sulfur = findSulfur(residue);
                if (sulfur == null) {
                    continue;
                }

                // Partners come from the same chain after residue j, or from any later chain, so
                // each unordered pair is tested exactly once.
                for (int i1 = i; i1 < _molecule.numChains(); i1++) {
                    Chain chain1 = _molecule.getChain(i1);

                    for (int j1 = i1 == i ? j + 1 : 0; j1 < chain1.numResidues(); j1++) {
                        Residue residue1 = chain1.getResidue(j1);

                        if (residue1.getIndex() != ResidueTable.INDEX_CYS) {
                            continue;
                        }

                        Atom sulfur1 = findSulfur(residue1);

                        if (sulfur1 == null) {
                            continue;
                        }

                        if (testDistance(sulfur, sulfur1, 0.0, 3.0 * 3.0)) {
                            Atom CA = residue.getProteinCA();
                            Atom CA1 = residue1.getProteinCA();

                            SSBond bond = new SSBond();

                            // The source side is always the later residue and the destination the
                            // earlier one. The CA slots may be null when a residue has no protein
                            // CA.
                            bond.setSrcCA(CA1);
                            bond.setDstCA(CA);
                            bond.setSrcAtom(sulfur1);
                            bond.setDstAtom(sulfur);

                            _molecule.addSSBond(bond);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first atom with atomic number 16 (sulfur) in atom order, or null when the
     * residue has none.
     */
    private Atom findSulfur(Residue residue) {
        for (int i = 0; i < residue.numAtoms(); i++) {
            Atom result = residue.getAtom(i);

            if (result.getAtomicNo() == 16) {
                return result;
            }
        }

        return null;
    }

    /**
     * Marks helices whose residues are hydrogen-bonded `reduction` positions apart, using a window
     * over each protein chain. startResNum trails `reduction` residues behind j once cycle has
     * filled. Returns the number of new helix segments started.
     */
    private int findAlphaHelix(int reduction) {
        int helixCount = 0;

        for (int i = 0; i < _molecule.numChains(); i++) {
            Chain chain = _molecule.getChain(i);

            if (chain.getResidue(0).isProtein() == false) {
                continue;
            }

            int startResNum = 0;
            boolean isHelicalHBonded = false;
            int cycle = 0;

            for (int j = 0; j < chain.numResidues(); j++) {
                Residue residue = chain.getResidue(j);
                Atom    CA      = residue.getProteinCA();
                // A residue that is not amino or lacks a CA breaks the run of consecutive bonds,
                // but the window still advances.
                if (residue.isAmino() == false || CA == null) {
                    isHelicalHBonded = false;
                } else if (cycle == reduction) {
                    Residue testResidue = chain.getResidue(startResNum);
                    if (isHBonded(residue, testResidue) == false) {
                        isHelicalHBonded = false;
                    } else if (isHelicalHBonded == true) {
                        if (testResidue.getStructure() != Residue.STRUCT_HELIX) {
                            helixCount++;
                        }
                        for (int k = startResNum; k < j; k++) {
                            chain.getResidue(k).setStructure(Residue.STRUCT_HELIX);
                        }
                    } else {
                        isHelicalHBonded = true;
                    }
                }

                // Marking stops before j, so j is helix here only from an earlier pass. The window
                // then restarts at j, which keeps later passes from merging into existing helices.
                if (residue.getStructure() == Residue.STRUCT_HELIX) {
                    startResNum = j;
                    isHelicalHBonded = false;
                    cycle = 1;
                } else {
                    // Once full, the window slides by one; before that, cycle keeps counting up to
                    // `reduction`.
                    if (cycle == reduction) {
                        startResNum++;
                    } else {
                        cycle++;
                    }
                }
            }
        }
        return helixCount;
    }

    /**
     * For each three-residue window in a protein chain, looks for ladder partners in the same
     * chain (at least 3 residues ahead) or in later chains. Middle residues of matching windows
     * are marked sheet. Returns the number of consecutive sheet runs in the scanned chains.
     */
    private int findBetaSheet() {
        int sheetCount = 0;
        Residue[] preRes = new Residue[3];
        Residue[] transRes = new Residue[3];

        for (int i = 0; i < _molecule.numChains(); i++) {
            Chain chain1 = _molecule.getChain(i);

            if (chain1.getResidue(0).isProtein() == false) {
                continue;
            }

            boolean isTarget = false;
            for (int j = 0; j < chain1.numResidues() - 2; j++) {
                preRes[0] = chain1.getResidue(j    );
                preRes[1] = chain1.getResidue(j + 1);
                preRes[2] = chain1.getResidue(j + 2);
                boolean isAdopted = false;

                // A middle residue already marked sheet needs only one more ladder. Otherwise the
                // first ladder adopts it and a second one ends the search for this window.
                if (preRes[1].getStructure() == Residue.STRUCT_SHEET) {
                    isAdopted = true;
                }

                boolean isLadder = false;

                for (int i1 = i; isLadder == false && i1 < _molecule.numChains(); i1++) {
                    Chain chain2 = _molecule.getChain(i1);

                    if (chain1.getResidue(0).isProtein() == false) {
                        continue;
                    }

                    // In the same chain the partner window starts at least three residues on, so
                    // the two windows never overlap.
                    for (int j1 = i1 == i ? j + 3 : 0; j1 < chain2.numResidues() - 2; j1++) {
                        transRes[0] = chain2.getResidue(j1    );
                        transRes[1] = chain2.getResidue(j1 + 1);
                        transRes[2] = chain2.getResidue(j1 + 2);

                        // Both middle residues are marked even when the search continues, so one
                        // residue can gain several partners.
                        if (testLadder(preRes, transRes)) {
                            preRes[ 1].setStructure(Residue.STRUCT_SHEET);
                            transRes[1].setStructure(Residue.STRUCT_SHEET);
                            if (isAdopted == true) {
                                isLadder = true;
                                break;
                            }
                            isAdopted = true;
                        }
                    }
                }
                // Consecutive sheet middles in chain1 count as one run; a non-sheet residue ends
                // the run.
                if (preRes[ 1].getStructure() != Residue.STRUCT_SHEET) {
                    isTarget = false;
                } else if (isTarget == false) {
                    sheetCount++;
                    isTarget = true;
                }
            }
        }
        return sheetCount;
    }

    /**
     * isHBonded(a, b) means a donates to b. With i the middle of prev and j the middle of trans,
     * the first two alternatives need i+1 and j−1 linked across j and i−1 (or the mirror), and the
     * last two need i and j bonded both ways or i+1 and j+1 bonded across i−1 and j−1.
     */
    private boolean testLadder(Residue prev[], Residue trans[]) {
        Residue prevN2 = prev [0];
        Residue prevN1 = prev [1];
        Residue prev1  = prev [2];
        Residue transN2 = trans[0];
        Residue transN1 = trans[1];
        Residue trans1  = trans[2];

        return ((isHBonded(prev1 , transN1) && isHBonded(transN1, prevN2))
                || (isHBonded(trans1, prevN1) && isHBonded(prevN1, transN2)))
                ? true : (((isHBonded(prev1 , transN2) && isHBonded(trans1, prevN2))
                           || (isHBonded(transN1, prevN1) && isHBonded(prevN1, transN1)))
                          ? true : false);
    }

    /**
     * Slides a five-residue window along each protein chain and tests the middle residue test[2].
     * Consecutive turn residues count as one turn.
     */
    private int findTurnStructure() {
        int turnCount = 0;
        Residue test[] = new Residue[5];

        for (int i = 0; i < _molecule.numChains(); i++) {
            Chain chain = _molecule.getChain(i);
            // If a chain consists of only non-amino residues,
            // no hydrogen bond can be found in the chain.
            if (!chain.getResidue(0).isProtein()) {
                continue;
            }

            boolean isTarget   = false;
            int     offset     = 1;
            for (int j = 0; j < chain.numResidues(); j++) {
                Residue residue = chain.getResidue(j);
                // Resetting offset forces the window to refill, so a window never spans a break.
                // After a break at residue b, the first test covers residues b to b+4.
                if (residue.isChainBreak()) {
                    offset = 1;
                    isTarget = false;
                }
                test[4] = residue;
                // offset starts at 1 and reaches 5 after four residues, so the first full window
                // is tested when the fifth residue arrives.
                if (offset == 5) {
                    if (testTurnStructure(test)) {
                        if (!isTarget) {
                            turnCount++;
                            isTarget = true;
                        }
                        test[2].setStructure(Residue.STRUCT_TURN);
                    } else {
                        isTarget = false;
                    }
                } else {
                    offset++;
                }
                // Shifts the window left by one; test[4] is overwritten with the next residue.
                for (int k = 0; k < test.length - 1; k++) {
                    test[k] = test[k + 1];
                }
            }
        }
        return turnCount;
    }

    /**
     * A turn is found when the direction from CA(test[0]) to CA(test[2]) and the direction from
     * there to CA(test[4]) differ by more than 70 degrees. Residues already marked helix or sheet,
     * or lacking any of the three CAs, are not turns.
     */
    private boolean testTurnStructure(Residue test[]) {
        // The cosine of 70 degrees. For s = (1,0,0) and t = (0,1,0) the cosine is 0, which is
        // below this, so the middle residue is a turn.
        final double MAX_COS = 0.34202014332567;
        Atom testN1CA = null;
        Atom testCACA = null;
        Atom testCA1CA = null;

        testN1CA  = test[0].getProteinCA();
        testCACA  = test[2].getProteinCA();
        testCA1CA = test[4].getProteinCA();

        if (test [2].getStructure() != Residue.STRUCT_HELIX &&
                test[2].getStructure() != Residue.STRUCT_SHEET &&
                testN1CA != null && testCACA != null && testCA1CA != null) {
            Vector3f s = new Vector3f(testCACA.getX() - testN1CA.getX(),
                                      testCACA.getY() - testN1CA.getY(),
                                      testCACA.getZ() - testN1CA.getZ());
            Vector3f t = new Vector3f(testCA1CA.getX() - testCACA.getX(),
                                      testCA1CA.getY() - testCACA.getY(),
                                      testCA1CA.getZ() - testCACA.getZ());

            double length = s.length() * t.length();
            // Coinciding CA atoms give a zero-length vector and are never a turn.
            if (length != 0) {
                double cos = (s.x * t.x + s.y * t.y + s.z * t.z) / length;
                if (cos < MAX_COS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports whether r1 has a recorded hydrogen bond to r2, matched by CA atoms. An index of -1
     * is taken to mean no bonds at all.
     */
    private boolean isHBonded(Residue r1, Residue r2) {
        int hbi = r1.getHBondIndex();
        if (hbi == -1) {
            return false;
        }

        Atom a1 = r1.getProteinCA();
        Atom a2 = r2.getProteinCA();

        // Relies on calculateProteinHBonds storing a residue's bonds contiguously from its index,
        // all with r1's CA as source. The first bond with another source ends the group.
        for (; hbi < _molecule.numHBonds(); hbi++) {
            HBond bond = _molecule.getHBond(hbi);
            if (bond.getSrcCA() != a1) {
                return false;
            }
            if (bond.getDstCA() == a2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the chain drawable as soon as one consecutive residue pair, not separated by a chain
     * break, has backbone and oxygen directions that are not parallel. It never clears the flag.
     */
    private void checkRibbon(Chain chain) {
        Residue nextResidue = null;
        Atom prevCA    = null;
        Atom thisCA    = null;
        Atom thisO     = null;

        boolean isGeometryOK = false;

        Residue residue = chain.getResidue(0);

        if (residue.isProtein()) {
            thisCA = residue.getProteinCA();
        } else if (residue.isNucleotide()) {
            thisCA = residue.getNucleotideP();
        }

        // The loop stops at the first pair that passes, so later pairs are not examined.
        for (int j = 0; isGeometryOK == false && j < chain.numResidues() - 1; j++) {
            nextResidue = chain.getResidue(j + 1);
            prevCA = thisCA;

            // For a protein next residue, the oxygen is atom 4 of the current residue. Otherwise
            // it is atom 11 of the next residue, with the next residue's P as the backbone atom.
            if (nextResidue.isProtein()) {
                thisCA = nextResidue.getProteinCA();
                thisO  = residue.findAtom(4);
            } else {
                thisCA = nextResidue.getNucleotideP();
                thisO  = nextResidue.findAtom(11);
            }
            // Pairs with a missing atom, or that straddle a break flagged by calculateBackbones,
            // are skipped.
            if (prevCA != null && thisCA != null && thisO != null
                    && !nextResidue.isChainBreak()) {
                isGeometryOK = testGeometry(residue, prevCA, thisO, thisCA);
            }

            residue = nextResidue;
        }

        if (isGeometryOK) {
            chain.setRibbonDrawable(true);
        }       // If isGeometryOK be true, chain can be drawn as ribbon
    }

    /**
     * Returns true when the vector from prevCA to thisCA and the vector from prevCA toward the
     * oxygen point span a plane. This holds only when their cross product is non-zero.
     */
    private boolean testGeometry(Residue residue, Atom prevCA, Atom prevO, Atom thisCA) {
        Vector3f v1 = new Vector3f(prevCA.getX(), prevCA.getY(), prevCA.getZ());
        Vector3f v2 = new Vector3f(thisCA.getX(), thisCA.getY(), thisCA.getZ());
        Vector3f O  = new Vector3f(prevO.getX(), prevO.getY(), prevO.getZ());

        Vector3f CA = new Vector3f();
        CA.sub(v2, v1);

        Vector3f C = new Vector3f();

        if (residue.isProtein()) {
            C.sub(O, v1);
        } else {
            Atom op1 = residue.findAtom(9);
            Atom o2Prime = residue.findAtom(18);

            // With atom 9 present and atom 18 absent, the direction uses the midpoint of prevO and
            // op1 instead of prevO alone.
            if (op1 != null && o2Prime == null) {
                C.add(O, new Vector3f(op1.getX(), op1.getY(), op1.getZ()));
                C.multiply(0.5F);
                C.sub(v1);
            } else {
                C.sub(O, v1);
            }
        }

        Vector3f V = new Vector3f();
        // A zero cross product means the two vectors are parallel or one is zero, so no plane can
        // be taken from this pair.
        V.cross(CA, C);

        return (V.lengthSquared() > 0) ? true : false;
    }
}
