/*
 * Tests the main screen's resume list and the RealmController calls behind it. The store lasts for
 * the whole run, so every title includes this instance's random tag, and rows are found by their
 * exact text. The helpers add, save and choose work through the title dialog and each row's popup
 * menu; rows and row read only the children that are laid out, which is why the screen is
 * configured very tall. Two tests empty the store first so that the empty-state image can be
 * checked, and the last test calls the controller directly to pin down which calls need an open
 * Realm transaction and which refuse one.
 */
package com.ralvilia.resumebuilder;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.MyApp;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.activities.SetTemplateActivity;
import com.ralvilia.resumebuilder.adapters.GeneratedPdfAdapter;
import com.ralvilia.resumebuilder.models.AllDetailData;
import com.ralvilia.resumebuilder.models.OtherDetailData;
import com.ralvilia.resumebuilder.models.PersonalInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 and 4: the main screen's resumes (add, rename, edit, duplicate, delete, row tap) on the
 * in-memory Realm stand-in. The store lives for the whole test run, so each test makes its own
 * resumes; the screen is tall so every row of the shared store is laid out without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ResumeListTest {

    /**
     * The context passed to RealmController.with in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The first 8 characters of a random UUID; JUnit builds a new instance for each test, so every
     * test gets its own tag.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @Test
    public void addRefusesBlankTitleThenSavesOpensEditorAndHidesEmptyState() {
        // Empties the store so the empty-state image is visible when the screen opens.
        RealmController.with(app).deleteAllResume();
        Activity main = LaunchTest.mainScreen();
        View empty = main.findViewById(R.id.default_image);
        assertEquals(View.VISIBLE, empty.getVisibility());

        main.findViewById(R.id.add_resume_btn).performClick();
        // A title of spaces only is refused: a toast appears, the dialog stays open and nothing is
        // stored.
        Dialog dialog = save("   ");
        assertEquals("Title should not empty..", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(RealmController.with(app).getAllResume().isEmpty());

        ((EditText) dialog.findViewById(R.id.et_title)).setText(" CV " + tag + " ");
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(rows(main).contains("CV " + tag));
        assertEquals(View.GONE, empty.getVisibility());
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ResumeDetailActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("CV " + tag, editor.getStringExtra(MyApp.name));
        AllDetailData saved = RealmController.with(app).getResumeData(editor.getStringExtra(MyApp.id));
        assertEquals("CV " + tag, saved.getResumeName());
    }

    @Test
    public void renameShowsOldNameAndChangesRowAndRecordThenEditOpensIt() {
        Activity main = LaunchTest.mainScreen();
        String id = add(main, "Old " + tag);

        // Rename opens the title dialog already holding the current name.
        choose(main, "Old " + tag, R.id.item_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Old " + tag, ((EditText) dialog.findViewById(R.id.et_title)).getText().toString());
        save("New " + tag);
        assertTrue(rows(main).contains("New " + tag));
        assertFalse(rows(main).contains("Old " + tag));
        // The record keeps its id and only its name changes.
        assertEquals("New " + tag, RealmController.with(app).getResumeData(id).getResumeName());

        choose(main, "New " + tag, R.id.item_edit);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ResumeDetailActivity.class.getName(), editor.getComponent().getClassName());
        // Edit opens the editor with the same id and the new name.
        assertEquals(id, editor.getStringExtra(MyApp.id));
        assertEquals("New " + tag, editor.getStringExtra(MyApp.name));
    }

    @Test
    public void duplicateCopiesEverySectionAndItsEntryListsStandApart() {
        Activity main = LaunchTest.mainScreen();
        String source = add(main, "Source " + tag);
        RealmController controller = RealmController.with(app);
        Realm realm = controller.getRealm();
        controller.setObjective(source, "Objective " + tag);
        controller.setDeclaration(source, "Declared " + tag);
        PersonalInfoData personal = controller.getPersonalData(source);
        // setPersonalData is called inside an open transaction;
        // controllerCallsMeetRealmTransactionRules shows that it throws outside one and that it
        // closes the transaction it is given.
        realm.beginTransaction();
        personal.setName("Asha");
        controller.setPersonalData(source, personal);
        // getOtherDetailData needs an open transaction, so one is begun before it; the commit
        // comes before setOtherDetail.
        realm.beginTransaction();
        OtherDetailData other = controller.getOtherDetailData(source);
        other.getSkill().add("Java");
        realm.commitTransaction();
        controller.setOtherDetail(source, other);
        // An adapter no list shows: the entry calls' notices go nowhere.
        RecyclerView.Adapter adapter = new GeneratedPdfAdapter(new ArrayList<>(), new ArrayList<>(), main);
        // Gives the source resume one education entry, BSc.
        controller.setAndUpdateEducationData(adapter, null, false, 0, source, "BSc", "Uni", "College", "2020", "80", "%", "First");

        choose(main, "Source " + tag, R.id.item_duplicate);
        save("Copy " + tag);
        assertTrue(rows(main).toString(), rows(main).contains("Copy " + tag));
        AllDetailData copy = null;
        // The copy is found by its name; the last match wins, and the variable stays null when
        // none matches.
        for (AllDetailData resume : controller.getAllResume()) {
            if (resume.getResumeName().equals("Copy " + tag)) copy = resume;
        }
        assertEquals("Objective " + tag, copy.getObjective());
        assertEquals("Declared " + tag, copy.getDeclaration());
        assertEquals("Asha", copy.getPersonalInfoDatas().getName());
        assertEquals(Arrays.asList("Java"), copy.getOtherDetailData().getSkill());
        // The editor's pages change these objects in place: the copy's edits stay its own.
        realm.beginTransaction();
        copy.getPersonalInfoDatas().setName("Ravi");
        copy.getOtherDetailData().getSkill().add("SQL");
        realm.commitTransaction();
        assertEquals("Asha", controller.getPersonalData(source).getName());
        assertEquals(Arrays.asList("Java"), controller.getResumeData(source).getOtherDetailData().getSkill());
        assertEquals("BSc", copy.getEducationDatas().get(0).getDegreeName());

        // New entries go on top, so the copy's list becomes MSc, BSc; deleting index 1 removes
        // BSc, leaving MSc, while the source still holds its single BSc.
        controller.setAndUpdateEducationData(adapter, null, false, 0, copy.getResumeId(), "MSc", "Uni", "College", "2022", "9", "CGPA", "A");
        controller.deleteEducationDataById(adapter, copy.getResumeId(), 1);
        assertEquals(1, copy.getEducationDatas().size());
        assertEquals("MSc", copy.getEducationDatas().get(0).getDegreeName());
        assertEquals(1, controller.getEducationData(source).size());
        assertEquals("BSc", controller.getEducationDataById(source, 0).getDegreeName());
    }

    @Test
    public void deleteAsksFirstThenRemovesRowAndRecordAndShowsEmptyState() {
        // The store is emptied, so deleting this one resume brings back the empty-state image.
        RealmController.with(app).deleteAllResume();
        Activity main = LaunchTest.mainScreen();
        String id = add(main, "Gone " + tag);

        choose(main, "Gone " + tag, R.id.item_delete);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete this profile?",
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        // Nothing is removed while the question is still open.
        assertNotNull(RealmController.with(app).getResumeData(id));
        assertEquals(View.GONE, main.findViewById(R.id.default_image).getVisibility());

        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(rows(main).contains("Gone " + tag));
        assertNull(RealmController.with(app).getResumeData(id));
        assertEquals(View.VISIBLE, main.findViewById(R.id.default_image).getVisibility());
    }

    @Test
    public void rowTapOpensTemplatesWhenAllEightAreThereElseStartsDownload() throws Exception {
        Activity main = LaunchTest.mainScreen();
        String id = add(main, "Tap " + tag);

        row(main, "Tap " + tag).performClick();
        assertEquals(SetTemplateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A row tap also sets the static id and resumeName that the editor's class holds.
        assertEquals(id, ResumeDetailActivity.id);
        assertEquals("Tap " + tag, ResumeDetailActivity.resumeName);

        File resume8 = new File(app.getFilesDir(), "ExtractZip/resume8");
        // The file goes first, since File.delete removes only an empty folder; both deletions must
        // succeed for the test to mean anything.
        assertTrue(new File(resume8, "index.html").delete() && resume8.delete());
        row(main, "Tap " + tag).performClick();
        // With a folder missing, no screen is started; a progress dialog is shown for the download
        // instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Waits up to 200 x 50 ms = 10 s for the download to finish, idling each round so its
        // posted results run.
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(progress.isShowing());
    }

    @Test
    public void controllerCallsMeetRealmTransactionRules() {
        RealmController controller = RealmController.with(app);
        Realm realm = controller.getRealm();
        String id = UUID.randomUUID().toString();
        controller.addResume(id, "Rules " + tag, new ArrayList<AllDetailData>(), null);
        // A fresh resume has an empty work list rather than none.
        assertTrue(controller.getWorkExpData(id).isEmpty());

        // An unknown id still yields personal data, and the call leaves no transaction open.
        assertNotNull(controller.getPersonalData("no such id"));
        assertFalse(realm.isInTransaction());
        PersonalInfoData personal = controller.getPersonalData(id);
        // setPersonalData outside a transaction throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> controller.setPersonalData(id, personal));
        realm.beginTransaction();
        personal.setName("Ann");
        controller.setPersonalData(id, personal);
        // This read succeeds only because setPersonalData has closed the transaction, since
        // getPersonalData refuses to run inside one.
        assertEquals("Ann", controller.getPersonalData(id).getName());

        realm.beginTransaction();
        assertThrows(IllegalStateException.class, () -> controller.getPersonalData(id));
        realm.commitTransaction();
        // getOtherDetailData is the opposite case: it throws when no transaction is open.
        assertThrows(IllegalStateException.class, () -> controller.getOtherDetailData(id));

        controller.setObjective(id, "Lead " + tag);
        assertEquals("Lead " + tag, controller.getObjective(id));
        // An unknown id gives an empty objective, not null.
        assertEquals("", controller.getObjective("no such id"));
        assertFalse(realm.isInTransaction());
    }

    /** Adds a resume through the add button and returns the id the editor was opened with. */
    private String add(Activity main, String title) {
        main.findViewById(R.id.add_resume_btn).performClick();
        save(title);
        // The id is taken from the extras of the editor that saving starts.
        return shadowOf(main).getNextStartedActivity().getStringExtra(MyApp.id);
    }

    /** Types the title into the open title dialog and taps Save. */
    private static Dialog save(String title) {
        // Idling first lets a dialog opened just before be shown, so it is the latest one.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title)).setText(title);
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        return dialog;
    }

    /** Taps the row's option button and picks the item from its popup menu. */
    private static void choose(Activity main, String title, int itemId) {
        row(main, title).findViewById(R.id.resume_option_btn).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the chosen item instead of tapping the
        // shown menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    private static View row(Activity main, String title) {
        RecyclerView list = main.findViewById(R.id.resume_list);
        // Only laid-out children are searched, so a row below the screen would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.resume_name)).getText().toString().equals(title)) {
                return row;
            }
        }
        // The error lists the names that are shown, to help when a title is missing.
        throw new AssertionError("no row " + title + " in " + rows(main));
    }

    /** The names the list shows. */
    private static List<String> rows(Activity main) {
        // Idles first so that changes to the list are laid out before the names are read.
        idle();
        RecyclerView list = main.findViewById(R.id.resume_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.resume_name)).getText().toString());
        }
        return names;
    }

    private static void idle() {
        // 100 ms is enough for the posted list and dialog work these tests wait on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
