/*
 * Tests of the home list screen against the seed data. They cover the men listing reached from the
 * splash, the header and category chosen by the key extra, pull to refresh, and the splash
 * screen's offline branch.
 */
package com.velsario.problems.diseases;

import static com.velsario.problems.diseases.TestSupport.count;
import static com.velsario.problems.diseases.TestSupport.goOffline;
import static com.velsario.problems.diseases.TestSupport.open;
import static com.velsario.problems.diseases.TestSupport.row;
import static com.velsario.problems.diseases.TestSupport.texts;
import static host.AppHost.launch;
import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeListingTest extends AppTestBase {

    @Test
    public void splashOpensMenHomeWithDrawerAndList() throws Exception {
        MainActivity main = launch();

        assertEquals("पुरुषों के गुप्त रोग", ((TextView) main.findViewById(R.id.maintxt)).getText().toString());
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(main.findViewById(R.id.nav_view) instanceof NavigationView);
        // At least one fetch is required; the test doesn't pin how many fetches startup makes.
        assertTrue(count(backend, "/fetch_data.php?cat=men") >= 1);
        RecyclerView list = main.findViewById(R.id.card_recycler_view);
        // The 8 items include ad rows such as position 5, so this is more than the number of news
        // rows.
        assertEquals(8, list.getAdapter().getItemCount());
        // Only the first text of row 0 is compared; the row's later texts are left unchecked.
        assertEquals(Arrays.asList("धातु रोग"), texts(row(list, 0)).subList(0, 1));
        // position 5 is an ad row: no news layout, and no text from the ads SDK (its manifest warning)
        assertNull(row(list, 5).findViewById(R.id.Title));
        assertEquals(Arrays.asList(), texts(row(list, 5)));
    }

    @Test
    public void keyPicksHeaderAndCategory() throws Exception {
        // open returns only after the list adapter is set, so adapter.news is already filled here.
        MainActivity women = open(MainActivity.class, "women").get();
        assertEquals("स्त्रियों के गुप्त रोग", ((TextView) women.findViewById(R.id.maintxt)).getText().toString());
        assertEquals("श्वेत प्रदर", women.adapter.news.get(0).getTitle());
        assertEquals(3, women.adapter.getItemCount());
        // Thumbnails load after the list, so the single thumbnail request is waited for.
        runUntil(() -> count(backend, "/story_app/images/women1_th.jpg") == 1);

        MainActivity other = open(MainActivity.class, "others").get();
        assertEquals("विविध", ((TextView) other.findViewById(R.id.maintxt)).getText().toString());
        // Exactly one fetch is expected here, unlike the at-least-one check for the men listing.
        assertEquals(1, count(backend, "/fetch_data.php?cat=others"));
        assertEquals("मधुमेह", other.adapter.news.get(0).getTitle());
    }

    @Test
    public void pullToRefreshLoadsAgain() throws Exception {
        MainActivity main = open(MainActivity.class, "men").get();
        // Taking the count first lets the wait below pass on any new fetch, whatever startup
        // already sent.
        long before = count(backend, "/fetch_data.php?cat=men");
        main.onRefresh();
        // Advances the main looper by 1.5 s of fake time, so work the refresh posts with a delay
        // of up to that long gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Both conditions must hold: a new fetch reached the backend and the spinner has been
        // turned off.
        runUntil(() -> count(backend, "/fetch_data.php?cat=men") > before && !main.swipeRefresh.isRefreshing());
    }

    @Test
    public void splashOfflineToastsAndGoesNowhere() {
        // Removes the active network so NetworkChecker.isOnline returns false from here on.
        goOffline();
        Splashscreen splash = Robolectric.setupActivity(Splashscreen.class);
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // An empty log means the splash sent nothing at all, not even an image request.
        assertTrue(backend.requests.isEmpty());
    }
}
