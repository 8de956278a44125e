/*
 * Gives Glide the request managers of every fragment below a fragment manager. getDescendants
 * walks that fragment tree depth-first. For each fragment it looks up the manager stored in the
 * retriever's map under that fragment's Lifecycle. Fragments without an entry are skipped, and the
 * managers found are collected into a new set.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The image-loading request managers of the fragments below a fragment manager, taken from the
 * retriever's map of managers by lifecycle.
 */
public final class RequestTreeNode implements RequestManagerTreeNode {
    public final TaggedHolder retriever;
    public final FragmentManager childFragmentManager;

    public RequestTreeNode(TaggedHolder retriever, FragmentManager childFragmentManager) {
        this.retriever = retriever;
        this.childFragmentManager = childFragmentManager;
    }

    @Override
    public Set<RequestManager> getDescendants() {
        // A new set on each call, so a manager reached through two fragments appears once.
        Set<RequestManager> result = new HashSet<>();
        addDescendants(childFragmentManager, result);
        return result;
    }

    private void addDescendants(FragmentManager manager, Set<RequestManager> result) {
        for (Fragment child : manager.getFragments()) {
            // The recursion runs before the fragment's own lookup. For A holding B holding C, the
            // managers are gathered for C, then B, then A. A manager with no fragments ends the
            // recursion.
            addDescendants(child.getChildFragmentManager(), result);
            // Keyed by the Lifecycle object itself, so only the exact lifecycle that was
            // registered matches.
            RequestManager requestManager = (RequestManager) ((HashMap) retriever.first).get(child.getLifecycle());
            if (requestManager != null) {
                result.add(requestManager);
            }
        }
    }
}
