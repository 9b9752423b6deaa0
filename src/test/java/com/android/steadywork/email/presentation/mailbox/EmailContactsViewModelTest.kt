/*
 * Runs the contacts view model against a MockWebServer that stands in for the business backend.
 * The server's dispatcher answers the organization-user tree with one mailbox user and whatever
 * personal contacts it holds, and it adds each add-contact request body to that list. The test
 * builds the view model with a repository that is created from the `Access` session only when it
 * is first needed. It refreshes and then adds a contact, waiting on the main looper after each
 * step. It then checks the shown lists and the headers that the add request carried. The contact
 * list is shared by the server's threads and the test thread, so every read and write of it is
 * synchronized.
 */
package com.android.steadywork.email.presentation.mailbox

import android.app.Application
import android.os.Looper
import com.android.steadywork.email.api.EmailContactOrganization
import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.directory.WMailAddContactRequest
import com.android.steadywork.email.original.data.business.directory.WMailCustomContact
import com.android.steadywork.email.original.data.business.directory.WMailEmailUser
import com.android.steadywork.email.original.data.business.directory.WMailOrgUserTreeData
import com.android.steadywork.email.original.data.network.ApiResponse
import com.android.steadywork.email.original.presentation.page.contacts.ContactFormInput
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The mail contacts: the directory loads the company's mailbox users under their organization and
 * the personal contacts from the business server, and a contact added there shows in the reloaded list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailContactsViewModelTest {
    private val server = MockWebServer()
    private val gson = Gson()
    /**
     * Personal contacts held by the fake server: the tree response reads them, an add request
     * appends to them, and the list starts empty for each test.
     */
    private val customContacts = mutableListOf<WMailCustomContact>()

    @Before
    fun start() {
        // A small business backend: the tree lists one mailbox user and the personal contacts,
        // and an added contact joins the personal contacts.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the path's ending is matched, so the prefix of whatever base URL the
                // repository is given has no effect.
                val path = request.requestUrl!!.encodedPath
                val data: Any? = when {
                    // The contacts are copied under the lock, so the copy being serialized can't
                    // change while it is written out.
                    path.endsWith("/rest/wmail/v1/orguser/orguser/tree") -> WMailOrgUserTreeData(
                        emailUsers = listOf(WMailEmailUser(tenantEmailId = 31, userId = 21, name = "Ann", email = "ann@corp.test", tenantId = 5)),
                        customContacts = synchronized(customContacts) { customContacts.toList() },
                    )
                    path.endsWith("/rest/wmail/v1/contact/addcontact") -> {
                        val added = gson.fromJson(request.body.readUtf8(), WMailAddContactRequest::class.java)
                        synchronized(customContacts) {
                            // Ids count from the list's size, so the first added contact gets id
                            // 1, the second id 2.
                            customContacts += WMailCustomContact(id = customContacts.size + 1L, name = added.name, email = added.email, contactSource = 2)
                        }
                        // The add request is answered with a success code and no data.
                        null
                    }
                    else -> return MockResponse().setResponseCode(404)
                }
                // Each matched path is wrapped in a success `ApiResponse`; an unmatched path has
                // already returned 404 without a body.
                return MockResponse().setBody(gson.toJson(ApiResponse(code = ApiResponse.CODE_SUCCESS, data = data)))
            }
        }
        // Must run before `Access` is built, because its URLs come from `server.url`.
        server.start()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun loadsTheDirectoryAndShowsAnAddedContact() {
        // As the mail home builds it: no repository at first, resolved on the first load.
        val model = EmailContactsViewModel(null, {}, { BusinessComponent.createDirectoryRepository(Access()) })

        model.refresh()
        await { model.state.value.loaded }
        assertEquals(listOf("Ann <ann@corp.test>"), model.state.value.directory.organizationContacts.map { "${it.displayName()} <${it.displayEmail()}>" })
        assertTrue(model.state.value.directory.personalContacts.isEmpty())

        // Name and email carry spaces on both sides; the assertion below expects them without the
        // spaces.
        model.add(ContactFormInput("  Bob ", " bob@peer.test ", ""))
        // Success alone is not enough: the test also waits for `submitting` to clear, so the add
        // has fully finished.
        await { model.state.value.notice?.key == "contacts.add_success" && !model.state.value.submitting }

        assertEquals(listOf("Bob <bob@peer.test>"), model.state.value.directory.personalContacts.map { "${it.displayName()} <${it.displayEmail()}>" })
        // `takeRequest` with a zero timeout returns null once the queue is empty, which ends the
        // sequence; `first` fails the test if no add request was recorded.
        val added = generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }
            .first { it.path!!.endsWith("/addcontact") }
        assertEquals("Bearer token-1", added.getHeader("Authorization"))
        // Comes from `tenantId` below, not from `requestHeaders`, which sets only the
        // authorization.
        assertEquals("5", added.getHeader("X-Api-TenantId"))
    }

    /** The host's company session for tenant 5, mailbox 31: its organization lists Ann's user. */
    private inner class Access : EmailRemoteFileAccess {
        /**
         * The REST, download and business URLs all point at the one mock server's root.
         */
        override val baseUrl = server.url("/").toString()
        override val downloadUrl = server.url("/").toString()
        override val businessBaseUrl = server.url("/").toString()
        override val tenantId = 5
        override val tenantEmailId = 31L
        override val emailAddress = "boss@corp.test"
        override val userId = 11L

        override fun requestHeaders() = mapOf("Authorization" to "Bearer token-1")

        override fun resolveContactPicture(picturePath: String?): String? = picturePath

        /**
         * Each requested id gives one company organization whose members include user 21, Ann's
         * `userId` on the server, with the id used as its `tenantId`.
         */
        override suspend fun loadContactOrganizations(orgIds: List<Long>) =
            orgIds.map { EmailContactOrganization(id = 1, name = "Corp", memberUserIds = listOf(21L), isCompany = true, tenantId = it) }
    }

    /** Runs the main looper, where the view model's coroutines resume, until the condition holds or 30 s pass. */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Runs the tasks queued on the main looper; the sleep gives the server's threads time
            // to answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Fails the test if the condition is still false when the 30 s run out.
        assertTrue(condition())
    }
}
