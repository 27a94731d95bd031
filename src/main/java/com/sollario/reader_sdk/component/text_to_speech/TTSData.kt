package com.sollario.reader_sdk.component.text_to_speech

/** The text of a page or article to be read aloud. */
class TTSData(val id: String, val text: String?)
