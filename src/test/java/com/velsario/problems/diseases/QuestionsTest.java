/*
 * Tests for the question screens against the seed data. They cover the all-questions list and its
 * empty state, each status in My Questions, deleting, the ask form's checks and its submission,
 * and device registration by each list screen. In all of them the backend sees the device id as
 * device-1.
 */
package com.velsario.problems.diseases;

import static com.velsario.problems.diseases.TestSupport.count;
import static com.velsario.problems.diseases.TestSupport.open;
import static com.velsario.problems.diseases.TestSupport.row;
import static com.velsario.problems.diseases.TestSupport.texts;
import static host.AppHost.nextStarted;
import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import host.AppHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest extends AppTestBase {

    private static AllQuestions allQuestions() throws Exception {
        return open(AllQuestions.class, "all_questions").get();
    }

    private static MyQuestions myQuestions() throws Exception {
        return open(MyQuestions.class, "my_questions").get();
    }

    /**
     * Builds News from the intent the given screen last started, then waits until the pager shows
     * a page.
     */
    private static News openDetail(android.app.Activity from) throws Exception {
        News news = Robolectric.buildActivity(News.class, nextStarted(from)).setup().get();
        runUntil(() -> news.viewPager != null && news.viewPager.getChildCount() > 0);
        return news;
    }

    @Test
    public void allQuestionsListsAnsweredOnesAndOpensTheAnswer() throws Exception {
        AllQuestions screen = allQuestions();
        assertEquals(1, count(backend, "/fetch_data.php?sym=all_ques"));
        assertEquals(2, screen.newsAdapter.getItemCount());
        View first = row(screen.recyclerView, 0);
        assertTrue(texts(first).contains("By:Ramesh Kumar"));

        first.performClick();
        News news = openDetail(screen);
        // Opening an answered question requests detail with sym=new and that question's id, 101
        // for the first row.
        assertEquals(1, count(backend, "/detail.php?sym=new&id=101"));
        assertTrue(texts(news.viewPager).contains("हाँ, नियमित व्यायाम और अच्छा भोजन कमजोरी दूर करते हैं।\n"));
    }

    @Test
    public void allQuestionsWithNoneShowsNotFound() throws Exception {
        // The default backend is stopped and replaced. Because the field now holds the new one,
        // AppTestBase stops it after the test.
        backend.stop();
        Path seed = Files.createTempDirectory("seed").resolve("seed.tsv");
        // A seed holding only one question, which the all-questions listing doesn't return, so the
        // screen is expected to fall back to its not found layout.
        Files.writeString(seed, "question\t7\tmen\tअभी उत्तर नहीं मिला है, कृपया प्रतीक्षा करें।\t2026-05-01\t\tAmit Kumar\tdevice-1\t1\n");
        backend = AppHost.startBackend(seed);

        AllQuestions screen = allQuestions();
        assertEquals(View.VISIBLE, screen.notFoundLayout.getVisibility());
        assertEquals(View.GONE, screen.listLayout.getVisibility());
    }

    @Test
    public void myQuestionsActOnEachStatus() throws Exception {
        MyQuestions screen = myQuestions();
        // My Questions is fetched from ask_question.php with the device id sent as email.
        assertEquals(1, count(backend, "/ask_question.php?sym=my_ques&email=device-1"));
        assertEquals(3, screen.questionAdapter.getItemCount());

        // Rows come in the order answered, pending, rejected; the pending and rejected rows only
        // toast when tapped.
        View pending = row(screen.recyclerView, 1);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.pending).getVisibility());
        pending.performClick();
        assertEquals("Answer will be available very soon.", ShadowToast.getTextOfLatestToast());

        View rejected = row(screen.recyclerView, 2);
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.rejected).getVisibility());
        rejected.performClick();
        assertEquals("Your question is rejected.", ShadowToast.getTextOfLatestToast());
        // Neither the pending tap nor the rejected tap started an activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        View answered = row(screen.recyclerView, 0);
        assertEquals(View.GONE, answered.findViewById(R.id.pending).getVisibility());
        answered.performClick();
        News news = openDetail(screen);
        assertTrue(texts(news.viewPager).contains("क्या रोज़ व्यायाम करने से कमजोरी दूर होती है?"));
    }

    @Test
    public void deleteRemovesTheQuestionAndShowsTheMessage() throws Exception {
        MyQuestions screen = myQuestions();
        // The first delete fails and toasts the HTTP status. It leaves the row in place, so row 1
        // is still the same question on the retry.
        backend.failing.add("ask_question.php");
        row(screen.recyclerView, 1).findViewById(R.id.delete).performClick();
        runUntil(() -> "Error occurred! Http Status Code: 500".equals(ShadowToast.getTextOfLatestToast()));

        backend.failing.clear();
        row(screen.recyclerView, 1).findViewById(R.id.delete).performClick();
        runUntil(() -> "Your question has been deleted.".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen fetches the list again, proving the delete reached the backend and not
        // just the adapter.
        MyQuestions reloaded = myQuestions();
        assertEquals(2, reloaded.questionAdapter.getItemCount());
        assertFalse(reloaded.questions.stream().anyMatch(q -> q.getId().equals("102")));
    }

    @Test
    public void askFormChecksEachFieldInTurn() {
        Ask_Question ask = Robolectric.setupActivity(Ask_Question.class);
        String name = "Suresh Kumar";
        String question = "क्या रोज़ दूध पीने से कमजोरी दूर होती है, कितना पीना चाहिए?";
        // Each case gives the name, the question and the expected toast. The form checks run in
        // order: empty name, name under 6 characters ("Ravi" has 4), blank question (spaces only),
        // question under 30 characters (the short text has 12). Each case breaks only one rule.
        String[][] cases = {
                {"", question, "Please enter your name"},
                {"Ravi", question, "Please enter atleast 6 characters in name"},
                {name, "  ", "Please enter your question"},
                {name, "बहुत कम शब्द", "Please enter atleast 30 characters in question"},
        };
        for (String[] c : cases) {
            ask.nameField.setText(c[0]);
            ask.questionField.setText(c[1]);
            ask.findViewById(R.id.emp_submit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // The field named in the message must hold the focus.
            assertTrue((c[2].contains("name") ? ask.nameField : ask.questionField).isFocused());
        }
    }

    @Test
    public void askPostsTheCheckedCategoryAndOpensMyQuestions() throws Exception {
        Ask_Question ask = Robolectric.setupActivity(Ask_Question.class);
        ask.nameField.setText("Suresh Kumar");
        ask.questionField.setText("क्या रोज़ दूध पीने से कमजोरी दूर होती है, कितना पीना चाहिए?");
        // Choosing the female radio button makes the post carry cat=women.
        ask.femaleRadio.performClick();
        ask.findViewById(R.id.emp_submit).performClick();

        Intent next = nextStarted(ask);
        assertEquals("Your question has been submitted.", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
        assertEquals(MyQuestions.class.getName(), next.getComponent().getClassName());
        MyQuestions screen = myQuestions();
        // The new question is expected to come last in the refetched list.
        BusinessNews asked = screen.questions.get(screen.questions.size() - 1);
        assertEquals("क्या रोज़ दूध पीने से कमजोरी दूर होती है, कितना पीना चाहिए?", asked.getTitle());
        assertEquals("Suresh Kumar", asked.getName());
        assertEquals("1", asked.getQue_status());
        // posts keeps each submitted form; this ask is the first one.
        Map<String, String> form = backend.posts.get(0);
        assertEquals("ask", form.get("sym"));
        assertEquals("women", form.get("cat"));
        assertEquals("device-1", form.get("email"));
    }

    @Test
    public void eachListScreenRegistersTheDevice() throws Exception {
        AppHost.launch();
        allQuestions();
        myQuestions();
        // Each of the three list screens registers the device once, so three registrations are
        // expected.
        runUntil(() -> backend.devices.size() == 3);
        for (Map<String, String> device : backend.devices) {
            assertEquals("device-1", device.get("email"));
            // ver is expected to match getDeviceName and code to be "1".
            assertEquals(DeviceUtils.getDeviceName(RuntimeEnvironment.getApplication()), device.get("ver"));
            assertEquals("1", device.get("code"));
        }
    }
}
