/*
 * Wraps a Bundle by reference: bundle() returns that same object, so any later change to it shows
 * through the wrapper.
 */
package app.navigation.request;

import android.os.Bundle;

/**
 * Holds the Bundle it is given, as it is.
 */
public final class ParamsBundle {

    private final Bundle bundle;

    public ParamsBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle bundle() {
        return bundle;
    }
}
