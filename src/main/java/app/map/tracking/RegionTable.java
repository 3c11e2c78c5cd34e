/*
 * Holds two groups of six latitude-longitude rectangles and a test for whether a point lies inside
 * one. The arrays stay null until initBounds fills them, so it must run before primaryBounds or
 * secondaryBounds are read. Each rectangle is given as two longitudes and two latitudes passed
 * through min and max, so west never exceeds east and south never exceeds north whatever order the
 * numbers are written in.
 */
package app.map.tracking;

public final class RegionTable {
    public static RegionTable instance;

    public Bounds[] primaryBounds;

    public Bounds[] secondaryBounds;

    /**
     * An inner, non-static class, so each Bounds needs an enclosing RegionTable, which initBounds
     * supplies.
     */
    public final class Bounds {
        public double west;
        public double north;
        public double east;
        public double south;
    }

    /**
     * All four edges are inclusive and longitude is compared as a plain number between west and
     * east. Example with primary[0] (west 79.4462, east 96.33, south 42.8899, north 49.2204): lat
     * 45, lon 90 returns true; lon 100 fails the east test and lat 50 fails the north test.
     */
    public static boolean contains(Bounds b, double lat, double lon) {
        if (b.west > lon) {
            return false;
        }
        if (b.east < lon) {
            return false;
        }
        if (b.north < lat) {
            return false;
        }
        return b.south <= lat;
    }

    public final void initBounds() {
        Bounds[] primary = new Bounds[6];
        Bounds primary0 = new Bounds();
        primary0.west = Math.min(79.4462, 96.33);
        primary0.north = Math.max(49.2204, 42.8899);
        primary0.east = Math.max(79.4462, 96.33);
        primary0.south = Math.min(49.2204, 42.8899);
        primary[0] = primary0;
        Bounds primary1 = new Bounds();
        primary1.west = Math.min(109.6872, 135.0002);
        primary1.north = Math.max(54.1415, 39.3742);
        primary1.east = Math.max(109.6872, 135.0002);
        primary1.south = Math.min(54.1415, 39.3742);
        primary[1] = primary1;
        Bounds primary2 = new Bounds();
        primary2.west = Math.min(73.1246, 124.143255);
        primary2.north = Math.max(42.8899, 29.5297);
        primary2.east = Math.max(73.1246, 124.143255);
        primary2.south = Math.min(42.8899, 29.5297);
        primary[2] = primary2;
        Bounds primary3 = new Bounds();
        primary3.west = Math.min(82.9684, 97.0352);
        primary3.north = Math.max(29.5297, 26.7186);
        primary3.east = Math.max(82.9684, 97.0352);
        primary3.south = Math.min(29.5297, 26.7186);
        Bounds primary4 = new Bounds();
        primary4.west = Math.min(97.0253, 124.367395);
        primary4.north = Math.max(29.5297, 20.414096);
        primary4.east = Math.max(97.0253, 124.367395);
        primary4.south = Math.min(29.5297, 20.414096);
        Bounds primary5 = new Bounds();
        primary5.west = Math.min(107.975793, 111.744104);
        primary5.north = Math.max(20.414096, 17.871542);
        primary5.east = Math.max(107.975793, 111.744104);
        primary5.south = Math.min(20.414096, 17.871542);
        // Entries 3 to 5 are stored only after all three are built; the array order still matches
        // their numbering.
        primary[3] = primary3;
        primary[4] = primary4;
        primary[5] = primary5;
        primaryBounds = primary;

        Bounds[] secondary = new Bounds[6];
        Bounds secondary0 = new Bounds();
        secondary0.west = Math.min(119.921265, 122.497559);
        secondary0.north = Math.max(25.398623, 21.785006);
        secondary0.east = Math.max(119.921265, 122.497559);
        secondary0.south = Math.min(25.398623, 21.785006);
        secondary[0] = secondary0;
        Bounds secondary1 = new Bounds();
        secondary1.west = Math.min(101.8652, 106.665);
        secondary1.north = Math.max(22.284, 20.0988);
        secondary1.east = Math.max(101.8652, 106.665);
        secondary1.south = Math.min(22.284, 20.0988);
        secondary[1] = secondary1;
        Bounds secondary2 = new Bounds();
        secondary2.west = Math.min(106.4525, 108.051);
        secondary2.north = Math.max(21.5422, 20.4878);
        secondary2.east = Math.max(106.4525, 108.051);
        secondary2.south = Math.min(21.5422, 20.4878);
        secondary[2] = secondary2;
        Bounds secondary3 = new Bounds();
        secondary3.west = Math.min(109.0323, 119.127);
        secondary3.north = Math.max(55.8175, 50.3257);
        secondary3.east = Math.max(109.0323, 119.127);
        secondary3.south = Math.min(55.8175, 50.3257);
        secondary[3] = secondary3;
        Bounds secondary4 = new Bounds();
        secondary4.west = Math.min(127.4568, 137.0227);
        secondary4.north = Math.max(55.8175, 49.5574);
        secondary4.east = Math.max(127.4568, 137.0227);
        secondary4.south = Math.min(55.8175, 49.5574);
        secondary[4] = secondary4;
        Bounds secondary5 = new Bounds();
        secondary5.west = Math.min(131.2662, 137.0227);
        secondary5.north = Math.max(44.8922, 42.5692);
        secondary5.east = Math.max(131.2662, 137.0227);
        secondary5.south = Math.min(44.8922, 42.5692);
        secondary[5] = secondary5;
        secondaryBounds = secondary;
    }
}
