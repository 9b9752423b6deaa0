/*
 * Supplies the integer codes that tell contact list items apart: user 0, header -1, org 1, tag 2.
 */
package com.android.steadywork.data.model.bean.contact

class ContactType {

    companion object {
        /**
         * The constants are private and exposed only through read-only getters, so callers cannot
         * reassign them. The four values must stay distinct for item kinds to be told apart.
         */
        private const val User = 0
        private const val Header = -1
        private const val Org = 1
        private const val Tag = 2
        val user: Int
            get() {
                return User
            }

        val header: Int
            get() {
                return Header
            }

        val org: Int
            get() {
                return Org
            }

        val tag: Int
            get() {
                return Tag
            }
    }

}
