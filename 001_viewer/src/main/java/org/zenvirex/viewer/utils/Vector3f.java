package org.zenvirex.viewer.utils;

/**
 * 3D float vector (point or direction) with in-place operations. Used as a column vector by
 * transform: this = M * (x, y, z, 1).
 */
public class Vector3f {
    public float x;
    public float y;
    public float z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3f(Vector3f v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    public void set(Vector3f v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** this += v */
    public void add(Vector3f v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    /** this = a + b */
    public void add(Vector3f a, Vector3f b) {
        x = a.x + b.x;
        y = a.y + b.y;
        z = a.z + b.z;
    }

    /** this -= v */
    public void sub(Vector3f v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    /** this = a - b */
    public void sub(Vector3f a, Vector3f b) {
        x = a.x - b.x;
        y = a.y - b.y;
        z = a.z - b.z;
    }

    /** this *= s */
    public void multiply(float s) {
        x *= s;
        y *= s;
        z *= s;
    }

    /** this = s * v */
    public void multiply(float s, Vector3f v) {
        x = s * v.x;
        y = s * v.y;
        z = s * v.z;
    }

    /** this = a x b; this may be a or b. */
    public void cross(Vector3f a, Vector3f b) {
        float tx = a.y * b.z - a.z * b.y;
        float ty = a.z * b.x - a.x * b.z;
        float tz = a.x * b.y - a.y * b.x;
        x = tx;
        y = ty;
        z = tz;
    }

    public static float dot(Vector3f a, Vector3f b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public float lengthSquared() {
        return x * x + y * y + z * z;
    }

    /** Scales this to unit length. */
    public void normalize() {
        float len = length();
        x /= len;
        y /= len;
        z /= len;
    }

    /** this = M * (x, y, z, 1), dropping w. */
    public void transform(Matrix4f m) {
        float tx = m.m11 * x + m.m12 * y + m.m13 * z + m.m14;
        float ty = m.m21 * x + m.m22 * y + m.m23 * z + m.m24;
        float tz = m.m31 * x + m.m32 * y + m.m33 * z + m.m34;
        x = tx;
        y = ty;
        z = tz;
    }
}
