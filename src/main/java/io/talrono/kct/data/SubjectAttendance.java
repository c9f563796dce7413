/*
 * Holds attendance counts for one course, stored by Realm and keyed by id, with a type derived
 * from the course code.
 */
package io.talrono.kct.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SubjectAttendance extends RealmObject {

    String coursecode;
    String coursename;
    int P=0;
    int A=0;
    int OD=0;
    int ML=0;
    String type;
    @PrimaryKey
    int id;
    int actualperiodcount=0;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public SubjectAttendance(){

    }



    public String getCode(){
        return coursecode;
    }

    public String getName(){
        return coursename;
    }

    public int getPresent(){
        return P;
    }

    public int getAbsent(){
        return A;
    }

    public int getOd(){
        return OD;
    }

    public int getMl(){
        return ML;
    }

    public void setCoursecode(String coursecode){
        this.coursecode=coursecode;
    }

    // Nine-character course codes carry their type in the sixth character
    public void setType(){
        // Call this only after setCoursecode, because a null code throws here. For example,
        // "ABCDEFGHI" gives "f", while an 8-character code gives "others".
        if(coursecode.length()!=9){
            type="others";
        }else{
            type=""+coursecode.toLowerCase().charAt(5);
        }
    }

    /**
     * The total comes from actualperiodcount, not from the sum of P, A, OD and ML.
     */
    public int getTotal(){
        return actualperiodcount;
    }

    public int getId() {
        return id;
    }
}
