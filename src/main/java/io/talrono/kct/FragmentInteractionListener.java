package io.talrono.kct;

import android.view.View;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity.
 */
public interface FragmentInteractionListener {
    /**
     * Receives the clicked view, so the activity can tell buttons apart by id.
     */
    void onFragmentInteraction(View view);
}
