package com.example.houseworkhelper.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.example.houseworkhelper.R;

//网络图片加载：先读文件缓存，没有则后台下载到缓存再显示
public class ImageLoader {
    private FileCache fileCache;
    private Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        fileCache = new FileCache(context);
    }

    public void DisplayImage(String url, final ImageView view) {
        if (url == null) {
            return;
        }
        final File f = fileCache.getFile(url);
        if (f.exists()) {
            view.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
            return;
        }
        view.setImageResource(R.drawable.loading);
        final String src = url;
        new Thread() {
            public void run() {
                final Bitmap bmp = download(src, f);
                if (bmp != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            view.setImageBitmap(bmp);
                        }
                    });
                }
            }
        }.start();
    }

    //下载到缓存文件并解码，失败返回 null
    private Bitmap download(String url, File f) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            File tmp = new File(f.getPath() + ".part");
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            out.close();
            in.close();
            conn.disconnect();
            Bitmap bmp = BitmapFactory.decodeFile(tmp.getPath());
            if (bmp == null || !tmp.renameTo(f)) {
                tmp.delete();
            }
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }
}
