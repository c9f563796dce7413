// Stand-in for the phone: starts the app under Robolectric as a phone would (the application, then
// the manifest's launcher activity, following the activities it starts), prints the texts that the
// screen shows and saves the screen as a PNG. With -Dphone.account=ADDRESS it answers the account
// chooser with that address; with -Dphone.tap=id1,id2 it taps those views, by id name, or selects
// those items of the screen's options menu, each once, in order, on the first screen where it shows.
// -Dkct.server points the app at a campus server.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    public static void main(String[] args) {
        if (System.getProperty("kct.server", "").isEmpty()) {
            System.clearProperty("kct.server");
        }
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread outlives the run, so the process is ended here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String account = System.getProperty("phone.account", "");
        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("phone.tap", "").split(",")) {
            if (!tap.isEmpty()) {
                taps.add(tap);
            }
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("== " + screen.getSimpleName());
            settle();
            while (!taps.isEmpty() && tap(activity, taps.get(0))) {
                taps.remove(0);
                settle();
            }
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
            if (chooser != null && !account.isEmpty()) {
                shadow.receiveResult(chooser.intent, Activity.RESULT_OK,
                        new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
                settle();
            }
            intent = shadow.getNextStartedActivity();
            // Screens of other apps are only printed; a phone would open them.
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(context.getPackageName()))) {
                System.out.println("(starts " + intent + ")");
                intent = shadow.getNextStartedActivity();
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("phone.screen", "target/phone/screen.png")).getAbsoluteFile();
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved to " + file);
    }

    /**
     * Taps the view with this id name where the screen shows it, else selects the item of the
     * screen's options menu (the toolbar's), as a tap in its overflow does. A name that shows is
     * used up, whether or not the view answers the tap.
     */
    private static boolean tap(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view != null && view.isShown()) {
            view.performClick();
            return true;
        }
        Toolbar toolbar = find(activity.getWindow().getDecorView(), Toolbar.class);
        Menu menu = toolbar == null ? null : toolbar.getMenu();
        MenuItem item = menu == null || id == 0 ? null : menu.findItem(id);
        return item != null && item.isVisible() && menu.performIdentifierAction(id, 0);
    }

    private static <T extends View> T find(View view, Class<T> clazz) {
        if (clazz.isInstance(view)) {
            return clazz.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), clazz);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the app's network replies arrive and be handled on the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
