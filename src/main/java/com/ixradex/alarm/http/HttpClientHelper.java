/*
 * Sends form-encoded POST requests through one shared OkHttp client and hands the result to an
 * HttpCallback. request builds the body from the parameter map and queues the call asynchronously.
 * The OkHttp callback then forwards either the failure (an I/O error or a non-success status) or
 * the response body text. Both callbacks run on OkHttp's dispatcher thread, not on the caller's
 * thread.
 */
package com.ixradex.alarm.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHelper {
    private                 OkHttpClient          client;
    private final           Handler               handler;
    private static volatile HttpClientHelper      instance;
    private static final MediaType   mediaType                      = MediaType.parse("text/x-markdown;charset=utf-8");

    private final  String                         tag        = getClass().getSimpleName();

    public HttpClientHelper() {
        client = new OkHttpClient();
        // Bound to the main Looper: the first construction runs on a pool thread, which has none.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Every call takes the class lock and creates the shared instance only on the first call.
     */
    public static HttpClientHelper getInstance() {
        synchronized (HttpClientHelper.class) {
            if (instance == null) {
                instance = new HttpClientHelper();
            }
        }
        return instance;
    }

    public void request(String url, Map<String, String> params, final HttpCallback callback) {
        FormBody.Builder formBody = new FormBody.Builder();
        // A null or empty map still produces a POST, with an empty form body.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                formBody.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody requestBody = formBody.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory; an IOException here is
                        // reported as a failure.
                        final String result;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            callback.onFailure(e);
                            return;
                        }
                        callback.onSuccess(result);
                    } else {
                        // Any other status (404, 500, ...) ends the request as a failure.
                        response.close();
                        callback.onFailure(new IOException("HTTP " + response.code()));
                    }
                }
            }
        });
    }

    public interface HttpCallback {

        void onFailure(IOException e);

        void onSuccess(String result);

    }

}
