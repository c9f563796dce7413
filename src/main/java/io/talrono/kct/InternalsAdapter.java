/*
 * Binds Realm query results of InternalMark records to cards in a recycler list. The Realm-based
 * base class calls onCreateRealmViewHolder and onBindRealmViewHolder, which forward to
 * createHolder and bindMark. bindMark reads the record at a position from the shared results and
 * writes its marks into the holder, showing a line only for marks that are present.
 */
package io.talrono.kct;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.talrono.kct.data.InternalMark;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

public class InternalsAdapter extends io.realm.RealmBasedRecyclerViewAdapter {
    final InternalsFragment fragment;

    /**
     * Passes the results and both update flags straight to the base class; the fragment reference
     * is only kept.
     */
    public InternalsAdapter(InternalsFragment fragment,Context context, RealmResults marks, boolean autoUpdate,boolean updateOnModification) {
        super(context, marks, autoUpdate, updateOnModification);
        this.fragment = fragment;
    }

    public InternalViewHolder createHolder(ViewGroup parent, int viewType) {
       // attachToRoot is false so the recycler adds the card itself; the card's root must be a
       // LinearLayout for the cast below.
       View layout = inflater.inflate(R.layout.subject_internal_single_card, parent, false);
       return new InternalViewHolder(this, (LinearLayout) layout);
    }

    public void bindMark(final InternalViewHolder holder, int pos) {

       InternalMark mark = (InternalMark) realmResults.get(pos);
       holder.subjectNameText.setText(mark.getCoursename().toLowerCase());
       holder.internal1Text.setText("Internal - I : " + mark.getInternal1());
       holder.internal1Text.setVisibility(View.VISIBLE);

        // Each optional mark is shown when non-null and hidden otherwise; the GONE branch matters
        // because holders are reused, so a card that earlier showed, say, a model mark would
        // otherwise keep that line for a record without one.
        if (mark.getInternal2() != null) {
            holder.internal2Text.setText("Internal - II : " + mark.getInternal2());
            holder.internal2Text.setVisibility(View.VISIBLE);
        } else {
            holder.internal2Text.setVisibility(View.GONE);
        }
        if (mark.getInternal3() != null) {
            holder.internal3Text.setText("Internal - III : " + mark.getInternal3());
            holder.internal3Text.setVisibility(View.VISIBLE);
        } else {
            holder.internal3Text.setVisibility(View.GONE);
        }
        if (mark.getModel() != null) {
            holder.modelsText.setText("Models : " + mark.getModel());
            holder.modelsText.setVisibility(View.VISIBLE);
        } else {
            holder.modelsText.setVisibility(View.GONE);
        }
        if (mark.getAssignment() != null) {
            holder.assignmentText.setText("Assignment : " + mark.getAssignment());
            holder.assignmentText.setVisibility(View.VISIBLE);
        } else {
            holder.assignmentText.setVisibility(View.GONE);
        }
        if (mark.getCam() != null) {
            holder.camText.setText("Cam : " + mark.getCam());
            holder.camText.setVisibility(View.VISIBLE);
        } else {
            holder.camText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBindRealmViewHolder(RealmViewHolder holder, int position) {
        bindMark((InternalViewHolder) holder, position);
    }

    @Override
    public RealmViewHolder onCreateRealmViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
