/*
 * A LitePal entity for one category selection: an id, a show flag, a category id, kind and name,
 * three cover URL sizes, and a list of CustomTag objects kept as a JSON string. The list accessors
 * convert through Gson on every call, so getCustomTagList returns a newly parsed list, and edits
 * to it are kept only if the list is passed back to setCustomTagList. Parcelable support copies
 * the scalar fields in a fixed order that writeToParcel and the Parcel constructor share.
 */
package com.evsanex.nkmusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SelectTag extends DataSupport implements Parcelable {


    /**
     * SelectTagOperate uses this as the row key for updates and single-row loads.
     */
    private int id;

    private boolean ShowCategory;

    /**
     * Holds the JSON text, not the list itself. For one tag named Rock with ShowTag false,
     * setCustomTagList stores [{"tagName":"Rock","ShowTag":false}].
     */
    private String customTagList;

    private Gson gson = new Gson();

    private long categoryId;
    private String categoryKind;
    private String categoryName;
    private String categoryCoverUrlSmall;
    private String categoryCoverUrlMiddle;
    private String categoryCoverUrlLarge;

    public SelectTag() {
    }

    protected SelectTag(Parcel in) {
        // Reads must follow the order of writeToParcel exactly: the int id, the flag byte, the
        // long categoryId, then five strings. Any mismatch shifts every field after it.
        id = in.readInt();
        // Any nonzero byte means true, which matches the 1 or 0 written for the flag.
        ShowCategory = in.readByte() != 0;
        categoryId = in.readLong();
        categoryKind = in.readString();
        categoryName = in.readString();
        categoryCoverUrlSmall = in.readString();
        categoryCoverUrlMiddle = in.readString();
        categoryCoverUrlLarge = in.readString();
    }

    public static final Creator<SelectTag> CREATOR = new Creator<SelectTag>() {
        @Override
        public SelectTag createFromParcel(Parcel in) {
            return new SelectTag(in);
        }

        @Override
        public SelectTag[] newArray(int size) {
            return new SelectTag[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShowCategory() {
        return ShowCategory;
    }

    public void setShowCategory(boolean showCategory) {
        ShowCategory = showCategory;
    }

    public List<CustomTag> getCustomTagList() {
        // Parses the stored JSON on each call. If nothing was ever set, the field is null and Gson
        // returns null; the stored text null also parses to null.
        return gson.fromJson(customTagList, new TypeToken<List<CustomTag>>() {
        }.getType());
    }

    public void setCustomTagList(List<CustomTag> customTagList) {
        // Serializing at once means a later change to the passed list does not change what is
        // stored.
        this.customTagList = gson.toJson(customTagList);
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryKind() {
        return categoryKind;
    }

    public void setCategoryKind(String categoryKind) {
        this.categoryKind = categoryKind;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryCoverUrlSmall() {
        return categoryCoverUrlSmall;
    }

    public void setCategoryCoverUrlSmall(String categoryCoverUrlSmall) {
        this.categoryCoverUrlSmall = categoryCoverUrlSmall;
    }

    public String getCategoryCoverUrlMiddle() {
        return categoryCoverUrlMiddle;
    }

    public void setCategoryCoverUrlMiddle(String categoryCoverUrlMiddle) {
        this.categoryCoverUrlMiddle = categoryCoverUrlMiddle;
    }

    public String getCategoryCoverUrlLarge() {
        return categoryCoverUrlLarge;
    }

    public void setCategoryCoverUrlLarge(String categoryCoverUrlLarge) {
        this.categoryCoverUrlLarge = categoryCoverUrlLarge;
    }


    @Override
    public String toString() {
        return "SelectTag{" +
                "id=" + id +
                ", ShowCategory=" + ShowCategory +
                ", categoryId=" + categoryId +
                ", categoryKind='" + categoryKind + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categoryCoverUrlSmall='" + categoryCoverUrlSmall + '\'' +
                ", categoryCoverUrlMiddle='" + categoryCoverUrlMiddle + '\'' +
                ", categoryCoverUrlLarge='" + categoryCoverUrlLarge + '\'' +
                ", customTagList=" + customTagList +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeByte((byte) (ShowCategory ? 1 : 0));
        parcel.writeLong(categoryId);
        parcel.writeString(categoryKind);
        parcel.writeString(categoryName);
        parcel.writeString(categoryCoverUrlSmall);
        parcel.writeString(categoryCoverUrlMiddle);
        parcel.writeString(categoryCoverUrlLarge);
    }
}
