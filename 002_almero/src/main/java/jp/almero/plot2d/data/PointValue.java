/*
 * Bundles a one-character cell code with the colour used to paint it and its legend text;
 * PlotDataXpm keys its palette by this code.
 */
package jp.almero.plot2d.data;

import java.awt.Color;

public class PointValue {
    private char element;
    private Color color;
    private String legend;

    public PointValue(char element, Color color, String legend) {
        this.element = element;
        this.color = color;
        this.legend = legend;
    }

    public char getElement() {
        return this.element;
    }
    public Color getColor() {
        return this.color;
    }
    public String getLegend() {
        return this.legend;
    }
}
