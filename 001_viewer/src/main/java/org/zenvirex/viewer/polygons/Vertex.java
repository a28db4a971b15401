package org.zenvirex.viewer.polygons;

/**
 * 頂点に関する一連のデータを保持するクラス．
 *
 */
public class Vertex {

    // 頂点番号
    private int _id;

    // 頂点座標
    private float _x;
    private float _y;
    private float _z;

    // 法線ベクトル
    private float _nx;
    private float _ny;
    private float _nz;

    // 色
    private int _color;

    // ユーザー定義のデータ
    private float[] _userData;


    /**
     * コンストラクタ．
     * 
     * @param id            頂点番号
     * @param x             頂点の x 座標値
     * @param y             頂点の y 座標値
     * @param z             頂点の z 座標値
     * @param nx            頂点における法線の x 座標値
     * @param ny            頂点における法線の y 座標値
     * @param nz            頂点における法線の z 座標値
     * @param color         頂点における色
     */
    public Vertex(int id,
                  float x, float y, float z,
                  float nx, float ny, float nz,
                  int color) {
        _id = id;

        _x = x;
        _y = y;
        _z = z;

        _nx = nx;
        _ny = ny;
        _nz = nz;

        _color = color;
    }

    public final int getId() {
        return _id;
    }

    public final float getX() {
        return _x;
    }

    public final float getY() {
        return _y;
    }

    public final float getZ() {
        return _z;
    }

    public final float getNormalX() {
        return _nx;
    }

    public final float getNormalY() {
        return _ny;
    }

    public final float getNormalZ() {
        return _nz;
    }

    public final int getColor() {
        return _color;
    }

    /**
     * The array is stored and returned as is, not copied, so later changes to it show through. It
     * stays null until set, and getUserData(int) then throws NullPointerException.
     */
    public void setUserData(float[] userData) {
        _userData = userData;
    }

    public float[] getUserData() {
        return _userData;
    }

    public float getUserData(int index) {
        return _userData[index];
    }
}
