/*
 * Realm model for one work experience row, made of text fields with plain accessors.
 */
package com.ralvilia.resumebuilder.models;

import io.realm.RealmObject;

/**
 * Realm record for one work experience entry. jobStatus holds the text of the checked radio
 * button (previously or till today).
 */
public class WorkExperienceData extends RealmObject {
    private String companyName;
    private String designation;
    /**
     * fromDate and toDate are plain text, so nothing keeps them in order or checks one against the
     * other.
     */
    private String fromDate;
    private String toDate;
    private String jobRole;
    /**
     * This holds the radio button's label, not a flag, so comparing it only matches the exact text
     * that was saved.
     */
    private String jobStatus;

    /**
     * Realm builds instances through this no-argument constructor.
     */
    public WorkExperienceData() {
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getJobRole() {
        return jobRole;
    }

    public void setJobRole(String jobRole) {
        this.jobRole = jobRole;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }
}
