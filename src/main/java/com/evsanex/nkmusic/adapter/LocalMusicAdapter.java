/*
 * Shows the local song list in a RecyclerView, with a header at adapter position 0 followed by one
 * row per Mp3Info. The header shows the number of favourites parsed from the LOCALLOVELIST JSON
 * preference, the total song count, and an empty-state block that fills the screen when there are
 * no songs. Song rows are bound in the same way as in LocalCollectAdapter: number, title, artist,
 * album cover, heart, and a playing highlight. The highlight is used here only when
 * localOrxmlyPlay is "1" and LOCALPLAYLIST is "1". All clicks go through one Callback that
 * receives the clicked view and a position.
 */
package com.evsanex.nkmusic.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import skin.support.utils.SkinPreference;

/**
 * 本地歌曲列表适配器，第一项为列表头
 */
public class LocalMusicAdapter extends RecyclerView.Adapter {

    private String TAG = getClass().getName();
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * The one header row before the songs. Adapter position p shows list.get(p - HEAD_COUNT).
     */
    private static final int HEAD_COUNT = 1;

    private Context mContext;
    private List<Mp3Info> list;
    private Callback mCallback;
    /**
     * Captured once at construction. A null service at that time puts every row on the not-playing
     * colour path.
     */
    private PlayMusicService localMusicPlayer;
    private List<Mp3Info> localLoveList = new ArrayList<>();
    /**
     * Parses the favourites JSON each time the header is bound, so the favourite count always
     * comes from the stored preference and not from this list.
     */
    private Gson gson;


    /**
     * The list is held by reference. The caller must notify the adapter after changing it so that
     * getItemCount and the bound rows stay in step.
     */
    public LocalMusicAdapter(Context context,List<Mp3Info> mLocalmusicList) {
        this.mContext =context;
        this.list = mLocalmusicList;
        gson = new Gson();
        localMusicPlayer = PlayMusicService.getPlayMusicSerivce();
    }

    /**
     * Position 0 equals TYPE_HEAD, so it becomes the header. Every other position is a song row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == TYPE_HEAD) {
            return TYPE_HEAD;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            // The header uses its own layout, which includes the favourites section, play-all, the
            // empty-state block and the add-song view. Rows use the shared item layout.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.local_music_list_layout_fragment, parent, false);
            holder = new HeadHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.local_music_list_item, parent,false);
            holder = new ContentHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HeadHolder) {
            // The stored string is parsed into a list of Mp3Info. If parsing gives null, for
            // example when the stored value is empty, the count below shows "0".
            localLoveList = gson.fromJson(SharedPreUtils.getStringData(mContext, "LOCALLOVELIST", ""), new TypeToken<List<Mp3Info>>() {
            }.getType());
            HeadHolder headHolder = (HeadHolder) holder;
            if (localLoveList != null) {
                headHolder.likeNumber.setText(localLoveList.size() + "");
            } else {
                headHolder.likeNumber.setText("0");
            }
            headHolder.songSize.setText(list.size() + mContext.getString(R.string.first));
            // With no songs, the header is the only item. It is stretched to MATCH_PARENT height
            // and shows the empty-state block. Otherwise it wraps its content and hides that
            // block. Both cases set the values because the header holder can be rebound after the
            // list changes.
            if(list.size()==0){
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                headHolder.noLocalSong.setVisibility(View.VISIBLE);
            }else{
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                headHolder.noLocalSong.setVisibility(View.GONE);
            }

        }else if (holder instanceof ContentHolder) {
            final ContentHolder myHolder = (ContentHolder) holder;
            // The header shifts rows by one. Position 1 binds list.get(0) and shows the number
            // "1".
            final Mp3Info mp3Info = list.get(position - 1);
            myHolder.songPostion.setText(position + "");
            myHolder.songName.setText(mp3Info.getTitle().trim());
            myHolder.singerName.setText(mp3Info.getArtist().trim());
            String theme = SkinPreference.getInstance().getSkinName();
            // All three conditions must hold before the playing highlight is considered. Otherwise
            // the row always gets the normal colours for the current skin.
            if (localMusicPlayer != null && MyApplication.localOrxmlyPlay.equals("1") && SharedPreUtils.getStringData(mContext, "LOCALPLAYLIST", "").equals("1")) {
                //当前的播放列表是本地歌曲
                if (localMusicPlayer.getCurrentMusicIndex() >= 0 && position - 1 == localMusicPlayer.getCurrentMusicIndex()) {
                    //正在播放的歌曲
                    switch (theme) {
                        case "newyear":
                            myHolder.songName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_newyear));
                            myHolder.singerName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_newyear));
                            myHolder.songPostion.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_newyear));
                            break;
                        case "green":
                            myHolder.songName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_green));
                            myHolder.singerName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_green));
                            myHolder.songPostion.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_green));
                            break;
                        default:
                            myHolder.songName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play));
                            myHolder.singerName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play));
                            myHolder.songPostion.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play));
                            break;
                    }

                } else {
                    //不是正在播放的歌曲
                    switch (theme) {
                        case "newyear":
                            myHolder.songName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_song_newyear));
                            myHolder.singerName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_singer_newyear));
                            myHolder.songPostion.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_number_newyear));
                            break;

                        default:
                            myHolder.songName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_song));
                            myHolder.singerName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_singer));
                            myHolder.songPostion.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_number));
                            break;
                    }
                    // Used only while the player is not playing. The stored LOCALPLAYENDINDEX is a
                    // list index, so 4 highlights position 5. When the key is missing it defaults
                    // to 0, which marks position 1.
                    if (!localMusicPlayer.isPlay() && SharedPreUtils.getIntData(mContext, "LOCALPLAYENDINDEX", 0) + 1 == position) {
                        //播放的最后一首歌
                        switch (theme) {
                            case "newyear":
                                myHolder.songName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_newyear));
                                myHolder.singerName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_newyear));
                                myHolder.songPostion.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_newyear));
                                break;
                            case "green":
                                myHolder.songName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_green));
                                myHolder.singerName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_green));
                                myHolder.songPostion.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play_green));
                                break;
                            default:
                                myHolder.songName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play));
                                myHolder.singerName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play));
                                myHolder.songPostion.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_play));
                                break;
                        }

                    }
                }
            } else {
                //不是正在播放的歌曲
                switch (theme) {
                    case "newyear":
                        myHolder.songName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_song_newyear));
                        myHolder.singerName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_singer_newyear));
                        myHolder.songPostion.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_number_newyear));
                        break;

                    default:
                        myHolder.songName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_song));
                        myHolder.singerName.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_singer));
                        myHolder.songPostion.setTextColor(mContext.getResources().getColor(R.color.main_local_item_bottom_number));
                        break;
                }
            }
            // Both branches set a size because recycled holders keep their previous size.
            // Positions from 100 upward use 13sp and the rest use 11sp.
            if (position > 99) {
                myHolder.songPostion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else if (position <= 99) {
                myHolder.songPostion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }

            // Puts the song's URL on the row view, so code that holds only the view can identify
            // the song it shows.
            myHolder.itemView.setTag(mp3Info.getUrl());
            // The cover is looked up as "<albumId>_<title>" in NKMusic/MusicAlbum on external
            // storage. For example, album id 7 and title "Sea" give "7_Sea".
            String picName = mp3Info.getAlbumId() + "_" + mp3Info.getTitle();
            final File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicAlbum/", picName);

            if (file.exists()) {
                // Both loads keep default_list_bg as the placeholder and skip animation and
                // transformation, so recycled rows do not flash an old cover or animate it in.
                Glide.with(mContext).load(file).error(R.mipmap.default_list_bg).placeholder(R.mipmap.default_list_bg).dontAnimate().dontTransform().into(myHolder.albumImage);
            } else {
                Glide.with(mContext).load(R.mipmap.default_list_bg).placeholder(R.mipmap.default_list_bg).dontAnimate().dontTransform().into(myHolder.albumImage);
            }

            // The heart is reset on every bind because of recycling. Only an isfavorite value of 1
            // shows the pressed icon.
            if (mp3Info.getIsfavorite() == 1) {
                myHolder.myCollect.setImageResource(R.mipmap.xin_pressed);
            } else {
                myHolder.myCollect.setImageResource(R.mipmap.xin_default);
            }
        }

    }

    @Override
    public int getItemCount() {
        // There is always at least the header, even with zero songs, so that the empty-state block
        // can be shown. The list must not be null here.
        return list.size() + HEAD_COUNT;
    }

    /**
     * Holders copy mCallback when they are created. A listener set after holders exist reaches
     * only holders created later.
     */
    public void setOnItemClickListener(Callback listener) {
        this.mCallback = listener;
    }

    /**
     * One callback serves the header and the rows. The view passed in shows which control was
     * clicked.
     */
    public interface Callback {
        void adapterClick(View view, int position);
    }

    /**
     * The favourites section, play-all and add-song views share this listener. They always report
     * the header's layout position, 0.
     */
    private class HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout likeSong;
        TextView songSize, likeNumber,addLocalSong;
        LinearLayout playAll;
        Callback callback = mCallback;
        ConstraintLayout noLocalSong;

        public HeadHolder(View itemView) {
            super(itemView);
            likeSong = itemView.findViewById(R.id.cl_like_localmusic);
            likeNumber = itemView.findViewById(R.id.like_number);
            songSize = itemView.findViewById(R.id.all_local_music_number);
            playAll = itemView.findViewById(R.id.play_local_all_music);
            noLocalSong = itemView.findViewById(R.id.no_local_layout);
            addLocalSong = itemView.findViewById(R.id.add_local_song);
            likeSong.setOnClickListener(this);
            playAll.setOnClickListener(this);
            addLocalSong.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.adapterClick(v, getLayoutPosition());
            }
        }
    }
    //itemView的点击事件
    private class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout;
        TextView songPostion;
        ImageView albumImage;
        TextView songName;
        TextView singerName;
        ImageView myCollect;
        Callback callback = mCallback;

        public ContentHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.music_list_item);
            songPostion = itemView.findViewById(R.id.song_id);
            albumImage = itemView.findViewById(R.id.iv_music_item);
            songName = itemView.findViewById(R.id.tv_song_name);
            singerName = itemView.findViewById(R.id.tv_singer_name);
            myCollect = itemView.findViewById(R.id.local_music_collect_normal);
            layout.setOnClickListener(this);
            myCollect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the list index, which is the layout position minus the header. The row
            // layout and the heart both send the same index and differ only in the view passed.
            if (callback != null) {
                callback.adapterClick(v, getLayoutPosition() - 1);
            }
        }
    }
    }
