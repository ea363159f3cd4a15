/*
 * Copies the nine R.menu ids into static int fields of the same names, kept in alphabetical order,
 * so code can reference them through Menus.
 */
package de.elmenex.messeapp.core;

public final class Menus {
    public Menus() {}
    public static final int favorite_activity_menu = R.menu.favorite_activity_menu;
    public static final int home_activity_menu = R.menu.home_activity_menu;
    
    public static final int image = R.menu.image;
    public static final int image_gallery_add = R.menu.image_gallery_add;
    public static final int image_gallery_delete = R.menu.image_gallery_delete;
    
    
    
    public static final int main = R.menu.main;
    public static final int navi = R.menu.navi;
    public static final int profile = R.menu.profile;
    public static final int share = R.menu.share;
    

}
