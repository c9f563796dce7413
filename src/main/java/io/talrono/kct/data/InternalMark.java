/*
 * Holds one course's internal assessment marks for a student, as Gson reads them from JSON and
 * Realm stores them, keyed by id. Every mark, score and result is kept as a String exactly as
 * received, so callers must parse any value they want to compute with. The getters and setters
 * only pass values through.
 */
package io.talrono.kct.data;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class InternalMark extends RealmObject {

    @SerializedName(value = "coursecode")
    private String coursecode;

    @SerializedName(value = "coursename")
    private String coursename;

    /**
     * The JSON keys for the three internal tests contain spaces and hyphens, so they are mapped
     * here to plain field names. A key spelled differently in the incoming JSON leaves the field
     * null.
     */
    @SerializedName(value = "Internals - I")
    private String internal1;

    @SerializedName(value = "Internals - II")
    private String internal2;

    @SerializedName(value = "Internals - III")
    private String internal3;


    @SerializedName(value = "semester")
    private String semester;

    @SerializedName(value = "rollno")
    private String rollno;


    @SerializedName(value = "cam")
    private String cam;

    @SerializedName(value = "dummyno")
    private String dummyno;

    /**
     * Several field names below differ from their JSON keys: assignmentmarks maps to assignment,
     * Models to model, and attendmark to attendance. Search by the annotation value when matching
     * the JSON.
     */
    @SerializedName(value = "assignmentmarks")
    private String assignment;


    @SerializedName(value = "Models")
    private String model;


    @SerializedName(value = "attendmark")
    private String attendance;

    @SerializedName(value = "result")
    private String result;

    /**
     * Realm keys rows by id alone, not by rollno, coursecode or semester.
     */
    @PrimaryKey
    @SerializedName(value = "id")
    private int id;

    public String getCoursecode() {
        return coursecode;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getInternal1() {
        return internal1;
    }

    public String getInternal2() {
        return internal2;
    }

    public String getInternal3() {
        return internal3;
    }

    public String getSemester() {
        return semester;
    }

    public String getRollno() {
        return rollno;
    }

    public String getCam() {
        return cam;
    }

    public String getDummyno() {
        return dummyno;
    }

    public String getAssignment() {
        return assignment;
    }

    public String getModel() {
        return model;
    }

    public String getAttendance() {
        return attendance;
    }

    public String getResult() {
        return result;
    }

    public int getId() {
        return id;
    }

    public void setCoursecode(String coursecode) {
        this.coursecode = coursecode;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public void setInternal1(String internal1) {
        this.internal1 = internal1;
    }

    public void setInternal2(String internal2) {
        this.internal2 = internal2;
    }

    public void setInternal3(String internal3) {
        this.internal3 = internal3;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public void setCam(String cam) {
        this.cam = cam;
    }

    public void setDummyno(String dummyno) {
        this.dummyno = dummyno;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setId(int id) {
        this.id = id;
    }
}
