/*
 * Passes a pull-to-refresh on the attendance screen to AttendanceFragment.loadAttendance, which
 * restarts the spinner and the fetch.
 */
package io.talrono.kct;

import android.support.v4.widget.SwipeRefreshLayout;

class AttendanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AttendanceFragment fragment;

    AttendanceRefreshListener(AttendanceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadAttendance();
    }
}
