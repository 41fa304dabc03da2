/*
 * A stand-in for the Baidu speech SDK, which no registry serves: the synthesizer listener, with
 * the one callback the app implements.
 */
package com.baidu.b;

public interface b_2 {

    void a(a_2 synthesizer);
}
