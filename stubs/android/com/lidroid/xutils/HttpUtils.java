// Stand-in for xUtils 2: downloads a URL to a file on a worker thread, reporting on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    // autoResume and autoRename are not honoured: the whole file is written to target.
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        // No handle is returned, so a download cannot be cancelled, unlike xUtils, whose download
        // returns an HttpHandler.
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                int code = conn.getResponseCode();
                if (code / 100 != 2) throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
                final long total = conn.getContentLengthLong();
                final File file = new File(target);
                File dir = file.getAbsoluteFile().getParentFile();
                if (dir != null) dir.mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[64 * 1024];
                    long current = 0;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        final long done = current += n;
                        main.post(() -> callBack.onLoading(total, done, false));
                    }
                }
                // The ResponseInfo carries no result here, while xUtils passes the downloaded File
                // in its result field.
                main.post(() -> callBack.onSuccess(new ResponseInfo<File>()));
            } catch (Exception e) {
                final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                main.post(() -> callBack.onFailure(new HttpException(msg), msg));
            } finally {
                if (conn != null) conn.disconnect();
            }
        }).start();
    }
}
