package com.galvobex.internal

import android.content.Context
import android.graphics.Rect
import android.os.PowerManager
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Utility class to check if an ad view is currently visible to the user
 */
object AdVisibilityChecker {
    private val logger = TudeLoggerProvider.getLogger()
    
    /**
     * Checks if an ad view is currently visible on screen with sufficient visibility
     * 
     * @param adView The ad view to check visibility for
     * @param visibilityThreshold The minimum visible fraction of the view's area
     * @return true if the ad is visible for at least the specified percentage, false otherwise
     */
    fun isAdViewVisible(adView: View?, visibilityThreshold: Float = 0.5f): Boolean {
        if (adView == null) {
            logger.logDebug(TAG, "Ad view is null")
            return false
        }
        
        // isShown is false when this view or any ancestor is not VISIBLE, or when the view is not
        // attached to a window.
        if (!adView.isShown) {
            logger.logDebug(TAG, "Ad view is not shown")
            return false
        }
        
        // Only an alpha of exactly zero is rejected; a nearly transparent view still passes.
        if (adView.alpha == 0f) {
            logger.logDebug(TAG, "Ad view alpha is 0")
            return false
        }
        
        // Check if the view is currently visible on screen
        val rect = Rect()
        // Returns false when no part of the view is on screen; otherwise rect holds the clipped
        // on-screen bounds.
        val visible = adView.getGlobalVisibleRect(rect)
        
        if (!visible) {
            logger.logDebug(TAG, "Ad view is not globally visible")
            return false
        }
        
        // Calculate visibility percentage
        val totalArea = adView.width * adView.height
        // Guards the division below; a view that has not been laid out yet has zero width or
        // height.
        if (totalArea <= 0) {
            logger.logDebug(TAG, "Ad view has no area")
            return false
        }
        
        val visibleArea = rect.width() * rect.height()
        // Example: a 300x250 view with 300x125 on screen gives 37500 / 75000 = 0.5, which meets
        // the default threshold.
        val visibilityPercentage = visibleArea.toFloat() / totalArea.toFloat()
        
        // Check if visibility meets the threshold
        val meetsVisibilityThreshold = visibilityPercentage >= visibilityThreshold
        
        logger.logDebug(TAG, "Ad visibility: ${(visibilityPercentage * 100).toInt()}%, " +
                "threshold: ${(visibilityThreshold * 100).toInt()}%, " +
                "meets threshold: $meetsVisibilityThreshold")
        
        return meetsVisibilityThreshold
    }
    
    /**
     * Checks if the app is in the foreground
     */
    private fun isAppInForeground(): Boolean {
        return try {
            ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        } catch (e: Exception) {
            logger.logError(TAG, "Error checking app foreground state: ${e.message}")
            // A lookup failure counts as foreground, so the error alone does not block a refresh.
            true // Default to true on failure
        }
    }
    
    /**
     * Checks if the screen is turned on
     */
    private fun isScreenOn(context: Context): Boolean {
        return try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            powerManager.isInteractive
        } catch (e: Exception) {
            logger.logError(TAG, "Error checking screen state: ${e.message}")
            true // Default to true on failure
        }
    }

    /**
     * Combined check for whether ad refresh should be allowed
     */
    fun canRefreshAd(adView: View?, context: Context, visibilityThreshold: Float = 0.5f): Boolean {
        // All three checks run even when an earlier one fails, so the log line below always
        // reports every condition.
        val foreground = isAppInForeground()
        val screenOn = isScreenOn(context)
        val adVisible = isAdViewVisible(adView, visibilityThreshold)
        
        val canRefresh = foreground && screenOn && adVisible
        
        logger.logDebug(TAG, "Refresh condition check - " +
                "App foreground: $foreground, " +
                "Screen on: $screenOn, " +
                "Ad visible: $adVisible")
        
        return canRefresh
    }
    
    private const val TAG = "Orbita RCC"
}
