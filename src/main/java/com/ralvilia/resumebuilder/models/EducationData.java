/*
 * Realm model for one education entry of a resume. It stores degree, university, college, year of
 * passing, percentage, pursuing status and grade status, all as strings.
 */
package com.ralvilia.resumebuilder.models;

import io.realm.RealmObject;

public class EducationData extends RealmObject {
    private String degreeName;
    private String universityName;
    private String collageName;
    /**
     * Year and percentage are strings, so no numeric format or range is enforced here.
     */
    private String year_Of_Passing;
    private String percentage;
    private String persuStatus;

    /**
     * gradeStatus is declared below its accessors and is the one field the six-argument
     * constructor leaves unset.
     */
    public String getGradeStatus() {
        return gradeStatus;
    }

    public void setGradeStatus(String gradeStatus) {
        this.gradeStatus = gradeStatus;
    }

    private String gradeStatus;


    /**
     * Realm requires this no-argument constructor. The six-argument constructor below fills the
     * fields directly instead.
     */
    public EducationData() {
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public String getCollageName() {
        return collageName;
    }

    public void setCollageName(String collageName) {
        this.collageName = collageName;
    }

    public String getYear_Of_Passing() {
        return year_Of_Passing;
    }

    public void setYear_Of_Passing(String year_Of_Passing) {
        this.year_Of_Passing = year_Of_Passing;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getPersuStatus() {
        return persuStatus;
    }

    public void setPersuStatus(String persuStatus) {
        this.persuStatus = persuStatus;
    }

    /**
     * Sets every field except gradeStatus, which stays null until setGradeStatus is called.
     */
    public EducationData(String degreeName, String universityName, String collageName, String year_Of_Passing, String percentage, String persuStatus) {
        this.degreeName = degreeName;
        this.universityName = universityName;
        this.collageName = collageName;
        this.year_Of_Passing = year_Of_Passing;
        this.percentage = percentage;
        this.persuStatus = persuStatus;
    }
}
