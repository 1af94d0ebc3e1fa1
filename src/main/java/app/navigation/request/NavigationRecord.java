/*
 * A plain value object whose public final fields are set once by the constructor; it holds a
 * request's name, params, origin and timestamp and does not copy or check any of them.
 */
package app.navigation.request;

/**
 * The stored form of a NavigationRequest. Takes params before origin.
 */
public final class NavigationRecord {

    public final String name;
    public final ParamsBundle params;
    public final String origin;
    public final long timestamp;

    public NavigationRecord(String name, ParamsBundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
