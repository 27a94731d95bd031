/*
 * Packs many unrelated single-argument callbacks into one Function1 that is built with a fixed
 * kind and invoked with one argument; it keeps no state beyond kind. The branches cover entry and
 * command transforms in connector classes, RxJava observable building, coroutine dispatcher
 * lookup, kotlinx.serialization serializer lookup and ad event handlers. Some branches only check
 * the argument's type and return Unit, and others return the argument itself, a null test or an
 * iterator. The file-level suppressions allow unchecked generic casts and access to internal
 * members such as isInterface.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.navigation

import androidx.lifecycle.viewmodel.CreationExtras

import com.elrifen.impl.connection.HttpURLConnectionClient
import com.elrifen.impl.connection.RESTConnector
import com.elrifen.impl.connection.RPCConnector
import com.elrifen.impl.connection.RPCRequestBuilder
import com.elrifen.impl.connection.RPCRequestCommand
import com.elrifen.impl.util.ProfileHash
import com.google.android.gms.ads.AdSize
import com.dorbeza.ContextOperations
import com.selrator.mainmenu.SectionsMenuManager
import com.galvobex.AditudeWrapper
import com.galvobex.adEvents.AdFailedToLoad
import com.galvobex.adTypes.InterstitialAd
import com.galvobex.adTypes.NativeAd
import com.galvobex.adTypes.RewardedVideoAd
import com.galvobex.enums.TudeInitializationStatus
import com.galvobex.internal.AditudeWrapperImpl
import com.evrerel.flagship.content.notifications.NotificationModel
import com.evrerel.flagship.content.search.SearchResult
import com.evrerel.flagship.features.articles.models.UserArticleStatus
import com.evrerel.flagship.features.notification.AlertManager

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function1
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.serializerOrNull

import rx.Observable
import rx.internal.operators.OperatorZip
import rx.internal.util.ScalarSynchronousObservable

// Holds several one-argument function bodies; [kind] selects the one that runs.
@OptIn(InternalSerializationApi::class)
class DispatchFunction(@JvmField val kind: Int): Function1<Any?, Any?> {
    /**
     * Each branch casts o to the type it expects, so a mismatched argument throws
     * ClassCastException. Any value of kind above 28 runs the RewardedVideoAd branch.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        // The cast only checks the type: the extras are not read, and a new NavControllerViewModel
        // is returned for each call. Kind 1 has no branch, so it falls to else, as does any
        // negative kind.
        0 -> {
            o as CreationExtras
            NavControllerViewModel()
        }

        // Kinds 2 to 7 hand the argument to a static transform after casting it to an entry, an
        // Int or a command.
        2 -> HttpURLConnectionClient.transformEntry(o as Map.Entry<*, *>)
        3 -> RESTConnector.transformEntry(o as Map.Entry<*, *>)
        4 -> RPCConnector.transformEntry(o as Map.Entry<*, *>)
        5 -> RPCConnector.transformValue(o as Int)
        6 -> RPCRequestBuilder.transformCommand(o as RPCRequestCommand)
        7 -> ProfileHash.transformEntry(o as Map.Entry<*, *>)

        // Collects each status's articleUrl into a HashSet, so duplicates collapse: URLs a, b, a
        // give {a, b}. The set is emitted as a single-value observable, and an empty list emits an
        // empty set.
        8 -> {
            val statuses = o as List<UserArticleStatus>
            val set = HashSet<String>()
            for (status in statuses) {
                val url: String = status.articleUrl
                set.add(url)
            }
            ScalarSynchronousObservable.create(set)
        }

        // Exception? is nullable, so a null argument passes the cast, and the branch returns Unit.
        9 -> {
            o as Exception?
            val context = AditudeWrapperImpl.appContext
            Unit
        }

        // A null notification list makes the !! throw NullPointerException before the manager is
        // called.
        10 -> {
            val pair = o as Pair<*, *>
            val manager = pair.first as AlertManager
            val models = pair.second as List<NotificationModel>?
            manager.processNotificationData(models!!.map { it.notificationData })
        }

        // Null items are dropped, but count is copied unchanged: count 3 with items [a, null, b]
        // becomes count 3 with [a, b]. A null items list stays null.
        11 -> {
            val result = o as SearchResult
            val items = result.items?.filterNotNull()
            SearchResult(result.count, items)
        }

        12 -> (o as Sequence<*>).iterator()
        13 -> o
        // Returns a Boolean: true only when the argument is null.
        14 -> o == null
        15 -> throw NullPointerException()

        // Returns the element when it is a CoroutineDispatcher, otherwise null; a null element
        // also gives null.
        16 -> {
            val element = o as CoroutineContext.Element?
            element as? CoroutineDispatcher
        }

        17 -> {
            val element = o as CoroutineContext.Element?
            element as? ExecutorCoroutineDispatcher
        }

        // Looks up the class's serializer; if none exists, an interface gets a
        // PolymorphicSerializer and any other class gets null.
        18 -> {
            val kClass = o as KClass<Any>
            kClass.serializerOrNull() ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
        }

        // Uses the same lookup, then wraps the result so it also accepts null; when no serializer
        // is found it returns null rather than a wrapper.
        19 -> {
            val kClass = o as KClass<Any>
            val serializer = kClass.serializerOrNull() ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
            serializer?.nullable
        }

        20 -> {
            o as ClassSerialDescriptorBuilder
            Unit
        }

        // The nullable cast lets null through, so null gives false, while a non-null object of
        // another type throws.
        21 -> (o as SectionsMenuManager?) != null

        // Builds an observable of the two source observables and lifts OperatorZip over it. Each
        // sections emission is paired with the menu emission at the same position, and each pair
        // goes through ContextOperations(11).
        22 -> {
            val manager = o as SectionsMenuManager
            val observables = arrayOf<Observable<*>>(manager.observeSections(), manager.observeMenu())
            val combiner = ContextOperations(11)
            val zipFunction = rx.functions.Func2<Any?, Any?, Any?> { sections, menu -> combiner(sections, menu) }
            ScalarSynchronousObservable.create(observables).lift(OperatorZip<Any?>(zipFunction))
        }

        23 -> (o as SectionsMenuManager?) != null
        // Kinds 24 to 28 forward the cast argument to static ad handlers and return whatever they
        // return.
        24 -> AditudeWrapper.Companion.handleError(o as Exception)
        25 -> AditudeWrapper.Companion.handleInitializationStatus(o as TudeInitializationStatus)
        26 -> InterstitialAd.handleLoadedAd(o as InterstitialAd)
        27 -> NativeAd.handleAdFailedToLoad(o as AdFailedToLoad)
        28 -> NativeAd.handleAdSize(o as AdSize)
        else -> RewardedVideoAd.handleLoadedAd(o as RewardedVideoAd)
    }
}
