package com.example.suoang.community.until.threadpool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 压缩图片的线程：逐张缩小后写入缓存目录，全部完成后把新路径列表（msg.obj）发给handler。
 * 解码失败的图片复制原文件，不丢图；一张都没有得到时 msg.obj 为null。
 */
public class ScaleThread extends Thread {
    private static final String TAG = "ScaleThread";
    /**
     * 压缩后长边的最大像素
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private Context mContext;
    private ArrayList<String> mPaths;
    private Handler mHandler;

    /**
     * A null paths list becomes empty, so run still sends its one message, with obj null.
     */
    public ScaleThread(Context context, ArrayList<String> paths, Handler handler) {
        this.mContext = context;
        // 复制一份，压缩过程中界面上的列表变化不影响这里
        this.mPaths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        this.mHandler = handler;
    }

    @Override
    public void run() {
        ArrayList<String> result = new ArrayList<>();
        File dir = mContext.getCacheDir();
        // Taken once, so all files of one run share this time and differ only by index i; skipped
        // null entries leave gaps in the indexes.
        long time = System.currentTimeMillis();
        for (int i = 0; i < mPaths.size(); i++) {
            String path = mPaths.get(i);
            if (path == null) {
                continue;
            }
            // BitmapFactory and FileInputStream take plain file paths, so a file URI prefix is
            // removed first.
            if (path.startsWith("file://")) {
                path = path.substring("file://".length());
            }
            String newPath = scale(path, new File(dir, "scale_" + time + "_" + i + ".jpg"));
            if (newPath == null) {
                newPath = copy(path, new File(dir, "scale_" + time + "_" + i + extension(path)));
            }
            if (newPath != null) {
                result.add(newPath);
            } else {
                Log.e(TAG, "图片无法读取：" + path);
            }
        }
        // Sent after the loop even when nothing was produced; the message carries only obj.
        Message msg = Message.obtain();
        msg.obj = result.isEmpty() ? null : result;
        mHandler.sendMessage(msg);
    }

    /**
     * 按2的幂缩小到长边不小于 MAX_SIDE，存为JPEG
     *
     * @return 新文件路径，解码失败时为null
     */
    private String scale(String path, File out) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the size; a file that is not a decodable image leaves
        // outWidth or outHeight at or below zero, and scale returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int maxSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while the halved long side stays at least MAX_SIDE: a 4000 px
        // side gives 4000/2=2000, at least 1280, so 2; then 4000/4=1000 stops, decoding about 2000
        // px. A 1000 px side keeps 1.
        while (maxSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                return null;
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(os);
            // Runs after the stream is closed, on every path once the full decode succeeded,
            // including a failed compress or write.
            bitmap.recycle();
        }
    }

    /**
     * 复制原文件
     *
     * @return 新文件路径，原文件读不了时为null
     */
    private String copy(String path, File out) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(path);
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(is);
            close(os);
        }
    }

    /**
     * Keeps the source suffix for the copied file: "dir/a.png" gives ".png", while "dir.v/a" (dot
     * before the last slash) or "a." give an empty suffix.
     */
    private String extension(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot > slash && dot < path.length() - 1) {
            return path.substring(dot);
        }
        return "";
    }

    /**
     * Close failures are only printed, so they never change what scale or copy return.
     */
    private void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
