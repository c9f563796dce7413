/*
 * Recomputes the overall attendance percentage whenever any stored attendance row changes. It is
 * attached to the fragment's unfiltered result set, so changes to rows of every type trigger it.
 */
package io.talrono.kct;

import io.talrono.kct.data.SubjectAttendance;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

class OverallPercentListener implements RealmChangeListener<RealmResults<SubjectAttendance>> {
    final AttendanceFragment fragment;

    OverallPercentListener(AttendanceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChange(RealmResults<SubjectAttendance> subjectAttendances) {
        fragment.updateOverallPercent();
    }
}
