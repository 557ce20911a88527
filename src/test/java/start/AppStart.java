package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import testutil.ApiStandIn;
import testutil.Host;

/**
 * Starts the app under Robolectric, its host here; not a test. It starts the API stand-in, points
 * the app at it, launches the manifest's launcher activity (or the activity named by -Dactivity)
 * through its lifecycle, follows the activities the app starts as the host would, then prints the
 * texts the last screen shows, top to bottom, and writes its screenshot to target/screenshot.png.
 * Run: mvn -q -B test -Dtest=AppStart [-Dactivity=ui.activities.SearchActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("API stand-in at " + ApiStandIn.url());
        String name = System.getProperty("activity");
        Intent intent = name == null || name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith("com.") ? name : "com.belvefen.youradio." + name);
        Activity activity = null;
        for (int hops = 0; intent != null && hops < 10; hops++) {
            System.out.println("Starting " + intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
            // As on a device, an activity that finishes in onCreate is destroyed without being shown.
            if (controller.get().isFinishing()) {
                controller.destroy();
            } else {
                activity = controller.start().postCreate(null).resume().visible().get();
            }
            settle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        for (TextView text : visibleTexts(root)) {
            System.out.println("  " + text.getText());
        }
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        File file = new File("target/screenshot.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Lets the screen load what it asks the API for and run its timers for two seconds. */
    private static void settle() {
        long end = System.currentTimeMillis() + 2000;
        Host.await(() -> System.currentTimeMillis() > end);
    }

    private static List<TextView> visibleTexts(View root) {
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        texts.sort(Comparator.comparingInt((TextView view) -> location(view)[1]).thenComparingInt(view -> location(view)[0]));
        return texts;
    }

    private static void collect(View view, List<TextView> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static int[] location(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy;
    }
}
