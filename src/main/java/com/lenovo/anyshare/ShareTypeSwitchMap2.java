/*
 * Maps ContentType ordinals to case numbers for switching on share type: FILE is 1, PHOTO is 2,
 * MUSIC is 3, and every other type keeps the array default of 0.
 */
package com.lenovo.anyshare;

class ShareTypeSwitchMap2
{

    static final int $SwitchMap$com$lenovo$anyshare$ContentType[] = new int[ContentType.values().length];

    static
    {
        // Each assignment is guarded on its own, so a constant absent at run time leaves only its
        // own entry at 0.
        try
        {
            $SwitchMap$com$lenovo$anyshare$ContentType[ContentType.FILE.ordinal()] = 1;
        }
        catch (NoSuchFieldError error) { }
        try
        {
            $SwitchMap$com$lenovo$anyshare$ContentType[ContentType.PHOTO.ordinal()] = 2;
        }
        catch (NoSuchFieldError error) { }
        try
        {
            $SwitchMap$com$lenovo$anyshare$ContentType[ContentType.MUSIC.ordinal()] = 3;
        }
        catch (NoSuchFieldError error) { }
    }
}
