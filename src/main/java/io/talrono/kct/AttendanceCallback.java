/*
 * Receives the attendance list requested by HomeFragment.fetchAttendance and, on a 200 reply,
 * trims each course code, sets each row's type and upserts the rows into the default Realm. That
 * write fires the change listener HomeFragment registered on its attendance query, which
 * recomputes the percentage. Any other status, or a failed call, leaves the store untouched.
 */
package io.talrono.kct;

import io.talrono.kct.data.SubjectAttendance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AttendanceCallback implements Callback<List<SubjectAttendance>> {
    final HomeFragment fragment;

    AttendanceCallback(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onResponse(Call<List<SubjectAttendance>> call, Response<List<SubjectAttendance>> response) {
        if(response.code() == 200) {
            List<SubjectAttendance> results = response.body();
            for (SubjectAttendance subjectAttendance: results) {
                subjectAttendance.setCoursecode(subjectAttendance.getCode().trim());
                subjectAttendance.setType();
            }
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(results);
            realm.commitTransaction();
            realm.close();
        }
    }

    @Override
    public void onFailure(Call<List<SubjectAttendance>> call, Throwable t) {

    }
}
