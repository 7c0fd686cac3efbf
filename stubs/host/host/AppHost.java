/*
 * Stand-in for the phone that hosts the app (Robolectric plays the device): it starts the backend
 * stand-in, points the JVM's HTTP proxy at it as a phone's network setting would, and runs the
 * main thread's looper. Run alone (see README) it launches the app from its launcher activity as a
 * user does and prints what the home screen shows.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendStandIn;

import com.velsario.problems.diseases.MainActivity;
import com.velsario.problems.diseases.R;
import com.velsario.problems.diseases.Splashscreen;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * A fresh backend stand-in on the seed data, with the JVM's HTTP proxy pointed at it. As on a
     * phone, Retrofit then hands its callbacks to the main thread.
     */
    public static BackendStandIn startBackend() throws IOException {
        return startBackend(Paths.get("stubs/backend/seed.tsv"));
    }

    /** The same on another seed file of that form. */
    public static BackendStandIn startBackend(Path seed) throws IOException {
        BackendStandIn backend = new BackendStandIn(seed);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        System.setProperty("java.vm.name", "Dalvik");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        return backend;
    }

    /** Runs the main looper and its clock, as the phone's main thread would, until done holds (10 s at most). */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out waiting on the app");
        }
    }

    /** Waits for the next activity that the given one starts, as the system would hand it on. */
    public static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches the app from its launcher activity and waits until the home list has loaded. */
    public static MainActivity launch() throws Exception {
        Splashscreen splash = Robolectric.setupActivity(Splashscreen.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup().get();
        runUntil(() -> main.findViewById(R.id.card_recycler_view) instanceof RecyclerView
                && ((RecyclerView) main.findViewById(R.id.card_recycler_view)).getAdapter() != null);
        return main;
    }

    @Test
    public void run() throws Exception {
        BackendStandIn backend = startBackend();
        try {
            MainActivity main = launch();
            RecyclerView list = main.findViewById(R.id.card_recycler_view);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            System.out.println("== " + ((TextView) main.findViewById(R.id.maintxt)).getText());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.Title);
                System.out.println(title == null ? "   [ad]" : "   " + title.getText());
            }
        } finally {
            backend.stop();
        }
    }
}
