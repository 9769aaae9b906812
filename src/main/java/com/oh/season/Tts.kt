/*
 * Holds one process-wide TextToSpeech engine, created at app start, and records in isReady whether
 * it initialised. When an utterance finishes or fails, the engine's callback posts to the main
 * thread. There it ends the current WeatherSpeech, which tells each listener still referenced that
 * speech stopped, and then clears it.
 */
package com.oh.season

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import com.oh.app.bmain.home.view.TTSView
import java.lang.ref.WeakReference

object TtsManager {
    var tts: TextToSpeech? = null
    var isReady = false
    var currentSpeech: WeatherSpeech? = null
    val listeners = mutableListOf<WeakReference<Listener>>()

    interface Listener {
        fun onStart()
        fun onStop()
    }

    /** Called by the app's Application at start. */
    fun init(context: Context) {
        tts = TextToSpeech(context) { isReady = it == TextToSpeech.SUCCESS }.apply {
            setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {}

                override fun onDone(utteranceId: String?) = ended()

                override fun onError(utteranceId: String?) = ended()
            })
        }
    }

    private fun ended() {
        // Progress callbacks arrive off the main thread, so listener calls and the currentSpeech
        // update are moved onto it.
        Handler(Looper.getMainLooper()).post {
            currentSpeech?.end()
            currentSpeech = null
        }
    }

    fun stop() {
        tts?.stop()
    }
}

/** The speech in progress, started by [view]. */
class WeatherSpeech(val view: TTSView) {
    fun end() = TtsManager.listeners.forEach { it.get()?.onStop() }
}

object EventLogger {
    fun log(event: String, params: Map<String, String>?) {
        Log.d("EventLogger", "$event $params")
    }
}
