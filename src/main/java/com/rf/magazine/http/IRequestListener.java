/*
 * Receives a finished request's type, result code, message and handler, or null.
 */
package com.rf.magazine.http;

public interface IRequestListener {
    void notify(String mType, String resultCode, String resultMsg, Object obj);
}
