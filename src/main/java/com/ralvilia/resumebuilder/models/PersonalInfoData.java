/*
 * Realm model for one resume's personal details. Every field is persisted, and code reaches the
 * fields only through the getters and setters. On a managed object Realm routes those calls to the
 * database, so setters must run inside a write transaction.
 */
package com.ralvilia.resumebuilder.models;

import io.realm.RealmObject;

/**
 * Realm record for the personal details of a resume. Gender and marital status hold the text of
 * the checked radio button; the photo is kept as the bytes of the cropped image.
 */
public class PersonalInfoData extends RealmObject {
    private String name;
    private String designation;
    private String emailID;
    private String contactNo;
    private String address;
    private String gender;
    /**
     * Stored as text, so Realm does not check the date format or its range; a blank field stays an
     * empty string.
     */
    private String dateOfBirth;
    private String maritalStatus;
    private String language;
    private String nationality;
    /**
     * Null until a photo is saved. The bytes are stored inline in the record, so a large image
     * makes every read of this object heavier.
     */
    private byte[] profilePic;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads records.
     */
    public PersonalInfoData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public byte[] getProfilePic() {
        return profilePic;
    }

    /**
     * The array is stored as a whole value; passing null clears the photo.
     */
    public void setProfilePic(byte[] profilePic) {
        this.profilePic = profilePic;
    }
}
