package com.cyvabex.cloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's native engine (not rebuilt here): the state shared by the Robolectric
 * shadows in stubs/. It keeps native holder memory, hands out fresh handles, and records the
 * requests whose real answers the engine would send later as notifications.
 */
public final class NativeStandIn {
    /** The one failure code the stand-in answers with. */
    public static final int FAIL = -1;

    /** One native holder: MtcNumber and MtcString use value; MtcByteArray also size and data. */
    public static final class Holder {
        public Object value;
        public long size;
        public long data;
    }

    private static long sNextHandle = 0x1000;
    private static final Map<Long, Holder> sHolders = new HashMap<>();
    private static final List<String> sRequests = new ArrayList<>();

    private NativeStandIn() {
    }

    public static synchronized long newHandle() {
        return ++sNextHandle;
    }

    public static synchronized long newHolder() {
        long handle = newHandle();
        sHolders.put(handle, new Holder());
        return handle;
    }

    /** The holder at handle, or null for a handle never made or already freed. */
    public static synchronized Holder holder(long handle) {
        return sHolders.get(handle);
    }

    public static synchronized void deleteHolder(long handle) {
        sHolders.remove(handle);
    }

    public static synchronized int liveHolders() {
        return sHolders.size();
    }

    /** Records one request as name(arg,arg,...) and answers 0, as the engine accepts it. */
    public static synchronized int request(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; ++i) {
            if (i > 0) {
                sb.append(',');
            }
            Object arg = args[i];
            sb.append(arg instanceof int[] ? Arrays.toString((int[]) arg) : String.valueOf(arg));
        }
        sRequests.add(sb.append(')').toString());
        return 0;
    }

    /** The requests recorded so far, oldest first. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(sRequests);
    }

    public static synchronized void reset() {
        sHolders.clear();
        sRequests.clear();
    }
}
