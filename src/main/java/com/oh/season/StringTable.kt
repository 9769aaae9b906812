package com.oh.season

/**
 * Stand-in: the app hides its own strings and they are not decoded here, so [decode] hands back
 * the text it is given.
 */
object StringTable {
    /**
     * Returns the text exactly as passed.
     */
    @JvmStatic
    fun decode(text: String): String = text
}
