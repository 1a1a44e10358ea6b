/*
 * Static helpers that load images into ImageViews with Glide, keep downloaded images in a Glide
 * cache folder, and save bitmaps to external storage and the system gallery. Network loads through
 * loadImage(String) and loadGifImage share getStatus, which picks a random placeholder colour from
 * colors and sets an error colour and high priority. getGlideCacheDir builds the folder under
 * FileUtil.getCacheDir and creates it if it is missing. savePicture writes into that folder
 * asynchronously and getSaveFile looks files up there by name, so a file can be found only after
 * the download callback has finished.
 */
package com.jallanix.my.other.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jallanix.my.R;
import com.jallanix.my.other.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * Describe: Glide工具类，主要用于获取缓存的目录以及加载图片 使用方式 GlideManager.loadImage();
 */

public class GlideManager {

    //占位图的颜色
    public static final int PLACEHOLDER1 = R.color.color_a5a5a5;
    /**
     * These are colour resource IDs, not colour values, and Glide is given them as placeholder and
     * error drawables.
     */
    public static final int PLACEHOLDER2 = R.color.glide_color2;
    /**
     * getStatus's requests show this when a load fails.
     */
    public static final int LOAD_ERROR_IMG = R.color.color_333333;
    private static final String TAG = "GlideManager";

    //图片颜色
    public static int[] colors;

    static {
        //随机颜色
        colors = new int[]{PLACEHOLDER1, PLACEHOLDER2};
    }

    /**
     * 普通加载Image的方法
     *
     * @param context   上下文，如果传入的是Activity或者Fragment，会跟随Activity的生命周期
     * @param imagePath 网络图片的地址
     * @param imageView 需要加载的的ImageView
     */
    public static void loadImage(Context context, String imagePath, ImageView imageView) {
        // The cross-fade runs from the random placeholder to the loaded image, and getStatus also
        // applies a centre crop.
        Glide.with(context)
                .load(imagePath)
                .apply(getStatus())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载Gif图片
     *
     * @param context   上下文，如果传入的是Activity或者Fragment，会跟随Activity的生命周期
     * @param imagePath 网络图片的地址
     * @param imageView 需要加载的的ImageView
     */
    public static void loadGifImage(Context context, String imagePath, ImageView imageView) {
        // asGif must come before load because it changes the request type, and getStatus's options
        // then apply to that GIF request.
        Glide.with(context)
                .asGif()
                .apply(getStatus())
                .load(imagePath)
                .into(imageView);
    }

    /**
     * 加载圆角的Image
     *
     * @param context      上下文，如果传入的是Activity或者Fragment，会跟随Activity的生命周期
     * @param imagePath    网络图片的地址
     * @param imageView    需要加载的的ImageView
     * @param cornerRadius 圆角的半径
     */
    public static void loadRoundCornerImage(Context context, String imagePath, ImageView imageView, int cornerRadius) {
        // Applies a centre crop first and then GlideRoundTransform with cornerRadius. Unlike
        // loadImage(String), it sets no placeholder or error image.
        Glide.with(context)
                .load(imagePath)
                .apply(RequestOptions.centerCropTransform()
                        .transform(new GlideRoundTransform(context, cornerRadius)))
                .into(imageView);
    }

    /**
     * 加载File
     *
     * @param context   上下文，如果传入的是Activity或者Fragment，会跟随Activity的生命周期
     * @param file      文件
     * @param imageView 需要加载的的ImageView
     */
    public static void loadImage(Context context, File file, ImageView imageView) {
        // Uses Glide's defaults, so there is no placeholder, error image or crop from getStatus;
        // the same holds for the Bitmap and resource overloads below.
        Glide.with(context)
                .load(file)
                .into(imageView);
    }

    /**
     * 加载Bitmap
     *
     * @param context   上下文，如果传入的是Activity或者Fragment，会跟随Activity的生命周期
     * @param bitmap    Bitmap对象
     * @param imageView 需要加载的的ImageView
     */
    public static void loadImage(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context)
                .load(bitmap)
                .into(imageView);
    }

    /**
     * 加载本地图片
     *
     * @param context   上下文，如果传入的是Activity或者Fragment，会跟随Activity的生命周期
     * @param resId     图片的资源Id
     * @param imageView 需要加载的的ImageView
     */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .into(imageView);
    }

    /**
     * 获取使用Glide缓存的图片的目录
     *
     * @return 缓存图片的目录
     */
    public static String getGlideCacheDir() {
        // The result is used as a path prefix, so a cache directory "/x/cache" gives
        // "/x/cache/glide".
        String filePath = FileUtil.getCacheDir();
        File file = new File(filePath + File.separator + GlideConfig.GLIDE_CACHE_DIR);
        // mkdirs also creates any missing parents, and the path is returned whether or not
        // creation succeeded.
        if (!file.exists())
            file.mkdirs();
        return file.getAbsolutePath();
    }

    /**
     * 保存图片
     *
     * @param fileName  文件名称，包含后缀
     * @param imagePath 网络地址
     */

    public static void savePicture(String fileName, String imagePath) {
        // OkHttp's url(String) throws IllegalArgumentException for a string that is not an HTTP or
        // HTTPS URL, and it does so on the calling thread.
        Request request = new Request.Builder()
                .url(imagePath)
                .build();
        // A new client is built on each call. enqueue runs the request on OkHttp's dispatcher
        // threads, so this method returns before the file is written.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A network failure is only logged, and the caller gets no signal.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Each read copies at most 4096 bytes before they are written out.
                byte[] buff = new byte[1024 * 4];
                FileOutputStream fos = null;
                File file = null;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String dir = getGlideCacheDir();
                    // Writes into the same folder getSaveFile reads from, replacing any file with
                    // the same name. An error status keeps that file; a failed read deletes it.
                    file = new File(dir, fileName);
                    fos = new FileOutputStream(file);
                    int len;
                    // read returns -1 at end of stream, and len can be smaller than the buffer, so
                    // only the first len bytes are written.
                    while ((len = is.read(buff)) != -1) {
                        fos.write(buff, 0, len);
                    }
                    fos.flush();
                    // FileOutputStream.close has no effect on an already closed stream, so the
                    // second close in finally does nothing after a successful copy.
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (file != null) file.delete();
                } finally {

                    // Both streams are closed in finally so they are released even when a read or
                    // write throws. Each close has its own catch so that one failing close does
                    // not skip the other.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取指定的图片
     *
     * @param fileName 文件名称，包含后缀
     * @return 文件
     */
    public static File getSaveFile(String fileName) {
        // Returns null when no file has that name or the name is a directory, because isFile is
        // false in both cases.
        File file = new File(getGlideCacheDir(), fileName);
        if (file.isFile())
            return file;
        return null;
    }

    /**
     * 保存图片到相册
     *
     * @param context 上下文环境
     * @param bmp     bitmap
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "CyEnroll");
        // mkdir creates only this last folder, not any missing parents.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The millisecond timestamp becomes the file name, for example 1234567890123.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality, and try-with-resources closes fos when the
            // block exits.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.i(TAG, "saveImageToGallery: 保存失败");
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            // Runs whether or not the save above succeeded. insertImage throws
            // FileNotFoundException if the path cannot be opened, and the catch below handles it.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            Log.i(TAG, "saveImageToGallery: 保存成功");
        } catch (FileNotFoundException e) {
            Log.i(TAG, "saveImageToGallery: 保存失败");
            e.printStackTrace();
        }
    }


    /**
     * Builds a fresh options object on each call, so each request can get a different placeholder.
     */
    public static RequestOptions getStatus() {
        // Math.random() is in [0,1), so index is always a position in colors.
        int index = (int) (Math.random() * colors.length);
        // For example, with two colours a random value of 0.7 gives (int) 1.4 = 1, which selects
        // PLACEHOLDER2's resource ID.
        int color = colors[index];
        // Combines a centre crop, the chosen placeholder, LOAD_ERROR_IMG on failure and high
        // priority.
        return RequestOptions.centerCropTransform()
                .placeholder(color)
                .error(LOAD_ERROR_IMG)
                .priority(Priority.HIGH);
    }
}
