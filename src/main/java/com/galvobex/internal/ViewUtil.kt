package com.galvobex.internal

import com.google.common.hash.Hashing
import java.nio.charset.Charset

class ViewUtil {
    companion object {
        @JvmStatic
        var label:String = "Orbita View Util";
        @JvmStatic
        fun buildViewIdFromString(adSlot:String): Int? {
            var num:Int?
            try{
                num = Hashing.a().b().c(adSlot, Charset.defaultCharset()).a().b();
                return num;
            }
            catch (t: Error) {
                LoggerProvider.instance.logError(label, "buildViewIdFromString Error: $t");
            }
            return null;
        }
    }
}
