/*
 * Sends form requests through one shared Retrofit interface and returns the raw response text as
 * an Observable. With no files, execute sends a URL-encoded form post. With files, it sends a
 * multipart upload of the text fields and the files. Either way, the call runs on the io scheduler
 * and its result arrives on the Android main thread. The Observable is cold, so nothing is sent
 * until something subscribes.
 */
package me.telnozo.execute.retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.telnozo.execute.HttpMethod;
import me.telnozo.execute.retrofit.converter.ConverterFactoryPro;
import me.telnozo.util.conf.HttpConstant;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 用Retrofit + OkHttp执行请求，原样返回应答的字符串；在io线程请求，在主线程回调
 */
public class RetrofitExecutor
{
    private final boolean debug = true;

    /** One client for the app: every screen's service gets its own executor, which all share it. */
    private static final Api api = new Retrofit.Builder()
            .baseUrl(HttpConstant.INSTANCE.getBASE_URL())
            .client(new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build())
            .addConverterFactory(ConverterFactoryPro.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Api.class);

    public boolean isDebug()
    {
        return debug;
    }

    /**
     * 表单请求；有文件时用multipart
     */
    public Observable<String> execute(HttpMethod method, String url, Map<String, String> headers,
                                      Map<String, String> formParams, Map<String, File> files)
    {
        Observable<String> call;
        // A null or empty files map takes the plain form path. The multipart path iterates
        // formParams, so formParams must not be null there.
        if (files == null || files.isEmpty())
        {
            call = api.post(url, headers, formParams);
        }
        else
        {
            // LinkedHashMap keeps insertion order, so the text fields come before the files in the
            // body.
            Map<String, RequestBody> parts = new LinkedHashMap<>();
            for (Map.Entry<String, String> param : formParams.entrySet())
            {
                // Each form field becomes a text/plain part keyed by its field name.
                parts.put(param.getKey(), RequestBody.create(MediaType.parse("text/plain"), param.getValue()));
            }
            for (Map.Entry<String, File> file : files.entrySet())
            {
                // @PartMap writes form-data; name="<key>" and adds the closing quote itself. A key
                // of avatar with file a.png therefore becomes the header form-data; name="avatar";
                // filename="a.png".
                parts.put(file.getKey() + "\"; filename=\"" + file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            call = api.upload(url, headers, parts);
        }
        // subscribeOn moves the network call to the io scheduler. observeOn delivers the result on
        // the main thread, so subscribers can update views directly.
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    interface Api
    {
        @FormUrlEncoded
        @POST
        Observable<String> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

        @Multipart
        @POST
        Observable<String> upload(@Url String url, @HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> parts);
    }
}
