package de.elmenex.messeapp.core.tools;

/**
 * What a WeakTargetDrawable stands in for while it is shown: the pending work that will put the
 * real image into the view.
 */
interface DrawableTarget {
}
