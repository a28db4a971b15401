/*
 * Counts repeated float values in a fixed array of 50 entries kept in order of falling count, so
 * the most frequent value sits at index 0.
 */
package org.zenvirex.viewer.writers;

class FrequencyList {
    private static final int CAPACITY = 50;

    /**
     * Returns the internal array itself, with 50 slots; the slots past the current count are null.
     */
    FrequencyData[] getList() {
        return _list;
    }

    private FrequencyData[] _list;

    private int _cnt;

    FrequencyList() {
        _list = new FrequencyData[CAPACITY];
    }

    void add(float value) {
        int i;
        for (i = 0; i < _cnt; i++) {
            if (_list[i].value == value) {
                _list[i].count += 1;
                break;
            }
        }

        if (i == _cnt) {
            FrequencyData fd = new FrequencyData();
            fd.value = value;
            fd.count = 1;

            // When all 50 slots are full, a new value overwrites the last, least frequent entry
            // instead of growing the array.
            if (_cnt == CAPACITY) {
                _list[_cnt - 1] = fd;
            } else {
                _list[_cnt++] = fd;
            }
        } else {
            // move the updated entry toward the front while its count is not lower
            FrequencyData fd = _list[i];
            for (; i > 0 && _list[i - 1].count <= fd.count; i--) {
                _list[i] = _list[i - 1];
            }
            _list[i] = fd;
        }
    }

    void clear() {
        for (int i = 0; i < CAPACITY; i++) {
            _list[i] = null;
        }

        _cnt = 0;
    }
}
