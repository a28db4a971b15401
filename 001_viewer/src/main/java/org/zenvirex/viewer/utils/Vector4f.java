package org.zenvirex.viewer.utils;

/**
 * 4D float vector (homogeneous point) with in-place operations. Used as a column vector by
 * transform: this = M * (x, y, z, w).
 */
public class Vector4f {
    public float x;
    public float y;
    public float z;
    public float w;

    public Vector4f() {
    }

    public Vector4f(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Vector4f(Vector4f v) {
        x = v.x;
        y = v.y;
        z = v.z;
        w = v.w;
    }

    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** this = a - b */
    public void sub(Vector4f a, Vector4f b) {
        x = a.x - b.x;
        y = a.y - b.y;
        z = a.z - b.z;
        w = a.w - b.w;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z + w * w);
    }

    /** this = M * (x, y, z, w) */
    public void transform(Matrix4f m) {
        float tx = m.m11 * x + m.m12 * y + m.m13 * z + m.m14 * w;
        float ty = m.m21 * x + m.m22 * y + m.m23 * z + m.m24 * w;
        float tz = m.m31 * x + m.m32 * y + m.m33 * z + m.m34 * w;
        float tw = m.m41 * x + m.m42 * y + m.m43 * z + m.m44 * w;
        x = tx;
        y = ty;
        z = tz;
        w = tw;
    }
}
