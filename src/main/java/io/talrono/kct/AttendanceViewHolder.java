/*
 * Caches the name and percentage TextViews of one attendance row; AttendanceAdapter stores it as
 * the row view's tag.
 */
package io.talrono.kct;

import android.widget.TextView;

class AttendanceViewHolder {
    TextView nameView;
    TextView percentView;
    final AttendanceAdapter adapter;
    AttendanceViewHolder(AttendanceAdapter a) {
        this.adapter = a;
    }
}
