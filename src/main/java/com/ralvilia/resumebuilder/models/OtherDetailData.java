package com.ralvilia.resumebuilder.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm record for the other details of a resume. The four lists hold one entry per row; known
 * languages and hobbies are each kept as one comma-joined string of tags.
 */
public class OtherDetailData extends RealmObject {
    private RealmList<String> skill;
    private RealmList<String> areaOfInterest;
    private RealmList<String> achievement;
    private RealmList<String> strength;
    private String knownlanguage;
    private String hobby;

    public OtherDetailData() {
    }

    public RealmList<String> getSkill() {
        return skill;
    }

    public RealmList<String> getAreaOfInterest() {
        return areaOfInterest;
    }

    public RealmList<String> getAchievement() {
        return achievement;
    }

    public RealmList<String> getStrength() {
        return strength;
    }

    public String getKnownlanguage() {
        return knownlanguage;
    }

    public void setKnownlanguage(String knownlanguage) {
        this.knownlanguage = knownlanguage;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }
}
