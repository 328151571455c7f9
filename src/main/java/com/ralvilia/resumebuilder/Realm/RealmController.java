/*
 * Stores and edits resumes in Realm, one AllDetailData row per resume found by its resumeId,
 * holding objective, declaration, personal and other details and four entry lists: education, work
 * experience, projects and references. The with(...) methods create a shared controller on the
 * first call, and every later caller gets that same controller and its default Realm. Writes run
 * between beginTransaction and commitTransaction, except setPersonalData, which only commits. The
 * list editors build a new entry, then either replace the item at a position or insert it at the
 * front, and tell the RecyclerView adapter which rows changed. Readers return the managed objects
 * and RealmLists that the queries find.
 */
package com.ralvilia.resumebuilder.Realm;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.ralvilia.resumebuilder.models.AllDetailData;
import com.ralvilia.resumebuilder.models.EducationData;
import com.ralvilia.resumebuilder.models.OtherDetailData;
import com.ralvilia.resumebuilder.models.PersonalInfoData;
import com.ralvilia.resumebuilder.models.ProjectDetailData;
import com.ralvilia.resumebuilder.models.ReferencesData;
import com.ralvilia.resumebuilder.models.WorkExperienceData;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

public class RealmController {

    /**
     * Shared by all three with(...) overloads and never reset, so once it is set, later calls get
     * this controller whatever Activity, Fragment or Application they pass.
     */
    private static RealmController instance;
    /**
     * Realm objects and lists are tied to the thread whose Realm produced them, so everything read
     * through this controller belongs to the thread that first created it.
     */
    private final Realm realm;

    /**
     * Holds the last findAll result from deleteAllResume or getAllResume; each of those calls
     * overwrites it.
     */
    RealmResults<AllDetailData> results;

    /**
     * Scratch slot that most methods overwrite with their own lookup, so its value only means
     * something inside the method that just set it.
     */
    AllDetailData allDetailData;

    /**
     * Realm field name used by every equalTo lookup here; it must equal the AllDetailData property
     * that setResumeId fills, or every lookup finds nothing.
     */
    String idUnique = "resumeId";

    /**
     * The Application argument is not read; the Realm comes from Realm's default configuration,
     * which must be set before the first with(...) call.
     */
    public RealmController(Application application) {

        realm = Realm.getDefaultInstance();

    }


    /**
     * The fragment must be attached when this first runs, because getActivity() supplies the
     * Application; after that the fragment is not touched.
     */
    public static RealmController with(Fragment fragment) {

        if (instance == null) {
            instance = new RealmController(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmController with(Activity activity) {

        if (instance == null) {
            instance = new RealmController(activity.getApplication());
        }
        return instance;
    }

    public static RealmController with(Application application) {

        if (instance == null) {
            instance = new RealmController(application);
        }
        return instance;
    }

    /**
     * An instance method, so it can only be reached through a controller that already exists, and
     * it returns that same shared instance.
     */
    public RealmController getInstance() {

        return instance;
    }

    public Realm getRealm() {

        return realm;
    }

    public void refresh() {

        realm.refresh();
    }

    //delete All Resume

    public void deleteAllResume() {
        // The query runs outside the transaction; only AllDetailData rows are deleted, and the
        // entry and detail objects they linked are left as separate rows.
        results = realm.where(AllDetailData.class).findAll();
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();

    }

    /**
     * resumeId must match a stored resume, since findFirst gives null when nothing matches and the
     * result is used directly.
     */
    public void deleteResumeById(String resumeId) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        allDetailData.deleteFromRealm();
        realm.commitTransaction();

    }

    public void renameResumeById(String resumeId) {
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();

    }

    /**
     * The new row is created and filled in one transaction, and the managed object is added to the
     * caller's arrayList so a list already on screen can show it without querying again; the id is
     * taken as given with no duplicate check.
     */
    public void addResume(String id, String resumeName, ArrayList<AllDetailData> arrayList, AllDetailData source) {

        realm.beginTransaction();

        final AllDetailData allDetailData = realm.createObject(AllDetailData.class);
        allDetailData.setResumeId(id);
        allDetailData.setResumeName(resumeName);
        if (source != null) {
            allDetailData.setObjective(source.getObjective());
            allDetailData.setDeclaration(source.getDeclaration());
            // The personal and other details are edited in place, so the copy gets copies of its
            // own; its entry lists link the same entries, which edits replace rather than change.
            // When source is null only the id and name are set.
            if (source.getPersonalInfoDatas() != null)
                allDetailData.setPersonalInfoDatas(realm.copyToRealm(realm.copyFromRealm(source.getPersonalInfoDatas())));
            allDetailData.setEducationDatas(source.getEducationDatas());
            allDetailData.setWorkExperienceDatas(source.getWorkExperienceDatas());
            allDetailData.setProjectDetailDatas(source.getProjectDetailDatas());
            allDetailData.setReferencesDatas(source.getReferencesDatas());
            if (source.getOtherDetailData() != null)
                allDetailData.setOtherDetailData(realm.copyToRealm(realm.copyFromRealm(source.getOtherDetailData())));
        }
        // Added before the commit, so arrayList holds the new object as soon as this returns.
        arrayList.add(allDetailData);

        realm.commitTransaction();

    }


    /**
     * The plain ArrayList holds the same managed objects as the query result; it is empty when no
     * resume is stored, and its items stop being valid once deleted from Realm.
     */
    public ArrayList<AllDetailData> getAllResume() {

        ArrayList<AllDetailData> resultsArrayList = new ArrayList<>();
        results = realm.where(AllDetailData.class).findAll();

        for (int i = 0; i < results.size(); i++) {

            AllDetailData obj = results.get(i);

            resultsArrayList.add(obj);

        }

        return resultsArrayList;
    }

    /**
     * Returns null when no resume has this id, so callers must check before using the result.
     */
    public AllDetailData getResumeData(String resumeId) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        realm.commitTransaction();

        return allDetailData;
    }

    // Commits a transaction that the caller has already begun.
    public void setPersonalData(String resumeId, PersonalInfoData personalInfoData) {
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        allDetailData.setPersonalInfoDatas(personalInfoData);
        realm.commitTransaction();

    }

    /**
     * Never returns null: it gives the resume's stored PersonalInfoData, or else creates a new
     * empty one in this transaction that no resume links to, so each call that reaches a missing
     * case adds one more such row.
     */
    public PersonalInfoData getPersonalData(String resumeId) {

        PersonalInfoData personalInfoData;

        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();

        if (allDetailData != null) {

            personalInfoData = allDetailData.getPersonalInfoDatas();

            if (personalInfoData != null) {
                realm.commitTransaction();
                return personalInfoData;
            } else {
                personalInfoData = realm.createObject(PersonalInfoData.class);
                realm.commitTransaction();
                return personalInfoData;
            }
        } else {

            personalInfoData = realm.createObject(PersonalInfoData.class);
            realm.commitTransaction();
            return personalInfoData;
        }


    }

    /**
     * resumeId must exist, as the lookup result is used directly inside the transaction.
     */
    public void setObjective(String resumeId, String objective) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        allDetailData.setObjective(objective);
        realm.commitTransaction();

    }

    /**
     * Reads without a transaction; an unknown id gives an empty string, while a known resume gives
     * whatever it stores, which can be null if the objective was never set.
     */
    public String getObjective(String resumeId) {
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();

        if (allDetailData != null) {
            return allDetailData.getObjective();
        } else {
            return "";
        }

    }

    /**
     * Same pattern as setObjective, for the declaration text.
     */
    public void setDeclaration(String resumeId, String declaration) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        allDetailData.setDeclaration(declaration);
        realm.commitTransaction();

    }

    /**
     * Same fallback as getObjective: an empty string for an unknown id, the stored value
     * otherwise.
     */
    public String getDeclaration(String resumeId) {
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();

        if (allDetailData != null) {
            return allDetailData.getDeclaration();
        } else {
            return "";
        }

    }

    /**
     * status picks edit or add: true replaces the item at cellNumber with a newly created
     * EducationData, and false inserts it at index 0 so the newest entry shows first. Example:
     * with list [A, B], status false gives [new, A, B]; status true with cellNumber 1 gives [A,
     * new], and B stays stored but is no longer in the list.
     */
    public void setAndUpdateEducationData(RecyclerView.Adapter adapter, EducationData educationDatas, boolean status, int cellNumber,
                                          String resumeId, String degName, String uniName, String colName, String yearPassing,
                                          String percentage, String pursueStatus, String gradeStatus) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        EducationData educationData = realm.createObject(EducationData.class);
        educationData.setDegreeName(degName);
        educationData.setUniversityName(uniName);
        educationData.setCollageName(colName);
        educationData.setYear_Of_Passing(yearPassing);
        educationData.setPercentage(percentage);
        educationData.setPersuStatus(pursueStatus);
        educationData.setGradeStatus(gradeStatus);
        if (status) {
            // cellNumber must lie in 0..size-1, or RealmList.set throws and the open transaction
            // is never committed.
            allDetailData.getEducationDatas().set(cellNumber, educationData);
            // This row update is sent before the commit; the notifyDataSetChanged after the commit
            // then redraws every row with the committed data.
            adapter.notifyItemChanged(cellNumber, educationData);
        } else {
            allDetailData.getEducationDatas().add(0, educationData);
        }

        realm.commitTransaction();
        adapter.notifyDataSetChanged();

    }

    /**
     * Returns the live RealmList, so an adapter bound to it sees later adds, replacements and
     * removals without fetching again; the resume must exist.
     */
    public RealmList<EducationData> getEducationData(String resumeId) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        realm.commitTransaction();
        return allDetailData.getEducationDatas();
    }

    /**
     * indexNumber must be a valid position in the resume's education list, or get throws inside
     * the open transaction.
     */
    public EducationData getEducationDataById(String resumeId, int indexNumber) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        EducationData educationData = allDetailData.getEducationDatas().get(indexNumber);
        realm.commitTransaction();
        return educationData;
    }

    /**
     * Removing only drops the entry from this resume's list, and the rows after it move up by one,
     * so positions held by the caller for later rows shift by one.
     */
    public void deleteEducationDataById(RecyclerView.Adapter adapter, String resumeId, int indexNumber) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        allDetailData.getEducationDatas().remove(indexNumber);
        adapter.notifyItemRemoved(indexNumber);
        realm.commitTransaction();
    }

    /**
     * Same edit-or-add flow as setAndUpdateEducationData: true replaces the item at cellNumber,
     * false inserts at the front, and backIntoField is stored as the job status.
     */
    public void setAndUpdateWorkExpData(RecyclerView.Adapter adapter, boolean status, int cellNumber, String resumeId,
                                        String earlierCompName, String earlierCompDesig, String earlierCompFromDate,
                                        String earlierCompToDate, String jobRole, String backIntoField) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        WorkExperienceData workExperienceData = realm.createObject(WorkExperienceData.class);
        workExperienceData.setCompanyName(earlierCompName);
        workExperienceData.setDesignation(earlierCompDesig);
        workExperienceData.setFromDate(earlierCompFromDate);
        workExperienceData.setToDate(earlierCompToDate);
        workExperienceData.setJobRole(jobRole);
        workExperienceData.setJobStatus(backIntoField);
        if (status) {
            allDetailData.getWorkExperienceDatas().set(cellNumber, workExperienceData);
            adapter.notifyItemChanged(cellNumber, workExperienceData);
        } else {
            allDetailData.getWorkExperienceDatas().add(0, workExperienceData);
        }

        realm.commitTransaction();
        adapter.notifyDataSetChanged();

    }

    /**
     * Live work-experience list of an existing resume, which reflects later edits.
     */
    public RealmList<WorkExperienceData> getWorkExpData(String resumeId) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        realm.commitTransaction();
        return allDetailData.getWorkExperienceDatas();
    }

    /**
     * indexNumber must be a valid position in the work-experience list.
     */
    public WorkExperienceData getWorkExpDataById(String resumeId, int indexNumber) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        WorkExperienceData workExperienceData = allDetailData.getWorkExperienceDatas().get(indexNumber);
        realm.commitTransaction();
        return workExperienceData;
    }

    /**
     * The item after indexNumber takes its position; the adapter is told of the removal before the
     * commit.
     */
    public void deleteWorkExpDataById(RecyclerView.Adapter adapter, String resumeId, int indexNumber) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        allDetailData.getWorkExperienceDatas().remove(indexNumber);
        adapter.notifyItemRemoved(indexNumber);
        realm.commitTransaction();
    }

    /**
     * Same edit-or-add flow as the other list editors, for a reference: true replaces the item at
     * cellNumber, false inserts at index 0.
     */
    public void setAndUpdateRefData(RecyclerView.Adapter adapter, boolean status, int cellNumber, String resumeId,
                                    String refName, String refCompName, String refDesg, String refEmailId, String refContNum) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        ReferencesData referencesData = realm.createObject(ReferencesData.class);
        referencesData.setRefName(refName);
        referencesData.setRefCompanyName(refCompName);
        referencesData.setRefDesignation(refDesg);
        referencesData.setRefEmailId(refEmailId);
        referencesData.setRefContactNo(refContNum);
        if (status) {
            allDetailData.getReferencesDatas().set(cellNumber, referencesData);
            adapter.notifyItemChanged(cellNumber, referencesData);
        } else {
            allDetailData.getReferencesDatas().add(0, referencesData);
        }

        realm.commitTransaction();
        adapter.notifyDataSetChanged();

    }

    /**
     * Live references list of an existing resume.
     */
    public RealmList<ReferencesData> getRefData(String resumeId) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        realm.commitTransaction();
        return allDetailData.getReferencesDatas();
    }

    /**
     * indexNumber must be a valid position in the references list.
     */
    public ReferencesData getRefDataById(String resumeId, int indexNumber) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        ReferencesData referencesData = allDetailData.getReferencesDatas().get(indexNumber);
        realm.commitTransaction();
        return referencesData;
    }

    /**
     * Drops the reference link at indexNumber and shifts later rows up by one in both the list and
     * the adapter.
     */
    public void deleteRefDataById(RecyclerView.Adapter adapter, String resumeId, int indexNumber) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        allDetailData.getReferencesDatas().remove(indexNumber);
        adapter.notifyItemRemoved(indexNumber);
        realm.commitTransaction();
    }

    /**
     * Same edit-or-add flow for a project entry; the dates and team size are stored as the strings
     * given, with no parsing or checks.
     */
    public void setAndUpdateProjectData(RecyclerView.Adapter adapter, boolean status, int cellNumber, String resumeId,
                                        String projTitle, String projDetail, String projRole, String projFromDate, String projToDate, String projTeamSize) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        ProjectDetailData projectDetailData = realm.createObject(ProjectDetailData.class);
        projectDetailData.setProjectTitle(projTitle);
        projectDetailData.setProjectDetails(projDetail);
        projectDetailData.setRole(projRole);
        projectDetailData.setDuartionFrom(projFromDate);
        projectDetailData.setDuartionTo(projToDate);
        projectDetailData.setTeamSize(projTeamSize);
        if (status) {
            allDetailData.getProjectDetailDatas().set(cellNumber, projectDetailData);
            adapter.notifyItemChanged(cellNumber, projectDetailData);
        } else {
            allDetailData.getProjectDetailDatas().add(0, projectDetailData);
        }

        realm.commitTransaction();
        adapter.notifyDataSetChanged();

    }

    /**
     * Live project list of an existing resume.
     */
    public RealmList<ProjectDetailData> getProjectData(String resumeId) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        realm.commitTransaction();
        return allDetailData.getProjectDetailDatas();
    }

    /**
     * indexNumber must be a valid position in the project list.
     */
    public ProjectDetailData getProjectDataById(String resumeId, int indexNumber) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        ProjectDetailData projectDetailData = allDetailData.getProjectDetailDatas().get(indexNumber);
        realm.commitTransaction();
        return projectDetailData;
    }

    /**
     * Drops the project link at indexNumber; later positions move down by one.
     */
    public void deleteProjectDataById(RecyclerView.Adapter adapter, String resumeId, int indexNumber) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        allDetailData.getProjectDetailDatas().remove(indexNumber);
        adapter.notifyItemRemoved(indexNumber);
        realm.commitTransaction();
    }

    /**
     * Never returns null: it gives the stored OtherDetailData, or else creates a new one that no
     * resume links to; Realm's createObject needs a write transaction, so in those cases the
     * caller must already have begun one.
     */
    public OtherDetailData getOtherDetailData(String resumeId) {
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();
        if (allDetailData != null) {
            OtherDetailData otherDetailData = allDetailData.getOtherDetailData();
            if (otherDetailData != null)
                return otherDetailData;
            else
                return realm.createObject(OtherDetailData.class);

        }
        return realm.createObject(OtherDetailData.class);
    }

    /**
     * Replaces the resume's link with the given object inside this method's own transaction; the
     * query over every OtherDetailData row only feeds the log line.
     */
    public void setOtherDetail(String resumeId, OtherDetailData otherDetailData) {
        realm.beginTransaction();
        allDetailData = realm.where(AllDetailData.class).equalTo(idUnique, resumeId).findFirst();

        RealmResults otherDetails = realm.where(OtherDetailData.class).findAll();
        Log.i("getperosnladta", "setPersonalData: " + String.valueOf(otherDetails));

        Log.i("", "setOtherDetail: ");

        allDetailData.setOtherDetailData(otherDetailData);
        realm.commitTransaction();
    }


}
