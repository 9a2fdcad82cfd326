/*
 * Turns the builder state into a multipart/form-data POST: the params become text parts first,
 * then the files become file parts in the order they were added.
 */
package com.belnolor.okdroid.builder;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Multipart POST request: each param is a form part and each added file a file part under its
 * key.
 */
public class UploadBuilder extends OkDroidBuilder<UploadBuilder> {
    /**
     * Every file is sent with this generic binary type, whatever its extension.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Insertion-ordered, so the file parts follow the addFile calls; adding the same key again
     * replaces its file but keeps the key's first position.
     */
    private final Map<String, File> mFiles = new LinkedHashMap<>();

    public UploadBuilder(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    public UploadBuilder addFile(String key, File file) {
        mFiles.put(key, file);
        return this;
    }

    @Override
    protected Request buildRequest() {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, File> entry : mFiles.entrySet()) {
            File file = entry.getValue();
            // The file is only read when OkHttp writes the body on its own thread; the part's
            // filename is the file's name without its directory.
            bodyBuilder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
        }
        return new Request.Builder().url(mUrl).tag(mTag).post(bodyBuilder.build()).build();
    }
}
