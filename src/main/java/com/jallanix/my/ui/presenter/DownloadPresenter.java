/*
 * Downloads a file with OkHttp into the app's external cache folder and reports its progress to a
 * DownloadView. A cached file of the same length is reported as finished at once. Otherwise a
 * worker thread copies the body and posts progress, clear or end messages to a Handler, which
 * forwards them to the view. initHandler must run before any download, on the thread that should
 * receive those callbacks. stopDow sets a volatile flag that the worker checks between chunks.
 */
package com.jallanix.my.ui.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jallanix.my.base.BaseApplication;
import com.jallanix.my.other.mvp.RxJavaPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadPresenter extends RxJavaPresenter<SplashContract.DownloadView>implements SplashContract.DownloadPresenter
{
    /**
     * Holds the worker of the latest download; each download that is not already cached replaces
     * it.
     */
    private Thread dowThread;
    private static final int DOW_LOADING = 1 , DOW_CLEAR = DOW_LOADING + 1,DOW_END = DOW_CLEAR + 1;

    @Override
    public void download( String url )
    {
        downloadFile(url);
    }

    @SuppressLint("HandlerLeak")
    public void initHandler()
    {
        // A Handler made with no Looper binds to the Looper of the calling thread, so messages are
        // handled on whichever thread calls initHandler. Until that call, handler is null.
        handler = new Handler()
        {
            @Override
            public void handleMessage( Message msg )
            {
                switch (msg.what)
                {
                    case DOW_LOADING:
                        view.loading(msg.arg1 ,msg.arg2);
                        break;
                    case DOW_CLEAR:
                        view.clear();
                        break;
                    case DOW_END:
                        view.end((File) msg.obj,msg.arg1 , msg.arg2);
                        break;
                }
            }
        };
    }

    /**
     * Set true at the start of each download and false by stopDow; it is volatile so the worker
     * sees the change without locking.
     */
    private volatile boolean isDow = true;
    private String fileName;
    private Handler handler;

    private void downloadFile( String url )
    {
        isDow = true;
        // Keeps the last slash, so .../files/app.apk gives /app.apk, which File(dir, name) still
        // places inside the cache folder. An address with no slash makes substring(-1) throw.
        fileName = url.substring(url.lastIndexOf("/"));
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
            .url(url)
            .addHeader("Connection" , "close")
            .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure( Call call , IOException e )
            {
                e.printStackTrace();
                // Errors go to the view directly on OkHttp's callback thread, not through the
                // Handler.
                view.error(e.getMessage());
            }
            @Override
            public void onResponse( Call call , Response response )
            {
                if (! response.isSuccessful()) {
                    response.close();
                    view.error(response.code() + " " + response.message());
                    return;
                }
                final ResponseBody body = response.body();
                final File file = new File(BaseApplication.getContext().getExternalCacheDir(),fileName);
                Log.e("main", "请求回来了" +body.contentLength() + "/"+file.getAbsolutePath());
                // A cached file of the same size is treated as already downloaded
                if (body.contentLength() == file.length())
                {
                    // Both args carry the same length so the view sees a complete result. When the
                    // length is unknown, contentLength is -1, which never equals file.length(), so
                    // such bodies are always fetched again.
                    Message message = Message.obtain();
                    message.what = DOW_END;
                    message.arg1 = (int) body.contentLength();
                    message.arg2 =  message.arg1;
                    message.obj = file;
                    body.close();
                    handler.sendMessage(message);
                } else
                {
                    // start runs on the callback thread; the body stays open and the worker below
                    // reads it.
                    view.start(body.contentLength());
                    dowThread = new Thread()
                    {
                        @Override
                        public void run()
                        {
                            InputStream is = null;
                            // For a 3000-byte body where every read fills the buffer, chunks of
                            // 1024, 1024 and 952 post progress of 1024, 2048 and 3000 out of 3000,
                            // followed by DOW_END with 3000/3000.
                            final byte[] buf = new byte[1024];
                            int len = 0;
                            FileOutputStream fos = null;
                            try {
                                is = body.byteStream();
                                fos = new FileOutputStream(file);
                                int tempLoad = 0;
                                // read runs before isDow is tested, so after stopDow the chunk
                                // just read is dropped and the loop ends.
                                while ((len = is.read(buf)) != -1 && isDow) {
                                    Message msg = Message.obtain();
                                    fos.write(buf, 0, len);
                                    tempLoad += len;
                                    msg.what = DOW_LOADING;
                                    msg.arg1 = tempLoad;
                                    msg.arg2 = (int) body.contentLength();
                                    handler.sendMessage(msg);
                                }
                                // A stopped download leaves the partial file in place and only
                                // signals clear. A finished one reports the number of bytes
                                // actually written.
                                if (! isDow){
                                    Message msg = Message.obtain();
                                    msg.what = DOW_CLEAR;
                                    msg.obj = file;
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = Message.obtain();
                                    msg.what = DOW_END;
                                    msg.arg1 = tempLoad;
                                    msg.arg2 = (int) body.contentLength();
                                    msg.obj = file;
                                    handler.sendMessage(msg);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // If a read or write fails, the partial file is deleted before the
                                // view is told, and this happens on the worker thread.
                                file.delete();
                                view.error(e.getMessage());
                            } finally {
                                // Closing the body's stream here releases the response whether the
                                // loop finished, stopped or failed.
                                try {
                                    if (fos != null)
                                        fos.close();
                                    if (is != null)
                                        is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    dowThread.start();
                }
            }
        });
    }

    /**
     * Only sets the stop flag and always returns true. The HTTP call is not cancelled; only the
     * worker's copy loop reads the flag.
     */
    public boolean stopDow()
    {
        isDow  = false;
        return true;
    }
}
