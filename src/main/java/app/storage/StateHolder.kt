package app.storage

/** The state object ModelFactory hands out; it holds nothing yet. */
class StateHolder
