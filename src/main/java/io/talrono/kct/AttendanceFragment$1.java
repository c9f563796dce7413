package io.talrono.kct;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh fetches attendance again from the server.
 */
class AttendanceFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final AttendanceFragment fragment;

    AttendanceFragment$1(AttendanceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadAttendance();
    }
}
