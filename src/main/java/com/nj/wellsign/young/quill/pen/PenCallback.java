/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.nj.wellsign.young.quill.pen;

public interface PenCallback {
}
