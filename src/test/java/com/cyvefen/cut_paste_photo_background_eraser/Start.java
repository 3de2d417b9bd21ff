package com.cyvefen.cut_paste_photo_background_eraser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import testsupport.Pictures;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program in its host as a tap on the launcher would: Robolectric creates the
 * application, the launcher entry of the manifest is resolved and its activity started. Writes a
 * picture of the window to target/start/home.png and prints the controls on screen.
 * The device's media provider is the stand-in, with one photo in the camera folder.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The media store is installed before the photo is written and the app launched, so the
        // home screen finds the photo.
        Pictures.installMediaStore();
        Pictures.cameraPhoto("photo.png", 800, 600);
        // This is null if the manifest has no launcher entry, and then the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // Robolectric does no layout of its own. The size matches the bitmap, so nothing is
        // clipped.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start/home.png");
        // The path is relative to the working directory, the module folder under Maven.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and the quality argument is ignored for it.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activityClass.getName() + "; window picture: " + file.getAbsolutePath());
        printControls(root, "");
    }

    private static void printControls(View view, String indent) {
        // Hidden or gone views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getResourceEntryName throws for ids with no resource entry, so NO_ID is checked first.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with an id, text or a click handler are printed, but children are visited
        // either way.
        if (!id.isEmpty() || !text.isEmpty() || view.isClickable()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text
                    + (view.isClickable() ? " [clickable]" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printControls(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
