package com.draladex

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.WindowManager
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.premium.PremiumTestSupport
import com.draladex.start.ActivityResults
import com.draladex.stubserver.StubServerMain
import com.draladex.util.media.Media
import com.draladex.util.media.MediaType
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.FamilyRoleTypeEnum
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import java.util.TimeZone
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.nio.file.Paths
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Runs the app as a person would, under Robolectric: the stand-in server runs in its own process on a free loopback
 * port and the dev-tools environment setting points the app at it; each activity the app starts is created in turn.
 * Steps: "tap:<id name, text or content description>", "tap:<x>,<y>" (dp: a finger's tap at a point of the top window),
 * "type:<id name, or an empty field's hint>=<text>", "submit:<id name>" (the keyboard's action key), "back", "wait:<seconds>", "paid" (the signed-in
 * account buys premium, by test code: the app's billing answers unpaid).
 * It reads and taps only what a person sees: a view's or a Compose node's visible part inside its window, not under an
 * opaque view drawn over it, a few pixels each way at least; a target in a scrolling container is scrolled into view first;
 * and two visible texts of one window that overlap fail the step.
 */
class AppDriver {
    val app: Context = RuntimeEnvironment.getApplication()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val stopped = HashSet<ActivityController<out Activity>>()
    val activity: Activity get() = stack.last().get()

    init {
        // frames (animations, spinners) run only as settle() moves the clock on, so an endless animation can't hold it
        ShadowChoreographer.setPaused(true)
        // results of finished screens reach their callers, and Firebase starts from the app's resources (Robolectric runs
        // neither the framework's result delivery between built activities nor FirebaseInitProvider)
        ActivityResults.install()
        app.getSharedPreferences("devtools_prefs", Context.MODE_PRIVATE).edit()
            .putString("SELECTED_ENVIRONMENT_URL", serverUrl).commit()
    }

    /** Starts the launcher activity and follows what it starts. */
    fun start(): AppDriver {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launcher, 0)[0].activityInfo.name
        // the launcher is a splash screen that stays on screen until it has routed: it is never drawn here
        @Suppress("UNCHECKED_CAST")
        stack.addLast(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, Intent(launcher).setClassName(app, name))
            .create().start().postCreate(null).resume())
        return settle()
    }

    /** The photo picker on screen hands back a new photo, a file [name], as a person picks one. */
    fun pickPhoto(name: String): AppDriver {
        val file = File(app.externalCacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val photo = Media(MediaType.IMAGE, Uri.fromFile(file), null, "image/jpeg", System.currentTimeMillis(), false)
        activity.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS, arrayListOf(photo)))
        activity.finish()
        return this
    }

    /** Starts the given activity, as the app or a notification would. */
    fun open(intent: Intent): AppDriver {
        @Suppress("UNCHECKED_CAST")
        stack.addLast(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup())
        return settle()
    }

    /** The phone turns: the top screen is rebuilt from its saved state, with the fragments it showed. */
    fun rotate(): AppDriver {
        // (Robolectric's own recreate() fails to give the new window its focus)
        val old = stack.removeLast()
        val state = Bundle()
        old.pause().saveInstanceState(state).stop().destroy()
        @Suppress("UNCHECKED_CAST")
        stack.addLast(Robolectric.buildActivity(old.get().javaClass as Class<Activity>, old.get().intent).setup(state))
        return settle()
    }

    /** Runs the main looper while the app works (network calls run on their own threads), following started activities. */
    fun settle(seconds: Double = 1.5): AppDriver {
        var end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            if (next?.component != null && next.component!!.packageName == app.packageName) {
                // the screen underneath pauses while the new one starts, and stops once the new one covers it (one that
                // floats or lets it show through leaves it started); it restarts and resumes when it is back on top
                val under = stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()
                @Suppress("UNCHECKED_CAST")
                stack.addLast(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup())
                if (under != null && !seeThrough(stack.last().get())) stopped += under.stop()
                // a new screen gets its first frames before the driver reads it
                end = maxOf(end, System.currentTimeMillis() + 300)
                continue
            }
            if (stack.size > 1 && stack.last().get().isFinishing) {
                val gone = generateSequence { stack.takeIf { it.size > 1 && it.last().get().isFinishing }?.removeLast() }.toList()
                gone.filter { it !in stopped }.forEach { it.pause() }
                val top = stack.last().takeIf { !it.get().isFinishing }
                if (top != null && stopped.remove(top)) top.restart()
                gone.forEach { (if (stopped.remove(it)) it else it.stop()).destroy() }
                top?.resume()
            }
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        return this
    }

    /** A screen that floats (a dialog's theme) or is translucent lets the screen under it show. */
    private fun seeThrough(a: Activity): Boolean = a.window.isFloating ||
        a.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).run { getBoolean(0, false).also { recycle() } }

    /** A returning user: makes an account with a circle on the stand-in server, then logs in as a person does. */
    fun signIn(email: String = "user${System.nanoTime()}@example.org", password: String = "secret12", acceptTerms: Boolean = true): AppDriver {
        fun request(token: String?) = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(
            FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); token?.let { setOAuthBearerAccessToken(it) } })
        val signUp = request(null)
        signUp.getStub(IAccountLoginApiNewFutured::class.java).createAccount(null, email, "FR", password, null, null, "fr_FR")
        val token = signUp.getStub(IAccountLoginApiNewFutured::class.java)
            .generateAccessTokenByPassword(null, email, "FR", password, AccessTokenTypeEnum.Bearer, "setup", null, null)
        signUp.doRequest()
        val circle = request(token.result.accessToken)
        circle.getStub(IAccountApiFutured::class.java).setProfile(null, null, "Sam", null, FamilyRoleTypeEnum.Dad,
            null, null, null, null, TimeZone.getDefault(), "fr_FR", null, null, null, null, null, null, null)
        circle.getStub(IAccountApiFutured::class.java).createFamily("The Testers", FamilyRoleTypeEnum.Dad, null, null)
        circle.doRequest()
        start().tap("Login").type("edtLogin", email).type("edtPassword", password).tap("id/btnLogin")
        until { activity.javaClass.simpleName != "LoginActivity" }.settle(1.0)
        // a new account is asked to accept the terms first
        if (acceptTerms && activity.javaClass.simpleName == "AcceptTermsActivity") tap("btnAcceptTerms").until { activity.javaClass.simpleName != "AcceptTermsActivity" }
        return settle(2.0)
    }

    /** Settles until [done] holds (a loaded machine may take a while to show the next screen), at most [seconds]. */
    fun until(seconds: Double = TAP_WAIT, done: () -> Boolean): AppDriver {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (!done() && System.currentTimeMillis() < end) settle(0.2)
        return this
    }

    fun tap(target: String): AppDriver {
        Regex("""(\d+(?:\.\d+)?),(\d+(?:\.\d+)?)""").matchEntire(target)?.let { return tapAt(it.groupValues[1].toFloat(), it.groupValues[2].toFloat()) }
        fun view() = viewById(target) ?: views().firstOrNull { it is TextView && it.text.toString() == target && reachable(it) }
            ?: views().firstOrNull { it.contentDescription?.toString() == target && reachable(it) }
        fun node() = nodes().firstOrNull { n -> (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == target } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(target) == true) && reachable(n) }
        // a target waited for longer than other checks: on a loaded machine the next screen may take a minute to show it
        until(TAP_WAIT) { draw(); (view()?.let { bound(it) } == true || node() != null).also { if (!it) scrollToRow(target) } }
        val view = view()
        if (view != null) {
            val chain = generateSequence(view) { it.parent as? View }.toList()
            val list = chain.indexOfFirst { it is AdapterView<*> }
            val clickable = chain.indexOfFirst { it.isClickable }
            if (list > 0 && (clickable < 0 || clickable >= list)) {
                // a row of a list: the list reports the item click
                val adapterView = chain[list] as AdapterView<*>
                val position = adapterView.getPositionForView(chain[list - 1])
                adapterView.performItemClick(chain[list - 1], position, adapterView.getItemIdAtPosition(position))
            } else if (clickable >= 0 || view.hasOnClickListeners()) {
                (chain.getOrNull(clickable) ?: view).performClick()
            } else {
                // a text that takes no click itself: a finger on it reaches what is there (a view under it)
                visibleRect(view)!!.let { touch(view.rootView, it.exactCenterX(), it.exactCenterY()) }
            }
        } else {
            val node = node() ?: error("nothing to tap: $target on ${activity.javaClass.simpleName} ${texts()}")
            val clickable = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            if (clickable != null) clickable.config[SemanticsActions.OnClick].action!!.invoke()
            // a text that takes no click itself (a sheet's row has its click on a box under its text): a finger on it reaches what is there
            else visibleRect(node)!!.let { touch(windows[generateSequence(node) { it.parent }.last().id]!!, it.exactCenterX(), it.exactCenterY()) }
        }
        return settle().checkOverlaps()
    }

    /** Scrolls the screen's scrolling page down from its top, half a page at a time, as a person looks for [text]: whether it shows. */
    fun scrolledTo(text: String): Boolean {
        if (text in texts()) return true
        for (page in views().filter { (it is NestedScrollView || it is ScrollView) && it.isShown }) {
            val content = (page as ViewGroup).getChildAt(0) ?: continue
            for (y in 0..content.height step maxOf(page.height / 2, 1)) {
                page.scrollTo(0, y)
                if (text in texts()) return true
            }
        }
        return false
    }

    /** Scrolls a list to the row that would hold [text], as a person scrolls to it: a list makes only the rows that show
     *  (a row drawn by Compose tells its text only once made, so such a list is scrolled on by half a page, and from its end
     *  back to its top, as a person looks again from the top for a row above the shown part). */
    private fun scrollToRow(text: String) {
        fun holds(item: View) = all(item).any { it is TextView && it.text.toString() == text }
        for (list in views().filterIsInstance<AbsListView>().filter { it.isShown }) {
            val adapter = list.adapter ?: continue
            val row = (0 until adapter.count).firstOrNull { p -> runCatching { holds(adapter.getView(p, null, list)) }.getOrDefault(false) }
            if (row == null) if (list.canScrollList(1)) list.scrollListBy(list.height / 2) else if (list.canScrollList(-1)) list.setSelection(0)
            if (row == null || list.getChildAt(row - list.firstVisiblePosition)?.let { visibleRect(it) } != null) continue
            list.setSelection(row)
            return
        }
        // a row that scrolls sideways (a row of chips) makes only the items in view: it is swiped along to the one with [text]
        for (row in views().filterIsInstance<RecyclerView>().filter { it.isShown && it.layoutManager?.canScrollHorizontally() == true && it.parent !is ViewPager2 }) {
            @Suppress("UNCHECKED_CAST") val adapter = row.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: continue
            val item = (0 until adapter.itemCount).firstOrNull { p -> runCatching { holds(adapter.createViewHolder(row, adapter.getItemViewType(p)).also { adapter.bindViewHolder(it, p) }.itemView) }.getOrDefault(false) }
            if (item == null || row.findViewHolderForAdapterPosition(item)?.itemView?.let { visibleRect(it) } != null) continue
            row.scrollToPosition(item)
            return
        }
    }

    /** A finger's tap at a point of the top window, in dp (for a control with no word and no id). */
    private fun tapAt(xDp: Float, yDp: Float): AppDriver {
        draw()
        val root = roots().first()
        val density = app.resources.displayMetrics.density
        val at = origin(root)
        val x = xDp * density - at.x
        val y = yDp * density - at.y
        touch(root, x, y)
        return settle().checkOverlaps()
    }

    /** A finger's tap at a point of a window, in its pixels: down, and up a moment later, as a finger lifts. */
    private fun touch(window: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0).also { window.dispatchTouchEvent(it) }.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TOUCH_MS))
        MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0).also { window.dispatchTouchEvent(it) }.recycle()
    }

    /** A row of a RecyclerView is tapped once the list has bound its rows again, and not while it fades out of the list
     *  (a row tapped in between has no position). */
    fun bound(v: View): Boolean = generateSequence(v) { it.parent as? View }.none { it is RecyclerView && (it.isLayoutRequested || it.hasPendingAdapterUpdates()) } &&
        generateSequence(v) { it.parent as? View }.zipWithNext().none { (row, list) -> list is RecyclerView && list.getChildAdapterPosition(row) == RecyclerView.NO_POSITION }

    fun type(id: String, text: String): AppDriver {
        // drawn first, as tap does: a sheet sliding in (Compose) moves its field into the window only as frames are drawn
        // a field with no id of its own (rows of one layout share it) is picked by the hint it shows while empty, as a person does
        fun view() = viewById(id) ?: views().firstOrNull { it is EditText && it.text.isEmpty() && it.hint?.toString() == id && reachable(it) }
        until(TAP_WAIT) { draw(); view() != null || fieldOrNull(id) != null }
        val view = view()
        // a composite field (RoundedButtonWithIcon and the like) takes the text in its own text field
        val edit = view as? EditText ?: view?.let { all(it).firstOrNull { v -> v is EditText } as EditText? }
        if (edit != null) edit.setText(text)
        else {
            field(id).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        return settle(0.3).checkOverlaps()
    }

    /** Presses the keyboard's action key (send, done) in a field: a view id name, or a Compose field's test tag. */
    fun submit(id: String): AppDriver {
        val view = viewById(id)
        if (view is TextView) view.onEditorAction(view.imeOptions and EditorInfo.IME_MASK_ACTION)
        else {
            field(id).config[SemanticsActions.OnImeAction].action!!.invoke()
        }
        return settle()
    }

    /** A Compose text field: by test tag, or "text" for the first editable one. */
    private fun field(id: String): SemanticsNode = fieldOrNull(id) ?: error("no field $id on ${activity.javaClass.simpleName}")

    private fun fieldOrNull(id: String): SemanticsNode? = nodes().firstOrNull {
        (it.config.getOrNull(SemanticsProperties.TestTag) == id || it.config.getOrNull(SemanticsProperties.EditableText) != null && id == "text") && reachable(it)
    }

    fun back(): AppDriver {
        // the back key goes to the top window: a dialog, sheet or menu shown over the screen closes first, as on a phone
        val top = roots().first()
        if (top === activity.window.decorView) activity.onBackPressed()
        else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        return settle().checkOverlaps()
    }

    fun step(step: String): AppDriver = when {
        step.startsWith("tap:") -> tap(step.removePrefix("tap:"))
        step.startsWith("type:") -> step.removePrefix("type:").split("=", limit = 2).let { type(it[0], it[1]) }
        step.startsWith("submit:") -> submit(step.removePrefix("submit:"))
        step == "back" -> back()
        // the home screen's tiles open a premium area once its offer has gone
        step == "paid" -> also { PremiumTestSupport.setPaid() }.settle().until { "Dashboard not premium" !in texts() }
        step.startsWith("wait:") -> settle(step.removePrefix("wait:").toDouble())
        else -> error("unknown step $step")
    }

    /** The texts a person sees: shown TextViews, and Compose texts read from the semantics tree. */
    fun texts(): List<String> = mutableListOf<String>().also { out ->
        draw()
        views().filter { it is TextView && seen(it) && it.text.isNotEmpty() }.forEach { out += (it as TextView).text.toString() }
        nodes().filter { seen(it) }.forEach { n -> n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text } }
    }

    /** The part of [v] a person sees, in its window's pixels: shown, opaque, inside the window, a few pixels each way. */
    private fun visibleRect(v: View): Rect? {
        val r = Rect()
        if (!v.isShown || generateSequence(v) { it.parent as? View }.any { it.alpha <= 0f } || !v.getGlobalVisibleRect(r)) return null
        cutDrawers(v, r)
        cutCovers(v, r)
        return r.takeIf { it.width() >= MIN_PX && it.height() >= MIN_PX }
    }

    /** Cuts from [r] what an open drawer of a DrawerLayout above [v] covers (a drawer slides in from a side, over the whole height). */
    private fun cutDrawers(v: View, r: Rect) {
        val chain = generateSequence(v) { it.parent as? View }.toList()
        chain.filterIsInstance<androidx.drawerlayout.widget.DrawerLayout>().forEach { layout ->
            (0 until layout.childCount).map { layout.getChildAt(it) }.filter { it !in chain && (it.layoutParams as androidx.drawerlayout.widget.DrawerLayout.LayoutParams).gravity != Gravity.NO_GRAVITY && layout.isDrawerOpen(it) }.forEach { drawer ->
                val d = Rect()
                if (drawer.getGlobalVisibleRect(d) && Rect.intersects(r, d)) if (d.left <= r.left) r.left = maxOf(r.left, d.right) else r.right = minOf(r.right, d.left)
            }
        }
    }

    /** Cuts from [r] what an opaque view drawn after [v] in its window covers (a sibling of [v] or of a view holding it, such as
     *  a list laid over the screen): all of [r] when it covers all, else the edge it covers across [r]'s whole width or height. */
    private fun cutCovers(v: View, r: Rect) {
        generateSequence(v) { it.parent as? View }.forEach { a ->
            val p = a.parent as? ViewGroup ?: return
            (0 until p.childCount).map { p.getChildAt(it) }.filter { s ->
                s !== a && (s.z > a.z || s.z == a.z && p.indexOfChild(s) > p.indexOfChild(a))
            }.flatMap { opaque(it) }.forEach { s ->
                val c = Rect()
                if (!s.getGlobalVisibleRect(c) || !Rect.intersects(r, c)) return@forEach
                when {
                    c.contains(r) -> r.setEmpty()
                    c.left <= r.left && c.right >= r.right -> if (c.top <= r.top) r.top = c.bottom else if (c.bottom >= r.bottom) r.bottom = c.top
                    c.top <= r.top && c.bottom >= r.bottom -> if (c.left <= r.left) r.left = c.right else if (c.right >= r.right) r.right = c.left
                }
            }
        }
    }

    /** The opaque views of [v] that are shown: [v] itself when opaque, else those among its children (a view with no
     *  background of its own, or a see-through one, lets what its opaque children cover be covered). */
    private fun opaque(v: View): List<View> = when {
        !v.isShown || v.alpha <= 0f -> emptyList()
        v.background?.opacity == PixelFormat.OPAQUE -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { opaque(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** A Compose node's part inside its window, in the window's pixels (its bounds are clipped to its parents'). */
    private fun visibleRect(n: SemanticsNode): Rect? {
        val root = generateSequence(n) { it.parent }.last().id
        val window = windows[root]
        val b = n.boundsInWindow
        val r = Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
        // a Compose view in a scrolled list shows only the part of it that the list shows
        val host = Rect().takeIf { hosts[root]?.getGlobalVisibleRect(it) == true }
        return r.takeIf { (window == null || it.intersect(0, 0, window.width, window.height)) && (host == null || it.intersect(host)) && it.width() >= MIN_PX && it.height() >= MIN_PX }
    }

    private fun seen(v: View) = visibleRect(v) != null
    private fun seen(n: SemanticsNode) = visibleRect(n) != null

    /** [seen], after scrolling it into view as a person would, where a scrolling container holds it. */
    private fun reachable(v: View): Boolean {
        if (!v.isShown || visibleRect(v) != null) return v.isShown
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        return visibleRect(v) != null
    }

    private fun reachable(n: SemanticsNode): Boolean {
        if (seen(n)) return true
        val scroller = generateSequence(n.parent) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null } ?: return false
        val at = n.positionInWindow
        val box = scroller.boundsInWindow
        val dy = when { at.y < box.top -> at.y - box.top; at.y + n.size.height > box.bottom -> at.y + n.size.height - box.bottom; else -> 0f }
        val dx = when { at.x < box.left -> at.x - box.left; at.x + n.size.width > box.right -> at.x + n.size.width - box.right; else -> 0f }
        scroller.config[SemanticsActions.ScrollBy].action!!.invoke(dx, dy)
        draw()
        return nodes().any { it.id == n.id && seen(it) }
    }

    /** Fails when two visible texts of one window overlap, naming both; a row sliding into its place (an animation) may
     *  cover another for a moment, so the step fails only if the overlap stays a few seconds. */
    private fun checkOverlaps(): AppDriver {
        val end = System.currentTimeMillis() + 5000
        var found = overlap()
        while (found != null && System.currentTimeMillis() < end) found = settle(0.2).overlap()
        check(found == null) { found!! }
        return this
    }

    private fun overlap(): String? {
        draw()
        roots().forEach { root ->
            val placed = mutableListOf<Pair<String, Rect>>()
            all(root).filterIsInstance<TextView>().filter { it.text.isNotEmpty() && it.layout != null }.forEach { t ->
                val seen = visibleRect(t) ?: return@forEach
                val at = IntArray(2).also { t.getLocationInWindow(it) }
                val lines = 0 until t.layout.lineCount
                val drawn = Rect(at[0] + t.totalPaddingLeft + lines.minOf { t.layout.getLineLeft(it) }.toInt(), at[1] + t.totalPaddingTop,
                    at[0] + t.totalPaddingLeft + lines.maxOf { t.layout.getLineRight(it) }.toInt(), at[1] + t.totalPaddingTop + t.layout.height)
                if (drawn.intersect(seen)) placed += t.text.toString() to drawn
            }
            composeNodes(listOf(root)).forEach { n ->
                val text = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: return@forEach
                visibleRect(n)?.let { placed += text to it }
            }
            for (i in placed.indices) for (j in i + 1 until placed.size) {
                val (a, ra) = placed[i]; val (b, rb) = placed[j]
                val both = Rect(ra)
                if (both.intersect(rb) && both.width() > OVERLAP_PX && both.height() > OVERLAP_PX)
                    return "texts overlap on ${activity.javaClass.simpleName}: \"$a\" $ra and \"$b\" $rb"
            }
        }
        return null
    }

    /** Where a window stands on the screen: placed by its gravity, as the window manager places a dialog (Robolectric leaves it at 0,0). */
    private fun origin(window: View): Point {
        val screen = activity.window.decorView
        val lp = window.layoutParams as? WindowManager.LayoutParams ?: return Point()
        if (window === screen || window.width >= screen.width && window.height >= screen.height) return Point()
        val frame = Rect()
        Gravity.apply(if (lp.gravity == 0) Gravity.CENTER else lp.gravity, window.width, window.height, Rect(0, 0, screen.width, screen.height), lp.x, lp.y, frame)
        return Point(frame.left, frame.top)
    }

    /** Saves a picture of the screen as a person sees it: the screen's window with the windows shown over it (dialogs, sheets, menus), each drawn after a frame. */
    fun screenshot(file: File) {
        draw()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots().reversed().forEach { window ->
            val at = origin(window)
            val lp = window.layoutParams as? WindowManager.LayoutParams
            if (window !== root && lp != null && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            canvas.save()
            canvas.translate(at.x.toFloat(), at.y.toFloat())
            runCatching { window.draw(canvas) }
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun viewById(name: String): View? {
        val id = app.resources.getIdentifier(name.removePrefix("id/"), "id", app.packageName)
        return if (id == 0) null else views().firstOrNull { it.id == id && reachable(it) }
    }

    /** The views of the current activity's window and of the windows opened over it (dialogs, sheets), the top one first. */
    private fun views(): List<View> = roots().flatMap { all(it) }

    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        val own = roots.indexOf(activity.window.decorView)
        if (own < 0) return listOf(activity.window.decorView)
        // a dialog shown in onCreate is added before the activity's own window, and stands over it
        val early = roots.subList(0, own).filter { w -> generateSequence(w.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity } }
        return (early + roots.subList(own, roots.size).reversed()).filter { it.isShown }
    }

    /** Draws the shown windows once, as a frame would: some Compose content (and so its semantics) is laid out only when drawn. */
    /** (in legacy graphics some drawings, such as vector images, can't be made: what could be drawn is enough) */
    private fun draw() = roots().forEach { runCatching { it.draw(Canvas(Bitmap.createBitmap(maxOf(it.width, 1), maxOf(it.height, 1), Bitmap.Config.ARGB_8888))) } }

    /** The Compose semantics nodes of the current activity's window and of the windows opened over it. */
    fun nodes(): List<SemanticsNode> = composeNodes(roots())

    /** The window root of each Compose root node seen, by the root node's id (node bounds are in their window's pixels). */
    private val windows = mutableMapOf<Int, View>()

    /** The Compose view of each Compose root node seen, by the root node's id. */
    private val hosts = mutableMapOf<Int, View>()

    private fun composeNodes(roots: List<View>): List<SemanticsNode> = roots.flatMap { window ->
        all(window).filterIsInstance<ViewRootForTest>().filter { (it as View).isShown }.flatMap { root ->
            windows[root.semanticsOwner.unmergedRootSemanticsNode.id] = window
            hosts[root.semanticsOwner.unmergedRootSemanticsNode.id] = root as View
            generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten()
        }
    }

    companion object {
        private const val LISTENING = "stub server listening on "
        private const val MIN_PX = 4
        private const val OVERLAP_PX = 2
        /** How long a finger rests on the glass in a tap. */
        private const val TOUCH_MS = 80L
        /** How long a tap or a typed text waits for its target (under load a screen can take long to show it). */
        const val TAP_WAIT = 90.0

        /** The stand-in server, one process for the whole test run. */
        val serverUrl: String by lazy {
            val server = ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Dstubserver.quiet=true",
                "-cp", System.getProperty("java.class.path"), StubServerMain::class.java.name, "0").redirectErrorStream(true).start()
            Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
            val out = BufferedReader(InputStreamReader(server.inputStream))
            val url = generateSequence { out.readLine() }.first { it.startsWith(LISTENING) }.removePrefix(LISTENING)
            // what it prints later (a failed call's trace) is read away, so a full pipe never stops it
            Thread { out.readLines() }.apply { isDaemon = true }.start()
            url
        }
    }
}

/** A view and every view under it. */
fun all(v: View): List<View> = mutableListOf<View>().also { out ->
    fun collect(v: View) { out += v; if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
    collect(v)
}
