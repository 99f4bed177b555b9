/*
 * A Pair that prints its first value.
 */
package com.cysatro.earthcamtv;

import android.util.Pair;

public class CustomPair<S ,I > extends Pair{


    public CustomPair(Object first, Object second) {
        super(first, second);
        if (first instanceof String)
        {
            this.first = first.toString();
        }

    }

    /**
     * Hides Pair.first and is set only for a String first argument; otherwise it stays null, which
     * toString returns.
     */
    public String first;


    @Override
    public String toString() {
        return first;
    }
}
