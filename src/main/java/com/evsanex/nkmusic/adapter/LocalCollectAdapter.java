/*
 * Shows a list of Mp3Info songs in a RecyclerView, with one header row at adapter position 0 and
 * one row per song after it. The header shows the song count and a play-all button. Each song row
 * shows a 1-based number, the title, the artist, an album cover read from external storage and a
 * favourite heart. Row colours depend on the current skin name and on whether PlayMusicService is
 * on that song, but this is checked only when MyApplication.localOrxmlyPlay is "1" and the
 * LOCALPLAYLIST preference is "2". Clicks from both kinds of row go to one Callback, which
 * receives the clicked view and a position.
 */
package com.evsanex.nkmusic.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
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
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import skin.support.utils.SkinPreference;

public class LocalCollectAdapter extends RecyclerView.Adapter{

    private String TAG = getClass().getName();
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * Number of rows placed before the songs. Adapter position p maps to list index p -
     * HEAD_COUNT, so position 1 shows list.get(0).
     */
    private static final int HEAD_COUNT = 1;

    private Context mContext;
    private List<Mp3Info> list;
    private Callback mCallback;
    /**
     * Looked up once in the constructor. If the service was null at that moment, every song row
     * uses the not-playing colours for the whole life of this adapter.
     */
    private PlayMusicService localMusicPlayer;
    private List<Mp3Info> localLoveList = new ArrayList<>();
    private Gson gson;
    private MyApplication myApplication;

    /**
     * The list is kept by reference, not copied. If the caller changes it, the caller must notify
     * the adapter so that getItemCount and the bound rows stay in step.
     */
    public LocalCollectAdapter(Context context,List<Mp3Info> mLocalmusicList) {
        this.mContext =context;
        this.list = mLocalmusicList;
        gson = new Gson();
        localMusicPlayer = PlayMusicService.getPlayMusicSerivce();
        myApplication = MyApplication.getInstance();
    }

    /**
     * The check compares the position with TYPE_HEAD only because both are 0. Position 0 gets the
     * header type and every other position gets the content type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == TYPE_HEAD) {
            return TYPE_HEAD;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * The header uses its own layout. Content rows use the same item layout as LocalMusicAdapter,
     * so both adapters look up the same view ids.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.local_collect_head_layout, parent, false);
            holder = new HeadHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.local_music_list_item, parent,false);
            holder = new ContentHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {

            HeadHolder headHolder = (HeadHolder) holder;
            // The count is the size of the song list with a string resource appended. For example,
            // 12 songs gives "12" followed by that resource text.
            headHolder.songSize.setText(list.size() + mContext.getString(R.string.first));
        }else if (holder instanceof ContentHolder) {
            final ContentHolder myHolder = (ContentHolder) holder;
            // The adapter position is one ahead of the list index because of the header. At
            // position 3 the row binds list.get(2) and shows the number "3".
            final Mp3Info mp3Info = list.get(position - 1);
            myHolder.songPostion.setText(position + "");
            myHolder.songName.setText(mp3Info.getTitle().trim());
            myHolder.singerName.setText(mp3Info.getArtist().trim());
            // The skin name chooses between the "newyear", "green" and default colour sets. In the
            // not-playing switches "green" has no case, so the green skin gets the default song,
            // singer and number colours.
            String theme = SkinPreference.getInstance().getSkinName();
            // Every branch below sets all three text colours. Holders are recycled, so a row that
            // was highlighted before must be reset explicitly.
            if (localMusicPlayer != null) {
                //当前的播放列表是本地歌曲
                if (myApplication.localOrxmlyPlay.equals("1") && SharedPreUtils.getStringData(mContext, "LOCALPLAYLIST", "").equals("2")) {
                    // The player's current index is a list index, so it is compared with position
                    // - 1. A negative index means nothing is current and no row is highlighted.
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
                        // This runs only when the player is not playing. The stored
                        // LOCALPLAYENDINDEX is a list index, so it is shifted by one to match the
                        // adapter position. A stored 4 highlights the row at position 5. When the
                        // key is absent it defaults to 0, which highlights position 1.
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

            }else{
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
            // Both branches set a size because recycled holders keep their last text size.
            // Positions 100 and above, which are three-digit numbers, use 13sp and all others use
            // 11sp.
            if (position > 99) {
                myHolder.songPostion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else if (position <= 99) {
                myHolder.songPostion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            // The cover file name is the album id and the title joined by "_". For example, album
            // id 12 and title "Rain" give "12_Rain" inside NKMusic/MusicAlbum under external
            // storage.
            String picName = mp3Info.getAlbumId() + "_" + mp3Info.getTitle();
            final File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicAlbum/", picName);
            // When the file exists, Glide loads it and falls back to default_list_bg on error.
            // When it does not exist, the default image is loaded directly.
            if (file.exists()) {
                Glide.with(mContext).load(file).error(R.mipmap.default_list_bg).into(myHolder.albumImage);
            } else {
                Glide.with(mContext).load(R.mipmap.default_list_bg).into(myHolder.albumImage);
            }
            // The heart is set on every bind so that a recycled row cannot show the favourite
            // state of a previous song. Only an isfavorite value of exactly 1 shows the pressed
            // heart.
            if (mp3Info.getIsfavorite() == 1) {
                myHolder.myCollect.setImageResource(R.mipmap.xin_pressed);
            } else {
                myHolder.myCollect.setImageResource(R.mipmap.xin_default);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 items, so the header is hidden too. Otherwise the count is
        // the number of songs plus one header row.
        return (list!=null &&list.size()>0) ? list.size() + HEAD_COUNT : 0;
    }

    /**
     * Holders copy mCallback when they are constructed. This must therefore be called before the
     * RecyclerView creates its holders, or those holders keep the older listener.
     */
    public void setOnItemClickListener(Callback listener) {
        this.mCallback = listener;
    }

    /**
     * The receiver tells clicks apart by the view passed in. The row layout and the heart both
     * arrive here with the same position.
     */
    public interface Callback {
        void adapterClick(View view, int position);
    }

    /**
     * Only the play-all area is clickable. It reports getLayoutPosition(), which is 0 for the
     * header.
     */
    private class HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView songSize;
        LinearLayout playAll;
        Callback callback = mCallback;

        public HeadHolder(View itemView) {
            super(itemView);
            songSize = itemView.findViewById(R.id.all_local_music_number);
            playAll = itemView.findViewById(R.id.play_local_all_music);

            playAll.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.adapterClick(v, getLayoutPosition());
            }
        }
    }
    /**
     * The whole row layout and the heart icon share this listener. It reports the list index,
     * which is the layout position minus the single header row: a click on position 3 reports 2.
     */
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
            if (callback != null) {
                callback.adapterClick(v, getLayoutPosition() - 1);
            }
        }
    }
}
