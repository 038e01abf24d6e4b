/*
 * Keeps a thread-safe set of in-flight request objects. remove returns false for anything already
 * cleared by cancelAll, so a finishing request can tell whether it was cancelled.
 */
package com.norlatro.layout.f;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 进行中的请求：cancelAll后它们的结果不再回调
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final Set<Object> requests = Collections.synchronizedSet(new HashSet<Object>());

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void add(Object request) {
        requests.add(request);
    }

    public boolean remove(Object request) {
        return requests.remove(request);
    }

    public void cancelAll() {
        requests.clear();
    }
}
