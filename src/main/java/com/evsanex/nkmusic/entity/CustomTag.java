/*
 * One custom tag: a name plus a show flag that starts false. SelectTag stores lists of these as
 * Gson JSON, so tagName and ShowTag become the JSON keys.
 */
package com.evsanex.nkmusic.entity;

public class CustomTag {
    private String tagName;
    private boolean ShowTag = false;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isShowTag() {
        return ShowTag;
    }

    public void setShowTag(boolean showTag) {
        ShowTag = showTag;
    }

    @Override
    public String toString() {
        return "CustomTag{" +
                "ShowTag=" + ShowTag +
                ", tagName='" + tagName + '\'' +
                '}';
    }
}
