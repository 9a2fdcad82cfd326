// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.model.tag;

/**
 * A tag grouping the albums of one category.
 */
public class Tag {

    private String tagName = "";

    public String getTagName() {
        return tagName;
    }
}
