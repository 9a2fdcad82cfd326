/*
 * Builds the radio category screen: a list of categories, each with its tags, where the user can
 * hide tags, show or hide all of them, and reorder categories. Stored SelectTag rows are loaded
 * from SelectTagOperate first. Then CommonRequest fetches all categories, keeps the ones named
 * after the music, children or crosstalk strings, and requests the tags of each kept category.
 * Answers collect in selectTags and are counted in tagAnswers. Once the last one arrives, the web
 * tags are saved or merged with the stored hidden flags, allTags is reloaded from the database,
 * and mHandler redraws the adapter. EventBus events switch the move mode and sync the show-all
 * button text.
 */
package com.evsanex.nkmusic.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.adapter.XmlyCategoryAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.adapter.commonadapter.recycledivider.SpacesItemDecoration;
import com.evsanex.nkmusic.base.BaseFragment;
import com.evsanex.nkmusic.databinding.FragmentRadioClassifyBinding;
import com.evsanex.nkmusic.db.SelectTagOperate;
import com.evsanex.nkmusic.entity.CustomTag;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.RadioXialaEvent;
import com.evsanex.nkmusic.entity.SelectTag;
import com.evsanex.nkmusic.utils.DensityUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioClassifyFragment extends BaseFragment implements View.OnClickListener, XmlyCategoryAdapter.OnItemClickListener {


    private FragmentRadioClassifyBinding radioClassifyBinding;

    private Context mContext;
    private Gson gson;
    private XmlyCategoryAdapter adapter;
    private ArrayList<Map<String, String>> xmlyMenuList;//喜马拉雅 菜单
    /**
     * The categories kept from the last categories answer. Its size is the number of tag answers a
     * load waits for.
     */
    private List<Category> mCategoryList = new ArrayList<>(); //分类分类的list
    /**
     * Scratch list refilled by each tag answer before it is turned into CustomTags.
     */
    private List<Tag> mTagList = new ArrayList<>();
    /**
     * Web results of the current load. Cleared when a categories answer arrives, filled by tag
     * answers and read once all have arrived.
     */
    private List<SelectTag> selectTags = new ArrayList<>();
    /**
     * This is also the adapter's data. It is refilled with clear/addAll rather than reassigned, so
     * the object passed to the adapter stays the one that changes.
     */
    private List<SelectTag> allTags = new ArrayList<>(); //这是最终要保存的list
    private int tagAnswers; // categories that answered (or failed) in this load


    public RadioClassifyFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        radioClassifyBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_radio_classify, container, false);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this); // a new view, same fragment
        initView();
        // initView fills allTags from the database before initAdapter hands that list to the
        // adapter.
        initAdapter();
        return radioClassifyBinding.getRoot();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new XmlyCategoryAdapter(mContext, allTags);
        ConstonGridLayoutManager manager = new ConstonGridLayoutManager(mContext, 1, ConstonGridLayoutManager.VERTICAL, false);
        adapter.setOnItemClickListener(this);
        radioClassifyBinding.xmlyMenuRecycler.setLayoutManager(manager);
        radioClassifyBinding.xmlyMenuRecycler.setAdapter(adapter);
        // 7 dp is converted to pixels for the spacing drawn between rows, in the no_color colour.
        radioClassifyBinding.xmlyMenuRecycler.addItemDecoration(new SpacesItemDecoration(0, DensityUtil.dip2px(mContext, 7), getResources().getColor(R.color.no_color)));
    }

    /**
     * 初始化父页面控件
     */
    private void initView() {
        // The activity context is kept for the string lookups done inside the request callbacks.
        mContext = getActivity();
        gson = new Gson();
        radioClassifyBinding.radioShowBtn.setOnClickListener(this);
        allTags.clear();
        allTags.addAll(SelectTagOperate.getInstance().loadSelectTag());
        if (allTags == null) {
            allTags = new ArrayList<>();
        }
        Log.i(TAG, "run: " + allTags.size());
        // Stored rows are already in allTags, so the screen has data even if the request fails.
        loadOnDamendCategory();
    }

    /**
     * 首先获取所有的分类
     */
    private void loadOnDamendCategory() {
        final Map<String, String> map = new HashMap<>();
        // The map has no parameters, so the request asks for every category.
        CommonRequest.getCategories(map, new IDataCallBack<CategoryList>() {
            @Override
            public void onSuccess(CategoryList object) {
                // A null answer changes nothing: the counter is not reset and no redraw is posted.
                if (object != null && object.getCategories() != null) {
                    mCategoryList.clear();
                    selectTags.clear();
                    tagAnswers = 0;
                    for (int i = 0; i < object.getCategories().size(); i++) {
                        String name = object.getCategories().get(i).getCategoryName();
                        // Music and children must match their string resource exactly. Crosstalk
                        // only has to appear inside the name, so a longer name containing it is
                        // also kept. With no kept category, no tag request is made and the stored
                        // rows stay on screen.
                        if (name.equals(mContext.getString(R.string.music)) || name.equals(mContext.getString(R.string.children)) || name.contains(mContext.getString(R.string.crosstalk))) {
                            mCategoryList.add(object.getCategories().get(i));
                        }
                    }
                    for (Category category : mCategoryList) {
                        try {
                            getCategoryTag(category);
                            // Spaces the tag requests 50 ms apart on the callback's thread. An
                            // interrupt is only printed, and the loop goes on.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e(TAG, "获取内容分类失败 " + errorCode + " eeee  " + message);
                showToast(message);
                allTags.clear();
                allTags.addAll(SelectTagOperate.getInstance().loadSelectTag());
                mHandler.sendMessage(mHandler.obtainMessage());
            }
        });
    }

    /**
     * Any message redraws the list. The Handler is bound to the Looper of the thread that
     * constructs the fragment, so redraws posted from callbacks run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 其次根据分类获取标签
     */
    public void getCategoryTag(final Category category) {
        final Map<String, String> map = new HashMap<>();
        // The id is turned into a string by concatenation because the request map only holds
        // strings.
        map.put("category_id", category.getId() + "");
        map.put("type", "0");
        CommonRequest.getTags(map, new IDataCallBack<TagList>() {
            @Override
            public void onSuccess(TagList object) {
                String name = category.getCategoryName();
                if (object != null && object.getTagList() != null) {
                    mTagList.clear();
                    mTagList.addAll(object.getTagList());
                    List<CustomTag> customTags = new ArrayList<>();
                    for (Tag tag : mTagList) {
                        CustomTag customTag = new CustomTag();
                        customTag.setTagName(tag.getTagName());
                        // Every tag from the web starts visible. The stored hidden flags are
                        // applied later in the merge.
                        customTag.setShowTag(true);
                        customTags.add(customTag);
                    }
                    SelectTag selectTag = new SelectTag();
                    selectTag.setCategoryId(category.getId());
                    selectTag.setCategoryKind(category.getKind());
                    // Every crosstalk variant is stored under the short crosstalk string, and the
                    // merge below matches on that name.
                    if (name.contains(mContext.getString(R.string.crosstalk))) {
                        selectTag.setCategoryName(mContext.getString(R.string.crosstalk));
                    } else {
                        selectTag.setCategoryName(category.getCategoryName());
                    }
                    selectTag.setCategoryCoverUrlSmall(category.getCoverUrlSmall());
                    selectTag.setCategoryCoverUrlMiddle(category.getCoverUrlMiddle());
                    selectTag.setCategoryCoverUrlLarge(category.getCoverUrlLarge());
                    selectTag.setCustomTagList(customTags);
                    if (name.equals(mContext.getString(R.string.music)) || name.equals(mContext.getString(R.string.children)) || name.contains(mContext.getString(R.string.crosstalk))) {
                        selectTags.add(selectTag);
                    }
                }
                // Merging starts when every kept category has answered, in whatever order.
                if (++tagAnswers == mCategoryList.size()) {
                    // With nothing stored yet, every web category is saved in the order its answer
                    // arrived.
                    if (allTags.size() == 0) {
                        for (SelectTag tagToSave : selectTags) {
                            SelectTagOperate.getInstance().saveSelectTag(tagToSave);
                        }
                    } else {
                        //数据库内已有数据时，按分类名匹配，数据库中隐藏的标签在网络数据中同样隐藏，再用网络数据更新数据库
                        for (int i = 0; i < selectTags.size(); i++) {
                            String webCategoryName = selectTags.get(i).getCategoryName();
                            for (int j = 0; j < allTags.size(); j++) {
                                String dbCategoryName = allTags.get(j).getCategoryName();
                                // Example: stored Music has Pop hidden, and web Music has Pop and
                                // Rock shown. After the merge, Pop is hidden and Rock is shown,
                                // and the web list replaces the stored tags of that row id. A web
                                // category with no stored match is not saved, and a stored one
                                // missing from the web keeps its old tags.
                                if (webCategoryName.equals(dbCategoryName)) {
                                    List<CustomTag> webCustomTags = selectTags.get(i).getCustomTagList();
                                    List<CustomTag> dbCustomTags = allTags.get(j).getCustomTagList();
                                    if (dbCustomTags != null) {
                                        for (CustomTag customTag : dbCustomTags) {
                                            for (CustomTag customTagweb : webCustomTags) {
                                                if (customTag.getTagName().equals(customTagweb.getTagName()) && !customTag.isShowTag()) {
                                                    customTagweb.setShowTag(false);
                                                }
                                            }
                                        }
                                        allTags.get(j).setCustomTagList(webCustomTags);
                                        SelectTagOperate.getInstance().updateSelectTag(webCustomTags, allTags.get(j).getId());
                                    } else {
                                        // With no stored tags, the web list is taken unchanged.
                                        allTags.get(j).setCustomTagList(webCustomTags);
                                        SelectTagOperate.getInstance().updateSelectTag(webCustomTags, allTags.get(j).getId());
                                    }
                                }
                            }
                        }
                    }
                    // Reloading gives allTags the stored order and row ids that reordering and the
                    // show-all button rely on.
                    allTags.clear();
                    allTags.addAll(SelectTagOperate.getInstance().loadSelectTag());
                    mHandler.sendMessage(mHandler.obtainMessage());
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.i(TAG, errorCode + "  获取专辑列表的标题失败onError: " + message);
                showToast(message);
                // Nothing is merged from an incomplete answer; the stored categories are shown.
                if (++tagAnswers == mCategoryList.size()) {
                    allTags.clear();
                    allTags.addAll(SelectTagOperate.getInstance().loadSelectTag());
                    mHandler.sendMessage(mHandler.obtainMessage());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(RadioXialaEvent radioXialaEvent) {
        // The same flag shows the tip and switches the adapter into its move mode.
        if (radioXialaEvent.isXiala()) {
            radioClassifyBinding.radioShowTip.setVisibility(View.VISIBLE);
        } else {
            radioClassifyBinding.radioShowTip.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setMove(radioXialaEvent.isXiala());
            adapter.notifyDataSetChanged();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {
        // Other messages are ignored here.
        if (messageEvent.getMessage().equals("REFRESHRADIOADAPTER")){
            DateTextChange(); //切换按钮的文字
        }
    }

    /**
     * 改变按钮文字
     */
    public void DateTextChange() {
        // The button offers cancel-all when at least one tag in any category is visible, and
        // select-all otherwise, including when nothing is stored. The break leaves only the inner
        // loop, which does not change the result. Each row must have a non-null tag list.
        boolean anyTagShown = false;
        allTags.clear();
        allTags.addAll(SelectTagOperate.getInstance().loadSelectTag());
        if (allTags == null) {
            allTags = new ArrayList<>();
        }
        for (int i = 0; i < allTags.size(); i++) {
            List<CustomTag> custonTagList = allTags.get(i).getCustomTagList();
            for (int j = 0; j < custonTagList.size(); j++) {
                CustomTag custonTag = custonTagList.get(j);
                if (custonTag.isShowTag()) {
                    anyTagShown = true;
                    break;
                }
            }
        }
        if (anyTagShown) {
            radioClassifyBinding.radioShowBtn.setText(getString(R.string.list_cancel_all));
        } else {
            radioClassifyBinding.radioShowBtn.setText(getString(R.string.list_select_all));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_show_btn:
                // The button's current text chooses the action, so the text set by DateTextChange
                // decides what a tap does. If the text matches neither string, nothing is changed,
                // but the list is still redrawn.
                if (getString(R.string.list_select_all).equals(radioClassifyBinding.radioShowBtn.getText().toString())) {
                    for (int i = 0; i < allTags.size(); i++) {
                        List<CustomTag> custonTagList = allTags.get(i).getCustomTagList();
                        for (int j = 0; j < custonTagList.size(); j++) {
                            custonTagList.get(j).setShowTag(true);
                        }
                        allTags.get(i).setCustomTagList(custonTagList);
                        // Each category is written back by its stored row id, so the change
                        // outlives this screen.
                        SelectTagOperate.getInstance().updateSelectTag(custonTagList, allTags.get(i).getId());
                    }
                    radioClassifyBinding.radioShowBtn.setText(getString(R.string.list_cancel_all));
                } else if (getString(R.string.list_cancel_all).equals(radioClassifyBinding.radioShowBtn.getText().toString())) {
                    for (int i = 0; i < allTags.size(); i++) {
                        List<CustomTag> custonTagList = allTags.get(i).getCustomTagList();
                        for (int j = 0; j < custonTagList.size(); j++) {
                            custonTagList.get(j).setShowTag(false);
                        }
                        allTags.get(i).setCustomTagList(custonTagList);
                        SelectTagOperate.getInstance().updateSelectTag(custonTagList, allTags.get(i).getId());
                    }
                    radioClassifyBinding.radioShowBtn.setText(getString(R.string.list_select_all));
                }
                break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running on every start rereads the database, so changes made while the screen was hidden
        // are reflected in the button.
        DateTextChange();
    }

    @Override
    public void adapterClick(View v, int postion) {
        switch (v.getId()) {
            case R.id.iv_category_up:
                Log.i(TAG, "adapterClick: 上 " + postion);
                Collections.swap(allTags, postion, postion - 1);
                break;
            case R.id.iv_category_down:
                Log.i(TAG, "adapterClick: 下  "+ postion);
                Collections.swap(allTags, postion, postion + 1);
                break;
        }
        // Every row is deleted and saved again in the new order, so the stored order follows
        // allTags. Example: [A, B, C] with down on 0 becomes [B, A, C], and all three rows are
        // deleted and saved as B, A, C.
        for (SelectTag selectTag : allTags) {
            SelectTagOperate.getInstance().deleteSelectTag(selectTag);
        }
        for (SelectTag selectTag : allTags) {
            SelectTagOperate.getInstance().saveSelectTag(selectTag);
        }
        adapter.notifyDataSetChanged();
    }
}
