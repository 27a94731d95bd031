/*
 * Selects one of twelve small two-argument operations by an integer code and applies it. The
 * operations build pairs, fold coroutine context elements into a string or into a context, test
 * for copyable thread-context elements, compare values, increment a counter, and look up
 * kotlinx.serialization serializers for a class and its type arguments. Codes 0 to 10 each have
 * their own branch, and any other code pairs two lists. Each branch casts its arguments to the
 * types it expects, so a caller passing a non-null value of another type gets a
 * ClassCastException.
 */
package com.dorbeza

import com.selrator.config.AppConfig
import com.selrator.config.ScreenSizeInfo
import com.evrerel.flagship.features.notification.AlertManager

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.serializer

/**
 * Two-argument function; [operation] selects which of the operations below is applied.
 */
class ContextOperations(val operation: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val i = operation
        if (i == 0) {
            return null
        } else if (i == 1) {
            return Pair(obj as AlertManager?, obj2 as List<*>?)
        } else if (i == 2) {
            // Joins the accumulated string with the element, separated by ", "
            val element = obj2 as CoroutineContext.Element
            // An empty accumulator yields the element's text alone, so folding A then B gives "A"
            // and then "A, B", with no leading separator.
            if ((obj as String).length == 0) {
                return element.toString()
            }
            val sb = StringBuilder()
            sb.append(obj)
            sb.append(", ")
            sb.append(element)
            return sb.toString()
        } else if (i == 3) {
            // Folds the element into the accumulated context, keeping the continuation interceptor apart
            val coroutineContext = obj as CoroutineContext
            val element = obj2 as CoroutineContext.Element
            var result: CoroutineContext = element
            // Any element with the same key is dropped first, so the new element replaces it
            // rather than sitting beside it.
            val removed = coroutineContext.minusKey(element.key)
            val emptyCoroutineContext = EmptyCoroutineContext
            if (removed !== emptyCoroutineContext) {
                val key = ContinuationInterceptor.Key
                // When the rest holds an interceptor, it is moved to the end. For example, folding
                // Name into [Job, Dispatcher] gives Job + Name + Dispatcher.
                val continuationInterceptor = removed.get(key)
                if (continuationInterceptor == null) {
                    result = removed + element
                } else {
                    val left = removed.minusKey(key)
                    result = if (left === emptyCoroutineContext) {
                        element + continuationInterceptor
                    } else {
                        left + element + continuationInterceptor
                    }
                }
            }
            return result
        } else if (i == 4) {
            val booleanValue = obj as Boolean
            val element = obj2 as CoroutineContext.Element
            // The result is true when the accumulator is already true or the element is copyable,
            // so a fold starting from false reports whether any element is a
            // CopyableThreadContextElement.
            var copyable = true
            if (!booleanValue) {
                if (element !is CopyableThreadContextElement<*>) {
                    copyable = false
                }
            }
            return copyable
        } else if (i == 5) {
            val coroutineContext = obj as CoroutineContext
            val element = obj2 as CoroutineContext.Element
            // Copyable elements are added as their copyForChild() copy, and other elements are
            // added unchanged.
            return if (element is CopyableThreadContextElement<*>) coroutineContext.plus(element.copyForChild()) else coroutineContext.plus(element)
        } else if (i == 6) {
            return obj == obj2
        } else if (i == 7) {
            return (obj as Int) + 1
        } else if (i == 8) {
            val kClass = obj as KClass<*>
            val types = obj2 as List<*>
            // Each argument type is resolved with serializer(KType), which throws when no
            // serializer exists for that type.
            val serializers = types.map { serializer(it as KType) }
            return EmptySerializersModule().serializer(kClass, serializers, false)
        } else if (i == 9) {
            val kClass = obj as KClass<*>
            val types = obj2 as List<*>
            val serializers = types.map { serializer(it as KType) }
            val serializer: KSerializer<*>? = EmptySerializersModule().serializer(kClass, serializers, false)
            // A serializer that is found is wrapped as nullable, and a class with no serializer
            // yields null.
            if (serializer != null) {
                @Suppress("UNCHECKED_CAST")
                return (serializer as KSerializer<Any>).nullable
            }
            return null
        } else if (i == 10) {
            return AppConfig.pairScreenSizes(obj as ScreenSizeInfo?, obj2 as ScreenSizeInfo?)
        } else {
            return Pair(obj as List<*>?, obj2 as List<*>?)
        }
    }
}
