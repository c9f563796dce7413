/*
 * Receives the attendance list fetched by AttendanceFragment.loadAttendance and stops the spinner.
 * On an HTTP 200 reply it normalises each record and writes the batch into Realm, where the
 * fragment's change listeners pick it up. Any other status, or a failure, only stops the spinner.
 */
package io.talrono.kct;

import io.talrono.kct.data.SubjectAttendance;
import io.realm.Realm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AttendanceRefreshCallback implements Callback<List<SubjectAttendance>> {
    final AttendanceFragment fragment;

    AttendanceRefreshCallback(AttendanceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<SubjectAttendance>> call, Response<List<SubjectAttendance>> response) {
        // The spinner is stopped first, so it ends whatever the status.
        fragment.swipeRefresh.setRefreshing(false);
        if (response.code() == 200) {
            List<SubjectAttendance> subjects_list = response.body();
            for (SubjectAttendance item: subjects_list) {
                // Trimming and setType run before the write, so every stored row already carries
                // its final code and type.
                item.setCoursecode(item.getCode().trim());
                item.setType();
            }

            // A separate instance is opened and closed around the write. The fragment's own
            // instance sees the commit through its live results.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // copyToRealmOrUpdate replaces stored rows that share a primary key with incoming
            // ones, so repeated refreshes do not add duplicates.
            realm.copyToRealmOrUpdate(subjects_list);
            realm.commitTransaction();
            realm.close();
        }
    }

    @Override
    public void onFailure(Call<List<SubjectAttendance>> call, Throwable t) {
        fragment.swipeRefresh.setRefreshing(false);
    }
}
