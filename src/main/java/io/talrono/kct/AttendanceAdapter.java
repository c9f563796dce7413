/*
 * Shows one row per subject attendance record from a live Realm result list. Each row holds the
 * lowercased subject name and a whole-number percentage. AttendanceFragment builds three of these
 * adapters, one per subject type, and its change listeners call notifyDataSetChanged when the
 * results change. Row views are reused through an AttendanceViewHolder stored as each view's tag.
 */
package io.talrono.kct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.talrono.kct.data.SubjectAttendance;
import io.realm.RealmResults;

public class AttendanceAdapter extends BaseAdapter {
    /**
     * This is the live query result, so getCount and getView always read the current Realm
     * contents.
     */
    RealmResults<SubjectAttendance> attendanceList;
    private int layoutId;
    final AttendanceFragment fragment;

    public AttendanceAdapter(AttendanceFragment f, Context context, int layoutId, RealmResults list) {
        super();
        this.fragment = f;
        this.attendanceList = list;
        this.layoutId = layoutId;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row is disabled, so taps on attendance rows do nothing and no selection highlight is
     * shown.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return attendanceList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AttendanceViewHolder holder;
        // A row view is inflated only when no recycled one is passed in. The holder caches both
        // TextViews, so findViewById runs once per view rather than on every bind.
        if(convertView == null) {
            holder = new AttendanceViewHolder(this);
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.coursename);
            holder.percentView = (TextView) view.findViewById(R.id.coursepercent);
            view.setTag(holder);
        } else {
            holder = (AttendanceViewHolder) view.getTag();
        }
        SubjectAttendance sa = attendanceList.get(position);
        holder.nameView.setText(attendanceList.get(position).getName().trim().toLowerCase() );
        // Same formula as the overall figure; a subject with no periods yet shows no percentage.
        if (sa.getTotal() != 0) {
            // Integer division truncates: 30 present, 2 ml and 1 od over 40 total gives 3300 / 40
            // = 82, not 82.5.
            Integer percent = ((sa.getPresent()+sa.getMl()+sa.getOd())*100)/sa.getTotal();
            holder.percentView.setText(""+percent);
        } else {
            holder.percentView.setText("");
        }

        return view;
    }
}
