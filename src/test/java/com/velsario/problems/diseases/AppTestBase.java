/*
 * JUnit base class. Before each test it fills the shared backend field from AppHost, and after
 * each test it stops whatever that field holds.
 */
package com.velsario.problems.diseases;

import backend.BackendStandIn;
import host.AppHost;

import org.junit.After;
import org.junit.Before;

/** Each test runs the app against a fresh backend stand-in on the seed data. */
abstract class AppTestBase {

    BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void stopBackend() {
        // This stops the backend the field holds at the end, including one that a test started in
        // place of the first.
        backend.stop();
    }
}
