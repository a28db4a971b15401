package org.zenvirex.viewer.controller;

/**
 * Classes which observe ViewStatus is required to implements this interface.
 * 
 */
public interface ViewStatusListener
{
	/**
	 * Called after the slab flag or slab value has been stored, with the ViewStatus that changed.
	 */
	void slabChanged(ViewStatus viewStatus);
}
