/*
 * A plot that can be attached to a viewer and given a time.
 */
package jp.almero.common.api;

public interface Plot2d {

	public void setViewer(Viewer viewer);
	
	public void setTime(float time);
	
}
