/*
 * Callbacks a renderer sends when its screen is initialized, drawn or resized.
 */
package org.zenvirex.viewer.renderer;

public interface RendererListener {
  public void screenInitialized();
  public void screenDrawed();
  public void screenResized(int x, int y, int width, int height);
}
