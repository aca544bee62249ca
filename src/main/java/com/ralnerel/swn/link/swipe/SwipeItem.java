package com.ralnerel.swn.link.swipe;

/**
 * An entry of the watch's context menu or of its recent items: a section and a reference.
 */
public class SwipeItem {

    final String section;
    final String ref;
    final boolean recentAllowed;

    public SwipeItem(String section, String ref, boolean recentAllowed) {
        this.section = section;
        this.ref = ref;
        this.recentAllowed = recentAllowed;
    }

    /** Sections that keep no recent items say so. */
    public boolean allowsRecent() {
        return recentAllowed;
    }

    public boolean sameAs(SwipeItem other) {
        return section.equals(other.section) && ref.equals(other.ref);
    }
}
