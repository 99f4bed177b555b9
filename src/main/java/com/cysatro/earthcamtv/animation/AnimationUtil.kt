/*
 * Collects view animations with fixed durations taken from the private constants. Fades attach an
 * AlphaAnimation and set the final visibility right away. Delayed fades and drops post a Runnable
 * on a Handler made for that call, so a later call does not cancel an earlier pending one. Drops
 * use ViewPropertyAnimator translation. Slides use TranslateAnimation with fillAfter, which keeps
 * the moved drawing at its end position.
 */
package com.cysatro.earthcamtv.animation

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.TranslateAnimation

class AnimationUtil {
    private val SLIDE_ANIMATION_DURATION = 500L
    private val FADE_DURATION = 1000L
    private val GONE_DURATION = 5000L
    private val AMT_OF_TIME_BEFORE_DROPPING_ARROW = 1500L

    /**
     * The animation is attached, not started, so it runs when the view next draws, while
     * visibility becomes VISIBLE at once.
     */
    fun crossFadeIn(view: View) {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = FADE_DURATION
        view.animation = animation
        view.visibility = View.VISIBLE
    }

    /**
     * Same fade-in, with a duration in milliseconds chosen by the caller.
     */
    fun crossFadeIn(view: View, amountInMilliToFade: Long) {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = amountInMilliToFade
        view.animation = animation
        view.visibility = View.VISIBLE
    }

    /**
     * After duration ms, a view that is still visible fades out over FADE_DURATION and is left
     * INVISIBLE.
     */
    fun crossFadeOut(view: View, duration: Long) {
        val runnable = Runnable {
            if (view.visibility == View.VISIBLE) {
                val anim = AlphaAnimation(1.0f, 0.0f)
                anim.duration = FADE_DURATION
                view.animation = anim
                view.visibility = View.INVISIBLE
            }
        }
        val handlerStopPulsing = Handler(Looper.getMainLooper())
        // The Handler is new to this call, so these clear only its own empty queue and leave runs
        // posted by earlier calls in place.
        handlerStopPulsing.removeCallbacks(runnable)
        handlerStopPulsing.removeCallbacksAndMessages(null)
        handlerStopPulsing.postDelayed(runnable, duration)
    }

    fun crossFadeOutLive(liveView: View) {


        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // a thread that has one.
        val handlerStopPulsing = Handler()
        val runnable = Runnable {
            if (liveView.visibility == View.VISIBLE) {
                val anim = AlphaAnimation(1.0f, 0.0f)
                anim.duration = FADE_DURATION
                liveView.animation = anim
                liveView.visibility = View.INVISIBLE
            }
        }
        handlerStopPulsing.removeCallbacksAndMessages(null)
        handlerStopPulsing.postDelayed(runnable, GONE_DURATION)
    }

    fun fall(view: View, bounce: Boolean) {
        // The drop is ten view heights less 42 px; a 50 px view drops 458 px. A view not yet laid
        // out has height 0, which gives -42, so 460 is used instead.
        var animateTo = (view.height * 10 - 42).toFloat()
        if (animateTo < 0) {
            animateTo = 460f
        }

        if (bounce) {
            // The second setInterpolator replaces the first, so this drop uses only
            // BounceInterpolator over 2250 ms.
            view.animate().translationY(animateTo).setInterpolator(AccelerateInterpolator())
                    .setInterpolator(BounceInterpolator()).duration = 2250
            return
        }

        // Without bounce, the drop waits 1500 ms and then accelerates over 600 ms.
        val handler = Handler()

        val runnable = Runnable {
            view.animate().translationY(animateTo)
                    .setInterpolator(AccelerateInterpolator()).duration = 600
        }

        handler.postDelayed(runnable, AMT_OF_TIME_BEFORE_DROPPING_ARROW)
    }

    fun slideAnswersDown(view: View) {
        view.visibility = View.VISIBLE
        // The view starts one sixth of its height above its place, so a 120 px view slides down 20
        // px.
        val animateFrom = 0 - view.height.toFloat() / 6
        val animate = TranslateAnimation(0f, 0f, animateFrom, 0f)
        animate.duration = SLIDE_ANIMATION_DURATION
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    fun slideArchivesListDown(view: View) {
        // Slides down by its own height; fillAfter holds that drawing until the end listener sets
        // INVISIBLE.
        val animateTo = view.height.toFloat()
        val animate = TranslateAnimation(0f, 0f, 0f, animateTo)
        animate.duration = SLIDE_ANIMATION_DURATION
        animate.fillAfter = true

        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view.startAnimation(animate)
    }

    fun slideArchivesListUp(view: View) {
        // Enters from one height below and is set VISIBLE only when the slide ends.
        val animateFrom = view.height.toFloat()
        val animate = TranslateAnimation(0f, 0f, animateFrom, 0f)
        animate.duration = SLIDE_ANIMATION_DURATION
        animate.fillAfter = true

        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view.startAnimation(animate)
    }

    fun slideCamerasListLayoutDown(view: View) {
        view.visibility = View.VISIBLE
        // The view is made visible first, then slides in from a full height above.
        val animateFrom = -view.height.toFloat()
        val animate = TranslateAnimation(0f, 0f, animateFrom, 0f)
        animate.duration = SLIDE_ANIMATION_DURATION
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    fun slideCamerasListLayoutUp(view: View) {
        val animateFrom = -view.height.toFloat()
        val animate = TranslateAnimation(0f, 0f, 0f, animateFrom)

        animate.duration = SLIDE_ANIMATION_DURATION
        animate.fillAfter = true
        view.startAnimation(animate)
        // GONE is set as soon as the slide starts, not in an end listener as in
        // slideArchivesListDown.
        view.visibility = View.GONE
    }

    fun slideToTheLeft(linearLayout: View) {
        val animateTo = linearLayout.width.toFloat()
        // The view enters from one width to the right and settles at its own position.
        val animate = TranslateAnimation(animateTo, 0f, 0f, 0f)
        animate.duration = SLIDE_ANIMATION_DURATION
        animate.fillAfter = true
        linearLayout.startAnimation(animate)
    }

    fun slideToTheRight(linearLayout: View) {
        val animateTo = linearLayout.width.toFloat()
        // Moves right by its own width and, through fillAfter, stays drawn there.
        val animate = TranslateAnimation(0f, animateTo, 0f, 0f)
        animate.duration = SLIDE_ANIMATION_DURATION
        animate.fillAfter = true
        linearLayout.startAnimation(animate)
    }
}
