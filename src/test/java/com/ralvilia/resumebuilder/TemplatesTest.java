/*
 * Robolectric tests of how SetTemplateActivity fills the 8 HTML templates from a resume stored
 * through RealmController. Before each test LaunchTest.unpackTemplates puts the templates in
 * place, so no server is needed. A test opens the screen, taps tiles in its two-column grid, and
 * reads the HTML the WebView last got through loadDataWithBaseURL. The full resume test checks
 * each FULL value and that no placeholder is left. The near-empty test strips hidden elements with
 * visibleText and checks that no section label is shown. The pager test checks the preview titles,
 * and that its button loads the same page as the grid tile.
 */
package com.ralvilia.resumebuilder;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.ResumeBuilderMainActivity;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.activities.SetTemplateActivity;
import com.ralvilia.resumebuilder.models.AllDetailData;
import com.ralvilia.resumebuilder.models.OtherDetailData;
import com.ralvilia.resumebuilder.models.PersonalInfoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 11 and 12: each of the 8 templates filled by GeneratePdfFragment as the template grid
 * opens it, and the preview pager.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * Each value of the full resume, with the numbers of the templates that show it when not all
     * 8 do. No template shows the skill list: #Skills# takes the known languages.
     */
    private static final String[][] FULL = {
            {"Ada Lovelace"}, {"Analyst Engineer"}, {"ada@example.com"}, {"5550101"}, {"12 Loop Street"},
            {"10/12/1990"}, {"Female"}, {"British"}, {"Married"}, {"English"}, {"Seek engine work"},
            {"All stated is true"}, {"BSc Maths"}, {"North University"}, {"College One"}, {"2010"},
            {"78 %"}, {"MSc Logic"}, {"South University"}, {"College Two"}, {"2012"}, {"8.5 CGPA"},
            {"Engine Works"}, {"Clerk"}, {"01/2011"}, {"12/2013"}, {"Built tables", "1235678"},
            {"Loom Ltd"}, {"Lead"}, {"01/2014"}, {"05/2016"}, {"Ran looms", "1235678"},
            {"Difference Engine"}, {"Designer"}, {"03/2015"}, {"04/2016"}, {"Computed numbers"}, {"Nine"},
            {"Charles Babbage", "345678"}, {"Royal Society", "35678"}, {"Fellow", "345678"},
            {"cb@example.com", "345678"}, {"5550199", "345678"}, {"French"}, {"Italian"},
            {"Chess, Music", "4567"}, {"First program", "1235678"}, {"data:image/bmp;base64,", "678"}, {"Compilers", "2"}};
    /** A #...# placeholder, a "... will be here" text or the picture's placeholder. */
    private static final Pattern PLACEHOLDER = Pattern.compile("#[A-Za-z][A-Za-z_ @.]*#|will be here|\\{IMAGE_PLACEHOLDER}");
    /** Headings and labels of sections and personal lines that have no data in a near-empty resume. */
    private static final Pattern EMPTY_PART = Pattern.compile("#|will be here|Objective|Experience|Projects|"
            + "Education|Skills|Achievements|References|Declaration|Address|Birth|DOB|Nationality|Language|Hobbies");

    private final Application app = RuntimeEnvironment.getApplication();

    /** The templates as DownloadAysn leaves them (TemplateDownloadTest covers the download). */
    @Before
    public void unpackTemplates() throws Exception {
        LaunchTest.unpackTemplates();
    }

    private static void idle() {
        // idleFor moves the looper clock a second ahead, so tasks posted with a delay of up to a
        // second run too, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the template screen for a resume as a tap on its row in the main list does. */
    private Activity templateScreen(String id, String name) {
        // The template screen takes the resume from these static fields of ResumeDetailActivity,
        // so they are set before the launch.
        ResumeDetailActivity.id = id;
        ResumeDetailActivity.resumeName = name;
        return LaunchTest.open(new Intent(app, SetTemplateActivity.class));
    }

    private static String loadedPage(Activity screen) {
        // Only the last loadDataWithBaseURL call is read, so after each tile tap this is that
        // tile's page.
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /** Taps grid tile n (1-based), returns the page the WebView got, and goes back to the grid. */
    private static String openTemplate(Activity screen, int n) {
        RecyclerView grid = screen.findViewById(R.id.grid_template_recycler);
        // The grid must lay tiles out in two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Tiles are zero-based, so tile n sits at position n - 1. For n = 4 the tap hits position
        // 3, whose label must read "Template 4".
        TextView name = TemplateDownloadTest.tap(grid, n - 1).findViewById(R.id.name_template);
        assertEquals("Template " + n, name.getText().toString());
        idle();
        String page = loadedPage(screen);
        // Back returns from the filled page to the grid, so the next call can tap another tile.
        screen.onBackPressed();
        idle();
        return page;
    }

    private static void assertNone(Pattern pattern, String text, int n) {
        Matcher found = pattern.matcher(text);
        // Only the first match is reported, with the template number and the text that matched.
        if (found.find()) {
            fail("resume" + n + " shows " + found.group());
        }
    }

    /** The text a reader sees: elements with display: none and the head left out, tags removed. */
    private static String visibleText(String html) {
        // (?s) lets .* cross line breaks. The greedy .* cuts from the first <head> to the last
        // </head>.
        String page = html.replaceAll("(?s)<head>.*</head>", "");
        Matcher hidden;
        // Each pass finds the first opening tag whose attributes hold display: none or
        // display:none, with group 1 as the tag name. It cuts that element out and rescans the
        // shorter page, until no such tag is left.
        while ((hidden = Pattern.compile("<(\\w+)[^>]*display: ?none[^>]*>").matcher(page)).find()) {
            // Matches opening and closing tags of that same name only. Group 1 is "/" for a
            // closing tag.
            Matcher tag = Pattern.compile("<(/?)" + hidden.group(1) + "\\b[^>]*>").matcher(page);
            // The region starts at the hidden tag, so the first find is that tag itself and depth
            // becomes 1.
            tag.region(hidden.start(), page.length());
            // Depth counts nested tags of the same name. For <div
            // style="display:none"><div>a</div></div> it goes 1, 2, 1, 0, and end lands just after
            // the outer </div>.
            int depth = 0;
            // If no closing tag balances the count, end stays at the page length and everything
            // from the hidden tag onward is cut.
            int end = page.length();
            while (tag.find()) {
                depth += tag.group(1).isEmpty() ? 1 : -1;
                if (depth == 0) {
                    end = tag.end();
                    break;
                }
            }
            page = page.substring(0, hidden.start()) + page.substring(end);
        }
        // Tags become spaces, so words from adjacent elements do not run together.
        return page.replaceAll("<[^>]*>", " ");
    }

    /** A resume with every section, saved through RealmController the way the editor pages save. */
    private String fullResume() {
        RealmController realm = RealmController.with(app);
        String id = "full-" + System.nanoTime();
        realm.addResume(id, "Full resume", new ArrayList<AllDetailData>(), null);
        realm.setObjective(id, "Seek engine work");
        realm.setDeclaration(id, "All stated is true");
        PersonalInfoData person = realm.getPersonalData(id);
        // Realm only lets a managed object change inside a write transaction, so one is opened
        // before the setters run.
        realm.getRealm().beginTransaction();
        person.setName("Ada Lovelace");
        person.setDesignation("Analyst Engineer");
        person.setEmailID("ada@example.com");
        person.setContactNo("5550101");
        person.setAddress("12 Loop Street");
        person.setDateOfBirth("10/12/1990");
        person.setGender("Female");
        person.setMaritalStatus("Married");
        person.setNationality("British");
        person.setLanguage("English");
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // An 8×8 bitmap compressed as a JPEG gives the profile picture real bytes, so the
        // templates that show a picture get an image. FULL expects its data URI in templates 6, 7
        // and 8.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, photo);
        person.setProfilePic(photo.toByteArray());
        realm.setPersonalData(id, person);
        // The set...Data methods take an adapter. This one has no items, so nothing is bound.
        RecyclerView.Adapter list = new RecyclerView.Adapter() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return null;
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 0;
            }
        };
        // Each new entry goes to the front of its list, as in the editor.
        realm.setAndUpdateEducationData(list, null, false, 0, id, "MSc Logic", "South University", "College Two", "2012", "8.5", "Completed", "CGPA");
        realm.setAndUpdateEducationData(list, null, false, 0, id, "BSc Maths", "North University", "College One", "2010", "78", "Completed", "Percentage");
        realm.setAndUpdateWorkExpData(list, false, 0, id, "Loom Ltd", "Lead", "01/2014", "05/2016", "Ran looms", "No");
        realm.setAndUpdateWorkExpData(list, false, 0, id, "Engine Works", "Clerk", "01/2011", "12/2013", "Built tables", "No");
        realm.setAndUpdateProjectData(list, false, 0, id, "Difference Engine", "Computed numbers", "Designer", "03/2015", "04/2016", "Nine");
        realm.setAndUpdateRefData(list, false, 0, id, "Charles Babbage", "Royal Society", "Fellow", "cb@example.com", "5550199");
        // A second transaction covers the other details, including the achievement and interest
        // lists changed in place. It is committed before setOtherDetail gets the object.
        realm.getRealm().beginTransaction();
        OtherDetailData other = realm.getOtherDetailData(id);
        // Both are stored comma-separated. FULL expects "French" and "Italian" found apart, and
        // the hobbies shown as "Chess, Music" in templates 4 to 7.
        other.setKnownlanguage("French,Italian");
        other.setHobby("Chess,Music");
        other.getAchievement().add("First program");
        other.getAreaOfInterest().add("Compilers");
        realm.getRealm().commitTransaction();
        realm.setOtherDetail(id, other);
        return id;
    }

    @Test
    public void fullResumeFillsEachTemplate() {
        Activity screen = templateScreen(fullResume(), "Full resume");
        for (int n = 1; n <= 8; n++) {
            String page = openTemplate(screen, n);
            for (String[] value : FULL) {
                // A one-element value must appear in every template. Otherwise the second element
                // lists the template digits. For {"Royal Society", "35678"}, n = 4 skips the check
                // and n = 5 requires the text. A plain contains works because n is one digit.
                if (value.length == 1 || value[1].contains(String.valueOf(n))) {
                    assertTrue("resume" + n + " lacks " + value[0], page.contains(value[0]));
                }
            }
            // Style blocks are cut first, because CSS text could otherwise match the #...#
            // pattern. The greedy match runs from the first <style to the last </style>.
            assertNone(PLACEHOLDER, page.replaceAll("(?s)<style.*</style>", ""), n);
            // The grade suffix belongs to the grade only.
            assertFalse("resume" + n, page.contains("Maths %") || page.contains("Logic CGPA"));
        }
    }

    /**
     * A resume given only a name on the editor's personal page (the other fields saved empty) and
     * one only given a title (its fields never saved, so null): every other section is hidden.
     */
    @Test
    public void nearEmptyResumesHideTheEmptySections() {
        // The first resume is made through the UI: the add button, the title dialog, then save,
        // which starts the editor.
        Activity main = LaunchTest.open(new Intent(app, ResumeBuilderMainActivity.class));
        main.findViewById(R.id.add_resume_btn).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_title)).setText("Name only");
        add.findViewById(R.id.btn_save).performClick();
        ResumeDetailActivity editor = (ResumeDetailActivity) LaunchTest.open(shadowOf(main).getNextStartedActivity());
        // One press of next comes before the name field is filled in.
        editor.next.performClick();
        idle();
        ((EditText) editor.findViewById(R.id.name_edittext)).setText("Solo Person");
        // Six more presses walk the remaining editor pages, each saving its fields empty. Print
        // then starts the template screen, which the next call opens.
        for (int page = 1; page < 7; page++) {
            editor.next.performClick();
            idle();
        }
        editor.print.performClick();
        idle();
        assertEmptySectionsHidden(LaunchTest.open(shadowOf(editor).getNextStartedActivity()), "Solo Person");

        String titleOnly = "title-only-" + System.nanoTime();
        RealmController.with(app).addResume(titleOnly, "Title only", new ArrayList<AllDetailData>(), null);
        // The title-only resume has an empty name, and contains("") always holds, so only the
        // hidden-section check applies to it.
        assertEmptySectionsHidden(templateScreen(titleOnly, "Title only"), "");
    }

    private static void assertEmptySectionsHidden(Activity screen, String name) {
        for (int n = 1; n <= 8; n++) {
            String shown = visibleText(openTemplate(screen, n));
            // EMPTY_PART also matches "#", so a leftover placeholder fails as well.
            assertNone(EMPTY_PART, shown, n);
            assertTrue("resume" + n + " lacks the name", shown.contains(name));
        }
    }

    @Test
    public void previewPagerNamesEachSampleAndItsButtonUsesThePageShown() {
        String id = "preview-" + System.nanoTime();
        RealmController.with(app).addResume(id, "Preview", new ArrayList<AllDetailData>(), null);
        Activity screen = templateScreen(id, "Preview");
        // Keeps template 4's page from the grid, to compare with what the pager's button loads.
        String fourth = openTemplate(screen, 4);

        shadowOf(screen).clickMenuItem(R.id.action_preview);
        idle();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("Sample Template 1", SetTemplateActivity.title_toolbar.getText().toString());
        // Index 3 is the fourth sample, moved to without animation, so the shared toolbar title
        // becomes "Sample Template 4".
        pager.setCurrentItem(3, false);
        idle();
        assertEquals("Sample Template 4", SetTemplateActivity.title_toolbar.getText().toString());

        // The button must fill the template of the page shown. For the same resume, that gives the
        // page the grid's fourth tile produced.
        screen.findViewById(R.id.generate_pdf).performClick();
        idle();
        assertEquals(fourth, loadedPage(screen));
    }
}
