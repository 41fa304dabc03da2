/*
 * A checked exception with no message or cause, which can only be built through its no-argument
 * constructor.
 */
package com.ixradex.alarm.net;

public class ConnectionException extends Exception{

    private static final long serialVersionUID = 3257284738459775545L;

    public ConnectionException(){
        super();
    }
}
