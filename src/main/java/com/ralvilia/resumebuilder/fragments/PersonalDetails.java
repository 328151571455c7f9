/*
 * Loads, edits and saves the personal section of the resume whose id is held in
 * ResumeDetailActivity.id. getPersonalInfo reads the stored record through RealmController and
 * fills the form, and setRadioButtons checks one button in each group. Saving happens in
 * setUserVisibleHint when the page becomes hidden: readFields collects the trimmed inputs, and
 * setPersonalInfo writes them onto the same record object. A profile photo is picked and cropped
 * through the CropImage library, turned into JPEG bytes and kept in memory until that save.
 * getPersonalInfo must run before any save, because it alone sets the realm and record fields.
 */
package com.ralvilia.resumebuilder.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.Realm.RealmController;
import com.ralvilia.resumebuilder.activities.ResumeDetailActivity;
import com.ralvilia.resumebuilder.models.PersonalInfoData;
import com.ralvilia.resumebuilder.utils.DatepickerDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class PersonalDetails extends Fragment implements View.OnClickListener {
    EditText your_name_et,designation_edittext, dob_et, mono_et, address_et, email_id_et, nationaliity_et, language_et;
    RadioGroup gender_radio_group, marital_status_radio_group, signature_radio_group;
    RadioButton gender_femail, gender_mail, gender_other, martial_married_radio_btn, martial_unmarried_radio_btn;
    String TAG = "PersonalInfo";
    /**
     * Trimmed copies of the inputs, filled by readFields just before setPersonalInfo copies them
     * onto the record.
     */
    String your_name, mono, address, email_id, nationality, language, dob, gender, marital_status, designation;
    /**
     * Set only by getPersonalInfo, so setPersonalInfo and setRadioButtons need that call to have
     * happened first.
     */
    PersonalInfoData personalInfoData;
    Realm realm;
    ImageButton calender;
    /**
     * id gets a fresh random UUID from getNextId each time onActivityCreated runs.
     */
    String id, resumeID;
    ImageView upload_photo_iv;
    private int PIC_CROP = 202;
    private int IMAGE_PICk = 202;
    View view;
    /**
     * JPEG bytes of the photo. They come from the stored record or from the latest crop, and are
     * written back on save. Null means no photo.
     */
    byte[] byteArray;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept because onActivityCreated and readFields look up child views on it.
        view = inflater.inflate(R.layout.fragment_personal_det, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        your_name_et = view.findViewById(R.id.name_edittext);
        designation_edittext = view.findViewById(R.id.designation_edittext);
        mono_et = view.findViewById(R.id.contact_no_edittext);
        address_et = view.findViewById(R.id.address_edittext);
        email_id_et = view.findViewById(R.id.email_edittext);
        nationaliity_et = view.findViewById(R.id.nationality_edittext);
        dob_et = view.findViewById(R.id.bdate_edittext);
        language_et = view.findViewById(R.id.language_edittext);
        upload_photo_iv = view.findViewById(R.id.upload_photo);
        calender = view.findViewById(R.id.calender);
        upload_photo_iv.setOnClickListener(this);
        // The date picker writes the chosen date into dob_et.
        calender.setOnClickListener(new DatepickerDialog(getActivity(), dob_et, 0));
        gender_radio_group = view.findViewById(R.id.gender_radiogroup);
        marital_status_radio_group = view.findViewById(R.id.marital_status_radiogroup);
        signature_radio_group = view.findViewById(R.id.signature_radio_group);
        gender_femail = view.findViewById(R.id.gender_femail);
        gender_mail = view.findViewById(R.id.gender_mail);
        gender_other = view.findViewById(R.id.gender_other);
        martial_married_radio_btn = view.findViewById(R.id.martial_married_radio_btn);
        martial_unmarried_radio_btn = view.findViewById(R.id.martial_unmarried_radio_btn);
        getNextId();
        // A page shown before its views existed is filled now.
        if (getUserVisibleHint()) {
            getPersonalInfo();
            setRadioButtons();
        }

    }

    /**
     * Returns true only when the text has something other than whitespace. For example, "  " gives
     * false and " a " gives true.
     */
    public boolean validationField(EditText oldValue, String errorMeag) {
        boolean valuesVal;
        if (!oldValue.getText().toString().trim().equals("")) {
            valuesVal = true;
        } else {
            valuesVal = false;
        }
        return valuesVal;
    }

    private void getPersonalInfo() {
        // Cached so that setPersonalInfo can open its write transaction on it later.
        realm = RealmController.with(this).getRealm();
        personalInfoData = RealmController.with(this).getPersonalData(ResumeDetailActivity.id);

        your_name_et.setText(personalInfoData.getName());
        designation_edittext.setText(personalInfoData.getDesignation());
        mono_et.setText(personalInfoData.getContactNo());
        address_et.setText(personalInfoData.getAddress());
        email_id_et.setText(personalInfoData.getEmailID());
        nationaliity_et.setText(personalInfoData.getNationality());
        dob_et.setText(personalInfoData.getDateOfBirth());
        language_et.setText(personalInfoData.getLanguage());
        byteArray = personalInfoData.getProfilePic();
        // With no stored photo, the image view keeps whatever the layout gives it.
        if (byteArray != null) {
            Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, personalInfoData.getProfilePic().length);
            upload_photo_iv.setImageBitmap(bmp);
        }
    }

    public void setRadioButtons() {

        // A missing gender defaults to male. Any stored text that matches neither the female nor
        // the male string checks "other". The stored value is the checked button's text from
        // readFields, compared here with string resources.
        if (personalInfoData.getGender() != null) {
            if (personalInfoData.getGender().equals(getString(R.string.details_gender_f))) {
                gender_femail.setChecked(true);
            } else if (personalInfoData.getGender().equals(getString(R.string.details_gender_m))) {
                gender_mail.setChecked(true);
            } else {
                gender_other.setChecked(true);
            }
        } else {
            gender_mail.setChecked(true);
        }
        // Anything other than the married string, null included, checks unmarried, so each group
        // ends with one checked button.
        if (personalInfoData.getMaritalStatus() != null) {
            if (personalInfoData.getMaritalStatus().equals(getString(R.string.details_marital_status_married))) {
                martial_married_radio_btn.setChecked(true);
            } else {
                martial_unmarried_radio_btn.setChecked(true);
            }
        } else {
            martial_unmarried_radio_btn.setChecked(true);
        }
    }

    private void readFields() {
        your_name = your_name_et.getText().toString().trim();
        designation = designation_edittext.getText().toString().trim();
        mono = mono_et.getText().toString().trim();
        address = address_et.getText().toString().trim();
        email_id = email_id_et.getText().toString().trim();
        nationality = nationaliity_et.getText().toString().trim();
        dob = dob_et.getText().toString().trim();
        language = language_et.getText().toString().trim();
        // findViewById on the checked id fails if a group has nothing checked (id -1).
        // setRadioButtons always checks one button in each group first.
        gender = ((RadioButton) view.findViewById(gender_radio_group.getCheckedRadioButtonId())).getText().toString().trim();
        marital_status = ((RadioButton) view.findViewById(marital_status_radio_group.getCheckedRadioButtonId())).getText().toString().trim();
    }

    private void getNextId() {
        id = UUID.randomUUID().toString();
    }

    /**
     * The record's setters run after beginTransaction on the Realm cached by getPersonalInfo. The
     * same object is then passed to setPersonalData.
     */
    private void setPersonalInfo() {
        readFields();
        realm.beginTransaction();
        personalInfoData.setName(your_name);
        personalInfoData.setDesignation(designation);
        personalInfoData.setEmailID(email_id);
        personalInfoData.setContactNo(mono);
        personalInfoData.setAddress(address);
        personalInfoData.setGender(gender);
        personalInfoData.setDateOfBirth(dob);
        personalInfoData.setMaritalStatus(marital_status);
        personalInfoData.setLanguage(language);
        personalInfoData.setNationality(nationality);
        // This holds either the freshly cropped photo or the bytes loaded earlier, so an untouched
        // photo is written back unchanged.
        personalInfoData.setProfilePic(byteArray);
        RealmController.with(this).setPersonalData(ResumeDetailActivity.id, personalInfoData);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {   // If we are becoming invisible, save the entered details
            // getView() is null before onCreateView and after the view is destroyed, so a hint
            // that arrives then saves nothing.
            if (getView() != null)
                if (view != null) {
                    // Any exception from the save is printed and swallowed, so the page switch
                    // goes on even if nothing was written.
                    try {
                        setPersonalInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        } else if (your_name_et != null) {
            // Called on every visit, so whatever is in the fields is overwritten from storage.
            // Before onActivityCreated the fields are still null, and onActivityCreated fills them.
            getPersonalInfo();
            setRadioButtons();
        }
    }

    //button click
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_photo:
                // Passing this fragment to start() sends the crop result to this fragment's
                // onActivityResult. The crop is requested at 400 by 400.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setActivityTitle("My Crop")
                        .setCropMenuCropButtonTitle("Done")
                        .setRequestedSize(400, 400)
                        .setCropMenuCropButtonIcon(R.drawable.ic_save).start(getContext(), this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. A cancelled crop leaves both the image view and
        // byteArray unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                upload_photo_iv.setImageURI(result.getUri());
                // The new bytes stay only in this field until the page is hidden and
                // setPersonalInfo runs.
                byteArray = convertImageToByte(result.getUri());

            }
        }
    }

    /**
     * Opens the URI through the content resolver, decodes it to a Bitmap and re-encodes it as JPEG
     * at quality 100. It returns null if an IOException occurs.
     */
    public byte[] convertImageToByte(Uri uri) {
        byte[] data = null;
        try {
            ContentResolver cr = getActivity().getBaseContext().getContentResolver();
            InputStream inputStream = cr.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            data = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
}
