/*
 * Converts a latitude and longitude in degrees to a 3D unit vector once, then measures the
 * distance to another point by taking the arccosine of their dot product.
 */
package app.common3;

// Point on the unit sphere; distances are great-circle distances on the Earth's mean radius.
public class GeoPoint {
    public double zComponent = 0.0d;
    public double xComponent = 0.0d;
    public double yComponent = 0.0d;

    public GeoPoint(double latitude, double longitude) {
        this.zComponent = sinDegrees(Double.valueOf(latitude));
        this.xComponent = cosDegrees(Double.valueOf(latitude)) * cosDegrees(Double.valueOf(longitude));
        this.yComponent = cosDegrees(Double.valueOf(latitude)) * sinDegrees(Double.valueOf(longitude));
    }

    public static double sinDegrees(Double degrees) {
        return Math.sin(toRadians(degrees.doubleValue()));
    }

    public static double cosDegrees(Double degrees) {
        return Math.cos(toRadians(degrees.doubleValue()));
    }

    public static double toRadians(double degrees) {
        return (degrees * Math.PI) / 180.0d;
    }

    public double dotProduct(double latitude, double longitude) {
        // Builds the other point's unit vector inline, the same way the constructor does, and
        // takes its dot product with this one.
        return (this.zComponent * sinDegrees(Double.valueOf(latitude))) + (this.xComponent * cosDegrees(Double.valueOf(latitude)) * cosDegrees(Double.valueOf(longitude))) + (this.yComponent * cosDegrees(Double.valueOf(latitude)) * sinDegrees(Double.valueOf(longitude)));
    }

    public int distanceMeters(double latitude, double longitude) {
        // Example: from (0,0) to (0,90) the dot product is 0 and acos gives about 1.5708, so the
        // result is about 10007543 m; the int cast truncates toward zero.
        return (int) (Math.acos(dotProduct(latitude, longitude)) * 6371000.0d);
    }
}
