package com.ralvilia.resumebuilder.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ralvilia.resumebuilder.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the templates zip from the address in the template_url string resource and unpacks
 * it into filesDir/ExtractZip, one folder per template (resume1 .. resume8, each with its
 * index.html), while a progress dialog shows how much has arrived. The callers start it with
 * execute() when ExtractZip does not hold 8 folders; Declaration overrides onPostExecute to go on
 * to the template screen and calls super to close the dialog. The whole zip is read before
 * anything is written, so a failed download creates nothing; any IOException ends the task
 * without a crash, the folders stay short of 8 and the next tap downloads again. No caller reads
 * the result, which is always null.
 */
public class DownloadAysn extends AsyncTask<Object, Integer, Object> {

    private Activity activity;
    private ProgressDialog progressDialog;

    public DownloadAysn(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Downloading templates...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        File extractZip = new File(activity.getFilesDir(), "ExtractZip");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(activity.getString(R.string.template_url)).openConnection();
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                zipBytes.write(buffer, 0, read);
                publishProgress(zipBytes.size() * 100 / length);
            }
            in.close();
            connection.disconnect();

            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipBytes.toByteArray()));
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(extractZip, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                while ((read = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.close();
            }
            zip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // The user may have left the screen while the download ran; its window is gone then.
        if (!activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }
}
