/*
 * Runs one deferred action chosen by the integer kind, casting the three untyped captured values
 * to the types that branch expects and then calling into player, future, WorkManager, media,
 * reader and newsstand code. Each branch gives first, second and third a fixed role, so a kind
 * paired with the wrong values fails at a cast, before any call is made. Several branches catch
 * Throwable and send the failure to a future or an error reporter; the others let exceptions reach
 * whatever thread runs this Runnable. Any kind without its own branch, including 6 to 9, falls to
 * the final else, which loads a paper fragment's publication group.
 */
package ai.galvenor.sdk.tts

import ai.galvenor.sdk.TrinityException
import ai.galvenor.sdk.internal.events.PlayerEvent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.media3.session.SessionResult
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import com.android.volley.Cache
import com.quadator.connatixplayersdk.external.CallbackRouter
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.internal.JSResultListener
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.sollario.configlib.model.App
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Theme
import com.sollario.configlib.parser.config.SettingsConfigParser
import com.sollario.configlib.parser.config.ToolbarConfigParser
import com.sollario.psreadersdkcontainer.model.FeedPublicationGroup
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionGroupPublicationFragment
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublicationGroup
import com.sollario.psreadersdkcontainer.ui.fragment.tab.ContinueLoadingCallback
import com.sollario.psreadersdkcontainer.ui.fragment.tab.SollaRioEditionFragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.PSContentManager
import com.sollario.reader_sdk.component.content.PSTTSManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.embedding.PSEmbeddingManager
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReaderSettings
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericViewSettings
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.DownloadEntry
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.text_to_speech.TTSData
import com.sollario.reader_sdk.widget.TopCropImageView
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.adapter.LoadImageCallback
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.component.model.ThumbnailMode
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.fragment.BasePaperFragment
import com.sollario.readerui.fragment.UIBaseFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment
import com.sollario.utilities.FileManipUtils
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.EditionLoadListener
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import org.json.JSONObject

/** Runs one of several deferred tasks, selected by [kind], on up to three captured values. */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Runnable {

    /**
     * The casts to generic types check only the raw class because of erasure. For example, a
     * LinkedHashMap holding non-String keys passes the cast in kind 0 and fails only when an
     * element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Every branch ends with return, so nothing runs after the when. A kind of 7, for example,
        // reaches the else branch and is treated as a BasePaperFragment task.
        when (kind) {
            0 -> {
                // first and second are cast to non-null types, so a null there fails at the cast.
                // Only third may be null.
                val presenter = first as GalveNorPresenter
                val payload = second as LinkedHashMap<String, Any?>
                val event = third as PlayerEvent?
                val listener = presenter.listener
                // Every payload reaches the listener first, before the playerReady or
                // media-session handling below. With no listener, this call and onReady are
                // both skipped.
                listener?.onInfo(presenter, payload)
                // With a null event, the info callback is the only thing that runs.
                if (event != null) {
                    // The event name is compared by exact, case-sensitive string equality.
                    if (event.name == "playerReady") {
                        // A playerId that is missing or is not a String skips onReady
                        // without error.
                        val playerId = event.data["playerId"] as? String
                        if (playerId != null && listener != null) {
                            listener.onReady(presenter)
                        }
                    } else {
                        // ttsPlayer is read before the try so the catch block can use it. When it
                        // is null, a forwarding failure is dropped without any report.
                        val ttsPlayer = presenter.ttsPlayer
                        try {
                            // mediaSession() is evaluated inside the try, so a failure while
                            // getting the session is wrapped and reported like a failure while
                            // forwarding. Only Exception is caught, so an Error still propagates.
                            presenter.forwardToMediaSession(event, presenter.mediaSession())
                        } catch (e: Exception) {
                            // The original exception is kept as the cause, so the player's error
                            // handler can inspect what went wrong.
                            val error = TrinityException.IllegalArgumentException(
                                "Failed to forward play event to media session", e
                            )
                            ttsPlayer?.onError(error)
                        }
                    }
                }
                return
            }
            1 -> {
                // Kind 1 chains an async function onto an input future. The runnable is expected
                // to run once input has completed.
                val input = first as ListenableFuture<Any?>
                val output = second as SettableFuture<Any?>
                val function = third as AsyncFunction<Any?, Any?>
                val value = try {
                    // Futures.getDone never blocks. It throws CancellationException for a
                    // cancelled input and ExecutionException for a failed one, and it throws
                    // IllegalStateException if input is not yet done, which the RuntimeException
                    // catch below turns into a failed output.
                    Futures.getDone(input)
                } catch (e: CancellationException) {
                    // The argument false cancels output without interrupting, which passes the
                    // input's cancellation on rather than reporting it as a failure.
                    output.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    // The ExecutionException wrapper is removed so output fails with the input's
                    // own exception. If the wrapper has no cause, it is used itself.
                    output.setException(e.cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    output.setException(e)
                    return
                } catch (e: Error) {
                    // Errors are also stored in output instead of being rethrown, so callers
                    // waiting on output always see the failure.
                    output.setException(e)
                    return
                }
                try {
                    // output follows the future returned by function, taking its value, failure or
                    // cancellation. Any throwable from apply or from setFuture makes output fail
                    // instead.
                    output.setFuture(function.apply(value))
                } catch (e: Throwable) {
                    output.setException(e)
                }
                return
            }
            2 -> {
                // Kind 2 runs an action and then completes a session-result future with a prepared
                // result.
                val future = first as SettableFuture<SessionResult>
                val action = second as Runnable
                val result = third as SessionResult
                try {
                    // Cancellation is checked first, so a cancelled request never runs its action.
                    // If the future is cancelled after this check, the later set call has no
                    // effect because the future is already done.
                    if (!future.isCancelled) {
                        action.run()
                        future.set(result)
                    }
                } catch (e: Throwable) {
                    // When the action throws, the future fails with that throwable and the
                    // prepared result is never delivered.
                    future.setException(e)
                }
                return
            }
            3 -> {
                val processor = first as Processor
                val future = second as ListenableFuture<Boolean>
                val wrapper = third as WorkerWrapper
                // The default true means an interrupted wait or a failed future tells the
                // processor to reschedule the work. Only a future that completes normally can
                // report false.
                var needsReschedule = true
                try {
                    // get() blocks the running thread until the future completes.
                    needsReschedule = future.get()
                } catch (e: InterruptedException) {
                    // keep the default reschedule value
                } catch (e: ExecutionException) {
                    // keep the default reschedule value
                }
                // The work is identified by its generational id from the wrapper. The reschedule
                // flag is passed through unchanged.
                processor.onExecuted(wrapper.workGenerationalId, needsReschedule)
                return
            }
            // The pullout is shown with animated set to false, so it appears at once.
            4 -> {
                (first as TemplateReaderActivity).showPullout(
                    second as IBrowsable, third as TemplatePullout, animated = false
                )
                return
            }
            5 -> {
                val activity = first as TemplateReaderActivity
                val customViewName = second as String
                val pageBrowser = third as EditionsBrowserFragment
                // The custom view is prepared before the page browser is shown under the same
                // name. Both calls receive the identical string.
                activity.prepareCustomView(customViewName)
                activity.showPageBrowser(pageBrowser, customViewName)
                return
            }
            10 -> {
                val player = first as ConnatixPlayer
                val script = second as String
                val resultListener = third as JSResultListener<String>
                // WebView calls must run on the thread that created the WebView, normally the main
                // thread, so kind 10 has to be posted there. The script's result string reaches
                // resultListener through the CallbackRouter wrapper.
                player.webView.evaluateJavascript(script, CallbackRouter(resultListener, 0))
                return
            }
            11 -> {
                // Kind 11 handles audio and kind 14 handles video. Apart from the dispatcher type,
                // both pass the new format and an optional reuse evaluation in the same way.
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                val format = second as Format
                // evaluation may be null. A dispatcher without a listener does nothing.
                val evaluation = third as DecoderReuseEvaluation?
                dispatcher.inputFormatChanged(format, evaluation)
                return
            }
            12 -> {
                val dispatcher = first as DrmSessionEventListener.EventDispatcher
                val listener = second as DrmSessionEventListener
                val error = third as Exception
                // The listener is called directly with the dispatcher's window index and media
                // period id, so the error is tied to the dispatcher's stream position.
                listener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, error)
                return
            }
            13 -> {
                val dispatcher = first as MediaSourceEventListener.EventDispatcher
                val listener = second as MediaSourceEventListener
                val mediaLoadData = third as MediaLoadData
                // As in kind 12, the window index and period id come from the dispatcher, while
                // the load data comes from third.
                listener.onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.mediaPeriodId, mediaLoadData)
                return
            }
            14 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                val format = second as Format
                // evaluation may be null. A dispatcher without a listener does nothing.
                val evaluation = third as DecoderReuseEvaluation?
                dispatcher.inputFormatChanged(format, evaluation)
                return
            }
            15 -> {
                val newsstandFragment = first as UIBaseFragment
                val groupFragment = second as FeedEditionPublicationGroup
                val editions = third as ArrayList<PublishedEdition>
                // The safe cast lets kind 15 accept any UIBaseFragment. For a fragment of another
                // type, only the two calls after the if blocks run.
                val fragment = newsstandFragment as? FeedEditionGroupPublicationFragment
                if (fragment != null) {
                    val publication: PublicationModel? = groupFragment.publication
                    // The publication name is null when the group fragment has no publication.
                    fragment.publicationName = publication?.name
                }
                if (fragment != null) {
                    // The fragment keeps the passed list itself, while the feed group gets its own
                    // ArrayList copy. Later changes to one list do not show in the other.
                    fragment.editions = editions
                    val feedGroup = FeedPublicationGroup()
                    feedGroup.editions = ArrayList(editions)
                    // For an empty editions list, currentEdition is null.
                    feedGroup.currentEdition = editions.firstOrNull()
                    fragment.feedGroup = feedGroup
                    // refreshEditions runs only after editions and feedGroup are both assigned.
                    fragment.refreshEditions()
                }
                val newsstandManager = groupFragment.newsstandManager
                // With no newsstand manager, onPublicationGroupLoaded receives null.
                newsstandFragment.onPublicationGroupLoaded(newsstandManager?.publicationGroup)
                // Loading is cleared last and runs whether or not the cast succeeded.
                groupFragment.setLoading(false)
                return
            }
            16 -> {
                val fragment = first as SollaRioEditionFragment
                val fullConfig = second as ConfigModel?
                val loadListener = third as EditionLoadListener
                val configInstance = fragment.configInstance
                // With no config instance, kind 16 does nothing and loadListener is never called.
                if (configInstance != null) {
                    try {
                        val context = ReaderManagerInstance.getInstance().applicationContext
                        val model: ConfigModel
                        // The full config is used only when it is non-null and the
                        // ps_useFullConfig resource is true. In every other case a model is built
                        // from the toolbar and settings JSON.
                        if (fullConfig != null && context.resources.getBoolean(R.bool.ps_useFullConfig)) {
                            model = fullConfig
                        } else {
                            // Raw resources take precedence; the bundled files are the fallback.
                            var toolbarJson: String? = null
                            try {
                                // getIdentifier returns 0 when no raw resource has that name. In
                                // that case toolbarJson stays null and the bundled file is read
                                // instead.
                                val identifier = context.resources
                                    .getIdentifier("toolbar_archive", "raw", context.packageName)
                                if (identifier != 0) {
                                    // Both the stream and the reader are closed by use, even when
                                    // reading throws. The text is decoded as UTF-8.
                                    context.resources.openRawResource(identifier).use { stream ->
                                        toolbarJson = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
                                            .use { it.readText() }
                                    }
                                }
                            } catch (e: Exception) {
                                // fall back to the bundled file below
                            }
                            if (toolbarJson == null) {
                                toolbarJson = FileManipUtils.readFile(context, "toolbar_archive.json")
                            }
                            // If the toolbar JSON is malformed, JSONObject throws, the outer catch
                            // reports the error, and no editions are loaded.
                            val toolbar = ToolbarConfigParser(configInstance)
                                .parseToolbar(JSONObject(toolbarJson), true)

                            var settingsJson: String? = null
                            try {
                                val identifier = context.resources
                                    .getIdentifier("settings_menu", "raw", context.packageName)
                                if (identifier != 0) {
                                    context.resources.openRawResource(identifier).use { stream ->
                                        settingsJson = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
                                            .use { it.readText() }
                                    }
                                }
                            } catch (e: Exception) {
                                // fall back to the bundled file below
                            }
                            if (settingsJson == null) {
                                settingsJson = FileManipUtils.readFile(context, "settings_menu.json")
                            }
                            // Unlike the toolbar, missing settings JSON is allowed and leaves
                            // settings null in the model.
                            val settings = if (settingsJson != null) {
                                SettingsConfigParser(configInstance).parseSettings(JSONObject(settingsJson))
                            } else {
                                null
                            }
                            val theme = Theme(fragment.themeColour)
                            val accountGuid = context?.getString(R.string.ps_account_guid)
                            val publicationId = fragment.publicationId
                            val app = App(accountGuid, publicationId = publicationId, theme = theme)
                            // Sections come from fullConfig even when it was not chosen as the
                            // model. For example, a non-null fullConfig with ps_useFullConfig set
                            // to false still supplies its sections, and a null fullConfig gives
                            // null sections.
                            val sections = fullConfig?.sections
                            model = ConfigModel(
                                app = app,
                                sections = sections,
                                toolbar = toolbar,
                                settings = settings
                            )
                        }
                        // Each step here uses safe calls, so with no SDK manager the config is not
                        // applied and editions are not loaded, and no error is reported.
                        SdkManagerInstance.sdkManager?.applyConfig(model, null)
                        // The reader settings are read only after applyConfig has run.
                        val viewSettings: PSConfigGenericViewSettings? =
                            SdkManagerInstance.sdkManager?.readerManager?.configManager?.config?.reader?.settings
                        // Only PSConfigGenericReaderSettings has navbar overlay mode forced on.
                        // Other settings types are left unchanged.
                        val readerSettings = viewSettings as? PSConfigGenericReaderSettings
                        if (readerSettings != null) {
                            readerSettings.navbarOverlayMode = true
                        }
                        // loadListener is passed on inside ContinueLoadingCallback together with
                        // fullConfig.
                        SdkManagerInstance.sdkManager?.publishedEditionsManager
                            ?.loadEditions("", ContinueLoadingCallback(fullConfig, loadListener))
                        return
                    } catch (e: Throwable) {
                        // Any throwable is reported under the fragment's class name, and on this
                        // path loadListener is not called.
                        ReaderManager.reportError(
                            ContentException(ContentException.Reason.EXCEPTION, fragment.javaClass.simpleName, e)
                        )
                    }
                }
                return
            }
            17 -> {
                // The manager, the string and the startup listener are passed to
                // ReaderManager.completeStartup in the order they were captured.
                ReaderManager.completeStartup(
                    first as ReaderManager, second as String, third as ReaderManager.StartupListener
                )
                return
            }
            18 -> {
                val contentManager = first as PSContentManager
                val listener = second as IContentManager.IContentListListener
                // The star projection List<*> avoids an unchecked element cast here, so element
                // types are not checked at this point.
                PSContentManager.notifyContentList(contentManager, third as List<*>, listener)
                return
            }
            19 -> {
                PSContentManager.handleUri(
                    first as PSContentManager, second as Uri, third as IContentManager.IContentListener
                )
                return
            }
            20 -> {
                // Kind 20 passes no listener, so no completion callback is attached at this level.
                PSContentManager.prefetchContent(first as PSContentManager, second as String, third as ContentOptions)
                return
            }
            21 -> {
                PSTTSManager.requestTtsForId(
                    first as PSTTSManager, second as String, third as IContentManager.IContentListener
                )
                return
            }
            22 -> {
                PSTTSManager.processTtsData(
                    first as PSTTSManager, second as TTSData, third as IContentManager.IContentListener
                )
                return
            }
            23 -> {
                PSEditionManager.loadPageCollection(
                    first as PSEditionManager, second as PageCollection, third as IContentManager.IContentListener
                )
                return
            }
            24 -> {
                // Kind 24 passes the captured string and download entry to the edition manager
                // without a listener.
                PSEditionManager.handleDownloadEntry(first as PSEditionManager, second as String, third as DownloadEntry)
                return
            }
            25 -> {
                PSEditionManager.loadEdition(
                    first as PSEditionManager, second as String, third as IContentManager.IContentListener
                )
                return
            }
            26 -> {
                // The player, the string and the media object are passed to
                // PSEmbeddingManager.playEmbeddedMedia.
                PSEmbeddingManager.playEmbeddedMedia(first as SimpleMediaPlayer, second as String, third as MediaObject)
                return
            }
            27 -> {
                val newsstandManager = first as NewsstandManager
                val url = second as String
                // The cache entry may be null, and it is passed on as it is.
                val entry = third as Cache.Entry?
                try {
                    newsstandManager.handleCachedResponse(url, entry)
                } catch (e: Throwable) {
                    // Unlike most branches, the throwable is attached through setInternalException
                    // rather than the constructor, and it is reported under NewsstandManager.TAG.
                    val error = ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG)
                    error.setInternalException(e)
                    NewsstandManager.reportException(error)
                }
                return
            }
            28 -> {
                val adapter = first as BasicContentAdapter
                val contentViewHolder = second as ContentViewHolder
                // item is left untyped, and the adapter works out its image URL and path.
                val item = third
                try {
                    // A holder without an image view skips the whole load.
                    if (contentViewHolder.imageView != null) {
                        val imageUrl = adapter.getImageUrl(item)
                        val view: View? = contentViewHolder.imageView
                        // The requested URL is stored on the view under tag_imageUrl before
                        // loading starts, so the view records which image was asked for.
                        view?.setTag(R.id.tag_imageUrl, imageUrl)
                        val options = ImageOptions()
                        // The same placeholder drawable is used for the placeholder, fallback and
                        // error states.
                        options.placeholderResource = R.drawable.cover_placeholder
                        options.fallbackResource = R.drawable.cover_placeholder
                        options.errorResource = R.drawable.cover_placeholder
                        // When the adapter has no thumbnail mode, the newsstand default is used.
                        val mode: ThumbnailMode = adapter.thumbnailMode ?: NewsstandManager.DEFAULT_THUMBNAIL_MODE
                        val ordinal = mode.ordinal
                        // Ordinal 1 sets the MATRIX scale type for every state and turns top
                        // cropping on. Ordinal 2 leaves the view's cropping and scale type as they
                        // are. Any other ordinal turns cropping off and applies the adapter's
                        // scale type.
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                val imageView = contentViewHolder.imageView
                                if (imageView is TopCropImageView) {
                                    imageView.setCroppingEnabled(false)
                                }
                                contentViewHolder.imageView?.scaleType = adapter.scaleType
                            }
                        } else {
                            val type = ImageView.ScaleType.MATRIX
                            options.loadedScaleType = type
                            options.errorScaleType = type
                            options.mFallbackScaleType = type
                            options.placeholderScaleType = type
                            val imageView = contentViewHolder.imageView
                            if (imageView is TopCropImageView) {
                                imageView.setCroppingEnabled(true)
                            }
                        }
                        // requestedPath is set after the mode handling and applies in every mode.
                        options.requestedPath = adapter.getImagePath(item)
                        // The image manager loads into the holder's image view, and
                        // LoadImageCallback is given both the adapter and the holder.
                        ReaderManagerInstance.getInstance().imageManager.loadImage(
                            contentViewHolder.imageView, imageUrl, options, LoadImageCallback(adapter, contentViewHolder)
                        )
                    }
                } catch (e: Throwable) {
                    NewsstandManager.reportException(
                        ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter", e)
                    )
                }
                return
            }
            else -> {
                val paperFragment = first as BasePaperFragment
                val publicationGroup = second as PublicationGroup
                // The extras map is cast without checking its value types.
                val extras = third as HashMap<String, Any?>
                try {
                    // Any throwable from the load is reported under the paper fragment's class
                    // name and is not rethrown.
                    paperFragment.loadPublicationGroup(publicationGroup, extras)
                } catch (e: Throwable) {
                    NewsstandManager.reportException(
                        ContentException(ContentException.Reason.EXCEPTION, paperFragment.javaClass.simpleName, e)
                    )
                }
                return
            }
        }
    }
}
