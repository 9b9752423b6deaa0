package com.android.steadywork.app.widget.input

/** A password's text as a field shows it: each character as a dot when [hidden], else as typed. */
class PasswordHandler(private val source: CharSequence, private val hidden: Boolean) : CharSequence {

    override val length: Int
        get() = source.length

    override fun get(index: Int): Char = if (hidden) DOT else source[index]

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        PasswordHandler(source.subSequence(startIndex, endIndex), hidden)

    override fun toString(): String = if (hidden) DOT.toString().repeat(length) else source.toString()

    private companion object {
        const val DOT = '\u2022'
    }
}
