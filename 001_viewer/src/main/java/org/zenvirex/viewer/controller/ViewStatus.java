/*
 * Gives one read point for the rendering settings held by ViewSettings and the view state held by
 * ViewParameters. Vectors are copied into a Vector3f the caller supplies, and colors and arrays
 * come back as new objects. This means later changes by the caller never reach the held state.
 * Writing is limited to the two package-private slab setters. Each stores the new value first and
 * then calls every registered ViewStatusListener with this instance, so listeners read the updated
 * value.
 */
package org.zenvirex.viewer.controller;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.zenvirex.viewer.renderer.ViewSettings;
import org.zenvirex.viewer.utils.Vector3f;

/**
 * This class consists of a group of parameters for the view.
 * 
 */
public class ViewStatus
{
	public ViewStatus(ViewSettings viewSettings, ViewParameters viewParameters)
	{
		_viewSettings = viewSettings;
		_viewParameters = viewParameters;
		// Raw list kept in registration order; duplicates are allowed and there is no removal
		// method.
		_viewStatusListeners = new ArrayList();
	}

	public void addViewStatusListener(ViewStatusListener listener)
	{
		// No null check; a null listener would fail with NullPointerException at the next slab
		// notification.
		_viewStatusListeners.add(listener);
	}

	// for ViewSettings:///////////////////////////////////

	public void getCameraPosition(Vector3f vec)
	{
		// The caller must pass a non-null vector, which is overwritten with the current camera
		// position.
		vec.set(_viewSettings.getCameraPosition());
	}

	public float getFieldAngle()
	{
		return _viewSettings.getFieldAngle();
	}

	public float getNearClipping()
	{
		return _viewSettings.getNearClipping();
	}

	public float getFarClipping()
	{
		return _viewSettings.getFarClipping();
	}

	public Color getBGColor()
	{
		Color color = _viewSettings.getBGColor();
		// A fresh Color with the same red, green, blue and alpha, so the settings' own object is
		// never handed out.
		return new Color(color.getRed(), color.getGreen(), color.getBlue(),
				color.getAlpha());
	}

	public boolean isStereo()
	{
		return _viewSettings.isStereo();
	}

	public boolean isAnaglyphOff()
	{
		return _viewSettings.getAnaglyphMode() == ViewSettings.ANAGLYPH_OFF;
	}

	public boolean isAnaglyphRedBlue()
	{
		return _viewSettings.getAnaglyphMode() == ViewSettings.ANAGLYPH_REDBLUE;
	}

	public boolean isAnaglyphRedCyan()
	{
		return _viewSettings.getAnaglyphMode() == ViewSettings.ANAGLYPH_REDCYAN;
	}

	public boolean isAnaglyphRedGreen()
	{
		return _viewSettings.getAnaglyphMode() == ViewSettings.ANAGLYPH_REDGREEN;
	}

	public void getStereoCenter(Vector3f vec)
	{
		vec.set(_viewSettings.getStereoCenter());
	}

	/**
	 * return angle between two eyes. unit is degree.
	 */
	public float getStereoAngle()
	{
		// Converts the stored radians to degrees, for example 0.05236 rad × 180 / π ≈ 3.0 degrees.
		return (float) (_viewSettings.getStereoAngle() * 180.0f / Math.PI);
	}

	/**
	 * return angle between two eyes. unit is radians.
	 */
	public float getStereoAngleRadians()
	{
		return _viewSettings.getStereoAngle();
	}

	public boolean getSpecular()
	{
		return _viewSettings.getSpecular();
	}

	public float[] getSpecularColor()
	{
		float[] color = _viewSettings.getSpecularColor();
		float[] specularColor = new float[4];
		// Copies exactly four components, so the source array must have at least four elements or
		// an ArrayIndexOutOfBoundsException follows.
		for (int i = 0; i < 4; i++)
			specularColor[i] = color[i];
		return specularColor;
	}

	public float getShininess()
	{
		return _viewSettings.getShininess();
	}

	public boolean isParallelProjection()
	{
		return _viewSettings.isParallelProjection();
	}

	public float getViewSize()
	{
		return _viewSettings.getViewSize();
	}

	public float getAmbient()
	{
		return _viewSettings.getAmbient();
	}

	public float getDiffuse1()
	{
		return _viewSettings.getDiffuse1();
	}

	public float getDiffuse2()
	{
		return _viewSettings.getDiffuse2();
	}

	public float[] getDiffuseDir1()
	{
		float[] dir = _viewSettings.getDiffuseDir1();
		// Copies only the first three components into a new array.
		float[] diffuseDir1 = new float[3];
		diffuseDir1[0] = dir[0];
		diffuseDir1[1] = dir[1];
		diffuseDir1[2] = dir[2];
		return diffuseDir1;
	}

	public float[] getDiffuseDir2()
	{
		float[] dir = _viewSettings.getDiffuseDir2();
		float[] diffuseDir2 = new float[3];
		diffuseDir2[0] = dir[0];
		diffuseDir2[1] = dir[1];
		diffuseDir2[2] = dir[2];
		return diffuseDir2;
	}

	// for ViewParameters:///////////////////////////////////
	public void getDefaultCameraPosition(Vector3f vec)
	{
		vec.set(_viewParameters.getDefaultCameraPosition());
	}

	public void getDefaultCenter(Vector3f vec)
	{
		vec.set(_viewParameters.getDefaultCenter());
	}

	public float getDefaultRadius()
	{
		return _viewParameters.getDefaultRadius();
	}

	public void getCurrentCenter(Vector3f vec)
	{
		vec.set(_viewParameters.getCurrentCenter());
	}

	public float getCurrentRadius()
	{
		return _viewParameters.getCurrentRadius();
	}

	public void getRotationCenter(Vector3f vec)
	{
		vec.set(_viewParameters.getRotationCenter());
	}

	public boolean isSlab()
	{
		return _viewParameters.isSlab();
	}

	public float getSlabValue()
	{
		return _viewParameters.getSlabValue();
	}

	public boolean isLoadCenter()
	{
		return _viewParameters.isLoadCenter();
	}

	public boolean isAdjustView()
	{
		return _viewParameters.isAdjustView();
	}

	void setSlab(boolean slab)
	{
		// The value is stored before notifying, so a listener that calls isSlab sees the new
		// state.
		_viewParameters.setSlab(slab);
		notifySlabChanged();
	}

	void setSlabValue(float value)
	{
		_viewParameters.setSlabValue(value);
		notifySlabChanged();
	}

	private void notifySlabChanged()
	{
		// Listeners run synchronously in registration order; a listener that registers another one
		// during the loop makes the iterator throw ConcurrentModificationException.
		for (Iterator iter = _viewStatusListeners.iterator(); iter.hasNext();)
		{
			ViewStatusListener listener = (ViewStatusListener) iter.next();
			listener.slabChanged(this);
		}
	}

	private ViewSettings _viewSettings;
	private ViewParameters _viewParameters;
	private List _viewStatusListeners;
}
