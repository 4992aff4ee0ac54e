/*
 * Launches the app's launcher activity with Robolectric, follows the activities it starts, and
 * reports the final screen. `start` resolves the launcher and builds it. It then loops: it waits
 * up to five seconds for the current screen to queue a start, and moves to the started activity
 * through AppTest's `next`. Once no start comes, or after five hops, it prints the screen's class
 * and its visible text from `visibleText`'s walk of the view tree, and writes a PNG of the decor
 * view to target/start.png.
 */
package cn.zaldero.ygoa3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): run only by `mvn test -Dtest=StartApp`. Does the host's part: launches the
 * manifest's launcher activity with the server up, starts what it starts, then prints the screen that
 * shows with its visible text and saves a PNG of it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER in this package; if the manifest
        // declares none, `get(0)` throws and the run stops here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // `setup()` takes the activity through create, start and resume, so its window and decor
        // view exist before anything reads them.
        Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // At most five hops, so activities that keep starting one another cannot hold the run
        // forever.
        for (int hop = 0; hop < 5; hop++) {
            Activity from = screen;
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end && shadowOf(from).peekNextStartedActivity() == null) waitFor(() -> true);
            // No start came within the five seconds, so the current screen is the one that stays
            // and gets reported.
            if (shadowOf(from).peekNextStartedActivity() == null) break;
            screen = next(from);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        StringBuilder text = new StringBuilder();
        visibleText(screen.getWindow().getDecorView(), text);
        System.out.println("Text:" + text);
        View root = screen.getWindow().getDecorView();
        // Under the class's qualifiers the screen is 360×640 dp at xhdpi (2×), so the bitmap is
        // about 720×1280 px; a decor view with zero width or height would make `createBitmap`
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that appends " [text]" for each visible TextView, using its hint when the
     * text is empty. For example, a button "OK" followed by an empty field with hint "Name" gives
     * " [OK] [Name]". A view that is not VISIBLE (GONE or INVISIBLE) is skipped together with its
     * whole subtree.
     */
    private static void visibleText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.length() == 0) shown = ((TextView) view).getHint();
            if (shown != null && shown.length() > 0) out.append(" [").append(shown).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleText(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
