/*
 * Turns an ad slot string into an Int view id with Guava's 32-bit Murmur3 hash, so equal slot
 * strings give equal ids. Returns null only when hashing throws an Error.
 */
package com.galvobex.internal

import com.google.common.hash.Hashing
import java.nio.charset.Charset

class ViewUtil {
    companion object {
        @JvmStatic
        var label:String = "Orbita View Util";
        @JvmStatic
        fun buildViewIdFromString(adSlot:String): Int? {
            try{
                // The slot is encoded in the platform default charset before hashing.
                return Hashing.murmur3_32_fixed().newHasher().putString(adSlot, Charset.defaultCharset()).hash().asInt();
            }
            catch (t: Error) {
                TudeLoggerProvider.getLogger().logError(label, "buildViewIdFromString Error: $t");
            }
            return null;
        }
    }
}
