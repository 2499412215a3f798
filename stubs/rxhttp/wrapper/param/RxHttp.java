package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Stand-in for RxHttp (not served): one GET or form POST over OkHttp, run off the main thread,
 * its JSON body read by Gson. An HTTP error or a failed call reaches the subscriber as an error.
 */
public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Request.Builder request = new Request.Builder();
    private final FormBody.Builder form;
    private String url;

    private RxHttp(String url, FormBody.Builder form) {
        this.url = url;
        this.form = form;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url, null);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url, new FormBody.Builder());
    }

    public RxHttp setUrl(String url) {
        this.url = url;
        return this;
    }

    public RxHttp addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public RxHttp add(String name, Object value) {
        form.add(name, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asObject(Class<T> type) {
        return Observable.fromCallable(() -> {
            request.url(url);
            if (form != null) {
                request.post(form.build());
            }
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                return new Gson().fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
