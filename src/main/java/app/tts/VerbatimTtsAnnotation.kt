/*
 * A TTS annotation carrying a verbatim string, with equality, hashing and toString all based on
 * that string alone.
 */
package app.tts

class VerbatimTtsAnnotation(val verbatim: String) : TtsAnnotation() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerbatimTtsAnnotation) return false
        if (verbatim != other.verbatim) return false
        return true
    }

    override fun hashCode(): Int = verbatim.hashCode()

    override fun toString(): String = "VerbatimTtsAnnotation(verbatim=$verbatim)"
}
