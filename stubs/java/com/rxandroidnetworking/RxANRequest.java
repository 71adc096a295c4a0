// Stand-in for Fast Android Networking's RxANRequest (not served): one HTTP request, run through
// AndroidNetworking's OkHttp client when its observable is subscribed to (or when a download is
// started), its body parsed by AndroidNetworking's parser. A status >= 400 fails with an ANError
// carrying the status and the body; a body that can't be parsed fails with errorCode 0.
package com.rxandroidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.utils.Utils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;

public class RxANRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Builder builder;
    private DownloadProgressListener downloadProgressListener;

    RxANRequest(Builder builder) {
        this.builder = builder;
    }

    /** Emits the whole body parsed as the type. */
    public <T> Observable<T> getObjectObservable(final Class<T> type) {
        return Observable.fromCallable(() -> {
            String body = execute();
            try {
                return AndroidNetworking.getParserFactory().parseObject(body, type);
            } catch (Exception e) {
                throw new ANError(0, body, ANError.PARSE_ERROR, e);
            }
        });
    }

    /** Emits the whole body, a JSON array, parsed as a list of the type. */
    public <T> Observable<List<T>> getObjectListObservable(final Class<T> type) {
        return Observable.fromCallable(() -> {
            String body = execute();
            try {
                return AndroidNetworking.getParserFactory().parseList(body, type);
            } catch (Exception e) {
                throw new ANError(0, body, ANError.PARSE_ERROR, e);
            }
        });
    }

    public RxANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListener = listener;
        return this;
    }

    /** Runs the download in the background; the listeners are called on the main thread. */
    public void startDownload(final DownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file;
        final Call call;
        try {
            file = new File(builder.dirPath, builder.fileName);
            call = AndroidNetworking.getClient().newCall(builder.toRequest());
        } catch (RuntimeException e) {
            main.post(() -> listener.onError(new ANError(0, null, ANError.CONNECTION_ERROR, e)));
            return;
        }
        final DownloadProgressListener progress = downloadProgressListener;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(0, null, ANError.CONNECTION_ERROR, e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.code() >= 400) {
                        String text = body.string();
                        main.post(() -> listener.onError(new ANError(response.code(), text, ANError.SERVER_ERROR, null)));
                        return;
                    }
                    long total = body.contentLength();
                    File dir = file.getParentFile();
                    if (dir != null) dir.mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (progress != null) {
                                long bytes = done;
                                main.post(() -> progress.onProgress(bytes, total));
                            }
                        }
                    }
                    main.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    file.delete();
                    main.post(() -> listener.onError(new ANError(0, null, ANError.CONNECTION_ERROR, e)));
                }
            }
        });
    }

    /** The body text of a status below 400. */
    private String execute() throws ANError {
        try (Response response = AndroidNetworking.getClient().newCall(builder.toRequest()).execute()) {
            String body = response.body().string();
            if (response.code() >= 400) throw new ANError(response.code(), body, ANError.SERVER_ERROR, null);
            return body;
        } catch (IOException e) {
            throw new ANError(0, null, ANError.CONNECTION_ERROR, e);
        }
    }

    /** Collects a request's parts; build() makes the request, which runs only later. */
    public static class Builder {
        private final String method;
        private final String url;
        private final List<String[]> headers = new ArrayList<>();
        private final List<String[]> queryParameters = new ArrayList<>();
        private String jsonBody;
        private MultipartBody.Builder multipart;
        String dirPath;
        String fileName;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addHeaders(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            queryParameters.add(new String[]{name, value});
            return this;
        }

        /** Sent as application/json; charset=utf-8. */
        public Builder addJSONObjectBody(JSONObject json) {
            jsonBody = json.toString();
            return this;
        }

        /** A text part of a multipart/form-data body. */
        public Builder addMultipartParameter(String name, String value) {
            multipart().addFormDataPart(name, value);
            return this;
        }

        /** A file part, named by the file, its type guessed from the name; read when sent. */
        public Builder addMultipartFile(String name, File file) {
            String type = Utils.getMimeType(file.getName());
            RequestBody body = RequestBody.create(MediaType.parse(type.isEmpty() ? "application/octet-stream" : type), file);
            multipart().addFormDataPart(name, file.getName(), body);
            return this;
        }

        /** OkHttp has no priorities: the request runs as any other. */
        public Builder setPriority(Priority priority) {
            // The priority argument is ignored here, unlike Fast Android Networking, whose request
            // queue starts higher-priority requests first.
            return this;
        }

        public RxANRequest build() {
            return new RxANRequest(this);
        }

        private MultipartBody.Builder multipart() {
            if (multipart == null) multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            return multipart;
        }

        Request toRequest() {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (String[] parameter : queryParameters) httpUrl.addQueryParameter(parameter[0], parameter[1]);
            Request.Builder request = new Request.Builder().url(httpUrl.build());
            for (String[] header : headers) request.addHeader(header[0], header[1]);
            RequestBody body = null;
            if (multipart != null) body = multipart.build();
            else if (jsonBody != null) body = RequestBody.create(JSON, jsonBody);
            // POST, PUT, PATCH and DELETE without a body send an empty form body
            else if (!method.equals("GET")) body = new FormBody.Builder().build();
            return request.method(method, body).build();
        }
    }
}
