/*
 * An ImageView that shows its drawable through its own matrix and lets the user pan, pinch-zoom
 * and double-tap to zoom. fitToView resets the matrix to centre the image scaled to the view width
 * and derives the minimum and maximum scale from that fit. It runs when a bitmap is set and once
 * the view first gets a size. Each touch event goes first to a GestureDetector for taps, double
 * taps and long press, and the rest drive drag and pinch. constrainTranslation keeps the image
 * against the view edges after each change, and a double tap runs ZoomAnimator, which rescales in
 * 15 ms steps and blocks touch input until it ends.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 自定义支持双指缩放的ImageView
 */
public class ZoomImageView extends ImageView {

    // 触摸模式常量：无触摸、拖动、缩放
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    // 缩放相关字段
    private float maxScale = 6f;  // 最大缩放倍数（不小于最小缩放倍数的2倍）
    private float minScale = 1f;           // 最小缩放倍数（初始为适配视图的比例）

    // 触摸状态记录
    private float lastTouchX;              // 上次触摸X坐标
    private float lastTouchY;              // 上次触摸Y坐标
    /**
     * Starts at 1 rather than 0, so distance / lastDistance stays finite if it is read before a
     * pinch sets it.
     */
    private float lastDistance=1;             // 双指间上次距离
    /**
     * The pinch pivot. It is fixed when the second finger lands and does not follow the fingers as
     * they slide.
     */
    private PointF midPoint=new PointF();            // 双指间中点

    // 变换矩阵及相关变量
    private Matrix imageMatrix=new Matrix();

    /**
     * A scratch buffer for Matrix.getValues, reused on every scale read.
     */
    private final float[] matrixValues = new float[9];

    private RectF matrixRect;               // 缓存的矩阵矩形
    private int viewWidth;                  // 视图宽度
    private int viewHeight;                 // 视图高度
    private float imageTop;                 // 图片顶部边界
    private float imageBottom;              // 图片底部边界

    // 手势状态
    private int touchMode = MODE_NONE;      // 当前触摸模式
    private boolean hasMoved = false;       // 是否发生移动

    // 双击检测相关
    private GestureDetector gestureDetector;
    /**
     * isDoubleTapping and canTap pass state between the gesture callbacks and the delayed tap
     * message.
     */
    private volatile boolean isDoubleTapping = false;
    private volatile boolean canTap = true;

    // 延迟到双击超时后分发单击事件
    private Handler tapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDoubleTapping) {
                // 单击事件处理
                Log.e("TAG", "被单击了");
                if (zoomListener != null) {
                    zoomListener.onZoomClick(ZoomImageView.this);
                }
            }
            canTap = true;
        }
    };


    // 外部监听器
    private OnZoomClickOrLongListener zoomListener;

    // 缩放动画Runnable
    private ZoomAnimator zoomRunnable;

    // 判断是否在缩放动画中
    private boolean isAnimating = false;

    // 构造函数
    public ZoomImageView(Context context) {
        super(context);
        // The MATRIX scale type makes the view draw through the matrix passed to setImageMatrix,
        // which every transform here relies on.
        setScaleType(ScaleType.MATRIX);
        imageMatrix = new Matrix();
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        imageMatrix = new Matrix();
        init(context);
    }

    public ZoomImageView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        imageMatrix = new Matrix();
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height are stored only while still 0, so later size changes keep the first
        // size, and the fit runs only when a size first arrives.
        boolean wasUnsized = viewWidth == 0 || viewHeight == 0;
        if (viewWidth == 0) {
            viewWidth = w;
        }
        if (viewHeight == 0) {
            viewHeight = h;
        }
        if (wasUnsized) {
            fitToView();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Refits at once. Before the view has a size, fitToView returns early and onSizeChanged
        // fits the image later.
        fitToView(); // 图片设置后自动适配视图
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清理Handler消息
        if (tapHandler != null) {
            // Drops a pending single-tap message so it is not delivered after detach, and frees
            // canTap for the next tap.
            tapHandler.removeCallbacksAndMessages(null);
            canTap = true;
        }
    }

    /**
     * 初始化手势检测器
     */
    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Ignored while an animation runs, so a second double tap cannot restart it
                // midway.
                if (!isAnimating) {
                    isDoubleTapping = true;
                    Log.e("TAG", "被双击了");
                    startZoomAnimation(); // 执行缩放动画
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!isAnimating && canTap) {
                    isDoubleTapping = false;
                    canTap = false;
                    // The click is decided later in tapHandler, and canTap stays false until then.
                    tapHandler.sendEmptyMessageDelayed(0, ViewConfiguration.getDoubleTapTimeout());
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (!isAnimating && zoomListener != null) {
                    Log.e("TAG", "长按了");
                    zoomListener.onZoomLongPress(ZoomImageView.this);
                }
                super.onLongPress(e);
            }
        });
    }

    /**
     * 适配视图显示图片
     */
    public void fitToView() {
        Drawable drawable = getDrawable();
        if (imageMatrix == null || drawable == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // 重置矩阵并居中图片
        imageMatrix.reset();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The fit uses the width only, so a tall image may end up taller than the view. Example: a
        // 540 px wide image in a 1080 px view gives minScale 2 and maxScale max(6, 4) = 6.
        minScale= viewWidth * 1f / width;
        // maxScale belongs to this instance. It is raised to at least twice the fit
        // scale and never lowered here.
        maxScale= minScale*2<maxScale?maxScale:minScale*2;
        // Translating first centres the unscaled image, and scaling about the view centre then
        // keeps it centred. Example: (1080 - 540) / 2 = 270. The integer division drops half
        // pixels.
        imageMatrix.postTranslate((viewWidth - width) / 2, (viewHeight - height) / 2);
        imageMatrix.postScale(minScale, minScale, viewWidth / 2, viewHeight / 2);
        setImageMatrix(imageMatrix);
        // 记录图片顶部和底部位置
        RectF imgRect = getCurrentMatrixRectF();
        imageTop = imgRect.top;
        imageBottom = imgRect.bottom;
    }

    /**
     * 执行缩放动画
     */
    private void startZoomAnimation() {
        float currentScale = getCurrentScale();
        // A toggle: any zoom above the fit goes back to minScale, and otherwise the image zooms to
        // maxScale.
        float targetScale = (currentScale > minScale) ? minScale : maxScale;
        if (zoomRunnable == null) {
            zoomRunnable = new ZoomAnimator(currentScale, targetScale, viewWidth / 2, viewHeight / 2);
        } else {
            zoomRunnable.configure(currentScale, targetScale, viewWidth / 2, viewHeight / 2);
        }
        isAnimating = true;
        // isAnimating is set before the first step, so touch input and further double taps are
        // blocked from this point on.
        postDelayed(zoomRunnable, 15);
    }

    /**
     * 触摸事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable, the view does not take the gesture at all.
        if (getDrawable() == null) {
            return false;
        }
        // 传递手势事件给检测器
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // While ZoomAnimator runs, events are taken but ignored.
        if (isAnimating) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 单指按下，记录初始位置
                Log.e("TAG", "ACTION_DOWN");
                touchMode = MODE_DRAG;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                hasMoved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 双指按下，准备缩放
                touchMode = MODE_ZOOM;
                // The pinch state is set from the first two pointers when a second finger lands.
                lastDistance = calculateSpan(event);
                calculateMidPoint(midPoint, event);
                hasMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动事件处理
                Log.e("TAG", "ACTION_MOVE");
                float currentX = event.getX();
                float currentY = event.getY();
                // 获取当前缩放比例
                final float scale = getCurrentScale();
                if (touchMode == MODE_ZOOM) {
                    // 缩放模式：计算双指距离变化
                    float distance = calculateSpan(event);
                    // Example: fingers that were 200 px apart and are now 220 px apart give
                    // deltaScale 1.1.
                    float deltaScale = distance / lastDistance; // 缩放增量
                    // 检查缩放边界
                    if ((scale < maxScale && deltaScale > 1.0f) || (scale > minScale && deltaScale < 1.0f)) {
                        // 限制缩放比例范围
                        if (deltaScale * scale < minScale) {
                            deltaScale = minScale / scale;
                        }
                        // Example: at scale 5.8, a deltaScale of 1.1 would give 6.38, so it
                        // becomes 6 / 5.8 ≈ 1.034 and the scale lands exactly on maxScale.
                        if (deltaScale * scale > maxScale) {
                            deltaScale = maxScale / scale;
                        }
                        imageMatrix.postScale(deltaScale, deltaScale, midPoint.x, midPoint.y);
                        constrainTranslation(true); // 调整平移以限制边界
                        // lastDistance advances only when a step is applied, so a pinch pushed
                        // past a limit keeps measuring from the last applied distance.
                        lastDistance = distance; // 更新上次距离
                        setImageMatrix(imageMatrix); // 应用矩阵变换
                    }
                    hasMoved = false; // 缩放模式下不标记为移动
                } else if (touchMode == MODE_DRAG) {
                    // 拖动模式：计算移动距离
                    float deltaX = currentX - lastTouchX;
                    float deltaY = currentY - lastTouchY;
                    // 检查是否发生有效移动
                    if (!hasMoved) {
                        // Once set, hasMoved stays true until the next down or pinch. isMoved is
                        // true for any nonzero step.
                        hasMoved = isMoved(deltaX, deltaY);
                    }
                    if (hasMoved) {
                        // 计算垂直方向移动
                        float vy = (getCurrentMatrixRectF().height() < viewHeight) ? 0 : deltaY;
                        imageMatrix.postTranslate(deltaX, vy);
                        boolean hasLimited = constrainTranslation(false); // 调整平移边界
                        setImageMatrix(imageMatrix); // 应用矩阵变换
                        // 控制父视图是否拦截事件（用于ViewPager等场景）
                        if (getCurrentScale() != minScale && !hasLimited) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Updated on every move, so the next delta is measured from this event.
                lastTouchX = currentX;
                lastTouchY = currentY;
                break;
            // Up and cancel fall through into the pointer-up case. Lifting any finger ends both
            // drag and pinch until the next down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指抬起
                Log.e("TAG", "ACTION_UP");
            case MotionEvent.ACTION_POINTER_UP:
                // 辅助手指抬起
                touchMode = MODE_NONE;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return true;
    }

    /**
     * 判断是否发生有效移动
     * @param deltaX X轴移动距离
     * @param deltaY Y轴移动距离
     * @return 是否发生有效移动
     */
    private boolean isMoved(float deltaX, float deltaY) {
        // Any nonzero step counts, so the first move after a down already pans.
        return Math.sqrt((deltaX * deltaX) + (deltaY * deltaY)) > 0;
    }

    /**
     * 获取当前缩放比例
     * @return 当前缩放比例
     */
    public final float getCurrentScale() {
        // Only uniform scales and translations are applied to this matrix, so MSCALE_X is the zoom
        // factor.
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 约束图片位置在视图范围内
     * @param isZoom 是否为缩放操作
     * @return 是否需要调整位置
     */
    private boolean constrainTranslation(boolean isZoom) {
        RectF rect = getCurrentMatrixRectF();
        // Vertical clamping applies only when the image is taller than the view, while horizontal
        // clamping always applies. The return value reports only the horizontal case, which
        // onTouchEvent uses to let the parent take the drag.
        float deltaX = 0;
        float deltaY = 0;
        boolean canConstraint = false;
        int width = viewWidth;
        if (rect != null) {
            // 垂直方向约束
            if (rect.height() > viewHeight) {
                // 图片高度超过视图高度
                if (rect.top > 0) {
                    deltaY = -rect.top; // 向上移动
                } else if (rect.bottom < viewHeight) {
                    deltaY = viewHeight - rect.bottom; // 向下移动
                }
            }
            // 水平方向约束
            if (rect.left > 0) {
                deltaX = -rect.left; // 向左移动
                canConstraint = true;
            } else if (rect.right < width) {
                deltaX = width - rect.right; // 向右移动
                canConstraint = true;
            }
            // 缩放时特殊处理
            if (isZoom && rect.height() < viewHeight) {
                // 图片高度小于视图高度时
                if (rect.height() * 0.5f + viewHeight * 0.5f - rect.bottom != 0){
                    // Centres the image vertically by placing its bottom at (viewHeight + height)
                    // / 2. Example: with a 1000 px view and a 600 px image, the bottom belongs at
                    // 800, so a bottom at 750 moves down by 50.
                    deltaY = rect.height() * 0.5f + viewHeight * 0.5f - rect.bottom;
                }
            }
            // Changes only the matrix; callers still call setImageMatrix to show the result.
            imageMatrix.postTranslate(deltaX, deltaY);
        }
        return canConstraint;
    }

    /**
     * 获取当前矩阵变换后的矩形区域
     * @return 当前矩阵变换后的矩形区域
     */
    private RectF getCurrentMatrixRectF() {
        Drawable d = getDrawable();
        if (d != null) {
            if (matrixRect == null) {
                // Created once and reused. With no drawable, the last computed rect is returned,
                // or null if none was computed yet.
                matrixRect = new RectF();
            }
            // 设置初始矩形
            matrixRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // 应用矩阵变换
            imageMatrix.mapRect(matrixRect);
        }
        return matrixRect;
    }

    /**
     * 计算两指之间的距离
     */
    private float calculateSpan(MotionEvent event) {
        // With fewer than two pointers the span is 0.
        if (event.getPointerCount() >= 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    /**
     * 计算两指之间的中心点
     */
    private void calculateMidPoint(PointF point, MotionEvent event) {
        // With fewer than two pointers the point is left unchanged.
        if (event.getPointerCount() >= 2) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }
    }

    /**
     * 设置缩放点击监听器
     */
    public void setOnZoomClickOrLongListener(OnZoomClickOrLongListener listener) {
        this.zoomListener = listener;
    }

    /**
     * 缩放点击监听器接口
     */
    public interface OnZoomClickOrLongListener {
        /**
         * 单击事件
         */
        void onZoomClick(View v);

        /**
         * 长按事件
         */
        void onZoomLongPress(View v);
    }


    /**
     * 实现缩放动画
     */
    private class ZoomAnimator implements Runnable {
        /**
         * Each step multiplies the scale by 1.07 or 0.93. Example: going from 1 to 6 takes 27
         * zoom-in steps (1.07^27 ≈ 6.2), about 0.4 s at 15 ms each.
         */
        static final float ZOOM_IN_FACTOR = 1.07f;
        static final float ZOOM_OUT_FACTOR = 0.93f;
        private float targetScale;
        private float pivotX;
        private float pivotY;
        private float stepFactor;

        public ZoomAnimator(float curScale, float targetScale, float pivotX, float pivotY) {
            configure(curScale, targetScale, pivotX, pivotY);
        }

        public void configure(float curScale, float targetScale, float pivotX, float pivotY) {
            this.targetScale = targetScale;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            // Equal scales pick the zoom-out factor, so run stops after one step and rescales to
            // the target.
            if (curScale < targetScale) {
                stepFactor = ZOOM_IN_FACTOR;
            } else {
                stepFactor = ZOOM_OUT_FACTOR;
            }
        }

        @Override
        public void run() {
            // 进行缩放
            imageMatrix.postScale(stepFactor, stepFactor, pivotX, pivotY);
            constrainTranslation(true);
            setImageMatrix(imageMatrix);
            float currentScale = getCurrentScale();
            // Continues while the target has not yet been reached in the direction of the step.
            if (((stepFactor > 1f) && currentScale < targetScale)
                    || ((stepFactor < 1f) && targetScale < currentScale
            )) {//没有达到缩放目标
                postDelayed(this, 15);
            } else {//已达到缩放目标
                // The last step overshoots. The ratio rescales to targetScale, corrected once
                // more if the matrix reads back a different value.
                float ratio = targetScale / currentScale;
                // Scaling about the same pivot as the steps keeps the final correction in line
                // with them.
                imageMatrix.postScale(ratio, ratio, pivotX, pivotY);
                currentScale = getCurrentScale();
                if (currentScale != targetScale) {
                    ratio = targetScale / currentScale;
                    imageMatrix.postScale(ratio, ratio, pivotX, pivotY);
                    currentScale = getCurrentScale();
                }
                constrainTranslation(true);
                setImageMatrix(imageMatrix);
                // Cleared only here, so touch input resumes once the final scale is applied.
                isAnimating = false;
            }
        }
    }
}
