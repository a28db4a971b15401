/*
 * A viewer that takes a time and can detach a plot.
 */
package jp.almero.common.api;

public interface Viewer {

	public void setTime(float time);
	
	public void removePlot2d(Plot2d data);
	
}
