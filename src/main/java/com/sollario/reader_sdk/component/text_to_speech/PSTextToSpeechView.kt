package com.sollario.reader_sdk.component.text_to_speech

import android.view.View

/** The reader's read-aloud control: a tap on it starts or stops reading. */
class PSTextToSpeechView {
    companion object {
        fun b(v: View?) {
            v?.isSelected = v?.isSelected != true
        }
    }
}
