/*
 * Stores vertex data as parallel arrays, one per attribute, all indexed by the same vertex
 * position. set copies each Vertex of a list into freshly sized arrays, replacing every array at
 * once, while each individual setter replaces only its own array, so lengths can then differ.
 * Setters store the given arrays and getters return the stored arrays themselves, so changes made
 * through them alter this object.
 */
package org.zenvirex.viewer.polygons;

import java.util.List;

/**
 * Polygon files contain verticies data.
 * This class keeps the verticies data.
 */
public class Vertices {
    private int[] _id;

    private float[] _x;
    private float[] _y;
    private float[] _z;

    private float[] _nx;
    private float[] _ny;
    private float[] _nz;

    private int[] _color;

    private float[][] _userData;

    public void setId(int[] id) {
        _id = id;
    }

    public int[] getId() {
        return _id;
    }

    public int getId(int index) {
        return _id[index];
    }

    public void setX(float[] x) {
        _x = x;
    }

    public float[] getX() {
        return _x;
    }

    public float getX(int index) {
        return _x[index];
    }

    public void setY(float[] y) {
        _y = y;
    }

    public float[] getY() {
        return _y;
    }

    public float getY(int index) {
        return _y[index];
    }

    public void setZ(float[] z) {
        _z = z;
    }

    public float[] getZ() {
        return _z;
    }

    public float getZ(int index) {
        return _z[index];
    }

    public void setNormalX(float[] nx) {
        _nx = nx;
    }

    public float[] getNormalX() {
        return _nx;
    }

    public float getNormalX(int index) {
        return _nx[index];
    }

    public void setNormalY(float[] ny) {
        _ny = ny;
    }

    public float[] getNormalY() {
        return _ny;
    }

    public float getNormalY(int index) {
        return _ny[index];
    }

    public void setNormalZ(float[] nz) {
        _nz = nz;
    }
    
    public float[] getNormalZ() {
        return _nz;
    }

    public float getNormalZ(int index) {
        return _nz[index];
    }

    public void setColor(int[] color) {
        _color = color;
    }

    public int[] getColor() {
        return _color;
    }

    public int getColor(int index) {
        return _color[index];
    }

    public void setUserData(float[][] userData) {
        _userData = userData;
    }

    public float[][] getUserData() {
        return _userData;
    }

    public float[] getUserData(int index) {
        return _userData[index];
    }

    /**
     * index1 selects the vertex and index2 the user value within that vertex's array.
     */
    public float getUserData(int index1, int index2) {
        return _userData[index1][index2];
    }

    /**
     * Length comes from the id array alone, so set or setId must have run first; before that _id
     * is null and this throws NullPointerException.
     */
    public int length() {
        return _id.length;
    }

    /**
     * An empty list yields zero-length arrays and a length of 0; each element must be a Vertex or
     * the cast throws ClassCastException.
     */
    public void set(List vertices) {
        int numVertices = vertices.size();

        _id    = new int[numVertices];

        _x     = new float[numVertices];
        _y     = new float[numVertices];
        _z     = new float[numVertices];

        _nx    = new float[numVertices];
        _ny    = new float[numVertices];
        _nz    = new float[numVertices];

        _color = new int[numVertices];

        // Only the outer dimension is allocated here; each row is the Vertex's own array, assigned
        // in the loop.
        _userData = new float[numVertices][];

        for (int i = 0; i < numVertices; i++) {
            Vertex v = (Vertex)vertices.get(i);

            _id[i] = v.getId();

            _x[i]  = v.getX();
            _y[i]  = v.getY();
            _z[i]  = v.getZ();

            _nx[i] = v.getNormalX();
            _ny[i] = v.getNormalY();
            _nz[i] = v.getNormalZ();

            _color[i] = v.getColor();

            // The per-vertex array is stored, not copied, and stays null for a Vertex whose
            // setUserData was never called.
            _userData[i] = v.getUserData();
        }
    }
}
