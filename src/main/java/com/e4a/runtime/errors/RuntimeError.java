/*
 * Base unchecked error type; wrap maps caught Throwables onto its subtypes.
 */
package com.e4a.runtime.errors;

import com.soupanqi.www.ArrayIndexError;
import com.soupanqi.www.RuntimeMarker;
import com.soupanqi.www.NullPointerError;
import com.soupanqi.www.IllegalArgumentError;

@RuntimeMarker
public abstract class RuntimeError extends RuntimeException {
    public RuntimeError() {
    }

    public RuntimeError(String message) {
        super(message);
    }


    /**
     * Checks run in order, and instanceof also matches subclasses, so a NumberFormatException
     * becomes IllegalArgumentError while an error already of this type is returned as is. Null or
     * any other type ends in an UnsupportedOperationException.
     */
    public static RuntimeError wrap(Throwable e) {
        if (e instanceof RuntimeError) {
            return (RuntimeError)e;
        }

        if (e instanceof ArrayIndexOutOfBoundsException) {
            return new ArrayIndexError();
        }

        if (e instanceof IllegalArgumentException) {
            return new IllegalArgumentError();
        }

        if (e instanceof NullPointerException) {
            return new NullPointerError();
        }

        throw new UnsupportedOperationException(e);
    }

}
