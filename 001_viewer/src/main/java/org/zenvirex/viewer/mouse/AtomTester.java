package org.zenvirex.viewer.mouse;

import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.Bond;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.utils.Matrix4f;
import org.zenvirex.viewer.utils.Vector4f;

/**
 * Collects the nearest pick over many test calls. The largest z wins, and _nearestZ starts at
 * negative infinity, so the first hit is always taken.
 */
class AtomTester {
	static final float DEFAULT_RADIUS = 0.2f;
	Atom nearestAtom;
	Molecule nearestMolecule;
	Molecule currMolecule;
	Matrix4f transform;
	float clipZ;
	float pickRadius;
	private float _nearestZ;
	private Vector4f _vector1 = new Vector4f(); 

	AtomTester() {
		_nearestZ = Float.NEGATIVE_INFINITY;
	}

	void test(Atom atom) {
		if (atom.getImage().getModel() == 1) {
			test(atom, atom.getImage().getRadius());
		}
	}

	/**
	 * Radius precedence is pickRadius, then the bond image radius, then DEFAULT_RADIUS. Both end
	 * atoms are tested.
	 */
	void test(Bond bond) {
		if (bond.getImage().getModel() == 1) {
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
		if (res.getImage().getModel() == 1 ||
			res.getImage().getModel() == 2 ||
			res.getImage().getModel() == 4 ||
			res.getImage().getModel() == 3) {

			Atom atom = res.isProtein() ? res.getProteinCA() : res.getNucleotideP();
			float radius = pickRadius;
			if (radius == 0.0f) {
				// Width is not defaulted. With zero width only a ray exactly through the atom
				// hits.
				radius = res.getImage().getWidth();
			}
			test(atom, radius);
		}
	}

	// Picks the atom whose sphere, hit along the view axis, lies nearest the viewer in front of the clip plane
	private void test(Atom atom, float radius) {
		float r2 = radius*radius;
		_vector1.set(atom.getX(), atom.getY(), atom.getZ(), 1.0f);
		_vector1.transform(transform);
		// Exits on x alone before adding y.
		float len = _vector1.x*_vector1.x;
		if (len > r2) return;
		len += _vector1.y*_vector1.y;
		if (len > r2) return;
		// t is the sphere's half-depth at this ray. For radius 1 and x 0.6, t is 0.8.
		float t = (float)Math.sqrt(r2 - len);
		if (_vector1.z - t > clipZ) return;
		float z = _vector1.z + t;
		// The front surface is clamped to the clip plane. With z 2, t 0.8 and clipZ 2.5, the hit z
		// becomes 2.5.
		if (z > clipZ) z = clipZ;
		// On equal z the later atom replaces the earlier one.
		if (z >= _nearestZ) {
			nearestAtom = atom;
			nearestMolecule = currMolecule;
			_nearestZ = z;
		}
	}
}
