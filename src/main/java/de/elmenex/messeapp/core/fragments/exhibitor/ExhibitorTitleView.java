/*
 * Title block contract; the presenter's bind() looks up, fills and wires its views.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

public interface ExhibitorTitleView {
	public void bind();
}
