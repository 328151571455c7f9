/*
 * Realm model for one project row. It holds only text fields with plain accessors and links to no
 * other record.
 */
package com.ralvilia.resumebuilder.models;

import io.realm.RealmObject;

/**
 * Realm record for one project entry. Every field is a String, so dates and team size are not
 * checked.
 */
public class ProjectDetailData extends RealmObject {
    private String projectTitle;
    private String projectDetails;
    private String role;
    /**
     * The field names keep the spelling duartion; Realm names its columns after the fields, so
     * renaming one needs a schema migration.
     */
    private String duartionFrom;
    private String duartionTo;
    /**
     * Kept as text, so an empty or non-numeric team size is stored as it was entered.
     */
    private String teamSize;

    /**
     * Realm creates instances through this no-argument constructor.
     */
    public ProjectDetailData() {
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getProjectDetails() {
        return projectDetails;
    }

    public void setProjectDetails(String projectDetails) {
        this.projectDetails = projectDetails;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDuartionFrom() {
        return duartionFrom;
    }

    public void setDuartionFrom(String duartionFrom) {
        this.duartionFrom = duartionFrom;
    }

    public String getDuartionTo() {
        return duartionTo;
    }

    public void setDuartionTo(String duartionTo) {
        this.duartionTo = duartionTo;
    }

    public String getTeamSize() {
        return teamSize;
    }

    public void setTeamSize(String teamSize) {
        this.teamSize = teamSize;
    }
}
