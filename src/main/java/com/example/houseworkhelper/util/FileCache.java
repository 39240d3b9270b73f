package com.example.houseworkhelper.util;

import java.io.File;

import android.content.Context;

//图片的文件缓存：<cacheDir>/images/<url.hashCode()>
public class FileCache {
    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    //url 对应的缓存文件（可能还不存在）
    public File getFile(String url) {
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }
}
