/*
 * Drives the resume editor as a user would, under Robolectric. Each test makes a resume through
 * the main screen's add dialog, which sets the editorIntent and editor fields. It moves through
 * the pager with Next so the page being left saves itself, then reads the stored record through
 * RealmController using the id extra of that same intent. Because the pages reuse view ids, find,
 * click and type look only inside the fragment of the current page. Dialogs are reached as the
 * latest one shown, and after every action the main looper is idled so that posted work has run
 * before anything is asserted.
 */
package com.ralvilia.resumebuilder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.MyApp;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.activities.SetTemplateActivity;
import com.ralvilia.resumebuilder.adapters.ViewPagerAdapter;
import com.ralvilia.resumebuilder.models.AllDetailData;
import com.ralvilia.resumebuilder.models.EducationData;
import com.ralvilia.resumebuilder.models.OtherDetailData;
import com.ralvilia.resumebuilder.models.PersonalInfoData;
import com.ralvilia.resumebuilder.models.ProjectDetailData;
import com.ralvilia.resumebuilder.models.ReferencesData;
import com.ralvilia.resumebuilder.models.WorkExperienceData;
import com.ralvilia.resumebuilder.stubs.TemplateServer;
import com.ralvilia.resumebuilder.utils.MyViewPager;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import io.realm.RealmList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resume editor (jobs 6 to 10): a resume made with the main screen's add dialog, its sections
 * filled as a user fills them, the page left with Next, and the record read back with the getters
 * GeneratePdfFragment.getResumeData reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeEditorTest {

    /**
     * The intent the main screen started the editor with, carrying the resume's id and name
     * extras; reopen and record both depend on it, so newResume must run first in every test.
     */
    private Intent editorIntent;
    /**
     * The editor under test; reopen and the tests that build their own ActivityController replace
     * it, and every view lookup goes through whichever instance is current.
     */
    private ResumeDetailActivity editor;

    /** The templates are already downloaded, so no screen here starts the download (job 5). */
    @Before
    public void templatesPresent() {
        LaunchTest.unpackTemplates();
    }

    /** Launches the app, accepts the terms and adds a resume; the editor the main screen opens. */
    private void newResume(String title) {
        // The app starts on the terms screen; the main screen is the activity that screen starts
        // once Accept is tapped.
        Activity terms = LaunchTest.launch();
        LaunchTest.clickText(terms.getWindow().getDecorView(), "Accept");
        Activity main = LaunchTest.open(shadowOf(terms).getNextStartedActivity());
        main.findViewById(R.id.add_resume_btn).performClick();
        // The latest dialog is the title dialog the add button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title)).setText(title);
        dialog.findViewById(R.id.btn_save).performClick();
        // The editor is started for a result; only its intent is kept here, and reopen builds the
        // activity from it.
        editorIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(title, editorIntent.getStringExtra(MyApp.name));
        // Builds the first editor instance, so helpers have pages to act on.
        reopen();
    }

    private void reopen() {
        // Each call builds a fresh editor from the same intent, so its pages show whatever the
        // store holds at that moment.
        editor = (ResumeDetailActivity) LaunchTest.open(editorIntent);
        idle();
    }

    private AllDetailData record() {
        // Looked up again by id on every call, so assertions see what the last page save wrote.
        return RealmController.with(editor).getResumeData(editorIntent.getStringExtra(MyApp.id));
    }

    private static void idle() {
        // Runs every main-looper task due within the next second, delayed ones such as the pager's
        // page scroll included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps Next as often as needed to reach the page; the page left saves itself. */
    private void goTo(int page) {
        // Only moves forward: a page at or before the current one leaves the pager where it is,
        // and goTo(3) from page 0 taps Next three times.
        while (((MyViewPager) editor.findViewById(R.id.container)).getCurrentItem() < page) {
            editor.next.performClick();
            idle();
        }
    }

    /** A view of the page shown (pages share ids such as btn_save and clear). */
    private View find(int id) {
        MyViewPager pager = editor.findViewById(R.id.container);
        // The fragment for the current item and its root view are searched rather than the
        // activity, since several laid-out pages hold views with the same id.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
        idle();
    }

    /**
     * A finger tap at the given point of the view, scrolled into sight, sent to the window. A frame
     * is drawn first, as a device draws one before the tap; that ends the pager's page scroll.
     */
    private static void tap(View view, float x, float y) {
        View root = view.getRootView();
        // The root must already be laid out, because a bitmap of zero width or height cannot be
        // created.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // The true flag asks for an immediate scroll, so the view's window position is final
        // before it is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        int[] at = new int[2];
        // The window offset turns the view-local x and y into the coordinates the root expects.
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // Down and up share one down time and one point, 50 ms apart, which makes a short tap
        // rather than a long press or a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        idle();
    }

    private void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) find(id)).getText().toString();
    }

    private static void pickLine(int line) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, line, line);
        idle();
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based: pickDate(1990, 2, 5) sets 5 March, which the form shows as
        // 05/03/1990.
        picker.updateDate(year, month, day);
        // The positive button is what delivers the date to the form's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A row's Edit or Delete in the list of the given RecyclerView. */
    private void row(int list, int position, int button) {
        RecyclerView recycler = (RecyclerView) find(list);
        // The holder is null for a position that is not laid out, so only rows on screen can be
        // used.
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        idle();
    }

    private String[] array(int id) {
        // The app's stock text lines, read from resources so expected values follow whatever the
        // arrays contain.
        return editor.getResources().getStringArray(id);
    }

    @Test
    public void objectiveFromStockListSavedOnLeavingShownOnReopenAndCleared() {
        newResume("Objective resume");
        // Opens the stock objective list; the second line is picked and is expected to land in the
        // field unchanged.
        click(R.id.add_objective_list);
        pickLine(1);
        String line = array(R.array.addCareerObjective)[1];
        assertEquals(line, text(R.id.add_objective));
        // Leaving page 0 with Next is what writes the objective.
        goTo(1);
        assertEquals(line, record().getObjective());

        reopen();
        assertEquals(line, text(R.id.add_objective));
        // Clear empties the field, and leaving the page stores an empty string rather than keeping
        // the old line.
        click(R.id.clear);
        goTo(1);
        assertEquals("", record().getObjective());

        // Back on the objective page itself saves it too, as the finishing screen pauses.
        ActivityController<ResumeDetailActivity> screen = Robolectric.buildActivity(ResumeDetailActivity.class, editorIntent).setup();
        editor = screen.get();
        type(R.id.add_objective, "Lead a small team");
        // Back finishes the screen; the objective is stored by the pause that follows, which is
        // why the record is read only after destroy.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        screen.pause().stop().destroy();
        assertEquals("Lead a small team", record().getObjective());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personalDetailsSavedOnLeavingAndLoadedOnReturn() throws Exception {
        newResume("Personal resume");
        goTo(1);
        // The surrounding spaces are dropped before saving, so the record holds "Asha Rao".
        type(R.id.name_edittext, " Asha Rao ");
        type(R.id.designation_edittext, "Engineer");
        type(R.id.contact_no_edittext, "9876543210");
        type(R.id.address_edittext, "12 Lake Road");
        type(R.id.email_edittext, "asha@example.com");
        type(R.id.nationality_edittext, "Indian");
        type(R.id.language_edittext, "English");
        View calendar = find(R.id.calender);
        // A real touch at the centre of the calendar icon opens the date picker.
        tap(calendar, calendar.getWidth() / 2f, calendar.getHeight() / 2f);
        pickDate(1990, 2, 5);
        assertEquals("05/03/1990", text(R.id.bdate_edittext));
        // The radio ids map to stored words: gender_femail becomes "Female" and the married button
        // becomes "Married".
        click(R.id.gender_femail);
        click(R.id.martial_married_radio_btn);

        // The photo: the cropper stand-in gets a picked 800 x 600 picture and returns it scaled.
        click(R.id.upload_photo);
        // Uploading a photo starts the cropper for a result; its intent is reused to build the
        // cropper and to route its answer back.
        Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        File picture = new File(editor.getCacheDir(), "picked.png");
        // An 800 x 600 blue PNG is written to the cache as the picture the user picked.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The cropper starts its own picker; that request is answered with the file's uri.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The cropper's result code and data are handed to the editor as the answer to its
        // request.
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Leaving page 1 stores every personal field, the photo included.
        goTo(2);

        PersonalInfoData personal = record().getPersonalInfoDatas();
        assertEquals("Asha Rao", personal.getName());
        assertEquals("Engineer", personal.getDesignation());
        assertEquals("9876543210", personal.getContactNo());
        assertEquals("12 Lake Road", personal.getAddress());
        assertEquals("asha@example.com", personal.getEmailID());
        assertEquals("Indian", personal.getNationality());
        assertEquals("English", personal.getLanguage());
        assertEquals("05/03/1990", personal.getDateOfBirth());
        assertEquals("Female", personal.getGender());
        assertEquals("Married", personal.getMaritalStatus());
        byte[] photo = personal.getProfilePic();
        // The stored picture starts with the JPEG start-of-image marker bytes, so the PNG was
        // re-encoded before saving.
        assertEquals((byte) 0xFF, photo[0]);
        assertEquals((byte) 0xD8, photo[1]);

        reopen();
        goTo(1);
        assertEquals("Asha Rao", text(R.id.name_edittext));
        assertEquals("05/03/1990", text(R.id.bdate_edittext));
        // The saved gender and marital status come back as checked radio buttons.
        assertTrue(((RadioButton) find(R.id.gender_femail)).isChecked());
        assertTrue(((RadioButton) find(R.id.martial_married_radio_btn)).isChecked());

        // Turned on this page, the screen comes back with the page filled and saves it on leaving.
        ActivityController<ResumeDetailActivity> screen = Robolectric.buildActivity(ResumeDetailActivity.class, editorIntent).setup();
        editor = screen.get();
        goTo(1);
        ((EditText) editor.findViewById(R.id.name_edittext)).setText("Asha R");
        // A recreate, as on rotation, with a name typed but not yet saved; the typed text must
        // survive into the new instance.
        screen.recreate();
        editor = screen.get();
        idle();
        assertEquals("Asha R", ((EditText) editor.findViewById(R.id.name_edittext)).getText().toString());
        goTo(2);
        // The edit typed before the recreate is saved on leaving, and untouched fields keep their
        // stored values.
        assertEquals("Asha R", record().getPersonalInfoDatas().getName());
        assertEquals("Engineer", record().getPersonalInfoDatas().getDesignation());
    }

    @Test
    public void educationEntrySavedWithStatusAndScale() {
        newResume("Education resume");
        goTo(2);
        click(R.id.add_education_detail_btn);
        type(R.id.tv_degree, "B.Tech");
        type(R.id.edt_board, "State University");
        type(R.id.edt_school, "City College");
        // Picks the CGPA scale, which is saved as the grade status "CGPA".
        click(R.id.rb_cgp);
        type(R.id.edt_percentage, "8.2");
        type(R.id.edt_year_of_passing, "2012");
        click(R.id.btn_save);
        goTo(3);

        EducationData entry = record().getEducationDatas().get(0);
        assertEquals(1, record().getEducationDatas().size());
        assertEquals("B.Tech", entry.getDegreeName());
        assertEquals("State University", entry.getUniversityName());
        assertEquals("City College", entry.getCollageName());
        assertEquals("2012", entry.getYear_Of_Passing());
        assertEquals("8.2", entry.getPercentage());
        // The pursuing status is never touched, so "Completed" is the form's default.
        assertEquals("Completed", entry.getPersuStatus());
        assertEquals("CGPA", entry.getGradeStatus());
    }

    @Test
    public void workEntriesAddedOnTopEditedInPlaceAndDeleted() {
        newResume("Work resume");
        goTo(3);
        click(R.id.add_work_exp_detail_btn);
        type(R.id.et_cmnp_name, "Acme");
        type(R.id.et_designation, "Developer");
        // The From and To fields open date pickers; month 2 of 2015 is stored as "Mar 2015" and
        // month 5 of 2018 as "Jun 2018".
        click(R.id.et_from);
        pickDate(2015, 2, 1);
        click(R.id.et_to);
        pickDate(2018, 5, 1);
        // Opens the stock job-summary list; its second line becomes the job role.
        click(R.id.help);
        pickLine(1);
        click(R.id.btn_save);

        click(R.id.add_work_exp_detail_btn);
        type(R.id.et_cmnp_name, "Globex");
        type(R.id.et_designation, "Lead");
        // Choosing the current-job option fills To with "Till Today" and needs no second date.
        click(R.id.rb_current);
        assertEquals("Till Today", text(R.id.et_to));
        click(R.id.btn_save);

        RealmList<WorkExperienceData> jobs = record().getWorkExperienceDatas();
        // New entries go on top: Globex, added second, sits at index 0 and Acme at index 1.
        assertEquals("Globex", jobs.get(0).getCompanyName());
        assertEquals("Till Today", jobs.get(0).getToDate());
        assertEquals("Currently Working", jobs.get(0).getJobStatus());
        WorkExperienceData acme = jobs.get(1);
        assertEquals("Developer", acme.getDesignation());
        assertEquals("Mar 2015", acme.getFromDate());
        assertEquals("Jun 2018", acme.getToDate());
        // A job with an end date is stored with the status "Previously".
        assertEquals("Previously", acme.getJobStatus());
        assertEquals(array(R.array.addJobSummary)[1], acme.getJobRole());

        // Edit the past job: the form shows its saved dates; the change lands at the same index.
        row(R.id.workexp_list, 1, R.id.edit);
        assertEquals("Mar 2015", text(R.id.et_from));
        assertEquals("Jun 2018", text(R.id.et_to));
        type(R.id.et_designation, "Senior Developer");
        click(R.id.btn_save);
        jobs = record().getWorkExperienceDatas();
        assertEquals(2, jobs.size());
        // The edit replaces Acme at index 1 without adding a third entry, and its untouched To
        // date is kept.
        assertEquals("Senior Developer", jobs.get(1).getDesignation());
        assertEquals("Jun 2018", jobs.get(1).getToDate());

        // Deleting row 0 removes Globex once the question is confirmed; leaving the page then
        // shows a single job left.
        row(R.id.workexp_list, 0, R.id.delete);
        confirm();
        goTo(4);
        assertEquals(1, record().getWorkExperienceDatas().size());
        assertEquals("Acme", record().getWorkExperienceDatas().get(0).getCompanyName());
    }

    @Test
    public void projectAndReferenceEntriesSaved() {
        newResume("Project resume");
        goTo(4);
        click(R.id.add_project_detail_btn);
        type(R.id.et_project_title, "Billing system");
        type(R.id.et_project_detail, "Invoices for shops");
        type(R.id.et_project_role, "Backend");
        type(R.id.et_project_teamsize, "4");
        click(R.id.et_from);
        // Month 0 is January and month 11 is December, stored as "Jan 2016" and "Dec 2016".
        pickDate(2016, 0, 1);
        click(R.id.et_to);
        pickDate(2016, 11, 1);
        click(R.id.btn_save);
        goTo(6);
        // A form left open through the tabs is the list again on return, with the bottom bar.
        click(R.id.ref_detail_btn);
        assertEquals(View.GONE, editor.bottom_layout.getVisibility());
        TabLayout tabs = editor.findViewById(R.id.tabs);
        // Going to another tab and back resets the page to its list and brings the bar back.
        tabs.getTabAt(7).select();
        idle();
        tabs.getTabAt(6).select();
        idle();
        assertEquals(View.VISIBLE, editor.bottom_layout.getVisibility());
        click(R.id.ref_detail_btn);
        type(R.id.et_ref_name, "Ravi Kumar");
        type(R.id.et_ref_cmpny_name, "Acme");
        type(R.id.et_ref_designation, "Manager");
        type(R.id.et_ref_emailid, "ravi@example.com");
        type(R.id.et_ref_mono, "12345");
        click(R.id.btn_save);
        // Leaving the references page for the last one saves the project and the reference.
        goTo(7);

        ProjectDetailData project = record().getProjectDetailDatas().get(0);
        assertEquals("Billing system", project.getProjectTitle());
        assertEquals("Invoices for shops", project.getProjectDetails());
        assertEquals("Backend", project.getRole());
        assertEquals("Jan 2016", project.getDuartionFrom());
        assertEquals("Dec 2016", project.getDuartionTo());
        assertEquals("4", project.getTeamSize());
        ReferencesData reference = record().getReferencesDatas().get(0);
        assertEquals("Ravi Kumar", reference.getRefName());
        assertEquals("Acme", reference.getRefCompanyName());
        assertEquals("Manager", reference.getRefDesignation());
        assertEquals("ravi@example.com", reference.getRefEmailId());
        assertEquals("12345", reference.getRefContactNo());
    }

    private void saveShows(String toast) {
        click(R.id.btn_save);
        // Only the newest toast is checked, so each call shows which required field the form
        // reports first.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredFieldsShowToastsAndSaveNothing() {
        newResume("Required resume");
        goTo(2);
        click(R.id.add_education_detail_btn);
        saveShows("Enter Degree Name");
        type(R.id.tv_degree, "B.Sc");
        // With a degree filled in, the board is the next field the form asks for.
        saveShows("Enter Board Name");
        goTo(3);
        click(R.id.add_work_exp_detail_btn);
        saveShows("Enter Company Name");
        type(R.id.et_cmnp_name, "Acme");
        // A designation of spaces only counts as empty.
        type(R.id.et_designation, "  ");
        saveShows("Enter Designation");
        goTo(4);
        click(R.id.add_project_detail_btn);
        saveShows("Enter project Title");
        goTo(6);
        click(R.id.ref_detail_btn);
        saveShows("Enter Name");
        type(R.id.et_ref_name, "Ravi");
        saveShows("Enter Company Name");

        AllDetailData resume = record();
        // The four list sizes are summed, so any entry stored by a refused save would make the
        // total non-zero.
        assertEquals(0, resume.getEducationDatas().size() + resume.getWorkExperienceDatas().size()
                + resume.getProjectDetailDatas().size() + resume.getReferencesDatas().size());
    }

    /** Opens the Other Details dialog of an add icon and saves the detail typed. */
    private void addDetail(int addButton, String detail) {
        click(addButton);
        saveDetail(detail);
    }

    private void saveDetail(String detail) {
        // The Other Details dialog holds its own et_detail and btn_save, so they are looked up in
        // the dialog rather than on the page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_detail);
        field.setText(detail);
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
    }

    @Test
    public void otherDetailListsAddEditDelete() {
        newResume("Other resume");
        goTo(5);
        // A blank detail is refused with a toast and the dialog stays open, which is why
        // saveDetail can then reuse it for "Java".
        addDetail(R.id.add_skill_btn, " ");
        assertEquals("Enter Detail", ShadowToast.getTextOfLatestToast());
        saveDetail("Java");
        for (String skill : new String[] {"C", "Go", "Perl", "Rust"}) {
            addDetail(R.id.add_skill_btn, skill);
        }
        addDetail(R.id.add_areaOfinterest_btn, "Robotics");
        addDetail(R.id.add_achievement_btn, "Hackathon winner");
        addDetail(R.id.add_strength_btn, "Teamwork");
        addDetail(R.id.add_strength_btn, "Patience");
        goTo(6);

        OtherDetailData other = record().getOtherDetailData();
        // Unlike work entries, these details keep the order they were added in.
        assertEquals(Arrays.asList("Java", "C", "Go", "Perl", "Rust"), other.getSkill());
        assertEquals(Arrays.asList("Robotics"), other.getAreaOfInterest());
        assertEquals(Arrays.asList("Hackathon winner"), other.getAchievement());
        assertEquals(Arrays.asList("Teamwork", "Patience"), other.getStrength());

        reopen();
        goTo(5);
        row(R.id.skill_list, 0, R.id.edit);
        // Edit fills the dialog with the row's current text.
        assertEquals("Java", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_detail)).getText().toString());
        saveDetail("Kotlin");
        // Every row of a list shows, the last one too.
        row(R.id.skill_list, 4, R.id.edit);
        saveDetail("Lua");
        row(R.id.strength_list, 0, R.id.delete);
        confirm();
        other = record().getOtherDetailData();
        // Both edits replace their rows in place: Java becomes Kotlin at the front and Rust
        // becomes Lua at the end.
        assertEquals(Arrays.asList("Kotlin", "C", "Go", "Perl", "Lua"), other.getSkill());
        assertEquals(Arrays.asList("Patience"), other.getStrength());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void languagesAndHobbiesTagRoundTrip() {
        newResume("Tags resume");
        goTo(5);
        addDetail(R.id.add_language_btn, "English,Hindi");
        // The space after the comma is dropped, so "Chess, Reading" is stored as "Chess,Reading".
        addDetail(R.id.add_hobby_btn, "Chess, Reading");
        goTo(6);
        assertEquals("English,Hindi", record().getOtherDetailData().getKnownlanguage());
        assertEquals("Chess,Reading", record().getOtherDetailData().getHobby());

        reopen();
        goTo(5);
        // The field shows each stored tag followed by ", ".
        assertEquals("English, Hindi, ", text(R.id.editTextskill1));
        assertEquals("Chess, Reading, ", text(R.id.editTexthobby));
        addDetail(R.id.add_language_btn, "Marathi");
        assertEquals("English, Hindi, Marathi, ", text(R.id.editTextskill1));
        // An added tag is stored at once, without leaving the page.
        assertEquals("English,Hindi,Marathi", record().getOtherDetailData().getKnownlanguage());
        assertEquals("Chess,Reading", record().getOtherDetailData().getHobby());

        // A tap on a tag takes it off.
        EditText languages = (EditText) find(R.id.editTextskill1);
        Layout layout = languages.getLayout();
        // Two characters into the tag, so the tap lands inside it: in "English, Hindi, Marathi, "
        // Hindi starts at offset 9, so the offset used is 11.
        int hindi = text(R.id.editTextskill1).indexOf("Hindi") + 2;
        int line = layout.getLineForOffset(hindi);
        // x is the padding plus the horizontal position of that offset; y is the padding plus the
        // middle of its line.
        tap(languages, languages.getTotalPaddingLeft() + layout.getPrimaryHorizontal(hindi),
                languages.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
        // Taking a tag off updates the store at once, and the field reloads without it.
        assertEquals("English,Marathi", record().getOtherDetailData().getKnownlanguage());
        reopen();
        goTo(5);
        assertEquals("English, Marathi, ", text(R.id.editTextskill1));
    }

    @Test
    public void declarationSavedByPrintWhichOpensTemplates() throws Exception {
        newResume("Declaration resume");
        TabLayout tabs = editor.findViewById(R.id.tabs);
        assertEquals(8, tabs.getTabCount());
        // The last tab is built with a custom view and also carries an icon.
        assertTrue(tabs.getTabAt(7).getCustomView() != null && tabs.getTabAt(7).getIcon() != null);
        goTo(7);
        // On the last page Print takes the place of Next.
        assertEquals(View.GONE, editor.next.getVisibility());
        assertEquals(View.VISIBLE, editor.print.getVisibility());
        click(R.id.add_declaration_list);
        pickLine(0);
        String line = array(R.array.addDeclaration)[0];
        assertEquals(line, text(R.id.add_declaration));

        // Templates missing: Print saves, downloads them from the server stand-in, then opens
        // the template screen; once they are there, Print opens it at once.
        File extractZip = new File(editor.getFilesDir(), "ExtractZip");
        for (File dir : extractZip.listFiles()) {
            dir.delete();
        }
        // A local server serves src/main/templates on the port of the app's template URL, so the
        // download goes to it.
        HttpServer server = TemplateServer.start(new File("src/main/templates"),
                new URL(editor.getString(R.string.template_url)).getPort());
        try {
            editor.print.performClick();
            // Print stores the declaration before the download starts.
            assertEquals(line, record().getDeclaration());
            Dialog progress = ShadowDialog.getLatestDialog();
            // Waits up to 400 x 25 ms = 10 s for the progress dialog to close, idling the main
            // looper each round so results posted from the download can run.
            for (int i = 0; i < 400 && progress.isShowing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The server is stopped in finally, so a failing wait does not leave the port bound
            // for later tests.
            server.stop(0);
        }
        // Eight template folders are expected after extraction.
        assertEquals(8, extractZip.listFiles().length);
        assertEquals(SetTemplateActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        click(R.id.clear);
        // With the templates now present, Print saves the cleared declaration as an empty string
        // and opens the template screen at once.
        editor.print.performClick();
        idle();
        assertEquals("", record().getDeclaration());
        assertEquals(SetTemplateActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
