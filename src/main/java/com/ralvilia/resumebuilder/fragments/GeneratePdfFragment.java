/*
 * Renders one saved resume into one of eight HTML templates, shows the result in a WebView and
 * prints that page to an A4 PDF on external storage. onActivityCreated first calls getResumeData,
 * which copies one Realm record into this fragment's fields. It then reads the chosen template's
 * index.html with convertToHtmlString and passes it to the matching resumeN method, which fills
 * placeholders from those fields or hides sections that have no data by adding display: none. The
 * download button leads to PrintTask, which checks storage permissions through EasyPermissions and
 * either calls createWebPrintJob or asks for them. Its @AfterPermissionGranted annotation runs
 * PrintTask again once that request succeeds.
 */
package com.ralvilia.resumebuilder.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.ResumeBuilderMainActivity;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.activities.SetTemplateActivity;
import com.ralvilia.resumebuilder.models.AllDetailData;
import com.ralvilia.resumebuilder.models.EducationData;
import com.ralvilia.resumebuilder.models.OtherDetailData;
import com.ralvilia.resumebuilder.models.ProjectDetailData;
import com.ralvilia.resumebuilder.models.ReferencesData;
import com.ralvilia.resumebuilder.models.WorkExperienceData;
import com.ralvilia.resumebuilder.utils.adBackScreenListener;

import io.realm.RealmList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements both EasyPermissions callback interfaces so the library can report grant, denial and
 * rationale outcomes back to this fragment. Only a denial does real work, in onPermissionsDenied.
 * A grant is handled by PrintTask running again through its annotation, so the other callbacks
 * stay empty.
 */
public class GeneratePdfFragment extends Fragment implements EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks {

    private static final int PERMISSION_REQUEST_CODE = 1050;

    /**
     * Holds the rendered resume. createWebPrintJob prints from this same view, so the PDF shows
     * exactly what was loaded into it, after any scripts in the template have run.
     */
    WebView webview;
    /**
     * One-based template number set in onActivityCreated from the zero-based argument. It stays 0
     * when the fragment has no arguments, and then no case of the template switch matches and
     * nothing is loaded. CallFragment passes the same one-based value on to the preview under the
     * key pos.
     */
    int templateSelectedPosition;
    /**
     * Personal-information and free-text values copied from the record by getResumeData. Each
     * stays null when the record or its personal-info part is missing. Most templates treat null
     * and empty alike for these, either blanking the placeholder or hiding the line or section
     * that holds it.
     */
    String yr_name, yr_designation,mono,email_id,declaration,objective,address,dob,gender,marital_status,nationality,language;
    /**
     * Raw stored picture bytes. Only templates 6, 7 and 8 use them, decoding the bytes and
     * embedding them in the page as a Base64 data URI; the other templates ignore them.
     */
    byte[] profile_pic;
    Button download_pdf;

    /**
     * Entry lists taken from the record. In most templates a null or empty list hides the matching
     * section, while a list with entries replaces that section's #...# marker with one HTML block
     * per entry, in list order.
     */
    RealmList<ReferencesData> referencesDataRealmList;
    RealmList<ProjectDetailData> projectDetailDataRealmList;
    RealmList<WorkExperienceData> workExperienceDataRealmList;
    RealmList<EducationData> educationDataRealmList;

    /**
     * Kept so getResumeData can test the other-details part for null; its lists and strings are
     * then copied into the fields below, and left at their previous values when it is null.
     */
    OtherDetailData otherDetailData;
    /**
     * Lists and text from the record's other-details part. They keep their previous values, null
     * on first use, when that part is missing, because getResumeData sets them only inside its
     * null check.
     */
    private RealmList<String> skill;
    private RealmList<String> strength;
    /**
     * Known-language text exactly as stored, comma-separated. Templates 4 and 7 insert this string
     * as it is, while the other templates use the split list below.
     */
    private String knownlanguageString;
    /**
     * knownlanguageString split on commas by getResumeData, or null when there is no such string.
     * Templates 1, 2, 3, 5, 6 and 8 lay it out as table cells.
     */
    private List<String> knownlanguage;
    private RealmList<String> areaOfInterest;
    private RealmList<String> achievement;
    /**
     * Comma-separated hobbies. Templates 4 to 7 add a space after each comma before inserting the
     * text into the page.
     */
    private String hobby;

    /**
     * Encodes a bitmap as a Base64 PNG string.
     *
     * @param image the bitmap to encode
     * @return Base64 string of the PNG-compressed bitmap.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null bitmap, which BitmapFactory returns for bytes it cannot decode, makes this call
        // throw NullPointerException. The caller's catch then turns the whole template into a null
        // result. PNG is lossless, so the quality value 100 has no effect on the encoded bytes.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();
        // Base64.DEFAULT breaks the output into 76-character lines separated by newline
        // characters, and those newlines end up inside the data URI that resume6, resume7 and
        // resume8 build.
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        return imageEncoded;
    }

    /**
     * Shows TemplatePreview in place of this fragment inside content_frame and passes the
     * one-based template number under the key pos. The transaction goes on the back stack under
     * TemplatePreview's class name, so pressing back removes the preview and shows this fragment
     * again. getActivity() must be non-null, so this works only while the fragment is attached.
     */
    private void CallFragment() {

        Fragment frag = new TemplatePreview();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", templateSelectedPosition);
        frag.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Custom animations must be set before replace, because they apply only to operations
        // added to the transaction after the call.
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.addToBackStack(TemplatePreview.class.getName());
        transaction.replace(R.id.content_frame, frag);
        transaction.commit();
    }

    /**
     * Runs only because onCreateView calls setHasOptionsMenu(true). It reuses the detail
     * activity's menu resource and forces the preview action to be visible. findItem returns null
     * if that menu has no action_preview item, and the setVisible call would then throw.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_detail_activity, menu);
        MenuItem item = menu.findItem(R.id.action_preview);
        item.setVisible(true);
    }

    /**
     * Only the preview action is handled here. Every selection still goes to super, and the base
     * Fragment returns false, so the item is never reported as consumed by this method.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_preview) {
            CallFragment();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Only inflates the layout; all view lookups wait until onActivityCreated, which reaches them
     * through getView(). setHasOptionsMenu must be called here or earlier for the two menu
     * callbacks above to run at all.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_generate_pdf, container, false);
        return v;
    }

    /**
     * Builds the whole screen in one pass: load the data, set the title, configure the WebView,
     * pick and fill the template, load it and wire the download button. Everything sits in one
     * try, so any exception stops the remaining steps and is only printed. The screen is then left
     * partly set up, for example with the page loaded but no click listener on download_pdf.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Must run before the template switch, because every resumeN method reads the fields
            // this call fills. Calling it later would render a page whose sections are all blanked
            // or hidden.
            getResumeData();

            // SetTemplateActivity.title_toolbar is a static view. When it is set, its text is
            // changed instead of the action bar title. Otherwise the host activity must be an
            // AppCompatActivity with an action bar, or the cast or the getSupportActionBar() call
            // throws and the rest of this method is skipped.
            if(SetTemplateActivity.title_toolbar!=null){
                SetTemplateActivity.title_toolbar.setText(ResumeDetailActivity.resumeName);
            }else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(ResumeDetailActivity.resumeName);
            }
            // getView() is non-null here because onCreateView has already returned the inflated
            // layout before this callback runs.
            webview = getView().findViewById(R.id.webview);
            webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webview.getSettings().setLoadsImagesAutomatically(true);
            // JavaScript is enabled so scripts inside the template can run. Wide viewport together
            // with overview mode fits the page width to the screen, and zoom works by pinch only
            // because the on-screen zoom controls are turned off.
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setScrollbarFadingEnabled(false);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setDisplayZoomControls(false);

            // Setting a WebViewClient keeps any link navigation inside this WebView instead of
            // handing it to a browser. Both page callbacks add no behaviour beyond the default.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                public void onPageFinished(WebView view, String url) {
                }
            });

            // The template argument is zero-based, and adding 1 maps it to the case numbers below:
            // position 0 selects resume1 and position 7 selects resume8. Without arguments the
            // field keeps 0 and no case matches.
            if (getArguments() != null) {
                templateSelectedPosition = getArguments().getInt(SetTemplateActivity.templateSelectposition) + 1;
            }
            Log.i("GeneratePdfFragment", "onActivityCreated: "+templateSelectedPosition);

            // Each case reads the template's index.html from the extracted folder and hands it to
            // the matching filler method. A number outside 1 to 8, or a filler that caught an
            // exception, leaves data null.
            String data = null;
            switch (templateSelectedPosition){
                case 1:
                    data = resume1(convertToHtmlString("resume1"));
                    break;
                case 2:
                    data = resume2(convertToHtmlString("resume2"));
                    break;
                case 3:
                    data = resume3(convertToHtmlString("resume3"));
                    break;
                case 4:
                    data = resume4(convertToHtmlString("resume4"));
                    break;
                case 5:
                    data = resume5(convertToHtmlString("resume5"));
                    break;
                case 6:
                    data = resume6(convertToHtmlString("resume6"));
                    break;
                case 7:
                    data = resume7(convertToHtmlString("resume7"));
                    break;
                case 8:
                    data = resume8(convertToHtmlString("resume8"));
                    break;
            }
                // A null result leaves the WebView empty. The HTML is passed as a string whose base
                // URL is the template's folder, so its images and styles load by relative path,
                // and the text/html type with UTF-8 tells the WebView how to read that string.
                if (data != null) {
                    webview.loadDataWithBaseURL("file://" + getActivity().getFilesDir() + "/ExtractZip/resume" + templateSelectedPosition + "/", data, "text/html", "UTF-8", null);
                }

                download_pdf = getView().findViewById(R.id.download_pdf);
                // A click first calls ResumeBuilderMainActivity.BackPressedAd with a callback, and
                // PrintTask runs only when that callback's BackScreen fires. @RequiresApi marks
                // that this path needs API 21, the level createWebPrintJob also requires.
                download_pdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void onClick(View v) {
                        ResumeBuilderMainActivity.BackPressedAd(new adBackScreenListener() {
                            @Override
                            public void BackScreen() {
                                PrintTask();
                            }
                        });

                    }
                });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Prints the WebView's current page to a PDF file in a ResumeGenerator folder on external
     * storage, then goes back to the main activity. The folder is created when it is missing. If
     * mkdirs fails, the print step is still attempted and any error it raises only reaches the
     * log.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createWebPrintJob(WebView webView) {

        String jobName = getString(R.string.app_name) + " Document";

        // A4 paper at 600 by 600 dpi with zero minimum margins, so the template's own margins
        // decide where content sits on the page.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        File newFile = new File(Environment.getExternalStorageDirectory() + "//ResumeGenerator/");
        if (!newFile.exists()) {
            newFile.mkdirs();
        }
        // PdfPrint is built from these attributes and then given the WebView's print adapter, the
        // target folder and the file name; the job name built above is passed to
        // createPrintDocumentAdapter.
        PdfPrint pdfPrint = new PdfPrint(attributes);
        try {
            // The file name is built from the current time. Calendar.MONTH is zero-based, hence
            // the +1, and Calendar.HOUR is the 12-hour field, 0 to 11. For day 5, MONTH value 2, 2
            // p.m., minute 7 and millisecond 123 the name becomes Resume_5_3_<year>_2_7_123.pdf.
            Calendar calNow = Calendar.getInstance();
            int date = calNow.get(Calendar.DAY_OF_MONTH);
            int month = calNow.get(Calendar.MONTH) + 1;
            int year = calNow.get(Calendar.YEAR);
            int hours = calNow.get(Calendar.HOUR);
            int min = calNow.get(Calendar.MINUTE);
            int mls = calNow.get(Calendar.MILLISECOND);
            pdfPrint.print(webView.createPrintDocumentAdapter(jobName), newFile, "Resume_" + date + "_" + month + "_" + year + "_" + hours + "_" + min + "_" + mls + ".pdf");
            // The toast and the switch to the main activity run right after print returns. If
            // anything in the try throws, the catch only logs the message, and the user stays on
            // this screen with no toast.
            Toast.makeText(getContext(), "PDF Generated at CVMaker folder", Toast.LENGTH_SHORT).show();
            // FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing
            // ResumeBuilderMainActivity in the task, so the user lands back on that screen.
            // overridePendingTransition(0, 0) turns off the switch animation.
            startActivity(new Intent(getActivity(), ResumeBuilderMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getActivity().overridePendingTransition(0, 0);
        } catch (Exception e) {
            Log.e("test", "Exception == >   " + e.getMessage());
            Toast.makeText(getContext(), "PDF can't be generated", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Copies one saved resume, chosen by the static ResumeDetailActivity.id, from Realm into this
     * fragment's fields. When no record matches, every field keeps its current value, null on
     * first use, and every template then hides or blanks its sections. Nothing here is rendered;
     * the resumeN methods read the fields afterwards.
     */
    private void getResumeData(){
        AllDetailData allDetailData = RealmController.with(this).getResumeData(ResumeDetailActivity.id);

        if (allDetailData != null) {

            objective =allDetailData.getObjective();
            // Personal fields are set only when the personal-info object exists; when it is
            // missing they keep their previous values, which are null on the first call.
            if(allDetailData.getPersonalInfoDatas()!=null){
                yr_name=allDetailData.getPersonalInfoDatas().getName();
                yr_designation=allDetailData.getPersonalInfoDatas().getDesignation();
                email_id=allDetailData.getPersonalInfoDatas().getEmailID();
                mono=allDetailData.getPersonalInfoDatas().getContactNo();

                address=allDetailData.getPersonalInfoDatas().getAddress();
                dob=allDetailData.getPersonalInfoDatas().getDateOfBirth();
                language=allDetailData.getPersonalInfoDatas().getLanguage();
                gender=allDetailData.getPersonalInfoDatas().getGender();
                marital_status=allDetailData.getPersonalInfoDatas().getMaritalStatus();
                nationality=allDetailData.getPersonalInfoDatas().getNationality();
                profile_pic=allDetailData.getPersonalInfoDatas().getProfilePic();
            }

            // The four entry lists are taken as they are and may be null. The templates check each
            // one before use, except where a template reads a list directly, as resume4, resume5
            // and resume6 do for some of them.
            educationDataRealmList=allDetailData.getEducationDatas();
            workExperienceDataRealmList=allDetailData.getWorkExperienceDatas();
            projectDetailDataRealmList=allDetailData.getProjectDetailDatas();
            referencesDataRealmList=allDetailData.getReferencesDatas();

            otherDetailData=allDetailData.getOtherDetailData();
            if(otherDetailData!=null){
                skill=otherDetailData.getSkill();
                knownlanguageString =otherDetailData.getKnownlanguage();
                if(knownlanguageString !=null){
                    // Splits on bare commas with no trimming: "Java, C,SQL" gives "Java", " C" and
                    // "SQL", with the space kept. An empty string gives a list holding one empty
                    // string, so templates that test the list size still fill one empty cell
                    // rather than hiding the section.
                    String[] languages = knownlanguageString.split(",");
                    knownlanguage = new ArrayList<>();
                    knownlanguage.addAll(Arrays.asList(languages));
                }else {
                    knownlanguage=null;
                }
                areaOfInterest=otherDetailData.getAreaOfInterest();
                achievement=otherDetailData.getAchievement();
                hobby=otherDetailData.getHobby();
                strength=otherDetailData.getStrength();
            }

            // The declaration is a field of the record itself, so it is read even when the
            // other-details part is missing.
            declaration = allDetailData.getDeclaration();
        }
    }

    /**
     * Reads filesDir/ExtractZip/<name>/index.html into one string. readLine drops every line
     * terminator and the lines are joined with nothing between them, so match strings in the
     * resumeN methods cannot rely on newlines from the file. On a missing or unreadable file the
     * error is printed and an empty string is returned, which the fillers then turn into an empty
     * page.
     */
    private String convertToHtmlString(String templateName){
        String html = "";
        StringBuilder buf = null;
        try {
            buf = new StringBuilder();
            // The File is built from the app's private files directory, and only its absolute path
            // is handed to FileInputStream. A missing template folder throws FileNotFoundException
            // here, before any reading starts.
            FileInputStream inputStream = new FileInputStream(new File(getActivity().getFilesDir()+"/ExtractZip/"+templateName+"/index.html").getAbsolutePath());

            BufferedReader in =
                    new BufferedReader(new InputStreamReader(inputStream));
            String str;

            while ((str = in.readLine()) != null) {
                buf.append(str);
            }

            inputStream.close();
            html = buf.toString();
            Log.i("GeneratePdfFragment", "convertToHtmlString: "+html);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return html;
    }

    /**
     * Fills template 1. Each step is a literal String.replace on the running string: a present
     * value replaces its #...# or "... will be here" placeholder, and a missing one either deletes
     * the list item holding the placeholder or adds style="display: none;" to the section's
     * opening div. Because replace needs an exact match, a marker that differs from the file by a
     * single space leaves that section shown with its placeholder text. Any exception, such as a
     * null grade status, is printed and the method returns null.
     */
    public String resume1(String inputresume1_html){
        String resume_html="";
        try{
            String changeStr,secondStr;
            String htmlResumeObjective = "objective will be here";

            // The objective step must run first: it is the only step that reads inputresume1_html,
            // and every later step works on its result. Null and empty both hide the objective
            // section; only text with at least one character fills "objective will be here".
            if(objective!=null){
                if(objective.length()!=0){
                    // String.replace changes every occurrence, so the objective text appears
                    // wherever the template repeats the phrase, and the section div is left
                    // exactly as the template wrote it.
                    resume_html = inputresume1_html.replace(htmlResumeObjective,objective);
                }else {
                    // The match includes the single space before <div, so the template must
                    // contain exactly that space or the section stays visible with its placeholder
                    // text.
                    String hideObjective = " <div class=\"yui-gf\" id=\"objective\">";
                    changeStr = " <div class=\"yui-gf\" id=\"objective\" style=\"display: none;\">";
                    resume_html = inputresume1_html.replace(hideObjective,changeStr);
                }
            }else {
                String hideObjective = " <div class=\"yui-gf\" id=\"objective\">";
                String changeStr1 = " <div class=\"yui-gf\" id=\"objective\" style=\"display: none;\">";
                resume_html=inputresume1_html.replace(hideObjective,changeStr1);
            }

            // Same rule as the objective: a non-empty declaration fills its placeholder, and
            // anything else hides the section whose div carries class "yui-gf last".
            if (declaration != null) {
                if (declaration.length() != 0) {
                    resume_html = resume_html.replace("declaration will be here", declaration);
                }else {
                    String hideDeclaration = "<div class=\"yui-gf last\" id=\"declaration\">";
                    String changeStr3 = "<div class=\"yui-gf last\" id=\"declaration\" style=\"display:none;\">";
                    resume_html=resume_html.replace(hideDeclaration,changeStr3);
                }
            }else{
                String hideDeclaration = "<div class=\"yui-gf last\" id=\"declaration\">";
                String changeStr4 = "<div class=\"yui-gf last\" id=\"declaration\" style=\"display:none;\">";
                resume_html=resume_html.replace(hideDeclaration,changeStr4);
            }

            // Name, email and contact number are never hidden. A null value only blanks the
            // placeholder, so the markup around it stays, and an empty string gives the same
            // result as null.
            if (yr_name != null) {
                resume_html = resume_html.replace("#YOUR_NAME#", yr_name);
            } else {
                resume_html = resume_html.replace("#YOUR_NAME#", "");
            }
            // An empty or missing designation deletes the whole <h2> that holds the placeholder,
            // not just the placeholder, so no empty heading is left in the page.
            if (yr_designation != null) {
                if (yr_designation.length() != 0) {
                    resume_html = resume_html.replace("#PROFESSION#", yr_designation);
                }else {
                    resume_html = resume_html.replace("<h2>#PROFESSION#</h2>", "");
                }
            }else {
                resume_html = resume_html.replace("<h2>#PROFESSION#</h2>", "");
            }
            if (email_id != null) {
                resume_html = resume_html.replace("#name@yourdomain.com#", email_id);
            } else {
                resume_html = resume_html.replace("#name@yourdomain.com#", "");
            }
            if (mono != null) {
                resume_html = resume_html.replace("#CONTACT_NO#", mono);
            } else {
                resume_html = resume_html.replace("#CONTACT_NO#", "");
            }

            // Each personal detail below follows one rule: a non-empty value fills its #...#
            // marker, and a null or empty value deletes the entire <li> line, label included. The
            // deletion text must match the template exactly, including the spaces around the
            // colon, as in the Gender line, which has a space before </li>.
            if (address != null) {
                if (address.length() != 0) {
                    resume_html = resume_html.replace("#Address#", address);
                }else {
                    resume_html = resume_html.replace("<li><span>Address :</span> #Address#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Address :</span> #Address#</li>", "");
            }

            if (dob != null) {
                if (dob.length() != 0) {
                    resume_html = resume_html.replace("#Dob#", dob);
                }else {
                    resume_html = resume_html.replace("<li><span>Date Of Birth :</span> #Dob#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Date Of Birth :</span> #Dob#</li>", "");
            }
            if (gender != null) {
                if (gender.length() != 0) {
                    resume_html = resume_html.replace("#Gender#", gender);
                }else {
                    resume_html = resume_html.replace("<li><span>Gender :</span> #Gender# </li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Gender :</span> #Gender# </li>", "");
            }

            if (nationality != null) {
                if (nationality.length() != 0) {
                    resume_html = resume_html.replace("#Nationality#", nationality);
                }else {
                    resume_html = resume_html.replace("<li><span>Nationality :</span> #Nationality#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Nationality :</span> #Nationality#</li>", "");
            }
            // The marital-status placeholder contains a space, #Marital Status#. replace treats it
            // as plain text, so the template must contain that exact spelling and spacing.
            if (marital_status != null) {
                if (marital_status.length() != 0) {
                    resume_html = resume_html.replace("#Marital Status#", marital_status);
                }else {
                    resume_html = resume_html.replace("<li><span>Marital Status :</span> #Marital Status#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Marital Status :</span> #Marital Status#</li>", "");
            }
            if (language != null) {
                if (language.length() != 0) {
                    resume_html = resume_html.replace("#Languages#", language);
                }else {
                    resume_html = resume_html.replace("<li><span>Languages :</span> #Languages#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Languages :</span> #Languages#</li>", "");
            }
            // Builds one job block per work entry, in list order, and puts them all in place of
            // #Experience#. Getter values are appended as they are, so a null result from a getter
            // appears in the page as the text null.
            if(workExperienceDataRealmList!=null){
                if (workExperienceDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < workExperienceDataRealmList.size(); i++) {
                        // size() is evaluated on each pass. The last entry gets class "job last"
                        // and the others "job", so three entries give job, job, job last, and a
                        // single entry gives only a "job last" block.
                        if (i == workExperienceDataRealmList.size() - 1) {
                            sb_last.append("<div class=\"job last\">\n").append("<h2>").append(workExperienceDataRealmList.get(i).getCompanyName())
                                    .append("</h2>\n").append("<h3>").append(workExperienceDataRealmList.get(i).getDesignation()).append("</h3>\n")
                                    .append("<h4>").append(workExperienceDataRealmList.get(i).getFromDate()).append("-").append(workExperienceDataRealmList.get(i).getToDate()).append("</h4>")
                                    .append("<p>").append(workExperienceDataRealmList.get(i).getJobRole()).append("</p>\n")
                                    .append("</div>");
                        } else {
                            sb_last.append("<div class=\"job\">\n").append("<h2>").append(workExperienceDataRealmList.get(i).getCompanyName())
                                    .append("</h2>\n").append("<h3>").append(workExperienceDataRealmList.get(i).getDesignation()).append("</h3>\n")
                                    .append("<h4>").append(workExperienceDataRealmList.get(i).getFromDate()).append("-").append(workExperienceDataRealmList.get(i).getToDate()).append("</h4>")
                                    .append("<p>").append(workExperienceDataRealmList.get(i).getJobRole()).append("</p>\n")
                                    .append("</div>");
                        }
                    }
                    // All blocks replace #Experience# in one call. If the template has no such
                    // marker, the built text is dropped and the section keeps its original
                    // content.
                    resume_html = resume_html.replace("#Experience#", sb_last.toString());
                } else {
                    // An empty list and a null list hide the same div. The #Experience# text
                    // inside it stays in the markup but is not displayed.
                    changeStr = "<div class=\"yui-gf\" id=\"experience\">";
                    secondStr = "<div class=\"yui-gf\" id=\"experience\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);

                }
            }else {
                changeStr = "<div class=\"yui-gf\" id=\"experience\">";
                secondStr = "<div class=\"yui-gf\" id=\"experience\" style=\"display: none;\">";
                resume_html = resume_html.replace(changeStr,secondStr);
            }

            // Projects follow the same last-entry rule as experience. The duration heading is
            // joined with + inside append and reads <h4>from - to</h4>, and a null team size or
            // duration prints as null.
            if(projectDetailDataRealmList!=null){
                if (projectDetailDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < projectDetailDataRealmList.size(); i++) {
                        if (i == projectDetailDataRealmList.size() - 1) {
                            sb_last.append("<div class=\"job last\">\n").append("<h2>").append(projectDetailDataRealmList.get(i).getProjectTitle())
                                    .append("</h2>\n").append("<h3>").append(projectDetailDataRealmList.get(i).getRole()).append("</h3>\n")
                                    .append("<h3>").append("Team Size - ").append(projectDetailDataRealmList.get(i).getTeamSize()).append("</h3>\n")
                                    .append("<h4>" + projectDetailDataRealmList.get(i).getDuartionFrom() + " - " + projectDetailDataRealmList.get(i).getDuartionTo() + "</h4>\n")
                                    .append("<p>").append(projectDetailDataRealmList.get(i).getProjectDetails()).append("</p>\n")
                                    .append("</div>");
                        } else {
                            sb_last.append("<div class=\"job\">\n").append("<h2>").append(projectDetailDataRealmList.get(i).getProjectTitle())
                                    .append("</h2>\n").append("<h3>").append(projectDetailDataRealmList.get(i).getRole()).append("</h3>\n").append("<h3>").append("Team Size - ").append(projectDetailDataRealmList.get(i).getTeamSize()).append("</h3>\n")
                                    .append("<h4>" + projectDetailDataRealmList.get(i).getDuartionFrom() + " - " + projectDetailDataRealmList.get(i).getDuartionTo() + "</h4>\n")
                                    .append("<p>").append(projectDetailDataRealmList.get(i).getProjectDetails()).append("</p>\n")
                                    .append("</div>");
                        }
                    }
                    resume_html = resume_html.replace("#Projects#", sb_last.toString());
                } else {
                    changeStr = "<div class=\"yui-gf\" id=\"project\">";
                    secondStr = "<div class=\"yui-gf\" id=\"project\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }
            }else {
                changeStr = "<div class=\"yui-gf\" id=\"project\">";
                secondStr = "<div class=\"yui-gf\" id=\"project\" style=\"display: none;\">";
                resume_html = resume_html.replace(changeStr,secondStr);
            }

            // Each education block shows university and college in the heading, then the degree,
            // an em dash and the grade with its suffix, then the year of passing. The last entry
            // gets class "job last", like experience.
            if(educationDataRealmList!=null){
                if (educationDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < educationDataRealmList.size(); i++) {
                        String status;
                        Log.i("GeneratePdfFragment", "resume1: "+educationDataRealmList.get(i).getGradeStatus());

                        // The grade suffix is chosen per entry by exact comparison with the
                        // details_education_percentage string resource: a match gives " %" and
                        // anything else " CGPA", so a stored 78 shows as 78 % or 78 CGPA. A null
                        // grade status throws here, and the catch makes the whole method return
                        // null.
                        if(educationDataRealmList.get(i).getGradeStatus().equals(getString(R.string.details_education_percentage))){
                            status = " %";
                        }else {
                            status = " CGPA";
                        }
                        if (i == educationDataRealmList.size() - 1) {
                            sb_last.append("<div class=\"job last\">\n").append("<h2>").append(educationDataRealmList.get(i).getUniversityName())
                                    .append(" - ").append(educationDataRealmList.get(i).getCollageName()).append("</h2>\n").append("<h3>")
                                    .append(educationDataRealmList.get(i).getDegreeName()).append(" &mdash; ").append("<strong>")
                                    .append(educationDataRealmList.get(i).getPercentage()).append(status).append("</strong>").append("</h3>\n")
                                    .append("<h4>").append(educationDataRealmList.get(i).getYear_Of_Passing()).append("</h4>").append("</div>");
                        } else {
                            sb_last.append("<div class=\"job\">\n").append("<h2>").append(educationDataRealmList.get(i).getUniversityName())
                                    .append(" - ").append(educationDataRealmList.get(i).getCollageName()).append("</h2>\n").append("<h3>")
                                    .append(educationDataRealmList.get(i).getDegreeName()).append(" &mdash; ").append("<strong>")
                                    .append(educationDataRealmList.get(i).getPercentage()).append(status).append("</strong>").append("</h3>\n")
                                    .append("<h4>").append(educationDataRealmList.get(i).getYear_Of_Passing()).append("</h4>").append("</div>");
                        }
                    }
                    resume_html = resume_html.replace("#Education#", sb_last.toString());
                } else {
                    // The education section's opening div carries class "yui-gf first", so its
                    // hide marker differs from those of the other sections.
                    changeStr = "<div class=\"yui-gf first\" id=\"education\">";
                    secondStr = "<div class=\"yui-gf first\" id=\"education\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }
            }else {
                changeStr = "<div class=\"yui-gf first\" id=\"education\">";
                secondStr = "<div class=\"yui-gf first\" id=\"education\" style=\"display: none;\">";
                resume_html = resume_html.replace(changeStr,secondStr);
            }

            // Known languages fill #Skills# as table cells, three per row. The template must
            // provide the surrounding <table>, because only <tr> rows are produced here.
            if(knownlanguage!=null){
                if (knownlanguage.size() != 0) {

                    StringBuilder sb_last = new StringBuilder();
                    sb_last.append("<tr>\n");
                    for (int x = 0; x < knownlanguage.size(); x++) {

                        // A new row opens before every index that is a nonzero multiple of 3, so
                        // five items give <tr>a b c</tr><tr>d e</tr>. The check x > 0 stops an
                        // empty first row from being written at index 0.
                        if (((x % 3) == 0) && (x > 0)) {
                            sb_last.append("\n").append("</tr>").append("\n").append("<tr>").append("\n");
                        }
                        sb_last.append("<td>");
                        sb_last.append(knownlanguage.get(x));
                        sb_last.append("</td>\n");
                    }

                    // The closing </tr> is appended once after the loop, so the output always ends
                    // with its last row closed; a single item gives <tr><td>a</td></tr>.
                    resume_html = resume_html.replace("#Skills#", sb_last.append("</tr>").toString());
                } else {
                    changeStr = "<div class=\"yui-gf\" id=\"skills\">";
                    secondStr = "<div class=\"yui-gf\" id=\"skills\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }
            }else {
                changeStr = "<div class=\"yui-gf\" id=\"skills\">";
                secondStr = "<div class=\"yui-gf\" id=\"skills\" style=\"display: none;\">";
                resume_html = resume_html.replace(changeStr,secondStr);
            }

            // Each achievement becomes its own paragraph, in list order, with no class or wrapper;
            // null and empty lists both hide the div with id achievement.
            if(achievement!=null){
                if (achievement.size() != 0) {

                    StringBuilder sb_last = new StringBuilder();

                    for (int x = 0; x < achievement.size(); x++) {
                        sb_last.append("<p>").append(achievement.get(x)).append("</p>");
                    }
                    resume_html = resume_html.replace("#Achievements#", sb_last.toString());
                } else {
                    changeStr = "<div class=\"yui-gf\" id=\"achievement\">";
                    secondStr = "<div class=\"yui-gf\" id=\"achievement\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }
            }else {
                changeStr = "<div class=\"yui-gf\" id=\"achievement\">";
                secondStr = "<div class=\"yui-gf\" id=\"achievement\" style=\"display: none;\">";
                resume_html = resume_html.replace(changeStr,secondStr);
            }
            // This template never reads references, hobbies, strengths, areas of interest or the
            // picture, so any markers for them stay in the page exactly as the file has them.
            return resume_html;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills template 2 with the same replace-or-hide steps as resume1, but its sections are divs
     * of class "section row" and its personal-detail labels have no colon. Work, project and
     * education entries share one block layout with no last-entry marking. A missing designation
     * is hidden through the designation div's inline style instead of being deleted.
     */
    public String resume2(String inputresume_html){
        String resume_html="";
        try{
            String changeStr;
            String htmlResumeObjective = "objective will be here";

            // Every branch here reads inputresume_html, and later steps only see the string this
            // returns. A step moved above this one would run on the empty starting string and have
            // its work replaced here.
            if(objective!=null){
                if(objective.length()!=0){
                    resume_html = inputresume_html.replace(htmlResumeObjective,objective);
                }else {
                    String hideObjective = "<div class=\"section row\" id=\"objective\">";
                    changeStr = "<div class=\"section row\" id=\"objective\" style=\"display: none;\">";
                    resume_html = inputresume_html.replace(hideObjective,changeStr);
                }
            }else {
                String hideObjective = "<div class=\"section row\" id=\"objective\">";
                String changeStr1 = "<div class=\"section row\" id=\"objective\" style=\"display: none;\">";
                resume_html=inputresume_html.replace(hideObjective,changeStr1);
            }

            // The declaration section uses the same "section row" class as every other section
            // here, so the id attribute is what tells the markers apart.
            if (declaration != null) {
                if (declaration.length() != 0) {
                    resume_html = resume_html.replace("declaration will be here", declaration);
                }else {
                    String hideDeclaration = "<div class=\"section row\" id=\"declaration\">";
                    String changeStr3 = "<div class=\"section row\" id=\"declaration\" style=\"display: none;\">";
                    resume_html=resume_html.replace(hideDeclaration,changeStr3);
                }
            }else{
                String hideDeclaration = "<div class=\"section row\" id=\"declaration\">";
                String changeStr4 = "<div class=\"section row\" id=\"declaration\" style=\"display: none;\">";
                resume_html=resume_html.replace(hideDeclaration,changeStr4);
            }

            if (yr_name != null) {
                resume_html = resume_html.replace("#YOUR_NAME#", yr_name);
            } else {
                resume_html = resume_html.replace("#YOUR_NAME#", "");
            }
            if (yr_designation != null) {
                if (yr_designation.length() != 0) {
                    resume_html = resume_html.replace("#PROFESSION#", yr_designation);
                }else {
                    // Adds display: none; to the existing inline margin style. The whole opening
                    // tag must match, including margin-left:10px with no trailing semicolon before
                    // the closing quote.
                    resume_html = resume_html.replace("<div style=\"margin-left:10px\" id=\"designation\">", "<div style=\"margin-left:10px;display: none;\" id=\"designation\">");
                }
            }else {
                resume_html = resume_html.replace("<div style=\"margin-left:10px\" id=\"designation\">", "<div style=\"margin-left:10px;display: none;\" id=\"designation\">");
            }
            if (email_id != null) {
                resume_html = resume_html.replace("#name@yourdomain.com#", email_id);
            } else {
                resume_html = resume_html.replace("#name@yourdomain.com#", "");
            }
            if (mono != null) {
                resume_html = resume_html.replace("#CONTACT_NO#", mono);
            } else {
                resume_html = resume_html.replace("#CONTACT_NO#", "");
            }

            if (address != null) {
                if (address.length() != 0) {
                    resume_html = resume_html.replace("#Address#", address);
                }else {
                    // Labels in this template end in a space, not a colon, so these deletion
                    // strings differ from template 1's and cannot be shared with it.
                    resume_html = resume_html.replace("<li><span>Address </span> #Address#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Address </span> #Address#</li>", "");
            }

            if (dob != null) {
                if (dob.length() != 0) {
                    resume_html = resume_html.replace("#Dob#", dob);
                }else {
                    resume_html = resume_html.replace("<li><span>Date Of Birth </span> #Dob#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Date Of Birth </span> #Dob#</li>", "");
            }
            if (gender != null) {
                if (gender.length() != 0) {
                    resume_html = resume_html.replace("#Gender#", gender);
                }else {
                    resume_html = resume_html.replace("<li><span>Gender </span> #Gender#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Gender </span> #Gender#</li>", "");
            }

            if (nationality != null) {
                if (nationality.length() != 0) {
                    resume_html = resume_html.replace("#Nationality#", nationality);
                }else {
                    resume_html = resume_html.replace("<li><span>Nationality </span> #Nationality#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Nationality </span> #Nationality#</li>", "");
            }
            if (marital_status != null) {
                if (marital_status.length() != 0) {
                    resume_html = resume_html.replace("#Marital Status#", marital_status);
                }else {
                    resume_html = resume_html.replace("<li><span>Marital Status </span> #Marital Status#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Marital Status </span> #Marital Status#</li>", "");
            }
            if (language != null) {
                if (language.length() != 0) {
                    resume_html = resume_html.replace("#Languages#", language);
                }else {
                    resume_html = resume_html.replace("<li><span>Languages </span> #Languages#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Languages </span> #Languages#</li>", "");
            }
            // Each entry becomes one block with the company as the heading, the designation in an
            // emphasised column and the date range in a right-hand column, followed by the job
            // role. replace accepts the StringBuilder directly because both of its parameters are
            // CharSequence.
            if(workExperienceDataRealmList!=null){
                if (workExperienceDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < workExperienceDataRealmList.size(); i++) {

                        sb_last.append("<div class=\"section-text col-right\">\n")
                                .append("<div class=\"row\">\n")
                                .append(" <div class=\"col\">\n")
                                .append("<h3>").append(workExperienceDataRealmList.get(i).getCompanyName()).append("</h3>\n")
                                .append("</div>\n")
                                .append("</div>\n")
                                .append("<div class=\"row subsection\">\n")
                                .append("<div class=\"emph col\">").append(workExperienceDataRealmList.get(i).getDesignation()).append("</div>\n")
                                .append("<div class=\"col-right light\">").append(workExperienceDataRealmList.get(i).getFromDate())
                                .append("-").append(workExperienceDataRealmList.get(i).getToDate()).append("</div>\n")
                                .append("</div>\n")
                                .append("<div>").append(workExperienceDataRealmList.get(i).getJobRole()).append("</div>\n")
                                .append("</div>");

                        }
                    resume_html = resume_html.replace("#Experience#", sb_last);
                } else {
                        String replaceStr = "<div class=\"section row\" id=\"experience\">";
                    String changeStr1 = "<div class=\"section row\" id=\"experience\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"section row\" id=\"experience\">";
                String changeStr1 = "<div class=\"section row\" id=\"experience\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

            // Project blocks put the role and the date range, joined with " - ", on one row, with
            // the team size in bold beside them, and the details below that.
            if(projectDetailDataRealmList!=null){
                if (projectDetailDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < projectDetailDataRealmList.size(); i++) {
                    sb_last.append("<div class=\"section-text col-right\">\n")
                                .append("<div class=\"row\">\n")
                                .append(" <div class=\"col\">\n")
                                .append("<h3>").append(projectDetailDataRealmList.get(i).getProjectTitle()).append("</h3>\n")
                                .append("</div>\n")
                                .append("</div>\n")
                                .append("<div class=\"row subsection\">\n")
                                .append("<div class=\"emph col\">").append(projectDetailDataRealmList.get(i).getRole()).append("</div>\n")
                                .append("<div class=\"col-right light\">").append(projectDetailDataRealmList.get(i).getDuartionFrom() + " - " + projectDetailDataRealmList.get(i).getDuartionTo())
                                .append("</div>").append("<div>").append("Team Size - <b>\n").append(projectDetailDataRealmList.get(i).getTeamSize())
                                .append("</b>").append("</div>").append("</div>\n")
                                .append("<div>").append(projectDetailDataRealmList.get(i).getProjectDetails()).append("</div>\n")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Projects#", sb_last);
                } else {
                        String replaceStr = "<div class=\"section row\" id=\"project\">";
                    String changeStr1 = "<div class=\"section row\" id=\"project\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"section row\" id=\"project\">";
                String changeStr1 = "<div class=\"section row\" id=\"project\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

            // Degree name and year of passing share the first row through inline-block divs.
            // University and college are joined by a bare comma, then the grade follows in bold
            // with its suffix, such as 72 % or 8.1 CGPA.
            if(educationDataRealmList!=null){
                if (educationDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < educationDataRealmList.size(); i++) {

                    String status;
                    // Same exact-match suffix rule as template 1; a null grade status throws here
                    // and makes the whole method return null.
                    if(educationDataRealmList.get(i).getGradeStatus().equals(getString(R.string.details_education_percentage))){
                        status = " %";
                    }else {
                        status = " CGPA";
                    }
                    sb_last.append(" <div class=\"section-text col-right\">\n")
                                .append("<div class=\"row\">\n")
                                .append("<div class=\"col-left\" style=\"display:inline-block\">\n")
                                .append("<h3>").append(educationDataRealmList.get(i).getDegreeName()).append("</h3>\n")
                                .append("</div>\n")
                                .append("<div class=\"col-right light\" style=\"display:inline-block;padding-top:5px\"> ")
                                .append(educationDataRealmList.get(i).getYear_Of_Passing()).append("</div>\n")
                                .append("</div>\n")
                                .append("<div>").append(educationDataRealmList.get(i).getUniversityName()).append(",").append(educationDataRealmList.get(i).getCollageName()).append(" - <b>")
                                .append(educationDataRealmList.get(i).getPercentage()).append(status).append("</b>").append("</div>\n")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Education#", sb_last);
                } else {
                        String replaceStr = "<div class=\"section row\" id=\"education\">";
                    String changeStr1 = "<div class=\"section row\" id=\"education\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"section row\" id=\"education\">";
                String changeStr1 = "<div class=\"section row\" id=\"education\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

                if(areaOfInterest!=null){
                    if (areaOfInterest.size() != 0) {
                        StringBuilder sb_last = new StringBuilder();
                        for (int x = 0; x < areaOfInterest.size(); x++) {
                            sb_last.append("<span class=\"key\">").append(areaOfInterest.get(x)).append("</span>");
                        }
                        resume_html = resume_html.replace("#AreaOfInterest#", sb_last);
                    } else {
                        Log.i("if1122", "resume2: ");
                        // An empty area-of-interest list hides the area_of_interest section, and a
                        // null list does the same in the else branch below.
                        String replaceStr = "<div class=\"section row\" id=\"area_of_interest\">";
                        String changeStr1 = "<div class=\"section row\" id=\"area_of_interest\" style=\"display: none;\">";
                        resume_html = resume_html.replace(replaceStr,changeStr1);
                    }
                }else {
                    Log.i("else1122", "resume2: ");
                    String replaceStr = "<div class=\"section row\" id=\"area_of_interest\">";
                    String changeStr1 = "<div class=\"section row\" id=\"area_of_interest\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }

            // Skills come with their own <table class="skills"> wrapper, four cells per row. Seven
            // items give rows of 4 and 3, and the closing </tr></table> is added after the loop.
            if(knownlanguage!=null){
                if (knownlanguage.size() != 0) {

                    StringBuilder sb_last = new StringBuilder();
                    sb_last.append("<table class=\"skills\" style=\"width:100%\">\n").append("<tr>\n");
                    for (int x = 0; x < knownlanguage.size(); x++) {

                        if (((x % 4) == 0) && (x > 0)) {
                            sb_last.append("\n").append("</tr>").append("\n").append("<tr>").append("\n");
                        }
                        sb_last.append("<td>");
                        sb_last.append(knownlanguage.get(x));
                        sb_last.append("</td>\n");
                    }

                    resume_html = resume_html.replace("#Skills#", sb_last
                            .append("\n")
                            .append("</tr>")
                            .append("\n")
                            .append("</table>").toString());
                } else {
                    Log.i("if11", "resume2: ");
                    String replaceStr = "<div class=\"section row\" id=\"skills\">";
                    String changeStr1 = "<div class=\"section row\" id=\"skills\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                Log.i("else11", "resume2: ");
                String replaceStr = "<div class=\"section row\" id=\"skills\">";
                String changeStr1 = "<div class=\"section row\" id=\"skills\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

            // Achievements use the id achievements in this template, with an s, unlike template
            // 1's achievement.
            if(achievement!=null){
                if (achievement.size() != 0) {

                    StringBuilder sb_last = new StringBuilder();

                    for (int x = 0; x < achievement.size(); x++) {
                        sb_last.append("<p>").append(achievement.get(x)).append("</p>");
                    }
                    resume_html = resume_html.replace("#Achievements#", sb_last.toString());
                } else {
                        String replaceStr = "<div class=\"section row\" id=\"achievements\">";
                    String changeStr1 = "<div class=\"section row\" id=\"achievements\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"section row\" id=\"achievements\">";
                String changeStr1 = "<div class=\"section row\" id=\"achievements\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            return resume_html;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills template 3, whose sections are divs of class "common" and whose declaration sits in a
     * div of class "footer". Besides the fields template 1 uses, it also renders references, and
     * it fills skills two cells per row. No entry block carries a last-entry marker, and
     * experience and projects each put their title in a 74%-wide inline-block heading.
     */
    public String resume3(String inputresume_html){
        String resume_html="";
        try{
            String changeStr,secondStr;

            String htmlResumeObjective = "objective will be here";

            if(objective!=null){
                if(objective.length()!=0){
                    resume_html = inputresume_html.replace(htmlResumeObjective,objective);
                }else {
                    String hideObjective = "<div class=\"common\" id=\"objective\">";
                    changeStr = "<div class=\"common\" id=\"objective\" style=\"display: none;\">";
                    resume_html = inputresume_html.replace(hideObjective,changeStr);
                }
            }else {
                String hideObjective = "<div class=\"common\" id=\"objective\">";
                String changeStr1 = "<div class=\"common\" id=\"objective\" style=\"display: none;\">";
                resume_html=inputresume_html.replace(hideObjective,changeStr1);
            }

            // A present declaration fills "declaration will be here"; a missing or empty one hides
            // the footer div with id declaration.
            if (declaration != null) {
                if (declaration.length() != 0) {
                    resume_html = resume_html.replace("declaration will be here", declaration);
                }else {
                    String hideDeclaration = "<div class=\"footer\" id=\"declaration\">";
                    String changeStr3 = "<div class=\"footer\" id=\"declaration\" style=\"display: none;\">";
                    resume_html=resume_html.replace(hideDeclaration,changeStr3);
                }
            }else{
                String hideDeclaration = "<div class=\"footer\" id=\"declaration\">";
                String changeStr4 = "<div class=\"footer\" id=\"declaration\" style=\"display: none;\">";
                resume_html=resume_html.replace(hideDeclaration,changeStr4);
            }

            if (yr_name != null) {
                resume_html = resume_html.replace("#YOUR_NAME#", yr_name);
            } else {
                resume_html = resume_html.replace("#YOUR_NAME#", "");
            }
            if (yr_designation != null) {
                if (yr_designation.length() != 0) {
                    resume_html = resume_html.replace("#PROFESSION#", yr_designation);
                }else {
                    // The profession sits in a <p> here, so the deletion string removes that
                    // paragraph rather than a heading.
                    resume_html = resume_html.replace("<p>#PROFESSION#</p>", "");
                }
            }else {
                resume_html = resume_html.replace("<p>#PROFESSION#</p>", "");
            }
            if (email_id != null) {
                resume_html = resume_html.replace("#name@yourdomain.com#", email_id);
            } else {
                resume_html = resume_html.replace("#name@yourdomain.com#", "");
            }
            if (mono != null) {
                resume_html = resume_html.replace("#CONTACT_NO#", mono);
            } else {
                resume_html = resume_html.replace("#CONTACT_NO#", "");
            }

            if (address != null) {
                if (address.length() != 0) {
                    resume_html = resume_html.replace("#Address#", address);
                }else {
                    resume_html = resume_html.replace("<li><span>Address :</span> #Address#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Address :</span> #Address#</li>", "");
            }

            if (dob != null) {
                if (dob.length() != 0) {
                    resume_html = resume_html.replace("#Dob#", dob);
                }else {
                    resume_html = resume_html.replace("<li><span>Date Of Birth :</span> #Dob#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Date Of Birth :</span> #Dob#</li>", "");
            }
            if (gender != null) {
                if (gender.length() != 0) {
                    resume_html = resume_html.replace("#Gender#", gender);
                }else {
                    // This deletion string starts with a space, so it removes the Gender line only
                    // when the template has a space right before that <li>.
                    resume_html = resume_html.replace(" <li><span>Gender :</span> #Gender# </li>", "");
                }
            }else {
                resume_html = resume_html.replace(" <li><span>Gender :</span> #Gender# </li>", "");
            }

            if (nationality != null) {
                if (nationality.length() != 0) {
                    resume_html = resume_html.replace("#Nationality#", nationality);
                }else {
                    resume_html = resume_html.replace("<li><span>Nationality :</span> #Nationality#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Nationality :</span> #Nationality#</li>", "");
            }
            if (marital_status != null) {
                if (marital_status.length() != 0) {
                    resume_html = resume_html.replace("#Marital Status#", marital_status);
                }else {
                    resume_html = resume_html.replace("<li><span>Marital Status :</span> #Marital Status#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Marital Status :</span> #Marital Status#</li>", "");
            }
            if (language != null) {
                if (language.length() != 0) {
                    resume_html = resume_html.replace("#Languages#", language);
                }else {
                    resume_html = resume_html.replace("<li><span>Languages :</span> #Languages#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Languages :</span> #Languages#</li>", "");
            }
                // Two cells per row: a new row starts at every even index above zero, so items a,
                // b and c give <tr>a b</tr><tr>c</tr>.
                if(knownlanguage!=null){
                    if (knownlanguage.size() != 0) {
                        StringBuilder sb_last = new StringBuilder();
                        sb_last.append("<tr>\n");
                        for (int x = 0; x < knownlanguage.size(); x++) {

                            if (((x % 2) == 0) && (x > 0)) {
                                sb_last.append("\n").append("</tr>").append("\n").append("<tr>").append("\n");
                            }
                            sb_last.append("<td>");
                            sb_last.append(knownlanguage.get(x));
                            sb_last.append("</td>\n");
                        }
                        resume_html = resume_html.replace("#Skills#", sb_last.append("</tr>").toString());
                    } else {
                            String replaceStr = "<div class=\"common\" id=\"skills\">";
                        String changeStr1 = "<div class=\"common\" id=\"skills\" style=\"display: none;\">";
                        resume_html = resume_html.replace(replaceStr,changeStr1);
                    }
                }else {
                    String replaceStr = "<div class=\"common\" id=\"skills\">";
                    String changeStr1 = "<div class=\"common\" id=\"skills\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }

            // One <ul> per reference, holding the name, the company and designation joined by " -
            // ", the email and the mobile number. A null getter result shows as null, for example
            // null - Manager.
            if(referencesDataRealmList!=null){
                if (referencesDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < referencesDataRealmList.size(); i++) {

                        sb_last.append("<ul>\n").append("<li><span>Name \t:</span>").append(referencesDataRealmList.get(i).getRefName()).append("</li>\n")
                                .append("<li><span>Detail :</span>").append(referencesDataRealmList.get(i).getRefCompanyName() + " - " + referencesDataRealmList.get(i).getRefDesignation())
                                .append("</li>\n").append("<li><span>Email :</span>").append(referencesDataRealmList.get(i).getRefEmailId())
                                .append("</li>\n").append("<li><span>Mobile :</span>").append(referencesDataRealmList.get(i).getRefContactNo())
                                .append("</li>\n").append("</ul>");
                        }

                    resume_html = resume_html.replace("#References#", sb_last);
                } else {
                        String replaceStr = "<div class=\"common\" id=\"reference\">";
                    String changeStr1 = "<div class=\"common\" id=\"reference\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"common\" id=\"reference\">";
                String changeStr1 = "<div class=\"common\" id=\"reference\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

            if(educationDataRealmList!=null){
                if (educationDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < educationDataRealmList.size(); i++) {

                        String status;

                        // The suffix picked here follows the stored percentage, so 3.6 with a
                        // non-matching status shows as 3.6 CGPA. A null status throws and makes
                        // this method return null.
                        if(educationDataRealmList.get(i).getGradeStatus().equals(getString(R.string.details_education_percentage))){
                            status = " %";
                        }else {
                            status = " CGPA";
                        }
                        // Each education block shows the university as its title, college and
                        // degree in bold, then the passing year and the grade on separate lines.
                        sb_last.append("<div class=\"job\">\n")
                                .append("<div class=\"ptitle\">").append(educationDataRealmList.get(i).getUniversityName()).append("</div>\n")
                                .append("<p><b>").append(educationDataRealmList.get(i).getCollageName() + " - " + educationDataRealmList.get(i).getDegreeName()).append("</b></p>\n")
                                .append("<p>Passing Year - <b>").append(educationDataRealmList.get(i).getYear_Of_Passing()).append("</b></p>\n")
                                .append("<p>Grades : <b>").append(educationDataRealmList.get(i).getPercentage()).append(status).append("</b></p>\n")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Education#", sb_last.toString());
                } else {
                        String replaceStr = "<div class=\"common\" id=\"education\">";
                    String changeStr1 = "<div class=\"common\" id=\"education\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"common\" id=\"education\">";
                String changeStr1 = "<div class=\"common\" id=\"education\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
                // Each job block shows the company as title, the designation in bold, a Duration
                // line with both dates and the job role text.
                if (workExperienceDataRealmList != null) {
                    if (workExperienceDataRealmList.size() != 0) {
                        StringBuilder sb_last = new StringBuilder();
                        for (int i = 0; i < workExperienceDataRealmList.size(); i++) {

                            sb_last.append("<div class=\"job\">\n")
                                    .append("<div class=\"ptitle\" style=\"width: 74%;display: inline-block;\">").append(workExperienceDataRealmList.get(i).getCompanyName()).append("</div>\n")
                                    .append("<p><b>").append(workExperienceDataRealmList.get(i).getDesignation()).append("</b></p>\n")
                                    .append("<div class=\"year\">Duration : <b>").append(workExperienceDataRealmList.get(i).getFromDate())
                                    .append(" - ").append(workExperienceDataRealmList.get(i).getToDate()).append("</b></div>\n")
                                    .append("<p>").append(workExperienceDataRealmList.get(i).getJobRole()).append("</p>\n")
                                    .append("</div>");
                        }
                        resume_html = resume_html.replace("#Experience#", sb_last.toString());
                    } else {
                        Log.i("null", "resume1: ");
                        changeStr = " <div class=\"common\" id=\"experience\">";
                        secondStr = "<div class=\"main-text\" id=\"experience\" style=\"display: none;\">";
                        resume_html = resume_html.replace(changeStr, secondStr);
                    }
                } else {
                    Log.i("null", "resume1: ");
                    changeStr = " <div class=\"common\" id=\"experience\">";
                    secondStr = "<div class=\"main-text\" id=\"experience\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr, secondStr);
                }

                // Project blocks list title, role, team size, duration and details in that order,
                // each on its own line.
                if (projectDetailDataRealmList != null) {
                    if (projectDetailDataRealmList.size() != 0) {
                        StringBuilder sb_last = new StringBuilder();
                        for (int i = 0; i < projectDetailDataRealmList.size(); i++) {

                            sb_last.append("<div class=\"job\">\n")
                                    .append("<div class=\"ptitle\" style=\"width: 74%;display: inline-block;\">").append(projectDetailDataRealmList.get(i).getProjectTitle()).append("</div>\n")
                                    .append("<p><b>").append(projectDetailDataRealmList.get(i).getRole()).append("</b></p>\n")
                                    .append("<p>Team Size : <b>").append(projectDetailDataRealmList.get(i).getTeamSize()).append("</b></p>\n")
                                    .append("<p>Duration : <b>").append(projectDetailDataRealmList.get(i).getDuartionFrom()).append(" - ")
                                    .append(projectDetailDataRealmList.get(i).getDuartionTo()).append("</b></p>\n")
                                    .append("<p>").append(projectDetailDataRealmList.get(i).getProjectDetails()).append("</p>\n")
                                    .append("</div>");
                        }
                        resume_html = resume_html.replace("#Projects#", sb_last.toString());
                    } else {
                            String replaceStr = "<div class=\"common\" id=\"project\">";
                        String changeStr1 = "<div class=\"common\" id=\"project\" style=\"display: none;\">";
                        resume_html = resume_html.replace(replaceStr,changeStr1);
                    }
                } else {
                    String replaceStr = "<div class=\"common\" id=\"project\">";
                    String changeStr1 = "<div class=\"common\" id=\"project\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }

            // Achievements become plain paragraphs; null and empty lists hide the common div with
            // id achievements.
            if(achievement!=null){
                if (achievement.size() != 0) {

                    StringBuilder sb_last = new StringBuilder();

                    for (int x = 0; x < achievement.size(); x++) {
                        sb_last.append("<p>").append(achievement.get(x)).append("</p>");
                    }
                    resume_html = resume_html.replace("#Achievements#", sb_last.toString());

                } else {
                        String replaceStr = "<div class=\"common\" id=\"achievements\">";
                    String changeStr1 = "<div class=\"common\" id=\"achievements\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"common\" id=\"achievements\">";
                String changeStr1 = "<div class=\"common\" id=\"achievements\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            return resume_html;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills template 4, whose sections are divs of class "main-text". Before any field is filled
     * it rewrites the template twice: the hobbies placeholder is wrapped in an address div, and
     * every width: 140px; becomes width: 150px;. Skills come from the raw known-language string
     * rather than the split list, and education, experience and projects use a left column for
     * dates and a right column for details. The finished string is logged in pieces before it is
     * returned.
     */
    public String resume4(String inputresume_html){
        String resume_html="";
        try{
            String changeStr,secondStr;
            String formatHobbies = "<li><span>Hobbies    :</span>#Hobbies#</li>";
            String replaceHobbies = "<li><span>Hobbies    :</span><div class='address'>#Hobbies#</div></li>";
            // These rewrites run on the input before the objective step, so every later step, the
            // objective included, works on the changed markup. replace changes every occurrence,
            // so all width: 140px; rules in the file become 150px, not just one.
            resume_html = inputresume_html.replace(formatHobbies,replaceHobbies).replace("width: 140px;", "width: 150px;");
            String htmlResumeObjective = "objective will be here";

            // Unlike templates 1 to 3, the objective step here reads resume_html, because the
            // input has already been copied and rewritten above.
            if(objective!=null){
                if(objective.length()!=0){
                    resume_html = resume_html.replace(htmlResumeObjective,objective);
                }else {
                    String hideObjective = "<div class=\"main-text\" id=\"objective\">";
                    changeStr = "<div class=\"main-text\" id=\"objective\" style=\"display: none;\">";
                    resume_html = resume_html.replace(hideObjective,changeStr);
                }
            }else {
                String hideObjective = "<div class=\"main-text\" id=\"objective\">";
                String changeStr1 = "<div class=\"main-text\" id=\"objective\" style=\"display: none;\">";
                resume_html=resume_html.replace(hideObjective,changeStr1);
            }
            // The declaration uses the same main-text class as the other sections; only its id
            // marks which div is hidden.
            if (declaration != null) {
                if (declaration.length() != 0) {
                    resume_html = resume_html.replace("declaration will be here", declaration);
                }else {
                    String hideDeclaration = "<div class=\"main-text\" id=\"declaration\">";
                    String changeStr3 = "<div class=\"main-text\" id=\"declaration\" style=\"display: none;\">";
                    resume_html=resume_html.replace(hideDeclaration,changeStr3);
                }
            }else{
                String hideDeclaration = "<div class=\"main-text\" id=\"declaration\">";
                String changeStr4 = "<div class=\"main-text\" id=\"declaration\" style=\"display: none;\">";
                resume_html=resume_html.replace(hideDeclaration,changeStr4);
            }
            if (yr_name != null) {
                resume_html = resume_html.replace("#YOUR_NAME#", yr_name);
            } else {
                resume_html = resume_html.replace("#YOUR_NAME#", "");
            }
            // Here the profession is an <h2>, and a missing value removes the whole heading.
            if (yr_designation != null) {
                if (yr_designation.length() != 0) {
                    resume_html = resume_html.replace("#PROFESSION#", yr_designation);
                }else {
                    resume_html = resume_html.replace("<h2>#PROFESSION#</h2>", "");
                }
            }else {
                resume_html = resume_html.replace("<h2>#PROFESSION#</h2>", "");
            }
            if (email_id != null) {
                resume_html = resume_html.replace("#name@yourdomain.com#", email_id);
            } else {
                resume_html = resume_html.replace("#name@yourdomain.com#", "");
            }
            if (mono != null) {
                resume_html = resume_html.replace("#CONTACT_NO#", mono);
            } else {
                resume_html = resume_html.replace("#CONTACT_NO#", "");
            }

            if (address != null) {
                if (address.length() != 0) {
                    resume_html = resume_html.replace("#Address#", address);
                }else {
                    resume_html = resume_html.replace("<li><span>Address\t:</span><div class=\"address\">#Address#</div></li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Address\t:</span><div class=\"address\">#Address#</div></li>", "");
            }

            if (dob != null) {
                if (dob.length() != 0) {
                    resume_html = resume_html.replace("#Dob#", dob);
                }else {
                    resume_html = resume_html.replace("<li><span>DOB   :</span>#Dob#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>DOB   :</span>#Dob#</li>", "");
            }
            if (gender != null) {
                if (gender.length() != 0) {
                    resume_html = resume_html.replace("#Gender#", gender);
                }else {
                    // Labels in this template are padded with several spaces before the colon, and
                    // the deletion text must keep exactly that padding.
                    resume_html = resume_html.replace("<li><span>Gender    :</span>#Gender#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Gender    :</span>#Gender#</li>", "");
            }

            if (nationality != null) {
                if (nationality.length() != 0) {
                    resume_html = resume_html.replace("#Nationality#", nationality);
                }else {
                    resume_html = resume_html.replace("<li><span>Nationality    :</span>#Nationality#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Nationality    :</span>#Nationality#</li>", "");
            }
            if (marital_status != null) {
                if (marital_status.length() != 0) {
                    resume_html = resume_html.replace("#Marital Status#", marital_status);
                }else {
                    resume_html = resume_html.replace("<li><span>Marital Status    :</span>#Marital Status#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Marital Status    :</span>#Marital Status#</li>", "");
            }
            if (language != null) {
                if (language.length() != 0) {
                    resume_html = resume_html.replace("#Languages#", language);
                }else {
                    resume_html = resume_html.replace("<li><span>Language    :</span>#Languages#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Language    :</span>#Languages#</li>", "");
            }
            if(hobby!=null){
                if(hobby.length() != 0){

                    StringBuilder sb=new StringBuilder();
                    // Adds a space after each comma, so chess,music becomes chess, music, while
                    // chess, music becomes chess,  music with two spaces. The result fills every
                    // #Hobbies# marker.
                    String resumeStrHobbies = hobby.replace(",",", ");

                    resume_html = resume_html.replace("#Hobbies#",resumeStrHobbies);

                }else {
                    String htmlResumeHobbies=replaceHobbies;
                    String hideHobbies="<li style=\"display:none;\"><span>Hobbies    :</span><div class='address'>#Hobbies#</div></li>";
                    resume_html=resume_html.replace(htmlResumeHobbies,hideHobbies);
                }
            }else {
                String htmlResumeHobbies=replaceHobbies;
                String hideHobbies="<li style=\"display:none;\"><span>Hobbies    :</span><div class='address'>#Hobbies#</div></li>";
                resume_html=resume_html.replace(htmlResumeHobbies,hideHobbies);
            }
            // Skills here are the stored comma string inserted as it is, with commas and spacing
            // unchanged. Null or empty hides the div with id skill.
            if (knownlanguageString !=null) {
                if (knownlanguageString.length()!= 0) {
                    resume_html = resume_html.replace("#Skills#", knownlanguageString);

                } else {
                    String replaceStr = "<div class=\"main-text\" id=\"skill\">";
                    String changeStr1 = "<div class=\"main-text\" id=\"skill\" style=\"display:none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"main-text\" id=\"skill\">";
                String changeStr1 = "<div class=\"main-text\" id=\"skill\" style=\"display:none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            if(referencesDataRealmList!=null){
                if (referencesDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < referencesDataRealmList.size(); i++) {

                        // In this template each reference shows the designation only, without the
                        // company name.
                        sb_last.append("<ul>\n").append("<li><span>Name \t:</span>").append(referencesDataRealmList.get(i).getRefName()).append("</li>\n")
                                .append("<li><span>Detail     :</span>").append(referencesDataRealmList.get(i).getRefDesignation()).append("</li>\n")
                                .append("                           <li><span>Email     :</span>").append(referencesDataRealmList.get(i).getRefEmailId())
                                .append("</li>\n").append("<li><span>Mobile :</span>").append(referencesDataRealmList.get(i).getRefContactNo())
                                .append("</li>\n").append("</ul>");
                        }
                    resume_html = resume_html.replace("#References#", sb_last);
                } else {
                        String replaceStr = "<div class=\"main-text\" id=\"references\">";
                    String changeStr1 = "<div class=\"main-text\" id=\"references\" style=\"display:none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"main-text\" id=\"references\">";
                String changeStr1 = "<div class=\"main-text\" id=\"references\" style=\"display:none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            // This list is read without a null check. If the record has no education list the call
            // throws, the catch prints it and the method returns null, so nothing is shown.
            if (educationDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < educationDataRealmList.size(); i++) {

                        String status;
                        // Suffix choice as in the other templates: an exact match with the
                        // percentage string resource gives " %", anything else " CGPA".
                        if(educationDataRealmList.get(i).getGradeStatus().equals(getString(R.string.details_education_percentage))){
                            status = " %";
                        }else {
                            status = " CGPA";
                        }
                        // The year of passing goes in the left column. The right column holds the
                        // degree, then a line such as In <college> Under <university> With 72 %.,
                        // and the value of getPersuStatus() as a paragraph.
                        sb_last.append("<div class=\"common\">\n")
                                .append("<div class=\"left01\">\n")
                                .append("<p>").append(educationDataRealmList.get(i).getYear_Of_Passing()).append("</p>\n")
                                .append("</div>\n")
                                .append("<div class=\"right01\">\n")
                                .append("<h4>").append(educationDataRealmList.get(i).getDegreeName()).append("</h4>\n")
                                .append("<h6>").append("In ").append(educationDataRealmList.get(i).getCollageName())
                                .append(" Under ").append(educationDataRealmList.get(i).getUniversityName()).append(" With <b>")
                                .append(educationDataRealmList.get(i).getPercentage()).append(status).append(".").append("</b></h6>\n")
                                .append("<p>").append(educationDataRealmList.get(i).getPersuStatus()).append("</p>\n")
                                .append("</div>\n")
                                .append("</div>");
                        }

                    resume_html = resume_html.replace("#Education#", sb_last.toString());
            } else {
                    String replaceStr = "<div class=\"main-text\" id=\"education\">";
                    String changeStr1 = "<div class=\"main-text\" id=\"education\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
            }
                // Read without a null check like education, so a null list ends the method through
                // the catch. Each block shows the date range on the left and the designation over
                // the company on the right; the job role text is not part of this layout.
                if (workExperienceDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < workExperienceDataRealmList.size(); i++) {

                        sb_last.append("<div class=\"common\">\n")
                                .append("<div class=\"left01\">\n")
                                .append("<p>").append(workExperienceDataRealmList.get(i).getFromDate()).append(" - ").append(workExperienceDataRealmList.get(i).getToDate()).append("</p>\n")
                                .append("</div>\n")
                                .append("<div class=\"right01\">\n")
                                .append("<h4>").append(workExperienceDataRealmList.get(i).getDesignation()).append("</h4>\n")
                                .append("<h6>").append(workExperienceDataRealmList.get(i).getCompanyName()).append("</h6>\n")
                                .append("</div>\n")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Experience#", sb_last.toString());
                } else {
                    Log.i("null", "resume1: ");
                    changeStr = "<div class=\"main-text\" id=\"experience\">";
                    secondStr = "<div class=\"main-text\" id=\"experience\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }

                // Also read directly, so a null list makes the method return null. Each block puts
                // the duration on the left and the title, role, team size and details on the
                // right.
                if(projectDetailDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < projectDetailDataRealmList.size(); i++) {

                        sb_last.append("<div class=\"common\">\n")
                                .append("<div class=\"left01\">\n")
                                .append("<p>").append(projectDetailDataRealmList.get(i).getDuartionFrom()).append(" - ")
                                .append(projectDetailDataRealmList.get(i).getDuartionTo()).append("</p>\n")
                                .append("</div>\n")
                                .append("<div class=\"right01\">\n")
                                .append("<h4>").append(projectDetailDataRealmList.get(i).getProjectTitle()).append("</h4>\n")
                                .append("<h6>").append(projectDetailDataRealmList.get(i).getRole()).append("</h6>\n")
                                .append("<p>").append("Team Size : ").append(projectDetailDataRealmList.get(i).getTeamSize()).append("</p>\n")
                                .append("<p>").append(projectDetailDataRealmList.get(i).getProjectDetails()).append("</p>\n")
                                .append("</div>\n")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Projects#", sb_last.toString());
                } else {
                    changeStr = "<div class=\"main-text\" id=\"projects\">";
                    secondStr = "<div class=\"main-text\" id=\"projects\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }
        // Log the result in 1000-character chunks
        int chunkNumbers = resume_html.length() / 1000;     // integer division
        // Runs chunkNumbers + 1 times and clamps the last end to the length: 2500 characters are
        // logged as [0,1000), [1000,2000) and [2000,2500). When the length is an exact multiple of
        // 1000, such as 2000, the final pass logs an empty substring.
        for (int i = 0; i <= chunkNumbers; i++) {
            int start = 1000 * i;
            int end = 1000 * (i + 1);
            if (end > resume_html.length()) {
                end = resume_html.length();
            }
            Log.v("Stringaaaaa",(  resume_html.substring(start, end)));
        }
        return resume_html;
        }catch (Exception e){
            e.printStackTrace();
            return null;

        }

    }

    /**
     * Fills template 5, whose sections are divs of class "left". It first widens one CSS rule from
     * 250px to 260px, then fills the same personal fields as template 4, and renders experience,
     * education, projects, achievements, skills four per row, and references. Experience,
     * education and projects are read without null checks, so a record missing any of those lists
     * makes the method return null through its catch.
     */
    public String resume5(String inputresume_html){

        String resume_html="";
        try{
            String changeStr,secondStr;
            String formatBoxWidth = ".container_inner .left .boxl1eft { float:left; width:250px;  }";
            String replaceBoxWidth = ".container_inner .left .boxl1eft { float:left; width:260px;  }";
            // The CSS rule must match character for character, including the two spaces before the
            // closing brace, or the width stays 250px.
            resume_html = inputresume_html.replace(formatBoxWidth,replaceBoxWidth);
            String htmlResumeObjective = "objective will be here";

            // As in template 4, the objective step works on resume_html, which already carries the
            // width change made above.
            if(objective!=null){
                if(objective.length()!=0){
                    resume_html = resume_html.replace(htmlResumeObjective,objective);
                }else {
                    String hideObjective = "<div class=\"left\" id=\"objective\">";
                    changeStr = "<div class=\"left\" id=\"objective\" style=\"display: none;\">";
                    resume_html = resume_html.replace(hideObjective,changeStr);
                }
            }else {
                String hideObjective = "<div class=\"left\" id=\"objective\">";
                String changeStr1 = "<div class=\"left\" id=\"objective\" style=\"display: none;\">";
                resume_html=resume_html.replace(hideObjective,changeStr1);
            }
            Log.i("declaration", "resume5: "+declaration);
            // Declaration text fills its placeholder; null or empty hides the "left" div with id
            // declaration.
            if (declaration != null) {
                if (declaration.length() != 0) {
                    resume_html = resume_html.replace("declaration will be here", declaration);
                }else {
                    String hideDeclaration = "<div class=\"left\" id=\"declaration\">";
                    String changeStr3 = "<div class=\"left\" id=\"declaration\" style=\"display: none;\">";
                    resume_html=resume_html.replace(hideDeclaration,changeStr3);
                }
            }else{
                String hideDeclaration = "<div class=\"left\" id=\"declaration\">";
                String changeStr4 = "<div class=\"left\" id=\"declaration\" style=\"display: none;\">";
                resume_html=resume_html.replace(hideDeclaration,changeStr4);
            }

            if (yr_name != null) {
                resume_html = resume_html.replace("#YOUR_NAME#", yr_name);
            } else {
                resume_html = resume_html.replace("#YOUR_NAME#", "");
            }
            if (yr_designation != null) {
                if (yr_designation.length() != 0) {
                    resume_html = resume_html.replace("#PROFESSION#", yr_designation);
                }else {
                    resume_html = resume_html.replace("<h2>#PROFESSION#</h2>", "");
                }
            }else {
                resume_html = resume_html.replace("<h2>#PROFESSION#</h2>", "");
            }
            if (email_id != null) {
                resume_html = resume_html.replace("#name@yourdomain.com#", email_id);
            } else {
                resume_html = resume_html.replace("#name@yourdomain.com#", "");
            }
            if (mono != null) {
                resume_html = resume_html.replace("#CONTACT_NO#", mono);
            } else {
                resume_html = resume_html.replace("#CONTACT_NO#", "");
            }

            if (address != null) {
                if (address.length() != 0) {
                    resume_html = resume_html.replace("#Address#", address);
                }else {
                    // The address line carries an inline background image in its style. A missing
                    // address deletes the whole <li>, icon included, so the match must repeat that
                    // style text exactly.
                    resume_html = resume_html.replace("<li style=\"background:url(images/location_15.png) no-repeat left;\">#Address#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li style=\"background:url(images/location_15.png) no-repeat left;\">#Address#</li>", "");
            }

            if (dob != null) {
                if (dob.length() != 0) {
                    resume_html = resume_html.replace("#Dob#", dob);
                }else {
                    resume_html = resume_html.replace("<li><span>Date Of Birth :</span>#Dob#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Date Of Birth :</span>#Dob#</li>", "");
            }
            if (gender != null) {
                if (gender.length() != 0) {
                    resume_html = resume_html.replace("#Gender#", gender);
                }else {
                    resume_html = resume_html.replace("<li><span>Gender :</span>#Gender#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Gender :</span>#Gender#</li>", "");
            }

            if (nationality != null) {
                if (nationality.length() != 0) {
                    resume_html = resume_html.replace("#Nationality#", nationality);
                }else {
                    resume_html = resume_html.replace("<li><span>Nationality :</span>#Nationality#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Nationality :</span>#Nationality#</li>", "");
            }
            if (marital_status != null) {
                if (marital_status.length() != 0) {
                    resume_html = resume_html.replace("#Marital Status#", marital_status);
                }else {
                    resume_html = resume_html.replace("<li><span>Marital Status :</span>#Marital Status#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Marital Status :</span>#Marital Status#</li>", "");
            }
            if (language != null) {
                if (language.length() != 0) {
                    resume_html = resume_html.replace("#Languages#", language);
                }else {
                    resume_html = resume_html.replace("<li><span>Languages :</span>#Languages#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Languages :</span>#Languages#</li>", "");
            }
            if(hobby!=null){
                if(hobby.length() != 0){

                    // Same comma spacing as template 4. A null or empty value hides the Hobbies
                    // line by adding an inline display:none to its <li>.
                    String resumeStrHobbies = hobby.replace(",",", ");

                    resume_html = resume_html.replace("#Hobbies#",resumeStrHobbies);

                }else {
                    String htmlResumeHobbies="<li><span>Hobbies :</span>#Hobbies#</li>";
                    String hideHobbies="<li style=\"display:none;\"><span>Hobbies :</span>#Hobbies#</li>";
                    resume_html=resume_html.replace(htmlResumeHobbies,hideHobbies);
                }
            }else {
                String htmlResumeHobbies="<li><span>Hobbies :</span>#Hobbies#</li>";
                String hideHobbies="<li style=\"display:none;\"><span>Hobbies :</span>#Hobbies#</li>";
                resume_html=resume_html.replace(htmlResumeHobbies,hideHobbies);
            }
            // Job blocks put the company and the date range together in the title div, then the
            // designation and the job role.
            if(workExperienceDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < workExperienceDataRealmList.size(); i++) {

                        sb_last.append("<div class=\"job\">\n")
                                .append("<div><h3 class=\"ptitle\">").append(workExperienceDataRealmList.get(i).getCompanyName()).append("</h3>\n")
                                .append("<h4 class=\"pyear\">").append(workExperienceDataRealmList.get(i).getFromDate())
                                .append(" - ").append(workExperienceDataRealmList.get(i).getToDate()).append("</h4>\n")
                                .append("</div>\n")
                                .append("<h4>").append(workExperienceDataRealmList.get(i).getDesignation()).append("</h4>\n")
                                .append("\n")
                                .append("<p>").append(workExperienceDataRealmList.get(i).getJobRole()).append("</p>\n")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Experience#", sb_last.toString());
                } else {
                    Log.i("null", "resume1: ");
                    changeStr = "<div class=\"left\" id=\"experience\">";
                    secondStr = "<div class=\"left\" id=\"experience\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }

            // Education blocks put the university in the title row with Year of passing - beside
            // it, then college and degree, then the grade in black bold with its suffix.
            if(educationDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < educationDataRealmList.size(); i++) {

                        String status;
                        if(educationDataRealmList.get(i).getGradeStatus().equals(getString(R.string.details_education_percentage))){
                            status = " %";
                        }else {
                            status = " CGPA";
                        }
                        sb_last.append("<div class=\"job\">\n")
                                .append("<div><h3 class=\"ptitle\">").append(educationDataRealmList.get(i).getUniversityName()).append("</h3>\n")
                                .append("<h4 class=\"pyear\">").append("Year of passing - ").append(educationDataRealmList.get(i).getYear_Of_Passing()).append("</h4>\n")
                                .append("</div>\n")
                                .append("<p class=\"education\">").append(educationDataRealmList.get(i).getCollageName())
                                .append(" - ").append(educationDataRealmList.get(i).getDegreeName()).append("</p>\n")
                                .append("<p class=\"education\">").append("Grades - ").append("<b style=\"color:#000\">")
                                .append(educationDataRealmList.get(i).getPercentage()).append(status).append("</b>").append("</p>\n")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Education#", sb_last.toString());
                } else {
                    // The hide marker includes two leading spaces, and the replacement keeps them,
                    // so the rest of the line stays aligned.
                    changeStr = "  <div class=\"left\" id=\"education\">";
                    secondStr = "  <div class=\"left\" id=\"education\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }

            if(projectDetailDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < projectDetailDataRealmList.size(); i++) {

                        // Project blocks show the title with the date range, then role and team
                        // size as headings and the details paragraph.
                        sb_last.append("<div class=\"job\">\n")
                                .append("<div><h3 class=\"ptitle\">").append(projectDetailDataRealmList.get(i).getProjectTitle()).append("</h3>\n")
                                .append("<h4 class=\"pyear\">").append(projectDetailDataRealmList.get(i).getDuartionFrom()).append(" - ")
                                .append(projectDetailDataRealmList.get(i).getDuartionTo()).append("</h4>\n")
                                .append("</div>\n")
                                .append("<h4>").append(projectDetailDataRealmList.get(i).getRole()).append("</h4>\n")
                                .append("<h4>").append("Team Size - ").append(projectDetailDataRealmList.get(i).getTeamSize()).append("</h4>\n")
                                .append("<p>").append(projectDetailDataRealmList.get(i).getProjectDetails()).append("</p>\n")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Projects#", sb_last.toString());
                } else {
                    changeStr = " <div class=\"left\" id=\"projects\">";
                    secondStr = " <div class=\"left\" id=\"projects\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }

                if(achievement!=null){
                    if (achievement.size() != 0) {

                        StringBuilder sb_last = new StringBuilder();

                        for (int x = 0; x < achievement.size(); x++) {
                            sb_last.append("<p>").append(achievement.get(x)).append("</p>");
                        }
                        resume_html = resume_html.replace("#Achievements#", sb_last.toString());
                    } else {
                            // The replacement adds a leading space before the div; that space is
                            // only text between tags.
                            changeStr = "<div class=\"left\" id=\"achievements\">";
                        secondStr = " <div class=\"left\" id=\"achievements\" style=\"display: none;\">";
                        resume_html = resume_html.replace(changeStr,secondStr);
                    }
                }else {
                    changeStr = "<div class=\"left\" id=\"achievements\">";
                    secondStr = " <div class=\"left\" id=\"achievements\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }

                // Rows of four: ten languages give rows of 4, 4 and 2, and a final newline and
                // </tr> close the last row.
                if(knownlanguage!=null){
                    if (knownlanguage.size() != 0) {

                        StringBuilder sb_last = new StringBuilder();
                        sb_last.append("<tr>\n");
                        for (int x = 0; x < knownlanguage.size(); x++) {

                            if (((x % 4) == 0) && (x > 0)) {
                                sb_last.append("\n").append("</tr>").append("\n").append("<tr>").append("\n");
                            }
                            sb_last.append("<td>");
                            sb_last.append(knownlanguage.get(x));
                            sb_last.append("</td>\n");
                        }

                        resume_html = resume_html.replace("#Skills#", sb_last.append("\n").append("</tr>").toString());
                    } else {
                        // Marker and replacement differ in leading spaces, one before and two
                        // after; only the style attribute changes what is shown.
                        changeStr = " <div class=\"left\" id=\"skill\">";
                        secondStr = "  <div class=\"left\" id=\"skill\" style=\"display: none;\">";
                        resume_html = resume_html.replace(changeStr,secondStr);
                    }
                }else {
                    changeStr = " <div class=\"left\" id=\"skill\">";
                    secondStr = "  <div class=\"left\" id=\"skill\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }
            // Reference lists match template 3's fields but pad the Email and Mobile labels with
            // extra spaces.
            if(referencesDataRealmList!=null){
                if (referencesDataRealmList.size() != 0) {
                        StringBuilder sb_last = new StringBuilder();
                        for (int i = 0; i < referencesDataRealmList.size(); i++) {

                            sb_last.append("<ul>\n").append("<li><span>Name \t:</span>").append(referencesDataRealmList.get(i).getRefName()).append("</li>\n")
                                    .append("<li><span>Detail :</span>").append(referencesDataRealmList.get(i).getRefCompanyName() + " - " + referencesDataRealmList.get(i).getRefDesignation())
                                    .append("</li>\n").append("<li><span>Email     :</span>").append(referencesDataRealmList.get(i).getRefEmailId())
                                    .append("</li>\n").append("<li><span>Mobile     :</span>").append(referencesDataRealmList.get(i).getRefContactNo())
                                    .append("</li>\n").append("</ul>");
                            }

                        resume_html = resume_html.replace("#References#", sb_last);
                    } else {
                        changeStr = "<div class=\"left\" id=\"references\">";
                        secondStr = "<div class=\"left\" id=\"references\" style=\"display: none;\">";
                        resume_html = resume_html.replace(changeStr,secondStr);
                    }
                }else {
                    changeStr = "<div class=\"left\" id=\"references\">";
                    secondStr = "<div class=\"left\" id=\"references\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }
            Log.i("Stringaaaaa", "resume1: "+resume_html.length());

            return resume_html;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills template 6, which adds a profile picture and puts several personal details in table
     * rows with ids such as dob and gender. Missing details are hidden by styling their row, not
     * deleted. Skills are laid out three per row, and references, experience, projects and
     * education follow; the last three lists are read without null checks.
     */
    public String resume6(String inputresume_html){
        String resume_html="";
        try{
            String changeStr;

            String htmlResumeObjective = "objective will be here";

            if(objective!=null){
                if(objective.length()!=0){
                    resume_html = inputresume_html.replace(htmlResumeObjective,objective);
                }else {
                    String hideObjective = "<div class=\"common\" id=\"objective\">";
                    changeStr = "<div class=\"common\" id=\"objective\" style=\"display: none;\">";
                    resume_html = inputresume_html.replace(hideObjective,changeStr);
                }
            }else {
                String hideObjective = "<div class=\"common\" id=\"objective\">";
                String changeStr1 = "<div class=\"common\" id=\"objective\" style=\"display: none;\">";
                resume_html=inputresume_html.replace(hideObjective,changeStr1);
            }

            if (declaration != null) {
                if (declaration.length() != 0) {
                    resume_html = resume_html.replace("declaration will be here", declaration);
                }else {
                    String hideDeclaration = "<div class=\"footer\" id=\"declaration\">";
                    String changeStr3 = "<div class=\"footer\" id=\"declaration\" style=\"display: none;\">";
                    resume_html=resume_html.replace(hideDeclaration,changeStr3);
                }
            }else{
                String hideDeclaration = "<div class=\"footer\" id=\"declaration\">";
                String changeStr4 = "<div class=\"footer\" id=\"declaration\" style=\"display: none;\">";
                resume_html=resume_html.replace(hideDeclaration,changeStr4);
            }
            // A stored picture is decoded, encoded again as PNG Base64 and placed into
            // {IMAGE_PLACEHOLDER} as a data URI, so the page needs no file access to show it. If
            // the bytes are not a decodable image, decodeByteArray returns null, encodeTobase64
            // throws and the whole method returns null.
            if (profile_pic != null && profile_pic.length != 0) {
                    Bitmap image = BitmapFactory.decodeByteArray(profile_pic, 0, profile_pic.length);
                    String imageStr = encodeTobase64(image);
                    if (imageStr == null) {

                        Bitmap launcherIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        String launcherIconStr = encodeTobase64(launcherIcon);
                        resume_html = resume_html.replace("{IMAGE_PLACEHOLDER}", "data:image/bmp;base64," + launcherIconStr);
                    } else {
                        resume_html = resume_html.replace("{IMAGE_PLACEHOLDER}", "data:image/bmp;base64," + imageStr);
                    }
            }else {
                    String replaceStr = "<div class=\"prfile-img\">";
                    String changeStr1 = "<div class=\"prfile-img\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            if (yr_name != null) {
                resume_html = resume_html.replace("#YOUR_NAME#", yr_name);
            } else {
                resume_html = resume_html.replace("#YOUR_NAME#", "");
            }
            if (yr_designation != null) {
                if (yr_designation.length() != 0) {
                    resume_html = resume_html.replace("#PROFESSION#", yr_designation);
                }else {
                    resume_html = resume_html.replace("<p>#PROFESSION#</p>", "");
                }
            }else {
                resume_html = resume_html.replace("<p>#PROFESSION#</p>", "");
            }
            if (email_id != null) {
                resume_html = resume_html.replace("#name@yourdomain.com#", email_id);
            } else {
                resume_html = resume_html.replace("#name@yourdomain.com#", "");
            }
            if (mono != null) {
                resume_html = resume_html.replace("#CONTACT_NO#", mono);
            } else {
                resume_html = resume_html.replace("#CONTACT_NO#", "");
            }

            if (address != null) {
                if (address.length() != 0) {
                    resume_html = resume_html.replace("#Address#", address);
                }else {
                    // The address is hidden through its <p id="address"> tag, so the placeholder
                    // stays in the markup but is not displayed.
                    resume_html = resume_html.replace("<p id=\"address\">", "<p id=\"address\" style=\"display: none;\">");
                }
            }else {
                resume_html = resume_html.replace("<p id=\"address\">", "<p id=\"address\" style=\"display: none;\">");
            }

            if (dob != null) {
                if (dob.length() != 0) {
                    resume_html = resume_html.replace("#Dob#", dob);
                }else {
                    // This match starts with a space before <tr, so the dob row is hidden only
                    // when the template has exactly that space.
                    resume_html = resume_html.replace(" <tr id=\"dob\">", " <tr id=\"dob\" style=\"display: none;\">");
                }
            }else {
                resume_html = resume_html.replace(" <tr id=\"dob\">", " <tr id=\"dob\" style=\"display: none;\">");
            }
            if (gender != null) {
                if (gender.length() != 0) {
                    resume_html = resume_html.replace("#Gender#", gender);
                }else {
                    // The replacement ends with a space after >; it becomes text between tags and
                    // does not change the table row itself.
                    resume_html = resume_html.replace("<tr id=\"gender\">", "<tr id=\"gender\" style=\"display: none;\"> ");
                }
            }else {
                resume_html = resume_html.replace("<tr id=\"gender\">", "<tr id=\"gender\" style=\"display: none;\"> ");
            }

            if (nationality != null) {
                if (nationality.length() != 0) {
                    resume_html = resume_html.replace("#Nationality#", nationality);
                }else {
                    resume_html = resume_html.replace("<tr id=\"nationality\">", "<tr id=\"nationality\" style=\"display: none;\">");
                }
            }else {
                resume_html = resume_html.replace("<tr id=\"nationality\">", "<tr id=\"nationality\" style=\"display: none;\">");
            }
            if (marital_status != null) {
                if (marital_status.length() != 0) {
                    resume_html = resume_html.replace("#Marital Status#", marital_status);
                }else {
                    resume_html = resume_html.replace("<tr id=\"marital_status\">", "<tr id=\"marital_status\" style=\"display: none;\"> ");
                }
            }else {
                resume_html = resume_html.replace("<tr id=\"marital_status\">", "<tr id=\"marital_status\" style=\"display: none;\"> ");
            }
            if (language != null) {
                if (language.length() != 0) {
                    resume_html = resume_html.replace("#Languages#", language);
                }else {
                    resume_html = resume_html.replace("<tr id=\"language\">", "<tr id=\"language\" style=\"display: none;\">");
                }
            }else {
                resume_html = resume_html.replace("<tr id=\"language\">", "<tr id=\"language\" style=\"display: none;\">");
            }
            if (hobby != null) {
                if (hobby.length() != 0) {
                    // The hobby text gets a space after each comma and fills #Hobbies#; null or
                    // empty hides the row with id hobbies.
                    resume_html = resume_html.replace("#Hobbies#", hobby.replace(",",", "));
                } else {
                    String replaceStr = "<tr id=\"hobbies\">";
                    String changeStr1 = "<tr id=\"hobbies\" style=\"display:none;\">";
                    resume_html = resume_html.replace(replaceStr, changeStr1);
                }
            } else {

                String replaceStr = "<tr id=\"hobbies\">";
                String changeStr1 = "<tr id=\"hobbies\" style=\"display:none;\">";
                resume_html = resume_html.replace(replaceStr, changeStr1);
            }
            // Three cells per row, as in template 1: four items give <tr>a b c</tr><tr>d</tr>, and
            // a trailing newline and </tr> close the last row.
            if (knownlanguage !=null) {
                if (knownlanguage.size() != 0) {

                    StringBuilder sb_last = new StringBuilder();
                    sb_last.append("<tr>\n");
                    for (int x = 0; x < knownlanguage.size(); x++) {

                        if (((x % 3) == 0) && (x > 0)) {
                            sb_last.append("\n").append("</tr>").append("\n").append("<tr>").append("\n");
                        }
                        sb_last.append("<td>");
                        sb_last.append(knownlanguage.get(x));
                        sb_last.append("</td>\n");
                    }

                    resume_html = resume_html.replace("#Skills#", sb_last.append("\n").append("</tr>").toString());
                } else {
                    // The marker has a leading space but the replacement does not, so hiding the
                    // skill div also removes that one space.
                    String replaceStr = " <div class=\"common\" id=\"skill\">";
                    String changeStr1 = "<div class=\"common\" id=\"skill\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = " <div class=\"common\" id=\"skill\">";
                String changeStr1 = "<div class=\"common\" id=\"skill\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            if(achievement!=null){
                if (achievement.size() != 0) {

                    StringBuilder sb_last = new StringBuilder();

                    for (int x = 0; x < achievement.size(); x++) {
                        sb_last.append("<p>").append(achievement.get(x)).append("</p>");
                    }
                    resume_html = resume_html.replace("#Achievements#", sb_last.toString());
                } else {
                    String replaceStr = "<div class=\"common\" id=\"achievement\">";
                    String changeStr1 = "<div class=\"common\" id=\"achievement\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"common\" id=\"achievement\">";
                String changeStr1 = "<div class=\"common\" id=\"achievement\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            if(referencesDataRealmList!=null){
                if (referencesDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < referencesDataRealmList.size(); i++) {

                        // Each reference becomes its own small table with one label row and one
                        // value row for each field, so several references stack as separate
                        // tables.
                        sb_last.append("<table><tr><td><strong>Name1</strong></td>\n")
                                .append("<td> ").append(referencesDataRealmList.get(i).getRefName()).append("</td>\n").append("</tr>").append("<tr><td><strong>Detail1</strong></td>\n").append("<td>")
                                .append(referencesDataRealmList.get(i).getRefCompanyName() + " - " + referencesDataRealmList.get(i).getRefDesignation()).append("</td>\n").append("</tr>").append("<tr><td><strong>Email1</strong></td>\n")
                                .append("<td> ").append(referencesDataRealmList.get(i).getRefEmailId()).append("</td>\n").append("</tr>").append("<tr><td><strong>Mobile1</strong></td>\n")
                                .append("<td> ").append(referencesDataRealmList.get(i).getRefContactNo()).append("</td>\n").append("</tr></table>");
                        }

                    resume_html = resume_html.replace("#References#", sb_last);
                } else {
                        String replaceStr = " <div class=\"common\" id=\"references\">";
                    String changeStr1 = "<div class=\"common\" id=\"references\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = " <div class=\"common\" id=\"references\">";
                String changeStr1 = "<div class=\"common\" id=\"references\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

            if(workExperienceDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < workExperienceDataRealmList.size(); i++) {

                        // Job blocks put the company in a 74%-wide inline-block title with the
                        // dates beside it, then the designation in bold and the job role.
                        sb_last.append("<div class=\"job\">\n")
                                .append("<div class=\"ptitle\" style=\"width: 74%;display: inline-block;\">").append(workExperienceDataRealmList.get(i).getCompanyName()).append("</div>\n")
                                .append("<div class=\"year\"><b>").append(workExperienceDataRealmList.get(i).getFromDate())
                                .append(" - ").append(workExperienceDataRealmList.get(i).getToDate()).append("</b></div>\n")
                                .append("<p><b>").append(workExperienceDataRealmList.get(i).getDesignation()).append("</b></p>\n")
                                .append("<p>").append(workExperienceDataRealmList.get(i).getJobRole()).append("</p></div>");
                        }
                    resume_html = resume_html.replace("#Experience#", sb_last.toString());
                } else {
                        String replaceStr = "<div class=\"common\" id=\"experience\">";
                    String changeStr1 = "<div class=\"common\" id=\"experience\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            if(projectDetailDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < projectDetailDataRealmList.size(); i++) {

                        // Project blocks follow the job layout, with the date range beside the
                        // title, then role, team size and details.
                        sb_last.append("<div class=\"job\">\n")
                                .append("<div class=\"ptitle\" style=\"width: 74%;display: inline-block;\">").append(projectDetailDataRealmList.get(i).getProjectTitle()).append("</div>\n")
                                .append("<div class=\"year\"><b>").append(projectDetailDataRealmList.get(i).getDuartionFrom() + " - " + projectDetailDataRealmList.get(i).getDuartionTo())
                                .append("</b></div>\n")
                                .append("<p><b>").append(projectDetailDataRealmList.get(i).getRole()).append("</b></p>\n")
                                .append("<p>").append("Team Size : <b>").append(projectDetailDataRealmList.get(i).getTeamSize()).append("</b></p>\n")
                                .append("<p>").append(projectDetailDataRealmList.get(i).getProjectDetails()).append("</p> </div>");
                        }
                    resume_html = resume_html.replace("#Projects#", sb_last.toString());
                } else {
                        // The marker includes two leading spaces, which the template must also
                        // have before the projects div.
                        String replaceStr = "  <div class=\"common\" id=\"projects\">";
                    String changeStr1 = "  <div class=\"common\" id=\"projects\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            if(educationDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < educationDataRealmList.size(); i++) {

                        String status;
                        // Suffix chosen the same way as in the other templates: an exact match
                        // with the percentage string resource gives " %", anything else " CGPA".
                        if(educationDataRealmList.get(i).getGradeStatus().equals(getString(R.string.details_education_percentage))){
                            status = " %";
                        }else {
                            status = " CGPA";
                        }
                        sb_last.append("<div class=\"job\">\n")
                                .append(" <div class=\"ptitle\" style=\"width: 74%;display: inline-block;\">").append(educationDataRealmList.get(i).getUniversityName()).append(" </div>\n")
                                .append(" <h4 style=\"width: 25%;display: inline-block;text-align: right;\">").append("Passing Year - ").append(educationDataRealmList.get(i).getYear_Of_Passing()).append("</h4>\n")
                                .append(" <p><b>").append(educationDataRealmList.get(i).getCollageName()).append(" - ").append(educationDataRealmList.get(i).getDegreeName()).append("</b></p>\n")
                                .append(" <p>").append("Grades : <b>").append(educationDataRealmList.get(i).getPercentage() + status).append("</b>").append("</p> </div>");
                        }
                    resume_html = resume_html.replace("#Education#", sb_last.toString());
                } else {
                        String replaceStr = "<div class=\"common\" id=\"education\">";
                    String changeStr1 = "<div class=\"common\" id=\"education\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }

            Log.i("Stringaaaaa", "resume1: "+resume_html.length());
            return resume_html;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills template 7, which shares template 6's picture handling and its table-row hiding for
     * personal details, but hides a missing picture by styling the div of class profile. Skills
     * use the raw known-language string, projects become labelled <ul> lists, and each achievement
     * gets its own row1 wrapper.
     */
    public String resume7(String inputresume_html){
        String resume_html="";
        try{
            String changeStr,secondStr;

            String htmlResumeObjective = "objective will be here";

            // Only this first step reads inputresume_html; the steps after it all work on its
            // result.
            if(objective!=null){
                if(objective.length()!=0){
                    resume_html = inputresume_html.replace(htmlResumeObjective,objective);
                }else {
                    String hideObjective = "<div class=\"main-text\" id=\"objective\">";
                    changeStr = "<div class=\"main-text\" id=\"objective\" style=\"display: none;\">";
                    resume_html = inputresume_html.replace(hideObjective,changeStr);
                }
            }else {
                String hideObjective = "<div class=\"main-text\" id=\"objective\">";
                String changeStr1 = "<div class=\"main-text\" id=\"objective\" style=\"display: none;\">";
                resume_html=inputresume_html.replace(hideObjective,changeStr1);
            }

            if (declaration != null) {
                if (declaration.length() != 0) {
                    resume_html = resume_html.replace("declaration will be here", declaration);
                }else {
                    String hideDeclaration = "<div class=\"footer\" id=\"declaration\">";
                    String changeStr3 = "<div class=\"footer\" id=\"declaration\" style=\"display: none;\">";
                    resume_html=resume_html.replace(hideDeclaration,changeStr3);
                }
            }else{
                String hideDeclaration = "<div class=\"footer\" id=\"declaration\">";
                String changeStr4 = "<div class=\"footer\" id=\"declaration\" style=\"display: none;\">";
                resume_html=resume_html.replace(hideDeclaration,changeStr4);
            }
            // The picture goes into {IMAGE_PLACEHOLDER} as a Base64 data URI, as in template 6,
            // and undecodable bytes end the method through the catch.
            if (profile_pic != null && profile_pic.length != 0) {
                    Bitmap image = BitmapFactory.decodeByteArray(profile_pic, 0, profile_pic.length);
                    String imageStr = encodeTobase64(image);
                    if (imageStr == null) {

                        Bitmap launcherIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        String launcherIconStr = encodeTobase64(launcherIcon);
                        resume_html = resume_html.replace("{IMAGE_PLACEHOLDER}", "data:image/bmp;base64," + launcherIconStr);
                    } else {
                        resume_html = resume_html.replace("{IMAGE_PLACEHOLDER}", "data:image/bmp;base64," + imageStr);
                    }
            }else {
                    // Without a picture the whole profile div is hidden, so the page shows no
                    // empty image frame.
                    String replaceStr = "<div class=\"profile\">";
                    String changeStr1 = "<div class=\"profile\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            if (yr_name != null) {
                resume_html = resume_html.replace("#YOUR_NAME#", yr_name);
            } else {
                resume_html = resume_html.replace("#YOUR_NAME#", "");
            }
            if (yr_designation != null) {
                if (yr_designation.length() != 0) {
                    resume_html = resume_html.replace("#PROFESSION#", yr_designation);
                }else {
                    resume_html = resume_html.replace("<p>#PROFESSION#</p>", "");
                }
            }else {
                resume_html = resume_html.replace("<p>#PROFESSION#</p>", "");
            }
            if (email_id != null) {
                resume_html = resume_html.replace("#name@yourdomain.com#", email_id);
            } else {
                resume_html = resume_html.replace("#name@yourdomain.com#", "");
            }
            if (mono != null) {
                resume_html = resume_html.replace("#CONTACT_NO#", mono);
            } else {
                resume_html = resume_html.replace("#CONTACT_NO#", "");
            }

            if (address != null) {
                if (address.length() != 0) {
                    resume_html = resume_html.replace("#Address#", address);
                }else {
                    resume_html = resume_html.replace("<p id=\"address\">", "<p id=\"address\" style=\"display: none;\">");
                }
            }else {
                resume_html = resume_html.replace("<p id=\"address\">", "<p id=\"address\" style=\"display: none;\">");
            }

            if (dob != null) {
                if (dob.length() != 0) {
                    resume_html = resume_html.replace("#Dob#", dob);
                }else {
                    resume_html = resume_html.replace(" <tr id=\"dob\">", " <tr id=\"dob\" style=\"display: none;\">");
                }
            }else {
                resume_html = resume_html.replace(" <tr id=\"dob\">", " <tr id=\"dob\" style=\"display: none;\">");
            }
            if (gender != null) {
                if (gender.length() != 0) {
                    resume_html = resume_html.replace("#Gender#", gender);
                }else {
                    resume_html = resume_html.replace("<tr id=\"gender\">", "<tr id=\"gender\" style=\"display: none;\"> ");
                }
            }else {
                resume_html = resume_html.replace("<tr id=\"gender\">", "<tr id=\"gender\" style=\"display: none;\"> ");
            }

            if (nationality != null) {
                if (nationality.length() != 0) {
                    resume_html = resume_html.replace("#Nationality#", nationality);
                }else {
                    resume_html = resume_html.replace("<tr id=\"nationality\">", "<tr id=\"nationality\" style=\"display: none;\">");
                }
            }else {
                resume_html = resume_html.replace("<tr id=\"nationality\">", "<tr id=\"nationality\" style=\"display: none;\">");
            }
            if (marital_status != null) {
                if (marital_status.length() != 0) {
                    resume_html = resume_html.replace("#Marital Status#", marital_status);
                }else {
                    resume_html = resume_html.replace("<tr id=\"marital_status\">", "<tr id=\"marital_status\" style=\"display: none;\"> ");
                }
            }else {
                resume_html = resume_html.replace("<tr id=\"marital_status\">", "<tr id=\"marital_status\" style=\"display: none;\"> ");
            }
            if (language != null) {
                if (language.length() != 0) {
                    resume_html = resume_html.replace("#Languages#", language);
                }else {
                    resume_html = resume_html.replace("<tr id=\"language\">", "<tr id=\"language\" style=\"display: none;\">");
                }
            }else {
                resume_html = resume_html.replace("<tr id=\"language\">", "<tr id=\"language\" style=\"display: none;\">");
            }
            if (hobby != null) {
                if (hobby.length() != 0) {
                    // Comma spacing as in template 6; the template shows hobbies in the table row
                    // with id hobbies.
                    resume_html = resume_html.replace("#Hobbies#", hobby.replace(",",", "));
                } else {
                    String replaceStr = "<tr id=\"hobbies\">";
                    String changeStr1 = "<tr id=\"hobbies\" style=\"display:none;\">";
                    resume_html = resume_html.replace(replaceStr, changeStr1);
                }
            } else {

                String replaceStr = "<tr id=\"hobbies\">";
                String changeStr1 = "<tr id=\"hobbies\" style=\"display:none;\">";
                resume_html = resume_html.replace(replaceStr, changeStr1);
            }
            if (knownlanguageString !=null) {
                if (knownlanguageString.length()!= 0) {
                    // The stored comma string fills #Skills# unchanged, as in template 4; null or
                    // empty hides the main-text div with id skill.
                    resume_html = resume_html.replace("#Skills#", knownlanguageString);

                } else {
                    String replaceStr = "<div class=\"main-text\" id=\"skill\">";
                    String changeStr1 = "<div class=\"main-text\" id=\"skill\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"main-text\" id=\"skill\">";
                String changeStr1 = "<div class=\"main-text\" id=\"skill\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

            if(workExperienceDataRealmList!=null){
                if (workExperienceDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < workExperienceDataRealmList.size(); i++) {

                        // The company takes a 74%-wide inline-block and the dates a right-aligned
                        // 25% block, so both sit on one line, followed by the designation and the
                        // job role.
                        sb_last.append("<div class=\"row1\">\n")
                                .append("<div style=\"width:74%;display:inline-block\">\n")
                                .append("<h3>").append(workExperienceDataRealmList.get(i).getCompanyName()).append("</h3>")
                                .append("</div>\n")
                                .append("<div style=\"width: 25%;display:inline-block;vertical-align: top;text-align: right;\">\n")
                                .append("<h3><span style=\"font-size:12px\">")
                                .append(workExperienceDataRealmList.get(i).getFromDate()).append(" - ").append(workExperienceDataRealmList.get(i).getToDate()).append("</span></h3>\n")
                                .append("</div>\n")
                                .append("<p><b>").append(workExperienceDataRealmList.get(i).getDesignation()).append("</b></p>\n")
                                .append("<p>").append(workExperienceDataRealmList.get(i).getJobRole()).append("</p> </div>");
                        }
                    resume_html = resume_html.replace("#Experience#", sb_last.toString());
                } else {
                    // The marker starts with a space before <div, and the replacement keeps it.
                    changeStr = " <div id=\"experience\">";
                    secondStr = " <div id=\"experience\" style=\"display: none;\">";
                    resume_html = resume_html.replace(changeStr,secondStr);
                }
            }else {
                changeStr = " <div id=\"experience\">";
                secondStr = " <div id=\"experience\" style=\"display: none;\">";
                resume_html = resume_html.replace(changeStr,secondStr);
            }

            if(educationDataRealmList!=null){
                if (educationDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < educationDataRealmList.size(); i++) {

                        String status;
                        if(educationDataRealmList.get(i).getGradeStatus().equals(getString(R.string.details_education_percentage))){
                            status = " %";
                        }else {
                            status = " CGPA";
                        }
                        // Education rows use the same 74/25 split, with the university on the left
                        // and Passing Year on the right, then college, degree and grade.
                        sb_last.append("<div class=\"row1\">\n")
                                .append("<div style=\"width:74%;display:inline-block\">\n")
                                .append("<h3>").append(educationDataRealmList.get(i).getUniversityName()).append("</h3>")
                                .append("</div>\n")
                                .append("<div style=\"width: 25%;display:inline-block;vertical-align: top;text-align: right;\"> <h3><span style=\"font-size:12px\">Passing Year - ")
                                .append(educationDataRealmList.get(i).getYear_Of_Passing()).append(" </span></h3>\n")
                                .append("</div>\n")
                                .append("<p><b>").append(educationDataRealmList.get(i).getCollageName()).append(" - ").append(educationDataRealmList.get(i).getDegreeName()).append("</b></p>\n")
                                .append("<p>").append("Grades - <b>").append(educationDataRealmList.get(i).getPercentage() + status).append("</b></p>\n")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Education#", sb_last.toString());
                } else {
                        String replaceStr = "<div id=\"education\">";
                    String changeStr1 = "<div id=\"education\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div id=\"education\">";
                String changeStr1 = "<div id=\"education\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

            if(projectDetailDataRealmList!=null){
                if (projectDetailDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < projectDetailDataRealmList.size(); i++) {

                        // Each project is a <ul> of labelled lines: name, duration, details in a
                        // 69%-wide paragraph beside a 28%-wide label, role, and team size followed
                        // by the word person, as in 4 person.
                        sb_last.append("<ul>\n")
                                .append("<li><span>Project Name  \t:</span><b>").append(projectDetailDataRealmList.get(i).getProjectTitle()).append("</b></li>\n")
                                .append("<li><span>Duration   :</span>").append(projectDetailDataRealmList.get(i).getDuartionFrom()).append(" - ").append(projectDetailDataRealmList.get(i).getDuartionTo()).append("</li>\n")
                                .append("<li>\n<span style=\"display: inline-block;width: 28%;vertical-align: top;\">Details :</span>\n<p style=\"display: inline-block;width: 69%;\">").append(projectDetailDataRealmList.get(i).getProjectDetails()).append("</p>\n")
                                .append("</li><li><span>Role  :</span>").append(projectDetailDataRealmList.get(i).getRole()).append("</li>\n")
                                .append("<li><span>Team Size  :</span><b>").append(projectDetailDataRealmList.get(i).getTeamSize()).append(" person").append("</b></li>\n")
                                .append("</ul>");
                        }

                    resume_html = resume_html.replace("#Projects#", sb_last.toString());
                } else {
                        String replaceStr = "<div id=\"project\">";
                    String changeStr1 = "<div id=\"project\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div id=\"project\">";
                String changeStr1 = "<div id=\"project\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

                if(achievement!=null){
                    if (achievement.size() != 0) {

                        StringBuilder sb_last = new StringBuilder();

                        for (int x = 0; x < achievement.size(); x++) {
                            // Each achievement is wrapped in its own row1 div with a rowcom
                            // paragraph, unlike the bare paragraphs of the other templates.
                            sb_last.append("<div class=\"row1\">")
                                    .append("<p class=\"rowcom\">").append(achievement.get(x)).append("</p>").append("</div>");
                        }
                        resume_html = resume_html.replace("#Achievements#", sb_last.toString());
                    } else {
                            // This hide marker begins with a space, and the replacement keeps it.
                            String replaceStr = " <div id=\"achievements\">";
                        String changeStr1 = " <div id=\"achievements\" style=\"display: none;\">";
                        resume_html = resume_html.replace(replaceStr,changeStr1);
                    }
                }else {
                    String replaceStr = " <div id=\"achievements\">";
                    String changeStr1 = " <div id=\"achievements\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            if(referencesDataRealmList!=null){
                if (referencesDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < referencesDataRealmList.size(); i++) {

                        // References here match template 5's list, with padded Email and Mobile
                        // labels.
                        sb_last.append("<ul>\n").append("<li><span>Name \t:</span>").append(referencesDataRealmList.get(i).getRefName()).append("</li>\n")
                                .append("<li><span>Detail :</span>").append(referencesDataRealmList.get(i).getRefCompanyName() + " - " + referencesDataRealmList.get(i).getRefDesignation())
                                .append("</li>\n").append("<li><span>Email     :</span>").append(referencesDataRealmList.get(i).getRefEmailId())
                                .append("</li>\n").append("<li><span>Mobile     :</span>").append(referencesDataRealmList.get(i).getRefContactNo())
                                .append("</li>\n").append("</ul>");
                        }
                    resume_html = resume_html.replace("#References#", sb_last);
                } else {
                        String replaceStr = "<div id=\"references\">";
                    String changeStr1 = "<div id=\"references\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div id=\"references\">";
                String changeStr1 = "<div id=\"references\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            Log.i("Stringaaaaa", "resume1: "+resume_html.length());
            return resume_html;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills template 8, whose sections are divs of class "main-text" with the declaration in a
     * footer. It is the only template that deletes the whole email or mobile line when that value
     * is null, and it lays out skills two per row. Like templates 6 and 7, it embeds the profile
     * picture or hides the profile div.
     */
    public String resume8(String inputresume_html){
        String resume_html="";
        try{
            String changeStr;

            String htmlResumeObjective = "objective will be here";

            if(objective!=null){
                if(objective.length()!=0){
                    resume_html = inputresume_html.replace(htmlResumeObjective,objective);
                }else {
                    String hideObjective = "<div class=\"main-text\" id=\"objective\">";
                    changeStr = "<div class=\"main-text\" id=\"objective\" style=\"display: none;\">";
                    resume_html = inputresume_html.replace(hideObjective,changeStr);
                }
            }else {
                String hideObjective = "<div class=\"main-text\" id=\"objective\">";
                String changeStr1 = "<div class=\"main-text\" id=\"objective\" style=\"display: none;\">";
                resume_html=inputresume_html.replace(hideObjective,changeStr1);
            }

            // A present declaration fills its placeholder; otherwise the footer div with id
            // declaration is hidden.
            if (declaration != null) {
                if (declaration.length() != 0) {
                    resume_html = resume_html.replace("declaration will be here", declaration);
                }else {
                    String hideDeclaration = "<div class=\"footer\" id=\"declaration\">";
                    String changeStr3 = "<div class=\"footer\" id=\"declaration\" style=\"display: none;\">";
                    resume_html=resume_html.replace(hideDeclaration,changeStr3);
                }
            }else{
                String hideDeclaration = "<div class=\"footer\" id=\"declaration\">";
                String changeStr4 = "<div class=\"footer\" id=\"declaration\" style=\"display: none;\">";
                resume_html=resume_html.replace(hideDeclaration,changeStr4);
            }
            // Same picture path as templates 6 and 7: decode, encode as PNG Base64, and insert the
            // result as a data URI.
            if (profile_pic != null && profile_pic.length != 0) {
                    Bitmap image = BitmapFactory.decodeByteArray(profile_pic, 0, profile_pic.length);
                    String imageStr = encodeTobase64(image);
                    if (imageStr == null) {

                        Bitmap launcherIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        String launcherIconStr = encodeTobase64(launcherIcon);
                        resume_html = resume_html.replace("{IMAGE_PLACEHOLDER}", "data:image/bmp;base64," + launcherIconStr);
                    } else {
                        resume_html = resume_html.replace("{IMAGE_PLACEHOLDER}", "data:image/bmp;base64," + imageStr);
                    }
            }else {
                    String replaceStr = "<div class=\"profile\">";
                    String changeStr1 = "<div class=\"profile\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            if (yr_name != null) {
                resume_html = resume_html.replace("#YOUR_NAME#", yr_name);
            } else {
                resume_html = resume_html.replace("#YOUR_NAME#", "");
            }
            if (yr_designation != null) {
                if (yr_designation.length() != 0) {
                    resume_html = resume_html.replace("#PROFESSION#", yr_designation);
                }else {
                    // Here the profession sits in an <h3>, which is deleted whole when the value
                    // is missing.
                    resume_html = resume_html.replace("<h3>#PROFESSION#</h3>", "");
                }
            }else {
                resume_html = resume_html.replace("<h3>#PROFESSION#</h3>", "");
            }
            if (email_id != null) {
                resume_html = resume_html.replace("#name@yourdomain.com#", email_id);
            } else {
                // A null email removes its labelled line. An empty string still replaces the
                // placeholder with nothing, which leaves the label in place; the mobile number
                // below works the same way.
                resume_html = resume_html.replace("<li><span>Email ID :</span>#name@yourdomain.com#</li>", "");
            }
            if (mono != null) {
                resume_html = resume_html.replace("#CONTACT_NO#", mono);
            } else {
                resume_html = resume_html.replace("<li><span>Mobile Number :</span>#CONTACT_NO#</li>", "");
            }

            if (address != null) {
                if (address.length() != 0) {
                    resume_html = resume_html.replace("#Address#", address);
                }else {
                    resume_html = resume_html.replace("<li><span>Address :</span>#Address#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Address :</span>#Address#</li>", "");
            }

            if (dob != null) {
                if (dob.length() != 0) {
                    resume_html = resume_html.replace("#Dob#", dob);
                }else {
                    resume_html = resume_html.replace("<li><span>Date Of Birth: </span>#Dob#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Date Of Birth: </span>#Dob#</li>", "");
            }
            if (gender != null) {
                if (gender.length() != 0) {
                    resume_html = resume_html.replace("#Gender#", gender);
                }else {
                    resume_html = resume_html.replace("<li><span>Gender :</span>#Gender#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Gender :</span>#Gender#</li>", "");
            }

            if (nationality != null) {
                if (nationality.length() != 0) {
                    resume_html = resume_html.replace("#Nationality#", nationality);
                }else {
                    resume_html = resume_html.replace("<li><span>Nationality :</span>#Nationality#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Nationality :</span>#Nationality#</li>", "");
            }
            if (marital_status != null) {
                if (marital_status.length() != 0) {
                    resume_html = resume_html.replace("#Marital Status#", marital_status);
                }else {
                    // These labels have no space before the colon, unlike Gender and Nationality
                    // above, and each deletion string must follow its own label's spacing.
                    resume_html = resume_html.replace("<li><span>Marital Status:</span>#Marital Status#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Marital Status:</span>#Marital Status#</li>", "");
            }
            if (language != null) {
                if (language.length() != 0) {
                    resume_html = resume_html.replace("#Languages#", language);
                }else {
                    resume_html = resume_html.replace("<li><span>Languages:</span>#Languages#</li>", "");
                }
            }else {
                resume_html = resume_html.replace("<li><span>Languages:</span>#Languages#</li>", "");
            }

            if (knownlanguage !=null) {
                if (knownlanguage.size() != 0) {

                    StringBuilder sb_last = new StringBuilder();
                    sb_last.append("<tr>\n");
                    for (int x = 0; x < knownlanguage.size(); x++) {

                        // Two cells per row: five items give rows of 2, 2 and 1.
                        if (((x % 2) == 0) && (x > 0)) {
                            sb_last.append("\n").append("</tr>").append("\n").append("<tr>").append("\n");
                        }
                        sb_last.append("<td>");
                        sb_last.append(knownlanguage.get(x));
                        sb_last.append("</td>\n");
                    }

                    resume_html = resume_html.replace("#Skills#", sb_last.append("\n").append("</tr>").toString());
                } else {
                    String replaceStr = "<div class=\"main-text\" id=\"skill\">";
                    String changeStr1 = "<div class=\"main-text\" id=\"skill\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"main-text\" id=\"skill\">";
                String changeStr1 = "<div class=\"main-text\" id=\"skill\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            if(referencesDataRealmList!=null){
                if (referencesDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < referencesDataRealmList.size(); i++) {

                        // One <ul> per reference with name, company and designation joined by " -
                        // ", email and mobile.
                        sb_last.append("<ul>\n").append("<li><span>Name \t:</span>").append(referencesDataRealmList.get(i).getRefName()).append("</li>\n")
                                .append("<li><span>Detail :</span>").append(referencesDataRealmList.get(i).getRefCompanyName() + " - " + referencesDataRealmList.get(i).getRefDesignation())
                                .append("</li>\n").append("<li><span>Email :</span>").append(referencesDataRealmList.get(i).getRefEmailId())
                                .append("</li>\n").append("<li><span>Mobile :</span>").append(referencesDataRealmList.get(i).getRefContactNo())
                                .append("</li>\n").append("</ul>");
                        }
                    resume_html = resume_html.replace("#References#", sb_last);
                } else {
                        String replaceStr = "<div class=\"main-text\" id=\"references\">";
                    String changeStr1 = "<div class=\"main-text\" id=\"references\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"main-text\" id=\"references\">";
                String changeStr1 = "<div class=\"main-text\" id=\"references\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

            if(workExperienceDataRealmList!=null){
                if (workExperienceDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < workExperienceDataRealmList.size(); i++) {

                        // Job blocks hold company, designation and a Duration line in an inner
                        // div, followed by the job role paragraph.
                        sb_last.append("<div class=\"job\"> <div>\n")
                                .append("<h3 class=\"ptitle\">").append(workExperienceDataRealmList.get(i).getCompanyName()).append("</h3>\n")
                                .append("<p><b>").append(workExperienceDataRealmList.get(i).getDesignation()).append("</b></p>\n")
                                .append("<p>").append("Duration : <b>").append(workExperienceDataRealmList.get(i).getFromDate())
                                .append(" - ").append(workExperienceDataRealmList.get(i).getToDate()).append("</b>").append("</p>\n")
                                .append("</div>").append("<p>").append(workExperienceDataRealmList.get(i).getJobRole()).append("</p>\n")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Experience#", sb_last.toString());
                } else {
                        String replaceStr = "<div class=\"main-text\" id=\"experience\">";
                    String changeStr1 = "<div class=\"main-text\" id=\"experience\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"main-text\" id=\"experience\">";
                String changeStr1 = "<div class=\"main-text\" id=\"experience\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            if(educationDataRealmList!=null){
                if (educationDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < educationDataRealmList.size(); i++) {

                        String status;
                        // Suffix by exact match with the percentage string resource; a null grade
                        // status throws and makes the method return null.
                        if(educationDataRealmList.get(i).getGradeStatus().equals(getString(R.string.details_education_percentage))){
                            status = " %";
                        }else {
                            status = " CGPA";
                        }
                        sb_last.append("<div class=\"job\">")
                                .append("<div>")
                                .append("<h3 class=\"ptitle\">").append(educationDataRealmList.get(i).getUniversityName()).append("</h3>\n")
                                .append("<p><b>").append(educationDataRealmList.get(i).getCollageName())
                                .append(" - ").append(educationDataRealmList.get(i).getDegreeName()).append("</b></p>")
                                .append(" <p class=\"education\">").append("Grades - ").append("<b style=\"color:#000\">")
                                .append(educationDataRealmList.get(i).getPercentage() + status).append("</b>").append("</p>\n")
                                .append("<p>").append("Year of passing : <b>").append(educationDataRealmList.get(i).getYear_Of_Passing())
                                .append("</b>").append("</p>\n")
                                .append("</div>").append("</div>");
                        }
                    resume_html = resume_html.replace("#Education#", sb_last.toString());
                } else {
                        String replaceStr = "<div class=\"main-text\" id=\"education\">";
                    String changeStr1 = "<div class=\"main-text\" id=\"education\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"main-text\" id=\"education\">";
                String changeStr1 = "<div class=\"main-text\" id=\"education\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            if(projectDetailDataRealmList!=null){
                if (projectDetailDataRealmList.size() != 0) {
                    StringBuilder sb_last = new StringBuilder();
                    for (int i = 0; i < projectDetailDataRealmList.size(); i++) {

                        // Project blocks hold title, role, duration and team size in an inner div,
                        // followed by the details paragraph.
                        sb_last.append("<div class=\"job\">\n")
                                .append("<div>\n")
                                .append("<h3 class=\"ptitle\">").append(projectDetailDataRealmList.get(i).getProjectTitle()).append("</h3>\n")
                                .append("<p><b>").append(projectDetailDataRealmList.get(i).getRole()).append("</b>")
                                .append("</p>").append("<p>").append("Duration : <b>").append(projectDetailDataRealmList.get(i).getDuartionFrom()).append(" - ").append(projectDetailDataRealmList.get(i).getDuartionTo()).append("</b>").append("</p>\n")
                                .append("<p>").append("Team Size - <b>").append(projectDetailDataRealmList.get(i).getTeamSize()).append("</b>").append("</p>")
                                .append("</div>")
                                .append(" <p>").append(projectDetailDataRealmList.get(i).getProjectDetails()).append("</p>")
                                .append("</div>");
                        }
                    resume_html = resume_html.replace("#Projects#", sb_last.toString());
                } else {
                        String replaceStr = "<div class=\"main-text\" id=\"project\">";
                    String changeStr1 = "<div class=\"main-text\" id=\"project\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"main-text\" id=\"project\">";
                String changeStr1 = "<div class=\"main-text\" id=\"project\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }

            if(achievement!=null){
                if (achievement.size() != 0) {

                    StringBuilder sb_last = new StringBuilder();

                    // Achievements are plain paragraphs; null and empty lists hide the main-text
                    // div with id achievements.
                    for (int x = 0; x < achievement.size(); x++) {
                        sb_last.append("<p>").append(achievement.get(x)).append("</p>");
                    }
                    resume_html = resume_html.replace("#Achievements#", sb_last.toString());
                } else {
                        String replaceStr = "<div class=\"main-text\" id=\"achievements\">";
                    String changeStr1 = "<div class=\"main-text\" id=\"achievements\" style=\"display: none;\">";
                    resume_html = resume_html.replace(replaceStr,changeStr1);
                }
            }else {
                String replaceStr = "<div class=\"main-text\" id=\"achievements\">";
                String changeStr1 = "<div class=\"main-text\" id=\"achievements\" style=\"display: none;\">";
                resume_html = resume_html.replace(replaceStr,changeStr1);
            }
            return resume_html;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    private boolean isHasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    private void requestPermissions(Context context, String message, int permNeedItem, String... perms) {
        EasyPermissions.requestPermissions(((Activity) context), message, permNeedItem, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.i("GeneratePdfFragment", "onPermissionsDenied: aa "+requestCode);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here: a full grant already makes EasyPermissions run PrintTask again through
     * its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * A plain denial does nothing, so the user can tap download again and be asked again. If the
     * user chose never to be asked again, only the system settings screen can grant the
     * permission, so AppSettingsDialog offers to open it; the return from that screen arrives in
     * onActivityResult.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.i("GeneratePdfFragment", "onPermissionsDenied: "+ EasyPermissions.somePermissionPermanentlyDenied(this, perms));
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Entry point for the download. It prints at once when both storage permissions are held, and
     * otherwise asks for both with the rationale text. After a grant, EasyPermissions calls this
     * method again through the annotation, so the second call finds the permissions and prints. It
     * must stay public with no parameters so the annotation can call it.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void PrintTask() {
        if (hasStoragePermission()) {
            createWebPrintJob(webview);
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_ask),
                    PERMISSION_REQUEST_CODE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Checks READ and WRITE external storage together; the result is true only when both are
     * granted.
     */
    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Accepting the rationale lets EasyPermissions continue to the system request, whose result
     * comes back through onRequestPermissionsResult, so nothing more is needed here.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    /**
     * Declining the rationale ends this attempt without a request; the user can tap download again
     * to start over.
     */
    @Override
    public void onRationaleDenied(int requestCode) {
    }

    /**
     * Other request codes go only to super. Returning from the settings screen does not start a
     * print by itself; the user has to tap download again, which then finds the permissions in
     * place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Back from the app settings screen: report whether the permissions are now granted.
            Toast.makeText(
                    getActivity(),
                    getString(
                            R.string.returned_from_app_settings_to_activity,
                            hasStoragePermission() ? getString(R.string.yes) : getString(R.string.no)),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

}
