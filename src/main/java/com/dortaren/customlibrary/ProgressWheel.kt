package com.dortaren.customlibrary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * Indeterminate progress indicator: an arc in the theme's accent colour that turns around the
 * centre once spin() is called. Without a size from the layout it measures 48dp square.
 */
class ProgressWheel : View {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcBounds = RectF()
    private var spinning = false
    private var startAngle = 0f
    private var lastFrameTime = 0L

    /**
     * Default constructor
     *
     * @param context Context
     */
    constructor(context: Context) : super(context)

    /**
     * Constructor used by XML inflation
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr int
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        barPaint.style = Paint.Style.STROKE
        barPaint.strokeCap = Paint.Cap.ROUND
        barPaint.strokeWidth = dp(BAR_WIDTH_DP)
        // The accent colour of the current theme, or a neutral grey when the theme has none.
        val value = TypedValue()
        barPaint.color = if (context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
            value.data
        else
            Color.GRAY
    }

    /**
     * Starts the endless rotation. Calling it again while spinning changes nothing.
     */
    fun spin() {
        if (!spinning) {
            spinning = true
            lastFrameTime = SystemClock.uptimeMillis()
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = dp(DEFAULT_SIZE_DP).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A centred square inside the padding, inset by half the stroke so the arc is not clipped.
        val inset = barPaint.strokeWidth / 2
        val side = Math.min(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom).toFloat()
        val left = paddingLeft + (w - paddingLeft - paddingRight - side) / 2
        val top = paddingTop + (h - paddingTop - paddingBottom - side) / 2
        arcBounds.set(left + inset, top + inset, left + side - inset, top + side - inset)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!spinning) return
        // The angle advances with the time since the last frame, so the speed does not depend on
        // the frame rate.
        val now = SystemClock.uptimeMillis()
        startAngle = (startAngle + (now - lastFrameTime) * DEGREES_PER_SECOND / 1000f) % 360f
        lastFrameTime = now
        canvas.drawArc(arcBounds, startAngle - 90f, SWEEP_ANGLE, false, barPaint)
        postInvalidateOnAnimation()
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    companion object {
        private const val DEFAULT_SIZE_DP = 48f
        private const val BAR_WIDTH_DP = 4f
        private const val SWEEP_ANGLE = 270f
        private const val DEGREES_PER_SECOND = 360f
    }
}
