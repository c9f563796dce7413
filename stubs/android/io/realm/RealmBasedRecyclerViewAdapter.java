// Stand-in for RealmRecyclerView's RealmBasedRecyclerViewAdapter: a row per result; with automatic
// update it redraws when the results change.
package io.realm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class RealmBasedRecyclerViewAdapter<T extends RealmObject, VH extends RealmViewHolder>
        extends RecyclerView.Adapter<RealmViewHolder> {
    protected LayoutInflater inflater;
    public RealmResults<T> realmResults;

    /**
     * animateResults is ignored here, so a change always redraws every row instead of the
     * library's animated row updates.
     */
    public RealmBasedRecyclerViewAdapter(Context context, RealmResults<T> realmResults,
                                         boolean automaticUpdate, boolean animateResults) {
        this.inflater = LayoutInflater.from(context);
        this.realmResults = realmResults;
        if (automaticUpdate) {
            realmResults.addChangeListener(new RealmChangeListener<RealmResults<T>>() {
                @Override
                public void onChange(RealmResults<T> results) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public abstract VH onCreateRealmViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindRealmViewHolder(VH holder, int position);

    @Override
    public RealmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateRealmViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RealmViewHolder holder, int position) {
        onBindRealmViewHolder((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return realmResults.size();
    }
}
