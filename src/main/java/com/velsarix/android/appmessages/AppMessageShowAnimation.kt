/*
 * Runs when an in-app message popup is shown. It marks the controller as shown. If the controller
 * asks for a show animation and the style's config is Enabled, it moves the card into the start
 * pose of each configured animation type and animates it back to rest. When the animation ends, it
 * invokes a new AppMessageDismissAction.
 */
package com.velsarix.android.appmessages

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow
import com.velsarix.android.enums.AnimationType
import com.velsarix.android.models.PNAnimationConfig

internal class AppMessageShowAnimation(private val presenter: AppMessageController) : (PopupWindow) -> Unit {
    override fun invoke(popupWindow: PopupWindow) {
        // isShown is set before the animateOnShow check, so it becomes true whether or not any
        // animation runs.
        presenter.isShown = true
        if (!presenter.animateOnShow) {
            return
        }
        val style = presenter.style
        val cardView = presenter.cardView
        val onAnimationFinished = AppMessageDismissAction()
        val cardBounds = style.cardBounds
        val animationConfig = style.animationBehavior?.config
        // A null animationBehavior or a config that is not Enabled leaves the card in its current
        // pose, with no animation and no end action.
        if (animationConfig is PNAnimationConfig.Enabled) {
            val duration = animationConfig.duration
            val animationTypes = animationConfig.animationTypes
            // Put the card into the starting state of every configured animation
            for (type in animationTypes) {
                when (type) {
                    AnimationType.FADE -> cardView.alpha = 0f
                    // ZOOM_IN and ZOOM_OUT write the same scale fields, so if both are configured
                    // the later one in the list decides the start scale; the paired slides behave
                    // the same way.
                    AnimationType.ZOOM_IN -> {
                        cardView.scaleX = 0.2f
                        cardView.scaleY = 0.2f
                    }
                    AnimationType.ZOOM_OUT -> {
                        cardView.scaleX = 1.5f
                        cardView.scaleY = 1.5f
                    }
                    // Offsets come from the card bounds: with a height of 400 px, SLIDE_UP starts
                    // at translationY 400 and SLIDE_DOWN at -400, and both animate to 0.
                    AnimationType.SLIDE_UP -> cardView.translationY = cardBounds.height().toFloat()
                    AnimationType.SLIDE_DOWN -> cardView.translationY = -cardBounds.height().toFloat()
                    AnimationType.SLIDE_RIGHT -> cardView.translationX = -cardBounds.width().toFloat()
                    AnimationType.SLIDE_LEFT -> cardView.translationX = cardBounds.width().toFloat()
                    else -> {}
                }
            }

            // Animate the card back to its resting state
            var animation = cardView.animate()
            // Every type adds its target to one shared animator, so all properties move together
            // with one duration and interpolator.
            for (type in animationTypes) {
                animation = when (type) {
                    AnimationType.FADE -> animation.alpha(1f)
                    AnimationType.ZOOM_IN, AnimationType.ZOOM_OUT -> animation.scaleX(1f).scaleY(1f)
                    AnimationType.SLIDE_UP, AnimationType.SLIDE_DOWN -> animation.translationY(0f)
                    AnimationType.SLIDE_RIGHT, AnimationType.SLIDE_LEFT -> animation.translationX(0f)
                    else -> animation
                }
            }
            animation.setDuration(duration)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    // Only runs once the started animation completes, so here the dismiss action
                    // depends on an Enabled config.
                    onAnimationFinished();
                }.start()
        }
    }
}
