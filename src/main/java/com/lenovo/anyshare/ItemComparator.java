/*
 * Orders app entries for display. Packages whose name contains ".lenovo." or ".leos." come before
 * all others. Among those, one whose package name contains this app's own package name goes first,
 * and the rest sort by display name. Both items must be AppContentInfo, otherwise the casts throw
 * ClassCastException.
 */
package com.lenovo.anyshare;

import java.util.Comparator;

class ItemComparator
    implements Comparator
{

    final ItemScanner scanner;

    ItemComparator(ItemScanner itemscanner)
    {
        scanner = itemscanner;
    }

    public int compareItems(ContentInfo contentinfo, ContentInfo contentinfo1)
    {
        // 1 stays the result for cases where only the second item belongs in front.
        int result = 1;
        AppContentInfo appcontentinfo = (AppContentInfo)contentinfo;
        AppContentInfo appcontentinfo1 = (AppContentInfo)contentinfo1;
        // vendor apps come first, this app ahead of them; everything else sorts by name
        boolean firstIsVendor = appcontentinfo.getPackageName().contains(".lenovo.") || appcontentinfo.getPackageName().contains(".leos.");
        boolean secondIsVendor = appcontentinfo1.getPackageName().contains(".lenovo.") || appcontentinfo1.getPackageName().contains(".leos.");
        if (!firstIsVendor && !secondIsVendor)
        {
            result = appcontentinfo.getName().compareTo(appcontentinfo1.getName());
        } else
        if (firstIsVendor && secondIsVendor)
        {
            boolean firstIsSelf = appcontentinfo.getPackageName().contains(scanner.context.getPackageName());
            boolean secondIsSelf = appcontentinfo1.getPackageName().contains(scanner.context.getPackageName());
            // The first item wins when it is this app, even if the second is too. If only the
            // second is this app, the result stays 1 and the second sorts ahead.
            if (firstIsSelf)
                result = -1;
            else
            if (!secondIsSelf)
                result = appcontentinfo.getName().compareTo(appcontentinfo1.getName());
        } else
        if (firstIsVendor)
        {
            // Only the first item is a vendor app. When only the second is, the branch is skipped
            // and the result stays 1.
            result = -1;
        }
        return result;
    }

    @Override
    public int compare(Object left, Object right)
    {
        return compareItems((ContentInfo)left, (ContentInfo)right);
    }
}
