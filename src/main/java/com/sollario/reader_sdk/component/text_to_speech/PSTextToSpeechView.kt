package com.sollario.reader_sdk.component.text_to_speech

import android.speech.tts.TextToSpeech
import android.view.View
import ai.galvenor.sdk.tts.DispatchRunnable
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.threading.PSThreadManager

/** The reader's read-aloud control: a tap on it starts reading the text kept under its tag (a content id), another stops it. */
class PSTextToSpeechView {
    companion object {
        fun toggleReading(v: View?) {
            v?.isSelected = v?.isSelected != true
            val id = v?.tag as? String ?: return
            val manager = ReaderManagerInstance.getInstance().ttsManager
            if (!v.isSelected) {
                manager.speech?.stop()
                return
            }
            val read = { speech: TextToSpeech ->
                PSThreadManager.getInstance().submitOnUiThread(DispatchRunnable(21, manager, id, object : IContentManager.IContentListener {
                    override fun contentLoaded(content: Any?) {
                        val data = content as TTSData? ?: return
                        speech.speak(data.text, TextToSpeech.QUEUE_FLUSH, null, data.id)
                    }

                    override fun contentFailed(exception: ContentException) = ReaderManager.reportError(exception)
                }))
            }
            // A new engine binds to the system's speech service first; it reads once it is ready.
            manager.speech?.let(read) ?: run {
                lateinit var speech: TextToSpeech
                speech = TextToSpeech(v.context.applicationContext) { if (it == TextToSpeech.SUCCESS) read(speech) }
                manager.speech = speech
            }
        }
    }
}
