package org.zenvirex.viewer.utils;

/**
 * 4x4 float matrix with operations
 *
 */
public class Matrix4f {
    /**
     * Datamembers
     */
    public float m11;
    /**
     * Each field is named m<row><column>. The translation methods put their offsets in m14, m24
     * and m34, so points are column vectors multiplied as M * v with w in the fourth row.
     */
    public float m12;
    public float m13;
    public float m14;
    public float m21;
    public float m22;
    public float m23;
    public float m24;
    public float m31;
    public float m32;
    public float m33;
    public float m34;
    public float m41;
    public float m42;
    public float m43;
    public float m44;

    /**
     * Compares matrix elements
     * 
     * @param m an instance of Matrix4f
     * @return boolean, if this and argument matrix are equal, return true. else return false.
     */
    public boolean equals(Matrix4f m) {
        // This overloads equals rather than overriding Object.equals, so hash-based collections
        // still compare by identity. Under float ==, a NaN element never matches, and 0.0f matches
        // -0.0f. A null argument throws NullPointerException.
        if(m11 == m.m11 && m12 == m.m12 && m13 == m.m13 && m14 == m.m14 &&
           m21 == m.m21 && m22 == m.m22 && m23 == m.m23 && m24 == m.m24 &&
           m31 == m.m31 && m32 == m.m32 && m33 == m.m33 && m34 == m.m34 &&
           m41 == m.m41 && m42 == m.m42 && m43 == m.m43 && m44 == m.m44) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * create an identity matrix.
     * 
     * @return Matrix4f an instance of Matrix4f(indentity)
     */
    public static Matrix4f identity() {
        // A new instance starts with every field at 0.0f, so only the diagonal needs setting.
        Matrix4f m = new Matrix4f();
        m.m44 = 1.0f;
        m.m33 = 1.0f;
        m.m22 = 1.0f;
        m.m11 = 1.0f;
        return m;
    }

    /**
     * Set matrix to value of multiplying m1 and m2.(this = m1*m2).
     * 
     * @param m1 an instance of Matrix4f.
     * @param m2 an instance of Matrix4f.
     */
    public void multiply(Matrix4f m1, Matrix4f m2) {
        // All sixteen results go into temporaries before any field is written, so this may also be
        // m1 or m2, as in a.multiply(a, b). With column vectors, m2 is applied to a point first,
        // then m1.
        float t11 = m1.m11*m2.m11 + m1.m12*m2.m21 + m1.m13*m2.m31 + 
                    m1.m14*m2.m41;
        float t12 = m1.m11*m2.m12 + m1.m12*m2.m22 + m1.m13*m2.m32 + 
                    m1.m14*m2.m42;
        float t13 = m1.m11*m2.m13 + m1.m12*m2.m23 + m1.m13*m2.m33 + 
                    m1.m14*m2.m43;
        float t14 = m1.m11*m2.m14 + m1.m12*m2.m24 + m1.m13*m2.m34 +
                    m1.m14*m2.m44;

        float t21 = m1.m21*m2.m11 + m1.m22*m2.m21 + m1.m23*m2.m31 +
                    m1.m24*m2.m41;
        float t22 = m1.m21*m2.m12 + m1.m22*m2.m22 + m1.m23*m2.m32 +
                    m1.m24*m2.m42;
        float t23 = m1.m21*m2.m13 + m1.m22*m2.m23 + m1.m23*m2.m33 +
                    m1.m24*m2.m43;
        float t24 = m1.m21*m2.m14 + m1.m22*m2.m24 + m1.m23*m2.m34 +
                    m1.m24*m2.m44;

        float t31 = m1.m31*m2.m11 + m1.m32*m2.m21 + m1.m33*m2.m31 + 
                    m1.m34*m2.m41;
        float t32 = m1.m31*m2.m12 + m1.m32*m2.m22 + m1.m33*m2.m32 +
                    m1.m34*m2.m42;
        float t33 = m1.m31*m2.m13 + m1.m32*m2.m23 + m1.m33*m2.m33 +
                    m1.m34*m2.m43;
        float t34 = m1.m31*m2.m14 + m1.m32*m2.m24 + m1.m33*m2.m34 +
                    m1.m34*m2.m44;

        float t41 = m1.m41*m2.m11 + m1.m42*m2.m21 + m1.m43*m2.m31 + 
                    m1.m44*m2.m41;
        float t42 = m1.m41*m2.m12 + m1.m42*m2.m22 + m1.m43*m2.m32 +
                    m1.m44*m2.m42;
        float t43 = m1.m41*m2.m13 + m1.m42*m2.m23 + m1.m43*m2.m33 +
                    m1.m44*m2.m43;
        float t44 = m1.m41*m2.m14 + m1.m42*m2.m24 + m1.m43*m2.m34 +
                    m1.m44*m2.m44;

        // Fields are assigned only after every product has been computed from the unchanged
        // inputs.
        m11 = t11;
        m12 = t12;
        m13 = t13;
        m14 = t14;

        m21 = t21;
        m22 = t22;
        m23 = t23;
        m24 = t24;

        m31 = t31;
        m32 = t32;
        m33 = t33;
        m34 = t34;

        m41 = t41;
        m42 = t42;
        m43 = t43;
        m44 = t44;
    }

    /**
     * Set matrix to x rotation by angle rotx.
     * 
     * @param rotx rotation angle in radian
     */
    public void rotationX(float rotx) {
        // All sixteen elements are overwritten. For example, rotx = PI/2 maps the y axis (0,1,0)
        // to (0,0,1).
        float sinrotx = (float) Math.sin(rotx);
        float cosrotx = (float) Math.cos(rotx);
        
        m11 = 1.0f;
        m12 = 0.0f;
        m13 = 0.0f;
        m14 = 0.0f;
        
        m21 = 0.0f;
        m22 = cosrotx;
        m23 = -sinrotx;
        m24 = 0.0f;
        
        m31 = 0.0f;
        m32 = sinrotx;
        m33 = cosrotx;
        m34 = 0.0f;

        m41 = 0.0f;
        m42 = 0.0f;
        m43 = 0.0f;
        m44 = 1.0f;
    }

    /**
     * Set matrix to y rotation by angle roty.
     * 
     * @param roty rotation angle in radian
     */
    public void rotationY(float roty) {
        // All elements are overwritten. For example, roty = PI/2 maps the z axis (0,0,1) to
        // (1,0,0).
        float sinroty = (float) Math.sin(roty);
        float cosroty = (float) Math.cos(roty);
        
        m11 = cosroty;
        m12 = 0.0f;
        m13 = sinroty;
        m14 = 0.0f;
        
        m21 = 0.0f;
        m22 = 1.0f;
        m23 = 0.0f;
        m24 = 0.0f;
        
        m31 = -sinroty;
        m32 = 0.0f;
        m33 = cosroty;
        m34 = 0.0f;

        m41 = 0.0f;
        m42 = 0.0f;
        m43 = 0.0f;
        m44 = 1.0f;
    }

    /**
     * Set matrix to z rotation by angle rotz.
     * 
     * @param rotz rotation angle in radian
     */
    public void rotationZ(float rotz) {
        // All elements are overwritten. For example, rotz = PI/2 maps the x axis (1,0,0) to
        // (0,1,0).
        float sinrotz = (float) Math.sin(rotz);
        float cosrotz = (float) Math.cos(rotz);
        
        m11 = cosrotz;
        m12 = -sinrotz;
        m13 = 0.0f;
        m14 = 0.0f;
        
        m21 = sinrotz;
        m22 = cosrotz;
        m23 = 0.0f;
        m24 = 0.0f;
        
        m31 = 0.0f;
        m32 = 0.0f;
        m33 = 1.0f;
        m34 = 0.0f;

        m41 = 0.0f;
        m42 = 0.0f;
        m43 = 0.0f;
        m44 = 1.0f;
    }

    /**
     * Set matrix to scale x,y,z by _x,_y,_z
     * 
     * @param _x scale factor of x-axis
     * @param _y scale factor of y-axis
     * @param _z scale factor of z-axis
     */
    public void scale(float _x, float _y, float _z) {
        // A zero factor makes the matrix singular. A negative factor mirrors that axis.
        m11 = _x;
        m12 = 0.0f;
        m13 = 0.0f;
        m14 = 0.0f;
        
        m21 = 0.0f;
        m22 = _y;
        m23 = 0.0f;
        m24 = 0.0f;
        
        m31 = 0.0f;
        m32 = 0.0f;
        m33 = _z;
        m34 = 0.0f;

        m41 = 0.0f;
        m42 = 0.0f;
        m43 = 0.0f;
        m44 = 1.0f;
    }

    /**
     * Set matrix to Matrix4f m
     * 
     * @param m an instance of Matrix4f
     */
    public void set(Matrix4f m) {
        // Values are copied, so later changes to m do not affect this matrix. Passing this is
        // harmless.
        m11 = m.m11;
        m12 = m.m12;
        m13 = m.m13;
        m14 = m.m14;

        m21 = m.m21;
        m22 = m.m22;
        m23 = m.m23;
        m24 = m.m24;

        m31 = m.m31;
        m32 = m.m32;
        m33 = m.m33;
        m34 = m.m34;

        m41 = m.m41;
        m42 = m.m42;
        m43 = m.m43;
        m44 = m.m44;
    }

    /**
     * Set matrix to indentity
     */
    public void setIdentity() {
        m11 = 1.0f;
        m12 = 0.0f;
        m13 = 0.0f;
        m14 = 0.0f;

        m21 = 0.0f;
        m22 = 1.0f;
        m23 = 0.0f;
        m24 = 0.0f;

        m31 = 0.0f;
        m32 = 0.0f;
        m33 = 1.0f;
        m34 = 0.0f;

        m41 = 0.0f;
        m42 = 0.0f;
        m43 = 0.0f;
        m44 = 1.0f;
    }

    /**
     * Set matrix to transflate.
     * 
     * @param _x an X element of translate vector
     * @param _y a Y element of translate vector
     * @param _z a Z element of translate vector
     */
    public void translation(float _x, float _y, float _z) {
        // The offsets only move points whose w is 1. For example, _x = 2 maps (1,0,0,1) to
        // (3,0,0,1), while direction vectors with w = 0 are unchanged.
        m11 = 1.0f;
        m12 = 0.0f;
        m13 = 0.0f;
        m14 = _x;

        m21 = 0.0f;
        m22 = 1.0f;
        m23 = 0.0f;
        m24 = _y;

        m31 = 0.0f;
        m32 = 0.0f;
        m33 = 1.0f;
        m34 = _z;

        m41 = 0.0f;
        m42 = 0.0f;
        m43 = 0.0f;
        m44 = 1.0f;
    }

    /**
     * Set matrix to transflate.
     * 
     * @param vt translate vector
     */
    public void translation(Vector3f vt) {
        m11 = 1.0f;
        m12 = 0.0f;
        m13 = 0.0f;
        // The components of vt are copied, so changing vt later does not move this matrix.
        m14 = vt.x;
        
        m21 = 0.0f;
        m22 = 1.0f;
        m23 = 0.0f;
        m24 = vt.y;
        
        m31 = 0.0f;
        m32 = 0.0f;
        m33 = 1.0f;
        m34 = vt.z;

        m41 = 0.0f;
        m42 = 0.0f;
        m43 = 0.0f;
        m44 = 1.0f;
    }
}
