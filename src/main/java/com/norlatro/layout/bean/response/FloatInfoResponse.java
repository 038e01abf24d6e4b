/*
 * Has no fields; SessionManager only stores whatever instance it is given.
 */
package com.norlatro.layout.bean.response;

public class FloatInfoResponse {
}
