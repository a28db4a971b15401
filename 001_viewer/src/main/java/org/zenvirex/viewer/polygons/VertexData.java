/*
 * Mutable buffer that the reader fills field by field while checking one vertex.
 */
package org.zenvirex.viewer.polygons;

class VertexData {

    // 頂点番号
    int id;

    // 頂点座標 
    float x;
    float y;
    float z;

    // 法線ベクトル
    float nx;
    float ny;
    float nz;

    // 色(0xAARRGGBB)
    int color;


    /**
     * コンストラクタ．
     *
     */
    VertexData() {
    }
}
