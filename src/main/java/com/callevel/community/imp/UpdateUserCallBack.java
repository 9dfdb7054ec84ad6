/*
 * Declares a public interface with no members, so implementing it requires nothing.
 */
package com.callevel.community.imp;

public interface UpdateUserCallBack {
}
