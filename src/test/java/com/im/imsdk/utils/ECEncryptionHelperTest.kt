package com.im.imsdk.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Two generated key pairs agree on one key: what one side encrypts with the generated IV, the other decrypts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ECEncryptionHelperTest {

    @Test
    fun textEncryptedWithTheGeneratedIvDecryptsOnTheOtherSide() {
        val a = ECEncryptionHelper.generateKeyPair()
        val b = ECEncryptionHelper.generateKeyPair()
        val sealed = ECEncryptionHelper.encrypt(a.publicKey, b.privateKey, "hello", a.iv)
        assertEquals("hello", ECEncryptionHelper.decrypt(b.publicKey, a.privateKey, sealed, a.iv))
    }
}
