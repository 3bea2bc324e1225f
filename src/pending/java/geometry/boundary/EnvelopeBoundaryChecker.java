/*
 * Tests whether a geometry lies within a polygon's bounding envelope without lying entirely on
 * that envelope's edges. isWithin first checks envelope containment, then calls isBoundaryOnly,
 * which sends points and line strings to the coordinate and segment tests and recurses through
 * multi-part geometries. The envelope is taken once from the polygon in the constructor, and every
 * check reads that same envelope.
 */
package geometry.boundary;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import geometry.CoordinateSequence;

public class EnvelopeBoundaryChecker {
    public Envelope envelope;

    public EnvelopeBoundaryChecker(Polygon polygon)
    {
        this.envelope = polygon.getEnvelopeInternal();
    }

    public static boolean isWithinPolygon(Polygon poly, Geometry geometry)
    {
        return new EnvelopeBoundaryChecker(poly).isWithin(geometry);
    }

    public boolean isWithin(Geometry geometry)
    {
        if (!envelope.contains(geometry.getEnvelopeInternal())) {
            return false;
        }

        // Containment includes the edges, so this step rejects geometries that only touch the
        // envelope's outline; with envelope (0,0)-(10,10), the point (0,5) passes containment but
        // is rejected here.
        return !isBoundaryOnly(geometry);
    }

    // True when the geometry lies entirely on the envelope's boundary
    public final boolean isBoundaryOnly(Geometry geometry)
    {
        if (geometry instanceof Polygon) {
            // A polygon never counts as boundary-only, so any contained polygon is reported as
            // within.
            return false;
        }
        else if (geometry instanceof Point) {
            return isPointOnBoundary((Point) geometry);
        }
        else if (geometry instanceof LineString) {
            return isLineOnBoundary((LineString) geometry);
        }
        else {
            // A multi-part geometry is boundary-only only if every part is; with no parts the loop
            // never runs and the result is true.
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                if (! isBoundaryOnly(geometry.getGeometryN(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    public final boolean isOnEnvelopeBoundary(Coordinate p0, Coordinate p1)
    {
        if (p0.equals(p1)) {
            return isCoordinateOnBoundary(p0);
        }
        // Only axis-parallel segments can match: a vertical one needs x on minX or maxX, a
        // horizontal one needs y on minY or maxY; with envelope (0,0)-(10,10), (0,2)-(0,8) matches
        // and (0,0)-(10,10) does not.
        if (p0.x == p1.x) {
            if (p0.x == envelope.getMinX() || p0.x == envelope.getMaxX()) {
                return true;
            }
        }
        else if (p0.y == p1.y) {
            if (p0.y == envelope.getMinY() || p0.y == envelope.getMaxY()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isLineOnBoundary(LineString line)
    {
        CoordinateSequence pts = line.getCoordinateSequence();
        Coordinate p0 = new Coordinate();
        Coordinate p1 = new Coordinate();
        // The same two Coordinate objects are passed for every segment; a line with fewer than two
        // points has no segments and returns true.
        for (int i = 0; i < pts.size() - 1; i++) {
            pts.getCoordinate(i, p0);
            pts.getCoordinate(i+1, p1);
            if (! isOnEnvelopeBoundary(p0, p1)) {
                return false;
            }
        }
        return true;
    }

    public final boolean isCoordinateOnBoundary(Coordinate p)
    {
        // Each test checks one axis only, so on its own this matches any point on the four lines
        // through the edges; isWithin has already excluded points outside the envelope.
        if (p.x == envelope.getMinX() ||
                p.x == envelope.getMaxX() ||
                p.y == envelope.getMinY() ||
                p.y == envelope.getMaxY()) {
            return true;
        }
        return false;
    }

    public final boolean isPointOnBoundary(Point p)
    {
        return isCoordinateOnBoundary(p.getCoordinate());
    }
}
