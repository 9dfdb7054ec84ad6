/*
 * Finds a declare-styleable attribute array by name through reflection on the app's generated
 * R$styleable class.
 */
package com.lenovo.safespeed.util;

import android.content.Context;

import java.lang.reflect.Field;

public class StyleableHelper {

    // looks up a declare-styleable int array of the app's R class by name
    public static final int[] getResourceDeclareStyleableIntArray(
            Context context, String name) {
        try {
            Class<?> rStyleable;
            rStyleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field[] fields = rStyleable.getFields();
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    // Styleable fields are static, so no instance is passed; a missing class,
                    // absent field or any other throwable yields null.
                    int[] ret = (int[]) field.get(null);
                    return ret;
                }
            }
            return null;
        } catch (Throwable e) {
        }
        return null;
    }
}
