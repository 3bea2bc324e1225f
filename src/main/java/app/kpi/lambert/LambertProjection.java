package app.kpi.lambert;

/**
 * All state lives in public static fields that every call overwrites, so concurrent calls to
 * toLambert share and clobber the same values.
 */
public class LambertProjection {

    public static double semiMajorAxis, semiMinorAxis, referenceRadius, polarRadius, lat1, lat2, latOrigin,
            lonOrigin, falseEasting, falseNorthing, latitude, longitude, height, datumShiftX, datumShiftY, datumShiftZ, datumRotation1, datumRotation2;

    /**
     * Takes latitude and longitude in degrees and height in metres; returns {northing, easting,
     * height}.
     */
    public static double[] toLambert(double paramLatitude, double paramLongitude, double paramHeight) {
        double[] coordinates = new double[3];

        // These parameters are reset on every call, so any outside change to them lasts only until
        // the next call.
        semiMajorAxis = 6378137; // WGS84 values
        semiMinorAxis = 6356752.31414;

        // The cone and eccentricity terms use these Clarke 1880 radii, while the datum step also
        // uses the WGS84 axes above.
        referenceRadius = 6378249.2; // Ellipsoid Clarke 80
        polarRadius = 6356515.0; // Ellipsoid Clarke 80

        lat1 = Math.toRadians(45.89892); // Standard Parallel
        lat2 = Math.toRadians(47.69601); // Standard Parallel

        // Offsets added to the projected values, in metres: 600000 to easting and 2200000 to
        // northing.
        falseEasting = 600000.0;
        falseNorthing = 2200000.0;
        latOrigin = Math.toRadians(46.8);
        lonOrigin = Math.toRadians(2.33723);
        // These datum values pass through Math.toRadians like the angles, so the arithmetic uses
        // them scaled by pi/180; refineCoordinates undoes that scale with Math.toDegrees on each
        // difference.
        datumShiftX = Math.toRadians(-168.0); // WGS84 to datum_test
        datumShiftY = Math.toRadians(-60.0); // WGS84 to datum_test
        datumShiftZ = Math.toRadians(320.0); // WGS84 to datum_test
        datumRotation1 = Math.toRadians(-112.14); // WGS84 to datum_test
        datumRotation2 = Math.toRadians(-5.4750714e-05); // WGS84 to datum_test

        latitude = Math.toRadians(paramLatitude);
        longitude = Math.toRadians(paramLongitude);
        height = paramHeight;
        // Must run before northing() and easting(), which read the latitude, longitude and height
        // it rewrites.
        refineCoordinates();

        // calculate x and y
        coordinates[0] = northing(); // lat other than lat origin
        coordinates[1] = easting(); // long other than lon origin
        coordinates[2] = height;

        return coordinates;
    }

    // refine coordinates for datum
    public static void refineCoordinates() {
        // change datum and calculate latitude difference (radians)
        double latRad =
                (-1
                        * Math.sin(latitude)
                        * Math.cos(longitude)
                        * datumShiftX
                        - Math.sin(latitude)
                        * Math.sin(longitude)
                        * datumShiftY
                        + Math.cos(latitude)
                        * datumShiftZ
                        + primeVerticalRadius()
                        * eccentricitySquared()
                        * Math.sin(latitude)
                        * Math.cos(latitude)
                        / semiMajorAxis
                        * datumRotation1
                        + (meridionalRadius()
                        * (semiMajorAxis / semiMinorAxis)
                        + primeVerticalRadius()
                        * (semiMinorAxis
                        / semiMajorAxis))
                        * datumRotation2
                        * Math.sin(latitude)
                        * Math.cos(latitude))
                        / meridionalRadius();

        // change datum and calculate longitude difference (radians)
        double longRad =
                (-1
                        * Math.sin(longitude)
                        * datumShiftX
                        + Math.cos(longitude)
                        * datumShiftY)
                        / (primeVerticalRadius() * Math.cos(latitude));

        // change datum and calculate height difference (metres)
        double deltaHeight =
                +(Math.cos(latitude)
                * Math.cos(longitude)
                * datumShiftX
                + Math.cos(latitude)
                * Math.sin(longitude)
                * datumShiftY
                + Math.sin(latitude)
                * datumShiftZ)
                - semiMajorAxis
                / primeVerticalRadius()
                * datumRotation1
                + (semiMinorAxis
                / semiMajorAxis)
                * datumRotation2
                * primeVerticalRadius()
                * Math.pow(Math.sin(latitude), 2.0);

        // refine latitude
        latitude -= Math.toDegrees(latRad);
        // refine longitude
        longitude -= Math.toDegrees(longRad);
        // refine height
        height -= Math.toDegrees(deltaHeight);
    }

    // calculate easting (X)
    public static double easting() {
        // Easting grows with the sine of the cone angle, so a point on the origin meridian gets
        // exactly falseEasting.
        return falseEasting + radiusOfLatitude(latitude) * Math.sin(coneAngle());
    }

    // calculate radius corresponding to inputted latitude value
    public static double radiusOfLatitude(double latitudeValue) {
        double radius;
        radius =
                referenceRadius
                        * coneScale()
                        * Math.pow(tFunction(latitudeValue, eccentricity()), coneExponent());
        return radius;
    }

    // function to calculate cos phi / (1-e^2sin^2phi)^0.5
    public static double cosOverRoot(double phi, double eSquared) {
        return Math.cos(phi)
                / Math.pow(1.0 - eSquared * Math.pow(Math.sin(phi), 2.0), .5);
    }

    // calculate the meridional radius
    public static double meridionalRadius() {
        // Uses the current latitude field, so the result depends on the order in which that field
        // is updated.
        return semiMajorAxis
                * (1.0 - eccentricitySquared())
                / Math.sqrt(
                Math.pow(1.0 - eccentricitySquared() * Math.pow(Math.sin(latitude), 2.0), 3));
    }

    // Function to calculate t
    public static double tFunction(double phi, double e) {
        // Needs |phi| < pi/2; at a pole the tangent reaches 0 or infinity and the later logarithms
        // diverge.
        return Math.tan(Math.PI / 4.0 - phi * .5)
                / (Math.pow((1.0 - Math.sin(phi) * e) / (1 + Math.sin(phi) * e), e * .5));
    }

    public static double primeVerticalRadius() {
        return semiMajorAxis
                / Math.sqrt(1.0 - eccentricitySquared() * Math.pow(Math.sin(latitude), 2.0));
    }

    // calculate northing (Y)
    public static double northing() {
        // At latOrigin on the origin meridian the cone angle is 0, so the result is exactly
        // falseNorthing.
        return falseNorthing
                + radiusOfLatitude(latOrigin)
                - radiusOfLatitude(latitude) * Math.cos(coneAngle());
    }

    // calculate the eccentricity
    public static double eccentricity() {
        return Math.sqrt(eccentricitySquared());
    }

    // calculate the eccentricity squared
    public static double eccentricitySquared() {
        // e^2 = 2f - f^2 with f = 1/inverseFlattening; for these Clarke radii f is about 1/293.47,
        // giving e^2 of about 0.00680.
        return 2.0 * (1.0 / inverseFlattening()) - Math.pow(1.0 / inverseFlattening(), 2.0);
    }

    // radius scale factor applied for cone projection
    public static double coneScale() {
        return cosOverRoot(lat1, eccentricitySquared())
                / (coneExponent() * Math.pow(tFunction(lat1, eccentricity()), coneExponent()));
    }

    // ellipsoid flattening inverted
    public static double inverseFlattening() {
        // Divides by the difference of the two radii, so equal radii would give infinity.
        return referenceRadius / (referenceRadius - polarRadius);
    }

    // calculate the cone exponent
    public static double coneExponent() {
        // The cone exponent is fixed by the two standard parallels; they must differ, or the
        // denominator becomes 0 and the result is NaN.
        return (Math.log(cosOverRoot(lat1, eccentricitySquared()))
                - Math.log(cosOverRoot(lat2, eccentricitySquared())))
                / (Math.log(tFunction(lat1, eccentricity()))
                - Math.log(tFunction(lat2, eccentricity())));
    }

    // calculate angle from origin longitude to input longitude
    public static double coneAngle() {
        // Longitudes in radians; a point on lonOrigin gives angle 0.
        return coneExponent() * (longitude - lonOrigin);
    }
}
