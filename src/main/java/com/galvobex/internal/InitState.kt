package com.galvobex.internal

/**
 * Represents the initialization state of the Aditude SDK.
 */
sealed class InitState {
    /** SDK initialization has not started yet */
    data object NotStarted : InitState()
    
    /** SDK initialization is in progress */
    data object InProgress : InitState()
    
    /** SDK initialization failed */
    data class Failed(val error: AditudeError) : InitState()
    
    /** SDK initialization completed successfully */
    data object Completed : InitState()
}
