/*
 * Finds the atom nearest the viewer along the pick axis. Callers set transform, clipZ, pickRadius
 * and currMolecule, then pass in atoms, bonds and residues. Each one is reduced to a sphere around
 * one atom, and the best hit so far is kept in nearestAtom and nearestMolecule. _nearestZ resets
 * only in the constructor, so each pick needs a new tester.
 */
package org.zenvirex.viewer.mouse;

import org.zenvirex.viewer.images.AtomImage;
import org.zenvirex.viewer.images.BondImage;
import org.zenvirex.viewer.images.ResidueImage;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.Bond;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.utils.Matrix4f;
import org.zenvirex.viewer.utils.Vector4f;

class AtomTester {
	static final float DEFAULT_RADIUS = 0.2f;
	Atom nearestAtom;
	Molecule nearestMolecule;
	Molecule currMolecule;
	Matrix4f transform;
	float clipZ;
	float pickRadius;
	private float _nearestZ;
	private Vector4f _position = new Vector4f(); 

	AtomTester() {
		_nearestZ = Float.NEGATIVE_INFINITY;
	}

	void test(Atom atom) {
		if (atom.getImage().getModel() == AtomImage.MODEL_SPACEFILL) {
			test(atom, atom.getImage().getRadius());
		}
	}

	void test(Bond bond) {
		if (bond.getImage().getModel() == BondImage.MODEL_WIREFRAME) {
			// Radius precedence: a nonzero pickRadius, else the bond image radius, else
			// DEFAULT_RADIUS. Both end atoms are tested with that radius.
			float radius = pickRadius;
			if (radius == 0.0f) {
				radius = bond.getImage().getRadius();
				if (radius == 0.0f) {
					radius = DEFAULT_RADIUS;
				}
			}
			test(bond.getSrcAtom(), radius);
			test(bond.getDstAtom(), radius);
		}
	}

	void test(Residue res) {
		if (res.getImage().getModel() == ResidueImage.MODEL_RIBBON ||
			res.getImage().getModel() == ResidueImage.MODEL_CARTOON ||
			res.getImage().getModel() == ResidueImage.MODEL_CARTOON_TUBE ||
			res.getImage().getModel() == ResidueImage.MODEL_TRACE) {

			Atom atom = res.isProtein() ? res.getProteinCA() : res.getNucleotideP();
			float radius = pickRadius;
			// Unlike bonds, there is no DEFAULT_RADIUS fallback here.
			if (radius == 0.0f) {
				radius = res.getImage().getWidth();
			}
			test(atom, radius);
		}
	}

	// Picks the atom whose sphere, hit along the view axis, lies nearest the viewer in front of the clip plane
	private void test(Atom atom, float radius) {
		float r2 = radius*radius;
		_position.set(atom.getX(), atom.getY(), atom.getZ(), 1.0f);
		_position.transform(transform);
		// Only x and y enter the distance, so the hit test is against the z axis of the
		// transformed space. Each partial sum exits early once it exceeds r2.
		float distSquared = _position.x*_position.x;
		if (distSquared > r2) return;
		distSquared += _position.y*_position.y;
		if (distSquared > r2) return;
		// Example: radius 0.5 with x 0.3 and y 0 gives t = sqrt(0.25 - 0.09) = 0.4, so the sphere
		// spans z - 0.4 to z + 0.4.
		float t = (float)Math.sqrt(r2 - distSquared);
		if (_position.z - t > clipZ) return;
		float z = _position.z + t;
		// A sphere straddling the clip plane counts at clipZ. Because the comparison is >=, a
		// later atom at the same depth replaces the earlier one.
		if (z > clipZ) z = clipZ;
		if (z >= _nearestZ) {
			nearestAtom = atom;
			nearestMolecule = currMolecule;
			_nearestZ = z;
		}
	}
}
