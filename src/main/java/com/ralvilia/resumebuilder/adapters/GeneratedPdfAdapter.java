/*
 * Shows a list of PDF files as RecyclerView rows and lets the user open, delete, rename, share or
 * inspect each one. onBindViewHolder fills a row from the AllFileModel at its position, wires the
 * info icon to File_Info_Dialog, and wires the row tap to Show_Dialog. Show_Dialog passes the
 * chosen action to openFile, remove, renameFile or shareFile. dirList and selected_allfilesList
 * are the caller's own list objects, so deletes and renames change them in place, and the
 * positions stored in the selection list must be kept in step with dirList. Open and share hand
 * the file to other apps through a FileProvider URI on Android versions above 23.
 */
package com.ralvilia.resumebuilder.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.models.AllFileModel;
import com.ralvilia.resumebuilder.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class GeneratedPdfAdapter extends RecyclerView.Adapter<GeneratedPdfAdapter.GeneratedPdf> {

    /**
     * The constructor replaces both lists with the caller's lists, so these empty lists only exist
     * until then.
     */
    public ArrayList<AllFileModel> dirList = new ArrayList();
    public ArrayList<Integer> selected_allfilesList = new ArrayList();
    /**
     * Holds the model of the most recently bound row. The click handlers do not read it; they
     * capture the final locals taken from it.
     */
    AllFileModel allfile;
    /**
     * Written by remove with the path of the row being deleted. Show_Dialog's parameter of the
     * same name shadows it.
     */
    String targetPath;
    private Context context;

    public GeneratedPdfAdapter(ArrayList<AllFileModel> pdfList, ArrayList<Integer> selectedArraylist, Context context) {
        dirList = pdfList;
        selected_allfilesList = selectedArraylist;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dirList.size();
    }

    @Override
    public GeneratedPdfAdapter.GeneratedPdf onCreateViewHolder(ViewGroup parent, int viewType) {
        GeneratedPdf holder = new GeneratedPdf(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pdf_display_layout, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final GeneratedPdf holder, final int position) {

        // The values are copied into final locals so the listeners keep the values from bind time.
        // After a rename, notifyItemChanged rebinds the row, so the listeners then capture the new
        // path.
        allfile = dirList.get(position);
        final String pdf_name = allfile.getPdf_name();
        final String pdf_path = allfile.getPdf_path();
        final String pdf_date = allfile.getPdf_date();
        final String pdf_size = allfile.getPdf_size();

        holder.pdfname.setText(pdf_name);
        holder.pdfdate.setText(pdf_date);
        holder.pdfsize.setText(pdf_size);

        // Selection is held as adapter positions; a delete shifts them with the rows.
        if (selected_allfilesList.contains(position)) {
        holder.pdf.setBackgroundResource(R.drawable.select_item_border_layout);
        } else {
            // Resource 0 clears the background, so a recycled view does not keep the highlight of
            // the row it showed before.
            holder.pdf.setBackgroundResource(0);
        }

        holder.info_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File_Info_Dialog(pdf_name, pdf_path, pdf_date, pdf_size);
            }
        });

        holder.click_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is captured at bind time. remove calls notifyDataSetChanged, which
                // rebinds the visible rows so their captured positions match dirList again.
                Show_Dialog(position, pdf_path);
            }
        });

    }

    public void Show_Dialog(final int position, final String targetPath) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("PDF Action");
        // The dialog lists the items in this order, and which indexes into this array; for
        // example, which 2 gives "Rename File".
        final String[] actions = {"Open File", "Delete File", "Rename File", "Share File"};
        builder.setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String action = actions[which];

                if (action == ("Open File")) {
                    openFile(targetPath);
                }

                if (action == ("Delete File")) {
                    // The file is deleted only from this second confirmation dialog. The neutral
                    // button has no listener, so cancelling changes nothing.
                    new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                            .setTitle("Delete Image")
                            .setMessage("Are you sure you want to delete this File?")
                            .setPositiveButton(context.getText(R.string.action_delete),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int arg1) {
                                            // The size is recorded first because remove leaves
                                            // dirList unchanged when the file is missing or cannot
                                            // be deleted. The selection is therefore only shifted
                                            // when a row was actually dropped. Example: with the
                                            // selection [1, 4] and position 1 deleted, 1 is
                                            // removed and 4 becomes 3, giving [3].
                                            int count = dirList.size();
                                            remove(position);
                                            // Selected positions after a removed row move up with
                                            // their rows (the bulk delete shifts its own).
                                            if (dirList.size() < count) {
                                                // Integer.valueOf makes this remove the stored
                                                // value; remove(int) would remove by index instead.
                                                selected_allfilesList.remove(Integer.valueOf(position));
                                                for (int i = 0; i < selected_allfilesList.size(); i++) {
                                                    if (selected_allfilesList.get(i) > position) selected_allfilesList.set(i, selected_allfilesList.get(i) - 1);
                                                }
                                            }
                                        }
                                    })
                            .setNeutralButton(context.getText(R.string.action_cancle), null)
                            .show();
                }

                if (action == "Rename File") {
                    // renameFile only shows the prompt. The actual rename happens later, when OK
                    // is tapped, and that handler notifies the adapter itself.
                    renameFile(targetPath, position);
                    notifyItemChanged(position);
                }

                if (action == "Share File") {
                    shareFile(targetPath);
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends an ACTION_VIEW intent with the PDF MIME type through a chooser, with a read grant so
     * the viewer can open the URI. On API levels above 23 the file is wrapped by FileProvider with
     * this authority, which needs a provider declared with the same authority. Older levels use a
     * file URI. If no app can handle the intent, a toast is shown instead.
     */
    public void openFile(String pdfPath) {
        File file = new File(pdfPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NO_HISTORY keeps the launched activity out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT > 23) {
            Uri uri = FileProvider.getUriForFile(context, "com.ralvilia.resumebuilder.provider", file);
            intent.setDataAndType(uri, "application/pdf");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        }
        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app to read PDF File", Toast.LENGTH_LONG).show();
        }
    }

    public void shareFile(String pdfPath) {
        File file = new File(pdfPath);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        String subject = "Share File";
        sendIntent.setType("*/*");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT > 23) {
            Uri uri = FileProvider.getUriForFile(context, "com.ralvilia.resumebuilder.provider", file);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        try {
            context.startActivity(Intent.createChooser(sendIntent, subject + " "));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app to read PDF File", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a custom dialog with a name field. On OK, a new path is built in the same directory
     * with ".pdf" appended. A blank name, an existing target or a failed rename shows a toast and
     * leaves the dialog open for another try; only a successful rename dismisses it.
     */
    public void renameFile(final String pdfPath, final int pos) {

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.pdf_name_prompt_menu, null);

        final EditText pdfname = promptsView.findViewById(R.id.inputpdfname);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);

        alertDialogBuilder.setView(promptsView);
        final AlertDialog dialog = alertDialogBuilder.create();
        Button cancel = promptsView.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button create = promptsView.findViewById(R.id.ok);

        create.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String pdf_name = pdfname.getText().toString();
                if (pdf_name.trim().isEmpty()) {
                    Toast.makeText(context, "Name cannot be blank", Toast.LENGTH_LONG).show();
                } else {

                    File file = new File(pdfPath);

                    // lastIndexOf("/") + 1 keeps the directory together with its trailing slash.
                    // For example, "/x/Docs/cv.pdf" with the input "resume" gives
                    // "/x/Docs/resume.pdf". With no slash in the path the index is -1 + 1 = 0, so
                    // the result is just the new name.
                    File renamedFile = new File(pdfPath.substring(0, pdfPath.lastIndexOf("/") + 1) + pdf_name + ".pdf");

                    // An existing file with the target name is never overwritten.
                    if (!renamedFile.exists()) {
                        if (file.renameTo(renamedFile)) {
                            // The row model takes the new name (with ".pdf") and path, so later
                            // actions on this row act on the renamed file. The date and size stay
                            // as they were.
                            dirList.get(pos).setPdf_name(renamedFile.getName());
                            dirList.get(pos).setPdf_path(renamedFile.getPath());
                            notifyItemChanged(pos);
                            notifyDataSetChanged();
                            Toast.makeText(context, "File renamed", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            Utils.refreshFiles(context, file);
                            Utils.refreshFiles(context, renamedFile);
                        } else {
                            Toast.makeText(context, "File can't be renamed.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(context, "File name already exists", Toast.LENGTH_LONG).show();
                    }

                    // The keyboard is hidden after every non-blank attempt, whether or not the
                    // rename succeeded.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pdfname.getWindowToken(), 0);
                }

            }
        });
        // An alpha of 0 makes the window background fully transparent, so only the inflated
        // layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        dialog.show();
    }

    /**
     * Builds an untitled dialog that shows the four values captured when the row was bound. Any
     * exception while building it is printed and no dialog appears.
     */
    public void File_Info_Dialog(String name, String path, String date, String size) {

        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.file_info_layout);
            Button ok = dialog.findViewById(R.id.btn_ok);
            TextView f_name = dialog.findViewById(R.id.f_name);
            TextView f_path = dialog.findViewById(R.id.f_path);
            TextView f_date = dialog.findViewById(R.id.f_date);
            TextView f_size = dialog.findViewById(R.id.f_size);

            f_name.setText(name);
            f_path.setText(path);
            f_date.setText(date);
            f_size.setText(size);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the file at the row's path. Only a successful delete removes the row from dirList
     * and notifies the adapter. A missing file does nothing, and a failed delete shows a toast.
     * dirList.get runs before the try, so a position out of range throws to the caller.
     */
    @SuppressLint("WrongConstant")
    public void remove(int position) {
        targetPath = dirList.get(position).getPdf_path();

        File file = new File(targetPath);
        try {
            if (file.exists()) {
                if (file.delete()) {
                    dirList.remove(position);
                    notifyDataSetChanged();
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, dirList.size());
                    Utils.refreshFiles(context, file);
                    File parent = file.getParentFile();
                    // getParentFile returns null for a path with no directory part, so the parent
                    // is refreshed only when it exists.
                    if (parent != null) Utils.refreshFiles(context, parent);
                    Toast.makeText(context, "File deleted.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "File can't be deleted.", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the view lookups from pdf_display_layout. The pdf view's background marks selection,
     * and click_layout receives the row taps that open the action dialog.
     */
    public class GeneratedPdf extends RecyclerView.ViewHolder {
        TextView pdfname, pdfdate, pdfsize;
        ImageView pdflogo, info_button;
        RelativeLayout pdf;
        RelativeLayout click_layout;

        public GeneratedPdf(View itemView) {
            super(itemView);

            click_layout = itemView.findViewById(R.id.click_layout);
            pdf = itemView.findViewById(R.id.pdf);
            pdflogo = itemView.findViewById(R.id.pdf_logo);
            info_button = itemView.findViewById(R.id.info_button);
            pdfname = itemView.findViewById(R.id.pdfname);
            pdfsize = itemView.findViewById(R.id.pdfsize);
            pdfdate = itemView.findViewById(R.id.date);

        }
    }
}
