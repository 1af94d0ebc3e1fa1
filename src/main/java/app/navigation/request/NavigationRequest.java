/*
 * Holds one navigation request (name, origin, parameter Bundle and timestamp) and converts it to
 * and from a NavigationRecord.
 */
package app.navigation.request;

import android.os.Bundle;

public final class NavigationRequest {

    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;

    public NavigationRequest(String name, String origin, Bundle params, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }


    public static NavigationRequest fromRecord(NavigationRecord record) {
        return new NavigationRequest(record.name, record.origin, record.params.bundle(), record.timestamp);
    }

    public final NavigationRecord toRecord() {
        // Wraps a new Bundle copied from params, so putting or removing keys on the record's
        // bundle leaves this request's map unchanged.
        return new NavigationRecord(name, new ParamsBundle(new Bundle(params)), origin, timestamp);
    }

    @Override
    public String toString() {
        // Leaves out the timestamp.
        return "origin=" + origin +
                ",name=" + name +
                ",params=" + params;
    }
}
