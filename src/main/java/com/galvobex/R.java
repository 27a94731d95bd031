package com.galvobex;

public final class R {
}
