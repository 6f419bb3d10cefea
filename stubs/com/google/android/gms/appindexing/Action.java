// Stand-in for Google Play services' app-indexing action (not served here; Google's servers can't
// be had).
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private final String description;

    private Action(String description) {
        this.description = description;
    }

    public static Action newAction(String type, String title, Uri webUri, Uri appUri) {
        return new Action(type + " \"" + title + "\" " + webUri + " " + appUri);
    }

    @Override
    public String toString() {
        return description;
    }
}
