/*
 * Builds one activity named by system properties, lets the main looper run for two seconds of
 * clock time, then draws the window's decor view into a bitmap. It saves the bitmap as a PNG and
 * writes a text file of the text in every visible TextView. start reads the activity name and
 * extras, runs setup, waits, renders and writes both files. writeTexts walks the view tree depth
 * first, printing each parent before its children.
 */
package com.oh.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Starts the app under Robolectric (its host here), not a test of the suite: the README's start command runs it.
 * -Dstart.activity=CLASS (default the launcher), -Dstart.extras=KEY=VALUE,... (true/false become booleans);
 * writes target/start/NAME.png (the window) and NAME.txt (its visible texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", MainActivity.class.getName());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // Pairs without '=' are skipped, so the empty default adds no extras. Only the first '='
        // splits a pair: "msg=a=b" gives key msg and value "a=b". Only the exact lowercase words
        // true and false become booleans.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Twenty steps of 100 ms advance the looper two seconds, so posted work and startup
        // animations run before the capture.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        // Bitmap creation rejects zero sizes, so max(1, ...) keeps a decor view that was never
        // laid out from failing here.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        // Uses the simple class name: com.oh.app.MainActivity becomes MainActivity.png and
        // MainActivity.txt.
        String base = name.substring(name.lastIndexOf('.') + 1);
        try (FileOutputStream out = new FileOutputStream(new File(dir, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, base + ".txt"), "UTF-8")) {
            writeTexts(root, texts);
        }
        System.out.println("StartApp: " + name + " -> " + new File(dir, base + ".png").getAbsolutePath());
    }

    private static void writeTexts(View view, PrintWriter out) {
        // A view that is not visible prunes its whole subtree. Empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) writeTexts(group.getChildAt(i), out);
        }
    }
}
