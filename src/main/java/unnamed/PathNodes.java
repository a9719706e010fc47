/*
 * Replays a list of path commands onto the Path inside a PathWrapper. It tracks the current point,
 * the start of the current subpath and the last control point, so that relative, shorthand and
 * close commands resolve correctly. toPath walks the list once and sends each arc through arc,
 * which maps the endpoints into the ellipse's unit-circle space and finds the centre and the
 * sweep. arc then hands these to arcToBezier, which emits cubic segments of at most 45 degrees
 * each. The target wrapper is changed in place and returned, so the commands are appended to
 * whatever it already holds.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

/**
 * Draws a list of path commands into a path, as SVG path data does: relative commands move from
 * the current point, mirrored curves reflect the previous curve's last control point, and arcs
 * become cubic curves.
 */
public final class PathNodes {
    private PathNodes() {
    }

    public static PathWrapper toPath(List nodes, PathWrapper target) {
        Path p = target.path;
        // Tracking starts at the origin, so a leading relative command is measured from (0, 0).
        float currentX = 0;
        float currentY = 0;
        // The last control point of the previous curve, which S/s and T/t mirror through the
        // current point.
        float ctrlX = 0;
        float ctrlY = 0;
        // The start of the current subpath, where a close command returns the current point.
        float segmentX = 0;
        float segmentY = 0;
        // previous is seeded with the first node itself, so the first command's reflection test
        // reads that node's own flags; an empty list uses CloseCommand.
        BitFlagsBase previous = nodes.isEmpty() ? CloseCommand.INSTANCE : (BitFlagsBase) nodes.get(0);
        for (Object item : nodes) {
            BitFlagsBase node = (BitFlagsBase) item;
            if (node instanceof CloseCommand) {
                // Closing moves both the current point and the control point back to the subpath
                // start, so a following relative command or mirrored curve begins there.
                currentX = segmentX;
                currentY = segmentY;
                ctrlX = segmentX;
                ctrlY = segmentY;
                p.close();
            } else if (node instanceof RelMoveCommand n) {
                currentX += n.dx;
                currentY += n.dy;
                // The Path and the tracked point move by the same offset, and the new point
                // becomes the start of the subpath.
                p.rMoveTo(n.dx, n.dy);
                segmentX = currentX;
                segmentY = currentY;
            } else if (node instanceof MoveTo n) {
                currentX = n.x;
                currentY = n.y;
                p.moveTo(n.x, n.y);
                segmentX = currentX;
                segmentY = currentY;
            } else if (node instanceof RelLineCommand n) {
                p.rLineTo(n.dx, n.dy);
                currentX += n.dx;
                currentY += n.dy;
            } else if (node instanceof LineCommand n) {
                p.lineTo(n.x, n.y);
                currentX = n.x;
                currentY = n.y;
            } else if (node instanceof RelHorizontalCommand n) {
                p.rLineTo(n.dx, 0);
                currentX += n.dx;
            } else if (node instanceof HorizontalCommand n) {
                // Keeps the tracked y, so the line runs horizontally to x.
                p.lineTo(n.x, currentY);
                currentX = n.x;
            } else if (node instanceof VerticalCommand n) {
                // PathParser maps 'v' to VerticalCommand, applied here as relative, and 'V' to
                // VerticalToCommand, applied as absolute.
                p.rLineTo(0, n.dy);
                currentY += n.dy;
            } else if (node instanceof VerticalToCommand n) {
                p.lineTo(currentX, n.y);
                currentY = n.y;
            } else if (node instanceof RelCubicCommand n) {
                p.rCubicTo(n.dx1, n.dy1, n.dx2, n.dy2, n.dx3, n.dy3);
                // The second control point, made absolute, is kept for a following smooth cubic to
                // mirror.
                ctrlX = currentX + n.dx2;
                ctrlY = currentY + n.dy2;
                currentX += n.dx3;
                currentY += n.dy3;
            } else if (node instanceof CubicCommand n) {
                p.cubicTo(n.x1, n.y1, n.x2, n.y2, n.x3, n.y3);
                ctrlX = n.x2;
                ctrlY = n.y2;
                currentX = n.x3;
                currentY = n.y3;
            } else if (node instanceof RelReflectiveCubicCommand n) {
                // When the previous node's firstEnabled flag is set, the first control offset is
                // current minus the last control point, its reflection; otherwise the offset is 0.
                // Example: current (10,10) and control (8,6) give offset (2,4), which is absolute
                // (12,14).
                float rx = previous.firstEnabled ? currentX - ctrlX : 0;
                float ry = previous.firstEnabled ? currentY - ctrlY : 0;
                p.rCubicTo(rx, ry, n.dx1, n.dy1, n.dx2, n.dy2);
                // S/s carry only the second control point and the end point, so dx1/dy1 becomes
                // the control point the next smooth curve mirrors.
                ctrlX = currentX + n.dx1;
                ctrlY = currentY + n.dy1;
                currentX += n.dx2;
                currentY += n.dy2;
            } else if (node instanceof ReflectiveCubicCommand n) {
                // Absolute mirror 2*current - ctrl: with current (10,10) and ctrl (8,6) the first
                // control point is (12,14), the same point the relative branch reaches.
                float rx = previous.firstEnabled ? 2 * currentX - ctrlX : currentX;
                float ry = previous.firstEnabled ? 2 * currentY - ctrlY : currentY;
                p.cubicTo(rx, ry, n.x1, n.y1, n.x2, n.y2);
                ctrlX = n.x1;
                ctrlY = n.y1;
                currentX = n.x2;
                currentY = n.y2;
            } else if (node instanceof RelativeQuadCurve n) {
                p.rQuadTo(n.dx1, n.dy1, n.dx2, n.dy2);
                ctrlX = currentX + n.dx1;
                ctrlY = currentY + n.dy1;
                currentX += n.dx2;
                currentY += n.dy2;
            } else if (node instanceof QuadToSegment n) {
                p.quadTo(n.x1, n.y1, n.x2, n.y2);
                ctrlX = n.x1;
                ctrlY = n.y1;
                currentX = n.x2;
                currentY = n.y2;
            } else if (node instanceof RelReflectiveQuadCommand n) {
                // The quadratic shorthands test secondEnabled rather than firstEnabled to decide
                // whether to mirror the previous control point.
                float rx = previous.secondEnabled ? currentX - ctrlX : 0;
                float ry = previous.secondEnabled ? currentY - ctrlY : 0;
                p.rQuadTo(rx, ry, n.x, n.y);
                // The computed control point, not an argument, is stored, so a chain of T/t
                // commands keeps mirroring from one to the next.
                ctrlX = currentX + rx;
                ctrlY = currentY + ry;
                currentX += n.x;
                currentY += n.y;
            } else if (node instanceof ReflectiveQuadCommand n) {
                float rx = previous.secondEnabled ? 2 * currentX - ctrlX : currentX;
                float ry = previous.secondEnabled ? 2 * currentY - ctrlY : currentY;
                p.quadTo(rx, ry, n.x, n.y);
                ctrlX = rx;
                ctrlY = ry;
                currentX = n.x;
                currentY = n.y;
            } else if (node instanceof RelArcCommand n) {
                // The relative end offsets are made absolute first, because arc takes absolute
                // endpoints.
                float endX = currentX + n.endX;
                float endY = currentY + n.endY;
                arc(p, currentX, currentY, endX, endY, n.radiusX, n.radiusY, n.rotation, n.largeArc, n.sweep);
                currentX = endX;
                currentY = endY;
                // Resetting the control point to the end point means a following smooth curve gets
                // a zero mirror offset after an arc.
                ctrlX = currentX;
                ctrlY = currentY;
            } else if (node instanceof ArcToSegment n) {
                // arcStartX/arcStartY are passed as the arc's end point, and the tracked current
                // point is the start.
                arc(p, currentX, currentY, n.arcStartX, n.arcStartY, n.horizontalEllipseRadius, n.verticalEllipseRadius,
                        n.theta, n.isMoreThanHalf, n.isPositiveArc);
                currentX = n.arcStartX;
                currentY = n.arcStartY;
                ctrlX = currentX;
                ctrlY = currentY;
            }
            // previous always tracks the node just handled, including lines and moves, so a
            // reflective command after one of them reads that node's flags.
            previous = node;
        }
        return target;
    }

    /**
     * An elliptical arc from (x0, y0) to (x1, y1) with radii a and b, rotated by theta degrees;
     * radii too small to reach the end point are scaled up.
     */
    private static void arc(Path p, double x0, double y0, double x1, double y1, double a, double b, double theta,
            boolean largeArc, boolean positive) {
        double thetaRad = Math.toRadians(theta);
        double cos = Math.cos(thetaRad);
        double sin = Math.sin(thetaRad);
        // The endpoints are rotated by -theta and divided by the radii, which maps the ellipse
        // onto a unit circle whose centre lies on the perpendicular bisector of the chord.
        double x0p = (x0 * cos + y0 * sin) / a;
        double y0p = (-x0 * sin + y0 * cos) / b;
        double x1p = (x1 * cos + y1 * sin) / a;
        double y1p = (-x1 * sin + y1 * cos) / b;
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double xm = (x0p + x1p) / 2;
        double ym = (y0p + y1p) / 2;
        double dsq = dx * dx + dy * dy;
        // Coincident endpoints describe no arc, so nothing is drawn.
        if (dsq == 0.0) {
            return;
        }
        // For a unit circle and a chord of length d, disc = 1/d² - 1/4 is (distance from chord
        // midpoint to centre / d)²; it is negative when d exceeds the diameter 2.
        double disc = 1.0 / dsq - 0.25;
        if (disc < 0.0) {
            // The radii are scaled by d/1.99999 and arc recurses, so the chord in the new space is
            // just under 2 and disc becomes slightly positive. Example: d = 4 scales the radii by
            // about 2.000005.
            double adjust = Math.sqrt(dsq) / 1.99999;
            arc(p, x0, y0, x1, y1, a * adjust, b * adjust, theta, largeArc, positive);
            return;
        }
        double s = Math.sqrt(disc);
        double sdx = s * dx;
        double sdy = s * dy;
        double cx;
        double cy;
        // Two centres lie on the bisector, one on each side of the chord; equal largeArc and
        // positive flags pick (xm - sdy, ym + sdx), and unequal flags pick the opposite one.
        if (largeArc == positive) {
            cx = xm - sdy;
            cy = ym + sdx;
        } else {
            cx = xm + sdy;
            cy = ym - sdx;
        }
        // Angles are taken in unit-circle space, so they are the ellipse's parametric angles that
        // arcToBezier expects.
        double eta0 = Math.atan2(y0p - cy, x0p - cx);
        double eta1 = Math.atan2(y1p - cy, x1p - cx);
        double sweep = eta1 - eta0;
        // If the raw difference runs against the requested direction, a full turn is added or
        // removed; e.g. sweep -π/2 with positive true becomes 3π/2.
        if (positive != (sweep >= 0)) {
            sweep += sweep > 0 ? -2 * Math.PI : 2 * Math.PI;
        }
        // The centre is scaled back by the radii and rotated by +theta to return it to user space.
        cx *= a;
        cy *= b;
        double centerX = cx * cos - cy * sin;
        double centerY = cx * sin + cy * cos;
        // The given start point is passed through unchanged, so the first segment starts from it
        // rather than from a point recomputed from the centre.
        arcToBezier(p, centerX, centerY, a, b, x0, y0, thetaRad, eta0, sweep);
    }

    private static void arcToBezier(Path p, double cx, double cy, double a, double b, double startX, double startY,
            double theta, double start, double sweep) {
        // Each cubic spans at most π/4 of parametric angle: a sweep of 3π/2 gives ceil(6) = 6
        // segments of π/4.
        int segments = (int) Math.ceil(Math.abs(sweep * 4 / Math.PI));
        double eta1 = start;
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);
        double e1x = startX;
        double e1y = startY;
        // ep is the derivative of the rotated ellipse at the angle, the tangent along which the
        // control points are placed.
        double ep1x = -a * cos * Math.sin(eta1) - b * sin * Math.cos(eta1);
        double ep1y = -a * sin * Math.sin(eta1) + b * cos * Math.cos(eta1);
        double step = sweep / segments;
        for (int i = 0; i < segments; i++) {
            double eta2 = eta1 + step;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);
            // e2 is the point on the rotated ellipse at eta2; after the last step it is the arc's
            // end point.
            double e2x = cx + a * cos * cosEta2 - b * sin * sinEta2;
            double e2y = cy + a * sin * cosEta2 + b * cos * sinEta2;
            double ep2x = -a * cos * sinEta2 - b * sin * cosEta2;
            double ep2y = -a * sin * sinEta2 + b * cos * cosEta2;
            double tanHalf = Math.tan((eta2 - eta1) / 2);
            // alpha scales the tangents so that a cubic with control points e1 + alpha*ep1 and e2
            // - alpha*ep2 approximates the elliptical arc from eta1 to eta2.
            double alpha = Math.sin(eta2 - eta1) * (Math.sqrt(4 + 3 * tanHalf * tanHalf) - 1) / 3;
            p.cubicTo((float) (e1x + alpha * ep1x), (float) (e1y + alpha * ep1y), (float) (e2x - alpha * ep2x),
                    (float) (e2y - alpha * ep2y), (float) e2x, (float) e2y);
            // The end point and tangent carry over as the next segment's start, which keeps
            // adjacent cubics joined smoothly.
            eta1 = eta2;
            e1x = e2x;
            e1y = e2y;
            ep1x = ep2x;
            ep1y = ep2y;
        }
    }
}
