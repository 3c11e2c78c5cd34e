/*
 * Runs one bid response parse as a coroutine body. It decodes the body string with the parser
 * holder's JSON format into a BidResponse, passes that through OrtbValidator.validate, and wraps
 * the outcome in a ParseResult. A DecodingException becomes a Decoding failure that carries the
 * exception's detail, and any other exception becomes an Unknown failure. create builds a fresh
 * instance with the same parser and body, and invoke runs it straight through, because the body
 * never suspends.
 */
package com.moloco.sdk.internal.ortb;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.moloco.sdk.internal.ParseResult;
import com.moloco.sdk.internal.ortb.model.BidResponse;

import decoding.DecodingException;

import kotlin.jvm.functions.Function2;

import java.util.concurrent.CancellationException;

import json.JsonFormat;

import kotlinx.serialization.KSerializer;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.moloco.sdk.internal.ortb.BidResponseParserImpl$invoke$2",
        f = "BidResponseParser.kt",
        l = {},
        m = "invokeSuspend"
)
public final class BidResponseParserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ParserHolder parser;
    public final String body;

@Override
public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new BidResponseParserCoroutine(this.parser, this.body, (Continuation) completion);
}

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((BidResponseParserCoroutine) (Object) this.create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failed result, before any decoding starts.
        ResultKt.throwOnFailure($result);

        ParseResult parseResult;
        try {
            JsonFormat json = this.parser.json;
            String body = this.body;
            BidResponse response;
            response = OrtbValidator.validate((BidResponse) json.decode(body, (KSerializer)
                    BidResponse.Companion.serializer()));
            parseResult = new ParseResult.Success<>(response);
        } catch (DecodingException e) {
            parseResult = new ParseResult.Failure<>(new BidParseError.Decoding(e.detail));
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            parseResult = new ParseResult.Failure<>(new BidParseError.Unknown(e));
        }

        return parseResult;
    }

    public BidResponseParserCoroutine(ParserHolder parser, String body, Continuation<? super BidResponseParserCoroutine> completion) {
        super(2, (Continuation) completion);

        this.parser = parser;
        this.body = body;
    }
}
