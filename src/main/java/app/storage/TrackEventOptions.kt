package app.storage

/** Options of a trackEvent call; none are set yet. */
class TrackEventOptions
