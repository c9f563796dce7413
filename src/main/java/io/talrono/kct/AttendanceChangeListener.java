package io.talrono.kct;

import io.talrono.kct.data.SubjectAttendance;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Listens for changes to the stored attendance and refreshes the percentage
 */

class AttendanceChangeListener implements RealmChangeListener<RealmResults<SubjectAttendance>> {
    /**
     * Updates the home screen whenever the stored attendance rows change.
     */
    final HomeFragment fragment;

    AttendanceChangeListener(HomeFragment f) {
        fragment = f;
    }
    @Override
    public void onChange(RealmResults<SubjectAttendance> subjectAttendances) {
        fragment.updateAttendancePercent();
    }
}
