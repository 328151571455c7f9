/*
 * Covers the Download PDF button of the template screen, from a resume saved in Realm to a PDF
 * file in the ResumeGenerator folder. setUp puts the templates in place and saves a resume under a
 * random title. openTemplateOne reaches template one through the main screen, and tapDownload
 * presses the button. When storage access is missing, answer plays the reply of the system
 * permission screen so each grant and denial branch can be followed. printed then checks what the
 * user ends up with.
 */
package com.ralvilia.resumebuilder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.ResumeBuilderMainActivity;
import com.ralvilia.resumebuilder.activities.SetTemplateActivity;
import com.ralvilia.resumebuilder.models.AllDetailData;
import com.ralvilia.resumebuilder.models.PersonalInfoData;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the Download PDF button of a filled template, with its storage permission branches. */
@RunWith(RobolectricTestRunner.class)
public class PrintPdfTest {

    /**
     * Order matters, because answer compares the requested array with this one element by element.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private final File pdfDir = new File(Environment.getExternalStorageDirectory(), "ResumeGenerator");
    private String title;
    private Activity templates;

    /** The 8 templates as the download leaves them, and a resume filled as the editor saves it. */
    @Before
    public void setUp() throws Exception {
        LaunchTest.unpackTemplates();
        // A random title lets openTemplateOne find this resume's row even when Realm already holds
        // other resumes.
        title = "Print " + UUID.randomUUID();
        String id = UUID.randomUUID().toString();
        RealmController realm = RealmController.with(app);
        realm.addResume(id, title, new ArrayList<AllDetailData>(), null);
        realm.setObjective(id, "Build reliable mobile apps");
        realm.setDeclaration(id, "All facts above are true");
        PersonalInfoData info = realm.getPersonalData(id);
        // The setters below change a managed Realm object, which Realm allows only inside an open
        // write transaction.
        realm.getRealm().beginTransaction();
        info.setName("Ada Lovelace");
        info.setEmailID("ada@example.com");
        realm.setPersonalData(id, info);
    }

    /** Main screen: tap the resume's row, then the first template tile of the template screen. */
    private void openTemplateOne() {
        Activity main = LaunchTest.open(new Intent(app, ResumeBuilderMainActivity.class));
        List<AllDetailData> all = RealmController.with(app).getAllResume();
        int row = 0;
        while (!all.get(row).getResumeName().equals(title)) row++;
        RecyclerView list = main.findViewById(R.id.resume_list);
        // The row may sit below the fold, so scrolling and idling lays it out and creates its view
        // holder.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        templates = LaunchTest.open(shadowOf(main).getNextStartedActivity());
        assertEquals(SetTemplateActivity.class, templates.getClass());
        RecyclerView grid = templates.findViewById(R.id.grid_template_recycler);
        // Position 0 is the first tile, template one.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapDownload() {
        templates.findViewById(R.id.download_pdf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the system's permission screen, which the storage request opened last. */
    private void answer(int result) {
        assertArrayEquals(STORAGE, shadowOf(templates).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as an activity started for result. Its intent
        // is kept for the reply, and the queue is cleared so that getNextStartedActivity later
        // sees only the app's own starts.
        Intent permissionScreen = shadowOf(templates).getNextStartedActivityForResult().intent;
        shadowOf(templates).clearNextStartedActivities();
        // The grant is recorded before the reply is delivered, so any permission check made while
        // handling the reply already sees it.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(STORAGE);
        // The two extras carry the permission names and the per-permission results, in the shape
        // the system permission screen returns. The same result is given for both permissions.
        shadowOf(templates).receiveResult(permissionScreen, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File[] pdfs() {
        File[] files = pdfDir.listFiles();
        // listFiles returns null when the folder does not exist yet, and that case counts here as
        // no files.
        return files == null ? new File[0] : files;
    }

    /** Returns the one written PDF after checking the toast and the return to the main screen. */
    private File printed() {
        assertEquals("PDF Generated at CVMaker folder", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(templates).getNextStartedActivity();
        // After writing the PDF, the screen starts the main screen.
        assertEquals(ResumeBuilderMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, pdfs().length);
        return pdfs()[0];
    }

    @Test
    public void grantedDownloadWritesThePdfOfTheFilledTemplate() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        openTemplateOne();
        tapDownload();

        File pdf = printed();
        // The name must be Resume_ and .pdf around six underscore-separated digit groups, the
        // third of them exactly four digits long.
        assertTrue(pdf.getName(), pdf.getName().matches("Resume_\\d+_\\d+_\\d{4}_\\d+_\\d+_\\d+\\.pdf"));
        // ISO-8859-1 maps each byte to one char, so the first four bytes are compared as the PDF
        // header.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").substring(0, 4));
        try (PDDocument document = Loader.loadPDF(pdf)) {
            String text = new PDFTextStripper().getText(document);
            // Each value saved in setUp must appear in the text that PDFBox extracts, which shows
            // that the filled template was printed.
            for (String value : new String[]{"Ada Lovelace", "ada@example.com",
                    "Build reliable mobile apps", "All facts above are true"}) {
                assertTrue(value + " in " + text, text.contains(value));
            }
        }
    }

    @Test
    public void askedThenGrantedPrints() {
        openTemplateOne();
        tapDownload();
        // Without the permission, the tap only asks for it, so nothing is written yet.
        assertEquals(0, pdfs().length);

        answer(PackageManager.PERMISSION_GRANTED);
        printed();
    }

    @Test
    public void plainDenialWaitsAndPermanentDenialOpensAppSettings() {
        openTemplateOne();
        // With the rationale flag on, a denial is treated as temporary, and no settings screen is
        // started.
        for (String perm : STORAGE) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        tapDownload();
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(templates).getNextStartedActivityForResult());

        // With the flag off after a denial, the denial counts as permanent, and the app opens its
        // own details page in system settings.
        for (String perm : STORAGE) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, false);
        }
        tapDownload();
        answer(PackageManager.PERMISSION_DENIED);
        Intent settings = shadowOf(templates).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Coming back from settings without the grant shows the returned-from-settings message
        // with No, and still no PDF is written.
        shadowOf(templates).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.returned_from_app_settings_to_activity, "No"),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, pdfs().length);
    }
}
