/*
 * Runs one of several unrelated UI steps chosen by an integer code, casting the untyped target and
 * argument to the types that code expects. The steps are: show a deletion progress dialog, set up
 * a view, set a title, show a toast, load inline content, reopen an article, add a video, resume a
 * continuation, show an app message popup, or swap an ad view into a container. A mismatched
 * target or argument fails with ClassCastException inside run(). Only codes 0 and 2 catch failures
 * and report them to NewsstandManager; the rest let exceptions reach whoever runs the Runnable.
 * Unmatched codes, including 6 and 9, fall through to the ad-view branch.
 */
package com.sollario.readerui.fragment

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.brightcove.player.model.Video
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.widget.AbstractLeadEditionView
import com.sollario.timessdk.sdk.manager.SdkEditionManager
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentBrightcovePlayer
import com.velsarix.android.appmessages.AppMessageController
import com.velsarix.android.appmessages.CardBoundsListener
import com.velsarix.android.appmessages.AppMessageShowAnimation
import com.velsarix.android.enums.PNAppMessagePosition
import com.velsarix.android.enums.PNAppMessageStyle
import appmessage.AppMessageDismissListener
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.articles.ArticlesActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

/**
 * action selects the branch in run(). target and argument are only cast when run() executes, so a
 * wrong pairing is not detected at construction.
 */
class MultiActionRunnable(
    private val action: Int,
    private val target: Any,
    private val argument: Any?
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                target as SettingsFragment
                // The casts sit outside the try below, so a wrong target or argument type is
                // thrown rather than reported.
                argument as List<*>
                try {
                    // The dialog is dismissed, given its message and maximum, then shown. Its
                    // maximum is the list size: a list of 3 items gives a max of 3.
                    // SettingsProgressRunnable later sets progress on the same dialog from its
                    // counter.
                    target.progressDialog?.dismiss()
                    target.setProgressMessage(
                        target.getString(R.string.ps_settings_deleting_inProgress),
                        false
                    )
                    target.progressDialog?.max = argument.size
                    target.progressDialog?.show()
                } catch (throwable: Throwable) {
                    // The throwable is wrapped as the internal exception of a ContentException
                    // with reason EXCEPTION and reported, not rethrown, so run() returns normally.
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SettingsFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }
            }

            1 -> {
                target as UIBaseFragment
                argument as View
                target.setupView(argument)
            }

            2 -> {
                target as AbstractLeadEditionView
                argument as Ref.ObjectRef<*>
                try {
                    // A null element passes through as null. A non-text element throws
                    // ClassCastException inside the try and is reported.
                    target.mLeadEditionTitle?.text = argument.element as CharSequence?
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "PSLeadEditionView"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }
            }

            3 -> {
                target as SdkEditionManager
                argument as ArrayList<String>

                // The toast shows only how many entries the list holds, not the entries
                // themselves.
                PSUtils.displayToast(target.mApplication, "auto cleanup started: " + argument.size)
            }

            4 -> {
                target as TemplateWebViewFragment
                argument as Ref.ObjectRef<*>
                TemplateWebViewFragment.loadInlineContent(target, argument)
            }

            5 -> {
                target as ArticlesActivity
                argument as String
                // finish() only marks the activity for closing, so the openArticle call after it
                // still runs on this same instance.
                target.finish()
                target.openArticle(argument, false)
            }

            7 -> {
                target as FragmentBrightcovePlayer
                argument as Video
                // If videoView is null, the video is silently not added.
                target.videoView?.add(argument)
            }

            8 -> {
                target as CancellableContinuation<Unit>
                argument as CoroutineDispatcher
                // resumeUndispatched is declared on the dispatcher with the continuation as
                // receiver, so with(target) puts the continuation in scope. It resumes with Unit
                // on the calling thread instead of posting through the dispatcher.
                with(target) { argument.resumeUndispatched(Unit) }
            }

            10 -> {
                target as AppMessageController
                argument as Activity

                val appMessage = target.message

                target.closeButton.visibility = if (appMessage.hasCloseButton) View.VISIBLE else View.GONE
                target.closeButton.viewTreeObserver.addOnGlobalLayoutListener(CardBoundsListener(target))

                val root = target.content
                // The animation is built before the alreadyShown check, but it is only invoked on
                // a newly created popup.
                val showAnimation = AppMessageShowAnimation(target)
                val context = target.activity

                // When alreadyShown is true, only the visibility of closeButton and its layout listener are applied and
                // no popup is created.
                if (!target.alreadyShown) {
                    var gravity = Gravity.CENTER_HORIZONTAL
                    // The popup fills its parent, and the fourth argument makes it focusable.
                    val popupWindow = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

                    popupWindow.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                    popupWindow.isTouchable = true
                    // With clipping disabled, the popup window may extend past the screen bounds.
                    popupWindow.isClippingEnabled = false

                    // Gravity of the popup depends on the message position
                    when (appMessage.displayPosition(context).ordinal) {
                        // Ordinals 0 and 1 each set their own fixed gravity value, and ordinals 2
                        // and 3 keep CENTER_HORIZONTAL. Any other ordinal throws, so no popup is
                        // created or stored.
                        0 -> gravity = 49
                        1 -> gravity = 81
                        2, 3 -> {}
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // When isDismissible() is false, touches outside do not dismiss the popup. The dismiss
                    // listener is installed only when isDismissible() is true.
                    if (!appMessage.isDismissible()) {
                        popupWindow.isOutsideTouchable = false
                    } else {
                        popupWindow.setOnDismissListener(AppMessageDismissListener(target))
                    }

                    // A panel is used when isFullscreen() is true or for a bottom banner. Every other
                    // combination is an attached dialog.
                    popupWindow.windowLayoutType =
                        if (!appMessage.isFullscreen() && (appMessage.style != PNAppMessageStyle.BANNER || appMessage.displayPosition(context) != PNAppMessagePosition.BOTTOM))
                            // displayPosition(context) is evaluated again here rather than reusing
                            // the ordinal checked above.
                            WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                        else
                            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL

                    // The DeferredTask is posted to the activity's root view, so it runs later on the
                    // UI thread. target.popup and the animation are set now, before that task runs.
                    argument.findViewById<View>(android.R.id.content).rootView
                        .post(androidx.profileinstaller.DeferredTask(popupWindow, argument, gravity, 7))
                    target.popup = popupWindow
                    showAnimation.invoke(popupWindow)
                }
            }

            else -> {
                target as ViewGroup
                argument as AdManagerAdView

                // After this step the container holds only the ad view. If the ad view is still
                // attached to another parent, addView throws IllegalStateException, which nothing
                // here catches.
                target.removeAllViews()
                target.addView(argument)
            }
        }
    }
}
