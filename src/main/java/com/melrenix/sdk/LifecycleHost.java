/*
 * Keeps bridge calls and their replies tied to the right page load and the right room session of a
 * web page that hosts a JavaScript SDK. Outgoing calls go through send, which waits in the ready
 * queue until the sdk.getLifecycle handshake supplies a documentId, then prepends a scope of
 * documentId and generation; unwrap rejects replies whose scope no longer matches. Room sessions
 * move through the state string (idle, joining, active, closing, blocked), with a generation
 * bumped per join, and leave, finishLeave and invalidate settle the waiting callbacks. SDK
 * start-up is shared through a Setup keyed by the JSON of its arguments, while Replacement and the
 * static owners and replacements maps let a key move from one host to another. Several entry
 * points post their work to the main-thread handler, and most state changes run under the instance
 * lock.
 */
package com.melrenix.sdk;

import android.os.Handler;
import android.os.Looper;

import com.melrenix.sdk.domain.Promise;
import com.melrenix.sdk.domain.SDKError;
import com.melrenix.sdk.internal.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import wendu.dsbridge.special.OnReturnValue;

public final class LifecycleHost {
    /**
     * Sentinel that unwrap returns for unparseable or out-of-scope replies; callers compare it by
     * identity.
     */
    public static final Object REJECTED = new Object();
    /**
     * Shared by all hosts: maps a key to the host that last claimed it, held weakly so a dropped
     * host can be pruned by owner().
     */
    private static final Map<String, WeakReference<LifecycleHost>> owners = new HashMap<>();
    /**
     * The newest Replacement per key across all hosts; registering a newer one cancels the older
     * one.
     */
    private static final Map<String, Replacement> replacements = new HashMap<>();
    /**
     * Receives the generation that begin assigned to the new join.
     */
    public interface Start { void run(long generation); }
    /**
     * Receives null on success where setup outcomes are reported, otherwise the error that ended
     * the wait.
     */
    public interface Pending { void fail(SDKError error); }
    /**
     * Join and leave deadlines and the posted entry points all run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final JsBridgeInterface raw;
    /**
     * Id reported by the page through the handshake; while null, send parks its work in ready.
     */
    private String documentId;
    /**
     * Bumped on invalidation, reload and recovery; asynchronous callbacks capture it and give up
     * when it has changed.
     */
    private long documentEpoch;
    /**
     * Id of the page being replaced, so a late handshake answer from that page is not adopted
     * again.
     */
    private String retiredDocument;
    private String state = "idle";
    /**
     * Room session counter; replies scoped with another non-zero generation are rejected, and 0 is
     * reserved for document-wide calls.
     */
    private long generation;
    /**
     * Failure callback of the join in progress; cleared once the join finishes, times out, is
     * cancelled by leave or is hit by invalidation.
     */
    private Pending pending;
    /**
     * Non-null only while a leave is in flight; holds the callbacks that wait for its result.
     */
    private List<OnReturnValue<String>> closing;
    /**
     * Result of the finished leave for the current generation, replayed to later leave calls for
     * that generation.
     */
    private String closeResult;
    private final List<Runnable> ready = new ArrayList<>();
    private boolean initialized;
    private boolean invalid;
    private boolean destroyed;
    /**
     * Marks an invalidation caused by navigation, which recoverNavigation may undo on the next
     * prepare, replace or configure.
     */
    private boolean navigationInvalid;
    /**
     * Set during a recovery reload so that a load failure reported meanwhile does not invalidate
     * the host again.
     */
    private boolean recoveringNavigation;
    private Runnable reloadDocument;
    /**
     * pageFinished starts a new handshake only while this is set.
     */
    private boolean reloading;
    private Replacement replacement;
    private String identity;
    private Runnable joinDeadline;
    private Runnable leaveDeadline;
    private Setup setup;
    /**
     * Arguments of the last SDK start-up, replayed after a reload handshake.
     */
    private Object[] sdkInitArgs;

    /**
     * One sdk.newWhiteSdk attempt; finishSetup settles it at most once and caches the outcome for
     * waiters that arrive later.
     */
    public static final class Setup {
        final String key;
        final List<Pending> waiters = new ArrayList<>();
        boolean completed;
        SDKError error;
        /**
         * Two setups count as the same when their arguments serialise to the same JSON text.
         */
        public Setup(Object[] args) { key = Utils.toJson(args); }
    }

    /**
     * One request to move this host onto a key; it only proceeds while it is registered both in
     * the static map and on the host.
     */
    public static final class Replacement {
        final LifecycleHost host;
        final String key;
        final Object[] sdkArgs;
        final long timeout;
        final Runnable bind;
        final Start start;
        final Pending fail;
        long generation;
        boolean waiting = true;
        public Replacement(LifecycleHost host, String key, Object[] sdkArgs, long timeout, Runnable bind, Start start, Pending fail) {
            this.host = host; this.key = key; this.sdkArgs = sdkArgs; this.timeout = timeout; this.bind = bind; this.start = start; this.fail = fail;
        }
        /**
         * Idempotent through waiting; removes itself only where it is still registered, so a newer
         * request under the same key survives.
         */
        public void cancel() {
            if (!waiting) return;
            waiting = false;
            if (replacements.get(key) == this) replacements.remove(key);
            if (host.replacement == this) host.replacement = null;
            fail.fail(new SDKError("Cancelled"));
        }
        public boolean current() { return waiting && host.replacement == this && replacements.get(key) == this; }

        /**
         * Ignored once no longer current; on success the host becomes the key's owner and start
         * receives the join generation, on error only fail is called.
         */
        public void finish(SDKError value) {
            if (!current()) return;
            waiting = false;
            replacements.remove(key);
            host.replacement = null;
            if (value != null) { fail.fail(value); return; }
            owners.put(key, new WeakReference<>(host));
            host.identity = key;
            start.run(generation);
        }
    }

    public LifecycleHost(JsBridgeInterface raw) { this.raw = raw; }

    /**
     * The returned bridge is pinned to this generation and refuses most calls once the host moves
     * past it.
     */
    public JsBridgeInterface bridge(long generation) {
        return new ScopedBridge(generation);
    }

    /**
     * Only the first call starts the handshake; later calls do nothing.
     */
    public synchronized void claim() {
        if (initialized) return;
        initialized = true;
        handshake(false);
    }

    public synchronized long documentEpoch() {
        return documentEpoch;
    }

    @SuppressWarnings("unchecked")
    public synchronized void stateEvent(Object value) {
        value = unwrap(value, false);
        if (!(value instanceof JSONObject) || invalid) return;
        String next = ((JSONObject) value).optString("state", state);
        if ("blocked".equals(next) || ("idle".equals(next) && (closeResult != null && SDKError.promiseError(closeResult) == null)))
            state = next;
    }

    /**
     * The epoch is read before unwrapping, so if the document is superseded before the posted task
     * runs, prepareReload is skipped.
     */
    public void documentNavigating(Object value) {
        final long epoch = documentEpoch;
        if (unwrap(value, false) == REJECTED) return;
        handler.post(() -> {
            if (epoch == documentEpoch) prepareReload();
        });
    }

    /**
     * Ignored during a recovery reload; otherwise marks the invalidation as navigation-caused so
     * the next preparation can restore the page.
     */
    public synchronized void documentUnavailable() {
        if (destroyed || invalid || recoveringNavigation) return;
        navigationInvalid = true;
        invalidate();
    }

    /**
     * Resets all document and session state under the lock, retiring the old document id so its
     * handshake answer is refused, then runs the reload outside the lock.
     */
    private void recoverNavigation() {
        synchronized (this) {
        if (!navigationInvalid || destroyed) return;
        navigationInvalid = false;
        invalid = false;
        documentEpoch++;
        releaseOwner();
        retiredDocument = documentId;
        documentId = null;
        generation++;
        state = "idle";
        closeResult = null;
        closing = null;
        setup = null;
        ready.clear();
        reloading = true;
        recoveringNavigation = true;
        }
        if (reloadDocument != null) reloadDocument.run();
    }

    public void setDocumentRecovery(Runnable load) {
        reloadDocument = load;
    }

    /**
     * Only a page load that follows a reload or recovery triggers a fresh handshake.
     */
    public synchronized void pageFinished() {
        if (!reloading || invalid) return;
        handshake(true);
    }

    /**
     * A result for an older epoch is dropped; a successful load resumes the handshake, a failed
     * one is treated as the page being unavailable.
     */
    public synchronized void pageFinished(long epoch, boolean value) {
        if (epoch != documentEpoch || destroyed || invalid) return;
        if (value) pageFinished();
        else documentUnavailable();
    }

    /**
     * The page answers with an object whose value field is itself JSON text, for example
     * {"value":"{\"documentId\":\"d2\"}"}. A parse failure invalidates the host; an answer naming
     * the retired document leaves the queued work waiting.
     */
    private void handshake(boolean afterReload) {
        long epoch = documentEpoch;
        raw.callHandler("sdk.getLifecycle", value -> {
            List<Runnable> work;
            synchronized (this) {
                if (invalid || epoch != documentEpoch || documentId != null) return;
                try {
                    JSONObject outer = value instanceof JSONObject
                            ? (JSONObject) value
                            : new JSONObject(String.valueOf(value));
                    String id = new JSONObject(outer.getString("value")).getString("documentId");
                    if (id.equals(retiredDocument)) return;
                    documentId = id;
                    reloading = false;
                    recoveringNavigation = false;
                } catch (Exception error) {
                    invalidate();
                    return;
                }
                work = new ArrayList<>(ready);
                ready.clear();
            }
            // After a reload the previous setup was discarded, so SDK start-up is replayed before
            // the queued calls run; documentId is already set, so it is sent at once.
            if (afterReload && sdkInitArgs != null) startSetup(sdkInitArgs, null);
            for (Runnable callback : work) callback.run();
        });
    }

    /**
     * Work runs outside the lock; while the host is invalid it is dropped without running.
     */
    private void whenReady(Runnable then) {
        synchronized (this) {
            if (invalid) return;
            if (documentId == null) { ready.add(then); return; }
        }
        then.run();
    }

    /**
     * The documentId is read when the message is built, not when it was queued.
     */
    private synchronized Map<String, Object> scope(long value) {
        Map<String, Object> result = new HashMap<>();
        result.put("documentId", documentId);
        result.put("generation", value);
        return result;
    }

    @SuppressWarnings("unchecked")
    public synchronized Object unwrap(Object input, boolean closeRoom) {
        try {
            JSONObject result = input instanceof JSONObject ? (JSONObject) input : new JSONObject(String.valueOf(input));
            JSONObject scope = (JSONObject) result.get("scope");
            if (invalid || !scope.getString("documentId").equals(documentId)) return REJECTED;
            long value = scope.getLong("generation");
            // generation 0 marks document-wide calls that are valid for every room generation
            if (value != 0 && value != generation) return REJECTED;
            Object payload = result.opt("value");
            return payload == JSONObject.NULL ? null : payload;
        } catch (Exception error) {
            return REJECTED;
        }
    }

    /**
     * The message is inserted as given; the callers here pass fixed codes such as StaleScope.
     */
    private static String error(String message) {
        return "{\"__error\":{\"message\":\"" + message + "\"}}";
    }

    /**
     * Waiters are copied and cleared before being called, and each failure is only logged, so one
     * throwing waiter cannot keep the rest from hearing the outcome.
     */
    private void finishSetup(Setup value, SDKError outcome) {
        if (value.completed) return;
        value.completed = true;
        value.error = outcome;
        List<Pending> waiters = new ArrayList<>(value.waiters);
        value.waiters.clear();
        for (Pending waiter : waiters) {
            try { waiter.fail(outcome); } catch (RuntimeException error) { Logger.error("SDK preparation callback failed", error); }
        }
    }

    /**
     * The scope becomes the first argument and the caller's arguments shift right, so [a, b] is
     * sent as [scope, a, b]; a reply that fails unwrap reaches the callback as a StaleScope error.
     */
    private <T> void send(long gen, String method, Object[] args, OnReturnValue<T> callback) {
        whenReady(() -> {
            Map<String, Object> message = new HashMap<>();
            message.put("__whiteScope", scope(gen));
            Object[] next = new Object[(args == null ? 0 : args.length) + 1];
            next[0] = new JSONObject(message);
            if (args != null) System.arraycopy(args, 0, next, 1, args.length);
            raw.callHandler(method, next, callback == null ? null : value -> {
                Object result = unwrap(value, false);
                if (result == REJECTED) {
                    if (callback != null) callback.onValue((T) error("StaleScope"));
                    return;
                }
                callback.onValue((T) result);
            });
        });
    }

    /**
     * Returns -1 while a replacement is running, since that replacement will start its own join.
     */
    public synchronized long admit(Pending fail) {
        return replacement != null ? -1 : begin(fail, null);
    }

    /**
     * Starts a join only from idle on a valid host and returns the new generation. With a timeout,
     * a join still pending at the deadline moves to closing, fails with JoinTimeout and is then
     * left.
     */
    private synchronized long begin(Pending fail, Long timeout) {
        if (invalid || !"idle".equals(state)) return -1;
        state = "joining";
        long gen = ++generation;
        pending = fail;
        closing = null;
        closeResult = null;
        if (timeout != null) {
            joinDeadline = () -> {
                Pending current;
                synchronized (this) {
                    if (generation != gen || pending == null || !"joining".equals(state)) return;
                    state = "closing";
                    current = pending;
                    pending = null;
                }
                current.fail(new SDKError("JoinTimeout"));
                leave(gen, null);
            };
            handler.postDelayed(joinDeadline, timeout);
        }
        return gen;
    }

    /**
     * Returns false for a stale generation or a join already settled; a failed join becomes
     * blocked unless a leave has already moved the state to closing or idle.
     */
    public synchronized boolean finish(long gen, boolean joined) {
        if (invalid || gen != generation || pending == null) return false;
        cancelJoinDeadline();
        pending = null;
        if (joined) state = "active";
        else if (!"idle".equals(state) && !"closing".equals(state)) state = "blocked";
        return true;
    }

    /**
     * Swaps the failure callback of a join still in progress without touching its deadline.
     */
    public synchronized boolean continueJoin(long gen, Pending fail) {
        if (!current(gen) || pending == null) return false;
        pending = fail;
        return true;
    }

    private void cancelJoinDeadline() {
        if (joinDeadline != null) handler.removeCallbacks(joinDeadline);
        joinDeadline = null;
    }

    /**
     * Only a joining or active session at this exact generation counts as current.
     */
    public synchronized boolean current(long value) {
        return !invalid && generation == value && ("joining".equals(state) || "active".equals(state));
    }

    /**
     * Error code for a refused begin: invalid first, then AlreadyJoined when active, otherwise
     * Busy.
     */
    public synchronized String rejection() {
        return invalid ? "HostInvalid" : "active".equals(state) ? "AlreadyJoined" : "Busy";
    }

    /**
     * Prunes every entry whose host was collected or destroyed before looking up the key; may
     * return null.
     */
    private static LifecycleHost owner(String key) {
        for (Iterator<Map.Entry<String, WeakReference<LifecycleHost>>> cursor = owners.entrySet().iterator();
                cursor.hasNext();) {
            LifecycleHost owner = cursor.next().getValue().get();
            if (owner == null || owner.destroyed) cursor.remove();
        }
        WeakReference<LifecycleHost> reference = owners.get(key);
        return reference == null ? null : reference.get();
    }

    /**
     * Checks run in order: a destroyed host reports closed, a stale generation gets StaleScope, a
     * cached result is replayed, an in-flight leave queues the callback, and an idle session
     * reports closed without sending. Otherwise any pending join is cancelled and the leave races
     * a 20 second deadline.
     */
    public synchronized void leave(long gen, OnReturnValue<String> callback) {
        if (destroyed) { if (callback != null) callback.onValue("{\"closed\":true}"); return; }
        if (invalid || gen != generation) { if (callback != null) callback.onValue(error("StaleScope")); return; }
        if (closeResult != null) { if (callback != null) callback.onValue(closeResult); return; }
        if (closing != null) { if (callback != null) closing.add(callback); return; }
        if ("idle".equals(state)) { if (callback != null) callback.onValue("{\"closed\":true}"); return; }
        state = "closing";
        cancelJoinDeadline();
        closing = new ArrayList<>();
        if (callback != null) closing.add(callback);
        Pending current = pending;
        pending = null;
        if (current != null) current.fail(new SDKError("Cancelled"));
        leaveDeadline = () -> finishLeave(gen, error("LeaveTimeout"));
        handler.postDelayed(leaveDeadline, 20000);
        try { send(gen, "sdk.leaveRoom", null, (String result) -> finishLeave(gen, result)); }
        catch (RuntimeException error) {
            Logger.error("Previous room leave threw", error);
            finishLeave(gen, error("LeaveFailed"));
        }
    }

    /**
     * Removes the entry only if it still points at this host, so a newer owner under the same key
     * is kept.
     */
    private void releaseOwner() {
        WeakReference<LifecycleHost> value = identity == null ? null : owners.get(identity);
        if (value != null && value.get() == this) owners.remove(identity);
        identity = null;
    }

    /**
     * Whichever of the reply and the deadline arrives first wins, because closeResult is then set;
     * success returns to idle and drops ownership, an error leaves the session blocked.
     */
    private synchronized void finishLeave(long gen, String value) {
        if (gen != generation || closeResult != null) return;
        if (leaveDeadline != null) handler.removeCallbacks(leaveDeadline);
        leaveDeadline = null;
        closeResult = value;
        state = SDKError.promiseError(value) == null ? "idle" : "blocked";
        if ("idle".equals(state)) releaseOwner();
        List<OnReturnValue<String>> callbacks = closing;
        closing = null;
        if (callbacks != null) for (OnReturnValue<String> callback : callbacks) callback.onValue(value);
    }

    /**
     * Idempotent; bumping the epoch makes pending handshakes and navigation callbacks give up, and
     * every waiter still holding a callback is told HostInvalid.
     */
    public synchronized void invalidate() {
        if (invalid) return;
        invalid = true;
        state = "blocked";
        ready.clear();
        documentEpoch++;
        cancelJoinDeadline();
        if (leaveDeadline != null) handler.removeCallbacks(leaveDeadline);
        leaveDeadline = null;
        Setup value = setup;
        if (value != null) finishSetup(value, new SDKError("HostInvalid"));
        if (replacement != null) replacement.finish(new SDKError("HostInvalid"));
        Pending current = pending;
        pending = null;
        if (current != null) current.fail(new SDKError("HostInvalid"));
        List<OnReturnValue<String>> closes = closing;
        if (closes != null) { closing = null; for (OnReturnValue<String> callback : closes) callback.onValue(error("HostInvalid")); }
    }

    /**
     * The closing callbacks are taken before invalidate so they hear closed instead of
     * HostInvalid, and the closed result is set afterwards for later leave calls.
     */
    public synchronized void destroy() {
        if (destroyed) return;
        destroyed = true;
        releaseOwner();
        List<OnReturnValue<String>> callbacks = closing;
        closing = null;
        invalidate();
        closeResult = "{\"closed\":true}";
        if (callbacks != null) for (OnReturnValue<String> callback : callbacks) callback.onValue(closeResult);
    }

    /**
     * A page with no open room, never joined or last left successfully, is retired quietly and
     * waits for a new handshake. Otherwise a best-effort leaveRoom is sent, its outcome only
     * logged, and the host is invalidated until the next preparation recovers it.
     */
    public void prepareReload() {
        synchronized (this) {
            if (documentId == null || invalid) return;
            if ("idle".equals(state) && (generation == 0 || (closeResult != null && SDKError.promiseError(closeResult) == null))) {
                retiredDocument = documentId;
                documentId = null;
                documentEpoch++;
                generation++;
                ready.clear();
                closeResult = "{\"closed\":true}";
                closing = null;
                reloading = true;
                Setup value = setup;
                setup = null;
                if (value != null) finishSetup(value, new SDKError("Cancelled"));
                return;
            }
            navigationInvalid = true;
            try {
                send(generation, "sdk.leaveRoom", null,
                        (String result) -> {
                            SDKError error = SDKError.promiseError(result);
                            if (error != null) Logger.error("Room close during navigation: " + error.getMessage(), null);
                        });
            } catch (RuntimeException error) {
                Logger.error("Room close during navigation", error);
            }
            Logger.error("Room document navigated; closure unconfirmed, next join will restore the SDK page", null);
            invalidate();
        }
    }

    /**
     * A load starting while a document is known means the current page is being replaced.
     */
    public synchronized void pageStarted() {
        if (documentId != null) prepareReload();
    }

    /**
     * Any running replacement is cancelled first; the promise resolves with a placeholder object
     * on success or is rejected with the parsed leave error.
     */
    public void leave(Promise<Object> promise) {
        handler.post(() -> {
            if (replacement != null) replacement.cancel();
            leave(generation, value -> {
                if (promise == null) return;
                SDKError error = SDKError.promiseError(value);
                if (error == null) promise.then(new Object());
                else promise.catchEx(error);
            });
        });
    }

    @SuppressWarnings("unchecked")
    public <T> void callCurrent(String method, Object[] args, OnReturnValue<T> callback) {
        final long gen;
        synchronized (this) {
            if (invalid) { if (callback != null) callback.onValue((T) error("HostInvalid")); return; }
            if (method.equals("sdk.newWhiteSdk")) sdkInitArgs = args;
            // sdk.* calls are document-wide, except the background image calls which follow the room
            gen = method.startsWith("sdk.") && !method.equals("sdk.hasBackgroundImage")
                    && !method.equals("sdk.reloadBackgroundImage") ? 0 : generation;
        }
        send(gen, method, args, callback);
    }

    /**
     * Document-wide, so its replies are accepted whatever the session generation.
     */
    public void observePreload(Object[] args, OnReturnValue<String> callback) {
        send(0, "sdk.observePreload", args, callback);
    }

    /**
     * A null promise means nothing is done, not even recovery. The settled flag lets the promise
     * settle only once, by the setup outcome or by PrepareTimeout; the deadline removes its
     * watcher from the setup's waiters and the watcher cancels the deadline.
     */
    public void prepare(Object[] args, Runnable bind, long timeout, Promise<Void> promise) {
        handler.post(() -> {
            if (promise == null) return;
            recoverNavigation();
            if (timeout <= 0) {
                promise.catchEx(new SDKError("InvalidPreparationOptions"));
                return;
            }
            if (invalid) {
                promise.catchEx(new SDKError("HostInvalid"));
                return;
            }
            Setup existing = setup;
            // Same arguments join the existing setup; different ones need an idle host with no
            // replacement, otherwise Busy.
            if (existing == null || !existing.key.equals(Utils.toJson(args))) {
                if (!"idle".equals(state) || replacement != null) {
                    promise.catchEx(new SDKError("Busy"));
                    return;
                }
                configure(args, bind);
            }
            boolean[] settled = {false};
            Pending fail = error -> {
                if (settled[0]) return;
                settled[0] = true;
                if (error == null) promise.then(null);
                else promise.catchEx(error);
            };
            Setup waiter = setup;
            Pending[] watch = new Pending[1];
            Runnable deadline = () -> {
                waiter.waiters.remove(watch[0]);
                fail.fail(new SDKError("PrepareTimeout"));
            };
            watch[0] = error -> {
                handler.removeCallbacks(deadline);
                fail.fail(error);
            };
            handler.postDelayed(deadline, timeout);
            // The key matches the setup just made or found, so this attaches the watcher or
            // replays a cached outcome instead of sending again.
            startSetup(args, watch[0]);
        });
    }

    /**
     * Registers the request, cancels any older one for the key or this host, then leaves this
     * host's session. If another host owns the key, that host's session is left too, and a failed
     * leave is pushed past on either host. Only then is a new join begun, ownership taken and
     * setup started, and the request settles with the setup outcome.
     */
    public void replace(String key, Object[] args, long timeout, Runnable bind, Start start, Pending fail) {
        handler.post(() -> {
            recoverNavigation();
            Replacement next = new Replacement(this, key, args, timeout, bind, start, fail);
            Replacement previous = replacements.put(key, next);
            Replacement stale = replacement;
            replacement = next;
            if (previous != null) previous.cancel();
            if (stale != null && stale != previous) stale.cancel();
            if (!next.current()) return;
            if (invalid) { next.finish(new SDKError("HostInvalid")); return; }
            long old = generation;
            leave(old, result -> {
                if (!next.current()) return;
                if (SDKError.promiseError(result) != null) continueAfterFailedLeave(old, result);
                OnReturnValue<String> open = ignored -> {
                    if (!next.current()) return;
                    // The join's failure callback is the replacement itself, so a join timeout or
                    // a cancelling leave fails the request.
                    next.generation = begin(error -> next.finish(error), next.timeout);
                    if (next.generation < 0) { next.finish(new SDKError(rejection())); return; }
                    // Called for its pruning of dead entries; the result is not used.
                    owner(key);
                    owners.put(key, new WeakReference<>(this));
                    identity = key;
                    next.bind.run();
                    sdkInitArgs = next.sdkArgs;
                    whenReady(() -> {
                        if (!next.current() || !current(next.generation)) return;
                        startSetup(next.sdkArgs, error -> {
                            if (!next.current() || !current(next.generation)) return;
                            // A setup error marks the join failed before the request reports it.
                            if (error != null) finish(next.generation, false);
                            next.finish(error);
                        });
                    });
                };
                LifecycleHost existing = owner(key);
                // With no other owner, or this host as owner, the new session opens at once; the
                // argument is ignored.
                if (existing == null || existing == this) { open.onValue("{}"); return; }
                long value = existing.generation;
                existing.leave(value, close -> {
                    if (!next.current()) return;
                    if (SDKError.promiseError(close) != null)
                        existing.continueAfterFailedLeave(value, close);
                    open.onValue("{}");
                });
            });
        });
    }

    /**
     * Acts only if no other step has moved the generation since the failed leave. The page is
     * notified with the old generation while it still matches, then the bump makes a late leave
     * reply or deadline for that generation a no-op.
     */
    private void continueAfterFailedLeave(long previousGeneration, String result) {
        synchronized (this) {
            if (previousGeneration != generation) return;
            SDKError error = SDKError.promiseError(result);
            String detail = error == null ? "LeaveFailed" : error.getMessage();
            Logger.error("Previous room leave failed; continuing replacement: " + detail, null);
            try {
                send(previousGeneration, "sdk.continueAfterLeaveFailure", new Object[] { detail }, null);
            } catch (RuntimeException failure) {
                Logger.error("Failed to notify old room logger", failure);
            }
            releaseOwner();
            cancelJoinDeadline();
            if (leaveDeadline != null) handler.removeCallbacks(leaveDeadline);
            leaveDeadline = null;
            generation++;
            closeResult = null;
            state = invalid ? "blocked" : "idle";
        }
    }

    public void configure(Object[] args, Runnable bind) { configure(args, bind, null); }

    /**
     * The arguments are always recorded for replay, but binding and setup only happen when idle
     * with no replacement; preparation then receives the outcome.
     */
    public void configure(Object[] args, Runnable bind, Pending preparation) {
        recoverNavigation();
        sdkInitArgs = args;
        if ("idle".equals(state) && replacement == null) {
            bind.run();
            startSetup(args, preparation);
        }
    }

    /**
     * Opaque token that isSetupCurrent later compares by identity and counts only after a
     * successful, completed setup.
     */
    public Object setupToken() {
        return setup;
    }

    public boolean isSetupCurrent(Object value) {
        return !invalid && value != null && setup == value && setup.completed && setup.error == null;
    }

    /**
     * Runs on the main thread; waiters of the dropped setup are told Cancelled.
     */
    public void cancelPreparation() {
        handler.post(() -> {
            Setup value = setup;
            setup = null;
            if (value != null) finishSetup(value, new SDKError("Cancelled"));
        });
    }

    /**
     * The new setup is installed before the old one is cancelled, so Cancelled callbacks already
     * see it; if they replace it or invalidate the host, nothing is sent. The result is applied on
     * the main thread only while this setup is still current.
     */
    private void startSetup(Object[] args, Pending fail) {
        if (invalid) {
            if (fail != null) fail.fail(new SDKError("HostInvalid"));
            return;
        }
        String key = Utils.toJson(args);
        Setup existing = setup;
        if (existing != null && existing.key.equals(key)) {
            if (fail != null) {
                if (existing.completed) fail.fail(existing.error);
                else existing.waiters.add(fail);
            }
            return;
        }
        Setup canceled = setup;
        Setup value = new Setup(args);
        setup = value;
        if (fail != null) value.waiters.add(fail);
        if (canceled != null) finishSetup(canceled, new SDKError("Cancelled"));
        if (setup != value || invalid) return;
        send(0, "sdk.newWhiteSdk", args, (String result) -> {
            Runnable finish = () -> {
                if (setup != value || invalid) return;
                finishSetup(value, SDKError.promiseError(result));
            };
            if (Looper.myLooper() == Looper.getMainLooper()) finish.run();
            else handler.post(finish);
        });
    }

    /**
     * Pinned to one generation: focus and scripts are skipped silently when stale, and
     * room.disconnect and player.stop become a leave of that generation, which reports StaleScope
     * on a mismatch.
     */
    public final class ScopedBridge implements JsBridgeInterface {
        private final long target;
        public ScopedBridge(long value) { target = value; }
        @Override public void addJavascriptObject(Object object, String name) { raw.addJavascriptObject(object, name); }
        @Override public void callFocusView() { if (current(target)) raw.callFocusView(); }
        @SuppressWarnings("unchecked")
        @Override public <T> void callHandler(final String method, Object[] args, final OnReturnValue<T> callback) {
            if (method.equals("room.disconnect") || method.equals("player.stop")) { leave(target, result -> { if (callback != null) callback.onValue((T) result); }); return; }
            if (!current(target)) { if (callback != null) callback.onValue((T) error("StaleScope")); return; }
            if (method.equals("sdk.newWhiteSdk")) sdkInitArgs = args;
            send(target, method, args, callback);
        }
        @Override public <T> void callHandler(String method, OnReturnValue<T> callback) { callHandler(method, null, callback); }
        @Override public void callHandler(String method, Object[] args) { callHandler(method, args, null); }
        @Override public void evaluateJavascript(String script) { if (current(target)) raw.evaluateJavascript("window.__whiteRunScoped(" + Utils.toJson(scope(target)) + ",function(){" + script + "})"); }
        /**
         * Looser than current: only the generation must match, whatever the session state.
         */
        public boolean valid() { synchronized (LifecycleHost.this) { return !invalid && generation == target; } }
    }
}
