/*
 * Main screen listing saved resumes loaded through RealmController, with add, open, rename,
 * duplicate and delete actions. onCreate resolves the ExtractZip folder in internal storage,
 * starts DownloadAysn unless that folder holds exactly 8 subfolders, then builds the list. A
 * tapped resume opens SetTemplateActivity only once that count is reached. resumeList is shared by
 * the adapter, the title dialog and the popup menu, so each change to it is followed by an adapter
 * notification. Static fields hold one interstitial ad and one back-screen listener, which LoadAd,
 * BackPressedAd and BackScreen use to load, show and reload the ad around a back navigation.
 */
package com.ralvilia.resumebuilder.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.models.AllDetailData;
import com.ralvilia.resumebuilder.utils.Ad_Global;
import com.ralvilia.resumebuilder.utils.AppPref;
import com.ralvilia.resumebuilder.utils.DownloadAysn;
import com.ralvilia.resumebuilder.utils.TwoButtonDialogListener;
import com.ralvilia.resumebuilder.utils.adBackScreenListener;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class ResumeBuilderMainActivity extends AppCompatActivity {

    public static final int R_PERM = 2822;
    public static final String MainPP_SP= "MainPP_data";
    private static final int REQUEST = 112;
    /**
     * Shared by the whole process. LoadAd replaces it with a fresh instance, and BackPressedAd
     * shows it only when it has loaded.
     */
    public static InterstitialAd admob_interstitial;
    /**
     * Replaced on every BackPressedAd call. It is invoked when the ad closes or cannot be shown,
     * so the caller's navigation goes on after the ad.
     */
    private static adBackScreenListener mAdBackScreenListener;
    /**
     * The static LoadAd reads the ad-free preference and builds the ad with this context, which is
     * why onCreate assigns it before calling LoadAd.
     */
    public static Context maincontext;
    String ratingTitle = "How was your experience with us?";
    String playStoreUrl = "";
    /**
     * The ExtractZip folder under internal files storage. countDirectory counts its subfolders.
     */
    File dir;
    File downloadFile;
    LinearLayout default_image;
    String unzipLocation;
    String id;
    /**
     * Backing list of the adapter. Rename and delete change it in place, and
     * RealmController.addResume receives it together with the new id.
     */
    ArrayList<AllDetailData> resumeList;
    Realm realm;
    ArrayList<String> list;
    ImageView add_resume_btn;
    EditText title;
    RecyclerView resumeListRecycler;
    /**
     * Replaced each time addInfoDialog runs. The save and cancel handlers dismiss whichever dialog
     * this field holds at click time.
     */
    AlertDialog alertDialogAdd;

    /**
     * Builds the rating dialog with session 1, threshold 4 and the store URL set in onCreate.
     * Submitting the feedback form emails the text and commits shownever=true to the prefs file.
     * From then on this method shows only an "Already Submitted" toast.
     */
    private void showDialog() {
        final SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("com.ralvilia.resumebuilder", Context.MODE_PRIVATE);
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .threshold(4.0f)
                .title(ratingTitle)
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .titleTextColor(R.color.black)
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.colorPrimary)
                .negativeButtonTextColor(R.color.colorPrimary)
                .feedbackTextColor(R.color.colorPrimary)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.ratingBarColor)
                .ratingBarBackgroundColor(R.color.ratingBarBackgroundColor)
                .playstoreUrl(playStoreUrl)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        EmailUs(feedback);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean("shownever", true);
                        editor.commit();
                    }
                }).build();
        // The check runs after the dialog is built, so the dialog object is created even when it
        // will not be shown.
        if (sharedpreferences.getBoolean("shownever", false)) {
            Toast.makeText(ResumeBuilderMainActivity.this, "Already Submitted", Toast.LENGTH_SHORT).show();
        } else {
            ratingDialog.show();
        }
    }

    /**
     * Opens a mailto view intent. Its subject carries the package name, and its body is the
     * feedback followed by manufacturer, model and Android release lines. For example, "Great app"
     * becomes that text, a blank line, then "Device Manufacturer : …", "Device Model : …" and
     * "Android Version : …". Any failure, such as no app handling the intent, is only logged.
     */
    public void EmailUs(String feedback) {
        try {
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:Dis"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Suggestion - Free Resume Builder - Professional CV Maker (" + getPackageName() + ")");
            String body = feedback + "\n\nDevice Manufacturer : " + manufacturer + "\nDevice Model : " + model + "\nAndroid Version : " + Build.VERSION.RELEASE;
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            startActivityForResult(emailIntent, 9);
        } catch (Exception e) {
            Log.d("", e.toString());


        }
    }

    /**
     * A random UUID, so new resume ids need no counter kept in Realm.
     */
    private String getNextId() {
        return UUID.randomUUID().toString();
    }


    /**
     * Shows one title dialog for three actions. "Rename" edits resumeList at position, "Duplicate"
     * copies that resume under a new id, and any other Action (null from the add button) creates a
     * resume and opens ResumeDetailActivity for it. position is read only for Rename and
     * Duplicate.
     */
    private void addInfoDialog( final String Action, final int position) {
        View view = getLayoutInflater().inflate(R.layout.info_add, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(view);
        EditText detail = view.findViewById(R.id.et_detail);
        detail.setVisibility(View.GONE);
        // Kept in a field, so the save handler reads the EditText of the dialog shown most
        // recently.
        title = view.findViewById(R.id.et_title);
        title.setVisibility(View.VISIBLE);
        TextView header = view.findViewById(R.id.header_tv);
        header.setText("Add");
        if (Action == "Rename"){
            // The size check keeps get(position) from running on an empty list. A new resume
            // starts with an empty title.
            if(resumeList != null && resumeList.size()>0){
                title.setText(resumeList.get(position).getResumeName());

            }
        }

        Button cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialogAdd.dismiss();
            }
        });

        Button saveButton = view.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A blank or whitespace-only title shows a toast and leaves the dialog open.
                // Otherwise the trimmed title is used everywhere below.
                if (title.getText().toString().trim().isEmpty()) {
                    Toast.makeText(ResumeBuilderMainActivity.this, "Title should not empty..", Toast.LENGTH_SHORT).show();
                } else {
                    if (Action == "Rename") {
                        // Realm allows changes to managed objects only inside a write transaction,
                        // so the rename and the row refresh sit between begin and commit.
                        realm.beginTransaction();
                        resumeList.get(position).setResumeName(title.getText().toString().trim());
                        resumeListRecycler.getAdapter().notifyItemChanged(position);
                        realm.commitTransaction();
                    } else if (Action == "Duplicate") {
                        id = getNextId();
                        // The source resume is passed as the last argument. The add path below
                        // passes null there instead.
                        RealmController.with(ResumeBuilderMainActivity.this).addResume(id, title.getText().toString().trim(),resumeList, resumeList.get(position));
                        resumeListRecycler.getAdapter().notifyItemInserted(resumeList.size() - 1);
                    } else {
                        id = getNextId();
                        RealmController.with(ResumeBuilderMainActivity.this).addResume(id, title.getText().toString().trim(),resumeList,null);
                        // The list refresh and the empty-state update run before
                        // ResumeDetailActivity starts, so the new row is already in place when the
                        // user returns.
                        resumeListRecycler.getAdapter().notifyDataSetChanged();
                        defaultIconVisiblity();
                        startActivityForResult(new Intent(ResumeBuilderMainActivity.this, ResumeDetailActivity.class).putExtra(MyApp.id, id).putExtra(MyApp.name, title.getText().toString().trim()), 2);
                    }
                    alertDialogAdd.dismiss();
                }
            }
        });
        alertDialogAdd = dialogBuilder.create();
        alertDialogAdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Alpha 0 makes the window background fully transparent, so only the inflated layout's own
        // background shows.
        alertDialogAdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,200,200,200)));
        alertDialogAdd.show();
    }

    /**
     * Shows the empty-state layout only when resumeList has no items. It needs resumeList to be
     * non-null, which setUpRecycler ensures before its first call.
     */
    private void defaultIconVisiblity() {
        if (resumeList.size() > 0) {
            default_image.setVisibility(View.GONE);
        } else {
            default_image.setVisibility(View.VISIBLE);
        }
    }

    private void setUpRecycler() {
        // A null result from RealmController is replaced with an empty list, so size checks and
        // getItemCount always have a list to read.
        resumeList = RealmController.with(this).getAllResume();
        if(resumeList == null){
            resumeList = new ArrayList<>();
        }
        defaultIconVisiblity();
        resumeListRecycler = findViewById(R.id.resume_list);
        resumeListRecycler.setHasFixedSize(true);
        resumeListRecycler.setNestedScrollingEnabled(true);
        resumeListRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        resumeListRecycler.setAdapter(new RecyclerView.Adapter<BaseAdapter>() {
            @Override
            public BaseAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseAdapter(LayoutInflater.from(ResumeBuilderMainActivity.this).inflate(R.layout.resume_list_layout, null));
            }

            @Override
            public void onBindViewHolder(final BaseAdapter holder, final int position) {
                holder.resumeName.setText(resumeList.get(position).getResumeName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Templates count as ready only when ExtractZip holds exactly 8
                        // subfolders. Otherwise the tap restarts the download when online, or
                        // shows a toast, instead of opening the resume.
                        if(countDirectory()!=8){
                            if (Ad_Global.isNetworkAvailable(ResumeBuilderMainActivity.this)) {
                                new DownloadAysn(ResumeBuilderMainActivity.this).execute();
                            } else {
                                Toast.makeText(ResumeBuilderMainActivity.this, "Please check network connection", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // The selected resume is handed to ResumeDetailActivity's static
                            // fields rather than intent extras. getAdapterPosition gives the row's
                            // current index even after earlier removals shifted it.
                            ResumeDetailActivity.id = resumeList.get(holder.getAdapterPosition()).getResumeId();
                            ResumeDetailActivity.resumeName = resumeList.get(holder.getAdapterPosition()).getResumeName();
                            startActivity(new Intent(ResumeBuilderMainActivity.this, SetTemplateActivity.class));
                        }

                    }
                });
                holder.resumeDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read at click time, so the menu acts on the row
                        // the user sees even after rows above it were removed.
                        popUpDialog(holder.resumeDelete, holder.getAdapterPosition());
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return resumeList.size();
            }
        });
    }

    /**
     * Sends a plain-text pitch ending in the store link built from the package name, through a
     * chooser. Any exception is printed and ignored.
     */
    public void share() {
        try {
            Intent send = new Intent(android.content.Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, "Free Resume Builder - Professional CV Maker\n\n" +
                    "Create Professional Resume / CV / free Curriculum Vitae within minutes\n" +
                    "- Fully Customized resume sections with Advanced Resume editor\n" +
                    "- Easy to save in PDF format, attach as an email, share PDF Resume\n" +
                    "- Free Resume Builder - Professional CV Maker with photo which is optional\n\n" + "https://play.google.com/store/apps/details?id="+getPackageName());
            startActivityForResult(Intent.createChooser(send, "Share via"), 9);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void uriparse(String url) {
        Uri uri = Uri.parse(url);
        Intent goSettings = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as a separate task.
        goSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goSettings);
        } catch (ActivityNotFoundException e) {
            // Runs only when no activity can view the given URI. A store developer page is opened
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));

        }
    }

    /**
     * Anchors the popup menu to the row's option button. Every action reads resumeList at the
     * position captured when the menu was opened.
     */
    private void popUpDialog(View view, final int position) {
        PopupMenu popup = new PopupMenu(ResumeBuilderMainActivity.this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_edit:
                        startActivity(new Intent(ResumeBuilderMainActivity.this, ResumeDetailActivity.class).putExtra(MyApp.id, resumeList.get(position).getResumeId()).putExtra(MyApp.name, resumeList.get(position).getResumeName()));
                        break;
                    case R.id.item_rename:
                        addInfoDialog("Rename",position);
                        break;
                    case R.id.item_duplicate:
                        addInfoDialog("Duplicate",position);
                        break;
                    case R.id.item_delete:
                        Log.i("ContentValues", "onMenuItemClick: delete");
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ResumeBuilderMainActivity.this);
                        builder.setMessage("Are you sure to delete this profile?");
                        builder.setNegativeButton("Cancel", null);

                        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The Realm delete runs while resumeList still holds the
                                        // object, so its id can be read. The list entry is removed
                                        // afterwards, and only that position is notified.
                                        RealmController.with(ResumeBuilderMainActivity.this).deleteResumeById(resumeList.get(position).getResumeId());
                                        resumeList.remove(position);
                                        resumeListRecycler.getAdapter().notifyItemRemoved(position);
                                        defaultIconVisiblity();
                                        dialog.cancel();
                                    }
                                });
                        android.support.v7.app.AlertDialog dialog = builder.create();
                        dialog.show();
                        break;
                }
                return false;
            }
        });
        popup.inflate(R.menu.popup_menu);
        popup.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__resume_builder_main);
        // Built here because it needs the package name. showDialog later passes it to the rating
        // dialog.
        playStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // Must be set before LoadAd, which builds the interstitial and reads preferences with this
        // context.
        // The application context, so the static field keeps no screen alive.
        maincontext = getApplicationContext();
        LoadAd();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        // This Realm instance wraps the rename transactions in addInfoDialog.
        realm = RealmController.with(ResumeBuilderMainActivity.this).getRealm();
        try{
            // A failure here leaves dir null. countDirectory then catches the exception and
            // returns 0, which triggers the download branch below.
            dir = new File(ResumeBuilderMainActivity.this.getFilesDir().getAbsolutePath() + "/ExtractZip");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Starts the template download at launch unless ExtractZip already holds exactly 8
        // subfolders. The same check guards opening a resume from the list.
        if(countDirectory()!=8){
            if (Ad_Global.isNetworkAvailable(ResumeBuilderMainActivity.this)) {
                new DownloadAysn(ResumeBuilderMainActivity.this).execute();
            } else {
                Toast.makeText(ResumeBuilderMainActivity.this, "Please check network connection", Toast.LENGTH_SHORT).show();
            }
        }
        default_image = findViewById(R.id.default_image);
        add_resume_btn = findViewById(R.id.add_resume_btn);
        add_resume_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null Action selects the create branch, where position 0 is never read.
                addInfoDialog(null,0);
            }
        });
        // Runs after default_image is found, because it calls defaultIconVisiblity.
        setUpRecycler();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        boolean isRequestLocationInEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
        boolean isAdfree = AppPref.getIsAdfree(this);
        // The ads-settings item shows only when the request location is in the EEA or unknown and
        // the user is not ad-free.
        if (isRequestLocationInEeaOrUnknown && !isAdfree){
            menu.findItem(R.id.nav_ads_setting).setVisible(true);
        }else{
            menu.findItem(R.id.nav_ads_setting).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pdf:
                startActivity(new Intent(this, ResumePDFList.class));
                break;
            case R.id.share:
                share();
                break;
            case R.id.rate_us:
                showDialog();
                break;
            case R.id.nav_pro_version:
                startActivity(new Intent(this, ResumeProVersion.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.nav_privacy:
                uriparse(CVDisclosure.strPrivacyUri);
                break;
            case R.id.nav_termsofservice:
                uriparse(CVDisclosure.strTermsUri);
                break;
            case R.id.nav_ads_setting:
                showNPADialog();
                break;
        }
        // Handled items still fall through to the superclass, whose result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the user's choice as PERSONALIZED or NON_PERSONALIZED consent, then calls
     * Ad_Global.setnpa so later ad requests follow it. Cancel changes nothing.
     */
    private void showNPADialog() {
        Ad_Global.showPersonalizeDialog(false, ResumeBuilderMainActivity.this,
                getString(R.string.app_name),
                getString(R.string.app_description1),
                getString(R.string.app_description2),
                getString(R.string.app_description3),
                new TwoButtonDialogListener() {
                    @Override
                    public void onOk(boolean ispersonalized) {
                        if (ispersonalized){
                            ConsentInformation.getInstance(ResumeBuilderMainActivity.this)
                                    .setConsentStatus(ConsentStatus.PERSONALIZED);
                        }else {
                            ConsentInformation.getInstance(ResumeBuilderMainActivity.this)
                                    .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        }
                        Ad_Global.setnpa(ResumeBuilderMainActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    /**
     * View holder for one resume row, caching its name text and its options button.
     */
    public class BaseAdapter extends RecyclerView.ViewHolder {
        TextView resumeName;
        ImageView resumeDelete;
        public BaseAdapter(View itemView) {
            super(itemView);
            resumeName = itemView.findViewById(R.id.resume_name);
            resumeDelete = itemView.findViewById(R.id.resume_option_btn);
        }

    }

    /**
     * Counts only the direct subfolders of dir, skipping plain files, and returns 0 when dir does
     * not exist. If dir is null or listFiles returns null, the exception is printed and the count
     * so far (0) is returned.
     */
    private int countDirectory() {
        int c = 0;
        try {
            if(dir.exists()) {
                File[] dirs = dir.listFiles();
                for (File file : dirs) {
                    if (file.isDirectory())
                        c++;
                }
            }
        } catch (Exception e) { 
            e.printStackTrace();
        }
        return c;
    }

    @Override
    public void onBackPressed() {
        // The first back press shows the rating dialog instead of leaving, and the flag is stored
        // in AppPref. Every later press exits normally.
        boolean isRateUS = AppPref.ISRateUS(this);
        if (!isRateUS){
            AppPref.setRateUS(this, true);
            showDialog();
        }else {
            super.onBackPressed();

        }
    }

    /**
     * Returns at once for ad-free users. Otherwise it creates a new interstitial and adds the
     * npa=1 network extra when Ad_Global.npaflag is set, so a non-personalized ad is requested. It
     * then starts loading, and closing the ad calls BackScreen. Exceptions are printed and
     * swallowed.
     */
    public static void LoadAd() {
        try{
            boolean isAdfree = AppPref.getIsAdfree(maincontext); 
            if(isAdfree){
                return;
            }

            Log.d("Loadad", "called");
            admob_interstitial = new InterstitialAd(maincontext);
            admob_interstitial.setAdUnitId(Ad_Global.AD_Full);
            final AdRequest adRequest;
            if (Ad_Global.npaflag) {
                Log.d("NPA", "" + Ad_Global.npaflag);
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                Log.d("NPA", "" + Ad_Global.npaflag);
                adRequest = new AdRequest.Builder()
                        .build();
            }
            admob_interstitial.loadAd(adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        }catch (Exception wx){
            wx.printStackTrace();
        }
    }

    /**
     * Lets the caller's navigation go on through the stored listener first. Then, while
     * Ad_Global.isAdShown is false, it reloads the interstitial if there is none or it has not
     * loaded.
     */
    private static void BackScreen() {
        if (mAdBackScreenListener != null) {
            mAdBackScreenListener.BackScreen();
        }
        if (!Ad_Global.isAdShown) {
            if (admob_interstitial == null || !admob_interstitial.isLoaded()) {
                LoadAd();
            }
        }
    }

    /**
     * Stores the listener, then takes one of two paths. If the ad is loaded and isAdShown is
     * false, it shows the ad, and the listener runs later from onAdClosed. If the ad is null or
     * unloaded, or isAdShown is already true, it calls the listener at once. For example, with no
     * ad loaded, the listener runs now and BackScreen starts a reload.
     */
    public static void BackPressedAd(adBackScreenListener adbacklistener) {
        mAdBackScreenListener = adbacklistener;
        if (admob_interstitial == null) {
            BackScreen();
        } else {

            if (admob_interstitial != null &&
                    admob_interstitial.isLoaded() && !Ad_Global.isAdShown) {
                try {
                    admob_interstitial.show();
                } catch (Exception e) {
                    BackScreen();
                }
                // The flag is set even when show threw. While it stays true, later calls skip the
                // ad and BackScreen no longer reloads.
                Ad_Global.isAdShown = true;
            } else {
                BackScreen();
            }
        }
    }

}
