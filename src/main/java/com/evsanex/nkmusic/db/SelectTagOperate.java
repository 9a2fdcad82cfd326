/*
 * Stores, updates, reads and deletes SelectTag rows through LitePal, behind one lazily created
 * shared instance. The constructor prepares the database once, and getInstance is synchronized so
 * two threads calling it at the same time still get the same instance. Updates pass ContentValues
 * keyed by the WeacDBMetaDataLitePal constants, and the custom tag list is written as Gson JSON
 * text.
 */
package com.evsanex.nkmusic.db;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.evsanex.nkmusic.entity.CustomTag;
import com.evsanex.nkmusic.entity.SelectTag;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

//分类标签数据管理
public class SelectTagOperate {

    private static SelectTagOperate selectTagOperate;

    private SelectTagOperate()
    {
        // Opens or creates the LitePal database on first use, so later DataSupport calls in this
        // class find their tables in place.
        Connector.getDatabase();
    }

    public static synchronized SelectTagOperate getInstance()
    {
        if(selectTagOperate ==null)
        {
            selectTagOperate=new SelectTagOperate();
        }
        return selectTagOperate;
    }

    public boolean saveSelectTag(SelectTag selectTag)
    {
        if(selectTag!=null)
        {
            // Passes on LitePal's save result; a null argument returns false without touching the
            // database.
            return  selectTag.save();
        }
        return false;
    }

    public void updateSelectTag(SelectTag selectTag){

        if(selectTag!=null)
        {
            // Overwrites every column except id in the row whose id matches the entity, so the id
            // must come from an earlier save or load.
            ContentValues cv=setContentValues(selectTag);
            DataSupport.update(SelectTag.class,cv,selectTag.getId());
        }
    }

    public void updateSelectTag(List<CustomTag> customTags,int id)
    {
        Gson gson=new Gson();
        ContentValues cv = new ContentValues();
        // Replaces only the JSON tag column of row id; a null list is stored as the text null.
        cv.put(WeacDBMetaDataLitePal.CUSTOMTAGLIST,gson.toJson(customTags));
        DataSupport.update(SelectTag.class,cv,id);
    }

    public List<SelectTag> loadSelectTag(){
        List<SelectTag> selectTagList=DataSupport.order("id asc").find(SelectTag.class);
        return selectTagList;
    }

    public SelectTag loadSelectTagId(int id)
    {
        SelectTag selectTag= DataSupport.find(SelectTag.class,id);
        return selectTag;
    }

    public void deleteSelectTag(SelectTag selectTag)
    {
        if(selectTag!=null)
        {
            selectTag.delete();
        }
    }

    public void deleteAllSelectTag(){
       DataSupport.deleteAll(SelectTag.class);
    }

    private ContentValues setContentValues(SelectTag selectTag) {
        Gson gson=new Gson();
        ContentValues cv = new ContentValues();
        // Each key equals a SelectTag field name, and the tag list is serialized again from the
        // parsed list rather than copied as text.
        cv.put(WeacDBMetaDataLitePal.SHOW_CATEGORY, selectTag.isShowCategory());
        cv.put(WeacDBMetaDataLitePal.CUSTOMTAGLIST,gson.toJson(selectTag.getCustomTagList()));
        cv.put(WeacDBMetaDataLitePal.CATEGORY_ID,selectTag.getCategoryId());
        cv.put(WeacDBMetaDataLitePal.CATEGORY_KIND,selectTag.getCategoryKind());
        cv.put(WeacDBMetaDataLitePal.CATEGORY_NAME,selectTag.getCategoryName());
        cv.put(WeacDBMetaDataLitePal.CATEGORY_URLSMALL,selectTag.getCategoryCoverUrlSmall());
        cv.put(WeacDBMetaDataLitePal.CATEGORY_URLMIDDLE,selectTag.getCategoryCoverUrlMiddle());
        cv.put(WeacDBMetaDataLitePal.CATEGORY_URLLARGE,selectTag.getCategoryCoverUrlLarge());
        return cv;
    }


}
