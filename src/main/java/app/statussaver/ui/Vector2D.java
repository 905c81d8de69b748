package app.statussaver.ui;

import android.graphics.PointF;

/**
 * A 2D vector, used for the rotation between two touch directions.
 */
public class Vector2D extends PointF {

    public void set(Vector2D other) {
        set(other.x, other.y);
    }

    /**
     * The angle in degrees from the first vector to the second, between -180 and 180.
     */
    public static float getAngle(Vector2D from, Vector2D to) {
        // From (1,0) to (0,1) gives 90; from (0,1) to (1,0) gives -90.
        double angle = Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x);
        double degrees = Math.toDegrees(angle);
        // The raw difference spans -360 to 360, so one wrap brings it into range.
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees < -180) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
