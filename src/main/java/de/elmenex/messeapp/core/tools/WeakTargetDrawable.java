/*
 * Transparent color drawable (color 0) that holds its target only weakly, so getTarget returns
 * null once that target has been collected.
 */
package de.elmenex.messeapp.core.tools;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

class WeakTargetDrawable extends ColorDrawable {
    
    private final WeakReference target;

	public WeakTargetDrawable(DrawableTarget target) {
		super(0);
		this.target = new WeakReference(target);
	}
	
	public DrawableTarget getTarget() {
		return (DrawableTarget)target.get();
	}

}
