package io.talrono.kct;

import io.talrono.kct.data.SubjectAttendance;
import io.realm.al;
import io.realm.y;

/**
 * Listens for changes to the stored attendance and refreshes the percentage
 */

class AttendanceChangeListener implements y<al<SubjectAttendance>> {
    /**
     * Updates the home screen whenever the stored attendance rows change.
     */
    final HomeFragment fragment;

    AttendanceChangeListener(HomeFragment f) {
        fragment = f;
    }
    @Override
    public void a(al<SubjectAttendance> subjectAttendances) {
        fragment.updateAttendancePercent();
    }
}
