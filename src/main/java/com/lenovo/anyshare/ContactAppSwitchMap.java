/*
 * Maps ContentType ordinals to small case numbers for switching on content type: CONTACT is 1, APP
 * is 2, and every other type keeps the default 0.
 */
package com.lenovo.anyshare;

class ContactAppSwitchMap
{

    static final int $SwitchMap$com$lenovo$anyshare$ContentType[] = new int[ContentType.values().length];

    static
    {
        // A constant absent at run time raises NoSuchFieldError, which is swallowed so that only
        // its entry stays 0.
        try
        {
            $SwitchMap$com$lenovo$anyshare$ContentType[ContentType.CONTACT.ordinal()] = 1;
        }
        catch (NoSuchFieldError error) { }
        try
        {
            $SwitchMap$com$lenovo$anyshare$ContentType[ContentType.APP.ordinal()] = 2;
        }
        catch (NoSuchFieldError error) { }
    }
}
