// Stand-in for OkGo 3 (com.lzy.okgo), written for this project from its callers; not the library's code.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A POST: the parameters go as a form (application/x-www-form-urlencoded), or as
 * multipart/form-data when isMultipart(true) was called or a file was added.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private final Map<String, File> files = new LinkedHashMap<>();
    private boolean isMultipart;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        if (file != null) {
            // A second file under the same key replaces the first in this stub, unlike OkGo, which
            // keeps a list of files for each key and sends them all.
            files.put(key, file);
        }
        return this;
    }

    @Override
    protected okhttp3.Request buildRequest(HttpUrl target, Object tag) {
        RequestBody body;
        if (isMultipart || !files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        }
        return new okhttp3.Request.Builder().url(target).tag(tag).post(body).build();
    }
}
