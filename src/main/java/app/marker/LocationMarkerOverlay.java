/*
 * Draws the device location on a map canvas as an icon rotated by bearing, optionally with a
 * translucent circle showing accuracy. The constructor loads the icon and caches its size and
 * pivot. On each call, draw projects location to screen pixels, reusing screenPoint and
 * rotationMatrix, and draws nothing while location is null. onDetach releases the two paints.
 */
package app.marker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;


import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

public final class LocationMarkerOverlay extends Overlay {
    public GeoPoint location;
    public float bearing;

    public final boolean showAccuracy;
    public Paint bitmapPaint = new Paint();
    public Paint circlePaint;
    public final Matrix rotationMatrix;
    public final Point screenPoint;
    public final Bitmap icon;

    public int accuracyMeters = 0;

    public final float iconCenterY;
    public final float iconCenterX;

    public final int iconHeight;
    public final int iconWidth;

    public LocationMarkerOverlay(Context context) {
        circlePaint = new Paint();
        this.rotationMatrix = new Matrix();
        this.screenPoint = new Point();
        this.showAccuracy = true;
        Resources resources = context.getResources();
        this.icon = ((BitmapDrawable) resources.getDrawable(2131166337)).getBitmap();
        // The pivot sits half a pixel before the geometric middle, at the centre of the middle
        // pixel; a 33-pixel-wide icon gives 16.0.
        this.iconCenterX = (float) this.icon.getWidth() / 2.0F - 0.5F;
        this.iconCenterY = (float) this.icon.getHeight() / 2.0F - 0.5F;
        this.iconHeight = this.icon.getHeight();
        this.iconWidth = this.icon.getWidth();
        this.circlePaint.setStrokeWidth(2.0F);
        this.circlePaint.setColor(-16776961);
        this.circlePaint.setAntiAlias(true);
    }



    @Override
    public final void draw(Canvas canvas, Projection projection) {
        if (this.location != null) {
            Point point = this.screenPoint;
            projection.toPixels(this.location, point);
            if (this.showAccuracy) {
                int accuracy = this.accuracyMeters;
                // An accuracy of 10 meters or less, including the default 0, draws no circle.
                if (accuracy > 10) {
                    // Radius of the accuracy circle in pixels at the current zoom level
                    double latitude = Math.max(-90.0D, Math.min(90.0D, this.location.getLatitude()));
                    double tileSize = TileSystem.getTileSize();
                    double mapSize = Math.pow(2.0D, projection.getZoomLevel()) * tileSize;
                    // Meters per pixel is the Earth's circumference at this latitude divided by
                    // the map width in pixels. At the equator, with a map 4,007,502 pixels wide,
                    // it is about 10, so 100 meters of accuracy gives a 10-pixel radius.
                    double metersPerPixel = Math.cos(latitude * Math.PI / 180.0) * 2.0
                            * Math.PI * 6.378137E6 / mapSize;
                    float radiusPx = (float) ((float) accuracy / metersPerPixel);

                    // Skip circles with a radius of 8 pixels or less
                    if (radiusPx > 8.0f) {
                        // The fill is drawn faint and without antialiasing, then the same circle
                        // is stroked more opaquely with antialiasing, all using the one reused
                        // paint.
                        this.circlePaint.setAntiAlias(false);
                        // Fill circle
                        this.circlePaint.setAlpha(30);
                        this.circlePaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle((float) point.x, (float) point.y, radiusPx, this.circlePaint);
                        // Draw circle outline
                        this.circlePaint.setAntiAlias(true);
                        this.circlePaint.setAlpha(150);
                        this.circlePaint.setStyle(Paint.Style.STROKE);
                        canvas.drawCircle((float) point.x, (float) point.y, radiusPx, this.circlePaint);
                    }
                }
            }

            Matrix matrix = this.rotationMatrix;
            matrix.setRotate(this.bearing, this.iconCenterX, this.iconCenterY);
            // A new rotated bitmap is made on every draw. Because rotation can enlarge its bounds,
            // it is centred on the point using its own size rather than the icon's.
            Bitmap rotated = Bitmap.createBitmap(this.icon, 0, 0, this.iconWidth, this.iconHeight, matrix, false);
            canvas.drawBitmap(rotated, (float) (point.x - rotated.getWidth() / 2), (float) (point.y - rotated.getHeight() / 2), this.bitmapPaint);
        }
    }

    @Override
    public final void onDetach(MapView mapView) {
        this.bitmapPaint = null;
        this.circlePaint = null;
    }
}
