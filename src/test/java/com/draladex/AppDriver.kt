package com.draladex

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.draladex.start.ActivityResults
import com.draladex.stubserver.StubServerMain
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
 * Steps: "tap:<id name or text>", "type:<id name>=<text>", "submit:<id name>" (the keyboard's action key), "back",
 * "wait:<seconds>".
 */
class AppDriver {
    val app: Context = RuntimeEnvironment.getApplication()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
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

    /** Starts the given activity, as the app or a notification would. */
    fun open(intent: Intent): AppDriver {
        @Suppress("UNCHECKED_CAST")
        stack.addLast(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup())
        return settle()
    }

    /** Runs the main looper while the app works (network calls run on their own threads), following started activities. */
    fun settle(seconds: Double = 1.5): AppDriver {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            if (next?.component != null && next.component!!.packageName == app.packageName) {
                // the screen underneath pauses while the new one is on top, and resumes when it is back on top
                stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()
                @Suppress("UNCHECKED_CAST")
                stack.addLast(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup())
                continue
            }
            if (stack.size > 1 && stack.last().get().isFinishing) {
                while (stack.size > 1 && stack.last().get().isFinishing) stack.removeLast().pause().stop().destroy()
                if (!stack.last().get().isFinishing) stack.last().resume()
            }
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        return this
    }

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
    fun until(seconds: Double = 45.0, done: () -> Boolean): AppDriver {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (!done() && System.currentTimeMillis() < end) settle(0.2)
        return this
    }

    fun tap(target: String): AppDriver {
        fun view() = viewById(target) ?: views().firstOrNull { it is TextView && it.text.toString() == target && it.isShown }
        fun node() = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == target } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(target) == true }
        // a row of a RecyclerView is tapped once the list has bound its rows again (a row tapped in between has no position)
        until { draw(); view()?.let { v -> generateSequence(v) { it.parent as? View }.none { it is RecyclerView && (it.isLayoutRequested || it.hasPendingAdapterUpdates()) } } == true || node() != null }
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
            } else {
                (chain.getOrNull(clickable) ?: view).performClick()
            }
        } else {
            val node = node() ?: error("nothing to tap: $target on ${activity.javaClass.simpleName} ${texts()}")
            val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            clickable.config[SemanticsActions.OnClick].action!!.invoke()
        }
        return settle()
    }

    /** A row of a RecyclerView is tapped once the list has bound its rows again (a row tapped in between has no position). */
    fun bound(v: View): Boolean = generateSequence(v) { it.parent as? View }.none { it is RecyclerView && (it.isLayoutRequested || it.hasPendingAdapterUpdates()) }

    fun type(id: String, text: String): AppDriver {
        until { viewById(id) != null || nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == id || id == "text" && it.config.getOrNull(SemanticsProperties.EditableText) != null } }
        val view = viewById(id)
        if (view is EditText) view.setText(text)
        else {
            field(id).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        return settle(0.3)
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
    private fun field(id: String): SemanticsNode =
        nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == id || it.config.getOrNull(SemanticsProperties.EditableText) != null && id == "text" }
            ?: error("no field $id on ${activity.javaClass.simpleName}")

    fun back(): AppDriver {
        activity.onBackPressed()
        return settle()
    }

    fun step(step: String): AppDriver = when {
        step.startsWith("tap:") -> tap(step.removePrefix("tap:"))
        step.startsWith("type:") -> step.removePrefix("type:").split("=", limit = 2).let { type(it[0], it[1]) }
        step.startsWith("submit:") -> submit(step.removePrefix("submit:"))
        step == "back" -> back()
        step.startsWith("wait:") -> settle(step.removePrefix("wait:").toDouble())
        else -> error("unknown step $step")
    }

    /** The texts a person sees: shown TextViews, and Compose texts read from the semantics tree. */
    fun texts(): List<String> = mutableListOf<String>().also { out ->
        draw()
        views().filter { it is TextView && it.isShown && it.text.isNotEmpty() }.forEach { out += (it as TextView).text.toString() }
        nodes().forEach { n -> n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text } }
    }

    fun screenshot(file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun viewById(name: String): View? {
        val id = app.resources.getIdentifier(name.removePrefix("id/"), "id", app.packageName)
        return if (id == 0) null else views().firstOrNull { it.id == id && it.isShown }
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
    fun nodes(): List<SemanticsNode> = views().filterIsInstance<ViewRootForTest>().filter { (it as View).isShown }
        .flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten() }

    companion object {
        private const val LISTENING = "stub server listening on "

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
