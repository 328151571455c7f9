/*
 * Realm model for one reference row: five text fields with plain accessors. Nothing checks the
 * values, so any field may be null or empty.
 */
package com.ralvilia.resumebuilder.models;

import io.realm.RealmObject;

/**
 * Realm record for one reference entry.
 */
public class ReferencesData extends RealmObject {
    private String refName;
    private String refCompanyName;
    private String refDesignation;
    /**
     * The value is not checked to be an address; it is stored as typed.
     */
    private String refEmailId;
    private String refContactNo;

    /**
     * Required by Realm to build objects when it reads records.
     */
    public ReferencesData() {
    }

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public String getRefCompanyName() {
        return refCompanyName;
    }

    public void setRefCompanyName(String refCompanyName) {
        this.refCompanyName = refCompanyName;
    }

    public String getRefDesignation() {
        return refDesignation;
    }

    public void setRefDesignation(String refDesignation) {
        this.refDesignation = refDesignation;
    }

    public String getRefEmailId() {
        return refEmailId;
    }

    public void setRefEmailId(String refEmailId) {
        this.refEmailId = refEmailId;
    }

    public String getRefContactNo() {
        return refContactNo;
    }

    public void setRefContactNo(String refContactNo) {
        this.refContactNo = refContactNo;
    }
}
