// Stands in for j$.util.DesugarTimeZone, a class the Android D8 desugarer generates into an app's
// dex (no library serves it): the time zone lookup it rewrites, handed on to java.util.TimeZone.
package j$.util;

import java.util.TimeZone;

public final class DesugarTimeZone {
    private DesugarTimeZone() {
    }

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}
