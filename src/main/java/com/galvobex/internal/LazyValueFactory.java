package com.galvobex.internal;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;
import kotlin.time.AbstractLongTimeSource;

/**
 * One Function0 type serves several lazily created values, chosen by kind.
 */
public final class LazyValueFactory implements Function0 {
    public final int kind;

    public LazyValueFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The argument is ignored. This constructor always fixes kind 2, which yields 0L.
     */
    public LazyValueFactory(AbstractLongTimeSource abstractLongTimeSource) {
        this.kind = 2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new SdkLogger();
            case 1: {
                // Maps each directionality's value to its entry
                EnumEntries entries = CharDirectionality.getEntries();
                // The capacity is never below 16. LinkedHashMap keeps the enum entries' order.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
                Map map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Object entry : entries) {
                    // If two entries share the same value, the later entry replaces the earlier
                    // one.
                    map.put(((CharDirectionality) entry).getValue(), entry);
                }
                return map;
            }
            // Kinds 3 to 10 named factories that no class has and nothing creates them; they are
            // gone, and any kind above 1 yields 0L.
            default:
                return 0L;
        }
    }
}
