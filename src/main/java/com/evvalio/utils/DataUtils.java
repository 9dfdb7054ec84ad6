package com.evvalio.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class DataUtils {
	
	private FileHelper dataStore;
	private PhoneUtils displayUtils;
    private Context context;
    
    private final String tag = "ClientDataUtils";
    private boolean initialized = false;
    
    static int updateCount = 0;
    
	public DataUtils(Context context){
		this.context = context;
		dataStore = new FileHelper(context);
		displayUtils = new PhoneUtils(context);
	}
	// Searches the tree for the first node named nodeName; mode 0 returns the old text,
	// mode 1 the new text, any other mode leaves the node unchanged.
	public static synchronized String updateNodeText(org.a.j node,String newText,String nodeName,int modeType){
		List children = node.g();
		String str = "";
		for (int i = 0, sz = children.size(); i < sz; i++) {
			org.a.j child = (org.a.j) children.get(i);
			if (!child.m().equals(nodeName)){
				str = updateNodeText(child,newText,nodeName,modeType);
				if (!"".equals(str)) break;
			} else{
				if(modeType == 0){
					str = child.e();
					child.k(newText);
				}else if(1 == modeType){
					child.k(newText);
					str = child.e();
				}else{
					str = child.e();
				}
				break;
			}
		}
		return str;
	}
	
	private static String lastPath = null;
	public String updateXmlFile(String path,String newText,String nodeName,int modeType){
		File file = new File(path);
		org.a.f document = null;
		String str = "";
		org.a.b.i output = null;
		org.a.b.g reader = new org.a.b.g();
		try {
			try {
				document = reader.a(file);
				org.a.j root = document.b();
				str = updateNodeText(root,newText,nodeName,modeType);
			} catch (org.a.g e1) {return str;}
			try {
				output = new org.a.b.i(new FileOutputStream(path));
			} catch(FileNotFoundException e){
				e.printStackTrace();
				return str;
			}
			try {
				output.a(document);
				output.b();
			} catch (IOException e){
				e.printStackTrace();
			}
			try{output.c();} catch(IOException e){e.printStackTrace();}
		}catch (UnsupportedEncodingException e1){
			e1.printStackTrace();	
		}
		return str;
	}
}
