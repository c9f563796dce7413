package io.talrono.kct;

import io.talrono.kct.data.Event;

/**
 * Passes data from adapter to fragment
 */

public interface EventClickListener {
    /**
     * Called with the event whose card was tapped.
     */
    void onEventClick(Event item);

}
