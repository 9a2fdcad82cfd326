/*
 * Shows the logged-in user's collected radio albums in a two-column grid and opens the player when
 * one is tapped. On creation it reads the login cookie and, if it is non-empty, posts it to the
 * sync endpoint; a reply with error code "1001" replaces the list, refreshes the view and caches
 * the list as JSON in shared preferences. onStart rebuilds the list from that cache whenever a
 * cookie exists, and DataChanged switches between the grid and the empty-state layout. The backing
 * list is shared by the adapter, the network callback and onStart, so it is always changed in
 * place.
 */
package com.evsanex.nkmusic.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.activity.XmlyPlayActivity;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemCommonAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemTypeSupport;
import com.evsanex.nkmusic.adapter.commonadapter.ViewHolder;
import com.evsanex.nkmusic.adapter.commonadapter.recycledivider.SpacesItemDecoration;
import com.evsanex.nkmusic.base.BaseFragment;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.bean.CollectInterFaceInfo;
import com.evsanex.nkmusic.bean.CollectRadioInfo;
import com.evsanex.nkmusic.databinding.FragmentRadioMycollectBinding;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.DensityUtil;
import com.evsanex.nkmusic.utils.GsonUtil;
import com.evsanex.nkmusic.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收藏
 */
public class RadioMycollectFragment extends BaseFragment {

    private FragmentRadioMycollectBinding radioMycollectBinding;
    private MultiItemCommonAdapter xmlyCollectAdapter;
    /**
     * Backing list handed to the adapter. It is only cleared and refilled, never reassigned, so
     * the adapter keeps reading the same instance.
     */
    private List<CollectRadioInfo> collectRadioInfoList = new ArrayList<>();
    private MyApplication myApplication;
    private OkDroid okDroid;
    private String cookie;
    private Gson gson;
    private Context mContext;
    private List<CollectRadioInfo> newCollectRadioInfoList = new ArrayList<>();
    /**
     * Reset at the start of every click, so it only reflects the comparison made for the most
     * recent tap.
     */
    private String Id = "-1";//表示没有

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initView and initAdapter run, because DataChanged reaches
        // into its views. initView also sets mContext and myApplication, which the adapter's bind
        // and click code use.
        radioMycollectBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_radio_mycollect, container, false);
        initView();
        initAdapter();
        return radioMycollectBinding.getRoot();
    }

    private void initAdapter() {
        // There is one view type: getItemViewType always returns 0, so every cell uses the same
        // list-item layout.
        xmlyCollectAdapter = new MultiItemCommonAdapter<CollectRadioInfo>(getActivity(), collectRadioInfoList, new MultiItemTypeSupport<CollectRadioInfo>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.xmly_radio_my_collect_list_item;
            }

            @Override
            public int getItemViewType(int position, CollectRadioInfo collectRadioInfo) {
                return 0;
            }
        }) {
            @Override
            public void convert(ViewHolder holder, CollectRadioInfo collectInfo, final int position) {
                LinearLayout itemLayout = holder.getView(R.id.xmly_radio_my_collect_list_item);
                // The item passed in is replaced by the one at the same position in the backing
                // list.
                collectInfo = collectRadioInfoList.get(position);
                holder.setText(R.id.collect_album_albumname, collectInfo.getAlbumTitle());
                // Shows the album's episode count followed by a localized suffix string.
                holder.setText(R.id.collect_album_albumset, collectInfo.getAlbumCount() + getString(R.string.xmly_set));
                Glide.with(mContext).load(collectInfo.getAlbumCover_middle()).into((ImageView) holder.getView(R.id.collect_album_bg));

                final CollectRadioInfo collectRadioInfo = collectInfo;
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result matches this album only when the player's current album id,
                        // as a string, equals the collected album id and the service is not
                        // playing. For example, if album "42" is loaded and paused, tapping it
                        // opens the player directly; if it is playing, the reset path runs
                        // instead.
                        Id = "-1"; // set below only while the player holds this album
                        if (myApplication.album != null) {
                            if (collectRadioInfo.getAlbumId()
                                    .equals(myApplication.album.getId() + "")) {
                                Id = collectRadioInfo.getAlbumId();
                            }
                        }
                        if (PlayMusicService.getPlayMusicSerivce().isPlay()) {
                            Id = "-1";
                        }
                        Log.i(TAG, "onClick: "+Id);
                        if (Id.equals(collectRadioInfo.getAlbumId())) {//直接跳转播放页面
                            Intent intentPlay = new Intent(getActivity(), XmlyPlayActivity.class);
                            getActivity().startActivity(intentPlay);
                            pushRight();
                        } else {//调到这个页面
                            // Reset path: pause and clear the current playlist, pass the album id
                            // as the "albumid" extra, and set the app-wide tag name, category and
                            // tracks that the player reads. Long.parseLong throws
                            // NumberFormatException if the category id is not numeric.
                            myApplication.mPlayerManager.pause();
                            myApplication.mPlayerManager.resetPlayList();
                            Intent intent = new Intent(getActivity(), XmlyPlayActivity.class);
                            intent.putExtra("albumid", collectRadioInfo.getAlbumId());
                            myApplication.TAG_NAME = collectRadioInfo.getTagName();
                            myApplication.CATEGORY_ID = Long.parseLong(collectRadioInfo.getCategoryId());
                            Log.i(TAG, "onClick: 跳跳  " + collectRadioInfo.getAlbumId());
                            myApplication.tracks = null;//跳进去的时候要重置为空
                            getActivity().startActivity(intent);
                            pushRight();
                            Id = collectRadioInfo.getAlbumId();
                        }

                    }
                });

            }


        };
        // Two columns, vertical scrolling.
        ConstonGridLayoutManager gridLayoutManager = new ConstonGridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        radioMycollectBinding.radioCollectRecyclerview.setLayoutManager(gridLayoutManager);
        radioMycollectBinding.radioCollectRecyclerview.setAdapter(xmlyCollectAdapter);
        // Sets the grid or empty-state visibility for whatever the list holds when the adapter is
        // attached.
        DataChanged();//改变了adapter,要通知更新数据
        // Cell spacing of 4dp on both axes, converted to pixels for this screen.
        radioMycollectBinding.radioCollectRecyclerview.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 4), DensityUtil.dip2px(getActivity(), 4), getResources().getColor(R.color.no_color)));
    }

    private void initView() {
        myApplication = MyApplication.getInstance();
        okDroid = myApplication.okDroid;
        gson = new Gson();
        mContext = getActivity();
        GetCollectList();
    }

    private void GetCollectList() {
        // Without a stored cookie no request is sent, and the list keeps whatever onStart loaded.
        cookie = SharedStringData("LOGIN_COOKIE", "");
        if (cookie != null && !cookie.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            params.put("key", cookie);
            params.put("type", "3");
            // The request is tagged with this fragment and sends the cookie as "key" with a fixed
            // type value.
            okDroid.post().url(HttpUrl.SYNALBUM).tag(this)
                    .params(params).enqueue(new JsonResHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    Log.i(TAG, statusCode + "  onSuccess: " + response.toString());
                    // If parsing yields null, the response is ignored and nothing changes on
                    // screen.
                    CollectInterFaceInfo collectInterFaceInfo = GsonUtil.getBean(response.toString(), CollectInterFaceInfo.class);
                    if (collectInterFaceInfo != null) {
                        // Only "1001" counts as success. Any other code leaves the list untouched
                        // and shows the server's message.
                        if (collectInterFaceInfo.getErrCode().equals("1001")) {
                            collectRadioInfoList.clear();
                            collectRadioInfoList.addAll(collectInterFaceInfo.getData());
                            DataChanged();
                            // The cache is rewritten after each successful sync; onStart reads
                            // this same key back.
                            SharedPreUtils.saveStringData(mContext, "RADIO_COLLECT_LIST", gson.toJson(collectRadioInfoList));
                        } else {
                            showToast(collectInterFaceInfo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailed(int statusCode, String errMsg) {
                    Log.i(TAG, statusCode + "  onFailed: " + errMsg);
                    showToast(errMsg);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        cookie = SharedStringData("LOGIN_COOKIE", "");
        // The list is cleared before the cookie check, so a logged-out user always sees the empty
        // state. Gson returns null for an empty cached string, which the null check below covers.
        collectRadioInfoList.clear();
        if (!cookie.equals("")) {
            List<CollectRadioInfo> list = gson.fromJson(SharedPreUtils.getStringData(mContext, "RADIO_COLLECT_LIST", ""), new TypeToken<List<CollectRadioInfo>>() {
            }.getType());

            if (list != null) {
                collectRadioInfoList.addAll(list);
            }
        }
        DataChanged();
    }

    private void DataChanged() {
        // An empty list hides the grid and shows the "no collection" layout; otherwise the
        // reverse.
        if (collectRadioInfoList.size() > 0) {
            radioMycollectBinding.radioCollectRecyclerview.setVisibility(View.VISIBLE);
            radioMycollectBinding.clNocollectdRadio.setVisibility(View.GONE);
        } else {
            radioMycollectBinding.clNocollectdRadio.setVisibility(View.VISIBLE);
            radioMycollectBinding.radioCollectRecyclerview.setVisibility(View.GONE);
        }
        // Notifies the adapter only once it exists.
        if (xmlyCollectAdapter != null) {
            xmlyCollectAdapter.notifyDataSetChanged();
        }
    }
}
