/*
 * Configures the inherited CategoryFields for special fair item categories: the
 * SpecialFairItemCategory table with its SpecialFairItemCategoryID key, a label, and a placeholder
 * taken from the special fair categories URL string resource.
 */
package de.elmenex.messeapp.core.xml.specialfair;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.category.CategoryFields;

/**
 * CategorySource for SpecialFairItem categories.
 */
public class SpecialFairItemCategorySource extends CategoryFields {

    public SpecialFairItemCategorySource() {
        tableName = "SpecialFairItemCategory";
        idColumn = "SpecialFairItemCategoryID";
        categoryLabel = "SpecialFairItem Category";
        placeholder = AppUtils.getStringRes(StringResourceIds.url_special_fair_categories);
    }
}
