// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The radio content service: answers from the catalogue file ximalaya-catalogue.json on the
 * classpath (categories, each with tags, each tag with albums, each album with its tracks).
 * Every answer is delivered later on the main thread.
 */
public class CommonRequest {

    private static final String CATALOGUE = "/ximalaya-catalogue.json";
    private static final Gson GSON = new Gson();
    private static CommonRequest instance;
    private static Handler mainHandler;
    private static JsonArray categories;
    private static int pageSize = 20;

    public static synchronized CommonRequest getInstanse() {
        if (instance == null) {
            instance = new CommonRequest();
        }
        return instance;
    }

    /** The key, package id and secret are placeholders: nothing checks them. */
    public void setAppkey(String appKey) {
    }

    public void setPackid(String packId) {
    }

    public void init(Context context, String appSecret) {
    }

    public void setDefaultPagesize(int size) {
        pageSize = size;
    }

    /** All categories. */
    public static void getCategories(Map<String, String> params, IDataCallBack<CategoryList> callBack) {
        answer(params, callBack, new Query<CategoryList>() {
            @Override
            CategoryList run(Map<String, String> params) throws IOException {
                List<Category> list = new ArrayList<>();
                for (JsonElement category : catalogue()) {
                    list.add(GSON.fromJson(category, Category.class));
                }
                return new CategoryList(list);
            }
        });
    }

    /** The tags of category_id. */
    public static void getTags(Map<String, String> params, IDataCallBack<TagList> callBack) {
        answer(params, callBack, new Query<TagList>() {
            @Override
            TagList run(Map<String, String> params) throws IOException {
                List<Tag> list = new ArrayList<>();
                for (JsonElement tag : tagsOf(longParam(params, "category_id"))) {
                    list.add(GSON.fromJson(tag, Tag.class));
                }
                return new TagList(list);
            }
        });
    }

    /** One page of the albums of category_id under tag_name (all its tags when none is given). */
    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callBack) {
        answer(params, callBack, new Query<AlbumList>() {
            @Override
            AlbumList run(Map<String, String> params) throws IOException {
                String tagName = params.get("tag_name");
                int page = pageParam(params);
                List<Album> all = new ArrayList<>();
                for (JsonElement tag : tagsOf(longParam(params, "category_id"))) {
                    JsonObject t = tag.getAsJsonObject();
                    if (tagName == null || tagName.isEmpty() || tagName.equals(t.get("tagName").getAsString())) {
                        for (JsonElement album : t.getAsJsonArray("albums")) {
                            all.add(GSON.fromJson(album, Album.class));
                        }
                    }
                }
                return new AlbumList(page(all, page), totalPage(all), page);
            }
        });
    }

    /** One page of the tracks of album_id, in album order ("asc", the default) or reversed ("desc"). */
    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callBack) {
        answer(params, callBack, new Query<TrackList>() {
            @Override
            TrackList run(Map<String, String> params) throws IOException {
                JsonObject album = albumOf(longParam(params, "album_id"));
                int page = pageParam(params);
                List<Track> all = new ArrayList<>();
                if (album != null) {
                    for (JsonElement track : album.getAsJsonArray("tracks")) {
                        all.add(GSON.fromJson(track, Track.class));
                    }
                }
                if ("desc".equals(params.get("sort"))) {
                    Collections.reverse(all);
                }
                return new TrackList(page(all, page), totalPage(all), page);
            }
        });
    }

    /** Work of one call, run on the main thread; a bad parameter throws IllegalArgumentException. */
    private abstract static class Query<T> {
        abstract T run(Map<String, String> params) throws IOException;
    }

    private static synchronized <T> void answer(final Map<String, String> params, final IDataCallBack<T> callBack, final Query<T> query) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The query runs on the main thread too, reading the catalogue there, where the SDK makes
        // its network request in the background and only posts the callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = query.run(params);
                } catch (IllegalArgumentException e) {
                    callBack.onError(1001, e.getMessage());
                    return;
                } catch (IOException e) {
                    callBack.onError(500, "catalogue unreadable: " + e);
                    return;
                }
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Answers come from this file instead of the SDK's web service. The file is parsed once and
     * then kept, so the results stay the same while the app runs.
     */
    private static synchronized JsonArray catalogue() throws IOException {
        if (categories == null) {
            InputStream in = CommonRequest.class.getResourceAsStream(CATALOGUE);
            if (in == null) {
                throw new IOException(CATALOGUE + " not on the classpath");
            }
            try (Reader reader = new InputStreamReader(in, "UTF-8")) {
                categories = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("categories");
            }
        }
        return categories;
    }

    /** The tags (with their albums) of a category; none for an unknown id. */
    private static JsonArray tagsOf(long categoryId) throws IOException {
        for (JsonElement category : catalogue()) {
            JsonObject c = category.getAsJsonObject();
            if (c.get("id").getAsLong() == categoryId) {
                return c.getAsJsonArray("tags");
            }
        }
        return new JsonArray();
    }

    /** The album with its tracks; null for an unknown id. */
    private static JsonObject albumOf(long albumId) throws IOException {
        for (JsonElement category : catalogue()) {
            for (JsonElement tag : category.getAsJsonObject().getAsJsonArray("tags")) {
                for (JsonElement album : tag.getAsJsonObject().getAsJsonArray("albums")) {
                    if (album.getAsJsonObject().get("id").getAsLong() == albumId) {
                        return album.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static int totalPage(List<?> all) {
        return (all.size() + pageSize - 1) / pageSize;
    }

    private static long longParam(Map<String, String> params, String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad parameter " + name + ": " + params.get(name));
        }
    }

    /** page counts from 1 and defaults to 1. */
    private static int pageParam(Map<String, String> params) {
        String value = params.get("page");
        if (value == null) {
            return 1;
        }
        int page = (int) longParam(params, "page");
        if (page < 1) {
            throw new IllegalArgumentException("bad parameter page: " + value);
        }
        return page;
    }
}
