/*
 * FileFilter used by FileHelper.listFilesWithSuffix to pick files by name.
 */
package com.evvalio.utils;

import java.io.File;
import java.io.FileFilter;

public class SuffixFileFilter implements FileFilter {


    String suffix;

    public SuffixFileFilter(String suffix) {
        this.suffix = suffix;
    }

    public boolean accept(File pathname) {

        boolean filterValue = false;
        // Visible directories are rejected; hidden directories go on to the name test.
        if (pathname.isDirectory() && !pathname.isHidden())
            filterValue = false;
        else {
            String fileName = pathname.getName().toLowerCase();
            if (fileName.length() <= 0)
                filterValue = false;
            else {

                // The name is lowercased but the suffix is not, and a match may sit anywhere after
                // the first character: ".jpg" accepts "a.jpg.bak" but not ".jpg".
                if (fileName.lastIndexOf(suffix) > 0)
                    filterValue = true;

            }
        }

        return filterValue;
    }

}
