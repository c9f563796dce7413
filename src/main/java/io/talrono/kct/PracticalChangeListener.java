/*
 * Refreshes the practical attendance list when its Realm results change. The adapter is told to
 * rebind, then ListViewUtils.setHeightBasedOnChildren runs again on the list, as onCreateView does
 * after the first bind.
 */
package io.talrono.kct;

import io.talrono.kct.data.SubjectAttendance;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

class PracticalChangeListener implements RealmChangeListener<RealmResults<SubjectAttendance>> {
    final AttendanceFragment fragment;

    PracticalChangeListener(AttendanceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChange(RealmResults<SubjectAttendance> subjectAttendances) {
        fragment.practicalAdapter.notifyDataSetChanged();
        // This must follow notifyDataSetChanged so it runs against the updated rows.
        ListViewUtils.setHeightBasedOnChildren(fragment.practicalList);
    }
}
