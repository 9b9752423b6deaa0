// Stand-in for the company mail API's signatures (rest/wmail/v1/accountsettings on the mail host):
// the default signature a mailbox has chosen for new mails (type 1) or for replies and forwards (type 2).
package hosts.mail

import hosts.core.Host
import hosts.core.ok

object MailSignatures {
    fun register(h: Host) {
        h.get(MailHost.API + "accountsettings/signature/default") { call ->
            MailHost.mailbox(call) { box ->
                val type = call.arg("signatureType").orEmpty()
                // No default for this type is a success without data.
                ok(box.seed.getAsJsonObject("defaultSignatures")?.getAsJsonObject(type)?.deepCopy()?.apply {
                    addProperty("tenantId", box.tenantId); addProperty("signatureType", type.toInt()); addProperty("isUserSelected", true)
                })
            }
        }
    }
}
