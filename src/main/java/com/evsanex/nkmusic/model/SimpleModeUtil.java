/*
 * Drives the simple playback mode: it toggles favourites in the local music list and finds, loads
 * and steps through radio albums. getData finds the category named 音乐, getTagList finds its 深夜电台
 * tag, and getAlbumList stores that tag's first album page on the application. When asked,
 * getAlbumList also picks a random album and calls getTracks. getTracks fetches track pages one
 * after another through the static page and totalPage counters, collects them in trList, and
 * starts playback once the last page arrives. nextPlay moves to the next track or, after the last
 * one, to the next album; lastPlay steps back within the current list.
 */
package com.evsanex.nkmusic.model;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SimpleModeUtil {


    /**
     * -1 means no track list has been loaded yet. getTracks resets trList only when totalPage is
     * -1 and page is 1, so starting a new album needs both reset, as nextPlay does.
     */
    public static int totalPage=-1;
    /**
     * The next track page to request, counted from 1. It advances as each page arrives.
     */
    public static int page=1;
    /**
     * Taken once when the class loads. CollectMusic uses its parameter instead, and nextPlay and
     * lastPlay fetch the instance again.
     */
    private static MyApplication myApplication=MyApplication.getInstance();

    //本地音乐播放的收藏
    public static void CollectMusic( final Context context,PlayMusicService musicPlayer, MyApplication myApplication, final Gson gson  ){
        // Toggles the favourite flag of the track now playing, then mirrors it in the saved
        // LOCALLOVELIST. The track is added when the flag becomes 1, and every entry with its id
        // is removed when it becomes 0.
        int currentIndex=musicPlayer.getCurrentMusicIndex();
        List<Mp3Info> currentInfos=myApplication.getMusicPlayListInfo();
        String localLoveStr=SharedPreUtils.getStringData(context,"LOCALLOVELIST","");
        // An empty preference string makes Gson return null, which is handled below by starting a
        // new list.
        List<Mp3Info> localloveList=gson.fromJson(localLoveStr, new TypeToken<List<Mp3Info>>() {}.getType());//本地收藏列表
        if(currentInfos.get(currentIndex).getIsfavorite()==1){
            currentInfos.get(currentIndex).setIsfavorite(0);
        }else {
            currentInfos.get(currentIndex).setIsfavorite(1);
        }
        final Mp3Info currentMusic=currentInfos.get(currentIndex);
        if(localloveList==null){
            localloveList=new ArrayList<>();
            if(currentMusic.getIsfavorite()==1) localloveList.add(currentMusic);
            Log.i("ggg","onClick: 空");

        }else {
            //已收藏则加入收藏列表
            if(currentMusic.getIsfavorite()==1){
                // Appended without looking for an earlier copy. The removal loop below drops every
                // entry with the same id.
                localloveList.add(currentMusic );
                Log.i("ggg","onClick: 增加");
            }else {
                //没收藏，直接移除
                for (int i=0;i<localloveList.size();i++){
                    if(currentMusic.getId()==localloveList.get(i).getId()){
                        Log.i("ggg","onClick: 删除");
                        // Decrementing i rechecks the slot the next element shifted into. With
                        // matches at 2 and 3, removing 2 moves the old 3 to index 2, and i--
                        // followed by i++ visits 2 again.
                        localloveList.remove(i--);//下一项移到了i
                    }
                }
            }
        }

        // Both lists are saved and the in-memory list is set before UNDATELOCALDATA is posted, so
        // subscribers see the new state.
        SharedPreUtils.saveStringData(context,"LOCALLOVELIST",gson.toJson(localloveList));
        SharedPreUtils.saveStringData(context,"CURRENTLOCALPLAYLIST",gson.toJson(currentInfos));

        myApplication.setMusicPlayListInfo(currentInfos);

        MessageEvent messageEvent=new MessageEvent();
        messageEvent.setMessage("UNDATELOCALDATA");
        EventBus.getDefault().post(messageEvent);
    }


    /**
     * Starts the chain category, then tag, then albums. Nothing further runs when the names are
     * not found, and errors are ignored.
     */
    public static void getData(final Context context){
        CommonRequest.getCategories(new HashMap<String, String>(), new IDataCallBack<CategoryList>() {
            @Override
            public void onSuccess(@Nullable CategoryList categoryList) {
                if (categoryList.getCategories() != null&&categoryList.getCategories().size()>0 ) {
                    for (int i=0;i<categoryList.getCategories().size();i++){
                        // Every category with this name triggers a tag lookup, not only the first
                        // match.
                        if(categoryList.getCategories().get(i).getCategoryName().equals("音乐")){
                            getTagList(context,categoryList.getCategories().get(i).getId());
                            Log.i("ggg","onSuccess:1 ");
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
    /**
     * Sends the category id with type 0. Each tag named 深夜电台 leads to getAlbumList with isPlay
     * true, which starts playback.
     */
    private static void getTagList(final Context context, final long mCatrgoryId){
        Map<String, String> map=new HashMap<>();
        map.put("category_id",""+mCatrgoryId);
        map.put("type","0");
        CommonRequest.getTags(map, new IDataCallBack<TagList>() {
            @Override
            public void onSuccess(@Nullable TagList tagList) {

                if (tagList.getTagList() != null&&tagList.getTagList().size()>0 ) {
                    for (int i=0;i<tagList.getTagList().size();i++){
                        if(tagList.getTagList().get(i).getTagName().equals("深夜电台")){
                            getAlbumList(context,mCatrgoryId, tagList.getTagList().get(i).getTagName(),true);//收听指定专辑
                            Log.i("ggg","onSuccess:2 "+tagList.getTagList().get(i).getTagName().equals("深夜电台"));
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }


    /**
     * Records the tag and category on the application before the request. The callback then
     * replaces albumList with page 1 of the results.
     */
    public static void getAlbumList(final Context context, final long mCatrgoryId, final String tagName, final boolean isPlay){
        myApplication.TAG_NAME=tagName;
        myApplication.CATEGORY_ID= mCatrgoryId;
        Map<String, String> map=new HashMap<>();
        map.put("category_id",""+mCatrgoryId);
        map.put("tag_name",tagName);
        map.put("calc_dimension","1");
        map.put("page","1");
        CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(@Nullable AlbumList albumList) {
                Log.i("ggg","onSuccess:专辑数 "+(albumList.getAlbums() == null ? 0 : albumList.getAlbums().size()));
                if (albumList.getAlbums() != null&&albumList.getAlbums().size()>0) {
                    // An existing list is cleared in place rather than replaced, so every holder
                    // of that reference sees the new albums.
                    if(myApplication.albumList==null){
                        myApplication.albumList=new ArrayList<Album>();
                    }else {
                        myApplication.albumList.clear();
                    }
                    myApplication.albumList.addAll(albumList.getAlbums());
                    Log.i("ggg","onSuccess:3 ");
                    if(isPlay) {

                        // max is above 0 here, so nextInt(max) returns 0..max-1 without throwing.
                        // For example, 5 albums give an index from 0 to 4.
                        Random random = new Random();
                        int max = albumList.getAlbums().size();
                        int t = random.nextInt(max);
                        Log.i("ggg", "onSuccess: " + t);

                        myApplication.album = albumList.getAlbums().get(t);
                        SharedPreUtils.saveStringData(context, "ALBUM_TITLE", myApplication.album.getAlbumTitle());//保存
                        myApplication.isFristPlaying=false;
                        getTracks(context, (int) albumList.getAlbums().get(t).getId());

                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.i("ggg","onError: "+message);
            }
        });
    }



    /**
     * Requests one ascending page of the album's tracks, using the static page counter. The first
     * page of a fresh load records the page count and empties trList; later pages append to it.
     */
    public   static void getTracks (final Context context, final int id){
        Log.i("ggg","getTracks:page "+page+"  "+myApplication.mPlayerManager.getPlayerStatus());
        HashMap<String, String> map = new HashMap<>();
        map.put("album_id",""+id);
        map.put("sort","asc");

        map.put("page",""+page);
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {

            @Override
            public void onSuccess(@Nullable TrackList trackList) {

                if (trackList.getTracks() != null&&trackList.getTracks().size()>0) {//返回可以播放的列表

                    if(totalPage==-1&&page==1) {


                        totalPage=trackList.getTotalPage();
                        if (myApplication.trList == null) {
                            myApplication.trList=new ArrayList<Track>();
                        }else{
                            myApplication.trList.clear();
                        }

                       myApplication. trList.addAll(trackList.getTracks());
                    }else {
                       myApplication. trList.addAll(trackList.getTracks());
                    }
                    //下一页在这一页到了之后再请求，页按顺序到齐后才播放
                    if (page<totalPage){
                        page++;
                        getTracks(context,id);
                    }

                    // The current-page check stops page 2 from starting playback after it has
                    // already advanced page to 3. Only the arrival of page 3 plays. With a single
                    // page, playback starts at once.
                    if(page==totalPage&&trackList.getCurrentPage()==page){

                            // tracks and trList become the same list object, so later changes to
                            // trList show in tracks.
                            myApplication.tracks=myApplication.trList;

                        myApplication.mPlayerManager.playList(myApplication.trList,0);
                        Log.i("ggg","onSuccess:4 ");
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }



    /**
     * 下一首的操作
     */
    public static void nextPlay(Context context ,XmPlayerManager mPlayerManager,int trackCount){
        MyApplication myApplication= MyApplication.getInstance();

        // At the last track of the list (index trackCount-1), with albums loaded, this advances to
        // the next album. After the last album it wraps to 0: with 3 albums, simpleNum 2 becomes 3
        // and is reset to 0. page and totalPage are reset so getTracks rebuilds trList from the
        // first page.
        if(MyApplication.albumList!=null&& MyApplication.albumList.size()>0&&mPlayerManager.getCurrentIndex()==trackCount-1){

            mPlayerManager.resetPlayList();
            // A negative simpleNum is raised to 0 first, so that advance lands on album 1.
            if(myApplication.simpleNum<0){
                myApplication.simpleNum=0;
            }
            myApplication.simpleNum++;
            if( myApplication.simpleNum>=myApplication.albumList.size()){
                myApplication.simpleNum=0;
            }
            MyApplication.album = MyApplication.albumList.get(myApplication.simpleNum);
            SharedPreUtils.saveStringData(context,"ALBUM_TITLE",MyApplication.album.getAlbumTitle());//保存
            myApplication.isFristPlaying=false;
            page=1;
            totalPage=-1;
            getTracks(context, (int) MyApplication.album.getId());
        }else {
        XmPlayerConfig.getInstance(context).setBreakpointResume(false);//播放下一首书目的时候设置为从0开始播放

        // In random mode, an index from 0 to trackCount-1 is drawn, and it is redrawn while it
        // equals the current track unless there is only one track.
        if(mPlayerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM)){
            Random random = new Random();
            int t = random.nextInt(trackCount);
            //随机到当前曲目时重新选取
            if(mPlayerManager.getCurrentIndex()==t&&trackCount>1){
                while (true){
                    if(mPlayerManager.getCurrentIndex()!=t){
                        break;
                    }else {
                        Random random1 = new Random();
                        t = random1.nextInt(trackCount);
                    }
                }
            }

            mPlayerManager.play(t);

        }else if(mPlayerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP)){
            Log.i("gggg","nextPlay:onSensorChanged循环和单曲 "+ mPlayerManager.hasNextSound());
            // Single loop is handled like list order here: play the next track if there is one,
            // else index 0.
            if(mPlayerManager.hasNextSound()){
                mPlayerManager.playNext();
            }else {
                mPlayerManager.play(0);
            }
        }else {
            Log.i("gggg","nextPlay:onSensorChanged循环和单曲 "+ mPlayerManager.hasNextSound());
            if(mPlayerManager.hasNextSound()){
                mPlayerManager.playNext();
            }else {
                mPlayerManager.play(0);
            }
        }
        }


    }

    /**
     * Goes to the previous track, or from the first track to the last one (trackCount-1).
     */
    public static void lastPlay(Context context,XmPlayerManager mPlayerManager,int trackCount) {
        XmPlayerConfig.getInstance(context).setBreakpointResume(false);//切换书目的时候设置为从0开始播放
        MyApplication myApplication= MyApplication.getInstance();

        // Nothing happens on the first track of the first album in albumList. The album ids are
        // compared as strings, and MyApplication.album must be non-null whenever albumList has
        // entries.
        if(MyApplication.albumList!=null&& MyApplication.albumList.size()>0&&
                myApplication.mPlayerManager != null
                &&((""+ MyApplication.albumList.get(0).getId()).equals(""+MyApplication.album.getId()))
                &&myApplication.mPlayerManager.getCurrentIndex()==0){

            //第一张专辑的第一首，不做处理

        }else {
            if (mPlayerManager.hasPreSound()) {
                mPlayerManager.playPre();
            } else {
                mPlayerManager.play(trackCount - 1);
            }
        }
    }
}
