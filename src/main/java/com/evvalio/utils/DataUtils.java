/*
 * Edits text in XML files with dom4j. updateXmlFile parses the file and has updateNodeText find
 * and change the first element with a given name. It then writes the whole document back to the
 * same path and returns the text updateNodeText reported.
 */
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
	public static synchronized String updateNodeText(org.dom4j.Element node,String newText,String nodeName,int modeType){
		// Searches depth-first, in document order, among the descendants of node but not node
		// itself. A subtree that returns empty text counts as having no match, so the search goes
		// on into later siblings. As a static synchronized method, its calls are serialised on the
		// class.
		List children = node.elements();
		String str = "";
		for (int i = 0, sz = children.size(); i < sz; i++) {
			org.dom4j.Element child = (org.dom4j.Element) children.get(i);
			if (!child.getName().equals(nodeName)){
				str = updateNodeText(child,newText,nodeName,modeType);
				if (!"".equals(str)) break;
			} else{
				if(modeType == 0){
					str = child.getText();
					child.setText(newText);
				}else if(1 == modeType){
					child.setText(newText);
					str = child.getText();
				}else{
					str = child.getText();
				}
				break;
			}
		}
		return str;
	}
	
	private static String lastPath = null;
	/**
	 * For example, a file holding <cfg><a><b>x</b></a></cfg>, with nodeName b, newText y and mode
	 * 0, returns x and leaves y on disk. A parse failure returns the empty result without writing;
	 * otherwise the file is rewritten even when no element matched.
	 */
	public String updateXmlFile(String path,String newText,String nodeName,int modeType){
		File file = new File(path);
		org.dom4j.Document document = null;
		String str = "";
		org.dom4j.io.XMLWriter output = null;
		org.dom4j.io.SAXReader reader = new org.dom4j.io.SAXReader();
		try {
			try {
				document = reader.read(file);
				org.dom4j.Element root = document.getRootElement();
				str = updateNodeText(root,newText,nodeName,modeType);
			} catch (org.dom4j.DocumentException e1) {return str;}
			try {
				output = new org.dom4j.io.XMLWriter(new FileOutputStream(path));
			} catch(FileNotFoundException e){
				e.printStackTrace();
				return str;
			}
			try {
				output.write(document);
				output.flush();
			} catch (IOException e){
				e.printStackTrace();
			}
			try{output.close();} catch(IOException e){e.printStackTrace();}
		}catch (UnsupportedEncodingException e1){
			e1.printStackTrace();	
		}
		return str;
	}
}
