/*
 * Base class for the Robolectric tests. Before each test it creates a new Backend and signs in
 * through AppStart. After each test it lets pending work settle, tears down every MainActivity
 * that was launched and stops the backend. Subclasses drive screens with launch and click, and
 * read started intents with nextStarted.
 */
package com.torrario;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.torrario.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import stub.AppStart;
import stub.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Each test gets a fresh stand-in backend with the data file's state and the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        AppStart.signIn(backend);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() throws Exception {
        // Settling first lets queued tasks finish before the activities are destroyed and the
        // backend stops.
        AppStart.settle();
        for (ActivityController<MainActivity> controller : launched) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    /**
     * Keeps every controller that launch returns, so teardown can pause, stop and destroy each
     * one.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    /** Starts MainActivity as the launcher does; it is closed after the test. */
    protected ActivityController<MainActivity> launch() throws Exception {
        launched.add(AppStart.launch());
        return launched.get(launched.size() - 1);
    }

    protected ShadowApplication shadowApp() {
        return shadowOf(app);
    }

    protected Intent nextStarted() {
        // Each call removes the intent it returns from the queue, so repeated calls walk the
        // started activities in order and give null when none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void click(View view) throws Exception {
        view.performClick();
        AppStart.settle();
    }
}
