/*
 * Shows a paged list of albums for one category and tag, fetched from the Ximalaya open SDK, with
 * a horizontal bar of tags above it. The category record id and the starting tag come from fields
 * of MyApplication set before this screen opens. The tag list and category come from a locally
 * stored SelectTag. Choosing a tag clears the albums and reloads page 1. Pull-to-refresh reloads
 * page 1, and load-more steps the page number up to the total the server reported. Tapping an
 * album writes it, the tag and the category into MyApplication and opens XmlyPlayActivity, and
 * onPause writes the tag and category back as well.
 */
package com.evsanex.nkmusic.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemCommonAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemTypeSupport;
import com.evsanex.nkmusic.adapter.commonadapter.ViewHolder;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.databinding.ActivityXmlyalbumListBinding;
import com.evsanex.nkmusic.db.SelectTagOperate;
import com.evsanex.nkmusic.entity.CustomTag;
import com.evsanex.nkmusic.entity.SelectTag;
import com.evsanex.nkmusic.fragment.MainControlFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.utils.SkinPreference;

/**
 * 各个专辑内容列表
 */
public class XMLYAlbumListActivity extends BaseActivity implements View.OnClickListener{

    private ActivityXmlyalbumListBinding xmlyalbumBinding;

    private Context mContext;
    private MultiItemCommonAdapter mAlbumListsAdapter;
    private MultiItemCommonAdapter mTagListAdapter;
    /**
     * Index of the highlighted tag; set by the name match in initView and by tag clicks, and read
     * when tags are bound.
     */
    private int horizontalSelect = 0;
    /**
     * Holds only the tags whose isShowTag is true, in stored order.
     */
    private List<CustomTag> mTagList = new ArrayList<>();
    /**
     * Backing list shared with the album adapter; cleared on a page-1 reload and appended to on
     * load-more.
     */
    private List<Album> mAlbumLists = new ArrayList<>();
    private MyApplication myApplication;
    private Handler mHandler = new Handler();
    private String titleName;
    private SelectTag selectTag;//定制标签表
    private long categoryId;//标签编号
    private String tagName;//标签名称
    private String theme;
    /**
     * A value of -1 means there is no tag record, and initView stops early.
     */
    private int litePalId; //对应单个标签排行具体信息的id值

    private int calc_dimension = 1; //是否查询播放量和收藏数据。 1是两个都查询 2 只查询播放量
    private int page = 1; //页码
    /**
     * Stays -1 until the first page-1 load succeeds, so a load-more before then moves page to 2,
     * fails 2 <= -1 and reports no more data.
     */
    private int totalPage = -1; //总页面数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xmlyalbumBinding = DataBindingUtil.setContentView(this, R.layout.activity_xmlyalbum_list);
        // initView must run first: it sets mContext, tagName and categoryId, which the adapters
        // and the first request use.
        initView();
        setListener();
        initAdapter();
        // The first load passes true, so it replaces the list and records totalPage.
        getAlbumList(true);

    }


    /**
     * Builds the tag bar first, then the single-layout album list, and wires the refresh and
     * load-more gestures.
     */
    private void initAdapter() {

        initHorizontalData();
        mAlbumListsAdapter = new MultiItemCommonAdapter(this, mAlbumLists, new MultiItemTypeSupport() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.xmly_album_list_content;
            }

            @Override
            public int getItemViewType(int position, Object o) {
                return 0;
            }
        }) {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                // Reads the album from mAlbumLists by position rather than from the passed item.
                final Album currentAlbum = mAlbumLists.get(position);
                holder.setText(R.id.xmly_ablum_list_content_albumtitle, currentAlbum.getAlbumTitle());
                Glide.with(mContext)
                        .load(currentAlbum.getCoverUrlSmall())
                        .error(R.mipmap.default_list_bg)
                        .placeholder(R.mipmap.default_list_bg)
                        .dontTransform()
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.xmly_ablum_list_content_imageview));
                holder.setText(R.id.xmly_ablum_list_content_albumtags, currentAlbum.getAlbumTags());
                // The track count is followed by a localized unit string.
                holder.setText(R.id.xmly_ablum_list_content_includeTrackCount, currentAlbum.getIncludeTrackCount() + getString(R.string.xmly_set));
                holder.setOnClickListener(R.id.xmly_ablum_list_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(XMLYAlbumListActivity.this, XmlyPlayActivity.class);
                        // Album, tag and category reach the next screen through the application
                        // object, not intent extras; the result comes back under request code 100.
                        myApplication.album=currentAlbum;
                        Log.i(TAG, "onClick: "+myApplication.album);
                        myApplication.TAG_NAME=tagName;
                        myApplication.CATEGORY_ID=categoryId;

                        startActivityForResult(intent, 100);
                        pushRight();
                    }
                });
            }
        };

        // A grid with span count 1 in vertical orientation lays the albums out as a single column.
        ConstonGridLayoutManager manager = new ConstonGridLayoutManager(this, 1, ConstonGridLayoutManager.VERTICAL, false);
        xmlyalbumBinding.menuDetailRecyclerview.setLayoutManager(manager);
        xmlyalbumBinding.menuDetailRecyclerview.setAdapter(mAlbumListsAdapter);
        mAlbumListsAdapter.notifyDataSetChanged();


        // With auto load-more off, the next page loads only on an explicit pull-up.
        xmlyalbumBinding.dwRefreshLayout.setEnableAutoLoadMore(false);
        // The "newyear" skin gets its own accent colour for the header and footer; every other
        // skin uses the default one.
        theme = SkinPreference.getInstance().getSkinName();
        switch (theme){
            case "newyear":
                xmlyalbumBinding.dwHead.setAccentColor(getResources().getColor(R.color.smartrefresh_text_newyear));
                xmlyalbumBinding.dwFoot.setAccentColor(getResources().getColor(R.color.smartrefresh_text_newyear));
                break;
            default:
                xmlyalbumBinding.dwHead.setAccentColor(getResources().getColor(R.color.smartrefresh_text));
                xmlyalbumBinding.dwFoot.setAccentColor(getResources().getColor(R.color.smartrefresh_text));
                break;
        }

        //设置控件的刷新和加载数据
        xmlyalbumBinding.dwRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The page is raised before the check; for example, with totalPage 3 and page 3,
                // page becomes 4, 4 <= 3 fails, and no-more-data is shown while page stays 4 until
                // a refresh resets it.
                page++;
                if (page <= totalPage) {
                    getAlbumList(false);

                } else {
                    Log.i(TAG, "onLoadMore: 服务器不再有更多数据 ");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 together with the clearing flag also refreshes totalPage on
                // success.
                page = 1;
                getAlbumList(true);
            }
        });

    }

    private void initHorizontalData() {
        mTagListAdapter = new MultiItemCommonAdapter(this, mTagList, new MultiItemTypeSupport() {
            @Override
            public int getLayoutId(int itemType) {

                return R.layout.xmly_album_horizontel;
            }

            @Override
            public int getItemViewType(int position, Object o) {
                return 0;
            }
        }) {
            @Override
            public void convert(ViewHolder holder, Object o, final int position) {

                holder.setText(R.id.xmly_album_horizontel_item_text, mTagList.get(position).getTagName());

                // The skin is read on every bind, so a skin change shows the next time the bar
                // rebinds.
                String theme = SkinPreference.getInstance().getSkinName();
                // The selected tag shows its indicator and a theme colour, with "green" and
                // "newyear" variants; the others hide the indicator as INVISIBLE, which keeps its
                // space so the text does not shift.
                if (horizontalSelect == position) {
                    // 设置选中目录的颜色
                    holder.setViewVisibility(R.id.xmly_album_horizontel_item_color, View.VISIBLE);
                    switch (theme) {
                        case "green":
                            holder.setTextColor(R.id.xmly_album_horizontel_item_text, mContext.getResources().getColor(R.color.radio_album_top_item_line_green));
                            break;
                        case "newyear":
                            holder.setTextColor(R.id.xmly_album_horizontel_item_text, mContext.getResources().getColor(R.color.radio_album_top_item_line_newyear));
                            break;
                        default:
                            holder.setTextColor(R.id.xmly_album_horizontel_item_text, mContext.getResources().getColor(R.color.radio_album_top_item_line));
                            break;
                    }
                } else {
                    holder.setViewVisibility(R.id.xmly_album_horizontel_item_color, View.INVISIBLE);
                    switch (theme) {
                        case "newyear":
                            holder.setTextColor(R.id.xmly_album_horizontel_item_text, mContext.getResources().getColor(R.color.radio_album_top_item_newyear));
                            break;
                        default:
                            holder.setTextColor(R.id.xmly_album_horizontel_item_text, mContext.getResources().getColor(R.color.radio_album_top_item));
                            break;
                    }
                }
                holder.setOnClickListener(R.id.xmly_album_horizontel_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The albums are cleared at once so the old tag's entries vanish before
                        // the new page arrives.
                        horizontalSelect = position;
                        mAlbumLists.clear();
                        mAlbumListsAdapter.notifyDataSetChanged();
                        CustomTag mTag = mTagList.get(position);
                        // Changing tagName makes any reply still pending for the old tag fail the
                        // check in onSuccess and get dropped.
                        tagName = mTag.getTagName();
                        page=1;
                        getAlbumList(true);
                        // Rebinds the tag bar so the highlight moves to the clicked tag.
                        notifyDataSetChanged();

                    }
                });
            }
        };

        ConstonGridLayoutManager manager = new ConstonGridLayoutManager(this, 1, ConstonGridLayoutManager.HORIZONTAL, false);
        xmlyalbumBinding.xmlyAlbumHorizontel.setLayoutManager(manager);
        xmlyalbumBinding.xmlyAlbumHorizontel.setAdapter(mTagListAdapter);
        // Scrolls so that the tag chosen in initView is visible.
        xmlyalbumBinding.xmlyAlbumHorizontel.scrollToPosition(horizontalSelect);
        mTagListAdapter.notifyDataSetChanged();
    }


    private void setListener() {
        xmlyalbumBinding.xmlyalbumTitle.flActivityBack.setOnClickListener(this);
    }

    /**
     * mContext is set first because both adapters' bind code uses it.
     */
    private void initView() {
        mContext = this;
        myApplication = MyApplication.getInstance();
        insertFragment();
        ImmersionBar.setTitleBar(this, xmlyalbumBinding.xmlyalbumTitle.clTitleBg);
        xmlyalbumBinding.xmlyalbumTitle.flActivityDelete.setVisibility(View.GONE);
        getIntent();
        tagName = myApplication.TAG_NAME;
        litePalId = myApplication.LITEPAL_ID;
        Log.i(TAG, litePalId + "  initData: " + tagName);
        // On -1 the tag list stays empty, categoryId stays 0 and the title stays unset, but
        // onCreate still makes the request with these values.
        if (litePalId == -1) return;
        selectTag = SelectTagOperate.getInstance().loadSelectTagId(litePalId);

        List<CustomTag> mTagLists = selectTag.getCustomTagList();
        for (CustomTag customTag : mTagLists) {
            if (customTag.isShowTag()) {
                mTagList.add(customTag);
            }
        }
        categoryId = selectTag.getCategoryId();
        // Writes the category back so the application holds the value of the loaded record.
        myApplication.CATEGORY_ID = categoryId;
        titleName = selectTag.getCategoryName();
        xmlyalbumBinding.xmlyalbumTitle.tvTitle.setText(titleName);
        // Finds the position of the starting tag by name; with duplicate names the last match
        // wins, and with no match the highlight stays at 0.
        for (int i1 = 0; i1 < mTagList.size(); i1++) {
            if (mTagList.get(i1).getTagName().equals(tagName)) {
                horizontalSelect = i1;
            }
        }
    }
    private void insertFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Puts a new MainControlFragment into the control container each time onCreate runs.
        transaction.replace(R.id.ll_control_album, new MainControlFragment());        //进行替换 activit main的布局用lay view显示
        transaction.commit();
    }

    /**
     * Captures the tag at request time, then sends category, tag, dimension and page as string
     * parameters; the callback applies the reply only if the tag is still current.
     */
    private void getAlbumList(final boolean isClearData) {
        final String requestTag = tagName;

        Map<String, String> map = new HashMap<String, String>();
        map.put("category_id", categoryId+"");
        map.put("tag_name", tagName);
        //是否查询播放量和收藏数据。 1是两个都查询 2 只查询播放量
        map.put("calc_dimension", calc_dimension+"");
        map.put("page", page+"");
        CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                // A reply for a tag left meanwhile is dropped.
                if (!TextUtils.equals(requestTag, tagName)) return;
                // A null or empty reply leaves the list untouched; for example, a page-1 reply
                // with 5 total pages replaces the list and sets totalPage to 5, while a later page
                // is simply appended.
                if(albumList!=null&&!albumList.getAlbums().isEmpty()){
                    if(isClearData){
                        mAlbumLists.clear();
                        totalPage=albumList.getTotalPage(); // 赋值总页面
                    }
                    mAlbumLists.addAll(albumList.getAlbums());
                }

                // Stops whichever indicator is running; the first load from onCreate starts
                // neither, so neither is finished.
                if (xmlyalbumBinding.dwRefreshLayout.getState() == RefreshState.Refreshing) {
                    xmlyalbumBinding.dwRefreshLayout.finishRefresh();
                } else if (xmlyalbumBinding.dwRefreshLayout.getState() == RefreshState.Loading) {
                    xmlyalbumBinding.dwRefreshLayout.finishLoadMore();
                }
                mAlbumListsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int i, String errorMsg) {
                showToast(errorMsg);
                // A failed load-more is asked again by the next one.
                if (!isClearData) page--;
                // Both indicators are finished because this callback does not check which one
                // started the request.
                xmlyalbumBinding.dwRefreshLayout.finishLoadMore();
                xmlyalbumBinding.dwRefreshLayout.finishRefresh();
                Log.i(TAG, i + " onError: " + errorMsg);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_activity_back:
                // The exit transition runs after finish so that it replaces the default one.
                finish();
                pushLeft();
                break;
            default:
        }
    }

    //按下返回键时发生的动作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果是返回键,直接结束当前页面,返回之前页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Handles back the same way as the title's back button and consumes the event by
            // returning true.
            finish();
            pushLeft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current tag and category, so the application holds the tag picked here after
        // leaving.
        myApplication.TAG_NAME=tagName;
        myApplication.CATEGORY_ID=categoryId;
    }
}
