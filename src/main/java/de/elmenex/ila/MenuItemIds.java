/*
 * Nine int constants share the upper half 0x7f0d, with lower halves 0x0000 to 0x0008 in name
 * order, so none equals any value in LayoutIds or StyleIds.
 */
package de.elmenex.ila;

public final class MenuItemIds {
    public static final int favorite_activity_menu=0x7f0d0000;
    public static final int home_activity_menu=0x7f0d0001;
    public static final int image=0x7f0d0002;
    public static final int image_gallery_add=0x7f0d0003;
    public static final int image_gallery_delete=0x7f0d0004;
    public static final int main=0x7f0d0005;
    public static final int navi=0x7f0d0006;
    public static final int profile=0x7f0d0007;
    public static final int share=0x7f0d0008;
}
