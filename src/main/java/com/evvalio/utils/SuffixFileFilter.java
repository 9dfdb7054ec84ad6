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

                // The name and the suffix are both lowercased, and the name must end with the suffix
                // after at least one character: ".jpg" accepts "a.JPG" but not ".jpg" or "a.jpg.bak".
                if (fileName.endsWith(suffix.toLowerCase()) && fileName.length() > suffix.toLowerCase().length())
                    filterValue = true;

            }
        }

        return filterValue;
    }

}
