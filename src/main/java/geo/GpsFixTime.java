package geo;

/**
 * Time (ms) of the last GPS fix the map accepted; non-GPS fixes are ignored for a while after it.
 */
public final class GpsFixTime {
    public long time;
}
