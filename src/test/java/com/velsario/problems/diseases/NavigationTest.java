/*
 * Drives the drawer and buttons that the three list screens share. It checks opening and closing
 * the drawer with their analytics events, the intent each drawer entry starts, the round ask
 * button, offline refusals, server errors, and cache wiping on destroy. Screens come from
 * TestSupport.open, which waits for the list. Each outcome is read back from Robolectric's record
 * of the next started activity and from the hits EasyTracker keeps.
 */
package com.velsario.problems.diseases;

import static com.velsario.problems.diseases.TestSupport.goOffline;
import static com.velsario.problems.diseases.TestSupport.open;
import static com.velsario.problems.diseases.TestSupport.row;
import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestBase {

    /**
     * The three screens that carry the drawer; most tests loop over all of them.
     */
    static final List<Class<? extends Activity>> LIST_SCREENS = Arrays.asList(MainActivity.class, AllQuestions.class, MyQuestions.class);

    /** The "key" extra each list screen is opened with in the app. */
    private static String keyOf(Class<? extends Activity> type) {
        // Any type other than the first two maps to "my_questions".
        return type == MainActivity.class ? "men" : type == AllQuestions.class ? "all_questions" : "my_questions";
    }

    private static String lastEvent(Activity activity) {
        // The tracker is one shared instance, so hits from screens opened earlier in the same test
        // stay in this list; only the last hit matters.
        List<Map<String, String>> sent = EasyTracker.getInstance(activity).sent;
        // Joins the last hit's &ec and &ea fields, for example "Menu/Rate". This throws if no hit
        // was sent yet.
        return sent.get(sent.size() - 1).get("&ec") + "/" + sent.get(sent.size() - 1).get("&ea");
    }

    private static Intent select(Activity screen, int entry) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entry, 0);
        // Returns the intent the entry started, or null when it started nothing, as with offline
        // entries or Feedback without a mail app.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static DrawerLayout drawer(Activity screen) {
        return screen.findViewById(R.id.drawer_layout);
    }

    private static void runUntilDrawer(Activity screen, boolean open) throws InterruptedException {
        runUntil(() -> {
            // computeScroll is called on every poll to step the drawer's slide until the START
            // drawer reaches the wanted state.
            drawer(screen).computeScroll();
            return drawer(screen).isDrawerOpen(GravityCompat.START) == open;
        });
    }

    @Test
    public void menuOpensDrawerWithEventsAndBackClosesItFirst() throws Exception {
        for (Class<? extends Activity> type : LIST_SCREENS) {
            Activity screen = open(type, keyOf(type)).get();
            screen.findViewById(R.id.menu_skip1).performClick();
            runUntilDrawer(screen, true);
            assertEquals("Menu/Menu Open", lastEvent(screen));

            // The first back closes the open drawer and does not finish; only the second back
            // finishes the screen.
            screen.onBackPressed();
            runUntilDrawer(screen, false);
            assertEquals("Menu/Menu Close", lastEvent(screen));
            assertFalse(screen.isFinishing());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndSendMenuEvents() throws Exception {
        for (Class<? extends Activity> type : LIST_SCREENS) {
            Activity screen = open(type, keyOf(type)).get();
            String pkg = screen.getPackageName();

            screen.findViewById(R.id.menu_skip1).performClick();
            runUntilDrawer(screen, true);
            // Ask Question starts Ask_Question but leaves the list screen running, and the drawer
            // then closes.
            assertEquals(Ask_Question.class.getName(), select(screen, R.id.cat5).getComponent().getClassName());
            assertEquals("Menu/Ask Question", lastEvent(screen));
            assertFalse(screen.isFinishing());
            runUntilDrawer(screen, false);

            // Share starts a chooser that wraps the real intent, whose text ends with the package
            // name.
            Intent share = select(screen, R.id.imgShare);
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith(pkg));
            assertEquals("Menu/Share this app", lastEvent(screen));

            Intent rate = select(screen, R.id.imgRate);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            // The rate link ends with "?id=" followed by the package name.
            assertTrue(rate.getDataString().endsWith("?id=" + pkg));
            assertEquals("Menu/Rate", lastEvent(screen));

            // No mail app is registered here, so Feedback starts nothing but still sends its
            // event; a later test registers a handler.
            assertNull(select(screen, R.id.imgFeed));
            assertEquals("Menu/Feedback", lastEvent(screen));
            assertFalse(screen.isFinishing());

            // Each row holds the menu id, the expected screen, the key extra (null where it isn't
            // checked) and the event action.
            Object[][] finishing = {
                    {R.id.cat1, MainActivity.class, "men", "Men"},
                    {R.id.cat2, MainActivity.class, "women", "Women"},
                    {R.id.users, MyQuestions.class, "my_questions", "My Questions"},
                    {R.id.cat3, AllQuestions.class, null, "All"},
            };
            for (Object[] entry : finishing) {
                Intent next = select(screen, (Integer) entry[0]);
                assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
                if (entry[2] != null) {
                    assertEquals(entry[2], next.getStringExtra("key"));
                }
                assertEquals("Menu/" + entry[3], lastEvent(screen));
                // Unlike the entries above, these finish the current screen.
                assertTrue(screen.isFinishing());
                // Clears Robolectric's finishing flag so the next entry's finish can be seen.
                shadowOf(screen).resetIsFinishing();
            }
        }
    }

    @Test
    public void feedbackStartsMailWhenSomethingHandlesIt() throws Exception {
        MainActivity main = open(MainActivity.class, "men").get();
        Intent mail = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "mail.app";
        handler.activityInfo.name = "mail.app.Compose";
        // Once the package manager can resolve a mailto: ACTION_SENDTO intent, Feedback starts it
        // instead of nothing.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(mail, handler);
        assertEquals(Intent.ACTION_SENDTO, select(main, R.id.imgFeed).getAction());
    }

    @Test
    public void roundAskButtonOpensAskWhoseBackCloses() throws Exception {
        for (Class<? extends Activity> type : LIST_SCREENS) {
            Activity screen = open(type, keyOf(type)).get();
            // On every list screen this view starts Ask_Question and sends a Round Ask Button
            // event.
            screen.findViewById(R.id.flash).performClick();
            Intent ask = shadowOf(screen).getNextStartedActivity();
            assertEquals(Ask_Question.class.getName(), ask.getComponent().getClassName());
            assertEquals("Round Ask Button/Ask Question", lastEvent(screen));
        }
        // Ask_Question must close both through its own back view and through the system back.
        Ask_Question ask = Robolectric.setupActivity(Ask_Question.class);
        ask.findViewById(R.id.emp_post_back).performClick();
        assertTrue(ask.isFinishing());
        Ask_Question again = Robolectric.setupActivity(Ask_Question.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void offlineEveryNetworkActionToastsAndRequestsNothing() throws Exception {
        List<Activity> loaded = new ArrayList<>();
        for (Class<? extends Activity> type : LIST_SCREENS) {
            loaded.add(open(type, keyOf(type)).get());
        }
        // Screens are loaded before going offline, so only the offline actions below could change
        // the count.
        goOffline();
        // Only .php requests are counted, so image loads left over from the loaded lists don't
        // affect the total.
        long requests = scriptRequests();
        for (Activity screen : loaded) {
            ShadowToast.reset();
            row((RecyclerView) screen.findViewById(R.id.card_recycler_view), 0).performClick();
            assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
            // Each of these entries needs the network and must toast and start nothing; Share,
            // Rate and Feedback are not checked offline.
            for (int entry : new int[] {R.id.cat1, R.id.cat2, R.id.users, R.id.cat5, R.id.cat3}) {
                ShadowToast.reset();
                assertNull(select(screen, entry));
                assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
            }
        }
        for (Class<? extends Activity> type : LIST_SCREENS) {
            ShadowToast.reset();
            // A screen opened while offline toasts during setup instead of loading.
            Robolectric.buildActivity(type, new Intent().putExtra("key", keyOf(type))).setup();
            assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        }
        runUntil(() -> true);
        assertEquals(requests, scriptRequests());
    }

    @Test
    public void serverErrorStopsTheSpinnerAndLeavesTheScreenUp() throws Exception {
        // Makes the backend answer these scripts with errors; QuestionsTest shows them as HTTP
        // status 500.
        backend.failing.add("fetch_data.php");
        backend.failing.add("ask_question.php");
        for (Class<? extends Activity> type : LIST_SCREENS) {
            // buildActivity is used here, not open, because open waits for an adapter that a
            // failed load never sets.
            Activity screen = Robolectric.buildActivity(type, new Intent().putExtra("key", keyOf(type))).setup().get();
            SwipeRefreshLayout spinner = screen.findViewById(R.id.swipe_refresh_layout);
            ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            runUntil(() -> !spinner.isRefreshing());
            // A null adapter shows the failed load left the list empty while the screen stayed up.
            assertNull(((RecyclerView) screen.findViewById(R.id.card_recycler_view)).getAdapter());
        }
    }

    /** Requests for the backend's scripts, not counting images. */
    private long scriptRequests() {
        // Holds the list's lock while streaming over it, as TestSupport.count does.
        synchronized (backend.requests) {
            return backend.requests.stream().filter(r -> r.contains(".php")).count();
        }
    }

    @Test
    public void destroyingAListScreenWipesTheCache() throws Exception {
        for (Class<? extends Activity> type : LIST_SCREENS) {
            ActivityController<? extends Activity> controller = open(type, keyOf(type));
            // A file in a subfolder checks that destroy removes nested content, not just files at
            // the top of the cache dir.
            File left = new File(controller.get().getCacheDir(), "left/over.txt");
            left.getParentFile().mkdirs();
            assertTrue(left.createNewFile());
            controller.destroy();
            assertFalse(left.exists());
        }
    }
}
