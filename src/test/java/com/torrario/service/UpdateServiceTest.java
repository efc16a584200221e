/*
 * Checks the app-update path: accepting the update prompt starts UpdateService, which downloads
 * the APK from the test backend into update.apk, opens the package installer and stops itself,
 * with sIsUpdating true only while the download is open.
 */
package com.torrario.service;

import android.app.AlertDialog;
import android.content.Intent;

import com.torrario.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.AppStart;
import stub.Backend;

import static com.torrario.activity.main.MainActivityTest.updatePrompt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateServiceTest extends AppTestCase {

    @Test
    public void downloadsTheApkThenOpensTheInstaller() throws Exception {
        launch();
        click(updatePrompt().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent started = shadowApp().getNextStartedService();
        UpdateService service;
        // Backend.handle is synchronized on the backend, so holding this lock stalls the download
        // reply and keeps sIsUpdating true for the assertion.
        synchronized (backend) {
            service = Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1).get();
            assertTrue(UpdateService.sIsUpdating);
        }
        // Runs the main looper until no HTTP call is open, so the download finishes.
        AppStart.settle();
        assertFalse(UpdateService.sIsUpdating);
        assertArrayEquals(Files.readAllBytes(Paths.get(Backend.APK)),
                Files.readAllBytes(new File(service.getFilesDir(), "update.apk").toPath()));
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
