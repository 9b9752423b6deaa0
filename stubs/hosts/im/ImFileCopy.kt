// Stand-in for the IM HTTP API's file copy (im host, file/copyfile): a forwarded message's files
// (their addresses under the IM login's fileDomain) are copied in the upload store, and each copy's
// address is answered against its source (the engine's CopyFileResources).
package hosts.im

import hosts.Area
import hosts.im.ImCore.imFail
import hosts.im.ImCore.imOk
import hosts.im.ImCore.signedIn
import hosts.upload.UploadRoutes

object ImFileCopy : Area {
    override fun register() {
        ImCore.post("file/copyfile") { call ->
            signedIn(call) {
                val sources = call.obj.getAsJsonArray("sourcePath")?.map { it.asString } ?: return@signedIn imFail(400, "no sourcePath")
                val copies = sources.map { source ->
                    val key = source.removePrefix(UploadRoutes.url(""))
                    val bytes = UploadRoutes.files[key] ?: return@signedIn imFail(404, "no file $source")
                    val copy = UploadRoutes.keep(key.substringAfter('/'), bytes)
                    mapOf("sourcePath" to source, "destinationPath" to UploadRoutes.url(copy))
                }
                imOk(mapOf("copyFileResources" to copies))
            }
        }
    }
}
