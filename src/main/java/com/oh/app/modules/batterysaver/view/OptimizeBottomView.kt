/*
 * Runs a repeating icon animation over a list of bitmaps, one cycle per bitmap, while driving the
 * bubble view and a progress label. Each cycle has an entry set (fade and slide the icon in) and
 * an exit set (desaturate, fade and slide it out). The two sets start each other from their
 * listeners, and a shared index counter moves to the next bitmap after each exit. When each entry
 * starts, the bubbles are recolored from that cycle's color array, moved to new positions and
 * restarted. The callback gets onCycleEnd after each entry phase and onSequenceEnd once after the
 * last exit, so it must be set before startAnimation is called.
 */
package com.oh.app.modules.batterysaver.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.oh.app.R
import java.util.concurrent.atomic.AtomicReferenceArray

class OptimizeBottomView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    init {
        // Inflation must come before the property initializers below, because Kotlin runs them in
        // textual order; if this block moved after them, each findViewById would find nothing.
        LayoutInflater.from(context).inflate(R.layout.layout_battery_saver_optimize_bottom_content, this, true)
    }

    private val iconImageView: ImageView = findViewById(R.id.optimize_icon_image_view)
    private val bubbleView: BubbleView = findViewById(R.id.optimize_bubble_view)
    private val numLabel: TextView = findViewById(R.id.optimize_num_label)

    /**
     * When null, both callbacks are skipped and the animation still runs to the end.
     */
    private var animatorListener: AnimatorCallback? = null

    interface AnimatorCallback {
        fun onCycleEnd()
        fun onSequenceEnd()
    }

    /**
     * bitmaps must be non-empty because bitmaps[0] is read at once, and bubbleColorsList needs an
     * entry per bitmap, each with at least one color so the modulo never divides by zero. The icon
     * width is read once here, so a view that has not been laid out yet (width 0) gets no slide.
     */
    @SuppressLint("SetTextI18n")
    fun startAnimation(
        bitmaps: List<Bitmap>,
        bubbleColorsList: AtomicReferenceArray<IntArray>,
        appNum: Int
    ) {
        val sequenceStartAnimator: Animator =
            ObjectAnimator.ofFloat(iconImageView, ALPHA, 0F, 1F).apply {
                duration = 160
            }
        // Starting at minus the icon width slides the icon in from one full width to the left.
        val sequenceAnimator: Animator =
            ObjectAnimator.ofFloat(iconImageView, TRANSLATION_X, -iconImageView.width.toFloat(), 0F).apply {
                duration = 160
                interpolator = DecelerateInterpolator()
            }
        val sequenceStartAnimatorSet = AnimatorSet().apply {
            playTogether(sequenceStartAnimator, sequenceAnimator)
        }

        // Exit timeline: desaturation runs 0–1140 ms, then the fade runs 1140–1920 ms, and the
        // slide-out covers only its last 160 ms (1760–1920). A full cycle is therefore 160 + 1920
        // = 2080 ms.
        val sequenceEndAnimator: Animator =
            ObjectAnimator.ofFloat(iconImageView, ALPHA, 1F, 0F).apply {
                startDelay = 1140L
                duration = 780
            }
        val sequenceAnimator2: Animator =
            ObjectAnimator.ofFloat(iconImageView, TRANSLATION_X, 0F, iconImageView.width.toFloat()).apply {
                startDelay = 1760L
                duration = 160
                interpolator = AccelerateInterpolator()
            }
        // Saturation goes from 1 to 0, turning the icon grayscale; a new filter is built on every
        // frame.
        val sequenceAnimator3: ValueAnimator = ValueAnimator.ofFloat(1F, 0F).apply {
            duration = 1140
            addUpdateListener {
                val saturation = ColorMatrix()
                val value = it.animatedValue as Float
                saturation.setSaturation(value)
                val colorMatrixColorFilter = ColorMatrixColorFilter(saturation)
                iconImageView.colorFilter = colorMatrixColorFilter
            }
        }
        val sequenceEndAnimatorSet = AnimatorSet().apply {
            playTogether(sequenceAnimator3, sequenceEndAnimator, sequenceAnimator2)
        }

        // Both listeners capture and share this counter; it is only changed in the exit listener.
        var index = 0
        sequenceStartAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                iconImageView.setImageBitmap(bitmaps[index])

                // Recolor every bubble but the first and scatter it to a new position before restarting the bubbles
                val bubbleColors = bubbleColorsList[index]
                // The loop starts at 1, so bubble 0 keeps its color and position.
                for (i in 1 until bubbleView.bubbleCount) {
                    bubbleView.bubbles[i].color = bubbleColors[i % bubbleColors.size]
                    val bubble = bubbleView.bubbles[i]
                    // The next x moves on from lastX by a quarter width plus up to another
                    // quarter, wrapped into [r, areaWidth − r). Example: width 400, r 10, lastX
                    // 300 gives 400–500, mod 380 gives 20–120, plus 10 gives 30–130.
                    bubble.x = (bubbleView.random.nextFloat() * bubbleView.areaWidth / 4 +
                            (bubbleView.lastX + bubbleView.areaWidth / 4)) %
                            (bubbleView.areaWidth - bubble.radius * 2) + bubble.radius
                    bubbleView.lastX = bubble.x
                    // startY and endY both step from the previous endY and land in [areaHeight,
                    // 2·areaHeight); only endY is stored back as lastY.
                    bubble.startY = (bubbleView.random.nextFloat() * bubbleView.areaHeight / 4 +
                            (bubbleView.lastY + bubbleView.areaHeight / 4)) %
                            bubbleView.areaHeight + bubbleView.areaHeight
                    bubble.endY = (bubbleView.random.nextFloat() * bubbleView.areaHeight / 4 +
                            (bubbleView.lastY + bubbleView.areaHeight / 4)) %
                            bubbleView.areaHeight + bubbleView.areaHeight
                    bubbleView.lastY = bubble.endY
                }
                bubbleView.bubbleAnimator.start()

                // For ten or fewer apps, the label counts the bitmaps shown; above ten, the
                // counter below sets it.
                if (appNum <= 10) {
                    numLabel.text = "${index + 1}/${bitmaps.size}"
                }
            }

            // onCycleEnd fires between the entry and exit phases, not after the exit.
            override fun onAnimationEnd(animation: Animator) {
                animatorListener?.onCycleEnd()
                sequenceEndAnimatorSet.start()
            }
        })
        sequenceEndAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                index++
                if (index < bitmaps.size) {
                    sequenceStartAnimatorSet.start()
                } else {
                    animatorListener?.onSequenceEnd()
                }
            }
        })
        sequenceStartAnimatorSet.start()
        // This counter runs on its own 19.2 s linear clock, apart from the cycle count or how long
        // the cycles take.
        if (appNum > 10) {
            val appNumAnimator = ValueAnimator.ofInt(0, appNum).apply {
                duration = 19200
                interpolator = LinearInterpolator()
                addUpdateListener {
                    numLabel.text = "${it.animatedValue as Int}/$appNum"
                }
            }
            appNumAnimator.start()
        }
    }

    fun setAnimatorListener(animatorListener: AnimatorCallback) {
        this.animatorListener = animatorListener
    }
}
