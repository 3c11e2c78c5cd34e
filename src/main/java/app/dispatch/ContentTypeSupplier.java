/*
 * Lazily computes one of six values from a single source object, chosen by kind code. Codes 0 and
 * 1 delegate to static helpers. Code 2 joins four lists of a native-ad model, and code 3 builds an
 * index from each key to the events that carry it. Code 4 assembles a coroutine context for a Ktor
 * engine, and any other code parses the Content-Type header of an HTTP response. Nothing is
 * cached, so each invoke recomputes its value.
 */
package app.dispatch;

import collections.CollectionSizes;
import collections.CollectionUtils;
import collections.IterableUtils;
import collections.MapUtils;

import com.inmobi.media.Nc_2;
import com.inmobi.media.we_2;

import concurrent.ContextName;
import concurrent.ErrorHandler;
import kotlinx.coroutines.JobImpl;
import concurrent.TaskDispatcher;

import contexts.ExecutionContext;

import engine.EngineHost;

import errors.KeyedErrorHandler;

import kotlin.jvm.functions.Function0;

import http.MimeType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import responses.HttpResponse;

public final class ContentTypeSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public ContentTypeSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Nc_2.b((Nc_2) this.source);
            case 1:
                return we_2.d((we_2) this.source);
            case 2:
                com.moloco.sdk.internal.publisher.nativead.model.c_2 model = (com.moloco.sdk.internal.publisher.nativead.model.c_2) this.source;
                // The lists are joined in the order a, b, c, d by nested plus calls.
                return CollectionUtils.plus(CollectionUtils.plus(CollectionUtils.plus(model.a, model.b), model.c), model.d);
            case 3:
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2 handler = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2) this.source;
                Iterable iterable = handler.a;
                ArrayList arrayList = new ArrayList();
                for (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.a_2 event : (Iterable<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.a_2>) iterable) {
                    // The first pass gathers the keys of every event into one flat list, and a key
                    // shared by several events is added once per event.
                    IterableUtils.addAll(event.a(), arrayList);
                }
                // Capacity has a floor of 16, so even a handful of keys gets a map of capacity 16.
                int capacity = MapUtils.capacity(CollectionSizes.sizeOrDefault(arrayList, 10));
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                for (Object obj : arrayList) {
                    String key = (String) obj;
                    ArrayList arrayList2 = new ArrayList();
                    // The second pass rescans all events for each key, so the cost grows as keys
                    // times events, and events under a key keep their original order.
                    for (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.a_2 event2 : handler.a) {
                        if (event2.a().contains(key)) {
                            arrayList2.add(event2);
                        }
                    }
                    // A repeated key is put again with an equal list, and LinkedHashMap keeps its
                    // first position, so there is one entry per distinct key. For example, E1 with
                    // keys x and y plus E2 with key y gives keys x, y, y and the map x to [E1], y
                    // to [E1, E2].
                    linkedHashMap.put(obj, arrayList2);
                }
                return linkedHashMap;
            case 4:
                JobImpl jobImpl = new JobImpl(null);
                ErrorHandler.Key key2 = ErrorHandler.Key.INSTANCE;
                // Combines a newly made job, an error handler keyed by ErrorHandler.Key, the
                // engine host's dispatcher and a name. A fresh job on each call means contexts
                // from separate calls share no job.
                return ExecutionContext.Element.Defaults.plus(jobImpl, new KeyedErrorHandler(key2)).plus((TaskDispatcher) ((EngineHost) this.source).dispatcher.getValue()).plus(new ContextName("ktor-android-context"));
            default:
                MimeType mimeType = null;
                String value = ((HttpResponse) this.source).headers.value("Content-Type");
                // A response without a Content-Type header yields null instead of a parsed type.
                if (value != null) {
                    Pattern pattern = MimeType.TOKEN_PATTERN;
                    mimeType = MimeType.Parser.parse(value);
                }
                return mimeType;
        }
    }
}
