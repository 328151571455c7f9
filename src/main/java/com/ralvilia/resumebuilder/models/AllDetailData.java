/*
 * Realm model that holds one resume as a whole. It stores an id and name, the objective and
 * declaration text, a single personal info object and a single other details object, and lists of
 * education, work experience, project and reference entries. Every field is private and is reached
 * only through its getter and setter pair.
 */
package com.ralvilia.resumebuilder.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class AllDetailData extends RealmObject {

    /**
     * resumeId and resumeName are separate values: one identifies the resume, the other names it.
     */
    private String resumeId;
    private String resumeName;

    private String objective;
    /**
     * A single linked object, unlike the list sections below. The getter returns null until the
     * setter links one.
     */
    private PersonalInfoData personalInfoDatas;
    /**
     * On an instance made with new and not yet stored, each list field starts as null until its
     * setter assigns a list.
     */
    private RealmList<EducationData> educationDatas;
    private RealmList<WorkExperienceData> workExperienceDatas;
    private RealmList<ProjectDetailData> projectDetailDatas;
    private RealmList<ReferencesData> referencesDatas;
    /**
     * Free text kept next to objective, both stored as plain strings.
     */
    private String declaration;
    private OtherDetailData otherDetailData;

    /**
     * Realm requires a public no-argument constructor to create instances of the model.
     */
    public AllDetailData() {
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public PersonalInfoData getPersonalInfoDatas() {
        return personalInfoDatas;
    }

    public void setPersonalInfoDatas(PersonalInfoData personalInfoDatas) {
        this.personalInfoDatas = personalInfoDatas;
    }

    public RealmList<EducationData> getEducationDatas() {
        return educationDatas;
    }

    public void setEducationDatas(RealmList<EducationData> educationDatas) {
        this.educationDatas = educationDatas;
    }

    public RealmList<WorkExperienceData> getWorkExperienceDatas() {
        return workExperienceDatas;
    }

    public void setWorkExperienceDatas(RealmList<WorkExperienceData> workExperienceDatas) {
        this.workExperienceDatas = workExperienceDatas;
    }

    public RealmList<ProjectDetailData> getProjectDetailDatas() {
        return projectDetailDatas;
    }

    public void setProjectDetailDatas(RealmList<ProjectDetailData> projectDetailDatas) {
        this.projectDetailDatas = projectDetailDatas;
    }

    public RealmList<ReferencesData> getReferencesDatas() {
        return referencesDatas;
    }

    public void setReferencesDatas(RealmList<ReferencesData> referencesDatas) {
        this.referencesDatas = referencesDatas;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public OtherDetailData getOtherDetailData() {
        return otherDetailData;
    }

    public void setOtherDetailData(OtherDetailData otherDetailData) {
        this.otherDetailData = otherDetailData;
    }
}
