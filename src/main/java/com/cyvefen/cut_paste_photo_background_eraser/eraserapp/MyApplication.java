/*
 * Sets up process-wide state when the app starts. It applies the saved path and the language
 * through MediaUtils, stores itself in a static field, and configures the shared Universal Image
 * Loader that SaveImageSqaureActivity uses for its preview.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import app.assets.MediaUtils;

public class MyApplication extends Application {
    public static MyApplication instance;

    /**
     * Images fade in over 200 ms and are cached both in memory and on disk, each cache capped at
     * 52428800 bytes (50 × 1024 × 1024, or 50 MB). Loads run at thread priority 3, below the
     * normal 5, with the newest request first. Only one decoded size per image is kept in memory,
     * and disk files are named by MD5 hash.
     */
    public final void initImageLoader() {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.displayer(new FadeInBitmapDisplayer(200));
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        DisplayImageOptions displayOptions = optionsBuilder.build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.memoryCache(new LruMemoryCache(52428800));
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(52428800);
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.defaultDisplayImageOptions(displayOptions);
        ImageLoader.getInstance().init(builder.build());
    }

    public void onCreate() {
        super.onCreate();
        MediaUtils.loadSavePath(this);
        MediaUtils.applySavedLanguage(this);
        // Application.onCreate runs before any activity is created, so every screen can rely on
        // the loader being initialised.
        instance = this;
        initImageLoader();
    }
}
