/*
 * Robolectric test of the article screen. It opens News from a tapped home row, checks the detail
 * request and the pager content, and pages forward. It then closes the screen with its back view.
 * Finally it confirms that destroying the screen stops the Volley dispatcher threads the screen
 * started.
 */
package com.velsario.problems.diseases;

import static com.velsario.problems.diseases.TestSupport.count;
import static com.velsario.problems.diseases.TestSupport.row;
import static com.velsario.problems.diseases.TestSupport.texts;
import static host.AppHost.launch;
import static host.AppHost.nextStarted;
import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppTestBase {

    @Test
    public void tappedHomeRowOpensItsArticleInThePager() throws Exception {
        MainActivity main = launch();
        // Tapping row 2 of the seeded home list is expected to cause the single detail.php?id=3
        // request checked below.
        row((RecyclerView) main.findViewById(R.id.card_recycler_view), 2).performClick();
        // nextStarted gives the intent MainActivity started, so News receives the same extras a
        // real launch would.
        ActivityController<News> controller = Robolectric.buildActivity(News.class, nextStarted(main)).setup();
        News news = controller.get();
        // The pager fills only after the detail response arrives, so the test waits for its first
        // child before asserting.
        runUntil(() -> news.viewPager != null && news.viewPager.getChildCount() > 0);

        assertEquals(1, count(backend, "/detail.php?id=3"));
        TipsPagerAdapter pages = (TipsPagerAdapter) news.pagerAdapter;
        assertEquals("स्वप्नदोष", pages.titles[news.viewPager.getCurrentItem()]);
        assertTrue(texts(news.viewPager).contains("स्वप्नदोष"));
        assertTrue(texts(news.viewPager).contains("स्वप्नदोष से बचाव।\n"));
        // The large image is fetched after the text shows, so its one request is waited for
        // instead of asserted at once.
        runUntil(() -> count(backend, "/story_app/images/men3_large.jpg") == 1);

        news.viewPager.setCurrentItem(news.viewPager.getCurrentItem() + 1);
        assertEquals("धातु रोग", pages.titles[news.viewPager.getCurrentItem()]);
        // The title changes as soon as the page changes, but the next page's text comes later,
        // hence the wait.
        runUntil(() -> texts(news.viewPager).contains("शीघ्रपतन"));

        news.viewPager.findViewById(R.id.back2).performClick();
        assertTrue(news.isFinishing());

        // the two queues the screen starts end with it: their dispatcher threads stop
        long running = volleyThreads();
        controller.destroy();
        // A Volley RequestQueue starts four network dispatchers and one cache dispatcher by
        // default. Two queues stopping therefore removes 10 threads, taking 20 running down to 10
        // or fewer.
        runUntil(() -> volleyThreads() <= running - 10);
    }

    /**
     * This counts dispatcher threads across the whole JVM, including queues of other screens,
     * which is why the check compares against a count taken before destroy.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }
}
