/*
 * Draws a dimmed overlay with a clear centred circle over whatever the ImageView superclass draws,
 * so the image shows fully only inside the circle. On the first draw with a non-zero size, onDraw
 * builds three bitmaps: a translucent black overlay from createOverlayBitmap, and an opaque white
 * disc as wide as the shorter view side. It punches the disc out of the overlay with DST_OUT into
 * resultBitmap, then recycles the two inputs. Later draws only paint resultBitmap. The
 * scale-gesture callbacks return false and do nothing else.
 */
package com.cyveren.douguolite.function.pickphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import e.g.a.util.Logger;

public class ClipCircleImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Opaque white disc, minSize across. It is recycled once composited but left non-null, which
     * together with sourceBitmap keeps onDraw from building again.
     */
    public Bitmap circleMask;
    public Bitmap sourceBitmap;
    /**
     * Overlay with the circular hole, sized to the view at the first build; nothing in this class
     * rebuilds it on later size changes.
     */
    public Bitmap resultBitmap;
    public int minSize;
    public int maxSize;
    public Matrix matrix = new Matrix();

    public Paint paint = new Paint();

    /**
     * Top-left corner of the disc inside resultBitmap, chosen to centre it along the longer side.
     */
    public int clipX;
    public int clipY;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also runs when createOverlayBitmap returned null, so a failed build is tried again on
        // the next draw.
        if (circleMask == null || sourceBitmap == null){
            minSize = Math.min(getWidth(),getHeight());
            maxSize = Math.max(getWidth(),getHeight());

            // Both sizes are 0 before layout; skipping then leaves resultBitmap null and the early
            // return below adds nothing to the frame.
            if (minSize != 0 && maxSize != 0) {
                // 初始化组合底图
                if (getWidth() > getHeight()) {
                    resultBitmap = Bitmap.createBitmap((maxSize), (minSize), Bitmap.Config.ARGB_8888);
                    sourceBitmap = createOverlayBitmap(maxSize, minSize);
                }else {
                    resultBitmap = Bitmap.createBitmap(minSize, maxSize, Bitmap.Config.ARGB_8888);
                    sourceBitmap = createOverlayBitmap(minSize, maxSize);
                }

                // 初始化Mask
                Bitmap bitmap = Bitmap.createBitmap((minSize), (minSize), Bitmap.Config.ARGB_8888);
                Canvas temp = new Canvas(bitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(0xFFFFFFFF);
                temp.drawOval(new RectF(0, 0, minSize, minSize), paint);
                circleMask = bitmap;


                if (sourceBitmap != null) {
                    Canvas canvas1 = new Canvas(resultBitmap);
                    int saved = canvas1.save();
                    if (getWidth() > getHeight()) {
                        // Drawing into an offscreen layer lets DST_OUT clear the overlay's alpha
                        // inside the disc; restoreToCount then composites the layer onto
                        // resultBitmap.
                        canvas1.saveLayer(0, 0, (maxSize), (minSize), null, Canvas.ALL_SAVE_FLAG);
                    } else {
                        canvas1.saveLayer(0, 0, minSize, maxSize, null, Canvas.ALL_SAVE_FLAG);
                    }
                    Paint paint1 = new Paint();
                    paint1.setFilterBitmap(false);
                    paint1.setStyle(Paint.Style.STROKE);
                    paint1.setShader(null);
                    canvas1.drawBitmap(sourceBitmap, 0, 0, paint1);
                    // DST_OUT keeps the destination only where the source is transparent, so the
                    // opaque disc leaves a fully transparent hole and the dim stays outside it.
                    paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    // Example: a 1080x1920 portrait view gives minSize 1080, maxSize 1920, clipX 0
                    // and clipY (1920-1080)/2 = 420, so the hole covers rows 420 to 1500.
                    if (getWidth() > getHeight()) {
                        clipY = 0;
                        clipX = (maxSize - minSize) / 2;
                    } else {
                        clipX = 0;
                        clipY = (maxSize - minSize) / 2;
                    }
                    canvas1.drawBitmap(circleMask, clipX, clipY, paint1);
                    paint1.setXfermode(null);
                    canvas1.restoreToCount(saved);

                    circleMask.recycle();
                    sourceBitmap.recycle();
                }
            }
        }
        if (resultBitmap == null)
            return;

        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(null);
        // Drawn after super.onDraw, so the overlay sits above the image.
        canvas.drawBitmap(resultBitmap, 0, 0, paint);
    }

    public ClipCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The overlay is width by height; portrait callers pass (minSize,
     * maxSize). The result is null if allocation throws. 0x7f000000 is black at alpha 127.
     */
    public static Bitmap createOverlayBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width,
                    height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x7f000000);
            RectF rect = new RectF(0, 0, width, height);
            canvas.drawRect(rect, paint);
        } catch (Exception e) {
            // Catching Error as well covers an OutOfMemoryError thrown by createBitmap.
            Logger.printError(e);
        } catch (Error error) {
            Logger.printError(error);
        }

        return bitmap;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    public Bitmap getImage() throws OutOfMemoryError{
        Drawable drawable = getDrawable();
        if(drawable != null)
        {
            // Always fails once a drawable is set
            throw new NullPointerException();
        }

        return null;
    }
}
