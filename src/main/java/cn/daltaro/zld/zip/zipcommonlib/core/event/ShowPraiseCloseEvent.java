/*
 * Immutable: the location is set once in the constructor and read back through getLocation.
 */
package cn.daltaro.zld.zip.zipcommonlib.core.event;

/**
 * Posted when the praise dialog closes; tells where it was shown.
 */
public class ShowPraiseCloseEvent {
    private final int location;

    public ShowPraiseCloseEvent(int location) {
        this.location = location;
    }

    public int getLocation() {
        return location;
    }
}
