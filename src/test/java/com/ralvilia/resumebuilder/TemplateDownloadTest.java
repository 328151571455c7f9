/*
 * Robolectric tests of the template download, run against a local HTTP server that TemplateServer
 * builds from src/main/templates. Each test drives the app from a screen: the terms screen's
 * Accept, opening the main screen, or a tap on a resume row. awaitDownload then pumps the main
 * looper until the download's progress dialog closes, and folders counts the template directories
 * unpacked under the app's ExtractZip folder. startServer binds the port named in the app's
 * template_url string, and stopServer runs after every test so a later test can bind that port
 * again.
 */
package com.ralvilia.resumebuilder;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.ResumeBuilderMainActivity;
import com.ralvilia.resumebuilder.models.AllDetailData;
import com.ralvilia.resumebuilder.stubs.TemplateServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the template download from the main screen, against the template server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the download unpacks into; folders counts its subdirectories, and the first test
     * compares its files with the source templates.
     */
    private final File extractZip = new File(app.getFilesDir(), "ExtractZip");
    /**
     * Stays null in tests that never call startServer, which is why stopServer checks for null.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server without waiting for open exchanges, which frees the
            // port for the next test.
            server.stop(0);
        }
    }

    /** Starts the stand-in on the port of the app's template_url setting. */
    private void startServer() throws Exception {
        // Taking the port from the app's own template_url makes the app's unchanged download
        // request reach this server.
        server = TemplateServer.start(new File("src/main/templates"),
                new URL(app.getString(R.string.template_url)).getPort());
    }

    private Activity openMain() {
        return LaunchTest.open(new Intent(app, ResumeBuilderMainActivity.class));
    }

    private int folders() {
        // listFiles returns null when ExtractZip does not exist yet, as before any download, so
        // that case counts as 0. The filter leaves plain files out of the count.
        File[] dirs = extractZip.listFiles(File::isDirectory);
        return dirs == null ? 0 : dirs.length;
    }

    /** Waits, a bounded time, for the download's background work and onPostExecute to finish. */
    private void awaitDownload() throws InterruptedException {
        // The latest dialog must be the download's ProgressDialog; if any other dialog opened
        // after it, the instanceof check fails.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // At most 400 rounds of 25 ms sleep, about 10 seconds. Each sleep gives the background
        // work time, and each idle runs what it posted to the main looper, such as onPostExecute
        // closing the dialog.
        for (int i = 0; i < 400 && progress.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with a message once the bound is used up, instead of hanging.
        assertFalse("download still running", progress.isShowing());
    }

    /** Taps the row, or grid tile, at position as a user does once it is scrolled into view. */
    static View tap(RecyclerView list, int position) {
        // RecyclerView only has holders for laid-out positions. Without the scroll and the idle
        // that lays it out, findViewHolderForAdapterPosition can return null for an off-screen row
        // and the next line throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        // Runs what the click posted, such as a started download or activity, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    @Test
    public void firstStartDownloadsAndUnpacksTheEightTemplates() throws Exception {
        // The server must be up before the main screen opens, because opening the main screen
        // starts the download.
        startServer();
        Activity terms = LaunchTest.launch();
        LaunchTest.clickText(terms.getWindow().getDecorView(), "Accept");
        // Accepting the terms starts the next activity, and LaunchTest.open brings it up.
        LaunchTest.open(shadowOf(terms).getNextStartedActivity());
        awaitDownload();

        // All 8 folders must exist. The loop then compares each resumeN/index.html byte for byte
        // with its source. For example, i = 3 compares src/main/templates/resume3/index.html with
        // ExtractZip/resume3/index.html.
        assertEquals(8, folders());
        for (int i = 1; i <= 8; i++) {
            assertArrayEquals(Files.readAllBytes(new File("src/main/templates/resume" + i + "/index.html").toPath()),
                    Files.readAllBytes(new File(extractZip, "resume" + i + "/index.html").toPath()));
        }
    }

    @Test
    public void withoutNetworkTheMainScreenAsksForIt() {
        // A null active network makes the app see no connection, so the main screen shows the
        // toast and nothing is unpacked.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openMain();

        assertEquals("Please check network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, folders());
    }

    @Test
    public void serverDownLeavesTemplatesMissingAndARowTapDownloadsAgain() throws Exception {
        // The nanoTime suffix makes the id unique, so the row search below finds this resume among
        // any others already stored.
        String id = "download-retry-" + System.nanoTime();
        RealmController.with(app).addResume(id, "Download retry", new ArrayList<AllDetailData>(), null);
        // No server is running yet, so the download fails. Its dialog still closes, and fewer than
        // 8 template folders exist.
        Activity main = openMain();
        awaitDownload();
        assertTrue(folders() < 8);

        // The same port now answers, so the retry can succeed.
        startServer();
        List<AllDetailData> rows = RealmController.with(app).getAllResume();
        int row = 0;
        // Finds this resume's index in getAllResume, taken to be its position in the list. If the
        // id were absent, get would throw IndexOutOfBoundsException.
        while (!rows.get(row).getResumeId().equals(id)) {
            row++;
        }
        // With the templates missing, the row tap starts a new download, which awaitDownload waits
        // for.
        tap((RecyclerView) main.findViewById(R.id.resume_list), row);
        awaitDownload();

        assertEquals(8, folders());
        // Without the templates the tap downloads instead of opening the template screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
