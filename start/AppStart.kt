// The app's start, not a test (README: mvn test -Dtest=AppStart [-Dstart.uri=...]). It does the
// system's part: creates the manifest's content providers, starts the stand-in servers, launches
// the launcher activity under Robolectric (or, given start.uri, the activity that takes that link,
// as opening an app link does), starts each activity the app asks for, answers permission prompts
// (granted), runs the main looper, then prints the text on screen and writes target/screen.png.
package start

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import standin.editionsServer
import standin.prebidAuction
import standin.vwoServer
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The back stack, top entry last; launch, close and the main loop keep it in step with each
     * activity's lifecycle.
     */
    private val stack = ArrayList<ActivityController<Activity>>()
    /**
     * Permission requests already answered, so one request is not granted again each time the loop
     * sees it.
     */
    private val answered = HashSet<Any>()

    @Test
    fun start() {
        // Every provider the manifest declares is built and created before the first activity
        // starts.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        val servers = listOf(StandInServer("stubs/data/content").start(), StandInServer("stubs/data/aditude").prebidAuction().start(),
            editionsServer().start(), vwoServer().start())
        // The servers' addresses go into system properties before any activity starts; by list
        // order servers[2] is the editions server and servers[3] the vwo one.
        System.setProperty("sollario.editions.url", servers[2].url + "/")
        System.setProperty("vwo.server", servers[3].url)
        System.setProperty("content.api.url", servers[0].url + "/")
        System.setProperty("galvobex.configUrl", servers[1].url)
        System.setProperty("galvobex.flagsUrl", servers[1].url + "/api")
        System.setProperty("galvobex.prebidUrl", servers[1].url + "/openrtb2/auction")
        val uri = System.getProperty("start.uri").orEmpty()
        var next: Intent? = if (uri.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)
            else Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
        // quiet counts passes with no new activity and any launch resets it, so the loop ends
        // after 30 idle passes of 100 ms looper time plus 100 ms real time each.
        var quiet = 0
        while (quiet++ < 30) {
            next?.let { launch(it); quiet = 0 }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The real sleep gives background threads, such as calls to the servers, time to
            // finish between looper passes.
            Thread.sleep(100)
            answerPermissions(stack.last().get())
            // Finishing activities are destroyed and dropped; filter builds a new list first, so
            // removing from stack while iterating is allowed.
            stack.filter { it.get().isFinishing }.forEach { close(it); stack.remove(it) }
            // An activity left at CREATED, stopped under one that just finished, is brought back
            // to RESUMED as returning to it would.
            stack.lastOrNull()?.takeIf { state(it) == Lifecycle.State.CREATED }?.restart()?.resume()
            // nextStartedActivity removes the intent it returns from Robolectric's queue, so each
            // started intent is launched once.
            next = shadowOf(app).nextStartedActivity
        }
        val decor = stack.last().get().window.decorView
        println("Screen ${stack.last().get().componentName.className}:\n" + texts(decor).joinToString("\n"))
        // coerceAtLeast(1) keeps createBitmap from throwing when the view was never laid out and
        // has width or height 0.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
        servers.forEach { it.stop() }
    }

    /** Starts the app's activity that [intent] names or resolves to; other apps' screens are left out. */
    private fun launch(intent: Intent) {
        // An explicit component of another package falls back to resolution inside this app; if
        // nothing here handles the intent, it is dropped.
        val name = intent.component?.takeIf { it.packageName == app.packageName }?.className
            ?: app.packageManager.queryIntentActivities(intent.setPackage(app.packageName), 0).firstOrNull()?.activityInfo?.name ?: return
        intent.component = ComponentName(app, name)
        // CLEAR_TASK closes the whole stack before the new activity; toList copies it so entries
        // can be removed while iterating.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach { close(it); stack.remove(it) }
        val existing = stack.indexOfLast { it.get().componentName == intent.component }
        // With CLEAR_TOP or SINGLE_TOP and the activity already on the stack, everything above it
        // is closed and it receives the intent through newIntent instead of a new instance.
        if (existing >= 0 && intent.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            while (stack.size > existing + 1) close(stack.removeAt(stack.size - 1))
            stack.last().newIntent(intent)
            return
        }
        // The activity underneath is paused and stopped, leaving it CREATED, which is the state
        // the main loop later looks for to resume it.
        stack.lastOrNull()?.let { if (state(it) == Lifecycle.State.RESUMED) it.pause().stop() }
        @Suppress("UNCHECKED_CAST")
        stack.add(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup())
    }

    private fun answerPermissions(activity: Activity) {
        // lastRequestedPermission keeps returning the last request, so the answered set is what
        // stops it being answered on every pass.
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (!answered.add(request)) return
        // The permissions are granted in the shadow app before the callback, so permission checks
        // agree with the granted result.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /**
     * Every activity must be a ComponentActivity for its lifecycle state to be read here.
     */
    private fun state(controller: ActivityController<Activity>) = (controller.get() as ComponentActivity).lifecycle.currentState

    /**
     * Steps down through pause and stop only as far as the current state needs, then destroys, so
     * a controller in any state can be closed.
     */
    private fun close(controller: ActivityController<Activity>) {
        if (state(controller) == Lifecycle.State.RESUMED) controller.pause()
        if (state(controller).isAtLeast(Lifecycle.State.STARTED)) controller.stop()
        controller.destroy()
    }

    /**
     * Collects visible, non-blank text depth-first in child order; a hidden view's whole subtree
     * is skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
