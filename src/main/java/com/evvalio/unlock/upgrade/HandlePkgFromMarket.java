/*
 * Keeps a package name in a small local text file. savePkgNameToLocal replaces the file at
 * Constant.FILE_PKGNAME_PATH with the given name, readPkgNameFromLocal returns the first line of
 * whatever file it is given, and deletePkgFile removes a file when one exists. To read back what
 * was saved, a caller must pass that same constant path to the reader, since the reader takes its
 * path as an argument.
 */
package com.evvalio.unlock.upgrade;

import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.utils.PhoneUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class HandlePkgFromMarket {

    private final String TAG = "HandlePkgFromMarket";
    
    public void deletePkgFile(String filename){
        File file = new File(filename);
        if(file.exists()){
            file.delete();
        }
    }
    
    /**
     * Decodes the file as GB2312 and returns only its first line. A missing file, an empty file or
     * a read error all give the empty string, so callers never receive null.
     */
    public String readPkgNameFromLocal(String filename) {
        String packageName = "";
        try (FileInputStream inputStreamReader = new FileInputStream(filename)) {
            InputStreamReader read = new InputStreamReader(inputStreamReader,"GB2312");
            BufferedReader bufferedReader = new BufferedReader(read); 
            packageName = bufferedReader.readLine();
            if(packageName != null ){
                // strip a single trailing space
                if( packageName.endsWith(" ") ){
                    // As a worked case, "com.a.b" followed by two spaces comes back with one space
                    // still attached, because only one character is removed.
                    packageName = packageName.substring(0, packageName.length()-1);
                }
            }else{
                packageName = "";
            }
        
        } catch (FileNotFoundException e) {
            PhoneUtils.logMessage(TAG, 102, "open fm.txt file error!");
        } catch (IOException e) {
        }
        return packageName;
    }
    
    public void savePkgNameToLocal(String pkgName) {
        String fileList = Constant.FILE_PKGNAME_PATH;
        File file = new File(fileList);
        
        // The old file is removed before the writer opens in append mode, so the file ends up
        // holding only pkgName instead of growing with each save.
        if( file.exists() ){
            deletePkgFile(fileList);
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "get exception is : " + e.getMessage());
        }
        
        FileWriter writerFile = null;
        try {
            writerFile = new FileWriter(fileList, true);
        } catch (IOException e) {
            Log.e(TAG, "get exception is : " + e.getMessage());
            return;
        }
        
        BufferedWriter bufferedWriter = new BufferedWriter(writerFile);
        
        try {
            bufferedWriter.write(pkgName);
        } catch (IOException e) {
            Log.e(TAG, "get exception is : " + e.getMessage());
        }
        try {
            bufferedWriter.flush();
            bufferedWriter.close();
            writerFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                bufferedWriter.close();
                writerFile.close();
            } catch (Exception e2) {
                Log.e(TAG, "get exception is : " + e.getMessage());
            }
        }
        Log.i(TAG, "write package to pkgname.txt success !!!");
    }
    
}
