package com.rf.magazine;

import backend.MagazineBackend;

/**
 * One backend stand-in for the whole test run, on a free loopback port; Urls reads its address
 * from magazine.http_ip when it is first loaded.
 */
public final class TestBackend {

    private static MagazineBackend backend;

    public static synchronized MagazineBackend get() {
        try {
            if (backend == null) {
                backend = MagazineBackend.start(0);
                System.setProperty("magazine.http_ip", backend.baseUrl());
            }
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
