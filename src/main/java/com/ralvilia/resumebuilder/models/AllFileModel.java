/*
 * Describes one PDF file by name, date, size text and path, plus a numeric byte count, and
 * implements Parcelable so the object can be passed between Android components.
 */
package com.ralvilia.resumebuilder.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AllFileModel implements Parcelable {
    private String pdf_name;
    private String pdf_date;
    private String pdf_size;
    private String pdf_path;
    /**
     * Package-private, unlike the string fields. pdf_size holds the size as a string, while bytes
     * keeps it as a number.
     */
    double bytes;

    public AllFileModel(String pdf_name, String pdf_date, String pdf_size, String pdf_path,double bytes) {
        this.pdf_name = pdf_name;
        this.pdf_date = pdf_date;
        this.pdf_size = pdf_size;
        this.pdf_path = pdf_path;
        this.bytes = bytes;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four strings, then the
     * double. Changing the order in only one of the two mixes up the values.
     */
    protected AllFileModel(Parcel in) {
        pdf_name = in.readString();
        pdf_date = in.readString();
        pdf_size = in.readString();
        pdf_path = in.readString();
        bytes = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<AllFileModel> CREATOR = new Creator<AllFileModel>() {
        @Override
        public AllFileModel createFromParcel(Parcel in) {
            return new AllFileModel(in);
        }

        @Override
        public AllFileModel[] newArray(int size) {
            return new AllFileModel[size];
        }
    };

    public String getPdf_name() {
        return pdf_name;
    }

    public String getPdf_date() {
        return pdf_date;
    }

    public String getPdf_size() {
        return pdf_size;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public double getBytes() {
        return bytes;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no file descriptors among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeString(pdf_name);
        dest.writeString(pdf_date);
        dest.writeString(pdf_size);
        dest.writeString(pdf_path);
        dest.writeDouble(bytes);
    }

    public void setPdf_name(String pdf_name) {
        this.pdf_name = pdf_name;
    }

    public void setPdf_date(String pdf_date) {
        this.pdf_date = pdf_date;
    }

    public void setPdf_size(String pdf_size) {
        this.pdf_size = pdf_size;
    }

    public void setPdf_path(String pdf_path) {
        this.pdf_path = pdf_path;
    }

    public void setBytes(double bytes) {
        this.bytes = bytes;
    }
}
