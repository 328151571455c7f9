/*
 * Exercises the screen that lists the PDFs found under the ResumeGenerator folder of external
 * storage. pdf writes files with an exact size and modification time, show opens the screen and
 * waits for its scan to end, and column reads one text view from each bound row, so the assertions
 * check what the user sees. show must run before column, sort, touch or action, because it sets
 * the screen and list fields they share. action and the delete test also read the static
 * ResumePDFList.mActionMode.
 */
package com.ralvilia.resumebuilder;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvilia.resumebuilder.activities.ResumeBuilderMainActivity;
import com.ralvilia.resumebuilder.activities.ResumePDFList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the list of generated PDFs (scan, sorts, multi-select delete, rename). */
@RunWith(RobolectricTestRunner.class)
public class PdfListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the list scans; the PDF download tested in PrintPdfTest writes there too.
     */
    private final File root = new File(Environment.getExternalStorageDirectory(), "ResumeGenerator");
    private Activity screen;
    private RecyclerView list;

    /** A file of the given size, last changed at the given local time (yyyy-MM-dd HH:mm). */
    private File pdf(String path, long size, String changed) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // setLength gives the file exactly size bytes without writing any content.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        // The time is parsed in the default time zone, so the row shows the same wall-clock time
        // that was passed in, rewritten as MM/dd/yyyy HH:mm.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(changed).getTime());
        return file;
    }

    private void show(Activity activity) throws InterruptedException {
        screen = activity;
        View progress = screen.findViewById(R.id.progress);
        // Polls at most 500 times at 10 ms, about five seconds of real time. The sleep lets the
        // scan thread run and idle delivers what it posted. If the progress view never goes GONE,
        // the loop simply ends and later assertions fail.
        for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list = screen.findViewById(R.id.pdflist);
        // One second of looper time lets the list lay out and bind its rows, so column can find
        // their holders.
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<String> column(int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, so these
            // tests keep their lists short enough to fit on screen.
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private void sort(int menuId, String... names) {
        shadowOf(screen).clickMenuItem(menuId);
        settle();
        assertEquals(Arrays.asList(names), column(R.id.pdfname));
    }

    /** A finger on the row: lifted at once (tap) or after a second (long press). */
    private void touch(int row, boolean longPress) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // Item X and Y are relative to the list, the same space as the list's own touch events, so
        // this is the row's centre.
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the finger down for a second of looper time passes the long-press timeout before
        // the UP arrives.
        if (longPress) settle();
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private void action(int menuId) {
        // mActionMode is static and is set only while selection mode is on; calling this outside
        // that mode throws a NullPointerException.
        ResumePDFList.mActionMode.getMenu().performIdentifierAction(menuId, 0);
        settle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void mainMenuListsThePdfsWithDateAndSize() throws Exception {
        Activity main = LaunchTest.open(new Intent(app, ResumeBuilderMainActivity.class));
        shadowOf(main).clickMenuItem(R.id.pdf);
        show(LaunchTest.open(shadowOf(main).getNextStartedActivity()));
        // On the first visit the folder is empty, so the empty message shows and the adapter has
        // no rows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.default_msg).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        pdf("a.pdf", 2048, "2021-03-04 05:30");
        // A PDF in a subfolder with an upper-case extension is still listed. Its 1536 * 1024 =
        // 1,572,864 bytes show as 1.50MB, while a.pdf's 2048 bytes show as 2KB.
        pdf("older/b.PDF", 1536 * 1024, "2021-06-07 18:30");
        new File(root, "older").setLastModified(0);
        // A dot file and a non-PDF file are written to show that both are left out.
        pdf(".hidden.pdf", 10, "2021-09-09 09:09");
        pdf("notes.txt", 10, "2021-09-09 09:09");
        // The screen is opened again so that a fresh scan sees the new files.
        shadowOf(main).clickMenuItem(R.id.pdf);
        show(LaunchTest.open(shadowOf(main).getNextStartedActivity()));

        assertEquals(View.GONE, screen.findViewById(R.id.default_msg).getVisibility());
        assertEquals(Arrays.asList("a.pdf", "b.PDF"), column(R.id.pdfname));
        assertEquals(Arrays.asList("03/04/2021 05:30", "06/07/2021 18:30"), column(R.id.date));
        assertEquals(Arrays.asList("2KB", "1.50MB"), column(R.id.pdfsize));

        // Tapping the row opens an options dialog, and item 0 of that dialog sends a chooser
        // wrapping a view intent.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.click_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file goes out as a content URI of the app's provider under its external_files root,
        // not as a file path.
        assertEquals("content://com.ralvilia.resumebuilder.provider/external_files/ResumeGenerator/older/b.PDF",
                view.getDataString());
        assertEquals("application/pdf", view.getType());
    }

    /** The Info button's dialog shows the whole path, however many lines it wraps to. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void infoShowsEveryLineOfThePath() throws Exception {
        // A name long enough to wrap at 360 dp; native graphics mode gives real text measurement.
        File file = pdf("Resume_18_12_2026_14_05_33_Ravi_Kumar_Software_Engineer.pdf", 2048, "2026-12-18 14:05");
        show(LaunchTest.open(new Intent(app, ResumePDFList.class)));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info_button).performClick();
        settle();
        TextView path = ShadowDialog.getLatestDialog().findViewById(R.id.f_path);
        assertEquals(file.getPath(), path.getText().toString());
        assertTrue(path.getLineCount() > 1);
        // The laid-out text height equals the view's inner height, so no wrapped line is clipped.
        assertEquals(path.getLayout().getHeight(), path.getHeight() - path.getTotalPaddingTop() - path.getTotalPaddingBottom());
    }

    @Test
    public void sortsByNameDateAndSizeBothWays() throws Exception {
        pdf("A.pdf", 3000, "2021-01-10 00:00");
        pdf("b.pdf", 1000, "2021-01-20 00:00");
        pdf("c.pdf", 2000, "2020-12-05 00:00");
        show(LaunchTest.open(new Intent(app, ResumePDFList.class)));

        // The sizes 3000, 1000 and 2000 and the three dates are all distinct, so each menu item
        // has exactly one right order. By date, c is the oldest and b the newest; by size, b is
        // the smallest and A the largest.
        sort(R.id.ascending, "A.pdf", "b.pdf", "c.pdf");
        sort(R.id.descending, "c.pdf", "b.pdf", "A.pdf");
        sort(R.id.date_ascending, "c.pdf", "A.pdf", "b.pdf");
        sort(R.id.date_descending, "b.pdf", "A.pdf", "c.pdf");
        sort(R.id.size_ascending, "b.pdf", "c.pdf", "A.pdf");
        sort(R.id.size_descending, "A.pdf", "c.pdf", "b.pdf");
    }

    @Test
    public void longPressSelectsRowsThatDeleteRemoves() throws Exception {
        File[] files = {pdf("p1.pdf", 10, "2021-01-04 00:00"), pdf("p2.pdf", 10, "2021-01-03 00:00"),
                pdf("p3.pdf", 10, "2021-01-02 00:00"), pdf("p4.pdf", 10, "2021-01-01 00:00")};
        show(LaunchTest.open(new Intent(app, ResumePDFList.class)));

        // The rows are p1 to p4, and a long press on p1 starts selection mode with one row.
        touch(0, true);
        assertEquals("1 Selected", ResumePDFList.mActionMode.getTitle());
        // Taps in selection mode toggle rows. p3 is added, and p2 is added and then removed, which
        // leaves p1 and p3.
        touch(2, false);
        touch(1, false);
        touch(1, false);
        assertEquals("2 Selected", ResumePDFList.mActionMode.getTitle());
        action(R.id.action_delete);
        confirm();
        // Confirming the delete ends selection mode and removes both files from disk, not only
        // from the list.
        assertNull(ResumePDFList.mActionMode);
        assertEquals(Arrays.asList("p2.pdf", "p4.pdf"), column(R.id.pdfname));
        assertFalse(files[0].exists() || files[2].exists());
        assertTrue(files[1].exists() && files[3].exists());

        // Row 1 is now p4, and select all then marks both remaining rows.
        touch(1, true);
        assertEquals("1 Selected", ResumePDFList.mActionMode.getTitle());
        action(R.id.action_selectall);
        assertEquals("2 Selected", ResumePDFList.mActionMode.getTitle());
        action(R.id.action_delete);
        confirm();
        // The folder itself stays, now empty, and the empty message returns.
        assertEquals(0, root.list().length);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.default_msg).getVisibility());
    }

    @Test
    public void renameRefusesBlankAndExistingNames() throws Exception {
        File old = pdf("old.pdf", 10, "2021-01-02 00:00");
        pdf("taken.pdf", 10, "2021-01-01 00:00");
        show(LaunchTest.open(new Intent(app, ResumePDFList.class)));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.click_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.inputpdfname);

        // A name of spaces only counts as blank.
        name.setText("  ");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Name cannot be blank", ShadowToast.getTextOfLatestToast());
        // taken clashes with taken.pdf, so the extension is added before the existence check. The
        // dialog stays open and the file keeps its name.
        name.setText("taken");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing() && old.exists());

        name.setText("cv");
        dialog.findViewById(R.id.ok).performClick();
        settle();
        File renamed = new File(root, "cv.pdf");
        assertEquals("File renamed", ShadowToast.getTextOfLatestToast());
        assertTrue(renamed.exists() && !old.exists() && !dialog.isShowing());
        assertEquals(Arrays.asList("cv.pdf", "taken.pdf"), column(R.id.pdfname));
        // The media scanner is asked about both the old and the new path, so the index can drop
        // one and add the other.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(
                Arrays.asList(old.getAbsolutePath(), renamed.getAbsolutePath())));
    }
}
