/*
 * Holds the column names used as ContentValues keys when SelectTag rows are updated; each value
 * equals the name of the matching SelectTag field, including the capitalized ShowCategory.
 */
package com.evsanex.nkmusic.db;

public class WeacDBMetaDataLitePal {
    public final static String SHOW_CATEGORY="ShowCategory";
    public final static String CUSTOMTAGLIST="customTagList";
    public final static String CATEGORY_ID="categoryId";
    public final static String CATEGORY_KIND="categoryKind";
    public final static String CATEGORY_NAME="categoryName";
    public final static String CATEGORY_URLSMALL="categoryCoverUrlSmall";
    public final static String CATEGORY_URLMIDDLE="categoryCoverUrlMiddle";
    public final static String CATEGORY_URLLARGE="categoryCoverUrlLarge";

}
