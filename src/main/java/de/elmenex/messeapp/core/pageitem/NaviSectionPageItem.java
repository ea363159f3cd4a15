/*
 * Navigation section page whose item id and title come from the caller; getTitle turns a null
 * title into an empty string.
 */
package de.elmenex.messeapp.core.pageitem;

public class NaviSectionPageItem extends NaviItemsPageItem {

    private String typeName;
    private String title;

    public NaviSectionPageItem(String typeName, String title, String[][] items) {
        super(items);
        this.typeName = typeName;
        this.title = title;
        arguments.putString("pageTitle", title);
    }

    @Override
    public String getItemId() {
        return typeName;
    }

    @Override
    public String getTitle() {
        return title != null ? title : "";
    }
}
