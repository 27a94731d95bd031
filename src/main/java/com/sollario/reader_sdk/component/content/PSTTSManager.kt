package com.sollario.reader_sdk.component.content

import com.sollario.reader_sdk.component.text_to_speech.TTSData

/** Keeps the texts to be read aloud, by content id. */
class PSTTSManager {
    val data = HashMap<String, TTSData>()

    companion object {
        fun requestTtsForId(manager: PSTTSManager, id: String, listener: IContentManager.IContentListener) =
            listener.contentLoaded(manager.data[id])

        fun processTtsData(manager: PSTTSManager, data: TTSData, listener: IContentManager.IContentListener) {
            manager.data[data.id] = data
            listener.contentLoaded(data)
        }

        fun e(manager: PSTTSManager, id: String) {
            manager.data.remove(id)
        }
    }
}
