/*
 * Holds the views of one internal-marks card: the constructor looks up a subject name view and six
 * mark views by id inside the card layout, so InternalsAdapter can fill them on each bind without
 * searching the layout again.
 */
package io.talrono.kct;

import android.widget.LinearLayout;
import android.widget.TextView;

import io.realm.RealmViewHolder;

public class InternalViewHolder extends RealmViewHolder {
    final InternalsAdapter adapter;
    public TextView subjectNameText;
    public TextView internal1Text;
    public TextView internal2Text;
    public TextView internal3Text;
    public TextView modelsText;
    public TextView assignmentText;
    public TextView camText;

    /**
     * Expects a layout that contains all seven ids; if an id is missing, findViewById returns null
     * and that field stays null.
     */
    public InternalViewHolder(InternalsAdapter adapter, LinearLayout l) {
        super(l);
        this.adapter = adapter;
        subjectNameText = (TextView) l.findViewById(R.id.subject_name);
        internal1Text = (TextView) l.findViewById(R.id.internal_1);
        internal2Text = (TextView) l.findViewById(R.id.internal_2);
        internal3Text = (TextView) l.findViewById(R.id.internal_3);
        modelsText = (TextView) l.findViewById(R.id.models);
        assignmentText = (TextView) l.findViewById(R.id.assignment);
        camText = (TextView) l.findViewById(R.id.cam);
    }
}
