package app.settings2;

import org.jetbrains.annotations.NotNull;

public final class CacheKeys {
    @NotNull
    public static final T1.d_2.a_2<String> cacheData = T1.f_2.e("CACHE_DATA");
}
