/*
 * Thin layer over one shared OkHttpClient. post sends a form and hands back the body text.
 * download streams a body to a file and reports progress. Both run through enqueue, whose
 * callbacks come on OkHttp's background threads, so UI work must be posted to a Handler. Network
 * failures and non-2xx statuses only show a toast and never reach the callback, so callers get no
 * reply in those cases.
 */
package com.torrario.okhttp;

import com.torrario.widget.CommonToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求，在OkHttp的线程上回调
 */
public class OkHttpWrapper {

    /** 网络访问返回接口 */
    public interface HttpResultCallBack {
        /**
         * tag echoes the request's tag; result is the body text, a file path, or null for a
         * download progress step; progress runs from 0 to 100.
         */
        void httpResultCallBack(int tag, String result, int progress);
    }

    /**
     * One client shared by all requests, so connections and threads are reused.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /** 以表单提交，回调返回内容 */
    public static void post(final int tag, String url, Map<String, String> params, final HttpResultCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // Values must be non-null for FormBody.Builder; HttpApi's "" defaults keep session fields
        // non-null.
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), new ResponseHandler() {
            @Override
            public void handle(ResponseBody body) throws IOException {
                // body.string() reads the whole reply into memory; progress is fixed at 100
                // because there is only one call.
                callBack.httpResultCallBack(tag, body.string(), 100);
            }
        });
    }

    /** 下载到文件，回调进度0..100，完成后返回文件路径 */
    public static void download(final int tag, String url, final File file, final HttpResultCallBack callBack) {
        enqueue(new Request.Builder().url(url).build(), new ResponseHandler() {
            @Override
            public void handle(ResponseBody body) throws IOException {
                // -1 when the server sends no length; then only the final callback with 100 is
                // made.
                long total = body.contentLength();
                long done = 0;
                int progress = 0;
                byte[] buffer = new byte[8192];
                // try-with-resources closes both streams before the final callback, so the file is
                // complete when its path is reported.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Reports only when the whole percent rises: with 100000 bytes, 8192 read
                        // gives 8 and 16384 gives 16. Progress only goes up to at most 100, so
                        // there are at most 100 progress calls.
                        if (total > 0 && done * 100 / total > progress) {
                            progress = (int) (done * 100 / total);
                            callBack.httpResultCallBack(tag, null, progress);
                        }
                    }
                }
                // Only this call has a non-null result; UpdateService uses that to tell completion
                // from progress.
                callBack.httpResultCallBack(tag, file.getPath(), 100);
            }
        });
    }

    /**
     * Handles a successful body; it runs inside enqueue's try block, which closes the body
     * afterwards.
     */
    private interface ResponseHandler {
        void handle(ResponseBody body) throws IOException;
    }

    private static void enqueue(Request request, final ResponseHandler handler) {
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CommonToast.show("网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body here frees the connection even when the status is an error or
                // the handler throws.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        handler.handle(body);
                    } else {
                        CommonToast.show("服务器错误：" + response.code());
                    }
                }
            }
        });
    }
}
