// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.model.category;

/**
 * One content category of the catalogue. Texts absent there stay "".
 */
public class Category {

    private long id;
    private String categoryName = "";
    private String kind = "";
    private String coverUrlSmall = "";
    private String coverUrlMiddle = "";
    private String coverUrlLarge = "";

    public long getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getKind() {
        return kind;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }
}
