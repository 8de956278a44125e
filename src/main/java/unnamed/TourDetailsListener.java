package unnamed;

import com.dranomex.leader.eventreg.communicator.RawGetExpoProgramPlaceCount;

/**
 * Receives the places of a guest tour (kind 0: for the tour dialog, which shows them with the
 * booking buttons).
 */
public final class TourDetailsListener {
    public final int kind;
    public final ExpoTourDialogFragment fragment;

    public TourDetailsListener(int kind, ExpoTourDialogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void onTourDetails(RawGetExpoProgramPlaceCount result) {
        this.fragment.bindTourDetails(result);
    }
}
