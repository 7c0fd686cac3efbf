/*
 * Static helpers shared by the tests. They collect texts recursively, open a list screen and wait
 * for its adapter, lay out a RecyclerView so a row's view exists, count backend requests by
 * suffix, and remove the active network.
 */
package com.velsario.problems.diseases;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStandIn;
import host.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers the tests share: screen text, list rows, the backend's log, going offline. */
final class TestSupport {

    static void layOut(View view) {
        // A fixed, exact 1080 by 1920 measure and layout make RecyclerView bind the rows that fit
        // on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The texts of the visible TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that isn't visible adds nothing, and neither do its children, so text inside GONE
        // layouts never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Opens a list screen with the given "key" extra (none when null) and waits for its list. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, String key) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (key != null) {
            intent.putExtra("key", key);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.card_recycler_view);
        // The error test shows the adapter stays null when loading fails, so open suits only loads
        // that succeed.
        AppHost.runUntil(() -> list.getAdapter() != null);
        return controller;
    }

    static View row(RecyclerView list, int position) {
        // Lays the list out on every call, because findViewHolderForAdapterPosition finds no
        // holder for a row that isn't laid out; a position off screen gives null and then a
        // NullPointerException.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static long count(BackendStandIn backend, String requestEnd) {
        synchronized (backend.requests) {
            // Matching is by suffix: "/fetch_data.php?cat=men" matches
            // "/app/fetch_data.php?cat=men" but not "...?cat=men&page=2".
            return backend.requests.stream().filter(r -> r.endsWith(requestEnd)).count();
        }
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, NetworkChecker.isOnline returns false throughout the app.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
