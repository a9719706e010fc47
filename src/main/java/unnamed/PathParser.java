/*
 * Tokenises an SVG-style path string and appends one command object per argument group to the
 * caller's list, for PathNodes to draw. parsePathData reads a command letter, looks up how many
 * numbers it takes, then reads groups until the next character cannot start a number. readNumber
 * and readFlag advance the shared index field over data, so one instance must not parse two
 * strings at once. Unknown letters, missing numbers and arc flags other than 0 or 1 throw
 * IllegalArgumentException, and nodes already added stay in the list.
 */
package unnamed;

import java.util.List;

/**
 * Parses SVG path data ("M10,10 l5-5 z") into path commands. Numbers may be separated by spaces,
 * commas or a sign, and a command letter may be followed by several argument groups; extra groups
 * after a move are lines.
 */
public final class PathParser {
    /**
     * Reset by each parsePathData call and read by the helpers, which move index forward.
     */
    private String data;
    private int index;

    public void parsePathData(String pathData, List nodes) {
        data = pathData;
        index = 0;
        // Leading separators are skipped so that the loop always begins on a command letter.
        skipSeparators();
        while (index < data.length()) {
            // Any character at the loop head is taken as a command, so stray input such as "z 5"
            // reaches '5' here and throws.
            char command = data.charAt(index++);
            int count = argumentCount(command);
            if (count < 0) {
                throw new IllegalArgumentException("Unknown command for: " + command);
            }
            // Z/z adds the shared CloseCommand instance and reads no numbers; a number after it is
            // read as a command letter and rejected.
            if (count == 0) {
                nodes.add(CloseCommand.INSTANCE);
                skipSeparators();
                continue;
            }
            char current = command;
            // do-while reads at least one group for each letter, so a letter with no numbers after
            // it throws from readNumber.
            do {
                float[] args = new float[count];
                for (int i = 0; i < count; i++) {
                    // In arcs, indices 3 and 4 are the two flags, read as single digits; every
                    // other argument is a full number.
                    args[i] = (current == 'a' || current == 'A') && (i == 3 || i == 4) ? readFlag() : readNumber();
                }
                nodes.add(toNode(current, args));
                // Further argument groups after a move continue as lines of the same kind.
                if (current == 'M') {
                    current = 'L';
                } else if (current == 'm') {
                    current = 'l';
                }
                skipSeparators();
            } while (index < data.length() && startsNumber(data.charAt(index)));
        }
    }

    private static int argumentCount(char command) {
        switch (command) {
            case 'z': case 'Z': return 0;
            case 'h': case 'H': case 'v': case 'V': return 1;
            case 'm': case 'M': case 'l': case 'L': case 't': case 'T': return 2;
            case 's': case 'S': case 'q': case 'Q': return 4;
            case 'c': case 'C': return 6;
            case 'a': case 'A': return 7;
            default: return -1;
        }
    }

    /**
     * Lowercase letters build relative nodes and uppercase letters absolute ones. Only letters
     * with a nonzero count from argumentCount reach here, so default handles 'A'.
     */
    private static Object toNode(char command, float[] a) {
        switch (command) {
            case 'm': return new RelMoveCommand(a[0], a[1]);
            case 'M': return new MoveTo(a[0], a[1]);
            case 'l': return new RelLineCommand(a[0], a[1]);
            case 'L': return new LineCommand(a[0], a[1]);
            case 'h': return new RelHorizontalCommand(a[0]);
            case 'H': return new HorizontalCommand(a[0]);
            case 'v': return new VerticalCommand(a[0]);
            case 'V': return new VerticalToCommand(a[0]);
            case 'c': return new RelCubicCommand(a[0], a[1], a[2], a[3], a[4], a[5]);
            case 'C': return new CubicCommand(a[0], a[1], a[2], a[3], a[4], a[5]);
            case 's': return new RelReflectiveCubicCommand(a[0], a[1], a[2], a[3]);
            case 'S': return new ReflectiveCubicCommand(a[0], a[1], a[2], a[3]);
            case 'q': {
                RelativeQuadCurve quad = new RelativeQuadCurve(1);
                quad.dx1 = a[0];
                quad.dy1 = a[1];
                quad.dx2 = a[2];
                quad.dy2 = a[3];
                return quad;
            }
            case 'Q': {
                QuadToSegment quad = new QuadToSegment(1);
                quad.x1 = a[0];
                quad.y1 = a[1];
                quad.x2 = a[2];
                quad.y2 = a[3];
                return quad;
            }
            case 't': {
                RelReflectiveQuadCommand quad = new RelReflectiveQuadCommand(1);
                quad.x = a[0];
                quad.y = a[1];
                return quad;
            }
            case 'T': {
                ReflectiveQuadCommand quad = new ReflectiveQuadCommand(1);
                quad.x = a[0];
                quad.y = a[1];
                return quad;
            }
            case 'a': {
                RelArcCommand arc = new RelArcCommand(3);
                arc.radiusX = a[0];
                arc.radiusY = a[1];
                arc.rotation = a[2];
                // Flags become booleans by comparison with zero, and readFlag yields only 0 or 1.
                arc.largeArc = a[3] != 0.0f;
                arc.sweep = a[4] != 0.0f;
                arc.endX = a[5];
                arc.endY = a[6];
                return arc;
            }
            default: {
                ArcToSegment arc = new ArcToSegment(3);
                arc.horizontalEllipseRadius = a[0];
                arc.verticalEllipseRadius = a[1];
                arc.theta = a[2];
                arc.isMoreThanHalf = a[3] != 0.0f;
                arc.isPositiveArc = a[4] != 0.0f;
                arc.arcStartX = a[5];
                arc.arcStartY = a[6];
                return arc;
            }
        }
    }

    /**
     * 'e' is not a start character, so an exponent is recognised only after a mantissa inside
     * readNumber.
     */
    private static boolean startsNumber(char c) {
        return (c >= '0' && c <= '9') || c == '-' || c == '+' || c == '.';
    }

    private void skipSeparators() {
        // Commas count as whitespace, so "1,2", "1 2" and "1 , 2" all read the same.
        while (index < data.length() && (Character.isWhitespace(data.charAt(index)) || data.charAt(index) == ',')) {
            index++;
        }
    }

    // Arc flags are single digits that may be written without separators ("a1 1 0 00 1 1").
    private float readFlag() {
        skipSeparators();
        // Only one character is consumed, so "01" yields flag 0 and leaves "1" for the next
        // argument; end of input or any other character throws.
        if (index >= data.length() || (data.charAt(index) != '0' && data.charAt(index) != '1')) {
            throw new IllegalArgumentException("Invalid arc flag in path data: " + data);
        }
        return data.charAt(index++) - '0';
    }

    private float readNumber() {
        skipSeparators();
        int start = index;
        // A lone sign passes the empty check below, and Float.parseFloat then rejects it with
        // NumberFormatException, which is itself an IllegalArgumentException.
        if (index < data.length() && (data.charAt(index) == '-' || data.charAt(index) == '+')) {
            index++;
        }
        boolean dot = false;
        while (index < data.length()) {
            char c = data.charAt(index);
            if (c >= '0' && c <= '9') {
                index++;
            } else if (c == '.' && !dot) {
                dot = true;
                index++;
            } else if ((c == 'e' || c == 'E') && index > start) {
                index++;
                if (index < data.length() && (data.charAt(index) == '-' || data.charAt(index) == '+')) {
                    index++;
                }
            } else {
                break;
            }
        }
        if (start == index) {
            throw new IllegalArgumentException("Missing number in path data: " + data);
        }
        return Float.parseFloat(data.substring(start, index));
    }
}
