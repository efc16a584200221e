package com.torrario;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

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
        AppStart.settle();
        backend.stop();
    }

    protected ShadowApplication shadowApp() {
        return shadowOf(app);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void click(View view) throws Exception {
        view.performClick();
        AppStart.settle();
    }
}
