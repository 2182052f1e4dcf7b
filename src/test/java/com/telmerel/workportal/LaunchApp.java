/*
 * Boots the app under Robolectric with native graphics, starts FakeBackend, grants the runtime
 * permissions the screens ask for, then builds WelcomeActivity and lets the main looper run for
 * half a second. It then prints the visible view tree and renders it to a PNG. If a dialog is
 * showing, its decor view replaces the activity's, so the printout and the image describe the same
 * window.
 */
package com.telmerel.workportal;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmerel.workportal.backend.FakeBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric against the backend stand-in, launches WelcomeActivity,
 * prints what the screen shows and draws it to target/screen.png.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /**
     * Runs once, before any test in the class and so ahead of FakeBackend.start in launch.
     */
    @BeforeClass
    public static void trust() throws Exception {
        FakeBackend.trust();
    }

    @Test
    public void launch() throws Exception {
        FakeBackend.start();
        // Granting these up front keeps permission prompts from covering the screen being
        // captured.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Half a second of looper time lets posted work, such as a dialog shown after startup, run
        // before the tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        View root = a.getWindow().getDecorView();
        dump(root, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog:");
            root = dialog.getWindow().getDecorView();
            dump(root, "");
        }
        // Math.max(1, …) keeps createBitmap from getting a zero size when the root was never laid
        // out; such a root yields a 1x1 image.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png " + root.getWidth() + "x" + root.getHeight());
    }

    private static void dump(View v, String indent) {
        // A hidden or gone view is skipped together with all its children, so the printout lists
        // only what can be drawn.
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
