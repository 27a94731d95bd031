package com.sollario.reader_sdk.component.content

import android.speech.tts.TextToSpeech
import com.sollario.reader_sdk.component.text_to_speech.TTSData

/** Keeps the texts to be read aloud, by content id, and the engine that reads them ([speech], made on first use). */
class PSTTSManager {
    val data = HashMap<String, TTSData>()
    var speech: TextToSpeech? = null

    companion object {
        fun requestTtsForId(manager: PSTTSManager, id: String, listener: IContentManager.IContentListener) =
            listener.contentLoaded(manager.data[id])

        fun processTtsData(manager: PSTTSManager, data: TTSData, listener: IContentManager.IContentListener) {
            manager.data[data.id] = data
            listener.contentLoaded(data)
        }

        fun removeTtsData(manager: PSTTSManager, id: String) {
            manager.data.remove(id)
        }
    }
}
