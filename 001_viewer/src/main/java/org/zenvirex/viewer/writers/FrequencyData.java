/*
 * Pairs a float value with how many times it has been counted.
 */
package org.zenvirex.viewer.writers;

class FrequencyData {
    int count;
    float value;
}
