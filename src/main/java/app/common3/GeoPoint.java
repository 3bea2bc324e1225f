package app.common3;

// Point on the unit sphere; distances are great-circle distances on the Earth's mean radius.
public class GeoPoint {
    public double zComponent = 0.0d;
    public double xComponent = 0.0d;
    public double yComponent = 0.0d;

    /**
     * Takes latitude then longitude, in degrees.
     */
    public GeoPoint(double d, double d2) {
        this.zComponent = sinDegrees(Double.valueOf(d));
        this.xComponent = cosDegrees(Double.valueOf(d)) * cosDegrees(Double.valueOf(d2));
        this.yComponent = cosDegrees(Double.valueOf(d)) * sinDegrees(Double.valueOf(d2));
    }

    public static double sinDegrees(Double d) {
        return Math.sin(toRadians(d.doubleValue()));
    }

    public static double cosDegrees(Double d) {
        return Math.cos(toRadians(d.doubleValue()));
    }

    public static double toRadians(double d) {
        return (d * 3.141592653589793d) / 180.0d;
    }

    /**
     * Cosine of the central angle between this point and the given one. Floating error can push it
     * slightly above 1.
     */
    public double dotProduct(double d, double d2) {
        return (this.zComponent * sinDegrees(Double.valueOf(d))) + (this.xComponent * cosDegrees(Double.valueOf(d)) * cosDegrees(Double.valueOf(d2))) + (this.yComponent * cosDegrees(Double.valueOf(d)) * sinDegrees(Double.valueOf(d2)));
    }

    /**
     * Example: 1 degree of arc is about 0.01745 rad times 6,371,000, or about 111,194 m. The
     * result is truncated to an int. A dot product above 1 makes acos NaN, which becomes 0.
     */
    public int distanceMeters(double d, double d2) {
        return (int) (Math.acos(dotProduct(d, d2)) * 6371000.0d);
    }
}
