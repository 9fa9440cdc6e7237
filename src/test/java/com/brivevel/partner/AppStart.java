package com.brivevel.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start, not a test (surefire's default run skips it): `mvn -B test -Dtest=AppStart`. Starts the server
 * replacement, points the app at it, launches the manifest's MAIN/LAUNCHER activity under Robolectric and lets the
 * main looper run; for each screen it prints the activity and its visible texts and saves target/start-N.png.
 * The one user action: the privacy dialog's agree button.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    private int shot;

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            run(3000);
            show(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null) {
                dialog.findViewById(R.id.tv_agree).performClick();
                run(3000);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Runs the main looper in real time, so delayed posts fire and server answers arrive. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            idleFor(50);
            Thread.sleep(50);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            texts.append(" | dialog:");
            texts(window, texts);
        }
        String file = "target/start-" + (++shot) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + " -> " + file + "\n  " + texts);
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
