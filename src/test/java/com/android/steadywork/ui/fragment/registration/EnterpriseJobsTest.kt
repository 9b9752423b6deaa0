package com.android.steadywork.ui.fragment.registration

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.pause
import com.android.steadywork.tap
import com.android.steadywork.openMe
import com.android.steadywork.pickFromAlbum
import com.android.steadywork.picture
import com.android.steadywork.ui.fragment.login.LoginFragment
import com.google.gson.JsonObject
import hosts.account.Enterprises
import hosts.core.State
import hosts.core.int
import hosts.core.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** Jobs 14-16 (workplace K1-K5): create an enterprise, its documents, apply to one, invitations. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnterpriseJobsTest : AppTestSupport() {
    private fun press(id: Int) {
        waitUntil("view $id") { top?.findViewById<View>(id)?.isShown == true }
        pause()
        top!!.findViewById<View>(id).performClick()
        idle()
    }

    /** Signs [phone] in and opens Me → Company invitation → [choice]. */
    private fun companyInvitation(phone: String, choice: Int) {
        signIn(phone)
        openMe()
        tap(string(R.string.layout_company_invitation))
        tap(string(choice))
    }

    /** [phone] fills in the registration of a Singapore enterprise and submits it. */
    private fun register(phone: String, name: String) {
        companyInvitation(phone, R.string.layout_create_enterprise)
        waitForFragment(EnterpriseRegisterFragment::class.java)
        tap(string(R.string.layout_submit))
        waitUntil("the name refused") { toast() == string(R.string.enterprise_register_error_name_empty) }
        type(name, string(R.string.layout_enterprise_name))
        type("201912345K", string(R.string.enterprise_register_hint_uen))
        type("Jane Koh", string(R.string.layout_contact_name))
        tap(string(R.string.layout_submit))
        waitForFragment(EnterpriseRegisterSuccessFragment::class.java)
    }

    /** Job 14 (K1): an enterprise is registered, awaiting review, with Eve as its creator. */
    @Test
    fun createAnEnterprise() {
        register("81000005", "Lion City Trading")
        val created = State.enterprises.single { it.str("name") == "Lion City Trading" }
        assertEquals(3, created.int("enterpriseStatus"))
        assertEquals("SG", created.str("countryCode"))
        assertEquals(2, State.memberships("10005").single { it.int("tenantId") == created.int("tenantId") }.int("userType"))
    }

    /** Job 16 (K2): after signing in again, the creator (Alice) uploads the licence and ID pictures of the new enterprise. */
    @Test
    fun uploadTheNewEnterprisesDocuments() {
        register("81000001", "Merlion Foods")
        tap(string(R.string.layout_log_in_again))
        waitForFragment(LoginFragment::class.java)
        signIn("81000001")
        val tenant = State.enterprises.single { it.str("name") == "Merlion Foods" }.int("tenantId")
        openMe()
        tap(string(R.string.layout_company_document))
        waitForFragment(UpCompanyDocumentFragment::class.java)
        tap(string(R.string.layout_submit))
        waitUntil("the licence asked for") { toast() == string(R.string.enterprise_doc_upload_license_required) }
        tap(string(R.string.layout_license_upload))
        pickFromAlbum(picture("licence")) { tap(string(R.string.pic)) }
        waitForText(string(R.string.layout_upload_again))
        pickFromAlbum(picture("identity card")) { press(R.id.img_add) }
        tap(string(R.string.layout_submit))
        waitUntil("the documents at the host") { Enterprises.documents[tenant] != null }
        waitUntil("the upload confirmed") { toast() == string(R.string.enterprise_doc_upload_success) }
        assertEquals(1, Enterprises.documents[tenant]!!.getAsJsonArray("docPath").size())
        assertTrue(Enterprises.documents[tenant]!!.str("businessLicenseImge").isNotEmpty())
    }

    /** K3 and K4: Chen finds Harbour Trading, applies to join, then revokes the application. */
    @Test
    fun applyToAnEnterpriseThenRevoke() {
        companyInvitation("81000003", R.string.layout_join_enterprise)
        waitForFragment(EnterpriseManageFragment::class.java).mDatabind.titleLayout.rightIconView.performClick()
        waitForFragment(EnterpriseSearchFragment::class.java)
        type("Harbour", string(R.string.search))
        waitForText("Harbour Trading Pte Ltd")
        press(R.id.btnAction)
        waitUntil("the application at the host") { Enterprises.applications.any { it.str("steadyWorkId") == "10003" && it.int("inviteStatus") == 1 } }
        // Back on Me (the manage page's lists were read when it opened), then to the applications again.
        top!!.finish()
        top!!.finish()
        tap(string(R.string.layout_company_invitation))
        tap(string(R.string.layout_join_enterprise))
        waitForFragment(EnterpriseManageFragment::class.java)
        tap(string(R.string.enterprise_manage_tab_my_apply_count).substringBefore("%"))
        waitForFragment(JoinEnterpriseFragment::class.java)
        waitForText("Harbour Trading Pte Ltd")
        tap(string(R.string.layout_revoke))
        waitUntil("the application revoked") { Enterprises.applications.single { it.str("steadyWorkId") == "10003" }.int("inviteStatus") == 4 }
    }

    /** Job 15 (K5): Ben accepts Harbour Trading's invitation; he becomes a member and stays signed in to IM. */
    @Test
    fun acceptAnInvitation() {
        companyInvitation("81000002", R.string.layout_join_enterprise)
        waitForFragment(CompanyInvitationFragment::class.java)
        waitForText("Harbour Trading Pte Ltd")
        tap(string(R.string.confirm))
        waitUntil("the join toast") { toast() == string(R.string.company_invitation_join_success) }
        assertTrue(State.memberships("10002").any { it.int("tenantId") == 1002 })
        assertTrue(Enterprises.invitations.none { it.str("steadyWorkId") == "10002" })
        val list = fragments().filterIsInstance<CompanyInvitationFragment>().single().view!!.findViewById<RecyclerView>(R.id.rvInvitation)
        waitUntil("the list emptied") { list.visibility == View.GONE }
    }

    /** Job 15 (K5): Dana, in no enterprise, signs in; the invitation notice opens and she ignores it as not hers. */
    @Test
    fun ignoreAnInvitationFromTheNotice() {
        Enterprises.invitations += JsonObject().apply {
            addProperty("tenantId", 1001); addProperty("invitationId", 7002); addProperty("enterpriseName", "Steady Demo Pte Ltd"); addProperty("orgLogo", ""); addProperty("floatBallOrgLogo", "")
            addProperty("invitationDate", "2026-12-12 10:30"); addProperty("steadyWorkId", "10004")
        }
        type(enterPhone("81000004"), string(R.string.verification_code))
        waitForFragment(InvitationNoticeFragment::class.java)
        waitForText("Steady Demo Pte Ltd")
        tap(string(R.string.layout_ignore))
        tap(string(R.string.layout_not_my_enterprise))
        waitUntil("the invitation gone at the host") { Enterprises.invitations.none { it.str("steadyWorkId") == "10004" } }
        assertTrue(State.memberships("10004").isEmpty())
    }
}
