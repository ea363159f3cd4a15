package de.elmenex.messeapp.core.update.category;

/**
 * Fast alles, was unterscheidet Event-, Exhibitor- und SpecialFairItem-Kategorysbaum.
 */
public class CategoryFields {
    /**
     * Table, id column and URL default to "NOT SET" and must be replaced by each category type;
     * the other fields have working defaults.
     */
    public String tableName = "NOT SET";
    public String idColumn = "NOT SET";
    public String nameColumn = "Name";
    public String parentIdColumn = "ParentCategoryID";
    public String categoryTag = "cat";
    public String categoriesTag = "cats";
    public String idAttribute = "id";
    public String nameAttribute = "name";
    public String categoryLabel = "Category";

    // URL fuer Lesen vom Webservice
    public String placeholder = "NOT SET";
}
