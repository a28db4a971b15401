/*
 * Collects name/value pairs for one vertex in two parallel lists that stay the same length,
 * because add inserts into both and clear empties both; index i addresses the same pair in getName
 * and getValue.
 */
package org.zenvirex.viewer.polygons;

import java.util.ArrayList;

class UserData {

    // それぞれ名前と値が入っている．
    private ArrayList _names;
    private ArrayList _values;

    UserData() {
        _names = new ArrayList();
        _values = new ArrayList();
    }

    void clear() {
        _names.clear();
        _values.clear();
    }

    int numData() {
        return _names.size();
    }

    String getName(int index) {
        return (String)_names.get(index);
    }

    float getValue(int index) {
        return ((Float)_values.get(index)).floatValue();
    }

    void add(String name, float value) {
        _names.add(name);
        _values.add(new Float(value));
    }
}
