package gps.speedometer.gpsspeedometer.odometer.view;

import app.ui.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.ui4.DimensionUtils;

public class ViewPagerLineIndicator extends View {

    public final int selectedColor;
    public final int gradientStartColor;
    public final int gradientEndColor;
    public final float selectedWidth;
    public final float itemWidth;
    public final float itemSpacing;
    public float halfThickness;
    public final float cornerRadius;
    public int count = 0;
    public int position = 0; // 当前 ViewPage position
    public boolean dragging = false;
    public final Paint paint;
    public float offset = 0;
    public final boolean smooth;

    public ViewPagerLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.colorIds);
        selectedColor = typedArray.getColor(8, 0xFFCDCDCD);
        gradientStartColor = typedArray.getColor(6, 0xFF4B80ED);
        gradientEndColor = typedArray.getColor(5, 0xFF1C34CF);

        // 获取尺寸属性
        halfThickness = typedArray.getDimension(3, DimensionUtils.dpToPx(context, 3));
        cornerRadius = typedArray.getDimension(2, DimensionUtils.dpToPx(context, 3));
        selectedWidth = typedArray.getDimension(7, DimensionUtils.dpToPx(context, 32));
        itemWidth = typedArray.getDimension(9, DimensionUtils.dpToPx(context, 6));
        itemSpacing = typedArray.getDimension(1, DimensionUtils.dpToPx(context, 2));
        halfThickness /= 2;
        count = typedArray.getInteger(4, 0);
        smooth = typedArray.getBoolean(0, true);
        typedArray.recycle();
        invalidate();
        paint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (count <= 0) return;

            // 计算中心位置
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            float centerX = viewWidth / 2.0f;
            float centerY = viewHeight / 2.0f;

            // 计算整条指示器的起始位置
            float barStartPosition = centerX - ((itemWidth + itemSpacing) * (count - 1) + selectedWidth) / 2.0f;

            // 移动坐标系
            canvas.translate(barStartPosition, centerY);

            // 获取画笔对象
            Paint paint = this.paint;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(selectedColor);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(3.0f);

            // 计算焦点指示器在坐标轴上的位置
            float start = position * itemWidth + position * itemSpacing;
            float end = start + selectedWidth - offset;
            float top = -halfThickness;
            float bottom = halfThickness;

            if (end > start) {
                // 终点在起点右侧时，将焦点指示器绘制为渐变效果
                Shader shader = new LinearGradient(start, 0, end, 0, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.REPEAT);
                paint.setShader(shader);
            } else {
                // 否则为焦点指示器指定 selectedColor 颜色
                paint.setColor(selectedColor);
                paint.setShader(null);
            }

            canvas.drawRoundRect(new RectF(start, top, end, bottom), cornerRadius, cornerRadius, paint);

            if (position < count - 1) {
                // 判断是否需要在下一个指示器上绘制渐变效果
                float nextStart = (itemWidth + itemSpacing) * (position + 1) + selectedWidth;
                float nextEnd = (end + itemSpacing);
                float nextHalf = halfThickness;
                float nextTop = -nextHalf;
                float nextBottom = nextHalf;

                if (Math.abs(nextStart - nextEnd) > itemWidth * 1.1) {
                    // 长度超过 itemWidth 的 1.1 倍时绘制为渐变效果
                    Shader nextShader = new LinearGradient(nextEnd, 0, nextStart, 0, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.REPEAT);
                    paint.setShader(nextShader);
                } else {
                    // 否则指定 selectedColor 颜色
                    paint.setColor(selectedColor);
                    paint.setShader(null);
                }

                canvas.drawRoundRect(new RectF(nextEnd, nextTop, nextStart, nextBottom), cornerRadius, cornerRadius, paint);
            }
            // 将剩余的指示器绘制为纯色圆点
            paint.setColor(selectedColor);
            paint.setShader(null);

            // 绘制焦点右侧的指示器
            for (int i = position + 3; i <= count; i++) {
                float rightEnd = selectedWidth + (itemWidth + itemSpacing) * (i - 1);
                float rightStart = rightEnd - itemWidth;
                float bottomHalf = halfThickness;
                float rightTop = -bottomHalf;
                float right = rightEnd;
                float rightBottom = bottomHalf;
                canvas.drawRoundRect(new RectF(rightStart, rightTop, right, rightBottom), cornerRadius, cornerRadius, paint);
            }

            // 绘制焦点左侧的指示器
            for (int i = position - 1; i >= 0; i--) {
                float leftEnd = (i + 1) * itemWidth + i * itemSpacing;
                float leftStart = leftEnd - itemWidth;
                float halfThickness = -this.halfThickness;
                float leftTop = halfThickness;
                float left = leftEnd;
                float leftBottom = this.halfThickness;
                canvas.drawRoundRect(new RectF(leftStart, leftTop, left, leftBottom), cornerRadius, cornerRadius, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
