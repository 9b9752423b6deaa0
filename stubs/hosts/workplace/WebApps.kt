// Stand-in for the web (H5) apps the app opens in a WebView: the cloud drive (cloudH5Url, its
// pages and the drive's own small API: its files by enterprise, saving uploaded or chat files
// into it) and the approval, performance and payslip apps (h5Url and the others). Each is a
// plain page that calls the app's "android" bridge the way the real pages do: pick a file and
// upload it, download, share, save a chat file, set the title, export a PDF, go back; the
// approval app's form submits a flow (the punch correction, kept by Attendance).
package hosts.workplace

import hosts.Area
import hosts.Hosts
import hosts.core.Reply
import hosts.core.State
import hosts.core.fail
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import hosts.upload.UploadRoutes
import java.util.concurrent.CopyOnWriteArrayList

object WebApps : Area {
    /** A file in an enterprise's drive: a stored upload, or a chat file kept by its address. */
    class DriveFile(val id: Long, val tenantId: Int, val fileName: String, val fileUrl: String, val fileSize: Long)

    val drive = CopyOnWriteArrayList<DriveFile>()

    override fun register() {
        drive.clear()
        val h = Hosts.account
        h.get("cloud") { Reply.text(CLOUD_PAGE, "text/html; charset=utf-8") }
        h.get("cloud/api/files") { call ->
            UploadRoutes.session(call) ?: return@get Reply.status(401)
            val tenant = call.arg("tenantId")?.toIntOrNull() ?: 0
            ok(drive.filter { it.tenantId == tenant }.map { mapOf("id" to it.id, "fileName" to it.fileName, "filePath" to it.fileUrl, "fileSize" to it.fileSize) })
        }
        h.post("cloud/api/save") { call ->
            val s = UploadRoutes.session(call) ?: return@post Reply.status(401)
            val tenant = call.obj.get("tenantId")?.asInt ?: 0
            State.member(s.steadyWorkId, tenant) ?: return@post fail(136, "Not a member of this enterprise")
            val files = call.obj.getAsJsonArray("files")?.map { it.asJsonObject }.orEmpty()
            if (files.isEmpty()) return@post fail(400, "No file")
            files.forEach { f ->
                val url = f.str("fileUrl").let { if (it.startsWith("http")) it else UploadRoutes.url(it) }
                drive += DriveFile(State.newId(), tenant, f.str("fileName"), url, f.long("fileSize"))
            }
            ok(null)
        }
        for (app in listOf("h5", "payslip", "performance")) h.get(app) { Reply.text(H5_PAGE, "text/html; charset=utf-8") }
    }

    /** The drive's pages: recent-view lists the files, file-select saves a chat file (fileInfo) into the drive. */
    private val CLOUD_PAGE = """
        <!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1">
        <title>Cloud drive</title></head><body>
        <h3 id="title">Cloud drive</h3><div id="files"></div>
        <p><input type="file" id="pick" multiple> <button onclick="upload()">Upload</button>
        <button onclick="android.goBack()">Back</button></p>
        <p id="save" hidden><button onclick="saveHere()">Save here</button></p>
        <script>
        const q = new URLSearchParams(location.hash.split('?')[1] || '');
        const tenantId = +(q.get('chatTenantId') || q.get('tenantId') || 0);
        async function list() {
          const r = await (await fetch('api/files?tenantId=' + tenantId)).json();
          document.getElementById('files').innerHTML = (r.data || []).map((f, i) =>
            '<p>' + f.fileName + ' <button onclick=\'android.h5DownloadFile(JSON.stringify(files[' + i + ']))\'>Download</button>' +
            ' <button onclick=\'android.setShowShareDialog(JSON.stringify({fileList: [files[' + i + ']]}))\'>Share</button></p>').join('');
          window.files = r.data || [];
        }
        async function save(files) {
          const r = await (await fetch('api/save', {method: 'POST', headers: {'Content-Type': 'application/json'},
            body: JSON.stringify({tenantId, files})})).json();
          return r.code === 1;
        }
        async function upload() {
          for (const f of document.getElementById('pick').files) {
            const form = new FormData(); form.append('file', f); form.append('FileName', f.name); form.append('IsPublic', 'true');
            const r = await (await fetch('../api/file/file', {method: 'POST', body: form})).json();
            if (r.code === 1) await save([r.data]);
          }
          list();
        }
        async function saveHere() {
          const ok = await save(JSON.parse(q.get('fileInfo') || '[]'));
          android.fileSaveResult(ok, ok ? 'Saved to the drive' : 'Not saved');
        }
        if (location.hash.includes('file-select')) document.getElementById('save').hidden = false;
        list();
        </script></body></html>
    """.trimIndent()

    /** The approval, performance and payslip apps: the page named in the address, with the app's title and back; a flow's form submits. */
    private val H5_PAGE = """
        <!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1">
        <title>Web app</title></head><body>
        <h3 id="title"></h3><p id="page"></p>
        <p><button onclick="android.exportPdf(new URLSearchParams(location.hash.split('?')[1] || '').get('id') || '')">Export PDF</button>
        <button onclick="android.goBack()">Back</button> <button onclick="android.closeWebView()">Close</button></p>
        <p id="bill" hidden><button onclick="submitBill()">Submit</button></p>
        <script>
        const page = location.hash.replace('#/', '').split('?')[0];
        const q = new URLSearchParams(location.hash.split('?')[1] || '');
        // A flow's form (addbill2): submitted with the flow and what the app filled in, then closed.
        async function submitBill() {
          const token = document.cookie.split('; ').filter(c => c.startsWith('steady_work_token='))[0] || '';
          const r = await (await fetch('rest/api/flowinstance/submit', {method: 'POST', headers: {'Content-Type': 'application/json',
            'Authorization': 'Bearer ' + token.split('=')[1]}, body: JSON.stringify({flowId: q.get('selectedIds'), data: JSON.parse(q.get('data') || '{}')})})).json();
          if (r.code === 1) android.closeWebView();
        }
        document.getElementById('bill').hidden = page !== 'addbill2';
        const title = location.pathname.replace(/\//g, '') + ' ' + page;
        document.getElementById('title').textContent = title; document.getElementById('page').textContent = location.hash;
        android.setTitle(title);
        </script></body></html>
    """.trimIndent()
}
