package com.cyvefen.cut_paste_photo_background_eraser.eraserapp;

import android.app.Application;

import c.g.a.b.c_2;
import c.g.a.b.d_2;
import c.g.a.b.e_2;
import c.g.a.b.m.g_2;
import c.g.a.b.o.b_2;
import app.assets.MediaUtils;

/**
 * Keeps a static reference to itself and configures the image loader once per process.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    public final void initImageLoader() {
        c_2.b_2 optionsBuilder = new c_2.b_2();
        // Display options are built with a 200 value and two switches enabled before being passed
        // into the loader configuration.
        optionsBuilder.a(new b_2((int) 200));
        optionsBuilder.a(true);
        optionsBuilder.b(true);
        c_2 displayOptions = optionsBuilder.a();
        e_2.b_2 builder = new e_2.b_2(this);
        builder.b((int) 3);
        builder.b();
        // 52428800 bytes is 50 MB, used for the size limits set here and two lines below.
        builder.a(new c.g.a.a.b.c.b_2(52428800));
        builder.a(new c.g.a.a.a.c.c_2());
        builder.a(52428800);
        // LIFO loads the most recently requested image first, which suits fast scrolling.
        builder.a(g_2.LIFO);
        builder.a(displayOptions);
        d_2.a().a(builder.a());
    }

    public void onCreate() {
        super.onCreate();
        MediaUtils.loadSavePath(this);
        MediaUtils.applySavedLanguage(this);
        // instance is assigned after the media setup, so that setup code must not read
        // MyApplication.instance.
        instance = this;
        initImageLoader();
    }
}
