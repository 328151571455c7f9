/*
 * Lists the PDF files found under a ResumeGenerator folder on external storage, lets the user sort
 * them, and removes selected entries through a contextual action mode. A background AsyncTask
 * walks the folder tree into pdfList, and then a fresh GeneratedPdfAdapter is attached. A long
 * press starts the action mode, and after that, taps toggle positions in multiselect_list.
 * refreshAdapter pushes the current lists into the adapter after each selection change. The static
 * mActionMode holds the open mode, and the callback clears it, along with the selection state,
 * when the mode ends.
 */
package com.ralvilia.resumebuilder.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.adapters.GeneratedPdfAdapter;
import com.ralvilia.resumebuilder.models.AllFileModel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class ResumePDFList extends AppCompatActivity {
    private GeneratedPdfAdapter generatedPdfAdapter;
    /**
     * Non-null only while the contextual mode is showing; multi_select does nothing while it is
     * null, and onDestroyActionMode sets it back to null.
     */
    public static ActionMode mActionMode;
    private ArrayList<AllFileModel> pdfList = new ArrayList<>();
    /**
     * Adapter positions currently selected; a new list is made when a long press starts selection
     * and again when the mode ends, so the adapter must be given the new list through
     * refreshAdapter.
     */
    private ArrayList<Integer> multiselect_list = new ArrayList<>();
    boolean isMultiSelect = false;
    /**
     * Set by a long press and cleared when the mode ends; plain taps toggle selection only while
     * both this and isMultiSelect are true.
     */
    boolean flag = false;
    public TextView default_msg;
    boolean flag_delete = false;
    int sortCounter = 0;

    /**
     * Puts the given text into the custom title view and shows the Up arrow, which
     * onSupportNavigateUp routes to Back.
     */
    protected void setToolbar(String name) {
        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView title = findViewById(R.id.text_title);
        title.setText(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();

    }


    RelativeLayout main_layout;
    RecyclerView recyclerView;
    File rootFolder;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_file_list);
        setToolbar("Generated PDF Files");
        main_layout = findViewById(R.id.main_layout_fragment);
        default_msg = findViewById(R.id.default_msg);

        recyclerView = findViewById(R.id.pdflist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Path under the external storage root; get_directory returns false without adding
        // anything if this folder cannot be listed.
        rootFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ResumeGenerator");

        progressBar = findViewById(R.id.progress);


        // Plain taps do nothing here until a long press has switched on multi-select mode, after
        // which they toggle the tapped position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (flag) {
                    if (isMultiSelect) {
                        multi_select(position);
                    }
                }
            }

            // A long press starts multi-selection mode and toggles the pressed position
            @Override
            public void onItemLongClick(View view, int position) {
                flag = true;
                if (!isMultiSelect) {
                    multiselect_list = new ArrayList<>();
                    isMultiSelect = true;

                    if (mActionMode == null) {
                        mActionMode = startActionMode(mActionModeCallback);
                    }
                }
                multi_select(position);
            }
        }));

        // The scan runs asynchronously, so the check below still sees the empty list and shows the
        // default message; onPostExecute repeats the check once scanning has finished.
        new GetDirectoryAsync().execute();

        if (pdfList.size() == 0) {
            default_msg.setVisibility(View.VISIBLE);
        } else {
            default_msg.setVisibility(View.GONE);
        }
        // Attached now with an empty list of its own so the RecyclerView has an adapter while
        // scanning fills pdfList off the main thread; onPostExecute replaces it.
        generatedPdfAdapter = new GeneratedPdfAdapter(new ArrayList<AllFileModel>(), multiselect_list, ResumePDFList.this);
        recyclerView.setAdapter(generatedPdfAdapter);
    }


    public class GetDirectoryAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.i("doInBackground", "Entered in do");
            // Fills pdfList off the main thread; the boolean result is not used.
            get_directory(rootFolder.getPath());
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            if (pdfList.size() == 0) {
                default_msg.setVisibility(View.VISIBLE);
            } else {
                default_msg.setVisibility(View.GONE);
            }
            // A new adapter is built rather than notifying the old one, so it also receives the
            // current multiselect_list.
            generatedPdfAdapter = new GeneratedPdfAdapter(pdfList, multiselect_list, ResumePDFList.this);
            recyclerView.setAdapter(generatedPdfAdapter);

        }

    }

    /**
     * Recursively collects PDFs. Entries in each folder are sorted newest first by last-modified
     * time, and hidden entries are skipped. Subfolders are searched at their place in that order,
     * and each file ending in .pdf or .PDF is appended to pdfList. Returns false only when the
     * path cannot be listed; an empty folder returns true.
     */
    public boolean get_directory(String path) {
        File listFile = new File(path);
        File[] list = listFile.listFiles();
        if (list == null) {
            return false;
        } else {
            if (list.length != 0) {
                Arrays.sort(list, new Comparator<File>() {
                    public int compare(File f1, File f2) {

                        if (f1.lastModified() > f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() < f2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });

                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (!file.isHidden()) {
                        if (file.isDirectory()) {
                            get_directory(file.getAbsolutePath());
                        } else {
                            if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) {
                                // Bytes are kept for size sorting, and the shown text switches to
                                // MB above 1 MiB. For example, 1,572,864 bytes gives k = 1536 and
                                // m = 1.5, shown as 1.50MB. 512,000 bytes gives k = 500 and m
                                // about 0.49, shown as 500KB.
                                long bytes=file.length();
                                double k = bytes/1024.0;
                                double m = k/1024.0;
                                String size = "";
                                if (m > 1) {
                                    size = new DecimalFormat("0.00").format(m).concat("MB");
                                } else {
                                    size = new DecimalFormat("0").format(Math.round(k)).concat("KB");
                                }
                                // The date is stored as formatted text for display.
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                                String time=sdf.format(file.lastModified());

                                pdfList.add(new AllFileModel(file.getName(), time, size, file.getAbsolutePath(), bytes));
                            }
                        }
                    }
                }
                return true;
            }
            return true;
        }
    }

    public void multi_select(int position) {
        if (mActionMode != null) {
            // The value's slot is found with indexOf because remove(position) alone would take the
            // position as a list index and drop a different entry.
            if (multiselect_list.contains(position)) {
                multiselect_list.remove(multiselect_list.indexOf(position));
            } else
                multiselect_list.add(position);

            // Toggling off the last selection finishes the mode, and onDestroyActionMode then
            // resets the selection state.
            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size() + " Selected");
            else
                mActionMode.finish();
            refreshAdapter();
        }
    }

    /**
     * The adapter holds its own references, so once multiselect_list has been replaced it would
     * keep showing the old selection without this step.
     */
    public void refreshAdapter() {
        generatedPdfAdapter.selected_allfilesList = multiselect_list;
        generatedPdfAdapter.dirList = pdfList;
        generatedPdfAdapter.notifyDataSetChanged();
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, final Menu menu) {

            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.action_menu, menu);
            // Share is hidden, so only the menu's other actions are offered for these entries.
            menu.findItem(R.id.action_share).setVisible(false);
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(final ActionMode actionMode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_selectall:
                    SelectAll();
                    return true;
                case R.id.action_delete:
                    new AlertDialog.Builder(ResumePDFList.this, R.style.MyAlertDialogStyle)
                            .setTitle("Delete Image")
                            .setMessage("Are you sure you want to delete this File?")

                            .setPositiveButton(getResources().getText(R.string.action_delete), new DialogInterface.OnClickListener() {


                                public void onClick(DialogInterface dialog, int which) {
                                    flag_delete = true;
                                    for (int i = 0; i < multiselect_list.size(); i++) {
                                        // Shift later positions down to account for the item removed before them
                                        for (int j = i + 1; j < multiselect_list.size(); j++) {
                                            if (multiselect_list.get(i) < multiselect_list.get(j)) {
                                                multiselect_list.set(j, multiselect_list.get(j) - 1);
                                            }
                                        }


                                        // Removes through the adapter at the adjusted position.
                                        // For example, with selections [2, 5], removing 2 turns 5
                                        // into 4, and index 4 is then removed, which is the entry
                                        // that was at position 5.
                                        generatedPdfAdapter.remove(multiselect_list.get(i));

                                    }
                                    generatedPdfAdapter.notifyDataSetChanged();

                                    // Shows the empty-state message once no entries remain.
                                    if (generatedPdfAdapter.getItemCount() == 0) {
                                        default_msg.setVisibility(View.VISIBLE);
                                    }


                                    generatedPdfAdapter.notifyDataSetChanged();
                                    // Finishing the mode runs onDestroyActionMode, which clears
                                    // the selection.
                                    actionMode.finish();

                                }
                            }).setNeutralButton(getResources().getText(R.string.action_cancle), null).show();


                    return true;
                case R.id.action_cancle:
                    actionMode.finish();
                    return true;

                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Resets every selection flag so the next long press starts fresh, then gives the
            // adapter the new empty list.
            generatedPdfAdapter.notifyDataSetChanged();
            mActionMode = null;
            isMultiSelect = false;
            flag = false;
            multiselect_list = new ArrayList<Integer>();
            refreshAdapter();
        }
    };

    /**
     * Selects every adapter position from 0 to count - 1; with no items, the mode is finished
     * instead.
     */
    private void SelectAll() {

        multiselect_list.clear();
        for (int i = 0; i < generatedPdfAdapter.getItemCount(); i++) {
            if (mActionMode != null)

                if (!multiselect_list.contains(i))
                    multiselect_list.add(i);

        }
        if (multiselect_list.size() > 0)
            mActionMode.setTitle("" + multiselect_list.size() + " Selected");
        else
            mActionMode.finish();

        refreshAdapter();
    }
    /**
     * The sort choices come from the shorting menu and are handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.shorting, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Name sorts compare lower-cased file names, so letter case does not change the order.
        if (id == R.id.ascending) {
            sortCounter++;
            Collections.sort(pdfList, new ascending_list());
            generatedPdfAdapter.notifyDataSetChanged();
            return true;
        } else if (id == R.id.descending) {
            sortCounter--;
            Collections.sort(pdfList, new descending_list());
            generatedPdfAdapter.notifyDataSetChanged();
            return true;
        }

        // Date sorts compare the files' last-modified times.
        if (id == R.id.date_ascending) {
            sortCounter = 0;
            Collections.sort(pdfList, new date_ascending_list());
            generatedPdfAdapter.notifyDataSetChanged();
            return true;
        } else if (id == R.id.date_descending) {
            sortCounter = 0;
            Collections.sort(pdfList, new date_descending_list());
            generatedPdfAdapter.notifyDataSetChanged();
            Collections.reverse(pdfList);
            return true;
        }

        // Size sorts use the raw byte count, not the shown text, so 900KB sorts below 1.50MB.
        if (id == R.id.size_ascending) {
            sortCounter++;
            Collections.sort(pdfList, new size_ascending_list());
            generatedPdfAdapter.notifyDataSetChanged();
            return true;
        } else if (id == R.id.size_descending) {
            sortCounter--;
            Collections.sort(pdfList, new size_descending_list());
            generatedPdfAdapter.notifyDataSetChanged();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    static class ascending_list implements Comparator<AllFileModel> {
        @Override
        public int compare(AllFileModel m1, AllFileModel m2) {
            return m1.getPdf_name().toLowerCase().compareTo(m2.getPdf_name().toLowerCase());
        }
    }

    /**
     * The parameter names are swapped, so the same expression as in ascending_list gives Z-to-A
     * order.
     */
    static class descending_list implements Comparator<AllFileModel> {
        @Override
        public int compare(AllFileModel m2, AllFileModel m1) {
            return m1.getPdf_name().toLowerCase().compareTo(m2.getPdf_name().toLowerCase());
        }
    }

    static class date_ascending_list implements Comparator<AllFileModel> {
        @Override
        public int compare(AllFileModel m1, AllFileModel m2) {

            return Long.compare(new File(m1.getPdf_path()).lastModified(), new File(m2.getPdf_path()).lastModified());
        }

    }

    // Sorts ascending; the caller reverses the list afterwards
    static class date_descending_list implements Comparator<AllFileModel> {
        @Override
        public int compare(AllFileModel m1, AllFileModel m2) {

            return Long.compare(new File(m1.getPdf_path()).lastModified(), new File(m2.getPdf_path()).lastModified());
        }
    }

    static class size_ascending_list implements Comparator<AllFileModel> {
        @Override
        public int compare(AllFileModel m1, AllFileModel m2) {
            return Double.compare(m1.getBytes(), m2.getBytes());
        }
    }

    /**
     * The parameter names are swapped as in descending_list, so the larger file comes first.
     */
    static class size_descending_list implements Comparator<AllFileModel> {
        @Override
        public int compare(AllFileModel m2, AllFileModel m1) {
            return Double.compare(m1.getBytes(), m2.getBytes());
        }
    }

}
