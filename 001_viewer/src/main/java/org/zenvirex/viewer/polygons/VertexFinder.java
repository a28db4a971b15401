/*
 * Maps each vertex's input position to its position once invalid vertices are removed, built by
 * calling addIndex once per vertex in input order.
 */
package org.zenvirex.viewer.polygons;

import java.util.ArrayList;
import java.util.List;

/**
 * 入力された頂点の配列の中で，不正な値を持つ頂点を除いたときの
 * インデックスを求めるデータ構造．
 *
 * 例: 入力インデックス 0, 1, 2, 3, 4, 5 のうち 4 が不正な場合，
 *     0, 1, 2, 3, 5 はそれぞれ 0, 1, 2, 3, 4 に対応し，4 は null となる．
 *
 */
class VertexFinder {

    // 中身は，Integerオブジェクトが入っていて，
    // 不正なデータに対しては，nullが入っている．
    private List _indexList;

    // 今までに出てきた不正なデータの数
    private int _numErrors;


    /**
     * コンストラクタ．
     *
     */
    VertexFinder() {
        _indexList = new ArrayList();
        _numErrors = 0;
    }

    void clear() {
        _indexList.clear();
        _numErrors = 0;
    }

    void addIndex(int index, boolean isValid) {
        if (isValid) {
            // Subtracting the errors seen so far shifts each valid index past every earlier
            // invalid one; addIndex(2, true) after one invalid vertex stores 1.
            _indexList.add(new Integer(index - _numErrors));

        } else {
            _indexList.add(null);
            _numErrors++;
        }
    }

    /**
     * Looks up by list position rather than by the index passed to addIndex, and returns null both
     * for invalid entries and for ids outside the list.
     */
    Integer find(int id) {
        if (id < 0 ||
            id >= _indexList.size()) {
            return null;

        } else {
            return (Integer)_indexList.get(id);
        }
    }
}
