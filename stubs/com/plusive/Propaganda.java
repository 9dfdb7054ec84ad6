/*
 * Stand-in for the Plusive promotion SDK (com.plusive.Propaganda), an ad service that is not
 * rebuilt: starting it shows nothing.
 */
package com.plusive;

import android.content.Context;

public class Propaganda {

    public static void start(Context context) {
    }
}
