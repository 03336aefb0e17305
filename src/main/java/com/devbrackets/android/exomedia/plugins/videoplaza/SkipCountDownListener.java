/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.devbrackets.android.exomedia.plugins.videoplaza;

public interface SkipCountDownListener {

}
